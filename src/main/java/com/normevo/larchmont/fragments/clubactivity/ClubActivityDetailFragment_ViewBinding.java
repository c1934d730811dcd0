/*
 * Connects a ClubActivityDetailFragment to its layout. The constructor looks up eight views by
 * resource id and stores each in a fragment field, and unbind nulls all eight and releases the
 * target. A missing or wrongly typed view stops the binding with an exception that names the
 * field. A second unbind throws because the target is already null.
 */
package com.normevo.larchmont.fragments.clubactivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.ScrollListenerListView;

public class ClubActivityDetailFragment_ViewBinding implements Unbinder {
  private ClubActivityDetailFragment target;

  public ClubActivityDetailFragment_ViewBinding(ClubActivityDetailFragment target, View source) {
    this.target = target;

    // The fragment's fields for these views are package-private, which lets this class in the same
    // package assign them directly.
    target.profilePicture = Utils.findRequiredViewAsType(source, R.id.profilePicture, "field 'profilePicture'", RoundedImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtMemberType = Utils.findRequiredViewAsType(source, R.id.txtMemberType, "field 'txtMemberType'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", TextView.class);
    target.linParent = Utils.findRequiredViewAsType(source, R.id.linParent, "field 'linParent'", LinearLayout.class);
    target.lblFamilyMembers = Utils.findRequiredViewAsType(source, R.id.lblFamilyMembers, "field 'lblFamilyMembers'", AnyTextView.class);
    // listReservations must be a ScrollListenerListView in the layout, not just any ListView, or
    // this lookup fails.
    target.listReservations = Utils.findRequiredViewAsType(source, R.id.listReservations, "field 'listReservations'", ScrollListenerListView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before nulling the fields means a repeated call finds null and throws
    // instead of running again.
    ClubActivityDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profilePicture = null;
    target.txtUserName = null;
    target.txtMemberType = null;
    target.txtPhone = null;
    target.txtEmail = null;
    target.linParent = null;
    target.lblFamilyMembers = null;
    target.listReservations = null;
  }
}
