// STAND-IN: Retrofit 1.9 (com.squareup.retrofit:retrofit:1.9.0) cannot sit on the class path beside the
// Retrofit 2.0.0-beta2 the app uses (same groupId:artifactId, same package "retrofit", clashing
// retrofit.Callback), so the few Retrofit-1.9-shaped members app.serial.CloudApi calls live here under
// the package retrofit1. See the README.
package retrofit1;

import java.io.IOException;
import retrofit1.client.Response;

/** A failed call: a network error, a non-2xx reply, or an error the ErrorHandler returned (the cause). */
public class RetrofitError extends RuntimeException {
    private final String url;
    private final Response response;

    RetrofitError(String message, String url, Response response, Throwable cause) {
        super(message, cause);
        this.url = url;
        this.response = response;
    }

    public static RetrofitError networkError(String url, IOException exception) {
        return new RetrofitError(exception.getMessage(), url, null, exception);
    }

    /**
     * Retrofit 1.9's httpError also takes a converter and a success type so that getBody can
     * decode the reply; this stub has neither, and has no getKind either.
     */
    public static RetrofitError httpError(String url, Response response) {
        return new RetrofitError(response.getStatus() + " " + response.getReason(), url, response, null);
    }

    public static RetrofitError unexpectedError(String url, Throwable exception) {
        return new RetrofitError(exception.getMessage(), url, null, exception);
    }

    public String getUrl() {
        return url;
    }

    public Response getResponse() {
        return response;
    }
}
