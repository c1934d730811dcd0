package app.serial;

import java.lang.reflect.Type;
import java.util.UUID;

/**
 * Writes UUIDs in uppercase; UUID.fromString accepts either case, so both parse.
 */
public class UuidAdapter implements k1.q_2, k1.i_2 {
  @Override
  public k1.j_2 a(Object src, Type typeOfSrc, k1.p_2 context) {
    return serialize((UUID) src, typeOfSrc, context);
  }

  public k1.j_2 serialize(UUID src, Type typeOfSrc, k1.p_2 context) {
    return new k1.o_2(src.toString().toUpperCase());
  }

  @Override
  public UUID b(k1.j_2 json, Type typeOfT, k1.h_2 context) {
    return UUID.fromString(json.e());
  }
}
