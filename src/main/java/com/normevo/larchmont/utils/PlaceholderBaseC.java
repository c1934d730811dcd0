package com.normevo.larchmont.utils;

/**
 * The Class PlaceholderBaseC.
 */
public abstract class PlaceholderBaseC
{
}
