/*
 * Supplies the row layout and view holder for a list of tee-time dates. The holder looks up the
 * day, date and month text views and two layouts once per row view.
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
import com.normevo.larchmont.dao.events.TempClass;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

@SuppressWarnings("deprecation")
public class TeeTimeDatesBinder extends ViewBinder<TempClass> {

    private Context context;
    private OnClickListener listener = null;
    int height;

    public TeeTimeDatesBinder(Context context, OnClickListener listener) {
        super(R.layout.tee_time_date_item);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(TempClass temp, int position, int total, View v, Activity activity) {
        // The holder is fetched from the row's tag, but nothing from the item is written to it, so
        // each row shows the layout's own content.
        ViewHolder holder = (ViewHolder) v.getTag();

    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtDay;
        TextView txtDate;
        TextView txtMonth;
        ImageView imgView;
        LinearLayout linRoot, layoutReservationStatus;

        /**
         * These lookups run once, when the row view is created; later binds reuse the references.
         */
        ViewHolder(View v) {
            txtDay = v.findViewById(R.id.txtDay);
            txtDate = v.findViewById(R.id.txtDate);
            txtMonth = v.findViewById(R.id.txtMonth);
            linRoot = v.findViewById(R.id.alist_root_layout);
            layoutReservationStatus = v.findViewById(R.id.layoutReservationStatus);
        }
    }

}
