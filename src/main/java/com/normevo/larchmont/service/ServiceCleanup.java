/*
 * Holds a static release hook whose body is empty, so calls do nothing.
 */
package com.normevo.larchmont.service;

public abstract class ServiceCleanup {

    public static void release() {
    }

}
