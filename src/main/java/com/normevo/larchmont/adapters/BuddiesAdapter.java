/*
 * Shows the user's chat buddies as rows with a name, a profile picture and an online or offline
 * status icon. Binding alternates the row background by position and picks the status icon from
 * the buddy's online and block flags. It also hides the last-message and time fields and tags the
 * row with its BuddyResponse, so the shared click and long-click listeners can tell which buddy
 * was chosen. addAll and clear change the list in place and then refresh the whole view.
 */
package com.normevo.larchmont.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.member.ChatConfigurations;
import com.normevo.larchmont.utils.RoundedTransform;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class BuddiesAdapter extends RecyclerView.Adapter<BuddiesAdapter.BuddisChatHolder> {
    /**
     * The constructor replaces this with the caller's list, which addAll and clear then change in
     * place, so that list is shared with the caller.
     */
    private List<BuddyResponse> buddiesList = new ArrayList<>();
    private Context mContext;

    private RoundedTransform roundedTransform;

    View.OnClickListener listener;
    private final ChatConfigurations chatConfigurations;
    View.OnLongClickListener longClickListener;

    public class BuddisChatHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtLastMessage, txtTime;
        RelativeLayout linRoot;
        ImageView profilePicture, imgStatus, imgArrowRight;


        public BuddisChatHolder(@NonNull View itemView) {
            super(itemView);
            linRoot = (RelativeLayout) itemView.findViewById(R.id.linRoot);
            profilePicture = itemView.findViewById(R.id.profilePicture);
            imgStatus = itemView.findViewById(R.id.imgStatus);
            imgArrowRight = itemView.findViewById(R.id.imgArrowRight);
            txtName = itemView.findViewById(R.id.txtName);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtLastMessage = itemView.findViewById(R.id.txtLastMessage);
        }
    }


    @NonNull
    @Override
    public BuddisChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat, null);
        return new BuddisChatHolder(view);
    }

    public BuddiesAdapter(Context context, List<BuddyResponse> buddiesList, View.OnClickListener listener, View.OnLongClickListener longClickListener, ChatConfigurations configurations) {
        super();
        this.buddiesList = buddiesList;
        this.mContext = context;
        this.listener = listener;
        this.longClickListener = longClickListener;
        chatConfigurations = configurations;
        roundedTransform = new RoundedTransform(50, 3, BaseApplication.theme.getPalette().getDividerColor().getColorCode());
        BaseApplication.themeManager.getColoredDrawable(Utilities.getDrawableForViews(mContext, R.drawable.ic_super_delete), BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }

    @SuppressLint("SuspiciousIndentation")
    @Override
    public void onBindViewHolder(@NonNull BuddisChatHolder holder, int position) {
        BuddyResponse buddyResponse = buddiesList.get(position);
        if (buddyResponse != null) {
            try {
                // Odd positions get one fixed hex colour and even positions another; for example,
                // position 3 gives 3 % 2 == 1. Both branches set a colour on every bind, so a
                // recycled row never keeps its old background.
                if (position % 2 == 1) {
                    holder.linRoot.setBackgroundColor(Color.parseColor("#eeeeee"));
                } else {
                    holder.linRoot.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                // Made visible on every bind because the row always shows either the online or the
                // offline icon.
                holder.imgStatus.setVisibility(View.VISIBLE);
                holder.txtName.setText(buddyResponse.getName());
                // When there is no picture the image is reset to the default profile drawable.
                if(buddyResponse.getPicture()!= null && buddyResponse.getPicture().getImageInfo()!=null) {
                    Utilities.displayImage(mContext, buddyResponse.getPicture().getImageInfo(), holder.profilePicture, R.drawable.ic_profile_rounded);
                } else {
                    holder.profilePicture.setImageResource(R.drawable.ic_profile_rounded);
                }
                // A buddy counts as online only when online with no block in either direction; any
                // block shows the offline icon even if the buddy is online.
                if(buddyResponse.isOnline() && !buddyResponse.isYouBlockedBuddy() && !buddyResponse.isBuddyBlockedYou()) {
                    holder.imgStatus.setImageResource(R.drawable.ic_online_status);
                }
                else
                holder.imgStatus.setImageResource(R.drawable.ic_offline_status);

                BaseApplication.themeManager.applyIconsColorFilter(holder.imgArrowRight, BaseApplication.theme.getAccentColor());
                // Last message and time are hidden on every row of this list, though their colours
                // are still applied below.
                holder.txtLastMessage.setVisibility(View.GONE);
                holder.txtTime.setVisibility(View.GONE);
                // The tag lets both the click and long-click listeners read the BuddyResponse from
                // the pressed row.
                holder.linRoot.setTag(buddyResponse);
                holder.linRoot.setOnClickListener(listener);
                holder.linRoot.setOnLongClickListener(longClickListener);
                BaseApplication.themeManager.applyCustomFontColor(holder.txtLastMessage, "#989898");
                BaseApplication.themeManager.applyH2TextStyle(holder.txtName);
                BaseApplication.themeManager.applyCustomFontColor(holder.txtName, "#323C47");
                BaseApplication.themeManager.applyCustomFontColor(holder.txtTime, "#989898");

            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    /**
     * Copies the given items into the shared list, and null or empty input clears it. If the list
     * cannot be changed, the exception is logged and the view is not refreshed, because the
     * refresh comes after the change inside the try.
     */
    public void addAll(ArrayList<BuddyResponse> buddiesList) {
        try {
            if ((buddiesList != null) && (!buddiesList.isEmpty())) {
                this.buddiesList.clear();
                this.buddiesList.addAll(buddiesList);
            } else {
                this.buddiesList.clear();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Empties the list if one is set and refreshes the view; with a null list only the refresh
     * happens.
     */
    public void clear() {
        try {
            if (this.buddiesList != null) {
                this.buddiesList.clear();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return buddiesList != null ? buddiesList.size() : 0;
    }
}
