/*
 * Binds the views of an EventDifferentSessionDetailsFragment layout into that fragment's fields,
 * and releases them again. The constructor looks up each view by its id under the given root view
 * and casts it to the field's type. unbind then nulls every field and drops the target, so the
 * fragment no longer holds the views.
 */
package com.normevo.larchmont.fragments.events.eventsextended;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyTextView;

public class EventDifferentSessionDetailsFragment_ViewBinding implements Unbinder {
  private EventDifferentSessionDetailsFragment target;

  /**
   * Every lookup is required. A missing id, or a view of another type, makes Utils throw with the
   * field named in the message, so the layout must contain all nine ids.
   */
  public EventDifferentSessionDetailsFragment_ViewBinding(EventDifferentSessionDetailsFragment target,
      View source) {
    this.target = target;

    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", AnyTextView.class);
    target.txtUnavailable = Utils.findRequiredViewAsType(source, R.id.txtUnavailable, "field 'txtUnavailable'", AnyTextView.class);
    target.txtAvailable = Utils.findRequiredViewAsType(source, R.id.txtAvailable, "field 'txtAvailable'", AnyTextView.class);
    target.txtSelected = Utils.findRequiredViewAsType(source, R.id.txtSelected, "field 'txtSelected'", AnyTextView.class);
    target.txtHeading = Utils.findRequiredViewAsType(source, R.id.txtHeading, "field 'txtHeading'", AnyTextView.class);
    target.linToolBar = Utils.findRequiredViewAsType(source, R.id.linToolBar, "field 'linToolBar'", LinearLayout.class);
    target.tlGridTable = Utils.findRequiredViewAsType(source, R.id.tlGridTable, "field 'tlGridTable'", TableLayout.class);
    target.tlFixedColumn = Utils.findRequiredViewAsType(source, R.id.tlFixedColumn, "field 'tlFixedColumn'", TableLayout.class);
    // This field is bound as an AnyButtonView even though its name starts with txt.
    target.txtConfirmed = Utils.findRequiredViewAsType(source, R.id.txtConfirmed, "field 'txtConfirmed'", AnyButtonView.class);
  }

  @Override
  public void unbind() {
    EventDifferentSessionDetailsFragment target = this.target;
    // The target is checked and cleared before the fields are nulled, so a second unbind throws
    // rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessage = null;
    target.txtUnavailable = null;
    target.txtAvailable = null;
    target.txtSelected = null;
    target.txtHeading = null;
    target.linToolBar = null;
    target.tlGridTable = null;
    target.tlFixedColumn = null;
    target.txtConfirmed = null;
  }
}
