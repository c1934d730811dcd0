package com.normevo.larchmont.dao.member.model;

/**
 * The member's privileges.
 */
public class MemberPrivileges {
}
