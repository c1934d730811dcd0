/*
 * Receives the exceptions the package catches; its body discards them, so errors pass silently.
 */
package com.normevo.websockets.utils;

public abstract class Utils {

    // Error reporting is disabled.
    public static void log(Exception e){
    }
}
