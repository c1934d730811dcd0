/*
 * Presenter that sends admin, creator and leave requests over the web socket and turns replies
 * into view callbacks. Requests are built with the client's validation code and handed to
 * sendEvent from the base class. Replies arrive as WebSocketEvent messages on the EventBus main
 * thread, are parsed into SocketResponse, and are routed by action code. The member id of the last
 * addAdmin call is kept so the admin reply can name who was promoted.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup.makeAdmin;

import android.content.Context;

import com.google.gson.Gson;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Constants;
import com.normevo.larchmont.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MakeAdminPOperationsImpl extends ChatsAbstractOpsImpl implements MakeAdminPOperations {

    /**
     * Holds the id from the latest addAdmin call; handleActions reads index 0 when the admin reply
     * arrives, so the reply is matched to the most recent request.
     */
    ArrayList<Integer> memberIds = new ArrayList<>();
    private final MakeAdminVOps operations;

    public MakeAdminPOperationsImpl(Context context, MakeAdminVOps operations) {
        super(context);
        this.context = context;
        this.operations = operations;
    }

    // 4009: member made admin, 4002: group updated
    private void handleActions(SocketResponse socketResponse) {
        if (socketResponse != null) {
            try {
                int action = socketResponse.getAction();
                // Action codes other than these two are ignored, and an admin reply that comes
                // before any addAdmin call makes get(0) throw, which is only logged.
                switch (action) {
                    case 4009:
                        operations.adminAdded(memberIds.get(0));
                        break;
                    case 4002:
                        operations.groupCreatorUpdate();
                        break;
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    @Override
    public void addAdmin(GroupResponse groupResponse, int userId) {
        try {
            // A new list is made on each call, so it carries exactly one id.
            memberIds = new ArrayList<>();
            memberIds.add(userId);
            String validationCode = Configuration.getInstance().getClient().getValidationCode();
            SocketEvents.AddAdmin addAdmins = new SocketEvents.AddAdmin(123, validationCode, 4009, groupResponse.getGroupId(), memberIds);
            sendEvent(addAdmins);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void getInvitations() {

    }
    @Override
    public void leaveGroup(int groupId) {
        try {
            String validationCode = Configuration.getInstance().getClient().getValidationCode();
            SocketEvents.GroupEvents leaveGroup = new SocketEvents.GroupEvents(123, validationCode, 4006, groupId);
            sendEvent(leaveGroup);
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }

    /**
     * EventBus delivers on the main thread, so the view callbacks reached through handleActions
     * run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        if (event != null) {
            if (event.getMessage() != null)
                Utilities.log("B&Ds Presenter:  ", event.getMessage());
        }
        if (event.getMessage() != null) {
            switch (event.getMessageType()) {

                // Only received messages are parsed; every other message type is dropped.
                case RECEIVED:
                    handleActions(Utilities.getParsedSocketResponse(new Gson(), event.getMessage()));
                    break;
                default:

                    break;
            }
        }
    }

    @Override
    public void updateGroupCreator(GroupResponse buddyGroup, int newCreatorId) {
        if (buddyGroup != null) {
            try {
                String validationCode = Configuration.getInstance().getClient().getValidationCode();
                // The group's current name and picture are sent unchanged alongside the new
                // creator id.
                SocketEvents.UpdateGroup makeAdmin = new SocketEvents.UpdateGroup(123, validationCode, 4002, buddyGroup.getGroupId(), buddyGroup.getGroupName(), buddyGroup.getGroupPicture(), newCreatorId);
                sendEvent(makeAdmin);
            } catch (Exception exc) {
                Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
            }
        }

    }

}
