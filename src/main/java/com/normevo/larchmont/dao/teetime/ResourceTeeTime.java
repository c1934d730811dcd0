/*
 * Describes one resource attached to a tee time by id, resourceID, display name, owner type id and
 * owner id. Static constants pair each resource kind's display text with a numeric code from 1 to
 * 4, and two further constants give owner type codes, 1 for course and 2 for player. Both
 * constructors set every int field to zero; the two-argument constructor then sets id and
 * resourceName from its arguments.
 */
package com.normevo.larchmont.dao.teetime;

public class ResourceTeeTime {

    /**
     * Text and code constants match by name: Cart is 1, Caddy is 2, Pull cart is 3 and Walk is 4;
     * this class does not convert between the two.
     */
    public static final String COURSE_RESOURCE_CART_TEXT = "Cart";
    public static final String COURSE_RESOURCE_CADDY_TEXT = "Caddy";
    public static final String COURSE_RESOURCE_PULL_CART_TEXT = "Pull cart";
    public static final String COURSE_RESOURCE_WALK_TEXT = "Walk";

    public static final int COURSE_RESOURCE_CART  = 1;
    public static final int COURSE_RESOURCE_CADDY = 2;
    public static final int COURSE_RESOURCE_PULL_CART  = 3;
    public static final int COURSE_RESOURCE_WALK  = 4;

    public static int RESOURSE_OWNER_TYPE_COURSE = 1;
    public static int RESOURSE_OWNER_TYPE_PLAYER = 2;

    private int id;
    private int resourceID;
    private String resourceName;
    private int ownerTypeId;
    private int ownerId;

    public ResourceTeeTime(){

        this.id = 0;
        this.resourceID = 0;
        this.resourceName = "";
        this.ownerTypeId = 0;
        this.ownerId = 0;

    }

    /**
     * id is set to 0 and then to the argument. resourceName is exactly the argument, which may be
     * null, unlike the no-argument constructor, which uses "".
     */
    public ResourceTeeTime(int id, String resourceName){

        this.id = 0;
        this.resourceID = 0;
        this.ownerTypeId = 0;
        this.ownerId = 0;

        this.id = id;
        this.resourceName = resourceName;


    }

    public int getId() {
        return id;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getOwnerTypeId() {
        return ownerTypeId;
    }

    public int getResourceID() {
        return resourceID;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerTypeId(int ownerTypeId) {
        this.ownerTypeId = ownerTypeId;
    }

    public void setResourceID(int resourceID) {
        this.resourceID = resourceID;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
}
