package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.newdesign.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.apiai.ApiAiServer;
import standin.clubserver.ClubServer;

/**
 * The AI assistant from the start: signed in from the launcher, a reported problem leads to the old
 * home, whose mic opens ApiAiFragment, which asks the api.ai stand-in its startup
 * question with the club's access token; an agent that does not know the club's token refuses it,
 * and the screen says the assistant could not be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class AiAssistantTest {
    private ClubServer server;
    private ApiAiServer assistant;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        main = AppDriver.signedIn("1001", "Lighthouse-7");
    }

    @After
    public void tearDown() {
        if (assistant != null) {
            assistant.stop();
        }
        server.stop();
    }

    /** A reported problem leads to the old home, whose mic (the club's voiceAssistance) opens the assistant. */
    private void openAssistant() throws InterruptedException {
        AppDriver.openMenu(main, MainActivity.MENU_REPORT_BUG);
        AppDriver.waitUntil(() -> main.findViewById(R.id.edt_bug_subject) != null);
        ((TextView) main.findViewById(R.id.edt_bug_subject)).setText("Mic");
        ((TextView) main.findViewById(R.id.edt_bug_description)).setText("Where is the assistant?");
        main.findViewById(R.id.btn_submit).performClick();
        AppDriver.awaitDialog(main);
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> main.findViewById(R.id.imgMic) != null && main.findViewById(R.id.imgMic).isShown());
        main.findViewById(R.id.imgMic).performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.resultTextView) != null);
    }

    @Test
    public void assistantAsksItsStartupQuestion() throws Exception {
        assistant = ApiAiServer.start(0);
        openAssistant();
        assertEquals(new SimpleDateFormat("MMM dd yyyy", Locale.getDefault()).format(new Date()),
                ((TextView) main.findViewById(R.id.resultTextView)).getText().toString());
        AppDriver.waitUntil(() -> assistant.queries().contains("New Number"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // the mic shows its icon
        assertNotNull(((ImageView) main.findViewById(R.id.micButton)).getDrawable());
        AppDriver.assertOnScreen(main.findViewById(R.id.micButton));
        // Back to the old home, the one screen left: no longer under the assistant's title, its bell counts
        // Ada's two unread notifications again; Back again leaves the app
        main.onBackPressed();
        AppDriver.waitUntil(() -> main.findViewById(R.id.imgMic) != null && main.findViewById(R.id.txtTopBarCounter).isShown());
        assertEquals("", ((TextView) main.findViewById(R.id.txtTopBarTitle)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.txtTopBarCounter)).getText().toString());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void unknownAccessTokenIsRefused() throws Exception {
        Path agent = Files.createTempFile("apiai-agent", ".json");
        try (InputStream in = ApiAiServer.class.getResourceAsStream("apiai-agent.json")) {
            Files.writeString(agent, new String(in.readAllBytes(), "UTF-8").replace("hpc-assistant-7f3a", "another-club"));
        }
        assistant = ApiAiServer.start(0, agent);
        openAssistant();
        AppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not reach the assistant. Please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(assistant.queries().isEmpty());
    }
}
