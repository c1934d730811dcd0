/*
 * Stores a DeviceId as the hex string from toHex and rebuilds it with DeviceId.fromHex, so written
 * values read back through the same hex form.
 */
package app.serial;

import java.lang.reflect.Type;

import app.beacon2.DeviceId;

public class IdentifierAdapter implements com.google.gson.JsonSerializer, com.google.gson.JsonDeserializer {
  @Override
  public com.google.gson.JsonElement serialize(Object src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    return serialize((DeviceId) src, typeOfSrc, context);
  }

  public com.google.gson.JsonElement serialize(DeviceId src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    return new com.google.gson.JsonPrimitive(src.toHex());
  }

  @Override
  public DeviceId deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
    return DeviceId.fromHex(json.getAsString());
  }
}
