/*
 * Finds the notification screen's list, empty-state view, bulk action buttons and their bottom
 * container in an inflated layout, and stores each in a NotificationsFragment field. unbind sets
 * them back to null and can run only once per binding.
 */
package com.normevo.larchmont.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyTextView;

public class NotificationsFragment_ViewBinding implements Unbinder {
  private NotificationsFragment target;

  public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
    this.target = target;

    // The layout id is the lowercase listnotification, while the field is listNotifications.
    target.listNotifications = Utils.findRequiredViewAsType(source, R.id.listnotification, "field 'listNotifications'", RecyclerView.class);
    // Bound as an AnyTextView despite its img name, so the view at imgEmpty must be of that type.
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", AnyTextView.class);
    target.btnDeleteAll = Utils.findRequiredViewAsType(source, R.id.btnDeleteAll, "field 'btnDeleteAll'", AnyButtonView.class);
    target.btnReadAll = Utils.findRequiredViewAsType(source, R.id.btnReadAll, "field 'btnReadAll'", AnyButtonView.class);
    target.linBottomDelete = Utils.findRequiredViewAsType(source, R.id.linBottomDelete, "field 'linBottomDelete'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NotificationsFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listNotifications = null;
    target.imgEmpty = null;
    target.btnDeleteAll = null;
    target.btnReadAll = null;
    target.linBottomDelete = null;
  }
}
