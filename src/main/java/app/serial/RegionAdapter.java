package app.serial;

import java.lang.reflect.Type;

import region.Region;

/**
 * Converts Region to and from its string form through toString and Region.fromString.
 */
public class RegionAdapter implements k1.q_2, k1.i_2 {
  @Override
  public k1.j_2 a(Object src, Type typeOfSrc, k1.p_2 context) {
    // Entry point for serialization; a value that is not a Region throws ClassCastException here.
    return serialize((Region) src, typeOfSrc, context);
  }

  public k1.j_2 serialize(Region src, Type typeOfSrc, k1.p_2 context) {
    return new k1.o_2(src.toString());
  }

  @Override
  public Region b(k1.j_2 json, Type typeOfT, k1.h_2 context) {
    return Region.fromString(json.e());
  }
}
