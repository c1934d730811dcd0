/*
 * Three RecyclerView row holders for the tee sheet list, each carrying ButterKnife @BindView
 * fields for one row layout. The constructors only hand the row view to RecyclerView.ViewHolder,
 * so every bound field stays null until a ButterKnife binding has run on the holder. The fields
 * are package-private because ButterKnife rejects private or static targets. Several ids
 * (rel_allviews, lnr_parent_blocked, txt_time, txt_timeunit, view_block) recur across holders, so
 * the row layouts must keep them in common.
 */
package com.normevo.larchmont.viewbinders.recyclerviews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.normevo.larchmont.R;

/** Holds the row holders with what their TeeSheetBinderRecycler$..._ViewBinding classes set; nothing in the tree opens it. */
public class TeeSheetBinderRecycler {
    /**
     * General row holder, the only one that binds the shotgun container and the time-slot and
     * tee-type labels alongside the single-tee-time container.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lnr_parent_single_teetime)
        LinearLayout linParentSingleTeeTime;
        @BindView(R.id.txt_time_slot_teetime)
        TextView txtTimeSlotTeeTime;
        @BindView(R.id.txt_teetype)
        TextView txtTeeType;
        @BindView(R.id.rel_allviews)
        RelativeLayout relAllViews;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.lnr_parent_shotgun)
        LinearLayout linParentShotGun;
        @BindView(R.id.lnr_parent_blocked)
        LinearLayout linParentBlocked;
        @BindView(R.id.view_block_time)
        View viewBlockTime;
        @BindView(R.id.txt_timeunit)
        TextView txtTimeUnit;
        @BindView(R.id.view_block)
        View viewBlock;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for one-tee rows: a green section and a reservation layout next to the shared time
     * and block views.
     */
    public static class SingleTeeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lnr_green_part)
        LinearLayout linGreenPart;
        @BindView(R.id.rel_allviews)
        RelativeLayout relAllViews;
        @BindView(R.id.lnr_parent_blocked)
        LinearLayout linParentBlocked;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_timeunit)
        TextView txtTimeUnit;
        @BindView(R.id.layout_reservation)
        LinearLayout layoutReservationStatus;
        @BindView(R.id.view_block)
        View viewBlock;

        public SingleTeeHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for two-tee rows, binding the double container beside the single-tee-time one.
     */
    public static class DoubleTeeSheetHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lnr_parent_single_teetime)
        LinearLayout linParentSingleTeeTime;
        @BindView(R.id.lnr_parent_double)
        LinearLayout linParentDouble;
        @BindView(R.id.lnr_parent_blocked)
        LinearLayout linParentBlocked;
        @BindView(R.id.view_block)
        View viewBlock;
        @BindView(R.id.txt_timeunit)
        TextView txtTimeUnit;
        @BindView(R.id.txt_time)
        TextView txtTime;

        public DoubleTeeSheetHolder(View itemView) {
            super(itemView);
        }
    }
}
