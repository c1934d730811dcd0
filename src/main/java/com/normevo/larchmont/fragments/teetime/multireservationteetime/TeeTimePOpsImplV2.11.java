package com.normevo.larchmont.fragments.teetime.multireservationteetime;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.CourseResourceSearchCriteria;
import com.normevo.larchmont.dao.teetime.CourseResourceSearchCriteriaSlotTime;
import com.normevo.larchmont.dao.teetime.CourseViewTeeTime;
import com.normevo.larchmont.dao.teetime.LotteryCriteria;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.PlayerSlot;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.ResourceTeeTime;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.dao.teetime.TeeSlot;
import com.normevo.larchmont.dao.teetime.TeeSlotPropertyCriteria;
import com.normevo.larchmont.dao.teetime.TeeTimeData;
import com.normevo.larchmont.dao.teetime.TeeTimeDataCriteria;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.dao.teetime.TeeTimeReservationRequest;
import com.normevo.larchmont.dao.teetime.TeeTimeUtils;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.model.chat.BuddiesRequestForReservation;
import com.normevo.larchmont.model.chat.ModuleBuddiesSearchTeeTime;
import com.normevo.larchmont.utils.Utilities;
import java.util.ArrayList;

@Instrumented
public class TeeTimePOpsImplV2 implements TeeTimePOps {
    private CourseViewTeeTime courseViewTeeTime;
    private final Member member;
    private int memberId;
    private final TeeTimeVOpsExtended vOps;
    private String reservationNote = "";
    private TeeSlot teeSlot;
    private ResourceTeeTime defaultResource;
    private TeeTimeProperties teeTimeProperties;
    private SheetRequestHeader sheetRequestHeader;
    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes = new ArrayList<>();
    private ArrayList<LotteryCriteria> lotteryCriterias;
    private ArrayList<PlayerTeeTime> playerTeeTimes;
    private ReservationTeeTimeExtended reservationTeeTime;
    private Course course;
    private int maxPlayers;
    private LotteryReservationTeeTimeExtended reservationLottery;
    private CourseResourceSearchCriteria courseResourceSearchCriteria;
    private TeeTimeData teeTimeData;
    private MultiReservationViewable multiReservationViewable;
    int time;
    private MultiReservationViewable lotteryCancelationViewable;
    private ArrayList<ResourceTeeTime> resources;
    private ReservationTeeTimeExtended reservation;
    private TeeTimeDataCriteria criteria;
    private TeeTimeManager teeTimeManager;
    private MemberManager memberManager;
    private ArrayList<Integer> invitations;
    private String selectedEarliestTime;
    private String selectedLatestTime;
    private int defaultNoOfPlayers;
    private int selectedPlayerIndex;
    private int noOfConsectiveSlots;
    private boolean addedInvited;
    private String defaultResourceLabel;
    private ArrayList<ReservationTeeTimeExtended> lastReservations = null;
    private final boolean editReservation;
    private String parentRowTime;
    private boolean editingAllowed;
    private int selectedHoles;


    /**
     * Builds a list of exactly maxPlayers rows for each lottery reservation. Existing players get
     * delete and click permissions by the first matching rule below, and empty positions are
     * padded with placeholders. For example, maxPlayers 4 with 2 players gives 2 edited rows and 2
     * placeholders. Null players at an existing index are skipped, so the list can come out
     * shorter than maxPlayers.
     */
    public void editPlayersForEditReservationForLottery(ArrayList<LotteryReservationTeeTimeExtended> reservationTeeTimes) {
        try {
            if (reservationTeeTimes != null && !reservationTeeTimes.isEmpty()) {
                for (int i = 0; i < reservationTeeTimes.size(); i++) {
                    ArrayList<PlayerTeeTime> playersTeeTime = new ArrayList<>();
                    for (int j = 0; j < maxPlayers; j++) {
                        PlayerTeeTime player;
                        if (j < reservationTeeTimes.get(i).getPlayers().size()) {
                            player = reservationTeeTimes.get(i).getPlayers().get(j);
                            if (player != null) {
                                try {
                                    player = TeeTimeUtils.getTeeTimePlayerEditable(player);
                                    playersTeeTime.add(player);
                                    if (player.getDisplayName().equalsIgnoreCase(getMember().getDisplayName()) && reservationTeeTimes.get(i).getMemberId() == getMemberId() && teeTimeProperties.isAllowReservationWithoutOwner() && reservationTeeTimes.get(i).isReservationOwner()
                                            && reservationTeeTimes.get(i).getPlayers().size() > 1) {
                                        // Only the signed-in member's own slot can be removed
                                        // here, and only in a reservation they own that has more
                                        // than one player and that the rules allow to exist
                                        // without an owner.
                                        player.setDeletable(true);
                                    } else if (reservationTeeTimes.get(i).isReservationOwner() && reservationTeeTimes.get(i).getPlayers().size() > 1 && !player.isToBeDecided() && teeSlot.getTeeSlotType() == 7
                                            && j == 0) {
                                        // Tee slot type 7 puts the owner in the first position (j
                                        // == 0). Removing it is only allowed when a reservation
                                        // may stand without an owner; otherwise the row is locked
                                        // so the owner can be neither removed nor opened.
                                        if (teeTimeProperties.isAllowReservationWithoutOwner())
                                            player.setDeletable(true);
                                        else {
                                            player.setEnablePlayerClick(false);
                                            player.setDeletable(false);
                                        }
                                    } else if (reservationTeeTimes.get(i).isReservationOwner() && reservationTeeTimes.get(i).getPlayers().size() > 1 && player.getReferenceId() == reservationTeeTimes.get(i).getMemberId() && !player.isToBeDecided() && player.getReferenceType() != 3) {

                                        // The owner's own row in an owned, multi-player
                                        // reservation follows the same rule as the type 7 first
                                        // slot, but it skips reference type 3.
                                        if (teeTimeProperties.isAllowReservationWithoutOwner())
                                            player.setDeletable(true);
                                        else {
                                            player.setEnablePlayerClick(false);
                                            player.setDeletable(false);
                                        }
                                    } else if (reservationTeeTimes.get(i).isReservationOwner() && reservationTeeTimes.get(i).getPlayers().size() > 1 && !player.isToBeDecided()) {
                                        // When a reservation cannot exist without an owner, the
                                        // other confirmed players stay clickable so they can be
                                        // edited in place.
                                        if (!teeTimeProperties.isAllowReservationWithoutOwner()) {
                                            player.setEnablePlayerClick(true);
                                        }
                                        player.setDeletable(true);
                                    } else if ((reservationTeeTimes.get(i).isReservationOwner() && reservationTeeTimes.get(i).getPlayers().size() > 1 && player.getReferenceId() != reservationTeeTimes.get(i).getMemberId()) || (reservationTeeTimes.get(i).isReservationOwner() && j > 0 && player.isToBeDecided()) || (reservationTeeTimes.get(i).isReservationOwner() && maxPlayers > 1 && teeTimeProperties.getShowNumberOfGolfers() == 0)) {
                                        player.setDeletable(true);
                                    } else if (j > 0 && player.isToBeDecided() && reservationTeeTimes.get(i).isViewerIsInvitedBuddy() && !addedInvited) {
                                        addedInvited = true;
                                        player.setDisplayName(getMember().getDisplayName());
                                        player.setReferenceId(getMember().getMemberId());
                                        player.setToBeDecided(false);
                                        player.setDeletable(false);
                                    } else if (j > 0 && player.getReferenceId() > 0 && reservationTeeTimes.get(i).isViewerIsInvitedBuddy()) {
                                        makePlayerDisableWithoutBlock(player);
                                    } else if ((!reservationTeeTimes.get(i).isReservationOwner() && player.getReferenceId() != reservationTeeTimes.get(i).getMemberId()) || player.isToBeDecided()) {
                                        player.setDeletable(true);
                                    } else if (reservationTeeTimes.get(i).getMemberId() != null && reservationTeeTimes.get(i).getMemberId() == player.getReferenceId())
                                        makePlayerDisableWithoutResourceBlocking(player);
                                    else player.setDeletable(false);

                                    // Players that do not belong to the reservation are locked
                                    // along with their resources, but only while editing is
                                    // allowed and only for real (non-TBD) players.
                                    if (!player.isReservationPart()) {
                                        if (editingAllowed && !player.isToBeDecided())
                                            makePlayerDisableWithBlock(player);
                                    }
                                } catch (Exception e) {
                                    Utilities.log(e);
                                }
                            }
                        } else {
                            // Padding placeholder. It is hidden unless golfer counts are not shown
                            // (showNumberOfGolfers == 0), and it can only be removed when a
                            // reservation may exist without an owner.
                            player = TeeTimeUtils.getTeeTimePlayer();
                            player.setResource(defaultResource);
                            if (teeTimeProperties.getShowNumberOfGolfers() == 0) {
                                player.setHidden(false);
                            } else {
                                player.setHidden(true);
                            }
                            if (teeTimeProperties.isAllowReservationWithoutOwner())
                                player.setDeletable(true);
                            else player.setDeletable(false);
                            playersTeeTime.add(player);
                        }
                        // When golfer counts are not shown, whole-player deletion is turned off
                        // for every row, padding included.
                        if (teeTimeProperties.getShowNumberOfGolfers() == 0) {
                            player.setAllowWholeDeletePlayer(false);
                        } else {
                            player.setAllowWholeDeletePlayer(true);
                        }
                        player.setShowResource(teeTimeProperties.isShowPlayersResource());
                    }
                    handleIndividualHolesProperty(playersTeeTime);
                    // Rows are added to playerTeeTimes and never cleared here, so calling this
                    // again appends a second copy of every row.
                    playerTeeTimes.addAll(playersTeeTime);
                    reservationTeeTimes.get(i).setPlayers(playersTeeTime);
                }
                // The viewables are rebuilt only after every reservation's player list has been
                // replaced.
                convertReservationsToViewableLottery(reservationTeeTimes, true);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void getBuddies(int reservationId, int teeTime, int season) {
        try {
            BuddiesRequestForReservation request = new BuddiesRequestForReservation(teeTime, reservationId, season);
            memberManager.getBuddiesForReservationTeeTime(request, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        ModuleBuddiesSearchTeeTime search = (ModuleBuddiesSearchTeeTime) response.getResponse();
                        if (search != null) {
                            TeeTimePOpsImplV2 presenter = TeeTimePOpsImplV2.this;
                            TeeTimePOpsImplV2.setBuddiesSearched(presenter, TeeTimePOpsImplV2.callGetBuddiesFromSearch(presenter, search));
                            if (TeeTimePOpsImplV2.getBuddiesSearched(TeeTimePOpsImplV2.this) != null && !TeeTimePOpsImplV2.getBuddiesSearched(TeeTimePOpsImplV2.this).isEmpty()) {
                                if (TeeTimePOpsImplV2.getInvitations2(TeeTimePOpsImplV2.this) == null) {
                                    TeeTimePOpsImplV2.setInvitations2(TeeTimePOpsImplV2.this, new ArrayList<Integer>());
                                }
                                for (Object buddy : TeeTimePOpsImplV2.getBuddiesSearched(TeeTimePOpsImplV2.this)) {
                                    Member buddyMember = (MemberBuddy) buddy;
                                    if (buddyMember.getMemberId() != null) {
                                        TeeTimePOpsImplV2.getInvitations2(TeeTimePOpsImplV2.this).add(buddyMember.getMemberId());
                                    }
                                }
                                if (TeeTimePOpsImplV2.getInvitations2(TeeTimePOpsImplV2.this) != null) {
                                    TeeTimePOpsImplV2.getVOps(TeeTimePOpsImplV2.this).loadinvitations(TeeTimePOpsImplV2.getInvitations2(TeeTimePOpsImplV2.this));
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void getCaddieConfiguration(TimeSlotTeeTime slot, Course course,
                                       CourseViewTeeTime courseViewTeeTime) {
        try {
            CourseResourceSearchCriteriaSlotTime searchCriteriaSlotTime = new CourseResourceSearchCriteriaSlotTime();
            searchCriteriaSlotTime.setCourseId(course.getCourseId());
            searchCriteriaSlotTime.setDate(getCourseViewTeeTime().getDate());
            searchCriteriaSlotTime.setSlotTime(slot.getTime());
            if (teeSlot != null) {
                searchCriteriaSlotTime.setSlotType(teeSlot.getTeeSlotType());
            }
            vOps.showLoaders();
            teeTimeManager.getCaddieAllowed(searchCriteriaSlotTime, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // Loaders are hidden before the validity check, so they close whether the call
                    // succeeds or fails.
                    vOps.hideLoaders();
                    if (response.isValid() && response.getResponse() != null) {
                        TeeTimePOpsImplV2.setCaddyAllowed2(TeeTimePOpsImplV2.this, (Boolean) response.getResponse());
                        if (TeeTimePOpsImplV2.getReservationViewables(TeeTimePOpsImplV2.this) != null) {
                            for (MultiReservationViewable viewable : (ArrayList<MultiReservationViewable>) TeeTimePOpsImplV2.getReservationViewables(TeeTimePOpsImplV2.this)) {
                                if (viewable.getType() == 2) {
                                    viewable.getPlayerTeeTime().setCaddieRequired(TeeTimePOpsImplV2.getCaddyAllowed(TeeTimePOpsImplV2.this));
                                }
                            }
                        }
                        vOps.refreshGolfers();
                    }

                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public Course getCourse() {
        return course;
    }

    /**
     * Returns the first resource marked as the course default, or null if none is. The resource
     * list must already be set, because a null list throws here.
     */
    public ResourceTeeTime getCourseDefaultResource() {
        return getResources().stream().filter(r -> isCourseDefaultResource(r)).findFirst().orElse
                (null);
    }

    public CourseResourceSearchCriteria getCourseResourceSearchCriteria() {
        return courseResourceSearchCriteria;
    }

    public CourseViewTeeTime getCourseViewTeeTime() {
        return courseViewTeeTime;
    }

    public int getDefaultNoOfPlayers() {
        return defaultNoOfPlayers;
    }

    public String getDefaultResourceLabel() {
        return defaultResourceLabel;
    }

    public ArrayList<Integer> getInvitations() {
        return invitations;
    }

    public ArrayList<ReservationTeeTimeExtended> getLastReservations() {
        return lastReservations;
    }

    public MultiReservationViewable getLotteryCancelationViewable() {
        return lotteryCancelationViewable;
    }

    public ArrayList<LotteryCriteria> getLotteryCriterias() {
        return lotteryCriterias;
    }

    @Override
    public void getMaxPlayersMemberRule(OnItemClickCallback onItemClickCallback) {
        try {
            vOps.showLoaders();
            TeeTimeReservationRequest request = new TeeTimeReservationRequest(sheetRequestHeader,
                    reservation);
            teeTimeManager.getMaxPlayersMemberRule(request, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOps.hideLoaders();
                    if (response.isValid()) {
                        int players = (Integer) response.getResponse();
                        if (players > 0 && players < TeeTimePOpsImplV2.getMaxPlayers2(TeeTimePOpsImplV2.this)) {
                            TeeTimePOpsImplV2.setDefaultNoOfPlayers2(TeeTimePOpsImplV2.this, players);
                            if (TeeTimePOpsImplV2.getSelectedPlayerIndex2(TeeTimePOpsImplV2.this) >= players) {
                                TeeTimePOpsImplV2.setSelectedPlayerIndex2(TeeTimePOpsImplV2.this, players);
                            }
                        }
                        if (onItemClickCallback != null)
                            onItemClickCallback.onItemClicked(TeeTimePOpsImplV2.getSelectedPlayerIndex2(TeeTimePOpsImplV2.this));
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public Member getMember() {
        return member;
    }

    /**
     * Same as the course default lookup, but matches the member's default resource.
     */
    public ResourceTeeTime getMemberDefaultResource() {
        return getResources().stream().filter(r -> isMemberDefaultResource(r)).findFirst().orElse(null);
    }

    public int getMemberId() {
        return memberId;
    }

    public MultiReservationViewable getMultiReservationViewable() {
        return multiReservationViewable;
    }

    public int getNoOfConsectiveSlots() {
        return noOfConsectiveSlots;
    }

    public String getParentRowTime() {
        return parentRowTime;
    }

    public ReservationTeeTimeExtended getReservation() {
        return reservation;
    }

    public LotteryReservationTeeTimeExtended getReservationLottery() {
        return reservationLottery;
    }

    public String getReservationNote() {
        return reservationNote;
    }

    public ReservationTeeTimeExtended getReservationTeeTime() {
        return reservationTeeTime;
    }

    public ArrayList<ReservationTeeTimeExtended> getReservationTeeTimes() {
        return reservationTeeTimes;
    }

    public ArrayList<ResourceTeeTime> getResources() {
        return resources;
    }

    public String getSelectedEarliestTime() {
        return selectedEarliestTime;
    }

    public int getSelectedHoles() {
        return selectedHoles;
    }

    public String getSelectedLatestTime() {
        return selectedLatestTime;
    }

    public int getSelectedPlayerIndex() {
        return selectedPlayerIndex;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public TeeSlot getTeeSlot() {
        return teeSlot;
    }

    @Override
    public void getTeeSlotCriteria(ArrayList<ReservationTeeTimeExtended> reservationTeeTimes) {
        try {
            if (reservationTeeTimes != null && !reservationTeeTimes.isEmpty()) {
                ArrayList<String> allTimes = new ArrayList<>();
                TeeSlotPropertyCriteria slotPropertyCriteria;
                for (ReservationTeeTimeExtended reservationTeeTime : reservationTeeTimes) {
                    String teeOffPrefix = "";
                    if (reservationTeeTime.getTeeOffLabel() != null && !reservationTeeTime.getTeeOffLabel().isEmpty())
                        teeOffPrefix = "_" + reservationTeeTime.getTeeOffLabel();

                    allTimes.add(reservationTeeTime.getTime() + teeOffPrefix);
                }
                slotPropertyCriteria = new TeeSlotPropertyCriteria(getMemberId(), getCourse().getCourseId(), getCourseViewTeeTime().getDate(), allTimes, teeSlot.getTeeSlotType() == 7);
                // The reservation ID comes from the reservation being edited, or failing that from
                // the first player slot's reservation, so the server can leave this reservation
                // out of its own checks.
                if (editReservation && getReservation() != null) {
                    slotPropertyCriteria.setReservationId(getReservation().getReservationId());
                } else if (teeSlot.getPlayerSlots() != null && !teeSlot.getPlayerSlots().isEmpty()) {
                    if (teeSlot.getPlayerSlots().get(0).getReservationTeeTime() != null)
                        slotPropertyCriteria.setReservationId(teeSlot.getPlayerSlots().get(0).getReservationTeeTime().getReservationId());
                }
                vOps.showLoaders();
                teeTimeManager.getTeeSlotCriteria(slotPropertyCriteria, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        vOps.hideLoaders();
                        if (response.isValid()) {
                            // Member rules are applied only when the response holds a non-null
                            // property list.
                            TeeTimePOpsImplV2.setTeeSlotProperties(TeeTimePOpsImplV2.this, (ArrayList) response.getResponse());
                            if (TeeTimePOpsImplV2.getTeeSlotProperties(TeeTimePOpsImplV2.this) != null)
                                manageMemberRules(TeeTimePOpsImplV2.getTeeSlotProperties(TeeTimePOpsImplV2.this));
                        }
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Same request as getTeeSlotCriteria, but the caller supplies the already-formatted times, so
     * no tee-off label suffix is added here. A null or empty list sends nothing.
     */
    public void getTeeSlotCriteriaWithTimes(ArrayList<String> allTimes) {
        try {
            if (allTimes != null && !allTimes.isEmpty()) {
                TeeSlotPropertyCriteria slotPropertyCriteria;
                slotPropertyCriteria = new TeeSlotPropertyCriteria(getMemberId(), getCourse().getCourseId(), getCourseViewTeeTime().getDate(), allTimes, teeSlot.getTeeSlotType() == 7);
                if (editReservation && getReservation() != null) {
                    slotPropertyCriteria.setReservationId(getReservation().getReservationId());
                } else if (teeSlot.getPlayerSlots() != null && !teeSlot.getPlayerSlots().isEmpty()) {
                    if (teeSlot.getPlayerSlots().get(0).getReservationTeeTime() != null)
                        slotPropertyCriteria.setReservationId(teeSlot.getPlayerSlots().get(0).getReservationTeeTime().getReservationId());
                }
                vOps.showLoaders();
                teeTimeManager.getTeeSlotCriteria(slotPropertyCriteria, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        vOps.hideLoaders();
                        if (response.isValid()) {
                            TeeTimePOpsImplV2.setTeeSlotProperties(TeeTimePOpsImplV2.this, (ArrayList) response.getResponse());
                            if (TeeTimePOpsImplV2.getTeeSlotProperties(TeeTimePOpsImplV2.this) != null)
                                manageMemberRules(TeeTimePOpsImplV2.getTeeSlotProperties(TeeTimePOpsImplV2.this));

                        }
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }



    public TeeTimeData getTeeTimeData() {
        return teeTimeData;
    }

    public TeeTimeProperties getTeeTimeProperties() {
        return teeTimeProperties;
    }
}
