/*
 * Binds the registration screen's views to fields of RegistrationActivity and later clears them.
 * The constructor looks up each view by resource id under a root view and assigns it, cast to the
 * declared type, to the matching activity field. unbind sets every one of those fields back to
 * null. The one-argument constructor uses the activity window's decor view as the root, so it
 * needs the layout already set. Each binding object can be unbound only once, because unbind
 * forgets its target and throws on a second call.
 */
package com.normevo.larchmont.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;

/**
 * Implements Unbinder, whose unbind method is the single release point for every field assigned in
 * the constructor.
 */
public class RegistrationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, which is how a repeated unbind
   * is detected.
   */
  private RegistrationActivity target;

  /**
   * The window's decor view is the search root and covers the whole content hierarchy, so every id
   * below must exist somewhere in the inflated layout.
   */
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException, with the quoted field description in its message, if
   * the id is missing under source or the view is not of the given class. Binding stops at the
   * first failure, leaving earlier fields set and later ones untouched.
   */
  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    // The target is stored before any lookup so unbind can reach it later.
    this.target = target;

    // Top bar, action bar, content and drawer frames, and the DrawerLayout that hosts the left
    // drawer.
    target.customTopBar = Utils.findRequiredViewAsType(source, R.id.customTopBar, "field 'customTopBar'", CustomTopBar.class);
    target.linActionBar = Utils.findRequiredViewAsType(source, R.id.linActionBar, "field 'linActionBar'", LinearLayout.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
    target.relativeMain = Utils.findRequiredViewAsType(source, R.id.relativeMain, "field 'relativeMain'", RelativeLayout.class);
    target.drawerFrame = Utils.findRequiredViewAsType(source, R.id.drawer_frame, "field 'drawerFrame'", FrameLayout.class);
    target.drawerLeft = Utils.findRequiredViewAsType(source, R.id.drawerLeft, "field 'drawerLeft'", LinearLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // Name, email, password, confirm-password and phone entry fields, all of type AnyEditTextView.
    target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edtFirstName, "field 'edtFirstName'", AnyEditTextView.class);
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edtLastName, "field 'edtLastName'", AnyEditTextView.class);
    target.linUserNames = Utils.findRequiredViewAsType(source, R.id.linUserNames, "field 'linUserNames'", LinearLayout.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", AnyEditTextView.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", AnyEditTextView.class);
    target.edtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edtConfirmPassword, "field 'edtConfirmPassword'", AnyEditTextView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", AnyEditTextView.class);
    // edtDateOfBirth is bound as AnyTextView despite its prefix, so the layout view for that id
    // must be an AnyTextView or the type check throws.
    target.txtMemberType = Utils.findRequiredViewAsType(source, R.id.txtMemberType, "field 'txtMemberType'", AnyTextView.class);
    target.edtDateOfBirth = Utils.findRequiredViewAsType(source, R.id.edtDateOfBirth, "field 'edtDateOfBirth'", AnyTextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txtGender, "field 'txtGender'", AnyTextView.class);
    target.linContainer5 = Utils.findRequiredViewAsType(source, R.id.linContainer5, "field 'linContainer5'", LinearLayout.class);
    // Address section: header, street lines, address type, country, city, state, zip code and
    // their containers.
    target.txAddressHeader = Utils.findRequiredViewAsType(source, R.id.txAddressHeader, "field 'txAddressHeader'", AnyTextView.class);
    target.linContainer6 = Utils.findRequiredViewAsType(source, R.id.linContainer6, "field 'linContainer6'", LinearLayout.class);
    target.edtAddress1 = Utils.findRequiredViewAsType(source, R.id.edtAddress1, "field 'edtAddress1'", AnyEditTextView.class);
    target.edtAddress2 = Utils.findRequiredViewAsType(source, R.id.edtAddress2, "field 'edtAddress2'", AnyEditTextView.class);
    target.linContainerAddress = Utils.findRequiredViewAsType(source, R.id.linContainerAddress, "field 'linContainerAddress'", LinearLayout.class);
    target.txtAddresType = Utils.findRequiredViewAsType(source, R.id.txtAddresType, "field 'txtAddresType'", AnyTextView.class);
    target.txtCountry = Utils.findRequiredViewAsType(source, R.id.txtCountry, "field 'txtCountry'", AnyTextView.class);
    target.linContainer8 = Utils.findRequiredViewAsType(source, R.id.linContainer8, "field 'linContainer8'", LinearLayout.class);
    target.edtCity = Utils.findRequiredViewAsType(source, R.id.edtCity, "field 'edtCity'", AnyEditTextView.class);
    target.edtState = Utils.findRequiredViewAsType(source, R.id.edtState, "field 'edtState'", AnyEditTextView.class);
    target.edtZipCode = Utils.findRequiredViewAsType(source, R.id.edtZipCode, "field 'edtZipCode'", AnyEditTextView.class);
    target.linState = Utils.findRequiredViewAsType(source, R.id.linState, "field 'linState'", LinearLayout.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    // textInputState is a Material TextInputLayout, so the layout must use that class for its id.
    target.scrollRoot = Utils.findRequiredViewAsType(source, R.id.scrollRoot, "field 'scrollRoot'", ScrollView.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
    target.textInputState = Utils.findRequiredViewAsType(source, R.id.textInputState, "field 'textInputState'", TextInputLayout.class);
    // edtEmailConfirm is bound well after edtEmail. Lookup order does not affect success, only
    // which fields are already set when a lookup fails.
    target.edtEmailConfirm = Utils.findRequiredViewAsType(source, R.id.edtEmailConfirm, "field 'edtEmailConfirm'", AnyEditTextView.class);
    target.txtState = Utils.findRequiredViewAsType(source, R.id.txtState, "field 'txtState'", AnyTextView.class);
    // Member type, gender, address type, country and state each get a clear icon bound as
    // ImageView and a container bound as LinearLayout.
    target.imgClearMemberType = Utils.findRequiredViewAsType(source, R.id.imgClearMemberType, "field 'imgClearMemberType'", ImageView.class);
    target.linContainerMemberType = Utils.findRequiredViewAsType(source, R.id.linContainerMemberType, "field 'linContainerMemberType'", LinearLayout.class);
    target.imgClearGender = Utils.findRequiredViewAsType(source, R.id.imgClearGender, "field 'imgClearGender'", ImageView.class);
    target.linContainerGender = Utils.findRequiredViewAsType(source, R.id.linContainerGender, "field 'linContainerGender'", LinearLayout.class);
    target.imgClearAddressType = Utils.findRequiredViewAsType(source, R.id.imgClearAddressType, "field 'imgClearAddressType'", ImageView.class);
    target.linContainerAddressType = Utils.findRequiredViewAsType(source, R.id.linContainerAddressType, "field 'linContainerAddressType'", LinearLayout.class);
    target.imgClearCountry = Utils.findRequiredViewAsType(source, R.id.imgClearCountry, "field 'imgClearCountry'", ImageView.class);
    target.linContainerCountry = Utils.findRequiredViewAsType(source, R.id.linContainerCountry, "field 'linContainerCountry'", LinearLayout.class);
    target.imgClearState = Utils.findRequiredViewAsType(source, R.id.imgClearState, "field 'imgClearState'", ImageView.class);
    target.linContainerState = Utils.findRequiredViewAsType(source, R.id.linContainerState, "field 'linContainerState'", LinearLayout.class);
    // Label text views and inner containers for the selector fields, bound separately from the
    // value views above.
    target.txtLblMemberType = Utils.findRequiredViewAsType(source, R.id.txtLblMemberType, "field 'txtLblMemberType'", AnyTextView.class);
    target.linContainerInner = Utils.findRequiredViewAsType(source, R.id.linContainerInner, "field 'linContainerInner'", LinearLayout.class);
    target.linContainerMemberType1 = Utils.findRequiredViewAsType(source, R.id.linContainerMemberType1, "field 'linContainerMemberType1'", LinearLayout.class);
    target.txtLblDateOfBirth = Utils.findRequiredViewAsType(source, R.id.txtLblDateOfBirth, "field 'txtLblDateOfBirth'", AnyTextView.class);
    target.txtLblGender = Utils.findRequiredViewAsType(source, R.id.txtLblGender, "field 'txtLblGender'", AnyTextView.class);
    target.linContainerInnerLblGender = Utils.findRequiredViewAsType(source, R.id.linContainerInnerLblGender, "field 'linContainerInnerLblGender'", LinearLayout.class);
    target.txtLblCountry = Utils.findRequiredViewAsType(source, R.id.txtLblCountry, "field 'txtLblCountry'", AnyTextView.class);
    target.linContainerCountryLbl = Utils.findRequiredViewAsType(source, R.id.linContainerCountryLbl, "field 'linContainerCountryLbl'", LinearLayout.class);
    target.txtLblState = Utils.findRequiredViewAsType(source, R.id.txtLblState, "field 'txtLblState'", AnyTextView.class);
    target.linContainerStateInner = Utils.findRequiredViewAsType(source, R.id.linContainerStateInner, "field 'linContainerStateInner'", LinearLayout.class);
    // One AnyTextView label per entry field: names, email, confirm email, address lines, city, zip
    // code and phone.
    target.lblFirstName = Utils.findRequiredViewAsType(source, R.id.lblFirstName, "field 'lblFirstName'", AnyTextView.class);
    target.lblLastName = Utils.findRequiredViewAsType(source, R.id.lblLastName, "field 'lblLastName'", AnyTextView.class);
    target.lblEmail = Utils.findRequiredViewAsType(source, R.id.lblEmail, "field 'lblEmail'", AnyTextView.class);
    target.lblConfirmEmail = Utils.findRequiredViewAsType(source, R.id.lblConfirmEmail, "field 'lblConfirmEmail'", AnyTextView.class);
    target.lblAddress1 = Utils.findRequiredViewAsType(source, R.id.lblAddress1, "field 'lblAddress1'", AnyTextView.class);
    target.lblAddress2 = Utils.findRequiredViewAsType(source, R.id.lblAddress2, "field 'lblAddress2'", AnyTextView.class);
    target.lblCity = Utils.findRequiredViewAsType(source, R.id.lblCity, "field 'lblCity'", AnyTextView.class);
    target.lblZipCode = Utils.findRequiredViewAsType(source, R.id.lblZipCode, "field 'lblZipCode'", AnyTextView.class);
    target.lblPhone = Utils.findRequiredViewAsType(source, R.id.lblPhone, "field 'lblPhone'", AnyTextView.class);
    target.txtLblAddressType = Utils.findRequiredViewAsType(source, R.id.txtLblAddressType, "field 'txtLblAddressType'", AnyTextView.class);
    // Two address-type containers, suffixed C and B, each looked up under its own id.
    target.linContainerAddressTypeC = Utils.findRequiredViewAsType(source, R.id.linContainerAddressTypeC, "field 'linContainerAddressTypeC'", LinearLayout.class);
    target.linContainerAddressTypeB = Utils.findRequiredViewAsType(source, R.id.linContainerAddressTypeB, "field 'linContainerAddressTypeB'", LinearLayout.class);
    // imgClearDob is the clear icon for date of birth, bound apart from the other clear icons.
    target.imgClearDob = Utils.findRequiredViewAsType(source, R.id.imgClearDob, "field 'imgClearDob'", ImageView.class);
    // Last lookup; once it returns, every required view has been found and assigned.
    target.linAddressFields = Utils.findRequiredViewAsType(source, R.id.linAddressFields, "field 'linAddressFields'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the field can be nulled first while the views are still
    // cleared through the local.
    RegistrationActivity target = this.target;
    // A second call finds the target already null and throws instead of returning silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target forgotten first, this object holds no activity reference once unbind
    // returns.
    this.target = null;

    // Each bound field is set to null so the activity no longer holds views through these fields.
    // The list matches the constructor's assignments one for one.
    target.customTopBar = null;
    target.linActionBar = null;
    target.contentFrame = null;
    target.relativeMain = null;
    target.drawerFrame = null;
    target.drawerLeft = null;
    target.drawerLayout = null;
    target.edtFirstName = null;
    target.edtLastName = null;
    target.linUserNames = null;
    target.edtEmail = null;
    target.edtPassword = null;
    target.edtConfirmPassword = null;
    target.edtPhone = null;
    target.txtMemberType = null;
    target.edtDateOfBirth = null;
    target.txtGender = null;
    target.linContainer5 = null;
    target.txAddressHeader = null;
    target.linContainer6 = null;
    target.edtAddress1 = null;
    target.edtAddress2 = null;
    target.linContainerAddress = null;
    target.txtAddresType = null;
    target.txtCountry = null;
    target.linContainer8 = null;
    target.edtCity = null;
    target.edtState = null;
    target.edtZipCode = null;
    target.linState = null;
    target.linRoot = null;
    target.scrollRoot = null;
    target.pickerGeneral = null;
    target.textInputState = null;
    target.edtEmailConfirm = null;
    target.txtState = null;
    target.imgClearMemberType = null;
    target.linContainerMemberType = null;
    target.imgClearGender = null;
    target.linContainerGender = null;
    target.imgClearAddressType = null;
    target.linContainerAddressType = null;
    target.imgClearCountry = null;
    target.linContainerCountry = null;
    target.imgClearState = null;
    target.linContainerState = null;
    target.txtLblMemberType = null;
    target.linContainerInner = null;
    target.linContainerMemberType1 = null;
    target.txtLblDateOfBirth = null;
    target.txtLblGender = null;
    target.linContainerInnerLblGender = null;
    target.txtLblCountry = null;
    target.linContainerCountryLbl = null;
    target.txtLblState = null;
    target.linContainerStateInner = null;
    target.lblFirstName = null;
    target.lblLastName = null;
    target.lblEmail = null;
    target.lblConfirmEmail = null;
    target.lblAddress1 = null;
    target.lblAddress2 = null;
    target.lblCity = null;
    target.lblZipCode = null;
    target.lblPhone = null;
    target.txtLblAddressType = null;
    target.linContainerAddressTypeC = null;
    target.linContainerAddressTypeB = null;
    target.imgClearDob = null;
    // Any field added to the constructor must also be cleared here, or it keeps its view after
    // unbind.
    target.linAddressFields = null;
  }
}
