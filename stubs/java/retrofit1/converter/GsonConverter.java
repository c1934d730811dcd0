// STAND-IN: Retrofit 1.9 (com.squareup.retrofit:retrofit:1.9.0) cannot sit on the class path beside the
// Retrofit 2.0.0-beta2 the app uses (same groupId:artifactId, same package "retrofit", clashing
// retrofit.Callback), so the few Retrofit-1.9-shaped members app.serial.CloudApi calls live here under
// the package retrofit1. See the README.
package retrofit1.converter;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import retrofit1.mime.TypedInput;

/** Request and response bodies as JSON through the given Gson. */
public class GsonConverter {
    private final Gson gson;

    public GsonConverter(Gson gson) {
        this.gson = gson;
    }

    /**
     * Always decodes as UTF-8, ignoring the MIME charset; Retrofit 1.9 honours that charset and
     * throws ConversionException.
     */
    public Object fromBody(TypedInput body, Type type) {
        return gson.fromJson(new InputStreamReader(body.in(), StandardCharsets.UTF_8), type);
    }

    public byte[] toBody(Object object) {
        return gson.toJson(object).getBytes(StandardCharsets.UTF_8);
    }
}
