package app.serial;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateAdapter implements com.google.gson.JsonSerializer, com.google.gson.JsonDeserializer {
  /**
   * The trailing Z is literal text and the time zone is set to UTC, so times are formatted and
   * parsed in UTC. The one SimpleDateFormat is shared by every instance, so its use is synchronized.
   */
  private static final DateFormat isoFormat =
      new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());

  static {
    isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  @Override
  public com.google.gson.JsonElement serialize(Object src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    return serialize((Date) src, typeOfSrc, context);
  }

  public com.google.gson.JsonElement serialize(Date src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    synchronized (isoFormat) {
      return new com.google.gson.JsonPrimitive(isoFormat.format(src));
    }
  }

  @Override
  public Date deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
    try {
      synchronized (isoFormat) {
        return isoFormat.parse(json.getAsString());
      }
    } catch (ParseException e) {
      // Parse failures are rethrown wrapped in JsonParseException instead of yielding null.
      throw new com.google.gson.JsonParseException(e);
    }
  }
}
