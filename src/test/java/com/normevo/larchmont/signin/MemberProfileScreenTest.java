/*
 * Robolectric tests that drive the app's member profile, family profile, interests and picture
 * screens against a ClubServer that AppDriver.freshDevice starts. Each test begins signed in as
 * member 1001 on the screen that menu item 1 opens, already loaded. Each one taps views and polls
 * with AppDriver.waitUntil, then checks what the screen shows, the member records in the server's
 * state, or the requests the server recorded. Some tests first seed the server's state and then
 * reopen a screen so that it reads the seeded values. The helpers showsBlue, viewWithText and
 * asked inspect pixels, the view tree and the request log, and the waits and assertions share
 * them.
 */
package com.normevo.larchmont.signin;

import static com.normevo.larchmont.signin.AppDriver.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normevo.larchmont.R;
import com.normevo.larchmont.fragments.ViewImageFragment;
import com.normevo.larchmont.fragments.user.FamilyProfileFragment;
import com.normevo.larchmont.newdesign.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.clubserver.ClubServer;
import standin.clubserver.Exchange;

/**
 * The member's profile from the start: signed in from the launcher as member 1001, the side menu's
 * My Profile item (1) opens the profile screen with the member's details; an edited phone number is
 * saved and shown, an e-mail address the club's server refuses is not saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberProfileScreenTest {
    /**
     * Created fresh for each test and stopped in tearDown; tests both seed its state before
     * opening a screen and read it afterwards to see what the app saved.
     */
    private ClubServer server;
    /**
     * The signed-in activity; every findViewById goes through its current view tree, so a view
     * fetched before a screen change can belong to a screen no longer shown.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server has to exist before signedIn, which signs in against it.
        server = AppDriver.freshDevice();
        main = AppDriver.signedIn("1001", "Lighthouse-7");
        // Menu item 1 is the profile screen; the wait that follows also requires the employers
        // lookup request, so the edit form has its list before any test taps the edit icon.
        AppDriver.openMenu(main, 1);
        // the member's details shown, and the club's employers (the edit form's list) in
        AppDriver.waitUntil(() -> texts(main).contains("ada.lane@harborpines.example") && asked("lookup/get-employers/101")
                && main.getCustomTopBar().getRightIcon().getVisibility() == View.VISIBLE);
    }

    /**
     * The activity is left before the server stops.
     */
    @After
    public void tearDown() throws InterruptedException {
        AppDriver.leave(main);
        server.stop();
    }

    /**
     * The top bar's right icon works as a toggle: the first tap opens the edit form and the second
     * tap saves it.
     */
    @Test
    public void editedPhoneIsSavedAndShown() throws Exception {
        assertTrue(texts(main).toString(), texts(main).contains("555-0101"));
        // the edit icon shows on the dark top bar: drawn, it is light
        ImageView edit = main.getCustomTopBar().getRightIcon();
        // createBitmap rejects a zero width or height, so the icon must already be laid out with a
        // size when this runs.
        Bitmap drawn = Bitmap.createBitmap(edit.getWidth(), edit.getHeight(), Bitmap.Config.ARGB_8888);
        edit.draw(new Canvas(drawn));
        // Only the centre pixel is sampled; Color.luminance gives 0 for black and 1 for white, so
        // above 0.5 means a light icon.
        assertTrue(Color.luminance(drawn.getPixel(edit.getWidth() / 2, edit.getHeight() / 2)) > 0.5f);
        AppDriver.assertShown("Active", main.findViewById(R.id.txt_member_status));
        // the year joined stands in the header; no empty Member Since row
        assertFalse(texts(main).toString(), texts(main).contains("Member Since"));
        // First tap: the edit form opens, and the wait below holds until the phone field is
        // visible.
        main.getCustomTopBar().getRightIcon().performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.edt_cell_phone).getVisibility() == View.VISIBLE);
        ((TextView) main.findViewById(R.id.edt_cell_phone)).setText("555-0199");
        ((TextView) main.findViewById(R.id.edt_description)).setText("Sailor");
        main.getCustomTopBar().getRightIcon().performClick();
        // Both conditions are needed: the new number appears in the text, and the edit field is
        // hidden again, which shows the form went back to view mode after saving.
        AppDriver.waitUntil(() -> texts(main).contains("555-0199") && main.findViewById(R.id.edt_cell_phone).getVisibility() != View.VISIBLE);
        // The server keeps the member who signs in as 1001 under id 101, which is why the record
        // is read by that id.
        assertEquals("555-0199", server.state().clubs().get(0).memberById(101).get("cellPhone").getAsString());
        assertTrue(texts(main).toString(), texts(main).contains("Sailor"));
    }

    @Test
    public void badEmailIsRefused() throws Exception {
        // The edit form must be open before the e-mail field can be typed into.
        main.getCustomTopBar().getRightIcon().performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.edt_email_address).getVisibility() == View.VISIBLE);
        ((TextView) main.findViewById(R.id.edt_email_address)).setText("ada.lane-at-home");
        main.getCustomTopBar().getRightIcon().performClick();
        // awaitDialog returns the message of the dialog the refused save raised.
        assertEquals("'ada.lane-at-home' is not a valid e-mail address.", AppDriver.awaitDialog(main));
        // The server's copy still holds the old address, so the refused value was not stored.
        assertEquals("ada.lane@harborpines.example", server.state().clubs().get(0).memberById(101).get("email").getAsString());
    }

    @Test
    public void pickedPhotoIsUploadedAsTheMembersPicture() throws Exception {
        // The photo button is shown only in the edit form.
        main.getCustomTopBar().getRightIcon().performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.img_edit).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.img_edit).performClick();
        // the photo picker the screen launched hands back an image
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(main).getNextStartedActivityForResult();
        // An 8x8 bitmap filled entirely with blue, so whatever centre pixel showsBlue samples
        // after any scaling is blue.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The picker result points at a content URI; registering the PNG bytes for it lets the
        // app's content resolver open that URI and read the photo.
        Uri picked = Uri.parse("content://media/picker/0/photo/1");
        Shadows.shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Delivers RESULT_OK with the picked URI to the request the screen started, as if the
        // picker had returned.
        Shadows.shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("Picture updated.", AppDriver.awaitDialog(main));
        // The server stores the upload under a path that ends with the member's id, here
        // pictures/101.jpeg.
        assertTrue(server.state().clubs().get(0).memberById(101).getAsJsonObject("pictureImage").get("imageInfo").getAsString().endsWith("pictures/101.jpeg"));
        // the profile shows it at once, reloaded from her one address
        AppDriver.waitUntil(() -> showsBlue(main.findViewById(R.id.profilePicture)));
        // the profile opened again and her roster row show the picture, loaded from the address the club gives
        AppDriver.okay(main);
        // Reopening the profile checks that the picture loads from the server's address and not
        // only from the picture just picked.
        AppDriver.openMenu(main, 1);
        AppDriver.waitUntil(() -> showsBlue(main.findViewById(R.id.profilePicture)));
        // The roster's first row is expected to be her, since the wait below checks row 0 for the
        // blue picture.
        AppDriver.openMenu(main, MainActivity.MENU_ROSTER);
        AppDriver.waitUntil(() -> main.findViewById(R.id.listMembers) != null && ((ListView) main.findViewById(R.id.listMembers)).getChildCount() > 0
                && showsBlue(((ListView) main.findViewById(R.id.listMembers)).getChildAt(0).findViewById(R.id.profilePicture)));
        // her roster picture, tapped, opens full screen under her name
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((ListView) main.findViewById(R.id.listMembers)).getChildAt(0).findViewById(R.id.profilePicture).performClick();
        // The content frame has to hold a ViewImageFragment, and its full image has to be the blue
        // one.
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof ViewImageFragment
                && showsBlue(main.findViewById(R.id.img_full)));
        // The full-screen view puts the picture owner's name in the top bar title.
        assertEquals("Ada Lane", ((TextView) main.findViewById(R.id.txtTopBarTitle)).getText().toString());
    }

    /**
     * The image view shows a picture whose middle is blue; the clock moved on first, as the image
     * loader hands its pictures over in timed batches.
     */
    private static boolean showsBlue(View view) {
        // Each call moves the main looper's clock 250 ms and runs what falls due, so every poll of
        // a waitUntil also lets the image loader deliver its next batch.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // Returns false for any view that is not an image view and for any drawable not backed by
        // a bitmap, so a placeholder keeps the wait polling instead of failing.
        if (!(view instanceof ImageView) || !(((ImageView) view).getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        // For the 8x8 test photo the centre is pixel (4, 4).
        int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // Ranges rather than an exact Color.BLUE leave room for small colour shifts, such as those
        // from re-encoding as the JPEG the server path names; pure blue is red 0, green 0, blue
        // 255.
        return Color.blue(middle) > 200 && Color.red(middle) < 60 && Color.green(middle) < 60;
    }

    /**
     * Opens a dependant from the Family tab, checks the row's mail and phone links, then edits and
     * saves the dependant's cell phone.
     */
    @Test
    public void dependantOpensFromTheFamilyTabAndTheEditIsSaved() throws Exception {
        // the tab holds its label and stands on screen with a height
        AppDriver.assertShown("Family", main.findViewById(R.id.relDependantsTab).findViewById(R.id.txtDependants));
        // The tab must be shown with its label first; assertShown checks that before the tap.
        main.findViewById(R.id.relDependantsTab).performClick();
        AppDriver.waitUntil(() -> texts(main).toString().contains("Milo Lane") && texts(main).toString().contains("June Lane"));
        // each row with the cell phone the club shows (showPhone 2)
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("555-0111", "555-0112")));
        // The family list, whose row 0 is Milo, as the mailto and tel checks below show.
        ListView family = main.findViewById(R.id.list_members);
        // a tap a while after the list showed (the list ignores taps within a second of the last)
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getNextStartedActivity takes the next started intent off the shadow's queue, so each
        // check reads the intent started by the tap just before it.
        family.getChildAt(0).findViewById(R.id.txtFamilyMemberEmail).performClick();
        assertEquals("mailto:milo.lane@harborpines.example", Shadows.shadowOf(main).getNextStartedActivity().getData().toString());
        // the cell phone the row shows dials
        family.getChildAt(0).findViewById(R.id.txtPhone).performClick();
        // The number dialled is the cell phone the row shows.
        assertEquals("tel:555-0111", Shadows.shadowOf(main).getNextStartedActivity().getData().toString());
        // An item click opens the dependant's own profile, which the wait below shows by his
        // e-mail address and the edit icon.
        family.performItemClick(family.getChildAt(0), 0, 0);
        AppDriver.waitUntil(() -> texts(main).contains("milo.lane@harborpines.example")
                && main.getCustomTopBar().getRightIcon().getVisibility() == View.VISIBLE);
        // Same toggle as for the member: one tap opens the form, the tap at the save step saves
        // it.
        main.getCustomTopBar().getRightIcon().performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.edt_cell_phone).getVisibility() == View.VISIBLE);
        ((TextView) main.findViewById(R.id.edt_cell_phone)).setText("555-0177");
        main.getCustomTopBar().getRightIcon().performClick();
        AppDriver.waitUntil(() -> texts(main).contains("555-0177") && main.findViewById(R.id.edt_cell_phone).getVisibility() != View.VISIBLE);
        // Milo is stored under id 111.
        assertEquals("555-0177", server.state().clubs().get(0).memberById(111).get("cellPhone").getAsString());
    }

    @Test
    public void familyRowsHomePhoneDials() throws Exception {
        // the club shows home phones (showPhone 1) and Milo has one; the profile opened again reads them
        server.state().clubs().get(0).section("profileProperties").getAsJsonObject().addProperty("showPhone", 1);
        // The settings are seeded after setUp already opened the profile, so the screen has to be
        // opened again to read them.
        server.state().clubs().get(0).memberById(111).addProperty("homePhone", "555-0121");
        // The fragment shown now is kept so the wait can tell a newly opened profile from the old
        // one, which already has the Family tab.
        Object before = main.getSupportFragmentManager().findFragmentById(main.getContentFrameId());
        AppDriver.openMenu(main, 1);
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) != before
                && main.findViewById(R.id.relDependantsTab) != null);
        main.findViewById(R.id.relDependantsTab).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("555-0121"));
        // Milo's row is the first, and it now shows his home phone.
        View phone = ((ListView) main.findViewById(R.id.list_members)).getChildAt(0).findViewById(R.id.txtPhone);
        AppDriver.assertShown("555-0121", phone);
        phone.performClick();
        assertEquals("tel:555-0121", Shadows.shadowOf(main).getNextStartedActivity().getData().toString());
    }

    /** The member's family profile (FamilyProfileFragment, the menu's Family Profile item, 100), in its edit form. */
    private void openFamilyProfile() throws InterruptedException {
        // Menu item 100 (MENU_FAMILY_PROFILE) opens the family profile; its edit button has to be
        // visible before it can be tapped.
        AppDriver.openMenu(main, MainActivity.MENU_FAMILY_PROFILE);
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof FamilyProfileFragment
                && texts(main).contains("ada.lane@harborpines.example") && main.findViewById(R.id.btnEditProfile).getVisibility() == View.VISIBLE);
        // The form counts as open once its cell phone field is visible.
        main.findViewById(R.id.btnEditProfile).performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.edtCellPhone).getVisibility() == View.VISIBLE);
    }

    @Test
    public void familyProfileEditIsSaved() throws Exception {
        // The form is already in edit mode when openFamilyProfile returns.
        openFamilyProfile();
        ((TextView) main.findViewById(R.id.edtCellPhone)).setText("555-0166");
        ((TextView) main.findViewById(R.id.edtEmailAddress)).setText("ada@lane.example");
        // Saving here is the same right icon on the top bar.
        main.getCustomTopBar().getRightIcon().performClick();
        // The family profile's save answers with a submitted-for-approval message.
        assertEquals("Changes Submitted for Approval Successfully!", AppDriver.awaitDialog(main));
        assertEquals("555-0166", server.state().clubs().get(0).memberById(101).get("cellPhone").getAsString());
        // the saved member's answer refills every row (the new e-mail address among them), an empty Member Since row stays hidden
        assertTrue(texts(main).toString(), texts(main).contains("555-0166") && texts(main).contains("Apr 12, 1980")
                && texts(main).contains("ada@lane.example") && !texts(main).contains("Member Since"));
        // a member without a picture shows the default one
        assertNotNull(((ImageView) main.findViewById(R.id.profilePicture)).getDrawable());
    }

    @Test
    public void familyProfileWheelTappedAsShownGivesItsEntry() throws Exception {
        // Ada has no prefix, suffix or occupation: each wheel, tapped without scrolling, gives its first entry
        openFamilyProfile();
        // Lookups are scoped to the fragment's own view so they find the form's views.
        View form = main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()).getView();
        // One wheel serves every field; each field tap loads that field's entries into it, which
        // is why each tap is followed by a wait for the expected entry.
        NumberPicker wheel = form.findViewById(R.id.pickerGeneric);
        form.findViewById(R.id.txtPrefix).performClick();
        // getValue indexes getDisplayedValues, so this waits until the prefix entries are loaded
        // and the selected entry is Mr.
        AppDriver.waitUntil(() -> wheel.isShown() && "Mr.".equals(wheel.getDisplayedValues()[wheel.getValue()]));
        // Tapping the wheel without scrolling takes its currently selected entry into the field.
        wheel.performClick();
        assertEquals("Mr.", ((TextView) form.findViewById(R.id.txtPrefix)).getText().toString());
        form.findViewById(R.id.txtSuffix).performClick();
        AppDriver.waitUntil(() -> wheel.isShown() && "Jr.".equals(wheel.getDisplayedValues()[wheel.getValue()]));
        wheel.performClick();
        assertEquals("Jr.", ((TextView) form.findViewById(R.id.txtSuffix)).getText().toString());
        form.findViewById(R.id.txtOccupation).performClick();
        // This wait checks entry 0 only and not the selected entry, unlike the prefix and suffix
        // waits.
        AppDriver.waitUntil(() -> wheel.getDisplayedValues() != null && "Engineer".equals(wheel.getDisplayedValues()[0]));
        wheel.performClick();
        assertEquals("Engineer", ((TextView) form.findViewById(R.id.txtOccupation)).getText().toString());
        // her gender and a marital status, likewise
        form.findViewById(R.id.txtGender).performClick();
        AppDriver.waitUntil(() -> "Female".equals(wheel.getDisplayedValues()[wheel.getValue()]));
        wheel.performClick();
        assertEquals("Female", ((TextView) form.findViewById(R.id.txtGender)).getText().toString());
        form.findViewById(R.id.txtMeritalStatus).performClick();
        AppDriver.waitUntil(() -> "Single".equals(wheel.getDisplayedValues()[wheel.getValue()]));
        wheel.performClick();
        assertEquals("Single", ((TextView) form.findViewById(R.id.txtMeritalStatus)).getText().toString());
        // the prefix and suffix given are saved
        main.getCustomTopBar().getRightIcon().performClick();
        assertEquals("Changes Submitted for Approval Successfully!", AppDriver.awaitDialog(main));
        // The server holds the picked prefix and suffix as "1", not as the text the form shows.
        assertEquals("1", server.state().clubs().get(0).memberById(101).get("prefix").getAsString());
        assertEquals("1", server.state().clubs().get(0).memberById(101).get("suffix").getAsString());
    }

    /**
     * The screen checks the address itself: the dialog appears and no save request reaches the
     * server.
     */
    @Test
    public void familyProfileRefusesABadEmailBeforeSaving() throws Exception {
        openFamilyProfile();
        ((TextView) main.findViewById(R.id.edtEmailAddress)).setText("ada.lane-at-home");
        main.getCustomTopBar().getRightIcon().performClick();
        assertEquals("Email format is invalid", AppDriver.awaitDialog(main));
        // The form stays in edit mode after the refusal.
        assertTrue(main.findViewById(R.id.edtEmailAddress).getVisibility() == View.VISIBLE);
        // asked scans the requests the server recorded, so this shows the save request was never
        // made.
        assertTrue(!asked("member/save-member"));
    }

    @Test
    public void familyProfileHidesTheEmailTheClubHidesAndDialsAShownPhone() throws Exception {
        // Set before the profile opens so the screen reads the club's setting to hide the e-mail.
        server.state().clubs().get(0).section("profileProperties").getAsJsonObject().addProperty("showEmail", false);
        AppDriver.openMenu(main, MainActivity.MENU_FAMILY_PROFILE);
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof FamilyProfileFragment
                && texts(main).contains("555-0101"));
        // Neither the row's label nor the address may show.
        assertFalse(texts(main).toString(), texts(main).contains("Email Address") || texts(main).contains("ada.lane@harborpines.example"));
        View cellPhone = main.findViewById(R.id.linCellPhone);
        AppDriver.assertShown("555-0101", cellPhone.findViewById(R.id.txtCellPhone));
        // A tap on the whole cell phone row, not only its text, dials.
        cellPhone.performClick();
        assertEquals("tel:555-0101", Shadows.shadowOf(main).getNextStartedActivity().getData().toString());
    }

    /** The member's interests (MemberInterestsFragment, the menu's My Interests item, 8). */
    private void openInterests() throws InterruptedException {
        // Menu item 8 (MENU_INTERESTS); the wait covers rows from two groups, so the screen counts
        // as loaded once both appear.
        AppDriver.openMenu(main, MainActivity.MENU_INTERESTS);
        AppDriver.waitUntil(() -> texts(main).contains("Plays doubles") && texts(main).contains("Wine society"));
    }

    @Test
    public void pickedInterestsAreSavedAndShownOnReopening() throws Exception {
        openInterests();
        // Golf: the Preferred tee row's first tap opens the picker with the tees
        View picker = main.findViewById(R.id.pickerGeneral);
        // The picker starts hidden, so the assertion after the tap shows that the tap opened it.
        assertFalse(picker.isShown());
        ((View) viewWithText(TextView.class, "Preferred tee").getParent()).findViewById(R.id.txtDate).performClick();
        // The first tap on the Preferred tee row opens the picker.
        assertTrue(picker.isShown());
        // The wheel lists the tees in this order.
        assertArrayEquals(new String[]{"Blue", "White", "Red"}, ((NumberPicker) picker.findViewById(R.id.customNumberPicker)).getDisplayedValues());
        // Tennis: Plays doubles picked Yes; Golf: the handicap typed
        viewWithText(CheckBox.class, "Yes").performClick();
        // The handicap field shows 14 before it is edited.
        viewWithText(EditText.class, "14").setText("12");
        main.getCustomTopBar().getRightIcon().performClick();
        assertEquals("Interests saved.", AppDriver.awaitDialog(main));
        // The server keeps interest values per member id, each keyed by interest id: key 21 holds
        // the doubles answer and key 11 the handicap.
        JsonObject values = server.state().clubs().get(0).section("memberInterestValues").getAsJsonObject().getAsJsonObject("101");
        assertEquals("Yes", values.get("21").getAsString());
        assertEquals("12", values.get("11").getAsString());

        // Opening the screen again reads the values back from the server.
        openInterests();
        assertTrue(((CheckBox) viewWithText(CheckBox.class, "Yes")).isChecked());
        assertTrue(!((CheckBox) viewWithText(CheckBox.class, "No")).isChecked());
        assertEquals("12", viewWithText(EditText.class, "12").getText().toString());
    }

    @Test
    public void interestPickerOpensOnTheMembersValue() throws Exception {
        // Seeded before opening, so the row for interest 12 shows White and the wheel has to start
        // on it.
        server.state().clubs().get(0).section("memberInterestValues").getAsJsonObject().getAsJsonObject("101").addProperty("12", "White");
        openInterests();
        viewWithText(TextView.class, "White").performClick();
        NumberPicker wheel = main.findViewById(R.id.pickerGeneral).findViewById(R.id.customNumberPicker);
        assertTrue(wheel.isShown());
        // The selected index has to point at the member's value, not at the first tee.
        assertEquals("White", wheel.getDisplayedValues()[wheel.getValue()]);
    }

    /** The shown view of the class with the text. */
    private <T extends TextView> TextView viewWithText(Class<T> type, String text) {
        // A breadth-first walk: the list serves as a queue that grows while it is read, and the
        // index loop lets it grow while being read, which an iterator over a changing list would
        // not allow.
        List<View> all = new ArrayList<>();
        all.add(main.getWindow().getDecorView());
        for (int i = 0; i < all.size(); i++) {
            View view = all.get(i);
            // isShown is false if the view or any parent is hidden, so hidden copies are skipped;
            // the first match in breadth-first order is the one nearest the root.
            if (view.isShown() && type.isInstance(view) && text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    all.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        // Fails with every text on screen so the message shows what was there instead.
        throw new AssertionError("no " + type.getSimpleName() + " '" + text + "' in " + texts(main));
    }

    /**
     * True if any recorded request's path equals the given path exactly; false while the server
     * has recorded none.
     */
    private boolean asked(String path) {
        for (Exchange request : server.state().requests()) {
            if (request.path.equals(path)) {
                return true;
            }
        }
        return false;
    }
}
