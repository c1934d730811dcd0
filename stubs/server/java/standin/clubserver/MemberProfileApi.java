// Stand-in for the club's server (test code, not part of the app): the club API of the member part:
// the member's profile (details, save, picture and its file, employer/occupation/prefix/suffix/marital lookups),
// addresses, dependants, interests, the member roster, the membership cards and check-in. Each
// handler computes its reply from the club's state (ClubState.Club) and changes it in place.
package standin.clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

final class MemberProfileApi {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    /** Interest attribute data types, as the interests screen switches on them. */
    private static final int DATE = 2, DOUBLE = 3, INTEGER = 4;
    /** The club's section of uploaded pictures (file name to base64), and their path under the club root. */
    private static final String PICTURES = "pictures";
    /** Fields of a member the profile screens may change. */
    private static final String[] EDITABLE = {"firstName", "lastName", "onlineName", "primaryEmail", "email", "cellPhone",
            "homePhone", "businessPhone", "faxPhone", "dateOfBirth", "gender", "maritalStatus", "prefix", "suffix",
            "employerId", "occupation", "defaultTeeTimeResource", "memberDescription", "secondaryEmail"};

    // ---- profile ----

    /** member/get-member/{memberId}: the member's details (coredata.MemberDetails). */
    Envelope member(Exchange ex) {
        JsonObject m = ex.club.memberById(ex.intParam("memberId", -1));
        return m == null ? Envelope.fail("No member with id " + ex.param("memberId") + ".") : Envelope.ok(details(ex.club, m), "");
    }

    /** POST member/get-member: body Member with encryptedMemberId. */
    Envelope memberByEncryptedId(Exchange ex) {
        JsonObject m = byEncryptedId(ex.club, str(ex.bodyObject(), "encryptedMemberId"));
        return m == null ? Envelope.fail("No such member.") : Envelope.ok(details(ex.club, m), "");
    }

    /** POST member/save-member: body {member, requestHeader}; the editor is the member or its parent. */
    Envelope saveMember(Exchange ex) {
        JsonObject in = ex.bodyObject();
        JsonObject given = in.has("member") && in.get("member").isJsonObject() ? in.getAsJsonObject("member") : null;
        JsonObject m = given == null ? null : target(ex.club, given);
        if (m == null) {
            return Envelope.fail("No such member.");
        }
        int editor = headerMemberId(in);
        if (editor > 0 && editor != id(m) && editor != intOf(m, "parentId")) {
            return Envelope.fail("You may only change your own profile and your dependants'.");
        }
        for (String mail : new String[]{"primaryEmail", "email", "secondaryEmail"}) {
            String v = str(given, mail);
            if (v != null && !v.isEmpty() && !EMAIL.matcher(v).matches()) {
                return Envelope.fail("'" + v + "' is not a valid e-mail address.");
            }
        }
        for (String f : EDITABLE) {
            if (given.has(f) && !given.get(f).isJsonNull()) {
                m.add(f, given.get(f).deepCopy());
            }
        }
        // the family profile sends an edited address as primaryEmail alone: the member's email follows it
        if (str(given, "primaryEmail") != null && !str(given, "primaryEmail").equals(str(given, "email"))) {
            m.add("email", given.get("primaryEmail").deepCopy());
        }
        return Envelope.ok(details(ex.club, m), "Profile of " + fullName(m) + " saved.");
    }

    /** POST member/update-member-picture-image: body {member} with pictureImageBase64DataURI (a data URI or bare base64). */
    Envelope updatePicture(Exchange ex) {
        JsonObject in = ex.bodyObject();
        JsonObject given = in.has("member") && in.get("member").isJsonObject() ? in.getAsJsonObject("member") : null;
        JsonObject m = given == null ? null : target(ex.club, given);
        if (m == null) {
            return Envelope.fail("No such member.");
        }
        String data = str(given, "pictureImageBase64DataURI");
        boolean uri = data != null && data.startsWith("data:image/") && data.contains(";base64,");
        byte[] image;
        try {
            image = data == null ? new byte[0] : Base64.getMimeDecoder().decode(uri ? data.substring(data.indexOf(',') + 1) : data);
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) {
            return Envelope.fail("The picture must be an image sent in base64.");
        }
        // the member's one picture address (seeded as {servicesRoot}pictures/{memberId}.jpeg): the new
        // picture takes the old one's place, so the address the app already holds shows it
        String name = id(m) + ".jpeg";
        if (ex.club.section(PICTURES) == null) {
            ex.club.data.add(PICTURES, new JsonObject());
        }
        ex.club.section(PICTURES).getAsJsonObject().addProperty(name, Base64.getEncoder().encodeToString(image));
        JsonObject picture = new JsonObject();
        picture.addProperty("imageInfo", str(ex.club.client, "servicesRoot") + PICTURES + "/" + name);
        m.add("pictureImage", picture);
        return Envelope.ok(details(ex.club, m), "Picture updated.");
    }

    /** GET {club root}pictures/{name}: a member's uploaded picture; null (not found) before the member uploads one. */
    static byte[] picture(ClubState state, String path) {
        synchronized (state) {
            for (ClubState.Club club : state.clubs()) {
                JsonElement saved = club.section(PICTURES);
                String name = path.startsWith(club.root() + PICTURES + "/") ? path.substring((club.root() + PICTURES + "/").length()) : null;
                if (saved != null && name != null && saved.getAsJsonObject().has(name)) {
                    return Base64.getDecoder().decode(saved.getAsJsonObject().get(name).getAsString());
                }
            }
        }
        return null;
    }

    /**
     * member/get-member-profile-properties/{memberId}/{settingsId}: which profile items and tabs the
     * club shows (MemberProfileProperties); settingsId 2 is another member seen from the roster, whose
     * profile cannot be edited.
     */
    Envelope memberSettings(Exchange ex) {
        JsonObject m = ex.club.memberById(ex.intParam("memberId", -1));
        if (m == null) {
            return Envelope.fail("No member with id " + ex.param("memberId") + ".");
        }
        JsonElement base = ex.club.section("profileProperties");
        JsonObject out = base != null && base.isJsonObject() ? base.getAsJsonObject().deepCopy() : new JsonObject();
        JsonElement more = ex.club.section("memberProfileSettings");
        if (more != null && more.isJsonObject()) {
            for (String key : more.getAsJsonObject().keySet()) {
                out.add(key, more.getAsJsonObject().get(key).deepCopy());
            }
        }
        if (ex.intParam("settingsId", 1) == 2) {
            for (String key : new String[]{"editProfile", "editProfileImage", "editAddress", "editDependents"}) {
                out.addProperty(key, false);
            }
        }
        out.addProperty("memberId", id(m));
        return Envelope.ok(out, "");
    }

    Envelope employers(Exchange ex) {
        return Envelope.ok(ex.club.list("employers").deepCopy(), "");
    }

    Envelope occupations(Exchange ex) {
        return Envelope.ok(ex.club.list("occupations").deepCopy(), "");
    }

    Envelope prefixes(Exchange ex) {
        return Envelope.ok(ex.club.list("prefixes").deepCopy(), "");
    }

    Envelope suffixes(Exchange ex) {
        return Envelope.ok(ex.club.list("suffixes").deepCopy(), "");
    }

    Envelope maritalStatuses(Exchange ex) {
        return Envelope.ok(ex.club.list("maritalStatuses").deepCopy(), "");
    }

    /** POST member/add-new-employer: body Employer {name}; a name already listed is refused. */
    Envelope addEmployer(Exchange ex) {
        return addNamed(ex.club.list("employers"), "employerId", str(ex.bodyObject(), "name"), "Employer");
    }

    /** POST member/add-new-occupation: body Occupation {name}. */
    Envelope addOccupation(Exchange ex) {
        return addNamed(ex.club.list("occupations"), "id", str(ex.bodyObject(), "name"), "Occupation");
    }

    // ---- addresses ----

    Envelope addressTypes(Exchange ex) {
        return Envelope.ok(ex.club.list("addressTypes").deepCopy(), "");
    }

    /** member/get-member-addresses/{memberId}/{addressType}: the member's addresses. */
    Envelope addresses(Exchange ex) {
        int memberId = ex.intParam("memberId", -1);
        if (ex.club.memberById(memberId) == null) {
            return Envelope.fail("No member with id " + ex.param("memberId") + ".");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : ex.club.list("addresses")) {
            if (intOf(e.getAsJsonObject(), "memberId") == memberId) {
                out.add(e.deepCopy());
            }
        }
        return Envelope.ok(out, out.size() == 0 ? "No addresses on file." : "");
    }

    /** member/get-billing-address/{memberId}: the member's Billing address, which the card form starts from. */
    Envelope billingAddress(Exchange ex) {
        for (JsonElement e : ex.club.list("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (intOf(a, "memberId") == ex.intParam("memberId", -1) && "Billing".equalsIgnoreCase(str(a, "addressTypeName"))) {
                return Envelope.ok(a.deepCopy(), "");
            }
        }
        return Envelope.fail("No billing address on file.");
    }

    Envelope addressDetailProperties(Exchange ex) {
        JsonElement p = ex.club.section("addressDetailProperties");
        return Envelope.ok(p == null ? new JsonObject() : p.deepCopy(), "");
    }

    /** POST member/save-address: body {address, requestHeader}; no addressId adds, an addressId edits. */
    Envelope saveAddress(Exchange ex) {
        JsonObject in = ex.bodyObject();
        JsonObject a = in.has("address") && in.get("address").isJsonObject() ? in.getAsJsonObject("address") : null;
        int memberId = headerMemberId(in);
        if (a == null || ex.club.memberById(memberId) == null) {
            return Envelope.fail("No address or member given.");
        }
        String line1 = str(a, "addressLine1");
        if (line1 == null || line1.trim().isEmpty()) {
            return Envelope.fail("Address Line 1 is mandatory");
        }
        JsonObject type = find(ex.club.list("addressTypes"), "addressTypeId", intOf(a, "addressTypeId"));
        if (type == null) {
            return Envelope.fail("Address Type is mandatory");
        }
        JsonObject country = find(ex.club.list("countries"), "countryId", intOf(a, "countryId"));
        if (country == null) {
            return Envelope.fail("Country is mandatory");
        }
        JsonArray states = country.has("states") ? country.getAsJsonArray("states") : new JsonArray();
        JsonObject state = find(states, "stateId", intOf(a, "stateId"));
        if (states.size() > 0 && state == null) {
            return Envelope.fail("Please select a state of " + str(country, "countryName") + ".");
        }
        JsonObject stored;
        String addressId = str(a, "addressId");
        if (addressId == null || addressId.isEmpty()) {
            stored = new JsonObject();
            int next = 500;
            for (JsonElement e : ex.club.list("addresses")) {
                next = Math.max(next, Integer.parseInt(str(e.getAsJsonObject(), "addressId")));
            }
            stored.addProperty("addressId", String.valueOf(next + 1));
            stored.addProperty("memberId", memberId);
            ex.club.list("addresses").add(stored);
        } else {
            stored = ownAddress(ex.club, addressId, memberId);
            if (stored == null) {
                return Envelope.fail("Address " + addressId + " is not on file for this member.");
            }
        }
        for (String f : new String[]{"title", "companyName", "addressLine1", "addressLine2", "addressLine3", "city", "postalCode", "email", "phone", "fax"}) {
            if (a.has(f)) {
                stored.add(f, a.get(f).deepCopy());
            }
        }
        stored.addProperty("addressTypeId", intOf(type, "addressTypeId"));
        stored.addProperty("addressTypeName", str(type, "addressTypeName"));
        stored.addProperty("countryId", intOf(country, "countryId"));
        stored.addProperty("countryName", str(country, "countryName"));
        stored.addProperty("stateId", state == null ? 0 : intOf(state, "stateId"));
        stored.add("stateName", state == null ? null : state.get("stateName"));
        return Envelope.ok(stored.deepCopy(), "Address saved.");
    }

    /** POST member/delete-address: body {address, requestHeader}. */
    Envelope deleteAddress(Exchange ex) {
        JsonObject in = ex.bodyObject();
        JsonObject a = in.has("address") && in.get("address").isJsonObject() ? in.getAsJsonObject("address") : new JsonObject();
        JsonObject stored = ownAddress(ex.club, str(a, "addressId"), headerMemberId(in));
        if (stored == null) {
            return Envelope.fail("Address " + str(a, "addressId") + " is not on file for this member.");
        }
        ex.club.list("addresses").remove(stored);
        return Envelope.ok(stored, "Address deleted.");
    }

    // ---- dependants ----

    /** member/load-dependants/{criteria}/{matcher}: the dependants of member {criteria}. */
    Envelope dependants(Exchange ex) {
        int memberId = ex.intParam("criteria", -1);
        if (ex.club.memberById(memberId) == null) {
            return Envelope.fail("No member with id " + ex.param("criteria") + ".");
        }
        JsonArray out = new JsonArray();
        for (JsonObject m : ex.club.members()) {
            if (intOf(m, "parentId") == memberId) {
                out.add(ConnectSignInApi.publicMember(ex.club, m));
            }
        }
        return Envelope.ok(out, "");
    }

    /** member/delete-dependant/{memberId}: removes a dependant from the club's members. */
    Envelope deleteDependant(Exchange ex) {
        JsonObject m = ex.club.memberById(ex.intParam("memberId", -1));
        if (m == null) {
            return Envelope.fail("No member with id " + ex.param("memberId") + ".");
        }
        if (intOf(m, "parentId") <= 0) {
            return Envelope.fail(fullName(m) + " is not a dependant.");
        }
        ex.club.members.remove(m);
        return Envelope.ok(new JsonPrimitive(true), fullName(m) + " was removed.");
    }

    Envelope rosterProperties(Exchange ex) {
        JsonElement p = ex.club.section("rosterProperties");
        return Envelope.ok(p == null ? new JsonObject() : p.deepCopy(), "");
    }

    // ---- interests ----

    /** member/get-member-interests/{memberId}: the club's interests with the member's values. */
    Envelope interests(Exchange ex) {
        JsonObject m = ex.club.memberById(ex.intParam("memberId", -1));
        return m == null ? Envelope.fail("No member with id " + ex.param("memberId") + ".") : Envelope.ok(interestsOf(ex.club, id(m)), "");
    }

    /**
     * POST member/update-interests: body InterestGroup {memberId, interests}. The interests marked
     * beingUsed are saved; a value must suit its attribute's data type and valid values, and an
     * interest the club made read-only cannot change.
     */
    Envelope updateInterests(Exchange ex) {
        JsonObject in = ex.bodyObject();
        int memberId = intOf(in, "memberId");
        if (ex.club.memberById(memberId) == null) {
            return Envelope.fail("No member with id " + memberId + ".");
        }
        JsonObject values = memberValues(ex.club, memberId);
        JsonObject changed = new JsonObject();
        for (JsonElement e : in.has("interests") ? in.getAsJsonArray("interests") : new JsonArray()) {
            JsonObject given = e.getAsJsonObject();
            if (!given.has("beingUsed") || !given.get("beingUsed").getAsBoolean()) {
                continue;
            }
            JsonObject interest = find(ex.club.list("interests"), "interestName", str(given, "interestName"));
            if (interest == null) {
                return Envelope.fail("The club has no interest '" + str(given, "interestName") + "'.");
            }
            for (JsonElement ge : given.has("attributes") ? given.getAsJsonArray("attributes") : new JsonArray()) {
                JsonObject ga = ge.getAsJsonObject();
                JsonObject attribute = find(interest.getAsJsonArray("attributes"), "name", str(ga, "name"));
                if (attribute == null) {
                    return Envelope.fail(str(interest, "interestName") + " has no '" + str(ga, "name") + "'.");
                }
                String key = str(attribute, "attributeId");
                String value = str(ga, "value");
                String old = str(values, key);
                if (value == null ? old == null : value.equals(old)) {
                    continue;
                }
                if (!interest.get("editable").getAsBoolean()) {
                    return Envelope.fail(str(interest, "interestName") + " cannot be changed from the app.");
                }
                String problem = value == null || value.isEmpty() ? null : invalidValue(attribute, value);
                if (problem != null) {
                    return Envelope.fail(problem);
                }
                changed.add(key, value == null || value.isEmpty() ? null : new JsonPrimitive(value));
            }
        }
        for (String key : changed.keySet()) {
            if (changed.get(key).isJsonNull()) {
                values.remove(key);
            } else {
                values.add(key, changed.get(key));
            }
        }
        return Envelope.ok(interestsOf(ex.club, memberId), "Interests saved.");
    }

    // ---- roster ----

    /**
     * POST member/get-member-roster: body MemberRosterQuery {query, pageNumber, orderByNewMember}; one
     * page of active members whose first or last name begins with the query (a typed name, or a
     * letter of the roster's index), or newest first.
     */
    Envelope roster(Exchange ex) {
        JsonObject in = ex.bodyObject();
        String query = str(in, "query") == null ? "" : str(in, "query").trim().toLowerCase(Locale.ROOT);
        int page = Math.max(1, intOf(in, "pageNumber"));
        JsonElement props = ex.club.section("rosterProperties");
        int size = props != null && props.getAsJsonObject().has("pageSize") ? props.getAsJsonObject().get("pageSize").getAsInt() : 20;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : ex.club.members()) {
            String name = fullName(m).toLowerCase(Locale.ROOT);
            if ("Active".equalsIgnoreCase(str(m, "status"))
                    && (query.isEmpty() || (" " + name).contains(" " + query) || query.equals(str(m, "memberNumber")))) {
                found.add(m);
            }
        }
        if (in.has("orderByNewMember") && in.get("orderByNewMember").getAsBoolean()) {
            found.sort(Comparator.comparing((JsonObject m) -> id(m)).reversed());
        } else {
            found.sort(Comparator.comparing((JsonObject m) -> String.valueOf(str(m, "lastName")))
                    .thenComparing(m -> String.valueOf(str(m, "firstName"))));
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject item = ConnectSignInApi.publicMember(ex.club, found.get(i));
            // a roster row reads the member's picture as picture
            item.add("picture", item.get("pictureImage"));
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("memberRosterItems", items);
        return Envelope.ok(out, found.isEmpty() ? "No members match '" + query + "'." : "");
    }

    // ---- membership card and check-in ----

    /** member/get-member-card/{memberId}: the scan cards of the member and of its dependants. */
    Envelope memberCards(Exchange ex) {
        JsonObject m = ex.club.memberById(ex.intParam("memberId", -1));
        if (m == null || !"Active".equalsIgnoreCase(str(m, "status"))) {
            return Envelope.fail("There is no active membership for id " + ex.param("memberId") + ".");
        }
        JsonArray out = new JsonArray();
        out.add(cardsOf(ex.club, m));
        for (JsonObject d : ex.club.members()) {
            if (intOf(d, "parentId") == id(m) && "Active".equalsIgnoreCase(str(d, "status"))) {
                out.add(cardsOf(ex.club, d));
            }
        }
        return Envelope.ok(out, "");
    }

    /** member/get-member-preferences/{memberId}: the lines printed on the card and its barcode type. */
    Envelope memberPreferences(Exchange ex) {
        JsonObject m = ex.club.memberById(ex.intParam("memberId", -1));
        if (m == null) {
            return Envelope.fail("No member with id " + ex.param("memberId") + ".");
        }
        JsonObject out = new JsonObject();
        out.addProperty("codeTypeId", card(ex.club).get("codeTypeId").getAsInt());
        out.addProperty("lineOne", str(ex.club.client, "clientName"));
        out.addProperty("lineTwo", fullName(m));
        out.addProperty("lineThree", "Member #" + str(m, "memberNumber"));
        return Envelope.ok(out, "");
    }

    /**
     * member/check-in-by-member-location/{memberid}/{locationid}: records the member's arrival at the place;
     * locationid -1 (the app sends it when no beacon offered a place) is an arrival at the club itself.
     */
    Envelope checkIn(Exchange ex) {
        JsonObject m = ex.club.memberById(ex.intParam("memberid", -1));
        if (m == null || !"Active".equalsIgnoreCase(str(m, "status"))) {
            return Envelope.fail("There is no active membership for id " + ex.param("memberid") + ".");
        }
        int locationId = ex.intParam("locationid", 0);
        JsonObject place = find(ex.club.list("checkInLocations"), "locationId", locationId);
        if (place == null && locationId != -1) {
            return Envelope.fail("There is no check-in place " + ex.param("locationid") + ".");
        }
        if (!m.has("checkIns")) {
            m.add("checkIns", new JsonArray());
        }
        JsonObject visit = new JsonObject();
        visit.addProperty("locationId", locationId);
        visit.addProperty("time", System.currentTimeMillis());
        m.getAsJsonArray("checkIns").add(visit);
        String at = place == null ? str(ex.club.client, "clientName") : str(place, "name");
        return Envelope.ok(new JsonPrimitive(true), fullName(m) + " is checked in at " + at + ".");
    }

    // ---- helpers ----

    private static JsonObject details(ClubState.Club club, JsonObject m) {
        JsonObject out = ConnectSignInApi.publicMember(club, m);
        out.add("memberStatus", m.get("status"));
        name(out, club.list("prefixes"), "id", m.get("prefix"), "prefixName");
        name(out, club.list("suffixes"), "id", m.get("suffix"), "suffixName");
        name(out, club.list("occupations"), "id", m.get("occupation"), "occupationName");
        name(out, club.list("employers"), "employerId", m.get("employerId"), "employerName");
        return out;
    }

    /** Puts the lookup entry's name for the member's id (sent as a number or a string) under nameField. */
    private static void name(JsonObject out, JsonArray lookup, String idField, JsonElement id, String nameField) {
        if (id == null || id.isJsonNull() || id.getAsString().isEmpty()) {
            return;
        }
        for (JsonElement e : lookup) {
            if (e.getAsJsonObject().get(idField).getAsString().equals(id.getAsString())) {
                out.add(nameField, e.getAsJsonObject().get("name"));
            }
        }
    }

    private static Envelope addNamed(JsonArray list, String idField, String name, String what) {
        if (name == null || name.trim().isEmpty()) {
            return Envelope.fail("Please enter a name.");
        }
        int next = 1;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (name.trim().equalsIgnoreCase(str(o, "name"))) {
                return Envelope.fail(what + " '" + name.trim() + "' already exists.");
            }
            next = Math.max(next, o.get(idField).getAsInt() + 1);
        }
        JsonObject added = new JsonObject();
        added.addProperty(idField, next);
        added.addProperty("name", name.trim());
        list.add(added);
        return Envelope.ok(added.deepCopy(), what + " '" + name.trim() + "' added.");
    }

    private static JsonObject ownAddress(ClubState.Club club, String addressId, int memberId) {
        for (JsonElement e : club.list("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "addressId").equals(addressId) && intOf(a, "memberId") == memberId) {
                return a;
            }
        }
        return null;
    }

    private static JsonArray interestsOf(ClubState.Club club, int memberId) {
        JsonObject values = memberValues(club, memberId);
        JsonArray out = new JsonArray();
        for (JsonElement e : club.list("interests")) {
            JsonObject interest = e.getAsJsonObject().deepCopy();
            for (JsonElement ae : interest.getAsJsonArray("attributes")) {
                JsonObject attribute = ae.getAsJsonObject();
                attribute.add("value", values.get(str(attribute, "attributeId")));
            }
            out.add(interest);
        }
        return out;
    }

    /** The member's interest values (attributeId -> value), made on first use. */
    private static JsonObject memberValues(ClubState.Club club, int memberId) {
        JsonObject all = club.data.has("memberInterestValues") ? club.data.getAsJsonObject("memberInterestValues") : new JsonObject();
        club.data.add("memberInterestValues", all);
        if (!all.has(String.valueOf(memberId))) {
            all.add(String.valueOf(memberId), new JsonObject());
        }
        return all.getAsJsonObject(String.valueOf(memberId));
    }

    /** Why the value does not suit the attribute, or null when it does. */
    private static String invalidValue(JsonObject attribute, String value) {
        String name = str(attribute, "name");
        int type = intOf(attribute, "dataType");
        JsonArray valid = attribute.getAsJsonArray("values");
        try {
            if (type == INTEGER) {
                Integer.parseInt(value.trim());
            } else if (type == DOUBLE) {
                Double.parseDouble(value.trim());
            } else if (type == DATE) {
                SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                f.setLenient(false);
                f.parse(value.trim());
            }
        } catch (NumberFormatException | ParseException e) {
            return "'" + value + "' is not a valid " + name + ".";
        }
        if (valid.size() > 1 && find(valid, "value", value) == null) {
            return "'" + value + "' is not one of the choices for " + name + ".";
        }
        return null;
    }

    private static JsonObject cardsOf(ClubState.Club club, JsonObject m) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : card(club).getAsJsonArray("cards")) {
            JsonObject c = new JsonObject();
            c.addProperty("cardName", str(e.getAsJsonObject(), "cardName"));
            c.addProperty("cardCode", str(e.getAsJsonObject(), "codePrefix") + str(m, "memberNumber"));
            cards.add(c);
        }
        JsonObject out = new JsonObject();
        out.addProperty("memberId", id(m));
        out.addProperty("memberName", fullName(m));
        out.add("scanCards", cards);
        return out;
    }

    private static JsonObject card(ClubState.Club club) {
        return club.section("memberCard").getAsJsonObject();
    }

    private static JsonObject target(ClubState.Club club, JsonObject given) {
        int memberId = intOf(given, "memberId");
        return memberId > 0 ? club.memberById(memberId) : byEncryptedId(club, str(given, "encryptedMemberId"));
    }

    private static JsonObject byEncryptedId(ClubState.Club club, String enc) {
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

    private static int headerMemberId(JsonObject in) {
        return in.has("requestHeader") && in.get("requestHeader").isJsonObject() ? intOf(in.getAsJsonObject("requestHeader"), "memberId") : 0;
    }

    private static JsonObject find(JsonArray list, String field, Object value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    private static String fullName(JsonObject m) {
        return ((str(m, "firstName") == null ? "" : str(m, "firstName")) + " " + (str(m, "lastName") == null ? "" : str(m, "lastName"))).trim();
    }

    private static int id(JsonObject m) {
        return m.get("memberId").getAsInt();
    }

    private static int intOf(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    private static String str(JsonObject o, String name) {
        return ClubState.Club.str(o, name);
    }
}
