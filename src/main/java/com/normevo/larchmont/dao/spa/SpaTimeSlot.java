/*
 * Describes one time slot with its provider; getTimeSlots decodes its list reply into elements of
 * this type.
 */
package com.normevo.larchmont.dao.spa;

public class SpaTimeSlot {
  /**
   * Two pairs of time strings are kept, startTime/endTime and fromTime/toTime; the class neither
   * relates nor checks them.
   */
  private String endTime;
  private String fromTime;
  /**
   * Primitive int, so a slot without a provider id reads 0.
   */
  private int providerId;
  private String providerName;
  private String startTime;
  private String toTime;

  public String getEndTime() {
    return endTime;
  }

  public String getFromTime() {
    return fromTime;
  }

  public int getProviderId() {
    return providerId;
  }

  public String getProviderName() {
    return providerName;
  }

  public String getStartTime() {
    return startTime;
  }

  public String getToTime() {
    return toTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public void setFromTime(String fromTime) {
    this.fromTime = fromTime;
  }

  public void setProviderId(int providerId) {
    this.providerId = providerId;
  }

  public void setProviderName(String providerName) {
    this.providerName = providerName;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public void setToTime(String toTime) {
    this.toTime = toTime;
  }
}
