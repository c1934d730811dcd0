/*
 * A resource type with its id, its name and the resources of that type. The list is returned as
 * stored, so a caller's changes reach it, and it may be null.
 */
package com.normevo.larchmont.dao.activities;

import java.util.ArrayList;

/**
 * A type of resource with the resources of that type.
 */
public class ActivityResourceType {

    private int resourceTypeId;
    private String resourceTypeName;
    private ArrayList<ActivityResource> resources;

    public int getResourceTypeId() {
        return resourceTypeId;
    }

    public String getResourceTypeName() {
        return resourceTypeName;
    }

    public ArrayList<ActivityResource> getResources() {
        return resources;
    }
}
