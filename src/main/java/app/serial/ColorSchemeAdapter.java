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
public class ColorSchemeAdapter implements k1.q_2, k1.i_2 {
  /**
   * Keys are lowercase API names; decoding lowercases its input first, so every new key must be
   * lowercase.
   */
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
    // Each ColorScheme must map from exactly one name, or its reverse name becomes whichever key
    // the loop reaches last.
    for (String key : nameToColor.keySet()) {
      colorToName.put(nameToColor.get(key), key);
    }

    colorByName = Collections.unmodifiableMap(nameToColor);
    nameByColor = Collections.unmodifiableMap(colorToName);
  }

  @Override
  public k1.j_2 a(Object src, Type typeOfSrc, k1.p_2 context) {
    return serialize((ColorScheme) src, typeOfSrc, context);
  }

  @Override
  public ColorScheme b(k1.j_2 json, Type typeOfT, k1.h_2 context) {
    // Matching ignores case, so "Mint" and "MINT" both give MINT_COCKTAIL; any unmapped name
    // becomes UNKNOWN rather than an error.
    return colorByName.containsKey(json.e().toLowerCase())
        ? colorByName.get(json.e().toLowerCase())
        : UNKNOWN;
  }

  public k1.j_2 serialize(
      ColorScheme src, Type typeOfSrc, k1.p_2 context) {
    // UNKNOWN round-trips as "unknown"; a scheme absent from the table serializes with a null
    // value.
    return new k1.o_2(nameByColor.get(src));
  }
}
