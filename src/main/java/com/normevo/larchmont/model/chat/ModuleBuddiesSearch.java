package com.normevo.larchmont.model.chat;

/**
 * The buddies found for a booking.
 */
public class ModuleBuddiesSearch {
}
