/*
 * Groups a member's concierge reservations and lottery requests in two separate lists, with member
 * info text, a dependent type and a view-only flag. The class only stores and returns these
 * values.
 */
package com.normevo.larchmont.model.concierge;

import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;

import java.util.ArrayList;

/**
 * ModelDto class to handle reservations in Concierge
 */
 
public class ConciergeReservationsNew {

	/**
	 * Both lists start null rather than empty, so callers must check for null; the getters return
	 * the stored lists themselves, so a caller's changes to them change this object.
	 */
	private ArrayList<ConciergeReservation> reservations;
	private ArrayList<LotteryReservationTeeTimeExtended> lotteryRequests;//List of Lottery Requests
    private String memberInfo;
    private String memberInfoLottery;

    private int dependentType;
    /**
     * A plain stored flag; nothing here blocks changes to the lists when it is true.
     */
    private boolean viewOnly;

	public int getDependentType() {
		return dependentType;
	}

	public ArrayList<LotteryReservationTeeTimeExtended> getLotteryRequests() {
		return lotteryRequests;
	}

	public String getMemberInfo() {
		return memberInfo;
	}

	public String getMemberInfoLottery() {
		return memberInfoLottery;
	}

    public ArrayList<ConciergeReservation> getReservations() {
        return reservations;
    }

    public boolean isViewOnly() {
		return viewOnly;
	}

    public void setDependentType(int dependentType) {
        this.dependentType = dependentType;
    }

    public void setLotteryRequests(ArrayList<LotteryReservationTeeTimeExtended> lotteryRequests) {
		this.lotteryRequests = lotteryRequests;
	}

    public void setMemberInfo(String memberInfo) {
		this.memberInfo = memberInfo;
	}

    public void setMemberInfoLottery(String memberInfoLottery) {
        this.memberInfoLottery = memberInfoLottery;
    }

    public void setReservations(ArrayList<ConciergeReservation> reservations) {
        this.reservations = reservations;
    }

    public void setViewOnly(boolean viewOnly) {
		this.viewOnly = viewOnly;
	}

}
