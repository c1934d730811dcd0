/*
 * Describes what a tee-time data load should fetch and for which selection. Boolean switches pick
 * which parts to load, lock or populate, and the remaining fields carry the criteria objects, the
 * selection and the ids those parts use. Only one constructor exists, so every instance starts
 * with the selected slot and tee, resource criteria, reservation request and lottery criteria it
 * is given; every other field keeps its initializer until a setter changes it. Accessors are plain
 * reads and writes, and no method checks that the flags agree with the data they rely on.
 */
package com.normevo.larchmont.dao.teetime;

import java.util.ArrayList;

public class TeeTimeDataCriteria {

	private CourseResourceSearchCriteria courseResourceSearchCriteria;

	/**
	 * Not a constructor argument, so it stays null until setCourseViewSearchCriteria runs.
	 * groupMemberCriterias below behaves the same way, so readers need a null check on both.
	 */
	private CourseViewSearchCriteria courseViewSearchCriteria;

	private ArrayList<GroupMemberCriteria> groupMemberCriterias;

	private ArrayList<LotteryCriteria> lotteryCriterias;

	private TeeTimeMultiReservationRequest teeTimeReservationRequest;

	/**
	 * These four switches start true, while the other load and populate switches from here down to
	 * populateReservation start false. A new object therefore reports only these four as on until
	 * setters change them.
	 */
	private boolean checkMemberActivitiyAllowed = true;

	private boolean lockSlot = true;

	private boolean loadCourseResource = true;

	private boolean loadThreeLatestReservations = true;

	private boolean loadCaddieAvailableTimings = false;

	private boolean loadMemberBuddies = false;

	/**
	 * Each populate switch starts false, and turning one on does not touch any other field, such
	 * as numberOfConsecutiveSlots or groupMemberCriterias.
	 */
	private boolean populateNearestSlot = false;

	private boolean populateConsecutiveSlots = false;

	private boolean populateLotteryData = false;

	private boolean populateReservation = false;

	/**
	 * Not a constructor argument, so it reads 0 until setMemberId runs; reservationId below
	 * behaves the same way.
	 */
	private int memberId = 0;

	private int reservationId = 0;

	/**
	 * Starts at 1 and accepts any int, including zero or negative values, with no link to
	 * populateConsecutiveSlots enforced here.
	 */
	private int numberOfConsecutiveSlots = 1;

	/**
	 * Starts false and is independent of groupMemberCriterias; setting it leaves that list null if
	 * it was never set.
	 */
	private boolean populateGroupMemberIds = false;

	/**
	 * Starts true, unlike editReservation and lotterySlot after it. All three are set
	 * independently, so nothing here stops freshSlot and editReservation from both being true.
	 */
	private boolean freshSlot = true;

	private boolean editReservation = false;

	private boolean lotterySlot = false;

	private CourseViewTeeTime courseView = null;

	/**
	 * Set by the constructor; a null argument is kept as null, with no check.
	 */
	private TimeSlotTeeTime selectedSlot;

	private TeeSlot selectedTee;

	/**
	 * Has no initializer, so it holds 0 until setReservationGroupId is called.
	 */
	private int reservationGroupId;

	/**
	 * Assigns the selected slot and tee, the resource criteria, the reservation request and the
	 * lottery list straight to fields, with no null checks or copies. Changes the caller later
	 * makes to that list therefore show here too.
	 */
	public TeeTimeDataCriteria(CourseViewTeeTime courseView, TimeSlotTeeTime selectedSlot, TeeSlot selectedTee, CourseResourceSearchCriteria courseResourceSearchCriteria, TeeTimeMultiReservationRequest teeTimeReservationRequest, ArrayList<LotteryCriteria> lotteryCriterias) {
		this.selectedSlot = selectedSlot;
		this.selectedTee = selectedTee;
		this.courseResourceSearchCriteria = courseResourceSearchCriteria;
		this.teeTimeReservationRequest = teeTimeReservationRequest;
		this.lotteryCriterias = lotteryCriterias;
	}

	public CourseResourceSearchCriteria getCourseResourceSearchCriteria() {
		return courseResourceSearchCriteria;
	}

	public CourseViewTeeTime getCourseView() {
		return courseView;
	}

	public CourseViewSearchCriteria getCourseViewSearchCriteria() {
		return courseViewSearchCriteria;
	}

	public ArrayList<GroupMemberCriteria> getGroupMemberCriterias() {
		return groupMemberCriterias;
	}

	public ArrayList<LotteryCriteria> getLotteryCriterias() {
		return lotteryCriterias;
	}

	public int getMemberId() {
		return memberId;
	}

	public int getNumberOfConsecutiveSlots() {
		return numberOfConsecutiveSlots;
	}

	public int getReservationGroupId() {
		return reservationGroupId;
	}

	public int getReservationId() {
		return reservationId;
	}

	public TimeSlotTeeTime getSelectedSlot() {
		return selectedSlot;
	}

	public TeeSlot getSelectedTee() {
		return selectedTee;
	}

	public TeeTimeMultiReservationRequest getTeeTimeReservationRequest() {
		return teeTimeReservationRequest;
	}

	public boolean isCheckMemberActivitiyAllowed() {
		return checkMemberActivitiyAllowed;
	}

	public boolean isEditReservation() {
		return editReservation;
	}

	public boolean isFreshSlot() {
		return freshSlot;
	}

	public boolean isLoadCaddieAvailableTimings() {
		return loadCaddieAvailableTimings;
	}

	public boolean isLoadCourseResource() {
		return loadCourseResource;
	}

	public boolean isLoadMemberBuddies() {
		return loadMemberBuddies;
	}

	public boolean isLoadThreeLatestReservations() {
		return loadThreeLatestReservations;
	}

	public boolean isLockSlot() {
		return lockSlot;
	}

	public boolean isLotterySlot() {
		return lotterySlot;
	}

	public boolean isPopulateConsecutiveSlots() {
		return populateConsecutiveSlots;
	}

	public boolean isPopulateGroupMemberIds() {
		return populateGroupMemberIds;
	}

	public boolean isPopulateLotteryData() {
		return populateLotteryData;
	}

	public boolean isPopulateNearestSlot() {
		return populateNearestSlot;
	}

	public boolean isPopulateReservation() {
		return populateReservation;
	}

	public void setCheckMemberActivitiyAllowed(boolean checkMemberActivitiyAllowed) {
		this.checkMemberActivitiyAllowed = checkMemberActivitiyAllowed;
	}

	public void setCourseResourceSearchCriteria(CourseResourceSearchCriteria courseResourceSearchCriteria) {
		this.courseResourceSearchCriteria = courseResourceSearchCriteria;
	}

	public void setCourseView(CourseViewTeeTime courseView) {
		this.courseView = courseView;
	}

	public void setCourseViewSearchCriteria(CourseViewSearchCriteria courseViewSearchCriteria) {
		this.courseViewSearchCriteria = courseViewSearchCriteria;
	}

	public void setEditReservation(boolean editReservation) {
		this.editReservation = editReservation;
	}

	public void setFreshSlot(boolean freshSlot) {
		this.freshSlot = freshSlot;
	}

	public void setGroupMemberCriterias(ArrayList<GroupMemberCriteria> groupMemberCriterias) {
		this.groupMemberCriterias = groupMemberCriterias;
	}

	public void setLoadCaddieAvailableTimings(boolean loadCaddieAvailableTimings) {
		this.loadCaddieAvailableTimings = loadCaddieAvailableTimings;
	}

	public void setLoadCourseResource(boolean loadCourseResource) {
		this.loadCourseResource = loadCourseResource;
	}

	public void setLoadMemberBuddies(boolean loadMemberBuddies) {
		this.loadMemberBuddies = loadMemberBuddies;
	}

	public void setLoadThreeLatestReservations(boolean loadThreeLatestReservations) {
		this.loadThreeLatestReservations = loadThreeLatestReservations;
	}

	public void setLockSlot(boolean lockSlot) {
		this.lockSlot = lockSlot;
	}

	public void setLotteryCriterias(ArrayList<LotteryCriteria> lotteryCriterias) {
		this.lotteryCriterias = lotteryCriterias;
	}

	public void setLotterySlot(boolean lotterySlot) {
		this.lotterySlot = lotterySlot;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public void setNumberOfConsecutiveSlots(int numberOfConsecutiveSlots) {
		this.numberOfConsecutiveSlots = numberOfConsecutiveSlots;
	}

	public void setPopulateConsecutiveSlots(boolean populateConsecutiveSlots) {
		this.populateConsecutiveSlots = populateConsecutiveSlots;
	}

	public void setPopulateGroupMemberIds(boolean populateGroupMemberIds) {
		this.populateGroupMemberIds = populateGroupMemberIds;
	}

	public void setPopulateLotteryData(boolean populateLotteryData) {
		this.populateLotteryData = populateLotteryData;
	}

	public void setPopulateNearestSlot(boolean populateNearestSlot) {
		this.populateNearestSlot = populateNearestSlot;
	}

	public void setPopulateReservation(boolean populateReservation) {
		this.populateReservation = populateReservation;
	}

	public void setReservationGroupId(int reservationGroupId) {
		this.reservationGroupId = reservationGroupId;
	}

	public void setReservationId(int reservationId) {
		this.reservationId = reservationId;
	}

	public void setSelectedSlot(TimeSlotTeeTime selectedSlot) {
		this.selectedSlot = selectedSlot;
	}

	public void setSelectedTee(TeeSlot selectedTee) {
		this.selectedTee = selectedTee;
	}

	public void setTeeTimeReservationRequest(TeeTimeMultiReservationRequest teeTimeReservationRequest) {
		this.teeTimeReservationRequest = teeTimeReservationRequest;
	}
}
