package com.normevo.larchmont.dao.member.model;

/**
 * A beacon linked to the member.
 */
public class MemberBeacon {
}
