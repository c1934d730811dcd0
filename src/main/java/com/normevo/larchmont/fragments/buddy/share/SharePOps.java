/*
 * Presenter calls the share fragment makes: load the list, toggle a row, send.
 */
package com.normevo.larchmont.fragments.buddy.share;

import com.normevo.larchmont.model.chat.SocketResponseObj;
import com.normevo.larchmont.model.event.EventChat;

public interface SharePOps {
    void getGroupsFriends();
    void share(EventChat object, int messageType);
    void manageItem(SocketResponseObj socketResponseObj);
}
