/*
 * Shows one event's details and lets the member choose days and seatings before reserving or
 * listing reservations. onCreate builds the event manager, onCreateView binds the views, and
 * onActivityCreated reads the arguments and then creates the presenter, which fetches the event.
 * The presenter answers through the load and show methods, which fill the labels, image, HTML body
 * and day/seating pickers. The chosen seating and the seating list are held in fields shared by
 * the picker popups, reserve validation and the "view reservations" request. The next screens
 * receive the event and its properties as Gson JSON strings, and every popup is dismissed before
 * navigating away or tearing down.
 */
package com.normevo.larchmont.fragments.events.eventsextended.eventdetailsone;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.abstracts.ArrayListAdapter;
import android.view.View.OnClickListener;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.events.EventManagerExtended;
import com.normevo.larchmont.dao.events.EventPropertiesDetails;
import com.normevo.larchmont.dao.events.MemberEventReservation;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.events.eventsextended.EventDifferentSessionDetailsFragment;
import com.normevo.larchmont.fragments.events.eventsextended.EventReservationsListFragmentExtended;
import com.normevo.larchmont.fragments.events.eventsextended.eventdetailstwo.EventReservationScreen2FragmentExtended;
import com.normevo.larchmont.model.ImageInfo;
import com.normevo.larchmont.model.event.EventExtended;
import com.normevo.larchmont.model.event.EventReservationsListParams;
import com.normevo.larchmont.model.event.Reservation;
import com.normevo.larchmont.model.event.Schedule;
import com.normevo.larchmont.model.event.Seating;
import com.normevo.larchmont.model.event.UpComingEventsProperties;
import com.normevo.larchmont.model.image.ImageInfoNS;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.EventScheduleBinderExtended;
import com.normevo.larchmont.viewbinders.SeatingScheduleBinderExtended;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view (EventDetailsVOps), as the click handler for its own buttons and
 * image, and as an OnItemClickCallback that receives MemberEventReservation objects chosen
 * elsewhere.
 */
@Instrumented
public class EventDetailsFragmentExtended extends BaseFragment implements View.OnClickListener, EventDetailsVOps, OnItemClickCallback {

    /**
     * ButterKnife binds these views in onCreateView, so they are null before that point; several
     * show and hide methods null-check them for this reason.
     */
    @BindView(R.id.txtSiteName)
    AnyTextView txtSiteName;

    @BindView(R.id.txtLblStatus)
    AnyTextView txtLblStatus;

    @BindView(R.id.txtAvailable)
    AnyTextView txtAvailable;

    @BindView(R.id.imgEvent)
    ImageView imgEvent;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.txtEventLocation)
    AnyTextView txtEventLocation;

    @BindView(R.id.txtEventName)
    AnyTextView txtEventName;

    @BindView(R.id.txtSchedule)
    AnyTextView txtSchedule;

    @BindView(R.id.txtSeatings)
    AnyTextView txtSeatings;

    @BindView(R.id.txtDifferentSession)
    AnyTextView txtDifferentSession;

    @BindView(R.id.txtFullTextView)
    AnyTextView txtFullTextView;

    @BindView(R.id.viewDivider)
    View viewDivider;

    @BindView(R.id.linH2)
    LinearLayout linH2;

    @BindView(R.id.linH2InfoBackgorund)
    LinearLayout linH2InfoBackgorund;

    @BindView(R.id.linTwoButtons)
    LinearLayout linTwoButtons;

    /**
     * Scroll indicator that the scroll listener in setEventListeners shows once the content moves
     * away from the top.
     */
    @BindView(R.id.viewScroll)
    ImageView viewScroll;

    /**
     * Starts a reservations lookup for the current seatings; see the txtViewReservations case in
     * onClick.
     */
    @BindView(R.id.txtViewReservations)
    AnyButtonView txtViewReservations;

    @BindView(R.id.btnReserve)
    AnyButtonView btnReserve;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Appended to a count of selected days, so 3 selected days read "3 Days selected".
     */
    private final String LABEL_DAYS = " Days selected";
    private final String LABEL_DAY_SINGLE = " Day selected";
    /**
     * showReserveButton picks between this and the "Next" text by its isGiven flag.
     */
    private final String RESERVE_BUTTON_TEXT = "Reserve";
    private final String RESERVED_BUTTON_TEXT = "Next";

    /**
     * Text for the waiting state set by showWaitingButton, together with a separate background
     * drawable.
     */
    private final String WAITING_BUTTON_TEXT = "Reservation Details";


    /**
     * Properties the presenter delivers; they are serialised into the bundles for the
     * different-session and reservation screens.
     */
    private EventPropertiesDetails eventProperties;
    View view;
    /**
     * Set from the "event_id" argument only when positive, and passed to the presenter's
     * getEventDetails.
     */
    private int eventId;
    private EventExtended event;
    private EventDetailsPOps presenter;

    /**
     * The currently chosen seating. The pickers, the callbacks and validateReservationDetails all
     * overwrite it, and its availability drives the count sent to the next screen when per-day
     * sessions are off.
     */
    private Seating seating;

    /**
     * Starts at 2, is overwritten by the "navigation_from" argument, and is set back to 2 when a
     * new pending reservation arrives through onItemClicked.
     */
    private int navigationFrom = 2;
    /**
     * Comes from "key_event_reservation_id" in the arguments; it is 0 when newInstance received no
     * positive id.
     */
    private int reservationId;


    public EventDetailsFragmentExtended() {

    }

    @Override
    public void navigateBack() {

    }

    /**
     * The event id and reservation id are stored only when positive, so a missing value reads back
     * as Bundle's default 0 in getArgumentsData. "identifier" is set to true so that
     * getArgumentsData takes the branch that also reads the reservation id.
     */
    public static EventDetailsFragmentExtended newInstance(int eventId, int navigation, int reservationId) {
        EventDetailsFragmentExtended fragment = new EventDetailsFragmentExtended();
        try {
            Bundle args = new Bundle();
            if(eventId>0){
                args.putInt("event_id", eventId);
            }
            args.putInt("navigation_from", navigation);
            if(reservationId> 0){
                args.putInt("key_event_reservation_id", reservationId);
            }
            args.putBoolean("identifier", true);
            fragment.setArguments(args);
        } catch (Exception ex) {
            Log.e("EventDetails", " Issue in EventDetailsFragmentExtended, " + ex);
        }
        return fragment;
    }

    public MemberEventReservation getMemberEventReservation() {
        return memberEventReservation;
    }

    public void setMemberEventReservation(MemberEventReservation memberEventReservation) {
        this.memberEventReservation = memberEventReservation;
    }

    /**
     * The reservation this screen is working with, whether stored from onItemClicked or loaded by
     * the presenter. Its parent id or its own id decides which reservation id the next screens
     * receive.
     */
    private MemberEventReservation memberEventReservation;

    private ArrayList<MemberEventReservation> memberMemberEventReservations;

    public ArrayList<MemberEventReservation> getMemberMemberEventReservations() {
        return memberMemberEventReservations;
    }

    public void setMemberMemberEventReservations(ArrayList<MemberEventReservation> memberMemberEventReservations) {
        this.memberMemberEventReservations = memberMemberEventReservations;
    }

    private boolean showDialog = true;


    @Override
    public int getNavigationFrom() {
        return navigationFrom;
    }

    public void setNavigationFrom(int navigationFrom) {
        this.navigationFrom = navigationFrom;
    }

    public EventExtended getEvent() {
        return event;
    }


    public void setEvent(EventExtended event) {
        this.event = event;
    }


    /**
     * A new popup is created each time a list opens. The references are kept so that the other
     * picker, navigation and teardown can dismiss whichever is showing.
     */
    PopupWindow popupWindowSeatings;
    PopupWindow popupWindow;
    /**
     * Hides the right icon, sets the title and clears the title's click handler and drawables. The
     * bar is made visible if it was GONE; if it is visible but under 10 px tall it is treated as
     * collapsed and expanded.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try {
            customTopBar.hideRightIcon();
            customTopBar.setTitle("Event Reservation");
            getCustomTopBar().getTitleText().setOnClickListener(null);
            setViewDrawablesLTRB(getCustomTopBar().getTitleText(), null, null, null, null);
            if (customTopBar.getVisibility() == View.GONE) {
                customTopBar.setVisibility(View.VISIBLE);
            } else if (customTopBar.getHeight() < 10) {
                expand(customTopBar);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    @Override
    protected void applyFragmentTheme() {

        themeManager.applySecondaryColor(linH2);
        themeManager.applySecondaryFontColor(txtEventLocation);
        themeManager.applySecondaryFontColor(txtLblStatus);
        themeManager.applySecondaryFontColor(txtSiteName);


        ArrayList<Object> widgets = new ArrayList<>();
        themeManager.applyGroupB1TextStyle(widgets);

        themeManager.applyH1TextStyle(txtEventName);
        themeManager.applyBackgroundFontColor(txtEventName);


        themeManager.applySecondaryFontColor(txtSchedule);
        themeManager.applySecondaryFontColor(txtSeatings);
        themeManager.applySecondaryFontColor(txtDifferentSession);
        themeManager.applySecondaryFontColor(txtFullTextView);


        themeManager.applyDividerColor(viewDivider);

        // The reservations button gets a transparent fill first, and then its edit-text style
        // shape is coloured with the theme's disabled font colour.
        themeManager.setShapeBackgroundColor(txtViewReservations.getBackground(), "#00000000");
        themeManager.setShapeBackgroundColorEditText(txtViewReservations.getBackground(), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());

        // Gives the four selector labels the palette's secondary colour as their shape background.
        themeManager.setShapeBackgroundColor(txtFullTextView.getBackground(),theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.setShapeBackgroundColor(txtSchedule.getBackground(),theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.setShapeBackgroundColor(txtSeatings.getBackground(),theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.setShapeBackgroundColor(txtDifferentSession.getBackground(),theme.getPalette().getSecondaryColor().getColorCode());



        themeManager.setShapeBackgroundColor(btnReserve.getBackground());
        themeManager.applyPrimaryFontColor(btnReserve);


        // One down-arrow drawable, tinted by the theme, marks both the day label and the seating
        // label as dropdowns; the popups swap it for the active arrow while they are open.
        Drawable drawableBack = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_down);
        themeManager.getColoredDrawable(drawableBack);
        setViewDrawablesLTRB(txtSchedule, null, null, drawableBack, null);
        setViewDrawablesLTRB(txtSeatings, null, null, drawableBack, null);
    }


    /**
     * Receives the updated event together with the selected days and seatings.
     *
     * @param updatedEvent
     * @param listSelectDays
     * @param seatingArrayList
     */
    public void onCallBackReceived(EventExtended updatedEvent, ArrayList<Schedule> listSelectDays, ArrayList<Seating> seatingArrayList) {
        try {
            if (updatedEvent != null) {
                setEvent(updatedEvent);
            }
            directReserve = false;
            accessCount++;

            if (listSelectDays.isEmpty() || seatingArrayList.isEmpty()) {
                return;
            }
            setSeating(seatingArrayList.get(0));
            showDifferentTimingsForEachDayLabel(listSelectDays, seatingArrayList);
            // The shared list is cleared and refilled rather than reassigned, so listeners that
            // read getSeatingArrayList at click time see the new seatings.
            getSeatingArrayList().clear();
            getSeatingArrayList().addAll(seatingArrayList);
            presenter.handleSelectedSeating(getSeating(), listSelectDays, seatingArrayList);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    /**
     * The popups are anchored to views of this layout, so they are dismissed before the view
     * hierarchy is torn down.
     */
    @Override
    public void onDestroyView() {
        if (popupWindowSeatings != null) {
            popupWindowSeatings.dismiss();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Dismisses only the popups that are still showing before the fragment is destroyed.
        hideAllPopUpWindows();
        super.onDestroy();
    }

    public EventPropertiesDetails getEventProperties() {
        return eventProperties;
    }

    public void setEventProperties(EventPropertiesDetails eventProperties) {
        this.eventProperties = eventProperties;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(EventDetailsFragmentExtended.class.getSimpleName());
        // The arguments and the presenter, as the other screens of the part start theirs.
        getArgumentsData();
        // initPresenters passes eventId and reservationId to the presenter, so getArgumentsData
        // has to run first or both would still be 0.
        initPresenters();
    }

    @Override
    public void hideSiteName() {
        try {
            txtSiteName.setVisibility(View.GONE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Unlike the value setter below, this does not null-check the view, so it must be called only
     * after the views are bound.
     */
    @Override
    public void showAvailableCount() {
        txtAvailable.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAvailableCountValue(String countValue) {
        try {
            if (txtAvailable != null) {
                txtAvailable.setText(countValue);
            }

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The site name gets a " - " prefix so that it reads as a suffix beside the status text, and
     * it scrolls as a marquee when it is too long.
     */
    @Override
    public void showSiteName(String siteName) {
        try {
            txtSiteName.setText(" - " + siteName);
            Utilities.applyMarquee(txtSiteName);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The event manager is created here, before any view exists, because initPresenters, the
     * reservations lookup and the upcoming-properties load all use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventManager = new EventManagerExtended(getActivity());
    }

    /**
     * accessCount is reset to 0 whenever the view is created again, for example when returning
     * from the back stack, so the count only covers callbacks received since this view appeared.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        accessCount=0;
        view = inflater.inflate(R.layout.fragment_event_details_extended, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showEventNameInside(String eventName) {

    }

    @Override
    public void showStatus(String eventStatus) {
        try {
            txtLblStatus.setText(eventStatus);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void unHideStatus() {
        txtLblStatus.setVisibility(View.VISIBLE);
    }

    public void setPresenter(EventDetailsPOps detailsPOps) {
        this.presenter = detailsPOps;
    }

    /**
     * Builds the presenter from the context, this view, the event manager and the member, then
     * requests the details. Results return asynchronously through loadEvent, loadEventProperties,
     * loadEventSchedule and the show methods.
     */
    @Override
    public void initPresenters() {
        try {
            presenter = new EventDetailsPImpl(getContext(), this, eventManager, getMember());
            //Call for data
            presenter.getEventDetails(getMemberId(), getEventId(),getReservationId());
        }
        catch (Exception ex)
        {
            Utilities.log(ex);
        }
    }


    /**
     * Displays the stored event's image rather than the image passed in, so it relies on loadEvent
     * having stored the event first. It stops early when the view, the image info or the Picasso
     * instance is missing.
     */
    @Override
    public void showEventImage(ImageInfoNS imageInfo) {
        try {
            if (imgEvent == null || event.getImageInfo() == null || Utilities.picasso(getActivity()) == null) {
                return;
            }
            Utilities.displayImage(getActivity(), event.getImageInfo().getImageInfo(), imgEvent, R.drawable.modal_banner_placeholder);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showEventLocation(String eventLocation) {
        try {
            txtEventLocation.setText(eventLocation);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void hideSchedules() {
        try {
            if (txtSchedule != null) {
                txtSchedule.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void hideSeatingTime() {
        try {
            if (txtSeatings != null) {
                txtSeatings.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showSeatingTime() {
        try {
            if (txtSeatings != null) {
                txtSeatings.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * INVISIBLE keeps the button's space in the layout, whereas disableReservation uses GONE and
     * collapses it.
     */
    @Override
    public void hideReserveButton() {
        try {
            if (btnReserve != null) {
                btnReserve.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * isGiven true shows "Next" and false shows "Reserve"; the button is made visible in both
     * cases.
     */
    @Override
    public void showReserveButton(boolean isGiven) {
        try {
            if (btnReserve != null) {
                btnReserve.setVisibility(View.VISIBLE);
                btnReserve.setText((isGiven) ? RESERVED_BUTTON_TEXT : RESERVE_BUTTON_TEXT);
                if (!btnReserve.hasOnClickListeners())
                {
                    btnReserve.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showViewReservationsButton(){
        try {
            if (txtViewReservations != null) {
                txtViewReservations.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }
    @Override
    public void hideViewReservationsButton(){
        try {
            if (txtViewReservations != null) {
                txtViewReservations.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }
    /**
     * Switches the reserve button to the waiting label and the waiting background drawable.
     */
    @Override
    public void showWaitingButton(){
        try {
            if (btnReserve != null) {
                btnReserve.setVisibility(View.VISIBLE);
                btnReserve.setText(WAITING_BUTTON_TEXT);
                btnReserve.setBackground(this.getDrawable(R.drawable.event_button_wating));
                if (!btnReserve.hasOnClickListeners())
                {
                    btnReserve.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * A null body returns early and leaves whatever the WebView already shows. The HTML is loaded
     * with a null base URL as UTF-8 text/html, so relative links inside it have no base to resolve
     * against.
     */
    @Override
    public void showEventDetails(String eventDetails) {
        if(eventDetails==null){
            return;
        }
        try {
            webView.loadDataWithBaseURL(null, eventDetails, "text/html; charset=utf-8", "utf8", null);


        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showEventName(String eventName) {
        try {
            txtEventName.setText(eventName);

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Leaves the button in place but disabled, showing the text given in place of a reserve
     * action.
     */
    @Override
    public void showEventReservationNotRequired(String text) {
        try {
            btnReserve.setEnabled(false);
            btnReserve.setText(text);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void isEditableDifferentSeesion() {
        try {
            if (txtDifferentSession != null) {
                txtDifferentSession.setEnabled(false);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The label shows the chosen day's date and seating times. When the settings allow editing the
     * schedule, a pencil icon appears and a tap opens the different-session screen; the listener
     * is attached only once. Otherwise the label stays visible but disabled.
     */
    @Override
    public void showDifferentTimingsForEachDayLabel(ArrayList<Schedule> schedules,ArrayList<Seating> seatingArrayList) {
        try {
            if (txtDifferentSession != null) {
                txtDifferentSession.setVisibility(View.VISIBLE);
                txtDifferentSession.setText(getFirstAvailableSchedule(schedules,seatingArrayList));
                if (prefHelper.getSettingsConfiguration().isAllowEditEventSchedule()) {
                    txtDifferentSession.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pencil_grey, 0);
                    if (!txtDifferentSession.hasOnClickListeners()) {
                        txtDifferentSession.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                handleEventDifferentSessionNavigation();
                            }
                        });
                    }
                } else {
                    txtDifferentSession.setVisibility(View.VISIBLE);
                    txtDifferentSession.setEnabled(false);
                }

            }

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Starts from the first schedule and first seating, then switches to the first one of each
     * that is marked selected. For example, schedules [A, B selected] with seatings [10:00-11:00]
     * give "B's date 10:00-11:00". An empty list throws, which is logged, and "" is returned.
     */
    private String getFirstAvailableSchedule(ArrayList<Schedule> schedules, ArrayList<Seating> seatingArrayList) {
        try{
            Schedule firstSchedule = schedules.get(0);
            Seating seating = seatingArrayList.get(0);
            for (Schedule schedule : schedules) {
                if (schedule.isSelected()) {
                    firstSchedule = schedule;
                    break;
                }
            }
            for(Seating seating1:seatingArrayList){
                if (seating1.isSelected()) {
                    seating = seating1;
                    break;
                }
            }

            return  firstSchedule.getEventDate()+" "+seating.getStartTime()+"-"+seating.getEndTime();
        }catch (Exception ex){
            Utilities.log(ex);
        }
        return "";
    }

    /**
     * Counts the selected days for the label, so 2 selected out of 3 give "2 Days selected", and
     * makes the day label open the day popup. The seating list then replaces the shared one and
     * picks the current seating before the presenter is informed.
     */
    @Override
    public void showMultiDayMultiSeatings(ArrayList<Schedule> schedules, ArrayList<Seating> seatingArrayList) {
        try {
            if (txtSchedule != null) {
                int selectedCount = 0;
                for (int i = 0; i < schedules.size(); i++) {
                    if (schedules.get(i).isSelected()) {
                        selectedCount++;
                    }
                }


                txtSchedule.setText(selectedCount + LABEL_DAYS);

                if (!txtSchedule.hasOnClickListeners()) {
                    txtSchedule.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPopUpDays(schedules);
                        }
                    });
                }
            }
            // seatingIndex ends at the position of the first selected seating, or at the first
            // seating when none is selected, and that seating's times are shown below.
            int seatingIndex = 0;
            // Replacing the shared list here is what the seating label's listener shows when it is
            // tapped later.
            if (seatingArrayList != null && seatingArrayList.size() > 0) {
                getSeatingArrayList().clear();
                getSeatingArrayList().addAll(seatingArrayList);
                for (Seating seating : seatingArrayList) {
                    if (seating.isSelected()) {
                        setSeating(seating);
                        break;
                    }
                    seatingIndex++;
                }
                // The loop ran to the end without a break, meaning no seating was selected, so the
                // first seating is used.
                if (seatingIndex == seatingArrayList.size()) {
                    seatingIndex = 0;
                    setSeating(seatingArrayList.get(0));
                }
            }
            if (txtSeatings != null) {
                txtSeatings.setVisibility(View.VISIBLE);
                // With a null or empty seating list this lookup throws, so the exception handler
                // logs it and the presenter is not informed.
                txtSeatings.setText(seatingArrayList.get(seatingIndex).getStartTime() + "-" + seatingArrayList.get(seatingIndex).getEndTime());

                if (!txtSeatings.hasOnClickListeners()) {
                    txtSeatings.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the shared list at click time, so seatings swapped in later by
                            // onCallBackReceived are the ones listed.
                            showPopUpSeatings(getSeatingArrayList());
                        }
                    });
                }
            }
            presenter.handleSelectedSeating(getSeating());
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Many days share a single seating, so the day label stays a popup while the seating label
     * loses its listener and arrow. The selected seating is appended to the shared list, not
     * swapped in. If none is selected, the current seating keeps its earlier value.
     */
    @Override
    public void showMultiDaySingleSeatings(ArrayList<Schedule> schedules, ArrayList<Seating> seatingArrayList) {
        try {
            if (txtSchedule != null) {
                int selectedCount = 0;
                for (int i = 0; i < schedules.size(); i++) {
                    if (schedules.get(i).isSelected()) {
                        selectedCount++;
                    }
                }


                txtSchedule.setText(selectedCount + LABEL_DAYS);

                if (!txtSchedule.hasOnClickListeners()) {
                    txtSchedule.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPopUpDays(schedules);
                        }
                    });
                }
            }
            if (seatingArrayList != null && seatingArrayList.size() > 0) {
                for (Seating seating : seatingArrayList) {
                    if (seating.isSelected()) {
                        setSeating(seating);
                        getSeatingArrayList().add(seating);
                        break;
                    }
                }
            }
            if (txtSeatings != null) {
                txtSeatings.setVisibility(View.VISIBLE);
                // Always shows the first seating's times, whichever seating the loop marked as
                // current.
                txtSeatings.setText(seatingArrayList.get(0).getStartTime() + "-" + seatingArrayList.get(0).getEndTime());
                if (txtSeatings.hasOnClickListeners()) {
                    txtSeatings.setOnClickListener(null);
                }
                setViewDrawablesLTRB(txtSeatings, null, null, null, null);
                // The presenter is informed only inside this block, so it is skipped when the
                // seating view is not bound.
                presenter.handleSelectedSeating(getSeating());
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The first schedule's date is shown as a fixed label with no arrow or listener. The seating
     * label opens a popup over the list given here, not the shared list.
     */
    @Override
    public void showSingleDayMultiSeatings(ArrayList<Schedule> schedules, ArrayList<Seating> seatingArrayList) {
        try {

            if (seatingArrayList != null && seatingArrayList.size() > 0) {
                for (Seating seating : seatingArrayList) {
                    if (seating.isSelected()) {
                        setSeating(seating);
                        break;
                    }
                }
            }
            if (txtSchedule != null) {
                int selectedCount = 0;
                for (int i = 0; i < schedules.size(); i++) {
                    if (schedules.get(i).isSelected()) {
                        selectedCount++;
                    }
                }

                txtSchedule.setText(schedules.get(0).getEventDate());
                setViewDrawablesLTRB(txtSchedule, null, null, null, null);
                if (txtSchedule.hasOnClickListeners()) {
                    txtSchedule.setOnClickListener(null);
                }

            }
            if (txtSeatings != null) {
                txtSeatings.setVisibility(View.VISIBLE);
                txtSeatings.setText(seatingArrayList.get(0).getStartTime() + "-" + seatingArrayList.get(0).getEndTime());

                if (!txtSeatings.hasOnClickListeners()) {
                    txtSeatings.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showPopUpSeatings(seatingArrayList);
                        }
                    });
                }
            }
            presenter.handleSelectedSeating(getSeating());
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }



    /**
     * Day and time are shown together as one title in the full-width view, which replaces the
     * two-button row. The seating is still appended to the shared list for the reservations
     * lookup.
     */
    @Override
    public void showSingleDaySingleSeating(String title, Seating seating) {
        try {
            setSeating(seating);
            getSeatingArrayList().add(seating);
            if (title != null && txtFullTextView != null) {
                linTwoButtons.setVisibility(View.GONE);
                txtFullTextView.setVisibility(View.VISIBLE);
                txtFullTextView.setText(title);
                setViewDrawablesLTRB(txtFullTextView, null, null, null, null);

            }
            presenter.handleSelectedSeating(getSeating());
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Marks the seating at the given index as selected and shows its time formatted by the
     * presenter; an index out of range throws and is logged. The label's listener opens the popup
     * over this list.
     */
    @Override
    public void showSelectedSeatings(ArrayList<Seating> seatingArrayList, int seatingIndex) {
        try {
            if (txtSeatings == null) {
                return;
            }
            Seating seating = seatingArrayList.get(seatingIndex);
            seating.setSelected(true);
            txtSeatings.setVisibility(View.VISIBLE);
            txtSeatings.setText(presenter.getSeatingTime(seating));
            if (!txtSeatings.hasOnClickListeners()) {
                txtSeatings.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopUpSeatings(seatingArrayList);
                    }
                });
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Acts as a toggle: a showing day popup is dismissed, otherwise a new one is built. The popup
     * is neither focusable nor outside-touchable, so an outside tap does not close it; the toggle,
     * the other picker, navigation or teardown do.
     */
    @Override
    public void showPopUpDays(ArrayList<Schedule> schedules) {
        try{
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.popup_listview_layout, null);
                popupWindow = new PopupWindow(
                        popupView,
                        (int) getResources().getDimension(R.dimen.socialnewsdetailscontent_imagewidth),
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                ScrollListenerListView listView = popupView.findViewById(R.id.list);
                themeManager.applyListDividerColor(listView);
                adapterEventSchedules = new ArrayListAdapter<Schedule>(getActivity(), schedules, new EventScheduleBinderExtended(getActivity(), this));
                listView.setAdapter(adapterEventSchedules);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // status 7: the event's registration is cancelled
                        if (getEvent() == null || getEvent().getStatus() == 7) {
                            return;
                        }
                        Schedule fo = adapterEventSchedules.getItem(position);
                        // The presenter updates the day's selection against the current seating
                        // and returns the new count as text, which becomes the label, for example
                        // "2" gives "2 Days selected".
                        String selectedCount = presenter.handleSelectedDay(fo, getSeating());
                        txtSchedule.setText(selectedCount + LABEL_DAYS);
                        adapterEventSchedules.notifyDataSetChanged();
                    }
                });
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.setOutsideTouchable(false);
                popupWindow.setFocusable(false);
                popupWindow.update();
                popupWindow.showAsDropDown(txtSchedule);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Dismissing the popup puts the idle arrow back on the day label.
                        showSelectedDays(getSchedules());
                    }
                });
            }
            }
            catch (Exception ex)
            {
                Utilities.log(ex);
            }
    }

    @Override
    public void showPopUpSeatings(ArrayList<Seating> seatingArrayList) {
        try{
            // Toggles the seating popup and closes the day popup before opening. A list of fewer
            // than two seatings opens nothing, because there is nothing to choose between.
            if (popupWindowSeatings != null && popupWindowSeatings.isShowing()) {
                popupWindowSeatings.dismiss();
            } else {
                if (popupWindow != null && popupWindow.isShowing())
                {
                    popupWindow.dismiss();
                }
                if (seatingArrayList == null || seatingArrayList.size() <= 1) {
                    return;
                }
                Drawable drawableBack = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_down_active);
                themeManager.getColoredDrawable(drawableBack);
                // While the list is open the seating label shows the active arrow, and
                // showTimings' dismiss listener restores the idle one.
                setViewDrawablesLTRB(txtSeatings, null, null, drawableBack, null);
                showTimings(seatingArrayList, txtSeatings);
            }
            }
            catch (Exception ex)
            {
                Utilities.log(ex);
            }
    }

    @Override
    public void showInfoDialogForExistingReservation(String title, String message, String btnPositive, String btnNegativeName) {
        // The positive choice clears directReserve and loads the member's existing reservation.
        // The negative choice resets accessCount and asks the presenter to check whether the
        // current seating is full.
        getMainActivity().showDialog(title, message, btnPositive, btnNegativeName, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                directReserve=false;
                presenter.loadExistingReservation();
            }
        }, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                accessCount=0;
                presenter.ifSeatingCapacityFull(getSeating());
            }
        }, null);
    }

    public Seating getSeating() {
        return seating;
    }

    public void setSeating(Seating seating) {
        this.seating = seating;
    }

    /**
     * Rebuilt each time a popup opens; the item click handlers read the clicked item back from
     * them by position.
     */
    ArrayListAdapter<Seating> adapterEventSeatings;
    ArrayListAdapter<Schedule> adapterEventSchedules;

    /**
     * Builds the seating popup under the given view. A click dismisses the popup first, and the
     * seating and label change only when the presenter's handleSelectedSeating accepts the choice
     * by returning true. The adapter is refreshed either way, so rejected selections redraw too.
     */
    private void showTimings(final ArrayList<Seating> seatingArrayList, View view) {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_listview_layout, null);
        popupWindowSeatings = new PopupWindow(
                popupView,
                (int) getResources().getDimension(R.dimen.socialnewsdetailscontent_imagewidth),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        ScrollListenerListView tableListView = popupView.findViewById(R.id.list);
        themeManager.applyListDividerColor(tableListView);
        adapterEventSeatings = new ArrayListAdapter<Seating>(getActivity(), seatingArrayList, new SeatingScheduleBinderExtended(getActivity(), this));
        tableListView.setAdapter(adapterEventSeatings);
        tableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // status 7: the event's registration is cancelled
                if (getEvent() == null || getEvent().getStatus() == 7) {
                    return;
                }
                Seating fo = adapterEventSeatings.getItem(position);
                popupWindowSeatings.dismiss();
                if (presenter.handleSelectedSeating(fo))
                {
                    setSeating(fo);
                    txtSeatings.setText(presenter.getSeatingTime(fo));
                }
                adapterEventSeatings.notifyDataSetChanged();
            }
        });
        popupWindowSeatings.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowSeatings.setOutsideTouchable(false);
        popupWindowSeatings.setFocusable(false);
        popupWindowSeatings.update();
        popupWindowSeatings.showAsDropDown(view);
        // Runs on every dismissal, including after an item click, so the idle arrow comes back
        // however the list closes.
        popupWindowSeatings.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawableBack = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_down);
                themeManager.getColoredDrawable(drawableBack);
                setViewDrawablesLTRB(txtSeatings, null, null, drawableBack, null);
            }
        });

    }

    /**
     * A null event is ignored and the previously stored event is kept.
     */
    @Override
    public void loadEvent(EventExtended event) {
        if (event == null) {
            return;
        }
        try {
            setEvent(event);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * manageEvent receives whatever event is stored at this point, so the presenter needs to
     * deliver the event through loadEvent before the properties.
     */
    @Override
    public void loadEventProperties(EventPropertiesDetails eventProperties) {
        try {
            setEventProperties(eventProperties);
            presenter.manageEvent(getEvent());
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Stored for the day popup's dismiss handler, which reads it back through getSchedules.
     */
    @Override
    public void loadEventSchedule(ArrayList<Schedule> schedule) {
        try {
            setSchedules(schedule);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void loadMemberEventReservation(MemberEventReservation memberEventReservation) {
        try {
            setMemberEventReservation(memberEventReservation);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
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
     * This fragment handles clicks on the reserve button, the image and the reservations button.
     * The scroll listener shows viewScroll once the content is scrolled and hides it when the
     * scroll position returns to 0; at 0 it returns early if the indicator is already hidden.
     * Errors inside the listener are swallowed.
     */
    @Override
    protected void setEventListeners() {

        btnReserve.setOnClickListener(this);
        imgEvent.setOnClickListener(this);
        txtViewReservations.setOnClickListener(this);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                try {
                    int scrollY = scrollView.getScrollY(); // For ScrollView
                    Log.e("Scrolling",""+scrollY);
                    if ( scrollY==0) {
                        if(viewScroll.getVisibility()!=View.VISIBLE){
                            return;
                        }
                        viewScroll.setVisibility(View.INVISIBLE);
                    }
                    else{
                        viewScroll.setVisibility(View.VISIBLE);
                    }
                }
                catch (Exception ex){
                }

            }
        });
    }


    private void disableReservation() {
        btnReserve.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Taps that clickedAgain reports as too soon after the last one are dropped, and the time
        // is recorded for the next check.
        if (clickedAgain()) {
            return;
        }
        setmLastClickTime(getSystemClockTime());
        switch (view.getId()) {

            case R.id.imgEvent:
                loadEventPicture();
                break;
            case R.id.txtSchedule:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    if (popupWindowSeatings != null && popupWindowSeatings.isShowing()) {
                        popupWindowSeatings.dismiss();
                    }
                    // Needs at least two schedules, since with one there is nothing to pick.
                    if (event.getSchedules() == null || event.getSchedules().size() <= 1) {
                        return;
                    }
                    Drawable drawableBack = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_down_active);
                    themeManager.getColoredDrawable(drawableBack);
                    setViewDrawablesLTRB(txtSchedule, null, null, drawableBack, null);
                    showSelectionDates(event.getSchedules(), txtSchedule);

                }
                break;
            case R.id.txtSeatings:
                if (popupWindowSeatings != null && popupWindowSeatings.isShowing()) {
                    popupWindowSeatings.dismiss();
                } else {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // Only the first schedule's seatings are checked and listed here.
                    if (event.getSchedules().get(0).getSeatings() == null || event.getSchedules().get(0).getSeatings().size() <= 1) {
                        return;
                    }
                    Drawable drawableBack = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_down_active);
                    themeManager.getColoredDrawable(drawableBack);
                    setViewDrawablesLTRB(txtSeatings, null, null, drawableBack, null);
                    showTimings(event.getSchedules().get(0).getSeatings(), txtSeatings);
                }
                break;
            case R.id.btnReserve:
                // Goes to the next reservation screen only when validation found a selected day
                // and a selected seating; otherwise a dialog asks for a schedule.
                if(validateReservationDetails()) {
                    handleEventDetailsNavigation();
                }
                else{
                    getMainActivity().showDialog("Please Select Atleast 1 Schedule");
                }
                break;
            case R.id.txtViewReservations:
                try{
                    hideAllPopUpWindows();
                    showLoader();
                    // When no seatings have been collected yet, every non-null seating of every
                    // schedule is gathered, so the lookup covers the whole event.
                    if(getSeatingArrayList().isEmpty() && getSeatingArrayList().isEmpty() && !Utilities.isObjectNullOrEmpty(getEvent().getSchedules())){
                        for(Schedule schedule:getEvent().getSchedules()){
                            if(Utilities.isObjectNullOrEmpty(schedule.getSeatings())){
                                continue;
                            }
                            for(Seating seating:schedule.getSeatings()){
                                if(seating == null ){
                                    continue;
                                }
                                getSeatingArrayList().add(seating);
                            }
                        }
                    }

                    // The request carries the event id, the member id and the seating ids, for
                    // example seatings 12 and 15 give [12, 15].
                    EventReservationsListParams eventReservationsListParams = new EventReservationsListParams(getEvent().getEventId(),getMemberId(),convertToIntegerList(getSeatingArrayList()));
                    eventManager.loadReservations(eventReservationsListParams, new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            // The loader is hidden on every response; an invalid one simply leaves
                            // the screen as it is.
                            hideLoader();
                            if(response.isValid()){
                                ArrayList<Reservation> reservationArrayList = (ArrayList<Reservation>) response.getResponse();
                                handleEventReservation(reservationArrayList);
                            }
                        }
                    });
                }
                catch (Exception ex){
                    Utilities.log(ex);
                }
                break;
        }
    }

    /**
     * Maps each seating to its id in list order; a null or empty input gives an empty list.
     */
    public List<Integer> convertToIntegerList(
            List<Seating> seatingsList) {
        List<Integer> integerList = new ArrayList<>();

        if (seatingsList != null && seatingsList.size() > 0) {
            for (Seating seating : seatingsList) {
                integerList.add(seating.getSeatingId());
            }
        }

        return integerList;
    }

    @Override
    public void loadUpcomingEventProperties() {
        getUpComingEventsProperties();
    }

    /**
     * Fetches upcoming-event properties and hands them to the presenter with the stored event to
     * decide the site name. A null or invalid response, or a missing event, does nothing.
     */
    private void getUpComingEventsProperties() {

        eventManager.getUpComingEventsProperties(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response == null || !response.isValid()) {
                    return;
                }
                try {
                    UpComingEventsProperties upComingEventsProperties = (UpComingEventsProperties) response.getResponse();
                    if (upComingEventsProperties != null && getEvent() != null) {
                        presenter.manageSiteName(upComingEventsProperties,getEvent());
                    }
                } catch (Exception ex) {
                    Utilities.log(ex);
                }
            }
        });
    }


    /**
     * Sends the event and its properties as JSON to the different-session screen. When the pending
     * reservation has a positive id, the parent id is sent if positive, otherwise the
     * reservation's own id, and KEY_FROM marks that case. accessCount goes along, and this
     * fragment is set as the target so that screen can reach it.
     */
    private void handleEventDifferentSessionNavigation() {
        hideAllPopUpWindows();
        EventDifferentSessionDetailsFragment differentSessionDetailsFragment = new EventDifferentSessionDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("event", GsonInstrumentation.toJson(new Gson(), getEvent()));
        bundle.putString("event_properties", GsonInstrumentation.toJson(new Gson(), this.eventProperties));
        if(getMemberEventReservation()!=null&&getMemberEventReservation().getReservationId()>0 ) {
            bundle.putString("KEY_FROM", "KEY_RESERVATION");
            if(getMemberEventReservation().getParentReservationId() > 0){
                bundle.putInt("key_event_reservation_id", getMemberEventReservation().getParentReservationId());
            }
            else {
                bundle.putInt("key_event_reservation_id", getMemberEventReservation().getReservationId());
            }
        }
        else{
            bundle.putString("KEY_FROM", "event");
        }

        bundle.putInt("KEY_ACCESS_COUNT",accessCount);
        differentSessionDetailsFragment.setTargetFragment(this, 0);
        differentSessionDetailsFragment.setArguments(bundle);
        replaceFragment(differentSessionDetailsFragment);
    }


    /**
     * Passes the parent reservation id if positive, else the reservation's own positive id, else
     * no id. The available count comes from getTotalAvailableGuestAsPerProperty, computed from the
     * current selections.
     */
    private void handleEventDetailsNavigation() {
        hideAllPopUpWindows();
        EventReservationScreen2FragmentExtended eventReservationScreen2Fragment = new EventReservationScreen2FragmentExtended();
        Bundle bundle = new Bundle();
        bundle.putString("event", GsonInstrumentation.toJson(new Gson(), getEvent()));
        bundle.putString("event_properties", GsonInstrumentation.toJson(new Gson(), this.eventProperties));
        if(getMemberEventReservation()!=null&&getMemberEventReservation().getParentReservationId()>0  ) {
            bundle.putInt("key_event_reservation_id", getMemberEventReservation().getParentReservationId());
        }
        else if(getMemberEventReservation()!=null&&getMemberEventReservation().getReservationId()>0 ) {
            bundle.putInt("key_event_reservation_id", getMemberEventReservation().getReservationId());
        }
        bundle.putInt("event_available_count",getTotalAvailableGuestAsPerProperty());
        eventReservationScreen2Fragment.setTargetFragment(this, 0);
        eventReservationScreen2Fragment.setArguments(bundle);
        replaceFragment(eventReservationScreen2Fragment);
    }


    /**
     * An empty or null result shows an info dialog and stays on this screen. Otherwise the found
     * reservations and all of the presenter's member reservations are passed as JSON to the list
     * screen, with this fragment as its target.
     */
    private void handleEventReservation( ArrayList<Reservation> reservationArrayList) {
        if(reservationArrayList==null||reservationArrayList.isEmpty()){
            showInfoDialog("No reservations for selected schedule(s) and seating(s) in Event.");
            return;

        }
        EventReservationsListFragmentExtended eventReservationList = new EventReservationsListFragmentExtended();
        Bundle bundle = new Bundle();
        bundle.putString("key_event_reservations", GsonInstrumentation.toJson(new Gson(), reservationArrayList));
        List<MemberEventReservation> memberEventReservations = presenter.getAllReservations();
        bundle.putString("key_event_all_reservations", GsonInstrumentation.toJson(new Gson(), memberEventReservations));
        eventReservationList.setArguments(bundle);
        eventReservationList.setTargetFragment(this, 0);
        replaceFragment(eventReservationList);
    }

    /**
     * Builds the full-screen image info from the stored event. The URL stays null when the event
     * has no image, and the description falls back to "Description" when it is empty.
     */
    public void loadEventPicture() {
        ImageInfo imageInfoTemp2 = new ImageInfo();
        imageInfoTemp2.setImageUrl((getEvent().getImageInfo() != null && getEvent().getImageInfo().getImageInfo() != null) ? getEvent().getImageInfo().getImageInfo() : null);
        imageInfoTemp2.setTitle(getEvent().getName());
        imageInfoTemp2.setImageDescription((getEvent().getDescription() != null && !getEvent().getDescription().isEmpty()) ? getEvent().getDescription() : "Description");
        getMainActivity().showImageView(imageInfoTemp2, true);


    }



    @Override
    public void onItemClicked(Object object) {
        if (object instanceof  MemberEventReservation) {
            // A positive reservation id opens that reservation: the screen, shown again, loads it
            // as one opened from an existing reservation (1). Otherwise the object is stored as
            // the pending reservation, and navigation is reset to 2.
            if(((MemberEventReservation) object).getReservationId()>0){
                getArguments().putInt("navigation_from", 1);
                getArguments().putInt("key_event_reservation_id", ((MemberEventReservation) object).getReservationId());
                // The arguments are updated before loading, so a later getArgumentsData call reads
                // the opened reservation's id and navigation 1.
                presenter.loadExistingReservation((MemberEventReservation) object);
            }
            else {
                showDialog=true;
                setNavigationFrom(2);
                setMemberEventReservation((MemberEventReservation) object);
            }
        }
    }


    /**
     * Restores the idle down arrow on the day label after the day popup closes.
     */
    private void showSelectedDays(ArrayList<Schedule> listSelectDays) {
        try{
            Drawable drawableBack = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_down);
            themeManager.getColoredDrawable(drawableBack);
            setViewDrawablesLTRB(txtSchedule, null, null, drawableBack, null);
        }catch(Exception ex){
            Utilities.log(ex);
        }


    }
    /**
     * Builds a day popup under the given view on the same layout as showPopUpDays; clicks are
     * ignored when no event is stored, and dismissal restores the idle arrow.
     */
    @Deprecated
    private void showSelectionDates(List<Schedule> items, View view) {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_listview_layout, null);
        popupWindow = new PopupWindow(
                popupView,
                (int) getResources().getDimension(R.dimen.socialnewsdetailscontent_imagewidth),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        ScrollListenerListView tableListView = popupView.findViewById(R.id.list);
        themeManager.applyListDividerColor(tableListView);
        adapterEventSchedules = new ArrayListAdapter<Schedule>(getActivity(), items, new EventScheduleBinderExtended(getActivity(), this));
        tableListView.setAdapter(adapterEventSchedules);
        tableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // status 7: the event's registration is cancelled
                if (getEvent() == null || getEvent().getStatus() == 7) {
                    return;
                }
                Schedule fo = adapterEventSchedules.getItem(position);
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.update();
        popupWindow.showAsDropDown(view);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                showSelectedDays(getSchedules());
            }
        });
    }

    @Override
    public void showMessage(String message) {
        try{
            showInfoDialog(message);
        }catch(Exception ex){
            Utilities.log(ex);
        }
    }

    /**
     * Starts true and is cleared by onCallBackReceived and by the positive choice in the
     * existing-reservation dialog; while it is true, validation may preselect seatings.
     */
    private boolean directReserve=true;


    /**
     * Counts the callbacks received from the different-session screen since the view was created
     * or the dialog's negative choice, and is sent back to that screen as KEY_ACCESS_COUNT.
     */
    private int accessCount = 0;

    public ArrayList<Schedule> getSchedules() {
        return schedulesFragment;
    }

    public void setSchedules(ArrayList<Schedule> schedules) {
        this.schedulesFragment = schedules;
    }

    private ArrayList<Schedule> schedulesFragment;

    private ArrayList<Schedule> listSelectDays;


    /**
     * Read only on the argument path where "identifier" is false.
     */
    private int reservationCount;

    public ArrayList<Seating> getSeatingArrayList() {
        return seatingArrayList;
    }

    public void setSeatingArrayList(ArrayList<Seating> seatingArrayList) {
        this.seatingArrayList = seatingArrayList;
    }

    /**
     * Starts as an empty list so that clear and add never meet null. The show methods and
     * callbacks fill it, and the seating popup and reservations lookup read it.
     */
    private ArrayList<Seating> seatingArrayList = new ArrayList<>();

    public EventDetailsPOps getPresenter() {
        return presenter;
    }

    EventManagerExtended eventManager;
    private boolean fromFlag = false;

    // With per-day sessions this is the smallest availability among the selected seatings.
    public int getTotalAvailableGuestAsPerProperty() {
        int totalAvailability=0;
        // With either per-day session rule, this takes the minimum availability over the selected
        // seatings of all schedules; otherwise it uses the current seating alone.
        if(getEvent().getGuideline().isAllowDifferentSessionForEachDay()||getEvent().getGuideline().isAllowResOnDiferentSessionOnDifferentDays())
        {
            boolean isFirstCheck=true;
            for(Schedule schedule:getEvent().getSchedules()) {
                for (Seating seating1 : schedule.getSeatings()) {
                    if(seating1.isSelected()){
                        // isFirstCheck lets the first selected seating set the starting value;
                        // after that only a value no larger than the running one replaces it. For
                        // example, availabilities 8, 5 and 12 give 5.
                        if(isFirstCheck || (!isFirstCheck&&totalAvailability>=seating1.getTotalAvailableGuests()))
                        {
                            totalAvailability=seating1.getTotalAvailableGuests();
                        }
                        isFirstCheck=false;
                    }
                }
            }
        }
        else
        {
            totalAvailability =getSeating().getTotalAvailableGuests();
        }
        return totalAvailability;
    }


    // For a direct reservation the first seating of every day is preselected; then a selected day and seating are required.
    private boolean validateReservationDetails()
    {
        boolean daySelected=false;
        boolean timeSelected=false;
        // Preselection runs only for a direct reservation on an event with per-day sessions, more
        // than one schedule and more than one seating on the first day, and only when no existing
        // reservation is being edited.
        if(directReserve && getEvent().getGuideline().isAllowDifferentSessionForEachDay() && getEvent().getSchedules().size()!=1 && getEvent().getSchedules().get(0).getSeatings().size()!=1 && !presenter.isEditReservation()) {
            for (Schedule schedule : getEvent().getSchedules()) {
                for(Seating seating:schedule.getSeatings()){
                    // The break marks only the first seating of each schedule.
                    seating.setSelected(true);
                    break;
                }
            }
        }
        // Skips the scan when the event has no schedules or its first schedule has no seatings,
        // which leaves both flags false.
        if(getEvent() != null && !getEvent().getSchedules().isEmpty() && !getEvent().getSchedules().get(0).getSeatings().isEmpty()) {
            for (Schedule schedule : getEvent().getSchedules()) {
                if (schedule.isSelected()) {
                    daySelected = true;
                    // The break leaves only the inner loop, so the first selected seating of the
                    // last selected day becomes current. For example, selected days D1 with S2 and
                    // D3 with S1 leave S1 from D3.
                    for (Seating seating : schedule.getSeatings()) {
                        if (seating.isSelected()) {
                            timeSelected = true;
                            setSeating(seating);
                            break;
                        }
                    }
                }
            }
        }
        // A selected day whose seatings are all unselected leaves timeSelected false, so the
        // reserve click shows the "select a schedule" dialog instead of navigating.
        return daySelected && timeSelected && getSeating()!=null;
    }

    public int getReservationId() {
        return reservationId;
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }
    /**
     * Arguments from newInstance carry "identifier" true and also give the reservation id; other
     * arguments give "reservation_count" instead. Missing ints read as 0, so navigationFrom is
     * overwritten even when absent, while the event id is kept unless the new one is positive.
     */
    @Override
    public void getArgumentsData() {
        if (getArguments() != null) {
            fromFlag = getArguments().getBoolean("identifier");
            int eventIdLocal = getArguments().getInt("event_id");
            if (fromFlag) {
                int navigation = getArguments().getInt("navigation_from");
                setNavigationFrom(navigation);
                if (eventIdLocal > 0) {
                    setEventId(eventIdLocal);
                }
                reservationId = getArguments().getInt("key_event_reservation_id");
            } else {
                reservationCount = getArguments().getInt("reservation_count");
                int navigation = getArguments().getInt("navigation_from");
                setNavigationFrom(navigation);
                if (eventIdLocal > 0) {
                    setEventId(eventIdLocal);
                }
            }
        }
    }

    /**
     * Dismisses only what is currently showing, so it can be called before any navigation or
     * teardown whether or not a popup was ever opened.
     */
    private void hideAllPopUpWindows() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (popupWindowSeatings != null && popupWindowSeatings.isShowing()) {
            popupWindowSeatings.dismiss();
        }
    }
}
