package com.normevo.larchmont.dao.teetime;

/**
 * A player of a tee time.
 */
public class PlayerTeeTime {
}
