/*
 * Fills and clears DependantsFragment's two bound views. The constructor looks up lin_root and
 * list_members in the inflated view and fails, naming the field, if either is missing or has the
 * wrong type. unbind nulls both fields and drops the target.
 */
package com.normevo.larchmont.fragments.user.profile.dependants;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.ScrollListenerListView;

public class DependantsFragment_ViewBinding implements Unbinder {
  private DependantsFragment target;

  public DependantsFragment_ViewBinding(DependantsFragment target, View source) {
    this.target = target;

    target.linRoot = Utils.findRequiredViewAsType(source, R.id.lin_root, "field 'linRoot'", LinearLayout.class);
    target.listMembers = Utils.findRequiredViewAsType(source, R.id.list_members, "field 'listMembers'", ScrollListenerListView.class);
  }

  @Override
  public void unbind() {
    DependantsFragment target = this.target;
    // A second unbind call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linRoot = null;
    target.listMembers = null;
  }
}
