/*
 * Binds a lookup state to a list row by showing its name, and hides the row's selection image on
 * every bind.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.lookup.State;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class StatesBinder extends ViewBinder<State> {

    private Context context;
    private OnClickListener listener = null;

    public StatesBinder(Context context, OnClickListener listener) {
        super(R.layout.state_list_item);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(State state, final int position, int total, View v,
                         Activity activity) {
        // The cast assumes the row's tag is the ViewHolder returned by createViewHolder.
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.txtInfo.setText(state.getStateName());
        // GONE also removes the image's space, so a reused row that had shown the image lays out
        // as text only.
        holder.imgSelection.setVisibility(View.GONE);

    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtInfo;
        ImageView imgSelection;

        /**
         * Both views are looked up once per row view and then reused across binds.
         */
        ViewHolder(View v) {
            txtInfo = v.findViewById(R.id.txtStateName);
            imgSelection = v.findViewById(R.id.imgState);
        }
    }


}
