/*
 * Tests the web-page, PDF and ticket-report flows against the ClubServer that
 * AppDriver.freshDevice starts. Most tests change the first club's settings, menus or documents
 * before the screen or sign-in that reads them. signIn stores the new-design MainActivity in main.
 * tearDown leaves main, then stops the club server and, if started, the TicketServer. Tests of the
 * old home get there through oldHome, which submits a problem report and dismisses its
 * confirmation. The helpers page, webPageItem and documentTile build the URLs and menu JSON that
 * the tests later look for on screen.
 */
package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.LoginActivity;
import com.normevo.larchmont.activities.MainActivity;
import com.normevo.larchmont.activities.WebViewActivity;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.fragments.HomeFragment;
import com.normevo.larchmont.fragments.PdfPageFragment;
import com.normevo.larchmont.fragments.WebPageFragment;
import com.normevo.larchmont.fragments.user.MembersRoastersFragment;
import com.normevo.larchmont.newdesign.activities.LoginActivityNewDesign;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.clubserver.ClubServer;
import standin.tickets.TicketServer;

/**
 * The sign-in screens' web pages (forgot password, guest sign-up) and the old sign-in screen; signed
 * in, the side menu's web page in the web page screen, and a problem reported to the club's ticket
 * service, which returns to the old home, whose tiles open their screens (a PDF in the PDF screen, a
 * page in the web page screen) and whose banners open the page they announce.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private ClubServer server;
    /**
     * Null unless a test starts a ticket service; tearDown stops it only when set.
     */
    private TicketServer tickets;
    /**
     * Fully qualified because the old MainActivity is imported under the same simple name; only
     * signIn sets it.
     */
    private com.normevo.larchmont.newdesign.activities.MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
    }

    @After
    public void tearDown() throws InterruptedException {
        // Tests that stop at the sign-in screens never call signIn, so main stays null. The
        // old-sign-in test leaves its own activity.
        if (main != null) {
            AppDriver.leave(main);
        }
        server.stop();
        if (tickets != null) {
            tickets.stop();
        }
    }

    /**
     * For example, page("news") gives the server's base URL followed by "harborpines/web/news".
     */
    private String page(String path) {
        return server.baseUrl() + "harborpines/web/" + path;
    }

    /**
     * Reads the last URL handed to the screen's WebView, as recorded by Robolectric's shadow, not
     * what the page rendered.
     */
    private static String shownPage(WebViewActivity web) {
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /**
     * Tests wait for the forgot-password link to become visible before they click it.
     */
    private static void awaitSettings(Activity login) throws InterruptedException {
        AppDriver.waitUntil(() -> login.findViewById(R.id.txtForgotPassword).getVisibility() == View.VISIBLE);
    }

    @Test
    public void forgotPasswordOpensTheClubsPage() throws Exception {
        LoginActivityNewDesign login = SignInTest.signInScreen();
        awaitSettings(login);
        login.findViewById(R.id.txtForgotPassword).performClick();

        WebViewActivity web = AppDriver.follow(login, WebViewActivity.class);
        assertEquals("Forget Password", ((TextView) web.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(page("forgot-password"), shownPage(web));
        // the club's server answers with its page
        HttpURLConnection shown = (HttpURLConnection) new URL(shownPage(web)).openConnection();
        assertEquals(200, shown.getResponseCode());
        assertTrue(new String(shown.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Forgot your password?</h1>"));
        // a link followed, the back and forward icons step through the page's history
        WebView view = web.findViewById(R.id.web_view);
        // The shadow WebView keeps its own history list. After these two pushes the current entry
        // is guest-sign-up, so Back moves to forgot-password and Forward returns.
        shadowOf(view).pushEntryToHistory(page("forgot-password"));
        shadowOf(view).pushEntryToHistory(page("guest-sign-up"));
        web.findViewById(R.id.imgBack).performClick();
        assertEquals(page("forgot-password"), view.getUrl());
        web.findViewById(R.id.imgForward).performClick();
        assertEquals(page("guest-sign-up"), view.getUrl());
    }

    /**
     * NATIVE graphics mode makes draw() rasterize real pixels, which the luminance comparison
     * below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCloseIconStandsOutOnThePagesTopBarAndClosesThePage() throws Exception {
        LoginActivityNewDesign login = SignInTest.signInScreen();
        awaitSettings(login);
        login.findViewById(R.id.txtForgotPassword).performClick();
        WebViewActivity web = AppDriver.follow(login, WebViewActivity.class);
        View screen = web.getWindow().getDecorView();
        View close = web.findViewById(R.id.imgCross);
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // the icon, tinted in the theme's font colour, apart from the bar beside it
        int[] at = new int[2];
        close.getLocationInWindow(at);
        // Samples the icon's centre and a point 4px left of its left edge on the same row, which
        // lies on the bar. Luminances of 0.9 against 0.2 pass; 0.5 against 0.45 fail.
        int y = at[1] + close.getHeight() / 2;
        float drawn = Color.luminance(shot.getPixel(at[0] + close.getWidth() / 2, y));
        float beside = Color.luminance(shot.getPixel(at[0] - 4, y));
        // On failure the message shows both luminances.
        assertTrue(drawn + " on " + beside, Math.abs(drawn - beside) > 0.1f);
        close.performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void guestSignUpOpensTheGuestPage() throws Exception {
        ((JsonObject) server.state().clubs().get(0).section("settings")).addProperty("linkWebview", true);
        // linkWebview is set before the sign-in screen is created, so the screen shows its sign-up
        // button.
        LoginActivityNewDesign login = SignInTest.signInScreen();
        AppDriver.waitUntil(() -> login.findViewById(R.id.btnSignUp).getVisibility() == View.VISIBLE);
        login.findViewById(R.id.btnSignUp).performClick();

        WebViewActivity web = AppDriver.follow(login, WebViewActivity.class);
        assertEquals("Guest Sign Up", ((TextView) web.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(page("guest-sign-up"), shownPage(web));
    }

    @Test
    public void oldSignInScreenSignsInAndOpensItsPages() throws Exception {
        SignInTest.signInScreen();
        // Builds the old LoginActivity directly; setup() takes it through create, start and
        // resume.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        awaitSettings(login);

        login.findViewById(R.id.txtForgotPassword).performClick();
        assertEquals(page("forgot-password"), shownPage(AppDriver.follow(login, WebViewActivity.class)));

        ((TextView) login.findViewById(R.id.edtUserName)).setText("1002");
        ((TextView) login.findViewById(R.id.edtPassword)).setText("Seaside-42");
        login.findViewById(R.id.btnSignIn).performClick();
        // The old sign-in leads to the old MainActivity, and the Configuration singleton then
        // holds member 1002's profile.
        MainActivity oldMain = AppDriver.follow(login, MainActivity.class);
        assertEquals("Ben", Configuration.getInstance().getMember().getFirstName());
        // its first screen is the old home
        assertTrue(oldMain.getSupportFragmentManager().findFragmentById(oldMain.getContentFrameId()) instanceof HomeFragment);
        // The sign-in screen finishes once the main screen starts.
        assertTrue(login.isFinishing());
        // the old home taken down: its banner timer stops
        AppDriver.leave(oldMain);
    }

    @Test
    public void theSideMenusWebPageShowsTheClubsPage() throws Exception {
        // The item with id 401 is appended to the club's member menu before sign-in, so it appears
        // among main's side menu items.
        JsonObject item = webPageItem(401, "Club News", page("news"));
        ((JsonObject) server.state().clubs().get(0).section("menus")).getAsJsonArray("member").add(item);
        signIn();
        // Navigation is driven directly with the item found by menuItem, not through a click in
        // the drawer.
        main.handleMenuNavigation(menuItem(401));

        // The three checks are joined with &&, which short-circuits, so the WebView cast only runs
        // once that view exists and a URL has been loaded.
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof WebPageFragment
                && main.findViewById(R.id.fragment_web_page_view) != null
                && shadowOf((WebView) main.findViewById(R.id.fragment_web_page_view)).getLastLoadedUrl() != null);
        assertEquals(page("news"), shadowOf((WebView) main.findViewById(R.id.fragment_web_page_view)).getLastLoadedUrl());
        assertEquals("Club News", ((TextView) main.findViewById(R.id.txtTopBarTitle)).getText().toString());
    }

    @Test
    public void theOldHomesPdfTileShowsTheClubsDocument() throws Exception {
        // Served from the club's document API path, not the web pages path used by page().
        String document = server.baseUrl() + "harborpines/api/jsonws/documents/course-guide.pdf";
        // the club's fourth tile is its course guide
        documentTile("Course Guide", document);
        signIn();
        oldHome();
        // The tile views are numbered from Zero, so txtThree and linThree are the fourth tile, the
        // one documentTile sets at index 3.
        assertEquals("Course Guide", ((TextView) main.findViewById(R.id.txtThree)).getText().toString());
        main.findViewById(R.id.linThree).performClick();

        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof PdfPageFragment
                && main.findViewById(R.id.pdfView) != null && main.findViewById(R.id.pdfView).getVisibility() == View.VISIBLE);
        // The PDF screen shows its PDF view and hides its web view.
        assertEquals(View.GONE, main.findViewById(R.id.webview).getVisibility());
        // The download is looked for under "clubNow" in external storage; exactly one match means
        // the file was saved once.
        File[] loaded = new File(Environment.getExternalStorageDirectory(), "clubNow").listFiles((dir, name) -> name.endsWith("course-guide.pdf"));
        assertEquals(1, loaded.length);
        // ISO_8859_1 maps each byte to one char, so the binary PDF survives as a string for the
        // checks below.
        String pdf = new String(Files.readAllBytes(loaded[0].toPath()), StandardCharsets.ISO_8859_1);
        // Both the %PDF header and the text-drawing operator must come from the served file.
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("(Harbor Pines Course Guide) Tj"));
        assertEquals("Course Guide", ((TextView) main.findViewById(R.id.txtTopBarTitle)).getText().toString());
    }

    @Test
    public void aDocumentOfAnotherKindGoesToAnotherAppAndThePdfScreenLeaves() throws Exception {
        // A .docx entry is added to the club's document list, and the tile below asks for it.
        JsonObject fees = new JsonObject();
        fees.addProperty("name", "fees.docx");
        fees.addProperty("title", "Fees");
        ((JsonArray) server.state().clubs().get(0).section("documents")).add(fees);
        // The tile's address asks for format=pdf, yet the viewer intent's path below ends in
        // fees.docx.
        documentTile("Fees", server.baseUrl() + "harborpines/api/jsonws/documents/fees.docx?format=pdf");
        signIn();
        oldHome();
        main.findViewById(R.id.linThree).performClick();

        // the PDF screen loads the document, hands it to the device's viewer and leaves: the old home shows again
        AppDriver.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // peek waits without taking the intent; getNextStartedActivity then takes it for the
        // checks.
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertTrue(viewer.getData().getPath().endsWith("fees.docx"));
        // Idling lets the PDF screen leave, after which the old home is the content fragment
        // again.
        AppDriver.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof HomeFragment);
    }

    @Test
    public void theOldHomesPageTileShowsItsPageAndBackLeavesTheApp() throws Exception {
        // the club's fourth tile is its news page
        ((JsonObject) server.state().clubs().get(0).section("menus")).getAsJsonArray("bottom").set(3, webPageItem(401, "Club News", page("news")));
        // Index 3 of the bottom menu was replaced before sign-in, so the old home's fourth tile
        // opens the news page.
        signIn();
        oldHome();
        main.findViewById(R.id.linThree).performClick();

        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof WebPageFragment
                && main.findViewById(R.id.fragment_web_page_view) != null
                && shadowOf((WebView) main.findViewById(R.id.fragment_web_page_view)).getLastLoadedUrl() != null);
        assertEquals(page("news"), shadowOf((WebView) main.findViewById(R.id.fragment_web_page_view)).getLastLoadedUrl());
        // the page took the place of every screen: Back leaves the app
        main.onBackPressed();
        // Back on the web page finishes the activity instead of returning to the old home.
        assertTrue(main.isFinishing());
    }

    @Test
    public void theOldHomesBannersOpenWhatTheyAnnounce() throws Exception {
        signIn();
        oldHome();
        // the club's two announcements, then its two events
        AppDriver.waitUntil(() -> main.findViewById(R.id.viewpager) != null
                && ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount() == 4);
        ViewPager banners = main.findViewById(R.id.viewpager);
        // Index 1 is the second announcement, given the order of two announcements then two
        // events. false skips the scroll animation, so the tap lands on that page at once.
        banners.setCurrentItem(1, false);
        // The pager gets a raw down/up touch pair, not performClick.
        tap(banners);
        // "New dining menu" announces the club's page
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof WebPageFragment
                && main.findViewById(R.id.fragment_web_page_view) != null
                && shadowOf((WebView) main.findViewById(R.id.fragment_web_page_view)).getLastLoadedUrl() != null);
        assertEquals(page("dining-menu"), shadowOf((WebView) main.findViewById(R.id.fragment_web_page_view)).getLastLoadedUrl());
    }

    @Test
    public void aReportedProblemIsAClubTicketAndTheOldHomeFollows() throws Exception {
        // setUp's club server is stopped, and the ticket server is started before a second
        // freshDevice call. tearDown later stops the new club server through the reassigned field.
        server.stop();
        // aWrongTicketCredentialFilesNoTicket starts the service with a different key and expects
        // no ticket.
        tickets = TicketServer.start(0, "hpc-desk-key", "X");
        server = AppDriver.freshDevice();
        signIn();
        report("Statement page stays blank", "Opening the November statement shows an empty page.");

        // The message is trimmed before the comparison.
        assertEquals("Your request has been submitted.", AppDriver.awaitDialog(main).trim());
        assertEquals(1, tickets.tickets().size());
        assertEquals("Statement page stays blank", tickets.tickets().get(0).get("subject").getAsString());
        assertEquals("office@harborpines.example", tickets.tickets().get(0).get("email").getAsString());
        // Dismissing the confirmation is what leads to the old home.
        AppDriver.okay(main);
        // the old home, with the club's tiles, under no title (not the report's)
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof HomeFragment
                && main.findViewById(R.id.txtZero) != null && "Home".equals(((TextView) main.findViewById(R.id.txtZero)).getText().toString()));
        assertEquals("Roster", ((TextView) main.findViewById(R.id.txtTwo)).getText().toString());
        // The top bar is empty once the old home shows, not left with the report's title.
        assertEquals("", ((TextView) main.findViewById(R.id.txtTopBarTitle)).getText().toString());
        // its banners scroll on the club's scroll time
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> "Non-positive period.".equals(log.msg)));
        // a tile opens its screen as the side menu does
        main.findViewById(R.id.linTwo).performClick();
        // Tapping the second tile must open the roster screen, as the side menu would.
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof MembersRoastersFragment);
    }

    @Test
    public void theProblemsDescriptionIsWrittenInsideItsFrame() throws Exception {
        signIn();
        AppDriver.openMenu(main, com.normevo.larchmont.newdesign.activities.MainActivity.MENU_REPORT_BUG);
        AppDriver.waitUntil(() -> main.findViewById(R.id.edt_bug_description) != null);
        TextView description = main.findViewById(R.id.edt_bug_description);
        // the frame's line is 1dp wide: the hint and the text start clear of it
        float line = main.getResources().getDisplayMetrics().density;
        // Density is pixels per dp, so 2 * line is 2dp in pixels. At density 2.0, both paddings
        // must exceed 4px.
        assertTrue(description.getTotalPaddingLeft() > 2 * line && description.getTotalPaddingTop() > 2 * line);
    }

    @Test
    public void aWrongTicketCredentialFilesNoTicket() throws Exception {
        server.stop();
        // The service is started with a key other than the one the club uses, so the report must
        // file nothing.
        tickets = TicketServer.start(0, "another-key", "X");
        server = AppDriver.freshDevice();
        signIn();
        report("Statement page stays blank", "Opening the November statement shows an empty page.");

        // Only the arrival of a dialog is awaited; its text is not checked, just that no ticket
        // was stored.
        AppDriver.awaitDialog(main);
        assertTrue(tickets.tickets().isEmpty());
    }

    /** The old home, as a reported problem leads to it, once its tiles are in. */
    private void oldHome() throws Exception {
        // The confirmation is awaited and dismissed here, unlike in report, which only submits.
        report("Statement page stays blank", "Opening the November statement shows an empty page.");
        AppDriver.awaitDialog(main);
        AppDriver.okay(main);
        // Waits until the first tile has text, meaning the club's tiles have been filled in.
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof HomeFragment
                && main.findViewById(R.id.txtZero) != null && ((TextView) main.findViewById(R.id.txtZero)).length() > 0);
    }

    /** A tap on the view: down, then up where it went down. */
    private static void tap(View view) {
        // Both events share one down time, and the up comes 50ms later at the same point (10,10)
        // relative to the view, so it reads as a tap, not a drag.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private void signIn() throws Exception {
        main = AppDriver.signedIn("1001", "Lighthouse-7");
    }

    /**
     * Searches the side menu items main holds. An AssertionError naming the id fails the test if
     * the item is absent.
     */
    private SideMenuItem menuItem(int id) {
        for (SideMenuItem item : main.getSideMenuItems()) {
            if (item.getAppMenuItemId() == id) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + id);
    }

    /** The old home's fourth tile: the club's document at the address, asked for with the member's number. */
    private void documentTile(String title, String address) {
        // Uses id 402, distinct from the 401 used for the news page items.
        JsonObject item = webPageItem(402, title, address);
        // The parameter pairs key memberNumber with 1001, the number signIn uses, and is attached
        // to the item's webPage.
        JsonObject memberNumber = new JsonObject();
        memberNumber.addProperty("key", "memberNumber");
        memberNumber.addProperty("value", "1001");
        JsonArray parameters = new JsonArray();
        parameters.add(memberNumber);
        item.getAsJsonObject("webPage").add("pageParameterKeyValue", parameters);
        ((JsonObject) server.state().clubs().get(0).section("menus")).getAsJsonArray("bottom").set(3, item);
    }

    /**
     * Builds the item JSON with its webPage nested inside; visible and status are both true.
     */
    private static JsonObject webPageItem(int id, String name, String url) {
        JsonObject webPage = new JsonObject();
        webPage.addProperty("name", name);
        webPage.addProperty("url", url);
        webPage.addProperty("methodType", 2);
        JsonObject item = new JsonObject();
        item.addProperty("appMenuItemId", id);
        item.addProperty("appMenuItemName", name);
        item.addProperty("appMenuItemType", 1);
        item.addProperty("visible", true);
        item.addProperty("status", true);
        item.add("webPage", webPage);
        return item;
    }

    /** The report screen (the menu's Report a Problem item, 120) with a subject and a description, submitted. */
    private void report(String subject, String description) throws InterruptedException {
        // The subject field is awaited before the form is filled, since the report screen appears
        // after the menu opens.
        AppDriver.openMenu(main, com.normevo.larchmont.newdesign.activities.MainActivity.MENU_REPORT_BUG);
        AppDriver.waitUntil(() -> main.findViewById(R.id.edt_bug_subject) != null);
        ((TextView) main.findViewById(R.id.edt_bug_subject)).setText(subject);
        ((TextView) main.findViewById(R.id.edt_bug_description)).setText(description);
        // Callers wait for the resulting dialog themselves.
        main.findViewById(R.id.btn_submit).performClick();
    }
}
