/*
 * Binds a year or day entry to a row. It shows the entry's text and highlights the row with the
 * theme's accent color when the entry is selected.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.model.DateHandler;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class YearsAndDaysBinder extends ViewBinder<DateHandler> {
    private Context context;
    private OnClickListener listener=null;
    public YearsAndDaysBinder(Context context, OnClickListener listener) {
        super(R.layout.list_item_years_and_days);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(DateHandler dateHandler, final int position, int total, View v, Activity activity) {
        // The cast assumes the row's tag is the ViewHolder from createViewHolder.
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.txtInfo.setText(dateHandler.getText());
        // Unselected rows get #00000000, a fully transparent background. If parsing a color or
        // reaching the theme throws, the error is logged and the row keeps its earlier background.
        try {
        if(dateHandler.isSelected()){
            holder.txtInfo.setBackgroundColor(Color.parseColor(BaseApplication.theme.getPalette().getAccentColor().getColorCode()));
        }
        else { holder.txtInfo.setBackgroundColor(Color.parseColor("#00000000"));}
        }catch (Exception e) {
            Utilities.log(e);
        }
    }


    protected static class ViewHolder extends BaseViewHolder {
        TextView txtInfo;


        ViewHolder(View v) {
            // This text view uses the same txtStateName id as the state list rows.
            txtInfo = v.findViewById(R.id.txtStateName);

        }
    }

}
