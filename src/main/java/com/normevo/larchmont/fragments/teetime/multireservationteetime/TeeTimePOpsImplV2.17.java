package com.normevo.larchmont.fragments.teetime.multireservationteetime;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.CourseResourceSearchCriteria;
import com.normevo.larchmont.dao.teetime.CourseViewTeeTime;
import com.normevo.larchmont.dao.teetime.LotteryCriteria;
import com.normevo.larchmont.dao.teetime.LotteryRequestCourse;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.LotteryReservationTime;
import com.normevo.larchmont.dao.teetime.MemberSearchHolder;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.ResourceTeeTime;
import com.normevo.larchmont.dao.teetime.TeeSlot;
import com.normevo.larchmont.dao.teetime.TeeTimeData;
import com.normevo.larchmont.dao.teetime.TeeTimeUtils;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.larchmont.utils.Utilities;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@Instrumented
public class TeeTimePOpsImplV2 implements TeeTimePOps {

    private final TeeTimeVOpsExtended vOps;
    private int memberId;
    private int defaultNoOfPlayers;
    private String defaultResourceLabel;
    private boolean buddyEnabled;
    private boolean caddyAllowed;

    private boolean lotteryReservation;
    private String parentRowTime;
    private ArrayList<String> selectedTimings;
    private ArrayList<LotteryTimeModel> lotteryTimings;
    private HashMap<Integer, ArrayList<LotteryTimeModel>> lotteryTimeModelHashMap;
    private ArrayList<Course> courses;
    private Course course;
    private LotteryReservationTeeTimeExtended reservationLottery;

    private ReservationTeeTimeExtended reservationTeeTime;
    private ArrayList<MultiReservationViewable> reservationViewables;
    private TimeSlotTeeTime timeSlotTeeTime;
    private int noOfConsectiveSlots;

    private ReservationTeeTimeExtended reservation;
    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes;
    private ArrayList<TimeSlotTeeTime> timeSlotTeeTimes;
    private ArrayList<PlayerTeeTime> playerTeeTimes;

    private ArrayList<MemberBuddy> memberGuests;
    private ArrayList<Integer> invitations;
    private MultiReservationViewable multiReservationViewable;
    private MultiReservationViewable multiReservationViewableLottery;
    private MultiReservationViewable lotteryCancelationViewable;
    private ArrayList<LotteryCriteria> lotteryCriterias;
    private boolean membersloaded;
    private ArrayList<ReservationTeeTimeExtended> lastReservations;

    private ResourceTeeTime defaultResource;
    private String reservationNote;
    private TeeSlot teeSlot;
    private CourseViewTeeTime courseViewTeeTime;
    int time;

    private CourseResourceSearchCriteria courseResourceSearchCriteria;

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
                    if ((!getEditReservation(TeeTimePOpsImplV2.this) && playerTeeTime.getResource() == null) || (playerTeeTime.getResource() != null && playerTeeTime.getResource().getResourceID() == 0)) {
                        playerTeeTime.setResource(resource);
                    }
                    // Only the first non-empty resource per reference ID is cached, so later
                    // lookups do not overwrite it.
                    if (!getPlayerCustomResources(TeeTimePOpsImplV2.this).containsKey(playerTeeTime.getReferenceId()) && !resource.getResourceName().isEmpty()) {
                        getPlayerCustomResources(TeeTimePOpsImplV2.this).put(playerTeeTime.getReferenceId(), resource);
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
}
