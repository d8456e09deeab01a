/*
 * Holds the account id, password and host that each controller receives, and orders credentials by
 * id, then by host text.
 */
package jalvoFen;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

/**
 * 사카이 인증 정보
 */
public class SakaiCredential implements Serializable, Comparable<SakaiCredential> {
    public @NotNull final String id;
    public @NotNull final String password;
    public @NotNull final URL host;

    public SakaiCredential(@NotNull String id, @NotNull String password, @NotNull URL host) {
        this.id = id;
        this.password = password;
        this.host = host;
    }

    /**
     * Parses the host text into a URL first, so malformed text fails here with
     * MalformedURLException.
     */
    public SakaiCredential(@NotNull String id, @NotNull String password, @NotNull String host) throws MalformedURLException {
        this(id,password,new URL(host));
    }

    @Override
    public int compareTo(@NotNull SakaiCredential another) {
        int result = this.id.compareTo(another.id);
        if(result!=0){
            return result;
        }
        // Ties on id fall back to the host's full text, so "a" at two different hosts stays
        // distinct.
        return host.toString().compareTo(another.host.toString());
    }
}
