/*
 * Binds one dining location row of the item_reservation layout with up to three time slots. Each
 * non-null slot shows its time, and each slot's background comes from setBackground according to
 * that slot's selected flag. All three slots carry the whole UnReservedDiningLocal as tag and
 * share one listener, so the listener must tell slots apart by which view was clicked.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.dining.model.UnReservedDiningLocal;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class ReservationsBinder extends ViewBinder<UnReservedDiningLocal> {
    private Context context;
    private View.OnClickListener listener;
    private final Animation animFadeIn;
    private final Animation animFadeOut;

    public ReservationsBinder(Context context, View.OnClickListener listener) {

        super(R.layout.item_reservation);
        this.context = context;
        this.listener = listener;
        // Loaded from the context's resources at construction, so the context must be usable when
        // the binder is built.
        animFadeIn =
                AnimationUtils.loadAnimation(context, R.anim.fade_in);
        animFadeOut =
                AnimationUtils.loadAnimation(context, R.anim.fade_out);

    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(UnReservedDiningLocal unreservedDiningLocal, int position, int sectionPosition, View convertView, Activity activity) {

        final ViewHolder holder = ((ViewHolder) convertView.getTag());
        // A null slot becomes INVISIBLE rather than GONE, so it keeps its space and the remaining
        // times stay in their own columns.
        if (unreservedDiningLocal.getTime1() != null) {
            holder.txtItem0.setVisibility(View.VISIBLE);
            holder.txtItem0.setText(unreservedDiningLocal.getTime1());
            holder.txtItem0.setTag(unreservedDiningLocal);

        } else {
            holder.txtItem0.setVisibility(View.INVISIBLE);
        }
        if (unreservedDiningLocal.getTime2() != null) {
            holder.txtItem1.setVisibility(View.VISIBLE);
            holder.txtItem1.setText(unreservedDiningLocal.getTime2());
            holder.txtItem1.setTag(unreservedDiningLocal);

        } else {
            holder.txtItem1.setVisibility(View.INVISIBLE);
        }
        if (unreservedDiningLocal.getTime3() != null) {
            holder.txtItem2.setVisibility(View.VISIBLE);
            holder.txtItem2.setText(unreservedDiningLocal.getTime3());
            holder.txtItem2.setTag(unreservedDiningLocal);

        } else {
            holder.txtItem2.setVisibility(View.INVISIBLE);
        }

        // Listeners go on all three slots; an INVISIBLE slot does not receive touches, so a
        // missing time cannot be clicked.
        holder.txtItem0.setOnClickListener(listener);
        holder.txtItem1.setOnClickListener(listener);
        holder.txtItem2.setOnClickListener(listener);

        holder.txtLocationName.setText(unreservedDiningLocal.getLocationName());


        // Runs for all three slots after visibility, so a recycled row gets each slot's selection
        // background reset even when the slot is hidden.
        setBackground(holder.txtItem0, unreservedDiningLocal.isTime1Selected());
        setBackground(holder.txtItem1,unreservedDiningLocal.isTime2Selected());
        setBackground(holder.txtItem2,unreservedDiningLocal.isTime3Selected());

    }

    /**
     * Maps enable true to dining_unselected and false to dining_selected, using whichever
     * background call the running platform version offers.
     */
    public void setBackground(TextView textView, boolean enable) {

        int version = sdk;
        // setBackground exists only from API 16, so older platforms go through
        // setBackgroundDrawable and Resources.getDrawable.
        if (version < 16) {
            if (enable) {

                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dining_unselected));

            } else {
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dining_selected));

            }
        } else {
            if (enable) {

                textView.setBackground((ContextCompat.getDrawable(context, R.drawable.dining_unselected)));

            } else {
                textView.setBackground((ContextCompat.getDrawable(context, R.drawable.dining_selected)));


            }
        }
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtLocationName;
        TextView txtItem0;
        TextView txtItem1;
        TextView txtItem2;
        Button btnReserve;

        ViewHolder(View itemView) {

            txtLocationName = itemView.findViewById(R.id.txtLocationName);
            txtItem0 = itemView.findViewById(R.id.txtItem0);
            txtItem1 = itemView.findViewById(R.id.txtItem1);
            txtItem2 = itemView.findViewById(R.id.txtItem2);
            btnReserve = itemView.findViewById(R.id.btnReserve);

        }
    }

    /**
     * An instance field initialized before the constructor body runs, holding the platform API
     * level that setBackground reads.
     */
    final int sdk = android.os.Build.VERSION.SDK_INT;
}
