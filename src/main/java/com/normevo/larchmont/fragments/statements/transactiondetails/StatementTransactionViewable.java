/*
 * A single method that turns a StatementTransaction, together with the preference helper, into the
 * detail view shown for it.
 */
package com.normevo.larchmont.fragments.statements.transactiondetails;

import com.normevo.larchmont.dao.statement.StatementTransaction;
import com.normevo.larchmont.utils.BasePreferenceHelper;

/**
 * A transaction's record that can show itself as the detail of the statement transaction.
 */
public interface StatementTransactionViewable {
    StatementTransactionDetailView getStatementTransactionDetailView(StatementTransaction statementTransaction,
                                                                     BasePreferenceHelper basePreferenceHelper);
}
