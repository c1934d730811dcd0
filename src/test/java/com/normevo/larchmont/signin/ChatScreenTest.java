package com.normevo.larchmont.signin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.VideoView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.ExoPlayerActivity;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.dialogs.GenericConfirmationDialogWithText;
import com.normevo.larchmont.fragments.buddy.ChatScreens;
import com.normevo.larchmont.fragments.buddy.abstractchat.ChatAbstractFragment;
import com.normevo.larchmont.fragments.PdfPageFragment;
import com.normevo.larchmont.fragments.ViewImageFragment;
import com.normevo.larchmont.fragments.buddy.buddies.BuddiesFragment;
import com.normevo.larchmont.fragments.buddy.buddies.GroupsFragment;
import com.normevo.larchmont.fragments.buddy.buddygroup.creategroup.CreateBuddyGroupFragment;
import com.normevo.larchmont.fragments.buddy.buddygroup.makeAdmin.MakeAdminFragment;
import com.normevo.larchmont.fragments.buddy.chat.ChatFragment;
import com.normevo.larchmont.fragments.buddy.preview.VideoViewFragment;
import com.normevo.larchmont.fragments.buddy.profile.ChatProfileFragment;
import com.normevo.larchmont.fragments.buddy.share.ChatShareFragment;
import com.normevo.larchmont.fragments.events.eventsextended.eventdetailsone.EventDetailsFragmentExtended;
import com.normevo.larchmont.fragments.events.eventsextended.upcomingevents.UpcomingEventsListExtended;
import com.normevo.larchmont.fragments.user.buddiesroaster.BuddiesRosterFragment;
import com.normevo.larchmont.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.larchmont.fragments.teetime.TeeSheetInfoFragment;
import com.normevo.larchmont.fragments.teetime.multireservationteetime.RTeeTimeFragment;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.newdesign.front.HomeAbstractFragment;
import com.normevo.larchmont.utils.AWSUtil;
import com.normevo.larchmont.utils.EncryptionDecryption;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.ChatSockets;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.WebSocketListener;
import com.normevo.websockets.utils.Constants.MESSAGE_TYPES;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import standin.clubserver.ClubServer;

/**
 * The chat from the start: Ada signs in from the launcher and the menu's Chat item (123) opens the
 * chat screen with its recent chats, buddies and groups tabs. Ben (her buddy) is on his own phone,
 * a plain socket of the stand-in server's, where what Ada does arrives: a message, a removal, an
 * invitation and its answer, a group, its leaving and its deletion, a new admin, a new participant,
 * a picture, a shared post. His phone puts and gets the chat's files in the stand-in's storage as his
 * app would.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    private ClubServer server;
    private MainActivity main;
    private Phone ben;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        ben = new Phone(server, "1002", "Seaside-42");
        // a fresh device: no chat socket of an earlier test (the app keeps one per process)
        AppDriver.leaveTheBus();
        WebSocketListener.instance = null;
        main = AppDriver.signedIn("1001", "Lighthouse-7");
        AppDriver.waitUntil(() -> main.getChatConfigurations() != null);
        AppDriver.waitUntil(() -> WebSocketListener.instance != null && WebSocketListener.instance.isConnected());
    }

    @After
    public void tearDown() throws InterruptedException {
        // the chat screens leave the app's event bus, which outlives the test, and the socket closes
        AppDriver.leave(main);
        System.clearProperty(AWSUtil.STORAGE_PROPERTY);
        WebSocketListener.instance = null;
        Phone.hangUpAll();
        server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decoded as on a device: a placeholder shape is no bitmap
    public void aMessageFromTheRecentChatsReachesTheBuddy() throws Exception {
        // Ben wrote first (his app sends the text encrypted with the club's key): his chat is among Ada's recent chats
        ben.send(new SocketEvents.SendMessage(123, "", 3001, EncryptionDecryption.encrypt("Nine holes at four?", nskey()), 101, 1, false));
        ben.awaitAction(3001);
        openChat();
        AppDriver.waitUntil(() -> texts().contains("Ben Okafor:Nine holes at four?"));

        // the row opens the chat with Ben, which shows his message
        RecyclerView recent = main.findViewById(R.id.listRecentChat);
        recent.getChildAt(0).findViewById(R.id.linRoot).performClick();
        AppDriver.waitUntil(() -> fragment(ChatFragment.class) != null && texts().contains("Nine holes at four?"));
        // the top bar's icon to his profile shows a picture
        assertTrue(main.getCustomTopBar().getRightIcon().getDrawable() != null);

        // Ada's answer arrives at Ben through the server, and her chat shows it
        ((TextView) main.findViewById(R.id.edt_chatBox)).setText("Four is fine.");
        main.findViewById(R.id.btn_send_chat).performClick();
        JsonObject arrived = ben.awaitAction(3003);
        assertEquals("Four is fine.", EncryptionDecryption.decrypt(arrived.getAsJsonObject("response").get("message").getAsString(), nskey()));
        assertEquals(101, arrived.getAsJsonObject("response").get("senderId").getAsInt());
        AppDriver.waitUntil(() -> texts().contains("Four is fine."));
        // his next message arrives while the chat is open
        ben.send(new SocketEvents.SendMessage(123, "", 3001, EncryptionDecryption.encrypt("See you there.", nskey()), 101, 1, false));
        AppDriver.waitUntil(() -> texts().contains("See you there."));
        // back on the recent chats, Ben's messages are read: no count on his row or on the Chat tab
        main.onBackPressed();
        AppDriver.waitUntil(() -> fragment(ChatFragment.class) == null && texts().contains("Ben Okafor:See you there."));
        assertTrue(!rowOf(R.id.listRecentChat, "Ben Okafor").findViewById(R.id.txtCount).isShown() && !main.findViewById(R.id.txtUnReadCountRecent).isShown());
    }

    @Test
    public void aReceivedMessageLongPressedIsDeletedFromItsBar() throws Exception {
        ben.send(new SocketEvents.SendMessage(123, "", 3001, EncryptionDecryption.encrypt("Nine holes at four?", nskey()), 101, 1, false));
        int messageId = ben.awaitAction(3001).getAsJsonObject("response").get("messageId").getAsInt();
        openChat();
        AppDriver.waitUntil(() -> texts().contains("Ben Okafor:Nine holes at four?"));
        ((RecyclerView) main.findViewById(R.id.listRecentChat)).getChildAt(0).findViewById(R.id.linRoot).performClick();
        AppDriver.waitUntil(() -> fragment(ChatFragment.class) != null && texts().contains("Nine holes at four?"));

        // a long press on Ben's message opens its bar; its delete takes the message off Ada's chat and the server's
        main.findViewById(R.id.rel_left_root).performLongClick();
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bar != null && bar.isShowing());
        // a tap on the row lets it go; a long press picks it again
        main.findViewById(R.id.rel_left_root).performClick();
        assertTrue(!bar.isShowing());
        main.findViewById(R.id.rel_left_root).performLongClick();
        bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        bar.getContentView().findViewById(R.id.btn_delete).performClick();
        AppDriver.waitUntil(() -> !texts().contains("Nine holes at four?"));
        AppDriver.waitUntil(() -> {
            for (JsonElement m : server.state().clubs().get(0).section("chat").getAsJsonObject().getAsJsonArray("messages")) {
                if (m.getAsJsonObject().get("messageId").getAsInt() == messageId) {
                    return m.getAsJsonObject().has("deletedFor") && m.getAsJsonObject().getAsJsonArray("deletedFor").toString().equals("[101]");
                }
            }
            return false;
        });
    }

    @Test
    public void theLastRecentChatDeletedLeavesTheList() throws Exception {
        ben.send(new SocketEvents.SendMessage(123, "", 3001, EncryptionDecryption.encrypt("Nine holes at four?", nskey()), 101, 1, false));
        ben.awaitAction(3001);
        openChat();
        AppDriver.waitUntil(() -> texts().contains("Ben Okafor:Nine holes at four?") && main.findViewById(R.id.txtUnReadCountRecent).isShown());
        // Delete Chat on Ada's only chat: its row and the Chat tab's count go
        sheetOffers("Ben Okafor", "Delete Chat").findViewById(R.id.txtDeleteChat).performClick();
        AppDriver.awaitDialog(main);
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.listRecentChat)).getChildCount() == 0);
        assertTrue(!main.findViewById(R.id.txtUnReadCountRecent).isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the preview measured as on a device
    public void aRecentChatShowsItsArrowAndEndsALongMessageWithAnEllipsis() throws Exception {
        ben.send(new SocketEvents.SendMessage(123, "", 3001, EncryptionDecryption.encrypt("Nine holes at four, then dinner on the terrace?", nskey()), 101, 1, false));
        ben.awaitAction(3001);
        openChat();
        AppDriver.waitUntil(() -> texts().contains("Ben Okafor:Nine holes at four, then dinner on the terrace?"));
        View row = rowOf(R.id.listRecentChat, "Ben Okafor");
        assertTrue(((TextView) row.findViewById(R.id.txtLastMessage)).getLayout().getEllipsisCount(0) > 0);
        ImageView arrow = row.findViewById(R.id.imgArrowRight);
        assertTrue(arrow.getDrawable() != null);
        AppDriver.assertOnScreen(arrow);
    }

    @Test
    public void theRecentChatsCountStaysAfterABuddysProfile() throws Exception {
        ben.send(new SocketEvents.SendMessage(123, "", 3001, EncryptionDecryption.encrypt("Nine holes at four?", nskey()), 101, 1, false));
        ben.awaitAction(3001);
        openChat();
        TextView count = main.findViewById(R.id.txtUnReadCountRecent);
        AppDriver.waitUntil(() -> count.isShown());
        main.findViewById(R.id.imgBuddies).performClick();
        openBensProfile();
        main.onBackPressed();
        AppDriver.waitUntil(() -> fragment(ChatProfileFragment.class) == null && fragment(BuddiesFragment.class) != null);
        TextView shown = main.findViewById(R.id.txtUnReadCountRecent);
        assertTrue(shown.isShown() && "1".contentEquals(shown.getText()));
    }

    @Test
    public void theCameraTakesAPictureForTheChatOnceAllowed() throws Exception {
        // the app asks for the camera, so its settings offer it; allowed there, the attachment sheet's Camera takes a picture
        assertTrue(List.of(main.getPackageManager().getPackageInfo(main.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openBensChatAfterHisQuestion();
        main.findViewById(R.id.pic_image).performClick();
        main.findViewById(R.id.txt_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // the camera app gets the picture's place as the app's own content address, not a bare file
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
            out.write(png(Color.GREEN));
        }
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        AppDriver.waitUntil(() -> main.findViewById(R.id.edtCaption) != null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a picture scaled full screen as on a device
    public void picturesGoThroughTheChatsStorage() throws Exception {
        // Ben's picture, from the chat's storage, shows in his chat
        benSendsAFile("ben-card.png", png(Color.BLUE), "My card", 2);
        AppDriver.waitUntil(() -> shows(R.id.iv_chat_image_left, Color.BLUE));

        // Ada answers with a picture from the chat box's attachment sheet, captioned: it reaches Ben with its file
        attach(R.id.txt_photo_gallery, "content://media/picker/0/photo/2", png(Color.GREEN));
        ((TextView) main.findViewById(R.id.edtCaption)).setText("Front nine");
        main.findViewById(R.id.btnUpload).performClick();
        JsonObject sent = JsonParser.parseString(ben.awaitAction(3003).getAsJsonObject("response").get("message").getAsString()).getAsJsonObject();
        assertEquals("Front nine", EncryptionDecryption.decrypt(sent.get("caption").getAsString(), nskey()));
        String key = "chat/data/" + sent.get("filename").getAsString();
        assertArrayEquals(Files.readAllBytes(Utilities.getChatFile(main, key).toPath()), ben.get(key));

        // back in the chat, each picture shows once; Ben's, tapped, opens full screen in the picture screen
        AppDriver.waitUntil(() -> !main.isLoading() && main.findViewById(R.id.iv_chat_image_left) != null);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recycler_messages)).getAdapter().getItemCount());
        main.findViewById(R.id.iv_chat_image_left).performClick();
        AppDriver.waitUntil(() -> fragment(ViewImageFragment.class) != null && shows(R.id.img_full, Color.BLUE));
        // and so does Ada's
        main.onBackPressed();
        AppDriver.waitUntil(() -> fragment(ViewImageFragment.class) == null && main.findViewById(R.id.iv_chat_image_right) != null);
        main.findViewById(R.id.iv_chat_image_right).performClick();
        AppDriver.waitUntil(() -> fragment(ViewImageFragment.class) != null && shows(R.id.img_full, Color.GREEN));
    }

    @Test
    public void aPictureTheStorageRefusesIsNotSent() throws Exception {
        // the chat's storage is not where the app puts files (the server answers 404)
        System.setProperty(AWSUtil.STORAGE_PROPERTY, server.baseUrl() + "nostorage/");
        openBensChatAfterHisQuestion();
        attach(R.id.txt_photo_gallery, "content://media/picker/0/photo/2", png(Color.GREEN));
        main.findViewById(R.id.btnUpload).performClick();
        // Ada hears of the failure, and no message with a picture that is not stored goes to Ben
        assertEquals("Something went wrong. Please try again.", AppDriver.awaitDialog(main));
        AppDriver.idle();
        assertEquals(1, server.state().clubs().get(0).section("chat").getAsJsonObject().getAsJsonArray("messages").size());
    }

    @Test
    public void aFeedPostIsSharedToABuddysChat() throws Exception {
        // the home's feed (menu 112): a post's Share lists Ada's buddies and groups
        feedPost("Course aeration next week").findViewById(R.id.linShare).performClick();
        AppDriver.waitUntil(() -> fragment(ChatShareFragment.class) != null && texts().contains("Ben Okafor"));
        Drawable unpicked = ((ImageView) rowOf(R.id.listRecyclerSettings, "Ben Okafor").findViewById(R.id.imgArrowRight)).getDrawable();
        // Ben picked, Send: the post reaches his chat as a shared feed (6)
        rowOf(R.id.listRecyclerSettings, "Ben Okafor").findViewById(R.id.linRoot).performClick();
        // his circle, tapped, lets him go and picks him again
        rowOf(R.id.listRecyclerSettings, "Ben Okafor").findViewById(R.id.imgArrowRight).performClick();
        AppDriver.idle();
        assertSame(unpicked, ((ImageView) rowOf(R.id.listRecyclerSettings, "Ben Okafor").findViewById(R.id.imgArrowRight)).getDrawable());
        rowOf(R.id.listRecyclerSettings, "Ben Okafor").findViewById(R.id.imgArrowRight).performClick();
        main.getCustomTopBar().getRightIcon().performClick();
        JsonObject shared = ben.awaitAction(3003).getAsJsonObject("response");
        assertEquals(6, shared.get("messageType").getAsInt());
        assertEquals("Course aeration next week", JsonParser.parseString(shared.get("message").getAsString()).getAsJsonObject().getAsJsonObject("feed").get("title").getAsString());
        assertEquals("The Feed has been shared with selected Buddies/Groups.", AppDriver.awaitDialog(main));
        // in Ada's chat with Ben the post shows by its title and text
        AppDriver.okay(main);
        openChat();
        AppDriver.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.listRecentChat)).getChildCount() == 1);
        rowOf(R.id.listRecentChat, "Ben Okafor").findViewById(R.id.linRoot).performClick();
        AppDriver.waitUntil(() -> texts().contains("Course aeration next week\n\nThe course closes Monday and Tuesday for aeration. The range stays open."));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a picked clip decoded as on a device: no picture
    public void videosOpenInTheirPlayers() throws Exception {
        // Ben's clip, from the chat's storage, opens in the chat's video preview
        benSendsAFile("ben-swing.mp4", "a clip".getBytes(), "My swing", 3);
        File clip = Utilities.getChatFile(main, "chat/data/ben-swing.mp4");
        AppDriver.waitUntil(() -> clip.length() > 0);
        main.findViewById(R.id.iv_chat_image_left).performClick();
        AppDriver.waitUntil(() -> fragment(VideoViewFragment.class) != null);
        assertEquals(clip.getAbsolutePath(), shadowOf((VideoView) main.findViewById(R.id.videoView)).getVideoURIString());

        // Ada's clip, from the attachment sheet's Import Video, reaches Ben with its file
        main.onBackPressed();
        AppDriver.waitUntil(() -> fragment(VideoViewFragment.class) == null && fragment(ChatFragment.class) != null);
        attach(R.id.txt_import_video, "content://downloads/public/ada-clip.mp4", "Ada's clip".getBytes());
        main.findViewById(R.id.btnUpload).performClick();
        JsonObject sent = ben.awaitAction(3003).getAsJsonObject("response");
        assertEquals(3, sent.get("messageType").getAsInt());
        String name = JsonParser.parseString(sent.get("message").getAsString()).getAsJsonObject().get("filename").getAsString();
        assertArrayEquals("Ada's clip".getBytes(), ben.get("chat/data/" + name));

        // the feed's video post opens the full-screen player on the post's address
        feedPost("Course aeration next week").findViewById(R.id.imgContent).performClick();
        ExoPlayerActivity player = AppDriver.follow(main, ExoPlayerActivity.class);
        assertEquals(server.baseUrl() + "harborpines/media/aeration.mp4", ((PlayerView) player.findViewById(R.id.videoFullScreenPlayer))
                .getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void documentsOpenFromTheirMessages() throws Exception {
        // Ben's document, from the chat's storage, opens from its message's text
        benSendsAFile("ben-scores.pdf", "%PDF-1.4\n".getBytes(), "Scores", 4);
        File document = Utilities.getChatFile(main, "chat/data/ben-scores.pdf");
        AppDriver.waitUntil(() -> document.length() > 0);
        main.findViewById(R.id.txt_left_text).performClick();
        AppDriver.waitUntil(() -> fragment(PdfPageFragment.class) != null);
        assertEquals(document.getAbsolutePath(), fragment(PdfPageFragment.class).getPath());

        // Ada's, from the attachment sheet's Document, reaches Ben and opens from her message the same way
        main.onBackPressed();
        AppDriver.waitUntil(() -> fragment(PdfPageFragment.class) == null && fragment(ChatFragment.class) != null);
        attach(R.id.txt_document, "content://downloads/public/ada-card.pdf", "%PDF-1.4\n".getBytes());
        main.findViewById(R.id.btnUpload).performClick();
        String name = JsonParser.parseString(ben.awaitAction(3003).getAsJsonObject("response").get("message").getAsString()).getAsJsonObject().get("filename").getAsString();
        AppDriver.waitUntil(() -> !main.isLoading() && main.findViewById(R.id.txt_right_text) != null);
        main.findViewById(R.id.txt_right_text).performClick();
        AppDriver.waitUntil(() -> fragment(PdfPageFragment.class) != null);
        assertEquals(Utilities.getChatFile(main, "chat/data/" + name).getAbsolutePath(), fragment(PdfPageFragment.class).getPath());
    }

    /** Ben's phone puts the file in the chat's storage and sends it to Ada (2 a picture, 3 a video, 4 a document); her chat with him opens. */
    private void benSendsAFile(String name, byte[] content, String caption, int messageType) throws Exception {
        ben.put("chat/data/" + name, content);
        ben.send(new SocketEvents.SendMessage(123, "", 3001, "{\"filename\":\"" + name + "\",\"caption\":\""
                + EncryptionDecryption.encrypt(caption, nskey()).trim() + "\"}", 101, messageType, false));
        ben.awaitAction(3001);
        openChat();
        AppDriver.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.listRecentChat)).getChildCount() == 1);
        ((RecyclerView) main.findViewById(R.id.listRecentChat)).getChildAt(0).findViewById(R.id.linRoot).performClick();
        AppDriver.waitUntil(() -> fragment(ChatFragment.class) != null && texts().stream().anyMatch(text -> text.endsWith(caption)));
    }

    /** Ben asks Ada about nine holes; her recent chats list him, and his row opens their chat. */
    private void openBensChatAfterHisQuestion() throws Exception {
        ben.send(new SocketEvents.SendMessage(123, "", 3001, EncryptionDecryption.encrypt("Nine holes at four?", nskey()), 101, 1, false));
        ben.awaitAction(3001);
        openChat();
        AppDriver.waitUntil(() -> texts().contains("Ben Okafor:Nine holes at four?"));
        rowOf(R.id.listRecentChat, "Ben Okafor").findViewById(R.id.linRoot).performClick();
        AppDriver.waitUntil(() -> fragment(ChatFragment.class) != null);
    }

    /** The chat box's attachment sheet: the option's picker answers with the content at the address; the send screen opens. */
    private void attach(int option, String address, byte[] content) throws InterruptedException {
        main.findViewById(R.id.pic_image).performClick();
        main.findViewById(option).performClick();
        pick(address, content);
        AppDriver.waitUntil(() -> main.findViewById(R.id.btnUpload) != null);
    }

    /** The picker the app started last answers with the content at the address. */
    private void pick(String address, byte[] content) {
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        Uri picked = Uri.parse(address);
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(content));
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** The post's row on the home's feed tab. */
    private View feedPost(String title) throws InterruptedException {
        openMenu(MainActivity.MENU_HOME, HomeAbstractFragment.class);
        AppDriver.waitUntil(() -> main.findViewById(R.id.linFeed) != null);
        main.findViewById(R.id.linFeed).performClick();
        AppDriver.waitUntil(() -> texts().contains(title));
        return rowOf(R.id.recyclerFeedView, title);
    }

    /**
     * Whether the view shows the picture of the colour in its middle, give or take the rounding of a
     * decoded photo (Picasso hands it over after its batch delay: the clock moves on).
     */
    private boolean shows(int imageId, int color) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Drawable picture = ((ImageView) main.findViewById(imageId)).getDrawable();
        if (!(picture instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) picture).getBitmap();
        int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        return Math.abs(Color.red(middle) - Color.red(color)) < 8 && Math.abs(Color.green(middle) - Color.green(color)) < 8
                && Math.abs(Color.blue(middle) - Color.blue(color)) < 8;
    }

    private static byte[] png(int color) {
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    @Test
    public void aBuddysChatProfileShowsHimAndRemovingHimEndsTheBuddies() throws Exception {
        // the buddies tab lists Ben; with the club's buddy list on, his row opens his chat profile
        openChat();
        main.findViewById(R.id.imgBuddies).performClick();
        AppDriver.waitUntil(() -> texts().contains("Ben Okafor"));
        assertTrue(((ImageView) rowOf(R.id.listRecentChat, "Ben Okafor").findViewById(R.id.imgArrowRight)).getDrawable() != null);
        ((RecyclerView) main.findViewById(R.id.listRecentChat)).getChildAt(0).performClick();
        AppDriver.waitUntil(() -> fragment(ChatProfileFragment.class) != null && texts().contains("Remove"));
        AppDriver.waitUntil(() -> texts().contains("Ben Okafor") && texts().contains("555-0102"));

        // Remove, confirmed: Ben's phone hears of it, and he is no longer among the buddies
        main.findViewById(R.id.btnOne).performClick();
        assertEquals("Are you Sure?\nYou want to remove Ben Okafor", AppDriver.awaitDialog(main));
        AppDriver.okay(main);
        assertEquals(1, ben.awaitAction(2002).get("response").getAsInt());
        AppDriver.waitUntil(() -> fragment(ChatAbstractFragment.class) != null);
        main.findViewById(R.id.imgBuddies).performClick();
        AppDriver.waitUntil(() -> fragment(BuddiesFragment.class) != null);
        AppDriver.waitUntil(() -> !texts().contains("Ben Okafor"));
    }

    @Test
    public void aMemberFoundInTheRosterIsInvited() throws Exception {
        benEndsTheBuddies();
        openChat();
        main.findViewById(R.id.imgBuddies).performClick();
        AppDriver.waitUntil(() -> fragment(BuddiesFragment.class) != null);
        // the top bar's button opens the roster, where a search finds Ben
        main.getCustomTopBar().getRightIcon().performClick();
        AppDriver.waitUntil(() -> fragment(BuddiesRosterFragment.class) != null && main.findViewById(R.id.edtSearch) != null);
        // its tag chips' words clear their 3px border
        AppDriver.waitUntil(() -> texts().contains("Golf"));
        TextView golf = ((ViewGroup) main.findViewById(R.id.innerLinearRoot)).getChildAt(0).findViewById(R.id.btnBuddyTag);
        assertTrue(golf.getTotalPaddingLeft() > 3 && golf.getTotalPaddingRight() > 3);
        ((TextView) main.findViewById(R.id.edtSearch)).setText("Okafor");
        main.findViewById(R.id.imgSearch).performClick();
        AppDriver.waitUntil(() -> texts().contains("Ben Okafor") && !texts().contains("Cora Diaz"));
        // his row's buddy button invites him: the invitation reaches his phone
        main.findViewById(R.id.btnAdd).performClick();
        assertEquals("Ada Lane invited you.", ben.awaitAction(1007).get("message").getAsString());
        // the roster offers no unwired buttons; Back shows the buddies tab again
        assertTrue(!main.findViewById(R.id.btnAddFriends).isShown() && !main.findViewById(R.id.btnCreateGroup).isShown());
        main.onBackPressed();
        AppDriver.waitUntil(() -> fragment(BuddiesRosterFragment.class) == null);
        assertTrue(fragment(BuddiesFragment.class) != null && main.findViewById(R.id.imgBuddies).isSelected());
        // her own invitation waits for Ben's answer, not hers: the buddies tab counts none
        AppDriver.idle();
        assertTrue(!main.findViewById(R.id.txtUnReadCount).isShown());
    }

    @Test
    public void anInvitationAcceptedMakesTheInviterABuddy() throws Exception {
        invitedByBen();
        main.findViewById(R.id.btnAccept).performClick();
        assertEquals("Ada Lane accepted your invitation.", ben.awaitAction(1002).get("message").getAsString());
        main.findViewById(R.id.txtBuddy).performClick();
        AppDriver.waitUntil(() -> texts().contains("Ben Okafor"));
    }

    @Test
    public void anInvitationDeclinedLeavesTheInvitations() throws Exception {
        invitedByBen();
        main.findViewById(R.id.btnReject).performClick();
        assertEquals("Ada Lane declined your invitation.", ben.awaitAction(1003).get("message").getAsString());
        AppDriver.waitUntil(() -> !texts().contains("Ben Okafor"));
        main.findViewById(R.id.txtBuddy).performClick();
        AppDriver.waitUntil(() -> fragment(BuddiesFragment.class) != null);
        AppDriver.idle();
        assertTrue(texts().toString(), !texts().contains("Ben Okafor"));
    }

    @Test
    public void theGroupsTabCountsNoBuddyInvitation() throws Exception {
        benEndsTheBuddies();
        ben.send(event(2006, "memberId", 101));
        ben.awaitAction(1001);
        openChat();
        main.findViewById(R.id.imgGroups).performClick();
        AppDriver.waitUntil(() -> fragment(GroupsFragment.class) != null && main.findViewById(R.id.txtUnReadCount).isShown());
        // Ben's invitation is counted on the buddies tab; the Groups tab's Invitations, which lists group invitations, counts none
        assertTrue(!main.findViewById(R.id.txtTopInviationsCount).isShown());
    }

    @Test
    public void aBuddyBlockedFromHisProfileIsFoundUnderBlocked() throws Exception {
        openChat();
        main.findViewById(R.id.imgBuddies).performClick();
        openBensProfile();
        main.findViewById(R.id.btnTwo).performClick();
        AppDriver.awaitDialog(main);
        AppDriver.okay(main);
        ben.awaitAction(2003);
        // the buddy list shows its Blocked tab, which lists Ben, whose profile offers Unblock
        main.onBackPressed();
        AppDriver.waitUntil(() -> fragment(BuddiesFragment.class) != null && main.findViewById(R.id.txtBlocked).isShown());
        AppDriver.assertShown("Blocked", main.findViewById(R.id.txtBlocked));
        main.findViewById(R.id.txtBlocked).performClick();
        AppDriver.waitUntil(() -> texts().contains("Ben Okafor"));
        ((RecyclerView) main.findViewById(R.id.listRecentChat)).getChildAt(0).performClick();
        AppDriver.waitUntil(() -> fragment(ChatProfileFragment.class) != null && texts().contains("Unblock"));
    }

    @Test
    public void aSharedReservationOpensFromItsMessage() throws Exception {
        // Ada's tee time and her place at the Tennis Clinic, shared with Ben as the share sheet sends them
        adaShares(21, "{\"eventId\":0,\"reservationId\":9001}");
        adaShares(23, "{\"eventId\":303,\"reservationId\":5001}");
        openChat();
        AppDriver.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.listRecentChat)).getChildCount() == 1);
        rowOf(R.id.listRecentChat, "Ben Okafor").findViewById(R.id.linRoot).performClick();
        AppDriver.waitUntil(() -> fragment(ChatFragment.class) != null && texts().stream().anyMatch(text -> text.startsWith("Tennis Clinic")));
        // the tee time opens as its booking
        bubble("Tee Times").findViewById(R.id.txt_right_text).performClick();
        AppDriver.waitUntil(() -> fragment(RTeeTimeFragment.class) != null && texts().contains("Update Booking"));
        // the event place as its event
        main.onBackPressed();
        AppDriver.waitUntil(() -> fragment(ChatFragment.class) != null && texts().stream().anyMatch(text -> text.startsWith("Tennis Clinic")));
        bubble("Tennis Clinic").findViewById(R.id.txt_right_text).performClick();
        AppDriver.waitUntil(() -> fragment(EventDetailsFragmentExtended.class) != null && texts().contains("Tennis Clinic"));
    }

    @Test
    public void anEventPlaceIsSharedFromItsBooking() throws Exception {
        // Sunset Jazz reserved from the menu's Events; its confirmation's Share opens the share sheet, no longer behind it
        openMenu(MainActivity.MENU_EVENTS, UpcomingEventsListExtended.class);
        AppDriver.waitUntil(() -> texts().contains("Sunset Jazz"));
        rowOf(R.id.listUpComingEvents, "Sunset Jazz").findViewById(R.id.linUpcomingEvent).performClick();
        AppDriver.waitUntil(() -> texts().contains("Available : 30"));
        tapAfterASecond(R.id.btnReserve);
        AppDriver.waitUntil(() -> texts().contains("Adult"));
        tapAfterASecond(R.id.txtCreateBtn);
        assertEquals("Your reservation for Sunset Jazz is confirmed.", AppDriver.awaitDialog(main));
        for (Fragment dialog : main.getSupportFragmentManager().getFragments()) {
            if (dialog instanceof GenericConfirmationDialog && dialog.getView() != null) {
                dialog.getView().findViewById(R.id.btnFirst).performClick();
            }
        }
        AppDriver.waitUntil(() -> fragment(ChatShareFragment.class) != null && texts().contains("Ben Okafor"));
        assertEquals(null, AppDriver.dialogText(main));
        // Ben picked, Send: the place reaches his chat as a shared event place (23), named and dated
        rowOf(R.id.listRecyclerSettings, "Ben Okafor").findViewById(R.id.linRoot).performClick();
        main.getCustomTopBar().getRightIcon().performClick();
        JsonObject shared = ben.awaitAction(3003).getAsJsonObject("response");
        assertEquals(23, shared.get("messageType").getAsInt());
        assertEquals("Sunset Jazz", JsonParser.parseString(shared.get("message").getAsString()).getAsJsonObject().get("name").getAsString());
        assertEquals("The reservation has been shared with selected Buddies/Group.", AppDriver.awaitDialog(main));
        // OK goes back to the events list
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> fragment(ChatShareFragment.class) == null && fragment(UpcomingEventsListExtended.class) != null);
    }

    @Test
    public void aTeeTimeIsSharedFromItsBooking() throws Exception {
        // the next weekday's 07:00 AM booked on the menu's tee sheet; its confirmation's Share opens the share sheet
        openMenu(21, TeeSheetInfoFragment.class);
        int day = TeeTimeJobsTest.weekday(1);
        RecyclerView dates = main.findViewById(R.id.listViewDates);
        dates.scrollToPosition(day);
        AppDriver.waitUntil(() -> dates.findViewHolderForAdapterPosition(day) != null);
        dates.findViewHolderForAdapterPosition(day).itemView.performClick();
        AppDriver.waitUntil(() -> texts().contains("07:10 AM"));
        main.findViewById(R.id.layout_heading).performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtBookNow) != null);
        tapAfterASecond(R.id.txtBookNow);
        String date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(System.currentTimeMillis() + day * 24L * 60 * 60 * 1000));
        assertEquals("Your tee time at 07:00 AM on " + date + " is booked.", AppDriver.awaitDialog(main).trim());
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> fragment(ChatShareFragment.class) != null && texts().contains("Ben Okafor"));
        // with no dialog over it, under its own title and send button (the sheet under it closed its panel)
        AppDriver.idle();
        assertEquals(null, AppDriver.dialogText(main));
        assertTrue(texts().toString(), texts().contains("Buddies/Groups"));
        AppDriver.assertOnScreen(main.getCustomTopBar().getRightIcon());
        // Ben picked, Send: the booking reaches his chat as a shared tee time (21), its day and course
        rowOf(R.id.listRecyclerSettings, "Ben Okafor").findViewById(R.id.linRoot).performClick();
        main.getCustomTopBar().getRightIcon().performClick();
        JsonObject shared = ben.awaitAction(3003).getAsJsonObject("response");
        assertEquals(21, shared.get("messageType").getAsInt());
        JsonObject teeTime = JsonParser.parseString(shared.get("message").getAsString()).getAsJsonObject();
        JsonArray booked = server.state().clubs().get(0).section("teeTime").getAsJsonObject().getAsJsonArray("reservations");
        assertEquals(booked.get(booked.size() - 1).getAsJsonObject().get("reservationId").getAsInt(), teeTime.get("reservationId").getAsInt());
        assertEquals(date + " 07:00, Lighthouse", teeTime.get("description").getAsString());
        // OK goes back past the sheet to the home, the app still open
        assertEquals("The reservation has been shared with selected Buddies/Group.", AppDriver.awaitDialog(main));
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> fragment(ChatShareFragment.class) == null && main.getSupportFragmentManager().getBackStackEntryCount() == 1);
        assertTrue(fragment(HomeAbstractFragment.class) != null && !main.isFinishing());
    }

    /** Taps the control once a second has passed since the last tap (the reservation screens ignore quicker ones). */
    private void tapAfterASecond(int id) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        main.findViewById(id).performClick();
        AppDriver.idle();
    }

    /** Ada's app shares her reservation of the kind (its activity type) in her chat with Ben. */
    private void adaShares(int type, String reservation) throws InterruptedException {
        EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.SEND, new Gson().toJson(
                new SocketEvents.SendMessage(123, "", 3001, reservation, 102, type, false))));
        ben.awaitAction(3003);
    }

    /** The chat's message whose text starts with the title. */
    private View bubble(String title) {
        RecyclerView list = main.findViewById(R.id.recycler_messages);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).stream().anyMatch(text -> text.startsWith(title))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no message shows " + title);
    }

    @Test
    public void aGroupCreatedWithABuddyReachesHim() throws Exception {
        openChat();
        main.findViewById(R.id.imgGroups).performClick();
        AppDriver.waitUntil(() -> fragment(GroupsFragment.class) != null);
        // the top bar's button opens the new group: Ben picked, a name typed, done
        main.getCustomTopBar().getRightIcon().performClick();
        AppDriver.waitUntil(() -> fragment(CreateBuddyGroupFragment.class) != null && texts().contains("Ben Okafor") && main.findViewById(R.id.imgCheckBox) != null);
        // the group's picture picker stands on screen; the tick is the one create button
        AppDriver.assertOnScreen(main.findViewById(R.id.imgGroup));
        assertTrue(!main.findViewById(R.id.btnCreateGroup).isShown());
        // a picture picked for it goes to the chat's storage
        main.findViewById(R.id.imgGroup).performClick();
        pick("content://media/picker/0/photo/3", png(Color.GREEN));
        AppDriver.waitUntil(() -> fragment(CreateBuddyGroupFragment.class).getGroupPicture() != null);
        // a name alone makes no group
        ((TextView) main.findViewById(R.id.edtGroupName)).setText("Saturday Foursome");
        main.getCustomTopBar().getRightIcon().performClick();
        assertEquals("Please add participants", AppDriver.awaitDialog(main));
        AppDriver.okay(main);
        rowOf(R.id.recyclerMembers, "Ben Okafor").findViewById(R.id.imgCheckBox).performClick();
        main.getCustomTopBar().getRightIcon().performClick();
        JsonObject created = ben.awaitAction(4001);
        assertEquals("Saturday Foursome", created.getAsJsonObject("response").get("groupName").getAsString());
        // the group has the picture, which Ben's phone finds in the storage
        String picture = "chat/groups/" + created.getAsJsonObject("response").get("groupPicture").getAsString();
        assertArrayEquals(Files.readAllBytes(Utilities.getChatFile(main, picture).toPath()), ben.get(picture));
        assertEquals("Group Saturday Foursome created.", AppDriver.awaitDialog(main));
        AppDriver.okay(main);
        // back on the chat screen, the groups tab lists the new group
        AppDriver.waitUntil(() -> fragment(ChatAbstractFragment.class) != null && fragment(CreateBuddyGroupFragment.class) == null);
        main.findViewById(R.id.imgGroups).performClick();
        AppDriver.waitUntil(() -> fragment(GroupsFragment.class) != null && texts().contains("Saturday Foursome"));
        // from the invitations, the first tab (Groups) lists it again
        main.findViewById(R.id.txtInvitations).performClick();
        AppDriver.waitUntil(() -> !texts().contains("Saturday Foursome"));
        View groupsTab = ((ViewGroup) main.findViewById(R.id.linBuddiesOptions)).getChildAt(0);
        AppDriver.assertShown("Groups", groupsTab);
        groupsTab.performClick();
        AppDriver.waitUntil(() -> texts().contains("Saturday Foursome"));
        // its sheet, closed with Cancel, opens again on the next long press; its Delete Group takes it off the list
        rowOf(R.id.listRecentChat, "Saturday Foursome").findViewById(R.id.linRoot).performLongClick();
        main.findViewById(R.id.txtCancel).performClick();
        rowOf(R.id.listRecentChat, "Saturday Foursome").findViewById(R.id.linRoot).performLongClick();
        AppDriver.assertShown("Delete Group", main.findViewById(R.id.txtDeleteGroup));
        main.findViewById(R.id.txtDeleteGroup).performClick();
        AppDriver.awaitDialog(main);
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> !texts().contains("Saturday Foursome"));
    }

    @Test
    public void theRecentChatsSheetOpensOnEachLongPressAndItsRowsAct() throws Exception {
        ben.send(new SocketEvents.SendMessage(123, "", 3001, EncryptionDecryption.encrypt("Nine holes at four?", nskey()), 101, 1, false));
        ben.awaitAction(3001);
        // Ben's group with Ada (1) and hers with him (2), each with a message of his
        ben.send(new SocketEvents.AddGroupEvent(123, "", 4001, "Weekend Doubles", new ArrayList<>(List.of(101)), null, false));
        ben.awaitAction(4001);
        adasGroupWith(102);
        for (int group = 1; group <= 2; group++) {
            ben.send(new SocketEvents.SendMessage(123, "", 3001, EncryptionDecryption.encrypt("Who plays?", nskey()), group, 1, true));
            ben.awaitAction(3001);
        }
        openChat();
        AppDriver.waitUntil(() -> texts().contains("Weekend Doubles") && texts().contains("Saturday Foursome"));
        // Ben's sheet, closed with Cancel, opens again on the next long press
        longPress("Ben Okafor");
        main.findViewById(R.id.txtCancel).performClick();
        longPress("Ben Okafor");
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewGeneric).getVisibility());
        // blocked, then unblocked: his sheet offers Mute, Unfriend and Delete Chat again
        main.findViewById(R.id.txtBlock).performClick();
        AppDriver.awaitDialog(main);
        AppDriver.okay(main);
        ben.awaitAction(2003);
        sheetOffers("Ben Okafor", "Unblock").findViewById(R.id.txtBlock).performClick();
        AppDriver.awaitDialog(main);
        AppDriver.okay(main);
        ben.awaitAction(2004);
        assertTrue(AppDriver.texts(sheetOffers("Ben Okafor", "Block")).containsAll(List.of("Mute", "Unfriend", "Delete Chat")));
        // Leave on Ben's group asks before its chats go
        sheetOffers("Weekend Doubles", "Leave").findViewById(R.id.txtBlock).performClick();
        assertEquals("Are you Sure?\nYou want to Delete all chats with Weekend Doubles", AppDriver.awaitDialog(main));
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> !texts().contains("Weekend Doubles"));
        // Edit name on her own renames its row
        sheetOffers("Saturday Foursome", "Edit name").findViewById(R.id.txtContactInfo).performClick();
        AppDriver.idle();
        View rename = main.getSupportFragmentManager().findFragmentByTag(GenericConfirmationDialogWithText.class.getSimpleName()).getView();
        ((TextView) rename.findViewById(R.id.edtText)).setText("Sunday Four");
        rename.findViewById(R.id.btnOkay).performClick();
        AppDriver.waitUntil(() -> texts().contains("Sunday Four") && !texts().contains("Saturday Foursome"));
        // Delete Group asks, Ben hears the group is gone, and its row leaves
        sheetOffers("Sunday Four", "Delete Group").findViewById(R.id.txtDeleteGroup).performClick();
        assertEquals("Are you Sure?\nYou want to delete Sunday Four", AppDriver.awaitDialog(main));
        AppDriver.okay(main);
        assertEquals(2, ben.awaitAction(4003).get("response").getAsInt());
        AppDriver.waitUntil(() -> !texts().contains("Sunday Four"));
    }

    private void longPress(String row) {
        rowOf(R.id.listRecentChat, row).findViewById(R.id.linRoot).performLongClick();
    }

    /** The recent chat's sheet, once it offers the word (the row's news may come a moment later). */
    private View sheetOffers(String row, String word) throws InterruptedException {
        View sheet = main.findViewById(R.id.viewGeneric);
        AppDriver.waitUntil(() -> {
            if (sheet.getVisibility() == View.VISIBLE) {
                main.findViewById(R.id.txtCancel).performClick();
            }
            longPress(row);
            return AppDriver.texts(sheet).contains(word);
        });
        return sheet;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGroupInfoShowsItsMembersAndLeavingTellsThem() throws Exception {
        // Ben's group with Ada, made on his phone
        ben.send(new SocketEvents.AddGroupEvent(123, "", 4001, "Weekend Doubles", new ArrayList<>(List.of(101)), null, false));
        ben.awaitAction(4001);
        openGroupInfo("Weekend Doubles");
        AppDriver.waitUntil(() -> texts().contains("Ben Okafor(Admin)") && texts().contains("Created by: Ben Okafor"));
        assertTrue(texts().toString(), texts().contains("Created on " + new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date())));
        // not an admin of it: no admin buttons
        View info = fragment(ChatProfileFragment.class).getView();
        assertTrue(info.findViewById(R.id.btnThree).getVisibility() != View.VISIBLE && info.findViewById(R.id.btnChange).getVisibility() != View.VISIBLE);
        // Ada leaves: Ben's phone hears of it
        main.findViewById(R.id.btnOne).performClick();
        assertEquals("Are you Sure?\nYou want to leave Weekend Doubles", AppDriver.awaitDialog(main));
        AppDriver.okay(main);
        JsonObject left = ben.awaitAction(4006);
        assertEquals(1, left.getAsJsonObject("response").getAsJsonArray("groupRecipients").size());
    }

    @Test
    public void anAdminMakesAParticipantAdmin() throws Exception {
        adasGroupWith(102, 103);
        openGroupInfo("Saturday Foursome");
        AppDriver.waitUntil(() -> main.findViewById(R.id.btnTwo).getVisibility() == View.VISIBLE);
        // the admin's button for the group's picture says what it does and stands on screen in a group of three
        AppDriver.assertShown("Change Picture", main.findViewById(R.id.btnChange));
        // Make Admin's word, in the dark font, stands on a clear fill
        AppDriver.assertShown("Make Admin", main.findViewById(R.id.btnTwo));
        assertEquals(Color.TRANSPARENT, fill(R.id.btnTwo));
        main.findViewById(R.id.btnTwo).performClick();
        AppDriver.waitUntil(() -> fragment(MakeAdminFragment.class) != null && texts().contains("Ben Okafor"));
        rowOf(R.id.recycler_group_members, "Ben Okafor").performClick();
        assertEquals("Are you sure you want to make Ben Okafor as Admin for this group?", AppDriver.awaitDialog(main).trim());
        AppDriver.okay(main);
        JsonObject admins = ben.awaitAction(4009);
        // Ada and Ben admins, Cora not
        for (JsonElement recipient : admins.getAsJsonObject("response").getAsJsonArray("groupRecipients")) {
            assertEquals(recipient.toString(), recipient.getAsJsonObject().get("recipientId").getAsInt() != 103, recipient.getAsJsonObject().get("admin").getAsBoolean());
        }
    }

    @Test
    public void theCreatorLeavesOnceAnotherAdminIsCreator() throws Exception {
        adasGroupWith(102, 103);
        JsonArray groups = server.state().clubs().get(0).section("chat").getAsJsonObject().getAsJsonArray("groups");
        groups.get(groups.size() - 1).getAsJsonObject().getAsJsonArray("participants").get(1).getAsJsonObject().addProperty("admin", true);
        openGroupInfo("Saturday Foursome");
        AppDriver.waitUntil(() -> main.findViewById(R.id.btnThree).isShown());
        // Leave asks for a new creator among the other admins: Ben
        main.findViewById(R.id.btnThree).performClick();
        AppDriver.awaitDialog(main);
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> "You need to assign one of the co-admins as the Group Creator before leaving the group.".equals(AppDriver.dialogText(main)));
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> fragment(MakeAdminFragment.class) != null && texts().contains("Ben Okafor(Admin)"));
        rowOf(R.id.recycler_group_members, "Ben Okafor(Admin)").performClick();
        AppDriver.awaitDialog(main);
        AppDriver.okay(main);
        assertEquals(102, ben.awaitAction(4002).getAsJsonObject("response").get("createdBy").getAsInt());
        assertEquals("Group creator updated successfully!", AppDriver.awaitDialog(main));
        // OK: Ada leaves, and the groups tab shows again without the group
        AppDriver.okay(main);
        ben.awaitAction(4006);
        AppDriver.waitUntil(() -> fragment(ChatFragment.class) == null && fragment(GroupsFragment.class) != null && !texts().contains("Saturday Foursome"));
    }

    @Test
    public void aParticipantsRowOpensHisProfile() throws Exception {
        adasGroupWith(102);
        openGroupInfo("Saturday Foursome");
        AppDriver.waitUntil(() -> texts().contains("Ben Okafor"));
        rowOf(R.id.recyclerGroupMembers, "Ben Okafor").performClick();
        AppDriver.waitUntil(() -> fragment(ProfileAbstractFragment.class) != null && texts().contains("Member No. 1002"));
    }

    @Test
    public void anAdminAddsAParticipant() throws Exception {
        adasGroupWith(102);
        openGroupInfo("Saturday Foursome");
        AppDriver.waitUntil(() -> texts().contains("Add participants"));
        main.findViewById(R.id.btnOne).performClick();
        AppDriver.waitUntil(() -> fragment(CreateBuddyGroupFragment.class) != null);
        // the search runs once typing has paused (half a second)
        ((TextView) main.findViewById(R.id.edtSearch)).setText("June");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppDriver.waitUntil(() -> texts().contains("June Lane"));
        rowOf(R.id.recyclerMembers, "June Lane").findViewById(R.id.imgCheckBox).performClick();
        main.getCustomTopBar().getRightIcon().performClick();
        JsonObject added = ben.awaitAction(4008);
        assertTrue(added.toString(), added.toString().contains("June Lane"));
    }

    @Test
    public void anAdminRemovesAParticipant() throws Exception {
        adasGroupWith(102, 103);
        openGroupInfo("Saturday Foursome");
        AppDriver.waitUntil(() -> texts().contains("Cora Diaz") && texts().contains("Remove"));
        rowOf(R.id.recyclerGroupMembers, "Cora Diaz").findViewById(R.id.btnAdmin).performClick();
        assertEquals("Are you Sure?\nYou want to remove Cora Diaz", AppDriver.awaitDialog(main));
        AppDriver.okay(main);
        // Ben hears the group without Cora, and her row leaves Ada's list
        assertTrue(!ben.awaitAction(4005).toString().contains("Cora Diaz"));
        AppDriver.waitUntil(() -> !texts().contains("Cora Diaz"));
    }

    @Test
    public void anAdminTakesBackAnAdminRole() throws Exception {
        adasGroupWith(102, 103);
        JsonArray groups = server.state().clubs().get(0).section("chat").getAsJsonObject().getAsJsonArray("groups");
        groups.get(groups.size() - 1).getAsJsonObject().getAsJsonArray("participants").get(1).getAsJsonObject().addProperty("admin", true);
        openGroupInfo("Saturday Foursome");
        AppDriver.waitUntil(() -> texts().contains("Ben Okafor(Admin)") && main.findViewById(R.id.btnThree).isShown());
        // with two admins her Leave shows, its dark word on a clear fill
        assertEquals(Color.TRANSPARENT, fill(R.id.btnThree));
        rowOf(R.id.recyclerGroupMembers, "Ben Okafor(Admin)").findViewById(R.id.btnAdmin).performClick();
        assertTrue(AppDriver.awaitDialog(main).startsWith("Alert!"));
        // As an Admin: Ben stays in the group, no longer its admin
        AppDriver.okay(main);
        assertTrue(ben.awaitAction(4010).toString().contains("\"recipientId\":102,\"recipientName\":\"Ben Okafor\",\"admin\":false"));
        AppDriver.waitUntil(() -> texts().contains("Ben Okafor") && !texts().contains("Ben Okafor(Admin)"));
    }

    @Test
    public void aTagTappedOnABuddysProfileMarksHim() throws Exception {
        openChat();
        main.findViewById(R.id.imgBuddies).performClick();
        openBensProfile();
        // Golf tapped turns dark with white text, and so it shows when his profile opens again
        rowOf(R.id.recyclerGridTags, "Golf").performClick();
        AppDriver.waitUntil(() -> ((TextView) rowOf(R.id.recyclerGridTags, "Golf")).getCurrentTextColor() == Color.WHITE);
        main.onBackPressed();
        openBensProfile();
        TextView golf = (TextView) rowOf(R.id.recyclerGridTags, "Golf");
        // the chip's word clears its border
        assertTrue(golf.getCurrentTextColor() == Color.WHITE && golf.getTotalPaddingLeft() > 3);
    }

    /** From the buddies tab, Ben's row opens his chat profile with its tags. */
    private void openBensProfile() throws InterruptedException {
        AppDriver.waitUntil(() -> fragment(BuddiesFragment.class) != null && texts().contains("Ben Okafor"));
        ((RecyclerView) main.findViewById(R.id.listRecentChat)).getChildAt(0).performClick();
        AppDriver.waitUntil(() -> fragment(ChatProfileFragment.class) != null && texts().contains("Golf"));
    }

    /** Ada's group with the members named, Ben among them (she is its admin), made through her app's chat socket. */
    private void adasGroupWith(Integer... members) throws InterruptedException {
        EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.SEND, new Gson().toJson(
                new SocketEvents.AddGroupEvent(123, "", 4001, "Saturday Foursome", new ArrayList<>(List.of(members)), null, true))));
        ben.awaitAction(4001);
    }

    /** The groups tab, the group's chat, and from its top bar the group's info. */
    private void openGroupInfo(String group) throws InterruptedException {
        openChat();
        main.findViewById(R.id.imgGroups).performClick();
        AppDriver.waitUntil(() -> fragment(GroupsFragment.class) != null && texts().contains(group));
        // a group without a picture shows the placeholder (decoded by Picasso after its batch delay)
        ImageView picture = rowOf(R.id.listRecentChat, group).findViewById(R.id.img_profile);
        AppDriver.waitUntil(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); return picture.getDrawable() != null; });
        assertTrue(((ImageView) rowOf(R.id.listRecentChat, group).findViewById(R.id.imgArrowRight)).getDrawable() != null);
        rowOf(R.id.listRecentChat, group).performClick();
        AppDriver.waitUntil(() -> fragment(ChatFragment.class) != null);
        assertTrue(main.getCustomTopBar().getRightIcon().getDrawable() != null);
        main.getCustomTopBar().getRightIcon().performClick();
        AppDriver.waitUntil(() -> fragment(ChatProfileFragment.class) != null && texts().contains(group + " Info"));
    }

    /** Ben ends the buddies from his phone (2002), so Ada and he are members to each other again. */
    private void benEndsTheBuddies() throws InterruptedException {
        ben.send(event(2002, "buddyId", 1));
        ben.awaitAction(2002);
    }

    /** Ben, no longer a buddy, invites Ada from his phone; her buddies tab shows it under Invitations. */
    private void invitedByBen() throws Exception {
        benEndsTheBuddies();
        ben.send(event(2006, "memberId", 101));
        ben.awaitAction(1001);
        openChat();
        main.findViewById(R.id.imgBuddies).performClick();
        AppDriver.waitUntil(() -> fragment(BuddiesFragment.class) != null);
        main.findViewById(R.id.txtInvitations).performClick();
        AppDriver.waitUntil(() -> texts().contains("Ben Okafor") && main.findViewById(R.id.btnAccept) != null);
    }

    /** A chat socket event (module 123) of the action, with one value. */
    static JsonObject event(int action, String key, int value) {
        JsonObject event = new JsonObject();
        event.addProperty("module", 123);
        event.addProperty("token", "");
        event.addProperty("action", action);
        event.addProperty(key, value);
        return event;
    }

    /** The fill of the button's background as it is drawn now. */
    private int fill(int buttonId) {
        return ((GradientDrawable) main.findViewById(buttonId).getBackground().getCurrent()).getColor().getDefaultColor();
    }

    /** The list's row that shows the text. */
    private View rowOf(int listId, String text) {
        RecyclerView list = main.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private String nskey() {
        return main.getPrefHelper().getSettingsConfiguration().getNskey();
    }

    private void openChat() throws InterruptedException {
        openMenu(123, ChatAbstractFragment.class);
    }

    private void openMenu(int appMenuItemId, Class<? extends Fragment> screen) throws InterruptedException {
        AppDriver.openMenu(main, appMenuItemId);
        AppDriver.waitUntil(() -> fragment(screen) != null);
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        return find(main.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private List<String> texts() {
        return AppDriver.texts(main);
    }

    /** Another member's phone (ChatScreens.Phone) with his app's storage calls, hung up after each test. */
    static final class Phone extends ChatScreens.Phone {
        private static final List<Phone> OPEN = new ArrayList<>();
        private final String storage;

        Phone(ClubServer server, String memberNumber, String password) throws Exception {
            super(new ChatSockets(server), memberNumber, password);
            storage = server.baseUrl() + "storage/harborpines-chat/";
            OPEN.add(this);
        }

        void send(Object event) {
            send(new Gson().toJson(event));
        }

        /** A file put in the chat's storage (the S3 PUT his app makes). */
        void put(String key, byte[] content) throws IOException {
            new OkHttpClient().newCall(new Request.Builder().url(storage + key).put(RequestBody.create(content)).build()).execute().close();
        }

        /** A file of the chat's storage (the S3 GET his app makes). */
        byte[] get(String key) throws IOException {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(storage + key).build()).execute()) {
                return response.body().bytes();
            }
        }

        /** The next reply or push of the action, while the app's main looper runs. */
        @Override
        public JsonObject awaitAction(int action) throws InterruptedException {
            long until = System.currentTimeMillis() + AppDriver.TIMEOUT_MS;
            while (System.currentTimeMillis() < until) {
                AppDriver.idle();
                JsonObject reply = received.poll(20, TimeUnit.MILLISECONDS);
                if (reply != null && reply.get("action").getAsInt() == action) {
                    return reply;
                }
            }
            throw new AssertionError("no " + action + " arrived");
        }

        static void hangUpAll() {
            for (Phone phone : OPEN) {
                phone.hangUp();
            }
            OPEN.clear();
        }
    }
}
