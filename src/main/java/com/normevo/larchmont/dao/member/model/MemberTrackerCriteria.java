package com.normevo.larchmont.dao.member.model;

/**
 * The criteria of a member location lookup.
 */
public class MemberTrackerCriteria {
}
