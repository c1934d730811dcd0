package com.normevo.larchmont.fragments.teetime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.TeeSheetLocationAdapter;
import com.normevo.larchmont.adapters.newteesheet.TeeSheetListView;
import com.normevo.larchmont.adapters.newteesheet.TeeSheetNewTheme;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.CourseViewSearchCriteria;
import com.normevo.larchmont.dao.teetime.CourseViewTeeTime;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.PlayerSlot;
import com.normevo.larchmont.dao.teetime.RefreshLocation;
import com.normevo.larchmont.dao.teetime.ReservationTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.dao.teetime.TeeSlot;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.dao.teetime.TeeTimeReservationRequestExtended;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.BookTeeTimeDataHolder;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The tee sheet (menu item 21): the club's courses as chips, the next days as a strip, the chosen
 * course's sheet for the chosen day as TeeSheetListView rows. A tap on a free time opens the booking panel (RTeeTimeFragmentView)
 * inside that row, with the time held for the member; the panel's messages come back on the
 * event bus: REFRESH scrolls to the place it points at, UPDATE_CLIENT_ID takes the sheet's new
 * client id, NAVIGATE_BACK closes the panel and load the sheet again.
 */
public class TeeSheetInfoFragment extends BaseFragment implements View.OnClickListener {

    /** How a sheet time is drawn: a free tee, or the grid of 4, 6 or 8 places. */
    public enum TeeSheetCellType {
        CELLTEENORMAL, CELL4MEMBER, CELL6MEMBER, CELL8MEMBER
    }

    TextView txtLocation;
    TextView txtAll;
    TextView txtMorning;
    TextView txtAfterNoon;
    TextView txtAvailable;
    ScrollListenerListView listData;
    LinearLayout genericSinglePicker;
    LinearLayout linCourseTimeSlots;
    LinearLayout linCourseView;
    NumberPicker pickerGeneric;
    RecyclerView listViewDates;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeToRefresh;
    LinearLayout linCourse;
    TextView txtSection;
    LinearLayout linSectionInfo;
    LinearLayout linSectionNote;
    TextView txtNote;
    LinearLayout linMemberRule;
    LinearLayout linDates;
    TextView txtLabelCourse;
    TextView txtLabelCourseCondition;
    TextView txtCourseCondition;
    LinearLayout linCourseViewRestriction;
    TextView txtCourseRestriction;
    LinearLayout linCourseViewCondition;
    LinearLayout linCourseCondition;
    LinearLayout linConditionRoot;
    LinearLayout linRootCourse;
    RecyclerView listHorizontalLocations;
    LinearLayout linHorizontalLocations;
    ImageView imgCross;
    ImageView imgArrowRight;
    Button btnBookMultipleSlots;
    LinearLayout linMultiSelectionSlots;
    TextView txtSlotInformation;
    LinearLayout linTop;
    CardView cardViewMemberSearch;
    LinearLayout pickerGeneral;

    private final Gson gson = new Gson();
    private TeeTimeManager teeTimeManager;
    private TeeTimeProperties teeTimeProperties;
    private ArrayList<Course> courses;
    private Course course;
    private String date;
    private CourseViewTeeTime courseViewTeeTime;
    private TeeSheetListView sheetAdapter;
    private SheetRequestHeader sheetRequestHeader;
    private final TeeSheetNewTheme teeSheetNewTheme = new TeeSheetNewTheme();
    /** The time of the booked tee time the sheet was opened on, or null. */
    private String reservationTime;

    public static TeeSheetInfoFragment newInstance() {
        return new TeeSheetInfoFragment();
    }

    /**
     * The sheet opened on a booked tee time (DockActivity.showTeeTimeReservation): the day and the
     * time of the reservation; its course is the activity's course.
     */
    public static TeeSheetInfoFragment newInstance(String date, String time) {
        TeeSheetInfoFragment fragment = new TeeSheetInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_date", date);
        bundle.putString("key_time", time);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tee_sheet_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        teeTimeManager = new TeeTimeManager(getMainActivity());
        date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
        if (getArguments() != null && getArguments().getString("key_date") != null) {
            date = getArguments().getString("key_date");
            reservationTime = getArguments().getString("key_time");
        }
        sheetRequestHeader = new SheetRequestHeader(getMemberId());
        getMainActivity().pickerGeneral = pickerGeneral;
        recyclerView.setLayoutManager(new LinearLayoutManager(getMainActivity()));
        listHorizontalLocations.setLayoutManager(new LinearLayoutManager(getMainActivity(), LinearLayoutManager.HORIZONTAL, false));
        listViewDates.setLayoutManager(new LinearLayoutManager(getMainActivity(), LinearLayoutManager.HORIZONTAL, false));
        listViewDates.setAdapter(new DatesAdapter());
        applyFragmentTheme();
        setEventListeners();
        registerEventBus();
        if (courseViewTeeTime != null) {
            // back from a screen the booking panel opened (the lottery's times): the same day's sheet, its panel open
            date = courseViewTeeTime.getDate();
            sheetRequestHeader.setCourseId(course.getCourseId());
            sheetRequestHeader.setDate(date);
            txtLocation.setText(course.getCourseName());
            listHorizontalLocations.setAdapter(new TeeSheetLocationAdapter(courses, getMainActivity(), this, teeSheetNewTheme));
            recyclerView.setAdapter(sheetAdapter);
            return;
        }
        loadProperties();
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyBackgroundCustomColor(linTop, teeSheetNewTheme.getSheetBackgroundColor());
    }

    /** The sheet under the name of the menu item that opened it. */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        if (getMainActivity().getTitleText() != null) {
            customTopBar.setTitle(getMainActivity().getTitleText());
        }
    }

    @Override
    protected void setEventListeners() {
        swipeToRefresh.setOnRefreshListener(this::loadCourseView);
    }

    /** The club's tee time properties, then its courses. */
    private void loadProperties() {
        showLoader();
        teeTimeManager.loadProperties(response -> {
            if (response.isValid()) {
                teeTimeProperties = (TeeTimeProperties) response.getResponse();
                loadCourses();
            } else {
                hideLoader();
                showInfoDialog(response.getResponseMessage());
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void loadCourses() {
        teeTimeManager.loadCourses(response -> {
            if (response.isValid() && response.getResponse() != null) {
                courses = (ArrayList<Course>) response.getResponse();
                if (!courses.isEmpty()) {
                    course = courses.get(0);
                    // a booked tee time opens on its own course
                    if (reservationTime != null && getMainActivity().course != null) {
                        for (Course each : courses) {
                            if (each.getCourseId() == getMainActivity().course.getCourseId()) {
                                course = each;
                            }
                        }
                    }
                    listHorizontalLocations.setAdapter(new TeeSheetLocationAdapter(courses, getMainActivity(), this, teeSheetNewTheme));
                    loadCourseView();
                    return;
                }
            }
            hideLoader();
            showInfoDialog(response.getResponseMessage());
        });
    }

    /** The chosen course's sheet for the day; its chip shows it chosen. */
    private void loadCourseView() {
        if (course == null) {
            swipeToRefresh.setRefreshing(false);
            return;
        }
        for (Course each : courses) {
            each.setSelected(each == course);
        }
        listHorizontalLocations.getAdapter().notifyDataSetChanged();
        CourseViewSearchCriteria criteria = new CourseViewSearchCriteria();
        criteria.setCourseId(course.getCourseId());
        criteria.setDate(date);
        sheetRequestHeader.setCourseId(course.getCourseId());
        sheetRequestHeader.setDate(date);
        showLoader();
        teeTimeManager.loadCourseView(criteria, response -> {
            hideLoader();
            swipeToRefresh.setRefreshing(false);
            if (response.isValid() && response.getResponse() != null) {
                showSheet((CourseViewTeeTime) response.getResponse());
            } else {
                showInfoDialog(response.getResponseMessage());
            }
        });
    }

    private void showSheet(CourseViewTeeTime courseView) {
        courseViewTeeTime = courseView;
        txtLocation.setText(course.getCourseName());
        getMainActivity().bookTeeTimeDataHolder = null;
        getMainActivity().editTeeTimeReservations = false;
        if (sheetAdapter != null) {
            // the open booking panel of the sheet being replaced leaves the bus
            sheetAdapter.releasePreviousSlot(false);
        }
        // the sheet's title again, where a booking panel put its own (Book TeeTime, Create Request), unless a
        // screen the panel opened (the share sheet) covers the sheet
        if (isResumed()) {
            setCustomTopBar(getCustomTopBar());
        }
        String serverDate = prefHelper.getSettingsConfiguration() == null ? null : prefHelper.getSettingsConfiguration().getCurrentDateTime();
        sheetAdapter = new TeeSheetListView(getMainActivity(), courseView.getTimeSlotsTeeTime(), R.layout.listview_tee_time, date,
                courseView, teeTimeProperties, getMemberId(), null, getMember(), cardViewMemberSearch, teeSheetNewTheme, serverDate);
        sheetAdapter.setRecyclerItemClickListener(null, this::onSlotClicked);
        recyclerView.setAdapter(sheetAdapter);
        if (reservationTime != null && courseView.getTimeSlotsTeeTime() != null) {
            for (int i = 0; i < courseView.getTimeSlotsTeeTime().size(); i++) {
                if (reservationTime.equalsIgnoreCase(courseView.getTimeSlotsTeeTime().get(i).getTime())) {
                    recyclerView.scrollToPosition(i);
                }
            }
        }
    }

    /**
     * A tap on a free time: the booking panel opens in that row (the row's reservation container
     * carries the time as its tag), the other open panel closes; a tap on the member's own tee
     * time, or on one he plays in, opens it there for editing.
     */
    private void onSlotClicked(View view) {
        try {
            if (view.getTag() instanceof TeeSlot) {
                // a lottery time's count of requests: the requests show under it, or fold away
                TeeSlot lotteryTee = (TeeSlot) view.getTag();
                lotteryTee.setShowReservations(!lotteryTee.isShowReservations());
                sheetAdapter.notifyDataSetChanged();
                return;
            }
            if (!(view.getTag() instanceof View) || !(((View) view.getTag()).getTag() instanceof TimeSlotTeeTime)) {
                return;
            }
            TimeSlotTeeTime slot = (TimeSlotTeeTime) ((View) view.getTag()).getTag();
            TeeSlot tee = slot.getTees().get(0);
            if (tee.isShowFragment()) {
                return;
            }
            if (!slot.isNewLotteryReservation() && tee.getLotteryReservations() != null && slot.getPosition() < tee.getLotteryReservations().size()) {
                // one of the member's lottery requests listed under the time opens for editing
                openPanel(slot, tee.getLotteryReservations().get(slot.getPosition()));
                return;
            }
            ReservationTeeTime booked = viewersReservation(tee);
            if (booked != null) {
                // the member's own tee time, or one he plays in, opens for editing, with the club's copy of it
                showLoader();
                teeTimeManager.loadReservationByIdWithRequest(booked.getReservationId(), getMemberId(), response -> {
                    hideLoader();
                    if (response.isValid() && response.getResponse() != null) {
                        openPanel(slot, ((TeeTimeReservationRequestExtended) response.getResponse()).getReservationTeeTime());
                    } else {
                        showInfoDialog(response.getResponseMessage());
                    }
                });
                return;
            }
            openPanel(slot, null);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /** The reservation on the tee that is the member's own or that another member made with him among its players, or null. */
    private ReservationTeeTime viewersReservation(TeeSlot tee) {
        if (tee.getPlayerSlots() != null) {
            for (PlayerSlot playerSlot : tee.getPlayerSlots()) {
                ReservationTeeTime reservation = playerSlot == null ? null : playerSlot.getReservationTeeTime();
                if (reservation != null && reservation.getReservationId() > 0
                        && (reservation.isViewerReservation() || reservation.getMemberId() == getMemberId() || reservation.isViewerIsInvitedBuddy())) {
                    return reservation;
                }
            }
        }
        return null;
    }

    /** The booking panel in the time's row: a new booking, or the given reservation to edit. */
    private void openPanel(TimeSlotTeeTime slot, ReservationTeeTimeExtended reservation) {
        try {
            TeeSlot tee = slot.getTees().get(0);
            sheetAdapter.releasePreviousSlot(true);
            for (TimeSlotTeeTime other : courseViewTeeTime.getTimeSlotsTeeTime()) {
                for (TeeSlot otherTee : other.getTees()) {
                    otherTee.setShowFragment(false);
                    otherTee.setAddSingleReservation(false);
                }
            }
            // a booking is offered to share with buddies when the member has the chat, as events and courts offer it
            getMainActivity().bookTeeTimeDataHolder = new BookTeeTimeDataHolder(courseViewTeeTime, courses, slot,
                    teeTimeProperties, sheetRequestHeader, getMainActivity().isBuddyEnabled());
            if (reservation instanceof LotteryReservationTeeTimeExtended) {
                getMainActivity().bookTeeTimeDataHolder.setLotteryReservationTeeTimeExtended((LotteryReservationTeeTimeExtended) reservation);
            } else {
                getMainActivity().bookTeeTimeDataHolder.setReservationTeeTimeExtended(reservation);
            }
            getMainActivity().editTeeTimeReservations = reservation != null;
            tee.setAddSingleReservation(true);
            tee.setShowFragment(true);
            sheetAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /** A course chip: that course's sheet. */
    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Course) {
            course = (Course) v.getTag();
            loadCourseView();
        }
    }

    /** The next days of the sheet (tee_time_date_item); a tap loads that day's sheet. */
    private class DatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int DAYS = 7;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tee_time_date_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Date day = new Date(System.currentTimeMillis() + position * 24L * 60 * 60 * 1000);
            String dayDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day);
            ((TextView) holder.itemView.findViewById(R.id.txtDay)).setText(new SimpleDateFormat("EEE", Locale.US).format(day));
            ((TextView) holder.itemView.findViewById(R.id.txtDate)).setText(new SimpleDateFormat("dd", Locale.US).format(day));
            ((TextView) holder.itemView.findViewById(R.id.txtMonth)).setText(new SimpleDateFormat("MMM", Locale.US).format(day));
            holder.itemView.setSelected(dayDate.equals(date));
            holder.itemView.setOnClickListener(v -> {
                date = dayDate;
                notifyDataSetChanged();
                loadCourseView();
            });
        }

        @Override
        public int getItemCount() {
            return DAYS;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebSocketEvent event) {
        try {
            switch (event.getMessageType()) {
                case REFRESH:
                    RefreshLocation location = gson.fromJson(event.getMessage(), RefreshLocation.class);
                    recyclerView.smoothScrollBy(0, location.getY());
                    break;
                case UPDATE_CLIENT_ID:
                    SheetRequestHeader header = gson.fromJson(event.getMessage(), SheetRequestHeader.class);
                    sheetRequestHeader.setClientId(header.getClientId());
                    break;
                case NAVIGATE_BACK:
                    // the panel closes at once (the message it shows next stays), the sheet loads again
                    sheetAdapter.releasePreviousSlot(false);
                    loadCourseView();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /** The booking panel stays open while a screen it opened (the lottery's times) covers the sheet. */
    @Override
    public void onDestroy() {
        if (sheetAdapter != null) {
            sheetAdapter.releasePreviousSlot(false);
        }
        super.onDestroy();
    }
}
