/*
 * Carries the home screen's glance view in one reply: the glances with their figures, the glances
 * the member may choose, the greeting with its id and the badge flags and count.
 */
package com.normevo.larchmont.model.newdesign.home;

import java.util.ArrayList;

/**
 * The home screen's glance view: the member's glances with their figures, every glance the member
 * may choose, the greeting and the badges.
 */
public class GlanceResponse {
    private ArrayList<Glance> glances;
    private ArrayList<MemberGlance> memberGlances;
    private String greetingMsg;
    /**
     * Compared with GreetingType values to decide how greetingMsg is shown.
     */
    private int greetingMsgId;
    private int notificationCount;
    private boolean openChecksEnabled;
    private boolean unpaidCheckExist;

    /**
     * The greeting id that means greetingMsg is shown as it is; any other id shows the default
     * welcome.
     */
    public enum GreetingType {
        /**
         * The only constant; compare greetingMsgId with GREETING.getValue(), which is 1, so an id
         * of 0 or 2 means the default welcome.
         */
        GREETING(1);

        private final int value;

        GreetingType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public ArrayList<Glance> getGlances() {
        return glances;
    }

    public ArrayList<MemberGlance> getMemberGlances() {
        return memberGlances;
    }

    public String getGreetingMsg() {
        return greetingMsg;
    }

    public int getGreetingMsgId() {
        return greetingMsgId;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public boolean isOpenChecksEnabled() {
        return openChecksEnabled;
    }

    public boolean isUnpaidCheckExist() {
        return unpaidCheckExist;
    }
}
