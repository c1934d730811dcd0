/*
 * Copies the views of an inflated CheckPaymentDialog layout into the dialog's fields, then clears
 * them again on unbind. The constructor resolves each id under the source view, checks its type
 * and assigns it. Because unbind clears the stored target first, it can run once per binding, and
 * the layout must be inflated before the constructor runs.
 */
package com.normevo.larchmont.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;

public class CheckPaymentDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog only until unbind; null here means the bindings were already cleared.
   */
  private CheckPaymentDialog target;

  /**
   * Each lookup throws if the id is not found under source or the view has another type, and the
   * quoted field name goes into that message; lookups run in order, so the first bad id stops the
   * rest.
   */
  public CheckPaymentDialog_ViewBinding(CheckPaymentDialog target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.imgSad = Utils.findRequiredViewAsType(source, R.id.img_sad, "field 'imgSad'", ImageView.class);
    target.imgHappy = Utils.findRequiredViewAsType(source, R.id.img_happy, "field 'imgHappy'", ImageView.class);
    target.edtComments = Utils.findRequiredViewAsType(source, R.id.edt_comments, "field 'edtComments'", AnyEditTextView.class);
    target.lblTip = Utils.findRequiredViewAsType(source, R.id.lbl_tip, "field 'lblTip'", AnyTextView.class);
    target.edtTip = Utils.findRequiredViewAsType(source, R.id.edt_tip, "field 'edtTip'", AnyEditTextView.class);
    target.btnTip1 = Utils.findRequiredViewAsType(source, R.id.btn_tip1, "field 'btnTip1'", AnyButtonView.class);
    target.btnTip2 = Utils.findRequiredViewAsType(source, R.id.btn_tip2, "field 'btnTip2'", AnyButtonView.class);
    target.btnTip3 = Utils.findRequiredViewAsType(source, R.id.btn_tip3, "field 'btnTip3'", AnyButtonView.class);
    target.btnPayNow = Utils.findRequiredViewAsType(source, R.id.btn_paynow, "field 'btnPayNow'", AnyButtonView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", AnyButtonView.class);
    target.linTip = Utils.findRequiredViewAsType(source, R.id.lin_tip, "field 'linTip'", LinearLayout.class);
    target.linBackround = Utils.findRequiredViewAsType(source, R.id.lin_backround, "field 'linBackround'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CheckPaymentDialog target = this.target;
    // A second unbind throws instead of passing silently, because the target reference is cleared
    // just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the dialog object outlive its views without holding on to
    // them.
    target.txtTitle = null;
    target.imgSad = null;
    target.imgHappy = null;
    target.edtComments = null;
    target.lblTip = null;
    target.edtTip = null;
    target.btnTip1 = null;
    target.btnTip2 = null;
    target.btnTip3 = null;
    target.btnPayNow = null;
    target.btnCancel = null;
    target.linTip = null;
    target.linBackround = null;
  }
}
