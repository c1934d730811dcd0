/*
 * Signs member 101 in and reads the notification setting categories through NotificationManagerNS,
 * then switches one setting on and saves it. It reads the categories again to see the change, and
 * saves an unknown setting to see it refused. setUp must set the member's session on the
 * Configuration singleton before any call is made. tearDown clears that member, because the
 * singleton outlives the test.
 */
package com.normevo.larchmont.dao.notification;

import static com.normevo.larchmont.TestClubs.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.notifications.NotificationRequest;
import com.normevo.larchmont.model.notifications.NotificationSettingCategory;
import com.normevo.larchmont.model.notifications.NotificationSettings;
import com.normevo.websockets.ChatSockets;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The notification settings through NotificationManagerNS as the app calls it, against the stand-in
 * club server (the list, its unread count, opening one, Read All and deleting one:
 * NotificationsScreenTest).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationManagerNSTest {
    /**
     * Both the category lookup and the sign-in belong to this one member.
     */
    private static final int ADA = 101;

    private ClubServer server;
    private NotificationManagerNS manager;

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        // the settings are the signed-in member's: the calls carry Ada's session
        TestClubs.useMember(ADA);
        // getMember() is read here, so TestClubs.useMember must already have run. The session
        // comes from signing in over ChatSockets against this test's server.
        Configuration.getInstance().getMember().setMemberSession(new ChatSockets(server).signIn("1001", "Lighthouse-7"));
        Context context = RuntimeEnvironment.getApplication();
        manager = new NotificationManagerNS(context);
    }

    @After
    public void tearDown() {
        // Configuration is a process-wide singleton, so a member left in it would carry into later
        // tests.
        Configuration.getInstance().setMember(null);
        TestClubs.stopServer(server);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void savesAToggledSettingAndRefusesAnUnknownOne() throws Exception {
        List<NotificationSettingCategory> categories =
                (List<NotificationSettingCategory>) call(cb -> manager.getNotificationSettingCategories(ADA, cb)).getResponse();
        assertEquals(2, categories.size());
        // Index 1 of the second category is a setting that starts off; the save below turns it on.
        NotificationSettings conditions = categories.get(1).getNotificationsetting().get(1);
        assertEquals("Course conditions", conditions.getLabel());
        assertFalse(conditions.isStatus());

        conditions.setStatus(true);
        Response saved = call(cb -> manager.saveNotificationSettings(new NotificationRequest(conditions), cb));
        // The save answers with a text payload built from the setting's label and its new state.
        assertEquals("Course conditions is on.", saved.getResponse());
        categories = (List<NotificationSettingCategory>) call(cb -> manager.getNotificationSettingCategories(ADA, cb)).getResponse();
        assertTrue(categories.get(1).getNotificationsetting().get(1).isStatus());

        // A setting built from just a label and a number, unknown to the server, is refused with
        // an invalid Response.
        Response unknown = call(cb -> manager.saveNotificationSettings(new NotificationRequest(new NotificationSettings("Fax alerts", 2)), cb));
        assertFalse(unknown.isValid());
    }
}
