package models;

import java.io.Serializable;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

/**
 * Name and download URL of one announcement attachment.
 */
public class Attachment implements Serializable {
    @NotNull
    public final String name;

    /**
     * java.net.URL equality can resolve host names, so comparing attachments may do network
     * lookups.
     */
    @NotNull
    public final URL url;

    public Attachment(@NotNull final String name, @NotNull final URL url) {
        this.name = name;
        this.url = url;
    }
}
