/*
 * Connects the views of the inflated layout to the fragment's annotated fields and clears them
 * again. The constructor looks up each id in the source view and casts it to the field's type.
 * Binding fails if a view is missing or has another type. unbind nulls the same fields and can run
 * only once.
 */
package com.normevo.larchmont.fragments.events.eventsextended;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.ScrollListenerListView;

public class EventReservationSalesItemFragmentExtended_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private EventReservationSalesItemFragmentExtended target;

  public EventReservationSalesItemFragmentExtended_ViewBinding(
      EventReservationSalesItemFragmentExtended target, View source) {
    this.target = target;

    // Each string names the field for the error raised when the required view is missing, and the
    // class argument sets the type the view is cast to.
    target.listHeadCount = Utils.findRequiredViewAsType(source, R.id.listHeadCount, "field 'listHeadCount'", ScrollListenerListView.class);
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.linBottom, "field 'linBottom'", LinearLayout.class);
    target.linParent = Utils.findRequiredViewAsType(source, R.id.linParent, "field 'linParent'", LinearLayout.class);
    target.listOptionalItems = Utils.findRequiredViewAsType(source, R.id.listOptionalItems, "field 'listOptionalItems'", ScrollListenerListView.class);
    target.txtGuestType = Utils.findRequiredViewAsType(source, R.id.txtGuestType, "field 'txtGuestType'", TextView.class);
    target.txtTotalCharges = Utils.findRequiredViewAsType(source, R.id.txtTotalCharges, "field 'txtTotalCharges'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.txtTotalChargesAmount = Utils.findRequiredViewAsType(source, R.id.txtTotalChargesAmount, "field 'txtTotalChargesAmount'", TextView.class);
    target.edtFieldComments = Utils.findRequiredViewAsType(source, R.id.edtFieldComments, "field 'edtFieldComments'", AnyEditTextView.class);
    target.linHeadCountH2 = Utils.findRequiredViewAsType(source, R.id.linHeadCountH2, "field 'linHeadCountH2'", LinearLayout.class);
    target.linOptionalItems = Utils.findRequiredViewAsType(source, R.id.linOptionalItems, "field 'linOptionalItems'", LinearLayout.class);
    target.linPanelBottom = Utils.findRequiredViewAsType(source, R.id.linPanelBottom, "field 'linPanelBottom'", LinearLayout.class);
    target.txtLblComments = Utils.findRequiredViewAsType(source, R.id.txtLblComments, "field 'txtLblComments'", AnyTextView.class);
    target.linSearchBottom = Utils.findRequiredViewAsType(source, R.id.linSearchBottom, "field 'linSearchBottom'", LinearLayout.class);
    target.txtHeadCounts = Utils.findRequiredViewAsType(source, R.id.txtHeadCounts, "field 'txtHeadCounts'", AnyTextView.class);
    target.linHeadCount = Utils.findRequiredViewAsType(source, R.id.linHeadCount, "field 'linHeadCount'", LinearLayout.class);
    target.txtLblOptionalItems = Utils.findRequiredViewAsType(source, R.id.txtLblOptionalItems, "field 'txtLblOptionalItems'", AnyTextView.class);
  }

  @Override
  public void unbind() {
    EventReservationSalesItemFragmentExtended target = this.target;
    // A second unbind throws IllegalStateException instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops holding the fragment.
    this.target = null;

    // Nulling every bound field releases the fragment's references to the destroyed view
    // hierarchy; the list matches the constructor's assignments one for one.
    target.listHeadCount = null;
    target.linBottom = null;
    target.linParent = null;
    target.listOptionalItems = null;
    target.txtGuestType = null;
    target.txtTotalCharges = null;
    target.scrollView = null;
    target.txtTotalChargesAmount = null;
    target.edtFieldComments = null;
    target.linHeadCountH2 = null;
    target.linOptionalItems = null;
    target.linPanelBottom = null;
    target.txtLblComments = null;
    target.linSearchBottom = null;
    target.txtHeadCounts = null;
    target.linHeadCount = null;
    target.txtLblOptionalItems = null;
  }
}
