/*
 * Connects BuddyGroupsFragment's annotated view fields to the inflated layout and later clears
 * them. The constructor looks up each of the ten views by id and casts it to the field's type.
 * unbind nulls the same fields and can be called once per binding.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;

public class BuddyGroupsFragment_ViewBinding implements Unbinder {
  private BuddyGroupsFragment target;

  /**
   * findRequiredViewAsType throws if a view with that id is missing or is not of the given type. A
   * layout change that drops or retypes one of these views therefore fails here at bind time, and
   * the quoted string names the field in that error.
   */
  public BuddyGroupsFragment_ViewBinding(BuddyGroupsFragment target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.addBuddies = Utils.findRequiredViewAsType(source, R.id.add_buddies, "field 'addBuddies'", ImageView.class);
    target.txtAddGuests = Utils.findRequiredViewAsType(source, R.id.txt_add_guests, "field 'txtAddGuests'", AnyTextView.class);
    target.linHeader = Utils.findRequiredViewAsType(source, R.id.lin_header, "field 'linHeader'", LinearLayout.class);
    target.recyclerViewBuddies = Utils.findRequiredViewAsType(source, R.id.recyclerview_buddies, "field 'recyclerViewBuddies'", RecyclerView.class);
    target.txtMute = Utils.findRequiredViewAsType(source, R.id.txtMute, "field 'txtMute'", AnyTextView.class);
    target.txtContactInfo = Utils.findRequiredViewAsType(source, R.id.txt_contact_info, "field 'txtContactInfo'", AnyTextView.class);
    target.txtDeleteChat = Utils.findRequiredViewAsType(source, R.id.txt_delete_chat, "field 'txtDeleteChat'", AnyTextView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'txtCancel'", AnyTextView.class);
    target.linGroupInfo = Utils.findRequiredViewAsType(source, R.id.lin_group_info, "field 'linGroupInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BuddyGroupsFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so afterwards the binding holds no reference to the
    // fragment.
    this.target = null;

    target.rootView = null;
    target.addBuddies = null;
    target.txtAddGuests = null;
    target.linHeader = null;
    target.recyclerViewBuddies = null;
    target.txtMute = null;
    target.txtContactInfo = null;
    target.txtDeleteChat = null;
    target.txtCancel = null;
    target.linGroupInfo = null;
  }
}
