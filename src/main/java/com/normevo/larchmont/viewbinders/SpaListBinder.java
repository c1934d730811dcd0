/*
 * Binds one spa time slot per list row. Each row shows the provider name, the start time
 * reformatted for display, and a request button whose tag carries the slot, so the shared click
 * listener can tell which slot was tapped. The theme manager restyles all three text views and the
 * request button's background on every bind. setBackground is a separate helper that switches a
 * view between a gray-border drawable and a red-fill drawable.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.spa.SpaTimeSlot;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

import java.util.StringTokenizer;

@SuppressWarnings("deprecation")
public class SpaListBinder extends ViewBinder<SpaTimeSlot> {

    private Context context;
    private OnClickListener listener = null;
    StringTokenizer stringTokenizer;
    /**
     * Read once per binder from the running device's API level, and compared against JELLY_BEAN in
     * setBackground.
     */
    final int sdk = Build.VERSION.SDK_INT;
    String[] timeToken = null;
    String finalTime = "";

    public SpaListBinder(Context context, OnClickListener listener) {
        super(R.layout.spa_timings_listitem);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(SpaTimeSlot selectedTeeTime, final int position,
                         int total, View v, Activity activity) {
        // The cast relies on the row's tag holding the ViewHolder that createViewHolder built for
        // this layout.
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.txtDiningName.setText(selectedTeeTime.getProviderName());
        // Reformats the slot's start time using the 24-hour pattern HH:mm and the 12-hour pattern
        // hh:mm a, which has an AM/PM marker.
        holder.txtDiningTime.setText(Utilities.getFormattedDate(selectedTeeTime.getStartTime(), "HH:mm", "hh:mm a"));
        // Tagging the button with the whole slot lets one listener instance serve every row.
        holder.txtRequest.setTag(selectedTeeTime);
        holder.txtRequest.setOnClickListener(listener);
        BaseApplication.themeManager.setShapeBackgroundColor(holder.txtRequest.getBackground());
        BaseApplication.themeManager.applyB1TextStyle(holder.txtRequest);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtDiningTime);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtDiningName);
        BaseApplication.themeManager.setCircledViewClickableBackground(holder.txtRequest);
        BaseApplication.themeManager.applyPrimaryFontColor(holder.txtRequest);
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtDiningName, txtDiningTime, txtRequest;

        ViewHolder(View v) {
            txtDiningName = v.findViewById(R.id.txtProviderName);
            txtDiningTime = v.findViewById(R.id.txtDiningName);
            txtRequest = v.findViewById(R.id.txtRequest);
        }
    }

    /**
     * A false status gives the gray border and a true status gives the red fill. Below API 16 the
     * deprecated setBackgroundDrawable is used, because setBackground was only added at that
     * level.
     */
    public void setBackground(TextView textView, boolean status) {
        if (!status) {
            if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN)
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_gray_border));
            else
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_gray_border));
        } else {
            if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN)
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_red_fill));
            else
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_red_fill));
        }
    }
}
