/*
 * Thin front over StatementOperations: the statement list, statement, activity, minimums, bytes
 * and credit book loads pass their arguments and callback straight through.
 * loadStatementTransactionDetailView is the one method with logic. It picks a detail loader from
 * the transaction's type and sub type, and wraps the caller's callback so that an acceptable
 * answer is turned into a detail view before it reaches the caller. Null or invalid answers reach
 * the caller untouched.
 */
package com.normevo.larchmont.dao.statement;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Operations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionViewable;
import com.normevo.larchmont.utils.BasePreferenceHelper;

/**
 * The member's statements through the statement operations of the signed-in club. A
 * transaction's detail is its record (a check, a charge, a payment ...), loaded by the
 * transaction's type and sub type and shown as a StatementTransactionDetailView.
 */
public class StatementManager {
    /**
     * Values matched against getTransactionType in loadStatementTransactionDetailView; a type
     * outside 1 to 11 falls to the default case.
     */
    public static final int TRANSACTION_TYPE_ADJUSTMENT = 1;
    public static final int TRANSACTION_TYPE_AUTOMATED_CHARGE = 2;
    public static final int TRANSACTION_TYPE_BANQUET_FUNCTION = 3;
    public static final int TRANSACTION_TYPE_BILL_RUN_CHARGE = 4;
    public static final int TRANSACTION_TYPE_CHECK = 5;
    public static final int TRANSACTION_TYPE_FINANCE_CHARGE = 6;
    public static final int TRANSACTION_TYPE_MARINA = 7;
    public static final int TRANSACTION_TYPE_POA = 8;
    public static final int TRANSACTION_TYPE_PAYMENT = 9;
    public static final int TRANSACTION_TYPE_ROOMS = 10;
    public static final int TRANSACTION_TYPE_SECTION_CHARGE = 11;
    /** Sub types of the banquet, marina, POA and rooms transactions. */
    public static final int SUB_TYPE_FOLIO = 1;
    public static final int SUB_TYPE_DEPOSIT = 2;
    public static final int SUB_TYPE_CHECK = 3;

    /**
     * Used only to build a BasePreferenceHelper for each detail view.
     */
    private final Context context;
    private final StatementOperations statementOperations;

    public StatementManager(Context context) {
        this.context = context;
        // Fetched once here into a final field, so this manager keeps the operations object it got
        // at construction.
        statementOperations = Operations.getStatementOperations();
    }

    public void loadRecentActivity(int memberId, OnFetchData data) {
        statementOperations.loadRecentActivity(memberId, data);
    }

    public void loadRecentMinimums(int memberId, OnFetchData data) {
        statementOperations.loadRecentMinimums(memberId, data);
    }

    public void loadStatements(int memberId, OnFetchData data) {
        statementOperations.loadStatements(memberId, data);
    }

    public void loadStatement(int memberId, String statementDate, OnFetchData data) {
        statementOperations.loadStatement(memberId, statementDate, data);
    }

    /**
     * option is forwarded as is and may be null, since it is an Integer.
     */
    public void loadStatementBytes(int memberId, String statementDate, Integer option, OnFetchData data) {
        statementOperations.loadStatementBytes(memberId, statementDate, option, data);
    }

    public void loadCreditBooks(MemberCreditBookSearchCriteria criteria, OnFetchData data) {
        statementOperations.loadCreditBooks(criteria, data);
    }

    /**
     * Loads the record of the transaction and answers with its detail view; a transaction with no
     * record of its own shows itself.
     */
    public void loadStatementTransactionDetailView(final StatementTransaction transaction, final OnFetchData data) {
        // Wraps data: only this wrapper is handed to the operations, so every detail answer passes
        // through it before it reaches the caller.
        OnFetchData toView = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // A response is converted when it exists and either has no response code or passes
                // isValid; a null response, or one whose code fails isValid, goes to the caller
                // unchanged.
                if (response != null && (response.getResponseCode() == null || response.isValid())) {
                    Object record = response.getResponse();
                    // If the fetched record is not a StatementTransactionViewable, a null record
                    // included, the transaction itself builds the view, so every converted answer
                    // carries a view.
                    StatementTransactionViewable viewable = record instanceof StatementTransactionViewable
                            ? (StatementTransactionViewable) record : transaction;
                    // The payload is replaced by the view and the code is forced to SUCCESS, so on
                    // this path the caller gets a view rather than the raw record.
                    response.setResponse(viewable.getStatementTransactionDetailView(transaction, new BasePreferenceHelper(context)));
                    response.setResponseCode(Response.SUCCESS);
                }
                // Reached on both paths, converted or not, so each answer the operations deliver
                // is passed on exactly once.
                data.receivedData(response);
            }
        };
        // Read once up front; only the banquet, marina, POA and rooms cases look at it.
        int subType = transaction.getTransactionSubType();
        switch (transaction.getTransactionType()) {
            case TRANSACTION_TYPE_ADJUSTMENT:
                statementOperations.loadStatementTransactionDetailAsAdjustment(transaction, toView);
                break;
            case TRANSACTION_TYPE_AUTOMATED_CHARGE:
                statementOperations.loadStatementTransactionDetailAsAutomatedCharge(transaction, toView);
                break;
            case TRANSACTION_TYPE_BANQUET_FUNCTION:
                // For example, sub type 2 loads the deposit and 1 loads the folio; any other
                // value, such as SUB_TYPE_CHECK (3) or 0, loads the check.
                if (subType == SUB_TYPE_DEPOSIT) {
                    statementOperations.loadStatementTransactionDetailAsBanquetFunctionDeposit(transaction, toView);
                } else if (subType == SUB_TYPE_FOLIO) {
                    statementOperations.loadStatementTransactionDetailAsBanquetFunctionFolio(transaction, toView);
                } else {
                    statementOperations.loadStatementTransactionDetailAsBanquetFunctionCheck(transaction, toView);
                }
                break;
            case TRANSACTION_TYPE_BILL_RUN_CHARGE:
                statementOperations.loadStatementTransactionDetailAsBillRunCharge(transaction, toView);
                break;
            case TRANSACTION_TYPE_CHECK:
                statementOperations.loadStatementTransactionDetailAsCheck(transaction, toView);
                break;
            case TRANSACTION_TYPE_FINANCE_CHARGE:
                statementOperations.loadStatementTransactionDetailAsFinanceCharge(transaction, toView);
                break;
            case TRANSACTION_TYPE_MARINA:
                // Only the deposit sub type is tested here: sub type 1, 3 or any other value loads
                // the folio, so a marina transaction with sub type 3 is shown as a folio, not as a
                // check.
                if (subType == SUB_TYPE_DEPOSIT) {
                    statementOperations.loadStatementTransactionDetailAsMarinaDeposit(transaction, toView);
                } else {
                    statementOperations.loadStatementTransactionDetailAsMarinaFolio(transaction, toView);
                }
                break;
            case TRANSACTION_TYPE_POA:
                // The same rule as for marina applies: deposit, or else folio.
                if (subType == SUB_TYPE_DEPOSIT) {
                    statementOperations.loadStatementTransactionDetailAsPOADeposit(transaction, toView);
                } else {
                    statementOperations.loadStatementTransactionDetailAsPOAFolio(transaction, toView);
                }
                break;
            case TRANSACTION_TYPE_PAYMENT:
                statementOperations.loadStatementTransactionDetailAsPayment(transaction, toView);
                break;
            case TRANSACTION_TYPE_ROOMS:
                if (subType == SUB_TYPE_DEPOSIT) {
                    statementOperations.loadStatementTransactionDetailAsRoomsDeposit(transaction, toView);
                } else {
                    statementOperations.loadStatementTransactionDetailAsRoomsFolio(transaction, toView);
                }
                break;
            case TRANSACTION_TYPE_SECTION_CHARGE:
                statementOperations.loadStatementTransactionDetailAsSectionCharge(transaction, toView);
                break;
            // An unknown type, such as 12 or 0, makes no statementOperations call: a new Response
            // carrying the transaction goes straight to toView, so if it passes the check there,
            // the transaction's own detail view is shown.
            default:
                Response response = new Response();
                response.setResponse(transaction);
                toView.receivedData(response);
        }
    }
}
