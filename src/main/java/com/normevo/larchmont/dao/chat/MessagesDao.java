package com.normevo.larchmont.dao.chat;

/**
 * Data access for the chat messages stored on the device (table MessageResponse).
 */
public interface MessagesDao {
}
