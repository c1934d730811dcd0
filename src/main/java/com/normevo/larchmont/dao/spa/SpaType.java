/*
 * Holds the settings of one spa activity type; getSpaTypesByMember and getSpaTypesBySiteId return
 * lists of it. It is a plain bean in which each field has a getter and a setter that store and
 * return values as given, with no checks between fields. Boxed and primitive types are mixed, so
 * some settings can be absent (null) while others always read a default when unset.
 */
package com.normevo.larchmont.dao.spa;

import java.util.ArrayList;

public class SpaType {
  /**
   * The explicit null is the same value the field would get anyway.
   */
  private String          colorCode              = null;
  /**
   * Start and end times are plain strings; their format is not checked here.
   */
  private String          endTime;
  /**
   * Primitive booleans such as this one read false when never set, and their getters use the is
   * prefix, which JavaBeans introspection recognises only for primitive boolean.
   */
  private boolean         cancelReasonMandatory;
  private Integer         companyId;
  private String          defaultSheetView;
  private String          description;
  /**
   * Audit fields: user ids as Integer and dates as plain strings, all null until set.
   */
  private Integer         lastupdatedBy;
  private String          lastupdatedDate;
  /**
   * Boxed Boolean, so it can be null as well as true or false; unboxing a null from
   * getMandatoryProvider into a boolean throws NullPointerException, so callers must test for null
   * first, and showHoldingArea follows the same rule.
   */
  private Boolean         mandatoryProvider;
  private boolean         multipleReservationAllowed;
  private String          onlineSheetDefaultView;
  private Integer         recordCreatedBy;
  private String          recordCreatedDate;
  private Integer         rposLocationId;
  /**
   * Null until setServiceList is called; getServiceList returns this same list object, so changes
   * made through it are seen by every holder of this SpaType.
   */
  private ArrayList<Service>   serviceList;
  private boolean         serviceRoomChargeSeparate;
  private Boolean         showHoldingArea;
  private boolean         showOnlineAreaSheet;
  private boolean         showOnlineTrainerSheet;
  private boolean         showReservationConfirmationPage;
  private Integer         siteId;
  private Integer         spaActivityId;
  private String          spaActivityName;
  private String          startTime;
  /**
   * Stored as a Short; its codes are not interpreted in this class.
   */
  private Short           status;
  /**
   * Both interval fields are boxed Integers and can be null, so arithmetic on them needs a null
   * check to avoid a NullPointerException on unboxing.
   */
  private Integer         timeIntervalMinutes;
  private Integer         trainerTimeIntervalMinutes;
  private boolean         visitorViewAllowed;

  public String getColorCode() {
    return colorCode;
  }

  public Integer getCompanyId() {
    return companyId;
  }

  public String getDefaultSheetView() {
    return defaultSheetView;
  }

  public String getDescription() {
    return description;
  }

  public String getEndTime() {
    return endTime;
  }

  public Integer getLastupdatedBy() {
    return lastupdatedBy;
  }

  public String getLastupdatedDate() {
    return lastupdatedDate;
  }

  /**
   * Returns the boxed value, which may be null.
   */
  public Boolean getMandatoryProvider() {
    return mandatoryProvider;
  }

  public String getOnlineSheetDefaultView() {
    return onlineSheetDefaultView;
  }

  public Integer getRecordCreatedBy() {
    return recordCreatedBy;
  }

  public String getRecordCreatedDate() {
    return recordCreatedDate;
  }

  public Integer getRposLocationId() {
    return rposLocationId;
  }

  /**
   * Returns the stored list itself, not a copy.
   */
  public ArrayList<Service> getServiceList() {
    return serviceList;
  }

  public Boolean getShowHoldingArea() {
    return showHoldingArea;
  }

  public Integer getSiteId() {
    return siteId;
  }

  public Integer getSpaActivityId() {
    return spaActivityId;
  }

  public String getSpaActivityName() {
    return spaActivityName;
  }

  public String getStartTime() {
    return startTime;
  }

  public Short getStatus() {
    return status;
  }

  public Integer getTimeIntervalMinutes() {
    return timeIntervalMinutes;
  }

  public Integer getTrainerTimeIntervalMinutes() {
    return trainerTimeIntervalMinutes;
  }

  /**
   * Reads false when the field was never set.
   */
  public boolean isCancelReasonMandatory() {
    return cancelReasonMandatory;
  }

  public boolean isMultipleReservationAllowed() {
    return multipleReservationAllowed;
  }

  public boolean isServiceRoomChargeSeparate() {
    return serviceRoomChargeSeparate;
  }

  public boolean isShowOnlineAreaSheet() {
    return showOnlineAreaSheet;
  }

  public boolean isShowOnlineTrainerSheet() {
    return showOnlineTrainerSheet;
  }

  public boolean isShowReservationConfirmationPage() {
    return showReservationConfirmationPage;
  }

  public boolean isVisitorViewAllowed() {
    return visitorViewAllowed;
  }

  public void setCancelReasonMandatory(boolean cancelReasonMandatory) {
    this.cancelReasonMandatory = cancelReasonMandatory;
  }

  public void setColorCode(String colorCode) {
    this.colorCode = colorCode;
  }

  public void setCompanyId(Integer companyId) {
    this.companyId = companyId;
  }

  public void setDefaultSheetView(String defaultSheetView) {
    this.defaultSheetView = defaultSheetView;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public void setLastupdatedBy(Integer lastupdatedBy) {
    this.lastupdatedBy = lastupdatedBy;
  }

  public void setLastupdatedDate(String lastupdatedDate) {
    this.lastupdatedDate = lastupdatedDate;
  }

  /**
   * Accepts null, which leaves the setting unset.
   */
  public void setMandatoryProvider(Boolean mandatoryProvider) {
    this.mandatoryProvider = mandatoryProvider;
  }
  public void setMultipleReservationAllowed(boolean multipleReservationAllowed) {
    this.multipleReservationAllowed = multipleReservationAllowed;
  }

  public void setOnlineSheetDefaultView(String onlineSheetDefaultView) {
    this.onlineSheetDefaultView = onlineSheetDefaultView;
  }

  public void setRecordCreatedBy(Integer recordCreatedBy) {
    this.recordCreatedBy = recordCreatedBy;
  }

  public void setRecordCreatedDate(String recordCreatedDate) {
    this.recordCreatedDate = recordCreatedDate;
  }

  public void setRposLocationId(Integer rposLocationId) {
    this.rposLocationId = rposLocationId;
  }

  /**
   * Stores the caller's list itself, so later changes to that list show through getServiceList.
   */
  public void setServiceList(ArrayList<Service> serviceList) {
    this.serviceList = serviceList;
  }

  public void setServiceRoomChargeSeparate(boolean serviceRoomChargeSeparate) {
    this.serviceRoomChargeSeparate = serviceRoomChargeSeparate;
  }

  /**
   * Accepts null in the same way as setMandatoryProvider.
   */
  public void setShowHoldingArea(Boolean showHoldingArea) {
    this.showHoldingArea = showHoldingArea;
  }

  public void setShowOnlineAreaSheet(boolean showOnlineAreaSheet) {
    this.showOnlineAreaSheet = showOnlineAreaSheet;
  }

  public void setShowOnlineTrainerSheet(boolean showOnlineTrainerSheet) {
    this.showOnlineTrainerSheet = showOnlineTrainerSheet;
  }

  public void setShowReservationConfirmationPage(boolean showReservationConfirmationPage) {
    this.showReservationConfirmationPage = showReservationConfirmationPage;
  }

  public void setSiteId(Integer siteId) {
    this.siteId = siteId;
  }

  public void setSpaActivityId(Integer spaActivityId) {
    this.spaActivityId = spaActivityId;
  }

  public void setSpaActivityName(String spaActivityName) {
    this.spaActivityName = spaActivityName;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  /**
   * Accepts null; no range is checked.
   */
  public void setStatus(Short status) {
    this.status = status;
  }

  /**
   * Accepts null or any value, including zero or negative minutes; nothing is checked here.
   */
  public void setTimeIntervalMinutes(Integer timeIntervalMinutes) {
    this.timeIntervalMinutes = timeIntervalMinutes;
  }

  public void setTrainerTimeIntervalMinutes(Integer trainerTimeIntervalMinutes) {
    this.trainerTimeIntervalMinutes = trainerTimeIntervalMinutes;
  }

  public void setVisitorViewAllowed(boolean visitorViewAllowed) {
    this.visitorViewAllowed = visitorViewAllowed;
  }
}
