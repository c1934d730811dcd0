/*
 * Declares the chat-list actions shared by the recent chats, buddies and groups screens: fetching
 * buddies and groups, acting on one RecentMessage, and saving fetched lists.
 */
package com.normevo.larchmont.fragments.buddy.abstractchat;

import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.RecentMessage;

import java.util.ArrayList;

/**
 * What every chat list can do with a buddy, a group or a recent chat.
 */
public interface AbstractBuddiesPOps {

    void getBuddies();

    void getGroups();

    void unFriend(RecentMessage rc);

    void block(RecentMessage rc);

    void unBlock(RecentMessage rc);

    void mute(RecentMessage rc);

    void leaveGroup(RecentMessage rc);

    void deleteGroup(RecentMessage rc);

    void deleteChat(RecentMessage rc);

    void getContactInfo(RecentMessage rc);

    void saveRecentChats(ArrayList<RecentMessage> recentChat);

    void saveBuddies(ArrayList<BuddyResponse> list);

    void saveGroups(ArrayList<GroupResponse> groups);

    /**
     * Lets a screen stop this presenter from receiving bus events once it no longer shows them.
     */
    void unRegisterBus();
}
