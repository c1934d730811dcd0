/*
 * Maps sleep modes to the lowercase phrases "off", "motion only" and "flip to stop" in both
 * directions.
 */
package app.serial;

import java.lang.reflect.Type;

import settings.SleepMode;

public class SleepModeAdapter implements com.google.gson.JsonSerializer, com.google.gson.JsonDeserializer  {
  @Override
  public com.google.gson.JsonElement serialize(Object src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    return serialize((SleepMode) src, typeOfSrc, context);
  }

  @Override
  public SleepMode deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
    // Comparison ignores case, and anything unmatched, including "off", empty or unknown text,
    // becomes OFF; e.g. "Motion Only" gives MOTION_ONLY.
    if ("flip to stop".equalsIgnoreCase(json.getAsString())) {
      return SleepMode.FLIP_TO_SLEEP;
    } else if ("motion only".equalsIgnoreCase(json.getAsString())) {
      return SleepMode.MOTION_ONLY;
    } else {
      return SleepMode.OFF;
    }
  }

  public com.google.gson.JsonElement serialize(SleepMode src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
    if (src == SleepMode.OFF) {
      return new com.google.gson.JsonPrimitive("off");
    } else if (src == SleepMode.MOTION_ONLY) {
      return new com.google.gson.JsonPrimitive("motion only");
    } else {
      // Every mode other than OFF and MOTION_ONLY, FLIP_TO_SLEEP included, is written as "flip to
      // stop", the phrase deserialize maps back to FLIP_TO_SLEEP.
      return new com.google.gson.JsonPrimitive("flip to stop");
    }
  }
}
