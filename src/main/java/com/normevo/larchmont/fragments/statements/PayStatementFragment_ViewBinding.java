/*
 * Connects the pay statement fragment to its layout. The constructor finds sixteen views by id and
 * assigns them to the fragment's fields, and unbind sets the same sixteen fields back to null so
 * the fragment stops holding the destroyed view tree. The fragment may use these fields only
 * between the constructor and unbind, and one binding object can be unbound just once.
 */
package com.normevo.larchmont.fragments.statements;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.ExpandedListview;

public class PayStatementFragment_ViewBinding implements Unbinder {
  private PayStatementFragment target;

  /**
   * The first view that is absent or of another class ends construction with an exception, so
   * fields assigned before it keep their views and later fields stay untouched.
   */
  public PayStatementFragment_ViewBinding(PayStatementFragment target, View source) {
    this.target = target;

    // The due-payments list is looked up as the app's ExpandedListview type, and the security code
    // and make-payment controls as its custom edit-text and button types. The layout must declare
    // those classes, or subclasses of them, at these ids.
    target.listDuePayments = Utils.findRequiredViewAsType(source, R.id.listDuePayments, "field 'listDuePayments'", ExpandedListview.class);
    target.txtCurrentDate = Utils.findRequiredViewAsType(source, R.id.txtCurrentDate, "field 'txtCurrentDate'", AnyTextView.class);
    target.txtLblReceiveType = Utils.findRequiredViewAsType(source, R.id.txtLblReceiveType, "field 'txtLblReceiveType'", AnyTextView.class);
    target.txtLblAmountDue = Utils.findRequiredViewAsType(source, R.id.txtLblAmountDue, "field 'txtLblAmountDue'", AnyTextView.class);
    target.txtLblPaymentAmt = Utils.findRequiredViewAsType(source, R.id.txtLblPaymentAmt, "field 'txtLblPaymentAmt'", AnyTextView.class);
    target.txtLblTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtLblTotalAmount, "field 'txtLblTotalAmount'", AnyTextView.class);
    target.txtAmountReceived = Utils.findRequiredViewAsType(source, R.id.txtAmountReceived, "field 'txtAmountReceived'", AnyTextView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", AnyTextView.class);
    target.txtPaymentDate = Utils.findRequiredViewAsType(source, R.id.txtPaymentDate, "field 'txtPaymentDate'", AnyTextView.class);
    target.txtSecurityCode = Utils.findRequiredViewAsType(source, R.id.txtSecurityCode, "field 'txtSecurityCode'", AnyEditTextView.class);
    target.txtMakePayment = Utils.findRequiredViewAsType(source, R.id.txtMakePayment, "field 'txtMakePayment'", AnyButtonView.class);
    target.linPaymentDetailsH1Bg = Utils.findRequiredViewAsType(source, R.id.linPaymentDetailsH1Bg, "field 'linPaymentDetailsH1Bg'", LinearLayout.class);
    target.linDetailsH1Bg = Utils.findRequiredViewAsType(source, R.id.linDetailsH1Bg, "field 'linDetailsH1Bg'", LinearLayout.class);
    target.linPaymentInfoH1 = Utils.findRequiredViewAsType(source, R.id.linPaymentInfoH1, "field 'linPaymentInfoH1'", LinearLayout.class);
    target.linParent = Utils.findRequiredViewAsType(source, R.id.linParent, "field 'linParent'", LinearLayout.class);
    target.linParentList = Utils.findRequiredViewAsType(source, R.id.linParentList, "field 'linParentList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayStatementFragment target = this.target;
    // A null target means unbind already ran; throwing here stops the fields from being cleared
    // twice and exposes the double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views so that this binder no longer references the fragment
    // either.
    this.target = null;

    target.listDuePayments = null;
    target.txtCurrentDate = null;
    target.txtLblReceiveType = null;
    target.txtLblAmountDue = null;
    target.txtLblPaymentAmt = null;
    target.txtLblTotalAmount = null;
    target.txtAmountReceived = null;
    target.txtInfo = null;
    target.txtPaymentDate = null;
    target.txtSecurityCode = null;
    target.txtMakePayment = null;
    target.linPaymentDetailsH1Bg = null;
    target.linDetailsH1Bg = null;
    target.linPaymentInfoH1 = null;
    target.linParent = null;
    target.linParentList = null;
  }
}
