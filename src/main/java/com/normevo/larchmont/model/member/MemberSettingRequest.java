package com.normevo.larchmont.model.member;

/**
 * Member settings sent to be saved.
 */
public class MemberSettingRequest {
}
