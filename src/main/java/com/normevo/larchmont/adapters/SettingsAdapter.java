/*
 * Shows a fixed list of app settings as rows, each with a name and an arrow, all sharing one click
 * listener. Each row's root layout carries its AppSetting as a tag so the listener can tell which
 * setting was tapped. Only the app-info entry can expand: its holder reads the item's expanded
 * flag to show or hide the details panel and to pick the arrow. Every other row always has that
 * panel hidden. Theme colors and text styles come from the application's shared theme manager on
 * every bind.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.Constants;
import com.normevo.larchmont.model.AppSetting;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter {

    private List<AppSetting> settingsListItem;
    private Context mContext;
    View.OnClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls this generic form; the cast holds because onCreateViewHolder only
        // ever creates a SettingsHolder.
        onBindViewHolder((SettingsHolder) holder, position);

    }

    // Set data on each row
    public void onBindViewHolder(SettingsHolder holder, int position) {
        AppSetting item = settingsListItem.get(position);

        if (item != null) {
            holder.txtSettingsName.setText(item.getName());
            // The tag carries the AppSetting, so the shared listener gets the tapped item from the
            // clicked view instead of from a position.
            holder.linParentB.setTag(item);

            // The name is compared with the constant by reference. Only that row goes through
            // bind(). Every other row resets its arrow and hides linParentC, so a recycled holder
            // that last showed the info row does not keep its details open.
            if (item.getName() == Constants.SETTINGS_APP_INFO) {
                holder.bind(item);
            } else {
                holder.imgClick.setImageResource(R.drawable.right_arrrow_icon);
                holder.linParentC.setVisibility(View.GONE);

            }

            holder.linParentB.setOnClickListener(listener);

            BaseApplication.themeManager.applyDividerColor(holder.viewBackground);
            BaseApplication.themeManager.applyB1TextStyle(holder.txtSettingsName);

            // The arrow is tinted with the typography's font background color, not the divider or
            // text color.
            BaseApplication.themeManager.applyIconsColorFilter(holder.imgClick, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        }

    }


    @NonNull
    @Override
    public SettingsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_linear_item, null);
        return new SettingsHolder(view);
    }

    public class SettingsHolder extends RecyclerView.ViewHolder {

        TextView txtSettingsName, txtAppTagName, txtAppVersionName, txtAppVersionCodeName;
        LinearLayout linParentC, linParentB;
        View viewBackground;
        ImageView imgClick;

        public SettingsHolder(@NonNull View itemView) {
            super(itemView);
            txtSettingsName = itemView.findViewById(R.id.txtSettingsName);
            linParentB = itemView.findViewById(R.id.linParentB);
            linParentC = itemView.findViewById(R.id.linParentC);
            txtAppTagName = itemView.findViewById(R.id.txtAppTagName);
            txtAppVersionName = itemView.findViewById(R.id.txtAppVersionName);
            txtAppVersionCodeName = itemView.findViewById(R.id.txtAppVersionCodeName);
            viewBackground = itemView.findViewById(R.id.viewBackground);
            imgClick = itemView.findViewById(R.id.imgClick);
        }

        /**
         * The expanded flag is read fresh on each bind, so after the flag is toggled the row must
         * be rebound to switch between the down arrow with the panel visible and the right arrow
         * with it hidden. The three detail labels are fixed literals, written again on every bind.
         */
        private void bind(AppSetting item) {

            // Show and hide content

            linParentC.setVisibility(item.isExpanded() ? View.VISIBLE : View.GONE);

            if (item.isExpanded())
                imgClick.setImageResource(R.drawable.down_arrow_icon);
            else
                imgClick.setImageResource(R.drawable.right_arrrow_icon);


            txtAppTagName.setText("ClubNow Tag :CLUBNOW-APPME6445-127");
            txtAppVersionName.setText("Version Name :1.0.38");
            txtAppVersionCodeName.setText("Version Code :39");

        }
    }

    /**
     * The list reference is kept as given, so later changes to that list show up once the adapter
     * is notified.
     */
    public SettingsAdapter(Context mContext, List<AppSetting> settingsListItem, View.OnClickListener listener) {
        this.settingsListItem = settingsListItem;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of failing.
        return settingsListItem != null ? settingsListItem.size() : 0;
    }

}
