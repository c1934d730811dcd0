/*
 * Shows the reservation sheet for one activity and opens the reservation or event screen for a
 * tapped slot. The member chooses an activity, an area or trainer, a date, a time and a
 * time-of-day band. onViewCreated starts the activity load, and handleActivities picks the default
 * activity and requests its properties. When the properties arrive, applyActivityProperties
 * decides between the area and trainer sheet and calls initSheet. Index 0 (the inserted 'Any'
 * entry) loads the combined sheet into the expandable list through getActivitySheetViewFromServer
 * and renderSheetView; any other index loads one area or trainer into the recycler. Socket pushes
 * come in over EventBus and mark loaded slots dirty, and a one-shot Timer debounces activity
 * changes before the sheet reloads.
 */
package com.normevo.larchmont.newdesign.front.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.ActivitiesLocationAdapter;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnFragmentOverlaped;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.customviews.nextgenpicker.CallbackNextGenPickerWithDone;
import com.normevo.larchmont.customviews.nextgenpicker.NextGenPickerDefault;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Constants;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.activities.ActivitiesCriteria;
import com.normevo.larchmont.dao.activities.ActivitiesManager;
import com.normevo.larchmont.dao.activities.ActivitiesReservationRequest;
import com.normevo.larchmont.dao.activities.Activity;
import com.normevo.larchmont.dao.activities.ActivityArea;
import com.normevo.larchmont.dao.activities.ActivityAreaView;
import com.normevo.larchmont.dao.activities.ActivityProperties;
import com.normevo.larchmont.dao.activities.ActivityReservation;
import com.normevo.larchmont.dao.activities.ActivitySheetView;
import com.normevo.larchmont.dao.activities.ActivitySheetViewSearchCriteria;
import com.normevo.larchmont.dao.activities.ActivitySlot;
import com.normevo.larchmont.dao.activities.ActivityTrainerView;
import com.normevo.larchmont.dao.activities.ActivityViewSearchCriteria;
import com.normevo.larchmont.dao.activities.ScheduledTrainerCriteria;
import com.normevo.larchmont.dao.activities.Section;
import com.normevo.larchmont.dao.activities.TimePeriod;
import com.normevo.larchmont.dao.activities.Trainer;
import com.normevo.larchmont.dao.activities.TrainerViewSearchCriteria;
import com.normevo.larchmont.dao.events.MemberEventReservation;
import com.normevo.larchmont.dao.sports.SportsManager;
import com.normevo.larchmont.dao.teetime.PushedData;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.fragments.SideMenuFragment;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.activities.ActivitiesInfoFragment;
import com.normevo.larchmont.fragments.activities.activitiesdecoupled.ActivitiesDetailsFragmentExtendedView;
import com.normevo.larchmont.fragments.activities.activitiesdecoupled.ActivitySheetPImpl;
import com.normevo.larchmont.fragments.activities.activitiesdecoupled.ActivitySheetVOperations;
import com.normevo.larchmont.fragments.activities.activitiesdecoupled.ExpandableListViewAdapter;
import com.normevo.larchmont.fragments.events.eventsextended.eventdetailsone.EventDetailsFragmentExtended;
import com.normevo.larchmont.model.TTime;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.recyclerviews.ActivitiesInfoBinderRecycler;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants.MESSAGE_TYPES;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that handles clicks for every view and adapter row it registers, and also serves as the
 * view side of ActivitySheetPImpl through ActivitySheetVOperations. The index and flag fields
 * below are shared by all request builders, so they must be set before a reload reads them.
 */
@Instrumented
public class NewActivitiesInfoFragment extends BaseFragment implements View.OnClickListener, OnFragmentOverlaped, ActivitySheetVOperations {

	/**
	 * Delay in milliseconds before the task from startWaitTimer reloads the sheet. Each new
	 * activity pick within this window cancels the pending task and starts over, so only the last
	 * pick fetches.
	 */
	private static final long CONFIGURED_WAIT_TIME = 700;
	/**
	 * Player count handed to the slot adapter for trainer views, which have no area to read a
	 * default from; area views pass the area's own default instead.
	 */
	private static final int DEFAULT_NO_OF_PLAYERS = 4;
	/**
	 * Replaced as a whole by setActivities with the server list. addInitialAreaAndTrainer then
	 * puts 'Any' entries at index 0 of each activity's areas and trainers, which is why index 0
	 * means the combined sheet throughout this class.
	 */
	private ArrayList<Activity> activities = new ArrayList<>();
	private Activity selectedActivity;

	/**
	 * Position of selectedActivity in activities. Area and trainer requests index activities with
	 * it, and it is the activity picker's value.
	 */
	private int selectedActivityIndex = 0;
	/**
	 * Position of selectedActivityArea in the selected activity's areas, kept by showLocation
	 * through indexOf, which yields -1 for an area that is not in that list.
	 */
	private int selectedActivityAreaIndex = 0;
	private int selectedActivityTrainerIndex = 0;
	/**
	 * Tracks whether the bottom activity picker is open, so a tap on txtActivity toggles it and
	 * other pickers can close it before they open.
	 */
	private boolean activityPickerShowing = false;
	/**
	 * Container of the single-column activity picker that showActivityPicker slides in and out.
	 */
	@BindView(R.id.genericSinglePicker)
	LinearLayout genericSinglePicker;
	/**
	 * Columns that hold the three NextGenPickerDefault views built in onViewCreated: time, date,
	 * and area-or-trainer.
	 */
	@BindView(R.id.pickerTimesCol)
	LinearLayout pickerTimes;
	@BindView(R.id.pickerDatesCol)
	LinearLayout pickerDates;
	@BindView(R.id.pickerAreaTrainerCol)
	LinearLayout pickerAreaOrTrainer;
	/**
	 * Wrapper around the three criteria columns; show/hideSearchCriteriaPicker make it visible or
	 * gone as a whole.
	 */
	@BindView(R.id.pickerGeneral)
	LinearLayout pickerGeneral;
	@BindView(R.id.txtActivity)
	AnyTextView txtActivity;
	/**
	 * One number picker used for two lists. populateActivities fills it with activity names and
	 * populateActivityAreas with area or trainer names, and each call replaces the other's
	 * displayed values and listeners.
	 */
	@BindView(R.id.pickerGeneric)
	CustomNumberPicker pickerGeneric;
	/**
	 * Combined sheet grouped by time section, shown while activityAreaOrTrainerIndex is 0;
	 * listData and swipeToRefresh take its place for a single area or trainer.
	 */
	@BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
	@BindView(R.id.listData)
	ScrollListenerListView listData;
	/**
	 * Slot list for a single area or trainer, fed by a new ActivitiesInfoBinderRecycler after each
	 * successful load.
	 */
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	/**
	 * Horizontal activity chooser that replaces txtActivity when areaNamesViewType is not 0.
	 */
	@BindView(R.id.listHorizontalLocations)
	RecyclerView listHorizontalLocations;
	@BindView(R.id.linHorizontalLocations)
	LinearLayout linHorizontalLocations;
	@BindView(R.id.linActivityView)
	LinearLayout linActivityView;

	@BindView(R.id.linSearchCriteriaView)
	LinearLayout linSearchCriteriaView;
	@BindView(R.id.linCourseTimeSlots)
	LinearLayout linCourseTimeSlots;

	@BindView(R.id.txtLocation)
	AnyTextView txtLocation;

	/**
	 * Shows the chosen time and carries the arrow that tells whether the criteria picker is open.
	 * For an area sheet activity with exactly one area, showHideSsearchCriteriaPickerArrow removes
	 * the arrow and the tap listener.
	 */
	@BindView(R.id.txtTime)
	AnyTextView txtTime;

	@BindView(R.id.txtDate)
    AnyTextView txtDate;
	@BindView(R.id.txtMorning)
	AnyTextView txtMorning;
	@BindView(R.id.txtSection)
	AnyTextView txtSection;
	@BindView(R.id.txtAll)
	AnyTextView txtAll;
	@BindView(R.id.txtMidday)
	AnyTextView txtMidday;
	@BindView(R.id.txtEvening)
	AnyTextView txtEvening;
	@BindView(R.id.linDividerView2)
	View linDividerView2;
	@BindView(R.id.linDividerView1)
	View linDividerView1;
	@BindView(R.id.linSectionInfo)
	LinearLayout linSectionInfo;

	@BindView(R.id.linMemberRule)
	LinearLayout linMemberRule;


	/**
	 * Pull-to-refresh for the single area or trainer list; setEventListeners wires it to
	 * reloadSlots.
	 */
	@BindView(R.id.swipeToRefresh)
	SwipeRefreshLayout swipeToRefresh;

    View view;
	/**
	 * Created only in initViews when areaNamesViewType is not 0. That is the only mode in which
	 * populateActivities and the txtInfo tap make use of it.
	 */
	private ActivitiesLocationAdapter horizontalAdapters;
	/**
	 * Loaded in onCreate and reused each time the activity picker opens or closes.
	 */
	private Animation animSlideInBottom;
	private Animation animSlideOutBottom;
	private Drawable img;

    /**
     * Time-of-day band ids. handleTimeSlots stores one in selectedTimeSlot, single-view requests
     * send it as the time period, and renderSheetView matches it against TimePeriod ids from
     * settings. SLOT_ALL (0) is the whole day.
     */
    private final int SLOT_MORNING = 1;
	private final int SLOT_ALL = 0;
	private final int SLOT_MID_DAY = 4;
	private final int SLOT_EVENING = 5;

    /**
     * Makes every server load in this fragment. Each call answers through an OnFetchData callback,
     * so code placed after a call runs before the response is handled.
     */
    ActivitiesManager activitiesManager;
    private SportsManager sportsManager;
	/**
	 * Last single-area response. manageClientId, updateSlotsAvailability and hideMemberRule read
	 * it, and it is passed to the slot adapter even for trainer views.
	 */
	private ActivityAreaView activityAreaView;
	/**
	 * Last combined-sheet response. Its slot map, keyed by an id, an underscore and a slot time,
	 * backs both the sections and the expandable list data.
	 */
	private ActivitySheetView activitySheetView;
	/**
	 * Properties of the selected activity, loaded after each activity choice. Until they arrive
	 * this is null, so getAreaSlots and getTrainerSlots skip their request and showName returns
	 * false.
	 */
	private ActivityProperties activityProperties;
	private ActivityTrainerView activityTrainerView;
    private ActivityArea selectedActivityArea;
    private Trainer selectedActivityTrainer;
	/**
	 * Criteria of the combined-sheet request; getActivitySheetViewFromServer rebuilds it from the
	 * selected date, activity and sheet type before each load.
	 */
	private ActivitySheetViewSearchCriteria activitySheetViewSearchCriteria = new ActivitySheetViewSearchCriteria();
    /**
     * Adapter of the single list, recreated after each successful single-view load. It is null
     * until the first one, hence the null checks before clearList.
     */
    private ActivitiesInfoBinderRecycler adapterActivitiesSlots;
	private boolean singleLoad = false;
	private boolean activityAreaShowing = false;
	private boolean isCriteriaPickerShowing = false;

    /**
     * Lets populateActivities call populateDates only on its first pass; that call flips it to
     * false.
     */
    private boolean firstLoad = true;
    /**
     * Set while a single area or trainer request is pending and cleared in its callback;
     * updateSlotsAvailability ignores pushes during that time.
     */
    private boolean loading = false;
    /**
     * Chooses between trainer sheet and area sheet in almost every method. applyActivityProperties
     * sets it, and the swap button in the top bar flips it.
     */
    private boolean isTrainerSheet = false;
    /**
     * Records that both sheet types are allowed, so onResume can put the swap button back.
     */
    private boolean isSwapButtonVisible = false;
    /**
     * Slot position the single list returns to after a reload, taken from the last tapped slot. A
     * value of 0 on today's date makes the list jump to the slot flagged as the default selection.
     */
    private int fallBackScrollPosition = 0;
    private int scrollState = NumberPicker.OnScrollListener.SCROLL_STATE_IDLE;
	/**
	 * Current band id from the SLOT_ constants, sent as the time period with single-view requests
	 * and mapped by renderSheetView.
	 */
	private int selectedTimeSlot;

    /**
     * Names last placed on pickerGeneric by populateActivityAreas; hideArrow drops the arrow when
     * it holds exactly one name.
     */
    String[] activityAreasArray = null;
    /**
     * Socket client id last seen on a loaded sheet header. manageClientId compares against it and
     * posts a removal only when the id differs.
     */
    private int lastClientId;
    private boolean firstActivityLoad = true;
	/**
	 * Passed into the sheet header on the first processed push, then cleared, so later pushes
	 * carry false.
	 */
	private boolean firstLanding = true;
	/**
	 * Date range used for the combined sheet, the trainer sheet, and any area whose own limit is
	 * not used.
	 */
	private final int FULL_YEAR_DAYS = 365;
	private final String NO_AREA_IN_SELECTED_ACTIVITY = "No area available for the selected activity";
	private final String NO_TRAINER_IN_SELECTED_ACTIVITY = "No trainer available for the selected activity";
	private final String MESSAGE_EVENT_RESERVATION_NOT_ALLOWED = "Event reservation is not allowed";
	/**
	 * Position chosen in the area-or-trainer criteria picker. 0 selects the inserted 'Any' entry
	 * and so the combined sheet; any other value selects a single area or trainer view.
	 * resetSearchCriteriaSelection and the swap button set it back to 0.
	 */
	private int activityAreaOrTrainerIndex = 0;

	//date and time members
	private int selectedDateIndex = 0;
	private int selectedTimeIndex = 0;
	/**
	 * Length of the date list. loadAdvanceBookingDays sets it and rebuilds the date lists only
	 * when it is positive.
	 */
	private int numberOfDays = FULL_YEAR_DAYS;
	/**
	 * Parallel lists built by calculatePickerDateComponentFor: entry i is the same day, once for
	 * display and once as MM/dd/yyyy for requests, and selectedDateIndex indexes both.
	 */
	private ArrayList<String> displayFormattingDate = new ArrayList<>();
	private ArrayList<String> serverFormattingDate = new ArrayList<>();

	/**
	 * Arrays last handed to the three criteria pickers. updateSearchCriteriaUI shows the selected
	 * element of each only once all three exist.
	 */
	private String[] areaOrTrainerNamesArr;
	private String[] datesArr;
	private String[] timesArr;

    //expandable list
    private ExpandableListViewAdapter expandableListViewAdapter;
    /**
     * Adapter data rebuilt by loadExpandableListData. Each header is a section time with at least
     * one visible slot, and it maps to the names and the slots listed under it.
     */
    private List<String> sectionHeaders;
    private HashMap<String, List<String>> areaOrTrainerNames;       // Header, Child data
    private HashMap<String, List<ActivitySlot>> childSlots;

	/**
	 * Times that fell inside the chosen band; populateTimePicker turns them into the time picker's
	 * values.
	 */
	private ArrayList<String> slotTimings = new ArrayList<>();
	ArrayList<MemberEventReservation> memberEventReservations;
	/**
	 * Built by calculateSections. loadExpandableListData removes the sections that end up without
	 * visible slots, so list group positions match indexes here.
	 */
	private ArrayList<Section> sections = new ArrayList<>();

    private int lastCollapsedSection = 0;
    /**
     * Group the list keeps open. The expand listener collapses the previous group, so at most one
     * group is open at a time; -1 means none has been opened yet.
     */
    private int lastExpandedPosition = -1;
	/**
	 * Chosen date as MM/dd/yyyy, copied from serverFormattingDate. It is null until the first
	 * updateSearchCriteriaSelection or date pick, and getScheduledTrainers falls back to the
	 * settings' today date in that case.
	 */
	private String selectedDate;
    ScheduledTrainerCriteria scheduledTrainerCriteria = new ScheduledTrainerCriteria();
    /**
     * Activity shown before the latest wheel change in the activity picker; populateDates skips
     * the date-range reload when the activity has not changed.
     */
    private Activity lastActivity;
	/**
	 * Picker type ids passed to NextGenPickerDefault.setType; the pickers hand them back to
	 * onValueChanged to say which column changed.
	 */
	private static final int PICKER_AREAS_OR_TRAINER = 1;
	private static final int PICKER_DATES = 2;
	private static final int PICKER_TIMES = 3;

	private boolean searchCriteriaPickerIsHidden = true;
	private NextGenPickerDefault nextGenAreaOrTrainerPicker;
	private NextGenPickerDefault nextGenDatePicker;
	private NextGenPickerDefault nextGenTimePicker;
	/**
	 * Timer that runs timerTaskWaitService once, CONFIGURED_WAIT_TIME after startWaitTimer;
	 * startWaitTimer and stopTimerTask cancel it.
	 */
	private Timer waitTask;
	/**
	 * Tick period in milliseconds of the member-rule countdown, also used as the delay for
	 * date-pick and delayed reloads.
	 */
	private static final long WAIT_TIME_MEMBER_RULE = 1000;
	/**
	 * Main-thread handler created in onCreate. resetMemberRule removes all its callbacks, which
	 * stops the countdown and also drops any pending delayed reload.
	 */
	private Handler handlerCountDown;
	/**
	 * Countdown runnable from showMemberRuleTime; it posts itself again on each tick.
	 */
	private Runnable runnable;
	/**
	 * Read from settings in onCreate. 0 selects the txtActivity number picker; any other value
	 * selects the horizontal activity list.
	 */
	private int areaNamesViewType;
	/**
	 * Built in onViewCreated. It checks the member rule on each single-area response and answers
	 * through the member-rule methods this class implements.
	 */
	private ActivitySheetPImpl presenter;
	private TimerTask timerTaskWaitService;

	public static BaseFragment newInstance() {
        return new NewActivitiesInfoFragment();
    }

    /**
     * Puts an 'Any Location' area with id 0 at the front of each activity's non-empty area list,
     * and an 'Any Person' trainer with id 0 at the front of each non-empty trainer list. Position
     * 0 then always stands for the combined sheet. Each call inserts again, so it must run once
     * per freshly loaded list, as handleActivities does.
     */
    private void addInitialAreaAndTrainer() {
        for (Activity activity : getActivities()) {
            if (activity.getActivityAreas() != null && activity.getActivityAreas().size() > 0) {
                ActivityArea activityArea = new ActivityArea();
                activityArea.setAreaName("Any Location");
                activityArea.setAreaId(0);
				// These zeroes never set the date range, because loadAdvanceBookingDays uses
				// FULL_YEAR_DAYS whenever the index is 0.
				activityArea.setAdvanceBookingDays(0);
				activityArea.setDefaultNoOfPlayers(0);
                activity.getActivityAreas().add(0,activityArea);
            }
            if (activity.getTrainers() != null && activity.getTrainers().size() > 0) {
                Trainer trainer = new Trainer();
                trainer.setTrainerName("Any Person");
                trainer.setTrainerId(0);
                trainer.setDuration("");
                trainer.setInterval(0);
                activity.getTrainers().add(0,trainer);
            }
        }
    }

    /**
     * Decides the sheet type from the properties. When both trainers and the area sheet are shown,
     * the swap button is installed and isAreaSheetDefault picks the start type; when only one is
     * shown, the right icon is hidden and that type is fixed. When neither is shown,
     * isTrainerSheet keeps its last value. It then selects the stored area or trainer, resets the
     * criteria to index 0 and starts initSheet.
     */
    private void applyActivityProperties(ActivityProperties activityProperties) {

        if (activityProperties.isShowTrainers() && activityProperties.isShowAreaSheet()) {
            if (activityProperties.isAreaSheetDefault()) {
                isTrainerSheet = false;
            } else {
                isTrainerSheet = true;
            }
            showSheetSwapButton();
        } else if (activityProperties.isShowTrainers() && !activityProperties.isShowAreaSheet()) {
			getCustomTopBar().hideRightIcon();
            isTrainerSheet = true;
            isSwapButtonVisible = false;
            handleTopBarText();
        } else if (!activityProperties.isShowTrainers() && activityProperties.isShowAreaSheet()) {
			getCustomTopBar().hideRightIcon();
            isTrainerSheet = false;
            isSwapButtonVisible = false;
            handleTopBarText();
        }

        // Reselects by the stored index, so selectedActivityArea or selectedActivityTrainer
        // belongs to the newly chosen activity before any request reads it.
        if (isTrainerSheet) {
			if (getSelectedActivity().getTrainers() != null && !getSelectedActivity().getTrainers().isEmpty()) {
				showTrainer(getSelectedActivity().getTrainers().get(getSelectedActivityTrainerIndex()));
			}
        } else if (getSelectedActivity().getActivityAreas() != null && !getSelectedActivity().getActivityAreas().isEmpty()) {
			showLocation(getSelectedActivity().getActivityAreas().get(getSelectedActivityAreaIndex()));
        }

        // The reset runs before updateSearchCriteriaUI, so the labels and selectedDate come from
        // index 0: the 'Any' entry and the first date in the list.
        resetSearchCriteriaSelection();
        updateSearchCriteriaUI();

		// The activity picker stands idle, so the sheet of the activity shown loads once its properties are in.
		if (scrollState == 0) {
            initSheet();
        }

    }

    public ArrayList<Activity> getActivities() {
        return activities;
    }

    public ActivityArea getSelectedActivityArea() {
        return selectedActivityArea;
    }

    public void setSelectedActivityArea(ActivityArea selectedActivityArea) {
        this.selectedActivityArea = selectedActivityArea;
    }

	public Trainer getSelectedActivityTrainer() {
        return selectedActivityTrainer;
    }

    public void setSelectedActivityTrainer(Trainer selectedActivityTrainer) {
        this.selectedActivityTrainer = selectedActivityTrainer;
    }

    /**
     * Fills slotTimings for the time picker. Index 0 takes the sheet's full interval list; any
     * other index appends the start time of each slot in the single area view.
     */
    private void calculateForTimeSlots() {

        if(getActivityAreaOrTrainerIndex()==0) {
			slotTimings=activitySheetView.getTimeIntervals();
		}else {
			if (activityAreaView != null && activityAreaView.getActivitySlots().size() > 0) {
				for (ActivitySlot slot : activityAreaView.getActivitySlots()) {
					slotTimings.add(slot.getStartTime());
				}
			}
		}

		slotTimings.size();

    }

    /**
     * Clears both date lists first so their indexes stay aligned with selectedDateIndex. Loop
     * index i is the day offset passed to the helper. With 3 days, each list gets three entries
     * for offsets 0, 1 and 2, formatted 'EE, MMM d' for display and 'MM/dd/yyyy' for requests.
     */
    private void calculatePickerDateComponentFor(int numberOfDays) {
        displayFormattingDate.clear();
        serverFormattingDate.clear();

        Calendar calendar = Calendar.getInstance();

        Date daywithadvancedays;

        for (int i = 0; i < numberOfDays; i++) {

			daywithadvancedays = Utilities.getCurrentDateWithAdvanceDays(calendar, i).getTime();
            displayFormattingDate.add(Utilities.getFormattedDate(daywithadvancedays, "EE, MMM d"));
            serverFormattingDate.add(Utilities.getFormattedDate(daywithadvancedays, "MM/dd/yyyy"));

        }
        Utilities.log(Constants.KEY_PACKAGE, String.valueOf(displayFormattingDate.size()));
    }

    // Builds the sections for the sheet's time intervals that fall between startTime and endTime
    private void calculateSections(String startTime, String endTime) {

		// An interval becomes a section only when it lies inside the range according to
		// Utilities.timeIsInRange and some area or trainer has a visible slot at that time.
		ArrayList<String> sectionTimes=activitySheetView.getTimeIntervals();
		ArrayList<Section> sectionArray = new ArrayList<>();
		slotTimings = new ArrayList<>();

        for (String slotTime : sectionTimes) {

			if(Utilities.timeIsInRange(slotTime, startTime, endTime)) {

                Section sectionNode;

				if(isTrainerSheet){

					ArrayList<Trainer> validTrainers = getValidTrainersFor(slotTime);

					if(validTrainers != null && validTrainers.size() > 0) {

						sectionNode = new Section(slotTime, validTrainers,true);
						sectionArray.add(sectionNode);
					}

				} else {

					ArrayList<ActivityArea> validAreas = getValidAreasFor(slotTime);

					if(validAreas != null && validAreas.size() > 0) {

						sectionNode = new Section(slotTime, validAreas,true);
						sectionArray.add(sectionNode);
					}
				}


				// Every in-range time is added here, whether or not a section was made, so
				// slotTimings can be longer than sections. loadExpandableListData matches the time
				// picker's choice against sections by time text, not by index.
				slotTimings.add(slotTime);
			}
        }

        // Replacing the list, rather than clearing it, leaves any list already handed elsewhere
        // untouched.
        sections = sectionArray;
        slotTimings=slotTimings;

        if ((lastCollapsedSection > 0) && (sections.size() > lastCollapsedSection)) {
            sections.get(lastCollapsedSection).setCollapsed(false);
        }

    }

	/**
	 * Puts the sheet context into a Bundle as JSON and opens ActivitiesDetailsFragmentExtendedView
	 * with this fragment as its target. A slot that already holds reservation activities opens
	 * with KEY_FROM 1; on the area sheet it first waits for the slot-duration request and
	 * navigates only on a valid, non-null list. A slot without one gets a new ActivityReservation
	 * built from its times, the chosen date, area and activity, and opens at once.
	 */
	private void createReservation(ActivitySlot selectedSlot) {
        Bundle bundle = new Bundle();

        // Index 0 sends the whole combined sheet plus the chosen area or trainer; any other index
        // sends the single area or trainer view that was last loaded.
        if (getActivityAreaOrTrainerIndex() == 0) {

            bundle.putString("key_activity_sheet_view", !(gson instanceof Gson) ? gson.toJson(getActivitySheetView()) : GsonInstrumentation.toJson(gson, getActivitySheetView()));
            if (!isTrainerSheet) {
                bundle.putString("key_activity_selected_area", !(gson instanceof Gson) ? gson.toJson(getSelectedActivityArea()) : GsonInstrumentation.toJson(gson, getSelectedActivityArea()));
            } else {
                bundle.putString("key_activity_selected_trainer", !(gson instanceof Gson) ? gson.toJson(getSelectedActivityTrainer()) : GsonInstrumentation.toJson(gson, getSelectedActivityTrainer()));
            }
        } else {
            if (isTrainerSheet) {
                bundle.putString("key_activity_trainer_view", !(gson instanceof Gson) ? gson.toJson(getActivityTrainerView()) : GsonInstrumentation.toJson(gson, getActivityTrainerView()));
            } else {
                bundle.putString("key_activity_area_view", !(gson instanceof Gson) ? gson.toJson(getActivityAreaView()) : GsonInstrumentation.toJson(gson, getActivityAreaView()));
            }

        }

        bundle.putString("key_activity_propertie", !(gson instanceof Gson) ? gson.toJson(getActivityProperties()) : GsonInstrumentation.toJson(gson, getActivityProperties()));
        bundle.putString("key_activity", !(gson instanceof Gson) ? gson.toJson(getSelectedActivity()) : GsonInstrumentation.toJson(gson, getSelectedActivity()));
		bundle.putString("key_no_of_time_slots", Integer.toString(0));
        bundle.putString("key_activity_date", getSelectedDate());
        bundle.putBoolean("key_activity_is_trainer_sheet", isTrainerSheet);

        // Slots that already hold reservation activities pass them on in a request whose header
        // carries the member id.
        if (selectedSlot.getReservationActivities() != null) {

            bundle.putInt("KEY_FROM", 1);

            ActivitiesReservationRequest request = new ActivitiesReservationRequest();
            request.setReservationActivities(selectedSlot.getReservationActivities());

            SheetRequestHeader requestHeader=new SheetRequestHeader(getMemberId());
            request.setSheetRequestHeader(requestHeader);

            ActivityAreaView activityAreaView =new ActivityAreaView();
            activityAreaView.setActivityArea(getSelectedActivityArea());
            activityAreaView.setSheetRequestHeader(requestHeader);

            if(!isTrainerSheet) {
				// Only the area sheet asks for slot durations. Navigation happens inside the
				// callback, so an invalid response or a null list keeps the user on the sheet.
				activitiesManager.getSlotDurations(request, new OnFetchData() {
					@Override
					public void receivedData(Response response) {
						hideLoader();
						if (response.isValid()) {
							ArrayList slotDurations = (ArrayList) response.getResponse();
							if (slotDurations != null) {
								bundle.putString("key_sheet_type", "activitySheet");
								bundle.putString("key_activity_slot", !(gson instanceof Gson) ? gson.toJson(selectedSlot) : GsonInstrumentation.toJson(gson, selectedSlot));
								bundle.putString("key_activity_slot_durations", !(gson instanceof Gson) ? gson.toJson(slotDurations) : GsonInstrumentation.toJson(gson, slotDurations));
								ActivitiesDetailsFragmentExtendedView fragment = new ActivitiesDetailsFragmentExtendedView();
								fragment.setTargetFragment(NewActivitiesInfoFragment.this, 0);
								fragment.setArguments(bundle);
								replaceFragment(fragment);
							}
						}
					}
				});
			}
			else {

				bundle.putString("key_activity_slot", !(gson instanceof Gson) ? gson.toJson(selectedSlot) : GsonInstrumentation.toJson(gson, selectedSlot));
				bundle.putString("key_sheet_type", "trainerSheet");
				ActivitiesDetailsFragmentExtendedView fragment = new ActivitiesDetailsFragmentExtendedView();
				fragment.setTargetFragment(NewActivitiesInfoFragment.this, 0);
				fragment.setArguments(bundle);
				replaceFragment(fragment);
			}

        } else {

            ActivityReservation activityReservation = new ActivityReservation();
            activityReservation.setLookingForPartner(false);
            activityReservation.setReservationStartTime(selectedSlot.getStartTime());
            activityReservation.setReservationEndTime(selectedSlot.getEndTime());
            activityReservation.setReservationDate(getSelectedDate());
            // On the trainer sheet the branch below overrides the area id with 0. It also writes
            // this slot's times onto the selected trainer object, so that trainer carries them
            // afterwards.
            activityReservation.setAreaId(getSelectedActivityArea() != null ? getSelectedActivityArea().getAreaId() : null);
            activityReservation.setActivityId(getSelectedActivity().getActivityId());
			activityReservation.setReservationOwnerName(getMember().getDisplayName());

            if (isTrainerSheet) {
                getSelectedActivityTrainer().setStartTime(selectedSlot.getStartTime());
                getSelectedActivityTrainer().setEndTime(selectedSlot.getEndTime());
                activityReservation.setTrainer(getSelectedActivityTrainer());
                activityReservation.setAreaId(0);
                bundle.putString("key_activity_selected_area", null);
            }

            selectedSlot.setReservationActivities(activityReservation);

            bundle.putString("key_activity_slot", !(gson instanceof Gson) ? gson.toJson(selectedSlot) : GsonInstrumentation.toJson(gson, selectedSlot));
            ActivitiesDetailsFragmentExtendedView fragment;

            if (isTrainerSheet) {
                bundle.putString("key_sheet_type", "trainerSheet");
                fragment = new ActivitiesDetailsFragmentExtendedView();
            } else {
                bundle.putString("key_sheet_type", "activitySheet");
                fragment = new ActivitiesDetailsFragmentExtendedView();
            }

            fragment.setTargetFragment(NewActivitiesInfoFragment.this,0);
            fragment.setArguments(bundle);

            replaceFragment(fragment);
        }
    }

	/**
	 * Restyles a band button that is not selected: the shape fill becomes fully transparent and
	 * the font background colour is applied through the theme manager. This undoes the accent
	 * styling handleTimeSlots gives the selected band.
	 */
	private void createWhiteBorderShape(TextView view) {

		themeManager.setShapeBackgroundColor(view.getBackground(), "#00000000");
		themeManager.setShapeBackgroundColorEditText(view.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		themeManager.applyBackgroundFontColor(view);

	}

	/**
	 * Compares the slot's start on the chosen date with now. Both go through 'MM/dd/yyyy hh:mm aa'
	 * in English, so now is truncated to the minute: at 10:30:45, a slot starting at 10:30
	 * compares equal and passes. A start before now, or one that fails to parse, shows the
	 * future-date message and returns false.
	 */
	private boolean dateIsValid(ActivitySlot slot) {

		Calendar calendar = Calendar.getInstance();
		Utilities.logSystem(calendar.getTime());
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.ENGLISH);
		String timeStamp = simpleDateFormat.format(calendar.getTime());

		// Start Date
		String dateTimeStartFirst = getSelectedDate() + " " + slot.getStartTime().toLowerCase();
		Date rangeStart = null;
		Date systemDate = null;
		try {
			systemDate = simpleDateFormat.parse(timeStamp);
			rangeStart = simpleDateFormat.parse(dateTimeStartFirst);
		} catch (ParseException e) {
			Utilities.log(e);
		}

		if (rangeStart != null) {

			if (rangeStart.compareTo(systemDate) < 0) {
				showInfoDialog("You need to select future date for reservation");
				return false;
			}else{
				return true;
			}

		} else {
			showInfoDialog("You need to select future date for reservation");
			return false;
		}

	}

    /**
     * Loads the member's activities for the settings' today date, and does nothing offline. A
     * valid response goes to handleActivities; an invalid one only hides the loader.
     */
    private void getActivitiesFromServer(int memberId) {
        if (checkInternet()) {
            showLoader();
            ActivitiesCriteria criteria = new ActivitiesCriteria();
            criteria.setDate(prefHelper.getSettingsConfiguration().getTodayDate());
            criteria.setMemberId(memberId);
            activitiesManager.loadActivities(criteria, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        setActivities((ArrayList<Activity>) response.getResponse());
                        handleActivities(getActivities());
                    }
                }
            });
        }
    }

    /**
     * Requests the combined sheet for the chosen date, activity and sheet type, closing the
     * criteria picker first. It shows no loader itself; loadExpandableListData, at the end of
     * rendering, hides the one a caller opened.
     */
    private void getActivitySheetViewFromServer() {
		hideCriteriaPickerView();
		activitySheetViewSearchCriteria = new ActivitySheetViewSearchCriteria();
		activitySheetViewSearchCriteria.setDate(getSelectedDate());
		activitySheetViewSearchCriteria.setActivityId(getSelectedActivity().getActivityId());
        activitySheetViewSearchCriteria.setRequestForTrainerSheet(isTrainerSheet);

		activitySheetViewSearchCriteria.setRequestFromMemberReservation(false);
        SheetRequestHeader requestHeader = new SheetRequestHeader(getMemberId());
        requestHeader.setLastRequest(activitySheetViewSearchCriteria.getSheetRequestHeader().getLastRequest());
        activitySheetViewSearchCriteria.setSheetRequestHeader(requestHeader);

        activitiesManager.loadActivitySheetView(activitySheetViewSearchCriteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    setActivitySheetView((ActivitySheetView) response.getResponse());
					// The sheet's date is set to the server-format date at selectedDateIndex
					// before rendering, so the today checks in loadExpandableListData compare two
					// MM/dd/yyyy strings.
					getActivitySheetView().setDate(serverFormattingDate.get(getSelectedDateIndex()));
					renderSheetView();
                    Log.e(ActivitiesInfoFragment.class.getSimpleName(), String.valueOf(getActivitySheetView().getSlotsMap().size()));
                }
            }
        });


    }

    /**
     * Reloads the area sheet. It does nothing offline, or until both a selected area and activity
     * properties exist. Index 0 switches to the expandable list and loads the combined sheet. Any
     * other index requests that area's view for the chosen date and band, passes it to the
     * presenter's member-rule check, and then fills the recycler or clears it and shows the
     * no-slots message. Exceptions are logged.
     */
    private void getAreaSlots() {

        try {
            if (checkInternet()) {

                if (getSelectedActivityArea() != null && activityProperties != null) {


                    if (activityAreaOrTrainerIndex == 0) {
						getActivitySheetViewFromServer();
						expandableListView.setVisibility(View.VISIBLE);
						listData.setVisibility(View.GONE);
						swipeToRefresh.setVisibility(View.GONE);
					} else {

                        // Only records a changed client id; unlike manageClientId, no removal
                        // message is posted here.
                        if (activityAreaView != null && activityAreaView.getSheetRequestHeader().getClientId() != lastClientId) {
                            lastClientId = activityAreaView.getSheetRequestHeader().getClientId();
                        }
                        loading = true;
                        SheetRequestHeader requestHeader=new SheetRequestHeader(getMemberId());
                        ActivityViewSearchCriteria criteria = new ActivityViewSearchCriteria();
                        // The area is taken from activities by selectedActivityIndex and
                        // activityAreaOrTrainerIndex, not from selectedActivityArea, and then
                        // replaces selectedActivityArea, so the criteria picker's index decides.
                        criteria.setActivityAreaId(getActivities().get(getSelectedActivityIndex()).getActivityAreas().get(getActivityAreaOrTrainerIndex()).getAreaId());
                        criteria.setDate(serverFormattingDate.get(getSelectedDateIndex()));
                        criteria.setSheetRequestHeader(requestHeader);
                        criteria.setTimePeriod(getSelectedTimeSlot());

                        setSelectedActivityArea(getActivities().get(getSelectedActivityIndex()).getActivityAreas().get(getActivityAreaOrTrainerIndex()));

                        activitiesManager.loadActivityView(criteria, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                loading=false;
                                hideLoader();
                                if (response.isValid()) {
									activityAreaView = (ActivityAreaView) response.getResponse();
									presenter.checkActivityMemberRule(activityAreaView);

									if (activityAreaView != null && activityAreaView.getActivityArea() != null
											&& !activityAreaView.getActivitySlots().isEmpty()) {
                                        adapterActivitiesSlots = new ActivitiesInfoBinderRecycler(getActivity(), activityAreaView.getActivitySlots(), activityProperties, NewActivitiesInfoFragment.this, getSelectedDate(), activityAreaView.getActivityArea().getDefaultNoOfPlayers(), activityAreaView, getMemberId(),getSettingsConfigurations());
                                        if(recyclerView!=null && adapterActivitiesSlots!=null) {
                                            recyclerView.setAdapter(adapterActivitiesSlots);
                                            adapterActivitiesSlots.notifyDataSetChanged();
                                            // On today's date with no remembered position, the
                                            // list jumps to the slot flagged as the default
                                            // selection. Otherwise it returns to the last tapped
                                            // slot while that position still exists: a remembered
                                            // position of 12 with 10 slots leaves the scroll
                                            // unchanged.
                                            if ((getSelectedDate() != null)
                                                    && getSelectedDate().equalsIgnoreCase(prefHelper.getSettingsConfiguration().getTodayDate())
                                                    && getFallBackScrollPosition() == 0) {
                                                setFallBackScrollPosition(getSelectedIndex(activityAreaView.getActivitySlots()));
                                                recyclerView.getLayoutManager().scrollToPosition(getFallBackScrollPosition());
                                            } else {
                                                if (adapterActivitiesSlots.getItemCount() > fallBackScrollPosition) {
                                                    recyclerView.scrollToPosition(fallBackScrollPosition);
                                                }
                                            }
                                        }
                                    } else {

                                        if(adapterActivitiesSlots!=null) {
											adapterActivitiesSlots.clearList();
                                        }
										if (getSelectedDate() != null) {
											showInfoDialog(getString(R.string.msg_no_slots_found));
										}

                                    }
                                }
                            }
                        });

						// These run right after the request is sent, before its response, so the
						// single list is already visible while it loads.
						expandableListView.setVisibility(View.GONE);
						listData.setVisibility(View.VISIBLE);
						swipeToRefresh.setVisibility(View.VISIBLE);

					}

				} else {
					Utilities.log(ActivitiesInfoFragment.class.getSimpleName(), "Area is null not sending server request");
				}

			}
		} catch (Exception e) {
			Utilities.log(e);
		}


	}

    /**
     * Names in list order, so picker value i maps to activities.get(i). Returns null for a null or
     * empty list, which populateActivities treats as nothing to show.
     */
    private String[] getArrayOfActivities(ArrayList<Activity> activities) {

		if (activities != null && !activities.isEmpty()) {
			String[] arr = new String[activities.size()];
			int index = 0;
			for (Activity activity : activities) {
				arr[index] = activity.getActivityName();
				index++;
			}
			return arr;
		}

        return null;
    }

    /**
     * Never returns null: an activity without areas yields an empty array, which
     * populateActivityAreas answers with the no-area message.
     */
    private String[] getArrayOfAreas(Activity activity) {
        String[] arr = new String[0];
        if(activity!=null && activity.getActivityAreas()!=null){
            arr = new String[0];
            if (activity.getActivityAreas() != null && !activity.getActivityAreas().isEmpty()) {
                arr = new String[activity.getActivityAreas().size()];
                int index = 0;
                for (ActivityArea area : activity.getActivityAreas()) {
                    arr[index] = area.getAreaName();
                    index++;
                }
            }

		}

        return arr;
    }

    /**
     * Trainer version of getArrayOfAreas; it expects a non-null activity.
     */
    private String[] getArrayOfTrainer(Activity activity) {
        String[] arr = new String[0];
		if (activity.getTrainers() != null && !activity.getTrainers().isEmpty()) {
			arr = new String[activity.getTrainers().size()];
			int index = 0;
			for (Trainer trainer : activity.getTrainers()) {
				arr[index] = trainer.getTrainerName();
				index++;
			}

        }

        return arr;
    }

	/**
	 * Reloads the trainers scheduled on the chosen date, or on the settings' today date when none
	 * is chosen. It replaces the activity's trainer list with them, prefixed by a new Trainer at
	 * index 0. With trainers, it selects index 0, refreshes the picker, the date range and the
	 * slots; without any, it hides every list and shows the no-trainer message.
	 */
	private void getScheduledTrainers() {

		if (checkInternet()) {

			showLoader();

			scheduledTrainerCriteria.setActivityId(getSelectedActivity().getActivityId());
			scheduledTrainerCriteria.setMemberId(getMemberId());
			String requestDate=selectedDate;
			if(requestDate==null){
				requestDate=prefHelper.getSettingsConfiguration().getTodayDate();
			}
			scheduledTrainerCriteria.setDate(requestDate);


			activitiesManager.loadScheduledTrainers(scheduledTrainerCriteria, new OnFetchData() {
				@Override
				public void receivedData(Response response) {
					hideLoader();

					if (response.isValid()) {
						ArrayList<Trainer> trainerList = (ArrayList<Trainer>) response.getResponse();

						if (trainerList != null && trainerList.size() > 0) {
							// Placeholder keeps the rule that position 0 stands for all trainers;
							// no name is set on it here.
							Trainer anyTrainer = new Trainer();
							trainerList.add(0, anyTrainer);
							getSelectedActivity().setTrainers(trainerList);

							if (getSelectedActivity().getTrainers() != null && !getSelectedActivity().getTrainers().isEmpty()) {

								showTrainer(getSelectedActivity().getTrainers().get(0));

								if (showHideSsearchCriteriaPickerArrow(getSelectedActivity())) {
									populateActivityAreas(getSelectedActivity());
								}

								loadAdvanceBookingDays();
								getTrainerSlots();
								txtLocation.setEnabled(true);
							}

						} else {

							ArrayList<Trainer> trainers = new ArrayList<>();
							Trainer anyTrainer = new Trainer();
							trainers.add(0, anyTrainer);
							getSelectedActivity().setTrainers(trainers);
							populateActivityAreas(getSelectedActivity());

							expandableListView.setVisibility(View.GONE);
							listData.setVisibility(View.GONE);
							swipeToRefresh.setVisibility(View.GONE);
							showInfoDialog(NO_TRAINER_IN_SELECTED_ACTIVITY);

							if (isTrainerSheet) {
								if(adapterActivitiesSlots!=null){
									adapterActivitiesSlots.clearList();
								}
							}

						}
					}
				}
			});
		}
	}

	/**
	 * First activity flagged as default, else the first in the list; the caller must pass a
	 * non-empty list, as handleActivities does.
	 */
	private Activity getSelectedActivityWithProperty(ArrayList<Activity> activities){

		for(Activity activity : activities){
			if(activity.isDefault()){
				return activity;
			}
		}

		return activities.get(0);
	}

	private String getSelectedDate(){
		return selectedDate;
	}

	/**
	 * Position of the first slot flagged as the default selection, or 0 when none is flagged or
	 * the list is null or empty.
	 */
	private int getSelectedIndex(ArrayList<ActivitySlot> slots) {
		if (slots != null && !slots.isEmpty()) {
			for (int i = 0; i < slots.size(); i++) {
				if (slots.get(i).isDefaultSelection()) {
					return i;
				}
			}
		}
		return 0;
	}

    /**
     * Trainer version of getAreaSlots: index 0 loads the combined sheet, any other index requests
     * that trainer's view for the chosen date and band. It shows its own loader, does not change
     * list visibility, skips the member-rule check and passes DEFAULT_NO_OF_PLAYERS to the
     * adapter.
     */
    private void getTrainerSlots() {
        if (checkInternet()) {

            if (getSelectedActivityTrainer() != null && activityProperties != null) {


                if (activityAreaOrTrainerIndex == 0) {
					getActivitySheetViewFromServer();
				} else {
					if (activityTrainerView != null && activityTrainerView.getSheetRequestHeader().getClientId() != lastClientId) {
						lastClientId = activityTrainerView.getSheetRequestHeader().getClientId();
					}

					loading = true;
					showLoader();

					SheetRequestHeader requestHeader = new SheetRequestHeader(getMemberId());
					TrainerViewSearchCriteria criteria = new TrainerViewSearchCriteria();
					criteria.setActivityId(getSelectedActivity().getActivityId());
					// The trainer id is read from activities by activityAreaOrTrainerIndex;
					// selectedActivityTrainer only decides whether the request is sent.
					criteria.setTrainerId(getActivities().get(getSelectedActivityIndex()).getTrainers().get(getActivityAreaOrTrainerIndex()).getTrainerId());
					criteria.setDate(serverFormattingDate.get(getSelectedDateIndex()));
					criteria.setSheetRequestHeader(requestHeader);
					criteria.setTimePeriod(getSelectedTimeSlot());

					activitiesManager.loadTrainerView(criteria, new OnFetchData() {
						@Override
						public void receivedData(Response response) {
							loading = false;
							hideLoader();
							if (response.isValid()) {
								activityTrainerView = (ActivityTrainerView) response.getResponse();
								if (activityTrainerView != null && activityTrainerView.getActivityTrainer() != null
										&& !activityTrainerView.getActivitySlots().isEmpty()) {
									adapterActivitiesSlots = new ActivitiesInfoBinderRecycler(getActivity(), activityTrainerView.getActivitySlots(), activityProperties, NewActivitiesInfoFragment.this, getSelectedDate(), DEFAULT_NO_OF_PLAYERS, activityAreaView, getMemberId(), getSettingsConfigurations());
									if (recyclerView != null && adapterActivitiesSlots != null) {
										recyclerView.setAdapter(adapterActivitiesSlots);
									}
									adapterActivitiesSlots.notifyDataSetChanged();

									if ((getSelectedDate() != null)
											&& getSelectedDate().equalsIgnoreCase(prefHelper.getSettingsConfiguration().getTodayDate())
											&& getFallBackScrollPosition() == 0) {
										setFallBackScrollPosition(getSelectedIndex(activityTrainerView.getActivitySlots()));
										recyclerView.getLayoutManager().scrollToPosition(getFallBackScrollPosition());
									} else {
										if (adapterActivitiesSlots.getItemCount() > fallBackScrollPosition) {
											recyclerView.scrollToPosition(fallBackScrollPosition);
										}
									}
								} else {
									if (adapterActivitiesSlots != null) {
										adapterActivitiesSlots.clearList();
									}
									showInfoDialog(getString(R.string.msg_no_slots_found));
								}
							}
						}
					});

				}

			} else {
				Utilities.log(ActivitiesInfoFragment.class.getSimpleName(), "Area is null not sending server request");
			}

        }
    }

	/**
	 * An area counts at a given time when the slot map has an entry under its id, an underscore
	 * and that time, and the slot either passes showName or has slot type 1. For example, area id
	 * 7 with time t is looked up under '7_' followed by t. The areas come from the sheet's own
	 * activity, not from selectedActivity.
	 */
	private ArrayList<ActivityArea> getValidAreasFor(String timeSlot) {
		ArrayList<ActivityArea> validAreas = new ArrayList<>();
		for (ActivityArea area : activitySheetView.getActivity().getActivityAreas()) {
			String key = area.getAreaId() + "_" + timeSlot;
			if (activitySheetView.getSlotsMap().get(key) != null) {
				if (showName(activitySheetView.getSlotsMap().get(key)) || activitySheetView.getSlotsMap().get(key).getSlotType() == 1) {
					validAreas.add(area);
				}
			}

		}

		return validAreas;
	}

	/**
	 * Same test as getValidAreasFor, over the trainers of selectedActivity.
	 */
	private ArrayList<Trainer> getValidTrainersFor(String timeSlot) {
		ArrayList<Trainer> validTrainers = new ArrayList<>();
		for (Trainer trainer : getSelectedActivity().getTrainers()) {
			String key = String.valueOf(trainer.getTrainerId()) + "_" + timeSlot;
			if (activitySheetView.getSlotsMap().get(key) != null) {
				if (showName(activitySheetView.getSlotsMap().get(key)) || activitySheetView.getSlotsMap().get(key).getSlotType() == 1) {
					validTrainers.add(trainer);
				}
			}

		}

		return validTrainers;
	}

	/**
	 * Receives the server list. A null or empty list hides the sheet controls and reports no
	 * activities. Otherwise it adds the 'Any' entries, picks the default activity and requests its
	 * properties; the sheet itself loads only when they arrive, in applyActivityProperties.
	 */
	private void handleActivities(ArrayList<Activity> activities) {

		if (activities != null && !activities.isEmpty()) {

			showAllViews();
			addInitialAreaAndTrainer();

			setViewDrawablesLTRB(txtActivity, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.arrow_next), theme.getPalette().getAccentColor().getColorCode()), null);
			setSelectedActivity(getSelectedActivityWithProperty(activities));
			setSelectedActivityIndex(getActivities().indexOf(getSelectedActivity()));
			showActivityData(getSelectedActivity());
			getActivityProperties(getMemberId(), getSelectedActivity());

		} else {
			hideAllViews();
		}


	}

	/**
	 * Slot types 1 and 2 open the reservation screen and type 7 the event screen; any other type
	 * is ignored.
	 */
	private void handleActivitySlot(ActivitySlot selectedSlot) {

		switch (selectedSlot.getSlotType()) {
			case 1:
			case 2:
				createReservation(selectedSlot);
				break;

			case 7:
				handleEventNavigation(selectedSlot);
				break;
		}

	}

	/**
	 * Resolves a tap in the expandable list, given as section and row, to the slot stored under
	 * that row's id joined to the section time. The lookup runs only while
	 * selectedActivityAreaIndex is 0. Only a slot that passes dateIsValid updates the chosen area
	 * and trainer and is handled.
	 */
	private void handleActivitySlotAt(int section, int slotIndex) {

		ActivitySlot slot = new ActivitySlot();
		ActivityArea area = new ActivityArea();
		Trainer trainer = new Trainer();

		if(getSelectedActivityAreaIndex()==0) {

			if(isTrainerSheet){

				if(sections.get(section).getTrainers().get(slotIndex) != null){

					trainer = sections.get(section).getTrainers().get(slotIndex);
					String key = String.valueOf(sections.get(section).getTrainers().get(slotIndex).getTrainerId()) + "_" + sections.get(section).getSlotTime();
					if (getActivitySheetView().getSlotsMap().get(key) != null) {
						slot = getActivitySheetView().getSlotsMap().get(key);
					}

				}

			} else {

				if(sections.get(section).getAreas().get(slotIndex) != null){

					area = sections.get(section).getAreas().get(slotIndex);
					String key = sections.get(section).getAreas().get(slotIndex).getAreaId() + "_" + sections.get(section).getSlotTime();
					if (getActivitySheetView().getSlotsMap().get(key) != null) {
						slot = getActivitySheetView().getSlotsMap().get(key);
					}
				}

			}

		}

		// Reset first, so a rejected slot leaves no stale scroll target behind.
		fallBackScrollPosition = 0;
		if (dateIsValid(slot)) {
			fallBackScrollPosition = slot.getPosition();
			setSelectedActivityArea(area);
			setSelectedActivityTrainer(trainer);
			handleActivitySlot(slot);
		}

	}

	/**
	 * Opens the event details for a positive event id, otherwise shows that event reservation is
	 * not allowed; exceptions are logged.
	 */
	private void handleEventNavigation(ActivitySlot selectedSlot) {

		try {
			if (selectedSlot.getEventId() > 0) {
				showLoader();
				replaceFragment(EventDetailsFragmentExtended.newInstance(selectedSlot.getEventId(), 2, 0));
			} else {
				showInfoDialog(MESSAGE_EVENT_RESERVATION_NOT_ALLOWED);
			}
		} catch (Exception e) {
			Utilities.log(e);
		}

	}

	/**
	 * Stores the chosen band, fills its button with the accent colour and restyles the other
	 * three, then reloads the current sheet. An unknown value changes neither band nor styles but
	 * still reloads. On the area path the remembered scroll position is reset, so the new band
	 * opens at its default slot.
	 */
	private void handleTimeSlots(int time) {

		switch (time) {
			case SLOT_MORNING:

				setSelectedTimeSlot(SLOT_MORNING);
				themeManager.setShapeBackgroundColor(txtMorning.getBackground(), theme.getPalette().getAccentColor().getColorCode());
				themeManager.setShapeBackgroundColorEditText(txtMorning.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
				themeManager.applyPrimaryFontColor(txtMorning);
				createWhiteBorderShape(txtEvening);
				createWhiteBorderShape(txtMidday);
				createWhiteBorderShape(txtAll);
				break;
			case SLOT_MID_DAY:

				setSelectedTimeSlot(SLOT_MID_DAY);
				themeManager.setShapeBackgroundColor(txtMidday.getBackground(), theme.getPalette().getAccentColor().getColorCode());
				themeManager.setShapeBackgroundColorEditText(txtMidday.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
				themeManager.applyPrimaryFontColor(txtMidday);
				createWhiteBorderShape(txtMorning);
				createWhiteBorderShape(txtEvening);
				createWhiteBorderShape(txtAll);
				break;
			case SLOT_EVENING:
				setSelectedTimeSlot(SLOT_EVENING);
				themeManager.setShapeBackgroundColor(txtEvening.getBackground(), theme.getPalette().getAccentColor().getColorCode());
				themeManager.setShapeBackgroundColorEditText(txtEvening.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
				themeManager.applyPrimaryFontColor(txtEvening);
				createWhiteBorderShape(txtMorning);
				createWhiteBorderShape(txtMidday);
				createWhiteBorderShape(txtAll);
				break;

			case SLOT_ALL:
				setSelectedTimeSlot(SLOT_ALL);
				themeManager.setShapeBackgroundColor(txtAll.getBackground(), theme.getPalette().getAccentColor().getColorCode());
				themeManager.setShapeBackgroundColorEditText(txtAll.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
				themeManager.applyPrimaryFontColor(txtAll);
				createWhiteBorderShape(txtEvening);
				createWhiteBorderShape(txtMidday);
				createWhiteBorderShape(txtMorning);
				break;
		}

		if (isTrainerSheet) {

			if (getSelectedActivityArea() != null && getSelectedActivity().getTrainers() != null && !getSelectedActivity().getTrainers().isEmpty()) {

				getTrainerSlots();

			} else {
				showInfoDialog(NO_TRAINER_IN_SELECTED_ACTIVITY);
			}

		} else {

			if (getSelectedActivityArea() != null && getSelectedActivity().getActivityAreas() != null && !getSelectedActivity().getActivityAreas().isEmpty()) {

				setFallBackScrollPosition(0);
				getAreaSlots();

			}

		}


	}

	/**
	 * The title follows the sheet type; every path that changes isTrainerSheet calls this
	 * afterwards.
	 */
	private void handleTopBarText() {

		if (isTrainerSheet) {
			getCustomTopBar().setTitle("Trainer Sheet");
		} else {
			getCustomTopBar().setTitle("Activity Sheet");
		}

	}

	/**
	 * Closes the activity picker. The arrow is restyled only when there is more than one activity,
	 * because populateActivities removes it when there is just one.
	 */
	private void hideActivities() {

		if (getActivities() != null && getActivities().size() > 1) {
			hideArrow(txtActivity, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		}

		setActivityPickerShowing(false);
		showActivityPicker(false);

	}

	/**
	 * Used both for an empty activity list and for a null area or trainer in showLocation or
	 * showTrainer; in both cases it also shows the 'Activities Not Found' dialog.
	 */
	private void hideAllViews() {
		linCourseTimeSlots.setVisibility(View.GONE);
		txtLocation.setVisibility(View.GONE);
		showInfoDialog("Activities Not Found");
	}

	/**
	 * Puts a tinted arrow on the right of the view, or no drawable when the last area-or-trainer
	 * list had exactly one name.
	 */
	private void hideArrow(TextView textView, String color){

		setViewDrawablesLTRB(textView, null, null, activityAreasArray != null && activityAreasArray.length == 1 ? null : themeManager.getColoredDrawable(getDrawable(R.drawable.arrow_next), color), null);

	}

	private void hideCriteriaPickerView() {

		hideArrow(txtTime, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		hideSearchCriteriaPicker();

	}

	/**
	 * Needs the three next-gen pickers that onViewCreated builds; it hides and animates each of
	 * them and clears the criteria flag.
	 */
	private void hideSearchCriteriaPicker() {

		setCriteriaPickerShowing(false);
		pickerGeneral.setVisibility(View.GONE);

		nextGenAreaOrTrainerPicker.hidePicker();
		nextGenAreaOrTrainerPicker.animate();

		nextGenDatePicker.hidePicker();
		nextGenDatePicker.animate();

		nextGenTimePicker.hidePicker();
		nextGenTimePicker.animate();
		img = getDrawable(R.drawable.arrow_next);

		themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		setViewDrawablesLTRB(txtTime, null, null, img, null);

	}

    /**
     * Keeps at most one group open: expanding a group collapses the one expanded before it.
     * renderSheetView calls this after each load and installs fresh listeners each time.
     */
    private void initListeners() {

		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {

				if (lastExpandedPosition != -1
						&& groupPosition != lastExpandedPosition) {
					expandableListView.collapseGroup(lastExpandedPosition);
				}
				lastExpandedPosition = groupPosition;
			}
		});

		// This listener will be called when group is collapsed
		expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
			}
		});

    }

	/**
	 * Starts the load for the current sheet type. The trainer sheet fetches scheduled trainers,
	 * which leads to getTrainerSlots. The area sheet selects the first area (the 'Any' entry),
	 * refreshes the picker when the arrow check allows it, sets the date range and loads; an
	 * activity without areas clears the list and the location label and shows the no-area message.
	 */
	private void initSheet() {

		if (isCriteriaPickerShowing()) {
			hideCriteriaPickerView();
		}

		if (isTrainerSheet) {

			getScheduledTrainers();

		} else {

			if (getSelectedActivity().getActivityAreas() != null && !getSelectedActivity().getActivityAreas().isEmpty()) {

				showLocation(getSelectedActivity().getActivityAreas().get(0));

				if (showHideSsearchCriteriaPickerArrow(getSelectedActivity())) {
					populateActivityAreas(getSelectedActivity());
				}

				loadAdvanceBookingDays();
				getAreaSlots();

			} else {
				try {
					if(adapterActivitiesSlots!=null) {
						adapterActivitiesSlots.clearList();
					}
					txtLocation.setText("");
					txtLocation.setEnabled(false);
					setViewDrawablesLTRB(txtLocation, null, null, null, null);
				} catch (Exception e) {
					Utilities.log(e);
				}

				showInfoDialog(NO_AREA_IN_SELECTED_ACTIVITY);
			}
		}

	}

	/**
	 * Sets up the vertical slot list. For view type 0 it hides the horizontal activity strip.
	 * Otherwise it shows the strip, hides txtActivity and creates the strip's adapter over the
	 * activities list as it is now, which is still the empty initial list; populateActivities adds
	 * the loaded activities later.
	 */
	private void initViews() {

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(mLayoutManager);

		if (getAreaNamesViewType() == 0) {

			linHorizontalLocations.setVisibility(View.GONE);

		} else {

			linHorizontalLocations.setVisibility(View.VISIBLE);
			linActivityView.setBackgroundColor(Color.parseColor("#00000000"));
			txtActivity.setVisibility(View.GONE);

			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
			listHorizontalLocations.setLayoutManager(layoutManager);

			horizontalAdapters = new ActivitiesLocationAdapter(getActivities(), getActivity(), NewActivitiesInfoFragment.this);
			listHorizontalLocations.setAdapter(horizontalAdapters);
		}

	}

	/**
	 * Case-insensitive match against the four availability values that call for a refresh; any
	 * other value returns false. A null value throws, so callers check for null first.
	 */
	private boolean isRefreshRequired(String availability) {
		return availability.equalsIgnoreCase("dirty")
				|| availability.equalsIgnoreCase("add")
				|| availability.equalsIgnoreCase("delete")
				|| availability.equalsIgnoreCase("update");
	}

	/**
	 * True when selectedActivityIndex and activityAreaOrTrainerIndex both fall inside their lists,
	 * so loadAdvanceBookingDays can index safely from above; negative indexes are not checked.
	 */
	private boolean isValidActivityAreaIndexes() {
		return getActivities().size() > getSelectedActivityIndex() && getActivities().get(getSelectedActivityIndex()).getActivityAreas().size() > getActivityAreaOrTrainerIndex();
	}

	private boolean isValidActivityTrainerIndexes() {
		return getActivities().size() > getSelectedActivityIndex() && getActivities().get(getSelectedActivityIndex()).getTrainers().size() > getActivityAreaOrTrainerIndex();
	}

	/**
	 * The trainer sheet, the 'Any' entry and out-of-range indexes get a full year; a specific area
	 * uses its own advance-booking days. An area with 14 days rebuilds 14 dates, while an area
	 * with 0 leaves the previous date lists in place.
	 */
	private void loadAdvanceBookingDays() {

		if (isTrainerSheet || getActivityAreaOrTrainerIndex() == 0 || !isValidActivityAreaIndexes()) {
			numberOfDays = FULL_YEAR_DAYS;
		} else {
			ActivityArea area = getActivities().get(selectedActivityIndex).getActivityAreas().get(getActivityAreaOrTrainerIndex());
			numberOfDays = area.getAdvanceBookingDays();
		}

		if (numberOfDays > 0) {
			calculatePickerDateComponentFor(numberOfDays);
		}

	}

    /**
     * Turns sections into adapter data, drops the sections left without visible slots, and
     * installs a new adapter. With isClear, it picks a group to open: on today's date, the first
     * section that Utilities.checktimings accepts against the current time; on other dates, group
     * 0 or the group whose time matches the time picker's choice. A slot flagged as the default
     * selection then takes precedence, and the result is expanded and scrolled to.
     */
    private void loadExpandableListData(boolean isClear) {

        sectionHeaders = new ArrayList<>();
        areaOrTrainerNames = new HashMap<>();
        childSlots = new HashMap<>();
        sectionHeaders.clear();

        // i counts only the sections kept, so header i lines up with sections.get(i) once empty
        // sections are removed.
        int i = 0;
		Iterator<Section> iterator = sections.iterator();

        while (iterator.hasNext()) {

			Section section = iterator.next();
            List<String> slotDataAreaOrTrainerNames = new ArrayList<>();
            List<ActivitySlot> slotDataSlots = new ArrayList<>();

			if(isTrainerSheet) {
				for (Trainer trainer: getValidTrainersFor(section.getSlotTime())) {

					slotDataAreaOrTrainerNames.add(trainer.getTrainerName());

					String key = String.valueOf(trainer.getTrainerId()) + "_" + section.getSlotTime();
					if (activitySheetView.getSlotsMap().get(key) != null) {
						if (showName(activitySheetView.getSlotsMap().get(key)) || activitySheetView.getSlotsMap().get(key).getSlotType() == 1) {
							slotDataSlots.add(activitySheetView.getSlotsMap().get(key));
						}
					}
				}
			} else {
				for (ActivityArea area : getValidAreasFor(section.getSlotTime())) {

					slotDataAreaOrTrainerNames.add(area.getAreaName());

					String key = area.getAreaId() + "_" + section.getSlotTime();
					if (activitySheetView.getSlotsMap().get(key) != null) {
						if (showName(activitySheetView.getSlotsMap().get(key)) || activitySheetView.getSlotsMap().get(key).getSlotType() == 1) {
							slotDataSlots.add(activitySheetView.getSlotsMap().get(key));
						}
					}
				}
			}

			if (slotDataSlots.size() > 0) {
				sectionHeaders.add(section.getSlotTime());
				areaOrTrainerNames.put(sectionHeaders.get(i), slotDataAreaOrTrainerNames); // Header, Child data
				childSlots.put(sectionHeaders.get(i), slotDataSlots);
				i++;
			} else {
				iterator.remove();
			}

        }

        expandableListViewAdapter = new ExpandableListViewAdapter(getActivity(), this, sectionHeaders, getActivitySheetView(), getActivityProperties(), childSlots, areaOrTrainerNames);
        expandableListView.setAdapter(expandableListViewAdapter);
        expandableListViewAdapter.notifyDataSetChanged();

		if (isClear) {

			// Both sides are MM/dd/yyyy strings, because getActivitySheetViewFromServer set the
			// sheet's date from serverFormattingDate.
			if (activitySheetView.getDate().equals(Utilities.getCurrentDateInfRequireFormat("MM/dd/yyyy"))) {

				Calendar calendar = Calendar.getInstance();
				// Current time as 'hh:mm a' in the default locale, compared against the section
				// times.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
				String timeStamp = simpleDateFormat.format(calendar.getTime());

				for (i = 0; i < sections.size(); i++) {

					if (Utilities.checktimings(timeStamp, sections.get(i).getSlotTime())) {
						expandableListView.expandGroup(i);
						lastExpandedPosition = i;
						break;
					}

				}

			} else if (sections.size() > 0) {
				expandableListView.expandGroup(0);
				lastExpandedPosition = 0;
			}

			if (activitySheetView.getDate().equals(Utilities.getCurrentDateInfRequireFormat("MM/dd/yyyy"))) {
				// On today's date the chosen group is scrolled into view; when no section matched
				// the current time, lastExpandedPosition keeps its earlier value.
				expandableListView.setSelection(lastExpandedPosition);
			} else if (getSelectedTimeIndex() > 0) {

				for (i = 0; i < sections.size(); i++) {
					if (sections.get(i).getSlotTime().equals(timesArr[getSelectedTimeIndex()])) {
						expandableListView.expandGroup(i);
						lastExpandedPosition = i;
						break;
					}
				}

			} else {
				expandableListView.setSelection(0);
			}
		}

        if (activitySheetView.getSlotsMap() != null) {
            String selectedSlot = "";
            for (String key : activitySheetView.getSlotsMap().keySet()) {
                ActivitySlot slot = activitySheetView.getSlotsMap().get(key);
                if (slot.isDefaultSelection()) {
                    selectedSlot = key;
                    break;
                }
            }

            List<String> items = Arrays.asList(selectedSlot.split("_"));
            if (!selectedSlot.isEmpty()) {
                for (i = 0; i < sections.size(); i++) {
                    expandableListView.collapseGroup(i);
                    if (sections.get(i).getSlotTime().equals(items.get(0))) {
                        expandableListView.expandGroup(i);
                        lastExpandedPosition = i;
                    }

                }

            }
        }

        // Re-expands the remembered group only when it still exists among the current sections.
        if (sections.size() > lastExpandedPosition && lastExpandedPosition >= 0) {
            expandableListView.expandGroup(lastExpandedPosition);
        }
        expandableListView.setSelection(lastExpandedPosition);

		hideLoader();

    }

    /**
     * Called on pause and on view destruction. When a loaded view's client id differs from
     * lastClientId, it posts a removal message over the socket and records that id. The trainer
     * view is checked first, so when both views are present with different ids the area view's id
     * is the one recorded.
     */
    private void manageClientId() {

        try {
            if ((getActivityTrainerView() != null) && getActivityTrainerView().getSheetRequestHeader().getClientId() != getLastClientId()) {
                removeClient(getActivityTrainerView().getSheetRequestHeader().getClientId());
                setLastClientId(getActivityTrainerView().getSheetRequestHeader().getClientId());
            }

            if ((getActivityAreaView() != null) && getActivityAreaView().getSheetRequestHeader().getClientId() != getLastClientId()) {
                removeClient(getActivityAreaView().getSheetRequestHeader().getClientId());
                setLastClientId(getActivityAreaView().getSheetRequestHeader().getClientId());
            }

        } catch (Exception e) {
            Utilities.log(e);
        }

    }

	/**
	 * Flags the given activity as selected in the horizontal strip, making it selectedActivity if
	 * it was not flagged yet, and clears the flag on every other activity by id. It then refreshes
	 * and scrolls the strip to that activity and stores its position in selectedActivityIndex.
	 * Exceptions are logged.
	 */
	private void marDefaultActivity(Activity defaultActivity) {

		try {

			if (!defaultActivity.isSelected()) {
				defaultActivity.setSelected(true);
				setSelectedActivity(defaultActivity);
			}

			int i = 0;
			int selected = 0;

			for (Activity activity : getActivities()) {

				if (!activity.getActivityId().equals(defaultActivity.getActivityId())) {
					activity.setSelected(false);
				} else {
					selected = i;
				}

				i++;
			}

			horizontalAdapters.notifyDataSetChanged();
			horizontalAdapters.notifyItemChanged(selected);
			listHorizontalLocations.smoothScrollToPosition(selected);
			setSelectedActivityIndex(selected);
		} catch (Exception e) {

			try {
				Utilities.log(e);
			} catch (Exception ex) {
				Utilities.log(ex);
			}

		}

	}

    /**
     * Shared handler of the three criteria pickers, switched on picker type. A null text means no
     * value, and that index stays as it is. A date pick also sets selectedDate and, after
     * WAIT_TIME_MEMBER_RULE ms, reloads scheduled trainers or area slots and closes the picker.
     * Labels and selection are refreshed at the end in every case.
     */
    private void onValueChanged(final int value, String data, int pickerType) {

        switch (pickerType) {

            case PICKER_AREAS_OR_TRAINER:

                if (data != null) {
                    setActivityAreaOrTrainerIndex(value);
                }
                break;

            case PICKER_DATES:

                if (data != null) {

					setSelectedDateIndex(value);
					setSelectedDate(serverFormattingDate.get(getSelectedDateIndex()));

					try {

                        // Posted on handlerCountDown, so resetMemberRule, which clears that
                        // handler, also drops a pending date reload.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (isTrainerSheet) {
                                    getScheduledTrainers();
                                } else {
                                    getAreaSlots();
                                }

                                hideCriteriaPickerView();
                            }
                        };

                        handlerCountDown.postDelayed(runnable, WAIT_TIME_MEMBER_RULE);

                    } catch (Exception e) {
                        Utilities.log(e);
                    }

				}

                break;

            case PICKER_TIMES:

                if (data != null) {
					setSelectedTimeIndex(value);
                }
                break;
        }

        updateSearchCriteriaUI();

    }


    /**
     * Fills the activity chooser once properties arrive. For view type 0 it loads activity names
     * into pickerGeneric, seeds the area-or-trainer picker and, on the first pass, the dates; a
     * wheel change selects that activity and starts the debounce timer. Otherwise it fills the
     * horizontal strip, flags the selected activity, and starts the timer only the first time.
     */
    private void populateActivities() {

		//check if picker selected in settings
		if (getAreaNamesViewType() == 0) {

            String[] arrOfActivities = getArrayOfActivities(getActivities());
            if (arrOfActivities != null && arrOfActivities.length > 0) {

                populateAreasOrTrainersPicker();

                setNumberPickerDividerColor(pickerGeneric, R.color.color1);

                if (isFirstLoad()) {
					setFirstLoad(!isFirstLoad());
					populateDates(getSelectedActivity());
				}

				pickerGeneric.setValue(getSelectedActivityIndex());
                // Displayed values are cleared before min and max change and set again afterwards,
                // because NumberPicker requires the array to cover the whole range at each step.
                pickerGeneric.setDisplayedValues(null);
                pickerGeneric.setMinValue(0);
                pickerGeneric.setSaveFromParentEnabled(false);
                pickerGeneric.setSaveEnabled(true);
                pickerGeneric.setMaxValue(arrOfActivities.length - 1);
                pickerGeneric.setDisplayedValues(arrOfActivities);
                pickerGeneric.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                pickerGeneric.setWrapSelectorWheel(false);

                pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

						// Remembered so populateDates can tell whether the selection really
						// changed.
						lastActivity = getSelectedActivity();
                        setSelectedActivity(getActivities().get(newVal));
                        setSelectedActivityIndex(newVal);
                        showActivityData(getSelectedActivity());
						startWaitTimer();
                    }
                });

                pickerGeneric.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showActivityData(getSelectedActivity());
						if (isActivityPickerShowing()) {
							hideActivities();
						}
						startWaitTimer();
                    }
                });

                // Settling the wheel only closes the picker; the reload comes from the value
                // listener's timer.
                pickerGeneric.setOnScrollListener(new NumberPicker.OnScrollListener() {
                    @Override
                    public void onScrollStateChange(NumberPicker picker, int scrollState) {
                        if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
							if (isActivityPickerShowing()) {
								hideActivities();
							}
                        }
                    }
                });

                pickerGeneric.setSelected(true);

                // With a single activity there is nothing to switch to, so the arrow and the tap
                // listener on txtActivity are removed.
                if (arrOfActivities.length == 1) {
					setViewDrawablesLTRB(txtActivity, null, null, null, null);
					txtActivity.setOnClickListener(null);
                }
            }
		}
		else {

			horizontalAdapters.addAll(getActivities());
			marDefaultActivity(getSelectedActivity());

			// Only the first strip population starts the sheet load; later picks arrive as txtInfo
			// taps in onClick.
			if (isFirstActivityLoad()) {
				startWaitTimer();
				setFirstActivityLoad(false);

			}

		}

	}

	/**
	 * Loads the chosen activity's properties, and does nothing offline or without an activity. On
	 * a valid response it stores them, refreshes the activity chooser and the slot adapter, and
	 * then applyActivityProperties picks the sheet type and loads the sheet.
	 */
	private void getActivityProperties(int memberId, Activity activity) {

		if (checkInternet() && activity != null) {
			activitiesManager.loadProperties(activity.getActivityId(), memberId, new OnFetchData() {
				@Override
				public void receivedData(Response response) {
					if (response.isValid()) {
						activityProperties = (ActivityProperties) response.getResponse();
						populateActivities();
						if (adapterActivitiesSlots != null) {
							adapterActivitiesSlots.notifyDataSetChanged();
						}
						applyActivityProperties(activityProperties);
					}
				}
			});
		}

	}

	/**
	 * Reuses pickerGeneric for the activity's area or trainer names. A single area on the area
	 * sheet removes the arrow and the location tap and returns before the picker is touched. An
	 * empty list shows the no-area message, on the trainer sheet too. A wheel change selects the
	 * area or trainer and recomputes the date range, while a tap or the wheel settling reloads the
	 * slots and closes the criteria picker.
	 */
	private void populateActivityAreas(Activity activity) {

        try {

            hideArrow(txtTime, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

			if(isTrainerSheet){
				activityAreasArray = getArrayOfTrainer(activity);
			} else {
				activityAreasArray = getArrayOfAreas(activity);
			}

			if (activityAreasArray != null && activityAreasArray.length > 0) {
                if (activityAreasArray.length == 1 && !isTrainerSheet) {
					setViewDrawablesLTRB(txtTime, null, null, null, null);
					txtLocation.setOnClickListener(null);
                    return;
                }

                populateAreasOrTrainersPicker();

                txtLocation.setEnabled(true);
                setNumberPickerDividerColor(pickerGeneric, R.color.color1);
                pickerGeneric.setDisplayedValues(null);
                pickerGeneric.setMinValue(0);

				if (isTrainerSheet) {
					pickerGeneric.setValue(getSelectedActivityTrainerIndex());
				}else {
					pickerGeneric.setValue(getSelectedActivityAreaIndex());
				}

                pickerGeneric.setSaveFromParentEnabled(false);
                pickerGeneric.setSaveEnabled(true);
                pickerGeneric.setMaxValue(activityAreasArray.length - 1);
                pickerGeneric.setDisplayedValues(activityAreasArray);
                pickerGeneric.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                pickerGeneric.setWrapSelectorWheel(false);

                pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

						if (isTrainerSheet) {
							setSelectedActivityTrainer(getSelectedActivity().getTrainers().get(newVal));
							setSelectedActivityTrainerIndex(newVal);
							loadAdvanceBookingDays();
							showTrainer(getSelectedActivity().getTrainers().get(newVal));
						} else {
							setSelectedActivityArea(getSelectedActivity().getActivityAreas().get(newVal));
							setSelectedActivityAreaIndex(newVal);
							loadAdvanceBookingDays();
							showLocation(getSelectedActivity().getActivityAreas().get(newVal));
						}

                    }
                });

                pickerGeneric.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

						hideCriteriaPickerView();

						if (isTrainerSheet) {
							showTrainer(getSelectedActivity().getTrainers().get(getSelectedActivityTrainerIndex()));
						} else {
							showLocation(getSelectedActivity().getActivityAreas().get(getSelectedActivityAreaIndex()));
						}

						loadAdvanceBookingDays();
						reloadSlots();
						hideSearchCriteriaPicker();

					}
                });


                // When the wheel settles, the reload is delayed by WAIT_TIME_MEMBER_RULE; a direct
                // tap reloads at once.
                pickerGeneric.setOnScrollListener(new NumberPicker.OnScrollListener() {
                    @Override
                    public void onScrollStateChange(NumberPicker picker, int scrollState) {
                        if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
							reloadSlotsWithDelay();
                            hideCriteriaPickerView();
                        }
                    }
                });

                pickerGeneric.setSelected(true);
            } else {
                showInfoDialog("No area available for the selected activity");
            }


        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

	/**
	 * Copies the current sheet type's names into the next-gen area-or-trainer picker, with
	 * activityAreaOrTrainerIndex preselected. It needs a selected activity with a non-null list
	 * for that sheet type.
	 */
	private void populateAreasOrTrainersPicker() {

		String[] areaOrTrainerNames;
		if (isTrainerSheet) {
			areaOrTrainerNames = new String[getSelectedActivity().getTrainers().size()];
			for (int i = 0; i < getSelectedActivity().getTrainers().size(); i++) {
				areaOrTrainerNames[i] = getSelectedActivity().getTrainers().get(i).getTrainerName();
			}
		} else {
			areaOrTrainerNames = new String[getSelectedActivity().getActivityAreas().size()];
			for (int i = 0; i < getSelectedActivity().getActivityAreas().size(); i++) {
				areaOrTrainerNames[i] = getSelectedActivity().getActivityAreas().get(i).getAreaName();
			}
		}
		areaOrTrainerNamesArr = areaOrTrainerNames;
		nextGenAreaOrTrainerPicker.setType(PICKER_AREAS_OR_TRAINER);
		nextGenAreaOrTrainerPicker.setValuesWithIndex(areaOrTrainerNames, getActivityAreaOrTrainerIndex());

	}

    /**
     * Gives the display dates to the date picker with selectedDateIndex preselected; position i
     * here matches position i in serverFormattingDate.
     */
    private void populateDatePicker() {
        String[] dates = new String[displayFormattingDate.size()];
        for (int i = 0; i < displayFormattingDate.size(); i++) {
            dates[i] = displayFormattingDate.get(i);
        }
        datesArr = dates;
		nextGenDatePicker.setType(PICKER_DATES);
		nextGenDatePicker.setValuesWithIndex(dates, getSelectedDateIndex());
    }

	/**
	 * Selects the activity's first area or trainer and, when the activity differs from
	 * lastActivity, recalculates the date range. Nothing happens when the list for the current
	 * sheet type is empty.
	 */
	private void populateDates(Activity activity) {

		Utilities.log(ActivitiesInfoFragment.class.getSimpleName(), "Loading dates");

		if (isTrainerSheet) {

			if (activity.getTrainers() == null || activity.getTrainers().isEmpty())
				return;

			showTrainer(activity.getTrainers().get(0));

			if (activity == lastActivity) {
				return;
			}

		} else {
			if (activity.getActivityAreas() == null || activity.getActivityAreas().isEmpty())
				return;

			showLocation(activity.getActivityAreas().get(0));

			if (activity == lastActivity) {
				return;
			}
		}

		loadAdvanceBookingDays();

	}

	/**
	 * All three arrays must exist before updateSearchCriteriaUI writes the labels, so the three
	 * pickers are filled together.
	 */
	private void populateSearchCriteriaPickerData(){
		populateAreasOrTrainersPicker();
		populateDatePicker();
		populateTimePicker();
	}

	/**
	 * Times come from slotTimings as last built by calculateSections or calculateForTimeSlots,
	 * with selectedTimeIndex preselected.
	 */
	private void populateTimePicker() {
        String[] times = new String[slotTimings.size()];
		for (int i = 0; i < slotTimings.size(); i++) {
			times[i] = slotTimings.get(i);
        }
        timesArr = times;
		nextGenTimePicker.setType(PICKER_TIMES);
		nextGenTimePicker.setValuesWithIndex(times, getSelectedTimeIndex());
	}

	/**
	 * Immediate reload for the current sheet type, used by pull-to-refresh, picker taps and socket
	 * reconnection.
	 */
	private void reloadSlots() {

		if (isTrainerSheet) {
			getTrainerSlots();
		} else {
			getAreaSlots();
		}

	}

    /**
     * Shows the loader now and reloads the current sheet type after WAIT_TIME_MEMBER_RULE ms on
     * handlerCountDown; resetMemberRule cancels it if called before then.
     */
    private void reloadSlotsWithDelay() {

        showLoader();

        try {

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
					if (isTrainerSheet) {
						getTrainerSlots();
					} else {
						getAreaSlots();
					}
                }
            };

            handlerCountDown.postDelayed(runnable, WAIT_TIME_MEMBER_RULE);

        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Builds a LoadedOnSheet message with the client's validation code and action 6002 and posts
     * it to EventBus as a SEND WebSocketEvent, for whichever subscriber handles SEND events.
     * Failures are logged.
     */
    private void removeClient(int clientId) {

        try {
            SocketEvents.LoadedOnSheet loadedOnSheet = new SocketEvents.LoadedOnSheet(210, Configuration.getInstance().getClient().getValidationCode(), 6002);
            WebSocketEvent webSocketEvent = new WebSocketEvent(MESSAGE_TYPES.SEND, !(gson instanceof Gson) ? gson.toJson(loadedOnSheet) : GsonInstrumentation.toJson(gson, loadedOnSheet));
            EventBus.getDefault().post(webSocketEvent);
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Maps the chosen band to a TimePeriod id (1, 4 and 5 stay as they are, anything else becomes
     * 0). If settings hold a time range with that id, sections are built for its start and end and
     * the list is rendered. Otherwise the sheet's first and last intervals are the range and
     * slotTimings is refilled through calculateForTimeSlots, or sections are cleared when there
     * are no intervals. Either way an empty result shows the no-slots message.
     */
    private void renderSheetView() {

		int calculatedTime;
		int selectedTime = getSelectedTimeSlot();
		switch (selectedTime) {

			case 1:
				calculatedTime = SLOT_MORNING;
				break;

			case 4:
				calculatedTime = SLOT_MID_DAY;
				break;

			case 5:
				calculatedTime = SLOT_EVENING;
				break;

			default:
				calculatedTime = 0;
		}

		// The first matching TimePeriod wins, and the return skips the whole-day fallback below.
		if (prefHelper.getSettingsConfiguration().getTimeRanges() != null) {

			for (TimePeriod timePeriod : prefHelper.getSettingsConfiguration().getTimeRanges()) {

				if (timePeriod.getId() == calculatedTime) {

					calculateSections(timePeriod.getStartTime(), timePeriod.getEndTime());
					populateSearchCriteriaPickerData();
					updateSearchCriteriaUI();
					loadExpandableListData(true);
					initListeners();
					expandableListView.setVisibility(View.VISIBLE);
					listData.setVisibility(View.GONE);
					swipeToRefresh.setVisibility(View.GONE);

					if(sections.size() == 0){
						showInfoDialog(getString(R.string.msg_no_slots_found));
					}

					return;
				}

			}

		}

		if (activitySheetView.getTimeIntervals() != null && activitySheetView.getTimeIntervals().size() > 0) {
			calculateSections(activitySheetView.getTimeIntervals().get(0), activitySheetView.getTimeIntervals().get(activitySheetView.getTimeIntervals().size() - 1));
			calculateForTimeSlots();
		} else {
			sections.clear();
		}

		populateSearchCriteriaPickerData();
		updateSearchCriteriaUI();
		loadExpandableListData(true);
		initListeners();
		expandableListView.setVisibility(View.VISIBLE);
		listData.setVisibility(View.GONE);
		swipeToRefresh.setVisibility(View.GONE);

		if(sections.size() == 0){
			showInfoDialog(getString(R.string.msg_no_slots_found));
		}

	}

	/**
	 * Points the three criteria pickers back at index 0: the 'Any' area or trainer, the first date
	 * and the first time.
	 */
	private void resetSearchCriteriaSelection(){

		setActivityAreaOrTrainerIndex(0);
		setSelectedDateIndex(0);
		setSelectedTimeIndex(0);

	}

	/**
	 * Gives the expandable list an adapter over empty data, so the old sheet disappears before the
	 * next load arrives.
	 */
	private void resetSheetSlots(){
		sectionHeaders = new ArrayList<>();
		areaOrTrainerNames = new HashMap<>();
		childSlots = new HashMap<>();
		expandableListViewAdapter = new ExpandableListViewAdapter(getActivity(), this, sectionHeaders, getActivitySheetView(), getActivityProperties(), childSlots, areaOrTrainerNames);
		expandableListView.setAdapter(expandableListViewAdapter);
	}

	private void setSelectedDate(String date) {
		this.selectedDate = date;
	}

	/**
     * Show activities
     * initializes picker
     * sets picker data
     */
    private void showActivities() {

		if (isCriteriaPickerShowing()) {
			hideCriteriaPickerView();
		}

		showArrow(txtActivity, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        // Loads activity names back into pickerGeneric, replacing any area or trainer names and
        // listeners that populateActivityAreas put there.
        populateActivities();
		setActivityPickerShowing(true);
		showActivityPicker(true);

	}

    /**
     * @param activity to be displayed in the custom picker
     */
    private void showActivityData(Activity activity) {
        txtActivity.setText(activity.getActivityName());
    }

	/**
	 * Slides the activity picker in or out and sets activityPickerShowing to match, so calling it
	 * alone keeps the flag correct.
	 */
	private void showActivityPicker(Boolean show) {

		if (show) {
			genericSinglePicker.setVisibility(View.VISIBLE);
			genericSinglePicker.startAnimation(animSlideInBottom);
			img = getDrawable(R.drawable.arrow_up);
            themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
			setActivityPickerShowing(true);

		} else {
			genericSinglePicker.setVisibility(View.GONE);
			genericSinglePicker.startAnimation(animSlideOutBottom);
			img = getDrawable(R.drawable.arrow_next);
            themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
			setActivityPickerShowing(false);
		}
	}

	private void showAllViews() {
		linCourseTimeSlots.setVisibility(View.VISIBLE);
		txtLocation.setVisibility(View.VISIBLE);
	}

	private void showArrow(TextView textView, String color) {

		setViewDrawablesLTRB(textView, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.arrow_up), color), null);

	}

	/**
	 * Only one picker is open at a time: the activity picker closes before the criteria picker
	 * opens.
	 */
	private void showCriteriaPickerView() {

		if (isActivityPickerShowing()) {
			hideActivities();
		}

		showArrow(txtTime, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		showSearchCriteriaPicker();

	}

	/**
	 * Selects the area and stores its position in the selected activity's areas through indexOf,
	 * which gives -1 when it is not there; a null area hides the sheet controls instead.
	 */
	private void showLocation(ActivityArea activityArea) {

		if (activityArea != null) {
			setSelectedActivityAreaIndex(getSelectedActivity().getActivityAreas().indexOf(activityArea));
			setSelectedActivityArea(activityArea);
		} else {
			hideAllViews();
		}

	}

    /**
     * A slot with an editable reservation is always shown with its names. Otherwise it is shown
     * only when the properties allow other members on reservations, and never while the properties
     * are still null. Callers also show slots of type 1 regardless of this result.
     */
    private boolean showName(ActivitySlot slot) {

        if (slot.getReservationActivities() != null) {
            if (slot.getReservationActivities().isEditable()) {
                return true;
            }else{

                if(activityProperties==null){
                    return false;
                }

                return activityProperties.isShowOtherMembersOnReservation();
            }
        } else {

            if(activityProperties==null){
                return false;
            }

            return activityProperties.isShowOtherMembersOnReservation();
        }

    }

	/**
	 * Opens all three criteria columns together and sets the flag that the tap handlers read to
	 * toggle them.
	 */
	private void showSearchCriteriaPicker() {

		setCriteriaPickerShowing(true);
		pickerGeneral.setVisibility(View.VISIBLE);

		nextGenAreaOrTrainerPicker.showPicker();
		nextGenAreaOrTrainerPicker.animate();

		nextGenDatePicker.showPicker();
		nextGenDatePicker.animate();

		nextGenTimePicker.showPicker();
		nextGenTimePicker.animate();
		img = getDrawable(R.drawable.arrow_up);

		themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		setViewDrawablesLTRB(txtTime, null, null, img, null);

	}

	/**
	 * Installs the top-bar button that switches between area and trainer sheet. Switching to
	 * trainers first clears the member rule. Each switch resets the criteria index to the 'Any'
	 * entry, empties the list and reloads through initSheet. updateSlotsAvailability replaces this
	 * button with a reload button, and a tap on that one installs this button again.
	 */
	private void showSheetSwapButton(){
		isSwapButtonVisible = true;
		handleTopBarText();
		getCustomTopBar().setRightMenuClickListener(R.drawable.icon_refresh, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {

					//resetting everything associated with sheet when switching
                    if (isTrainerSheet) {
                        isTrainerSheet = false;
                        handleTopBarText();
                    } else {
                        hideMemberRule();
                        isTrainerSheet = true;
                        handleTopBarText();
                    }

					fallBackScrollPosition = 0;
					setActivityAreaOrTrainerIndex(0);
                    resetSheetSlots();
					initSheet();

				} catch (Exception e) {
					Utilities.log(e);
				}

			}
		});
    }

    /**
     * Trainer counterpart of showLocation: stores the trainer and its position through indexOf, or
     * hides the sheet controls for null.
     */
    private void showTrainer(Trainer trainer) {

		if (trainer != null) {
			setSelectedActivityTrainerIndex(getSelectedActivity().getTrainers().indexOf(trainer));
			setSelectedActivityTrainer(trainer);
        }else{
			hideAllViews();
        }
    }

	/**
	 * Copies the stored indexes into selectedActivityArea or selectedActivityTrainer and into
	 * selectedDate. It needs a non-empty serverFormattingDate, which onViewCreated builds for a
	 * full year.
	 */
	private void updateSearchCriteriaSelection(){

		if (isTrainerSheet) {
			if (getSelectedActivity().getTrainers() != null && !getSelectedActivity().getTrainers().isEmpty()) {
				setSelectedActivityTrainer(getSelectedActivity().getTrainers().get(selectedActivityTrainerIndex));
			}
		} else if (getSelectedActivity().getActivityAreas() != null && !getSelectedActivity().getActivityAreas().isEmpty()) {
			setSelectedActivityArea(getSelectedActivity().getActivityAreas().get(selectedActivityAreaIndex));
		}

		setSelectedDate(serverFormattingDate.get(selectedDateIndex));

	}

	/**
	 * Labels are written only once all three picker arrays exist. Before the first sheet load
	 * timesArr is null, so the labels stay as they were while the selection is still updated.
	 */
	private void updateSearchCriteriaUI() {

		if (areaOrTrainerNamesArr != null && datesArr != null && timesArr != null) {

			txtLocation.setText(areaOrTrainerNamesArr[getActivityAreaOrTrainerIndex()]);
			txtDate.setText(datesArr[getSelectedDateIndex()]);
			txtTime.setText(timesArr[getSelectedTimeIndex()]);

		}

		updateSearchCriteriaSelection();
	}

    /**
     * Applies one pushed change to the loaded area-sheet data; the trainer sheet and null pushes
     * are ignored. It acts only while no single-view load is pending and the loaded header has a
     * positive client id. After markDirty, the first slot whose availability calls for a refresh
     * swaps the top-bar button for a reload button. The combined list is then rebuilt, or the
     * single list notified.
     */
    private void updateSlotsAvailability(PushedData pushedData) {

        try {

			if (!isTrainerSheet && pushedData != null) {

                if (getActivityAreaOrTrainerIndex() == 0) {

                    if (!loading && getActivitySheetView().getSheetRequestHeader() != null) {

						if (getActivitySheetView().getSheetRequestHeader().getClientId() > 0) {

							// The first processed push marks the header as the first landing;
							// every later one passes false.
							getActivitySheetView().getSheetRequestHeader().setFirstLanding(isFirstLanding());
							setFirstLanding(false);

							ArrayList<PushedData> pushedDatas = new ArrayList<>();
							pushedDatas.add(pushedData);

                            getActivitySheetView().markDirty(pushedDatas);

							for (ActivitySlot slot : activitySheetView.getSlotsMap().values()) {
                                if (slot.getAvailability() != null && isRefreshRequired(slot.getAvailability())) {
									getCustomTopBar().setRightMenuClickListener(R.drawable.icon_reload, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
												reloadSlotsWithDelay();
                                                showSheetSwapButton();
                                            }
                                        });
                                    Log.e(ActivitiesInfoFragment.class.getSimpleName(), "dirty");
                                    // One reload listener is enough, so the scan stops at the
                                    // first dirty slot.
                                    break;
                                }
                            }

							loadExpandableListData(true);
                        }

                    }
                } else {

					if (!loading && getActivityAreaView().getSheetRequestHeader() != null) {

						if (getActivityAreaView().getSheetRequestHeader().getClientId() > 0) {

							getActivityAreaView().getSheetRequestHeader().setFirstLanding(isFirstLanding());
							setFirstLanding(false);

							getActivityAreaView().markDirty(pushedData);

							for (ActivitySlot slot : getActivityAreaView().getActivitySlots()) {
								if (slot.getAvailability() != null && isRefreshRequired(slot.getAvailability())) {
									getCustomTopBar().setRightMenuClickListener(R.drawable.icon_reload, new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											reloadSlotsWithDelay();
											showSheetSwapButton();
										}
									});
									Log.e(ActivitiesInfoFragment.class.getSimpleName(), "dirty");
									break;
								}
							}

                            adapterActivitiesSlots.notifyDataSetChanged();
                        }

                    }
                }
            }

        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Tints the picker background, the criteria box, the dividers, the activity row and the rule
     * banner from the current theme.
     */
    @Override
    protected void applyFragmentTheme() {
		themeManager.applyNumberPickerBackground(genericSinglePicker);
		Drawable drawable = getDrawable(R.drawable.list_single_picker_single_item_background);
        Drawable drawable2 = Utilities.getDrawableForViews(getContext(), R.drawable.group_background_round_corner);
        BaseApplication.themeManager.getColoredDrawable(drawable2, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
		linSearchCriteriaView.setBackground(drawable2);
		linDividerView1.setBackgroundColor(Color.parseColor(theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
		linDividerView2.setBackgroundColor(Color.parseColor(theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
		linActivityView.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        themeManager.applySecondaryColor(linSectionInfo);
        themeManager.applySecondaryFontColor(txtSection);
    }

    /**
     * The bottom menu is keyed by ActivitiesInfoFragment's simple name, the same tag that onPause,
     * onResume and onDestroyView compare with SideMenuFragment.currentTopFragment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String tag = ActivitiesInfoFragment.class.getSimpleName();
        handleBottomMenu(tag);
    }

    /**
     * Single dispatcher for every view registered with this fragment, including adapter rows,
     * which carry either their ActivitySlot or a section and row pair as the view tag.
     */
    @Override
    public void onClick(View v) {

		switch (v.getId()) {

			case R.id.txtActivity:

				if(isActivityPickerShowing()) {
					hideActivities();
				} else {
					showActivities();
				}
				break;

			case R.id.txtMorning:

				activitySheetViewSearchCriteria.setTimePeriod(SLOT_MORNING);
				handleTimeSlots(SLOT_MORNING);
				break;

			case R.id.txtAll:

				activitySheetViewSearchCriteria.setTimePeriod(SLOT_ALL);
				handleTimeSlots(SLOT_ALL);
				break;

			case R.id.txtMidday:

				activitySheetViewSearchCriteria.setTimePeriod(SLOT_MID_DAY);
				handleTimeSlots(SLOT_MID_DAY);
				break;

			case R.id.txtEvening:

				activitySheetViewSearchCriteria.setTimePeriod(SLOT_EVENING);
				handleTimeSlots(SLOT_EVENING);
				break;

			case R.id.txtLocation:

				// The location, date and time labels all toggle the same criteria picker, and only
				// when the arrow check allows it.
				if (showHideSsearchCriteriaPickerArrow(getSelectedActivity())) {
					if (isCriteriaPickerShowing()) {
						hideCriteriaPickerView();
					} else {
						showCriteriaPickerView();
					}
				}
				break;

			case R.id.txtDate:

				if (showHideSsearchCriteriaPickerArrow(getSelectedActivity())) {
					if (isCriteriaPickerShowing()) {
						hideCriteriaPickerView();
					} else {
						showCriteriaPickerView();
					}
				}
				break;

			case R.id.txtTime:

				if (showHideSsearchCriteriaPickerArrow(getSelectedActivity())) {
					if (isCriteriaPickerShowing()) {
						hideCriteriaPickerView();
					} else {
						showCriteriaPickerView();
					}
				}
				break;

			case R.id.btn_reserve_now:
			case R.id.lin_parent_single_tee_time:
            // An offline tap shows the connection message and clears the single list.
            if (Utilities.isNetworkAvailable(getMainActivity())) {

				ActivitySlot selectedSlot = (ActivitySlot) v.getTag();
				fallBackScrollPosition = 0;
				if (dateIsValid(selectedSlot)) {
					fallBackScrollPosition = selectedSlot.getPosition();
					handleActivitySlot(selectedSlot);
				}

			} else {
				showInfoDialog(getMainActivity().getResources().getString(R.string.msg_check_internet_connection));
				adapterActivitiesSlots.clearList();
			}
				break;

			case R.id.player_name:

				try {
					int[] tag = (int[]) v.getTag();
					handleActivitySlotAt(tag[0], tag[1]);
				}
				catch(Exception e){
					Utilities.log(e);
				}

				break;

			case R.id.trainer_name:

				try {

					int[] tag = (int[]) v.getTag();
					handleActivitySlotAt(tag[0], tag[1]);

				}
				catch(Exception e){
					Utilities.log(e);
				}

				break;

			case R.id.area_name:

				try {

					int[] tag = (int[]) v.getTag();
					handleActivitySlotAt(tag[0], tag[1]);

				}
				catch(Exception e){
					Utilities.log(e);
				}

				break;

			// txtInfo rows come from the horizontal strip and carry their Activity. Picking one
			// resets scrolling, flags it as selected and starts the debounce timer.
			case R.id.txtInfo:

				try {
					setFallBackScrollPosition(0);
					marDefaultActivity((Activity) v.getTag());
					startWaitTimer();
				}
				catch(Exception e){
					Utilities.log(e);
				}

				break;
		}

    }

    /**
     * Creates the handler, the managers and the animations, starts on the whole-day band and reads
     * the activity view type; onViewCreated relies on all of these.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		handlerCountDown = new Handler();

        activitiesManager = new ActivitiesManager(getActivity());
        sportsManager = new SportsManager(getActivity());
		setSelectedTimeSlot(0);

		animSlideInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
		animSlideOutBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);

        setAreaNamesViewType(prefHelper.getSettingsConfiguration().getAreaNamesViewType());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// ButterKnife binds every annotated view field here, before any of them is used.
		view = inflater.inflate(R.layout.fragment_activities_new_design, container, false);
		ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Cancels the debounce timer and the member-rule countdown when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
		stopTimerTask();
    }

    /**
     * Releases the socket client id only while this sheet is the top fragment per
     * SideMenuFragment, then stops listening on EventBus.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(ActivitiesInfoFragment.class.getSimpleName())) {
            manageClientId();
        }
		unRegisterBus();
    }

    /**
     * When another fragment covers this one, the debounce timer and the member-rule countdown are
     * stopped.
     */
    @Override
    public void onFragmentOverLapped() {
        Utilities.log(ActivitiesInfoFragment.class.getSimpleName(), "OnFragmentOverLapped");
		stopTimerTask();
    }

    /**
     * Delivered on the main thread in posting order. RECEIVED messages with action 6003 carry
     * PushedData for updateSlotsAvailability; REFRESH_SCREEN registers on the sheet again and
     * reloads. Failures are logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEvent(WebSocketEvent event) {
        try {

            if (event != null && event.getMessage() != null) {
                Log.e(ActivitiesInfoFragment.class.getSimpleName(), event.getMessage());
            }

            if (event.getMessage() != null) {
                switch (event.getMessageType()) {
                    case RECEIVED:

					try {
                            SocketResponse socketResponse = Utilities.getParsedSocketResponse(gson, event.getMessage());
                            switch (socketResponse.getAction()) {
                                case 6003:
									PushedData pushedData = (PushedData) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), PushedData.class);
                                    if (null != pushedData) {
                                        updateSlotsAvailability(pushedData);
                                    }
                                    break;

                            }

                        } catch (Exception ex) {
                            Utilities.log(ex);
                        }

                        break;

					case REFRESH_SCREEN:

						try {

                            loadOnSheet();
                            reloadSlots();
                            Log.e(ActivitiesInfoFragment.class.getSimpleName(), "Socket Reconnected");

                        } catch (Exception e) {
                            Utilities.log(e);
                        }

                        break;
				}

            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Releases the socket client id when the fragment pauses while it is the top fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        Utilities.log(ActivitiesInfoFragment.class.getSimpleName(), "ON Pause");
        try {
            if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(ActivitiesInfoFragment.class.getSimpleName())) {
                manageClientId();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

	/**
	 * While this sheet is on top, shows the swap button again if both types are allowed and
	 * reloads the current sheet; the area path first recomputes the date range. It also closes the
	 * activity picker and refreshes the activity label.
	 */
	@Override
    public void onResume() {
        super.onResume();
        try {
			if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(ActivitiesInfoFragment.class.getSimpleName())) {

				if(isSwapButtonVisible){
					showSheetSwapButton();
				}

				if (isTrainerSheet) {
					getTrainerSlots();
				}else{
					loadAdvanceBookingDays();
					getAreaSlots();
				}

				handleTopBarText();
				hideActivities();
				if (null != getSelectedActivity()) {
					showActivityData(getSelectedActivity());
				}

			}
		} catch (Exception e) {
			Utilities.log(e);
		}

    }

    /**
     * Builds views and band styles, sends the activity request, then creates the presenter, the
     * socket registration, the three next-gen pickers and the full-year date lists. These are
     * built after the request is sent, and its response handling relies on them being ready.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

		initViews();
		// Styles the whole-day band. The reload inside does nothing yet, because no area or
		// properties are selected at this point.
		handleTimeSlots(getSelectedTimeSlot());
        getActivitiesFromServer(getMemberId());
		presenter = new ActivitySheetPImpl(getActivity(), this);
        loadOnSheet();
		registerEventBus();

		// The area-or-trainer picker reports value changes and can close the criteria picker. The
		// date picker reports clicks, and the time picker reports value changes and reloads on
		// Done.
		nextGenAreaOrTrainerPicker = new NextGenPickerDefault(getActivity(), new CallbackNextGenPickerWithDone() {
			@Override
			public void onValueChangedListener(int value, String text, int type) {
				onValueChanged(value, text, type);
			}

            @Override
            public void onCloseListener() {
				if (isCriteriaPickerShowing()) {
					hideCriteriaPickerView();
				}
            }

            @Override
            public void onDoneListener() {

            }

            @Override
            public void onClickListener(int value, String text, int type) {

            }

			@Override
			public void onShowPicker(int type) {

			}

			@Override
			public void onHidePicker(int type) {

			}

        }, pickerAreaOrTrainer, true, true, false);

		nextGenDatePicker = new NextGenPickerDefault(getActivity(), new CallbackNextGenPickerWithDone() {
			@Override
			public void onValueChangedListener(int value, String text, int type) {

			}

			@Override
			public void onCloseListener() {

			}

			@Override
			public void onDoneListener() {

			}

			@Override
			public void onClickListener(int value, String text, int type) {
				onValueChanged(value, text, type);
			}

			@Override
			public void onShowPicker(int type) {

			}

			@Override
			public void onHidePicker(int type) {

			}

		}, pickerDates, true, true, false);

		nextGenTimePicker = new NextGenPickerDefault(getActivity(), new CallbackNextGenPickerWithDone() {
			@Override
			public void onValueChangedListener(int value, String text, int type) {
				onValueChanged(value, text, type);
			}

            @Override
            public void onCloseListener() {

            }

            @Override
            public void onDoneListener() {
				reloadSlotsWithDelay();
                hideCriteriaPickerView();
            }

            @Override
            public void onClickListener(int value, String text, int type) {

            }

			@Override
			public void onShowPicker(int type) {

			}

			@Override
			public void onHidePicker(int type) {

			}

        }, pickerTimes, true, true, false);

		// Close sits on the first column and Done on the last, matching the listeners above.
		nextGenAreaOrTrainerPicker.setShowClose(true);
		nextGenAreaOrTrainerPicker.setShowDone(false);
		nextGenDatePicker.setShowClose(false);
		nextGenDatePicker.setShowDone(false);
		nextGenTimePicker.setShowClose(false);
		nextGenTimePicker.setShowDone(true);

		pickerAreaOrTrainer.addView(nextGenAreaOrTrainerPicker);
		pickerDates.addView(nextGenDatePicker);
		pickerTimes.addView(nextGenTimePicker);

        expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        expandableListView.setGroupIndicator(null);

        Drawable open = getDrawable(R.drawable.arrow_down);
        themeManager.getColoredDrawable(open, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        Drawable close = getDrawable(R.drawable.arrow_up);
        themeManager.getColoredDrawable(close, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

        // Installs an empty adapter so the list has one before the first sheet arrives.
        resetSheetSlots();
		calculatePickerDateComponentFor(FULL_YEAR_DAYS);

    }

    /**
     * Stops the countdown by removing every pending callback on handlerCountDown, which also drops
     * pending delayed reloads, and clears the rule text.
     */
    @Override
    public void resetMemberRule() {
        try {
			if (handlerCountDown != null) {
				handlerCountDown.removeCallbacksAndMessages(null);
            }
            txtSection.setText("");
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public void setActivities(ArrayList<Activity> activities) {
        this.activities = activities;
    }

	public int getSelectedActivityAreaIndex() {
		return selectedActivityAreaIndex;
	}

	public void setSelectedActivityAreaIndex(int selectedActivityAreaIndex) {
		this.selectedActivityAreaIndex = selectedActivityAreaIndex;
	}

	public int getSelectedActivityTrainerIndex() {
		return selectedActivityTrainerIndex;
	}

	public void setSelectedActivityTrainerIndex(int selectedActivityTrainerIndex) {
		this.selectedActivityTrainerIndex = selectedActivityTrainerIndex;
	}

	public int getActivityAreaOrTrainerIndex() {
		return activityAreaOrTrainerIndex;
	}

	public void setActivityAreaOrTrainerIndex(int activityAreaOrTrainerIndex) {
		this.activityAreaOrTrainerIndex = activityAreaOrTrainerIndex;
	}

	public int getSelectedDateIndex() {
		return selectedDateIndex;
	}

	public void setSelectedDateIndex(int selectedDateIndex) {
		this.selectedDateIndex = selectedDateIndex;
	}

	public int getSelectedTimeIndex() {
		return selectedTimeIndex;
	}

	public void setSelectedTimeIndex(int selectedTimeIndex) {
		this.selectedTimeIndex = selectedTimeIndex;
	}

	public int getSelectedTimeSlot() {
		return selectedTimeSlot;
	}

	public void setSelectedTimeSlot(int selectedTimeSlot) {
		this.selectedTimeSlot = selectedTimeSlot;
	}

	public void setActivityAreaShowing(boolean activityAreaShowing) {
        this.activityAreaShowing = activityAreaShowing;
    }

	public boolean isActivityPickerShowing() {
		return activityPickerShowing;
	}

	public void setActivityPickerShowing(boolean activityPickerShowing) {
		this.activityPickerShowing = activityPickerShowing;
	}

	public boolean isCriteriaPickerShowing() {
		return isCriteriaPickerShowing;
	}

	public void setCriteriaPickerShowing(boolean criteriaPickerShowing) {
		isCriteriaPickerShowing = criteriaPickerShowing;
	}

	public ActivityAreaView getActivityAreaView() {
		return activityAreaView;
	}

	public void setActivityAreaView(ActivityAreaView activityAreaView) {
		this.activityAreaView = activityAreaView;
	}

	public int getSelectedActivityIndex() {
		return selectedActivityIndex;
	}

	public void setSelectedActivityIndex(int selectedActivityIndex) {
		this.selectedActivityIndex = selectedActivityIndex;
	}

	public ActivitySheetView getActivitySheetView() {
		return activitySheetView;
	}

	public void setActivitySheetView(ActivitySheetView activitySheetView) {
		this.activitySheetView = activitySheetView;
	}

	public ActivityProperties getActivityProperties() {
		return activityProperties;
	}

	public ActivityTrainerView getActivityTrainerView() {
		return activityTrainerView;
	}

	public void setActivityTrainerView(ActivityTrainerView activityTrainerView) {
		this.activityTrainerView = activityTrainerView;
	}

	public boolean isActivityAreaShowing() {
		return activityAreaShowing;
	}

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public boolean isFirstLanding() {
        return firstLanding;
    }

    public void setFirstLanding(boolean firstLanding) {
        this.firstLanding = firstLanding;
    }

    public int getFallBackScrollPosition() {
        return fallBackScrollPosition;
    }

    public void setFallBackScrollPosition(int fallBackScrollPosition) {
        this.fallBackScrollPosition = fallBackScrollPosition;
    }

    public int getLastClientId() {
        return lastClientId;
    }

    public void setLastClientId(int lastClientId) {
        this.lastClientId = lastClientId;
    }

    public Activity getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(Activity lastActivity) {
        this.lastActivity = lastActivity;
    }

    public boolean isFirstActivityLoad() {
        return firstActivityLoad;
    }

    public void setFirstActivityLoad(boolean firstActivityLoad) {
        this.firstActivityLoad = firstActivityLoad;
    }

	/**
	 * Each attach starts with the right icon hidden and the main activity's title;
	 * applyActivityProperties later installs the swap button or keeps it hidden.
	 */
	@Override
	public void setCustomTopBar(CustomTopBar topBarCallBackAnyType) {

		super.setCustomTopBar(topBarCallBackAnyType);
		topBarCallBackAnyType.hideRightIcon();

		if (getMainActivity().getTitleText() != null) {
			topBarCallBackAnyType.setTitle(getMainActivity().getTitleText());
		}

	}

	/**
	 * Registers this fragment as the click listener of the bands, the criteria labels and the
	 * activity label. Pull-to-refresh stops its spinner at once and reloads directly.
	 */
	@Override
    protected void setEventListeners() {

		txtMorning.setOnClickListener(this);
		txtAll.setOnClickListener(this);
		txtMidday.setOnClickListener(this);
		txtEvening.setOnClickListener(this);

		txtLocation.setOnClickListener(this);
		txtDate.setOnClickListener(this);
		txtTime.setOnClickListener(this);

		txtActivity.setOnClickListener(this);

		swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipeToRefresh.setRefreshing(false);
                reloadSlots();
            }
        });

    }

    public int getAreaNamesViewType() {
        return areaNamesViewType;
    }

    public void setAreaNamesViewType(int areaNamesViewType) {
        this.areaNamesViewType = areaNamesViewType;
    }

    public Activity getSelectedActivity() {
        return selectedActivity;
    }

	/**
	 * Also updates the arrow and tap handling of the criteria labels for the new activity through
	 * showHideSsearchCriteriaPickerArrow.
	 */
	public void setSelectedActivity(Activity activity) {
		selectedActivity = activity;

		showHideSsearchCriteriaPickerArrow(activity);
	}

    /**
     * Posts a SEND event carrying action 6001 and the client's validation code to EventBus. Runs
     * on view creation and again after the socket reconnects; failures are logged.
     */
    public void loadOnSheet() {

        try {
            SocketEvents.LoadedOnSheet loadedOnSheet = new SocketEvents.LoadedOnSheet(210, Configuration.getInstance().getClient().getValidationCode(), 6001);
            WebSocketEvent webSocketEvent = new WebSocketEvent(MESSAGE_TYPES.SEND, !(gson instanceof Gson) ? gson.toJson(loadedOnSheet) : GsonInstrumentation.toJson(gson, loadedOnSheet));
            EventBus.getDefault().post(webSocketEvent);
        } catch (Exception e) {
            try {
                Utilities.log(e);
            } catch (Exception ex) {
                Utilities.log(ex);
            }
        }

    }

    /**
     * Turns the rule off on the loaded area view, hides the message section and the rule banner,
     * refreshes the list and clears the text. The countdown and the switch to trainers call it,
     * and it is part of ActivitySheetVOperations.
     */
    @Override
	public void hideMemberRule() {

        try {

			if (null != getActivityAreaView()) {
				getActivityAreaView().setAdvanceBookingRuleApplicable(false);
			}

			hideMessageSection();
			linMemberRule.setVisibility(View.GONE);

			if (adapterActivitiesSlots != null) {
				adapterActivitiesSlots.notifyDataSetChanged();
			}

			txtSection.setText("");

		} catch (Exception e) {
			Utilities.log(e);
		}

	}

	@Override
	public void hideMessageSection() {
        try {
            if (null != linSectionInfo) {
				linSectionInfo.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }

    }

	/**
	 * Builds the one-shot task for startWaitTimer. Timer runs tasks on its own thread, so the work
	 * is posted to the fragment's view to run on the main thread. There it closes open pickers,
	 * resets the criteria to index 0, clears the list, selects the activity's first area or
	 * trainer and loads the combined sheet.
	 */
	public void initWaitTask() {

		timerTaskWaitService = new TimerTask() {
			@Override
			public void run() {
				view.post(new Runnable() {
					@Override
					public void run() {

						if(isActivityPickerShowing()) {
							hideActivities();
						}

						if (isCriteriaPickerShowing()) {
							hideCriteriaPickerView();
						}

                        resetSearchCriteriaSelection();
                        resetSheetSlots();
						populateDates(getSelectedActivity());
                        getActivitySheetViewFromServer();
                    }

				});
			}

		};
	}

	/**
	 * For an area sheet whose activity has exactly one area, removes txtTime's arrow and tap
	 * listener and returns false. Otherwise it restores both and returns true. An exception is
	 * logged and counts as true, and callers use the result to decide whether to refill the area
	 * picker.
	 */
	public boolean showHideSsearchCriteriaPickerArrow(Activity activity) {

		try {

			if ((!isTrainerSheet) && activity != null && activity.getActivityAreas().size() == 1) {
				setViewDrawablesLTRB(txtTime, null, null, null, null);
				txtTime.setOnClickListener(null);
				return false;
			} else {
				setViewDrawablesLTRB(txtTime, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.arrow_next), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()), null);
				txtTime.setOnClickListener(this);
				return true;
			}

		} catch (Exception ex) {
			Utilities.log(ex);
		}

		return true;
	}

    /**
     * Replaces the rule text on each call; countdown ticks overwrite it while the rule time is
     * marked as updated.
     */
    @Override
	public void showMemberRuleMessage(String message) {

        try {

			txtSection.setText(message);

		} catch (Exception e) {
			Utilities.log(e);
		}

	}

	/**
	 * Runs a once-a-second countdown on handlerCountDown from the given hours, minutes and
	 * seconds, replacing any earlier countdown and pending delayed work. Each tick takes one
	 * second off and borrows from minutes and hours when seconds are 0; for example, 0:01:00
	 * becomes 0:00:59. The rule is hidden on the tick that leaves 0:00:01. The text is written
	 * only when updated is true.
	 */
	@Override
	public void showMemberRuleTime(TTime obj, boolean updated) {

		if (obj != null) {

			try {

				runnable = new Runnable() {
					@Override
					public void run() {

						StringBuilder message = new StringBuilder();
						if (obj.getSeconds() > 0) {
							obj.setSeconds(obj.getSeconds() - 1);
							if ((obj.getHours() == 0) && (obj.getMinutes() == 0) && (obj.getSeconds() == 1)) {
								hideMemberRule();
							}

						} else if (obj.getSeconds() == 0) {
							obj.setSeconds(59);
							if (obj.getMinutes() > 0) {
								obj.setMinutes(obj.getMinutes() - 1);
							} else if (obj.getMinutes() == 0) {
								obj.setMinutes(59);
								if (obj.getHours() > 0) {
									obj.setHours(obj.getHours() - 1);
								}
							}
						}

						message.append("Booking Starts In : ")
								.append(Utilities.getFormmatedDecimals(2, obj.getHours()))
								.append(" : ")
								.append(Utilities.getFormmatedDecimals(2, obj.getMinutes()))
								.append(" : ")
								.append(Utilities.getFormmatedDecimals(2, obj.getSeconds()));

						if (updated) {
							txtSection.setText(message.toString());
						}

						handlerCountDown.postDelayed(runnable, WAIT_TIME_MEMBER_RULE);
					}
				};

				handlerCountDown.removeCallbacksAndMessages(null);
				handlerCountDown.postDelayed(runnable, WAIT_TIME_MEMBER_RULE);

			} catch (Exception e) {
				try {
					Utilities.log(e);
					hideMemberRule();
				} catch (Exception e1) {
					Utilities.log(e1);
				}
			}
		}

	}

    /**
     * Shows the rule banner and tells the slot adapter to apply the rule; failures are logged.
     */
    @Override
    public void showActivitiesMemberRule() {

        try {
			linMemberRule.setVisibility(View.VISIBLE);

			adapterActivitiesSlots.setMemberRuleEnabled(true);
			adapterActivitiesSlots.notifyDataSetChanged();

		} catch (Exception e) {
			Utilities.log(e);
		}

    }

	/**
	 * Shows the section that holds the member-rule text, if it is bound.
	 */
	@Override
	public void showMessageSection() {
		try {
			if (null != linSectionInfo) {
				linSectionInfo.setVisibility(View.VISIBLE);
			}
		}catch (Exception ex)
		{
			Utilities.log(ex);
		}
	}

	/**
	 * Debounces activity changes: it shows the loader, cancels any pending timer and task, and
	 * schedules a fresh task CONFIGURED_WAIT_TIME ms later. Two wheel steps 300 ms apart leave
	 * only the second, which fires 700 ms after it. A new TimerTask is built each time because a
	 * TimerTask cannot be scheduled twice.
	 */
	public void startWaitTimer() {

		showLoader();

		if (waitTask != null) {
			waitTask.cancel();
			waitTask = null;
		}

		if(timerTaskWaitService!=null)
		{
			timerTaskWaitService.cancel();
			timerTaskWaitService=null;
		}

		waitTask = new Timer();
		initWaitTask();
		waitTask.schedule(timerTaskWaitService, CONFIGURED_WAIT_TIME);

	}

	/**
	 * Cancels the debounce task and its timer, then stops the member-rule countdown; errors are
	 * logged.
	 */
	public void stopTimerTask() {

		try {

			Utilities.logSystem("Removing count down timer");

			if(timerTaskWaitService!=null)
			{
				timerTaskWaitService.cancel();
				timerTaskWaitService = null;
			}

			if (waitTask != null) {
				waitTask.cancel();
				waitTask = null;
			}

			resetMemberRule();

		} catch (Exception e) {
			Utilities.log(e);
		}

	}

}
