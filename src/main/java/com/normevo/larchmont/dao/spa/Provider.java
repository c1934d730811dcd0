/*
 * Spa provider with an Integer id, a first and last name, and a gender; the id and names can be
 * set, while the gender can only be read.
 */
package com.normevo.larchmont.dao.spa;

/**
 * A spa provider (therapist) that services can be booked with.
 */
public class Provider {

  /**
   * Integer rather than int, so an unset id is null instead of 0.
   */
  private Integer providerId;
  private String  firstName;
  private String  lastName;
  private String  gender;

  public Integer getProviderId() {
    return providerId;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public String getGender() {
    return gender;
  }

  public void setProviderId(Integer providerId) {
    this.providerId = providerId;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }
}
