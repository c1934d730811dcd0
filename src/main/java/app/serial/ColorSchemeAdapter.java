/*
 * Writes each colour scheme as a short lowercase name and reads such names back, falling back to
 * UNKNOWN for names it doesn't know. A fixed name-to-scheme table built in the static block is
 * inverted for writes, so both directions use the same names.
 */
package app.serial;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import settings.ColorScheme;

import static settings.ColorScheme.*;

/**
 * API returns the colour scheme with strings and the SDK uses enums to represent colour schemes.
 * This class is used as Gson type adapter to convert them
 * to and from values the SDK and API understand.
 */
public class ColorSchemeAdapter implements com.google.gson.JsonSerializer, com.google.gson.JsonDeserializer {
  static final Map<String, ColorScheme> colorByName;

  static final Map<ColorScheme, String> nameByColor;

  static {
    Map<String, ColorScheme> nameToColor = new HashMap<>();
    nameToColor.put("mint", MINT_COCKTAIL);
    nameToColor.put("blueberry", BLUEBERRY_PIE);
    nameToColor.put("ice", ICY_MARSHMALLOW);
    nameToColor.put("beetroot", SWEET_BEETROOT);
    nameToColor.put("lemon", LEMON_TART);
    nameToColor.put("candy", CANDY_FLOSS);
    nameToColor.put("vanilla", VANILLA_JELLO);
    nameToColor.put("liquorice", LIQUORICE_SWIRL);
    nameToColor.put("white", WHITE);
    nameToColor.put("transparent", TRANSPARENT);
    nameToColor.put("unknown", UNKNOWN);

    // create inverted map
    Map<ColorScheme, String> colorToName = new HashMap<>();
    for (String key : nameToColor.keySet()) {
      // The eleven names map to distinct schemes, so the inverse holds one name per scheme,
      // including "unknown" for UNKNOWN.
      colorToName.put(nameToColor.get(key), key);
    }

    colorByName = Collections.unmodifiableMap(nameToColor);
    nameByColor = Collections.unmodifiableMap(colorToName);
  }

  @Override
  public com.google.gson.JsonElement serialize(Object src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    return serialize((ColorScheme) src, typeOfSrc, context);
  }

  @Override
  public ColorScheme deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
    // Input is lowercased first, so matching ignores case: "Mint" and "MINT" give MINT_COCKTAIL,
    // while "pink" gives UNKNOWN.
    return colorByName.containsKey(json.getAsString().toLowerCase())
        ? colorByName.get(json.getAsString().toLowerCase())
        : UNKNOWN;
  }

  public com.google.gson.JsonElement serialize(
      ColorScheme src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    // Writes back the lowercase table key; e.g. BLUEBERRY_PIE becomes "blueberry".
    return new com.google.gson.JsonPrimitive(nameByColor.get(src));
  }
}
