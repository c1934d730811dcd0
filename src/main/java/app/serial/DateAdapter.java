package app.serial;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateAdapter implements com.google.gson.JsonSerializer, com.google.gson.JsonDeserializer {
  /**
   * The trailing Z is literal text and no time zone is set, so times are formatted and parsed in
   * the device's default zone. The one SimpleDateFormat is shared by every instance.
   */
  private static final DateFormat isoFormat =
      new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());

  @Override
  public com.google.gson.JsonElement serialize(Object src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    return serialize((Date) src, typeOfSrc, context);
  }

  public com.google.gson.JsonElement serialize(Date src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    return new com.google.gson.JsonPrimitive(isoFormat.format(src));
  }

  @Override
  public Date deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
    try {
      return isoFormat.parse(json.getAsString());
    } catch (ParseException e) {
      // Parse failures are rethrown wrapped in JsonParseException instead of yielding null.
      throw new com.google.gson.JsonParseException(e);
    }
  }
}
