/*
 * Holds one shuttle's name, id, owning member id, status text and two flags. It travels inside
 * ShuttleRequest and is the type that shuttle lists are decoded into. The only constructor takes
 * the name and the section flag, so the other fields are filled by setters, and memberId and
 * shuttleId stay null until set.
 */
package com.normevo.larchmont.dao.shuttledriver;

/**
 *
 * This model holds shuttle information.
 */

public class Shuttle {
    /**
     * Starts true when an object is built through the constructor; only setEnabled changes it.
     */
    private boolean enabled = true;

    private Integer memberId;

    private boolean section;

    private Integer shuttleId;

    private String shuttleName;

    private String status;

    public Shuttle(String shuttleName, boolean section) {
        this.shuttleName = shuttleName;
        this.section = section;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public Integer getShuttleId() {
        return shuttleId;
    }

    public String getShuttleName() {
        return shuttleName;
    }

    public String getStatus() {
        return status;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSection() {
        return section;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public void setSection(boolean section) {
        this.section = section;
    }

    public void setShuttleId(Integer shuttleId) {
        this.shuttleId = shuttleId;
    }

    public void setShuttleName(String shuttleName) {
        this.shuttleName = shuttleName;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
