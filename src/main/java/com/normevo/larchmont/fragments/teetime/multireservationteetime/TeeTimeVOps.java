/*
 * Declares what the presenter can ask of the tee time view: show or hide parts such as holes, link
 * group, lottery, member search and buttons, open dialogs, load players, reservations and guests,
 * and navigate onward. It adds to BaseViewOperations and every method returns void. Dialog methods
 * take their button handlers as OnItemClickCallback or OnReceivedCallBack objects, so a user's
 * choice can only come back through those.
 */
package com.normevo.larchmont.fragments.teetime.multireservationteetime;

import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.teetime.LotteryTime;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.larchmont.model.concierge.ConciergeReservation;

import java.util.ArrayList;

public interface TeeTimeVOps extends BaseViewOperations {

    void showDate(String dateSelected);

    void showCourseName(String name);

    void showCommentsLabel(String commentsRequiredForReservation);

    void disableCommentBox();

    void showCancellationButton();

    void disableReserveButton();

    void enableCommentsBox();

    void enableReserveButton();

    void hideInformationDialog();

    void hideReserveButton();

    /**
     * Takes a title, a message, one more string and a single handler, unlike
     * showInfoDialogWithCallBack, which takes three handlers.
     */
    void showDialogWithSingleCallBack(String title, String message, String finishmybooking, OnItemClickCallback onItemClickCallback);

    void showWholeView();

    void setReserveNowText(String completeBooking);

    void showCourseTimingInfo(String s);

    /**
     * Takes the reservations to list and an OnReceivedCallBack, even though the parameter is named
     * as an item click callback.
     */
    void showTeeTimeLastReservationsDialog(ArrayList<ReservationTeeTimeExtended> reservationTeeTimes, OnReceivedCallBack onItemClickCallback);

    /**
     * Gets two participant counts, the selected members, the properties, one reservation and an
     * add-or-edit flag, so the view has everything it needs without asking the presenter again.
     */
    void addTeeTimePlayers(int currentCourseParticipants, ArrayList<Member> selectedMembers, int firstReservationParticipants, TeeTimeProperties teeTimeProperties, ReservationTeeTimeExtended reservationTeeTime, boolean addOrEdit);

    void clearPlayers();

    /**
     * Has two label strings but three handlers: positive, negative and neutral.
     */
    void showInfoDialogWithCallBack(String title, String message, String ok, String remove, OnItemClickCallback positiveHandler, OnItemClickCallback negativeHandler, OnItemClickCallback neutralHandler);

    void showTitleText(String teeSheetPanelType);

    void setUpLinkGroupClickEvent();

    /**
     * Both showBreakLink and hideBreakLink take a visibility boolean, so the method name alone
     * does not fix the outcome.
     */
    void showBreakLink(boolean visibility);

    void hideBreakLink(boolean visibility);

    void hideHoleView();

    void showLinkGroup();

    void showLinkGroupView();

    void hide18Holes();

    void show18Holes();

    void showLinkGroupNonEditable();

    void showLinkGroupUnChecked();

    void showCrossOver(String membersCanOverrule, String membersCanAlsoOwnOverrule);

    void hideCrossOver();

    void syncToCalendar();

    void showDefaultNoOfGolfer(int preferredNumber, int autofill);

    void hide9Holes();

    void show9Holes();

    void editExternalMember(MemberBuddy guestSelected);

    void disablePlayer(int index);

    void hideGlobalGolfers();

    void navigateBack();

    void refreshGolfersRange(int status, int neworignal);

    void loadReservations(ArrayList<ReservationTeeTimeExtended> reservationTeeTimes);

    /**
     * Has the same parameter list as showInformationDialogWithSingleButton and differs from it
     * only by name.
     */
    void showInformationDialog(String message, OnItemClickCallback okHandlerClickCallback);

    void showInformationDialogWithSingleButton(String message, OnItemClickCallback okHandlerClickCallback);

    void hideMemberSearch();

    void showLotteryTimings(String Timings);

    void showLotteryView();

    void hideLottery();

    void showCountDownTimer(String s);

    void showReservationNote(String reservationNote);

    /**
     * Overloaded without the index.
     */
    void showResourcesPicker(String[] resourcesIds, int index);

    void showResourcesPicker(String[] resourcesIds);

    /**
     * Has the same name and signature as the presenter's setMembersLoaded, so one flag can be
     * passed straight from one side to the other.
     */
    void setMembersLoaded(boolean membersLoaded);

    void showEarliestAndLatestDialog(LotteryTime lotteryTimeByPosition, int holes, boolean isEdit, String tag, String timeZone);

    void hideLastPlayButton();

    void loadSheetRequestHeader(SheetRequestHeader sheetRequestHeader);

    void share(ConciergeReservation reservation);


    /**
     * The extended view interface adds an overload that also takes the tee time data, the courses
     * and the lottery reservation.
     */
    void navigateToAlternateTimings(ArrayList<LotteryTimeModel> lotteryTimeModels, LotteryTime lotteryTimeByPosition, TimeSlotTeeTime selectedSlot, boolean isEdit);

    void showNoOfGolfers();

    void showOnGlobalGolferSelected(int position, int noOfGolfers);

    void hideKeyBoard();

    void cancelSingleLotteryReservation(ConciergeReservation conciergeReservation);

    void showMultiReservations(ArrayList<MultiReservationViewable> reservationTeeTimes);

    void showEarliestLatest();


    void refreshGolfers();

    void refreshGolfersAt(int currentSelectedPlayer);

    /**
     * Overloaded for a list of reservations or a single one.
     */
    void showCancelReservationButton(ArrayList<ConciergeReservation> allReservations);

    void showCancelReservationButton(ConciergeReservation reservationsForCancellation);

    void showReservationButton();

    void showDisabledView();

    void showMemberMinimumRule(int minimumNumberOfPlayers);

    void showMemberSearch();

    /**
     * mark18Holes and mark9Holes both take the hole count, unlike show9Holes and show18Holes,
     * which take no argument.
     */
    void mark18Holes(int holes);

    void mark9Holes(int holes);

    void loadGuestSearched(ArrayList<MemberBuddy> guestsListFiltered);

    /**
     * Each inner list holds the integer positions of one group, and the flag passes along whether
     * the groups are linked.
     */
    void loadGroupInformations(ArrayList<ArrayList<Integer>> groupPositions, boolean isLinked);
}
