package com.normevo.larchmont;

/**
 * The device record the server keeps for a member's push token.
 */
public class MemberDevice {
}
