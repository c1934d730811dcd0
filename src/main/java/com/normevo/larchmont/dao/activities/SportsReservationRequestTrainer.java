package com.normevo.larchmont.dao.activities;

/**
 * The request of the trainers list (ActivitiesManager.loadTrainers); no screen fills it.
 */
public class SportsReservationRequestTrainer {
}
