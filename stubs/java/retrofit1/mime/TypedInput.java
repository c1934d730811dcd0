// STAND-IN: Retrofit 1.9 (com.squareup.retrofit:retrofit:1.9.0) cannot sit on the class path beside the
// Retrofit 2.0.0-beta2 the app uses (same groupId:artifactId, same package "retrofit", clashing
// retrofit.Callback), so the few Retrofit-1.9-shaped members app.serial.CloudApi calls live here under
// the package retrofit1. See the README.
package retrofit1.mime;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/** A request or response body held in memory. */
public class TypedInput {
    private final String mimeType;
    private final byte[] bytes;

    /**
     * Retrofit 1.9 declares TypedInput as an interface that also has length(); this class has no
     * length().
     */
    public TypedInput(String mimeType, byte[] bytes) {
        this.mimeType = mimeType;
        this.bytes = bytes;
    }

    public String mimeType() {
        return mimeType;
    }

    public byte[] bytes() {
        return bytes.clone();
    }

    public InputStream in() {
        return new ByteArrayInputStream(bytes);
    }
}
