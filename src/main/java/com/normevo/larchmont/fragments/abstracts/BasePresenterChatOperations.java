/*
 * Declares the chat and group actions a presenter must support beyond the base presenter contract.
 * Each takes the RecentMessage it acts on and returns nothing, so any outcome reaches the view by
 * other means.
 */
package com.normevo.larchmont.fragments.abstracts;

import com.normevo.larchmont.model.chat.RecentMessage;

public interface BasePresenterChatOperations extends BasePresenterOperations{
    void deleteChat(RecentMessage recentMessage);
    void deleteGroup(RecentMessage recentMessage);
    void leaveGroup(RecentMessage recentMessage);
    void unFriend(RecentMessage recentMessage);
    void mute(RecentMessage recentMessage);
    void block(RecentMessage recentMessage);
    void unBlock(RecentMessage recentMessage);
    void getContactInfo(RecentMessage recentMessage);
}
