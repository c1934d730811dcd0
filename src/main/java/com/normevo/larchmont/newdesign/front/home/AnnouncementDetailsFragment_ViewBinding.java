/*
 * Connects AnnouncementDetailsFragment's annotated view fields to the widgets of an inflated
 * layout and later releases them. The constructor looks up each field by id in the source view;
 * unbind clears them, after which the binding cannot be used again.
 */
package com.normevo.larchmont.newdesign.front.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;

public class AnnouncementDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which also marks the binding as already cleared.
   */
  private AnnouncementDetailsFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is missing or the view has a
   * different type, so the layout must contain all fourteen views.
   */
  public AnnouncementDetailsFragment_ViewBinding(AnnouncementDetailsFragment target, View source) {
    this.target = target;

    target.linTopBar = Utils.findRequiredViewAsType(source, R.id.lin_top_bar, "field 'linTopBar'", LinearLayout.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.lin_root, "field 'linRoot'", LinearLayout.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.linTitleView = Utils.findRequiredViewAsType(source, R.id.lin_title_view, "field 'linTitleView'", LinearLayout.class);
    target.txtTop = Utils.findRequiredViewAsType(source, R.id.txt_top, "field 'txtTop'", AnyTextView.class);
    target.txtBottom = Utils.findRequiredViewAsType(source, R.id.txt_bottom, "field 'txtBottom'", AnyTextView.class);
    target.txtDescription1 = Utils.findRequiredViewAsType(source, R.id.txt_description1, "field 'txtDescription1'", AnyTextView.class);
    target.txtDescription2 = Utils.findRequiredViewAsType(source, R.id.txt_description2, "field 'txtDescription2'", AnyTextView.class);
    target.txtDescription3 = Utils.findRequiredViewAsType(source, R.id.txt_description3, "field 'txtDescription3'", TextView.class);
    target.imgFeed = Utils.findRequiredViewAsType(source, R.id.img_feed, "field 'imgFeed'", ImageView.class);
    target.imgFeedBG = Utils.findRequiredViewAsType(source, R.id.img_feed_bg, "field 'imgFeedBG'", ImageView.class);
    target.txtLike = Utils.findRequiredViewAsType(source, R.id.txt_like, "field 'txtLike'", TextView.class);
    target.txtShare = Utils.findRequiredViewAsType(source, R.id.txt_share, "field 'txtShare'", TextView.class);
    target.btnAddPost = Utils.findRequiredViewAsType(source, R.id.btn_add_post, "field 'btnAddPost'", Button.class);
  }

  @Override
  public void unbind() {
    AnnouncementDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linTopBar = null;
    target.linRoot = null;
    target.imgProfile = null;
    target.linTitleView = null;
    target.txtTop = null;
    target.txtBottom = null;
    target.txtDescription1 = null;
    target.txtDescription2 = null;
    target.txtDescription3 = null;
    target.imgFeed = null;
    target.imgFeedBG = null;
    target.txtLike = null;
    target.txtShare = null;
    target.btnAddPost = null;
  }
}
