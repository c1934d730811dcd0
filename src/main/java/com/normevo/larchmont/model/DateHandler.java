/*
 * The text has no setter once the entry is built, but the selected flag can change, so a list can
 * move its pick by clearing one entry and setting another.
 */
package com.normevo.larchmont.model;

/**
 * A month or year entry of a date list, and whether it is picked.
 */
public class DateHandler {
    private boolean selected;
    private String text;

    public DateHandler(boolean selected, String text) {
        this.selected = selected;
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getText() {
        return text;
    }
}
