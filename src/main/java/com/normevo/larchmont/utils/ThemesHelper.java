/*
 * Applies a theme resource id to the DockActivity obtained from a context, and does so once,
 * during construction.
 */
package com.normevo.larchmont.utils;

import android.content.Context;

import com.normevo.larchmont.activities.DockActivity;

public class ThemesHelper {

    public static int THEME_DEFAULT = 2132017170;
    public static int THEME_DARK = 2132017166;
    private Context context;
    private int requiredTheme;

    DockActivity mainActivity;

    public ThemesHelper() {
        this.requiredTheme = THEME_DEFAULT;
        applyTheme();
    }

    public ThemesHelper(Context context, int requiredTheme) {
        this.context = context;
        this.requiredTheme = requiredTheme;
        this.mainActivity = (DockActivity) Utilities.getActivity(this.context);
        applyTheme();
    }

    /**
     * Returns without effect when mainActivity is null. The no-argument constructor never sets
     * mainActivity, so that path always ends here.
     */
    private void applyTheme() {
        if (mainActivity == null) {
            return;
        }
        mainActivity.setTheme(requiredTheme);
    }
}
