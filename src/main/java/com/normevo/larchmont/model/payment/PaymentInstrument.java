/*
 * Holds one stored payment instrument, and lets the pay screen use the same type for its own list
 * entries.
 */
package com.normevo.larchmont.model.payment;

/**
 * A stored way to pay: a credit card or a bank account (type id 2). Negative type ids are the
 * pay screen's own list entries (headers, add new).
 */
public class PaymentInstrument {
    private int instrumentId;
    /**
     * 2 for a bank account; a negative value marks one of the pay screen's own entries, never a
     * stored instrument.
     */
    private int typeId;
    private String instrumentName;
    /**
     * Marks the member's default instrument.
     */
    private boolean defaultAccount;
    /**
     * Whether the instrument is kept after this payment; settable by the app.
     */
    private boolean saveForFutureUsage;
    /**
     * UI state: true for a row that is a section header.
     */
    private boolean section;

    public int getInstrumentId() {
        return instrumentId;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * Lets the pay screen give its own entries their negative ids.
     */
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public boolean isDefaultAccount() {
        return defaultAccount;
    }

    public boolean isSaveForFutureUsage() {
        return saveForFutureUsage;
    }

    public void setSaveForFutureUsage(boolean saveForFutureUsage) {
        this.saveForFutureUsage = saveForFutureUsage;
    }

    public boolean isSection() {
        return section;
    }

    public void setSection(boolean section) {
        this.section = section;
    }
}
