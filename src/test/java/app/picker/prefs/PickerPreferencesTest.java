/*
 * Checks that a folder name written through one PickerPreferences is read back by a new instance
 * on the same context, so the value lives in storage and not in the object; a fresh store starts
 * with no name.
 */
package app.picker.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
// A plain Application: the test needs none of what BaseApplication opens at the start (the device's club and member database).
@Config(application = Application.class)
public class PickerPreferencesTest {

    @Test
    public void storesTheFolderNameForLaterInstances() {
        Context context = RuntimeEnvironment.getApplication();
        PickerPreferences preferences = new PickerPreferences(context);
        assertNull(preferences.getFolderName());

        preferences.setFolderName("Larchmont");
        // A second instance is built here so the read cannot come from the first one's fields.
        assertEquals("Larchmont", new PickerPreferences(context).getFolderName());
    }
}
