/*
 * Mutable row for the credit book list; every field is set one by one through its setter, and the
 * amounts are plain doubles.
 */
package com.normevo.larchmont.dao.statement;

/**
 * One row of the credit book list: a heading (the member) or a book with its amounts.
 */
public class CreditBook {
    private int type;
    private String bookName;
    private double issueAmount;
    private double usedAmount;
    /**
     * remaining is stored, not computed here from issueAmount and usedAmount, so whoever fills a
     * row sets each of the three; for a heading row the amounts stay 0 unless they are set.
     */
    private double remaining;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public double getIssueAmount() {
        return issueAmount;
    }

    public void setIssueAmount(double issueAmount) {
        this.issueAmount = issueAmount;
    }

    public double getUsedAmount() {
        return usedAmount;
    }

    public void setUsedAmount(double usedAmount) {
        this.usedAmount = usedAmount;
    }

    public double getRemaining() {
        return remaining;
    }

    public void setRemaining(double remaining) {
        this.remaining = remaining;
    }
}
