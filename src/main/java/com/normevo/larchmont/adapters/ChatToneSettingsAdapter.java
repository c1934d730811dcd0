/*
 * Lists ChatRingTone choices in a RecyclerView, with a solid tick on selected tones and a hollow
 * tick on the others. Each row's inner layout carries its ChatRingTone as the tag for the shared
 * click listener. addAll and clear change the caller's list in place and then refresh the whole
 * list. Exceptions in binding or in list changes are passed to Utilities.log and not rethrown.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.buddy.ChatRingTone;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class ChatToneSettingsAdapter extends RecyclerView.Adapter<ChatToneSettingsAdapter.SettingsHolder> {

    View.OnClickListener listener;
    private List<ChatRingTone> settingsListItem;
    private Context mContext;

    @Override
    public void onBindViewHolder(SettingsHolder holder, int position) {
        // An exception partway through leaves the row partly bound, because it is logged here
        // rather than propagated.
        try {
            // Alternate row backgrounds
            if (position % 2 == 1)
                holder.linParentA.setBackgroundColor(Color.parseColor("#eeeeee"));
            else
                holder.linParentA.setBackgroundColor(Color.parseColor("#ffffff"));

            ChatRingTone chatRingTone = settingsListItem.get(position);
            holder.txtSettingsName.setText(chatRingTone.getName());

            // The click target is the inner layout, so the listener receives the tapped
            // ChatRingTone from the view's tag.
            holder.linParentB.setTag(chatRingTone);
            holder.linParentB.setOnClickListener(listener);
            BaseApplication.themeManager.applyDividerColor(holder.viewBackground);
            BaseApplication.themeManager.applyB1TextStyle(holder.txtSettingsName);
            if (chatRingTone.isSelected())
                holder.imgClick.setImageResource(R.drawable.solid_tick);
            else
                holder.imgClick.setImageResource(R.drawable.hollow_tick);


            // This runs after the B1 text style, so the fixed colour #323C47 replaces whatever
            // colour that style set.
            BaseApplication.themeManager.applyCustomFontColor(holder.txtSettingsName, "#323C47");
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public SettingsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_settings_item_layout, null);
        return new SettingsHolder(itemView);
    }

    public ChatToneSettingsAdapter(Context context, List<ChatRingTone> settingsListItem, View.OnClickListener clickListener) {
        this.settingsListItem = settingsListItem;
        this.mContext = context;
        this.listener = clickListener;
    }

    /**
     * Nothing happens when the adapter's list is null. A null listTitles throws inside addAll, and
     * the catch logs it without changing anything.
     */
    public void addAll(ArrayList<ChatRingTone> listTitles) {
        try {
            if (settingsListItem != null) {
                settingsListItem.addAll(listTitles);
                this.notifyDataSetChanged();
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Empties the caller's list as well, since the adapter shares that list rather than holding
     * its own copy.
     */
    public void clear() {
        try {
            if (settingsListItem != null) {
                settingsListItem.clear();
                this.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public int getItemCount() {
        return settingsListItem != null ? settingsListItem.size() : 0;
    }

    public class SettingsHolder extends RecyclerView.ViewHolder {
        TextView txtSettingsName;
        LinearLayout linParentB;
        LinearLayout linParentA;
        View viewBackground;
        ImageView imgClick;

        public SettingsHolder(View itemView) {
            super(itemView);
            txtSettingsName = (TextView) itemView.findViewById(R.id.txt_value);
            linParentB = (LinearLayout) itemView.findViewById(R.id.lin_parent_b);
            linParentA = (LinearLayout) itemView.findViewById(R.id.lin_parent_a);
            viewBackground = itemView.findViewById(R.id.vw_divider);
            imgClick = (ImageView) itemView.findViewById(R.id.img_click);
        }
    }
}
