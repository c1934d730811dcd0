/*
 * Connects CheckFragment's list, refresh layout and empty-text fields to views in its inflated
 * layout, failing with an exception naming the field if one is missing. unbind nulls the same
 * three fields.
 */
package com.normevo.larchmont.newdesign.front.check;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;

public class CheckFragment_ViewBinding implements Unbinder {
  private CheckFragment target;

  public CheckFragment_ViewBinding(CheckFragment target, View source) {
    this.target = target;

    target.recycleCheckView = Utils.findRequiredViewAsType(source, R.id.recycleCheckView, "field 'recycleCheckView'", RecyclerView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.txtEmptyView = Utils.findRequiredViewAsType(source, R.id.txtEmptyView, "field 'txtEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind throw IllegalStateException.
    this.target = null;

    target.recycleCheckView = null;
    target.swipeToRefresh = null;
    target.txtEmptyView = null;
  }
}
