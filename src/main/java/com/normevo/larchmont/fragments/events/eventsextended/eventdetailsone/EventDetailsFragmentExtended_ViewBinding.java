/*
 * Connects an event-details fragment to the views of its inflated layout. The constructor looks up
 * each id in the given root view and stores the view, cast, in a field of the fragment, and unbind
 * later sets every one of those fields back to null. The constructor can run only after the layout
 * exists. unbind can run only once per binding, because a second call finds target already cleared
 * and throws. Between the two calls the fragment can use its fields, and after unbind they are
 * null.
 */
package com.normevo.larchmont.fragments.events.eventsextended.eventdetailsone;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyTextView;

public class EventDetailsFragmentExtended_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Null afterwards is how a repeated unbind is
     * detected.
     */
    private EventDetailsFragmentExtended target;

    /**
     * Every lookup below goes through Utils, and each id must exist in the layout handed in as
     * source. The string argument names the field, and it is carried into the lookup when a view
     * is absent or has the wrong type.
     */
    public EventDetailsFragmentExtended_ViewBinding(EventDetailsFragmentExtended target, View source) {
        this.target = target;

        // Lookups run in order, and the first one that fails throws IllegalStateException and
        // stops the constructor, leaving the fields above it already assigned on the fragment.
        target.imgEvent = Utils.findRequiredViewAsType(source, R.id.imgEvent, "field 'imgEvent'", ImageView.class);
        target.txtEventLocation = Utils.findRequiredViewAsType(source, R.id.txtEventLocation, "field 'txtEventLocation'", AnyTextView.class);
        // viewScroll is checked as an ImageView, so the element with this id in the layout has to
        // be an ImageView or a subclass of it. The ScrollView is the one bound to scrollView
        // further down.
        target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScroll, "field 'viewScroll'", ImageView.class);
        target.txtEventName = Utils.findRequiredViewAsType(source, R.id.txtEventName, "field 'txtEventName'", AnyTextView.class);
        target.txtFullTextView = Utils.findRequiredViewAsType(source, R.id.txtFullTextView, "field 'txtFullTextView'", AnyTextView.class);
        target.txtSchedule = Utils.findRequiredViewAsType(source, R.id.txtSchedule, "field 'txtSchedule'", AnyTextView.class);
        target.txtSeatings = Utils.findRequiredViewAsType(source, R.id.txtSeatings, "field 'txtSeatings'", AnyTextView.class);
        target.txtAvailable = Utils.findRequiredViewAsType(source, R.id.txtAvailable, "field 'txtAvailable'", AnyTextView.class);
        // txtViewReservations is bound as AnyButtonView despite its txt prefix, so the layout must
        // declare that class for this id.
        target.txtViewReservations = Utils.findRequiredViewAsType(source, R.id.txtViewReservations, "field 'txtViewReservations'", AnyButtonView.class);
        target.btnReserve = Utils.findRequiredViewAsType(source, R.id.btnReserve, "field 'btnReserve'", AnyButtonView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.linTwoButtons = Utils.findRequiredViewAsType(source, R.id.linTwoButtons, "field 'linTwoButtons'", LinearLayout.class);
        target.txtLblStatus = Utils.findRequiredViewAsType(source, R.id.txtLblStatus, "field 'txtLblStatus'", AnyTextView.class);
        target.linH2 = Utils.findRequiredViewAsType(source, R.id.linH2, "field 'linH2'", LinearLayout.class);
        target.linH2InfoBackgorund = Utils.findRequiredViewAsType(source, R.id.linH2InfoBackgorund, "field 'linH2InfoBackgorund'", LinearLayout.class);
        // findRequiredView performs no type check and returns a plain View, so any view class is
        // accepted here and no cast happens.
        target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
        target.txtDifferentSession = Utils.findRequiredViewAsType(source, R.id.txtDifferentSession, "field 'txtDifferentSession'", AnyTextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.txtSiteName = Utils.findRequiredViewAsType(source, R.id.txtSiteName, "field 'txtSiteName'", AnyTextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the fields can still be cleared through it after this.target is
        // nulled on the next lines.
        EventDetailsFragmentExtended target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before touching the fields means a second unbind throws, instead
        // of quietly repeating the work.
        this.target = null;

        // Each field the constructor sets is nulled here in the same order, so the fragment stops
        // holding views of a layout that may already be gone. A field added to the constructor
        // needs a matching line here.
        target.imgEvent = null;
        target.txtEventLocation = null;
        target.viewScroll = null;
        target.txtEventName = null;
        target.txtFullTextView = null;
        target.txtSchedule = null;
        target.txtSeatings = null;
        target.txtAvailable = null;
        target.txtViewReservations = null;
        target.btnReserve = null;
        target.scrollView = null;
        target.linTwoButtons = null;
        target.txtLblStatus = null;
        target.linH2 = null;
        target.linH2InfoBackgorund = null;
        target.viewDivider = null;
        target.txtDifferentSession = null;
        target.webView = null;
        target.txtSiteName = null;
    }
}
