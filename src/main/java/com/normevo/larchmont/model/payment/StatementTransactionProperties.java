/*
 * Holds the one setting of a transaction's detail: whether a quantity of one is shown.
 */
package com.normevo.larchmont.model.payment;

/**
 * What a transaction's detail shows.
 */
public class StatementTransactionProperties {
    private boolean showQuantityForOneItem;

    public boolean isShowQuantityForOneItem() {
        return showQuantityForOneItem;
    }
}
