/*
 * Lets a member fill in alternate lottery tee times. It reads JSON arguments, builds a
 * LotteryPImpl presenter with itself as the view, and draws one tappable row per LotteryTimeModel
 * handed to showLotteryInfo. Tapping a row makes that row globalTextView and asks the presenter
 * for filtered times. showTimingsPicker fills the shared NextGenPickerDefault, and the picker
 * callbacks write the chosen time into that row, where a TextWatcher copies it into the row's
 * model. Done checks the models, closes the screen, and reports them to the target-fragment
 * callback and on the EventBus.
 */
package com.normevo.larchmont.fragments.teetime.lotterymvp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.newteesheet.TeeSheetNewTheme;
import com.normevo.larchmont.callbacks.CallBackLotteryTimings;
import com.normevo.larchmont.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.larchmont.customviews.nextgenpicker.NextGenPickerDefault;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.LotteryTime;
import com.normevo.larchmont.dao.teetime.TeeTimeData;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.larchmont.theme.ThemeColor;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Instrumented
public class LotteryTimeFragment extends BaseFragment implements LotteryVOperations, View.OnClickListener, CallbackNextGenPicker {
    /**
     * The picker's type doubles as its open/closed flag: rows check for PICKER_TYPE_NONE before
     * opening it, showTimingsPicker sets PICKER_TYPE_PICKER and onHidePicker sets it back.
     */
    private static final int PICKER_TYPE_PICKER = 1;
    private static final int PICKER_TYPE_NONE = 0;

    @BindView(R.id.linParent)
    RelativeLayout linParent;
    @BindView(R.id.linEmptyView)
    LinearLayout linEmptyView;
    LotteryPImpl presenter;
    @BindView(R.id.pickerGeneral)
    LinearLayout pickerGeneral;
    private NextGenPickerDefault nextGenPicker;
    /**
     * The row most recently tapped while the picker was closed; picker callbacks write their value
     * into it, and it stays null until the first tap.
     */
    private TextView globalTextView;
    private int selectedTimeIndex;
    @BindView(R.id.txtLblMemberType)
    TextView txtLblMemberType;
    /**
     * Models behind the rendered rows; the row TextWatchers change them in place, so Done reads
     * the user's edits straight from this list.
     */
    private ArrayList<LotteryTimeModel> lotteryTimings;

    private LotteryTime lotteryTime = null;
    private TimeSlotTeeTime timeSlotTeeTime;
    private CallBackLotteryTimings callBackLotteryTimings;
    TeeSheetNewTheme teeSheetNewTheme;
    /**
     * Last list of times handed to showTimingsPicker.
     */
    private ArrayList<String> lotteryFilteredTimings;
    private Unbinder mUnbinder;
    @BindView(R.id.imgDelete)
    ImageView imgDelete;
    @BindView(R.id.btnDone)
    Button btnDone;
    /**
     * True only when the arguments carry non-empty linked course ids and a course list that parses
     * to non-null; it picks the presenter request and the Done rule.
     */
    private boolean courseOverTime;
    private TeeTimeData teeTimeData;
    private ArrayList<Course> courses;
    private LotteryReservationTeeTimeExtended lotteryReservation;
    /**
     * Base background loaded in applyFragmentTheme and tinted with the divider color for each
     * row's value field in showLotteryInfo.
     */
    private Drawable drawable;
    View view;

    public static BaseFragment newInstance() {
        return new LotteryTimeFragment();
    }

    /**
     * Keeps the model tagged on the TextView in step with its text; empty text stores null so Done
     * counts the slot as unfilled, and INVISIBLE hides the clear icon without giving up its space;
     * a view with no model tag is left alone.
     */
    private void setTime(TextView textView, ImageView imgClear) {
        LotteryTimeModel model = (LotteryTimeModel) textView.getTag();
        if (model != null) {
            String time = getText(textView);
            if (!time.equalsIgnoreCase("")) {
                model.setValue(getText(textView));
                imgClear.setVisibility(View.VISIBLE);
            } else {
                model.setValue(null);
                imgClear.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds the row label from the model, marking mandatory slots with a star, e.g. hint "Time "
     * at index 0, mandatory, gives "Time 1*", and index 2, optional, gives "Time 3"; any
     * exception, such as a null model, yields "".
     */
    private String getHintText(LotteryTimeModel model) {
        try {
            if (model.isMandatory()) {
                return model.getHint() + (model.getIndex() + 1) + "*";
            } else {
                return model.getHint() + (model.getIndex() + 1);
            }
        } catch (Exception e) {
            Utilities.log(e);
            return "";
        }
    }

    private void hideLabel(TextView textView) {
        textView.setVisibility(View.INVISIBLE);
    }

    /**
     * Called from both picker callbacks; a null time leaves the row text as it is but still
     * records the index, while a real time fires the row's TextWatcher, which stores it in the
     * model.
     */
    private void setTimeValue(String time, int index) {
        this.selectedTimeIndex = index;
        if (time != null) {
            this.globalTextView.setText(time);
        }
    }

    private void showLabel(TextView textView) {
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyBackgroundCustomColor(view, "#80000000");
        drawable = Utilities.getDrawableForViews(getActivity(), R.drawable.background_white);
        themeManager.applyIconsColorFilter(imgDelete, "#1e3049");
    }

    @Override
    public void getArgumentsData() {
        // getArguments() must be non-null here; each value is a JSON string read with Gson, and a
        // missing key leaves its field as it was.
        String lotteryTimes = getArguments().getString("key_lottery_time");
        String timeSlot = getArguments().getString("key_time_slot_tee_time");

        if (getArguments().containsKey("key_lottery_timings")) {
            String data = getArguments().getString("key_lottery_timings");
            if (data != null) {
                lotteryTimings = new ArrayList<LotteryTimeModel>();
                Type billTransactionBOType = new TypeToken<ArrayList<LotteryTimeModel>>() {
                }.getType();
                lotteryTimings = gson.fromJson(data, billTransactionBOType);
            }
        }
        if (lotteryTimes != null) {
            setLotteryTime(gson.fromJson(lotteryTimes, LotteryTime.class));
        }
        if (lotteryTimes != null) {
            setTimeSlotTeeTime(gson.fromJson(timeSlot, TimeSlotTeeTime.class));
        }
        // courseOverTime becomes true only if the tee time data lists linked course ids and a
        // course list is also supplied and parses.
        if (getArguments().containsKey("key_tee_time_data")) {
            String teeTimeDataJson = getArguments().getString("key_tee_time_data");
            teeTimeData = gson.fromJson(teeTimeDataJson, TeeTimeData.class);
            if (teeTimeData != null) {
                if (teeTimeData.getLotteryLinkedCourseIds() != null && !teeTimeData.getLotteryLinkedCourseIds().isEmpty()) {
                    if (getArguments().containsKey("key_tee_time_courses")) {
                        String courseJson = getArguments().getString("key_tee_time_courses");
                        Type billTransactionBOType = new TypeToken<ArrayList<Course>>() {
                        }.getType();
                        courses = gson.fromJson(courseJson, billTransactionBOType);
                        if (courses != null) {
                            courseOverTime = true;
                        }
                    }
                }
            }
        }
        // The reservation only feeds the course-over-time request in initPresenters.
        if (getArguments().containsKey("key_lottery_reservation")) {
            String sreLotteryReservation = getArguments().getString("key_lottery_reservation");
            lotteryReservation = gson.fromJson(sreLotteryReservation, LotteryReservationTeeTimeExtended.class);
        }
    }

    public CallBackLotteryTimings getCallBackLotteryTimings() {
        return callBackLotteryTimings;
    }

    public ArrayList<String> getLotteryFilteredTimings() {
        return lotteryFilteredTimings;
    }

    public LotteryTime getLotteryTime() {
        return lotteryTime;
    }

    public TeeSheetNewTheme getTeeSheetNewTheme() {
        return teeSheetNewTheme;
    }

    public TimeSlotTeeTime getTimeSlotTeeTime() {
        return timeSlotTeeTime;
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void initPresenters() {
        // The course-over-time request wins and returns early; otherwise timings are requested
        // only when a LotteryTime was parsed, and with neither no request is made and the row
        // container stays empty.
        try {
            this.presenter = new LotteryPImpl(getActivity(), this);
            if (this.courseOverTime) {
                if (!Utilities.isObjectNullOrEmpty(courses)) {
                    if (teeTimeData != null && !Utilities.isObjectNullOrEmpty(teeTimeData.getLotteryLinkedCourseIds())) {
                        presenter.getCourseOverTime(courseOverTime, teeTimeData, courses, lotteryReservation);
                        return;
                    }
                }
            }
            if (getLotteryTime() != null) {
                this.presenter.getLotteryTimings(lotteryTimings, getLotteryTime(), timeSlotTeeTime);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public boolean isCourseOverTime() {
        return courseOverTime;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtShowInfo) {
            showDialog();
        }
    }

    @Override
    public void onClickListener(int position, String time, int type) {
        setTimeValue(time, position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The target fragment must implement CallBackLotteryTimings or this cast throws
        // ClassCastException; with no target the callback stays null unless
        // setCallBackLotteryTimings supplies one.
        if (getTargetFragment() != null) {
            this.callBackLotteryTimings = (CallBackLotteryTimings) getTargetFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_lottery_time, container, false);
        // Binding fills the @BindView fields through LotteryTimeFragment_ViewBinding, so
        // pickerGeneral and the other views exist before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegisterBus();
    }

    @Override
    public void onHidePicker(int index) {
        // Resetting the type to PICKER_TYPE_NONE lets the next row tap open the picker again
        // instead of closing it.
        showDownArrow(globalTextView);
        nextGenPicker.setType(PICKER_TYPE_NONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        try {
            if (event != null && event.getMessage() != null) {
                Utilities.log(ChatsAbstractOpsImpl.class.getSimpleName(), event.getMessage());
            }
            if (event.getMessage() != null) {
                switch (event.getMessageType()) {
                    case NAVIGATE_BACK: {
                        onBackPressed();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the picker whenever the fragment leaves the foreground.
        nextGenPicker.hidePicker();
    }

    @Override
    public void onShowPicker(int index) {
        // Flips the arrow on the row whose picker is now open.
        showUpArrow(globalTextView);
    }

    @Override
    public void onValueChangedListener(int position, String slectedValue, int ziSelected) {
        setTimeValue(slectedValue, position);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The picker is built and attached first, and the theme object is created before
        // getArgumentsData and initPresenters because row rendering and showDownArrow read its
        // colors; getArgumentsData must run before initPresenters, which reads every field it
        // sets.
        nextGenPicker = new NextGenPickerDefault(getActivity(), this, pickerGeneral);
        pickerGeneral.addView(nextGenPicker);
        teeSheetNewTheme = new TeeSheetNewTheme();
        themeManager.applyBackgroundCustomColor(nextGenPicker.getChildAt(0), teeSheetNewTheme.getSheetBackgroundColor());
        getArgumentsData();
        initPresenters();
        // Registered with each view, as onDestroyView unregisters it.
        registerEventBus();
    }

    @Override
    public void sendAsBroadCast(ArrayList<LotteryTimeModel> lotteryTimings) {
        try {
            // Posts the models as JSON on the default EventBus, so every registered WebSocketEvent
            // subscriber receives it, this fragment included while it is registered.
            EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.LOTTERY_ALTERNATE_TIMINGS, gson.toJson(lotteryTimings)));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public void setCallBackLotteryTimings(CallBackLotteryTimings callBackLotteryTimings) {
        this.callBackLotteryTimings = callBackLotteryTimings;
    }

    public void setCourseOverTime(boolean courseOverTime) {
        this.courseOverTime = courseOverTime;
    }

    @Override
    protected void setEventListeners() {
        // The delete icon closes the screen without reporting any timings.
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Done does nothing at all when no LotteryTime was parsed or there are no
                    // models.
                    if (getLotteryTime() != null && getFragmentLotteryTimings(LotteryTimeFragment.this) != null && !getFragmentLotteryTimings(LotteryTimeFragment.this).isEmpty()) {
                        // In course-over-time mode only the first slot has to be filled.
                        if (isFragmentCourseOverTime(LotteryTimeFragment.this)) {
                            if (getFragmentLotteryTimings(LotteryTimeFragment.this).get(0).getValue() != null) {
                                onBackPressed();
                                if (getFragmentCallBack(LotteryTimeFragment.this) != null) {
                                    getFragmentCallBack(LotteryTimeFragment.this).onLotteryTimingsReceived(getFragmentLotteryTimings(LotteryTimeFragment.this));
                                }
                                sendAsBroadCast(getFragmentLotteryTimings(LotteryTimeFragment.this));
                            } else {
                                showMessage(getString(R.string.txt_select_course_for_lottery_time_booking));
                            }
                        } else {
                            // Only mandatory slots with a value count, e.g. two of three slots are
                            // mandatory and both are filled, so the count is 2; with
                            // getMandatoryNumberOfAlternateTimes() at 2, 2 <= 2 passes, and filled
                            // optional slots never add to the count.
                            int lotteryFilledTimingsCount = 0;
                            for (LotteryTimeModel m : getFragmentLotteryTimings(LotteryTimeFragment.this)) {
                                if (m.isMandatory()) {
                                    if (m.getValue() != null) {
                                        lotteryFilledTimingsCount = lotteryFilledTimingsCount + 1;
                                    }
                                }
                            }
                            if (getLotteryTime().getMandatoryNumberOfAlternateTimes() <= lotteryFilledTimingsCount) {
                                onBackPressed();
                                if (getFragmentCallBack(LotteryTimeFragment.this) != null) {
                                    getFragmentCallBack(LotteryTimeFragment.this).onLotteryTimingsReceived(getFragmentLotteryTimings(LotteryTimeFragment.this));
                                }
                                sendAsBroadCast(getFragmentLotteryTimings(LotteryTimeFragment.this));
                            } else {
                                showMessage(getString(R.string.txt_mandatory_number_of_alternate_times));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure is logged and shows the default error message, and the screen
                    // stays open.
                    Utilities.log(e);
                    showMessage(getActivity().getString(R.string.txt_default_exception));
                }
            }
        });

    }

    public void setLotteryFilteredTimings(ArrayList<String> lotteryFilteredTimings) {
        this.lotteryFilteredTimings = lotteryFilteredTimings;
    }

    public void setLotteryTime(LotteryTime lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    public void setTeeSheetNewTheme(TeeSheetNewTheme teeSheetNewTheme) {
        this.teeSheetNewTheme = teeSheetNewTheme;
    }

    public void setTimeSlotTeeTime(TimeSlotTeeTime timeSlotTeeTime) {
        this.timeSlotTeeTime = timeSlotTeeTime;
    }

    public void showDialog() {
        ConfirmationDialog confirmationDialog = new ConfirmationDialog();
        confirmationDialog.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }

    @Override
    protected void showDownArrow(TextView textView) {
        super.showDownArrow(textView);
        Drawable downDrawable = Utilities.getDrawableForViews(getActivity(), R.drawable.picker_down);
        // Requires the theme object from onViewCreated; the down arrow is tinted with the top bar
        // color, while showUpArrow uses the drawable untinted.
        themeManager.getColoredDrawable(downDrawable, getTeeSheetNewTheme().getTeeSheetTopBarColor());
        setViewDrawablesLTRB(textView, null, null, downDrawable, null);
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void showLotteryInfo(ArrayList<LotteryTimeModel> lotteryTimings, boolean preferredCourses) {
        // A null or empty list leaves both the current rows and the stored models untouched.
        if (lotteryTimings != null && !lotteryTimings.isEmpty()) {
            this.lotteryTimings = lotteryTimings;
            // Clears earlier rows so that a repeat call replaces them instead of stacking new rows
            // under them.
            if (linEmptyView.getChildCount() > 0) {
                linEmptyView.removeAllViews();
            }
            for (final LotteryTimeModel m : lotteryTimings) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View linChildLotteryView = inflater.inflate(R.layout.view_lottery_time, null);
                linEmptyView.addView(linChildLotteryView);
                LinearLayout linLottery = (LinearLayout) linChildLotteryView.findViewById(R.id.linLottery);
                LinearLayout linLeftView = (LinearLayout) linChildLotteryView.findViewById(R.id.linLeftView);
                // These lookups are scoped to the inflated row, so this label is the row's own
                // view, not the fragment-level txtLblMemberType field with the same id.
                final TextView lblHint = (TextView) linChildLotteryView.findViewById(R.id.txtLblMemberType);
                final TextView txtValue = (TextView) linChildLotteryView.findViewById(R.id.txtValue);
                final ImageView imgClear = (ImageView) linChildLotteryView.findViewById(R.id.imgClear);
                themeManager.applyIconsColorFilter(imgClear, getTeeSheetNewTheme().getTeeSheetTopBarColor());
                txtValue.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));
                themeManager.applyHintColor(txtValue, new ThemeColor(getTeeSheetNewTheme().getTeeSheetTopBarColor()));
                themeManager.applyHintColor(lblHint, new ThemeColor(getTeeSheetNewTheme().getTeeSheetTopBarColor()));
                // Tag chain: the row views carry the model and the clear icon carries its value
                // field, which is how setTime and the clear listener find their targets.
                linLeftView.setTag(m);
                txtValue.setTag(m);
                imgClear.setTag(txtValue);
                lblHint.setText(getHintText(m));
                txtValue.setHint(getHintText(m));
                showDownArrow(txtValue);
                // The preferred-courses title goes on the fragment-level label, not on the rows.
                if (preferredCourses) {
                    txtLblMemberType.setText("Preferred Courses");
                }

                // The watcher is attached before setText, so the initial value already passes
                // through setTime and the clear icon matches the stored value from the start.
                txtValue.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        setTime(txtValue, imgClear);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }
                });
                txtValue.setText(m.getValue());
                txtValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // While the picker is closed, a tap selects this row and asks the
                        // presenter for times; while it is open, any row tap just closes it.
                        if (getFragmentNextGenPicker(LotteryTimeFragment.this).getType() == LotteryTimeFragment.PICKER_TYPE_NONE) {
                            setFragmentGlobalTextView(LotteryTimeFragment.this, (TextView) view);
                            presenter.getFilteredTimes();
                        } else {
                            getFragmentNextGenPicker(LotteryTimeFragment.this).hidePicker();
                        }
                    }
                });
                imgClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing through the value field stores null in its model and hides the
                        // icon.
                        TextView textView = (TextView) view.getTag();
                        textView.setText("");
                        setTime(textView, imgClear);
                    }
                });
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        showInfoDialog(msg);
    }

    @Override
    public void showTimingsPicker(ArrayList<String> times) {
        // Preselects the entry equal to the current row text, e.g. times ["7:00","7:10","7:20"]
        // with the row showing "7:10" opens at index 1; if nothing matches, the picker opens at
        // index 0.
        setLotteryFilteredTimings(times);
        nextGenPicker.setType(PICKER_TYPE_PICKER);
        String[] filteredTimes = new String[times.size()];
        int index = 0;
        int i = 0;
        for (String time : times) {
            if (getText(globalTextView).equals(time)) {
                index = i;
            }
            filteredTimes[i] = time;
            i++;
        }
        nextGenPicker.setValuesWithIndex(filteredTimes, index);
        nextGenPicker.showPicker();
    }

    @Override
    protected void showUpArrow(TextView textView) {
        super.showUpArrow(textView);
        Drawable upDrawable = Utilities.getDrawableForViews(getActivity(), R.drawable.picker_up);
        setViewDrawablesLTRB(textView, null, null, upDrawable, null);

    }

    /**
     * Static accessors through which the anonymous listeners read and write the fragment's private
     * fields via an explicit fragment reference.
     */
    static CallBackLotteryTimings getFragmentCallBack(LotteryTimeFragment fragment) {
        return fragment.callBackLotteryTimings;
    }

    static boolean isFragmentCourseOverTime(LotteryTimeFragment fragment) {
        return fragment.courseOverTime;
    }

    static ArrayList<LotteryTimeModel> getFragmentLotteryTimings(LotteryTimeFragment fragment) {
        return fragment.lotteryTimings;
    }

    static NextGenPickerDefault getFragmentNextGenPicker(LotteryTimeFragment fragment) {
        return fragment.nextGenPicker;
    }

    static void setFragmentGlobalTextView(LotteryTimeFragment fragment, TextView view) {
        fragment.globalTextView = view;
    }

    static void setFragmentTime(LotteryTimeFragment fragment, TextView view, ImageView image) {
        fragment.setTime(view, image);
    }
}
