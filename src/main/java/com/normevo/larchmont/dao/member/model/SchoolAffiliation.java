package com.normevo.larchmont.dao.member.model;

/**
 * A school the member is affiliated with.
 */
public class SchoolAffiliation {
}
