/*
 * One autocomplete match: a key, the text shown for it, and a details value whose type is left
 * open.
 */
package com.normevo.larchmont.dao.autocomplete;

public class AutocompleteResponse {

    /**
     * Typed as Object, so callers must cast or inspect whatever the parser stored here.
     */
    private Object details ;
    private String displayValue;
    private String key;

    public Object getDetails() {
        return details;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public String getKey() {
        return key;
    }

    public void setDetails(Object details) {
        this.details = details;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
