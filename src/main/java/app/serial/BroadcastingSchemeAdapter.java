package app.serial;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import broadcasting.BroadcastingScheme;

public class BroadcastingSchemeAdapter
    implements k1.q_2, k1.i_2 {
  static final Map<String, BroadcastingScheme> schemeByName;

  static final Map<BroadcastingScheme, String> nameByScheme;

  static {
    // Names come from each scheme's jsonName field, so the JSON text is defined on the enum.
    Map<String, BroadcastingScheme> nameToScheme = new HashMap<>();

    nameToScheme.put(BroadcastingScheme.NEARABLE.jsonName, BroadcastingScheme.NEARABLE);
    nameToScheme.put(BroadcastingScheme.IBEACON.jsonName, BroadcastingScheme.IBEACON);
    nameToScheme.put(BroadcastingScheme.EDDYSTONE_URL.jsonName, BroadcastingScheme.EDDYSTONE_URL);

    // create inverted map
    Map<BroadcastingScheme, String> schemeToName = new HashMap<>();
    for (String key : nameToScheme.keySet()) {
      schemeToName.put(nameToScheme.get(key), key);
    }

    schemeByName = Collections.unmodifiableMap(nameToScheme);
    nameByScheme = Collections.unmodifiableMap(schemeToName);
  }

  @Override
  public k1.j_2 a(Object src, Type typeOfSrc, k1.p_2 context) {
    return serialize((BroadcastingScheme) src, typeOfSrc, context);
  }

  public k1.j_2 serialize(BroadcastingScheme src, Type typeOfSrc, k1.p_2 context) {
    return new k1.o_2(nameByScheme.get(src));
  }

  @Override
  public BroadcastingScheme b(k1.j_2 json, Type typeOfT, k1.h_2 context) {
    // Unlike the other enum adapters there is no fallback: an unmapped name aborts parsing with
    // k1.n_2.
    if (schemeByName.containsKey(json.e())) {
      return schemeByName.get(json.e());
    } else {
      throw new k1.n_2("Unknown broadcasting scheme.");
    }
  }
}
