package com.normevo.larchmont.home;

import static com.normevo.larchmont.home.HomeServer.ADA;
import static com.normevo.larchmont.home.HomeServer.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.larchmont.model.newdesign.home.Glance;
import com.normevo.larchmont.model.newdesign.home.GlanceResponse;
import com.normevo.larchmont.model.newdesign.home.MemberGlance;
import com.normevo.larchmont.model.newdesign.home.Weather;
import com.normevo.larchmont.model.newdesign.menu.Category;
import com.normevo.larchmont.model.newdesign.openchecks.ChecksManager;
import com.normevo.larchmont.model.newdesign.openchecks.PaymentRequest;
import com.normevo.larchmont.model.newdesign.valetparking.SurveyFeedback;
import com.normevo.larchmont.newdesign.front.glances.MemberGlanceCriteria;
import com.normevo.larchmont.utils.NorthstarJSON;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The new home's glances (NewHomePOpsImpl, GlancePOpsImpl) and the menu screen (NewMenuPOpsImpl)
 * through SideMenuItemManager as the presenters call it.
 */
@RunWith(RobolectricTestRunner.class)
public class SideMenuItemManagerTest {
    private ClubServer server;
    private SideMenuItemManager manager;

    @Before
    public void setUp() throws Exception {
        server = HomeServer.start();
        manager = new SideMenuItemManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private GlanceResponse glances() throws InterruptedException {
        Response response = call(cb -> manager.loadMemberGlances(ADA, cb));
        assertTrue(response.getResponseMessage(), response.isValid());
        return (GlanceResponse) response.getResponse();
    }

    @Test
    public void homeGlancesCarryTheirFigures() throws Exception {
        GlanceResponse response = glances();

        assertEquals("Welcome back, Ada", response.getGreetingMsg());
        assertEquals(GlanceResponse.GreetingType.GREETING.getValue(), response.getGreetingMsgId());
        assertEquals(2, response.getNotificationCount());
        ArrayList<Glance> glances = response.getGlances();
        assertEquals(3, glances.size());
        Weather weather = (Weather) NorthstarJSON.getJsonEncodedObjectGson(glances.get(0).getFigure(), Weather.class);
        assertEquals(74, weather.getTempMax());
        assertEquals("Current Amount Due", glances.get(1).getGlanceType());
        assertEquals("$54.40", glances.get(1).getFigure());
        assertEquals("555-0100", glances.get(2).getFigure());
        assertEquals(5, response.getMemberGlances().size());
    }

    @Test
    public void amountDueGlanceFollowsThePaidChecks() throws Exception {
        SurveyFeedback feedback = new SurveyFeedback();
        feedback.setReferenceId(9001);
        call(cb -> new ChecksManager(RuntimeEnvironment.getApplication()).quickPayment(new PaymentRequest(ADA, 0, feedback), cb));

        GlanceResponse response = glances();

        assertEquals("$12.96", response.getGlances().get(1).getFigure());
        assertTrue(response.isUnpaidCheckExist());
    }

    @Test
    public void savedGlancesShowInTheirNewOrder() throws Exception {
        ArrayList<MemberGlance> all = glances().getMemberGlances();
        ArrayList<MemberGlance> chosen = new ArrayList<>();
        chosen.add(all.get(4)); // Roster
        chosen.add(all.get(0)); // Weather
        for (int i = 0; i < chosen.size(); i++) {
            chosen.get(i).setGlanceOrder(i);
        }

        Response saved = call(cb -> manager.saveGlances(new MemberGlanceCriteria(ADA, chosen), cb));

        assertTrue((Boolean) saved.getResponse());
        ArrayList<Glance> glances = glances().getGlances();
        assertEquals(2, glances.size());
        assertEquals("Roster", glances.get(0).getGlanceType());
        assertEquals("2", glances.get(0).getFigure());
        assertEquals("Weather", glances.get(1).getGlanceType());
    }

    @Test
    public void noGlancesCannotBeSaved() throws Exception {
        Response saved = call(cb -> manager.saveGlances(new MemberGlanceCriteria(ADA, new ArrayList<>()), cb));

        assertFalse(saved.isValid());
        assertEquals("Choose at least one glance.", saved.getResponseMessage());
        assertEquals(3, glances().getGlances().size());
    }

    @Test
    public void menuComesInCategories() throws Exception {
        Response response = call(cb -> manager.loadMenuWithCategories(ADA, cb));

        ArrayList<Category> categories = (ArrayList<Category>) response.getResponse();
        assertEquals(3, categories.size());
        assertEquals("My Club", categories.get(0).getCategoryName());
        assertEquals(4, categories.get(0).getMenuItems().size());
        assertEquals("Statements", categories.get(0).getMenuItems().get(2).getAppMenuItemName());
        assertEquals(200, categories.get(2).getMenuItems().get(0).getAppMenuItemId());
    }
}
