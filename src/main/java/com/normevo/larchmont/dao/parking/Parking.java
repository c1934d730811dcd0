/*
 * Plain data holder for one parking area: a position given as latitude and longitude with a
 * radius, an id, a display name, a selection flag and the lots inside it. Fields are read and
 * replaced only through their getters and setters; nothing is derived or checked.
 */
package com.normevo.larchmont.dao.parking;

import java.util.ArrayList;

public class Parking {

	private double latitude = 0.0;
	private double longitude = 0.0;
	private int parkingId;
	/**
	 * Stays null until setParkingLots is called, and the getter hands back this same list.
	 */
	private ArrayList<ParkingLot> parkingLots;
	private double radius = 0.0;
	private String parkingName = "";
	private boolean selected = false;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getParkingId() {
		return parkingId;
	}

	public ArrayList<ParkingLot> getParkingLots() {
		return parkingLots;
	}

	public String getParkingName() {
		return parkingName;
	}

	public double getRadius() {
		return radius;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setParkingId(int parkingId) {
		this.parkingId = parkingId;
	}

	public void setParkingLots(ArrayList<ParkingLot> parkingLots) {
		this.parkingLots = parkingLots;
	}

	public void setParkingName(String parkingName) {
		this.parkingName = parkingName;
	}

	public void setRadius(double radius) {
		this.radius = radius;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
