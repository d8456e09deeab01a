/*
 * Unchecked exception carrying an HTTP status code with an optional message and description in
 * public fields. The shorter constructors chain down with nulls, and the status subclasses each
 * fix the code.
 */
package exceptions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HttpCodeException extends RuntimeException {
    public final int httpCode;

    @Nullable
    public final String message;

    @Nullable
    public final String description;

    public HttpCodeException(final int httpCode) {
        this(httpCode, null);
    }

    public HttpCodeException(final int httpCode,
                             @Nullable final String message) {
        this(httpCode, message, null);
    }

    public HttpCodeException(final int httpCode,
                             @Nullable final String message,
                             @Nullable final String description) {
        this.httpCode = httpCode;
        this.message = message;
        this.description = description;
    }

    @NotNull
    @Override
    public String toString() {
        // Each part is added only when non-null: code 404 with message "Not Found" and no
        // description gives "HTTP CODE: 404 Message: Not Found".
        String result = "HTTP CODE: " + Integer.toString(httpCode);
        if (message != null)
            result += " Message: " + message;
        if (description != null)
            result += " Description: " + description;

        return result;
    }
}
