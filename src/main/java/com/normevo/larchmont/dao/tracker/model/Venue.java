package com.normevo.larchmont.dao.tracker.model;

/**
 * A venue of the club.
 */
public class Venue {
}
