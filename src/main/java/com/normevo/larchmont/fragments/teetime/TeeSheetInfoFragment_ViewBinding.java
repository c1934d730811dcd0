/*
 * Wires a TeeSheetInfoFragment's view fields to the views of an inflated layout and clears them
 * again later. The constructor looks up each view by resource id under the source view and assigns
 * it with a checked type, and unbind sets the same fields back to null so the fragment stops
 * holding the view tree. Both methods share one piece of state, the target reference, which the
 * constructor sets and the first unbind clears, so a second unbind throws instead of running
 * again.
 */
package com.normevo.larchmont.fragments.teetime;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.ScrollListenerListView;

public class TeeSheetInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is non-null from construction until unbind, and its
   * null value is how unbind detects a repeated call.
   */
  private TeeSheetInfoFragment target;

  /**
   * Must be given the root view of the fragment's layout, because every lookup below is required:
   * if an id is absent under source, or the view found is not of the stated class,
   * Utils.findRequiredViewAsType throws and construction stops with only the earlier fields set.
   */
  public TeeSheetInfoFragment_ViewBinding(TeeSheetInfoFragment target, View source) {
    this.target = target;

    // The quoted string only names the field in the exception message, so it should follow the
    // field name if the field is renamed.
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
    target.txtAll = Utils.findRequiredViewAsType(source, R.id.txtAll, "field 'txtAll'", TextView.class);
    target.txtMorning = Utils.findRequiredViewAsType(source, R.id.txtMorning, "field 'txtMorning'", TextView.class);
    target.txtAfterNoon = Utils.findRequiredViewAsType(source, R.id.txtAfterNoon, "field 'txtAfterNoon'", TextView.class);
    target.txtAvailable = Utils.findRequiredViewAsType(source, R.id.txtAvailable, "field 'txtAvailable'", TextView.class);
    // listData is bound as the app's ScrollListenerListView, so the layout element with this id
    // must be that class or a subclass of it, not a plain ListView.
    target.listData = Utils.findRequiredViewAsType(source, R.id.listData, "field 'listData'", ScrollListenerListView.class);
    // genericSinglePicker and pickerGeneral (below) are bound as LinearLayout containers, while
    // pickerGeneric is the NumberPicker itself; changing an element's type in the layout means
    // changing the class here and the field type in the fragment together.
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.genericSinglePicker, "field 'genericSinglePicker'", LinearLayout.class);
    target.linCourseTimeSlots = Utils.findRequiredViewAsType(source, R.id.linCourseTimeSlots, "field 'linCourseTimeSlots'", LinearLayout.class);
    target.linCourseView = Utils.findRequiredViewAsType(source, R.id.linCourseView, "field 'linCourseView'", LinearLayout.class);
    target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.pickerGeneric, "field 'pickerGeneric'", NumberPicker.class);
    target.listViewDates = Utils.findRequiredViewAsType(source, R.id.listViewDates, "field 'listViewDates'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The SwipeRefreshLayout and CardView lookups use the androidx classes, so the layout must
    // declare those same classes for the type check to pass.
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.linCourse = Utils.findRequiredViewAsType(source, R.id.linCourse, "field 'linCourse'", LinearLayout.class);
    target.txtSection = Utils.findRequiredViewAsType(source, R.id.txtSection, "field 'txtSection'", TextView.class);
    target.linSectionInfo = Utils.findRequiredViewAsType(source, R.id.linSectionInfo, "field 'linSectionInfo'", LinearLayout.class);
    target.linSectionNote = Utils.findRequiredViewAsType(source, R.id.linSectionNote, "field 'linSectionNote'", LinearLayout.class);
    target.txtNote = Utils.findRequiredViewAsType(source, R.id.txtNote, "field 'txtNote'", TextView.class);
    target.linMemberRule = Utils.findRequiredViewAsType(source, R.id.linMemberRule, "field 'linMemberRule'", LinearLayout.class);
    target.linDates = Utils.findRequiredViewAsType(source, R.id.linDates, "field 'linDates'", LinearLayout.class);
    target.txtLabelCourse = Utils.findRequiredViewAsType(source, R.id.txtLabelCourse, "field 'txtLabelCourse'", TextView.class);
    target.txtLabelCourseCondition = Utils.findRequiredViewAsType(source, R.id.txtLabelCourseCondition, "field 'txtLabelCourseCondition'", TextView.class);
    target.txtCourseCondition = Utils.findRequiredViewAsType(source, R.id.txtCourseCondition, "field 'txtCourseCondition'", TextView.class);
    target.linCourseViewRestriction = Utils.findRequiredViewAsType(source, R.id.linCourseViewRestriction, "field 'linCourseViewRestriction'", LinearLayout.class);
    target.txtCourseRestriction = Utils.findRequiredViewAsType(source, R.id.txtCourseRestriction, "field 'txtCourseRestriction'", TextView.class);
    target.linCourseViewCondition = Utils.findRequiredViewAsType(source, R.id.linCourseViewCondition, "field 'linCourseViewCondition'", LinearLayout.class);
    target.linCourseCondition = Utils.findRequiredViewAsType(source, R.id.linCourseCondition, "field 'linCourseCondition'", LinearLayout.class);
    target.linConditionRoot = Utils.findRequiredViewAsType(source, R.id.linConditionRoot, "field 'linConditionRoot'", LinearLayout.class);
    target.linRootCourse = Utils.findRequiredViewAsType(source, R.id.linRootCourse, "field 'linRootCourse'", LinearLayout.class);
    target.listHorizontalLocations = Utils.findRequiredViewAsType(source, R.id.listHorizontalLocations, "field 'listHorizontalLocations'", RecyclerView.class);
    target.linHorizontalLocations = Utils.findRequiredViewAsType(source, R.id.linHorizontalLocations, "field 'linHorizontalLocations'", LinearLayout.class);
    target.imgCross = Utils.findRequiredViewAsType(source, R.id.imgCross, "field 'imgCross'", ImageView.class);
    target.imgArrowRight = Utils.findRequiredViewAsType(source, R.id.imgArrowRight, "field 'imgArrowRight'", ImageView.class);
    target.btnBookMultipleSlots = Utils.findRequiredViewAsType(source, R.id.btnBookMultipleSlots, "field 'btnBookMultipleSlots'", Button.class);
    target.linMultiSelectionSlots = Utils.findRequiredViewAsType(source, R.id.linMultiSelectionSlots, "field 'linMultiSelectionSlots'", LinearLayout.class);
    target.txtSlotInformation = Utils.findRequiredViewAsType(source, R.id.txtSlotInformation, "field 'txtSlotInformation'", TextView.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.linTop, "field 'linTop'", LinearLayout.class);
    // cardViewMemberSearch must be an androidx CardView in the layout, not the older support
    // library class, or the typed lookup fails.
    target.cardViewMemberSearch = Utils.findRequiredViewAsType(source, R.id.cardViewMemberSearch, "field 'cardViewMemberSearch'", CardView.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeeSheetInfoFragment target = this.target;
    // A second call finds target already null and throws, which makes the binding single use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here; a field added to the constructor
    // needs a matching line in this list, or the fragment keeps a reference to that view after
    // unbind.
    target.txtLocation = null;
    target.txtAll = null;
    target.txtMorning = null;
    target.txtAfterNoon = null;
    target.txtAvailable = null;
    target.listData = null;
    target.genericSinglePicker = null;
    target.linCourseTimeSlots = null;
    target.linCourseView = null;
    target.pickerGeneric = null;
    target.listViewDates = null;
    target.recyclerView = null;
    target.swipeToRefresh = null;
    target.linCourse = null;
    target.txtSection = null;
    target.linSectionInfo = null;
    target.linSectionNote = null;
    target.txtNote = null;
    target.linMemberRule = null;
    target.linDates = null;
    target.txtLabelCourse = null;
    target.txtLabelCourseCondition = null;
    target.txtCourseCondition = null;
    target.linCourseViewRestriction = null;
    target.txtCourseRestriction = null;
    target.linCourseViewCondition = null;
    target.linCourseCondition = null;
    target.linConditionRoot = null;
    target.linRootCourse = null;
    target.listHorizontalLocations = null;
    target.linHorizontalLocations = null;
    target.imgCross = null;
    target.imgArrowRight = null;
    target.btnBookMultipleSlots = null;
    target.linMultiSelectionSlots = null;
    target.txtSlotInformation = null;
    target.linTop = null;
    target.cardViewMemberSearch = null;
    target.pickerGeneral = null;
  }
}
