/*
 * Unchecked exception that carries a message and the cause it wraps.
 */
package app.crypto;

public final class WrappedException extends RuntimeException {

    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }

}
