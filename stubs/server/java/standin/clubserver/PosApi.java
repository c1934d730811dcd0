// Stand-in for the club's server (test code, not part of the app): the point of sale's open checks.
// A check's grand total is computed from its items, modifiers and check info; a payment
// pays the check in full, keeps the tip and the member's feedback, and later lists show it paid.
// State: the club's "home" section, "checks".
package standin.clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Locale;

final class PosApi {

    /** POST pos/get-member-checks {memberId, siteId}: list of MemberCheck. */
    Envelope memberChecks(Exchange ex) {
        JsonObject in = ex.bodyObject();
        int memberId = in.has("memberId") ? in.get("memberId").getAsInt() : -1;
        if (ex.club.memberById(memberId) == null) {
            return Envelope.fail("No member with id " + memberId + ".");
        }
        int siteId = in.has("siteId") ? in.get("siteId").getAsInt() : 1;
        JsonArray out = new JsonArray();
        for (JsonElement e : HomeApi.array(HomeApi.home(ex.club), "checks")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("memberId").getAsInt() == memberId && (!c.has("siteId") || c.get("siteId").getAsInt() == siteId)) {
                out.add(view(c));
            }
        }
        return Envelope.ok(out, "");
    }

    /** POST pos/do-check-payment {memberId, checkId, tipAmount, surveyFeedback}: true. */
    Envelope payCheck(Exchange ex) {
        JsonObject in = ex.bodyObject();
        int memberId = in.has("memberId") ? in.get("memberId").getAsInt() : -1;
        int checkId = in.has("checkId") ? in.get("checkId").getAsInt() : -1;
        double tip = in.has("tipAmount") && !in.get("tipAmount").isJsonNull() ? in.get("tipAmount").getAsDouble() : 0;
        JsonObject check = null;
        for (JsonElement e : HomeApi.array(HomeApi.home(ex.club), "checks")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("checkId").getAsInt() == checkId && c.get("memberId").getAsInt() == memberId) {
                check = c;
            }
        }
        if (check == null) {
            return Envelope.fail("No open check " + checkId + " for this member.");
        }
        if (tip < 0) {
            return Envelope.fail("The tip cannot be negative.");
        }
        double total = grandTotal(check);
        if (paid(check) >= total) {
            return Envelope.fail("Check #" + check.get("checkDisplayNumber").getAsString() + " is already paid.");
        }
        double due = total - paid(check);
        check.addProperty("paidAmount", total);
        check.addProperty("tipAmount", tip);
        if (in.has("surveyFeedback") && in.get("surveyFeedback").isJsonObject()) {
            check.add("surveyFeedback", in.getAsJsonObject("surveyFeedback").deepCopy());
        }
        return Envelope.ok(true, String.format(Locale.US, "Check #%s paid: $%.2f including a $%.2f tip.",
                check.get("checkDisplayNumber").getAsString(), due + tip, tip));
    }

    /** What the member still owes on all checks. */
    static double amountDue(ClubState.Club club, int memberId) {
        double due = 0;
        for (JsonElement e : HomeApi.array(HomeApi.home(club), "checks")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("memberId").getAsInt() == memberId) {
                due += grandTotal(c) - paid(c);
            }
        }
        return Math.round(due * 100) / 100.0;
    }

    private static JsonObject view(JsonObject c) {
        JsonObject out = c.deepCopy();
        out.remove("memberId");
        out.remove("surveyFeedback");
        out.addProperty("grandTotal", grandTotal(c));
        out.addProperty("paidAmount", paid(c));
        return out;
    }

    private static double paid(JsonObject c) {
        return c.has("paidAmount") ? c.get("paidAmount").getAsDouble() : 0;
    }

    /** Items and modifiers (quantity x price) plus every numeric check info (tax, charges). */
    static double grandTotal(JsonObject c) {
        double total = 0;
        for (JsonElement i : HomeApi.array(c, "checkItems")) {
            JsonObject item = i.getAsJsonObject();
            total += item.get("quantity").getAsDouble() * item.get("price").getAsDouble();
            for (JsonElement m : HomeApi.array(item, "modifiers")) {
                JsonObject mod = m.getAsJsonObject();
                total += mod.get("quantity").getAsDouble() * mod.get("price").getAsDouble();
            }
        }
        for (JsonElement i : HomeApi.array(c, "checkInfo")) {
            try {
                total += Double.parseDouble(i.getAsJsonObject().get("checkInfoValue").getAsString());
            } catch (RuntimeException notANumber) {
                // a text-only line adds nothing
            }
        }
        return Math.round(total * 100) / 100.0;
    }
}
