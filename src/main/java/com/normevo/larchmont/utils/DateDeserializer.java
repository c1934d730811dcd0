/*
 * Gson deserializer that reads JSON strings as dates in "MM/dd/yyyy hh:mm a" form, reading them as
 * UTC.
 */
package com.normevo.larchmont.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateDeserializer implements JsonDeserializer<Date> {
	@Override
	public Date deserialize(JsonElement element, Type arg1, JsonDeserializationContext arg2) {
		String date = element.getAsString();
		DateFormat f = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));

		try {
			return f.parse(date);
		} catch (ParseException e) {
			Utilities.log(e);
			return null;
		}
	}
}
