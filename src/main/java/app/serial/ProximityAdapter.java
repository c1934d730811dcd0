/*
 * Writes a Proximity as the text from getName and reads it back with Proximity.fromName, so a
 * value survives a round trip only if those two methods agree.
 */
package app.serial;

import java.lang.reflect.Type;

import app.beacon2.BeaconUtils.Proximity;

public class ProximityAdapter implements com.google.gson.JsonSerializer, com.google.gson.JsonDeserializer {
  @Override
  public com.google.gson.JsonElement serialize(Object src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    return serialize((Proximity) src, typeOfSrc, context);
  }

  public com.google.gson.JsonElement serialize(Proximity src, Type typeOfSrc,
      com.google.gson.JsonSerializationContext context) {
    return new com.google.gson.JsonPrimitive(src.getName());
  }

  @Override
  public Proximity deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
    return Proximity.fromName(json.getAsString());
  }
}
