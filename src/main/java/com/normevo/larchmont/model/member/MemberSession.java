package com.normevo.larchmont.model.member;

/**
 * The member's session with the club's server (sent in the memberSession header).
 */
public class MemberSession {
}
