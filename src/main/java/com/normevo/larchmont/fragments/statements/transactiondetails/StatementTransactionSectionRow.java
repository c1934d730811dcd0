/*
 * Row data for a transaction detail: description, subtitle, amount, an optional quantity and the
 * cell type. Nothing changes after construction.
 */
package com.normevo.larchmont.fragments.statements.transactiondetails;

/**
 * One row of a transaction's detail; the cell type picks how the detail screen draws it.
 */
public class StatementTransactionSectionRow {
    private String description;
    private String subTitle;
    /**
     * Boxed, so a row may carry no amount at all (null).
     */
    private Double amount;
    private Integer quantity;
    private int cellType;

    public StatementTransactionSectionRow(String description, String subTitle, Double amount, int cellType) {
        this.description = description;
        this.subTitle = subTitle;
        this.amount = amount;
        this.cellType = cellType;
    }

    /**
     * Only this constructor sets quantity; rows built with the four-argument constructor return
     * null from getQuantity.
     */
    public StatementTransactionSectionRow(String description, String subTitle, Double amount, Integer quantity, int cellType) {
        this(description, subTitle, amount, cellType);
        this.quantity = quantity;
    }

    public String getDescription() {
        return description;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public Double getAmount() {
        return amount;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public int getCellType() {
        return cellType;
    }
}
