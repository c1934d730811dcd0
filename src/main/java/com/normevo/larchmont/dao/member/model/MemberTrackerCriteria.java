package com.normevo.larchmont.dao.member.model;

/**
 * Criteria for listing members' locations.
 */
public class MemberTrackerCriteria {
}
