/*
 * A read-only carrier to compare against the three constants. Since nothing here sets the fields,
 * an unfilled object reads type 0 and a null message.
 */
package com.normevo.larchmont.model;

/**
 * A message the club returns on a check or cancel: its type tells how the screen shows it (0 none,
 * 1 warning, 2 restriction, 3 information).
 */
public class PopupMessage {

    public static final int POPUP_MESSAGE_WARNING = 1;
    public static final int POPUP_MESSAGE_RESTRICTION = 2;
    public static final int POPUP_MESSAGE_INFORMATION = 3;

    private int messageType;
    private String message;

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }
}
