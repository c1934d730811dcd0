package com.normevo.larchmont.coredata;

/**
 * A buddy of the member.
 */
public class MemberBuddy {
}
