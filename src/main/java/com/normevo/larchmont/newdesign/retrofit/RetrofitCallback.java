/*
 * Turns Retrofit results for the app's Response type into a single OnFetchData callback.
 * onResponse passes the decoded body on, or, when there is no body, an empty Response with an
 * error derived from the request URL. onFailure hides the loader on BaseApplication.dockActivity
 * and picks a user-facing message from connectivity and the throwable's type. It may show that
 * message in an error dialog and still hands the Response to the callback, so consumers see
 * failures as a Response carrying an error message.
 */
package com.normevo.larchmont.newdesign.retrofit;

import android.util.Log;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.api.retrofit.CallbackAdapter;
import com.normevo.larchmont.utils.Utilities;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;

public class RetrofitCallback implements Callback<Response> {
    public static String NETWORK_ERROR_CONNECTION_TIMOEUT = "The service is temporarily down. Please contact the Club or try again later.";
    public static String NETWORK_ERROR_NO_INTERNET_CONNECTION = "No Internet Connection";
    public static String NETWORK_ERROR_SERVER_DOWN = "Server is not responding, please try again later.";
    public static String NETWORK_ERROR_UNKNOWN_HOST = "Check internet connection or try again!";
    public static String ERROR_401 = "You are not allowed to access these service.";
    /**
     * May be null; both callbacks then skip delivery, but onFailure still hides the loader and may
     * show the dialog.
     */
    OnFetchData callBack;

    public RetrofitCallback(final OnFetchData callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onFailure(Call<Response> call, Throwable t) {
        try {
            Log.e(RetrofitCallback.class.getSimpleName(), call.toString());
            Response response = new Response();
            // The loader is hidden before any message is chosen, so it does not stay on screen
            // whatever the outcome.
            if (BaseApplication.dockActivity!=null)
                BaseApplication.dockActivity.hideLoader();


                // Being offline takes priority over the throwable's type and gives
                // NETWORK_ERROR_NO_INTERNET_CONNECTION.
                if (!Utilities.isNetworkAvailable(BaseApplication.getAppContext())) {
                    response.setErrorMessage(NETWORK_ERROR_NO_INTERNET_CONNECTION);
                } else {
                    // A ConnectException with a configured client gets the club name prefixed,
                    // giving name + " " + CLUB_SERVER_ERROR, so a ConnectException reaches the
                    // next branch only when no client is configured.
                    if (t != null && t instanceof ConnectException && Configuration.getInstance().getClient()!=null) {
                        String clubSpecificedMessage = Configuration.getInstance().getClient().getClientName();
                        response.setErrorMessage(clubSpecificedMessage + " " + CallbackAdapter.CLUB_SERVER_ERROR);
                    } else if (t != null && (t instanceof SocketTimeoutException || t instanceof ConnectException)) {
                        // With a null message neither text is set, and the Response goes out with
                        // no error message.
                        if (t.getMessage()!=null){
                            // A message naming either listed host is treated as the central server
                            // failing; any other timeout or refused connection gets
                            // TIME_OUT_ERROR.
                            if (t.getMessage().contains("hub.vendor-one.example") ||
                                    t.getMessage().contains("portal.vendor-two.example")) {
                                response.setErrorMessage(CallbackAdapter.CENTRAL_SERVER_ERROR);
                            }else{
                                response.setErrorMessage(CallbackAdapter.TIME_OUT_ERROR);
                            }
                        }
                    } else {
                        // Other failures are classified by their cause. A ConnectException cause
                        // is reported as no internet, and an UnknownHostException cause shows the
                        // throwable's own message. Everything else gets the generic
                        // temporary-outage text.
                        if (t.getCause() instanceof ConnectException) {
                            response.setErrorMessage(NETWORK_ERROR_NO_INTERNET_CONNECTION);
                        } else if (t.getCause() instanceof UnknownHostException) {
                            response.setErrorMessage(t.getMessage());
                        } else if (t.getMessage() == null) {
                            response.setErrorMessage(NETWORK_ERROR_CONNECTION_TIMOEUT);
                        } else {
                            response.setErrorMessage(NETWORK_ERROR_CONNECTION_TIMOEUT);
                        }
                    }
            }

            if(response.getResponseMessage()!=null && BaseApplication.dockActivity!=null){
                BaseApplication.dockActivity.showDialogError(response.getResponseMessage(), null);
            }

            // The callback also runs for failures, so callers must read the error message rather
            // than expect data.
            if (callBack != null) {
                callBack.receivedData(response);
            }
        }catch (Exception ex){
            // When an exception lands here, the callback may not have been reached.
            Utilities.log(ex);
        }
    }

    @Override
    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
        try {
            if (this.callBack != null) {
                // Retrofit gives a null body for unsuccessful replies, so those take the error
                // path below.
                if (response.body() != null) {
                    this.callBack.receivedData(response.body());
                } else {
                    com.normevo.larchmont.dao.Response callBackResponse = new Response();
                    // The error text is derived from the request URL by Utilities.setErrorMessage;
                    // with an empty URL the callback gets a Response with no error set.
                    if (Utilities.notNullOrEmpty(call.request().url().toString())) {
                        Utilities.setErrorMessage(call.request().url().toString(), callBackResponse);
                    }
                    this.callBack.receivedData(callBackResponse);
                }
            }
        }catch (Exception px){
            // An exception thrown inside the listener is logged here and never reaches Retrofit.
            Utilities.log(px);
        }
    }
}
