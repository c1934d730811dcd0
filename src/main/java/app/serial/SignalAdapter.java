package app.serial;

import java.lang.reflect.Type;

import signal.Signal;

/**
 * Converts Signal to and from its string form through toString and Signal.fromString.
 */
public class SignalAdapter implements k1.q_2, k1.i_2 {
  @Override
  public k1.j_2 a(Object src, Type typeOfSrc, k1.p_2 context) {
    return serialize((Signal) src, typeOfSrc, context);
  }

  public k1.j_2 serialize(Signal src, Type typeOfSrc,
      k1.p_2 context) {
    return new k1.o_2(src.toString());
  }

  @Override
  public Signal b(k1.j_2 json, Type typeOfT, k1.h_2 context) {
    return Signal.fromString(json.e());
  }
}
