/*
 * Unchecked error for cloud calls, built either directly from a code and message or from a
 * Retrofit transport error.
 */
package app.errors;

import retrofit1.RetrofitError;

/**
 * A failed cloud call: the HTTP status (0 when there was no reply) and the message the cloud sent,
 * or the transport error's message.
 */
public class CloudError extends RuntimeException {
    public final int code;

    public CloudError(int code, String message) {
        super(message);
        this.code = code;
    }

    public CloudError(RetrofitError error) {
        super(error.getMessage(), error);
        // When the error carries no HTTP response, the code stays 0.
        this.code = error.getResponse() != null ? error.getResponse().getStatus() : 0;
    }
}
