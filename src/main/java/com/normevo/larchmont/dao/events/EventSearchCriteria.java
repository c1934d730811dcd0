/*
 * Declares a class with no fields or methods of its own.
 */
package com.normevo.larchmont.dao.events;

public class EventSearchCriteria {
}
