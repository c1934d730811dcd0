package com.normevo.larchmont.utils;

/**
 * The Class PlaceholderBaseE.
 */
public abstract class PlaceholderBaseE {
}
