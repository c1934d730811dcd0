/*
 * Looks up EventWaiverFragment's six annotated views by id when constructed and sets them back to
 * null in unbind. A second unbind throws IllegalStateException, because target is cleared first.
 */
package com.normevo.larchmont.fragments.events;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;

public class EventWaiverFragment_ViewBinding implements Unbinder {
    private EventWaiverFragment target;

    @UiThread
    public EventWaiverFragment_ViewBinding(EventWaiverFragment target, View source) {
        this.target = target;

        target.txtHtmlContent = Utils.findRequiredViewAsType(source, R.id.txtHtmlContent, "field 'txtHtmlContent'", WebView.class);
        target.txtPageNumber = Utils.findRequiredViewAsType(source, R.id.txtPageNumber, "field 'txtPageNumber'", AnyTextView.class);
        target.btnPrevious = Utils.findRequiredViewAsType(source, R.id.btnPrevious, "field 'btnPrevious'", AnyTextView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", AnyTextView.class);
        // viewDivider uses findRequiredView with no type check because the field is a plain View;
        // the other lookups are checked against their declared types.
        target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
        target.linBackground = Utils.findRequiredViewAsType(source, R.id.linBackground, "field 'linBackground'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EventWaiverFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.txtHtmlContent = null;
        target.txtPageNumber = null;
        target.btnPrevious = null;
        target.btnNext = null;
        target.viewDivider = null;
        target.linBackground = null;
    }
}
