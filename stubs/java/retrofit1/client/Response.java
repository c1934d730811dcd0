// STAND-IN: Retrofit 1.9 (com.squareup.retrofit:retrofit:1.9.0) cannot sit on the class path beside the
// Retrofit 2.0.0-beta2 the app uses (same groupId:artifactId, same package "retrofit", clashing
// retrofit.Callback), so the few Retrofit-1.9-shaped members app.serial.CloudApi calls live here under
// the package retrofit1. See the README.
package retrofit1.client;

import retrofit1.mime.TypedInput;

/** An HTTP response: url, status and body. */
public class Response {
    private final String url;
    private final int status;
    private final String reason;
    private final TypedInput body;

    /**
     * Retrofit 1.9's Response also takes and returns a list of headers; this stub has none.
     */
    public Response(String url, int status, String reason, TypedInput body) {
        this.url = url;
        this.status = status;
        this.reason = reason;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public TypedInput getBody() {
        return body;
    }
}
