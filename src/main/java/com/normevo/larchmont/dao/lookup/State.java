/*
 * Holds a state's id, its country's id, its name and its abbreviation as plain get/set fields.
 */
package com.normevo.larchmont.dao.lookup;

public class State {
    /**
     * Every field starts at 0 or an empty string, so a State whose values were never set still
     * returns no nulls.
     */
    private int countryId=0;
    private int stateId=0;
    private String stateName="";
    private String stateAbbrv="";

    public int getCountryId() {
        return countryId;
    }

    public String getStateAbbrv() {
        return stateAbbrv;
    }

    public int getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setStateAbbrv(String stateAbbrv) {
        this.stateAbbrv = stateAbbrv;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

}
