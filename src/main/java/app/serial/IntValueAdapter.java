package app.serial;

import java.lang.reflect.Type;

import settings.PowerLevel;

/**
 * Writes PowerLevel as its value field and reads it back through PowerLevel.fromValue.
 */
public class IntValueAdapter implements k1.q_2, k1.i_2 {
  @Override
  public k1.j_2 a(Object src, Type typeOfSrc, k1.p_2 context) {
    return serialize((PowerLevel) src, typeOfSrc, context);
  }

  public k1.j_2 serialize(PowerLevel src, Type typeOfSrc,
      k1.p_2 context) {
    return new k1.o_2(src.value);
  }

  @Override
  public PowerLevel b(k1.j_2 json, Type typeOfT, k1.h_2 context) {
    // The JSON value is read as a number, not a string.
    return PowerLevel.fromValue(json.a());
  }
}
