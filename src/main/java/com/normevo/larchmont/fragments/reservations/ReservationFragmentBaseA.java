/*
 * Declares an abstract class with no members; it cannot be instantiated directly.
 */
package com.normevo.larchmont.fragments.reservations;

public abstract class ReservationFragmentBaseA {
}
