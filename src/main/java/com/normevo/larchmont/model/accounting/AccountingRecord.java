/*
 * Gives every kind of statement record one way to build its detail: a subclass supplies only the
 * title, and this class turns the shared fields into a StatementTransactionDetailView. The
 * two-argument interface method ignores the transaction it is given and delegates to the
 * one-argument form, so a record's detail comes from its own fields alone.
 */
package com.normevo.larchmont.model.accounting;

import com.normevo.larchmont.dao.statement.StatementTransaction;
import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionSection;
import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionSectionRow;
import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionViewable;
import com.normevo.larchmont.utils.BasePreferenceHelper;

import java.util.ArrayList;

/**
 * The record behind a statement transaction (a check, a charge, an adjustment, ...): what it is,
 * when, its items and its total. Its detail view: the summary (description, date, total) and a
 * section with one row per item.
 */
public abstract class AccountingRecord implements StatementTransactionViewable {
    private String description;
    private String date;
    private double amount;
    private ArrayList<Item> items;

    /** The title of this kind of record's detail. */
    protected abstract String getDetailTitle();

    /**
     * Builds a new view on every call, so repeated calls never stack rows on an earlier result.
     */
    public StatementTransactionDetailView getStatementTransactionDetailView(BasePreferenceHelper basePreferenceHelper) {
        StatementTransactionDetailView view = new StatementTransactionDetailView(getDetailTitle());
        // The summary row takes the record total with a last argument of 1, while the item rows
        // below pass 2, so the two kinds of row differ in that argument.
        view.getSummary().add(new StatementTransactionSectionRow(description, date, amount, 1));
        // A null item list and an empty one are treated alike: no section is added, and the view
        // shows only its summary.
        if (items != null && !items.isEmpty()) {
            StatementTransactionSection section = new StatementTransactionSection();
            // The section heading repeats the record's description, the same text as the summary
            // row.
            section.setSectionHeading(description);
            for (Item item : items) {
                // Item rows carry no date and keep each item's own name, amount and quantity, in
                // list order.
                section.getStatementTransactionSectionRows().add(
                        new StatementTransactionSectionRow(item.name, null, item.amount, item.quantity, 2));
            }
            view.getStatementTransactionSections().add(section);
        }
        return view;
    }

    @Override
    public StatementTransactionDetailView getStatementTransactionDetailView(StatementTransaction statementTransaction,
                                                                            BasePreferenceHelper basePreferenceHelper) {
        return getStatementTransactionDetailView(basePreferenceHelper);
    }

    /** One item of the record. */
    public static class Item {
        /**
         * These fields are private and have no accessors, so only the enclosing class's view
         * builder reads them.
         */
        private String name;
        private Integer quantity;
        private double amount;
    }
}
