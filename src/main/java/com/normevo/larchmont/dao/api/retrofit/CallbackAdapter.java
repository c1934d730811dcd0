/*
 * Turns the outcome of a Retrofit call into one Response handed to an OnFetchData listener. On
 * failure it hides the loader on BaseApplication.dockActivity. It then classifies the throwable
 * into a user-facing message by checking connectivity, then the exception type, cause and message.
 * Any resulting message is shown in an error dialog before the listener is called. On success a
 * non-null body passes through unchanged, and a null body yields a new Response filled by
 * Utilities.setErrorMessage from the base URL.
 */
package com.normevo.larchmont.dao.api.retrofit;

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

public class CallbackAdapter implements Callback<Response> {

	/**
	 * Listener for every result; when null, results are dropped, but onFailure still hides the
	 * loader and may show the dialog.
	 */
	private OnFetchData callBack;
	public static String NETWORK_ERROR_NO_INTERNET_CONNECTION = "Network not connected. Please check your internet connection and try again.";
	public static String NETWORK_ERROR_CONNECTION_TIMOEUT = "The service is temporarily down. Please contact the Club or try again later.";
	public static String NETWORK_ERROR_UNKNOWN_HOST = "Check internet connection or try again!";
	public static String NETWORK_ERROR_SERVER_DOWN = "Server is not responding, please try again later.";
	public static String ERROR_401 = "You are not allowed to access these service.";
	public static String TIME_OUT_ERROR = "Web Service response timeout. Please try again later.";
	public static String INVALID_CLUB_ID = "You have entered an Invalid Club Id, Please enter the correct one.";
	public static String CLUB_SERVER_ERROR = "Server is down or not reachable.";
	public static String CENTRAL_SERVER_ERROR = "Central Server is down or not reachable.";

	public OnFetchData getCallBack() {
		return callBack;
	}

	public CallbackAdapter(OnFetchData callBack) {
		this.callBack = callBack;
	}

	public CallbackAdapter() {
	}

	@Override
	public void onFailure(Throwable throwable) {
		// Any exception thrown while classifying, showing the dialog or notifying is only logged,
		// so the listener may not be reached in that case.
		try {
                /* Hide the loader */
			DockActivity dockActivity = BaseApplication.dockActivity;
			if (dockActivity != null) {
				dockActivity.hideLoader();
			}
			Response response = new Response();
			// Connectivity is checked before the throwable, so with no network every failure
			// reports the no-internet text whatever its type.
			if (!Utilities.isNetworkAvailable(BaseApplication.getAppContext())) {
				response.setErrorMessage(NETWORK_ERROR_NO_INTERNET_CONNECTION);
			} else if (throwable != null && throwable instanceof ConnectException && Configuration.getInstance().getClient()!=null) {
				response.setErrorMessage(Configuration.getInstance().getClient().getClientName() + " " + CLUB_SERVER_ERROR);
			} else if (throwable != null && (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException)) {
				// A null message sets no error text, and the listener still receives the Response.
				if (throwable.getMessage() != null) {
					if (throwable.getMessage().contains("coreservice.example") || throwable.getMessage().contains("memberportal.example")) {
						response.setErrorMessage(CENTRAL_SERVER_ERROR);
					} else {
						response.setErrorMessage(TIME_OUT_ERROR);
					}
				}
			} else {
				// Remaining failures are judged by their cause: a wrapped ConnectException means
				// no internet, a wrapped UnknownHostException passes its own message through, and
				// anything else gets the service-down text.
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

			// The dialog comes before the listener call, and only when the Response reports a
			// message.
			if (response.getResponseMessage() != null) {
				DockActivity dockActivity2 = BaseApplication.dockActivity;
				if (dockActivity2 != null) {
					dockActivity2.showDialogError(response.getResponseMessage(), null);
				}
			}

			if (callBack != null) {
				callBack.receivedData(response);
			}
			Utilities.log(CallbackAdapter.class.getSimpleName(), throwable.getMessage());
		} catch (Exception e) {
			Utilities.log(CallbackAdapter.class.getSimpleName(), e.getMessage());
		}
	}

	@Override
	public void onResponse(retrofit.Response<Response> retrofitResponse, Retrofit retrofit) {
		try {
			if (callBack != null) {
				if (retrofitResponse.body() != null) {
					Response body = retrofitResponse.body();
					callBack.receivedData(body);
				} else {
					Response response = new Response();

					// The empty Response is delivered even when the base URL string is empty; it
					// is then left without an error text.
					if (Utilities.notNullOrEmpty(retrofit.baseUrl().url().toString())) {
						Utilities.setErrorMessage(retrofit.baseUrl().url().toString(), response);
					}
					callBack.receivedData(response);
				}
			}
		} catch (Exception e) {
			Utilities.log(e);
		}
	}

	/**
	 * Pairs with the no-argument constructor; a result arriving before a listener is set goes
	 * unreported.
	 */
	public void setCallBack(OnFetchData callBack) {
		this.callBack = callBack;
	}

}
