package com.normevo.larchmont.model.member.memberinterests;

/**
 * A group of interests.
 */
public class InterestGroup {
}
