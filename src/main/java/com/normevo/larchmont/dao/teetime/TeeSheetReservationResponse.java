/*
 * Response bean for a tee sheet reservation call, holding one message, a numeric message type and
 * a list of further messages. No field has a starting value, so messages is null until setMessages
 * runs.
 */
package com.normevo.larchmont.dao.teetime;

import java.util.ArrayList;

public class TeeSheetReservationResponse {

    private String message;
    private int messageType;
    private ArrayList<String> messages;

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }

    public ArrayList<String> getMessages() {
        return messages;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setMessages(ArrayList<String> messages) {
        this.messages = messages;
    }
}
