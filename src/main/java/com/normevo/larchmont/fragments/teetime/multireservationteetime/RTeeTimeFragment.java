/*
 * Drives the view side of a tee-time booking screen: a TeeTimePOpsImplV2 presenter holds the
 * booking logic and calls back into this fragment through the TeeTimeVOpsExtended methods to show,
 * hide, theme and refresh widgets. Shared booking state is read from
 * DockActivity.bookTeeTimeDataHolder, and clicks from the fragment's own widgets and from
 * TeeTimeAdapter rows, tagged with a MultiReservationViewable, are forwarded to the presenter.
 * Results from child screens (member search, lottery timings, last reservations, the value picker)
 * return through the callback interfaces the class implements. Lifecycle order matters: onCreate
 * loads drawables and registers on EventBus, onViewCreated reads arguments, builds views and then
 * creates the presenter, onPause releases the sheet client, and onDestroyView cleans the presenter
 * and unregisters. Reservation cancellation is run here directly through ConciergeManager or
 * TeeTimeManager, driven by a chain of confirmation dialogs.
 */
package com.normevo.larchmont.fragments.teetime.multireservationteetime;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.adapters.TeeTimeAdapter;
import com.normevo.larchmont.adapters.newteesheet.TeeSheetNewTheme;
import com.normevo.larchmont.callbacks.CallBackLotteryTimings;
import com.normevo.larchmont.callbacks.OnClickListener;
import com.normevo.larchmont.callbacks.OnClickListenerWithData;
import com.normevo.larchmont.callbacks.OnClickListenerWithDataExtended;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.larchmont.customviews.nextgenpicker.NextGenPickerDefault;
import com.normevo.larchmont.customviews.teetimemembersearch.MemberSearchTeeTimeView;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.concierge.ConciergeManager;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.CourseViewTeeTime;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.LotteryTime;
import com.normevo.larchmont.dao.teetime.MemberSearchHolder;
import com.normevo.larchmont.dao.teetime.MultiReservationViewable;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.dao.teetime.TeeSheetReservationResponse;
import com.normevo.larchmont.dao.teetime.TeeSlot;
import com.normevo.larchmont.dao.teetime.TeeTimeData;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.dialogs.GenericConfirmationDialogWithText;
import com.normevo.larchmont.dialogs.TeeTimeLastReservationsDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.buddy.share.ChatShareFragment;
import com.normevo.larchmont.fragments.search.GeneralBuddiesSearchFragmentMulti;
import com.normevo.larchmont.fragments.teetime.lotterymvp.LotteryTimeFragment;
import com.normevo.larchmont.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.model.event.EventChat;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One instance serves as click, checked-change, touch, text, picker, result and lottery-timing
 * listener for its own views and for the adapter rows, so each callback tells its sources apart by
 * view id, tag type or an integer type code.
 */
@Instrumented
public class RTeeTimeFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        TeeTimeVOpsExtended, TextWatcher, CallbackNextGenPicker, OnReceivedCallBack, CallBackLotteryTimings, View.OnTouchListener {

    /**
     * Inflated root, set in onCreateView; applyFragmentTheme colours it and the earliest/latest
     * popup is shown centred on it.
     */
    View view;
    /**
     * Created in initPresenters after the views exist; if that construction throws, the exception
     * is only logged and later calls through this field fail inside their own try blocks.
     */
    private TeeTimePOpsImplV2 presenter;
    @BindView(R.id.recyclerPlayerTeeTimes) RecyclerView recyclerPlayerTeeTimes;
    @BindView(R.id.linTopView) LinearLayout linTopView;
    private TeeTimeAdapter teeTimeReservationAdapter;
    /**
     * Item list the adapter is built with in initViews; showMultiReservations and clearPlayers
     * change its contents in place and then notify that adapter.
     */
    private ArrayList<MultiReservationViewable> reservationViewables=new ArrayList<>();
    @BindView(R.id.viewDivider) View viewDivider;
    @BindView(R.id.viewDividerSpace) View viewDividerSpace;
    @BindView(R.id.txtDate) TextView txtDate;
    @BindView(R.id.txtBookNow) Button txtBookNow;
    @BindView(R.id.imgAddGuests) ImageView imgAddGuests;
    @BindView(R.id.txtHole9) TextView txtHole9;
    @BindView(R.id.txtHole18) TextView txtHole18;
    @BindView(R.id.txtCourseTimingInfo) TextView txtCourseTimingInfo;
    @BindView(R.id.txtLblComments) TextView txtLblComments;
    @BindView(R.id.txtComments) EditText txtComments;
    @BindView(R.id.linComments) LinearLayout linComments;
    @BindView(R.id.relRoot) RelativeLayout relRoot;
    @BindView(R.id.cardViewMemberSearch) CardView cardViewMemberSearch;
    @BindView(R.id.genericSinglePicker) LinearLayout genericSinglePicker;
    @BindView(R.id.txtLbGolfCourse) TextView txtLbGolfCourse;
    @BindView(R.id.txtLableSelectHoles) TextView txtLableSelectHoles;
    @BindView(R.id.txtLableSelectGolfers) TextView txtLableSelectGolfers;
    @BindView(R.id.txtSelectPlayers) TextView txtSelectPlayers;
    @BindView(R.id.txtAddMembers) TextView txtAddMembers;
    @BindView(R.id.linH2SelectHoles) LinearLayout linH2SelectHoles;
    @BindView(R.id.linH2Golfers) LinearLayout linH2Golfers;
    @BindView(R.id.linH2Members) LinearLayout linH2Members;
    @BindView(R.id.linAllGolfers) RelativeLayout linAllGolfers;
    @BindView(R.id.pickerGeneric) NumberPicker pickerGeneric;
    @BindView(R.id.checkBreakLinkAllow) CheckBox checkBreakLinkAllow;
    @BindView(R.id.linLinkBreak) LinearLayout linLinkBreak;
    @BindView(R.id.checkLinkGroups) CheckBox checkLinkGroups;
    @BindView(R.id.linBtnLastPlay) LinearLayout linBtnLastPlay;
    @BindView(R.id.btnLastReservations) Button btnLastReservations;
    private NextGenPickerDefault nextGenPicker;
    @BindView(R.id.pickerGeneral) LinearLayout pickerGeneral;
    /**
     * Buddy ids delivered through onReceived's fallback branch; they are handed to the presenter
     * and passed as JSON to the member search screen opened by addTeeTimePlayers.
     */
    private ArrayList<Integer> invitations;
    /**
     * Set together with groupIds by loadGroupInformations and passed into MemberSearchTeeTimeView
     * at construction, so both must be loaded before loadReservations runs to take effect.
     */
    private boolean groupBlockSlot;
    private ArrayList<ArrayList<Integer>> groupIds;
    /**
     * Built in loadReservations; every view method that delegates to it (addPlayer,
     * setMemberSearchType, loadinvitations and others) throws before then and just logs.
     */
    private MemberSearchTeeTimeView memberSearch;
    /**
     * Turned on in getArgumentsData when KEY_FROM is 1 and read by initPresenters, which is why
     * onViewCreated reads arguments before creating the presenter.
     */
    private boolean editReservation;
    /**
     * Maps indexes 0 to 7 to the eight golfer-count buttons txtPlayer1 to txtPlayer8, filled in
     * initViews; the golfer count methods index into it with zero-based positions.
     */
    HashMap<Integer,TextView> players = new HashMap<>();

    /**
     * Zero-based index of the golfer-count button last tapped, set in onClick before calling the
     * presenter.
     */
    int playerNo;
    @BindView(R.id.txtPlayer1) TextView txtPlayer1;
    @BindView(R.id.txtPlayer2) TextView txtPlayer2;
    @BindView(R.id.txtPlayer3) TextView txtPlayer3;
    @BindView(R.id.txtPlayer4) TextView txtPlayer4;
    @BindView(R.id.txtPlayer5) TextView txtPlayer5;
    @BindView(R.id.txtPlayer6) TextView txtPlayer6;
    @BindView(R.id.txtPlayer7) TextView txtPlayer7;
    @BindView(R.id.txtPlayer8) TextView txtPlayer8;
    /**
     * Decides the boolean stored under KEY_FROM in the bundle that addTeeTimePlayers passes to the
     * member search fragment.
     */
    private boolean tdbReservation;
    @BindView(R.id.btnCancel) Button btnCancel;
    /**
     * Created by showCancelReservationButton only when it receives a non-empty list; the concierge
     * branch of cancelReservation calls through it.
     */
    private ConciergeManager conciergeManager;
    /**
     * Non-null while the earliest/latest popup exists; showEarliestAndLatestDialog builds a popup
     * only when this is null, and dismissPopUpEarliestAndLatest clears it so the next request
     * builds a new one.
     */
    private PopupWindow popUpEarliestAndLatest;
    @BindView(R.id.btnInviteBuddies) AnyButtonView btnInviteBuddies;
    @BindView(R.id.linInviteBuddies) LinearLayout linInviteBuddies;
    /**
     * Static, so all instances share them; onCreate loads fresh copies, applyFragmentTheme
     * recolours them, and initViews hands them to the adapter while showDefaultNoOfGolfer uses
     * them for the selected and unselected golfer buttons.
     */
    public static Drawable shapeWhiteUnFilled, shapeWhiteFilled;
    //--Holes---
    private final int HOLES_9 =9;
    /**
     * Hole counts passed to the presenter by the hole buttons; HOLES_9 is declared just above.
     */
    private final int HOLES_18 = 18;
    /**
     * Last count passed to mark9Holes or mark18Holes.
     */
    private int selectedHoles;
    @BindView(R.id.linH2SelectLastPlay) LinearLayout linH2SelectLastPlay;
    private ConciergeReservation conciergeReservation;
    private boolean showTimer =true;
    /**
     * Set by the presenter through hideGuestView(boolean) and passed to MemberSearchTeeTimeView
     * when loadReservations builds it.
     */
    private boolean hideGuestView;
    @BindView(R.id.txtLblHoles1To9) TextView txtLblHoles1To9;
    @BindView(R.id.txtHoles1To9) TextView txtHoles1To9;
    @BindView(R.id.txtLblHoles1To18) TextView txtLblHoles1To18;
    @BindView(R.id.txtHoles1To18) TextView txtHoles1To18;
    @BindView(R.id.txtCrossOverDetails) TextView txtCrossOverDetails;
    @BindView(R.id.linCrossOver) LinearLayout linCrossOver;
    /**
     * Fields of the earliest/latest popup, assigned when showEarliestAndLatestDialog builds it;
     * onValueReceived writes the picked times into them and the popup's Done button reads them
     * back.
     */
    private TextView txtEarliestTime, txtLatestTime;
    @BindView(R.id.linGolfers) LinearLayout linGolfers;
    @BindView(R.id.txtLottery) TextView txtLottery;
    @BindView(R.id.linLottery) LinearLayout linLottery;
    /**
     * Picker type codes stored in nextGenPicker and echoed back to onValueReceived;
     * showResourcesPicker sets the literal 1, the same value as PICKER_RESOURCES.
     */
    private static final int PICKER_NONE = 0;
    private static final int PICKER_RESOURCES=1;
    private static final int PICKER_EARLIEST=2;
    private static final int PICKER_LATEST=3;
    /**
     * Index of the last resource chosen in the picker, recorded by onValueReceived and used by the
     * one-argument showResourcesPicker to reopen the picker on that entry.
     */
    private int resourcesIndex;
    /**
     * Gates showCountDownTimer; addTeeTimePlayers and share turn it off before replacing this
     * fragment, and no shown code turns it back on.
     */
    private boolean showingTime=true;
    /**
     * Reservation index remembered when member search is opened, so the player list that returns
     * through onReceived type 3 is applied to the right reservation.
     */
    private int reservationIndex;
    /**
     * Reservations from loadReservations; the lottery branch of cancelReservation builds its id
     * string from them when the list is non-empty.
     */
    private ArrayList<ReservationTeeTimeExtended> reservations;
    /**
     * Remembered across a round trip to member search or lottery timings and passed back to the
     * presenter when their results arrive.
     */
    private boolean globalAdd;
    /**
     * Arrow drawables tinted black in initViews and handed to the adapter.
     */
    private Drawable drawableDownArrow;
    private Drawable drawableUpArrow;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.linGolfInfo) LinearLayout linGolfInfo;
    /**
     * Earliest and latest lists for the popup, set by showEarliestAndLatestDialog; its click
     * handlers read this field, not the call's parameter.
     */
    private LotteryTime lotteryTime;
    /**
     * Passed by the global last-reservations button; a row's button passes its own reservation
     * index instead.
     */
    private static final int LAST_PLAY_ALL=-1;
    @BindView(R.id.dividerlastPlay) View dividerlastPlay;
    @BindView(R.id.btnTbd) AnyButtonView btnTbd;
    /**
     * False from onCreate until the first onStart sets it to true; the getter exposes it.
     */
    private boolean enableGoBack=true;
    /**
     * Defaults to 2; the value 1 read from KEY_FROM switches on editReservation and makes
     * clearClientId remove the client without checking its id.
     */
    private int navigationFrom=2;
    /**
     * Header received from the presenter through loadSheetRequestHeader; clearClientId reads its
     * client id when the fragment pauses.
     */
    private SheetRequestHeader sheetRequestHeader;
    /**
     * Colours used throughout theming: sheet background, top bar colour for selected pills and
     * popup labels.
     */
    TeeSheetNewTheme teeSheetNewTheme = new TeeSheetNewTheme();

    /**
     * Required by the view interface and does nothing here; scrollToPlayerPosition does the
     * scrolling.
     */
    @Override
    public void scrollToPlayer(View view) {
    }

    /**
     * Required by the view interface and does nothing here.
     */
    @Override
    public void scrollToPlayer(View view, int desiredY, int id) {
    }

    /**
     * Creates the presenter with the shared data holder, member and edit flag, then starts it in
     * one of three modes: editing a lottery request, editing a normal reservation, or making a new
     * one.
     */
    @Override
    public void initPresenters() {
        try {
            presenter = new TeeTimePOpsImplV2(getMainActivity(), ((DockActivity) getMainActivity()).bookTeeTimeDataHolder, getMemberId(),
                    this, getMember(), editReservation, false);
            // The lottery edit test comes first because a lottery edit also has editReservation
            // set and would otherwise take the plain edit branch.
            if(editReservation && ((DockActivity) getMainActivity()).bookTeeTimeDataHolder.isLotteryRequest())
            {
                presenter.manageEditLotteryReservations(((DockActivity) getMainActivity()).bookTeeTimeDataHolder);
            }
            else if (editReservation) {
                presenter.manageEditReservation(((DockActivity) getMainActivity()).bookTeeTimeDataHolder);
            } else {
                presenter.manageNewReservation(((DockActivity) getMainActivity()).bookTeeTimeDataHolder);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Reads the optional concierge reservation JSON and the KEY_FROM origin code; runs before
     * initPresenters so editReservation is settled first.
     */
    @Override
    public void getArgumentsData() {
        try {
            // With no arguments bundle, as newInstance creates it, getArguments() returns null,
            // the call throws, and the catch leaves the defaults: no concierge reservation,
            // navigationFrom 2, not editing.
            if (getArguments().containsKey("key_concierge_reservation")) {
                String conciergeReservation = getArguments().getString("key_concierge_reservation");
                // Uses the gson instance provided by the base fragment; the reservation is later
                // used by the lottery branch of cancelReservation.
                setConciergeReservation(gson.fromJson(conciergeReservation, ConciergeReservation.class));
            }
            if(getArguments().containsKey("KEY_FROM"))
            {
                setNavigationFrom(getArguments().getInt("KEY_FROM"));
                // Only the value 1 turns on edit mode; any other value is stored but keeps this a
                // new booking.
                if(getNavigationFrom() == 1)
                {
                    editReservation=true;
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Applies the tee sheet colours to the root, the shared pill drawables, icons, the number
     * picker and the last reservations button, whose text is forced to white.
     */
    @Override
    protected void applyFragmentTheme() {
        view.setBackgroundColor(Color.parseColor(teeSheetNewTheme.getSheetBackgroundColor()));
        // Rebinds the static drawables to the recoloured results, so later users of these statics
        // get the top bar colour.
        shapeWhiteUnFilled = themeManager.getColoredDrawable(RTeeTimeFragment.shapeWhiteUnFilled, teeSheetNewTheme.getTeeSheetTopBarColor());
        Drawable arrowSelected = getDrawable(R.drawable.new_online_res_icon);
        themeManager.getColoredDrawable(arrowSelected,theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        shapeWhiteFilled = themeManager.getColoredDrawable(shapeWhiteFilled, teeSheetNewTheme.getTeeSheetTopBarColor());
        Drawable drawableHorizontal = getDrawable(R.drawable.edittext_back);
        themeManager.getColoredDrawable(drawableHorizontal,theme.getPalette().getDividerColor().getColorCode());
        themeManager.applyIconsColorFilter(imgAddGuests,theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.applyNumberPickerBackground(genericSinglePicker);
        Drawable drawableTeeSelected = getDrawable(R.drawable.tee_sheet_add_guest_icon);
        themeManager.getColoredDrawable(drawableTeeSelected,theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.setButtonBackground(btnLastReservations,teeSheetNewTheme.getTeeSheetTopBarColor(),teeSheetNewTheme.getTeeSheetTopBarColor(),theme.getFontDisabledColor());
        themeManager.applyCustomFontColor(btnLastReservations,"#ffffff");
    }

    /**
     * Creates the fragment without an arguments bundle, so getArgumentsData keeps its defaults
     * unless the caller sets arguments.
     */
    public static BaseFragment newInstance() {
        RTeeTimeFragment fragment = new RTeeTimeFragment();
        return fragment;
    }

    /**
     * Runs once per fragment instance, before any view exists, so the statics are reset here ahead
     * of theming and adapter creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset here and turned back on by onStart.
        enableGoBack = false;
        shapeWhiteUnFilled = getDrawable(R.drawable.shp_circular_rectangle_background_white_unfilled);
        shapeWhiteFilled = getDrawable(R.drawable.shp_circular_rectangle_background_white_filled);
        // registerEventBus checks isRegistered first, so a repeated call does not register twice.
        registerEventBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_r_tee_time, container, false);
        // Binds every @BindView field to the inflated layout; they are all null before this line.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order below: arguments decide edit mode, initViews builds the adapter, picker and golfer
        // map, and only then does the presenter start calling back into those views.
        super.onViewCreated(view, savedInstanceState);
        getArgumentsData();
        initViews();
        initPresenters();
    }

    /**
     * Wires the global controls: hole buttons, reserve, add guests, last reservations, comments
     * and the global lottery time; a failure part-way leaves later controls without listeners and
     * is only logged.
     */
    @Override
    protected void setEventListeners() {
        try {
            // Listeners are attached only to hole buttons visible at this moment; a button hidden
            // now and shown later by show9Holes or show18Holes gets no listener here.
            if(txtHole9.getVisibility()==View.VISIBLE) {
                txtHole9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.handleHoles(HOLES_9);
                    }
                });
            }
            if(txtHole18.getVisibility()==View.VISIBLE) {
                txtHole18.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.handleHoles(HOLES_18);
                    }
                });
            }
            txtBookNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // clickedAgain debounces against the time stored through setmLastClickTime
                        // below, so a quick second tap does not send a second reservation.
                        if (clickedAgain()) {
                            return;
                        }
                        // tee slot type 7 is handled as a lottery slot
                        if (((DockActivity) getMainActivity()).bookTeeTimeDataHolder.getTimeSlotTeeTime().getTees().get(0).getTeeSlotType() != 7 &&
                                !((DockActivity) getMainActivity()).bookTeeTimeDataHolder.isLotteryRequest()) {
                            presenter.reserve();
                        } else {
                            presenter.validateLotteryReservation();
                        }
                        // The click time is stored only after a dispatch completes; if the
                        // presenter call throws, the debounce window is not started.
                        setmLastClickTime(getSystemClockTime());
                    } catch (Exception e) {
                        Utilities.log(e);
                    }
                }
            });
            imgAddGuests.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The global add-guests button passes true and index 0; row add buttons carry
                    // a MultiReservationViewable tag and go through onClick to addPlayerTeeTime
                    // instead.
                    presenter.manageAddPlayers(true,0);
                }
            });
            btnLastReservations.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        presenter.handleLastReservations(LAST_PLAY_ALL);
                    }
                    catch (Exception e)
                    {
                        Utilities.log(e);
                    }
                }
            });
            // Pushes the whole comment text to the presenter after every edit, so the presenter
            // always holds the latest notes; showReservationNote setting the text fires this too.
            txtComments.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        presenter.setReservationNotes(editable.toString());
                    } catch (Exception e) {
                        Utilities.log(e);
                    }
                }
            });
            txtComments.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Gaining focus in the comments box closes the earliest/latest popup and hides
                    // the picker.
                    if(b)
                    {
                        dismissPopUpEarliestAndLatest();
                    }
                }
            });

            txtLottery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The top-level lottery time text opens the global lottery flow; a row's
                    // txtLottery has a viewable tag and reaches the per-reservation case in
                    // onClick.
                    presenter.manageLotteryGlobal();
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Builds the adapter, golfer-button map and picker; runs before initPresenters because the
     * presenter's callbacks use all three.
     */
    private void initViews() {
        try {
            drawableDownArrow=getDrawable(R.drawable.teesheet_downarrow);
            themeManager.getColoredDrawable(drawableDownArrow,"#000000");
            drawableUpArrow=getDrawable(R.drawable.teesheet_uparrow);
            themeManager.getColoredDrawable(drawableUpArrow,"#000000");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerPlayerTeeTimes.setLayoutManager(linearLayoutManager);
            // The fragment is passed as several listener roles, so row views report clicks and
            // checked changes to this class's onClick and onCheckedChanged with their
            // MultiReservationViewable as tag.
            teeTimeReservationAdapter = new TeeTimeAdapter(getActivity(), reservationViewables, this, themeManager,this,this,getMemberId(),((DockActivity) getMainActivity()).bookTeeTimeDataHolder.getTeeTimeProperties(),
                    shapeWhiteUnFilled,shapeWhiteFilled, teeSheetNewTheme,drawableDownArrow,drawableUpArrow);
            recyclerPlayerTeeTimes.setAdapter(teeTimeReservationAdapter);
            if (((DockActivity) getMainActivity()).bookTeeTimeDataHolder.getCourseViewTeeTime() != null) {
                CourseViewTeeTime data = ((DockActivity) getMainActivity()).bookTeeTimeDataHolder.getCourseViewTeeTime();
                // The course is passed on only when the data holder carries a course view with a
                // course; otherwise the adapter keeps whatever course it starts with.
                if (data != null && data.getCourse() != null) {
                    teeTimeReservationAdapter.setCourse(data.getCourse());
                }
            }
            // The recycler sits inside a NestedScrollView and does not scroll itself;
            // scrollToPlayerPosition scrolls the outer view instead.
            recyclerPlayerTeeTimes.setNestedScrollingEnabled(false);
            // Key equals zero-based golfer index, so txtPlayer1 is 0 and txtPlayer8 is 7.
            players.put(0,txtPlayer1);
            players.put(1,txtPlayer2);
            players.put(2,txtPlayer3);
            players.put(3,txtPlayer4);
            players.put(4,txtPlayer5);
            players.put(5,txtPlayer6);
            players.put(6,txtPlayer7);
            players.put(7,txtPlayer8);
            // The picker reports choices through onValueChangedListener and onClickListener along
            // with the type it was opened with.
            nextGenPicker = new NextGenPickerDefault(getActivity(),this,pickerGeneral);
            nextGenPicker.setShowClose(false);
            pickerGeneral.addView(nextGenPicker);
            // The picker's first child takes the sheet background colour.
            themeManager.applyBackgroundCustomColor(nextGenPicker.getChildAt(0),teeSheetNewTheme.getSheetBackgroundColor());
            // Both scroll areas report touches to onTouch, which hides the keyboard and picker on
            // a press and lets the scroll continue.
            scrollView.setOnTouchListener(this);
            recyclerPlayerTeeTimes.setOnTouchListener(this);
            scrollView.setNestedScrollingEnabled(true);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Stores the reservations and builds the member search view seeded from the first one; an
     * empty list throws at get(0), leaving memberSearch null and the card empty.
     */
    @Override
    public void loadReservations(ArrayList<ReservationTeeTimeExtended> reservations) {
        try {
            this.reservations = reservations;
            ReservationTeeTimeMemberSearchMultiReservation reservation = new ReservationTeeTimeMemberSearchMultiReservation(reservations.get(0), "", 20,0);
            // Group and guest settings captured here come from fields the presenter must have set
            // beforehand through loadGroupInformations and hideGuestView.
            memberSearch = new MemberSearchTeeTimeView(getMainActivity(), this, this, getMemberId(), ((DockActivity) getMainActivity()).bookTeeTimeDataHolder.getTeeTimeProperties(),teeSheetNewTheme,0,reservation,hideGuestView,groupBlockSlot,groupIds);
            cardViewMemberSearch.addView(memberSearch);
            memberSearch.setTheme(teeSheetNewTheme);
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    /**
     * Passes a chosen member to the member search view, which must have been built by
     * loadReservations.
     */
    @Override
    public void addPlayer(MemberSearchHolder memberSearchHolder) {
        try {
            memberSearch.setMemberSearchHolder(memberSearchHolder);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Posts NAVIGATE_BACK on EventBus before closing member search and popping, then removes any
     * open earliest/latest popup.
     */
    @Override
    public void navigateBack() {
        try {
            EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.NAVIGATE_BACK, "Navigate_Back"));
            hideMemberSearch();
            onBackPressed();
            dismissPopUpEarliestAndLatest();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Sends the header as JSON in an UPDATE_CLIENT_ID event; storing it locally is done separately
     * by loadSheetRequestHeader.
     */
    @Override
    public void updateSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        try {
            EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.UPDATE_CLIENT_ID, gson.toJson(sheetRequestHeader)));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Stored so clearClientId can release the client when the fragment pauses.
     */
    @Override
    public void loadSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        try {
            setSheetRequestHeader(sheetRequestHeader);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showReservationButton()
    {
        try{
            txtBookNow.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    /**
     * Opens GeneralBuddiesSearchFragmentMulti for one reservation, remembering index and globalAdd
     * so the result delivered later can be matched to that reservation.
     */
    @Override
    public void addTeeTimePlayers(int noOfMembers, ArrayList<Member> selectedMembers, int index, TeeTimeProperties teeTimeProperties, ReservationTeeTimeExtended reservationTeeTimeExtended,boolean globalAdd) {
        try {
            reservationIndex =index;
            this.globalAdd=globalAdd;
            Bundle bundle = new Bundle();
            bundle.putInt("no_of_members", noOfMembers);

            try {
                // By Java precedence this reads as (non-empty list and owner required) or (user is
                // not owner); in the second case an empty list fails at get(0), and the inner
                // catch keeps that from stopping the navigation below.
                if (selectedMembers.size() > 0 && !teeTimeProperties.isAllowReservationWithoutOwner() || !reservationTeeTimeExtended.isReservationOwner()) {
                    selectedMembers.get(0).setDeleteAble(false);
                }
            } catch(Exception e) {
                Utilities.log(e);
            }

            // The selection, properties and reservation travel as JSON strings and a Serializable
            // wrapper.
            bundle.putString("KEY_MEMBER", gson.toJson(selectedMembers));
            bundle.putString("key_tee_time_properties", gson.toJson(teeTimeProperties));
            ReservationTeeTimeMemberSearchMultiReservation reservation=new ReservationTeeTimeMemberSearchMultiReservation(reservationTeeTimeExtended,"",20,0);
            bundle.putSerializable("teetime_reservation", reservation);
            if(tdbReservation)
            {
                bundle.putBoolean("KEY_FROM",true);
            }
            else
            {
                bundle.putBoolean("KEY_FROM",false);
            }
            GeneralBuddiesSearchFragmentMulti searchFragment = new GeneralBuddiesSearchFragmentMulti();
            // Request code 3 matches the type onReceived treats as the returned player list.
            searchFragment.setTargetFragment(RTeeTimeFragment.this, 3);
            bundle.putString("invitation_ids", gson.toJson(invitations));
            searchFragment.setArguments(bundle);
            replaceFragment(searchFragment);
            // Hides the top bar icon and stops the countdown display while the search screen
            // covers this one.
            getCustomTopBar().hideRightIcon();
            setShowingTime(false);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Hides the entire relRoot container; showWholeView makes it visible again.
     */
    @Override
    public void hideHoleView()
    {
        try{
            relRoot.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets the base class set up the bottom menu for this screen by class name.
        handleBottomMenu(RTeeTimeFragment.class.getSimpleName());
    }

    /**
     * Dispatches by view id; row views from the adapter and the top-level widgets can share ids,
     * so each case reads the clicked view's tag to find the reservation or player it belongs to.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top-level hole buttons carry their own listeners from setEventListeners, so here
            // only a view with a MultiReservationViewable tag changes holes; a null tag is
            // ignored.
            case R.id.txtHole9:
                try {
                    MultiReservationViewable viewable = (MultiReservationViewable) v.getTag();
                    if (viewable != null) {
                        presenter.handleHolesIndividual(HOLES_9,viewable);
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            case R.id.tgHole9:
                // No null check here; a missing tag reaches manageIndividualHoles as null.
                try {
                    presenter.manageIndividualHoles((MultiReservationViewable) v.getTag(), HOLES_9);
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            case R.id.txtHole18:
                try {
                    MultiReservationViewable viewable = (MultiReservationViewable) v.getTag();
                    if (viewable != null) {
                        presenter.handleHolesIndividual(HOLES_18,viewable);
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            case R.id.tgHole18:
                try {
                    presenter.manageIndividualHoles((MultiReservationViewable) v.getTag(), HOLES_18);
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            // A tag is required; the top-level add-guests icon uses its own listener, so this path
            // serves row views.
            case R.id.imgAddGuests:
            case R.id.txtPlayerName:
                try {
                    MultiReservationViewable viewable = (MultiReservationViewable) v.getTag();
                    if (viewable != null) {
                        presenter.addPlayerTeeTime(viewable);
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            case R.id.btnTbd:
                try {
                    MultiReservationViewable viewable = (MultiReservationViewable) v.getTag();
                    presenter.handleTbd(viewable);
                }
                catch (Exception e)
                {
                    Utilities.log(e);
                }
                break;
            // Asks for the last reservations of this row's reservation only, unlike the global
            // button's LAST_PLAY_ALL.
            case R.id.btnIndividualLastPlay:
                try{
                    MultiReservationViewable viewable = (MultiReservationViewable) v.getTag();
                    presenter.handleLastReservations(viewable.getReservationIndex());
                }
                catch (Exception e)
                {
                    Utilities.log(e);
                }
                break;
            // a player's row delete (linDeleteView, TeeTimeAdapter) takes the whole player off
            case R.id.linDeleteView:
            case R.id.imgRemovePlayer:
                try {
                    MultiReservationViewable viewable = (MultiReservationViewable) v.getTag();
                    presenter.deletePlayerTeeTime(reservationViewables,viewable);
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            // Calls the presenter's WithoutDecrease variant rather than deletePlayerTeeTime used
            // just above.
            case R.id.imgDeletePlayer:
                try {
                    MultiReservationViewable viewable = (MultiReservationViewable) v.getTag();
                    presenter.deletePlayerTeeTimeWithoutDecrease(reservationViewables, viewable);
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            case R.id.imgCross:
                // Calls the presenter's cancelSingleLotteryReservation with the row viewable, not
                // the fragment method of the same name that takes a ConciergeReservation.
                try {
                    MultiReservationViewable viewable = (MultiReservationViewable) v.getTag();
                    if (viewable != null) {
                        presenter.cancelSingleLotteryReservation(viewable);
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            case R.id.txtLblAddResources:
                try {
                    MultiReservationViewable viewable = (MultiReservationViewable) v.getTag();
                    presenter.handleResourcesPicker(viewable);
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;

            //---Lottery reservation Individual-----------------------------------
            case R.id.txtTryOtherCourse:
                try {
                    MultiReservationViewable viewable = (MultiReservationViewable) v.getTag();
                    if (viewable != null) {
                        presenter.manageTryOtherCourses(viewable);
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            // courseSelection is cleared before manageLotteryIndividual; txtCourses below sets it
            // to true and makes the same call, so the flag tells the presenter which control
            // opened it.
            case R.id.txtLottery:
                try {
                    MultiReservationViewable viewable = (MultiReservationViewable) v.getTag();
                    if (viewable != null) {
                        LotteryReservationTeeTimeExtended extended = viewable.getLotteryReservationTeeTimeExtended();
                        if (extended != null) {
                            extended.setCourseSelection(false);
                            presenter.manageLotteryIndividual(viewable);
                        }
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            case R.id.txtCourses:
                try {
                    MultiReservationViewable viewable = (MultiReservationViewable) v.getTag();
                    LotteryReservationTeeTimeExtended extended = viewable.getLotteryReservationTeeTimeExtended();
                    if (extended != null) {
                        extended.setCourseSelection(true);
                        presenter.manageLotteryIndividual(viewable);
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            // txtTimeOverCourse passes 1 and txtCourseOverTime passes 2 to the same presenter
            // method.
            case R.id.txtTimeOverCourse:
                try {
                    MultiReservationViewable viewable = (MultiReservationViewable) v.getTag();
                    if (viewable != null) {
                        presenter.manageExecutionPreference(viewable, 1);
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            case R.id.txtCourseOverTime:
                try {
                    MultiReservationViewable viewable = (MultiReservationViewable) v.getTag();
                    if (viewable != null) {
                        presenter.manageExecutionPreference(viewable, 2);
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            // All eight golfer-count buttons share one branch; the inner switch maps txtPlayer1 to
            // 0 through txtPlayer8 to 7.
            case R.id.txtPlayer1:
            case R.id.txtPlayer2:
            case R.id.txtPlayer3:
            case R.id.txtPlayer4:
            case R.id.txtPlayer5:
            case R.id.txtPlayer6:
            case R.id.txtPlayer7:
            case R.id.txtPlayer8:
                try {
                    switch (v.getId())
                    {
                        case R.id.txtPlayer1:
                            playerNo=0;
                            break;
                        case R.id.txtPlayer2:
                            playerNo=1;
                            break;
                        case R.id.txtPlayer3:
                            playerNo=2;
                            break;
                        case R.id.txtPlayer4:
                            playerNo=3;
                            break;
                        case R.id.txtPlayer5:
                            playerNo=4;
                            break;
                        case R.id.txtPlayer6:
                            playerNo=5;
                            break;
                        case R.id.txtPlayer7:
                            playerNo=6;
                            break;
                        case R.id.txtPlayer8:
                            playerNo=7;
                            break;
                    }
                    // showDefaultNoOfGolfer tags the top-level buttons with their Integer index,
                    // so they reach onGlobalGolfer; a row button tagged with a viewable reaches
                    // onSelectGolfer. Example: top-level txtPlayer3 gives playerNo 2 and
                    // onGlobalGolfer(2, 2).
                    if(v.getTag() instanceof MultiReservationViewable) {
                        presenter.onSelectGolfer((MultiReservationViewable) v.getTag(),playerNo);
                    }
                    else
                    {
                        presenter.onGlobalGolfer((int)v.getTag(),playerNo);
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
        }
    }

    /**
     * Only the caddy switch is identified by id; any other compound button reporting here is
     * treated as a row's holes toggle. The link-group and break-link checkboxes get their own
     * listeners and do not come here.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            if (buttonView.getId() == R.id.switchGeneralSettings) {
                presenter.manageCaddyRequired((MultiReservationViewable) buttonView.getTag(), isChecked);
            } else {
                presenter.manageIndividualHoles((MultiReservationViewable) buttonView.getTag(),isChecked);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showCountDownTimer(String countDown) {
        try{
            if(isShowingTime()) {
               getCustomTopBar().showCountDownTimer(countDown);
            }
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    /**
     * Required by the view interface and does nothing here; markPlayerUnselected handles the
     * reverse through the item list.
     */
    @Override
    public void markPlayerSelected(int selectedIndex) {
    }

    @Override
    public void setMemberSearchType(int type) {
        try {
            memberSearch.setTab(type);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Checking isRegistered first keeps a second call from registering this instance twice.
     */
    @Override
    public void registerEventBus() {
        try{
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    /**
     * Empties the shared item list and redraws the whole recycler.
     */
    @Override
    public void clearPlayers() {
        try {
            getReservationViewables().clear();
            teeTimeReservationAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void setReserveCancelButtonText(String btnLblCancel) {
        try {
            btnCancel.setText(btnLblCancel);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void setReserveNowText(String btnLblReserveNow) {
        try {
            txtBookNow.setText(btnLblReserveNow);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * The base class stores the bar first; then this screen hides its right icons, sets its title
     * and makes the bar visible, using the animated expand when it is visible but under 10 pixels
     * tall.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try {
            customTopBar.hideRightIcons();
            customTopBar.setTitle("Book TeeTime");
            if(customTopBar.getVisibility()==View.GONE)
            {
                customTopBar.setVisibility(View.VISIBLE);
            }
            else if(customTopBar.getHeight()<10)
            {
                expand(customTopBar);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * An index outside 0 to 7 finds no button and is ignored.
     */
    @Override
    public void disablePlayer(int index) {
        try {
            if(players.get(index) != null) {
                players.get(index).setEnabled(false);
                applyDisabledPlayersTheme(players.get(index));
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Both calls tint the same background with the disabled font colour, one as a shape fill and
     * one as a small stroke.
     */
    private void applyDisabledPlayersTheme(TextView gTxtViewForPlayer)
    {
        try{
            themeManager.setShapeBackgroundColor(gTxtViewForPlayer.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
            themeManager.setShapeBackgroundColorEditTextSmallStroke(gTxtViewForPlayer.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    @Override
    public void hideNoOfGolfers() {
        try {
            linH2Golfers.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showTitleText(String title) {
        try {
            getCustomTopBar().setTitle(title);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showDate(String date) {
        try {
            if (date != null) {
                txtDate.setText(date);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Single-reservation form of the view interface; it does nothing here, while the list form
     * below shows the button.
     */
    @Override
    public void showCancelReservationButton(ConciergeReservation reservation) {
    }

    /**
     * Shows the cancel button only for a non-empty list and creates the ConciergeManager that the
     * concierge cancel path needs.
     */
    @Override
    public void showCancelReservationButton(ArrayList<ConciergeReservation> reservation) {
        try {
            if (!Utilities.isObjectNullOrEmpty(reservation)) {
                conciergeManager = new ConciergeManager(getActivity());
                viewDividerSpace.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleCancellationDialog(reservation);
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Wraps one reservation in a list so both forms share the list-based dialog selection.
     */
    @Override
    public void handleCancellationDialog(ConciergeReservation reservation) {
        ArrayList<ConciergeReservation> cancellations = new ArrayList<>();
        cancellations.add(reservation);
        handleCancellationDialog(cancellations);
    }

    /**
     * Chooses the dialog from the first reservation's two flags: a reason popup with partial
     * cancel gives the remove-myself dialog with the reason field, without partial cancel the
     * plain reason dialog; no reason popup gives the remove-myself dialog without the field, or a
     * simple yes/no dialog.
     */
    public void handleCancellationDialog(ArrayList<ConciergeReservation> reservation) {
        try {
            if (reservation.get(0).isShowCancelReasonPopup()) {
                if (reservation.get(0).isAllowPartialCancelReservation()) {
                    showWarningWithEditTextForMe(reservation, true);
                } else {
                    showWarningWithEditText(reservation);
                }
            } else {
                if (reservation.get(0).isAllowPartialCancelReservation()) {
                    showWarningWithEditTextForMe(reservation, false);
                } else {
                    showDialog(reservation);
                }
            }
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    /**
     * Stops the countdown display before replacing this screen with the chat share screen for the
     * reservation id.
     */
    @Override
    public void share(ConciergeReservation reservation) {
        try {
            setShowingTime(false);
            replaceFragment(ChatShareFragment.newInstance(new EventChat(0,reservation.getReservationId()), 21));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void removePlayerFromSelection(int indexToremove) {
        try {
            // Tells the member search view which index was removed so it can refresh its players.
            memberSearch.refreshPlayers(indexToremove);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void refreshGolfers() {
        try{
            // Posting defers the notify to the recycler's message queue, so it is not run while
            // the recycler is laying out or scrolling, which RecyclerView forbids.
            recyclerPlayerTeeTimes.post(new Runnable() {
                @Override
                public void run() {
                    teeTimeReservationAdapter.notifyDataSetChanged();
                }
            });
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    @Override
    public void refreshGolfersAt(int index) {
        try {
            recyclerPlayerTeeTimes.post(new Runnable() {
                @Override
                public void run() {
                    teeTimeReservationAdapter.notifyItemChanged(index);
                }
            });
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    @Override
    public void refreshGolfersRange(int start, int end) {
        try{
            // end is inclusive: start 2 and end 4 notify 3 items. Unlike the two methods above,
            // this notifies at once without posting.
            teeTimeReservationAdapter.notifyItemRangeChanged(start, end - start + 1);
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    /**
     * Read-only mode: disables the global controls and all eight golfer buttons; INVISIBLE keeps
     * the hidden buttons' space in the layout.
     */
    @Override
    public void showDisabledView() {
        try {
            txtHole9.setEnabled(false);
            txtHole18.setEnabled(false);
            btnLastReservations.setEnabled(false);
            imgAddGuests.setEnabled(false);
            txtComments.setEnabled(false);
            txtBookNow.setVisibility(View.INVISIBLE);
            btnCancel.setVisibility(View.INVISIBLE);
            // Keys 0 to size minus 1 are all present, so each lookup finds its button.
            for (int i = 0; i < players.size(); i++) {
                players.get(i).setEnabled(false);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideReserveButton() {
        try {
            txtBookNow.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Slides the search card out and hides the picker only if the card was visible; the keyboard
     * is hidden and the selected player cleared either way.
     */
    @Override
    public void hideMemberSearch() {
        try {
            if(cardViewMemberSearch!=null) {
                if (cardViewMemberSearch.getVisibility() == View.VISIBLE) {
                    cardViewMemberSearch.startAnimation(((DockActivity) getMainActivity()).animSlideOutBottom);
                    cardViewMemberSearch.setVisibility(View.GONE);
                    nextGenPicker.hidePicker();
                }
            }
           hideKeyBoard();
           markPlayerUnselected();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Same as hideMemberSearch, but it leaves the picker alone and posts a SCROLL_RESET event
     * instead; showResourcesPicker uses it so the picker just shown stays open.
     */
    @Override
    public void hideMemberSearchOnly() {
        try {
            if(cardViewMemberSearch!=null) {
                if (cardViewMemberSearch.getVisibility() == View.VISIBLE) {
                    cardViewMemberSearch.startAnimation(((DockActivity) getMainActivity()).animSlideOutBottom);
                    cardViewMemberSearch.setVisibility(View.GONE);
                    EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.SCROLL_TO_POSITION,"SCROLL_RESET"));
                }
            }
           hideKeyBoard();
            markPlayerUnselected();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void enableReserveButton() {
        try {
            txtBookNow.setEnabled(true);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void disableReserveButton() {
        try {
            txtBookNow.setEnabled(false);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void enableCommentsBox() {
        try {
            txtComments.setEnabled(true);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void disableCommentBox() {
        try {
            txtComments.setEnabled(false);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void unRegisterBus() {
        try{
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    @Override
    public void showCourseName(String courseName) {
        try {
            txtLbGolfCourse.setText(courseName);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Collapses the checkbox and sets its state; if showBreakLink attached a listener earlier, a
     * change of state here also reaches presenter.handleBreakLink.
     */
    @Override
    public void hideBreakLink(boolean breakLink) {
        try {
            collapse(checkBreakLinkAllow);
            checkBreakLinkAllow.setChecked(breakLink);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Simple yes/no confirmation using the first reservation's cancellation message; only Yes
     * cancels, No and the cross do nothing.
     */
    public void showDialog(ArrayList<ConciergeReservation> reservation) {

        GenericConfirmationDialog dialog = new GenericConfirmationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Confirmation");
        bundle.putString("info", reservation.get(0).getCancellationMessage());
        bundle.putString("cancel_info", "No");
        bundle.putString("okay_info", "Yes");
        dialog.setArguments(bundle);
        dialog.setCallBack(new OnClickListener() {
            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onOkayPressed() {
                cancelReservation(reservation);
            }

            @Override
            public void onCrossClicked() {

            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), GenericConfirmationDialog.class.getSimpleName());

    }

    /**
     * Reason dialog for a full cancel; a mandatory reason adds an asterisk to the hint, giving
     * "Reason for cancellation*".
     */
    private void showWarningWithEditText(ArrayList<ConciergeReservation> reservation) {
        GenericConfirmationDialogWithText dialog = new GenericConfirmationDialogWithText();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Confirmation");
        bundle.putString("info", reservation.get(0).getCancellationMessage());
        bundle.putString("cancel_info", "No");
        bundle.putString("okay_info", "Yes");
        bundle.putBoolean("reason_mendatory", reservation.get(0).isCancelReasonMandatory());
        StringBuilder reason = new StringBuilder("Reason for cancellation");
        if(reservation.get(0).isCancelReasonMandatory()) {
            reason.append("*");
        }
        bundle.putString("hint", reason.toString());
        dialog.setArguments(bundle);
        dialog.setCallBack(new OnClickListenerWithData() {
            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onOkayPressed(Object data) {
                // Only a String result is taken as the reason and stored on the first reservation
                // before cancelling; any other result does nothing.
                if (data != null) {
                    if (data instanceof String) {
                        reservation.get(0).setCancelReservationText((String) data);
                        cancelReservation(reservation);
                    }
                }

            }

            @Override
            public void onCrossClicked() {

            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), GenericConfirmationDialogWithText.class.getSimpleName());

    }

    /**
     * Dialog offering both cancelling the reservation and removing only the user; showField
     * controls the reason field and delete-for-everyone comes from the first reservation.
     */
    private void showWarningWithEditTextForMe(ArrayList<ConciergeReservation> reservation, boolean showField) {
        GenericConfirmationDialogWithText dialog = new GenericConfirmationDialogWithText();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Confirmation");
        bundle.putString("info", reservation.get(0).getCancellationMessage());
        bundle.putString("cancel_info", "Remove Myself");
        bundle.putString("okay_info", "Cancel Reservation");
        bundle.putBoolean("reason_mendatory", reservation.get(0).isCancelReasonMandatory());
        bundle.putBoolean("delete_for_me_enabled",true);
        bundle.putBoolean("show_field",showField);
        bundle.putBoolean("show_field_delete_for_every_one",reservation.get(0).isDeleteForEveryOneEnabled());
        StringBuilder reason = new StringBuilder("Reason for cancellation");
        if(reservation.get(0).isCancelReasonMandatory()) {
            reason.append("*");
        }
        bundle.putString("hint", reason.toString());
        dialog.setArguments(bundle);
        dialog.setCallBackExtended(new OnClickListenerWithDataExtended() {
            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onOkayPressed(Object data) {
                if (data != null) {
                    if (data instanceof String) {
                        reservation.get(0).setCancelReservationText((String) data);
                        cancelReservation(reservation);
                    }
                }
            }

            // The second action marks the first reservation as delete-for-me before cancelling,
            // which in the lottery branch of cancelReservation selects
            // cancelLotteryRequestsForMyself.
            @Override
            public void onOkay1Pressed(Object data) {
                if (data != null) {
                    if (data instanceof String) {
                        reservation.get(0).setCancelReservationText((String) data);
                        reservation.get(0).setDeleteForMeEnabled(true);
                        cancelReservation(reservation);
                    }
                }
            }

            @Override
            public void onCrossClicked() {

            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), GenericConfirmationDialogWithText.class.getSimpleName());
    }

    /**
     * A non-empty list whose first reservation has lottery id 0 is cancelled through
     * ConciergeManager; otherwise, including a null or empty list, the lottery path runs using the
     * fragment's own conciergeReservation field, not this parameter.
     */
    private void cancelReservation(ArrayList<ConciergeReservation> conciergeReservation) {
        try {

            if (!Utilities.isObjectNullOrEmpty(conciergeReservation) && (conciergeReservation.get(0).getLotteryId() == 0)) {
                showLoader();
                conciergeManager.cancelReservations(conciergeReservation, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        // Read from the first reservation only; lottery requests get a simple
                        // dialog, and every result navigates back.
                        boolean isLotteryEvent = conciergeReservation.get(0).isLotteryRequest();
                        try {
                            if (isLotteryEvent) {
                                if (response.isValid()) {
                                    Utilities.deleteEvent(conciergeReservation.get(0), getActivity(), true);
                                    showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object data) {
                                            navigateBack();
                                        }
                                    });
                                } else {
                                    showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object data) {
                                            navigateBack();
                                        }
                                    });
                                }
                            } else {
                                if (response.isValid()) {
                                    Utilities.deleteEvent(conciergeReservation.get(0), getActivity(), true);
                                    // The response payload is expected to be a
                                    // TeeSheetReservationResponse; a different type throws and is
                                    // logged with the loader already hidden.
                                    TeeSheetReservationResponse teeSheetReservationResponse = (TeeSheetReservationResponse) response.getResponse();
                                    if (teeSheetReservationResponse != null) {
                                        // message type 1 asks for confirmation, 2 is shown as plain information
                                        if (teeSheetReservationResponse.getMessageType() == 1) {
                                            String miscMesage = response.getResponseMessage();
                                            // A non-empty messages list replaces the response
                                            // message, one message per line: messages A and B give
                                            // "A\nB\n".
                                            if (teeSheetReservationResponse.getMessages() != null && !teeSheetReservationResponse.getMessages().isEmpty()) {
                                                StringBuilder stringBuilder = new StringBuilder();
                                                for (String strMessage : teeSheetReservationResponse.getMessages()) {
                                                    stringBuilder.append(strMessage).append("\n");
                                                }
                                                miscMesage = stringBuilder.toString();
                                            }
                                            showInfoDialogWithCallBack("", miscMesage, "Yes", "No", new OnItemClickCallback() {
                                                        @Override
                                                        public void onItemClicked(Object data) {
                                                            // Yes sets ignoreWarning on the first reservation
                                                            // and sends the same list again through this method;
                                                            // No does nothing.
                                                            conciergeReservation.get(0).setIgnoreWarning(true);
                                                            cancelReservation(conciergeReservation);
                                                        }
                                                    }
                                                    , new OnItemClickCallback() {
                                                        @Override
                                                        public void onItemClicked(Object data) {
                                                        }
                                                    }, null);
                                        }
                                        // Any other type except 2 shows the single-button dialog
                                        // that navigates back.
                                        else if (teeSheetReservationResponse.getMessageType() != 2) {
                                            showInformationDialogWithSingleButton(teeSheetReservationResponse.getMessage(), new OnItemClickCallback() {
                                                @Override
                                                public void onItemClicked(Object data) {
                                                    navigateBack();
                                                }
                                            });
                                        } else {
                                            String miscMesage = response.getResponseMessage();
                                            if (teeSheetReservationResponse.getMessages() != null && !teeSheetReservationResponse.getMessages().isEmpty()) {
                                                StringBuilder stringBuilder = new StringBuilder();
                                                for (String strMessage : teeSheetReservationResponse.getMessages()) {
                                                    stringBuilder.append(strMessage).append("\n");
                                                }
                                                miscMesage = stringBuilder.toString();
                                            }
                                            // The joined text is shown without a callback, so this
                                            // screen stays open.
                                            showInfoDialog(miscMesage);
                                        }
                                    } else {
                                        // A valid response with no typed payload still shows its
                                        // message and navigates back.
                                        showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object data) {
                                                navigateBack();
                                            }
                                        });
                                    }
                                } else {
                                    // A failed concierge cancel shows the message and keeps the
                                    // screen open.
                                    showInfoDialog(response.getResponseMessage());
                                }
                            }
                        } catch (Exception e) {
                            Utilities.log(e);
                        }
                    }
                });
            } else {
                // A single lottery reservation is cancelled by id through the method below, which
                // stays on the screen afterwards.
                if (this.conciergeReservation.isSingleLotteryReservation()) {
                    cancelSingleLotteryReservation(this.conciergeReservation);
                } else {
                    showLoader();
                    // Starts with this reservation's own id and, when reservations were loaded,
                    // uses the id string that Utilities.getLotteryIds builds from them.
                    String reservationIds = Integer.toString(this.conciergeReservation.getReservationId());
                    if (reservations.size() > 0) {
                        reservationIds = Utilities.getLotteryIds(reservations);
                    }
                    if(this.conciergeReservation.isDeleteForMeEnabled()) {
                        new TeeTimeManager(getMainActivity()).cancelLotteryRequestsForMyself(reservationIds, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                hideLoader();
                                try {
                                    if (response.isValid()) {
                                        // The outer class is named because the enclosing method's
                                        // parameter has the same name as the field.
                                        Utilities.deleteEvent(RTeeTimeFragment.this.conciergeReservation, getActivity(), true);
                                        showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object data) {
                                                navigateBack();
                                            }
                                        });
                                    } else {
                                        showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object data) {
                                                navigateBack();
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    Utilities.log(e);
                                }
                            }
                        });
                    }
                    else {
                        new TeeTimeManager(getMainActivity()).cancelLotteryRequests(reservationIds, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                hideLoader();
                                try {
                                    if (response.isValid()) {
                                        Utilities.deleteEvent(RTeeTimeFragment.this.conciergeReservation, getActivity(), true);
                                        showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object data) {
                                                navigateBack();
                                            }
                                        });
                                    } else {
                                        showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object data) {
                                                navigateBack();
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    Utilities.log(e);
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Cancels one lottery request by id; success or failure, dismissing the dialog tells the
     * presenter through lotteryReservationCancelled instead of navigating back.
     */
    @Override
    public void cancelSingleLotteryReservation(ConciergeReservation conciergeReservation)
    {
        try
        {
            showLoader();
            String reservationIds = Integer.toString(conciergeReservation.getReservationId());
            new TeeTimeManager(getMainActivity()).cancelLotteryRequests(reservationIds, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    try {
                    if (response.isValid()) {
                        Utilities.deleteEvent(conciergeReservation, getActivity(), true);
                        showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {
                                presenter.lotteryReservationCancelled();
                            }
                        });
                    } else {
                        showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {
                                presenter.lotteryReservationCancelled();
                            }
                        });
                    }
                    }
                    catch (Exception e)
                    {
                        Utilities.log(e);
                    }
                }
            });
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    @Override
    public void loadinvitations(ArrayList<Integer> buddyIds) {
        try {
            memberSearch.setInvitations(buddyIds);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Makes 18 holes the selected pill: white text on the pill background, while 9 holes gets top
     * bar coloured text on an underline background; bringToFront raises the selected button above
     * the other.
     */
    @Override
    public void mark18Holes(int noOfHoles) {
        try {
            txtHole18.bringToFront();
            selectedHoles=noOfHoles;
            themeManager.applyCustomFontColor(txtHole18,"#ffffff");

            themeManager.applyCustomFontColor(txtHole9,teeSheetNewTheme.getTeeSheetTopBarColor());

            txtHole9.setBackgroundResource(R.drawable.player_underline_default);
            txtHole18.setBackgroundResource(R.drawable.hole_pill_background);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Mirror of mark18Holes with the two buttons swapped.
     */
    @Override
    public void mark9Holes(int noOfHoles) {
        try {
            txtHole9.bringToFront();
            selectedHoles=noOfHoles;

            themeManager.applyCustomFontColor(txtHole9,"#ffffff");

            themeManager.applyCustomFontColor(txtHole18,teeSheetNewTheme.getTeeSheetTopBarColor());

            txtHole9.setBackgroundResource(R.drawable.hole_pill_background);
            txtHole18.setBackgroundResource(R.drawable.player_underline_default);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideKeyBoard() {
        try {
            Utilities.hideKeyboard(getMainActivity());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Slides the search card in only when it is GONE, hiding the picker and keyboard at the same
     * time.
     */
    @Override
    public void showMemberSearch() {
        try {
            if(cardViewMemberSearch!=null) {
                if (cardViewMemberSearch.getVisibility() == View.GONE) {
                    cardViewMemberSearch.startAnimation(((DockActivity) getMainActivity()).animSlideInBottom);
                    cardViewMemberSearch.setVisibility(View.VISIBLE);
                    nextGenPicker.hidePicker();
                    hideKeyBoard();
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showNoOfGolfers() {
        try {
            linH2Golfers.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Tells the presenter members are loaded, then lets the search view open its default tab.
     */
    @Override
    public void setMembersLoaded(boolean membersLoaded) {
        try {
            presenter.setMembersLoaded(membersLoaded);
            memberSearch.loadDefaultTab();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    @Override
    public void hideInformationDialog() {
        try {
            getMainActivity().hideInfoDialog();
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Replaces the list contents, passes the same list reference to the presenter, and redraws all
     * rows.
     */
    @Override
    public void showMultiReservations(ArrayList<MultiReservationViewable> multiReservationViewables) {
        try {
            if(getReservationViewables()!=null) {
                getReservationViewables().clear();
            }
            getReservationViewables().addAll(multiReservationViewables);
            presenter.setReservationViewables(getReservationViewables());
            teeTimeReservationAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void editExternalMember(MemberBuddy memberBuddy) {
        try {
            memberSearch.editExternalMember(memberBuddy);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showDialogWithSingleCallBack(String title, String message, String caption, OnItemClickCallback callBack) {
        getMainActivity().showDialog(title, message, caption, callBack);
    }

    @Override
    public void showInformationDialogWithSingleButton(String message, OnItemClickCallback itemClickCallback) {
        try {
            showInfoDialog(message, itemClickCallback);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    /**
     * Shows a two-button dialog where one built-in callback navigates back and the caller's
     * callback is passed after it.
     */
    @Override
    public void showInformationDialog(String strMessage, OnItemClickCallback itemClickCallback) {
        try {
            showInfoDialog("", strMessage, "Cancel", "Ok", new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object data) {
                    navigateBack();
                }
            }, itemClickCallback);
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Runs only when calendar sync is enabled in preferences, passing the member id and the
     * configured site id to the activity.
     */
    @Override
    public void syncToCalendar() {
        try {
            if (prefHelper.getSyncCalendarStatus()) {
                getMainActivity().downloadFile(getMemberId(), Configuration.getInstance().getClient().getSiteId(), true, true);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showInfoDialogWithCallBack(String title, String message, String positive, String negative, OnItemClickCallback postive, OnItemClickCallback negativeCallBack, OnItemClickCallback commonCallback) {
        getMainActivity().showDialog(title, message, positive, negative, postive, negativeCallBack, commonCallback);
    }

    @Override
    public void hideLinkGroupView() {
        try {
            linLinkBreak.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Stores group data for the member search view that loadReservations creates later.
     */
    @Override
    public void loadGroupInformations(ArrayList<ArrayList<Integer>> groupIds, boolean groupBlockSlot) {
        this.groupIds=groupIds;
        this.groupBlockSlot=groupBlockSlot;
    }

    @Override
    public void loadGuestSearched(ArrayList<MemberBuddy> guests) {
        if (guests != null) {
            try {
                presenter.setGuests(guests);
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    /**
     * The checked state is set before this call's listener is attached, so on a first call the
     * initial value does not reach the presenter.
     */
    @Override
    public void showBreakLink(boolean breakLink) {
        try {
            expand(checkBreakLinkAllow);
            checkBreakLinkAllow.setChecked(breakLink);
            checkBreakLinkAllow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    presenter.handleBreakLink(b);
                }
            });

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hide18Holes() {
        try {
            txtHole18.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void show18Holes() {
        try {
            txtHole18.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hide9Holes() {
        try {
            txtHole9.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void show9Holes() {
        txtHole9.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTopView() {
        try {
            linH2SelectHoles.setVisibility(View.GONE);
            txtCourseTimingInfo.setVisibility(View.GONE);
            linH2SelectHoles.setVisibility(View.GONE);
            linH2Golfers.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Attaches the link-group listener without changing the checkbox state.
     */
    @Override
    public void setUpLinkGroupClickEvent() {
        try {
            checkLinkGroups.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    presenter.handleLinkGroup(b);
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Setting checked happens before the new listener is attached; a listener left by an earlier
     * call still fires if the state changes.
     */
    @Override
    public void showLinkGroup() {
        try {
            expand(checkLinkGroups);
            checkLinkGroups.setChecked(true);
            checkLinkGroups.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    presenter.handleLinkGroup(b);
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * The box stays checked and disabled, so the user cannot toggle it, though the listener
     * remains attached.
     */
    @Override
    public void showLinkGroupNonEditable() {
        try {
            expand(checkLinkGroups);
            checkLinkGroups.setChecked(true);
            checkLinkGroups.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    presenter.handleLinkGroup(b);
                }
            });
            checkLinkGroups.setEnabled(false);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Shows the box unchecked and disabled.
     */
    @Override
    public void showLinkGroupUnChecked() {
        try {
            expand(checkLinkGroups);
            checkLinkGroups.setChecked(false);
            checkLinkGroups.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    presenter.handleLinkGroup(b);
                }
            });
            checkLinkGroups.setEnabled(false);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showLinkGroupView() {
        try {
            expand(linLinkBreak);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Hides buttons from index players up, shows the first players buttons, highlights
     * selectedIndex and tags each with its index. Example: players 4 and selectedIndex 1 shows
     * txtPlayer1 to 4 with txtPlayer2 filled and hides 5 to 8.
     */
    @Override
    public void showDefaultNoOfGolfer(int players, int selectedIndex) {
        try {
            for (int i = players; i < this.players.size(); i++) {
                this.players.get(i).setVisibility(View.GONE);
            }
            for (int i = 0; i < players; i++) {

                TextView textView = this.players.get(i);
                textView.setVisibility(View.VISIBLE);
                if(i==selectedIndex)
                {
                    themeManager.setBackgroundDrawable(this.players.get(i),RTeeTimeFragment.shapeWhiteFilled);
                    themeManager.applyCustomFontColor(this.players.get(i),"#ffffff");
                }
                else
                {
                    themeManager.setBackgroundDrawable(this.players.get(i),RTeeTimeFragment.shapeWhiteUnFilled);
                    themeManager.applyCustomFontColor(this.players.get(i),teeSheetNewTheme.getTeeSheetTopBarColor());
                }
                // The Integer tag makes onClick send these buttons to presenter.onGlobalGolfer.
                textView.setTag(i);
                textView.setOnClickListener(this);
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideGlobalGolfers() {
        try {
            linAllGolfers.setVisibility(View.GONE);
            txtLableSelectHoles.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Only restyles the first players buttons for the new selection; visibility and tags stay as
     * set by showDefaultNoOfGolfer.
     */
    @Override
    public void showOnGlobalGolferSelected(int players, int selectedIndex) {
        try {
            for (int i = 0; i < players; i++) {
                if(i==selectedIndex)
                {
                    themeManager.setBackgroundDrawable(this.players.get(i),RTeeTimeFragment.shapeWhiteFilled);
                    themeManager.applyCustomFontColor(this.players.get(i),"#ffffff");
                }
                else
                {
                    themeManager.setBackgroundDrawable(this.players.get(i),RTeeTimeFragment.shapeWhiteUnFilled);
                    themeManager.applyCustomFontColor(this.players.get(i),teeSheetNewTheme.getTeeSheetTopBarColor());
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Hides the buttons below the minimum: minimumMembers 3 hides indexes 0 and 1, so the smallest
     * count shown is 3. Zero or less leaves all buttons unchanged.
     */
    @Override
    public void showMemberMinimumRule(int minimumMembers) {
        if (minimumMembers > 0) {
            try {
                for (int i = 0; i < minimumMembers - 1; i++) {
                    players.get(i).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    @Override
    public void hideGuestView(boolean hideView) {
        try {
            this.hideGuestView = hideView;
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showCourseTimingInfo(String timingInfo) {
        try {
            txtCourseTimingInfo.setText(timingInfo);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideCourseTimingsInfo() {
        try {
            txtCourseTimingInfo.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showCommentsLabel(String label) {
        try {
            txtComments.setHint(label);
        }
        catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showWholeView() {
        try{
            relRoot.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    /**
     * Shows the crossover row with each course name followed by " Course".
     */
    @Override
    public void showCrossOver(String course9Holes, String course18Holes) {
        try {
            linCrossOver.setVisibility(View.VISIBLE);
            txtHoles1To9.setText(course9Holes + " Course");
            txtHoles1To18.setText(course18Holes + " Course");

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideCrossOver() {
        try{
            linCrossOver.setVisibility(View.GONE);
        }
        catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * After 700 ms, scrolls the outer scroll view so the child at position sits near the top,
     * offset by dipToPixels of 40; getChildAt counts attached child views, and a missing child
     * throws and is logged.
     */
    @Override
    public void scrollToPlayerPosition(int position) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        float y = recyclerPlayerTeeTimes.getChildAt(position).getTop()+ Utilities.dipToPixels(getMainActivity(), 40);
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                // fling(0) stops any fling in progress so smoothScrollTo starts
                                // from rest.
                                scrollView.fling(0);
                                scrollView.smoothScrollTo(0,(int) y);
                            }
                        });
                    }
                    catch (Exception e)
                    {
                        Utilities.log(e);
                    }
                }
            }, 700);
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    private void sendBackAfterHole() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 200);
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    /**
     * Slides a view down from one view height above its place when showing, or up by its height
     * and then sets it GONE when hiding, over 2000 ms; a view with zero height does not move.
     */
    public void expandOrCollapse(final View v, boolean isShowView) {
        TranslateAnimation anim = null;
        if (isShowView) {
            anim = new TranslateAnimation(0.0f, 0.0f, -v.getHeight(), 0.0f);
            v.setVisibility(View.VISIBLE);
        } else {
            anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -v.getHeight());
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    v.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        anim.setDuration(2000);
        anim.setInterpolator(new AccelerateInterpolator(0.5f));
        v.startAnimation(anim);
    }

    public boolean isEditReservation() {
        return editReservation;
    }

    public void setEditReservation(boolean editReservation) {
        this.editReservation = editReservation;
    }

    public int getSelectedHoles() {
        return selectedHoles;
    }

    public void setSelectedHoles(int selectedHoles) {
        this.selectedHoles = selectedHoles;
    }

    public ConciergeReservation getConciergeReservation() {
        return conciergeReservation;
    }

    public void setConciergeReservation(ConciergeReservation conciergeReservation) {
        this.conciergeReservation = conciergeReservation;
    }

    @Override
    public void showLotteryView() {
        try {
            expand(linLottery);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showLotteryTimings(String lotteryTimings) {
        try {
            txtLottery.setText(lotteryTimings);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    @Override
    public void onHidePicker(int type) {

    }

    @Override
    public void onShowPicker(int type) {

    }

    /**
     * Called from onPause; in edit mode the client is removed whatever its id, otherwise only when
     * the id is positive, and nothing happens before a header has been loaded.
     */
    private void clearClientId() {
        try {
            if (getSheetRequestHeader() != null) {
                if (getNavigationFrom() == 1) {
                    getMainActivity().removeClient(getSheetRequestHeader().getClientId(), 21);
                } else {
                    if (getSheetRequestHeader() != null && getSheetRequestHeader().getClientId() > 0) {
                        getMainActivity().removeClient(getSheetRequestHeader().getClientId(), 21);
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Opens the resource picker on the last chosen index and closes member search so the two do
     * not show together; a null or empty array does nothing.
     */
    @Override
    public void showResourcesPicker(String[] values) {
        try {
            if (values != null) {
                if (values.length > 0) {
                    nextGenPicker.setType(1);
                    nextGenPicker.setValuesWithIndex(values, resourcesIndex);
                    nextGenPicker.showPicker();
                    hideMemberSearchOnly();
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showResourcesPicker(String[] values, int indexToScroll) {
        try {
            if (values != null) {
                if (values.length > 0) {
                    nextGenPicker.setType(1);
                    // Preselects the index only when it is within the array: with 3 values, index
                    // 5 falls back to setValues with no preselection.
                    if(indexToScroll<values.length) {
                        nextGenPicker.setValuesWithIndex(values, indexToScroll);
                    }
                    else
                    {
                        nextGenPicker.setValues(values);
                    }
                    nextGenPicker.showPicker();
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public boolean isShowingTime() {
        return showingTime;
    }

    public void setShowingTime(boolean showingTime) {
        this.showingTime = showingTime;
    }

    @Override
    public void showLoadersForLotteryReservations() {
        showLoaders();
    }

    @Override
    public void showLoadersLocal() {
        showLoaders();
    }

    @Override
    public void hideLoadersForLotteryReservations() {
        hideLoaders();
    }

    @Override
    public void hideLoadersLocal() {
        hideLoaders();
    }

    public LotteryTime getLotteryTime() {
        return lotteryTime;
    }

    public void setLotteryTime(LotteryTime lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    /**
     * Builds and shows the popup only when none exists, so repeated calls while it is open only
     * update lotteryTime; the reserve button stays disabled while it is shown.
     */
    @Override
    public void showEarliestAndLatestDialog(LotteryTime lotteryTime, int index, boolean isGlobalLottery, String savedEarliest, String savedLatest) {
        try {
            this.lotteryTime = lotteryTime;
            if (popUpEarliestAndLatest == null) {
                txtBookNow.setEnabled(false);
                Context context = getActivity();
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View customView = layoutInflater.inflate(R.layout.popup_earliest_latest_time_full, null);
                // Fixed width from Utilities.dpToPx(350) and height wrapping the content.
                popUpEarliestAndLatest = new PopupWindow(customView, Utilities.dpToPx(350), ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout linPopUp = (LinearLayout) customView.findViewById(R.id.linPopUp);
                TextView txtTitle = (TextView) customView.findViewById(R.id.txtBookingTime);
                TextView txtLblEarliest = (TextView) customView.findViewById(R.id.txtLblEarliest);
                txtEarliestTime = (TextView) customView.findViewById(R.id.txtEarliestTime);
                TextView txtLableLatest = (TextView) customView.findViewById(R.id.txtLblLatestTime);
                txtLatestTime = (TextView) customView.findViewById(R.id.txtLatestTime);
                Button btnOk = (Button) customView.findViewById(R.id.btnDone);
                Drawable drawableCalendar = Utilities.getDrawableForViews(getActivity(), R.drawable.ic_arrow_down);
                themeManager.getColoredDrawable(drawableCalendar,teeSheetNewTheme.getTeeSheetTopBarColor());
                themeManager.setShapeBackgroundColor(txtLblEarliest.getBackground(),teeSheetNewTheme.getTeeSheetTopBarColor());
                themeManager.applyCustomFontColor(txtLblEarliest,"#ffffff");

                themeManager.setShapeBackgroundColor(txtLableLatest.getBackground(),teeSheetNewTheme.getTeeSheetTopBarColor());
                themeManager.applyCustomFontColor(txtLableLatest,"#ffffff");

                themeManager.setShapeBackgroundColor(btnOk.getBackground(),teeSheetNewTheme.getTeeSheetTopBarColor());
                themeManager.applyCustomFontColor(btnOk,"#ffffff");

                ImageView imgCross = (ImageView) customView.findViewById(R.id.imgCross);
                imgCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPopUpEarliestAndLatest();
                    }
                });
                // A saved value is shown only when the matching list exists in lotteryTime.
                if (getLotteryTime() != null) {
                    if (getLotteryTime().getEarliestTimings() != null) {
                        txtEarliestTime.setText(savedEarliest);
                    }
                    if (getLotteryTime().getLatestTimings() != null) {
                        txtLatestTime.setText(savedLatest);
                    }
                }
                txtEarliestTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping while the picker type is PICKER_EARLIEST closes it and sets the
                        // type to PICKER_LATEST, so the next tap on this field opens the earliest
                        // list again.
                        if (nextGenPicker.getType() == PICKER_EARLIEST) {
                            nextGenPicker.hidePicker();
                            nextGenPicker.setType(PICKER_LATEST);
                        } else {
                            if (getLotteryTime() != null) {
                                if (getLotteryTime().getEarliestTimings() != null) {
                                    if (!getLotteryTime().getEarliestTimings().isEmpty()) {
                                        nextGenPicker.setType(PICKER_EARLIEST);
                                        String[] values = new String[getLotteryTime().getEarliestTimings().size()];
                                        for (int i = 0; i < getLotteryTime().getEarliestTimings().size(); i++) {
                                            values[i] = getLotteryTime().getEarliestTimings().get(i);
                                        }
                                        // indexOf returns -1 when the saved time is not in the
                                        // list, and that -1 is passed on as the preselected index.
                                        nextGenPicker.setValuesWithIndex(values, getLotteryTime().getEarliestTimings().indexOf(savedEarliest));
                                        nextGenPicker.showPicker();
                                    }
                                }
                            }
                        }
                    }
                });
                txtLatestTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mirror of the earliest handler: closes on a second tap and otherwise
                        // opens the latest list.
                        if (nextGenPicker.getType() == PICKER_LATEST) {
                            nextGenPicker.hidePicker();
                            nextGenPicker.setType(PICKER_EARLIEST);
                        } else {
                            if (getLotteryTime() != null) {
                                if (getLotteryTime().getLatestTimings() != null) {
                                    if (!getLotteryTime().getLatestTimings().isEmpty()) {
                                        nextGenPicker.setType(PICKER_LATEST);
                                        String[] values = new String[getLotteryTime().getLatestTimings().size()];
                                        for (int i = 0; i < getLotteryTime().getLatestTimings().size(); i++) {
                                            values[i] = getLotteryTime().getLatestTimings().get(i);
                                        }
                                        nextGenPicker.setValuesWithIndex(values, getLotteryTime().getLatestTimings().indexOf(savedLatest));
                                        nextGenPicker.showPicker();
                                    }
                                }
                            }
                        }
                    }
                });
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both times must be non-empty; each missing one shows its own message and
                        // keeps the popup open.
                        if (getText(txtEarliestTime).equalsIgnoreCase("")) {
                            showInfoDialog(getString(R.string.select_earliest_time));
                        } else {
                            if (getText(txtLatestTime).equalsIgnoreCase("")) {
                                showInfoDialog(getString(R.string.select_latest_time));
                            } else {
                                // Dismissing fires the dismiss listener below, which re-enables
                                // the reserve button and clears the popup field before the
                                // presenter receives the times.
                                popUpEarliestAndLatest.dismiss();
                                presenter.handleEarliestAndLatestTimings(getText(txtEarliestTime), getText(txtLatestTime), isGlobalLottery);
                            }
                        }
                    }
                });
                themeManager.applyIconsColorFilter(imgCross, "#000000");

                popUpEarliestAndLatest.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Outside touches do not dismiss it, and as a non-focusable popup it leaves input
                // focus with the window behind.
                popUpEarliestAndLatest.setOutsideTouchable(false);
                popUpEarliestAndLatest.setFocusable(false);
                popUpEarliestAndLatest.update();
                popUpEarliestAndLatest.showAtLocation(view, Gravity.CENTER, 0, 0);
                // Every dismissal, by Done, the cross or dismissPopUpEarliestAndLatest, re-enables
                // the reserve button and resets the field so the next request builds a new popup.
                popUpEarliestAndLatest.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        txtBookNow.setEnabled(true);
                        dismissPopUpEarliestAndLatest();
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Dismisses and forgets the popup and hides the picker; safe to call with no popup, and the
     * reset to null is what lets showEarliestAndLatestDialog build again.
     */
    private void dismissPopUpEarliestAndLatest() {
        try{
            if (popUpEarliestAndLatest != null) {
                if (popUpEarliestAndLatest.isShowing()) {
                    popUpEarliestAndLatest.dismiss();
                }
                popUpEarliestAndLatest=null;
            }
            if(nextGenPicker!=null) {
                nextGenPicker.hidePicker();
            }
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    /**
     * Shows the last reservations as JSON in a dialog; the chosen reservation is passed to the
     * callback with type 0, and a null list shows nothing.
     */
    @Override
    public void showTeeTimeLastReservationsDialog(ArrayList<ReservationTeeTimeExtended> reservations ,OnReceivedCallBack teeTimeLastReservationsCallBacks) {
        if(reservations!=null) {
            try {
                TeeTimeLastReservationsDialog dialog = new TeeTimeLastReservationsDialog();
                Bundle bundle = new Bundle();
                bundle.putString("key_players_list", gson.toJson(reservations));
                dialog.setArguments(bundle);
                dialog.setCallback(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        ReservationTeeTimeExtended reservationTeeTimeExtended = (ReservationTeeTimeExtended) object;
                        if (teeTimeLastReservationsCallBacks != null) {
                            reservationTeeTimeExtended.getPlayers().size();
                            teeTimeLastReservationsCallBacks.onReceived(reservationTeeTimeExtended, 0);
                        }
                    }
                });
                dialog.show(getActivity().getSupportFragmentManager(), TeeTimeLastReservationsDialog.class.getSimpleName());
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    @Override
    public void hideLottery() {
        try{
            linLottery.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    @Override
    public void hideLastPlayButton() {
        try {
            linH2SelectLastPlay.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showEarliestLatest() {
        expand(linLottery);
    }

    @Override
    public void showReservationNote(String note) {
        try {
            txtComments.setText(note);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Scrolling and tapping in the picker are both applied the same way through onValueReceived.
     */
    @Override
    public void onValueChangedListener(int index, String value, int type) {
        onValueReceived(index, value, type);
    }

    @Override
    public void onClickListener(int index, String value, int type) {
        onValueReceived(index, value, type);
    }

    /**
     * Forwards the chosen lottery timings along with the globalAdd remembered when the timing
     * screen was opened.
     */
    @Override
    public void onLotteryTimingsReceived(Object data) {
        try {
            if (data != null) {
                presenter.onLotteryTimingsReceived(data,globalAdd);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Opens LotteryTimeFragment with request code 0, passing lottery time and slot as JSON and the
     * timing models only when present.
     */
    @Override
    public void navigateToAlternateTimings(ArrayList<LotteryTimeModel> lotteryTimeModels, LotteryTime lotteryTime, TimeSlotTeeTime timeSlotTeeTime, boolean globalAdd) {
        try {
            this.globalAdd=globalAdd;
            Bundle bundle = new Bundle();
            bundle.putString("key_lottery_time", gson.toJson(lotteryTime));
            bundle.putString("key_time_slot_tee_time",gson.toJson(timeSlotTeeTime));
            if (lotteryTimeModels != null) {
                bundle.putString("key_lottery_timings",gson.toJson(lotteryTimeModels));
            }
            LotteryTimeFragment lotteryTimeFragment = new LotteryTimeFragment();
            lotteryTimeFragment.setTargetFragment(RTeeTimeFragment.this, 0);
            lotteryTimeFragment.setArguments(bundle);
            replaceFragment(lotteryTimeFragment);
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    /**
     * Same as the overload above, plus optional tee time data, courses and the lottery
     * reservation, serialised with new Gson instances.
     */
    @Override
    public void navigateToAlternateTimings(ArrayList<LotteryTimeModel> lotteryTimeModels, LotteryTime lotteryTime, TimeSlotTeeTime timeSlotTeeTime, boolean globalAdd,
                                           TeeTimeData teeTimeData, ArrayList<Course> courses, LotteryReservationTeeTimeExtended lotteryReservation) {
        try {
            this.globalAdd=globalAdd;
            Bundle bundle = new Bundle();
            bundle.putString("key_lottery_time", new Gson().toJson(lotteryTime));
            bundle.putString("key_time_slot_tee_time", new Gson().toJson(timeSlotTeeTime));
            if (lotteryTimeModels != null) {
                bundle.putString("key_lottery_timings", new Gson().toJson(lotteryTimeModels));
            }
            if (teeTimeData != null) {
                bundle.putString("key_tee_time_data", new Gson().toJson(teeTimeData));
            }
            if (courses != null) {
                bundle.putString("key_tee_time_courses", new Gson().toJson(courses));
            }
            if (lotteryReservation != null) {
                bundle.putString("key_lottery_reservation", new Gson().toJson(lotteryReservation));
            }
            LotteryTimeFragment lotteryTimeFragment = new LotteryTimeFragment();
            lotteryTimeFragment.setTargetFragment(RTeeTimeFragment.this, 0);
            lotteryTimeFragment.setArguments(bundle);
            replaceFragment(lotteryTimeFragment);
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    /**
     * Routes a picked value by picker type: resources store their index and go to the presenter,
     * earliest and latest write into the popup's text fields; other types and null values are
     * ignored.
     */
    private void onValueReceived(int index, String value, int type) {
        if (value != null) {
            if (type == PICKER_RESOURCES) {
                resourcesIndex = index;
                presenter.manageResourcePicker(index,value);
            }
            else if(type == PICKER_EARLIEST)
            {
                if(value!=null) {
                    txtEarliestTime.setText(value);
                }
            }
            else if(type == PICKER_LATEST)
            {
                if(value!=null) {
                    txtLatestTime.setText(value);
                }
            }
        }
    }

    public void setReservationViewables(ArrayList<MultiReservationViewable> reservationViewables)
    {
        this.reservationViewables=reservationViewables;
    }

    public ArrayList<MultiReservationViewable> getReservationViewables() {
        return reservationViewables;
    }

    /**
     * Clears the first selected player row it finds, redraws that row and stops, so at most one
     * row changes per call.
     */
    private void markPlayerUnselected()
    {
        try{
            for(MultiReservationViewable viewable:reservationViewables)
            {
                if(viewable!=null)
                {
                    if(viewable.getPlayerTeeTime()!=null)
                    {
                        // type 2 marks a player row
                        if(viewable.getType() == 2) {
                            if (viewable.getPlayerTeeTime().isSelected()) {
                                viewable.getPlayerTeeTime().setSelected(false);
                                refreshGolfersAt(reservationViewables.indexOf(viewable));
                                break;
                            }
                        }
                    }
                }
            }

        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    /**
     * Dispatches child-screen results by type code: 3 is the returned player list, 4 an added
     * member, 7 a removed member, 5 closes member search, and any other code is treated as the
     * list of invitation ids; a payload of the wrong type throws and is logged.
     */
    @Override
    public void onReceived(Object object, int type) {
        try {
            if (type == 3) {
                presenter.onPlayersReceived((ArrayList<Member>) object, reservationIndex,globalAdd);

            } else if (type == 4) {
                presenter.onMemberReceived((MemberSearchHolder) object);
            } else if (type == 7) {
                presenter.onMemberRemoved((MemberSearchHolder) object);
            } else if (type == 5) {
                hideMemberSearch();
            } else {
                invitations = (ArrayList<Integer>) object;
                presenter.setInvitationIds(invitations);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showTopView() {
        try {

            linTopView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * The TextWatcher methods of the fragment itself do nothing; the comments box uses its own
     * anonymous watcher from setEventListeners.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void showCancellationButton() {
        try{
            btnCancel.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public int getNavigationFrom() {
        return navigationFrom;
    }

    public void setNavigationFrom(int navigationFrom) {
        this.navigationFrom = navigationFrom;
    }

    public boolean isEnableGoBack() {
        return enableGoBack;
    }

    public void setEnableGoBack(boolean enableGoBack) {
        this.enableGoBack = enableGoBack;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Turns going back on from the first start onward.
        if (!enableGoBack) {
            enableGoBack = true;
        }
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, including while a child screen replaces this one.
        clearClientId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the presenter clean up before the fragment leaves EventBus.
        presenter.cleanDetails();
        unRegisterBus();
    }

    /**
     * On a press in either scroll area, hides the keyboard and the picker; returning false lets
     * the scroll views still handle the touch.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Utilities.hideKeyboard(getMainActivity());
            if(nextGenPicker!=null) {
                nextGenPicker.hidePicker();
            }
        }
        return false;
    }
}
