package com.normevo.larchmont.dao.member.model;

/**
 * A member record sent to be saved.
 */
public class MemberRequest {
}
