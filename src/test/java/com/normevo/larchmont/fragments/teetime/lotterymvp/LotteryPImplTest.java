/*
 * Feeds LotteryPImpl the lottery times and the first tee-time slot that TeeTimeManager loads from
 * a local ClubServer for the coming Saturday. The test then checks the alternate-time rows and the
 * times the picker offers. The anonymous screen records only the rows of the last showLotteryInfo
 * and the times of the last showTimingsPicker, clearing each list first. Both server answers must
 * be loaded in setUp, because getLotteryTimings takes them as arguments.
 */
package com.normevo.larchmont.fragments.teetime.lotterymvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.dao.teetime.CourseViewSearchCriteria;
import com.normevo.larchmont.dao.teetime.CourseViewTeeTime;
import com.normevo.larchmont.dao.teetime.LotteryTime;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The lottery alternate times screen's presenter, fed with the lottery times of the stand-in
 * server's Saturday lottery (07:00 to 08:00 AM, 2 of 3 alternate times mandatory).
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryPImplTest {
    private ClubServer server;
    private LotteryTime lotteryTime;
    private TimeSlotTeeTime firstSlot;
    /**
     * Rows from the latest showLotteryInfo call; they are replaced, not appended, on each call.
     */
    private final ArrayList<LotteryTimeModel> shownRows = new ArrayList<>();
    /**
     * Times from the latest showTimingsPicker call.
     */
    private final ArrayList<String> offered = new ArrayList<>();

    /** The screen as the presenter sees it: it records what it is asked to show. */
    private final LotteryVOperations screen = new LotteryVOperations() {
        @Override
        public void showLotteryInfo(ArrayList<LotteryTimeModel> rows, boolean preferredCourses) {
            shownRows.clear();
            shownRows.addAll(rows);
        }

        @Override
        public void sendAsBroadCast(ArrayList<LotteryTimeModel> lotteryTimeModels) {
        }

        @Override
        public void showTimingsPicker(ArrayList<String> times) {
            offered.clear();
            offered.addAll(times);
        }

        @Override
        public void getArgumentsData() {
        }

        @Override
        public void initPresenters() {
        }

        @Override
        public void showLoaders() {
        }

        @Override
        public void hideLoaders() {
        }

        @Override
        public void showMessage(String message) {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        Context context = RuntimeEnvironment.getApplication();
        // TemporalAdjusters.next gives the following Saturday, never today, so a run on a Saturday
        // asks for the date a week ahead.
        LocalDate saturday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SATURDAY));
        TeeTimeManager manager = new TeeTimeManager(context);
        // The callback's response is cast to LotteryTime; that call takes the date in the
        // yyyy-MM-dd form that LocalDate.toString produces.
        lotteryTime = (LotteryTime) TestClubs.call(cb -> manager.loadLotteryAlternateTimings(1, 1, saturday.toString(), cb)).getResponse();
        CourseViewSearchCriteria sheet = new CourseViewSearchCriteria();
        sheet.setCourseId(1);
        // The course sheet instead takes the date as MM/dd/yyyy.
        sheet.setDate(saturday.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
        // Only the first slot of the sheet is kept, and its time is checked at the start of the
        // test.
        firstSlot = ((CourseViewTeeTime) TestClubs.call(cb -> manager.loadCourseView(sheet, cb)).getResponse()).getTimeSlotsTeeTime().get(0);
    }

    @After
    public void tearDown() {
        TestClubs.stopServer(server);
    }

    @Test
    public void alternateTimeRowsAndThePickerOffersTimesNotTakenYet() {
        // The slot's own time, 07:00 AM, is the one the picker must leave out.
        assertEquals("07:00 AM", firstSlot.getTime());
        ArrayList<LotteryTimeModel> before = new ArrayList<>();
        // One row already holds 07:20 AM. The presenter fills the list up to three rows, keeping
        // this one first.
        before.add(new LotteryTimeModel(0, "07:20 AM", true));
        LotteryPImpl presenter = new LotteryPImpl(RuntimeEnvironment.getApplication(), screen);

        presenter.getLotteryTimings(before, lotteryTime, firstSlot);

        assertEquals(3, shownRows.size());
        assertEquals("07:20 AM", shownRows.get(0).getValue());
        // Row 1 is the second mandatory row and starts empty; row 2 is optional.
        assertTrue(shownRows.get(1).isMandatory());
        assertFalse(shownRows.get(2).isMandatory());
        assertNull(shownRows.get(1).getValue());

        // The test expects getFilteredTimes to see this value set directly on the shown row
        // object.
        shownRows.get(1).setValue("07:40 AM");
        presenter.getFilteredTimes();

        // 07:00 AM is the slot's own time; 07:20 and 07:40 AM are taken by rows.
        assertEquals("[07:10 AM, 07:30 AM, 07:50 AM, 08:00 AM]", offered.toString());
    }
}
