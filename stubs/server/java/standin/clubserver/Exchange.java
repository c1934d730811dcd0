// Stand-in for the club's server (test code, not part of the app): one decoded request as a handler
// sees it: the club it is for (null on central paths), the path parameters and query, the JSON body
// and the app's headers (RequestUTCTime, Authorization, memberSession).
package standin.clubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.Map;

public final class Exchange {
    public final String method;
    /** The route path as decoded (after the club root, and after decryption when the app encrypted it). */
    public final String path;
    public final ClubState.Club club;
    public final Map<String, String> params;
    public final JsonElement body;
    public final Map<String, String> headers;
    /** True when the app sent the URL or the body DESede-encrypted. */
    public final boolean encrypted;

    Exchange(String method, String path, ClubState.Club club, Map<String, String> params, JsonElement body,
             Map<String, String> headers, boolean encrypted) {
        this.method = method;
        this.path = path;
        this.club = club;
        this.params = params;
        this.body = body == null ? JsonNull.INSTANCE : body;
        this.headers = headers;
        this.encrypted = encrypted;
    }

    public String param(String name) {
        return params.get(name);
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** The body as an object (an empty one when the body is absent or not an object). */
    public JsonObject bodyObject() {
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }
}
