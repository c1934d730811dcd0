/*
 * Converts broadcasting schemes to and from the JSON strings used by CloudApi's REST calls. Three
 * schemes are registered under their own jsonName field in a name-to-scheme map. A second map,
 * built by inverting the first, serves writes, so each direction is a single map lookup. Both maps
 * are filled once in the static initializer and wrapped as unmodifiable.
 */
package app.serial;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import broadcasting.BroadcastingScheme;

public class BroadcastingSchemeAdapter
    implements com.google.gson.JsonSerializer, com.google.gson.JsonDeserializer {
  static final Map<String, BroadcastingScheme> schemeByName;

  static final Map<BroadcastingScheme, String> nameByScheme;

  static {
    Map<String, BroadcastingScheme> nameToScheme = new HashMap<>();

    nameToScheme.put(BroadcastingScheme.NEARABLE.jsonName, BroadcastingScheme.NEARABLE);
    nameToScheme.put(BroadcastingScheme.IBEACON.jsonName, BroadcastingScheme.IBEACON);
    nameToScheme.put(BroadcastingScheme.EDDYSTONE_URL.jsonName, BroadcastingScheme.EDDYSTONE_URL);

    // create inverted map
    Map<BroadcastingScheme, String> schemeToName = new HashMap<>();
    // Each name maps to a different scheme, so the inverse has one entry per scheme and a round
    // trip returns the same name.
    for (String key : nameToScheme.keySet()) {
      schemeToName.put(nameToScheme.get(key), key);
    }

    schemeByName = Collections.unmodifiableMap(nameToScheme);
    nameByScheme = Collections.unmodifiableMap(schemeToName);
  }

  @Override
  public com.google.gson.JsonElement serialize(Object src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    return serialize((BroadcastingScheme) src, typeOfSrc, context);
  }

  /**
   * Writes the scheme's jsonName through the inverted map; e.g. IBEACON is written as
   * IBEACON.jsonName, the exact string deserialize accepts back.
   */
  public com.google.gson.JsonElement serialize(BroadcastingScheme src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    return new com.google.gson.JsonPrimitive(nameByScheme.get(src));
  }

  @Override
  public BroadcastingScheme deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
    // Unlike the other enum adapters there is no fallback: an unmapped name aborts parsing with
    // JsonParseException.
    if (schemeByName.containsKey(json.getAsString())) {
      return schemeByName.get(json.getAsString());
    } else {
      throw new com.google.gson.JsonParseException("Unknown broadcasting scheme.");
    }
  }
}
