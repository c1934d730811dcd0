/*
 * Connects 13 view fields of SpaServiceTypeFragment (text labels, container layouts and
 * CustomNumberPicker widgets) to the views in its inflated layout, and clears them on unbind.
 * Every lookup happens in the constructor, and unbind may be called once per instance.
 */
package com.normevo.larchmont.fragments.spa;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;

public class SpaServiceTypeFragment_ViewBinding implements Unbinder {
  private SpaServiceTypeFragment target;

  /**
   * Each id must exist under source with the declared type, or the lookup throws right here with
   * the quoted field name in its message.
   */
  public SpaServiceTypeFragment_ViewBinding(SpaServiceTypeFragment target, View source) {
    this.target = target;

    target.txtSelectProvider = Utils.findRequiredViewAsType(source, R.id.txtSelectProvider, "field 'txtSelectProvider'", AnyTextView.class);
    target.linSelectProvider = Utils.findRequiredViewAsType(source, R.id.linSelectProvider, "field 'linSelectProvider'", LinearLayout.class);
    target.pickerProvider = Utils.findRequiredViewAsType(source, R.id.pickerProvider, "field 'pickerProvider'", CustomNumberPicker.class);
    target.linProviderPicker = Utils.findRequiredViewAsType(source, R.id.linProviderPicker, "field 'linProviderPicker'", LinearLayout.class);
    target.txtSelectService = Utils.findRequiredViewAsType(source, R.id.txtSelectService, "field 'txtSelectService'", AnyTextView.class);
    target.linServices = Utils.findRequiredViewAsType(source, R.id.linServices, "field 'linServices'", LinearLayout.class);
    target.pickerService = Utils.findRequiredViewAsType(source, R.id.pickerService, "field 'pickerService'", CustomNumberPicker.class);
    target.linServicePicker = Utils.findRequiredViewAsType(source, R.id.linServicePicker, "field 'linServicePicker'", LinearLayout.class);
    target.txtSelectDateTime = Utils.findRequiredViewAsType(source, R.id.txtSelectDateTime, "field 'txtSelectDateTime'", AnyTextView.class);
    target.linDateTime = Utils.findRequiredViewAsType(source, R.id.linDateTime, "field 'linDateTime'", LinearLayout.class);
    target.pickerDate = Utils.findRequiredViewAsType(source, R.id.pickerDate, "field 'pickerDate'", CustomNumberPicker.class);
    target.linDatePicker = Utils.findRequiredViewAsType(source, R.id.linDatePicker, "field 'linDatePicker'", LinearLayout.class);
    target.pickerTime = Utils.findRequiredViewAsType(source, R.id.pickerTime, "field 'pickerTime'", CustomNumberPicker.class);
  }

  /**
   * Reading and clearing target first makes a repeated unbind fail fast. Every field set in the
   * constructor is reset to null here, so the two lists must stay in step when a view is added or
   * removed.
   */
  @Override
  public void unbind() {
    SpaServiceTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSelectProvider = null;
    target.linSelectProvider = null;
    target.pickerProvider = null;
    target.linProviderPicker = null;
    target.txtSelectService = null;
    target.linServices = null;
    target.pickerService = null;
    target.linServicePicker = null;
    target.txtSelectDateTime = null;
    target.linDateTime = null;
    target.pickerDate = null;
    target.linDatePicker = null;
    target.pickerTime = null;
  }
}
