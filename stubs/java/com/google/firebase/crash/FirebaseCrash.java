// STAND-IN: Firebase Crash Reporting (com.google.firebase:firebase-crash) is served by no registry
// here. This file holds only the member the project calls: report(Throwable), which here writes the
// non-fatal error to the device log instead of sending it to a crash service.
package com.google.firebase.crash;

import android.util.Log;

public final class FirebaseCrash {
    private static final String TAG = "FirebaseCrash";

    private FirebaseCrash() {
    }

    /** Records a non-fatal error. */
    public static void report(Throwable throwable) {
        Log.e(TAG, "non-fatal error reported", throwable);
    }
}
