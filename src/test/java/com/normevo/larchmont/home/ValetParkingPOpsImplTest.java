/*
 * Builds a ValetParkingPOpsImpl for member ADA against a ClubServer and checks what it shows when
 * parking is first managed. Screen implements ValetParkingVOps by appending a tagged string to its
 * shown list for each call, so assertions look for entries such as a button label after "button:".
 * Calls that draw nothing the test checks are no-ops and leave no trace. The presenter's answer
 * arrives after its server call, so the test polls with until rather than asserting straight after
 * manageParking.
 */
package com.normevo.larchmont.home;

import static com.normevo.larchmont.TestClubs.startServer;
import static com.normevo.larchmont.TestClubs.until;
import static com.normevo.larchmont.TestClubs.useMember;
import static com.normevo.larchmont.home.HomeServer.ADA;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.normevo.larchmont.newdesign.front.valetparking.ValetParkingPOpsImpl;
import com.normevo.larchmont.newdesign.front.valetparking.ValetParkingVOps;
import com.normevo.larchmont.utils.BasePreferenceHelper;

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
 * Valet parking (ValetParkingFragment) through its presenter, ValetParkingPOpsImpl, as the fragment
 * creates and calls it; the view is a recorder of what the presenter shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ValetParkingPOpsImplTest {
    private ClubServer server;
    /**
     * JUnit creates a new test instance for each test, so every test starts with an empty record.
     */
    private final Screen screen = new Screen();
    private ValetParkingPOpsImpl presenter;

    /** The view operations the presenter calls, recorded as "name:value". */
    static final class Screen implements ValetParkingVOps {
        /**
         * Entries keep the order of the calls and any repeats, but only membership is ever
         * asserted.
         */
        final List<String> shown = new ArrayList<>();

        /**
         * Matches whole entries only, so a value must be given exactly, with its tag and text.
         */
        boolean has(String entry) {
            return shown.contains(entry);
        }

        public void resetFeedBackScreen() { shown.add("resetFeedBackScreen"); }
        public void showHappyClicked() { shown.add("happy"); }
        public void showSadClicked() { shown.add("sad"); }
        /**
         * Values are appended after the tag, so the hint and receipt number must match character
         * for character.
         */
        public void setReceiptHint(String value) { shown.add("hint:" + value); }
        public void setReceiptNo(String str) { shown.add("receiptNo:" + str); }
        public void disableSearchView() { shown.add("searchDisabled"); }
        public void enabledSearchView() { shown.add("searchEnabled"); }
        public void loadDefaultEdtBackground() { shown.add("defaultField"); }
        public void loadRedCorneredEdtBackground() { shown.add("redField"); }
        /**
         * The button type is recorded as its int, while the button text is recorded separately
         * under "button:".
         */
        public void setSubmitButtonType(int type) { shown.add("buttonType:" + type); }
        public void showSubmitButtonText(String value) { shown.add("button:" + value); }
        public void showDisabledView() { shown.add("blocked"); }
        public void hideDisabledView() { shown.add("unblocked"); }
        public void scanQrCode() { shown.add("scan"); }
        /**
         * This and the four empty methods below record nothing, so no test can tell whether the
         * presenter called them.
         */
        public void checkForTopBar() { }
        public void showArrivedTime(String value) { shown.add("arrived:" + value); }
        public void hideArrivedTime() { shown.add("noArrivedTime"); }
        public void getArgumentsData() { }
        public void initPresenters() { }
        public void showLoaders() { }
        public void hideLoaders() { }
        /**
         * A message the presenter shows, such as an error from the server, is recorded with its
         * text after "message:".
         */
        public void showMessage(String message) { shown.add("message:" + message); }
    }

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // The member is chosen before the presenter is created, so no presenter in these tests
        // exists without one.
        useMember(ADA);
        BasePreferenceHelper prefHelper = new BasePreferenceHelper(RuntimeEnvironment.getApplication());
        // The same BasePreferenceHelper fills both preference parameters, so both read and write
        // the same stored values.
        presenter = new ValetParkingPOpsImpl(RuntimeEnvironment.getApplication(), screen, new Gson(), prefHelper, prefHelper);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void screenOpensReadyForAKeyNumber() throws Exception {
        // Starts the presenter's flow. It returns before the screen is updated, so the waits below
        // are needed.
        presenter.manageParking();

        until(() -> screen.has("button:Request Car"));
        // searchEnabled is checked only after the button label has appeared, so it must have been
        // recorded by then.
        assertTrue(screen.has("searchEnabled"));
    }
}
