/*
 * Fragment for a calendar screen: a month calendar with marked days sits above a paged list of
 * publishable items that are grouped by day, and both are filled through CalendarManager requests.
 * When the view is created it loads the member's publishable types, which fill the side filter
 * view. It then asks for the days that carry items in the current month, marks those days on the
 * calendar and requests the first page of items. Month changes, date taps, the title search, the
 * location and the type filters all rewrite the one shared PublishableSearchCriteria and the
 * startDate and endDate fields before each new request. Scrolling to the end of the list asks for
 * the next page until the paging detail reports the last page. Tapping a row fetches the
 * referenced record by its module id and replaces this fragment with a detail screen.
 */
package com.normevo.larchmont.fragments.calendar;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.CalendarEventsAdapter;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.calendar.CalendarCallBack;
import com.normevo.larchmont.customviews.calendar.CalendarSideView;
import com.normevo.larchmont.customviews.calendar.CalendarView;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.activities.ActivitiesManager;
import com.normevo.larchmont.dao.activities.ActivitiesReservationRequest;
import com.normevo.larchmont.dao.activities.Activity;
import com.normevo.larchmont.dao.activities.ActivityArea;
import com.normevo.larchmont.dao.activities.ActivityAreaView;
import com.normevo.larchmont.dao.activities.ActivityProperties;
import com.normevo.larchmont.dao.activities.ActivityReservation;
import com.normevo.larchmont.dao.activities.ActivitySlot;
import com.normevo.larchmont.dao.calendar.CalendarManager;
import com.normevo.larchmont.dao.calendar.CalendarPublishable;
import com.normevo.larchmont.dao.calendar.CalendarPublishableWrapper;
import com.normevo.larchmont.dao.calendar.Publishable;
import com.normevo.larchmont.dao.calendar.PublishableSearchCriteria;
import com.normevo.larchmont.dao.calendar.PublishableSearchCriteriaRequest;
import com.normevo.larchmont.dao.calendar.PublishableType;
import com.normevo.larchmont.dao.calendar.SectionCarrier;
import com.normevo.larchmont.dao.dining.DiningManager;
import com.normevo.larchmont.dao.dining.model.DiningReservation;
import com.normevo.larchmont.dao.dining.model.RequestHeader;
import com.normevo.larchmont.dao.events.EventManagerExtended;
import com.normevo.larchmont.dao.locations.LocationsManager;
import com.normevo.larchmont.dao.spa.SpaManager;
import com.normevo.larchmont.dao.teetime.PlayerSlot;
import com.normevo.larchmont.dao.teetime.ReservationTeeTime;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.activities.activitiesdecoupled.ActivitiesDetailsFragmentExtendedView;
import com.normevo.larchmont.fragments.events.eventsextended.eventdetailsone.EventDetailsFragmentExtended;
import com.normevo.larchmont.fragments.reservations.ReservationDetailsFragment;
import com.normevo.larchmont.fragments.spa.SpaReservationFragment;
import com.normevo.larchmont.model.Location;
import com.normevo.larchmont.model.calendar.CalendarProperties;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.model.event.EventExtended;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.utils.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own click listener for the toolbar, search and filter views, and as the
 * CalendarCallBack that receives day and month changes from the CalendarView it builds. It is also
 * the animation listener that shows or hides the side view, and the OnItemClickCallback given to
 * both the list adapter and the side view. Three panels, the search box, the calendar and the side
 * view, are opened and closed through the handle and reset methods, which close the other two
 * whenever one opens.
 */
public class CalendarFragment extends BaseFragment implements View.OnClickListener, CalendarCallBack, Animation.AnimationListener, OnItemClickCallback {
    View view;
    @BindView(R.id.img_menu)
    ImageView imgMenu;

    @BindView(R.id.lin_side_view)
    LinearLayout linSideView;

    @BindView(R.id.txt_month_info)
    AnyTextView txtMonthInfo;

    @BindView(R.id.txt_section)
    AnyTextView txtSection;

    @BindView(R.id.lin_section_date)
    LinearLayout linSectionDate;


    @BindView(R.id.lin_recycler)
    LinearLayout linRecycler;

    @BindView(R.id.lin_search_container)
    LinearLayout linSearchContainer;

    @BindView(R.id.img_search)
    ImageView imgSearch;

    @BindView(R.id.edt_search)
    AnyEditTextView edtSearch;

    @BindView(R.id.btnRemoveFilter)
    AnyButtonView btnRemoveFilter;

    @BindView(R.id.btn_search)
    AnyButtonView btnSearch;

    @BindView(R.id.txt_site)
    AnyEditTextView txtSite;

    @BindView(R.id.list_recycler_events)
    RecyclerView listRecyclerEvents;

    @BindView(R.id.genericSinglePicker)
    LinearLayout genericSinglePicker;

    @BindView(R.id.pickerGeneric)
    CustomNumberPicker pickerGeneric;

    @BindView(R.id.calendarSideView)
    CalendarSideView calendarSideView;


    @BindView(R.id.lin_root)
    RelativeLayout linRoot;

    @BindView(R.id.linToolBar)
    RelativeLayout linToolBar;

    @BindView(R.id.view_divider)
    View viewDivider;

    /**
     * Tinted in applyFragmentTheme. The up and down arrows are drawn on the right of the month
     * label to show whether the calendar is open or closed.
     */
    private Drawable drawableUpArrow;
    private Drawable drawableDownArrow;
    private Drawable drawableMenu;
    private Drawable drawableTick;
    private Drawable drawableLeftArrow;

    /**
     * The adapter is built over the publishableEvents instance itself, so every clear or add on
     * that list must be followed by notifyDataSetChanged for the rows to match.
     */
    private CalendarEventsAdapter adapterCalendarEvents;
    /**
     * Flat list shown in the recycler: each day contributes a section row, a Publishable flagged
     * as section whose title is the date string, followed by that day's items.
     */
    private ArrayList<Publishable> publishableEvents;

    /**
     * One criteria object reused for every request, so values persist between calls: the page size
     * of 0 set for a single-day request, and the location and title set by a paged request, are
     * still present in later requests unless overwritten.
     */
    private PublishableSearchCriteria publishableSearchCriteria;

    /**
     * animSlideUp and animSlideDown are loaded in onCreate; the others are loaded in onViewCreated
     * and nulled in onDestroyView. animEnter and animExit drive the side view.
     */
    private Animation animSlideInBottom,animSlideUp,animSlideOutBottom,animEnter,animExit, animSlideDown;

    CalendarManager calendarManager;
    private LocationsManager locationManager;

    /**
     * Location name sent with paged requests. It is kept in step with txtSite by the text watcher,
     * which stores an empty string when the field is cleared, and it is set to null by
     * resetFilter.
     */
    private String locationSelected;
    private int locationIndexSelected;
    private static final String LOCATION = "";
    /**
     * Message of the subscribe dialog opened from the top-bar download icon.
     */
    private String TEXT_SUBSCRIBE_CALENDAR="Subscribe/Unsubscribe to the calendar?";

    /**
     * Day strings returned by the month-dates request; they are handed to the calendar as markers.
     */
    private ArrayList<String> eventsDates;
    /**
     * calendarPublishables accumulates the day groups of every page received, while
     * calendarListTemp holds only the latest page.
     */
    private ArrayList<CalendarPublishable> calendarPublishables,calendarListTemp;
    private ArrayList<Location > locations =null;
    /**
     * Every type returned by the server, with its selection flag; getFilteredTypes reads the
     * selected ones from this list.
     */
    private ArrayList<PublishableType> publishabletypes;
    /**
     * Paging state of the last page received. Null means nothing is paged yet, so loadRequest
     * allows a request and getPageNo answers 1.
     */
    private CalendarPublishableWrapper calendarPublishableWrapper;

    private CalendarProperties calendarProperties;

    /**
     * selectedDate comes from a calendar tap; startDate and endDate bound the paged requests.
     */
    private Date selectedDate;
    private Date startDate;
    private Date endDate;

    /**
     * currentMonth is the month being shown. thisMonth is the first month ever reported by
     * onMonthChanged; months earlier than it only update the label.
     */
    private Date currentMonth;
    private Date thisMonth;

    /**
     * Section carriers collected through onItemClicked; loadSectionInfo empties the list once one
     * of them falls in the visible range.
     */
    ArrayList<SectionCarrier> datesList= new ArrayList<>();
    SectionCarrier date;
    SectionCarrier sectionCarrier;

    /**
     * State built up during activity navigation and serialized into the detail screen's arguments.
     */
    ActivityProperties activityProperties;
    ArrayList<Integer> slotDurations;
    ActivityAreaView activityAreaView = new ActivityAreaView();

    /**
     * Static, so it is shared by every instance of this fragment. A date selection sets it to
     * false and reaching the list end sets it to true; loadSectionInfo updates the section header
     * only while it is true.
     */
    static boolean flag= true;

    /**
     * Completely visible positions recorded each time scrolling stops; the next stop compares
     * against firstVisible to detect an upward scroll.
     */
    private int firstVisible;
    private int lastVisible;

    private boolean showingSearch =false;
    /**
     * Starts true even though the calendar is added as GONE, so the first handleCalendar call
     * collapses it and shows the down arrow.
     */
    private boolean showingCalendar=true;
    private boolean showingSideView = false;

    private boolean scrollUp=false;
    private boolean locationPicker=false;

    CalendarView calendarView ;

    public static BaseFragment newInstance() {
        return new CalendarFragment();
    }

    /**
     * Arrow drawables and the toolbar icons take the secondary font color, while the tick, menu
     * and back arrow take the background font color. linSectionDate and txtSection get primary
     * styling and then secondary styling, and the later calls decide how they finally look. The
     * month label starts with the down arrow.
     */
    @Override
    protected void applyFragmentTheme() {
        drawableUpArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_ic_arrow_drop_up_black24px),
                theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());

        drawableDownArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_arrow_drop_down_black_24),
                theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());

        drawableTick = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_done_black_24px),
                theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        drawableMenu = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_ic_menu_black),
                theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        drawableLeftArrow=themeManager.getColoredDrawable(getDrawable(R.drawable.ic_arrow_back_black_24dp),
                theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        themeManager.applySecondaryColor(linToolBar);
        themeManager.applyIconsColorFilter(imgMenu,
                theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        themeManager.applyIconsColorFilter(imgSearch,
                theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());

        themeManager.applyBackgroundColor(linSearchContainer);

        themeManager.applyPrimaryColor(linSectionDate);
        themeManager.applyPrimaryFontColor(txtSection);
        themeManager.applySecondaryColor(linSectionDate);
        themeManager.applySecondaryFontColor(txtSection);
        themeManager.applySecondaryFontColor(txtMonthInfo);
        setViewDrawablesLTRB(txtMonthInfo,null,null,drawableDownArrow,null);
        themeManager.applyDividerColor(viewDivider);
    }

    /**
     * Runs before the view exists. It creates the managers, the criteria and the lists here so
     * that initViews can hand the same publishableEvents instance to the adapter. The calendar
     * properties read from prefHelper are also passed to the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        animSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_sequential);
        animSlideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);

        // This listener is attached, but onAnimationStart and onAnimationEnd only act on animEnter
        // and animExit.
        animSlideUp.setAnimationListener(this);

        calendarManager = new CalendarManager(getActivity());
        locationManager = new LocationsManager(getActivity());
        publishableSearchCriteria = new PublishableSearchCriteria();

        publishableEvents = new ArrayList<>();
        calendarPublishables= new ArrayList<>();
        locations = new ArrayList<>();
        calendarListTemp= new ArrayList<>();

        calendarProperties = prefHelper.getCalendarProperties();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.frag_calender_layout, container, false);
        // Binds the @BindView fields; no view field may be touched before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The CalendarView is built in code and added to linRoot hidden, with this fragment as its
     * callback so that day and month events come back here. initViews needs the bound views, and
     * loadPublishableTypes starts the request chain that later expands the calendar.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        calendarView = new CalendarView(getActivity());
        linRoot.addView(calendarView);

        calendarView.setVisibility(View.GONE);
        calendarView.setCallBack(this);

        animSlideInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        animSlideOutBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
        animEnter = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_in_left);
        animExit = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_out_left);
        animEnter.setAnimationListener(this);
        animExit.setAnimationListener(this);

        initViews();
        loadPublishableTypes(getMemberId());
        applyFragmentTheme();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the animations tied to the old view; onViewCreated loads them again.
        resetAllAnimations();
    }

    /**
     * Sets up a vertical list with a 1-unit spacer between rows, the shared adapter, the paging
     * scroll listener and the location text watcher.
     */
    private void initViews() {

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        listRecyclerEvents.setLayoutManager(linearLayoutManager);
        listRecyclerEvents.addItemDecoration(new VerticalSpaceItemDecoration(1));

        adapterCalendarEvents = new CalendarEventsAdapter(getActivity(),publishableEvents,this,this,calendarProperties);
        listRecyclerEvents.setAdapter(adapterCalendarEvents);

        // The list end is reached when the last completely visible position equals the last index.
        // For example, with 25 rows and position 24 fully shown when scrolling stops, the next
        // page is requested; loadEventsWithCurrentDate does nothing once loadRequest reports the
        // last page.
        listRecyclerEvents.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Utilities.log(CalendarFragment.class.getSimpleName(),"Scroll Stopped");

                    if(publishableEvents!=null && !publishableEvents.isEmpty()){

                        // reached the end of the list: load the next page
                        if(linearLayoutManager.findLastCompletelyVisibleItemPosition() == publishableEvents.size()-1){
                            // Turns section-header updates back on, which a date selection turns
                            // off.
                            flag=true;
                            loadEventsWithCurrentDate();
                        }

                        // findFirst/LastCompletelyVisibleItemPosition answer -1 when no row is
                        // fully visible, and this guard keeps get from being called with -1.
                        if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() >= 0 && linearLayoutManager.findLastCompletelyVisibleItemPosition() >= 0) {
                            Utilities.log(CalendarFragment.class.getSimpleName(),"First Visible: "+ publishableEvents.get(linearLayoutManager.findFirstCompletelyVisibleItemPosition()).getTitle());
                            Utilities.log(CalendarFragment.class.getSimpleName(),"Last Visible: "+ publishableEvents.get(linearLayoutManager.findLastCompletelyVisibleItemPosition()).getTitle());
                        }
                        // An upward scroll is detected when the first fully visible row moves to a
                        // smaller index, for example from 8 to 3; moving from 3 to 8 clears the
                        // flag.
                        if ((getFirstVisible() > linearLayoutManager.findFirstCompletelyVisibleItemPosition()))
                            setScrollUp(true);
                        else
                            setScrollUp(false);

                        setFirstVisible(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
                        setLastVisible(linearLayoutManager.findLastCompletelyVisibleItemPosition());
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any downward scroll closes whichever panels are open. The handle methods flip
                // their state, so they are only called while the panel is showing, which makes
                // each call a collapse.
                if (dy > 0 ) {
                    if (isShowingCalendar()) {
                        handleCalendar();
                    }

                    if (isShowingSideView()) {
                        handleSideView();
                    }

                    if (isShowingSearch()) {
                        handleSearch();
                    }
                }

            }
        });

        // Mirrors the typed location into locationSelected. An empty field gives an empty string,
        // not null.
        txtSite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    locationSelected = editable.toString();
                }
                else {
                    locationSelected = "";
                }

            }
        });


    }


    private void setAnimation() {

        if(isScrollUp()){
        }
    }

    /**
     * The loader wraps the types request. On a valid response the side view is filled, the month
     * dates are requested and the calendar is expanded. On an invalid response only the loader is
     * hidden, so the calendar stays GONE.
     */
    private void loadPublishableTypes(int memberId) {
        showLoader();
        calendarManager.loadCalendarEventTypes(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    showPublishableTypes(response);
                    loadEventsWithDates();
                    expand(calendarView);

                }

            }
        });
    }

    /**
     * Requests the days that have items in currentMonth for the selected types. It relies on
     * onMonthChanged having already set currentMonth, since getMonth is called on it directly.
     */
    private void loadEventsWithDates() {

        RequestHeader requestHeader= new RequestHeader(getMemberId());
        PublishableSearchCriteriaRequest publishableSearchCriteriaRequest = new PublishableSearchCriteriaRequest();
        publishableSearchCriteria.setPublishableTypes(getFilteredTypes());

        // For today's month, with startDate set by onMonthChanged to today, the range starts at
        // today; otherwise it starts on the first of the month. For example, on 14 March, March
        // gives 03/14 while April gives 04/01. The end is always the last day of currentMonth.
        if( currentMonth.getMonth() == CalendarDay.today().getMonth() && getStartDate()!=null){
            publishableSearchCriteria.setStartDate(Utilities.getFormattedDate(getStartDate(),"MM/dd/yyyy"));
        }
        else {
            publishableSearchCriteria.setStartDate(Utilities.getFormattedDate(Utilities.getFirstDayOfCurrentMonth(currentMonth),"MM/dd/yyyy"));
        }

        publishableSearchCriteria.setEndDate(Utilities.getFormattedDate(Utilities.getLastDayOfCurrentMonth(currentMonth),"MM/dd/yyyy"));

        publishableSearchCriteriaRequest.setPublishableSearchCriteria(publishableSearchCriteria);
        publishableSearchCriteriaRequest.setRequestHeader(requestHeader);
        showLoader();
        calendarManager.loadCalendarEventDatesWith(publishableSearchCriteriaRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if(response.isValid()){
                    addEventsInCalendar(response);
                }

            }
        });

    }

    /**
     * Asks for a single day, with the same date used as start and end, from page 1. It also stores
     * that date as startDate, so later paged requests start from it. No loader is shown for this
     * request.
     */
    private void loadEventsWithSelectedDate() {

        RequestHeader requestHeader= new RequestHeader(getMemberId());
        PublishableSearchCriteriaRequest publishableSearchCriteriaRequest = new PublishableSearchCriteriaRequest();

        publishableSearchCriteria.setPageNumber(1);
        publishableSearchCriteria.setPageSize(0);

        setStartDate(getSelectedDate());
        publishableSearchCriteria.setStartDate(Utilities.getFormattedDate(getSelectedDate(),"MM/dd/yyyy"));
        publishableSearchCriteria.setEndDate(Utilities.getFormattedDate(getSelectedDate(),"MM/dd/yyyy"));

        publishableSearchCriteriaRequest.setPublishableSearchCriteria(publishableSearchCriteria);
        publishableSearchCriteriaRequest.setRequestHeader(requestHeader);
        // Turns section-header updates off and empties the list at once, so the rows of the old
        // range vanish before the response arrives.
        flag=false;
        if(publishableEvents!=null){
            publishableEvents.clear();
            adapterCalendarEvents.notifyDataSetChanged();
        }
        calendarManager.loadCalendarEventsWith(publishableSearchCriteriaRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if(response.isValid()){
                    handleEventsList(response);
                }

            }
        });

    }

    /**
     * Sets the criteria end date for paged requests that have no endDate. From day 20 of the month
     * onward, it uses the last day of the month that holds the settings' today plus 15 days: 22
     * March gives 6 April and then 04/30. Before day 20 it uses the last day of currentMonth. Any
     * exception is logged and leaves the previous end date unchanged.
     */
    private void checkForDaysCount() {

        try {
            if ((CalendarDay.today().getDay()) >= 20) {
                    Calendar calendarDate = Utilities.getCurrentDateInCalendar(prefHelper.getSettingsConfiguration().getTodayDate(), "MM/dd/yyyy");
                    calendarDate = Utilities.getCurrentDateWithAdvanceDays(calendarDate, 15);
                    calendarDate.set(Calendar.DAY_OF_MONTH, calendarDate.getActualMaximum(Calendar.DAY_OF_MONTH));
                    publishableSearchCriteria.setEndDate(Utilities.getFormattedDate(calendarDate.getTime(),"MM/dd/yyyy"));


            }
            else {
                Calendar calendarDate = Utilities.getCurrentDateInCalendar(prefHelper.getSettingsConfiguration().getTodayDate(), "MM/dd/yyyy");
                calendarDate.set(Calendar.DAY_OF_MONTH, calendarDate.getActualMaximum(Calendar.DAY_OF_MONTH));
                publishableSearchCriteria.setEndDate(Utilities.getFormattedDate(Utilities.getLastDayOfCurrentMonth(currentMonth),"MM/dd/yyyy"));}
        }
        catch (Exception e){
            Utilities.log(e);
        }

    }

    /**
     * Turns a page of day groups into rows. A page number of 1 or less restarts both lists; later
     * pages append. For example, a page holding 03/05 with 2 items and 03/06 with 1 item appends 5
     * rows: a section row and 2 items, then a section row and 1 item. A null wrapper or an empty
     * page clears the list and shows the no-events dialog.
     */
    private void handleEventsList(Response response) {

        calendarPublishableWrapper = (CalendarPublishableWrapper) response.getResponse();

        if(calendarPublishableWrapper!=null) {

            // The list container is expanded the first time any result arrives while it is hidden.
            if (linRecycler.getVisibility() == View.GONE)
                expand(linRecycler);

            if (calendarPublishableWrapper.getCalendarEvents() != null && !calendarPublishableWrapper.getCalendarEvents().isEmpty()) {
                // a first page starts the list again
                if (calendarPublishableWrapper.getPagingDetail() != null && calendarPublishableWrapper.getPagingDetail().getCurrentPage() <= 1) {
                    publishableEvents.clear();
                    calendarPublishables.clear();
                }

                calendarListTemp = calendarPublishableWrapper.getCalendarEvents();
                if (calendarListTemp != null) {

                    for(CalendarPublishable calendarPublishable: calendarListTemp){
                        Publishable publishable=new Publishable();
                        publishable.setSection(true);
                        publishable.setTitle(calendarPublishable.getDate());
                        publishableEvents.add(publishable);
                        publishableEvents.addAll(calendarPublishable.getPublishables());
                        adapterCalendarEvents.notifyDataSetChanged();
                    }

                    calendarPublishables.addAll(calendarListTemp);
                }

                // Returns so that a page with items never reaches the no-events dialog below.
                return;
            } else {
                publishableEvents.clear();
                if (adapterCalendarEvents != null) {
                    adapterCalendarEvents.notifyDataSetChanged();
                }
            }

        }
        else{
            publishableEvents.clear();

            if (adapterCalendarEvents != null) {
                adapterCalendarEvents.notifyDataSetChanged();
            }
        }

        showInfoDialog("No Events or Reservations available to show for selected date.");

    }

    /**
     * Stores the carrier and shows its date in the section header above the list.
     */
    private void addSectionedList(Object item) {

        date = (SectionCarrier) item;

        if (date != null) {
            datesList.add(date);
            txtSection.setText(date.getDate());
        }
    }

    /**
     * Replaces all markers with the returned days. When there are days it goes on to request the
     * items; when there are none it shows a dialog suggesting the next month. Default decorators
     * are applied again in both cases.
     */
    private void addEventsInCalendar(Response response) {
        eventsDates = (ArrayList<String>) response.getResponse();
        if (eventsDates == null || eventsDates.isEmpty()) {
            calendarView.removeAllEvents();
            showInfoDialog("No Events or Reservations available to show in this month.Try searching next month");

        }
        else {
            calendarView.removeAllEvents();
            calendarView.addEvents(eventsDates);
            loadEventsWithCurrentDate();
        }

        calendarView.applyDefaultDecorators();

    }

    /**
     * Returns null while no types are loaded, or an empty list when types are loaded but none is
     * selected. onMonthChanged relies on the null to skip requesting before the types arrive.
     */
    private ArrayList<PublishableType> getFilteredTypes() {
        ArrayList<PublishableType> publishableTypes = null;
        if (publishabletypes != null && !publishabletypes.isEmpty()) {
            publishableTypes = new ArrayList<>();
            for (PublishableType publishableType : publishabletypes) {
                if (publishableType.isSelected()) {
                    publishableTypes.add(publishableType);
                }
            }
        }
        return publishableTypes;
    }

    /**
     * Only a non-empty type list is handed to the side view, with this fragment as its callback;
     * toggles made there arrive in onItemClicked.
     */
    private void showPublishableTypes(Response response) {

        publishabletypes = (ArrayList<PublishableType>) response.getResponse();
        if (publishabletypes != null && !publishabletypes.isEmpty()) {
            calendarSideView.setData(publishabletypes);
            calendarSideView.setCallback(this);
        }

    }

    /**
     * Right icons are cleared first. The download icon is added only while the side view is
     * closed, and it opens a three-button dialog: Subscribe calls downloadFile with true, true and
     * records the sync status, Unsubscribe calls it with true, false and records it as disabled,
     * and the third button does nothing. The title falls back to "Calendar" when the main activity
     * has none.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);

        customTopBar.hideRightIcons();

        if(!isShowingSideView()) {

            customTopBar.setRightMenuClickListener(R.drawable.ic_cloud_download_black_24dp, new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {

                        showInfoDialog("", TEXT_SUBSCRIBE_CALENDAR, "Subscribe", "Unsubscribe", new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {
                                getMainActivity().downloadFile(getMemberId(), Configuration.getInstance().getClient().getSiteId(), true, true);
                                prefHelper.putSyncCalendarStatus();

                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {
                                getMainActivity().downloadFile(getMemberId(), Configuration.getInstance().getClient().getSiteId(), true, false);
                                prefHelper.putSyncCalendarStatusDisabled();
                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {

                            }
                        });


                    }catch (Exception e){
                        Utilities.log(e);
                    }

                }
            });

        }

        customTopBar.setTitle(getMainActivity().getTitleText() != null ? getMainActivity().getTitleText() : "Calendar");

    }

    @Override
    protected void setEventListeners() {
        imgSearch.setOnClickListener(this);
        txtMonthInfo.setOnClickListener(this);
        txtSite.setOnClickListener(this);
        imgMenu.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btnRemoveFilter.setOnClickListener(this);
    }

    /**
     * Routes clicks from the toolbar views and from the list rows, whose tag holds the tapped
     * Publishable.
     */
    @Override
    public void onClick(View v) {
        final View viewClick = v;
        switch (viewClick.getId()) {

            case R.id.img_search: {
                handleSearch();
                break;
            }
            case R.id.img_menu: {
                handleSideView();
                break;
            }

            case R.id.txt_month_info: {
                handleCalendar();


                break;
            }

            case R.id.btn_search: {
                // clearList nulls the paging wrapper, so loadRequest lets the request through and
                // getPageNo starts at page 1 with the new title and location.
                clearList();
                loadEventsWithCurrentDate();
                resetSearchView();
                clearList();
                break;
            }
            case R.id.btnRemoveFilter: {
                // Clears the title, the location text and locationSelected, then reloads from page
                // 1. The selected types and dates are kept.
                Utilities.hideKeyboard(getActivity());
                resetLocationPicker();
                resetFilter();
                clearList();
                loadEventsWithCurrentDate();
                break;
            }

            case R.id.rel_events:
                loadReservationToScreen((Publishable) viewClick.getTag());
                break;
        }
    }

    /**
     * A row needs a reference id; without one a dialog is shown. The module id selects the loader:
     * 21 goes to the main activity's tee-time navigation, 32 to dining, 23 to events, 210 to
     * activities, 27 to handleNSConnectEvent with the title, and 29 to spa. Any other id does
     * nothing.
     */
    private void loadReservationToScreen(Publishable publishable) {

        if(publishable!=null && publishable.getReferenceId()!=null){
            switch (publishable.getModuleId()){


                case 21:
                    getMainActivity().handleTeeTimeNavigation(new ConciergeReservation(publishable.getReferenceId()),false);
                    break;
                case 32:
                    handleDiningNavigation(publishable);
                    break;
                case 23:
                    handleEventNavigation(publishable);
                    break;
                case 210:
                    handleActivitiesNavigation(publishable);
                    break;
                case 27:
                    handleNSConnectEvent(publishable.getReferenceId(),publishable.getTitle());
                    break;
                case 29:
                    handleSpaNavigation(publishable);
                    break;
            }
        }
        else{
            showInfoDialog("Missing Information");
        }


    }

    /**
     * Loads the spa reservation by reference id and passes it on as JSON under SPA_RESERVATION,
     * with KEY_FROM set to 1, to a SpaReservationFragment.
     */
    private void handleSpaNavigation(Publishable publishable) {
        final int memberId = getMemberId();

        showLoader();
        SpaManager spaManager= new SpaManager(getActivity());
        spaManager.loadReservationById(memberId, publishable.getReferenceId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if(response.isValid()){
                    Bundle bundle= new Bundle();
                    bundle.putString("SPA_RESERVATION", gson.toJson(response.getResponse()));
                    bundle.putInt("KEY_FROM", 1);
                    SpaReservationFragment spaReservationFragment= new SpaReservationFragment();
                    spaReservationFragment.setArguments(bundle);
                    replaceFragment(spaReservationFragment);

                }

            }
        });
    }


    /**
     * Four requests run in sequence: the reservation by id, the activity by the reservation's
     * activity id, the activity properties, and the slot durations. Each of the first three only
     * goes on when its response is valid, and the loader is shown and hidden around each step. The
     * collected objects are serialized to JSON and passed to the details screen, with KEY_FROM set
     * to 1 and the reservation's editable flag.
     */
    private void handleActivitiesNavigation(Publishable publishable) {
        final int memberId = getMemberId();

        showLoader();
        final ActivitiesManager activitiesManager = new ActivitiesManager(getActivity());
        activitiesManager.getReservationById(memberId, publishable.getReferenceId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    // The slot takes its times from the reservation so the details screen shows
                    // the booked period.
                    final ActivitySlot activitySlot = new ActivitySlot();

                    final ActivityReservation activityReservation = (ActivityReservation) response.getResponse();
                    activitySlot.setReservationActivities((ActivityReservation) response.getResponse());
                    activitySlot.setStartTime(activityReservation.getReservationStartTime());
                    activitySlot.setEndTime(activityReservation.getReservationEndTime());

                    showLoader();
                    activitiesManager.getActivityByActivityId(memberId, activityReservation.getActivityId(), new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            hideLoader();
                            if (response.isValid()) {

                                final Activity activity = (Activity) response.getResponse();

                                if (activity != null) {
                                    showLoader();
                                    // Can be null when the activity has no areas or none matches
                                    // the reservation's area id; the null is then serialized as it
                                    // is.
                                    final ActivityArea activityArea = getActivityArea
                                            (activity, activityReservation.getAreaId());
                                    activitiesManager.loadProperties(activity.getActivityId() ,
                                            getMemberId(), new OnFetchData() {
                                                @Override
                                                public void receivedData(Response response) {
                                                    hideLoader();
                                                    if (response.isValid()) {
                                                        activityProperties = (ActivityProperties) response.getResponse();

                                                        ActivitiesReservationRequest activitiesReservationRequest= new ActivitiesReservationRequest();
                                                        activitiesReservationRequest.setReservationActivities(activityReservation);

                                                        SheetRequestHeader sheetRequestHeader= new SheetRequestHeader(getMemberId());
                                                        activitiesReservationRequest.setSheetRequestHeader(sheetRequestHeader);

                                                        activityAreaView.setActivityArea(activityArea);
                                                        activityAreaView.setSheetRequestHeader(sheetRequestHeader);

                                                        activitiesManager.getSlotDurations(activitiesReservationRequest, new OnFetchData() {
                                                            @Override
                                                            public void receivedData(Response response) {
                                                                slotDurations= (ArrayList<Integer>) response.getResponse();

                                                                Bundle bundle = new Bundle();
                                                                bundle.putString("key_activity_slot", gson.toJson(activitySlot));
                                                                bundle.putString("key_activity_propertie", gson.toJson(activityProperties));
                                                                bundle.putString("key_activity_area_view", gson.toJson(activityAreaView));
                                                                bundle.putString("key_activity", gson.toJson(activity));
                                                                // The number of time slots is always 1 here.
                                                                bundle.putString("key_no_of_time_slots", Integer
                                                                        .toString(1));
                                                                bundle.putString("key_activity_date", activityReservation.getReservationDate());
                                                                bundle.putString("key_activity_slot_durations", gson.toJson(slotDurations));
                                                                bundle.putString("key_activity_selected_area", gson.
                                                                        toJson(activityArea));
                                                                bundle.putBoolean("KEY_EDITABLE", activityReservation.isEditable());
                                                                bundle.putInt("KEY_FROM", 1);
                                                                ActivitiesDetailsFragmentExtendedView activitiesDetailsFragmentExtended= new ActivitiesDetailsFragmentExtendedView();
                                                                activitiesDetailsFragmentExtended.setArguments(bundle);
                                                                replaceFragment(activitiesDetailsFragmentExtended);
                                                            }
                                                        });

                                                    }

                                                }
                                            });

                                }
                            }

                        }
                    });

                }
            }
        });
    }

    /**
     * Linear search of the activity's areas by area id using Integer equals, so a null
     * selectedAreaId never matches. Returns null when there are no areas or no match.
     */
    private ActivityArea getActivityArea(Activity activity, Integer selectedAreaId) {

        if (activity.getActivityAreas() == null) return null;

        for (ActivityArea area : activity.getActivityAreas()) {
            if (area.getAreaId().equals(selectedAreaId)) return area;
        }

        return null;
    }


    /**
     * For a reservation reference, the event is loaded by reservation id and the reference id is
     * passed on as the reservation id, which opens the details as from a reservation. Any other
     * reference becomes an EventExtended built from the id, with reservation id 0. An invalid
     * response shows a dialog.
     */
    private void handleEventNavigation(final Publishable publishable) {

        EventManagerExtended eventManagerExtended= new EventManagerExtended(getActivity());

        if(publishable.getReferenceType().equals(Publishable.TYPE_RESERVATION)){
            showLoader();
            eventManagerExtended.loadEventByReservationId(getMemberId(), publishable.getReferenceId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if(response.isValid()){
                        EventExtended eventExtended= (EventExtended) response.getResponse();
                        showLoader();
                        navigateToEventDetails(eventExtended,publishable.getReferenceId());
                        hideLoader();


                    }
                    else{
                        showInfoDialog("Unable to View Event Reservation");
                    }

                }
            });
        }

        else {
            navigateToEventDetails(new EventExtended(publishable.getReferenceId()),0);
        }

    }


    /**
     * Uses the member id from Configuration rather than getMemberId. The dining reservation is
     * passed as JSON under KEY_DINING_RESERVATION to a ReservationDetailsFragment.
     */
    private void handleDiningNavigation(Publishable publishable) {

        int memberId= Configuration.getInstance().getMember().getMemberId();
        DiningManager diningManager= new DiningManager(getActivity());
        diningManager.getDiningReservation(memberId, publishable.getReferenceId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();

                if(response.isValid()){
                    Bundle bundleReservation= new Bundle();
                    DiningReservation diningReservation= (DiningReservation) response.getResponse();
                    ReservationDetailsFragment reservationDetailsFragment= new ReservationDetailsFragment();
                    bundleReservation.putString("KEY_DINING_RESERVATION", gson.toJson(diningReservation));
                    reservationDetailsFragment.setArguments(bundleReservation);
                    replaceFragment(reservationDetailsFragment);

                }

            }
        });
    }

    /**
     * Loads the event locations; a valid response fills the picker through handleLocations.
     */
    private void getLocationSearchingLocations() {
        locationManager.loadEventLocations(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    handleLocations(response);
                }
            }
        });
    }

    /**
     * Creates one empty PlayerSlot for each participant the course allows per slot; a maximum of 4
     * gives four slots.
     */
    private ArrayList<PlayerSlot> getPlayerSlots(ReservationTeeTime reservationTeeTime) {
        ArrayList<PlayerSlot> playerSlots = new ArrayList<>();
        for (int i = 0; i < reservationTeeTime.getCourse().getMaxParticipantsPerSlot(); i++) {
            playerSlots.add(new PlayerSlot());
        }
        return playerSlots;
    }

    /**
     * Toggles the search box. Opening it also closes the calendar and the side view; closing it
     * hides the keyboard. The state is flipped after the view changes.
     */
    private void handleSearch() {
        if (isShowingSearch()) {
            Utilities.hideKeyboard(getActivity());
            collapse(linSearchContainer);

        } else {
            expand(linSearchContainer);
            resetCalendarView();
            resetSideView();
        }

        setShowingSearch(!isShowingSearch());

    }

    /**
     * Toggles the calendar and sets the arrow to match: up while open, down while closed. Opening
     * it closes the search box and the side view.
     */
    private void handleCalendar() {

        if (isShowingCalendar()) {
            setViewDrawablesLTRB(txtMonthInfo, null, null, drawableDownArrow, null);
            collapse(calendarView);
        } else {
            setViewDrawablesLTRB(txtMonthInfo, null, null, drawableUpArrow, null);
            expand(calendarView);
            resetSearchView();
            resetSideView();
            Utilities.hideKeyboard(getActivity());
        }
        setShowingCalendar(!isShowingCalendar());
    }

    /**
     * Opening shows the side view before the enter animation and turns the menu icon into a back
     * arrow. Closing only starts the exit animation, and onAnimationEnd then sets it to GONE. If
     * anything throws, it is logged and the state is not flipped.
     */
    private void handleSideView() {

        try {
            if (isShowingSideView()) {
                imgMenu.setImageResource(R.drawable.ic_ic_menu_black);
                linSideView.startAnimation(animExit);
            } else {
                imgMenu.setImageResource(R.drawable.ic_arrow_back_black_24dp);
                linSideView.setVisibility(View.VISIBLE);
                linSideView.startAnimation(animEnter);

                resetCalendarView();
                resetSearchView();
                Utilities.hideKeyboard(getActivity());
            }

            setShowingSideView(!isShowingSideView());
        }
    catch (Exception e){
        Utilities.log(e);
    }

    }

    /**
     * Builds a picker over the location names, ranging from 0 to length-1, so 3 names give 0 to 2.
     * Displayed values are cleared before the range changes because NumberPicker checks the
     * current array against the new range. Wrapping is off.
     */
    private void populateLocationPicker() {

        final String[] locations = getLocationsInArray();
        if (locations != null && locations.length > 0) {
            setNumberPickerDividerColor(pickerGeneric, R.color.divider_home);

            pickerGeneric.setDisplayedValues(null);
            pickerGeneric.setMinValue(0);
            pickerGeneric.setSaveFromParentEnabled(false);
            pickerGeneric.setSaveEnabled(true);

            pickerGeneric.setMaxValue(locations.length - 1);
            pickerGeneric.setDisplayedValues(locations);
            pickerGeneric.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerGeneric.setWrapSelectorWheel(false);

            // Stores the chosen index and name and writes the name into txtSite, whose watcher
            // sets locationSelected to the same name.
            pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    locationIndexSelected = newVal;
                    locationSelected = locations[newVal];
                    txtSite.setText(locationSelected);
                }

            });

            // A click with nothing chosen yet picks the first name.
            pickerGeneric.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (locationSelected == null && locations.length > 0) {
                        locationSelected = locations[0];
                    }
                    txtSite.setText(locationSelected);

                }
            });

            pickerGeneric.setSelected(true);
        }

    }

    /**
     * Called from onDestroyView; onViewCreated loads these animations again for the next view.
     */
    private void resetAllAnimations() {
        animExit = null;
        animEnter = null;
        animSlideInBottom = null;
        animSlideOutBottom = null;
    }

    /**
     * Advances the stored current page and returns the new value, so every call moves paging
     * forward by one: page 2 becomes 3 and 3 is returned. It answers 1 when there is no wrapper
     * and expects the wrapper's paging detail to be non-null.
     */
    private int getPageNo() {
        int pageNo=1;
        if(calendarPublishableWrapper!=null) {

            calendarPublishableWrapper.getPagingDetail().setCurrentPage(calendarPublishableWrapper.getPagingDetail().getCurrentPage() + 1);
            return calendarPublishableWrapper.getPagingDetail().getCurrentPage();

        }
        return pageNo;
    }

    /**
     * Clearing txtSite runs the watcher, which sets locationSelected to an empty string; the last
     * line then makes it null.
     */
    public void resetFilter() {

        edtSearch.setText("");
        txtSite.setText("");
        locationSelected=null;

    }

    /**
     * Dropping the wrapper makes the next paged request start at page 1.
     */
    private void resetEvents() {

        if (calendarPublishableWrapper != null)
            calendarPublishableWrapper = null;

        //Reset for Adapter
        if (adapterCalendarEvents != null) {
            publishableEvents.clear();
            adapterCalendarEvents.notifyDataSetChanged();
        }

    }

    private void resetLocationPicker() {

        txtSite.setText("");

    }

    /**
     * Collapses the search box and marks it closed without checking whether it was open.
     */
    private void resetSearchView() {

        collapse(linSearchContainer);
        setShowingSearch(false);

        Utilities.hideKeyboard(getActivity());
    }

    /**
     * Collapses the calendar, marks it closed and restores the down arrow.
     */
    private void resetCalendarView() {

        collapse(calendarView);
        setShowingCalendar(false);
        setViewDrawablesLTRB(txtMonthInfo, null, null, drawableDownArrow, null);
        Utilities.hideKeyboard(getActivity());
    }

    /**
     * Only acts while the side view is open. It shows the top bar's right button again and starts
     * the exit animation, which hides the panel when it ends.
     */
    private void resetSideView() {

        if (isShowingSideView()) {

            getCustomTopBar().showRightButton();
            imgMenu.setImageResource(R.drawable.ic_ic_menu_black);
            linSideView.startAnimation(animExit);

            setShowingSideView(false);
            Utilities.hideKeyboard(getActivity());

        }
    }

    /**
     * Empties the rows and drops the paging state, so the next paged request asks for page 1.
     */
    private void clearList() {

        publishableEvents.clear();
        calendarPublishableWrapper=null;
        adapterCalendarEvents.notifyDataSetChanged();

    }

    @Override
    public void onEventSelected(EventExtended event) {

    }

    /**
     * Order matters: the date is stored first, because loadEventsWithSelectedDate and
     * handleDateSelection both read it back through getSelectedDate. The calendar is then closed,
     * the single day is requested, and the list scrolls to that day's section row.
     */
    @Override
    public void onDateSelected(Date date) {

        setSelectedDate(date);
        resetCalendarView();
        loadEventsWithSelectedDate();
        handleDateSelection(getSelectedDate());

        Utilities.log(CalendarFragment.class.getSimpleName(),"Date Selected "+date.toString());
    }

    /**
     * Looks for section rows whose title equals the date written as MM/dd/yyyy. When the recycler
     * has more child views than the match index, it scrolls one past the header, so a header at
     * index 4 with 10 children scrolls to 5; otherwise it scrolls to the header itself. Every
     * match triggers a scroll.
     */
    private void handleDateSelection(Date selectedDate) {
        String s="";
        s= Utilities.getFormattedDate(selectedDate,"MM/dd/yyyy");

        if(publishableEvents!=null && !publishableEvents.isEmpty()){

            for (int i =0; i< publishableEvents.size();i++){
                if(publishableEvents.get(i).getTitle()!=null && publishableEvents.get(i).getTitle().equalsIgnoreCase(s)){

                    if(listRecyclerEvents.getChildCount()> i) {
                        listRecyclerEvents.smoothScrollToPosition(i + 1);

                    }
                    else
                        listRecyclerEvents.smoothScrollToPosition(i);
                }
            }


        }

    }

    /**
     * Months before thisMonth only update the label. For today's month the range starts today; its
     * end is the last day of the next month when today is the 20th or later, otherwise the last
     * day of this month. For example, 22 March gives 03/22 to 04/30, while May gives 05/01 to
     * 05/31. Paging is then reset and the month's days are requested only once types are loaded.
     */
    @Override
    public void onMonthChanged(Date date) {

        if( currentMonth!=null && thisMonth!=null && date.compareTo(thisMonth)<0){
            showMonth(date);
            return;
        }
        else if(thisMonth==null) {
            // The first month reported becomes the lower limit for later navigation.
            setThisMonth(date);
        }

        currentMonth = date;



        setStartDate(date);
        Date lastDayOfCurrentMonth;

        if(  currentMonth.getMonth() == CalendarDay.today().getMonth()){
            setStartDate(CalendarDay.today().getDate());

            if((CalendarDay.today().getDay()) >= 20){
                lastDayOfCurrentMonth=Utilities.getLastDayOfCurrentMonth(Utilities.getMonthsFromCurrentDate(1));
            }
            else {
                lastDayOfCurrentMonth = Utilities.getLastDayOfCurrentMonth(currentMonth);
            }
        }
        else{
            lastDayOfCurrentMonth=Utilities.getLastDayOfCurrentMonth(currentMonth);
        }


        setEndDate(lastDayOfCurrentMonth);

        resetEvents();
        showMonth(currentMonth);
        if(getFilteredTypes()!=null ) {
            loadEventsWithDates();
        }

    }

    @Override
    public void onRangeSelection(ArrayList<Date> dates) {
    }

    /**
     * Shows the full month name and four-digit year.
     */
    private void showMonth(Date date) {
        txtMonthInfo.setText(Utilities.getFormattedDate(date, "MMMM yyyy"));
    }

    /**
     * Builds a paged request from the selected types, the location, the title text and the next
     * page number. startDate and endDate are applied when set, and on later pages
     * checkForDaysCount supplies the end date when endDate is null. Nothing is sent once
     * loadRequest reports the last page.
     */
    private void loadEventsWithCurrentDate() {

        if(loadRequest()) {
            RequestHeader requestHeader = new RequestHeader(getMemberId());
            PublishableSearchCriteriaRequest publishableSearchCriteriaRequest = new PublishableSearchCriteriaRequest();

            publishableSearchCriteria.setPublishableTypes(getFilteredTypes());
            publishableSearchCriteria.setLocationName(locationSelected);
            publishableSearchCriteria.setTitle(getText(edtSearch));
            publishableSearchCriteria.setPageNumber(getPageNo());


            if(startDate!=null){
                publishableSearchCriteria.setStartDate(Utilities.getFormattedDate(startDate,"MM/dd/yyyy"));
            }

            if(endDate!=null){
                publishableSearchCriteria.setEndDate(Utilities.getFormattedDate(endDate,"MM/dd/yyyy"));
            }

            else if (endDate == null && getPageNo() > 1){
                checkForDaysCount();
            }

            publishableSearchCriteriaRequest.setPublishableSearchCriteria(publishableSearchCriteria);
            publishableSearchCriteriaRequest.setRequestHeader(requestHeader);


            calendarManager.loadCalendarEventsWith(publishableSearchCriteriaRequest, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        handleEventsList(response);
                    }

                }
            });
        }
    }

    /**
     * True when there is no paging state yet; false once the current page is at or beyond the
     * total pages, for example page 3 of 3.
     */
    private boolean loadRequest() {
        boolean isLoad=true;
        if(calendarPublishableWrapper==null){
            return true;
        }
        if(calendarPublishableWrapper!=null && calendarPublishableWrapper.getPagingDetail().getCurrentPage()>=calendarPublishableWrapper.getPagingDetail().getTotalPages())
            return false;

        return  isLoad;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Date getThisMonth() {
        return thisMonth;
    }

    public void setThisMonth(Date thisMonth) {
        this.thisMonth = thisMonth;
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    /**
     * Location names in list order, or null when the list is null or empty.
     */
    private String[] getLocationsInArray() {
        if (locations != null && locations.size() > 0) {
            String[] loccationArray = new String[locations.size()];
            for (int i = 0; i < locations.size(); i++) {
                loccationArray[i] = locations.get(i).getLocationName();
            }
            return loccationArray;
        }

        return null;
    }

    /**
     * Stores the new locations before populateLocationPicker reads them.
     */
    private void handleLocations(Response response) {
        setLocations((ArrayList<Location>) response.getResponse());
        populateLocationPicker();
    }

    public ArrayList<Location> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<Location> locations) {
        this.locations = locations;
    }

    /**
     * A SectionCarrier updates the section header. Any other object, such as a type toggled in the
     * side view, clears the rows and requests the month's days again with the current type
     * selection.
     */
    @Override
    public void onItemClicked(Object object) {

        if (object instanceof SectionCarrier) {
            addSectionedList(object);
        } else {
            //make network request and load adapter.
            clearList();
            loadEventsWithDates();

        }
    }

    public int getFirstVisible() {
        return firstVisible;
    }

    public void setFirstVisible(int firstVisible) {
        this.firstVisible = firstVisible;
    }

    public int getLastVisible() {
        return lastVisible;
    }

    public void setLastVisible(int lastVisible) {
        this.lastVisible = lastVisible;
    }

    public boolean isScrollUp() {
        return scrollUp;
    }

    public void setScrollUp(boolean scrollUp) {
        this.scrollUp = scrollUp;
    }

    public boolean isLocationPicker() {
        return locationPicker;
    }

    public void setLocationPicker(boolean locationPicker) {
        this.locationPicker = locationPicker;
    }

    /**
     * Picks the first collected carrier whose position lies within the last recorded visible
     * range, and only while flag is true. For example, with firstVisible 3 and lastVisible 7, a
     * carrier at position 5 sets the header, empties datesList and shows the header bar.
     */
    private void loadSectionInfo() {

        for (int i = 0; i < datesList.size(); i++) {
            sectionCarrier = null;
            sectionCarrier = datesList.get(i);
            if (sectionCarrier.getPosition() >= getFirstVisible() && sectionCarrier.getPosition() <= getLastVisible() && flag) {
                txtSection.setText(datesList.get(i).getDate());
                setAnimation();
                datesList.clear();
                linSectionDate.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bottom menu is keyed by this class's simple name.
        handleBottomMenu(CalendarFragment.class.getSimpleName());
    }

    @Override
    public void onAnimationStart(Animation animation) {


        // Compared by identity with the animation fields, so only the side view's own enter
        // animation makes it visible.
        if(animation==animEnter){
            linSideView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        if(animation==animEnter){

        }

        else if(animation==animExit){
            // Hiding happens at the end of the exit animation so the panel stays visible while it
            // slides out.
            linSideView.setVisibility(View.GONE);
         }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public boolean isShowingSearch() {
        return showingSearch;
    }

    public void setShowingSearch(boolean showingSearch) {
        this.showingSearch = showingSearch;
    }

    public boolean isShowingCalendar() {
        return showingCalendar;
    }

    public void setShowingCalendar(boolean showingCalendar) {
        this.showingCalendar = showingCalendar;
    }

    public boolean isShowingSideView() {
        return showingSideView;
    }

    public void setShowingSideView(boolean showingSideView) {
        this.showingSideView = showingSideView;
    }

    /**
     * Returns without navigating when the event is null or when checkForEventWebview on the main
     * activity answers true for its id. A reservation id of 0 or less is passed on as 0. Any
     * exception is logged.
     */
    private void navigateToEventDetails(EventExtended eventExtended, int eventReservationId) {
        try{
            if (eventExtended == null ||  getMainActivity().checkForEventWebview(eventExtended.getEventId()))
                return;

            // 2: opened from the event list, 1: opened from an existing reservation
            int eventFrom = 2;
            if(eventReservationId>0) {
                eventFrom=1;
            }
            EventDetailsFragmentExtended eventDetailsFragment= new EventDetailsFragmentExtended();
            replaceFragment( EventDetailsFragmentExtended.newInstance(eventExtended.getEventId(), eventFrom, eventReservationId <=0?0:eventReservationId) );

        }

        catch (Exception e){
            Utilities.log(e);
        }
    }

}
