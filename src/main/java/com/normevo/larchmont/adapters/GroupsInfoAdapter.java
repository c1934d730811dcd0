/*
 * Lists groups as tappable entries, each showing the group name with a circular picture. Each bind
 * tags the name view with its GroupResponse and attaches the shared click listener, then either
 * starts a picture load through Utilities.displayImageChatGroup or shows the default drawable. The
 * adapter passes itself as the loader's OnReceivedCallBack with the row position, and onReceived
 * refreshes that row. addAll and clear change the held list in place and redraw all rows;
 * setBackgroundDrawable is a standalone helper for styling a TextView.
 */
package com.normevo.larchmont.adapters;


import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.model.chat.Constants;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.utils.CircleTransform;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class GroupsInfoAdapter extends RecyclerView.Adapter<GroupsInfoAdapter.BuddisChatHolder> implements OnReceivedCallBack {
    /**
     * Replaced by the constructor with the caller's list; addAll and clear then modify that same
     * list.
     */
    private List<GroupResponse> groupsList = new ArrayList<GroupResponse>();
    private final String nskey;
    private Context mContext;
    View.OnClickListener listener;
    private final CircleTransform roundedTransform;
    private final TransferUtility transferUtility;
    private final String bucketName;

    public class BuddisChatHolder extends RecyclerView.ViewHolder {
        ImageView imgGroup;
        TextView txtInfo;

        public BuddisChatHolder(View view) {
            super(view);
            txtInfo = (TextView) view.findViewById(R.id.txtInfo);
            imgGroup = (ImageView) view.findViewById(R.id.imgGroup);
        }
    }

    @Override
    public void onBindViewHolder(final BuddisChatHolder holder, final int position) {
        GroupResponse chats = groupsList.get(position);
        // A null entry leaves the holder untouched.
        if (chats != null) {
            try {
                holder.txtInfo.setText(chats.getGroupName());
                // The tag and listener are attached only to the name view, and the tag lets the
                // shared listener find the tapped group.
                holder.txtInfo.setTag(chats);
                holder.txtInfo.setOnClickListener(listener);
                OnReceivedCallBack transferListener = this;
                int defaultResource = R.drawable.ic_user_image;
                // A new CircleTransform is created on every bind and handed to the loader.
                CircleTransform transform = new CircleTransform();
                // The picture key is prefixed with the group file root before being looked up in the
                // given bucket; a group with no picture name skips the fetch and shows the placeholder.
                if (chats.getGroupPicture() != null && !chats.getGroupPicture().isEmpty()) {
                    Utilities.displayImageChatGroup(mContext, Constants.CHAT_FILE_ROOT_GROUP + chats.getGroupPicture(), holder.imgGroup, transferUtility, transferListener, position, defaultResource, transform, bucketName);
                } else {
                    Utilities.picasso(mContext).load(defaultResource).into(holder.imgGroup);
                }
                BaseApplication.themeManager.applyCustomFontColor(holder.txtInfo,"#323C47");
            } catch (Exception e) {
                // If logging the first exception throws, that second exception is logged instead.
                try {
                    Utilities.log(e);
                } catch (Exception e2) {
                    Utilities.log(e2);
                }
            }
        }
    }

    @Override
    public BuddisChatHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_favourite, null);

        BuddisChatHolder chatHolder = new BuddisChatHolder(view);
        return chatHolder;
    }


    /**
     * The listener and bucket name are kept for each bind; bucketName selects where
     * displayImageChatGroup looks up the picture.
     */
    public GroupsInfoAdapter(Context mContext, List<GroupResponse> groups, View.OnClickListener handleClickEvent,
                             String nsKey, TransferUtility transferUtility, String bucketName) {
        this.groupsList = groups;
        this.mContext = mContext;
        this.listener = handleClickEvent;
        // roundedTransform is never read by the shown methods; pictures use the
        // CircleTransform created during each bind.
        roundedTransform = new CircleTransform();
        this.nskey = nsKey;
        this.transferUtility = transferUtility;
        this.bucketName = bucketName;
    }

    public void addAll(ArrayList<GroupResponse> list) {
        try {
            // A null or empty argument empties the adapter; otherwise the held list's contents are
            // replaced with the argument's, and every row is redrawn.
            if (list != null && !list.isEmpty()) {
                groupsList.clear();
                groupsList.addAll(list);
            } else {
                groupsList.clear();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public void clear() {
        try {
            // Null-guarded like getItemCount, which reports zero rows for a null list.
            if (groupsList != null) {
                groupsList.clear();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public int getItemCount() {
        return groupsList != null ? groupsList.size() : 0;
    }

    @Override
    public void onReceived(Object object, int position) {
        try {
            // Rebinds just the row at the position the picture loader was given.
            notifyItemChanged(position);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Does nothing for a null textView; otherwise sets the background and parses color with
     * Color.parseColor, which throws IllegalArgumentException on an unrecognised colour string.
     */
    public void setBackgroundDrawable(TextView textView, Drawable drawable, String color) {
        if (textView != null) {
            textView.setBackground(drawable);
            textView.setTextColor(Color.parseColor(color));
        }
    }
}
