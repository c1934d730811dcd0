/*
 * Connects the login screen's nineteen views to the activity's fields and clears them again. The
 * views cover the club logo and background, the text inputs, the password eye icon, the settings
 * icon, and the sign-in, sign-up and link buttons. Every lookup is required, so the layout must
 * define each ID with a matching type. No click listeners are set here, so click handling is left
 * to the activity.
 */
package com.normevo.larchmont.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Uses the window decor view as the search root, so call it only after setContentView.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds each field in turn. The first missing or mistyped view throws and stops binding, leaving
   * the later fields unset.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.imgClubLogo = Utils.findRequiredViewAsType(source, R.id.imgClubLogo, "field 'imgClubLogo'", ImageView.class);
    // All six input fields share the AnyEditTextView type, so the layout must use that type for
    // each of them.
    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edtUserName, "field 'edtUserName'", AnyEditTextView.class);
    target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edtFirstName, "field 'edtFirstName'", AnyEditTextView.class);
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edtLastName, "field 'edtLastName'", AnyEditTextView.class);
    target.edtEmailAddress = Utils.findRequiredViewAsType(source, R.id.edtEmailAddress, "field 'edtEmailAddress'", AnyEditTextView.class);
    target.edtPhoneNo = Utils.findRequiredViewAsType(source, R.id.edtPhoneNo, "field 'edtPhoneNo'", AnyEditTextView.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", AnyEditTextView.class);
    target.txtForgotPassword = Utils.findRequiredViewAsType(source, R.id.txtForgotPassword, "field 'txtForgotPassword'", AnyTextView.class);
    target.txtOR = Utils.findRequiredViewAsType(source, R.id.txtOR, "field 'txtOR'", TextView.class);
    // Bound as a generic ViewGroup, so any layout container type works for this ID.
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.viewLayout, "field 'viewLayout'", ViewGroup.class);
    target.btnSignIn = Utils.findRequiredViewAsType(source, R.id.btnSignIn, "field 'btnSignIn'", Button.class);
    target.btnSignUp = Utils.findRequiredViewAsType(source, R.id.btnSignUp, "field 'btnSignUp'", Button.class);
    target.imgEye = Utils.findRequiredViewAsType(source, R.id.imgEye, "field 'imgEye'", ImageView.class);
    target.linBackground = Utils.findRequiredViewAsType(source, R.id.linBackground, "field 'linBackground'", RelativeLayout.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
    target.imgSettings = Utils.findRequiredViewAsType(source, R.id.imgSettings, "field 'imgSettings'", ImageView.class);
    // The three link buttons are only bound here; nothing here sets their labels or actions.
    target.btnLink1 = Utils.findRequiredViewAsType(source, R.id.btnLink1, "field 'btnLink1'", Button.class);
    target.btnLink2 = Utils.findRequiredViewAsType(source, R.id.btnLink2, "field 'btnLink2'", Button.class);
    target.btnLink3 = Utils.findRequiredViewAsType(source, R.id.btnLink3, "field 'btnLink3'", Button.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClubLogo = null;
    target.edtUserName = null;
    target.edtFirstName = null;
    target.edtLastName = null;
    target.edtEmailAddress = null;
    target.edtPhoneNo = null;
    target.edtPassword = null;
    target.txtForgotPassword = null;
    target.txtOR = null;
    target.viewLayout = null;
    target.btnSignIn = null;
    target.btnSignUp = null;
    target.imgEye = null;
    target.linBackground = null;
    target.imgBackground = null;
    target.imgSettings = null;
    target.btnLink1 = null;
    target.btnLink2 = null;
    target.btnLink3 = null;
  }
}
