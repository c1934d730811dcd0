/*
 * Carries a MESSAGE_TYPES tag and optional text over EventBus between WebSocketListener and its
 * subscribers; the constructor always replaces the RECEIVED default.
 */
package com.normevo.websockets;

import com.normevo.websockets.utils.Constants.MESSAGE_TYPES;

public class WebSocketEvent {

    private MESSAGE_TYPES messageType = MESSAGE_TYPES.RECEIVED;
    private String message;

    public WebSocketEvent(MESSAGE_TYPES messageType, String message){
        this.messageType = messageType;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public MESSAGE_TYPES getMessageType() {
        return messageType;
    }
}
