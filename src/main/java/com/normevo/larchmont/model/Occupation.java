package com.normevo.larchmont.model;

/**
 * An occupation of a member.
 */
public class Occupation {
}
