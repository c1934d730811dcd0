/*
 * Read-only lot data for the map: a name, coordinates as doubles, a colour and a status as plain
 * strings, and a whole-number percentage.
 */
package com.normevo.larchmont.dao.parking;

/**
 * One lot of a parking site: its name, position, colour on the map, status text and how full it
 * is (availablePercentage, 0 to 100).
 */
public class ParkingLot {
	private String parkingLotName;
	private double latitude;
	private double longitude;
	private String color;
	private int availablePercentage;
	private String parkingStatus;

	public String getParkingLotName() {
		return parkingLotName;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * The colour comes back as the stored string; nothing here checks or converts its format.
	 */
	public String getColor() {
		return color;
	}

	public int getAvailablePercentage() {
		return availablePercentage;
	}

	public String getParkingStatus() {
		return parkingStatus;
	}
}
