/*
 * Write-only report of a member's position and a parking id, filled through setters; any field
 * left unset keeps the default 0, which cannot be told apart from a real 0.
 */
package com.normevo.larchmont.dao.parking;

/**
 * Sent when the member enters a fenced parking region: where the member is, who, and which parking.
 */
public class ParkingRequest {
	private double latitude;
	private double longitude;
	private int memberId;
	private int parkingId;

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public void setParkingId(int parkingId) {
		this.parkingId = parkingId;
	}
}
