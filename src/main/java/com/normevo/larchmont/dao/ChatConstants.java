/*
 * Names the lists the buddies screen can switch between; callers pick one by enum constant.
 */
package com.normevo.larchmont.dao;

/**
 * Chat constants: which list the buddies screen shows.
 */
public abstract class ChatConstants {

    public enum BUDDY_OPTION {
        BUDDY, BLOCKED, GROUPS, INVITATIONS, GROUP_INVITATIONS
    }
}
