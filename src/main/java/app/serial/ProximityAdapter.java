package app.serial;

import java.lang.reflect.Type;

import app.beacon2.Proximity;

/**
 * Writes Proximity through getName and reads it back with Proximity.fromName, so both must use the
 * same names.
 */
public class ProximityAdapter implements k1.q_2, k1.i_2 {
  @Override
  public k1.j_2 a(Object src, Type typeOfSrc, k1.p_2 context) {
    return serialize((Proximity) src, typeOfSrc, context);
  }

  public k1.j_2 serialize(Proximity src, Type typeOfSrc,
      k1.p_2 context) {
    return new k1.o_2(src.getName());
  }

  @Override
  public Proximity b(k1.j_2 json, Type typeOfT, k1.h_2 context) {
    return Proximity.fromName(json.e());
  }
}
