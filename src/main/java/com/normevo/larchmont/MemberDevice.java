package com.normevo.larchmont;

/**
 * A device a member signs in on.
 */
public class MemberDevice {
}
