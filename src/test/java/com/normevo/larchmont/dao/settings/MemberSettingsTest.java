package com.normevo.larchmont.dao.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.dining.model.RequestHeader;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.model.member.MemberSettingRequest;
import com.normevo.larchmont.model.member.MemberSettingValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * Saving a general setting the way GeneralSettingsFragment does (MemberManager.updateMemberSettings
 * with the setting's key chain and new value): the member's next settings show it; another
 * member's are untouched.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberSettingsTest {
    private ClubServer server;
    private MemberManager manager;

    @Before
    public void setUp() throws Exception {
        server = ClubServer.start(0);
        Configuration.getInstance().setClient(new Gson().fromJson(server.state().clubs().get(0).client(), Client.class));
        manager = new MemberManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Configuration.getInstance().setClient(null);
        server.stop();
    }

    private static Response call(Consumer<OnFetchData> call) throws InterruptedException {
        Response[] answer = new Response[1];
        call.accept(response -> answer[0] = response);
        long end = System.currentTimeMillis() + 60_000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull("no answer", answer[0]);
        return answer[0];
    }

    private static MemberSettingRequest set(int memberId, int value, Integer... chain) {
        MemberSettingValue settingValue = new MemberSettingValue();
        settingValue.setSettingKeyChain(new ArrayList<>(Arrays.asList(chain)));
        settingValue.setSettingValue(value);
        MemberSettingRequest request = new MemberSettingRequest();
        request.setRequestHeader(new RequestHeader(memberId));
        request.setMemberSettingValue(settingValue);
        return request;
    }

    private int birthday(int memberId) throws InterruptedException {
        Settings general = (Settings) call(cb -> manager.getMemberSettings(memberId, cb)).getResponse();
        return general.getSettings().get(1).getSettingValue();
    }

    @Test
    public void aSavedSettingShowsInTheMembersNextSettings() throws Exception {
        assertEquals(0, birthday(101));
        Response saved = call(cb -> manager.updateMemberSettings(set(101, 1, 1, 3), cb));
        assertTrue(saved.getResponseMessage(), saved.isValid());
        assertEquals(1, birthday(101));
        assertEquals(0, birthday(102));
    }
}
