/*
 * Binds the profile fragment's view fields to the views in an inflated layout, then releases them
 * when asked. The constructor looks up each layout id under the given root and writes the result
 * straight into a package-visible field on the fragment. unbind() reverses this by setting every
 * one of those fields back to null and dropping the fragment reference. The two calls are meant to
 * run in that order and once each: the constructor after the fragment's layout exists, and
 * unbind() when that layout is being discarded. The fragment's own code can read its view fields
 * safely only between these two calls.
 */
package com.normevo.larchmont.fragments.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;

/**
 * Works as the fragment's Unbinder: the instance built here is the handle the fragment keeps to
 * clear its view fields later.
 */
public class FamilyProfileFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled in. It is non-null from construction until
   * unbind(), and setting it to null is what marks the bindings as cleared.
   */
  private FamilyProfileFragment target;

  /**
   * Requires source to be the root of a layout that contains every id used below. Butter Knife's
   * required-view lookups throw IllegalStateException when an id is absent or the view is not of
   * the requested class. A layout missing any one of these ids therefore fails the whole bind, not
   * just one field.
   */
  public FamilyProfileFragment_ViewBinding(FamilyProfileFragment target, View source) {
    this.target = target;

    // The quoted "field '...'" strings appear only in the error message when a lookup fails. They
    // tell a maintainer which fragment field could not be bound.
    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.profilePicture, "field 'profilePicture'", RoundedImageView.class);
    // The layout id decides which view is found, not the field name: viewScroll comes from
    // view_scroll_recent. If either the field or the id is renamed, the matching line here must
    // change with it.
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.view_scroll_recent, "field 'viewScroll'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", AnyTextView.class);
    // btnEditProfile is bound as an AnyTextView, not a Button. The class argument must match the
    // view class in the layout, otherwise the cast in the lookup fails at bind time.
    target.btnEditProfile = Utils.findRequiredViewAsType(source, R.id.btnEditProfile, "field 'btnEditProfile'", AnyTextView.class);
    target.txtLblEmailAddress = Utils.findRequiredViewAsType(source, R.id.txtLblEmailAddress, "field 'txtLblEmailAddress'", AnyTextView.class);
    target.txtEmailAddress = Utils.findRequiredViewAsType(source, R.id.txtEmailAddress, "field 'txtEmailAddress'", AnyTextView.class);
    target.edtEmailAddress = Utils.findRequiredViewAsType(source, R.id.edtEmailAddress, "field 'edtEmailAddress'", AnyEditTextView.class);
    target.txtLblBusiness = Utils.findRequiredViewAsType(source, R.id.txtLblBusiness, "field 'txtLblBusiness'", AnyTextView.class);
    target.txtBusinessNo = Utils.findRequiredViewAsType(source, R.id.txtBusinessNo, "field 'txtBusinessNo'", AnyTextView.class);
    target.edtBusinessNo = Utils.findRequiredViewAsType(source, R.id.edtBusinessNo, "field 'edtBusinessNo'", AnyEditTextView.class);
    target.txtLblCellPhone = Utils.findRequiredViewAsType(source, R.id.txtLblCellPhone, "field 'txtLblCellPhone'", AnyTextView.class);
    target.txtCellPhone = Utils.findRequiredViewAsType(source, R.id.txtCellPhone, "field 'txtCellPhone'", AnyTextView.class);
    target.edtCellPhone = Utils.findRequiredViewAsType(source, R.id.edtCellPhone, "field 'edtCellPhone'", AnyEditTextView.class);
    target.txtLblHomePhone = Utils.findRequiredViewAsType(source, R.id.txtLblHomePhone, "field 'txtLblHomePhone'", AnyTextView.class);
    target.txtHomePhoneNo = Utils.findRequiredViewAsType(source, R.id.txtHomePhoneNo, "field 'txtHomePhoneNo'", AnyTextView.class);
    target.edtHomePhoneNo = Utils.findRequiredViewAsType(source, R.id.edtHomePhoneNo, "field 'edtHomePhoneNo'", AnyEditTextView.class);
    target.txtLblDateOfBirth = Utils.findRequiredViewAsType(source, R.id.txtLblDateOfBirth, "field 'txtLblDateOfBirth'", AnyTextView.class);
    target.txtDateOfBirth = Utils.findRequiredViewAsType(source, R.id.txtDateOfBirth, "field 'txtDateOfBirth'", AnyTextView.class);
    target.edtDateOfBirth = Utils.findRequiredViewAsType(source, R.id.edtDateOfBirth, "field 'edtDateOfBirth'", AnyEditTextView.class);
    target.txtLblOccupation = Utils.findRequiredViewAsType(source, R.id.txtLblOccupation, "field 'txtLblOccupation'", AnyTextView.class);
    target.txtOccupation = Utils.findRequiredViewAsType(source, R.id.txtOccupation, "field 'txtOccupation'", AnyTextView.class);
    target.txtLblGender = Utils.findRequiredViewAsType(source, R.id.txtLblGender, "field 'txtLblGender'", AnyTextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txtGender, "field 'txtGender'", AnyTextView.class);
    target.txtLblMeritalStatus = Utils.findRequiredViewAsType(source, R.id.txtLblMeritalStatus, "field 'txtLblMeritalStatus'", AnyTextView.class);
    target.txtMeritalStatus = Utils.findRequiredViewAsType(source, R.id.txtMeritalStatus, "field 'txtMeritalStatus'", AnyTextView.class);
    target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.linMenuBottom = Utils.findRequiredViewAsType(source, R.id.linMenuBottom, "field 'linMenuBottom'", LinearLayout.class);
    target.linTextFields = Utils.findRequiredViewAsType(source, R.id.linTextFields, "field 'linTextFields'", LinearLayout.class);
    target.scrollPersonal = Utils.findRequiredViewAsType(source, R.id.scrollPersonal, "field 'scrollPersonal'", ScrollView.class);
    // The generic single-value picker field is named picker but comes from the pickerGeneric id.
    target.picker = Utils.findRequiredViewAsType(source, R.id.pickerGeneric, "field 'picker'", CustomNumberPicker.class);
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.genericSinglePicker, "field 'genericSinglePicker'", LinearLayout.class);
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.linBottom, "field 'linBottom'", LinearLayout.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'imgEdit'", ImageView.class);
    target.prgImage = Utils.findRequiredViewAsType(source, R.id.prgImage, "field 'prgImage'", ProgressBar.class);
    target.linEmail = Utils.findRequiredViewAsType(source, R.id.linEmail, "field 'linEmail'", LinearLayout.class);
    // Lookups without a class argument return a plain View. The view... fields that receive them
    // are typed as View, so the layout may use any view class for these ids.
    target.viewBusineesNo = Utils.findRequiredView(source, R.id.view_businessNo, "field 'viewBusineesNo'");
    target.linBusinessNo = Utils.findRequiredViewAsType(source, R.id.linBusinessNo, "field 'linBusinessNo'", LinearLayout.class);
    target.viewCellPhoneNo = Utils.findRequiredView(source, R.id.view_cellPhoneNo, "field 'viewCellPhoneNo'");
    target.linCellPhone = Utils.findRequiredViewAsType(source, R.id.linCellPhone, "field 'linCellPhone'", LinearLayout.class);
    target.viewCellHomePhoneNo = Utils.findRequiredView(source, R.id.view_cellHomePhoneNo, "field 'viewCellHomePhoneNo'");
    target.linHomePhone = Utils.findRequiredViewAsType(source, R.id.linHomePhone, "field 'linHomePhone'", LinearLayout.class);
    target.viewDateOfBirth = Utils.findRequiredView(source, R.id.view_dateOfBirth, "field 'viewDateOfBirth'");
    target.linDateOfBirth = Utils.findRequiredViewAsType(source, R.id.linDateOfBirth, "field 'linDateOfBirth'", LinearLayout.class);
    target.viewOccupation = Utils.findRequiredView(source, R.id.view_occupation, "field 'viewOccupation'");
    target.linOccupation = Utils.findRequiredViewAsType(source, R.id.linOccupation, "field 'linOccupation'", LinearLayout.class);
    target.viewGender = Utils.findRequiredView(source, R.id.view_gender, "field 'viewGender'");
    target.linGender = Utils.findRequiredViewAsType(source, R.id.linGender, "field 'linGender'", LinearLayout.class);
    target.viewMaritalStatus = Utils.findRequiredView(source, R.id.view_maritalStatus, "field 'viewMaritalStatus'");
    target.viewLast = Utils.findRequiredView(source, R.id.view_last, "field 'viewLast'");
    target.txtLblEmployerName = Utils.findRequiredViewAsType(source, R.id.txtLblEmployerName, "field 'txtLblEmployerName'", AnyTextView.class);
    target.txtEmployerName = Utils.findRequiredViewAsType(source, R.id.txtEmployerName, "field 'txtEmployerName'", AnyTextView.class);
    target.linEmployerName = Utils.findRequiredViewAsType(source, R.id.linEmployerName, "field 'linEmployerName'", LinearLayout.class);
    target.viewEmployerName = Utils.findRequiredView(source, R.id.view_employerName, "field 'viewEmployerName'");
    target.imgAddNewOccupation = Utils.findRequiredViewAsType(source, R.id.imgAddNewOccupation, "field 'imgAddNewOccupation'", ImageView.class);
    target.imgAddNewEmployer = Utils.findRequiredViewAsType(source, R.id.imgAddNewEmployer, "field 'imgAddNewEmployer'", ImageView.class);
    target.txtLblSinceDate = Utils.findRequiredViewAsType(source, R.id.txtLblSinceDate, "field 'txtLblSinceDate'", AnyTextView.class);
    target.txtSinceDate = Utils.findRequiredViewAsType(source, R.id.txtSinceDate, "field 'txtSinceDate'", AnyTextView.class);
    target.linDateSince = Utils.findRequiredViewAsType(source, R.id.linDateSince, "field 'linDateSince'", LinearLayout.class);
    target.viewMemberSince = Utils.findRequiredView(source, R.id.viewMemberSince, "field 'viewMemberSince'");
    target.linMaritalStatus = Utils.findRequiredViewAsType(source, R.id.linMaritalStatus, "field 'linMaritalStatus'", LinearLayout.class);
    target.relBgColor = Utils.findRequiredViewAsType(source, R.id.relBgColor, "field 'relBgColor'", RelativeLayout.class);
    // relRoot is bound to relMainGuestLayout, so the fragment's root-layout field depends on that
    // id staying in this profile layout.
    target.relRoot = Utils.findRequiredViewAsType(source, R.id.relMainGuestLayout, "field 'relRoot'", RelativeLayout.class);
    target.linScrollParent = Utils.findRequiredViewAsType(source, R.id.linScrollParent, "field 'linScrollParent'", LinearLayout.class);
    // The month, day and year pickers are three separate required views. All three must exist in
    // the layout even if the fragment only shows them together.
    target.pickerMonths = Utils.findRequiredViewAsType(source, R.id.pickerMonths, "field 'pickerMonths'", CustomNumberPicker.class);
    target.pickerDays = Utils.findRequiredViewAsType(source, R.id.pickerDays, "field 'pickerDays'", CustomNumberPicker.class);
    target.pickerYears = Utils.findRequiredViewAsType(source, R.id.pickerYears, "field 'pickerYears'", CustomNumberPicker.class);
    target.linDatePicker = Utils.findRequiredViewAsType(source, R.id.linDatePicker, "field 'linDatePicker'", LinearLayout.class);
    target.txtLblDescription = Utils.findRequiredViewAsType(source, R.id.txtLblDescription, "field 'txtLblDescription'", AnyTextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", AnyTextView.class);
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edtDescription, "field 'edtDescription'", AnyEditTextView.class);
    target.linDescription = Utils.findRequiredViewAsType(source, R.id.linDescription, "field 'linDescription'", LinearLayout.class);
    target.viewDescription = Utils.findRequiredView(source, R.id.view_description, "field 'viewDescription'");
    target.viewHomePhoneNo = Utils.findRequiredView(source, R.id.viewHomePhoneNo, "field 'viewHomePhoneNo'");
    target.txtLblFaxPhone = Utils.findRequiredViewAsType(source, R.id.txtLblFaxPhone, "field 'txtLblFaxPhone'", AnyTextView.class);
    target.txtFaxPhoneNo = Utils.findRequiredViewAsType(source, R.id.txtFaxPhoneNo, "field 'txtFaxPhoneNo'", AnyTextView.class);
    target.edtFaxPhoneNo = Utils.findRequiredViewAsType(source, R.id.edtFaxPhoneNo, "field 'edtFaxPhoneNo'", AnyEditTextView.class);
    target.linFaxPhoneNo = Utils.findRequiredViewAsType(source, R.id.linFaxPhoneNo, "field 'linFaxPhoneNo'", LinearLayout.class);
    target.viewFaxPhone = Utils.findRequiredView(source, R.id.view_faxPhone, "field 'viewFaxPhone'");
    target.viewPrefix = Utils.findRequiredView(source, R.id.view_prefix, "field 'viewPrefix'");
    target.txtLblSuffix = Utils.findRequiredViewAsType(source, R.id.txtLblSuffix, "field 'txtLblSuffix'", AnyTextView.class);
    target.txtSuffix = Utils.findRequiredViewAsType(source, R.id.txtSuffix, "field 'txtSuffix'", AnyTextView.class);
    target.linSuffix = Utils.findRequiredViewAsType(source, R.id.linSuffix, "field 'linSuffix'", LinearLayout.class);
    target.viewSuffix = Utils.findRequiredView(source, R.id.view_suffix, "field 'viewSuffix'");
    target.txtLblPrefix = Utils.findRequiredViewAsType(source, R.id.txtLblPrefix, "field 'txtLblPrefix'", AnyTextView.class);
    target.txtPrefix = Utils.findRequiredViewAsType(source, R.id.txtPrefix, "field 'txtPrefix'", AnyTextView.class);
    // The assignments above are independent of one another; their order only decides which missing
    // id is reported first. A failing lookup throws after the earlier fields have already been
    // written onto the fragment, so a failed bind can leave the fragment partly bound.
    target.linPrefix = Utils.findRequiredViewAsType(source, R.id.linPrefix, "field 'linPrefix'", LinearLayout.class);
  }

  /**
   * Clears every view field set by the constructor, so the fragment no longer points at views from
   * a layout that is being discarded. Any fragment code that reads these fields afterwards sees
   * null.
   */
  @Override
  public void unbind() {
    // Copies the reference into a local so the field can be cleared before the fragment's fields
    // are reset.
    FamilyProfileFragment target = this.target;
    // A second unbind() on the same binding reaches this check with a null target and throws.
    // Callers must therefore unbind each binding exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later unbind() call fails at the check above, even
    // though the fields below are reset afterwards.
    this.target = null;

    // Each field written in the constructor is reset here, in the same order, so the two lists are
    // easy to compare.
    target.profilePicture = null;
    target.viewScroll = null;
    target.txtUserName = null;
    target.btnEditProfile = null;
    target.txtLblEmailAddress = null;
    target.txtEmailAddress = null;
    target.edtEmailAddress = null;
    target.txtLblBusiness = null;
    target.txtBusinessNo = null;
    target.edtBusinessNo = null;
    target.txtLblCellPhone = null;
    target.txtCellPhone = null;
    target.edtCellPhone = null;
    target.txtLblHomePhone = null;
    target.txtHomePhoneNo = null;
    target.edtHomePhoneNo = null;
    target.txtLblDateOfBirth = null;
    target.txtDateOfBirth = null;
    target.edtDateOfBirth = null;
    target.txtLblOccupation = null;
    target.txtOccupation = null;
    target.txtLblGender = null;
    target.txtGender = null;
    target.txtLblMeritalStatus = null;
    target.txtMeritalStatus = null;
    target.btnUpdate = null;
    target.btnCancel = null;
    target.linMenuBottom = null;
    target.linTextFields = null;
    target.scrollPersonal = null;
    target.picker = null;
    target.genericSinglePicker = null;
    target.linBottom = null;
    target.imgEdit = null;
    target.prgImage = null;
    target.linEmail = null;
    // viewBusineesNo keeps its spelling because it must match the fragment's field name exactly.
    target.viewBusineesNo = null;
    target.linBusinessNo = null;
    target.viewCellPhoneNo = null;
    target.linCellPhone = null;
    target.viewCellHomePhoneNo = null;
    target.linHomePhone = null;
    target.viewDateOfBirth = null;
    target.linDateOfBirth = null;
    target.viewOccupation = null;
    target.linOccupation = null;
    target.viewGender = null;
    target.linGender = null;
    target.viewMaritalStatus = null;
    target.viewLast = null;
    target.txtLblEmployerName = null;
    target.txtEmployerName = null;
    target.linEmployerName = null;
    target.viewEmployerName = null;
    target.imgAddNewOccupation = null;
    target.imgAddNewEmployer = null;
    target.txtLblSinceDate = null;
    target.txtSinceDate = null;
    target.linDateSince = null;
    target.viewMemberSince = null;
    target.linMaritalStatus = null;
    target.relBgColor = null;
    // relRoot is cleared like every other field, so the fragment cannot use its root layout
    // reference after unbinding.
    target.relRoot = null;
    target.linScrollParent = null;
    target.pickerMonths = null;
    target.pickerDays = null;
    target.pickerYears = null;
    target.linDatePicker = null;
    target.txtLblDescription = null;
    target.txtDescription = null;
    target.edtDescription = null;
    target.linDescription = null;
    target.viewDescription = null;
    target.viewHomePhoneNo = null;
    target.txtLblFaxPhone = null;
    target.txtFaxPhoneNo = null;
    target.edtFaxPhoneNo = null;
    target.linFaxPhoneNo = null;
    target.viewFaxPhone = null;
    target.viewPrefix = null;
    target.txtLblSuffix = null;
    target.txtSuffix = null;
    target.linSuffix = null;
    target.viewSuffix = null;
    target.txtLblPrefix = null;
    target.txtPrefix = null;
    // This is the last field the constructor sets. Any field added to the constructor must also be
    // reset here, or the fragment keeps a reference to a view from the discarded layout.
    target.linPrefix = null;
  }
}
