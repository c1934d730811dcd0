package com.normevo.larchmont.dao.notification;

import static com.normevo.larchmont.TestClubs.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.dining.model.RequestHeader;
import com.normevo.larchmont.model.notifications.NotificationRequest;
import com.normevo.larchmont.model.notifications.NotificationSettingCategory;
import com.normevo.larchmont.model.notifications.NotificationSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The notification jobs through NotificationManagerNS as the app calls it, against the stand-in
 * club server: marking chosen ones read and deleting chosen ones or all, for the member's own only,
 * and the notification settings (the list, its unread count, opening one, Read All and deleting one:
 * NotificationsScreenTest). Member 101 has notifications 501 and 502 unread and 503 read; 504 is 102's.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationManagerNSTest {
    private static final int ADA = 101;

    private ClubServer server;
    private NotificationManagerNS manager;

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        Context context = RuntimeEnvironment.getApplication();
        manager = new NotificationManagerNS(context);
    }

    @After
    public void tearDown() {
        TestClubs.stopServer(server);
    }

    @SuppressWarnings("unchecked")
    private List<Notification> list(Consumer<OnFetchData> call) throws InterruptedException {
        Response response = call(call);
        assertTrue(response.getResponseMessage(), response.isValid());
        return (List<Notification>) response.getResponse();
    }

    private static Notification withId(int id) {
        Notification n = new Notification();
        n.setId(id);
        return n;
    }

    @Test
    public void marksChosenOnesReadOnlyForTheirOwnMember() throws Exception {
        ArrayList<Notification> chosen = new ArrayList<>();
        chosen.add(withId(501));
        chosen.add(withId(504));
        Response specific = call(cb -> manager.readSpecificNotificaitons(new NotificationWrapper(new RequestHeader(ADA), chosen), cb));
        assertEquals("1 notifications marked as read.", specific.getResponse());
        assertEquals(1, list(cb -> manager.getUnreadNotifications(102, cb)).size());
    }

    @Test
    public void deletesChosenOnesNotTwiceThenAllOfTheMembersOnly() throws Exception {
        ArrayList<Notification> chosen = new ArrayList<>();
        chosen.add(withId(502));
        call(cb -> manager.deleteCustomNotifications(new NotificationWrapper(new RequestHeader(ADA), chosen), cb));
        assertEquals(2, list(cb -> manager.loadNotifications(ADA, cb)).size());
        Response again = call(cb -> manager.deleteNotification(withId(502), cb));
        assertFalse(again.isValid());
        assertEquals("This notification no longer exists.", again.getResponseMessage());

        call(cb -> manager.deleteAllNotifications(ADA, cb));
        assertTrue(list(cb -> manager.loadNotifications(ADA, cb)).isEmpty());
        assertEquals(1, list(cb -> manager.loadNotifications(102, cb)).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void savesAToggledSettingAndRefusesAnUnknownOne() throws Exception {
        List<NotificationSettingCategory> categories =
                (List<NotificationSettingCategory>) call(cb -> manager.getNotificationSettingCategories(ADA, cb)).getResponse();
        assertEquals(2, categories.size());
        NotificationSettings conditions = categories.get(1).getNotificationsetting().get(1);
        assertEquals("Course conditions", conditions.getLabel());
        assertFalse(conditions.isStatus());

        conditions.setStatus(true);
        Response saved = call(cb -> manager.saveNotificationSettings(new NotificationRequest(conditions), cb));
        assertEquals("Course conditions is on.", saved.getResponse());
        categories = (List<NotificationSettingCategory>) call(cb -> manager.getNotificationSettingCategories(ADA, cb)).getResponse();
        assertTrue(categories.get(1).getNotificationsetting().get(1).isStatus());

        Response unknown = call(cb -> manager.saveNotificationSettings(new NotificationRequest(new NotificationSettings("Fax alerts", 2)), cb));
        assertFalse(unknown.isValid());
    }
}
