/*
 * Binds Seating items into rows that show the start-end time range, a selection mark when
 * selected, and a disabled style when the seating is disabled. createViewHolder caches the views,
 * and bindView reads them back from the row's tag.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.model.event.Seating;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class SeatingScheduleBinderExtended extends ViewBinder<Seating> {

    private Context context;
    private View.OnClickListener listener;
    public SeatingScheduleBinderExtended(Context context, View.OnClickListener listener) {
        super(R.layout.row_event_seating_schedule);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindView(Seating object, int position, int layoutID, View rowView, Activity activity) {
        ViewHolder holder = (ViewHolder) rowView.getTag();
        // Start and end times are joined by a dash: for example, 6:00 PM and 8:00 PM give "6:00
        // PM-8:00 PM".
        holder.txtInfo.setText(object.getStartTime() + "-" + object.getEndTime());
        Utilities.applyMarquee(holder.txtInfo);
        // The secondary font color is applied on every bind before the disabled check. A recycled
        // row that was disabled therefore starts from the normal color.
        BaseApplication.themeManager.applyIconsColorFilter(holder.imgSelection,BaseApplication.theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        BaseApplication.themeManager.applySecondaryFontColor(holder.txtInfo);
        if(object.isSelected()){
            holder.imgSelection.setVisibility(View.VISIBLE);
        }else{
            holder.imgSelection.setVisibility(View.GONE);
        }
        // A disabled seating marks the text clickable and overrides its color with the disabled
        // font color. An enabled one is left not clickable.
        if (object.isSeatingDisabled()){
            holder.txtInfo.setClickable(true);
            BaseApplication.themeManager.applyFontDisbledColor(holder.txtInfo);
        }else{
            holder.txtInfo.setClickable(false);
        }
    }

    @Override
    public BaseViewHolder createViewHolder(View baseView) {
        return new ViewHolder(baseView);
    }

    /**
     * Holds the time text and selection mark found once per row.
     */
    protected static class ViewHolder extends BaseViewHolder{
        TextView txtInfo;
        ImageView imgSelection;
        ViewHolder(View v){
            super();
            this.txtInfo = (TextView)v.findViewById(R.id.txtInfo);
            this.imgSelection = (ImageView) v.findViewById(R.id.imgSelection);
        }
    }
}
