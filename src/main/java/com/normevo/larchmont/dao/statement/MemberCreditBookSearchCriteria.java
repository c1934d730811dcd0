/*
 * Write-only search filter that is filled through setters.
 */
package com.normevo.larchmont.dao.statement;

/**
 * Which credit books to load: the member's, optionally with the dependants', issued from a date.
 */
public class MemberCreditBookSearchCriteria {
    private int memberId;
    /**
     * Stays false until it is set, while issueDate and details stay null, so only the fields a
     * caller sets carry values.
     */
    private boolean includeDependentsBooks;
    /**
     * Kept as a string in whatever format the caller passes; nothing here parses it.
     */
    private String issueDate;
    private String details;

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setIncludeDependentsBooks(boolean includeDependentsBooks) {
        this.includeDependentsBooks = includeDependentsBooks;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
