/*
 * Declares an abstract type with no members.
 */
package com.normevo.larchmont.fragments.dining;

public abstract class DiningBase {
}
