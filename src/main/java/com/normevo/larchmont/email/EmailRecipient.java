/*
 * An immutable recipient whose three values are fixed by the constructor. toType is stored as
 * given, without checking that it is 1, 2 or 3.
 */
package com.normevo.larchmont.email;

/**
 * One address of an e-mail: toType 1 is To, 2 Cc, 3 Bcc.
 */
public class EmailRecipient {
    private final int toType;
    private final String emailAddress;
    private final String name;

    public EmailRecipient(int toType, String emailAddress, String name) {
        this.toType = toType;
        this.emailAddress = emailAddress;
        this.name = name;
    }

    public int getToType() {
        return toType;
    }

    public String getEmailAddress() {
        return emailAddress;
    }
}
