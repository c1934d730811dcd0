/*
 * Stores a Region as the string from its toString and parses it back with Region.fromString, so
 * the JSON form is whatever those two methods define.
 */
package app.serial;

import java.lang.reflect.Type;

import region.Region;

public class RegionAdapter implements com.google.gson.JsonSerializer, com.google.gson.JsonDeserializer {
  @Override
  public com.google.gson.JsonElement serialize(Object src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    return serialize((Region) src, typeOfSrc, context);
  }

  public com.google.gson.JsonElement serialize(Region src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    return new com.google.gson.JsonPrimitive(src.toString());
  }

  @Override
  public Region deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
    return Region.fromString(json.getAsString());
  }
}
