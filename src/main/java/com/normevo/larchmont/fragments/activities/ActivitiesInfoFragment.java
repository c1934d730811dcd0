package com.normevo.larchmont.fragments.activities;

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
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.ActivitiesLocationAdapter;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnFragmentOverlaped;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.activities.ActivitiesCriteria;
import com.normevo.larchmont.dao.activities.ActivitiesManager;
import com.normevo.larchmont.dao.activities.ActivitiesReservationRequest;
import com.normevo.larchmont.dao.activities.Activity;
import com.normevo.larchmont.dao.activities.ActivityArea;
import com.normevo.larchmont.dao.activities.ActivityAreaView;
import com.normevo.larchmont.dao.activities.ActivityProperties;
import com.normevo.larchmont.dao.activities.ActivityReservation;
import com.normevo.larchmont.dao.activities.ActivitySlot;
import com.normevo.larchmont.dao.activities.ActivityTrainerView;
import com.normevo.larchmont.dao.activities.ActivityViewSearchCriteria;
import com.normevo.larchmont.dao.activities.ScheduledTrainerCriteria;
import com.normevo.larchmont.dao.activities.Trainer;
import com.normevo.larchmont.dao.activities.TrainerViewSearchCriteria;
import com.normevo.larchmont.dao.events.MemberEventReservation;
import com.normevo.larchmont.dao.sports.SportsManager;
import com.normevo.larchmont.dao.teetime.PushedData;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.fragments.SideMenuFragment;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.activities.activitiesdecoupled.ActivitiesDetailsFragmentExtendedView;
import com.normevo.larchmont.fragments.activities.activitiesdecoupled.ActivitySheetPImpl;
import com.normevo.larchmont.fragments.activities.activitiesdecoupled.ActivitySheetVOperations;
import com.normevo.larchmont.fragments.events.eventsextended.eventdetailsone.EventDetailsFragmentExtended;
import com.normevo.larchmont.model.TTime;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.recyclerviews.ActivitiesInfoBinderRecycler;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides its own buttons and labels, onClick handles slot-row and activity-row ids (txtBooking,
 * linContainer, linAddActivity), whose views carry their ActivitySlot or Activity as tag; this
 * fragment is handed to both list adapters. Being overlapped stops its debounce timer, and the
 * ActivitySheetVOperations methods are the view side driven by the presenter created in
 * onViewCreated.
 */
@Instrumented
public class ActivitiesInfoFragment extends BaseFragment implements View.OnClickListener, OnFragmentOverlaped, ActivitySheetVOperations {



    /**
     * Returns the properties from the last valid loadProperties response, or null before one has
     * arrived; createReservation serializes this value into the details bundle.
     */
    public ActivityProperties getActivityProperties() {
        return activityProperties;
    }

    /**
     * Written only in the getActivityProperties callback. getTrainerSlot and getAreaSlot send no
     * request while it is null, and every slot adapter is built with it.
     */
    private ActivityProperties activityProperties;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.txtMorning)
    AnyTextView txtMorning;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.txtMidday)
    AnyTextView txtMidday;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.txtEvening)
    AnyTextView txtEvening;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.txtAll)
    AnyTextView txtAll;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.txtLocation)
    AnyTextView txtLocation;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.txtSection)
    AnyTextView txtSection;


    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.txtActivity)
    AnyTextView txtActivity;

    /**
     * Holds the slot list; its layout manager is set once in initViews, but its adapter is
     * replaced by a new ActivitiesInfoBinderRecycler after each successful slot load.
     */
    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Horizontal activity list used only when areaNamesViewType is not 0; otherwise initViews
     * hides its container and horizontalAdapters stays null.
     */
    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.listHorizontalLocations)
    RecyclerView listHorizontalLocations;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.listData)
    ScrollListenerListView listData;

    /**
     * Banner shown by showActivitiesMemberRule and hidden by hideMemberRule; txtSection inside
     * linSectionInfo carries the rule message or the countdown text.
     */
    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.linMemberRule)
    LinearLayout linMemberRule;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.linSectionInfo)
    LinearLayout linSectionInfo;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.linDates)
    LinearLayout linDates;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.linActivityView)
    LinearLayout linActivityView;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.linCourseView)
    LinearLayout linCourseView;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.linHorizontalLocations)
    LinearLayout linHorizontalLocations;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.linHorizontalDatePicker)
    LinearLayout linHorizontalDatePicker;

    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.linCourseTimeSlots)
    LinearLayout linCourseTimeSlots;

    /**
     * Container that slides in and out around pickerGeneric; showPicker and hidePicker toggle it
     * both for the activity picker and for the area or trainer picker.
     */
    @SuppressWarnings("FieldCanBeLocal")
    @BindView(R.id.genericSinglePicker)
    LinearLayout genericSinglePicker;

    /**
     * One NumberPicker serves two lists. populateActivities and populateActivityAreas each
     * overwrite its range, displayed values and all three listeners, so whichever ran last decides
     * what a scroll or tap does.
     */
    @BindView(R.id.pickerGeneric)
    CustomNumberPicker pickerGeneric;

    @BindView(R.id.centerIndicator)
    TextView centerIndicator;

    /**
     * Read from settings in onCreate. 0 selects the picker-based activity chooser opened from
     * txtActivity; any other value shows the horizontal activity list and hides txtActivity.
     */
    private int areaNamesViewType;
    /**
     * Time-period codes sent through setTimePeriod in both slot requests and kept in
     * selectedTimeSlot; onClick maps each of the four buttons to one of them, and SLOT_ALL is the
     * starting value.
     */
    private final int SLOT_MORNING = 1;
    private final int SLOT_ALL = 0;
    private final int SLOT_MID_DAY = 4;
    private final int SLOT_EVENING = 5;
    private int selectedTimeSlot;
    /**
     * Calendar length in days for trainer sheets, and for areas whose advance booking days are 0.
     */
    private final int FULL_YEAR_DAYS = 365;
    private HorizontalCalendar calendarView;
    /**
     * Date whose slots are shown, as MM/dd/yyyy. It stays null until the first setDates call sets
     * it to today, then changes when the user picks a calendar date.
     */
    private String selectedDate;
    private final String NO_AREA_IN_SELECTED_ACTIVITY = "No area available for the selected activity";
    private final String NO_TRAINER_IN_SELECTED_ACTIVITY = "No trainer available for the selected activity";
    /**
     * Debounce delay in milliseconds between the last activity change and the properties reload
     * done by the wait task.
     */
    private static final long CONFIGURED_WAIT_TIME = 700L;
    ActivitiesManager activitiesManager;
    /**
     * Availability values, matched without regard to case in isRefreshRequired, that make
     * updateSlotsAvailability offer the refresh icon.
     */
    private final String LABEL_DIRTY = "dirty";
    private final String LABEL_ADD = "add";
    private final String LABEL_UPDATE = "update";
    private final String LABEL_DELETE = "delete";
    /**
     * Null until the first non-empty slot response; each later non-empty response replaces it, and
     * empty ones only clear its list.
     */
    private ActivitiesInfoBinderRecycler adapterActivitiesSlots;
    /**
     * Reused for every trainer lookup; getActivitiesFromServer fills member and date, and
     * getScheduledTrainers overwrites activity, member and date before each call.
     */
    ScheduledTrainerCriteria scheduledTrainerCriteria = new ScheduledTrainerCriteria();
    /**
     * False until setDates has run once. That first run sets selectedDate to today; later runs
     * keep the chosen date and only reset the calendar range.
     */
    private boolean singleLoad = false;
    private SportsManager sportsManager;
    /**
     * Last sheet responses; besides feeding the adapters they supply client ids to manageClientId
     * and are serialized into the reservation bundle.
     */
    private ActivityAreaView activityAreaView;
    private ActivityTrainerView activityTrainerView;
    /**
     * Positions in the activity, area and trainer lists that the pickers open on; showLocation and
     * showTrainer store the latter two when a selection is shown.
     */
    private int selectedActivityIndex = 0;
    private int selectedActivityAreaIndex = 0;
    private int selectedActivityTrainerIndex = 0;
    private ArrayList<Activity> activities = new ArrayList<>();
    /**
     * Activity that was selected before the last picker change. populateDates rebuilds the
     * calendar only when the new activity is a different object; inside this class only the
     * vertical picker listener assigns it.
     */
    private Activity lastActivity;
    private Activity selectedActivity;
    private ActivityArea selectedActivityArea;
    private Trainer selectedActivityTrainer;
    /**
     * Open-state flags for the two picker uses; onClick and the picker listeners toggle on them.
     */
    private boolean activityPickerShowing = false;
    private boolean activityAreaShowing = false;
    private boolean isAreaPickerShowing = false;
    private boolean firstLoad = true;
    /**
     * True while a slot request is outstanding; updateSlotsAvailability ignores pushed data during
     * that time, so pushes are not applied to a view the pending response will replace.
     */
    private boolean loading = false;
    /**
     * Chooses between the trainer sheet and the area sheet for slot loads, title, date range,
     * picker contents and reservation bundle; set by applyActivityProperties, getScheduledTrainers
     * and the swap icon.
     */
    private boolean isTrainerSheet = false;
    /**
     * Set when both sheet types are offered; slot loads and onResume then reinstall the swap icon,
     * which the refresh icon may have replaced.
     */
    private boolean isSwapButtonVisible = false;
    private Timer waitTask;
    private TimerTask timerTaskWaitService;
    /**
     * Slot index to scroll to after the next slot load. Most selection changes reset it to 0, and
     * a tap on a slot stores that slot's position before leaving for the booking screen, so
     * returning restores the list position.
     */
    private int fallBackScrollPosition = 0;
    /**
     * Player count handed to the adapter for trainer sheets; area sheets use the area's own
     * default.
     */
    private static final int DEFAULT_NO_OF_PLAYERS = 4;

    private Animation animSlideInBottom;
    private Animation animSlideOutBottom;
    private Drawable img;
    private int scrollState = -1;
    /**
     * Root view, kept so the timer thread can post work back to the main thread.
     */
    android.view.View view;
    /**
     * Client id of a sheet view already handled; manageClientId sends a removal only for a view
     * whose id differs, and the slot loads update it before replacing a view.
     */
    private int lastClientId;
    private ActivitiesLocationAdapter horizontalAdapters;
    /**
     * Names last loaded into the location picker. hideArrow leaves the arrow off any label while
     * this holds exactly one name.
     */
    String[] activityAreasArray = null;
    /**
     * In horizontal mode the first populateActivities call also starts the debounced properties
     * reload; this flag limits that to one time.
     */
    private boolean firstActivityLoad = true;
    /**
     * Tick of the member rule countdown in milliseconds.
     */
    private static final long WAIT_TIME_MEMBER_RULE = 1000L;
    /**
     * Created in onCreate on the main thread; runs the countdown runnable, and resetMemberRule
     * clears it.
     */
    private Handler handlerCountDown;
    private Runnable runnable;
    /**
     * Passed to the sheet header on the first pushed update only, then cleared.
     */
    private boolean firstLanding = true;
    private final String MESSAGE_EVENT_RESERVATION_NOT_ALLOWED = "Event reservation is not allowed";

    /**
     * Colors the picker background, tints the same divider-colored background for both the course
     * and activity panels, and applies the secondary colors to the rule message section.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applyNumberPickerBackground(genericSinglePicker);
        Drawable background = getDrawable(R.drawable.back_courses_activities);
        linCourseView.setBackground(themeManager.getColoredDrawable(background, theme.getPalette().getDividerColor().getColorCode()));
        linActivityView.setBackground(themeManager.getColoredDrawable(background, theme.getPalette().getDividerColor().getColorCode()));
        themeManager.applySecondaryColor(linSectionInfo);
        themeManager.applySecondaryFontColor(txtSection);
    }

    ArrayList<MemberEventReservation> eventReservations;
    public static BaseFragment newInstance()
    {
        ActivitiesInfoFragment baseFragment = new ActivitiesInfoFragment();
        return baseFragment;
    }

    /**
     * Runs before the view exists. The managers, animations and areaNamesViewType must be ready
     * here because initViews and the first server calls in onViewCreated use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlerCountDown = new Handler();
        activitiesManager = new ActivitiesManager(getActivity());
        sportsManager = new SportsManager(getActivity());
        setSelectedTimeSlot(SLOT_ALL);
        animSlideInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        animSlideOutBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
        setAreaNamesViewType(prefHelper.getSettingsConfiguration().getAreaNamesViewType());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_activities_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Order matters: initViews sets up the list managers and horizontal adapter before any
     * response can fill them, handleTimeSlots paints the SLOT_ALL button state (no area is
     * selected yet, so it loads nothing), then the activity list is requested, the presenter is
     * created, the sheet-open message is sent and the event bus is registered so socket messages
     * reach onMessageEvent.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        handleTimeSlots(getSelectedTimeSlot());
        getActivitiesFromServer(getMemberId());
        presenter = new ActivitySheetPImpl(getActivity(), this);
        loadOnSheet();
        registerEventBus();
    }

    private ActivitySheetPImpl presenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(ActivitiesInfoFragment.class.getSimpleName());
    }

    /**
     * In horizontal mode the activity panel becomes transparent and txtActivity is hidden; the
     * adapter starts on the current, still empty activities list and receives the fetched items
     * through addAll in populateActivities.
     */
    private void initViews() {
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager1);
        if (getAreaNamesViewType() == 0) {
            linHorizontalLocations.setVisibility(android.view.View.GONE);
        } else {
            linHorizontalLocations.setVisibility(android.view.View.VISIBLE);
            linActivityView.setBackgroundColor(Color.parseColor("#00000000"));
            txtActivity.setVisibility(android.view.View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listHorizontalLocations.setLayoutManager(layoutManager);
            horizontalAdapters = new ActivitiesLocationAdapter(activities, getActivity(), this);
            listHorizontalLocations.setAdapter(horizontalAdapters);

        }
    }

    /**
     * Nothing is sent without a connection or a selected activity, and invalid responses are
     * dropped. On success the properties are stored, the callback (when given) receives them, the
     * activity chooser is refreshed, the sheet type and slots are reloaded through
     * applyActivityProperties, and any existing slot adapter is notified.
     */
    private void getActivityProperties(final int memberId, final Activity selectedActivity, final OnFetchData callBack) {
        if (checkInternet()) {
            if (selectedActivity == null) {
                return;
            }
            activitiesManager.loadProperties(selectedActivity.getActivityId(), memberId, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        activityProperties = (ActivityProperties) response.getResponse();
                        if (activityProperties != null && callBack != null)
                            callBack.receivedData(new Response(activityProperties));
                        populateActivities();
                        applyActivityProperties(activityProperties);
                        if (adapterActivitiesSlots != null)
                            adapterActivitiesSlots.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Decides the sheet type from two flags. Trainers and areas both shown: the area sheet is kept
     * only when areaSheetDefault is true and the trainer sheet is not already active, otherwise
     * the trainer sheet is used, and the swap icon appears. Only one shown: that sheet is forced
     * and the right icon removed. Neither shown: isTrainerSheet keeps its value. Then dates are
     * set and the matching slot load runs.
     */
    private void applyActivityProperties(ActivityProperties activityProperties) {
        if (activityProperties.isShowTrainers() && activityProperties.isShowAreaSheet()) {
            // Example: both flags true with areaSheetDefault true gives the area sheet on a fresh
            // fragment, but once isTrainerSheet is true this test fails and the trainer sheet
            // stays.
            if (activityProperties.isAreaSheetDefault() && !isTrainerSheet) {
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
        // populateDates runs first because setDates may set selectedDate, which both slot requests
        // send.
        populateDates(getSelectedActivity());
        if (isTrainerSheet) {
            getScheduledTrainers();
        } else {
            getAreaSlot();
        }
    }

    /**
     * Refreshes whichever activity chooser is in use. In picker mode it rebuilds pickerGeneric
     * with activity names and listeners, and on the first call also loads dates; in horizontal
     * mode it adds the list to the adapter and highlights the selected activity.
     */
    private void populateActivities() {
        if (getAreaNamesViewType() == 0) {
            String[] activityArray = getArrayOfActivities(getActivities());
            // A missing or empty list leaves the picker untouched.
            if (activityArray == null || activityArray.length <= 0)
                return;
            setNumberPickerDividerColor(pickerGeneric, R.color.color1);
            // setFirstLoad(!isFirstLoad()) sets the flag to false, so this dates load happens once
            // per fragment instance.
            if (isFirstLoad()) {
                setFirstLoad(!isFirstLoad());
                populateDates(getSelectedActivity());
            }

            // Displayed values are cleared before the range changes and set again after min, max
            // and value, so the array is only applied against the range it matches.
            pickerGeneric.setDisplayedValues(null);
            pickerGeneric.setMinValue(0);
            pickerGeneric.setSaveFromParentEnabled(false);
            pickerGeneric.setSaveEnabled(true);
            pickerGeneric.setMaxValue(activityArray.length - 1);
            pickerGeneric.setValue(getSelectedActivityIndex());
            pickerGeneric.setDisplayedValues(activityArray);
            pickerGeneric.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerGeneric.setWrapSelectorWheel(false);
            // Each change records the old activity, selects the one at the new index and shows its
            // name, then restarts the debounce timer; scrolling past three names within 700 ms
            // therefore loads properties once, for the last name.
            pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                public void onValueChange(android.widget.NumberPicker numberPicker, int i, int j) {
                    lastActivity = getSelectedActivity();
                    setSelectedActivity(getActivities().get(j));
                    setSelectedActivityIndex(j);
                    showActivityData(getSelectedActivity());
                    startWaitTimer();
                }
            });
            // Tapping the wheel confirms the current activity: the picker closes and the debounced
            // reload is restarted.
            pickerGeneric.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    showActivityData(getSelectedActivity());
                    if (isActivityPickerShowing())
                        hideActivities();
                    startWaitTimer();
                }
            });

            // When the wheel comes to rest the picker closes; any reload comes from the
            // value-change listener.
            pickerGeneric.setOnScrollListener(new NumberPicker.OnScrollListener() {
                public void onScrollStateChange(android.widget.NumberPicker numberPicker, int i) {
                    if (i == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                        if (isActivityPickerShowing())
                            hideActivities();
                    }
                }
            });
            pickerGeneric.setSelected(true);
            // With one activity there is nothing to choose, so txtActivity loses its arrow and its
            // click listener.
            if (activityArray.length == 1) {
                setViewDrawablesLTRB(txtActivity, null, null, null, null);
                txtActivity.setOnClickListener(null);
            }
        } else {

            // Horizontal mode; marDefaultActivity flags the selected activity and scrolls the list
            // to it.
            horizontalAdapters.addAll(getActivities());
            marDefaultActivity(getSelectedActivity());
            if (isFirstActivityLoad()) {
                startWaitTimer();
                setFirstActivityLoad(false);
            }

        }
    }

    /**
     * Shows the first trainer or area of the activity, depending on the sheet type, and rebuilds
     * the calendar only when the activity object differs from lastActivity. When the activity has
     * none, the slot list is cleared, txtLocation is emptied and disabled without an arrow, and a
     * message is shown.
     */
    private void populateDates(Activity activity) {
        Utilities.log(ActivitiesInfoFragment.class.getSimpleName(), "Loading dates");
        if (isTrainerSheet) {
            if (activity.getTrainers() == null || activity.getTrainers().isEmpty()) {
                showInfoDialog(NO_TRAINER_IN_SELECTED_ACTIVITY);
                if (adapterActivitiesSlots != null){
                    adapterActivitiesSlots.clearList();
                }
                txtLocation.setEnabled(false);
                txtLocation.setText("");
                setViewDrawablesLTRB(txtLocation, null, null, null, null);
            } else {
                showTrainer(activity.getTrainers().get(0));
                // Reference comparison; in horizontal mode lastActivity is not assigned by this
                // class, so dates reload on every call.
                if (activity != lastActivity) {
                    loadDatesFromTrainer(activity.getTrainers().get(0));
                }
            }
        } else {
            if (activity.getActivityAreas() == null || activity.getActivityAreas().isEmpty()) {
                // Cleanup errors are logged so the message below is still shown.
                try {
                    if (adapterActivitiesSlots != null)
                        adapterActivitiesSlots.clearList();
                    txtLocation.setText("");
                    txtLocation.setEnabled(false);
                    setViewDrawablesLTRB(txtLocation, null, null, null, null);
                } catch (Exception e) {
                    Utilities.log(e);
                }
                showInfoDialog(NO_AREA_IN_SELECTED_ACTIVITY);
            } else {
                showLocation(activity.getActivityAreas().get(0));
                if (activity != lastActivity) {
                    loadDatesFromArea(activity.getActivityAreas().get(0));
                }
            }

        }

    }

    /**
     * Trainer dates span FULL_YEAR_DAYS regardless of the trainer; a null trainer leaves the
     * calendar as it is.
     */
    private void loadDatesFromTrainer(Trainer trainer) {
        if (trainer != null) {
            setDates(FULL_YEAR_DAYS);
        }
    }

    /**
     * Example: an area with 14 advance booking days gives a 14-day calendar; 0 or a null area
     * gives 365.
     */
    private void loadDatesFromArea(ActivityArea activityArea) {
        int days = FULL_YEAR_DAYS;
        if (activityArea != null && activityArea.getAdvanceBookingDays() != 0) {
            days = activityArea.getAdvanceBookingDays();
        }
        setDates(days);
    }

    public void setFallBackScrollPosition(int position) {
        this.fallBackScrollPosition = position;
    }

    public int getFallBackScrollPosition() {
        return fallBackScrollPosition;
    }

    /**
     * Returns the index of the first slot marked as default selection, or 0 when none is marked or
     * the list is null or empty. Example: slots [08:00, 09:00 marked, 10:00] give 1.
     */
    private int getSelectedIndex(ArrayList<ActivitySlot> activitySlots) {
        if (activitySlots != null && !activitySlots.isEmpty()) {
            for (int i = 0; i < activitySlots.size(); i++) {
                if (activitySlots.get(i).isDefaultSelection()) {
                    return i;
                }
            }
        }
        return 0;
    }

    public void setSelectedTimeSlot(int selectedTimeSlot) {
        this.selectedTimeSlot = selectedTimeSlot;
    }

    public int getSelectedTimeSlot() {
        return selectedTimeSlot;
    }


    /**
     * Builds the calendar on the first call and resets its range on later ones. The range starts
     * at the settings' today date and runs the given number of days further. A null start or end
     * date returns without change, and any other failure is logged.
     */
    private void setDates(int days) {
        try {
            Calendar startDate = Utilities.getCurrentDateInCalendar(prefHelper.getSettingsConfiguration().getTodayDate(), "MM/dd/yyyy");
            Calendar endDate = Utilities.getCurrentDateWithAdvanceDays(startDate, days);
            if (startDate == null || endDate == null)
                return;
            // First build: seven dates fill the strip, and the preselected date is selectedDate
            // when set, else today. The listener is attached only here, once.
            if (calendarView == null) {
                calendarView = new HorizontalCalendar.Builder(getMainActivity(), R.id.calendarView)
                        .range(startDate, endDate)
                        .datesNumberOnScreen(7)
                        .configure()
                        .formatTopText("EEE")
                        .formatMiddleText("dd")
                        .formatBottomText("MMM")
                        .showTopText(true)
                        .showBottomText(true)
                        .textColor(Color.parseColor("#1e3049"), Color.WHITE)
                        .selectorColor(0)
                        .colorTextMiddle(Color.parseColor("#1e3049"), Color.parseColor("#ffffff"))
                        .end()
                        .defaultSelectedDate((selectedDate != null && !selectedDate.isEmpty()) ? Utilities.getCurrentDateInCalendar(selectedDate, "MM/dd/yyyy") : startDate)
                        .build();
                // Choosing a date resets the scroll target, stores the date and reloads the slots
                // for the current sheet; an area sheet without areas shows a message instead.
                // Errors are logged.
                calendarView.setCalendarListener(new HorizontalCalendarListener() {
                    @Override
                    public void onDateSelected(Calendar calendar, int i) {
                        try {
                            setFallBackScrollPosition(0);
                            setSelectedDate(Utilities.getFormattedDate(calendar.getTime(), "MM/dd/yyyy"));
                            if (isTrainerSheet) {
                                getScheduledTrainers();
                            } else {
                                if (getSelectedActivity().getActivityAreas() == null || getSelectedActivity().getActivityAreas().isEmpty()) {
                                    showInfoDialog(NO_AREA_IN_SELECTED_ACTIVITY);
                                } else {
                                    getAreaSlot();
                                }
                            }
                        } catch (Exception ex) {
                            Utilities.log(ex);
                        }
                    }
                });
            } else {
                // After the first pass singleLoad is true, so later calls adjust the range and
                // redraw the strip.
                if (singleLoad) {
                    calendarView.setRange(startDate, endDate);
                    calendarView.refresh();
                }
            }
            // Only on the first pass: selectedDate becomes today and the scroll target resets.
            if (!singleLoad) {
                singleLoad = true;
                setFallBackScrollPosition(0);
                setSelectedDate(Utilities.getFormattedDate(startDate.getTime(), "MM/dd/yyyy"));
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    private void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }


    /**
     * Stores the member id and the shown (or today's) date in scheduledTrainerCriteria, then asks
     * for activities as of the settings' today date. The loader is hidden before the validity
     * check, so it also closes on a failed response; only a valid one replaces the activities list
     * and starts handleActivities.
     */
    private void getActivitiesFromServer(int actualMemberID) {
        if (checkInternet()) {
            showLoader();
            scheduledTrainerCriteria.setMemberId(actualMemberID);
            String currentDate = (selectedDate == null) ? prefHelper.getSettingsConfiguration().getTodayDate() : selectedDate;
            scheduledTrainerCriteria.setDate(currentDate);

            ActivitiesCriteria searchCriteria = new ActivitiesCriteria();
            searchCriteria.setDate(prefHelper.getSettingsConfiguration().getTodayDate());
            searchCriteria.setMemberId(actualMemberID);
            activitiesManager.loadActivities(searchCriteria, new OnFetchData() {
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
     * Fetches the trainers scheduled for the selected activity on the shown date and switches to
     * the trainer sheet only when at least one is returned; the swap icon uses this as its way
     * into trainer mode.
     */
    private void getScheduledTrainers() {
        if (checkInternet()) {
            showLoader();
            scheduledTrainerCriteria.setActivityId(getSelectedActivity().getActivityId());
            scheduledTrainerCriteria.setMemberId(getMemberId());
            String currentDate = (selectedDate == null) ? prefHelper.getSettingsConfiguration().getTodayDate() : selectedDate;
            scheduledTrainerCriteria.setDate(currentDate);
            activitiesManager.loadScheduledTrainers(scheduledTrainerCriteria, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        ArrayList<Trainer> trainers = (ArrayList<Trainer>) response.getResponse();
                        // No trainers: the slot list is cleared only if the trainer sheet is
                        // already showing, so an area sheet keeps its slots when a swap finds
                        // nobody, but txtLocation is still emptied and disabled.
                        if (trainers == null || trainers.isEmpty()) {
                            showInfoDialog(NO_TRAINER_IN_SELECTED_ACTIVITY);
                            if (isTrainerSheet && adapterActivitiesSlots != null) {
                                adapterActivitiesSlots.clearList();
                            }
                            txtLocation.setText("");
                            txtLocation.setEnabled(false);
                            setViewDrawablesLTRB(txtLocation, null, null, null, null);
                        } else {
                            // The response replaces the activity's trainer list. The member rule
                            // banner is hidden, the first trainer is selected and its slots
                            // requested, and the location picker is filled when there is more than
                            // one trainer.
                            getSelectedActivity().setTrainers(trainers);
                            hideMemberRule();
                            isTrainerSheet = true;
                            handleTopBarText();
                            setFallBackScrollPosition(0);
                            if (getSelectedActivity().getTrainers() != null && !getSelectedActivity().getTrainers().isEmpty()) {
                                showTrainer(getSelectedActivity().getTrainers().get(0));
                                getTrainerSlot();
                                txtLocation.setEnabled(true);
                                if (showHideLocationPickerArrow(getSelectedActivity())) {
                                    populateActivityAreas(getSelectedActivity());
                                }
                                loadDatesFromTrainer(getSelectedActivityTrainer());
                            }

                        }
                    }
                }
            });
        }
    }

    /**
     * Title follows isTrainerSheet; called after every change of that flag and after each slot
     * load.
     */
    private void handleTopBarText() {
        if (isTrainerSheet) {
            getCustomTopBar().setTitle("Trainer Sheet");
        } else {
            getCustomTopBar().setTitle("Activity Sheet");
        }

    }

    /**
     * An empty or missing list hides the sheet and shows a message. Otherwise the sheet is shown,
     * txtActivity gets an accent down arrow, the default activity is selected and named, and its
     * properties are loaded; the empty callback is enough because getActivityProperties drives the
     * rest itself.
     */
    private void handleActivities(ArrayList<Activity> activities) {
        if (activities == null || activities.isEmpty()) {
            hideAllViews();

        } else {

            showAllViews();
            setViewDrawablesLTRB(txtActivity, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow), theme.getPalette().getAccentColor().getColorCode()), null);
            setSelectedActivity(getSelectedActivityWithProperty(activities));
            setSelectedActivityIndex(getActivities().indexOf(getSelectedActivity()));
            showActivityData(getSelectedActivity());
            getActivityProperties(getMemberId(), getSelectedActivity(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {

                }
            });
        }
    }

    /**
     * First activity flagged isDefault, else the first in the list; the caller passes a non-empty
     * list.
     */
    private Activity getSelectedActivityWithProperty(ArrayList<Activity> activitiesList) {
        for (Activity activityz : activitiesList) {
            if (activityz.isDefault()) {
                return activityz;
            }
        }
        return activitiesList.get(0);
    }


    /**
     * Repaints the four time-period buttons, then reloads slots for the chosen period. Every
     * button first gets the same background; the chosen one is then filled with the accent color
     * and given the primary font, the other three become transparent with a border.
     */
    private void handleTimeSlots(int selectedTimeSlotx) {
        switch (selectedTimeSlotx) {
            case SLOT_MORNING:
                setSelectedTimeSlot(SLOT_MORNING);
                setBackgroundDrawable(txtMorning, getDrawable(R.drawable.edit_backgound), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtEvening, getDrawable(R.drawable.edit_backgound), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtMidday, getDrawable(R.drawable.edit_backgound), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtAll, getDrawable(R.drawable.edit_backgound), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                themeManager.setShapeBackgroundColor(txtMorning.getBackground(), theme.getPalette().getAccentColor().getColorCode());
                themeManager.setShapeBackgroundColorEditText(txtMorning.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyPrimaryFontColor(txtMorning);
                createWhiteBorderShape(txtEvening);
                createWhiteBorderShape(txtMidday);
                createWhiteBorderShape(txtAll);

                break;
            case SLOT_EVENING:
                setSelectedTimeSlot(SLOT_EVENING);
                setBackgroundDrawable(txtMorning, getDrawable(R.drawable.edit_backgound), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtMidday, getDrawable(R.drawable.edit_backgound), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtEvening, getDrawable(R.drawable.edit_backgound), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtAll, getDrawable(R.drawable.edit_backgound), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                themeManager.setShapeBackgroundColor(txtEvening.getBackground(), theme.getPalette().getAccentColor().getColorCode());
                themeManager.setShapeBackgroundColorEditText(txtEvening.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyPrimaryFontColor(txtEvening);
                createWhiteBorderShape(txtMorning);
                createWhiteBorderShape(txtMidday);
                createWhiteBorderShape(txtAll);
                break;
            case SLOT_MID_DAY:
                setSelectedTimeSlot(SLOT_MID_DAY);
                setBackgroundDrawable(txtMorning, getDrawable(R.drawable.edit_backgound), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtMidday, getDrawable(R.drawable.edit_backgound), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtEvening, getDrawable(R.drawable.edit_backgound), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtAll, getDrawable(R.drawable.edit_backgound), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                themeManager.setShapeBackgroundColor(txtMidday.getBackground(), theme.getPalette().getAccentColor().getColorCode());
                themeManager.setShapeBackgroundColorEditText(txtMidday.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyPrimaryFontColor(txtMidday);
                createWhiteBorderShape(txtMorning);
                createWhiteBorderShape(txtEvening);
                createWhiteBorderShape(txtAll);
                break;
            case SLOT_ALL:
                setSelectedTimeSlot(SLOT_ALL);
                setBackgroundDrawable(txtMorning, getDrawable(R.drawable.edit_backgound), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtEvening, getDrawable(R.drawable.edit_backgound), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtMidday, getDrawable(R.drawable.edit_backgound), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                setBackgroundDrawable(txtAll, getDrawable(R.drawable.edit_backgound), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                themeManager.setShapeBackgroundColor(txtAll.getBackground(), theme.getPalette().getAccentColor().getColorCode());
                themeManager.setShapeBackgroundColorEditText(txtAll.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyPrimaryFontColor(txtAll);
                createWhiteBorderShape(txtEvening);
                createWhiteBorderShape(txtMidday);
                createWhiteBorderShape(txtMorning);
                break;
        }
        if (isTrainerSheet) {
            // Without any trainer on the activity the trainer branch shows the no-trainer
            // message instead of loading.
            if (getSelectedActivity().getTrainers() == null || getSelectedActivity().getTrainers().isEmpty()) {
                showInfoDialog(NO_TRAINER_IN_SELECTED_ACTIVITY);
                return;
            }
            getTrainerSlot();

        } else {
            // Nothing loads until an area is selected; that is the case during onViewCreated,
            // before the activity list has arrived.
            if (getSelectedActivityArea() == null || getSelectedActivity().getActivityAreas() == null || getSelectedActivity().getActivityAreas().isEmpty()) {
                return;
            }
            setFallBackScrollPosition(0);
            getAreaSlot();
        }

    }

    /**
     * Requests the trainer sheet for the selected activity, trainer, date and period, and shows
     * the result. Nothing is sent without a trainer or loaded properties; the loader and the
     * loading flag cover the request.
     */
    private void getTrainerSlot() {
        if (checkInternet()) {
            if ((getSelectedActivityTrainer() != null) && (activityProperties != null)) {
                // lastClientId takes the client id of the view about to be replaced, so
                // manageClientId later acts only when a newer view has a different id.
                if ((activityTrainerView != null) && (activityTrainerView.getSheetRequestHeader().getClientId() != lastClientId)) {
                    lastClientId = activityTrainerView.getSheetRequestHeader().getClientId();
                }
                loading = true;
                showLoader();
                SheetRequestHeader header = new SheetRequestHeader(getMemberId());
                TrainerViewSearchCriteria searchCriteria = new TrainerViewSearchCriteria();
                searchCriteria.setActivityId(getSelectedActivity().getActivityId());
                searchCriteria.setTrainerId(getSelectedActivityTrainer().getTrainerId());
                searchCriteria.setDate(selectedDate);
                searchCriteria.setSheetRequestHeader(header);
                searchCriteria.setTimePeriod(getSelectedTimeSlot());

                activitiesManager.loadTrainerView(searchCriteria, new OnFetchData() {
                    @Override
                    public void receivedData(final Response response) {
                        loading = false;
                        hideLoader();
                        if (response.isValid()) {
                            activityTrainerView = (ActivityTrainerView) response.getResponse();
                            if ((activityTrainerView == null)
                                    || (activityTrainerView.getActivityTrainer() == null) || activityTrainerView.getActivitySlots().isEmpty()) {
                                if (adapterActivitiesSlots != null)
                                    adapterActivitiesSlots.clearList();
                                showInfoDialog(getString(R.string.activities_not_found));
                            } else {
                                // Trainer sheets use DEFAULT_NO_OF_PLAYERS and pass the current
                                // area view field as it stands.
                                adapterActivitiesSlots = new ActivitiesInfoBinderRecycler(getActivity(), activityTrainerView.getActivitySlots(), activityProperties, ActivitiesInfoFragment.this, selectedDate, DEFAULT_NO_OF_PLAYERS, activityAreaView, getMemberId(), getSettingsConfigurations());
                                if (recyclerView != null && adapterActivitiesSlots != null) {
                                    recyclerView.setAdapter(adapterActivitiesSlots);

                                }
                                adapterActivitiesSlots.notifyDataSetChanged();
                                // Scroll rule: for today's date with no saved position, scroll to
                                // the default-selected slot; otherwise restore the saved position
                                // when the list is long enough. Example: returning from a booking
                                // made at position 5 scrolls to 5 if there are at least 6 slots.
                                if ((selectedDate != null)
                                        && (selectedDate.equalsIgnoreCase(prefHelper.getSettingsConfiguration().getTodayDate()))
                                        && (getFallBackScrollPosition() == 0)) {
                                    setFallBackScrollPosition(getSelectedIndex(activityTrainerView.getActivitySlots()));
                                    recyclerView.getLayoutManager().scrollToPosition(getFallBackScrollPosition());
                                } else {
                                    if (adapterActivitiesSlots.getItemCount() > fallBackScrollPosition) {
                                        recyclerView.scrollToPosition(fallBackScrollPosition);
                                    }
                                }
                            }
                            // Title and swap icon are set again on every valid response, since
                            // updateSlotsAvailability may have put the refresh icon in the swap
                            // icon's place.
                            handleTopBarText();
                            if (isSwapButtonVisible)
                                showSheetSwapButton();
                        }
                    }
                });
            } else {
                Utilities.log(ActivitiesInfoFragment.class.getSimpleName(), "Area is null not sending server request");
            }
        }
    }

    /**
     * Area counterpart of getTrainerSlot, requesting by area id rather than by activity and
     * trainer; any exception is logged.
     */
    private void getAreaSlot() {
        try {
            if (checkInternet()) {
                if ((getSelectedActivityArea() != null) && (activityProperties != null)) {
                    if ((activityAreaView != null) && (activityAreaView.getSheetRequestHeader().getClientId() != lastClientId)) {
                        lastClientId = activityAreaView.getSheetRequestHeader().getClientId();
                    }

                    loading = true;
                    showLoader();
                    SheetRequestHeader header = new SheetRequestHeader(getMemberId());
                    ActivityViewSearchCriteria searchCriteria = new ActivityViewSearchCriteria();
                    searchCriteria.setActivityAreaId(getSelectedActivityArea().getAreaId());
                    searchCriteria.setDate(selectedDate);
                    searchCriteria.setSheetRequestHeader(header);
                    searchCriteria.setTimePeriod(getSelectedTimeSlot());
                    activitiesManager.loadActivityView(searchCriteria, new OnFetchData() {
                        @Override
                        public void receivedData(final Response response) {
                            loading = false;
                            hideLoader();
                            if (response.isValid()) {
                                activityAreaView = (ActivityAreaView) response.getResponse();
                                // The presenter checks the member rule on every valid response,
                                // including an empty or null view, before the slots are examined.
                                presenter.checkActivityMemberRule(activityAreaView);

                                if ((activityAreaView == null) || (activityAreaView.getActivityArea() == null) || activityAreaView.getActivitySlots().isEmpty()) {
                                    if (adapterActivitiesSlots != null)
                                        adapterActivitiesSlots.clearList();
                                    // The not-found message is shown only when a date has been
                                    // chosen.
                                    if (selectedDate != null) {
                                        showInfoDialog(getString(R.string.activities_not_found));
                                    }
                                } else {
                                    // Area sheets use the area's default player count from the
                                    // response.
                                    adapterActivitiesSlots = new ActivitiesInfoBinderRecycler(getActivity(), activityAreaView.getActivitySlots(), activityProperties, ActivitiesInfoFragment.this, selectedDate, activityAreaView.getActivityArea().getDefaultNoOfPlayers(), activityAreaView, getMemberId(), getSettingsConfigurations());

                                    if (recyclerView != null && adapterActivitiesSlots != null) {
                                        recyclerView.setAdapter(adapterActivitiesSlots);
                                        adapterActivitiesSlots.notifyDataSetChanged();
                                        if (selectedDate != null && selectedDate.equalsIgnoreCase(prefHelper.getSettingsConfiguration().getTodayDate()) && (getFallBackScrollPosition() == 0)) {
                                            setFallBackScrollPosition(getSelectedIndex(activityAreaView.getActivitySlots()));
                                            recyclerView.getLayoutManager().scrollToPosition(getFallBackScrollPosition());
                                        } else {
                                            if (adapterActivitiesSlots.getItemCount() > fallBackScrollPosition) {
                                                recyclerView.scrollToPosition(fallBackScrollPosition);
                                            }
                                        }
                                    }
                                }
                            }
                            handleTopBarText();
                            if (isSwapButtonVisible)
                                showSheetSwapButton();
                        }
                    });
                } else {
                    Utilities.log(ActivitiesInfoFragment.class.getSimpleName(), "Area is null not sending server request");
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Each time the top bar is attached its right icon is cleared and the main activity's title,
     * when set, is shown; later sheet code decides whether the swap icon returns.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        if (getMainActivity().getTitleText() != null) {
            customTopBar.setTitle(getMainActivity().getTitleText());
        }
    }

    /**
     * Serializes the current selection into a bundle and opens the details screen. A slot that
     * already holds reservation data opens with KEY_FROM 1; trainer slots then open directly,
     * while area slots first fetch slot durations and open only on a valid, non-null list. A free
     * slot gets a new ActivityReservation built from its times, the date, the area and activity
     * ids and the member's name.
     */
    private void createReservation(ActivitySlot activitySlot) {
        Bundle bundle = new Bundle();
        bundle.putString("key_activity_propertie", gson.toJson(getActivityProperties()));
        bundle.putString("key_activity_area_view", gson.toJson(getActivityAreaView()));
        bundle.putString("key_activity_trainer_view", gson.toJson(getActivityTrainerView()));
        bundle.putString("key_activity", gson.toJson(getSelectedActivity()));
        bundle.putString("key_no_of_time_slots", Integer.toString(0));
        bundle.putString("key_activity_date", selectedDate);
        bundle.putString("key_activity_selected_area", gson.toJson(getSelectedActivityArea()));
        bundle.putBoolean("key_activity_is_trainer_sheet", isTrainerSheet);
        // Slot with reservation data: the request carries that data and a header with the member
        // id for the durations lookup.
        if (activitySlot.getReservationActivities() != null) {
            bundle.putInt("KEY_FROM", 1);
            ActivitiesReservationRequest request = new ActivitiesReservationRequest();
            request.setReservationActivities(activitySlot.getReservationActivities());
            SheetRequestHeader header = new SheetRequestHeader(getMemberId());
            request.setSheetRequestHeader(header);
            ActivityAreaView areaView = new ActivityAreaView();
            areaView.setActivityArea(getSelectedActivityArea());
            areaView.setSheetRequestHeader(header);
            if (isTrainerSheet) {
                bundle.putString("key_activity_slot", gson.toJson(activitySlot));
                bundle.putString("key_sheet_type", "trainerSheet");
                ActivitiesDetailsFragmentExtendedView fragment = new ActivitiesDetailsFragmentExtendedView();
                fragment.setTargetFragment(ActivitiesInfoFragment.this, 0);
                fragment.setArguments(bundle);
                replaceFragment(fragment);
            } else {
                activitiesManager.getSlotDurations(request, new OnFetchData() {
                    @Override
                    public void receivedData(final Response response) {
                        hideLoader();
                        if (response.isValid()) {
                            // The durations go into the bundle as JSON next to the slot.
                            final ArrayList slotDurations = (ArrayList) response.getResponse();
                            if (slotDurations != null) {
                                bundle.putString("key_sheet_type", "activitySheet");
                                bundle.putString("key_activity_slot", gson.toJson(activitySlot));
                                bundle.putString("key_activity_slot_durations", gson.toJson(slotDurations));
                                ActivitiesDetailsFragmentExtendedView fragment = new ActivitiesDetailsFragmentExtendedView();
                                fragment.setTargetFragment(ActivitiesInfoFragment.this, 0);
                                fragment.setArguments(bundle);
                                replaceFragment(fragment);
                            }
                        }
                    }
                });
            }
        } else {
            ActivityReservation activityReservation = new ActivityReservation();
            activityReservation.setLookingForPartner(false);
            activityReservation.setReservationStartTime(activitySlot.getStartTime());
            activityReservation.setReservationEndTime(activitySlot.getEndTime());
            activityReservation.setReservationDate(selectedDate);
            activityReservation.setAreaId((getSelectedActivityArea() == null) ? null : getSelectedActivityArea().getAreaId());
            activityReservation.setActivityId(getSelectedActivity().getActivityId());
            activityReservation.setReservationOwnerName(getMember().getDisplayName());

            if (isTrainerSheet) {
                // The selected trainer object itself receives the slot's times before it is
                // attached to the reservation.
                getSelectedActivityTrainer().setStartTime(activitySlot.getStartTime());
                getSelectedActivityTrainer().setEndTime(activitySlot.getEndTime());
                activityReservation.setTrainer(getSelectedActivityTrainer());
                // Trainer bookings carry area id 0 and a null selected-area entry, overwriting the
                // values set above.
                activityReservation.setAreaId(0);
                bundle.putString("key_activity_selected_area", null);
            }
            activitySlot.setReservationActivities(activityReservation);
            bundle.putString("key_activity_slot", gson.toJson(activitySlot));
            if (!isTrainerSheet) {
                bundle.putString("key_sheet_type", "activitySheet");
                ActivitiesDetailsFragmentExtendedView fragment = new ActivitiesDetailsFragmentExtendedView();
                fragment.setTargetFragment(ActivitiesInfoFragment.this, 0);
                fragment.setArguments(bundle);
                replaceFragment(fragment);
            } else {
                bundle.putString("key_sheet_type", "trainerSheet");
                ActivitiesDetailsFragmentExtendedView fragment = new ActivitiesDetailsFragmentExtendedView();
                fragment.setTargetFragment(ActivitiesInfoFragment.this, 0);
                fragment.setArguments(bundle);
                replaceFragment(fragment);
            }
        }
    }

    /**
     * Shows the date strip, activity panel, period buttons and location label together.
     */
    private void showAllViews() {
        linDates.setVisibility(android.view.View.VISIBLE);
        linCourseView.setVisibility(android.view.View.VISIBLE);
        linCourseTimeSlots.setVisibility(android.view.View.VISIBLE);
        txtLocation.setVisibility(android.view.View.VISIBLE);
    }

    /**
     * Hides the same four views and shows the not-found message, so every caller (empty activity
     * list, null area, null trainer) also shows it.
     */
    private void hideAllViews() {

        linDates.setVisibility(android.view.View.GONE);
        linCourseView.setVisibility(android.view.View.GONE);
        linCourseTimeSlots.setVisibility(android.view.View.GONE);
        txtLocation.setVisibility(android.view.View.GONE);
        showInfoDialog("Activities Not Found");
    }

    private void showActivityData(Activity activity) {
        txtActivity.setText(activity.getActivityName());
    }

    /**
     * Selects the area and shows its name, storing its position in the activity's area list (-1
     * when indexOf finds none). A null area hides the sheet.
     */
    private void showLocation(ActivityArea activityArea) {
        if (activityArea != null) {
            if (showHideLocationPickerArrow(getSelectedActivity())) {
                hideArrow(txtLocation, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            }
            setSelectedActivityAreaIndex(getSelectedActivity().getActivityAreas().indexOf(activityArea));
            setSelectedActivityArea(activityArea);
            txtLocation.setText(activityArea.getAreaName());
        } else {
            hideAllViews();
        }
    }

    /**
     * Trainer counterpart of showLocation; here the arrow is refreshed without checking the
     * trainer count first.
     */
    private void showTrainer(Trainer trainer) {
        if (trainer != null) {
            hideArrow(txtLocation, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            setSelectedActivityTrainerIndex(getSelectedActivity().getTrainers().indexOf(trainer));
            setSelectedActivityTrainer(trainer);
            txtLocation.setText(trainer.getTrainerName());
        } else {
            hideAllViews();
        }
    }

    /**
     * Routes every click this fragment listens to. Period buttons rerun handleTimeSlots,
     * txtActivity toggles the activity picker, txtLocation toggles the area or trainer picker when
     * there is a choice, slot rows go to the booking flow, and activity rows select that activity.
     */
    @Override
    public void onClick(android.view.View v) {
        int slotSelected;
        switch (v.getId()) {

            case R.id.txtMorning:
                slotSelected = SLOT_MORNING;
                handleTimeSlots(slotSelected);
                break;
            case R.id.txtMidday:
                slotSelected = SLOT_MID_DAY;
                handleTimeSlots(slotSelected);
                break;
            case R.id.txtEvening:
                slotSelected = SLOT_EVENING;
                handleTimeSlots(slotSelected);
                break;
            case R.id.txtAll:
                slotSelected = SLOT_ALL;
                handleTimeSlots(slotSelected);
                break;
            case R.id.txtActivity:
                if (isActivityPickerShowing()) {
                    hideActivities();
                } else {
                    showActivities();
                }
                break;
            case R.id.txtLocation:
                if (showHideLocationPickerArrow(getSelectedActivity())) {
                    if (isAreaPickerShowing()) {
                        hideActivitiesArea();
                    } else {
                        showActivitiesArea();
                    }
                }
                break;
            case R.id.txtBooking:
            case R.id.linContainer:
                // Offline taps clear the slot list and show the no-connection message; online taps
                // check the slot time before booking.
                if (!Utilities.isNetworkAvailable(getMainActivity())) {
                    showInfoDialog(getMainActivity().getResources().getString(R.string.no_internet_conenction));
                    adapterActivitiesSlots.clearList();
                } else {
                    ActivitySlot activitySlot = (ActivitySlot) v.getTag();
                    // The scroll target is reset before the check, so a rejected tap leaves no
                    // older position; it takes the slot's position only when the booking flow
                    // starts.
                    setFallBackScrollPosition(0);
                    if (dateIsValid(activitySlot)) {
                        setFallBackScrollPosition(activitySlot.getPosition());
                        handleActivitySlot(activitySlot);
                    }
                }

                break;
            case R.id.linAddActivity:
                try {
                    if (isAreaPickerShowing()) {
                        hideActivitiesArea();
                    }
                    setFallBackScrollPosition(0);
                    // The row's tag is the Activity to select; txtLocation is then enabled when it
                    // has trainers or areas for the current sheet, and properties reload after the
                    // debounce delay. Errors are logged.
                    marDefaultActivity((((Activity) v.getTag())));
                    updateTxtLocationDropdown();
                    startWaitTimer();
                } catch (Exception e) {
                    Utilities.log(e);
                }

                break;
            default:
                break;
        }
    }

    /**
     * txtLocation is enabled exactly when the selected activity has entries for the current sheet
     * type; an empty or null list disables it.
     */
    private void updateTxtLocationDropdown() {
        boolean isContain = false;
        if (isTrainerSheet) {
            isContain = !(selectedActivity.getTrainers() == null || selectedActivity.getTrainers().isEmpty());
        } else {
            isContain = !(selectedActivity.getActivityAreas() == null || selectedActivity.getActivityAreas().isEmpty());
        }
        txtLocation.setEnabled(isContain);
    }

    /**
     * Returns false and removes the arrow and click listener from txtLocation when the list for
     * the current sheet type has exactly one entry; otherwise adds a down arrow, reattaches this
     * fragment as listener and returns true. A null activity also yields true. A null list throws
     * inside the try, is logged, and true is returned with txtLocation unchanged.
     */
    public boolean showHideLocationPickerArrow(Activity selectedActivity) {
        try {
            if (isTrainerSheet) {
                if (selectedActivity != null && selectedActivity.getTrainers().size() == 1) {
                    setViewDrawablesLTRB(txtLocation, null, null, null, null);
                    txtLocation.setOnClickListener(null);
                    return false;
                }
            } else {
                if (selectedActivity != null && selectedActivity.getActivityAreas().size() == 1) {
                    setViewDrawablesLTRB(txtLocation, null, null, null, null);
                    txtLocation.setOnClickListener(null);
                    return false;
                }
            }

            setViewDrawablesLTRB(txtLocation, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()), null);
            txtLocation.setOnClickListener(this);
        } catch (Exception e) {
            Utilities.log(e);
        }
        return true;
    }

    /**
     * Slot type 1 starts a reservation and 7 opens event details; other types are ignored.
     */
    private void handleActivitySlot(ActivitySlot activitySlot) {
        int slotType = activitySlot.getSlotType();
        switch (slotType) {
            case 1:
                createReservation(activitySlot);
                break;
            case 7:
                handleEventNavigation(activitySlot);
                break;
        }
    }

    /**
     * A positive event id opens the event details screen with the loader showing; otherwise the
     * not-allowed message is shown. Errors are logged.
     */
    private void handleEventNavigation(ActivitySlot activitySlot) {
        try {
            if (activitySlot.getEventId() > 0) {
                showLoader();
                replaceFragment(EventDetailsFragmentExtended.newInstance(activitySlot.getEventId(), 2, 0));
            } else {
                showInfoDialog(MESSAGE_EVENT_RESERVATION_NOT_ALLOWED);
            }
        } catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Sets a down arrow in the given color on the label, or no arrow while activityAreasArray
     * holds exactly one name; the check uses the area array even when the label is txtActivity.
     */
    private void hideArrow(TextView txtLocation, String value) {
        setViewDrawablesLTRB(txtLocation, null, null, (activityAreasArray != null && activityAreasArray.length == 1) ? null : themeManager.getColoredDrawable(getDrawable(R.drawable.ic_down_arrow), value), null);
    }

    /**
     * An up arrow marks an open picker.
     */
    private void showArrow(TextView textView, String value) {
        setViewDrawablesLTRB(textView, null, null, themeManager.getColoredDrawable(getDrawable(R.drawable.ic_arrow_up1), value), null);
    }

    /**
     * pickerGeneric is refilled with activities before it is shown, because the area picker may
     * have replaced its values and listeners.
     */
    private void showActivities() {
        showArrow(txtActivity, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        populateActivities();
        setActivityPickerShowing(true);
        showPicker(true);
    }

    /**
     * Same for areas or trainers; showPicker(false) also puts the up arrow on txtLocation.
     */
    private void showActivitiesArea() {
        showArrow(txtLocation, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        populateActivityAreas(getSelectedActivity());
        setAreaPickerShowing(true);
        showPicker(false);
    }

    /**
     * Closes the area picker and restores the location label's arrow.
     */
    private void hideActivitiesArea() {
        hideArrow(txtLocation, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setAreaPickerShowing(false);
        hidePicker(false);
    }

    /**
     * Fills pickerGeneric with trainer or area names for the current sheet. With none a message
     * appears; with one the label loses arrow and listener and the picker is not touched.
     * Scrolling only updates the selection, label and date range; slots load when the wheel is
     * tapped or comes to rest, and the picker closes then.
     */
    private void populateActivityAreas(Activity activity) {
        try {
            hideArrow(txtLocation, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            if (isTrainerSheet) {
                activityAreasArray = getArrayOfTrainer(activity);
            } else {
                activityAreasArray = getArrayOfAreas(activity);
            }
            if (activityAreasArray == null || activityAreasArray.length <= 0) {
                showInfoDialog(NO_AREA_IN_SELECTED_ACTIVITY);
                return;
            }
            if (activityAreasArray.length == 1) {
                setViewDrawablesLTRB(txtLocation, null, null, null, null);
                txtLocation.setOnClickListener(null);
                return;
            }
            txtLocation.setEnabled(true);
            setNumberPickerDividerColor(pickerGeneric, R.color.color1);
            pickerGeneric.setDisplayedValues(null);
            pickerGeneric.setMinValue(0);
            pickerGeneric.setSaveFromParentEnabled(false);
            pickerGeneric.setSaveEnabled(true);
            pickerGeneric.setMaxValue(activityAreasArray.length - 1);
            // The wheel starts at the stored index for the current sheet type.
            if (isTrainerSheet) {
                pickerGeneric.setValue(getSelectedActivityTrainerIndex());
            } else {
                pickerGeneric.setValue(getSelectedActivityAreaIndex());
            }
            pickerGeneric.setDisplayedValues(activityAreasArray);
            pickerGeneric.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerGeneric.setWrapSelectorWheel(false);
            pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                public void onValueChange(NumberPicker numberPicker, int i, int j) {
                    if (isTrainerSheet) {
                        setSelectedActivityTrainer(getSelectedActivity().getTrainers().get(j));
                        setSelectedActivityTrainerIndex(j);
                        loadDatesFromTrainer(getSelectedActivity().getTrainers().get(getSelectedActivityTrainerIndex()));
                        showTrainer(getSelectedActivity().getTrainers().get(j));
                    } else {
                        setSelectedActivityArea(getSelectedActivity().getActivityAreas().get(j));
                        setSelectedActivityAreaIndex(j);
                        loadDatesFromArea(getSelectedActivity().getActivityAreas().get(getSelectedActivityAreaIndex()));
                        showLocation(getSelectedActivity().getActivityAreas().get(j));
                    }

                }
            });
            pickerGeneric.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    hideActivitiesArea();
                    if (isTrainerSheet) {
                        showTrainer(getSelectedActivity().getTrainers().get(getSelectedActivityTrainerIndex()));
                        loadDatesFromTrainer(getSelectedActivity().getTrainers().get(getSelectedActivityTrainerIndex()));
                        getTrainerSlot();
                    } else {
                        showLocation(getSelectedActivity().getActivityAreas().get(getSelectedActivityAreaIndex()));
                        loadDatesFromArea(getSelectedActivity().getActivityAreas().get(getSelectedActivityAreaIndex()));
                        getAreaSlot();
                    }
                    hidePicker(false);
                }
            });
            pickerGeneric.setOnScrollListener(new NumberPicker.OnScrollListener() {
                public void onScrollStateChange(android.widget.NumberPicker numberPicker, int i) {
                    // At rest the slots for the item now selected are loaded and the picker
                    // closes.
                    if (i == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                        if (isTrainerSheet) {
                            getTrainerSlot();
                        } else {
                            getAreaSlot();
                        }
                        hideActivitiesArea();
                        hidePicker(false);
                    }
                }
            });
            pickerGeneric.setSelected(true);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * The arrow is reset only when there is more than one activity to choose from; the picker
     * closes either way.
     */
    private void hideActivities() {
        if (getActivities() != null && getActivities().size() > 1) {
            hideArrow(txtActivity, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        }
        setActivityPickerShowing(false);
        hidePicker(true);
    }


    public void setSelectedActivityIndex(int selectedActivityIndex) {
        this.selectedActivityIndex = selectedActivityIndex;
    }


    public void setSelectedActivityAreaIndex(int selectedActivityAreaIndex) {
        this.selectedActivityAreaIndex = selectedActivityAreaIndex;
    }

    public void setSelectedActivityTrainerIndex(int selectedActivityTrainerIndex) {
        this.selectedActivityTrainerIndex = selectedActivityTrainerIndex;
    }


    /**
     * Flags one activity as selected in the horizontal list. An activity not flagged yet is
     * flagged and made the selected activity; every other activity, matched by id, is unflagged.
     * Example: [A, B flagged, C] and tapping C gives C flagged, B unflagged, index 2, and the list
     * scrolls to 2. Errors are logged.
     */
    private void marDefaultActivity(Activity defaultActivity) {
        try {
            int defaultActivityIndex = 0;
            // An activity already flagged is taken as the current selection and is not reassigned.
            if (!defaultActivity.isSelected()) {
                defaultActivity.setSelected(true);
                setSelectedActivity(defaultActivity);
            }
            for (int j = 0; j < getActivities().size(); j++) {
                if (!getActivities().get(j).getActivityId().equals(defaultActivity.getActivityId())) {
                    getActivities().get(j).setSelected(false);
                } else {
                    defaultActivityIndex = j;
                }
            }
            horizontalAdapters.notifyDataSetChanged();
            horizontalAdapters.notifyItemChanged(defaultActivityIndex);
            listHorizontalLocations.smoothScrollToPosition(defaultActivityIndex);
            setSelectedActivityIndex(defaultActivityIndex);


        } catch (Exception e) {
            try {
                Utilities.log(e);

            } catch (Exception ex) {
                Utilities.log(ex);
            }
        }
    }

    /**
     * The year is not read from the input: the current year is appended after a slash to the
     * reformatted text.
     */
    private String getSelectedDateInFormat(String scheduledDate) {
        String formattedDate = Utilities.getFormattedDate(scheduledDate, "MMM EEE dd", "MM/dd");
        formattedDate = formattedDate + "/" + Utilities.getCurrentYear();
        return formattedDate;
    }

    /**
     * Unselected look: transparent fill, with border and text in the background font color.
     */
    private void createWhiteBorderShape(TextView textView) {
        themeManager.setShapeBackgroundColor(textView.getBackground(), "#00000000");
        themeManager.setShapeBackgroundColorEditText(textView.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyBackgroundFontColor(textView);
    }

    /**
     * Empty array, not null, when the activity has no trainers.
     */
    private String[] getArrayOfTrainer(Activity activity) {
        String[] values = new String[0];
        if ((activity.getTrainers() != null) && (!activity.getTrainers().isEmpty())) {
            values = new String[activity.getTrainers().size()];
            int index = 0;
            for (Trainer trainer : activity.getTrainers()) {
                values[index] = trainer.getTrainerName();
                index++;
            }
        }
        return values;
    }

    /**
     * Empty array for a null activity or missing areas.
     */
    private String[] getArrayOfAreas(Activity activity) {
        String[] values = new String[0];
        if (activity != null && (activity.getActivityAreas() != null)) {
            values = new String[0];
            if ((activity.getActivityAreas() != null) && (!activity.getActivityAreas().isEmpty())) {
                values = new String[activity.getActivityAreas().size()];
                int index = 0;
                for (ActivityArea activityArea : activity.getActivityAreas()) {
                    values[index] = activityArea.getAreaName();
                    index++;
                }
            }
        }
        return values;
    }

    /**
     * Unlike the two helpers above, returns null for a null or empty list.
     */
    private String[] getArrayOfActivities(ArrayList<Activity> activities) {
        String[] values = null;
        if (activities != null) {
            if (!activities.isEmpty()) {
                values = new String[activities.size()];
                int index = 0;
                for (Activity acitvity : activities) {
                    values[index] = acitvity.getActivityName();
                    index++;
                }
            }
        }
        return values;
    }

    /**
     * Shows and slides in the picker; for the area picker the location label switches to the up
     * arrow.
     */
    private void showPicker(boolean isActivityPicker) {
        genericSinglePicker.setVisibility(android.view.View.VISIBLE);
        genericSinglePicker.startAnimation(animSlideInBottom);
        if (!isActivityPicker) {
            img = getDrawable(R.drawable.ic_arrow_up1);
            themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            setViewDrawablesLTRB(txtLocation, null, null, img, null);
        }
    }

    /**
     * Installs the swap icon. From the trainer sheet it moves to the area sheet at once, selecting
     * the first area, filling the picker, setting dates and loading slots, or clearing everything
     * when there are no areas; from the area sheet it calls getScheduledTrainers, which switches
     * only if trainers come back.
     */
    private void showSheetSwapButton() {
        isSwapButtonVisible = true;
        handleTopBarText();
        getCustomTopBar().setRightMenuClickListener(R.drawable.ic_swap, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                try {
                    if (isTrainerSheet) {
                        if (getSelectedActivity().getActivityAreas() == null || getSelectedActivity().getActivityAreas().isEmpty()) {
                            try {
                                if (adapterActivitiesSlots != null) {
                                    adapterActivitiesSlots.clearList();
                                }
                                txtLocation.setText("");
                                txtLocation.setEnabled(false);
                                setViewDrawablesLTRB(txtLocation, null, null, null, null);
                            } catch (Exception e) {
                                Utilities.log(e);
                            }
                            showInfoDialog("Activity Areas not found");
                        } else {
                            showLocation(getSelectedActivity().getActivityAreas().get(0));
                            if (showHideLocationPickerArrow(getSelectedActivity())) {
                                populateActivityAreas(getSelectedActivity());
                            }
                            loadDatesFromArea(getSelectedActivityArea());
                            getAreaSlot();
                        }
                        // isTrainerSheet becomes false in both branches, even when the activity
                        // has no areas.
                        isTrainerSheet = false;
                        handleTopBarText();
                        setFallBackScrollPosition(0);
                    } else {
                        getScheduledTrainers();
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }

            }
        });

    }

    /**
     * Hides the picker and puts the down arrow back on txtLocation.
     */
    private void hidePicker(boolean isActivitypicker) {
        genericSinglePicker.setVisibility(android.view.View.GONE);
        genericSinglePicker.startAnimation(animSlideOutBottom);
        img = getDrawable(R.drawable.ic_down_arrow);
        themeManager.getColoredDrawable(img, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setViewDrawablesLTRB(txtLocation, null, null, img, null);
    }

    public Activity getSelectedActivity() {
        return selectedActivity;
    }

    public int getSelectedActivityIndex() {
        return selectedActivityIndex;
    }

    /**
     * Selecting an activity also updates the location label's arrow and listener through
     * showHideLocationPickerArrow.
     */
    public void setSelectedActivity(Activity selectedActivity) {
        this.selectedActivity = selectedActivity;
        showHideLocationPickerArrow(selectedActivity);
    }

    public boolean isActivityPickerShowing() {
        return activityPickerShowing;
    }

    public void setActivityPickerShowing(boolean activityPickerShowing) {
        this.activityPickerShowing = activityPickerShowing;
    }

    public boolean isAreaPickerShowing() {
        return isAreaPickerShowing;
    }

    public void setAreaPickerShowing(boolean isAreaPickerShowing) {
        this.isAreaPickerShowing = isAreaPickerShowing;
    }


    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    /**
     * When this fragment is on top, the sheet client ids are released before the bus is
     * unregistered; once unregistered, no socket messages reach this fragment.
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
     * Releases each held sheet view's client id when it differs from the last one released.
     * Example: with no trainer view, lastClientId 0 and an area view with client id 42 sends a
     * removal and stores 42, so a following call for the same view sends nothing. Errors are
     * logged.
     */
    private void manageClientId() {
        try {
            if (getActivityTrainerView() != null && (getActivityTrainerView().getSheetRequestHeader().getClientId() != lastClientId)) {
                removeClient(getActivityTrainerView().getSheetRequestHeader().getClientId());
                lastClientId = getActivityTrainerView().getSheetRequestHeader().getClientId();
            }
            if (getActivityAreaView() != null && (getActivityAreaView().getSheetRequestHeader().getClientId() != lastClientId)) {
                removeClient(getActivityAreaView().getSheetRequestHeader().getClientId());
                lastClientId = getActivityAreaView().getSheetRequestHeader().getClientId();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    // Asks the socket server to stop pushing sheet updates to this client
    private void removeClient(int clientId) {
        // The message goes to the default EventBus as a SEND WebSocketEvent carrying the gson
        // JSON; errors are logged.
        try {
            SocketEvents.LoadedOnSheet loadedOnSheet = new SocketEvents.LoadedOnSheet(210, Configuration.getInstance().getClient().getValidationCode(), 6002);
            EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.SEND, gson.toJson(loadedOnSheet)));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Only when this fragment is on top: reloads the slots for the current sheet (area sheets
     * reset their date range first), restores the title and swap icon, closes the activity picker
     * and shows the activity name. Errors are logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(ActivitiesInfoFragment.class.getSimpleName())) {
                if (isTrainerSheet) {
                    getTrainerSlot();
                } else {
                    loadDatesFromArea(getSelectedActivityArea());
                    getAreaSlot();
                }
                handleTopBarText();
                if (isSwapButtonVisible)
                    showSheetSwapButton();
                hideActivities();
                if (getSelectedActivity() != null) {
                    showActivityData(getSelectedActivity());
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the debounce timer and the rule countdown.
        super.onDestroy();
        stopTimerTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        // While this fragment is on top, client ids are released here as well as in onDestroyView.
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
     * A covering fragment cancels the pending properties reload and the countdown.
     */
    @Override
    public void onFragmentOverLapped() {
        Utilities.log(ActivitiesInfoFragment.class.getSimpleName(), "OnFragmentOverLapped");
        stopTimerTask();
    }

    /**
     * Runs on the main thread in posting order, so the UI updates below are allowed. RECEIVED
     * messages are parsed and only the pushed-data action updates slot availability;
     * REFRESH_SCREEN, which the log marks as a reconnect, announces the open sheet again and
     * reloads the slots. Errors are logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEvent(WebSocketEvent event) {
        try {
            if (event != null) {
                if (event.getMessage() != null) {
                    Log.e(ActivitiesInfoFragment.class.getSimpleName(), event.getMessage());
                }
            }
            if (event.getMessage() != null) {
                switch (event.getMessageType()) {
                    case RECEIVED:
                        try {
                            SocketResponse socketResponse = Utilities.getParsedSocketResponse(gson, event.getMessage());
                            switch (socketResponse.getAction()) {
                                // pushed slot changes for the open sheet
                                case 6003:
                                    // Decoded as PushedData; a null result is ignored.
                                    PushedData pushedData = (PushedData) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), PushedData.class);
                                    if (pushedData != null) {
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
                        } catch (Exception ex) {
                            Utilities.log(ex);
                        }

                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Applies pushed changes to the area sheet only, while no slot load is running and the header
     * has a positive client id. The first push passes firstLanding to the header, then the flag
     * clears. After markDirty, the first slot whose availability needs a refresh swaps the top-bar
     * icon for a refresh icon that reloads the sheet and brings the swap icon back; the adapter is
     * then redrawn.
     */
    private void updateSlotsAvailability(PushedData pushedData) {
        try {
            if (!isTrainerSheet) {
                if (pushedData != null && !loading) {
                    if (getActivityAreaView().getSheetRequestHeader() != null && getActivityAreaView().getSheetRequestHeader().getClientId() > 0) {
                        getActivityAreaView().getSheetRequestHeader().setFirstLanding(isFirstLanding());
                        setFirstLanding(false);
                        getActivityAreaView().markDirty(pushedData);
                        for (ActivitySlot activitySlot : getActivityAreaView().getActivitySlots()) {
                            if (activitySlot.getAvailability() != null) {
                                if (isRefreshRequired(activitySlot.getAvailability())) {
                                    getCustomTopBar().setRightMenuClickListener(R.drawable.refresh_green, new android.view.View.OnClickListener() {
                                        @Override
                                        public void onClick(android.view.View v) {
                                            if (isTrainerSheet) {
                                                getTrainerSlot();
                                            } else {
                                                getAreaSlot();
                                            }
                                            showSheetSwapButton();
                                        }
                                    });
                                    Log.e(ActivitiesInfoFragment.class.getSimpleName(), LABEL_DIRTY);
                                    break;
                                }
                            }
                        }
                        adapterActivitiesSlots.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Case-insensitive: dirty, ADD, Delete or update return true, any other string false; the
     * caller skips null availability.
     */
    private boolean isRefreshRequired(String availability) {
        return (availability.equalsIgnoreCase(LABEL_DIRTY) || availability.equalsIgnoreCase(LABEL_ADD) || availability.equalsIgnoreCase(LABEL_DELETE) || availability.equalsIgnoreCase(LABEL_UPDATE));
    }

    /**
     * The txtLocation listener set here can later be removed by showHideLocationPickerArrow.
     * Pull-to-refresh stops its spinner at once and reloads, leaving progress to the loader.
     */
    @Override
    protected void setEventListeners() {
        txtMorning.setOnClickListener(this);
        txtAll.setOnClickListener(this);
        txtMidday.setOnClickListener(this);
        txtEvening.setOnClickListener(this);
        txtLocation.setOnClickListener(this);
        txtActivity.setOnClickListener(this);
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeToRefresh.setRefreshing(false);
                reloadSlots();
            }
        });

    }


    /**
     * Reloads whichever sheet type is shown; used by pull-to-refresh and by the reconnect message.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private void reloadSlots() {
        if (isTrainerSheet) {
            getTrainerSlot();
        } else {
            getAreaSlot();
        }
    }

    public boolean isActivityAreaShowing() {
        return activityAreaShowing;
    }

    public void setActivityAreaShowing(boolean activityAreaShowing) {
        this.activityAreaShowing = activityAreaShowing;
    }

    public Activity getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(Activity lastActivity) {
        this.lastActivity = lastActivity;
    }

    public int getLastClientId() {
        return lastClientId;
    }

    public void setLastClientId(int lastClientId) {
        this.lastClientId = lastClientId;
    }

    public boolean isFirstLanding() {
        return firstLanding;
    }

    public void setFirstLanding(boolean firstLanding) {
        this.firstLanding = firstLanding;
    }

    /**
     * Compares the slot's start time on the selected date with the server time from settings; a
     * passed time shows a message and returns false.
     */
    private boolean dateIsValid(ActivitySlot activitySlot) {
        boolean isValidDate = true;
        if (Utilities.isTimePassedByServerTime(activitySlot.getStartTime(), selectedDate, prefHelper.getSettingsConfiguration().getCurrentDateTime())) {
            showInfoDialog("You need to select future date for reservation");
            isValidDate = false;
        }
        return isValidDate;
    }


    /**
     * TimerTask.run executes on the Timer's own thread, so the work is posted to the fragment's
     * view to run on the main thread. The selected activity is read when the task runs, so the
     * last choice is the one loaded.
     */
    public void initWaitTask() {
        timerTaskWaitService = new TimerTask() {
            public void run() {
                view.post(new Runnable() {
                    public void run() {
                        getActivityProperties(getMemberId(), getSelectedActivity(), new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {

                            }
                        });
                        if (isActivityPickerShowing())
                            hideActivities();
                    }
                });
            }
        };
    }


    /**
     * Restarts the debounce. A cancelled Timer or TimerTask cannot be scheduled again, so both are
     * replaced with new instances. Example: changes at 0, 300 and 600 ms lead to one reload at
     * 1300 ms.
     */
    public void startWaitTimer() {
        if (waitTask != null) {
            waitTask.cancel();
            waitTask = null;
        }
        if (timerTaskWaitService != null) {
            timerTaskWaitService.cancel();
            timerTaskWaitService = null;
        }
        waitTask = new Timer();
        initWaitTask();
        waitTask.schedule(timerTaskWaitService, CONFIGURED_WAIT_TIME);
    }

    /**
     * Cancels any pending reload and stops the member rule countdown; errors are logged.
     */
    public void stopTimerTask() {
        try {
            Utilities.logSystem("Removing count down timer");
            if (timerTaskWaitService != null) {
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


    public int getAreaNamesViewType() {
        return areaNamesViewType;
    }

    public void setAreaNamesViewType(int areaNamesViewType) {
        this.areaNamesViewType = areaNamesViewType;
    }

    public ActivityAreaView getActivityAreaView() {
        return activityAreaView;
    }

    public void setActivityAreaView(ActivityAreaView activityAreaView) {
        this.activityAreaView = activityAreaView;
    }

    // Tells the socket server that this client has the sheet open
    public void loadOnSheet() {
        // Errors while building or posting the message are logged.
        try {
            SocketEvents.LoadedOnSheet loadedOnSheet = new SocketEvents.LoadedOnSheet(210, Configuration.getInstance().getClient().getValidationCode(), 6001);
            EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.SEND, gson.toJson(loadedOnSheet)));
        } catch (Exception ex) {
            try {
                Utilities.log(ex);
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }


    public void setActivityTrainerView(ActivityTrainerView activityTrainerView) {
        this.activityTrainerView = activityTrainerView;
    }

    public void setActivities(ArrayList<Activity> activities) {
        this.activities = activities;
    }

    public Trainer getSelectedActivityTrainer() {
        return selectedActivityTrainer;
    }

    public void setSelectedActivityTrainer(Trainer selectedActivityTrainer) {
        this.selectedActivityTrainer = selectedActivityTrainer;
    }

    public ArrayList<Activity> getActivities() {
        return activities;
    }


    public ActivityTrainerView getActivityTrainerView() {
        return activityTrainerView;
    }

    public ActivityArea getSelectedActivityArea() {
        return selectedActivityArea;
    }

    public void setSelectedActivityArea(ActivityArea selectedActivityArea) {
        this.selectedActivityArea = selectedActivityArea;
    }

    public int getSelectedActivityAreaIndex() {
        return selectedActivityAreaIndex;
    }

    public int getSelectedActivityTrainerIndex() {
        return selectedActivityTrainerIndex;
    }

    public boolean isFirstActivityLoad() {
        return firstActivityLoad;
    }

    public void setFirstActivityLoad(boolean firstActivityLoad) {
        this.firstActivityLoad = firstActivityLoad;
    }

    /**
     * Clears the advance booking rule on the area view and notifies the adapter so it is redrawn
     * without it, then hides the banner and empties the message; getScheduledTrainers calls this
     * when switching to trainers.
     */
    @Override
    public void hideMemberRule() {
        try {
            if (activityAreaView != null) {
                activityAreaView.setAdvanceBookingRuleApplicable(false);
            }
            hideMessageSection();
            linMemberRule.setVisibility(android.view.View.GONE);
            if (adapterActivitiesSlots != null) {
                adapterActivitiesSlots.notifyDataSetChanged();
            }
            txtSection.setText("");
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * With no bound section the call does nothing; errors are logged.
     */
    @Override
    public void hideMessageSection() {
        try {
            if (linSectionInfo != null) {
                linSectionInfo.setVisibility(android.view.View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showMessageSection() {
        try {
            if (linSectionInfo != null) {
                linSectionInfo.setVisibility(android.view.View.VISIBLE);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Sets the banner text; a running countdown that shows its timer overwrites it each second.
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
     * Removing all callbacks of handlerCountDown stops the countdown, which otherwise reposts
     * itself every second.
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

    /**
     * Counts endDate down by one second per tick, mutating the passed TTime, and writes "Booking
     * Starts In : hh : mm : ss" when shouldShowTimer is true. The runnable reposts itself after
     * each tick, and resetMemberRule or a new call removes it. Errors while starting are logged
     * and hide the rule.
     */
    @Override
    public void showMemberRuleTime(final TTime endDate, final boolean shouldShowTimer) {
        if (endDate != null) {
            try {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        StringBuilder builder = new StringBuilder();
                        if (endDate.getSeconds() > 0) {
                            endDate.setSeconds(endDate.getSeconds() - 1);
                            // Example: the tick from 00:00:02 gives 00:00:01, which matches here
                            // and hides the rule.
                            if (endDate.getHours() == 0 && endDate.getMinutes() == 0 && endDate.getSeconds() == 1) {
                                hideMemberRule();
                            }
                        } else if (endDate.getSeconds() == 0) {
                            // Borrowing at zero seconds: 00:01:00 becomes 00:00:59, and 01:00:00
                            // becomes 00:59:59.
                            endDate.setSeconds(59);
                            if (endDate.getMinutes() > 0) {
                                endDate.setMinutes(endDate.getMinutes() - 1);
                            } else if (endDate.getMinutes() == 0) {
                                endDate.setMinutes(59);
                                if (endDate.getHours() > 0) {
                                    endDate.setHours(endDate.getHours() - 1);
                                }
                            }
                        }
                        builder.append("Booking Starts In : ").append(Utilities.getFormmatedDecimals(2, endDate.getHours())).append(" : ").
                                append(Utilities.getFormmatedDecimals(2, endDate.getMinutes())).append(" : ").append(Utilities.getFormmatedDecimals(2, endDate.getSeconds()));

                        if (shouldShowTimer) {
                            txtSection.setText(builder.toString());
                        }
                        handlerCountDown.postDelayed(runnable, WAIT_TIME_MEMBER_RULE);
                    }
                };
                // Any earlier countdown is removed first so only one runnable decrements the time;
                // the first tick comes after one second.
                handlerCountDown.removeCallbacksAndMessages(null);
                handlerCountDown.postDelayed(runnable, WAIT_TIME_MEMBER_RULE);
            } catch (Exception exception) {
                try {
                    Utilities.log(exception);
                    hideMemberRule();
                } catch (Exception ex) {
                    Utilities.log(ex);
                }
            }
        }
    }

    /**
     * Shows the banner and tells the adapter to apply the member rule to its slots; errors are
     * logged.
     */
    @Override
    public void showActivitiesMemberRule() {
        try {
            linMemberRule.setVisibility(android.view.View.VISIBLE);
            adapterActivitiesSlots.setMemberRuleEnabled(true);
            adapterActivitiesSlots.notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

}
