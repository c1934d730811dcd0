/*
 * ActivitiesResourcesWrapper holds one ActivityResource together with its resource type id, its
 * type name and a parent flag. A setter can replace each of these values after construction.
 */
package com.normevo.larchmont.dao.activities;

public class ActivitiesResourcesWrapper {

    private int resourceTypeId;
    private String resourceTypeName;
    private boolean parent;
    private ActivityResource resource;

    /**
     * The arguments come in the order type id, name, resource, parent flag, which differs from the
     * field order, so callers must not pass them by field position.
     */
    public ActivitiesResourcesWrapper(int athleticsResourceTypeId, String name, ActivityResource activityResource, boolean isParent) {
        this.resourceTypeId = athleticsResourceTypeId;
        this.resourceTypeName = name;
        this.resource = activityResource;
        this.parent = isParent;
    }

    public ActivityResource getResource() {
        return resource;
    }

    public int getResourceTypeId() {
        return resourceTypeId;
    }

    public String getResourceTypeName() {
        return resourceTypeName;
    }

    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    public void setResource(ActivityResource resource) {
        this.resource = resource;
    }

    public void setResourceTypeId(int resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public void setResourceTypeName(String resourceTypeName) {
        this.resourceTypeName = resourceTypeName;
    }
}
