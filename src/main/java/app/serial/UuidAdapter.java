/*
 * Writes a UUID in its standard dashed form in uppercase and parses it with UUID.fromString, which
 * accepts either case.
 */
package app.serial;

import java.lang.reflect.Type;
import java.util.UUID;

public class UuidAdapter implements com.google.gson.JsonSerializer, com.google.gson.JsonDeserializer {
  @Override
  public com.google.gson.JsonElement serialize(Object src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    return serialize((UUID) src, typeOfSrc, context);
  }

  public com.google.gson.JsonElement serialize(UUID src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    // E.g. 0000abcd-0000-0000-0000-000000000001 is written as
    // 0000ABCD-0000-0000-0000-000000000001.
    return new com.google.gson.JsonPrimitive(src.toString().toUpperCase());
  }

  @Override
  public UUID deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
    // Malformed text raises IllegalArgumentException from UUID.fromString.
    return UUID.fromString(json.getAsString());
  }
}
