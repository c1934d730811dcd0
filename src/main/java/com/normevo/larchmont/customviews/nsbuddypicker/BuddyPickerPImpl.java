/*
 * Asks the chat socket for buddies through the inherited getBuddies and gets the answer later, on
 * the main thread, as an EventBus WebSocketEvent. Only received messages that have a body and
 * action 2001 reach the view, as a list of BuddyResponse. Selecting flips a flag on the tapped
 * object itself, and the view is not redrawn.
 */
package com.normevo.larchmont.customviews.nsbuddypicker;

import android.content.Context;

import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.model.chat.SocketResponseObj;
import com.normevo.larchmont.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Presenter of the buddy picker: the member's buddies from the chat socket (2001), each marked as
 * picked or not.
 */
public class BuddyPickerPImpl extends ChatsAbstractOpsImpl implements BuddyPickerPOperations {
    private final BuddyPickerVOperations vOps;

    public BuddyPickerPImpl(Context context, BuddyPickerVOperations vOps) {
        super(context);
        this.vOps = vOps;
    }

    /** The socket answers for the member it is signed in as. */
    @Override
    public void getBuddies(int id) {
        // The list comes back later through onMessageEvent, not from this call.
        getBuddies();
    }

    /**
     * The object must be a SocketResponseObj, or the cast throws; the flag changes in place and
     * the view is not told.
     */
    @Override
    public void manageBuddySelected(Object object) {
        ((SocketResponseObj) object).setSelected(true);
    }

    @Override
    public void manageBuddyUnSelected(Object object) {
        ((SocketResponseObj) object).setSelected(false);
    }

    @Override
    public void getInvitations() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        // Sent messages, other message types and events without a body are dropped before any
        // parsing.
        if (event == null || event.getMessageType() != Constants.MESSAGE_TYPES.RECEIVED || event.getMessage() == null) {
            return;
        }
        SocketResponse socketResponse = Utilities.getParsedSocketResponse(gson, event.getMessage());
        if (socketResponse != null && socketResponse.getAction() == 2001) {
            Object parsed = NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), BuddyResponse.class);
            // A result that isn't an ArrayList, null included, becomes an empty list, so
            // showBuddies never gets null.
            vOps.showBuddies(parsed instanceof ArrayList ? (ArrayList<BuddyResponse>) parsed : new ArrayList<>());
        }
    }
}
