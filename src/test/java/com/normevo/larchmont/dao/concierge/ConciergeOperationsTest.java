/*
 * Checks the member's reservation lists served by the object that
 * Operations.getConciergeOperations returns. setUp starts the server, then removes the first
 * events reservation, the one dated relative to today. The test books a dining table for member
 * 101 through DiningManager. It then expects the three list calls to agree on the same
 * reservations in the same order.
 */
package com.normevo.larchmont.dao.concierge;

import static com.normevo.larchmont.TestClubs.call;
import static com.normevo.larchmont.TestClubs.list;
import static org.junit.Assert.assertEquals;

import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.dao.Operations;
import com.normevo.larchmont.dao.dining.DiningManager;
import com.normevo.larchmont.dao.dining.model.DiningReservation;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.model.concierge.ConciergeReservationsNew;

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
 * The member's reservation lists (my reservations, club activity) through the operations
 * ConciergeManager takes from Operations, against the stand-in club server (member 101 Ada holds
 * a place at the gala, 9002, on 12/19/2026, and the tee time 9001 on 12/20/2026).
 */
@RunWith(RobolectricTestRunner.class)
public class ConciergeOperationsTest {
    private static final int ADA = 101;

    private ClubServer server;
    private ConciergeOperations concierge;

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        // Ada's place at the Tennis Clinic, always tomorrow, left out: the lists below hold the seed's fixed dates
        server.state().clubs().get(0).section("events").getAsJsonObject().getAsJsonArray("reservations")
                .remove(server.state().clubs().get(0).section("events").getAsJsonObject().getAsJsonArray("reservations").get(0));
        // Unlike the managers, this operations object is fetched from Operations without a
        // Context.
        concierge = Operations.getConciergeOperations();
    }

    @After
    public void tearDown() {
        TestClubs.stopServer(server);
    }

    @Test
    public void myReservationsListEveryKindSoonestFirst() {
        DiningReservation table = new DiningReservation();
        table.setMemberId(ADA);
        table.setLocationId(1);
        table.setReservationDate("12/19/2026");
        table.setReservationTime("18:00");
        table.setNoOfPeople(2);
        // A table booked first gives the lists a third kind of reservation beside the seeded event
        // place and tee time.
        call(cb -> new DiningManager(RuntimeEnvironment.getApplication()).reserveDiningLocations(table, cb));

        List<ConciergeReservation> mine = list(call(cb -> concierge.loadMemberReservations(ADA, cb)));
        // Three entries, soonest first: the table booking leads, as its activity text shows,
        // followed by the two seeded reservations.
        assertEquals(Arrays.asList(32, 23, 21), types(mine));
        // The activity text joins the location, the party size, and the date and time in this
        // exact shape.
        assertEquals("Harbor Grill, party of 2, 12/19/2026 18:00", mine.get(0).getClubActivityText());
        // getConciergeReservations must give the same activity types in the same order as
        // loadMemberReservations.
        assertEquals(types(mine), types(list(call(cb -> concierge.getConciergeReservations(ADA, cb)))));

        List<ConciergeReservationsNew> grouped = list(call(cb -> concierge.getConciergeReservationsNew(ADA, cb)));
        assertEquals("Ada Lane", grouped.get(0).getMemberInfo());
        // The grouped form puts all three reservations under one entry labelled with the member's
        // full name.
        assertEquals(3, grouped.get(0).getReservations().size());
    }

    private static List<Integer> types(List<ConciergeReservation> reservations) {
        List<Integer> types = new ArrayList<>();
        for (ConciergeReservation r : reservations) {
            types.add(r.getActivityType());
        }
        return types;
    }
}
