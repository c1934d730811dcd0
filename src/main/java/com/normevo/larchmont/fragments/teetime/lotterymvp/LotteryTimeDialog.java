/*
 * Lets the user fill in alternate tee times for a lottery booking and passes them on when
 * confirmed. The arguments carry JSON for the lottery rules, the tee-time slot and any earlier
 * entries. onViewCreated decodes them, and the presenter then calls back showLotteryInfo, which
 * inflates one row per LotteryTimeModel. Tapping a row records it in globalTextView and asks the
 * presenter for filtered times; showTimingsPicker fills the shared NextGenPicker, and the picker
 * callbacks write the chosen time into that row, whose text watcher copies it into the model. The
 * top bar's tick checks the mandatory count, then hands the list to the target-fragment callback
 * and posts it on the EventBus.
 */
package com.normevo.larchmont.fragments.teetime.lotterymvp;

import org.greenrobot.eventbus.EventBus;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.callbacks.CallBackLotteryTimings;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.larchmont.customviews.nextgenpicker.NextGenPicker;
import com.normevo.larchmont.dao.teetime.LotteryTime;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.dialogs.abstracts.BaseDialog;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants.MESSAGE_TYPES;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

public class LotteryTimeDialog extends BaseDialog implements LotteryVOperations, View.OnClickListener, CallbackNextGenPicker {

    /**
     * Picker type values. NONE marks the shared picker as closed, so the next row tap opens it.
     * PICKER is set when this dialog shows its time list, and onHidePicker resets the type to
     * NONE.
     */
    private final static int PICKER_TYPE_NONE = 0;
    private final static int PICKER_TYPE_PICKER = 1;

    View view;

    @BindView(R.id.lin_parent)
    LinearLayout linParent;
    @BindView(R.id.linEmptyView)
    LinearLayout linEmptyView;
    @BindView(R.id.picker_general)
    LinearLayout pickerGeneral;

    /**
     * Created in initPresenters; the row click handlers call it, so it must exist before any row
     * is tapped.
     */
    LotteryPImpl presenter;
    private TimeSlotTeeTime timeSlotTeeTime;
    private LotteryTime lotteryTime = null;
    /**
     * Rows of the dialog. They may first be decoded from the arguments and are then replaced by
     * the list given to showLotteryInfo. setTime changes the models in place as the user edits.
     */
    private ArrayList<LotteryTimeModel> lotteryTimings;
    /**
     * Underline background loaded by applyFragmentTheme and tinted for each row in
     * showLotteryInfo, so it has to be loaded before initPresenters triggers row building.
     */
    private Drawable drawable;

    /**
     * Value field of the row tapped last. showTimingsPicker, setTimeValue and the arrow callbacks
     * all act on it, so it has to be set before the picker opens.
     */
    private TextView globalTextView;
    private int selectedTimeIndex;
    /**
     * Picker owned by the dock activity and shared with it; this dialog registers as its callback
     * in onViewCreated.
     */
    private NextGenPicker nextGenPicker;
  Gson gson=new Gson();

    @Override
    public void showLoaders() {

    }

    @Override
    public void hideLoaders() {
            }

    private void hideLabel(TextView view) {
        view.setVisibility(View.INVISIBLE);
    }

    private void showLabel(TextView view) {
        view.setVisibility(View.VISIBLE);
    }

    private CallBackLotteryTimings callBackLotteryTimings;

    /**
     * Last list of times passed to showTimingsPicker.
     */
    private ArrayList<String> lotteryFilteredTimings;

    public ArrayList<String> getLotteryFilteredTimings() {
        return lotteryFilteredTimings;
    }

    public void setLotteryFilteredTimings(ArrayList<String> lotteryFilteredTimings) {
        this.lotteryFilteredTimings = lotteryFilteredTimings;
    }

    /**
     * Sets the title and a tick action. The tick does nothing when lotteryTime or the rows are
     * missing.
     */
    public void setCustomTopBar(CustomTopBar customTopBar) {
        customTopBar.setTitle("Alternate Timings");
        customTopBar.setRightMenuClickListener(R.drawable.confirmation_tick, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getLotteryTime() != null && lotteryTimings != null  && !lotteryTimings.isEmpty()) {
                        // Counts mandatory rows whose value is non-null; setTime stores null for
                        // empty text. For example, if two times are required and only one
                        // mandatory row is filled, 2 > 1 and an error is shown instead of sending.
                        int nofInputs = 0;
                        for (LotteryTimeModel lotteryTimeModel : lotteryTimings) {
                            if (lotteryTimeModel.isMandatory()) {
                                if (lotteryTimeModel.getValue() != null) {
                                    nofInputs++;
                                }
                            }
                        }

                        //Check the mandatory inputs with entered input.
                        if (getLotteryTime().getMandatoryNumberOfAlternateTimes() > nofInputs) {
                            showMessage(getString(R.string.err_nof_answer));
                        } else {

                            if (callBackLotteryTimings != null) {
                                callBackLotteryTimings.onLotteryTimingsReceived(lotteryTimings);
                            }
                            sendAsBroadCast(lotteryTimings);
                        }

                    }
                } catch (Exception e) {
                    // Any failure while checking or sending is logged and answered with a generic
                    // message.
                    Utilities.log(e);
                    showMessage(getActivity().getString(R.string.activities_no_sheet_header));
                }
            }
        });
    }

    public CallBackLotteryTimings getCallBackLotteryTimings() {
        return callBackLotteryTimings;
    }

    public void setCallBackLotteryTimings(CallBackLotteryTimings callBackLotteryTimings) {
        this.callBackLotteryTimings = callBackLotteryTimings;
    }

    protected void applyFragmentTheme() {
        drawable = Utilities.getDrawableForViews(getActivity(), R.drawable.bg_input_line);
    }

    @Override
    public void getArgumentsData() {
        // Reads up to three optional JSON strings with Gson. A missing key or null string leaves
        // its field as it was, so lotteryTimings and lotteryTime can stay null.
        String strLotteryTime=getArguments().getString("key_lottery_time");

        String jsonSlotTeeTime=getArguments().getString("key_time_slot_tee_time");
        if(getArguments().containsKey("key_lottery_timings")) {

            String jsonLotteryTimings=getArguments().getString("key_lottery_timings");
            if(jsonLotteryTimings!=null) {
                lotteryTimings=new ArrayList<>();
                // The TypeToken keeps the generic element type so that Gson builds
                // LotteryTimeModel objects rather than maps.
                Type listType = new TypeToken<List<LotteryTimeModel>>() {}.getType();
                lotteryTimings=gson.fromJson(jsonLotteryTimings,listType);

            }
        }
        if (strLotteryTime != null) {
            LotteryTime lotteryTime=gson.fromJson(strLotteryTime,LotteryTime.class);
            setLotteryTime(lotteryTime);
        }
        if (jsonSlotTeeTime!=null) {
            TimeSlotTeeTime timeSlotTeeTime=gson.fromJson(jsonSlotTeeTime,TimeSlotTeeTime.class);
            setTimeSlotTeeTime(timeSlotTeeTime);
        }

    }

    public LotteryTime getLotteryTime() {
        return lotteryTime;
    }

    public TimeSlotTeeTime getTimeSlotTeeTime() {
        return timeSlotTeeTime;
    }

    public void setTimeSlotTeeTime(TimeSlotTeeTime timeSlotTeeTime) {
        this.timeSlotTeeTime = timeSlotTeeTime;
    }

    public void setLotteryTime(LotteryTime lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    @Override
    public void initPresenters() {
        // Rows are requested only when lotteryTime was decoded; otherwise the dialog stays empty.
        // Earlier entries are passed along with the rule and the slot.
        presenter = new LotteryPImpl(getActivity(), this);
        if (getLotteryTime() != null) {
            presenter.getLotteryTimings(lotteryTimings,getLotteryTime(), timeSlotTeeTime);
        }
    }

    @Override
    public void sendAsBroadCast(ArrayList<LotteryTimeModel> lotteryTimings) {
        try {
            // Posts the rows serialized as JSON under the alternate-timings message type. A
            // failure is only logged.
            EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.LOTTERY_ALTERNATE_TIMINGS, gson.toJson(lotteryTimings)));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showLotteryInfo(ArrayList<LotteryTimeModel> lotteryInfo, boolean success) {
        // A null or empty result leaves both the stored rows and the views untouched.
        if(lotteryInfo==null || lotteryInfo.isEmpty()){
            return;
        }
        this.lotteryTimings=lotteryInfo;
        // Old rows are removed so that a repeat call does not show duplicate rows.
        if (linEmptyView.getChildCount() > 0) {
            linEmptyView.removeAllViews();
        }
        for (final LotteryTimeModel lotteryTimeModel : lotteryInfo) {
            LayoutInflater layoutInflater
                    = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View addView = layoutInflater.inflate(R.layout.row_lottery_preferred, null);
            linEmptyView.addView(addView);


            LinearLayout linDataHolder = (LinearLayout) addView.findViewById(R.id.lin_data_holder);
            LinearLayout pickerGeneral = (LinearLayout) addView.findViewById(R.id.picker_general);
            TextView txtTitle = (TextView) addView.findViewById(R.id.txt_title);
            final TextView txtValue = (TextView) addView.findViewById(R.id.txt_value);
            final ImageView imgClear = (ImageView) addView.findViewById(R.id.img_clear);

            themeManager.applyIconsColorFilter(imgClear, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            txtValue.setBackground(BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getPalette().getDividerColor().getColorCode()));

            // Tags link the views: the text field and picker area carry their model, and the clear
            // icon carries its text field. The clear handler and setTime read these tags back.
            pickerGeneral.setTag(lotteryTimeModel);
            txtValue.setTag(lotteryTimeModel);
            imgClear.setTag(txtValue);

            themeManager.applyHintColor(txtValue);

            txtTitle.setText(getHintText(lotteryTimeModel));
            txtValue.setHint(getHintText(lotteryTimeModel));

            showDownArrow(txtValue);

            // Every text change, whether from typing, the picker, the clear icon or the initial
            // setText below, goes through setTime. This keeps the model and the clear icon in step
            // with the text.
            txtValue.addTextChangedListener(new TextWatcher(){
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }
                @Override
                public void afterTextChanged(Editable editable) {
                    int length=editable.length();
                    setTime(txtValue, imgClear);

                }
            });

            // Set after the watcher is attached, so a pre-filled value also updates the model and
            // shows the clear icon.
            txtValue.setText(lotteryTimeModel.getValue());
            txtValue.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A row tap opens the picker only while it is closed, and the presenter later
                    // calls showTimingsPicker. If the picker is already open, the tap just closes
                    // it.
                    if (nextGenPicker.getType() == PICKER_TYPE_NONE) {
                        globalTextView = (TextView) v;
                        presenter.getFilteredTimes();
                    } else {
                        nextGenPicker.hidePicker();
                    }
                }
            });

            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empties the tagged field and syncs its model to null.
                    TextView textView = (TextView) v.getTag();
                    textView.setText("");
                    setTime(textView, imgClear);
                }
            });
        }
    }

    /**
     * Empty text is stored as null rather than as an empty string, which the tick handler relies
     * on when it counts filled mandatory rows.
     */
    private void setTime(TextView textView, ImageView imgClear) {
        LotteryTimeModel timeModel = (LotteryTimeModel) textView.getTag();
        if (timeModel != null) {
            if (!textView.getText().toString().equalsIgnoreCase("")) {
                timeModel.setValue(textView.getText().toString());
                imgClear.setVisibility(View.VISIBLE);
            } else {
                timeModel.setValue(null);
                imgClear.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds the label from the hint and a 1-based number. For example, hint "Time " with index 0
     * gives "Time 1", with "*" appended when the row is mandatory. Any exception gives an empty
     * label.
     */
    private String getHintText(LotteryTimeModel lotteryTimeModel) {
        try {
            if (lotteryTimeModel.isMandatory()) {
                return lotteryTimeModel.getHint() + (lotteryTimeModel.getIndex() + 1) + "*";
            } else {
                return lotteryTimeModel.getHint() + (lotteryTimeModel.getIndex() + 1);
            }
        } catch (Exception e) {
            Utilities.log(e);
            return "";
        }
    }

    @Override
    public void showTimingsPicker(ArrayList<String> filteredTimes) {
        setLotteryFilteredTimings(filteredTimes);
        nextGenPicker.setType(PICKER_TYPE_PICKER);
        String[] times = new String[filteredTimes.size()];
        int i = 0, index = 0;
        for (String teeTime : filteredTimes) {
            if (getText(globalTextView).equals(teeTime)) {
                index = i;
            }
            times[i] = teeTime;
            i++;
        }
        nextGenPicker.setValuesWithIndex(times, index);
        nextGenPicker.showPicker();
    }

    @Override
    public void onValueChangedListener(int picker, String value, int index) {
        setTimeValue(value, picker);
    }

    /**
     * A null time leaves the field as it is. Otherwise setting the text fires that row's watcher,
     * which updates its model.
     */
    private void setTimeValue(String time, int index) {
        this.selectedTimeIndex = index;
        if (time != null) {
            globalTextView.setText(time);
        }
    }

    @Override
    public void showMessage(String strMessage) {
            try {
                BaseApplication.dockActivity.showDialog(strMessage);
            } catch (Exception e) {
                Utilities.log(e);
            }
    }

    @Override
    public void onClickListener(int picker, String value, int index) {
        setTimeValue(value, picker);
    }

    /**
     * Puts the arrow drawable in the right-hand slot of the field's compound drawables; errors are
     * logged.
     */
    protected void showDownArrow(TextView txtView) {
        try {
            Drawable drawable = Utilities.getDrawableForViews(getActivity(), R.drawable.arrow_drop_down);
            themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            Utilities.setViewDrawablesLTRB(BaseApplication.dockActivity, txtView, null, null, drawable, null);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    protected void showUpArrow(TextView txtView) {
        try {
            Drawable drawable = Utilities.getDrawableForViews(getActivity(), R.drawable.arrow_drop_up);
            themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            Utilities.setViewDrawablesLTRB(BaseApplication.dockActivity, txtView, null, null, drawable, null);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getTargetFragment() != null) {
            callBackLotteryTimings = (CallBackLotteryTimings) getTargetFragment();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds the three annotated views to it.
        view = inflater.inflate(R.layout.dialog_lottery_timings, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_to_basket:

                showDialog();
                break;
        }
    }

    public void showDialog() {
        ConfirmationDialog confirmationDialog = new ConfirmationDialog();
        confirmationDialog.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
            nextGenPicker = BaseApplication.dockActivity.nextGenPicker;
            nextGenPicker.setCallBack(this);
        applyFragmentTheme();
        getArgumentsData();
        initPresenters();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            nextGenPicker.hidePicker();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onHidePicker(int type) {
        showDownArrow(globalTextView);
        nextGenPicker.setType(PICKER_TYPE_NONE);
    }

    @Override
    public void onShowPicker(int type) {
        showUpArrow(globalTextView);
    }
}
