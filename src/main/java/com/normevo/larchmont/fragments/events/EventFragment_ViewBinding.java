/*
 * Binds txtShowSideMenu by id as a TextView and clears it in unbind. A second unbind throws
 * IllegalStateException, because target is nulled first.
 */
package com.normevo.larchmont.fragments.events;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;

public class EventFragment_ViewBinding implements Unbinder {
    private EventFragment target;

    @UiThread
    public EventFragment_ViewBinding(EventFragment target, View source) {
        this.target = target;

        // The lookup fails if the layout lacks this id or the view is not a TextView.
        target.txtShowSideMenu = Utils.findRequiredViewAsType(source, R.id.txtShowSideMenu, "field 'txtShowSideMenu'", TextView.class);
    }

    @Override
    public void unbind() {
        EventFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.txtShowSideMenu = null;
    }
}
