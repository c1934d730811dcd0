/*
 * Groups one trainer with that trainer's slot list and the sheet header that came with them. Only
 * the header can be replaced. The trainer and the slots have getters only, and the list returned
 * is the field itself, so editing it changes this view.
 */
package com.normevo.larchmont.dao.activities;

import com.normevo.larchmont.dao.teetime.SheetRequestHeader;

import java.util.ArrayList;

/**
 * One trainer's slots for a day.
 */
public class ActivityTrainerView {

    private Trainer activityTrainer;
    private ArrayList<ActivitySlot> activitySlots;
    private SheetRequestHeader sheetRequestHeader;

    public ArrayList<ActivitySlot> getActivitySlots() {
        return activitySlots;
    }

    public Trainer getActivityTrainer() {
        return activityTrainer;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }
}
