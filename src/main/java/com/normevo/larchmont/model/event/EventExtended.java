/*
 * Describes one event with what is needed to reserve it: ids and display text, site and image,
 * booking rules in Guideline and PublishSchedule, and lists of schedules, questions, waivers and
 * per-member-type limits. The constructor sets only eventId, and most fields have only getters, so
 * they keep defaults unless filled from outside. A small group of setters lets code build a
 * lightweight event from other data. setSchedules and setImageUrl replace the schedule list and
 * the image link.
 */
package com.normevo.larchmont.model.event;

import com.normevo.larchmont.dao.events.QuestionExtended;
import com.normevo.larchmont.model.image.ImageInfoNS;
import java.util.ArrayList;

/**
 * An event with its schedules and seatings, rules, questions, waivers and member-type limits.
 */
public class EventExtended {
    /**
     * This is the only field the constructor sets, so an event built by hand has its id and 0,
     * false or null everywhere else.
     */
    private int eventId;
    private int eventTypeId;
    private int type;
    private int status;
    private String name;
    private String description;
    private String date;
    private String locationName;
    private int siteId;
    private String siteName;
    private String imageUrl;
    /**
     * imageInfo and imageUrl are independent: setImageUrl changes only the URL string and leaves
     * imageInfo as it was.
     */
    private ImageInfoNS imageInfo;
    private boolean connectPageInURL;
    /**
     * chargePerDay and enforceReservationsForEntireSchedule are plain flags. Nothing in this class
     * applies them, so what they change lies with the code that reads them.
     */
    private boolean chargePerDay;
    private boolean enforceReservationsForEntireSchedule;
    private Guideline guideline;
    private PublishSchedule publishSchedule;
    /**
     * This may be null rather than empty when never filled. setSchedules stores the caller's list
     * itself, not a copy, so edits to either are shared.
     */
    private ArrayList<Schedule> schedules;
    /**
     * questions, waivers and reservationLimits have no setters here. Like schedules they stay null
     * unless filled, so readers must check before iterating.
     */
    private ArrayList<QuestionExtended> questions;
    private ArrayList<Waiver> waivers;
    private ArrayList<EventReservationLimit> reservationLimits;

    public EventExtended(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }

    public int getEventTypeId() {
        return eventTypeId;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ImageInfoNS getImageInfo() {
        return imageInfo;
    }

    public boolean isConnectPageInURL() {
        return connectPageInURL;
    }

    public boolean isChargePerDay() {
        return chargePerDay;
    }

    public boolean isEnforceReservationsForEntireSchedule() {
        return enforceReservationsForEntireSchedule;
    }

    public Guideline getGuideline() {
        return guideline;
    }

    public PublishSchedule getPublishSchedule() {
        return publishSchedule;
    }

    public ArrayList<Schedule> getSchedules() {
        return schedules;
    }

    public void setSchedules(ArrayList<Schedule> schedules) {
        this.schedules = schedules;
    }

    public ArrayList<QuestionExtended> getQuestions() {
        return questions;
    }

    public ArrayList<Waiver> getWaivers() {
        return waivers;
    }

    public ArrayList<EventReservationLimit> getReservationLimits() {
        return reservationLimits;
    }

    // the member's reservations on the event a tee sheet time belongs to
    private int memberResCount;

    public int getMemberResCount() {
        return memberResCount;
    }

    // a club announcement among the old home's banners (utils.Mapper)
    public void setType(int type) {
        this.type = type;
    }

    public void setEventTypeId(int eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setConnectPageInURL(boolean connectPageInURL) {
        this.connectPageInURL = connectPageInURL;
    }
}
