/*
 * Notification that also holds sound and badge strings, read from the same parameter map that the
 * base constructor parses.
 */
package com.normevo.larchmont.dao.notification;

import java.util.Map;

public class GCMNotification extends Notification
{

	private String sound;
	private String badge;

	public GCMNotification(Map parameters)
	{
		super(parameters);
		// An absent key leaves the field null, and a non-String value throws ClassCastException.
		this.sound = (String) parameters.get("sound");
		this.badge = (String) parameters.get("badge");
	}

	public String getBadge()
	{
		return this.badge;
	}

	public String getSound()
	{
		return this.sound;
	}

	public void setBadge(String badge)
	{
		this.badge = badge;
	}

	public void setSound(String sound)
	{
		this.sound = sound;
	}
}
