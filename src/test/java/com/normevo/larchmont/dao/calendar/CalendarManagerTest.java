/*
 * Checks what the calendar loads: event types, calendar properties, the days marked in a month,
 * and event search by title and by page. setUp starts the server through TestClubs, then removes
 * the first reservation in the first club's events section, so every remaining item has a fixed
 * date. request() builds search criteria for member 101 for a date range, starting at page 1. Each
 * call goes through TestClubs.call, and list unwraps the payload.
 */
package com.normevo.larchmont.dao.calendar;

import static com.normevo.larchmont.TestClubs.call;
import static com.normevo.larchmont.TestClubs.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.dao.dining.model.RequestHeader;
import com.normevo.larchmont.model.calendar.CalendarProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The calendar's jobs through CalendarManager as CalendarFragment calls it, against the stand-in
 * club server (club HPC: events Winter Gala 12/19/2026, New Year Brunch 01/01/2027; member 101 Ada
 * holds the tee time 9001 on 12/20/2026 and a place at the gala, 9002).
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarManagerTest {
    private static final int ADA = 101;

    private ClubServer server;
    private CalendarManager calendar;

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        // Ada's place at the Tennis Clinic, always tomorrow, left out: the lists below hold the seed's fixed dates
        server.state().clubs().get(0).section("events").getAsJsonObject().getAsJsonArray("reservations")
                .remove(server.state().clubs().get(0).section("events").getAsJsonObject().getAsJsonArray("reservations").get(0));
        calendar = new CalendarManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        TestClubs.stopServer(server);
    }

    @Test
    public void typesComeAllTickedAndPropertiesLoad() {
        List<PublishableType> types = list(call(cb -> calendar.loadCalendarEventTypes(ADA, cb)));
        // The five types are expected in this exact order, so index 3 below is the dining type.
        assertEquals(Arrays.asList("Events", "Tee Times", "Spa", "Dining", "Courts & Classes"), names(types));
        // Types arrive already selected; only the fourth is checked here.
        assertTrue(types.get(3).isSelected());
        // The properties response is cast to CalendarProperties, and upcoming-event images are
        // expected to be off.
        assertFalse(((CalendarProperties) call(cb -> calendar.loadCalendarProperties(cb)).getResponse()).isUpcomingEventImages());
    }

    @Test
    public void monthMarksTheDaysWithEventsOrReservations() {
        // With the types left null, both the event day and the tee-time day are marked, so null
        // does not narrow the result by type here.
        List<String> dates = list(call(cb -> calendar.loadCalendarEventDatesWith(request(null, "12/01/2026", "12/31/2026"), cb)));
        assertEquals(Arrays.asList("12/19/2026", "12/20/2026"), dates);
    }

    @Test
    public void searchNarrowsByTitleAndPagesByDay() {
        PublishableSearchCriteriaRequest byTitle = request(null, "12/01/2026", "01/31/2027");
        // The lower-case title still finds the brunch event, so the title match is expected to
        // ignore case and match part of the title.
        byTitle.getPublishableSearchCriteria().setTitle("brunch");
        CalendarPublishableWrapper found = (CalendarPublishableWrapper) call(cb -> calendar.loadCalendarEventsWith(byTitle, cb)).getResponse();
        assertEquals(1, found.getCalendarEvents().size());
        assertEquals("01/01/2027", found.getCalendarEvents().get(0).getDate());

        PublishableSearchCriteriaRequest paged = request(null, "12/01/2026", "01/31/2027");
        // Paging is by day: the range covers three marked days, so a page size of 2 gives ceil(3 /
        // 2) = 2 pages, and page 2 opens with the third day.
        paged.getPublishableSearchCriteria().setPageSize(2);
        paged.getPublishableSearchCriteria().setPageNumber(2);
        CalendarPublishableWrapper page = (CalendarPublishableWrapper) call(cb -> calendar.loadCalendarEventsWith(paged, cb)).getResponse();
        assertEquals(2, page.getPagingDetail().getCurrentPage());
        assertEquals(2, page.getPagingDetail().getTotalPages());
        assertEquals("01/01/2027", page.getCalendarEvents().get(0).getDate());
    }

    private static PublishableSearchCriteriaRequest request(ArrayList<PublishableType> types, String start, String end) {
        PublishableSearchCriteria criteria = new PublishableSearchCriteria();
        // Null is passed through unchanged when a caller gives no type filter.
        criteria.setPublishableTypes(types);
        criteria.setStartDate(start);
        criteria.setEndDate(end);
        criteria.setPageNumber(1);
        PublishableSearchCriteriaRequest request = new PublishableSearchCriteriaRequest();
        request.setPublishableSearchCriteria(criteria);
        // The RequestHeader carries member 101, whose reservations count as calendar entries.
        request.setRequestHeader(new RequestHeader(ADA));
        return request;
    }

    private static List<String> names(List<PublishableType> types) {
        List<String> names = new ArrayList<>();
        for (PublishableType t : types) {
            names.add(t.getTypeName());
        }
        return names;
    }
}
