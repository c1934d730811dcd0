/*
 * Groups an Android LinearLayout with a TimeSlotTeeTime and a player index so the three can be
 * passed around as one object. The constructor takes all three values, and the setters can replace
 * each one later.
 */
package com.normevo.larchmont.dao.teetime;

import android.widget.LinearLayout;

public class TeeSheetStatusHolder {


    private TimeSlotTeeTime timeSlotTeeTime;
    private LinearLayout linearLayout;

    /**
     * Stored as given; nothing here checks it against the players held by timeSlotTeeTime.
     */
    private int playerIndex;

    public TeeSheetStatusHolder(LinearLayout linearLayout,TimeSlotTeeTime timeSlotTeeTime,int playerIndex){
        this.linearLayout = linearLayout;
        this.timeSlotTeeTime = timeSlotTeeTime;
        this.playerIndex = playerIndex;

    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public int getPlayerIndex() {
        return playerIndex;
    }

    public TimeSlotTeeTime getTimeSlotTeeTime() {
        return timeSlotTeeTime;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    public void setPlayerIndex(int playerIndex) {
        this.playerIndex = playerIndex;
    }

    public void setTimeSlotTeeTime(TimeSlotTeeTime timeSlotTeeTime) {
        this.timeSlotTeeTime = timeSlotTeeTime;
    }
}
