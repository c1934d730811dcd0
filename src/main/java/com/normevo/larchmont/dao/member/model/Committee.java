package com.normevo.larchmont.dao.member.model;

/**
 * A committee the member sits on.
 */
public class Committee {
}
