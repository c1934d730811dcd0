/*
 * Contract for the statement data source. The int id arguments are member ids, since
 * StatementManager passes memberId to them. Each transaction detail method fetches one kind of
 * record for a StatementTransaction. StatementManager chooses among them by type and sub type and
 * wraps the callback, so an implementation only has to deliver the raw record, or a response that
 * StatementManager will forward unchanged.
 */
package com.normevo.larchmont.dao.statement;

import com.normevo.larchmont.callbacks.OnFetchData;

/**
 * The member's statements, their transactions' records and credit books. All methods are
 * asynchronous and answer through the callback.
 */
public interface StatementOperations {
    void loadCreditBooks(MemberCreditBookSearchCriteria criteria, OnFetchData data);

    void loadRecentActivity(int id, OnFetchData data);

    void loadRecentMinimums(int id, OnFetchData data);

    void loadStatement(int id, String statementDate, OnFetchData data);

    /**
     * option may be null, being an Integer; StatementManager forwards it as given.
     */
    void loadStatementBytes(int id, String statementDate, Integer option, OnFetchData data);

    void loadStatementTransactionDetailAsAdjustment(StatementTransaction statementTransaction, OnFetchData onFetchData);

    void loadStatementTransactionDetailAsAutomatedCharge(StatementTransaction statementTransaction, OnFetchData onFetchData);

    /**
     * Also the fallback for banquet transactions whose sub type is neither deposit nor folio.
     */
    void loadStatementTransactionDetailAsBanquetFunctionCheck(StatementTransaction statementTransaction, OnFetchData onFetchData);

    void loadStatementTransactionDetailAsBanquetFunctionDeposit(StatementTransaction statementTransaction, OnFetchData onFetchData);

    void loadStatementTransactionDetailAsBanquetFunctionFolio(StatementTransaction statementTransaction, OnFetchData onFetchData);

    void loadStatementTransactionDetailAsBillRunCharge(StatementTransaction statementTransaction, OnFetchData onFetchData);

    void loadStatementTransactionDetailAsCheck(StatementTransaction statementTransaction, OnFetchData onFetchData);

    void loadStatementTransactionDetailAsFinanceCharge(StatementTransaction statementTransaction, OnFetchData onFetchData);

    void loadStatementTransactionDetailAsMarinaDeposit(StatementTransaction statementTransaction, OnFetchData onFetchData);

    /**
     * Also the fallback for marina transactions whose sub type is not deposit; the POA and rooms
     * folio methods play the same role for their types.
     */
    void loadStatementTransactionDetailAsMarinaFolio(StatementTransaction statementTransaction, OnFetchData callBack);

    void loadStatementTransactionDetailAsPOADeposit(StatementTransaction statementTransaction, OnFetchData onFetchData);

    void loadStatementTransactionDetailAsPOAFolio(StatementTransaction statementTransaction, OnFetchData onFetchData);

    void loadStatementTransactionDetailAsPayment(StatementTransaction statementTransaction, OnFetchData onFetchData);

    void loadStatementTransactionDetailAsRoomsDeposit(StatementTransaction statementTransaction, OnFetchData onFetchData);

    void loadStatementTransactionDetailAsRoomsFolio(StatementTransaction statementTransaction, OnFetchData onFetchData);

    void loadStatementTransactionDetailAsSectionCharge(StatementTransaction statementTransaction, OnFetchData onFetchData);

    void loadStatements(int id, OnFetchData data);
}
