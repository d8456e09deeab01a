/*
 * Unchecked HTTP 404 error; the shorter constructors pass null for a missing message or
 * description, ending in HttpCodeException with code 404.
 */
package exceptions;

import org.jetbrains.annotations.Nullable;

public class NotFoundException extends HttpCodeException {

    public NotFoundException() {
        this(null);
    }

    public NotFoundException(@Nullable final String message) {
        this(message, null);
    }

    public NotFoundException(@Nullable final String message, @Nullable final String description) {
        super(404, message, description);
    }

}
