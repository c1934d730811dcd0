/*
 * Loads one event and its site-level event properties through the event manager and drives the
 * view interface to show the event's days, time slots, availability and reservation controls.
 * getEventDetails fetches the event asynchronously, passes it to the view and then fetches the
 * properties. manageEvent, once called with the loaded event, scans its seatings for a matching
 * reservation. It then either restores that reservation, through the loadExisting methods, or sets
 * up a fresh default selection through manageEventSchedule. The selection handlers then update the
 * same state as the user taps. That shared state is the selectedSchedule and selectedSeatings
 * lists, the selected flags stored on the model objects themselves, and the editReservation flag,
 * which decides whether defaults are preselected. The event must be set before manageEvent runs,
 * and the existing-reservation path also needs the properties to be loaded.
 */
package com.normevo.larchmont.fragments.events.eventsextended.eventdetailsone;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.events.EventManagerExtended;
import com.normevo.larchmont.dao.events.EventPropertiesDetails;
import com.normevo.larchmont.dao.events.MemberEventReservation;
import com.normevo.larchmont.model.event.EventExtended;
import com.normevo.larchmont.model.event.Schedule;
import com.normevo.larchmont.model.event.Seating;
import com.normevo.larchmont.model.event.UpComingEventsProperties;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jsoup.Jsoup;

/**
 * Presenter behind the event details screen. It keeps the loaded event, the current day and
 * seating selection and any matched reservation. Every visible change goes out through the view
 * interface.
 */
@Instrumented
public class EventDetailsPImpl implements EventDetailsPOps {
    /**
     * All UI output goes through this view interface, including loaders, messages, buttons and
     * schedule lists; the presenter never touches widgets directly.
     */
    private final EventDetailsVOps vOps;
    private final EventManagerExtended eventManager;
    private final Context context;
    private final Member member;

    /**
     * Returns null until the properties request succeeds. getEventProperties(EventExtended) uses
     * that null as its "not loaded yet" test, and manageEvent uses it to skip the reservation
     * checks.
     */
    public EventPropertiesDetails getEventProperties() {
        return eventProperties;
    }

    private EventPropertiesDetails eventProperties;
    private EventExtended event;
    /**
     * Days currently in play. Every rebuild clears and refills this list in place instead of
     * assigning a new list, so any holder of the reference sees the new contents.
     */
    private ArrayList<Schedule> selectedSchedule = new ArrayList<>();
    /**
     * Seatings of the day being shown, holding the same Seating objects as the event's schedules,
     * so setting a flag here also changes it inside the event.
     */
    private ArrayList<Seating> selectedSeatings = new ArrayList<>();
    /**
     * Detached copy built in loadExistingReservation by a Gson round trip; flags set on its
     * entries leave the event's own seatings unchanged.
     */
    private ArrayList<Seating> selectedSeatingsCopy = new ArrayList<>();
    /**
     * Stays null until manageEvent copies the event's schedules into it; both loadExisting methods
     * read it.
     */
    private ArrayList<Schedule> eventsSchedules;
    /**
     * Flat list of every seating from every day, built by setSeatings; the same slot on different
     * days appears once per day.
     */
    private ArrayList<Seating> eventsSeatings;
    /**
     * First seating found for each seating code, in the order they were met; built from
     * eventsSeatings.
     */
    private ArrayList<Seating> eventSeatingsNotRepeating;
    private String LABEL_AVAILABLE = "Available : ";
    private String MESSAGE_WAITING_LIST = "Event Capacity is Full. Reservation will be added to Waiting List.";
    private String MESSAGE_CAPACITY_FULL = "Event Capacity is Full. You cannot make reservation";
    private String MESSAGE_ONLINE_RESERVATION_NOT_ALLOWED = "Online reservation not allowed";
    /**
     * Starts as a fresh empty reservation rather than null, so the reservation id checks in the
     * capacity methods work before any match; manageEvent replaces it with the matched
     * reservation.
     */
    private MemberEventReservation memberEventReservation = new MemberEventReservation();
    /**
     * Every reservation that matches during manageEvent is appended here through
     * setSingleReservation.
     */
    private List<MemberEventReservation> allReservations = new ArrayList<>();
    /**
     * Set to true by both loadExisting methods. While true, the selection setup does not preselect
     * a default seating, and manageEvent skips the fresh schedule setup at its end.
     */
    private boolean editReservation;
    /**
     * Set to true by the loadExisting methods for the multi-seating event types. manageEvent then
     * shows seating times whatever the publish flag says.
     */
    private boolean multiSeating;
    /**
     * Days and seatings that hold the matched reservations. Each list stays null until the first
     * match, when the setSingle...WithReservation methods create it.
     */
    private List<Schedule> scheduleWithReservation;
    private List<Seating> seatingWithReservation;

    /**
     * Requested reservation id stored by getEventDetails. A value of zero or less means no id was
     * requested, so manageEvent matches by member only.
     */
    private int reservationId;

    /**
     * Marks the given seating selected and clears the flag on every other entry of
     * selectedSeatings whose seating code differs. It copies the choice by code to every selected
     * day, reruns the capacity checks and shows the new available count. Example: with selected
     * seatings A, B and C and B chosen, A and C lose their flag. It returns false for a null
     * seating or when any step throws.
     */
    @Override
    public boolean handleSelectedSeating(Seating seating) {

        if (seating != null) {
            try {
                seating.setSelected(true);
                for (Seating s : getSelectedSeatings()) {
                    // Compares by seating code, not by object, so an entry with the same code as
                    // the chosen seating keeps whatever flag it already has.
                    if (!s.getSeatingCode().equals(seating.getSeatingCode()))
                        s.setSelected(false);
                }

                // Each selected day gets the seating with the same code selected and its other
                // seatings cleared; unselected days keep their flags.
                updateOnAllSchedule(seating);
                ifSeatingCapacityFull(seating);

                // The count shown is the chosen seating's own available guests, e.g. "Available :
                // 12" when it reports 12.
                vOps.showAvailableCountValue(LABEL_AVAILABLE + seating.getTotalAvailableGuests());

                return true;

            } catch (Exception e) {
                Utilities.log(e);
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Variant for events with several sessions. It replaces the contents of selectedSeatings with
     * the given list when that list is non-null, then runs the capacity check across every seating
     * in the list instead of only the chosen one.
     */
    @Override
    public boolean handleSelectedSeating(Seating seating, ArrayList<Schedule> selectedSchedules, final ArrayList<Seating> seatings) {
        if (seating != null) {
            try {

                seating.setSelected(true);
                if (seatings != null) {
                    // Clearing and refilling keeps the same list object that the rest of the
                    // presenter and the view already hold.
                    getSelectedSeatings().clear();
                    getSelectedSeatings().addAll(seatings);
                }

                // The multi-session check stops at the first full seating, so the message names
                // only that seating's code.
                ifSeatingCapacityFullForMultipleSession(getSelectedSeatings());

                vOps.showAvailableCountValue(LABEL_AVAILABLE + seating.getTotalAvailableGuests());

                return true;

            } catch (Exception e) {
                Utilities.log(e);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Restores an existing reservation into the view. The selected seatings are copied first, and
     * only the copy is marked and possibly disabled. It expects eventsSchedules, the event, the
     * reservation and seatingWithReservation to be in place; if any step throws, the rest of the
     * display is skipped and the error is only logged.
     */
    @Override
    public void loadExistingReservation() {
        try {
            setEditReservation(true);
            // Event type code from checkEventType: 0 single day single seating, 1 multi-day
            // single, 2 single day multi, 3 multi-day multi.
            int type = checkEventType(getEvent());

            // A day is selected only if its schedule id appears among the reserved days. Example:
            // days 10, 11 and 12 with a reservation on day 11 leave only day 11 selected.
            if (eventsSchedules != null && !eventsSchedules.isEmpty() && getScheduleWithReservation() != null) {
                for (Schedule schedule : eventsSchedules) {
                    boolean schedIsSel = false;
                    for (Schedule schedule1 : getScheduleWithReservation()) {
                        if (schedule1.getScheduleId() == schedule.getScheduleId()) {
                            schedIsSel = true;
                        }
                    }
                    schedule.setSelected(schedIsSel);
                }

                // Seatings under unselected days lose their flag, so no selection carries over
                // from the default setup.
                for (Schedule schedule : eventsSchedules) {
                    if (!schedule.isSelected()) {
                        for (Seating sSeating : schedule.getSeatings()) {
                            sSeating.setSelected(false);
                        }
                    }
                }
            }


            //For EventType All
            String jsonString = GsonInstrumentation.toJson(new Gson(), getSelectedSeatings());
            // The TypeToken keeps the generic element type, which erasure would otherwise lose;
            // without it Gson would build plain maps instead of Seating objects.
            Type jsonType = new TypeToken<ArrayList<Seating>>() {
            }.getType();
            // The round trip creates new Seating objects, so the marking and disabling below do
            // not change the seatings held by the event.
            setSelectedSeatingsCopy((ArrayList<Seating>) GsonInstrumentation.fromJson(new Gson(), jsonString, jsonType));


            if (getSelectedSeatingsCopy() != null && !getSelectedSeatingsCopy().isEmpty()) {
                // A copy entry stays selected only when its seating number equals the
                // reservation's seating number and also matches a reserved seating. Example:
                // reservation number 2, reserved numbers [2], copy numbers 1, 2, 3 leaves only 2
                // selected.
                if (getMemberEventReservation() != null) {
                    //Mark reserved seating
                    for (Seating seating : getSelectedSeatingsCopy()) {
                        boolean isSelected = false;
                        for (Seating seating1 : getSeatingWithReservation()) {
                            if (getMemberEventReservation().getSeatingNumber() == seating1.getSeatingNumber()
                                    && seating.getSeatingNumber() == seating1.getSeatingNumber()) {
                                isSelected = true;
                            }
                        }

                        seating.setSelected(isSelected);

                    }
                }
            }

            // Orders selected seatings first: Boolean.compare(rhs, lhs) puts true before false,
            // and Collections.sort is stable, so [F, T, F, T] becomes [T, T, F, F] with each group
            // in its original order.
            Collections.sort(getSelectedSeatingsCopy(), new Comparator<Seating>() {
                @Override
                public int compare(Seating lhs, Seating rhs) {
                    return Boolean.compare(rhs.isSelected(), lhs.isSelected());
                }

            });


            // Single day single seating: the label turns the MM/dd/yyyy date into full weekday,
            // short month and two-digit day, and adds " at start-end" only when the publish
            // schedule shows seating times.
            if (type == 0) {
                //Showing Single Date Single Seating
                StringBuilder label = new StringBuilder();
                label.append(Utilities.getFormattedDate(eventsSchedules.get(0).getEventDate(), "MM/dd/yyyy", "EEEE, MMM dd"));
                if (event.getPublishSchedule().isShowSeatingTime()) {
                    label.append(" at ");
                    label.append(getEvent().getSchedules().get(0).getSeatings().get(0).getStartTime() + "-" + getEvent().getSchedules().get(0).getSeatings().get(0).getEndTime());
                }
                vOps.showSingleDaySingleSeating(label.toString(), eventsSchedules.get(0).getSeatings().get(0));

            } else if (type == 1) {
                //Multi Day Single Seating
                if (!getEvent().getGuideline().isAllowDifferentSessionForEachDay())
                    vOps.showMultiDaySingleSeatings(eventsSchedules, eventsSeatings);
                else {
                    // When each day may use a different session, the day and time pickers are
                    // hidden and replaced by a per-day timings label.
                    vOps.hideSchedules();
                    vOps.hideSeatingTime();
                    vOps.showDifferentTimingsForEachDayLabel(getSelectedSchedule(), getSelectedSeatingsCopy());
                }

            } else if (type == 2) {
                //Single Day Multi Seating
                setMultiSeating(true);
                // Reserved seatings stay enabled. The other seatings are disabled only when the
                // properties forbid changing timings on an existing reservation, so this branch
                // needs eventProperties to be loaded.
                if (!getEvent().getGuideline().isAllowDifferentSessionForEachDay()) {
                    for (Seating seating : getSelectedSeatingsCopy()) {
                        if (seating.isSelected()) {
                            seating.setSeatingDisabled(false);
                        } else {
                            if (!getEventProperties().getEventPortalBooleanProperties().isAllowChangeTimingsInExistingReservation()) {
                                seating.setSeatingDisabled(true);
                            }
                        }
                    }
                    vOps.showSingleDayMultiSeatings(eventsSchedules, getSelectedSeatingsCopy());
                } else {
                    vOps.hideSchedules();
                    vOps.hideSeatingTime();
                    vOps.showDifferentTimingsForEachDayLabel(getSelectedSchedule(), getSelectedSeatingsCopy());
                }

            } else if (type == 3) {
                //Multi Day Multi Seating
                setMultiSeating(true);
                // Same enabling rule as for type 2, applied to the multi-day multi-seating layout.
                if (!getEvent().getGuideline().isAllowDifferentSessionForEachDay()) {
                    for (Seating seating : getSelectedSeatingsCopy()) {
                        if (seating.isSelected()) {
                            seating.setSeatingDisabled(false);
                        } else {
                            if (!getEventProperties().getEventPortalBooleanProperties().isAllowChangeTimingsInExistingReservation()) {
                                seating.setSeatingDisabled(true);
                            }
                        }
                    }
                    vOps.showMultiDayMultiSeatings(eventsSchedules, getSelectedSeatingsCopy());

                } else {
                    vOps.hideSchedules();
                    vOps.hideSeatingTime();
                    vOps.showDifferentTimingsForEachDayLabel(getSelectedSchedule(), getSelectedSeatingsCopy());
                }

            }

            // Status line such as "S: 3" for a reservation whose status is S and which has three
            // attendees; it is null when there is no reservation.
            String status = getReservationsCount(getMemberEventReservation());
            if (status != null) {
                vOps.unHideStatus();
                vOps.showStatus(status);
            }

            // After the sort, the first entry of the copy is a reserved seating whenever one
            // exists, so its count is the one shown.
            if (getEvent().getGuideline().isAllowDifferentSessionForEachDay() && getSelectedSeatingsCopy() != null) {
                vOps.showAvailableCountValue(LABEL_AVAILABLE + getSelectedSeatingsCopy().get(0).getTotalAvailableGuests());
            }


            // A reservation that cannot be edited loses the reserve button, and the view is told
            // to lock the different-session controls.
            if (!getMemberEventReservation().isEditableReservation()) {
                vOps.hideReserveButton();
                vOps.isEditableDifferentSeesion();
            }

            // The reservation itself reaches the view only after the layout above is built.
            vOps.loadMemberEventReservation(getMemberEventReservation());


        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Loads the site's event properties once. A cached result goes straight to the view, and a new
     * request is made only for a non-null event with a positive site id; otherwise nothing
     * happens. On failure the user sees the server's message, or a generic error, and is sent
     * back.
     */
    @Override
    public void getEventProperties(EventExtended event) {
        try {
            if (getEventProperties() == null) {
                if (event != null && event.getSiteId() > 0) {
                    vOps.showLoaders();
                    eventManager.loadEventProperties(event.getSiteId(), new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            vOps.hideLoaders();
                            // Success needs both the valid flag and a non-null payload; either one
                            // failing goes to the error path.
                            if (response.isValid() && response.getResponse() != null) {
                                setEventProperties((EventPropertiesDetails) response.getResponse());
                                if (getEventProperties() != null) {
                                    vOps.loadEventProperties(getEventProperties());
                                    vOps.hideLoaders();
                                }

                            } else {

                                // The server's message is preferred only when the payload is null
                                // and a message exists; any other failure shows the generic
                                // string.
                                if (response.getResponse() == null && response.getResponseMessage() != null) {
                                    vOps.showMessage(response.getResponseMessage());
                                } else {
                                    vOps.showMessage(context.getString(R.string.unexpected_error));
                                }
                                vOps.navigateBack();
                            }


                        }
                    });
                }
            } else {
                vOps.loadEventProperties(getEventProperties());
            }
        } catch (Exception e) {
            Utilities.log(e);
            vOps.showMessage(context.getString(R.string.unexpected_error));
            vOps.navigateBack();
        }
    }

    /**
     * Stores the given reservation and then runs the no-argument loader, which reads it through
     * getMemberEventReservation.
     */
    @Override
    public void loadExistingReservation(MemberEventReservation memberEventReservation) {
        try {
            setMemberEventReservation(memberEventReservation);
            loadExistingReservation();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * The four dependencies are fixed here; selection lists start empty and the event and
     * properties stay null until their requests return.
     */
    public EventDetailsPImpl(Context context, EventDetailsVOps vOps, EventManagerExtended eventManager, Member member) {
        this.vOps = vOps;
        this.eventManager = eventManager;
        this.context = context;
        this.member = member;
    }


    /**
     * Returns the index of the first selected seating in selectedSeatings. With [F, T, T] it
     * returns 1. When no entry is selected it returns the list size, e.g. 2 for [F, F], and for an
     * empty list it returns 0.
     */
    private int findIndexOfSelectedSeating() {
        int index = 0;
        if (getSelectedSeatings() != null && getSelectedSeatings().size() > 0) {
            for (Seating seat : getSelectedSeatings()) {
                if (seat.isSelected()) {
                    return index;
                }
                index += 1;

            }
        }
        return index;
    }


    /**
     * Builds "status: attendee count" from the reservation, e.g. status S with 4 attendees gives
     * "S: 4"; a null reservation gives null.
     */
    private String getReservationsCount(MemberEventReservation memberEventReservation) {
        String status = null;

        if (memberEventReservation != null) {
            status = (memberEventReservation.getStatus() + ": " + memberEventReservation.getAttendees().size());
            status = new StringBuilder(status).toString();
        }

        return status;
    }


    /**
     * Sets up the default selection for a new reservation and picks the matching layout. The event
     * is classified the same way as in checkEventType, and only the first day's seating count is
     * used. selectedSchedule and selectedSeatings are filled from the event, with the seatings
     * always taken from the first day. Any failure is logged and leaves the lists as far as they
     * got.
     */
    private void manageEventSchedule(EventExtended event) {
        try {
            if (event.getSchedules() != null && event.getSchedules().size() > 1 && event.getSchedules().get(0).getSeatings() != null && event.getSchedules().get(0).getSeatings().size() == 1) {
                //Multi Date Single Seating
                getSelectedSeatings().clear();
                getSelectedSchedule().clear();
                getSelectedSeatings().addAll(event.getSchedules().get(0).getSeatings());
                getSelectedSchedule().addAll(event.getSchedules());
                // The first seating is preselected only for a new reservation, so an edit keeps
                // the reserved seatings' flags.
                if (!isEditReservation())
                    getSelectedSeatings().get(0).setSelected(true);

                if (getEvent().getGuideline().isAllowDifferentSessionForEachDay()) {
                    vOps.hideSchedules();
                    vOps.hideSeatingTime();
                    vOps.showDifferentTimingsForEachDayLabel(getSelectedSchedule(), getSelectedSeatings());

                } else {
                    // In the shared-session layout every day's only seating is selected, so all
                    // days book the same slot.
                    for (Schedule schedule : getSelectedSchedule()) {
                        schedule.getSeatings().get(0).setSelected(true);
                    }
                    vOps.showMultiDaySingleSeatings(getSelectedSchedule(), getSelectedSeatings());
                }

                // The available count comes from the first day's single seating.
                vOps.showAvailableCountValue(LABEL_AVAILABLE + getSelectedSchedule().get(0).getSeatings().get(0).getTotalAvailableGuests());
            } else if (event.getSchedules() != null && event.getSchedules().size() > 1 && event.getSchedules().get(0).getSeatings().size() > 1) {
                //Multi Date Multi Seating
                try {
                    // Nothing is set up when the event has no publish schedule.
                    if (event.getPublishSchedule() != null) {
                        getSelectedSeatings().clear();
                        getSelectedSchedule().clear();
                        getSelectedSchedule().addAll(event.getSchedules());
                        getSelectedSeatings().addAll(event.getSchedules().get(0).getSeatings());
                        // All flags are cleared first, so exactly one default seating ends up
                        // selected on a new reservation.
                        for (Seating seating : getSelectedSeatings()) {
                            seating.setSelected(false);
                        }
                        if (!isEditReservation())
                            getSelectedSeatings().get(0).setSelected(true);

                        // The first seating of the first day is selected here whether or not an
                        // edit is in progress; it is the same object as the first entry of
                        // selectedSeatings.
                        event.getSchedules().get(0).getSeatings().get(0).setSelected(true);

                        if (getEvent().getGuideline().isAllowDifferentSessionForEachDay()) {
                            vOps.hideSchedules();
                            vOps.hideSeatingTime();
                            vOps.showDifferentTimingsForEachDayLabel(getSelectedSchedule(), getSelectedSeatings());

                        } else {
                            // Without per-day sessions, the first seating of every day is selected
                            // as the shared default.
                            for (Schedule schedule : getSelectedSchedule()) {
                                schedule.getSeatings().get(0).setSelected(true);
                            }
                            vOps.showMultiDayMultiSeatings(getSelectedSchedule(), getSelectedSeatings());
                        }
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }


            } else if (event.getSchedules() != null && event.getSchedules().size() == 1 && event.getSchedules().get(0).getSeatings().size() > 1) {
                //Single Date Multi Seating
                if (event.getSchedules().get(0).getSeatings() != null && !event.getSchedules().get(0).getSeatings().isEmpty()) {
                    getSelectedSeatings().clear();
                    getSelectedSchedule().clear();
                    getSelectedSeatings().addAll(event.getSchedules().get(0).getSeatings());
                    getSelectedSchedule().addAll(event.getSchedules());
                    for (Seating seating : getSelectedSeatings()) {
                        seating.setSelected(false);
                    }
                    if (!isEditReservation())
                        getSelectedSeatings().get(0).setSelected(true);

                    if (getEvent().getGuideline().isAllowDifferentSessionForEachDay()) {
                        vOps.hideSchedules();
                        vOps.hideSeatingTime();
                        vOps.showDifferentTimingsForEachDayLabel(getSelectedSchedule(), getSelectedSeatings());

                    } else {
                        vOps.showSingleDayMultiSeatings(getSelectedSchedule(), getSelectedSeatings());
                    }

                    // The count shown is taken from the first seating of the only day.
                    vOps.showAvailableCountValue(LABEL_AVAILABLE + event.getSchedules().get(0).getSeatings().get(0).getTotalAvailableGuests());
                } else {
                    vOps.hideSeatingTime();
                    vOps.hideReserveButton();

                }

            } else if (event.getSchedules() != null && event.getSchedules().size() == 1 && event.getSchedules().get(0).getSeatings().size() == 1) {
                //Single Date Single Seating
                try {
                    // Single day single seating needs the publish schedule for both the guard and
                    // the show-seating-time flag.
                    if (event.getPublishSchedule() != null) {
                        getSelectedSeatings().clear();
                        getSelectedSchedule().clear();
                        getSelectedSchedule().add(event.getSchedules().get(0));
                        getSelectedSeatings().add(event.getSchedules().get(0).getSeatings().get(0));
                        getSelectedSeatings().get(0).setSelected(true);
                        StringBuilder label = new StringBuilder();
                        // The label uses the same date conversion and optional " at start-end"
                        // suffix as the existing-reservation view.
                        label.append(Utilities.getFormattedDate(getSelectedSchedule().get(0).getEventDate(), "MM/dd/yyyy", "EEEE, MMM dd"));
                        if (event.getPublishSchedule().isShowSeatingTime()) {
                            label.append(" at ");
                            label.append(getSelectedSeatings().get(0).getStartTime() + "-" + getSelectedSeatings().get(0).getEndTime());
                        }

                        if (!isEditReservation())
                            getSelectedSeatings().get(0).setSelected(true);
                        vOps.showSingleDaySingleSeating(label.toString(), getEvent().getSchedules().get(0).getSeatings().get(0));
                        vOps.showAvailableCountValue(LABEL_AVAILABLE + getSelectedSeatings().get(0).getTotalAvailableGuests());
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }


        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Returns why reservations are blocked, or null when they are open. The checks run in order:
     * first the publish window, whose message gets "from <start>" and " to <end>" for each date
     * present; then status 6, status 7 and any status other than 1. Only status 1 inside the
     * window returns null. An exception also returns null, which the callers treat as open.
     */
    private String registrationAllowCheckMsg() {
        try {
            if (!getEvent().getPublishSchedule().isReservationAllowedToday()) {
                String msg = "Reservations are allowed from ";
                if (event.getPublishSchedule().getPublishStartDate() != null) {
                    msg = "Reservations are allowed from " + event.getPublishSchedule().getPublishStartDate();
                }

                if (event.getPublishSchedule().getPublishEndDate() != null) {
                    msg = msg + " to " + event.getPublishSchedule().getPublishEndDate();
                }

                return msg;
            } else if (event.getStatus() == 6) {
                return "Soft Close";
            } else if (event.getStatus() == 7) {
                return "No Registration is Required for this Event";
            } else if (event.getStatus() != 1) {
                return "Reservations not allowed in Event";
            } else {
                return null;
            }
        } catch (Exception e) {
            Utilities.log(e);
            return null;
        }
    }

    /**
     * Like registrationAllowCheckMsg, but it reports status 6 with the generic not-allowed message
     * instead of its own text. It returns null for status 1 inside the window, and a null event
     * also ends with null.
     */
    private String reservationAllowedMessage(EventExtended event) {
        try {
            if (event != null && !(getEvent().getPublishSchedule().isReservationAllowedToday())) {
                String msg = "Reservations are allowed from ";
                if (event.getPublishSchedule().getPublishStartDate() != null) {
                    msg = "Reservations are allowed from " + event.getPublishSchedule().getPublishStartDate();
                }

                if (event.getPublishSchedule().getPublishEndDate() != null) {
                    msg = msg + " to " + event.getPublishSchedule().getPublishEndDate();
                }
                return msg;
            } else if (event.getStatus() != 1 || event.getStatus() == 7) {

                return "Reservations not allowed in Event";
            }


        } catch (Exception e) {
            Utilities.log(e);

        }
        return null;

    }


    /**
     * Keeps the first seating of each seating code, in encounter order. Example: codes A, B, A, C
     * give A, B, C. Every seating is compared with every kept one, so the cost grows with the
     * square of the count. A null input leaves the field as it was.
     */
    private void setEventSeatingsNotRepeating(ArrayList<Seating> eventsSeatings) {
        if (eventsSeatings != null) {
            eventSeatingsNotRepeating = new ArrayList<>();

            for (Seating seating : eventsSeatings) {
                boolean isNotRept = true;

                for (Seating seating1 : eventSeatingsNotRepeating) {
                    if (seating.getSeatingCode().equals(seating1.getSeatingCode())) {
                        isNotRept = false;
                    }
                }

                if (isNotRept) {
                    eventSeatingsNotRepeating.add(seating);
                }
            }

        }

    }


    /**
     * Flattens the seatings of every day into eventsSeatings in day order. Days whose seating list
     * is null are skipped, and the same slot on several days is kept once per day.
     */
    private void setSeatings() {
        if (eventsSchedules != null) {
            eventsSeatings = new ArrayList<>();
            for (Schedule schedule : eventsSchedules) {
                if (eventsSeatings != null && schedule.getSeatings() != null) {
                    eventsSeatings.addAll(schedule.getSeatings());

                }
            }
        }
    }


    /**
     * For each selected day, the seating whose code matches the given one is selected and every
     * other seating of that day is cleared. Unselected days are left alone, and errors are only
     * logged.
     */
    private void updateOnAllSchedule(Seating seating) {
        try {
            if (getSelectedSchedule() != null && getSelectedSchedule().size() > 0) {
                for (Schedule schedule : getSelectedSchedule()) {
                    if (schedule.isSelected()) {
                        for (Seating seating1 : schedule.getSeatings()) {
                            if (seating.getSeatingCode().equals(seating1.getSeatingCode())) {
                                seating1.setSelected(true);
                            } else {
                                seating1.setSelected(false);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Classifies the event by day count and the first day's seating count: 1 multi-day single, 3
     * multi-day multi, 2 single day multi, 0 single day single. Example: three days whose first
     * day has two seatings give 3, even if later days have one.
     */
    public int checkEventType(EventExtended event) {
        if (event.getSchedules() != null && event.getSchedules().size() > 1 && event.getSchedules().get(0).getSeatings() != null && event.getSchedules().get(0).getSeatings().size() == 1)
            //Multi Date Single Seating
            return 1;
        else if (event.getSchedules() != null && event.getSchedules().size() > 1 && event.getSchedules().get(0).getSeatings().size() > 1)
            //Multi Date Multi Seating
            return 3;
        else if (event.getSchedules() != null && event.getSchedules().size() == 1 && event.getSchedules().get(0).getSeatings().size() > 1)
            //Single Date Multi Seating
            return 2;
        else if (event.getSchedules() != null && event.getSchedules().size() == 1 && event.getSchedules().get(0).getSeatings().size() == 1)
            //Single Date Single Seating
            return 0;
        // Any other shape, such as no days or a first day with no seatings, is treated as single
        // day single seating.
        return 0;
    }


    @Override
    public List<MemberEventReservation> getAllReservations() {
        return allReservations;
    }

    public EventExtended getEvent() {
        return event;
    }

    /**
     * Stores the requested reservation id before the request, so manageEvent can match it later.
     * The event is then loaded asynchronously. On success the event goes to the view,
     * upcoming-event properties are requested, and the site's event properties are fetched. On
     * failure the user sees a message and is navigated back.
     */
    @Override
    public void getEventDetails(int siteId, int eventId, int reservationId) {
        try {

            // The loader is shown before the request and hidden first thing in the callback,
            // whichever way the response goes.
            vOps.showLoaders();
            setReservationId(reservationId);
            eventManager.loadEventDetailExtended(siteId, eventId, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOps.hideLoaders();
                    if (response.isValid() && response.getResponse() != null) {
                        setEvent((EventExtended) response.getResponse());

                        if (getEvent() != null) {
                            vOps.loadEvent(getEvent());
                            vOps.loadUpcomingEventProperties();
                            getEventProperties(getEvent());
                        }

                    } else {

                        if (response.getResponse() == null && response.getResponseMessage() != null) {
                            vOps.showMessage(response.getResponseMessage());
                        } else {
                            vOps.showMessage(context.getString(R.string.unexpected_error));
                        }
                        vOps.navigateBack();
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
            vOps.showMessage(context.getString(R.string.unexpected_error));
            vOps.navigateBack();
        }
    }

    public EventManagerExtended getEventManager() {
        return eventManager;
    }

    public Member getMember() {
        return member;
    }

    public MemberEventReservation getMemberEventReservation() {
        return memberEventReservation;
    }


    public int getReservationId() {
        return reservationId;
    }

    /**
     * Finds the day holding a seating with the same seating id and formats its date as short
     * weekday, short month and two-digit day. It returns "" when no day matches or on error.
     */
    public String getScheduleForSeating(Seating seating) {
        try {
            for (Schedule schedule : event.getSchedules()) {
                if
                        (
                        !Utilities.isObjectNullOrEmpty(schedule.getSeatings()) && !schedule.getSeatings().isEmpty()
                        ) {
                    for (Seating seating1 : schedule.getSeatings()) {
                        if (seating1.getSeatingId() == seating.getSeatingId()) {
                            return Utilities.getFormattedDate(schedule.getEventDate(), "MM/dd/yyyy", "EEE, MMM dd");

                        }
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);

        }

        return "";
    }

    public List<Schedule> getScheduleWithReservation() {
        return scheduleWithReservation;
    }

    /**
     * Formats a seating as "start-end" with no spaces; a null seating gives "".
     */
    @Override
    public String getSeatingTime(Seating seating) {
        if (seating != null) {
            try {
                return (seating.getStartTime() + "-" + seating.getEndTime());
            } catch (Exception ex) {
                Utilities.log(ex);
            }
        }
        return "";

    }

    @Override
    public List<Seating> getSeatingWithReservation() {
        return seatingWithReservation;
    }

    public ArrayList<Schedule> getSelectedSchedule() {
        return selectedSchedule;
    }

    @Override
    public ArrayList<Seating> getSelectedSeatings() {
        return selectedSeatings;
    }

    public ArrayList<Seating> getSelectedSeatingsCopy() {
        return selectedSeatingsCopy;
    }

    public EventDetailsVOps getvOps() {
        return vOps;
    }

    /**
     * Toggles a day, and the seating with the same code on that day follows the toggle. The first
     * still-selected day, in selectedSchedule order, then decides which seatings are shown and
     * checked. If no day is left selected, the tapped day is selected again, so at least one day
     * always stays on. Returns the number of selected days as text, e.g. "2", or "0" when an error
     * occurs first.
     */
    @Override
    public String handleSelectedDay(Schedule schedule, Seating seating) {
        int sessionTypeFlag = 0;

        try {
            if (schedule != null) {

                // Flips the tapped day's state, so tapping a selected day removes it.
                schedule.setSelected(!schedule.isSelected());

                for (Seating seating1 : schedule.getSeatings()) {
                    if (seating.getSeatingCode().equals(seating1.getSeatingCode())) {
                        if (!schedule.isSelected()) {
                            seating1.setSelected(false);
                        } else {
                            seating1.setSelected(true);
                        }

                    }

                }
            }
            int count = 0;
            boolean flag = false;
            // Only the first selected day refreshes the seating list and the capacity check, which
            // the flag enforces; count still adds up every selected day.
            for (Schedule schedule1 : getSelectedSchedule()) {
                if (schedule1.isSelected()) {

                    if (!flag) {
                        // A day with a single seating always has that seating selected, so the
                        // index lookup below finds it.
                        if (schedule1.getSeatings().size() == 1)
                            schedule1.getSeatings().get(0).setSelected(true);

                        getSelectedSeatings().clear();
                        getSelectedSeatings().addAll(schedule1.getSeatings());
                        int indexOfSelectedSeating = findIndexOfSelectedSeating();
                        Schedule selectedSchedule = schedule1;
                        vOps.showSelectedSeatings(getSelectedSeatings(), indexOfSelectedSeating);
                        vOps.showAvailableCountValue(LABEL_AVAILABLE + getSelectedSeatings().get(indexOfSelectedSeating).getTotalAvailableGuests());
                        ifSeatingCapacityFull(selectedSchedule.getSeatings().get(indexOfSelectedSeating));
                        flag = true;
                    }
                    count += 1;
                }
            }
            // No day was left selected, so the tapped day is restored with its matching seating,
            // and the list and checks are rebuilt from it; count becomes 1.
            if (count == 0) {
                schedule.setSelected(true);
                for (Seating seating1 : schedule.getSeatings()) {
                    if (seating.getSeatingCode().equals(seating1.getSeatingCode()))
                        seating1.setSelected(true);
                }
                getSelectedSeatings().clear();
                getSelectedSeatings().addAll(schedule.getSeatings());
                int indexOfSelectedSeating = findIndexOfSelectedSeating();
                Schedule selectedSchedule = schedule;
                vOps.showSelectedSeatings(getSelectedSeatings(), indexOfSelectedSeating);
                vOps.showAvailableCountValue(LABEL_AVAILABLE + getSelectedSeatings().get(indexOfSelectedSeating).getTotalAvailableGuests());
                ifSeatingCapacityFull(selectedSchedule.getSeatings().get(indexOfSelectedSeating));
                count += 1;

            }
            sessionTypeFlag = count;

        } catch (Exception e) {
            Utilities.log(e);
        }

        return Integer.toString(sessionTypeFlag);
    }

    /**
     * Sets the message and reserve or waitlist buttons for one seating. Nothing happens while
     * registrationAllowCheckMsg reports a block. For a full seating during an edit whose party is
     * larger than what is available, the user gets a waitlist message and button when the waitlist
     * is on; otherwise they get the capacity message and the reserve button. Example: 0 available,
     * editing, 2 attendees takes that first branch. A full seating on a new reservation hides the
     * button unless the waitlist is on. In every other case the reserve button is shown.
     */
    @Override
    public void ifSeatingCapacityFull(Seating seating) {
        try {
            if (seating != null) {
                boolean flag = true;
                if (registrationAllowCheckMsg() != null) {
                    flag = false;
                }
                if (flag) {
                    // The waitlist message names the seating's times and its day from
                    // getScheduleForSeating.
                    String msg = "Event Capacity on seating time " + seating.getStartTime() + " - " + seating.getEndTime()
                            + " on " + getScheduleForSeating(seating) + " is Full. Reservation will be added to Waiting List.";

                    if (seating.getTotalAvailableGuests() <= 0 && isEditReservation() && getMemberEventReservation().getAttendees().size() > seating.getTotalAvailableGuests()) {
                        if (!getEvent().getPublishSchedule().isAllowWaitList()) {
                            vOps.showMessage(MESSAGE_CAPACITY_FULL);
                            vOps.showReserveButton(true);
                        } else {
                            vOps.showMessage(msg);
                            vOps.showWaitingButton();
                        }
                    } else if (seating.getTotalAvailableGuests() <= 0 && !isEditReservation()) {
                        //Waiting
                        if (!getEvent().getPublishSchedule().isAllowWaitList()) {
                            vOps.showMessage(MESSAGE_CAPACITY_FULL);
                            vOps.hideReserveButton();

                        } else {
                            vOps.showMessage(msg);
                            vOps.showWaitingButton();
                        }
                    } else {
                        //View Registration
                        if (getEvent().getStatus() == 7) {
                            vOps.showEventReservationNotRequired("No Registration is Required for this Event");
                        }
                        // The reserve button's argument is true when a reservation id above 0 is
                        // loaded and false otherwise.
                        if (!(memberEventReservation.getReservationId() > 0)) {
                            vOps.showReserveButton(false);
                        } else {
                            vOps.showReserveButton(true);
                        }

                    }


                    // These creation rules run after the availability branch and can hide the
                    // button it just showed: online creation off, or member type 1 without both
                    // guest creation and guests allowed.
                    try {
                        if (getEvent() != null && !getEvent().getPublishSchedule().isAllowCreateReservation()) {
                            vOps.hideReserveButton();
                            vOps.showMessage(MESSAGE_ONLINE_RESERVATION_NOT_ALLOWED);
                        } else if (getMember().getType() == 1) {
                            boolean isAllowed = false;

                            if (getEvent().getPublishSchedule().isAllowCreateReservationForGuest() && getEvent().getGuideline().isAllowGuests()) {
                                isAllowed = true;
                            }

                            if (!isAllowed) {
                                vOps.hideReserveButton();
                                vOps.showMessage(MESSAGE_ONLINE_RESERVATION_NOT_ALLOWED);

                            }
                        }

                    } catch (Exception e) {
                        Utilities.log(e);
                    }

                }

            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Goes through the seatings in order, each time checking the block message first. The first
     * full seating shows a waitlist or capacity message with its code and ends the whole method,
     * so later seatings and the creation rules are skipped. Seatings with space show the reserve
     * button, and the creation rules run again after each seating, null ones included.
     */
    @Override
    public void ifSeatingCapacityFullForMultipleSession(ArrayList<Seating> seatings) {
        try {
            for (Seating seating : seatings) {
                if (seating != null) {
                    boolean flag = true;
                    if (registrationAllowCheckMsg() != null) {
                        flag = false;
                    }
                    if (flag) {
                        if (seating.getTotalAvailableGuests() <= 0) {
                            //Waiting
                            if (getEvent().getPublishSchedule().isAllowWaitList()) {
                                vOps.showMessage(MESSAGE_WAITING_LIST + " in Seating: " + seating.getSeatingCode());
                                vOps.showWaitingButton();
                                // Returns from the method, not just the loop; the first full
                                // seating decides the outcome.
                                return;
                            } else {
                                vOps.showMessage(MESSAGE_CAPACITY_FULL + " in Seating: " + seating.getSeatingCode());
                                vOps.hideReserveButton();
                                return;
                            }
                        } else {
                            //View Registration
                            if (getEvent().getStatus() == 7) {
                                vOps.showEventReservationNotRequired("No Registration is Required for this Event");
                            }
                            if (!(memberEventReservation.getReservationId() > 0)) {
                                vOps.showReserveButton(false);
                            } else {
                                vOps.showReserveButton(true);
                            }
                        }
                    }

                }

                try {
                    if (getEvent() != null && !getEvent().getPublishSchedule().isAllowCreateReservation()) {
                        vOps.hideReserveButton();
                        vOps.showMessage(MESSAGE_ONLINE_RESERVATION_NOT_ALLOWED);
                    } else if (getMember().getType() == 1) {
                        boolean isAllowed = false;

                        if (getEvent().getPublishSchedule().isAllowCreateReservationForGuest() && getEvent().getGuideline().isAllowGuests()) {
                            isAllowed = true;
                        }

                        if (!isAllowed) {
                            vOps.hideReserveButton();
                            vOps.showMessage(MESSAGE_ONLINE_RESERVATION_NOT_ALLOWED);

                        }
                    }

                } catch (Exception e) {
                    Utilities.log(e);
                }
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public boolean isEditReservation() {
        return editReservation;
    }

    public boolean isMultiSeating() {
        return multiSeating;
    }

    /**
     * Restores an existing reservation when the screen is opened from a reservation. Unlike
     * loadExistingReservation, it rebuilds selectedSchedule and selectedSeatings from the reserved
     * days and marks the live seatings instead of a copy. It also writes the schedules back into
     * the event, sorts by seating id and leaves the reserve button as it is.
     */
    @Override
    public void loadExistingReservationFromReservation() {
        try {
            setEditReservation(true);
            int type = checkEventType(getEvent());

            if (eventsSchedules != null && !eventsSchedules.isEmpty() && getScheduleWithReservation() != null) {
                for (Schedule schedule : eventsSchedules) {
                    boolean schedIsSel = false;
                    for (Schedule schedule1 : getScheduleWithReservation()) {
                        if (schedule1.getScheduleId() == schedule.getScheduleId()) {
                            schedIsSel = true;
                        }
                    }
                    schedule.setSelected(schedIsSel);
                }

                // Both lists are rebuilt only from days found among the reserved schedules.
                getSelectedSchedule().clear();
                getSelectedSeatings().clear();
                for (Schedule schedule : eventsSchedules) {
                    for (Seating sSeating : schedule.getSeatings()) {
                        if (!schedule.isSelected()) {
                            sSeating.setSelected(false);
                        } else {
                            // The contains check stops a day from being added once per seating,
                            // since this runs inside the seating loop.
                            if (!getSelectedSchedule().contains(schedule))
                                getSelectedSchedule().add(schedule);
                            // For single day multi seating every seating of the day is kept so
                            // alternatives stay visible; the other types keep only seatings
                            // already selected.
                            if (type == 2)
                                getSelectedSeatings().add(sSeating);
                            else if (sSeating.isSelected()) {
                                getSelectedSeatings().add(sSeating);
                            }
                        }
                    }
                }
                // The schedules are written back into the event and the event is reloaded, so the
                // view shows the new day flags.
                getEvent().setSchedules(eventsSchedules);
                vOps.loadEvent(getEvent());

            }

            // Same marking rule as in loadExistingReservation, but it sets the flags on the
            // event's own seating objects.
            if (getSelectedSeatings() != null && !getSelectedSeatings().isEmpty() && getMemberEventReservation() != null) {
                //Mark reserved seating
                for (Seating seating : getSelectedSeatings()) {
                    boolean isSelected = false;
                    for (Seating seating1 : getSeatingWithReservation()) {
                        if (getMemberEventReservation().getSeatingNumber() == seating1.getSeatingNumber()
                                && seating.getSeatingNumber() == seating1.getSeatingNumber()) {
                            isSelected = true;
                        }
                    }

                    seating.setSelected(isSelected);


                }
            }


            // Sorts by seating id, highest first: ids 5, 9, 7 become 9, 7, 5.
            Collections.sort(getSelectedSeatings(), new Comparator<Seating>() {
                @Override
                public int compare(Seating lhs, Seating rhs) {
                    return Integer.compare(rhs.getSeatingId(), lhs.getSeatingId());
                }

            });

            if (type == 0) {
                //Showing Single Date Single Seating
                StringBuilder label = new StringBuilder();
                label.append(Utilities.getFormattedDate(eventsSchedules.get(0).getEventDate(), "MM/dd/yyyy", "EEEE, MMM dd"));
                if (event.getPublishSchedule().isShowSeatingTime()) {
                    label.append(" at ");
                    label.append(getEvent().getSchedules().get(0).getSeatings().get(0).getStartTime() + "-" + getEvent().getSchedules().get(0).getSeatings().get(0).getEndTime());
                }
                vOps.showSingleDaySingleSeating(label.toString(), eventsSchedules.get(0).getSeatings().get(0));

            } else if (type == 1) {
                //Multi Day Single Seating
                if (!getEvent().getGuideline().isAllowDifferentSessionForEachDay())
                    vOps.showMultiDaySingleSeatings(eventsSchedules, eventsSeatings);
                else {
                    vOps.hideSchedules();
                    vOps.hideSeatingTime();
                    vOps.showDifferentTimingsForEachDayLabel(getSelectedSchedule(), getSelectedSeatings());
                }

            } else if (type == 2) {
                //Single Day Multi Seating
                setMultiSeating(true);
                // Same enabling rule as the copy-based loader: unselected seatings are disabled
                // only when the properties forbid changing timings.
                if (!getEvent().getGuideline().isAllowDifferentSessionForEachDay()) {
                    for (Seating seating : getSelectedSeatings()) {
                        if (seating.isSelected()) {
                            seating.setSeatingDisabled(false);
                        } else {
                            if (!getEventProperties().getEventPortalBooleanProperties().isAllowChangeTimingsInExistingReservation()) {
                                seating.setSeatingDisabled(true);
                            }
                        }
                    }
                    vOps.showSingleDayMultiSeatings(eventsSchedules, getSelectedSeatings());
                } else {
                    vOps.hideSchedules();
                    vOps.hideSeatingTime();
                    vOps.showDifferentTimingsForEachDayLabel(getSelectedSchedule(), getSelectedSeatings());
                }

            } else if (type == 3) {
                //Multi Day Multi Seating
                setMultiSeating(true);
                if (!getEvent().getGuideline().isAllowDifferentSessionForEachDay()) {
                    for (Seating seating : getSelectedSeatings()) {
                        if (seating.isSelected()) {
                            seating.setSeatingDisabled(false);
                        } else {
                            if (!getEventProperties().getEventPortalBooleanProperties().isAllowChangeTimingsInExistingReservation()) {
                                seating.setSeatingDisabled(true);
                            }
                        }
                    }
                    vOps.showMultiDayMultiSeatings(eventsSchedules, getSelectedSeatings());

                } else {
                    vOps.hideSchedules();
                    vOps.hideSeatingTime();
                    vOps.showDifferentTimingsForEachDayLabel(getSelectedSchedule(), getSelectedSeatings());
                }

            }

            String status = getReservationsCount(getMemberEventReservation());
            if (status != null) {
                vOps.unHideStatus();
                vOps.showStatus(status);
            }

            if (getEvent().getGuideline().isAllowDifferentSessionForEachDay() && getSelectedSeatings() != null) {
                // The first entry after the id sort, i.e. the highest seating id, supplies the
                // count shown.
                vOps.showAvailableCountValue(LABEL_AVAILABLE + getSelectedSeatings().get(0).getTotalAvailableGuests());
            }


            // Unlike loadExistingReservation, no editability check hides the reserve button here
            // before the reservation is handed over.
            vOps.loadMemberEventReservation(getMemberEventReservation());


        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Builds the whole details screen for an event that has loaded. First it looks for a
     * reservation to restore. If the properties have not loaded it only sets the view-reservations
     * controls; if they have, it applies the creation rules and handles any matched reservation by
     * navigation source. It then fills in the image, name, details text, location, seating time,
     * counts and window message. Finally it runs the fresh schedule setup unless an edit is in
     * progress.
     */
    @Override
    public void manageEvent(EventExtended event) {
        try {
            EventPropertiesDetails eventProperties;
            try {
                boolean requestedReservationFound = false;
                for (Schedule schedule : event.getSchedules()) {
                    if (schedule.getSeatings() != null && !schedule.getSeatings().isEmpty()) {
                        for (Seating seating : schedule.getSeatings()) {
                            if (seating.getReservations() != null && !seating.getReservations().isEmpty()) {
                                for (MemberEventReservation existingReservation : seating.getReservations()) {
                                    // A reservation matches when its own id or parent id equals
                                    // the requested reservation id, or when it belongs to the
                                    // current member. Each match overwrites the current
                                    // reservation, except that member-only matches are ignored
                                    // once the requested reservation has been found.
                                    if (existingReservation != null &&
                                            ((reservationId > 0 && (reservationId == existingReservation.getReservationId() || reservationId == existingReservation.getParentReservationId())) ||
                                            (!requestedReservationFound && getMember().getMemberId() != null && getMember().getMemberId() == existingReservation.getMemberId()))) {
                                        // Each match marks its seating and day as selected, adds
                                        // them to the reservation lists and appends the
                                        // reservation to allReservations.
                                        setSingleSeatingWithReservation(seating);
                                        setSingleScheduleWithReservation(schedule);
                                        setMemberEventReservation(existingReservation);
                                        setSingleReservation(existingReservation);
                                        if (reservationId > 0 && (reservationId == existingReservation.getReservationId() || reservationId == existingReservation.getParentReservationId())) {
                                            requestedReservationFound = true;
                                            // The break leaves only this seating's reservation
                                            // loop. Later seatings are still scanned, but there
                                            // only id matches can overwrite, since member matches
                                            // are now ignored.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Null here means the properties request has not returned yet.
                eventProperties = getEventProperties();
                if (eventProperties == null) {
                    if (event.getStatus() == 7) {
                        vOps.showEventReservationNotRequired("No Registration is Required for this Event");
                        vOps.hideViewReservationsButton();
                    } else {
                        vOps.showViewReservationsButton();
                    }


                }
            } catch (Exception e) {
                Utilities.log(e);
                // If the scan fails, the rest of the screen setup is skipped.
                return;
            }


            // The reservation checks below need the event properties to be loaded
            if (eventProperties != null) {
                try {
                    if (getEvent().getStatus() == 7) {
                        vOps.hideViewReservationsButton();
                        vOps.showEventReservationNotRequired("No Registration is Required for this Event");
                    } else {
                        if (getEvent() != null && getEvent().getPublishSchedule() != null && !getEvent().getPublishSchedule().isAllowCreateReservation()) {
                            vOps.hideReserveButton();
                            vOps.showMessage(MESSAGE_ONLINE_RESERVATION_NOT_ALLOWED);
                        } else if (getMember().getType() == 1 && !(getEvent().getPublishSchedule().isAllowCreateReservation() && getEvent().getPublishSchedule().isAllowCreateReservationForGuest())) {
                            vOps.hideReserveButton();

                            vOps.showMessage(MESSAGE_ONLINE_RESERVATION_NOT_ALLOWED);

                        } else {
                            if (getMemberEventReservation() != null && getMemberEventReservation().getReservationId() > 0) {

                                // Navigation source 2 offers a View or New dialog when
                                // reservations are open, and otherwise hides the button and shows
                                // the reason. Source 1 restores the reservation straight away.
                                if (vOps.getNavigationFrom() == 2) {
                                    String message = reservationAllowedMessage(getEvent());
                                    if (message == null) {
                                        String msg = getEventProperties().getEventPortalLabels().getExistingReservationPopupMessage();
                                        vOps.showInfoDialogForExistingReservation("", msg, "View", "New");
                                    } else {
                                        vOps.hideReserveButton();
                                        vOps.showMessage(message);
                                    }
                                } else if (vOps.getNavigationFrom() == 1) {
                                    //Load Existing details
                                    if (event.getSchedules() != null) {
                                        // eventsSchedules and eventsSeatings must be set before
                                        // loadExistingReservationFromReservation, which reads
                                        // both.
                                        eventsSchedules = event.getSchedules();
                                        setSeatings();
                                        vOps.loadEventSchedule(eventsSchedules);
                                    }

                                    // This sets editReservation, so the fresh schedule setup at
                                    // the end of this method is skipped.
                                    loadExistingReservationFromReservation();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }

            if (!getEvent().getPublishSchedule().isPublishReservationsOnline()) {
                vOps.hideViewReservationsButton();

            }

            if (event.getImageInfo() != null && event.getImageInfo().getImageInfo() != null)
                vOps.showEventImage(event.getImageInfo());

            if (event.getName() != null) {
                vOps.showEventName(event.getName());
                vOps.showEventNameInside(event.getName());
            }


            // The settings configuration chooses the details source: type 1 uses the formatted
            // description and type 2 uses the publish content. Any other type shows an empty
            // string.
            BasePreferenceHelper helper = new BasePreferenceHelper(context);
            String eventDetails = "";
            if (helper.getSettingsConfiguration().getEventDetailsType() == 1) {
                if (event.getDescription() != null && !event.getDescription().isEmpty()) {
                    eventDetails = Utilities.formatContent(event.getDescription());
                }
            } else if (helper.getSettingsConfiguration().getEventDetailsType() == 2) {
                if (event.getPublishSchedule().getPublishContent() != null && !event.getPublishSchedule().getPublishContent().isEmpty()) {
                    // Jsoup parses the HTML and keeps only the text, so tags are dropped from the
                    // shown details.
                    eventDetails = Jsoup.parse(event.getPublishSchedule().getPublishContent()).text().toString();
                }
            }
            vOps.showEventDetails(eventDetails);

            if (event.getLocationName() != null) {
                vOps.showEventLocation(event.getLocationName());
            }

            // Multi-seating events always show seating times; otherwise the publish schedule's
            // flag decides.
            if (event.getPublishSchedule() != null && isMultiSeating()) {
                vOps.showSeatingTime();
            } else {
                if (event.getPublishSchedule() != null && event.getPublishSchedule().isShowSeatingTime()) {
                    vOps.showSeatingTime();
                } else
                    vOps.hideSeatingTime();
            }


            if (helper.getSettingsConfiguration().isShowAvailableCount())
                vOps.showAvailableCount();

            // The window message is shown here only when today is outside the reservation window,
            // not for status-based reasons.
            String message = reservationAllowedMessage(getEvent());
            if (message != null && getEvent().getPublishSchedule() != null && !getEvent().getPublishSchedule().isReservationAllowedToday()) {
                vOps.hideReserveButton();
                vOps.showMessage(message);
            }

            // A new reservation gets the schedules, the flat and de-duplicated seating lists and
            // the default selection.
            if (!isEditReservation()) {
                if (event.getSchedules() != null) {
                    eventsSchedules = event.getSchedules();
                    setSeatings();
                    // Must run after setSeatings, because it reads the eventsSeatings that
                    // setSeatings builds.
                    setEventSeatingsNotRepeating(eventsSeatings);
                    vOps.loadEventSchedule(eventsSchedules);
                }


                manageEventSchedule(getEvent());
            }


        } catch (Exception e) {
            Utilities.log(e);

        }

    }


    /**
     * The site name is shown only when the upcoming-events properties enable it and the event has
     * one; otherwise it is hidden.
     */
    @Override
    public void manageSiteName(UpComingEventsProperties upComingEventsProperties, EventExtended event) {
        try {
            if (upComingEventsProperties.isShowSiteName() && event.getSiteName() != null) {
                vOps.showSiteName(event.getSiteName());

            } else {
                vOps.hideSiteName();
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }

    }

    public void setAllReservations(List<MemberEventReservation> allReservations) {
        this.allReservations = allReservations;
    }

    public void setEditReservation(boolean editReservation) {
        this.editReservation = editReservation;
    }

    public void setEvent(EventExtended event) {
        this.event = event;
    }

    public void setEventProperties(EventPropertiesDetails eventProperties) {
        this.eventProperties = eventProperties;
    }


    public void setMemberEventReservation(MemberEventReservation memberEventReservation) {
        this.memberEventReservation = memberEventReservation;
    }

    public void setMultiSeating(boolean multiSeating) {
        this.multiSeating = multiSeating;
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
    }

    public void setScheduleWithReservation(List<Schedule> scheduleWithReservation) {
        this.scheduleWithReservation = scheduleWithReservation;
    }

    public void setSeatingWithReservation(List<Seating> seatingWithReservation) {
        this.seatingWithReservation = seatingWithReservation;
    }

    public void setSelectedSchedule(ArrayList<Schedule> selectedSchedule) {
        this.selectedSchedule = selectedSchedule;
    }

    public void setSelectedSeatings(ArrayList<Seating> selectedSeatings) {
        this.selectedSeatings = selectedSeatings;
    }

    public void setSelectedSeatingsCopy(ArrayList<Seating> selectedSeatingsCopy) {
        this.selectedSeatingsCopy = selectedSeatingsCopy;
    }

    /**
     * Appends rather than replaces, so allReservations collects every match made during
     * manageEvent.
     */
    public void setSingleReservation(MemberEventReservation reservation) {
        getAllReservations().add(reservation);
    }

    /**
     * Marks the day selected and appends it to the list, which is created on first use. The day is
     * added once per matching reservation, so it can appear more than once; the loaders only test
     * membership by id.
     */
    public void setSingleScheduleWithReservation(Schedule sc) {
        sc.setSelected(true);
        if (getScheduleWithReservation() != null)
            getScheduleWithReservation().add(sc);
        else {
            List<Schedule> list = new ArrayList<>();
            list.add(sc);
            setScheduleWithReservation(list);
        }
    }

    /**
     * Same as the schedule variant: marks the seating selected and appends it to a list that is
     * created on first use.
     */
    public void setSingleSeatingWithReservation(Seating sc) {
        sc.setSelected(true);
        if (getSeatingWithReservation() != null)
            getSeatingWithReservation().add(sc);
        else {
            List<Seating> list = new ArrayList<>();
            list.add(sc);
            setSeatingWithReservation(list);
        }
    }

}
