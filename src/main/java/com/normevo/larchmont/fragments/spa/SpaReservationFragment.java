/*
 * Shows one spa reservation, parsed from JSON in the fragment arguments, in one of three modes
 * chosen by keyFrom: a new booking (2), an editable booking (1) or a read-only view (any other
 * value). onCreate parses the reservation and mode, and onCreateView binds the widgets.
 * onViewCreated then fills the shared fields through loadViews, and the mode's init method sets
 * the provider text, the confirm button and the comment box. The three gender switches drive three
 * boolean flags, which getGender turns into the provider preference when the spa type shows a
 * holding area. Pressing confirm sends the reservation through SpaManager; on success it notifies
 * the target fragment and goes back.
 */
package com.normevo.larchmont.fragments.spa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.SwitchPlus;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.dining.model.RequestHeader;
import com.normevo.larchmont.dao.spa.SpaManager;
import com.normevo.larchmont.dao.spa.SpaReservation;
import com.normevo.larchmont.dao.spa.SpaReservationModelRequest;
import com.normevo.larchmont.dao.common.Reservee;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.utils.Utilities;

@Instrumented
public class SpaReservationFragment extends BaseFragment implements View.OnClickListener,
        View.OnTouchListener, OnItemClickCallback {
    /**
     * Target fragment cast in onCreate; it may be null, which is why the success path checks it
     * before notifying.
     */
    OnItemClickCallback callback;
    private final int TAB_SERVICE = 1;
    private final int TAB_PROVIDER = 0;
    View view;

    @BindView(R.id.linThreeH1)
    LinearLayout linThreeH1;

    @BindView(R.id.switchMale)
    SwitchPlus switchMale;

    @BindView(R.id.switchFemale)
    SwitchPlus switchFemale;

    @BindView(R.id.switchBoth)
    SwitchPlus switchBoth;

    @BindView(R.id.linTwoH1)
    LinearLayout linTwoH1;

    @BindView(R.id.linTwoH4)
    LinearLayout linTwoH4;

    @BindView(R.id.btnConfirm)
    AnyButtonView btnConfirm;

    @BindView(R.id.lblDuration)
    AnyTextView lblDuration;

    @BindView(R.id.txtDuration)
    AnyTextView txtDuration;

    @BindView(R.id.lblAddGuestDetails)
    AnyTextView lblAddGuestDetails;

    @BindView(R.id.lblDate)
    AnyTextView lblDate;

    @BindView(R.id.txtDate)
    AnyTextView txtDate;

    @BindView(R.id.lblTime)
    AnyTextView lblTime;

    @BindView(R.id.txtTime)
    AnyTextView txtTime;

    @BindView(R.id.lblProvider)
    AnyTextView lblProvider;

    @BindView(R.id.lblProvidera)
    AnyTextView lblProvidera;

    @BindView(R.id.txtProvider)
    AnyTextView txtProvider;

    @BindView(R.id.lblService)
    AnyTextView lblService;

    @BindView(R.id.txtService)
    AnyTextView txtService;

    @BindView(R.id.lblComments)
    AnyTextView lblComments;

    @BindView(R.id.edtComments)
    AnyEditTextView edtComments;

    /**
     * The single reservation object read by every method; it is replaced when SpaDetailsFragment
     * returns an edited copy through onItemClicked.
     */
    SpaReservation spaReservation;
    /**
     * Mode from the KEY_FROM argument: 2 new, 1 edit, anything else read-only. A missing key reads
     * as 0 from the Bundle and so opens read-only.
     */
    int keyFrom;

    SpaManager spaManager;

    /**
     * Normally one of these three flags is true, but tapping the active Male or Female switch
     * turns it off and leaves all three false. Both starts true and getGender never reads it, so
     * an untouched form reports "Any".
     */
    private boolean isMaleProvider = false;
    private boolean isFemaleProvider = false;
    private boolean isBothProviders = true;

    /**
     * Copies the comment text and the chosen gender into the reservation just before sending, so
     * changes made after init are included. The loader is hidden before the response is checked,
     * so it clears on both outcomes.
     */
    private void createSpaReservation(SpaReservation spaReservation) {
        showLoader();
        spaReservation.setComment(getText(edtComments));
        spaReservation.getProviderPreference().setProviderGender(getGender());
        SpaReservationModelRequest spaRequest = new SpaReservationModelRequest();
        spaRequest.setRequestHeader(new RequestHeader(getMemberId()));
        spaRequest.setSpaReservation(spaReservation);

        spaManager.createSpaReservation(spaRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    // The target fragment is told (with a null item) and the screen popped only
                    // after the user dismisses the success dialog. A failed response just shows
                    // its message and stays on this screen.
                    showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object item) {
                            if (callback != null)
                                callback.onItemClicked(null);
                            onBackPressed();
                        }
                    });
                } else {
                    showInfoDialog(response.getResponseMessage());
                }
            }
        });
    }

    /**
     * Holding-area spa types take the gender from the switch flags, Male before Female, falling
     * back to "Any" when neither is set (Both on, or all off). Other spa types copy the booked
     * provider's gender, so getProvider() must be non-null for them.
     */
    private String getGender() {
        String gender = "";

        if (getSpaReservation().getSpaType().getShowHoldingArea()) {
            if (isMaleProvider())
                gender = "Male";
            else if (isFemaleProvider())
                gender = "Female";
            else
                gender = "Any";
        } else
            gender = spaReservation.getProvider().getGender();

        return gender;
    }

    /**
     * Builds a reservee from the signed-in member's id and full name.
     */
    private Reservee getSpaReservee() {
        Reservee spaReservee = new Reservee();
        spaReservee.setReferenceId(getMemberId());
        spaReservee.setDisplayName(getMember().getFullName());
        return spaReservee;
    }

    /**
     * Keeps the switches mutually exclusive: the switch state is set first, then the flag is
     * flipped from the value read before the change. Example: with Both on, tapping Both turns it
     * off and selects Male, so leaving Both never clears all three. Tapping Both again from that
     * state sets Both and clears Male.
     */
    private void handleSwitches(int id) {
        switch (id) {
            case R.id.switchMale:
                if (isMaleProvider())
                    switchMale.setChecked(false);
                else
                    switchMale.setChecked(true);

                setMaleProvider(!isMaleProvider());
                setFemaleProvider(false);
                setBothProviders(false);

                switchFemale.setChecked(false);
                switchBoth.setChecked(false);
                break;

            case R.id.switchFemale:
                if (isFemaleProvider())
                    switchFemale.setChecked(false);
                else
                    switchFemale.setChecked(true);

                setFemaleProvider(!isFemaleProvider());
                setMaleProvider(false);
                setBothProviders(false);

                switchMale.setChecked(false);
                switchBoth.setChecked(false);
                break;

            case R.id.switchBoth:
                if (isBothProviders()) {
                    switchBoth.setChecked(false);
                    setMaleProvider(true);
                    setFemaleProvider(false);
                    switchMale.setChecked(true);
                } else {
                    switchBoth.setChecked(true);
                    setMaleProvider(false);
                    setFemaleProvider(false);
                    switchMale.setChecked(false);
                }

                switchFemale.setChecked(false);
                setBothProviders(!isBothProviders());
                break;
        }
    }

    /**
     * Runs after an edit returns. It recomputes the gender preference and shows the linTwoH4
     * section only for holding-area spa types, where "Any" replaces a named provider. It also
     * turns confirm into a visible Update button and makes the comment box editable, prefilled
     * with the stored comment.
     */
    private void initEditReservation() {
        Utilities.log(SpaReservationFragment.class.getSimpleName(),"Init edit Reservation");

        spaReservation.getProviderPreference().setProviderGender(getGender());

        if (getSpaReservation().getSpaType().getShowHoldingArea())
            linTwoH4.setVisibility(View.VISIBLE);
        else
            linTwoH4.setVisibility(View.GONE);

        if (getSpaReservation().getSpaType().getShowHoldingArea())
            txtProvider.setText("Any");
        else
            txtProvider.setText(getSpaReservation().getProvider().getFirstName());

        btnConfirm.setText("Update");
        btnConfirm.setVisibility(View.VISIBLE);
        edtComments.setEnabled(true);
        edtComments.setText(getSpaReservation().getComment());
    }

    /**
     * Same gender and provider handling as the edit path, but it leaves the confirm button and
     * comment box as the layout defines them.
     */
    private void initReservation() {
        spaReservation.getProviderPreference().setProviderGender(getGender());

        if (getSpaReservation().getSpaType().getShowHoldingArea())
            linTwoH4.setVisibility(View.VISIBLE);
        else
            linTwoH4.setVisibility(View.GONE);

        if (getSpaReservation().getSpaType().getShowHoldingArea())
            txtProvider.setText("Any");
        else
            txtProvider.setText(spaReservation.getProvider().getFirstName());
    }

    /**
     * Read-only mode: falls back to "Any" when no provider is attached, hides confirm so nothing
     * can be sent, and locks the comment box.
     */
    private void initViewReservation() {
        Utilities.log(SpaReservationFragment.class.getSimpleName(),"Init edit Reservation");

        if (spaReservation.getProvider() != null)
            txtProvider.setText(spaReservation.getProvider().getFirstName());
        else
            txtProvider.setText("Any");

        btnConfirm.setVisibility(View.GONE);
        edtComments.setEnabled(false);
        edtComments.setText(getSpaReservation().getComment());
    }

    /**
     * Fills the fields common to every mode. The date arrives as MM/dd/yyyy and is reformatted to
     * a short weekday, month and day; the time is shown as stored.
     */
    private void loadViews() {
        txtService.setText(spaReservation.getServiceName());
        txtDuration.setText(spaReservation.getDuration() + " mints");
        lblAddGuestDetails.setText("Appointment for " + getMember().getOnlineName());
        txtDate.setText(Utilities.getFormattedDate(spaReservation.getReservationDate(),
                "MM/dd/yyyy", "EEE, MMM dd"));
        txtTime.setText(getSpaReservation().getReservationStartTime());
    }

    public static BaseFragment newInstance() {
        return new SpaReservationFragment();
    }

    /**
     * The secondary color goes to the three container layouts and the primary font color to every
     * label and value.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applySecondaryColor(linTwoH4);
        themeManager.applyPrimaryFontColor(lblAddGuestDetails);
        themeManager.applyPrimaryFontColor(lblProvider);
        themeManager.applySecondaryColor(linThreeH1);
        themeManager.applySecondaryColor(linTwoH1);
        themeManager.applyPrimaryFontColor(lblDuration);
        themeManager.applyPrimaryFontColor(txtDuration);
        themeManager.applyPrimaryFontColor(lblDate);
        themeManager.applyPrimaryFontColor(txtDate);
        themeManager.applyPrimaryFontColor(lblTime);
        themeManager.applyPrimaryFontColor(txtTime);
        themeManager.applyPrimaryFontColor(lblComments);
        themeManager.applyPrimaryFontColor(edtComments);
        themeManager.applyPrimaryFontColor(txtProvider);
        themeManager.applyPrimaryFontColor(lblProvidera);
        themeManager.applyPrimaryFontColor(lblService);
        themeManager.applyPrimaryFontColor(txtService);
    }

    public int getKeyFrom() {
        return keyFrom;
    }

    public SpaReservation getSpaReservation() {
        return spaReservation;
    }

    public void handleTabs(int resourceId) {

    }

    public boolean isBothProviders() {
        return isBothProviders;
    }

    public boolean isFemaleProvider() {
        return isFemaleProvider;
    }

    public boolean isMaleProvider() {
        return isMaleProvider;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * All three switches share one handler keyed by view id; confirm submits the current
     * reservation.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.switchMale:
            case R.id.switchFemale:
            case R.id.switchBoth:
                handleSwitches(id);
                break;

            case R.id.btnConfirm:
                createSpaReservation(getSpaReservation());
                break;
        }
    }

    /**
     * Arguments must be set, or getArguments() returns null and this throws. The target fragment
     * must implement OnItemClickCallback or the cast fails; a missing target just gives null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = (OnItemClickCallback) getTargetFragment();
        String reservation_data = getArguments().getString("SPA_RESERVATION");
        // Parses the SPA_RESERVATION JSON with the inherited gson, going through the
        // instrumentation wrapper when gson is a Gson instance.
        setSpaReservation(!(gson instanceof Gson)
                ? gson.fromJson(reservation_data, SpaReservation.class)
                : GsonInstrumentation.fromJson(gson, reservation_data, SpaReservation.class));
        setKeyFrom(getArguments().getInt("KEY_FROM"));
        spaManager = new SpaManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in view so setEventListeners can attach the keyboard-hiding touch
        // listener to it.
        view = inflater.inflate(R.layout.fragment_spa_reservation, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Receives the edited reservation from SpaDetailsFragment, which the top bar's edit button
     * opens, and re-runs loadViews and the edit init on the new object.
     */
    @Override
    public void onItemClicked(Object item) {
        setSpaReservation((SpaReservation) item);
        loadViews();
        initEditReservation();
    }

    /**
     * Returns false so the touch is not consumed and child views still receive it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
        return false;
    }

    /**
     * loadViews fills the fields shared by all modes; the chosen init then sets only the
     * mode-specific ones.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadViews();

        // keyFrom 2 opens a new reservation, anything else shows an existing one
        if (getKeyFrom() == 2)
            initReservation();
        else
            initViewReservation();
    }

    public void setBothProviders(boolean bothProviders) {
        isBothProviders = bothProviders;
    }

    /**
     * Mode 2 hides the right icon. Mode 1 adds an edit button that serializes the current
     * reservation under KEY_RESERVATION and opens SpaDetailsFragment with this fragment as target
     * (request code -1); its result arrives in onItemClicked. Other modes keep the base top bar.
     */
    @Override
    public void setCustomTopBar(final CustomTopBar topBar) {
        super.setCustomTopBar(topBar);

        if (getKeyFrom() == 2) {
            topBar.hideRightIcon();
            topBar.setTitle("Spa Reservation");
        } else if (getKeyFrom() == 1) {
            topBar.setTitle("Edit Reservation");
            topBar.showRightButton();
            topBar.setRightMenuClickListener(R.drawable.ic_edit_reservation, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpaDetailsFragment fragment = new SpaDetailsFragment();
                    fragment.setTargetFragment(SpaReservationFragment.this, -1);
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_RESERVATION", !(gson instanceof Gson)
                            ? gson.toJson(spaReservation)
                            : GsonInstrumentation.toJson(gson, spaReservation));
                    fragment.setArguments(bundle);
                    replaceFragment(fragment);
                }
            });
        }
        Utilities.log(SpaReservationFragment.class.getSimpleName(),"Custom top bar");
    }

    /**
     * Uses view and the bound widgets, so it works only after onCreateView has bound them.
     */
    @Override
    protected void setEventListeners() {
        view.setOnTouchListener(this);
        btnConfirm.setOnClickListener(this);
        switchMale.setOnClickListener(this);
        switchFemale.setOnClickListener(this);
        switchBoth.setOnClickListener(this);
    }

    public void setFemaleProvider(boolean femaleProvider) {
        isFemaleProvider = femaleProvider;
    }

    public void setKeyFrom(int keyFrom) {
        this.keyFrom = keyFrom;
    }

    public void setMaleProvider(boolean maleProvider) {
        isMaleProvider = maleProvider;
    }

    public void setSpaReservation(SpaReservation spaReservation) {
        this.spaReservation = spaReservation;
    }
}
