package com.normevo.larchmont.fragments.teetime.multireservationteetime;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.CourseViewTeeTime;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.ResourceTeeTime;
import com.normevo.larchmont.dao.teetime.TeeSlot;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.model.PopupMessage;
import com.normevo.larchmont.model.event.Message;
import com.normevo.larchmont.model.member.MemberCustomPreferences;
import com.normevo.larchmont.utils.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;

@Instrumented
public class TeeTimePOpsImplV2 implements TeeTimePOps {
    private CourseViewTeeTime courseViewTeeTime;
    private TimeSlotTeeTime timeSlotTeeTime;
    private TeeSlot teeSlot;
    private TeeTimeManager teeTimeManager;
    private MemberManager memberManager;
    private Course course;
    private final TeeTimeVOpsExtended vOps;
    private ArrayList<TimeSlotTeeTime> timeSlotTeeTimes;
    private final Member member;
    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes;
    private final boolean editReservation;

    private int selectedHoles;

    private ArrayList<ReservationTeeTimeExtended> reservationsToSend;
    private ArrayList<PlayerTeeTime> playersToSend;

    private ArrayList<Integer> invitations;
    private ArrayList<Message> messages;

    int time;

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
                                    TeeTimePOpsImplV2.setCustomPreferences(TeeTimePOpsImplV2.this, (ArrayList) response.getResponse());
                                    if (TeeTimePOpsImplV2.getCustomPreferences(TeeTimePOpsImplV2.this) != null && !TeeTimePOpsImplV2.getCustomPreferences(TeeTimePOpsImplV2.this).isEmpty()) {
                                        for (MemberCustomPreferences customPreferences : (ArrayList<MemberCustomPreferences>) TeeTimePOpsImplV2.getCustomPreferences(TeeTimePOpsImplV2.this)) {
                                            if (customPreferences.getPreferenceModule() == 21) {
                                                ResourceTeeTime resourceTeeTime = new ResourceTeeTime();
                                                resourceTeeTime.setResourceName(customPreferences.getPreferenceValue());
                                                resourceTeeTime.setId(ResourceTeeTime.RESOURSE_OWNER_TYPE_PLAYER);
                                                resourceTeeTime.setOwnerId(customPreferences.getMemberId());
                                                TeeTimePOpsImplV2.getCustomResources(TeeTimePOpsImplV2.this).add(resourceTeeTime);
                                            }
                                        }
                                        if (TeeTimePOpsImplV2.getCustomResources(TeeTimePOpsImplV2.this) != null && !TeeTimePOpsImplV2.getCustomResources(TeeTimePOpsImplV2.this).isEmpty()) {
                                            if (!TeeTimePOpsImplV2.getEditReservation(TeeTimePOpsImplV2.this)) {
                                                if (TeeTimePOpsImplV2.getReservationViewables(TeeTimePOpsImplV2.this) != null && !TeeTimePOpsImplV2.getReservationViewables(TeeTimePOpsImplV2.this).isEmpty()) {
                                                    for (MultiReservationViewable multiReservationViewable : (ArrayList<MultiReservationViewable>) TeeTimePOpsImplV2.getReservationViewables(TeeTimePOpsImplV2.this)) {
                                                        if (multiReservationViewable.getPlayerTeeTime() != null && multiReservationViewable.getPlayerTeeTime().getReferenceId() == getMemberId()) {
                                                            multiReservationViewable.getPlayerTeeTime().setResource((ResourceTeeTime) TeeTimePOpsImplV2.getCustomResources(TeeTimePOpsImplV2.this).get(0));
                                                            TeeTimePOpsImplV2.getVOps(TeeTimePOpsImplV2.this).refreshGolfers();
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
                                    playerTeeTime.setResource(resourceTeeTime);
                                }
                            } catch (Exception e) {
                                Utilities.log(e);
                            } finally {
                                TeeTimePOpsImplV2.getVOps(TeeTimePOpsImplV2.this).refreshGolfers();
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
                        TeeTimePOpsImplV2.setLastReservations2(TeeTimePOpsImplV2.this, (ArrayList) response.getResponse());
                        if (TeeTimePOpsImplV2.getLastReservations2(TeeTimePOpsImplV2.this) != null && !TeeTimePOpsImplV2.getLastReservations2(TeeTimePOpsImplV2.this).isEmpty()) {
                            setLastReservations(TeeTimePOpsImplV2.getLastReservations2(TeeTimePOpsImplV2.this));
                            TeeTimePOpsImplV2.callShowLastReservations(TeeTimePOpsImplV2.this);
                        } else {
                            TeeTimePOpsImplV2.callDoNotShowLastReservations(TeeTimePOpsImplV2.this);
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

}
