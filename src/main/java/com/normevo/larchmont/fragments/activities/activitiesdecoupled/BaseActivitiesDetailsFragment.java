/*
 * Runs the details screen for an activity reservation. It binds the layout, reads the activity and
 * its properties from arguments, then builds a presenter that calls back through the
 * view-operation methods to show resources, waivers, loaders and messages. A per-second Handler
 * runnable counts down the reservation hold time in minutes and seconds, shows it in the top bar,
 * blinks it near the end and offers extensions. The flags viewTime, timeOut, onStop,
 * showingDialog, dontShowAgain and fragmentWaiverLoaded are shared between that runnable, the
 * dialog callbacks and the pause and resume methods, and they decide what happens when time runs
 * out.
 */
package com.normevo.larchmont.fragments.activities.activitiesdecoupled;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnClickListener;
import com.normevo.larchmont.callbacks.OnFragmentOverlaped;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.SwitchPlus;
import com.normevo.larchmont.customviews.nextgenpicker.NextGenPicker;
import com.normevo.larchmont.dao.activities.ActivitiesManager;
import com.normevo.larchmont.dao.activities.Activity;
import com.normevo.larchmont.dao.activities.ActivityArea;
import com.normevo.larchmont.dao.activities.ActivityProperties;
import com.normevo.larchmont.dao.activities.ActivityReservation;
import com.normevo.larchmont.dao.activities.ActivityResourceType;
import com.normevo.larchmont.dao.activities.PlayerActivity;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.sports.SportsManager;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.fragments.SideMenuFragment;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.activities.ActivityMemberSearchFragment;
import com.normevo.larchmont.fragments.events.EventWaiverFragment;
import com.normevo.larchmont.model.event.Waiver;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

/**
 * Acts as the view for BaseActivitiesPresenterOperationsImp and as the touch listener set on the
 * scroll parent; the click switch has no cases, so clicks change nothing here.
 */
public class BaseActivitiesDetailsFragment extends BaseFragment implements BaseActivitiesViewOperations, View.OnClickListener, View.OnTouchListener {
    protected static final int INFORMATION = 4;
    protected static final int WARNING = 1;
    public Animation animSlideInBottom;
    public Animation animSlideOutBottom;
    /**
     * Starts at 4; setMaxGuests replaces it and updates the add-guest icon at once.
     */
    public int maxGuests = 4;
    public Drawable drawableTrainer;
    protected Drawable drawableTypes;
    protected Drawable drawableDuration;
    protected Drawable drawable;
    protected Animation blinkAnimation;
    @BindView(R.id.lin_one_h1)
    LinearLayout linOneH1;
    @BindView(R.id.picker_root)
    LinearLayout pickerRoot;
    @BindView(R.id.lin_two_h1)
    LinearLayout linTwoH1;
    @BindView(R.id.lin_three_h1)
    LinearLayout linThreeH1;
    @BindView(R.id.lin_one_1_h1)
    LinearLayout linOne1H1;
    @BindView(R.id.lin_one_1_content)
    LinearLayout linOne1Content;
    @BindView(R.id.lin_content_3)
    LinearLayout linContent3;
    /**
     * Set to true when the waiver screen is opened from showWaivers; onPause reads it to close
     * that screen, and onResume resets it to false.
     */
    protected boolean fragmentWaiverLoaded;
    protected ActivityReservation reservation;
    /**
     * Set only by the countdown runnable once time reaches -1; onResume reads it to run the
     * timeout that was skipped while the fragment was stopped.
     */
    protected boolean timeOut;
    /**
     * Set to true when showWaivers gets no waivers.
     */
    protected boolean waiverNotRequired;
    ActivitiesManager activitiesManager;
    MemberManager memberManager;
    SportsManager sportsManager;
    Activity selectedActivity;
    NextGenPicker nextGenPicker;
    ArrayList<ActivityResourceType> activityResourceType;
    ActivityProperties activityProperties;
    @BindView(R.id.switch_looking_for_partner)
    SwitchPlus switchLookingForPartner;
    /**
     * Minutes used when startTimer is passed 0.
     */
    protected int DEFAULT_TIME = 15;
    /**
     * Whole minutes left on the hold, shown before the colon; the runnable ends the hold when it
     * drops to -1.
     */
    int time = 1;
    /**
     * Seconds within the current minute; startTimer does not reset it, so a new fragment starts
     * counting from 59.
     */
    int seconds = 59;
    @BindView(R.id.lin_content)
    LinearLayout linContent;
    @BindView(R.id.img_add_guests)
    ImageView imgBtnAddGuests;
    private boolean lookingForPartner = false;
    @BindView(R.id.lin_looking_for_partner)
    LinearLayout linLookingForPartner;
    @BindView(R.id.btn_confirm)
    AnyButtonView btnConfirm;
    @BindView(R.id.lin_resource_picker)
    LinearLayout linResourcePicker;
    View view;
    @BindView(R.id.edt_comments)
    AnyEditTextView edtComments;
    @BindView(R.id.lin_guest_fields)
    LinearLayout linGuestFields;
    @BindView(R.id.check_box_agree)
    CheckBox checkBoxAgree;
    @BindView(R.id.txt_waiver_content)
    AnyTextView txtWaiverContent;
    @BindView(R.id.lbl_add_guest_details)
    AnyTextView lblAddGuestDetails;
    @BindView(R.id.scroll_parent)
    ScrollView scrollParent;
    //Reservation Type
    @BindView(R.id.lin_reservation_type)
    LinearLayout linReservationType;
    @BindView(R.id.lbl_date)
    AnyTextView lblDate;
    @BindView(R.id.lbl_start_time)
    AnyTextView lblStartTime;
    @BindView(R.id.lbl_duration)
    AnyTextView lblDuration;
    @BindView(R.id.lbl_trainers)
    AnyTextView lblTrainers;
    @BindView(R.id.lbl_trainer_name)
    AnyTextView lblTrainerName;
    @BindView(R.id.lbl_trainer_from)
    AnyTextView lblTrainerFrom;
    @BindView(R.id.lbl_trainer_duration)
    AnyTextView lblTrainerDuration;
    @BindView(R.id.lbl_type)
    AnyTextView lblType;
    @BindView(R.id.lbl_location)
    AnyTextView lblLocation;
    @BindView(R.id.lbl_comments)
    AnyTextView lblComments;
    @BindView(R.id.lbl_looking_for_partner)
    AnyTextView lblLookingForPartner;

    @BindView(R.id.txt_date_value)
    AnyTextView txtDateValue;
    @BindView(R.id.txt_start_time_value)
    AnyTextView txtStartTimeValue;
    @BindView(R.id.txt_duration_value)
    AnyTextView txtDurationValue;
    @BindView(R.id.txt_trainer_name_value)
    AnyTextView txtTrainerNameValue;
    @BindView(R.id.txt_trainer_from_value)
    AnyTextView txtTrainerFromValue;
    @BindView(R.id.txt_trainer_duration_value)
    AnyTextView txtTrainerDurationValue;
    @BindView(R.id.txt_type_value)
    AnyTextView txtTypeValue;
    @BindView(R.id.txt_area)
    AnyTextView txtArea;
    @BindView(R.id.txt_reservation_details)
    AnyTextView txtReservationDetails;
    /**
     * Created in initPresenters, which needs the managers made in onCreate.
     */
    BaseActivitiesPresenterOperationsImp basePresenter;
    @BindView(R.id.generic_single_picker)
    LinearLayout genericSinglePicker;
    @BindView(R.id.picker_generic)
    CustomNumberPicker pickerGeneric;
    private ActivityArea activityArea;
    /**
     * Gets a warning text on every tick of the last 14 seconds; once the extension dialog is shown
     * it points at that dialog.
     */
    private OnItemClickCallback callBackCounter;
    /**
     * Set when the extension dialog is declined or closed, so the dialog is not offered again for
     * this hold.
     */
    private boolean dontShowAgain;
    private boolean editForSecondaryMember;
    private boolean editReservation;
    private OnFragmentOverlaped onFragmentOverlapped;
    /**
     * Only changed here by onResume, which clears it; while it is true, the runnable skips
     * handleTimeOut and the dialog is not shown.
     */
    private boolean onStop;
    private Runnable runnable;
    /**
     * The blinking top-bar timer and warning text start when under this many seconds are left in
     * the last minute.
     */
    private int MAX_DELAY_TO_SHOW_BLINKS = 15; // seconds
    private int MAX_DELAY_TO_SHOW_DIALOG = 10; // seconds
    /**
     * False hides the countdown in the top bar; startTimer sets it false when given 0, and
     * onResume sets it back to true.
     */
    private boolean viewTime = true;
    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that built the fragment; cleanDetails and onDestroyView remove all its callbacks, which
     * stops the countdown.
     */
    private Handler handlerCountDown = new Handler();
    /**
     * Stops a second extension dialog from opening while one is up, because the runnable calls
     * showExtensionTimeDialog on every tick of the last ten seconds.
     */
    private boolean showingDialog = false;
    private String fragmentTag = "";
    /**
     * Each view's tag, when set, must be a PlayerActivity; the resource methods cast it to that
     * type to read or clear its resource.
     */
    private ArrayList<TextView> textViewsResources = new ArrayList<>();
    private GenericConfirmationDialog warningDialog;

    public static BaseFragment newInstance() {
        return new BaseActivitiesDetailsFragment();
    }

    /**
     * Relies on getArgumentsData having already set the properties; with null properties the
     * partner row keeps its layout visibility.
     */
    private void applyActivityProperties() {
        if ((getActivityProperties() != null)) {
            if (!getActivityProperties().isShowLookingForPartner()) {
                linLookingForPartner.setVisibility(View.GONE);
            }
        }
    }

    private void cleanDetails() {
        try {
            // Removing every pending callback stops the countdown runnable before the pickers,
            // dialogs and keyboard are dismissed; with a null handler nothing is done.
            if (handlerCountDown != null) {
                handlerCountDown.removeCallbacksAndMessages(null);
                removeViews();
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    protected void applyFragmentTheme() {

    }

    public ActivityArea getActivityArea() {
        return activityArea;
    }

    public ActivityProperties getActivityProperties() {
        return activityProperties;
    }

    public ArrayList<ActivityResourceType> getActivityResourceType() {
        return activityResourceType;
    }

    @Override
    public void getArgumentsData() {
        // Both values are JSON strings parsed with the inherited gson, so arguments must be set
        // before the view is created.
        String obj = getArguments().getString("key_activity");
        setSelectedActivity(gson.fromJson(obj, Activity.class));
        String obj2 = getArguments().getString("key_activity_propertie");
        setActivityProperties(gson.fromJson(obj2, ActivityProperties.class));
    }

    public String getFragmentTag() {
        return fragmentTag;
    }

    public Handler getHandlerCountDown() {
        return handlerCountDown;
    }

    public int getMaxGuests() {
        return maxGuests;
    }

    private void handleAddGuestButton() {
        try {
            // Fewer than two allowed guests hides the icon but keeps its space, because INVISIBLE
            // is used and not GONE.
            if (maxGuests < 2) {
                imgBtnAddGuests.setVisibility(View.INVISIBLE);
            } else {
                imgBtnAddGuests.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void handleTimeOut() {
        // With the countdown hidden and a non-zero hold time, or with no properties, the back
        // press runs twice; otherwise handleLeftNevigation is called.
        if (!isViewTime() && (getActivityProperties() == null || getActivityProperties().getHoldTime() != 0)) {
            onBackPressed();
            onBackPressed();
        } else {
            handleLeftNevigation();
        }
    }

    public ActivityReservation getReservation() {
        return reservation;
    }

    public Activity getSelectedActivity() {
        return selectedActivity;
    }

    public ArrayList<TextView> getTextViewsResources() {
        return textViewsResources;
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void hideResources() {
        try {
            // Clears each tagged player's resource as well as hiding its view, so a hidden
            // selection is not kept.
            if (textViewsResources != null && !textViewsResources.isEmpty()) {
                for (TextView textView : textViewsResources) {
                    if (textView != null) {
                        PlayerActivity playerActivity = (PlayerActivity) textView.getTag();
                        if (playerActivity != null) {
                            playerActivity.setResource(null);
                        }
                        textView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void initPresenters() {
        basePresenter = new BaseActivitiesPresenterOperationsImp(this, activitiesManager, sportsManager);
    }

    public boolean isDontShowAgain() {
        return dontShowAgain;
    }

    public boolean isEditForSecondaryMember() {
        return editForSecondaryMember;
    }

    public boolean isEditReservation() {
        return editReservation;
    }

    public boolean isFragmentWaiverLoaded() {
        return fragmentWaiverLoaded;
    }

    public boolean isLookingForPartner() {
        return lookingForPartner;
    }

    public boolean isOnStop() {
        return onStop;
    }

    public boolean isShowingDialog() {
        return showingDialog;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    public boolean isViewTime() {
        return viewTime;
    }

    @Override
    public void loadActivityResourceType(ArrayList<ActivityResourceType> activityResourceTypes) {
        activityResourceType = activityResourceTypes;
        // With a non-empty list, views are shown only when the properties allow resources; if they
        // do not, the views stay as they were and nothing is cleared.
        if (activityResourceTypes != null && activityResourceTypes.size() > 0 && textViewsResources != null) {
            if (getActivityProperties() != null && getActivityProperties().isShowResources()) {
                for (TextView textView : textViewsResources) {
                    if (textView != null) {
                        PlayerActivity playerActivity = (PlayerActivity) textView.getTag();
                        if (playerActivity != null) {
                            // A player with no chosen resource shows the prompt "Select Equipment"
                            // in place of a name.
                            textView.setText(playerActivity.getResource() != null ? playerActivity.getResource().getResourceName() : "Select Equipment");
                        }
                        textView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // A null or empty list clears each player's resource and hides each view, the same as
            // hideResources.
            if (textViewsResources != null && !textViewsResources.isEmpty()) {
                for (TextView textView : textViewsResources) {
                    if (textView != null) {
                        PlayerActivity playerActivity = (PlayerActivity) textView.getTag();
                        if (playerActivity != null) {
                            playerActivity.setResource(null);
                        }
                        textView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The target fragment must implement OnFragmentOverlaped or the cast throws; without a
        // target nothing is notified.
        onFragmentOverlapped = (OnFragmentOverlaped) getTargetFragment();
        if (onFragmentOverlapped != null) {
            onFragmentOverlapped.onFragmentOverLapped();
        }
        animSlideInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        animSlideOutBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
        blinkAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);
        // Managers are built here so initPresenters in onViewCreated can pass them to the
        // presenter.
        sportsManager = new SportsManager(getMainActivity());
        activitiesManager = new ActivitiesManager(getMainActivity());
        memberManager = new MemberManager(getMainActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_activity_details, container, false);
        // Binding must happen before onViewCreated, which calls applyActivityProperties on the
        // bound partner row.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Removing the callbacks stops the countdown from touching views that are gone, and
            // the blink animation on the shared top-bar timer is cleared.
            if (handlerCountDown != null) {
                handlerCountDown.removeCallbacksAndMessages(null);

            }
            getCustomTopBar().getCountDownTimer().clearAnimation();
            Utilities.log(BaseActivitiesDetailsFragment.class.getSimpleName(), "ON Pause");
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // With the countdown hidden and a non-zero hold time, an open member search screen is
        // closed unless it is picking a contact.
        if (!isViewTime() && (activityProperties.getHoldTime() != 0)) {
            ActivityMemberSearchFragment activityMemberSearchFragment = (ActivityMemberSearchFragment) getMainActivity().getFragmentByTag(ActivityMemberSearchFragment.class.getSimpleName());
            if (activityMemberSearchFragment != null && !activityMemberSearchFragment.contactPick) {
                activityMemberSearchFragment.goBack();
            }
        }
        // A waiver screen opened from this one is closed when this fragment pauses.
        if (fragmentWaiverLoaded) {
            EventWaiverFragment eventWaiverFragment = (EventWaiverFragment) getMainActivity().getFragmentByTag(EventWaiverFragment.class.getSimpleName());
            if (eventWaiverFragment != null) {
                eventWaiverFragment.goBack();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The waiver flag is reset here, so addOverThis calling onResume after the waiver
            // screen closes clears it.
            fragmentWaiverLoaded = false;
            ActivityMemberSearchFragment activityMemberSearchFragment = (ActivityMemberSearchFragment) getMainActivity().getFragmentByTag(ActivityMemberSearchFragment.class.getSimpleName());
            // With no timeout and no member search screen on top, the countdown is shown again and
            // the stop flag is cleared.
            if (!isTimeOut() && activityMemberSearchFragment == null) {
                setViewTime(true);
                onStop = false;
            } else if (isTimeOut() && isOnStop()) {
                cleanDetails();
                handleTimeOut();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Any touch down on the scroll parent closes pickers, dialogs and the keyboard.
            removeViews();
        }
        // Returning false leaves the event unconsumed, so the scroll view still scrolls.
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the arguments give the properties, the presenter needs the managers, and
        // applyActivityProperties needs the properties.
        getArgumentsData();
        initPresenters();
        applyActivityProperties();
    }

    public void setActivityArea(ActivityArea activityArea) {
        this.activityArea = activityArea;
    }

    public void setActivityProperties(ActivityProperties activityProperties) {
        this.activityProperties = activityProperties;
    }

    public void setActivityResourceType(ArrayList<ActivityResourceType> activityResourceType) {
        this.activityResourceType = activityResourceType;
    }

    public void setCallBackCounter(OnItemClickCallback callBackCounter) {
        this.callBackCounter = callBackCounter;
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcons();
    }

    public void setDontShowAgain(boolean dontShowAgain) {
        this.dontShowAgain = dontShowAgain;
    }

    public void setEditForSecondaryMember(boolean editForSecondaryMember) {
        this.editForSecondaryMember = editForSecondaryMember;
    }

    public void setEditReservation(boolean editReservation) {
        this.editReservation = editReservation;
    }

    @Override
    protected void setEventListeners() {
        scrollParent.setOnTouchListener(this);
    }

    public void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    public void setFragmentWaiverLoaded(boolean fragmentWaiverLoaded) {
        this.fragmentWaiverLoaded = fragmentWaiverLoaded;
    }

    public void setHandlerCountDown(Handler handlerCountDown) {
        this.handlerCountDown = handlerCountDown;
    }

    public void setLookingForPartner(boolean lookingForPartner) {
        this.lookingForPartner = lookingForPartner;
    }

    public void setMaxGuests(int maxGuests) {
        this.maxGuests = maxGuests;
        // The icon is updated here, so the views must already be bound when this is called; the
        // catch logs a failure otherwise.
        handleAddGuestButton();

    }

    public void setOnStop(boolean onStop) {
        this.onStop = onStop;
    }

    public void setReservation(ActivityReservation reservation) {
        this.reservation = reservation;
    }

    public void setSelectedActivity(Activity selectedActivity) {
        this.selectedActivity = selectedActivity;
    }

    public void setShowingDialog(boolean showingDialog) {
        this.showingDialog = showingDialog;
    }

    public void setTextViewsResources(ArrayList<TextView> textViewsResources) {
        this.textViewsResources = textViewsResources;
    }

    public void setTimeOut(boolean timeOut) {
        this.timeOut = timeOut;
    }

    public void setViewTime(boolean viewTime) {
        this.viewTime = viewTime;
    }

    @Override
    protected void showDownArrow(TextView textView) {
        Drawable drawabledown = getDrawable(R.drawable.down_arrow_small);
        // The arrow is tinted with the theme's font background color and put in the right-hand
        // drawable slot.
        themeManager.getColoredDrawable(drawabledown, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setViewDrawablesLTRB(textView, null, null, drawabledown, null);
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    @Override
    protected void showUpArrow(TextView textView) {
        Drawable drawableDown = getDrawable(R.drawable.up_arrow_small);
        themeManager.getColoredDrawable(drawableDown, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        setViewDrawablesLTRB(textView, null, null, drawableDown, null);
    }

    @Override
    public void showWaivers(final ArrayList<Waiver> waivers) {
        try {
            // Indexes 18 to 32 of this 32-character text cover "waiver content", which is
            // underlined as the tappable part.
            String waiverContent = "I agree with this waiver content";
            if (waivers != null && !waivers.isEmpty()) {
                SpannableString ss = new SpannableString(waiverContent);
                ss.setSpan(new UnderlineSpan(), 18, 32, 0);
                txtWaiverContent.setVisibility(View.VISIBLE);
                checkBoxAgree.setVisibility(View.VISIBLE);
                txtWaiverContent.setText(ss);
                txtWaiverContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Marks the waiver screen as open before adding it, so onPause will close
                        // it; the waivers go to it as JSON under "event_waivers".
                        fragmentWaiverLoaded = true;
                        Bundle bundle = new Bundle();
                        bundle.putString("event_waivers", gson.toJson(waivers));
                        final EventWaiverFragment eventWaiverFragment = new EventWaiverFragment();
                        eventWaiverFragment.setArguments(bundle);
                        addOverThis(eventWaiverFragment);
                    }
                });
            } else {
                // With null or empty waivers, both the text and the checkbox are hidden.
                txtWaiverContent.setVisibility(View.GONE);
                checkBoxAgree.setVisibility(View.GONE);
                waiverNotRequired = true;
            }

        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    public void startTimer(int timerInfo) {
        try {
            // A value of 0 means no hold time was given: the countdown is hidden and DEFAULT_TIME
            // minutes are used.
            if (timerInfo == 0) {
                viewTime = false;
                timerInfo = DEFAULT_TIME;
            }
            time = timerInfo;
            // One minute is used up by the seconds field; startTimer(2) first shows 01:59.
            --time;
            // Counts the hold time down once per second
            runnable = new Runnable() {
                public void run() {
                    // Holds only in the last minute with under 15 seconds left, so the warning,
                    // blink and dialog cover its last 14 seconds.
                    if (time == 0 && seconds < MAX_DELAY_TO_SHOW_BLINKS) {
                        if(callBackCounter != null) {
                            callBackCounter.onItemClicked("Reservation hold time is ending in " + seconds + " seconds Do you want to extend it");
                        }
                        if (viewTime) {

                            // The blink is started only when the timer has no animation, so it is
                            // not restarted each second; onOkayPressed clears it.
                            if(getCustomTopBar().getCountDownTimer().getAnimation() == null){
                                getCustomTopBar().getCountDownTimer().startAnimation(blinkAnimation);
                            }
                            getCustomTopBar().showCountDownTimer(String.format("%02d", time) + ":" + String.format("%02d", seconds));
                        }
                        // The dialog is offered only while extensions remain, and only at 10
                        // seconds or less.
                        if (getActivityProperties().getExtendTime() > 0) {
                            if (seconds <= MAX_DELAY_TO_SHOW_DIALOG) {
                                showExtensionTimeDialog();
                            }
                        }
                    } else {
                        if (viewTime) {
                            String currentFragment = SideMenuFragment.currentTopFragment;
                            // Outside the warning window, time is shown only while the extended
                            // details screen is the top fragment; otherwise cleanDetails stops the
                            // countdown.
                            if (currentFragment != null && currentFragment.equalsIgnoreCase(ActivitiesDetailsFragmentExtendedView.class.getSimpleName())) {
                                getCustomTopBar().showCountDownTimer(String.format("%02d", time) + ":" + String.format("%02d", seconds));
                            } else {
                                cleanDetails();

                            }
                        }
                    }
                    // At 0 seconds a minute is taken: from time 1 this gives time 0 and seconds
                    // 60, which drops to 59 below, so the next tick shows 00:59.
                    if (seconds == 0) {
                        --time;
                        // Reaching -1 means the last minute has passed; the timeout is handled now
                        // unless the fragment is stopped, in which case onResume handles it.
                        if (time == -1) {
                            timeOut = true;
                            Utilities.logSystem("Time up");
                            seconds = 0;

                            if (!isOnStop()) {
                                handleTimeOut();
                            }
                            cleanDetails();

                        } else {
                            // Set to 60, not 59, because the step below takes one off in the same
                            // tick.
                            seconds = 60;
                        }
                    }

                    // Keeps seconds from going below 0 after the timeout.
                    if (seconds > 0) {
                        --seconds;
                    } else {
                        seconds = 0;
                    }
                    // Reposting only while not timed out ends the loop; cleanDetails has also
                    // removed any pending post.
                    if (!timeOut) {
                        handlerCountDown.postDelayed(runnable, 1000);
                    }
                }
            };
            // The first tick runs one second after the start.
            handlerCountDown.postDelayed(runnable, 1000);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void removeViews() {
        if (linResourcePicker != null && linResourcePicker.getVisibility() == View.VISIBLE) {
            // Only a visible picker is slid out, so a hidden one does not animate again.
            hidePicker(linResourcePicker, animSlideOutBottom);
        }
        if (nextGenPicker != null && nextGenPicker.getVisibility() == View.VISIBLE) {
            nextGenPicker.hidePicker();
        }
        getMainActivity().hideInfoDialog();
        // The warning dialog is dismissed only while it is marked as showing.
        if (showingDialog && warningDialog != null) {
            warningDialog.dismiss();
        }
        Utilities.hideKeyboard(getActivity());
    }

    private void showExtensionTimeDialog() {
        // Each tick in the last ten seconds calls this, so these flags keep it to a single dialog
        // that is not shown again after No, after the close button, or while stopped.
        if (!showingDialog && !dontShowAgain && !isOnStop()) {
            showingDialog = true;
            warningDialog = new GenericConfirmationDialog();
            Bundle bundle = new Bundle();
            bundle.putString("title", "Confirmation");
            bundle.putString("info", "Reservation hold time is ending in 10 seconds Do you want to extend it");
            bundle.putString("cancel_info", "No");
            bundle.putString("okay_info", "Yes ");
            warningDialog.setArguments(bundle);
            warningDialog.setCallBack(new OnClickListener() {
                @Override
                public void onCancelledPressed() {
                    showingDialog = false;
                    setDontShowAgain(true);
                }

                @Override
                public void onCrossClicked() {
                    showingDialog = false;
                    setDontShowAgain(true);
                }

                @Override
                public void onOkayPressed() {
                    // Adds one minute: time goes from 0 to 1, so the warning branch stops and
                    // ticks show normally.
                    time = time + 1;
                    // Uses up one extension; at 0, no more dialogs are offered.
                    getActivityProperties().setExtendTime(getActivityProperties().getExtendTime() - 1);
                    getMainActivity().hideInfoDialog();
                    showingDialog = false;
                    getCustomTopBar().getCountDownTimer().clearAnimation();
                }
            });
            // The dialog is shown only while the fragment with this tag is alive; after that, the
            // per-second warning text is sent to it.
            if (isFragmentAlive(fragmentTag)) {
                warningDialog.show(getActivity().getSupportFragmentManager(), warningDialog.getClass().getSimpleName());
                callBackCounter = warningDialog;
            }


        }
    }

    /**
     * Lays the screen over this one, which keeps its players and hold (it pauses only with the app);
     * when that screen closes, this one resumes as it would under a replaced one: its top bar and count-down.
     */
    protected void addOverThis(BaseFragment fragment) {
        // The new screen is added on top and this fragment stays under it, so its players and
        // countdown are kept.
        getMainActivity().addFragment(fragment);
        FragmentManager manager = getMainActivity().getSupportFragmentManager();
        manager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Acts only once the added screen has left the back stack; the listener removes
                // itself so it runs once.
                if (!fragment.isAdded()) {
                    manager.removeOnBackStackChangedListener(this);
                    // onResume is called directly because the fragment did not pause when the
                    // screen was laid over it.
                    if (isResumed()) {
                        onResume();
                    }
                }
            }
        });
    }
}
