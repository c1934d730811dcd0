/*
 * Binds MessagesDetailsFragment's list field to the listAllMessages view of the inflated layout
 * and clears it on unbind. A missing or wrongly typed view fails the lookup, and a second unbind
 * throws IllegalStateException.
 */
package com.normevo.larchmont.fragments.statements;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.ScrollListenerListView;

public class MessagesDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so that repeated calls can be detected.
   */
  private MessagesDetailsFragment target;

  public MessagesDetailsFragment_ViewBinding(MessagesDetailsFragment target, View source) {
    this.target = target;

    target.listAllMessages = Utils.findRequiredViewAsType(source, R.id.listAllMessages, "field 'listAllMessages'", ScrollListenerListView.class);
  }

  @Override
  public void unbind() {
    MessagesDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listAllMessages = null;
  }
}
