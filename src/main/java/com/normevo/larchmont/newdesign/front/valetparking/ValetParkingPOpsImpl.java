/*
 * Drives the valet screen through ValetParkingVOps using three server calls. getStatus fetches the
 * member's request and showStatus lays the screen out for it. sendRequest posts a new or updated
 * request and then fetches the status again, and addExperience posts the rating that
 * manageExperience and manageExperienceComments collected. Every reply is ignored once onDestroy
 * has set destroyed, because an answer can arrive after the view is gone. manageParking is the
 * entry point, and updateParking and addExperience rely on the parkingStatus its fetch stores.
 */
package com.normevo.larchmont.newdesign.front.valetparking;

import android.content.Context;

import com.google.gson.Gson;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.newdesign.valetparking.SurveyFeedback;
import com.normevo.larchmont.model.newdesign.valetparking.ValetParkingRequest;
import com.normevo.larchmont.model.newdesign.valetparking.ValetParkingStatus;
import com.normevo.larchmont.newdesign.retrofit.RetrofitBaseInstance;
import com.normevo.larchmont.newdesign.retrofit.RetrofitCallback;
import com.normevo.larchmont.newdesign.retrofit.RetrofitWebServices;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;

/**
 * Presenter of the valet parking screen: shows the member's request as the server has it, asks
 * for the car by its key number, and sends the member's rating of the service.
 */
public class ValetParkingPOpsImpl implements ValetParkingPOps {
    /**
     * Button kinds passed to setSubmitButtonType: the default look serves both no request and a
     * pending one, and the arrived look is used once the car is there.
     */
    private static final int BUTTON_DEFAULT = 1;
    private static final int BUTTON_ARRIVED = 2;

    private final Context context;
    private final ValetParkingVOps vOps;
    private final Gson gson;
    private final BasePreferenceHelper prefHelper;
    private final BasePreferenceHelper preferenceHelper;
    /**
     * One instance for the screen's life: the remarks and comments set by the manage methods stay
     * in it until replaced, and addExperience sends it as it stands.
     */
    private final SurveyFeedback surveyFeedback = new SurveyFeedback();
    /**
     * The last status the server returned; it is null until the first valid getStatus reply and is
     * left unchanged when a reply is invalid.
     */
    private ValetParkingStatus parkingStatus;
    private boolean destroyed;

    public ValetParkingPOpsImpl(Context context, ValetParkingVOps vOps, Gson gson,
                                BasePreferenceHelper prefHelper, BasePreferenceHelper preferenceHelper) {
        this.context = context;
        this.vOps = vOps;
        this.gson = gson;
        this.prefHelper = prefHelper;
        this.preferenceHelper = preferenceHelper;
    }

    /**
     * Builds a fresh service proxy from the shared Retrofit instance on every call.
     */
    private RetrofitWebServices getService() {
        return RetrofitBaseInstance.getRetrofitInstance().create(RetrofitWebServices.class);
    }

    /**
     * Reads the signed-in member from Configuration; only manageParking uses it, while the other
     * public methods take the id from their caller.
     */
    private int getMemberId() {
        return Configuration.getInstance().getMember().getMemberId();
    }

    @Override
    public void manageParking() {
        // Resets the hint and the rating area before the status arrives, then loads the status
        // with the loader shown.
        try {
            vOps.setReceiptHint("Key number");
            vOps.resetFeedBackScreen();
            getStatus(getMemberId(), true);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void getStatus(int memberId, final boolean showLoader) {
        try {
            // The refresh after a request passes false, because sendRequest has already shown and
            // hidden its own loader.
            if (showLoader) {
                vOps.showLoaders();
            }
            getService().getParkingStatus(memberId).enqueue(new RetrofitCallback(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // Checked before any view call, because the reply can come after onDestroy.
                    if (destroyed) {
                        return;
                    }
                    if (showLoader) {
                        vOps.hideLoaders();
                    }
                    // An invalid reply leaves both the screen and parkingStatus as they were.
                    if (response.isValid()) {
                        parkingStatus = (ValetParkingStatus) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ValetParkingStatus.class);
                        showStatus(parkingStatus);
                    }
                }
            }));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * No request: the key number can be typed. Requested: the screen waits for the car. Arrived:
     * the arrival time shows and the member can rate the service.
     */
    private void showStatus(ValetParkingStatus status) {
        vOps.checkForTopBar();
        // A null status falls to the default branch, and so does any status code other than
        // requested or arrived.
        int state = status != null ? status.getStatus() : ValetParkingStatus.STATUS_NONE;
        switch (state) {
            // Both car states show the key number and lock the key field; they differ in the
            // button kind, the arrival time and the disabled overlay, which only the requested
            // state shows.
            case ValetParkingStatus.STATUS_REQUESTED:
                vOps.setReceiptNo(status.getKeyNo());
                vOps.disableSearchView();
                vOps.setSubmitButtonType(BUTTON_DEFAULT);
                vOps.showSubmitButtonText(status.getStatusText());
                vOps.hideArrivedTime();
                vOps.showDisabledView();
                break;
            case ValetParkingStatus.STATUS_ARRIVED:
                vOps.setReceiptNo(status.getKeyNo());
                vOps.disableSearchView();
                vOps.setSubmitButtonType(BUTTON_ARRIVED);
                vOps.showSubmitButtonText(status.getStatusText());
                vOps.showArrivedTime(status.getArrivedTime());
                vOps.hideDisabledView();
                break;
            default:
                // With no active request, the key field is unlocked and its normal background
                // restored, since a failed request may have turned it red.
                vOps.enabledSearchView();
                vOps.loadDefaultEdtBackground();
                vOps.setSubmitButtonType(BUTTON_DEFAULT);
                vOps.showSubmitButtonText("Request Car");
                vOps.hideArrivedTime();
                vOps.hideDisabledView();
                break;
        }
    }

    @Override
    public void addRequest(final int memberId, String keyNo) {
        // A new request carries no note; the reply is handled in sendRequest.
        sendRequest(memberId, new ValetParkingRequest(memberId, keyNo, null));
    }

    @Override
    public void updateParking(int memberId, String parkingNote) {
        // Reuses the key number of the request already shown; if no status has loaded yet, the
        // request goes out with a null key number.
        String keyNo = parkingStatus != null ? parkingStatus.getKeyNo() : null;
        sendRequest(memberId, new ValetParkingRequest(memberId, keyNo, parkingNote));
    }

    private void sendRequest(final int memberId, ValetParkingRequest request) {
        try {
            vOps.showLoaders();
            getService().addRequest(request).enqueue(new RetrofitCallback(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (destroyed) {
                        return;
                    }
                    // The loader is hidden before the branch, so it ends up off whatever the
                    // outcome.
                    vOps.hideLoaders();
                    if (response.isValid()) {
                        vOps.loadDefaultEdtBackground();
                        if (response.getResponseMessage() != null) {
                            vOps.showMessage(response.getResponseMessage());
                        }
                        // Fetches again without a second loader, so the screen moves to whichever
                        // layout, requested or arrived, the server now reports.
                        getStatus(memberId, false);
                    } else {
                        // Marks the key field red on failure; the default branch of showStatus or
                        // a later successful request restores it.
                        vOps.loadRedCorneredEdtBackground();
                        if (response.getResponseMessage() != null) {
                            vOps.showMessage(response.getResponseMessage());
                        }
                    }
                }
            }));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void manageExperience(boolean isHappy) {
        // Only the remark and the highlighted face change here; nothing is sent until
        // addExperience.
        surveyFeedback.setRemarks(isHappy ? "Good" : "Bad");
        if (isHappy) {
            vOps.showHappyClicked();
        } else {
            vOps.showSadClicked();
        }
    }

    @Override
    public void manageExperienceComments(String comments) {
        surveyFeedback.setComments(comments);
    }

    @Override
    public void addExperience() {
        try {
            // Ties the rating to the request on screen; when no status has loaded, the reference
            // id keeps whatever it held before.
            if (parkingStatus != null) {
                surveyFeedback.setReferenceId(parkingStatus.getRequestId());
            }
            vOps.showLoaders();
            getService().addMemberExperience(surveyFeedback).enqueue(new RetrofitCallback(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (destroyed) {
                        return;
                    }
                    vOps.hideLoaders();
                    // The server's message is shown whether or not the rating was accepted, but
                    // only a valid reply clears the rating area.
                    if (response.getResponseMessage() != null) {
                        vOps.showMessage(response.getResponseMessage());
                    }
                    if (response.isValid()) {
                        vOps.resetFeedBackScreen();
                    }
                }
            }));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Replies that arrive after the screen is gone are dropped.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
    }
}
