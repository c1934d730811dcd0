/*
 * Attaches the recent-chats fragment's view fields to views found by id under a root view, and
 * clears them again. The constructor needs the inflated layout that holds every listed id. Each
 * lookup is required, so a missing id stops construction instead of leaving a null field. unbind
 * drops the fragment reference and nulls each field the constructor set, and it works only once
 * per binding.
 */
package com.normevo.larchmont.fragments.buddy.recentchats;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;

public class RecentChatsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, and that null marks the binding as
   * cleared.
   */
  private RecentChatsFragment target;

  /**
   * source is the root view searched for each id, normally the fragment's inflated layout; target
   * gets one assignment per id below.
   */
  public RecentChatsFragment_ViewBinding(RecentChatsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds the view and casts it to the given class; if the id is
    // absent or the view has another type, ButterKnife throws an error whose message uses the
    // quoted field text.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", AnyEditTextView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
    target.linSearch = Utils.findRequiredViewAsType(source, R.id.linSearch, "field 'linSearch'", LinearLayout.class);
    target.listRecentChat = Utils.findRequiredViewAsType(source, R.id.listRecentChat, "field 'listRecentChat'", RecyclerView.class);
    target.txtSectionHeading = Utils.findRequiredViewAsType(source, R.id.txtSectionHeading, "field 'txtSectionHeading'", AnyTextView.class);
    // The divider fields use findRequiredView with no class argument, so they are bound as plain
    // View and need no cast.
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
    // linRoot, viewGeneric and the linContainer fields are all bound as LinearLayout, so the
    // layout must declare those ids with that type or the cast fails.
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    target.viewGeneric = Utils.findRequiredViewAsType(source, R.id.viewGeneric, "field 'viewGeneric'", LinearLayout.class);
    target.txtDeleteGroup = Utils.findRequiredViewAsType(source, R.id.txtDeleteGroup, "field 'txtDeleteGroup'", AnyTextView.class);
    target.divider6 = Utils.findRequiredView(source, R.id.divider6, "field 'divider6'");
    target.linContainerSection = Utils.findRequiredViewAsType(source, R.id.linContainerSection, "field 'linContainerSection'", LinearLayout.class);
    target.linContainerContactInfo = Utils.findRequiredViewAsType(source, R.id.linContainerContactInfo, "field 'linContainerContactInfo'", LinearLayout.class);
    target.linContainerMute = Utils.findRequiredViewAsType(source, R.id.linContainerMute, "field 'linContainerMute'", LinearLayout.class);
    target.linContainerUnFriend = Utils.findRequiredViewAsType(source, R.id.linContainerUnFriend, "field 'linContainerUnFriend'", LinearLayout.class);
    target.linContainerBlock = Utils.findRequiredViewAsType(source, R.id.linContainerBlock, "field 'linContainerBlock'", LinearLayout.class);
    target.linContainerDeleteGroup = Utils.findRequiredViewAsType(source, R.id.linContainerDeleteGroup, "field 'linContainerDeleteGroup'", LinearLayout.class);
    target.linContainerDeleteChat = Utils.findRequiredViewAsType(source, R.id.linContainerDeleteChat, "field 'linContainerDeleteChat'", LinearLayout.class);
    target.relRoot = Utils.findRequiredViewAsType(source, R.id.relRoot, "field 'relRoot'", RelativeLayout.class);
  }

  /**
   * Releasing the bindings lets the fragment keep no references into a view hierarchy it no longer
   * shows.
   */
  @Override
  public void unbind() {
    RecentChatsFragment target = this.target;
    // A second call throws here, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are nulled, and the local copy above still reaches the
    // fragment for the steps below.
    this.target = null;

    // Nulls exactly the fields set in the constructor, in the same order, so a field added there
    // needs a matching line here.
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
    target.txtDeleteGroup = null;
    target.divider6 = null;
    target.linContainerSection = null;
    target.linContainerContactInfo = null;
    target.linContainerMute = null;
    target.linContainerUnFriend = null;
    target.linContainerBlock = null;
    target.linContainerDeleteGroup = null;
    target.linContainerDeleteChat = null;
    target.relRoot = null;
  }
}
