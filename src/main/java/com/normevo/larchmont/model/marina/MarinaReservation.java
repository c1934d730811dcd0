/*
 * Takes all its behaviour from AccountingRecord and supplies only the heading of this
 * transaction's detail screen.
 */
package com.normevo.larchmont.model.marina;

import com.normevo.larchmont.model.accounting.AccountingRecord;

/**
 * The record of a statement transaction of this kind; see AccountingRecord.
 */
public class MarinaReservation extends AccountingRecord {
    @Override
    protected String getDetailTitle() {
        return "Marina Reservation Detail";
    }
}
