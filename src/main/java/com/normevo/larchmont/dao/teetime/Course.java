package com.normevo.larchmont.dao.teetime;

/**
 * A golf course.
 */
public class Course {
}
