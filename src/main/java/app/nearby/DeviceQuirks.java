/*
 * Classifies the current Android device by manufacturer and model, matching the manufacturer
 * case-insensitively and the model by prefix after lower-casing.
 */
package app.nearby;

public abstract class DeviceQuirks {
    /**
     * For example, a Samsung with model SM-G900F lowercases to sm-g900f, matches the sm-g90 prefix
     * and is reported unsupported.
     */
    public static boolean isSupportedDevice() {
        // Listed Motorola models are not supported.
        if ("motorola".compareToIgnoreCase(android.os.Build.MANUFACTURER) == 0 &&
                (android.os.Build.MODEL.toLowerCase().startsWith("motoe") ||
                        android.os.Build.MODEL.toLowerCase().startsWith("xt1526") ||
                        android.os.Build.MODEL.toLowerCase().startsWith("xt1021") ||
                        android.os.Build.MODEL.toLowerCase().startsWith("xt0000"))) {
            return false;
        }

        // Samsung SM-G90x models are not supported.
        if ("samsung".compareToIgnoreCase(android.os.Build.MANUFACTURER) == 0 &&
                android.os.Build.MODEL.toLowerCase().startsWith("sm-g90")) {
            return false;
        }

        return true;
    }

    /**
     * Returns false only for Samsung devices whose model starts with sm-g; every other
     * manufacturer returns true.
     */
    public static boolean isNotGalaxySeries() {

        if ("samsung".compareToIgnoreCase(android.os.Build.MANUFACTURER) != 0) {
            return true;
        }
        if (android.os.Build.MODEL.toLowerCase().startsWith("sm-g")) {
            return false;
        }
        return true;
    }
}
