/*
 * Presents the create-group and add-participants screen: it builds a searchable list of section
 * headers and candidate rows from the user's buddies and member roster, tracks the ids the user
 * has ticked, and sends group requests over the web socket. Outgoing requests are posted to the
 * EventBus as SEND WebSocketEvents. Replies come back through onMessageEvent on the main thread,
 * are parsed and are routed by action code in handleActions. Roster pages load through
 * MemberManager callbacks once roster properties are known, with pageNo counting pages since the
 * last search reset. memberIds is the shared selection read by group creation and by
 * addParticipants.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup.creategroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Context;
import android.widget.LinearLayout;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.buddy.BuddyManager;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.member.model.MemberRosterQuery;
import com.normevo.larchmont.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.Constants;
import com.normevo.larchmont.model.chat.GroupHolder;
import com.normevo.larchmont.model.chat.GroupRecipient;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.GroupSearching;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.utils.Mapper;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants.MESSAGE_TYPES;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import storage.FileStorage;

import files.FileHolder;

import org.greenrobot.eventbus.ThreadMode;

@Instrumented
public class CreateBuddyPOperationsImpl extends ChatsAbstractOpsImpl implements CreateBuddyGroupPOperations {

    /**
     * Buddies from the last action 2001 reply; replaced on each reply and filtered locally by
     * searchWithText.
     */
    ArrayList<MemberBuddy> memberBuddies = new ArrayList<>();
    /**
     * Roster members accumulated across pages; cleared whenever page 1 is loaded.
     */
    ArrayList<MemberBuddy> members = new ArrayList<>();
    private String extension, filePath;

    /**
     * Flat list handed to the view: header rows and candidate rows in the order they were
     * appended.
     */
    ArrayList<GroupSearching> groupSearchings = new ArrayList<>();
    /**
     * Ids ticked through manageMember, kept without duplicates; sent as the member list of
     * create-group and add-participants requests.
     */
    ArrayList<Integer> memberIds = new ArrayList<>();
    /**
     * Group being edited, set by handleEditGroup; while set, addInGroupList checks and locks its
     * existing participants.
     */
    private GroupHolder group;
    /**
     * view callbacks for this screen
     */
    private final CreateBuddyGroupVOperations operations;

    /**
     * created for context, if required
     */
    private final Context context;

    /**
     * created for member services
     */
    private final MemberManager memberManager;

    /**
     * created for buddy services
     */
    BuddyManager buddyManager;
    /**
     * Null until getMemberRosterProperties gets a valid reply; getRoasterMembers fetches a page
     * only after it is set.
     */
    private MemberProfileProperties memberRoasterProperties;
    private static final String LABEL_BUDDIES = "Buddies";
    private static final String LABEL_MEMBERS = "Members";
    MemberRosterQuery memberRoasterQuery = null;
    /**
     * Last roster page requested. searchWithText resets it to 0 and each request increments it
     * first, so the first request after a reset asks for page 1, which loadRoasterMembers treats
     * as a fresh start.
     */
    int pageNo = 0;
    Member member;

    private File file;

    /**
     * The current member is read from Configuration once here. onMessageEvent is called only while
     * this object is registered on the default EventBus.
     */
    public CreateBuddyPOperationsImpl(Context context, CreateBuddyGroupVOperations operations) {
        super(context);
        this.context = context;
        this.operations = operations;
        this.memberRoasterQuery = new MemberRosterQuery();
        this.buddyManager = new BuddyManager(context);
        this.memberManager = new MemberManager(context);
        this.member = Configuration.getInstance().getMember();
    }

    @Override
    public void getInvitations() {

    }

    @Override
    public void getCameraForGallery() {

    }

    @Override
    public void getCamerForImage() {

    }


    /**
     * Posts an action 4001 add-group request with the currently ticked memberIds; the server's
     * 4001 reply is later shown by handleActions. Any exception, such as from a missing client, is
     * only logged.
     */
    @Override
    public void createBuddyGroup(String name, String description) {
        try {
            String valCode = Configuration.getInstance().getClient().getValidationCode();
            SocketEvents.AddGroupEvent socketEvent = new SocketEvents.AddGroupEvent(123, valCode, 4001, name, memberIds, description);

            EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.SEND, getJson(socketEvent)));
        } catch (Exception e) {
            Utilities.log(e);
        }

    }


    @Override
    public void createBuddyGroup(String name, String description, boolean isAdminGroup) {
        try {
            String valCode = Configuration.getInstance().getClient().getValidationCode();
            SocketEvents.AddGroupEvent socketEvent = new SocketEvents.AddGroupEvent(123, valCode, 4001, name, memberIds, description, isAdminGroup);
            EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.SEND, getJson(socketEvent)));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Adds the given buddies to the group search list, marking existing participants as checked
     */
    private void addInGroupList(final ArrayList<MemberBuddy> list) {
        // Each buddy gets its own non-section row. When a group is being edited, a buddy whose id
        // matches a participant's recipient id is marked checked and not clickable, so existing
        // members can't be toggled off. For example, participants {7, 9} and list {5, 7} give a
        // row for 5 unchanged and a row for 7 checked and locked. The flags are set on the
        // MemberBuddy itself, which the row refers to.
        try {
            for (MemberBuddy obj : list) {
                GroupSearching groupSearching = new GroupSearching();
                groupSearching.setSection(false);
                groupSearching.setMemberBuddy(obj);
                if (getGroup() != null && getGroup().getParticipants() != null && !getGroup().getParticipants().isEmpty()) {
                    for (GroupRecipient groupRecipient : getGroup().getParticipants()) {
                        if (groupRecipient.getRecipientId() == obj.getMemberId()) {
                            obj.setChecked(true);
                            obj.setClickable(false);
                        }
                    }
                }
                groupSearchings.add(groupSearching);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Add label to list
     */
    private void addSection(String label) {
        // Appends a header row; callers add it just before the rows of that section.
        try {
            GroupSearching groupSearching = new GroupSearching();
            groupSearching.setSection(true);
            groupSearching.setSectionName(label);
            groupSearchings.add(groupSearching);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Handles the actions
     */
    private void handleActions(SocketResponse socketResponse) {
        // Routes a parsed reply by its action code; codes other than 2001, 4001 and 4008 are
        // ignored.
        try {
            int action = socketResponse.getAction();

            switch (action) {
                case 2001:
                    // 2001 is the buddy-list reply. memberBuddies is replaced by the mapped
                    // entries, skipping any that Mapper returns as null, and a Buddies header plus
                    // rows are appended to groupSearchings without notifying the view. A reply
                    // that parses to null leaves memberBuddies as it was.
                    ArrayList<BuddyResponse> buddyResponses = (ArrayList<BuddyResponse>) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), BuddyResponse.class);
                    if (buddyResponses != null) {
                        if (this.memberBuddies != null) {
                            this.memberBuddies.clear();
                        }
                        for (BuddyResponse model : buddyResponses) {
                            MemberBuddy member = Mapper.from(model);
                            if (member != null) {
                                this.memberBuddies.add(member);
                            }
                        }
                        if (this.memberBuddies != null && !this.memberBuddies.isEmpty()) {
                            addSection(LABEL_BUDDIES);
                            addInGroupList(this.memberBuddies);
                        }
                    }
                    break;
                case 4001:
                    // 4001 answers createBuddyGroup with the server's own message; 4008 answers
                    // addParticipants with a fixed text.
                    operations.showMessage(socketResponse.getMessage());
                    break;
                case 4008:
                    operations.showMessage("Participants added successfully");
                    break;
            }


        } catch (Exception e) {
            Utilities.log(e);
        }


    }

    /**
     * Handle the list and update into group list
     */
    private void loadRoasterMembers(ArrayList<MemberBuddy> memberBuddies) {
        // A non-empty page 1 clears members and starts a new Members header; later pages append
        // rows under it. The whole groupSearchings list is then passed to the view. An empty page
        // 1 only clears members, and an empty later page changes nothing.
        try {
            if (memberBuddies != null && !memberBuddies.isEmpty()) {
                if (pageNo == 1) {
                    members.clear();
                    addSection(LABEL_MEMBERS);
                }
                members.addAll(memberBuddies);
                // A copy is passed, so the flags addInGroupList sets still land on the same
                // MemberBuddy objects, but its list is separate from the caller's.
                addInGroupList(new ArrayList<MemberBuddy>(memberBuddies));
                operations.showMemberBuddies(groupSearchings);
            } else {
                if (pageNo == 1) {
                    members.clear();
                }
            }


        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void addParticipants(GroupResponse groupResponse) {
        // Sends action 4008 with the group id and all ticked ids through the base class sendEvent;
        // handleActions shows the confirmation when the 4008 reply arrives.
        try {
            String token = Configuration.getInstance().getClient().getValidationCode();
            SocketEvents.AddParticipants addParticipants = new SocketEvents.AddParticipants(123, token, 4008, groupResponse.getGroupId(), memberIds);
            sendEvent(addParticipants);
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    public void getBuddies() {
        // Requests the buddy list as action 2001; the reply is handled in handleActions.
        // Exceptions here are dropped without logging.
        try {
            String valCode = Configuration.getInstance().getClient().getValidationCode();
            SocketEvents.GetChatEvent chatEvent = new SocketEvents.GetChatEvent(123, valCode, 2001);
            EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.SEND, GsonInstrumentation.toJson(gson, chatEvent)));
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public File getFile(Object data, int compressedValue) {

        // Only a FileHolder is handled: its path is passed to FileStorage.copyFile together with
        // its own parent directory and isCopy false, and the returned path and the holder's
        // extension go to Utilities.getFile with compressedValue. For other data, null data or on
        // failure, the file stored by an earlier call, null at first, is returned.
        try {
            if (data != null) {
                if (data instanceof FileHolder) {

                    FileHolder fileHolder = (FileHolder) data;
                    FileStorage fileStorage = FileStorage.getInstance(context);

                    boolean isCopy = false;
                    // Parent directory of the selected file
                    File root =  new File(fileHolder.getPath()).getParentFile();
                    filePath = fileStorage.copyFile(fileHolder.getPath(), root, isCopy);
                    extension = fileHolder.getExtension();
                    file = Utilities.getFile(filePath,extension, compressedValue);

                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
        return file;
    }

    public GroupHolder getGroup() {
        return group;
    }

    @Override
    public void getMemberRosterProperties(int type) {
        // Shows loaders, then asks MemberManager for settings with the given type and the fixed
        // value 3. The callback hides loaders and, on a valid response, stores the properties and
        // forwards them. An invalid response only hides the loaders; only an exception thrown
        // before the callback sends null to propertiesLoaded.
        try {
            operations.showLoaders();

            memberManager.getMemberSettings(type, 3, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    operations.hideLoaders();
                    if (response.isValid()) {
                        memberRoasterProperties = (MemberProfileProperties) response.getResponse();
                        operations.propertiesLoaded(memberRoasterProperties == null ? null : memberRoasterProperties);
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
            operations.propertiesLoaded(null);
        }
    }

    @Override
    public void getRoasterMembers(String query) {
        try {
            // Both branches advance pageNo by one; a null or empty query is sent as "". Without
            // properties this only requests them, using the current member's id, and fetches no
            // page, so a page is loaded only when this is called again after propertiesLoaded.
            if (memberRoasterProperties != null) {
                if (query != null && !query.isEmpty()) {
                    memberRoasterQuery.setQuery(query);
                    pageNo++;
                    memberRoasterQuery.setPageNumber(pageNo);
                } else {
                    memberRoasterQuery.setQuery("");
                    pageNo++;
                    memberRoasterQuery.setPageNumber(pageNo);
                }
                memberManager.loadMemberRosterItemsBuddies(memberRoasterQuery, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        if (response.isValid()) {
                            ArrayList<MemberBuddy> memberBuddies = (ArrayList<MemberBuddy>) response.getResponse();
                            loadRoasterMembers(memberBuddies);
                        }

                    }
                });

            } else {
                Member model = Configuration.getInstance().getMember();
                getMemberRosterProperties(model.getMemberId());
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void handleEditGroup(GroupHolder groupResponse) {
        // The group is stored first because addInGroupList reads it later to lock existing
        // participants. The view is then put in edit mode: group name and group click disabled,
        // only unselected members allowed, and name, picture path prefixed with
        // CHAT_FILE_ROOT_GROUP and admin flag shown.
        try {
            setGroup(groupResponse);
            operations.disableEditGroupName();
            operations.disableGroupClick();
            operations.allowOnlyNotSelected();
            operations.showGroupName(getGroup().getGroupResponse().getGroupName());
            operations.showGroupPicture(Constants.CHAT_FILE_ROOT_GROUP + getGroup().getGroupResponse().getGroupPicture());
            operations.showGroupCheckStatus(groupResponse.getGroupResponse().isAdminGroup());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void handleSelectedMembers(MemberBuddy item, LinearLayout linHorizontal) {
        // Finds the first panel child whose tag is a MemberBuddy with the same member id and asks
        // the view to remove that index. A tag of another type throws ClassCastException, which is
        // logged. The child count is read again afterwards, so the panel is hidden here only if
        // removeMemberFromPanel removed the child before returning.
        try {
            if (linHorizontal != null && linHorizontal.getChildCount() > 0) {
                for (int i = 0; i < linHorizontal.getChildCount(); i++) {
                    Member member = (MemberBuddy) linHorizontal.getChildAt(i).getTag();
                    if (member != null) {
                        if (item.getMemberId().equals(member.getMemberId())) {
                            operations.removeMemberFromPanel(i);
                            break;
                        }
                    }
                }
                if (linHorizontal.getChildCount() < 1) {
                    operations.hideSelectedPanel();
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void manageMember(MemberBuddy model) {
        // Toggles one member. A checked member's id is dropped from memberIds; an unchecked one is
        // added and shown in the panel unless its id is already there. Then the flag flips and the
        // view refreshes. For example, with memberIds [5], toggling unchecked 9 gives [5, 9], and
        // toggling it again gives [5].
        if (model != null) {
            try {
                if (model.isChecked()) {
                    // getMemberId returns an Integer, so remove drops that value from the list
                    // rather than treating it as an index.
                    memberIds.remove(model.getMemberId());
                } else {
                    if (!memberIds.contains(model.getMemberId())) {
                        memberIds.add(model.getMemberId());
                        operations.showSelectedPanel();
                        operations.addGroupMember(model);
                    }
                }
                model.setChecked(!model.isChecked());
                operations.refreshUi();
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        try {
            if (event != null && event.getMessage() != null) {
                Utilities.log(CreateBuddyGroupFragment.class.getSimpleName(), event.getMessage());
            }
            if (event.getMessage() != null) {
                switch (event.getMessageType()) {

                    case RECEIVED:
                        handleActions(Utilities.getParsedSocketResponse(gson, event.getMessage()));
                        break;
                }
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void searchWithText(String searchText) {
        try {
            pageNo = 0;
            if (groupSearchings != null) {
                groupSearchings.clear();
                operations.refreshUi();
            }
            if (searchText != null && searchText.isEmpty()) {
                getBuddies();
                getRoasterMembers(searchText);
                operations.hideKeyBoard();
            } else {
                if (memberBuddies != null && !memberBuddies.isEmpty()) {
                    Iterator<MemberBuddy> iterator = memberBuddies.iterator();
                    ArrayList<MemberBuddy> members = new ArrayList<>();
                    while (iterator.hasNext()) {
                        MemberBuddy member = iterator.next();
                        if (member.getName() != null && member.getName().toLowerCase().contains(searchText.toLowerCase())) {
                            members.add(member);
                        }
                    }
                    if (!members.isEmpty()) {
                        addSection(LABEL_BUDDIES);
                        addInGroupList((ArrayList<MemberBuddy>) (ArrayList<?>) members);
                    }
                }
                getRoasterMembers(searchText);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public void setGroup(GroupHolder group) {
        this.group = group;
    }
}
