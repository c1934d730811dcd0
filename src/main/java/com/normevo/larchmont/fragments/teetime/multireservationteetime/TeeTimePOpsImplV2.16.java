package com.normevo.larchmont.fragments.teetime.multireservationteetime;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.CourseViewTeeTime;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.LotteryTime;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.PlayerSlot;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.ResourceTeeTime;
import com.normevo.larchmont.dao.teetime.TeeSlot;
import com.normevo.larchmont.dao.teetime.TeeTimeData;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.model.BookTeeTimeDataHolder;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.utils.Utilities;
import java.util.ArrayList;

@Instrumented
public class TeeTimePOpsImplV2 implements TeeTimePOps {
    private final Member member;
    private final boolean editReservation;

    private Course course;
    private TeeSlot teeSlot;
    private CourseViewTeeTime courseViewTeeTime;
    private TimeSlotTeeTime timeSlotTeeTime;
    private ArrayList<ResourceTeeTime> resources;
    private ArrayList<PlayerTeeTime> playerTeeTimes;
    private ArrayList<PlayerTeeTime> playerTeeTimesDisabled;
    private final TeeTimeVOpsExtended vOps;
    private ReservationTeeTimeExtended reservation;
    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes;
    private ArrayList<ResourceTeeTime> resourceTeeTimesTemp;
    private int selectedPlayerIndex;
    private int maxPlayers;
    private ResourceTeeTime defaultResource;
    private TeeTimeProperties teeTimeProperties;
    private ArrayList<ArrayList<Integer>> groupIds;
    private boolean groupBlockSlot;
    int time;
    private ArrayList<LotteryTime> alternateLotteryTimes;
    private MultiReservationViewable multiReservationViewable;
    private ArrayList<MultiReservationViewable> reservationViewables;

    @Override
    public void manageNewReservation(BookTeeTimeDataHolder holder) {
        try {
            vOps.hideHoleView();
            getMemberCustomPreferences(getMemberId());
            setDefaultNoOfPlayers(getCourse().getDefaultNoOfPlayers());
            maxPlayers = teeSlot.getNoOfFreePlayerSlots();
            // Only when the golfer count is hidden are existing players collected as disabled
            // entries; with the count shown they are left out of playerTeeTimesDisabled.
            if (teeTimeProperties.getShowNumberOfGolfers() == 0) {
                // players already booked in this slot are shown but not part of the new reservation
                for (PlayerSlot playerSlot : teeSlot.getPlayerSlots()) {
                    // A positive reference id marks a player already holding this slot; empty
                    // slots and players without one are skipped.
                    if (playerSlot != null && playerSlot.getPlayer() != null && playerSlot.getPlayer().getReferenceId() > 0) {
                        if (playerTeeTimesDisabled == null) {
                            playerTeeTimesDisabled = new ArrayList<>();
                        }
                        playerSlot.getPlayer().setReservationPart(false);
                        playerTeeTimesDisabled.add(playerSlot.getPlayer());
                    }
                }
            }
            // selectedPlayerIndex is a count of golfers, not a zero-based index; it is passed as
            // selectedPlayerIndex - 1 to showDefaultNoOfGolfer below.
            selectedPlayerIndex = teeSlot.getNoOfFreePlayerSlots();
            if (teeTimeProperties.getShowNumberOfGolfers() > 0) {
                // When the golfer count is shown, preselect the smaller of free slots and the
                // course default, e.g. 3 free and default 2 gives 2.
                selectedPlayerIndex = Math.min(selectedPlayerIndex, getDefaultNoOfPlayers());
            }
            // Clamp so the preselected golfer count never exceeds the free slots; with 2 free
            // slots and a course default of 4, the count becomes 2.
            if (maxPlayers < selectedPlayerIndex) {
                selectedPlayerIndex = maxPlayers;
            }
            vOps.showDefaultNoOfGolfer(maxPlayers, selectedPlayerIndex - 1);
            // More than one time slot in the holder means a consecutive booking, so one
            // reservation is built per slot instead of using the single reservation field.
            if (holder.getTimeSlotTeeTimes() != null && holder.getTimeSlotTeeTimes().size() > 1) {
                int slotsWithAvailableHole = 0;
                for (TimeSlotTeeTime timeSlot : holder.getTimeSlotTeeTimes()) {
                    // Only the first tee of each time slot is read; a slot whose first tee is null
                    // adds no reservation and does not count toward slotsWithAvailableHole.
                    TeeSlot slot = (TeeSlot) timeSlot.getTees().get(0);
                    if (slot != null) {
                        ReservationTeeTimeExtended reservationTeeTime = new ReservationTeeTimeExtended();
                        // Cross-over is shown only if the slot has a cross-over time and either
                        // the slot or the course is 18 holes; the last slot processed decides
                        // whether the cross-over view stays visible.
                        if (slot.getCrossOverTimeSlot() != null
                                && ((slot.getAvailableHole() != null && slot.getAvailableHole().intValue() == 18)
                                || getCourse().getHoles() == 18)) {
                            vOps.showCrossOver(getCourse().getCourseName(), slot.getCrossOverTimeSlot().getCrossOverCourseName());
                        } else {
                            vOps.hideCrossOver();
                        }
                        if (slot.getGroupBlock() != null) {
                            reservationTeeTime.setGroupId(slot.getGroupBlock().getGroupId());
                        }
                        reservationTeeTime.setReservationStartTime(timeSlot.getTime());
                        reservationTeeTime.setTime(timeSlot.getTime());
                        reservationTeeTime.setDate(getCourseViewTeeTime().getDate());
                        reservationTeeTime.setHoles(getCourse().getHoles());
                        reservationTeeTime.setAreaId(getCourse().getCourseId());
                        reservationTeeTime.setReservationDate(getCourseViewTeeTime().getDate());
                        reservationTeeTime.setCourseId(getCourse().getCourseId());
                        reservationTeeTime.setCourse(getCourse());
                        reservationTeeTime.setStatusText("Reserved");
                        reservationTeeTime.setTeeOff(slot.getTeeOff());
                        reservationTeeTime.setTeeOffLabel(slot.getTeeOffLabel());
                        reservationTeeTime.setTimeIntervalOrder(slot.getTimeIntervalOrder());
                        reservationTeeTime.setNoOfFreePlayerSlots(slot.getNoOfFreePlayerSlots());
                        reservationTeeTime.setMemberId(getMemberId());
                        int availableHole;
                        // A null available hole falls back to the course hole count and is not
                        // counted as fixed.
                        if (slot.getAvailableHole() != null) {
                            slotsWithAvailableHole++;
                            availableHole = slot.getAvailableHole();
                        } else {
                            availableHole = course.getHoles();
                        }
                        reservationTeeTime.setAvailableHole(availableHole);
                        reservationTeeTimes.add(reservationTeeTime);
                    }
                }
                // every slot has a fixed number of holes
                if (slotsWithAvailableHole == reservationTeeTimes.size()) {
                    vOps.hideGlobalGolfers();
                }
            } else if (teeSlot != null) {
                if (teeSlot.getCrossOverTimeSlot() == null) {
                    vOps.hideCrossOver();
                } else {
                    // This changes the shared Course object, so every later read of
                    // getCourse().getHoles(), including setHoles below and manageNoOfHoles, sees
                    // 18.
                    if (teeSlot.getAvailableHole() == null || teeSlot.getAvailableHole().intValue() != 18) {
                        // a cross-over slot is booked for 18 holes
                        getCourse().setHoles(18);
                    }
                    vOps.showCrossOver(getCourse().getCourseName(), teeSlot.getCrossOverTimeSlot().getCrossOverCourseName());
                }
                if (teeSlot.getGroupBlock() != null) {
                    reservation.setGroupId(teeSlot.getGroupBlock().getGroupId());
                }
                reservation.setReservationStartTime(getTimeSlotTeeTime().getTime());
                reservation.setTime(getTimeSlotTeeTime().getTime());
                reservation.setDate(getCourseViewTeeTime().getDate());
                reservation.setHoles(getCourse().getHoles());
                reservation.setAreaId(getCourse().getCourseId());
                reservation.setReservationDate(getCourseViewTeeTime().getDate());
                reservation.setCourseId(getCourse().getCourseId());
                reservation.setCourse(getCourse());
                reservation.setStatusText("Reserved");
                reservation.setTeeOff(teeSlot.getTeeOff());
                reservation.setTeeOffLabel(teeSlot.getTeeOffLabel());
                reservation.setTimeIntervalOrder(teeSlot.getTimeIntervalOrder());
                reservation.setNoOfFreePlayerSlots(teeSlot.getNoOfFreePlayerSlots());
                reservation.setMemberId(getMemberId());
                // A null available hole is stored as 0 here, while the multi-slot branch stores
                // the course hole count instead.
                reservation.setAvailableHole(teeSlot.getAvailableHole() != null ? teeSlot.getAvailableHole().intValue() : 0);
                reservationTeeTimes.add(reservation);
            }
            // Criteria are built after reservationTeeTimes is filled, since the list is passed in.
            createCriteria(timeSlotTeeTime, course, reservationTeeTimes, courseViewTeeTime);
            manageNoOfHoles(getCourse(), teeSlot);
            vOps.showCommentsLabel(getTeeTimeProperties().getNotesLabel());
            vOps.showCourseName(getCourseViewTeeTime().getCourse().getCourseName() + " Course");
            // The booking-date line is shown only for a single slot; consecutive bookings hide it.
            if (getNoOfConsectiveSlots() < 2) {
                vOps.showCourseTimingInfo("Booking for " + Utilities.getFormattedDate(getCourseViewTeeTime().getDate(), "MM/dd/yyyy", "MMM dd yyyy"));
            } else {
                vOps.hideCourseTimingsInfo();
            }
            vOps.showDate(Utilities.getFormattedDate(getCourseViewTeeTime().getDate(), "MM/dd/yyyy", "MMM dd yyyy"));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void manageReservationData(TeeTimeData teeTimeData) {
        try {
            setTeeTimeData(teeTimeData);
            // Group ids must be loaded into the view before reservations are processed, since
            // group membership is read from the same TeeTimeData.
            groupIds = teeTimeData.getMemberIdsForGroups();
            vOps.loadGroupInformations(groupIds, groupBlockSlot);
            loadLastReservations();
            if (teeTimeData.getLotteryTimes() != null) {
                alternateLotteryTimes = teeTimeData.getLotteryTimes();
            }
            // When a resource is optional, a "None" entry is placed first; manageResourcePicker
            // treats id 0 named "None" as clearing the resource.
            if (!getCourse().isResourceMandatory()) {
                ResourceTeeTime teeTime = new ResourceTeeTime();
                teeTime.setResourceName("None");
                // This replaces any earlier list, so course resources are added after the "None"
                // entry rather than before it.
                resources = new ArrayList<ResourceTeeTime>();
                resources.add(0, teeTime);
            }

            if (teeTimeData.getCourseResources() != null && !teeTimeData.getCourseResources().isEmpty()) {
                if (resources == null) {
                    resources = new ArrayList<ResourceTeeTime>();
                }
                resources.addAll(teeTimeData.getCourseResources());

                // The course default resource wins over the member default; if no resource name
                // matches, defaultResource keeps its previous value.
                if (getCourse().getDefaultResource() != null && getResources() != null) {
                    for (ResourceTeeTime resourceTeeTime : getResources()) {
                        if (resourceTeeTime.getResourceName().equalsIgnoreCase(getCourse().getDefaultResource())) {
                            defaultResource = resourceTeeTime;
                            break;
                        }
                    }
                } else if (member.getDefaultTeeTimeResource() != null) {
                    defaultResource = getMemberDefaultResource();
                }
                if (playerTeeTimes != null && !playerTeeTimes.isEmpty()) {
                    showHidePlayerResources(playerTeeTimes);
                }
            }
            // New bookings build consecutive reservations; edits load lottery requests instead.
            if (!editReservation) {
                if (teeTimeData.isShowConsecutiveSlotsConfirmationPoup()) {
                    // With the confirmation popup, the consecutive reservation is prepared only
                    // when the user accepts, after the lines below have already run on the current
                    // list.
                    vOps.showInformationDialog(teeTimeData.getConsecutiveSlotsMsg(), new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object item) {
                            prepareConsectiveReservation(teeTimeData, getCourseViewTeeTime());
                            setReservationTeeTimes2(TeeTimePOpsImplV2.this, callGetReservations(TeeTimePOpsImplV2.this));
                            applyTeeTimeProperties(getTeeTimeProperties2(TeeTimePOpsImplV2.this));
                        }
                    });
                } else if (teeTimeData.isPopulatedNearestSlot()) {
                    prepareConsectiveReservation(teeTimeData, getCourseViewTeeTime());
                    vOps.showMessage("Requested slot is already occupied.System has assigned Tee off " + teeSlot.getTeeOff() + ", " + timeSlotTeeTime.getTime() + "slot");
                } else {
                    prepareConsectiveReservation(teeTimeData, getCourseViewTeeTime());
                }
                vOps.enableCommentsBox();
                // Replaces the list with the reservations just prepared, before properties are
                // applied to them.
                reservationTeeTimes = getReservations();
                applyTeeTimeProperties(teeTimeProperties);
            } else {
                // editReservation is already true in this branch; only the lottery check has
                // effect.
                if (editReservation && getReservationLottery() != null) {
                    if (!Utilities.isObjectNullOrEmpty(teeTimeData.getLotteryRequests())) {
                        setReservationLottery((LotteryReservationTeeTimeExtended) teeTimeData.getLotteryRequests().get(0));
                        reservationTeeTimes.clear();
                        reservationTeeTimes.addAll(teeTimeData.getLotteryRequests());
                        applyTeeTimeProperties(teeTimeProperties);
                        updateLotteryData();
                    }
                    convertReservationsToViewable(reservationTeeTimes, true);
                }
            }
            if (teeSlot != null && teeSlot.getGroupBlock() != null && teeSlot.getGroupBlock().getViewerMemberGroupStatus() == 1) {
                vOps.hideGuestView(true);
            }

            // A non-empty reservation group replaces whatever list was built above, new or edited.
            if (teeTimeData.getReservationsGroup() != null && !teeTimeData.getReservationsGroup().isEmpty()) {
                if (!Utilities.isObjectNullOrEmpty(teeTimeData.getReservationsGroup())) {
                    setReservation((ReservationTeeTimeExtended) teeTimeData.getReservationsGroup().get(0));
                    reservationTeeTimes.clear();
                    reservationTeeTimes.addAll(teeTimeData.getReservationsGroup());
                    applyTeeTimeProperties(teeTimeProperties);
                }
                convertReservationsToViewable(reservationTeeTimes, true);
            }

            vOps.loadReservations(reservationTeeTimes);
            // Full cancellation creates one cancel entry per reservation; it calls
            // getReservationId().intValue() on each, so a reservation without an id throws and
            // ends the method through the catch.
            if (getReservation().isAllowCancelReservation()) {
                ArrayList<ConciergeReservation> reservations = new ArrayList<>();
                for (int i = 0; i < reservationTeeTimes.size(); i++) {
                    ConciergeReservation conciergeReservation = new ConciergeReservation(reservationTeeTimes.get(i).getReservationId().intValue());
                    conciergeReservation.setShowCancelReasonPopup(getReservation().isShowCancelReasonPopup());
                    conciergeReservation.setCancelReasonMandatory(getReservation().isCancelReasonMandatory());
                    conciergeReservation.setAllowPartialCancelReservation(getReservation().isAllowPartialCancelReservation());
                    conciergeReservation.setDisplayMessage(getReservation().getDisplayMessage() != null ? getReservation().getDisplayMessage() : "");
                    conciergeReservation.setActivityType(21);
                    // Tee slot type 7 marks the request as a lottery; teeSlot must be non-null
                    // here.
                    conciergeReservation.setLotteryRequest(teeSlot.getTeeSlotType() == 7);
                    reservations.add(conciergeReservation);
                }
                vOps.showCancelReservationButton(reservations);
            } else if (getReservation().isAllowPartialCancelReservation()) {
                ConciergeReservation conciergeReservation = new ConciergeReservation(getReservation().getReservationId().intValue());
                conciergeReservation.setShowCancelReasonPopup(getReservation().isShowCancelReasonPopup());
                conciergeReservation.setCancelReasonMandatory(getReservation().isCancelReasonMandatory());
                conciergeReservation.setAllowPartialCancelReservation(getReservation().isAllowPartialCancelReservation());
                conciergeReservation.setDisplayMessage(getReservation().getDisplayMessage() != null ? getReservation().getDisplayMessage() : "");
                conciergeReservation.setActivityType(21);
                conciergeReservation.setLotteryRequest(teeSlot.getTeeSlotType() == 7);
                conciergeReservation.setDeleteForEveryOneEnabled(false);
                vOps.showCancelReservationButton(conciergeReservation);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void manageResourcePicker(int position, String selection) {
        try {
            // position indexes resourceTeeTimesTemp, which must match the list the picker showed.
            if (resourceTeeTimesTemp.get(position).getResourceID() == 0 && resourceTeeTimesTemp.get(position).getResourceName().equals("None")) {
                multiReservationViewable.getPlayerTeeTime().setResource(null);
            } else {
                multiReservationViewable.getPlayerTeeTime().setResource(resourceTeeTimesTemp.get(position));
            }
            // Row position is the reservation's header index plus the player's index within it,
            // plus one for the header; e.g. parent index 4 and the second player (index 1) refresh
            // row 6.
            vOps.refreshGolfersAt(multiReservationViewable.getParentIndex() + multiReservationViewable.getReservationTeeTime().getPlayers().indexOf(multiReservationViewable.getPlayerTeeTime()) + 1);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    @Override
    public void manageTryOtherCourses(MultiReservationViewable item) {
        if (item != null) {
            try {
                ReservationTeeTimeExtended reservationTeeTimeExtended = item.getLotteryReservationTeeTimeExtended();
                if (reservationTeeTimeExtended != null) {
                    // Each call flips the flag, so two taps restore the original value.
                    reservationTeeTimeExtended.setTryOtherCourses(!reservationTeeTimeExtended.isTryOtherCourses());
                    vOps.refreshGolfers();
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    @Override
    public void onGlobalGolfer(int totalGolfers, int selectedPosition) {
        try {
            // The chosen position is applied to every type-1 row, overriding any per-reservation
            // golfer choice.
            selectedPlayerIndex = selectedPosition;
            vOps.showOnGlobalGolferSelected(maxPlayers, selectedPosition);
            for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                if (multiReservationViewable.getType() == 1) {
                    onSelectGolfer(multiReservationViewable, selectedPlayerIndex);
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

}
