/*
 * Binds the views of the spa slot search layout to fields of a SpaSlotSearchFragment, and later
 * releases them. The constructor finds 32 views by resource id under the supplied root view. It
 * checks each against its expected class, such as AnyTextView, LinearLayout, CustomNumberPicker,
 * ScrollListenerListView or RecyclerView, and stores it in a fragment field. unbind() nulls those
 * same 32 fields. Both methods write the fragment's fields directly, so renaming or privatising a
 * field requires the matching change here. The constructor runs once per inflated layout, and
 * unbind() may be called at most once on a given instance.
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

public class SpaSlotSearchFragment_ViewBinding implements Unbinder {
    /**
     * Kept only to know which fragment to clear; null after unbind(), and that null is the
     * already-cleared marker.
     */
    private SpaSlotSearchFragment target;

    /**
     * Every id below must exist beneath source with a compatible view class. Otherwise the library
     * throws, and the fragment is left with only the fields assigned before the failing line.
     */
    public SpaSlotSearchFragment_ViewBinding(SpaSlotSearchFragment target, View source) {
        this.target = target;

        // The string argument is the field name used in the failure message. A layout missing
        // pickerProvider, for example, would be reported against field 'pickerProvider' and leave
        // this field and txtSelectProvider set while the rest stay unassigned.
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
        // The slot list and the site list are bound as different container classes, so their XML
        // elements must be a ScrollListenerListView and a RecyclerView respectively.
        target.listSpaTimeSlots = Utils.findRequiredViewAsType(source, R.id.listSpaTimeSlots, "field 'listSpaTimeSlots'", ScrollListenerListView.class);
        target.recyclerSpaSites = Utils.findRequiredViewAsType(source, R.id.recyclerSpaSites, "field 'recyclerSpaSites'", RecyclerView.class);
        target.linHorizontalSpaSite = Utils.findRequiredViewAsType(source, R.id.linHorizontalSpaSite, "field 'linHorizontalSpaSite'", LinearLayout.class);
        target.txtSelectSpaType = Utils.findRequiredViewAsType(source, R.id.txtSelectSpaType, "field 'txtSelectSpaType'", AnyTextView.class);
        target.linSpaTypes = Utils.findRequiredViewAsType(source, R.id.linSpaTypes, "field 'linSpaTypes'", LinearLayout.class);
        target.pickerSpaTypes = Utils.findRequiredViewAsType(source, R.id.pickerSpaTypes, "field 'pickerSpaTypes'", CustomNumberPicker.class);
        target.linSpaTypesPicker = Utils.findRequiredViewAsType(source, R.id.linSpaTypesPicker, "field 'linSpaTypesPicker'", LinearLayout.class);
        target.linRootSpaTypes = Utils.findRequiredViewAsType(source, R.id.linRootSpaTypes, "field 'linRootSpaTypes'", LinearLayout.class);
        // The last eight bindings come in pairs of a label text view and a child LinearLayout, one
        // pair each for date/time, spa type, services and provider. Each pair is required like all
        // the others.
        target.txtLblSelectDateTime = Utils.findRequiredViewAsType(source, R.id.txtLblSelectDateTime, "field 'txtLblSelectDateTime'", AnyTextView.class);
        target.linDatePickerChild = Utils.findRequiredViewAsType(source, R.id.linDatePickerChild, "field 'linDatePickerChild'", LinearLayout.class);
        target.txtLblSelectSpaType = Utils.findRequiredViewAsType(source, R.id.txtLblSelectSpaType, "field 'txtLblSelectSpaType'", AnyTextView.class);
        target.linSpaTypesPickerChild = Utils.findRequiredViewAsType(source, R.id.linSpaTypesPickerChild, "field 'linSpaTypesPickerChild'", LinearLayout.class);
        target.txtLblServices = Utils.findRequiredViewAsType(source, R.id.txtLblServices, "field 'txtLblServices'", AnyTextView.class);
        target.linServicePickerChild = Utils.findRequiredViewAsType(source, R.id.linServicePickerChild, "field 'linServicePickerChild'", LinearLayout.class);
        target.txtLblProvider = Utils.findRequiredViewAsType(source, R.id.txtLblProvider, "field 'txtLblProvider'", AnyTextView.class);
        target.linProviderPickerChild = Utils.findRequiredViewAsType(source, R.id.linProviderPickerChild, "field 'linProviderPickerChild'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SpaSlotSearchFragment target = this.target;
        // Guards against a second unbind() on the same binding; the exception is thrown before
        // anything is modified.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding forgets the fragment first, so it holds no reference to it even while the
        // fields below are being cleared.
        this.target = null;

        // Setting every bound field to null releases the old view hierarchy from the fragment. Any
        // fragment code that touches these views after unbind() must handle null.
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
        // These eight clears mirror the label and child-layout bindings at the end of the
        // constructor. A field added there also needs a matching line here, or it would keep its
        // view after unbind().
        target.txtLblSelectDateTime = null;
        target.linDatePickerChild = null;
        target.txtLblSelectSpaType = null;
        target.linSpaTypesPickerChild = null;
        target.txtLblServices = null;
        target.linServicePickerChild = null;
        target.txtLblProvider = null;
        target.linProviderPickerChild = null;
    }
}
