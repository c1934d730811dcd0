/*
 * Holds what a StatementTransactionViewable builds for one transaction: a mutable title plus a
 * summary list and a section list.
 */
package com.normevo.larchmont.fragments.statements.transactiondetails;

import java.util.ArrayList;

/**
 * The detail of one statement transaction: a title, summary rows and sections of rows.
 */
public class StatementTransactionDetailView {
    private String title;
    /**
     * Both lists start empty and have no setters. The getters return the live fields, so callers
     * fill the detail by adding to those lists.
     */
    private ArrayList<StatementTransactionSectionRow> summary = new ArrayList<>();
    private ArrayList<StatementTransactionSection> statementTransactionSections = new ArrayList<>();

    public StatementTransactionDetailView(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<StatementTransactionSectionRow> getSummary() {
        return summary;
    }

    public ArrayList<StatementTransactionSection> getStatementTransactionSections() {
        return statementTransactionSections;
    }
}
