package common.exception;

/**
 * Handles errors for values of type T; common.api.DefaultErrorHandler marks the default one.
 */
public interface ErrorHandler<T> {
}
