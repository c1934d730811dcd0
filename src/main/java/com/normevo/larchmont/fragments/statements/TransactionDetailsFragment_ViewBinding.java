/*
 * Connects TransactionDetailsFragment to its layout. The constructor looks up the view with id
 * ll_transaction_details_root, requires it to be a LinearLayout, and stores it in the fragment's
 * container field. unbind then clears that field.
 */
package com.normevo.larchmont.fragments.statements;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;

public class TransactionDetailsFragment_ViewBinding implements Unbinder {
  private TransactionDetailsFragment target;

  public TransactionDetailsFragment_ViewBinding(TransactionDetailsFragment target, View source) {
    this.target = target;

    target.linTransactionDetailsRoot = Utils.findRequiredViewAsType(source, R.id.ll_transaction_details_root, "field 'linTransactionDetailsRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TransactionDetailsFragment target = this.target;
    // A second unbind throws, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linTransactionDetailsRoot = null;
  }
}
