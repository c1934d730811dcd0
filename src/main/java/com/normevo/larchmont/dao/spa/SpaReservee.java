/*
 * Plain bean holding a display name and a numeric reference id, both nullable and stored as given
 * by the setters.
 */
package com.normevo.larchmont.dao.spa;

public class SpaReservee {

  private String displayName;
  private Integer referenceId;

  public String getDisplayName() {
    return displayName;
  }

  public Integer getReferenceId() {
    return referenceId;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setReferenceId(Integer referenceId) {
    this.referenceId = referenceId;
  }
}
