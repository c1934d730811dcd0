package com.normevo.larchmont.fragments.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;
import com.normevo.larchmont.customviews.calendar.CalendarSideView;

/**
 * Binds the views of a CalendarFragment to its fields and clears them again on unbind; each
 * instance serves one target for one bind/unbind cycle.
 */
public class CalendarFragment_ViewBinding implements Unbinder {
  private CalendarFragment target;

  /**
   * Every field is looked up in the given source view, so source must be the inflated fragment
   * layout that holds all these ids; a missing id or a view of the wrong class fails here instead
   * of later in the fragment.
   */
  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    this.target = target;

    target.linRoot = Utils.findRequiredViewAsType(source, 2131362809, "field 'linRoot'", RelativeLayout.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, 2131362394, "field 'imgSearch'", ImageView.class);
    target.imgMenu = Utils.findRequiredViewAsType(source, 2131362369, "field 'imgMenu'", ImageView.class);
    target.txtMonthInfo = Utils.findRequiredViewAsType(source, 2131363701, "field 'txtMonthInfo'", AnyTextView.class);
    target.linToolBar = Utils.findRequiredViewAsType(source, 2131362872, "field 'linToolBar'", RelativeLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, 2131362141, "field 'edtSearch'", AnyEditTextView.class);
    target.txtSite = Utils.findRequiredViewAsType(source, 2131363798, "field 'txtSite'", AnyEditTextView.class);
    target.linSearchContainer = Utils.findRequiredViewAsType(source, 2131362825, "field 'linSearchContainer'", LinearLayout.class);
    target.calendarSideView = Utils.findRequiredViewAsType(source, 2131361973, "field 'calendarSideView'", CalendarSideView.class);
    target.linSideView = Utils.findRequiredViewAsType(source, 2131362850, "field 'linSideView'", LinearLayout.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, 2131361952, "field 'btnSearch'", AnyButtonView.class);
    target.listRecyclerEvents = Utils.findRequiredViewAsType(source, 2131362934, "field 'listRecyclerEvents'", RecyclerView.class);
    target.pickerGeneric = Utils.findRequiredViewAsType(source, 2131363111, "field 'pickerGeneric'", CustomNumberPicker.class);
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, 2131362220, "field 'genericSinglePicker'", LinearLayout.class);
    target.txtSection = Utils.findRequiredViewAsType(source, 2131363777, "field 'txtSection'", AnyTextView.class);
    target.linRecycler = Utils.findRequiredViewAsType(source, 2131362793, "field 'linRecycler'", LinearLayout.class);
    target.linSectionDate = Utils.findRequiredViewAsType(source, 2131362834, "field 'linSectionDate'", LinearLayout.class);
    target.btnRemoveFilter = Utils.findRequiredViewAsType(source, 2131361948, "field 'btnRemoveFilter'", AnyButtonView.class);
    // Kept as a plain View because no cast is asked for, so any view type under this id is
    // accepted.
    target.viewDivider = Utils.findRequiredView(source, 2131363930, "field 'viewDivider'");
  }

  @Override
  public void unbind() {
    // Take the target into a local before clearing the field, so the nulling below still has a
    // reference.
    CalendarFragment target = this.target;
    // A second unbind throws instead of passing silently, so callers must call unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the fragment's hold on the old view tree once the view is
    // destroyed.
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
