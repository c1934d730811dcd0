/*
 * Drives the booking panel for one tee-time slot. It inflates its layout into this LinearLayout,
 * wires the widgets and builds a TeeTimePOpsImplV2 presenter, then acts as the passive view that
 * the presenter drives through the TeeTimeVOpsExtended callbacks. Taps, picker values and
 * member-search results come in here and go to the presenter, which answers through the show, hide
 * and refresh methods. The player rows are kept in one list object, reservationViewables, which
 * the adapter and the presenter are also given. Scrolling, closing and lottery timings travel as
 * WebSocketEvent posts on the default EventBus, and booking state is read from and written back to
 * the hosting DockActivity.
 */
package com.normevo.larchmont.fragments.teetime.multireservationteetime;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.adapters.TeeTimeAdapter;
import com.normevo.larchmont.adapters.newteesheet.TeeSheetNewTheme;
import com.normevo.larchmont.callbacks.CallBackLotteryTimings;
import com.normevo.larchmont.callbacks.OnClickListenerWithData;
import com.normevo.larchmont.callbacks.OnClickListenerWithDataExtended;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPickerTeeTime;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.larchmont.customviews.nextgenpicker.NextGenPicker;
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
import com.normevo.larchmont.dao.teetime.RefreshLocation;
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
import com.normevo.larchmont.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.larchmont.fragments.buddy.share.ChatShareFragment;
import com.normevo.larchmont.fragments.teetime.lotterymvp.LotteryTimeFragment;
import com.normevo.larchmont.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.model.event.EventChat;
import com.normevo.larchmont.theme.Theme;
import com.normevo.larchmont.theme.ThemeManager;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The class is its own click, checked-change, text, picker, member-search and touch listener.
 * Rows, pickers and the member search that it is passed to call straight back into these methods,
 * which tell widgets apart by view id or by picker type rather than by separate listener objects.
 */
@Instrumented
public class RTeeTimeFragmentView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TeeTimeVOpsExtended, TextWatcher,
        CallbackNextGenPicker, OnReceivedCallBack, CallBackLotteryTimings, View.OnTouchListener {
    /**
     * These widget fields carry ButterKnife ids, but initViews assigns them itself through
     * findViewById on the inflated layout, so they are null until initRTeeTimeView has reached
     * initViews.
     */
    @BindView(R.id.pickerGeneric)
    CustomNumberPickerTeeTime pickerGeneric;
    @BindView(R.id.pickerGeneral)
    LinearLayout pickerGeneral;
    @BindView(R.id.txtLbGolfCourse)
    AnyTextView txtLbGolfCourse;
    @BindView(R.id.txtCourseTimingInfo)
    AnyTextView txtCourseTimingInfo;
    @BindView(R.id.txtLableSelectGolfers)
    AnyTextView txtLableSelectGolfers;
    @BindView(R.id.linH2Golfers)
    LinearLayout linH2Golfers;
    @BindView(R.id.txtLableSelectHoles)
    AnyTextView txtLableSelectHoles;
    @BindView(R.id.genericSinglePicker)
    LinearLayout genericSinglePicker;
    @BindView(R.id.txtHole9)
    AnyTextView txtHole9;
    @BindView(R.id.txtHole18)
    AnyTextView txtHole18;
    @BindView(R.id.linH2SelectHoles)
    LinearLayout linH2SelectHoles;
    @BindView(R.id.txtLottery)
    AnyTextView txtLottery;
    @BindView(R.id.txtSelectPlayers)
    AnyTextView txtSelectPlayers;
    @BindView(R.id.btnInviteBuddies)
    AnyButtonView btnInviteBuddies;
    @BindView(R.id.btnLastReservations)
    AnyButtonView btnLastReservations;
    @BindView(R.id.linBtnLastPlay)
    LinearLayout linBtnLastPlay;
    @BindView(R.id.linH2SelectLastPlay)
    LinearLayout linH2SelectLastPlay;
    @BindView(R.id.linCrossOver)
    LinearLayout linCrossOver;
    @BindView(R.id.txtCrossOverDetails)
    TextView txtCrossOverDetails;
    @BindView(R.id.txtLblHoles1To9)
    TextView txtLblHoles1To9;
    @BindView(R.id.txtHoles1To9)
    TextView txtHoles1To9;
    @BindView(R.id.txtLblHoles1To18)
    TextView txtLblHoles1To18;
    @BindView(R.id.txtHoles1To18)
    TextView txtHoles1To18;
    @BindView(R.id.txtAddMembers)
    AnyTextView txtAddMembers;
    @BindView(R.id.btnTbd)
    AnyButtonView btnTbd;
    @BindView(R.id.imgAddGuests)
    ImageView imgAddGuests;
    @BindView(R.id.linH2Members)
    LinearLayout linH2Members;
    @BindView(R.id.linAddMembersName)
    LinearLayout linAddMembersName;
    @BindView(R.id.txtLblComments)
    AnyTextView txtLblComments;
    @BindView(R.id.txtComments)
    EditText txtComments;
    @BindView(R.id.txtBookNow)
    Button txtBookNow;
    @BindView(R.id.linComments)
    LinearLayout linComments;
    /**
     * initViews first finds this card in the layout, then replaces it with the card passed to the
     * constructor, so the member search slides in and out inside the caller's card.
     */
    @BindView(R.id.cardViewMemberSearch)
    CardView cardViewMemberSearch;

    @BindView(R.id.recyclerPlayerTeeTimes)
    RecyclerView recyclerPlayerTeeTimes;
    @BindView(R.id.txtPlayer1)
    AnyTextView txtPlayer1;
    @BindView(R.id.txtPlayer2)
    AnyTextView txtPlayer2;
    @BindView(R.id.txtPlayer3)
    AnyTextView txtPlayer3;
    @BindView(R.id.txtPlayer4)
    AnyTextView txtPlayer4;
    @BindView(R.id.txtPlayer5)
    AnyTextView txtPlayer5;
    @BindView(R.id.txtPlayer6)
    AnyTextView txtPlayer6;
    @BindView(R.id.txtPlayer7)
    AnyTextView txtPlayer7;
    @BindView(R.id.txtPlayer8)
    AnyTextView txtPlayer8;
    @BindView(R.id.linGolfers)
    LinearLayout linGolfers;
    @BindView(R.id.linLinkBreak)
    LinearLayout linLinkBreak;
    @BindView(R.id.checkLinkGroups)
    CheckBox checkLinkGroups;
    @BindView(R.id.checkBreakLinkAllow)
    CheckBox checkBreakLinkAllow;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.linAllGolfers)
    RelativeLayout linAllGolfers;
    @BindView(R.id.relRoot)
    RelativeLayout relRoot;
    @BindView(R.id.linGolfInfo)
    LinearLayout linGolfInfo;
    @BindView(R.id.viewDivider)
    View viewDivider;
    @BindView(R.id.linInviteBuddies)
    LinearLayout linInviteBuddies;
    /**
     * Looked up in initViews. A course label tapped inside a row reaches onClick under the same
     * id, with its row as the tag.
     */
    TextView txtCourses;
    @BindView(R.id.txtDate)
    TextView txtDate;
    /**
     * Keys 0 to 7 map to txtPlayer1 to txtPlayer8 (filled in initViews). The golfer-count methods
     * show, hide, colour and disable the buttons by these keys, so key n is the (n+1)-th button.
     */
    HashMap<Integer, TextView> players = new HashMap<>();
    private DockActivity mainActivity;
    /**
     * Picker types written into nextGenPicker before it opens. The same number comes back with
     * every picker callback and decides, in onValueReceived, which field takes the value.
     */
    private static final int PICKER_NONE = 0;
    private static final int PICKER_RESOURCES = 1;
    private static final int PICKER_EARLIEST = 2;
    private static final int PICKER_LATEST = 3;
    /**
     * A single picker, placed in the activity's shared picker container, serves resources,
     * earliest times and latest times in turn. Its current type tells which one it is showing.
     */
    private NextGenPickerDefault nextGenPicker;
    /**
     * Arrow icons tinted black in initViews and passed to the adapter.
     */
    private Drawable drawableDownArrow;
    private Drawable drawableUpArrow;
    /**
     * The one list of player rows. The adapter is built over this object in initViews and
     * showMultiReservations hands it to the presenter, so changes are made in place with clear and
     * addAll.
     */
    private ArrayList<MultiReservationViewable> reservationViewables = new ArrayList<>();
    /**
     * Zero-based index of the last golfer-count button tapped. onClick sets it from the view id,
     * so txtPlayer1 gives 0 and txtPlayer8 gives 7.
     */
    int playerNo;
    /**
     * Set by hideGuestView(boolean) and read only when loadReservations builds the member search,
     * so it has to be set before that call to have any effect.
     */
    private boolean hideGuestView;
    /**
     * groupBlockSlot and groupIds come from loadGroupInformations and are read only by
     * loadReservations, which passes them into the member search.
     */
    private boolean groupBlockSlot;
    private ArrayList<ArrayList<Integer>> groupIds;
    private TeeTimeAdapter teeTimeReservationAdapter;
    /**
     * Hole count last passed to mark9Holes or mark18Holes, exposed through getSelectedHoles.
     */
    private int selectedHoles;
    /**
     * Values handed to the presenter for the 9- and 18-hole buttons, both at panel level in
     * setEventListeners and per row in onClick.
     */
    private final int HOLES_9 = 9;
    private final int HOLES_18 = 18;
    /**
     * Set by showEarliestAndLatestDialog. The popup's time fields read it again on each tap to
     * build the picker lists.
     */
    private LotteryTime lotteryTime;
    /**
     * Top section of the layout, toggled by showTopView and hideTopView.
     */
    private View linTopView;

    /**
     * The presenter is cleaned up before the rest. The activity's edit flag and concierge
     * reservation are reset because the DockActivity constructor copies both into the next panel,
     * which would otherwise open in edit mode. Unregistering stops LOTTERY_ALTERNATE_TIMINGS
     * events from reaching a destroyed panel.
     */
    public void onDestroyView() {
        presenter.cleanDetails();
        try {
            unRegisterBus();
            mainActivity.editTeeTimeReservations = false;
            mainActivity.conciergeReservation = null;
            nextGenPicker.hidePicker();
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * globalAdd is stored so the alternate timings, when they come back through
     * onLotteryTimingsReceived or a LOTTERY_ALTERNATE_TIMINGS event, reach the presenter with the
     * same flag. The lottery time and slot go to LotteryTimeFragment as Gson JSON strings under
     * fixed keys. A null timings list adds no key at all.
     */
    @Override
    public void navigateToAlternateTimings(ArrayList<LotteryTimeModel> lotteryTimings, LotteryTime lotteryTime, TimeSlotTeeTime time, boolean globalAdd) {
        try {
            this.globalAdd = globalAdd;
            Bundle args = new Bundle();
            args.putString("key_lottery_time", GsonInstrumentation.toJson(new Gson(), lotteryTime));
            args.putString("key_time_slot_tee_time", GsonInstrumentation.toJson(new Gson(), time));
            if (lotteryTimings != null) {
                args.putString("key_lottery_timings", GsonInstrumentation.toJson(new Gson(), lotteryTimings));
            }
            LotteryTimeFragment lotteryTimeFragment = new LotteryTimeFragment();
            lotteryTimeFragment.setArguments(args);
            mainActivity.replaceFragment(lotteryTimeFragment);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Same as the shorter overload, plus tee-time data, courses and the lottery reservation. Each
     * optional value, like the timings list, goes into the bundle only when non-null, so a missing
     * key in LotteryTimeFragment means null was passed.
     */
    @Override
    public void navigateToAlternateTimings(ArrayList<LotteryTimeModel> lotteryTimings, LotteryTime lotteryTime, TimeSlotTeeTime time, boolean globalAdd,
            TeeTimeData teeTimeData, ArrayList<Course> courses, LotteryReservationTeeTimeExtended lotteryReservation) {
        try {
            this.globalAdd = globalAdd;
            Bundle args = new Bundle();
            args.putString("key_lottery_time", GsonInstrumentation.toJson(new Gson(), lotteryTime));
            args.putString("key_time_slot_tee_time", GsonInstrumentation.toJson(new Gson(), time));
            if (lotteryTimings != null) {
                args.putString("key_lottery_timings", GsonInstrumentation.toJson(new Gson(), lotteryTimings));
            }
            if (teeTimeData != null) {
                args.putString("key_tee_time_data", GsonInstrumentation.toJson(new Gson(), teeTimeData));
            }
            if (courses != null) {
                args.putString("key_tee_time_courses", GsonInstrumentation.toJson(new Gson(), courses));
            }
            if (lotteryReservation != null) {
                args.putString("key_lottery_reservation", GsonInstrumentation.toJson(new Gson(), lotteryReservation));
            }
            LotteryTimeFragment lotteryTimeFragment = new LotteryTimeFragment();
            lotteryTimeFragment.setArguments(args);
            mainActivity.replaceFragment(lotteryTimeFragment);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The REFRESH event carries the screen position of the row's txtPlayerName label, moved up
     * by the label's bottom plus 25 dips.
     */
    @Override
    public void scrollToPlayer(View view) {
        // Nothing is posted when view is null or has no txtPlayerName child. Example: a label
        // whose top is at screen y 900 and whose getBottom is 40 gives y = 900 - dipToPixels(65);
        // x is passed on unchanged.
        if (view != null) {
            try {
                View v = view.findViewById(R.id.txtPlayerName);
                if (v != null) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    RefreshLocation refreshLocation = new RefreshLocation(x, (int) (y - Utilities.dipToPixels(context, (v.getBottom() + 25))));
                    // gson is initialised to a new Gson, so while it stays set the ternary takes
                    // the GsonInstrumentation branch. The same pattern is used wherever this class
                    // posts JSON on the bus.
                    EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.REFRESH, !(gson instanceof Gson) ? gson.toJson(refreshLocation) : GsonInstrumentation.toJson(gson, refreshLocation)));
                }
            } catch (Exception ex) {
                Utilities.log(ex);
            }
        }
    }

    /**
     * This single-reservation overload leaves the screen as it is; the list overload further down
     * shows the cancel button and wires it.
     */
    @Override
    public void showCancelReservationButton(ConciergeReservation mainConciergeReservation) {

    }

    /**
     * Reopens on resourcesIndex, the position last chosen in the resources picker, and ignores a
     * null or empty array. It calls hideMemberSearchOnly, not hideMemberSearch, because
     * hideMemberSearch goes through dismissPopUpEarliestAndLatest and would hide the picker that
     * was just shown.
     */
    @Override
    public void showResourcesPicker(String[] courses) {
        try {
            if (courses != null && courses.length > 0) {
                nextGenPicker.setType(PICKER_RESOURCES);
                nextGenPicker.setValuesWithIndex(courses, resourcesIndex);
                nextGenPicker.showPicker();
                hideMemberSearchOnly();
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    private TextView txtEarliestTime;
    private TextView txtLatestTime;

    /**
     * The activity's edit flag and concierge reservation are copied here, before initRTeeTimeView,
     * because initPresenters chooses the new, edit or edit-lottery flow from editReservation.
     * enableGoBack starts false so that the first onStart only arms it. The two white shapes are
     * static, so building a new panel replaces the ones that every other instance sees.
     */
    public RTeeTimeFragmentView(Context context, DockActivity mainActivity, int memberId, Member member, CardView cardViewMemberSearch, int position) {
        super(context);
        enableGoBack = false;
        this.mainActivity = mainActivity;
        this.memberId = memberId;
        this.member = member;
        this.shapeWhiteUnFilled = Utilities.getDrawableForViews(context, R.drawable.shp_circular_rectangle_background_white_unfilled);
        this.shapeWhiteFilled = Utilities.getDrawableForViews(context, R.drawable.shp_circular_rectangle_background_white_filled);
        this.cardViewMemberSearchParent = cardViewMemberSearch;
        cardViewMemberSearchParent.setRadius(0);
        this.position = position;
        this.editReservation = mainActivity.editTeeTimeReservations;
        this.conciergeReservation = mainActivity.conciergeReservation;
        themeManager = BaseApplication.themeManager;
        // Java runs field initialisers such as gson, teeSheetNewTheme, players and
        // reservationViewables right after super(context), so they are ready when initialisation
        // below reads them.
        initRTeeTimeView(context);
    }

    /**
     * The inflation constructors go straight to initRTeeTimeView and leave mainActivity, memberId,
     * member and cardViewMemberSearchParent at their defaults.
     */
    public RTeeTimeFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRTeeTimeView(context);
    }

    public RTeeTimeFragmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRTeeTimeView(context);
    }

    public RTeeTimeFragmentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRTeeTimeView(context);
    }

    /**
     * Focus is cleared first. The notify is posted to the RecyclerView's message queue, so it runs
     * after the current callback has returned rather than inside it. markPlayerUnselected depends
     * on this for the row it has just deselected.
     */
    @Override
    public void refreshGolfersAt(int position) {
        try {
            view.clearFocus();
            recyclerPlayerTeeTimes.post(new Runnable() {
                @Override
                public void run() {
                    teeTimeReservationAdapter.notifyItemChanged(position);
                }
            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The class-level TextWatcher methods stay empty; the comments box gets its own watcher in
     * setEventListeners, and that watcher is the one that feeds the presenter.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Unlike the single-argument form, x and y are posted exactly as given and view is not read.
     */
    @Override
    public void scrollToPlayer(View view, int x, int y) {
        try {
            RefreshLocation refreshLocation = new RefreshLocation(x, y);
            EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.REFRESH, !(gson instanceof Gson) ? gson.toJson(refreshLocation) : GsonInstrumentation.toJson(gson, refreshLocation)));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Only the first reservation in the list reaches the cancel flow. conciergeManager is created
     * here and the non-lottery branch of cancelReservation uses it, so that branch relies on this
     * method having run first. A null or empty list leaves the button and divider as they were.
     */
    @Override
    public void showCancelReservationButton(final ArrayList<ConciergeReservation> conciergeReservations) {
        try {
            if (!Utilities.isObjectNullOrEmpty(conciergeReservations)) {
                conciergeManager = new ConciergeManager(mainActivity);
                viewDividerSpace.setVisibility(VISIBLE);
                btnCancel.setText("Cancel Booking");
                btnCancel.setVisibility(VISIBLE);
                btnCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleCancellationDialog(conciergeReservations.get(0));
                    }
                });
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * A position past the end opens the picker through setValues, with no index given. For
     * example, 3 resources with position 3 take that path, while position 2 preselects the last
     * entry. Unlike the one-argument form, the member search is left open.
     */
    @Override
    public void showResourcesPicker(String[] resources, int position) {
        try {
            if (resources != null && resources.length > 0) {
                nextGenPicker.setType(PICKER_RESOURCES);
                if (position < resources.length) {
                    nextGenPicker.setValuesWithIndex(resources, position);
                } else {
                    nextGenPicker.setValues(resources);
                }
                nextGenPicker.showPicker();
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Moving the picker and tapping it both end in onValueReceived, so a value is applied as soon
     * as the picker reports a change, not only on a tap.
     */
    @Override
    public void onValueChangedListener(int pos, String value, int pickerType) {
        onValueReceived(pos, value, pickerType);
    }

    /**
     * Position last chosen in the resources picker, used to preselect it when
     * showResourcesPicker(String[]) reopens.
     */
    private int resourcesIndex = 0;

    @Override
    public void onClickListener(int pos, String value, int pickerType) {
        onValueReceived(pos, value, pickerType);
    }

    /**
     * pickerType is the type set on nextGenPicker when it was opened. A null value is ignored in
     * every branch. For resources, choosing entry 2 stores 2 in resourcesIndex and calls
     * manageResourcePicker(2, value). Earliest and latest values are written into the popup's text
     * fields, which btnDone reads and sends to the presenter.
     */
    private void onValueReceived(int pos, String value, int pickerType) {
        switch (pickerType) {
            case PICKER_NONE:
                break;
            case PICKER_RESOURCES:
                if (value != null) {
                    resourcesIndex = pos;
                    presenter.manageResourcePicker(pos, value);
                }
                break;
            case PICKER_EARLIEST:
                if (value != null) {
                    txtEarliestTime.setText(value);
                }
                break;
            case PICKER_LATEST:
                if (value != null) {
                    txtLatestTime.setText(value);
                }
                break;
        }
    }

    @Override
    public void onShowPicker(int type) {

    }

    /**
     * Every picker close, whatever its type, is reported to the presenter.
     */
    @Override
    public void onHidePicker(int type) {
        presenter.hidePickers();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void hideCrossOver() {
        try {
            linCrossOver.setVisibility(GONE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Each name is followed by " Course", so a first nine of X is shown as "X Course" beside the
     * holes 1-9 label.
     */
    @Override
    public void showCrossOver(String firstNine, String backNine) {
        try {
            linCrossOver.setVisibility(VISIBLE);
            txtHoles1To9.setText(firstNine + " Course");
            txtHoles1To18.setText(backNine + " Course");
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The chosen button gets white text on the top-bar colour and the other button the reverse, so
     * only one hole count looks selected. holes is stored in selectedHoles as given.
     */
    @Override
    public void mark9Holes(int holes) {
        try {
            selectedHoles = holes;
            themeManager.applyCustomFontColor(txtHole9, "#ffffff");
            themeManager.setShapeBackgroundColor(
                    txtHole9.getBackground(), teeSheetNewTheme.getTeeSheetTopBarColor());
            themeManager.applyCustomFontColor(txtHole18, teeSheetNewTheme.getTeeSheetTopBarColor());
            themeManager.setShapeBackgroundColor(txtHole18.getBackground(), "#ffffff");
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Mirror of mark9Holes with the two buttons swapped.
     */
    @Override
    public void mark18Holes(int holes) {
        try {
            selectedHoles = holes;
            themeManager.applyCustomFontColor(txtHole18, "#ffffff");
            themeManager.setShapeBackgroundColor(txtHole18.getBackground(), teeSheetNewTheme.getTeeSheetTopBarColor());
            themeManager.applyCustomFontColor(txtHole9, teeSheetNewTheme.getTeeSheetTopBarColor());
            themeManager.setShapeBackgroundColor(txtHole9.getBackground(), "#ffffff");
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    public LotteryTime getLotteryTime() {
        return lotteryTime;
    }

    public void setLotteryTime(LotteryTime lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    /**
     * Has no effect until loadReservations has built memberSearch.
     */
    @Override
    public void loadinvitations(ArrayList<Integer> invitationIds) {
        try {
            if (memberSearch != null) {
                memberSearch.setInvitations(invitationIds);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Runs after bindViews, so the presenter has already set the screen up. A hole button it has
     * hidden by then gets no listener, and show9Holes or show18Holes later only change visibility,
     * so that button stays without one.
     */
    protected void setEventListeners() {
        try {
            if (this.txtHole9.getVisibility() == VISIBLE) {
                this.txtHole9.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.handleHoles(HOLES_9);
                    }
                });
            }

            if (txtHole18.getVisibility() == VISIBLE) {
                txtHole18.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.handleHoles(HOLES_18);
                    }
                });
            }

            txtBookNow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // ignore repeated taps within one second
                        long currentClickTime =SystemClock.elapsedRealtime();
                        // Example of the debounce: taps at 5000 ms and 5600 ms drop the second; a
                        // third at 6100 ms passes, since 6100 - 5000 = 1100. Dropped taps do not
                        // move lastClickTime, so they do not stretch the window.
                        if(currentClickTime-lastClickTime<1000){
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                        // The first tee of the slot held by the activity decides the flow. Tee
                        // slot type 7, or a holder marked as a lottery request, goes to lottery
                        // validation; anything else books directly through reserve.
                        TeeSlot slot = mainActivity.bookTeeTimeDataHolder.getTimeSlotTeeTime().getTees().get(0);
                        if ((slot.getTeeSlotType() == 7) || mainActivity.bookTeeTimeDataHolder.isLotteryRequest()) {
                            presenter.validateLotteryReservation();
                        } else {
                            presenter.reserve();
                        }
                    } catch (Exception ex) {
                        Utilities.log(ex);
                    }
                }
            });

            imgAddGuests.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.manageAddPlayers(true, 0);
                }
            });

            btnLastReservations.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // LAST_PLAY_ALL (-1) asks for last reservations for the whole booking. A
                        // row's own last-play button passes its reservation index from onClick
                        // instead.
                        presenter.handleLastReservations(LAST_PLAY_ALL);
                    } catch (Exception ex) {
                        Utilities.log(ex);
                    }
                }
            });

            txtComments.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Every edit sends the whole current text, so the presenter always has the
                        // latest note without a separate save step.
                        presenter.setReservationNotes(s.toString());
                    } catch (Exception ex) {
                        Utilities.log(ex);
                    }
                }
            });

            txtLottery.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This panel-level label goes to manageLotteryGlobal. A row's label with the
                    // same id that uses this class as its listener reaches onClick and
                    // manageLotteryIndividual instead.
                    presenter.manageLotteryGlobal();
                }
            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Only stores the header; clearClientId reads it when the panel pauses.
     */
    @Override
    public void loadSheetRequestHeader(final SheetRequestHeader requestHeader) {
        try {
            setSheetRequestHeader(requestHeader);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Must be called before loadReservations, which passes both values into the member search it
     * builds.
     */
    @Override
    public void loadGroupInformations(ArrayList<ArrayList<Integer>> groupIds, boolean isBlockGroupSlot) {
        this.groupIds = groupIds;
        this.groupBlockSlot = isBlockGroupSlot;
    }

    @Override
    public void setUpLinkGroupClickEvent() {
        try {
            checkLinkGroups.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    presenter.handleLinkGroup(isChecked);
                }
            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * setChecked runs before the new listener is attached, so restoring the state does not call
     * handleBreakLink through it. A listener left by an earlier call would still fire if the state
     * changes.
     */
    @Override
    public void showBreakLink(boolean linked) {
        try {
            checkBreakLinkAllow.setVisibility(VISIBLE);
            checkBreakLinkAllow.setChecked(linked);
            checkBreakLinkAllow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    presenter.handleBreakLink(isChecked);
                }
            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The listener is not removed. If showBreakLink attached one earlier and linked differs from
     * the current state, handleBreakLink is called with it.
     */
    @Override
    public void hideBreakLink(boolean linked) {
        try {
            checkBreakLinkAllow.setVisibility(GONE);
            checkBreakLinkAllow.setChecked(linked);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The box is checked before the new listener is set. A listener already attached by
     * setUpLinkGroupClickEvent or an earlier show call fires if this changes the state.
     */
    @Override
    public void showLinkGroup() {
        try {
            checkLinkGroups.setVisibility(VISIBLE);
            checkLinkGroups.setChecked(true);
            checkLinkGroups.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    presenter.handleLinkGroup(isChecked);
                }
            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Shown checked and then disabled, so the user cannot toggle it. The listener is still set,
     * and the presenter hears only changes made in code.
     */
    @Override
    public void showLinkGroupNonEditable() {
        try {
            checkLinkGroups.setVisibility(VISIBLE);
            checkLinkGroups.setChecked(true);
            checkLinkGroups.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    presenter.handleLinkGroup(isChecked);
                }
            });
            checkLinkGroups.setEnabled(false);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Same as showLinkGroupNonEditable but left unchecked. A listener attached earlier fires if
     * the box was checked before this call.
     */
    @Override
    public void showLinkGroupUnChecked() {
        try {
            checkLinkGroups.setVisibility(VISIBLE);
            checkLinkGroups.setChecked(false);
            checkLinkGroups.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    presenter.handleLinkGroup(isChecked);
                }
            });
            checkLinkGroups.setEnabled(false);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showLinkGroupView() {
        try {
            linLinkBreak.setVisibility(VISIBLE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void hideLinkGroupView() {
        try {
            linLinkBreak.setVisibility(GONE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The player row's caddie switch (switchGeneralSettings) is recognised by its id. Every other checkbox that sends events here is
     * treated as the individual-holes toggle. Both carry their row's MultiReservationViewable as a
     * tag.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            if (buttonView.getId() == R.id.switchGeneralSettings) {
                MultiReservationViewable multiReservationViewable = (MultiReservationViewable) buttonView.getTag();
                presenter.manageCaddyRequired(multiReservationViewable, isChecked);
            } else {
                MultiReservationViewable multiReservationViewable = (MultiReservationViewable) buttonView.getTag();
                presenter.manageIndividualHoles(multiReservationViewable, isChecked);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The header is not stored here; it goes out as JSON in an UPDATE_CLIENT_ID event.
     * loadSheetRequestHeader is the method that keeps a header for clearClientId.
     */
    @Override
    public void updateSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        try {
            EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.UPDATE_CLIENT_ID, !(gson instanceof Gson) ? gson.toJson(sheetRequestHeader) : GsonInstrumentation.toJson(gson, sheetRequestHeader)));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Clears the list in place so the adapter, which was built over this same list object, is
     * notified of an empty list.
     */
    @Override
    public void clearPlayers() {
        try {
            getReservationViewables().clear();
            teeTimeReservationAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * showingTime goes false first, so countdown updates from showCountDownTimer stop touching the
     * top bar. ChatShareFragment gets an EventChat built from 0 and the reservation id, plus the
     * value 21 that removeClient also uses.
     */
    @Override
    public void share(ConciergeReservation conciergeReservation) {
        try {
            setShowingTime(false);
            // the panel closes on the booked time, as after Ok, and the share sheet opens over the sheet
            navigateBack();
            mainActivity.replaceFragment(ChatShareFragment.newInstance(new EventChat(0, conciergeReservation.getReservationId()), 21));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The lottery-edit check comes first because a lottery edit also has editReservation true.
     * With editReservation false, a lottery request still starts through manageNewReservation. The
     * presenter is given this view, so its setup can call back into the show and hide methods
     * while the constructor is still running.
     */
    @Override
    public void initPresenters() {
        presenter = new TeeTimePOpsImplV2(getMainActivity(), mainActivity.bookTeeTimeDataHolder, getMemberId(), this, getMember(), editReservation, true);
        if (editReservation && mainActivity.bookTeeTimeDataHolder.isLotteryRequest()) {
            presenter.manageEditLotteryReservations(mainActivity.bookTeeTimeDataHolder);
        } else if (editReservation) {
            presenter.manageEditReservation(mainActivity.bookTeeTimeDataHolder);
        } else {
            presenter.manageNewReservation(mainActivity.bookTeeTimeDataHolder);
        }
    }

    @Override
    public void addPlayer(MemberSearchHolder e) {
        try {
            memberSearch.setMemberSearchHolder(e);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    public ArrayList<MultiReservationViewable> getReservationViewables() {
        return reservationViewables;
    }

    /**
     * The adapter was built over the original list object, and this setter does not pass the new
     * one on to it or to the presenter.
     */
    public void setReservationViewables(ArrayList<MultiReservationViewable> reservationViewables) {
        this.reservationViewables = reservationViewables;
    }

    /**
     * SCROLL_RESET is posted and the picker is hidden only when the card was showing. The
     * keyboard, the selected row and the earliest/latest popup are cleared on every call, and
     * clearing the popup hides the picker anyway.
     */
    @Override
    public void hideMemberSearch() {
        try {
            if (cardViewMemberSearch != null && cardViewMemberSearch.getVisibility() == VISIBLE) {
                cardViewMemberSearch.startAnimation(mainActivity.animSlideOutBottom);
                cardViewMemberSearch.setVisibility(GONE);
                nextGenPicker.hidePicker();
                EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.SCROLL_TO_POSITION, "SCROLL_RESET"));
            }
            hideKeyBoard();
            markPlayerUnselected();
            dismissPopUpEarliestAndLatest();

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Same as hideMemberSearch, except that the picker and the earliest/latest popup stay open;
     * showResourcesPicker relies on this.
     */
    @Override
    public void hideMemberSearchOnly() {
        try {
            if (cardViewMemberSearch != null && cardViewMemberSearch.getVisibility() == VISIBLE) {
                cardViewMemberSearch.startAnimation(mainActivity.animSlideOutBottom);
                cardViewMemberSearch.setVisibility(GONE);
                EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.SCROLL_TO_POSITION, "SCROLL_RESET"));
            }
            hideKeyBoard();
            markPlayerUnselected();
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Acts only when the card is GONE, so a card that is INVISIBLE or already VISIBLE is left
     * alone. The picker is hidden so the two do not cover each other.
     */
    @Override
    public void showMemberSearch() {
        try {
            if (cardViewMemberSearch != null && cardViewMemberSearch.getVisibility() == GONE) {
                cardViewMemberSearch.startAnimation(mainActivity.animSlideInBottom);
                cardViewMemberSearch.setVisibility(VISIBLE);
                nextGenPicker.hidePicker();
                hideKeyBoard();
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Clears the first selected player of type 2 and then stops, so at most one row is refreshed
     * per call. indexOf gives the position of that viewable in the shared list.
     */
    private void markPlayerUnselected() {
        try {
            for (MultiReservationViewable viewable : reservationViewables) {
                if (viewable != null && viewable.getPlayerTeeTime() != null && viewable.getType() == 2 && viewable.getPlayerTeeTime().isSelected()) {
                    viewable.getPlayerTeeTime().setSelected(false);
                    refreshGolfersAt(reservationViewables.indexOf(viewable));
                    return;
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Setting the field to null makes showEarliestAndLatestDialog build a new popup next time. The
     * picker is hidden even when no popup exists.
     */
    private void dismissPopUpEarliestAndLatest() {
        try {
            if (popUpEarliestAndLatest != null) {
                if (popUpEarliestAndLatest.isShowing()) {
                    popUpEarliestAndLatest.dismiss();
                }
                popUpEarliestAndLatest = null;
            }
            if (nextGenPicker != null) {
                nextGenPicker.hidePicker();
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    private Drawable getDrawable(int id) {
        return Utilities.getDrawableForViews(context, id);
    }

    private Context getMainActivity() {
        return mainActivity;
    }

    /**
     * The two static white shapes are recoloured to the top-bar colour and stored back, so later
     * calls such as showDefaultNoOfGolfer and showOnGlobalGolferSelected draw with the tinted
     * versions. The hole buttons are styled separately in mark9Holes and mark18Holes.
     */
    protected void applyFragmentTheme() {
        this.view.setBackgroundColor(Color.parseColor(teeSheetNewTheme.getSheetBackgroundColor()));
        shapeWhiteUnFilled = themeManager.getColoredDrawable(shapeWhiteUnFilled, teeSheetNewTheme.getTeeSheetTopBarColor());
        themeManager.getColoredDrawable(getDrawable(R.drawable.new_online_res_icon), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        shapeWhiteFilled = themeManager.getColoredDrawable(shapeWhiteFilled, teeSheetNewTheme.getTeeSheetTopBarColor());
        Drawable dr = getDrawable(R.drawable.shp_horizontal_dotted);
        themeManager.getColoredDrawable(dr, theme.getPalette().getDividerColor().getColorCode());
        themeManager.createBorderShape(txtLbGolfCourse);
        themeManager.applyH2TextStyle(txtLbGolfCourse);
        themeManager.applyBoldStyle(txtCourseTimingInfo);
        themeManager.applyBackgroundFontColor(txtLbGolfCourse);
        themeManager.applyIconsColorFilter(imgAddGuests, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.applyNumberPickerBackground(genericSinglePicker);
        Drawable drawableAddGuest = getDrawable(R.drawable.tee_sheet_add_guest_icon);
        themeManager.getColoredDrawable(drawableAddGuest, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.setButtonBackground(btnLastReservations, teeSheetNewTheme.getTeeSheetTopBarColor(), teeSheetNewTheme.getTeeSheetTopBarColor(), theme.getFontDisabledColor());
        themeManager.applyCustomFontColor(btnLastReservations, "#ffffff");

        themeManager.applyH2TextStyle(txtDate);
        themeManager.applyPrimaryFontColor(txtLbGolfCourse);
        themeManager.applyBoldStyle(txtLableSelectGolfers);
        themeManager.applyCustomFontColor(txtLableSelectGolfers, teeSheetNewTheme.getTeeSheetTopBarColor());
    }

    /**
     * Unlike refreshGolfersAt and refreshGolfers, this notifies at once instead of posting to the
     * list.
     */
    @Override
    public void refreshGolfersRange(int itemPosition, int itemCount) {
        try {
            teeTimeReservationAdapter.notifyItemRangeChanged(itemPosition, itemCount);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * A value of 1 makes clearClientId remove the client without checking the header; the default
     * is 2.
     */
    public void setNavigationFrom(int navigationFrom) {
        this.navigationFrom = navigationFrom;
    }

    /**
     * Sets each visible button's tag to its Integer key. onClick uses that tag to tell these panel
     * buttons apart from row buttons with the same ids, which carry a MultiReservationViewable
     * instead.
     */
    @Override
    public void showDefaultNoOfGolfer(int count, int currentSelectedIndex) {
        try {
            // For example, count 4 hides keys 4 to 7 and then shows keys 0 to 3. A count of 8
            // hides nothing.
            for (int index = count; index < 8; index++) {
                players.get(index).setVisibility(GONE);
            }

            for (int index = 0; index < count; index++) {
                TextView textView = players.get(index);
                textView.setVisibility(VISIBLE);
                // With currentSelectedIndex 1, key 1 gets the filled shape with white text and the
                // other shown keys get the outline with top-bar text. An index outside 0 to
                // count-1 leaves every shown button outlined.
                if (index == currentSelectedIndex) {
                    themeManager.setBackgroundDrawable(players.get(index), shapeWhiteFilled);
                    themeManager.applyCustomFontColor(players.get(index), "#ffffff");
                } else {
                    themeManager.setBackgroundDrawable(players.get(index), shapeWhiteUnFilled);
                    themeManager.applyCustomFontColor(players.get(index), teeSheetNewTheme.getTeeSheetTopBarColor());
                }
                textView.setTag(index);
                textView.setOnClickListener(this);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * A rule of n hides the first n-1 buttons. For example, rule 3 hides keys 0 and 1, and rule 1
     * or 0 hides nothing. A missing key throws inside the try, which logs and ends the loop.
     */
    @Override
    public void showMemberMinimumRule(int rule) {
        if (rule > 0) {
            for (int index = 0; index < rule - 1; index++) {
                try {
                    players.get(index).setVisibility(GONE);
                } catch (Exception ex) {
                    Utilities.log(ex);
                    break;
                }
            }
        }
    }

    /**
     * Routes by view id. Most row widgets carry their MultiReservationViewable as the tag. The
     * keyboard is hidden before any action, including taps that match no case.
     */
    @Override
    public void onClick(View view) {
        hideKeyBoard();
        try {
            switch (view.getId()) {
                case R.id.txtHole9:
                    view.bringToFront();
                    MultiReservationViewable multiReservationViewableHole9 = (MultiReservationViewable) view.getTag();
                    if (multiReservationViewableHole9 != null) {
                        presenter.handleHolesIndividual(HOLES_9, multiReservationViewableHole9);
                    }
                    break;
                case R.id.txtHole18:
                    view.bringToFront();
                    MultiReservationViewable multiReservationViewableHole18 = (MultiReservationViewable) view.getTag();
                    if (multiReservationViewableHole18 != null) {
                        presenter.handleHolesIndividual(HOLES_18, multiReservationViewableHole18);
                    }
                    break;
                case R.id.btnDelete:
                    MultiReservationViewable multiReservationViewable = (MultiReservationViewable) view.getTag();
                    if (multiReservationViewable != null) {
                        presenter.deleteReservation(multiReservationViewable);
                    }
                    break;
                // a player's row delete (linDeleteView, shown where the whole player may go) and the
                // delete beside a named player both take the player off
                case R.id.linDeleteView:
                case R.id.imgDeletePlayer:
                    presenter.deletePlayerTeeTime(reservationViewables, (MultiReservationViewable) view.getTag());
                    break;
                case R.id.imgDeletePlayerWithoutDecrease:
                    presenter.deletePlayerTeeTimeWithoutDecrease(reservationViewables, (MultiReservationViewable) view.getTag());
                    break;
                case R.id.txtSelectPlayers:
                case R.id.txtPlayerName:
                case R.id.imgAddGuests:
                    MultiReservationViewable multiReservationViewable1 = (MultiReservationViewable) view.getTag();
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    if (multiReservationViewable1 != null) {
                        presenter.addPlayerTeeTime(multiReservationViewable1);
                    }
                    break;
                // The tgHole toggles pass a hole count to manageIndividualHoles, while
                // onCheckedChanged passes a boolean to a method of the same name. Both act on the
                // tagged row.
                case R.id.tgHole9:
                    presenter.manageIndividualHoles((MultiReservationViewable) view.getTag(), HOLES_9);
                    break;
                case R.id.tgHole18:
                    presenter.manageIndividualHoles((MultiReservationViewable) view.getTag(), HOLES_18);
                    break;
                case R.id.btnIndividualLastPlay:
                    // A row's last-play button passes its own reservation index, where the panel
                    // button passes LAST_PLAY_ALL.
                    presenter.handleLastReservations(((MultiReservationViewable) view.getTag()).getReservationIndex());
                    break;
                case R.id.btnTbd:
                    presenter.handleTbd((MultiReservationViewable) view.getTag());
                    break;
                case R.id.txtBack:
                    navigateBack();
                    break;
                case R.id.txtLbResources:
                case R.id.txtLblAddResources:
                    presenter.handleResourcesPicker((MultiReservationViewable) view.getTag());
                    break;
                case R.id.cardLotteryEarliest:
                    MultiReservationViewable multiReservationViewable4 = (MultiReservationViewable) view.getTag();
                    if (multiReservationViewable4 != null) {
                        // The presenter gets execution preference 2 from the earliest card and 1
                        // from the balance card.
                        presenter.manageExecutionPreference(multiReservationViewable4, 2);
                    }
                    break;
                case R.id.cardLotteryBalance:
                    MultiReservationViewable multiReservationViewable5 = (MultiReservationViewable) view.getTag();
                    if (multiReservationViewable5 != null) {
                        presenter.manageExecutionPreference(multiReservationViewable5, 1);
                    }
                    break;
                // A row's lottery label and its course label end in the same presenter call and
                // differ only in courseSelection: false here, true for txtCourses. A row without a
                // lottery reservation ignores the tap.
                case R.id.txtLottery:
                    MultiReservationViewable multiReservationViewableLottery = (MultiReservationViewable) view.getTag();
                    if (multiReservationViewableLottery != null) {
                        LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = multiReservationViewableLottery.getLotteryReservationTeeTimeExtended();
                        if (lotteryReservationTeeTimeExtended != null) {
                            lotteryReservationTeeTimeExtended.setCourseSelection(false);
                            presenter.manageLotteryIndividual(multiReservationViewableLottery);
                        }
                    }
                    break;
                case R.id.txtCourses:
                    MultiReservationViewable multiReservationViewableIndividual = (MultiReservationViewable) view.getTag();
                    LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended = multiReservationViewableIndividual.getLotteryReservationTeeTimeExtended();
                    if (lotteryReservationTeeTimeExtended != null) {
                        lotteryReservationTeeTimeExtended.setCourseSelection(true);
                        presenter.manageLotteryIndividual(multiReservationViewableIndividual);
                    }
                    break;
                case R.id.btnOtherCourses:
                    MultiReservationViewable multiReservationViewableTryOtherCourses = (MultiReservationViewable) view.getTag();
                    if (multiReservationViewableTryOtherCourses != null) {
                        presenter.manageTryOtherCourses(multiReservationViewableTryOtherCourses);
                    }
                    break;
                case R.id.txtPlayer1:
                case R.id.txtPlayer2:
                case R.id.txtPlayer3:
                case R.id.txtPlayer4:
                case R.id.txtPlayer5:
                case R.id.txtPlayer6:
                case R.id.txtPlayer7:
                case R.id.txtPlayer8:
                    // Turns the button id into a zero-based index, so txtPlayer3 gives 2. A row
                    // button passes its row. A panel button passes the Integer tag set by
                    // showDefaultNoOfGolfer, which equals playerNo, so txtPlayer3 there calls
                    // onGlobalGolfer(2, 2).
                    switch (view.getId()) {
                        case R.id.txtPlayer1:
                            playerNo = 0;
                            break;
                        case R.id.txtPlayer2:
                            playerNo = 1;
                            break;
                        case R.id.txtPlayer3:
                            playerNo = 2;
                            break;
                        case R.id.txtPlayer4:
                            playerNo = 3;
                            break;
                        case R.id.txtPlayer5:
                            playerNo = 4;
                            break;
                        case R.id.txtPlayer6:
                            playerNo = 5;
                            break;
                        case R.id.txtPlayer7:
                            playerNo = 6;
                            break;
                        case R.id.txtPlayer8:
                            playerNo = 7;
                            break;
                    }
                    if (view.getTag() instanceof MultiReservationViewable) {
                        presenter.onSelectGolfer((MultiReservationViewable) view.getTag(), playerNo);
                    } else {
                        presenter.onGlobalGolfer((Integer) view.getTag(), playerNo);
                    }
                    break;
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * DELETE is posted before NAVIGATE_BACK, then the search, top bar and popup are reset.
     * bookTeeTimeDataHolder is cleared last, so anything that reads it from the activity
     * afterwards sees null.
     */
    @Override
    public void navigateBack() {
        try {
            EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.DELETE, "Delete"));
            EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.NAVIGATE_BACK, "Navigate_Back"));
            hideMemberSearch();
            // Brings back the left navigation that showWholeView hid.
            topBar.showLeftNavigation();
            dismissPopUpEarliestAndLatest();
            mainActivity.bookTeeTimeDataHolder = null;
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Types 3, 4, 7 and 5 are players, an added member, a removed member and a request to close
     * the search. Any other type is taken as the list of invitation ids, kept in invitations and
     * given to the presenter.
     */
    @Override
    public void onReceived(Object object, int type) {
        try {
            if (type == 3) {
                // The players go on with the globalAdd flag last set by
                // navigateToAlternateTimings.
                presenter.onPlayersReceived((ArrayList<Member>) object, reservationIndex, globalAdd);
            } else if (type == 4) {
                presenter.onMemberReceived((MemberSearchHolder) object);
            } else if (type == 7) {
                presenter.onMemberRemoved((MemberSearchHolder) object);
            } else if (type == 5) {
                // When the object is an EditText, that field's keyboard is closed before the
                // search is hidden.
                if (object != null && object instanceof EditText) {
                    EditText edittext = (EditText) object;
                    Utilities.hideKeyboardEditText(context, edittext);
                }
                hideMemberSearch();

            } else {
                invitations = (ArrayList<Integer>) object;
                presenter.setInvitationIds(invitations);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * These hole methods change visibility only; whether a button has a click listener was decided
     * once, in setEventListeners.
     */
    @Override
    public void hide18Holes() {
        try {
            txtHole18.setVisibility(GONE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void hide9Holes() {
        try {
            txtHole9.setVisibility(GONE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void show18Holes() {
        try {
            txtHole18.setVisibility(VISIBLE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void show9Holes() {
        txtHole9.setVisibility(VISIBLE);
    }

    /**
     * Hides relRoot, the same container that showWholeView makes visible and that posts LOADED
     * when it does.
     */
    @Override
    public void hideHoleView() {
        try {
            relRoot.setVisibility(GONE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The first onStart after construction only sets enableGoBack, which the constructor left
     * false. Each later onStart schedules a back press, so coming back to this panel closes it.
     * setEnableGoBack decides which of the two cases the next call takes.
     */
    public void onStart() {
        if (!enableGoBack) {
            enableGoBack = true;
        } else {
            sendBackAfterHole();
        }
    }

    /**
     * Handler() binds to the looper of the calling thread, so the back press runs there 200 ms
     * later.
     */
    private void sendBackAfterHole() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mainActivity.onBackPressed();
                }
            }, 200);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Expanding makes the view visible before it slides down from one view height above.
     * Collapsing slides it up by its height and sets GONE only when the animation ends, so the
     * view keeps its space until then. getHeight is read at call time, so a view not yet laid out
     * moves by 0.
     */
    public void expandOrCollapse(final View v, boolean expand) {
        Animation animation;
        if (expand) {
            animation = new TranslateAnimation(0.0f, 0.0f, -v.getHeight(), 0.0f);
            v.setVisibility(VISIBLE);
        } else {
            animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -v.getHeight());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    v.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        // Both directions take 2000 ms with an accelerate factor of 0.5, so the motion starts
        // slowly and speeds up.
        animation.setDuration(2000);
        animation.setInterpolator(new AccelerateInterpolator(0.5f));
        v.startAnimation(animation);
    }

    @Override
    public void showLotteryView() {
        try {
            linLottery.setVisibility(VISIBLE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Same effect as showLotteryView.
     */
    @Override
    public void showEarliestLatest() {
        linLottery.setVisibility(VISIBLE);
    }

    @Override
    public void hideNoOfGolfers() {
        try {
            linH2Golfers.setVisibility(GONE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showNoOfGolfers() {
        try {
            linH2Golfers.setVisibility(VISIBLE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Leaves the screen unchanged.
     */
    @Override
    public void markPlayerSelected(int index) {
    }

    /**
     * Runs clearClientId each time the host pauses; see there for when the header is checked.
     */
    public void onPause() {
        clearClientId();
    }

    /**
     * Refills the list in place rather than replacing it, so the adapter keeps the same list
     * object. The presenter is then given that same object back.
     */
    @Override
    public void showMultiReservations(ArrayList<MultiReservationViewable> viewables) {
        try {
            if (getReservationViewables() != null) {
                getReservationViewables().clear();
            }
            getReservationViewables().addAll(viewables);
            presenter.setReservationViewables(getReservationViewables());
            teeTimeReservationAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void addTeeTimePlayers(int status, ArrayList<Member> members, int requestCode, TeeTimeProperties properties, ReservationTeeTimeExtended reservationTeeTimeExtended, boolean global) {
    }


    @Override
    public void setReserveCancelButtonText(String text) {
        try {
            btnCancel.setText(text);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showReservationButton() {
        try {
            txtBookNow.setVisibility(VISIBLE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void hideReserveButton() {
        try {
            txtBookNow.setVisibility(GONE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showCancellationButton() {
        try {
            btnCancel.setVisibility(VISIBLE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showCommentsLabel(String label) {
        try {
            txtComments.setHint(label);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Restyles keys 0 to playerNumber-1 without changing their visibility. For example,
     * playerNumber 4 and index 0 fill the first button and outline the next three. Keys from
     * playerNumber upward keep their current style.
     */
    @Override
    public void showOnGlobalGolferSelected(int playerNumber, int index) {
        try {
            for (int count = 0; count < playerNumber; count++) {
                if (count == index) {
                    themeManager.setBackgroundDrawable(players.get(count), shapeWhiteFilled);
                    themeManager.applyCustomFontColor(players.get(count), "#ffffff");
                } else {
                    themeManager.setBackgroundDrawable(players.get(count), shapeWhiteUnFilled);
                    themeManager.applyCustomFontColor(players.get(count), teeSheetNewTheme.getTeeSheetTopBarColor());
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * A key outside 0 to 7 gives null and is skipped.
     */
    @Override
    public void disablePlayer(int index) {
        try {
            if (players.get(index) != null) {
                players.get(index).setEnabled(false);
                applyDisabledPlayersTheme(players.get(index));
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void setMemberSearchType(int type) {
        try {
            memberSearch.setTab(type);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The presenter is told first, then the search loads its default tab. Both steps need
     * memberSearch from loadReservations.
     */
    @Override
    public void setMembersLoaded(boolean loadInvitations) {
        try {
            presenter.setMembersLoaded(loadInvitations);
            memberSearch.loadDefaultTab();
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The reservation is cancelled on the server. A lottery id of 0 marks an ordinary reservation,
     * cancelled through ConciergeManager. Any other lottery id, and also a null reservation, goes
     * to the lottery branch further down.
     */
    private void cancelReservation(final ConciergeReservation conciergeReservation) {
        try {
            if (conciergeReservation != null && conciergeReservation.getLotteryId() == 0) {
                mainActivity.showLoader();
                conciergeManager.cancelReservation(conciergeReservation, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        // The loader is hidden before the response is examined, so it closes even
                        // when handling the response fails.
                        mainActivity.hideLoader();
                        try {
                            if (response.isValid()) {
                                // On a valid response the calendar event is removed before any
                                // dialog is shown, whatever the message type.
                                Utilities.deleteEvent(conciergeReservation, mainActivity, true);
                                TeeSheetReservationResponse teeSheetReservationResponse = (TeeSheetReservationResponse) response.getResponse();
                                // A missing body is treated as success: the response message is
                                // shown, and its button leaves the panel.
                                if (teeSheetReservationResponse == null) {
                                    showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object item) {
                                            navigateBack();
                                        }
                                    });
                                    return;
                                }
                                // Message type 1 is a warning the user can override. Yes sets
                                // ignoreWarning and sends the same cancellation again by
                                // re-entering this method; No does nothing. Joined messages
                                // replace the response message, so [A, B] becomes "A\nB\n".
                                if (teeSheetReservationResponse.getMessageType() == 1) {
                                    String msg = response.getResponseMessage();
                                    if (teeSheetReservationResponse.getMessages() != null && !teeSheetReservationResponse.getMessages().isEmpty()) {
                                        StringBuilder builder = new StringBuilder();
                                        for (String message : teeSheetReservationResponse.getMessages()) {
                                            builder.append(message);
                                            builder.append("\n");
                                        }
                                        msg = (builder.toString());
                                    }
                                    showInfoDialogWithCallBack("", msg, "Yes", "No", new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object item) {
                                            conciergeReservation.setIgnoreWarning(true);
                                            cancelReservation(conciergeReservation);
                                        }
                                    }, new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object item) {

                                        }
                                    }, null);
                                }
                                else if (teeSheetReservationResponse.getMessageType() == 2) {
                                    // Type 2 only shows the messages, joined the same way, and
                                    // keeps the panel open.
                                    String msg = response.getResponseMessage();
                                    if (teeSheetReservationResponse.getMessages() != null && !teeSheetReservationResponse.getMessages().isEmpty()) {
                                        StringBuilder builder = new StringBuilder();
                                        for (String message : teeSheetReservationResponse.getMessages()) {
                                            builder.append(message);
                                            builder.append("\n");
                                        }
                                        msg = (builder.toString());
                                    }
                                    mainActivity.showDialog(msg);
                                } else {
                                    // Any other type shows the body's own message, and its button
                                    // leaves the panel.
                                    showInformationDialogWithSingleButton(teeSheetReservationResponse.getMessage(), new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object item) {
                                            navigateBack();
                                        }
                                    });
                                }
                            } else {
                                mainActivity.showDialog(response.getResponseMessage());
                            }

                        } catch (Exception ex) {
                            Utilities.log(ex);
                        }
                    }
                });
            } else {
                // showLoaders and hideLoaders are empty in this class, so this branch shows no
                // loader.
                showLoaders();
                String reservationId = Integer.toString(conciergeReservation.getReservationId());
                // When loadReservations has stored reservations, the id that
                // Utilities.getLotteryIds builds from them replaces the single reservation id.
                if (reservations.size() > 0) {
                    reservationId = Utilities.getLotteryIds(reservations);
                }
                new TeeTimeManager(getMainActivity()).cancelLotteryRequests(reservationId, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoaders();
                        try {
                            // Success and failure differ only in which dialog is shown; both leave
                            // the panel once that dialog's callback fires.
                            if (response.isValid()) {
                                Utilities.deleteEvent(conciergeReservation, getMainActivity(), true);
                                showInformationDialogWithSingleButton(response.getResponseMessage(), new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object item) {
                                        navigateBack();
                                    }
                                });
                            } else {
                                showInformationDialog(response.getResponseMessage(), new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object item) {
                                        navigateBack();
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            Utilities.log(ex);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * From navigation 1 the client is removed without any check, which needs a stored header.
     * Otherwise it is removed only for a stored header with a client id above 0, so an id of 0
     * skips the call.
     */
    private void clearClientId() {
        try {
            if (getNavigationFrom() == 1) {
                mainActivity.removeClient(getSheetRequestHeader().getClientId(), 21);
            } else {
                if (getSheetRequestHeader() != null && getSheetRequestHeader().getClientId() > 0) {
                    mainActivity.removeClient(getSheetRequestHeader().getClientId(), 21);
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void removePlayerFromSelection(int status) {
        try {
            memberSearch.refreshPlayers(status);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Has an effect only when called before loadReservations builds the search.
     */
    @Override
    public void hideGuestView(boolean hideGuestView) {
        try {
            this.hideGuestView = hideGuestView;
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showTopView() {
        try {
            linTopView.setVisibility(VISIBLE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void hideTopView() {
        try {
            linTopView.setVisibility(GONE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void hideInformationDialog() {
        try {
            mainActivity.hideInfoDialog();
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void hideKeyBoard() {
        try {
            Utilities.hideKeyboard(getMainActivity());
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Updates stop once showingTime is false, which share sets. Otherwise the right icons are
     * hidden to make room for the timer text.
     */
    @Override
    public void showCountDownTimer(String countDown) {
        try {
            if (isShowingTime()) {
                getTopBar().hideRightIcon();
                getTopBar().hideRightIcons();
                getTopBar().showCountDownTimer(countDown);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Runs only when the calendar-sync preference is on, and passes the member id and the
     * configured site id.
     */
    @Override
    public void syncToCalendar() {
        try {
            if (mainActivity.getPrefHelper().getSyncCalendarStatus()) {
                mainActivity.downloadFile(getMemberId(), Configuration.getInstance().getClient().getSiteId(), true, true);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showCourseName(String name) {
        try {
            txtLbGolfCourse.setText(name);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Hides the panel-level golfer buttons and the holes label together.
     */
    @Override
    public void hideGlobalGolfers() {
        try {
            linAllGolfers.setVisibility(GONE);
            txtLableSelectHoles.setVisibility(GONE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void disableCommentBox() {
        try {
            txtComments.setEnabled(false);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void hideLastPlayButton() {
        try {
            linH2SelectLastPlay.setVisibility(GONE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void hideCourseTimingsInfo() {
        try {
            txtCourseTimingInfo.setVisibility(GONE);
            viewDivider.setVisibility(GONE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void setReserveNowText(String text) {
        try {
            txtBookNow.setText(text);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Null is ignored. Otherwise the timings go on with globalAdd, the flag from the last
     * navigateToAlternateTimings.
     */
    @Override
    public void onLotteryTimingsReceived(Object timeSlotTeeTime) {
        if (timeSlotTeeTime != null) {
            try {
                presenter.onLotteryTimingsReceived(timeSlotTeeTime, globalAdd);
            } catch (Exception ex) {
                Utilities.log(ex);
            }
        }
    }

    /**
     * Posted like refreshGolfersAt, so the whole list redraws after the current callback.
     */
    @Override
    public void refreshGolfers() {
        try {
            recyclerPlayerTeeTimes.post(new Runnable() {
                @Override
                public void run() {
                    teeTimeReservationAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * After 700 ms, getChildAt reads the RecyclerView's laid-out children, so position counts
     * children on screen, not adapter items. The scroll target is the child's bottom plus 20 px,
     * and scrollToPlayer also posts that child's label location.
     */
    @Override
    public void scrollToPlayerPosition(int position) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    final View itemView = recyclerPlayerTeeTimes.getChildAt(position);

                    final float y = itemView.getBottom() + 20;
                    scrollToPlayer(itemView);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fling(0);
                            scrollView.smoothScrollTo(0, (int) y);
                        }
                    });
                }
            }, 700);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void hideLottery() {
        try {
            if (linLottery != null) {
                linLottery.setVisibility(GONE);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Builds the member search around the first reservation, using hideGuestView, groupBlockSlot
     * and groupIds as they stand, so those have to be set before this call. An empty list throws
     * at get(0), which is logged, and memberSearch stays unset. Each call adds another search view
     * to the card. reservations is kept for lottery cancellation ids.
     */
    @Override
    public void loadReservations(ArrayList<ReservationTeeTimeExtended> reservationTeeTimeExtendeds) {
        try {
            reservations = reservationTeeTimeExtendeds;
            ReservationTeeTimeMemberSearchMultiReservation reservationTeeTimeMemberSearchMultiReservation = new ReservationTeeTimeMemberSearchMultiReservation(reservations.get(0), "", 20, 0);
            memberSearch = new MemberSearchTeeTimeView(getMainActivity(), this, this, getMemberId(), mainActivity.bookTeeTimeDataHolder.getTeeTimeProperties(), teeSheetNewTheme, 0, reservationTeeTimeMemberSearchMultiReservation, hideGuestView, groupBlockSlot, groupIds);
            cardViewMemberSearch.addView(memberSearch);
            memberSearch.setTheme(teeSheetNewTheme);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showInformationDialogWithSingleButton(String message, OnItemClickCallback callback) {
        try {
            mainActivity.showDialog(message, callback);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showInfoDialogWithCallBack(String text1, String message, String okay, String cancel, OnItemClickCallback onItemClickCallback, OnItemClickCallback onItemClickCallback2, OnItemClickCallback onItemClickCallback3) {
        mainActivity.showDialog(text1, message, okay, cancel, onItemClickCallback, onItemClickCallback2, onItemClickCallback3);
    }

    @Override
    public void showDialogWithSingleCallBack(String text1, String message, String okay, OnItemClickCallback onItemClickCallback) {
        mainActivity.showDialog(text1, message, okay, onItemClickCallback);
    }

    /**
     * The labels go in as "Cancel" and then "Ok", with null as the first callback and callback as
     * the second.
     */
    @Override
    public void showInformationDialog(String message, OnItemClickCallback callback) {
        try {
            mainActivity.showDialog("", message, "Cancel", "Ok", null, callback);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The list reaches the dialog as Gson JSON. A picked reservation is passed to callBack with
     * type 0. A null list opens nothing.
     */
    @Override
    public void showTeeTimeLastReservationsDialog(ArrayList<ReservationTeeTimeExtended> reservationTeeTimeExtendeds, final OnReceivedCallBack callBack) {
        if (reservationTeeTimeExtendeds != null) {
            try {
                TeeTimeLastReservationsDialog dialogPlayersSelection = new TeeTimeLastReservationsDialog();
                Bundle bundle = new Bundle();
                bundle.putString("key_players_list", GsonInstrumentation.toJson(new Gson(), reservationTeeTimeExtendeds));
                dialogPlayersSelection.setArguments(bundle);
                dialogPlayersSelection.setCallback(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object item) {
                        ReservationTeeTimeExtended reservationTeeTimeExtended = ((ReservationTeeTimeExtended) item);
                        if (callBack != null) {
                            reservationTeeTimeExtended.getPlayers().size();
                            callBack.onReceived(reservationTeeTimeExtended, 0);
                        }
                    }
                });
                dialogPlayersSelection.show(mainActivity.getSupportFragmentManager(), TeeTimeLastReservationsDialog.class.getSimpleName());
            } catch (Exception ex) {
                Utilities.log(ex);
            }
        }
    }

    @Override
    public void showTitleText(String st) {
        try {
            topBar.setTitle(st);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void cancelSingleLotteryReservation(ConciergeReservation conciergeReservation) {
    }

    /**
     * Left empty, as is hideLoaders; the lottery and local variants are the ones that drive the
     * activity loader.
     */
    @Override
    public void showLoaders() {
    }

    @Override
    public void hideLoadersForLotteryReservations() {
        mainActivity.hideLoader();
    }

    @Override
    public void showLoadersForLotteryReservations() {
        mainActivity.showLoader();
    }

    @Override
    public void showLoadersLocal() {
        mainActivity.showLoader();
    }

    @Override
    public void hideLoadersLocal() {
        mainActivity.hideLoader();
    }

    @Override
    public void hideLoaders() {
    }

    @Override
    public void showLotteryTimings(String text) {
        try {
            txtLottery.setText(text);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void disableReserveButton() {
        try {
            txtBookNow.setEnabled(false);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void enableReserveButton() {
        try {
            txtBookNow.setEnabled(true);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void enableCommentsBox() {
        try {
            txtComments.setEnabled(true);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showCourseTimingInfo(String timings) {
        try {
            txtCourseTimingInfo.setText(timings);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The book and cancel buttons become INVISIBLE rather than GONE, so the layout keeps their
     * space. The loop disables all eight golfer buttons, keys 0 to 7.
     */
    @Override
    public void showDisabledView() {
        try {

            txtHole9.setEnabled(false);
            txtHole18.setEnabled(false);
            btnLastReservations.setEnabled(false);
            imgAddGuests.setEnabled(false);
            txtComments.setEnabled(false);
            txtBookNow.setVisibility(INVISIBLE);
            btnCancel.setVisibility(INVISIBLE);
            for (int count = 0; count < players.size(); count++) {
                players.get(count).setEnabled(false);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Any popup already open is dismissed first, so only one exists. Book Now is disabled until
     * the popup's dismiss listener enables it again. The lotteryTime stored here is what the time
     * fields' click handlers read later.
     */
    @Override
    public void showEarliestAndLatestDialog(LotteryTime lotteryTime, int index, final boolean global, final String eSelection, final String lSelection) {
        try {
            this.lotteryTime = lotteryTime;
            if (popUpEarliestAndLatest != null) {
                popUpEarliestAndLatest.dismiss();
                popUpEarliestAndLatest = null;
            }
            // After the block above the field is null, so a fresh popup is built on every call.
            if (popUpEarliestAndLatest == null) {
                txtBookNow.setEnabled(false);
                View popupView = ((LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_earliest_latest_time, null);
                // The popup is 350 dp wide and as tall as its content.
                popUpEarliestAndLatest = new PopupWindow(popupView, Utilities.dpToPx(350), ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout linEarliestLatest = (LinearLayout) popupView.findViewById(R.id.linEarliestLatest);
                TextView txtBookingTime = (TextView) popupView.findViewById(R.id.txtBookingTime);
                TextView txtLblEarliestTime = (TextView) popupView.findViewById(R.id.txtLblEarliestTime);
                txtEarliestTime = (TextView) popupView.findViewById(R.id.txtEarliestTime);
                TextView txtLblLatestTime = (TextView) popupView.findViewById(R.id.txtLblLatestTime);
                txtLatestTime = (TextView) popupView.findViewById(R.id.txtLatestTime);
                Button btnDone = (Button) popupView.findViewById(R.id.btnDone);
                Drawable drawableEarliest = Utilities.getDrawableForViews(mainActivity, R.drawable.ic_time_picker);
                Drawable drawableLatest = Utilities.getDrawableForViews(mainActivity, R.drawable.shp_lottery_time_background);
                themeManager.getColoredDrawable(drawableEarliest, teeSheetNewTheme.getTeeSheetTopBarColor());
                themeManager.getColoredDrawable(drawableLatest, teeSheetNewTheme.getTeeSheetTopBarColor());
                ImageView imgClose = (ImageView) popupView.findViewById(R.id.imgClose);
                imgClose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPopUpEarliestAndLatest();
                    }
                });
                // Each time field starts with the caller's selection, but only when the matching
                // list in lotteryTime is non-null.
                if (getLotteryTime() != null) {
                    if (getLotteryTime().getEarliestTimings() != null) {
                        txtEarliestTime.setText(eSelection);
                    }
                    if (getLotteryTime().getLatestTimings() != null) {
                        txtLatestTime.setText(lSelection);
                    }
                }
                txtEarliestTime.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a field while its own picker type is set closes the picker.
                        // Otherwise a non-empty list is copied into an array and shown. Values
                        // picked come back through onValueReceived into this field.
                        if (nextGenPicker.getType() == PICKER_EARLIEST) {
                            nextGenPicker.hidePicker();
                        } else if (getLotteryTime() != null && getLotteryTime().getEarliestTimings() != null && !getLotteryTime().getEarliestTimings().isEmpty()) {
                            nextGenPicker.setType(PICKER_EARLIEST);
                            String[] timings = new String[getLotteryTime().getEarliestTimings().size()];
                            for (int count = 0; count < getLotteryTime().getEarliestTimings().size(); count++) {
                                timings[count] = getLotteryTime().getEarliestTimings().get(count);
                            }
                            // The preselected index is looked up from eSelection, the value passed
                            // in when the popup was built, not from the field's current text.
                            nextGenPicker.setValuesWithIndex(timings, getLotteryTime().getEarliestTimings().indexOf(eSelection));
                            nextGenPicker.showPicker();
                        }
                    }
                });
                txtLatestTime.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (nextGenPicker.getType() == PICKER_LATEST) {
                            nextGenPicker.hidePicker();
                        } else if (getLotteryTime() != null && getLotteryTime().getLatestTimings() != null && !getLotteryTime().getLatestTimings().isEmpty()) {
                            nextGenPicker.setType(PICKER_LATEST);
                            String[] timings = new String[getLotteryTime().getLatestTimings().size()];
                            for (int count = 0; count < getLotteryTime().getLatestTimings().size(); count++) {
                                timings[count] = getLotteryTime().getLatestTimings().get(count);
                            }
                            nextGenPicker.setValuesWithIndex(timings, getLotteryTime().getLatestTimings().indexOf(lSelection));
                            nextGenPicker.showPicker();
                        }
                    }
                });
                btnDone.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both fields must be non-empty. For example, an empty latest field shows
                        // the select_latest_time message and the popup stays open.
                        if (txtEarliestTime.getText().toString().equalsIgnoreCase("")) {
                            mainActivity.showDialog(context.getString(R.string.select_earliest_time));
                        } else if (txtLatestTime.getText().toString().equalsIgnoreCase("")) {
                            mainActivity.showDialog(context.getString(R.string.select_latest_time));
                        } else {
                            popUpEarliestAndLatest.dismiss();
                            presenter.handleEarliestAndLatestTimings(txtEarliestTime.getText().toString(), txtLatestTime.getText().toString(), global);
                        }
                    }
                });
                themeManager.applyIconsColorFilter(imgClose, "#000000");
                popUpEarliestAndLatest.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The popup is neither focusable nor closed by outside touches, so it stays up
                // until the close icon, Done or dismissPopUpEarliestAndLatest ends it.
                popUpEarliestAndLatest.setOutsideTouchable(false);
                popUpEarliestAndLatest.setFocusable(false);
                popUpEarliestAndLatest.update();
                // The popup is centred over this panel's inflated root view.
                popUpEarliestAndLatest.showAtLocation(view, Gravity.CENTER, 0, 0);
                // Every dismissal re-enables Book Now and runs dismissPopUpEarliestAndLatest,
                // which clears the field and hides the picker.
                popUpEarliestAndLatest.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        txtBookNow.setEnabled(true);
                        dismissPopUpEarliestAndLatest();
                    }
                });
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * setText fires the comments watcher from setEventListeners, so the presenter's note is set to
     * the same text.
     */
    @Override
    public void showReservationNote(String notes) {
        try {
            txtComments.setText(notes);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showMessage(String message) {
        mainActivity.showDialog(message);
    }

    /**
     * Yes sends the reservation to cancelReservation; No and the cross close the dialog without
     * cancelling.
     */
    public void showDialog(final ConciergeReservation conciergeReservation) {
        final GenericConfirmationDialog textDailog = new GenericConfirmationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Confirmation");
        bundle.putString("info", conciergeReservation.getCancellationMessage());
        bundle.putString("cancel_info", "No");
        bundle.putString("okay_info", "Yes");
        textDailog.setArguments(bundle);
        textDailog.setCallBack(new com.normevo.larchmont.callbacks.OnClickListener() {
            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onOkayPressed() {
                cancelReservation(conciergeReservation);
            }

            @Override
            public void onCrossClicked() {

            }
        });
        textDailog.show(mainActivity.getSupportFragmentManager(), GenericConfirmationDialog.class.getSimpleName());
    }

    /**
     * EventBus delivers this on the main thread. Only LOTTERY_ALTERNATE_TIMINGS is acted on; other
     * types, including those this view posts itself, are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        try {
            if (event != null && event.getMessage() != null) {
                Utilities.log(ChatsAbstractOpsImpl.class.getSimpleName(), event.getMessage());
            }
            if (event.getMessage() != null) {
                switch (event.getMessageType()) {
                    case LOTTERY_ALTERNATE_TIMINGS: {
                        try {
                            // The TypeToken keeps the element type LotteryTimeModel, which a plain
                            // class literal would lose, so the JSON array is read as a typed list.
                            Type type = new TypeToken<ArrayList<LotteryTimeModel>>() {
                            }.getType();
                            ArrayList<LotteryTimeModel> lotteryTimingsFinal = !(gson instanceof Gson) ? gson.fromJson(event.getMessage(), type) : GsonInstrumentation.fromJson(gson, event.getMessage(), type);
                            if (lotteryTimingsFinal != null) {
                                presenter.onLotteryTimingsReceived(lotteryTimingsFinal, globalAdd);
                            }
                        } catch (Exception ex) {
                            Utilities.log(ex);
                        }
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The isRegistered check matters because EventBus throws when the same subscriber registers
     * twice.
     */
    public void registerEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    public void unRegisterBus() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Chooses the dialog. Reason popup without partial cancellation gives the Yes/No reason
     * dialog. Reason popup with partial cancellation gives the remove-myself dialog with show
     * true. Partial cancellation alone gives the same dialog with show false. Neither gives the
     * plain confirmation from showDialog.
     */
    @Override
    public void handleCancellationDialog(final ConciergeReservation conciergeReservation) {
        boolean showDeleteForEveryone = false;
        if (conciergeReservation.isShowCancelReasonPopup()) {
            if (!conciergeReservation.isAllowPartialCancelReservation()) {
                showWarningWithEditText(conciergeReservation);
            } else {
                showDeleteForEveryone = true;
                showWarningWithEditTextForMe(conciergeReservation, showDeleteForEveryone);
            }
        } else if (conciergeReservation.isAllowPartialCancelReservation()) {
            showWarningWithEditTextForMe(conciergeReservation, showDeleteForEveryone);
        } else {
            showDialog(conciergeReservation);
        }
    }

    /**
     * show becomes the show_field flag in the dialog's bundle. The okay button cancels the whole
     * reservation, and onOkay1Pressed sets deleteForMe before the same cancel call. A null or
     * non-String result cancels nothing.
     */
    private void showWarningWithEditTextForMe(final ConciergeReservation conciergeReservation, boolean show) {
        final GenericConfirmationDialogWithText textDailog = new GenericConfirmationDialogWithText();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Confirmation");
        bundle.putString("info", conciergeReservation.getCancellationMessage());
        bundle.putString("cancel_info", "Remove Myself");
        bundle.putString("okay_info", "Cancel Reservation");
        bundle.putBoolean("reason_mendatory", conciergeReservation.isCancelReasonMandatory());
        bundle.putBoolean("delete_for_me_enabled", true);
        bundle.putBoolean("show_field", show);
        bundle.putBoolean("show_field_delete_for_every_one", conciergeReservation.isDeleteForEveryOneEnabled());
        StringBuilder builder = new StringBuilder();
        // A mandatory reason adds an asterisk, giving "Reason for cancellation*".
        builder.append("Reason for cancellation");
        if (conciergeReservation.isCancelReasonMandatory()) {
            builder.append("*");
        }
        bundle.putString("hint", builder.toString());
        textDailog.setArguments(bundle);
        textDailog.setCallBackExtended(new OnClickListenerWithDataExtended() {
            @Override
            public void onOkayPressed(Object object) {
                if (object != null && object instanceof String) {
                    conciergeReservation.setCancelReservationText((String) object);
                    cancelReservation(conciergeReservation);
                }
            }

            @Override
            public void onOkay1Pressed(Object object) {
                if (object != null && object instanceof String) {
                    conciergeReservation.setCancelReservationText((String) object);
                    conciergeReservation.setDeleteForMeEnabled(true);
                    cancelReservation(conciergeReservation);
                }
            }

            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onCrossClicked() {

            }
        });
        textDailog.show(mainActivity.getSupportFragmentManager(), GenericConfirmationDialogWithText.class.getSimpleName());
    }

    /**
     * Yes/No version without the remove-myself choice. Yes stores the reason text and cancels, and
     * a non-String result cancels nothing.
     */
    private void showWarningWithEditText(final ConciergeReservation conciergeReservation) {
        final GenericConfirmationDialogWithText textDailog = new GenericConfirmationDialogWithText();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Confirmation");
        bundle.putString("info", conciergeReservation.getCancellationMessage());
        bundle.putString("cancel_info", "No");
        bundle.putString("okay_info", "Yes");
        bundle.putBoolean("reason_mendatory", conciergeReservation.isCancelReasonMandatory());
        StringBuilder builder = new StringBuilder();
        builder.append("Reason for cancellation");
        if (conciergeReservation.isCancelReasonMandatory()) {
            builder.append("*");
        }
        bundle.putString("hint", builder.toString());
        textDailog.setArguments(bundle);
        textDailog.setCallBack(new OnClickListenerWithData() {
            @Override
            public void onOkayPressed(Object object) {
                if (object != null && object instanceof String) {
                    conciergeReservation.setCancelReservationText((String) object);
                    cancelReservation(conciergeReservation);
                }
            }

            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onCrossClicked() {

            }
        });
        textDailog.show(mainActivity.getSupportFragmentManager(), GenericConfirmationDialogWithText.class.getSimpleName());
    }

    @Override
    public void editExternalMember(final MemberBuddy memberBuddy) {
        try {
            memberSearch.editExternalMember(memberBuddy);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Left empty, although bindViews still calls it first.
     */
    @Override
    public void getArgumentsData() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * A null list is ignored; otherwise the guests go to the presenter.
     */
    @Override
    public void loadGuestSearched(ArrayList<MemberBuddy> memberBuddies) {
        if (memberBuddies != null) {
            presenter.setGuests(memberBuddies);
        }
    }

    public void setEnableGoBack(boolean enableGoBack) {
        this.enableGoBack = enableGoBack;
    }

    public boolean isShowingTime() {
        return showingTime;
    }

    public void setShowingTime(boolean isShowingTime) {
        this.showingTime = isShowingTime;
    }

    public CustomTopBar getTopBar() {
        return topBar;
    }

    public void setTopBar(CustomTopBar topBar) {
        this.topBar = topBar;
    }

    private boolean showTimer = true;
    /**
     * Starts true, and share sets it false so that showCountDownTimer stops updating the top bar.
     */
    private boolean showingTime = true;
    private CustomTopBar topBar;

    public ConciergeReservation getConciergeReservation() {
        return conciergeReservation;
    }

    public void setConciergeReservation(ConciergeReservation conciergeReservation) {
        this.conciergeReservation = conciergeReservation;
    }

    /**
     * Copied from the activity in the DockActivity constructor; onDestroyView clears the
     * activity's copy.
     */
    private ConciergeReservation conciergeReservation;

    /**
     * Copied from the activity's editTeeTimeReservations in the constructor; it decides the
     * presenter flow in initPresenters.
     */
    private boolean editReservation;
    private int memberId;
    private Member member;

    /**
     * Order matters. The layout is inflated into this LinearLayout. bindViews then finds the
     * widgets, themes them and starts the presenter, which may already call back into the view.
     * Listeners are attached after that, and bus registration comes last, so events posted during
     * setup are not received here.
     */
    private void initRTeeTimeView(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.rview_tee_time, this, true);
        bindViews();
        setEventListeners();
        registerEventBus();
    }

    private Context context;

    /**
     * initViews has to run before applyFragmentTheme and initPresenters, because both use widgets
     * and themeManager that it sets.
     */
    private void bindViews() {
        getArgumentsData();
        initViews();
        applyFragmentTheme();
        initPresenters();
    }

    /**
     * Static, so every panel shares the same two shapes. Each DockActivity constructor reloads
     * them and applyFragmentTheme recolours them.
     */
    public static Drawable shapeWhiteUnFilled;
    public static Drawable shapeWhiteFilled;

    private void initViews() {
        try {
            topBar = mainActivity.getCustomTopBar();
            txtLbGolfCourse = (AnyTextView) view.findViewById(R.id.txtLbGolfCourse);
            txtCourseTimingInfo = (AnyTextView) view.findViewById(R.id.txtCourseTimingInfo);
            txtLableSelectGolfers = (AnyTextView) view.findViewById(R.id.txtLableSelectGolfers);
            linH2Golfers = (LinearLayout) view.findViewById(R.id.linH2Golfers);
            txtLableSelectHoles = (AnyTextView) view.findViewById(R.id.txtLableSelectHoles);
            txtHole9 = (AnyTextView) view.findViewById(R.id.txtHole9);
            txtHole18 = (AnyTextView) view.findViewById(R.id.txtHole18);
            linH2SelectHoles = (LinearLayout) view.findViewById(R.id.linH2SelectHoles);
            txtLottery = (AnyTextView) view.findViewById(R.id.txtLottery);
            txtSelectPlayers = (AnyTextView) view.findViewById(R.id.txtSelectPlayers);
            btnInviteBuddies = (AnyButtonView) view.findViewById(R.id.btnInviteBuddies);
            btnLastReservations = (AnyButtonView) view.findViewById(R.id.btnLastReservations);
            linBtnLastPlay = (LinearLayout) view.findViewById(R.id.linBtnLastPlay);
            linH2SelectLastPlay = (LinearLayout) view.findViewById(R.id.linH2SelectLastPlay);
            txtCrossOverDetails = (TextView) view.findViewById(R.id.txtCrossOverDetails);
            txtLblHoles1To9 = (TextView) view.findViewById(R.id.txtLblHoles1To9);
            txtHoles1To9 = (TextView) view.findViewById(R.id.txtHoles1To9);
            txtLblHoles1To18 = (TextView) view.findViewById(R.id.txtLblHoles1To18);
            txtHoles1To18 = (TextView) view.findViewById(R.id.txtHoles1To18);
            linCrossOver = (LinearLayout) view.findViewById(R.id.linCrossOver);
            txtAddMembers = (AnyTextView) view.findViewById(R.id.txtAddMembers);
            btnTbd = (AnyButtonView) view.findViewById(R.id.btnTbd);
            imgAddGuests = (ImageView) view.findViewById(R.id.imgAddGuests);
            linH2Members = (LinearLayout) view.findViewById(R.id.linH2Members);
            linAddMembersName = (LinearLayout) view.findViewById(R.id.linAddMembersName);
            linLottery = (LinearLayout) view.findViewById(R.id.linLottery);
            txtLblComments = (AnyTextView) view.findViewById(R.id.txtLblComments);
            txtComments = (EditText) view.findViewById(R.id.txtComments);
            txtBookNow = (Button) view.findViewById(R.id.txtBookNow);
            linComments = (LinearLayout) view.findViewById(R.id.linComments);
            scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
            pickerGeneric = (CustomNumberPickerTeeTime) view.findViewById(R.id.pickerGeneric);
            genericSinglePicker = (LinearLayout) view.findViewById(R.id.genericSinglePicker);
            pickerGeneral = (LinearLayout) view.findViewById(R.id.pickerGeneral);
            // the picker container is shared with the hosting activity
            pickerGeneral = mainActivity.pickerGeneral;

            recyclerPlayerTeeTimes = (RecyclerView) view.findViewById(R.id.recyclerPlayerTeeTimes);
            txtPlayer1 = (AnyTextView) view.findViewById(R.id.txtPlayer1);
            txtPlayer2 = (AnyTextView) view.findViewById(R.id.txtPlayer2);
            txtPlayer3 = (AnyTextView) view.findViewById(R.id.txtPlayer3);
            txtPlayer4 = (AnyTextView) view.findViewById(R.id.txtPlayer4);
            txtPlayer5 = (AnyTextView) view.findViewById(R.id.txtPlayer5);
            txtPlayer6 = (AnyTextView) view.findViewById(R.id.txtPlayer6);
            txtPlayer7 = (AnyTextView) view.findViewById(R.id.txtPlayer7);
            txtPlayer8 = (AnyTextView) view.findViewById(R.id.txtPlayer8);
            linGolfers = (LinearLayout) view.findViewById(R.id.linGolfers);
            viewDividerSpace = view.findViewById(R.id.viewDividerSpace);
            checkLinkGroups = (CheckBox) view.findViewById(R.id.checkLinkGroups);
            checkBreakLinkAllow = (CheckBox) view.findViewById(R.id.checkBreakLinkAllow);
            linLinkBreak = (LinearLayout) view.findViewById(R.id.linLinkBreak);
            btnCancel = (Button) view.findViewById(R.id.btnCancel);
            linAllGolfers = (RelativeLayout) view.findViewById(R.id.linAllGolfers);
            relRoot = (RelativeLayout) view.findViewById(R.id.relRoot);
            linGolfInfo = (LinearLayout) view.findViewById(R.id.linGolfInfo);
            linTopView = view.findViewById(R.id.linTopView);
            // The golf info block starts hidden.
            linGolfInfo.setVisibility(View.GONE);
            txtDate = (TextView) view.findViewById(R.id.txtDate);
            cardViewMemberSearch = (CardView) view.findViewById(R.id.cardViewMemberSearch);
            txtCourses = (TextView) view.findViewById(R.id.txtCourses);
            // The card from the constructor replaces the one from this layout, so member search
            // lives in the caller's card.
            cardViewMemberSearch = cardViewMemberSearchParent;
            themeManager = BaseApplication.themeManager;
            theme = BaseApplication.theme;
            drawableDownArrow = getDrawable(R.drawable.teesheet_downarrow);
            themeManager.getColoredDrawable(drawableDownArrow, "#000000");

            drawableUpArrow = getDrawable(R.drawable.teesheet_uparrow);
            themeManager.getColoredDrawable(drawableUpArrow, "#000000");
            LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerPlayerTeeTimes.setLayoutManager(llm);
            // The adapter gets this view three times as its listener and callback, plus the same
            // reservationViewables object that clearPlayers and showMultiReservations change in
            // place.
            teeTimeReservationAdapter = new TeeTimeAdapter(context, reservationViewables, this, BaseApplication.themeManager, this, this, getMemberId(), mainActivity.bookTeeTimeDataHolder.getTeeTimeProperties(), shapeWhiteUnFilled, shapeWhiteFilled, teeSheetNewTheme, drawableDownArrow, drawableUpArrow);
            recyclerPlayerTeeTimes.setAdapter(teeTimeReservationAdapter);
            // The adapter learns the course only when the holder has a course view with a course.
            if (mainActivity.bookTeeTimeDataHolder.getCourseViewTeeTime() != null) {
                CourseViewTeeTime courseViewTeeTime = mainActivity.bookTeeTimeDataHolder.getCourseViewTeeTime();
                if (courseViewTeeTime != null && courseViewTeeTime.getCourse() != null) {
                    teeTimeReservationAdapter.setCourse(courseViewTeeTime.getCourse());
                }
            }
            // Fills the key-to-button map that the golfer-count methods use.
            players.put(0, txtPlayer1);
            players.put(1, txtPlayer2);
            players.put(2, txtPlayer3);
            players.put(3, txtPlayer4);
            players.put(4, txtPlayer5);
            players.put(5, txtPlayer6);
            players.put(6, txtPlayer7);
            players.put(7, txtPlayer8);

            // The shared container is emptied before this picker is added, which drops any picker
            // a previous panel left in it.
            nextGenPicker = new NextGenPicker(context, this, pickerGeneral);
            nextGenPicker.setShowClose(false);
            if (pickerGeneral != null) {
                pickerGeneral.removeAllViews();
            }
            pickerGeneral.addView(nextGenPicker);

            themeManager.applyBackgroundCustomColor(nextGenPicker.getChildAt(0), teeSheetNewTheme.getSheetBackgroundColor());

            // Both the scroll view and the list use onTouch below, so touching either closes the
            // keyboard and the picker.
            this.scrollView.setOnTouchListener(this);
            recyclerPlayerTeeTimes.setOnTouchListener(this);
            scrollView.setNestedScrollingEnabled(false);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Acts only on ACTION_DOWN. Returning false leaves the touch to the scroll view and list, so
     * scrolling still works.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Utilities.hideKeyboard(getMainActivity());
            if (nextGenPicker != null) {
                nextGenPicker.hidePicker();
            }
        }
        return false;
    }

    private Theme theme;
    private ThemeManager themeManager;
    private ConciergeManager conciergeManager;
    private PopupWindow popUpEarliestAndLatest;
    private TextView txtClose;

    /**
     * Starts true, but the DockActivity constructor sets it false so that the first onStart only
     * arms it.
     */
    private boolean enableGoBack = true;

    public boolean isEnableGoBack() {
        return enableGoBack;
    }

    public int getNavigationFrom() {
        return navigationFrom;
    }

    public boolean isEditReservation() {
        return editReservation;
    }

    public void setEditReservation(boolean editReservation) {
        this.editReservation = editReservation;
    }

    private CardView cardViewMemberSearchParent;

    /**
     * A null date leaves the previous text in place.
     */
    @Override
    public void showDate(String date) {
        if (date != null) {
            try {
                txtDate.setText(date);
            } catch (Exception ex) {
                Utilities.log(ex);
            }
        }
    }

    /**
     * Makes the panel visible, posts LOADED and hides the top bar's left navigation until
     * navigateBack restores it.
     */
    @Override
    public void showWholeView() {
        try {
            relRoot.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.LOADED, "Loaded"));
            if (topBar != null) {
                topBar.hideLeftNavigation();
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    public int getSelectedHoles() {
        return selectedHoles;
    }

    public void setSelectedHoles(int selectedHoles) {
        this.selectedHoles = selectedHoles;
    }

    @BindView(R.id.linLottery)
    LinearLayout linLottery;
    private ArrayList<Integer> invitations;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Passed to handleLastReservations for the whole booking, where row buttons pass their own
     * reservation index.
     */
    private static final int LAST_PLAY_ALL = -1;

    private View viewDividerSpace;

    private int getMemberId() {
        return memberId;
    }

    private Member getMember() {
        return member;
    }

    /**
     * Created in initPresenters; most user actions in this class end in a call on it.
     */
    private TeeTimePOpsImplV2 presenter;


    /**
     * A default-constructed theme. Its colours feed the themed widgets, the popup icons and the
     * adapter.
     */
    TeeSheetNewTheme teeSheetNewTheme = new TeeSheetNewTheme();

    private MemberSearchTeeTimeView memberSearch;

    /**
     * Set by navigateToAlternateTimings and passed back with every batch of lottery timings and
     * received players.
     */
    private boolean globalAdd;

    private int reservationIndex;

    View view;
    Gson gson = new Gson();

    /**
     * The button's own background drawable is filled and stroked with the disabled font colour;
     * the drawable is changed in place.
     */
    private void applyDisabledPlayersTheme(TextView item) {
        try {
            themeManager.setShapeBackgroundColor(
                    item.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
            themeManager.setShapeBackgroundColorEditTextSmallStroke(item.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontDisableColor().getColorCode());

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    public int getPosition() {
        return position;
    }

    int position;

    /**
     * Defaults to 2. Only a value of 1 changes clearClientId, making it remove the client without
     * checking the header.
     */
    private int navigationFrom = 2;

    /**
     * Stored by loadSheetRequestHeader and read by clearClientId on pause.
     */
    private SheetRequestHeader sheetRequestHeader;
    private boolean tdbReservation;

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    /**
     * Stored by loadReservations. Its lottery ids replace the single id when a lottery
     * cancellation is sent.
     */
    private ArrayList<ReservationTeeTimeExtended> reservations;

    /**
     * elapsedRealtime of the last Book Now tap that got through. It starts at 0, so the first tap
     * passes.
     */
    long lastClickTime=0;
}
