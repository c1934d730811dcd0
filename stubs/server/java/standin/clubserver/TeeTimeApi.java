// Stand-in for the club's server (test code, not part of the app): the tee time API (dao.teetime):
// courses, properties and resources, a course's daily sheet computed from the booked reservations,
// slot locks, booking, editing and cancelling tee times, and lottery requests. The state is the
// club's "teeTime" section of the data file; reservations, lottery requests and locks change in
// memory while the server runs. Dates are MM/dd/yyyy, times hh:mm a.
package standin.clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class TeeTimeApi {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);

    // ---- state ----

    private static JsonObject tt(Exchange ex) {
        return tt(ex.club);
    }

    /** The club's tee time section; on first use the seeded reservations get their dates. */
    private static JsonObject tt(ClubState.Club club) {
        JsonObject t = club.section("teeTime").getAsJsonObject();
        if (!t.has("locks")) {
            t.add("locks", new JsonObject());
            t.add("lotteryRequests", new JsonArray());
            int next = 1;
            for (JsonObject r : objects(t.getAsJsonArray("reservations"))) {
                if (r.has("daysAhead")) {
                    r.addProperty("date", LocalDate.now().plusDays(r.get("daysAhead").getAsInt()).format(DATE));
                }
                next = Math.max(next, r.get("reservationId").getAsInt() + 1);
            }
            t.addProperty("nextId", next);
        }
        return t;
    }

    private static int nextId(JsonObject t) {
        int id = t.get("nextId").getAsInt();
        t.addProperty("nextId", id + 1);
        return id;
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject course(JsonObject t, int courseId) {
        for (JsonObject c : objects(t.getAsJsonArray("courses"))) {
            if (c.get("courseId").getAsInt() == courseId) {
                return c;
            }
        }
        return null;
    }

    /** The sheet's times, first to last, every intervalMinutes. */
    private static List<String> times(JsonObject t) {
        JsonObject sheet = t.getAsJsonObject("sheet");
        LocalTime time = LocalTime.parse(str(sheet, "firstTime"), TIME);
        LocalTime last = LocalTime.parse(str(sheet, "lastTime"), TIME);
        List<String> out = new ArrayList<>();
        while (!time.isAfter(last)) {
            out.add(time.format(TIME));
            time = time.plusMinutes(sheet.get("intervalMinutes").getAsInt());
        }
        return out;
    }

    /** The lottery that owns this course's time on that date, or null. */
    private static JsonObject lottery(JsonObject t, int courseId, String date, String time) {
        LocalDate d = date(date);
        LocalTime at = time(time);
        if (d == null || at == null) {
            return null;
        }
        for (JsonObject l : objects(t.getAsJsonArray("lotteries"))) {
            boolean day = false;
            for (JsonElement e : l.getAsJsonArray("days")) {
                day |= DayOfWeek.valueOf(e.getAsString()) == d.getDayOfWeek();
            }
            if (day && l.get("courseId").getAsInt() == courseId && !at.isBefore(time(str(l, "firstTime")))
                    && !at.isAfter(time(str(l, "lastTime")))) {
                return l;
            }
        }
        return null;
    }

    private static List<JsonObject> reservationsAt(JsonObject t, int courseId, String date, String time) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : objects(t.getAsJsonArray("reservations"))) {
            if (r.get("courseId").getAsInt() == courseId && date.equals(str(r, "date")) && same(time, str(r, "time"))) {
                out.add(r);
            }
        }
        return out;
    }

    private static int free(JsonObject t, JsonObject course, String date, String time, int ignoreReservationId) {
        int taken = 0;
        for (JsonObject r : reservationsAt(t, course.get("courseId").getAsInt(), date, time)) {
            if (r.get("reservationId").getAsInt() != ignoreReservationId) {
                taken += r.getAsJsonArray("players").size();
            }
        }
        return course.get("maxParticipantsPerSlot").getAsInt() - taken;
    }

    private static JsonObject reservationById(JsonObject t, int id) {
        for (JsonObject r : objects(t.getAsJsonArray("reservations"))) {
            if (r.get("reservationId").getAsInt() == id) {
                return r;
            }
        }
        return null;
    }

    /** The member who asks: the sheet header's or reservation's memberId, else the session's. */
    private static int viewer(Exchange ex, JsonObject... sources) {
        for (JsonObject o : sources) {
            if (o != null && o.has("memberId") && o.get("memberId").getAsInt() > 0) {
                return o.get("memberId").getAsInt();
            }
        }
        Integer m = ex.club.sessions.get(ex.header("memberSession"));
        return m == null ? 0 : m;
    }

    private static boolean plays(JsonObject r, int memberId) {
        for (JsonObject p : objects(r.getAsJsonArray("players"))) {
            if (p.has("referenceId") && p.get("referenceId").getAsInt() == memberId && memberId > 0) {
                return true;
            }
        }
        return false;
    }

    /** A stored reservation as the viewer gets it (ReservationTeeTimeExtended). */
    private static JsonObject view(JsonObject t, JsonObject r, int viewer) {
        JsonObject o = r.deepCopy();
        o.remove("daysAhead");
        JsonObject course = course(t, r.get("courseId").getAsInt());
        boolean owner = r.get("memberId").getAsInt() == viewer;
        o.add("course", course.deepCopy());
        o.addProperty("reservationDate", str(r, "date"));
        o.addProperty("reservationStartTime", str(r, "time"));
        o.addProperty("teeOff", 1);
        o.addProperty("teeOffLabel", "Tee 1");
        o.addProperty("reservationOwner", owner);
        o.addProperty("viewerReservation", owner);
        o.addProperty("viewerIsInvitedBuddy", !owner && plays(r, viewer));
        o.addProperty("allowCancelReservation", owner);
        o.addProperty("allowPartialCancelReservation", !owner && plays(r, viewer));
        o.addProperty("editable", owner);
        o.addProperty("noOfFreePlayerSlots", free(t, course, str(r, "date"), str(r, "time"), -1));
        o.addProperty("displayMessage", str(course, "courseName") + " on " + str(r, "date") + " at " + str(r, "time"));
        withMembers(o);
        return o;
    }

    /**
     * Each player carries the member or guest it stands for (PlayerTeeTime.getMember: the chosen players of the add-players
     * screen) and the name the booking screens show on his row (fieldName), his display name where the booking gave none.
     */
    private static void withMembers(JsonObject r) {
        for (JsonObject p : objects(r.getAsJsonArray("players"))) {
            if (!p.has("fieldName")) {
                p.add("fieldName", p.get("displayName"));
            }
            JsonObject m = new JsonObject();
            for (String k : new String[]{"firstName", "lastName", "displayName", "email"}) {
                if (p.has(k)) {
                    m.add(k, p.get(k));
                }
            }
            m.addProperty("memberId", intOf(p, "referenceId"));
            m.addProperty("isGuest", intOf(p, "referenceType") == 1 ? 0 : 1);
            p.add("member", m);
        }
    }

    /** One tee of a sheet time (TeeSlot): its player places, taken or free, and its lottery. */
    private static JsonObject teeSlot(JsonObject t, JsonObject course, String date, String time, int position, int viewer) {
        int courseId = course.get("courseId").getAsInt();
        JsonObject slot = new JsonObject();
        JsonObject lottery = lottery(t, courseId, date, time);
        JsonArray places = new JsonArray();
        for (JsonObject r : reservationsAt(t, courseId, date, time)) {
            for (JsonObject p : objects(r.getAsJsonArray("players"))) {
                JsonObject place = new JsonObject();
                place.addProperty("status", 2);
                place.add("player", p.deepCopy());
                place.add("reservationTeeTime", view(t, r, viewer));
                places.add(place);
            }
        }
        int free = course.get("maxParticipantsPerSlot").getAsInt() - places.size();
        for (int i = 0; i < free; i++) {
            JsonObject place = new JsonObject();
            place.addProperty("status", 1);
            places.add(place);
        }
        slot.add("playerSlots", places);
        slot.addProperty("noOfFreePlayerSlots", free);
        slot.addProperty("position", position);
        slot.addProperty("teeOff", 1);
        slot.addProperty("teeOffLabel", "Tee 1");
        slot.addProperty("availability", free == 0 ? "Full" : free + " open");
        if (lottery != null) {
            slot.addProperty("teeSlotType", 7);
            slot.addProperty("teeSlotTypeText", "Lottery");
            slot.addProperty("lotterySlot", true);
            slot.addProperty("lotteryId", lottery.get("lotteryId").getAsInt());
            JsonObject l = new JsonObject();
            l.addProperty("lotteryId", lottery.get("lotteryId").getAsInt());
            l.addProperty("status", "Open");
            slot.add("lottery", l);
            // the lottery requests made for this time
            JsonArray requests = new JsonArray();
            for (JsonObject r : objects(t.has("lotteryRequests") ? t.getAsJsonArray("lotteryRequests") : null)) {
                if (intOf(r, "courseId") == courseId && date.equals(str(r, "date")) && time.equalsIgnoreCase(str(r, "time"))) {
                    requests.add(requestView(t, r, viewer));
                }
            }
            slot.add("lotteryReservations", requests);
        }
        return slot;
    }

    private static JsonObject timeSlot(JsonObject t, JsonObject course, String date, String time, int position, int viewer) {
        JsonObject s = new JsonObject();
        s.addProperty("time", time);
        JsonArray tees = new JsonArray();
        tees.add(teeSlot(t, course, date, time, position, viewer));
        s.add("tees", tees);
        s.addProperty("teeOffType", 1);
        return s;
    }

    /** Why the viewer cannot book these players at that time, or null when they can. */
    private static String refusal(JsonObject t, int courseId, String date, String time, int players, int viewer, int ignoreReservationId) {
        JsonObject course = course(t, courseId);
        if (course == null) {
            return "There is no course " + courseId + ".";
        }
        LocalDate d = date(date);
        LocalTime at = time(time);
        if (d == null || at == null || !times(t).contains(at.format(TIME))) {
            return "There is no tee time " + time + " on " + date + " at " + str(course, "courseName") + ".";
        }
        if (LocalDateTime.of(d, at).isBefore(LocalDateTime.now())) {
            return "The tee time " + time + " on " + date + " has already passed.";
        }
        if (d.isAfter(LocalDate.now().plusDays(t.getAsJsonObject("sheet").get("bookingDays").getAsInt()))) {
            return "Tee times on " + date + " are not open for booking yet.";
        }
        JsonElement holder = t.getAsJsonObject("locks").get(lockKey(courseId, date, time));
        if (holder != null && holder.getAsInt() != viewer) {
            return "The tee time " + time + " is being booked by another member.";
        }
        int free = free(t, course, date, time, ignoreReservationId);
        if (players > free) {
            return free == 0 ? "The tee time " + time + " on " + date + " is full."
                    : "Only " + free + " places are left at " + time + " on " + date + ".";
        }
        return null;
    }

    private static String lockKey(int courseId, String date, String time) {
        return courseId + "|" + date + "|" + time(time).format(TIME);
    }

    // ---- courses, properties, resources ----

    Envelope courses(Exchange ex) {
        return Envelope.ok(tt(ex).getAsJsonArray("courses").deepCopy(), "");
    }

    Envelope properties(Exchange ex) {
        return Envelope.ok(tt(ex).getAsJsonObject("properties").deepCopy(), "");
    }

    Envelope courseById(Exchange ex) {
        JsonObject c = course(tt(ex), ex.intParam("courseId", -1));
        return c == null ? Envelope.fail("There is no course " + ex.param("courseId") + ".") : Envelope.ok(c.deepCopy(), "");
    }

    Envelope courseResources(Exchange ex) {
        return Envelope.ok(tt(ex).getAsJsonArray("resources").deepCopy(), "");
    }

    Envelope teeTimeResources(Exchange ex) {
        JsonObject o = new JsonObject();
        o.add("teeTimeResources", tt(ex).getAsJsonArray("resources").deepCopy());
        return Envelope.ok(o, "");
    }

    /** get-member-interest-cart/{memberId}/{courseId}/{date}: the cart number held for the member. */
    Envelope memberInterestCart(Exchange ex) {
        JsonElement cart = tt(ex).getAsJsonObject("memberCarts").get(ex.param("courseResourceId"));
        return cart == null ? Envelope.ok(JsonNull.INSTANCE, "No cart is held for this member.") : Envelope.ok(cart, "");
    }

    Envelope caddieAllowed(Exchange ex) {
        JsonObject in = ex.bodyObject();
        JsonObject window = tt(ex).getAsJsonObject("caddieTimes");
        LocalTime at = time(str(in, "slotTime"));
        boolean allowed = at != null && !at.isBefore(time(str(window, "firstTime"))) && !at.isAfter(time(str(window, "lastTime")));
        return Envelope.ok(new JsonPrimitive(allowed), allowed ? "" : "Caddies work from " + str(window, "firstTime") + " to " + str(window, "lastTime") + ".");
    }

    /** get-max-players-member-rule: how many players one reservation of that course may hold. */
    Envelope maxPlayers(Exchange ex) {
        JsonObject r = reservationOf(ex.bodyObject());
        JsonObject c = r == null ? null : course(tt(ex), r.has("courseId") ? r.get("courseId").getAsInt() : 0);
        return c == null ? Envelope.fail("There is no such course.") : Envelope.ok(c.get("maxParticipantsPerSlot"), "");
    }

    // ---- the sheet ----

    /** get-course-view: {courseId, date} -> CourseViewTeeTime. */
    Envelope courseView(Exchange ex) {
        JsonObject t = tt(ex);
        JsonObject in = ex.bodyObject();
        JsonObject course = course(t, in.has("courseId") ? in.get("courseId").getAsInt() : 0);
        String date = str(in, "date");
        if (course == null || date(date) == null) {
            return Envelope.fail("Please choose a course and a date.");
        }
        JsonObject view = new JsonObject();
        view.add("course", course.deepCopy());
        view.addProperty("date", date);
        JsonArray slots = new JsonArray();
        List<String> times = times(t);
        for (int i = 0; i < times.size(); i++) {
            slots.add(timeSlot(t, course, date, times.get(i), i, viewer(ex)));
        }
        view.add("timeSlotsTeeTime", slots);
        return Envelope.ok(view, "");
    }

    /** get-tee-slot/{courseResourceId}/{teeSheetTimingId}: the tee holding the reservation teeSheetTimingId. */
    Envelope teeSlotOf(Exchange ex) {
        JsonObject t = tt(ex);
        JsonObject r = reservationById(t, ex.intParam("teeSheetTimingId", -1));
        if (r == null) {
            return Envelope.ok(JsonNull.INSTANCE, "");
        }
        return Envelope.ok(teeSlot(t, course(t, r.get("courseId").getAsInt()), str(r, "date"), str(r, "time"),
                times(t).indexOf(str(r, "time")), viewer(ex)), "");
    }

    /**
     * get-tee-slot-criteria: {courseId, date, slotTimes, reservationId} -> one TeeSlotProperty per time. freePlayers
     * are the places no reservation holds, the asked one's places taken too: an edit's rows are its players plus these.
     */
    Envelope teeSlotCriteria(Exchange ex) {
        JsonObject t = tt(ex);
        JsonObject in = ex.bodyObject();
        JsonObject course = course(t, in.has("courseId") ? in.get("courseId").getAsInt() : 0);
        if (course == null) {
            return Envelope.fail("There is no such course.");
        }
        JsonObject window = t.getAsJsonObject("caddieTimes");
        JsonArray out = new JsonArray();
        for (JsonElement e : in.has("slotTimes") ? in.getAsJsonArray("slotTimes") : new JsonArray()) {
            // a time comes as the presenter sends it, with its tee's label after an underscore ("07:00 AM_Tee 1")
            String time = e.getAsString().split("_")[0];
            LocalTime at = time(time);
            JsonObject p = new JsonObject();
            p.addProperty("slotTime", e.getAsString());
            p.addProperty("minPlayers", 1);
            p.addProperty("maxPlayers", course.get("maxParticipantsPerSlot").getAsInt());
            p.addProperty("freePlayers", free(t, course, str(in, "date"), time, -1));
            p.addProperty("totalPlayers", course.get("maxParticipantsPerSlot").getAsInt());
            p.addProperty("caddieAllow", at != null && !at.isBefore(time(str(window, "firstTime"))) && !at.isAfter(time(str(window, "lastTime"))));
            out.add(p);
        }
        return Envelope.ok(out, "");
    }

    /** get-available-players-count-on-slot/{teeTimeId}: free places at the reservation's time. */
    Envelope availablePlayers(Exchange ex) {
        JsonObject t = tt(ex);
        JsonObject r = reservationById(t, ex.intParam("teeTimeId", -1));
        return r == null ? Envelope.fail("There is no tee time " + ex.param("teeTimeId") + ".")
                : Envelope.ok(new JsonPrimitive(free(t, course(t, r.get("courseId").getAsInt()), str(r, "date"), str(r, "time"), -1)), "");
    }

    /** load-tee-time-data (TeeTimeDataCriteria): what the booking screen needs for the chosen slot. */
    Envelope teeTimeData(Exchange ex) {
        JsonObject t = tt(ex);
        JsonObject in = ex.bodyObject();
        int viewer = viewer(ex, in);
        JsonObject data = new JsonObject();
        if (in.has("selectedSlot")) {
            data.add("selectedSlot", in.get("selectedSlot"));
        }
        if (in.has("selectedTee")) {
            data.add("selectedTee", in.get("selectedTee"));
        }
        data.addProperty("memberActivityAllowed", true);
        if (bool(in, "loadCourseResource")) {
            data.add("courseResources", t.getAsJsonArray("resources").deepCopy());
        }
        if (bool(in, "loadThreeLatestReservations")) {
            data.add("threeLatestReservations", lastThree(t, viewer));
        }
        if (bool(in, "populateReservation") && in.has("reservationId")) {
            JsonObject r = reservationById(t, in.get("reservationId").getAsInt());
            if (r != null) {
                data.add("reservation", view(t, r, viewer));
            }
        }
        // The chosen slot: course and date of courseResourceSearchCriteria, time of selectedSlot.
        JsonObject where = in.has("courseResourceSearchCriteria") && in.get("courseResourceSearchCriteria").isJsonObject()
                ? in.getAsJsonObject("courseResourceSearchCriteria") : null;
        String time = in.has("selectedSlot") && in.get("selectedSlot").isJsonObject() ? str(in.getAsJsonObject("selectedSlot"), "time") : null;
        if (where != null && time != null) {
            int courseId = intOf(where, "courseId");
            String date = str(where, "date");
            JsonObject lottery = lottery(t, courseId, date, time);
            if (lottery != null && bool(in, "populateLotteryData")) {
                JsonArray lts = new JsonArray();
                lts.add(lotteryTime(t, lottery, date, time));
                data.add("lotteryTimes", lts);
                // an edited request comes back with itself
                JsonArray mine = new JsonArray();
                for (JsonObject r : objects(t.getAsJsonArray("lotteryRequests"))) {
                    if (bool(in, "editReservation") && intOf(r, "requestId") == intOf(in, "reservationId")) {
                        mine.add(requestView(t, r, viewer));
                    }
                }
                data.add("lotteryRequests", mine);
            } else if (lottery == null) {
                // a time that is no lottery has no lottery times: an empty list
                data.add("lotteryTimes", new JsonArray());
            }
            if (bool(in, "lockSlot") && lottery == null) {
                // an edit holds the time of the member's own tee time, whose places stay its own
                int editing = bool(in, "editReservation") && in.has("reservationId") ? in.get("reservationId").getAsInt() : -1;
                String why = refusal(t, courseId, date, time, 1, viewer, editing);
                if (why != null) {
                    // the time is not held: the booking screen says so and goes back to the sheet
                    data.addProperty("slotLocked", false);
                    return Envelope.ok(data, why);
                }
                t.getAsJsonObject("locks").addProperty(lockKey(courseId, date, time), viewer);
                data.addProperty("slotLocked", true);
            }
        }
        return Envelope.ok(data, "");
    }

    private static JsonArray lastThree(JsonObject t, int memberId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : objects(t.getAsJsonArray("reservations"))) {
            if (r.get("memberId").getAsInt() == memberId || plays(r, memberId)) {
                mine.add(r);
            }
        }
        mine.sort((a, b) -> LocalDateTime.of(date(str(b, "date")), time(str(b, "time")))
                .compareTo(LocalDateTime.of(date(str(a, "date")), time(str(a, "time")))));
        JsonArray out = new JsonArray();
        for (JsonObject r : mine.subList(0, Math.min(3, mine.size()))) {
            out.add(view(t, r, memberId));
        }
        return out;
    }

    Envelope lastThreeReservations(Exchange ex) {
        return Envelope.ok(lastThree(tt(ex), ex.intParam("clientId", -1)), "");
    }

    /** get-reservation-by-id/{clientId}/{reservationId}: ReservationTeeTime. */
    Envelope reservationById(Exchange ex) {
        JsonObject t = tt(ex);
        JsonObject r = reservationById(t, ex.intParam("reservationId", -1));
        return r == null ? Envelope.fail("There is no tee time " + ex.param("reservationId") + ".") : Envelope.ok(view(t, r, viewer(ex)), "");
    }

    /** load-reservation-by-id-with-request/{clientId}/{recordId} and get-reservation-tee-time: TeeTimeReservationRequestExtended. */
    Envelope reservationWithRequest(Exchange ex) {
        JsonObject t = tt(ex);
        int id = ex.params.containsKey("clientId") ? ex.intParam("clientId", -1) : ex.bodyObject().get("reservationId").getAsInt();
        JsonObject r = reservationById(t, id);
        if (r == null) {
            return Envelope.fail("There is no tee time " + id + ".");
        }
        JsonObject out = new JsonObject();
        JsonObject header = new JsonObject();
        header.addProperty("memberId", viewer(ex));
        header.addProperty("courseId", r.get("courseId").getAsInt());
        header.addProperty("date", str(r, "date"));
        out.add("sheetRequestHeader", header);
        out.add("reservationTeeTime", view(t, r, viewer(ex)));
        return Envelope.ok(out, "");
    }

    /** request-for-updates (SheetRequestHeader): the sheet's booked times as PushedData. */
    Envelope requestForUpdates(Exchange ex) {
        JsonObject t = tt(ex);
        JsonObject in = ex.bodyObject();
        JsonArray out = new JsonArray();
        for (JsonObject r : objects(t.getAsJsonArray("reservations"))) {
            if (in.has("courseId") && r.get("courseId").getAsInt() == in.get("courseId").getAsInt() && str(r, "date").equals(str(in, "date"))) {
                JsonObject p = new JsonObject();
                p.addProperty("courseId", r.get("courseId").getAsInt());
                p.addProperty("date", str(r, "date"));
                p.addProperty("time", str(r, "time"));
                out.add(p);
            }
        }
        return Envelope.ok(out, "");
    }

    // ---- locks ----

    /** The reservation of a TeeTimeReservationRequest ({sheetRequestHeader, reservationTeeTime}). */
    private static JsonObject reservationOf(JsonObject request) {
        return request.has("reservationTeeTime") && request.get("reservationTeeTime").isJsonObject()
                ? request.getAsJsonObject("reservationTeeTime") : null;
    }

    private static String dateOf(JsonObject r) {
        String d = str(r, "date");
        return d == null || d.isEmpty() ? str(r, "reservationDate") : d;
    }

    private static String timeOf(JsonObject r) {
        String s = str(r, "time");
        return s == null || s.isEmpty() ? str(r, "reservationStartTime") : s;
    }

    /** lock-for-reservation: holds the reservation's time for the member; false with the reason when it cannot. */
    Envelope lock(Exchange ex) {
        JsonObject t = tt(ex);
        JsonObject in = ex.bodyObject();
        JsonObject r = reservationOf(in);
        if (r == null) {
            return Envelope.fail("Please choose a tee time.");
        }
        int viewer = viewer(ex, in.getAsJsonObject("sheetRequestHeader"), r);
        int players = Math.max(1, r.has("players") ? r.getAsJsonArray("players").size() : 1);
        String why = refusal(t, r.get("courseId").getAsInt(), dateOf(r), timeOf(r), players, viewer, intOf(r, "reservationId"));
        if (why != null) {
            return Envelope.ok(new JsonPrimitive(false), why);
        }
        t.getAsJsonObject("locks").addProperty(lockKey(r.get("courseId").getAsInt(), dateOf(r), timeOf(r)), viewer);
        return Envelope.ok(new JsonPrimitive(true), "The tee time " + timeOf(r) + " is held for you.");
    }

    /** check-reservation-lock-availability-new: the next time of that course that can be held. */
    Envelope nextAvailable(Exchange ex) {
        JsonObject t = tt(ex);
        JsonObject in = ex.bodyObject();
        JsonObject r = reservationOf(in);
        if (r == null) {
            return Envelope.fail("Please choose a tee time.");
        }
        int viewer = viewer(ex, in.getAsJsonObject("sheetRequestHeader"), r);
        int players = Math.max(1, r.has("players") ? r.getAsJsonArray("players").size() : 1);
        for (String time : times(t)) {
            if (!time(time).isBefore(time(timeOf(r))) && lottery(t, r.get("courseId").getAsInt(), dateOf(r), time) == null
                    && refusal(t, r.get("courseId").getAsInt(), dateOf(r), time, players, viewer, -1) == null) {
                JsonObject slot = new JsonObject();
                slot.addProperty("courseId", r.get("courseId").getAsInt());
                slot.addProperty("date", dateOf(r));
                slot.addProperty("time", time);
                return Envelope.ok(slot, "");
            }
        }
        return Envelope.ok(JsonNull.INSTANCE, "No later tee time is open on " + dateOf(r) + ".");
    }

    /** get-continue-reservation: true while the member still holds the time. */
    Envelope continueReservation(Exchange ex) {
        JsonObject t = tt(ex);
        JsonObject in = ex.bodyObject();
        JsonObject r = reservationOf(in);
        if (r == null) {
            return Envelope.fail("Please choose a tee time.");
        }
        JsonElement holder = t.getAsJsonObject("locks").get(lockKey(r.get("courseId").getAsInt(), dateOf(r), timeOf(r)));
        boolean held = holder != null && holder.getAsInt() == viewer(ex, in.getAsJsonObject("sheetRequestHeader"), r);
        return Envelope.ok(new JsonPrimitive(held), held ? "" : "The hold on this tee time has ended.");
    }

    /** unlock-for-reservation(-for-tee-time): releases the member's holds on the request's times. */
    Envelope unlock(Exchange ex) {
        JsonObject t = tt(ex);
        JsonObject in = ex.bodyObject();
        List<JsonObject> rs = new ArrayList<>(objects(in.has("teeTimeReservations") ? in.getAsJsonArray("teeTimeReservations") : null));
        if (reservationOf(in) != null) {
            rs.add(reservationOf(in));
        }
        int released = 0;
        for (JsonObject r : rs) {
            String key = lockKey(r.get("courseId").getAsInt(), dateOf(r), timeOf(r));
            JsonElement holder = t.getAsJsonObject("locks").get(key);
            if (holder != null && holder.getAsInt() == viewer(ex, in.getAsJsonObject("sheetRequestHeader"), r)) {
                t.getAsJsonObject("locks").remove(key);
                released++;
            }
        }
        return Envelope.ok(new JsonPrimitive(released > 0), released + " tee time(s) released.");
    }

    // ---- book, edit, cancel ----

    /** Books or edits one reservation; returns the stored one, or the reason it was refused. */
    private static Object book(Exchange ex, JsonObject t, JsonObject r, int viewer) {
        if (!r.has("players") || r.getAsJsonArray("players").size() == 0) {
            return "Please add at least one player.";
        }
        int id = intOf(r, "reservationId");
        JsonObject old = id > 0 ? reservationById(t, id) : null;
        if (id > 0 && (old == null || old.get("memberId").getAsInt() != viewer)) {
            return "You can only change your own tee times.";
        }
        String date = dateOf(r);
        String time = timeOf(r);
        int courseId = intOf(r, "courseId");
        String why = refusal(t, courseId, date, time, r.getAsJsonArray("players").size(), viewer, id);
        if (why == null && lottery(t, courseId, date, time) != null) {
            why = "The tee time " + time + " on " + date + " is given by lottery: please send a lottery request.";
        }
        if (why != null) {
            return why;
        }
        JsonObject stored = old != null ? old : new JsonObject();
        stored.addProperty("reservationId", id > 0 ? id : nextId(t));
        stored.addProperty("memberId", viewer);
        stored.addProperty("courseId", courseId);
        stored.addProperty("date", date(date).format(DATE));
        stored.addProperty("time", time(time).format(TIME));
        stored.addProperty("holes", r.has("holes") && intOf(r, "holes") > 0 ? intOf(r, "holes") : course(t, courseId).get("holes").getAsInt());
        stored.addProperty("reservationNote", str(r, "reservationNote"));
        JsonArray players = new JsonArray();
        for (JsonObject p : objects(r.getAsJsonArray("players"))) {
            JsonObject kept = new JsonObject();
            for (String k : new String[]{"referenceId", "referenceType", "memberId", "displayName", "fieldName", "holes", "resource", "toBeDecided", "caddieRequired", "caddieComment"}) {
                if (p.has(k)) {
                    kept.add(k, p.get(k));
                }
            }
            additionalGuest(ex.club, kept, "makeEmptyRowsTBDorAdditionalGuestOnline", viewer);
            if (intOf(p, "referenceType") == 2 && intOf(p, "referenceId") == 0 && str(p, "displayName") != null && !str(p, "displayName").isEmpty()) {
                // a new outside guest joins the member's guests
                int guestId = saveGuest(t, p, viewer);
                kept.addProperty("referenceId", guestId);
                kept.addProperty("memberId", guestId);
            }
            players.add(kept);
        }
        stored.add("players", players);
        if (old == null) {
            t.getAsJsonArray("reservations").add(stored);
        }
        return stored;
    }

    /**
     * A place sent with no player, when the club makes such places additional guests online (the property's value 1),
     * or an additional guest, which the app sends nameless (referenceType 3): the booker's additional guest, named after him.
     */
    private static void additionalGuest(ClubState.Club club, JsonObject player, String property, int booker) {
        JsonObject m = club.memberById(booker);
        boolean additional = intOf(player, "referenceType") == 3 || intOf(tt(club).getAsJsonObject("properties"), property) == 1;
        if ((str(player, "displayName") == null || str(player, "displayName").isEmpty()) && !bool(player, "toBeDecided") && additional && m != null) {
            player.addProperty("referenceType", 3);
            player.addProperty("displayName", "Guest of " + str(m, "firstName") + " " + str(m, "lastName"));
        }
    }

    /** reserve (TeeTimeReservationRequest): TeeSheetReservationResponse. */
    Envelope reserve(Exchange ex) {
        JsonObject t = tt(ex);
        JsonObject in = ex.bodyObject();
        JsonObject r = reservationOf(in);
        if (r == null) {
            return Envelope.fail("Please choose a tee time.");
        }
        Object done = book(ex, t, r, viewer(ex, in.getAsJsonObject("sheetRequestHeader"), r));
        if (done instanceof String) {
            return Envelope.fail((String) done);
        }
        JsonObject stored = (JsonObject) done;
        JsonObject out = new JsonObject();
        out.addProperty("reservationId", stored.get("reservationId").getAsInt());
        out.addProperty("message", "Your tee time at " + str(stored, "time") + " on " + str(stored, "date") + " is booked.");
        return Envelope.ok(out, str(out, "message"));
    }

    /**
     * reserve-new-tee-time (TeeTimeMultiReservationRequest): one Message per reservation, in order: a booked one
     * information (4), a refused one restriction (2) with the reason; the answer's message is the first booked
     * reservation's id.
     */
    Envelope reserveNew(Exchange ex) {
        JsonObject t = tt(ex);
        JsonObject in = ex.bodyObject();
        List<JsonObject> rs = objects(in.has("teeTimeReservations") ? in.getAsJsonArray("teeTimeReservations") : null);
        if (rs.isEmpty()) {
            return Envelope.fail("Please choose a tee time.");
        }
        JsonObject header = in.has("sheetRequestHeader") && in.get("sheetRequestHeader").isJsonObject() ? in.getAsJsonObject("sheetRequestHeader") : null;
        JsonArray messages = new JsonArray();
        String bookedId = "";
        for (JsonObject r : rs) {
            boolean edit = intOf(r, "reservationId") > 0;
            Object done = book(ex, t, r, viewer(ex, header, r));
            JsonObject m = new JsonObject();
            if (done instanceof String) {
                m.addProperty("message", (String) done);
                m.addProperty("messageType", 2);
            } else {
                m.addProperty("message", "Your tee time at " + str((JsonObject) done, "time") + " on " + str((JsonObject) done, "date")
                        + (edit ? " is updated." : " is booked."));
                m.addProperty("messageType", 4);
                bookedId = bookedId.isEmpty() ? ((JsonObject) done).get("reservationId").getAsString() : bookedId;
            }
            messages.add(m);
        }
        return Envelope.ok(messages, bookedId);
    }

    /** cancel-tee-time-reservation: removes the reservation(s), or only the member with cancelForMeOnly. */
    Envelope cancel(Exchange ex) {
        JsonObject t = tt(ex);
        JsonObject in = ex.bodyObject();
        List<JsonObject> rs = new ArrayList<>(objects(in.has("reservationTeeTimes") ? in.getAsJsonArray("reservationTeeTimes") : null));
        if (reservationOf(in) != null) {
            rs.add(reservationOf(in));
        }
        int viewer = viewer(ex, in.has("sheetRequestHeader") && in.get("sheetRequestHeader").isJsonObject() ? in.getAsJsonObject("sheetRequestHeader") : null);
        boolean forMe = bool(in, "cancelForMeOnly");
        int n = 0;
        for (JsonObject asked : rs) {
            JsonObject r = reservationById(t, intOf(asked, "reservationId"));
            if (r == null) {
                return Envelope.fail("There is no tee time " + intOf(asked, "reservationId") + ".");
            }
            if (forMe && plays(r, viewer) && r.get("memberId").getAsInt() != viewer) {
                JsonArray left = new JsonArray();
                for (JsonObject p : objects(r.getAsJsonArray("players"))) {
                    if (!(p.has("referenceId") && p.get("referenceId").getAsInt() == viewer)) {
                        left.add(p);
                    }
                }
                r.add("players", left);
            } else if (r.get("memberId").getAsInt() == viewer) {
                t.getAsJsonArray("reservations").remove(r);
            } else {
                return Envelope.fail("You can only cancel your own tee times.");
            }
            n++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("message", n + " tee time(s) cancelled.");
        return Envelope.ok(out, str(out, "message"));
    }

    // ---- lottery ----

    private static JsonObject lotteryTime(JsonObject t, JsonObject lottery, String date, String time) {
        JsonObject lt = new JsonObject();
        JsonArray timings = new JsonArray();
        for (String s : times(t)) {
            if (lottery(t, lottery.get("courseId").getAsInt(), date, s) == lottery) {
                timings.add(s);
            }
        }
        lt.add("timings", timings);
        lt.add("earliestTimings", timings.deepCopy());
        lt.add("latestTimings", timings.deepCopy());
        lt.addProperty("earliestRequestedTime", timings.size() > 0 ? timings.get(0).getAsString() : time);
        lt.addProperty("latestRequestedTime", timings.size() > 0 ? timings.get(timings.size() - 1).getAsString() : time);
        lt.add("mandatoryNumberOfAlternateTimes", lottery.get("mandatoryNumberOfAlternateTimes"));
        lt.add("totalNumberOfAlternateTimes", lottery.get("totalNumberOfAlternateTimes"));
        return lt;
    }

    /** get-lottery-alternate-timings/{courseId}/{position}/{date}: LotteryTime of the lottery owning that time. */
    Envelope alternateTimings(Exchange ex) {
        JsonObject t = tt(ex);
        List<String> times = times(t);
        int position = ex.intParam("teeSheetTimingId", 0);
        String date = ex.param("date");
        if (position < 1 || position > times.size()) {
            return Envelope.fail("There is no tee time " + position + " on the sheet.");
        }
        JsonObject l = lottery(t, ex.intParam("courseResourceId", -1), date, times.get(position - 1));
        return l == null ? Envelope.fail("The tee time " + times.get(position - 1) + " on " + date + " is not given by lottery.")
                : Envelope.ok(lotteryTime(t, l, date, times.get(position - 1)), "");
    }

    /** get-earliest-and-latest-timings (LotteryCriteria): the range a request around requestedTime may span. */
    Envelope earliestAndLatest(Exchange ex) {
        JsonObject t = tt(ex);
        JsonObject in = ex.bodyObject();
        for (JsonObject l : objects(t.getAsJsonArray("lotteries"))) {
            if (l.get("lotteryId").getAsInt() == intOf(in, "lotteryId")) {
                LocalTime asked = time(str(in, "requestedTime"));
                if (asked == null) {
                    return Envelope.fail("Please choose the time you want.");
                }
                JsonObject lt = new JsonObject();
                JsonArray earliest = new JsonArray();
                JsonArray latest = new JsonArray();
                for (String s : times(t)) {
                    LocalTime at = time(s);
                    if (!at.isBefore(time(str(l, "firstTime"))) && !at.isAfter(time(str(l, "lastTime")))) {
                        (at.isAfter(asked) ? latest : earliest).add(s);
                        if (at.equals(asked)) {
                            latest.add(s);
                        }
                    }
                }
                lt.add("earliestTimings", earliest);
                lt.add("latestTimings", latest);
                lt.addProperty("earliestRequestedTime", earliest.size() > 0 ? earliest.get(0).getAsString() : str(in, "requestedTime"));
                lt.addProperty("latestRequestedTime", latest.size() > 0 ? latest.get(latest.size() - 1).getAsString() : str(in, "requestedTime"));
                lt.add("mandatoryNumberOfAlternateTimes", l.get("mandatoryNumberOfAlternateTimes"));
                lt.add("totalNumberOfAlternateTimes", l.get("totalNumberOfAlternateTimes"));
                return Envelope.ok(lt, "");
            }
        }
        return Envelope.fail("There is no lottery " + intOf(in, "lotteryId") + ".");
    }

    /** Stores one lottery request; returns its Message, or the reason it was refused. */
    private static Object enter(ClubState.Club club, JsonObject t, JsonObject r, int viewer) {
        String date = dateOf(r);
        int courseId = intOf(r, "courseId");
        JsonArray asked = r.has("times") ? r.getAsJsonArray("times") : new JsonArray();
        if (asked.size() == 0) {
            return "Please choose at least one time for the lottery request.";
        }
        JsonObject lottery = null;
        for (JsonObject time : objects(asked)) {
            JsonObject l = lottery(t, courseId, date, str(time, "requestStartTime"));
            if (l == null) {
                return "The tee time " + str(time, "requestStartTime") + " on " + date + " is not given by lottery.";
            }
            if (date(date).atTime(time(str(time, "requestStartTime"))).isBefore(LocalDateTime.now())) {
                return "The tee time " + str(time, "requestStartTime") + " on " + date + " has already passed.";
            }
            lottery = l;
        }
        // alternate times are counted; a request of one earliest-to-latest window (the app's then) has none
        JsonObject p = t.getAsJsonObject("properties");
        if ((bool(p, "allowMultipleTimesInALotteryRequest") || !bool(p, "allowEarliestAndLatestTimeInRequest")) && asked.size() < lottery.get("mandatoryNumberOfAlternateTimes").getAsInt()) {
            return "Please choose at least " + lottery.get("mandatoryNumberOfAlternateTimes").getAsInt() + " times for the lottery request.";
        }
        JsonObject stored = r.deepCopy();
        for (JsonObject player : objects(stored.getAsJsonArray("players"))) {
            additionalGuest(club, player, "makeEmptyRowsAdditionalGuestOrRemoveRows", viewer);
        }
        int id = intOf(r, "requestId") > 0 ? intOf(r, "requestId") : nextId(t);
        for (JsonObject old : objects(t.getAsJsonArray("lotteryRequests"))) {
            if (old.get("requestId").getAsInt() == id) {
                t.getAsJsonArray("lotteryRequests").remove(old);
            }
        }
        stored.addProperty("requestId", id);
        stored.addProperty("reservationId", id);
        stored.addProperty("lotteryId", lottery.get("lotteryId").getAsInt());
        stored.addProperty("memberId", viewer);
        stored.addProperty("date", date);
        stored.addProperty("reservationDate", date);
        stored.addProperty("reservationStartTime", str(asked.get(0).getAsJsonObject(), "requestStartTime"));
        t.getAsJsonArray("lotteryRequests").add(stored);
        JsonObject m = new JsonObject();
        m.addProperty("message", "Your lottery request for " + date + " is entered.");
        m.addProperty("messageType", 4);
        return m;
    }

    /** request-lotteries (list of LotteryReservationTeeTimeExtended): one Message per request; all or none. */
    Envelope requestLotteries(Exchange ex) {
        JsonObject t = tt(ex);
        JsonArray list = ex.body.isJsonArray() ? ex.body.getAsJsonArray() : new JsonArray();
        if (list.size() == 0) {
            return Envelope.fail("Please choose a lottery tee time.");
        }
        JsonArray before = t.getAsJsonArray("lotteryRequests").deepCopy();
        JsonArray out = new JsonArray();
        for (JsonObject r : objects(list)) {
            Object done = enter(ex.club, t, r, viewer(ex, r));
            if (done instanceof String) {
                t.add("lotteryRequests", before);
                return Envelope.fail((String) done);
            }
            out.add((JsonObject) done);
        }
        return Envelope.ok(out, "");
    }

    /** request-lottery (LotteryReservationTeeTime): one Message. */
    Envelope requestLottery(Exchange ex) {
        Object done = enter(ex.club, tt(ex), ex.bodyObject(), viewer(ex, ex.bodyObject()));
        return done instanceof String ? Envelope.fail((String) done) : Envelope.ok((JsonObject) done, "");
    }

    private static JsonObject requestView(JsonObject t, JsonObject r, int viewer) {
        JsonObject o = r.deepCopy();
        boolean owner = r.get("memberId").getAsInt() == viewer;
        o.add("course", course(t, r.get("courseId").getAsInt()).deepCopy());
        o.addProperty("reservationOwner", owner);
        o.addProperty("viewerReservation", owner);
        o.addProperty("viewerIsInvitedBuddy", !owner && plays(r, viewer));
        o.addProperty("allowCancelReservation", owner);
        o.addProperty("displayMessage", "Lottery request for " + str(r, "date"));
        withMembers(o);
        return o;
    }

    /** get-lottery-requests/{memberId}: the member's lottery requests (as ReservationTeeTimeExtended). */
    Envelope lotteryRequests(Exchange ex) {
        JsonObject t = tt(ex);
        int member = ex.intParam("clientId", -1);
        JsonArray out = new JsonArray();
        for (JsonObject r : objects(t.getAsJsonArray("lotteryRequests"))) {
            if (r.get("memberId").getAsInt() == member || plays(r, member)) {
                out.add(requestView(t, r, member));
            }
        }
        return Envelope.ok(out, "");
    }

    Envelope lotteryRequestById(Exchange ex) {
        JsonObject t = tt(ex);
        for (JsonObject r : objects(t.getAsJsonArray("lotteryRequests"))) {
            if (r.get("requestId").getAsInt() == ex.intParam("requestId", -1)) {
                return Envelope.ok(requestView(t, r, viewer(ex)), "");
            }
        }
        return Envelope.fail("There is no lottery request " + ex.param("requestId") + ".");
    }

    /** cancel-lottery-requests(-for-myself)/{ids}: ids separated by commas; for-myself only takes the member out. */
    private Envelope cancelRequests(Exchange ex, boolean forMyself) {
        JsonObject t = tt(ex);
        int viewer = viewer(ex);
        int n = 0;
        for (String id : ex.param("lotteryGuid").split("[,;|]")) {
            for (JsonObject r : objects(t.getAsJsonArray("lotteryRequests"))) {
                if (String.valueOf(r.get("requestId").getAsInt()).equals(id.trim())) {
                    if (forMyself) {
                        JsonArray left = new JsonArray();
                        for (JsonObject p : objects(r.getAsJsonArray("players"))) {
                            if (!(p.has("referenceId") && p.get("referenceId").getAsInt() == viewer)) {
                                left.add(p);
                            }
                        }
                        r.add("players", left);
                    } else {
                        t.getAsJsonArray("lotteryRequests").remove(r);
                    }
                    n++;
                }
            }
        }
        return n == 0 ? Envelope.fail("There is no lottery request " + ex.param("lotteryGuid") + ".")
                : Envelope.ok(new JsonPrimitive(true), n + " lottery request(s) cancelled.");
    }

    Envelope cancelLotteryRequests(Exchange ex) {
        return cancelRequests(ex, false);
    }

    Envelope cancelLotteryRequestsForMyself(Exchange ex) {
        return cancelRequests(ex, true);
    }

    // ---- guests and the rest ----

    /** delete-guest-from-teetime/{memberBuddyId}: takes the guest out of every tee time. */
    Envelope deleteGuest(Exchange ex) {
        JsonObject t = tt(ex);
        int guest = ex.intParam("memberBuddyId", -1);
        int n = 0;
        for (JsonObject r : objects(t.getAsJsonArray("reservations"))) {
            JsonArray left = new JsonArray();
            for (JsonObject p : objects(r.getAsJsonArray("players"))) {
                if (intOf(p, "referenceType") == 2 && intOf(p, "referenceId") == guest) {
                    n++;
                } else {
                    left.add(p);
                }
            }
            r.add("players", left);
        }
        boolean saved = false;
        for (JsonObject g : objects(guests(t))) {
            if (intOf(g, "memberId") == guest) {
                guests(t).remove(g);
                saved = true;
            }
        }
        return Envelope.ok(new JsonPrimitive(saved || n > 0), saved || n > 0 ? "The guest was removed." : "There is no guest " + guest + ".");
    }

    /** update-external-guest (MemberBuddy): renames the guest in the tee times it plays in. */
    Envelope updateGuest(Exchange ex) {
        JsonObject t = tt(ex);
        JsonObject g = ex.bodyObject();
        int n = 0;
        for (JsonObject r : objects(t.getAsJsonArray("reservations"))) {
            for (JsonObject p : objects(r.getAsJsonArray("players"))) {
                if (intOf(p, "referenceType") == 2 && intOf(p, "referenceId") == intOf(g, "memberId") && str(g, "displayName") != null) {
                    p.addProperty("displayName", str(g, "displayName"));
                    n++;
                }
            }
        }
        for (JsonObject saved : objects(guests(t))) {
            if (intOf(saved, "memberId") == intOf(g, "memberId")) {
                for (String k : new String[]{"firstName", "lastName", "displayName", "email", "phone"}) {
                    if (g.has(k)) {
                        saved.add(k, g.get(k));
                    }
                }
            }
        }
        return Envelope.ok(new JsonPrimitive(true), n + " place(s) updated.");
    }

    // ---- the booking panel's member search: buddies, members, the member's guests ----

    /** The member's saved outside guests (ownerId), seeded or saved when a booking names a new one. */
    private static JsonArray guests(JsonObject t) {
        if (!t.has("guests")) {
            t.add("guests", new JsonArray());
        }
        return t.getAsJsonArray("guests");
    }

    private static int saveGuest(JsonObject t, JsonObject player, int owner) {
        JsonObject g = new JsonObject();
        int id = nextId(t);
        g.addProperty("memberId", id);
        for (String k : new String[]{"firstName", "lastName", "displayName", "email", "phone"}) {
            if (player.has(k)) {
                g.add(k, player.get(k));
            }
        }
        g.addProperty("isGuest", 1);
        g.addProperty("memberType", 2);
        g.addProperty("deleteAble", true);
        g.addProperty("ownerId", owner);
        guests(t).add(g);
        return id;
    }

    /** A member as the member search lists it (MemberBuddy). */
    private static JsonObject memberView(JsonObject m) {
        JsonObject b = new JsonObject();
        for (String k : new String[]{"memberId", "memberNumber", "firstName", "lastName", "onlineName", "memberTypeId", "type"}) {
            if (m.has(k)) {
                b.add(k, m.get(k));
            }
        }
        b.addProperty("displayName", str(m, "firstName") + " " + str(m, "lastName"));
        b.addProperty("name", str(m, "firstName") + " " + str(m, "lastName"));
        b.addProperty("memberType", 2);
        b.addProperty("deleteAble", true);
        return b;
    }

    /** member/get-buddies-for-reservation (BuddiesRequestForReservation): the member's buddies (the chat section's pairs) as otherBuddies. */
    Envelope buddiesForReservation(Exchange ex) {
        int me = viewer(ex, ex.bodyObject());
        JsonArray buddies = new JsonArray();
        JsonElement chat = ex.club.section("chat");
        if (chat != null && chat.isJsonObject() && chat.getAsJsonObject().has("buddies")) {
            for (JsonObject pair : objects(chat.getAsJsonObject().getAsJsonArray("buddies"))) {
                JsonArray ids = pair.getAsJsonArray("memberIds");
                int other = ids.get(0).getAsInt() == me ? ids.get(1).getAsInt() : ids.get(1).getAsInt() == me ? ids.get(0).getAsInt() : -1;
                JsonObject m = other < 0 ? null : ex.club.memberById(other);
                if (m != null) {
                    buddies.add(memberView(m));
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("otherBuddies", buddies);
        return Envelope.ok(out, "");
    }

    /**
     * member/get-members-for-tee-time-reservation(-buddies) (ReservationTeeTimeMemberSearchMultiReservation): the
     * active members other than the asker (showMembers), each with what he is to the asker, or the asker's saved
     * guests (showGuests) whose name holds the query, numberOfRecords a page (pages from 0).
     */
    Envelope membersForTeeTime(Exchange ex) {
        JsonObject t = tt(ex);
        JsonObject in = ex.bodyObject();
        int me = viewer(ex, in);
        String query = str(in, "query") == null ? "" : str(in, "query").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        if (bool(in, "showGuests")) {
            for (JsonObject g : objects(guests(t))) {
                if (intOf(g, "ownerId") == me && String.valueOf(str(g, "displayName")).toLowerCase(Locale.ROOT).contains(query)) {
                    found.add(g.deepCopy());
                }
            }
        } else {
            for (JsonObject m : ex.club.members()) {
                if (intOf(m, "memberId") != me && "Active".equalsIgnoreCase(str(m, "status"))
                        && (str(m, "firstName") + " " + str(m, "lastName")).toLowerCase(Locale.ROOT).contains(query)) {
                    JsonObject view = memberView(m);
                    ChatApi.markRelation(view, ex.club, me, intOf(m, "memberId"));
                    found.add(view);
                }
            }
        }
        int size = intOf(in, "numberOfRecords");
        int page = intOf(in, "pageNumber");
        JsonArray out = new JsonArray();
        for (int i = size <= 0 ? 0 : page * size; i < found.size() && (size <= 0 || i < (page + 1) * size); i++) {
            out.add(found.get(i));
        }
        return Envelope.ok(out, "");
    }

    /** get-advance-booking-timer/{code}: when the last bookable day opens (the sheet's booking window). */
    Envelope advanceBookingTimer(Exchange ex) {
        JsonObject t = tt(ex);
        LocalDate opens = LocalDate.now().plusDays(t.getAsJsonObject("sheet").get("bookingDays").getAsInt() + 1);
        return Envelope.ok(new JsonPrimitive(opens.format(DATE) + " " + str(t.getAsJsonObject("sheet"), "firstTime")), "");
    }

    /** remove-client-id/{billingItemId}/{clientId}: takes the member's hold off every time. */
    Envelope removeClientId(Exchange ex) {
        JsonObject locks = tt(ex).getAsJsonObject("locks");
        int n = 0;
        for (String k : new ArrayList<>(locks.keySet())) {
            if (locks.get(k).getAsInt() == ex.intParam("clientId", -1)) {
                locks.remove(k);
                n++;
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("message", n + " hold(s) removed.");
        m.addProperty("messageType", 1);
        return Envelope.ok(m, "");
    }

    // ---- the member's reservation lists (ReservationsApi) ----

    /** The member's own tee times as rows of the member's reservations (activity type 21, times HH:mm). */
    static List<JsonObject> conciergeRows(ClubState.Club club, int memberId) {
        JsonObject t = tt(club);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : objects(t.getAsJsonArray("reservations"))) {
            if (r.get("memberId").getAsInt() == memberId) {
                out.add(conciergeRow(t, r, r.get("reservationId").getAsInt(), str(r, "time")));
            }
        }
        return out;
    }

    /** The member's own lottery requests as such rows, with lotteryRequest and lotteryId, and the request itself under "request". */
    static List<JsonObject> lotteryRows(ClubState.Club club, int memberId) {
        JsonObject t = tt(club);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : objects(t.getAsJsonArray("lotteryRequests"))) {
            if (r.get("memberId").getAsInt() == memberId) {
                JsonObject row = conciergeRow(t, r, r.get("requestId").getAsInt(), str(r, "time") != null ? str(r, "time") : str(r, "reservationStartTime"));
                row.addProperty("title", "Lottery request");
                row.addProperty("lotteryRequest", true);
                row.add("lotteryId", r.get("lotteryId"));
                row.add("request", requestView(t, r, memberId));
                out.add(row);
            }
        }
        return out;
    }

    private static JsonObject conciergeRow(JsonObject t, JsonObject r, int id, String time) {
        JsonObject row = new JsonObject();
        row.addProperty("reservationId", id);
        row.addProperty("activityType", 21);
        row.addProperty("activityName", "Tee Times");
        row.addProperty("memberId", r.get("memberId").getAsInt());
        row.addProperty("date", str(r, "date"));
        row.addProperty("time", time(time).format(DateTimeFormatter.ofPattern("HH:mm", Locale.US)));
        row.addProperty("locationId", r.get("courseId").getAsInt());
        row.addProperty("locationName", str(course(t, r.get("courseId").getAsInt()), "courseName"));
        return row;
    }

    // ---- small helpers ----

    static String str(JsonObject o, String name) {
        return ClubState.Club.str(o, name);
    }

    private static int intOf(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static LocalDate date(String s) {
        try {
            return s == null ? null : LocalDate.parse(s.replace('-', '/'), DATE);
        } catch (DateTimeParseException e) {
            try {
                return LocalDate.parse(s);
            } catch (DateTimeParseException e2) {
                return null;
            }
        }
    }

    private static LocalTime time(String s) {
        try {
            return s == null ? null : LocalTime.parse(s.trim().toUpperCase(Locale.US), TIME);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static boolean same(String a, String b) {
        LocalTime x = time(a);
        return x != null && x.equals(time(b));
    }
}
