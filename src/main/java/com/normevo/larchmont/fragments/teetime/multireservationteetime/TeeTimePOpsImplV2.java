package com.normevo.larchmont.fragments.teetime.multireservationteetime;

import android.content.Context;
import android.os.Handler;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.CourseResourceSearchCriteria;
import com.normevo.larchmont.dao.teetime.CourseViewTeeTime;
import com.normevo.larchmont.dao.teetime.LotteryCriteria;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.LotteryTime;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.ResourceTeeTime;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.dao.teetime.TeeSlot;
import com.normevo.larchmont.dao.teetime.TeeSlotProperty;
import com.normevo.larchmont.dao.teetime.TeeTimeData;
import com.normevo.larchmont.dao.teetime.TeeTimeDataCriteria;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.dao.teetime.TeeTimeMultiReservationRequest;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.dao.teetime.TeeTimeUtils;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.larchmont.model.BookTeeTimeDataHolder;
import com.normevo.larchmont.model.event.Message;
import com.normevo.larchmont.model.member.MemberCustomPreferences;
import com.normevo.larchmont.utils.Utilities;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

@Instrumented
public class TeeTimePOpsImplV2 implements TeeTimePOps {
    /**
     * Type code compared against MultiReservationViewable.getType() to find to-be-decided player
     * rows.
     */
    private static final int PRIVATE_RESOURCE_ID = 5;
    private static final int ADDITIONAL_GUEST = 1;
    private static final String TBD = "TBD";
    private static final int REMOVE_MEMBER = 3;
    private static final int REFRESH_WHOLE = -1;
    private static final int TBD_MEMBER = 2;
    private final Context context;
    private boolean lotteryReservation;
    private final Member member;
    private final boolean fromSheet;
    private MultiReservationViewable lotteryCancelationViewable;
    private boolean addedInvited;
    private int availableCount;
    private PlayerTeeTime billReservee;
    private ArrayList<MemberBuddy> buddiesSearched;
    private boolean buddyEnabled;
    private boolean caddyAllowed;
    private Course course;
    private CourseResourceSearchCriteria courseResourceSearchCriteria;
    private CourseViewTeeTime courseViewTeeTime;
    private TeeTimeDataCriteria criteria;
    private ArrayList<MemberCustomPreferences> customPreferences;
    private int defaultNoOfPlayers;
    private ResourceTeeTime defaultResource;
    private String defaultResourceLabel;
    private String earlistTiming;
    private int enabledFields;
    private boolean groupBlockSlot;
    private ArrayList<ArrayList<Integer>> groupIds;
    private boolean hideLastReservations;
    private boolean ignoreWarning;
    private ArrayList<Integer> invitations;
    private ArrayList<ReservationTeeTimeExtended> lastReservations;
    private String latestTiming;
    private boolean lottery;
    private ArrayList<LotteryTimeModel> lotteryTimings;
    private int maxPlayers;
    private ArrayList<MemberBuddy> memberGuests;
    private int memberId;
    private boolean membersloaded;
    private MultiReservationViewable multiReservationViewable;
    private MultiReservationViewable multiReservationViewableLottery;
    private int noOfConsectiveSlots;
    private String parentRowTime;
    private ArrayList<PlayerTeeTime> playerTeeTimesDisabled;
    private ArrayList<PlayerTeeTime> playersToSend;
    private LotteryReservationTeeTimeExtended reservationLottery;
    private String reservationNote;
    private ReservationTeeTimeExtended reservationTeeTime;
    private ArrayList<MultiReservationViewable> reservationViewables;
    private ArrayList<ReservationTeeTimeExtended> reservationsToSend;
    private ArrayList<ResourceTeeTime> resourceTeeTimesTemp;
    private ArrayList<ResourceTeeTime> resources;
    private Runnable runnable;
    private Date selectedDate;
    private String selectedEarliestTime;
    private String selectedLatestTime;
    private int selectedPlayerIndex;
    private PlayerTeeTime selectedPlayerTeeTime;
    private SheetRequestHeader sheetRequestHeader;
    private TeeSlot teeSlot;
    private ArrayList<TeeSlotProperty> teeSlotProperties;
    private TeeTimeData teeTimeData;
    private TeeTimeProperties teeTimeProperties;
    private TeeTimeMultiReservationRequest teeTimeReservationRequest;
    private boolean timeOut;
    private TimeSlotTeeTime timeSlotTeeTime;
    private String PLAYER_STATUS_RESERVED = "Reserved";
    private final String SOME_THING_WENT_WRONG;
    private MemberManager memberManager;
    private TeeTimeManager teeTimeManager;
    private ReservationTeeTimeExtended reservation;
    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes;
    private ArrayList<LotteryCriteria> lotteryCriterias;
    private ArrayList<TimeSlotTeeTime> timeSlotTeeTimes;
    private ArrayList<PlayerTeeTime> playerTeeTimes;
    private HashMap<Integer, ArrayList<LotteryTimeModel>> lotteryTimeModelHashMap;
    private final int HOLES_9;
    private final int HOLES_18;
    private int selectedHoles;
    private int DEFAULT_TIME;
    int time;
    int seconds;
    private Handler handlerCountDown;
    private ArrayList<ResourceTeeTime> customResources;
    private ArrayList<Member> buddies;
    private final String STR_EARLIEST;
    private final String STR_LATEST;
    private ArrayList<LotteryTime> alternateLotteryTimes;
    private ArrayList<String> selectedTimings;
    private int minimumPlayers;
    private HashMap<Integer, ResourceTeeTime> playerCustomResources;
    private boolean editingAllowed;
    private int MENU_TYPE_BUDDY;
    private int MENU_TYPE_MEMBER;
    private int MENU_TYPE_GUEST;
    private int MENU_TYPE_GUEST_MEMBER;
    private final String SLOT_NOT_AVAILABLE_MESSAGE;
    private boolean syncFlag;
    private boolean unlockRequired;
    private final String SHOW_LINK_LOTTERY_EDITABLE;
    private final String SHOW_LINK_LOTTERY_NO_EDITABLE;
    private final String NO_SHOW_LINK_LOTTERY_NO_EDITABLE;
    private ArrayList<Message> messages;
    private final TeeTimeVOpsExtended vOps;
    private final boolean editReservation;
    private final BookTeeTimeDataHolder bookTeeTimeDataHolder;
    private ArrayList<Course> courses;

    /**
     * Shows the per-player 9/18 hole choice only when the course has 18 holes, the slot has no
     * fixed available hole, and this is not a lottery reservation. A null teeSlot or course ends
     * up in the catch and is only logged, leaving the flag unchanged.
     */
    private void handleIndividualHolesProperty(PlayerTeeTime pt) {
        try {
            if (teeTimeProperties != null && teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()
                    && getCourse().getHoles() == 18
                    && teeSlot.getAvailableHole() == null&&!lotteryReservation) {
                pt.setShowIndividualHoles(true);
            }
        } catch (Exception ignored) {
            Utilities.log(ignored);
        }
    }

    @Override
    public void manageIndividualHoles(MultiReservationViewable multiReservationViewable, int holes) {
        try {
            if (multiReservationViewable.getPlayerTeeTime() != null) {
                // selecting the player's current holes again toggles between 9 and 18
                if (multiReservationViewable.getPlayerTeeTime().getHoles() == holes&&holes==9) {
                    holes=18;
                }else if (multiReservationViewable.getPlayerTeeTime().getHoles() == holes&&holes==18) {
                    holes=9;
                }
                multiReservationViewable.getPlayerTeeTime().setHoles(holes);
                // Player rows follow their reservation's row at parentIndex, so the +1 skips that
                // row. For example, parentIndex 4 and the third player (index 2) refresh row 7. If
                // the player is not in the list, indexOf gives -1 and the reservation's own row
                // (4) is refreshed instead.
                vOps.refreshGolfersAt(multiReservationViewable.getParentIndex() + multiReservationViewable.getReservationTeeTime().getPlayers().indexOf(multiReservationViewable.getPlayerTeeTime()) + 1);
            }
        } catch (Exception ignored) {
            Utilities.log(ignored);
        }
    }

    @Override
    public void onPlayersReceived(Member member, int parentIndex, boolean editMember) {
        // This overload only drops pending invitations. The received member is not applied to any
        // player.
        try {
            if (invitations != null) {
                invitations.clear();
            }
        } catch (Exception ignored) {
            Utilities.log(ignored);
        }
    }

    /**
     * Same rule as the single-player version, applied to every player in the list. A null list or
     * null teeSlot is caught and logged.
     */
    private void handleIndividualHolesProperty(ArrayList<PlayerTeeTime> pt) {
        try {
            if (teeTimeProperties != null && teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()
                    && getCourse().getHoles() == 18
                    && teeSlot.getAvailableHole() == null&&!lotteryReservation) {
                for (PlayerTeeTime playerTeeTime : pt) {
                    playerTeeTime.setShowIndividualHoles(true);
                }
            }
        } catch (Exception ignored) {
            Utilities.log(ignored);
        }
    }

    @Override
    public void manageIndividualHoles(MultiReservationViewable multiReservationViewable, boolean nineHoles) {
        try {
            if (multiReservationViewable.getPlayerTeeTime() != null) {
                if (nineHoles) {
                    multiReservationViewable.getPlayerTeeTime().setHoles(9);
                } else {
                    multiReservationViewable.getPlayerTeeTime().setHoles(18);
                }
                // Same row arithmetic as the toggle overload: reservation row plus player index
                // plus one.
                vOps.refreshGolfersAt(multiReservationViewable.getParentIndex() + multiReservationViewable.getReservationTeeTime().getPlayers().indexOf(multiReservationViewable.getPlayerTeeTime()) + 1);
            }
        } catch (Exception ignored) {
            Utilities.log(ignored);
        }
    }

    @Override
    public void onPlayersReceived(ArrayList<Member> data, int parentIndex, boolean editMember) {
        try {
            // Invitations are cleared before the empty check, so even an empty or null result
            // discards them.
            if (invitations != null) {
                invitations.clear();
            }
            if (data == null || data.isEmpty()) {
                return;
            }
            // Editing the first reservation works on playerTeeTimes. Every other case, including a
            // non-edit at index 0, works on reservationTeeTimes.get(parentIndex), which throws for
            // an index out of range. That exception is only logged.
            if (parentIndex == 0 && editMember) {
                int memberCount = 0;
                // Members are assigned to visible players in order. Hidden players are skipped
                // before memberCount is increased, so they never use up a member.
                for (PlayerTeeTime pt : playerTeeTimes) {

                    if (pt.isHidden()) {
                        continue;
                    }

                    if (data.size() > memberCount) {
                        pt.updatePlayer(data.get(memberCount).teetimePlayer());
                        // The TBD check ignores case. A real member clears the to-be-decided state
                        // and makes that player's TBD row clickable again.
                        if (!data.get(memberCount).getDisplayName().equalsIgnoreCase(TBD)) {
                            pt.setToBeDecided(false);
                            for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                                if (multiReservationViewable.getType() == TBD_MEMBER) {
                                    if (multiReservationViewable.getPlayerTeeTime().equals(pt)) {
                                        multiReservationViewable.setTbdClickable(true);
                                    }
                                }
                            }
                        } else if (pt.getDisplayName() != null && pt.getDisplayName().contains(TBD)) {
                            pt.setToBeDecided(true);
                            // Normalises names such as "TBD 2" back to the plain TBD label.
                            pt.setDisplayName(TBD);
                            for (MultiReservationViewable mrv : reservationViewables) {
                                if (mrv.getType() == TBD_MEMBER) {
                                    if (mrv.getPlayerTeeTime().equals(pt)) {
                                        mrv.setTbdClickable(true);
                                    }
                                }
                            }
                        }
                    } else {
                        // no member left for this slot: reset it to an empty player
                        pt.updatePlayer(TeeTimeUtils.getTeeTimePlayer());
                        // A reset player also goes back to the default resource and regains the
                        // individual-holes option if the course allows it.
                        pt.setResource(defaultResource);
                        pt.setToBeDecided(false);
                        handleIndividualHolesProperty(pt);
                    }
                    // Counts only visible players, so data.get(memberCount) lines up with visible
                    // positions. For example, with players [visible, hidden, visible] and two
                    // members, both visible players are filled.
                    memberCount++;
                }
                // A full refresh, because any number of rows may have changed.
                vOps.refreshGolfers();
            } else {
                int memberCount = 0;
                // Unlike the first-reservation path, this path does not update TBD rows and does
                // not clear the to-be-decided flag on reset players.
                for (PlayerTeeTime pt : reservationTeeTimes.get(parentIndex).getPlayers()) {
                    if (pt.isHidden()) {
                        continue;
                    }

                    if (data.size() > memberCount) {
                        pt.updatePlayer(data.get(memberCount).teetimePlayer());
                        if (!data.get(memberCount).getDisplayName().equalsIgnoreCase(TBD)) {
                            pt.setToBeDecided(false);
                        }
                    } else {
                        // Surplus visible players are emptied. Their to-be-decided flag is kept
                        // here.
                        pt.updatePlayer(TeeTimeUtils.getTeeTimePlayer());
                        pt.setResource(defaultResource);
                        handleIndividualHolesProperty(pt);
                    }
                    memberCount++;
                }
                vOps.refreshGolfers();
            }
        } catch (Exception ignored) {
            Utilities.log(ignored);
        }
    }

    /**
     * The teeSlot parameter shadows the field, so a caller can check a slot other than the current
     * one. Null arguments skip the update instead of throwing.
     */
    private void handleIndividualHolesProperty(ArrayList<PlayerTeeTime> pt, TeeSlot teeSlot) {
        try {
            if (teeTimeProperties != null && pt != null && teeSlot != null && teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()
                    && getCourse().getHoles() == 18
                    && teeSlot.getAvailableHole() == null&&!lotteryReservation) {
                for (PlayerTeeTime playerTeeTime : pt) {
                    playerTeeTime.setShowIndividualHoles(true);
                }
            }
        } catch (Exception ignored) {
            Utilities.log(ignored);
        }
    }

}
