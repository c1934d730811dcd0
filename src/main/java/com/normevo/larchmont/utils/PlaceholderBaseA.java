package com.normevo.larchmont.utils;

/**
 * The Class PlaceholderBaseA.
 */
public abstract class PlaceholderBaseA {
}
