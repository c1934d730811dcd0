/*
 * Binds the views of a CreateBuddyGroupFragment to its fields and clears them again, as a
 * ButterKnife Unbinder. The constructor looks up fifteen view ids in the given source view and
 * assigns each one, cast to its declared type, to the matching field of the target. unbind then
 * sets the same fields to null. The constructor must run against an inflated layout before the
 * fragment uses those fields, and unbind succeeds only once per binding.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup.creategroup;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;

public class CreateBuddyGroupFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; it is set back to null by unbind, which marks the
   * binding as cleared.
   */
  private CreateBuddyGroupFragment target;

  public CreateBuddyGroupFragment_ViewBinding(CreateBuddyGroupFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the source view or the view has
    // another type, and the quoted field text is used in that error message, so a layout change
    // fails here rather than later as a null field.
    target.imgGroup = Utils.findRequiredViewAsType(source, R.id.imgGroup, "field 'imgGroup'", ImageView.class);
    target.edtGroupName = Utils.findRequiredViewAsType(source, R.id.edtGroupName, "field 'edtGroupName'", AnyEditTextView.class);
    target.linGroupName = Utils.findRequiredViewAsType(source, R.id.linGroupName, "field 'linGroupName'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.linGroupName1 = Utils.findRequiredViewAsType(source, R.id.linGroupName1, "field 'linGroupName1'", LinearLayout.class);
    target.recyclerMembers = Utils.findRequiredViewAsType(source, R.id.recyclerMembers, "field 'recyclerMembers'", RecyclerView.class);
    target.linHorizontal = Utils.findRequiredViewAsType(source, R.id.linHorizontal, "field 'linHorizontal'", LinearLayout.class);
    target.linSecondHeader = Utils.findRequiredViewAsType(source, R.id.linSecondHeader, "field 'linSecondHeader'", LinearLayout.class);
    target.linMembers = Utils.findRequiredViewAsType(source, R.id.linMembers, "field 'linMembers'", LinearLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", AnyEditTextView.class);
    target.linBackground = Utils.findRequiredViewAsType(source, R.id.linBackground, "field 'linBackground'", LinearLayout.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", AnyTextView.class);
    target.scrollHorizontal = Utils.findRequiredViewAsType(source, R.id.scrollHorizontal, "field 'scrollHorizontal'", HorizontalScrollView.class);
    target.btnCreateGroup = Utils.findRequiredViewAsType(source, R.id.btnCreateGroup, "field 'btnCreateGroup'", AnyButtonView.class);
    target.checkBoxAdminGroup = Utils.findRequiredViewAsType(source, R.id.checkBoxAdminGroup, "field 'checkBoxAdminGroup'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local and nulling the field before clearing views means a second
    // unbind call hits the check and throws IllegalStateException instead of clearing the fields
    // again.
    CreateBuddyGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding references to views of a layout it
    // no longer shows.
    target.imgGroup = null;
    target.edtGroupName = null;
    target.linGroupName = null;
    target.rootView = null;
    target.linGroupName1 = null;
    target.recyclerMembers = null;
    target.linHorizontal = null;
    target.linSecondHeader = null;
    target.linMembers = null;
    target.edtSearch = null;
    target.linBackground = null;
    target.txtDescription = null;
    target.scrollHorizontal = null;
    target.btnCreateGroup = null;
    target.checkBoxAdminGroup = null;
  }
}
