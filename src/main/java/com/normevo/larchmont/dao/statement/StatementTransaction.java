/*
 * Carries one statement line as data plus the row settings the screens add, and builds the detail
 * view opened for a line. Date, type, sub type, reference id and amount have only getters, so once
 * filled they cannot be changed through this class. The total, the three descriptions, the row
 * display type and the statement properties can be set in code.
 */
package com.normevo.larchmont.dao.statement;

import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionSectionRow;
import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionViewable;
import com.normevo.larchmont.model.payment.StatementProperties;
import com.normevo.larchmont.utils.BasePreferenceHelper;

/**
 * One line of a statement. A transaction line names what it stands for (transaction type and sub
 * type, and the id of its record); the screens add their own header and total lines, told apart
 * by the row display type.
 */
public class StatementTransaction implements StatementTransactionViewable {
    private String transactionDate;
    private int transactionType;
    private int transactionSubType;
    /**
     * Starts at -1, so a line whose id was never filled in, such as one made in code, reads -1
     * rather than 0.
     */
    private int referenceId = -1;
    private double amount;
    /**
     * Kept apart from amount, and it is the value the detail view shows, so a line built in code
     * needs setTotalAmount first or it shows 0.0.
     */
    private double totalAmount;
    private String transDesc1;
    private String transDesc2;
    private String transDesc3;
    private int rowDisplayType;
    /**
     * Marked transient so serializers that honour the modifier leave it out; after such a round
     * trip it is null until setStatementProperties is called again.
     */
    private transient StatementProperties statementProperties;

    public String getTransactionDate() {
        return transactionDate;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public int getTransactionSubType() {
        return transactionSubType;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public double getAmount() {
        return amount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTransDesc1() {
        return transDesc1;
    }

    public void setTransDesc1(String transDesc1) {
        this.transDesc1 = transDesc1;
    }

    public String getTransDesc2() {
        return transDesc2;
    }

    public void setTransDesc2(String transDesc2) {
        this.transDesc2 = transDesc2;
    }

    public void setTransDesc3(String transDesc3) {
        this.transDesc3 = transDesc3;
    }

    public int getRowDisplayType() {
        return rowDisplayType;
    }

    public void setRowDisplayType(int rowDisplayType) {
        this.rowDisplayType = rowDisplayType;
    }

    public StatementProperties getStatementProperties() {
        return statementProperties;
    }

    public void setStatementProperties(StatementProperties statementProperties) {
        this.statementProperties = statementProperties;
    }

    /** A line with no record of its own shows what the statement says of it. */
    @Override
    public StatementTransactionDetailView getStatementTransactionDetailView(StatementTransaction statementTransaction,
                                                                            BasePreferenceHelper basePreferenceHelper) {
        // Both the view's title and its summary row's label come from transDesc1; transDesc2 and
        // transDesc3 do not appear in this view.
        StatementTransactionDetailView view = new StatementTransactionDetailView(transDesc1);
        // The single summary row shows totalAmount, not amount, beside the date string exactly as
        // held.
        view.getSummary().add(new StatementTransactionSectionRow(transDesc1, transactionDate, totalAmount, 1));
        return view;
    }

    // statementsui
    public String getTransDesc3() {
        return transDesc3;
    }
}
