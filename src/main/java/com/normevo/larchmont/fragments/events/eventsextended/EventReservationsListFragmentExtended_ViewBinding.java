/*
 * Connects the six view fields of EventReservationsListFragmentExtended to views found by id under
 * the inflated root, and clears them again later. The constructor looks up each view with
 * Utils.findRequiredViewAsType, which fails when an id is missing or the view has another type.
 */
package com.normevo.larchmont.fragments.events.eventsextended;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.ScrollListenerListView;

public class EventReservationsListFragmentExtended_ViewBinding implements Unbinder {
    private EventReservationsListFragmentExtended target;

    public EventReservationsListFragmentExtended_ViewBinding(EventReservationsListFragmentExtended target, View source) {
        this.target = target;
        // The quoted field name appears only in the error raised when a lookup fails.
        target.txtLblWelcome = Utils.findRequiredViewAsType(source, R.id.txtLblWelcome, "field 'txtLblWelcome'", AnyTextView.class);
        target.txtLblDate = Utils.findRequiredViewAsType(source, R.id.txtLblDate, "field 'txtLblDate'", AnyTextView.class);
        target.txtLblname = Utils.findRequiredViewAsType(source, R.id.txtLblname, "field 'txtLblname'", AnyTextView.class);
        target.txtLblStatus = Utils.findRequiredViewAsType(source, R.id.txtLblStatus, "field 'txtLblStatus'", AnyTextView.class);
        target.listResrvations = Utils.findRequiredViewAsType(source, R.id.listResrvations, "field 'listResrvations'", ScrollListenerListView.class);
        target.linHeader = Utils.findRequiredViewAsType(source, R.id.linHeader, "field 'linHeader'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a second unbind finds null and throws
        // instead of clearing twice.
        EventReservationsListFragmentExtended target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.txtLblWelcome = null;
            target.txtLblDate = null;
            target.txtLblname = null;
            target.txtLblStatus = null;
            target.listResrvations = null;
            target.linHeader = null;
        }
    }
}
