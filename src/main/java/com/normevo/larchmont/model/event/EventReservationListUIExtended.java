/*
 * Flattens reservations into rows of one list. Each row carries display values (member id, name,
 * date, status), the source Reservation, and flags that tell which kind of row it is. All state is
 * written through setters, and nothing here keeps the kind flags exclusive. The code that builds
 * the rows must set exactly the flags it means.
 */
package com.normevo.larchmont.model.event;

/**
 * One row of the event reservations list: a section (a reservation), a sub-section or a detail row.
 */
public class EventReservationListUIExtended {
    private int memberId;
    private String name;
    private String date;
    private String status;
    /**
     * This holds the Reservation object itself, not a copy. Rows sharing one reservation see the
     * same changes.
     */
    private Reservation memberEventReservation;
    private boolean section;
    /**
     * This count is kept with a row and stays 0 on rows that never set it.
     */
    private int sectionCount;
    private boolean subSection;
    /**
     * subSection, subSectionIndexZero and subSectionRow are independent booleans. No flag here is
     * derived from another, so each must be set explicitly.
     */
    private boolean subSectionIndexZero;
    private boolean subSectionRow;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Reservation getMemberEventReservation() {
        return memberEventReservation;
    }

    public void setMemberEventReservation(Reservation memberEventReservation) {
        this.memberEventReservation = memberEventReservation;
    }

    public boolean isSection() {
        return section;
    }

    public void setSection(boolean section) {
        this.section = section;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }

    public boolean isSubSection() {
        return subSection;
    }

    public void setSubSection(boolean subSection) {
        this.subSection = subSection;
    }

    public boolean isSubSectionIndexZero() {
        return subSectionIndexZero;
    }

    public void setSubSectionIndexZero(boolean subSectionIndexZero) {
        this.subSectionIndexZero = subSectionIndexZero;
    }

    public boolean isSubSectionRow() {
        return subSectionRow;
    }

    public void setSubSectionRow(boolean subSectionRow) {
        this.subSectionRow = subSectionRow;
    }
}
