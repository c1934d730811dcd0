package com.normevo.larchmont.model;

/**
 * A message the club's server answers a booking or a cancellation with; its type says how the
 * screen shows it.
 */
public class PopupMessage {
    /** A warning the member may override (Yes sends again, ignoring it). */
    public static final int POPUP_MESSAGE_WARNING = 1;
    /** A rule that stops the request. */
    public static final int POPUP_MESSAGE_RESTRICTION = 2;
    /** Information: the request went through. */
    public static final int POPUP_MESSAGE_INFORMATION = 4;

    private int messageType;
    private String message;

    public int getMessageType() {
        return messageType;
    }

    public String getMessage() {
        return message;
    }
}
