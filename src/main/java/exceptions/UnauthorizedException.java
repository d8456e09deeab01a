/*
 * Unchecked HTTP 401 error; the shorter constructors pass null for a missing message or
 * description, ending in HttpCodeException with code 401.
 */
package exceptions;

import org.jetbrains.annotations.Nullable;

public class UnauthorizedException extends HttpCodeException {

    public UnauthorizedException() {
        this(null);
    }

    public UnauthorizedException(@Nullable final String message) {
        this(message, null);
    }

    public UnauthorizedException(@Nullable final String message, @Nullable final String description) {
        super(401, message, description);
    }

}
