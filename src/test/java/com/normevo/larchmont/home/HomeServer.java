/*
 * Two member ids, ADA and BEN, that the home tests send in requests.
 */
package com.normevo.larchmont.home;

/** Test helpers for the home screens: the seeded members the home tests act as. */
final class HomeServer {
    static final int ADA = 101;
    static final int BEN = 102;

    private HomeServer() {
    }
}
