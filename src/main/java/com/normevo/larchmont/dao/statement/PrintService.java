/*
 * Holds the member id, the statement date and an Integer option given to the constructor, for
 * asking for a printable statement; the option may be null.
 */
package com.normevo.larchmont.dao.statement;

/**
 * The request for a statement as a printable document.
 */
public class PrintService {
    private int memberId;
    private String statementDate;
    private Integer option;

    public PrintService(int memberId, String statementDate, Integer option) {
        this.memberId = memberId;
        this.statementDate = statementDate;
        this.option = option;
    }
}
