/*
 * Builds the HTTP User-Agent from the app label, the device maker and model, and the Android
 * release, and opens the private preferences file that CloudApi reads for the auth cookie and the
 * endpoint.
 */
package app.serial;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

public abstract class ClientInfo {

  private static final CharsetEncoder asciiEncoder = Charset.forName("ASCII").newEncoder();

  private static String getAppName(Context context) {
    // The label is used only when it is a string resource and ASCII-encodable; a label with an
    // accented letter falls back to the package name.
    if (context.getApplicationInfo().labelRes != 0) {
      String appName = context.getString(context.getApplicationInfo().labelRes);

      // check whether HTTP headers can handle this otherwise fall back to package name
      if (isAscii(appName)) {
        return appName;
      }
    }
    return context.getPackageName();
  }

  private static String getDeviceName() {
    String model = Build.MODEL;
    String manufacturer = Build.MANUFACTURER;

    // Avoids repeating the maker: maker "Acme" with model "Acme X1" or model "X1" both give "Acme
    // X1"; the check is case-sensitive.
    return model.startsWith(manufacturer) ? model : (manufacturer + " " + model);
  }

  public static SharedPreferences getPreferences(Context context) {
    return context.getSharedPreferences("estimote", Context.MODE_PRIVATE);
  }

  protected static boolean isAscii(String s) {
    return asciiEncoder.canEncode(s);
  }

  public static String getUserAgent(Context context) {
    return String.format(
        "%s (%s; Android %s) EstimoteAndroidSDK/%s like EstimoteSDK/4.12.0",
        getAppName(context),
        getDeviceName(),
        Build.VERSION.RELEASE,
        "0.16.0"
    );
  }

}
