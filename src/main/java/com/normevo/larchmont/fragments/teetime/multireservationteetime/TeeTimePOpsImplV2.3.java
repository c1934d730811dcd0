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
import com.normevo.larchmont.dao.teetime.TeeSlot;
import com.normevo.larchmont.dao.teetime.TeeTimeData;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.model.BookTeeTimeDataHolder;
import com.normevo.larchmont.utils.Utilities;
import java.util.ArrayList;

@Instrumented
public class TeeTimePOpsImplV2 implements TeeTimePOps {

    private final TeeTimeVOpsExtended vOps;  //view
    private TeeTimeProperties teeTimeProperties;
    private final boolean editReservation;
    private final BookTeeTimeDataHolder bookTeeTimeDataHolder;
    private ArrayList<PlayerTeeTime> playerTeeTimes;
    int time;
    private boolean lottery;
    private final boolean fromSheet;
    private Course course;
    private ArrayList<LotteryTime> alternateLotteryTimes;
    private TeeTimeData teeTimeData;
    private ArrayList<Course> courses;
    private ArrayList<MultiReservationViewable> reservationViewables;
    private ArrayList<TimeSlotTeeTime> timeSlotTeeTimes;
    private int selectedPlayerIndex;
    private TeeSlot teeSlot;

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

                // getTeeTimeData() is dereferenced here without the null check used just above.
                if(teeTimeProperties.isAllowEarliestAndLatestTimeInRequest() && getTeeTimeData().getLotteryRequests().size()>1) {
                    vOps.showEarliestLatest();
                }else{
                    vOps.hideLottery();
                }
            }
            if (timeSlotTeeTimes != null && !timeSlotTeeTimes.isEmpty()) {
                for (TimeSlotTeeTime timeSlotTeeTime : timeSlotTeeTimes) {
                    // Only the first tee of each slot is checked. Holes are worked out only when
                    // the server left availableHole unset.
                    if (timeSlotTeeTime.getTees()!=null && timeSlotTeeTime.getTees().get(0)!=null && ((TeeSlot) timeSlotTeeTime.getTees().get(0)).getAvailableHole() == null) {
                        manageNoOfHoles(course, (TeeSlot) timeSlotTeeTime.getTees().get(0));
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
                        if (timeSlotTeeTime.getTees()!=null && timeSlotTeeTime.getTees().get(0)!=null && ((TeeSlot) timeSlotTeeTime.getTees().get(0)).getAvailableHole() == null) {
                            manageNoOfHoles(course, (TeeSlot) timeSlotTeeTime.getTees().get(0));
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
}
