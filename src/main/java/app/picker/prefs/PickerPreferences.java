/*
 * Wraps a MODE_PRIVATE SharedPreferences file holding a folder name and a debug flag.
 * getFolderName returns null until setFolderName runs, and isDebugEnabled returns false unless the
 * key has been stored elsewhere.
 */
package app.picker.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This class will create a shared preference file which is private to the package
 */
public class PickerPreferences {

    private static final String KEY_FOLDER_NAME = "folder_name";
    private static final String KEY_DEBUG = "key_debug";

    public SharedPreferences preferences;

    public PickerPreferences(Context context) {
        preferences = context.getSharedPreferences(
                "com.kbeanie.multipicker.preferences",
                Context.MODE_PRIVATE);
    }

    public String getFolderName() {
        return preferences.getString(KEY_FOLDER_NAME, null);
    }

    public void setFolderName(String folderName) {
        // apply writes to disk asynchronously, but reads through the same SharedPreferences see
        // the new value at once.
        preferences.edit().putString(KEY_FOLDER_NAME, folderName).apply();
    }

    public boolean isDebugEnabled() {
        return preferences.getBoolean(KEY_DEBUG, false);
    }

}
