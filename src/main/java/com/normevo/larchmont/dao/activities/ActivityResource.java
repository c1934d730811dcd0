/*
 * One bookable resource with its total count and the number still free; only availableCount and
 * the name have setters.
 */
package com.normevo.larchmont.dao.activities;

/**
 * A resource players may take with a reservation (a ball machine, a racquet, ...): how many the
 * club has and how many are still free.
 */
public class ActivityResource {

    private int resourceId;
    private String resourceName;
    private int count;
    private int availableCount;

    public int getAvailableCount() {
        return availableCount;
    }

    public int getCount() {
        return count;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    /**
     * Nothing here ties availableCount to count; the setter stores any value, including one above
     * the total or below zero.
     */
    public void setAvailableCount(int availableCount) {
        this.availableCount = availableCount;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
}
