// Stand-in for the club's server (test code, not part of the app): the club API of the first part:
// connect to a club (app info, theme, fonts, settings configuration), sign in (validate member,
// profile properties, device id), forgot password, menus, registration and sign out. Each handler
// computes its reply from the club's state (ClubState.Club).
package standin.clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ConnectSignInApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    // ---- connect ----

    Envelope ping(Exchange ex) {
        return Envelope.ok(new JsonPrimitive(true), str(ex.club.client, "clientName") + " is up.");
    }

    /** app-views/get-app-info: a Boolean, true while the club's app is active. */
    Envelope appInfo(Exchange ex) {
        boolean active = "Active".equalsIgnoreCase(str(ex.club.client, "status"));
        return Envelope.ok(new JsonPrimitive(active),
                active ? str(ex.club.client, "clientName") + " app is active." : str(ex.club.client, "clientName") + " app is not active.");
    }

    Envelope theme(Exchange ex) {
        JsonElement t = keyed(ex.club.section("themes"), ex.param("themeId"));
        return t == null ? Envelope.fail("No theme '" + ex.param("themeId") + "' for this club.") : Envelope.ok(t.deepCopy(), "");
    }

    Envelope fontFamily(Exchange ex) {
        JsonElement f = keyed(ex.club.section("fontFamilies"), ex.param("familyId"));
        return f == null ? Envelope.fail("No font family '" + ex.param("familyId") + "' for this club.") : Envelope.ok(f.deepCopy(), "");
    }

    /** member/get-member-profile-properties: the club's settings configuration (SettingsConfiguration). */
    Envelope appSettingsConfiguration(Exchange ex) {
        return Envelope.ok(ex.club.settings.deepCopy(), "");
    }

    // ---- sign in, device, sign out ----

    /** member/validate-member(-legacy): body coredata.Member with memberNumber or primaryEmail, and password. */
    Envelope validateMember(Exchange ex) {
        JsonObject in = ex.bodyObject();
        boolean encryptedFields = in.has("useNewService") && in.get("useNewService").getAsBoolean();
        String password = field(ex, in, "password", encryptedFields);
        String login = null;
        for (String name : new String[]{"memberNumber", "primaryEmail", "email", "userName"}) {
            String v = field(ex, in, name, encryptedFields);
            if (v != null && !v.trim().isEmpty()) {
                login = v.trim();
                break;
            }
        }
        if (login == null) {
            return Envelope.fail("Please enter your member number or e-mail address.");
        }
        JsonObject m = ex.club.memberByLogin(login);
        if (m == null) {
            return Envelope.fail("No member is registered as '" + login + "'.");
        }
        if (password == null || !password.equals(str(m, "password"))) {
            return Envelope.fail("The password for '" + login + "' is incorrect.");
        }
        if (m.has("status") && !"Active".equalsIgnoreCase(str(m, "status"))) {
            return Envelope.fail("The membership of '" + login + "' is not active.");
        }
        JsonObject out = publicMember(ex.club, m);
        out.addProperty("memberSession", ex.club.openSession(m.get("memberId").getAsInt()));
        return Envelope.ok(out, "Welcome, " + str(m, "firstName") + ".");
    }

    /** member/get-member-properties/{memberId}: which profile items the club shows (MemberProfileProperties). */
    Envelope memberProfileProperties(Exchange ex) {
        JsonObject m = ex.club.memberById(ex.intParam("memberId", -1));
        if (m == null) {
            return Envelope.fail("No member with id " + ex.param("memberId") + ".");
        }
        return Envelope.ok(profileProperties(ex.club, m), "");
    }

    /** member/get-member-properties-self: the same for the member of the memberSession header. */
    Envelope memberProfilePropertiesSelf(Exchange ex) {
        Integer id = ex.club.sessions.get(ex.header("memberSession"));
        JsonObject m = id == null ? null : ex.club.memberById(id);
        return m == null ? Envelope.fail("Your session has ended, please sign in again.") : Envelope.ok(profileProperties(ex.club, m), "");
    }

    /** member/update-device-unique-id: body Member with memberId or encryptedMemberId, and deviceUniqueId. */
    Envelope updateDeviceUniqueId(Exchange ex) {
        JsonObject in = ex.bodyObject();
        JsonObject m = resolveMember(ex.club, in);
        if (m == null) {
            return Envelope.fail("No such member.");
        }
        String device = str(in, "deviceUniqueId");
        if (device == null || device.isEmpty()) {
            return Envelope.fail("No device id given.");
        }
        m.addProperty("deviceUniqueId", device);
        return Envelope.ok(new JsonPrimitive(true), "Device registered for " + str(m, "firstName") + ".");
    }

    /** member/forgot-password/{type}/{userName}. */
    Envelope forgotPassword(Exchange ex) {
        String login = ex.param("userName");
        JsonObject m = ex.club.memberByLogin(login);
        if (m == null) {
            return Envelope.fail("No member is registered as '" + login + "'.");
        }
        String mail = str(m, "primaryEmail") != null ? str(m, "primaryEmail") : str(m, "email");
        if (mail == null || !mail.contains("@")) {
            return Envelope.fail("There is no e-mail address on file for '" + login + "'; please contact the club.");
        }
        m.addProperty("passwordResetRequested", true);
        return Envelope.ok(new JsonPrimitive(true), "Password reset instructions were sent to " + mask(mail) + ".");
    }

    /** member/logout/{memberId}: ends the member's sessions and frees the device binding. */
    Envelope logout(Exchange ex) {
        JsonObject m = ex.club.memberById(ex.intParam("memberId", -1));
        if (m == null) {
            return Envelope.fail("No member with id " + ex.param("memberId") + ".");
        }
        ex.club.closeSessions(m.get("memberId").getAsInt());
        m.remove("deviceUniqueId");
        return Envelope.ok(new JsonPrimitive(true), "Signed out.");
    }

    /** member/logout-with-device-token/{deviceId}. */
    Envelope logoutWithDeviceToken(Exchange ex) {
        String device = ex.param("deviceId");
        int n = 0;
        for (JsonObject m : ex.club.members()) {
            if (device.equals(str(m, "deviceId")) || device.equals(str(m, "deviceUniqueId"))) {
                n += ex.club.closeSessions(m.get("memberId").getAsInt());
                m.remove("deviceUniqueId");
            }
        }
        return Envelope.ok(new JsonPrimitive(true), n + " session(s) signed out.");
    }

    // ---- menus ----

    Envelope guestMenuItems(Exchange ex) {
        return Envelope.ok(visible(menu(ex.club, "guest")), "");
    }

    Envelope menuItems(Exchange ex) {
        String id = ex.param("memberId");
        if (id != null && ex.club.memberById(ex.intParam("memberId", -1)) == null) {
            return Envelope.fail("No member with id " + id + ".");
        }
        return Envelope.ok(visible(menu(ex.club, "member")), "");
    }

    Envelope bottomMenu(Exchange ex) {
        return Envelope.ok(visible(menu(ex.club, "bottom")), "");
    }

    // ---- registration ----

    Envelope registrationProperties(Exchange ex) {
        JsonElement p = ex.club.section("registrationProperties");
        if (p == null || !p.isJsonObject()) {
            return Envelope.fail("This club does not take registrations.");
        }
        JsonObject out = p.getAsJsonObject().deepCopy();
        out.add("memberTypes", activeMemberTypes(ex.club));
        out.add("countries", ex.club.list("countries").deepCopy());
        return Envelope.ok(out, "");
    }

    Envelope memberTypes(Exchange ex) {
        return Envelope.ok(activeMemberTypes(ex.club), "");
    }

    Envelope countries(Exchange ex) {
        return Envelope.ok(ex.club.list("countries").deepCopy(), "");
    }

    Envelope states(Exchange ex) {
        int id = ex.intParam("countryId", -1);
        for (JsonElement c : ex.club.list("countries")) {
            if (c.getAsJsonObject().get("countryId").getAsInt() == id) {
                JsonElement s = c.getAsJsonObject().get("states");
                return Envelope.ok(s == null ? new JsonArray() : s.deepCopy(), "");
            }
        }
        return Envelope.fail("No country with id " + ex.param("countryId") + ".");
    }

    Envelope genders(Exchange ex) {
        return Envelope.ok(ex.club.list("genders").deepCopy(), "");
    }

    /** member/register-member: body GuestRegistration {guest, address}; adds a member who can sign in. */
    Envelope registerMember(Exchange ex) {
        JsonObject in = ex.bodyObject();
        JsonObject guest = in.has("guest") && in.get("guest").isJsonObject() ? in.getAsJsonObject("guest") : new JsonObject();
        String first = trimmed(str(guest, "firstName"));
        String last = trimmed(str(guest, "lastName"));
        String email = trimmed(str(guest, "email"));
        if (first.isEmpty() || last.isEmpty()) {
            return Envelope.fail("First and last name are required.");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Envelope.fail("Please enter a valid e-mail address.");
        }
        if (ex.club.memberByLogin(email) != null) {
            return Envelope.fail("A member with the e-mail address " + email + " is already registered.");
        }
        JsonObject type = null;
        if (guest.has("memberTypeId") && !guest.get("memberTypeId").isJsonNull()) {
            int typeId = guest.get("memberTypeId").getAsInt();
            for (JsonElement t : activeMemberTypes(ex.club)) {
                if (t.getAsJsonObject().get("memberTypeId").getAsInt() == typeId) {
                    type = t.getAsJsonObject();
                }
            }
            if (type == null && typeId != 0) {
                return Envelope.fail("Unknown member type " + typeId + ".");
            }
        }
        String password = trimmed(str(guest, "password"));
        if (password.isEmpty()) {
            password = temporaryPassword();
        }
        JsonObject m = new JsonObject();
        m.addProperty("firstName", first);
        m.addProperty("lastName", last);
        m.addProperty("primaryEmail", email);
        m.addProperty("email", email);
        m.addProperty("password", password);
        m.addProperty("phoneNumber", trimmed(str(guest, "phoneNumber")));
        m.addProperty("cellPhone", trimmed(str(guest, "phoneNumber")));
        m.addProperty("dateOfBirth", trimmed(str(guest, "dateOfBirth")));
        m.addProperty("gender", trimmed(str(guest, "gender")));
        if (type != null) {
            m.addProperty("memberTypeId", type.get("memberTypeId").getAsInt());
            m.addProperty("memberTypeName", str(type, "memberTypeName"));
        }
        m.addProperty("companyId", ex.club.client.get("companyId").getAsInt());
        m.addProperty("siteId", ex.club.client.get("siteId").getAsInt());
        m.addProperty("status", "Active");
        m.addProperty("type", "Guest");
        if (in.has("address") && in.get("address").isJsonObject()) {
            JsonArray addresses = new JsonArray();
            addresses.add(in.getAsJsonObject("address").deepCopy());
            m.add("addresses", addresses);
        }
        ex.club.addMember(m);
        m.addProperty("memberNumber", String.format("G%04d", m.get("memberId").getAsInt()));
        return Envelope.ok(new JsonPrimitive(true), "Thank you for registering, " + first + ". Sign in with " + email
                + " (member number " + str(m, "memberNumber") + ") and the temporary password " + password + ".");
    }

    // ---- helpers ----

    /** The member as the app sees it: no password; encryptedMemberId (memberId encrypted with the nskey) added. */
    static JsonObject publicMember(ClubState.Club club, JsonObject m) {
        JsonObject out = m.deepCopy();
        out.remove("password");
        out.remove("passwordResetRequested");
        String id = m.get("memberId").getAsString();
        String enc = ProtocolCrypto.encrypt(id, club.nskey());
        out.addProperty("encryptedMemberId", enc != null ? enc : id);
        String first = str(m, "firstName") == null ? "" : str(m, "firstName");
        String last = str(m, "lastName") == null ? "" : str(m, "lastName");
        if (!out.has("displayName")) {
            out.addProperty("displayName", (first + " " + last).trim());
        }
        if (!out.has("fullName")) {
            out.addProperty("fullName", (first + " " + last).trim());
        }
        out.addProperty("clientId", club.clientId());
        return out;
    }

    private static JsonObject resolveMember(ClubState.Club club, JsonObject in) {
        if (in.has("memberId") && !in.get("memberId").isJsonNull() && in.get("memberId").getAsInt() > 0) {
            return club.memberById(in.get("memberId").getAsInt());
        }
        String enc = str(in, "encryptedMemberId");
        if (enc == null) {
            return null;
        }
        String plain = ProtocolCrypto.decrypt(enc, club.nskey());
        try {
            return club.memberById(Integer.parseInt((plain != null ? plain : enc).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject profileProperties(ClubState.Club club, JsonObject m) {
        JsonElement p = club.section("profileProperties");
        JsonObject out = p != null && p.isJsonObject() ? p.getAsJsonObject().deepCopy() : new JsonObject();
        out.addProperty("memberId", m.get("memberId").getAsInt());
        return out;
    }

    private static JsonArray activeMemberTypes(ClubState.Club club) {
        JsonArray out = new JsonArray();
        for (JsonElement t : club.list("memberTypes")) {
            JsonObject o = t.getAsJsonObject();
            if (!o.has("status") || o.get("status").getAsInt() == 1) {
                out.add(o.deepCopy());
            }
        }
        return out;
    }

    private static JsonArray menu(ClubState.Club club, String name) {
        JsonElement menus = club.section("menus");
        JsonElement m = menus != null && menus.isJsonObject() ? menus.getAsJsonObject().get(name) : null;
        return m != null && m.isJsonArray() ? m.getAsJsonArray() : new JsonArray();
    }

    /** The items whose "visible" is not false, in sequenceNumber order. */
    private static JsonArray visible(JsonArray items) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("visible") || o.get("visible").getAsBoolean()) {
                list.add(o.deepCopy());
            }
        }
        list.sort(Comparator.comparingInt(o -> o.has("sequenceNumber") ? o.get("sequenceNumber").getAsInt() : 0));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** A seeded value by key from an object section {"id": value, ...}. */
    private static JsonElement keyed(JsonElement section, String key) {
        return section != null && key != null && section.isJsonObject() ? section.getAsJsonObject().get(key) : null;
    }

    /** A body field as sent, or decrypted with the club's nskey when the app encrypted the member's fields. */
    private static String field(Exchange ex, JsonObject in, String name, boolean encrypted) {
        String v = str(in, name);
        if (v == null || !encrypted) {
            return v;
        }
        String plain = ProtocolCrypto.decrypt(v, ex.club.nskey());
        return plain != null ? plain : v;
    }

    private static String temporaryPassword() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static String mask(String mail) {
        int at = mail.indexOf('@');
        return mail.charAt(0) + "***" + mail.substring(at);
    }

    private static String trimmed(String s) {
        return s == null ? "" : s.trim();
    }

    static String str(JsonObject o, String name) {
        return ClubState.Club.str(o, name);
    }
}
