/*
 * An empty abstract class with no fields or methods.
 */
package com.normevo.larchmont.activities;

public abstract class ActivityMarkerThree2 {
}
