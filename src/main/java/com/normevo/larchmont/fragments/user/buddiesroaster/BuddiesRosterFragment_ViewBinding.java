/*
 * Binds the roster fragment's view fields to the views of an inflated layout and later releases
 * them. The constructor looks up each of the fifteen fields by its resource id under the given
 * root view and stores it on the fragment. unbind sets every one of those fields back to null. A
 * binding can be unbound only once; a second call throws.
 */
package com.normevo.larchmont.fragments.user.buddiesroaster;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.ScrollListenerListView;

public class BuddiesRosterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields receive the views; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private BuddiesRosterFragment target;

  /**
   * source must be a view whose subtree holds every id below. findRequiredViewAsType throws an
   * IllegalStateException naming the quoted field when a view is missing or is not of the given
   * class, so a layout that drops or retypes one of these views fails here rather than at first
   * use.
   */
  public BuddiesRosterFragment_ViewBinding(BuddiesRosterFragment target, View source) {
    this.target = target;

    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", AnyEditTextView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
    target.listSearch = Utils.findRequiredViewAsType(source, R.id.listSearch, "field 'listSearch'", ScrollListenerListView.class);
    target.listMembers = Utils.findRequiredViewAsType(source, R.id.listMembers, "field 'listMembers'", ScrollListenerListView.class);
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScroll, "field 'viewScroll'", ImageView.class);
    target.linSearch = Utils.findRequiredViewAsType(source, R.id.linSearch, "field 'linSearch'", LinearLayout.class);
    target.recyclerMembers = Utils.findRequiredViewAsType(source, R.id.recyclerMembers, "field 'recyclerMembers'", RecyclerView.class);
    target.linHorizontal = Utils.findRequiredViewAsType(source, R.id.linHorizontal, "field 'linHorizontal'", LinearLayout.class);
    target.btnAddFriends = Utils.findRequiredViewAsType(source, R.id.btnAddFriends, "field 'btnAddFriends'", AnyButtonView.class);
    target.btnCreateGroup = Utils.findRequiredViewAsType(source, R.id.btnCreateGroup, "field 'btnCreateGroup'", AnyButtonView.class);
    target.viewScroll2 = Utils.findRequiredViewAsType(source, R.id.viewScroll2, "field 'viewScroll2'", ImageView.class);
    target.innerLinearRoot = Utils.findRequiredViewAsType(source, R.id.innerLinearRoot, "field 'innerLinearRoot'", LinearLayout.class);
    target.linScrollhorizontal = Utils.findRequiredViewAsType(source, R.id.linScrollhorizontal, "field 'linScrollhorizontal'", HorizontalScrollView.class);
    target.txtLblContactInformation = Utils.findRequiredViewAsType(source, R.id.txtLblContactInformation, "field 'txtLblContactInformation'", AnyTextView.class);
    target.linTags = Utils.findRequiredViewAsType(source, R.id.linTags, "field 'linTags'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BuddiesRosterFragment target = this.target;
    // Clearing this.target before touching the fields makes unbind one-shot: any later call sees
    // null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no reference to any view of this layout.
    target.edtSearch = null;
    target.imgSearch = null;
    target.listSearch = null;
    target.listMembers = null;
    target.viewScroll = null;
    target.linSearch = null;
    target.recyclerMembers = null;
    target.linHorizontal = null;
    target.btnAddFriends = null;
    target.btnCreateGroup = null;
    target.viewScroll2 = null;
    target.innerLinearRoot = null;
    target.linScrollhorizontal = null;
    target.txtLblContactInformation = null;
    target.linTags = null;
  }
}
