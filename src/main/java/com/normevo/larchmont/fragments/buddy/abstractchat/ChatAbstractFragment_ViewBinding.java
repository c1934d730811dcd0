/*
 * Butter Knife view binding for ChatAbstractFragment. The constructor finds ten views by resource
 * id under the source view and writes them straight into the fragment's fields, and unbind clears
 * those same fields. The only state this class keeps is the target reference, set once in the
 * constructor and dropped on the first unbind. A binding must therefore be created with an
 * inflated layout and released exactly once.
 */
package com.normevo.larchmont.fragments.buddy.abstractchat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;

public class ChatAbstractFragment_ViewBinding implements Unbinder {
  private ChatAbstractFragment target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws if the id is missing from source or the
   * view is not of the expected class. A layout missing any of these views therefore fails here,
   * not later with a null field.
   */
  public ChatAbstractFragment_ViewBinding(ChatAbstractFragment target, View source) {
    this.target = target;

    target.frameChildContent = Utils.findRequiredViewAsType(source, R.id.frameChildContent, "field 'frameChildContent'", FrameLayout.class);
    target.imgRecentChats = Utils.findRequiredViewAsType(source, R.id.imgRecentChats, "field 'imgRecentChats'", ImageView.class);
    target.imgBuddies = Utils.findRequiredViewAsType(source, R.id.imgBuddies, "field 'imgBuddies'", ImageView.class);
    target.imgGroups = Utils.findRequiredViewAsType(source, R.id.imgGroups, "field 'imgGroups'", ImageView.class);
    target.imgSettings = Utils.findRequiredViewAsType(source, R.id.imgSettings, "field 'imgSettings'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.linBottomView = Utils.findRequiredViewAsType(source, R.id.linBottomView, "field 'linBottomView'", LinearLayout.class);
    target.txtUnReadCountRecent = Utils.findRequiredViewAsType(source, R.id.txtUnReadCountRecent, "field 'txtUnReadCountRecent'", AnyTextView.class);
    target.txtUnReadCount = Utils.findRequiredViewAsType(source, R.id.txtUnReadCount, "field 'txtUnReadCount'", AnyTextView.class);
    target.txtGroupInvitationsCount = Utils.findRequiredViewAsType(source, R.id.txtGroupInvitationsCount, "field 'txtGroupInvitationsCount'", AnyTextView.class);
  }

  @Override
  public void unbind() {
    ChatAbstractFragment target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameChildContent = null;
    target.imgRecentChats = null;
    target.imgBuddies = null;
    target.imgGroups = null;
    target.imgSettings = null;
    target.container = null;
    target.linBottomView = null;
    target.txtUnReadCountRecent = null;
    target.txtUnReadCount = null;
    target.txtGroupInvitationsCount = null;
  }
}
