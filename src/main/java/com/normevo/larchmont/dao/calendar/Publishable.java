/*
 * One calendar item as a mutable bean, and CalendarPublishable holds a list of these per date.
 * Dates and times are plain strings. referenceType can be compared with the two type constants,
 * and the section flag is changed only through setSection.
 */
package com.normevo.larchmont.dao.calendar;

import com.normevo.larchmont.model.image.ImageInfoNS;

public class Publishable {
    /**
     * The type constants are boxed Integers, so compare them with referenceType using equals. ==
     * on two Integer objects compares references, not values.
     */
    public static final Integer TYPE_EVENT=1;
    public static final Integer TYPE_RESERVATION=2;
    /**
     * Stored as a primitive boolean but exposed as Boolean, so the getter autoboxes. Passing null
     * to setAllDayEventType throws NullPointerException on unboxing.
     */
    private boolean allDayEventType;
    private String date;
    private String endTime;
    private Integer moduleId;
    private ImageInfoNS picture;
    /**
     * A URL string kept alongside the picture object, and nothing here derives one from the other.
     */
    private String pictureURL;
    private Integer referenceId;
    private Integer referenceType;
    /**
     * Starts false, and the explicit initializer matches Java's default.
     */
    private boolean section=false;
    private String startTime;
    private String title;

    public Boolean getAllDayEventType() {
        return allDayEventType;
    }

    public String getDate() {
        return date;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getModuleId() {
        return moduleId;
    }

    public ImageInfoNS getPicture() {
        return picture;
    }

    public String getPictureURL() {
        return pictureURL;
    }

    public Integer getReferenceId() {
        return referenceId;
    }

    public Integer getReferenceType() {
        return referenceType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setAllDayEventType(Boolean allDayEventType) {
        this.allDayEventType = allDayEventType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public void setPicture(ImageInfoNS picture) {
        this.picture = picture;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    public void setReferenceId(Integer referenceId) {
        this.referenceId = referenceId;
    }

    public void setReferenceType(Integer referenceType) {
        this.referenceType = referenceType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSection() {
        return section;
    }

    public void setSection(boolean section) {
        this.section = section;
    }
}
