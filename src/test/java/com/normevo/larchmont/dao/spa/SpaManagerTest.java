/*
 * Checks SpaManager's lookups of spa types, sites, providers and free time slots against a club
 * server that each test starts and stops. Every reply goes through list(), which fails the test
 * with the server's own message when the Response is invalid. It turns a null payload into an
 * empty list. Slot searches use DAY, four days from today, so they always ask about a future date.
 */
package com.normevo.larchmont.dao.spa;

import static com.normevo.larchmont.TestClubs.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.dao.Response;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The spa jobs through SpaManager as the spa screens call it, against the stand-in club server
 * (club HPC: member 101 Ada; Massage 09:00-17:00 with Swedish Massage 11 (60 min), Facial with
 * Hydrating Facial 21 (45 min); providers 1 Mia (F), 2 Tom (M), 3 Ines (F)). Booking, seeing and
 * cancelling a massage: SpaTest.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaManagerTest {
    private static final int ADA = 101;
    /**
     * Computed once when the class loads, so a run that crosses midnight keeps asking about the
     * same date, written month/day/year.
     */
    private static final String DAY = LocalDate.now().plusDays(4).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));

    private ClubServer server;
    private SpaManager spa;

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        spa = new SpaManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        TestClubs.stopServer(server);
    }

    @Test
    public void spaTypesOfTheMemberCarryTheirServices() {
        List<SpaType> types = list(call(cb -> spa.getSpaTypesByMemberId(ADA, cb)));
        assertEquals("Massage", types.get(0).getSpaActivityName());
        assertEquals(2, types.get(0).getServiceList().size());
        // Massage is the first type returned, and it requires a provider to be chosen.
        assertTrue(types.get(0).getMandatoryProvider());
        assertEquals(2, list(call(cb -> spa.getSpaSitesByModuleId(29, cb))).size());
    }

    @Test
    public void providersOfAServiceAreThoseWhoOfferIt() {
        ProviderServiceSearchCriteria criteria = new ProviderServiceSearchCriteria();
        criteria.setServiceId(21);
        List<Provider> providers = list(call(cb -> spa.getAllProvidersBySearchCritera(criteria, cb)));
        // Tom does not offer service 21, so only two providers come back, with Mia (id 1) ahead of
        // Ines (id 3).
        assertEquals(2, providers.size());
        assertEquals("Mia", providers.get(0).getFirstName());
        assertEquals("Ines", providers.get(1).getFirstName());
    }

    @Test
    public void slotSearchListsTheFreeStartsOfTheProvider() {
        List<SpaTimeSlot> slots = list(call(cb -> spa.getSpaTimeSlots(morning(1), cb)));
        assertEquals(3, slots.size());
        // The first slot runs exactly the service's 60 minutes. Every slot here belongs to the
        // provider given in morning(1), whose full name appears on each.
        assertEquals("09:00", slots.get(0).getStartTime());
        assertEquals("10:00", slots.get(0).getEndTime());
        assertEquals("Mia Reyes", slots.get(2).getProviderName());
    }

    /**
     * Builds a slot search for Ada's service 11 on DAY, limited to the 09:00 to 10:30 window for
     * one provider.
     */
    private static SlotSearchCriteria morning(int providerId) {
        SlotSearchCriteria criteria = new SlotSearchCriteria();
        criteria.setMemberId(ADA);
        criteria.setServiceId(11);
        criteria.setProviderId(providerId);
        criteria.setScheduleDate(DAY);
        criteria.setFromTime("09:00");
        criteria.setToTime("10:30");
        return criteria;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> list(Response response) {
        // The server's response message is the failure text, so a refused call shows why it was
        // refused.
        assertTrue(response.getResponseMessage(), response.isValid());
        // The cast is unchecked: if T is wrong, the mismatch only surfaces as a ClassCastException
        // when an element is used.
        return response.getResponse() == null ? new ArrayList<>() : (List<T>) response.getResponse();
    }
}
