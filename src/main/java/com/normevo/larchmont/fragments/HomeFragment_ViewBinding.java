/*
 * Finds the home screen's views in an inflated layout and stores each one in a field of a
 * HomeFragment. unbind sets those fields back to null. The constructor must run on the fragment's
 * inflated view before the fragment reads any of these fields. unbind may be called only once per
 * binding object.
 */
package com.normevo.larchmont.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which marks this binding as
   * cleared.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with that id in source, of the given class. Otherwise
    // Butterknife throws, naming the quoted field in the message. If an id is removed from the
    // layout, or its type changes, binding fails as soon as this constructor runs.
    target.imgZero = Utils.findRequiredViewAsType(source, R.id.imgZero, "field 'imgZero'", ImageView.class);
    target.txtZero = Utils.findRequiredViewAsType(source, R.id.txtZero, "field 'txtZero'", AnyTextView.class);
    target.linZero = Utils.findRequiredViewAsType(source, R.id.linZero, "field 'linZero'", LinearLayout.class);
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.imgOne, "field 'imgOne'", ImageView.class);
    target.txtOne = Utils.findRequiredViewAsType(source, R.id.txtOne, "field 'txtOne'", AnyTextView.class);
    target.linOne = Utils.findRequiredViewAsType(source, R.id.linOne, "field 'linOne'", LinearLayout.class);
    target.imgTwo = Utils.findRequiredViewAsType(source, R.id.imgTwo, "field 'imgTwo'", ImageView.class);
    target.txtTwo = Utils.findRequiredViewAsType(source, R.id.txtTwo, "field 'txtTwo'", AnyTextView.class);
    target.linTwo = Utils.findRequiredViewAsType(source, R.id.linTwo, "field 'linTwo'", LinearLayout.class);
    target.imgThree = Utils.findRequiredViewAsType(source, R.id.imgThree, "field 'imgThree'", ImageView.class);
    target.txtThree = Utils.findRequiredViewAsType(source, R.id.txtThree, "field 'txtThree'", AnyTextView.class);
    target.linThree = Utils.findRequiredViewAsType(source, R.id.linThree, "field 'linThree'", LinearLayout.class);
    target.linWelcomeNote = Utils.findRequiredViewAsType(source, R.id.linWelcomeNote, "field 'linWelcomeNote'", LinearLayout.class);
    target.txtWelcomeNote = Utils.findRequiredViewAsType(source, R.id.txtWelcomeNote, "field 'txtWelcomeNote'", AnyTextView.class);
    target.imgDefaultBanner = Utils.findRequiredViewAsType(source, R.id.imgDefaultBanner, "field 'imgDefaultBanner'", ImageView.class);
    target.relBanners = Utils.findRequiredViewAsType(source, R.id.relBanners, "field 'relBanners'", RelativeLayout.class);
    target.imgProgressBar = Utils.findRequiredViewAsType(source, R.id.imgProgressBar, "field 'imgProgressBar'", ProgressBar.class);
    target.imgMic = Utils.findRequiredViewAsType(source, R.id.imgMic, "field 'imgMic'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the field can be cleared first while the views are still
    // reachable for nulling.
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the fragment's references to the destroyed view hierarchy, so
    // it can be collected while the fragment object lives on.
    target.imgZero = null;
    target.txtZero = null;
    target.linZero = null;
    target.imgOne = null;
    target.txtOne = null;
    target.linOne = null;
    target.imgTwo = null;
    target.txtTwo = null;
    target.linTwo = null;
    target.imgThree = null;
    target.txtThree = null;
    target.linThree = null;
    target.linWelcomeNote = null;
    target.txtWelcomeNote = null;
    target.imgDefaultBanner = null;
    target.relBanners = null;
    target.imgProgressBar = null;
    target.imgMic = null;
  }
}
