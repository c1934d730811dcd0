/*
 * Extends Player with the full Member, the resource picked for that player and three flags for
 * what the row allows. The constructor derives the Player id and name from the member, so both
 * start in step.
 */
package com.normevo.larchmont.dao.activities;

import com.normevo.larchmont.coredata.Member;

/**
 * One player of an activity reservation: the member (or dependant) it stands for, the resource
 * chosen for them and what the screen lets the viewer do with the row.
 */
public class PlayerActivity extends Player {

    private Member member;
    private ActivityResource resource;
    /**
     * All three flags start true, so a row allows deleting, changing its resource and tapping its
     * name until a setter turns that off.
     */
    private boolean deletable = true;
    private boolean editableResource = true;
    private boolean nameClickAble = true;

    public PlayerActivity(Member member) {
        // member must not be null. The name is the first and last name joined by one space, so a
        // missing part shows as the text null.
        super(member.getMemberId(), member.getFirstName() + " " + member.getLastName());
        this.member = member;
    }

    public Member getMember() {
        return member;
    }

    public ActivityResource getResource() {
        return resource;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public boolean isEditableResource() {
        return editableResource;
    }

    public boolean isNameClickAble() {
        return nameClickAble;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setEditableResource(boolean editableResource) {
        this.editableResource = editableResource;
    }

    public void setNameClickAble(boolean nameClickAble) {
        this.nameClickAble = nameClickAble;
    }

    public void setResource(ActivityResource resource) {
        this.resource = resource;
    }
}
