package com.normevo.larchmont.dao.dining;

import static com.normevo.larchmont.TestClubs.call;
import static com.normevo.larchmont.TestClubs.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.dining.model.DiningLocation;
import com.normevo.larchmont.dao.dining.model.DiningReservationMemberSearch;
import com.normevo.larchmont.dao.dining.model.DiningSlot;
import com.normevo.larchmont.dao.dining.model.UnreservedDiningSlotSearchCriteria;
import com.normevo.larchmont.dao.spa.Site;
import com.google.gson.JsonArray;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The dining jobs through DiningManager as the dining screens call it, against the stand-in club
 * server (club HPC: Harbor Grill 1, two tables for 1-8 from 18:00; Terrace Bar 2, one table for 1-4
 * at 12:00, 12:30 and 13:00; member 101 Ada; members Ada, June and Milo
 * Lane and Ben Okafor; Cora Diaz is inactive). Booking and cancelling a table: DiningTest.
 */
@RunWith(RobolectricTestRunner.class)
public class DiningManagerTest {
    private static final int ADA = 101;
    /**
     * Tomorrow as a zero-padded month/day/year string, worked out once when the class loads; the
     * slot searches send it as the reservation date.
     */
    private static final String DAY = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));

    private ClubServer server;
    private DiningManager dining;

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        // the seed's holidays left out, so that tomorrow is open on whatever day the test runs
        JsonArray blocked = server.state().clubs().get(0).section("dining").getAsJsonObject().getAsJsonArray("blockedDates");
        // Removes index 0 until the array is empty, because each removal shifts the rest down; an
        // array that is already empty skips the loop.
        while (blocked.size() > 0) {
            blocked.remove(0);
        }
        dining = new DiningManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        TestClubs.stopServer(server);
    }

    @Test
    public void locationsOfTheClubAndOfASite() {
        List<DiningLocation> all = list(call(cb -> dining.loadDiningLocations(cb)));
        assertEquals("Harbor Grill", all.get(0).getLocationName());
        assertEquals(2, all.size());
        // Site 1 gives the same two locations as the whole club.
        assertEquals(2, list(call(cb -> dining.getDiningLocationsBySiteId(1, cb))).size());
        // Module 32 lists the club's site first, while module 33 returns an empty list.
        List<Site> diningSites = list(call(cb -> dining.getSitesByModuleId(32, cb)));
        assertEquals("Harbor Pines Club", diningSites.get(0).getSiteName());
        assertTrue(list(call(cb -> dining.getSitesByModuleId(33, cb))).isEmpty());
    }

    @Test
    public void openTimesFitTheParty() {
        // Location 2 for a party of two on DAY gives three slots, the first at 12:00 with room for
        // 4.
        List<DiningSlot> forTwo = list(call(cb -> dining.loadUnreservedDiningSlot(search(2, DAY, 2), cb)));
        assertEquals(3, forTwo.size());
        assertEquals("12:00", forTwo.get(0).getStartTime());
        assertEquals(4, forTwo.get(0).getMaxCapacity());
        // A party of 6 is more than the 4 that slot holds, so no slot is offered.
        assertTrue(list(call(cb -> dining.loadUnreservedDiningSlot(search(2, DAY, 6), cb))).isEmpty());
    }

    @Test
    public void guestsAreFoundByNameAsTheDiningMemberSearchAsks() {
        MemberManager members = new MemberManager(RuntimeEnvironment.getApplication());
        DiningReservationMemberSearch search = new DiningReservationMemberSearch("", 20);
        search.setQuery("oka");
        // The same search object serves all three queries; only the query text changes, so every
        // query asks for page 0.
        search.setPageNumber(0);
        // A lowercase fragment, "oka", finds Okafor, so the match ignores case and takes part of a
        // name.
        List<Member> found = list(call(cb -> members.loadMembersForDiningReservation(search, cb)));
        assertEquals(1, found.size());
        assertEquals("Okafor", found.get(0).getLastName());

        search.setQuery("lane");
        // Three members share the last name Lane, and Ada is listed first.
        List<Member> lanes = list(call(cb -> members.loadMembersForDiningReservation(search, cb)));
        assertEquals(3, lanes.size());
        assertEquals("Ada", lanes.get(0).getFirstName());

        search.setQuery("diaz");
        // Empty even though a member with this name exists.
        assertTrue(list(call(cb -> members.loadMembersForDiningReservation(search, cb))).isEmpty());
    }

    /**
     * Builds the criteria for Ada at one location on one date for a party size; the date string is
     * passed on as given, such as DAY.
     */
    private static UnreservedDiningSlotSearchCriteria search(int locationId, String date, int people) {
        UnreservedDiningSlotSearchCriteria criteria = new UnreservedDiningSlotSearchCriteria();
        criteria.setMemberId(ADA);
        criteria.setLocationId(locationId);
        criteria.setReservationDate(date);
        criteria.setNoOfPeople(people);
        return criteria;
    }
}
