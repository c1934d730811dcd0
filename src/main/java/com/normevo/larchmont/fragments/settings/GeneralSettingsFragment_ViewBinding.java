/*
 * Binds the four view fields GeneralSettingsFragment marks with BindView (settings list, empty
 * image, info text and notification section) from the inflated layout, failing fast if a view is
 * missing or of the wrong type, and nulls them on unbind.
 */
package com.normevo.larchmont.fragments.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;

public class GeneralSettingsFragment_ViewBinding implements Unbinder {
    private GeneralSettingsFragment target;

    public GeneralSettingsFragment_ViewBinding(GeneralSettingsFragment target, View source) {
        this.target = target;
        this.target.listRecyclerSettings = Utils.findRequiredViewAsType(source, R.id.listRecyclerSettings, "field 'listRecyclerSettings'", RecyclerView.class);
        this.target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
        this.target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
        this.target.linNotificationSettings = Utils.findRequiredViewAsType(source, R.id.linNotificationSettings, "field 'linNotificationSettings'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GeneralSettingsFragment target = this.target;
        // Unbinding twice throws, because the first call drops the target reference before
        // clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.listRecyclerSettings = null;
        target.imgEmpty = null;
        target.txtInfo = null;
        target.linNotificationSettings = null;
    }
}
