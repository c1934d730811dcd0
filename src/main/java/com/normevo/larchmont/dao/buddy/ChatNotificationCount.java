/*
 * A chat notification count tagged as belonging either to a group or to a buddy.
 */
package com.normevo.larchmont.dao.buddy;

public class ChatNotificationCount {
    public enum COUNT_TYPE {
        group,
        buddy
    }

    private int count;
    /**
     * Defaults to buddy, so a count is treated as a buddy count unless setType says group.
     */
    private COUNT_TYPE type=COUNT_TYPE.buddy;

    public int getCount() {
        return count;
    }

    public COUNT_TYPE getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(COUNT_TYPE type) {
        this.type = type;
    }
}
