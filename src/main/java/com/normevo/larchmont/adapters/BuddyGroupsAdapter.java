/*
 * Shows a mixed list of buddy groups and member buddies in a RecyclerView, with one row per item
 * showing a name, an image and a mute icon. The constructor stores the caller's list reference, so
 * the caller and addAll work on the same backing list. Binding casts each item to BuddyGroup or
 * MemberBuddy, so the list may hold only those two types. The shared click listener goes on every
 * row and on each group's info icon, with the bound item as the view's tag, so the listener tells
 * rows apart by that tag.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.buddy.BuddyGroup;
import com.normevo.larchmont.dao.buddy.BuddyGroupsInfo;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BuddyGroupsAdapter extends RecyclerView.Adapter<BuddyGroupsAdapter.BuddyHolder> {

    View.OnClickListener listener;
    /**
     * The constructor replaces this empty list with the caller's list, and getItemCount treats a
     * null list as empty.
     */
    private List<Object> buddyGroups = new ArrayList<>();
    private Context mContext;
    /**
     * These three fields are scratch values that each bind overwrites, so they hold the last row
     * bound, not a selected row.
     */
    BuddyGroup buddyGroup;
    MemberBuddy memberBuddy;

    BuddyGroupsInfo buddyGroupsInfo;

    @Override
    public void onBindViewHolder(BuddyHolder holder, int position) {
        Object object=buddyGroups.get(position);
        if(object instanceof  BuddyGroup) {

            holder.imgMic.setVisibility(View.VISIBLE);
            buddyGroup = (BuddyGroup) buddyGroups.get(position);
            // the info icon opens the group's panel, which reads the group from its tag
            holder.ivInfo.setVisibility(View.VISIBLE);
            holder.ivInfo.setTag(buddyGroup);
            holder.ivInfo.setOnClickListener(listener);
            // Both item kinds convert to the same BuddyGroupsInfo type, which lets the image and
            // name steps after the branch handle groups and members alike.
            buddyGroupsInfo =buddyGroup.convertToDisplayable();
            // A mute status of 1 shows the mute icon, and any other value, 0 or 2 for example,
            // shows the unmute icon.
            if (buddyGroup.getMuteStatus() == 1)
                holder.imgMic.setImageResource(R.drawable.mute);
            else
                holder.imgMic.setImageResource(R.drawable.unmute);
            BaseApplication.themeManager.applyIconsColorFilter(holder.imgMic, BaseApplication.theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        }else {
            // Any item that is not a group is a member buddy
            memberBuddy = (MemberBuddy) buddyGroups.get(position);
            holder.ivInfo.setVisibility(View.GONE);
            buddyGroupsInfo =memberBuddy.convertToDisplayable();
            holder.imgMic.setVisibility(View.VISIBLE);
            if (memberBuddy.getParticipantMuteStatus() == 1)
                holder.imgMic.setImageResource(R.drawable.mute);
            else
                holder.imgMic.setImageResource(R.drawable.unmute);
        }

        // The image is loaded only when present; otherwise the default icon is set so a recycled
        // holder does not show the image from its previous row.
        if (buddyGroupsInfo.getImage() != null && buddyGroupsInfo.getImage() != null)
            Utilities.displayImage(mContext, buddyGroupsInfo.getImage().getImageInfo(), holder.imgLabel);
        else
            holder.imgLabel.setImageResource(R.drawable.circular_default_icon);
        holder.txtValue.setText(buddyGroupsInfo.getName());
        // The tag is the raw item, so the listener receives either a BuddyGroup or a MemberBuddy
        // and has to check which one it got.
        holder.linParent.setTag(object);
        holder.linParent.setOnClickListener(listener);
        BaseApplication.themeManager.applyIconsColorFilter(holder.imgMic, BaseApplication.theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
    }

    @Override
    public BuddyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.buddy_item_layout, null);
        return new BuddyHolder(itemView);
    }

    public BuddyGroupsAdapter(Context context, List<Object> memberList, View.OnClickListener clickListener) {
        this.buddyGroups = memberList;
        this.mContext = context;
        this.listener = clickListener;
    }

    /**
     * A non-empty list is appended, but a null or empty one clears every row. For example, passing
     * an empty list to an adapter showing three groups leaves zero rows.
     */
    public void addAll(ArrayList<Object> moreData) {
        if (moreData != null && !moreData.isEmpty()) {
            buddyGroups.addAll(moreData);
        } else {
            buddyGroups.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return buddyGroups != null ? buddyGroups.size() : 0;
    }

    public class BuddyHolder extends RecyclerView.ViewHolder {
        ImageView imgLabel;
        TextView txtValue;
        ImageView imgMic;
        LinearLayout linParent;
        ImageView ivInfo;

        public BuddyHolder(View itemView) {
            super(itemView);
            imgLabel = (ImageView) itemView.findViewById(R.id.img_label);
            imgMic = (ImageView) itemView.findViewById(R.id.img_click);
            txtValue = (TextView) itemView.findViewById(R.id.txt_value);
            linParent = (LinearLayout) itemView.findViewById(R.id.lin_parent);
            ivInfo = (ImageView) itemView.findViewById(R.id.iv_info);
        }
    }
}
