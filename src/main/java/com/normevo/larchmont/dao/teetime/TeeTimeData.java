/*
 * Gathers many pieces of tee-time data into one mutable bean: the slot selection, reservations,
 * lottery data, course resources, caddie timings and consecutive-slot details. Every field has a
 * plain getter and setter, and no method reads another field, so nothing here keeps related fields
 * consistent, such as consecutiveSlots and consecutiveSlotsIndex. Object and list fields stay null
 * until set, the four flags start false and the message starts empty, so readers need a null check
 * on any part that was never filled in.
 */
package com.normevo.larchmont.dao.teetime;

import java.util.ArrayList;
import java.util.HashMap;

public class TeeTimeData {

	private ArrayList<String> caddieAvailableTimings;

	private ArrayList<ReservationTeeTime> consecutiveSlots;

	/**
	 * Maps an integer key to a list of integers. Its link to consecutiveSlots is not enforced
	 * here, and looking up a missing key with HashMap.get returns null.
	 */
	private HashMap<Integer, ArrayList<Integer>> consecutiveSlotsIndex;

	private ArrayList<ResourceTeeTime> courseResources;

	private ArrayList<Integer> lotteryLinkedCourseIds;

	private ArrayList<LotteryReservationTeeTimeExtended> lotteryRequests;

	private ArrayList<LotteryTime> lotteryTimes;

	/**
	 * Nested lists of integer ids. Both the outer and the inner lists are stored by reference, so
	 * a caller that changes either after setMemberIdsForGroups also changes what this object
	 * returns.
	 */
	private ArrayList<ArrayList<Integer>> memberIdsForGroups;

	private ReservationTeeTime reservation;

	private ArrayList<ReservationTeeTimeExtended> reservationsGroup;

	/**
	 * Same types as selectedSlot and selectedTee in TeeTimeDataCriteria; no method here copies
	 * values between the two classes.
	 */
	private TimeSlotTeeTime selectedSlot;

	private TeeSlot selectedTee;

	/**
	 * Any list size is accepted; the setter does no trimming and no length check.
	 */
	private ArrayList<ReservationTeeTimeExtended> threeLatestReservations;

	private boolean slotLocked = false;

	/**
	 * The field keeps an is prefix, but its accessors are isMemberActivityAllowed and
	 * setMemberActivityAllowed, so bean tools see the property as memberActivityAllowed.
	 */
	private boolean isMemberActivityAllowed = false;

	private boolean populatedNearestSlot = false;

	/**
	 * Read alongside consecutiveSlotsMsg. The flag and the message are set separately, so the
	 * message keeps its last value, empty by default, even when the flag is false.
	 */
	private boolean showConsecutiveSlotsConfirmationPoup = false;

	private String consecutiveSlotsMsg = "";

	public ArrayList<String> getCaddieAvailableTimings() {
		return caddieAvailableTimings;
	}

	public ArrayList<ReservationTeeTime> getConsecutiveSlots() {
		return consecutiveSlots;
	}

	public HashMap<Integer, ArrayList<Integer>> getConsecutiveSlotsIndex() {
		return consecutiveSlotsIndex;
	}

	public String getConsecutiveSlotsMsg() {
		return consecutiveSlotsMsg;
	}

	public ArrayList<ResourceTeeTime> getCourseResources() {
		return courseResources;
	}

	public ArrayList<Integer> getLotteryLinkedCourseIds() {
		return lotteryLinkedCourseIds;
	}

	public ArrayList<LotteryReservationTeeTimeExtended> getLotteryRequests() {
		return lotteryRequests;
	}

	public ArrayList<LotteryTime> getLotteryTimes() {
		return lotteryTimes;
	}

	public ArrayList<ArrayList<Integer>> getMemberIdsForGroups() {
		return memberIdsForGroups;
	}

	public ReservationTeeTime getReservation() {
		return reservation;
	}

	public ArrayList<ReservationTeeTimeExtended> getReservationsGroup() {
		return reservationsGroup;
	}

	public TimeSlotTeeTime getSelectedSlot() {
		return selectedSlot;
	}

	public TeeSlot getSelectedTee() {
		return selectedTee;
	}

	public ArrayList<ReservationTeeTimeExtended> getThreeLatestReservations() {
		return threeLatestReservations;
	}

	public boolean isMemberActivityAllowed() {
		return isMemberActivityAllowed;
	}

	public boolean isPopulatedNearestSlot() {
		return populatedNearestSlot;
	}

	public boolean isShowConsecutiveSlotsConfirmationPoup() {
		return showConsecutiveSlotsConfirmationPoup;
	}

	public boolean isSlotLocked() {
		return slotLocked;
	}

	public void setCaddieAvailableTimings(ArrayList<String> caddieAvailableTimings) {
		this.caddieAvailableTimings = caddieAvailableTimings;
	}

	public void setConsecutiveSlots(ArrayList<ReservationTeeTime> consecutiveSlots) {
		this.consecutiveSlots = consecutiveSlots;
	}

	public void setConsecutiveSlotsIndex(HashMap<Integer, ArrayList<Integer>> consecutiveSlotsIndex) {
		this.consecutiveSlotsIndex = consecutiveSlotsIndex;
	}

	public void setConsecutiveSlotsMsg(String consecutiveSlotsMsg) {
		this.consecutiveSlotsMsg = consecutiveSlotsMsg;
	}

	public void setCourseResources(ArrayList<ResourceTeeTime> courseResources) {
		this.courseResources = courseResources;
	}

	public void setLotteryLinkedCourseIds(ArrayList<Integer> lotteryLinkedCourseIds) {
		this.lotteryLinkedCourseIds = lotteryLinkedCourseIds;
	}

	public void setLotteryRequests(ArrayList<LotteryReservationTeeTimeExtended> lotteryRequests) {
		this.lotteryRequests = lotteryRequests;
	}

	public void setLotteryTimes(ArrayList<LotteryTime> lotteryTimes) {
		this.lotteryTimes = lotteryTimes;
	}

	public void setMemberActivityAllowed(boolean isMemberActivityAllowed) {
		this.isMemberActivityAllowed = isMemberActivityAllowed;
	}

	public void setMemberIdsForGroups(ArrayList<ArrayList<Integer>> memberIdsForGroups) {
		this.memberIdsForGroups = memberIdsForGroups;
	}

	public void setPopulatedNearestSlot(boolean populatedNearestSlot) {
		this.populatedNearestSlot = populatedNearestSlot;
	}

	public void setReservation(ReservationTeeTime reservation) {
		this.reservation = reservation;
	}

	public void setReservationsGroup(ArrayList<ReservationTeeTimeExtended> reservationsGroup) {
		this.reservationsGroup = reservationsGroup;
	}

	public void setSelectedSlot(TimeSlotTeeTime selectedSlot) {
		this.selectedSlot = selectedSlot;
	}

	public void setSelectedTee(TeeSlot selectedTee) {
		this.selectedTee = selectedTee;
	}

	public void setShowConsecutiveSlotsConfirmationPoup(boolean showConsecutiveSlotsConfirmationPoup) {
		this.showConsecutiveSlotsConfirmationPoup = showConsecutiveSlotsConfirmationPoup;
	}

	public void setSlotLocked(boolean slotLocked) {
		this.slotLocked = slotLocked;
	}

	public void setThreeLatestReservations(ArrayList<ReservationTeeTimeExtended> threeLatestReservations) {
		this.threeLatestReservations = threeLatestReservations;
	}
}
