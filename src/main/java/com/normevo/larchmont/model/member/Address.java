package com.normevo.larchmont.model.member;

/**
 * A postal address.
 */
public class Address {
}
