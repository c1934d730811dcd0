/*
 * Holds one sheet time with its list of tees, plus display state the sheet list sets. The display
 * state covers position, long-tap, lottery marker and cell type. The copy constructor copies
 * scalar fields but shares the tees list. Edits to a tee made through a copy also appear in the
 * original slot, while changing a copy's position does not.
 */
package com.normevo.larchmont.dao.teetime;

import com.normevo.larchmont.fragments.teetime.TeeSheetInfoFragment;
import java.util.ArrayList;

/**
 * One time of a course's tee sheet with its tees (one TeeSlot per starting tee).
 */
public class TimeSlotTeeTime {

    private String time;
    private ArrayList<TeeSlot> tees;
    /**
     * Tee-off type is a bare int. Its values are interpreted elsewhere, and 0 is also the default.
     */
    private int teeOffType;
    private boolean hideTees;
    private boolean longTapEnabled;
    private boolean newLotteryReservation;
    private int position;
    private int playerPosition;

    public TimeSlotTeeTime() {
        // The list starts empty, not null, for slots built in code. Slots filled reflectively get
        // whatever list arrived.
        tees = new ArrayList<>();
    }

    /**
     * A copy that shares the tees of the given slot.
     */
    public TimeSlotTeeTime(TimeSlotTeeTime timeSlotTeeTime) {
        this.time = timeSlotTeeTime.time;
        // Only the reference is copied. Adding a TeeSlot through either object changes both.
        this.tees = timeSlotTeeTime.tees;
        this.teeOffType = timeSlotTeeTime.teeOffType;
        this.hideTees = timeSlotTeeTime.hideTees;
        this.longTapEnabled = timeSlotTeeTime.longTapEnabled;
        this.newLotteryReservation = timeSlotTeeTime.newLotteryReservation;
        // Position is copied by value, so setPosition on the copy leaves the original unchanged.
        this.position = timeSlotTeeTime.position;
        // cellType is not copied, so a copy starts with a null cell type until the sheet list sets
        // it.
        this.playerPosition = timeSlotTeeTime.playerPosition;
    }

    public boolean isHideTees() {
        return hideTees;
    }

    public boolean isLongTapEnabled() {
        return longTapEnabled;
    }

    public void setLongTapEnabled(boolean longTapEnabled) {
        this.longTapEnabled = longTapEnabled;
    }

    public boolean isNewLotteryReservation() {
        return newLotteryReservation;
    }

    public int getPosition() {
        return position;
    }

    public void setNewLotteryReservation(boolean newLotteryReservation) {
        this.newLotteryReservation = newLotteryReservation;
    }

    public void setPlayerPosition(int playerPosition) {
        this.playerPosition = playerPosition;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTeeOffType() {
        return teeOffType;
    }

    public ArrayList<TeeSlot> getTees() {
        return tees;
    }

    public String getTime() {
        return time;
    }

    /** How the sheet draws this time (set by the sheet's list, not sent by the server). */
    private transient TeeSheetInfoFragment.TeeSheetCellType cellType;

    /**
     * Since the field is transient, Gson skips it. It is null on a freshly deserialized slot until
     * setCellType is called.
     */
    public TeeSheetInfoFragment.TeeSheetCellType getCellType() {
        return cellType;
    }

    public void setCellType(TeeSheetInfoFragment.TeeSheetCellType cellType) {
        this.cellType = cellType;
    }
}
