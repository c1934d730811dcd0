/*
 * Read-only pair of a site id and a name; an unset id reads as 0.
 */
package com.normevo.larchmont.dao.spa;

/**
 * A club site that offers a module (spa, dining).
 */
public class Site {

  private int siteId;
  private String siteName;

  public int getSiteId() {
    return siteId;
  }

  public String getSiteName() {
    return siteName;
  }
}
