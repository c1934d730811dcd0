/*
 * Bundles the club's statement settings: where credit is issued from, the minimums' and
 * transactions' settings and the credit book flags.
 */
package com.normevo.larchmont.model.payment;

/**
 * What the statement screens show.
 */
public class StatementProperties {
    private String creditIssuedFrom;
    /**
     * Nested settings objects; either can be null when the server leaves it out.
     */
    private MinimumProperties minimumProperties;
    private StatementTransactionProperties statementTransactionProperties;
    /**
     * The credit book has one flag for the member and one for dependents on the recent statement.
     */
    private boolean showCreditBook;
    private boolean showCreditBookDependentsRecent;

    public String getCreditIssuedFrom() {
        return creditIssuedFrom;
    }

    public MinimumProperties getMinimumProperties() {
        return minimumProperties;
    }

    public StatementTransactionProperties getStatementTransactionProperties() {
        return statementTransactionProperties;
    }

    public boolean isShowCreditBook() {
        return showCreditBook;
    }

    public boolean isShowCreditBookDependentsRecent() {
        return showCreditBookDependentsRecent;
    }
}
