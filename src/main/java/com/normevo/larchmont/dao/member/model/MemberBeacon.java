package com.normevo.larchmont.dao.member.model;

/**
 * A beacon assigned to the member.
 */
public class MemberBeacon {
}
