// Stand-in for the club's server (test code, not part of the app): the club API of the statements
// and payments: statement properties, recent activity and member minimums, month statements,
// a transaction's record, credit books; payment properties, stored payment instruments, card types
// and bank account types, the amounts due, surcharges, paying them, adding a card (Luhn-checked)
// or an ACH/EFT bank account (routing number checked). State: the club's "statements" section of
// club-data.json. A payment is stored there: the amounts due drop by it and the recent activity
// lists it, so the balance shows paid. An account added for one payment only (card doNotUse,
// ACH scope 2) is not listed among the stored instruments.
package standin.clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

final class StatementsApi {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    static final int TYPE_PAYMENT = 9;
    static final int INSTRUMENT_BANK_ACCOUNT = 2;

    // ---- properties and lookups ----

    Envelope statementProperties(Exchange ex) {
        return Envelope.ok(section(ex).get("statementProperties").deepCopy(), "");
    }

    Envelope paymentProperties(Exchange ex) {
        JsonObject p = section(ex).get("paymentProperties").deepCopy().getAsJsonObject();
        JsonArray dates = new JsonArray();
        for (int d = 0; d < 3; d++) {
            dates.add(LocalDate.now().plusDays(d).format(DATE));
        }
        p.add("paymentDates", dates);
        return Envelope.ok(p, "");
    }

    Envelope creditCardTypes(Exchange ex) {
        return Envelope.ok(section(ex).get("creditCardTypes").deepCopy(), "");
    }

    Envelope bankAccountTypes(Exchange ex) {
        return Envelope.ok(section(ex).get("bankAccountTypes").deepCopy(), "");
    }

    // ---- statements ----

    /** The month statements of the member: their dates, newest first. */
    Envelope statementDates(Exchange ex) {
        List<JsonObject> statements = new ArrayList<>();
        for (JsonObject s : list(section(ex), "statements")) {
            if (intOf(s, "memberId", 0) == ex.intParam("memberId", 0)) {
                statements.add(s);
            }
        }
        statements.sort((a, b) -> date(b, "statementDate").compareTo(date(a, "statementDate")));
        JsonArray out = new JsonArray();
        for (JsonObject s : statements) {
            JsonObject d = new JsonObject();
            d.add("statementDate", s.get("statementDate"));
            out.add(d);
        }
        return Envelope.ok(out, "");
    }

    Envelope statement(Exchange ex) {
        JsonObject s = statementOf(ex, ex.intParam("memberId", 0), ex.param("statementDate"));
        return s == null ? Envelope.fail("No statement for that date.") : Envelope.ok(s, "");
    }

    /** The statement as a document (Base64 text), with the print option asked for. */
    Envelope statementBytes(Exchange ex) {
        JsonObject c = ex.bodyObject();
        JsonObject s = statementOf(ex, intOf(c, "memberId", 0), str(c, "statementDate"));
        if (s == null) {
            return Envelope.fail("No statement for that date.");
        }
        StringBuilder text = new StringBuilder("Statement " + str(s, "statementDate") + "\n");
        for (JsonElement t : s.getAsJsonArray("statementTransactions")) {
            JsonObject o = t.getAsJsonObject();
            text.append(str(o, "transactionDate")).append(' ').append(str(o, "transDesc1")).append(' ')
                    .append(String.format(Locale.US, "%.2f", o.get("totalAmount").getAsDouble())).append('\n');
        }
        text.append(String.format(Locale.US, "Amount due %.2f%n", s.get("amountDue").getAsDouble()));
        return Envelope.ok(Base64.getEncoder().encodeToString(text.toString().getBytes(StandardCharsets.UTF_8)), "");
    }

    /** Since the last statement: its amount due brought forward, the new charges and the payments made. */
    Envelope recentActivity(Exchange ex) {
        int memberId = ex.intParam("memberId", 0);
        JsonObject last = null;
        for (JsonObject s : list(section(ex), "statements")) {
            if (intOf(s, "memberId", 0) == memberId && (last == null || date(s, "statementDate").isAfter(date(last, "statementDate")))) {
                last = s;
            }
        }
        JsonObject recent = new JsonObject();
        double forward = last == null ? 0 : total(last);
        JsonArray lines = new JsonArray();
        for (JsonObject t : list(section(ex), "recentTransactions")) {
            if (intOf(t, "memberId", 0) == memberId) {
                lines.add(line(t));
            }
        }
        recent.addProperty("balanceForward", forward);
        recent.add("statementTransactions", lines);
        recent.addProperty("amountDue", forward + sum(lines));
        return Envelope.ok(recent, "");
    }

    Envelope recentMinimums(Exchange ex) {
        JsonArray out = new JsonArray();
        for (JsonObject m : list(section(ex), "minimums")) {
            if (intOf(m, "memberId", 0) == ex.intParam("memberId", 0)) {
                JsonObject o = m.deepCopy();
                o.addProperty("remaining", Math.max(0, m.get("obligation").getAsDouble() - m.get("used").getAsDouble()));
                out.add(o);
            }
        }
        return Envelope.ok(out, "");
    }

    /** MemberCreditBookSearchCriteria: the member's books (and its dependants'), issued on or after issueDate. */
    Envelope creditBooks(Exchange ex) {
        JsonObject c = ex.bodyObject();
        int memberId = intOf(c, "memberId", 0);
        boolean dependants = c.has("includeDependentsBooks") && c.get("includeDependentsBooks").getAsBoolean();
        String from = str(c, "issueDate");
        JsonArray out = new JsonArray();
        for (JsonObject b : list(section(ex), "creditBooks")) {
            JsonObject owner = ex.club.memberById(intOf(b, "memberId", 0));
            boolean mine = intOf(b, "memberId", 0) == memberId
                    || (dependants && owner != null && intOf(owner, "parentId", 0) == memberId);
            if (!mine || (from != null && !from.isEmpty() && date(b, "issueDate").isBefore(LocalDate.parse(from, DATE)))) {
                continue;
            }
            JsonObject o = b.deepCopy();
            o.addProperty("memberName", owner == null ? "" : str(owner, "firstName") + " " + str(owner, "lastName"));
            o.addProperty("remaining", b.get("issueAmount").getAsDouble() - b.get("usedAmount").getAsDouble());
            out.add(o);
        }
        return Envelope.ok(out, "");
    }

    /** The record behind a statement transaction ({id} is its reference id). */
    Envelope record(Exchange ex) {
        JsonObject r = byId(list(section(ex), "records"), "referenceId", ex.intParam("id", 0));
        return r == null ? Envelope.fail("No such transaction.") : Envelope.ok(r.deepCopy(), "");
    }

    Envelope paymentRecord(Exchange ex) {
        JsonObject p = byId(list(section(ex), "payments"), "paymentId", ex.intParam("id", 0));
        return p == null ? Envelope.fail("No such payment.") : Envelope.ok(p.deepCopy(), "");
    }

    // ---- payments ----

    /** The member's stored instruments (not those added for one payment only). */
    Envelope instruments(Exchange ex) {
        JsonArray out = new JsonArray();
        for (JsonObject i : list(section(ex), "instruments")) {
            if (intOf(i, "memberId", 0) == ex.intParam("memberId", 0) && !(i.has("oneTime") && i.get("oneTime").getAsBoolean())) {
                out.add(i.deepCopy());
            }
        }
        return Envelope.ok(out, "");
    }

    /** What the member owes on each receivable type, less what was paid. */
    Envelope duePayments(Exchange ex) {
        return Envelope.ok(due(ex, ex.intParam("accountId", 0)), "");
    }

    Envelope surcharges(Exchange ex) {
        JsonObject group = ex.bodyObject();
        String refusal = refusal(ex, group);
        if (refusal != null) {
            return Envelope.fail(refusal);
        }
        double percent = surchargePercent(ex, group.getAsJsonObject("paymentInstrument"));
        JsonArray rows = new JsonArray();
        double total = 0;
        double totalSurcharge = 0;
        for (JsonElement e : group.getAsJsonArray("payments")) {
            JsonObject p = e.getAsJsonObject();
            double amount = p.get("amount").getAsDouble();
            double surcharge = Math.round(amount * percent) / 100.0;
            JsonObject row = new JsonObject();
            row.addProperty("receivableType", str(p.getAsJsonObject("receivableType"), "name"));
            row.addProperty("amount", amount);
            row.addProperty("surchargeAmount", surcharge);
            rows.add(row);
            total += amount;
            totalSurcharge += surcharge;
        }
        JsonObject out = new JsonObject();
        out.add("surcharges", rows);
        out.addProperty("totalAmount", total);
        out.addProperty("totalSurcharge", totalSurcharge);
        return Envelope.ok(out, "");
    }

    /** Pays the group: each payment is stored and listed on the recent activity. */
    Envelope processPayments(Exchange ex) {
        JsonObject group = ex.bodyObject();
        String refusal = refusal(ex, group);
        if (refusal != null) {
            return Envelope.fail(refusal);
        }
        JsonObject instrument = instrument(ex, intOf(group.getAsJsonObject("paymentInstrument"), "instrumentId", 0));
        JsonObject statements = section(ex);
        for (JsonElement e : group.getAsJsonArray("payments")) {
            JsonObject p = e.getAsJsonObject();
            int paymentId = nextId(list(statements, "payments"), "paymentId", 7001);
            JsonObject stored = new JsonObject();
            stored.addProperty("paymentId", paymentId);
            stored.addProperty("memberId", intOf(p, "memberId", 0));
            stored.add("receivableType", p.get("receivableType"));
            stored.addProperty("amount", p.get("amount").getAsDouble());
            stored.addProperty("paymentDate", str(p, "paymentDate") != null ? str(p, "paymentDate") : LocalDate.now().format(DATE));
            stored.addProperty("paymentSource", intOf(p, "paymentSource", 0));
            stored.addProperty("instrumentName", str(instrument, "instrumentName"));
            statements.getAsJsonArray("payments").add(stored);
            JsonObject line = new JsonObject();
            line.addProperty("memberId", intOf(p, "memberId", 0));
            line.addProperty("transactionDate", str(stored, "paymentDate"));
            line.addProperty("transactionType", TYPE_PAYMENT);
            line.addProperty("referenceId", paymentId);
            line.addProperty("transDesc1", "Payment - " + str(instrument, "instrumentName"));
            line.addProperty("amount", -p.get("amount").getAsDouble());
            statements.getAsJsonArray("recentTransactions").add(line);
        }
        return Envelope.ok(instrument.deepCopy(), "Payment of " + String.format(Locale.US, "%.2f", sumOf(group)) + " received. Thank you.");
    }

    /** MemberCreditCardAccount: a known card type, a number that passes the Luhn check, an expiry not past. */
    Envelope createCard(Exchange ex) {
        JsonObject c = ex.bodyObject();
        JsonObject a = c.getAsJsonObject("account");
        if (a == null) {
            return Envelope.fail("The card is missing.");
        }
        JsonObject type = byId(list(section(ex), "creditCardTypes"), "creditCardTypeId", intOf(a, "accountType", -1));
        String number = str(a, "accountNumber") == null ? "" : str(a, "accountNumber").replaceAll("\\s", "");
        if (type == null) {
            return Envelope.fail("Please select credit card type");
        }
        if (!luhn(number)) {
            return Envelope.fail("The card number is not valid.");
        }
        int month = intOf(a, "expiryMonth", 0);
        int year = intOf(a, "expiryYear", 0);
        if (month < 1 || month > 12 || YearMonth.of(year, month).isBefore(YearMonth.now())) {
            return Envelope.fail("The card has expired.");
        }
        String cvv = a.has("cvvCode") && !a.get("cvvCode").isJsonNull() ? a.get("cvvCode").getAsString() : "";
        if (cvv.length() < 3 || cvv.length() > 4) {
            return Envelope.fail("The security code is not valid.");
        }
        boolean oneTime = a.has("doNotUse") && a.get("doNotUse").getAsBoolean();
        return Envelope.ok(addInstrument(ex, intOf(c, "memberId", 0), 1,
                str(type, "creditCardTypeName") + " ending " + number.substring(number.length() - 4), oneTime), "The card was added.");
    }

    /** MemberACHAccount: a known account type, a 9-digit routing number with a valid check digit, an account number. */
    Envelope createAch(Exchange ex) {
        JsonObject c = ex.bodyObject();
        JsonObject a = c.getAsJsonObject("account");
        if (a == null) {
            return Envelope.fail("The bank account is missing.");
        }
        if (byId(list(section(ex), "bankAccountTypes"), "bankAccountTypeId", intOf(a, "accountType", -1)) == null) {
            return Envelope.fail("Please select the account type.");
        }
        String routing = str(a, "routingNumber") == null ? "" : str(a, "routingNumber");
        if (!routing.matches("\\d{9}") || !abaChecksum(routing)) {
            return Envelope.fail("The routing number is not valid.");
        }
        String account = str(a, "accountNumber") == null ? "" : str(a, "accountNumber");
        if (!account.matches("\\d{4,17}")) {
            return Envelope.fail("The account number is not valid.");
        }
        return Envelope.ok(addInstrument(ex, intOf(c, "memberId", 0), INSTRUMENT_BANK_ACCOUNT,
                str(a, "bankName") + " ending " + account.substring(account.length() - 4), intOf(c, "scope", 1) == 2),
                "The bank account was added.");
    }

    // ---- rules ----

    static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    static boolean abaChecksum(String routing) {
        int[] w = {3, 7, 1};
        int sum = 0;
        for (int i = 0; i < 9; i++) {
            sum += (routing.charAt(i) - '0') * w[i % 3];
        }
        return sum % 10 == 0;
    }

    /** Why the group cannot be paid, or null: an instrument of the member, amounts above 0 and not above what is due. */
    private String refusal(Exchange ex, JsonObject group) {
        JsonObject pi = group.getAsJsonObject("paymentInstrument");
        JsonArray payments = group.getAsJsonArray("payments");
        if (payments == null || payments.size() == 0) {
            return "Please enter an amount to pay.";
        }
        int memberId = intOf(payments.get(0).getAsJsonObject(), "memberId", 0);
        JsonObject instrument = pi == null ? null : instrument(ex, intOf(pi, "instrumentId", 0));
        if (instrument == null || intOf(instrument, "memberId", 0) != memberId) {
            return "Please select a payment method.";
        }
        JsonArray due = due(ex, memberId);
        for (JsonElement e : payments) {
            JsonObject p = e.getAsJsonObject();
            double amount = p.has("amount") && !p.get("amount").isJsonNull() ? p.get("amount").getAsDouble() : 0;
            int type = intOf(p.getAsJsonObject("receivableType"), "id", 0);
            double owed = 0;
            for (JsonElement d : due) {
                if (intOf(d.getAsJsonObject().getAsJsonObject("receivableType"), "id", -1) == type) {
                    owed = d.getAsJsonObject().get("amount").getAsDouble();
                }
            }
            if (amount <= 0 || amount > owed + 0.005) {
                return "The amount must be above 0 and not more than the amount due.";
            }
        }
        return null;
    }

    private JsonArray due(Exchange ex, int memberId) {
        JsonArray out = new JsonArray();
        for (JsonObject r : list(section(ex), "receivables")) {
            if (intOf(r, "memberId", 0) != memberId) {
                continue;
            }
            double owed = r.get("amount").getAsDouble();
            int type = intOf(r.getAsJsonObject("receivableType"), "id", 0);
            for (JsonObject p : list(section(ex), "payments")) {
                if (intOf(p, "memberId", 0) == memberId && intOf(p.getAsJsonObject("receivableType"), "id", -1) == type) {
                    owed -= p.get("amount").getAsDouble();
                }
            }
            JsonObject o = r.deepCopy();
            o.addProperty("amount", Math.round(owed * 100) / 100.0);
            out.add(o);
        }
        return out;
    }

    private double surchargePercent(Exchange ex, JsonObject pi) {
        JsonObject instrument = instrument(ex, intOf(pi, "instrumentId", 0));
        JsonObject rates = section(ex).getAsJsonObject("surchargePercent");
        String key = Integer.toString(intOf(instrument, "typeId", 1));
        return rates.has(key) ? rates.get(key).getAsDouble() : 0;
    }

    private JsonObject addInstrument(Exchange ex, int memberId, int typeId, String name, boolean oneTime) {
        JsonArray all = section(ex).getAsJsonArray("instruments");
        JsonObject i = new JsonObject();
        i.addProperty("instrumentId", nextId(list(section(ex), "instruments"), "instrumentId", 8001));
        i.addProperty("memberId", memberId);
        i.addProperty("typeId", typeId);
        i.addProperty("instrumentName", name);
        i.addProperty("defaultAccount", false);
        i.addProperty("oneTime", oneTime);
        all.add(i);
        return i.deepCopy();
    }

    // ---- state ----

    private static JsonObject section(Exchange ex) {
        JsonObject s = ex.club.section("statements").getAsJsonObject();
        for (String name : new String[]{"payments", "recentTransactions", "instruments"}) {
            if (!s.has(name)) {
                s.add(name, new JsonArray());
            }
        }
        return s;
    }

    private JsonObject instrument(Exchange ex, int instrumentId) {
        return byId(list(section(ex), "instruments"), "instrumentId", instrumentId);
    }

    /** The member's statement of that date: its lines with their totals, and the amount due. */
    private JsonObject statementOf(Exchange ex, int memberId, String statementDate) {
        for (JsonObject s : list(section(ex), "statements")) {
            if (intOf(s, "memberId", 0) == memberId && str(s, "statementDate").equals(statementDate)) {
                JsonObject out = new JsonObject();
                out.add("statementDate", s.get("statementDate"));
                out.add("balanceForward", s.get("balanceForward"));
                JsonArray lines = new JsonArray();
                for (JsonElement t : s.getAsJsonArray("transactions")) {
                    lines.add(line(t.getAsJsonObject()));
                }
                out.add("statementTransactions", lines);
                out.addProperty("amountDue", total(s));
                out.add("messages", s.has("messages") ? s.get("messages").deepCopy() : new JsonArray());
                return out;
            }
        }
        return null;
    }

    private static JsonObject line(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.remove("memberId");
        o.addProperty("rowDisplayType", 4);
        o.addProperty("totalAmount", t.get("amount").getAsDouble());
        if (!o.has("referenceId")) {
            o.addProperty("referenceId", -1);
        }
        return o;
    }

    private static double total(JsonObject statement) {
        double t = statement.get("balanceForward").getAsDouble();
        for (JsonElement e : statement.getAsJsonArray("transactions")) {
            t += e.getAsJsonObject().get("amount").getAsDouble();
        }
        return Math.round(t * 100) / 100.0;
    }

    private static double sum(JsonArray lines) {
        double t = 0;
        for (JsonElement e : lines) {
            t += e.getAsJsonObject().get("amount").getAsDouble();
        }
        return Math.round(t * 100) / 100.0;
    }

    private static double sumOf(JsonObject group) {
        double t = 0;
        for (JsonElement e : group.getAsJsonArray("payments")) {
            t += e.getAsJsonObject().get("amount").getAsDouble();
        }
        return t;
    }

    private static LocalDate date(JsonObject o, String name) {
        return LocalDate.parse(str(o, name), DATE);
    }

    private static int nextId(List<JsonObject> items, String name, int first) {
        int next = first;
        for (JsonObject o : items) {
            next = Math.max(next, intOf(o, name, 0) + 1);
        }
        return next;
    }

    private static JsonObject byId(List<JsonObject> items, String name, int id) {
        for (JsonObject o : items) {
            if (intOf(o, name, Integer.MIN_VALUE) == id) {
                return o;
            }
        }
        return null;
    }

    private static List<JsonObject> list(JsonObject o, String name) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(name)) {
            for (JsonElement e : o.getAsJsonArray(name)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static int intOf(JsonObject o, String name, int fallback) {
        JsonElement e = o == null ? null : o.get(name);
        try {
            return e == null || e.isJsonNull() ? fallback : e.getAsInt();
        } catch (RuntimeException x) {
            return fallback;
        }
    }

    private static String str(JsonObject o, String name) {
        return ClubState.Club.str(o, name);
    }
}
