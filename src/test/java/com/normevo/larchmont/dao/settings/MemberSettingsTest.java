/*
 * Saves a member setting through MemberManager.updateMemberSettings with a request built by `set`.
 * It then reads the settings back with `birthday`, for the member who saved and for a second
 * member. The server is started per test, so both members start at 0.
 */
package com.normevo.larchmont.dao.settings;

import static com.normevo.larchmont.TestClubs.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.dining.model.RequestHeader;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.model.member.MemberSettingRequest;
import com.normevo.larchmont.model.member.MemberSettingValue;

import java.util.ArrayList;
import java.util.Arrays;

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
        server = TestClubs.startServer();
        manager = new MemberManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        TestClubs.stopServer(server);
    }

    /**
     * Builds the request: the member id goes into the RequestHeader, and the vararg key chain is
     * copied into a new ArrayList. For example, set(101, 1, 1, 3) sends value 1 under key chain
     * [1, 3] for member 101.
     */
    private static MemberSettingRequest set(int memberId, int value, Integer... chain) {
        MemberSettingValue settingValue = new MemberSettingValue();
        settingValue.setSettingKeyChain(new ArrayList<>(Arrays.asList(chain)));
        settingValue.setSettingValue(value);
        MemberSettingRequest request = new MemberSettingRequest();
        request.setRequestHeader(new RequestHeader(memberId));
        request.setMemberSettingValue(settingValue);
        return request;
    }

    /**
     * Reads the member's settings and returns the value at index 1 of the list. The test expects
     * that value to change after chain [1, 3] is saved with value 1.
     */
    private int birthday(int memberId) throws InterruptedException {
        Settings general = (Settings) call(cb -> manager.getMemberSettings(memberId, cb)).getResponse();
        return general.getSettings().get(1).getSettingValue();
    }

    @Test
    public void aSavedSettingShowsInTheMembersNextSettings() throws Exception {
        assertEquals(0, birthday(101));
        Response saved = call(cb -> manager.updateMemberSettings(set(101, 1, 1, 3), cb));
        // The server's message is used as the failure text, so a refusal shows why it was refused.
        assertTrue(saved.getResponseMessage(), saved.isValid());
        assertEquals(1, birthday(101));
        // Member 102 still reads 0, so the save touched only the member named in the request
        // header.
        assertEquals(0, birthday(102));
    }
}
