package com.normevo.larchmont.dao.member.model;

/**
 * A page of the member roster asked for.
 */
public class MemberRosterQuery {
}
