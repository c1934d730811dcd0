package com.normevo.larchmont.model.chat;

/**
 * The buddies found for a tee time booking.
 */
public class ModuleBuddiesSearchTeeTime {
}
