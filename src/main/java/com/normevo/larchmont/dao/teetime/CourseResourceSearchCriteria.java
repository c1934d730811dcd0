/*
 * Holds a course id and date fixed by the constructor and only read back; the date is a plain
 * string that nothing here checks.
 */
package com.normevo.larchmont.dao.teetime;

/**
 * Asks for the resources (carts, caddies, ...) of one course on one date.
 */
public class CourseResourceSearchCriteria {

    private int courseId;
    private String date;

    public CourseResourceSearchCriteria(int courseId, String date) {
        this.courseId = courseId;
        this.date = date;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getDate() {
        return date;
    }
}
