/*
 * Robolectric tests that drive the signed-in main screen as member 1001 against a local club
 * server and an api.ai server, while Ben's phone, a second member's socket, sends events and
 * awaits replies. setUp needs its order: both servers and Ben's connection come up first, then the
 * shared WebSocketListener is cleared and Ada signs in, so the wait sees her new connection. Each
 * test acts on views and then checks both the screen's texts and what the servers recorded:
 * server.state() for club data and assistant.queries() for questions asked. The helpers cover the
 * steps the tests share: opening Ben's AI chat, asking a question, Ben's invitation, and reading
 * the shares.
 */
package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.nsbuddypicker.BuddyPickerView;
import com.normevo.larchmont.customviews.nsbuddypicker.CallBackBuddyPicker;
import com.normevo.larchmont.fragments.apiai.ApiAiChatFragment;
import com.normevo.larchmont.fragments.user.buddiesroaster.BuddiesRosterFragment;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.websockets.WebSocketListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.apiai.ApiAiServer;
import standin.clubserver.ClubServer;

/**
 * The buddy groups list (the menu's Buddy Groups item, 9), the AI chat it opens, the invitations
 * screen (the menu's Buddy Invitations item, 2) and the buddy picker (nothing in the app opens it: it
 * is placed in the signed-in main screen as a screen would place it).
 * Ada's buddy Ben is on his own phone, a plain socket of the stand-in server's.
 */
@RunWith(RobolectricTestRunner.class)
public class AiChatScreenTest {
    private ClubServer server;
    private ApiAiServer assistant;
    private MainActivity main;
    /**
     * Ben's connection is opened before Ada signs in, and tearDown hangs it up with every other
     * phone.
     */
    private ChatScreenTest.Phone ben;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        assistant = ApiAiServer.start(0);
        ben = new ChatScreenTest.Phone(server, "1002", "Seaside-42");
        AppDriver.leaveTheBus();
        // Cleared before sign-in, so the wait below passes only on the connection this sign-in
        // opens, not on one left over from an earlier test.
        WebSocketListener.instance = null;
        main = AppDriver.signedIn("1001", "Lighthouse-7");
        AppDriver.waitUntil(() -> WebSocketListener.instance != null && WebSocketListener.instance.isConnected());
    }

    @After
    public void tearDown() throws InterruptedException {
        AppDriver.leave(main);
        // Cleared again so the next test's setUp does not find this test's connection.
        WebSocketListener.instance = null;
        ChatScreenTest.Phone.hangUpAll();
        assistant.stop();
        server.stop();
    }

    @Test
    public void theGroupsListOpensTheAiChatWhichAnswersATypedQuestion() throws Exception {
        openAiChatWithBen();
        ask("What time does the pool open?");
        // The answer is matched by its start only, so any text its row adds after the answer does
        // not fail the wait.
        AppDriver.waitUntil(() -> texts().contains("What time does the pool open?")
                && texts().stream().anyMatch(t -> t.startsWith("The pool opens at 7:00 AM and closes at 8:00 PM.")));
        // back on the list, Ben is listed once
        main.onBackPressed();
        AppDriver.waitUntil(() -> main.findViewById(R.id.recyclerview_buddies) != null && texts().contains("Ben Okafor"));
        // A count of one proves that coming back to the list did not add Ben's row a second time.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recyclerview_buddies)).getAdapter().getItemCount());
    }

    @Test
    public void aGroupsInfoIconOpensItsPanelWhoseActionsAct() throws Exception {
        // Ben's group with Ada, made on his phone, listed after Ben
        ben.send(new SocketEvents.AddGroupEvent(123, "", 4001, "Weekend Doubles", new ArrayList<>(List.of(101)), null, false));
        // The wait returns once action 4001, the id of the group just made, comes back to Ben.
        ben.awaitAction(4001);
        // Ada muted it in its chat (the club keeps her in its mutedBy)
        JsonArray groups = server.state().clubs().get(0).section("chat").getAsJsonObject().getAsJsonArray("groups");
        JsonArray mutedBy = new JsonArray();
        mutedBy.add(101);
        groups.get(groups.size() - 1).getAsJsonObject().add("mutedBy", mutedBy);
        AppDriver.openMenu(main, MainActivity.MENU_BUDDY_GROUPS);
        AppDriver.waitUntil(() -> texts().contains("Weekend Doubles"));
        // Child 0 is Ben's own row, and the group follows him at child 1.
        View row = ((RecyclerView) main.findViewById(R.id.recyclerview_buddies)).getChildAt(1);
        ImageView mic = row.findViewById(R.id.img_click);
        // its icon shows it muted; its info icon opens the panel, whose Un Mute turns the icon back
        assertEquals(GradientDrawable.OVAL, ((GradientDrawable) mic.getDrawable()).getShape());
        AppDriver.assertOnScreen(row.findViewById(R.id.iv_info));
        row.findViewById(R.id.iv_info).performClick();
        AppDriver.assertShown("Un Mute", main.findViewById(R.id.txtMute));
        main.findViewById(R.id.txtMute).performClick();
        // Idling lets the click's work run before the drawable is read again.
        AppDriver.idle();
        assertEquals(GradientDrawable.RECTANGLE, ((GradientDrawable) mic.getDrawable()).getShape());
        // Delete Chat asks, then says the chat is gone
        row.findViewById(R.id.iv_info).performClick();
        main.findViewById(R.id.txt_delete_chat).performClick();
        // Two dialogs come in turn: a confirmation, which is accepted, then the result, which is
        // dismissed.
        assertEquals("Do you want to delete the chat?", AppDriver.awaitDialog(main));
        AppDriver.okay(main);
        assertEquals("Group Chat Deleted", AppDriver.awaitDialog(main));
        AppDriver.okay(main);
        // the group's info shows its participants and the day it was made
        row.findViewById(R.id.iv_info).performClick();
        main.findViewById(R.id.txt_contact_info).performClick();
        AppDriver.waitUntil(() -> texts().containsAll(List.of("2 Participants", "Ben Okafor", "Ada Lane")));
        // The created-on line must carry a real date rather than a null.
        assertTrue(texts().toString(), !texts().toString().contains("Created on null"));
        assertTrue(texts().toString(), texts().toString().contains("Group Created By Ben Okafor"));
    }

    @Test
    public void aShareReplyInvitesTheMemberAndThePollShowsTheEvent() throws Exception {
        openAiChatWithBen();
        ask("Please invite me to the Winter Gala");
        // Exactly one share is recorded, for member 101 on reference 501 of type 1.
        AppDriver.waitUntil(() -> shares().size() == 1);
        JsonObject share = shares().get(0).getAsJsonObject();
        assertEquals(101, share.get("memberId").getAsInt());
        assertEquals(501, share.get("referenceId").getAsInt());
        assertEquals(1, share.get("referenceType").getAsInt());
        // the next poll (a second on) follows the shared event and shows it once
        AppDriver.waitUntil(() -> {
            // Each check moves the main looper on by a second, so the wait keeps the polls running
            // until the event's title shows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return texts().contains("Winter Gala");
        });
        // Three more seconds of polls must not list the event again, so its title is counted
        // exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppDriver.idle();
        assertEquals(1, texts().stream().filter("Winter Gala"::equals).count());
        // a reply of another action ends the share
        ask("Cancel my share of the Winter Gala");
        // The count reaches zero whether the shares entry is emptied or removed, since shares()
        // reads a missing key as an empty array.
        AppDriver.waitUntil(() -> shares().size() == 0);
    }

    @Test
    public void anInvitationIsDeclinedAndTheNextAcceptedFromTheInvitationsScreen() throws Exception {
        // Ben sends action 2002 and waits for its reply before inviting, so the invitation arrives
        // after it.
        ben.send(ChatScreenTest.event(2002, "buddyId", 1));
        ben.awaitAction(2002);
        invitedByBen();
        AppDriver.openMenu(main, MainActivity.MENU_BUDDY_INVITATIONS);
        AppDriver.waitUntil(() -> texts().contains("Ben Okafor") && main.findViewById(R.id.btnReject) != null);
        main.findViewById(R.id.btnReject).performClick();
        // Rejecting sends Ben action 1003 with the decline message; accepting below sends action
        // 1002.
        assertEquals("Ada Lane declined your invitation.", ben.awaitAction(1003).get("message").getAsString());
        AppDriver.waitUntil(() -> !texts().contains("Ben Okafor"));

        // The second invitation takes the same path after the first was declined.
        invitedByBen();
        AppDriver.openMenu(main, MainActivity.MENU_BUDDY_INVITATIONS);
        AppDriver.waitUntil(() -> texts().contains("Ben Okafor") && main.findViewById(R.id.btnAccept) != null);
        main.findViewById(R.id.btnAccept).performClick();
        assertEquals("Ada Lane accepted your invitation.", ben.awaitAction(1002).get("message").getAsString());
        AppDriver.waitUntil(() -> !texts().contains("Ben Okafor"));
    }

    @Test
    public void thePickerPicksABuddyAndUnpicksHim() throws Exception {
        List<Object> picked = new ArrayList<>();
        List<Object> unpicked = new ArrayList<>();
        // The picker gets a fresh layout added to the activity's content frame, so its views sit
        // in the window and its list can lay out.
        LinearLayout root = new LinearLayout(main);
        ((ViewGroup) main.findViewById(main.getContentFrameId())).addView(root);
        // Only the select and unselect callbacks record anything; the loader callbacks do nothing.
        new BuddyPickerView(main, new CallBackBuddyPicker() {
            public void showLoader() {
            }

            public void hideLoader() {
            }

            public void onBuddySelected(Object object) {
                picked.add(object);
            }

            public void onBuddyUnselected(Object object) {
                unpicked.add(object);
            }
        }, root);
        AppDriver.waitUntil(() -> texts().contains("Ben Okafor"));
        RecyclerView list = root.findViewById(R.id.recyclerViewBuddies);
        // The first tap on the row selects Ben and a second tap on the same row unselects him.
        list.getChildAt(0).findViewById(R.id.linRoot).performClick();
        assertEquals(1, picked.size());
        assertEquals("Ben Okafor", ((BuddyResponse) picked.get(0)).getName());
        assertTrue(((BuddyResponse) picked.get(0)).isSelected());
        list.getChildAt(0).findViewById(R.id.linRoot).performClick();
        // The lists compare equal element by element, so unselect hands back the same buddy that
        // select did.
        assertEquals(picked, unpicked);
    }

    @Test
    public void theGroupsHeadersAddIconOpensTheMemberRoster() throws Exception {
        AppDriver.openMenu(main, MainActivity.MENU_BUDDY_GROUPS);
        AppDriver.waitUntil(() -> texts().contains("Add Guests"));
        View icon = main.findViewById(R.id.add_buddies);
        AppDriver.assertOnScreen(icon);
        // a finger on the icon taps the header it stands in
        int[] at = new int[2];
        // These are the window coordinates of the icon's centre; sent through the decor view, the
        // down and the up 50 ms later reach whichever view takes touches at that point, unlike
        // performClick on the icon itself.
        icon.getLocationInWindow(at);
        float x = at[0] + icon.getWidth() / 2f, y = at[1] + icon.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The tap counts as landed only when the roster fragment holds the content frame.
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof BuddiesRosterFragment);
    }

    /** The menu's Buddy Groups item (9) lists Ben (Ada's buddy); his row opens the AI chat. */
    private void openAiChatWithBen() throws InterruptedException {
        AppDriver.openMenu(main, MainActivity.MENU_BUDDY_GROUPS);
        AppDriver.waitUntil(() -> texts().contains("Ben Okafor"));
        RecyclerView list = main.findViewById(R.id.recyclerview_buddies);
        // Ben's row holds his name and stands on screen with a height: a finger reaches it
        AppDriver.assertShown("Ben Okafor", list.getChildAt(0).findViewById(R.id.lin_parent));
        list.getChildAt(0).findViewById(R.id.lin_parent).performClick();
        // The chat counts as open only once its list exists and the assistant has been asked its
        // startup question.
        AppDriver.waitUntil(() -> main.findViewById(R.id.recyclerChat) != null && assistant.queries().contains("New Number"));
        // its microphone shows its icon
        assertTrue(((ImageView) main.findViewById(R.id.micButton)).getDrawable() != null);
    }

    private void ask(String question) throws InterruptedException {
        ((TextView) main.findViewById(R.id.edtChat)).setText(question);
        main.findViewById(R.id.imgSend).performClick();
        // The wait returns once the assistant has logged exactly this question text.
        AppDriver.waitUntil(() -> assistant.queries().contains(question));
    }

    /** Ben (no longer her buddy) invites Ada from his phone. */
    private void invitedByBen() throws InterruptedException {
        // Ben sends action 2006 with Ada's member id 101 and waits for action 1001 to come back.
        ben.send(ChatScreenTest.event(2006, "memberId", 101));
        ben.awaitAction(1001);
    }

    private JsonArray shares() {
        JsonObject chat = server.state().clubs().get(0).section("chat").getAsJsonObject();
        // A missing shares key reads as an empty array, so callers can check its size without
        // testing for null.
        return chat.has("shares") ? chat.getAsJsonArray("shares") : new JsonArray();
    }

    private List<String> texts() {
        // Each call reads the screen's texts afresh, so waits that poll it see changes as they
        // happen.
        return AppDriver.texts(main);
    }
}
