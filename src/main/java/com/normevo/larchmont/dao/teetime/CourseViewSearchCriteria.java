/*
 * Built empty and filled by setters: courseId stays 0 and date null until set, and nothing checks
 * the date's format.
 */
package com.normevo.larchmont.dao.teetime;

/**
 * Asks for the tee sheet of one course on one date.
 */
public class CourseViewSearchCriteria {

    private int courseId;
    private String date;

    public int getCourseId() {
        return courseId;
    }

    public String getDate() {
        return date;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
