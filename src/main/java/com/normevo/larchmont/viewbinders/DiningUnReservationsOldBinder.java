/*
 * Binds a dining slot row showing the location name, the start time and a request button styled
 * through the shared theme manager. The button carries the slot as its tag and passes clicks to
 * the listener, and it is enabled only when the party size set through setCurrentSelectedAttendees
 * fits the slot's capacity. That party size is shared by every row, so a change reaches the screen
 * only after the caller rebinds the list. An optional label replaces the button's caption.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.dining.model.DiningSlot;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

import java.util.StringTokenizer;

public class DiningUnReservationsOldBinder extends ViewBinder<DiningSlot> {
    /**
     * The SDK level is read once; setBackground uses it to choose between the old and the new
     * background setter.
     */
    final int sdk = Build.VERSION.SDK_INT;
    StringTokenizer stringTokenizer;
    String[] timeToken = null;
    String finalTime = "";
    private Context context;
    private View.OnClickListener listener;
    private int currentSelectedAttendees;
    /**
     * Caption for the request button. If it is null or empty, the button keeps whatever text the
     * layout or an earlier bind gave it.
     */
    private final String label;
    private final Animation animFadeIn;
    private final Animation animFadeOut;

    public DiningUnReservationsOldBinder(Context context, View.OnClickListener listener, String label) {
        super(R.layout.list_dining_reservation_new);
        this.context = context;
        this.listener = listener;
        this.label = label;
        // Both fade animations are loaded once here from the given context, not on each bind.
        animFadeIn = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in);
        animFadeOut = AnimationUtils.loadAnimation(context, R.anim.anim_fade_out);
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    public void bindView(DiningSlot item, int position, int grpPosition, View view, Activity activity) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.txtDiningName.setText(item.getLocationName());
        holder.txtDiningTime.setText(item.getStartTime());


        // The slot is stored as the tag so the shared click listener can tell which slot was
        // tapped in a recycled row.
        holder.txtDiningRequest.setTag(item);
        holder.txtDiningRequest.setOnClickListener(listener);

        if (label != null && !label.isEmpty()) {
            holder.txtDiningRequest.setText(label);
        }


        BaseApplication.themeManager.setShapeBackgroundColor(holder.txtDiningRequest.getBackground());

        BaseApplication.themeManager.applyB1TextStyle(holder.txtDiningRequest);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtDiningTime);
        BaseApplication.themeManager.applyB1TextStyle(holder.txtDiningName);

        BaseApplication.themeManager.setCircledViewClickableBackground(holder.txtDiningRequest);
        BaseApplication.themeManager.applyPrimaryFontColor(holder.txtDiningRequest);


        // Slots are only bookable when the selected party size fits their capacity
        if (currentSelectedAttendees >= item.getMinCapacity() && currentSelectedAttendees <= item.getMaxCapacity()) {
            // The capacity bounds are inclusive. With min 2 and max 4, a party of 2, 3 or 4
            // enables the button and 5 disables it. Before any call to the setter the party size
            // is 0, so every slot whose minimum is above 0 starts disabled.
            holder.txtDiningRequest.setEnabled(true);
            holder.viewDisable.setVisibility(View.GONE);
        } else {
            holder.txtDiningRequest.setEnabled(false);
            // The disable view is shown together with disabling the button, so the slot looks
            // unavailable as well as ignoring taps.
            holder.viewDisable.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Uses bg_button when the flag is false and btn_selected_blue when it is true. Below Jelly
     * Bean it falls back to setBackgroundDrawable, because setBackground is not available there.
     */
    public void setBackground(TextView view, boolean isBtnBGColorChanged) {
        if (!isBtnBGColorChanged) {
            if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.bg_button));
            } else {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_button));
            }
        } else {
            if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.btn_selected_blue));
            } else {
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_selected_blue));
            }
        }

    }

    /**
     * Stores the party size used by later binds; rows already on screen keep their enabled state
     * until they are bound again.
     */
    public void setCurrentSelectedAttendees(int currentSelectedAttendees) {
        this.currentSelectedAttendees = currentSelectedAttendees;
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtDiningName;
        TextView txtDiningTime;
        TextView txtDiningRequest;
        LinearLayout parentView;
        View viewDisable;

        ViewHolder(View view) {
            txtDiningName = view.findViewById(R.id.textDiningName);
            txtDiningTime = view.findViewById(R.id.textDiningTime);
            txtDiningRequest = view.findViewById(R.id.textDiningReserve);
            parentView = view.findViewById(R.id.parentView);
            viewDisable = view.findViewById(R.id.viewDisable);
        }
    }

}
