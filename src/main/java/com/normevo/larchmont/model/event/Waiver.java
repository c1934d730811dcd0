/*
 * Holds the name and note text of one waiver, read-only.
 */
package com.normevo.larchmont.model.event;

public class Waiver {
    private String waiverName;
    private String note;

    public String getWaiverName() {
        return waiverName;
    }

    public String getNote() {
        return note;
    }
}
