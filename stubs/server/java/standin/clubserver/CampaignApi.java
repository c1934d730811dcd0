// Stand-in for the club's server (test code, not part of the app): the member's campaign e-mail
// subscriptions (CampaignCategoryFragment). State: the club's "home" section,
// "campaignCategories" and "campaignSubscriptions" (e-mail address -> subscribed category ids).
package standin.clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class CampaignApi {

    /** GET campaign/get-campaign-categories/{memberId}: list of CampaignCategory. */
    Envelope categories(Exchange ex) {
        JsonObject member = ex.club.memberById(ex.intParam("memberId", -1));
        if (member == null) {
            return Envelope.fail("No member with id " + ex.param("memberId") + ".");
        }
        String email = ClubState.Club.str(member, "primaryEmail");
        JsonObject home = HomeApi.home(ex.club);
        JsonArray subscribed = subscriptions(home, email);
        JsonArray out = new JsonArray();
        for (JsonElement e : HomeApi.array(home, "campaignCategories")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("emailAddress", email == null ? "" : email);
            c.addProperty("status", subscribed.contains(c.get("categoryId")) ? 1 : 0);
            out.add(c);
        }
        boolean noEmail = email == null || email.trim().isEmpty();
        return Envelope.ok(out, noEmail ? "Add an e-mail address to your profile to receive the club's campaigns." : "");
    }

    /** POST campaign/update-campaign-category CampaignCategory: true; categoryId 0 sets every category of its emailType. */
    Envelope update(Exchange ex) {
        JsonObject in = ex.bodyObject();
        String email = in.has("emailAddress") && !in.get("emailAddress").isJsonNull() ? in.get("emailAddress").getAsString() : "";
        boolean known = false;
        for (JsonObject m : ex.club.members()) {
            known |= email.equalsIgnoreCase(ClubState.Club.str(m, "primaryEmail"));
        }
        if (!known) {
            return Envelope.fail("No member receives e-mail at '" + email + "'.");
        }
        int categoryId = in.has("categoryId") ? in.get("categoryId").getAsInt() : -1;
        boolean on = in.has("status") && in.get("status").getAsInt() == 1;
        String emailType = in.has("emailType") && !in.get("emailType").isJsonNull() ? in.get("emailType").getAsString() : "";
        JsonObject home = HomeApi.home(ex.club);
        JsonArray subscribed = subscriptions(home, email.toLowerCase());
        int changed = 0;
        for (JsonElement e : HomeApi.array(home, "campaignCategories")) {
            JsonObject c = e.getAsJsonObject();
            boolean match = categoryId == 0 ? emailType.equalsIgnoreCase(ClubState.Club.str(c, "emailType"))
                    : c.get("categoryId").getAsInt() == categoryId;
            if (match) {
                JsonPrimitive id = new JsonPrimitive(c.get("categoryId").getAsInt());
                subscribed.remove(id);
                if (on) {
                    subscribed.add(id);
                }
                changed++;
            }
        }
        if (changed == 0) {
            return Envelope.fail("No campaign category " + categoryId + ".");
        }
        if (!home.has("campaignSubscriptions")) {
            home.add("campaignSubscriptions", new JsonObject());
        }
        home.getAsJsonObject("campaignSubscriptions").add(email.toLowerCase(), subscribed);
        return Envelope.ok(true, "Your campaign choices were saved.");
    }

    private static JsonArray subscriptions(JsonObject home, String email) {
        JsonElement s = home.has("campaignSubscriptions") && email != null
                ? home.getAsJsonObject("campaignSubscriptions").get(email.toLowerCase()) : null;
        return s != null && s.isJsonArray() ? s.getAsJsonArray().deepCopy() : new JsonArray();
    }
}
