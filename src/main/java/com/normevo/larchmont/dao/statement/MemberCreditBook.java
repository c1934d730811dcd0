/*
 * Read-only record of one member's credit book, with the issue date kept as a string and the
 * amounts as doubles.
 */
package com.normevo.larchmont.dao.statement;

/**
 * A credit book issued to a member: what was issued, used and is left.
 */
public class MemberCreditBook {
    private int memberId;
    private String memberName;
    private String bookName;
    private String issueDate;
    private double issueAmount;
    private double usedAmount;
    /**
     * Stored as given, not derived from issueAmount minus usedAmount, and nothing here checks that
     * it equals that difference.
     */
    private double remaining;

    public int getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getBookName() {
        return bookName;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public double getIssueAmount() {
        return issueAmount;
    }

    public double getUsedAmount() {
        return usedAmount;
    }

    public double getRemaining() {
        return remaining;
    }
}
