// Stand-in for the club's server (test code, not part of the app): the club API of the events part:
// upcoming events (list, pages, filters, types, locations), an event's details with its schedules
// and seatings, the event site's properties, quick select, attendee validation and add-on charges,
// and reservations (create, edit, list, cancel). State: the club's "events" section of
// club-data.json; schedule dates are given as days from today ("dayOffset") or as a date ("date",
// MM/dd/yyyy, the calendar's events) and become MM/dd/yyyy. An upcoming event's scheduleDescription
// reads "October 5 to October 6, 07:00 PM to 10:00 PM": its days, then its first schedule's seating times.
// A reservation made here is stored in that section, so later lists and details show it, and the
// member's reservations (my reservations, the calendar) list it.
package standin.clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class EventsApi {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MMMM d", Locale.US);
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", Locale.US);
    static final int PAGE_SIZE = 25;

    // ---- lookups ----

    Envelope properties(Exchange ex) {
        return Envelope.ok(events(ex).get("properties").deepCopy(), "");
    }

    Envelope eventTypes(Exchange ex) {
        return Envelope.ok(events(ex).get("types").deepCopy(), "");
    }

    Envelope locations(Exchange ex) {
        return Envelope.ok(events(ex).get("locations").deepCopy(), "");
    }

    /** event/get-event-properties/{siteId}: the site's labels and reservation settings. */
    Envelope siteProperties(Exchange ex) {
        return Envelope.ok(events(ex).get("siteProperties").deepCopy(), "");
    }

    // ---- upcoming events ----

    /** The member's upcoming events (all of them). */
    Envelope upcoming(Exchange ex) {
        return Envelope.ok(upcomingList(ex, ex.intParam("memberId", 0), null, 0, Integer.MAX_VALUE), "");
    }

    /**
     * One page of the member's upcoming events: dataFrom 0 is the first page, else the index of the last
     * event the app holds (it asks 0, 24, 49, …), the page starting after it.
     */
    Envelope upcomingPage(Exchange ex) {
        int dataFrom = Math.max(0, ex.intParam("dataFrom", 0));
        return Envelope.ok(upcomingList(ex, ex.intParam("memberId", 0), null, dataFrom == 0 ? 0 : dataFrom + 1, PAGE_SIZE), "");
    }

    /** UpcomingEventCriteria: title (3 letters or more, any part), location, type, from/to date; null = any. */
    Envelope filtered(Exchange ex) {
        JsonObject c = ex.bodyObject();
        JsonArray out = upcomingList(ex, intOf(c, "memberId", 0), c, 0, Integer.MAX_VALUE);
        return Envelope.ok(out, out.size() == 0 ? "No events match the search." : "");
    }

    private JsonArray upcomingList(Exchange ex, int memberId, JsonObject criteria, int from, int count) {
        JsonArray out = new JsonArray();
        LocalDate today = LocalDate.now();
        int index = 0;
        for (JsonObject e : list(events(ex), "list")) {
            LocalDate first = date(e, true);
            LocalDate last = date(e, false);
            if (last.isBefore(today) || !matches(e, first, last, criteria)) {
                continue;
            }
            if (index++ < from || out.size() >= count) {
                continue;
            }
            JsonObject u = new JsonObject();
            for (String k : new String[]{"eventId", "moduleId", "name", "description", "locationName"}) {
                u.add(k, e.get(k));
            }
            JsonArray seatings = e.getAsJsonArray("schedules").get(0).getAsJsonObject().getAsJsonArray("seatings");
            u.addProperty("scheduleDescription", (first.equals(last) ? first.format(DAY) : first.format(DAY) + " to " + last.format(DAY))
                    + ", " + str(seatings.get(0).getAsJsonObject(), "startTime") + " to " + str(seatings.get(seatings.size() - 1).getAsJsonObject(), "endTime"));
            int reservations = 0;
            String status = "";
            for (JsonObject r : reservationsOf(ex, e.get("eventId").getAsInt())) {
                if (intOf(r, "memberId", 0) == memberId) {
                    reservations++;
                    status = str(r, "status");
                }
            }
            u.addProperty("reservationCount", reservations);
            u.addProperty("reservationStatus", reservations == 0 ? "Reserve" : reservations == 1 ? status : reservations + " Reservations");
            out.add(u);
        }
        return out;
    }

    private static boolean matches(JsonObject e, LocalDate first, LocalDate last, JsonObject c) {
        if (c == null) {
            return true;
        }
        String title = str(c, "eventTitle");
        if (title != null && !str(e, "name").toLowerCase(Locale.US).contains(title.toLowerCase(Locale.US))) {
            return false;
        }
        if (c.has("eventLocationId") && !c.get("eventLocationId").isJsonNull() && intOf(c, "eventLocationId", 0) != intOf(e, "locationId", 0)) {
            return false;
        }
        if (c.has("eventType") && !c.get("eventType").isJsonNull() && intOf(c, "eventType", 0) != intOf(e, "eventTypeId", 0)) {
            return false;
        }
        String fromDate = str(c, "fromDate");
        String toDate = str(c, "toDate");
        return (fromDate == null || !last.isBefore(LocalDate.parse(fromDate, DATE)))
                && (toDate == null || !first.isAfter(LocalDate.parse(toDate, DATE)));
    }

    // ---- an event ----

    /** event/get-event-detail-extended/{siteId}/{eventId}: the event with its seatings' availability and reservations. */
    Envelope detail(Exchange ex) {
        JsonObject e = event(ex, ex.intParam("eventId", 0));
        return e == null ? Envelope.fail("This event is no longer available.") : Envelope.ok(eventView(ex, e), "");
    }

    /** event/get-event-by-reservation-id/{memberId}/{reservationId}: the event a reservation belongs to. */
    Envelope eventByReservation(Exchange ex) {
        JsonObject r = reservation(ex, ex.intParam("reservationId", 0));
        if (r == null) {
            return Envelope.fail("No such reservation.");
        }
        JsonObject e = event(ex, intOf(r, "eventId", 0));
        return e == null ? Envelope.fail("This event is no longer available.") : Envelope.ok(eventView(ex, e), "");
    }

    private JsonObject eventView(Exchange ex, JsonObject e) {
        JsonObject v = e.deepCopy();
        int eventId = intOf(e, "eventId", 0);
        JsonObject publish = v.getAsJsonObject("publishSchedule");
        LocalDate first = date(e, true);
        publish.addProperty("publishStartDate", LocalDate.now().format(DATE));
        publish.addProperty("publishEndDate", first.format(DATE));
        publish.addProperty("cancellationDate", cutOff(e).format(DATE_TIME));
        v.addProperty("date", first.format(DATE));
        for (JsonElement se : v.getAsJsonArray("schedules")) {
            JsonObject s = se.getAsJsonObject();
            s.addProperty("eventDate", day(s).format(DATE));
            s.addProperty("selected", true); // every day is offered selected; the details screen counts and toggles them
            for (JsonElement te : s.getAsJsonArray("seatings")) {
                JsonObject t = te.getAsJsonObject();
                int seatingId = intOf(t, "seatingId", 0);
                JsonArray onSeating = new JsonArray();
                for (JsonObject r : reservationsOf(ex, eventId)) {
                    if (contains(r.getAsJsonArray("seatingIds"), seatingId)) {
                        JsonObject copy = r.deepCopy();
                        for (JsonElement ae : copy.getAsJsonArray("attendees")) {
                            named(ex, ae.getAsJsonObject());
                        }
                        onSeating.add(copy);
                    }
                }
                t.addProperty("scheduleId", intOf(s, "scheduleId", 0));
                t.addProperty("totalAvailableGuests", available(ex, e, t, 0));
                t.add("reservations", onSeating);
            }
        }
        JsonArray limits = v.has("reservationLimits") ? v.getAsJsonArray("reservationLimits") : new JsonArray();
        for (JsonElement le : limits) {
            JsonObject l = le.getAsJsonObject();
            l.addProperty("reservedCount", typeCount(ex, eventId, intOf(l, "memberTypeId", 0), 0));
        }
        return v;
    }

    // ---- attendees ----

    /** event/get-quick-select-of-event-extended/{eventId}/{memberId}: the member first, then the club's other active members. */
    Envelope quickSelect(Exchange ex) {
        int memberId = ex.intParam("memberId", 0);
        JsonArray out = new JsonArray();
        JsonObject self = ex.club.memberById(memberId);
        if (self != null) {
            out.add(attendee(self));
        }
        for (JsonObject m : ex.club.members()) {
            if (m != self && "Active".equalsIgnoreCase(str(m, "status"))) {
                out.add(attendee(m));
            }
        }
        return Envelope.ok(out, "");
    }

    /** member/get-event-reservation-members: a page (pageSize, pageNumber from 0) of the club's active members whose name or number holds the query. */
    Envelope members(Exchange ex) {
        JsonObject in = ex.bodyObject();
        return Envelope.ok(ReservationsApi.memberPage(ex.club, str(in, "query"), 0, intOf(in, "pageSize", 0), intOf(in, "pageNumber", 0)), "");
    }

    /** Checks the last attendee of the reservation: an active member, within its member type's limit; seats left or the wait list. */
    Envelope validateAttendee(Exchange ex) {
        JsonObject in = ex.bodyObject();
        JsonObject e = event(ex, intOf(in, "eventId", 0));
        if (e == null) {
            return Envelope.fail("This event is no longer available.");
        }
        JsonArray attendees = in.has("attendees") && in.get("attendees").isJsonArray() ? in.getAsJsonArray("attendees") : new JsonArray();
        JsonObject wrapper = new JsonObject();
        wrapper.add("addonCharge", addonCharge(e, attendees));
        if (attendees.size() == 0) {
            return Envelope.ok(wrapper, "");
        }
        JsonObject a = attendees.get(attendees.size() - 1).getAsJsonObject().deepCopy();
        String refusal = refusal(ex, e, a, attendees, intOf(in, "reservationId", 0));
        if (refusal != null) {
            wrapper.add("message", message(2, refusal));
            return Envelope.ok(wrapper, "");
        }
        boolean seats = true;
        for (JsonObject t : seatingsOf(e, in)) {
            seats &= available(ex, e, t, intOf(in, "reservationId", 0)) >= attendees.size();
        }
        if (!seats && !e.getAsJsonObject("publishSchedule").get("allowWaitList").getAsBoolean()) {
            wrapper.add("message", message(2, "No seats are left for " + str(e, "name") + "."));
            return Envelope.ok(wrapper, "");
        }
        a.addProperty("guestStatus", seats ? "U" : "W");
        a.addProperty("validatedAttendee", true);
        named(ex, a);
        if (intOf(a, "memberId", 0) <= 0 && (!a.has("memberTypeId") || a.get("memberTypeId").isJsonNull())) {
            // a guest is of the club's guest member type (type 2)
            for (JsonElement t : ex.club.list("memberTypes")) {
                if (intOf(t.getAsJsonObject(), "type", 0) == 2) {
                    a.addProperty("memberTypeId", intOf(t.getAsJsonObject(), "memberTypeId", 0));
                    break;
                }
            }
        }
        if (!a.has("items") || !a.get("items").isJsonArray()) {
            // the event's sales items offered to the new attendee (its head count item chosen); none when it sells none
            a.add("items", e.has("salesItems") ? e.getAsJsonArray("salesItems").deepCopy() : new JsonArray());
        }
        wrapper.add("attendee", a);
        wrapper.add("message", message(0, null));
        return Envelope.ok(wrapper, "");
    }

    /** A club member's attendee takes the name the party list shows for him (EventsAttendeesBinderExtended's tagName). */
    private static void named(Exchange ex, JsonObject a) {
        JsonObject member = ex.club.memberById(intOf(a, "memberId", 0));
        if (member != null && (!a.has("tagName") || a.get("tagName").isJsonNull())) {
            a.addProperty("tagName", str(member, "lastName") + ", " + str(member, "firstName"));
        }
    }

    /**
     * The validation's verdict as the reservation screen reads it: type 0 adds the attendee, 2
     * (a restriction) shows the messages and adds nothing.
     */
    private static JsonObject message(int type, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("messageType", type);
        JsonArray messages = new JsonArray();
        if (text != null) {
            messages.add(text);
        }
        m.add("messages", messages);
        return m;
    }

    Envelope addOnCharges(Exchange ex) {
        JsonObject in = ex.bodyObject();
        JsonObject e = event(ex, intOf(in, "eventId", 0));
        if (e == null) {
            return Envelope.fail("This event is no longer available.");
        }
        return Envelope.ok(addonCharge(e, in.has("attendees") && in.get("attendees").isJsonArray() ? in.getAsJsonArray("attendees") : new JsonArray()), "");
    }

    // ---- reservations ----

    /** event/create-member-event-reservation: a new reservation (reservationId 0) or an edit of the member's own one. */
    Envelope save(Exchange ex) {
        JsonObject in = ex.bodyObject();
        JsonObject e = event(ex, intOf(in, "eventId", 0));
        if (e == null) {
            return Envelope.fail("This event is no longer available.");
        }
        JsonArray attendees = in.has("attendees") && in.get("attendees").isJsonArray() ? in.getAsJsonArray("attendees") : new JsonArray();
        JsonArray seatingIds = in.has("seatingIds") && in.get("seatingIds").isJsonArray() ? in.getAsJsonArray("seatingIds") : new JsonArray();
        if (attendees.size() == 0) {
            return Envelope.fail("Please add at least one attendee.");
        }
        if (seatingIds.size() == 0 || seatingsOf(e, in).size() != seatingIds.size()) {
            return Envelope.fail("Please select a session of " + str(e, "name") + ".");
        }
        JsonObject g = e.getAsJsonObject("guideline");
        if (attendees.size() < intOf(g, "minHeadCounts", 0)) {
            return Envelope.fail("Party size cannot be less than " + intOf(g, "minHeadCounts", 0) + ".");
        }
        if (intOf(g, "maxHeadCounts", 0) > 0 && attendees.size() > intOf(g, "maxHeadCounts", 0)) {
            return Envelope.fail("Party size cannot be more than " + intOf(g, "maxHeadCounts", 0) + ".");
        }
        int memberId = memberOf(ex, attendees);
        int reservationId = intOf(in, "reservationId", 0);
        JsonObject existing = reservationId > 0 ? reservation(ex, reservationId) : null;
        if (reservationId > 0 && (existing == null || intOf(existing, "memberId", 0) != memberId)) {
            return Envelope.fail("No such reservation of yours.");
        }
        for (JsonElement ae : attendees) {
            String refusal = refusal(ex, e, ae.getAsJsonObject(), attendees, reservationId);
            if (refusal != null) {
                return Envelope.fail(refusal);
            }
        }
        boolean seats = true;
        for (JsonObject t : seatingsOf(e, in)) {
            seats &= available(ex, e, t, reservationId) >= attendees.size();
        }
        if (!seats && !e.getAsJsonObject("publishSchedule").get("allowWaitList").getAsBoolean()) {
            return Envelope.fail("No seats are left for " + str(e, "name") + ".");
        }
        JsonObject events = events(ex);
        JsonObject r = existing != null ? existing : new JsonObject();
        if (existing == null) {
            reservationId = intOf(events, "nextReservationId", 1);
            events.addProperty("nextReservationId", reservationId + 1);
            r.addProperty("reservationId", reservationId);
            r.addProperty("parentReservationId", 0);
            r.addProperty("eventId", intOf(e, "eventId", 0));
            r.addProperty("memberId", memberId);
            r.addProperty("reservationCreationDate", LocalDateTime.now().format(DATE_TIME));
            events.getAsJsonArray("reservations").add(r);
        }
        r.addProperty("status", seats ? "Reserved" : "Waiting");
        r.add("attendees", attendees.deepCopy());
        r.add("seatingIds", seatingIds.deepCopy());
        for (String k : new String[]{"scheduleIds", "questionAnswersList", "comments", "reservationPublished"}) {
            if (in.has(k)) {
                r.add(k, in.get(k).deepCopy());
            }
        }
        // the answers as the app reads them back: a chosen option by its name
        answerNames(e, r);
        for (JsonElement ae : r.getAsJsonArray("attendees")) {
            answerNames(e, ae.getAsJsonObject());
        }
        r.add("addonCharge", addonCharge(e, attendees));
        r.addProperty("allowCancelReservation", true);
        r.addProperty("editableReservation", true);
        JsonObject saved = new JsonObject();
        saved.addProperty("reservationId", reservationId);
        JsonObject ev = new JsonObject();
        ev.add("eventId", e.get("eventId"));
        ev.add("name", e.get("name"));
        saved.add("event", ev);
        String what = seats ? "is confirmed" : "is on the wait list";
        return Envelope.ok(saved, "Your reservation for " + str(e, "name") + (existing != null ? " has been updated and " : " ") + what + ".");
    }

    /** The holder's questionAnswersList with each option id of a select question (comma-separated for several) as the option's name. */
    private static void answerNames(JsonObject e, JsonObject holder) {
        for (JsonObject answer : list(holder, "questionAnswersList")) {
            for (JsonObject q : list(e, "questions")) {
                if (intOf(q, "questionId", 0) == intOf(answer, "questionId", 0) && q.has("questionOptions") && str(answer, "answer") != null) {
                    List<String> names = new ArrayList<>();
                    for (String id : str(answer, "answer").split(",")) {
                        String name = id;
                        for (JsonObject o : list(q, "questionOptions")) {
                            if (id.equals(String.valueOf(intOf(o, "id", 0)))) {
                                name = str(o, "name");
                            }
                        }
                        names.add(name);
                    }
                    answer.addProperty("answer", String.join(",", names));
                }
            }
        }
    }

    /** event/get-reservations-list: the reservations on the given seatings of the event (each by its id), with their attendees. */
    Envelope reservationsList(Exchange ex) {
        JsonObject in = ex.bodyObject();
        int eventId = intOf(in, "eventId", 0);
        JsonObject e = event(ex, eventId);
        if (e == null) {
            return Envelope.fail("This event is no longer available.");
        }
        JsonArray seatingIds = in.has("seatingIds") && in.get("seatingIds").isJsonArray() ? in.getAsJsonArray("seatingIds") : new JsonArray();
        JsonArray out = new JsonArray();
        for (JsonObject r : reservationsOf(ex, eventId)) {
            boolean onSeating = seatingIds.size() == 0;
            for (JsonElement s : seatingIds) {
                onSeating |= contains(r.getAsJsonArray("seatingIds"), s.getAsInt());
            }
            if (!onSeating) {
                continue;
            }
            JsonObject row = new JsonObject();
            JsonObject owner = ex.club.memberById(intOf(r, "memberId", 0));
            row.add("reservationId", r.get("reservationId"));
            row.add("parentReservationId", r.get("parentReservationId"));
            row.add("memberId", r.get("memberId"));
            row.addProperty("memberName", owner == null ? "" : str(owner, "lastName") + ", " + str(owner, "firstName"));
            row.add("name", e.get("name"));
            row.addProperty("date", date(e, true).format(DATE));
            row.add("status", r.get("status"));
            JsonArray details = new JsonArray();
            for (JsonElement ae : r.getAsJsonArray("attendees")) {
                JsonObject a = ae.getAsJsonObject();
                JsonObject d = new JsonObject();
                d.addProperty("name", (str(a, "lastName") == null ? "" : str(a, "lastName")) + (str(a, "firstName") == null ? "" : ", " + str(a, "firstName")));
                d.add("status", r.get("status"));
                details.add(d);
            }
            JsonObject sub = new JsonObject();
            sub.add("details", details);
            JsonArray subs = new JsonArray();
            subs.add(sub);
            row.add("subReservations", subs);
            out.add(row);
        }
        return Envelope.ok(out, "");
    }

    /** event/cancel-reservation-extended/{memberId}/{reservationId}: the member's own reservation, before the cut-off. */
    Envelope cancel(Exchange ex) {
        JsonObject r = reservation(ex, ex.intParam("reservationId", 0));
        if (r == null) {
            return Envelope.fail("No such reservation.");
        }
        if (intOf(r, "memberId", 0) != ex.intParam("memberId", 0)) {
            return Envelope.fail("Only the member who made the reservation can cancel it.");
        }
        JsonObject e = event(ex, intOf(r, "eventId", 0));
        if (e != null && !e.getAsJsonObject("publishSchedule").get("allowReservationCancellation").getAsBoolean()) {
            return Envelope.fail("Reservations of " + str(e, "name") + " cannot be cancelled.");
        }
        if (e != null && LocalDateTime.now().isAfter(cutOff(e))) {
            return Envelope.fail("The cancellation cut-off of " + str(e, "name") + " was " + cutOff(e).format(DATE_TIME) + ".");
        }
        JsonArray all = events(ex).getAsJsonArray("reservations");
        all.remove(r);
        return Envelope.ok(new JsonPrimitive(true), "Your reservation has been cancelled.");
    }

    // ---- the member's reservations (concierge/*: my reservations and the calendar list them) ----

    /**
     * The member's event reservations as my reservations' rows (activity type 23): the first seating booked
     * (times HH:mm), the event's place and name. The app cancels them with event/cancel-reservation-extended.
     */
    static List<JsonObject> conciergeRows(ClubState.Club club, int memberId) {
        JsonObject events = club.section("events").getAsJsonObject();
        DateTimeFormatter seating = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
        DateTimeFormatter hours = DateTimeFormatter.ofPattern("HH:mm", Locale.US);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : list(events, "reservations")) {
            JsonObject event = null;
            LocalDateTime start = null;
            String end = null;
            for (JsonObject e : list(events, "list")) {
                if (intOf(e, "eventId", 0) != intOf(r, "eventId", 0)) {
                    continue;
                }
                event = e;
                for (JsonObject s : list(e, "schedules")) {
                    for (JsonObject t : list(s, "seatings")) {
                        LocalDateTime at = day(s).atTime(LocalTime.parse(str(t, "startTime"), seating));
                        if (contains(r.getAsJsonArray("seatingIds"), intOf(t, "seatingId", 0)) && (start == null || at.isBefore(start))) {
                            start = at;
                            end = str(t, "endTime");
                        }
                    }
                }
            }
            if (intOf(r, "memberId", 0) != memberId || start == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("reservationId", r.get("reservationId"));
            row.addProperty("activityType", ReservationsApi.EVENTS);
            row.addProperty("activityName", "Events");
            row.addProperty("memberId", memberId);
            row.addProperty("date", start.format(DATE));
            row.addProperty("time", start.format(hours));
            row.addProperty("endTime", LocalTime.parse(end, seating).format(hours));
            row.add("locationId", event.get("locationId"));
            row.add("locationName", event.get("locationName"));
            row.add("title", event.get("name"));
            out.add(row);
        }
        return out;
    }

    // ---- rules ----

    /** Why the attendee cannot be booked, or null: an unknown or inactive member, a second booking, a member type over its limit. */
    private String refusal(Exchange ex, JsonObject e, JsonObject a, JsonArray party, int reservationId) {
        boolean systemMember = a.has("systemMember") && a.get("systemMember").getAsBoolean();
        int memberId = intOf(a, "memberId", 0);
        if (!systemMember || memberId <= 0) {
            return null;
        }
        JsonObject m = ex.club.memberById(memberId);
        if (m == null || !"Active".equalsIgnoreCase(str(m, "status"))) {
            return "Member " + memberId + " cannot be added to a reservation.";
        }
        for (JsonObject r : reservationsOf(ex, intOf(e, "eventId", 0))) {
            if (intOf(r, "reservationId", 0) != reservationId && hasMember(r.getAsJsonArray("attendees"), memberId)) {
                return str(m, "firstName") + " " + str(m, "lastName") + " already has a reservation for " + str(e, "name") + ".";
            }
        }
        int type = intOf(m, "memberTypeId", 0);
        if (e.has("reservationLimits")) {
            for (JsonElement le : e.getAsJsonArray("reservationLimits")) {
                JsonObject l = le.getAsJsonObject();
                if (intOf(l, "memberTypeId", 0) != type) {
                    continue;
                }
                int inParty = 0;
                for (JsonElement pe : party) {
                    JsonObject p = ex.club.memberById(intOf(pe.getAsJsonObject(), "memberId", 0));
                    inParty += p != null && pe.getAsJsonObject().has("systemMember") && pe.getAsJsonObject().get("systemMember").getAsBoolean()
                            && intOf(p, "memberTypeId", 0) == type ? 1 : 0;
                }
                if (typeCount(ex, intOf(e, "eventId", 0), type, reservationId) + inParty > intOf(l, "maximumReservationsAllowed", Integer.MAX_VALUE)) {
                    return "Max limit exceeds for Member Type " + str(l, "memberTypeName");
                }
            }
        }
        return null;
    }

    /** Seats left on a seating: its capacity less the attendees of the reservations on it (other than the one being edited). */
    private int available(Exchange ex, JsonObject e, JsonObject seating, int exceptReservationId) {
        int taken = 0;
        for (JsonObject r : reservationsOf(ex, intOf(e, "eventId", 0))) {
            if (intOf(r, "reservationId", 0) != exceptReservationId && !"Waiting".equals(str(r, "status"))
                    && contains(r.getAsJsonArray("seatingIds"), intOf(seating, "seatingId", 0))) {
                taken += r.getAsJsonArray("attendees").size();
            }
        }
        return Math.max(0, intOf(seating, "capacity", 0) - taken);
    }

    /** The add-on charge: the event's guestCharge for each attendee who is not a club member. */
    private static JsonObject addonCharge(JsonObject e, JsonArray attendees) {
        int guests = 0;
        for (JsonElement ae : attendees) {
            JsonObject a = ae.getAsJsonObject();
            guests += a.has("systemMember") && a.get("systemMember").getAsBoolean() ? 0 : 1;
        }
        JsonObject c = new JsonObject();
        c.addProperty("amount", guests * (e.has("guestCharge") ? e.get("guestCharge").getAsDouble() : 0));
        return c;
    }

    private int typeCount(Exchange ex, int eventId, int memberTypeId, int exceptReservationId) {
        int n = 0;
        for (JsonObject r : reservationsOf(ex, eventId)) {
            if (intOf(r, "reservationId", 0) == exceptReservationId) {
                continue;
            }
            for (JsonElement ae : r.getAsJsonArray("attendees")) {
                JsonObject a = ae.getAsJsonObject();
                JsonObject m = a.has("systemMember") && a.get("systemMember").getAsBoolean() ? ex.club.memberById(intOf(a, "memberId", 0)) : null;
                n += m != null && intOf(m, "memberTypeId", 0) == memberTypeId ? 1 : 0;
            }
        }
        return n;
    }

    /** Who books: the session's member, else the first club member among the attendees. */
    private static int memberOf(Exchange ex, JsonArray attendees) {
        String session = ex.header("memberSession");
        Integer bySession = session == null ? null : ex.club.sessions.get(session);
        if (bySession != null) {
            return bySession;
        }
        for (JsonElement ae : attendees) {
            JsonObject a = ae.getAsJsonObject();
            if (a.has("systemMember") && a.get("systemMember").getAsBoolean() && intOf(a, "memberId", 0) > 0) {
                return intOf(a, "memberId", 0);
            }
        }
        return 0;
    }

    // ---- state ----

    private static JsonObject events(Exchange ex) {
        JsonObject s = ex.club.section("events").getAsJsonObject();
        if (!s.has("reservations")) {
            s.add("reservations", new JsonArray());
        }
        return s;
    }

    private static JsonObject event(Exchange ex, int eventId) {
        for (JsonObject e : list(events(ex), "list")) {
            if (intOf(e, "eventId", 0) == eventId) {
                return e;
            }
        }
        return null;
    }

    private static JsonObject reservation(Exchange ex, int reservationId) {
        for (JsonObject r : list(events(ex), "reservations")) {
            if (intOf(r, "reservationId", 0) == reservationId) {
                return r;
            }
        }
        return null;
    }

    private static List<JsonObject> reservationsOf(Exchange ex, int eventId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : list(events(ex), "reservations")) {
            if (intOf(r, "eventId", 0) == eventId) {
                out.add(r);
            }
        }
        return out;
    }

    /** The event's seatings named by the request's seatingIds. */
    private static List<JsonObject> seatingsOf(JsonObject e, JsonObject in) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray ids = in.has("seatingIds") && in.get("seatingIds").isJsonArray() ? in.getAsJsonArray("seatingIds") : new JsonArray();
        for (JsonElement se : e.getAsJsonArray("schedules")) {
            for (JsonElement te : se.getAsJsonObject().getAsJsonArray("seatings")) {
                if (contains(ids, intOf(te.getAsJsonObject(), "seatingId", 0))) {
                    out.add(te.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** The first (or last) day of the event's schedules. */
    private static LocalDate date(JsonObject e, boolean first) {
        LocalDate best = null;
        for (JsonElement se : e.getAsJsonArray("schedules")) {
            LocalDate d = day(se.getAsJsonObject());
            best = best == null || (first ? d.isBefore(best) : d.isAfter(best)) ? d : best;
        }
        return best;
    }

    /** A schedule's day: its date, else dayOffset days from today. */
    private static LocalDate day(JsonObject s) {
        return s.has("date") ? LocalDate.parse(str(s, "date"), DATE) : LocalDate.now().plusDays(intOf(s, "dayOffset", 0));
    }

    /** Cancellation cut-off: cancelDaysBefore days before the first day, at its start. */
    private static LocalDateTime cutOff(JsonObject e) {
        return date(e, true).minusDays(intOf(e, "cancelDaysBefore", 0)).atStartOfDay();
    }

    private static JsonObject attendee(JsonObject m) {
        JsonObject a = new JsonObject();
        a.add("memberId", m.get("memberId"));
        a.add("memberNumber", m.get("memberNumber"));
        a.add("memberTypeId", m.get("memberTypeId"));
        a.add("firstName", m.get("firstName"));
        a.add("lastName", m.get("lastName"));
        a.addProperty("displayName", str(m, "lastName") + ", " + str(m, "firstName"));
        a.addProperty("tagName", str(m, "lastName") + ", " + str(m, "firstName"));
        a.addProperty("systemMember", true);
        a.addProperty("isGuest", false);
        a.addProperty("type", 1);
        a.addProperty("guestStatus", "U");
        return a;
    }

    private static boolean hasMember(JsonArray attendees, int memberId) {
        for (JsonElement ae : attendees) {
            JsonObject a = ae.getAsJsonObject();
            if (a.has("systemMember") && a.get("systemMember").getAsBoolean() && intOf(a, "memberId", 0) == memberId) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(JsonArray ids, int id) {
        if (ids != null) {
            for (JsonElement e : ids) {
                if (!e.isJsonNull() && e.getAsInt() == id) {
                    return true;
                }
            }
        }
        return false;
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
