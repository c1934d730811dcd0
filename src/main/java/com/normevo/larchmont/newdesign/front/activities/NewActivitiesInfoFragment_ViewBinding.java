/*
 * Connects each view field of a NewActivitiesInfoFragment to the matching view inside an inflated
 * layout, and later clears those fields. The constructor does all lookups at once against the
 * given root view and writes straight into the fragment's package-visible fields, so the layout
 * must already be inflated when this object is built. unbind reverses the work by setting every
 * one of those fields back to null, so the fragment must not touch its views after unbind unless
 * it binds again.
 */
package com.normevo.larchmont.newdesign.front.activities;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;
import com.normevo.larchmont.customviews.ScrollListenerListView;

public class NewActivitiesInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is held until unbind, which also uses its nullness to
   * detect a second unbind call.
   */
  private NewActivitiesInfoFragment target;

  /**
   * Each lookup uses ButterKnife's required-view helpers. A missing id in the layout, or a view of
   * the wrong class, fails here with an exception that names the field instead of leaving a null
   * field for later. The assignments are independent of one another, so their order does not
   * matter.
   */
  public NewActivitiesInfoFragment_ViewBinding(NewActivitiesInfoFragment target, View source) {
    this.target = target;

    target.txtActivity = Utils.findRequiredViewAsType(source, R.id.txtActivity, "field 'txtActivity'", AnyTextView.class);
    target.linActivityView = Utils.findRequiredViewAsType(source, R.id.linActivityView, "field 'linActivityView'", LinearLayout.class);
    target.txtMorning = Utils.findRequiredViewAsType(source, R.id.txtMorning, "field 'txtMorning'", AnyTextView.class);
    target.txtMidday = Utils.findRequiredViewAsType(source, R.id.txtMidday, "field 'txtMidday'", AnyTextView.class);
    target.txtEvening = Utils.findRequiredViewAsType(source, R.id.txtEvening, "field 'txtEvening'", AnyTextView.class);
    target.linCourseTimeSlots = Utils.findRequiredViewAsType(source, R.id.linCourseTimeSlots, "field 'linCourseTimeSlots'", LinearLayout.class);
    target.listData = Utils.findRequiredViewAsType(source, R.id.listData, "field 'listData'", ScrollListenerListView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    // The field recyclerView is looked up under the id recycleView, so renaming either side must
    // keep this pairing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.pickerGeneric, "field 'pickerGeneric'", CustomNumberPicker.class);
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.genericSinglePicker, "field 'genericSinglePicker'", LinearLayout.class);
    target.txtAll = Utils.findRequiredViewAsType(source, R.id.txtAll, "field 'txtAll'", AnyTextView.class);
    target.txtSection = Utils.findRequiredViewAsType(source, R.id.txtSection, "field 'txtSection'", AnyTextView.class);
    target.linSectionInfo = Utils.findRequiredViewAsType(source, R.id.linSectionInfo, "field 'linSectionInfo'", LinearLayout.class);
    target.linMemberRule = Utils.findRequiredViewAsType(source, R.id.linMemberRule, "field 'linMemberRule'", LinearLayout.class);
    target.listHorizontalLocations = Utils.findRequiredViewAsType(source, R.id.listHorizontalLocations, "field 'listHorizontalLocations'", RecyclerView.class);
    target.linHorizontalLocations = Utils.findRequiredViewAsType(source, R.id.linHorizontalLocations, "field 'linHorizontalLocations'", LinearLayout.class);
    target.linSearchCriteriaView = Utils.findRequiredViewAsType(source, R.id.linSearchCriteriaView, "field 'linSearchCriteriaView'", LinearLayout.class);
    // The two divider fields are taken as plain View with no type check, so any view class
    // carrying these ids satisfies the binding.
    target.linDividerView1 = Utils.findRequiredView(source, R.id.linDividerView1, "field 'linDividerView1'");
    target.linDividerView2 = Utils.findRequiredView(source, R.id.linDividerView2, "field 'linDividerView2'");
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", AnyTextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", AnyTextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", AnyTextView.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
    target.pickerAreaOrTrainer = Utils.findRequiredViewAsType(source, R.id.pickerAreaOrTrainer, "field 'pickerAreaOrTrainer'", LinearLayout.class);
    target.pickerDates = Utils.findRequiredViewAsType(source, R.id.pickerDates, "field 'pickerDates'", LinearLayout.class);
    target.pickerTimes = Utils.findRequiredViewAsType(source, R.id.pickerTimes, "field 'pickerTimes'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and nulls the field before clearing the views, so a repeated
    // unbind throws IllegalStateException instead of clearing again.
    NewActivitiesInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here. A field added to one list must be added to
    // the other, or the fragment keeps a reference to a view of a destroyed layout.
    target.txtActivity = null;
    target.linActivityView = null;
    target.txtMorning = null;
    target.txtMidday = null;
    target.txtEvening = null;
    target.linCourseTimeSlots = null;
    target.listData = null;
    target.expandableListView = null;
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
    target.linSearchCriteriaView = null;
    target.linDividerView1 = null;
    target.linDividerView2 = null;
    target.txtLocation = null;
    target.txtDate = null;
    target.txtTime = null;
    target.pickerGeneral = null;
    target.pickerAreaOrTrainer = null;
    target.pickerDates = null;
    target.pickerTimes = null;
  }
}
