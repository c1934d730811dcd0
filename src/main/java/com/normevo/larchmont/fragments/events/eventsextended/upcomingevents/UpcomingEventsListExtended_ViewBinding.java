/*
 * Attaches twenty-four views from a layout's view tree to fields of an UpcomingEventsListExtended,
 * and later detaches them. The constructor looks up each view by resource id under the source view
 * and assigns it to the matching field on the target. unbind sets those same fields back to null
 * and forgets the target. The constructor must run first, and unbind may be called only once.
 */
package com.normevo.larchmont.fragments.events.eventsextended.upcomingevents;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;

public class UpcomingEventsListExtended_ViewBinding implements Unbinder {
  /**
   * Holds the object whose fields are filled in; it becomes null after unbind, and that null is
   * what the guard in unbind tests to detect a repeated call.
   */
  private UpcomingEventsListExtended target;

  /**
   * Every lookup runs eagerly here, so the target is either fully bound or the constructor throws;
   * source is the root searched for each id.
   */
  public UpcomingEventsListExtended_ViewBinding(UpcomingEventsListExtended target, View source) {
    this.target = target;

    // Each call finds the view by id under source and casts it to the given class; a missing view
    // or a wrong type throws IllegalStateException, and the quoted field description names the
    // field in that message. Fields are assigned in order, so a failure part-way leaves the
    // earlier fields already set on target.
    target.txtEventTitle = Utils.findRequiredViewAsType(source, R.id.txtEventTitle, "field 'txtEventTitle'", AnyEditTextView.class);
    target.txtEventLocation = Utils.findRequiredViewAsType(source, R.id.txtEventLocation, "field 'txtEventLocation'", AnyTextView.class);
    target.txtFrom = Utils.findRequiredViewAsType(source, R.id.txtFrom, "field 'txtFrom'", AnyTextView.class);
    target.txtTo = Utils.findRequiredViewAsType(source, R.id.txtTo, "field 'txtTo'", AnyTextView.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", AnyButtonView.class);
    target.txtSearchQuery = Utils.findRequiredViewAsType(source, R.id.txtSearchQuery, "field 'txtSearchQuery'", AnyTextView.class);
    target.linUpComingEventsSearch = Utils.findRequiredViewAsType(source, R.id.linUpComingEventsSearch, "field 'linUpComingEventsSearch'", LinearLayout.class);
    target.linSeach = Utils.findRequiredViewAsType(source, R.id.linSeach, "field 'linSeach'", LinearLayout.class);
    target.imgCrossLocation = Utils.findRequiredViewAsType(source, R.id.imgCrossLocation, "field 'imgCrossLocation'", ImageView.class);
    target.imgCrossFrom = Utils.findRequiredViewAsType(source, R.id.imgCrossFrom, "field 'imgCrossFrom'", ImageView.class);
    target.imgCrossTo = Utils.findRequiredViewAsType(source, R.id.imgCrossTo, "field 'imgCrossTo'", ImageView.class);
    target.linEventLocations = Utils.findRequiredViewAsType(source, R.id.linEventLocations, "field 'linEventLocations'", RelativeLayout.class);
    target.linFrom = Utils.findRequiredViewAsType(source, R.id.linFrom, "field 'linFrom'", RelativeLayout.class);
    target.linTo = Utils.findRequiredViewAsType(source, R.id.linTo, "field 'linTo'", RelativeLayout.class);
    target.linH2Dialog = Utils.findRequiredViewAsType(source, R.id.linH2Dialog, "field 'linH2Dialog'", LinearLayout.class);
    target.txtEventType = Utils.findRequiredViewAsType(source, R.id.txtEventType, "field 'txtEventType'", AnyTextView.class);
    target.linEventType = Utils.findRequiredViewAsType(source, R.id.linEventType, "field 'linEventType'", RelativeLayout.class);
    target.imgCrossType = Utils.findRequiredViewAsType(source, R.id.imgCrossType, "field 'imgCrossType'", ImageView.class);
    target.btnRemoveFilter = Utils.findRequiredViewAsType(source, R.id.btnRemoveFilter, "field 'btnRemoveFilter'", AnyButtonView.class);
    target.imgHideSearchBar = Utils.findRequiredViewAsType(source, R.id.imgHideSearchBar, "field 'imgHideSearchBar'", ImageView.class);
    target.relativeRoot = Utils.findRequiredViewAsType(source, R.id.relativeRoot, "field 'relativeRoot'", RelativeLayout.class);
    target.listUpComingEvents = Utils.findRequiredViewAsType(source, R.id.listUpComingEvents, "field 'listUpComingEvents'", RecyclerView.class);
    target.relRoot = Utils.findRequiredViewAsType(source, R.id.relRoot, "field 'relRoot'", RelativeLayout.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the instance field can be cleared before the view fields
    // are released.
    UpcomingEventsListExtended target = this.target;
    // A second unbind call finds the field already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the target's references to the views, so they are no longer
    // reachable through the target after unbinding; these are the same twenty-four fields the
    // constructor set.
    target.txtEventTitle = null;
    target.txtEventLocation = null;
    target.txtFrom = null;
    target.txtTo = null;
    target.txtSearch = null;
    target.txtSearchQuery = null;
    target.linUpComingEventsSearch = null;
    target.linSeach = null;
    target.imgCrossLocation = null;
    target.imgCrossFrom = null;
    target.imgCrossTo = null;
    target.linEventLocations = null;
    target.linFrom = null;
    target.linTo = null;
    target.linH2Dialog = null;
    target.txtEventType = null;
    target.linEventType = null;
    target.imgCrossType = null;
    target.btnRemoveFilter = null;
    target.imgHideSearchBar = null;
    target.relativeRoot = null;
    target.listUpComingEvents = null;
    target.relRoot = null;
    target.pickerGeneral = null;
  }
}
