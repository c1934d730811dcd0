/*
 * A read-only name and value pair; the value stays text, so any arithmetic needs the caller to
 * parse it first.
 */
package com.normevo.larchmont.model.accounting;

/**
 * One named amount of a check (tax, service charge, discount ...), as text.
 */
public class CheckInfo {
    private String checkInfoName;
    private String checkInfoValue;

    public String getCheckInfoName() {
        return checkInfoName;
    }

    public String getCheckInfoValue() {
        return checkInfoValue;
    }
}
