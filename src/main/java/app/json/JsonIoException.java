/*
 * Checked IOException subtype for JSON failures, carrying only a message string.
 */
package app.json;

import java.io.IOException;

public final class JsonIoException extends IOException {
    public JsonIoException(String message) {
        super(message);
    }
}
