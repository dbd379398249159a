/*
 * Unchecked argument error for reflection code, carrying a message and optionally a cause.
 */
package reflection.impl;

public class ReflectException extends IllegalArgumentException {
    public ReflectException(String message) {
        super(message);
    }

    public ReflectException(String message, Throwable cause) {
        super(message, cause);
    }
}
