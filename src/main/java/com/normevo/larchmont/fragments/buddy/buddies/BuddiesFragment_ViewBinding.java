/*
 * Butter Knife view binding for BuddiesFragment. The constructor finds each of the fragment's view
 * fields by resource id under the given root view and assigns it directly, and unbind later sets
 * every one of those fields back to null. Because this class writes the fields from outside, they
 * cannot be private in the fragment. Calls must come in order: construct with an inflated view,
 * then unbind once; the held target reference is the only shared state, and it decides whether
 * unbind is still allowed.
 */
package com.normevo.larchmont.fragments.buddy.buddies;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;

public class BuddiesFragment_ViewBinding implements Unbinder {
  private BuddiesFragment target;

  /**
   * source is the root the ids are searched under. Every lookup below is required, so the first
   * missing or mistyped view aborts the constructor with an exception, leaving the fields bound
   * before it already assigned.
   */
  public BuddiesFragment_ViewBinding(BuddiesFragment target, View source) {
    this.target = target;

    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", AnyEditTextView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
    target.linSearch = Utils.findRequiredViewAsType(source, R.id.linSearch, "field 'linSearch'", LinearLayout.class);
    target.listRecentChat = Utils.findRequiredViewAsType(source, R.id.listRecentChat, "field 'listRecentChat'", RecyclerView.class);
    target.txtSectionHeading = Utils.findRequiredViewAsType(source, R.id.txtSectionHeading, "field 'txtSectionHeading'", AnyTextView.class);
    // The divider fields use findRequiredView with no class argument, so they are typed as plain
    // View and any widget with that id is accepted.
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.txtContactInfo = Utils.findRequiredViewAsType(source, R.id.txtContactInfo, "field 'txtContactInfo'", AnyTextView.class);
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.txtMute = Utils.findRequiredViewAsType(source, R.id.txtMute, "field 'txtMute'", AnyTextView.class);
    target.divider3 = Utils.findRequiredView(source, R.id.divider3, "field 'divider3'");
    target.txtUnfriend = Utils.findRequiredViewAsType(source, R.id.txtUnfriend, "field 'txtUnfriend'", AnyTextView.class);
    target.divider4 = Utils.findRequiredView(source, R.id.divider4, "field 'divider4'");
    target.txtBlock = Utils.findRequiredViewAsType(source, R.id.txtBlock, "field 'txtBlock'", AnyTextView.class);
    target.divider5 = Utils.findRequiredView(source, R.id.divider5, "field 'divider5'");
    target.txtDeleteChat = Utils.findRequiredViewAsType(source, R.id.txtDeleteChat, "field 'txtDeleteChat'", AnyTextView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'txtCancel'", AnyTextView.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    target.viewGeneric = Utils.findRequiredViewAsType(source, R.id.viewGeneric, "field 'viewGeneric'", LinearLayout.class);
    // txtBuddy, txtInvitations and txtBlocked are bound as AnyButtonView, not AnyTextView, despite
    // the txt prefix. Changing their type in the layout without changing it here makes this lookup
    // throw.
    target.txtBuddy = Utils.findRequiredViewAsType(source, R.id.txtBuddy, "field 'txtBuddy'", AnyButtonView.class);
    target.txtInvitations = Utils.findRequiredViewAsType(source, R.id.txtInvitations, "field 'txtInvitations'", AnyButtonView.class);
    target.txtBlocked = Utils.findRequiredViewAsType(source, R.id.txtBlocked, "field 'txtBlocked'", AnyButtonView.class);
    target.linBuddiesOptions = Utils.findRequiredViewAsType(source, R.id.linBuddiesOptions, "field 'linBuddiesOptions'", LinearLayout.class);
    // Each option row is bound at two levels, with the linContainer layout here and its text view
    // and divider above, each by its own id.
    target.linContainerSection = Utils.findRequiredViewAsType(source, R.id.linContainerSection, "field 'linContainerSection'", LinearLayout.class);
    target.linContainerContactInfo = Utils.findRequiredViewAsType(source, R.id.linContainerContactInfo, "field 'linContainerContactInfo'", LinearLayout.class);
    target.linContainerMute = Utils.findRequiredViewAsType(source, R.id.linContainerMute, "field 'linContainerMute'", LinearLayout.class);
    target.linContainerUnFriend = Utils.findRequiredViewAsType(source, R.id.linContainerUnFriend, "field 'linContainerUnFriend'", LinearLayout.class);
    target.linContainerBlock = Utils.findRequiredViewAsType(source, R.id.linContainerBlock, "field 'linContainerBlock'", LinearLayout.class);
    target.txtDeleteGroup = Utils.findRequiredViewAsType(source, R.id.txtDeleteGroup, "field 'txtDeleteGroup'", AnyTextView.class);
    target.divider6 = Utils.findRequiredView(source, R.id.divider6, "field 'divider6'");
    target.linContainerDeleteGroup = Utils.findRequiredViewAsType(source, R.id.linContainerDeleteGroup, "field 'linContainerDeleteGroup'", LinearLayout.class);
    target.linContainerDeleteChat = Utils.findRequiredViewAsType(source, R.id.linContainerDeleteChat, "field 'linContainerDeleteChat'", LinearLayout.class);
    target.relRoot = Utils.findRequiredViewAsType(source, R.id.relRoot, "field 'relRoot'", RelativeLayout.class);
    target.txtTopInviationsCount = Utils.findRequiredViewAsType(source, R.id.txtTopInviationsCount, "field 'txtTopInviationsCount'", AnyTextView.class);
    target.divider7 = Utils.findRequiredView(source, R.id.divider7, "field 'divider7'");
    target.relInvitations = Utils.findRequiredViewAsType(source, R.id.relInvitations, "field 'relInvitations'", RelativeLayout.class);
  }

  /**
   * Clears this class's reference first and then nulls each field set in the constructor, so the
   * fragment no longer holds the views.
   */
  @Override
  public void unbind() {
    BuddiesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated call hit the check above and
    // throw.
    this.target = null;

    // Fields are nulled in the same order they were bound. Every field assigned in the constructor
    // needs a matching line here, or that view stays referenced after unbind.
    target.edtSearch = null;
    target.imgSearch = null;
    target.linSearch = null;
    target.listRecentChat = null;
    target.txtSectionHeading = null;
    target.divider1 = null;
    target.txtContactInfo = null;
    target.divider2 = null;
    target.txtMute = null;
    target.divider3 = null;
    target.txtUnfriend = null;
    target.divider4 = null;
    target.txtBlock = null;
    target.divider5 = null;
    target.txtDeleteChat = null;
    target.txtCancel = null;
    target.linRoot = null;
    target.viewGeneric = null;
    target.txtBuddy = null;
    target.txtInvitations = null;
    target.txtBlocked = null;
    target.linBuddiesOptions = null;
    target.linContainerSection = null;
    target.linContainerContactInfo = null;
    target.linContainerMute = null;
    target.linContainerUnFriend = null;
    target.linContainerBlock = null;
    target.txtDeleteGroup = null;
    target.divider6 = null;
    target.linContainerDeleteGroup = null;
    target.linContainerDeleteChat = null;
    target.relRoot = null;
    target.txtTopInviationsCount = null;
    target.divider7 = null;
    target.relInvitations = null;
  }
}
