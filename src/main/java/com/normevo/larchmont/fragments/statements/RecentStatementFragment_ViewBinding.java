/*
 * Fills the recent statement fragment's listData and viewScroll fields from its layout and nulls
 * them on unbind. A missing or mistyped view throws during construction, and a second unbind
 * throws IllegalStateException.
 */
package com.normevo.larchmont.fragments.statements;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.normevo.larchmont.R;

public class RecentStatementFragment_ViewBinding implements Unbinder {
  private RecentStatementFragment target;

  public RecentStatementFragment_ViewBinding(RecentStatementFragment target, View source) {
    this.target = target;

    target.listData = Utils.findRequiredViewAsType(source, R.id.listData, "field 'listData'", RecyclerView.class);
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.view_scroll_recent, "field 'viewScroll'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecentStatementFragment target = this.target;
    // Nulling the stored target before the fields is what makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listData = null;
    target.viewScroll = null;
  }
}
