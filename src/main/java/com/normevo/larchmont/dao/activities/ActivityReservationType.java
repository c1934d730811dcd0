/*
 * One reservation type an activity offers: its id, its name, whether it is the default, and
 * whether a trainer must be chosen. None of the fields has a setter.
 */
package com.normevo.larchmont.dao.activities;

/**
 * A kind of reservation an activity offers (a court booking, a lesson, ...), and whether it needs
 * a trainer.
 */
public class ActivityReservationType {

    private int reservationTypeId;
    private String reservationTypeName;
    private boolean isDefault;
    private boolean trainerMandatory;

    public int getReservationTypeId() {
        return reservationTypeId;
    }

    public String getReservationTypeName() {
        return reservationTypeName;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isTrainerMandatory() {
        return trainerMandatory;
    }
}
