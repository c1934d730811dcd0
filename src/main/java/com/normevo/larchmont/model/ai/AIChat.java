/*
 * An immutable chat line fixed at construction. isMe decides which side of the conversation it
 * belongs to, the member's or the assistant's.
 */
package com.normevo.larchmont.model.ai;

/**
 * One message of the assistant chat: isMe marks the member's own messages.
 */
public class AIChat {
    private boolean isMe;
    private String message;

    public AIChat(boolean isMe, String message) {
        this.isMe = isMe;
        this.message = message;
    }

    public boolean isMe() {
        return isMe;
    }

    public String getMessage() {
        return message;
    }
}
