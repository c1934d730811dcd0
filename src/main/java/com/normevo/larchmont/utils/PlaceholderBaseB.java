package com.normevo.larchmont.utils;

/**
 * The Class PlaceholderBaseB.
 */
public abstract class PlaceholderBaseB {
}
