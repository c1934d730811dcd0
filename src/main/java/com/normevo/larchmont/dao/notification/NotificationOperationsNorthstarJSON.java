/*
 * Network implementation of the notification operations protocol, where every method follows the
 * same three steps. It builds a proxy callback, asks the inherited get for a service object using
 * the caller's callback, and then invokes one endpoint and enqueues that call with getCallBack
 * wrapping the proxy. When data arrives, the proxy decodes the raw payload with NorthstarJSON into
 * a String, a Notification or a list. It writes the decoded value back into the same Response and
 * hands that Response to the caller's callback. Each method returns before any response arrives.
 */
package com.normevo.larchmont.dao.notification;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.notifications.NotificationRequest;
import com.normevo.larchmont.model.notifications.NotificationSettingCategory;
import com.normevo.larchmont.utils.NorthstarJSON;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationOperationsNorthstarJSON extends NetworkOperations implements NotificationOperationsProtocol
{

	public NotificationOperationsNorthstarJSON(Client client)
	{
		super(client);
	}

	@Override
	public void deleteAllNotifications(int clientId, final OnFetchData onFetchData)
	{
		// The proxy replaces the raw payload in place, so the caller sees the decoded String
		// rather than the original response body.
		OnFetchData onFetchDataProxy = new OnFetchData()
		{

			@Override
			public void receivedData(Response response)
			{
				String result = (String) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class);
				response.setResponse(result);
				onFetchData.receivedData(response);
			}
		};

		// The client id travels as its decimal string, so 17 becomes "17".
		super.get(onFetchData).deleteAllNotifications(Integer.toString(clientId)).enqueue(super.getCallBack(onFetchDataProxy));
	}

	@Override
	public void deleteNotification(final Notification notification, final OnFetchData onFetchData)
	{
		OnFetchData onFetchDataProxy = new OnFetchData()
		{

			@Override
			public void receivedData(Response response)
			{
				String result = (String) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class);
				response.setResponse(result);
				onFetchData.receivedData(response);
			}
		};

		// Both the id and the type are sent. getId returns a boxed Integer, so a notification
		// whose id was set to null throws NullPointerException here before any request is made.
		super.get(onFetchData).deleteNotification(Integer.toString(notification.getId()), Integer.toString(notification.getType())).enqueue(super.getCallBack(onFetchDataProxy));
	}

	@Override
	public void deleteNotifications(NotificationWrapper notificationWrapper, final OnFetchData onFetchData)
	{
		OnFetchData onFetchDataProxy = new OnFetchData()
		{

			@Override
			public void receivedData(Response response)
			{
				String result = (String) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class);
				response.setResponse(result);
				onFetchData.receivedData(response);
			}
		};

		// The whole wrapper, header plus list, is handed to the endpoint unchanged.
		super.get(onFetchData).deleteNotifications(notificationWrapper).enqueue(super.getCallBack(onFetchDataProxy));
	}

	@Override
	public void getNotificationDetails(int notificationId, final OnFetchData onFetchData)
	{
		OnFetchData onFetchDataProxy = new OnFetchData()
		{

			@Override
			public void receivedData(Response response)
			{
				// Decodes one Notification object rather than a list.
				Notification result = (Notification) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Notification.class);
				response.setResponse(result);
				onFetchData.receivedData(response);
			}
		};
		super.get(onFetchData).getNotificationDetail(Integer.toString(notificationId)).enqueue(super.getCallBack(onFetchDataProxy));
	}

	@Override
	public void getNotificationSettingCategories(int clientId, final OnFetchData onFetchData)
	{
		OnFetchData onFetchDataProxy = new OnFetchData()
		{

			@Override
			public void receivedData(Response response)
			{
				// The element class is passed in, and the result is cast to a list without a
				// check. A non-list result throws ClassCastException inside this callback.
				ArrayList<NotificationSettingCategory> result = (ArrayList<NotificationSettingCategory>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), NotificationSettingCategory.class);
				response.setResponse(result);
				onFetchData.receivedData(response);
			}
		};
		super.get(onFetchData).getNotificationSettingCategories(Integer.toString(clientId)).enqueue(super.getCallBack(onFetchDataProxy));
	}

	@Override
	public void getUnreadNotifications(int clientId, final OnFetchData onFetchData)
	{
		OnFetchData onFetchDataProxy = new OnFetchData()
		{

			@Override
			public void receivedData(Response response)
			{
				// Decodes a list in the same way as loadNotifications; only the endpoint called
				// below differs.
				ArrayList<Notification> result = (ArrayList<Notification>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Notification.class);
				response.setResponse(result);
				onFetchData.receivedData(response);
			}
		};
		super.get(onFetchData).getUnReadNotifications(Integer.toString(clientId)).enqueue(super.getCallBack(onFetchDataProxy));
	}

	@Override
	public void loadNotifications(int clientId, final OnFetchData onFetchData)
	{
		OnFetchData onFetchDataProxy = new OnFetchData()
		{

			@Override
			public void receivedData(Response response)
			{
				ArrayList<Notification> result = (ArrayList<Notification>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Notification.class);
				response.setResponse(result);
				onFetchData.receivedData(response);
			}
		};
		super.get(onFetchData).getNotifications(Integer.toString(clientId)).enqueue(super.getCallBack(onFetchDataProxy));
	}

	@Override
	public void readAllNotifications(int clientId, final OnFetchData onFetchData)
	{
		OnFetchData onFetchDataProxy = new OnFetchData()
		{
			@Override
			public void receivedData(Response response)
			{
				String result = (String) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class);
				response.setResponse(result);
				onFetchData.receivedData(response);
			}
		};
		super.get(onFetchData).readAllNotifications(Integer.toString(clientId)).enqueue(super.getCallBack(onFetchDataProxy));
	}

	@Override
	public void readSingleNotification(int notificationId, final OnFetchData onFetchData)
	{
		OnFetchData onFetchDataProxy = new OnFetchData()
		{
			@Override
			public void receivedData(Response response)
			{
				// Reading a single notification decodes the returned Notification, while the bulk
				// read calls decode a String.
				Notification result = (Notification) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Notification.class);
				response.setResponse(result);
				onFetchData.receivedData(response);
			}
		};
		super.get(onFetchData).readSingleNotification(Integer.toString(notificationId)).enqueue(super.getCallBack(onFetchDataProxy));
	}

	@Override
	public void readSpecificNotificaitons(NotificationWrapper notificationWrapper, final OnFetchData onFetchData)
	{
		OnFetchData onFetchDataProxy = new OnFetchData()
		{
			@Override
			public void receivedData(Response response)
			{
				String result = (String) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class);
				response.setResponse(result);
				onFetchData.receivedData(response);
			}
		};
		// Sends the wrapped list, and the decoded result is a String, as it is for the other bulk
		// calls.
		super.get(onFetchData).readSpecificNotifications(notificationWrapper).enqueue(super.getCallBack(onFetchDataProxy));
	}

	@Override
	public void saveNotificationSettings(NotificationRequest notificationRequest, final OnFetchData onFetchData)
	{
		// The request is flattened to a key-value map before the call is built, so the endpoint
		// receives that map rather than the request object.
		HashMap<String, Object> param = NorthstarJSON.getJSON(notificationRequest);
		OnFetchData onFetchDataProxy = new OnFetchData()
		{
			@Override
			public void receivedData(Response response)
			{
				String result = (String) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class);
				response.setResponse(result);
				onFetchData.receivedData(response);
			}
		};
		super.get(onFetchData).saveNotificationSettings(param).enqueue(super.getCallBack(onFetchDataProxy));
	}
}
