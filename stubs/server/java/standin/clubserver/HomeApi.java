// Stand-in for the club's server (test code, not part of the app): the new design's home screen:
// the glance view with each glance's figure computed from the club's state, the member's
// choice of glances, and the menu grouped in categories; the old home's header, tiles, menu item and
// banner event description. State: the club's "home" section.
package standin.clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class HomeApi {
    static final int WEATHER = 1;
    static final int CALL_CLUB = 200;
    static final int AMOUNT_DUE = 3;
    static final int UPCOMING_EVENTS = 23;
    static final int ROSTER = 111;

    /** The club's "home" section (an empty one when the club has none). */
    static JsonObject home(ClubState.Club club) {
        JsonElement e = club.section("home");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonArray array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** GET app-views/get-glance-view/{memberId}: GlanceResponse. */
    Envelope glanceView(Exchange ex) {
        JsonObject member = ex.club.memberById(ex.intParam("memberId", -1));
        if (member == null) {
            return Envelope.fail("No member with id " + ex.param("memberId") + ".");
        }
        int memberId = member.get("memberId").getAsInt();
        JsonObject home = home(ex.club);
        JsonObject out = new JsonObject();
        JsonArray glances = new JsonArray();
        for (JsonElement id : chosenGlances(home, memberId)) {
            JsonObject type = glanceType(home, id.getAsInt());
            if (type != null) {
                JsonObject g = new JsonObject();
                g.addProperty("referenceId", type.get("referenceId").getAsInt());
                g.addProperty("glanceType", type.get("name").getAsString());
                g.add("figure", figure(ex.club, home, memberId, type.get("referenceId").getAsInt()));
                glances.add(g);
            }
        }
        out.add("glances", glances);
        JsonArray memberGlances = new JsonArray();
        int order = 0;
        for (JsonElement t : array(home, "glanceTypes")) {
            JsonObject type = t.getAsJsonObject().deepCopy();
            type.addProperty("type", 2);
            JsonObject mg = new JsonObject();
            mg.add("appGlanceType", type);
            mg.addProperty("glanceOrder", order++);
            memberGlances.add(mg);
        }
        out.add("memberGlances", memberGlances);
        String greeting = home.has("greeting") ? home.get("greeting").getAsString() : null;
        out.addProperty("greetingMsgId", greeting != null ? 1 : 0);
        out.addProperty("greetingMsg", greeting != null ? greeting.replace("{firstName}", ClubState.Club.str(member, "firstName")) : null);
        out.addProperty("notificationCount", NotificationsApi.unreadCount(ex.club, memberId));
        out.addProperty("openChecksEnabled", home.has("openChecksEnabled") && home.get("openChecksEnabled").getAsBoolean());
        out.addProperty("unpaidCheckExist", PosApi.amountDue(ex.club, memberId) > 0);
        return Envelope.ok(out, "");
    }

    /** POST app-views/add-member-glances {memberId, memberGlances: [{appGlanceType, glanceOrder}]}: true. */
    Envelope addMemberGlances(Exchange ex) {
        JsonObject in = ex.bodyObject();
        int memberId = in.has("memberId") ? in.get("memberId").getAsInt() : -1;
        if (ex.club.memberById(memberId) == null) {
            return Envelope.fail("No member with id " + memberId + ".");
        }
        JsonObject home = home(ex.club);
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement e : array(in, "memberGlances")) {
            JsonObject mg = e.getAsJsonObject();
            JsonObject type = mg.has("appGlanceType") && mg.get("appGlanceType").isJsonObject() ? mg.getAsJsonObject("appGlanceType") : null;
            if (type == null || !type.has("referenceId") || glanceType(home, type.get("referenceId").getAsInt()) == null) {
                return Envelope.fail("Unknown glance " + (type != null && type.has("name") ? type.get("name").getAsString() : "") + ".");
            }
            chosen.add(mg);
        }
        if (chosen.isEmpty()) {
            return Envelope.fail("Choose at least one glance.");
        }
        chosen.sort(Comparator.comparingInt(o -> o.has("glanceOrder") ? o.get("glanceOrder").getAsInt() : 0));
        JsonArray ids = new JsonArray();
        for (JsonObject mg : chosen) {
            ids.add(mg.getAsJsonObject("appGlanceType").get("referenceId").getAsInt());
        }
        if (!home.has("memberGlances")) {
            home.add("memberGlances", new JsonObject());
        }
        home.getAsJsonObject("memberGlances").add(String.valueOf(memberId), ids);
        return Envelope.ok(true, "Your glances were saved.");
    }

    /** GET app-configuration/get-menu-items-with-categories/{memberId}: list of Category. */
    Envelope menuWithCategories(Exchange ex) {
        if (ex.club.memberById(ex.intParam("memberId", -1)) == null) {
            return Envelope.fail("No member with id " + ex.param("memberId") + ".");
        }
        JsonElement menus = ex.club.section("menus");
        JsonArray items = menus != null && menus.isJsonObject() ? array(menus.getAsJsonObject(), "member") : new JsonArray();
        JsonArray out = new JsonArray();
        for (JsonElement c : array(home(ex.club), "menuCategories")) {
            JsonObject cat = c.getAsJsonObject();
            JsonArray menuItems = new JsonArray();
            for (JsonElement id : array(cat, "menuItemIds")) {
                for (JsonElement it : items) {
                    JsonObject item = it.getAsJsonObject();
                    boolean visible = !item.has("visible") || item.get("visible").getAsBoolean();
                    if (visible && item.get("appMenuItemId").getAsInt() == id.getAsInt()) {
                        menuItems.add(item.deepCopy());
                    }
                }
            }
            JsonObject category = new JsonObject();
            category.add("categoryName", cat.get("categoryName"));
            category.add("categoryColor", cat.get("categoryColor"));
            category.add("menuItems", menuItems);
            out.add(category);
        }
        return Envelope.ok(out, "");
    }

    /** GET app-views/get-home-info/{memberId}: HomeInfo {welcomeMessage, notificationBadgeCount, ssoParameters}. */
    Envelope homeInfo(Exchange ex) {
        JsonObject member = ex.club.memberById(ex.intParam("memberId", -1));
        if (member == null) {
            return Envelope.fail("No member with id " + ex.param("memberId") + ".");
        }
        JsonObject home = home(ex.club);
        JsonObject out = new JsonObject();
        String greeting = home.has("greeting") ? home.get("greeting").getAsString() : "";
        out.addProperty("welcomeMessage", greeting.replace("{firstName}", ClubState.Club.str(member, "firstName")));
        out.addProperty("notificationBadgeCount", NotificationsApi.unreadCount(ex.club, member.get("memberId").getAsInt()));
        JsonObject sso = new JsonObject();
        sso.addProperty("memberNumber", ClubState.Club.str(member, "memberNumber"));
        sso.addProperty("clientId", String.valueOf(ex.club.clientId()));
        out.add("ssoParameters", sso);
        return Envelope.ok(out, "");
    }

    /** GET app-views/get-home-data/{memberId}: HomeWrapper, the old home's tiles (the bottom menu). */
    Envelope homeData(Exchange ex) {
        if (ex.club.memberById(ex.intParam("memberId", -1)) == null) {
            return Envelope.fail("No member with id " + ex.param("memberId") + ".");
        }
        JsonElement menus = ex.club.section("menus");
        JsonArray tiles = new JsonArray();
        for (JsonElement e : menus != null && menus.isJsonObject() ? array(menus.getAsJsonObject(), "bottom") : new JsonArray()) {
            JsonObject item = e.getAsJsonObject();
            if (!item.has("visible") || item.get("visible").getAsBoolean()) {
                tiles.add(item.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.add("homeViewTiles", tiles);
        // the banners above the tiles, the club's announcements first, then its events
        JsonObject banners = new JsonObject();
        banners.add("announcements", array(home(ex.club), "bannerAnnouncements").deepCopy());
        banners.add("events", array(home(ex.club), "bannerEvents").deepCopy());
        banners.add("memberReservations", new JsonArray());
        out.add("bannerEvents", banners);
        return Envelope.ok(out, "");
    }

    /** GET app-configuration/get-side-menu-item/{featureId}: the member menu's item with that id. */
    Envelope sideMenuItem(Exchange ex) {
        JsonElement menus = ex.club.section("menus");
        for (JsonElement e : menus != null && menus.isJsonObject() ? array(menus.getAsJsonObject(), "member") : new JsonArray()) {
            if (e.getAsJsonObject().get("appMenuItemId").getAsInt() == ex.intParam("featureId", -1)) {
                return Envelope.ok(e.getAsJsonObject().deepCopy(), "");
            }
        }
        return Envelope.fail("No menu item " + ex.param("featureId") + ".");
    }

    /** GET app-views/get-nsconnect-event-description/{eventId}: the banner event's description. */
    Envelope eventDescription(Exchange ex) {
        for (JsonElement e : array(home(ex.club), "bannerEvents")) {
            JsonObject event = e.getAsJsonObject();
            if (event.get("eventId").getAsInt() == ex.intParam("eventId", -1)) {
                return Envelope.ok(event.has("description") ? event.get("description").getAsString() : event.get("name").getAsString(), "");
            }
        }
        return Envelope.fail("No event " + ex.param("eventId") + ".");
    }

    private static JsonArray chosenGlances(JsonObject home, int memberId) {
        JsonElement chosen = home.has("memberGlances") ? home.getAsJsonObject("memberGlances").get(String.valueOf(memberId)) : null;
        return chosen != null && chosen.isJsonArray() ? chosen.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject glanceType(JsonObject home, int referenceId) {
        for (JsonElement t : array(home, "glanceTypes")) {
            if (t.getAsJsonObject().get("referenceId").getAsInt() == referenceId) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** A glance's figure: the weather object, or a text computed from the club's state. */
    private static JsonElement figure(ClubState.Club club, JsonObject home, int memberId, int referenceId) {
        switch (referenceId) {
            case WEATHER:
                return home.has("weather") ? home.get("weather").deepCopy() : JsonNull.INSTANCE;
            case CALL_CLUB:
                return new JsonPrimitive(ClubState.Club.str(club.settings, "clubPhoneNumber"));
            case AMOUNT_DUE:
                return new JsonPrimitive(String.format(Locale.US, "%.2f", PosApi.amountDue(club, memberId)));
            case UPCOMING_EVENTS:
                return new JsonPrimitive(String.valueOf(array(home, "bannerEvents").size()));
            case ROSTER:
                int active = 0;
                for (JsonObject m : club.members()) {
                    if ("Active".equalsIgnoreCase(ClubState.Club.str(m, "status"))) {
                        active++;
                    }
                }
                return new JsonPrimitive(String.valueOf(active));
            default:
                return JsonNull.INSTANCE;
        }
    }
}
