/*
 * Bean carrying a tee sheet block response: a course id, a freeze message, a login id and user
 * name, and the tee sheet date. Each accessor just stores or returns its field.
 */
package com.normevo.larchmont.dao.teetime;

/**
 * Response dto for blocking time of tee sheet
 */

public class TeeSheetBlockDTO {

    /**
     * courseId and loginId are Integer rather than int, so they can be null when no value was set;
     * unboxing a null one into an int throws NullPointerException.
     */
    private Integer courseId;
    private String freezeMessage;
    private Integer loginId;
    private String loginUserName;
    private String teeSheetDate;

    public Integer getCourseId() {
        return courseId;
    }

    public String getFreezeMessage() {
        return freezeMessage;
    }

    public Integer getLoginId() {
        return loginId;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public String getTeeSheetDate() {
        return teeSheetDate;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public void setFreezeMessage(String freezeMessage) {
        this.freezeMessage = freezeMessage;
    }

    public void setLoginId(Integer loginId) {
        this.loginId = loginId;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public void setTeeSheetDate(String teeSheetDate) {
        this.teeSheetDate = teeSheetDate;
    }
}
