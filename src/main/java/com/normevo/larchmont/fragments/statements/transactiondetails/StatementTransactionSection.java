/*
 * A section heading, null until set, plus its rows.
 */
package com.normevo.larchmont.fragments.statements.transactiondetails;

import java.util.ArrayList;

/**
 * A headed group of rows in a transaction's detail.
 */
public class StatementTransactionSection {
    private String sectionHeading;
    /**
     * Starts empty; rows are added through the live list the getter returns.
     */
    private ArrayList<StatementTransactionSectionRow> statementTransactionSectionRows = new ArrayList<>();

    public String getSectionHeading() {
        return sectionHeading;
    }

    public void setSectionHeading(String sectionHeading) {
        this.sectionHeading = sectionHeading;
    }

    public ArrayList<StatementTransactionSectionRow> getStatementTransactionSectionRows() {
        return statementTransactionSectionRows;
    }
}
