/*
 * Declares the operations a presenter for tee time reservations offers: applying properties and
 * criteria, adding, editing and removing players and reservations, lottery and alternate timings,
 * holes, caddies, resources, and linking or breaking groups. It only adds to
 * BasePresenterOperations and holds no state. Every method returns void, so any result has to
 * reach the caller another way, such as the OnItemClickCallback that getMaxPlayersMemberRule
 * takes.
 */
package com.normevo.larchmont.fragments.teetime.multireservationteetime;

import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.CourseViewTeeTime;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.LotteryTime;
import com.normevo.larchmont.dao.teetime.MemberSearchHolder;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.TeeSlotProperty;
import com.normevo.larchmont.dao.teetime.TeeTimeData;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;
import com.normevo.larchmont.model.BookTeeTimeDataHolder;

import java.util.ArrayList;
import java.util.Date;

public interface TeeTimePOps extends BasePresenterOperations {

    void applyTeeTimeProperties(final TeeTimeProperties teeTimeProperties);

    void cleanDetails();

    void reserve();

    /**
     * Takes the chosen slot, course and course view along with the reservations;
     * getCaddieConfiguration takes the same slot, course and course view but no reservations.
     */
    void createCriteria(TimeSlotTeeTime timeSlotTeeTime, Course course, ArrayList<ReservationTeeTimeExtended> reservationTeeTimes, CourseViewTeeTime courseViewTeeTime);

    void addPlayerTeeTime(final MultiReservationViewable multiReservationViewable);

    void setGuests(ArrayList<MemberBuddy> guestsList);

    /**
     * Has the same parameter list as deletePlayerTeeTimeWithoutDecrease, so the two can only be
     * told apart by name; both get the whole list and the one item the call is about.
     */
    void deletePlayerTeeTime(ArrayList<MultiReservationViewable> multiReservationViewables, MultiReservationViewable multiReservationViewable);

    void manageExecutionPreference(MultiReservationViewable multiReservationViewable, int selectedId);

    void manageAddPlayers(boolean isTbd, int holes);

    void manageTryOtherCourses(MultiReservationViewable multiReservationViewable);

    void deleteReservation(MultiReservationViewable multiReservationViewable);

    /**
     * Overloaded further down with an int hole count in place of this boolean, so a caller that
     * has a count must use the other form.
     */
    void manageIndividualHoles(MultiReservationViewable multiReservationViewable, boolean show9Holes);

    void manageMemberRules(ArrayList<TeeSlotProperty> teeSlotProperties);

    void manageLotteryIndividual(MultiReservationViewable multiReservationViewable);

    void manageCaddyRequired(MultiReservationViewable multiReservationViewable, boolean caddyRequired);

    void manageNewReservation(BookTeeTimeDataHolder bookTeeTimeDataHolder);

    void manageEditReservation(BookTeeTimeDataHolder bookTeeTimeDataHolder);

    void onMemberReceived(MemberSearchHolder memberSearchHolder);

    void onMemberRemoved(MemberSearchHolder memberSearchHolder);

    void setInvitationIds(ArrayList<Integer> invitationMemberIds);

    void addNewPlayersInReservation(ArrayList<ReservationTeeTimeExtended> reservationTeeTimes);

    /**
     * Overloaded for a list of members; both forms take the same golfer index and add-or-edit
     * flag, so one member and many go in the same way.
     */
    void onPlayersReceived(Member newMember, int golferNo, boolean addOrEdit);

    void onPlayersReceived(ArrayList<Member> newMembers, int golferNo, boolean addOrEdit);

    void validateLotteryReservation();

    /**
     * The mode arrives as an int but the position arrives as a String.
     */
    void handleAlternateTimings(LotteryTime lotteryTime, int alternateMode, boolean isLastItem, String position);

    void lotteryReservationCancelled();

    void handleAlternateTimingsEdit(LotteryTime lotteryTime, LotteryReservationTeeTimeExtended lotteryReservationTeeTime, boolean hide18HoleView);

    /**
     * The three checkForTdb variants all take the same properties and date; the single-player form
     * also takes the PlayerTeeTime and the MultiReservationViewable next to it.
     */
    void checkForTdbPlayers(final TeeTimeProperties teeTimeProperties, final Date date);

    void checkForTdbPlayersForEdit(final TeeTimeProperties teeTimeProperties, final Date date);

    void checkForTdbPlayer(final TeeTimeProperties teeTimeProperties, final Date date, final PlayerTeeTime playerTeeTime, final MultiReservationViewable multiReservationViewable);

    void deletePlayerTeeTimeWithoutDecrease(ArrayList<MultiReservationViewable> multiReservationViewables, MultiReservationViewable multiReservationViewable);

    void prepareConsectiveReservation(TeeTimeData teeTimeData, CourseViewTeeTime courseViewTeeTime);

    /**
     * The tag is typed as Object, so implementations must check or cast it before use.
     */
    void onLotteryTimingsReceived(Object tag, boolean isEditReservation);

    void hidePickers();

    void editPlayersForEditReservation(ArrayList<ReservationTeeTimeExtended> reservations);

    void handleTbd(MultiReservationViewable multiReservationViewable);

    void manageLotteryGlobal();

    void onSelectGolfer(MultiReservationViewable multiReservationViewableById, int memberId);

    void manageReservationData(TeeTimeData ttData);

    /**
     * Works on one given reservation, whereas unBlockReservation takes no argument.
     */
    void unblockSingleReservation(ReservationTeeTimeExtended mainReservation);

    void unBlockReservation();

    void cancelSingleLotteryReservation(MultiReservationViewable mainReservation);

    void onGlobalGolfer(int selectedPlayers, int selectedGlobalMember);

    void setMembersLoaded(boolean membersLoaded);

    /**
     * Returns void despite its name, so any answer has to come back through the given callback.
     */
    void getMaxPlayersMemberRule(OnItemClickCallback onItemClickCallback);

    /**
     * Also returns void despite the get prefix, as do getCaddieConfiguration and getBuddies.
     */
    void getTeeSlotCriteria(ArrayList<ReservationTeeTimeExtended> reservationTeeTimes);

    void getCaddieConfiguration(TimeSlotTeeTime currentTeeSlot, Course selectedCourse, CourseViewTeeTime courseViewTeeTime);

    void setReservationNotes(String reservationNotes);

    void getBuddies(int golferIndex, int adapterSize, int min);

    void manageIndividualHoles(MultiReservationViewable multiReservationViewable, int holes);

    /**
     * Takes only a hole count; handleHolesIndividual takes the same count plus the one reservation
     * it is for.
     */
    void handleHoles(int holes);

    void handleHolesIndividual(int holes, MultiReservationViewable multiReservationViewable);

    void handleLinkGroup(boolean isChecked);

    void handleLastReservations(int golfers);

    void manageResourcePicker(int pickerId, String resourceId);

    /**
     * The earliest and latest times are passed as Strings, not parsed values.
     */
    void handleEarliestAndLatestTimings(String earliest, String latest, boolean currentDay);

    void handleResourcesPicker(MultiReservationViewable multiReservationViewable);

    void handleBreakLink(boolean isChecked);
}
