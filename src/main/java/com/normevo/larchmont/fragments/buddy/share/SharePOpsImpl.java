/*
 * Presenter for the share screen. It asks for buddies and groups through the socket calls it
 * inherits, then collects the two replies from WebSocketEvents. It merges them into one list with
 * section headers once both have arrived. Tapping a row toggles its selection and records its id
 * in one of two maps. share sends one message per selected id and then tells the view to show a
 * confirmation.
 */
package com.normevo.larchmont.fragments.buddy.share;

import android.content.Context;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.fragments.buddy.buddies.BuddiesPOpsImpl;
import com.normevo.larchmont.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.HeadResponse;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.model.chat.SocketResponseObj;
import com.normevo.larchmont.model.event.EventChat;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Instrumented
public class SharePOpsImpl extends ChatsAbstractOpsImpl implements SharePOps {

    private ArrayList<BuddyResponse> buddiesList;
    private ArrayList<GroupResponse> groupsList;
    /**
     * The merged list of headers, buddies and groups that is passed to the view. It is rebuilt in
     * place each time checkForCompletion runs.
     */
    private ArrayList<SocketResponseObj> list=new ArrayList<>();
    // selected buddy member ids (value false); selected group ids (value true) are kept apart
    private HashMap<Integer,Boolean> listOfids=new HashMap<>();
    private HashMap<Integer,Boolean> listOfGroupIds=new HashMap<>();
    private final ShareVOps vOps;
    /**
     * Both flags must be true before the merged list is built. A reply sets its flag even when
     * parsing fails, so a failed list still lets the other one show.
     */
    private boolean groupsLoaded;
    private boolean friendsLoaded;

    public SharePOpsImpl(Context context, ShareVOps vOps) {
        super(context);
        this.vOps=vOps;
    }

    @Override
    public void getBuddies() {
        super.getBuddies();
    }

    @Override
    public void getGroups() {
        super.getGroups();
    }

    @Override
    public void getInvitations() {

    }

    @Override
    public void getGroupsFriends() {
        getBuddies();
        getGroups();
    }

    @Override
    public void share(EventChat object, int messageType) {
        try {
            ArrayList<Map.Entry<Integer, Boolean>> entries = new ArrayList<>(listOfids.entrySet());
            entries.addAll(listOfGroupIds.entrySet());
            for (Map.Entry<Integer, Boolean> entry : entries) {
                Utilities.logSystem(entry.getKey() + " = " + entry.getValue());
                boolean is_group = entry.getValue();
                int id = entry.getKey();
                SocketEvents.SendMessage sendMessage = new SocketEvents.SendMessage(123, Configuration.getInstance().getClient().getValidationCode(), 3001, GsonInstrumentation.toJson(gson, object), id, messageType,is_group);
                sendEvent(sendMessage);
                EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.UPDATE_FEED, GsonInstrumentation.toJson(gson, object)));
            }

                // A non-zero feed id gets the single-back confirmation. Zero, the reservation
                // case, gets the one that goes back three times.
                if (object.getFeedId()!=0){
                    vOps.showMessage("The Feed has been shared with selected Buddies/Groups.");
                }else{
                    vOps.showMessageWithBackPressed("The reservation has been shared with selected Buddies/Group.");
                }


        } catch (Exception e) {
            try {
                Utilities.log(e);
            } catch (Exception e2) {
                Utilities.log(e2);
            }
        }
    }

    @Override
    public void manageItem(SocketResponseObj socketResponseObj) {
        try {

            if (socketResponseObj instanceof BuddyResponse) {
                BuddyResponse buddies=(BuddyResponse)socketResponseObj;
                if (!socketResponseObj.isSelected())
                    listOfids.put(buddies.getMemberId(),false);
                else
                    listOfids.remove(buddies.getMemberId());
                socketResponseObj.setSelected(!socketResponseObj.isSelected());
            } else if (socketResponseObj instanceof GroupResponse) {
                GroupResponse buddies=(GroupResponse)socketResponseObj;
                if (!socketResponseObj.isSelected())
                    listOfGroupIds.put(buddies.getGroupId(),true);
                else
                    listOfGroupIds.remove(buddies.getGroupId());
                socketResponseObj.setSelected(!socketResponseObj.isSelected());
            }
            // Runs for every call, even when nothing was toggled, so the view gets the chance to
            // redraw the row.
            vOps.update(socketResponseObj);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Only action codes 2001 and 4007 are handled. 2001 fills the buddy list and 4007 the group
     * list. Any other code is ignored.
     */
    private void handleBuddyActions(SocketResponse socketResponse) {
        if (socketResponse == null) return;
        try {
            int action = socketResponse.getAction();
            switch (action) {
                case 2001:
                    try {
                        setBuddiesList((ArrayList<BuddyResponse>) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), BuddyResponse.class));
                    } catch (Exception e) {
                        Utilities.log(e);
                    }
                    setFriendsLoaded(true);
                    checkForCompletion();
                    break;
                case 4007:
                    try {
                        setGroupsList((ArrayList<GroupResponse>) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), GroupResponse.class));
                    } catch (Exception e) {
                        Utilities.log(e);
                    }
                    setGroupsLoaded(true);
                    checkForCompletion();
                    break;
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Builds the list only after both replies have arrived, and again after any later reply. With
     * two buddies and one group the result is [Friends header, b1, b2, Groups header, g1]. With no
     * buddies it is [Groups header, g1]. An empty or null list leaves out its header.
     */
    private void checkForCompletion() {
        try {
            if (isFriendsLoaded() && isGroupsLoaded()) {
                list.clear();
                if (getBuddiesList()!=null && !getBuddiesList().isEmpty()){
                    HeadResponse head=addHeader("Friends");
                    if (head!=null)
                        list.add(0,head);
                    list.addAll(getBuddiesList());
                }
                if (getGroupsList()!=null && !getGroupsList().isEmpty()){
                    HeadResponse head=addHeader("Groups");
                    if (head!=null){
                        // Both branches append the header at the end of the list: when the list is
                        // empty, index 0 is also the end.
                        if (list.size()==0)
                            list.add(0,head);
                        else
                            list.add(head);
                    }
                    list.addAll(getGroupsList());
                }

                vOps.showGroupsList(list);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }


    /**
     * Returns null only if creating the header throws. Callers then add that section's rows
     * without a heading.
     */
    private HeadResponse addHeader( String message) {
        try {
            HeadResponse headResponse=new HeadResponse(message);
            return headResponse;
        } catch (Exception e) {
            Utilities.log(e);
        }
        return null;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent( WebSocketEvent event) {
        if (event != null && event.getMessage() != null) {
            Utilities.log(BuddiesPOpsImpl.class.getSimpleName(), event.getMessage());
        }
        if (event.getMessage() != null) {
            switch (event.getMessageType()) {
                case RECEIVED: {
                    handleBuddyActions(Utilities.getParsedSocketResponse(gson, event.getMessage()));
                }
                break;
                default:
                    break;
            }
        }
    }



    public ArrayList<BuddyResponse> getBuddiesList() {
        return buddiesList;
    }

    public void setBuddiesList( ArrayList<BuddyResponse> buddiesList) {
        this.buddiesList = buddiesList;
    }

    public ArrayList<GroupResponse> getGroupsList() {
        return groupsList;
    }

    public void setGroupsList( ArrayList<GroupResponse> groupsList) {
        this.groupsList = groupsList;
    }


    public boolean isGroupsLoaded() {
        return groupsLoaded;
    }

    public void setGroupsLoaded( boolean groupsLoaded) {
        this.groupsLoaded = groupsLoaded;
    }

    public boolean isFriendsLoaded() {
        return friendsLoaded;
    }

    public void setFriendsLoaded( boolean friendsLoaded) {
        this.friendsLoaded = friendsLoaded;
    }
}
