/*
 * Holds one web page parameter as a string key and value plus an int id that reads 0 until set.
 */
package com.normevo.larchmont.dao.sidemenuitem;

/**
 *
 * This model is used to store the key value for webpage parameters.
 */

public class PageParameterKeyValue {
    private String key;
    private int pageParameterKeyValueId;
    private String value;

    /**
     * Calls the empty constructor first, which does nothing, then stores the key and value; the id
     * is not set here and stays 0.
     */
    public PageParameterKeyValue(String key, String value) {
        this();
        this.key = key;
        this.value = value;
    }

    /**
     * Leaves the key and value null until the setters run.
     */
    public PageParameterKeyValue() {
    }

    public String getKey() {
        return key;
    }

    public int getPageParameterKeyValueId() {
        return pageParameterKeyValueId;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPageParameterKeyValueId(int pageParameterKeyValueId) {
        this.pageParameterKeyValueId = pageParameterKeyValueId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
