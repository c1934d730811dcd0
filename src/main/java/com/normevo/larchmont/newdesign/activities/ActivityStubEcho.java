package com.normevo.larchmont.newdesign.activities;

/**
 * Declares an empty abstract class that has no fields or methods.
 */
public abstract class ActivityStubEcho {
}
