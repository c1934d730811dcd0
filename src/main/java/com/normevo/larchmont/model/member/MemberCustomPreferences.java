package com.normevo.larchmont.model.member;

/**
 * The member's custom preferences.
 */
public class MemberCustomPreferences {
}
