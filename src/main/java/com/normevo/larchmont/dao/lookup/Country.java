/*
 * Holds one country's id, name, two- and three-letter ISO codes and its list of states, as plain
 * get/set fields.
 */
package com.normevo.larchmont.dao.lookup;

import java.util.ArrayList;

public class Country {
    private int countryId;
    /**
     * The ISO codes start as empty strings, whereas countryName and states stay null until set, so
     * callers must null-check those two.
     */
    private String countryIsoCode2="";
    private String countryIsoCode3="";
    private String countryName;
    private ArrayList<State> states;

    public int getCountryId() {
        return countryId;
    }

    public String getCountryIsoCode2() {
        return countryIsoCode2;
    }

    public String getCountryIsoCode3() {
        return countryIsoCode3;
    }

    public String getCountryName() {
        return countryName;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this Country.
     */
    public ArrayList<State> getStates() {
        return states;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCountryIsoCode2(String countryIsoCode2) {
        this.countryIsoCode2 = countryIsoCode2;
    }

    public void setCountryIsoCode3(String countryIsoCode3) {
        this.countryIsoCode3 = countryIsoCode3;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setStates(ArrayList<State> states) {
        this.states = states;
    }
}
