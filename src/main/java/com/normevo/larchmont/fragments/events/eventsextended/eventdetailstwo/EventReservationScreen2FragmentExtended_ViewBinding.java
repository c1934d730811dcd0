/*
 * Connects a reservation fragment to 35 views of its inflated layout. The constructor looks up
 * each id in the given root view, checks its class, and stores it in the matching field of the
 * fragment. unbind later sets every one of those fields back to null. The constructor can run only
 * after the layout exists. unbind can run only once per binding, because a second call finds
 * target already cleared and throws. Between the two calls the fragment can use its fields, and
 * after unbind they are null.
 */
package com.normevo.larchmont.fragments.events.eventsextended.eventdetailstwo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.ScrollListenerListView;

public class EventReservationScreen2FragmentExtended_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and null afterwards, which is how a repeated unbind
     * is detected.
     */
    private EventReservationScreen2FragmentExtended target;

    /**
     * source must be a view whose subtree holds every id looked up below. The binding only finds
     * existing views and inflates nothing itself.
     */
    public EventReservationScreen2FragmentExtended_ViewBinding(EventReservationScreen2FragmentExtended target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when the id is absent or the
        // view cannot be cast to the class given. Nothing after the failing line runs, so fields
        // above it stay assigned on the fragment.
        target.txtEventName = Utils.findRequiredViewAsType(source, R.id.txtEventName, "field 'txtEventName'", AnyTextView.class);
        target.txtSelectDays = Utils.findRequiredViewAsType(source, R.id.txtSelectDays, "field 'txtSelectDays'", AnyTextView.class);
        target.lblSelectDays = Utils.findRequiredViewAsType(source, R.id.lblSelectDays, "field 'lblSelectDays'", AnyTextView.class);
        // linParent and linRoot are both checked as LinearLayout, so changing either element to
        // another layout class in the XML means changing the class here too.
        target.linParent = Utils.findRequiredViewAsType(source, R.id.linParent, "field 'linParent'", LinearLayout.class);
        target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
        target.txtLblName = Utils.findRequiredViewAsType(source, R.id.txtLblName, "field 'txtLblName'", AnyTextView.class);
        target.txtLblType = Utils.findRequiredViewAsType(source, R.id.txtLblType, "field 'txtLblType'", AnyTextView.class);
        target.txtLblCharges = Utils.findRequiredViewAsType(source, R.id.txtLblCharges, "field 'txtLblCharges'", AnyTextView.class);
        target.linPanel = Utils.findRequiredViewAsType(source, R.id.linPanel, "field 'linPanel'", LinearLayout.class);
        // Two separate ScrollViews are bound, scrollView and scrollBottom, each by its own id.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.scrollBottom = Utils.findRequiredViewAsType(source, R.id.scrollBottom, "field 'scrollBottom'", ScrollView.class);
        target.linBottom = Utils.findRequiredViewAsType(source, R.id.linBottom, "field 'linBottom'", LinearLayout.class);
        // listMyGuests must be the custom ScrollListenerListView or a subclass of it. A plain
        // ListView in the layout fails the class check.
        target.listMyGuests = Utils.findRequiredViewAsType(source, R.id.listMyGuests, "field 'listMyGuests'", ScrollListenerListView.class);
        target.txtTotalCharges = Utils.findRequiredViewAsType(source, R.id.txtTotalCharges, "field 'txtTotalCharges'", AnyTextView.class);
        target.txtCharges = Utils.findRequiredViewAsType(source, R.id.txtCharges, "field 'txtCharges'", AnyTextView.class);
        target.linPanelBottom = Utils.findRequiredViewAsType(source, R.id.linPanelBottom, "field 'linPanelBottom'", LinearLayout.class);
        target.linPanelSecond = Utils.findRequiredViewAsType(source, R.id.linPanelSecond, "field 'linPanelSecond'", LinearLayout.class);
        // txtComments is the only editable text view bound here, checked as AnyEditTextView.
        target.txtComments = Utils.findRequiredViewAsType(source, R.id.txtComments, "field 'txtComments'", AnyEditTextView.class);
        target.linCheckBox = Utils.findRequiredViewAsType(source, R.id.linCheckBox, "field 'linCheckBox'", LinearLayout.class);
        target.linCheckBoxPublish = Utils.findRequiredViewAsType(source, R.id.linCheckBoxPublish, "field 'linCheckBoxPublish'", LinearLayout.class);
        // checkBoxPublish and checkBox are both CheckBox, matched by name with the
        // linCheckBoxPublish and linCheckBox layouts bound just above.
        target.checkBoxPublish = Utils.findRequiredViewAsType(source, R.id.checkBoxPublish, "field 'checkBoxPublish'", CheckBox.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        // txtAddNew, txtCreateBtn and txtCancel are checked as AnyButtonView despite their txt
        // prefix, so the layout must declare that class for these ids.
        target.txtAddNew = Utils.findRequiredViewAsType(source, R.id.txtAddNew, "field 'txtAddNew'", AnyButtonView.class);
        target.txtCreateBtn = Utils.findRequiredViewAsType(source, R.id.txtCreateBtn, "field 'txtCreateBtn'", AnyButtonView.class);
        target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'txtCancel'", AnyButtonView.class);
        target.linBottomButtons = Utils.findRequiredViewAsType(source, R.id.linBottomButtons, "field 'linBottomButtons'", LinearLayout.class);
        target.imgBtnAddGuests = Utils.findRequiredViewAsType(source, R.id.imgBtnAddGuests, "field 'imgBtnAddGuests'", ImageView.class);
        target.txtLabelInfo = Utils.findRequiredViewAsType(source, R.id.txtLabelInfo, "field 'txtLabelInfo'", AnyTextView.class);
        target.lblComments = Utils.findRequiredViewAsType(source, R.id.lblComments, "field 'lblComments'", AnyTextView.class);
        // linH2QuickSelect is the only RelativeLayout bound here. Its lin prefix does not match
        // the class that is checked.
        target.linH2QuickSelect = Utils.findRequiredViewAsType(source, R.id.linH2QuickSelect, "field 'linH2QuickSelect'", RelativeLayout.class);
        target.txtPublishLabelInfo = Utils.findRequiredViewAsType(source, R.id.txtPublishLabelInfo, "field 'txtPublishLabelInfo'", AnyTextView.class);
        target.imgShadown = Utils.findRequiredViewAsType(source, R.id.imgShadown, "field 'imgShadown'", ImageView.class);
        target.linPanelBottomOne = Utils.findRequiredViewAsType(source, R.id.linPanelBottomOne, "field 'linPanelBottomOne'", LinearLayout.class);
        target.txtLblAddonCharges = Utils.findRequiredViewAsType(source, R.id.txtLblAddonCharges, "field 'txtLblAddonCharges'", AnyTextView.class);
        // The last lookup. If the constructor returns, all 35 fields of the fragment are set.
        target.txtAddonCharges = Utils.findRequiredViewAsType(source, R.id.txtAddonCharges, "field 'txtAddonCharges'", AnyTextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the fields can still be cleared through it after this.target is
        // nulled.
        EventReservationScreen2FragmentExtended target = this.target;
        // A second call on the same binding lands here and throws, because the next line cleared
        // target the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first also means this binding object no longer holds the fragment.
        this.target = null;

        // Fields are cleared in the same order they were assigned, so the fragment does not keep
        // views from a layout that may be gone. Each field the constructor fills needs a matching
        // null here.
        target.txtEventName = null;
        target.txtSelectDays = null;
        target.lblSelectDays = null;
        target.linParent = null;
        target.linRoot = null;
        target.txtLblName = null;
        target.txtLblType = null;
        target.txtLblCharges = null;
        target.linPanel = null;
        target.scrollView = null;
        target.scrollBottom = null;
        target.linBottom = null;
        target.listMyGuests = null;
        target.txtTotalCharges = null;
        target.txtCharges = null;
        target.linPanelBottom = null;
        target.linPanelSecond = null;
        target.txtComments = null;
        target.linCheckBox = null;
        target.linCheckBoxPublish = null;
        target.checkBoxPublish = null;
        target.checkBox = null;
        target.txtAddNew = null;
        target.txtCreateBtn = null;
        target.txtCancel = null;
        target.linBottomButtons = null;
        target.imgBtnAddGuests = null;
        target.txtLabelInfo = null;
        target.lblComments = null;
        target.linH2QuickSelect = null;
        target.txtPublishLabelInfo = null;
        target.imgShadown = null;
        target.linPanelBottomOne = null;
        target.txtLblAddonCharges = null;
        target.txtAddonCharges = null;
    }
}
