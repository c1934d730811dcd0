package app.serial;

import java.lang.reflect.Type;

import events.EventType;

/**
 * Converts EventType to and from its string form through toString and EventType.fromString.
 */
public class EventAdapter implements k1.q_2, k1.i_2 {
  @Override
  public k1.j_2 a(Object src, Type typeOfSrc, k1.p_2 context) {
    return serialize((EventType) src, typeOfSrc, context);
  }

  public k1.j_2 serialize(EventType src, Type typeOfSrc,
      k1.p_2 context) {
    return new k1.o_2(src.toString());
  }

  @Override
  public EventType b(k1.j_2 json, Type typeOfT, k1.h_2 context) {
    return EventType.fromString(json.e());
  }
}
