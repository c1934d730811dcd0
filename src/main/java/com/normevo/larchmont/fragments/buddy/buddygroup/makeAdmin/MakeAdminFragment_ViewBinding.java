/*
 * ButterKnife binding that assigns recyclerGroupMembers from the inflated layout and sets it back
 * to null on unbind. findRequiredViewAsType throws if the layout lacks that RecyclerView.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup.makeAdmin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;

public class MakeAdminFragment_ViewBinding implements Unbinder {
  private MakeAdminFragment target;

  public MakeAdminFragment_ViewBinding(MakeAdminFragment target, View source) {
    this.target = target;

    target.recyclerGroupMembers = Utils.findRequiredViewAsType(source, R.id.recycler_group_members, "field 'recyclerGroupMembers'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MakeAdminFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerGroupMembers = null;
  }
}
