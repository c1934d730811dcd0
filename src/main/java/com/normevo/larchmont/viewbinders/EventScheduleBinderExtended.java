/*
 * Fills one schedule row of the shared date-and-icon row layout: the event date goes into the text
 * field, and a tick icon appears only when the schedule is selected and its chosen seating has not
 * yet ended. bindView relies on the row view's tag holding the ViewHolder built by
 * createViewHolder, and it recolors both views from the current theme on every bind.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.model.event.Schedule;
import com.normevo.larchmont.model.event.Seating;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class EventScheduleBinderExtended extends ViewBinder<Schedule> {

    private Context context = null;
    private View.OnClickListener listener;


    public EventScheduleBinderExtended(Context context, View.OnClickListener listener) {
        super(R.layout.view_row_date_image);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindView(Schedule item, int position, int viewType, View view, Activity activity) {
        // The cast fails unless the view's tag was set to this class's ViewHolder.
        ViewHolder holder = (ViewHolder) view.getTag();

        // A null event date leaves whatever text the view already shows.
        if (item.getEventDate() != null) {
            holder.txtInfo.setText(item.getEventDate());
        }
        Seating selectedSeating = null;

        // There is no early exit, so when several seatings are selected the last one in the list
        // wins.
        for (Seating seating : item.getSeatings()) {
            if (seating.isSelected()) {
                selectedSeating = seating;
            }
        }

        // All three conditions must hold; INVISIBLE rather than GONE keeps the row's layout fixed
        // whether or not the icon shows.
        if (selectedSeating != null && !Utilities.isDateTimePassed(selectedSeating.getEndTime(), item.getEventDate()) && item.isSelected()) {
            holder.imgSelection.setVisibility(View.VISIBLE);
        } else {
            holder.imgSelection.setVisibility(View.INVISIBLE);
        }

        BaseApplication.themeManager.applyIconsColorFilter(holder.imgSelection, BaseApplication.theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        BaseApplication.themeManager.applySecondaryFontColor(holder.txtInfo);

    }


    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtInfo;
        ImageView imgSelection;

        ViewHolder(View view) {
            txtInfo = view.findViewById(R.id.txt_info);
            imgSelection = view.findViewById(R.id.img_selection);

        }
    }

}
