/*
 * Holds the name of a kind of room.
 */
package com.normevo.larchmont.model.rooms;

/**
 * A kind of room (its name, e.g. "Double Queen").
 */
public class RoomType {

	private String roomType;

	public String getRoomType() {
		return roomType;
	}
}
