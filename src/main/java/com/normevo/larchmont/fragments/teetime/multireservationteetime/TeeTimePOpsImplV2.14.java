package com.normevo.larchmont.fragments.teetime.multireservationteetime;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.CourseViewTeeTime;
import com.normevo.larchmont.dao.teetime.LotteryRequestCourse;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.LotteryTime;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.TeeSlot;
import com.normevo.larchmont.dao.teetime.TeeTimeData;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.dao.teetime.TeeTimeReservationRequestExtended;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.larchmont.model.BookTeeTimeDataHolder;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.utils.Utilities;
import java.util.ArrayList;
import java.util.HashMap;

@Instrumented
public class TeeTimePOpsImplV2 implements TeeTimePOps {
    private TeeTimeData teeTimeData;
    private Course course;
    private TeeSlot teeSlot;
    private CourseViewTeeTime courseViewTeeTime;
    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes;
    private ReservationTeeTimeExtended reservation;
    private TeeTimeManager teeTimeManager;
    private MultiReservationViewable lotteryCancelationViewable;
    private TimeSlotTeeTime timeSlotTeeTime;
    private TeeTimeProperties teeTimeProperties;
    private int maxPlayers;
    private ArrayList<Integer> invitations;
    private boolean lotteryReservation;
    private ArrayList<MultiReservationViewable> reservationViewables;
    private String earlistTiming;
    private String latestTiming;
    private ArrayList<LotteryTimeModel> lotteryTimings;
    private HashMap<Integer, ArrayList<LotteryTimeModel>> lotteryTimeModelHashMap;
    private boolean buddyEnabled;
    private boolean caddyAllowed;
    int time;
    private ArrayList<LotteryTime> alternateLotteryTimes;
    private MultiReservationViewable multiReservationViewableLottery;
    private boolean syncFlag;
    private final TeeTimeVOpsExtended vOps;
    private ArrayList<Course> courses;
    private int selectedPlayerIndex;

    public boolean isBuddyEnabled() {
        return buddyEnabled;
    }

    public boolean isCaddyAllowed() {
        return caddyAllowed;
    }

    public boolean isLotteryReservation() {
        return lotteryReservation;
    }

    public boolean isSyncFlag() {
        return syncFlag;
    }

    @Deprecated
    public void loadReservedMembers(final int tt, final int reservationId) {
        try {
            teeTimeManager.loadReservationByIdWithRequest(reservationId, tt, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        TeeTimeReservationRequestExtended teeTimeReservationRequestExtended = (TeeTimeReservationRequestExtended) response.getResponse();

                        // Players are disabled only when the response contains a non-empty player
                        // list. Invalid or empty responses change nothing.
                        if (teeTimeReservationRequestExtended != null && teeTimeReservationRequestExtended.getReservationTeeTime() != null && teeTimeReservationRequestExtended.getReservationTeeTime().getPlayers() != null && !teeTimeReservationRequestExtended.getReservationTeeTime().getPlayers().isEmpty()) {
                            TeeTimePOpsImplV2.setPlayerTeeTimesDisabled(TeeTimePOpsImplV2.this, teeTimeReservationRequestExtended.getReservationTeeTime().getPlayers());
                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    @Override
    public void lotteryReservationCancelled() {
        try {
            if (lotteryCancelationViewable != null) {
                deleteReservation(lotteryCancelationViewable);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void manageAddPlayers(boolean isMultiLayout, int parentIndex) {
        try {

            if (reservationViewables != null && !reservationViewables.isEmpty()) {

                ArrayList<Member> blackListedmembers = new ArrayList<Member>();
                int totalPlayers = 0;
                if (isMultiLayout) {
                    for (MultiReservationViewable currentReservationViewable : reservationViewables) {
                        // Only viewables of type 2 are counted as player rows. Any other type is
                        // skipped.
                        if (currentReservationViewable.getType() == 2) {
                            // Because && binds tighter than ||, a player is blacklisted if it is
                            // visible with a non-empty name, or if it is visible and still to be
                            // decided. A null player tee time that also fails the first test will
                            // throw here, and the outer catch turns that into a log entry.
                            if (currentReservationViewable.getPlayerTeeTime() != null && currentReservationViewable.getPlayerTeeTime().getDisplayName() != null && !currentReservationViewable.getPlayerTeeTime().getDisplayName().isEmpty()&&!currentReservationViewable.getPlayerTeeTime().isHidden() || currentReservationViewable.getPlayerTeeTime().isToBeDecided() && !currentReservationViewable.getPlayerTeeTime().isHidden()) {
                                blackListedmembers.add( currentReservationViewable.getPlayerTeeTime().getMember());
                            }
                            // Hidden players do not count toward totalPlayers, but visible unnamed
                            // players do.
                            if (!currentReservationViewable.getPlayerTeeTime().isHidden()){
                                ++totalPlayers;
                            }

                        }
                    }
                    // In multi-layout mode the first reservation is always passed, whatever
                    // parentIndex is.
                    vOps.addTeeTimePlayers(totalPlayers, blackListedmembers, parentIndex, teeTimeProperties, reservationTeeTimes.get(0), isMultiLayout);
                } else {
                    // Single layout uses parentIndex as an index into reservationTeeTimes, so an
                    // index out of range ends in the catch block.
                    ReservationTeeTimeExtended reservationTeeTime = reservationTeeTimes.get(parentIndex);
                    if (reservationTeeTime.getPlayers() != null && !reservationTeeTime.getPlayers().isEmpty()) {
                        for(PlayerTeeTime playerTeeTime:reservationTeeTime.getPlayers()){
                            if(playerTeeTime!= null) {
                                if (!playerTeeTime.getDisplayName().isEmpty() && !playerTeeTime.isHidden()) {
                                    blackListedmembers.add( playerTeeTime.getMember());
                                }
                            }
                            // This check sits outside the null guard above, so a null player
                            // throws and the outer catch handles it.
                            if (!playerTeeTime.isHidden()){
                                ++totalPlayers;
                            }
                        }
                        vOps.addTeeTimePlayers(totalPlayers, blackListedmembers, parentIndex, teeTimeProperties, reservationTeeTimes.get(parentIndex), isMultiLayout);
                    } else {
                        // If the reservation has no players, addTeeTimePlayers is not called.
                        return;
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void manageCaddyRequired(MultiReservationViewable currentReservationViewable, boolean isCaddyRequired) {
        try {
            if (currentReservationViewable.getPlayerTeeTime() != null) {
                if (isCaddyRequired) {
                    currentReservationViewable.getPlayerTeeTime().setCommentEditable(true);
                } else {
                    // Turning off the caddie requirement also locks the comment field and clears
                    // any caddie comment already entered.
                    currentReservationViewable.getPlayerTeeTime().setCommentEditable(false);
                    currentReservationViewable.getPlayerTeeTime().setCaddieComment(null);
                }
                currentReservationViewable.getPlayerTeeTime().setCaddieRequired(isCaddyRequired);
                // The row index is the parent index plus the player's position plus 1, skipping
                // the header row. For example, parent 4 and player position 1 give row 6.
                vOps.refreshGolfersAt(currentReservationViewable.getParentIndex() + currentReservationViewable.getReservationTeeTime().getPlayers().indexOf(currentReservationViewable.getPlayerTeeTime()) + 1);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public void manageEditLotteryReservations(BookTeeTimeDataHolder bookTeeTimeDataHolder) {
        try {
            if (teeSlot.getCrossOverTimeSlot() == null)
                vOps.hideCrossOver();
            setReservationLottery(bookTeeTimeDataHolder.getLotteryReservationTeeTimeExtended());
            setReservation(bookTeeTimeDataHolder.getLotteryReservationTeeTimeExtended());
            maxPlayers = teeSlot.getNoOfFreePlayerSlots();
            // In both branches maxPlayers works out to current players plus free slots. For
            // example, 2 players and 2 free slots give 2 + 0 + 2 = 4, and 3 players and 1 free
            // slot give 3 + 1 = 4.
            if (teeSlot.getNoOfFreePlayerSlots() >= getReservation().getPlayers().size()) {

                int tempFreePlayerSlots = teeSlot.getNoOfFreePlayerSlots() - getReservation().getPlayers().size();
                maxPlayers = getReservation().getPlayers().size() + tempFreePlayerSlots;

            } else {
                maxPlayers = getReservation().getPlayers().size() + teeSlot.getNoOfFreePlayerSlots();
            }

            setDefaultNoOfPlayers(maxPlayers);

            // This fallback runs after setDefaultNoOfPlayers has already received 0, so only the
            // later steps see the slot count.
            if (maxPlayers == 0) {
                maxPlayers = teeSlot.getPlayerSlots().size();
            }

            getMemberCustomPreferences(getMemberId());
            vOps.showCommentsLabel(getTeeTimeProperties().getNotesLabel());
            vOps.showCourseName(getCourseViewTeeTime().getCourse().getCourseName() + " Course");
            vOps.showCourseTimingInfo("Booking for " + Utilities.getFormattedDate(getCourseViewTeeTime().getDate(), "MM/dd/yyyy", "MMM dd yyyy"));
            vOps.showDate(Utilities.getFormattedDate(getCourseViewTeeTime().getDate(), "MM/dd/yyyy", "MMM dd yyyy"));
            vOps.hideLottery();
            vOps.hideLastPlayButton();
            vOps.setReserveNowText("Update Booking");
            vOps.showReservationNote(getReservation().getReservationNote());
            manageNoOfHoles(getCourse(), teeSlot);
            handleHoles(getReservation().getHoles());

            if (teeTimeProperties.getShowNumberOfGolfers() == 0) {
                // With golfer count display turned off, the selection defaults to the full
                // capacity rather than the current party size.
                selectedPlayerIndex = maxPlayers;
            } else {
                selectedPlayerIndex = getReservation().getPlayers().size();
            }

            // Free slots are stored as capacity minus current players. With maxPlayers 4 and 3
            // players, 1 slot is left open.
            reservation.setNoOfFreePlayerSlots(maxPlayers - getReservation().getPlayers().size());
            // The reservation is appended and never cleared, so calling this method twice leaves
            // two copies in the list given to createCriteria.
            reservationTeeTimes.add(reservation);
            createCriteria(timeSlotTeeTime, course, reservationTeeTimes, courseViewTeeTime);

            // The view receives a zero-based position. When golfer count display is off (0), the
            // last entry, maxPlayers, is preselected; otherwise the current party size is
            // preselected. A party of 3 becomes position 2.
            vOps.showDefaultNoOfGolfer(maxPlayers, selectedPlayerIndex - 1);

            // Buddy ids arrive as strings and are parsed to integers. One non-numeric id aborts
            // the loop, so manageInvitationsIdsForBuddies is skipped, but the error is caught here
            // and the rest of the setup still runs.
            if (getReservation().getMemberBuddyIds() != null && getReservation().getMemberBuddyIds().length > 0) {
                try {
                    for (int i = 0; i < getReservation().getMemberBuddyIds().length; i++) {
                        String memberBuddyId = getReservation().getMemberBuddyIds()[i];
                        // The invitations list is created only when it is first needed, and
                        // earlier entries are kept. Calling this method again appends the ids a
                        // second time.
                        if (invitations == null) {
                            invitations = new ArrayList<Integer>();
                        }

                        invitations.add(Integer.parseInt(memberBuddyId));
                    }
                    manageInvitationsIdsForBuddies(invitations);
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
            vOps.enableCommentsBox();
            applyTeeTimeProperties(teeTimeProperties);
            // This runs last so that lottery data is updated after the reservation, the criteria
            // and the properties are all in place.
            updateLotteryData();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void manageEditReservation(BookTeeTimeDataHolder bookTeeTimeDataHolder) {
        try {
            if (teeSlot.getCrossOverTimeSlot() == null)
                vOps.hideCrossOver();
            setReservation(bookTeeTimeDataHolder.getReservationTeeTimeExtended());
            // Unlike the lottery edit flow, capacity here is always current players plus free
            // slots, and the reservation's own free slot count is not updated.
            maxPlayers = getReservation().getPlayers().size() + teeSlot.getNoOfFreePlayerSlots();
            setDefaultNoOfPlayers(maxPlayers);
            if (maxPlayers == 0) {
                maxPlayers = teeSlot.getPlayerSlots().size();
            }
            getMemberCustomPreferences(getMemberId());
            vOps.showCommentsLabel(getTeeTimeProperties().getNotesLabel());
            vOps.showCourseName(getCourseViewTeeTime().getCourse().getCourseName() + " Course");
            vOps.showCourseTimingInfo("Booking for " + Utilities.getFormattedDate(getCourseViewTeeTime().getDate(), "MM/dd/yyyy", "MMM dd yyyy"));
            vOps.showDate(Utilities.getFormattedDate(getCourseViewTeeTime().getDate(), "MM/dd/yyyy", "MMM dd yyyy"));
            vOps.hideLottery();
            vOps.hideLastPlayButton();
            vOps.setReserveNowText("Update Booking");
            vOps.showReservationNote(getReservation().getReservationNote());
            manageNoOfHoles(getCourse(), teeSlot);
            handleHoles(getReservation().getHoles());

            if (teeTimeProperties.getShowNumberOfGolfers() == 0) {
                selectedPlayerIndex = maxPlayers;
            } else {
                selectedPlayerIndex = getReservation().getPlayers().size();
            }
            reservationTeeTimes.add(reservation);
            createCriteria(timeSlotTeeTime, course, reservationTeeTimes, courseViewTeeTime);

            vOps.showDefaultNoOfGolfer(maxPlayers, selectedPlayerIndex - 1);

            if (getReservation().getMemberBuddyIds() != null && getReservation().getMemberBuddyIds().length > 0) {
                try {
                    for (int i = 0; i < getReservation().getMemberBuddyIds().length; i++) {
                        String memberBuddyId = getReservation().getMemberBuddyIds()[i];
                        if (invitations == null) {
                            invitations = new ArrayList<Integer>();
                        }

                        invitations.add(Integer.parseInt(memberBuddyId));
                    }
                    manageInvitationsIdsForBuddies(invitations);
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
            vOps.enableCommentsBox();
            applyTeeTimeProperties(teeTimeProperties);
            // Full cancellation takes priority over partial cancellation. Every reservation in
            // reservationTeeTimes gets its own cancel entry, and all entries share this
            // reservation's popup, reason and message settings.
            if (getReservation().isAllowCancelReservation()) {
                ArrayList<ConciergeReservation> cancelReservations = new ArrayList<>();
                for (int i = 0; i < reservationTeeTimes.size(); i++) {
                    ConciergeReservation cancelReservation = new ConciergeReservation(reservationTeeTimes.get(i).getReservationId());
                    cancelReservation.setShowCancelReasonPopup(getReservation().isShowCancelReasonPopup());
                    cancelReservation.setCancelReasonMandatory(getReservation().isCancelReasonMandatory());
                    cancelReservation.setAllowPartialCancelReservation(getReservation().isAllowPartialCancelReservation());
                    // A null display message is replaced with an empty string, so the cancel entry
                    // never carries null.
                    cancelReservation.setDisplayMessage(getReservation().getDisplayMessage() != null ? getReservation().getDisplayMessage() : "");
                    cancelReservation.setActivityType(21);
                    cancelReservations.add(cancelReservation);
                }
                vOps.showCancelReservationButton(cancelReservations);
            } else if (getReservation().isAllowPartialCancelReservation()) {
                ArrayList<ConciergeReservation> cancelReservations = new ArrayList<>();
                ConciergeReservation cancelReservation = new ConciergeReservation(getReservation().getReservationId());
                cancelReservation.setShowCancelReasonPopup(getReservation().isShowCancelReasonPopup());
                cancelReservation.setCancelReasonMandatory(getReservation().isCancelReasonMandatory());
                cancelReservation.setAllowPartialCancelReservation(getReservation().isAllowPartialCancelReservation());
                cancelReservation.setDisplayMessage(getReservation().getDisplayMessage() != null ? getReservation().getDisplayMessage() : "");
                cancelReservation.setActivityType(21);
                cancelReservation.setDeleteForEveryOneEnabled(false);
                cancelReservations.add(cancelReservation);
                vOps.showCancelReservationButton(cancelReservations);
            }
            // Read-only mode applies when the reservation is not editable and the viewer is not an
            // invited buddy. If partial cancellation is allowed, the reserve button is then
            // swapped for a cancellation button.
            if (getReservation() !=null && !getReservation().isEditable() && !getReservation().isViewerIsInvitedBuddy()) {
                applyViewOnlyMode();
                if (getReservation().isAllowPartialCancelReservation()) {
                    vOps.hideReserveButton();
                    vOps.showCancellationButton();
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void manageExecutionPreference(MultiReservationViewable currentReservationViewable, int index) {
        if (currentReservationViewable != null) {
            try {
                ReservationTeeTimeExtended reservation = currentReservationViewable.getLotteryReservationTeeTimeExtended();

                if (reservation != null) {
                    // toggles the execution preference between 2 and 1
                    if (reservation.getExecutionPreference() == 2) {
                        reservation.setExecutionPreference(1);
                    } else if (reservation.getExecutionPreference() == 1) {
                        reservation.setExecutionPreference(2);
                        // When the preference becomes 2 and the request has an empty, non-null
                        // course list, the current course is added with priority 1, so the request
                        // always names at least one course. A null list is left null.
                        if (reservation.getLotteryCourses() != null && reservation.getLotteryCourses().isEmpty()) {
                            reservation.getLotteryCourses().add(new LotteryRequestCourse(course.getCourseId(), course.getCourseName(), 1));
                        }
                    }
                    vOps.refreshGolfers();
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    @Override
    public void manageLotteryGlobal() {
        // The earliest/latest dialog is used only when multiple times are not allowed and the
        // range option is on, and it always targets the first alternate time entry. In this branch
        // an empty alternateLotteryTimes list throws, because the catch-free method does not guard
        // get(0).
        if (!teeTimeProperties.isAllowMultipleTimesInALotteryRequest() && alternateLotteryTimes != null && teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
            if (earlistTiming != null && latestTiming != null) {
                vOps.showEarliestAndLatestDialog(alternateLotteryTimes.get(0), 0, true, earlistTiming, latestTiming);
            } else {
                vOps.showMessage("Lottery timings not found");
            }
        } else if (alternateLotteryTimes != null && !alternateLotteryTimes.isEmpty()) {
            vOps.navigateToAlternateTimings(lotteryTimings, alternateLotteryTimes.get(0), timeSlotTeeTime, true);
        } else {
            vOps.showMessage("Timings not found");
        }
    }

    @Override
    public void manageLotteryIndividual(MultiReservationViewable currentReservationViewable) {
        LotteryReservationTeeTimeExtended reservation = currentReservationViewable.getLotteryReservationTeeTimeExtended();
        // The range dialog is skipped when the reservation uses course selection. In that case the
        // alternate timings screen is used instead.
        if (!teeTimeProperties.isAllowMultipleTimesInALotteryRequest() && alternateLotteryTimes != null && teeTimeProperties.isAllowEarliestAndLatestTimeInRequest() && !reservation.isCourseSelection()) {
            multiReservationViewableLottery = currentReservationViewable;

            if (earlistTiming != null && latestTiming != null) {
                if (currentReservationViewable.getLotteryReservationTeeTimeExtended() != null && currentReservationViewable.getLotteryReservationTeeTimeExtended().getTimes() != null) {
                    // The dialog is seeded from the first requested time only, so a non-null but
                    // empty times list throws here.
                    String startTime = currentReservationViewable.getLotteryReservationTeeTimeExtended().getTimes().get(0).getRequestStartTime();
                    String endTime = currentReservationViewable.getLotteryReservationTeeTimeExtended().getTimes().get(0).getRequestEndTime();
                    vOps.showEarliestAndLatestDialog(alternateLotteryTimes.get(currentReservationViewable.getReservationIndex()), currentReservationViewable.getReservationIndex(), false, startTime, endTime);
                } else {
                    vOps.showMessage("Lottery timings not found");
                }
            } else {
                vOps.showMessage("Lottery timings not found");
            }
        } else {
            if (currentReservationViewable.getLotteryReservationTeeTimeExtended() != null && currentReservationViewable.getLotteryReservationTeeTimeExtended().getTimes() != null) {
                multiReservationViewableLottery = currentReservationViewable;
                ArrayList<LotteryTimeModel> preSelectedTimes = null;
                // The size check serves as a bound on the key, so indexes equal to or above the
                // map size get no preselected times, even if a key exists.
                if (lotteryTimeModelHashMap != null && lotteryTimeModelHashMap.size() > currentReservationViewable.getReservationIndex()) {
                    preSelectedTimes = lotteryTimeModelHashMap.get(currentReservationViewable.getReservationIndex());
                }
                LotteryReservationTeeTimeExtended selectedReservation = currentReservationViewable.getLotteryReservationTeeTimeExtended();
                // Execution preference 2 together with course selection opens the screen with
                // course data, so the user can choose courses as well as times.
                if (reservation.getExecutionPreference() == 2 && selectedReservation.isCourseSelection()) {
                    vOps.navigateToAlternateTimings(preSelectedTimes, alternateLotteryTimes.get(currentReservationViewable.getReservationIndex()), timeSlotTeeTime,false,teeTimeData,courses,reservation);
                } else {
                    vOps.navigateToAlternateTimings(preSelectedTimes, alternateLotteryTimes.get(currentReservationViewable.getReservationIndex()), timeSlotTeeTime,false);
                }
            } else {
                vOps.showMessage("Lottery timings not found");
            }
        }
    }

}
