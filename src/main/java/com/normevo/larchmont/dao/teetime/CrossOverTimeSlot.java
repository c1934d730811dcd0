/*
 * Both values have only getters and stay null until filled; typeOfTimeSlot is a free string, not a
 * fixed set.
 */
package com.normevo.larchmont.dao.teetime;

/**
 * The slot on the other course where a cross-over round continues.
 */
public class CrossOverTimeSlot {

    private String crossOverCourseName;

    public String getCrossOverCourseName() {
        return crossOverCourseName;
    }

    private String typeOfTimeSlot;

    public String getTypeOfTimeSlot() {
        return typeOfTimeSlot;
    }
}
