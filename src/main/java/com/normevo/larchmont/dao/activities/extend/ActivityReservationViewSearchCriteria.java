/*
 * Collects what WebServices.getActivityReservationView needs about the chosen slot and, when a
 * reservation is edited, its earlier area and start. Every field has a setter, but only activity,
 * area, trainer, reservation, day, start, end and fromSheet can be read back. The earlier values,
 * type, site, company, trainer span, sheet name and header are write-only.
 */
package com.normevo.larchmont.dao.activities.extend;

import com.normevo.larchmont.dao.teetime.SheetRequestHeader;

/**
 * What the reservation screen asks for: the slot chosen on the sheet (area or trainer, day, span), the reservation being edited and where it was before.
 */
public class ActivityReservationViewSearchCriteria {

    /**
     * Boxed and null until set, while the other ids are ints that read 0 when skipped, so check
     * getActivityId for null before unboxing it.
     */
    private Integer activityId;
    private int areaId;
    /**
     * Set together with previousStartTime to give the earlier area and start. Both stay 0 and null
     * unless set.
     */
    private int previousAreaId;
    private int trainerId;
    private int reservationId;
    private int reservationTypeId;
    private int siteId;
    private int companyId;
    private String forDate;
    private String startTime;
    private String endTime;
    private String previousStartTime;
    /**
     * These match AvailableTime's trainerStartTime and trainerEndTime, so a chosen available
     * time's three values fit the three matching setters here.
     */
    private String trainerStartTime;
    private String trainerEndTime;
    /**
     * fromSheet and fromSheetName are set separately and nothing here keeps them consistent, so a
     * true flag with a null name is accepted.
     */
    private boolean fromSheet;
    private String fromSheetName;
    private SheetRequestHeader sheetRequestHeader;

    public Integer getActivityId() {
        return activityId;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getForDate() {
        return forDate;
    }

    public int getReservationId() {
        return reservationId;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTrainerId() {
        return trainerId;
    }

    public boolean isFromSheet() {
        return fromSheet;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setForDate(String forDate) {
        this.forDate = forDate;
    }

    public void setFromSheet(boolean fromSheet) {
        this.fromSheet = fromSheet;
    }

    public void setFromSheetName(String fromSheetName) {
        this.fromSheetName = fromSheetName;
    }

    public void setPreviousAreaId(int previousAreaId) {
        this.previousAreaId = previousAreaId;
    }

    public void setPreviousStartTime(String previousStartTime) {
        this.previousStartTime = previousStartTime;
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
    }

    public void setReservationTypeId(int reservationTypeId) {
        this.reservationTypeId = reservationTypeId;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTrainerEndTime(String trainerEndTime) {
        this.trainerEndTime = trainerEndTime;
    }

    public void setTrainerId(int trainerId) {
        this.trainerId = trainerId;
    }

    public void setTrainerStartTime(String trainerStartTime) {
        this.trainerStartTime = trainerStartTime;
    }
}
