/*
 * Binds the views of a spa slot search layout to fields of a SpaSlotSearchFragmentOld, and later
 * releases them. The constructor finds 24 views by resource id under the given root view. It casts
 * each one to its declared type and writes it straight into a fragment field. unbind() sets the
 * same 24 fields back to null. Because both methods assign the fragment's fields directly, those
 * fields cannot be private and must keep the names used here.
 */
package com.normevo.larchmont.fragments.spa;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;
import com.normevo.larchmont.customviews.ScrollListenerListView;

public class SpaSlotSearchFragmentOld_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind() sets it to null, and that null is how a repeated
     * unbind() is detected.
     */
    private SpaSlotSearchFragmentOld target;

    /**
     * source must be the root of the already inflated layout, since every lookup searches beneath
     * it. An id that is absent, or whose view is not of the requested class, makes the library
     * throw, so one bad id fails the whole bind.
     */
    public SpaSlotSearchFragmentOld_ViewBinding(SpaSlotSearchFragmentOld target, View source) {
        this.target = target;

        // The quoted field name only labels the library's error message. If the layout lacked
        // txtSelectProvider, the bind would stop here and no later field would be assigned.
        target.txtSelectProvider = Utils.findRequiredViewAsType(source, R.id.txtSelectProvider, "field 'txtSelectProvider'", AnyTextView.class);
        target.linSelectProvider = Utils.findRequiredViewAsType(source, R.id.linSelectProvider, "field 'linSelectProvider'", LinearLayout.class);
        target.pickerProvider = Utils.findRequiredViewAsType(source, R.id.pickerProvider, "field 'pickerProvider'", CustomNumberPicker.class);
        target.linProviderPicker = Utils.findRequiredViewAsType(source, R.id.linProviderPicker, "field 'linProviderPicker'", LinearLayout.class);
        target.txtSelectService = Utils.findRequiredViewAsType(source, R.id.txtSelectService, "field 'txtSelectService'", AnyTextView.class);
        target.linServices = Utils.findRequiredViewAsType(source, R.id.linServices, "field 'linServices'", LinearLayout.class);
        target.pickerService = Utils.findRequiredViewAsType(source, R.id.pickerService, "field 'pickerService'", CustomNumberPicker.class);
        target.linServicePicker = Utils.findRequiredViewAsType(source, R.id.linServicePicker, "field 'linServicePicker'", LinearLayout.class);
        target.txtSelectDateTime = Utils.findRequiredViewAsType(source, R.id.txtSelectDateTime, "field 'txtSelectDateTime'", AnyTextView.class);
        target.linDateTime = Utils.findRequiredViewAsType(source, R.id.linDateTime, "field 'linDateTime'", LinearLayout.class);
        target.pickerDate = Utils.findRequiredViewAsType(source, R.id.pickerDate, "field 'pickerDate'", CustomNumberPicker.class);
        target.linDatePicker = Utils.findRequiredViewAsType(source, R.id.linDatePicker, "field 'linDatePicker'", LinearLayout.class);
        target.pickerTime = Utils.findRequiredViewAsType(source, R.id.pickerTime, "field 'pickerTime'", CustomNumberPicker.class);
        target.linRootProvider = Utils.findRequiredViewAsType(source, R.id.linRootProvider, "field 'linRootProvider'", LinearLayout.class);
        target.linRootService = Utils.findRequiredViewAsType(source, R.id.linRootService, "field 'linRootService'", LinearLayout.class);
        target.linRootDateTime = Utils.findRequiredViewAsType(source, R.id.linRootDateTime, "field 'linRootDateTime'", LinearLayout.class);
        // The list must be a ScrollListenerListView and the sites container a RecyclerView in the
        // XML, or the type check in the lookup throws.
        target.listSpaTimeSlots = Utils.findRequiredViewAsType(source, R.id.listSpaTimeSlots, "field 'listSpaTimeSlots'", ScrollListenerListView.class);
        target.recyclerSpaSites = Utils.findRequiredViewAsType(source, R.id.recyclerSpaSites, "field 'recyclerSpaSites'", RecyclerView.class);
        target.linHorizontalSpaSite = Utils.findRequiredViewAsType(source, R.id.linHorizontalSpaSite, "field 'linHorizontalSpaSite'", LinearLayout.class);
        target.txtSelectSpaType = Utils.findRequiredViewAsType(source, R.id.txtSelectSpaType, "field 'txtSelectSpaType'", AnyTextView.class);
        target.linSpaTypes = Utils.findRequiredViewAsType(source, R.id.linSpaTypes, "field 'linSpaTypes'", LinearLayout.class);
        target.pickerSpaTypes = Utils.findRequiredViewAsType(source, R.id.pickerSpaTypes, "field 'pickerSpaTypes'", CustomNumberPicker.class);
        target.linSpaTypesPicker = Utils.findRequiredViewAsType(source, R.id.linSpaTypesPicker, "field 'linSpaTypesPicker'", LinearLayout.class);
        target.linRootSpaTypes = Utils.findRequiredViewAsType(source, R.id.linRootSpaTypes, "field 'linRootSpaTypes'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SpaSlotSearchFragmentOld target = this.target;
        // Calling unbind() twice fails loudly here instead of nulling the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the old view tree, so code running
        // after unbind() must expect these fields to be null.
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
