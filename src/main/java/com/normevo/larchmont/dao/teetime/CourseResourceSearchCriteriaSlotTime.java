/*
 * Built empty and filled by setters, so each field keeps its default, 0 or null, until set.
 * slotType can be set but has no getter here.
 */
package com.normevo.larchmont.dao.teetime;

/**
 * Course, date and slot time of a caddie check.
 */
public class CourseResourceSearchCriteriaSlotTime {

    private int courseId;
    private String date;
    private String slotTime;
    /**
     * Stays 0 unless setSlotType is called.
     */
    private int slotType;

    public int getCourseId() {
        return courseId;
    }

    public String getDate() {
        return date;
    }

    public String getSlotTime() {
        return slotTime;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSlotTime(String slotTime) {
        this.slotTime = slotTime;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }
}
