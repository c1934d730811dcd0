/*
 * Per-device switches read from private shared preferences, each keyed by its constant's name.
 */
package app.util;

import android.content.Context;

/**
 * Switches that turn parts of the scanning off on a device; each is a boolean in the
 * "estimote_feature_flags" preferences, off unless set.
 */
public enum FeatureFlag {
    DISABLE_SIGNAL_FILTERING,
    DISABLE_BATCH_SCANNING,
    DISABLE_HARDWARE_FILTERING;

    public boolean isEnabled(Context context) {
        // Reads the preferences on every call, so a stored change applies at the next check; a
        // missing key reads as false.
        return context.getSharedPreferences("estimote_feature_flags", Context.MODE_PRIVATE).getBoolean(name(), false);
    }

}
