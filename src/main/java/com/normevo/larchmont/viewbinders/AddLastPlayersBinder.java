package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTime;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

/**
 * The Class AddLastPlayersBinder.
 */
public class AddLastPlayersBinder extends ViewBinder<ReservationTeeTime> {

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
    public void bindView(final ReservationTeeTime object, int position, int viewType, View convertView, Activity context) {
        // The tag must hold the ViewHolder made by createViewHolder.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The checkbox image is set on every bind so recycled rows do not keep another row's
        // checked state.
        holder.txtNameOfPlayer.setText(getNamesOfPlayers(object));
        if (object.isSelected()) {
            holder.imgSelect.setImageResource(R.drawable.ic_box_checked);
        } else {
            holder.imgSelect.setImageResource(R.drawable.ic_box_unchecked);
        }
        // The B1 text style is applied after the text is set, on every bind.
        BaseApplication.themeManager.applyB1TextStyle(holder.txtNameOfPlayer);
    }

    /**
     * Instantiates a new add last players binder.
     *
     * @param context  the context
     * @param listener the listener
     */
    public AddLastPlayersBinder(Context context, View.OnClickListener listener) {
        super(R.layout.layout_teetime_name);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Joins display names with " / ". For example, two players give "Ann / Bob", because the
     * trailing " / " (3 characters) is removed.
     */
    private String getNamesOfPlayers(ReservationTeeTime reservation) {
        StringBuilder builder = new StringBuilder();
        for (PlayerTeeTime player : reservation.getPlayers()) {
            builder.append(player.getDisplayName() + " / ");
        }
        String data = builder.toString();
        // The trailing separator is only present when at least one player was appended. With no
        // players the string is empty and is returned as is.
        if (data.length() > 0) {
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
            this.imgSelect = convertView.findViewById(R.id.imgSelect);
            this.txtNameOfPlayer = convertView.findViewById(R.id.txtNameOfPlayers);
        }
    }

}
