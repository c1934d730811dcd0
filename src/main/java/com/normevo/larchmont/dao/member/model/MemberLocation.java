package com.normevo.larchmont.dao.member.model;

/**
 * A member's location at the club.
 */
public class MemberLocation {
}
