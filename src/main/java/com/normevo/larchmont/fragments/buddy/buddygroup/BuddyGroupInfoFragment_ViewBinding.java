/*
 * Fills the seven view fields of a BuddyGroupInfoFragment from its inflated layout by resource id
 * and clears them again on unbind. Each lookup throws when its id is missing or the view has a
 * different type, and unbind may run only once.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;

public class BuddyGroupInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private BuddyGroupInfoFragment target;

  public BuddyGroupInfoFragment_ViewBinding(BuddyGroupInfoFragment target, View source) {
    this.target = target;

    target.txtParticipantsCount = Utils.findRequiredViewAsType(source, R.id.txtParticipantsCount, "field 'txtParticipantsCount'", AnyTextView.class);
    target.linParticipantsCount = Utils.findRequiredViewAsType(source, R.id.linParticipantsCount, "field 'linParticipantsCount'", LinearLayout.class);
    target.recyclerViewBuddies = Utils.findRequiredViewAsType(source, R.id.recyclerViewBuddies, "field 'recyclerViewBuddies'", RecyclerView.class);
    target.txtExit = Utils.findRequiredViewAsType(source, R.id.txtExit, "field 'txtExit'", AnyTextView.class);
    target.txtCreationDate = Utils.findRequiredViewAsType(source, R.id.txtCreationDate, "field 'txtCreationDate'", AnyTextView.class);
    target.linExit = Utils.findRequiredViewAsType(source, R.id.linExit, "field 'linExit'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is nulled first, so a second unbind throws IllegalStateException. Afterwards the
    // fragment's view fields read null, so its callbacks must not touch them once unbound.
    BuddyGroupInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtParticipantsCount = null;
    target.linParticipantsCount = null;
    target.recyclerViewBuddies = null;
    target.txtExit = null;
    target.txtCreationDate = null;
    target.linExit = null;
    target.rootView = null;
  }
}
