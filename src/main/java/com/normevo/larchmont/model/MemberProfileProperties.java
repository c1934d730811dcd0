package com.normevo.larchmont.model;

/**
 * The settings of the member profile screens.
 */
public class MemberProfileProperties {
}
