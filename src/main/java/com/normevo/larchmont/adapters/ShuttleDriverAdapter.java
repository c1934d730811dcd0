/*
 * Lists shuttles for a driver, mixing section header entries with shuttle rows that each carry a
 * switch. Every row inflates one layout holding two panels, and each bind shows the panel that
 * fits: the section panel with themed header text, or the switch panel. A shuttle's status string
 * sets the switch, which is on unless the status is "Available", and its enabled flag decides
 * whether it can be tapped. The row container and the switch are both tagged with the Shuttle and
 * share one click listener supplied by the caller.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.dao.shuttledriver.Shuttle;

import java.util.List;

public class ShuttleDriverAdapter extends RecyclerView.Adapter {

    private List<Shuttle> shuttles;
    private Context mContext;
    View.OnClickListener listener;
    /**
     * Status labels. Only SHUTTLE_AVAILABLE is read by this adapter, to decide the switch state.
     */
    public static final String SHUTTLE_AVAILABLE = "Available";
    public static final String SHUTTLE_RESERVERD = "Reserved";
    public static final String SHUTTLE_ASSIGNED_TO_ME = "Acquired";

    /**
     * Holds the item from the most recent bind only, and is overwritten on every call.
     */
    Shuttle shuttle;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this adapter's SettingsHolder.
        onBindViewHolder((SettingsHolder) holder, position);

    }

    // Set data on each row
    public void onBindViewHolder(SettingsHolder holder, int position) {
        shuttle = shuttles.get(position);

        if (shuttle != null) {
            // Each branch sets both panels' visibility, because one holder can be reused for a
            // section and then for a shuttle.
            if(shuttle.isSection()){
                holder.linParentSwitches.setVisibility(View.GONE);
                holder.linParentSection.setVisibility(View.VISIBLE);
                holder.txtSectionName.setText(shuttle.getShuttleName());

                BaseApplication.themeManager.applyH2TextStyle(holder.txtSectionName);
                BaseApplication.themeManager.applySecondaryFontColor(holder.txtSectionName);
                BaseApplication.themeManager.applySecondaryColor(holder.linParentSection);

            }  else {
                holder.linParentSection.setVisibility(View.GONE);
                holder.linParentSwitches.setVisibility(View.VISIBLE);

                // A leading space separates the name text from the switch.
                holder.switchGeneralSettings.setText(" " +shuttle.getShuttleName());
                // Both views carry the Shuttle and the same listener, so a tap on the row or
                // directly on the switch gives the listener the shuttle.
                holder.linParentSwitches.setTag(shuttle);
                holder.linParentSwitches.setOnClickListener(listener);
                holder.switchGeneralSettings.setTag(shuttle);
                holder.switchGeneralSettings.setOnClickListener(listener);
                // The comparison ignores case, so "available" also leaves the switch off. Any
                // other status, such as Reserved or Acquired, shows it checked.
                if(shuttle.getStatus().equalsIgnoreCase(SHUTTLE_AVAILABLE))
                    holder.switchGeneralSettings.setChecked(false);
                else
                    holder.switchGeneralSettings.setChecked(true);

                // A disabled shuttle is still listed, but its switch cannot be toggled.
                if(shuttle.isEnabled())
                    holder.switchGeneralSettings.setEnabled(true);
                else
                    holder.switchGeneralSettings.setEnabled(false);

                BaseApplication.themeManager.applyB1TextStyle(holder.switchGeneralSettings);
                BaseApplication.themeManager.applyBackgroundFontColor(holder.txtSectionName);
      }

            // The divider is themed for both sections and shuttle rows.
            BaseApplication.themeManager.applyDividerColor(holder.viewDivider);
        }

    }


    @NonNull
    @Override
    public SettingsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_viewswitches_item, null);
        return new SettingsHolder(view);
    }

    public class SettingsHolder extends RecyclerView.ViewHolder {

        Switch switchGeneralSettings;
        View viewDivider;
        AnyTextView txtSectionName;
        LinearLayout linParentSection,linParentSwitches;

        public SettingsHolder(@NonNull View itemView) {
            super(itemView);
            switchGeneralSettings = itemView.findViewById(R.id.switchGeneralSettings);
            linParentSwitches = itemView.findViewById(R.id.linParentSwitches);
            linParentSection = itemView.findViewById(R.id.linParentSection);
            txtSectionName = itemView.findViewById(R.id.txtSectionName);
            viewDivider = itemView.findViewById(R.id.viewDivider);

        }


    }

    public ShuttleDriverAdapter(Context mContext, List<Shuttle> shuttleList, View.OnClickListener listener) {
        this.shuttles = shuttleList;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return shuttles != null ? shuttles.size() : 0;
    }

}
