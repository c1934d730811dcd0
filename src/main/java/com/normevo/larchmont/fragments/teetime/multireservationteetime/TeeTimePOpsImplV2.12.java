package com.normevo.larchmont.fragments.teetime.multireservationteetime;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.LotteryRequestCourse;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.LotteryReservationTime;
import com.normevo.larchmont.dao.teetime.LotteryTime;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.TeeTimeMultiReservationRequest;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.larchmont.utils.Utilities;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@Instrumented
public class TeeTimePOpsImplV2 implements TeeTimePOps {
    private final TeeTimeVOpsExtended vOps;

    private TimeSlotTeeTime timeSlotTeeTime;
    private ArrayList<TimeSlotTeeTime> timeSlotTeeTimes;

    private ReservationTeeTimeExtended reservationTeeTime;
    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes;


    private TeeTimeMultiReservationRequest teeTimeReservationRequest;
    private TeeTimeProperties teeTimeProperties;

    private Course course;
    private String earlistTiming;
    private String latestTiming;
    private MultiReservationViewable multiReservationViewableLottery;
    private ArrayList<MultiReservationViewable> reservationViewables;


    private int selectedHoles;


    private HashMap<Integer, ArrayList<LotteryTimeModel>> lotteryTimeModelHashMap;
    int time;
    private ArrayList<String> selectedTimings;
    private ArrayList<LotteryTimeModel> lotteryTimings;
    private ArrayList<Course> courses;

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


}
