/*
 * Links the nine view fields of SettingsNotificationsTutorialFragment to the views with matching
 * ids in the inflated layout. Each lookup checks the expected class, AnyTextView or ImageView, so
 * a layout change that swaps a view's class fails at bind time with a message naming the field.
 * unbind sets all nine fields to null and clears the target, so the fragment keeps no reference to
 * the old views.
 */
package com.normevo.larchmont.fragments.settings;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;

public class SettingsNotificationsTutorialFragment_ViewBinding implements Unbinder {
  private SettingsNotificationsTutorialFragment target;

  public SettingsNotificationsTutorialFragment_ViewBinding(
      SettingsNotificationsTutorialFragment target, View source) {
    this.target = target;

    // Text fields must be AnyTextView instances in the layout, not plain TextViews.
    target.txtInfo1 = Utils.findRequiredViewAsType(source, R.id.txtInfo1, "field 'txtInfo1'", AnyTextView.class);
    target.txtInfo2 = Utils.findRequiredViewAsType(source, R.id.txtInfo2, "field 'txtInfo2'", AnyTextView.class);
    target.txtStep1 = Utils.findRequiredViewAsType(source, R.id.txtStep1, "field 'txtStep1'", AnyTextView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
    target.txtStep1Info = Utils.findRequiredViewAsType(source, R.id.txtStep1Info, "field 'txtStep1Info'", AnyTextView.class);
    target.txtStep2 = Utils.findRequiredViewAsType(source, R.id.txtStep2, "field 'txtStep2'", AnyTextView.class);
    target.imgStep2 = Utils.findRequiredViewAsType(source, R.id.imgStep2, "field 'imgStep2'", ImageView.class);
    target.txtStep2Info = Utils.findRequiredViewAsType(source, R.id.txtStep2Info, "field 'txtStep2Info'", AnyTextView.class);
    target.txtGoToDetails = Utils.findRequiredViewAsType(source, R.id.txtGoToDetails, "field 'txtGoToDetails'", AnyTextView.class);
  }

  @Override
  public void unbind() {
    SettingsNotificationsTutorialFragment target = this.target;
    // Only the first unbind succeeds; after target is cleared, a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtInfo1 = null;
    target.txtInfo2 = null;
    target.txtStep1 = null;
    target.imgEmpty = null;
    target.txtStep1Info = null;
    target.txtStep2 = null;
    target.imgStep2 = null;
    target.txtStep2Info = null;
    target.txtGoToDetails = null;
  }
}
