// Stand-in for the club's server (test code, not part of the app): the club API of notifications,
// notification settings, parking, the driver shuttle and concierge requests. Each handler computes
// its reply from the club's seeded state (ClubState.Club sections "notifications",
// "notificationSettingCategories" (each member's own copy), "parkings", "shuttles", "requestAreas",
// "requestTypes", "conciergeRequests") and changes it: a read or a delete shows in the next list. It
// also serves the member beacon calls the app's beacon monitoring makes ("beacons",
// "memberLocationProperties", "memberLocations").
package standin.clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class NotificationsApi {
    private static final double EARTH_RADIUS_METERS = 6371000.0;

    /** A notification's status as the app reads it: 1 unread (counted in the title and the badge), 2 read. */
    static final int UNREAD = 1;
    static final int READ = 2;

    private final ClubState state;

    NotificationsApi(ClubState state) {
        this.state = state;
    }

    // ---- notifications ----

    /** notification/get-notifications/{memberId}: the member's notifications. */
    Envelope notifications(Exchange ex) {
        return Envelope.ok(memberNotifications(ex.club, ex.intParam("memberId", -1), false), "");
    }

    /** notification/get-unread-notifications/{memberId}: the member's unread notifications (status 1, as the app counts them). */
    Envelope unreadNotifications(Exchange ex) {
        return Envelope.ok(memberNotifications(ex.club, ex.intParam("memberId", -1), true), "");
    }

    Envelope notificationDetail(Exchange ex) {
        synchronized (ex.club) {
            JsonObject n = notification(ex.club, ex.intParam("notificationId", -1));
            return n == null ? Envelope.fail("This notification no longer exists.") : Envelope.ok(n.deepCopy(), "");
        }
    }

    /** notification/read-single-notification/{notificationId}: marks it read, answers the notification. */
    Envelope readSingle(Exchange ex) {
        synchronized (ex.club) {
            JsonObject n = notification(ex.club, ex.intParam("notificationId", -1));
            if (n == null) {
                return Envelope.fail("This notification no longer exists.");
            }
            n.addProperty("status", READ);
            return Envelope.ok(n.deepCopy(), "");
        }
    }

    Envelope readAll(Exchange ex) {
        int memberId = ex.intParam("memberId", -1);
        int n = 0;
        synchronized (ex.club) {
            for (JsonElement e : ex.club.list("notifications")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("memberId").getAsInt() == memberId && o.get("status").getAsInt() == UNREAD) {
                    o.addProperty("status", READ);
                    n++;
                }
            }
        }
        return Envelope.ok(new JsonPrimitive(n + " notifications marked as read."), "");
    }

    /** notification/read-specific-notifications: body NotificationWrapper {requestHeader, notifications}. */
    Envelope readSpecific(Exchange ex) {
        int n = 0;
        synchronized (ex.club) {
            for (JsonObject o : wrapped(ex)) {
                o.addProperty("status", READ);
                n++;
            }
        }
        return Envelope.ok(new JsonPrimitive(n + " notifications marked as read."), "");
    }

    Envelope deleteOne(Exchange ex) {
        synchronized (ex.club) {
            JsonObject n = notification(ex.club, ex.intParam("notificationId", -1));
            if (n == null) {
                return Envelope.fail("This notification no longer exists.");
            }
            ex.club.list("notifications").remove(n);
        }
        return Envelope.ok(new JsonPrimitive("Notification deleted."), "");
    }

    Envelope deleteSpecific(Exchange ex) {
        int n = 0;
        synchronized (ex.club) {
            for (JsonObject o : wrapped(ex)) {
                ex.club.list("notifications").remove(o);
                n++;
            }
        }
        return Envelope.ok(new JsonPrimitive(n + " notifications deleted."), "");
    }

    Envelope deleteAll(Exchange ex) {
        int memberId = ex.intParam("memberId", -1);
        int n = 0;
        synchronized (ex.club) {
            JsonArray all = ex.club.list("notifications");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).getAsJsonObject().get("memberId").getAsInt() == memberId) {
                    all.remove(i);
                    n++;
                }
            }
        }
        return Envelope.ok(new JsonPrimitive(n + " notifications deleted."), "");
    }

    /** notification/get-notification-setting-categories/{memberId}: the club's categories with each setting's state for the session's member. */
    Envelope settingCategories(Exchange ex) {
        synchronized (ex.club) {
            JsonArray own = notificationSettingsOf(ex);
            // with no member signed in (the sign-in screen's settings), the club's defaults
            return Envelope.ok((own == null ? ex.club.list("notificationSettingCategories") : own).deepCopy(), "");
        }
    }

    /** notification/save-notification-settings: body {notificationSetting: {label, status}}; the session's member's setting. */
    Envelope saveSetting(Exchange ex) {
        JsonObject in = ex.bodyObject().has("notificationSetting") && ex.bodyObject().get("notificationSetting").isJsonObject()
                ? ex.bodyObject().getAsJsonObject("notificationSetting") : new JsonObject();
        String label = ClubState.Club.str(in, "label");
        synchronized (ex.club) {
            JsonArray own = notificationSettingsOf(ex);
            if (own == null) {
                return Envelope.fail("Your session has ended, please sign in again.");
            }
            for (JsonElement c : own) {
                for (JsonElement s : c.getAsJsonObject().getAsJsonArray("notificationsetting")) {
                    if (label != null && label.equals(ClubState.Club.str(s.getAsJsonObject(), "label"))) {
                        boolean on = in.has("status") && in.get("status").getAsBoolean();
                        s.getAsJsonObject().addProperty("status", on);
                        return Envelope.ok(new JsonPrimitive(label + (on ? " is on." : " is off.")), "");
                    }
                }
            }
        }
        return Envelope.fail("There is no notification setting '" + label + "'.");
    }

    /** The notification settings of the member of the call's session (the member's own copy); null without a session. */
    private static JsonArray notificationSettingsOf(Exchange ex) {
        Integer memberId = ex.club.sessions.get(ex.header("memberSession"));
        return memberId == null ? null : ownCopy(ex.club, "notificationSettingCategories", "notificationSettingsByMember", memberId).getAsJsonArray();
    }

    private static JsonArray memberNotifications(ClubState.Club club, int memberId, boolean unreadOnly) {
        JsonArray out = new JsonArray();
        synchronized (club) {
            for (JsonElement e : club.list("notifications")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("memberId").getAsInt() == memberId && (!unreadOnly || o.get("status").getAsInt() == UNREAD)) {
                    out.add(o.deepCopy());
                }
            }
        }
        return out;
    }

    /** The member's unread notifications: the badge of the home screens. */
    static int unreadCount(ClubState.Club club, int memberId) {
        return memberNotifications(club, memberId, true).size();
    }

    /** POST member/update-device-token: body Member {memberId, deviceToken}; the member's device now gets the pushes. */
    Envelope updateDeviceToken(Exchange ex) {
        JsonObject in = ex.bodyObject();
        JsonObject member = in.has("memberId") ? ex.club.memberById(in.get("memberId").getAsInt()) : null;
        if (member == null || !in.has("deviceToken")) {
            return Envelope.fail("No member or no device token.");
        }
        synchronized (ex.club) {
            member.addProperty("deviceToken", in.get("deviceToken").getAsString());
        }
        JsonObject device = new JsonObject();
        device.add("memberId", in.get("memberId"));
        device.add("deviceToken", in.get("deviceToken"));
        return Envelope.ok(device, "");
    }

    private static JsonObject notification(ClubState.Club club, int id) {
        for (JsonElement e : club.list("notifications")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The stored notifications a NotificationWrapper names that belong to its header's member. */
    private static List<JsonObject> wrapped(Exchange ex) {
        JsonObject in = ex.bodyObject();
        int memberId = in.has("requestHeader") ? in.getAsJsonObject("requestHeader").get("memberId").getAsInt() : -1;
        List<JsonObject> out = new ArrayList<>();
        if (in.has("notifications") && in.get("notifications").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("notifications")) {
                JsonObject n = notification(ex.club, e.getAsJsonObject().get("id").getAsInt());
                if (n != null && n.get("memberId").getAsInt() == memberId) {
                    out.add(n);
                }
            }
        }
        return out;
    }

    // ---- parking ----

    /** parking/get-parkings-for-fencing/{memberId}: the club's parkings, each lot with how full it is. */
    Envelope parkingsForFencing(Exchange ex) {
        JsonArray out = new JsonArray();
        synchronized (ex.club) {
            for (JsonElement e : ex.club.list("parkings")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.add("parkingLots", lots(p));
                out.add(p);
            }
        }
        return Envelope.ok(out, "");
    }

    /** parking/get-parkings-for-parking-site/{parkingSiteId}: the lots of the parking site. */
    Envelope lotsOfSite(Exchange ex) {
        int site = ex.intParam("parkingSiteId", -1);
        synchronized (ex.club) {
            for (JsonElement e : ex.club.list("parkings")) {
                if (e.getAsJsonObject().get("parkingSiteId").getAsInt() == site) {
                    return Envelope.ok(lots(e.getAsJsonObject()), "");
                }
            }
        }
        return Envelope.fail("There is no parking site " + ex.param("parkingSiteId") + ".");
    }

    /** parking/member-entered-in-parking-region: true when the member's position lies within the parking's radius. */
    Envelope enteredRegion(Exchange ex) {
        JsonObject in = ex.bodyObject();
        int parkingId = in.has("parkingId") ? in.get("parkingId").getAsInt() : -1;
        synchronized (ex.club) {
            for (JsonElement e : ex.club.list("parkings")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("parkingId").getAsInt() != parkingId) {
                    continue;
                }
                double d = distanceMeters(p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble(),
                        in.get("latitude").getAsDouble(), in.get("longitude").getAsDouble());
                boolean inside = d <= p.get("radius").getAsDouble();
                if (inside) {
                    JsonArray entries = p.has("entries") ? p.getAsJsonArray("entries") : new JsonArray();
                    entries.add(in.get("memberId"));
                    p.add("entries", entries);
                }
                return Envelope.ok(new JsonPrimitive(inside), "");
            }
        }
        return Envelope.fail("There is no parking " + parkingId + ".");
    }

    /** The lots of a parking with availablePercentage and parkingStatus computed from capacity and occupied. */
    private static JsonArray lots(JsonObject parking) {
        JsonArray out = new JsonArray();
        for (JsonElement l : parking.getAsJsonArray("parkingLots")) {
            JsonObject lot = l.getAsJsonObject().deepCopy();
            int capacity = lot.get("capacity").getAsInt();
            int free = capacity - lot.get("occupied").getAsInt();
            lot.addProperty("availablePercentage", capacity == 0 ? 0 : free * 100 / capacity);
            lot.addProperty("parkingStatus", free <= 0 ? "Full" : free + " of " + capacity + " spaces free");
            out.add(lot);
        }
        return out;
    }

    private static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.sqrt(a));
    }

    // ---- driver shuttle ----

    /** shuttle/get-shuttles/{memberId}: every shuttle with its status and driver. */
    Envelope shuttles(Exchange ex) {
        return Envelope.ok(copiesWithout(ex.club, "shuttles", "location"), "");
    }

    /** Copies of the club list's rows, each without the field the app is not sent. */
    private static JsonArray copiesWithout(ClubState.Club club, String list, String field) {
        JsonArray out = new JsonArray();
        synchronized (club) {
            for (JsonElement e : club.list(list)) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.remove(field);
                out.add(row);
            }
        }
        return out;
    }

    /** shuttle/acquire-shuttle: body ShuttleRequest; the header's member becomes the shuttle's driver. */
    Envelope acquire(Exchange ex) {
        synchronized (ex.club) {
            JsonObject s = requestedShuttle(ex.club, ex.bodyObject().get("shuttle"));
            if (s == null) {
                return Envelope.fail("There is no such shuttle.");
            }
            s.addProperty("status", "Reserved");
            s.add("memberId", headerMember(ex.bodyObject()));
            s.remove("location");
            return Envelope.ok(new JsonPrimitive(ClubState.Club.str(s, "shuttleName") + " is now yours."), "");
        }
    }

    /** shuttle/leave-shuttle: only the shuttle's driver can leave it. */
    Envelope leave(Exchange ex) {
        synchronized (ex.club) {
            JsonObject s = requestedShuttle(ex.club, ex.bodyObject().get("shuttle"));
            if (s == null) {
                return Envelope.fail("There is no such shuttle.");
            }
            if (!headerMember(ex.bodyObject()).equals(s.get("memberId"))) {
                return Envelope.fail("You are not driving " + ClubState.Club.str(s, "shuttleName") + ".");
            }
            s.addProperty("status", "Available");
            s.add("memberId", JsonNull.INSTANCE);
            s.remove("location");
            return Envelope.ok(new JsonPrimitive(ClubState.Club.str(s, "shuttleName") + " is available."), "");
        }
    }

    /** shuttle/update-shuttle-location: body ShuttleLocationRequest; only the driver's updates are kept. */
    Envelope updateLocation(Exchange ex) {
        JsonObject in = ex.bodyObject();
        JsonObject loc = in.has("shuttleLocation") ? in.getAsJsonObject("shuttleLocation") : new JsonObject();
        synchronized (ex.club) {
            JsonObject s = requestedShuttle(ex.club, loc.get("shuttle"));
            if (s == null) {
                return Envelope.fail("There is no such shuttle.");
            }
            if (!"Reserved".equals(ClubState.Club.str(s, "status")) || !headerMember(in).equals(s.get("memberId"))) {
                return Envelope.fail("You are not driving " + ClubState.Club.str(s, "shuttleName") + ".");
            }
            JsonObject at = new JsonObject();
            at.add("latitude", loc.get("latitude"));
            at.add("longitude", loc.get("longitude"));
            s.add("location", at);
            return Envelope.ok(new JsonPrimitive("Location of " + ClubState.Club.str(s, "shuttleName") + " updated."), "");
        }
    }

    /** shuttle/get-shuttle-locations/{memberId}: where the shuttles on duty last reported. */
    Envelope shuttleLocations(Exchange ex) {
        JsonArray out = new JsonArray();
        synchronized (ex.club) {
            for (JsonElement e : ex.club.list("shuttles")) {
                JsonObject s = e.getAsJsonObject();
                if (!"Reserved".equals(ClubState.Club.str(s, "status")) || !s.has("location")) {
                    continue;
                }
                JsonObject shuttle = s.deepCopy();
                shuttle.remove("location");
                JsonObject o = new JsonObject();
                o.add("shuttle", shuttle);
                o.add("latitude", s.getAsJsonObject("location").get("latitude"));
                o.add("longitude", s.getAsJsonObject("location").get("longitude"));
                out.add(o);
            }
        }
        return Envelope.ok(out, "");
    }

    private static JsonObject requestedShuttle(ClubState.Club club, JsonElement shuttle) {
        if (shuttle == null || !shuttle.isJsonObject() || !shuttle.getAsJsonObject().has("shuttleId")) {
            return null;
        }
        int id = shuttle.getAsJsonObject().get("shuttleId").getAsInt();
        for (JsonElement e : club.list("shuttles")) {
            if (e.getAsJsonObject().get("shuttleId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonElement headerMember(JsonObject body) {
        return body.has("requestHeader") && body.getAsJsonObject("requestHeader").has("memberId")
                ? new JsonPrimitive(body.getAsJsonObject("requestHeader").get("memberId").getAsInt()) : JsonNull.INSTANCE;
    }

    // ---- concierge requests ----

    Envelope requestAreas(Exchange ex) {
        synchronized (ex.club) {
            return Envelope.ok(ex.club.list("requestAreas").deepCopy(), "");
        }
    }

    /** concierge-request/get-request-types: the types shown on the member portal. */
    Envelope requestTypes(Exchange ex) {
        JsonArray out = new JsonArray();
        synchronized (ex.club) {
            for (JsonElement e : ex.club.list("requestTypes")) {
                if (e.getAsJsonObject().get("isShowOnMemberPortal").getAsBoolean()) {
                    out.add(e.deepCopy());
                }
            }
        }
        return Envelope.ok(out, "");
    }

    /** concierge-request/create-concierge-request: body ConciergeRequest; needs a known type, the text may be empty. */
    Envelope createRequest(Exchange ex) {
        JsonObject in = ex.bodyObject();
        String text = ClubState.Club.str(in, "requestedText") == null ? "" : ClubState.Club.str(in, "requestedText").trim();
        synchronized (ex.club) {
            JsonObject type = null;
            JsonElement t = in.get("requestType");
            for (JsonElement e : ex.club.list("requestTypes")) {
                if (t != null && t.isJsonObject() && t.getAsJsonObject().has("requestTypeId")
                        && e.getAsJsonObject().get("requestTypeId").getAsInt() == t.getAsJsonObject().get("requestTypeId").getAsInt()) {
                    type = e.getAsJsonObject();
                }
            }
            if (type == null) {
                return Envelope.fail("Please choose a request type.");
            }
            JsonObject r = new JsonObject();
            r.add("memberId", in.get("memberId"));
            r.add("requestType", type.deepCopy());
            r.add("requestArea", in.has("requestArea") ? in.get("requestArea") : JsonNull.INSTANCE);
            r.add("images", in.has("images") ? in.get("images") : new JsonArray());
            r.addProperty("requestedText", text);
            r.addProperty("conciergeMessage", ClubState.Club.str(type, "name") + (text.isEmpty() ? "" : ": " + text));
            r.addProperty("lifeCycleStatusText", "Submitted");
            ex.club.list("conciergeRequests").add(r);
            return Envelope.ok(new JsonPrimitive("Your " + ClubState.Club.str(type, "name") + " request was submitted."), "");
        }
    }

    /** concierge-request/get-requests: body ConciergeRequest with memberId; the member's requests, newest first. */
    Envelope requests(Exchange ex) {
        int memberId = ex.bodyObject().has("memberId") ? ex.bodyObject().get("memberId").getAsInt() : -1;
        JsonArray out = new JsonArray();
        synchronized (ex.club) {
            JsonArray all = ex.club.list("conciergeRequests");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject r = all.get(i).getAsJsonObject();
                if (r.get("memberId").getAsInt() == memberId) {
                    out.add(r.deepCopy());
                }
            }
        }
        return Envelope.ok(out, "");
    }

    // ---- member beacons (the beacon monitoring service) ----

    /** member/get-member-beacons-new/{memberId}: the club's beacons (deviceType 2 = Eddystone, keyValues with its identifier). */
    Envelope memberBeacons(Exchange ex) {
        return Envelope.ok(copiesWithout(ex.club, "beacons", "intends"), "");
    }

    /** member/get-member-location-properties: the beacon pairs (front and rear beacon of each entrance). */
    Envelope memberLocationProperties(Exchange ex) {
        synchronized (ex.club) {
            JsonElement p = ex.club.section("memberLocationProperties");
            return p == null ? Envelope.fail("No location tracking at this club.") : Envelope.ok(p.deepCopy(), "");
        }
    }

    /**
     * member/update-member-location/{memberId}/{beaconId}: records where the member is and answers the
     * MemberIntend of that beacon (its "intends", e.g. 1 = front desk check-in).
     */
    Envelope updateMemberLocation(Exchange ex) {
        int memberId = ex.intParam("memberId", -1);
        int beaconId = ex.intParam("beaconId", -1);
        synchronized (ex.club) {
            if (ex.club.memberById(memberId) == null) {
                return Envelope.fail("There is no member " + ex.param("memberId") + ".");
            }
            for (JsonElement e : ex.club.list("beacons")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("deviceId").getAsInt() != beaconId) {
                    continue;
                }
                JsonObject seen = new JsonObject();
                seen.addProperty("memberId", memberId);
                seen.addProperty("beaconId", beaconId);
                ex.club.list("memberLocations").add(seen);
                JsonObject intend = new JsonObject();
                intend.add("intends", b.has("intends") ? b.get("intends").deepCopy() : new JsonArray());
                return Envelope.ok(intend, ClubState.Club.str(b, "deviceName"));
            }
        }
        return Envelope.fail("There is no beacon " + ex.param("beaconId") + ".");
    }

    // ---- autocomplete (central) ----

    /**
     * autocomplete/get-auto-complete-response (central): body AutocompleteRequest; the active members of
     * the clubs of its companyId whose name contains the query, as {key: memberId, displayValue: name,
     * details: {memberNumber}}, sorted by name when sortedList, at most maxRecords when it is set.
     */
    Envelope autocomplete(Exchange ex) {
        JsonObject in = ex.bodyObject();
        String query = ClubState.Club.str(in, "query");
        if (query == null || query.trim().isEmpty()) {
            return Envelope.fail("Type part of a name.");
        }
        int companyId = in.has("companyId") ? in.get("companyId").getAsInt() : 0;
        List<JsonObject> found = new ArrayList<>();
        for (ClubState.Club club : state.clubs()) {
            if (companyId != 0 && club.client().get("companyId").getAsInt() != companyId) {
                continue;
            }
            for (JsonObject m : club.members()) {
                String name = ClubState.Club.str(m, "firstName") + " " + ClubState.Club.str(m, "lastName");
                if ("Active".equalsIgnoreCase(ClubState.Club.str(m, "status"))
                        && name.toLowerCase().contains(query.trim().toLowerCase())) {
                    JsonObject r = new JsonObject();
                    r.addProperty("key", m.get("memberId").getAsString());
                    r.addProperty("displayValue", name);
                    JsonObject details = new JsonObject();
                    details.add("memberNumber", m.get("memberNumber"));
                    r.add("details", details);
                    found.add(r);
                }
            }
        }
        if (in.has("sortedList") && in.get("sortedList").getAsBoolean()) {
            found.sort(Comparator.comparing(o -> o.get("displayValue").getAsString()));
        }
        int max = in.has("maxRecords") ? in.get("maxRecords").getAsInt() : 0;
        JsonArray out = new JsonArray();
        for (JsonObject r : found) {
            if (max > 0 && out.size() >= max) {
                break;
            }
            out.add(r);
        }
        return Envelope.ok(out, "");
    }

    // ---- general settings (member settings tree) ----

    /** member/get-member-settings/{identifier}: the member's settings tree (the club's "memberSettings" with the member's values). */
    Envelope memberSettings(Exchange ex) {
        synchronized (ex.club) {
            JsonObject tree = settingsOf(ex.club, ex.intParam("identifier", -1));
            return tree == null ? Envelope.fail("There is no member " + ex.param("identifier") + ".") : Envelope.ok(tree.deepCopy(), "");
        }
    }

    /** member/update-member-settings: body {requestHeader: {memberId}, memberSettingValue: {settingKeyChain, settingValue}}. */
    Envelope updateMemberSettings(Exchange ex) {
        JsonObject in = ex.bodyObject();
        int memberId = in.has("requestHeader") ? in.getAsJsonObject("requestHeader").get("memberId").getAsInt() : -1;
        JsonObject value = in.has("memberSettingValue") ? in.getAsJsonObject("memberSettingValue") : new JsonObject();
        synchronized (ex.club) {
            JsonObject node = settingsOf(ex.club, memberId);
            if (node == null) {
                return Envelope.fail("There is no member " + memberId + ".");
            }
            JsonArray chain = value.has("settingKeyChain") ? value.getAsJsonArray("settingKeyChain") : new JsonArray();
            for (int i = 0; node != null && i < chain.size(); i++) {
                int id = chain.get(i).getAsInt();
                if (i == 0) {
                    node = node.get("settingId").getAsInt() == id ? node : null;
                    continue;
                }
                JsonObject next = null;
                for (JsonElement c : node.has("settings") ? node.getAsJsonArray("settings") : new JsonArray()) {
                    if (c.getAsJsonObject().get("settingId").getAsInt() == id) {
                        next = c.getAsJsonObject();
                    }
                }
                node = next;
            }
            if (node == null || chain.size() == 0 || node.get("settingType").getAsInt() == 1) {
                return Envelope.fail("There is no such setting.");
            }
            node.addProperty("settingValue", value.get("settingValue").getAsInt());
            return Envelope.ok(new JsonPrimitive(true), ClubState.Club.str(node, "settingName") + " saved.");
        }
    }

    /** The member's own copy of the club's settings tree; null for an unknown member. */
    private static JsonObject settingsOf(ClubState.Club club, int memberId) {
        return club.memberById(memberId) == null ? null : ownCopy(club, "memberSettings", "memberSettingsByMember", memberId).getAsJsonObject();
    }

    /** The member's own copy of the club's section, kept under byMember and made on first use. */
    private static JsonElement ownCopy(ClubState.Club club, String section, String byMember, int memberId) {
        if (club.section(byMember) == null) {
            club.data.add(byMember, new JsonObject());
        }
        JsonObject all = club.section(byMember).getAsJsonObject();
        if (!all.has(Integer.toString(memberId))) {
            all.add(Integer.toString(memberId), club.section(section).deepCopy());
        }
        return all.get(Integer.toString(memberId));
    }
}
