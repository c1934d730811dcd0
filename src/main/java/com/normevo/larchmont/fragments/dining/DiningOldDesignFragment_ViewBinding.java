/*
 * Binds twenty-four views of the DiningOldDesignFragment layout into the fragment's fields by id,
 * and clears them all on unbind. The layout holds several NumberPicker wheels for persons, day,
 * time, sites and location types, along with their containers and labels. All lookups go through
 * Utils.findRequiredViewAsType, so a layout lacking any one of these ids or types fails at bind
 * time instead of leaving a null field. Binding happens once in the constructor, and unbind may
 * run only once.
 */
package com.normevo.larchmont.fragments.dining;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.ScrollListenerListView;

public class DiningOldDesignFragment_ViewBinding implements Unbinder {
  private DiningOldDesignFragment target;

  /**
   * Lookups run in field order, and the first failing one throws, so later fields are never
   * assigned.
   */
  public DiningOldDesignFragment_ViewBinding(DiningOldDesignFragment target, View source) {
    this.target = target;

    target.listReservations = Utils.findRequiredViewAsType(source, R.id.listReservations, "field 'listReservations'", ScrollListenerListView.class);
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.view_scroll, "field 'viewScroll'", ImageView.class);
    // The persons, day and time pickers are each required as NumberPicker. A layout using another
    // widget for any of them fails here.
    target.pickerPersons = Utils.findRequiredViewAsType(source, R.id.picker_persons, "field 'pickerPersons'", NumberPicker.class);
    target.pickerDay = Utils.findRequiredViewAsType(source, R.id.picker_day, "field 'pickerDay'", NumberPicker.class);
    target.pickerTime = Utils.findRequiredViewAsType(source, R.id.picker_time, "field 'pickerTime'", NumberPicker.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txtInfo'", AnyTextView.class);
    target.linDateTime = Utils.findRequiredViewAsType(source, R.id.lin_date_time, "field 'linDateTime'", LinearLayout.class);
    // The resource id and the field name differ here: txt_blBlueGreyDM feeds txtLblLocation.
    // Renaming either side means editing this line.
    target.txtLblLocation = Utils.findRequiredViewAsType(source, R.id.txt_blBlueGreyDM, "field 'txtLblLocation'", AnyTextView.class);
    target.txtLblTime = Utils.findRequiredViewAsType(source, R.id.txt_lbl_time, "field 'txtLblTime'", AnyTextView.class);
    target.txtSiteName = Utils.findRequiredViewAsType(source, R.id.txt_site_name, "field 'txtSiteName'", AnyTextView.class);
    target.linModuleTypes = Utils.findRequiredViewAsType(source, R.id.lin_module_types, "field 'linModuleTypes'", LinearLayout.class);
    // The id picker_sites fills the field pickerSitesTypes, so the layout name and the field name
    // do not match.
    target.pickerSitesTypes = Utils.findRequiredViewAsType(source, R.id.picker_sites, "field 'pickerSitesTypes'", NumberPicker.class);
    target.linSitesTypesPicker = Utils.findRequiredViewAsType(source, R.id.lin_sites_types_picker, "field 'linSitesTypesPicker'", LinearLayout.class);
    target.linRootSites = Utils.findRequiredViewAsType(source, R.id.lin_root_sites, "field 'linRootSites'", LinearLayout.class);
    target.linLocationTypes = Utils.findRequiredViewAsType(source, R.id.lin_location_types, "field 'linLocationTypes'", LinearLayout.class);
    target.txtLocationName = Utils.findRequiredViewAsType(source, R.id.txt_location_name, "field 'txtLocationName'", AnyTextView.class);
    target.pickerLocationTypes = Utils.findRequiredViewAsType(source, R.id.picker_location_types, "field 'pickerLocationTypes'", NumberPicker.class);
    // The id lin_location_types_picker fills linLocationsTypesPicker, whose name has an extra "s"
    // compared with the id.
    target.linLocationsTypesPicker = Utils.findRequiredViewAsType(source, R.id.lin_location_types_picker, "field 'linLocationsTypesPicker'", LinearLayout.class);
    // txt_section_name fills txtSection, and the id lin_info_section on the next line fills
    // linSectionInfo, with its words in reverse order.
    target.txtSection = Utils.findRequiredViewAsType(source, R.id.txt_section_name, "field 'txtSection'", AnyTextView.class);
    target.linSectionInfo = Utils.findRequiredViewAsType(source, R.id.lin_info_section, "field 'linSectionInfo'", LinearLayout.class);
    // The field innerLL is bound from the id inner_ll.
    target.innerLL = Utils.findRequiredViewAsType(source, R.id.inner_ll, "field 'innerLL'", LinearLayout.class);
    target.txtAdditionalDetail = Utils.findRequiredViewAsType(source, R.id.txt_additional_details, "field 'txtAdditionalDetail'", AnyTextView.class);
    // The id is spelled lin_aditional_detail in the layout, and the lookup has to match that exact
    // spelling.
    target.linAdditionalDetail = Utils.findRequiredViewAsType(source, R.id.lin_aditional_detail, "field 'linAdditionalDetail'", LinearLayout.class);
    target.linDatesPicker = Utils.findRequiredViewAsType(source, R.id.lin_dates_picker, "field 'linDatesPicker'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DiningOldDesignFragment target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every bound field on the fragment to null, releasing all twenty-four view references.
    target.listReservations = null;
    target.viewScroll = null;
    target.pickerPersons = null;
    target.pickerDay = null;
    target.pickerTime = null;
    target.txtInfo = null;
    target.linDateTime = null;
    target.txtLblLocation = null;
    target.txtLblTime = null;
    target.txtSiteName = null;
    target.linModuleTypes = null;
    target.pickerSitesTypes = null;
    target.linSitesTypesPicker = null;
    target.linRootSites = null;
    target.linLocationTypes = null;
    target.txtLocationName = null;
    target.pickerLocationTypes = null;
    target.linLocationsTypesPicker = null;
    target.txtSection = null;
    target.linSectionInfo = null;
    target.innerLL = null;
    target.txtAdditionalDetail = null;
    target.linAdditionalDetail = null;
    target.linDatesPicker = null;
  }
}
