/*
 * Drives a chat profile screen for either a buddy or a group, pushing every result to the
 * ChatProfileVOps view. handleProfile picks the branch: a buddy triggers MemberManager fetches
 * whose callbacks chain into each other, and a group sends socket events. Socket replies come back
 * through onMessageEvent on the main thread and are dispatched by action code in
 * handleBuddyActions. Several replies depend on state stored by the matching request
 * (groupResponse, groupRecipientId, memberIds), so the request method must run before its reply
 * arrives.
 */
package com.normevo.larchmont.fragments.buddy.profile;

import org.greenrobot.eventbus.Subscribe;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.coredata.MemberDetails;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.fragments.buddy.buddies.BuddiesPOpsImpl;
import com.normevo.larchmont.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.chat.BuddyInfo;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.BuddyTags;
import com.normevo.larchmont.model.chat.GroupRecipient;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.RecentMessage;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.model.member.ChatConfigurations;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;

import java.io.File;
import java.util.ArrayList;

import files.FileManager;

import attachments.Attachment;

import org.greenrobot.eventbus.ThreadMode;

public class ChatProfilePOpsImpl extends ChatsAbstractOpsImpl implements ChatProfilePOps {

    /**
     * View that receives all loader, visibility and data updates from this class.
     */
    private final ChatProfileVOps vOps;
    /**
     * Set by the buddy branch of handleProfile and read by getInfo, so getInfo must not run before
     * it is assigned.
     */
    BuddyResponse buddyResponse;
    /**
     * Set by the group branch of handleProfile. Later 4004 and 4002 replies read it, and the 4002
     * reply updates it in place.
     */
    GroupResponse groupResponse;
    private boolean isGroup;
    private File file;
    private String extension;
    private String filePath;
    /**
     * Id compared against participants and the group creator to decide which admin controls to
     * show and whether the creator is shown as "You".
     */
    private final int memberId;
    private final MemberManager memberManager;
    private BuddyInfo buddyInfo;
    /**
     * Replaced by removeAdmin. The 4010 reply reports its first element, so it holds the member
     * from the latest removal request.
     */
    private ArrayList<Integer> memberIds=new ArrayList<>();
    /**
     * Last non-empty participant list from a 4004 reply. getGroupCreatorName and the 4005 reply
     * search it.
     */
    private ArrayList<GroupRecipient> groupRecipients;
    /**
     * Remembered by the three-argument removeGroupMember so the 4005 reply can find which
     * participant row changed.
     */
    private int groupRecipientId;
    ChatConfigurations chatConfigurations;

    public MemberProfileProperties getMemberRoasterProperties() {
        return memberRoasterProperties;
    }

    public void setMemberRoasterProperties(MemberProfileProperties memberRoasterProperties) {
        this.memberRoasterProperties = memberRoasterProperties;
    }

    private MemberProfileProperties memberRoasterProperties;

    public MemberDetails getMemberDetails() {
        return memberDetails;
    }

    public void setMemberDetails(MemberDetails memberDetails) {
        this.memberDetails = memberDetails;
    }

    private MemberDetails memberDetails;
    @Override
    public void removeGroupMember(int groupId) {
        try {
            sendEvent(new SocketEvents.GroupEvents(123,
                    Configuration.getInstance().getClient().getValidationCode(),
                    4004, groupId));
        } catch (Exception ex) {
            try {
                Utilities.log(ex);
            } catch (Exception e1) {
                Utilities.log(e1);
            }
        }
    }

    @Override
    public void getMemberRoasterProperties(int memberId) {
        try {
            vOps.showLoaders();
            getMemberManager().getMemberSettings(memberId,2,new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOps.hideLoaders();
                    if (response.isValid()) {
                        memberRoasterProperties= (MemberProfileProperties) response.getResponse();
                        if(null!=memberRoasterProperties) {
                            getMemberInfo(memberId);
                        }else{
                            vOps.hideContactInfo();
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void removeGroupMember(int groupId, int groupRecipientId, int memberId) {
        try {
            this.groupRecipientId = groupRecipientId;
            sendEvent(new SocketEvents.RemoveParticipant(123,
                    Configuration.getInstance().getClient().getValidationCode(),
                    4005, groupId,groupRecipientId,memberId));
        } catch (Exception ex) {
            try {
                Utilities.log(ex);
            } catch (Exception e1) {
                Utilities.log(e1);
            }
        }
    }

    @Override
    public void getMemberRoasterProperties(int memberId, OnReceivedCallBack callBack) {
        try {
            vOps.showLoaders();
            getMemberManager().getMemberSettings(memberId,3,new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOps.hideLoaders();
                    if (response.isValid()) {
                        memberRoasterProperties= (MemberProfileProperties) response.getResponse();
                        callBack.onReceived(memberRoasterProperties,0);
                    }
                }
            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    public ChatProfilePOpsImpl(Context context, ChatProfileVOps vOps, int memberId, ChatConfigurations chatConfigurations) {
        super(context);
        this.vOps = vOps;
        this.memberManager = new MemberManager(context);
        this.memberId = memberId;
        this.chatConfigurations = chatConfigurations;
    }

    /**
     * Linear search for the participant whose recipient id equals the group's creator. It returns
     * an empty string when the creator is not in the list. It needs both groupRecipients and
     * groupResponse to be set.
     */
    private String getGroupCreatorName() {
        for (GroupRecipient groupRecipient : groupRecipients) {
            if (groupRecipient.getRecipientId() == groupResponse.getCreatedBy()) {
                return groupRecipient.getRecipientName();
            }
        }
        return "";
    }

    /**
     * Fetches friend info for the stored buddy with a fresh MemberManager rather than the field.
     * Tags and common groups are shown only when the profile is not a group, so setGroup must run
     * first.
     */
    private void getInfo() {
        try {
            vOps.showLoaders();
            new MemberManager(context).getFriendInfo(buddyResponse.getBuddyId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOps.hideLoaders();
                    if (response.isValid()) {
                        setBuddyInfo((BuddyInfo) response.getResponse());
                        if (getBuddyInfo()!=null && !isGroup()) {
                            vOps.showTagsInfo(getBuddyInfo().getBuddyTags());
                            vOps.showFriendGroups(getBuddyInfo().getCommonGroups());
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Dispatches a parsed socket reply by its action code. A null response is ignored, and any
     * exception in a branch is logged.
     */
    private void handleBuddyActions(SocketResponse socketResponse) {
        if (null != socketResponse) {
            try {
                switch (socketResponse.getAction()) {
                    case 4010:
                        // Reports the member from the latest removeAdmin call, since memberIds
                        // holds exactly that one id.
                        vOps.removedAdmin(memberIds.get(0));
                        break;
                    case 2007:
                        vOps.updateChange();
                        break;
                    case 4004:
                        // A null or empty decoded list falls to hideGroupsInfo below, and the
                        // previous groupRecipients is kept.
                        ArrayList<GroupRecipient> groupRecipients = (ArrayList<GroupRecipient>) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), GroupRecipient.class);
                        if (null != groupRecipients && !groupRecipients.isEmpty()) {
                            this.groupRecipients = groupRecipients;
                            vOps.showGroupParticipants(groupRecipients);
                            StringBuilder builder = new StringBuilder();
                            builder.append("Created by: ");
                            boolean admin = false;
                            // Checks whether the viewing member appears in the list flagged as
                            // admin.
                            for (int i = 0; i < this.groupRecipients.size(); i++) {
                                if (memberId == this.groupRecipients.get(i).getRecipientId() && this.groupRecipients.get(i).isAdmin()) {
                                    admin = true;
                                    break;
                                }
                            }
                            // Three outcomes. If the viewer is the creator and an admin, the label
                            // is "Created by: You" and both delete and admin controls show. If the
                            // viewer is an admin but not the creator, the controls show with the
                            // creator's name. Otherwise only the creator's name is added, or
                            // nothing if the creator is absent, and delete is hidden.
                            if (null != groupResponse && groupResponse.getCreatedBy() == memberId && admin) {
                                builder.append("You");
                                vOps.showDeleteGroup();
                                vOps.showAdminControl();
                            } else if (null != groupResponse && admin) {
                                vOps.showAdminControl();
                                vOps.showDeleteGroup();
                                builder.append(getGroupCreatorName());
                            } else {
                                for (GroupRecipient groupRecipient : groupRecipients) {
                                    if (groupRecipient.getRecipientId() == groupResponse.getCreatedBy()) {
                                        builder.append(groupRecipient.getRecipientName());
                                        break;
                                    }
                                }
                                vOps.hideDeleteGroup();
                            }
                            vOps.showGroupCreatedBy(builder.toString());
                        } else {
                            vOps.hideGroupsInfo();
                        }
                        break;
                        // Only the name and picture from the reply are copied onto the stored
                        // group. handleProfile then redraws the group, and that also sends a new
                        // 4004 request for participants.
                        case 4002:
                            GroupResponse lGroupResponse = (GroupResponse) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), GroupResponse.class);
                            groupResponse.setGroupName(lGroupResponse.getGroupName());
                            groupResponse.setGroupPicture(lGroupResponse.getGroupPicture());
                            handleProfile(groupResponse, true);
                        break;
                    // Each participant whose row id matches the remembered groupRecipientId has
                    // its index passed to updateMembers. The stored list itself is not changed
                    // here.
                    case 4005:
                        if(null!=this.groupRecipients && !this.groupRecipients.isEmpty()){
                            for (int i = 0; i <this.groupRecipients.size() ; i++) {
                                if(groupRecipientId==this.groupRecipients.get(i).getGroupRecipientId()){
                                    vOps.updateMembers(i);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                Utilities.log(ex);
            }
        }
    }

    @Override
    public void block(RecentMessage recentMessage) {
        super.block(recentMessage);
    }

    @Override
    public void changeGroupName(GroupResponse groupResponse, String name, String logo) {
        if (null != groupResponse) {
            try {
                sendEvent(new SocketEvents.UpdateGroup(123, Configuration.getInstance().getClient().getValidationCode(),
                        4002,
                        groupResponse.getGroupId(),
                        name,
                        logo,
                        groupResponse.getCreatedBy()));
            } catch (Exception ex) {
                Utilities.log(ex);
            }
        }
    }

    @Override
    public void deleteGroup(RecentMessage recentMessage) {
        super.deleteGroup(recentMessage);
    }

    public BuddyInfo getBuddyInfo() {
        return buddyInfo;
    }

    public void setBuddyInfo(BuddyInfo buddyInfo) {
        this.buddyInfo = buddyInfo;
    }

    @Override
    public File getFile(Object object, int typeTarget) {
        try {
            if (object != null) {
                if (object instanceof Attachment) {
                    Attachment attachment = (Attachment) object;
                    filePath = FileManager.getInstance(context).getFilePath(attachment.getPath(), new File(attachment.getPath()).getParentFile(), false);
                    extension = attachment.getExtension();
                    file = Utilities.getFile(filePath, extension, typeTarget);
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
        return file;
    }

    public ArrayList<GroupRecipient> getGroupRecipients() {
        return groupRecipients;
    }

    public void setGroupRecipients(ArrayList<GroupRecipient> groupRecipients) {
        this.groupRecipients = groupRecipients;
    }

    @Override
    public void getMemberInfo(int memberId) {
        try {
            vOps.showLoaders();
            getMemberManager().getMember(memberId, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOps.hideLoaders();
                    if (response.isValid()) {
                        setMemberDetails((MemberDetails) response.getResponse());
                        if (getMemberDetails() != null && memberRoasterProperties != null) {
                            vOps.showFriendInfo((MemberDetails) response.getResponse(), memberRoasterProperties);
                            return;
                        }
                    } else {
                        vOps.showMessage("Unable to get member info");
                    }
                    vOps.hideContactInfo();
                }
            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    public MemberManager getMemberManager() {
        return memberManager;
    }

    @Override
    public void handleProfile(Object object, boolean group) {
        try {
            setGroup(group);
            if (object instanceof GroupResponse) {
                groupResponse = (GroupResponse) object;
                vOps.hideTags();
                vOps.hideGroupsInfo();
                vOps.setGroupEvents();
                vOps.showGroupsInfo(groupResponse);
                // Requests the participant list. Creator and admin controls are decided only when
                // that reply arrives.
                removeGroupMember(groupResponse.getGroupId());
                vOps.showAdminStatus(groupResponse.isAdminGroup());
                // The admin-group check shows only when the configuration exists, allows admin
                // groups, and this group is an admin group.
                if(null!=chatConfigurations &&
                        chatConfigurations.isAllowAdminGroup() &&
                        groupResponse.isAdminGroup()) {
                    vOps.showAdminGroupCheck();
                }else{
                    vOps.hideAdminGroupCheck();
                }
            } else {
                // The buddy branch starts two independent fetches: settings followed by member
                // details, and friend info for tags and common groups.
                buddyResponse = (BuddyResponse) object;
                vOps.setBuddyEvents();
                getMemberRoasterProperties(buddyResponse.getMemberId());
                vOps.hideGroupMembers();
                getInfo();
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    @Override
    public void leaveGroup(RecentMessage recentMessage) {
        super.leaveGroup(recentMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        try {
            if (event != null && event.getMessage() != null) {
                Utilities.log(BuddiesPOpsImpl.class.getSimpleName(), event.getMessage());
            }
            if (event.getMessage() != null) {
                switch (event.getMessageType()) {
                    case RECEIVED:
                        handleBuddyActions(Utilities.getParsedSocketResponse(gson, event.getMessage()));
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void removeAdmin(GroupResponse groupResponse, int groupMember) {
        try {
            memberIds=new ArrayList<>();
            memberIds.add(groupMember);
            sendEvent(new SocketEvents.RemoveAdmin(123,
                    Configuration.getInstance().getClient().getValidationCode(),
                    4010,groupResponse.getGroupId(),memberIds));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void getInvitations() {

    }

    @Override
    public void unBlock(RecentMessage recentMessage) {
        super.unBlock(recentMessage);
    }


    @Override
    public void unFriend(RecentMessage recentMessage) {
        super.unFriend(recentMessage);
    }

    @Override
    public void unRegisterBus() {
        try {
            super.unRegisterBus();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void updateTag(BuddyTags buddyTags, int buddyId) {
        try {
            buddyTags.setActive(!buddyTags.isActive());
            sendEvent(new SocketEvents.UpdateTagEvent(123,
                    Configuration.getInstance().getClient().getValidationCode(), buddyId, 2007,buddyTags.getTagId(),buddyTags.isActive()));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
}
