package com.normevo.larchmont.dao.dining.model;

/**
 * The club's dining settings. Contains no fields or methods.
 */
public class DiningProperties {
}
