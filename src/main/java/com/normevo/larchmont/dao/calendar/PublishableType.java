/*
 * Holds one filterable calendar item type. Only selected and position can be changed here;
 * typeName has a getter but no setter, so nothing in this class assigns it.
 */
package com.normevo.larchmont.dao.calendar;

/**
 * A kind of calendar item (an event type, a reservation module) the member can filter on.
 */
public class PublishableType {

    private String typeName;
    private boolean selected;
    private int position;

    public String getTypeName() {
        return typeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
