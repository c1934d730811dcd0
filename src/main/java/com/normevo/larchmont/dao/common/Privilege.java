/*
 * Plain holder pairing a privilege id with a privilege value; both ints start at 0 until set, and
 * the getters and setters neither check nor convert them.
 */
package com.normevo.larchmont.dao.common;

/**
 * An Object class for Privilege.
 */
public class Privilege {

    private int privilegeId=0;

    private int privilegeValue=0;


    public int getPrivilegeId() {
        return privilegeId;
    }

    public int getPrivilegeValue() {
        return privilegeValue;
    }

    public void setPrivilegeId(int privilegeId) {
        this.privilegeId = privilegeId;
    }

    public void setPrivilegeValue(int privilegeValue) {
        this.privilegeValue = privilegeValue;
    }
}
