/*
 * Connects views found under a layout's root view to the view fields of CreateNewRequestFragment,
 * and later clears those fields again. The constructor does every lookup at once, so the
 * fragment's fields are filled in place as soon as it returns. unbind() is the only way back: it
 * releases the fragment and nulls the same fields, and it can succeed only once per binding.
 */
package com.normevo.larchmont.fragments.myrequests;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;

/**
 * Keeps a link to one fragment between construction and unbind; a null target is how the object
 * marks itself as already cleared.
 */
public class CreateNewRequestFragment_ViewBinding implements Unbinder {
  private CreateNewRequestFragment target;

  /**
   * source must be the root of the inflated layout; each lookup searches below it by id, and a
   * missing or mistyped view throws at that point and stops the lookups after it.
   */
  public CreateNewRequestFragment_ViewBinding(CreateNewRequestFragment target, View source) {
    this.target = target;

    // The quoted string names the target field, so a failed lookup's error message says which
    // field could not be bound.
    target.linImages = Utils.findRequiredViewAsType(source, R.id.linImages, "field 'linImages'", LinearLayout.class);
    target.txtRequestAreaName = Utils.findRequiredViewAsType(source, R.id.txtRequestAreaName, "field 'txtRequestAreaName'", AnyTextView.class);
    target.linRequestArea = Utils.findRequiredViewAsType(source, R.id.linRequestArea, "field 'linRequestArea'", LinearLayout.class);
    target.pickerRequestArea = Utils.findRequiredViewAsType(source, R.id.pickerRequestArea, "field 'pickerRequestArea'", CustomNumberPicker.class);
    target.linRequestAreaPicker = Utils.findRequiredViewAsType(source, R.id.linRequestAreaPicker, "field 'linRequestAreaPicker'", LinearLayout.class);
    target.txtRequestTypeName = Utils.findRequiredViewAsType(source, R.id.txtRequestTypeName, "field 'txtRequestTypeName'", AnyTextView.class);
    target.linRequestType = Utils.findRequiredViewAsType(source, R.id.linRequestType, "field 'linRequestType'", LinearLayout.class);
    target.pickerRequestTypePicker = Utils.findRequiredViewAsType(source, R.id.pickerRequestTypePicker, "field 'pickerRequestTypePicker'", CustomNumberPicker.class);
    target.linRequestTypePicker = Utils.findRequiredViewAsType(source, R.id.linRequestTypePicker, "field 'linRequestTypePicker'", LinearLayout.class);
    target.txtLblComments = Utils.findRequiredViewAsType(source, R.id.txtLblComments, "field 'txtLblComments'", AnyTextView.class);
    target.txtComments = Utils.findRequiredViewAsType(source, R.id.txtComments, "field 'txtComments'", AnyEditTextView.class);
    target.linComments = Utils.findRequiredViewAsType(source, R.id.linComments, "field 'linComments'", LinearLayout.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", AnyButtonView.class);
    target.imgCaptureImage = Utils.findRequiredViewAsType(source, R.id.imgCaptureImage, "field 'imgCaptureImage'", ImageView.class);
    // The two dividers are looked up without a type check and stay plain View fields, unlike the
    // others, which are cast to their declared classes.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
    target.viewCameraDivider = Utils.findRequiredView(source, R.id.viewCameraDivider, "field 'viewCameraDivider'");
    target.scrollHorizontal = Utils.findRequiredViewAsType(source, R.id.scrollHorizontal, "field 'scrollHorizontal'", HorizontalScrollView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.imgCaptured = Utils.findRequiredViewAsType(source, R.id.imgCaptured, "field 'imgCaptured'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Keeping the target in a local lets its fields still be cleared after the shared reference is
    // dropped just below.
    CreateNewRequestFragment target = this.target;
    // A second call finds the target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be garbage-collected when the view tree is destroyed
    // while the fragment object itself lives on.
    target.linImages = null;
    target.txtRequestAreaName = null;
    target.linRequestArea = null;
    target.pickerRequestArea = null;
    target.linRequestAreaPicker = null;
    target.txtRequestTypeName = null;
    target.linRequestType = null;
    target.pickerRequestTypePicker = null;
    target.linRequestTypePicker = null;
    target.txtLblComments = null;
    target.txtComments = null;
    target.linComments = null;
    target.btnConfirm = null;
    target.imgCaptureImage = null;
    target.viewDivider = null;
    target.viewCameraDivider = null;
    target.scrollHorizontal = null;
    target.imgDelete = null;
    target.imgCaptured = null;
  }
}
