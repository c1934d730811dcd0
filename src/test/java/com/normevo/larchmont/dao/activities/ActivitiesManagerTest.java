package com.normevo.larchmont.dao.activities;

import static com.normevo.larchmont.TestClubs.call;
import static com.normevo.larchmont.TestClubs.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.activities.extend.ActivityReservationView;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.activities.extend.ActivityReservationViewSearchCriteria;
import com.normevo.larchmont.dao.sports.SportsManager;
import com.normevo.larchmont.dao.teetime.PushedData;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.dao.teetime.TeeSheetReservationResponse;
import com.normevo.larchmont.model.PopupMessage;
import com.normevo.larchmont.model.event.Waiver;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.websockets.ChatSockets;
import com.normevo.websockets.utils.Constants.MESSAGE_TYPES;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.WebSocketListener;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The activities part's dao jobs, through ActivitiesManager and SportsManager as the screens call
 * them, against the stand-in club server (club HPC: member 101 Ada with dependants 111 Milo and
 * 112 June, 102 Ben; Tennis with Court 1 (11) and Court 2 (12) and trainer 21 Sam Rivera, Yoga class).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesManagerTest {
    private static final int ADA = 101;
    private static final int BEN = 102;
    private static final int MILO = 111;
    private static final int TENNIS = 1;
    private static final int COURT_1 = 11;

    private final Gson gson = new Gson();
    private final BlockingQueue<WebSocketEvent> socketEvents = new LinkedBlockingQueue<>();
    private ClubServer server;
    private ActivitiesManager activities;
    private String tomorrow;

    @Subscribe
    public void onEvent(WebSocketEvent event) {
        socketEvents.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        Context context = RuntimeEnvironment.getApplication();
        activities = new ActivitiesManager(context);
        tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        WebSocketListener.instance = null;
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
        ActivitySlot slot = sheet.getSlotsMap().get(COURT_1 + "_09:00 AM");
        assertEquals(1, slot.getSlotType());
        assertEquals("10:00 AM", slot.getEndTime());
        assertTrue(sheet.getSheetRequestHeader().getClientId() > 0);
        assertTrue(sheet(true).getSlotsMap().containsKey("21_09:00 AM"));

        ActivityViewSearchCriteria one = new ActivityViewSearchCriteria();
        one.setActivityAreaId(COURT_1);
        one.setDate(tomorrow);
        one.setSheetRequestHeader(new SheetRequestHeader(ADA));
        ActivityAreaView area = (ActivityAreaView) call(cb -> activities.loadActivityView(one, cb)).getResponse();
        assertEquals("Court 1", area.getActivityArea().getAreaName());
        assertEquals(14, area.getActivitySlots().size());

        List<Waiver> waivers = list(call(cb -> activities.getActivityWaivers(2, cb)));
        assertEquals("Class waiver", waivers.get(0).getWaiverName());
    }

    @Test
    public void reserveACourtWithATrainerForTheMemberAndADependantSeeItAndCancelIt() {
        // what the reservation screen offers for the chosen slot (SportsManager, as the screen asks)
        ActivityReservationViewSearchCriteria criteria = new ActivityReservationViewSearchCriteria();
        criteria.setActivityId(TENNIS);
        criteria.setAreaId(COURT_1);
        criteria.setTrainerId(21);
        criteria.setForDate(tomorrow);
        criteria.setStartTime("09:00 AM");
        criteria.setSheetRequestHeader(new SheetRequestHeader(ADA));
        ActivityReservationView view = (ActivityReservationView) call(cb -> new SportsManager(RuntimeEnvironment.getApplication())
                .getActivityReservationView(criteria, cb)).getResponse();
        assertEquals("09:00 AM", view.getAvailableTimes().get(0).getStartTime());
        assertEquals("10:00 AM", view.getAvailableTimes().get(0).getTrainerEndTime());
        assertEquals(Arrays.asList(60, 120, 180), view.getDurationList());
        assertEquals("Sam Rivera", view.getTrainers().get(0).getTrainerName());

        ActivityReservation reservation = reservation(ADA, "09:00 AM", ADA, MILO);
        reservation.setReservationEndTime("10:00 AM");
        reservation.setTrainer(view.getTrainers().get(0));
        Response reserved = call(cb -> activities.reserve(request(ADA, reservation), cb));
        TeeSheetReservationResponse done = (TeeSheetReservationResponse) reserved.getResponse();
        assertEquals(done.getMessage(), 4, done.getMessageType());
        int id = Integer.parseInt(reserved.getResponseMessage());

        ActivityReservation seen = (ActivityReservation) call(cb -> activities.getReservationById(ADA, id, cb)).getResponse();
        assertEquals(2, seen.getPlayers().size());
        assertEquals(MILO, seen.getPlayers().get(1).getReferenceId());
        assertEquals("Sam Rivera", seen.getTrainer().getTrainerName());
        ActivitySlot slot = sheet(false).getSlotsMap().get(COURT_1 + "_09:00 AM");
        assertEquals("reserved", slot.getAvailability());
        assertTrue(slot.getReservationActivities().isEditable());
        assertEquals("reserved", sheet(true).getSlotsMap().get("21_09:00 AM").getAvailability());

        assertEquals(0, ((PopupMessage) call(cb -> activities.checkCancellationRule(id, cb)).getResponse()).getMessageType());
        ActivityReservation cancel = new ActivityReservation();
        cancel.setReservationId(id);
        PopupMessage cancelled = (PopupMessage) call(cb -> activities.cancelReservation(request(ADA, cancel), cb)).getResponse();
        assertEquals(PopupMessage.POPUP_MESSAGE_INFORMATION, cancelled.getMessageType());
        assertEquals("available", sheet(false).getSlotsMap().get(COURT_1 + "_09:00 AM").getAvailability());
        assertFalse(call(cb -> activities.getReservationById(ADA, id, cb)).isValid());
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
        assertEquals(Arrays.asList(MILO, 112), Arrays.asList(dependants.get(0).getMemberId(), dependants.get(1).getMemberId()));
    }

    @Test
    public void aSlotAlreadyTakenShowsTheServersMessage() {
        TeeSheetReservationResponse ben = (TeeSheetReservationResponse) call(cb -> activities.reserve(request(BEN, reservation(BEN, "10:00 AM", BEN)), cb)).getResponse();
        assertEquals(4, ben.getMessageType());

        TeeSheetReservationResponse ada = (TeeSheetReservationResponse) call(cb -> activities.reserve(request(ADA, reservation(ADA, "10:00 AM", ADA)), cb)).getResponse();
        assertEquals(PopupMessage.POPUP_MESSAGE_RESTRICTION, ada.getMessageType());
        assertEquals("Court 1 is already reserved at 10:00 AM on " + tomorrow + ".", ada.getMessage());
        // nor may Ada book for a member who is not her dependant
        ActivitiesReservationRequest other = request(ADA, reservation(ADA, "11:00 AM", ADA, BEN));
        TeeSheetReservationResponse notDependant = (TeeSheetReservationResponse) call(cb -> activities.reserve(other, cb)).getResponse();
        assertEquals("Ben is not the member or one of the member's dependants.", notDependant.getMessage());
    }

    @Test
    public void aDayBeyondTheAdvanceBookingDaysWarnsUntilConfirmed() {
        ActivityReservation late = reservation(ADA, "09:00 AM", ADA);
        late.setReservationDate(LocalDate.now().plusDays(9).format(DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US)));
        TeeSheetReservationResponse warning = (TeeSheetReservationResponse) call(cb -> activities.reserve(request(ADA, late), cb)).getResponse();
        assertEquals(1, warning.getMessageType());
        late.setIgnoreWarning(true);
        assertEquals(4, ((TeeSheetReservationResponse) call(cb -> activities.reserve(request(ADA, late), cb)).getResponse()).getMessageType());
    }

    @Test
    public void anOpenSheetHearsABookingOnItsSocketAndMarksTheSlotDirty() throws Exception {
        EventBus.getDefault().register(this);
        ActivitySheetView sheet = sheet(false);
        WebSocketListener ada = new ChatSockets(server).connect("1001", "Lighthouse-7");
        // the sheet announces itself as the screen does on opening it (6001)
        EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.SEND, gson.toJson(new SocketEvents.LoadedOnSheet(210,
                Configuration.getInstance().getClient().getValidationCode(), 6001))));
        awaitAction(6001);

        call(cb -> activities.reserve(request(BEN, reservation(BEN, "02:00 PM", BEN)), cb));

        // the screen reads 6003 as PushedData and marks the sheet
        SocketResponse pushed = gson.fromJson(awaitAction(6003).toString(), SocketResponse.class);
        PushedData data = (PushedData) NorthstarJSON.getJsonEncodedObjectGson(pushed.getResponse(), PushedData.class);
        ArrayList<PushedData> all = new ArrayList<>();
        all.add(data);
        sheet.markDirty(all);
        assertEquals("dirty", sheet.getSlotsMap().get(COURT_1 + "_02:00 PM").getAvailability());
        assertEquals("available", sheet.getSlotsMap().get(COURT_1 + "_03:00 PM").getAvailability());
        ada.disconnect();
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

    private static ActivitiesReservationRequest request(int memberId, ActivityReservation reservation) {
        ActivitiesReservationRequest request = new ActivitiesReservationRequest();
        request.setSheetRequestHeader(new SheetRequestHeader(memberId));
        request.setReservationActivities(reservation);
        return request;
    }

    private JsonObject awaitAction(int action) throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < until) {
            WebSocketEvent event = socketEvents.poll(100, TimeUnit.MILLISECONDS);
            if (event != null && event.getMessageType() == MESSAGE_TYPES.RECEIVED) {
                JsonObject reply = JsonParser.parseString(event.getMessage()).getAsJsonObject();
                if (reply.get("action").getAsInt() == action) {
                    return reply;
                }
            }
        }
        throw new AssertionError("no socket message " + action);
    }
}
