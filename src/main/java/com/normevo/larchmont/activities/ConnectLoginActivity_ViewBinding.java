/*
 * Attaches the connect screen's views to the activity's fields and detaches them again. The
 * constructor looks up the club ID field, the Connect button and the root layout by ID, and unbind
 * clears them; unbind may be called only once.
 */
package com.normevo.larchmont.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyEditTextView;

public class ConnectLoginActivity_ViewBinding implements Unbinder {
  private ConnectLoginActivity target;

  /**
   * Searches the window's decor view, so the content view must already be set.
   */
  public ConnectLoginActivity_ViewBinding(ConnectLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConnectLoginActivity_ViewBinding(ConnectLoginActivity target, View source) {
    this.target = target;

    // The lookup fails if the view is missing or of another type; the quoted text names the field
    // in that error.
    target.edtClubId = Utils.findRequiredViewAsType(source, R.id.edtClubId, "field 'edtClubId'", AnyEditTextView.class);
    target.btnConnect = Utils.findRequiredViewAsType(source, R.id.btnConnect, "field 'btnConnect'", Button.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ConnectLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtClubId = null;
    target.btnConnect = null;
    target.linRoot = null;
  }
}
