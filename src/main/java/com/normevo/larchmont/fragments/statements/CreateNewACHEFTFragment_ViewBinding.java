/*
 * Connects CreateNewACHEFTFragment's view fields to the views of an inflated layout and
 * disconnects them again. The constructor looks up each field's id in the source view, checks its
 * type and assigns it to the fragment; unbind nulls the same eleven fields. ButterKnife.bind in
 * the fragment's onCreateView creates this binder, so the fields are set only after the layout is
 * inflated.
 */
package com.normevo.larchmont.fragments.statements;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.SwitchPlus;

public class CreateNewACHEFTFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, so a second unbind can be detected.
   */
  private CreateNewACHEFTFragment target;

  /**
   * Each lookup fails with an error naming the field when the id is absent or the view has another
   * type, so the layout must contain all eleven views.
   */
  public CreateNewACHEFTFragment_ViewBinding(CreateNewACHEFTFragment target, View source) {
    this.target = target;

    target.txtCardType = Utils.findRequiredViewAsType(source, R.id.txtCardType, "field 'txtCardType'", AnyTextView.class);
    target.txtBankName = Utils.findRequiredViewAsType(source, R.id.txtBankName, "field 'txtBankName'", AnyEditTextView.class);
    target.txtCardHolderName = Utils.findRequiredViewAsType(source, R.id.txtCardHolderName, "field 'txtCardHolderName'", AnyEditTextView.class);
    target.txtRoutingNumber = Utils.findRequiredViewAsType(source, R.id.txtRoutingNumber, "field 'txtRoutingNumber'", AnyEditTextView.class);
    target.txtAccountNumber = Utils.findRequiredViewAsType(source, R.id.txtAccountNumber, "field 'txtAccountNumber'", AnyEditTextView.class);
    target.txtImage = Utils.findRequiredViewAsType(source, R.id.txtImage, "field 'txtImage'", AnyTextView.class);
    target.imgSaveForFuture = Utils.findRequiredViewAsType(source, R.id.imgSaveForFuture, "field 'imgSaveForFuture'", SwitchPlus.class);
    target.txtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'txtSave'", AnyButtonView.class);
    target.txtReset = Utils.findRequiredViewAsType(source, R.id.txtReset, "field 'txtReset'", AnyButtonView.class);
    target.linACHAutoPay = Utils.findRequiredViewAsType(source, R.id.linACHAutoPay, "field 'linACHAutoPay'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  /**
   * Can run only once. It clears the target first, then drops every view reference so the fragment
   * no longer holds the old views; a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    CreateNewACHEFTFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCardType = null;
    target.txtBankName = null;
    target.txtCardHolderName = null;
    target.txtRoutingNumber = null;
    target.txtAccountNumber = null;
    target.txtImage = null;
    target.imgSaveForFuture = null;
    target.txtSave = null;
    target.txtReset = null;
    target.linACHAutoPay = null;
    target.scrollView = null;
  }
}
