package com.normevo.larchmont.fragments.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;
import com.normevo.larchmont.customviews.ScrollListenerListView;

/**
 * Butter Knife binding for ActivitiesInfoFragment; same required lookup and release contract as
 * the details binding.
 */
public class ActivitiesInfoFragment_ViewBinding implements Unbinder {
  private ActivitiesInfoFragment target;

  public ActivitiesInfoFragment_ViewBinding(ActivitiesInfoFragment target, View source) {
    this.target = target;

    target.linHorizontalDatePicker = Utils.findRequiredViewAsType(source, 2131362708, "field 'linHorizontalDatePicker'", LinearLayout.class);
    target.centerIndicator = Utils.findRequiredViewAsType(source, 2131361988, "field 'centerIndicator'", TextView.class);
    target.linDates = Utils.findRequiredViewAsType(source, 2131362625, "field 'linDates'", LinearLayout.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, 2131363680, "field 'txtLocation'", AnyTextView.class);
    target.linCourseView = Utils.findRequiredViewAsType(source, 2131362610, "field 'linCourseView'", LinearLayout.class);
    target.txtActivity = Utils.findRequiredViewAsType(source, 2131363404, "field 'txtActivity'", AnyTextView.class);
    target.linActivityView = Utils.findRequiredViewAsType(source, 2131362513, "field 'linActivityView'", LinearLayout.class);
    target.txtMorning = Utils.findRequiredViewAsType(source, 2131363702, "field 'txtMorning'", AnyTextView.class);
    target.txtMidday = Utils.findRequiredViewAsType(source, 2131363699, "field 'txtMidday'", AnyTextView.class);
    target.txtEvening = Utils.findRequiredViewAsType(source, 2131363517, "field 'txtEvening'", AnyTextView.class);
    target.linCourseTimeSlots = Utils.findRequiredViewAsType(source, 2131362609, "field 'linCourseTimeSlots'", LinearLayout.class);
    // listData and recyclerView are both required, so the layout must hold a list view and a
    // RecyclerView even when only one is in use.
    target.listData = Utils.findRequiredViewAsType(source, 2131362919, "field 'listData'", ScrollListenerListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131363164, "field 'recyclerView'", RecyclerView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, 2131363314, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.pickerGeneric = Utils.findRequiredViewAsType(source, 2131363111, "field 'pickerGeneric'", CustomNumberPicker.class);
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, 2131362220, "field 'genericSinglePicker'", LinearLayout.class);
    target.txtAll = Utils.findRequiredViewAsType(source, 2131363416, "field 'txtAll'", AnyTextView.class);
    target.txtSection = Utils.findRequiredViewAsType(source, 2131363777, "field 'txtSection'", AnyTextView.class);
    target.linSectionInfo = Utils.findRequiredViewAsType(source, 2131362837, "field 'linSectionInfo'", LinearLayout.class);
    target.linMemberRule = Utils.findRequiredViewAsType(source, 2131362732, "field 'linMemberRule'", LinearLayout.class);
    target.listHorizontalLocations = Utils.findRequiredViewAsType(source, 2131362922, "field 'listHorizontalLocations'", RecyclerView.class);
    target.linHorizontalLocations = Utils.findRequiredViewAsType(source, 2131362709, "field 'linHorizontalLocations'", LinearLayout.class);
  }

  /**
   * Clears all bound views; calling it twice throws IllegalStateException.
   */
  @Override
  public void unbind() {
    ActivitiesInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linHorizontalDatePicker = null;
    target.centerIndicator = null;
    target.linDates = null;
    target.txtLocation = null;
    target.linCourseView = null;
    target.txtActivity = null;
    target.linActivityView = null;
    target.txtMorning = null;
    target.txtMidday = null;
    target.txtEvening = null;
    target.linCourseTimeSlots = null;
    target.listData = null;
    target.recyclerView = null;
    target.swipeToRefresh = null;
    target.pickerGeneric = null;
    target.genericSinglePicker = null;
    target.txtAll = null;
    target.txtSection = null;
    target.linSectionInfo = null;
    target.linMemberRule = null;
    target.listHorizontalLocations = null;
    target.linHorizontalLocations = null;
  }
}
