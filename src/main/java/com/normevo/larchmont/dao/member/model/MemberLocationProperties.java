package com.normevo.larchmont.dao.member.model;

/**
 * The settings of member location tracking.
 */
public class MemberLocationProperties {
}
