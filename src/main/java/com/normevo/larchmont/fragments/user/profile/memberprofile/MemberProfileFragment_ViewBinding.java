/*
 * Connects a MemberProfileFragment to the views of an inflated layout: it looks up each layout id
 * under a root view and stores the result in a matching field of the fragment, and later clears
 * those fields on request. The constructor does every lookup at once, in a fixed order, and stops
 * with an exception at the first id that is absent or has the wrong class. unbind nulls the same
 * fields in the same order and may run only once per instance. The fragment and this object share
 * state only through the fragment's fields, which are assigned directly from this class, so those
 * fields must stay visible within this package. The constructor must run before unbind, and
 * nothing here binds again after unbind.
 */
package com.normevo.larchmont.fragments.user.profile.memberprofile;

import android.view.View;
import android.widget.AutoCompleteTextView;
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

/**
 * Holds the one fragment it filled in and implements ButterKnife's Unbinder, so the code that
 * created it can later call unbind to drop the fragment's view references. Each instance is
 * one-shot, since unbind leaves target null and no method sets it again.
 */
public class MemberProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value here is how unbind
   * recognises a second call.
   */
  private MemberProfileFragment target;

  /**
   * Expects source to be a root that contains every listed id, normally the fragment's inflated
   * view. All 147 lookups search under source, so passing a child view or a different layout makes
   * the first missing id throw IllegalStateException. Fields assigned before that point stay set
   * on the fragment.
   */
  public MemberProfileFragment_ViewBinding(MemberProfileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id under source and checks it against the given
    // class. The quoted text only names the field in the exception message, so it should be kept
    // in step when a field is renamed, but the binding itself depends only on the id and the
    // assignment.
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.lin_root, "field 'linRoot'", LinearLayout.class);
    // Rows from here repeat a five-view pattern: a label AnyTextView, an AnyTextView that shows
    // the value, an AnyEditTextView for entering it, the LinearLayout that holds them, and a plain
    // View. Later rows vary this by using AutoCompleteTextView, adding an ImageView, or leaving
    // out the edit field.
    target.txtLblDescription = Utils.findRequiredViewAsType(source, R.id.txt_lbl_description, "field 'txtLblDescription'", AnyTextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", AnyTextView.class);
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edtDescription'", AnyEditTextView.class);
    target.linDescription = Utils.findRequiredViewAsType(source, R.id.lin_description, "field 'linDescription'", LinearLayout.class);
    // findRequiredView returns the view typed only as View with no class check, so any widget
    // class at this id is accepted; only its presence is checked.
    target.viewDescription = Utils.findRequiredView(source, R.id.view_description, "field 'viewDescription'");
    target.txtLblEmailAddress = Utils.findRequiredViewAsType(source, R.id.txt_lbl_email_address, "field 'txtLblEmailAddress'", AnyTextView.class);
    target.txtEmailAddress = Utils.findRequiredViewAsType(source, R.id.txt_email_address, "field 'txtEmailAddress'", AnyTextView.class);
    target.edtEmailAddress = Utils.findRequiredViewAsType(source, R.id.edt_email_address, "field 'edtEmailAddress'", AnyEditTextView.class);
    target.linEmailAddress = Utils.findRequiredViewAsType(source, R.id.lin_email_address, "field 'linEmailAddress'", LinearLayout.class);
    target.viewEmailAddress = Utils.findRequiredView(source, R.id.view_email_address, "field 'viewEmailAddress'");
    target.txtLblBusiness = Utils.findRequiredViewAsType(source, R.id.txt_lbl_business, "field 'txtLblBusiness'", AnyTextView.class);
    target.txtBusinessNo = Utils.findRequiredViewAsType(source, R.id.txt_business_no, "field 'txtBusinessNo'", AnyTextView.class);
    target.edtBusinessNo = Utils.findRequiredViewAsType(source, R.id.edt_business_no, "field 'edtBusinessNo'", AnyEditTextView.class);
    // Field names and ids are paired by hand and need not share spelling: linBussinessPhoneNo
    // comes from lin_bussiness_phone_no and viewBusineesNo from view_busineesNo. A text search by
    // one spelling will not always find the other.
    target.linBussinessPhoneNo = Utils.findRequiredViewAsType(source, R.id.lin_bussiness_phone_no, "field 'linBussinessPhoneNo'", LinearLayout.class);
    target.viewBusineesNo = Utils.findRequiredView(source, R.id.view_busineesNo, "field 'viewBusineesNo'");
    target.txtLblCellPhone = Utils.findRequiredViewAsType(source, R.id.txt_lbl_cell_phone, "field 'txtLblCellPhone'", AnyTextView.class);
    target.txtCellPhone = Utils.findRequiredViewAsType(source, R.id.txt_cell_phone, "field 'txtCellPhone'", AnyTextView.class);
    target.edtCellPhone = Utils.findRequiredViewAsType(source, R.id.edt_cell_phone, "field 'edtCellPhone'", AnyEditTextView.class);
    // Ids here mix underscore and camelCase forms, such as lin_cellPhoneNo and view_cellPhoneNo.
    // Android resource ids are case-sensitive, so the layout must declare exactly these forms.
    target.linCellPhoneNo = Utils.findRequiredViewAsType(source, R.id.lin_cellPhoneNo, "field 'linCellPhoneNo'", LinearLayout.class);
    target.viewCellPhoneNo = Utils.findRequiredView(source, R.id.view_cellPhoneNo, "field 'viewCellPhoneNo'");
    target.txtLblHomePhone = Utils.findRequiredViewAsType(source, R.id.txt_lbl_home_phone, "field 'txtLblHomePhone'", AnyTextView.class);
    target.txtHomePhoneNo = Utils.findRequiredViewAsType(source, R.id.txt_home_phoneNo, "field 'txtHomePhoneNo'", AnyTextView.class);
    target.edtHomePhoneNo = Utils.findRequiredViewAsType(source, R.id.edt_home_phoneNo, "field 'edtHomePhoneNo'", AnyEditTextView.class);
    target.linHomePhoneNo = Utils.findRequiredViewAsType(source, R.id.lin_home_phoneNo, "field 'linHomePhoneNo'", LinearLayout.class);
    target.viewHomePhoneNo = Utils.findRequiredView(source, R.id.view_homePhoneNo, "field 'viewHomePhoneNo'");
    target.txtLblFaxPhone = Utils.findRequiredViewAsType(source, R.id.txt_lbl_fax_phone, "field 'txtLblFaxPhone'", AnyTextView.class);
    target.txtFaxPhoneNo = Utils.findRequiredViewAsType(source, R.id.txt_fax_phoneNo, "field 'txtFaxPhoneNo'", AnyTextView.class);
    target.edtFaxPhoneNo = Utils.findRequiredViewAsType(source, R.id.edt_fax_phoneNo, "field 'edtFaxPhoneNo'", AnyEditTextView.class);
    target.linFaxPhoneNo = Utils.findRequiredViewAsType(source, R.id.lin_faxPhoneNo, "field 'linFaxPhoneNo'", LinearLayout.class);
    target.viewFaxPhone = Utils.findRequiredView(source, R.id.view_faxPhone, "field 'viewFaxPhone'");
    target.txtLblEmployerName = Utils.findRequiredViewAsType(source, R.id.txt_lbl_employer_name, "field 'txtLblEmployerName'", AnyTextView.class);
    // This row's value view is an AutoCompleteTextView rather than an AnyTextView, with an
    // ImageView beside it. If the layout changes that widget's class, this lookup throws when
    // binding instead of failing later at a cast.
    target.txtEmployerName = Utils.findRequiredViewAsType(source, R.id.txt_employer_name, "field 'txtEmployerName'", AutoCompleteTextView.class);
    target.imgAddNewEmployer = Utils.findRequiredViewAsType(source, R.id.img_add_newEmployer, "field 'imgAddNewEmployer'", ImageView.class);
    target.linEmployerName = Utils.findRequiredViewAsType(source, R.id.lin_employer_name, "field 'linEmployerName'", LinearLayout.class);
    target.viewEmployerName = Utils.findRequiredView(source, R.id.view_employer_name, "field 'viewEmployerName'");
    target.txtLblPrefix = Utils.findRequiredViewAsType(source, R.id.txt_lbl_prefix, "field 'txtLblPrefix'", AnyTextView.class);
    // The prefix and suffix rows use the same AutoCompleteTextView value view but have no
    // ImageView and no AnyEditTextView, so each binds four views.
    target.txtPrefix = Utils.findRequiredViewAsType(source, R.id.txt_prefix, "field 'txtPrefix'", AutoCompleteTextView.class);
    target.linPrefix = Utils.findRequiredViewAsType(source, R.id.lin_prefix, "field 'linPrefix'", LinearLayout.class);
    target.viewPrefix = Utils.findRequiredView(source, R.id.view_prefix, "field 'viewPrefix'");
    target.txtLblSuffix = Utils.findRequiredViewAsType(source, R.id.txt_lbl_suffix, "field 'txtLblSuffix'", AnyTextView.class);
    target.txtSuffix = Utils.findRequiredViewAsType(source, R.id.txt_suffix, "field 'txtSuffix'", AutoCompleteTextView.class);
    target.linSuffix = Utils.findRequiredViewAsType(source, R.id.lin_suffix, "field 'linSuffix'", LinearLayout.class);
    target.viewSuffix = Utils.findRequiredView(source, R.id.view_suffix, "field 'viewSuffix'");
    // The member type, member status, date of birth, marital status and since date rows bind only
    // a label, a value AnyTextView, a container and a plain View, with no edit field and no image.
    target.txtLblMemberType = Utils.findRequiredViewAsType(source, R.id.txt_lbl_member_type, "field 'txtLblMemberType'", AnyTextView.class);
    target.txtMemberType = Utils.findRequiredViewAsType(source, R.id.txt_member_type, "field 'txtMemberType'", AnyTextView.class);
    target.linMemberType = Utils.findRequiredViewAsType(source, R.id.lin_member_type, "field 'linMemberType'", LinearLayout.class);
    // This View and viewDateOfBirth use ids with no underscore at all, R.id.viewMemberType and
    // R.id.viewDateOfBirth, and that is the form the layout has to carry.
    target.viewMemberType = Utils.findRequiredView(source, R.id.viewMemberType, "field 'viewMemberType'");
    target.txtLblMemberStatus = Utils.findRequiredViewAsType(source, R.id.txt_lbl_member_status, "field 'txtLblMemberStatus'", AnyTextView.class);
    target.txtMemberStatus = Utils.findRequiredViewAsType(source, R.id.txt_member_status, "field 'txtMemberStatus'", AnyTextView.class);
    target.linMemberStatus = Utils.findRequiredViewAsType(source, R.id.lin_member_status, "field 'linMemberStatus'", LinearLayout.class);
    target.viewMemberStatus = Utils.findRequiredView(source, R.id.view_memberStatus, "field 'viewMemberStatus'");
    target.txtLblDateOfBirth = Utils.findRequiredViewAsType(source, R.id.txt_lbl_date_of_birth, "field 'txtLblDateOfBirth'", AnyTextView.class);
    target.txtDateOfBirth = Utils.findRequiredViewAsType(source, R.id.txt_date_of_birth, "field 'txtDateOfBirth'", AnyTextView.class);
    target.linDateOfBirth = Utils.findRequiredViewAsType(source, R.id.lin_date_of_birth, "field 'linDateOfBirth'", LinearLayout.class);
    target.viewDateOfBirth = Utils.findRequiredView(source, R.id.viewDateOfBirth, "field 'viewDateOfBirth'");
    target.txtLblOccupation = Utils.findRequiredViewAsType(source, R.id.txt_lbl_occupation, "field 'txtLblOccupation'", AnyTextView.class);
    // The occupation row has the same shape as the employer row: a label, an AutoCompleteTextView
    // value, an ImageView, a container and a plain View.
    target.txtOccupation = Utils.findRequiredViewAsType(source, R.id.txt_occupation, "field 'txtOccupation'", AutoCompleteTextView.class);
    target.imgAddNewOccupation = Utils.findRequiredViewAsType(source, R.id.img_add_newOccupation, "field 'imgAddNewOccupation'", ImageView.class);
    target.linOccupation = Utils.findRequiredViewAsType(source, R.id.lin_occupation, "field 'linOccupation'", LinearLayout.class);
    target.viewOccupation = Utils.findRequiredView(source, R.id.view_occupation, "field 'viewOccupation'");
    target.txtLblGender = Utils.findRequiredViewAsType(source, R.id.txt_lbl_gender, "field 'txtLblGender'", AnyTextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", AutoCompleteTextView.class);
    target.linGender = Utils.findRequiredViewAsType(source, R.id.lin_gender, "field 'linGender'", LinearLayout.class);
    target.viewGender = Utils.findRequiredView(source, R.id.view_gender, "field 'viewGender'");
    // txtLblMeritalStatus is bound from txt_lbl_marital_status, and viewMartitalStatus from
    // view_martitalStatus. Fragment code must use the field spellings, while the layout must keep
    // the id spellings.
    target.txtLblMeritalStatus = Utils.findRequiredViewAsType(source, R.id.txt_lbl_marital_status, "field 'txtLblMeritalStatus'", AnyTextView.class);
    target.txtMeritalStatus = Utils.findRequiredViewAsType(source, R.id.txt_marital_status, "field 'txtMeritalStatus'", AnyTextView.class);
    target.linMaritalStatus = Utils.findRequiredViewAsType(source, R.id.lin_marital_status, "field 'linMaritalStatus'", LinearLayout.class);
    target.viewMartitalStatus = Utils.findRequiredView(source, R.id.view_martitalStatus, "field 'viewMartitalStatus'");
    target.txtLblSinceDate = Utils.findRequiredViewAsType(source, R.id.txt_lbl_sinceDate, "field 'txtLblSinceDate'", AnyTextView.class);
    target.txtSinceDate = Utils.findRequiredViewAsType(source, R.id.txt_sinceDate, "field 'txtSinceDate'", AnyTextView.class);
    target.linDateSince = Utils.findRequiredViewAsType(source, R.id.lin_date_since, "field 'linDateSince'", LinearLayout.class);
    target.viewMemberSince = Utils.findRequiredView(source, R.id.view_member_since, "field 'viewMemberSince'");
    // From here the bindings move to the views around the rows: LinearLayouts, a ScrollView and a
    // RelativeLayout, each checked against its own expected class.
    target.linTextFields = Utils.findRequiredViewAsType(source, R.id.lin_textFields, "field 'linTextFields'", LinearLayout.class);
    target.scrollPersonal = Utils.findRequiredViewAsType(source, R.id.scroll_personal, "field 'scrollPersonal'", ScrollView.class);
    target.linPersonal = Utils.findRequiredViewAsType(source, R.id.lin_personal, "field 'linPersonal'", LinearLayout.class);
    target.linScrollParent = Utils.findRequiredViewAsType(source, R.id.lin_scroll_parent, "field 'linScrollParent'", RelativeLayout.class);
    // RoundedImageView comes from the shapeimageview library, so the view at profilePicture must
    // be that class or a subclass for the class check to pass.
    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.profilePicture, "field 'profilePicture'", RoundedImageView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    // The ProgressBar uses the same required lookup as everything else. This file has no optional
    // form, so the id must be present in every layout passed as source.
    target.prgImage = Utils.findRequiredViewAsType(source, R.id.prg_image, "field 'prgImage'", ProgressBar.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", AnyTextView.class);
    target.txtMemberInfo = Utils.findRequiredViewAsType(source, R.id.txt_member_info, "field 'txtMemberInfo'", AnyTextView.class);
    // txtUserName and txtMemberId come from camelCase ids that match their field names exactly,
    // unlike most ids in this list.
    target.txtMemberId = Utils.findRequiredViewAsType(source, R.id.txtMemberId, "field 'txtMemberId'", AnyTextView.class);
    target.txtTypeName = Utils.findRequiredViewAsType(source, R.id.txt_type_name, "field 'txtTypeName'", AnyTextView.class);
    target.linTopH1 = Utils.findRequiredViewAsType(source, R.id.lin_top_h1, "field 'linTopH1'", LinearLayout.class);
    target.relRight = Utils.findRequiredViewAsType(source, R.id.rel_right, "field 'relRight'", RelativeLayout.class);
    target.linProfile = Utils.findRequiredViewAsType(source, R.id.lin_profile, "field 'linProfile'", LinearLayout.class);
    target.viewParentDivider = Utils.findRequiredView(source, R.id.view_parent_divider, "field 'viewParentDivider'");
    // A second set of LinearLayouts with detail ids starts here, separate from the row containers
    // bound earlier. From the business number onward, each is paired with an ImageView bound just
    // before it.
    target.linDescriptionDetail = Utils.findRequiredViewAsType(source, R.id.lin_description_detail, "field 'linDescriptionDetail'", LinearLayout.class);
    target.linEmailAddressDetail = Utils.findRequiredViewAsType(source, R.id.lin_emailAddress_detail, "field 'linEmailAddressDetail'", LinearLayout.class);
    target.imgBusinessNo = Utils.findRequiredViewAsType(source, R.id.img_businessNo, "field 'imgBusinessNo'", ImageView.class);
    target.linBussinessPhoneNoDetail = Utils.findRequiredViewAsType(source, R.id.lin_bussinessPhoneNo_detail, "field 'linBussinessPhoneNoDetail'", LinearLayout.class);
    target.imgCellNo = Utils.findRequiredViewAsType(source, R.id.img_cell_no, "field 'imgCellNo'", ImageView.class);
    target.linCellPhoneNoDetail = Utils.findRequiredViewAsType(source, R.id.lin_cellPhoneNo_detail, "field 'linCellPhoneNoDetail'", LinearLayout.class);
    target.imgHomePhone = Utils.findRequiredViewAsType(source, R.id.img_home_phone, "field 'imgHomePhone'", ImageView.class);
    target.linHomePhoneNoDetail = Utils.findRequiredViewAsType(source, R.id.lin_home_phoneNo_detail, "field 'linHomePhoneNoDetail'", LinearLayout.class);
    target.imgFaxPhoneNo = Utils.findRequiredViewAsType(source, R.id.img_fax_phoneNo, "field 'imgFaxPhoneNo'", ImageView.class);
    target.linFaxPhoneNoDetail = Utils.findRequiredViewAsType(source, R.id.lin_fax_phoneNo_detail, "field 'linFaxPhoneNoDetail'", LinearLayout.class);
    target.imgEmployerName = Utils.findRequiredViewAsType(source, R.id.img_employer_name, "field 'imgEmployerName'", ImageView.class);
    target.linEmployerNameDetail = Utils.findRequiredViewAsType(source, R.id.lin_employer_name_detail, "field 'linEmployerNameDetail'", LinearLayout.class);
    target.imglinPrefix = Utils.findRequiredViewAsType(source, R.id.imglin_prefix, "field 'imglinPrefix'", ImageView.class);
    target.linPrefixDetail = Utils.findRequiredViewAsType(source, R.id.lin_prefix_detail, "field 'linPrefixDetail'", LinearLayout.class);
    target.imglinSuffix = Utils.findRequiredViewAsType(source, R.id.imglin_suffix, "field 'imglinSuffix'", ImageView.class);
    target.linSuffixDetail = Utils.findRequiredViewAsType(source, R.id.lin_suffix_detail, "field 'linSuffixDetail'", LinearLayout.class);
    target.imglinMemberType = Utils.findRequiredViewAsType(source, R.id.imglin_member_type, "field 'imglinMemberType'", ImageView.class);
    target.linMemberTypeDetail = Utils.findRequiredViewAsType(source, R.id.lin_member_type_detail, "field 'linMemberTypeDetail'", LinearLayout.class);
    target.imglinMemberStatus = Utils.findRequiredViewAsType(source, R.id.imglin_member_status, "field 'imglinMemberStatus'", ImageView.class);
    target.linMemberStatusDetail = Utils.findRequiredViewAsType(source, R.id.lin_member_status_detail, "field 'linMemberStatusDetail'", LinearLayout.class);
    target.imglinDateOfBirth = Utils.findRequiredViewAsType(source, R.id.imglin_date_of_birth, "field 'imglinDateOfBirth'", ImageView.class);
    target.linDateOfBirthDetail = Utils.findRequiredViewAsType(source, R.id.lin_date_of_birth_detail, "field 'linDateOfBirthDetail'", LinearLayout.class);
    target.imglinOccupation = Utils.findRequiredViewAsType(source, R.id.imglin_occupation, "field 'imglinOccupation'", ImageView.class);
    target.linOccupationDetail = Utils.findRequiredViewAsType(source, R.id.lin_occupation_detail, "field 'linOccupationDetail'", LinearLayout.class);
    target.imglinGender = Utils.findRequiredViewAsType(source, R.id.imglin_gender, "field 'imglinGender'", ImageView.class);
    target.linGenderDetail = Utils.findRequiredViewAsType(source, R.id.lin_gender_detail, "field 'linGenderDetail'", LinearLayout.class);
    target.imglinMaritalStatus = Utils.findRequiredViewAsType(source, R.id.imglin_marital_status, "field 'imglinMaritalStatus'", ImageView.class);
    target.linMaritalStatusDetail = Utils.findRequiredViewAsType(source, R.id.lin_marital_status_detail, "field 'linMaritalStatusDetail'", LinearLayout.class);
    target.imglinDateSince = Utils.findRequiredViewAsType(source, R.id.imglin_date_since, "field 'imglinDateSince'", ImageView.class);
    target.linDateSinceDetail = Utils.findRequiredViewAsType(source, R.id.lin_date_since_detail, "field 'linDateSinceDetail'", LinearLayout.class);
    // These two ImageViews are separate from the add images bound with the employer and occupation
    // rows, and each has its own id.
    target.imgRemoveEmployer = Utils.findRequiredViewAsType(source, R.id.img_remove_employer, "field 'imgRemoveEmployer'", ImageView.class);
    target.imgRemoveOccupation = Utils.findRequiredViewAsType(source, R.id.img_remove_occupation, "field 'imgRemoveOccupation'", ImageView.class);
    // Bound as a LinearLayout, so the view at picker_general must be a LinearLayout or a subclass
    // of it.
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.picker_general, "field 'pickerGeneral'", LinearLayout.class);
    // Rows bound from here on use a fuller pattern: an image, a label, a value, an edit field, a
    // detail LinearLayout, a row LinearLayout and a plain View, seven views in all.
    target.imgGhnNo = Utils.findRequiredViewAsType(source, R.id.img_ghnNo, "field 'imgGhnNo'", ImageView.class);
    target.txtLblGhn = Utils.findRequiredViewAsType(source, R.id.txt_lbl_ghn, "field 'txtLblGhn'", AnyTextView.class);
    target.txtGhnNo = Utils.findRequiredViewAsType(source, R.id.txt_ghnNo, "field 'txtGhnNo'", AnyTextView.class);
    target.edtGhnNo = Utils.findRequiredViewAsType(source, R.id.edt_ghnNo, "field 'edtGhnNo'", AnyEditTextView.class);
    target.linGhnNoDetail = Utils.findRequiredViewAsType(source, R.id.lin_ghnNo_detail, "field 'linGhnNoDetail'", LinearLayout.class);
    target.linGhnNo = Utils.findRequiredViewAsType(source, R.id.lin_ghnNo, "field 'linGhnNo'", LinearLayout.class);
    target.viewGhnNo = Utils.findRequiredView(source, R.id.view_ghn_no, "field 'viewGhnNo'");
    // The RelativeLayout and the resource group after it break the row pattern. The resource group
    // binds an image, a label, a value and two LinearLayouts, but no edit field and no plain View.
    target.relPicture = Utils.findRequiredViewAsType(source, R.id.rel_picture, "field 'relPicture'", RelativeLayout.class);
    target.imgResource = Utils.findRequiredViewAsType(source, R.id.img_resource, "field 'imgResource'", ImageView.class);
    target.txtLblResource = Utils.findRequiredViewAsType(source, R.id.txt_lbl_resource, "field 'txtLblResource'", AnyTextView.class);
    target.txtResource = Utils.findRequiredViewAsType(source, R.id.txt_resource, "field 'txtResource'", AnyTextView.class);
    target.linResourceDetails = Utils.findRequiredViewAsType(source, R.id.lin_resource_details, "field 'linResourceDetails'", LinearLayout.class);
    target.linCustomResource = Utils.findRequiredViewAsType(source, R.id.lin_customResource, "field 'linCustomResource'", LinearLayout.class);
    // The business extension row uses the same seven-view shape as the ghn row above, with its own
    // ids ending in extension.
    target.imgBusinessNoExtension = Utils.findRequiredViewAsType(source, R.id.img_businessNo_extension, "field 'imgBusinessNoExtension'", ImageView.class);
    target.txtLblBusinessExtension = Utils.findRequiredViewAsType(source, R.id.txt_lbl_business_extension, "field 'txtLblBusinessExtension'", AnyTextView.class);
    target.txtBusinessNoExtension = Utils.findRequiredViewAsType(source, R.id.txt_business_no_extension, "field 'txtBusinessNoExtension'", AnyTextView.class);
    target.edtBusinessNoExtension = Utils.findRequiredViewAsType(source, R.id.edt_business_no_extension, "field 'edtBusinessNoExtension'", AnyEditTextView.class);
    target.linBussinessPhoneNoDetailExtension = Utils.findRequiredViewAsType(source, R.id.lin_bussinessPhoneNo_detail_extension, "field 'linBussinessPhoneNoDetailExtension'", LinearLayout.class);
    target.linBussinessPhoneNoExtension = Utils.findRequiredViewAsType(source, R.id.lin_bussinessPhoneNo_extension, "field 'linBussinessPhoneNoExtension'", LinearLayout.class);
    target.viewBusineesNoExtension = Utils.findRequiredView(source, R.id.view_busineesNo_extension, "field 'viewBusineesNoExtension'");
    // The secondary email row binds six views, the seven-view shape without the leading ImageView.
    // It is the last group, so a missing id here throws only after every earlier field has already
    // been set.
    target.txtLblEmailAddressSecondary = Utils.findRequiredViewAsType(source, R.id.txt_lbl_email_address_secondary, "field 'txtLblEmailAddressSecondary'", AnyTextView.class);
    target.txtEmailAddressSecondary = Utils.findRequiredViewAsType(source, R.id.txt_email_address_secondary, "field 'txtEmailAddressSecondary'", AnyTextView.class);
    target.edtEmailAddressSecondary = Utils.findRequiredViewAsType(source, R.id.edt_email_address_secondary, "field 'edtEmailAddressSecondary'", AnyEditTextView.class);
    target.linEmailAddressDetailSecondary = Utils.findRequiredViewAsType(source, R.id.lin_emailAddress_detail_secondary, "field 'linEmailAddressDetailSecondary'", LinearLayout.class);
    target.linEmailAddressSecondary = Utils.findRequiredViewAsType(source, R.id.lin_emailAddress_secondary, "field 'linEmailAddressSecondary'", LinearLayout.class);
    target.viewEmailAddressSecondary = Utils.findRequiredView(source, R.id.view_email_address_secondary, "field 'viewEmailAddressSecondary'");
  }

  /**
   * Releases the fragment's references to its views, so the views can be garbage collected once
   * nothing else holds them. It must be called at most once per instance.
   */
  @Override
  public void unbind() {
    // Reads the field into a local so that the guard and the clearing below work on one value,
    // even though this.target is set to null before any field is cleared.
    MemberProfileFragment target = this.target;
    // A second call finds target null and throws IllegalStateException with this message rather
    // than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here is what makes the guard above trip on any later call, and this
    // object no longer keeps the fragment reachable.
    this.target = null;

    // Every field assigned in the constructor is set back to null here, in the same order. A field
    // added to the constructor needs a matching line here, or the fragment keeps that view after
    // unbind.
    target.linRoot = null;
    target.txtLblDescription = null;
    target.txtDescription = null;
    target.edtDescription = null;
    target.linDescription = null;
    target.viewDescription = null;
    target.txtLblEmailAddress = null;
    target.txtEmailAddress = null;
    target.edtEmailAddress = null;
    target.linEmailAddress = null;
    target.viewEmailAddress = null;
    target.txtLblBusiness = null;
    target.txtBusinessNo = null;
    target.edtBusinessNo = null;
    target.linBussinessPhoneNo = null;
    target.viewBusineesNo = null;
    target.txtLblCellPhone = null;
    target.txtCellPhone = null;
    target.edtCellPhone = null;
    target.linCellPhoneNo = null;
    target.viewCellPhoneNo = null;
    target.txtLblHomePhone = null;
    target.txtHomePhoneNo = null;
    target.edtHomePhoneNo = null;
    target.linHomePhoneNo = null;
    target.viewHomePhoneNo = null;
    target.txtLblFaxPhone = null;
    target.txtFaxPhoneNo = null;
    target.edtFaxPhoneNo = null;
    target.linFaxPhoneNo = null;
    target.viewFaxPhone = null;
    target.txtLblEmployerName = null;
    target.txtEmployerName = null;
    target.imgAddNewEmployer = null;
    target.linEmployerName = null;
    target.viewEmployerName = null;
    target.txtLblPrefix = null;
    target.txtPrefix = null;
    target.linPrefix = null;
    target.viewPrefix = null;
    target.txtLblSuffix = null;
    target.txtSuffix = null;
    target.linSuffix = null;
    target.viewSuffix = null;
    target.txtLblMemberType = null;
    target.txtMemberType = null;
    target.linMemberType = null;
    target.viewMemberType = null;
    target.txtLblMemberStatus = null;
    target.txtMemberStatus = null;
    target.linMemberStatus = null;
    target.viewMemberStatus = null;
    target.txtLblDateOfBirth = null;
    target.txtDateOfBirth = null;
    target.linDateOfBirth = null;
    target.viewDateOfBirth = null;
    target.txtLblOccupation = null;
    target.txtOccupation = null;
    target.imgAddNewOccupation = null;
    target.linOccupation = null;
    target.viewOccupation = null;
    target.txtLblGender = null;
    target.txtGender = null;
    target.linGender = null;
    target.viewGender = null;
    target.txtLblMeritalStatus = null;
    target.txtMeritalStatus = null;
    target.linMaritalStatus = null;
    target.viewMartitalStatus = null;
    target.txtLblSinceDate = null;
    target.txtSinceDate = null;
    target.linDateSince = null;
    target.viewMemberSince = null;
    target.linTextFields = null;
    target.scrollPersonal = null;
    target.linPersonal = null;
    target.linScrollParent = null;
    // After this runs, fragment code that touches profilePicture or any other bound field gets
    // null. Such code must not run between unbind and a new binding, or it throws
    // NullPointerException.
    target.profilePicture = null;
    target.imgEdit = null;
    target.prgImage = null;
    target.txtUserName = null;
    target.txtMemberInfo = null;
    target.txtMemberId = null;
    target.txtTypeName = null;
    target.linTopH1 = null;
    target.relRight = null;
    target.linProfile = null;
    target.viewParentDivider = null;
    target.linDescriptionDetail = null;
    target.linEmailAddressDetail = null;
    target.imgBusinessNo = null;
    target.linBussinessPhoneNoDetail = null;
    target.imgCellNo = null;
    target.linCellPhoneNoDetail = null;
    target.imgHomePhone = null;
    target.linHomePhoneNoDetail = null;
    target.imgFaxPhoneNo = null;
    target.linFaxPhoneNoDetail = null;
    target.imgEmployerName = null;
    target.linEmployerNameDetail = null;
    target.imglinPrefix = null;
    target.linPrefixDetail = null;
    target.imglinSuffix = null;
    target.linSuffixDetail = null;
    target.imglinMemberType = null;
    target.linMemberTypeDetail = null;
    target.imglinMemberStatus = null;
    target.linMemberStatusDetail = null;
    target.imglinDateOfBirth = null;
    target.linDateOfBirthDetail = null;
    target.imglinOccupation = null;
    target.linOccupationDetail = null;
    target.imglinGender = null;
    target.linGenderDetail = null;
    target.imglinMaritalStatus = null;
    target.linMaritalStatusDetail = null;
    target.imglinDateSince = null;
    target.linDateSinceDetail = null;
    target.imgRemoveEmployer = null;
    target.imgRemoveOccupation = null;
    // The later rows from the end of the constructor are cleared last, ending with the secondary
    // email views. Once the final assignment runs, the fragment holds none of the views this
    // object bound.
    target.pickerGeneral = null;
    target.imgGhnNo = null;
    target.txtLblGhn = null;
    target.txtGhnNo = null;
    target.edtGhnNo = null;
    target.linGhnNoDetail = null;
    target.linGhnNo = null;
    target.viewGhnNo = null;
    target.relPicture = null;
    target.imgResource = null;
    target.txtLblResource = null;
    target.txtResource = null;
    target.linResourceDetails = null;
    target.linCustomResource = null;
    target.imgBusinessNoExtension = null;
    target.txtLblBusinessExtension = null;
    target.txtBusinessNoExtension = null;
    target.edtBusinessNoExtension = null;
    target.linBussinessPhoneNoDetailExtension = null;
    target.linBussinessPhoneNoExtension = null;
    target.viewBusineesNoExtension = null;
    target.txtLblEmailAddressSecondary = null;
    target.txtEmailAddressSecondary = null;
    target.edtEmailAddressSecondary = null;
    target.linEmailAddressDetailSecondary = null;
    target.linEmailAddressSecondary = null;
    target.viewEmailAddressSecondary = null;
  }
}
