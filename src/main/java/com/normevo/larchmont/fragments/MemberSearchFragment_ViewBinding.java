/*
 * Finds the member search screen's views in an inflated layout and assigns each to a field of a
 * MemberSearchFragment: recycler lists, search box, tab headers with their indicator views, guest
 * entry fields, checkboxes and buttons. unbind sets every one of those fields back to null and
 * clears the stored target. The constructor must run on the fragment's inflated view before the
 * fragment touches these fields. A binding can be cleared only once. Several fields carry names
 * that differ from their layout ids, so renaming either side means changing the matching lookup
 * here.
 */
package com.normevo.larchmont.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.SwitchPlus;

public class MemberSearchFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which marks this binding as cleared.
   */
  private MemberSearchFragment target;

  public MemberSearchFragment_ViewBinding(MemberSearchFragment target, View source) {
    this.target = target;

    // Every lookup here throws if the id is missing from source or the view is not of the stated
    // class. The quoted field name appears in that error. The layout id recyclerView_1 feeds the
    // field recyclerView1, and recyclerView_2 feeds recyclerView2.
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView_1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView_2, "field 'recyclerView2'", RecyclerView.class);
    target.linNoOfMembers = Utils.findRequiredViewAsType(source, R.id.linNoOfMembers, "field 'linNoOfMembers'", LinearLayout.class);
    target.edtTxtMemberSearch = Utils.findRequiredViewAsType(source, R.id.edtTxtMemberSearch, "field 'edtTxtMemberSearch'", AnyEditTextView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
    // Bound as a plain TextView, so any TextView subclass in the layout is accepted here.
    target.txtNoOfMembers = Utils.findRequiredViewAsType(source, R.id.txtNoOfMembers, "field 'txtNoOfMembers'", TextView.class);
    target.relAddExtGuest = Utils.findRequiredViewAsType(source, R.id.relAddExtGuest, "field 'relAddExtGuest'", RelativeLayout.class);
    target.imgContacts = Utils.findRequiredViewAsType(source, R.id.imgContacts, "field 'imgContacts'", ImageView.class);
    target.checkBoxAdult = Utils.findRequiredViewAsType(source, R.id.checkBoxAdult, "field 'checkBoxAdult'", CheckBox.class);
    target.checkBoxChild = Utils.findRequiredViewAsType(source, R.id.checkBoxChild, "field 'checkBoxChild'", CheckBox.class);
    // Bound as a plain Button, while btnAddGuestNew below must be an AnyButtonView.
    target.btnAddGuest = Utils.findRequiredViewAsType(source, R.id.btnAddGuest, "field 'btnAddGuest'", Button.class);
    target.edtTextGuestName = Utils.findRequiredViewAsType(source, R.id.edtTextGuestName, "field 'edtTextGuestName'", AnyEditTextView.class);
    target.edtTextGuestEmail = Utils.findRequiredViewAsType(source, R.id.edtTextGuestEmail, "field 'edtTextGuestEmail'", AnyEditTextView.class);
    target.linAdultChild = Utils.findRequiredViewAsType(source, R.id.linAdultChild, "field 'linAdultChild'", LinearLayout.class);
    // Uses the untyped lookup, so only the id's presence is checked and the field receives a plain
    // View. linSearch, viewMembersTab, dividerCenter, viewBuddies, viewGuests and
    // dividerCenterSecond are bound the same way.
    target.linSearch = Utils.findRequiredView(source, R.id.linSearch, "field 'linSearch'");
    target.txtViewAddExtGuest = Utils.findRequiredViewAsType(source, R.id.txtViewAddExtGuest, "field 'txtViewAddExtGuest'", AnyTextView.class);
    target.linAdditionalGuests = Utils.findRequiredViewAsType(source, R.id.linAdditionalGuests, "field 'linAdditionalGuests'", LinearLayout.class);
    target.linRootElement = Utils.findRequiredViewAsType(source, R.id.linRootElement, "field 'linRootElement'", LinearLayout.class);
    // The layout id txtMembers is stored in the field txtMembersTab. The next line pairs
    // viewMembers with viewMembersTab.
    target.txtMembersTab = Utils.findRequiredViewAsType(source, R.id.txtMembers, "field 'txtMembersTab'", AnyTextView.class);
    target.viewMembersTab = Utils.findRequiredView(source, R.id.viewMembers, "field 'viewMembersTab'");
    target.relMembers = Utils.findRequiredViewAsType(source, R.id.relMembers, "field 'relMembers'", RelativeLayout.class);
    target.dividerCenter = Utils.findRequiredView(source, R.id.dividerCenter, "field 'dividerCenter'");
    target.txtBuddies = Utils.findRequiredViewAsType(source, R.id.txtBuddies, "field 'txtBuddies'", AnyTextView.class);
    target.viewBuddies = Utils.findRequiredView(source, R.id.viewBuddies, "field 'viewBuddies'");
    target.relBuddies = Utils.findRequiredViewAsType(source, R.id.relBuddies, "field 'relBuddies'", RelativeLayout.class);
    target.linSegments = Utils.findRequiredViewAsType(source, R.id.linSegments, "field 'linSegments'", LinearLayout.class);
    target.txtGuests = Utils.findRequiredViewAsType(source, R.id.txtGuests, "field 'txtGuests'", AnyTextView.class);
    // The layout id is the singular viewGuest, while the field is viewGuests.
    target.viewGuests = Utils.findRequiredView(source, R.id.viewGuest, "field 'viewGuests'");
    target.relGuests = Utils.findRequiredViewAsType(source, R.id.relGuests, "field 'relGuests'", RelativeLayout.class);
    target.dividerCenterSecond = Utils.findRequiredView(source, R.id.dividerCenterSecond, "field 'dividerCenterSecond'");
    target.linGuests = Utils.findRequiredViewAsType(source, R.id.linGuests, "field 'linGuests'", LinearLayout.class);
    // The layout id edtTextGuestPhoneNo is stored in the field edtPhoneNo.
    target.edtPhoneNo = Utils.findRequiredViewAsType(source, R.id.edtTextGuestPhoneNo, "field 'edtPhoneNo'", AnyEditTextView.class);
    // The layout id btnAddGuest_new is stored in btnAddGuestNew. The view must be an
    // AnyButtonView, unlike btnAddGuest above.
    target.btnAddGuestNew = Utils.findRequiredViewAsType(source, R.id.btnAddGuest_new, "field 'btnAddGuestNew'", AnyButtonView.class);
    target.btnAddBuddy = Utils.findRequiredViewAsType(source, R.id.btnAddBuddy, "field 'btnAddBuddy'", AnyButtonView.class);
    // The layout id chkSelectAll is stored in the field checkBoxSelectAll.
    target.checkBoxSelectAll = Utils.findRequiredViewAsType(source, R.id.chkSelectAll, "field 'checkBoxSelectAll'", CheckBox.class);
    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txtLabel, "field 'txtLabel'", AnyTextView.class);
    target.relAddBuddy = Utils.findRequiredViewAsType(source, R.id.relAddBuddy, "field 'relAddBuddy'", RelativeLayout.class);
    target.relSearch = Utils.findRequiredViewAsType(source, R.id.relSearch, "field 'relSearch'", RelativeLayout.class);
    target.txtMemberType = Utils.findRequiredViewAsType(source, R.id.txtMemberType, "field 'txtMemberType'", AnyTextView.class);
    target.txtImage = Utils.findRequiredViewAsType(source, R.id.txtImage, "field 'txtImage'", AnyTextView.class);
    // Despite the img prefix, this view must be a SwitchPlus. An ImageView at this id would fail
    // the type check.
    target.imgSaveForFuture = Utils.findRequiredViewAsType(source, R.id.imgSaveForFuture, "field 'imgSaveForFuture'", SwitchPlus.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
    target.linForFutureUsage = Utils.findRequiredViewAsType(source, R.id.linForFutureUsage, "field 'linForFutureUsage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MemberSearchFragment target = this.target;
    // Reading target into a local and then throwing on null makes a second unbind call fail
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here. A new field added above needs a
    // matching line in this list, or the fragment keeps a reference to that view after unbinding.
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.linNoOfMembers = null;
    target.edtTxtMemberSearch = null;
    target.imgSearch = null;
    target.txtNoOfMembers = null;
    target.relAddExtGuest = null;
    target.imgContacts = null;
    target.checkBoxAdult = null;
    target.checkBoxChild = null;
    target.btnAddGuest = null;
    target.edtTextGuestName = null;
    target.edtTextGuestEmail = null;
    target.linAdultChild = null;
    target.linSearch = null;
    target.txtViewAddExtGuest = null;
    target.linAdditionalGuests = null;
    target.linRootElement = null;
    target.txtMembersTab = null;
    target.viewMembersTab = null;
    target.relMembers = null;
    target.dividerCenter = null;
    target.txtBuddies = null;
    target.viewBuddies = null;
    target.relBuddies = null;
    target.linSegments = null;
    target.txtGuests = null;
    target.viewGuests = null;
    target.relGuests = null;
    target.dividerCenterSecond = null;
    target.linGuests = null;
    target.edtPhoneNo = null;
    target.btnAddGuestNew = null;
    target.btnAddBuddy = null;
    target.checkBoxSelectAll = null;
    target.txtLabel = null;
    target.relAddBuddy = null;
    target.relSearch = null;
    target.txtMemberType = null;
    target.txtImage = null;
    target.imgSaveForFuture = null;
    target.pickerGeneral = null;
    target.linForFutureUsage = null;
  }
}
