/*
 * A Room entity that holds the sign-in data remembered on the device for each member;
 * Member.getMemberCd builds it. The key is a non-null string column named MemberCDUK, and the
 * field is initialized so a new object never has a null key.
 */
package com.normevo.larchmont.coredata;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A member remembered on the device for a club: one row of the MemberCD table.
 */
@Entity
public class MemberCD {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "MemberCDUK")
    private String memberCDUK = "";
    private String memberNumber;
    private String password;
    /**
     * Holds a Client's id, but no foreign key is declared, so Room does not check that the client
     * exists.
     */
    private int clientId;
    private String primaryEmail;
    private String encryptedMemberId;

    @NonNull
    public String getMemberCDUK() {
        return memberCDUK;
    }

    /**
     * Callers must pass a non-null key; the annotation is checked by tools, not at run time.
     */
    public void setMemberCDUK(@NonNull String memberCDUK) {
        this.memberCDUK = memberCDUK;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getPrimaryEmail() {
        return primaryEmail;
    }

    public void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }

    public String getEncryptedMemberId() {
        return encryptedMemberId;
    }

    public void setEncryptedMemberId(String encryptedMemberId) {
        this.encryptedMemberId = encryptedMemberId;
    }
}
