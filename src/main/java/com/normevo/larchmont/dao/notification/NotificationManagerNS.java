/*
 * Thin facade that forwards each notification request to the operations object obtained at
 * construction, passing the caller's callback straight through. Every method returns nothing, and
 * outcomes arrive later through the OnFetchData callback the caller supplies.
 */
package com.normevo.larchmont.dao.notification;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Operations;
import com.normevo.larchmont.model.notifications.NotificationRequest;

public class NotificationManagerNS
{
	private final Context					context;
	NotificationOperationsProtocol	notificationOperationsProtocol;

	public NotificationManagerNS(Context context)
	{
		this.context = context;
		// The operations implementation is fetched once here, so later changes to what Operations
		// returns do not affect this instance.
		this.notificationOperationsProtocol = Operations.getNotificationOperations();
	}

	public void deleteAllNotifications(int clientId, OnFetchData response)
	{
		this.notificationOperationsProtocol.deleteAllNotifications(clientId, response);
	}

	/**
	 * Maps to the protocol's deleteNotifications. The wrapper carries the request header and the
	 * list to delete.
	 */
	public void deleteCustomNotifications(NotificationWrapper obj, OnFetchData response)
	{
		this.notificationOperationsProtocol.deleteNotifications(obj, response);
	}

	public void deleteNotification(Notification item, OnFetchData response)
	{
		this.notificationOperationsProtocol.deleteNotification(item, response);
	}

	/**
	 * The int is forwarded as the protocol's notificationId argument, and the JSON implementation
	 * sends it to the notification detail endpoint.
	 */
	public void getNotificationDetails(int clientId, OnFetchData response)
	{
		this.notificationOperationsProtocol.getNotificationDetails(clientId, response);
	}

	public void getNotificationSettingCategories(int clientId, OnFetchData response)
	{
		this.notificationOperationsProtocol.getNotificationSettingCategories(clientId, response);
	}

	public void getUnreadNotifications(int clientId, OnFetchData response)
	{
		this.notificationOperationsProtocol.getUnreadNotifications(clientId, response);
	}

	public void loadNotifications(int clientId, OnFetchData response)
	{
		this.notificationOperationsProtocol.loadNotifications(clientId, response);
	}

	public void readAllNotifications(int clientId, OnFetchData response)
	{
		this.notificationOperationsProtocol.readAllNotifications(clientId, response);
	}

	/**
	 * Targets one notification by its id, whereas readSpecificNotificaitons below sends a wrapped
	 * list.
	 */
	public void readSingleNotification(int notificationId, OnFetchData response)
	{
		this.notificationOperationsProtocol.readSingleNotification(notificationId, response);
	}

	public void readSpecificNotificaitons(NotificationWrapper wrapper, OnFetchData response)
	{
		this.notificationOperationsProtocol.readSpecificNotificaitons(wrapper, response);
	}

	public void saveNotificationSettings(NotificationRequest request, OnFetchData response)
	{
		this.notificationOperationsProtocol.saveNotificationSettings(request, response);

	}
}
