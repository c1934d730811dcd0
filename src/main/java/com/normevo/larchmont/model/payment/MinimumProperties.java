/*
 * Holds the server's flags for which parts of the member minimums the recent statement shows.
 */
package com.normevo.larchmont.model.payment;

/**
 * Which fields of the member minimums the recent statement shows.
 */
public class MinimumProperties {
    /**
     * One flag for the panel as a whole and one for each field; every flag is a primitive boolean,
     * so any the server leaves out reads false and that part stays hidden.
     */
    private boolean showMemberMinimumPanel;
    private boolean showMinimumName;
    private boolean showMinimumType;
    private boolean showMinimumStartPeriod;
    private boolean showMinimumEndPeriod;
    private boolean showSpentMinimumAmount;
    private boolean showUnspentMinimumAmount;
    private boolean showTotalMinimumAmount;

    public boolean isShowMemberMinimumPanel() {
        return showMemberMinimumPanel;
    }

    public boolean isShowMinimumName() {
        return showMinimumName;
    }

    public boolean isShowMinimumType() {
        return showMinimumType;
    }

    public boolean isShowMinimumStartPeriod() {
        return showMinimumStartPeriod;
    }

    public boolean isShowMinimumEndPeriod() {
        return showMinimumEndPeriod;
    }

    public boolean isShowSpentMinimumAmount() {
        return showSpentMinimumAmount;
    }

    public boolean isShowUnspentMinimumAmount() {
        return showUnspentMinimumAmount;
    }

    public boolean isShowTotalMinimumAmount() {
        return showTotalMinimumAmount;
    }
}
