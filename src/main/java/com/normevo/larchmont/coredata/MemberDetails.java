package com.normevo.larchmont.coredata;

/**
 * The member details the server sends for a member id.
 */
public class MemberDetails {
}
