package app.serial;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import settings.FrameType;

import static settings.FrameType.*;

/**
 * API returns the frame type with strings and the SDK uses objects to represent frame types.
 * This class is used as Gson type adapter to convert them
 * to the SDK representation. Unknown values fall back to ESTIMOTE_DEFAULT.
 */
public class FrameTypeAdapter implements com.google.gson.JsonSerializer, com.google.gson.JsonDeserializer {
  /**
   * Keys are the API names; both maps are built once and unmodifiable afterwards.
   */
  static final Map<String, FrameType> typeByName;

  static final Map<FrameType, String> nameByType;

  static {
    Map<String, FrameType> nameToType = new HashMap<>();
    nameToType.put("estimote", ESTIMOTE_DEFAULT);
    nameToType.put("eddystone_uid", EDDYSTONE_UID);
    nameToType.put("eddystone_url", EDDYSTONE_URL);

    // create inverted map
    Map<FrameType, String> typeToName = new HashMap<>();
    // Inverting is only lossless while each FrameType appears under a single name; a duplicate
    // would keep just one of its names.
    for (String key : nameToType.keySet()) {
      typeToName.put(nameToType.get(key), key);
    }

    typeByName = Collections.unmodifiableMap(nameToType);
    nameByType = Collections.unmodifiableMap(typeToName);
  }

  @Override
  public com.google.gson.JsonElement serialize(Object src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    return serialize((FrameType) src, typeOfSrc, context);
  }

  @Override
  public FrameType deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
    // Lookup is case-sensitive, and any unmapped name decodes as ESTIMOTE_DEFAULT instead of
    // failing.
    return typeByName.containsKey(json.getAsString()) ? typeByName.get(json.getAsString()) : ESTIMOTE_DEFAULT;
  }

  public com.google.gson.JsonElement serialize(FrameType src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    // A FrameType missing from the table serializes with a null value.
    return new com.google.gson.JsonPrimitive(nameByType.get(src));
  }
}
