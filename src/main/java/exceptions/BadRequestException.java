/*
 * Unchecked HTTP 400 error; the shorter constructors pass null for a missing message or
 * description, ending in HttpCodeException with code 400.
 */
package exceptions;

import org.jetbrains.annotations.Nullable;

public class BadRequestException extends HttpCodeException {

    public BadRequestException() {
        this(null);
    }

    public BadRequestException(@Nullable final String message) {
        this(message, null);
    }

    public BadRequestException(@Nullable final String message, @Nullable final String description) {
        super(400, message, description);
    }

}
