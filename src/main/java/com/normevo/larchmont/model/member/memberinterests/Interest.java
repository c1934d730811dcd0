package com.normevo.larchmont.model.member.memberinterests;

/**
 * An interest a member can have.
 */
public class Interest {
}
