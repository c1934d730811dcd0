/*
 * Fills DriverShuttleSettingsFragment's four annotated view fields by looking up each id in the
 * inflated layout, and unbind sets them back to null.
 */
package com.normevo.larchmont.fragments.drivershuttle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;

public class DriverShuttleSettingsFragment_ViewBinding implements Unbinder {
    private DriverShuttleSettingsFragment target;

    @UiThread
    public DriverShuttleSettingsFragment_ViewBinding(DriverShuttleSettingsFragment target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing from source or the view has another type; the
        // field name is included for the error message.
        target.listRecyclerSettings = Utils.findRequiredViewAsType(source, R.id.listRecyclerSettings, "field 'listRecyclerSettings'", RecyclerView.class);
        target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
        target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
        target.linNotificationSettings = Utils.findRequiredViewAsType(source, R.id.linNotificationSettings, "field 'linNotificationSettings'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DriverShuttleSettingsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind call reach the
        // IllegalStateException above.
        this.target = null;

        target.listRecyclerSettings = null;
        target.imgEmpty = null;
        target.txtInfo = null;
        target.linNotificationSettings = null;
    }
}
