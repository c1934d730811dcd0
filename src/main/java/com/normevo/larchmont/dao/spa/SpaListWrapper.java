/*
 * Holds up to four SpaTimeSlot values in separate fields rather than a list. Each starts null, so
 * callers must null-check each getter before use.
 */
package com.normevo.larchmont.dao.spa;

public class SpaListWrapper {
    private SpaTimeSlot time1 = null;
    private SpaTimeSlot time2 = null;
    private SpaTimeSlot time3 = null;
    private SpaTimeSlot time4 = null;

    public SpaListWrapper() {
    }

    public SpaTimeSlot getTime1() {
        return time1;
    }

    public SpaTimeSlot getTime2() {
        return time2;
    }

    public SpaTimeSlot getTime3() {
        return time3;
    }

    public SpaTimeSlot getTime4() {
        return time4;
    }

    public void setTime1(SpaTimeSlot time1) {
        this.time1 = time1;
    }

    public void setTime2(SpaTimeSlot time2) {
        this.time2 = time2;
    }

    public void setTime3(SpaTimeSlot time3) {
        this.time3 = time3;
    }

    public void setTime4(SpaTimeSlot time4) {
        this.time4 = time4;
    }
}
