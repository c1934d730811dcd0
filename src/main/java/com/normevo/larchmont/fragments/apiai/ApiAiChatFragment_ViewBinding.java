/*
 * Connects ApiAiChatFragment's view fields to an inflated layout and disconnects them again. The
 * constructor finds each id in source, checks its type and stores it in the matching field. unbind
 * nulls the same seven fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.normevo.larchmont.fragments.apiai;

import ai.api.ui.AIButton;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyEditTextView;

public class ApiAiChatFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ApiAiChatFragment target;

  /**
   * Fails if any of the seven views is missing from source or has another type; the quoted text
   * names the field in that error.
   */
  public ApiAiChatFragment_ViewBinding(ApiAiChatFragment target, View source) {
    this.target = target;

    target.resultTextView = Utils.findRequiredViewAsType(source, R.id.resultTextView, "field 'resultTextView'", TextView.class);
    target.micButton = Utils.findRequiredViewAsType(source, R.id.micButton, "field 'micButton'", AIButton.class);
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottomContainer, "field 'bottomContainer'", LinearLayout.class);
    target.imgCross = Utils.findRequiredViewAsType(source, R.id.imgCross, "field 'imgCross'", ImageView.class);
    target.recyclerChat = Utils.findRequiredViewAsType(source, R.id.recyclerChat, "field 'recyclerChat'", RecyclerView.class);
    target.edtChat = Utils.findRequiredViewAsType(source, R.id.edtChat, "field 'edtChat'", AnyEditTextView.class);
    target.imgSend = Utils.findRequiredViewAsType(source, R.id.imgSend, "field 'imgSend'", Button.class);
  }

  @Override
  public void unbind() {
    ApiAiChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultTextView = null;
    target.micButton = null;
    target.bottomContainer = null;
    target.imgCross = null;
    target.recyclerChat = null;
    target.edtChat = null;
    target.imgSend = null;
  }
}
