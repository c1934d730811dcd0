/*
 * Runs the valet parking screen: a receipt or key number field, which a QR scan can fill, a
 * confirm button that sends that number to the presenter, and a feedback area with sad and happy
 * icons plus a comment box. User actions go to the ValetParkingPOps presenter. The presenter calls
 * back through the ValetParkingVOps methods here to change hints, field state, button style, the
 * blocking overlay and the arrival label. Views are bound in onCreateView, then styled, wired and
 * handed to the presenter in onViewCreated. onDestroy passes teardown on to the presenter.
 */
package com.normevo.larchmont.newdesign.front.valetparking;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.fragments.SideMenuFragment;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.utils.PermissionUtil;
import com.normevo.larchmont.utils.Utilities;

public class ValetParkingFragment extends BaseFragment implements
        View.OnClickListener,
        ValetParkingVOps,
        View.OnTouchListener {

    /**
     * The fields marked with BindView are assigned by ValetParkingFragment_ViewBinding when
     * onCreateView calls ButterKnife.bind. They are null before that call.
     */
    @BindView(R.id.lblCarInfo)
    AnyTextView lblCarInfo;

    @BindView(R.id.edtSearchMenu)
    AnyEditTextView edtSearchMenu;

    /**
     * Its background switches between green and the default rounded drawable through
     * setSubmitButtonType.
     */
    @BindView(R.id.btnConfirm)
    AnyButtonView btnConfirm;

    @BindView(R.id.viewDivider1)
    View viewDivider1;

    @BindView(R.id.lblRateYourExperience)
    AnyTextView lblRateYourExperience;

    @BindView(R.id.imgSad)
    ImageView imgSad;

    @BindView(R.id.imgHappy)
    ImageView imgHappy;

    @BindView(R.id.edtComments)
    AnyEditTextView edtComments;

    @BindView(R.id.btnSubmitComments)
    AnyButtonView btnSubmitComments;

    /**
     * This overlay is shown and hidden by showDisabledView and hideDisabledView. Its listeners in
     * setEventListeners make it swallow taps meant for the views beneath it.
     */
    @BindView(R.id.viewBlock)
    View viewBlock;

    @BindView(R.id.linRoot)
    LinearLayout linRoot;

    @BindView(R.id.imgScan)
    ImageView imgScan;

    /**
     * Created in initPresenters. The listeners read it only when a tap or text change happens,
     * after onViewCreated has run.
     */
    ValetParkingPOps presenter;
    View view;
    private IntentIntegrator qrScanner;

    public ValetParkingFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Styling and listeners are set up before the presenter is created, because manageParking
        // may call straight back into the view methods below.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setEventListeners();
        initPresenters();
    }

    /**
     * Each step is wrapped so that a theming failure is logged and does not abort the fragment's
     * setup.
     */
    private void initViews() {
        try {
            themeManager.applyH2TextStyle(lblCarInfo);
            themeManager.applyBoldStyle(lblCarInfo);
            themeManager.applyH2TextStyle(lblRateYourExperience);
            themeManager.applyBoldStyle(lblRateYourExperience);
            themeManager.applyBackgroundFontColor(lblRateYourExperience);
            themeManager.applyBackgroundFontColor(lblCarInfo);
            themeManager.applyCustomFontColor(edtComments, "#1e3049");
            themeManager.applyCustomFontColor(lblRateYourExperience,"#1e3049");
            themeManager.applyCustomFontColor(lblCarInfo, "#1e3049");
            themeManager.applyCustomFontColor(edtSearchMenu, "#1e3049");
            linRoot.setBackgroundColor(Color.parseColor("#eaeaea"));

            qrScanner = new IntentIntegrator(getMainActivity());
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Creates the fragment with no arguments bundle. getArgumentsData is empty, so no arguments
     * are read.
     */
    public static BaseFragment newInstance() {
        BaseFragment fragment = new ValetParkingFragment();
        return fragment;
    }


    /**
     * Used when setSubmitButtonType receives 2.
     */
    private void setArrivedTypeButton() {
        try {
            btnConfirm.setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.bg_rounded_button_green));
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Besides restoring the button style, this resets both feedback icons and clears the comment
     * text.
     */
    private void setDefaultButton() {
        try {
            themeManager.applyButtonStyle(btnConfirm);
            themeManager.applyIconsColorFilter(imgSad, "#1e3049");
            themeManager.applyIconsColorFilter(imgHappy, "#1e3049");
            // Clearing the text fires the edtComments TextWatcher, so the presenter's stored
            // comment also becomes the empty string.
            edtComments.setText("");
            btnConfirm.setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.bg_rounded_button));
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    protected void applyFragmentTheme() {
        // The icons are tinted with the theme's font background colour, while the buttons always
        // get white text on the rounded drawable.
        themeManager.applyIconsColorFilter(imgSad,theme.getFontBackgroundColor());
        themeManager.applyIconsColorFilter(imgHappy,theme.getFontBackgroundColor());
        btnSubmitComments.setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.bg_rounded_button));
        btnConfirm.setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.bg_rounded_button));
        btnConfirm.setTextColor(Color.parseColor("#ffffff"));
        btnSubmitComments.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void resetFeedBackScreen() {
        // Setting the comment to empty goes through the same TextWatcher, so the presenter's
        // comment is reset along with the icons.
        themeManager.applyIconsColorFilter(imgSad, "#1e3049");
        themeManager.applyIconsColorFilter(imgHappy, "#1e3049");
        edtComments.setText("");
    }

    @Override
    public void setReceiptHint(String value) {
        try {
            // Changes only the placeholder shown while the field is empty; setReceiptNo replaces
            // the actual text.
            edtSearchMenu.setHint(value);
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    public void setReceiptNo(String value) {
        try {
            edtSearchMenu.setText(value);
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    public void showHappyClicked() {

    }

    @Override
    public void showSadClicked() {

    }

    @Override
    public void showArrivedTime(String value) {
        try{
            // The label is made visible only if it was GONE, so an INVISIBLE label stays invisible
            // while its text is still updated.
            if(lblCarInfo.getVisibility() == View.GONE){
                lblCarInfo.setVisibility(View.VISIBLE);
            }
            lblCarInfo.setText(value);
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    public void hideArrivedTime() {
        try{
            if(lblCarInfo.getVisibility() == View.VISIBLE){
                lblCarInfo.setVisibility(View.GONE);
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    public void getArgumentsData() {

    }

    @Override
    protected void setEventListeners() {
        // Touching the overlay hides the keyboard. The empty click listener makes the overlay
        // clickable, so it consumes the tap instead of letting it reach the controls underneath.
        viewBlock.setOnTouchListener(this);
        viewBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        edtSearchMenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field sends nothing. Otherwise the member id and the typed or scanned
                // number go to addRequest.
                if (!getText(edtSearchMenu).isEmpty()) {
                    presenter.addRequest(getMemberId(), getText(edtSearchMenu));
                    btnConfirm.clearFocus();
                }
            }
        });
        imgSad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the sad choice in red, resets the happy icon to the primary colour and
                // records false with the presenter. The happy handler below does the mirror image
                // in green.
                themeManager.applyIconsColorFilter(imgSad, "#FF0000");
                themeManager.applyIconsColorFilter(imgHappy, theme.getPrimaryColor());
                presenter.manageExperience(false);
            }
        });
        imgHappy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                themeManager.applyIconsColorFilter(imgHappy, "#237F40");
                themeManager.applyIconsColorFilter(imgSad, theme.getPrimaryColor());
                presenter.manageExperience(true);
            }
        });
        btnSubmitComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits whatever choice and comment the presenter has already collected through
                // manageExperience and the comments watcher.
                presenter.addExperience();
                edtComments.clearFocus();

            }
        });

        edtComments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit is forwarded, so the presenter always holds the current comment text.
                presenter.manageExperienceComments(editable.toString());
            }
        });

        imgScan.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              scanQrCode();
          }
        });

    }

    @Override
    public void loadRedCorneredEdtBackground() {
        try {
            // A red border is applied here, and loadDefaultEdtBackground restores the normal
            // rounded border.
            edtSearchMenu.setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.bg_rounded_corners_red));
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    public void loadDefaultEdtBackground() {
        try {
            edtSearchMenu.setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.bg_rounded_corners));
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    public void initPresenters() {
        try {
            // prefHelper is passed for two separate constructor parameters. manageParking then
            // starts the screen's flow.
            presenter = new ValetParkingPOpsImpl(getMainActivity(), this, gson, prefHelper, prefHelper);
            presenter.manageParking();
        }catch (Exception e){
            Utilities.log(e);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The parser returns null for results that do not belong to a scan request; those are
        // handed on to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // Null contents means no code was read, for example when the scan was cancelled, and
            // the user sees "Scanning error".
            if (result.getContents() == null) {
                showInfoDialog("Scanning error");
            } else {
                try {
                    if (result.getContents() != null) {
                        String captured = result.getContents();
                        // The scanned value only fills the field. The user still has to tap
                        // confirm to send it.
                        edtSearchMenu.setText(captured);
                    }
                } catch (Exception ex) {
                    Utilities.log(ex);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_valet_parking, container, false);
        ButterKnife.bind(this, view);
        // Touches on the root view hide the keyboard.
        view.setOnTouchListener(this);
        return view;
    }

    @Override
    public void disableSearchView() {
        try {
            edtSearchMenu.setEnabled(false);
            // Hiding the scan icon along with disabling the field means a QR scan cannot refill a
            // locked field.
            imgScan.setVisibility(View.GONE);
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    public void enabledSearchView() {
        try {
            edtSearchMenu.setEnabled(true);
            imgScan.setVisibility(View.VISIBLE);
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    public void setSubmitButtonType(int type) {
        // type 2 shows the "arrived" button style, anything else the default one
        switch (type) {
            case 2:
                setArrivedTypeButton();
                break;
            // Any other value, for example 0 or 1, goes through setDefaultButton, which also
            // clears the comment text and resets the feedback icons.
            default:
                setDefaultButton();
                break;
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

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);

        try {
            // The top bar is changed only while this fragment is the one recorded as current,
            // compared by simple class name without regard to case.
            if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(ValetParkingFragment.class.getSimpleName())) {
                customTopBar.hideRightIcons();
                if (getMainActivity().getTitleText() != null) {
                    customTopBar.setTitle(getMainActivity().getTitleText());
                }
                if (customTopBar.getVisibility() == View.GONE) {
                    customTopBar.setVisibility(View.VISIBLE);
                } else {
                    // A visible bar shorter than 10 pixels is treated as collapsed and expanded
                    // again.
                    if (customTopBar.getHeight() < 10) {
                        BaseFragment.expand(customTopBar);
                    }
                }
                Log.e(ValetParkingFragment.class.getSimpleName(), "Calling");
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the event unconsumed, so click handling on the same view still
        // runs.
        hideKeyboard();
        return false;
    }

    @Override
    public void showSubmitButtonText(String value) {
        try {
            // A null or empty value keeps the button's current label.
            if (Utilities.notNullOrEmpty(value)) {
                btnConfirm.setText(value);
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    public void showDisabledView() {
        try {
            viewBlock.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideDisabledView() {
        try {
            // The overlay is hidden only when it is VISIBLE, so an INVISIBLE overlay is left
            // unchanged.
            if (viewBlock.getVisibility() == View.VISIBLE) {
                viewBlock.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void scanQrCode() {
        try {
            // Without camera permission, no scan is started; the user is sent to the permission
            // settings instead.
            if (PermissionUtil.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
                // The integrator is built for this fragment so that the scan result arrives in
                // onActivityResult above.
                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
                integrator.setPrompt("Scan Code");
                integrator.initiateScan();
            }else {
                getPermissionSettings("Camera");
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void checkForTopBar(){
        try{
            // Runs setCustomTopBar again with the bar the fragment already holds, so its
            // visibility and title are checked again.
            setCustomTopBar(getCustomTopBar());
        }catch (Exception e){
            Utilities.log(ValetParkingFragment.class.getSimpleName(),e.getMessage());
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initPresenters failed and only logged its
        // exception.
        if (presenter != null) presenter.onDestroy();
    }
}
