/*
 * Connects SpaProviderTypeFragment's view fields to the views in its inflated layout and releases
 * them on unbind. The constructor looks up each field by id, and unbind sets the same fields back
 * to null. The two lists must stay in step whenever a view is added or removed. The fields cover
 * labels, pickers and containers for provider, service, date and time, and spa type, plus a
 * time-slot list and a recycler of spa sites.
 */
package com.normevo.larchmont.fragments.spa;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;
import com.normevo.larchmont.customviews.ScrollListenerListView;

public class SpaProviderTypeFragment_ViewBinding implements Unbinder {
    private SpaProviderTypeFragment target;

    /**
     * Every lookup is required: a missing id, or a view of the wrong type, throws an exception
     * whose message names the field. The fragment's layout must therefore contain all twenty-four
     * ids with these types.
     */
    @UiThread
    public SpaProviderTypeFragment_ViewBinding(SpaProviderTypeFragment target, View source) {
        this.target = target;

        // Provider selection comes first: the label and its row, then the picker and the layout
        // around it. The service and spa-type groups below follow the same pattern.
        target.txtSelectProvider = Utils.findRequiredViewAsType(source, R.id.txtSelectProvider, "field 'txtSelectProvider'", AnyTextView.class);
        target.linSelectProvider = Utils.findRequiredViewAsType(source, R.id.linSelectProvider, "field 'linSelectProvider'", LinearLayout.class);
        target.pickerProvider = Utils.findRequiredViewAsType(source, R.id.pickerProvider, "field 'pickerProvider'", CustomNumberPicker.class);
        target.linProviderPicker = Utils.findRequiredViewAsType(source, R.id.linProviderPicker, "field 'linProviderPicker'", LinearLayout.class);
        target.txtSelectService = Utils.findRequiredViewAsType(source, R.id.txtSelectService, "field 'txtSelectService'", AnyTextView.class);
        target.linServices = Utils.findRequiredViewAsType(source, R.id.linServices, "field 'linServices'", LinearLayout.class);
        target.pickerService = Utils.findRequiredViewAsType(source, R.id.pickerService, "field 'pickerService'", CustomNumberPicker.class);
        target.linServicePicker = Utils.findRequiredViewAsType(source, R.id.linServicePicker, "field 'linServicePicker'", LinearLayout.class);
        // The date group has a picker with its own wrapper layout, while the time picker has no
        // separate wrapper field.
        target.txtSelectDateTime = Utils.findRequiredViewAsType(source, R.id.txtSelectDateTime, "field 'txtSelectDateTime'", AnyTextView.class);
        target.linDateTime = Utils.findRequiredViewAsType(source, R.id.linDateTime, "field 'linDateTime'", LinearLayout.class);
        target.pickerDate = Utils.findRequiredViewAsType(source, R.id.pickerDate, "field 'pickerDate'", CustomNumberPicker.class);
        target.linDatePicker = Utils.findRequiredViewAsType(source, R.id.linDatePicker, "field 'linDatePicker'", LinearLayout.class);
        target.pickerTime = Utils.findRequiredViewAsType(source, R.id.pickerTime, "field 'pickerTime'", CustomNumberPicker.class);
        // Outer containers for the provider, service and date-time groups.
        target.linRootProvider = Utils.findRequiredViewAsType(source, R.id.linRootProvider, "field 'linRootProvider'", LinearLayout.class);
        target.linRootService = Utils.findRequiredViewAsType(source, R.id.linRootService, "field 'linRootService'", LinearLayout.class);
        target.linRootDateTime = Utils.findRequiredViewAsType(source, R.id.linRootDateTime, "field 'linRootDateTime'", LinearLayout.class);
        // Time slots go in a ScrollListenerListView, and sites go in a RecyclerView with its own
        // wrapper layout.
        target.listSpaTimeSlots = Utils.findRequiredViewAsType(source, R.id.listSpaTimeSlots, "field 'listSpaTimeSlots'", ScrollListenerListView.class);
        target.recyclerSpaSites = Utils.findRequiredViewAsType(source, R.id.recyclerSpaSites, "field 'recyclerSpaSites'", RecyclerView.class);
        target.linHorizontalSpaSite = Utils.findRequiredViewAsType(source, R.id.linHorizontalSpaSite, "field 'linHorizontalSpaSite'", LinearLayout.class);
        target.txtSelectSpaType = Utils.findRequiredViewAsType(source, R.id.txtSelectSpaType, "field 'txtSelectSpaType'", AnyTextView.class);
        target.linSpaTypes = Utils.findRequiredViewAsType(source, R.id.linSpaTypes, "field 'linSpaTypes'", LinearLayout.class);
        target.pickerSpaTypes = Utils.findRequiredViewAsType(source, R.id.pickerSpaTypes, "field 'pickerSpaTypes'", CustomNumberPicker.class);
        target.linSpaTypesPicker = Utils.findRequiredViewAsType(source, R.id.linSpaTypesPicker, "field 'linSpaTypesPicker'", LinearLayout.class);
        target.linRootSpaTypes = Utils.findRequiredViewAsType(source, R.id.linRootSpaTypes, "field 'linRootSpaTypes'", LinearLayout.class);
    }

    /**
     * Valid only once: the target is read and then nulled, and a second call throws
     * IllegalStateException. All twenty-four fields are set to null so that the fragment stops
     * referencing the old views.
     */
    @Override
    @CallSuper
    public void unbind() {
        SpaProviderTypeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtSelectProvider = null;
        target.linSelectProvider = null;
        target.pickerProvider = null;
        target.linProviderPicker = null;
        target.txtSelectService = null;
        target.linServices = null;
        target.pickerService = null;
        target.linServicePicker = null;
        target.txtSelectDateTime = null;
        target.linDateTime = null;
        target.pickerDate = null;
        target.linDatePicker = null;
        target.pickerTime = null;
        target.linRootProvider = null;
        target.linRootService = null;
        target.linRootDateTime = null;
        target.listSpaTimeSlots = null;
        target.recyclerSpaSites = null;
        target.linHorizontalSpaSite = null;
        target.txtSelectSpaType = null;
        target.linSpaTypes = null;
        target.pickerSpaTypes = null;
        target.linSpaTypesPicker = null;
        target.linRootSpaTypes = null;
    }
}
