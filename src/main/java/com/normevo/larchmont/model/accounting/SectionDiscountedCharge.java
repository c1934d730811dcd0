/*
 * Adds only the title of its detail view; the summary and item rows come from AccountingRecord.
 */
package com.normevo.larchmont.model.accounting;

/**
 * The record of a statement transaction of this kind; see AccountingRecord.
 */
public class SectionDiscountedCharge extends AccountingRecord {
    @Override
    protected String getDetailTitle() {
        return "Section Charge Detail";
    }
}
