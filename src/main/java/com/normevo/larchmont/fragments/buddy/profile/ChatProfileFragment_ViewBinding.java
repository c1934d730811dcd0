package com.normevo.larchmont.fragments.buddy.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.c_2;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyTextView;

public class ChatProfileFragment_ViewBinding implements Unbinder {
  private ChatProfileFragment target;

  /**
   * Assigns every annotated view of ChatProfileFragment from source. Each id must be present in
   * the layout given as source, with a view of the listed type, for the fragment's fields to be
   * filled.
   */
  public ChatProfileFragment_ViewBinding(ChatProfileFragment target, View source) {
    this.target = target;

    // The quoted text names the target field that each lookup fills, and it matches that field.
    target.txtLblContactInformation = c_2.c(source, R.id.txtLblContactInformation, "field 'txtLblContactInformation'", AnyTextView.class);
    target.profilePicture = c_2.c(source, R.id.profilePicture, "field 'profilePicture'", ImageView.class);
    target.txtName = c_2.c(source, R.id.txtName, "field 'txtName'", AnyTextView.class);
    target.txtEmail = c_2.c(source, R.id.txtEmail, "field 'txtEmail'", AnyTextView.class);
    target.txtPhoneNo = c_2.c(source, R.id.txtPhoneNo, "field 'txtPhoneNo'", AnyTextView.class);
    target.linContactInformation = c_2.c(source, R.id.linContactInformation, "field 'linContactInformation'", LinearLayout.class);
    target.linTags = c_2.c(source, R.id.linTags, "field 'linTags'", LinearLayout.class);
    target.linSharedGroups = c_2.c(source, R.id.linSharedGroups, "field 'linSharedGroups'", LinearLayout.class);
    target.linRoot = c_2.c(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    target.txtLblTags = c_2.c(source, R.id.txtLblTags, "field 'txtLblTags'", AnyTextView.class);
    target.recyclerGridTags = c_2.c(source, R.id.recyclerGridTags, "field 'recyclerGridTags'", RecyclerView.class);
    target.txtLblSharedGroups = c_2.c(source, R.id.txtLblSharedGroups, "field 'txtLblSharedGroups'", AnyTextView.class);
    target.recyclerSharedGroups = c_2.c(source, R.id.recyclerSharedGroups, "field 'recyclerSharedGroups'", RecyclerView.class);
    target.nestedScroll = c_2.c(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    target.relRoot = c_2.c(source, R.id.relRoot, "field 'relRoot'", RelativeLayout.class);
    target.btnOne = c_2.c(source, R.id.btnOne, "field 'btnOne'", AnyButtonView.class);
    target.btnTwo = c_2.c(source, R.id.btnTwo, "field 'btnTwo'", AnyButtonView.class);
    target.btnThree = c_2.c(source, R.id.btnThree, "field 'btnThree'", AnyButtonView.class);
    target.linBottom = c_2.c(source, R.id.linBottom, "field 'linBottom'", LinearLayout.class);
    target.txtLblGroups = c_2.c(source, R.id.txtLblGroups, "field 'txtLblGroups'", AnyTextView.class);
    target.recyclerGroupMembers = c_2.c(source, R.id.recyclerGroupMembers, "field 'recyclerGroupMembers'", RecyclerView.class);
    target.linGroupsInfo = c_2.c(source, R.id.linGroupsInfo, "field 'linGroupsInfo'", LinearLayout.class);
    target.btnChange = c_2.c(source, R.id.btnChange, "field 'btnChange'", AnyButtonView.class);
    target.lblAdminGroup = c_2.c(source, R.id.lblAdminGroup, "field 'lblAdminGroup'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatProfileFragment target = this.target;
    // Unbinding works only once. The target is taken and cleared before the fields are reset, so a
    // repeated call throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets each field set in the constructor, in the same order, so the fragment holds no views
    // after its layout is released. A field added to the constructor needs a matching line here.
    target.txtLblContactInformation = null;
    target.profilePicture = null;
    target.txtName = null;
    target.txtEmail = null;
    target.txtPhoneNo = null;
    target.linContactInformation = null;
    target.linTags = null;
    target.linSharedGroups = null;
    target.linRoot = null;
    target.txtLblTags = null;
    target.recyclerGridTags = null;
    target.txtLblSharedGroups = null;
    target.recyclerSharedGroups = null;
    target.nestedScroll = null;
    target.relRoot = null;
    target.btnOne = null;
    target.btnTwo = null;
    target.btnThree = null;
    target.linBottom = null;
    target.txtLblGroups = null;
    target.recyclerGroupMembers = null;
    target.linGroupsInfo = null;
    target.btnChange = null;
    target.lblAdminGroup = null;
  }
}
