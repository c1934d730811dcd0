/*
 * A read-only row model in which each time is paired with its flag, time1 with time1Selected and
 * so on. Nothing in this class keeps at most one flag true. Unset times are null and unset flags
 * are false.
 */
package com.normevo.larchmont.dao.dining.model;

/**
 * One dining location with up to three open times shown side by side, and which of them is picked.
 */
public class UnReservedDiningLocal {

    private String locationName;
    private String time1;
    private String time2;
    private String time3;
    private boolean time1Selected;
    private boolean time2Selected;
    private boolean time3Selected;

    public String getLocationName() {
        return locationName;
    }

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }

    public String getTime3() {
        return time3;
    }

    public boolean isTime1Selected() {
        return time1Selected;
    }

    public boolean isTime2Selected() {
        return time2Selected;
    }

    public boolean isTime3Selected() {
        return time3Selected;
    }
}
