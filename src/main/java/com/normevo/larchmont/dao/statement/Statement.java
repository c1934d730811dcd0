/*
 * Statement data: a date, the balance forward and the amount due as doubles, and three lists
 * holding the transactions, MinimumService entries and message strings.
 */
package com.normevo.larchmont.dao.statement;

import com.normevo.larchmont.model.MinimumService;
import java.util.ArrayList;

/**
 * A member statement: the balance brought forward, its transactions, the amount due and, for
 * the recent activity, the member's minimums, and the club's messages printed on it.
 */
public class Statement {
    /**
     * Kept as a string, the same form in which StatementManager passes a statement date to
     * loadStatement and loadStatementBytes.
     */
    private String statementDate;
    private double balanceForward;
    private double amountDue;
    /**
     * The list getters return these lists themselves, not copies, and return null when a list was
     * never set.
     */
    private ArrayList<StatementTransaction> statementTransactions;
    private ArrayList<MinimumService> minimums;
    private ArrayList<String> messages;

    public String getStatementDate() {
        return statementDate;
    }

    public void setStatementDate(String statementDate) {
        this.statementDate = statementDate;
    }

    public double getBalanceForward() {
        return balanceForward;
    }

    public double getAmountDue() {
        return amountDue;
    }

    public ArrayList<StatementTransaction> getStatementTransactions() {
        return statementTransactions;
    }

    public ArrayList<MinimumService> getMinimums() {
        return minimums;
    }

    /**
     * Replaces the whole list reference, so the caller's list becomes this statement's list.
     */
    public void setMinimums(ArrayList<MinimumService> minimums) {
        this.minimums = minimums;
    }

    public ArrayList<String> getMessages() {
        return messages;
    }
}
