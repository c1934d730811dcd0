/*
 * Binds a row of up to four spa time-slot buttons from one wrapper item. Each button shows a
 * slot's start time and carries that slot as its tag for the shared click listener. A slot the
 * wrapper lacks turns its button into a disabled, invisible placeholder, while a present slot
 * makes its button visible and enabled again. Every bind first reapplies the theme's clickable
 * circle background to all four buttons. setBackground is a helper that switches a text view
 * between a gray-border drawable and a red-fill drawable.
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
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.dao.spa.SpaListWrapper;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

import java.util.StringTokenizer;

@SuppressWarnings("deprecation")
public class SpaTimeSlotsBinder extends ViewBinder<SpaListWrapper> {

    private Context context;
    private OnClickListener listener = null;
    StringTokenizer stringTokenizer;
    /**
     * Read once at construction. setBackground uses it to choose between the background setter for
     * API 16 and up and the one for older devices.
     */
    final int sdk = Build.VERSION.SDK_INT;
    String[] timeToken = null;
    String finalTime = "";

    public SpaTimeSlotsBinder(Context context, OnClickListener listener) {
        super(R.layout.spa_avaiable_listitem);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(SpaListWrapper selectedTeeTime, final int position,
                         int total, View v, Activity activity) {
        // The cast depends on the row's tag holding the ViewHolder built by createViewHolder.
        ViewHolder holder = (ViewHolder) v.getTag();
        // This runs before the per-slot checks, so placeholder buttons get the same background as
        // live ones.
        BaseApplication.themeManager.setCircledViewClickableBackground(holder.spaSlot1);
        BaseApplication.themeManager.setCircledViewClickableBackground(holder.spaSlot2);
        BaseApplication.themeManager.setCircledViewClickableBackground(holder.spaSlot3);
        BaseApplication.themeManager.setCircledViewClickableBackground(holder.spaSlot4);
        // The four blocks repeat the same pattern for getTime1 through getTime4. A wrapper with
        // only its first two slots, for example, shows buttons one and two and hides three and
        // four.
        if (null != selectedTeeTime.getTime1()) {
            holder.spaSlot1.setVisibility(View.VISIBLE);
            holder.spaSlot1.setEnabled(true);
            // Formats the start time with the 24-hour pattern HH:mm and the 12-hour pattern hh:mm
            // a.
            holder.spaSlot1.setText(Utilities.getFormattedDate(selectedTeeTime.getTime1().getStartTime(), "HH:mm", "hh:mm a"));
            // The listener can call getTag on the clicked button to recover the SpaTimeSlot that
            // the button represents.
            holder.spaSlot1.setTag(selectedTeeTime.getTime1());
            holder.spaSlot1.setOnClickListener(listener);
        } else {
            // Present slots are re-enabled above, so a recycled button that was disabled for
            // a missing slot does not stay disabled.
            holder.spaSlot1.setEnabled(false);
            holder.spaSlot1.setText("NA");
            // INVISIBLE, unlike GONE, keeps the button's space in the layout, so the remaining
            // slots stay in their columns.
            holder.spaSlot1.setVisibility(View.INVISIBLE);
        }
        if (null != selectedTeeTime.getTime2()) {
            holder.spaSlot2.setVisibility(View.VISIBLE);
            holder.spaSlot2.setEnabled(true);
            holder.spaSlot2.setText(Utilities.getFormattedDate(selectedTeeTime.getTime2().getStartTime(), "HH:mm", "hh:mm a"));
            holder.spaSlot2.setTag(selectedTeeTime.getTime2());
            holder.spaSlot2.setOnClickListener(listener);
        } else {
            holder.spaSlot2.setEnabled(false);
            holder.spaSlot2.setText("NA");
            holder.spaSlot2.setVisibility(View.INVISIBLE);
        }
        if (null != selectedTeeTime.getTime3()) {
            // In this block the text, tag and listener are set before visibility and enablement;
            // the end state matches the first two blocks.
            holder.spaSlot3.setText(Utilities.getFormattedDate(selectedTeeTime.getTime3().getStartTime(), "HH:mm", "hh:mm a"));
            holder.spaSlot3.setTag(selectedTeeTime.getTime3());
            holder.spaSlot3.setOnClickListener(listener);
            holder.spaSlot3.setVisibility(View.VISIBLE);
            holder.spaSlot3.setEnabled(true);
        } else {
            holder.spaSlot3.setEnabled(false);
            holder.spaSlot3.setText("NA");
            holder.spaSlot3.setVisibility(View.INVISIBLE);
        }
        if (null != selectedTeeTime.getTime4()) {
            holder.spaSlot4.setText(Utilities.getFormattedDate(selectedTeeTime.getTime4().getStartTime(), "HH:mm", "hh:mm a"));
            holder.spaSlot4.setTag(selectedTeeTime.getTime4());
            holder.spaSlot4.setOnClickListener(listener);
            holder.spaSlot4.setVisibility(View.VISIBLE);
            holder.spaSlot4.setEnabled(true);
        } else {
            holder.spaSlot4.setEnabled(false);
            holder.spaSlot4.setText("NA");
            holder.spaSlot4.setVisibility(View.INVISIBLE);
        }
    }

    protected static class ViewHolder extends BaseViewHolder {
        AnyButtonView spaSlot1, spaSlot2, spaSlot3, spaSlot4;

        ViewHolder(View v) {
            spaSlot1 = v.findViewById(R.id.spaSlot1);
            spaSlot2 = v.findViewById(R.id.spaSlot2);
            spaSlot3 = v.findViewById(R.id.spaSlot3);
            spaSlot4 = v.findViewById(R.id.spaSlot4);
        }
    }

    /**
     * Status false applies the gray border and status true applies the red fill. Devices below API
     * 16 use the deprecated setBackgroundDrawable, because setBackground only exists from that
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
