/*
 * Handles a Retrofit call like the dialog-showing adapter but writes errors to the Android log
 * instead of showing them. onFailure hides the loader, classifies the throwable into a message,
 * passes it to the listener and then logs it. A null success body becomes a Response carrying the
 * service-down text. Only the default constructor exists, so setCallBack must run before the call
 * completes or the result is dropped.
 */
package com.normevo.larchmont.dao.api.retrofit;

import android.util.Log;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.utils.Utilities;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit.Callback;
import retrofit.Retrofit;

public class CallbackAdapterWithoutDialogs implements Callback<Response> {

	private OnFetchData callBack;

	public static String NETWORK_ERROR_NO_INTERNET_CONNECTION = "Network not connected. Please check your internet connection and try again.";
	public static String NETWORK_ERROR_CONNECTION_TIMOEUT = "The service is temporarily down. Please contact the Club or try again later.";
	public static String NETWORK_ERROR_UNKNOWN_HOST = "Check internet connection or try again!";
	public static String NETWORK_ERROR_SERVER_DOWN = "Server is not responding, please try again later.";
	public static String ERROR_401 = "You are not allowed to access these service.";
	public static String INVALID_CLUB_ID = "You have entered an Invalid Club Id, Please enter the correct one.";
	/**
	 * These private texts differ from the public ones in CallbackAdapter; the club-server text
	 * starts with lowercase "server" because it follows the client name.
	 */
	private static String TIME_OUT_ERROR = "Timeout for the Web Service response. Please try again later.";
	private static String CLUB_SERVER_ERROR = "server is down or not reachable.";
	private static String CENTRAL_SERVER_ERROR = "Central Server is down or not reachable.";

	public OnFetchData getCallBack() {
		return callBack;
	}

	@Override
	public void onFailure(Throwable throwable) {
		try {
			DockActivity dockActivity = BaseApplication.dockActivity;
			if (dockActivity != null) {
				dockActivity.hideLoader();
			}
			Response response = new Response();

			// Connectivity is checked first, so with no network every failure reports the
			// no-internet text.
			if (!Utilities.isNetworkAvailable(BaseApplication.getAppContext())) {
				response.setErrorMessage(NETWORK_ERROR_NO_INTERNET_CONNECTION);
			} else if (throwable != null && throwable instanceof ConnectException && Configuration.getInstance().getClient() != null) {
				response.setErrorMessage(Configuration.getInstance().getClient().getClientName() + " " + CLUB_SERVER_ERROR);
			} else if (throwable != null && (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException)) {
				// A null message sets no error text; the listener still receives the Response.
				if (throwable.getMessage() != null) {
					if (throwable.getMessage().contains("coreservice.example") || throwable.getMessage().contains("memberportal.example")) {
						response.setErrorMessage(CENTRAL_SERVER_ERROR);
					} else {
						response.setErrorMessage(TIME_OUT_ERROR);
					}
				}
			} else {
				// Unmatched throwables are judged by their cause; anything other than a wrapped
				// ConnectException or UnknownHostException gets the service-down text.
				if (throwable.getCause() instanceof ConnectException) {
					response.setErrorMessage(NETWORK_ERROR_NO_INTERNET_CONNECTION);
				} else if (throwable.getCause() instanceof UnknownHostException) {
					response.setErrorMessage(throwable.getMessage());
				} else if (throwable.getMessage() == null) {
					response.setErrorMessage(NETWORK_ERROR_CONNECTION_TIMOEUT);
				} else {
					response.setErrorMessage(NETWORK_ERROR_CONNECTION_TIMOEUT);
				}
			}

			// The listener is notified before the message is logged.
			if (callBack != null) {
				callBack.receivedData(response);
			}

			if (response.getResponseMessage() != null) {
				Log.e(CallbackAdapterWithoutDialogs.class.getSimpleName(), response.getResponseMessage());
			}
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e(CallbackAdapterWithoutDialogs.class.getSimpleName(), e.getMessage());
			}
		}

	}

	@Override
	public void onResponse(retrofit.Response<Response> retrofitResponse, Retrofit retrofit) {
		// There is no try/catch here, so an exception from the listener or errorBody propagates
		// out of onResponse.
		if (callBack != null) {
			if (retrofitResponse.body() != null) {
				Response body = retrofitResponse.body();
				callBack.receivedData(body);
			} else {
				// Logs the error body object's toString, then reports the service-down text
				// whatever the HTTP status.
				Log.e("CALLBACK ADAPTER", retrofitResponse.errorBody().toString());
				Response response = new Response();
				response.setErrorMessage(NETWORK_ERROR_CONNECTION_TIMOEUT);
				callBack.receivedData(response);

			}
		}
	}

	public void setCallBack(OnFetchData callBack) {
		this.callBack = callBack;
	}
}
