/*
 * Presenter contract for the recent-chats screen, adding search, group renaming, event-bus
 * teardown, loading and managing recent chats, cancelling, and picker control to the shared chat
 * operations.
 */
package com.normevo.larchmont.fragments.buddy.recentchats;

import com.normevo.larchmont.fragments.abstracts.BasePresenterChatOperations;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.RecentMessage;

public interface RecentChatPOps extends BasePresenterChatOperations {
    void search(String condition);

    void changeGroupName(final GroupResponse group, String oldGroupName, final String newGroupName);

    void unRegisterEventBus();

    void getRecentChats();

    void cancel(RecentMessage rc);

    void manageRecentChats();

    void managePicker(RecentMessage rc);
}
