/*
 * Carries one spa reservation. It is used as the payload inside SpaReservationModelRequest for
 * create and cancel, and it is the decoded reply of a lookup by id. It is a plain bean whose
 * setters store whatever they get, including null.
 */
package com.normevo.larchmont.dao.spa;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.larchmont.dao.common.Reservee;

/**
 * Jackson skips the spaType property in both directions, so Jackson neither writes nor reads it
 * even though getSpaType and setSpaType exist; mappers that do not read Jackson annotations are
 * not affected.
 */
@JsonIgnoreProperties(value={"spaType"})
public class SpaReservation {

  private String          comment;
  // Primitive, so an unset duration reads as 0, never null.
  private int             duration;
  private Provider        provider;
  // Starts as a fresh ProviderPreferences so a new instance returns an object from
  // getProviderPreference; it becomes null only if null is stored through the setter or a mapper.
  private ProviderPreferences providerPreference = new ProviderPreferences();
  // Date and times are kept as strings; this class does no parsing or format checking of them.
  private String          reservationDate;
  private String          reservationEndTime;
  // Defaults to 0 rather than null, so a new reservation reports id 0 until one is set.
  private Integer         reservationId = 0;
  private String          reservationStartTime;
  private Integer         serviceId;
  private String          serviceName;
  private Integer         spaActivityId;
  // Typed as the shared Reservee from dao.common.
  private Reservee        spaReservee;
  private SpaType         spaType;

  public String getComment() {
    return comment;
  }


  public int getDuration() {
    return duration;
  }

  public Provider getProvider() {
    return provider;
  }

  public ProviderPreferences getProviderPreference() {
    return providerPreference;
  }

  public String getReservationDate() {
    return reservationDate;
  }

  public String getReservationEndTime() {
    return reservationEndTime;
  }

  public Integer getReservationId() {
    return reservationId;
  }

  public String getReservationStartTime() {
    return reservationStartTime;
  }

  public Integer getServiceId() {
    return serviceId;
  }

  public String getServiceName() {
    return serviceName;
  }

  public Integer getSpaActivityId() {
    return spaActivityId;
  }

  public Reservee getSpaReservee() {
    return spaReservee;
  }

  public SpaType getSpaType() {
    return spaType;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }


  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setProvider(Provider provider) {
    this.provider = provider;
  }

  public void setProviderPreference(ProviderPreferences providerPreference) {
    this.providerPreference = providerPreference;
  }

  public void setReservationDate(String reservationDate) {
    this.reservationDate = reservationDate;
  }

  public void setReservationEndTime(String reservationEndTime) {
    this.reservationEndTime = reservationEndTime;
  }

  public void setReservationId(Integer reservationId) {
    this.reservationId = reservationId;
  }

  public void setReservationStartTime(String reservationStartTime) {
    this.reservationStartTime = reservationStartTime;
  }

  public void setServiceId(Integer serviceId) {
    this.serviceId = serviceId;
  }

  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }

  public void setSpaActivityId(Integer spaActivityId) {
    this.spaActivityId = spaActivityId;
  }

  public void setSpaReservee(Reservee spaReservee) {
    this.spaReservee = spaReservee;
  }

  public void setSpaType(SpaType spaType) {
    this.spaType = spaType;
  }
}
