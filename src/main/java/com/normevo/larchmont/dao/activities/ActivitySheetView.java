/*
 * Holds one day's activity sheet and lets pushed changes flag its slots for reloading. Readers use
 * the getters. The only writes are setDate and markDirty. markDirty matches pushed data against
 * the date held here, so that date must be in the same text form the pushed data uses.
 */
package com.normevo.larchmont.dao.activities;

import com.normevo.larchmont.dao.teetime.PushedData;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A day's sheet of an activity: its areas (in the activity), the time intervals and the slots by
 * "areaId_time" (or "trainerId_time").
 */
public class ActivitySheetView {

    private Activity activity;
    private String date;
    private SheetRequestHeader sheetRequestHeader;
    private ArrayList<String> timeIntervals;
    /**
     * Keyed by "<id>_<time>". markDirty builds the same key from a pushed course id and time:
     * course 12 at "08:00" looks up "12_08:00".
     */
    private HashMap<String, ActivitySlot> slotsMap;

    public Activity getActivity() {
        return activity;
    }

    public String getDate() {
        return date;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public HashMap<String, ActivitySlot> getSlotsMap() {
        return slotsMap;
    }

    public ArrayList<String> getTimeIntervals() {
        return timeIntervals;
    }

    /**
     * Marks "dirty" the slots the pushed changes name (area in courseId, the day and the time), so
     * the sheet knows to reload them.
     */
    public void markDirty(ArrayList<PushedData> pushedDatas) {
        // pushedDatas must not be null. An empty list changes nothing.
        for (PushedData pushedData : pushedDatas) {
            // The dates are compared as exact text, so the same day written in another format
            // never matches. A sheet with no date or no map ignores every push.
            if (date == null || !date.equals(pushedData.getDate()) || slotsMap == null) {
                continue;
            }
            // A key with no slot returns null and is skipped, so pushes for areas or times not on
            // this sheet are ignored.
            ActivitySlot slot = slotsMap.get(pushedData.getCourseId() + "_" + pushedData.getTime());
            if (slot != null) {
                // Only the availability text is overwritten; the slot's times and reservation stay
                // as they were. A second push for the same key just sets it again.
                slot.setAvailability("dirty");
            }
        }
    }

    public void setDate(String date) {
        this.date = date;
    }
}
