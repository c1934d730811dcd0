/*
 * Holds one event's rules read-only: minimum and maximum head counts, each paired with an int
 * action code, whether guests are allowed, and three flags on how sessions may be chosen across
 * days.
 */
package com.normevo.larchmont.model.event;

/**
 * An event's reservation rules: head counts, guests and sessions.
 */
public class Guideline {
    private int minHeadCounts;
    private int maxHeadCounts;
    /**
     * The action codes have no constants in this class. Their meaning lies with the code that
     * reads them, and 0 is the default when absent.
     */
    private int minHeadCountAction;
    private int maxHeadCountAction;
    private boolean allowGuests;
    private boolean allowDifferentSessionForEachDay;
    private boolean allowResOnMultipleSessionOnADay;
    private boolean allowResOnDiferentSessionOnDifferentDays;

    public int getMinHeadCounts() {
        return minHeadCounts;
    }

    public int getMaxHeadCounts() {
        return maxHeadCounts;
    }

    public int getMinHeadCountAction() {
        return minHeadCountAction;
    }

    public int getMaxHeadCountAction() {
        return maxHeadCountAction;
    }

    public boolean isAllowGuests() {
        return allowGuests;
    }

    public boolean isAllowDifferentSessionForEachDay() {
        return allowDifferentSessionForEachDay;
    }

    public boolean isAllowResOnMultipleSessionOnADay() {
        return allowResOnMultipleSessionOnADay;
    }

    public boolean isAllowResOnDiferentSessionOnDifferentDays() {
        return allowResOnDiferentSessionOnDifferentDays;
    }
}
