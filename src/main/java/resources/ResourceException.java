/*
 * Unchecked error pairing a resource-related message with its underlying cause.
 */
package resources;

public final class ResourceException extends RuntimeException {
    public ResourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
