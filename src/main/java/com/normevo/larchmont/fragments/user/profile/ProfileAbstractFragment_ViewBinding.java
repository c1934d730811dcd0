/*
 * Wires the profile fragment's tabs, icons, labels, dividers and child container to its fields by
 * looking each one up by id in the given root view, and clears those fields again on unbind. The
 * constructor must run on an inflated layout before the fragment reads any of these fields. unbind
 * is the matching teardown and may be called only once per binding.
 */
package com.normevo.larchmont.fragments.user.profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;

/**
 * One instance pairs one fragment with one inflated view tree: create it after inflation and call
 * unbind when that view tree is no longer used.
 */
public class ProfileAbstractFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so a null value means the bindings are already
     * released.
     */
    private ProfileAbstractFragment target;

    /**
     * Each lookup searches source by resource id. ButterKnife's required lookups throw
     * IllegalStateException naming the field when the id is absent from the layout, so a layout
     * that drops one of these ids fails here at bind time rather than later with a null field.
     */
    public ProfileAbstractFragment_ViewBinding(ProfileAbstractFragment target, View source) {
        this.target = target;

        // The AsType variant also casts to the given class and throws if the found view is of
        // another type, so changing a widget's class in the layout means changing the field type
        // here and in the fragment too.
        target.txtPersonal = Utils.findRequiredViewAsType(source, R.id.txtPersonal, "field 'txtPersonal'", AnyTextView.class);
        target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
        // Plain findRequiredView does no cast, so this field and the other untyped ones accept
        // whatever View subclass the layout holds.
        target.viewPerosonalTab = Utils.findRequiredView(source, R.id.viewPerosonalTab, "field 'viewPerosonalTab'");
        target.relPersonalTab = Utils.findRequiredViewAsType(source, R.id.relPersonalTab, "field 'relPersonalTab'", RelativeLayout.class);
        target.imgDependants = Utils.findRequiredViewAsType(source, R.id.imgDependants, "field 'imgDependants'", ImageView.class);
        target.viewDependantsTab = Utils.findRequiredView(source, R.id.viewDependantsTab, "field 'viewDependantsTab'");
        target.relDependantsTab = Utils.findRequiredViewAsType(source, R.id.relDependantsTab, "field 'relDependantsTab'", RelativeLayout.class);
        target.viewTab = Utils.findRequiredView(source, R.id.viewTab, "field 'viewTab'");
        target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", AnyTextView.class);
        target.imgAddress = Utils.findRequiredViewAsType(source, R.id.imgAddress, "field 'imgAddress'", ImageView.class);
        target.viewAddressTab = Utils.findRequiredView(source, R.id.viewAddressTab, "field 'viewAddressTab'");
        target.relAddresses = Utils.findRequiredViewAsType(source, R.id.relAddresses, "field 'relAddresses'", RelativeLayout.class);
        target.viewDividerCommittees = Utils.findRequiredView(source, R.id.viewDividerCommittees, "field 'viewDividerCommittees'");
        target.txtCommettees = Utils.findRequiredViewAsType(source, R.id.txtCommettees, "field 'txtCommettees'", AnyTextView.class);
        target.imgCommittees = Utils.findRequiredViewAsType(source, R.id.imgCommittees, "field 'imgCommittees'", ImageView.class);
        target.viewCommittees = Utils.findRequiredView(source, R.id.viewCommittees, "field 'viewCommittees'");
        target.relCommittees = Utils.findRequiredViewAsType(source, R.id.relCommittees, "field 'relCommittees'", RelativeLayout.class);
        target.viewDividerEducation = Utils.findRequiredView(source, R.id.viewDividerEducation, "field 'viewDividerEducation'");
        target.txtEducation = Utils.findRequiredViewAsType(source, R.id.txtEducation, "field 'txtEducation'", AnyTextView.class);
        target.imgEducation = Utils.findRequiredViewAsType(source, R.id.imgEducation, "field 'imgEducation'", ImageView.class);
        target.viewEducations = Utils.findRequiredView(source, R.id.viewEducations, "field 'viewEducations'");
        target.relEducation = Utils.findRequiredViewAsType(source, R.id.relEducation, "field 'relEducation'", RelativeLayout.class);
        target.linH1Bg = Utils.findRequiredViewAsType(source, R.id.linH1Bg, "field 'linH1Bg'", LinearLayout.class);
        target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScroll, "field 'viewScroll'", ImageView.class);
        target.txtDependants = Utils.findRequiredViewAsType(source, R.id.txtDependants, "field 'txtDependants'", AnyTextView.class);
        target.viewProfile = Utils.findRequiredView(source, R.id.viewProfile, "field 'viewProfile'");
        target.txtTabDescription = Utils.findRequiredViewAsType(source, R.id.txtTabDescription, "field 'txtTabDescription'", AnyTextView.class);
        target.frameChildContent = Utils.findRequiredViewAsType(source, R.id.frameChildContent, "field 'frameChildContent'", FrameLayout.class);
        target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
        target.viewDividerAssocaites = Utils.findRequiredView(source, R.id.viewDividerAssocaites, "field 'viewDividerAssocaites'");
        target.relAssociates = Utils.findRequiredViewAsType(source, R.id.relAssociates, "field 'relAssociates'", RelativeLayout.class);
        target.txtAssociates = Utils.findRequiredViewAsType(source, R.id.txtAssociates, "field 'txtAssociates'", AnyTextView.class);
        target.imgAssociates = Utils.findRequiredViewAsType(source, R.id.imgAssociates, "field 'imgAssociates'", ImageView.class);
        target.viewAssociates = Utils.findRequiredView(source, R.id.viewAssociates, "field 'viewAssociates'");
    }

    @Override
    public void unbind() {
        // Copied into a local first so the fragment can still be reached after the field is nulled
        // below.
        ProfileAbstractFragment target = this.target;
        // A second unbind on the same binding fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding is marked released before any fragment field is touched.
        this.target = null;

        // Nulling every bound field drops the fragment's references to the old view tree so that
        // tree can be garbage-collected while the fragment object lives on. Any field read after
        // this point is null until a new binding runs.
        target.txtPersonal = null;
        target.imgProfile = null;
        target.viewPerosonalTab = null;
        target.relPersonalTab = null;
        target.imgDependants = null;
        target.viewDependantsTab = null;
        target.relDependantsTab = null;
        target.viewTab = null;
        target.txtAddress = null;
        target.imgAddress = null;
        target.viewAddressTab = null;
        target.relAddresses = null;
        target.viewDividerCommittees = null;
        target.txtCommettees = null;
        target.imgCommittees = null;
        target.viewCommittees = null;
        target.relCommittees = null;
        target.viewDividerEducation = null;
        target.txtEducation = null;
        target.imgEducation = null;
        target.viewEducations = null;
        target.relEducation = null;
        target.linH1Bg = null;
        target.viewScroll = null;
        target.txtDependants = null;
        target.viewProfile = null;
        target.txtTabDescription = null;
        target.frameChildContent = null;
        target.pickerGeneral = null;
        target.viewDividerAssocaites = null;
        target.relAssociates = null;
        target.txtAssociates = null;
        target.imgAssociates = null;
        target.viewAssociates = null;
    }
}
