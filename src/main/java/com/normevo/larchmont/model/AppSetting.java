/*
 * The name is fixed at construction, while expanded starts false and is flipped through
 * setExpanded, so a row can open and close without being rebuilt.
 */
package com.normevo.larchmont.model;

/**
 * A row of the settings screen: its name, which is also the key the screen acts on, and whether
 * its details (App Info) are shown.
 */
public class AppSetting {
    private String name;
    private boolean expanded;

    public AppSetting(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
