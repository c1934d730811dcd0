package app.serial;

import java.lang.reflect.Type;

import status.DeviceStatus;

/**
 * Converts DeviceStatus to and from its string form through toString and DeviceStatus.fromString.
 */
public class StatusAdapter implements k1.q_2, k1.i_2 {
  @Override
  public k1.j_2 a(Object src, Type typeOfSrc, k1.p_2 context) {
    return serialize((DeviceStatus) src, typeOfSrc, context);
  }

  public k1.j_2 serialize(DeviceStatus src, Type typeOfSrc,
      k1.p_2 context) {
    return new k1.o_2(src.toString());
  }

  @Override
  public DeviceStatus b(k1.j_2 json, Type typeOfT, k1.h_2 context) {
    return DeviceStatus.fromString(json.e());
  }
}
