/*
 * Extends the shared sports reservation with what a court or class booking adds: the activity, end
 * time, owner name, creator, players, reservation type, trainer, and flags for editing and partner
 * search. The copy constructor lets derived requests, such as member searches, start from an
 * existing reservation.
 */
package com.normevo.larchmont.dao.activities;

import java.util.ArrayList;

/**
 * A court or class reservation: the activity and area, its time span, its players and the trainer
 * booked with it.
 */
public class ActivityReservation extends SportsReservation {

    /**
     * Boxed, so it may be null when no activity has been chosen; recordCreatedBy is a plain int
     * and defaults to 0.
     */
    private Integer activityId;
    private String reservationEndTime;
    private String reservationOwnerName;
    private int recordCreatedBy;
    private ArrayList<PlayerActivity> players;
    private ActivityReservationType reservationType;
    private Trainer trainer;
    private boolean editable;
    private boolean lookingForPartner;
    private String cancelReservationText;

    public ActivityReservation() {
    }

    public ActivityReservation(ActivityReservation reservation) {
        // SportsReservation's copy constructor copies the inherited fields first.
        super(reservation);
        this.activityId = reservation.activityId;
        this.reservationEndTime = reservation.reservationEndTime;
        this.reservationOwnerName = reservation.reservationOwnerName;
        this.recordCreatedBy = reservation.recordCreatedBy;
        // The copy is shallow: players, reservationType and trainer are the same objects as in the
        // source. Adding a player to one reservation's list therefore shows up in the other's.
        this.players = reservation.players;
        this.reservationType = reservation.reservationType;
        this.trainer = reservation.trainer;
        this.editable = reservation.editable;
        this.lookingForPartner = reservation.lookingForPartner;
        this.cancelReservationText = reservation.cancelReservationText;
    }

    public Integer getActivityId() {
        return activityId;
    }

    public ArrayList<PlayerActivity> getPlayers() {
        return players;
    }

    public int getRecordCreatedBy() {
        return recordCreatedBy;
    }

    public String getReservationEndTime() {
        return reservationEndTime;
    }

    public String getReservationOwnerName() {
        return reservationOwnerName;
    }

    public ActivityReservationType getReservationType() {
        return reservationType;
    }

    public Trainer getTrainer() {
        return trainer;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isLookingForPartner() {
        return lookingForPartner;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public void setCancelReservationText(String cancelReservationText) {
        this.cancelReservationText = cancelReservationText;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setLookingForPartner(boolean lookingForPartner) {
        this.lookingForPartner = lookingForPartner;
    }

    public void setReservationOwnerName(String reservationOwnerName) {
        this.reservationOwnerName = reservationOwnerName;
    }

    /**
     * Stores the list itself, not a copy, so later changes the caller makes to it show through
     * getPlayers().
     */
    public void setPlayers(ArrayList<PlayerActivity> players) {
        this.players = players;
    }

    public void setReservationEndTime(String reservationEndTime) {
        this.reservationEndTime = reservationEndTime;
    }

    public void setReservationType(ActivityReservationType reservationType) {
        this.reservationType = reservationType;
    }

    public void setTrainer(Trainer trainer) {
        this.trainer = trainer;
    }
}
