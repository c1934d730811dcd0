/*
 * Checks ActivitiesManager, plus one MemberManager call, against the ClubServer that TestClubs
 * starts before each test and stops after it. Every call goes through TestClubs.call and list, so
 * results come back on the main looper in order. The requests are built by the helpers at the end.
 * sheet loads tomorrow's court or trainer sheet. reservation builds a court-1 booking whose
 * players come from the server's own member records. request wraps that booking for reserve.
 */
package com.normevo.larchmont.dao.activities;

import static com.normevo.larchmont.TestClubs.call;
import static com.normevo.larchmont.TestClubs.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.dao.teetime.TeeSheetReservationResponse;
import com.normevo.larchmont.model.event.Waiver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The activities dao rules, through ActivitiesManager as the screens call it (a court
 * reserved, taken meanwhile, and a booking pushed to the open sheet: ActivitySheetTest), against the
 * stand-in club server (club HPC: member 101 Ada with dependants 111 Milo and
 * 112 June, 102 Ben; Tennis with Court 1 (11) and Court 2 (12) and trainer 21 Sam Rivera, Yoga class).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesManagerTest {
    /**
     * These ids match the members, activity and court held in the server's first club.
     */
    private static final int ADA = 101;
    private static final int MILO = 111;
    private static final int TENNIS = 1;
    private static final int COURT_1 = 11;

    private final Gson gson = new Gson();
    private ClubServer server;
    private ActivitiesManager activities;
    private String tomorrow;

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        Context context = RuntimeEnvironment.getApplication();
        activities = new ActivitiesManager(context);
        // Dates go out as MM/dd/yyyy in the US locale, the same pattern the reservation date uses
        // below.
        tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US));
    }

    @After
    public void tearDown() {
        TestClubs.stopServer(server);
    }

    @Test
    public void sheetShowsAreasTrainersAndTheDaysSlots() {
        ActivitiesCriteria criteria = new ActivitiesCriteria();
        criteria.setMemberId(ADA);
        List<Activity> list = list(call(cb -> activities.loadActivities(criteria, cb)));
        assertEquals("Tennis", list.get(0).getActivityName());
        assertEquals("Court 2", list.get(0).getActivityAreas().get(1).getAreaName());
        assertEquals("Sam Rivera", list.get(0).getTrainers().get(0).getTrainerName());
        ActivityProperties properties = (ActivityProperties) call(cb -> activities.loadProperties(TENNIS, ADA, cb)).getResponse();
        assertTrue(properties.isShowAreaSheet());
        assertEquals(5, properties.getHoldTime());

        ActivitySheetView sheet = sheet(false);
        assertEquals("07:00 AM", sheet.getTimeIntervals().get(0));
        assertEquals("08:00 PM", sheet.getTimeIntervals().get(sheet.getTimeIntervals().size() - 1));
        // Slots are keyed by area id and start time joined with an underscore: 11 and 09:00 AM
        // give "11_09:00 AM". That slot ends at 10:00 AM, one hour later.
        ActivitySlot slot = sheet.getSlotsMap().get(COURT_1 + "_09:00 AM");
        assertEquals(1, slot.getSlotType());
        assertEquals("10:00 AM", slot.getEndTime());
        assertTrue(sheet.getSheetRequestHeader().getClientId() > 0);
        // On the trainer sheet the key starts with the trainer id 21 in place of an area id.
        assertTrue(sheet(true).getSlotsMap().containsKey("21_09:00 AM"));

        ActivityViewSearchCriteria one = new ActivityViewSearchCriteria();
        one.setActivityAreaId(COURT_1);
        one.setDate(tomorrow);
        one.setSheetRequestHeader(new SheetRequestHeader(ADA));
        ActivityAreaView area = (ActivityAreaView) call(cb -> activities.loadActivityView(one, cb)).getResponse();
        assertEquals("Court 1", area.getActivityArea().getAreaName());
        // Hourly starts from 07:00 AM through 08:00 PM are hours 7 to 20 inclusive, which makes 14
        // slots, matching the sheet's first and last intervals.
        assertEquals(14, area.getActivitySlots().size());

        // Waivers are requested for activity id 2, not for tennis.
        List<Waiver> waivers = list(call(cb -> activities.getActivityWaivers(2, cb)));
        assertEquals("Class waiver", waivers.get(0).getWaiverName());
    }

    @Test
    public void theMembersDependantsAreOfferedAsPlayers() {
        // as the reservation screen asks for them (referenceId 23) through MemberManager
        ActivityReservationMemberSearch search = new ActivityReservationMemberSearch(reservation(ADA, "09:00 AM", ADA));
        search.setAreaId(COURT_1);
        search.setReferenceId(23);
        ReservationActivitiesMemberSearchRequest request = new ReservationActivitiesMemberSearchRequest();
        request.setResActivitiesMemberSearch(search);
        List<Member> dependants = list(call(cb -> new MemberManager(RuntimeEnvironment.getApplication()).loadMembersForActivityReservation(request, cb)));
        // The two dependants come back in id order, 111 then 112.
        assertEquals(Arrays.asList(MILO, 112), Arrays.asList(dependants.get(0).getMemberId(), dependants.get(1).getMemberId()));
    }

    @Test
    public void aDayBeyondTheAdvanceBookingDaysWarnsUntilConfirmed() {
        ActivityReservation late = reservation(ADA, "09:00 AM", ADA);
        // Nine days ahead lies beyond the advance booking days, so the first reserve answers with
        // message type 1.
        late.setReservationDate(LocalDate.now().plusDays(9).format(DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US)));
        TeeSheetReservationResponse warning = (TeeSheetReservationResponse) call(cb -> activities.reserve(request(ADA, late), cb)).getResponse();
        assertEquals(1, warning.getMessageType());
        // Setting ignoreWarning on the same reservation and sending it again turns the answer into
        // message type 4.
        late.setIgnoreWarning(true);
        assertEquals(4, ((TeeSheetReservationResponse) call(cb -> activities.reserve(request(ADA, late), cb)).getResponse()).getMessageType());
    }

    // ---- helpers ----

    private ActivitySheetView sheet(boolean trainers) {
        ActivitySheetViewSearchCriteria criteria = new ActivitySheetViewSearchCriteria();
        criteria.setActivityId(TENNIS);
        criteria.setDate(tomorrow);
        criteria.setRequestForTrainerSheet(trainers);
        criteria.setSheetRequestHeader(new SheetRequestHeader(ADA));
        return (ActivitySheetView) call(cb -> activities.loadActivitySheetView(criteria, cb)).getResponse();
    }

    /**
     * Owner and players are given separately. Each player id is looked up in the server's first
     * club, and its member JSON is turned into a PlayerActivity.
     */
    private ActivityReservation reservation(int owner, String start, int... players) {
        ActivityReservation r = new ActivityReservation();
        r.setActivityId(TENNIS);
        r.setAreaId(COURT_1);
        r.setMemberId(owner);
        r.setReservationDate(tomorrow);
        r.setReservationStartTime(start);
        ArrayList<PlayerActivity> list = new ArrayList<>();
        for (int id : players) {
            list.add(gson.fromJson(server.state().clubs().get(0).memberById(id), Member.class).activityPlayer());
        }
        r.setPlayers(list);
        return r;
    }

    /**
     * Wraps a reservation with a header for the requesting member, the form that reserve takes.
     */
    private static ActivitiesReservationRequest request(int memberId, ActivityReservation reservation) {
        ActivitiesReservationRequest request = new ActivitiesReservationRequest();
        request.setSheetRequestHeader(new SheetRequestHeader(memberId));
        request.setReservationActivities(reservation);
        return request;
    }

}
