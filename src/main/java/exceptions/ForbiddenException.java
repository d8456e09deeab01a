/*
 * Unchecked HTTP 403 error; the shorter constructors pass null for a missing message or
 * description, ending in HttpCodeException with code 403.
 */
package exceptions;

import org.jetbrains.annotations.Nullable;

public class ForbiddenException extends HttpCodeException {

    public ForbiddenException() {
        this(null);
    }

    public ForbiddenException(@Nullable final String message) {
        this(message, null);
    }

    public ForbiddenException(@Nullable final String message, @Nullable final String description) {
        super(403, message, description);
    }

}
