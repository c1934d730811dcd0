package com.normevo.larchmont.utils;

/**
 * The Class PlaceholderBaseD.
 */
public abstract class PlaceholderBaseD {
}
