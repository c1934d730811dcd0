/*
 * Holds the state of one tee slot as a mutable bean: each field has a plain getter and setter, and
 * setters store the passed reference as is, so a list returned by a getter is the same list a
 * caller can change. Fields start with the defaults shown, and object and list fields stay null
 * until set. The Jackson annotation drops eight properties from both JSON reading and writing, so
 * their values exist only in memory. Besides the flags marked for the UI, those eight include
 * lotteryId, position and playerSlots.
 */
package com.normevo.larchmont.dao.teetime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.larchmont.model.event.EventExtended;

import java.util.ArrayList;

/**
 * Each name here must match a bean property name taken from the accessors, such as showFragment
 * from isShowFragment. A name that matches no property simply has no effect.
 */
@JsonIgnoreProperties(value = {"lotteryId", "longTapEnabled", "showFragment", "addSingleReservation", "showReservations", "position", "loading", "playerSlots"})
public class TeeSlot {

	// Empty string rather than null by default, so reading it before any set gives a non-null
	// value.
	private String availability = "";

	private CrossOverTimeSlot crossOverTimeSlot;

	private EventExtended event;

	private GroupBlock groupBlock;

	private String heading;

	private Lottery lottery;

	private ArrayList<LotteryReservationTeeTimeExtended> lotteryReservations;

	private boolean lotterySlot;

	// In the ignore list, so after deserialization this stays null until setPlayerSlots is called.
	private ArrayList<PlayerSlot> playerSlots;

	// In the ignore list, so a deserialized slot has position 0 until setPosition runs.
	private int position;

	private int status;

	private int teeOff;

	private String teeOffLabel;

	// Defaults to type 1 paired with the text "Normal". The two fields are set separately, and
	// nothing here keeps them in step when one of them changes.
	private int teeSlotType = 1;

	private String teeSlotTypeText = "Normal";

	// A stored count, not derived from playerSlots; it keeps whatever value was last set, zero by
	// default.
	private int noOfFreePlayerSlots = 0;

	// Kept apart from the lottery object and the lotterySlot flag, and no setter updates the
	// others. Being in the ignore list, it is never read from or written to JSON.
	private int lotteryId = 0;

	private int timeIntervalOrder = 1;

	private boolean addedInView = false;

	// Boxed so that null can mean no hole set, as distinct from a real value of 0. Unboxing the
	// getter's result into an int throws NullPointerException while it is still null.
	private Integer availableHole = null;

	//local usage for ui
	private boolean longTapEnabled = false;

	private boolean showFragment = false;

	private boolean addSingleReservation = false;

	private boolean showReservations = false;

	private boolean loading = false;

	public String getAvailability() {
		return availability;
	}

	public Integer getAvailableHole() {
		return availableHole;
	}

	public CrossOverTimeSlot getCrossOverTimeSlot() {
		return crossOverTimeSlot;
	}

	public EventExtended getEvent() {
		return event;
	}

	public GroupBlock getGroupBlock() {
		return groupBlock;
	}

	public String getHeading() {
		return heading;
	}

	public Lottery getLottery() {
		return lottery;
	}

	public int getLotteryId() {
		return lotteryId;
	}

	public ArrayList<LotteryReservationTeeTimeExtended> getLotteryReservations() {
		return lotteryReservations;
	}

	public int getNoOfFreePlayerSlots() {
		return noOfFreePlayerSlots;
	}

	public ArrayList<PlayerSlot> getPlayerSlots() {
		return playerSlots;
	}

	public int getPosition() {
		return position;
	}

	public int getStatus() {
		return status;
	}

	public int getTeeOff() {
		return teeOff;
	}

	public String getTeeOffLabel() {
		return teeOffLabel;
	}

	public int getTeeSlotType() {
		return teeSlotType;
	}

	public String getTeeSlotTypeText() {
		return teeSlotTypeText;
	}

	public int getTimeIntervalOrder() {
		return timeIntervalOrder;
	}

	public boolean isAddSingleReservation() {
		return addSingleReservation;
	}

	public boolean isAddedInView() {
		return addedInView;
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isLongTapEnabled() {
		return longTapEnabled;
	}

	public boolean isLotterySlot() {
		return lotterySlot;
	}

	public boolean isShowFragment() {
		return showFragment;
	}

	public boolean isShowReservations() {
		return showReservations;
	}

	public void setAddSingleReservation(boolean addSingleReservation) {
		this.addSingleReservation = addSingleReservation;
	}

	public void setAddedInView(boolean addedInView) {
		this.addedInView = addedInView;
	}

	public void setAvailability(String availability) {
		this.availability = availability;
	}

	public void setAvailableHole(Integer availableHole) {
		this.availableHole = availableHole;
	}

	public void setCrossOverTimeSlot(CrossOverTimeSlot crossOverTimeSlot) {
		this.crossOverTimeSlot = crossOverTimeSlot;
	}

	public void setEvent(EventExtended event) {
		this.event = event;
	}

	public void setGroupBlock(GroupBlock groupBlock) {
		this.groupBlock = groupBlock;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void setLongTapEnabled(boolean longTapEnabled) {
		this.longTapEnabled = longTapEnabled;
	}

	public void setLottery(Lottery lottery) {
		this.lottery = lottery;
	}

	public void setLotteryId(int lotteryId) {
		this.lotteryId = lotteryId;
	}

	public void setLotteryReservations(
			ArrayList<LotteryReservationTeeTimeExtended> lotteryReservations) {
		this.lotteryReservations = lotteryReservations;
	}

	public void setLotterySlot(boolean lotterySlot) {
		this.lotterySlot = lotterySlot;
	}

	public void setNoOfFreePlayerSlots(int noOfFreePlayerSlots) {
		this.noOfFreePlayerSlots = noOfFreePlayerSlots;
	}

	public void setPlayerSlots(ArrayList<PlayerSlot> playerSlots) {
		this.playerSlots = playerSlots;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setShowFragment(boolean showFragment) {
		this.showFragment = showFragment;
	}

	public void setShowReservations(boolean showReservations) {
		this.showReservations = showReservations;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTeeOff(int teeOff) {
		this.teeOff = teeOff;
	}

	public void setTeeOffLabel(String teeOffLabel) {
		this.teeOffLabel = teeOffLabel;
	}

	public void setTeeSlotType(int teeSlotType) {
		this.teeSlotType = teeSlotType;
	}

	public void setTeeSlotTypeText(String teeSlotTypeText) {
		this.teeSlotTypeText = teeSlotTypeText;
	}

	public void setTimeIntervalOrder(int timeIntervalOrder) {
		this.timeIntervalOrder = timeIntervalOrder;
	}
}
