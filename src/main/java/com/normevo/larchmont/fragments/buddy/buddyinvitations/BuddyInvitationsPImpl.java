/*
 * Sends invitation requests over the chat socket and shows the parsed reply. getAllInvitations and
 * getInvitations both send the same 1005 request, and onMessageEvent shows the resulting list or
 * the not-found state. Accepting or rejecting sends its action and removes the invitation from the
 * view at once, without waiting for the server.
 */
package com.normevo.larchmont.fragments.buddy.buddyinvitations;

import android.content.Context;

import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.buddy.Buddy;
import com.normevo.larchmont.dao.buddy.Invitation;
import com.normevo.larchmont.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Presenter of the invitations screen: asks the chat socket for the member's open invitations (1005)
 * and answers one, accepted (1002) or declined (1003).
 */
public class BuddyInvitationsPImpl extends ChatsAbstractOpsImpl implements BuddyInvitationsPOperations {
    private final BuddyInvitationsVOperations vOps;

    public BuddyInvitationsPImpl(Context context, BuddyInvitationsVOperations vOps) {
        super(context);
        this.vOps = vOps;
    }

    /** The socket answers for the member it is signed in as. */
    @Override
    public void getAllInvitations(int _memberId) {
        // The member id is not sent; the request carries only the client's validation code.
        getInvitations();
    }

    @Override
    public void getInvitations() {
        sendEvent(new SocketEvents.GetChatEvent(123, Configuration.getInstance().getClient().getValidationCode(), 1005));
    }

    @Override
    public void acceptInvitation(int _invitationId, Buddy obj) {
        sendEvent(new SocketEvents.InvitationEvent(123, Configuration.getInstance().getClient().getValidationCode(), 1002, _invitationId));
        // The row disappears immediately; the next 1005 reply rebuilds the list from what the
        // server holds.
        vOps.removeInvitation(obj);
    }

    @Override
    public void rejectInvitation(int _invitationId, Buddy obj) {
        sendEvent(new SocketEvents.InvitationEvent(123, Configuration.getInstance().getClient().getValidationCode(), 1003, _invitationId));
        vOps.removeInvitation(obj);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        // Only received messages with a body are handled.
        if (event == null || event.getMessageType() != Constants.MESSAGE_TYPES.RECEIVED || event.getMessage() == null) {
            return;
        }
        SocketResponse socketResponse = Utilities.getParsedSocketResponse(gson, event.getMessage());
        if (socketResponse != null && socketResponse.getAction() == 1005) {
            Object parsed = NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), Invitation.class);
            // A reply that does not parse to a list, or an empty list, shows the not-found state
            // instead.
            if (parsed instanceof ArrayList && !((ArrayList<?>) parsed).isEmpty()) {
                // The cast is unchecked; the elements were parsed as Invitation just above.
                vOps.showAllInvitations((ArrayList<Invitation>) parsed);
            } else {
                vOps.feedNotFound();
            }
        }
    }
}
