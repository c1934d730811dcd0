/*
 * Shows notification settings as one flat list where each entry becomes either a section title or
 * a labelled switch, depending on its type. Both kinds share one layout, and binding shows one
 * container and hides the other. Switch rows put the settings object in the tag of both the row
 * and the switch, and send clicks to the listener given to the constructor. The listener is
 * expected to change the model and rebind.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.model.notifications.NotificationSettings;
import com.normevo.larchmont.utils.Utilities;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.SettingsHolder> {

    private List<NotificationSettings> settingsListItem;
    private Context mContext;

    /**
     * Shared click handler for switch rows; it reads the `NotificationSettings` from the clicked
     * view's tag.
     */
    View.OnClickListener listener;

    /**
     * Holds both the switch container and the section-title container from one layout, so either
     * row kind can reuse any holder.
     */
    public class SettingsHolder extends RecyclerView.ViewHolder {

        LinearLayout linParentNotifications;
        LinearLayout linParentSwitches;
        Switch switchNotifications;
        View viewDivider;
        AnyTextView txtSectionName;


        public SettingsHolder(View view) {
            super(view);
            switchNotifications = (Switch) view.findViewById(R.id.switchNotifications);
            linParentNotifications = (LinearLayout) view.findViewById(R.id.linParentNotifications);
            linParentSwitches = (LinearLayout) view.findViewById(R.id.linParentSwitches);
            viewDivider = view.findViewById(R.id.viewDivider);
            txtSectionName = (AnyTextView) view.findViewById(R.id.txtSectionName);
        }
    }


    public NotificationsAdapter(Context context, List<NotificationSettings> settingsListItem, View.OnClickListener listener) {
        this.settingsListItem = settingsListItem;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null settings list shows as an empty list instead of throwing.
        return settingsListItem != null ? settingsListItem.size() : 0;
    }

    @Override
    public void onBindViewHolder(SettingsHolder holder, int position) {
        try {
            NotificationSettings item = settingsListItem.get(position);
            if (item != null) {
                // Type 2 is a switch row and type 1 is a section title. Any other type leaves the
                // recycled holder showing whatever it last bound.
                if (item.getType() == 2) {
                    holder.linParentNotifications.setVisibility(View.GONE);
                    holder.linParentSwitches.setVisibility(View.VISIBLE);
                    // The label is padded with four leading spaces to put a gap between the switch
                    // text and its edge.
                    holder.switchNotifications.setText("    " + item.getLabel());
                    holder.linParentSwitches.setTag(item);
                    holder.linParentSwitches.setOnClickListener(listener);
                    holder.switchNotifications.setTag(item);
                    holder.switchNotifications.setOnClickListener(listener);
                    // Unchecked switches also get a translucent dark track tint through
                    // `ColorStateList.valueOf`.
                    if (item.isStatus()) {
                        holder.switchNotifications.setChecked(true);
                    } else {
                        holder.switchNotifications.setChecked(false);
                        ColorStateList switchTrackColor = ColorStateList.valueOf(Color.parseColor("#80000000"));
                        holder.switchNotifications.setTrackTintList(switchTrackColor);
                    }

                    BaseApplication.themeManager.applyBackgroundFontColor(holder.switchNotifications);
                    BaseApplication.themeManager.applyB1TextStyle(holder.switchNotifications);

                } else if (item.getType() == 1) {
                    holder.linParentSwitches.setVisibility(View.GONE);
                    holder.linParentNotifications.setVisibility(View.VISIBLE);
                    holder.txtSectionName.setVisibility(View.VISIBLE);
                    holder.txtSectionName.setText(item.getLabel());
                    BaseApplication.themeManager.applyH2TextStyle(holder.txtSectionName);
                    BaseApplication.themeManager.applyBackgroundFontColor(holder.txtSectionName);
                }
            }
        } catch (Exception ex) {
            // Any failure while binding is logged, and the row stays as far as it got bound.
            Utilities.log(ex);
        }
    }

    @Override
    public SettingsHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_settings, null);
        return new SettingsHolder(view);
    }


}
