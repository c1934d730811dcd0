/*
 * Holds one receivable or one payment of it, and builds its detail view for the statement screens
 * through StatementTransactionViewable. The server's fields are read through getters; the app sets
 * the amount, date, member and source when it makes a payment, with AR_PAYMENT_SOURCE_APP as the
 * source for payments made in the app. The amount typed on the pay screen is kept beside the
 * server amount in a transient field, so the two never mix. ReceivableType names the kind of
 * receivable.
 */
package com.normevo.larchmont.model.payment;

import com.normevo.larchmont.dao.statement.StatementTransaction;
import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionSectionRow;
import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionViewable;
import com.normevo.larchmont.utils.BasePreferenceHelper;

/**
 * A receivable the member owes (amount due), or a payment of it: the amount paid, when and how.
 */
public class Payment implements StatementTransactionViewable {
    /** Source of a payment made in the app. */
    public static final int AR_PAYMENT_SOURCE_APP = 3;

    private int paymentId;
    /**
     * Tells what kind of receivable this is; its name is the one part read here.
     */
    private ReceivableType receivableType;
    /**
     * Boxed, so it can be null when the server leaves it out; setAmount sets it for a payment
     * being made.
     */
    private Double amount;
    private String paymentDate;
    private int memberId;
    /**
     * Set to AR_PAYMENT_SOURCE_APP, which is 3, for a payment made in the app.
     */
    private int paymentSource;
    private String instrumentName;
    /** The amount typed on the pay screen; not sent. */
    private transient double edtTextAmount;

    public int getPaymentId() {
        return paymentId;
    }

    public ReceivableType getReceivableType() {
        return receivableType;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setPaymentSource(int paymentSource) {
        this.paymentSource = paymentSource;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public double getEdtTextAmount() {
        return edtTextAmount;
    }

    public void setEdtTextAmount(double edtTextAmount) {
        this.edtTextAmount = edtTextAmount;
    }

    /** A payment on a statement: what paid it, when and how much. */
    @Override
    public StatementTransactionDetailView getStatementTransactionDetailView(StatementTransaction statementTransaction,
                                                                            BasePreferenceHelper basePreferenceHelper) {
        // The view is built from this payment's own fields only: its instrument name, date and
        // amount in one summary row.
        StatementTransactionDetailView view = new StatementTransactionDetailView("Payment Detail");
        view.getSummary().add(new StatementTransactionSectionRow(instrumentName, paymentDate, amount, 1));
        return view;
    }

    /** A receivable type: dues, food and beverage, ... */
    public static class ReceivableType {
        private int id;
        private String name;

        public String getName() {
            return name;
        }
    }
}
