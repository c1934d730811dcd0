/*
 * Holds one row of the notification settings list: a header or a setting, its label and whether it
 * is on.
 */
package com.normevo.larchmont.model.notifications;

/**
 * One row of the notification settings list: a category header (type 1) or a setting (type 2)
 * with its label and whether it is on.
 */
public class NotificationSettings {
    private String label;
    private int type;
    private boolean status;

    /**
     * status starts false; a new row is off until setStatus turns it on.
     */
    public NotificationSettings(String label, int type) {
        this.label = label;
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }

    /**
     * Lets a row become a header or a setting after it is made, e.g. 1 for a header.
     */
    public void setType(int type) {
        this.type = type;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
