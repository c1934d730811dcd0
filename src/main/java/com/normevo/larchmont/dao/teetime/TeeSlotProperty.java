/*
 * Carries player limits and counts for one slot time as a plain mutable bean whose fields default
 * to an empty time string, zero counts and caddies not allowed.
 */
package com.normevo.larchmont.dao.teetime;

public class TeeSlotProperty {

	private String slotTime = "";
	private int minPlayers = 0;
	private int maxPlayers = 0;
	/**
	 * Set independently of maxPlayers and totalPlayers; nothing here derives it from them or
	 * checks that it stays within their range.
	 */
	private int freePlayers = 0;
	private boolean caddieAllow = false;
	private int totalPlayers = 0;

	// getters method

	public int getFreePlayers() {
		return freePlayers;
	}

	public int getMaxPlayers() {
		return maxPlayers;
	}

	public int getMinPlayers() {
		return minPlayers;
	}

	public String getSlotTime() {
		return slotTime;
	}

	public int getTotalPlayers() {
		return totalPlayers;
	}

	public boolean isCaddieAllow() {
		return caddieAllow;
	}

	// setters method
	public void setCaddieAllow(boolean caddieAllow) {
		this.caddieAllow = caddieAllow;
	}

	public void setFreePlayers(int freePlayers) {
		this.freePlayers = freePlayers;
	}

	public void setMaxPlayers(int maxPlayers) {
		this.maxPlayers = maxPlayers;
	}

	public void setMinPlayers(int minPlayers) {
		this.minPlayers = minPlayers;
	}

	public void setSlotTime(String slotTime) {
		this.slotTime = slotTime;
	}

	public void setTotalPlayers(int totalPlayers) {
		this.totalPlayers = totalPlayers;
	}
}
