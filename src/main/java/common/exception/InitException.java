/*
 * Unchecked setup-failure exception; with a cause the message reads "Exception while initializing
 * " + message + ": " + cause, otherwise the message alone.
 */
package common.exception;

public class InitException extends RuntimeException {

    Throwable cause;

    public InitException(String message, Throwable throwable) {
        super(throwable != null ? "Exception while initializing " + message + ": " + throwable : message);

        cause = throwable;
    }

    public Throwable getCause() {
        return cause;
    }
}
