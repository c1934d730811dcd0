package app.serial;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateAdapter implements k1.q_2, k1.i_2 {
  /**
   * The trailing Z is literal text and no time zone is set, so times are formatted and parsed in
   * the device's default zone. The one SimpleDateFormat is shared by every instance.
   */
  private static final DateFormat isoFormat =
      new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());

  @Override
  public k1.j_2 a(Object src, Type typeOfSrc, k1.p_2 context) {
    return serialize((Date) src, typeOfSrc, context);
  }

  public k1.j_2 serialize(Date src, Type typeOfSrc, k1.p_2 context) {
    return new k1.o_2(isoFormat.format(src));
  }

  @Override
  public Date b(k1.j_2 json, Type typeOfT, k1.h_2 context) {
    try {
      return isoFormat.parse(json.e());
    } catch (ParseException e) {
      // Parse failures are rethrown wrapped in k1.n_2 instead of yielding null.
      throw new k1.n_2(e);
    }
  }
}
