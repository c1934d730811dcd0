/*
 * Holds one tee-time interval: a free player-slot count, its player slots, an order number and an
 * availability text. Only availability has a starting value, an empty string, so playerSlots is
 * null until setPlayerSlots runs. Nothing in this class ties noOfFreePlayerSlots to the size of
 * that list.
 */
package com.normevo.larchmont.dao.teetime;

import java.util.ArrayList;

public class TeeInterval {

    private int noOfFreePlayerSlots;
    private ArrayList<PlayerSlot> playerSlots;
    private int timeIntervalOrder;
    private String availability="";

    public String getAvailability() {
        return availability;
    }

    public int getNoOfFreePlayerSlots() {
        return noOfFreePlayerSlots;
    }

    public ArrayList<PlayerSlot> getPlayerSlots() {
        return playerSlots;
    }

    public int getTimeIntervalOrder() {
        return timeIntervalOrder;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setNoOfFreePlayerSlots(int noOfFreePlayerSlots) {
        this.noOfFreePlayerSlots = noOfFreePlayerSlots;
    }

    public void setPlayerSlots(ArrayList<PlayerSlot> playerSlots) {
        this.playerSlots = playerSlots;
    }

    public void setTimeIntervalOrder(int timeIntervalOrder) {
        this.timeIntervalOrder = timeIntervalOrder;
    }
}
