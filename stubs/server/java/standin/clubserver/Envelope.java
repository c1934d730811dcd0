// Stand-in for the club's server (test code, not part of the app): the app's reply envelope
// (dao.Response): {"responseCode": "20" success | "00" failure, "response": ..., "responseMessage": ...}.
package standin.clubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public final class Envelope {
    public static final String SUCCESS = "20";
    public static final String FAILURE = "00";

    final String responseCode;
    final JsonElement response;
    final String responseMessage;
    /** HTTP status; the app reads the envelope of a 200 reply only. */
    final int status;

    private Envelope(String code, JsonElement response, String message, int status) {
        this.responseCode = code;
        this.response = response == null ? JsonNull.INSTANCE : response;
        this.responseMessage = message;
        this.status = status;
    }

    public static Envelope ok(JsonElement response, String message) {
        return new Envelope(SUCCESS, response, message, 200);
    }

    public static Envelope ok(Object response, String message) {
        return ok(new Gson().toJsonTree(response), message);
    }

    public static Envelope fail(String message) {
        return new Envelope(FAILURE, null, message, 200);
    }

    static Envelope notFound(String path) {
        return new Envelope(FAILURE, null, "No such service: " + path, 404);
    }

    public boolean isSuccess() {
        return SUCCESS.equals(responseCode);
    }

    JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", responseCode);
        o.add("response", response);
        o.addProperty("responseMessage", responseMessage == null ? "" : responseMessage);
        return o;
    }
}
