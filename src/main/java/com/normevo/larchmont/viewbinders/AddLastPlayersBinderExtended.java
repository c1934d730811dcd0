package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

/**
 * The Class AddLastPlayersBinderExtended.
 */
public class AddLastPlayersBinderExtended extends ViewBinder<ReservationTeeTimeExtended> {

    /**
     * The listener.
     */
    private View.OnClickListener listener;

    /**
     * The context.
     */
    private Context context;

    /*
     * (non-Javadoc)
     *
     * @see
     * com.normevo.larchmont.viewbinders.abstracts.ViewBinder#bindView(java
     * .lang.Object, int, int, android.view.View, android.app.Activity)
     */
    @Override
    public void bindView(final ReservationTeeTimeExtended object, int position, int viewType, View convertView, Activity context) {
        // Unlike AddLastPlayersBinder, no theme text style is applied here.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.txtNameOfPlayer.setText(getNamesOfPlayers(object));
        if (object.isSelected()) {
            holder.imgSelect.setImageResource(R.drawable.ic_box_checked);
        } else {
            holder.imgSelect.setImageResource(R.drawable.ic_box_unchecked);
        }
    }

    /**
     * Instantiates a new add last players binder extended.
     *
     * @param context  the context
     * @param listener the listener
     */
    public AddLastPlayersBinderExtended(Context context, View.OnClickListener listener) {
        super(R.layout.layout_teetime_name);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Joins display names the same way, for example "Ann / Bob". An empty player list yields an
     * empty string.
     */
    private String getNamesOfPlayers(ReservationTeeTimeExtended reservation) {
        StringBuilder builder = new StringBuilder();
        for (PlayerTeeTime player : reservation.getPlayers()) {
            builder.append(player.getDisplayName() + " / ");
        }
        String data = builder.toString();
        if (!data.isEmpty()) {
            data = data.substring(0, data.length() - " / ".length());
        }
        return data;
    }

    @Override
    public ViewBinder.BaseViewHolder createViewHolder(View layoutView) {
        return new ViewHolder(layoutView);
    }

    /**
     * The Class ViewHolder.
     */
    protected static class ViewHolder extends ViewBinder.BaseViewHolder {

        /**
         * The txt name player.
         */
        TextView txtNameOfPlayer;

        /**
         * The img select.
         */
        ImageView imgSelect;

        /**
         * Instantiates a new view holder.
         *
         * @param convertView the convert view
         */
        ViewHolder(View convertView) {
            super();
            this.imgSelect = (ImageView) convertView.findViewById(R.id.imgSelect);
            this.txtNameOfPlayer = (TextView) convertView.findViewById(R.id.txtNameOfPlayers);
        }
    }

}
