/*
 * Declares an abstract helper class that has no members at all.
 */
package com.normevo.larchmont.service;

public abstract class ServiceUtils {
}
