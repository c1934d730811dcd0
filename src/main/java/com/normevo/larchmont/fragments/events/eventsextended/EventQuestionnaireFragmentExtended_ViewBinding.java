/*
 * Binds the two views of an EventQuestionnaireFragmentExtended layout into its fields and nulls
 * them on unbind. The field linParentViewGroup comes from the id linParent. A second unbind throws
 * IllegalStateException, because the target is already cleared.
 */
package com.normevo.larchmont.fragments.events.eventsextended;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.normevo.larchmont.R;

public class EventQuestionnaireFragmentExtended_ViewBinding implements Unbinder {
  private EventQuestionnaireFragmentExtended target;

  public EventQuestionnaireFragmentExtended_ViewBinding(
      EventQuestionnaireFragmentExtended target, View source) {
    this.target = target;

    target.linParentViewGroup = Utils.findRequiredViewAsType(source, R.id.linParent, "field 'linParentViewGroup'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    EventQuestionnaireFragmentExtended target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linParentViewGroup = null;
    target.scrollView = null;
  }
}
