/*
 * Search parameters for spa time slots: member, provider, service and activity ids, a schedule
 * date, and times held as strings. Every field starts null, and the setters store values
 * unchanged. Nothing checks the date or time formats or that fromTime precedes toTime.
 */
package com.normevo.larchmont.dao.spa;

public class SlotSearchCriteria {
    private Integer memberId;
    private Integer providerId;
    private String scheduleDate;
    private Integer serviceId;
    /**
     * time is stored separately from the fromTime/toTime range, and nothing keeps the two
     * consistent.
     */
    private String time;
    private String fromTime;
    private String toTime;
    private Integer spaActivityId;

    public String getFromTime() {
        return fromTime;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public Integer getProviderId() {
        return providerId;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public Integer getSpaActivityId() {
        return spaActivityId;
    }

    public String getTime() {
        return time;
    }

    public String getToTime() {
        return toTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public void setProviderId(Integer providerId) {
        this.providerId = providerId;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public void setSpaActivityId(Integer spaActivityId) {
        this.spaActivityId = spaActivityId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

}
