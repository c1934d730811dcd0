/*
 * Read-only site id and name pair; an unset name reads as null and an unset id reads as 0.
 */
package com.normevo.larchmont.dao.member.model;

/**
 * A site of the club the member may use (Member.getAllowedSites), as the club settings list it
 * under the default club.
 */
public class MemberSite {
    private int siteId;
    private String siteName;

    public int getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }
}
