/*
 * Holds one alternate lottery slot: its position, which the fragment shows as index + 1, the
 * chosen time text (null while unset), whether the slot is mandatory, a label prefix and an id.
 */
package com.normevo.larchmont.fragments.teetime.lotterymvp;

public class LotteryTimeModel {
    private int id;
    private int index;
    private String value;
    private boolean mandatory;
    /**
     * Default label prefix for the constructors that take no hint.
     */
    private String hint = "Time ";

    public LotteryTimeModel(int index, String value, boolean mandatory) {
        this.index = index;
        this.value = value;
        this.mandatory = mandatory;
    }

    /**
     * Only this constructor or setId sets id; otherwise it stays 0.
     */
    public LotteryTimeModel(int id, int index, String value, String hint, boolean mandatory) {
        this.id = id;
        this.index = index;
        this.value = value;
        this.mandatory = mandatory;
        this.hint = hint;
    }

    /**
     * Creates an unfilled slot, since value stays null until the fragment's setTime stores text.
     */
    public LotteryTimeModel(int index, boolean mandatory) {
        this.index = index;
        this.mandatory = mandatory;
    }

    public String getHint() {
        return hint;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
