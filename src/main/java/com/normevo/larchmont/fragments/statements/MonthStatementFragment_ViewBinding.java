/*
 * Looks up the month statement screen's views in a root view, stores them on the fragment's
 * fields, and clears those fields again on unbind. The constructor must run before the fragment
 * touches any of these fields, and each binding object can be unbound only once.
 */
package com.normevo.larchmont.fragments.statements;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;

public class MonthStatementFragment_ViewBinding implements Unbinder {
  private MonthStatementFragment target;

  /**
   * Each lookup uses ButterKnife's required-view helper, which throws if the id is missing from
   * the layout or the view is not of the given class. The quoted field text only labels that
   * error.
   */
  public MonthStatementFragment_ViewBinding(MonthStatementFragment target, View source) {
    this.target = target;

    target.txtPreviousDate = Utils.findRequiredViewAsType(source, R.id.txtPreviousDate, "field 'txtPreviousDate'", AnyTextView.class);
    target.txtCurrentDate = Utils.findRequiredViewAsType(source, R.id.txtCurrentDate, "field 'txtCurrentDate'", AnyTextView.class);
    target.txtNextDate = Utils.findRequiredViewAsType(source, R.id.txtNextDate, "field 'txtNextDate'", AnyTextView.class);
    target.listData = Utils.findRequiredViewAsType(source, R.id.listData, "field 'listData'", RecyclerView.class);
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.view_scroll_recent, "field 'viewScroll'", ImageView.class);
    target.relParent = Utils.findRequiredViewAsType(source, R.id.relParent, "field 'relParent'", RelativeLayout.class);
    target.linPicker = Utils.findRequiredViewAsType(source, R.id.linPicker, "field 'linPicker'", LinearLayout.class);
    target.txtPickerDate = Utils.findRequiredViewAsType(source, R.id.txtPickerDate, "field 'txtPickerDate'", AnyTextView.class);
  }

  @Override
  public void unbind() {
    MonthStatementFragment target = this.target;
    // Reading and nulling the target first makes a second unbind fail loudly instead of silently
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPreviousDate = null;
    target.txtCurrentDate = null;
    target.txtNextDate = null;
    target.listData = null;
    target.viewScroll = null;
    target.relParent = null;
    target.linPicker = null;
    target.txtPickerDate = null;
  }
}
