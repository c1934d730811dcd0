package com.normevo.larchmont.fragments.teetime.multireservationteetime;

import android.content.Context;
import android.os.Handler;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.LotteryCriteria;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.LotteryTime;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.ResourceTeeTime;
import com.normevo.larchmont.dao.teetime.TeeSlot;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.larchmont.model.BookTeeTimeDataHolder;
import com.normevo.larchmont.model.event.Message;
import com.normevo.larchmont.utils.Utilities;
import java.util.ArrayList;
import java.util.HashMap;

@Instrumented
public class TeeTimePOpsImplV2 implements TeeTimePOps {
    private final String SOME_THING_WENT_WRONG = "Something went wrong";
    private MemberManager memberManager = null;
    private TeeTimeManager teeTimeManager = null;
    private ArrayList<Course> courses;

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
    private ArrayList<MultiReservationViewable> reservationViewables;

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
    private TeeTimeProperties teeTimeProperties;
    private ResourceTeeTime defaultResource;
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
    private final Member member;
    private final TeeTimeVOpsExtended vOps;
    private final Context context;
    private final boolean editReservation;
    private final BookTeeTimeDataHolder bookTeeTimeDataHolder;
    private final boolean fromSheet;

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
        // size does not exceed minimumPlayers; for example, with a minimum of 4, three players
        // pass and five fail.
        if (minimumPlayers <= 0) {
            return true;
        } else return players.size() <= minimumPlayers;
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

}
