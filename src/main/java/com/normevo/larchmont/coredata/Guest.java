package com.normevo.larchmont.coredata;

/**
 * A guest who signs up (the person part of a guest registration).
 */
public class Guest {
}
