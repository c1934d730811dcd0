/*
 * Contract the booking screen uses to ask the TBD presenter for button decisions, buddy loading
 * and TBD marking of player slots; implementations report their results through a TbdVOperations
 * view.
 */
package com.normevo.larchmont.fragments.teetime;

import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;

import java.util.ArrayList;
import java.util.Date;

public interface TbdPresenterOperations {
    void manageLastButton(ArrayList<ReservationTeeTime> reservationTeeTime);

    void manageTbd(int slot, ArrayList<PlayerTeeTime> players);

    void markAllAsTbd(int slot, ArrayList<PlayerTeeTime> players);

    /**
     * The dated overload also stores selectedDate, and markAllAsTbd depends on that value.
     */
    void getTeeTimerProperties(TeeTimeProperties teeTimeProperties, Date selectedDate);

    void getTeeTimerProperties(TeeTimeProperties teeTimeProperties);

    void getBuddies(int member_ID, int otherMId, int playerCount);

    void getBuddies(int member_ID, ReservationTeeTimeMemberSearch reservationTeeTimeMemberSearch);
}
