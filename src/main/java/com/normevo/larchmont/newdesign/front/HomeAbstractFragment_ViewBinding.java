/*
 * Connects HomeAbstractFragment's @BindView fields to views in its inflated layout;
 * ButterKnife.bind in onCreateView creates it. The constructor looks up each id under the source
 * view and casts it to the field's type. Utils.findRequiredViewAsType throws when a view is
 * missing or has the wrong type, so the layout must contain every listed id. unbind clears all
 * fields and releases the target.
 */
package com.normevo.larchmont.newdesign.front;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;

public class HomeAbstractFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already gone.
   */
  private HomeAbstractFragment target;

  public HomeAbstractFragment_ViewBinding(HomeAbstractFragment target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when this id is missing from the
    // layout.
    target.frameChildContent = Utils.findRequiredViewAsType(source, R.id.frameChildContent, "field 'frameChildContent'", FrameLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.linBottomView = Utils.findRequiredViewAsType(source, R.id.linBottomView, "field 'linBottomView'", LinearLayout.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.imgHome, "field 'imgHome'", ImageView.class);
    target.txtHomeLabel = Utils.findRequiredViewAsType(source, R.id.txtHomeLabel, "field 'txtHomeLabel'", AnyTextView.class);
    target.lingHome = Utils.findRequiredViewAsType(source, R.id.lingHome, "field 'lingHome'", LinearLayout.class);
    target.imgFeed = Utils.findRequiredViewAsType(source, R.id.imgFeed, "field 'imgFeed'", ImageView.class);
    target.txtFeed = Utils.findRequiredViewAsType(source, R.id.txtFeed, "field 'txtFeed'", AnyTextView.class);
    target.linFeed = Utils.findRequiredViewAsType(source, R.id.linFeed, "field 'linFeed'", RelativeLayout.class);
    target.imgMenu = Utils.findRequiredViewAsType(source, R.id.imgMenu, "field 'imgMenu'", ImageView.class);
    target.imgFeedIcon = Utils.findRequiredViewAsType(source, R.id.imgFeedIcon, "field 'imgFeedIcon'", ImageView.class);
    target.txtMenu = Utils.findRequiredViewAsType(source, R.id.txtMenu, "field 'txtMenu'", AnyTextView.class);
    target.linMenu = Utils.findRequiredViewAsType(source, R.id.linMenu, "field 'linMenu'", RelativeLayout.class);
    target.imgNewDot = Utils.findRequiredViewAsType(source, R.id.imgNewDot, "field 'imgNewDot'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeAbstractFragment target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameChildContent = null;
    target.container = null;
    target.linBottomView = null;
    target.imgHome = null;
    target.txtHomeLabel = null;
    target.lingHome = null;
    target.imgFeed = null;
    target.txtFeed = null;
    target.linFeed = null;
    target.imgMenu = null;
    target.imgFeedIcon = null;
    target.txtMenu = null;
    target.linMenu = null;
    target.imgNewDot = null;
  }
}
