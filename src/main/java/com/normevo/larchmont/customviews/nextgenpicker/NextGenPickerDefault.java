/*
 * Displays a wheel of string values and slides a separate parent view in and out. It reports value
 * changes, taps and scroll stops through NextGenPresenterImpl to a plain callback, a callback with
 * close and done buttons, or both. initViews inflates and wires the layout, and initPresenters
 * then creates the presenter and asks it for values. showValues binds an array to the NumberPicker
 * and installs listeners that share the index field. showPicker also reads index to decide how to
 * request values. With closeAutomatically, a tap hides the picker at once, while a scroll stop
 * schedules the hide on the handler.
 */
package com.normevo.larchmont.customviews.nextgenpicker;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.utils.Utilities;

public class NextGenPickerDefault extends LinearLayout implements NextGenViewOperations {
    /**
     * Delay in milliseconds that startWaitTimer passes to Handler.postDelayed before hiding after
     * a scroll stop.
     */
    private static final long WAIT_TIME = 1000;
    Context context;
    NumberPicker customNumberPicker;
    LinearLayout rootView;
    NextGenPresenterImpl presenter;
    /**
     * Selected wheel position, written by the value-change listener and read by the tap and scroll
     * handlers; showPicker treats 0 as "no start position".
     */
    private int index;
    private CallbackNextGenPicker callBack;
    private Animation animSlideInBottom;
    private Animation animSlideOutBottom;
    private View view;
    private Handler handler;
    private CallbackNextGenPickerWithDone callBackWithDone;
    /**
     * View that showPicker and hidePicker toggle; while it is null both methods do nothing.
     */
    private View parentView;
    /**
     * Passed unchanged to every presenter callback, so one listener can tell several pickers
     * apart.
     */
    private int type = 0;
    private boolean showAnimations = true;
    private boolean reverseTheme = false;

    private Boolean showClose = true;
    private Boolean showDone = false;
    private TextView txtClose;
    private TextView txtDone;
    private Boolean closeAutomatically = true;
    String[] values;

    /**
     * The attribute-set constructors inflate views but never call initPresenters, so presenter
     * stays null until initPresenters runs; close/done taps and showPicker need it.
     */
    public NextGenPickerDefault(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public NextGenPickerDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public NextGenPickerDefault(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Unlike the other constructors, sets no context and inflates nothing.
     */
    public NextGenPickerDefault(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Fields are assigned before initViews because initViews reads reverseTheme, showClose and
     * showDone to choose the layout and wire the buttons.
     */
    public NextGenPickerDefault(Context context, CallbackNextGenPicker callBack, View parentView) {
        super(context);
        this.context = context;
        this.callBack = callBack;
        this.parentView = parentView;
        initViews();
        initPresenters();
    }

    public NextGenPickerDefault(Context context, CallbackNextGenPicker callBack, View parentView, boolean reverseTheme) {
        super(context);
        this.context = context;
        this.callBack = callBack;
        this.parentView = parentView;
        this.reverseTheme=reverseTheme;
        initViews();
        initPresenters();
    }

    /**
     * With showClose and showDone both true and reverseTheme false, initViews inflates the layout
     * that has a done button.
     */
    public NextGenPickerDefault(Context context, CallbackNextGenPickerWithDone callBackWithDone, View parentView, boolean showClose, boolean showDone, boolean closeAutomatically) {
        super(context);
        this.context = context;
        this.callBackWithDone = callBackWithDone;
        this.parentView = parentView;
        this.showClose = showClose;
        this.showDone = showDone;
        this.closeAutomatically = closeAutomatically;
        initViews();
        initPresenters();
    }

    /**
     * Leaves parentView null, so showPicker and hidePicker are no-ops for this picker; values
     * reach the presenter in initPresenters.
     */
    public NextGenPickerDefault(Context context, String[] values, int type, CallbackNextGenPicker callBack) {
        super(context);
        this.context = context;
        this.values = values;
        this.type = type;
        this.callBack = callBack;
        initViews();
        initPresenters();
    }

    @Override
    public void initViews() {
        // The no-argument Handler uses the current thread's looper, so delayed hides run on the
        // thread that built the view.
        handler = new Handler();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        int resourceId = R.layout.nextgen_picker_default;
        // reverseTheme takes priority; the done layout needs both buttons, so showClose true with
        // showDone false falls back to the default layout.
        if (isReverseTheme()) {
            resourceId = R.layout.nextgen_picker_default_reverse;
        } else if (isShowDone() && isShowClose()) {
            resourceId = R.layout.next_gen_picker_with_done;
        }
        // Attaching to this LinearLayout makes the returned view this picker itself, and the
        // lookups below search its new children.
        view = inflater.inflate(resourceId, this, true);
        rootView = view.findViewById(R.id.rootView_nextgenpicker);
        customNumberPicker = view.findViewById(R.id.customNumberPicker);
        txtClose = view.findViewById(R.id.txtClose);
        // Some layouts may not contain a close button, so a null lookup is skipped.
        if (txtClose != null) {
            if (isShowClose()) {
                txtClose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // presenter is read when the tap happens, so it may be created after
                        // initViews has run.
                        presenter.sendOnCloseListener(getCallBackWithDone());
                    }
                });
            } else {
                txtClose.setVisibility(GONE);
            }
        }
        txtDone = view.findViewById(R.id.txtDone);
        if (txtDone != null) {
            if (isShowDone()) {
                txtDone.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.sendOnDoneListener(getCallBackWithDone());
                    }
                });
            } else {
                txtDone.setVisibility(GONE);
            }
        }
        rootView.setVisibility(View.VISIBLE);
        animSlideInBottom = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        animSlideOutBottom = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);

        if (isReverseTheme()) {
            BaseApplication.themeManager.applyNumberPickerDividerColor(customNumberPicker);
            BaseApplication.themeManager.applySecondaryColor(rootView);
        } else {
            BaseApplication.themeManager.applyBackgroundCustomColor(rootView, "#eaeaea");
        }
    }

    @Override
    public void initPresenters() {
        // values is null for every constructor except the one that takes an array, and the
        // presenter receives it as is.
        presenter = new NextGenPresenterImpl(this, values);
        presenter.getValues();
    }

    @Override
    public void getArgumentsData() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showLoaders() {

    }

    @Override
    public void hideLoaders() {

    }

    @Override
    public void showValues(String[] values) {
        // A null or empty array leaves the wheel and its previous listeners untouched.
        if (values != null && values.length > 0) {
            index = 0;
            customNumberPicker.setValue(0);
            // Clearing the displayed values before changing the range keeps the wheel from
            // indexing an older, shorter array. setDisplayedValues then needs at least
            // maxValue-minValue+1 entries, and values.length supplies exactly that.
            customNumberPicker.setDisplayedValues(null);
            customNumberPicker.setMinValue(0);
            // The wheel keeps its own saved state but is skipped when the parent dispatches state
            // saving.
            customNumberPicker.setSaveFromParentEnabled(false);
            customNumberPicker.setSaveEnabled(true);
            customNumberPicker.setMaxValue(values.length - 1);
            customNumberPicker.setDisplayedValues(values);
            customNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            customNumberPicker.setWrapSelectorWheel(false);
            // A tap hides first and then reports the current index to both callback kinds. values
            // here is the captured parameter, not the field.
            customNumberPicker.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCloseAutomatically()) {
                        hidePicker();
                    }
                    presenter.sendOnClickListener(getCallBack(), index, values[index], getType());
                    presenter.sendOnClickListener(getCallBackWithDone(), index, values[index], getType());
                }
            });
            customNumberPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    // 0 is NumberPicker's idle scroll state: when a fling or drag settles, the
                    // hide timer starts and the resting position is reported like a tap.
                    if (scrollState == 0) {
                        if (getCloseAutomatically()) {
                            startWaitTimer();
                        }
                        presenter.sendOnClickListener(getCallBack(), index, values[index], getType());
                        presenter.sendOnClickListener(getCallBackWithDone(), index, values[index], getType());
                    }
                }
            });
            customNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Stored before notifying so the tap and scroll handlers later read the same
                    // position.
                    NextGenPickerDefault.this.index = newVal;
                    presenter.sendOnValueChangeListener(getCallBack(), index, values[index], getType());
                    presenter.sendOnValueChangeListener(getCallBackWithDone(), index, values[index], getType());
                }
            });
        }
    }

    @Override
    public void showValues(String[] values, int index) {
        if (values != null && values.length > 0) {
            this.index = index;
            customNumberPicker.setDisplayedValues(null);
            customNumberPicker.setMinValue(0);
            customNumberPicker.setSaveFromParentEnabled(false);
            customNumberPicker.setSaveEnabled(true);
            customNumberPicker.setMaxValue(values.length - 1);
            customNumberPicker.setDisplayedValues(values);
            customNumberPicker.setValue(this.index);
            customNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            customNumberPicker.setWrapSelectorWheel(false);
            customNumberPicker.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCloseAutomatically()) {
                        hidePicker();
                    }
                    // Each callback gets the index as read at that moment.
                    int current = NextGenPickerDefault.this.index;
                    presenter.sendOnClickListener(getCallBack(), current, values[current], getType());
                    current = NextGenPickerDefault.this.index;
                    presenter.sendOnClickListener(getCallBackWithDone(), current, values[current], getType());
                }
            });
            customNumberPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    if (scrollState == 0) {
                        if (getCloseAutomatically()) {
                            startWaitTimer();
                        }
                        int current = NextGenPickerDefault.this.index;
                        presenter.sendOnClickListener(getCallBack(), current, values[current], getType());
                        current = NextGenPickerDefault.this.index;
                        presenter.sendOnClickListener(getCallBackWithDone(), current, values[current], getType());
                    }
                }
            });
            customNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    NextGenPickerDefault.this.index = newVal;
                    int current = NextGenPickerDefault.this.index;
                    presenter.sendOnValueChangeListener(getCallBack(), current, values[current], getType());
                    current = NextGenPickerDefault.this.index;
                    presenter.sendOnValueChangeListener(getCallBackWithDone(), current, values[current], getType());
                }
            });
        }
    }

    @Override
    public void showPicker() {
        // Acts only while parentView is hidden, so repeated calls neither refetch nor re-animate.
        // For example, index 3 leads to getValuesWithIndex(3) and the wheel reopens there, while
        // index 0 leads to getValues.
        if (parentView != null && parentView.getVisibility() == GONE) {
            if (index == 0) {
                presenter.getValues();
            } else {
                presenter.getValuesWithIndex(index);
            }
            parentView.setVisibility(VISIBLE);
            if (isShowAnimations()) {
                parentView.startAnimation(animSlideInBottom);
            }
            // Only the plain callback gets show and hide events, not callBackWithDone.
            presenter.sendOnShowPicker(getCallBack(), type);
        }
    }

    @Override
    public void hidePicker() {
        try {
            // Runs only while parentView is visible. Exceptions are logged instead of thrown
            // because this is called from listeners and the delayed runnable.
            if (parentView != null && parentView.getVisibility() == VISIBLE) {
                parentView.setVisibility(GONE);
                if (isShowAnimations()) {
                    parentView.startAnimation(animSlideOutBottom);
                }
                presenter.sendOnHidePicker(getCallBack(), type);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void startWaitTimer() {
        try {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    hidePicker();
                }
            };
            // Clearing every pending message restarts the countdown: scroll stops at 0 ms and 600
            // ms hide the picker at 1600 ms, not at 1000 ms.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(r, WAIT_TIME);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public Animation getAnimSlideInBottom() {
        return animSlideInBottom;
    }

    public void setAnimSlideInBottom(Animation animSlideInBottom) {
        this.animSlideInBottom = animSlideInBottom;
    }

    public Animation getAnimSlideOutBottom() {
        return animSlideOutBottom;
    }

    public void setAnimSlideOutBottom(Animation animSlideOutBottom) {
        this.animSlideOutBottom = animSlideOutBottom;
    }

    public CallbackNextGenPicker getCallBack() {
        return callBack;
    }

    public void setCallBack(CallbackNextGenPicker callBack) {
        this.callBack = callBack;
    }

    public boolean isShowAnimations() {
        return showAnimations;
    }

    public void setShowAnimations(boolean showAnimations) {
        this.showAnimations = showAnimations;
    }

    public boolean isReverseTheme() {
        return reverseTheme;
    }

    /**
     * The layout is chosen only in initViews, so changing this afterwards does not re-inflate.
     */
    public void setReverseTheme(boolean reverseTheme) {
        this.reverseTheme = reverseTheme;
    }

    public Boolean isShowClose() {
        return showClose;
    }

    /**
     * Only toggles visibility; txtClose must exist in the inflated layout.
     */
    public void setShowClose(Boolean showClose) {
        this.showClose = showClose;
        if (isShowClose()) {
            txtClose.setVisibility(VISIBLE);
        } else {
            txtClose.setVisibility(GONE);
        }
    }

    public Boolean isShowDone() {
        return showDone;
    }

    /**
     * Only toggles visibility; txtDone must exist in the inflated layout.
     */
    public void setShowDone(Boolean showDone) {
        this.showDone = showDone;
        if (isShowDone()) {
            txtDone.setVisibility(VISIBLE);
        } else {
            txtDone.setVisibility(GONE);
        }
    }

    public CallbackNextGenPickerWithDone getCallBackWithDone() {
        return callBackWithDone;
    }

    public void setCallBackWithDone(CallbackNextGenPickerWithDone callBackWithDone) {
        this.callBackWithDone = callBackWithDone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Boolean getCloseAutomatically() {
        return closeAutomatically;
    }

    public void setCloseAutomatically(Boolean closeAutomatically) {
        this.closeAutomatically = closeAutomatically;
    }

    public String[] getValues() {
        return values;
    }

    /**
     * Resets index to 0 so the next showPicker calls getValues; presenter must already exist.
     */
    public void setValues(String[] values) {
        this.values = values;
        presenter.setValues(values);
        index = 0;
    }

    /**
     * Keeps index so the next showPicker reopens at that position through getValuesWithIndex,
     * unless index is 0.
     */
    public void setValuesWithIndex(String[] values, int index) {
        this.values = values;
        this.index = index;
        presenter.setValues(values);
    }
}
