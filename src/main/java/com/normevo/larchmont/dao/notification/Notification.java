/*
 * Notification record used both as the decode target for JSON responses and as the result of
 * parsing a parameter map of strings. The map constructor parses the numeric fields, takes the
 * content from the "message" key and decodes an embedded JSON string into the parameters map.
 * Other fields come from setters or from deserialization.
 */
package com.normevo.larchmont.dao.notification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.utils.Utilities;

import java.util.Map;

/**
 * Jackson skips these three properties when writing and when reading, so the checkbox flags and
 * the raw date never travel through Jackson.
 */
@JsonIgnoreProperties({"showCheckBox", "checkBoxSelected", "date"})
@Instrumented
public class Notification
{
	private String				content;
	private String				date;
	private String				detail;
	private String				documentURI;
	private String				formattedDate;
	private Integer				id						= 0;
	private String				notificationDate;
	private boolean				openLinksInNewWindow;
	private Map<String, String>	parameters;
	// The 0 defaults matter because getReferenceId, getReferenceType and getType unbox to int and
	// would throw on a null value.
	private Integer				referenceId				= 0;
	private Integer				referenceType			= 0;
	private int					status;
	private String				title					= "";
	private Integer				type					= 0;
	private boolean				showCheckBox			= false;
	private boolean				checkBoxSelected		= false;

	public Notification()
	{}

	public Notification(Map parameters)
	{
		this();
		try
		{
			// A missing id or the literal text "null" leaves id at 0. Non-numeric text such as
			// "abc" is logged and also leaves 0, while "42" gives 42.
			if (parameters.get("id") != null && !"null".equals(parameters.get("id")))
			{
				this.id = Integer.parseInt((String) parameters.get("id"));
			}
		}
		catch (Exception exc)
		{
			Utilities.log(exc);
		}
		// Map-built notifications always get an empty title; the visible text comes from the
		// "message" key instead.
		this.title = "";
		this.content = (String) parameters.get("message");
		// Unlike the id parse, these two parses are not guarded, so a missing or non-numeric
		// referenceType or referenceId makes the constructor throw NumberFormatException.
		this.referenceType = Integer.parseInt((String) parameters.get("referenceType"));
		this.referenceId = Integer.parseInt((String) parameters.get("referenceId"));
		// The "parameters" entry must hold a JSON object string. Gson decodes it into a Map
		// through the instrumentation wrapper, and a null string yields a null map.
		this.parameters = GsonInstrumentation.fromJson(new Gson(), (String) parameters.get("parameters"), Map.class);
		this.detail = (String) parameters.get("detail");
	}

	public String getContent()
	{
		return this.content;
	}

	public String getDate()
	{
		return this.date;
	}

	public String getDetail()
	{
		return this.detail;
	}

	public String getDocumentURI()
	{
		return this.documentURI;
	}

	public String getFormattedDate()
	{
		return this.formattedDate;
	}

	// Returns the boxed id, which can be null after setId(null). Callers that unbox it, such as
	// deleteNotification, would then throw.
	public Integer getId()
	{
		return this.id;
	}

	public String getNotificationDate()
	{
		return this.notificationDate;
	}

	public Map<String, String> getParameters()
	{
		return this.parameters;
	}

	public int getReferenceId()
	{
		return this.referenceId;
	}

	public int getReferenceType()
	{
		return this.referenceType;
	}

	public int getStatus()
	{
		return this.status;
	}

	public String getTitle()
	{
		return this.title;
	}

	public int getType()
	{
		return this.type;
	}

	public boolean isCheckBoxSelected()
	{
		return this.checkBoxSelected;
	}

	public boolean isOpenLinksInNewWindow()
	{
		return this.openLinksInNewWindow;
	}

	public boolean isShowCheckBox()
	{
		return this.showCheckBox;
	}

	public void setCheckBoxSelected(boolean checkBoxSelected)
	{
		this.checkBoxSelected = checkBoxSelected;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public void setDetail(String detail)
	{
		this.detail = detail;
	}

	public void setDocumentURI(String documentURI)
	{
		this.documentURI = documentURI;
	}

	public void setFormattedDate(String formattedDate)
	{
		this.formattedDate = formattedDate;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public void setNotificationDate(String notificationDate)
	{
		this.notificationDate = notificationDate;
	}

	public void setOpenLinksInNewWindow(boolean openLinksInNewWindow)
	{
		this.openLinksInNewWindow = openLinksInNewWindow;
	}

	// Stores the given map itself, so later changes the caller makes to that map show through
	// getParameters.
	public void setParameters(Map<String, String> parameters)
	{
		this.parameters = parameters;
	}

	public void setReferenceId(int referenceId)
	{
		this.referenceId = referenceId;
	}

	public void setReferenceType(int referenceType)
	{
		this.referenceType = referenceType;
	}

	public void setShowCheckBox(boolean showCheckBox)
	{
		this.showCheckBox = showCheckBox;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setType(int type)
	{
		this.type = type;
	}
}
