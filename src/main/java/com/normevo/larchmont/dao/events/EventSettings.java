/*
 * Holds a list of integer member type ids and one boolean flag, read through getters and written
 * through setters.
 */
package com.normevo.larchmont.dao.events;

import java.util.ArrayList;

public class EventSettings {
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it alter
     * this object.
     */
    private ArrayList<Integer> childrenMemberTypes;
    private boolean allowAdultAndChildrenDistributionOnEvents;

    public ArrayList<Integer> getChildrenMemberTypes() {
        return childrenMemberTypes;
    }

    public boolean isAllowAdultAndChildrenDistributionOnEvents() {
        return allowAdultAndChildrenDistributionOnEvents;
    }

    public void setAllowAdultAndChildrenDistributionOnEvents(boolean allowAdultAndChildrenDistributionOnEvents) {
        this.allowAdultAndChildrenDistributionOnEvents = allowAdultAndChildrenDistributionOnEvents;
    }

    public void setChildrenMemberTypes(ArrayList<Integer> childrenMemberTypes) {
        this.childrenMemberTypes = childrenMemberTypes;
    }
}
