package com.normevo.larchmont.dao.teetime;

/**
 * A course asked for in a tee time lottery.
 */
public class LotteryRequestCourse {
}
