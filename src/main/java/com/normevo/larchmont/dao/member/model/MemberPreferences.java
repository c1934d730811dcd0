package com.normevo.larchmont.dao.member.model;

/**
 * The member's preferences.
 */
public class MemberPreferences {
}
