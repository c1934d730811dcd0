/*
 * Links MyReservationsFragment to six views in its root: the reservations list, the empty-state
 * text, two tab labels, the tab row and the outer container. The constructor fills the fragment's
 * fields, and unbind sets them back to null.
 */
package com.normevo.larchmont.fragments.reservations;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;

public class MyReservationsFragment_ViewBinding implements Unbinder {
    private MyReservationsFragment target;

    /**
     * Throws at once if any of the six ids is missing or belongs to a view of another type.
     */
    public MyReservationsFragment_ViewBinding(MyReservationsFragment target, View source) {
        this.target = target;

        target.listMyReservations = Utils.findRequiredViewAsType(source, R.id.listMyReservations, "field 'listMyReservations'", RecyclerView.class);
        target.txtEmptyView = Utils.findRequiredViewAsType(source, R.id.txtEmptyView, "field 'txtEmptyView'", TextView.class);
        target.txtMyReservations = Utils.findRequiredViewAsType(source, R.id.txtMyReservations, "field 'txtMyReservations'", TextView.class);
        target.txtMyLotteryRequests = Utils.findRequiredViewAsType(source, R.id.txtMyLotteryRequests, "field 'txtMyLotteryRequests'", TextView.class);
        target.linTabRoot = Utils.findRequiredViewAsType(source, R.id.linTabRoot, "field 'linTabRoot'", LinearLayout.class);
        target.wholeView = Utils.findRequiredViewAsType(source, R.id.wholeView, "field 'wholeView'", LinearLayout.class);
    }

    /**
     * Clearing target first makes a repeated unbind throw instead of running twice.
     */
    @Override
    public void unbind() {
        MyReservationsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listMyReservations = null;
        target.txtEmptyView = null;
        target.txtMyReservations = null;
        target.txtMyLotteryRequests = null;
        target.linTabRoot = null;
        target.wholeView = null;
    }
}
