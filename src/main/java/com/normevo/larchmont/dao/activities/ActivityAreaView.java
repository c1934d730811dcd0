/*
 * Holds one activity area's slot list for a day, together with the header that names the day and
 * the advance-booking and restriction flags and messages the screen shows. markDirty lets a pushed
 * change flag the matching slots so the screen can treat them as changed. Only the area, the
 * advance-booking flag and the header have setters.
 */
package com.normevo.larchmont.dao.activities;

import com.normevo.larchmont.dao.teetime.PushedData;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;

import java.util.ArrayList;

/**
 * One area's slots for a day, with the booking rules the member meets there.
 */
public class ActivityAreaView {

    private ActivityArea activityArea;
    private ArrayList<ActivitySlot> activitySlots;
    private SheetRequestHeader sheetRequestHeader;
    private boolean advanceBookingRuleApplicable;
    private String advanceBookingStartTime;
    private String advanceBookingBlockMessage;
    private boolean restrictBookingTimeApplicable;
    private String sheetRulesMessage;

    public ActivityArea getActivityArea() {
        return activityArea;
    }

    public ArrayList<ActivitySlot> getActivitySlots() {
        return activitySlots;
    }

    public String getAdvanceBookingBlockMessage() {
        return advanceBookingBlockMessage;
    }

    public String getAdvanceBookingStartTime() {
        return advanceBookingStartTime;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public String getSheetRulesMessage() {
        return sheetRulesMessage;
    }

    public boolean isAdvanceBookingRuleApplicable() {
        return advanceBookingRuleApplicable;
    }

    public boolean isRestrictBookingTimeApplicable() {
        return restrictBookingTimeApplicable;
    }

    /**
     * Marks "dirty" the slot of this area that the pushed change names (area in courseId, the
     * day and the time).
     */
    public void markDirty(PushedData pushedData) {
        // Returns without changes unless the area, its id, the slot list and the header date are
        // all present, the area id matches the pushed course id, and the header date equals the
        // pushed date. A null pushedData throws here.
        if (activityArea == null || activitySlots == null || activityArea.getAreaId() == null
                || activityArea.getAreaId() != pushedData.getCourseId()
                || sheetRequestHeader == null || sheetRequestHeader.getDate() == null
                || !sheetRequestHeader.getDate().equals(pushedData.getDate())) {
            return;
        }
        for (ActivitySlot slot : activitySlots) {
            // Every slot whose start time equals the pushed time is flagged, so slots that share a
            // start time are all marked; a null pushed time marks nothing.
            if (pushedData.getTime() != null && pushedData.getTime().equals(slot.getStartTime())) {
                // Only the slot's availability changes; the slot stays in the list in its place.
                slot.setAvailability("dirty");
            }
        }
    }

    public void setActivityArea(ActivityArea activityArea) {
        this.activityArea = activityArea;
    }

    public void setAdvanceBookingRuleApplicable(boolean advanceBookingRuleApplicable) {
        this.advanceBookingRuleApplicable = advanceBookingRuleApplicable;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }
}
