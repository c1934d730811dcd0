package com.normevo.larchmont.model.member;

/**
 * The settings of the address screen.
 */
public class AddressDetailProperties {
}
