package com.normevo.larchmont.fragments.teetime.multireservationteetime;

import android.content.Context;
import android.os.Handler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.activities.SportsReservation;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.CourseResourceSearchCriteria;
import com.normevo.larchmont.dao.teetime.CourseResourceSearchCriteriaSlotTime;
import com.normevo.larchmont.dao.teetime.CourseViewTeeTime;
import com.normevo.larchmont.dao.teetime.GroupMemberCriteria;
import com.normevo.larchmont.dao.teetime.LotteryCriteria;
import com.normevo.larchmont.dao.teetime.LotteryRequestCourse;
import com.normevo.larchmont.dao.teetime.LotteryReservationRequest;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.LotteryReservationTime;
import com.normevo.larchmont.dao.teetime.LotteryTime;
import com.normevo.larchmont.dao.teetime.MemberSearchHolder;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.PlayerSlot;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.ResourceTeeTime;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.dao.teetime.TeeSlot;
import com.normevo.larchmont.dao.teetime.TeeSlotProperty;
import com.normevo.larchmont.dao.teetime.TeeSlotPropertyCriteria;
import com.normevo.larchmont.dao.teetime.TeeTimeData;
import com.normevo.larchmont.dao.teetime.TeeTimeDataCriteria;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.dao.teetime.TeeTimeMultiReservationRequest;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.dao.teetime.TeeTimeReservationRequest;
import com.normevo.larchmont.dao.teetime.TeeTimeReservationRequestExtended;
import com.normevo.larchmont.dao.teetime.TeeTimeUtils;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.larchmont.model.BookTeeTimeDataHolder;
import com.normevo.larchmont.model.PopupMessage;
import com.normevo.larchmont.model.chat.BuddiesRequestForReservation;
import com.normevo.larchmont.model.chat.ModuleBuddiesSearchTeeTime;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.model.event.Message;
import com.normevo.larchmont.model.member.MemberCustomPreferences;
import com.normevo.larchmont.utils.Utilities;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Presenter for the multi-reservation tee time screen. It keeps reservation, player and resource
 * state and sends every display change through vOps.
 *
 * Presenter for booking several tee-time reservations in one request and routing the server's
 * typed messages to the view: type 1 is a warning that can be overridden, type 2 is a restriction,
 * type 4 is information, and type 3 and any other type get a generic dialog.
 */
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
    private boolean ignoreWarning = false;
    private ArrayList<Integer> invitations;
    private ArrayList<ReservationTeeTimeExtended> lastReservations = null;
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
    private String reservationNote = "";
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
    private final String SOME_THING_WENT_WRONG = "Something went wrong";
    private MemberManager memberManager = null;
    private TeeTimeManager teeTimeManager = null;
    private ReservationTeeTimeExtended reservation = new ReservationTeeTimeExtended();
    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes = new ArrayList<>();
    private ArrayList<LotteryCriteria> lotteryCriterias = new ArrayList<>();
    private ArrayList<TimeSlotTeeTime> timeSlotTeeTimes = new ArrayList<>();
    private ArrayList<PlayerTeeTime> playerTeeTimes = new ArrayList<>();
    private HashMap<Integer, ArrayList<LotteryTimeModel>> lotteryTimeModelHashMap = new HashMap<>();
    //for holes selection
    private final int HOLES_9 = 9;
    private final int HOLES_18 = 18;
    /**
     * The value starts at 18 holes until a selection changes it.
     */
    private int selectedHoles = HOLES_18;
    private int DEFAULT_TIME = 15;
    int time = 1;
    int seconds = 59;
    private Handler handlerCountDown = new Handler();
    private ArrayList<ResourceTeeTime> customResources = new ArrayList<>();
    private ArrayList<Member> buddies = new ArrayList<>();
    private final String STR_EARLIEST = "Earliest: ";
    private final String STR_LATEST = "Latest: ";
    private ArrayList<LotteryTime> alternateLotteryTimes = null;
    private ArrayList<String> selectedTimings = new ArrayList<>();
    private int minimumPlayers = 0;
    private HashMap<Integer, ResourceTeeTime> playerCustomResources = new HashMap<>();
    private boolean editingAllowed = true;
    private int MENU_TYPE_BUDDY = 0;
    private int MENU_TYPE_MEMBER = 1;
    private int MENU_TYPE_GUEST = 2;
    private int MENU_TYPE_GUEST_MEMBER = 3;
    private final String SLOT_NOT_AVAILABLE_MESSAGE = "Slot not available at this time";
    private boolean syncFlag = false;
    private boolean unlockRequired = true;
    private final String SHOW_LINK_LOTTERY_EDITABLE = "Yes";
    private final String SHOW_LINK_LOTTERY_NO_EDITABLE = "YesNonEditable";
    private final String NO_SHOW_LINK_LOTTERY_NO_EDITABLE = "No";
    private ArrayList<Message> messages = new ArrayList<>();
    private final TeeTimeVOpsExtended vOps;  //view
    private final boolean editReservation;
    private final BookTeeTimeDataHolder bookTeeTimeDataHolder;
    private ArrayList<Course> courses;

    public TeeTimePOpsImplV2(Context context, BookTeeTimeDataHolder bookTeeTimeDataHolder, int memberId, TeeTimeVOpsExtended vOps, Member cMember, boolean editReservation, boolean formSheet) {
        this.member = cMember;
        memberManager = new MemberManager(context);
        teeTimeManager = new TeeTimeManager(context);
        this.vOps = vOps;
        this.context = context;
        setTimeSlotTeeTime(bookTeeTimeDataHolder.getTimeSlotTeeTime());
        setParentRowTime(bookTeeTimeDataHolder.getParentRowTime());
        setCourseViewTeeTime(bookTeeTimeDataHolder.getCourseViewTeeTime());
        setSheetRequestHeader(bookTeeTimeDataHolder.getSheetRequestHeader());
        setReservationTeeTime(bookTeeTimeDataHolder.getReservationTeeTimeExtended());
        setNoOfConsectiveSlots(bookTeeTimeDataHolder.getNoOfConnectiveSlots());
        // This depends on setCourseViewTeeTime having run on the line above.
        setCourse(getCourseViewTeeTime().getCourse());
        setTeeTimeProperties(bookTeeTimeDataHolder.getTeeTimeProperties());
        // Only the first tee of the slot is used, and an empty tee list throws in the constructor.
        setTeeSlot(getTimeSlotTeeTime().getTees().get(0));
        setMemberId(memberId);
        // The label must be read after setTeeTimeProperties, or getTeeTimeProperties would not yet
        // hold the holder's properties.
        setDefaultResourceLabel("Select " + getTeeTimeProperties().getResourceLabel());
        setBuddyEnabled(bookTeeTimeDataHolder.isBuddyEnabled());
        this.editReservation = editReservation;
        this.bookTeeTimeDataHolder = bookTeeTimeDataHolder;
        vOps.loadSheetRequestHeader(getSheetRequestHeader());
        this.fromSheet = formSheet;
        courses = bookTeeTimeDataHolder.getCourses();
    }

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

    private void addOrEditPlayers() {
        try {
            // Any failure while editing players is only logged, so the caller cannot tell whether
            // the edit happened.
            editPlayersForEditReservation(reservationTeeTimes);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void applyLinkGroupProperties(final TeeTimeProperties teeTimeProperties) {
        boolean editable = false;
        try {
            if (teeTimeProperties == null || teeTimeProperties.getLinkLotteryRequestGroups() == null || teeTimeProperties.getLinkLotteryRequestGroups().equalsIgnoreCase("No")) {
                editable = false;
            } else if (getReservationLottery() == null || getReservationLottery().getLotteryId() <= 0) {
                editable = true;
            } else {
                // linked only while every request belongs to the first reservation's group
                editable = true;
                // Every request is compared against the first reservation's id. An empty
                // reservationTeeTimes throws here, and the catch then leaves the link-group views
                // untouched.
                int parentRequestId = reservationTeeTimes.get(0).getReservationId();
                for (ReservationTeeTimeExtended reservation : reservationTeeTimes) {
                    // The cast assumes that every entry in reservationTeeTimes is a
                    // LotteryReservationTeeTimeExtended once a lottery id is present. A mismatch
                    // throws, and the catch below swallows it before any link-group view is set
                    // up.
                    if (((LotteryReservationTeeTimeExtended) reservation).getGroupParentRequestId() != parentRequestId) {
                        editable = false;
                        break;
                    }
                }
            }
            // A null property or null group setting skips the switch, so no view call is made at
            // all. An unrecognised value falls to default and also changes nothing.
            if (teeTimeProperties != null && teeTimeProperties.getLinkLotteryRequestGroups() != null) {
                switch (teeTimeProperties.getLinkLotteryRequestGroups()) {
                    case SHOW_LINK_LOTTERY_EDITABLE:
                        vOps.showLinkGroupView();
                        // With the "Yes" and "YesNonEditable" settings, only editability decides
                        // between showing the group as linked and wiring the click handler. The
                        // two settings differ only in whether the group view itself is visible.
                        if (editable) {
                            vOps.showLinkGroup();
                            handleLinkGroup(true);
                        } else {
                            vOps.setUpLinkGroupClickEvent();
                        }
                        return;
                    case SHOW_LINK_LOTTERY_NO_EDITABLE:
                        vOps.hideLinkGroupView();
                        if (editable) {
                            vOps.showLinkGroup();
                            handleLinkGroup(true);
                        } else {
                            vOps.setUpLinkGroupClickEvent();
                        }
                        return;
                    case NO_SHOW_LINK_LOTTERY_NO_EDITABLE:
                        vOps.hideLinkGroupView();
                        vOps.showLinkGroupUnChecked();
                        handleLinkGroup(false);
                        return;
                    default:
                        return;
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void applyViewOnlyMode() {
        try {
            for (PlayerTeeTime player : playerTeeTimes) {
                player.setEditable(false);
                player.setDeletable(false);
                player.setShowTbd(false);
            }
            for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                // Only viewables of type 1 are locked here. Other types keep their editable state.
                if (multiReservationViewable.getType() == 1) {
                    multiReservationViewable.setEditable(false);
                }
            }
            vOps.refreshGolfers();
            vOps.showDisabledView();
            // The flag is set only after the views refresh. An exception before this point leaves
            // editing allowed.
            editingAllowed = false;
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private boolean checkAllowCancel() {
        for (int a = 0; a < reservationTeeTimes.size(); a++) {
            // Cancel is offered if at least one saved reservation (id above 0) is not merely
            // viewed by an invited buddy and allows full or partial cancellation. An empty list
            // gives false.
            if (reservationTeeTimes.get(a).getReservationId() > 0 && !reservationTeeTimes.get(a).isViewerIsInvitedBuddy() &&
                    (reservationTeeTimes.get(a).isAllowCancelReservation() || reservationTeeTimes.get(a).isAllowPartialCancelReservation())) {
                return true;
            }
        }
        return false;
    }

    private boolean checkAllowEdit() {
        boolean flag = false;
        for (int a = 0; a < reservationTeeTimes.size(); a++) {
            // Editing is allowed when any reservation is still unsaved (id 0), is viewed by an
            // invited buddy, or is marked editable. One match is enough.
            if (reservationTeeTimes.get(a).getReservationId() == 0 || reservationTeeTimes.get(a).isViewerIsInvitedBuddy() || reservationTeeTimes.get(a).isEditable()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    private boolean checkEmptyTbd() {
        try {
            for (PlayerTeeTime playerTeeTime : playerTeeTimes
                    ) {
                // Only visible placeholder players count. Hidden slots named "TBD" are ignored.
                if (!playerTeeTime.isHidden() && playerTeeTime.getDisplayName().equalsIgnoreCase("TBD")) {
                    return true;
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
        return false;
    }

    private boolean checkForEmptyGuest() {
        try {
            for (PlayerTeeTime playerTeeTime : playerTeeTimes
                    ) {
                // This flags a visible player whose name is empty and who is not marked
                // to-be-decided. A null display name throws, the catch logs it, and the method
                // returns false.
                if (!playerTeeTime.isHidden() && playerTeeTime.getDisplayName().equalsIgnoreCase("") && !playerTeeTime.isToBeDecided()) {
                    return true;
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
        return false;
    }

    private boolean checkForMinimumPlayerForLastReservations(ArrayList<PlayerTeeTime> players) {
        // A minimumPlayers of 0 or less disables this check. Otherwise the list passes while its
        // size reaches minimumPlayers; for example, with a minimum of 4, five players pass and
        // three fail.
        if (minimumPlayers <= 0) {
            return true;
        } else return players.size() >= minimumPlayers;
    }

    private void checkForTheRules(ArrayList<TimeSlotTeeTime> timeSlotTeeTimes) {
        try {
            int a = 0;
            for (TimeSlotTeeTime timeSlotTeeTime : timeSlotTeeTimes) {
                TeeSlot teeSlot = timeSlotTeeTime.getTees().get(0);
                if (teeSlot.getAvailableHole() == null) {
                    // A cross-over slot forces the course to 18 holes before the hole count is
                    // managed for this slot.
                    if (teeSlot.getCrossOverTimeSlot() != null) {
                        getCourse().setHoles(18);
                    }
                    manageNoOfHoles(getCourse(), teeSlot);
                    // The index a pairs each time slot with the reservation at the same position.
                    // Both lists must stay in the same order and be at least as long as
                    // timeSlotTeeTimes, or get(a) throws into the catch.
                    handleIndividualHolesProperty(reservationTeeTimes.get(a).getPlayers(), teeSlot);
                } else if (teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()) {
                    if (teeSlot.getAvailableHole() != null) {
                        ReservationTeeTimeExtended reservationTeeTimeExtended = reservationTeeTimes.get(a);
                        if (reservationTeeTimeExtended.getPlayers() != null) {
                            for (PlayerTeeTime playerTeeTime : reservationTeeTimeExtended.getPlayers()
                                    ) {
                                playerTeeTime.setHoles(teeSlot.getAvailableHole());
                                playerTeeTime.setShowIndividualHoles(false);
                                playerTeeTime.setHolesEditable(false);
                            }
                        }
                    }
                }
                // a must advance on every iteration, including slots that match neither branch, to
                // keep the pairing aligned.
                a++;
            }
            vOps.refreshGolfers();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    // true when exactly one visible player is left in the reservation
    private boolean checkIfLastPlayer(MultiReservationViewable object) {
        int a = 0;
        for (PlayerTeeTime playerTeeTime : object.getReservationTeeTime().getPlayers()
                ) {
            if (!playerTeeTime.isHidden()) {
                a++;
            }
        }
        return a == 1;
    }

    private PlayerTeeTime convertMemberToPlayerTeeTime(Member member) {
        PlayerTeeTime playerTeeTime = new PlayerTeeTime();
        playerTeeTime.setMemberId(member.getMemberId());
        // An isGuest of 0 maps to reference type 2, and any other value maps to type 1.
        playerTeeTime.setReferenceType(member.getIsGuest() == 0 ? 2 : 1);
        playerTeeTime.setDisplayName(member.getNameOfTeeSheet(teeTimeProperties));
        // A member id of 0 falls back to the current member's id as the reference.
        playerTeeTime.setReferenceId(member.getMemberId() == 0 ? getMemberId() : member.getMemberId());
        playerTeeTime.setResource(defaultResource);
        playerTeeTime.setPictureImage(member.getPictureImage());
        // The member's own email wins over the primary email. If both are null, the player's email
        // is left unset.
        if (member.getEmail() != null) {
            playerTeeTime.setEmail(member.getEmail());
        } else if (member.getPrimaryEmail() != null) {
            playerTeeTime.setEmail(member.getPrimaryEmail());
        }
        return playerTeeTime;
    }

    private void convertReservationsToViewable(ArrayList<ReservationTeeTimeExtended> reservationTeeTimes,boolean refreshView) {
        try {
            reservationViewables = new ArrayList<>();
            for (int i = 0; i < reservationTeeTimes.size(); i++) {
                // The header is given selectedPlayerIndex minus one, so a selectedPlayerIndex of 0
                // reaches it as -1.
                MultiReservationViewable reservationViewable = new MultiReservationViewable(reservationTeeTimes.get(i), reservationTeeTimes.get(i).getNoOfFreePlayerSlots(),selectedPlayerIndex-1,i);
                // The parent index is the header's position in the flat list, taken before the
                // add. Two reservations with 3 and 2 players give headers at 0 and 4, and each
                // player row copies its header's index.
                reservationViewable.setParentIndex(reservationViewables.size());
                reservationViewable.setShowLastReservations(lastReservations != null && !lastReservations.isEmpty() && !hideLastReservations);
                reservationViewables.add(reservationViewable);
                // A lone reservation hides the top view and starts expanded. The back button
                // depends only on fromSheet.
                if (reservationTeeTimes.size() == 1) {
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
                if (teeTimeProperties.getShowNumberOfGolfers() == 0) {
                    reservationViewable.setShowIndividualHeader(false);
                }
                // Slot type 7 is the lottery path, which is checked again below. The cross-over
                // time row is shown only when the tee time data lists linked lottery courses.
                if (teeSlot.getTeeSlotType()==7){
                    if (teeTimeData!=null && !Utilities.isObjectNullOrEmpty(teeTimeData.getLotteryLinkedCourseIds())) {
                        reservationViewable.setShowCrossOverTime(true);
                    }else{
                        reservationViewable.setShowCrossOverTime(false);
                    }
                }
                int i1 = 0;
                for (PlayerTeeTime playerTeeTime : reservationTeeTimes.get(i).getPlayers()) {
                    MultiReservationViewable reservationViewable2 = new MultiReservationViewable(2, playerTeeTime, reservationTeeTimes.get(i), reservationTeeTimes.get(i).getNoOfFreePlayerSlots(),i1);
                    reservationViewable2.setParentIndex(reservationViewable.getParentIndex());
                    reservationViewables.add(reservationViewable2);
                    i1++;
                }
            }
            // The list is always non-null at this point, so in practice this only skips the view
            // call when there are no reservations.
            if (reservationViewables != null && !reservationViewables.isEmpty()) {
                vOps.showMultiReservations(reservationViewables);
            }
            if (editReservation) {
                // Edit mode checks TBD players against the stored reservation's date. New bookings
                // use the course view date instead.
                if (getReservation().getReservationDate() != null) {
                    checkForTdbPlayersForEdit(teeTimeProperties, Utilities.getDateFromCustomFormat(getReservation().getReservationDate(), "MM/dd/yyyy"));
                }
            } else {
                if (getCourseViewTeeTime().getDate() != null) {

                    // For lottery slots, the lottery-request settings are copied onto the general
                    // booking properties before the TBD check reads them, so these two lines must
                    // stay ahead of checkForTdbPlayers.
                    if (teeSlot.getTeeSlotType() == 7) {
                        teeTimeProperties.setMakeEmptyRowsTBDorAdditionalGuestOnline(teeTimeProperties.getMakeEmptyRowsAdditionalGuestOrRemoveRows());
                        teeTimeProperties.setMemberOrGuestMandatoryForReservation(teeTimeProperties.isMemberOrGuestMandatoryForLotteryRequest());
                    }
                    checkForTdbPlayers(teeTimeProperties, Utilities.getDateFromCustomFormat(getCourseViewTeeTime().getDate(), "MM/dd/yyyy"));
                }
            }
            vOps.showTitleText("Book TeeTime");

            // A lottery slot with no existing lottery reservation is a new request. An edit that
            // has a positive lottery id is an update. Every other case keeps the plain booking
            // titles set above.
            if (teeSlot.getTeeSlotType()==7 && getReservationLottery()==null) {
                lottery = true;
                vOps.setReserveNowText("Create Request");
                vOps.showTitleText("Create Request");
                vOps.showLotteryView();
                // These status texts are set on the reservation objects after the viewables were
                // built, so they show only where the view reads them from those same objects.
                for (ReservationTeeTimeExtended reservationTeeTime:reservationTeeTimes){
                    reservationTeeTime.setStatusText("Pending");
                    for (PlayerTeeTime playerTeeTime:reservationTeeTime.getPlayers()){
                        playerTeeTime.setStatusText("Requested for Tee Time");
                    }
                }

                if (!teeTimeProperties.isAllowMultipleTimesInALotteryRequest() && teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                    for (MultiReservationViewable reservationViewable : reservationViewables) {
                        if (reservationViewable.getType() == 1) {
                            if (alternateLotteryTimes!=null && !alternateLotteryTimes.isEmpty()) {

                                // Only header rows (type 1) get a lottery wrapper. Their
                                // reservation index is the loop counter passed in when the header
                                // was built, so it always maps back to the matching entry in
                                // reservationTeeTimes.
                                ReservationTeeTimeExtended reservationTeeTime = reservationTeeTimes.get(reservationViewable.getReservationIndex());
                                LotteryReservationTeeTimeExtended lotteryReservationTeeTime = new LotteryReservationTeeTimeExtended(reservationTeeTime);
                                reservationViewable.setLotteryReservationTeeTimeExtended(lotteryReservationTeeTime);
                                ArrayList<LotteryReservationTime> lotteryTimes = new ArrayList<>();
                                // The index into alternateLotteryTimes is the reservation's
                                // position in reservationTeeTimes, so that list must have an entry
                                // for every reservation, not just the first. Priority 2 marks an
                                // earliest/latest window, while priority 1 below marks a single
                                // fixed start time.
                                lotteryTimes.add(new LotteryReservationTime(alternateLotteryTimes.get(reservationViewable.getReservationIndex()).getEarliestRequestedTime(), alternateLotteryTimes.get(reservationViewable.getReservationIndex()).getLatestRequestedTime(), 2));
                                if (lotteryReservationTeeTime.getLotteryCourses()!=null){
                                   for (LotteryRequestCourse lotteryRequestCourse:lotteryReservationTeeTime.getLotteryCourses()){
                                       for (Course course:courses){
                                           // Course ids are compared as values, and a name is only
                                           // filled in when the request course has none, so a name
                                           // already set is never overwritten. The break stops at
                                           // the first matching course.
                                           if (lotteryRequestCourse.getCourseId()==course.getCourseId() && lotteryRequestCourse.getCourseName()==null){
                                               lotteryRequestCourse.setCourseName(course.getCourseName());
                                               break;
                                           }
                                       }
                                   }
                                }
                                lotteryReservationTeeTime.setTimes(lotteryTimes);
                            }
                        }
                        reservationViewable.setLotteryReservation(true);
                    }
                    // alternateLotteryTimes is only checked for null or empty inside the loop
                    // above, so this line assumes it holds at least one entry; a null or empty
                    // list throws here, and the outer catch logs it and skips everything after,
                    // including the timer.
                    if (alternateLotteryTimes.get(0).getEarliestRequestedTime()!=null && alternateLotteryTimes.get(0).getLatestRequestedTime()!=null) {
                        handleEarliestAndLatestTimings(alternateLotteryTimes.get(0).getEarliestRequestedTime(), alternateLotteryTimes.get(0).getLatestRequestedTime(), true);
                    }
                }else{
                    if (alternateLotteryTimes!=null && !alternateLotteryTimes.isEmpty()) {
                        // Alternate timings are based on the first reservation's start time and
                        // the first alternate entry, whatever the number of reservations.
                        handleAlternateTimings(alternateLotteryTimes.get(0), 0, true, reservationTeeTimes.get(0).getReservationStartTime());
                        for (MultiReservationViewable reservationViewable : reservationViewables) {
                            if (reservationViewable.getType() == 1) {
                                if (alternateLotteryTimes!=null && !alternateLotteryTimes.isEmpty()) {
                                    ReservationTeeTimeExtended reservationTeeTime = reservationTeeTimes.get(reservationViewable.getReservationIndex());
                                    LotteryReservationTeeTimeExtended lotteryReservationTeeTime = new LotteryReservationTeeTimeExtended(reservationTeeTime);
                                    reservationViewable.setLotteryReservationTeeTimeExtended(lotteryReservationTeeTime);
                                    ArrayList<LotteryReservationTime> lotteryTimes = new ArrayList<>();
                                    // With a single requested time, the start and end are both the
                                    // reservation start time.
                                    lotteryTimes.add(new LotteryReservationTime(lotteryReservationTeeTime.getReservationStartTime(), lotteryReservationTeeTime.getReservationStartTime(), 1));
                                    lotteryReservationTeeTime.setTimes(lotteryTimes);
                                    if (lotteryReservationTeeTime.getLotteryCourses()!=null){
                                        for (LotteryRequestCourse lotteryRequestCourse:lotteryReservationTeeTime.getLotteryCourses()){
                                            for (Course course:courses){
                                                if (lotteryRequestCourse.getCourseId()==course.getCourseId() && lotteryRequestCourse.getCourseName()==null){
                                                    lotteryRequestCourse.setCourseName(course.getCourseName());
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
                // The link group properties are applied to every new lottery request, but on
                // update only when there is more than one request.
                applyLinkGroupProperties(teeTimeProperties);
            } else if (editReservation && getReservationLottery() != null && getReservationLottery().getLotteryId() > 0) {
                lottery = true;
                vOps.setReserveNowText("Update Request");
                vOps.showTitleText("Update Request");
                vOps.setReserveCancelButtonText("Cancel Request");
                if (!teeTimeProperties.isAllowMultipleTimesInALotteryRequest() && teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                    for (MultiReservationViewable reservationViewable : reservationViewables) {
                        if (reservationViewable.getType() == 1) {
                            if (alternateLotteryTimes!=null && !alternateLotteryTimes.isEmpty()) {
                                reservationViewable.setLotteryReservationTeeTimeExtended(getReservationLottery());
                            }
                        }
                        reservationViewable.setLotteryReservation(true);
                    }

                    LotteryReservationTime requestedLotteryReservationTime = null;
                    // If several times have priority 2, the last one wins.
                    for (LotteryReservationTime lotteryReservationTime : getReservationLottery().getTimes()) {
                        if (lotteryReservationTime.getPriority() == 2) {
                            requestedLotteryReservationTime = lotteryReservationTime;
                        }
                    }
                    if (requestedLotteryReservationTime!=null && alternateLotteryTimes!=null) {
                        String requestStartTime = null;
                        // The stored request times are matched without regard to case against the
                        // options offered, and the matching option's own string is kept. If either
                        // end has no match, the earliest/latest timings are left alone.
                        for (String time:alternateLotteryTimes.get(0).getEarliestTimings()){
                            if (time.equalsIgnoreCase(requestedLotteryReservationTime.getRequestStartTime())){
                                requestStartTime=time;
                            }
                        }
                        String requestEndTime = null;
                        for (String time:alternateLotteryTimes.get(0).getLatestTimings()){
                            if (time.equalsIgnoreCase(requestedLotteryReservationTime.getRequestEndTime())){
                                requestEndTime=time;
                            }
                        }
                        if (requestStartTime!=null && requestEndTime!=null) {
                            handleEarliestAndLatestTimings(requestStartTime, requestEndTime, true);
                        }
                    }else if (alternateLotteryTimes!=null && alternateLotteryTimes.get(0).getEarliestRequestedTime()!=null && alternateLotteryTimes.get(0).getLatestRequestedTime()!=null) {
                        handleEarliestAndLatestTimings(alternateLotteryTimes.get(0).getEarliestRequestedTime(), alternateLotteryTimes.get(0).getLatestRequestedTime(), true);
                    }
                }else{
                    if (alternateLotteryTimes!=null && !alternateLotteryTimes.isEmpty()) {
                        // Each stored lottery request is paired with its header through the
                        // reservation id. The same first alternate entry is applied to every
                        // request.
                        for (LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended : getTeeTimeData().getLotteryRequests()) {
                            handleAlternateTimingsEdit(alternateLotteryTimes.get(0),lotteryReservationTeeTimeExtended, true);
                            for (MultiReservationViewable reservationViewable : reservationViewables) {
                                if (reservationViewable.getType() == 1) {
                                    if (alternateLotteryTimes!=null && !alternateLotteryTimes.isEmpty() && reservationViewable.getReservationTeeTime().getReservationId()==lotteryReservationTeeTimeExtended.getReservationId()) {
                                        reservationViewable.setLotteryReservationTeeTimeExtended(lotteryReservationTeeTimeExtended);
                                    }
                                }
                                reservationViewable.setLotteryReservation(true);
                            }
                        }
                    }
                }
                if (getTeeTimeData()!=null && getTeeTimeData().getLotteryRequests().size()>1) {
                    applyLinkGroupProperties(teeTimeProperties);
                }

                if(teeTimeProperties.isAllowEarliestAndLatestTimeInRequest() && getTeeTimeData()!=null && getTeeTimeData().getLotteryRequests().size()>1) {
                    vOps.showEarliestLatest();
                }else{
                    vOps.hideLottery();
                }
            }
            if (timeSlotTeeTimes != null && !timeSlotTeeTimes.isEmpty()) {
                for (TimeSlotTeeTime timeSlotTeeTime : timeSlotTeeTimes) {
                    // Only the first tee of each slot is checked. Holes are worked out only when
                    // the server left availableHole unset.
                    if (timeSlotTeeTime.getTees()!=null && timeSlotTeeTime.getTees().get(0)!=null && timeSlotTeeTime.getTees().get(0).getAvailableHole() == null) {
                        manageNoOfHoles(course, timeSlotTeeTime.getTees().get(0));
                    }
                }
            }

            // More than one slot goes through the rule checks. With a single slot, the time,
            // tee-off label and date are shown directly, for example "08:10 Tee Off 1 Mon, Jan
            // 05".
            if (timeSlotTeeTimes != null && timeSlotTeeTimes.size() > 1) {
                checkForTheRules(timeSlotTeeTimes);
            } else {
                String courseTime = getTimeSlotTeeTime().getTime();
                String courseTeeOff = teeSlot.getTeeOffLabel();
                String courseDate = Utilities.getFormattedDate(getCourseViewTeeTime().getDate(), "MM/dd/yyyy", "EEE, MMM dd");
                vOps.showCourseTimingInfo(courseTime + " Tee Off " + ((courseTeeOff)) + " " + courseDate);
                String date = Utilities.getFormattedDate(getCourseViewTeeTime().getDate(), "MM/dd/yyyy", "MMM dd yyyy");
                vOps.showDate(date);

                if (bookTeeTimeDataHolder.getTimeSlotTeeTimes()!=null && bookTeeTimeDataHolder.getTimeSlotTeeTimes().size()>0) {

                    for (TimeSlotTeeTime timeSlotTeeTime : bookTeeTimeDataHolder.getTimeSlotTeeTimes()) {
                        if (timeSlotTeeTime.getTees()!=null && timeSlotTeeTime.getTees().get(0)!=null && timeSlotTeeTime.getTees().get(0).getAvailableHole() == null) {
                            manageNoOfHoles(course, timeSlotTeeTime.getTees().get(0));
                        }
                    }
                }
            }
            showHidePlayerResources(playerTeeTimes);
            vOps.showWholeView();
            // The hold timer starts only after the whole view has been shown. Any exception thrown
            // earlier is logged, and then the view and timer are skipped.
            startTimer(getTeeTimeProperties().getHoldTime());
        }catch (Exception e){
            Utilities.log(e);
        }
    }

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
                    if (timeSlotTeeTime.getTees() != null && timeSlotTeeTime.getTees().get(0) != null && timeSlotTeeTime.getTees().get(0).getAvailableHole() == null) {
                        manageNoOfHoles(course, timeSlotTeeTime.getTees().get(0));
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
                        if (tt.getTees() != null && tt.getTees().get(0) != null && tt.getTees().get(0).getAvailableHole() == null) {
                            manageNoOfHoles(course, tt.getTees().get(0));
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

    /**
     * The preference is applied only when creating a reservation, not when editing one. Only the
     * first custom resource is used, and only for the first viewable whose player reference id is
     * the current member. Custom resources are added without clearing, so repeated calls keep
     * earlier entries at the front.
     */
    private void getMemberCustomPreferences(int playerId) {
        try {
            memberManager.getCustomMemberSettings(playerId,
                    new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            try {
                                if (response.isValid()) {
                                    customPreferences = (ArrayList) response.getResponse();
                                    if (customPreferences != null && !customPreferences.isEmpty()) {
                                        for (MemberCustomPreferences customPreferences : TeeTimePOpsImplV2.this.customPreferences) {
                                            if (customPreferences.getPreferenceModule() == 21) {
                                                ResourceTeeTime resourceTeeTime = new ResourceTeeTime();
                                                resourceTeeTime.setResourceName(customPreferences.getPreferenceValue());
                                                resourceTeeTime.setId(ResourceTeeTime.RESOURSE_OWNER_TYPE_PLAYER);
                                                resourceTeeTime.setOwnerId(customPreferences.getMemberId());
                                                customResources.add(resourceTeeTime);
                                            }
                                        }
                                        if (customResources != null && !customResources.isEmpty()) {
                                            if (!editReservation) {
                                                if (reservationViewables != null && !reservationViewables.isEmpty()) {
                                                    for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                                                        if (multiReservationViewable.getPlayerTeeTime() != null && multiReservationViewable.getPlayerTeeTime().getReferenceId() == getMemberId()) {
                                                            multiReservationViewable.getPlayerTeeTime().setResource(customResources.get(0));
                                                            vOps.refreshGolfers();
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                Utilities.log(ex);
                            }
                        }
                    }
            );
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Nothing is requested, and the callback is never called, when the player is null, has a
     * reference id of 0 or less, or there is no reservation.
     */
    private void getPrivateResource(final PlayerTeeTime playerTeeTime, Course course, int resourceId, final OnReceivedCallBack onReceivedCallBack) {
        try {
            if (playerTeeTime != null && playerTeeTime.getReferenceId() > 0) {
                if (getReservation() != null) {
                    // The reservation date is held as MM/dd/yyyy, but the cart lookup takes
                    // yyyy-MM-dd.
                    String formatedDate = Utilities.getFormattedDate(getReservation().getReservationDate(), "MM/dd/yyyy", "yyyy-MM-dd");
                    teeTimeManager.getMemberInterestCart(playerTeeTime.getReferenceId(), course.getCourseId(), formatedDate, new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            ResourceTeeTime resourceTeeTime = new ResourceTeeTime();
                            try {
                                if (response.getResponse() != null) {
                                    String resourceName = "Cart # " + (String) response.getResponse();
                                    // Id 5 has no entry in getResourceKey, so this resource maps
                                    // to "none" there.
                                    resourceTeeTime = new ResourceTeeTime(5, resourceName);
                                }
                            } catch (Exception e) {
                                Utilities.log(e);
                            } finally {
                                vOps.refreshGolfers();
                                if (onReceivedCallBack != null) {
                                    onReceivedCallBack.onReceived(resourceTeeTime, 0);
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Returns null when singleSlot is null or any getter throws. Callers drop null results.
     */
    private ReservationTeeTimeExtended getReservationFromData(TeeSlot singleSlot, TimeSlotTeeTime timeSlot, Course course, CourseViewTeeTime courseViewTeeTime) {
        try {
            ReservationTeeTimeExtended existingReservation;
            existingReservation = new ReservationTeeTimeExtended();
            if (singleSlot != null) {
                if (singleSlot.getGroupBlock() != null) {
                    existingReservation.setGroupId(singleSlot.getGroupBlock().getGroupId());
                }
                // The course hole count is the default. A positive slot available hole overrides
                // it, and a null available hole is stored as 0, so it keeps the course value.
                existingReservation.setHoles(getCourse().getHoles());
                existingReservation.setTime(timeSlot.getTime());
                existingReservation.setReservationStartTime(timeSlot.getTime());
                existingReservation.setDate(getCourseViewTeeTime().getDate());
                existingReservation.setReservationDate(getCourseViewTeeTime().getDate());
                existingReservation.setAreaId(getCourse().getCourseId());
                existingReservation.setCourseId(getCourse().getCourseId());
                existingReservation.setCourse(getCourse());
                existingReservation.setStatusText("Reserved");
                existingReservation.setTeeOff(singleSlot.getTeeOff());
                existingReservation.setTeeOffLabel(singleSlot.getTeeOffLabel());
                existingReservation.setTimeIntervalOrder(singleSlot.getTimeIntervalOrder());
                existingReservation.setNoOfFreePlayerSlots(singleSlot.getNoOfFreePlayerSlots());
                existingReservation.setMemberId(getMemberId());
                existingReservation.setAvailableHole(singleSlot.getAvailableHole() != null ? singleSlot.getAvailableHole() : 0);
                if(existingReservation.getAvailableHole()>0) {
                    existingReservation.setHoles(existingReservation.getAvailableHole());
                }
                return existingReservation;
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
        return null;
    }

    /**
     * There are three outcomes. With consecutive slots selected, the result is a new list holding
     * one reservation per non-null tee of every selected row, and it may be empty. With a
     * populated nearest slot, the field list is cleared and refilled with that single reservation.
     * Otherwise the field list is returned unchanged, and it may be null.
     */
    private ArrayList<ReservationTeeTimeExtended> getReservations() {
        try {
            if (getTeeTimeData() != null && getTeeTimeData().getConsecutiveSlotsIndex() != null && getTeeTimeData().getConsecutiveSlotsIndex().size() > 0) {
                if (timeSlotTeeTimes != null && !timeSlotTeeTimes.isEmpty()) {
                    ArrayList<ReservationTeeTimeExtended> reservationTeeTimes = new ArrayList<>();
                    for (TimeSlotTeeTime selectedRow : timeSlotTeeTimes) {
                        if (selectedRow.getTees() != null && !selectedRow.getTees().isEmpty()) {
                            for (TeeSlot teeSlot : selectedRow.getTees()) {
                                if (teeSlot != null) {
                                    try {
                                        ReservationTeeTimeExtended reservation = getReservationFromData(teeSlot, selectedRow, course, courseViewTeeTime);
                                        if(reservation!=null) {
                                            reservationTeeTimes.add(reservation);
                                        }
                                    } catch (Exception ex) {
                                        Utilities.log(ex);
                                    }
                                }
                            }
                        }
                    }
                     return reservationTeeTimes;
                }
            }
            // This path builds from the teeSlot and timeSlotTeeTime fields, not from the selected
            // rows. It only takes effect when the field list already exists.
            if (getTeeTimeData() != null && getTeeTimeData().getSelectedSlot() != null && getTeeTimeData().getSelectedTee() != null && getTeeTimeData().isPopulatedNearestSlot()) {
                ReservationTeeTimeExtended reservation = getReservationFromData(teeSlot, timeSlotTeeTime, course, courseViewTeeTime);
                if (reservation != null && reservationTeeTimes != null) {
                    reservationTeeTimes.clear();
                    reservationTeeTimes.add(reservation);
                    return reservationTeeTimes;
                }
            }
        } catch (Exception ex) {
           Utilities.log(ex);
        }
        return reservationTeeTimes;
    }

    /**
     * A resource name with no match gives 0. A null default resource makes the switch throw a
     * NullPointerException, which is not caught here.
     */
    private Integer getResourceID(Member member) {
        String resourceName = member.getDefaultTeeTimeResource();
        Integer resourceId = 0;
        switch (resourceName) {
            case "Cart":
                resourceId = 1;
                break;
            case "C/W":
                resourceId = 2;
                break;
            case "Pull Cart":
                resourceId = 3;
                break;
            case "Walk":
                resourceId = 4;
                break;
            case "Forecaddie":
                resourceId = 6;
                break;
            case "Additional Resource":
                resourceId = 7;
                break;
            default:
                break;
        }
        return resourceId;
    }


    /**
     * This is the inverse of getResourceID for ids 1, 2, 3, 4, 6 and 7. Any other id, including 0
     * and 5, gives "none".
     */
    private String getResourceKey(int resourceId) {
        switch (resourceId) {
            case 1: {
                return "Cart";
            }
            case 2: {
                return "C/W";
            }
            case 6: {
                return "Forecaddie";
            }
            case 3: {
                return "Pull Cart";
            }
            case 4: {
                return "Walk";
            }
            case 7: {
                return "Additional Resource";
            }
            default:
                return "none";
        }
    }

    /**
     * Back navigation is held only while restriction, information or warning messages are pending.
     * If none of those types are present, it navigates at once, whatever else is in the list.
     * Otherwise only the first message matching both type and text is removed, and navigation
     * waits until the list is empty.
     */
    private void handleRequestNavigationBack(Message backMessage) {
        int count = 0;
        for (Message message : messages) {
            if (message.getMessageType() == PopupMessage.POPUP_MESSAGE_RESTRICTION || message.getMessageType() == PopupMessage.POPUP_MESSAGE_INFORMATION || message.getMessageType() == PopupMessage.POPUP_MESSAGE_WARNING) {
                count++;
            }
        }
        if (count != 0) {
            for (int i = 0; i < messages.size(); i++) {
                Message message = messages.get(i);
                if (backMessage.getMessageType() == message.getMessageType()) {
                    if (message.getMessage().equals(backMessage.getMessage())) {
                        messages.remove(i);
                        break;
                    }
                }
            }
            if (!messages.isEmpty()) {
                return;
            }
        }
        vOps.navigateBack();
    }

    /**
     * This comparison ignores case, unlike isMemberDefaultResource.
     */
    private boolean isCourseDefaultResource(ResourceTeeTime resourceTeeTime) {
        return resourceTeeTime.getResourceName().equalsIgnoreCase(getCourse().getDefaultResource());
    }

    /**
     * The match is exact and case-sensitive. An unmapped id gives "none", which matches only a
     * member default of that literal text.
     */
    private boolean isMemberDefaultResource(ResourceTeeTime resourceTeeTime) {
        return this.getResourceKey(resourceTeeTime.getResourceID()).equals(member.getDefaultTeeTimeResource());
    }


    /**
     * A reservation counts as cancelable if either full or partial cancellation is allowed.
     */
    private static boolean isCancelableReservation(ReservationTeeTimeExtended reservationTeeTime) {
        return reservationTeeTime.isAllowCancelReservation() || reservationTeeTime.isAllowPartialCancelReservation();
    }

    /**
     * An invalid response neither shows nor hides the last reservations, so the view keeps its
     * current state.
     */
    private void loadLastReservations() {
        teeTimeManager.loadLastThreeReservations(this.getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                try {
                    if (response.isValid()) {
                        lastReservations = (ArrayList) response.getResponse();
                        if (lastReservations != null && !lastReservations.isEmpty()) {
                            setLastReservations(lastReservations);
                            showLastReservations();
                        } else {
                            doNotShowLastReservations();
                        }
                    }
                } catch (Exception ex) {
                    Utilities.log(ex);
                }
            }
        });
    }

    /**
     * The JSON round trip gives reservationsToSend its own deep copy, so later edits to the passed
     * reservations do not reach it. Only what Gson serializes survives the copy. If serialization
     * fails, reservationsToSend keeps its previous value.
     */
    private void makeBackup(ArrayList<ReservationTeeTimeExtended> reservations) {
        try {
            Type type = new TypeToken<ArrayList<ReservationTeeTimeExtended>>() {
            }.getType();
            Gson gson = new Gson();
            String json = GsonInstrumentation.toJson(gson, reservations);
            reservationsToSend = GsonInstrumentation.fromJson(gson, json, type);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The Gson round trip gives the same deep copy for players. On failure, playersToSend keeps
     * its previous value.
     */
    private void makePlayerBackUp(ArrayList<PlayerTeeTime> playerTeeTimes) {
        try {
            Type type = new TypeToken<ArrayList<PlayerTeeTime>>() {
            }.getType();
            Gson gson = new Gson();
            String json = GsonInstrumentation.toJson(gson, playerTeeTimes);
            playersToSend = GsonInstrumentation.fromJson(gson, json, type);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * This locks every player control, including the editable flag.
     */
    private void makePlayerDisableWithBlock(PlayerTeeTime playerTeeTime) {
        try {
            playerTeeTime.setEnablePlayerClick(false);
            playerTeeTime.setEditable(false);
            playerTeeTime.setCommentEditable(false);
            playerTeeTime.setResourceEditable(false);
            playerTeeTime.setCaddyEditable(false);
            playerTeeTime.setDeletable(false);
            playerTeeTime.setHolesEditable(false);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * This is the same as the full block, except that the player stays editable.
     */
    private void makePlayerDisableWithoutBlock(PlayerTeeTime playerTeeTime) {
        try {
            playerTeeTime.setEnablePlayerClick(false);
            playerTeeTime.setCommentEditable(false);
            playerTeeTime.setResourceEditable(false);
            playerTeeTime.setCaddyEditable(false);
            playerTeeTime.setDeletable(false);
            playerTeeTime.setHolesEditable(false);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Resource and holes stay editable, and so does the player itself. Only clicking, comments,
     * caddy and deletion are locked.
     */
    private void makePlayerDisableWithoutResourceBlocking(PlayerTeeTime playerTeeTime) {
        try {
            playerTeeTime.setEnablePlayerClick(false);
            playerTeeTime.setCommentEditable(false);
            playerTeeTime.setCaddyEditable(false);
            playerTeeTime.setDeletable(false);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The incoming object is cast unchecked to a list of ids. A null element fails on unboxing;
     * the exception is logged and no buddies are saved, but invitations keeps the new list.
     */
    private void manageInvitationsIdsForBuddies(Object object) {
        try {
            this.invitations = (ArrayList<Integer>) object;
            if (invitations != null) {
                ArrayList<Member> friends = new ArrayList<>();
                for (int memberId : invitations) {
                    Member member = new Member();
                    member.setMemberId(memberId);
                    friends.add(member);
                }
                saveBuddies(friends);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * A non-null slot available hole wins over the course. A value of 9 offers only 9 holes, and
     * any other value offers only 18. Without it, a 9-hole course offers only 9, and other courses
     * offer both. When editing, the reservation's saved hole count is kept.
     */
    private void manageNoOfHoles(Course course, TeeSlot teeSlot) {
        try {
            if(teeSlot.getAvailableHole()!=null){
                // This runs before the views are toggled, so the reservation already carries the
                // slot's hole count.
                getReservation().setHoles(teeSlot.getAvailableHole());
                if (teeSlot.getAvailableHole() == 9) {
                    vOps.show9Holes();
                    vOps.hide18Holes();
                } else {
                    vOps.hide9Holes();
                    vOps.show18Holes();
                }
                selectedHoles = teeSlot.getAvailableHole();
            }else if (course.getHoles() == 9) {
                vOps.show9Holes();
                vOps.hide18Holes();
                selectedHoles = editReservation ? getReservation().getHoles() : course.getHoles();
            } else {
                vOps.show9Holes();
                vOps.show18Holes();
                selectedHoles = editReservation ? getReservation().getHoles() : course.getHoles();
            }
            handleHoles(selectedHoles);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Removing first and then inserting shifts the later indices down by one. For example, moving
     * a to index 2 in [a, b, c] leaves [b, c] after the removal. Since 2 >= size 2, a is appended,
     * giving [b, c, a]. An index at or past the new size appends instead of throwing. A negative
     * index still throws. Only the first equal element is moved, and the call does nothing when
     * the object is absent.
     */
    public static <E> void moveObjectToIndex(E object, ArrayList<E> list, int index) {
        if (list.contains(object)) {
            list.indexOf(object);
            list.remove(object);
            if (index >= list.size()) {
                list.add(object);
            } else {
                list.add(index, object);
            }
        }
    }

    /**
     * Only the first occurrence equal to the object is removed and re-added at the end. The list
     * is left unchanged when the object is absent.
     */
    public static <E> void moveSelectedObjectToEnd(E object, ArrayList<E> list) {
        if (list.contains(object)) {
            list.remove(object);
            list.add(object);
        }
    }

    /**
     * Validates the current reservation, sends every entry in reservationsToSend as one
     * multi-reservation request, and turns the server messages into dialogs. The request goes out
     * only when validateReservation() passes. Any exception thrown while building the request is
     * logged rather than rethrown.
     */
    private void onBookTeeTime() {
        try {
            if (validateReservation()) {
                vOps.showLoadersLocal();
                if (ignoreWarning) {
                    // Both the main reservation and each reservation in the batch carry the flag,
                    // so the server sees it on every entry it checks.
                    reservation.setIgnoreWarning(true);
                    for (ReservationTeeTimeExtended reservationTeeTime : reservationsToSend) {
                        reservationTeeTime.setIgnoreWarning(true);

                        ArrayList<PlayerTeeTime> allPlayers = reservationTeeTime.getPlayers();
                        if (allPlayers != null) {
                            for (int i = 0; i < allPlayers.size(); i++) {
                                PlayerTeeTime player = allPlayers.get(i);
                                if (player != null && player.getResource() != null) {
                                    // drop placeholder resources before resending
                                    if (player.getResource().getResourceID() == 0 || player.getResource().getResourceName().equals("None")) {
                                        player.setResource(null);
                                    }
                                }

                            }
                        }
                    }
                }
                TeeTimeMultiReservationRequest multiTeeTimeRequest = new TeeTimeMultiReservationRequest();
                multiTeeTimeRequest.setTeeTimeReservations(reservationsToSend);
                multiTeeTimeRequest.setSheetRequestHeader(getSheetRequestHeader());

                // The request reuses the same reservation objects held in reservationsToSend. Any
                // change made above, such as resources set to null, goes out with it.
                teeTimeManager.reserveNewTime(multiTeeTimeRequest, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        // The reserve button is re-enabled and the loaders hidden before the
                        // response is examined. This way the UI is restored even when the response
                        // is invalid and no dialog follows.
                        vOps.enableReserveButton();

                        vOps.hideLoadersLocal();
                        if (response.isValid()) {
                            setMessages((ArrayList<Message>) response.getResponse());

                            if (getMessages() != null && getMessages().size() > 0) {
                                Message messageABC = getMessages().get(0);
                                boolean info_on_top_popup = false;
                                boolean restrictMapped_to_navigate = false;

                                if (messageABC != null) {
                                    int messagetype = messageABC.getMessageType();
                                    boolean allMessagesSameType = true;

                                    for (Message message1 : getMessages()) {
                                        if (message1.getMessageType() != messagetype) {
                                            allMessagesSameType = false;
                                            break;
                                        }
                                    }

                                    // All messages are type 4, so only the first one is kept. One
                                    // dialog is shown instead of one per reservation.
                                    if (messagetype == 4 && allMessagesSameType) {
                                        ArrayList<Message> updatedMessages = new ArrayList<>();
                                        setMessages(updatedMessages);
                                        getMessages().add(messageABC);
                                    } else if (messagetype == 2 && allMessagesSameType) {
                                        String combinedMessages = "";

                                        for (int i = 0; i < getMessages().size(); i++) {
                                            Message message = getMessages().get(i);
                                            combinedMessages += (getMessages().size() > 1 ? "Reservation " + (i + 1) + " : " : "") + message.getMessage();
                                            if (i < getMessages().size() - 1) {
                                                combinedMessages += "\n\n";
                                            }
                                        }

                                        if (getMessages() != null && getMessages().size() > 0) {
                                            // The first message is reused as the carrier for the
                                            // combined text. Both its single text and its list are
                                            // replaced so that either accessor returns the merged
                                            // text.
                                            Message updatedMessage = getMessages().get(0);
                                            ArrayList<String> combinedMessageList = new ArrayList<>();
                                            combinedMessageList.add(combinedMessages);
                                            updatedMessage.setMessages(combinedMessageList);
                                            updatedMessage.setMessage(combinedMessages);
                                            getMessages().clear();
                                            getMessages().add(updatedMessage);
                                        }
                                    } else {
                                        // Mixed types only: these flags record whether both a type
                                        // 4 and a type 2 message are present. The loop stops as
                                        // soon as both are found.
                                        for (Message message : getMessages()) {
                                            if (message.getMessageType() == 4) {
                                                info_on_top_popup = true;
                                            } else if (message.getMessageType() == 2) {
                                                restrictMapped_to_navigate = true;
                                            }

                                            if (info_on_top_popup && restrictMapped_to_navigate) {
                                                break;
                                            }
                                        }
                                    }

                                    // Mixed case, with at least one type 4 and one type 2 message.
                                    // Every reservation whose position in the message list is not
                                    // type 2 is deleted from the viewables. After that, only the
                                    // type 2 texts are combined, and a note says the other
                                    // reservations were made.
                                    if (info_on_top_popup && restrictMapped_to_navigate && !allMessagesSameType) {
                                        ArrayList<Integer> indexesToIgnore = new ArrayList<>();
                                        int index = 0;

                                        for (Message message : getMessages()) {
                                            if (message.getMessageType() != 2) {
                                                indexesToIgnore.add(index);
                                            }
                                            index++;
                                        }

                                        // Keyed by reservation index so that a viewable matched
                                        // more than once is deleted only once. Deleting happens
                                        // after the iterator has finished, so the viewable list is
                                        // never changed while it is being walked.
                                        HashMap<Integer, MultiReservationViewable> mapToRemove = new HashMap<>();
                                        Iterator<MultiReservationViewable> iterator = getReservationViewables().iterator();

                                        while (iterator.hasNext()) {
                                            MultiReservationViewable reservationViewable = iterator.next();

                                            // A message's position in getMessages() is compared
                                            // with getReservationIndex(). This relies on the
                                            // server returning one message per reservation, in the
                                            // same order.
                                            for (int indexToIgnore : indexesToIgnore) {
                                                if (reservationViewable.getReservationIndex() == indexToIgnore) {
                                                    mapToRemove.put(reservationViewable.getReservationIndex(), reservationViewable);
                                                }
                                            }
                                        }

                                        for (Map.Entry<Integer, MultiReservationViewable> entry : mapToRemove.entrySet()) {
                                            deleteReservation(entry.getValue());
                                        }

                                        String combinedMessages = "";

                                        for (int i = 0; i < getMessages().size(); i++) {
                                            Message message = getMessages().get(i);
                                            if (message.getMessageType() == 2) {
                                                // The label uses the message's position in the full
                                                // list, not its position among the type 2 messages.
                                                // So with types 4, 2, 2 the labels read "Reservation
                                                // 2" and "Reservation 3". The "\n\n" is added only
                                                // when the message is not the last in the full list.
                                                combinedMessages += (getMessages().size() > 1 ? "Reservation " + (i + 1) + " : " : "") + message.getMessage();
                                                if (i < getMessages().size() - 1) {
                                                    combinedMessages += "\n\n";
                                                }
                                            }
                                        }

                                        if (info_on_top_popup) {
                                            combinedMessages += "\n\n Other reservation(s) made successfully";
                                        }

                                        // After the merge, getMessages() holds exactly one
                                        // message. The per-message loop below then shows a single
                                        // dialog without a "Reservation n" label.
                                        if (getMessages() != null && getMessages().size() > 0) {
                                            Message updatedMessage = getMessages().get(0);
                                            ArrayList<String> combinedMessageList = new ArrayList<>();
                                            combinedMessageList.add(combinedMessages);
                                            updatedMessage.setMessages(combinedMessageList);
                                            updatedMessage.setMessage(combinedMessages);
                                            getMessages().clear();
                                            getMessages().add(updatedMessage);
                                        }
                                    }
                                }

                                // Messages are walked from last to first. The "Reservation n : "
                                // label is added only when more than one message remains after the
                                // merging above.
                                for (int i = getMessages().size() - 1; i >= 0; i--) {
                                    String reservationLabel = "";
                                    if (getMessages().size() > 1) {
                                        reservationLabel = "Reservation " + (i + 1) + " : ";
                                    }

                                    if (getMessages().get(i).getMessageType() == 4) {
                                        final Message currentMessage = getMessages().get(i);
                                        if (!isBuddyEnabled()) {
                                            vOps.showInformationDialogWithSingleButton(reservationLabel + getMessages().get(i).getMessage(), new OnItemClickCallback() {
                                                @Override
                                                public void onItemClicked(Object obj) {
                                                    handleRequestNavigationBack(currentMessage);
                                                }
                                            });
                                        }
                                        if (isBuddyEnabled()) {
                                            // The response message must be a numeric reservation
                                            // id here. Integer.parseInt throws
                                            // NumberFormatException for any other text.
                                            final ConciergeReservation conciergeReservation = new ConciergeReservation(Integer.parseInt(response.getResponseMessage()));
                                            // With buddies enabled, a dialog offering Share is
                                            // shown in place of the single-button dialog.
                                            // Choosing Share opens the share sheet over the
                                            // screen. Choosing Ok sets the sync flag and
                                            // navigates back.
                                            vOps.showDialogWithSingleCallBack(reservationLabel + getMessages().get(i).getMessage(), "Share", "Ok", new OnItemClickCallback() {
                                                @Override
                                                public void onItemClicked(Object obj) {
                                                    setUnlockRequired(false);
                                                    // The callback's argument is a Boolean that is true
                                                    // when Share was chosen. Casting it unboxes it, so a
                                                    // null argument would throw.
                                                    boolean shareClicked = (Boolean) obj;
                                                    if (shareClicked) {
                                                        try {
                                                            vOps.share(conciergeReservation);

                                                            setSyncFlag(true);

                                                        } catch (Exception e) {
                                                            Utilities.log(e);
                                                        }
                                                    } else {
                                                        setSyncFlag(true);

                                                        vOps.navigateBack();
                                                    }
                                                }
                                            });
                                        }

                                    } else if (getMessages().get(i).getMessageType() == 1) {
                                        vOps.hideInformationDialog();
                                        response.getResponseMessage();
                                        String message = reservationLabel + getMessages().get(i).getMessage();
                                        // Type 1 is a warning that the user may override. Choosing
                                        // Yes resends the booking with the warning ignored.
                                        // Choosing No does nothing and leaves the user on the
                                        // screen.
                                        String cancellationPeriodMessage = message + "\n";

                                        vOps.showInfoDialogWithCallBack("", cancellationPeriodMessage, "Yes", "No", new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                // retry the booking, this time ignoring the warning
                                                ignoreWarning = true;
                                                // ignoreWarning has to be true before
                                                // onBookTeeTime() runs again. On the resend, every
                                                // reservation is then flagged and placeholder
                                                // resources are stripped.
                                                setSyncFlag(true);
                                                onBookTeeTime();

                                            }
                                        }, new OnItemClickCallback() {
                                                    @Override
                                                    public void onItemClicked(Object object) {
                                                    }
                                                }
                                                , null);

                                    } else if (getMessages().get(i).getMessageType() == 2) {
                                        ArrayList<Integer> indexesToIgnore = new ArrayList<>();
                                        boolean foundStrictMessage = false;
                                        int strictMessageIndex = 0;

                                        int index = 0;
                                        // Records the index of the last type 2 message. That
                                        // message's text is shown in place of message i's text.
                                        for (Message message : getMessages()) {
                                            if (message.getMessageType() == 2) {
                                                foundStrictMessage = true;
                                                strictMessageIndex = index;
                                            } else {
                                                indexesToIgnore.add(index);
                                            }
                                            index++;
                                        }

                                        if (!foundStrictMessage) {
                                            vOps.showInformationDialogWithSingleButton(reservationLabel + getMessages().get(i).getMessage(), new OnItemClickCallback() {
                                                @Override
                                                public void onItemClicked(Object obj) {
                                                    setSyncFlag(true);

                                                    vOps.navigateBack();
                                                }
                                            });
                                            continue;
                                        } else {
                                            final Message currentMessage = getMessages().get(i);
                                            // Final copies are needed because the anonymous
                                            // callback can only capture effectively final locals,
                                            // and these flags are reassigned above.
                                            final boolean info_on_top_popup_final = info_on_top_popup;
                                            final boolean restrictMapped_to_navigate_final = restrictMapped_to_navigate;
                                            vOps.showInformationDialogWithSingleButton(reservationLabel + getMessages().get(strictMessageIndex).getMessage(), new OnItemClickCallback() {
                                                @Override
                                                public void onItemClicked(Object obj) {
                                                    if (getMessages() != null && getMessages().size() > 0) {
                                                        Message messageABC = getMessages().get(0);
                                                        if (messageABC != null) {
                                                            int messagetype = messageABC.getMessageType();
                                                            boolean allMessagesSameType = true;

                                                            for (Message message1 : getMessages()) {
                                                                if (message1.getMessageType() != messagetype) {
                                                                    allMessagesSameType = false;
                                                                    break;
                                                                }
                                                            }

                                                            // When every message is type 2, the screen navigates
                                                            // back only if both flags were set earlier.
                                                            // Otherwise the request is handed to
                                                            // handleRequestNavigationBack with this message.
                                                            if (messagetype == 2 && allMessagesSameType) {
                                                                if (info_on_top_popup_final && restrictMapped_to_navigate_final) {
                                                                    vOps.navigateBack();
                                                                }
                                                            } else {
                                                                handleRequestNavigationBack(currentMessage);
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }
                                    else if (getMessages().get(i).getMessageType() == 3)
                                    {
                                        final Message currentMessage = getMessages().get(i);
                                        // For type 3 and any unknown type, the dialog shows the
                                        // response-level message rather than the message's own
                                        // text.
                                        vOps.showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                handleRequestNavigationBack(currentMessage);
                                            }
                                        });
                                    }
                                    else
                                    {
                                        final Message currentMessage = getMessages().get(i);
                                        vOps.showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                handleRequestNavigationBack(currentMessage);
                                            }
                                        });
                                    }
                                }
                            } else {
                                // A valid response with no messages shows the response message and
                                // then leaves the screen.
                                vOps.showInformationDialogWithSingleButton(response.getResponseMessage(),
                                        new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object obj) {
                                                vOps.navigateBack();
                                            }

                                        }
                                );

                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Builds lottery requests from the on-screen reservations and submits them. A type-1 warning
     * reply lets the user confirm, which sets ignoreWarning and calls this method again. Any
     * exception is only logged, so a failure here leaves the screen unchanged.
     */
    private void onRequestLottery() {
        try {
            // Nothing is built or sent unless validateReservation() passes.
            if (validateReservation()) {
                ArrayList<LotteryReservationTeeTimeExtended> lotteryReservations = new ArrayList<>();
                // New requests take their lottery options from each viewable. When editing, the
                // first viewable and getReservationLottery() supply them instead.
                if (!editReservation) {
                    ArrayList<LotteryReservationTeeTimeExtended> lotteryRequestDump = new ArrayList<>();
                    // Walks reservationsToSend in step with lotteryRequestDump. Both lists must
                    // hold the same number of entries in the same order, or get(counter) pairs the
                    // wrong request or throws.
                    int counter = 0;
                    for (MultiReservationViewable reservationViewable : reservationViewables) {
                        if (reservationViewable.isLotteryReservation() && reservationViewable.getLotteryReservationTeeTimeExtended() != null) {
                            lotteryRequestDump.add(reservationViewable.getLotteryReservationTeeTimeExtended());
                            // getReservationIndex() must be a valid position in timeSlotTeeTimes.
                            // The lottery id is always read from the slot's first tee.
                            TimeSlotTeeTime timeSlotTeeTime = timeSlotTeeTimes.get(reservationViewable.getReservationIndex());
                            TeeSlot teeSlot = timeSlotTeeTime.getTees().get(0);
                            reservationViewable.getLotteryReservationTeeTimeExtended().setLotteryId(teeSlot.getLottery().getLotteryId());
                            // When earliest/latest times are allowed, the slot's own time is added
                            // as a priority-1 range, where start equals end. It is added only if
                            // no time of priority 1 exists, so a repeat submit after a warning
                            // does not add it twice.
                            if (teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()  && timeSlotTeeTimes.get(reservationViewable.getReservationIndex()) != null) {
                                LotteryReservationTime lotteryReservationTime = new LotteryReservationTime(timeSlotTeeTime.getTime(), timeSlotTeeTime.getTime(), 1);
                                boolean alternateTimeExits = false;
                                for (LotteryReservationTime reservationTime : reservationViewable.getLotteryReservationTeeTimeExtended().getTimes()) {
                                    if (reservationTime.getPriority() == lotteryReservationTime.getPriority()) {
                                        alternateTimeExits = true;
                                        break;
                                    }
                                }
                                if (!alternateTimeExits) {
                                    reservationViewable.getLotteryReservationTeeTimeExtended().getTimes().add(lotteryReservationTime);
                                }
                            }
                        }
                    }
                    // Without earliest/latest times, each request must carry at least its
                    // lottery's mandatory number of alternate times. alternateLotteryTimes is read
                    // by the same position as lotteryRequestDump. Example: 1 time against a
                    // minimum of 2 shows the message and sends nothing.
                    if (!teeTimeProperties.isAllowEarliestAndLatestTimeInRequest() ) {
                        int alternateIndex = 0;
                        for (LotteryReservationTeeTimeExtended reservation : lotteryRequestDump) {
                            if (reservation != null && reservation.getTimes() != null
                                    && reservation.getTimes().size() < alternateLotteryTimes.get(alternateIndex).getMandatoryNumberOfAlternateTimes()) {
                                vOps.showMessage(context.getString(R.string.text_alternate_time_slots_are_mandatory));
                                return;
                            }
                            alternateIndex++;
                        }
                    }

                    for (ReservationTeeTimeExtended reservation : reservationsToSend) {
                        LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = new LotteryReservationTeeTimeExtended(reservation);
                        // Entry counter of lotteryRequestDump belongs to entry counter of
                        // reservationsToSend.
                        LotteryReservationTeeTimeExtended lotteryRequestReservation = lotteryRequestDump.get(counter);
                        lotteryReservationTeeTimeExtended.setLotteryId(lotteryRequestReservation.getLotteryId());
                        lotteryReservationTeeTimeExtended.setBreakLinkAllow(lotteryRequestReservation.isBreakLinkAllow());
                        // The times list is shared with the viewable's request, not copied. The
                        // reverse step below therefore also reorders the viewable's list.
                        lotteryReservationTeeTimeExtended.setTimes(lotteryRequestReservation.getTimes());
                        lotteryReservationTeeTimeExtended.setLinkGroups(lotteryRequestReservation.isLinkGroups());
                        lotteryReservationTeeTimeExtended.setTryOtherCourses(lotteryRequestReservation.isTryOtherCourses());
                        lotteryReservationTeeTimeExtended.setLotteryCourses(lotteryRequestReservation.getLotteryCourses());
                        lotteryReservationTeeTimeExtended.setExecutionPreference(lotteryRequestReservation.getExecutionPreference());
                        lotteryReservations.add(lotteryReservationTeeTimeExtended);
                        // A reservation id of 0 is treated as a reservation not yet saved, and is
                        // marked as the viewer's own.
                        if (lotteryReservationTeeTimeExtended.getReservationId() == 0) {
                            lotteryReservationTeeTimeExtended.setViewerReservation(true);
                        }
                        counter++;
                    }
                } else {
                    // In edit mode only the first viewable, and only if it is of type 1, supplies
                    // link-group and request/group ids. If it does not, no reservations are built
                    // in this branch.
                    LotteryReservationTeeTimeExtended lotteryRequestReservation = null;
                    if (reservationViewables != null && !reservationViewables.isEmpty() &&
                            reservationViewables.get(0).getLotteryReservationTeeTimeExtended() != null &&
                            reservationViewables.get(0).getType() == 1) {
                        lotteryRequestReservation = reservationViewables.get(0).getLotteryReservationTeeTimeExtended();
                    }
                    if (lotteryRequestReservation != null) {
                        int counter = 0;
                        for (ReservationTeeTimeExtended reservation : reservationsToSend) {
                            LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = new LotteryReservationTeeTimeExtended(reservation);
                            lotteryReservationTeeTimeExtended.setLotteryId(getReservationLottery().getLotteryId());
                            lotteryReservationTeeTimeExtended.setBreakLinkAllow(getReservationLottery().isBreakLinkAllow());
                            // Matches each reservation to its type-1 viewable by reservation id to
                            // take that viewable's alternate times. If none matches, the times set
                            // by the constructor are kept.
                            for (MultiReservationViewable reservationViewable : reservationViewables) {
                                if (reservationViewable.getType() == 1 &&
                                        reservationViewable.getReservationTeeTime().getReservationId().equals(reservationsToSend.get(counter).getReservationId())) {
                                    lotteryReservationTeeTimeExtended.setTimes(reservationViewable.getLotteryReservationTeeTimeExtended().getTimes());
                                    break;
                                }
                            }
                            lotteryReservationTeeTimeExtended.setLinkGroups(lotteryRequestReservation.isLinkGroups());
                            lotteryReservationTeeTimeExtended.setRequestId(lotteryRequestReservation.getRequestId());
                            lotteryReservationTeeTimeExtended.setRequestGroupId(lotteryRequestReservation.getRequestGroupId());
                            lotteryReservations.add(lotteryReservationTeeTimeExtended);
                            counter++;
                        }
                    }

                    // When editing with earliest/latest times, the stored lottery's priority-1
                    // time is appended to the first request only. This needs lotteryReservations
                    // to be non-empty.
                    if (getReservationLottery() != null && getReservationLottery().getTimes() != null &&  teeTimeProperties.isAllowEarliestAndLatestTimeInRequest() ) {
                        for (LotteryReservationTime reservationTime : getReservationLottery().getTimes()) {
                            if (reservationTime.getPriority() == 1) {
                                lotteryReservations.get(0).getTimes().add(reservationTime);
                                break;
                            }
                        }
                    }
                    // Same mandatory-alternates check as for new requests. Here
                    // alternateLotteryTimes is indexed by position in lotteryReservations.
                    if (!teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                        int counter = 0;
                        for (LotteryReservationTeeTimeExtended reservation : lotteryReservations) {
                            if (reservation != null && reservation.getTimes() != null
                                    && reservation.getTimes().size() < alternateLotteryTimes.get(counter).getMandatoryNumberOfAlternateTimes()) {
                                vOps.showMessage(context.getString(R.string.text_alternate_time_slots_are_mandatory));
                                return;
                            }
                            counter++;
                        }
                    }
                }
                // Loaders are shown only after validation passes. Every path through the response
                // callback hides them.
                vOps.showLoadersForLotteryReservations();
                // Set only after the user has accepted a type-1 warning, so the server skips that
                // warning on the resubmit.
                if (ignoreWarning) {
                    for (LotteryReservationTeeTimeExtended reservation : lotteryReservations) {
                        reservation.setIgnoreWarning(true);
                    }
                }
                // The times lists are reversed in place just before sending. The priority-1 entry
                // appended last therefore goes out first.
                if(teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                    for (LotteryReservationTeeTimeExtended reservation : lotteryReservations) {
                        if (reservation.getTimes() != null && !reservation.getTimes().isEmpty()) {
                            Collections.reverse(reservation.getTimes());
                        }
                    }
                }
                teeTimeManager.requestLotteries(new LotteryReservationRequest(lotteryReservations), new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        vOps.hideLoadersForLotteryReservations();
                        if (response.isValid()) {
                            // From here the response list is rewritten so that the loop below
                            // shows one combined dialog where possible.
                            messages = (ArrayList) response.getResponse();
                            if (messages != null
                                    && messages.size() > 0) {
                                // Message type codes as used in this method: 4 is information and
                                // 2 is restricted. Type 1 asks for confirmation, and any other
                                // type shows the response message.
                                int InfoMessageType = 4;
                                int RestrictedMessageType = 2;
                                boolean messageTypeInfoFound = false;
                                boolean messageTypeRestrictedFound = false;
                                // The first message's type is the reference for the "all same
                                // type" check.
                                Message message = messages.get(0);
                                if (message != null) {
                                    //check if all messages have the same type
                                    int allMessageTypeSame = 1;
                                    int messageType = message.getMessageType();
                                    for (Message messageTesting : messages) {
                                        if (messageTesting.getMessageType() != messageType) {
                                            allMessageTypeSame = 0;
                                            break;
                                        }
                                    }
                                    //get computed message
                                    String messageComputed = "";
                                    // If every message is information, only the first one is kept
                                    // and shown.
                                    if (messageType == InfoMessageType && allMessageTypeSame == 1) {
                                        messages = new ArrayList<>();
                                        messages.add(message);
                                    } else if (messageType == RestrictedMessageType && allMessageTypeSame == 1) {
                                        // Message positions are treated as request numbers,
                                        // counted from 1.
                                        for (int i = 0; i < messages.size(); i++) {
                                            message = messages.get(i);
                                            if (message.getMessageType() != RestrictedMessageType) {
                                                continue;
                                            }
                                            String numbering = "";
                                            if (messages.size() > 1) {
                                                numbering = "Request " + (i + 1) + " : ";
                                            }
                                            messageComputed = messageComputed + numbering + message.getMessage();
                                            //add multiple messages with index
                                            if (i < messages.size() - 1) {
                                                messageComputed = messageComputed + "\n\n";
                                            }
                                        }
                                        if (messages != null
                                                && messages.size() > 0) {
                                            message = messages.get(0);
                                            ArrayList<String> messages = new ArrayList<String>();
                                            messages.add(messageComputed);
                                            message.setMessages(messages);
                                            message.setMessage(messageComputed);
                                            TeeTimePOpsImplV2.this.messages.clear();
                                            TeeTimePOpsImplV2.this.messages.add(message);
                                        }
                                    } else if (allMessageTypeSame == 0) {
                                        int messageTypeInfo = 4;
                                        int messageTypeRestricted = 2;
                                        messageTypeInfoFound = false;
                                        messageTypeRestrictedFound = false;
                                        for (Message messageTesting : messages) {
                                            if (messageTesting.getMessageType() == messageTypeInfo) {
                                                messageTypeInfoFound = true;
                                            } else if (messageTesting.getMessageType() == messageTypeRestricted) {
                                                messageTypeRestrictedFound = true;
                                            }
                                            if (messageTypeInfoFound && messageTypeRestrictedFound) {
                                                break;
                                            }
                                        }
                                        if (messageTypeInfoFound && messageTypeRestrictedFound) {
                                            //collect indices of the messages that are not restricted
                                            ArrayList<Integer> toBeRemovedArray = new ArrayList<>();
                                            int index = 0;
                                            for (Message messageTesting : messages) {
                                                if (messageTesting.getMessageType() != messageTypeRestricted) {
                                                    toBeRemovedArray.add(index);
                                                }
                                                index++;
                                            }
                                            //mapping of viewables to identifier
                                            Iterator iterator1 = reservationViewables.iterator();
                                            HashMap<Integer, MultiReservationViewable> reservationViewableHashMap = new HashMap<>();
                                            while (iterator1.hasNext()) {
                                                MultiReservationViewable reservationViewable = (MultiReservationViewable) iterator1.next();
                                                for (Integer identifier : toBeRemovedArray) {
                                                    if (reservationViewable.getReservationIndex() == identifier) {
                                                        reservationViewableHashMap.put(reservationViewable.getReservationIndex(), reservationViewable);
                                                    }
                                                }
                                            }
                                            //delete reservations marked for removal
                                            for (Map.Entry<Integer, MultiReservationViewable> entry : reservationViewableHashMap.entrySet()) {
                                                // Deletion happens after the map is complete, so
                                                // deleteReservation never runs while
                                                // reservationViewables is being iterated.
                                                TeeTimePOpsImplV2.this.deleteReservation(entry.getValue());
                                            }
                                            // Joins the restricted texts with request numbers, as
                                            // in the all-restricted case.
                                            String numbering = "";
                                            for (int i = 0; i < messages.size(); i++) {
                                                message = messages.get(i);
                                                if (message.getMessageType() != RestrictedMessageType) {
                                                    continue;
                                                }

                                                if (messages.size() > 1) {
                                                    numbering = "Request " + (i + 1) + " : ";
                                                }
                                                messageComputed = messageComputed + numbering + message.getMessage();
                                                if (i < messages.size() - 1) {
                                                    messageComputed = messageComputed + "\n\n";
                                                }
                                            }

                                            // Always true at this point. The note tells the user
                                            // the remaining requests went through.
                                            if (messageTypeInfoFound) {
                                                messageComputed = messageComputed + "\n\n Other Request(s) made successfully";
                                            }
                                            // The merged text replaces the whole list with a
                                            // single message. messages and message both hold it.
                                            if (messages != null
                                                    && messages.size() > 0) {
                                                message = messages.get(0);
                                                ArrayList<String> messages = new ArrayList<String>();
                                                messages.add(messageComputed);
                                                message.setMessages(messages);
                                                message.setMessage(messageComputed);
                                                TeeTimePOpsImplV2.this.messages.clear();
                                                TeeTimePOpsImplV2.this.messages.add(message);
                                            }
                                        }
                                    }
                                }

                                // Dialogs are shown from the last message to the first. After the
                                // merging above, the list usually holds a single entry.
                                for (int i = messages.size() - 1; i >= 0; i--) {
                                    String numbering = "";
                                    if (messages.size() > 1) {
                                        numbering = "Request " + (i + 1) + " : ";
                                    }
                                    // Information: on dismiss, navigation is decided by
                                    // handleRequestNavigationBack for that message.
                                    if (messages.get(i).getMessageType() == 4) {
                                        //information Dialog
                                        final Message currentMessage = messages.get(i);
                                        vOps.showInformationDialogWithSingleButton(numbering
                                                + messages.get(i).getMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                handleRequestNavigationBack(currentMessage);
                                            }
                                        });
                                    } else if (messages.get(i).getMessageType() == 1) {
                                        //information dialog with callback to submit further:
                                        vOps.hideInformationDialog();
                                        String messageToDisplay = messages.get(i).getMessage();
                                        StringBuilder s = new StringBuilder();
                                        for (String string : messages.get(i).getMessages()) {
                                            s.append(string);
                                            s.append("\n");
                                        }
                                        messageToDisplay = s.toString();
                                        vOps.showInfoDialogWithCallBack("", messageToDisplay, "Yes", "No", new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                // "Yes" resubmits the same requests with
                                                // ignoreWarning set. "No" does nothing and leaves
                                                // the form as it is.
                                                ignoreWarning = true;
                                                onRequestLottery();
                                            }
                                        }, new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                            }
                                        }, null);

                                    } else if (messages.get(i).getMessageType() == 2) {
                                        final Message currentMessage = messages.get(i);
                                        // Copied into finals so the click handler sees whether a
                                        // mix of information and restricted messages was merged.
                                        final boolean hasInfoPopup = messageTypeInfoFound;
                                        final boolean hasRestrictPopup = messageTypeRestrictedFound;
                                        vOps.showInformationDialogWithSingleButton(numbering + currentMessage.getMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                // On dismiss, the list is checked again. If it is
                                                // all restricted and came from a merged mix, the
                                                // user is taken back, because the other requests
                                                // succeeded. If it is all restricted otherwise, the
                                                // user stays to adjust. Any other case goes through
                                                // handleRequestNavigationBack.
                                                if (messages != null
                                                        && messages.size() > 0) {
                                                    Message message = messages.get(0);
                                                    if (message != null) {
                                                        //check if all messages have the same type
                                                        int allMessageTypeSame = 1;
                                                        int messageType = message.getMessageType();
                                                        for (Message message1 : messages) {
                                                            if (message1.getMessageType() != messageType) {
                                                                allMessageTypeSame = 0;
                                                                break;
                                                            }
                                                        }
                                                        if (messageType == RestrictedMessageType && allMessageTypeSame == 1) {
                                                            if (hasInfoPopup && hasRestrictPopup) {
                                                                vOps.navigateBack();
                                                            }
                                                        } else {
                                                            handleRequestNavigationBack(currentMessage);
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    } else if (messages.get(i).getMessageType() == 3) {
                                        final Message currentMessage = messages.get(i);
                                        // Types 3 and unknown show the response-level message, not
                                        // the individual message text.
                                        vOps.showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                handleRequestNavigationBack(currentMessage);
                                            }
                                        });
                                    } else {
                                        final Message currentMessage = messages.get(i);
                                        vOps.showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                handleRequestNavigationBack(currentMessage);
                                            }
                                        });
                                    }

                                }

                            } else {
                                // An invalid response shows its message and always navigates back
                                // on dismiss.
                                vOps.showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        vOps.navigateBack();
                                    }
                                });
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Errors are logged, not rethrown. If the failure comes after
            // showLoadersForLotteryReservations() but before the request is sent, the loaders stay
            // visible.
            Utilities.log(e);
        }
    }

    /**
     * Hides every visible, non-TBD player whose display name equals the given value, ignoring
     * case; already hidden players are left unchanged.
     */
    private void removeUnSelectedPlayers(String resourceId) {
        try {
            for (PlayerTeeTime player : playersToSend) {
                if (player.isHidden())
                    continue;
                if (player.getDisplayName().equalsIgnoreCase(resourceId) && !player.isToBeDecided())
                    player.setHidden(true);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Copies into the existing list rather than replacing it, so other holders of this.buddies see
     * the change.
     */
    private void saveBuddies(ArrayList<Member> buddies) {
        if (!buddies.isEmpty()) {
            this.buddies.clear();
            this.buddies.addAll(buddies);
        } else {
            this.buddies.clear();
        }
    }

    /**
     * Resolution order: when the member names a default resource, a loaded resource whose ID
     * matches getResourceID(member) is used; otherwise the stored defaultResource is used. When
     * the member names none, the course default is used only if both it and the resource list
     * exist.
     */
    private void setDefaultResourceForPlayer(PlayerTeeTime player, Member member) {

        try {
            ResourceTeeTime defaultRes = null;
            if (member.getDefaultTeeTimeResource() != null && !member.getDefaultTeeTimeResource().isEmpty()) {
                if (getResources() == null) {
                    defaultRes = defaultResource;
                } else {
                    if (member.getDefaultTeeTimeResource() != null) {
                        int id = getResourceID(member);
                        for (ResourceTeeTime res : getResources()) {
                            if (res.getResourceName() != null) {
                                if (id == res.getResourceID()) {
                                    player.setResource(res);
                                    return;
                                }
                            }
                        }
                    }
                    defaultRes = defaultResource;
                }
            } else {
                // With no resource list or no course default, the member default is tried, and the
                // player may end up with a null resource.
                if (getCourse().getDefaultResource() == null || getResources() == null) {
                    if (member.getDefaultTeeTimeResource() != null) {
                        defaultRes = getMemberDefaultResource();
                    }
                } else {
                    defaultRes = getCourseDefaultResource();
                }
            }
            player.setResource(defaultRes);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    /**
     * Decides whether a player row can be removed. A non-editable reservation blocks it unless the
     * viewer is an invited buddy, and the last remaining player can never be removed.
     */
    private boolean showCross(MultiReservationViewable viewable, PlayerTeeTime playerTeeTime) {
        if (getReservation() != null) {
            if (!getReservation().isEditable() && !getReservation().isViewerIsInvitedBuddy())
                return false;
        }
        if (checkIfLastPlayer(viewable)) {
            return false;
        }

        // For a saved reservation the viewer neither owns nor belongs to, named players who are
        // editable or are the viewer stay fixed.
        if (viewable.getReservationTeeTime().getReservationId() != 0 && (!viewable.getReservationTeeTime().isReservationOwner()) && (!viewable.getReservationTeeTime().isViewerReservation())) {
            if (!playerTeeTime.isToBeDecided() && (viewable.getPlayerTeeTime().isEditable() || playerTeeTime.getReferenceId() == getMemberId())) {
                return false;
            }
            if (!viewable.getReservationTeeTime().isEditable()) {
                return false;
            }
        } else {
            // When reservations must have an owner, the viewer's own named row cannot be removed.
            if (teeTimeProperties != null && !teeTimeProperties.isAllowReservationWithoutOwner()) {
                if ((!playerTeeTime.isToBeDecided())) {
                    if (playerTeeTime.getReferenceId() == getMemberId()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private void showHidePlayerResources(ArrayList<PlayerTeeTime> playerTeeTimes) {
        try {
            // Rows keep their resource column visible without loaded resources only if some player
            // already holds a resource.
            boolean hasPreviousResource = false;
            for (PlayerTeeTime playerTeeTime : playerTeeTimes) {
                if (playerTeeTime != null) {
                    if (playerTeeTime.getResource() != null) {
                        hasPreviousResource = true;
                        break;
                    }
                }
            }

            for (PlayerTeeTime playerTeeTime : playerTeeTimes) {
                if (teeTimeProperties.isShowPlayersResource()) {
                    if (getResources() == null || getResources().isEmpty()) {
                        if (!hasPreviousResource) {
                            playerTeeTime.setShowResource(false);
                        } else {
                            playerTeeTime.setShowResource(true);
                        }
                    } else {
                        playerTeeTime.setShowResource(true);
                    }
                }
                getPrivateResource(playerTeeTime, course, 0, new OnReceivedCallBack() {
                    @Override
                    public void onReceived(Object result, int flag) {
                        ResourceTeeTime resource = (ResourceTeeTime) result;
                        // The fetched private resource replaces the player's resource only when a
                        // new booking has none, or when the current one has ID 0; the first
                        // resource for each reference id is kept in the cache.
                        if ((!editReservation && playerTeeTime.getResource() == null) || (playerTeeTime.getResource() != null && playerTeeTime.getResource().getResourceID() == 0)) {
                            playerTeeTime.setResource(resource);
                        }
                        if (!playerCustomResources.containsKey(playerTeeTime.getReferenceId())) {
                            playerCustomResources.put(playerTeeTime.getReferenceId(), resource);
                        }
                    }
                });
            }
            vOps.showWholeView();
            // The hold timer starts after the view is shown, using the configured hold time.
            int holdTime = getTeeTimeProperties().getHoldTime();
            startTimer(holdTime);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void showLastReservations() {
        try {
            if (reservationViewables != null && !reservationViewables.isEmpty()) {
                for (MultiReservationViewable reservationViewable : reservationViewables) {
                    if (reservationViewable.getType() == 1) {
                        reservationViewable.setShowLastReservations(true);
                    }

                }
                vOps.refreshGolfers();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Builds one cancel-info entry per reservation, but only the last entry is passed to the view,
     * with the any-match flags gathered from all entries.
     */
    private void updateLotteryData() {
        ArrayList<ConciergeReservation> lstMemberLotteryInfo = new ArrayList<>();

        for (int i = 0; i < reservationTeeTimes.size(); i++) {
            ConciergeReservation memberLotteryInfo = new ConciergeReservation(reservationTeeTimes.get(i).getReservationId());
            memberLotteryInfo.setShowCancelReasonPopup(reservationTeeTimes.get(i).isShowCancelReasonPopup());
            memberLotteryInfo.setCancelReasonMandatory(reservationTeeTimes.get(i).isCancelReasonMandatory());
            // Defaults to enabled; only non-owner entries replace it with whether any reservation
            // allows cancellation.
            memberLotteryInfo.setDeleteForEveryOneEnabled(true);
            if (reservationTeeTimes.get(i).isReservationOwner()) {
                // The inner loop tests the same reservation i each time, so it runs at most once.
                for (int j = 0; j < reservationTeeTimes.size(); j++) {
                    if (reservationTeeTimes.get(i).isAllowPartialCancelReservation()) {
                        memberLotteryInfo.setAllowPartialCancelReservation(teeTimeProperties.isAllowReservationWithoutOwner());
                        break;
                    }
                }
            } else {
                memberLotteryInfo.setDeleteForEveryOneEnabled(reservationTeeTimes.stream().anyMatch(SportsReservation::isAllowCancelReservation));
                memberLotteryInfo.setAllowPartialCancelReservation(reservationTeeTimes.get(i).isAllowPartialCancelReservation());
            }
            memberLotteryInfo.setDisplayMessage(reservationTeeTimes.get(i).getDisplayMessage() != null ? reservationTeeTimes.get(i).getDisplayMessage() : "");
            memberLotteryInfo.setActivityType(21);

            if (reservationTeeTimes.get(i) instanceof LotteryReservationTeeTimeExtended) {
                LotteryReservationTeeTimeExtended reservation = (LotteryReservationTeeTimeExtended) reservationTeeTimes.get(i);
                if (reservation != null) {
                    memberLotteryInfo.setLotteryId(reservation.getLotteryId());
                    memberLotteryInfo.setLotteryRequest(true);
                }
            }
            lstMemberLotteryInfo.add(memberLotteryInfo);
        }
        // Throws on an empty reservation list because index -1 is read.
        ConciergeReservation newInfo = lstMemberLotteryInfo.get(lstMemberLotteryInfo.size() - 1);

        newInfo.setDeleteForEveryOneEnabled(lstMemberLotteryInfo.stream().anyMatch(ConciergeReservation::isDeleteForEveryOneEnabled));
        newInfo.setAllowPartialCancelReservation(lstMemberLotteryInfo.stream().anyMatch(ConciergeReservation::isAllowPartialCancelReservation));

        // The cancel button appears only when at least one reservation passes
        // isLotteryCancelAllowed().
        if (reservationTeeTimes.stream().anyMatch(reservation -> isLotteryCancelAllowed(reservation))) {
            vOps.showCancelReservationButton(newInfo);
        }

    }

    private boolean validateReservation() {
        boolean validated = true;
        try {
            // Failures in the minimum-player check are logged and ignored, so a thrown exception
            // leaves validated as it was and the later steps still run.
            try {
                if (teeSlotProperties == null) {
                    validated = true;
                } else {
                    for (int i = 0; i < reservationTeeTimes.size(); i++) {

                        //validate minimum player check against selected tee slot
                        if (i < teeSlotProperties.size() && teeSlotProperties.get(i).getMinPlayers() > 0) {
                            ReservationTeeTimeExtended reservation = reservationTeeTimes.get(i);
                            if (reservation.getPlayers() == null || reservation.getPlayers().isEmpty()) {
                                continue;
                            }
                            int playerCount = 0;
                            for (PlayerTeeTime playerTeeTime : reservation.getPlayers()) {
                                if (playerTeeTime.isHidden() || !playerTeeTime.isReservationPart()) {
                                    continue;
                                }
                                // With setting 3, rows with an empty name do not count toward the
                                // minimum.
                                if (getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3 && playerTeeTime.getDisplayName().equalsIgnoreCase("")) {
                                    continue;
                                }
                                playerCount++;
                            }
                            if (playerCount < teeSlotProperties.get(i).getMinPlayers()) {
                                vOps.showMessage("Minimum " + teeSlotProperties.get(i).getMinPlayers() + " players are necessary to create the reservation");
                                validated = false;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Utilities.log(ex);
            }
            if (validated) {
                // Backups are taken before players are hidden, removed or have their names blanked
                // below.
                makeBackup(reservationTeeTimes);
                makePlayerBackUp(playerTeeTimes);

                if (getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3) {

                    // With setting 3, each non-empty reservation must contain at least one named,
                    // non-TBD, visible player.
                    if (checkForEmptyGuest()) {
                        // loop through reservations
                        for (ReservationTeeTimeExtended reservationTeeTimeExtended : reservationsToSend) {

                            // skip empty
                            if (reservationTeeTimeExtended.getPlayers() == null || reservationTeeTimeExtended.getPlayers().isEmpty())
                                continue;

                            // set to true once a selected player is found.
                            boolean hasSelectedPlayer = false;

                            // loop through players in each reservation
                            for (PlayerTeeTime player : reservationTeeTimeExtended.getPlayers()) {
                                // basic validations.
                                if (player == null || player.isHidden() || player.getDisplayName() == null)
                                    continue;

                                // it must be a filled row that is not TBD.
                                if (!player.getDisplayName().equalsIgnoreCase("") && !player.isToBeDecided()) {
                                    hasSelectedPlayer = true;
                                    break;
                                }
                            }

                            // if no selected player was found, show the message and return false.
                            if (!hasSelectedPlayer) {
                                vOps.showMessage("Please add at least one player for each reservation");
                                return false;
                            }
                        }
                    }
                }

                Date date = Utilities.getDateFromCustomFormat(getCourseViewTeeTime().getDate(), "MM/dd/yyyy");

                // Because && binds tighter than ||, setting 3 alone enters this block;
                // checkForEmptyGuest() is only consulted together with setting 2 and a TBD
                // restriction for the date.
                if ((getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3) ||
                        ((getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2) && tbdRestricted(teeTimeProperties, date)) &&
                                (checkForEmptyGuest())) {

                    // hide unselected players with an empty name
                    removeUnSelectedPlayers("");

                    for (ReservationTeeTimeExtended reservationTeeTimeExtended : reservationsToSend) {
                        // null/empty check
                        if (reservationTeeTimeExtended.getPlayers() == null || reservationTeeTimeExtended.getPlayers().isEmpty())
                            continue;
                        // mark each empty player as hidden.
                        for (PlayerTeeTime playerTeeTime : reservationTeeTimeExtended.getPlayers()) {
                            if (playerTeeTime == null || playerTeeTime.isHidden() || !playerTeeTime.getDisplayName().equalsIgnoreCase(""))
                                continue;
                            // TBD rows stay visible.
                            if (playerTeeTime.isToBeDecided())
                                continue;
                            playerTeeTime.setHidden(true);
                        }
                    }
                }


                // Remove hidden players and players that are not part of the reservation.
                if (reservationsToSend != null && !reservationsToSend.isEmpty()) {
                    for (ReservationTeeTimeExtended reservationTeeTimeExtended : reservationsToSend) {
                        if (reservationTeeTimeExtended.getPlayers() == null || reservationTeeTimeExtended.getPlayers().isEmpty())
                            continue;
                        // An iterator is used so rows can be removed while walking the list
                        // without a ConcurrentModificationException.
                        for (Iterator<PlayerTeeTime> iterator = reservationTeeTimeExtended.getPlayers().iterator(); iterator.hasNext(); ) {
                            PlayerTeeTime player = iterator.next();
                            if (player == null || (!player.isHidden() && player.isReservationPart()))
                                continue;
                            iterator.remove();
                        }
                    }
                    if (playersToSend != null && !playersToSend.isEmpty()) {
                        for (Iterator<PlayerTeeTime> iterator = playersToSend.iterator(); iterator.hasNext(); ) {
                            PlayerTeeTime player = iterator.next();
                            if (player == null || (!player.isHidden() && player.isReservationPart()))
                                continue;
                            iterator.remove();
                        }
                    }
                    if (editReservation && editingAllowed) {
                        // While editing an existing reservation (id > 0), removing every player
                        // turns the save into a whole-reservation cancel and stops this
                        // validation.
                        if (reservationsToSend != null && reservationsToSend.get(0) != null && reservationsToSend.get(0).getReservationId() > 0) {
                            if (playersToSend != null && playersToSend.isEmpty()) {
                                createCancelWholeReservation(reservationsToSend);
                                return false;
                            }
                        }
                    }
                    // Outside that edit case, an empty player list after hidden and
                    // non-reservation rows are removed is rejected.
                    if (playersToSend != null && playersToSend.size() == 0) {
                        vOps.showMessage("Please add a player");
                        return false;
                    }


                    // Under a TBD restriction, every reservation must still hold at least one
                    // player after the removals above.
                    if (tbdRestricted(teeTimeProperties, date) && reservationsToSend != null && reservationsToSend.size() > 0) {
                        for (ReservationTeeTimeExtended reservationTeeTimeExtended : reservationsToSend) {
                            if (Utilities.isObjectNullOrEmpty(reservationTeeTimeExtended.getPlayers())) {
                                vOps.showMessage("Please add at least one player for each reservation");
                                return false;
                            }

                        }
                    }

                    for (ReservationTeeTimeExtended reservationTeeTimeExtended : reservationsToSend) {
                        ArrayList<PlayerTeeTime> players = reservationTeeTimeExtended.getPlayers();
                        if (players == null) {
                            continue;
                        }
                        for (int i = 0; i < players.size(); i++) {

                            PlayerTeeTime player = players.get(i);

                            if (player == null) {
                                continue;
                            }

                            // The bill reservee is reset to the first row for every player, so
                            // each guest starts from players.get(0) and a previous guest's choice
                            // never carries over.
                            billReservee = players.get(0);
                            if (player.getReferenceType() == 3) {
                                if (getTeeTimeProperties().isLastBillToReservee()) {
                                    // The backward scan stops at j > 0, so index 0 is never
                                    // examined here; when no earlier non-guest row is found,
                                    // billReservee keeps the first row set above.
                                    for (int j = i - 1; j > 0; j--) {
                                        if (players.get(j) == null)
                                            continue;

                                        if (players.get(j).getReferenceType() == 3)
                                            continue;

                                        billReservee = players.get(j);
                                        break;
                                    }
                                }
                                if (billReservee == null) {
                                    billReservee = getDefaultBillReservee();
                                } else {
                                    // A reference id of 0 marks a row with no real member behind
                                    // it, so the bill goes to the default reservee instead.
                                    if (billReservee.getReferenceId() == 0) {
                                        billReservee = getDefaultBillReservee();
                                    }
                                }

                                // Reference type 3 rows have their names blanked after the bill
                                // reservee is attached, so only the reservee link identifies who
                                // pays.
                                player.setBillReservee(billReservee);
                                player.setDisplayName("");
                                player.setFirstName("");

                                player.setLastName("");
                            }
                        }
                    }


                    if (reservationsToSend != null) {
                        for (ReservationTeeTimeExtended reservation : reservationsToSend) {
                            if (reservation.getPlayers() == null || reservation.getPlayers().isEmpty())
                                continue;
                            // The copy keeps the same player objects, so indices i and j line up
                            // and the i == j skip excludes only the player being compared with
                            // itself.
                            ArrayList<PlayerTeeTime> clone = new ArrayList<>(reservation.getPlayers());
                            for (int i = 0; i < reservation.getPlayers().size(); i++) {
                                if (reservation.getPlayers().get(i).getReferenceId() != 0 && !reservation.getPlayers().get(i).isToBeDecided()) {
                                    for (int j = 0; j < clone.size(); j++) {
                                        if (i == j) {
                                            continue;
                                        }
                                        // Duplicates are reported only for real members: reference
                                        // id -1, TBD rows and the player's own guests may repeat,
                                        // and the first duplicate found ends validation.
                                        if (clone.get(j).getReferenceId() == reservation.getPlayers().get(i).getReferenceId()
                                                && clone.get(j).getReferenceId() != -1 && !clone.get(j).isToBeDecided() && !clone.get(j).isMyGuest()) {
                                            vOps.showMessage(clone.get(j).getDisplayName() + " is already selected in reservation");
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Resource checks collect every failing row before showing one message rather
                    // than stopping at the first.
                    if (getCourse().isResourceMandatory()) {
                        StringBuilder sb = new StringBuilder();
                        ArrayList<String> error = new ArrayList<>();

                        // TBD setting
                        int tbdSetting = teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline();

                        boolean isTBDAllowed = tbdRestricted(teeTimeProperties, date);

                        for (int i = 0; i < playersToSend.size(); i++) {
                            // validation for non-empty players.
                            if (playersToSend.get(i).getDisplayName() != null && !playersToSend.get(i).getDisplayName().isEmpty()) {
                                if (playersToSend.get(i).getResource() == null) {
                                    if (playersToSend.get(i).getResource() == null) {
                                        error.add("Player " + (i + 1) + ", ");
                                        validated = false;
                                    }
                                }
                                continue;
                            }

                            // validation for empty players.
                            if ((tbdSetting == 1) || (tbdSetting == 2 && !isTBDAllowed)) {
                                if (playersToSend.get(i).getResource() == null) {
                                    error.add("Player " + (i + 1) + ", ");
                                    validated = false;
                                }
                            }
                        }
                        if (!validated) {
                            String resourceLabel = getTeeTimeProperties().getResourceLabel();
                            // With several missing rows the label is made plural and the last two
                            // entries are joined with "&": two errors "Player 1, " and "Player 3,
                            // " become "Player 1 & Player 3,", and the trailing comma is then cut
                            // off.
                            if (error.size() > 1) {
                                resourceLabel = resourceLabel + "s";
                                error.set(error.size() - 2, error.get(error.size() - 2).replace(",", ""));
                                error.set(error.size() - 1, "& " + error.get(error.size() - 1));
                            }
                            for (String str : error) {
                                sb.append(str);
                            }
                            String label = sb.toString().trim();
                            // Every entry ends in a comma, so after trim() the last character is
                            // always that comma; error is never empty here because validated only
                            // turns false when an entry is added.
                            label = label.substring(0, label.length() - 1);
                            vOps.showMessage("Please select " + resourceLabel + " for " + label);
                        }
                    }
                    if (buddies != null && !buddies.isEmpty()) {
                        // Buddies without a member id leave a null slot, so the array length
                        // always equals the buddy count and positions follow the buddies list.
                        String[] ids = new String[buddies.size()];
                        int i = 0;
                        for (Member m : buddies) {
                            if (m.getMemberId() != null) {
                                ids[i] = Integer.toString(m.getMemberId());
                            }
                            i++;
                        }
                        for (ReservationTeeTimeExtended reservation : reservationsToSend) {
                            reservation.setMemberBuddyIds(ids);
                        }
                    }
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
            return false;
        }
        return validated;
    }

    @Override
    public void addPlayerTeeTime(MultiReservationViewable multiReservationViewable) {
        try{
            if (membersloaded){
                // The viewable's player must be one of the tracked playerTeeTimes; otherwise
                // nothing happens. The index found here is also passed to MemberSearchHolder.
                int itemSelected = playerTeeTimes.indexOf(multiReservationViewable.getPlayerTeeTime());
                if (itemSelected!=-1){
                    selectedPlayerTeeTime = multiReservationViewable.getPlayerTeeTime();
                    if (editReservation){
                        if (editingAllowed){
                            // In edit mode, a row that is not TBD and has a positive reference id
                            // stops here when the viewer is an invited buddy, before any selection
                            // state changes.
                            if (multiReservationViewable.getReservationTeeTime()!=null && !selectedPlayerTeeTime.isToBeDecided()) {
                                //In-Edit mode player who is Buddy/Guest of view is not Editable.
                                if (multiReservationViewable.getReservationTeeTime().isViewerIsInvitedBuddy() && selectedPlayerTeeTime.getReferenceId()>0){
                                    return;
                                }
                            }
                        }
                    }
                    if (selectedPlayerTeeTime.isEditable()) {
                        selectedPlayerTeeTime.setSelected(true);
                    }
                    // Only the chosen player stays selected, so at most one row is marked at a
                    // time. A non-editable player is not marked here, but it is still marked at
                    // the later setSelected call on the same object.
                    for (PlayerTeeTime playerTeeTime : playerTeeTimes) {
                        if (!playerTeeTime.equals(selectedPlayerTeeTime))
                            playerTeeTime.setSelected(false);
                    }

                    if (selectedPlayerTeeTime.getDisplayName() != null) {
                        // The search type falls back to member and is then narrowed. Guest takes
                        // priority over buddy. Buddy applies only when the reference id matches a
                        // member id in buddiesSearched; with no match, it stays member.
                        vOps.setMemberSearchType(MENU_TYPE_MEMBER);
                        if (selectedPlayerTeeTime.isMyGuest()) {
                            vOps.setMemberSearchType(MENU_TYPE_GUEST);
                        } else {
                            if (!Utilities.isObjectNullOrEmpty(buddiesSearched)) {
                                for (MemberBuddy buddy : buddiesSearched) {
                                    if (buddy.getMemberId() == selectedPlayerTeeTime.getReferenceId()) {
                                        vOps.setMemberSearchType(MENU_TYPE_BUDDY);
                                        break;
                                    }
                                }
                            } else {
                                vOps.setMemberSearchType(MENU_TYPE_MEMBER);
                            }
                        }
                    } else {
                        vOps.setMemberSearchType(MENU_TYPE_MEMBER);
                    }

                    vOps.refreshGolfers();
                    vOps.showMemberSearch();

                    // The row position is the parent index plus the player's index within its
                    // reservation plus one, so the parent's header row is skipped. For example,
                    // with parent index 4 and the player third in its list (index 2), the position
                    // is 7. This assumes the viewable has a reservation; if it does not, the
                    // exception is caught and logged, after the member search has already been
                    // shown.
                    int selectedPlayerPosition = multiReservationViewable.getParentIndex() + (multiReservationViewable.getReservationTeeTime().getPlayers().indexOf(multiReservationViewable.getPlayerTeeTime()) + 1);
                    multiReservationViewable.getPlayerTeeTime().setSelected(true);
                    vOps.refreshGolfersAt(selectedPlayerPosition);
                    vOps.scrollToPlayerPosition(selectedPlayerPosition);

                    MemberSearchHolder memberSearchHolder = new MemberSearchHolder(selectedPlayerTeeTime, playerTeeTimes,itemSelected,selectedPlayerPosition,null);
                    vOps.addPlayer(memberSearchHolder);
                    // External-member editing opens for either of two cases. The first is a named,
                    // non-TBD player who is in memberGuests or has reference type 2. The second is
                    // the viewer's own guest with reference id 0.
                    if (multiReservationViewable.getPlayerTeeTime() != null && ((multiReservationViewable.getPlayerTeeTime().getDisplayName() != null && !multiReservationViewable.getPlayerTeeTime().getDisplayName().isEmpty() && !multiReservationViewable.getPlayerTeeTime().isToBeDecided() && verifyGuest(multiReservationViewable.getPlayerTeeTime(), memberGuests) || multiReservationViewable.getPlayerTeeTime().getReferenceType() == 2)
                            ||  (multiReservationViewable.getPlayerTeeTime().isMyGuest()  && multiReservationViewable.getPlayerTeeTime().getReferenceId() == 0))) {
                        vOps.editExternalMember(multiReservationViewable.getPlayerTeeTime().getMemberBuddy());
                    }
                }
            }
        }catch (Exception ex){
            Utilities.log(ex);
        }

    }

    private boolean verifyGuest(PlayerTeeTime playerTeeTime, ArrayList<MemberBuddy> memberGuests) {
        try {
            // A reference id of zero or less never counts as a guest. A null or empty guest list
            // returns false.
            if (playerTeeTime != null && playerTeeTime.getReferenceId() > 0 && memberGuests != null && !memberGuests.isEmpty()) {
                for (MemberBuddy memberBuddy : memberGuests
                        ) {
                    if (playerTeeTime.getReferenceId() == memberBuddy.getMemberId())
                        return true;
                }
            }
        }catch (Exception ex){
            Utilities.log(ex);
        }
        return false;
    }

    @Override
    public void addNewPlayersInReservation(ArrayList<ReservationTeeTimeExtended> reservationTeeTimes) {

    }





    @Override
    public void applyTeeTimeProperties(TeeTimeProperties teeTimeProperties) {
        try {
            addOrEditPlayers();
            // The golfer count is shown only when there is more than one reservation and the
            // property is positive. A null reservationTeeTimes hides it.
            if (teeTimeProperties.getShowNumberOfGolfers() > 0 && reservationTeeTimes != null && reservationTeeTimes.size() > 1) {
                vOps.showNoOfGolfers();
            } else {
                vOps.hideNoOfGolfers();
            }
            if (teeTimeProperties.isHidePreferredTimesForLotteryRequest()) {
                vOps.hideLottery();
            }

            // Buddies are fetched only when both property values match. The arguments are passed
            // through unchanged.
            if (teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2 && teeTimeProperties.getAllowedInviteBuddies() == 1) {
                getBuddies(21, memberId, 0);
            }
            // Edit and cancel are checked separately. View-only mode applies only when both are
            // denied.
            boolean allowEdit = checkAllowEdit();
            boolean allowCancel = checkAllowCancel();
            if (allowEdit) {
                vOps.showReservationButton();
            } else {
                vOps.hideReserveButton();
            }
            if (allowCancel) {
                vOps.showCancellationButton();
            }
            //Neither edit nor cancel allowed: view only.
            if (!allowEdit && !allowCancel) {
                applyViewOnlyMode();
            }
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }



    @Override
    public void cancelSingleLotteryReservation(MultiReservationViewable lotteryViewable) {
        try {
            // The viewable is kept so that the cancellation result can later refer to the row it
            // came from.
            this.lotteryCancelationViewable=lotteryViewable;
            // A reservation id of zero or less means nothing has been stored yet. No dialog is
            // shown, and the lottery row is handled directly as cancelled.
            if (lotteryViewable.getReservationTeeTime().getReservationId()>0){
                ReservationTeeTimeExtended reservationTeeTimeExtended=lotteryViewable.getReservationTeeTime();
                ConciergeReservation conciergeReservation=new ConciergeReservation(reservationTeeTimeExtended.getReservationId());
                conciergeReservation.setShowCancelReasonPopup(reservationTeeTimeExtended.isShowCancelReasonPopup());
                conciergeReservation.setCancelReasonMandatory(reservationTeeTimeExtended.isCancelReasonMandatory());
                conciergeReservation.setAllowPartialCancelReservation(reservationTeeTimeExtended.isAllowPartialCancelReservation());
                conciergeReservation.setDisplayMessage(reservationTeeTimeExtended.getDisplayMessage()!=null?reservationTeeTimeExtended.getDisplayMessage():"");
                conciergeReservation.setActivityType(21);

                // The lottery flag set in this branch is always overwritten below by the tee slot
                // type check. The result therefore depends only on whether teeSlot has type 7.
                if (lotteryViewable.getReservationTeeTime() != null)
                {
                    conciergeReservation.setReservationId(lotteryViewable.getReservationTeeTime().getReservationId());
                    conciergeReservation.setLotteryRequest(false);
                }else {
                    if (lotteryViewable.getLotteryReservationTeeTimeExtended()!=null){
                        conciergeReservation.setLotteryId(lotteryViewable.getLotteryReservationTeeTimeExtended().getLotteryId());
                        conciergeReservation.setLotteryRequest(true);
                    }

                }

                boolean isLotteryRequest = teeSlot.getTeeSlotType() == 7;
                conciergeReservation.setLotteryRequest(isLotteryRequest);
                conciergeReservation.setSingleLotteryReservation(true);
                // Displays the confirmation dialog to the user asking if they want to cancel the reservation.
                vOps.handleCancellationDialog(conciergeReservation);
            }else {
                lotteryReservationCancelled();
            }
        }catch (Exception ex){
            Utilities.log(ex);

        }
    }



    @Override
    public void checkForTdbPlayer(TeeTimeProperties teeTimeProps, Date date, PlayerTeeTime playerTeeTime, MultiReservationViewable multiReservationViewable) {
        // TBD marking is skipped when properties are null or the date is restricted. A branch that
        // matches no mode returns without refreshing.
        if (teeTimeProps!=null && !tbdRestricted(teeTimeProps, date)) {
            if ((teeTimeProps.getMakeEmptyRowsTBDorAdditionalGuestOnline()==1 && !teeTimeProps.isMemberOrGuestMandatoryForReservation()) || teeTimeProps.isMemberOrGuestMandatoryForReservation())
            {
                // The viewer's own row, identified by a reference id equal to memberId, never gets
                // a TBD marker in any mode.
                if (playerTeeTime.getReferenceId() != getMemberId()) {
                    playerTeeTime.setShowTbd(true);
                }
            }
            else if (teeTimeProps.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2 && !teeTimeProps.isMemberOrGuestMandatoryForReservation()) {

                    if (playerTeeTime.getReferenceId() != getMemberId()) {
                        playerTeeTime.setShowTbd(true);
                        // In mode 2, the row becomes a fixed TBD: it is marked as to be decided
                        // and made non-clickable.
                        playerTeeTime.setToBeDecided(true);
                        multiReservationViewable.setTbdClickable(false);
                    }
            } else if (teeTimeProps.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3) {
                // In mode 3, the first player of a reservation is never marked, and rows are shown
                // as TBD without being flagged as to be decided.
                if (playerTeeTime.getReferenceId() != getMemberId() && multiReservationViewable.getReservationTeeTime().getPlayers().indexOf(playerTeeTime)!=0) {
                    playerTeeTime.setShowTbd(true);
                    playerTeeTime.setToBeDecided(false);
                }
            } else {
                return;
            }
            vOps.refreshGolfers();

        }
    }



    @Override
    public void checkForTdbPlayers(TeeTimeProperties props, Date date) {
        if (props!=null){
            // The date is stored before the restriction check, so it updates even when no marking
            // takes place.
            this.selectedDate=date;

            if(!tbdRestricted(props, date)){
                // Lottery bookings skip mode 1 unless a member or guest is mandatory. Because the
                // mandatory flag is checked first, it overrides the mode value.
                if ((props.getMakeEmptyRowsTBDorAdditionalGuestOnline()==1 && !props.isMemberOrGuestMandatoryForReservation() && !lottery) || (props.isMemberOrGuestMandatoryForReservation()) ) {
                    if (reservationViewables ==null) return;
                    for (MultiReservationViewable reservationViewable : reservationViewables) {
                        if (reservationViewable.getType() == 2  && reservationViewable.getPlayerTeeTime().getReferenceId()!=getMemberId()) {
                            reservationViewable.getPlayerTeeTime().setShowTbd(true);
                        }
                    }
                } else if(props.getMakeEmptyRowsTBDorAdditionalGuestOnline()==2 && !props.isMemberOrGuestMandatoryForReservation()) {
                    if (reservationViewables ==null) return;
                    for (MultiReservationViewable reservationViewable : reservationViewables) {
                        // In mode 2, rows that are already TBD are relabelled even if they belong
                        // to the viewer. The display name is forced to "TBD".
                        if (reservationViewable.getType() == 2  && (reservationViewable.getPlayerTeeTime().getReferenceId()!=getMemberId()  || reservationViewable.getPlayerTeeTime().isToBeDecided())) {
                            reservationViewable.getPlayerTeeTime().setDisplayName("TBD");
                            reservationViewable.getPlayerTeeTime().setShowTbd(true);
                            reservationViewable.getPlayerTeeTime().setToBeDecided(true);
                            reservationViewable.setTbdClickable(false);
                        }
                    }
                }else if (props.getMakeEmptyRowsTBDorAdditionalGuestOnline()==3){
                    if (reservationViewables ==null) return;
                    for (MultiReservationViewable reservationViewable : reservationViewables) {
                        // The first player in each reservation is exempt, matching the single-row
                        // rule above.
                        if (reservationViewable.getType() == 2  && reservationViewable.getPlayerTeeTime().getReferenceId()!=getMemberId() && reservationViewable.getReservationTeeTime().getPlayers().indexOf(reservationViewable.getPlayerTeeTime())!=0) {
                            reservationViewable.getPlayerTeeTime().setShowTbd(true);
                            reservationViewable.getPlayerTeeTime().setToBeDecided(false);
                        }
                    }
                }else {
                    return;
                }
                vOps.refreshGolfers();
            }

        }
    }

    @Override
    public void checkForTdbPlayersForEdit(TeeTimeProperties props, Date date) {
        if (props!=null){
            this.selectedDate=date;

            if(!tbdRestricted(props, date)){
                if ((props.getMakeEmptyRowsTBDorAdditionalGuestOnline()==1 && !props.isMemberOrGuestMandatoryForReservation()) || (props.isMemberOrGuestMandatoryForReservation()) ) {
                    if (reservationViewables ==null) return;
                    for (MultiReservationViewable reservationViewable : reservationViewables) {
                        if (reservationViewable.getType() == 2) {
                            // A row is left locked, with no TBD and not deletable, only when all
                            // of these hold: it carries the viewer's display name, it is the
                            // reservation owner's player, and it is that reservation's only
                            // player. Every other row goes through the ownership checks below.
                            if (reservationViewable.getPlayerTeeTime() == null || reservationViewable.getPlayerTeeTime().getDisplayName() == null
                                    || !reservationViewable.getPlayerTeeTime().getDisplayName().equalsIgnoreCase(getMember().getDisplayName())
                                    || reservationViewable.getReservationTeeTime() == null ||  (reservationViewable.getReservationTeeTime().getMemberId()!=reservationViewable.getPlayerTeeTime().getReferenceId() || reservationViewable.getReservationTeeTime().getPlayers().size()!=1)) {

                                // For a stored reservation the viewer does not own, TBD shows
                                // unless the current viewable belongs to the viewer. In that case
                                // only the viewer's own non-TBD row is locked.
                                if (reservationViewable.getReservationTeeTime().getReservationId()!=0 && !reservationViewable.getReservationTeeTime().isReservationOwner() ){
                                    if ( multiReservationViewable == null || !multiReservationViewable.getReservationTeeTime().isViewerReservation()){
                                        reservationViewable.getPlayerTeeTime().setShowTbd(true);
                                    }else {
                                        if (reservationViewable.getPlayerTeeTime().getReferenceId() == getMemberId() && !reservationViewable.getPlayerTeeTime().isToBeDecided()) {
                                            reservationViewable.getPlayerTeeTime().setShowTbd(false);
                                            reservationViewable.getPlayerTeeTime().setDeletable(false);
                                        }
                                    }
                                }else {
                                    if (reservationViewable.getPlayerTeeTime().getReferenceId() == getMemberId() && !reservationViewable.getPlayerTeeTime().isToBeDecided()) {
                                        reservationViewable.getPlayerTeeTime().setShowTbd(false);
                                        reservationViewable.getPlayerTeeTime().setDeletable(false);
                                    }
                                }
                            } else {
                                reservationViewable.getPlayerTeeTime().setShowTbd(false);
                                reservationViewable.getPlayerTeeTime().setDeletable(false);
                            }
                        }
                    }
                } else if(props.getMakeEmptyRowsTBDorAdditionalGuestOnline()==2 && !props.isMemberOrGuestMandatoryForReservation()) {
                    if (reservationViewables ==null) return;
                    for (MultiReservationViewable reservationViewable : reservationViewables) {
                        if (reservationViewable.getType() == 2 ) {

                            // For stored reservations owned by someone else, clickability follows
                            // the reference id. A positive id stays clickable. Id 0 becomes a
                            // fixed TBD. All other cases are not clickable.
                            if (reservationViewable.getReservationTeeTime().getReservationId()!=0 && !reservationViewable.getReservationTeeTime().isReservationOwner() && !multiReservationViewable.getReservationTeeTime().isViewerReservation()) {
                                if (reservationViewable.getPlayerTeeTime() != null && reservationViewable.getPlayerTeeTime().getReferenceId() > 0 && !reservationViewable.getPlayerTeeTime().isToBeDecided()) {
                                    reservationViewable.setTbdClickable(true);
                                } else if (reservationViewable.getPlayerTeeTime() != null && reservationViewable.getPlayerTeeTime().getReferenceId() == 0 && !reservationViewable.getPlayerTeeTime().isToBeDecided()) {
                                    reservationViewable.setTbdClickable(false);
                                    reservationViewable.getPlayerTeeTime().setToBeDecided(true);
                                } else {
                                    reservationViewable.setTbdClickable(false);
                                }
                            } else if (reservationViewable.getPlayerTeeTime().getReferenceId() == getMemberId() && !reservationViewable.getPlayerTeeTime().isToBeDecided()) {
                                reservationViewable.setTbdClickable(false);
                            }

                            // The && and || here group without extra parentheses. The second part
                            // alone hides TBD for a non-TBD owner row, whatever the display name.
                            if (reservationViewable.getPlayerTeeTime() != null && reservationViewable.getPlayerTeeTime().getDisplayName() != null
                                    && reservationViewable.getPlayerTeeTime().getDisplayName().equalsIgnoreCase(getMember().getDisplayName()) &&
                                    reservationViewable.getReservationTeeTime() != null && (reservationViewable.getReservationTeeTime().getMemberId()==reservationViewable.getPlayerTeeTime().getReferenceId())
                                    || (reservationViewable.getReservationTeeTime() != null && reservationViewable.getReservationTeeTime().getMemberId()==reservationViewable.getPlayerTeeTime().getReferenceId()) && !reservationViewable.getPlayerTeeTime().isToBeDecided()  ){
                                reservationViewable.getPlayerTeeTime().setShowTbd(false);
                            }
                            else if (reservationViewable.getReservationTeeTime()!=null && (reservationViewable.getReservationTeeTime().getReservationId()==0 || reservationViewable.getReservationTeeTime().isReservationOwner() || multiReservationViewable.getReservationTeeTime().isViewerReservation())){
                                //Owner's view: the viewer's own row shows no TBD
                                if (reservationViewable.getPlayerTeeTime().getReferenceId()==getMemberId()  && !reservationViewable.getPlayerTeeTime().isToBeDecided()){
                                    reservationViewable.getPlayerTeeTime().setShowTbd(false);
                                    reservationViewable.setTbdClickable(false);

                                }
                            }
                            else if (reservationViewable.getReservationTeeTime()!=null && reservationViewable.getReservationTeeTime().getMemberId()!=getMemberId() ) {
                                reservationViewable.getPlayerTeeTime().setShowTbd(true);
                            }else {
                                reservationViewable.getPlayerTeeTime().setShowTbd(true);
                                if (reservationViewable.getPlayerTeeTime().getReferenceId() == 0) {
                                    reservationViewable.setTbdClickable(false);
                                    reservationViewable.getPlayerTeeTime().setToBeDecided(true);
                                }

                            }
                        }
                    }
                }else if (props.getMakeEmptyRowsTBDorAdditionalGuestOnline()==3){
                    if (reservationViewables ==null) return;

                    // The count includes only rows that pass the type check. Only the very first
                    // such row across all reservations is cleared; every later row is shown as TBD
                    // or not based on its TBD flag or a zero reference id.
                    int count=0;
                    for (MultiReservationViewable reservationViewable : reservationViewables) {
                        if (reservationViewable.getType() == 2) {
                            if (count!=0) {
                                if (reservationViewable.getPlayerTeeTime().isToBeDecided()) {
                                    reservationViewable.getPlayerTeeTime().setShowTbd(true);
                                    reservationViewable.getPlayerTeeTime().setToBeDecided(true);
                                } else {
                                    if (reservationViewable.getPlayerTeeTime().getReferenceId()==0){
                                        reservationViewable.getPlayerTeeTime().setShowTbd(true);
                                    }else {
                                        reservationViewable.getPlayerTeeTime().setShowTbd(false);

                                    }
                                    reservationViewable.getPlayerTeeTime().setToBeDecided(false);
                                }
                            }
                            else{
                                reservationViewable.getPlayerTeeTime().setShowTbd(false);
                                reservationViewable.getPlayerTeeTime().setToBeDecided(false);
                            }
                            count++;

                        }
                    }
                }else {
                    return;
                }
                vOps.refreshGolfers();
            }

        }
    }



    @Override
    public void cleanDetails() {
        try {
            // The slot is unblocked only while it is locked and unlockRequired is set. The flag is
            // then reset to true, so the next pause unlocks again unless something clears it
            // first.
            if (getTeeTimeData()!=null && getTeeTimeData().isSlotLocked() && unlockRequired)
                unBlockReservation();
            unlockRequired=true;
            if (handlerCountDown!=null) {
                // Pending countdown callbacks are removed so that none of them run after the
                // screen pauses.
                handlerCountDown.removeCallbacksAndMessages(null);
            }
            Utilities.log(TeeTimePOpsImplV2.class.getSimpleName(), "ON Pause");
            vOps.hideInformationDialog();
        }catch (Exception ex){
            Utilities.log(ex);
        }
          }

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
                    vOps.hideLoaders();
                    if (response.isValid()) {
                        TeeTimeData teeTimeData;
                        try {
                            teeTimeData = (TeeTimeData) response.getResponse();
                            if (teeTimeData != null) {
                                // Lottery requests are processed even when the slot was not
                                // locked, because locking was disabled for them. Any other request
                                // without a lock goes back with a message.
                                if (teeTimeData.isSlotLocked() || lotteryReservation) {
                                    TeeTimePOpsImplV2.this.manageReservationData(teeTimeData);
                                } else {
                                    vOps.navigateBack();
                                    vOps.showMessage("Slot not available at this time");
                                }
                            }
                        } catch (Exception e) {
                            // A response payload that is not TeeTimeData lands here and shows a
                            // generic message.
                            Utilities.log(e);
                            vOps.showMessage("Something went wrong");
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
                            player.setHoles(selectedHoles);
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
                            buddiesSearched = getBuddiesFromSearch(search);
                            if (buddiesSearched != null && !buddiesSearched.isEmpty()) {
                                if (invitations == null) {
                                    invitations = new ArrayList<Integer>();
                                }
                                for (Object buddy : buddiesSearched) {
                                    Member buddyMember = (MemberBuddy) buddy;
                                    if (buddyMember.getMemberId() != null) {
                                        invitations.add(buddyMember.getMemberId());
                                    }
                                }
                                if (invitations != null) {
                                    vOps.loadinvitations(invitations);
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
                        caddyAllowed = (Boolean) response.getResponse();
                        if (reservationViewables != null) {
                            for (MultiReservationViewable viewable : reservationViewables) {
                                if (viewable.getType() == 2) {
                                    viewable.getPlayerTeeTime().setCaddieRequired(caddyAllowed);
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
                        if (players > 0 && players < maxPlayers) {
                            defaultNoOfPlayers = players;
                            if (selectedPlayerIndex >= players) {
                                selectedPlayerIndex = players;
                            }
                        }
                        if (onItemClickCallback != null)
                            onItemClickCallback.onItemClicked(selectedPlayerIndex);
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
                            teeSlotProperties = (ArrayList) response.getResponse();
                            if (teeSlotProperties != null)
                                manageMemberRules(teeSlotProperties);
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
                            teeSlotProperties = (ArrayList) response.getResponse();
                            if (teeSlotProperties != null)
                                manageMemberRules(teeSlotProperties);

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

    public ArrayList<Message> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<Message> messages) {
        this.messages = messages;
    }

    public ArrayList<MultiReservationViewable> getReservationViewables() {
        return reservationViewables;
    }

    public ArrayList<PlayerTeeTime> getPlayerTeeTimes() {
        return playerTeeTimes;
    }

    public ArrayList<PlayerTeeTime> getPlayerTeeTimesDisabled() {
        return playerTeeTimesDisabled;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public int getMinimumPlayers() {
        return minimumPlayers;
    }

    public ArrayList<ArrayList<Integer>> getGroupIds() {
        return groupIds;
    }

    public boolean isGroupBlockSlot() {
        return groupBlockSlot;
    }

    public void setUnlockRequired(boolean unlockRequired) {
        this.unlockRequired = unlockRequired;
    }

    // Same rule as checkAllowCancel, for one reservation: a saved one, not merely viewed by an
    // invited buddy, that allows full or partial cancellation.
    private boolean isLotteryCancelAllowed(ReservationTeeTimeExtended reservation) {
        return reservation.getReservationId() > 0 && !reservation.isViewerIsInvitedBuddy()
                && (reservation.isAllowCancelReservation() || reservation.isAllowPartialCancelReservation());
    }

    public TeeTimeMultiReservationRequest getTeeTimeReservationRequest() {
        return teeTimeReservationRequest;
    }

    public TimeSlotTeeTime getTimeSlotTeeTime() {
        return timeSlotTeeTime;
    }

    public ArrayList<TimeSlotTeeTime> getTimeSlotTeeTimes() {
        return timeSlotTeeTimes;
    }

    @Override
    public void handleAlternateTimings(LotteryTime lotteryTime, int selectedLotteryTiming, boolean isChecked, String selectedTime) {
        // Any exception, including a null selectedTimings, is logged and swallowed, so the view
        // gets no message on failure.
        try {
            if (lotteryTime != null && !lotteryTime.getTimings().isEmpty()) {
                // Only the time just chosen is kept. Earlier selections are cleared first, so the
                // label shows a single time rather than accumulating picks.
                selectedTimings.clear();
                // A lottery time with no mandatory alternates is raised to one, so at least one
                // alternate is always treated as required from here on.
                if (lotteryTime.getMandatoryNumberOfAlternateTimes() == 0) {
                    lotteryTime.setMandatoryNumberOfAlternateTimes(1);
                }
                selectedTimings.add(selectedTime);
                StringBuilder selectedTimingsString=new StringBuilder();
                if(selectedTimings!=null && !selectedTimings.isEmpty()){

                    for (String t :selectedTimings) {
                        selectedTimingsString.append(t+", ");
                    }
                    selectedTimingsString=new StringBuilder(selectedTimingsString.toString().trim());
                    // Drops the last character of the trimmed text, which is the comma left by the
                    // final ", " separator, so "07:00, 07:10, " becomes "07:00, 07:10". The list
                    // is never empty at this point, so the length is at least one.
                    selectedTimingsString=new StringBuilder(selectedTimingsString.toString().substring(0,selectedTimingsString.length()-1));
                    vOps.showLotteryTimings(selectedTimingsString.toString());


                }

            } else
                vOps.showMessage("Lottery alternate timings not found");
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void handleAlternateTimingsEdit(LotteryTime lotteryTime, LotteryReservationTeeTimeExtended selectedLotteryRequest, boolean isChecked) {
        try {
            if (lotteryTime != null && !lotteryTime.getTimings().isEmpty()) {
                selectedTimings.clear();
                if (lotteryTime.getMandatoryNumberOfAlternateTimes() == 0) {
                    lotteryTime.setMandatoryNumberOfAlternateTimes(1);
                }
                StringBuilder selectedTimingsString=new StringBuilder();

                lotteryTimings=new ArrayList<>();
                int counter = 0;
                int mandatoryNumberOfAlternateTimes = lotteryTime.getMandatoryNumberOfAlternateTimes();
                // Times are collected from every lottery request in the tee time data, not only
                // selectedLotteryRequest, so the counter and the mandatory flags run across all of
                // them.
                for (LotteryReservationTeeTimeExtended eachLotteryRequest : getTeeTimeData().getLotteryRequests()) {
                   for(LotteryReservationTime lotteryReservationTime:eachLotteryRequest.getTimes()){
                       selectedTimings.add(lotteryReservationTime.getRequestStartTime());
                       // The first mandatoryNumberOfAlternateTimes entries, counted across all
                       // requests in order, are flagged mandatory. With a mandatory count of 2 and
                       // times A, B, C, only A and B are flagged.
                       lotteryTimings.add(new LotteryTimeModel(counter,lotteryReservationTime.getRequestStartTime(),counter<mandatoryNumberOfAlternateTimes));
                       counter++;
                   }
                }
                // The rebuilt list always replaces the one stored under key 0, so an earlier entry
                // under that key is lost.
                lotteryTimeModelHashMap.put(0,lotteryTimings);

                if(selectedTimings!=null && !selectedTimings.isEmpty()){

                    for (String t :selectedTimings) {
                        selectedTimingsString.append(t+", ");
                    }
                    selectedTimingsString=new StringBuilder(selectedTimingsString.toString().trim());
                    // Removes the trailing comma left after the last time once the trim has
                    // dropped the final space.
                    selectedTimingsString=new StringBuilder(selectedTimingsString.toString().substring(0,selectedTimingsString.length()-1));
                    vOps.showLotteryTimings(selectedTimingsString.toString());


                }
                // Course names are only filled in where they are null. The inner break stops at
                // the first course whose id matches.
                for (LotteryRequestCourse lotteryRequestCourse : selectedLotteryRequest.getLotteryCourses()) {
                    for(Course course:courses){
                        if(lotteryRequestCourse.getCourseId()==course.getCourseId() && lotteryRequestCourse.getCourseName()==null){
                            lotteryRequestCourse.setCourseName(course.getCourseName());
                            break;
                        }
                    }
                }
            } else
                vOps.showMessage("Lottery alternate timings not found");
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    @Override
    public void handleBreakLink(boolean chked) {
        if (reservationViewables != null) {
            for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                // Only viewables of type 1 that carry a lottery reservation get the break-link
                // flag. Others are left unchanged.
                if (multiReservationViewable.getType() == 1 && multiReservationViewable.getLotteryReservationTeeTimeExtended() != null) {
                    multiReservationViewable.getLotteryReservationTeeTimeExtended().setBreakLinkAllow(chked);
                }

            }
        }

    }

    @Override
    public void handleEarliestAndLatestTimings(String earliest, String latest, boolean isSingle) {
        if (earliest != null && latest != null) {
            try {
                // In single mode the one earliest/latest window is applied to every type 1 lottery
                // viewable. Otherwise only multiReservationViewableLottery is updated.
                if (isSingle) {
                    earlistTiming = earliest;
                    latestTiming = latest;
                    vOps.showLotteryTimings("Earliest: " + earlistTiming + " and Latest: " + latestTiming);
                    for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                        if (multiReservationViewable.getType() == 1 && multiReservationViewable.getLotteryReservationTeeTimeExtended() != null) {
                            // A lottery reservation whose time list is null is not given the new
                            // window and is not refreshed, but its course names are still filled
                            // in below.
                            if (multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes() != null) {
                                multiReservationViewable.getLotteryReservationTeeTimeExtended().getTimes().clear();
                                ArrayList<LotteryReservationTime> times = new ArrayList<>();
                                // Each matching reservation ends up with exactly one time entry
                                // built from the window. Any alternates it held before are cleared
                                // first.
                                times.add(new LotteryReservationTime(earliest, latest, 2));
                                multiReservationViewable.getLotteryReservationTeeTimeExtended().setTimes(times);
                                vOps.refreshGolfersAt(multiReservationViewable.getParentIndex());
                            }
                            for (LotteryRequestCourse lotteryRequestCourse : multiReservationViewable.getLotteryReservationTeeTimeExtended().getLotteryCourses()) {
                                for (Course course : courses) {
                                    if (lotteryRequestCourse.getCourseId() == course.getCourseId() && lotteryRequestCourse.getCourseName() == null) {
                                        lotteryRequestCourse.setCourseName(course.getCourseName());
                                        break;
                                    }
                                }
                            }
                        }
                    }


                } else {

                    // Every link in this chain must be non-null, otherwise nothing is updated and
                    // no refresh happens.
                    if (multiReservationViewableLottery != null && multiReservationViewableLottery.getLotteryReservationTeeTimeExtended() != null && multiReservationViewableLottery.getLotteryReservationTeeTimeExtended().getTimes() != null) {
                        multiReservationViewableLottery.getLotteryReservationTeeTimeExtended().getTimes().clear();
                        ArrayList<LotteryReservationTime> times = new ArrayList<>();
                        times.add(new LotteryReservationTime(earliest, latest, 2));
                        multiReservationViewableLottery.getLotteryReservationTeeTimeExtended().setTimes(times);
                        for (LotteryRequestCourse lotteryRequestCourse : multiReservationViewableLottery.getLotteryReservationTeeTimeExtended().getLotteryCourses()) {
                            for (Course course : courses) {
                                if (lotteryRequestCourse.getCourseId() == course.getCourseId() && lotteryRequestCourse.getCourseName() == null) {
                                    lotteryRequestCourse.setCourseName(course.getCourseName());
                                    break;
                                }
                            }
                        }
                        vOps.refreshGolfersAt(multiReservationViewableLottery.getParentIndex());
                    }
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    @Override
    public void handleHoles(int noOfHoles) {
        try {
            switch (noOfHoles) {
                case 9:
                    vOps.mark9Holes(9);
                    // Per-player hole handling runs only for 9 holes. Choosing 18 does not call
                    // manageIndividualHoles.
                    if (teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()) {
                        if (reservationViewables != null) {
                            for (MultiReservationViewable reservationViewable : reservationViewables) {
                                manageIndividualHoles(reservationViewable, true);
                            }
                        }
                    }
                    break;
                case 18:
                    vOps.mark18Holes(18);
                    break;
                default:
                    break;
            }
            // Stored even when the count is neither 9 nor 18. In that case no view marking
            // happens, but the value is still applied to the reservations below.
            selectedHoles = noOfHoles;

            if (reservationTeeTimes != null) {
                for (ReservationTeeTimeExtended reservationTeeTime : reservationTeeTimes) {
                    // Only reservations whose available hole count is 0 take the group selection.
                    // Others keep their own hole count.
                    if (reservationTeeTime.getAvailableHole() == 0) {
                        reservationTeeTime.setHoles(selectedHoles);
                        if (reservationTeeTime.getPlayers() != null) {
                            for (PlayerTeeTime playerTeeTime : reservationTeeTime.getPlayers()) {
                                // Players whose holes are not editable keep their current count
                                // while the reservation itself changes.
                                if(playerTeeTime.isHolesEditable())
                                playerTeeTime.setHoles(selectedHoles);
                            }
                        }
                    }
                }
            }
            vOps.refreshGolfers();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void handleHolesIndividual(int noOfHoles, MultiReservationViewable multiReservationViewable) {
        try {

            ReservationTeeTimeExtended reservationTeeTime = multiReservationViewable.getReservationTeeTime();
            // Selecting the already chosen hole count toggles to the other one
            if (reservationTeeTime.getHoles() == noOfHoles && noOfHoles == 9) {
                noOfHoles = 18;
            } else if (reservationTeeTime.getHoles() == noOfHoles && noOfHoles == 18) {
                noOfHoles = 9;
            }

            // With a non-zero available hole count the toggle above has no effect, but the view is
            // still refreshed.
            if (reservationTeeTime.getAvailableHole() == 0) {
                reservationTeeTime.setHoles(noOfHoles);
                if (reservationTeeTime.getPlayers() != null) {
                    for (PlayerTeeTime playerTeeTime : reservationTeeTime.getPlayers()) {
                        // Unlike the group handler, this sets holes for every player without
                        // checking isHolesEditable.
                        playerTeeTime.setHoles(noOfHoles);
                    }
                }
            }
            vOps.refreshGolfers();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void handleLastReservations(final int reservationIndex) {
        try {
            // Every step runs inside the dialog callback, so nothing changes until the user picks
            // a past reservation. Any exception inside the callback or while opening the dialog is
            // logged and the state is left as it was at that point.
            vOps.showTeeTimeLastReservationsDialog(lastReservations, new OnReceivedCallBack() {
                @Override
                public void onReceived(Object object, int index) {
                    // The callback does nothing when there are no current reservations to copy
                    // into.
                    if (getReservationTeeTimes() != null) {
                        try {
                            ReservationTeeTimeExtended lastReservationTeeTime = (ReservationTeeTimeExtended) object;

                            // A past reservation with fewer players than the minimum is rejected
                            // here, and the else branch shows the minimum count.
                            if (lastReservationTeeTime != null && lastReservationTeeTime.getPlayers() != null && checkForMinimumPlayerForLastReservations(lastReservationTeeTime.getPlayers())) {
                                // For a group block slot, every copied player's reference id must
                                // be in the first group id list. The first player not in it stops
                                // the whole copy and leaves the current players unchanged.
                                if (isGroupBlockSlot() && getGroupIds() != null && !getGroupIds().isEmpty()) {
                                    ArrayList<PlayerTeeTime> alTemp = lastReservationTeeTime.getPlayers();
                                    // Only the first entry of getGroupIds() is checked, and it is
                                    // cast to a raw list of reference keys.
                                    ArrayList alReferenceKeys = (ArrayList) getGroupIds().get(0);
                                    for (PlayerTeeTime playerTeeTime : alTemp) {
                                        int referenceKey = playerTeeTime.getReferenceId();

                                        if (!alReferenceKeys.contains(referenceKey)) {
                                            String pushName=playerTeeTime.getDisplayName();
                                            vOps.showMessage("Member "+pushName+" is not allowed in this group");
                                            return;
                                        }
                                    }
                                }


                                if (getReservationTeeTimes() != null && !getReservationTeeTimes().isEmpty()) {
                                    // The course view date is parsed as MM/dd/yyyy, and the TBD
                                    // restriction is checked against that date.
                                    Date date = Utilities.getDateFromCustomFormat(getCourseViewTeeTime().getDate(), "MM/dd/yyyy");

                                    // When TBD is restricted on this date, one TBD player in the
                                    // past reservation cancels the whole copy.
                                    if (tbdRestricted(getTeeTimeProperties(), date)) {
                                        for (PlayerTeeTime PlayerTeeTime : lastReservationTeeTime.getPlayers()) {
                                            if (PlayerTeeTime.isToBeDecided()) {
                                                vOps.showMessage("TBD reservation is restricted");
                                                return;
                                            }
                                        }
                                    }

                                    // The same list is cleared and reused across reservations.
                                    // Each reservation gets setPlayers(newlist), so all of them
                                    // end up holding the same list object, which holds the last
                                    // one's players.
                                    ArrayList<PlayerTeeTime> newlist = new ArrayList<>();

                                    // An index of -1 copies the past players into every
                                    // reservation and rebuilds the flat player list from scratch.
                                    // Any other index targets one reservation.
                                    if (reservationIndex == -1) {
                                        getPlayerTeeTimes().clear();

                                        // Each reservation keeps its own slot count, pt.size().
                                        // Extra past players are dropped, and missing ones are
                                        // padded with blank players. For example, 3 past players
                                        // into a 4-slot reservation gives the 3 players plus one
                                        // blank.
                                        for (int k = 0; k < getReservationTeeTimes().size(); k++) {
                                            // Clear the newlist for reuse in each iteration
                                            newlist.clear();

                                            ArrayList<PlayerTeeTime> pt = getReservationTeeTimes().get(k).getPlayers();

                                            // Case 1: Both lists have the same size
                                            if (lastReservationTeeTime.getPlayers().size() == pt.size()) {
                                                for (int i = 0; i < getReservationTeeTimes().get(k).getPlayers().size(); i++) {
                                                    PlayerTeeTime playerTeeTime = lastReservationTeeTime.getPlayers().get(i);

                                                    // Add playerTeeTime to newlist
                                                    newlist.add(playerTeeTime);
                                                }
                                            }
                                            // Case 2: pt list is smaller than lastReservationTeeTime's list
                                            else if (pt.size() < lastReservationTeeTime.getPlayers().size()) {
                                                // When the reservation is smaller, only the first
                                                // pt.size() past players are kept. This is the same
                                                // loop as the equal-size case.
                                                for (int i = 0; i < getReservationTeeTimes().get(k).getPlayers().size(); i++) {
                                                    PlayerTeeTime playerTeeTime = lastReservationTeeTime.getPlayers().get(i);

                                                    // Add playerTeeTime to newlist
                                                    newlist.add(playerTeeTime);
                                                }
                                            }
                                            // Case 3: pt list is larger than lastReservationTeeTime's list
                                            else if (pt.size() > lastReservationTeeTime.getPlayers().size()) {
                                                for (int i = 0; i < getReservationTeeTimes().get(k).getPlayers().size(); i++) {
                                                    PlayerTeeTime playerTeeTime;

                                                    if (i < lastReservationTeeTime.getPlayers().size()) {
                                                        playerTeeTime = lastReservationTeeTime.getPlayers().get(i);
                                                    } else {
                                                        // A blank padding player is hidden when the
                                                        // properties show a golfer count other than 0, and
                                                        // visible when it is 0.
                                                        playerTeeTime = TeeTimeUtils.getTeeTimePlayer();

                                                        // Visibility of player slot fields
                                                        if (getTeeTimeProperties().getShowNumberOfGolfers() == 0) {
                                                            playerTeeTime.setHidden(false);
                                                        } else {
                                                            playerTeeTime.setHidden(true);
                                                        }
                                                    }

                                                    // Add the (copied or new) playerTeeTime to newlist
                                                    newlist.add(playerTeeTime);
                                                }
                                            }

                                            // Common tasks for all cases
                                            handleIndividualHolesProperty(newlist);

                                            getPlayerTeeTimes().addAll(newlist);
                                            getReservationTeeTimes().get(k).setPlayers(newlist);
                                        }

                                    } else {

                                        ArrayList<PlayerTeeTime> pt;

                                        // With a single reservation the flat player list is
                                        // rebuilt entirely. The disabled slots are put back in
                                        // front, but only on this path.
                                        if (getReservationTeeTimes().size() == 1) {
                                            getPlayerTeeTimes().clear();

                                            pt = getReservationTeeTimes().get(reservationIndex).getPlayers();

                                            // Case 1: Both lists have the same size
                                            if (lastReservationTeeTime.getPlayers().size() == pt.size()) {
                                                for (int i = 0; i < getReservationTeeTimes().get(reservationIndex).getPlayers().size(); i++) {
                                                    PlayerTeeTime playerTeeTime = lastReservationTeeTime.getPlayers().get(i);

                                                    // Add playerTeeTime to newlist
                                                    newlist.add(playerTeeTime);
                                                }
                                            }
                                            // Case 2: pt list is smaller than lastReservationTeeTime's list
                                            else if (pt.size() < lastReservationTeeTime.getPlayers().size()) {
                                                for (int i = 0; i < getReservationTeeTimes().get(reservationIndex).getPlayers().size(); i++) {
                                                    PlayerTeeTime playerTeeTime = lastReservationTeeTime.getPlayers().get(i);

                                                    // Add playerTeeTime to newlist
                                                    newlist.add(playerTeeTime);
                                                }
                                            }
                                            // Case 3: pt list is larger than lastReservationTeeTime's list
                                            else if (pt.size() > lastReservationTeeTime.getPlayers().size()) {
                                                for (int i = 0; i < getReservationTeeTimes().get(reservationIndex).getPlayers().size(); i++) {
                                                    PlayerTeeTime playerTeeTime;

                                                    if (i < lastReservationTeeTime.getPlayers().size()) {
                                                        playerTeeTime = lastReservationTeeTime.getPlayers().get(i);
                                                    } else {
                                                        playerTeeTime = TeeTimeUtils.getTeeTimePlayer();
                                                        // Visibility of player slot fields
                                                        if (getTeeTimeProperties().getShowNumberOfGolfers() == 0) {
                                                            playerTeeTime.setHidden(false);
                                                        } else {
                                                            playerTeeTime.setHidden(true);
                                                        }
                                                    }
                                                    // Add the (copied or new) playerTeeTime to newlist
                                                    newlist.add(playerTeeTime);
                                                }
                                            }

                                            // Put the disabled slots in front
                                            if (getPlayerTeeTimesDisabled() != null && !getPlayerTeeTimesDisabled().isEmpty()) {
                                                // Disabled slots go in at position 0 after the copy,
                                                // so the target reservation grows by their count
                                                // beyond pt.size().
                                                newlist.addAll(0, getPlayerTeeTimesDisabled());
                                            }

                                            // Common tasks for all cases
                                            handleIndividualHolesProperty(newlist);

                                            getPlayerTeeTimes().addAll(newlist);
                                            getReservationTeeTimes().get(reservationIndex).setPlayers(newlist);
                                        } else {
                                            pt = getReservationTeeTimes().get(reservationIndex).getPlayers();

                                            if (pt != null) {
                                                // contains(pt) checks for the list object itself as
                                                // one element, not for its players. removeAll then
                                                // runs only when that check matches.
                                                if (getPlayerTeeTimes() != null && getPlayerTeeTimes().contains(pt)) {
                                                    getPlayerTeeTimes().removeAll(pt);
                                                }
                                            }

                                            // Case 1: Both lists have the same size
                                            if (lastReservationTeeTime.getPlayers().size() == pt.size()) {
                                                for (int i = 0; i < getReservationTeeTimes().get(reservationIndex).getPlayers().size(); i++) {
                                                    PlayerTeeTime playerTeeTime = lastReservationTeeTime.getPlayers().get(i);

                                                    // Add playerTeeTime to newlist
                                                    newlist.add(playerTeeTime);
                                                }
                                            }
                                            // Case 2: pt list is smaller than lastReservationTeeTime's list
                                            else if (pt.size() < lastReservationTeeTime.getPlayers().size()) {
                                                for (int i = 0; i < getReservationTeeTimes().get(reservationIndex).getPlayers().size(); i++) {
                                                    PlayerTeeTime playerTeeTime = lastReservationTeeTime.getPlayers().get(i);

                                                    // Add playerTeeTime to newlist
                                                    newlist.add(playerTeeTime);
                                                }
                                            }
                                            // Case 3: pt list is larger than lastReservationTeeTime's list
                                            else if (pt.size() > lastReservationTeeTime.getPlayers().size()) {
                                                for (int i = 0; i < getReservationTeeTimes().get(reservationIndex).getPlayers().size(); i++) {
                                                    PlayerTeeTime playerTeeTime;

                                                    if (i < lastReservationTeeTime.getPlayers().size()) {
                                                        playerTeeTime = lastReservationTeeTime.getPlayers().get(i);
                                                    } else {
                                                        playerTeeTime = TeeTimeUtils.getTeeTimePlayer();
                                                        // Visibility of player slot fields
                                                        if (getTeeTimeProperties().getShowNumberOfGolfers() == 0) {
                                                            playerTeeTime.setHidden(false);
                                                        } else {
                                                            playerTeeTime.setHidden(true);
                                                        }
                                                    }
                                                    // Add the (copied or new) playerTeeTime to newlist
                                                    newlist.add(playerTeeTime);
                                                }
                                            }

                                            // Common tasks for all cases
                                            handleIndividualHolesProperty(newlist);

                                            // The new players are appended to the end of the flat
                                            // list, not put back at the old reservation's
                                            // position.
                                            getPlayerTeeTimes().addAll(newlist);
                                            getReservationTeeTimes().get(reservationIndex).setPlayers(newlist);
                                        }
                                    }

                                    // Views are cleared before the viewables are rebuilt from the
                                    // changed reservations, so stale rows are not kept.
                                    vOps.clearPlayers();
                                    convertReservationsToViewable(getReservationTeeTimes(), false);

                                    if (reservationIndex != -1) {

                                        // The golfer to select after the copy is the last copied
                                        // player, capped at getMaxPlayers(). With a golfer count
                                        // of 0 it is the number of tee slot player slots instead.
                                        // For example, 5 past players with a maximum of 4 selects
                                        // index 3.
                                        int playerIndex = lastReservationTeeTime.getPlayers().size();

                                        if (lastReservationTeeTime.getPlayers().size() > getMaxPlayers()) {
                                            playerIndex = getMaxPlayers();
                                        }

                                        if (getTeeTimeProperties().getShowNumberOfGolfers() == 0) {
                                            if (getTeeSlot().getPlayerSlots() != null) {
                                                playerIndex = getTeeSlot().getPlayerSlots().size();
                                            }
                                        }

                                        for (MultiReservationViewable multiReservationViewable : getReservationViewables()) {
                                            // Type 1 viewables are reservation headers, matched by
                                            // reservation index. Only the first match is selected.
                                            if (multiReservationViewable.getType() == 1) {
                                                if (multiReservationViewable.getReservationIndex() == reservationIndex) {
                                                    onSelectGolfer(multiReservationViewable, playerIndex - 1);
                                                    break;
                                                }
                                            }
                                        }

                                    } else {
                                        int playerIndex = lastReservationTeeTime.getPlayers().size();

                                        if (lastReservationTeeTime.getPlayers().size() > getMaxPlayers()) {
                                            playerIndex = getMaxPlayers();
                                        }

                                        if (getTeeTimeProperties().getShowNumberOfGolfers() == 0) {
                                            if (getTeeSlot().getPlayerSlots() != null) {
                                                playerIndex = getTeeSlot().getPlayerSlots().size();
                                            }
                                        }
                                        // With no reservation index, the same computed index is
                                        // passed as both arguments.
                                        onGlobalGolfer(playerIndex - 1, playerIndex - 1);
                                    }
                                }
                            } else {
                                vOps.showMessage("Member can't be less then " + getMinimumPlayers());
                            }

                        } catch (Exception ex) {
                            Utilities.log(ex);
                        }

                    }
                }

            });
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    public void handleLinkGroup(boolean status) {
        try {
            if (reservationViewables != null) {
                boolean isBreakLink = false;
                for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                    if (multiReservationViewable.getType() == 1) {
                        if (multiReservationViewable.getLotteryReservationTeeTimeExtended() != null && multiReservationViewable.getLotteryReservationTeeTimeExtended().getLotteryId() == 0) {
                            multiReservationViewable.getLotteryReservationTeeTimeExtended().setLinkGroups(status);
                            multiReservationViewable.getLotteryReservationTeeTimeExtended().setBreakLinkAllow(false);
                            multiReservationViewable.setShowLotteryPanel(true);
                        } else if (multiReservationViewable.getLotteryReservationTeeTimeExtended() != null && multiReservationViewable.getLotteryReservationTeeTimeExtended().getLotteryId() > 0) {
                            multiReservationViewable.setShowLotteryPanel(true);
                            // isBreakLink holds the value of the last reservation with a lottery
                            // id above 0, so earlier values are overwritten.
                            isBreakLink = multiReservationViewable.getLotteryReservationTeeTimeExtended().isBreakLinkAllow();
                        }
                    }
                    // Every viewable is refreshed at its parent index, including ones that are not
                    // type 1.
                    vOps.refreshGolfersAt(multiReservationViewable.getParentIndex());
                }

                if (status) {
                    vOps.showBreakLink(isBreakLink);
                } else {
                    vOps.hideBreakLink(isBreakLink);
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void handleResourcesPicker(MultiReservationViewable multiReservationViewable) {
        try {
            // Open arrows on other rows are closed first, so only one picker appears open at a
            // time.
            hidePickers();
            resourceTeeTimesTemp = new ArrayList<>();

            if (multiReservationViewable != null && multiReservationViewable.getPlayerTeeTime() != null) {
                // The viewable is kept for the later resource selection, but only when it has a
                // player.
                this.multiReservationViewable = multiReservationViewable;
                PlayerTeeTime playerTeeTime = multiReservationViewable.getPlayerTeeTime();

                if (!editReservation) {
                    // A reference id of 0 gets no custom resource when the reservation is not
                    // being edited.
                    if (playerTeeTime != null && playerTeeTime.getReferenceId() != 0 && playerCustomResources.containsKey(playerTeeTime.getReferenceId())) {
                        resourceTeeTimesTemp.add(playerCustomResources.get(playerTeeTime.getReferenceId()));
                    }

                } else {
                    if (playerTeeTime.getResource() != null) {
                        // When editing and the current resource id is 5, that resource is listed
                        // first. The custom lookup is added only when the key is absent, so the
                        // added entry is null.
                        if (playerTeeTime.getResource().getResourceID() == 5) {
                            resourceTeeTimesTemp.add(playerTeeTime.getResource());

                            if (!playerCustomResources.containsKey(playerTeeTime.getReferenceId())) {
                                resourceTeeTimesTemp.add(playerCustomResources.get(playerTeeTime.getReferenceId()));
                            }

                        } else if (playerCustomResources.containsKey(playerTeeTime.getReferenceId())) {
                            resourceTeeTimesTemp.add(playerCustomResources.get(playerTeeTime.getReferenceId()));
                        }
                    } else if (playerCustomResources.containsKey(playerTeeTime.getReferenceId())) {
                        resourceTeeTimesTemp.add(playerCustomResources.get(playerTeeTime.getReferenceId()));
                    }
                }

                //Adding Global resources
                if (resources != null) {
                    resourceTeeTimesTemp.addAll(resources);
                }

                // The name list lines up index for index with resourceTeeTimesTemp. A null entry
                // there makes getResourceName throw, and the exception is logged.
                String[] str = new String[resourceTeeTimesTemp.size()];
                int counter = 0;

                for (ResourceTeeTime item : resourceTeeTimesTemp) {
                    str[counter] = item.getResourceName();
                    counter++;
                }

                // When the player already has a resource, the picker opens with it preselected by
                // matching id. If no id matches, no picker is shown, but the arrow is still set
                // and the golfers are refreshed.
                if (multiReservationViewable.getPlayerTeeTime().getResource() != null && resourceTeeTimesTemp != null && !resourceTeeTimesTemp.isEmpty()) {
                    ResourceTeeTime resource = multiReservationViewable.getPlayerTeeTime().getResource();

                    multiReservationViewable.getPlayerTeeTime().setShowOpenArrow(true);

                    for (int index = 0; index < resourceTeeTimesTemp.size(); index++) {
                        if (resource.getId() == resourceTeeTimesTemp.get(index).getId()) {
                            vOps.showResourcesPicker(str, index);
                            break;
                        }
                    }

                    vOps.refreshGolfers();
                } else {
                    // When the player has no resource or the list is empty, the picker opens
                    // without a selection.
                    vOps.showResourcesPicker(str);
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void handleTbd(MultiReservationViewable multiReservationViewableMain) {
        try {
            if (multiReservationViewableMain.getPlayerTeeTime() != null) {
                if (multiReservationViewableMain.getPlayerTeeTime().isToBeDecided()) {
                    if (multiReservationViewableMain.getPlayerTeeTime().getTempName() != null) {
                        multiReservationViewableMain.getPlayerTeeTime().setDisplayName(multiReservationViewableMain.getPlayerTeeTime().getTempName());
                    } else {
                        // An empty name is restored when no temp name was saved.
                        multiReservationViewableMain.getPlayerTeeTime().setDisplayName("");
                    }
                } else {
                    if (multiReservationViewableMain.getPlayerTeeTime().getDisplayName() != null) {
                        // A null display name leaves any earlier tempName in place.
                        multiReservationViewableMain.getPlayerTeeTime().setTempName(multiReservationViewableMain.getPlayerTeeTime().getDisplayName());
                    }
                    multiReservationViewableMain.getPlayerTeeTime().setDisplayName("TBD");
                }
                // The flag is flipped after the name is changed, because the branch above reads
                // the old value.
                multiReservationViewableMain.getPlayerTeeTime().setToBeDecided(!multiReservationViewableMain.getPlayerTeeTime().isToBeDecided());
                // The row index is the parent index plus the player's position in its reservation
                // plus 1, which skips the header row. For example, parent 4 and player 0 refreshes
                // row 5.
                vOps.refreshGolfersAt(multiReservationViewableMain.getParentIndex() + (multiReservationViewableMain.getReservationTeeTime().getPlayers().indexOf(multiReservationViewableMain.getPlayerTeeTime()) + 1));
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hidePickers() {
        try {
            boolean found = false;

            for (MultiReservationViewable multiReservationViewable : reservationViewables) {
                if (multiReservationViewable.getType() == 2 && multiReservationViewable.getPlayerTeeTime().isShowOpenArrow()) {
                    multiReservationViewable.getPlayerTeeTime().setShowOpenArrow(false);
                    found = true;
                }
            }

            if (found) {
                vOps.refreshGolfers();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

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
                            playerTeeTimesDisabled = teeTimeReservationRequestExtended.getReservationTeeTime().getPlayers();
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
            // The holder keeps this reservation, so a setup run again (the view rebuilt after Back)
            // finds the hidden places manageMemberRules added last time, and players taken off,
            // which a save leaves out too; they go, or the free slots would be added to them again.
            getReservation().getPlayers().removeIf(PlayerTeeTime::isHidden);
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

    @Override
    public void manageMemberRules(ArrayList<TeeSlotProperty> seenReservationProperties) {
        // Every stage catches and logs its own exceptions. A failure part way through leaves the
        // lists partly built, and the later stages still run.
        try {
            if (editReservation) {
                try {
                    if (reservationTeeTimes != null && !reservationTeeTimes.isEmpty()) {
                        for (int j = 0; j < reservationTeeTimes.size(); j++) {
                            ArrayList<PlayerTeeTime> playerTeeTimes = new ArrayList<>();
                            // For slot type 7, the free-slot count is the total player count. For
                            // other types, it is only the free players.
                            reservationTeeTimes.get(j).setNoOfFreePlayerSlots(teeSlot.getTeeSlotType() == 7 ? seenReservationProperties.get(j).getTotalPlayers() : seenReservationProperties.get(j).getFreePlayers());
                            // For slot type 7, the row count equals the free-slot count just set.
                            // Otherwise it is the member's current reservation players plus the
                            // free players. For example, 2 players and 2 free slots give 4 rows.
                            maxPlayers = teeSlot.getTeeSlotType() == 7 ? reservationTeeTimes.get(j).getNoOfFreePlayerSlots() : getReservation().getPlayers().size() + seenReservationProperties.get(j).getFreePlayers();
                            for (int i = 0; i < maxPlayers; i++) {
                                PlayerTeeTime playerTeeTime;
                                // Existing players fill the first rows. Indexes past them get
                                // blank placeholder rows, up to maxPlayers.
                                if (i < reservationTeeTimes.get(j).getPlayers().size()) {
                                    playerTeeTime = reservationTeeTimes.get(j).getPlayers().get(i);
                                    if (playerTeeTime != null) {
                                        try {
                                            playerTeeTime = TeeTimeUtils.getTeeTimePlayerEditable(playerTeeTime);
                                            playerTeeTimes.add(playerTeeTime);
                                            // The branches below are checked in order, and the
                                            // first match decides the player's deletable and click
                                            // state. Reordering them changes which rule wins.
                                            if (playerTeeTime.getDisplayName().equalsIgnoreCase(getMember().getDisplayName()) && reservationTeeTimes.get(j).getMemberId() == getMemberId() && teeTimeProperties.isAllowReservationWithoutOwner() && reservationTeeTimes.get(j).isReservationOwner() && reservationTeeTimes.get(j).getPlayers().size() > 1) {
                                                playerTeeTime.setDeletable(true);
                                            } else if (reservationTeeTimes.get(j).isReservationOwner() && reservationTeeTimes.get(j).getPlayers().size() > 1 && !playerTeeTime.isToBeDecided() && teeSlot.getTeeSlotType() == 7 && i == 0) {
                                                if (teeTimeProperties.isAllowReservationWithoutOwner()) {
                                                    playerTeeTime.setDeletable(true);
                                                } else {
                                                    playerTeeTime.setEnablePlayerClick(false);
                                                    playerTeeTime.setDeletable(false);
                                                }
                                            } else if (reservationTeeTimes.get(j).isReservationOwner() && reservationTeeTimes.get(j).getPlayers().size() > 1 && !(playerTeeTime.getReferenceId() != reservationTeeTimes.get(j).getMemberId()) && !playerTeeTime.isToBeDecided() && playerTeeTime.getReferenceType() != 3) {
                                                if (teeTimeProperties.isAllowReservationWithoutOwner()) {
                                                    playerTeeTime.setDeletable(true);
                                                } else {
                                                    playerTeeTime.setEnablePlayerClick(false);
                                                    playerTeeTime.setDeletable(false);
                                                }
                                            } else if (reservationTeeTimes.get(j).isReservationOwner() && reservationTeeTimes.get(j).getPlayers().size() > 1 && !playerTeeTime.isToBeDecided()) {
                                                if (!teeTimeProperties.isAllowReservationWithoutOwner())
                                                    playerTeeTime.setEnablePlayerClick(true);
                                                playerTeeTime.setDeletable(true);
                                            } else if (reservationTeeTimes.get(j).isReservationOwner() && reservationTeeTimes.get(j).getPlayers().size() > 1 && playerTeeTime.getReferenceId() != reservationTeeTimes.get(j).getMemberId() || reservationTeeTimes.get(j).isReservationOwner() && i > 0 && playerTeeTime.isToBeDecided() || reservationTeeTimes.get(j).isReservationOwner() && maxPlayers > 1 && teeTimeProperties.getShowNumberOfGolfers() == 0) {
                                                playerTeeTime.setDeletable(true);
                                            } else if (i > 0 && playerTeeTime.isToBeDecided() && reservationTeeTimes.get(j).isViewerIsInvitedBuddy() && !addedInvited) {
                                                // addedInvited lets only the first to-be-decided
                                                // slot take the viewing member's identity. It is not
                                                // reset here, so it holds across all reservations
                                                // and across later calls.
                                                addedInvited = true;
                                                playerTeeTime.setDisplayName(getMember().getDisplayName());
                                                playerTeeTime.setReferenceId(getMember().getMemberId());
                                                playerTeeTime.setToBeDecided(false);
                                                playerTeeTime.setDeletable(false);
                                            } else if (i > 0 && playerTeeTime.getReferenceId() > 0 && reservationTeeTimes.get(j).isViewerIsInvitedBuddy()) {
                                                makePlayerDisableWithoutBlock(playerTeeTime);
                                            } else if (reservationTeeTimes.get(j).isEditable() && !reservationTeeTimes.get(j).isReservationOwner() && playerTeeTime.getReferenceId() != reservationTeeTimes.get(j).getMemberId() || playerTeeTime.isToBeDecided()
                                            ) {
                                                playerTeeTime.setDeletable(true);
                                            } else if (reservationTeeTimes.get(j).getMemberId() != null && reservationTeeTimes.get(j).getMemberId() == playerTeeTime.getReferenceId() && !playerTeeTime.isDeletable()
                                            ) {
                                                makePlayerDisableWithoutResourceBlocking(playerTeeTime);
                                            } else {
                                                playerTeeTime.setDeletable(false);
                                            }
                                            // This runs after the branch chain, so it can override
                                            // whatever state the chosen branch set for players who
                                            // are not part of the reservation.
                                            if (!playerTeeTime.isReservationPart() && editingAllowed && !playerTeeTime.isToBeDecided()) {
                                                makePlayerDisableWithBlock(playerTeeTime);
                                            }
                                        } catch (Exception e) {
                                            Utilities.log(e);
                                        }
                                    }
                                } else {
                                    playerTeeTime = TeeTimeUtils.getTeeTimePlayer();
                                    playerTeeTime.setResource(defaultResource);
                                    playerTeeTime.setHoles(selectedHoles);
                                    // Placeholder rows are visible only when showNumberOfGolfers
                                    // is 0. Otherwise they start hidden.
                                    if (teeTimeProperties.getShowNumberOfGolfers() == 0) {
                                        playerTeeTime.setHidden(false);
                                    } else {
                                        playerTeeTime.setHidden(true);
                                    }
                                    if (teeTimeProperties.isAllowReservationWithoutOwner())
                                        playerTeeTime.setDeletable(true);
                                    else
                                        playerTeeTime.setDeletable(false);
                                    playerTeeTimes.add(playerTeeTime);
                                }
                                // Deleting a whole player is turned off when showNumberOfGolfers
                                // is 0 and turned on otherwise. This applies to both existing and
                                // placeholder rows.
                                if (teeTimeProperties.getShowNumberOfGolfers() == 0)
                                    playerTeeTime.setAllowWholeDeletePlayer(false);
                                else
                                    playerTeeTime.setAllowWholeDeletePlayer(true);
                                playerTeeTime.setShowResource(teeTimeProperties.isShowPlayersResource());
                                // Caddy selection is offered only when the reservation allows
                                // caddies and the slot is not a lottery.
                                playerTeeTime.setShowCaddy(seenReservationProperties.get(j).isCaddieAllow() && lottery == false);
                            }
                            handleIndividualHolesProperty(playerTeeTimes);
                            // This appends to the field list, which is not cleared here, so
                            // calling the method again adds the rows a second time.
                            this.playerTeeTimes.addAll(playerTeeTimes);
                            reservationTeeTimes.get(j).setPlayers(playerTeeTimes);
                        }
                        // Viewables are rebuilt only after every reservation has its final player
                        // list.
                        convertReservationsToViewable(reservationTeeTimes, true);
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                try {
                    // Requires the property list and the reservation list to be the same size, so
                    // that lookups by getReservationIndex stay in range for both.
                    if (reservationViewables != null && seenReservationProperties != null && seenReservationProperties.size() == reservationTeeTimes.size()) {
                        for (MultiReservationViewable viewable : reservationViewables) {
                            if (viewable.getType() == 1 && seenReservationProperties.get(viewable.getReservationIndex()).getMaxPlayers() > 0) {
                                int maxPlayers = seenReservationProperties.get(viewable.getReservationIndex()).getMaxPlayers();
                                // The reservation's own maximum is applied only when it does not
                                // exceed the current this.maxPlayers, so this step can lower the
                                // limit but never raise it.
                                if (maxPlayers > 0 && maxPlayers <= this.maxPlayers) {
                                    this.defaultNoOfPlayers = maxPlayers;
                                    this.maxPlayers = maxPlayers;
                                    if (selectedPlayerIndex >= maxPlayers) {
                                        // Clamps the selection to the rule's maximum, then passes
                                        // it as a zero-based golfer index. For example, a maximum
                                        // of 3 with a selection of 5 sets the selection to 3 and
                                        // selects golfer index 2.
                                        selectedPlayerIndex = maxPlayers;
                                        viewable.setSelectedIndex(selectedPlayerIndex - 1);
                                        // Passes the new selection to onSelectGolfer, so the
                                        // golfer rows follow the clamped count.
                                        onSelectGolfer(viewable, selectedPlayerIndex - 1);
                                    }
                                    // Only the first reservation updates the shared default golfer
                                    // count control.
                                    if (viewable.getReservationIndex() == 0)
                                        vOps.showDefaultNoOfGolfer(this.maxPlayers, selectedPlayerIndex - 1);
                                    viewable.setMaxPlayer(this.maxPlayers);
                                }
                            } else if (viewable.getType() == 1) {
                                ReservationTeeTimeExtended theReservation = reservationTeeTimes.get(viewable.getReservationIndex());
                                for (ReservationTeeTimeExtended reservationTeeTime : reservationTeeTimes) {
                                    // This loop runs over every reservation, not only
                                    // theReservation. Each pass overwrites this.maxPlayers, so the
                                    // value from the last reservation in the list is the one
                                    // applied to this viewable.
                                    maxPlayers = reservationTeeTime.getReservationId() == 0 || viewable.isLotteryReservation() ? reservationTeeTime.getNoOfFreePlayerSlots() : reservationTeeTime.getReservationSlotCapacity();
                                    this.maxPlayers = maxPlayers;
                                    viewable.setMaxPlayer(this.maxPlayers);
                                }

                                // The selection is taken from the players already named in this
                                // reservation, not from selectedPlayerIndex.
                                int fixed = 0;
                                for (PlayerTeeTime pt : theReservation.getPlayers()) {
                                    if (pt.getDisplayName() != null && !pt.getDisplayName().trim().isEmpty()) {
                                        fixed++;
                                    }
                                }
                                // Counts the players that have a non-blank name, then subtracts
                                // one to get a zero-based selected index. For example, 3 named
                                // players give index 2, and a reservation with no named players
                                // gives -1.
                                fixed--;
                                viewable.setSelectedIndex(fixed);

                                viewable.setFreeSlots(seenReservationProperties.get(viewable.getReservationIndex()).getFreePlayers());
                                if (selectedPlayerIndex > this.maxPlayers) {
                                    viewable.setSelectedIndex(selectedPlayerIndex);
                                    onSelectGolfer(viewable, selectedPlayerIndex - 1);
                                    vOps.showDefaultNoOfGolfer(this.maxPlayers, selectedPlayerIndex - 1);
                                } else vOps.showDefaultNoOfGolfer(this.maxPlayers, selectedPlayerIndex - 1);
                            }
                        }
                        vOps.refreshGolfers();
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                try {
                    if (reservationViewables != null && seenReservationProperties != null && seenReservationProperties.size() == reservationTeeTimes.size()) {
                        for (MultiReservationViewable viewable : reservationViewables) {
                            if (viewable.getType() == 1 && seenReservationProperties.get(viewable.getReservationIndex()).getMinPlayers() > 0) {
                                int minPlayers = seenReservationProperties.get(viewable.getReservationIndex()).getMinPlayers();
                                // This compares against this.maxPlayers as left by the previous
                                // block, so the minimum rule must run after the maximum rule.
                                if (minPlayers > 0 && minPlayers <= maxPlayers) {
                                    minimumPlayers = minPlayers;
                                    // Inside this block editReservation is true, so this path only
                                    // shows the minimum rule and leaves the selection unchanged.
                                    if (selectedPlayerIndex <= minPlayers) {
                                        if (editReservation) {
                                            vOps.showMemberMinimumRule(minimumPlayers);
                                            continue;
                                        } else {
                                            viewable.setMinPlayer(minPlayers);
                                            selectedPlayerIndex = minPlayers;
                                            vOps.showMemberMinimumRule(minimumPlayers);
                                            viewable.setFreeSlots(seenReservationProperties.get(viewable.getReservationIndex()).getFreePlayers());
                                            viewable.setSelectedIndex(selectedPlayerIndex - 1);
                                            onSelectGolfer(viewable, selectedPlayerIndex - 1);
                                            if (viewable.getReservationIndex() == 0)
                                                vOps.showDefaultNoOfGolfer(maxPlayers, selectedPlayerIndex - 1);
                                            continue;
                                        }
                                    }
                                    vOps.showMemberMinimumRule(minimumPlayers);
                                }
                            }
                        }
                        vOps.refreshGolfers();
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
            } else if (reservationTeeTimes != null && !reservationTeeTimes.isEmpty()) {
                // On this path the rows are filled in asynchronously, so reservationTeeTimes has
                // no players until the callback runs.
                final PlayerTeeTime currentPlayerTeeTime = getMember().teetimePlayer();
                // Player rows are built once the member's private resource has been resolved
                getPrivateResource(currentPlayerTeeTime, course, -1, new OnReceivedCallBack() {
                    @Override
                    public void onReceived(Object obj, int reference) {
                        try {
                            ResourceTeeTime resourceTeeTime = (ResourceTeeTime) obj;
                            if (!resourceTeeTime.getResourceName().isEmpty()) {
                                // Because && binds tighter than ||, the resolved resource also
                                // replaces any existing resource whose ID is 0, whatever the edit
                                // state.
                                if (!editReservation && (currentPlayerTeeTime.getResource() == null) || (currentPlayerTeeTime.getResource() != null && currentPlayerTeeTime.getResource().getResourceID() == 0))
                                    currentPlayerTeeTime.setResource(resourceTeeTime);
                                // Keeps only the first resource resolved for each player reference
                                // ID. Later resolutions do not replace it.
                                if (!playerCustomResources.containsKey(currentPlayerTeeTime.getReferenceId())) {
                                    playerCustomResources.put(currentPlayerTeeTime.getReferenceId(), resourceTeeTime);
                                }
                                vOps.refreshGolfers();

                            }
                            for (int i = 0; i < reservationTeeTimes.size(); i++) {
                                ArrayList<PlayerTeeTime> playerTeeTimes = new ArrayList<>();
                                // The same disabled player objects are added at the front of every
                                // reservation's list, so all reservations share those instances.
                                if (playerTeeTimesDisabled != null && !playerTeeTimesDisabled.isEmpty()) {
                                    for (PlayerTeeTime pFix : playerTeeTimesDisabled) {
                                        makePlayerDisableWithBlock(pFix);
                                        playerTeeTimes.add(pFix);
                                    }
                                }

                                for (int j = 0; j < maxPlayers; j++) {
                                    PlayerTeeTime playerTeeTime;
                                    // Only the first row of the first reservation is the current
                                    // member. Every other row starts as a blank placeholder.
                                    if (i == 0 && j == 0) {
                                        playerTeeTime = currentPlayerTeeTime;
                                        if (teeTimeProperties != null && teeTimeProperties.getTeetimeFormattedMemberName() != null && !teeTimeProperties.getTeetimeFormattedMemberName().isEmpty()) {
                                            playerTeeTime.setDisplayName(getMember().getNameOfTeeSheetForPrimaryMember(teeTimeProperties));
                                            playerTeeTime.setFieldName(playerTeeTime.getDisplayName());
                                        }

                                        if (teeTimeProperties.isAllowReservationWithoutOwner())
                                            playerTeeTime.setDeletable(true);
                                        else {
                                            playerTeeTime.setEnablePlayerClick(false);
                                            playerTeeTime.setDeletable(false);
                                        }

                                        playerTeeTimes.add(playerTeeTime);
                                        // An empty resource name means no private resource was
                                        // found, so the member gets the default resource.
                                        if (resourceTeeTime.getResourceName().isEmpty())
                                            playerTeeTime.setResource(defaultResource);
                                    } else {
                                        playerTeeTime = TeeTimeUtils.getTeeTimePlayer();
                                        playerTeeTime.setResource(defaultResource);
                                        playerTeeTimes.add(playerTeeTime);
                                    }
                                    if (teeTimeProperties.getShowNumberOfGolfers() == 0)
                                        playerTeeTime.setAllowWholeDeletePlayer(false);
                                    else
                                        playerTeeTime.setAllowWholeDeletePlayer(true);
                                    playerTeeTime.setShowResource(teeTimeProperties.isShowPlayersResource());
                                    // Index guard, because seenReservationProperties may be
                                    // shorter than the reservation list on this path.
                                    if (i >= 0 && i < seenReservationProperties.size())
                                        playerTeeTime.setShowCaddy(seenReservationProperties.get(i).isCaddieAllow() && !lottery);
                                    // Rows at or past the selected player count are created but
                                    // hidden, so the list always holds getMaxPlayers2 rows after
                                    // any disabled players.
                                    if (j >= selectedPlayerIndex)
                                        playerTeeTime.setHidden(true);

                                }
                                handleIndividualHolesProperty(playerTeeTimes);
                                TeeTimePOpsImplV2.this.playerTeeTimes.addAll(playerTeeTimes);
                                reservationTeeTimes.get(i).setPlayers(playerTeeTimes);
                            }
                            // The viewables are refreshed from inside the callback, after all
                            // player lists have been replaced.
                            convertReservationsToViewable(reservationTeeTimes, true);
                        } catch (Exception e) {
                            Utilities.log(e);
                        }

                    }
                });


            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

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
                    TeeSlot slot = timeSlot.getTees().get(0);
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
                            reservationTeeTimes = getReservations();
                            applyTeeTimeProperties(teeTimeProperties);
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
                        setReservationLottery(teeTimeData.getLotteryRequests().get(0));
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
                    setReservation(teeTimeData.getReservationsGroup().get(0));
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
                    // here. A lottery request's entry carries its lottery id, as updateLotteryData's
                    // do, so the panel cancels it as a lottery request.
                    conciergeReservation.setLotteryRequest(teeSlot.getTeeSlotType() == 7);
                    if (reservationTeeTimes.get(i) instanceof LotteryReservationTeeTimeExtended) {
                        conciergeReservation.setLotteryId(((LotteryReservationTeeTimeExtended) reservationTeeTimes.get(i)).getLotteryId());
                    }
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

    @Override
    public void onLotteryTimingsReceived(Object params, boolean all) {
        try {
            if (all) {
                lotteryTimings = (ArrayList<LotteryTimeModel>) params;
                selectedTimings.clear();
                for (int index = 0; index < reservationTeeTimes.size(); index++) {
                    // Each reservation index gets its own copy of the full timing list, so a later
                    // per-reservation change through the non-"all" path does not alter the lists
                    // of the other reservations.
                    lotteryTimeModelHashMap.put(index, new ArrayList<>(lotteryTimings));
                }
                for (LotteryTimeModel model : lotteryTimings) {
                    if (model.getValue() != null) {
                        selectedTimings.add(model.getValue());
                    }
                }
                if (selectedTimings != null && !selectedTimings.isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    for (String item : selectedTimings) {
                        builder.append(item + ", ");
                    }
                    String val = builder.toString().trim();
                    // Caps the summary at 50 characters plus a " ...." marker, so a long run of
                    // selected timings still fits the single display line.
                    if (val.length() > 50) {
                        val = val.substring(0, 50) + " ....";
                    }
                    // The trimmed text always ends with a comma from the last ", " separator, and
                    // this cut removes that one character. For example, "7:00, 7:10, " trims to
                    // "7:00, 7:10," and is shown as "7:00, 7:10".
                    vOps.showLotteryTimings(val.substring(0, val.length() - 1));
                }
                for (MultiReservationViewable viewable : reservationViewables) {
                    // Only type 1 rows that already hold a lottery times list are rebuilt. Their
                    // times are cleared even when no timing has a value, so an empty selection
                    // leaves them with no times.
                    if (viewable.getType() == 1 && viewable.getLotteryReservationTeeTimeExtended() != null && viewable.getLotteryReservationTeeTimeExtended().getTimes() != null) {
                        viewable.getLotteryReservationTeeTimeExtended().getTimes().clear();
                        ArrayList<LotteryReservationTime> times = new ArrayList<>();
                        if (selectedTimings != null && !selectedTimings.isEmpty()) {
                            int order = 1;
                            for (String item : selectedTimings) {
                                // The order is 1-based and follows the order of the received
                                // timings. The same string serves as both the key and the label.
                                times.add(new LotteryReservationTime(item, item, order));
                                order++;
                            }
                            viewable.getLotteryReservationTeeTimeExtended().setTimes(times);
                        }
                        vOps.refreshGolfersAt(viewable.getParentIndex());
                    }
                }
            } else {
                if (multiReservationViewableLottery != null) {
                    LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = multiReservationViewableLottery.getLotteryReservationTeeTimeExtended();
                    // A lottery row that is not in course-selection mode receives timings. A row
                    // in course-selection mode takes the else branch, which reads the same params
                    // as course names.
                    if (lotteryReservationTeeTimeExtended != null && lotteryReservationTeeTimeExtended.getTimes() != null && !lotteryReservationTeeTimeExtended.isCourseSelection()) {
                        ArrayList<LotteryTimeModel> defaultTimings = (ArrayList<LotteryTimeModel>) params;
                        int order = 1;
                        // The list is stored as received, not copied, under this row's reservation
                        // index, and it replaces the entry that the "all" path set.
                        lotteryTimeModelHashMap.put(multiReservationViewableLottery.getReservationIndex(), defaultTimings);
                        multiReservationViewableLottery.getLotteryReservationTeeTimeExtended().getTimes().clear();
                        ArrayList<LotteryReservationTime> times = new ArrayList<>();
                        ArrayList<String> sTimings = new ArrayList<>();
                        for (LotteryTimeModel model : defaultTimings) {
                            if (model.getValue() != null) {
                                sTimings.add(model.getValue());
                            }
                        }
                        if (!sTimings.isEmpty()) {
                            for (String item : sTimings) {
                                times.add(new LotteryReservationTime(item, item, order));
                                order++;
                            }
                            multiReservationViewableLottery.getLotteryReservationTeeTimeExtended().setTimes(times);
                        }
                        vOps.refreshGolfersAt(multiReservationViewableLottery.getParentIndex());
                    } else if (lotteryReservationTeeTimeExtended != null) {
                        int order = 1;
                        ArrayList<LotteryTimeModel> defaultCourses = (ArrayList<LotteryTimeModel>) params;
                        if (!Utilities.isObjectNullOrEmpty(defaultCourses)) {
                            lotteryReservationTeeTimeExtended.getCoursesNames().clear();
                            lotteryReservationTeeTimeExtended.getLotteryCourses().clear();
                            for (int index = 0; index < defaultCourses.size(); index++) {
                                LotteryTimeModel model = defaultCourses.get(index);
                                if (model != null && model.getValue() != null) {
                                    if (courses != null) {
                                        for (Course course : courses) {
                                            // Names are matched case-insensitively. The order
                                            // counter runs across every matched course, so a name
                                            // matching two courses adds both with consecutive
                                            // orders.
                                            if (course.getCourseName().equalsIgnoreCase(model.getValue())) {
                                                lotteryReservationTeeTimeExtended.getLotteryCourses().add(new LotteryRequestCourse(course.getCourseId(), course.getCourseName(), order));
                                                lotteryReservationTeeTimeExtended.getCoursesNames().add(model.getValue());
                                                order++;
                                            }
                                        }
                                    }
                                }
                                // The row is refreshed once per received entry, including entries
                                // that are null or match no course.
                                vOps.refreshGolfersAt(multiReservationViewableLottery.getParentIndex());
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void onMemberReceived(MemberSearchHolder holder) {
        try {
            MemberBuddy member = holder.getSearchedMember();
            final PlayerTeeTime playerTeeTime = holder.getSelectedPlayerTeeTime();
            playerTeeTime.updatePlayerFromMember(member.teetimePlayer());
            // A "TBD" name in any case leaves the player's to-be-decided flag as it was. Any other
            // name clears it.
            if (!member.getDisplayName().equalsIgnoreCase("TBD")) {
                playerTeeTime.setToBeDecided(false);
            }

            //Setting Guest info to Player
            playerTeeTime.setMyGuest(member.getHostId() > 0);

            setDefaultResourceForPlayer(playerTeeTime, member);
            getPrivateResource(playerTeeTime, course, holder.getRecyclerViewindex(), new OnReceivedCallBack() {
                @Override
                public void onReceived(Object object, int index) {
                    ResourceTeeTime resource = (ResourceTeeTime) object;
                    // The looked-up resource is applied only on a new reservation when the player
                    // has none, or when the current resource has ID 0. This keeps a real resource
                    // already chosen during an edit.
                    if ((!editReservation && playerTeeTime.getResource() == null) || (playerTeeTime.getResource() != null && playerTeeTime.getResource().getResourceID() == 0)) {
                        playerTeeTime.setResource(resource);
                    }
                    // Only the first non-empty resource per reference ID is cached, so later
                    // lookups do not overwrite it.
                    if (!playerCustomResources.containsKey(playerTeeTime.getReferenceId()) && !resource.getResourceName().isEmpty()) {
                        playerCustomResources.put(playerTeeTime.getReferenceId(), resource);
                    }
                }
            });
            vOps.refreshGolfersAt(holder.getRecyclerViewindex());
            // The options counter tracks the position in reservationViewables, so only player rows
            // after the one just filled can be picked as the next target.
            int options = 0;
            for (MultiReservationViewable viewable : reservationViewables) {
                // The next target is a visible player row other than this one. It is skipped if it
                // is TBD and already tied to a reference, since that row is taken.
                if (viewable.getType() == 2 && !viewable.getPlayerTeeTime().isHidden() && !viewable.getPlayerTeeTime().equals(playerTeeTime)
                        && options > holder.getRecyclerViewindex() && !(viewable.getPlayerTeeTime().isToBeDecided() && viewable.getPlayerTeeTime().getReferenceId() != 0)) {
                    boolean addNew = holder.isAddNewMember();
                    if (addNew) {
                        addPlayerTeeTime(viewable);
                    }
                    // When adding a new member, the method returns here, so selections are not
                    // cleared and the member search stays open for the next player. Otherwise the
                    // loop stops at the first match.
                    if (addNew) {
                        return;
                    } else
                        break;
                }
                options++;
            }
            // Clearing every selection before refreshing means no row stays highlighted once the
            // search closes.
            for (PlayerTeeTime ptt : playerTeeTimes) {
                if (ptt.isSelected()) {
                    ptt.setSelected(false);
                }
            }
            vOps.refreshGolfers();
            vOps.hideMemberSearch();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onMemberRemoved(MemberSearchHolder holder) {
        try {
            int memberId = holder.getDeletingMember().getMemberId();
            PlayerTeeTime obj = null;
            for (PlayerTeeTime ptt : holder.getPlayerTeeTimes()) {
                if (ptt == null)
                    continue;
                // Empty slots carry reference ID 0. Skipping them means a member ID of 0 can never
                // match a blank row.
                if (ptt.getReferenceId() == 0)
                    continue;
                if (ptt.getReferenceId() == memberId) {
                    obj = ptt;
                    break;
                }
            }
            if (obj != null) {
                // The matched row is reset to a blank player with the default resource rather than
                // removed, so the slot count stays the same.
                obj.updatePlayer(TeeTimeUtils.getTeeTimePlayer());
                obj.setResource(defaultResource);
                obj.setToBeDecided(false);

                handleIndividualHolesProperty(obj);

            }
            vOps.refreshGolfers();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onSelectGolfer(MultiReservationViewable viewable, int position) {
        if (viewable != null) {
            try {
                int lastIndex = position;
                // Clamps the tapped position to the last valid index, maxPlayer - 1. For example,
                // with maxPlayer 4 and position 6 it becomes 3.
                while (lastIndex >= viewable.getMaxPlayer()) {
                    lastIndex--;
                }
                if (lastIndex >= 0) {
                    viewable.setSelectedIndex(lastIndex);
                    // Free slots equal the capacity minus the players now shown. With maxPlayer 4
                    // and lastIndex 2, that is 4 - 3 = 1.
                    viewable.getReservationTeeTime().setNoOfFreePlayerSlots(viewable.getMaxPlayer() - (lastIndex + 1));
                    //Make The other Golfers Visible
                    ReservationTeeTimeExtended ext = reservationViewables.get(viewable.getParentIndex()).getReservationTeeTime();

                    // This stays null unless both the course default and the resource list exist,
                    // so revealed players may get a null resource.
                    ResourceTeeTime defaultResource = null;
                    if (getCourse().getDefaultResource() != null && getResources() != null) {
                        defaultResource = getCourseDefaultResource();
                    }

                    if (ext != null && ext.getPlayers() != null && lastIndex < ext.getPlayers().size()) {
                        // With lastIndex 0 nothing is revealed. Only rows up to lastIndex that
                        // were hidden get the default resource, so rows already visible keep their
                        // own resource.
                        if (lastIndex > 0) {
                            for (int index = 0; index <= lastIndex; index++) {
                                if (ext.getPlayers().get(index).isHidden()) {
                                    ext.getPlayers().get(index).setHidden(false);
                                    ext.getPlayers().get(index).setResource(defaultResource);
                                }
                            }
                        }
                        // Rows beyond the chosen count are hidden but not cleared. Choosing a
                        // larger count later shows them again.
                        for (int index = lastIndex + 1; index < viewable.getMaxPlayer(); index++) {
                            if (index < ext.getPlayers().size() && !ext.getPlayers().get(index).isHidden()) {
                                ext.getPlayers().get(index).setHidden(true);
                            }
                        }
                    }
                    // The delete cross is recomputed for every player, because the visible count
                    // changes which rows may be removed.
                    for (PlayerTeeTime ptt : viewable.getReservationTeeTime().getPlayers()) {
                        ptt.setDeletable(showCross(viewable, ptt));
                        ptt.setShowPlayerCross(showCross(viewable, ptt));
                    }
                    vOps.refreshGolfers();
                }
            } catch (Exception ex) {
                Utilities.log(ex);
            }
        }
    }

    @Override
    public void prepareConsectiveReservation(TeeTimeData teeTimeData, CourseViewTeeTime teeTime) {
        try {
            if (teeTimeData.getConsecutiveSlotsIndex() != null) {
                try {
                    ArrayList<TimeSlotTeeTime> lTimeSlotTemp = new ArrayList<>();
                    // Copies the slots into a fresh list before it is set back, so teeTime holds
                    // its own list object.
                    for (int j = 0; j < teeTime.getTimeSlotsTeeTime().size(); j++) {
                        lTimeSlotTemp.add(teeTime.getTimeSlotsTeeTime().get(j));
                    }
                    teeTime.setTimeSlotsTeeTime(lTimeSlotTemp);
                } catch (Exception ex) {
                    Utilities.log(ex);
                }
                for (Map.Entry<Integer, ArrayList<Integer>> entry : teeTimeData.getConsecutiveSlotsIndex().entrySet()) {
                    try {
                        Utilities.logSystem(entry.getKey() + " = " + entry.getValue());
                        //Now traverse through all the Tee Time Slots Now
                        int t = entry.getKey();
                        // Keys beyond the slot list are skipped instead of failing the whole loop.
                        // Each entry also has its own try, so one bad entry does not stop the
                        // others.
                        if (t >= teeTime.getTimeSlotsTeeTime().size()) {
                            continue;
                        }
                        TimeSlotTeeTime slot = teeTime.getTimeSlotsTeeTime().get(t);
                        ArrayList<Integer> slots = entry.getValue();
                        if (slots != null && slots.size() > 0) {
                            // One copy of the time slot per selected tee
                            if (slot.getTees().size() > 0) {
                                Iterator<Integer> iterator = slots.iterator();
                                ArrayList<TeeSlot> tSlots = new ArrayList<>();
                                while (iterator.hasNext()) {
                                    tSlots.clear();
                                    // One copy of the slot is added per listed tee index, and each
                                    // copy keeps only that tee. For example, tees [A, B] with
                                    // indexes [1, 0] add two copies holding B and then A. An index
                                    // that is out of range still adds a copy, and that copy keeps
                                    // all of its original tees.
                                    TimeSlotTeeTime timeSlotTeeTime = new TimeSlotTeeTime(slot);
                                    timeSlotTeeTimes.add(timeSlotTeeTime);
                                    int index = iterator.next();
                                    if (index < slot.getTees().size()) {
                                        tSlots.add(slot.getTees().get(index));
                                        timeSlotTeeTime.getTees().clear();
                                        timeSlotTeeTime.getTees().addAll(tSlots);
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        Utilities.log(ex);
                    }
                }
            } else if (timeSlotTeeTimes != null && teeTimeData.getSelectedSlot() != null) {
                // The selected slot replaces the list only when a current slot was already set. In
                // that case the list holds just that one slot.
                if (timeSlotTeeTime != null) {
                    timeSlotTeeTimes.clear();
                    timeSlotTeeTime = teeTimeData.getSelectedSlot();
                    timeSlotTeeTimes.add(timeSlotTeeTime);
                    teeSlot = teeTimeData.getSelectedTee();

                    String time = getTimeSlotTeeTime().getTime();
                    String teeName = teeSlot.getTeeOffLabel();

                    // The label is the slot time followed by the tee-off label. The date is
                    // converted from MM/dd/yyyy to a form such as "Jan 05 2024".
                    vOps.showCourseTimingInfo(time + " " + teeName);
                    vOps.showDate(Utilities.getFormattedDate(this.getCourseViewTeeTime().getDate(), "MM/dd/yyyy", "MMM dd yyyy"));
                }
            } else if (timeSlotTeeTime != null) {
                if (timeSlotTeeTimes != null) {
                    timeSlotTeeTimes.add(timeSlotTeeTime);
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void reserve() {
        // When a member or guest is mandatory, empty rows block booking. With setting 2, empty
        // rows are made TBD. With setting 1, the guest check runs but booking goes ahead whatever
        // it returns.
        if (getTeeTimeProperties().isMemberOrGuestMandatoryForReservation()) {
            if (checkForEmptyGuest()) {
                vOps.showMessage("Please add all players");
                return;
            }
        } else if ((getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2)) {
            checkEmptyTbd();
        } else if ((getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 1)) {
            checkForEmptyGuest();
        }
        onBookTeeTime();
    }

    public void setBuddyEnabled(boolean buddyEnabled) {
        this.buddyEnabled = buddyEnabled;
    }

    public void setCaddyAllowed(boolean caddyAllowed) {
        this.caddyAllowed = caddyAllowed;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public void setCourseResourceSearchCriteria(CourseResourceSearchCriteria courseResourceSearchCriteria) {
        this.courseResourceSearchCriteria = courseResourceSearchCriteria;
    }

    public void setCourseViewTeeTime(CourseViewTeeTime courseViewTeeTime) {
        this.courseViewTeeTime = courseViewTeeTime;
    }

    public void setDefaultNoOfPlayers(int defaultNoOfPlayers) {
        this.defaultNoOfPlayers = defaultNoOfPlayers;
    }

    public void setDefaultResourceLabel(String defaultResourceLabel) {
        this.defaultResourceLabel = defaultResourceLabel;
    }

    @Override
    public void setGuests(ArrayList<MemberBuddy> guests) {
        try {
            memberGuests = guests;
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void setInvitationIds(ArrayList<Integer> ids) {
        try {
            invitations = ids;
            manageInvitationsIdsForBuddies(ids);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    public void setInvitations(ArrayList<Integer> invitations) {
        this.invitations = invitations;
    }

    public void setLastReservations(ArrayList<ReservationTeeTimeExtended> lastReservations) {
        this.lastReservations = lastReservations;
    }

    public void setLotteryCancelationViewable(MultiReservationViewable lotteryCancelationViewable) {
        this.lotteryCancelationViewable = lotteryCancelationViewable;
    }

    public void setLotteryCriterias(ArrayList<LotteryCriteria> lotteryCriterias) {
        this.lotteryCriterias = lotteryCriterias;
    }

    public void setLotteryReservation(boolean lotteryReservation) {
        this.lotteryReservation = lotteryReservation;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    @Override
    public void setMembersLoaded(boolean membersLoaded) {
        try {
            membersloaded = membersLoaded;
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    public void setMultiReservationViewable(MultiReservationViewable multiReservationViewable) {
        this.multiReservationViewable = multiReservationViewable;
    }

    public void setNoOfConsectiveSlots(int noOfConsectiveSlots) {
        this.noOfConsectiveSlots = noOfConsectiveSlots;
    }

    public void setParentRowTime(String parentRowTime) {
        this.parentRowTime = parentRowTime;
    }

    public void setReservation(ReservationTeeTimeExtended reservation) {
        this.reservation = reservation;
    }

    public void setReservationLottery(LotteryReservationTeeTimeExtended reservationLottery) {
        this.reservationLottery = reservationLottery;
    }

    public void setReservationNote(String reserevationNote) {
        this.reservationNote = reserevationNote;
    }

    @Override
    public void setReservationNotes(String notes) {
        try {
            setReservationNote(notes);
            // The same note is copied onto every reservation in the group, not only the current
            // one.
            for (ReservationTeeTimeExtended ext : reservationTeeTimes) {
                ext.setReservationNote(notes);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    public void setReservationTeeTime(ReservationTeeTimeExtended reservationTeeTime) {
        this.reservationTeeTime = reservationTeeTime;
    }

    public void setReservationTeeTimes(ArrayList<ReservationTeeTimeExtended> reservationTeeTimes) {
        this.reservationTeeTimes = reservationTeeTimes;
    }

    public void setReservationViewables(ArrayList<MultiReservationViewable> reservationViewables) {
        try {
            this.reservationViewables = reservationViewables;
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public void setResources(ArrayList<ResourceTeeTime> resources) {
        this.resources = resources;
    }

    public void setSelectedEarliestTime(String selectedEarliestTime) {
        this.selectedEarliestTime = selectedEarliestTime;
    }

    public void setSelectedHoles(int selectedHoles) {
        this.selectedHoles = selectedHoles;
    }

    public void setSelectedLatestTime(String selectedLatestTime) {
        this.selectedLatestTime=selectedLatestTime;
    }

    public void setSelectedPlayerIndex(int selectedPlayerIndex) {
        this.selectedPlayerIndex = selectedPlayerIndex;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    public void setSyncFlag(boolean syncFlag) {
        this.syncFlag = syncFlag;
    }

    public void setTeeSlot(TeeSlot teeSlot) {
        this.teeSlot = teeSlot;
    }

    public void setTeeTimeData(TeeTimeData teeTimeData) {
        this.teeTimeData = teeTimeData;
    }

    public void setTeeTimeProperties(TeeTimeProperties teeTimeProperties) {
        this.teeTimeProperties = teeTimeProperties;
    }

    public void setTeeTimeReservationRequest(TeeTimeMultiReservationRequest teeTimeReservationRequest) {
        this.teeTimeReservationRequest = teeTimeReservationRequest;
    }

    public void setTimeSlotTeeTime(TimeSlotTeeTime timeSlotTeeTime) {
        this.timeSlotTeeTime=timeSlotTeeTime;
    }

    public void setTimeSlotTeeTimes(ArrayList<TimeSlotTeeTime> timeSlotTeeTimes) {
        this.timeSlotTeeTimes=timeSlotTeeTimes;
    }

    /**
     * Restarts the hold countdown; any pending ticks from an earlier timer are cleared first so
     * two runnables never decrement the same fields.
     */
    public void startTimer(int minutes) {
        try {
            if(handlerCountDown!=null) {
                handlerCountDown.removeCallbacksAndMessages(null);
            }
            String minutesText = "";
            if (getTeeTimeProperties() != null) {
                // When the club does not hold reservations, DEFAULT_TIME replaces the requested
                // minutes and the timer still runs, but nothing is shown on screen.
                if (!getTeeTimeProperties().isHoldReservation()) {
                    minutesText = DEFAULT_TIME + "";
                } else {
                    minutesText = minutes + "";
                }
            } else {
                minutesText = minutes + "";
            }
            // The countdown starts at one less than the minute count because seconds begin at zero
            // and the first tick rolls into 59; e.g. 5 minutes gives time 4, then the display runs
            // 04:00, 03:59 and so on.
            this.time = Integer.parseInt(minutesText) - 1;
            // Counts down minutes and seconds, reposting itself every second until the time is up
            runnable = new Runnable() {
                @Override
                public void run() {

                    if (getTeeTimeProperties() != null) {
                        if (getTeeTimeProperties().isHoldReservation()) {
                            vOps.showCountDownTimer(String.format("%02d", time) + ":" + String.format("%02d", seconds));
                        }
                    }
                    // When seconds reach zero a minute is borrowed; seconds is set to 60 so the
                    // decrement below leaves 59 for the next display.
                    if (seconds == 0) {
                        time--;
                        // Time reaching -1 means the last minute has fully elapsed: the timeout
                        // flag is set before navigating back so the repost check below stops the
                        // loop.
                        if ((time) == -1) {
                            Utilities.logSystem("Time up");
                            seconds = 0;
                            timeOut = true;
                            vOps.navigateBack();
                            cleanDetails();
                        } else {
                            seconds = 60;
                        }
                    }
                    if (seconds > 0) {
                        seconds = seconds - 1;
                    } else {
                        seconds = 0;
                    }

                    // Reposting goes through the handler and runnable accessors, so the loop stops
                    // only once the timeout flag is set or the handler's callbacks are removed.
                    if(!timeOut) {
                        handlerCountDown.postDelayed(runnable, 1000);
                    }
                }
            };
            // handlerCountDown must already be set; otherwise this throws and the exception is
            // only logged, so no countdown runs.
            handlerCountDown.postDelayed(runnable, 1000);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Returns true when a TBD entry is not allowed, either because the date is too close or the
     * tee time falls within the configured hour window; any exception yields false.
     */
    public boolean tbdRestricted(TeeTimeProperties teeTimeProperties, Date selectedDate) {
        try {
            if(lotteryReservation){
                // Make Request For Lottery

                if (teeTimeProperties.getAllowToMakeTBDOnRequestAfterDay() > 0) {
                    Date currentDate = Utilities.getDateFromCustomFormat(Calendar.getInstance().getTime(), "MM/dd/yyyy");
                    // The day gap is measured from the field selectedDate, not the parameter of
                    // the same name, which is used only for the hour check below.
                    int days = Utilities.computeDaysBetweenDates(currentDate, this.selectedDate);
                        // A day setting above 10 blocks TBD outright; otherwise e.g. a setting of
                        // 3 blocks dates 0 to 2 days ahead.
                        if (days < teeTimeProperties.getAllowToMakeTBDOnRequestAfterDay() || teeTimeProperties.getAllowToMakeTBDOnRequestAfterDay()>10) {
                            return true;
                        }
                }
            }else{
                //Normal flow
                if (teeTimeProperties.getAllowToMakeTBDAfterDay() > 0) {
                    Date currentDate = Utilities.getDateFromCustomFormat(Calendar.getInstance().getTime(), "MM/dd/yyyy");
                    int days = Utilities.computeDaysBetweenDates(currentDate, this.selectedDate);
                    if (days < teeTimeProperties.getAllowToMakeTBDAfterDay() || teeTimeProperties.getAllowToMakeTBDAfterDay()>10) {
                        return true;
                    }
                }
            }

            if(teeTimeProperties.getAllowToMakeTBDAfterHours()>0){
                if(timeSlotTeeTime!=null && timeSlotTeeTime.getTime()!=null){
                    Calendar cal = Calendar.getInstance();
                    // Cut-off is now plus the configured hours; e.g. 2 hours at 09:00 blocks any
                    // slot at or before 11:00.
                    cal.add(Calendar.HOUR_OF_DAY, teeTimeProperties.getAllowToMakeTBDAfterHours());

                    String reservationTime = Utilities.getFormattedDateInLocalTime(selectedDate, "MM/dd/yyyy");
                    reservationTime = reservationTime + " " + timeSlotTeeTime.getTime();

                    // Slot times must be in 12-hour "hh:mm a" form; an unparsable time gives null
                    // and the hour rule is skipped.
                    Date dateTime = Utilities.getDateFromCustomFormat(reservationTime,"MM/dd/yyyy hh:mm a");
                    if(dateTime!=null && cal.getTime()!=null){
                        if(dateTime.compareTo(cal.getTime())<=0){
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
        return false;
    }

    @Override
    public void validateLotteryReservation() {
        try {
            boolean isEmpty = true;
            // When a member or guest is mandatory, any empty player row stops the lottery request
            // with a message.
            if (getTeeTimeProperties().isMemberOrGuestMandatoryForLotteryRequest()) {
                isEmpty = checkForEmptyGuest();
                if (isEmpty) {
                    vOps.showMessage("Please add all players");
                    return;
                }
            } else if(teeTimeProperties.getMakeEmptyRowsAdditionalGuestOrRemoveRows()==3){
                checkForEmptyGuest();
            }

            onRequestLottery();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void unblockSingleReservation(ReservationTeeTimeExtended reservationTeeTime) {
        try {
            ArrayList<ReservationTeeTimeExtended> multiTeeTimes = new ArrayList<>();
            multiTeeTimes.add(reservationTeeTime);
            TeeTimeMultiReservationRequest tmp = new TeeTimeMultiReservationRequest(sheetRequestHeader, multiTeeTimes);
            teeTimeManager.unlockForReservationForTeeTime(tmp, new OnFetchData() {
                @Override
                public void receivedData(Response response) {

                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void unBlockReservation() {
        try {
            TeeTimeMultiReservationRequest tmp = new TeeTimeMultiReservationRequest(sheetRequestHeader, reservationTeeTimes);
            tmp.setLotteryRequest(lottery);

                teeTimeManager.unlockForReservationForTeeTime(tmp, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {

                    }
                });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
}
