/*
 * Immutable, serializable name and URL pair compared by value, which lets Announcement compare
 * attachment lists element by element.
 */
package models;

import java.io.Serializable;
import java.net.URL;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Attachment implements Serializable {
    @NotNull
    public final String name;

    @NotNull
    public final URL url;

    public Attachment(@NotNull final String name, @NotNull final URL url) {
        this.name = name;
        this.url = url;
    }

    /**
     * Equal when name and URL are equal.
     */
    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) return true;
        if (!(o instanceof Attachment)) return false;
        final Attachment attachment = (Attachment) o;
        // URL.equals compares hosts by resolving them to addresses, so this check can perform name
        // lookups and can treat different host names as equal.
        return name.equals(attachment.name) && url.equals(attachment.url);
    }

    /**
     * Hash code of name and URL.
     */
    @Override
    public int hashCode() {
        return 31 * name.hashCode() + url.hashCode();
    }
}
