/*
 * Declares the operations a chat profile presenter must offer on top of BasePresenterOperations.
 * These cover fetching member roster properties and member info by id, unfriending, blocking and
 * unblocking through a RecentMessage, and group edits such as renaming, leaving, deleting, and
 * removing members or an admin. It also covers updating tags and unregistering from a bus.
 */
package com.normevo.larchmont.fragments.buddy.profile;

import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;
import com.normevo.larchmont.model.chat.BuddyTags;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.RecentMessage;

import java.io.File;

public interface ChatProfilePOps extends BasePresenterOperations {
    void getMemberRoasterProperties(int id);

    /**
     * Same lookup as the single-argument form, with an OnReceivedCallBack passed along as well.
     */
    void getMemberRoasterProperties(int id, OnReceivedCallBack callBack);

    void getMemberInfo(int id);

    void handleProfile(Object pressedButtonType, boolean isUsersMessage);

    File getFile(Object ojb, int woop);

    void unFriend(RecentMessage recentMessage);

    void block(RecentMessage recentMessage);

    void unBlock(RecentMessage recentMessage);

    void deleteGroup(RecentMessage recentMessage);

    void changeGroupName(GroupResponse groupResponse, String groupName, String groupImage);

    void leaveGroup(RecentMessage recentMessage);

    void removeGroupMember(int memberId);

    void removeGroupMember(int memberId,int position, int pressedButtonType);

    void removeAdmin(GroupResponse groupResponse, int userId);

    void updateTag(BuddyTags buddyTags, int i);

    void unRegisterBus();
}
