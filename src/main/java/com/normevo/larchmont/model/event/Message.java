/*
 * Holds a club message with a type code, one text and a list of texts. Only the texts can be
 * changed.
 */
package com.normevo.larchmont.model.event;

import java.util.ArrayList;

/**
 * A message from the club: messageType is one of PopupMessage's types (0 for none).
 */
public class Message {
    private int messageType;
    private String message;
    /**
     * This is independent of message. setMessages stores the given list itself, and the list may
     * stay null.
     */
    private ArrayList<String> messages;

    public int getMessageType() {
        return messageType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<String> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<String> messages) {
        this.messages = messages;
    }
}
