/*
 * Wraps the ShortcutInfo.Builder constructor and returns a fresh builder for a launcher shortcut
 * with the given id.
 */
package com.normevo.larchmont.newdesign.activities;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public abstract class ShortcutHelper {

    public static ShortcutInfo.Builder createShortcutBuilder(Context context, String id){
        return new ShortcutInfo.Builder(context,id);
    }
}
