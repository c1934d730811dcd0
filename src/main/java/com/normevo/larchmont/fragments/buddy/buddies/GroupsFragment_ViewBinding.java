/*
 * Binds the views of a groups screen's layout to fields of a GroupsFragment and later clears them.
 * The constructor looks up each view by its resource id in the given root view and stores it
 * straight into the fragment's field, so the fragment can use those fields as soon as the binding
 * is built. unbind drops the fragment reference and sets each of those fields back to null. The
 * two calls go in that order, once each: build, then unbind.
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

public class GroupsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled, kept only so unbind can reach it. The first unbind sets it to null,
   * which is how a second call is detected.
   */
  private GroupsFragment target;

  /**
   * Every lookup is required: Utils.findRequiredView and findRequiredViewAsType throw an
   * IllegalStateException naming the quoted field when the id is missing from source, so a layout
   * lacking any of these ids fails here rather than later at use. The AsType form also checks the
   * view against the given class, so changing a view's type in the layout means changing the class
   * here too.
   */
  public GroupsFragment_ViewBinding(GroupsFragment target, View source) {
    this.target = target;

    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", AnyEditTextView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
    target.linSearch = Utils.findRequiredViewAsType(source, R.id.linSearch, "field 'linSearch'", LinearLayout.class);
    target.listRecentChat = Utils.findRequiredViewAsType(source, R.id.listRecentChat, "field 'listRecentChat'", RecyclerView.class);
    target.txtSectionHeading = Utils.findRequiredViewAsType(source, R.id.txtSectionHeading, "field 'txtSectionHeading'", AnyTextView.class);
    // Divider fields use the plain lookup and stay typed as View, so no cast is applied to them.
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
    // txtGroup is filled from the view whose id is txtBuddy, not an id named after the field. That
    // id must exist in the layout and be an AnyButtonView.
    target.txtGroup = Utils.findRequiredViewAsType(source, R.id.txtBuddy, "field 'txtGroup'", AnyButtonView.class);
    target.txtInvitations = Utils.findRequiredViewAsType(source, R.id.txtInvitations, "field 'txtInvitations'", AnyButtonView.class);
    target.txtBlocked = Utils.findRequiredViewAsType(source, R.id.txtBlocked, "field 'txtBlocked'", AnyButtonView.class);
    target.linBuddiesOptions = Utils.findRequiredViewAsType(source, R.id.linBuddiesOptions, "field 'linBuddiesOptions'", LinearLayout.class);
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
  }

  @Override
  public void unbind() {
    // The field is copied into a local and nulled before the views are cleared, so this binding no
    // longer holds the fragment. A second call then finds null and throws IllegalStateException
    // instead of clearing twice.
    GroupsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each view field to null keeps the old view hierarchy from staying reachable through
    // these fields; any fragment code that reads them after unbind sees null.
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
    target.txtGroup = null;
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
  }
}
