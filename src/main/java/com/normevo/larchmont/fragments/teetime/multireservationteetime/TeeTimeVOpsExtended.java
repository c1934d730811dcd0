/*
 * Extends the tee time view contract with local and lottery loaders, member search type, player
 * removal, scrolling to a player and a fuller alternate timings navigation. Code that needs these
 * has to hold this type rather than the base view type.
 */
package com.normevo.larchmont.fragments.teetime.multireservationteetime;

import android.view.View;

import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.LotteryTime;
import com.normevo.larchmont.dao.teetime.MemberSearchHolder;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.dao.teetime.TeeTimeData;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.larchmont.model.concierge.ConciergeReservation;

import java.util.ArrayList;

public interface TeeTimeVOpsExtended extends TeeTimeVOps {

    void markPlayerSelected(int position);

    /**
     * Forms a pair with showLoadersLocal, just as hideLoadersForLotteryReservations pairs with
     * showLoadersForLotteryReservations.
     */
    void hideLoadersLocal();

    void updateSheetRequestHeader(SheetRequestHeader sheetRequestHeader);

    void showLoadersLocal();

    void handleCancellationDialog(ConciergeReservation conciergeReservation);

    void setReserveCancelButtonText(String cancel);

    void setMemberSearchType(int adultsPosition);

    void removePlayerFromSelection(int index);

    void hideGuestView(boolean hideAdd);

    void loadinvitations(ArrayList<Integer> invitationIds);

    void hideLinkGroupView();

    void addPlayer(MemberSearchHolder memberSearchHolder);

    void hideCourseTimingsInfo();

    void hideLoadersForLotteryReservations();

    void showLoadersForLotteryReservations();

    void hideMemberSearchOnly();

    void hideNoOfGolfers();

    void hideTopView();

    void showTopView();

    /**
     * Overloaded with a form that also takes x and y coordinates, and scrollToPlayerPosition below
     * works from an int position instead of a View.
     */
    void scrollToPlayer(View viewById);

    void scrollToPlayer(View playersCard, int x, int y);


    /**
     * Adds the tee time data, the course list and the lottery reservation to the four parameters
     * of the base navigateToAlternateTimings, so implementers must provide both forms.
     */
    void navigateToAlternateTimings(ArrayList<LotteryTimeModel> lotteryTimeModels, LotteryTime lotteryTimeByPosition, TimeSlotTeeTime selectedSlot, boolean isEdit, TeeTimeData ttData, ArrayList<Course> courses, LotteryReservationTeeTimeExtended lotteryTimingsToExecute);

    void scrollToPlayerPosition(int position);
}
