/*
 * Writes an ItemType as a lowercase name and reads names back, falling back to UNKNOWN. A static
 * name-to-type table is built once and inverted for writes, so both directions use the same twelve
 * names.
 */
package app.serial;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import settings.ItemType;

import static settings.ItemType.*;

public class ItemTypeAdapter implements com.google.gson.JsonSerializer, com.google.gson.JsonDeserializer {
  static final Map<String, ItemType> categoryByName;

  static final Map<ItemType, String> nameByCategory;

  static {
    Map<String, ItemType> nameToItemType = new HashMap<>();
    nameToItemType.put("all", ItemType.ALL);
    nameToItemType.put("dog", DOG);
    nameToItemType.put("car", CAR);
    nameToItemType.put("fridge", FRIDGE);
    nameToItemType.put("bag", BAG);
    nameToItemType.put("bike", BIKE);
    nameToItemType.put("chair", CHAIR);
    nameToItemType.put("bed", BED);
    nameToItemType.put("door", DOOR);
    nameToItemType.put("shoe", SHOE);
    nameToItemType.put("generic", GENERIC);
    nameToItemType.put("unknown", UNKNOWN);

    // create inverted map
    Map<ItemType, String> itemTypeToName = new HashMap<>();
    for (String key : nameToItemType.keySet()) {
      // Each name maps to a distinct type, so the inverse holds exactly one name per type.
      itemTypeToName.put(nameToItemType.get(key), key);
    }

    categoryByName = Collections.unmodifiableMap(nameToItemType);
    nameByCategory = Collections.unmodifiableMap(itemTypeToName);
  }

  @Override
  public com.google.gson.JsonElement serialize(Object src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    return serialize((ItemType) src, typeOfSrc, context);
  }

  public com.google.gson.JsonElement serialize(ItemType src, Type typeOfSrc,
      com.google.gson.JsonSerializationContext context) {
    // UNKNOWN is written as "unknown", which reads back as UNKNOWN.
    return new com.google.gson.JsonPrimitive(nameByCategory.get(src));
  }

  @Override
  public ItemType deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
    // Matching is case-sensitive, unlike the colour adapter: "dog" gives DOG, but "Dog" falls back
    // to UNKNOWN.
    return categoryByName.containsKey(json.getAsString())
        ? categoryByName.get(json.getAsString())
        : UNKNOWN;
  }
}
