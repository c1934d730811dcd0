package com.normevo.larchmont.dao.member.model;

/**
 * The member's membership card.
 */
public class MemberCardInformation {
}
