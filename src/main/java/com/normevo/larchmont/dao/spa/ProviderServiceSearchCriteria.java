/*
 * Search parameters for finding spa providers or services: member, provider, service and activity
 * ids, plus a schedule date and a time held as strings. All fields are boxed or strings, so any
 * left unset stay null rather than zero.
 */
package com.normevo.larchmont.dao.spa;

public class ProviderServiceSearchCriteria {
    private Integer memberId;
    private Integer providerId;
    private String scheduleDate;
    /**
     * Intended to hold one of the SEARCH_BY constants below, but setSearchBy stores any Integer
     * without checking it.
     */
    private Integer searchBy;
    private Integer serviceId;
    private Integer spaActivityId;
    private String time;
    /**
     * The modes are 1 for service, 2 for provider and 3 for both.
     */
    public static final int SEARCH_BY_SERVICE = 1;
    public static final int SEARCH_BY_PROVIDER = 2;
    public static final int SEARCH_BY_BOTH = 3;

    public Integer getMemberId() {
        return memberId;
    }

    public Integer getProviderId() {
        return providerId;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public Integer getSearchBy() {
        return searchBy;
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

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public void setProviderId(Integer providerId) {
        this.providerId = providerId;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public void setSearchBy(Integer searchBy) {
        this.searchBy = searchBy;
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
}
