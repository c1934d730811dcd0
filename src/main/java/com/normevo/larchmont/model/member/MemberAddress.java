package com.normevo.larchmont.model.member;

/**
 * An address of the member.
 */
public class MemberAddress {
}
