package com.normevo.larchmont.dao.activities;

/**
 * The request of the sports lock/continue/unlock calls (SportsManager); no screen fills it.
 */
public class SportsReservationRequest {
}
