/*
 * Assigns ReportBugFragment's two edit texts and submit button from the views with matching ids in
 * the inflated layout. A click on the submit button calls the fragment's no-argument onClick
 * through a debouncing listener, and unbind clears the fields and detaches that listener.
 */
package com.normevo.larchmont.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;

public class ReportBugFragment_ViewBinding implements Unbinder {
  private ReportBugFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's field is cleared.
   */
  private View viewSubmit;

  public ReportBugFragment_ViewBinding(final ReportBugFragment target, View source) {
    this.target = target;

    View view;
    target.edtBugSubject = Utils.findRequiredViewAsType(source, R.id.edt_bug_subject, "field 'edtBugSubject'", AnyEditTextView.class);
    target.edtBugDescription = Utils.findRequiredViewAsType(source, R.id.edt_bug_description, "field 'edtBugDescription'", AnyEditTextView.class);
    // The description text appears in the error thrown when the button id is missing.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", AnyButtonView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ReportBugFragment target = this.target;
    // Since target is cleared on the first unbind, a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtBugSubject = null;
    target.edtBugDescription = null;
    target.btnSubmit = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
