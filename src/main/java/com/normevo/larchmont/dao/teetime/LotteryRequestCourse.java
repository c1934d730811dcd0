/*
 * Fixed by its constructor except the name, which setCourseName can replace; priority has no
 * getter here.
 */
package com.normevo.larchmont.dao.teetime;

/**
 * One course of a lottery request, with its order of preference.
 */
public class LotteryRequestCourse {

    private int courseId;
    private String courseName;
    /**
     * Given by the caller; nothing here checks that priorities are distinct or start at 1.
     */
    private int priority;

    public LotteryRequestCourse(int courseId, String courseName, int priority) {
        this.courseId = courseId;
        this.courseName = courseName;
        this.priority = priority;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
