/*
 * Renders a list of Settings entries, each row either a section header or a toggle row, chosen by
 * the entry's setting type. One inflated layout holds both forms, and each bind shows one form and
 * hides the other. Toggle rows tag both their container and their switch with the Settings object
 * and share the constructor's click listener, which reads the tag to find the tapped entry.
 * Colours and text styles come from the application-wide theme manager on every bind.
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
import com.normevo.larchmont.dao.settings.Settings;

import java.util.List;

public class GeneralSettingsAdapter extends RecyclerView.Adapter<GeneralSettingsAdapter.SettingsHolder> {

    private Context mContext;
    private List<Settings> settingsListItem;
    /**
     * Attached only to toggle rows; header rows never receive it.
     */
    View.OnClickListener listener;

    public class SettingsHolder extends RecyclerView.ViewHolder {
        Switch switchGeneralSettings;
        LinearLayout linParentSwitches;
        LinearLayout linParentSection;
        AnyTextView txtSectionName;
        View viewDivider;

        public SettingsHolder(View view) {
            super(view);
            switchGeneralSettings = (Switch) view.findViewById(R.id.switchGeneralSettings);
            linParentSwitches = (LinearLayout) view.findViewById(R.id.linParentSwitches);
            linParentSection = (LinearLayout) view.findViewById(R.id.linParentSection);
            txtSectionName = (AnyTextView) view.findViewById(R.id.txtSectionName);
            viewDivider = view.findViewById(R.id.viewDivider);
        }
    }

    @Override
    public void onBindViewHolder(final SettingsHolder holder, final int position) {
        // A null entry skips binding, so the holder keeps whatever it last showed.
        Settings settings = settingsListItem.get(position);
        if (settings != null) {
            // Type 1 marks a section header; any other value, for example 0 or 2, draws a toggle
            // row. Each branch sets the visibility of both containers because a recycled holder
            // may last have shown the other form.
            if (settings.getSettingType() == 1) {
                holder.linParentSwitches.setVisibility(View.GONE);
                holder.linParentSection.setVisibility(View.VISIBLE);
                holder.txtSectionName.setText(settings.getSettingName());
                BaseApplication.themeManager.applyPrimaryFontColor(holder.txtSectionName);
                BaseApplication.themeManager.applyPrimaryColor(holder.linParentSection);
            } else {

                holder.linParentSection.setVisibility(View.GONE);

                holder.linParentSwitches.setVisibility(View.VISIBLE);
                // The displayed name is prefixed with a single space.
                holder.switchGeneralSettings.setText(" " + settings.getSettingName());
                // The same Settings object is tagged on the container and on the switch, so a tap
                // on either reaches the listener with the entry it belongs to.
                holder.linParentSwitches.setTag(settings);
                holder.linParentSwitches.setOnClickListener(listener);
                holder.switchGeneralSettings.setTag(settings);
                holder.switchGeneralSettings.setOnClickListener(listener);
                String color;
                // Only a value of exactly 1 counts as on: it checks the switch and tints the track
                // with the theme accent colour, while 0 or any other value unchecks it and uses
                // the fixed colour below.
                if (settings.getSettingValue() == 1) {
                    holder.switchGeneralSettings.setChecked(true);
                    color = BaseApplication.theme.getPalette().getAccentColor().getColorCode();
                } else {
                    holder.switchGeneralSettings.setChecked(false);
                    color = "#80000000";
                }
                // Color.parseColor throws IllegalArgumentException if the colour code is not a
                // recognised colour string.
                ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor(color));
                holder.switchGeneralSettings.setTrackTintList(colorStateList);
                BaseApplication.themeManager.applyB1TextStyle(holder.switchGeneralSettings);
                BaseApplication.themeManager.applyDividerColor(holder.viewDivider);
            }

        }
    }

    @Override
    public SettingsHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.general_settings_adapter, null);

        SettingsHolder settingsHolder = new SettingsHolder(view);
        return settingsHolder;
    }

    public GeneralSettingsAdapter(Context context, List<Settings> settingsList, View.OnClickListener clickListener) {
        this.settingsListItem = settingsList;
        this.mContext = context;
        this.listener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return settingsListItem != null ? settingsListItem.size() : 0;
    }
}
