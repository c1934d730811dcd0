/*
 * Holds course settings as received, with only two values changeable in code: holes, through
 * setHoles, and selected, a flag a picker can set. Everything else has only a getter and stays as
 * it was filled.
 */
package com.normevo.larchmont.dao.teetime;

/**
 * A golf course of the club as the tee time service sends it.
 */
public class Course {

    private int courseId;
    private String courseName;
    private int companyId;
    private int siteId;
    /**
     * May be changed by setHoles, so after such a call it differs from the value the course
     * arrived with.
     */
    private int holes;
    private int defaultNoOfPlayers;
    private String defaultResource;
    private boolean resourceMandatory;
    private int maxParticipantsPerSlot;
    /**
     * An int rather than a boolean; it is passed on as received and not interpreted here.
     */
    private int vaccinationRequired;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected;

    public int getCompanyId() {
        return companyId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getDefaultNoOfPlayers() {
        return defaultNoOfPlayers;
    }

    public String getDefaultResource() {
        return defaultResource;
    }

    public int getHoles() {
        return holes;
    }

    public int getMaxParticipantsPerSlot() {
        return maxParticipantsPerSlot;
    }

    public int getSiteId() {
        return siteId;
    }

    public int getVaccinationRequired() {
        return vaccinationRequired;
    }

    public boolean isResourceMandatory() {
        return resourceMandatory;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setHoles(int holes) {
        this.holes = holes;
    }
}
