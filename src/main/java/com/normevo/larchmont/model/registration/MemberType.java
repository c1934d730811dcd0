/*
 * Carries the attributes of one member type as plain mutable properties: numeric ids for the type
 * and its home site, a name and a description, integer codes for reciprocal, status and type, and
 * a member charge flag. There is no validation and no derived value; each setter stores its
 * argument as given and each getter returns it.
 */
package com.normevo.larchmont.model.registration;

public class MemberType {
    private String description;
    private int homeSiteId;
    private int memberTypeId;
    private String memberTypeName;
    private int reciprocal;
    private int status;
    private int type;
    /**
     * Unlike the int fields, which start at 0, this starts as false until setAllowMemberCharge is
     * called.
     */
    private boolean allowMemberCharge;


    public String getDescription() {
        return description;
    }

    public int getHomeSiteId() {
        return homeSiteId;
    }

    public int getMemberTypeId() {
        return memberTypeId;
    }

    public String getMemberTypeName() {
        return memberTypeName;
    }

    public int getReciprocal() {
        return reciprocal;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public boolean isAllowMemberCharge() {
        return allowMemberCharge;
    }

    public void setAllowMemberCharge(boolean allowMemberCharge) {
        this.allowMemberCharge = allowMemberCharge;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHomeSiteId(int homeSiteId) {
        this.homeSiteId = homeSiteId;
    }

    public void setMemberTypeId(int memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public void setMemberTypeName(String memberTypeName) {
        this.memberTypeName = memberTypeName;
    }

    public void setReciprocal(int reciprocal) {
        this.reciprocal = reciprocal;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
