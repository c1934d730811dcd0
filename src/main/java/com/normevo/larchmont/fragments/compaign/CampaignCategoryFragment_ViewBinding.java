/*
 * Connects a CampaignCategoryFragment to the five views it declares with @BindView and clears them
 * again. The constructor fails if any of those ids is missing from the inflated layout or has
 * another type. unbind nulls the fields and refuses to run twice.
 */
package com.normevo.larchmont.fragments.compaign;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;

public class CampaignCategoryFragment_ViewBinding implements Unbinder {
  private CampaignCategoryFragment target;

  /**
   * source is the view inflated in onCreateView; each lookup searches below it.
   */
  public CampaignCategoryFragment_ViewBinding(CampaignCategoryFragment target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", LinearLayout.class);
    target.txtSection = Utils.findRequiredViewAsType(source, R.id.txtSection, "field 'txtSection'", AnyTextView.class);
    target.linSectionInfo = Utils.findRequiredViewAsType(source, R.id.linSectionInfo, "field 'linSectionInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CampaignCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the fragment first makes a second call fail the check above.
    this.target = null;

    target.rootView = null;
    target.scrollView = null;
    target.parentView = null;
    target.txtSection = null;
    target.linSectionInfo = null;
  }
}
