/*
 * Gives the accounting record of an assignment its detail title; everything else comes from
 * AccountingRecord.
 */
package com.normevo.larchmont.model.poa;

import com.normevo.larchmont.model.accounting.AccountingRecord;

/**
 * The record of a statement transaction of this kind; see AccountingRecord.
 */
public class Assignment extends AccountingRecord {
    /**
     * The only difference from the base record is this fixed title.
     */
    @Override
    protected String getDetailTitle() {
        return "Assignment Detail";
    }
}
