/*
 * Binds the one RecyclerView field of MyRequestsFragment from its layout and clears it again on
 * unbind.
 */
package com.normevo.larchmont.fragments.myrequests;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;

public class MyRequestsFragment_ViewBinding implements Unbinder {
  private MyRequestsFragment target;

  public MyRequestsFragment_ViewBinding(MyRequestsFragment target, View source) {
    this.target = target;

    target.listRecyclerRequests = Utils.findRequiredViewAsType(source, R.id.listRecyclerRequests, "field 'listRecyclerRequests'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyRequestsFragment target = this.target;
    // Once the target has been cleared, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRecyclerRequests = null;
  }
}
