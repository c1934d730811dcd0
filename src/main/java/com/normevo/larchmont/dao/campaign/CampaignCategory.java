/*
 * Carries one subscription row. Only status has a setter, so toggling a subscription changes just
 * that field, while the id, name, address and type stay as they were loaded.
 */
package com.normevo.larchmont.dao.campaign;

/**
 * One campaign subscription of the member: a category (categoryId 0 is the "all" switch of its
 * emailType) under a category name, the address it goes to, and status 1 subscribed, 0 not.
 */
public class CampaignCategory {
    private int categoryId;
    private String categoryName;
    private String emailAddress;
    private String emailType;
    /**
     * An int rather than a boolean; the class comment gives a meaning only to 1 and 0, so a toggle
     * is expected to write one of those two values.
     */
    private int status;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getEmailType() {
        return emailType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
