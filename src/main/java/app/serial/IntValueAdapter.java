/*
 * Writes a PowerLevel as the JSON number in its value field and reads that number back through
 * PowerLevel.fromValue.
 */
package app.serial;

import java.lang.reflect.Type;

import app.model.PowerLevel;

public class IntValueAdapter implements com.google.gson.JsonSerializer, com.google.gson.JsonDeserializer {
  @Override
  public com.google.gson.JsonElement serialize(Object src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    return serialize((PowerLevel) src, typeOfSrc, context);
  }

  public com.google.gson.JsonElement serialize(PowerLevel src, Type typeOfSrc,
      com.google.gson.JsonSerializationContext context) {
    return new com.google.gson.JsonPrimitive(src.value);
  }

  @Override
  public PowerLevel deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
    // getAsInt also accepts a numeric string such as "4", because Gson parses string primitives.
    return PowerLevel.fromValue(json.getAsInt());
  }
}
