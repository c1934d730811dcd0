/*
 * Holds one time row of the sheet list. The same untyped node list serves both area rows and
 * trainer rows, and the caller must use the getter that matches what the row was built with.
 */
package com.normevo.larchmont.dao.activities;

import java.util.ArrayList;

/**
 * A time row of the sheet: the slot time and the areas (or, on the trainer sheet, the trainers)
 * that have a slot then; collapsed or not.
 */
public class Section {

    private final String slotTime;
    private final ArrayList<?> nodes;
    private boolean collapsed;

    public Section(String slotTime, ArrayList<?> nodes, boolean collapsed) {
        this.slotTime = slotTime;
        this.nodes = nodes;
        this.collapsed = collapsed;
    }

    /**
     * The cast is unchecked, so calling the wrong getter fails only when an element is read as the
     * wrong type. For example, taking a Trainer as an ActivityArea throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<ActivityArea> getAreas() {
        return (ArrayList<ActivityArea>) nodes;
    }

    public String getSlotTime() {
        return slotTime;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Trainer> getTrainers() {
        return (ArrayList<Trainer>) nodes;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }
}
