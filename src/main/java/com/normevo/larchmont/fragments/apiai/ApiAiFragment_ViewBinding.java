/*
 * Connects ApiAiFragment's five view fields to an inflated layout and disconnects them again. The
 * constructor finds each id in source, checks its type and stores it. unbind nulls those fields
 * and drops the target, so a second unbind throws IllegalStateException.
 */
package com.normevo.larchmont.fragments.apiai;

import ai.api.ui.AIButton;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.normevo.larchmont.R;

public class ApiAiFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ApiAiFragment target;

  /**
   * Fails if any of the five views is missing or of another type; the quoted text names the field
   * in that error.
   */
  public ApiAiFragment_ViewBinding(ApiAiFragment target, View source) {
    this.target = target;

    target.resultTextView = Utils.findRequiredViewAsType(source, R.id.resultTextView, "field 'resultTextView'", TextView.class);
    target.micButton = Utils.findRequiredViewAsType(source, R.id.micButton, "field 'micButton'", AIButton.class);
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottomContainer, "field 'bottomContainer'", RelativeLayout.class);
    target.imgCross = Utils.findRequiredViewAsType(source, R.id.imgCross, "field 'imgCross'", ImageView.class);
    target.recyclerChat = Utils.findRequiredViewAsType(source, R.id.recyclerChat, "field 'recyclerChat'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ApiAiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultTextView = null;
    target.micButton = null;
    target.bottomContainer = null;
    target.imgCross = null;
    target.recyclerChat = null;
  }
}
