/*
 * Shows an event's schedules as a grid, with one row per schedule date and one column per seating
 * code, and lets the user pick seatings before reserving. onCreate parses the event and its
 * guideline flags from the arguments, and onViewCreated runs initViews. initViews builds the
 * header row, the date column and one tagged cell per seating, then pre-selects cells from a
 * reservation, from flags already on the event, or from seating code "1". Selection state lives in
 * the selected flags of the Seating objects used as view tags, which every helper reaches by
 * scanning listViewSeating and listViewSeatingHeaders. Taps go through a case number derived from
 * three guideline flags, and confirming copies the flags into the event before handing event,
 * schedules and seatings to the target fragment.
 */
package com.normevo.larchmont.fragments.events.eventsextended;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.larchmont.dao.events.EventPropertiesDetails;
import com.normevo.larchmont.dao.events.MemberEventReservation;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.events.eventsextended.eventdetailsone.EventDetailsFragmentExtended;
import com.normevo.larchmont.model.event.EventExtended;
import com.normevo.larchmont.model.event.Schedule;
import com.normevo.larchmont.model.event.Seating;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the implementation of reservation for events with different sessions.
 */
@Instrumented
public class EventDifferentSessionDetailsFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, CallbackNextGenPicker {

    /**
     * Parsed in onCreate from the "event" argument; initViews and the selection helpers call
     * getEvent().getSchedules() without a null check, so the argument must parse to a non-null
     * event with schedules.
     */
    private EventExtended event;
    private EventPropertiesDetails eventPropertiesDetails;
    /**
     * These three guideline flags are copied from the event's guideline in onCreate. When the
     * event or its guideline is null they stay false, and getCaseBasedOnGuidelineProperties then
     * returns 0.
     */
    private boolean allowResOnMultipleSessionOnADay;
    private boolean allowDifferentSessionForEachDay;
    private boolean allowResOnDiferentSessionOnDifferentDays;
    /**
     * Replaced in onCreate by the "KEY_FROM" argument; initViews compares it with "event" and
     * "KEY_RESERVATION" to choose how the first selection is seeded.
     */
    private String keyFrom = "event";
    /**
     * Maps each schedule id to that schedule's seating list; filled by setSeatingsForEverySchedule
     * and read when each schedule's row of cells is built.
     */
    private Map<Integer, ArrayList<Seating>> seatingsForEverySchedule = new HashMap<>();
    private List<Schedule> schedulesHeaders = new ArrayList<>();
    private List<Seating> seatingHeaders = new ArrayList<>();
    /**
     * Holds every row view added for the grid area: the invisible placeholder (no tag), the
     * schedule date rows (tagged with a Schedule) and the seating cells (tagged with a Seating).
     * The selection loops check instanceof Seating, so only the cells are ever changed.
     */
    private ArrayList<LinearLayout> listViewSeating = new ArrayList<>();
    /**
     * One header view per seating code; their tags are the header copies made in
     * setAllSeatingHeaders, not the seatings that back the cells.
     */
    private ArrayList<LinearLayout> listViewSeatingHeaders = new ArrayList<>();
    private EventDetailsFragmentExtended callBackFragment;
    /**
     * The seating whose code counts as the previously chosen column. unSelectPrevious clears cells
     * with this code, and case 1 compares it with the touched seating; selectAsPerSeatingCode may
     * set it to a header copy, and only its code is compared afterwards.
     */
    private Seating lastSeatingCode = new Seating();
    /**
     * Used in case 1 without entire-schedule enforcement: cells of the current column that the
     * user deselected one by one. When the user moves to another column, the schedules of these
     * cells also leave the new column's cell unselected.
     */
    private ArrayList<Seating> unselectedCellsOfPreviousSeating = new ArrayList<>();
    /**
     * Filled by loadSynchronizeEvent from the event's own Seating and Schedule objects and passed
     * to the target fragment on confirm.
     */
    ArrayList<Seating> selectedSeatings = new ArrayList<>();
    ArrayList<Schedule> selectedSchedules = new ArrayList<>();
    /**
     * Created in onCreate; getReservationSeatings appends to it and returns this same list.
     */
    ArrayList<Integer> seatingIds;

    /**
     * Read from "key_event_reservation_id"; matched against both the reservation id and the parent
     * reservation id of each seating's reservations.
     */
    private int reservationId = 0;
    private ArrayList<Integer> reservationSeatingIds = new ArrayList<>();
    /**
     * From "KEY_ACCESS_COUNT": zero or less means a first visit, where initViews seeds the
     * selection from scratch; larger values re-read the flags already stored on the event.
     */
    private int accessCount = 0;


    @Override

    protected void applyFragmentTheme() {
        themeManager.applyH2TextStyle(txtHeading);
        themeManager.applyPrimaryFontColor(txtHeading);
        themeManager.applyPrimaryColor(txtHeading);

        themeManager.applyB2Style(txtAvailable);
        themeManager.applyB2Style(txtUnavailable);
        themeManager.applyB2Style(txtSelected);


        themeManager.applyCustomFontColor(txtSelected, "#000000");
        themeManager.applyCustomFontColor(txtUnavailable, "#000000");
        themeManager.applyCustomFontColor(txtAvailable, "#000000");
        // Ties the legend drawables to the same three colors the cells use: the unavailable,
        // unselected and selected backgrounds applied throughout the selection helpers.
        themeManager.getColoredDrawable(getDrawable(R.drawable.bg_unavailable), "#606060");
        themeManager.getColoredDrawable(getDrawable(R.drawable.bg_available), "#A0A0A0");
        themeManager.getColoredDrawable(getDrawable(R.drawable.bg_selected), "#66FF66");


        themeManager.applyH2TextStyle(txtMessage);
        themeManager.applyCustomFontColor(txtMessage, "#000000");
        themeManager.applyB2Style(txtConfirmed);
        themeManager.applyPrimaryColor(txtConfirmed);
        themeManager.applyCustomFontColor(txtConfirmed, theme.getFontPrimaryColor());
        // The confirm button gets its click listener here, so onClick's confirm branch only fires
        // once this theming step has run.
        txtConfirmed.setOnClickListener(this);
        themeManager.applyBackgroundColor(linToolBar);
    }

    /**
     * Collects one seating header per seating code, marking the first seating of each code as header.
     */
    private void setAllSeatingHeaders() {
        Log.d(getTag(), "inside setAllSeatingHeaders: " + getClass().getName());
        Map<String, Seating> seatingHeaderMap = new HashMap<>();
        for (Schedule eventSchedule : getEvent().getSchedules()) {
            for (Seating seating : eventSchedule.getSeatings()) {

                // A copy of the first seating met for each code, going through schedules in order,
                // becomes that code's header; later seatings with the same code are skipped.
                if (!seatingHeaderMap.containsKey(seating.getSeatingCode())) {
                    // The JSON round trip makes a separate Seating object, so the header flag set
                    // here, and the selection flags set on headers later, never change the
                    // seatings inside the schedules that back the cells.
                    Seating header = gson.fromJson(gson.toJson(seating), Seating.class);
                    header.setHeader(true);
                    seatingHeaderMap.put(seating.getSeatingCode(), header);
                }
            }
        }

        // HashMap values come in no defined order, so the sort gives the header columns a fixed
        // left-to-right order. For example, schedules listing codes "2","1" and "1","3" yield
        // headers 1, 2, 3, with header 1 copied from the first schedule's seating.
        if (!seatingHeaderMap.isEmpty()) {
            getSeatingHeaders().addAll(seatingHeaderMap.values());
            Collections.sort(getSeatingHeaders(), Seating.SeatingCodeComparator);
        }
    }

    /**
     * Set the schedule headers on list
     */
    private void setAllScheduleHeaders() {
        Log.d(getTag(), "inside setAllScheduleHeaders: " + getClass().getName());
        // Schedules are appended in event order, which becomes the top-to-bottom order of the date
        // rows; no deduplication is done.
        for (Schedule eventSchedule : getEvent().getSchedules()) {

            if (getSchedulesHeaders() != null) {
                getSchedulesHeaders().add(eventSchedule);
            }

        }
    }

    /**
     * Called when coming back from event detail so that we retrieve from all seatings the ones which have been selected.
     */
    private void afterOnResumeFromEventDetail() {
        try {
            if (getEvent() != null) {
                // selectedSeatings is emptied, while the id of every seating still flagged
                // selected on the event is appended to reservationSeatingIds; initViews then calls
                // populateReservationSeatings, which colors exactly those cells.
                selectedSeatings.clear();
                for (Schedule sched : getEvent().getSchedules()) {
                    for (Seating seating : sched.getSeatings()) {
                        if (seating.isSelected()) {
                            reservationSeatingIds.add(seating.getSeatingId());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Updates the seating cells after a seating is touched in guideline case 1.
     *
     * @param lastSeatingCode
     */
    private void changeSeatingSelectionCase1(Seating lastSeatingCode) {
        try {
            // User touches a seating div making it toggle
            if (listViewSeating != null) {
                for (LinearLayout linSeating : listViewSeating) {

                    if (linSeating.getTag() != null && linSeating.getTag() instanceof Seating) {
                        Seating seating = (Seating) linSeating.getTag();


                        // With entire-schedule enforcement the whole column of the touched code
                        // follows the touched cell: every cell with that code is set to the
                        // touched cell's new state and recolored.
                        if (seating.getSeatingCode().equals(lastSeatingCode.getSeatingCode()) && !lastSeatingCode.isSelected() && getEvent().isEnforceReservationsForEntireSchedule()) {
                            seating.setSelected(false);
                            themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#A0A0A0");

                        } else if (seating.getSeatingCode().equals(lastSeatingCode.getSeatingCode()) && lastSeatingCode.isSelected() && getEvent().isEnforceReservationsForEntireSchedule()) {
                            seating.setSelected(true);
                            themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#66FF66");

                        } else if (seating.getSeatingId() == lastSeatingCode.getSeatingId() && seating.getSeatingCode().equals(lastSeatingCode.getSeatingCode()) && this.lastSeatingCode.getSeatingCode().equals(lastSeatingCode.getSeatingCode()) && !lastSeatingCode.isSelected() && !getEvent().isEnforceReservationsForEntireSchedule()) {
                            seating.setSelected(false);
                            unselectedCellsOfPreviousSeating.add(seating);
                            themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#A0A0A0");

                        } else if (seating.getSeatingId() == lastSeatingCode.getSeatingId() && seating.getSeatingCode().equals(lastSeatingCode.getSeatingCode()) && this.lastSeatingCode.getSeatingCode().equals(lastSeatingCode.getSeatingCode()) && lastSeatingCode.isSelected() && !getEvent().isEnforceReservationsForEntireSchedule()) {
                            seating.setSelected(true);
                            if (!unselectedCellsOfPreviousSeating.isEmpty()) {
                                if (unselectedCellsOfPreviousSeating.contains(seating)) {
                                    unselectedCellsOfPreviousSeating.remove(seating);
                                }
                            }

                            themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#66FF66");

                        } else if (seating.getSeatingCode().equals(lastSeatingCode.getSeatingCode()) && !this.lastSeatingCode.getSeatingCode().equals(lastSeatingCode.getSeatingCode()) && lastSeatingCode.isSelected() && !getEvent().isEnforceReservationsForEntireSchedule()) {
                            seating.setSelected(true);
                            themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#66FF66");
                        }

                    }
                }


                // If user has touched some other seating code and there seating with that same code which has to be unselected
                if (unselectedCellsOfPreviousSeating != null && unselectedCellsOfPreviousSeating.size() > 0 && !lastSeatingCode.getSeatingCode().equals(this.lastSeatingCode.getSeatingCode())) {
                    unselectIfAnyUnselectedBefore(unselectedCellsOfPreviousSeating, lastSeatingCode);
                    populateUnSelectedAgain(unselectedCellsOfPreviousSeating, lastSeatingCode);

                } else {
                    // unSelectPrevious reads this.lastSeatingCode, so it must run before the field
                    // is replaced by the touched seating.
                    if (getEvent().isEnforceReservationsForEntireSchedule()) {
                        unSelectPrevious();
                        this.lastSeatingCode = lastSeatingCode;
                    } else {
                        // Type 2 (a single schedule with several seatings) clears the previous
                        // code on every touch; type 3 (several schedules, the first with several
                        // seatings) clears it only when the touched code differs.
                        if (checkEventType() == 2 || (checkEventType() == 3 && !lastSeatingCode.getSeatingCode().equals(this.lastSeatingCode.getSeatingCode()))) {
                            unSelectPrevious();
                            this.lastSeatingCode = lastSeatingCode;

                        }
                    }


                }

                // Highlights the touched code's header only when every cell of that code is now
                // selected, and resets every other header.
                populateSeatingHeader(lastSeatingCode);
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Collects the ids of seatings holding a reservation whose id or parent id equals
     * reservationId. A seating with several matching reservations is added once per match; for
     * example, with reservationId 5, a seating holding reservations with id 5 and with parent 5 is
     * added twice, which the later contains check tolerates. The returned list is the seatingIds
     * field itself.
     */
    private ArrayList<Integer> getReservationSeatings() {

        for (Schedule sched : getEvent().getSchedules()) {
            for (Seating seating : sched.getSeatings()) {
                for (MemberEventReservation res : seating.getReservations())
                    if (reservationId == res.getReservationId() || reservationId == res.getParentReservationId()) {
                        seatingIds.add(seating.getSeatingId());
                    }
            }
        }

        return seatingIds;
    }

    /**
     * Case 2 allows one session per day, with different sessions on different days. With
     * enforcement the touched column follows the touched cell; without it, only the touched cell
     * is recolored.
     */
    private void changeSeatingSelectionCase2(Seating seatingTouched) {
        try {
            if (listViewSeating != null) {
                for (LinearLayout linSeating : listViewSeating) {

                    if (linSeating.getTag() != null && linSeating.getTag() instanceof Seating) {
                        Seating seating = (Seating) linSeating.getTag();

                        if (seating.getSeatingCode().equals(seatingTouched.getSeatingCode()) && !seatingTouched.isSelected() && getEvent().isEnforceReservationsForEntireSchedule()) {
                            seating.setSelected(false);
                            themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#A0A0A0");

                        } else if (seating.getSeatingCode().equals(seatingTouched.getSeatingCode()) && seatingTouched.isSelected() && getEvent().isEnforceReservationsForEntireSchedule()) {
                            seating.setSelected(true);
                            themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#66FF66");

                        } else if (seating.getSeatingId() == seatingTouched.getSeatingId() && seating.getSeatingCode().equals(seatingTouched.getSeatingCode()) && !seatingTouched.isSelected() && !getEvent().isEnforceReservationsForEntireSchedule()) {
                            seating.setSelected(false);
                            themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#A0A0A0");

                        } else if (seating.getSeatingId() == seatingTouched.getSeatingId() && seating.getSeatingCode().equals(seatingTouched.getSeatingCode()) && seatingTouched.isSelected() && !getEvent().isEnforceReservationsForEntireSchedule()) {
                            seating.setSelected(true);
                            themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#66FF66");
                        }

                    }
                }


                // Selecting a cell clears the other seatings of the same schedule, so each day
                // keeps at most one session. For example, selecting a day's "2" cell deselects
                // that day's "1" and "3" cells.
                if (seatingTouched.isSelected()) {
                    unselectSeatingOfSameSchedule(seatingTouched);
                }

                // With enforcement, every other column is cleared too, leaving only the touched
                // column selected.
                if (getEvent().isEnforceReservationsForEntireSchedule()) {
                    unSelectCase2(seatingTouched);
                }


                populateSeatingHeader(seatingTouched);
            }

        } catch (
                Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * when there is a change in seating touched in case multiple sessions on a day are allowed.
     *
     * @param seatingTouched
     */
    private void changeSeatingSelectionCase3(Seating seatingTouched) {
        // Case 3 allows several sessions per day: the same per-column or per-cell toggle as case
        // 2, but nothing else is cleared and no header is updated here.
        try {
            if (listViewSeating != null) {
                for (LinearLayout linSeating : listViewSeating) {

                    if (linSeating.getTag() != null && linSeating.getTag() instanceof Seating) {
                        Seating seating = (Seating) linSeating.getTag();

                        if (seating.getSeatingCode().equals(seatingTouched.getSeatingCode()) && !seatingTouched.isSelected() && getEvent().isEnforceReservationsForEntireSchedule()) {
                            seating.setSelected(false);
                            themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#A0A0A0");

                        } else if (seating.getSeatingCode().equals(seatingTouched.getSeatingCode()) && seatingTouched.isSelected() && getEvent().isEnforceReservationsForEntireSchedule()) {
                            seating.setSelected(true);
                            themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#66FF66");

                        } else if (seating.getSeatingId() == seatingTouched.getSeatingId() && seating.getSeatingCode().equals(seatingTouched.getSeatingCode()) && !seatingTouched.isSelected() && !getEvent().isEnforceReservationsForEntireSchedule()) {
                            seating.setSelected(false);
                            themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#A0A0A0");

                        } else if (seating.getSeatingId() == seatingTouched.getSeatingId() && seating.getSeatingCode().equals(seatingTouched.getSeatingCode()) && seatingTouched.isSelected() && !getEvent().isEnforceReservationsForEntireSchedule()) {
                            seating.setSelected(true);
                            themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#66FF66");
                        }

                    }
                }
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * We use this method to unselect the seatings and headers with the given seating code.
     *
     * @param seatingCode
     */
    private void unSelectCaseAsPerSeatingCode(String seatingCode) {
        if (listViewSeating != null) {
            for (LinearLayout linSeating : listViewSeating) {

                if (linSeating.getTag() != null && linSeating.getTag() instanceof Seating) {
                    Seating seating = (Seating) linSeating.getTag();
                    // Unlike unSelectPrevious, this also resets the matching header's flag and
                    // color, so the column turns off as a whole; case 3 header taps use it.
                    if (seating.getSeatingCode().equals(seatingCode)) {
                        seating.setSelected(false);
                        themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#A0A0A0");

                    }
                }
            }
        }


        // Change seating Header color too
        if (listViewSeatingHeaders != null) {
            for (LinearLayout linSeatingHeader : listViewSeatingHeaders) {

                if (linSeatingHeader.getTag() != null && linSeatingHeader.getTag() instanceof Seating) {
                    Seating seating = (Seating) linSeatingHeader.getTag();
                    if (seating.getSeatingCode().equals(seatingCode)) {
                        seating.setSelected(false);
                        themeManager.applyBackgroundCustomColor(linSeatingHeader.getChildAt(0), "#A0A0A0");
                    }
                }
            }
        }
    }

    /**
     * Unselects all seatings whose seating code differs from the touched one.
     */
    private void unSelectCase2(Seating seatingTouched) {
        if (listViewSeating != null) {
            for (LinearLayout linSeating : listViewSeating) {

                if (linSeating.getTag() != null && linSeating.getTag() instanceof Seating) {
                    Seating seating = (Seating) linSeating.getTag();
                    // Headers are left alone here; changeSeatingSelectionCase2 calls
                    // populateSeatingHeader right after, which resets the headers of other codes.
                    if (!seating.getSeatingCode().equals(seatingTouched.getSeatingCode())) {
                        seating.setSelected(false);
                        themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#A0A0A0");
                    }
                }
            }
        }

    }

    private void unselectSeatingOfSameSchedule(Seating seatingTouched) {
        try {
            if (listViewSeating != null) {
                for (LinearLayout linSeating : listViewSeating) {

                    if (linSeating.getTag() != null && linSeating.getTag() instanceof Seating) {
                        Seating seating = (Seating) linSeating.getTag();
                        // The schedule ids compared here were stamped onto the seatings in
                        // getPopulatedSeatingTimeTextView. The code and id checks keep the touched
                        // cell itself selected.
                        if (seatingTouched.getScheduleId() == seating.getScheduleId() && !seating.getSeatingCode().equals(seatingTouched.getSeatingCode()) && seating.getSeatingId() != seatingTouched.getSeatingId()) {
                            seating.setSelected(false);
                            themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#A0A0A0");
                        }
                    }
                }
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Clears every cell and every header, both the flag and the color; header taps in cases 1 and
     * 2 call it before selecting a new column.
     */
    private void unSelectCaseAll() {
        if (listViewSeating != null) {
            for (LinearLayout linSeating : listViewSeating) {

                if (linSeating.getTag() != null && linSeating.getTag() instanceof Seating) {
                    Seating seating = (Seating) linSeating.getTag();
                    seating.setSelected(false);
                    themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#A0A0A0");
                }
            }
        }
        if (listViewSeatingHeaders != null) {
            for (LinearLayout linSeating : listViewSeatingHeaders) {

                if (linSeating.getTag() != null && linSeating.getTag() instanceof Seating) {
                    Seating seating = (Seating) linSeating.getTag();
                    seating.setSelected(false);
                    themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#A0A0A0");
                }
            }
        }
    }

    /**
     * We use this method to unselect the seatings of the last seating code on the main view.
     */
    private void unSelectPrevious() {
        if (listViewSeating != null) {
            for (LinearLayout linSeating : listViewSeating) {

                if (linSeating.getTag() != null && linSeating.getTag() instanceof Seating) {
                    Seating seating = (Seating) linSeating.getTag();
                    // Only cells are cleared, not headers; case 1 follows with
                    // populateSeatingHeader to bring the headers in line.
                    if (seating.getSeatingCode().equals(lastSeatingCode.getSeatingCode())) {
                        seating.setSelected(false);
                        themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#A0A0A0");

                    }
                }
            }
        }
    }

    private void populateUnSelectedAgain(ArrayList<Seating> unselectedCells, Seating seatingTouched) {
        try {
            // The list is cleared in place, and case 1 passes the field itself, so the field ends
            // up holding only the touched code's unselected cells. For example, if only one day's
            // "2" cell stayed off, the list holds that single cell.
            unselectedCells.clear();
            if (listViewSeating != null) {
                for (LinearLayout linSeating : listViewSeating) {

                    if (linSeating.getTag() != null && linSeating.getTag() instanceof Seating) {
                        Seating seating = (Seating) linSeating.getTag();

                        if (seating.getSeatingCode().equals(seatingTouched.getSeatingCode()) && !seating.isSelected()) {
                            unselectedCells.add(seating);
                        }


                    }
                }


            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Unselects the cells of the touched seating code in the schedules of previously unselected cells,
     * then the seatings of the previous seating code.
     *
     * @param unselectedCells
     * @param seatutingTouched
     */
    private void unselectIfAnyUnselectedBefore(ArrayList<Seating> unselectedCells, Seating seatutingTouched) {
        try {

            if (listViewSeating != null) {
                for (LinearLayout linSeating : listViewSeating) {

                    if (linSeating.getTag() != null && linSeating.getTag() instanceof Seating) {
                        Seating seating = (Seating) linSeating.getTag();

                        for (Seating cell : unselectedCells) {
                            // Example: with column "1" current and one day's "1" cell deselected,
                            // tapping another day's "2" cell first selects all "2" cells. Here
                            // that day's "2" cell is deselected because its schedule is in the
                            // list; the touched cell itself is skipped by the id check.
                            if (cell.getScheduleId() == seating.getScheduleId() && seating.getSeatingCode().equals(seatutingTouched.getSeatingCode()) && seating.getSeatingId() != seatutingTouched.getSeatingId()) {
                                seating.setSelected(false);
                                themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#A0A0A0");
                            }
                        }
                    }
                }
            }


            // The old column is cleared before lastSeatingCode moves to the touched seating,
            // because unSelectPrevious reads the old value.
            unSelectPrevious();
            this.lastSeatingCode = seatutingTouched;
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * This method is used to return the populated text view for schedule header.
     *
     * @param schedule
     * @return
     */
    public View getPopulatedScheduleHeaderTextView(Schedule schedule) {
        Log.d(getTag(), "inside getPopulatedScheduleHeaderTextView: " + getClass().getName());
        // Requires the fragment to be attached, since the inflater comes from getActivity().
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.single_schedule_header, null);
        rowView.setTag(schedule);
        // The date row joins listViewSeating but is tagged with a Schedule, so every selection
        // loop skips it.
        listViewSeating.add((LinearLayout) rowView);

        TextView textView = (TextView) rowView.findViewById(R.id.txtContent);
        // Reformats the schedule's event date from the "MM/dd/yyyy" pattern to "EEE, dd MMM yy"
        // for display.
        textView.setText(Utilities.getFormattedDate(schedule.getEventDate(), "MM/dd/yyyy", "EEE, dd MMM yy"));
        textView.setTag(schedule);
        themeManager.applyCustomFontColor(textView, "#000000");


        return rowView;
    }

    /**
     * This method is used to population the text views for seating headers
     *
     * @param seating
     * @return
     */
    public View getPopulatedSeatingHeaderTextView(Seating seating) {
        Log.d(getTag(), "inside getPopulatedSeatingHeaderTextView: " + getClass().getName());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.single_schedule_header, null);

        // The header flag is set on the copy passed in, which populateSeatingHeader later uses to
        // tell header views apart.
        seating.setHeader(true);
        rowView.setTag(seating);
        listViewSeatingHeaders.add((LinearLayout) rowView);

        TextView textView = (TextView) rowView.findViewById(R.id.txtContent);

        textView.setText("Seating: " + seating.getSeatingCode());
        textView.setTypeface(null, Typeface.BOLD);


        textView.setTag(seating);
        themeManager.applyCustomFontColor(textView, "#000000");

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click reads the Seating back from the view tag, so the tag must stay the
                // same object that sits in listViewSeatingHeaders.
                Seating seating = (Seating) view.getTag();
                populateSeatingTimeCellsBasedOnTouchSeatingHeader(seating);

            }
        });

        return rowView;
    }

    public View getPopulatedSeatingTimeTextView(Seating seating, Schedule schedule) {
        Log.d(getTag(), "inside getPopulatedSeatingTimeTextView: " + getClass().getName());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.single_schedule_header, null);

        // Stamping the schedule id here is what unselectSeatingOfSameSchedule and
        // unselectIfAnyUnselectedBefore rely on to group cells by day.
        seating.setScheduleId(schedule.getScheduleId());
        rowView.setTag(seating);
        listViewSeating.add((LinearLayout) rowView);
        TextView textView = (TextView) rowView.findViewById(R.id.txtContent);
        textView.setText(" From " + seating.getStartTime() + " to " + seating.getEndTime());
        seating.setHeader(false);
        textView.setTag(seating);

        // The starting color depends only on getTotalAvailableGuests; the click listener below is
        // attached either way.
        if (seating.getTotalAvailableGuests() > 0) {
            themeManager.applyBackgroundCustomColor(textView, "#A0A0A0");
        } else {
            themeManager.applyBackgroundCustomColor(textView, "#606060");
        }


        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seating seating = (Seating) view.getTag();
                // The tap first flips the seating's selected flag, then the case handler applies
                // the guideline rules; the handlers read isSelected as the state after the tap.
                changeSelectionOfSeating(seating);
                populateSeatingTimeCellsBasedOnGuidelineProperty(seating);
            }
        });

        return rowView;
    }

    /**
     * Marks the header of the touched seating code selected when all its seatings are selected.
     *
     * @param seatingHeader
     */
    public void populateSeatingHeader(Seating seatingHeader) {
        // Check for each seating div belonging to this seating code if selected then
        // Make this current seating header also selected.
        boolean checker = true;

        // checker starts true and turns false on any unselected cell of the code, so it also stays
        // true when no cell has that code.
        if (listViewSeating != null) {
            for (LinearLayout linSeating : listViewSeating) {

                if (linSeating.getTag() != null && linSeating.getTag() instanceof Seating) {
                    Seating seating = (Seating) linSeating.getTag();

                    if (seating.getSeatingCode().equals(seatingHeader.getSeatingCode())) {
                        if (!seating.isSelected()) {
                            checker = false;
                        }
                    }
                }
            }
        }

        if (listViewSeatingHeaders != null) {
            for (LinearLayout linSeatingHeader : listViewSeatingHeaders) {

                if (linSeatingHeader.getTag() != null && linSeatingHeader.getTag() instanceof Seating) {
                    Seating seatingH = (Seating) linSeatingHeader.getTag();
                    // Only the matching header can turn selected; every other header, and the
                    // matching one when checker is false, is reset. For example, with two of three
                    // "2" cells selected, all headers end up reset, and after this call at most
                    // one header is highlighted.
                    if (seatingH != null && seatingH.isHeader() && seatingH.getSeatingCode().equals(seatingHeader.getSeatingCode()) && checker) {
                        seatingH.setSelected(true);
                        themeManager.applyBackgroundCustomColor(linSeatingHeader.getChildAt(0), "#66FF66");
                    } else if (seatingH.isHeader()) {
                        seatingH.setSelected(false);
                        themeManager.applyBackgroundCustomColor(linSeatingHeader.getChildAt(0), "#A0A0A0");
                    }
                }
            }
        }
    }


    private void initViews() {
        Log.d(getTag(), "inside initViews: " + getClass().getName());
        // The data lists are built before any views, and all views exist before the selection is
        // seeded, because seeding scans listViewSeating and listViewSeatingHeaders.
        setSeatingsForEverySchedule();
        setAllSeatingHeaders();
        setAllScheduleHeaders();
        populateSeatingHeadersOnView();
        populateScheduleHeaderAndSeatingTimeOnView();
        // For "event", a first visit selects column "1" and returns; later visits reuse the flags
        // on the event. For "KEY_RESERVATION", a first visit gathers the reservation's seating
        // ids. Any other key leaves every cell unselected, and both remaining paths end in
        // populateReservationSeatings.
        if (getKeyFrom().equals("event")) {
            if (accessCount <= 0) {
                populateFirstColumnSeating();
                return;
            }
            afterOnResumeFromEventDetail();
        } else if (getKeyFrom().equals("KEY_RESERVATION")) {
            if (accessCount <= 0) {
                setReservationSeatingIds(getReservationSeatings());
            } else {
                afterOnResumeFromEventDetail();
            }
        } else {
            return;
        }
        populateReservationSeatings();
    }

    /**
     * Maps each schedule id to the seatings of that schedule.
     */
    private void setSeatingsForEverySchedule() {
        Log.d(getTag(), "inside setSeatingsForEverySchedule: " + getClass().getName());
        for (Schedule eventSchedule : getEvent().getSchedules()) {

            if (getSeatingsForEverySchedule() != null) {
                // If two schedules share an id, the first schedule's seating list is kept, and
                // both rows are then built from it.
                if (!getSeatingsForEverySchedule().containsKey(eventSchedule.getScheduleId())) {
                    getSeatingsForEverySchedule().put(eventSchedule.getScheduleId(), eventSchedule.getSeatings());
                }

            }
        }
    }

    public void populateScheduleHeaderAndSeatingTimeOnView() {
        Log.d(getTag(), "inside populateScheduleHeaderAndSeatingTimeOnView: " + getClass().getName());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.single_schedule_header, null);
        // The placeholder occupies the fixed column's first row, opposite the seating header row
        // that populateSeatingHeadersOnView already added to the grid; it has no tag, so the
        // selection loops skip it.
        listViewSeating.add((LinearLayout) rowView);
        TextView textView = (TextView) rowView.findViewById(R.id.txtContent);
        textView.setText("Seating: 0");
        textView.setVisibility(View.INVISIBLE);
        tlFixedColumn.addView(rowView);

        for (Schedule eventSchedule : getSchedulesHeaders()) {
            TableRow tr = new TableRow(getContext());
            tlFixedColumn.addView(getPopulatedScheduleHeaderTextView(eventSchedule));

            // Cells follow the schedule's own seating order while the header row is sorted by
            // code, so columns line up only when each schedule lists its seatings in code order.
            for (Seating seating : getSeatingsForEverySchedule().get(eventSchedule.getScheduleId())) {
                // Each cell gets a width of 1 pixel and a height of 60 dp converted to pixels.
                tr.addView(getPopulatedSeatingTimeTextView(seating, eventSchedule), new TableRow.LayoutParams(1, Utilities.dpToPx(60)));

            }

            // Separators go only into the grid table, one after each schedule row.
            tlGridTable.addView(tr);
            tlGridTable.addView(getSeparatorView());
        }
    }


    public int checkEventType() {
        // Only the first schedule's seating count is examined. The result is 1 for several
        // schedules whose first has exactly one seating, 3 for several schedules whose first has
        // more, and 2 for a single schedule with more than one seating; everything else gives 0.
        // For example, three days with two seatings on the first day gives 3.
        if (event.getSchedules() != null && event.getSchedules().size() > 1 && event.getSchedules().get(0).getSeatings() != null && event.getSchedules().get(0).getSeatings().size() == 1) {
            return 1;
        } else if (event.getSchedules() != null && event.getSchedules().size() > 1 && event.getSchedules().get(0).getSeatings().size() > 1) {
            return 3;
        } else if (event.getSchedules() != null && event.getSchedules().size() == 1 && event.getSchedules().get(0).getSeatings().size() > 1) {
            return 2;
        }
        return 0;
    }

    /**
     * This method is used to return a separator view for table.
     *
     * @return
     */
    public View getSeparatorView() {
        View viewLine = new View(getContext());
        // A full-width line one pixel high, colored black below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        viewLine.setLayoutParams(layoutParams);
        themeManager.applyBackgroundCustomColor(viewLine, "#000000");
        return viewLine;
    }


    public void populateSeatingHeadersOnView() {
        Log.d(getTag(), "inside populateSeatingHeadersOnView: " + getClass().getName());
        TableRow tr = new TableRow(getContext());
        // Sorted again so the header order does not depend on setAllSeatingHeaders having sorted;
        // this row becomes the grid's first row because initViews calls this method first.
        Collections.sort(getSeatingHeaders(), Seating.SeatingCodeComparator);
        for (Seating seating : getSeatingHeaders()) {
            tr.addView(getPopulatedSeatingHeaderTextView(seating));
        }

        tlGridTable.addView(tr);
        tlGridTable.addView(getSeparatorView());


    }

    /**
     * Selects the seatings with seating code "1" and colors their header.
     */
    public void populateFirstColumnSeating() {
        Log.d(getTag(), "inside populateFirstColumnWhenNewReservation: " + getClass().getName());
        try {
            if (listViewSeating != null) {
                for (LinearLayout linSeating : listViewSeating) {

                    if (linSeating.getTag() != null && linSeating.getTag() instanceof Seating) {
                        Seating seating = (Seating) linSeating.getTag();

                        // Every cell with seating code "1" is selected, across all schedules.
                        if (seating.getSeatingCode().equals("1")) {
                            seating.setSelected(true);
                            themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#66FF66");
                            lastSeatingCode = seating;
                        }
                    }
                }
            }

            if (listViewSeatingHeaders != null) {
                for (LinearLayout linSeatingHeader : listViewSeatingHeaders) {

                    if (linSeatingHeader.getTag() != null && linSeatingHeader.getTag() instanceof Seating) {
                        Seating seating = (Seating) linSeatingHeader.getTag();


                        // Headers scanned here are only recolored; their selected flag is not set.
                        // Since headers come after cells, lastSeatingCode ends on the code "1"
                        // header when one exists.
                        if (seating.getSeatingCode().equals("1")) {
                            themeManager.applyBackgroundCustomColor(linSeatingHeader.getChildAt(0), "#66FF66");
                            lastSeatingCode = seating;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }


    /**
     * When a reservation has been opened from reservation page then we need to populate seatings accordingly and use if needed too.
     */

    public void populateReservationSeatings() {
        Log.d(getTag(), "inside populateFirstColumnWhenNewReservation: " + getClass().getName());
        try {
            if (listViewSeating != null) {
                for (LinearLayout linSeating : listViewSeating) {

                    if (linSeating.getTag() != null && linSeating.getTag() instanceof Seating) {
                        Seating seating = (Seating) linSeating.getTag();

                        // Matching is by seating id alone; headers are not recolored here, and
                        // lastSeatingCode ends on the last matching cell in list order, which runs
                        // through schedules top to bottom and cells left to right.
                        if (getReservationSeatingIds() != null && getReservationSeatingIds().size() > 0 && getReservationSeatingIds().contains(seating.getSeatingId())) {
                            seating.setSelected(true);
                            themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#66FF66");
                            lastSeatingCode = seating;
                        }
                    }
                }
            }

        } catch (Exception e) {
            Utilities.log(e);
        }

    }


    /**
     * Updates the seating cells for the touched seating as per the guideline case.
     *
     * @param seating
     */

    public void populateSeatingTimeCellsBasedOnGuidelineProperty(Seating seating) {
        // With case 0 the tap has already flipped the flag in changeSelectionOfSeating, but no
        // cell is recolored.
        if (getCaseBasedOnGuidelineProperties() == 1) {
            changeSeatingSelectionCase1(seating);
        } else if (getCaseBasedOnGuidelineProperties() == 2) {
            changeSeatingSelectionCase2(seating);

        } else if (getCaseBasedOnGuidelineProperties() == 3) {
            changeSeatingSelectionCase3(seating);
        }
    }


    /**
     * Based on the header touched we populate the seating time cells as per the selection on header.
     */

    public void populateSeatingTimeCellsBasedOnTouchSeatingHeader(Seating seating) {
        if (getCaseBasedOnGuidelineProperties() == 1) {
            // The header's state is read before unSelectCaseAll, because that call clears the
            // header's own flag. Cases 1 and 2 act like radio buttons: tapping the selected header
            // clears everything, and tapping another clears everything and selects that column.
            boolean isSelected = seating.isSelected();
            unSelectCaseAll();
            if (isSelected) {
                return;
            }
            selectAsPerSeatingCode(seating);
        } else if (getCaseBasedOnGuidelineProperties() == 2) {
            boolean isSelected = seating.isSelected();
            unSelectCaseAll();
            if (isSelected) {
                return;
            }
            selectAsPerSeatingCode(seating);

        } else if (getCaseBasedOnGuidelineProperties() == 3) {

            // Case 3 toggles only the tapped column and leaves the others as they are; case 0
            // ignores header taps.
            if (seating.isSelected()) {
                unSelectCaseAsPerSeatingCode(seating.getSeatingCode());
            } else {
                selectAsPerSeatingCode(seating);
            }

        }
    }

    private void selectAsPerSeatingCode(Seating seating) {
        if (listViewSeating != null) {
            for (LinearLayout linSeating : listViewSeating) {

                if (linSeating.getTag() != null && linSeating.getTag() instanceof Seating) {
                    Seating seatingInner = (Seating) linSeating.getTag();
                    if (seatingInner.getSeatingCode().equals(seating.getSeatingCode())) {
                        seatingInner.setSelected(true);
                        themeManager.applyBackgroundCustomColor(linSeating.getChildAt(0), "#66FF66");
                    }
                }
            }
        }


        // Change seating Header color too
        if (listViewSeatingHeaders != null) {
            for (LinearLayout linSeatingHeader : listViewSeatingHeaders) {

                if (linSeatingHeader.getTag() != null && linSeatingHeader.getTag() instanceof Seating) {
                    Seating seatingInner = (Seating) linSeatingHeader.getTag();
                    if (seatingInner.getSeatingCode().equals(seating.getSeatingCode())) {
                        seatingInner.setSelected(true);
                        themeManager.applyBackgroundCustomColor(linSeatingHeader.getChildAt(0), "#66FF66");
                    }
                }
            }
        }

        // lastSeatingCode becomes the header copy here, which is enough because later checks
        // compare only its code.
        lastSeatingCode = seating;
    }


    /**
     * Returns the selection case derived from the event guideline properties.
     *
     * @return
     */
    public int getCaseBasedOnGuidelineProperties() {
        // Case 1 is different sessions per day alone, case 2 adds sessions on different days, and
        // case 3 adds multiple sessions in one day. Any other combination, including all three
        // false, gives 0.
        if (isAllowDifferentSessionForEachDay() && !isAllowResOnDiferentSessionOnDifferentDays() && !isAllowResOnMultipleSessionOnADay()) {
            return 1;
        } else if (isAllowDifferentSessionForEachDay() && isAllowResOnDiferentSessionOnDifferentDays() && !isAllowResOnMultipleSessionOnADay()) {
            return 2;
        } else if (isAllowDifferentSessionForEachDay() && isAllowResOnDiferentSessionOnDifferentDays() && isAllowResOnMultipleSessionOnADay()) {
            return 3;
        }
        return 0;
    }

    /**
     * This method is used to change selection of seating.
     *
     * @param seating
     */

    public void changeSelectionOfSeating(Seating seating) {
        // Flips the flag on the same object that tags the cell, so every later loop over
        // listViewSeating sees the new state.
        seating.setSelected((seating != null && seating.isSelected()) ? false : true);

    }

    @Override
    public void onClick(View view) {

        // Returns early when clickedAgain() reports a repeated click, then records the click time
        // for the next check.
        if (clickedAgain()) return;
        setmLastClickTime(getSystemClockTime());
        if (view.getId() == R.id.txtConfirmed) {
            // The view flags are copied into the event before the callback, so the target fragment
            // receives updated seatings; with no target fragment, a valid selection does nothing.
            if (validateSelection()) {
                if (getCallBackFragment() != null) {
                    loadSynchronizeEvent();

                    getCallBackFragment().onCallBackReceived(getEvent(), getSelectedSchedules(), getSelectedSeatings());
                    onBackPressed();
                }
            } else {
                showInfoDialog("You must select at least one session before you proceed to make the reservation.");
            }
        }
    }

    public boolean validateSelection() {
        boolean isSelected = false;
        try {
            if (listViewSeating != null) {
                // Only seating cells count; header flags are ignored, and an exception during the
                // scan leaves the result false.
                for (LinearLayout linSeating : listViewSeating) {

                    if (linSeating.getTag() != null && linSeating.getTag() instanceof Seating) {
                        Seating seating = (Seating) linSeating.getTag();
                        if (seating.isSelected()) {
                            isSelected = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

        return isSelected;
    }

    /**
     * This method is used to synchronize the selections on views with the event object on which actual reservation will be made.
     */

    public void loadSynchronizeEvent() {
        try {
            if (listViewSeating != null) {
                for (LinearLayout linSeating : listViewSeating) {

                    if (linSeating.getTag() != null && linSeating.getTag() instanceof Seating) {
                        Seating seatingFromTag = (Seating) linSeating.getTag();

                        // Only schedules already flagged selected on the event receive the cell
                        // flags; seatings in other schedules keep whatever flags they had.
                        // Matching is by seating id, and the selected lists collect the event's
                        // own objects rather than the view tags.
                        for (Schedule eventSchedule : getEvent().getSchedules()) {
                            if (eventSchedule.isSelected()) {
                                boolean seatingSelected = false;

                                for (Seating seating : eventSchedule.getSeatings()) {
                                    if (seatingFromTag.getSeatingId() == seating.getSeatingId()) {
                                        seating.setSelected(seatingFromTag.isSelected());
                                        if (seatingFromTag.isSelected()) {
                                            seatingSelected = true;
                                            selectedSeatings.add(seating);
                                        }
                                    }
                                }

                                if (seatingSelected) {
                                    selectedSchedules.add(eventSchedule);
                                }
                            }
                        }
                    }
                }


            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves touch events unconsumed, so they go on to normal handling.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String strEvent = getArguments().getString("event");
        // When gson is a Gson instance, parsing goes through New Relic's GsonInstrumentation,
        // which wraps the same fromJson call with tracing.
        setEvent(!(gson instanceof Gson) ? gson.fromJson(strEvent, EventExtended.class) : GsonInstrumentation.fromJson(gson, strEvent, EventExtended.class));
        // Without a guideline the three flags stay false, so every tap and header touch falls into
        // case 0.
        if (getEvent() != null && getEvent().getGuideline() != null) {
            this.allowDifferentSessionForEachDay = getEvent().getGuideline().isAllowDifferentSessionForEachDay();
            this.allowResOnMultipleSessionOnADay = getEvent().getGuideline().isAllowResOnMultipleSessionOnADay();
            this.allowResOnDiferentSessionOnDifferentDays = getEvent().getGuideline().isAllowResOnDiferentSessionOnDifferentDays();
        }


        String strEventPropertiesDetails = getArguments().getString("event_properties");
        setEventPropertiesDetails(!(gson instanceof Gson) ? gson.fromJson(strEventPropertiesDetails, EventPropertiesDetails.class) : GsonInstrumentation.fromJson(gson, strEventPropertiesDetails, EventPropertiesDetails.class));
        keyFrom = getArguments().getString("KEY_FROM");

        // Bundle.getInt returns 0 for a missing key, so an absent reservation id or access count
        // reads as 0, and initViews treats the screen as a first visit.
        reservationId = getArguments().getInt("key_event_reservation_id");
        accessCount = getArguments().getInt("KEY_ACCESS_COUNT");
        // The target fragment must be an EventDetailsFragmentExtended or absent; any other type
        // makes this cast throw.
        callBackFragment = (EventDetailsFragmentExtended) getTargetFragment();

        // getReservationSeatings appends to this list, so it can run only after onCreate.
        seatingIds = new ArrayList<>();
    }

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_different_event_resevation_details, container, false);
        // The ButterKnife bind must happen before onViewCreated, because initViews adds rows to
        // the bound tlFixedColumn and tlGridTable.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * The picker callbacks are empty; this screen uses no number picker events.
     */
    @Override

    public void onHidePicker(int pickerFlag) {
    }

    @Override

    public void onShowPicker(int pickerFlag) {
    }

    @Override
    public void onValueChangedListener(int numberPickerId, String displayedValue, int oldVal) {
    }

    @Override
    public void onClickListener(int numberPickerId, String displayedValue, int id) {

    }

    /**
     * Nothing is registered here; the confirm listener is set in applyFragmentTheme and the cell
     * and header listeners as each view is built.
     */
    @Override
    protected void setEventListeners() {

    }

    public EventDetailsFragmentExtended getCallBackFragment() {
        return callBackFragment;
    }


    public void setCallBackFragment(EventDetailsFragmentExtended callBackFragment) {
        this.callBackFragment = callBackFragment;
    }

    public EventExtended getEvent() {
        return event;
    }

    public void setEvent(EventExtended event) {
        this.event = event;
    }

    public boolean isAllowResOnMultipleSessionOnADay() {
        return allowResOnMultipleSessionOnADay;
    }

    public void setAllowResOnMultipleSessionOnADay(boolean allowResOnMultipleSessionOnADay) {
        this.allowResOnMultipleSessionOnADay = allowResOnMultipleSessionOnADay;
    }

    public boolean isAllowDifferentSessionForEachDay() {
        return allowDifferentSessionForEachDay;
    }

    public void setAllowDifferentSessionForEachDay(boolean allowDifferentSessionForEachDay) {
        this.allowDifferentSessionForEachDay = allowDifferentSessionForEachDay;
    }

    public boolean isAllowResOnDiferentSessionOnDifferentDays() {
        return allowResOnDiferentSessionOnDifferentDays;
    }

    public void setAllowResOnDiferentSessionOnDifferentDays(boolean allowResOnDiferentSessionOnDifferentDays) {
        this.allowResOnDiferentSessionOnDifferentDays = allowResOnDiferentSessionOnDifferentDays;
    }

    public String getKeyFrom() {
        return keyFrom;
    }

    public void setKeyFrom(String keyFrom) {
        this.keyFrom = keyFrom;
    }

    public Map<Integer, ArrayList<Seating>> getSeatingsForEverySchedule() {
        return seatingsForEverySchedule;
    }

    public void setSeatingsForEverySchedule(Map<Integer, ArrayList<Seating>> seatingsForEverySchedule) {
        this.seatingsForEverySchedule = seatingsForEverySchedule;
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // The title's click listener and compound drawables are cleared so the title acts as plain
        // text.
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Event Schedules");
        getCustomTopBar().getTitleText().setOnClickListener(null);
        setViewDrawablesLTRB(getCustomTopBar().getTitleText(), null, null, null, null);
    }

    /**
     * Bound by ButterKnife in onCreateView; null before that.
     */
    @BindView(R.id.txtHeading)
    AnyTextView txtHeading;
    @BindView(R.id.txtAvailable)
    AnyTextView txtAvailable;
    @BindView(R.id.txtUnavailable)
    AnyTextView txtUnavailable;
    @BindView(R.id.txtSelected)
    AnyTextView txtSelected;
    @BindView(R.id.txtMessage)
    AnyTextView txtMessage;
    @BindView(R.id.txtConfirmed)
    AnyButtonView txtConfirmed;


    public List<Schedule> getSchedulesHeaders() {
        return schedulesHeaders;
    }

    public void setSchedulesHeaders(List<Schedule> schedulesHeaders) {
        this.schedulesHeaders = schedulesHeaders;
    }

    public List<Seating> getSeatingHeaders() {
        return seatingHeaders;
    }

    public void setSeatingHeaders(List<Seating> seatingHeaders) {
        this.seatingHeaders = seatingHeaders;
    }

    /**
     * tlFixedColumn holds the placeholder and the date rows; tlGridTable holds the header row and
     * one TableRow of cells per schedule, each followed by a separator.
     */
    @BindView(R.id.tlFixedColumn)
    TableLayout tlFixedColumn;
    @BindView(R.id.tlGridTable)
    TableLayout tlGridTable;


    public EventPropertiesDetails getEventPropertiesDetails() {
        return eventPropertiesDetails;
    }

    public void setEventPropertiesDetails(EventPropertiesDetails eventPropertiesDetails) {
        this.eventPropertiesDetails = eventPropertiesDetails;
    }

    public ArrayList<LinearLayout> getListViewSeatingHeaders() {
        return listViewSeatingHeaders;
    }

    public void setListViewSeatingHeaders(ArrayList<LinearLayout> listViewSeatingHeaders) {
        this.listViewSeatingHeaders = listViewSeatingHeaders;
    }

    @BindView(R.id.linToolBar)
    LinearLayout linToolBar;

    public ArrayList<Seating> getSelectedSeatings() {
        return selectedSeatings;
    }

    public void setSelectedSeatings(ArrayList<Seating> selectedSeatings) {
        this.selectedSeatings = selectedSeatings;
    }

    public ArrayList<Schedule> getSelectedSchedules() {
        return selectedSchedules;
    }

    public void setSelectedSchedules(ArrayList<Schedule> selectedSchedules) {
        this.selectedSchedules = selectedSchedules;
    }

    public ArrayList<Integer> getSeatingIds() {
        return seatingIds;
    }

    public void setSeatingIds(ArrayList<Integer> seatingIds) {
        this.seatingIds = seatingIds;
    }

    public ArrayList<Integer> getReservationSeatingIds() {
        return reservationSeatingIds;
    }

    public void setReservationSeatingIds(ArrayList<Integer> reservationSeatingIds) {
        // initViews passes the seatingIds list here, so after a first reservation visit both
        // fields refer to one list.
        this.reservationSeatingIds = reservationSeatingIds;
    }
}
