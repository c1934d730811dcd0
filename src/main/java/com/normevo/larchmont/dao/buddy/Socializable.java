/*
 * Names a reference item by its id and type number, together with a member id; the buddy
 * operations pass it to the share, unshare and invite requests.
 */
package com.normevo.larchmont.dao.buddy;

public class Socializable {

    private int referenceId;
    private int referenceType;
    private int memberId;

    public Socializable( int referenceId, int referenceType, int memberId ) {
        this.referenceId = referenceId;
        this.referenceType = referenceType;
        this.memberId = memberId;
    }

    /**
     * A calendar item the assistant's reply names (its id and its type's number as the reply's
     * parameters give them), shared by the member of memberId; the type's name says what the number
     * already does.
     */
    public Socializable( String referenceId, int memberId, String referenceTypeId, String referenceType ) {
        // The argument order changes here: referenceTypeId becomes the type and memberId comes
        // last, so ("12", 7, "3", anything) yields referenceId 12, referenceType 3 and memberId 7.
        // Integer.parseInt throws NumberFormatException for null or non-numeric strings.
        this( Integer.parseInt( referenceId ), Integer.parseInt( referenceTypeId ), memberId );
    }

    public int getMemberId() {
        return memberId;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public int getReferenceType() {
        return referenceType;
    }

    public void setMemberId( int memberId ) {
        this.memberId = memberId;
    }

    public void setReferenceId( int referenceId ) {
        this.referenceId = referenceId;
    }

    public void setReferenceType( int referenceType ) {
        this.referenceType = referenceType;
    }
}
