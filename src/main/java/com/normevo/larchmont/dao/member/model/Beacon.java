package com.normevo.larchmont.dao.member.model;

/**
 * A beacon of the club.
 */
public class Beacon {
}
