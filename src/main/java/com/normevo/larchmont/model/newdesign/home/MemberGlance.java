/*
 * Pairs a glance type with its place in the member's order, with a copy constructor that copies
 * the type as well.
 */
package com.normevo.larchmont.model.newdesign.home;

/**
 * A glance the member can show on the home screen, with its place in the member's order.
 */
public class MemberGlance {
    private AppGlanceType appGlanceType;
    private int glanceOrder;

    public MemberGlance() {
    }

    /**
     * Copies the glance type too, so moving the copy between lists leaves the original as it was.
     */
    public MemberGlance(MemberGlance other) {
        // A null type stays null, so copying a glance without a type does not throw.
        this.appGlanceType = other.appGlanceType != null ? new AppGlanceType(other.appGlanceType) : null;
        this.glanceOrder = other.glanceOrder;
    }

    public AppGlanceType getAppGlanceType() {
        return appGlanceType;
    }

    /**
     * The order has a setter but no getter here; the type itself is changed through
     * getAppGlanceType().setType.
     */
    public void setGlanceOrder(int glanceOrder) {
        this.glanceOrder = glanceOrder;
    }
}
