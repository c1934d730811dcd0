package com.normevo.larchmont.dao.member.model;

/**
 * The club's settings for the member roster.
 */
public class MemberRoasterProperties {
}
