/*
 * Lists group participants in a RecyclerView, one row per MemberBuddy with name, picture and a
 * txtAdmin label shown for participant status 1. Each row's clickable container carries its member
 * as the tag, so the shared listener can tell which participant was tapped. The list is held by
 * reference from the constructor and changed through addAll.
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
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class BuddyGroupParticipantsAdapter extends RecyclerView.Adapter {
    View.OnClickListener listener;
    private List<MemberBuddy> participants = new ArrayList<>();
    private Context mContext;

    /**
     * Forwards to the typed overload by casting. onCreateViewHolder only ever builds BuddyHolder,
     * so the cast matches.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((BuddyHolder) holder, position);
    }

    public BuddyGroupParticipantsAdapter(Context mContext, List<MemberBuddy> participants, View.OnClickListener listener) {
        this.participants = participants;
        this.mContext = mContext;
        this.listener = listener;
    }

    public class BuddyHolder extends RecyclerView.ViewHolder {
        ImageView imgLabel;
        TextView txtValue;
        TextView txtAdmin;
        LinearLayout linParent;

        public BuddyHolder(@NonNull View view) {
            super(view);
            imgLabel = view.findViewById(R.id.imgLabel);
            txtValue = view.findViewById(R.id.txtValue);
            txtAdmin = view.findViewById(R.id.txtAdmin);
            linParent = view.findViewById(R.id.linParent);
        }
    }

    /**
     * A null entry skips all binding. A member with no picture falls back to the default circular
     * icon.
     */
    public void onBindViewHolder(@NonNull BuddyHolder holder, int position) {
        MemberBuddy memberResponse = participants.get(position);
        if (memberResponse != null) {
            holder.txtValue.setText(memberResponse.getFullName());
            if (memberResponse.getPictureImage() != null) {
                Utilities.displayImage(mContext, memberResponse.getPictureImage().getImageInfo(), holder.imgLabel);
            } else {
                holder.imgLabel.setImageResource(R.drawable.circular_default_icon);
            }
            holder.linParent.setOnClickListener(listener);
            holder.linParent.setTag(memberResponse);
            // Status 1 shows the label in the theme's accent colour. Other statuses hide it, which
            // also resets recycled rows.
            if (memberResponse.getParticipantStatus() == 1) {
                holder.txtAdmin.setVisibility(View.VISIBLE);
                BaseApplication.themeManager.applyCustomFontColor(holder.txtAdmin, BaseApplication.theme.getPalette().getAccentColor().getColorCode());
            } else {
                holder.txtAdmin.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public BuddyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_group_participant, null);
        return new BuddyHolder(itemView);
    }


    /**
     * A non-empty list is appended to the current entries, while a null or empty one clears them
     * all instead. Either way every row is redrawn.
     */
    public void addAll(ArrayList<MemberBuddy> participantsList) {
        if (participantsList != null && !participantsList.isEmpty()) {
            this.participants.addAll(participantsList);
        } else {
            this.participants.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when no list is held.
        return participants != null ? participants.size() : 0;
    }
}
