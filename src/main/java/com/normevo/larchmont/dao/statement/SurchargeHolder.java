/*
 * Holds its three texts unchanged after construction: the constructor sets them once and only
 * getters read them back, and any of them may be null since nothing checks them.
 */
package com.normevo.larchmont.dao.statement;

/**
 * One row of the surcharge breakdown: up to three texts.
 */
public class SurchargeHolder {
    private String contentOne;
    private String contentTwo;
    private String contentThree;

    public SurchargeHolder(String contentOne, String contentTwo, String contentThree) {
        this.contentOne = contentOne;
        this.contentTwo = contentTwo;
        this.contentThree = contentThree;
    }

    public String getContentOne() {
        return contentOne;
    }

    public String getContentTwo() {
        return contentTwo;
    }

    public String getContentThree() {
        return contentThree;
    }
}
