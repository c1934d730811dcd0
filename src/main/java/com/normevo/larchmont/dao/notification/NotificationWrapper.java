/*
 * Request body that pairs a RequestHeader with a list of notifications, used for the bulk delete
 * and bulk read calls.
 */
package com.normevo.larchmont.dao.notification;

import com.normevo.larchmont.dao.dining.model.RequestHeader;

import java.util.ArrayList;

public class NotificationWrapper
{
	private RequestHeader			requestHeader;
	private ArrayList<Notification>	notifications;

	/**
	 * Both references are stored as given and the list is not copied, so later edits by the caller
	 * change the request.
	 */
	public NotificationWrapper(RequestHeader requestHeader, ArrayList<Notification> notifications)
	{
		this.requestHeader = requestHeader;
		this.notifications = notifications;
	}

	public ArrayList<Notification> getNotifications()
	{
		return this.notifications;
	}

	public RequestHeader getRequestHeader()
	{
		return this.requestHeader;
	}

	public void setNotifications(ArrayList<Notification> notifications)
	{
		this.notifications = notifications;
	}

	public void setRequestHeader(RequestHeader requestHeader)
	{
		this.requestHeader = requestHeader;
	}
}
