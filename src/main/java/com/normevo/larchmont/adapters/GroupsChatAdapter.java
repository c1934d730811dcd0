/*
 * Lists chat groups as rows showing each group's picture and name, with the last-message and time
 * views hidden. Each bind picks a background by row parity, starts a picture load through
 * Utilities.displayImageChatGroup when the group has a picture name, and applies theme colours and
 * styles. The adapter hands itself to that loader as an OnReceivedCallBack together with the row
 * position, and onReceived rebinds just that row. addAll and clear change the contents of the held
 * list in place and refresh the whole view.
 */
package com.normevo.larchmont.adapters;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.gson.Gson;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.model.chat.Constants;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.utils.RoundedTransform;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class GroupsChatAdapter extends RecyclerView.Adapter<GroupsChatAdapter.RecentChatHolder> implements OnReceivedCallBack {
    private final String bucketName;
    private Context mContext;
    private List<GroupResponse> groups = new ArrayList<GroupResponse>();
    private String LABEL_YOU = "You:";
    private final String nskey;

    View.OnClickListener listener;
    View.OnLongClickListener longClickListener;
    private RoundedTransform roundedTransform;
    Gson gson = new Gson();
    private final TransferUtility transferUtility;

    public class RecentChatHolder extends RecyclerView.ViewHolder {
        RelativeLayout linRoot;
        ImageView profilePicture;
        ImageView imgStatus, imgArrowRight;
        TextView txtName;
        TextView txtLastMessage;
        TextView txtTime;
        TextView txtCount;

        public RecentChatHolder(View view) {
            super(view);
            linRoot = (RelativeLayout) view.findViewById(R.id.linRoot);
            profilePicture = (ImageView) view.findViewById(R.id.img_profile);
            imgStatus = (ImageView) view.findViewById(R.id.imgStatus);
            imgArrowRight = (ImageView) view.findViewById(R.id.imgArrowRight);
            txtName = (TextView) view.findViewById(R.id.txtName);
            txtTime = (TextView) view.findViewById(R.id.txtTime);
            txtLastMessage = (TextView) view.findViewById(R.id.txtLastMessage);
            txtCount = (TextView) view.findViewById(R.id.count);
        }
    }

    @Override
    public void onBindViewHolder(final RecentChatHolder holder, final int position) {
        // A null entry skips binding, leaving the recycled holder unchanged.
        GroupResponse recentChat = groups.get(position);
        if (recentChat != null) {
            // Any exception during binding is logged and the row stays as far as binding got.
            try {
                // Row parity alternates two fixed backgrounds: position 3 gives 3 % 2 == 1 and
                // takes the first colour, position 4 takes the second.
                if (((position % 2 == 1))) {
                    holder.linRoot.setBackgroundColor(Color.parseColor("#eeeeee"));
                } else {
                    holder.linRoot.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                // The picture key is the group file root plus the picture name, looked up in
                // bucketName; the position is passed so the callback can refresh this row. Groups
                // with no picture name show the default drawable instead.
                if (recentChat.getGroupPicture() != null && !recentChat.getGroupPicture().isEmpty()) {
                    OnReceivedCallBack transferListener = this;
                    int defaultResource = R.drawable.ic_user_image;
                    RoundedCornersTransformation transform = new RoundedCornersTransformation(20, 2);
                    Utilities.displayImageChatGroup(mContext, Constants.CHAT_FILE_ROOT_GROUP + recentChat.getGroupPicture(), holder.profilePicture, transferUtility, transferListener, position, defaultResource, transform, bucketName);
                } else {
                    Utilities.picasso(mContext).load(R.drawable.ic_user_image).into(holder.profilePicture);
                }
                holder.txtName.setText(recentChat.getGroupName());
                // INVISIBLE keeps the status icon's space in the layout, whereas GONE on the two
                // text views removes theirs.
                holder.imgStatus.setVisibility(View.INVISIBLE);
                holder.txtLastMessage.setVisibility(View.GONE);
                holder.txtTime.setVisibility(View.GONE);

                // The arrow icon is tinted with the theme's font background colour on every bind.
                BaseApplication.themeManager.applyIconsColorFilter(holder.imgArrowRight, BaseApplication.theme.getFontBackgroundColor());
                BaseApplication.themeManager.applyFontDisbledColor(holder.txtLastMessage);
                // The tag carries the GroupResponse so the shared click and long-click listeners
                // can tell which group was touched.
                holder.linRoot.setTag(recentChat);
                holder.linRoot.setOnClickListener(listener);
                holder.linRoot.setOnLongClickListener(longClickListener);
                BaseApplication.themeManager.applyCustomFontColor(holder.txtLastMessage,"#989898");
                BaseApplication.themeManager.applyH2TextStyle(holder.txtName);
                BaseApplication.themeManager.applyCustomFontColor(holder.txtName,"#323C47");
                BaseApplication.themeManager.applyCustomFontColor(holder.txtTime,"#989898");
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    @Override
    public RecentChatHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_user, null);

        RecentChatHolder categoryHolder = new RecentChatHolder(view);
        return categoryHolder;
    }

    public GroupsChatAdapter(Context mContext, List<GroupResponse> groups, View.OnClickListener handleClickEvent, View.OnLongClickListener longClickEvent,
                         String nsKey, TransferUtility transferUtility, String bucketName) {
        // Keeps the caller's list itself rather than a copy, so later addAll and clear calls
        // change that same list.
        this.groups = groups;
        this.mContext = mContext;
        this.listener = handleClickEvent;
        this.nskey = nsKey;
        this.longClickListener = longClickEvent;
        this.transferUtility = transferUtility;
        roundedTransform = new RoundedTransform(50, 3, BaseApplication.theme.getPalette().getDividerColor().getColorCode());
        BaseApplication.themeManager.getColoredDrawable(Utilities.getDrawableForViews(mContext, R.drawable.blank_profile_pic), BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        this.bucketName = bucketName;
    }

    /**
     * Copies the argument's contents into the held list rather than swapping references; a null or
     * empty argument simply empties the adapter. Either way notifyDataSetChanged redraws every
     * row.
     */
    public void addAll(ArrayList<GroupResponse> list) {
        try {
            if (list != null && !list.isEmpty()) {
                groups.clear();
                groups.addAll(list);
            } else {
                groups.clear();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public void clear() {
        try {
            // Guards against a null list, which getItemCount also treats as zero rows.
            if (groups != null) {
                groups.clear();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public int getItemCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public void onReceived(Object object, int position) {
        try {
            // Rebinds only the row whose picture request reported back.
            notifyItemChanged(position);
        } catch (Exception e) {
            Utilities.log(e);
        }

    }
}
