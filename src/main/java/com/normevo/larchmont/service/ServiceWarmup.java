/*
 * Holds a static prepare hook whose body is empty, so calls do nothing.
 */
package com.normevo.larchmont.service;

public abstract class ServiceWarmup {

    public static void prepare() {
    }
}
