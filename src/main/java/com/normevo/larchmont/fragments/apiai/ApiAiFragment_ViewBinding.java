package com.normevo.larchmont.fragments.apiai;

import ai.api.ui.AIButton;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the voice screen's views by id; bottomContainer here is a RelativeLayout, unlike the chat
 * screen's LinearLayout.
 */
public class ApiAiFragment_ViewBinding implements Unbinder {
  private ApiAiFragment target;

  public ApiAiFragment_ViewBinding(ApiAiFragment target, View source) {
    this.target = target;

    target.resultTextView = Utils.findRequiredViewAsType(source, 2131363214, "field 'resultTextView'", TextView.class);
    target.micButton = Utils.findRequiredViewAsType(source, 2131362988, "field 'micButton'", AIButton.class);
    target.bottomContainer = Utils.findRequiredViewAsType(source, 2131361895, "field 'bottomContainer'", RelativeLayout.class);
    target.imgCross = Utils.findRequiredViewAsType(source, 2131362319, "field 'imgCross'", ImageView.class);
    target.recyclerChat = Utils.findRequiredViewAsType(source, 2131363150, "field 'recyclerChat'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ApiAiFragment target = this.target;
    // A second unbind throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultTextView = null;
    target.micButton = null;
    target.bottomContainer = null;
    target.imgCross = null;
    target.recyclerChat = null;
  }
}
