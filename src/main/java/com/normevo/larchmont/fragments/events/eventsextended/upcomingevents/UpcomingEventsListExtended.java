/*
 * Shows a member's upcoming events in a paged RecyclerView and lets the user narrow them with a
 * slide-in search panel of title, location, type and from/to date fields. Control runs through a
 * presenter built in onViewCreated. Its first answer, loadUpcomingEventsProperties, asks for
 * locations, types and the first page of events, and pages come back through showUpcomingEvents,
 * which appends them to the adapter. Picker and date-dialog callbacks write chosen values both
 * into the field texts and into one shared UpcomingEventCriteria, and the text watchers drop
 * criteria entries when a field empties. onCreate runs before onViewCreated, and it must, because
 * it builds the managers that initPresenters hands to the presenter.
 */
package com.normevo.larchmont.fragments.events.eventsextended.upcomingevents;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.UpcomingEventsRecyclerAdapter;
import com.normevo.larchmont.adapters.abstracts.ArrayListAdapter;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.larchmont.customviews.nextgenpicker.NextGenPicker;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.events.EventManagerExtended;
import com.normevo.larchmont.dao.events.MemberEventReservation;
import com.normevo.larchmont.dao.events.UpcomingEventCriteria;
import com.normevo.larchmont.dao.locations.LocationsManager;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.events.eventsextended.UpcomingEventsPImpl;
import com.normevo.larchmont.fragments.events.eventsextended.UpcomingEventsPOps;
import com.normevo.larchmont.fragments.events.eventsextended.UpcomingEventsVOps;
import com.normevo.larchmont.fragments.events.eventsextended.eventdetailsone.EventDetailsFragmentExtended;
import com.normevo.larchmont.model.Location;
import com.normevo.larchmont.model.event.EventExtended;
import com.normevo.larchmont.model.event.EventType;
import com.normevo.larchmont.model.event.UpComingEventsProperties;
import com.normevo.larchmont.model.event.UpcomingEvent;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.UpComingEventsBinderExtended;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

public class UpcomingEventsListExtended extends BaseFragment implements View.OnClickListener, View.OnTouchListener, UpcomingEventsVOps, CallbackNextGenPicker, TextWatcher {
    /**
     * Text put into the summary field when showInfo finds no real filter value, and by
     * resetSearchFilter.
     */
    private static final String DEFAULT_SEARCH_TEXT = "Search Upcoming Events";
    /**
     * Receives the reservation map in updateEventsList just before the events list is replaced.
     */
    UpComingEventsBinderExtended upComingEventsBinder;
    /**
     * Picker type codes passed to NextGenPicker.setType and echoed back through the
     * CallbackNextGenPicker methods, so showPickerInfo, showUpArrow and showDownArrows know which
     * field a picked value or arrow belongs to.
     */
    public static final int PICKER_NONE = 0;
    public static final int PICKER_EVENT_TYPES = 1;
    public static final int PICKER_EVENT_LOCATIONS = 2;
    /**
     * Placeholder labels. A field whose text equals one of these, ignoring case, counts as unset
     * in setSearchBarColors, showInfo, filterEvents and isDateEmpty, so the labels must stay
     * identical to what the cross buttons write back.
     */
    private final String EVENT_LOCATION = "Event Location";
    private final String EVENT_TYPE = "Event Type";
    private final String DATE_FROM = "From";
    private final String DATE_TO = "To";
    private final String EVENT_TITLE = "Event Title";
    /**
     * Last picked positions in the location and type pickers. They index getLocations() and
     * getEventTypes() in showPickerInfo and reopen the picker at that position; 0 makes the picker
     * open without a preset position.
     */
    private int locationIndex = 0;
    private int typeIndex = 0;
    /**
     * Mirrors whether relativeRoot, the search panel, is showing; every show and hide method
     * updates it.
     */
    private boolean searchBarVisible = false;
    private Animation animSlideIn;
    private Animation animSlideOut;
    /**
     * Source list for the adapter. Each adapter is built from a copy of it, so later replacement
     * of this list does not change rows already shown.
     */
    private ArrayList<UpcomingEvent> events = new ArrayList<>();
    private boolean locationPopUpShown=false;
    private boolean datePickerVisible = false;
    private boolean locationPicker = false;
    private boolean typePicker = false;
    private boolean isFrom = false;
    private String monthsSelected = null;
    private String daySelected = null;
    private String yearSelected = null;
    /**
     * Reservations keyed by integer id, cleared before each filtered result load and handed to
     * upComingEventsBinder.
     */
    Hashtable<Integer, ArrayList<MemberEventReservation>> eventsReservations = new Hashtable<>();
    private UpcomingEventsPOps presenter;
    private UpComingEventsProperties properties;
    private String eventTypeSelected;
    private Date fromDate;
    private Date toDate;

    private ArrayListAdapter<EventExtended> adapterUpcomingEvents;
    private ArrayList<UpcomingEvent> eventsSearch;
    /**
     * List position to scroll back to after a filtered load; 0 means no scroll.
     */
    private int lastSelectedIndex = 0;

    private ArrayList<Location> locations;
    private Animation animSlideInBottom;
    private Animation animSlideOutBottom;
    /**
     * Position read by getEventLocation to pick a location id in filterEvents; it starts at -1.
     */
    public int locationIndexSelected = -1;
    /**
     * Type position used by filterEvents; -1 means no type filter is added there.
     */
    private int selectedTypeIndex = -1;
    private ArrayList<EventType> eventTypes;
    private String locationSelected;
    private UpcomingEventsRecyclerAdapter adapter;
    /**
     * Static, so the flag is shared by every instance. onResume reloads events once when it is set
     * and clears it only after properties have loaded, so a request made before then waits for a
     * later resume.
     */
    public static boolean refreshRequired;
    /**
     * Set by the presenter through setLastRecordReceive; while true, reaching the list bottom
     * stops requesting further pages.
     */
    private boolean lastRecordReceive = false;
    private LinearLayoutManager verticalManager;
    /**
     * Shared filter that the Search button hands to the presenter. onCreate sets the member id;
     * pickers, date dialogs, the title watcher, field watchers and cross buttons each change one
     * entry.
     */
    private UpcomingEventCriteria criteria = new UpcomingEventCriteria();
    /**
     * One picker reused for both types and locations; setType switches which list it is showing
     * before values are loaded.
     */
    private NextGenPicker nextGenPicker;
    private NumberPicker pickerLocation;
    private long eventId;
    View view;

    @BindView(R.id.txtFrom)
    AnyTextView txtFrom;
    @BindView(R.id.txtTo)
    AnyTextView txtTo;
    @BindView(R.id.txtEventLocation)
    AnyTextView txtEventLocation;
    @BindView(R.id.txtSearch)
    AnyButtonView txtSearch;
    @BindView(R.id.txtEventTitle)
    AnyEditTextView txtEventTitle;
    @BindView(R.id.txtSearchQuery)
    AnyTextView txtSearchQuery;
    @BindView(R.id.linH2Dialog)
    LinearLayout linH2Dialog;
    @BindView(R.id.txtEventType)
    AnyTextView txtEventType;
    @BindView(R.id.imgCrossType)
    ImageView imgCrossType;
    @BindView(R.id.imgCrossFrom)
    ImageView imgCrossFrom;
    @BindView(R.id.imgCrossTo)
    ImageView imgCrossTo;
    @BindView(R.id.imgCrossLocation)
    ImageView imgCrossLocation;
    @BindView(R.id.linTo)
    RelativeLayout linTo;
    @BindView(R.id.linSeach)
    LinearLayout linSeach;
    @BindView(R.id.linFrom)
    RelativeLayout linFrom;
    @BindView(R.id.pickerGeneral)
    LinearLayout pickerGeneral;
    @BindView(R.id.relativeRoot)
    RelativeLayout relativeRoot;
    @BindView(R.id.listUpComingEvents)
    RecyclerView listUpComingEvents;
    @BindView(R.id.imgHideSearchBar)
    ImageView imgHideSearchBar;
    @BindView(R.id.btnRemoveFilter)
    AnyButtonView btnRemoveFilter;
    @BindView(R.id.linUpComingEventsSearch)
    LinearLayout linUpComingEventsSearch;
    @BindView(R.id.relRoot)
    RelativeLayout relRoot;
    @BindView(R.id.linEventLocations)
    RelativeLayout linEventLocations;
    @BindView(R.id.linEventType)
    RelativeLayout linEventType;
    /**
     * Both date dialogs are shown under this same fragment-manager tag.
     */
    private String DATE_PICKER_TAG = "datePicker";

    /**
     * Paging offset read by the presenter through getDataFrom; 0 is the first page.
     */
    int dataFrom = 0;

    LocationsManager locationsManager;
    EventManagerExtended eventManager;

    /**
     * Result of the last showInfo call; true only when at least one field held a real value.
     */
    private boolean validSearch = false;

    public boolean isValidSearch() {
        return validSearch;
    }

    public void setValidSearch(boolean validSearch) {
        this.validSearch = validSearch;
    }



    public static BaseFragment newInstance() {
        return new UpcomingEventsListExtended();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_upcomingevents_extended, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The picker is created with pickerGeneral as its container and added to it before
     * initPresenters, so presenter callbacks that open the picker find it already in place.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nextGenPicker = new NextGenPicker(getActivity(), this, pickerGeneral);
        pickerGeneral.addView(nextGenPicker);
        initPresenters();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Puts tinted arrow icons on the four selectable fields, colors the summary field and search
     * panel backgrounds and field backgrounds from the theme, then recolors field texts so
     * placeholders start in the disabled color.
     */
    @Override
    protected void applyFragmentTheme() {
        showDownArrow(txtFrom);
        showDownArrow(txtTo);
        showDownArrow(txtEventLocation);
        showDownArrow(txtEventType);
        themeManager.applyBackgroundColor(linH2Dialog);
        themeManager.setShapeBackgroundColor(txtSearchQuery.getBackground(), theme.getPalette().getBackgroundColor().getColorCode());
        themeManager.setShapeBackgroundColor(relativeRoot.getBackground(), theme.getPalette().getBackgroundColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText(relativeRoot.getBackground(), theme.getAccentColor());
        themeManager.applyNumberPickerBackground(linEventType);
        getDrawable(R.drawable.rounded_corner_gray_matter);
        themeManager.setShapeBackgroundColorEditText(txtSearchQuery.getBackground(), theme.getAccentColor());
        Drawable searchDrawable = getDrawable(R.drawable.ic_search___stat);
        themeManager.getColoredDrawable(searchDrawable, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());


        themeManager.setShapeBackgroundColorEditText(txtSearchQuery.getBackground(), theme.getAccentColor());
        themeManager.applyEditTextBackground(txtEventTitle);
        themeManager.applyEditTextBackground(txtFrom);
        themeManager.applyEditTextBackground(txtTo);
        themeManager.applyEditTextBackground(txtEventLocation);
        themeManager.applyEditTextBackground(txtEventType);
        themeManager.applyIconsColorFilter(imgHideSearchBar, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setSearchBarColors();
    }

    /**
     * Tints the collapsed-arrow drawable with the theme font background color and sets it as the
     * right-hand drawable, replacing whatever was there on that side.
     */
    private void showDownArrow(AnyTextView view) {
        Drawable drawable = getDrawable(R.drawable.ic_add__stonewall);
        themeManager.getColoredDrawable(drawable, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setViewDrawablesLTRB(view, null,null,drawable,null);
    }

    /**
     * Called from onHidePicker. Maps a picker type to its field and restores the collapsed arrow;
     * codes other than types and locations return without change.
     */
    private void showDownArrows(int pickerType) {
        try {
            AnyTextView viewTxt = null;
            switch (pickerType) {
                case PICKER_EVENT_LOCATIONS: {
                    viewTxt = txtEventLocation;
                    break;
                }
                case PICKER_EVENT_TYPES: {
                    viewTxt = txtEventType;
                    break;
                }
                default:
                    return;
            }
            showDownArrow(viewTxt);
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Called from onShowPicker, so the field's arrow flips while its picker is open; unknown type
     * codes are ignored.
     */
    private void showUpArrow(int pickerType) {
        try {
            AnyTextView viewTxt = null;
            switch (pickerType) {
                case PICKER_EVENT_LOCATIONS: {
                    viewTxt = txtEventLocation;
                    break;
                }
                case PICKER_EVENT_TYPES: {
                    viewTxt = txtEventType;
                    break;
                }
                default:
                    return;
            }
            showUpArrow(viewTxt);
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Same placement as showDownArrow but with the expanded-arrow drawable.
     */
    private void showUpArrow(AnyTextView view) {
        Drawable drawable = getDrawable(R.drawable.ic_hide_dropdown);
        themeManager.getColoredDrawable(drawable, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setViewDrawablesLTRB(view, null, null, drawable, null);
    }

    @Override
    public void getArgumentsData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(UpcomingEventsListExtended.class.getSimpleName());
    }

    /**
     * The fragment handles clicks on the search button, summary field, cross buttons and
     * selectable fields. A touch on relRoot closes the panel. The four selectable fields also get
     * the fragment as a TextWatcher, so setSearchBarColors runs after each change; the title field
     * is not among them.
     */
    @Override
    protected void setEventListeners() {
        try {
            txtSearch.setOnClickListener(this);
            txtSearchQuery.setOnClickListener(this);
            imgCrossFrom.setOnClickListener(this);
            imgCrossLocation.setOnClickListener(this);
            imgCrossTo.setOnClickListener(this);
            txtEventLocation.setOnClickListener(this);
            txtFrom.setOnClickListener(this);
            linEventType.setOnClickListener(this);
            imgCrossType.setOnClickListener(this);
            txtTo.setOnClickListener(this);
            btnRemoveFilter.setOnClickListener(this);
            relRoot.setOnTouchListener(this);
            imgHideSearchBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSearchBar();
                }
            });
            txtEventType.addTextChangedListener(this);
            txtEventLocation.addTextChangedListener(this);
            txtTo.addTextChangedListener(this);
            txtFrom.addTextChangedListener(this);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Called from loadUpcomingEventsProperties once properties are stored, because the adapter is
     * built with getProperties(). It also adds the per-field watchers that keep the cross buttons
     * and criteria in step with the texts.
     */
    private void initViews() {
        try {
            verticalManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            listUpComingEvents.setLayoutManager(verticalManager);
            listUpComingEvents.setNestedScrollingEnabled(false);
            adapter = new UpcomingEventsRecyclerAdapter(getActivity(), new ArrayList<UpcomingEvent>(getEvents()), this, getProperties());
            listUpComingEvents.setAdapter(adapter);
            // Requests the next page only when the list cannot scroll further down, has come to
            // rest and the presenter has not reported the last record. The offset goes 0 to 24,
            // then 24 to 49, 49 to 74, adding 25 each time after the first.
            listUpComingEvents.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (!recyclerView.canScrollVertically(1)) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (!isLastRecordReceived()) {
                                if (getDataFrom() == 0) {
                                    setDataFrom(24);
                                } else {
                                    setDataFrom(getDataFrom() + 25);
                                }
                                presenter.getUpComingEventsWithMemberReservationsExtendedFilter(getMemberId());
                            }
                        }
                    }
                }
            });
            // Empty text, as set by resetSearchFilter, hides the cross and drops the location from
            // criteria. Any non-empty text, including the placeholder label, makes the cross
            // visible.
            txtEventLocation.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(s.toString().length() == 0) {
                        imgCrossLocation.setVisibility(View.GONE);
                        if(null != getCriteria()) {
                            getCriteria().setEventLocationId(null);
                            setLocationIndex(0);
                        }
                    } else {
                        imgCrossLocation.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Same rule as the location watcher, applied to the type field, criteria type and type
            // index.
            txtEventType.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(s.toString().length() == 0) {
                        imgCrossType.setVisibility(View.GONE);
                        if(null != getCriteria()) {
                            getCriteria().setEventType(null);
                            setTypeIndex(0);
                        }
                    }else {
                        imgCrossType.setVisibility(View.VISIBLE);
                    }

                }
            });

            // Empty text clears both the criteria string and the stored Date, so the next From
            // dialog opens with no preset date.
            txtFrom.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    if(s.toString().length() == 0) {
                        imgCrossFrom.setVisibility(View.GONE);
                        if(null != getCriteria()) {
                            getCriteria().setFromDate(null);
                            setFromDate(null);
                        }
                    }else {
                        imgCrossFrom.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Same as the From watcher, for the To field, criteria and stored Date.
            txtTo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(s.toString().length() == 0) {
                        imgCrossTo.setVisibility(View.GONE);
                        if(null != getCriteria()) {
                            getCriteria().setToDate(null);
                            setToDate(null);
                        }
                    }else {
                        imgCrossTo.setVisibility(View.VISIBLE);
                    }

                }
            });

        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Each field shows its placeholder label in the disabled font color and a real value in the
     * normal color. Empty text does not match a label, so it gets the normal color and the hint
     * shows instead.
     */
    private void setSearchBarColors() {
        try {
            if (getText(txtEventTitle).equalsIgnoreCase(EVENT_TITLE)) {
                themeManager.applyFontDisbledColor(txtEventTitle);
            } else {
                themeManager.applyBackgroundFontColor(txtEventTitle);
            }

            if (getText(txtEventLocation).equalsIgnoreCase(EVENT_LOCATION)) {
                themeManager.applyFontDisbledColor(txtEventLocation);
            } else {
                themeManager.applyBackgroundFontColor(txtEventLocation);
            }

            if (getText(txtEventType).equalsIgnoreCase(EVENT_TYPE)) {
                themeManager.applyFontDisbledColor(txtEventType);
            } else {
                themeManager.applyBackgroundFontColor(txtEventType);
            }
            if (getText(txtTo).equalsIgnoreCase(DATE_TO)) {
                themeManager.applyFontDisbledColor(txtTo);
            } else {
                themeManager.applyBackgroundFontColor(txtTo);
            }
            if (getText(txtFrom).equalsIgnoreCase(DATE_FROM)) {
                themeManager.applyFontDisbledColor(txtFrom);
            } else {
                themeManager.applyBackgroundFontColor(txtFrom);
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Pressing Done on the title keyboard toggles the panel, runs filterEvents and hides the
     * keyboard, in that order.
     */
    private void initUpComingEvents() {
        txtEventTitle.setImeOptions(EditorInfo.IME_ACTION_DONE);
        setEditDoneListener(txtEventTitle, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                showHideSearchBar();
                filterEvents();
                hideKeyboard();
            }
        });
    }

    /**
     * On show, visibility is set before the animation starts so it plays on a visible view. On
     * hide, the animation starts first and then the view is set GONE. The flag is flipped from its
     * old value last.
     */
    private void showHideSearchBar() {
        if (!isSearchBarVisible()) {
            relativeRoot.setVisibility(View.VISIBLE);
            relativeRoot.startAnimation(animSlideIn);
        } else {
            relativeRoot.startAnimation(animSlideOut);
            relativeRoot.setVisibility(View.GONE);
        }
        setSearchBarVisible(!isSearchBarVisible());
    }

    /**
     * The presenter gets the managers built in onCreate. Its first request is for display
     * properties, answered in loadUpcomingEventsProperties. If construction throws, the presenter
     * stays null, which the null checks in onClick allow for.
     */
    @Override
    public void initPresenters() {
        try {
            presenter = new UpcomingEventsPImpl(getActivity(), this, eventManager,locationsManager,prefHelper);
            presenter.getUpcomingEventsProperties();
        }
        catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * The member id goes into criteria here so every presenter request carries it. The four slide
     * animations are loaded once and reused by every panel show and hide.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try
        {
            criteria.setMemberId(getMemberId());
            events = new ArrayList<>();
            locations = new ArrayList<>();
            eventManager = new EventManagerExtended(getActivity());
            locationsManager=new LocationsManager(getActivity());
            animSlideIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right_to_left);
            animSlideInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom_to_top);
            animSlideOutBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_top_to_bottom);
            animSlideOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left_to_right);
            Utilities.clearPicassoCache();
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Any finger-down on the root closes the search panel and keyboard. Returning false leaves the
     * touch unconsumed, so other handlers still receive it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            if(event.getAction()==MotionEvent.ACTION_DOWN){
                hideSearchBar();
                hideKeyboard();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtEventLocation: {
                try {
                    if (presenter != null) {
                        presenter.getEventLocationsArray();
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            }

            case R.id.txtSearchQuery: {
                try {
                    if (presenter != null) {
                        presenter.showSearchBar();
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            }

            case R.id.linEventType: {
                try {
                    if (presenter != null) {
                        presenter.getEventTypesArray();
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            }

            // The cross buttons put the label back rather than empty text, so the text watchers do
            // not clear the criteria value; it is cleared here instead.
            case R.id.imgCrossType: {
                txtEventType.setText(EVENT_TYPE);
                criteria.setEventType(null);
                setTypeIndex(0);
                // hideCrossButton has to come after setText: the watcher sees the non-empty label
                // and makes the cross visible, and hiding it earlier would be undone.
                hideCrossButton(imgCrossType);
                break;
            }

            case R.id.imgCrossLocation: {
                txtEventLocation.setText(EVENT_LOCATION);
                criteria.setEventLocationId(null);
                setLocationIndex(0);
                hideCrossButton(imgCrossLocation);
                break;
            }

            case R.id.imgCrossFrom: {
                txtFrom.setText(DATE_FROM);
                criteria.setFromDate(null);
                setFromDate(null);
                hideCrossButton(imgCrossFrom);
                break;
            }

            case R.id.imgCrossTo: {
                txtTo.setText(DATE_TO);
                criteria.setToDate(null);
                setToDate(null);
                hideCrossButton(imgCrossTo);
                break;
            }

            // Passes the current From date so the dialog opens on it; the presenter answers
            // through showFromDates.
            case R.id.txtFrom: {
                if (presenter != null) {
                    presenter.getFromDates(getFromDate());
                }
                break;
            }


            case R.id.txtTo: {
                if (presenter != null) {
                    presenter.getToDates(getToDate());
                }
                break;
            }
            // checkTitleSearchCriteria runs first so auto-filled dates count in showInfo, which
            // sets validSearch. A title of one or two characters, such as "ab", shows the
            // three-character message; an empty or longer title passes. The adapter is cleared
            // first so results replace the list instead of being appended.
            case R.id.txtSearch: {
                try {
                    checkTitleSearchCriteria();
                    showInfo();
                    if (presenter != null && isValidSearch()) {
                        if(!Utilities.isNullOrEmpty(getCriteria().getEventTitle())&&getCriteria().getEventTitle().length()<3){
                            showInfoDialog("Please select at least three characters in the event title");
                        }else {
                            adapter.clear();
                            presenter.filterEvents(getCriteria(), true);
                        }
                    }else {
                        showInfoDialog("Please select at least one criteria");
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            }

            // Clears the list between clearSearch and resetFilter, so rows returned after the
            // reset are not appended to the old ones.
            case R.id.btnRemoveFilter: {
                try {
                    if (presenter != null) {
                        presenter.clearSearch();
                        adapter.clear();
                        presenter.resetFilter();
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            }
            // Row views carry their UpcomingEvent in the view tag; a row without a tag is ignored.
            case R.id.linUpcomingEvent: {
                try {
                    final UpcomingEvent eventExtended = (UpcomingEvent) v.getTag();
                    if (eventExtended != null) {
                        navigateToDetails(eventExtended);
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            }


        }
    }

    /**
     * When a title is typed and both date fields are empty or show their labels, this fills From
     * with today and To with one month later. The fields get "MMM dd yyyy" and criteria gets
     * "MM/dd/yyyy". Calendar.add clamps the day, so day 31 becomes day 30 when the next month has
     * 30 days.
     */
    private void checkTitleSearchCriteria() {
        if (!getText(txtEventTitle).equalsIgnoreCase("")) {
            if (isDateEmpty(txtFrom,DATE_FROM) && isDateEmpty(txtTo,DATE_TO)) {
                Calendar cal = Calendar.getInstance();
                Date datefrom = cal.getTime();
                cal.add(Calendar.MONTH, 1); //increment value of month
                Date dateTo = cal.getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                txtFrom.setText(Utilities.getFormattedDate(datefrom, "MMM dd yyyy"));

                if (getCriteria() != null) {
                    getCriteria().setFromDate(dateFormat.format(datefrom));
                }

                txtTo.setText(Utilities.getFormattedDate(dateTo, "MMM dd yyyy"));

                if (getCriteria() != null) {
                    getCriteria().setToDate(dateFormat.format(dateTo));
                }
            }
        }
    }

    /**
     * True for empty text or text equal to the given label, ignoring case.
     */
    private boolean isDateEmpty(AnyTextView textView,String serachDate){
         return getText(textView).equalsIgnoreCase("")||getText(textView).equalsIgnoreCase(serachDate);
    }

    /**
     * Hides the right icon and copies the activity title when one is set. A GONE bar is made
     * visible; a visible bar shorter than 10 pixels is taken as collapsed and expanded.
     */
    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        try
        {
            if(getMainActivity().getTitleText()!=null){
                topBar.setTitle(getMainActivity().getTitleText());
            }
            if(topBar.getVisibility()==View.GONE){
                topBar.setVisibility(View.VISIBLE);
            }else if(topBar.getHeight()<10){
                expand(topBar);
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Builds the adapter with a default vertical manager, item animator and divider, where 1 is
     * DividerItemDecoration.VERTICAL. It is only called when initViews has left adapter null, for
     * example because initViews threw before assigning it.
     */
    @Override
    public void initRecyclerView() {
        try {
            adapter = new UpcomingEventsRecyclerAdapter(getActivity(), new ArrayList<UpcomingEvent>(getEvents()), this, getProperties());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            listUpComingEvents.setLayoutManager(layoutManager);
            listUpComingEvents.setItemAnimator(new DefaultItemAnimator());
            listUpComingEvents.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
            listUpComingEvents.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Joins the real field values into the summary text. For example, title "Golf" and location
     * "Pool" give "Golf, Pool, ", and the trailing separator stays unless the To date is last.
     * validSearch is reset first and becomes true only when the summary is non-empty.
     */
    private void showInfo() {
        try {
            setValidSearch(false);
            StringBuilder filters = new StringBuilder();
            if (!getText(txtEventTitle).equalsIgnoreCase("")) {
                filters.append(getText(txtEventTitle) + ", ");
            }
            if ((!getText(txtEventLocation).equalsIgnoreCase(""))&&(!getText(txtEventLocation).equalsIgnoreCase(EVENT_LOCATION))) {
                filters.append(getText(txtEventLocation) + ", ");
            }
            if ((!getText(txtEventType).equalsIgnoreCase(""))&&(!getText(txtEventType).equalsIgnoreCase(EVENT_TYPE))) {
                filters.append( getText(txtEventType) + ", ");
            }
            if ((!getText(txtFrom).equalsIgnoreCase(""))&&(!getText(txtFrom).equalsIgnoreCase(DATE_FROM))) {
                filters.append( getText(txtFrom) + ", ");
            }
            if ((!getText(txtTo).equalsIgnoreCase(""))&&(!getText(txtTo).equalsIgnoreCase(DATE_TO))) {
                filters.append( getText(txtTo));
            }
            if(!filters.toString().equalsIgnoreCase("")){
                txtSearchQuery.setText(filters.toString());
                setValidSearch(true);
            }else {
                txtSearchQuery.setText(DEFAULT_SEARCH_TEXT);
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Builds its own local criteria from the field texts instead of using the shared field, and
     * calls eventManager directly, not the presenter. Displayed "MMM dd yyyy" dates are converted
     * to "MM/dd/yyyy", and results go to loadUpComingEvents. When every field shows its label and
     * no type is chosen, only the local snapshot is rebuilt.
     */
    private void filterEvents() {

        if (!getText(txtEventTitle).equalsIgnoreCase("") ||
                !(getText(txtEventLocation).equalsIgnoreCase(EVENT_LOCATION)) ||
                !(getText(txtFrom).equalsIgnoreCase(DATE_FROM)) ||
                !(getText(txtTo).equalsIgnoreCase(DATE_TO)) ||
                selectedTypeIndex != -1) {
            String eventTitle = getText(txtEventTitle).equalsIgnoreCase("") ? null : getText(txtEventTitle);
            String eventLocationId = getText(txtEventLocation).equalsIgnoreCase(EVENT_LOCATION) ? "" : getText(txtEventLocation);
            String dateFrom = getText(txtFrom).equalsIgnoreCase(DATE_FROM) ? null : getText(txtFrom);
            String dateTo = getText(txtTo).equalsIgnoreCase(DATE_TO) ? null : getText(txtTo);
            UpcomingEventCriteria criteria = new UpcomingEventCriteria();
            criteria.setMemberId(getMemberId());
            criteria.setEventLocationId(getEventLocation(eventLocationId));
            criteria.setEventTitle(eventTitle);
            if (dateFrom != null) {
                criteria.setFromDate(Utilities.getFormattedDate(dateFrom, "MMM dd yyyy", "MM/dd/yyyy"));
            }
            if (dateTo != null) {
                criteria.setToDate(Utilities.getFormattedDate(dateTo, "MMM dd yyyy", "MM/dd/yyyy"));
            }
            if (selectedTypeIndex != -1) {
                criteria.setEventType(eventTypes.get(selectedTypeIndex).getEventTypeId());
            }

            showLoader();
            eventManager.getUpComingEventsByFilter(criteria, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        loadUpComingEvents(response);
                    }
                }
            });
        } else {
            refreshUiList();
        }
    }

    /**
     * Only whether the text is empty matters. Non-empty text returns the id at
     * locationIndexSelected in locations, and null or empty returns null, so the location
     * placeholder, mapped to "" above, adds no location filter.
     */
    private Integer getEventLocation(String eventLocationId) {

        if (eventLocationId != null && !eventLocationId.isEmpty()) {
            return locations.get(locationIndexSelected).getLocationId();
        }

        return null;
    }

    private void hideCrossButton(ImageView cross) {
        try {
            cross.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * A null or empty result leaves the current list alone. A scroll happens only when the saved
     * index is non-zero and the result extends at least two items past it; for example, index 3
     * needs more than 4 events.
     */
    private void loadUpComingEvents(Response response) {
        ArrayList<UpcomingEvent> eventsSearch = (ArrayList<UpcomingEvent>) response.getResponse();
        if (eventsSearch != null && eventsSearch.size() > 0) {
            eventsReservations.clear();
            updateEventsList(eventsSearch);
            if (getLastSelectedIndex() != 0
                    && (eventsSearch.size() > getLastSelectedIndex() + 1)) {
                listUpComingEvents.smoothScrollToPosition(getLastSelectedIndex());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shared by the four selectable fields; recolors every field, not just the one that changed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        setSearchBarColors();
    }

    /**
     * Both a tap and a value change in the picker go through showPickerInfo, so scrolling the
     * picker updates the field and criteria as it moves.
     */
    @Override
    public void onClickListener(int index, String value, int pickerType) {
        showPickerInfo(index, value, pickerType);
    }

    @Override
    public void onShowPicker(int pickerType) {
        showUpArrow(pickerType);
    }

    @Override
    public void onHidePicker(int pickerType) {
        showDownArrows(pickerType);
    }

    @Override
    public void onValueChangedListener(int index, String value, int pickerType) {
        showPickerInfo(index, value, pickerType);
    }

    /**
     * Offset the presenter reads when building a page request; the scroll listener advances it.
     */
    @Override
    public int getDataFrom() {
        return dataFrom;
    }

    @Override
    public void setDataFrom(int dataFrom) {
        this.dataFrom = dataFrom;
    }

    /**
     * Reopens the picker at the last picked type, or without a preset when the index is 0. A null
     * array leaves the picker closed. Any exception is logged and the type is dropped from
     * criteria.
     */
    @Override
    public void showEventTypes(String[] eventTypes) {
        try {
            if (eventTypes != null) {
                nextGenPicker.setType(PICKER_EVENT_TYPES);
                if(getTypeIndex()==0){
                    nextGenPicker.setValues(eventTypes);
                }else {
                    nextGenPicker.setValuesWithIndex(eventTypes, getTypeIndex());
                }
                nextGenPicker.showPicker();
            }

        } catch (Exception e) {
            Utilities.log(e);
            criteria.setEventType(null);
        }
    }

    /**
     * Same as showEventTypes for locations: last picked position restored, null ignored, location
     * dropped from criteria on failure.
     */
    @Override
    public void showEventLocations(String[] eventLocations) {
        try {
            if (eventLocations != null) {
                nextGenPicker.setType(PICKER_EVENT_LOCATIONS);
                if(getLocationIndex()==0){
                    nextGenPicker.setValues(eventLocations);
                }else {
                    nextGenPicker.setValuesWithIndex(eventLocations, getLocationIndex());
                }
                nextGenPicker.showPicker();
            }
        } catch (Exception e) {
            Utilities.log(e);
            criteria.setEventLocationId(null);
        }
    }

    @Override
    public void showMessage(String message) {
        try {
            showInfoDialog(message);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public UpcomingEventsPOps getPresenter() {
        return presenter;
    }

    public void setPresenter(UpcomingEventsPOps presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    /**
     * Properties are stored before initViews because the adapter is built with them. The
     * placeholder image is fetched only while the activity has none cached; otherwise the cached
     * bitmap, possibly null, is set directly. The adapter is then cleared and the first page
     * requested.
     */
    @Override
    public void loadUpcomingEventsProperties(UpComingEventsProperties properties) {
        try {
            setProperties(properties);
            presenter.getEventLocations();
            presenter.getEventTypes(getMemberId());
            initViews();
            if (adapter == null) {
                initRecyclerView();
            }
            if (getProperties() != null) {
                if (prefHelper != null && prefHelper.getSettingsConfiguration()!=null&&prefHelper.getSettingsConfiguration().getUpcomingPage()!= null
                        && getMainActivity().eventsPlaceHolder == null) {
                    // The bitmap is saved both on the properties and on the activity, so later
                    // instances reuse it without fetching; a failed load leaves the activity field
                    // null, so the next instance tries again.
                    final Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            getProperties().setEventImgPlaceHolderBitmap(bitmap);
                            getMainActivity().eventsPlaceHolder = bitmap;
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            getMainActivity().eventsPlaceHolder = null;
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    Picasso.with(getContext()).load(prefHelper.getSettingsConfiguration().getUpcomingPage().getImageInfo()).into(target);
                }else {
                    getProperties().setEventImgPlaceHolderBitmap(getMainActivity().eventsPlaceHolder);
                }
                adapter.clear();
                presenter.getUpComingEventsWithMemberReservationsExtendedFilter(getMemberId());
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Stores the list that type picker indexes point into, then shows the type field.
     */
    @Override
    public void loadEventTypes(ArrayList<EventType> eventTypeArrayList) {
        try {
            setEventTypes(eventTypeArrayList);
            txtEventType.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Stores the list that location picker indexes point into, then shows the location container.
     */
    @Override
    public void loadEventLocations(ArrayList<Location> locations) {
        try {
            setLocations(locations);
            linEventLocations.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Replaces the list reference only. The adapter keeps the copy it was built from, so shown
     * rows change only through adapter calls.
     */
    @Override
    public void loadEvents(ArrayList<UpcomingEvent> events) {
        setEvents(events);
    }

    public UpComingEventsProperties getProperties() {
        return properties;
    }

    public void setProperties(UpComingEventsProperties properties) {
        this.properties = properties;
    }

    public ArrayList<UpcomingEvent> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<UpcomingEvent> events) {
        this.events = events;
    }

    public ArrayList<Location> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<Location> locations) {
        this.locations = locations;
    }

    public ArrayList<EventType> getEventTypes() {
        return eventTypes;
    }

    public void setEventTypes(ArrayList<EventType> eventTypes) {
        this.eventTypes = eventTypes;
    }

    /**
     * Requires a positive id and a non-empty name; a null name throws and is logged. When the
     * activity's checkForEventWebview returns true for an event whose module is not 27, nothing
     * further happens here. Otherwise the details fragment replaces this one.
     */
    @Override
    public void navigateToDetails(UpcomingEvent event) {
        try {
            if (event != null && event.getEventId() > 0 && !event.getName().isEmpty()) {
                // module 27 events are opened through the NS connect handler
                if (event.getModuleId() == 27||!getMainActivity().checkForEventWebview(event.getEventId())) {
                    if(event.getModuleId()==27) {
                        handleNSConnectEvent(event.getEventId(), event.getName());
                    }else {
                        replaceFragment(EventDetailsFragmentExtended.newInstance(event.getEventId(),2,0));
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Unlike showSearchBar, this shows the panel without checking its current visibility, so a
     * second call replays the slide-in.
     */
    @Override
    public void showDatesSearchPanel() {
        try {
            relativeRoot.setVisibility(View.VISIBLE);
            relativeRoot.startAnimation(animSlideIn);
            setSearchBarVisible(true);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Mirrors the title into criteria as it is typed; empty text becomes null so the Search
     * button's length check is skipped. Each call adds another watcher to the same field.
     */
    @Override
    public void showNameSearch() {
        try {
            if (txtEventTitle != null) {
                txtEventTitle.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            if (s.length() > 0) {
                                criteria.setEventTitle(s.toString());
                            } else {
                                criteria.setEventTitle(null);
                            }
                        } catch (Exception e) {
                            Utilities.log(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }



    public boolean isTypePicker() {
        return typePicker;
    }

    public void setTypePicker(boolean typePicker) {
        this.typePicker = typePicker;
    }

    /**
     * The picked index goes straight into getEventTypes() or getLocations(), so the picker values
     * must be in the same order as those lists. An out-of-range index throws and is logged after
     * the field text has already changed.
     */
    @Override
    public void showPickerInfo(int index, String value, int pickerType) {
        switch (pickerType) {
            case PICKER_EVENT_TYPES: {
                try {
                    if (value != null) {
                        txtEventType.setText(value);
                        setTypeIndex(index);
                        if(getCriteria()!=null&&getEventTypes()!=null){
                            getCriteria().setEventType(getEventTypes().get(getTypeIndex()).getEventTypeId());
                        }
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            }

            case PICKER_EVENT_LOCATIONS: {
                try {
                    if (value != null) {
                        txtEventLocation.setText(value);
                        setLocationIndex(index);
                        if(getCriteria()!=null&&getLocations()!=null){
                            getCriteria().setEventLocationId(getLocations().get(getLocationIndex()).getLocationId());
                        }
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            }

        }
    }


    /**
     * Acts only when the panel is GONE, so repeated taps on the summary field do not replay the
     * animation.
     */
    @Override
    public void showSearchBar() {
        try {
            if (relativeRoot != null && relativeRoot.getVisibility() == View.GONE) {
                relativeRoot.setVisibility(View.VISIBLE);
                relativeRoot.startAnimation(animSlideIn);
                setSearchBarVisible(true);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * The dialog is stored in the field so hideDatesPanel can dismiss it. It opens on the given
     * date, passed as "MM/dd/yyyy", or without a preset. A picked Date updates the stored Date,
     * the displayed text and criteria.
     */
    @Override
    public void showFromDates(Date dateFrom) {

        try {
            if (dateFrom != null) {
                dialog = Utilities.DatePickerFragment.newInstance(Utilities.getFormattedDate(dateFrom, "MM/dd/yyyy"));
            } else {
                dialog = new Utilities.DatePickerFragment();
            }
            dialog.setCallback(new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {
                    if (object != null) {
                        try {
                            setFromDate((Date) object);
                            txtFrom.setText(Utilities.getFormattedDate((Date) object, "MMM dd yyyy"));
                            if (getCriteria() != null) {
                                getCriteria().setFromDate(Utilities.getFormattedDate((Date) object, "MM/dd/yyyy"));
                            }
                        } catch (Exception ex) {
                            Utilities.log(ex);
                        }
                    }
                }
            });
            dialog.show(getMainActivity().getSupportFragmentManager(), DATE_PICKER_TAG);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Holds only the From dialog; showToDates keeps its dialog in a local, so hideDatesPanel
     * reaches only this one.
     */
    Utilities.DatePickerFragment dialog;


    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    /**
     * Same flow as showFromDates for the To field, except the dialog is not kept in a field.
     */
    @Override
    public void showToDates(Date dateTo) {
        try {
            Utilities.DatePickerFragment toDatePicker;
            if (dateTo != null) {
                toDatePicker = Utilities.DatePickerFragment.newInstance(Utilities.getFormattedDate(dateTo, "MM/dd/yyyy"));
            } else {
                toDatePicker = new Utilities.DatePickerFragment();
            }
            toDatePicker.setCallback(new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {
                    if (object != null) {
                        try {
                            setToDate((Date) object);
                            txtTo.setText(Utilities.getFormattedDate((Date) object, "MMM dd yyyy"));
                            if (getCriteria() != null) {
                                getCriteria().setToDate(Utilities.getFormattedDate((Date) object, "MM/dd/yyyy"));
                            }
                        } catch (Exception ex) {
                            Utilities.log(ex);
                        }
                    }
                }
            });


            toDatePicker.show(getMainActivity().getSupportFragmentManager(), DATE_PICKER_TAG);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    /**
     * Appends rather than replaces, which scroll paging relies on. Code that starts a new result
     * set clears the adapter first: Search, remove filter and loadUpcomingEventsProperties.
     */
    @Override
    public void showUpcomingEvents(ArrayList<UpcomingEvent> events) {
        try {
            if (listUpComingEvents != null && listUpComingEvents.getVisibility() == View.GONE) {
                listUpComingEvents.setVisibility(View.VISIBLE);
            }
            if (adapter != null && events != null) {
                adapter.addAll(events);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public UpcomingEventCriteria getCriteria() {
        return criteria;
    }

    public void setCriteria(UpcomingEventCriteria criteria) {
        this.criteria = criteria;
    }



    /**
     * The reservation map goes to the binder before the list is replaced, and then the snapshot is
     * rebuilt.
     */
    private void updateEventsList(ArrayList<UpcomingEvent> upcomingEvents) {
        upComingEventsBinder.setEventReservations(eventsReservations);
        setEvents(upcomingEvents);
        refreshUiList();
    }

    /**
     * Rebuilds the eventsSearch snapshot from the current events list; the adapter is not touched.
     */
    private void refreshUiList() {
        eventsSearch = new ArrayList<>();
        eventsSearch.addAll(getEvents());
    }

    public String getEventTypeSelected() {
        return eventTypeSelected;
    }

    public void setEventTypeSelected(String eventTypeSelected) {
        this.eventTypeSelected = eventTypeSelected;
    }

    @Override
    public boolean isLastRecordReceived() {
        return lastRecordReceive;
    }

    @Override
    public void setLastRecordReceive(boolean lastRecordReceive) {
        this.lastRecordReceive = lastRecordReceive;
    }

    public int getLastSelectedIndex() {
        return lastSelectedIndex;
    }

    public void setLastSelectedIndex(int lastSelectedIndex) {
        this.lastSelectedIndex = lastSelectedIndex;
    }

    public boolean isSearchBarVisible() {
        return searchBarVisible;
    }

    public void setSearchBarVisible(boolean searchBarVisible) {
        this.searchBarVisible = searchBarVisible;
    }

    public int getLocationIndex() {
        return locationIndex;
    }

    public void setLocationIndex(int locationIndex) {
        this.locationIndex = locationIndex;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public void setTypeIndex(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    @Override
    public void hidePickers() {
        try {
            hideKeyboard();
            hideDatesPanel();
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Runs the reload only once properties exist, since the presenter and adapter are set up after
     * properties arrive; the flag is cleared only when the reload was issued.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (refreshRequired) {
                if (getProperties() != null) {
                    presenter.getUpcomingEvents(getMemberId());
                    refreshRequired = false;
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Dismisses only the dialog kept in the dialog field; null means none was opened.
     */
    @Override
    public void hideDatesPanel() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Acts only when the panel is visible. It sets GONE before starting the slide-out, then closes
     * the picker and keyboard, so a hidden panel leaves no picker open.
     */
    @Override
    public void hideSearchBar() {
        try {
            if (relativeRoot != null && relativeRoot.getVisibility() == View.VISIBLE) {
                relativeRoot.setVisibility(View.GONE);
                relativeRoot.startAnimation(animSlideOut);
                setSearchBarVisible(false);
                nextGenPicker.hidePicker();
                Utilities.hideKeyboard(getMainActivity());
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Dropping the type from criteria along with hiding the container keeps a hidden filter from
     * being sent.
     */
    @Override
    public void hideEventTypes() {
        try {
            linEventType.setVisibility(View.GONE);
            if (criteria != null) {
                criteria.setEventType(null);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }


    /**
     * Same as hideEventTypes for the location container and location id.
     */
    @Override
    public void hideEventLocations() {
        try {
            linEventLocations.setVisibility(View.GONE);
            if (criteria != null) {
                criteria.setEventLocationId(null);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    public void hideUpComingEvents() {
        try {
            listUpComingEvents.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideAllFrontViews() {
    }

    /**
     * Hides the list and closes the search panel; the adapter contents are left as they are.
     */
    @Override
    public void resetUpComingScreen() {

        try {
            listUpComingEvents.setVisibility(View.GONE);
            hideSearchBar();
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Texts are set to "" so the hints show the labels; this also fires the field watchers, which
     * clear the criteria entries and indexes too. The explicit criteria clears also cover the
     * title, whose watcher exists only after showNameSearch.
     */
    @Override
    public void resetSearchFilter() {
        try {
            imgCrossType.setVisibility(View.GONE);
            imgCrossFrom.setVisibility(View.GONE);
            imgCrossTo.setVisibility(View.GONE);
            imgCrossLocation.setVisibility(View.GONE);
            txtEventTitle.setText("");
            txtFrom.setText("");
            txtTo.setText("");
            txtEventLocation.setText("");
            txtEventType.setText("");
            txtEventTitle.setHint(EVENT_TITLE);
            txtFrom.setHint(DATE_FROM);
            txtTo.setHint(DATE_TO);
            txtEventLocation.setHint(EVENT_LOCATION);
            txtEventType.setHint(EVENT_TYPE);
            txtSearchQuery.setText(DEFAULT_SEARCH_TEXT);
            setTypeIndex(0);
            setLocationIndex(0);
            criteria.setEventTitle(null);
            criteria.setEventLocationId(null);
            criteria.setEventType(null);
            criteria.setFromDate(null);
            criteria.setToDate(null);

        } catch (Exception e) {
            Utilities.log(e);
        }
    }


}
