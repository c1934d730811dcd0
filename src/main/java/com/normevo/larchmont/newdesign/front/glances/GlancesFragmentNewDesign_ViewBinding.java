/*
 * Connects the fragment's fields to views in its inflated layout by id, and clears those fields
 * later. The constructor looks up each of the eleven ids in source and fails with an error naming
 * the field when a view is missing or has the wrong type. unbind sets every one of those fields to
 * null so the fragment stops holding the old views, and the binding keeps its target only until
 * unbind runs.
 */
package com.normevo.larchmont.newdesign.front.glances;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;

public class GlancesFragmentNewDesign_ViewBinding implements Unbinder {
  private GlancesFragmentNewDesign target;

  public GlancesFragmentNewDesign_ViewBinding(GlancesFragmentNewDesign target, View source) {
    this.target = target;

    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.txtWelcomeMessage = Utils.findRequiredViewAsType(source, R.id.txtWelcomeMessage, "field 'txtWelcomeMessage'", AnyTextView.class);
    target.txtBottomMessage = Utils.findRequiredViewAsType(source, R.id.txtBottomMessage, "field 'txtBottomMessage'", AnyTextView.class);
    target.linTopCenter = Utils.findRequiredViewAsType(source, R.id.linTopCenter, "field 'linTopCenter'", LinearLayout.class);
    target.linBottomTop = Utils.findRequiredViewAsType(source, R.id.linBottomTop, "field 'linBottomTop'", LinearLayout.class);
    // viewDivider is declared as a plain View, so it is looked up without a type check.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
    target.txtInfoMessage = Utils.findRequiredViewAsType(source, R.id.txtInfoMessage, "field 'txtInfoMessage'", AnyTextView.class);
    target.recyclerViewTop = Utils.findRequiredViewAsType(source, R.id.recyclerViewTop, "field 'recyclerViewTop'", RecyclerView.class);
    target.cardViewParent1 = Utils.findRequiredViewAsType(source, R.id.cardViewParent1, "field 'cardViewParent1'", CardView.class);
    target.recyclerViewBottom = Utils.findRequiredViewAsType(source, R.id.recyclerViewBottom, "field 'recyclerViewBottom'", RecyclerView.class);
    target.cardViewParent2 = Utils.findRequiredViewAsType(source, R.id.cardViewParent2, "field 'cardViewParent2'", CardView.class);
  }

  @Override
  public void unbind() {
    GlancesFragmentNewDesign target = this.target;
    // A second call to unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what marks this binding as already used.
    this.target = null;

    target.imgProfile = null;
    target.txtWelcomeMessage = null;
    target.txtBottomMessage = null;
    target.linTopCenter = null;
    target.linBottomTop = null;
    target.viewDivider = null;
    target.txtInfoMessage = null;
    target.recyclerViewTop = null;
    target.cardViewParent1 = null;
    target.recyclerViewBottom = null;
    target.cardViewParent2 = null;
  }
}
