package com.normevo.larchmont.model.chat;

/**
 * What the server tells of a buddy.
 */
public class BuddyInfo {
}
