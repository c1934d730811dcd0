package com.normevo.larchmont.dao.member.model;

/**
 * A member's intent reported from a location.
 */
public class MemberIntend {
}
