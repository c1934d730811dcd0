/*
 * Declares the two deletes of locally stored chat messages. Room fills each :name placeholder from
 * the method parameter of the same name.
 */
package com.normevo.larchmont.dao.chat;

import androidx.room.Dao;
import androidx.room.Query;

/**
 * Data access for the chat messages stored on the device (table MessageResponse).
 */
@Dao
public interface MessagesDao {

    @Query("DELETE FROM MessageResponse WHERE isGroupMsg = 1 AND friendId = :groupId")
    void deleteGroupHistoryLocally(int groupId);

    /**
     * Narrower than the group delete: all four columns must match, and isGroupMsg chooses group or
     * one-to-one history.
     */
    @Query("DELETE FROM MessageResponse WHERE clientId = :clientId AND loginMemberId = :loginMemberId AND isGroupMsg = :isGroupMsg AND friendId = :friendId")
    void deleteBuddyChatHistoryLocally(int clientId, int loginMemberId, boolean isGroupMsg, int friendId);
}
