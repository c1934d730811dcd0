/*
 * Empty abstract class with no members, usable only as a base type.
 */
package com.normevo.larchmont.activities;

public abstract class ActivityMarkerTwo {
}
