/*
 * time is fixed once filled; only selected changes, through setSelected, and it starts false.
 */
package com.normevo.larchmont.dao.teetime;

/**
 * One alternate time of a lottery request as the drag-order list (RecyclerDragAndDropAdapter)
 * shows it: the time, and whether it is one of the times the request names.
 */
public class LotteryTimeData {

    private String time;
    private boolean selected;

    public String getTime() {
        return time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
