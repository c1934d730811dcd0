/*
 * Mutable description of one concierge request type, as delivered by getRequestTypes. It carries
 * site and company ids, creator and updater fields with their dates, and three boolean flags. It
 * has only the implicit no-argument constructor, so numbers start at zero, flags at false and
 * strings at null until they are set.
 */
package com.normevo.larchmont.dao.conciergerequests;

public class RequestType {

    private int companyId;
    private int createdBy;
    private long createdDate;
    private String description;
    /**
     * The boolean fields keep an "is" prefix. Their getters are named isShowOnMemberPortal and so
     * on, while their setters drop the prefix; for example, setShowOnMemberPortal(true) sets this
     * field.
     */
    private boolean isShowOnMemberPortal;
    private boolean isUsedForLetter;
    private boolean isUsedForWorkOrder;
    private String name;
    /**
     * Reads as zero when it has never been set, because no constructor assigns it.
     */
    private int requestTypeId;
    private int siteId;
    private int statusId;
    private int updatedBy;
    private long updatedDate;

    public int getCompanyId() {
        return companyId;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public int getRequestTypeId() {
        return requestTypeId;
    }

    public int getSiteId() {
        return siteId;
    }

    public int getStatusId() {
        return statusId;
    }

    public int getUpdatedBy() {
        return updatedBy;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public boolean isShowOnMemberPortal() {
        return isShowOnMemberPortal;
    }

    public boolean isUsedForLetter() {
        return isUsedForLetter;
    }

    public boolean isUsedForWorkOrder() {
        return isUsedForWorkOrder;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequestTypeId(int requestTypeId) {
        this.requestTypeId = requestTypeId;
    }

    /**
     * Assigns the field without "this." That works because the parameter name lacks the "is"
     * prefix and so does not shadow the field.
     */
    public void setShowOnMemberPortal(boolean showOnMemberPortal) {
        isShowOnMemberPortal = showOnMemberPortal;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setUpdatedBy(int updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setUsedForLetter(boolean usedForLetter) {
        isUsedForLetter = usedForLetter;
    }

    public void setUsedForWorkOrder(boolean usedForWorkOrder) {
        isUsedForWorkOrder = usedForWorkOrder;
    }
}
