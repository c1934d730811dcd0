/*
 * Binds five views of the verbose log layout (a list, an empty-state image, a text view, a scroll
 * view and a button) into a SuperModeVerboseLogFragment and clears them on unbind. It keeps the
 * same pairing as the other binding classes: each lookup throws if its id is missing or the view
 * has another type, and unbind may run only once.
 */
package com.normevo.larchmont.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.ScrollListenerListView;

public class SuperModeVerboseLogFragment_ViewBinding implements Unbinder {
  private SuperModeVerboseLogFragment target;

  public SuperModeVerboseLogFragment_ViewBinding(SuperModeVerboseLogFragment target, View source) {
    this.target = target;

    target.listVerbose = Utils.findRequiredViewAsType(source, R.id.listVerbose, "field 'listVerbose'", ScrollListenerListView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
    target.txtData = Utils.findRequiredViewAsType(source, R.id.txtData, "field 'txtData'", AnyTextView.class);
    target.scrollFull = Utils.findRequiredViewAsType(source, R.id.scrollFull, "field 'scrollFull'", ScrollView.class);
    // The field btnPause is filled from the view with id btnVerbose, so renaming either side must
    // keep this pairing.
    target.btnPause = Utils.findRequiredViewAsType(source, R.id.btnVerbose, "field 'btnPause'", Button.class);
  }

  @Override
  public void unbind() {
    SuperModeVerboseLogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes a second unbind hit the check above.
    this.target = null;

    target.listVerbose = null;
    target.imgEmpty = null;
    target.txtData = null;
    target.scrollFull = null;
    target.btnPause = null;
  }
}
