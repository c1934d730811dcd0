/*
 * Holds one concierge reservation as a mutable bean that Jackson maps to and from JSON, with most
 * fields filled through setters and read back through the matching getters. The class annotation
 * keeps cancelReservationText, both delete flags, lotteryReservation and teeSlot out of JSON in
 * both directions, so those values exist only when Java code sets them. Four constructors cover
 * the ways a reservation is built: by id alone, with a tee slot, as a lottery request, or as a
 * lottery request carrying its extended lottery record. getCancellationMessage is the only derived
 * value, joining a fixed prompt with popupMessage or, failing that, displayMessage.
 */
package com.normevo.larchmont.model.concierge;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.TeeSlot;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

/**
 * Model class to handle reservations in Concierge
 */

@JsonIgnoreProperties({"cancelReservationText","deleteForMeEnabled","deleteForEveryOneEnabled","lotteryReservation","teeSlot"})
public class ConciergeReservation{

    // Numeric activity codes exposed as constants; the values are not in sequence, so any mapping
    // to them must name the constants rather than rely on arithmetic or ordering.
    public static final int ACTIVITY_TYPE_TEE_TIME = 21;
    public static final int ACTIVITY_TYPE_SPA = 29;
    public static final int ACTIVITY_TYPE_ACTIVITIES = 210;
    public static final int ACTIVITY_TYPE_DINING = 32;
    public static final int ACTIVITY_TYPE_EVENT = 23;
    public static final int ACTIVITY_TYPE_NSCONNECT_EVENT = 27;

    private String activityName;
    private int activityType;
    private boolean allowCancelReservation;
    private boolean allowPartialCancelReservation;
    private boolean cancelReasonMandatory;
    private String cancelReservationText;
    private String clubActivityText;
    private String date;
    private int dependentType;
    private String displayMessage;
    private String displayMessageForHomeScreen;
    private boolean editableReservation;
    private boolean deleteForMeEnabled;
    // Starts true and, being excluded from JSON, stays true after deserialization unless code
    // calls setDeleteForEveryOneEnabled(false); deleteForMeEnabled, by contrast, starts false.
    private boolean deleteForEveryOneEnabled=true;
    // Defaults to an empty string, not null, so getCancellationMessage falls back to
    // displayMessage until a non-empty popup text is set.
    private String popupMessage="";
    private String endTime;
    private int locationId;
    private String locationName;
    private int lotteryId;
    private int memberId;
    private String memberName;
    private boolean section =false;
    private String sectionName;

    private boolean showCancelReasonPopup;
    private boolean singleLotteryReservation;
    private String statusText;
    private String time;
    private int reservationId;

	// Package-private, unlike most fields, so classes in this package can read or assign it
	// without the setter; Jackson ignores it, so it is filled only by the two-argument
	// constructor, setTeeSlot or direct access.
	TeeSlot teeSlot;
    // Also package-private but, unlike teeSlot, not in the ignore list, so Jackson fills it
    // through setReservationDetail as a nested ConciergeReservationObject.
    ConciergeReservationObject reservationDetail;

    // Starts null; the getter hands out this same list, so edits made by a caller change this
    // reservation's dates.
    private ArrayList<String> reservationDates;
    private boolean lotteryRequest;

    private boolean ignoreWarning;


	// Excluded from JSON; set only by the three-argument lottery constructor or
	// setLotteryReservation.
	private LotteryReservationTeeTimeExtended lotteryReservation;

    // No-argument constructor that Jackson, with default settings, uses to create an instance
    // before calling the setters.
    public ConciergeReservation() {
    }

    public ConciergeReservation(int reservationId) {
        this.reservationId = reservationId;
    }

    // Ties the reservation to a tee slot; lotteryRequest stays false and lotteryReservation stays
    // null.
    public ConciergeReservation(int reservationId, TeeSlot teeSlot) {
        this.reservationId=reservationId;
        this.teeSlot=teeSlot;
    }
    // Sets only the lottery flag, leaving lotteryReservation null.
    public ConciergeReservation(int reservationId, boolean lotteryRequest) {
        this.reservationId=reservationId;
        this.setLotteryRequest(lotteryRequest);
    }
    // Stores the flag and the extended lottery record as given, so a true flag may come with a
    // null record.
    public ConciergeReservation(int reservationId, boolean lotteryRequest, LotteryReservationTeeTimeExtended lotteryReservation) {
        this.reservationId=reservationId;
        this.lotteryRequest=lotteryRequest;
        this.lotteryReservation=lotteryReservation;
    }


    public String getActivityName() {
        return activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    // Because the property is ignored by Jackson, this returns null after deserialization unless
    // Java code has called setCancelReservationText.
    public String getCancelReservationText() {
        return cancelReservationText;
    }

    // Builds the cancel prompt from the fixed prefix plus one message; with default Jackson
    // settings this public getter is also written out as a cancellationMessage property.
    public String getCancellationMessage(){
        StringBuilder builder = null;
        try{
            builder = new StringBuilder();
            builder.append("Are you sure, You want to cancel ");
            // popupMessage wins only when it is non-null and non-empty. For example, with
            // popupMessage left at "" and displayMessage "Spa at 10:00", the result is "Are you
            // sure, You want to cancel Spa at 10:00"; a null displayMessage is appended by
            // StringBuilder as the text "null".
            builder.append(popupMessage!=null && !popupMessage.isEmpty()?popupMessage:getDisplayMessage());
        }catch (Exception e){
            Utilities.log(e);
        }
        return builder.toString();
    }


    public String getClubActivityText() {
        return clubActivityText;
    }

    public String getDate() {
        return date;
    }

    public int getDependentType() {
        return dependentType;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public String getDisplayMessageForHomeScreen() {
        return displayMessageForHomeScreen;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public LotteryReservationTeeTimeExtended getLotteryReservation() {
        return lotteryReservation;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }
    public String getPopupMessage() {
        return popupMessage;
    }
    public ArrayList<String> getReservationDates() {
        return reservationDates;
    }

    public ConciergeReservationObject getReservationDetail() {
        return reservationDetail;
    }

    public int getReservationId() {
        return reservationId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getStatusText() {
        return statusText;
    }

    public TeeSlot getTeeSlot() {
        return teeSlot;
    }

    public String getTime() {
        return time;
    }

    public boolean isAllowCancelReservation() {
        return allowCancelReservation;
    }

    public boolean isAllowPartialCancelReservation() {
        return allowPartialCancelReservation;
    }

    public boolean isCancelReasonMandatory() {
        return cancelReasonMandatory;
    }

    public boolean isDeleteForEveryOneEnabled() {
        return deleteForEveryOneEnabled;
    }

    public boolean isDeleteForMeEnabled() {
        return deleteForMeEnabled;
    }

    public boolean isEditableReservation() {
        return editableReservation;
    }

    public boolean isIgnoreWarning() {
        return ignoreWarning;
    }

    public boolean isLotteryRequest() {
        return lotteryRequest;
    }

    public boolean isSection() {
        return section;
    }

    public boolean isShowCancelReasonPopup() {
        return showCancelReasonPopup;
    }

    public boolean isSingleLotteryReservation() {
        return singleLotteryReservation;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setAllowCancelReservation(boolean allowCancelReservation) {
        this.allowCancelReservation = allowCancelReservation;
    }

    public void setAllowPartialCancelReservation(boolean allowPartialCancelReservation) {
        this.allowPartialCancelReservation = allowPartialCancelReservation;
    }

    public void setCancelReasonMandatory(boolean cancelReasonMandatory) {
        this.cancelReasonMandatory = cancelReasonMandatory;
    }

    public void setCancelReservationText(String cancelReservationText) {
        this.cancelReservationText = cancelReservationText;
    }

    public void setClubActivityText(String clubActivityText) {
        this.clubActivityText = clubActivityText;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeleteForEveryOneEnabled(boolean deleteForEveryOneEnabled) {
        this.deleteForEveryOneEnabled = deleteForEveryOneEnabled;
    }

    public void setDeleteForMeEnabled(boolean deleteForMeEnabled) {
        this.deleteForMeEnabled = deleteForMeEnabled;
    }

    public void setDependentType(int dependentType) {
        this.dependentType = dependentType;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public void setDisplayMessageForHomeScreen(String displayMessageForHomeScreen) {
        this.displayMessageForHomeScreen = displayMessageForHomeScreen;
    }

    public void setEditableReservation(boolean editableReservation) {
        this.editableReservation = editableReservation;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIgnoreWarning(boolean ignoreWarning) {
        this.ignoreWarning = ignoreWarning;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    // Changes only the flag; lotteryReservation is left as it was, so the two can disagree.
    public void setLotteryRequest(boolean lotteryRequest) {
        this.lotteryRequest = lotteryRequest;
    }

    public void setLotteryReservation(LotteryReservationTeeTimeExtended lotteryReservation) {
        this.lotteryReservation = lotteryReservation;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
    public void setPopupMessage(String popupMessage) {
        this.popupMessage = popupMessage;
    }
    public void setReservationDates(ArrayList<String> reservationDates) {
        this.reservationDates = reservationDates;
    }

    public void setReservationDetail(ConciergeReservationObject reservationDetail) {
        this.reservationDetail = reservationDetail;
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
    }

    public void setSection(boolean section) {
        this.section = section;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setShowCancelReasonPopup(boolean showCancelReasonPopup) {
        this.showCancelReasonPopup = showCancelReasonPopup;
    }

    public void setSingleLotteryReservation(boolean singleLotteryReservation) {
        this.singleLotteryReservation = singleLotteryReservation;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setTeeSlot(TeeSlot teeSlot) {
        this.teeSlot = teeSlot;
    }

    // date, time and endTime are plain strings with no parsing or format check, so their format is
    // whatever the caller or the JSON supplies.
    public void setTime(String time) {
        this.time = time;
    }

}
