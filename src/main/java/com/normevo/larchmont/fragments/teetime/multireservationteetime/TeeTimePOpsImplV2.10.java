package com.normevo.larchmont.fragments.teetime.multireservationteetime;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.CourseResourceSearchCriteria;
import com.normevo.larchmont.dao.teetime.CourseViewTeeTime;
import com.normevo.larchmont.dao.teetime.GroupMemberCriteria;
import com.normevo.larchmont.dao.teetime.LotteryCriteria;
import com.normevo.larchmont.dao.teetime.LotteryTime;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.PlayerSlot;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.TeeSlot;
import com.normevo.larchmont.dao.teetime.TeeTimeData;
import com.normevo.larchmont.dao.teetime.TeeTimeDataCriteria;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.dao.teetime.TeeTimeMultiReservationRequest;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.dao.teetime.TeeTimeUtils;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.model.BookTeeTimeDataHolder;
import com.normevo.larchmont.utils.Utilities;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

@Instrumented
public class TeeTimePOpsImplV2 implements TeeTimePOps {
    private CourseResourceSearchCriteria courseResourceSearchCriteria;
    private TeeTimeDataCriteria criteria;
    private boolean groupBlockSlot;
    private boolean lotteryReservation;
    private ArrayList<MultiReservationViewable> reservationViewables;
    private TeeSlot teeSlot;
    private TeeTimeProperties teeTimeProperties;
    private TeeTimeMultiReservationRequest teeTimeReservationRequest;
    private TeeTimeManager teeTimeManager;
    private ReservationTeeTimeExtended reservation;
    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes;
    private ArrayList<LotteryCriteria> lotteryCriterias;
    private ArrayList<PlayerTeeTime> playerTeeTimes;
    private int selectedHoles;
    int time;
    private ArrayList<LotteryTime> alternateLotteryTimes;
    private final Member member;
    private final TeeTimeVOpsExtended vOps;
    private final boolean editReservation;
    private final BookTeeTimeDataHolder bookTeeTimeDataHolder;

    @Override
    public void createCriteria(TimeSlotTeeTime timeSlotTeeTime, Course course, ArrayList<ReservationTeeTimeExtended> reservationTeeTimeExtendeds, CourseViewTeeTime courseViewTeeTime) {
        try {
            // Without a course view or a tee slot no request is built and the loaders are never
            // shown.
            if (getCourseViewTeeTime() == null || getTeeSlot() == null) {
                return;
            }
            vOps.updateSheetRequestHeader(getSheetRequestHeader());
            courseResourceSearchCriteria = new CourseResourceSearchCriteria(course.getCourseId(), courseViewTeeTime.getDate());
            teeTimeReservationRequest = new TeeTimeMultiReservationRequest();
            teeTimeReservationRequest.setSheetRequestHeader(getSheetRequestHeader());
            teeTimeReservationRequest.setTeeTimeReservations(reservationTeeTimes);
            criteria = new TeeTimeDataCriteria(getCourseViewTeeTime(), timeSlotTeeTime, teeSlot, courseResourceSearchCriteria, teeTimeReservationRequest, lotteryCriterias);
            criteria.setMemberId(getMemberId());
            criteria.setCourseViewSearchCriteria(bookTeeTimeDataHolder.getCourseViewSearchCriteria());
            // More than one consecutive slot asks for a consecutive run. Otherwise the nearest
            // slot is requested, though later branches may clear that flag.
            if (getNoOfConsectiveSlots() > 1) {
                criteria.setPopulateConsecutiveSlots(true);
                criteria.setNumberOfConsecutiveSlots(getNoOfConsectiveSlots());
            } else {
                criteria.setPopulateNearestSlot(true);
            }
            // Slot type 7 with a lottery id above zero takes the lottery path. Slot locking is
            // turned off and nearest-slot search is cleared, which overrides the choice made just
            // above.
            if (teeSlot.getTeeSlotType() == 7 && teeSlot.getLottery() != null && teeSlot.getLottery().getLotteryId() > 0) {
                lotteryReservation = true;
                criteria.setLockSlot(false);
                criteria.setPopulateLotteryData(true);
                criteria.setPopulateNearestSlot(false);
                LotteryCriteria lotteryCriteria = new LotteryCriteria();
                lotteryCriteria.setMemberId(getMemberId());
                lotteryCriteria.setLotteryId(teeSlot.getLottery().getLotteryId());
                lotteryCriteria.setRequestedTime(getReservation().getTime());
                lotteryCriteria.setSiteId(getCourse().getSiteId());
                lotteryCriteria.setCompanyId(getCourse().getCompanyId());
                // This local list shadows the lotteryCriterias field. The field passed to the
                // constructor earlier is replaced on the criteria by this one-entry list.
                ArrayList<LotteryCriteria> lotteryCriterias = new ArrayList<>();
                lotteryCriterias.add(lotteryCriteria);
                criteria.setLotteryCriterias(lotteryCriterias);
                criteria.setLotterySlot(true);
            } else if (getReservationLottery() != null) {
                lotteryReservation = true;
                criteria.setLockSlot(false);
                criteria.setPopulateNearestSlot(false);
                criteria.setPopulateLotteryData(true);
                LotteryCriteria lotteryCriteria = new LotteryCriteria();
                lotteryCriteria.setMemberId(getMemberId());
                lotteryCriteria.setLotteryId(getReservationLottery().getLotteryId());
                lotteryCriteria.setRequestedTime(getReservation().getTime());
                lotteryCriteria.setSiteId(getCourse().getSiteId());
                lotteryCriteria.setCompanyId(getCourse().getCompanyId());
                ArrayList<LotteryCriteria> lotteryCriterias = new ArrayList<>();
                lotteryCriterias.add(lotteryCriteria);
                criteria.setLotteryCriterias(lotteryCriterias);
                criteria.setLotterySlot(true);
                criteria.setReservationGroupId(getReservationLottery().getReservationGroupId());
            }
            // This reads element 0, so the list must be non-empty. A positive reservation id
            // switches to edit mode, which clears nearest-slot search even when a lottery branch
            // above already ran.
            if (reservationTeeTimeExtendeds.get(0).getReservationId() > 0) {
                criteria.setReservationId(reservation.getReservationId());
                criteria.setPopulateReservation(true);
                criteria.setPopulateNearestSlot(false);
                criteria.setEditReservation(true);
                criteria.setReservationGroupId(reservation.getReservationGroupId());
            }

            // A group block with a positive group id takes priority. Its date and time come from
            // the first entry in reservationTeeTimes, so that list must be non-empty here.
            if (teeSlot.getGroupBlock() != null && teeSlot.getGroupBlock().getGroupId() > 0) {
                criteria.setPopulateGroupMemberIds(true);
                ArrayList<GroupMemberCriteria> groupMemberCriterias = new ArrayList<>();
                String date = reservationTeeTimes.get(0).getDate();
                String time = reservationTeeTimes.get(0).getTime();
                GroupMemberCriteria groupMemberCriteria = new GroupMemberCriteria(teeSlot.getGroupBlock().getGroupId(), date, time, member.getCompanyId());
                groupMemberCriterias.add(groupMemberCriteria);
                groupBlockSlot = true;
                criteria.setGroupMemberCriterias(groupMemberCriterias);
            } else if (editReservation && reservation != null && reservation.getGroupId() > 0) {
                try {
                    criteria.setPopulateGroupMemberIds(true);
                    ArrayList<GroupMemberCriteria> groupMemberCriterias = new ArrayList<>();
                    String date = reservation.getDate();
                    String time = reservation.getTime();
                    GroupMemberCriteria groupMemberCriteria = new GroupMemberCriteria(reservation.getGroupId(), date, time, member.getCompanyId());
                    groupMemberCriterias.add(groupMemberCriteria);

                    groupBlockSlot = true;
                    criteria.setGroupMemberCriterias(groupMemberCriterias);
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
            // A player slot with status 2 marks the slot as not fresh. One such slot is enough, so
            // the scan stops at the first match.
            boolean reservedSlot = false;
            if (teeSlot.getPlayerSlots() != null && !teeSlot.getPlayerSlots().isEmpty()) {
                for (PlayerSlot playerSlot : teeSlot.getPlayerSlots()) {
                    if (playerSlot != null && playerSlot.getStatus() == 2) {
                        reservedSlot = true;
                        break;
                    }
                }
                if (reservedSlot) {
                    criteria.setFreshSlot(false);
                }
            }
            // This runs after the edit branch on purpose. For type 7 slots it turns
            // populate-reservation back off even when a reservation id was set above.
            if (teeSlot.getTeeSlotType() == 7) {
                criteria.setPopulateReservation(false);
            }

            vOps.showLoaders();
            teeTimeManager.loadTeeTimeData(criteria, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // Loaders are hidden before the validity check. An invalid response therefore
                    // ends silently, with no message and no navigation.
                    TeeTimePOpsImplV2.getVOps(TeeTimePOpsImplV2.this).hideLoaders();
                    if (response.isValid()) {
                        TeeTimeData teeTimeData;
                        try {
                            teeTimeData = (TeeTimeData) response.getResponse();
                            if (teeTimeData != null) {
                                // Lottery requests are processed even when the slot was not
                                // locked, because locking was disabled for them. Any other request
                                // without a lock goes back with a message.
                                if (teeTimeData.isSlotLocked() || TeeTimePOpsImplV2.getLotteryReservation(TeeTimePOpsImplV2.this)) {
                                    TeeTimePOpsImplV2.this.manageReservationData(teeTimeData);
                                } else {
                                    TeeTimePOpsImplV2.getVOps(TeeTimePOpsImplV2.this).navigateBack();
                                    TeeTimePOpsImplV2.getVOps(TeeTimePOpsImplV2.this).showMessage("Slot not available at this time");
                                }
                            }
                        } catch (Exception e) {
                            // A response payload that is not TeeTimeData lands here and shows a
                            // generic message.
                            Utilities.log(e);
                            TeeTimePOpsImplV2.getVOps(TeeTimePOpsImplV2.this).showMessage("Something went wrong");
                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void deletePlayerTeeTime(ArrayList<MultiReservationViewable> multiReservationViewables, MultiReservationViewable viewable) {
        try {
            reservationViewables = multiReservationViewables;

            // Removing a player frees one slot and moves the parent row's selected index back by
            // one. For example, a selected index of 3 becomes 2.
            viewable.getReservationTeeTime().setNoOfFreePlayerSlots(viewable.getReservationTeeTime().getNoOfFreePlayerSlots() + 1);
            viewable.getPlayerTeeTime().setHidden(true);
            int selIndex = reservationViewables.get(viewable.getParentIndex()).getSelectedIndex();
            reservationViewables.get(viewable.getParentIndex()).setSelectedIndex(selIndex - 1);
            // This counts players that are not hidden. When exactly one remains, that player is
            // made non-deletable, so a reservation always keeps at least one golfer.
            int count = viewable.getReservationTeeTime().getPlayers().size();
            for (PlayerTeeTime rPlayerTeeTime : viewable.getReservationTeeTime().getPlayers()) {
                if (rPlayerTeeTime.isHidden()) {
                    count -= 1;
                }
            }
            if (count == 1) {
                for (PlayerTeeTime rPlayerTeeTime : viewable.getReservationTeeTime().getPlayers()) {
                    if (!rPlayerTeeTime.isHidden()) {
                        rPlayerTeeTime.setDeletable(false);
                        // The row index is the parent header index plus the player's position plus
                        // one, because player rows follow their header row.
                        int index = viewable.getParentIndex() + viewable.getReservationTeeTime().getPlayers().indexOf(rPlayerTeeTime) + 1;
                        vOps.refreshGolfersAt(index);
                    }
                }
            }
            deletePlayerTeeTimeWithoutDecrease(multiReservationViewables, viewable);

            int parentIndex = viewable.getParentIndex();
            for (int i = 0; i < reservationViewables.size(); i++) {
                if (reservationViewables.get(i).getType() == 2) {
                    if (reservationViewables.get(i).getPlayerTeeTime().getReferenceId() == viewable.getPlayerTeeTime().getReferenceId()) {
                        // With more than one alternate lottery time, the row is moved to an offset
                        // from its parent. Otherwise it goes to the end of the list.
                        if (alternateLotteryTimes.size() > 1) {
                            moveObjectToIndex(viewable, reservationViewables, parentIndex + i);
                        } else {
                            moveSelectedObjectToEnd(viewable, reservationViewables);
                        }
                        break;
                    }
                }
            }
            for (int i = 0; i < viewable.getReservationTeeTime().getPlayers().size(); i++) {
                if (viewable.getReservationTeeTime().getPlayers().get(i).getReferenceId() == 0) {
                    if (alternateLotteryTimes.size() > 1) {
                        moveObjectToIndex(viewable.getReservationTeeTime().getPlayers().get(i), viewable.getReservationTeeTime().getPlayers(), viewable.getParentIndex() + i);
                    } else {
                        moveSelectedObjectToEnd(viewable.getReservationTeeTime().getPlayers().get(i), viewable.getReservationTeeTime().getPlayers());
                    }
                    break;
                }
            }

            vOps.refreshGolfersAt(viewable.getParentIndex());
            int index = viewable.getParentIndex() + viewable.getReservationTeeTime().getPlayers().indexOf(viewable.getPlayerTeeTime()) + 1;
            vOps.refreshGolfersAt(index);
            if (reservationTeeTimes != null && reservationTeeTimes.size() == 1) {
                // The pre-decrement happens before both arguments are read. With selIndex 3, the
                // call is onGlobalGolfer(2, 2).
                onGlobalGolfer(--selIndex, selIndex);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void deletePlayerTeeTimeWithoutDecrease(ArrayList<MultiReservationViewable> multiReservationViewables, MultiReservationViewable viewable) {

        try {
            reservationViewables = multiReservationViewables;
            // The reference id is read before the player is reset. The id it had is what drives
            // removal from playerTeeTimes and from the selection.
            int referenceId = viewable.getPlayerTeeTime().getReferenceId();

            PlayerTeeTime playerTeeTime = viewable.getPlayerTeeTime();
            // This resets the row to an empty player, using the currently selected hole count and
            // no resource.
            playerTeeTime.updatePlayer(TeeTimeUtils.getTeeTimePlayer());
            playerTeeTime.setDisplayName("");
            playerTeeTime.setTempName("");
            playerTeeTime.setHoles(selectedHoles);
            playerTeeTime.setResource(null);
            playerTeeTime.setToBeDecided(false);
            handleIndividualHolesProperty(playerTeeTime);
            // Only the first entry with a matching reference id is removed.
            for (int i = 0; i < playerTeeTimes.size(); i++) {
                if (playerTeeTimes.get(i).getReferenceId() == referenceId) {
                    playerTeeTimes.remove(i);
                    break;
                }
            }
            vOps.removePlayerFromSelection(referenceId);
            // Reservation dates are parsed as MM/dd/yyyy before the tdb player check.
            Date date = Utilities.getDateFromCustomFormat(viewable.getReservationTeeTime().getReservationDate(), "MM/dd/yyyy");
            checkForTdbPlayer(teeTimeProperties, date, playerTeeTime, viewable);


            for (int i = 0; i < reservationViewables.size(); i++) {
                if (reservationViewables.get(i).getType() == 2) {
                    if (reservationViewables.get(i).getPlayerTeeTime().getReferenceId() == viewable.getPlayerTeeTime().getReferenceId()) {
                        // Only rows whose reservation start time matches, ignoring case, are
                        // gathered. The move is done within this new sublist, not within
                        // reservationViewables.
                        ArrayList<MultiReservationViewable> arrVieable = new ArrayList<>();
                        for (int j = 0; j < reservationViewables.size(); j++) {
                            if (reservationViewables.get(j).getReservationTeeTime().getReservationStartTime().equalsIgnoreCase(viewable.getReservationTeeTime().getReservationStartTime())) {
                                arrVieable.add(reservationViewables.get(j));
                            }
                        }
                        moveSelectedObjectToEnd(viewable, arrVieable);
                        break;
                    }
                }
            }
            // The first player whose reference id is 0 is moved to the end of the player list.
            for (int i = 0; i < viewable.getReservationTeeTime().getPlayers().size(); i++) {
                if (viewable.getReservationTeeTime().getPlayers().get(i).getReferenceId() == 0) {
                    moveSelectedObjectToEnd(viewable.getReservationTeeTime().getPlayers().get(i), viewable.getReservationTeeTime().getPlayers());
                    break;
                }
            }

            vOps.refreshGolfers();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void deleteReservation(MultiReservationViewable viewable) {

        try {
            if (viewable.getReservationTeeTime() != null) {
                if (viewable.getReservationTeeTime().getPlayers() != null) {
                    for (PlayerTeeTime playerTeeTime : viewable.getReservationTeeTime().getPlayers()) {
                        if (playerTeeTime != null) {
                            // Every player row of type 2 whose player equals one of this
                            // reservation's players is removed from the display list.
                            Iterator<MultiReservationViewable> itr = reservationViewables.iterator();
                            while (itr.hasNext()) {
                                MultiReservationViewable multiReservationViewable = itr.next();
                                if (multiReservationViewable.getType() == 2) {
                                    if (multiReservationViewable.getPlayerTeeTime() != null) {
                                        if (multiReservationViewable.getPlayerTeeTime().equals(playerTeeTime)) {
                                            itr.remove();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (playerTeeTimes != null && viewable.getReservationTeeTime().getPlayers() != null) {
                        playerTeeTimes.removeAll(viewable.getReservationTeeTime().getPlayers());
                    }
                    int index = 0;
                    Iterator<MultiReservationViewable> itr = reservationViewables.iterator();
                    // The header's position is looked up after its player rows are gone. If the
                    // header is not found, the index is -1 and no row is removed.
                    index = reservationViewables.indexOf(viewable);
                    int i = 0;
                    while (itr.hasNext()) {
                        MultiReservationViewable multiReservationViewable = itr.next();
                        if (i == index) {
                            itr.remove();
                            break;
                        }
                        i++;
                    }

                    unblockSingleReservation(viewable.getReservationTeeTime());
                    // Matching is by reference identity, and only the first match is removed.
                    Iterator<ReservationTeeTimeExtended> itr1 = reservationTeeTimes.iterator();
                    while (itr1.hasNext()) {
                        ReservationTeeTimeExtended extended = itr1.next();
                        if (extended == viewable.getReservationTeeTime()) {
                            itr1.remove();
                            break;
                        }
                    }

                    // Re-link every row to the index of its reservation header row.
                    int parentIndex = 0;
                    for (int k = 0; k < reservationViewables.size(); k++) {
                        if (reservationViewables.get(k).getType() == 1) {
                            parentIndex = k;
                            reservationViewables.get(k).setParentIndex(k);
                        } else {
                            reservationViewables.get(k).setParentIndex(parentIndex);
                        }
                    }
                    // With a single reservation left, the link and top views are hidden. The cross
                    // icon is also cleared on the first header row, so the last reservation cannot
                    // be deleted.
                    if (reservationTeeTimes.size() == 1) {
                        vOps.hideLinkGroupView();
                        vOps.hideTopView();
                        for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                            if (multiReservationViewable.getType() == 1) {
                                multiReservationViewable.setImgCross(false);
                                break;
                            }
                        }
                    }
                }
                vOps.refreshGolfers();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void editPlayersForEditReservation(ArrayList<ReservationTeeTimeExtended> reservationTeeTimeExtendeds) {
        try {
            // A null or empty list does nothing. Only a non-empty list is passed on to
            // getTeeSlotCriteria.
            if (reservationTeeTimeExtendeds != null && !reservationTeeTimeExtendeds.isEmpty()) {
                ArrayList<String> timeList = new ArrayList<>();
                if (!reservationTeeTimeExtendeds.isEmpty()) {
                    for (int i = 0; i < reservationTeeTimeExtendeds.size(); i++) {
                        ReservationTeeTimeExtended timeExtended = reservationTeeTimeExtendeds.get(i);
                        if (!timeList.contains(timeExtended.getTime())) {
                            timeList.add(timeExtended.getTime());
                        }
                    }
                }
                getTeeSlotCriteria(reservationTeeTimeExtendeds);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
}
