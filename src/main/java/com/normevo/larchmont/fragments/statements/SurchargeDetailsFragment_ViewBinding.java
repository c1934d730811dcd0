/*
 * Connects the fragment's two bound view fields to the inflated layout and clears them on unbind.
 * findRequiredViewAsType throws if either id is missing or has the wrong type.
 */
package com.normevo.larchmont.fragments.statements;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;

public class SurchargeDetailsFragment_ViewBinding implements Unbinder {
  private SurchargeDetailsFragment target;

  public SurchargeDetailsFragment_ViewBinding(SurchargeDetailsFragment target, View source) {
    this.target = target;

    target.linTransactionDetailsRoot = Utils.findRequiredViewAsType(source, R.id.lin_transaction_details_root, "field 'linTransactionDetailsRoot'", LinearLayout.class);
    target.scrollRoot = Utils.findRequiredViewAsType(source, R.id.scroll_root, "field 'scrollRoot'", ScrollView.class);
  }

  @Override
  public void unbind() {
    SurchargeDetailsFragment target = this.target;
    // A second unbind throws, because the target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linTransactionDetailsRoot = null;
    target.scrollRoot = null;
  }
}
