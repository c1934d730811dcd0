/*
 * Keeps one rows list that both builders replace and the filter reads, so getFilteredTimes has to
 * run after getLotteryTimings or getCourseOverTime has set lotteryTime, slotTime, courseNames and
 * courseOverTime. Each builder rebuilds the rows from scratch and hands them to the view with a
 * flag telling which mode built them. The filter then offers the view only the source values that
 * no row holds.
 */
package com.normevo.larchmont.fragments.teetime.lotterymvp;

import android.content.Context;

import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.LotteryTime;
import com.normevo.larchmont.dao.teetime.TeeTimeData;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;

import java.util.ArrayList;

/**
 * Presenter of the lottery alternate times screen (fragment or dialog): builds one row per
 * alternate time the lottery asks for, or one row per linked course in course-over-time mode, and
 * offers the values not picked yet.
 */
public class LotteryPImpl {

    private final Context context;
    /**
     * The screen that receives the rows and the picker choices; every public method ends in
     * exactly one call on it.
     */
    private final LotteryVOperations vOps;
    private LotteryTime lotteryTime;
    private String slotTime;
    private ArrayList<LotteryTimeModel> rows = new ArrayList<>();
    /**
     * Set only by getCourseOverTime and not reset by getLotteryTimings, it decides whether
     * getFilteredTimes draws from courseNames or from the lottery's timings.
     */
    private boolean courseOverTime;
    private ArrayList<String> courseNames = new ArrayList<>();

    public LotteryPImpl(Context context, LotteryVOperations vOps) {
        this.context = context;
        this.vOps = vOps;
    }

    /**
     * One row per alternate time the lottery allows; the first mandatoryNumberOfAlternateTimes
     * rows are mandatory. Values picked before (selected) come back in their rows.
     */
    public void getLotteryTimings(ArrayList<LotteryTimeModel> selected, LotteryTime lotteryTime, TimeSlotTeeTime timeSlotTeeTime) {
        this.lotteryTime = lotteryTime;
        this.slotTime = timeSlotTeeTime != null ? timeSlotTeeTime.getTime() : null;
        int mandatory = lotteryTime.getMandatoryNumberOfAlternateTimes();
        // The total is never below the mandatory count, so a lottery with 2 mandatory and 1 total
        // still gets 2 rows, both mandatory.
        int total = Math.max(lotteryTime.getTotalNumberOfAlternateTimes(), mandatory);
        rows = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            // Earlier picks are matched by position, not by value: picks past the total are
            // dropped, and a row with no pick holds null.
            String value = selected != null && i < selected.size() ? selected.get(i).getValue() : null;
            rows.add(new LotteryTimeModel(i, value, i < mandatory));
        }
        vOps.showLotteryInfo(rows, false);
    }

    /**
     * Course-over-time mode: one row per course linked to the lottery, the first one mandatory,
     * filled with the courses the request already names.
     */
    public void getCourseOverTime(boolean courseOverTime, TeeTimeData teeTimeData, ArrayList<Course> courses, LotteryReservationTeeTimeExtended reservation) {
        this.courseOverTime = courseOverTime;
        courseNames = new ArrayList<>();
        for (Course course : courses) {
            // Courses keep the order of the courses list, not the order of the linked ids, and an
            // unlinked course is left out.
            if (teeTimeData.getLotteryLinkedCourseIds().contains(course.getCourseId())) {
                courseNames.add(course.getCourseName());
            }
        }
        rows = new ArrayList<>();
        for (int i = 0; i < courseNames.size(); i++) {
            // No reservation, or a reservation with no course names, leaves every row's value
            // null. Names past the number of linked courses are dropped.
            String value = reservation != null && reservation.getCoursesNames() != null && i < reservation.getCoursesNames().size()
                    ? reservation.getCoursesNames().get(i) : null;
            rows.add(new LotteryTimeModel(i, i, value, "Course ", i == 0));
        }
        vOps.showLotteryInfo(rows, true);
    }

    /**
     * The lottery's times (or the linked courses) that no row holds yet; the slot's own time is
     * not offered as an alternate.
     */
    public void getFilteredTimes() {
        ArrayList<String> source = courseOverTime ? courseNames : lotteryTime.getTimings();
        ArrayList<String> filtered = new ArrayList<>();
        // A null source still ends in a call to the view, with an empty list.
        if (source != null) {
            for (String value : source) {
                // The slot's own time is skipped ignoring case; equalsIgnoreCase returns false for
                // a null slotTime, so in that case nothing is skipped.
                if (!courseOverTime && value.equalsIgnoreCase(slotTime)) {
                    continue;
                }
                boolean picked = false;
                for (LotteryTimeModel row : rows) {
                    // Any row holding the value hides it, ignoring case. For example, timings
                    // 08:00, 08:10 and 08:20, with slot 08:00 and one row holding 08:20, leave
                    // only 08:10.
                    if (value.equalsIgnoreCase(row.getValue())) {
                        picked = true;
                        break;
                    }
                }
                if (!picked) {
                    filtered.add(value);
                }
            }
        }
        vOps.showTimingsPicker(filtered);
    }
}
