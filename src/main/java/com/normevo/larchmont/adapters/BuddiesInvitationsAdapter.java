/*
 * Lists pending chat invitations, each with the sender's name and picture, a description line, and
 * accept and reject buttons. A positive group id marks a group invitation, and its description
 * names the group; any other id shows the fixed friend-request label. Both buttons share one click
 * listener and carry the InvitationResponse as their tag, so the listener gets the invitation from
 * whichever button was pressed.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.model.chat.InvitationResponse;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class BuddiesInvitationsAdapter extends RecyclerView.Adapter<BuddiesInvitationsAdapter.BuddyHolder> {
    /**
     * The constructor replaces this with the caller's list, which addAll and clear then change in
     * place.
     */
    private List<InvitationResponse> invitationList = new ArrayList<>();
    private Context mContext;

    View.OnClickListener listener;


    final String LABEL_INVITATION = "Wants to be your friend";
    /**
     * The group name is appended right after the trailing space; for example, a group named "Golf"
     * gives "Wants you to join Golf".
     */
    final String LABEL_INVITATION_GROUP = "Wants you to join ";

    public class BuddyHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtDescription, txtTime;
        ImageView imgViewBuddies;
        AnyButtonView btnAccept, btnReject;

        public BuddyHolder(@NonNull View itemView) {
            super(itemView);
            imgViewBuddies = itemView.findViewById(R.id.imgViewBuddies);
            txtName = itemView.findViewById(R.id.txtName);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtDescription = itemView.findViewById(R.id.txtDescription);
            btnAccept = itemView.findViewById(R.id.btnAccept);
            btnReject = itemView.findViewById(R.id.btnReject);
        }
    }


    @NonNull
    @Override
    public BuddyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_buddy_invitation, null);
        return new BuddyHolder(view);
    }

    public BuddiesInvitationsAdapter(Context context, List<InvitationResponse> invitationList, View.OnClickListener listener) {
        super();
        this.invitationList = invitationList;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BuddyHolder holder, int position) {
        InvitationResponse invitationResponse = invitationList.get(position);
        if (invitationResponse != null) {
            // A group id of zero or less is treated as a one-to-one friend request.
            if (invitationResponse.getGroupId() > 0) {
                holder.txtName.setText(invitationResponse.getSenderName());
                // Shows no image if the sender picture is null.
                if (invitationResponse.getSenderPicture() != null) {
                    Utilities.displayImage(mContext, invitationResponse.getSenderPicture().getImageInfo(), holder.imgViewBuddies);
                } else {
                    // Clearing the drawable stops a recycled row from showing the previous
                    // sender's picture.
                    holder.imgViewBuddies.setImageDrawable(null);
                }
                holder.txtDescription.setText(LABEL_INVITATION_GROUP + invitationResponse.getGroupName());
            } else {
                holder.txtName.setText(invitationResponse.getSenderName());
                if (invitationResponse.getSenderPicture() != null) {
                    Utilities.displayImage(mContext, invitationResponse.getSenderPicture().getImageInfo(), holder.imgViewBuddies);
                } else {
                    holder.imgViewBuddies.setImageDrawable(null);
                }
                holder.txtDescription.setText(LABEL_INVITATION);
            }
            // The time field is hidden on every bound row.
            holder.txtTime.setVisibility(View.GONE);
            holder.btnAccept.setOnClickListener(listener);
            holder.btnReject.setOnClickListener(listener);
            // Both buttons carry the same invitation, so the listener can read it from either one.
            holder.btnAccept.setTag(invitationResponse);
            holder.btnReject.setTag(invitationResponse);
        }
        // This runs even for a null invitation, so every bound row gets accept-button colours from
        // the palette's accent, primary and divider colours.
        BaseApplication.themeManager.setButtonBackground(holder.btnAccept, BaseApplication.theme.getPalette().getAccentColor(), BaseApplication.theme.getPalette().getPrimaryColor(), BaseApplication.theme.getPalette().getDividerColor());
    }

    /**
     * Copies into the list given at construction, and null or empty input empties it. Unlike
     * clear, this has no try block, so an exception from the list reaches the caller.
     */
    public void addAll(ArrayList<InvitationResponse> buddiesList) {
        if ((buddiesList != null) && (!buddiesList.isEmpty())) {
            this.invitationList.clear();
            this.invitationList.addAll(buddiesList);
        } else {
            this.invitationList.clear();
        }
        notifyDataSetChanged();
    }

    public void clear() {
        try {
            if (this.invitationList != null) {
                this.invitationList.clear();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return invitationList != null ? invitationList.size() : 0;
    }
}
