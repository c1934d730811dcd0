/*
 * Holds one header entry as a string key and value plus an int id; the id reads 0 until set, while
 * the key and value read null.
 */
package com.normevo.larchmont.dao.sidemenuitem;

/**
 *
 * This class holds key value information for the page header.
 *
 *
 */

public class PageHeaderKeyValue {

    private String key;
    private int pageParameterKeyValueId;
    private String value;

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
