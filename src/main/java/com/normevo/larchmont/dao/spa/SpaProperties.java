/*
 * Holds spa settings decoded from a single object reply: two nullable selection codes and a time
 * interval.
 */
package com.normevo.larchmont.dao.spa;

public class SpaProperties {
  private Integer providerSelection;
  private Integer searchBy;
  /**
   * A newly constructed instance starts at 10 here, while the other two fields start null.
   */
  private Integer timeInterval=10;

  public Integer getProviderSelection() {
    return providerSelection;
  }

  public Integer getSearchBy() {
    return searchBy;
  }

  public Integer getTimeInterval() {
    return timeInterval;
  }

  public void setProviderSelection(Integer providerSelection) {
    this.providerSelection = providerSelection;
  }

  public void setSearchBy(Integer searchBy) {
    this.searchBy = searchBy;
  }

  public void setTimeInterval(Integer timeInterval) {
    this.timeInterval = timeInterval;
  }
}
