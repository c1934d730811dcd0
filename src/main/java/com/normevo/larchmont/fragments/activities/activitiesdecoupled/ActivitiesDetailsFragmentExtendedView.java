/*
 * Drives the screen for booking, editing or viewing one activity reservation. getArgumentsData
 * rebuilds the slot, area, sheet view, area view and trainer view from JSON arguments and picks
 * the sheet request header; onViewCreated then creates the picker, and handleReservation chooses
 * one of five modes: new, full edit, secondary-member edit, delete-only or read-only. The
 * presenter answers with lists of areas, start times, durations and trainers through the load*
 * callbacks, which match them against the shared reservation to fill the text fields and the
 * selection indices that later seed the pickers. Each picker choice goes through showPickerInfo,
 * which updates the reservation and calls createActivityReservationViewCriteria, a 500 ms
 * debounced request that makes the presenter fetch fresh lists. The confirm button sends the
 * reservation through activitiesManager.reserve, and onPause and onDestroyView release the client
 * id and the held reservation.
 */
package com.normevo.larchmont.fragments.activities.activitiesdecoupled;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.abstracts.ArrayListAdapter;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.larchmont.customviews.nextgenpicker.NextGenPicker;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.activities.ActivitiesReservationRequest;
import com.normevo.larchmont.dao.activities.ActivitiesResourcesWrapper;
import com.normevo.larchmont.dao.activities.ActivityArea;
import com.normevo.larchmont.dao.activities.ActivityAreaView;
import com.normevo.larchmont.dao.activities.ActivityReservation;
import com.normevo.larchmont.dao.activities.ActivityReservationMemberSearch;
import com.normevo.larchmont.dao.activities.ActivityReservationType;
import com.normevo.larchmont.dao.activities.ActivityResource;
import com.normevo.larchmont.dao.activities.ActivitySheetView;
import com.normevo.larchmont.dao.activities.ActivitySlot;
import com.normevo.larchmont.dao.activities.ActivityTrainerView;
import com.normevo.larchmont.dao.activities.PlayerActivity;
import com.normevo.larchmont.dao.activities.ReservationActivitiesMemberSearchRequest;
import com.normevo.larchmont.dao.activities.TimeSlot;
import com.normevo.larchmont.dao.activities.Trainer;
import com.normevo.larchmont.dao.activities.extend.ActivityReservationViewSearchCriteria;
import com.normevo.larchmont.dao.activities.extend.AvailableTime;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.dao.teetime.TeeSheetReservationResponse;
import com.normevo.larchmont.dialogs.ActivitiesDependantsDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.activities.ActivityMemberSearchFragment;
import com.normevo.larchmont.fragments.buddy.share.ChatShareFragment;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.model.event.EventChat;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.ActivitiesResourceBinder;

import java.util.ArrayList;

/**
 * The fragment is its own click listener for every form field, receives picker callbacks through
 * CallbackNextGenPicker, and takes the member-search result back through
 * OnReceivedCallBack.onReceived.
 */
@Instrumented
public class ActivitiesDetailsFragmentExtendedView extends BaseActivitiesDetailsFragment implements ActivityViewOperationsExtended, View.OnClickListener, CallbackNextGenPicker, OnReceivedCallBack {
    /**
     * Picker type tags. One is passed to NextGenPicker.setType before values are shown, and it
     * comes back as pickerType in onHidePicker, onShowPicker and showPickerInfo, where it selects
     * the field and the reservation value to update. PICKER_NONE and PICKER_RESOURCE have no arrow
     * case, so they change no arrow.
     */
    public static final int PICKER_NONE = 0;
    public static final int PICKER_SLOT_DURATIONS = 1;
    public static final int PICKER_TYPE = 2;
    public static final int PICKER_TRAINER_NAME = 3;
    public static final int PICKER_TRAINER_FROM_TIME = 4;
    public static final int PICKER_TRAINER_DURATION = 5;
    public static final int PICKER_RESOURCE = 6;
    public static final int PICKER_AREAS = 7;
    public static final int PICKER_AREA_AVAILABLE_TIMES = 8;
    public static final int PICKER_AREA_DURATIONS = 9;
    private static final long WAIT_TIME = 1500;
    /**
     * Debounce delay in milliseconds for createActivityReservationViewCriteria: a new request
     * replaces any still-pending one, so only the last change inside this window reaches the
     * presenter.
     */
    private static final long WAIT_TIME_SEARCH_CRITERIA = 500;
    private final int NEW_RESERVATION = 0;
    private final int EDIT_RESERVATION = 1;
    /**
     * Created in initPresenters; every list shown on this screen, and the player list sent with a
     * reservation (activityPlayers), comes from this presenter.
     */
    ActivityPresenterOperationsImplExtended activityPresenter;
    private ActivityAreaView activityAreaView;
    private ActivitySheetView activitySheetView;
    /**
     * Trainer start/end pairs from the last loadTrainerAvailableTimes call; the trainer "from"
     * picker and setDefaultValuesForTrainer index into it.
     */
    private ArrayList<AvailableTime> trainerAvailableTimes;
    private ArrayList<String> trainerStartTimes = new ArrayList<>();
    private ArrayList<Integer> trainersDurations = new ArrayList<>();
    /**
     * Area start times from the last non-empty loadAreaAvailableTimes call; the
     * PICKER_AREA_AVAILABLE_TIMES index selects from this list when the start time is copied into
     * the reservation.
     */
    private ArrayList<AvailableTime> availableTimes;
    private ArrayList<Integer> areaDurations;
    private ArrayList<ActivityArea> areas;
    private ArrayList<Trainer> trainers;
    /**
     * The resource count field whose picker was opened last; onTouch uses it to turn its arrow
     * back down when the scroll area is touched.
     */
    private TextView textResource;
    //Selections
    private int slotDurationIndex = 0;
    /**
     * Selection indices, together with slotDurationIndex above. Each points into the list of the
     * same kind (types, trainers, trainer times, trainer durations, areas, area times, area
     * durations) and is handed to setValuesWithIndex so a reopened picker starts on the current
     * choice. The load* methods set them when they match a reservation value, and the reset*
     * methods set them back to 0.
     */
    private int activityTypeIndex = 0;
    private int trainerNameIndex = 0;
    private int trainerFromIndex = 0;
    private int trainerDurationIndex = 0;
    private int areaIndex = 0;
    private int areaAvailableTimeIndex = 0;
    private int areaDurationIndex = 0;
    /**
     * Sheet name from the "key_sheet_type" argument. createReservation compares it with
     * "activitySheet" to decide whether a mandatory-trainer type needs a trainer or an area, and
     * every criteria request carries it as fromSheetName.
     */
    private String sheetType;
    private ActivitySlot activitySlot;
    private SheetRequestHeader sheetRequestHeader;
    private ActivityTrainerView trainerView;
    /**
     * Only the debounced criteria runnable is posted on this handler, so
     * removeCallbacksAndMessages(null) there cancels just a pending criteria request.
     */
    private Handler handler =new Handler();
    /**
     * Set from the "KEY_EDITABLE" argument; when true, handleReservation goes through the
     * edit-mode checks even for an existing reservation, otherwise an existing reservation opens
     * read-only.
     */
    private boolean editable=true;
    private ActivitiesDependantsDialog dependantsDialog;
    private ArrayList<Member> dependants;
    /**
     * The criteria last sent to the presenter; the next request reads its area id as
     * previousAreaId. onDestroyView sets it back to null.
     */
    private ActivityReservationViewSearchCriteria criteria=null;
    /**
     * True only until the first criteria request is built, so only that first request is marked
     * fromSheet.
     */
    private boolean firstLoad = true;
    /**
     * Set the first time a rejected criteria falls back to the old values, so a second rejection
     * navigates back instead of looping.
     */
    private boolean fallBack;
    /**
     * onCreate sets this to false so the onStart that follows creation only re-arms it; each later
     * onStart triggers sendBackAfterHole.
     */
    private boolean enableGoBack=true;
    /**
     * Message text compared in showMessageDialogWithNavigation: when the server sends exactly this
     * text, the old selection is not restored and the screen closes.
     */
    private String ACTIVITY_SLOT_UNAVAILABLE = "The slot is no longer available for reservation.";
    public ActivitiesDetailsFragmentExtendedView() {
    }


    /**
     * Players in the same order as the rows in linGuestFields, because showGuest appends to both.
     * The dependants dialog replaces index 0 of this list together with row 0.
     */
    private ArrayList<PlayerActivity> playerActivities=new ArrayList<>();

    @Override
    public void showMessageDialogWithNavigation(String message) {
        // Any acknowledgement of the dialog leaves the screen.
        showInfoDialog(message, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                onBackPressed();
            }
        });
    }

    @Override
    public void showMessageDialogWithNavigation(final String criteriaJson, final String message) {
        // Runs when a criteria request is rejected. On the first rejection only, if the rejected
        // start time differs from the reservation's current one and the message is not the
        // slot-unavailable text, the older values are restored and the screen is rebuilt. Example:
        // the reservation holds 10:00, the user picks 11:00 and the server rejects it; OK restores
        // 10:00 and reloads. A second rejection navigates back because fallBack is already true.
        showInfoDialog(message, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                try {
                    if (criteriaJson != null && !fallBack) {
                        fallBack = true;
                        ActivityReservationViewSearchCriteria oldCriteria = gson.fromJson(criteriaJson, ActivityReservationViewSearchCriteria.class);
                        // The null checks guard against a criteria JSON or reservation without
                        // start times; any of them missing skips the restore and navigates back.
                        if (oldCriteria != null && getReservation() != null && oldCriteria.getStartTime() != null
                                && getReservation().getReservationStartTime() != null
                                && !oldCriteria.getStartTime().equalsIgnoreCase(getReservation().getReservationStartTime())
                                && !message.equals(ACTIVITY_SLOT_UNAVAILABLE)) {
                            // restore the previously selected values and reload the screen
                            loadOldReservation(oldCriteria);
                            // handleReservation reloads the form for the restored values and
                            // issues a fresh criteria request.
                            handleReservation(getActivitySlot());
                            return;
                        }
                    }
                    onBackPressed();
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
        });
    }

    /**
     * Returns false and shows a dialog when the member's id equals the reference id of a player
     * already in the list. It returns true for a null member, a null or empty list, or when an
     * exception is logged, so those cases never block adding.
     */
    private boolean checkForDuplicateMembers(Member member, ArrayList<PlayerActivity> playerActivities)
    {
        try
        {
            if(member!=null&&playerActivities!=null&&!playerActivities.isEmpty())
            {
                for(PlayerActivity playerActivity:playerActivities)
                {
                    if(playerActivity.getReferenceId()==member.getMemberId())
                    {
                        // "Member" stands in for the name when the existing player has no display
                        // name.
                        String name=playerActivity.getDisplayName()!=null ? playerActivity.getDisplayName() : "Member";
                        showInfoDialog(name+" already exist in reservation");
                        return false;
                    }
                }
            }
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
        return true;
    }

    /**
     * Start time remembered through setPreviousTime; when set, each criteria request sends it as
     * previousStartTime instead of the reservation's own start time.
     */
    private String previousTime=null;

    /**
     * Called from onPause. It removes the sheet's client id from the main activity and closes an
     * open dependants dialog so it does not outlive the paused screen; errors are only logged.
     */
    private void clearClientId() {
        try {
            if (getSheetRequestHeader() != null) {
                getMainActivity().removeClient(getSheetRequestHeader().getClientId(), 210);
            }
            if (dependantsDialog != null && dependantsDialog.isVisible()) {
                dependantsDialog.dismiss();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Validates and submits a new reservation. The order of checks matters: each failing check
     * shows a dialog and returns before showLoader, so no loader is left on screen. Only when
     * every check passes is the request built and sent.
     */
    private void createReservation() {
        try {
            // Stops when the area id is 0 and a trainer is present with id 0. If the trainer is
            // null this check passes and the later checks decide.
            if (reservation != null && reservation.getAreaId() != null && reservation.getAreaId() == 0 && reservation.getTrainer() != null && reservation.getTrainer().getTrainerId() == 0) {
                showInfoDialog("Please select any trainer or activity area");
                return;
            }
            // validateReservation checks only the displayed start and duration texts for a chosen
            // area or trainer.
            if (validateReservation(reservation)) {

                // With types shown, the reservation takes the type at activityTypeIndex right
                // before submission, so a type picked in the picker is applied here even when
                // showPickerInfo did not store it.
                if (getActivityProperties().isShowReservationTypes() && getSelectedActivity().getTypes() != null && !getSelectedActivity().getTypes().isEmpty()) {
                    reservation.setReservationType(getSelectedActivity().getTypes().get(getActivityTypeIndex()));
                }

                reservation.setStatusText("Reserved");

                // A trainer-mandatory type needs a trainer with a non-zero id on an
                // "activitySheet" sheet, and a non-null, non-zero area id on any other sheet type.
                if (getActivityProperties().isShowReservationTypes()&&getSelectedActivity().getTypes() != null &&
                        !getSelectedActivity().getTypes().isEmpty() &&
                        getSelectedActivity().getTypes().get(getActivityTypeIndex()).isTrainerMandatory()) {
                    if("activitySheet".equals(sheetType)) {
                        if (reservation.getTrainer() != null && reservation.getTrainer().getTrainerId() == 0) {
                            showInfoDialog("Trainer is mandatory");
                            return;
                        } else if (reservation.getTrainer() == null) {
                            showInfoDialog("Trainer is mandatory");
                            return;
                        }
                    }
                    else
                    {
                        if (reservation.getAreaId() != null && reservation.getAreaId()==0) {
                            showInfoDialog("Area is mandatory");
                            return;
                        } else if (reservation.getAreaId() == null) {
                            showInfoDialog("Area is mandatory");
                            return;
                        }
                    }
                }
                // Players are copied from the presenter at submit time; an empty or null list
                // stops the submission.
                reservation.setPlayers(activityPresenter.activityPlayers);
                if(reservation.getPlayers()==null||(reservation.getPlayers()!=null&&reservation.getPlayers().isEmpty()))
                {
                    showInfoDialog("Please add members to create reservation");
                    return;
                }
                showLoader();
                ActivitiesReservationRequest activitiesReservationRequest = new ActivitiesReservationRequest();
                // Default header built from the reservation's member id. It is replaced by the
                // sheet view's header when one exists, else by the trainer view's on a trainer
                // sheet, else by the area view's. On a trainer sheet with no trainer view the
                // default stays.
                activitiesReservationRequest.setSheetRequestHeader(new SheetRequestHeader(reservation.getMemberId()));
                boolean isTrainerSheet = getArguments().getBoolean("key_activity_is_trainer_sheet");
                if (activitySheetView != null) {
                    SheetRequestHeader sheetRequestHeader = activitySheetView.getSheetRequestHeader();
                    activitiesReservationRequest.setSheetRequestHeader(sheetRequestHeader);
                } else if (isTrainerSheet) {
                    if (getTrainerView() != null) {
                        SheetRequestHeader sheetRequestHeader = getTrainerView().getSheetRequestHeader();
                        activitiesReservationRequest.setSheetRequestHeader(sheetRequestHeader);
                    }
                } else {
                    if (getActivityAreaView() != null) {
                        SheetRequestHeader sheetRequestHeader = getActivityAreaView().getSheetRequestHeader();
                        activitiesReservationRequest.setSheetRequestHeader(sheetRequestHeader);
                    }
                }

                 activitiesReservationRequest.setReservationActivities(reservation);
                activitiesManager.reserve(activitiesReservationRequest, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        // The loader is hidden before anything else; an invalid response or a null
                        // payload ends here with no dialog.
                        hideLoader();
                        if (response.isValid()) {
                            final TeeSheetReservationResponse reservationResponse = (TeeSheetReservationResponse) response.getResponse();
                            if (reservationResponse != null) {
                                // Message type 1 asks Yes/No. Yes sets ignoreWarning and reruns
                                // createReservation from the start, so every validation runs again
                                // before resending; No does nothing and the form stays open.
                                if (reservationResponse.getMessageType() == 1) {
                                    showInfoDialog("Warning", reservationResponse.getMessage(),
                                            "Yes", "No", new OnItemClickCallback() {
                                                @Override
                                                public void onItemClicked(Object object) {
                                                    reservation.setIgnoreWarning(true);
                                                    createReservation();
                                                }
                                            }, new OnItemClickCallback() {
                                                @Override
                                                public void onItemClicked(Object object) {
                                                }
                                            });
                                } else if (reservationResponse.getMessageType() == 4) {
                                    // The type 4 branch syncs the member's calendar file and, when
                                    // the buddy feature is on, offers sharing. The response
                                    // message is parsed as the reservation id; a non-numeric
                                    // message throws, and the exception is only logged.
                                    try {
                                        if (response.getResponseMessage() != null) {
                                            Utilities.downloadAndSyncICalFile(getMainActivity(), getMemberId());
                                            if (getMainActivity().isBuddyEnabled()) {
                                                final ConciergeReservation conciergeReservation = new ConciergeReservation(Integer.parseInt(response.getResponseMessage()));
                                                getMainActivity().showDialog(reservationResponse.getMessage(), "Share", "Ok", new OnItemClickCallback() {
                                                    @Override
                                                    public void onItemClicked(Object object) {
                                                        // The dialog callback delivers a Boolean: true opens
                                                        // the chat share screen for the new reservation,
                                                        // false navigates back.
                                                        if ((boolean) object) {
                                                            try {
                                                                setViewTime(false);
                                                                replaceFragment(ChatShareFragment.newInstance(new EventChat(0, conciergeReservation.getReservationId()), 210));
                                                            } catch (Exception e) {
                                                                Utilities.log(e);
                                                            }
                                                        } else {
                                                            onBackPressed();
                                                        }
                                                    }
                                                });
                                            } else {
                                                showInfoDialog(reservationResponse.getMessage(), new OnItemClickCallback() {
                                                    @Override
                                                    public void onItemClicked(Object object) {
                                                        onBackPressed();
                                                    }
                                                });
                                            }
                                        } else {
                                            showInfoDialog(reservationResponse.getMessage(), new OnItemClickCallback() {
                                                @Override
                                                public void onItemClicked(Object object) {
                                                    onBackPressed();
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        Utilities.log(e);
                                    }
                                } else {
                                    // Any other message type is shown, and dismissing it leaves
                                    // the screen.
                                    showInfoDialog(reservationResponse.getMessage(), new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                            onBackPressed();
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(e);
            showInfoDialog("Please try again");
        }
    }



    /**
     * Takes the first available area time as both the displayed and the reservation start time and
     * index 0. A null or empty list throws, and the exception is logged with nothing changed.
     */
    private void loadDefaultAreaTimes() {
        try {
            txtStartTimeValue.setText(availableTimes.get(0).getStartTime());
            getReservation().setReservationStartTime(availableTimes.get(0).getStartTime());
            setAreaAvailableTimeIndex(0);
        } catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    public static BaseFragment newInstance() {
        return new ActivitiesDetailsFragmentExtendedView();
    }

    /**
     * After 200 ms it navigates back unless a member search fragment is registered under its class
     * name. The delay lets a just-added search fragment be found first. It uses its own handler,
     * so a pending criteria request is not cancelled.
     */
    private void sendBackAfterHole() {
        try
        {
            Handler handler=new Handler();
            Runnable runnable=new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        ActivityMemberSearchFragment activityMemberSearchFragment=(ActivityMemberSearchFragment) getMainActivity().getFragmentByTag(ActivityMemberSearchFragment.class.getSimpleName());
                        if(activityMemberSearchFragment==null)
                        {
                            onBackPressed();
                        }
                    }
                    catch (Exception e)
                    {
                      Utilities.log(e);
                    }
                }
            };
            handler.postDelayed(runnable,200);
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    /**
     * Default Trainer from time, duration and set the text
     */
    private void setDefaultValuesForTrainer() {
        // Copies the first trainer slot's start and end into the reservation's trainer and shows
        // the start. It needs a non-null trainer and a non-empty list; otherwise the exception is
        // logged and nothing after the failing line runs.
        try {
            txtTrainerFromValue.setText(trainerAvailableTimes.get(0).getTrainerStartTime());
            getReservation().getTrainer().setStartTime(trainerAvailableTimes.get(0).getTrainerStartTime());
            getReservation().getTrainer().setEndTime(trainerAvailableTimes.get(0).getTrainerEndTime());
            setTrainerFromIndex(0);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Turns the arrow of the field that belongs to the closed picker back down. Slot and area
     * durations share txtDurationValue; types without a case (PICKER_NONE, PICKER_RESOURCE) change
     * nothing.
     */
    private void showDownArrows(int pickerType) {
        try {
            switch (pickerType) {
                case PICKER_SLOT_DURATIONS:
                    showDownArrow(txtDurationValue);
                    break;
                case PICKER_TYPE:
                    showDownArrow(txtTypeValue);
                    break;
                case PICKER_TRAINER_NAME:
                    showDownArrow(txtTrainerNameValue);
                    break;
                case PICKER_TRAINER_FROM_TIME:
                    showDownArrow(txtTrainerFromValue);
                    break;
                case PICKER_TRAINER_DURATION:
                    showDownArrow(txtTrainerDurationValue);
                    break;

                case PICKER_AREA_AVAILABLE_TIMES:
                    showDownArrow(txtStartTimeValue);
                    break;
                case PICKER_AREA_DURATIONS:
                    showDownArrow(txtDurationValue);
                    break;
                case PICKER_AREAS:
                    showDownArrow(txtArea);
                    break;
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
    /**
     * Mirror of showDownArrows for an opened picker, with the same type-to-field mapping.
     */
    private void showUpArrow(int pickerType) {
        try {
            switch (pickerType) {

                case PICKER_SLOT_DURATIONS:
                    showUpArrow(txtDurationValue);
                    break;
                case PICKER_TYPE:
                    showUpArrow(txtTypeValue);
                    break;
                case PICKER_TRAINER_NAME:
                    showUpArrow(txtTrainerNameValue);
                    break;
                case PICKER_TRAINER_FROM_TIME:
                    showUpArrow(txtTrainerFromValue);
                    break;
                case PICKER_TRAINER_DURATION:
                    showUpArrow(txtTrainerDurationValue);
                    break;
                case PICKER_AREA_AVAILABLE_TIMES:
                    showUpArrow(txtStartTimeValue);
                    break;
                case PICKER_AREA_DURATIONS:
                    showUpArrow(txtDurationValue);
                    break;
                case PICKER_AREAS:
                    showUpArrow(txtArea);
                    break;
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
    /**
     * Resends the reservation with the presenter's current players for the secondary-member edit
     * path. Unlike createReservation it runs no validation and always takes the header from the
     * area view; without an area view the exception is caught, logged and "Please try again" is
     * shown.
     */
    private void updateReservation() {
        try {
            showLoader();
            reservation.setPlayers(activityPresenter.activityPlayers);
            ActivitiesReservationRequest activitiesReservationRequest = new ActivitiesReservationRequest();
            activitiesReservationRequest.setSheetRequestHeader(getActivityAreaView().getSheetRequestHeader());
            activitiesReservationRequest.setReservationActivities(reservation);
            activitiesManager.reserve(activitiesReservationRequest, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        final TeeSheetReservationResponse reservationResponse = (TeeSheetReservationResponse) response.getResponse();
                        if (reservationResponse != null) {
                            // A warning's "Yes" resends through this method with
                            // ignoreWarning set.
                            if (reservationResponse.getMessageType() == 1) {
                                showInfoDialog("Warning", reservationResponse.getMessage(),
                                        "Yes", "No", new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                reservation.setIgnoreWarning(true);
                                                updateReservation();
                                            }
                                        }, new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                            }
                                        });
                            } else {
                                showInfoDialog(reservationResponse.getMessage(), new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        onBackPressed();
                                    }
                                });
                            }

                        }
                    }
                }
            });

        } catch (Exception e) {
            Utilities.log(e);
            showInfoDialog("Please try again");
        }
    }

    /**
     * True when some dependant with a non-null id has the player's reference id; false for null
     * arguments, no match, or a logged exception.
     */
    private boolean validDependant(PlayerActivity playerActivity, ArrayList<Member> dependants) {
        if (playerActivity != null && dependants != null) {
            try {
                for (Member member : dependants) {
                    if (member != null && member.getMemberId() != null && member.getMemberId().intValue() == playerActivity.getReferenceId()) {
                        return true;
                    }
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
        return false;
    }

    /**
     * Checks the displayed texts, not the reservation times: a chosen area (non-zero id) needs a
     * start time and a duration, and a chosen trainer (non-zero id) needs a from time and a
     * duration. A null reservation, or one with neither chosen, passes.
     */
    private boolean validateReservation(ActivityReservation reservation) {
        if (reservation != null) {

            if (reservation.getAreaId() != null && reservation.getAreaId()!=0) {
                if(getText(txtStartTimeValue).equalsIgnoreCase("")) {
                    showInfoDialog("Please select activity area start time");
                    return false;
                }
                else if(getText(txtDurationValue).equalsIgnoreCase("")) {
                    showInfoDialog("Please select activity  area duration");
                    return false;
                }
            }
            if (reservation.getTrainer() != null&&reservation.getTrainer().getTrainerId()!=0) {
                if(getText(txtTrainerFromValue).equalsIgnoreCase("")) {
                    showInfoDialog("Please select Trainer start time");
                    return false;
                }
                else if(getText(txtTrainerDurationValue).equalsIgnoreCase("")) {
                    showInfoDialog("Please select Trainer duration");
                    return false;
                }
            }


        }
        return true;
    }

    @Override
    protected void applyFragmentTheme() {
        // Applies the theme palette to containers, labels and value fields. Each value field's
        // background is a copy of edittext_back tinted with the primary font color, and the
        // guest-add icon is tinted with the secondary font color.
        themeManager.applyBackgroundColor(pickerRoot);
        themeManager.applyNumberPickerBackground(genericSinglePicker);
        themeManager.applySecondaryColor(txtReservationDetails);
        themeManager.applySecondaryColor(lblTrainers);
        themeManager.applySecondaryColor(linOne1H1);
        themeManager.applySecondaryFontColor(txtReservationDetails);
        themeManager.applySecondaryColor(lblTrainers);

        themeManager.applySecondaryFontColor(lblTrainers);
        themeManager.applySecondaryFontColor(lblAddGuestDetails);
        themeManager.applySecondaryColor(linTwoH1);
        themeManager.applyPrimaryColor(linOne1Content);
        themeManager.applyPrimaryColor(linThreeH1);
        themeManager.applyPrimaryColor(linOneH1);
        themeManager.applyPrimaryColor(linContent3);
        themeManager.setShapeBackgroundColorEditText(edtComments.getBackground(), theme.getPalette().getDividerColor().getColorCode());
        imgBtnAddGuests.setImageDrawable(getDrawable(R.drawable.btn_add_guest));
        themeManager.applyIconsColorFilter(imgBtnAddGuests, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        // All labels and value texts in this group get the primary font color in one call.
        final ArrayList<Object> textViewsPrimaryColor = new ArrayList<>();
        textViewsPrimaryColor.add(lblStartTime);
        textViewsPrimaryColor.add(txtStartTimeValue);
        textViewsPrimaryColor.add(lblType);
        textViewsPrimaryColor.add(txtTypeValue);
        textViewsPrimaryColor.add(lblDuration);
        textViewsPrimaryColor.add(txtDurationValue);
        textViewsPrimaryColor.add(lblLookingForPartner);
        textViewsPrimaryColor.add(lblTrainers);
        textViewsPrimaryColor.add(lblTrainerName);
        textViewsPrimaryColor.add(txtTrainerNameValue);
        textViewsPrimaryColor.add(lblTrainerFrom);
        textViewsPrimaryColor.add(txtTrainerFromValue);
        textViewsPrimaryColor.add(lblTrainerDuration);
        textViewsPrimaryColor.add(txtTrainerDurationValue);
        textViewsPrimaryColor.add(lblComments);
        textViewsPrimaryColor.add(edtComments);
        textViewsPrimaryColor.add(lblLocation);
        textViewsPrimaryColor.add(txtArea);
        textViewsPrimaryColor.add(txtDateValue);
        textViewsPrimaryColor.add(lblDate);
        themeManager.applyGroupPrimaryFontColor(textViewsPrimaryColor);

        drawable = getDrawable(R.drawable.edittext_back);
        drawableTrainer = getDrawable(R.drawable.edittext_back);
        drawableDuration = getDrawable(R.drawable.edittext_back);
        drawableTypes = getDrawable(R.drawable.edittext_back);
        txtTypeValue.setBackground(themeManager.getColoredDrawable(drawableTypes, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        txtDurationValue.setBackground(themeManager.getColoredDrawable(drawableDuration, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        txtArea.setBackground(themeManager.getColoredDrawable(drawableDuration, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        txtStartTimeValue.setBackground(themeManager.getColoredDrawable(drawableDuration, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        txtTrainerNameValue.setBackground(themeManager.getColoredDrawable(drawableTrainer, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        txtTrainerFromValue.setBackground(themeManager.getColoredDrawable(drawableTrainer, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        txtTrainerDurationValue.setBackground(themeManager.getColoredDrawable(drawableTrainer, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));

    }

    @Override
    public void clearAllMembers() {
        try {
            linGuestFields.removeAllViews();

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void clearPlayersArray() {
        try {
            if(playerActivities!=null) {
                playerActivities.clear();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void createActivityReservationViewCriteria(final ActivityReservation reservationActivities) {
        try {
            Runnable runnable =new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        if (getReservation() != null)
                        {
                            // The criteria being replaced; its area id becomes previousAreaId. On
                            // the first request it falls back to the new criteria's own area id,
                            // read before that id is set.
                            final ActivityReservationViewSearchCriteria previousCriteria = criteria;
                            criteria = new ActivityReservationViewSearchCriteria();

                            if (firstLoad) {
                                firstLoad = false;
                                criteria.setFromSheet(true);
                            } else {
                                criteria.setFromSheet(false);
                            }

                            criteria.setSiteId(getMember().getSiteId());
                            criteria.setCompanyId(getMember().getCompanyId());
                            criteria.setReservationId(reservationActivities.getReservationId());
                            // Area id source: the reservation's area id when an activity area is
                            // selected, 0 for both ids when neither an area nor an area view
                            // exists, and otherwise the area view's area.
                            if(getActivityArea()!=null)
                            {
                                criteria.setPreviousAreaId(previousCriteria != null ? previousCriteria.getAreaId() : criteria.getAreaId());
                                criteria.setAreaId(reservationActivities.getAreaId());
                            }
                            else if(getActivityAreaView()==null)
                            {
                                criteria.setAreaId(0);
                                criteria.setPreviousAreaId(0);
                            }
                            else
                            {
                                criteria.setPreviousAreaId(previousCriteria != null ? previousCriteria.getAreaId() : criteria.getAreaId());
                                criteria.setAreaId(getActivityAreaView().getActivityArea().getAreaId()) ;

                            }
                            criteria.setForDate(reservationActivities.getReservationDate());
                            criteria.setActivityId(selectedActivity.getActivityId());
                            criteria.setStartTime(reservationActivities.getReservationStartTime());
                            criteria.setEndTime(reservationActivities.getReservationEndTime());
                            if (reservationActivities.getTrainer() != null) {
                                criteria.setTrainerId(reservationActivities.getTrainer().getTrainerId());
                            }
                            // With a criteria trainer id of 0 the trainer window mirrors the
                            // reservation window. Otherwise it uses the trainer's own start and
                            // end, each falling back to the reservation's time when the trainer's
                            // is null.
                            if (criteria.getTrainerId() == 0) {

                                criteria.setTrainerStartTime(reservationActivities.getReservationStartTime());
                                criteria.setTrainerEndTime(reservationActivities.getReservationEndTime());
                            } else {
                                if (getReservation().getTrainer() != null) {
                                    if (getReservation().getTrainer().getStartTime() != null) {
                                        criteria.setTrainerStartTime(getReservation().getTrainer().getStartTime());
                                    } else {
                                        criteria.setTrainerStartTime(reservationActivities.getReservationStartTime());
                                    }

                                    if (getReservation().getTrainer().getEndTime() != null) {
                                        criteria.setTrainerEndTime(getReservation().getTrainer().getEndTime());
                                    } else {
                                        criteria.setTrainerEndTime(reservationActivities.getReservationEndTime());
                                    }
                                }

                            }
                            criteria.setFromSheetName(sheetType);

                            if (previousTime != null) {
                                criteria.setPreviousStartTime(previousTime);
                            } else {
                                criteria.setPreviousStartTime(reservationActivities.getReservationStartTime());
                            }
                            if (getSheetRequestHeader() != null) {
                                criteria.setSheetRequestHeader(getSheetRequestHeader());
                            }
                            if (getReservation().getReservationType() != null) {
                                ActivityReservationType type = getReservation().getReservationType();
                                criteria.setReservationTypeId(type.getReservationTypeId());
                            }
                            // The presenter answers through the load* callbacks, or through
                            // showMessageDialogWithNavigation when the criteria are rejected.
                            activityPresenter.getActivityView(criteria, getMemberId());

                        }
                    }
                    catch (Exception e)
                    {
                        Utilities.log(e);
                    }
                }
            };
            // Cancels any request still waiting so only this latest one is sent.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(runnable, WAIT_TIME_SEARCH_CRITERIA);

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void disableAddGuests() {
        imgBtnAddGuests.setEnabled(false);
    }

    public ActivityAreaView getActivityAreaView() {
        return activityAreaView;
    }

    public ActivitySheetView getActivitySheetView() {
        return activitySheetView;
    }

    public ActivitySlot getActivitySlot() {
        return activitySlot;
    }

    public int getActivityTypeIndex() {
        return activityTypeIndex;
    }

    public int getAreaAvailableTimeIndex() {
        return areaAvailableTimeIndex;
    }

    public int getAreaDurationIndex() {
        return areaDurationIndex;
    }

    public ArrayList<Integer> getAreaDurations() {
        return areaDurations;
    }

    public int getAreaIndex() {
        return areaIndex;
    }

    public ArrayList<ActivityArea> getAreas() {
        return areas;
    }

    @Override
    public void getArgumentsData() {
        try {
            super.getArgumentsData();

            String readActivitySlot = getArguments().getString("key_activity_slot");
            sheetType = getArguments().getString("key_sheet_type");
            // The slot JSON is required: its reservation becomes the working reservation below.
            setActivitySlot(gson.fromJson(readActivitySlot, ActivitySlot.class));
            String activityArea = getArguments().getString("key_activity_selected_area");
            setActivityArea(gson.fromJson(activityArea, ActivityArea.class));

            if (getArguments().containsKey("key_activity_sheet_view") && getArguments().getString("key_activity_sheet_view") != null) {
                String readActivitySheetView = getArguments().getString("key_activity_sheet_view");
                setActivitySheetView(gson.fromJson(readActivitySheetView, ActivitySheetView.class));
                if (getActivitySheetView() != null) {
                    setSheetRequestHeader(getActivitySheetView().getSheetRequestHeader());
                }
            } else {
                if (getArguments().containsKey("key_activity_area_view") && getArguments().getString("key_activity_area_view") != null) {
                    String readActivitySheetView = getArguments().getString("key_activity_area_view");
                    setActivityAreaView(gson.fromJson(readActivitySheetView, ActivityAreaView.class));
                    if (getActivityAreaView() != null) {
                        setSheetRequestHeader(getActivityAreaView().getSheetRequestHeader());
                    }
                }
                if (getArguments().containsKey("key_activity_trainer_view") && getArguments().getString("key_activity_trainer_view") != null) {
                    String readActivitySheetView = getArguments().getString("key_activity_trainer_view");
                    setTrainerView(gson.fromJson(readActivitySheetView, ActivityTrainerView.class));
                    if (getTrainerView() != null) {
                        setSheetRequestHeader(getTrainerView().getSheetRequestHeader());
                    }
                }
            }
            if (getSheetRequestHeader() == null) {
                showInfoDialog(getActivity().getString(R.string.activities_no_sheet_header));
                return;
            }
            setReservation(getActivitySlot().getReservationActivities());
            // Every reservation loaded here is marked editable; the fragment-level editable flag
            // from "KEY_EDITABLE" decides separately how handleReservation treats it.
            getReservation().setEditable(true);
            if (getActivityArea() != null) {
                // The selected area's default player count becomes the guest limit used by member
                // searches.
                setMaxGuests(getActivityArea().getDefaultNoOfPlayers());
            }
            if (getArguments().containsKey("KEY_EDITABLE")) {
                setEditable(getArguments().getBoolean("KEY_EDITABLE"));
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public ArrayList<AvailableTime> getAvailableTimes() {
        return availableTimes;
    }

    public String getPreviousTime() {
        return previousTime;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public int getSlotDurationIndex() {
        return slotDurationIndex;
    }

    public ArrayList<AvailableTime> getTrainerAvailableTimes() {
        return trainerAvailableTimes;
    }

    public int getTrainerDurationIndex() {
        return trainerDurationIndex;
    }

    public int getTrainerFromIndex() {
        return trainerFromIndex;
    }

    public int getTrainerNameIndex() {
        return trainerNameIndex;
    }

    public ArrayList<String> getTrainerStartTimes() {
        return trainerStartTimes;
    }

    public ActivityTrainerView getTrainerView() {
        return trainerView;
    }

    public ArrayList<Trainer> getTrainers() {
        return trainers;
    }

    public ArrayList<Integer> getTrainersDurations() {
        return trainersDurations;
    }

    @Override
    public void handleReservation(ActivitySlot activitySlot) {
        if (getReservation() == null || getReservation().getReservationId() <= 0 || isEditable()) {
            if (getReservation() != null && activitySlot.getReservationActivities().getReservationId()==0) {
                loadNewActivityReservation(getReservation());
            } else if (getReservation() != null && getReservation().getReservationId()>0 && (getReservation().getMemberId() == getMemberId() || getReservation().getRecordCreatedBy() == getMemberId()) && getReservation().isEditable()) {
                loadEditActivityReservation(getReservation());
            } else if (getReservation() != null && getReservation().getReservationId()>0 && getReservation().isEditable() && !activityPresenter.isMeExist(getReservation(),getMemberId())) {
                loadEditReservationBySecondaryMember(getReservation());
            } else if (getReservation() != null && getReservation().getReservationId()>0 && getReservation().isEditable() && activityPresenter.isMeExist(getReservation(),getMemberId())) {
                loadEditReservationDeleteOnly(getReservation());
            } else {
                viewReservation(getReservation());
            }
        } else {
            viewReservation(getReservation());
        }

    }

    @Override
    public void hideResourcesPicker(TextView textViewCount) {
        if (linResourcePicker != null && linResourcePicker.getVisibility() == View.VISIBLE) {
            hidePicker(linResourcePicker, animSlideOutBottom);
            showDownArrow(textViewCount);
        }
    }


    @Override
    public void initPresenters() {
        super.initPresenters();
        this.activityPresenter = new ActivityPresenterOperationsImplExtended(getActivity(), this, activitiesManager, sportsManager, memberManager, activityProperties, getMemberId());
    }

    public boolean isEditable() {
        return editable;
    }

    @Override
    public void loadAreaAvailableTimes(ArrayList<AvailableTime> availableTimes) {
        try {
            if (!availableTimes.isEmpty()) {
                txtStartTimeValue.setEnabled(true);
                this.availableTimes = availableTimes;
                if (getReservation().getReservationStartTime() != null && getReservation().getAreaId()!=0) {
                    for (int i = 0; i < availableTimes.size(); i++) {
                        if (getReservation().getReservationStartTime().equals(availableTimes.get(i).getStartTime())) {
                            setAreaAvailableTimeIndex(i);
                            txtStartTimeValue.setText(availableTimes.get(i).getStartTime());
                            if(getReservation().getAreaId()==0)
                            {
                                break;
                            }
                            return;
                        }
                    }
                    // No listed time matches the reservation's start, so the field and index are
                    // cleared while the reservation keeps its start time.
                    resetAreaAvailableTimes();

                } else {

                    if(getReservation().getAreaId()==0) {
                        if (getReservation().getTrainer() == null || getReservation().getTrainer().getStartTime() == null || getReservation().getTrainer().getStartTime().isEmpty()) {
                            // With no trainer start, the reservation still takes the first time as
                            // its start, but the field is blanked and the index reset right after.
                            loadDefaultAreaTimes();
                            resetAreaAvailableTimes();
                        } else {
                            boolean isValid = false;
                            for (int i = 0; i < availableTimes.size(); i++) {
                                if (getReservation().getTrainer().getStartTime().equals(availableTimes.get(i).getStartTime())) {
                                    isValid = true;
                                    setAreaAvailableTimeIndex(0);
                                    txtStartTimeValue.setText("");
                                    getReservation().setReservationStartTime(getReservation().getTrainer().getStartTime());
                                    getReservation().setReservationEndTime(getReservation().getTrainer().getEndTime());
                                    break;
                                }
                            }
                            if (!isValid) {
                                loadDefaultAreaTimes();
                            }
                        }
                        txtStartTimeValue.setEnabled(false);
                        return;
                    }
                    else {
                        resetAreaAvailableTimes();
                    }

                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
    @Override
    public void loadAreaDurationList(ArrayList<Integer> areaDurations) {
        try {
            if (!areaDurations.isEmpty()) {
                this.areaDurations = areaDurations;
                txtDurationValue.setEnabled(true);
                if (getReservation().getReservationEndTime() != null) {
                    int difference = Utilities.getTimeDifference(getReservation().getReservationEndTime(), getReservation().getReservationStartTime());
                    boolean isValid = false;
                    for (int i = 0; i < areaDurations.size(); i++) {
                        if (difference == areaDurations.get(i)) {
                            isValid = true;
                            setAreaDurationIndex(i);
                            txtDurationValue.setText(String.valueOf(areaDurations.get(i)) + " Mins");
                            break;
                        }
                    }

                    // No duration matches: without an area the field is cleared and disabled; with
                    // an area the first duration is only displayed, while the index and end time
                    // stay as they were.
                    if(!isValid && getReservation().getAreaId()==0) {
                        resetAreaDurationList();
                        txtDurationValue.setEnabled(false);
                    }
                    else if(!isValid && getReservation().getAreaId()>0) {
                        if(areaDurations.size()>0) {
                            txtDurationValue.setText(String.valueOf(areaDurations.get(0)) + " Mins");
                            txtDurationValue.setEnabled(true);
                        }
                    }


                } else {
                    if (!isEditReservation()) {
                        txtDurationValue.setText(String.valueOf(areaDurations.get(0)) + " Mins");
                        getReservation().setReservationEndTime(Utilities.addMinutesInCurrentTime(reservation.getReservationStartTime(), Integer.toString(areaDurations.get(0))));
                        setAreaDurationIndex(0);

                    } else {
                        resetAreaDurationList();
                    }
                }

            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
    @Override
    public void loadAreas(ArrayList<ActivityArea> areas) {
        try {
            if (!areas.isEmpty()) {
                this.areas = areas;
                if (getReservation().getAreaId() != null && getReservation().getAreaId()!=0) {
                    for (int i = 0; i < areas.size(); i++) {
                        if (getReservation().getAreaId().equals(areas.get(i).getAreaId()) ) {
                            setAreaIndex(i);
                            txtArea.setText(areas.get(i).getAreaName());
                            return;
                        }
                    }
                    txtArea.setText(areas.get(0).getAreaName());
                    getReservation().setAreaId(areas.get(0).getAreaId());
                } else {

                    if (!isEditReservation()) {
                        txtArea.setText(areas.get(0).getAreaName());
                        getReservation().setAreaId(areas.get(0).getAreaId());
                    } else {
                        resetActivityAreas();
                        return;
                    }

                }
                setAreaIndex(0);
            }
        } catch (Exception e) {

            Utilities.log(e);
        }
    }

    @Override
    public void loadDependants() {
        try {
            activityPresenter.getSearchingCriteriaInsider(getMaxGuests(), getReservation(), getActivityArea());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void loadEditActivityReservation(ActivityReservation reservation) {
        try {


            setEditReservation(true);

            // The header names the first player, so the reservation must have at least one player.
            txtReservationDetails.setText("Reservation for " + reservation.getPlayers().get(0).getDisplayName());
            if (getActivityArea() != null) {
                txtArea.setText(getActivityArea().getAreaName());
            } else {
                txtArea.setText("");
            }
            txtStartTimeValue.setText(getActivitySlot().getStartTime());
            txtDateValue.setText(Utilities.getFormattedDate(reservation.getReservationDate(), "MM/dd/yyyy", "EEE, MMM dd"));
            switchLookingForPartner.setChecked(reservation.isLookingForPartner());
            edtComments.setText(reservation.getReservationNote());
            btnConfirm.setText("Update");
            checkBoxAgree.setChecked(true);
            // Durations are shown from the stored start and end times; the lists loaded later by
            // the presenter then select the matching indices.
            txtDurationValue.setText(Utilities.getTimeDifference(getReservation().getReservationEndTime(), getReservation().getReservationStartTime()) + " Mins");
            if (getReservation().getTrainer() != null) {
                txtTrainerNameValue.setText(getReservation().getTrainer().getTrainerName());
                txtTrainerDurationValue.setText(Utilities.getTimeDifference(getReservation().getTrainer().getEndTime(), getReservation().getTrainer().getStartTime()) + " Mins");
                txtTrainerFromValue.setText(getReservation().getTrainer().getStartTime());

            }

            activityPresenter.getPlayersForSelfEdit(getMemberId(), getReservation().getPlayers());
            if (getActivityProperties().isShowReservationTypes()) {
                if (getActivitySlot().getReservationActivities().getReservationType() != null) {
                    if(getSelectedActivity() != null &&getSelectedActivity().getTypes() != null) {
                        // Finds the stored type by case-insensitive name; with no match
                        // activityTypeIndex keeps its previous value while the stored name is
                        // still displayed.
                        int index = 0;
                        for (ActivityReservationType type : getSelectedActivity().getTypes()) {
                            if (type.getReservationTypeName() != null && getReservation().getReservationType().getReservationTypeName().equalsIgnoreCase(type.getReservationTypeName())) {
                                setActivityTypeIndex(index);
                                break;
                            }
                            index++;
                        }
                    }
                    txtTypeValue.setText(getReservation().getReservationType().getReservationTypeName());

                }
            } else {
                linReservationType.setVisibility(View.GONE);
            }
            // Posted with the debounce delay, so the player, waiver and listener setup below runs
            // before the request is sent.
            createActivityReservationViewCriteria(getReservation());
            if (!getActivityProperties().isShowTrainers()) {
                linOne1H1.setVisibility(View.GONE);
            }
            basePresenter.getActivityWaivers(getSelectedActivity());
            edtComments.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Only non-empty text is copied, so erasing the whole comment leaves the last
                    // non-empty note on the reservation.
                    if (editable.length() > 0) {
                        reservation.setReservationNote(editable.toString());
                    }
                }
            });
            // Starts the countdown with the configured hold time; the same call ends each editable
            // mode.
            startTimer(getActivityProperties().getHoldTime());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void loadEditReservationBySecondaryMember(ActivityReservation reservation) {
        try {
            setEditReservation(true);
            setEditForSecondaryMember(true);
            txtReservationDetails.setText("Reservation for " + reservation.getReservationOwnerName());
            txtArea.setText(getActivityArea().getAreaName());
            txtArea.setEnabled(false);
            txtStartTimeValue.setText(getActivitySlot().getStartTime());
            txtStartTimeValue.setEnabled(false);
            txtDateValue.setText(Utilities.getFormattedDate(reservation.getReservationDate(), "MM/dd/yyyy", "EEE, MMM dd"));
            switchLookingForPartner.setChecked(reservation.isLookingForPartner());
            switchLookingForPartner.setEnabled(false);
            edtComments.setText(reservation.getReservationNote());
            btnConfirm.setText("Update");
            checkBoxAgree.setChecked(true);
            checkBoxAgree.setEnabled(false);
            imgBtnAddGuests.setVisibility(View.GONE);
            txtDurationValue.setText(Utilities.getTimeDifference(getReservation().getReservationEndTime(), getReservation().getReservationStartTime()) + " Mins");
            txtDurationValue.setEnabled(false);
            if (getReservation().getTrainer() != null) {
                txtTrainerNameValue.setText(getReservation().getTrainer().getTrainerName());
                txtTrainerDurationValue.setText(Utilities.getTimeDifference(getReservation().getTrainer().getEndTime(), getReservation().getTrainer().getStartTime()) + " Mins");
                txtTrainerFromValue.setText(getReservation().getTrainer().getStartTime());
                txtTrainerNameValue.setEnabled(false);
                txtTrainerDurationValue.setEnabled(false);
                txtTrainerFromValue.setEnabled(false);
            }
            txtTrainerNameValue.setEnabled(false);
            txtTrainerDurationValue.setEnabled(false);
            txtTrainerFromValue.setEnabled(false);
            activityPresenter.getPlayersForEditSecondaryMember(getMember(), getReservation().getPlayers());
            if (getActivityProperties().isShowReservationTypes()) {
                if (getActivitySlot().getReservationActivities().getReservationType() != null) {
                    txtTypeValue.setText(getReservation().getReservationType().getReservationTypeName());
                    txtTypeValue.setEnabled(false);
                }
            } else {
                linReservationType.setVisibility(View.GONE);
            }
            if (!getActivityProperties().isShowTrainers()) {
                linOne1H1.setVisibility(View.GONE);
            }
            createActivityReservationViewCriteria(getReservation());
            basePresenter.getActivityWaivers(getSelectedActivity());

            edtComments.setEnabled(false);
            startTimer(getActivityProperties().getHoldTime());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void loadEditReservationDeleteOnly(ActivityReservation reservation) {
        try {
            setEditReservation(true);
            setEditForSecondaryMember(true);
            txtReservationDetails.setText("Reservation for " + reservation.getReservationOwnerName());
            if (getActivityArea() != null) {
                txtArea.setText(getActivityArea().getAreaName());
            } else {
                txtArea.setText("");
            }
            txtArea.setEnabled(false);
            txtStartTimeValue.setText(getActivitySlot().getStartTime());
            txtStartTimeValue.setEnabled(false);
            txtDateValue.setText(Utilities.getFormattedDate(reservation.getReservationDate(), "MM/dd/yyyy", "EEE, MMM dd"));
            switchLookingForPartner.setChecked(reservation.isLookingForPartner());
            switchLookingForPartner.setEnabled(false);
            edtComments.setText(reservation.getReservationNote());
            btnConfirm.setText("Update");
            checkBoxAgree.setChecked(true);
            checkBoxAgree.setEnabled(false);
            imgBtnAddGuests.setVisibility(View.GONE);
            txtDurationValue.setText(Utilities.getTimeDifference(getReservation().getReservationEndTime(), getReservation().getReservationStartTime()) + " Mins");
            txtDurationValue.setEnabled(false);
            if (getReservation().getTrainer() != null) {
                txtTrainerNameValue.setText(getReservation().getTrainer().getTrainerName());
                txtTrainerDurationValue.setText(Utilities.getTimeDifference(getReservation().getTrainer().getEndTime(), getReservation().getTrainer().getStartTime()) + " Mins");
                txtTrainerFromValue.setText(getReservation().getTrainer().getStartTime());
            }
            txtTrainerNameValue.setEnabled(false);
            txtTrainerDurationValue.setEnabled(false);
            txtTrainerFromValue.setEnabled(false);
            activityPresenter.getPlayersForEditReservation(getMember(), getReservation().getPlayers());
            if (getActivityProperties().isShowReservationTypes()) {
                if (getActivitySlot().getReservationActivities().getReservationType() != null) {
                    txtTypeValue.setText(getReservation().getReservationType().getReservationTypeName());
                    txtTypeValue.setEnabled(false);
                }
            } else {
                linReservationType.setVisibility(View.GONE);
            }
            if (!getActivityProperties().isShowTrainers()) {
                linOne1H1.setVisibility(View.GONE);
            }
            createActivityReservationViewCriteria(getReservation());
            basePresenter.getActivityWaivers(getSelectedActivity());

            edtComments.setEnabled(false);
            startTimer(getActivityProperties().getHoldTime());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void loadNewActivityReservation(final ActivityReservation reservationActivities) {
        try {

            txtReservationDetails.setText("Reservation for " + Configuration.getInstance().getMember().getOnlineName());

            if (getActivityArea() != null) {

                txtArea.setText(getActivityArea().getAreaName());

            } else {
                txtArea.setText("");
            }
            txtStartTimeValue.setText(getReservation().getReservationStartTime());
            txtDateValue.setText(Utilities.getFormattedDate(reservationActivities.getReservationDate(), "MM/dd/yyyy", "EEE, MMM dd"));
            switchLookingForPartner.setChecked(reservationActivities.isLookingForPartner());
            edtComments.setText(reservationActivities.getReservationNote());
            if (getSelectedActivity().getTypes() != null && !getSelectedActivity().getTypes().isEmpty()) {
                // The type index comes from the presenter's default; the type is stored only when
                // it has a name.
                setActivityTypeIndex(activityPresenter.getDefaultActivityType(getSelectedActivity()));
                ActivityReservationType type = getSelectedActivity().getTypes().get(getActivityTypeIndex());
                if (type.getReservationTypeName() != null) {
                    txtTypeValue.setText(type.getReservationTypeName());
                    reservationActivities.setReservationType(type);
                }

            }

            if (getActivityProperties().isShowReservationTypes()) {
                linReservationType.setVisibility(View.VISIBLE);
            } else {
                linReservationType.setVisibility(View.GONE);
            }
            createActivityReservationViewCriteria(getReservation());
            if (!getActivityProperties().isShowTrainers()) {
                linOne1H1.setVisibility(View.GONE);
            }
            ArrayList<Member> playerActivities = new ArrayList<>();
            playerActivities.add(getMember());
            activityPresenter.getPlayersForNewReservation(getMemberId(), playerActivities);
            basePresenter.getActivityWaivers(getSelectedActivity());

            edtComments.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() > 0) {
                        reservationActivities.setReservationNote(editable.toString());
                    }
                }
            });
            startTimer(getActivityProperties().getHoldTime());

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void loadOldReservation(ActivityReservationViewSearchCriteria criteria) {
        try{
            if (getReservation() != null) {
                reservation.setReservationDate(criteria.getForDate());
                reservation.setReservationId(criteria.getReservationId());
                selectedActivity.setActivityId(criteria.getActivityId());
                reservation.setAreaId(criteria.getAreaId());
                reservation.setReservationStartTime(criteria.getStartTime());
                reservation.setReservationEndTime(criteria.getEndTime());
                if (criteria.getTrainerId() == 0) {
                    reservation.setTrainer(null);
                } else {
                    if (trainers != null && !trainers.isEmpty()) {
                        for (Trainer trainer : trainers) {
                            if (trainer.getTrainerId() == criteria.getTrainerId()) {
                                reservation.setTrainer(trainer);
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

    @Override
    public void loadSearchedMembers(int noOfMembers, ArrayList<Member> members, ActivityReservationMemberSearch resActivitiesMemberSearch) {
        ReservationActivitiesMemberSearchRequest request = new ReservationActivitiesMemberSearchRequest();
        request.setResActivitiesMemberSearch(resActivitiesMemberSearch);
        Bundle bundle = new Bundle();
        bundle.putInt("no_of_members", noOfMembers);
        String readMembers = GsonInstrumentation.toJson(new Gson(), members);
        bundle.putString("KEY_MEMBER", readMembers);
        String properties = GsonInstrumentation.toJson(new Gson(), activityProperties);
        bundle.putString("key_activities_properties", properties);
        String searchRequest = gson.toJson(request);
        bundle.putString("activities_member_search_request", searchRequest);
        ActivityMemberSearchFragment fragment = new ActivityMemberSearchFragment();
        fragment.setTargetFragment(this, 0);
        fragment.setArguments(bundle);
        addOverThis(fragment);
        getCustomTopBar().hideRightIcon();
        setViewTime(false);
    }

    @Override
    @Deprecated
    public void loadSlotDurations(ArrayList<Integer> areaDurations) {
        try {
            if (areaDurations != null && !areaDurations.isEmpty()) {
                setAreaDurations(areaDurations);
                if (!isEditReservation()) {
                    txtDurationValue.setText(String.valueOf(areaDurations.get(0)) + " Mins");
                } else {
                    int index = 0;
                    int difference = Utilities.getTimeDifference(getReservation().getReservationEndTime(), getReservation().getReservationStartTime());
                    for (int duration : areaDurations) {
                        if (difference == duration) {
                            setSlotDurationIndex(index);
                        }
                        index++;
                    }
                    activityPresenter.getAvailableTrainers(getActivityAreaView(), getReservation());
                }
                basePresenter.getActivityResources(getMemberId(), getReservation(), Integer.toString(getAreaDurations().get(getSlotDurationIndex())));
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void loadTrainerAvailableTimes(ArrayList<AvailableTime> availableTimes) {

        try {
            if (!availableTimes.isEmpty()) {
                trainerAvailableTimes = availableTimes;
                //Check if user wants to view reservation than get trainers start time by default
                if (getReservation().getTrainer() != null && getReservation().getTrainer().getStartTime() != null) {
                    for (int i = 0; i < availableTimes.size(); i++) {
                        if (getReservation().getTrainer().getStartTime().equals(availableTimes.get(i).getTrainerStartTime())) {
                            setTrainerFromIndex(i);
                            txtTrainerFromValue.setText(availableTimes.get(i).getTrainerStartTime());
                            break;
                        }
                    }
                } else if (getReservation().getTrainer() != null && getReservation().getTrainer().getTrainerId() != 0 && getReservation().getAreaId() != 0) {

                    if (getReservation().getReservationStartTime() != null) {
                        for (int i = 0; i < availableTimes.size(); i++) {
                            if (getReservation().getReservationStartTime().equals(availableTimes.get(i).getTrainerStartTime())) {
                                setTrainerFromIndex(i);
                                txtTrainerFromValue.setText(availableTimes.get(i).getTrainerStartTime());
                                getReservation().getTrainer().setStartTime(availableTimes.get(i).getTrainerStartTime());
                                getReservation().getTrainer().setEndTime(availableTimes.get(i).getTrainerEndTime());
                                return;
                            }
                        }
                    }
                    setDefaultValuesForTrainer();
                } else if (getReservation().getTrainer() != null && getReservation().getTrainer().getTrainerId() != 0 && getReservation().getTrainer().getStartTime() == null && trainerAvailableTimes != null && !trainerAvailableTimes.isEmpty()) {
                    getReservation().getTrainer().setStartTime(trainerAvailableTimes.get(0).getTrainerStartTime());
                    getReservation().setReservationStartTime(trainerAvailableTimes.get(0).getTrainerStartTime());
                    txtTrainerFromValue.setText(getReservation().getTrainer().getStartTime());
                } else {
                    resetTrainersAvailableTimes();
                }
            } else {
                resetTrainersAvailableTimes();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
    @Override
    @Deprecated
    public void loadTrainerDurations(ArrayList<String> trainersDuration) {
        if (trainersDuration != null && !trainersDuration.isEmpty()) {
            if (!isEditReservation()) {
                setTrainerDurationIndex(0);
                txtTrainerDurationValue.setText(trainersDuration.get(0));
            } else {
                if (getReservation().getTrainer() != null) {
                    int durationTime = Utilities.getTimeDifference(getReservation().getTrainer().getEndTime(), getReservation().getTrainer().getStartTime());

                    String durationText = Integer.toString(durationTime) + " Mins";
                    int pos = 0;
                    for (String trainersTime : trainersDuration) {
                        if (trainersTime.equalsIgnoreCase(durationText)) {
                            setTrainerDurationIndex(pos);
                            break;
                        }
                        pos++;
                    }
                }

            }
        } else {
            txtTrainerNameValue.setText("");
            txtTrainerDurationValue.setText("");
            txtTrainerFromValue.setText("");
        }
    }

    @Override
    @Deprecated
    public void loadTrainerFrom(ArrayList<String> startTimes) {

    }
    @Override
    public void loadTrainers(ArrayList<Trainer> trainersArray) {
        try {
            if (trainersArray != null && !trainersArray.isEmpty()) {
                trainers = trainersArray;
                if (getReservation().getTrainer() != null&&getReservation().getTrainer().getTrainerId()!=0) {
                    for (int i = 0; i < trainersArray.size(); i++) {
                        if (getReservation().getTrainer().getTrainerId() == trainersArray.get(i).getTrainerId()) {
                            setTrainerNameIndex(i);
                            txtTrainerNameValue.setText(trainersArray.get(i).getTrainerName());
                            return;
                        }
                    }
                } else {
                    if(!isEditReservation())
                    {
                        txtTrainerNameValue.setText(getTrainers().get(0).getTrainerName());
                        getReservation().setTrainer(getTrainers().get(0));
                        setTrainerNameIndex(0);
                        return;
                    }
                }
                resetTrainers();

            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
    @Override
    public void loadTrainersDurations(ArrayList<Integer> trainersDurations) {
        try {
            if (!trainersDurations.isEmpty()) {
                this.trainersDurations = trainersDurations;
                if (getReservation().getTrainer() != null&&getReservation().getTrainer().getEndTime() != null && getReservation().getTrainer().getStartTime() != null) {
                    int difference = Utilities.getTimeDifference(getReservation().getTrainer().getEndTime(), getReservation().getTrainer().getStartTime());
                    for (int i = 0; i < this.trainersDurations.size(); i++) {
                        if (difference == this.trainersDurations.get(i)) {
                            setTrainerDurationIndex(i);
                            txtTrainerDurationValue.setText(String.valueOf(trainersDurations.get(i)) + " Mins");
                            return;
                        }
                    }
                    resetAreaDurationList();
                } else {
                    if (!isEditReservation() && getReservation().getTrainer() != null&&getReservation().getTrainer().getTrainerId()!=0) {

                        txtTrainerDurationValue.setText(String.valueOf(trainersDurations.get(0)) + " Mins");
                        getReservation().getTrainer().setEndTime(Utilities.addMinutesInCurrentTime(reservation.getTrainer().getStartTime(), Integer.toString(trainersDurations.get(0))));
                        if(getReservation().getAreaId()==0)
                        {
                            getReservation().setReservationEndTime(getReservation().getTrainer().getEndTime());
                        }
                        setTrainerDurationIndex(0);
                    } else {
                        resetTrainerDurations();
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Each picker field toggles: if the picker's current type is this field's, the tap hides
        // it; otherwise the presenter is asked to format the values, and it calls back the
        // matching show* method, which opens the picker.
        switch (v.getId()) {
            case R.id.btn_confirm:
                // A secondary member's confirm only updates. Everyone else needs the waiver box
                // visible and checked, unless no waiver is required.
                if(isEditForSecondaryMember())
                {
                    updateReservation();
                }
                else {
                    if ((checkBoxAgree.getVisibility() == View.VISIBLE && checkBoxAgree.isChecked() && !waiverNotRequired)
                            || waiverNotRequired) {
                        createReservation();
                    } else {
                        showInfoDialog("You must agree waiver statement");
                    }
                }
                break;
            case R.id.img_add_guests:
                // Starts adding guests: the presenter builds the search criteria, which lead to
                // loadSearchedMembers.
                activityPresenter.getSearchingCriteria(getMaxGuests(), getReservation(), getActivityArea());
                break;
            case R.id.switch_looking_for_partner:
                getReservation().setLookingForPartner(switchLookingForPartner.isChecked());
                break;

            case R.id.txt_type_value:
                if (nextGenPicker.getType() != PICKER_TYPE) {
                    if (getSelectedActivity().getTypes() != null && !getSelectedActivity().getTypes().isEmpty()) {
                        activityPresenter.getActivityTypes(getSelectedActivity());
                    }
                } else {
                    nextGenPicker.hidePicker();
                }
                break;

            case R.id.txt_trainer_name_value:
                if (nextGenPicker.getType() != PICKER_TRAINER_NAME) {
                    if (getTrainers() != null && !getTrainers().isEmpty()) {
                        activityPresenter.getTrainerNames(getTrainers());
                    }
                } else {
                    nextGenPicker.hidePicker();
                }
                break;

            case R.id.txt_duration_value:
                // The duration field opens the area duration picker; the older slot duration
                // picker is opened only by showSlotDurations.
                if (nextGenPicker.getType() != PICKER_AREA_DURATIONS) {
                    if (getAreaDurations() != null) {
                        activityPresenter.getAreasDurations(getAreaDurations());
                    }
                } else {
                    nextGenPicker.hidePicker();
                }
                break;
            case R.id.txt_area:
                if (nextGenPicker.getType() != PICKER_AREAS) {
                  if (getAreas() != null&&!getAreas().isEmpty()) {
                        activityPresenter.getAreas(getAreas());
                    }
                } else {
                    nextGenPicker.hidePicker();
                }
                break;
            case R.id.txt_start_time_value:
                if (nextGenPicker.getType() != PICKER_AREA_AVAILABLE_TIMES) {
                   if (getAvailableTimes() != null&&!getAvailableTimes().isEmpty()) {
                        activityPresenter.getAreasAvailableTimes(getAvailableTimes());
                    }
                } else {
                    nextGenPicker.hidePicker();
                }
                break;
            case R.id.txt_trainer_from_value:
                if (nextGenPicker.getType() != PICKER_TRAINER_FROM_TIME) {
                    if (getTrainerAvailableTimes() != null) {
                        activityPresenter.getTrainersAvailableTimes(getTrainerAvailableTimes());
                    }
                } else {
                    nextGenPicker.hidePicker();
                }
                break;
            case R.id.txt_trainer_duration_value:
                if (nextGenPicker.getType() != PICKER_TRAINER_DURATION) {
                    if (trainersDurations != null && !trainersDurations.isEmpty()) {
                        activityPresenter.getTrainersDurations(getTrainersDurations());
                    }
                } else {
                    nextGenPicker.hidePicker();
                }
                break;
        }
    }

    @Override
    public void onClickListener(int valueIndex, String value, int type) {
        showPickerInfo(valueIndex, value, type);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the next onStart as the one that follows creation, so it does not trigger the
        // delayed back navigation.
        enableGoBack=false;
        setFragmentTag(ActivitiesDetailsFragmentExtendedView.class.getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try
        {
            if(getSheetRequestHeader()!=null)
            {
                getSheetRequestHeader().setModuleId(210);
                activityPresenter.unblockActivityReservation(getReservation(),getSheetRequestHeader());
            }
            criteria=null;
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
    }


    @Override
    public void onHidePicker(int pickerType) {
        showDownArrows(pickerType);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing releases the client id and closes the dependants dialog.
        clearClientId();
    }

    @Override
    public void onReceived(Object object, int requestCode) {
        if (linGuestFields.getChildCount() > 0) {
            linGuestFields.removeAllViews();
        }
        ArrayList<PlayerActivity> playerActivities = (ArrayList<PlayerActivity>) object;
        ArrayList<Member> members = new ArrayList<>();
        for (PlayerActivity player : playerActivities) {
            members.add(player.getMember());
        }
        activityPresenter.getMemberSearched(getMemberId(), members);
    }

    @Override
    public void onShowPicker(int pickerType) {
        showUpArrow(pickerType);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first start after creation only re-arms the flag; each later start schedules the
        // check that leaves the screen unless a member search is showing.
        if(!enableGoBack)
        {
            enableGoBack=true;
        }
        else
        {
            sendBackAfterHole();
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touching the scroll area turns the last resource field's arrow down before normal touch
        // handling.
        if (textResource != null) {
            showDownArrow(textResource);
        }
        return super.onTouch(view, event);
    }



    @Override
    @Deprecated
    public void onValidateTrainer(final Trainer object, final int pos) {

    }

    @Override
    public void onValueChangedListener(int valueIndex, String value, int type) {
        showPickerInfo(valueIndex, value, type);
    }
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nextGenPicker = new NextGenPicker(getActivity(), this, pickerRoot);
        pickerRoot.addView(nextGenPicker);
        handleReservation(getActivitySlot());
    }
    @Override
    public void persistDependants(ArrayList<Member> dependants) {
        this.dependants=dependants;
        if(isEditReservation())
        {
            if(activityProperties.isAllowDependentsWithoutOwner())
            {
                activityPresenter.enforceAllowDependants();
            }
        }
    }

    @Override
    public void removeGuest(int view) {
        linGuestFields.removeViewAt(view);
    }
    @Override
    public void resetActivityAreas() {
        try{
            getReservation().setAreaId(0);
            if(txtArea!=null) {
                txtArea.setText("");
            }
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }
    @Override
    public void resetActivityScreen() {

    }

    @Override
    public void resetAreaAvailableTimes() {
        try{
            setAreaAvailableTimeIndex(0);
            if(txtStartTimeValue!=null) {
                txtStartTimeValue.setText("");
            }
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }
    @Override
    public void resetAreaDurationList() {
        try {
        setAreaDurationIndex(0);
        if(txtDurationValue!=null)
        {
            txtDurationValue.setText("");
        }
        }
        catch (Exception e)
        {

            Utilities.log(e);
        }
    }


    @Override
    public void resetSlotDurations() {
        setSlotDurationIndex(0);
        loadSlotDurations(getAreaDurations());
        basePresenter.getActivityResources(getMemberId(), getReservation(), Integer.toString(getAreaDurations().get(getSlotDurationIndex())));
    }
    @Override
    public void resetTrainerDurations() {
        try{
            setTrainerDurationIndex(0);
            txtTrainerDurationValue.setText("");
            if(getReservation()!=null)
            {
                if(getReservation().getTrainer()!=null)
                {
                    getReservation().getTrainer().setEndTime(null);
                }
            }
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    @Override
    public void resetTrainers() {
        try{
            setTrainerFromIndex(0);
            setTrainerDurationIndex(0);
            setTrainerFromIndex(0);
            setTrainerNameIndex(0);
            txtTrainerNameValue.setText("");
            txtTrainerFromValue.setText("");
            txtTrainerDurationValue.setText("");
            getReservation().setTrainer(null);


        }
        catch (Exception e)
        {
            Utilities.log(e);
            if(getReservation()!=null) {
                getReservation().setTrainer(null);
            }

        }
    }
    @Override
    public void resetTrainersAvailableTimes() {
        try{
            setTrainerFromIndex(0);
            txtTrainerFromValue.setText("");
            if(getReservation().getTrainer()!=null)
            {
                getReservation().getTrainer().setStartTime(null);

            }
        }
        catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    public void setActivityAreaView(ActivityAreaView activityAreaView) {
        this.activityAreaView = activityAreaView;
    }

    public void setActivitySheetView(ActivitySheetView activitySheetView) {
        this.activitySheetView = activitySheetView;
    }

    public void setActivitySlot(ActivitySlot activitySlot) {
        this.activitySlot = activitySlot;
    }

    public void setActivityTypeIndex(int activityTypeIndex) {
        this.activityTypeIndex = activityTypeIndex;
    }

    public void setAreaAvailableTimeIndex(int areaAvailableTimeIndex) {
        this.areaAvailableTimeIndex = areaAvailableTimeIndex;
    }

    public void setAreaDurationIndex(int areaDurationIndex) {
        this.areaDurationIndex = areaDurationIndex;
    }

    public void setAreaDurations(ArrayList<Integer> areaDurations) {
        this.areaDurations = areaDurations;
    }

    public void setAreaIndex(int areaIndex) {
        this.areaIndex = areaIndex;
    }

    public void setAreas(ArrayList<ActivityArea> areas) {
        this.areas = areas;
    }

    public void setAvailableTimes(ArrayList<AvailableTime> availableTimes) {
        this.availableTimes = availableTimes;
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideNotificationIcon();
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Activity Name");
        if((getActivitySlot()!=null&&getActivitySlot().getReservationActivities()!=null)||(getActivityProperties()==null||getActivityProperties().getHoldTime()<=0))
        {
            customTopBar.hideRightIcon();
        }
        else
        {
            customTopBar.showCountDownTimer();
        }
        setViewDrawablesLTRB(getCustomTopBar().getTitleText(),null,null,null,null);
        if(getSelectedActivity()!=null)
        {
            getCustomTopBar().setTitle(getSelectedActivity().getActivityName());
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    protected void setEventListeners() {
        btnConfirm.setOnClickListener(this);
        txtTrainerNameValue.setOnClickListener(this);
        txtTrainerDurationValue.setOnClickListener(this);
        txtTrainerFromValue.setOnClickListener(this);
        txtDurationValue.setOnClickListener(this);
        txtArea.setOnClickListener(this);
        txtTypeValue.setOnClickListener(this);
        imgBtnAddGuests.setOnClickListener(this);
        switchLookingForPartner.setOnClickListener(this);
        txtStartTimeValue.setOnClickListener(this);
        scrollParent.setOnTouchListener(this);


        switchLookingForPartner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isFalse) {
                if (getReservation() != null) {
                    getReservation().setLookingForPartner(isFalse);
                }
            }
        });
    }
    @Override
    public void setPreviousTime(String previousTime) {
        this.previousTime=previousTime;
    }
    @Override
    public void setReservationDefaultDuration(Integer areaDuration, Integer trainerDuration) {
        if(reservation.getReservationId()==0) {
            boolean isTrainerSheet = getArguments().getBoolean("key_activity_is_trainer_sheet");
            if (isTrainerSheet) {
                boolean isTrainerDurationFound = false;
                for (int i = 0; i < trainersDurations.size(); i++) {
                    if (trainerDuration.equals(trainersDurations.get(i))) {
                        isTrainerDurationFound = true;
                        setTrainerDurationIndex(i);
                        String duration = String.valueOf(trainersDurations.get(i));
                        txtTrainerDurationValue.setText(duration + " Mins");
                        break;
                    }
                }
                if (!isTrainerDurationFound) {
                    resetAreaDurationList();
                }
                // A trainer without a start time is skipped here.
                if (getReservation().getTrainer() != null && getReservation().getTrainer().getStartTime() != null && !getReservation().getTrainer().getStartTime().isEmpty()) {
                    // The end uses trainerDurationIndex, which is the found index or, when nothing
                    // matched, the index left from before.
                    getReservation().getTrainer().setEndTime(Utilities.addMinutesInCurrentTime(reservation.getTrainer().getStartTime(), Integer.toString(trainersDurations.get(trainerDurationIndex))));
                }
            } else {
                boolean isFound = false;
                for (int i = 0; i < areaDurations.size(); i++) {
                    if (areaDuration.equals(areaDurations.get(i))) {
                        isFound = true;
                        setAreaDurationIndex(i);
                        String duration = String.valueOf(areaDurations.get(i));
                        txtDurationValue.setText(duration + " Mins");
                        String addedTime = Utilities.addMinutesInCurrentTime(reservation.getReservationStartTime(), Integer.toString(areaDurations.get(areaDurationIndex)));
                        if(addedTime!=null)
                        {
                            TimeSlot timeSlot=getReservation().getTrainer();
                            if(timeSlot!=null)
                            {
                                if(timeSlot.getStartTime()!=null&&!timeSlot.getStartTime().isEmpty())
                                {
                                    // When a trainer has a start time, its end is recomputed from
                                    // the trainer duration at the current index.
                                    String addedTrainerTime=Utilities.addMinutesInCurrentTime(timeSlot.getStartTime(),Integer.toString(trainersDurations.get(trainerDurationIndex)));
                                    if(addedTrainerTime!=null)
                                    {
                                        timeSlot.setEndTime(addedTrainerTime);
                                    }
                                }
                            }
                            // The reservation end is replaced only when one already exists and
                            // differs from start plus the chosen duration; a null end stays null.
                            if(getReservation().getReservationEndTime()!=null&&!getReservation().getReservationEndTime().equalsIgnoreCase(addedTime))
                            {
                                String addedActivityTime=Utilities.addMinutesInCurrentTime(reservation.getReservationStartTime(),Integer.toString(areaDurations.get(i)));
                                if(addedActivityTime!=null)
                                {
                                    getReservation().setReservationEndTime(addedActivityTime);
                                }
                            }

                        }

                        break;
                    }
                }

                // The given duration is not in the list: without an area the field is cleared and
                // disabled; with an area only the first duration is displayed.
                if(!isFound && getReservation().getAreaId()==0) {
                    resetAreaDurationList();
                    txtDurationValue.setEnabled(false);
                }
                else if(!isFound && getReservation().getAreaId()>0) {
                    if(areaDurations.size()>0) {
                        txtDurationValue.setText(String.valueOf(areaDurations.get(0)) + " Mins");
                        txtDurationValue.setEnabled(true);
                    }
                }

            }
        }
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    public void setSlotDurationIndex(int slotDurationIndex) {
        this.slotDurationIndex = slotDurationIndex;
    }

    public void setTrainerAvailableTimes(ArrayList<AvailableTime> trainerAvailableTimes) {
        this.trainerAvailableTimes = trainerAvailableTimes;
    }

    public void setTrainerDurationIndex(int trainerDurationIndex) {
        this.trainerDurationIndex = trainerDurationIndex;
    }

    public void setTrainerFromIndex(int trainerFromIndex) {
        this.trainerFromIndex = trainerFromIndex;
    }

    public void setTrainerNameIndex(int trainerNameIndex) {
        this.trainerNameIndex = trainerNameIndex;
    }

    public void setTrainerStartTimes(ArrayList<String> trainerStartTimes) {
        this.trainerStartTimes = trainerStartTimes;
    }

    public void setTrainerView(ActivityTrainerView trainerView) {
        this.trainerView = trainerView;
    }

    public void setTrainers(ArrayList<Trainer> trainers) {
        this.trainers = trainers;
    }

    public void setTrainersDurations(ArrayList<Integer> trainersDurations) {
        this.trainersDurations = trainersDurations;
    }

    @Override
    public void showActivityTypes(String[] activityTypes, int activityType) {
        if (activityTypes != null) {
            nextGenPicker.setType(PICKER_TYPE);
            if (activityType == 0 && getActivityTypeIndex() == 0) {
                nextGenPicker.setValues(activityTypes);
            } else {
                if (activityType != 0 && getActivityTypeIndex() == 0) {
                    setActivityTypeIndex(activityType);
                }
                nextGenPicker.setValuesWithIndex(activityTypes, getActivityTypeIndex());
            }
            showUpArrow(txtTypeValue);
            nextGenPicker.showPicker();
        } else {
            //Assume reservation types does not exist so we need to hide the views
            linReservationType.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAreaAvailableTimesPicker(String[] values) {
        try {
            if (values.length > 0 && getReservation().getAreaId()!=0) {
                nextGenPicker.setType(PICKER_AREA_AVAILABLE_TIMES);
                nextGenPicker.setValuesWithIndex(values, getAreaAvailableTimeIndex());
                nextGenPicker.showPicker();
            }
        } catch (Exception e) {
            Utilities.log(e);
            resetAreaAvailableTimes();
        }
    }

    @Override
    public void showAreaDurations(String[] values) {
        try {
            if (values.length > 0 && getReservation().getAreaId()!=0) {
                nextGenPicker.setType(PICKER_AREA_DURATIONS);
                nextGenPicker.setValuesWithIndex(values, getAreaDurationIndex());
                nextGenPicker.showPicker();
            }
        } catch (Exception e) {
            Utilities.log(e);
            resetAreaDurationList();
        }
    }
    @Override
    public void showAreasPicker(String[]areas) {
        try {
            if (areas.length > 0) {
                nextGenPicker.setType(PICKER_AREAS);
                nextGenPicker.setValuesWithIndex(areas, getAreaIndex());
                nextGenPicker.showPicker();
            }
        }
        catch (Exception e)
        {
            Utilities.log(e);
            resetActivityAreas();
        }

    }


    @Override
    public void showDependantsDialog(final PlayerActivity playerActivity,ArrayList<Member> dependants) {
        try {
            dependantsDialog = new ActivitiesDependantsDialog();
            Bundle bundle = new Bundle();
            String dependantsList = gson.toJson(dependants);
            bundle.putString("key_dependants_list", dependantsList);
            dependantsDialog.setArguments(bundle);
            dependantsDialog.setCallback(new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {
                    try
                    {

                        Member member = (Member) object;

                        // The duplicate check runs against all current players and shows its own
                        // dialog when it fails.
                        if(checkForDuplicateMembers(member,playerActivities))
                        {
                            if(linGuestFields==null)
                            {
                                return;
                            }
                            View view = linGuestFields.getChildAt(0);
                            PlayerActivity firstPlayer = playerActivities.get(0);
                            PlayerActivity dependantPlayer = member.activityPlayer();
                            showGuestUpdate(dependantPlayer, view);
                            activityPresenter.updatePlayer(dependantPlayer);
                            playerActivities.set(0, dependantPlayer);

                        }
                        else
                        {
                            dependantsDialog.dismiss();
                            return ;
                        }
                        dependantsDialog.dismiss();
                    }
                    catch (Exception e)
                    {
                        Utilities.log(e);
                    }
                }
            });
            dependantsDialog.show(getActivity().getSupportFragmentManager(), dependantsDialog.getClass().getSimpleName());

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showError(String message, final boolean baseFragment) {
        showInfoDialog(message, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                if (baseFragment) {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void showGuest(final PlayerActivity playerActivity) {
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.listitem_activity_player, null);
            final ImageView imgDelete=(ImageView) view.findViewById(R.id.imgDelete);
            View linDividerLine=view.findViewById(R.id.linDividerLine);
            RelativeLayout relMainGuestLayout=(RelativeLayout) view.findViewById(R.id.relMainGuestLayout);
            AnyTextView tvMainGuestName=(AnyTextView) view.findViewById(R.id.tvMainGuestName);
            AnyTextView sp1=(AnyTextView) view.findViewById(R.id.sp1);
            ImageView imgBtnDropDown=(ImageView)view.findViewById(R.id.imgBtnDropDown);
            AnyTextView tvLabel=(AnyTextView)view.findViewById(R.id.tvLabel);
            final Drawable drawable = getDrawable(R.drawable.edittext_back);
            tvMainGuestName.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
            themeManager.applyBackgroundTintListEditText(sp1);
            themeManager.applyPrimaryColor(relMainGuestLayout);
            themeManager.applyBackgroundColor(linDividerLine);
            themeManager.applyBackgroundTintListEditText(tvMainGuestName);
            themeManager.applyPrimaryFontColor(tvMainGuestName);
            themeManager.applyPrimaryFontColor(sp1);
            themeManager.applyIconsColorFilter(imgBtnDropDown, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            themeManager.applyIconsColorFilter(imgDelete, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            themeManager.applyPrimaryFontColor(tvLabel);
            tvMainGuestName.setBackground(themeManager.getColoredDrawable(drawable, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
            sp1.setBackground(themeManager.getColoredDrawable(drawable, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
            themeManager.applyB1TextStyle(tvMainGuestName);
            themeManager.applyHintColor(tvMainGuestName);
            themeManager.applyB1TextStyle(sp1);
            themeManager.applyPrimaryFontColor(tvMainGuestName);
            themeManager.applyPrimaryFontColor(sp1);
            playerActivities.add(playerActivity);
            final String name = playerActivity.getResource() != null ? playerActivity.getResource().getResourceName() : "Select Equipment";
            sp1.setText(name);
            // The resource field is registered with the base class's resource text views.
            getTextViewsResources().add(sp1);
            imgBtnDropDown.setVisibility(View.GONE);
            if (!playerActivity.isDeletable()) {
                imgDelete.setVisibility(View.GONE);
            } else {
                imgDelete.setTag(playerActivity);
                imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The player is read from the icon's tag at click time.
                        activityPresenter.deletePlayer((PlayerActivity) imgDelete.getTag());
                    }
                });
            }
            final String guestName = playerActivity.getDisplayName();
            tvMainGuestName.setText(guestName);
            tvMainGuestName.setTag(playerActivity);
            if (playerActivity.isNameClickAble()) {
                tvMainGuestName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // The dependants dialog opens only when dependants may book without the
                        // owner and some are loaded, the reservation is new or created by the
                        // current member, the tapped player is a dependant, and that player is
                        // first in the list. It preselects the matching dependant; every other tap
                        // goes to the member search.
                        if (activityProperties.isAllowDependentsWithoutOwner() && dependants != null && !dependants.isEmpty()) {
                            PlayerActivity plAc = (PlayerActivity) v.getTag();
                            if ((plAc != null && getReservation() != null && getReservation().getReservationId()==0) || (getReservation().getRecordCreatedBy()==getMemberId())) {
                                if (validDependant(plAc,dependants)) {
                                    if(playerActivities.indexOf(plAc) == 0) {
                                        for (Member member : dependants) {
                                            if (member.getMemberId() != null && plAc.getReferenceId() == member.getMemberId()) {
                                                member.setSelected(true);
                                            } else {
                                                member.setSelected(false);
                                            }
                                        }
                                        showDependantsDialog(plAc, dependants);
                                        return;
                                    }
                                }
                            }
                        }
                        activityPresenter.getSearchingCriteria(getMaxGuests(), getReservation(), getActivityArea());

                    }
                });
            }
            sp1.setTag(playerActivity);
            if (getActivityProperties().isShowResources()) {
                if (playerActivity.isEditableResource()) {
                    sp1.setVisibility(View.VISIBLE);
                    sp1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The resource field toggles the shared resource picker: open closes
                            // it, closed asks the presenter for resources, which calls back
                            // showResources.
                            if (linResourcePicker.getVisibility() == View.VISIBLE) {
                                hidePicker(linResourcePicker, animSlideOutBottom);
                                showDownArrow((TextView) v);
                            } else {
                                activityPresenter.getResources((TextView) v, getActivityResourceType());
                            }
                        }
                    });
                    // Outside secondary-member edit, the resource field stays visible only when
                    // resource types exist.
                    if(!isEditForSecondaryMember()) {
                        if (getActivityResourceType() != null && getActivityResourceType().size() > 0) {
                            sp1.setVisibility(View.VISIBLE);
                        } else {
                            sp1.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                sp1.setVisibility(View.GONE);
            }
            linGuestFields.addView(view);
            view.setVisibility(View.GONE);
            BaseFragment.expand(view);
            view.requestFocus();
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    public void showGuestUpdate(PlayerActivity playerActivity,View view) {
        try {
            if(view==null&&linGuestFields!=null&&linGuestFields.getChildCount()>0)
            {
                view  = linGuestFields.getChildAt(0);
            }

            final ImageView imgDelete=(ImageView) view.findViewById(R.id.imgDelete);
            View linDividerLine=view.findViewById(R.id.linDividerLine);
            RelativeLayout relMainGuestLayout=(RelativeLayout) view.findViewById(R.id.relMainGuestLayout);
            AnyTextView tvMainGuestName=(AnyTextView) view.findViewById(R.id.tvMainGuestName);
            AnyTextView sp1=(AnyTextView) view.findViewById(R.id.sp1);
            ImageView imgBtnDropDown=(ImageView)view.findViewById(R.id.imgBtnDropDown);
            AnyTextView tvLabel=(AnyTextView)view.findViewById(R.id.tvLabel);
            final  Drawable drawable = getDrawable(R.drawable.edittext_back);
            tvMainGuestName.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
            themeManager.applyBackgroundTintListEditText(sp1);
            themeManager.applyPrimaryColor(relMainGuestLayout);
            themeManager.applyBackgroundColor(linDividerLine);
            themeManager.applyBackgroundTintListEditText(tvMainGuestName);
            themeManager.applyPrimaryFontColor(tvMainGuestName);
            themeManager.applyPrimaryFontColor(sp1);
            themeManager.applyIconsColorFilter(imgBtnDropDown,theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            themeManager.applyIconsColorFilter(imgDelete,theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            themeManager.applyPrimaryFontColor(tvLabel);
            tvMainGuestName.setBackground(themeManager.getColoredDrawable(drawable, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
            sp1.setBackground(themeManager.getColoredDrawable(drawable, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
            themeManager.applyB1TextStyle(tvMainGuestName);
            themeManager.applyHintColor(tvMainGuestName);
            themeManager.applyB1TextStyle(sp1);
            themeManager.applyPrimaryFontColor(tvMainGuestName);
            themeManager.applyPrimaryFontColor(sp1);
            final String name=playerActivity.getResource()!=null?playerActivity.getResource().getResourceName() :"Select Equipment";
            sp1.setText(name);
            getTextViewsResources().add(sp1);
            imgBtnDropDown.setVisibility(View.GONE);
            if (!playerActivity.isDeletable()) {
                imgDelete.setVisibility(View.GONE);
            } else {
                imgDelete.setTag(playerActivity);
                imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activityPresenter.deletePlayer((PlayerActivity) imgDelete.getTag());
                    }
                });
            }
            final String guestName=playerActivity.getDisplayName();
            tvMainGuestName.setText(guestName);
            tvMainGuestName.setTag(playerActivity);
            if (!getActivityProperties().isShowResources()) {
                sp1.setVisibility(View.GONE);
            } else {
                if (playerActivity.isEditableResource()) {
                    sp1.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            Utilities.log(e);
        }

    }
    @Override
    public void showPickerInfo(int index, String value, int pickerType) {

        try {
            switch (pickerType) {

                case PICKER_RESOURCE:

                    break;
                case PICKER_TYPE:
                    if (value != null) {
                        txtTypeValue.setText(value);
                        setActivityTypeIndex(index);
                        // The reservation's type is replaced here only for a trainer-mandatory
                        // type; otherwise createReservation sets it from the index at submit time.
                        if (getSelectedActivity().getTypes().get(getActivityTypeIndex()).isTrainerMandatory()) {
                            getReservation().setReservationType(getSelectedActivity().getTypes().get(getActivityTypeIndex()));
                        }
                        createActivityReservationViewCriteria(getReservation());
                    }
                    break;
                case PICKER_AREAS:
                    if (value != null) {
                        txtArea.setText(value);
                        setAreaIndex(index);
                        // Area choice also sets the guest limit from the area's default players.
                        // Index 0 clears the selected activity area, any other index selects that
                        // area.
                        getReservation().setAreaId(getAreas().get(index).getAreaId());
                        setMaxGuests( getAreas().get(index).getDefaultNoOfPlayers());
                        if(index==0)
                        {
                            setActivityArea(null);
                        }
                        else
                        {
                            setActivityArea(getAreas().get(index));
                        }
                        createActivityReservationViewCriteria(getReservation());
                    }
                    break;
                case PICKER_TRAINER_NAME:
                    if (value != null) {
                        getReservation().setTrainer(getTrainers().get(index));
                        setTrainerNameIndex(index);
                        txtTrainerNameValue.setText(value);
                        createActivityReservationViewCriteria(getReservation());
                    }
                    else
                    {
                        resetTrainers();
                    }
                    break;
                case PICKER_TRAINER_FROM_TIME:
                    if (value != null) {
                        try
                        {
                            txtTrainerFromValue.setText(value);
                            setTrainerFromIndex(index);
                            // The trainer start is the picked time, and the end is start plus the
                            // duration at the current trainer duration index when that index is
                            // inside the list. Example: "10:30" with durations [30, 60] and index
                            // 1 gives an end of 10:30 plus 60 minutes. With no area, the
                            // reservation window follows the trainer.
                            if (getReservation().getTrainer() != null ) {
                                getReservation().getTrainer().setStartTime(value);
                                if(trainersDurations != null && trainersDurations.size() > getTrainerDurationIndex())
                                {
                                    getReservation().getTrainer().setEndTime(Utilities.addMinutesInCurrentTime(value, Integer.toString(trainersDurations.get(getTrainerDurationIndex()))));
                                    if(getReservation().getAreaId()==0)
                                    {
                                        getReservation().setReservationStartTime(value);
                                        getReservation().setReservationEndTime(getReservation().getTrainer().getEndTime());
                                    }
                                }
                            }
                            createActivityReservationViewCriteria(getReservation());
                        }
                        catch (Exception e)
                        {
                            Utilities.log(e);
                        }
                    }
                    break;
                case PICKER_TRAINER_DURATION:
                    if (value != null) {
                        try
                        {
                            txtTrainerDurationValue.setText(value);
                            setTrainerDurationIndex(index);
                            if (getReservation().getTrainer() != null && getReservation().getTrainer().getStartTime() != null) {
                                // The value reads like "45 Mins"; the first token is the minutes
                                // added to the trainer start. A trainer without a start time gets
                                // no end and no request.
                                String[] duration = value.split(" ");
                                if (duration[0] != null) {
                                    getReservation().getTrainer().setEndTime(Utilities.addMinutesInCurrentTime(getReservation().getTrainer().getStartTime(), duration[0]));
                                    createActivityReservationViewCriteria(getReservation());
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            Utilities.log(e);
                        }
                    }
                    break;
                case PICKER_AREA_AVAILABLE_TIMES:
                    try
                    {
                        // Picking the index already selected and shown does nothing and sends no request.
                        if (value != null&&(getAreaAvailableTimeIndex()!=index||getText(txtStartTimeValue).isEmpty())) {
                            txtStartTimeValue.setText(value);
                            setAreaAvailableTimeIndex(index);
                            getReservation().setReservationStartTime(getAvailableTimes().get(index).getStartTime());
                            if(getAreaDurations()!=null&&getAreaDurationIndex()<getAreaDurations().size())
                            {
                                // The end time is start plus the area duration at the current
                                // index, and only when that index is inside the list.
                                getReservation().setReservationEndTime(Utilities.addMinutesInCurrentTime(getAvailableTimes().get(index).getStartTime(), Integer.toString(getAreaDurations().get(getAreaDurationIndex()))));
                            }
                            createActivityReservationViewCriteria(getReservation());
                        }
                    }
                    catch (Exception e)
                    {
                        Utilities.log(e);
                    }

                    break;
                case PICKER_AREA_DURATIONS:
                    if (value != null) {
                        try
                        {
                            txtDurationValue.setText(value);
                            setAreaDurationIndex(index);
                            // The value reads like "30 Mins"; the end becomes the reservation
                            // start plus that many minutes, and stays unchanged when that
                            // calculation returns null.
                            String[] duration = value.split(" ");
                            if (Utilities.addMinutesInCurrentTime(reservation.getReservationStartTime(), duration[0]) != null) {
                                getReservation().setReservationEndTime(Utilities.addMinutesInCurrentTime(reservation.getReservationStartTime(), duration[0]));
                            }
                            createActivityReservationViewCriteria(getReservation());
                        }
                        catch (Exception e)
                        {
                            Utilities.log(e);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
    @Override
    public void showResources(final TextView textViewCount, ArrayList<ActivitiesResourcesWrapper> activitiesResourcesWrappers) {
        if (activitiesResourcesWrappers != null && !activitiesResourcesWrappers.isEmpty()) {
            showPicker(linResourcePicker, animSlideInBottom);
            showUpArrow(textViewCount);
            textResource = textViewCount;
            linResourcePicker.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.popup_event_schedule_dates, null);
            linResourcePicker.addView(view);
            final ScrollListenerListView listView = (ScrollListenerListView) view.findViewById(R.id.listMembers);
            LinearLayout linContent = (LinearLayout) view.findViewById(R.id.linPopupContent);
            View linDivider = view.findViewById(R.id.linDividerLine);
            themeManager.applyAccentColor(linDivider);
            themeManager.setShapeBackgroundColorEditText(linContent.getBackground(), theme.getPalette().getBackgroundColor().getColorCode());
            themeManager.applyBackgroundColor(linContent);
            themeManager.applyListDividerColor(listView);
            final ArrayListAdapter<ActivitiesResourcesWrapper> adapterActivitiesResources = new ArrayListAdapter<>(getActivity(), activitiesResourcesWrappers, new ActivitiesResourceBinder(getActivity(), this,getActivityProperties()));
            listView.setAdapter(adapterActivitiesResources);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ActivitiesResourcesWrapper activitiesResourcesWrapper = adapterActivitiesResources.getItem(i);
                    if (!activitiesResourcesWrapper.isParent()) {
                        ActivityResource activityResource = activitiesResourcesWrapper.getResource();
                        activityPresenter.manageResourcesCount(textViewCount, activityResource, getActivityResourceType());
                    }
                }
            });

        }
    }

    @Override
    public void showResourcesText(TextView textView, String count) {
        if (count != null && !count.isEmpty()) {
            textView.setText(count);
        }
    }

    @Override
    @Deprecated
    public void showSlotDurations(String[] activityAreaDuration) {
        // Opens the slot duration picker; an index of 0 shows the values with no preset index.
        if (activityAreaDuration != null) {
            nextGenPicker.setType(PICKER_SLOT_DURATIONS);
            if (getSlotDurationIndex() == 0) {
                nextGenPicker.setValues(activityAreaDuration);
            } else {
                nextGenPicker.setValuesWithIndex(activityAreaDuration, getSlotDurationIndex());
            }

            nextGenPicker.showPicker();
        }
    }

    @Override
    public void showTrainers(String[] trainers) {
        try {
            if (trainers != null && trainers.length > 0) {
                nextGenPicker.setType(PICKER_TRAINER_NAME);
                nextGenPicker.setValuesWithIndex(trainers, getTrainerNameIndex());
                nextGenPicker.showPicker();
            }
        } catch (Exception e) {
            Utilities.log(e);
            resetTrainers();
        }
    }

    @Override
    public void showTrainersAvailableTimes(String[] startTimes) {
        try {
            if (startTimes != null && startTimes.length > 0 && getReservation().getTrainer() != null&&getReservation().getTrainer().getTrainerId()!=0) {
                nextGenPicker.setType(PICKER_TRAINER_FROM_TIME);
                nextGenPicker.setValuesWithIndex(startTimes, getTrainerFromIndex());
                nextGenPicker.showPicker();
            } else {
                resetTrainersAvailableTimes();
            }
        }
        catch (Exception e) {
            Utilities.log(e);
            resetTrainersAvailableTimes();
        }
    }

    @Override
    public void showTrainersDurations(String[] durations) {
        try {
            if (durations != null && durations.length > 0 && getReservation().getTrainer() != null&&getReservation().getTrainer().getTrainerId() != 0) {
                nextGenPicker.setType(PICKER_TRAINER_DURATION);
                nextGenPicker.setValuesWithIndex(durations, getTrainerDurationIndex());
                nextGenPicker.showPicker();
            } else {
                resetTrainerDurations();
            }
        }
        catch (Exception e) {
            Utilities.log(e);
            resetTrainerDurations();
        }
    }

    @Override
    public void viewReservation(ActivityReservation reservation) {
        try {
            setEditReservation(true);
            txtReservationDetails.setText("Reservation for " + reservation.getReservationOwnerName());
            if (getActivityArea() != null) {
                txtArea.setText(getActivityArea().getAreaName());
            } else {
                txtArea.setText("");
            }
            txtStartTimeValue.setText(getActivitySlot().getStartTime());
            txtDateValue.setText(Utilities.getFormattedDate(reservation.getReservationDate(), "MM/dd/yyyy", "EEE, MMM dd"));
            switchLookingForPartner.setChecked(reservation.isLookingForPartner());
            switchLookingForPartner.setEnabled(false);
            edtComments.setText(reservation.getReservationNote());
            btnConfirm.setText("Update");
            checkBoxAgree.setChecked(true);
            checkBoxAgree.setEnabled(false);
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            btnConfirm.setVisibility(View.INVISIBLE);
            imgBtnAddGuests.setVisibility(View.GONE);
            txtDurationValue.setText(Utilities.getTimeDifference(getReservation().getReservationEndTime(), getReservation().getReservationStartTime()) + " Mins");
            txtDurationValue.setEnabled(false);
            if (getReservation().getTrainer() != null) {
                txtTrainerNameValue.setText(getReservation().getTrainer().getTrainerName());
                txtTrainerDurationValue.setText(Utilities.getTimeDifference(getReservation().getTrainer().getEndTime(), getReservation().getTrainer().getStartTime()) + " Mins");
                txtTrainerFromValue.setText(getReservation().getTrainer().getStartTime());
                txtTrainerNameValue.setEnabled(false);
                txtTrainerDurationValue.setEnabled(false);
                txtTrainerFromValue.setEnabled(false);

            }
            activityPresenter.getPlayersForViewReservation(getReservation().getPlayers());
            if (getActivityProperties().isShowReservationTypes()) {
                if (getActivitySlot().getReservationActivities().getReservationType() != null) {
                    txtTypeValue.setText(getReservation().getReservationType().getReservationTypeName());
                    txtTypeValue.setEnabled(false);
                }
            } else {
                linReservationType.setVisibility(View.GONE);
            }
            if (!getActivityProperties().isShowTrainers()) {
                linOne1H1.setVisibility(View.GONE);
            }
            basePresenter.getActivityWaivers(getSelectedActivity());
            edtComments.setEnabled(false);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
}
