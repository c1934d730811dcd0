package com.normevo.larchmont.fragments.teetime.multireservationteetime;
import android.os.Handler;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.ResourceTeeTime;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.dao.teetime.TeeSlot;
import com.normevo.larchmont.dao.teetime.TeeTimeData;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.dao.teetime.TeeTimeMultiReservationRequest;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.utils.Utilities;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@Instrumented
public class TeeTimePOpsImplV2 implements TeeTimePOps {

    private ReservationTeeTimeExtended reservationTeeTime;
    private TeeTimeMultiReservationRequest teeTimeReservationRequest;
    private TimeSlotTeeTime timeSlotTeeTime;
    private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes;
    private ArrayList<ResourceTeeTime> resources;
    private ArrayList<TimeSlotTeeTime> timeSlotTeeTimes;
    private int selectedPlayerIndex;
    private SheetRequestHeader sheetRequestHeader;
    private Date selectedDate;
    private String selectedEarliestTime;
    private String selectedLatestTime;
    private TeeTimeData teeTimeData;
    private TeeTimeProperties teeTimeProperties;
    private TeeTimeManager teeTimeManager;
    private ArrayList<MultiReservationViewable> reservationViewables;
    private TeeSlot teeSlot;
    private int selectedHoles;
    private boolean lottery;
    private boolean lotteryReservation;
    private int DEFAULT_TIME;
    int time;
    int seconds;
    private Handler handlerCountDown;
    private Runnable runnable;
    private final TeeTimeVOpsExtended vOps;
    private boolean syncFlag;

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
                            getVOps(TeeTimePOpsImplV2.this).showCountDownTimer(String.format("%02d", time) + ":" + String.format("%02d", seconds));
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
                            setTimeOut(TeeTimePOpsImplV2.this, true);
                            getVOps(TeeTimePOpsImplV2.this).navigateBack();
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
                    if(!isTimeOut(TeeTimePOpsImplV2.this)) {
                        getHandlerCountDown(TeeTimePOpsImplV2.this).postDelayed(getRunnable(TeeTimePOpsImplV2.this), 1000);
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
