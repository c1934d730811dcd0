/*
 * Names the member and the site whose open checks are asked for; both are set once by the
 * constructor.
 */
package com.normevo.larchmont.model.newdesign.openchecks;

/**
 * Asks for the member's open checks at one site.
 */
public class CheckRequest {
    private int memberId;
    private int siteId;

    public CheckRequest(int memberId, int siteId) {
        this.memberId = memberId;
        this.siteId = siteId;
    }
}
