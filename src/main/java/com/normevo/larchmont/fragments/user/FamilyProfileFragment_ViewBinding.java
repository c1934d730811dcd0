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
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;

/**
 * Binds every view field of FamilyProfileFragment from one inflated layout and clears them again
 * in unbind(). Each field set in the constructor must also be nulled in unbind(), or the fragment
 * keeps views alive after its layout is gone.
 */
public class FamilyProfileFragment_ViewBinding implements Unbinder {
  private FamilyProfileFragment target;

  /**
   * Every lookup here is required: if any id is missing from source's hierarchy, or the view found
   * is not of the given class, Utils throws at once. A layout that drops or retypes one of these
   * views fails on binding, not later on first use.
   */
  public FamilyProfileFragment_ViewBinding(FamilyProfileFragment target, View source) {
    // Kept so that unbind() can reach the same fragment and detect a second call.
    this.target = target;

    // The quoted text names the field in the exception message only; the numeric id alone decides
    // which view is found.
    target.profilePicture = Utils.findRequiredViewAsType(source, 2131363136, "field 'profilePicture'", RoundedImageView.class);
    target.viewScroll = Utils.findRequiredViewAsType(source, 2131363968, "field 'viewScroll'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, 2131363852, "field 'txtUserName'", AnyTextView.class);
    // Bound as AnyTextView, not Button, so the layout must use that type for this id or the typed
    // lookup fails.
    target.btnEditProfile = Utils.findRequiredViewAsType(source, 2131361927, "field 'btnEditProfile'", AnyTextView.class);
    target.txtLblEmailAddress = Utils.findRequiredViewAsType(source, 2131363621, "field 'txtLblEmailAddress'", AnyTextView.class);
    target.txtEmailAddress = Utils.findRequiredViewAsType(source, 2131363513, "field 'txtEmailAddress'", AnyTextView.class);
    target.edtEmailAddress = Utils.findRequiredViewAsType(source, 2131362122, "field 'edtEmailAddress'", AnyEditTextView.class);
    target.txtLblBusiness = Utils.findRequiredViewAsType(source, 2131363601, "field 'txtLblBusiness'", AnyTextView.class);
    target.txtBusinessNo = Utils.findRequiredViewAsType(source, 2131363444, "field 'txtBusinessNo'", AnyTextView.class);
    target.edtBusinessNo = Utils.findRequiredViewAsType(source, 2131362107, "field 'edtBusinessNo'", AnyEditTextView.class);
    target.txtLblCellPhone = Utils.findRequiredViewAsType(source, 2131363608, "field 'txtLblCellPhone'", AnyTextView.class);
    target.txtCellPhone = Utils.findRequiredViewAsType(source, 2131363455, "field 'txtCellPhone'", AnyTextView.class);
    target.edtCellPhone = Utils.findRequiredViewAsType(source, 2131362110, "field 'edtCellPhone'", AnyEditTextView.class);
    target.txtLblHomePhone = Utils.findRequiredViewAsType(source, 2131363634, "field 'txtLblHomePhone'", AnyTextView.class);
    target.txtHomePhoneNo = Utils.findRequiredViewAsType(source, 2131363557, "field 'txtHomePhoneNo'", AnyTextView.class);
    target.edtHomePhoneNo = Utils.findRequiredViewAsType(source, 2131362133, "field 'edtHomePhoneNo'", AnyEditTextView.class);
    target.txtLblDateOfBirth = Utils.findRequiredViewAsType(source, 2131363617, "field 'txtLblDateOfBirth'", AnyTextView.class);
    target.txtDateOfBirth = Utils.findRequiredViewAsType(source, 2131363485, "field 'txtDateOfBirth'", AnyTextView.class);
    target.edtDateOfBirth = Utils.findRequiredViewAsType(source, 2131362119, "field 'edtDateOfBirth'", AnyEditTextView.class);
    target.txtLblOccupation = Utils.findRequiredViewAsType(source, 2131363643, "field 'txtLblOccupation'", AnyTextView.class);
    target.txtOccupation = Utils.findRequiredViewAsType(source, 2131363715, "field 'txtOccupation'", AnyTextView.class);
    target.txtLblGender = Utils.findRequiredViewAsType(source, 2131363627, "field 'txtLblGender'", AnyTextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, 2131363537, "field 'txtGender'", AnyTextView.class);
    target.txtLblMeritalStatus = Utils.findRequiredViewAsType(source, 2131363640, "field 'txtLblMeritalStatus'", AnyTextView.class);
    target.txtMeritalStatus = Utils.findRequiredViewAsType(source, 2131363697, "field 'txtMeritalStatus'", AnyTextView.class);
    // The update and cancel controls are plain Buttons, unlike the text-based edit control above.
    target.btnUpdate = Utils.findRequiredViewAsType(source, 2131361966, "field 'btnUpdate'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, 2131361914, "field 'btnCancel'", Button.class);
    target.linMenuBottom = Utils.findRequiredViewAsType(source, 2131362739, "field 'linMenuBottom'", LinearLayout.class);
    target.linTextFields = Utils.findRequiredViewAsType(source, 2131362862, "field 'linTextFields'", LinearLayout.class);
    target.scrollPersonal = Utils.findRequiredViewAsType(source, 2131363242, "field 'scrollPersonal'", ScrollView.class);
    // One of four CustomNumberPicker fields; this one is looked up separately from the month, day
    // and year pickers bound further down, and each id must stay distinct.
    target.picker = Utils.findRequiredViewAsType(source, 2131363111, "field 'picker'", CustomNumberPicker.class);
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, 2131362220, "field 'genericSinglePicker'", LinearLayout.class);
    target.linBottom = Utils.findRequiredViewAsType(source, 2131362541, "field 'linBottom'", LinearLayout.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, 2131362337, "field 'imgEdit'", ImageView.class);
    target.prgImage = Utils.findRequiredViewAsType(source, 2131363134, "field 'prgImage'", ProgressBar.class);
    target.linEmail = Utils.findRequiredViewAsType(source, 2131362642, "field 'linEmail'", LinearLayout.class);
    // Fields bound with findRequiredView carry no type check and are typed as plain View, so the
    // layout may use any view class for these ids.
    target.viewBusineesNo = Utils.findRequiredView(source, 2131363909, "field 'viewBusineesNo'");
    target.linBusinessNo = Utils.findRequiredViewAsType(source, 2131362549, "field 'linBusinessNo'", LinearLayout.class);
    target.viewCellPhoneNo = Utils.findRequiredView(source, 2131363913, "field 'viewCellPhoneNo'");
    target.linCellPhone = Utils.findRequiredViewAsType(source, 2131362558, "field 'linCellPhone'", LinearLayout.class);
    target.viewCellHomePhoneNo = Utils.findRequiredView(source, 2131363912, "field 'viewCellHomePhoneNo'");
    target.linHomePhone = Utils.findRequiredViewAsType(source, 2131362704, "field 'linHomePhone'", LinearLayout.class);
    target.viewDateOfBirth = Utils.findRequiredView(source, 2131363916, "field 'viewDateOfBirth'");
    target.linDateOfBirth = Utils.findRequiredViewAsType(source, 2131362618, "field 'linDateOfBirth'", LinearLayout.class);
    target.viewOccupation = Utils.findRequiredView(source, 2131363956, "field 'viewOccupation'");
    target.linOccupation = Utils.findRequiredViewAsType(source, 2131362746, "field 'linOccupation'", LinearLayout.class);
    target.viewGender = Utils.findRequiredView(source, 2131363943, "field 'viewGender'");
    target.linGender = Utils.findRequiredViewAsType(source, 2131362668, "field 'linGender'", LinearLayout.class);
    target.viewMaritalStatus = Utils.findRequiredView(source, 2131363950, "field 'viewMaritalStatus'");
    // Bound with no type check, like the other view* fields, though no matching lin* container is
    // looked up beside it.
    target.viewLast = Utils.findRequiredView(source, 2131363948, "field 'viewLast'");
    target.txtLblEmployerName = Utils.findRequiredViewAsType(source, 2131363623, "field 'txtLblEmployerName'", AnyTextView.class);
    target.txtEmployerName = Utils.findRequiredViewAsType(source, 2131363515, "field 'txtEmployerName'", AnyTextView.class);
    target.linEmployerName = Utils.findRequiredViewAsType(source, 2131362647, "field 'linEmployerName'", LinearLayout.class);
    target.viewEmployerName = Utils.findRequiredView(source, 2131363941, "field 'viewEmployerName'");
    target.imgAddNewOccupation = Utils.findRequiredViewAsType(source, 2131362281, "field 'imgAddNewOccupation'", ImageView.class);
    target.imgAddNewEmployer = Utils.findRequiredViewAsType(source, 2131362280, "field 'imgAddNewEmployer'", ImageView.class);
    target.txtLblSinceDate = Utils.findRequiredViewAsType(source, 2131363657, "field 'txtLblSinceDate'", AnyTextView.class);
    target.txtSinceDate = Utils.findRequiredViewAsType(source, 2131363797, "field 'txtSinceDate'", AnyTextView.class);
    target.linDateSince = Utils.findRequiredViewAsType(source, 2131362622, "field 'linDateSince'", LinearLayout.class);
    target.viewMemberSince = Utils.findRequiredView(source, 2131363952, "field 'viewMemberSince'");
    target.linMaritalStatus = Utils.findRequiredViewAsType(source, 2131362730, "field 'linMaritalStatus'", LinearLayout.class);
    target.relBgColor = Utils.findRequiredViewAsType(source, 2131363177, "field 'relBgColor'", RelativeLayout.class);
    target.relRoot = Utils.findRequiredViewAsType(source, 2131363199, "field 'relRoot'", RelativeLayout.class);
    target.linScrollParent = Utils.findRequiredViewAsType(source, 2131362819, "field 'linScrollParent'", LinearLayout.class);
    // Month, day and year pickers are looked up independently; the order of these lines does not
    // matter because each is a separate lookup against source.
    target.pickerMonths = Utils.findRequiredViewAsType(source, 2131363115, "field 'pickerMonths'", CustomNumberPicker.class);
    target.pickerDays = Utils.findRequiredViewAsType(source, 2131363110, "field 'pickerDays'", CustomNumberPicker.class);
    target.pickerYears = Utils.findRequiredViewAsType(source, 2131363125, "field 'pickerYears'", CustomNumberPicker.class);
    target.linDatePicker = Utils.findRequiredViewAsType(source, 2131362620, "field 'linDatePicker'", LinearLayout.class);
    target.txtLblDescription = Utils.findRequiredViewAsType(source, 2131363618, "field 'txtLblDescription'", AnyTextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, 2131363494, "field 'txtDescription'", AnyTextView.class);
    target.edtDescription = Utils.findRequiredViewAsType(source, 2131362120, "field 'edtDescription'", AnyEditTextView.class);
    target.linDescription = Utils.findRequiredViewAsType(source, 2131362628, "field 'linDescription'", LinearLayout.class);
    target.viewDescription = Utils.findRequiredView(source, 2131363919, "field 'viewDescription'");
    // Distinct from viewCellHomePhoneNo above: each has its own id, so both views must exist in
    // the layout.
    target.viewHomePhoneNo = Utils.findRequiredView(source, 2131363947, "field 'viewHomePhoneNo'");
    target.txtLblFaxPhone = Utils.findRequiredViewAsType(source, 2131363625, "field 'txtLblFaxPhone'", AnyTextView.class);
    target.txtFaxPhoneNo = Utils.findRequiredViewAsType(source, 2131363530, "field 'txtFaxPhoneNo'", AnyTextView.class);
    target.edtFaxPhoneNo = Utils.findRequiredViewAsType(source, 2131362127, "field 'edtFaxPhoneNo'", AnyEditTextView.class);
    target.linFaxPhoneNo = Utils.findRequiredViewAsType(source, 2131362658, "field 'linFaxPhoneNo'", LinearLayout.class);
    target.viewFaxPhone = Utils.findRequiredView(source, 2131363942, "field 'viewFaxPhone'");
    target.viewPrefix = Utils.findRequiredView(source, 2131363962, "field 'viewPrefix'");
    target.txtLblSuffix = Utils.findRequiredViewAsType(source, 2131363662, "field 'txtLblSuffix'", AnyTextView.class);
    target.txtSuffix = Utils.findRequiredViewAsType(source, 2131363815, "field 'txtSuffix'", AnyTextView.class);
    target.linSuffix = Utils.findRequiredViewAsType(source, 2131362857, "field 'linSuffix'", LinearLayout.class);
    target.viewSuffix = Utils.findRequiredView(source, 2131363973, "field 'viewSuffix'");
    target.txtLblPrefix = Utils.findRequiredViewAsType(source, 2131363648, "field 'txtLblPrefix'", AnyTextView.class);
    target.txtPrefix = Utils.findRequiredViewAsType(source, 2131363742, "field 'txtPrefix'", AnyTextView.class);
    // Last lookup; the fragment may only use these fields once the constructor has returned
    // without throwing.
    target.linPrefix = Utils.findRequiredViewAsType(source, 2131362785, "field 'linPrefix'", LinearLayout.class);
  }

  /**
   * Single-use: the first call clears target and every field, and any later call throws instead of
   * silently doing nothing.
   */
  @Override
  public void unbind() {
    // Read into a local first so the field can be cleared before the view fields are released.
    FamilyProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop so that a second unbind() call is rejected even if the
    // fragment is reused.
    this.target = null;

    // Releases every view reference set in the constructor; after this the fragment must not touch
    // these fields until a new binding runs.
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
    target.linPrefix = null;
  }
}
