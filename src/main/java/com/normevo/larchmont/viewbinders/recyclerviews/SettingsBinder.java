/*
 * Turns a list of Client entries into row_settings rows for a RecyclerView, each row wrapped in a
 * SwipeMenuLayout. Binding shows the client name, marks the default client with a themed icon, and
 * tags both the row and its delete area with the Client. This lets the one shared listener tell
 * which entry and which action was tapped. Swipe is enabled only for rows whose client id is
 * positive and differs from the client currently held by Configuration.
 */
package com.normevo.larchmont.viewbinders.recyclerviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.Configuration;
import com.tubb.smrv.SwipeMenuLayout;

import java.util.ArrayList;

public class SettingsBinder extends RecyclerView.Adapter<SettingsBinder.ReviewHolder> {
    String [] data;
    /**
     * Attached to both the row body and its delete area; the listener tells them apart by the view
     * it receives.
     */
    private final View.OnClickListener onClickListener;
    /**
     * Overwritten on every bind, so it holds only the last bound client.
     */
    Client entity;
    ArrayList<Client> mData;
    public SettingsBinder(ArrayList<Client> mData, View.OnClickListener onClickListener) {
        this.mData = mData;
        this.onClickListener = onClickListener;
    }
    @Override
    public com.normevo.larchmont.viewbinders.recyclerviews.SettingsBinder.ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        view = inflater.inflate(R.layout.row_settings, parent, false);
        return new com.normevo.larchmont.viewbinders.recyclerviews.SettingsBinder.ReviewHolder(view);
    }

    @Override
    public void onBindViewHolder(com.normevo.larchmont.viewbinders.recyclerviews.SettingsBinder.ReviewHolder holder, int position) {
        entity = mData.get(position);
        // Entries with an id of zero or below take the second branch, which indents the name and
        // never allows swipe.
        if(entity.getClientId()>0)
        {
            holder.txtClientName.setText(entity.getClientName());

            // Only an isDefault value of exactly 1 shows the icon; INVISIBLE, rather than GONE,
            // keeps the icon's space so names stay aligned.
            if(entity.getIsDefault()==1)
            {
                holder.imgClick.setVisibility(View.VISIBLE);
                com.normevo.larchmont.BaseApplication.themeManager.applyIconsColorFilter(holder.imgClick, com.normevo.larchmont.BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            }
            else
            {
                holder.imgClick.setVisibility(View.INVISIBLE);
            }
            holder.linParent.setOnClickListener(onClickListener);
            holder.linParent.setTag(entity);
            holder.linParentDelete.setOnClickListener(onClickListener);
            holder.linParentDelete.setTag(entity);
            // The client that Configuration currently holds cannot be swiped, so its delete area
            // is never revealed; every other client with a positive id can be.
            if(Configuration.getInstance().getClient().getClientId()!=entity.getClientId()) {
                holder.sml.setSwipeEnable(true);
            }else{
                holder.sml.setSwipeEnable(false);
            }

        }
        else{
            // The four leading spaces indent these names relative to clients with positive ids.
            holder.txtClientName.setText("    "+entity.getClientName());

            if(entity.getIsDefault()==1)
            {
                holder.imgClick.setVisibility(View.VISIBLE);
                com.normevo.larchmont.BaseApplication.themeManager.applyIconsColorFilter(holder.imgClick, com.normevo.larchmont.BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            }
            else
            {
                holder.imgClick.setVisibility(View.INVISIBLE);
            }
            holder.linParent.setOnClickListener(onClickListener);
            holder.linParent.setTag(entity);
            holder.linParentDelete.setOnClickListener(onClickListener);
            holder.linParentDelete.setTag(entity);
            holder.sml.setSwipeEnable(false);
        }
        // Applied after either branch, so every row gets the same text style and divider color.
        com.normevo.larchmont.BaseApplication.themeManager.applyB1TextStyle(holder.txtClientName);
        com.normevo.larchmont.BaseApplication.themeManager.applyDividerColor(holder.viewDivider);

    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ReviewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets the binder switch swipe-to-reveal on or off for each row.
         */
        private final SwipeMenuLayout sml;
        TextView txtClientName;
        ImageView imgClick;
        LinearLayout linParent;
        LinearLayout linParentDelete;
        View viewDivider;
        public ReviewHolder(View itemView) {
            super(itemView);
            sml = itemView.findViewById(R.id.sml);
            txtClientName = itemView.findViewById(R.id.txt_profilename);
            imgClick = itemView.findViewById(R.id.imgClick);
            linParent = itemView.findViewById(R.id.lnr_parent);
            linParentDelete = itemView.findViewById(R.id.lnr_parent_delete);
            viewDivider=itemView.findViewById(R.id.view_divider);

        }
    }
}
