/*
 * Connects SpaDetailsFragment's @BindView fields to views in its inflated layout and clears them
 * again on unbind.
 */
package com.normevo.larchmont.fragments.spa;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;

public class SpaDetailsFragment_ViewBinding implements Unbinder {
    private SpaDetailsFragment target;

    /**
     * Every lookup is by id and required, so a layout that lacks one of these ids, or holds a view
     * of another type there, fails here with an error naming the field.
     */
    @UiThread
    public SpaDetailsFragment_ViewBinding(SpaDetailsFragment target, View source) {
        this.target = target;

        target.txtServiceTab = Utils.findRequiredViewAsType(source, R.id.txtServiceTab, "field 'txtServiceTab'", AnyTextView.class);
        target.viewServiceTab = Utils.findRequiredView(source, R.id.viewServiceTab, "field 'viewServiceTab'");
        target.txtProviderTab = Utils.findRequiredViewAsType(source, R.id.txtProviderTab, "field 'txtProviderTab'", AnyTextView.class);
        target.viewProviderTab = Utils.findRequiredView(source, R.id.viewProviderTab, "field 'viewProviderTab'");
        target.linH1Bg = Utils.findRequiredViewAsType(source, R.id.linH1Bg, "field 'linH1Bg'", LinearLayout.class);
        target.frameChildContent = Utils.findRequiredViewAsType(source, R.id.frameChildContent, "field 'frameChildContent'", FrameLayout.class);
    }

    /**
     * Runs once per binding: the first call nulls the target and all six fields, and a second call
     * throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        SpaDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so a repeated call hits the check
        // above.
        this.target = null;

        target.txtServiceTab = null;
        target.viewServiceTab = null;
        target.txtProviderTab = null;
        target.viewProviderTab = null;
        target.linH1Bg = null;
        target.frameChildContent = null;
    }
}
