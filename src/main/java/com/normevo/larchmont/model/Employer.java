package com.normevo.larchmont.model;

/**
 * An employer of a member.
 */
public class Employer {
}
