/*
 * View contract for the recent-chats screen: showing or hiding the chat list and its count, the
 * search bar, typing indicators from socket responses, and the separate friend and group pickers
 * for a chosen chat.
 */
package com.normevo.larchmont.fragments.buddy.recentchats;

import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.chat.RecentMessage;
import com.normevo.larchmont.model.chat.SocketResponse;

import java.util.ArrayList;

public interface RecentChatVOps extends BaseViewOperations {
    void showRecentChats(ArrayList<RecentMessage> recentChat);
    void showRecentCountImage(int size);
    void showSearchBar();
    void hideSearchBar();
    void hideRecentChats();
    void initViews();
    void showTyping(SocketResponse response);
    void showFriendPicker(RecentMessage rc);
    void showGroupPicker(RecentMessage rc);
    void hideFriendPicker();
    void hideGroupPicker();
    void hideAllPickers();

}
