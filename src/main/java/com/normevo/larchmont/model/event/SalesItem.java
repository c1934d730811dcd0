/*
 * Holds only a selection flag, which is false until setSelected is called.
 */
package com.normevo.larchmont.model.event;

public class SalesItem {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
