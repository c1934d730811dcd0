// Stand-in for the club's server (test code, not part of the app): the club API of the activities
// (courts, classes, trainers; dao.activities and dao.sports). State: the club's "activities"
// section of club-data.json: the activities with their areas, reservation types and trainers, the
// opening hours and slot length, the resources, the waivers and the reservations. A day's sheet is
// computed from the hours and the reservations of that day; a reservation made here is stored in
// the section (a later sheet, view or lookup shows it), a cancel removes it, and both push the
// sheet's 6003 message (the area, day and time that changed) to the connections that have an
// activity sheet open (6001 until 6002).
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
import org.java_websocket.WebSocket;

final class ActivitiesApi {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    /** The reserve reply types the app tells apart: 1 a warning to confirm, 4 done; others show their message. */
    static final int WARNING = 1;
    static final int RESTRICTION = 2;
    static final int INFORMATION = 3;
    static final int RESERVED = 4;

    private final ChatSocketServer socket;

    ActivitiesApi(ChatSocketServer socket) {
        this.socket = socket;
    }

    // ---- activities and settings ----

    /** activities/get-activities: the activities with their areas, reservation types and trainers. */
    Envelope activities(Exchange ex) {
        return Envelope.ok(section(ex).getAsJsonArray("activities").deepCopy(), "");
    }

    /** activities/get-properties/{siteId}/{memberTypeId} and get-activity-properties: the screen's settings. */
    Envelope properties(Exchange ex) {
        return Envelope.ok(section(ex).get("properties").deepCopy(), "");
    }

    Envelope activityById(Exchange ex) {
        JsonObject a = activity(ex, ex.intParam("activityId", 0));
        return a == null ? Envelope.fail("No such activity.") : Envelope.ok(a.deepCopy(), "");
    }

    /** activities/get-activity-area-by-area-id/{areaId}: the activity that holds the area. */
    Envelope activityByAreaId(Exchange ex) {
        JsonObject a = activityOfArea(ex, ex.intParam("areaId", 0));
        return a == null ? Envelope.fail("No such area.") : Envelope.ok(a.deepCopy(), "");
    }

    Envelope waivers(Exchange ex) {
        JsonObject w = section(ex).getAsJsonObject("waivers");
        JsonElement list = w.get(String.valueOf(ex.intParam("activityId", 0)));
        return Envelope.ok(list == null ? new JsonArray() : list.deepCopy(), "");
    }

    // ---- the sheet ----

    /** activities/get-activity-sheet-view: every area's (or, for the trainer sheet, trainer's) slots of the day. */
    Envelope sheetView(Exchange ex) {
        JsonObject c = ex.bodyObject();
        JsonObject activity = activity(ex, intOf(c, "activityId", 0));
        if (activity == null) {
            return Envelope.fail("No such activity.");
        }
        String date = str(c, "date");
        int member = memberOf(c);
        boolean trainers = c.has("requestForTrainerSheet") && c.get("requestForTrainerSheet").getAsBoolean();
        JsonObject slots = new JsonObject();
        JsonArray times = new JsonArray();
        for (LocalTime t : times(ex)) {
            times.add(TIME.format(t));
            for (JsonElement e : activity.getAsJsonArray(trainers ? "trainers" : "activityAreas")) {
                int id = intOf(e.getAsJsonObject(), trainers ? "trainerId" : "areaId", 0);
                slots.add(id + "_" + TIME.format(t), slot(ex, trainers ? 0 : id, trainers ? id : 0, date, t, member));
            }
        }
        JsonObject view = new JsonObject();
        view.add("activity", activity.deepCopy());
        view.addProperty("date", date);
        view.add("sheetRequestHeader", header(ex, c, date));
        view.add("timeIntervals", times);
        view.add("slotsMap", slots);
        return Envelope.ok(view, "");
    }

    /** activities/get-activity-view: one area's slots of the day. */
    Envelope areaView(Exchange ex) {
        JsonObject c = ex.bodyObject();
        int areaId = intOf(c, "activityAreaId", 0);
        JsonObject area = area(ex, areaId);
        if (area == null) {
            return Envelope.fail("No such area.");
        }
        String date = str(c, "date");
        JsonArray slots = new JsonArray();
        for (LocalTime t : times(ex)) {
            slots.add(slot(ex, areaId, 0, date, t, memberOf(c)));
        }
        JsonObject view = new JsonObject();
        view.add("activityArea", area.deepCopy());
        view.add("activitySlots", slots);
        view.add("sheetRequestHeader", header(ex, c, date));
        return Envelope.ok(view, "");
    }

    /** activities/get-trainer-view: one trainer's slots of the day. */
    Envelope trainerView(Exchange ex) {
        JsonObject c = ex.bodyObject();
        int trainerId = intOf(c, "trainerId", 0);
        JsonObject trainer = trainer(ex, intOf(c, "activityId", 0), trainerId);
        if (trainer == null) {
            return Envelope.fail("No such trainer.");
        }
        String date = str(c, "date");
        JsonArray slots = new JsonArray();
        for (LocalTime t : times(ex)) {
            slots.add(slot(ex, 0, trainerId, date, t, memberOf(c)));
        }
        JsonObject view = new JsonObject();
        view.add("activityTrainer", trainer.deepCopy());
        view.add("activitySlots", slots);
        view.add("sheetRequestHeader", header(ex, c, date));
        return Envelope.ok(view, "");
    }

    // ---- trainers ----

    /** activities/get-scheduled-trainers: the activity's trainers who still have a free slot that day. */
    Envelope scheduledTrainers(Exchange ex) {
        JsonObject c = ex.bodyObject();
        JsonObject activity = activity(ex, intOf(c, "activityId", 0));
        JsonArray out = new JsonArray();
        if (activity != null) {
            for (JsonElement e : activity.getAsJsonArray("trainers")) {
                int id = intOf(e.getAsJsonObject(), "trainerId", 0);
                for (LocalTime t : times(ex)) {
                    if (taken(ex, 0, id, str(c, "date"), t, t.plusMinutes(slotMinutes(ex)), 0) == null) {
                        out.add(e.deepCopy());
                        break;
                    }
                }
            }
        }
        return Envelope.ok(out, "");
    }

    /** activities/load-trainers: every trainer of the club's activities. */
    Envelope trainers(Exchange ex) {
        JsonArray out = new JsonArray();
        for (JsonElement a : section(ex).getAsJsonArray("activities")) {
            out.addAll(a.getAsJsonObject().getAsJsonArray("trainers").deepCopy());
        }
        return Envelope.ok(out, "");
    }

    /** activities/get-activity-areas-for-trainer: the areas free for the reservation's span. */
    Envelope areasForTrainer(Exchange ex) {
        JsonObject r = reservationOf(ex.bodyObject());
        JsonObject activity = activity(ex, intOf(r, "activityId", 0));
        JsonArray out = new JsonArray();
        if (activity != null) {
            for (JsonElement e : activity.getAsJsonArray("activityAreas")) {
                if (taken(ex, intOf(e.getAsJsonObject(), "areaId", 0), 0, str(r, "reservationDate"), start(r), end(ex, r), intOf(r, "reservationId", 0)) == null) {
                    out.add(e.deepCopy());
                }
            }
        }
        return Envelope.ok(out, "");
    }

    // ---- durations and resources ----

    /** activities/get-slot-durations: the lengths the area is free for from the reservation's start. */
    Envelope slotDurations(Exchange ex) {
        JsonObject r = reservationOf(ex.bodyObject());
        return Envelope.ok(durations(ex, intOf(r, "areaId", 0), 0, r), "");
    }

    /** activities/get-trainer-duration-list: the lengths the trainer is free for from the start. */
    Envelope trainerDurations(Exchange ex) {
        JsonObject r = reservationOf(ex.bodyObject());
        return Envelope.ok(durations(ex, 0, intOf(r.getAsJsonObject("trainer"), "trainerId", 0), r), "");
    }

    /** activities/get-activity-duration: whether the area is free for the reservation's whole span. */
    Envelope durationAvailable(Exchange ex) {
        JsonObject r = reservationOf(ex.bodyObject());
        return Envelope.ok(new JsonPrimitive(taken(ex, intOf(r, "areaId", 0), 0, str(r, "reservationDate"),
                start(r), end(ex, r), intOf(r, "reservationId", 0)) == null), "");
    }

    /** activities/get-activities-resources: each resource type with what is left for the span. */
    Envelope resources(Exchange ex) {
        JsonObject c = ex.bodyObject();
        return Envelope.ok(resourceTypes(ex, str(c, "date"), time(str(c, "startTime")), time(str(c, "endTime")),
                intOf(c, "reservationId", 0)), "");
    }

    /** The resource types, each resource with what is left of it on the day for the span. */
    private JsonArray resourceTypes(Exchange ex, String date, LocalTime from, LocalTime to, int editing) {
        JsonArray types = section(ex).getAsJsonArray("resourceTypes").deepCopy();
        for (JsonElement t : types) {
            for (JsonElement e : t.getAsJsonObject().getAsJsonArray("resources")) {
                JsonObject res = e.getAsJsonObject();
                int used = 0;
                for (JsonElement x : reservations(ex)) {
                    JsonObject o = x.getAsJsonObject();
                    if (intOf(o, "reservationId", 0) != editing && date != null
                            && date.equals(str(o, "reservationDate")) && from != null && to != null
                            && overlaps(from, to, start(o), time(str(o, "reservationEndTime")))) {
                        for (JsonElement p : o.getAsJsonArray("players")) {
                            JsonObject pr = p.getAsJsonObject().getAsJsonObject("resource");
                            if (pr != null && intOf(pr, "resourceId", 0) == intOf(res, "resourceId", 0)) {
                                used++;
                            }
                        }
                    }
                }
                res.addProperty("availableCount", intOf(res, "count", 0) - used);
            }
        }
        return types;
    }

    /** activities/get-activity-reservation-view: what the reservation screen offers for the chosen slot. */
    Envelope reservationView(Exchange ex) {
        JsonObject c = ex.bodyObject();
        JsonObject activity = activity(ex, intOf(c, "activityId", 0));
        if (activity == null) {
            return Envelope.fail("No such activity.");
        }
        String date = str(c, "forDate");
        int areaId = intOf(c, "areaId", 0);
        int trainerId = intOf(c, "trainerId", 0);
        int editing = intOf(c, "reservationId", 0);
        LocalTime from = time(str(c, "startTime"));
        JsonArray starts = new JsonArray();
        for (LocalTime t : times(ex)) {
            if ((from == null || !t.isBefore(from)) && taken(ex, areaId, trainerId, date, t, t.plusMinutes(slotMinutes(ex)), editing) == null) {
                JsonObject a = new JsonObject();
                a.addProperty("startTime", TIME.format(t));
                if (trainerId > 0) {
                    a.addProperty("trainerStartTime", TIME.format(t));
                    a.addProperty("trainerEndTime", TIME.format(t.plusMinutes(slotMinutes(ex))));
                }
                starts.add(a);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("areaId", areaId);
        r.addProperty("reservationDate", date);
        r.addProperty("reservationStartTime", starts.size() > 0 ? str(starts.get(0).getAsJsonObject(), "startTime") : null);
        r.addProperty("reservationId", editing);
        JsonObject view = new JsonObject();
        view.add("activityAreas", activity.getAsJsonArray("activityAreas").deepCopy());
        view.add("availableTimes", starts);
        view.add("durationList", starts.size() > 0 ? durations(ex, areaId, 0, r) : new JsonArray());
        view.add("trainerDurationList", trainerId > 0 && starts.size() > 0 ? durations(ex, 0, trainerId, r) : new JsonArray());
        view.add("trainers", activity.getAsJsonArray("trainers").deepCopy());
        LocalTime first = starts.size() > 0 ? time(str(starts.get(0).getAsJsonObject(), "startTime")) : null;
        view.add("resourceTypes", resourceTypes(ex, date, first, first == null ? null : first.plusMinutes(slotMinutes(ex)), editing));
        view.addProperty("defaultReservationDuration", slotMinutes(ex));
        view.addProperty("defaultTrainerDuration", slotMinutes(ex));
        view.addProperty("multipleOverrideTimes", false);
        return Envelope.ok(view, "");
    }

    // ---- reserve, look up, cancel ----

    /**
     * activities/reserve-activity: books the area (and the trainer), or the trainer alone, for the span
     * for the players, who are members of the club or guests (no member id). A taken area or trainer is
     * refused with its message; a booking on a day past the area's advance booking days is a warning
     * until the member confirms (ignoreWarning).
     */
    Envelope reserve(Exchange ex) {
        JsonObject c = ex.bodyObject();
        JsonObject r = reservationOf(c);
        int member = memberOf(c);
        if (intOf(r, "memberId", 0) == 0) {
            r.addProperty("memberId", member);
        }
        JsonObject activity = activity(ex, intOf(r, "activityId", 0));
        JsonObject area = area(ex, intOf(r, "areaId", 0));
        int trainerId = r.has("trainer") && r.get("trainer").isJsonObject() ? intOf(r.getAsJsonObject("trainer"), "trainerId", 0) : 0;
        JsonObject trainer = trainer(ex, intOf(r, "activityId", 0), trainerId);
        LocalTime from = start(r);
        String date = str(r, "reservationDate");
        if (activity == null || area == null && trainer == null || from == null || date == null) {
            return Envelope.fail("Choose an activity, an area or a trainer, a day and a start time.");
        }
        if (LocalDateTime.of(LocalDate.parse(date, DATE), from).isBefore(LocalDateTime.now())) {
            return message(RESTRICTION, TIME.format(from) + " on " + date + " has passed.");
        }
        if (!r.has("players") || r.getAsJsonArray("players").size() == 0) {
            return message(RESTRICTION, "Please add members to create reservation");
        }
        int owner = intOf(r, "memberId", 0);
        for (JsonElement p : r.getAsJsonArray("players")) {
            int id = intOf(p.getAsJsonObject(), "referenceId", 0);
            if (id > 0 && ex.club.memberById(id) == null) {
                return message(RESTRICTION, "Member " + id + " is not a member of the club.");
            }
        }
        LocalTime to = end(ex, r);
        int editing = intOf(r, "reservationId", 0);
        JsonObject clash = area == null ? null : taken(ex, intOf(r, "areaId", 0), 0, date, from, to, editing);
        if (clash != null) {
            return message(RESTRICTION, str(area, "areaName") + " is already reserved at " + str(clash, "reservationStartTime") + " on " + date + ".");
        }
        if (trainerId > 0 && taken(ex, 0, trainerId, date, from, to, editing) != null) {
            return message(RESTRICTION, "The trainer is already booked at " + TIME.format(from) + " on " + date + ".");
        }
        LocalDate day = LocalDate.parse(date, DATE);
        boolean ignore = r.has("ignoreWarning") && r.get("ignoreWarning").getAsBoolean();
        if (!ignore && area != null && day.isAfter(LocalDate.now().plusDays(intOf(area, "advanceBookingDays", 0)))) {
            return message(WARNING, str(area, "areaName") + " is booked only " + intOf(area, "advanceBookingDays", 0) + " days ahead. Reserve anyway?");
        }
        if (editing > 0) {
            remove(ex, editing);
        }
        int id = editing > 0 ? editing : nextId(ex);
        JsonObject stored = r.deepCopy();
        stored.addProperty("reservationId", id);
        stored.addProperty("reservationEndTime", TIME.format(to));
        stored.addProperty("recordCreatedBy", member);
        JsonObject ownerRow = ex.club.memberById(owner);
        stored.addProperty("reservationOwnerName", ownerRow == null ? "" : str(ownerRow, "firstName") + " " + str(ownerRow, "lastName"));
        stored.addProperty("statusText", "Reserved");
        stored.remove("ignoreWarning");
        reservations(ex).add(stored);
        push(ex, intOf(r, "areaId", 0), date, from);
        // the app reads the new reservation's id from the reply's message
        JsonObject done = new JsonObject();
        done.addProperty("messageType", RESERVED);
        done.addProperty("message", "Your reservation for " + str(activity, "activityName")
                + (area != null ? " on " + str(area, "areaName") : " with " + str(trainer, "trainerName"))
                + " at " + TIME.format(from) + " on " + date + " is confirmed.");
        return Envelope.ok(done, String.valueOf(id));
    }

    /** activities/get-activity-reservation-by-id/{siteId}/{reservationId}: editable, as on the sheet, for the session's member who holds or made it. */
    Envelope reservationById(Exchange ex) {
        JsonObject r = find(ex, ex.intParam("reservationId", 0));
        if (r == null) {
            return Envelope.fail("No such reservation.");
        }
        JsonObject shown = r.deepCopy();
        Integer member = ex.club.sessions.get(ex.header("memberSession"));
        shown.addProperty("editable", member != null && (intOf(r, "memberId", 0) == member || intOf(r, "recordCreatedBy", 0) == member));
        return Envelope.ok(shown, "");
    }

    /** activities/check-cancellation-rule/{reservationId}: whether the reservation may still be cancelled. */
    Envelope cancellationRule(Exchange ex) {
        JsonObject r = find(ex, ex.intParam("reservationId", 0));
        if (r == null) {
            return Envelope.fail("No such reservation.");
        }
        if (pastCutOff(ex, r)) {
            return message(RESTRICTION, "This reservation can no longer be cancelled: the cut-off is "
                    + intOf(section(ex), "cancelCutOffHours", 0) + " hours before it starts.");
        }
        return message(0, "Do you want to cancel this reservation?");
    }

    /** activities/cancel-activity-reservation: removes the member's reservation before its cut-off. */
    Envelope cancel(Exchange ex) {
        JsonObject c = ex.bodyObject();
        JsonObject r = find(ex, intOf(reservationOf(c), "reservationId", 0));
        if (r == null) {
            return Envelope.fail("No such reservation.");
        }
        int member = memberOf(c);
        if (intOf(r, "memberId", 0) != member && intOf(r, "recordCreatedBy", 0) != member) {
            return Envelope.fail("Only the member who made the reservation may cancel it.");
        }
        if (pastCutOff(ex, r)) {
            return message(RESTRICTION, "This reservation can no longer be cancelled.");
        }
        remove(ex, intOf(r, "reservationId", 0));
        push(ex, intOf(r, "areaId", 0), str(r, "reservationDate"), start(r));
        // my reservations shows the reply's message
        JsonObject done = new JsonObject();
        done.addProperty("messageType", INFORMATION);
        done.addProperty("message", "Your reservation is cancelled.");
        return Envelope.ok(done, "Your reservation is cancelled.");
    }

    /**
     * member/get-activities-member-search: referenceId 23 lists the reservation owner's dependants;
     * otherwise the club's active members whose name holds the query, 20 a page (pageNumber from 1).
     */
    Envelope memberSearch(Exchange ex) {
        JsonObject search = ex.bodyObject().has("resActivitiesMemberSearch")
                ? ex.bodyObject().getAsJsonObject("resActivitiesMemberSearch") : new JsonObject();
        int owner = intOf(search, "memberId", 0);
        String query = str(search, "query") == null ? "" : str(search, "query").toLowerCase(Locale.US);
        JsonArray found = new JsonArray();
        for (JsonObject m : ex.club.members()) {
            boolean match = intOf(search, "referenceId", 0) == 23 ? intOf(m, "parentId", 0) == owner
                    : intOf(m, "memberId", 0) != owner && "Active".equalsIgnoreCase(str(m, "status"))
                    && (str(m, "firstName") + " " + str(m, "lastName")).toLowerCase(Locale.US).contains(query);
            if (match) {
                JsonObject shown = m.deepCopy();
                shown.remove("password");
                found.add(shown);
            }
        }
        JsonArray page = new JsonArray();
        int from = (Math.max(1, intOf(search, "pageNumber", 1)) - 1) * 20;
        for (int i = from; i < Math.min(found.size(), from + 20); i++) {
            page.add(found.get(i));
        }
        return Envelope.ok(page, page.size() == 0 ? "No members found." : "");
    }

    /** activities/unlock-for-reservation and the sports lock calls: nothing is held between calls, so each is granted. */
    Envelope unlock(Exchange ex) {
        return Envelope.ok(new JsonPrimitive(true), "");
    }

    // ---- the day's slots ----

    private JsonObject slot(Exchange ex, int areaId, int trainerId, String date, LocalTime t, int member) {
        JsonObject s = new JsonObject();
        s.addProperty("startTime", TIME.format(t));
        s.addProperty("endTime", TIME.format(t.plusMinutes(slotMinutes(ex))));
        JsonObject r = taken(ex, areaId, trainerId, date, t, t.plusMinutes(slotMinutes(ex)), 0);
        if (r != null) {
            JsonObject shown = r.deepCopy();
            shown.addProperty("editable", intOf(r, "memberId", 0) == member || intOf(r, "recordCreatedBy", 0) == member);
            // a booked slot keeps the reservable type (1) the screens read with its reservation
            s.addProperty("availability", "reserved");
            s.addProperty("slotType", 1);
            s.addProperty("slotTypeText", "Reserved");
            s.add("reservationActivities", shown);
        } else if (date != null && LocalDateTime.of(LocalDate.parse(date, DATE), t).isBefore(LocalDateTime.now())) {
            s.addProperty("availability", "block");
            s.addProperty("slotType", 0);
            s.addProperty("slotTypeText", "Closed");
        } else {
            s.addProperty("availability", "available");
            s.addProperty("slotType", 1);
            s.addProperty("slotTypeText", "Available");
        }
        return s;
    }

    /** The reservation of the area (or trainer) that overlaps the span on the day, other than the one being edited. */
    private JsonObject taken(Exchange ex, int areaId, int trainerId, String date, LocalTime from, LocalTime to, int except) {
        for (JsonElement e : reservations(ex)) {
            JsonObject r = e.getAsJsonObject();
            boolean same = areaId > 0 ? intOf(r, "areaId", 0) == areaId
                    : r.has("trainer") && r.get("trainer").isJsonObject() && intOf(r.getAsJsonObject("trainer"), "trainerId", 0) == trainerId;
            if (same && intOf(r, "reservationId", 0) != except && date != null && date.equals(str(r, "reservationDate"))
                    && overlaps(from, to, start(r), time(str(r, "reservationEndTime")))) {
                return r;
            }
        }
        return null;
    }

    private JsonArray durations(Exchange ex, int areaId, int trainerId, JsonObject r) {
        JsonArray out = new JsonArray();
        LocalTime from = start(r);
        LocalTime close = time(str(section(ex), "closeTime"));
        if (from == null) {
            return out;
        }
        for (int minutes = slotMinutes(ex); !from.plusMinutes(minutes).isAfter(close) && minutes <= 3 * slotMinutes(ex); minutes += slotMinutes(ex)) {
            if (taken(ex, areaId, trainerId, str(r, "reservationDate"), from, from.plusMinutes(minutes), intOf(r, "reservationId", 0)) != null) {
                break;
            }
            out.add(minutes);
        }
        return out;
    }

    private List<LocalTime> times(Exchange ex) {
        List<LocalTime> out = new ArrayList<>();
        LocalTime close = time(str(section(ex), "closeTime"));
        for (LocalTime t = time(str(section(ex), "openTime")); t.plusMinutes(slotMinutes(ex)).compareTo(close) <= 0; t = t.plusMinutes(slotMinutes(ex))) {
            out.add(t);
        }
        return out;
    }

    private boolean pastCutOff(Exchange ex, JsonObject r) {
        LocalDateTime starts = LocalDateTime.of(LocalDate.parse(str(r, "reservationDate"), DATE), start(r));
        return starts.minusHours(intOf(section(ex), "cancelCutOffHours", 0)).isBefore(LocalDateTime.now());
    }

    /** 6003 to every connection of the club with an activity sheet open: the area, day and time that changed. */
    private void push(Exchange ex, int areaId, String date, LocalTime t) {
        JsonObject pushed = new JsonObject();
        pushed.addProperty("courseId", areaId);
        pushed.addProperty("date", date);
        pushed.addProperty("time", TIME.format(t));
        for (WebSocket conn : socket.sheetConnections(ex.club)) {
            ChatSocketServer.send(conn, ChatApi.reply(6003, pushed, ""));
        }
    }

    // ---- state ----

    private static JsonObject section(Exchange ex) {
        JsonObject s = ex.club.section("activities").getAsJsonObject();
        if (!s.has("reservations")) {
            s.add("reservations", new JsonArray());
        }
        return s;
    }

    private static JsonArray reservations(Exchange ex) {
        return section(ex).getAsJsonArray("reservations");
    }

    private static JsonObject find(Exchange ex, int reservationId) {
        for (JsonElement e : reservations(ex)) {
            if (intOf(e.getAsJsonObject(), "reservationId", 0) == reservationId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void remove(Exchange ex, int reservationId) {
        JsonArray all = reservations(ex);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (intOf(all.get(i).getAsJsonObject(), "reservationId", 0) == reservationId) {
                all.remove(i);
            }
        }
    }

    private static int nextId(Exchange ex) {
        int max = intOf(section(ex), "firstReservationId", 1) - 1;
        for (JsonElement e : reservations(ex)) {
            max = Math.max(max, intOf(e.getAsJsonObject(), "reservationId", 0));
        }
        return max + 1;
    }

    private static JsonObject activity(Exchange ex, int activityId) {
        for (JsonElement e : section(ex).getAsJsonArray("activities")) {
            if (intOf(e.getAsJsonObject(), "activityId", 0) == activityId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject activityOfArea(Exchange ex, int areaId) {
        for (JsonElement e : section(ex).getAsJsonArray("activities")) {
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("activityAreas")) {
                if (intOf(a.getAsJsonObject(), "areaId", 0) == areaId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject area(Exchange ex, int areaId) {
        JsonObject activity = activityOfArea(ex, areaId);
        if (activity != null) {
            for (JsonElement a : activity.getAsJsonArray("activityAreas")) {
                if (intOf(a.getAsJsonObject(), "areaId", 0) == areaId) {
                    return a.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject trainer(Exchange ex, int activityId, int trainerId) {
        JsonObject activity = activity(ex, activityId);
        if (activity != null) {
            for (JsonElement t : activity.getAsJsonArray("trainers")) {
                if (intOf(t.getAsJsonObject(), "trainerId", 0) == trainerId) {
                    return t.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static int slotMinutes(Exchange ex) {
        return intOf(section(ex), "slotMinutes", 60);
    }

    /** The sheet header sent back: the asker's header with the club's id (a registered sheet) and the day. */
    private static JsonObject header(Exchange ex, JsonObject c, String date) {
        JsonObject h = c.has("sheetRequestHeader") && c.get("sheetRequestHeader").isJsonObject()
                ? c.getAsJsonObject("sheetRequestHeader").deepCopy() : new JsonObject();
        h.addProperty("clientId", ex.club.clientId());
        h.addProperty("date", date);
        return h;
    }

    private static int memberOf(JsonObject c) {
        return c.has("sheetRequestHeader") && c.get("sheetRequestHeader").isJsonObject()
                ? intOf(c.getAsJsonObject("sheetRequestHeader"), "memberId", 0) : intOf(c, "memberId", 0);
    }

    private static JsonObject reservationOf(JsonObject c) {
        return c.has("reservationActivities") && c.get("reservationActivities").isJsonObject()
                ? c.getAsJsonObject("reservationActivities") : new JsonObject();
    }

    private static LocalTime start(JsonObject r) {
        return time(str(r, "reservationStartTime"));
    }

    /** The reservation's end: as sent, or one slot after its start. */
    private static LocalTime end(Exchange ex, JsonObject r) {
        LocalTime end = time(str(r, "reservationEndTime"));
        return end != null ? end : start(r) == null ? null : start(r).plusMinutes(slotMinutes(ex));
    }

    private static boolean overlaps(LocalTime from, LocalTime to, LocalTime otherFrom, LocalTime otherTo) {
        return from != null && to != null && otherFrom != null && otherTo != null && from.isBefore(otherTo) && otherFrom.isBefore(to);
    }

    private static LocalTime time(String s) {
        return s == null || s.isEmpty() ? null : LocalTime.parse(s.toUpperCase(Locale.US), TIME);
    }

    private static Envelope message(int type, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("messageType", type);
        o.addProperty("message", text);
        return Envelope.ok(o, "");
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

    // ---- the member's reservations (concierge/*: my reservations lists them) ----

    /**
     * The member's activity reservations as my reservations' rows (activity type 210; times HH:mm,
     * the area as the location). The app cancels them with activities/cancel-activity-reservation.
     */
    static List<JsonObject> conciergeRows(ClubState.Club club, int memberId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : clubReservations(club)) {
            JsonObject r = e.getAsJsonObject();
            if (intOf(r, "memberId", 0) == memberId) {
                out.add(conciergeRow(club, r));
            }
        }
        return out;
    }

    private static JsonObject conciergeRow(ClubState.Club club, JsonObject r) {
        JsonObject row = new JsonObject();
        JsonObject area = null;
        String activityName = "";
        for (JsonElement a : club.section("activities").getAsJsonObject().getAsJsonArray("activities")) {
            for (JsonElement x : a.getAsJsonObject().getAsJsonArray("activityAreas")) {
                if (intOf(x.getAsJsonObject(), "areaId", 0) == intOf(r, "areaId", 0)) {
                    area = x.getAsJsonObject();
                    activityName = str(a.getAsJsonObject(), "activityName");
                }
            }
        }
        DateTimeFormatter hours = DateTimeFormatter.ofPattern("HH:mm", Locale.US);
        row.addProperty("reservationId", intOf(r, "reservationId", 0));
        row.addProperty("activityType", 210);
        row.addProperty("activityName", activityName);
        row.addProperty("memberId", intOf(r, "memberId", 0));
        row.addProperty("date", str(r, "reservationDate"));
        row.addProperty("time", hours.format(start(r)));
        row.addProperty("endTime", hours.format(time(str(r, "reservationEndTime"))));
        row.addProperty("locationId", intOf(r, "areaId", 0));
        row.addProperty("locationName", area == null ? "" : str(area, "areaName"));
        return row;
    }

    private static JsonArray clubReservations(ClubState.Club club) {
        JsonObject s = club.section("activities").getAsJsonObject();
        if (!s.has("reservations")) {
            s.add("reservations", new JsonArray());
        }
        return s.getAsJsonArray("reservations");
    }
}
