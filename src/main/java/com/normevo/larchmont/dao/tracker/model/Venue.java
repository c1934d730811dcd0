/*
 * Holds one venue row as a mutable holder where every field has a getter and a setter. Ints
 * default to 0, Strings to null and the selected flag to false. The two id/name pairs, venueId
 * with name and venue with venueName, are stored separately. Nothing here keeps them in step, so
 * code must read the pair it means.
 */
package com.normevo.larchmont.dao.tracker.model;

/**
 * A venue of the club: a place a member can be seen at (its venue id and name), of a venue type, in a
 * module; the club activity filter lists the venues under their types (a row with venue 0 is a type's
 * header) and marks the chosen one.
 */
public class Venue {
    /**
     * venueId and venue are independent ints. Setting one never changes the other.
     */
    private int venueId;
    private String name;
    private int venue;
    private String venueName;
    private int venueType;
    private String venueTypeName;
    private int moduleId;
    /**
     * index is stored as given. Nothing here checks it against the row's place in any list.
     */
    private int index;
    /**
     * Each row carries its own flag. Setting one row selected does not clear any other, so keeping
     * a single choice is the filter list's job.
     */
    private boolean selected;

    public int getVenueId() {
        return venueId;
    }

    public void setVenueId(int venueId) {
        this.venueId = venueId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVenue() {
        return venue;
    }

    public void setVenue(int venue) {
        this.venue = venue;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public int getVenueType() {
        return venueType;
    }

    public void setVenueType(int venueType) {
        this.venueType = venueType;
    }

    public String getVenueTypeName() {
        return venueTypeName;
    }

    public void setVenueTypeName(String venueTypeName) {
        this.venueTypeName = venueTypeName;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
