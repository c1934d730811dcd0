/*
 * Writes a Signal as its toString text and reads it back with Signal.fromString; the value written
 * is always a plain JSON string.
 */
package app.serial;

import java.lang.reflect.Type;

import signal.Signal;

public class SignalAdapter implements com.google.gson.JsonSerializer, com.google.gson.JsonDeserializer {
  @Override
  public com.google.gson.JsonElement serialize(Object src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    return serialize((Signal) src, typeOfSrc, context);
  }

  public com.google.gson.JsonElement serialize(Signal src, Type typeOfSrc,
      com.google.gson.JsonSerializationContext context) {
    return new com.google.gson.JsonPrimitive(src.toString());
  }

  @Override
  public Signal deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
    return Signal.fromString(json.getAsString());
  }
}
