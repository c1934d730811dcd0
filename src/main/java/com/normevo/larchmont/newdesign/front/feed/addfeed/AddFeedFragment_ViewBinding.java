/*
 * Connects each @BindView field of AddFeedFragment to the matching view inside the inflated
 * layout, and disconnects them again. The constructor looks up every id in the source view through
 * Utils.findRequiredViewAsType, which fails when a required view is absent or has another type.
 * unbind nulls the same fourteen fields, so the fragment keeps no reference to a destroyed view.
 */
package com.normevo.larchmont.newdesign.front.feed.addfeed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.AnyTextViewNoBg;

public class AddFeedFragment_ViewBinding implements Unbinder {
  private AddFeedFragment target;

  /**
   * The string given with each id names the field in the error raised when that view cannot be
   * bound.
   */
  public AddFeedFragment_ViewBinding(AddFeedFragment target, View source) {
    this.target = target;

    target.lblPostTitle = Utils.findRequiredViewAsType(source, R.id.lblPostTitle, "field 'lblPostTitle'", AnyTextView.class);
    target.edtPostTitle = Utils.findRequiredViewAsType(source, R.id.edtPostTitle, "field 'edtPostTitle'", AnyEditTextView.class);
    target.lblDescription = Utils.findRequiredViewAsType(source, R.id.lblDescription, "field 'lblDescription'", AnyTextView.class);
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edtDescription, "field 'edtDescription'", AnyEditTextView.class);
    target.btnAddPhoto = Utils.findRequiredViewAsType(source, R.id.btnAddPhoto, "field 'btnAddPhoto'", AnyButtonView.class);
    target.linSearchBar = Utils.findRequiredViewAsType(source, R.id.linSearchBar, "field 'linSearchBar'", LinearLayout.class);
    target.btnSubmitFeed = Utils.findRequiredViewAsType(source, R.id.btnSubmitFeed, "field 'btnSubmitFeed'", AnyButtonView.class);
    target.imgPick = Utils.findRequiredViewAsType(source, R.id.imgPick, "field 'imgPick'", ImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.relRoot2 = Utils.findRequiredViewAsType(source, R.id.relRoot2, "field 'relRoot2'", RelativeLayout.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
    target.relRoot1 = Utils.findRequiredViewAsType(source, R.id.relRoot1, "field 'relRoot1'", RelativeLayout.class);
    target.lblTypes = Utils.findRequiredViewAsType(source, R.id.lblTypes, "field 'lblTypes'", AnyTextView.class);
    target.edtType = Utils.findRequiredViewAsType(source, R.id.edtType, "field 'edtType'", AnyTextViewNoBg.class);
  }

  @Override
  public void unbind() {
    AddFeedFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblPostTitle = null;
    target.edtPostTitle = null;
    target.lblDescription = null;
    target.edtDescription = null;
    target.btnAddPhoto = null;
    target.linSearchBar = null;
    target.btnSubmitFeed = null;
    target.imgPick = null;
    target.imgDelete = null;
    target.relRoot2 = null;
    target.pickerGeneral = null;
    target.relRoot1 = null;
    target.lblTypes = null;
    target.edtType = null;
  }
}
