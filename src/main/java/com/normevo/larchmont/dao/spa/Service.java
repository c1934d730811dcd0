/*
 * Read-only spa service: an Integer id that may be null, a name, and an int length in minutes.
 */
package com.normevo.larchmont.dao.spa;

/**
 * A spa service of a spa type, with its length in minutes.
 */
public class Service {

  private Integer serviceId;
  private String  serviceName;
  private int     duration;

  public Integer getServiceId() {
    return serviceId;
  }

  public String getServiceName() {
    return serviceName;
  }

  public int getDuration() {
    return duration;
  }
}
