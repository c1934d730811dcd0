package com.normevo.larchmont.dao.spa;

import static com.normevo.larchmont.TestClubs.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.common.Reservee;
import com.normevo.larchmont.dao.dining.model.RequestHeader;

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
    private static final String DAY = "12/21/2026";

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
        assertTrue(types.get(0).getMandatoryProvider());
        assertEquals(2, list(call(cb -> spa.getSpaSitesByModuleId(29, cb))).size());
    }

    @Test
    public void providersOfAServiceAreThoseWhoOfferIt() {
        ProviderServiceSearchCriteria criteria = new ProviderServiceSearchCriteria();
        criteria.setServiceId(21);
        List<Provider> providers = list(call(cb -> spa.getAllProvidersBySearchCritera(criteria, cb)));
        assertEquals(2, providers.size());
        assertEquals("Mia", providers.get(0).getFirstName());
        assertEquals("Ines", providers.get(1).getFirstName());
    }

    @Test
    public void slotSearchListsTheFreeStartsOfTheProvider() {
        List<SpaTimeSlot> slots = list(call(cb -> spa.getSpaTimeSlots(morning(1), cb)));
        assertEquals(3, slots.size());
        assertEquals("09:00", slots.get(0).getStartTime());
        assertEquals("10:00", slots.get(0).getEndTime());
        assertEquals("Mia Reyes", slots.get(2).getProviderName());
    }

    @Test
    public void busyProviderIsRefused() {
        call(cb -> spa.createSpaReservation(request(reservation(11, "09:30", 1)), cb));
        Response second = call(cb -> spa.createSpaReservation(request(reservation(12, "10:00", 1)), cb));
        assertFalse(second.isValid());
        assertEquals("Mia Reyes is not free at 10:00 on 12/21/2026.", second.getResponseMessage());
    }

    @Test
    public void withoutAProviderTheSpaTypeRuleDecides() {
        Response massage = call(cb -> spa.createSpaReservation(request(reservation(11, "11:00", 0)), cb));
        assertFalse(massage.isValid());
        assertEquals("Please select a provider for Massage.", massage.getResponseMessage());

        SpaReservation facial = reservation(21, "11:00", 0);
        facial.getProviderPreference().setProviderGender("Female");
        Response first = call(cb -> spa.createSpaReservation(request(facial), cb));
        assertEquals("Your Hydrating Facial with Mia Reyes on 12/21/2026 at 11:00 is booked.", first.getResponseMessage());
        Response second = call(cb -> spa.createSpaReservation(request(facial), cb));
        assertEquals("Your Hydrating Facial with Ines Park on 12/21/2026 at 11:00 is booked.", second.getResponseMessage());
        Response third = call(cb -> spa.createSpaReservation(request(facial), cb));
        assertEquals("No provider is free for Hydrating Facial at 11:00 on 12/21/2026.", third.getResponseMessage());
    }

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

    private static SpaReservation reservation(int serviceId, String start, int providerId) {
        SpaReservation r = new SpaReservation();
        r.setServiceId(serviceId);
        r.setReservationDate(DAY);
        r.setReservationStartTime(start);
        if (providerId != 0) {
            Provider provider = new Provider();
            provider.setProviderId(providerId);
            r.setProvider(provider);
        }
        Reservee reservee = new Reservee();
        reservee.setReferenceId(ADA);
        reservee.setDisplayName("Ada Lane");
        r.setSpaReservee(reservee);
        return r;
    }

    private static SpaReservationModelRequest request(SpaReservation reservation) {
        return new SpaReservationModelRequest(new RequestHeader(ADA), reservation);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> list(Response response) {
        assertTrue(response.getResponseMessage(), response.isValid());
        return response.getResponse() == null ? new ArrayList<>() : (List<T>) response.getResponse();
    }
}
