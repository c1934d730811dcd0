/*
 * Wires each reservation time row for clicks. The row's reservation container gets the shared
 * listener and a tag that points at the same row's status layout.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

@SuppressWarnings("deprecation")
public class TeeTimeReservationBinder extends ViewBinder<TimeSlotTeeTime> {

    private Context context;
    private OnClickListener listener = null;
    int height;

    public TeeTimeReservationBinder(Context context, OnClickListener listener) {
        super(R.layout.reservation_range_time_item);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(TimeSlotTeeTime temp, int position, int total, View v, Activity activity) {
        // The cast relies on the row's tag holding the ViewHolder from createViewHolder.
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.linSimpleReservation.setOnClickListener(listener);
        // The tag is the status LinearLayout, not the TimeSlotTeeTime item. A listener that calls
        // getTag on the clicked view therefore receives that row's status layout.
        holder.linSimpleReservation.setTag(holder.layoutReservationStatus);
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtName;
        TextView txtCount;
        TextView txtPrice;
        ImageView imgView;
        LinearLayout linSimpleReservation, layoutReservationStatus;

        /**
         * Only these two layouts are looked up; the holder's text and image fields stay null.
         */
        ViewHolder(View v) {
            linSimpleReservation = v.findViewById(R.id.linSimpleReservation);
            layoutReservationStatus = v.findViewById(R.id.layoutReservationStatus);
        }
    }

}
