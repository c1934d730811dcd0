package com.normevo.larchmont.model.chat;

/**
 * The tags buddies can be marked with.
 */
public class BuddyTags {
}
