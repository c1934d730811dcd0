/*
 * Bundles member, course, date and a list of slot times as query input, built through one of two
 * constructors. One takes a reservation id and forces request to false; the other takes the
 * request flag and forces the reservation id to 0. There is no no-argument constructor, so every
 * instance starts in one of these two shapes, though setters can change any field afterwards.
 */
package com.normevo.larchmont.dao.teetime;

import java.util.ArrayList;

public class TeeSlotPropertyCriteria {

	private int memberId;

	private int courseId;

	private String date;

	/**
	 * The caller's list is stored, not copied, so later changes to it show through getSlotTimes.
	 */
	private ArrayList<String> slotTimes;

	private int reservationId;

	private boolean request;

	public TeeSlotPropertyCriteria(int memberId, int courseId, String date, ArrayList<String> slotTimes, int reservationId) {
		request = false;
		this.memberId = memberId;
		this.courseId = courseId;
		this.date = date;
		this.slotTimes = slotTimes;
		this.reservationId = reservationId;
	}

	public TeeSlotPropertyCriteria(int memberId, int courseId, String date, ArrayList<String> slotTimes, boolean request) {
		reservationId = 0;
		this.memberId = memberId;
		this.courseId = courseId;
		this.date = date;
		this.slotTimes = slotTimes;
		this.request = request;
	}

	// getters and setters

	public int getCourseId() {
		return courseId;
	}

	public String getDate() {
		return date;
	}

	public int getMemberId() {
		return memberId;
	}

	public boolean getRequest() {
		return request;
	}

	public int getReservationId() {
		return reservationId;
	}

	public ArrayList<String> getSlotTimes() {
		return slotTimes;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public void setRequest(boolean request) {
		this.request = request;
	}

	public void setReservationId(int reservationId) {
		this.reservationId = reservationId;
	}

	public void setSlotTimes(ArrayList<String> slotTimes) {
		this.slotTimes = slotTimes;
	}

}
