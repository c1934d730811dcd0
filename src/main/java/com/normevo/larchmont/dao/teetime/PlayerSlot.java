/*
 * Status, player and reservation have only getters; an unfilled status reads 0, and player and
 * reservation stay null until filled.
 */
package com.normevo.larchmont.dao.teetime;

/**
 * One player place of a tee slot; status 2 means it is taken by a reservation.
 */
public class PlayerSlot {

    private int status;
    private PlayerTeeTime player;
    private ReservationTeeTime reservationTeeTime;

    public PlayerTeeTime getPlayer() {
        return player;
    }

    public ReservationTeeTime getReservationTeeTime() {
        return reservationTeeTime;
    }

    public int getStatus() {
        return status;
    }
}
