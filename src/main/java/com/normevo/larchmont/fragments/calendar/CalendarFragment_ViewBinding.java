/*
 * Connects a CalendarFragment to its inflated layout. The constructor looks up nineteen views in
 * the source view by resource id and stores each one in a fragment field, and unbind sets every
 * one of those fields back to null. The binding holds its target only between those two calls, so
 * unbind must follow construction and may run only once.
 */
package com.normevo.larchmont.fragments.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;
import com.normevo.larchmont.customviews.calendar.CalendarSideView;

public class CalendarFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; the null value is what marks the bindings
   * as cleared.
   */
  private CalendarFragment target;

  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    this.target = target;

    // Each required lookup throws an exception that names the field if the id is absent from
    // source or the view is not of the requested class. A single mismatch between this list and
    // the layout therefore stops the binding at that field.
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.lin_root, "field 'linRoot'", RelativeLayout.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    target.imgMenu = Utils.findRequiredViewAsType(source, R.id.img_menu, "field 'imgMenu'", ImageView.class);
    target.txtMonthInfo = Utils.findRequiredViewAsType(source, R.id.txt_month_info, "field 'txtMonthInfo'", AnyTextView.class);
    target.linToolBar = Utils.findRequiredViewAsType(source, R.id.linToolBar, "field 'linToolBar'", RelativeLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", AnyEditTextView.class);
    // txtSite is bound as an AnyEditTextView, the same class as edtSearch, so the fragment field
    // must be declared with a compatible type.
    target.txtSite = Utils.findRequiredViewAsType(source, R.id.txt_site, "field 'txtSite'", AnyEditTextView.class);
    target.linSearchContainer = Utils.findRequiredViewAsType(source, R.id.lin_search_container, "field 'linSearchContainer'", LinearLayout.class);
    target.calendarSideView = Utils.findRequiredViewAsType(source, R.id.calendarSideView, "field 'calendarSideView'", CalendarSideView.class);
    target.linSideView = Utils.findRequiredViewAsType(source, R.id.lin_side_view, "field 'linSideView'", LinearLayout.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", AnyButtonView.class);
    target.listRecyclerEvents = Utils.findRequiredViewAsType(source, R.id.list_recycler_events, "field 'listRecyclerEvents'", RecyclerView.class);
    target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.pickerGeneric, "field 'pickerGeneric'", CustomNumberPicker.class);
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.genericSinglePicker, "field 'genericSinglePicker'", LinearLayout.class);
    target.txtSection = Utils.findRequiredViewAsType(source, R.id.txtSection, "field 'txtSection'", AnyTextView.class);
    target.linRecycler = Utils.findRequiredViewAsType(source, R.id.lin_recycler, "field 'linRecycler'", LinearLayout.class);
    target.linSectionDate = Utils.findRequiredViewAsType(source, R.id.lin_section_date, "field 'linSectionDate'", LinearLayout.class);
    target.btnRemoveFilter = Utils.findRequiredViewAsType(source, R.id.btnRemoveFilter, "field 'btnRemoveFilter'", AnyButtonView.class);
    // viewDivider is looked up without a class check and stays a plain View, so any view type
    // under that id is accepted.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are released, so a
    // second call reaches the null check and throws instead of silently succeeding.
    CalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views from the torn-down layout, so
    // that the layout is not kept alive through the fragment. Any later use of these fields before
    // a new binding fails on null.
    target.linRoot = null;
    target.imgSearch = null;
    target.imgMenu = null;
    target.txtMonthInfo = null;
    target.linToolBar = null;
    target.edtSearch = null;
    target.txtSite = null;
    target.linSearchContainer = null;
    target.calendarSideView = null;
    target.linSideView = null;
    target.btnSearch = null;
    target.listRecyclerEvents = null;
    target.pickerGeneric = null;
    target.genericSinglePicker = null;
    target.txtSection = null;
    target.linRecycler = null;
    target.linSectionDate = null;
    target.btnRemoveFilter = null;
    target.viewDivider = null;
  }
}
