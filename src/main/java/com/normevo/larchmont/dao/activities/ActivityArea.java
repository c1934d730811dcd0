/*
 * ActivityArea holds one area's id and name and its booking settings. The no-argument constructor
 * fills in values for an "Any Location" entry.
 */
package com.normevo.larchmont.dao.activities;

public class ActivityArea {

    private Integer areaId;
    private String areaName;
    private Integer defaultNoOfPlayers;
    private Integer advanceBookingDays;
    private Integer changeOverTime;

    /**
     * The defaults are id 0, name "Any Location", 0 players, 1 day of advance booking and 0
     * change-over time, and decoding or the setters overwrite them.
     */
    public ActivityArea() {
        areaId = 0;
        areaName = "Any Location";
        defaultNoOfPlayers = 0;
        advanceBookingDays = 1;
        changeOverTime = 0;
    }

    /**
     * This returns int from an Integer field, so storing null through setAdvanceBookingDays makes
     * this call throw NullPointerException.
     */
    public int getAdvanceBookingDays() {
        return advanceBookingDays;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public Integer getChangeOverTime() {
        return changeOverTime;
    }

    public Integer getDefaultNoOfPlayers() {
        return defaultNoOfPlayers;
    }

    public void setAdvanceBookingDays(Integer advanceBookingDays) {
        this.advanceBookingDays = advanceBookingDays;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setChangeOverTime(Integer changeOverTime) {
        this.changeOverTime = changeOverTime;
    }

    public void setDefaultNoOfPlayers(Integer defaultNoOfPlayers) {
        this.defaultNoOfPlayers = defaultNoOfPlayers;
    }


}
