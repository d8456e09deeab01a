/*
 * Unchecked HTTP 406 error; the shorter constructors pass null for a missing message or
 * description, ending in HttpCodeException with code 406.
 */
package exceptions;

import org.jetbrains.annotations.Nullable;

public class NotAcceptableException extends HttpCodeException {

    public NotAcceptableException() {
        this(null);
    }

    public NotAcceptableException(@Nullable final String message) {
        this(message, null);
    }

    public NotAcceptableException(@Nullable final String message, @Nullable final String description) {
        super(406, message, description);
    }

}
