// Stand-in for the club's server (test code, not part of the app): valet parking. A member
// asks for the car parked under a key number; the request shows as requested until the valet's
// time ("minutesToArrive") has passed, then as arrived; the member can then rate the service.
// State: the club's "home" section, "valet" {minutesToArrive, parkedCars, requests}.
package standin.clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class ValetApi {
    static final int NONE = 0;
    static final int REQUESTED = 1;
    static final int ARRIVED = 2;

    private static JsonObject valet(ClubState.Club club) {
        JsonObject home = HomeApi.home(club);
        if (!home.has("valet")) {
            home.add("valet", new JsonObject());
        }
        JsonObject valet = home.getAsJsonObject("valet");
        if (!valet.has("requests")) {
            valet.add("requests", new JsonArray());
        }
        return valet;
    }

    /** GET valet-parking/get-status/{memberId}: the member's latest request (status 0 when none). */
    Envelope status(Exchange ex) {
        int memberId = ex.intParam("memberId", -1);
        if (ex.club.memberById(memberId) == null) {
            return Envelope.fail("No member with id " + ex.param("memberId") + ".");
        }
        JsonObject request = latest(ex.club, memberId);
        JsonObject out = new JsonObject();
        if (request == null) {
            out.addProperty("status", NONE);
            out.addProperty("statusText", "Request Car");
            return Envelope.ok(out, "");
        }
        long arrivesAt = arrivesAt(ex.club, request);
        boolean arrived = System.currentTimeMillis() >= arrivesAt;
        out.addProperty("requestId", request.get("requestId").getAsInt());
        out.addProperty("keyNo", request.get("keyNo").getAsString());
        out.addProperty("status", arrived ? ARRIVED : REQUESTED);
        out.addProperty("statusText", arrived ? "Your car is here" : "Car requested");
        if (arrived) {
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            out.addProperty("arrivedTime", format.format(new Date(arrivesAt)));
        }
        out.addProperty("experienceAdded", request.has("experience"));
        if (request.has("parkingNote")) {
            out.add("parkingNote", request.get("parkingNote"));
        }
        return Envelope.ok(out, "");
    }

    /** POST valet-parking/add-request {memberId, keyNo, parkingNote}: true. */
    Envelope addRequest(Exchange ex) {
        JsonObject in = ex.bodyObject();
        int memberId = in.has("memberId") ? in.get("memberId").getAsInt() : -1;
        if (ex.club.memberById(memberId) == null) {
            return Envelope.fail("No member with id " + memberId + ".");
        }
        String keyNo = in.has("keyNo") && !in.get("keyNo").isJsonNull() ? in.get("keyNo").getAsString().trim() : "";
        String note = in.has("parkingNote") && !in.get("parkingNote").isJsonNull() ? in.get("parkingNote").getAsString() : null;
        JsonObject valet = valet(ex.club);
        JsonObject active = latest(ex.club, memberId);
        boolean waiting = active != null && System.currentTimeMillis() < arrivesAt(ex.club, active);
        if (note != null && waiting && (keyNo.isEmpty() || keyNo.equalsIgnoreCase(active.get("keyNo").getAsString()))) {
            active.addProperty("parkingNote", note);
            return Envelope.ok(true, "Your note was passed to the valet.");
        }
        JsonObject car = null;
        for (JsonElement e : HomeApi.array(valet, "parkedCars")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("memberId").getAsInt() == memberId && c.get("keyNo").getAsString().equalsIgnoreCase(keyNo)) {
                car = c;
            }
        }
        if (car == null) {
            return Envelope.fail("No car of yours is parked under key number " + keyNo + ".");
        }
        if (waiting) {
            return Envelope.fail("Your car has already been requested.");
        }
        JsonArray requests = valet.getAsJsonArray("requests");
        JsonObject request = new JsonObject();
        request.addProperty("requestId", requests.size() + 1);
        request.addProperty("memberId", memberId);
        request.addProperty("keyNo", car.get("keyNo").getAsString());
        request.addProperty("requestedAt", System.currentTimeMillis());
        if (note != null) {
            request.addProperty("parkingNote", note);
        }
        requests.add(request);
        return Envelope.ok(true, "The valet is bringing your " + car.get("car").getAsString().toLowerCase(Locale.US) + ".");
    }

    /** POST valet-parking/add-member-experience SurveyFeedback {referenceId, remarks, comments}: true. */
    Envelope addExperience(Exchange ex) {
        JsonObject in = ex.bodyObject();
        int requestId = in.has("referenceId") ? in.get("referenceId").getAsInt() : -1;
        JsonObject request = null;
        for (JsonElement e : valet(ex.club).getAsJsonArray("requests")) {
            if (e.getAsJsonObject().get("requestId").getAsInt() == requestId) {
                request = e.getAsJsonObject();
            }
        }
        if (request == null) {
            return Envelope.fail("No valet request " + requestId + ".");
        }
        if (System.currentTimeMillis() < arrivesAt(ex.club, request)) {
            return Envelope.fail("You can rate the service once your car has arrived.");
        }
        if (!in.has("remarks") || in.get("remarks").isJsonNull()) {
            return Envelope.fail("Choose a happy or a sad face to rate the service.");
        }
        JsonObject experience = new JsonObject();
        experience.add("remarks", in.get("remarks"));
        experience.add("comments", in.get("comments"));
        request.add("experience", experience);
        return Envelope.ok(true, "Thank you for your feedback.");
    }

    private static JsonObject latest(ClubState.Club club, int memberId) {
        JsonObject found = null;
        for (JsonElement e : valet(club).getAsJsonArray("requests")) {
            if (e.getAsJsonObject().get("memberId").getAsInt() == memberId) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    private static long arrivesAt(ClubState.Club club, JsonObject request) {
        JsonObject valet = valet(club);
        long minutes = valet.has("minutesToArrive") ? valet.get("minutesToArrive").getAsLong() : 0;
        return request.get("requestedAt").getAsLong() + minutes * 60_000L;
    }
}
