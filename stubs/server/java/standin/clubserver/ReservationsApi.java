// Stand-in for the club's server (test code, not part of the app): the club API of spa, dining,
// calendar and the member's reservations (concierge). State: the club's "spa", "dining" and
// "calendar" sections and its "reservations" list (club-data.json). A spa or dining booking adds a
// reservation to that list, which the member's reservation lists and the calendar then show; a
// cancel removes it. Dates are MM/dd/yyyy, times HH:mm.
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
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class ReservationsApi {
    static final int SPA = 29;
    static final int DINING = 32;
    static final int EVENTS = 23;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

    // ---- spa ----

    Envelope spaProperties(Exchange ex) {
        return Envelope.ok(spa(ex).get("properties").deepCopy(), "");
    }

    /** spa/get-all-spa-sites and spa/get-spa-sites: every spa site. */
    Envelope spaSites(Exchange ex) {
        return Envelope.ok(spa(ex).getAsJsonArray("sites").deepCopy(), "");
    }

    Envelope spaSitesByModuleId(Exchange ex) {
        return Envelope.ok(sitesOfModule(spa(ex).getAsJsonArray("sites"), ex.intParam("moduleId", -1)), "");
    }

    /** The sites whose moduleIds hold the module. */
    private static JsonArray sitesOfModule(JsonArray sites, int moduleId) {
        JsonArray out = new JsonArray();
        for (JsonObject s : objects(sites)) {
            if (ints(s.getAsJsonArray("moduleIds")).contains(moduleId)) {
                out.add(s.deepCopy());
            }
        }
        return out;
    }

    Envelope spaTypesByMember(Exchange ex) {
        if (activeMember(ex.club, ex.intParam("memberId", 0)) == null) {
            return Envelope.fail("No active member " + ex.param("memberId") + ".");
        }
        return Envelope.ok(spa(ex).getAsJsonArray("types").deepCopy(), "");
    }

    Envelope spaTypesBySiteId(Exchange ex) {
        int siteId = ex.intParam("siteId", -1);
        JsonArray out = new JsonArray();
        for (JsonObject t : objects(spa(ex).getAsJsonArray("types"))) {
            if (t.get("siteId").getAsInt() == siteId) {
                out.add(t.deepCopy());
            }
        }
        return Envelope.ok(out, "");
    }

    Envelope providers(Exchange ex) {
        return Envelope.ok(spa(ex).getAsJsonArray("providers").deepCopy(), "");
    }

    /** POST spa/get-providers (ProviderServiceSearchCriteria): the providers of the service or spa type, free at date and time when both are given. */
    Envelope providersByCriteria(Exchange ex) {
        JsonObject c = ex.bodyObject();
        Integer serviceId = intOrNull(c, "serviceId");
        Integer typeId = intOrNull(c, "spaActivityId");
        String date = str(c, "scheduleDate");
        String time = str(c, "time");
        JsonArray out = new JsonArray();
        for (JsonObject p : objects(spa(ex).getAsJsonArray("providers"))) {
            Set<Integer> offered = ints(p.getAsJsonArray("serviceIds"));
            boolean fits = serviceId != null ? offered.contains(serviceId) : typeId == null || offersType(ex, p, typeId);
            if (fits && serviceId != null && date != null && time != null) {
                JsonObject service = service(ex, serviceId);
                LocalTime start = LocalTime.parse(time, TIME);
                fits = service != null && providerFree(ex.club, p.get("providerId").getAsInt(), date, start,
                        start.plusMinutes(service.get("duration").getAsInt()), 0);
            }
            if (fits) {
                out.add(p.deepCopy());
            }
        }
        return Envelope.ok(out, "");
    }

    /** spa/get-services/{memberId}: every service of every spa type. */
    Envelope services(Exchange ex) {
        JsonArray out = new JsonArray();
        for (JsonObject t : objects(spa(ex).getAsJsonArray("types"))) {
            out.addAll(t.getAsJsonArray("serviceList").deepCopy());
        }
        return Envelope.ok(out, "");
    }

    /** POST spa/get-services: the services of the spa type that the provider (when given) offers. */
    Envelope servicesByCriteria(Exchange ex) {
        JsonObject c = ex.bodyObject();
        Integer typeId = intOrNull(c, "spaActivityId");
        Integer providerId = intOrNull(c, "providerId");
        JsonObject provider = providerId == null || providerId == 0 ? null : provider(ex, providerId);
        JsonArray out = new JsonArray();
        for (JsonObject t : objects(spa(ex).getAsJsonArray("types"))) {
            if (typeId != null && t.get("spaActivityId").getAsInt() != typeId) {
                continue;
            }
            for (JsonObject s : objects(t.getAsJsonArray("serviceList"))) {
                if (provider == null || ints(provider.getAsJsonArray("serviceIds")).contains(s.get("serviceId").getAsInt())) {
                    out.add(s.deepCopy());
                }
            }
        }
        return Envelope.ok(out, "");
    }

    /** POST spa/get-time-slots (SlotSearchCriteria): each start, in the spa type's hours and not yet passed, at which a provider of the service is free. */
    Envelope timeSlots(Exchange ex) {
        JsonObject c = ex.bodyObject();
        Integer serviceId = intOrNull(c, "serviceId");
        JsonObject service = serviceId == null ? null : service(ex, serviceId);
        String date = str(c, "scheduleDate");
        if (service == null) {
            return Envelope.fail("Please select a service.");
        }
        if (date == null || parseDate(date) == null) {
            return Envelope.fail("Please select a date.");
        }
        JsonObject type = typeOfService(ex, serviceId);
        int duration = service.get("duration").getAsInt();
        Integer providerId = intOrNull(c, "providerId");
        String from = str(c, "fromTime");
        String to = str(c, "toTime");
        String exact = str(c, "time");
        LocalTime open = LocalTime.parse(str(type, "startTime"), TIME);
        LocalTime close = LocalTime.parse(str(type, "endTime"), TIME);
        int step = type.get("timeIntervalMinutes").getAsInt();
        JsonArray out = new JsonArray();
        for (LocalTime t = open; !t.plusMinutes(duration).isAfter(close) && !t.isBefore(open); t = t.plusMinutes(step)) {
            if ((from != null && t.isBefore(LocalTime.parse(from, TIME))) || (to != null && !t.isBefore(LocalTime.parse(to, TIME)))
                    || (exact != null && !t.equals(LocalTime.parse(exact, TIME)))
                    || LocalDateTime.of(parseDate(date), t).isBefore(LocalDateTime.now())) {
                continue;
            }
            for (JsonObject p : objects(spa(ex).getAsJsonArray("providers"))) {
                int id = p.get("providerId").getAsInt();
                if ((providerId != null && providerId != 0 && providerId != id) || !ints(p.getAsJsonArray("serviceIds")).contains(serviceId)
                        || !providerFree(ex.club, id, date, t, t.plusMinutes(duration), 0)) {
                    continue;
                }
                JsonObject slot = new JsonObject();
                slot.addProperty("providerId", id);
                slot.addProperty("providerName", str(p, "firstName") + " " + str(p, "lastName"));
                slot.addProperty("startTime", t.format(TIME));
                slot.addProperty("endTime", t.plusMinutes(duration).format(TIME));
                slot.addProperty("fromTime", t.format(TIME));
                slot.addProperty("toTime", t.plusMinutes(duration).format(TIME));
                out.add(slot);
            }
        }
        return Envelope.ok(out, "");
    }

    /**
     * POST spa/save-spa-reservation (SpaReservationModelRequest): books the service at the date and
     * start time with the chosen provider, or with a free provider of the preferred gender when none
     * is chosen; a reservationId of an existing booking moves that booking instead.
     */
    Envelope saveSpaReservation(Exchange ex) {
        JsonObject in = ex.bodyObject();
        int memberId = headerMemberId(in);
        JsonObject member = activeMember(ex.club, memberId);
        JsonObject r = in.has("spaReservation") && in.get("spaReservation").isJsonObject() ? in.getAsJsonObject("spaReservation") : null;
        if (member == null) {
            return Envelope.fail("No active member " + memberId + ".");
        }
        if (r == null) {
            return Envelope.fail("No reservation to save.");
        }
        Integer serviceId = intOrNull(r, "serviceId");
        JsonObject service = serviceId == null ? null : service(ex, serviceId);
        if (service == null) {
            return Envelope.fail("Please select a service.");
        }
        String date = str(r, "reservationDate");
        String time = str(r, "reservationStartTime");
        if (date == null || parseDate(date) == null || time == null) {
            return Envelope.fail("Please select a date and time.");
        }
        JsonObject type = typeOfService(ex, serviceId);
        LocalTime start = LocalTime.parse(time, TIME);
        LocalTime end = start.plusMinutes(service.get("duration").getAsInt());
        if (start.isBefore(LocalTime.parse(str(type, "startTime"), TIME)) || end.isAfter(LocalTime.parse(str(type, "endTime"), TIME))) {
            return Envelope.fail(str(type, "spaActivityName") + " is booked between " + str(type, "startTime") + " and " + str(type, "endTime") + ".");
        }
        int editing = intOrZero(r, "reservationId");
        JsonObject old = editing == 0 ? null : reservation(ex.club, SPA, editing);
        if (editing != 0 && (old == null || old.get("memberId").getAsInt() != memberId)) {
            return Envelope.fail("No spa reservation " + editing + " of this member.");
        }
        Integer chosen = r.has("provider") && r.get("provider").isJsonObject() ? intOrNull(r.getAsJsonObject("provider"), "providerId") : null;
        JsonObject provider = null;
        if (chosen != null && chosen != 0) {
            provider = provider(ex, chosen);
            if (provider == null || !ints(provider.getAsJsonArray("serviceIds")).contains(serviceId)) {
                return Envelope.fail("This provider does not offer " + str(service, "serviceName") + ".");
            }
            if (!providerFree(ex.club, chosen, date, start, end, editing)) {
                return Envelope.fail(str(provider, "firstName") + " " + str(provider, "lastName") + " is not free at " + time + " on " + date + ".");
            }
        } else {
            if (type.has("mandatoryProvider") && type.get("mandatoryProvider").getAsBoolean()) {
                return Envelope.fail("Please select a provider for " + str(type, "spaActivityName") + ".");
            }
            String gender = r.has("providerPreference") && r.get("providerPreference").isJsonObject()
                    ? str(r.getAsJsonObject("providerPreference"), "providerGender") : null;
            for (JsonObject p : objects(spa(ex).getAsJsonArray("providers"))) {
                boolean genderFits = gender == null || gender.isEmpty() || "Any".equalsIgnoreCase(gender) || gender.equalsIgnoreCase(str(p, "gender"));
                if (genderFits && ints(p.getAsJsonArray("serviceIds")).contains(serviceId)
                        && providerFree(ex.club, p.get("providerId").getAsInt(), date, start, end, editing)) {
                    provider = p;
                    break;
                }
            }
            if (provider == null) {
                return Envelope.fail("No provider is free for " + str(service, "serviceName") + " at " + time + " on " + date + ".");
            }
        }
        JsonObject site = keyed(spa(ex).getAsJsonArray("sites"), "siteId", type.get("siteId").getAsInt());
        int id = editing != 0 ? editing : nextReservationId(ex.club);
        String providerName = str(provider, "firstName") + " " + str(provider, "lastName");
        JsonObject saved = r.deepCopy();
        saved.addProperty("reservationId", id);
        saved.addProperty("serviceName", str(service, "serviceName"));
        saved.addProperty("duration", service.get("duration").getAsInt());
        saved.addProperty("spaActivityId", type.get("spaActivityId").getAsInt());
        saved.addProperty("reservationEndTime", end.format(TIME));
        JsonObject p = new JsonObject();
        p.addProperty("providerId", provider.get("providerId").getAsInt());
        p.addProperty("firstName", str(provider, "firstName"));
        p.addProperty("lastName", str(provider, "lastName"));
        p.addProperty("gender", str(provider, "gender"));
        saved.add("provider", p);
        saved.add("spaType", type.deepCopy());
        JsonObject row = old != null ? old : new JsonObject();
        row.addProperty("reservationId", id);
        row.addProperty("activityType", SPA);
        row.addProperty("activityName", "Spa");
        row.addProperty("memberId", memberId);
        row.addProperty("date", date);
        row.addProperty("time", start.format(TIME));
        row.addProperty("endTime", end.format(TIME));
        row.addProperty("locationId", site == null ? 0 : site.get("siteId").getAsInt());
        row.addProperty("locationName", site == null ? "" : str(site, "siteName"));
        row.addProperty("title", str(service, "serviceName") + " with " + providerName);
        row.add("spa", saved);
        if (old == null) {
            ex.club.list("reservations").add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("reservationId", id);
        return Envelope.ok(reply, "Your " + str(service, "serviceName") + " with " + providerName + " on " + date + " at "
                + start.format(TIME) + " is " + (old == null ? "booked." : "updated."));
    }

    /** POST spa/cancel-spa-reservation (SpaReservationModelRequest): removes the member's spa reservation. */
    Envelope cancelSpaReservation(Exchange ex) {
        JsonObject in = ex.bodyObject();
        int memberId = headerMemberId(in);
        int id = in.has("spaReservation") && in.get("spaReservation").isJsonObject() ? intOrZero(in.getAsJsonObject("spaReservation"), "reservationId") : 0;
        return cancel(ex.club, SPA, id, memberId) ? Envelope.ok(new JsonPrimitive(true), "Your spa reservation was cancelled.")
                : Envelope.fail("No spa reservation " + id + " of this member.");
    }

    Envelope spaReservationById(Exchange ex) {
        JsonObject row = reservation(ex.club, SPA, ex.intParam("reservationId", 0));
        return row == null ? Envelope.fail("No spa reservation " + ex.param("reservationId") + ".") : Envelope.ok(row.get("spa").deepCopy(), "");
    }

    // ---- dining ----

    Envelope diningLocations(Exchange ex) {
        return Envelope.ok(dining(ex).getAsJsonArray("locations").deepCopy(), "");
    }

    Envelope diningLocationsBySiteId(Exchange ex) {
        int siteId = ex.intParam("siteId", -1);
        JsonArray out = new JsonArray();
        for (JsonObject l : objects(dining(ex).getAsJsonArray("locations"))) {
            if (l.get("siteId").getAsInt() == siteId) {
                out.add(l.deepCopy());
            }
        }
        return Envelope.ok(out, "");
    }

    Envelope diningProperties(Exchange ex) {
        return Envelope.ok(dining(ex).get("properties").deepCopy(), "");
    }

    /** dining/get-sites-by-module-id/{moduleId}: the dining sites of that module. */
    Envelope diningSites(Exchange ex) {
        return Envelope.ok(sitesOfModule(dining(ex).getAsJsonArray("sites"), ex.intParam("moduleId", -1)), "");
    }

    /** dining/get-blocked-dates/{siteId}/{locationId}: the dates the location takes no bookings. */
    Envelope blockedDates(Exchange ex) {
        int locationId = ex.intParam("locationId", -1);
        JsonArray out = new JsonArray();
        for (JsonObject b : objects(dining(ex).getAsJsonArray("blockedDates"))) {
            if (b.get("locationId").getAsInt() == locationId) {
                out.add(str(b, "date"));
            }
        }
        return Envelope.ok(out, "");
    }

    /** POST dining/load-unreserved-slots: the times of the location (all when 0) on the date, not yet passed, with a table free for the party. */
    Envelope unreservedSlots(Exchange ex) {
        JsonObject c = ex.bodyObject();
        int locationId = intOrZero(c, "locationId");
        String date = str(c, "reservationDate");
        int people = intOrZero(c, "noOfPeople");
        if (date == null || parseDate(date) == null) {
            return Envelope.fail("Please select a date.");
        }
        JsonArray out = new JsonArray();
        for (JsonObject l : objects(dining(ex).getAsJsonArray("locations"))) {
            int id = l.get("locationId").getAsInt();
            if ((locationId != 0 && locationId != id) || blocked(ex, id, date)) {
                continue;
            }
            if (people < l.get("minCapacity").getAsInt() || people > l.get("maxCapacity").getAsInt()) {
                continue;
            }
            for (JsonElement t : l.getAsJsonArray("times")) {
                if (tablesTaken(ex.club, id, date, t.getAsString()) < l.get("tables").getAsInt()
                        && !LocalDateTime.of(parseDate(date), LocalTime.parse(t.getAsString(), TIME)).isBefore(LocalDateTime.now())) {
                    JsonObject slot = new JsonObject();
                    slot.addProperty("locationId", id);
                    slot.addProperty("locationName", str(l, "locationName"));
                    slot.addProperty("startTime", t.getAsString());
                    slot.add("minCapacity", l.get("minCapacity"));
                    slot.add("maxCapacity", l.get("maxCapacity"));
                    out.add(slot);
                }
            }
        }
        return Envelope.ok(out, "");
    }

    /** POST dining/reserve-dining (DiningReservation): books a table; the reply is the new reservation as the member's lists show it. */
    Envelope reserveDining(Exchange ex) {
        JsonObject r = ex.bodyObject();
        int memberId = intOrZero(r, "memberId");
        if (activeMember(ex.club, memberId) == null) {
            return Envelope.fail("No active member " + memberId + ".");
        }
        JsonObject l = keyed(dining(ex).getAsJsonArray("locations"), "locationId", intOrZero(r, "locationId"));
        String date = str(r, "reservationDate");
        String time = str(r, "reservationTime");
        int people = intOrZero(r, "noOfPeople");
        if (l == null) {
            return Envelope.fail("Please select a dining location.");
        }
        if (date == null || parseDate(date) == null || time == null) {
            return Envelope.fail("Please select a date and time.");
        }
        if (blocked(ex, l.get("locationId").getAsInt(), date)) {
            return Envelope.fail(str(l, "locationName") + " takes no reservations on " + date + ".");
        }
        boolean served = false;
        for (JsonElement t : l.getAsJsonArray("times")) {
            served |= t.getAsString().equals(time);
        }
        if (!served) {
            return Envelope.fail(str(l, "locationName") + " does not seat at " + time + ".");
        }
        if (people < l.get("minCapacity").getAsInt() || people > l.get("maxCapacity").getAsInt()) {
            return Envelope.fail(str(l, "locationName") + " seats parties of " + l.get("minCapacity").getAsInt() + " to "
                    + l.get("maxCapacity").getAsInt() + ".");
        }
        if (tablesTaken(ex.club, l.get("locationId").getAsInt(), date, time) >= l.get("tables").getAsInt()) {
            return Envelope.fail("No table is free at " + str(l, "locationName") + " at " + time + " on " + date + ".");
        }
        int id = nextReservationId(ex.club);
        JsonObject saved = r.deepCopy();
        saved.addProperty("reservationId", id);
        JsonObject row = new JsonObject();
        row.addProperty("reservationId", id);
        row.addProperty("activityType", DINING);
        row.addProperty("activityName", "Dining");
        row.addProperty("memberId", memberId);
        row.addProperty("date", date);
        row.addProperty("time", time);
        row.addProperty("endTime", LocalTime.parse(time, TIME).plusMinutes(90).format(TIME));
        row.add("locationId", l.get("locationId"));
        row.addProperty("locationName", str(l, "locationName"));
        row.addProperty("title", str(l, "locationName") + ", party of " + people);
        row.add("dining", saved);
        ex.club.list("reservations").add(row);
        return Envelope.ok(concierge(ex.club, row), "Your table at " + str(l, "locationName") + " on " + date + " at " + time + " is reserved.");
    }

    Envelope diningReservation(Exchange ex) {
        JsonObject row = reservation(ex.club, DINING, ex.intParam("reservationId", 0));
        if (row == null || row.get("memberId").getAsInt() != ex.intParam("memberId", 0)) {
            return Envelope.fail("No dining reservation " + ex.param("reservationId") + " of this member.");
        }
        return Envelope.ok(row.get("dining").deepCopy(), "");
    }

    /** POST dining/cancel-dining-reservations (DiningReservationRequest): removes it; the reply is the cancelled reservation. */
    Envelope cancelDining(Exchange ex) {
        JsonObject in = ex.bodyObject();
        int memberId = headerMemberId(in);
        int id = in.has("diningReservation") && in.get("diningReservation").isJsonObject() ? intOrZero(in.getAsJsonObject("diningReservation"), "reservationId") : 0;
        JsonObject row = reservation(ex.club, DINING, id);
        if (row == null || !cancel(ex.club, DINING, id, memberId)) {
            return Envelope.fail("No dining reservation " + id + " of this member.");
        }
        return Envelope.ok(row.get("dining").deepCopy(), "Your dining reservation was cancelled.");
    }

    /**
     * POST member/get-members-for-dining-reservation (DiningReservationMemberSearch): the active members
     * whose name or member number holds the query, by last name, numberOfRecords a page (pages from 0).
     */
    Envelope diningMemberSearch(Exchange ex) {
        JsonObject c = ex.bodyObject();
        return Envelope.ok(memberPage(ex.club, str(c, "query"), intOrZero(c, "siteId"), intOrZero(c, "numberOfRecords"), intOrZero(c, "pageNumber")), "");
    }

    /** The club's active members (of the site, or any for 0) whose name or member number holds the query, by last name, a page of size (all for 0; pages from 0). */
    static JsonArray memberPage(ClubState.Club club, String text, int siteId, int size, int page) {
        String query = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : club.members()) {
            String name = (str(m, "firstName") + " " + str(m, "lastName")).toLowerCase(Locale.ROOT);
            if ("Active".equalsIgnoreCase(str(m, "status")) && (siteId == 0 || intOrZero(m, "siteId") == siteId)
                    && (name.contains(query) || String.valueOf(str(m, "memberNumber")).contains(query))) {
                found.add(m);
            }
        }
        found.sort(Comparator.comparing((JsonObject m) -> str(m, "lastName")).thenComparing(m -> str(m, "firstName")));
        JsonArray out = new JsonArray();
        for (int i = size <= 0 ? 0 : page * size; i < found.size() && (size <= 0 || i < (page + 1) * size); i++) {
            JsonObject m = found.get(i).deepCopy();
            m.remove("password");
            out.add(m);
        }
        return out;
    }

    // ---- the member's reservations (concierge) ----

    /**
     * concierge/get-concierge-reservations/{memberId} and get-club-activity-reservations/{memberId}: the member's
     * reservations, soonest first, then the member's tee time lottery requests (lotteryRequest).
     */
    Envelope memberReservations(Exchange ex) {
        int memberId = ex.intParam("memberId", 0);
        JsonArray out = new JsonArray();
        for (JsonObject r : memberRows(ex.club, memberId)) {
            out.add(concierge(ex.club, r));
        }
        for (JsonObject r : TeeTimeApi.lotteryRows(ex.club, memberId)) {
            out.add(concierge(ex.club, r));
        }
        return Envelope.ok(out, "");
    }

    Envelope todaysReservations(Exchange ex) {
        String today = LocalDate.now().format(DATE);
        JsonArray out = new JsonArray();
        for (JsonObject r : memberRows(ex.club, ex.intParam("memberId", 0))) {
            if (today.equals(str(r, "date"))) {
                out.add(concierge(ex.club, r));
            }
        }
        return Envelope.ok(out, "");
    }

    /** concierge/get-concierge-reservations-new/{memberId}: one group, the member's reservations and tee time lottery requests. */
    Envelope memberReservationsNew(Exchange ex) {
        int memberId = ex.intParam("memberId", 0);
        JsonObject member = ex.club.memberById(memberId);
        if (member == null) {
            return Envelope.fail("No member " + memberId + ".");
        }
        JsonObject group = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject r : memberRows(ex.club, memberId)) {
            list.add(concierge(ex.club, r));
        }
        JsonArray lotteryRequests = new JsonArray();
        for (JsonObject r : TeeTimeApi.lotteryRows(ex.club, memberId)) {
            lotteryRequests.add(r.get("request"));
        }
        group.add("reservations", list);
        group.add("lotteryRequests", lotteryRequests);
        group.addProperty("memberInfo", str(member, "firstName") + " " + str(member, "lastName"));
        JsonArray out = new JsonArray();
        out.add(group);
        return Envelope.ok(out, "");
    }

    /** POST concierge/cancel-concierge-reservation (ConciergeReservation): removes the member's reservation; the reply is the roster it held. */
    Envelope cancelConciergeReservation(Exchange ex) {
        JsonObject in = ex.bodyObject();
        int memberId = intOrZero(in, "memberId");
        int id = intOrZero(in, "reservationId");
        JsonObject row = reservation(ex.club, intOrZero(in, "activityType"), id);
        if (row == null || !cancel(ex.club, row.get("activityType").getAsInt(), id, memberId)) {
            return Envelope.fail("No reservation " + id + " of this member.");
        }
        JsonArray roster = new JsonArray();
        JsonObject m = ex.club.memberById(memberId);
        JsonObject item = new JsonObject();
        item.addProperty("memberId", memberId);
        item.addProperty("firstName", str(m, "firstName"));
        item.addProperty("lastName", str(m, "lastName"));
        roster.add(item);
        JsonObject out = new JsonObject();
        out.add("memberRosterItems", roster);
        return Envelope.ok(out, "Your " + str(row, "activityName") + " reservation was cancelled.");
    }

    // ---- club activity: where the members are ----

    /**
     * POST member/get-member-location (MemberTrackerCriteria): each member last seen by a beacon, at the
     * beacon's venue, with the member's reservations (soonest first) as the club activity.
     */
    Envelope memberLocations(Exchange ex) {
        synchronized (ex.club) {
            LinkedHashMap<Integer, Integer> lastSeen = new LinkedHashMap<>();
            for (JsonObject seen : objects(ex.club.list("memberLocations"))) {
                lastSeen.remove(seen.get("memberId").getAsInt());
                lastSeen.put(seen.get("memberId").getAsInt(), seen.get("beaconId").getAsInt());
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, Integer> e : lastSeen.entrySet()) {
                JsonObject member = ex.club.memberById(e.getKey());
                JsonObject venue = venue(ex.club, e.getValue());
                if (member == null || venue == null) {
                    continue;
                }
                JsonObject m = ConnectSignInApi.publicMember(ex.club, member);
                m.addProperty("phone", str(member, "cellPhone"));
                JsonArray reservations = new JsonArray();
                for (JsonObject r : memberRows(ex.club, e.getKey())) {
                    reservations.add(concierge(ex.club, r));
                }
                JsonObject location = new JsonObject();
                location.add("member", m);
                location.addProperty("timeAtCurrentLocation", "");
                location.add("venue", venue);
                location.add("reservations", reservations);
                out.add(location);
            }
            return Envelope.ok(out, "");
        }
    }

    /** member/get-venues: the club's beacons as the venues a member can be seen at. */
    Envelope venues(Exchange ex) {
        synchronized (ex.club) {
            JsonArray out = new JsonArray();
            for (JsonObject b : objects(ex.club.list("beacons"))) {
                out.add(venue(ex.club, b.get("deviceId").getAsInt()));
            }
            return Envelope.ok(out, "");
        }
    }

    private static JsonObject venue(ClubState.Club club, int beaconId) {
        for (JsonObject b : objects(club.list("beacons"))) {
            if (b.get("deviceId").getAsInt() == beaconId) {
                JsonObject v = new JsonObject();
                v.addProperty("venueId", beaconId);
                v.addProperty("venue", beaconId);
                v.addProperty("name", str(b, "deviceName"));
                v.addProperty("venueName", str(b, "deviceName"));
                v.add("venueType", b.get("deviceType"));
                v.addProperty("venueTypeName", "Club house");
                v.addProperty("moduleId", 1);
                return v;
            }
        }
        return null;
    }

    // ---- calendar ----

    Envelope calendarProperties(Exchange ex) {
        return Envelope.ok(calendar(ex).get("properties").deepCopy(), "");
    }

    /** calendar/get-calendar-events-type/{moduleId}: the kinds of calendar items, all ticked. */
    Envelope calendarTypes(Exchange ex) {
        JsonArray out = new JsonArray();
        for (JsonObject t : objects(calendar(ex).getAsJsonArray("types"))) {
            JsonObject o = new JsonObject();
            o.add("typeName", t.get("typeName"));
            o.addProperty("selected", true);
            out.add(o);
        }
        return Envelope.ok(out, "");
    }

    /** POST calendar/load-calendar-events-dates (PublishableSearchCriteriaRequest): the dates with items that pass the criteria. */
    Envelope calendarEventDates(Exchange ex) {
        Set<String> dates = new LinkedHashSet<>();
        for (JsonObject p : publishables(ex)) {
            dates.add(str(p, "date"));
        }
        JsonArray out = new JsonArray();
        dates.forEach(out::add);
        return Envelope.ok(out, "");
    }

    /** POST calendar/load-calendar-events-with: the items that pass the criteria, a day a group, pageSize days a page (0: all). */
    Envelope calendarEvents(Exchange ex) {
        TreeMap<LocalDate, JsonArray> days = new TreeMap<>();
        for (JsonObject p : publishables(ex)) {
            days.computeIfAbsent(parseDate(str(p, "date")), d -> new JsonArray()).add(p);
        }
        JsonObject c = criteria(ex);
        int size = intOrZero(c, "pageSize");
        int page = Math.max(1, intOrZero(c, "pageNumber"));
        int pages = size <= 0 ? 1 : Math.max(1, (days.size() + size - 1) / size);
        JsonArray groups = new JsonArray();
        int i = 0;
        for (var d : days.entrySet()) {
            if (size <= 0 || (i >= (page - 1) * size && i < page * size)) {
                JsonObject g = new JsonObject();
                g.addProperty("date", d.getKey().format(DATE));
                g.add("publishables", d.getValue());
                groups.add(g);
            }
            i++;
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("currentPage", page);
        paging.addProperty("totalPages", pages);
        JsonObject out = new JsonObject();
        out.add("calendarEvents", groups);
        out.add("pagingDetail", paging);
        return Envelope.ok(out, "");
    }

    /** The club's events and the member's reservations as calendar items, filtered by the request's criteria, by date and time. */
    private List<JsonObject> publishables(Exchange ex) {
        JsonObject in = ex.bodyObject();
        JsonObject c = criteria(ex);
        int memberId = headerMemberId(in);
        Set<String> types = null;
        if (c.has("publishableTypes") && c.get("publishableTypes").isJsonArray()) {
            types = new LinkedHashSet<>();
            for (JsonObject t : objects(c.getAsJsonArray("publishableTypes"))) {
                types.add(str(t, "typeName"));
            }
        }
        LocalDate from = parseDate(str(c, "startDate"));
        LocalDate to = parseDate(str(c, "endDate"));
        String location = str(c, "locationName");
        String title = str(c, "title");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject e : objects(calendar(ex).getAsJsonArray("events"))) {
            all.add(publishable(e, EVENTS, 1, e.get("referenceId").getAsInt(), str(e, "title"), str(e, "startTime")));
        }
        for (JsonObject r : memberRows(ex.club, memberId)) {
            all.add(publishable(r, r.get("activityType").getAsInt(), 2, r.get("reservationId").getAsInt(), title(r), str(r, "time")));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : all) {
            LocalDate d = parseDate(str(p, "date"));
            String typeName = typeName(ex, p.get("moduleId").getAsInt());
            if ((types != null && !types.contains(typeName)) || d == null || (from != null && d.isBefore(from)) || (to != null && d.isAfter(to))
                    || (location != null && !location.isEmpty() && !location.equalsIgnoreCase(str(p, "locationName")))
                    || (title != null && !title.isEmpty() && !str(p, "title").toLowerCase(Locale.ROOT).contains(title.toLowerCase(Locale.ROOT)))) {
                continue;
            }
            out.add(p);
        }
        out.sort(Comparator.comparing((JsonObject p) -> parseDate(str(p, "date"))).thenComparing(p -> str(p, "startTime")));
        return out;
    }

    private static JsonObject publishable(JsonObject from, int moduleId, int referenceType, int referenceId, String title, String start) {
        JsonObject p = new JsonObject();
        p.addProperty("referenceId", referenceId);
        p.addProperty("referenceType", referenceType);
        p.addProperty("moduleId", moduleId);
        p.addProperty("title", title);
        p.addProperty("date", str(from, "date"));
        p.addProperty("startTime", start);
        p.addProperty("endTime", str(from, "endTime"));
        p.addProperty("locationName", str(from, "locationName"));
        p.addProperty("allDayEventType", false);
        return p;
    }

    // ---- shared state helpers ----

    private static JsonObject spa(Exchange ex) {
        return ex.club.section("spa").getAsJsonObject();
    }

    private static JsonObject dining(Exchange ex) {
        return ex.club.section("dining").getAsJsonObject();
    }

    private static JsonObject calendar(Exchange ex) {
        return ex.club.section("calendar").getAsJsonObject();
    }

    private static JsonObject criteria(Exchange ex) {
        JsonObject in = ex.bodyObject();
        return in.has("publishableSearchCriteria") && in.get("publishableSearchCriteria").isJsonObject()
                ? in.getAsJsonObject("publishableSearchCriteria") : new JsonObject();
    }

    private String typeName(Exchange ex, int moduleId) {
        for (JsonObject t : objects(calendar(ex).getAsJsonArray("types"))) {
            if (t.get("moduleId").getAsInt() == moduleId) {
                return str(t, "typeName");
            }
        }
        return null;
    }

    private static String title(JsonObject r) {
        return str(r, "title") != null ? str(r, "title") : str(r, "activityName");
    }

    /** A reservation row as the app's ConciergeReservation reads it. */
    private static JsonObject concierge(ClubState.Club club, JsonObject r) {
        JsonObject c = new JsonObject();
        for (String k : new String[]{"reservationId", "activityType", "activityName", "memberId", "date", "time", "endTime", "locationId", "locationName", "lotteryRequest", "lotteryId"}) {
            c.add(k, r.get(k));
        }
        JsonObject m = club.memberById(r.get("memberId").getAsInt());
        c.addProperty("memberName", m == null ? "" : str(m, "firstName") + " " + str(m, "lastName"));
        c.addProperty("clubActivityText", title(r) + ", " + str(r, "date") + " " + str(r, "time"));
        c.addProperty("displayMessage", title(r) + "\n" + str(r, "date") + " " + str(r, "time") + ", " + str(r, "locationName"));
        // a lottery request keeps the status the app sent it with (Pending)
        c.addProperty("statusText", r.has("request") ? str(r.getAsJsonObject("request"), "statusText") : "Confirmed");
        c.addProperty("allowCancelReservation", true);
        c.addProperty("editableReservation", r.get("activityType").getAsInt() == SPA);
        return c;
    }

    private static List<JsonObject> memberRows(ClubState.Club club, int memberId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : objects(club.list("reservations"))) {
            if (r.get("memberId").getAsInt() == memberId) {
                out.add(r);
            }
        }
        // the member's event places (event/*; cancelled there, by the activity type 23)
        out.addAll(EventsApi.conciergeRows(club, memberId));
        // the member's courts and classes (activities/*; cancelled there, by the activity type 210)
        out.addAll(ActivitiesApi.conciergeRows(club, memberId));
        // the member's tee times (teetime/*; cancelled there, by the activity type 21)
        out.addAll(TeeTimeApi.conciergeRows(club, memberId));
        out.sort(Comparator.comparing((JsonObject r) -> parseDate(str(r, "date"))).thenComparing(r -> str(r, "time")));
        return out;
    }

    /** The member's reservation of the kind (its activity type), as My Reservations lists it; null when none. */
    static JsonObject memberReservation(ClubState.Club club, int memberId, int activityType, int id) {
        for (JsonObject r : memberRows(club, memberId)) {
            if (r.get("activityType").getAsInt() == activityType && r.get("reservationId").getAsInt() == id) {
                return r;
            }
        }
        return null;
    }

    private static JsonObject reservation(ClubState.Club club, int activityType, int id) {
        for (JsonObject r : objects(club.list("reservations"))) {
            if (r.get("activityType").getAsInt() == activityType && r.get("reservationId").getAsInt() == id) {
                return r;
            }
        }
        return null;
    }

    /** Removes the member's reservation of the kind; false when there is none. */
    private static boolean cancel(ClubState.Club club, int activityType, int id, int memberId) {
        JsonArray all = club.list("reservations");
        for (int i = 0; i < all.size(); i++) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (r.get("activityType").getAsInt() == activityType && r.get("reservationId").getAsInt() == id && r.get("memberId").getAsInt() == memberId) {
                all.remove(i);
                return true;
            }
        }
        return false;
    }

    private static int nextReservationId(ClubState.Club club) {
        int next = 1;
        for (JsonObject r : objects(club.list("reservations"))) {
            next = Math.max(next, r.get("reservationId").getAsInt() + 1);
        }
        return next;
    }

    /** True when no spa reservation (other than the one being moved) keeps the provider between start and end on the date. */
    private static boolean providerFree(ClubState.Club club, int providerId, String date, LocalTime start, LocalTime end, int ignoreId) {
        for (JsonObject r : objects(club.list("reservations"))) {
            if (r.get("activityType").getAsInt() != SPA || r.get("reservationId").getAsInt() == ignoreId || !date.equals(str(r, "date"))) {
                continue;
            }
            JsonObject s = r.getAsJsonObject("spa");
            if (s.getAsJsonObject("provider").get("providerId").getAsInt() == providerId
                    && LocalTime.parse(str(r, "time"), TIME).isBefore(end) && start.isBefore(LocalTime.parse(str(r, "endTime"), TIME))) {
                return false;
            }
        }
        return true;
    }

    private static int tablesTaken(ClubState.Club club, int locationId, String date, String time) {
        int n = 0;
        for (JsonObject r : objects(club.list("reservations"))) {
            if (r.get("activityType").getAsInt() == DINING && r.get("locationId").getAsInt() == locationId && date.equals(str(r, "date"))
                    && time.equals(str(r, "time"))) {
                n++;
            }
        }
        return n;
    }

    private boolean blocked(Exchange ex, int locationId, String date) {
        for (JsonObject b : objects(dining(ex).getAsJsonArray("blockedDates"))) {
            if (b.get("locationId").getAsInt() == locationId && date.equals(str(b, "date"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject service(Exchange ex, int serviceId) {
        JsonObject type = typeOfService(ex, serviceId);
        return type == null ? null : keyed(type.getAsJsonArray("serviceList"), "serviceId", serviceId);
    }

    private JsonObject typeOfService(Exchange ex, int serviceId) {
        for (JsonObject t : objects(spa(ex).getAsJsonArray("types"))) {
            if (keyed(t.getAsJsonArray("serviceList"), "serviceId", serviceId) != null) {
                return t;
            }
        }
        return null;
    }

    private boolean offersType(Exchange ex, JsonObject provider, int typeId) {
        JsonObject type = keyed(spa(ex).getAsJsonArray("types"), "spaActivityId", typeId);
        if (type == null) {
            return false;
        }
        Set<Integer> offered = ints(provider.getAsJsonArray("serviceIds"));
        for (JsonObject s : objects(type.getAsJsonArray("serviceList"))) {
            if (offered.contains(s.get("serviceId").getAsInt())) {
                return true;
            }
        }
        return false;
    }

    private JsonObject provider(Exchange ex, int providerId) {
        return keyed(spa(ex).getAsJsonArray("providers"), "providerId", providerId);
    }

    private static JsonObject activeMember(ClubState.Club club, int memberId) {
        JsonObject m = club.memberById(memberId);
        return m != null && "Active".equalsIgnoreCase(str(m, "status")) ? m : null;
    }

    private static int headerMemberId(JsonObject in) {
        return in.has("requestHeader") && in.get("requestHeader").isJsonObject() ? intOrZero(in.getAsJsonObject("requestHeader"), "memberId") : 0;
    }

    private static JsonObject keyed(JsonArray a, String key, int value) {
        for (JsonObject o : objects(a)) {
            if (o.has(key) && o.get(key).getAsInt() == value) {
                return o;
            }
        }
        return null;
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

    private static Set<Integer> ints(JsonArray a) {
        Set<Integer> out = new LinkedHashSet<>();
        if (a != null) {
            for (JsonElement e : a) {
                out.add(e.getAsInt());
            }
        }
        return out;
    }

    private static LocalDate parseDate(String s) {
        try {
            return s == null ? null : LocalDate.parse(s, DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Integer intOrNull(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    private static int intOrZero(JsonObject o, String name) {
        Integer v = intOrNull(o, name);
        return v == null ? 0 : v;
    }

    private static String str(JsonObject o, String name) {
        return ClubState.Club.str(o, name);
    }
}
