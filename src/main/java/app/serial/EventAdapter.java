/*
 * Writes an EventType as its toString text and reads it back through EventType.fromString, so the
 * two methods must agree on the text form.
 */
package app.serial;

import java.lang.reflect.Type;

import events.EventType;

public class EventAdapter implements com.google.gson.JsonSerializer, com.google.gson.JsonDeserializer {
  @Override
  public com.google.gson.JsonElement serialize(Object src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    // The raw interface passes an Object, and the cast routes it to the typed overload.
    return serialize((EventType) src, typeOfSrc, context);
  }

  public com.google.gson.JsonElement serialize(EventType src, Type typeOfSrc,
      com.google.gson.JsonSerializationContext context) {
    return new com.google.gson.JsonPrimitive(src.toString());
  }

  @Override
  public EventType deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
    return EventType.fromString(json.getAsString());
  }
}
