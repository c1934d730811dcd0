/*
 * Holds one message pushed over the socket. There are no setters, so action, response and message
 * stay 0 or null unless filled from outside.
 */
package com.normevo.larchmont.model.chat;

/**
 * One message the socket server pushes: the action code it answers or announces, its payload and
 * a message.
 */
public class SocketResponse {

    private int action;
    /**
     * This is typed Object, so callers must cast or convert the payload according to action.
     */
    private Object response;
    private String message;

    public int getAction() {
        return action;
    }

    public Object getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
