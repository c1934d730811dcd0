/*
 * Tests the chat presenter against a running club server with two sockets: ada's, through which
 * the presenter sends, and a separate phone for ben that records what reaches him. Before any
 * send, getMessages hands the presenter a buddy, which loads that chat's history into the stub
 * screen. One test follows a message to ben and back to ada's screen as the server's copy. The
 * other sends to a member who is no buddy and expects a refusal. tearDown reverses setUp.
 */
package com.normevo.larchmont.fragments.buddy.chat;

import static com.normevo.larchmont.TestClubs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kbeanie.multipicker.api.entity.ChosenVideo;
import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.fragments.buddy.ChatScreens;
import com.normevo.larchmont.model.ImageInfo;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.MessageResponse;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.websockets.ChatSockets;
import com.normevo.websockets.WebSocketListener;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The chat screen's presenter over the chat socket: Ada (101) writes to her buddy Ben (102), whose
 * phone is a plain socket of his own.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPOpsImplTest {
    private ClubServer server;
    private WebSocketListener ada;
    private ChatScreens.Phone ben;
    private ChatPOpsImpl presenter;
    private final Screen screen = new Screen();

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        ChatSockets sockets = new ChatSockets(server);
        ada = sockets.connect("1001", "Lighthouse-7");
        ben = new ChatScreens.Phone(sockets, "1002", "Seaside-42");
        // Member 101 matches ada's socket, so messages the presenter sends carry senderId 101; the
        // remaining arguments are passed as they stand.
        presenter = new ChatPOpsImpl(RuntimeEnvironment.getApplication(), screen, 101, 4711, null, null);
    }

    @After
    public void tearDown() throws InterruptedException {
        presenter.unRegisterBus();
        ChatScreens.drain();
        ben.hangUp();
        ada.disconnect();
        TestClubs.stopServer(server);
    }

    @Test
    public void aMessageSentReachesTheBuddyAndShowsAsTheServersCopy() throws InterruptedException {
        // The buddy is decoded from JSON, the same way the presenter's other buddy objects are
        // built.
        BuddyResponse benAsBuddy = new Gson().fromJson("{\"memberId\":102,\"name\":\"Ben Okafor\"}", BuddyResponse.class);
        // getMessages opens the chat with ben first. The history is empty, so the screen gets
        // showEmptyChat and the wait ends on that.
        presenter.getMessages(benAsBuddy);
        until(() -> screen.empty);

        // The message has no id of its own yet; the messageId checked later comes from the server.
        MessageResponse message = new MessageResponse(false);
        message.setRecipientId(102);
        message.setMessage("Nine holes at four?");
        presenter.sendMessage(message);

        // Blocks until ben's phone receives action 3003 and returns the whole reply. Its response
        // holds the text and 101 as sender.
        JsonObject arrived = ben.awaitAction(3003);
        assertEquals("Nine holes at four?", arrived.getAsJsonObject("response").get("message").getAsString());
        assertEquals(101, arrived.getAsJsonObject("response").get("senderId").getAsInt());
        // Ada's screen gets exactly one message back. Its messageId equals the one ben received,
        // so the screen shows the stored copy and not the local draft.
        until(() -> screen.shown.size() == 1);
        assertEquals(arrived.getAsJsonObject("response").get("messageId").getAsInt(), screen.shown.get(0).getMessageId());
        // A successful send also empties the input box.
        assertTrue(screen.chatBoxCleared);
    }

    @Test
    public void aMessageToAMemberWhoIsNoBuddyIsRefused() {
        // 103 has no buddy pair with 101, so the server refuses the send.
        BuddyResponse cora = new Gson().fromJson("{\"memberId\":103,\"name\":\"Cora\"}", BuddyResponse.class);
        // The chat is opened without waiting for its history; the test waits only for the refusal.
        presenter.getMessages(cora);
        MessageResponse message = new MessageResponse(false);
        message.setRecipientId(103);
        message.setMessage("Hello Cora");
        presenter.sendMessage(message);

        // The refusal comes through showMessage, which this stub stores as error.
        until(() -> screen.error != null);
        assertEquals("You can only chat with your buddies.", screen.error);
        // On a refusal nothing is shown, not even the unsent text.
        assertTrue(screen.shown.isEmpty());
    }

    /** The chat screen, as far as the presenter drives it. */
    private static class Screen implements ChatVOperations {
        /**
         * Receives both single messages and whole histories. The first test waits on its size
         * through until.
         */
        final ArrayList<MessageResponse> shown = new ArrayList<>();
        /**
         * volatile, like the two fields below, so values set by the presenter's callbacks are seen
         * by the waiting test.
         */
        volatile boolean empty;
        volatile boolean chatBoxCleared;
        volatile String error;

        @Override public void showSingleMessage(MessageResponse messageResponse) { shown.add(messageResponse); }
        @Override public void showChat(ArrayList<MessageResponse> messageResponse) { shown.addAll(messageResponse); }
        @Override public void showEmptyChat() { empty = true; }
        @Override public void clearChatBox() { chatBoxCleared = true; }
        @Override public void showMessage(String message) { error = message; }
        @Override public void hideTyping() { }
        @Override public void showTyping(String status) { }
        @Override public void hidePicker() { }
        @Override public void showPicker() { }
        @Override public void showDate(String header) { }
        @Override public void hideDate() { }
        @Override public void clearHeaders(ArrayList<MessageResponse> messages) { }
        @Override public void disableSendMessage() { }
        @Override public void showHeader(MessageResponse messageResponse) { }
        @Override public void markChatStatus(boolean isDeleted) { }
        @Override public void disableSendMessageButton() { }
        @Override public void enableSendMessageButton() { }
        @Override public void showEmptyChat(String message) { }
        @Override public void enableGroupChat() { }
        @Override public void disableGroupChat() { }
        @Override public void dismissPopUp() { }
        @Override public void showPicture(ImageInfo imagePath) { }
        @Override public void showOnline() { }
        @Override public void showOffline() { }
        @Override public void updateStatus(MessageResponse messageResponse) { }
        @Override public void updateTempMessage(int position, MessageResponse messageResponse) { }
        @Override public void navigateToEvents(int type) { }
        @Override public void navigateToActivitiesDetails(ConciergeReservation conciergeReservation) { }
        @Override public void navigateToTeeTimeDetails(ConciergeReservation conciergeReservation) { }
        @Override public void navigateToDiningDetails(ConciergeReservation conciergeReservation) { }
        @Override public void showDocumentPicker() { }
        @Override public void showCameraDialog() { }
        @Override public void showGallery() { }
        @Override public void onVideoCompressed(File file, ChosenVideo progressDialog) { }
        @Override public void onVideoCompressed(File file) { }
        @Override public void showVideoFromCamera() { }
        @Override public void showVideoGallery() { }
        @Override public void showCaptionDialog(File file, int mediaType, String mediaPath) { }
        @Override public void deleteMessage(MessageResponse messageResponse) { }
        @Override public void notifyChatUpdate(int size) { }
        @Override public void showDocument(String filePath) { }
        @Override public void notifyAdapterChange(MessageResponse messageResponse, int existingMessagePosition) { }
        @Override public void notifyAdapter(boolean collectionChange) { }
        @Override public void hideEmptyChat() { }
        @Override public void notifyAtLast() { }
        @Override public void showMessagePopUp(View view, int id) { }
        @Override public void scrollTo(int position) { }
        @Override public void playVideo(String file) { }
        @Override public void getArgumentsData() { }
        @Override public void initPresenters() { }
        @Override public void showLoaders() { }
        @Override public void hideLoaders() { }
    }
}
