/*
 * Binds the fragment's imgEmpty and listRecyclerSettings fields from the inflated layout, failing
 * if either view is missing or of the wrong type, and clears them again on unbind.
 */
package com.normevo.larchmont.fragments.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;

public class ClubSettingsFragment_ViewBinding implements Unbinder {
    private ClubSettingsFragment target;

    public ClubSettingsFragment_ViewBinding(ClubSettingsFragment target, View source) {
        this.target = target;
        this.target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
        this.target.listRecyclerSettings = Utils.findRequiredViewAsType(source, R.id.listRecyclerSettings, "field 'listRecyclerSettings'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ClubSettingsFragment target = this.target;
        // A second unbind throws, since the target reference is dropped on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imgEmpty = null;
        target.listRecyclerSettings = null;
    }
}
