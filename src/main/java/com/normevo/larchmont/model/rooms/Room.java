/*
 * Holds a lodging room's number, as text.
 */
package com.normevo.larchmont.model.rooms;

/**
 * A room of the club's lodging.
 */
public class Room {

	private String number;

	public String getNumber() {
		return number;
	}
}
