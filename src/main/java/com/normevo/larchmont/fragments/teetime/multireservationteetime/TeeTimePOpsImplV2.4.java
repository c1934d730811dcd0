package com.normevo.larchmont.fragments.teetime.multireservationteetime;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.LotteryRequestCourse;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.LotteryReservationTime;
import com.normevo.larchmont.dao.teetime.LotteryTime;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.TeeSlot;
import com.normevo.larchmont.dao.teetime.TeeTimeData;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.model.BookTeeTimeDataHolder;
import com.normevo.larchmont.model.chat.ModuleBuddiesSearchTeeTime;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.utils.Utilities;
import java.util.ArrayList;

@Instrumented
public class TeeTimePOpsImplV2  implements TeeTimePOps {
    private final TeeTimeVOpsExtended vOps;
    private TeeTimeData teeTimeData;
    private final boolean editReservation;
    private final BookTeeTimeDataHolder bookTeeTimeDataHolder;
    private boolean lottery;
    private boolean hideLastReservations;
    private int maxPlayers;
    private TeeTimeProperties teeTimeProperties;
    private int selectedPlayerIndex;
    private TeeSlot teeSlot;
    private Course course;
    private final boolean fromSheet;
    private ReservationTeeTimeExtended reservation;
    private ArrayList<MultiReservationViewable> reservationViewables;
    private ArrayList<PlayerTeeTime> playerTeeTimes;
    private ArrayList<TimeSlotTeeTime> timeSlotTeeTimes;
    int time;
    private ArrayList<LotteryTime> alternateLotteryTimes;
    private ArrayList<String> selectedTimings;
    private ArrayList<Course> courses;


    private void convertReservationsToViewableLottery(ArrayList<LotteryReservationTeeTimeExtended> reservations, boolean getTeeSlots) {
        try {
            reservationViewables = new ArrayList<>();
            for (int i = 0; i < reservations.size(); i++) {
                // The position index is passed as selectedPlayerIndex minus one, so the stored
                // index is treated as one-based here. The loop counter i records which reservation
                // this header row came from. Later code uses it to look up reservations and
                // alternateLotteryTimes by the same position.
                MultiReservationViewable reservationViewable = new MultiReservationViewable(reservations.get(i), maxPlayers, selectedPlayerIndex - 1, i);
                // The parent index is the header's position in the flat list, not the reservation
                // number. With two reservations of three players each, the headers sit at
                // positions 0 and 4, and the player rows at 1 to 3 and 5 to 7.
                reservationViewable.setParentIndex(reservationViewables.size());
                reservationViewables.add(reservationViewable);


                // Single-reservation layout: the top view is hidden and the one header is forced
                // visible. The cross is turned off when editing, and the back button follows
                // fromSheet.
                if (reservations.size() == 1) {
                    vOps.hideTopView();
                    reservationViewable.setHidden(false);
                    if (editReservation) {
                        reservationViewable.setImgCross(false);
                    }
                    if (fromSheet) {
                        reservationViewable.setShowBackButton(true);
                    } else {
                        reservationViewable.setShowBackButton(false);
                    }

                }
                // A value of 0 turns individual headers off. Any other value leaves the header at
                // the constructor's default.
                if (teeTimeProperties.getShowNumberOfGolfers() == 0) {
                    reservationViewable.setShowIndividualHeader(false);
                }

                // Cross-over time is shown only for slot type 7, and only when linked lottery
                // course ids are present. For other slot types this flag is left untouched.
                if (teeSlot.getTeeSlotType() == 7) {
                    if (teeTimeData != null && !Utilities.isObjectNullOrEmpty(teeTimeData.getLotteryLinkedCourseIds())) {
                        reservationViewable.setShowCrossOverTime(true);
                    } else {
                        reservationViewable.setShowCrossOverTime(false);
                    }
                }
                for (PlayerTeeTime playerTeeTime : reservations.get(i).getPlayers()) {

                    MultiReservationViewable playerViewable = new MultiReservationViewable(2, playerTeeTime, reservations.get(i), maxPlayers, selectedPlayerIndex - 1);
                    // Each player row inherits its header's parent index, so rows can be grouped
                    // back under the reservation they were built from.
                    playerViewable.setParentIndex(reservationViewable.getParentIndex());
                    reservationViewables.add(playerViewable);
                }

            }
            // The adapter is only handed a non-empty list. With no reservations,
            // showMultiReservations is never called.
            if (reservationViewables != null && !reservationViewables.isEmpty()) {

                vOps.showMultiReservations(reservationViewables);
            }
            // The TBD check runs against the reservation's own date when editing, and against the
            // course view date when creating. Both dates are parsed as MM/dd/yyyy, and the check
            // is skipped when the date is null.
            if (editReservation) {

                if (getReservation().getReservationDate() != null) {
                    checkForTdbPlayersForEdit(teeTimeProperties, Utilities.getDateFromCustomFormat(getReservation().getReservationDate(), "MM/dd/yyyy"));
                }
            } else {
                if (getCourseViewTeeTime().getDate() != null) {
                    // For slot type 7, the lottery-specific settings are copied over the general
                    // ones before the TBD check reads them. That way the empty-row and
                    // mandatory-player rules in effect are the lottery ones.
                    if (teeSlot.getTeeSlotType() == 7) {
                        teeTimeProperties.setMakeEmptyRowsTBDorAdditionalGuestOnline(teeTimeProperties.getMakeEmptyRowsAdditionalGuestOrRemoveRows());
                        teeTimeProperties.setMemberOrGuestMandatoryForReservation(teeTimeProperties.isMemberOrGuestMandatoryForLotteryRequest());
                    }
                    checkForTdbPlayers(teeTimeProperties, Utilities.getDateFromCustomFormat(getCourseViewTeeTime().getDate(), "MM/dd/yyyy"));
                }
            }

            // The default title is set first. The lottery branches below overwrite it, so their
            // order matters.
            vOps.showTitleText("Book TeeTime");
            // This is a new lottery request: slot type 7 with no existing lottery reservation.
            // Every reservation and player is given a pending status before anything is submitted.
            if (teeSlot.getTeeSlotType() == 7 && getReservationLottery() == null) {
                lottery = true;
                vOps.setReserveNowText("Create Request");
                vOps.showTitleText("Create Request");
                vOps.showLotteryView();
                for (ReservationTeeTimeExtended reservationTeeTime : reservations) {
                    reservationTeeTime.setStatusText("Pending");

                    for (PlayerTeeTime teeTime : reservationTeeTime.getPlayers()) {
                        teeTime.setStatusText("Requested for Tee Time");
                    }
                }
                // Earliest/latest mode applies when multiple times per request are off but an
                // earliest-and-latest window is allowed. Each header gets a single window time
                // built from the alternate times at its own reservation index.
                if (!teeTimeProperties.isAllowMultipleTimesInALotteryRequest() && teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                    for (MultiReservationViewable reservationViewable : reservationViewables) {
                        if (reservationViewable.getType() == 1) {
                            if (alternateLotteryTimes != null && !alternateLotteryTimes.isEmpty()) {
                                ReservationTeeTimeExtended reservationTeeTime = reservations.get(reservationViewable.getReservationIndex());
                                LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = new LotteryReservationTeeTimeExtended(reservationTeeTime);
                                reservationViewable.setLotteryReservationTeeTimeExtended(lotteryReservationTeeTimeExtended);
                                ArrayList<LotteryReservationTime> lotteryReservationTimes = new ArrayList<>();

                                // The window is stored with priority 2. The edit branch finds it
                                // again by looking for priority 2.
                                lotteryReservationTimes.add(new LotteryReservationTime(alternateLotteryTimes.get(reservationViewable.getReservationIndex()).getEarliestRequestedTime(),
                                        alternateLotteryTimes.get(reservationViewable.getReservationIndex()).getLatestRequestedTime(), 2));

                                if (lotteryReservationTeeTimeExtended.getLotteryCourses() != null) {
                                    for (LotteryRequestCourse lotteryRequestCourse : lotteryReservationTeeTimeExtended.getLotteryCourses()) {
                                        for (Course course1 : courses) {
                                            // Course names are filled in only where missing, from
                                            // the first course with a matching id. Names that are
                                            // already set are kept.
                                            if (lotteryRequestCourse.getCourseId() == course1.getCourseId() && lotteryRequestCourse.getCourseName() == null) {
                                                lotteryRequestCourse.setCourseName(course1.getCourseName());
                                                break;
                                            }
                                        }
                                    }
                                }
                                lotteryReservationTeeTimeExtended.setTimes(lotteryReservationTimes);

                            }
                        }

                        // Every row, header or player, is flagged as a lottery row, whether or not
                        // it received times.
                        reservationViewable.setLotteryReservation(true);
                    }
                    if (alternateLotteryTimes.get(0).getEarliestRequestedTime() != null && alternateLotteryTimes.get(0).getLatestRequestedTime() != null) {
                        handleEarliestAndLatestTimings(alternateLotteryTimes.get(0).getEarliestRequestedTime(), alternateLotteryTimes.get(0).getLatestRequestedTime(), true);
                    }
                } else {
                    // Multiple-times mode: each selected timing becomes its own time entry,
                    // numbered from 1. For example, three selections give priorities 1, 2 and 3.
                    // When selectedTimings is null or empty, no times list is set.
                    if (alternateLotteryTimes != null && !alternateLotteryTimes.isEmpty()) {
                        handleAlternateTimings(alternateLotteryTimes.get(0), 0, true, reservations.get(0).getReservationStartTime());
                        for (MultiReservationViewable reservationViewable : reservationViewables) {
                            if (reservationViewable.getType() == 1) {
                                if (alternateLotteryTimes != null && !alternateLotteryTimes.isEmpty()) {
                                    ReservationTeeTimeExtended reservationTeeTime = reservations.get(reservationViewable.getReservationIndex());
                                    LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = new LotteryReservationTeeTimeExtended(reservationTeeTime);
                                    reservationViewable.setLotteryReservationTeeTimeExtended(lotteryReservationTeeTimeExtended);
                                    ArrayList<LotteryReservationTime> lotteryReservationTimes = new ArrayList<>();
                                    if (selectedTimings != null && !selectedTimings.isEmpty()) {
                                        int i = 1;
                                        for (String timeText : selectedTimings) {
                                            lotteryReservationTimes.add(new LotteryReservationTime(timeText, timeText, i));
                                            lotteryReservationTeeTimeExtended.setTimes(lotteryReservationTimes);
                                            i++;
                                        }
                                    }
                                    if (lotteryReservationTeeTimeExtended.getLotteryCourses() != null) {
                                        for (LotteryRequestCourse lotteryRequestCourse : lotteryReservationTeeTimeExtended.getLotteryCourses()) {
                                            for (Course course1 : courses) {
                                                if (lotteryRequestCourse.getCourseId() == course1.getCourseId() && lotteryRequestCourse.getCourseName() == null) {
                                                    lotteryRequestCourse.setCourseName(course1.getCourseName());
                                                    break;
                                                }
                                            }
                                        }
                                    }


                                }
                            }
                            reservationViewable.setLotteryReservation(true);
                        }
                    }
                }
                applyLinkGroupProperties(teeTimeProperties);

            } else if (editReservation && getReservationLottery() != null && getReservationLottery().getLotteryId() > 0) {
                lottery = true;
                vOps.setReserveNowText("Update Request");
                vOps.showTitleText("Update Request");
                vOps.setReserveCancelButtonText("Cancel Request");
                if (!teeTimeProperties.isAllowMultipleTimesInALotteryRequest() && teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                    for (MultiReservationViewable reservationViewable : reservationViewables) {
                        if (reservationViewable.getType() == 1) {

                            if (alternateLotteryTimes != null && !alternateLotteryTimes.isEmpty()) {

                            }
                        }

                        reservationViewable.setLotteryReservation(true);
                    }
                    // The saved window is the last time entry with priority 2, matching the way
                    // new requests store it.
                    LotteryReservationTime savedEarliestTime = null;
                    for (LotteryReservationTime lotteryReservationTime : getReservationLottery().getTimes()) {
                        if (lotteryReservationTime.getPriority() == 2) {
                            savedEarliestTime = lotteryReservationTime;
                        }
                    }

                    // The saved start and end times are matched case-insensitively against the
                    // offered earliest and latest lists. The window is reapplied only if both are
                    // found. If no saved window exists, the requested times from the alternate
                    // list are used instead.
                    String formattedEarliest = null, formattedLatest = null;
                    if (savedEarliestTime != null && alternateLotteryTimes != null) {
                        for (String timeText : alternateLotteryTimes.get(0).getEarliestTimings()) {
                            if (timeText.equalsIgnoreCase(savedEarliestTime.getRequestStartTime())) {
                                formattedEarliest = timeText;
                            }
                        }
                        for (String timeText : alternateLotteryTimes.get(0).getLatestTimings()) {
                            if (timeText.equalsIgnoreCase(savedEarliestTime.getRequestEndTime())) {
                                formattedLatest = timeText;
                            }
                        }
                        if (formattedEarliest != null && formattedLatest != null) {
                            handleEarliestAndLatestTimings(formattedEarliest, formattedLatest, true);
                        }
                    } else if (alternateLotteryTimes != null && alternateLotteryTimes.get(0).getEarliestRequestedTime() != null && alternateLotteryTimes.get(0).getLatestRequestedTime() != null) {
                        handleEarliestAndLatestTimings(alternateLotteryTimes.get(0).getEarliestRequestedTime(), alternateLotteryTimes.get(0).getLatestRequestedTime(), true);
                    }
                } else {
                    // In multiple-times edit mode, the saved times are restored by
                    // handleAlternateTimingsEdit before the rows are flagged.
                    if (alternateLotteryTimes != null && !alternateLotteryTimes.isEmpty()) {
                        handleAlternateTimingsEdit(alternateLotteryTimes.get(0), getReservationLottery(), true);
                        for (MultiReservationViewable reservationViewable : reservationViewables) {
                            reservationViewable.setLotteryReservation(true);
                        }
                    }
                }
                if (teeTimeProperties != null) {
                    if (teeTimeProperties.getLinkLotteryRequestGroups() != null && !teeTimeProperties.getLinkLotteryRequestGroups().equalsIgnoreCase("No") && getReservationLottery().getLotteryId() > 0) {
                        int parentId = reservations.get(0).getReservationId();
                        for (ReservationTeeTimeExtended reservationTeeTimeExtended : reservations) {
                            if (getReservationLottery().getGroupParentRequestId() != parentId) {

                                break;
                            }
                        }
                    }
                }
                applyLinkGroupProperties(teeTimeProperties);
            }
            // The tee slot lookup gets one time per reservation, in reservation order.
            if (getTeeSlots) {
                ArrayList<String> times = new ArrayList<>();
                if (!reservations.isEmpty()) {
                    for (ReservationTeeTimeExtended reservation : reservations) {
                        times.add(reservation.getTime());
                    }
                }
                getTeeSlotCriteriaWithTimes(times);
            }

            if (timeSlotTeeTimes != null && !timeSlotTeeTimes.isEmpty()) {
                for (TimeSlotTeeTime timeSlotTeeTime : timeSlotTeeTimes) {
                    // Hole options are computed only for slots whose first tee has no available
                    // hole set yet. Slots that already have one are left unchanged.
                    if (timeSlotTeeTime.getTees() != null && timeSlotTeeTime.getTees().get(0) != null && ((TeeSlot) timeSlotTeeTime.getTees().get(0)).getAvailableHole() == null) {
                        manageNoOfHoles(course, (TeeSlot) timeSlotTeeTime.getTees().get(0));
                    }
                }
            }
            // With more than one time slot, the rule check takes over the header. Otherwise a
            // single-slot header is built, for example "8:00 AM Tee Off <label> Mon, Jan 05".
            if (timeSlotTeeTimes != null && timeSlotTeeTimes.size() > 1) {
                checkForTheRules(timeSlotTeeTimes);
            } else {

                String time = getTimeSlotTeeTime().getTime();
                String teeOffLabel = teeSlot.getTeeOffLabel();
                String date = Utilities.getFormattedDate(getCourseViewTeeTime().getDate(), "MM/dd/yyyy", "EEE, MMM dd");
                String timeSlotText = time + " Tee Off " + teeOffLabel + " " + date;
                vOps.showCourseTimingInfo(timeSlotText);
                vOps.showDate(Utilities.getFormattedDate(getCourseViewTeeTime().getDate(), "MM/dd/yyyy", "MMM dd yyyy"));
                if (bookTeeTimeDataHolder.getTimeSlotTeeTimes() != null && bookTeeTimeDataHolder.getTimeSlotTeeTimes().size() > 0) {
                    for (TimeSlotTeeTime tt : bookTeeTimeDataHolder.getTimeSlotTeeTimes()) {
                        if (tt.getTees() != null && tt.getTees().get(0) != null && ((TeeSlot) tt.getTees().get(0)).getAvailableHole() == null) {
                            manageNoOfHoles(course, (TeeSlot) tt.getTees().get(0));
                        }
                    }
                }
            }
            showHidePlayerResources(playerTeeTimes);

            vOps.showWholeView();
            // The hold timer starts last, after the whole view is shown.
            startTimer(getTeeTimeProperties().getHoldTime());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Only the first reservation is used to build the cancel request. Partial cancel and
     * delete-for-everyone are always off. Nothing happens for a null or empty list.
     */
    private void createCancelWholeReservation(ArrayList<ReservationTeeTimeExtended> reservations) {
        try {
            if (Utilities.notNullOrEmpty(reservations)) {
                ReservationTeeTimeExtended reservation = reservations.get(0);
                ConciergeReservation conciergeReservation = new ConciergeReservation(reservation.getReservationId().intValue());
                conciergeReservation.setShowCancelReasonPopup(reservation.isShowCancelReasonPopup());
                conciergeReservation.setCancelReasonMandatory(reservation.isCancelReasonMandatory());
                conciergeReservation.setAllowPartialCancelReservation(false);
                conciergeReservation.setDisplayMessage(reservation.getDisplayMessage() != null ? getReservation().getDisplayMessage() : "");
                // The activity type is fixed at 21 for tee time cancellations from this screen.
                conciergeReservation.setActivityType(21);
                conciergeReservation.setDeleteForEveryOneEnabled(false);
                vOps.handleCancellationDialog(conciergeReservation);

            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * The hide flag is set before the rows are updated. The golfer list is refreshed only if at
     * least one header row changed.
     */
    private void doNotShowLastReservations() {
        try {
            vOps.hideLastPlayButton();
            hideLastReservations = true;
            boolean refreshView = false;
            if (reservationViewables != null && !reservationViewables.isEmpty()) {
                for (MultiReservationViewable reservationViewables : reservationViewables) {
                    if (reservationViewables.getType() == 1) {
                        reservationViewables.setShowLastReservations(false);
                        refreshView = true;
                    }
                }
                if (refreshView) {
                    vOps.refreshGolfers();
                }


            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Buddies are merged in a fixed order: module-and-type matches, then module matches, then
     * others. Duplicates across groups are not removed. Returns null only if an exception occurs.
     */
    private ArrayList<MemberBuddy> getBuddiesFromSearch(ModuleBuddiesSearchTeeTime moduleBuddiesSearch) {
        try {
            ArrayList<MemberBuddy> memberBuddies = new ArrayList<>();
            if (moduleBuddiesSearch.getModuleAndTypeMatchingBuddies() != null && !moduleBuddiesSearch.getModuleAndTypeMatchingBuddies().isEmpty()) {
                memberBuddies.addAll(moduleBuddiesSearch.getModuleAndTypeMatchingBuddies());
            }
            if (moduleBuddiesSearch.getModuleMatchingBuddies() != null && !moduleBuddiesSearch.getModuleMatchingBuddies().isEmpty()) {
                memberBuddies.addAll(moduleBuddiesSearch.getModuleMatchingBuddies());
            }
            if (moduleBuddiesSearch.getOtherBuddies() != null && !moduleBuddiesSearch.getOtherBuddies().isEmpty()) {
                memberBuddies.addAll(moduleBuddiesSearch.getOtherBuddies());
            }
            return memberBuddies;
        } catch (Exception e) {
            Utilities.log(e);
        }
        return null;

    }

    private PlayerTeeTime getDefaultBillReservee() {
        return convertMemberToPlayerTeeTime(getMember());
    }

    /**
     * Counts the players that are not hidden and returns true only when more than one is active.
     * On a null list or an error, the count logged so far is used, which gives false for a null
     * list.
     */
    private boolean getMaxNoOfActivePlayers(ArrayList<PlayerTeeTime> playerTeeTimes) {
        int noOfActivePlayers = 0;
        try {
            for (PlayerTeeTime playerTeeTime : playerTeeTimes) {

                if (!playerTeeTime.isHidden()) {
                    noOfActivePlayers += 1;
                }

            }
        } catch (Exception e) {
            Utilities.log(e);
        }
        return noOfActivePlayers > 1;
    }


}
