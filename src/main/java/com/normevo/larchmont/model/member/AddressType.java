package com.normevo.larchmont.model.member;

/**
 * A kind of address.
 */
public class AddressType {
}
