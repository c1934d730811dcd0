/*
 * Writes a DeviceStatus as its toString text and reads it back through DeviceStatus.fromString,
 * keeping the JSON value a plain string.
 */
package app.serial;

import java.lang.reflect.Type;

import status.DeviceStatus;

public class StatusAdapter implements com.google.gson.JsonSerializer, com.google.gson.JsonDeserializer {
  @Override
  public com.google.gson.JsonElement serialize(Object src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    // Casts the raw Object argument so the typed overload does the work.
    return serialize((DeviceStatus) src, typeOfSrc, context);
  }

  public com.google.gson.JsonElement serialize(DeviceStatus src, Type typeOfSrc,
      com.google.gson.JsonSerializationContext context) {
    return new com.google.gson.JsonPrimitive(src.toString());
  }

  @Override
  public DeviceStatus deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
    return DeviceStatus.fromString(json.getAsString());
  }
}
