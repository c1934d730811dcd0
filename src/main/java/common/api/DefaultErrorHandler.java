package common.api;

import common.exception.ErrorHandler;

/**
 * Marker interface for the default error handler.
 */
public interface DefaultErrorHandler<T> extends ErrorHandler<T> {
}
