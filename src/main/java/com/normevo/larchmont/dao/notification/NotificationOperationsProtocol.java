/*
 * Contract for notification operations. Every method takes its input and an OnFetchData callback,
 * returns nothing and delivers results only through that callback. The JSON implementation decodes
 * delete and read-all results as Strings and detail results as Notification objects.
 */
package com.normevo.larchmont.dao.notification;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.model.notifications.NotificationRequest;

public interface NotificationOperationsProtocol
{

	void deleteAllNotifications(int clientId, OnFetchData response);

	void deleteNotification(Notification notification, OnFetchData response);

	void deleteNotifications(NotificationWrapper notificationWrapper, OnFetchData response);

	void getNotificationDetails(int notificationId, OnFetchData response);

	void getNotificationSettingCategories(int clientId, OnFetchData response);

	void getUnreadNotifications(int clientId, OnFetchData response);

	void loadNotifications(int clientId, OnFetchData response);

	void readAllNotifications(int clientId, OnFetchData response);

	void readSingleNotification(int notificationId, OnFetchData response);

	/**
	 * Takes a wrapped list of notifications, while readSingleNotification takes a single id.
	 */
	void readSpecificNotificaitons(NotificationWrapper notificationWrapper, OnFetchData response);

	void saveNotificationSettings(NotificationRequest notificationRequest, OnFetchData response);
}
