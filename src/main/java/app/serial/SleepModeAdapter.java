package app.serial;

import java.lang.reflect.Type;

import settings.SleepMode;

/**
 * Decoding is case-insensitive; any text other than the two known phrases, "off" included, decodes
 * as OFF.
 */
public class SleepModeAdapter implements k1.q_2, k1.i_2  {
  @Override
  public k1.j_2 a(Object src, Type typeOfSrc, k1.p_2 context) {
    return serialize((SleepMode) src, typeOfSrc, context);
  }

  @Override
  public SleepMode b(k1.j_2 json, Type typeOfT, k1.h_2 context) {
    if ("flip to stop".equalsIgnoreCase(json.e())) {
      return SleepMode.FLIP_TO_SLEEP;
    } else if ("motion only".equalsIgnoreCase(json.e())) {
      return SleepMode.MOTION_ONLY;
    } else {
      return SleepMode.OFF;
    }
  }

  public k1.j_2 serialize(SleepMode src, Type typeOfSrc, k1.p_2 context) {
    if (src == SleepMode.OFF) {
      return new k1.o_2("off");
    } else if (src == SleepMode.MOTION_ONLY) {
      return new k1.o_2("motion only");
    } else {
      // Every value other than OFF and MOTION_ONLY is written as "flip to stop", matching what
      // decoding accepts for FLIP_TO_SLEEP.
      return new k1.o_2("flip to stop");
    }
  }
}
