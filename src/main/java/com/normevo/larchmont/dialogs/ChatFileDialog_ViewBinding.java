/*
 * Connects ChatFileDialog's view fields to the views in its inflated layout and later clears them
 * again. The constructor looks up each id in the source view and assigns the result to the
 * dialog's matching package-private field. unbind, reached through the Unbinder that
 * ChatFileDialog keeps and calls in onDestroyView, sets those same fields back to null so the
 * dialog holds no views once its view is gone.
 */
package com.normevo.larchmont.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;

public class ChatFileDialog_ViewBinding implements Unbinder {
  private ChatFileDialog target;

  public ChatFileDialog_ViewBinding(ChatFileDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and its
    // message names the field, so a layout mismatch fails at bind time.
    target.imgPreview = Utils.findRequiredViewAsType(source, R.id.imgPreview, "field 'imgPreview'", ImageView.class);
    target.edtCaption = Utils.findRequiredViewAsType(source, R.id.edtCaption, "field 'edtCaption'", AnyEditTextView.class);
    target.btnUpload = Utils.findRequiredViewAsType(source, R.id.btnUpload, "field 'btnUpload'", AnyButtonView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", AnyButtonView.class);
    target.txtReceiverName = Utils.findRequiredViewAsType(source, R.id.txtReceiverName, "field 'txtReceiverName'", AnyTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.imgVideoPreview = Utils.findRequiredViewAsType(source, R.id.imgVideoPreview, "field 'imgVideoPreview'", ImageView.class);
    target.txtDocument = Utils.findRequiredViewAsType(source, R.id.txtDocument, "field 'txtDocument'", AnyTextView.class);
  }

  @Override
  public void unbind() {
    ChatFileDialog target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPreview = null;
    target.edtCaption = null;
    target.btnUpload = null;
    target.btnCancel = null;
    target.txtReceiverName = null;
    target.progressBar = null;
    target.imgVideoPreview = null;
    target.txtDocument = null;
  }
}
