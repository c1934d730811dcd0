package app.serial;

import java.lang.reflect.Type;

import app.beacon2.DeviceId;

/**
 * Writes DeviceId as hex through toHex and reads it back through DeviceId.fromHex.
 */
public class IdentifierAdapter implements k1.q_2, k1.i_2 {
  @Override
  public k1.j_2 a(Object src, Type typeOfSrc, k1.p_2 context) {
    return serialize((DeviceId) src, typeOfSrc, context);
  }

  public k1.j_2 serialize(DeviceId src, Type typeOfSrc, k1.p_2 context) {
    return new k1.o_2(src.toHex());
  }

  @Override
  public DeviceId b(k1.j_2 json, Type typeOfT, k1.h_2 context) {
    return DeviceId.fromHex(json.e());
  }
}
