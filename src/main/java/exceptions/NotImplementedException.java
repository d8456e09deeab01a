package exceptions;

import org.jetbrains.annotations.Nullable;

/**
 * Fixes the HTTP code at 501. Message and description are optional.
 */
public class NotImplementedException extends HttpCodeException {

    public NotImplementedException() {
        this(null);
    }

    public NotImplementedException(@Nullable final String message) {
        this(message, null);
    }

    /**
     * All shorter constructors end here with nulls.
     */
    public NotImplementedException(@Nullable final String message, @Nullable final String description) {
        // A null message or description is left out of toString, so the bare form prints only the
        // code.
        super(501, message, description);
    }

}
