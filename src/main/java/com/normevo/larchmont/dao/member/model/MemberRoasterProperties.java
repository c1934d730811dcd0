package com.normevo.larchmont.dao.member.model;

/**
 * The settings of the member roster.
 */
public class MemberRoasterProperties {
}
