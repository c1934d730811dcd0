package com.normevo.larchmont.model.chat;

/**
 * A buddy search made while booking.
 */
public class BuddiesRequestForReservation {
}
