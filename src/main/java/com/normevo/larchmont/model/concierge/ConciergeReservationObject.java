/*
 * Holds the detail record of a concierge reservation, reached from ConciergeReservation through
 * its reservationDetail field and filled through its setters, for example by Jackson. Every field
 * is stored as given, with no validation.
 */
package com.normevo.larchmont.model.concierge;

/**
 * Model class to handle reservations in Concierge
 */
public class ConciergeReservationObject {

    private String code;
    private String locationName;
    private String activityAreaName;
    private String date;
    /**
     * parentReservationId, noOfParticipants and holes are primitive ints, so an unset value reads
     * as 0 and cannot be told apart from an explicit 0.
     */
    private int parentReservationId;
    /**
     * One string rather than a list; this class does no joining or splitting of names.
     */
    private String participantsName;
    private String trainerName;
    private int noOfParticipants;
    private int holes;

    public String getActivityAreaName() {
        return activityAreaName;
    }

    public String getCode() {
        return code;
    }

    public String getDate() {
        return date;
    }

    public int getHoles() {
        return holes;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getNoOfParticipants() {
        return noOfParticipants;
    }

    public int getParentReservationId() {
        return parentReservationId;
    }

    public String getParticipantsName() {
        return participantsName;
    }

    public String getTrainerName() {
        return trainerName;
    }

    public void setActivityAreaName(String activityAreaName) {
        this.activityAreaName = activityAreaName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stored as a plain string with no parsing, independent of ConciergeReservation's own date
     * field.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setHoles(int holes) {
        this.holes = holes;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setNoOfParticipants(int noOfParticipants) {
        this.noOfParticipants = noOfParticipants;
    }

    public void setParentReservationId(int parentReservationId) {
        this.parentReservationId = parentReservationId;
    }

    public void setParticipantsName(String participantsName) {
        this.participantsName = participantsName;
    }

    public void setTrainerName(String trainerName) {
        this.trainerName = trainerName;
    }

}
