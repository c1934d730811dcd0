/*
 * Checks ClientManager against the Room Client table. TestClubs.clearStore empties the table
 * before each test, TestClubs.club and save write the rows, and the manager reads them back both
 * as a list and as the default client. The tests expect the club saved last to be the only
 * default, and expect an empty table to have no default at all.
 */
package com.normevo.larchmont.dao.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.coredata.Client;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The device's club store (Room table Client) as ClientManager uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientManagerTest {
    private ClientManager clientManager;

    @Before
    public void setUp() {
        TestClubs.clearStore();
        clientManager = new ClientManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedClubIsReadBackAsTheOnlyDefault() {
        Client first = TestClubs.club(4711, "HPC");
        first.setClientServerPort(8443);
        first.setServicesRoot("http://club.test/app/api/jsonws/");
        // The port and services root are set before saving, so the assertions below check that
        // they come back unchanged.
        TestClubs.save(first);
        TestClubs.save(TestClubs.club(12, "OAK"));

        assertEquals(2, clientManager.listClient().size());
        Client stored = clientManager.getDefaultClient();
        // Club 12 was saved after club 4711, so it is the default, and the earlier club's
        // isDefault flag is expected to be reset to 0.
        assertEquals(12, stored.getClientId());
        assertEquals("OAK", stored.getUniqueId());
        Client other = clientManager.listClient().stream().filter(c -> c.getClientId() == 4711).findFirst().get();
        assertEquals(0, other.getIsDefault());
        // The port comes back as a boxed Integer, so the expected value is boxed as well.
        assertEquals(Integer.valueOf(8443), other.getClientServerPort());
        assertEquals("http://club.test/app/api/jsonws/", other.getServicesRoot());
    }

    @Test
    public void deletedClubIsGone() {
        Client club = TestClubs.club(4711, "HPC");
        TestClubs.save(club);

        clientManager.deleteClient(club);

        assertEquals(0, clientManager.listClient().size());
        // With the only club deleted, getDefaultClient returns null rather than some leftover row.
        assertNull(clientManager.getDefaultClient());
    }
}
