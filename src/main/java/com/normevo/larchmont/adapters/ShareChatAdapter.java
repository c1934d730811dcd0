/*
 * Drives a share-target picker that lists chat groups and individual buddies, split up by header
 * rows, in one RecyclerView. Each item's runtime class picks its view type: GroupResponse,
 * BuddyResponse, or anything else as a header. Each view type has its own holder. Buddy and group
 * rows tag both the row and the arrow icon with their item and send clicks to one listener. That
 * icon shows the item's selected flag as a checked or unchecked marker. Group pictures are loaded
 * through Utilities with this adapter as the OnReceivedCallBack, and onReceived rebinds the row at
 * the reported position once an image is ready.
 */
package com.normevo.larchmont.adapters;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.HeadResponse;
import com.normevo.larchmont.model.chat.SocketResponseObj;
import com.normevo.larchmont.model.member.ChatConfigurations;
import com.normevo.larchmont.utils.RoundedTransform;
import com.normevo.larchmont.utils.Utilities;

import java.util.List;

public class ShareChatAdapter extends RecyclerView.Adapter implements OnReceivedCallBack {
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder. The three must stay distinct.
     */
    private static final int VIEW_TYPE_RESPONSE_GROUP = 1;
    private static final int VIEW_TYPE_RESPONSE_FRIEND = 2;
    private static final int VIEW_TYPE_HEADER = 3;

    private Context mContext;
    private List<SocketResponseObj> friendsGroupsList;
    private final View.OnClickListener listener;
    View.OnLongClickListener longClickListener;
    private final TransferUtility transferUtility;
    private final ChatConfigurations chatConfigurations;
    private final RoundedTransform roundedTransform;
    /**
     * Used only by buddy rows. Group rows use fixed drawable resources for the same two states.
     */
    private final Drawable drawableUnChecked;
    private final Drawable drawableChecked;

    @Override
    public int getItemCount() {
        // Unlike the other adapters, there is no null check, so the list must be non-null.
        return friendsGroupsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof checks run group first, then buddy, and anything else falls through to a
        // header. For example, a HeadResponse at position 0 returns 3 and is inflated from
        // item_top_one.
        SocketResponseObj item = friendsGroupsList.get(position);
        if (item instanceof GroupResponse) {
            return VIEW_TYPE_RESPONSE_GROUP;
        } else if (item instanceof BuddyResponse) {
            return VIEW_TYPE_RESPONSE_FRIEND;
        } else {
            return VIEW_TYPE_HEADER;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SocketResponseObj item = friendsGroupsList.get(position);
        // The holder's view type was fixed when it was created from getItemViewType for this
        // position, so each cast matches the holder class built in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_RESPONSE_GROUP:
                GroupHolder groupHolder = (GroupHolder) holder;
                groupHolder.bind(item, position);
                break;
            case VIEW_TYPE_RESPONSE_FRIEND:
                ResponseHolder responseHolder = (ResponseHolder) holder;
                responseHolder.bind(item, position);
                break;
            case VIEW_TYPE_HEADER:
                HeaderHolder headerHolder = (HeaderHolder) holder;
                headerHolder.bind(item, position);
                break;
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Buddy and group rows inflate the same layout but bind it through different holders.
        // getItemViewType only returns 1, 2 or 3, so the final null return is not reached.
        if (viewType == VIEW_TYPE_RESPONSE_FRIEND) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myfriends_linear_item, parent, false);
            return new ResponseHolder(view);
        } else if (viewType == VIEW_TYPE_RESPONSE_GROUP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myfriends_linear_item, parent, false);
            return new GroupHolder(view);
        } else if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_one, parent, false);
            return new HeaderHolder(view);
        }
        return null;
    }

    public ShareChatAdapter(Context mContext, List<SocketResponseObj> friendsGroupsList, View.OnClickListener listener, ChatConfigurations chatConfigurations, TransferUtility transferUtility, Drawable drawableChecked, Drawable drawableUnChecked) {
        this.mContext = mContext;
        this.friendsGroupsList = friendsGroupsList;
        this.listener = listener;
        this.transferUtility = transferUtility;
        this.chatConfigurations = chatConfigurations;
        // The transform uses 50 and 3 as its first two arguments and the theme's divider color.
        this.roundedTransform = new RoundedTransform(50, 3, BaseApplication.theme.getPalette().getDividerColor().getColorCode());
        Drawable drawable = Utilities.getDrawableForViews(mContext, R.drawable.ic_circle);
        BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        this.drawableChecked = drawableChecked;
        this.drawableUnChecked = drawableUnChecked;
    }

    /**
     * Binds a BuddyResponse into the shared friend/group row layout.
     */
    private class ResponseHolder extends RecyclerView.ViewHolder {
        RelativeLayout linRoot;
        ImageView profilePicture, imgStatus, imgArrowRight;
        TextView txtName, txtTime, txtLastMessage;

        public ResponseHolder(View itemView) {
            super(itemView);
            linRoot = itemView.findViewById(R.id.linRoot);
            profilePicture = itemView.findViewById(R.id.profilePicture);
            imgArrowRight = itemView.findViewById(R.id.imgArrowRight);
            imgStatus = itemView.findViewById(R.id.imgStatus);
            txtName = itemView.findViewById(R.id.txtName);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtLastMessage = itemView.findViewById(R.id.txtLastMessage);
        }

        void bind(SocketResponseObj response, int position) {
            try {
                // A wrong item type would throw ClassCastException here. The catch below only logs
                // it, and the row keeps whatever it showed before.
                BuddyResponse buddy = (BuddyResponse) response;
                if (buddy != null) {
                    // Status, last message and time are hidden, so a buddy row shows only picture,
                    // name and selection marker.
                    imgStatus.setVisibility(View.GONE);
                    txtName.setText(buddy.getName());
                    // With no picture the placeholder is shown, so a recycled row does not keep
                    // the previous buddy's photo.
                    if (buddy.getPicture() != null && buddy.getPicture().getImageInfo() != null) {
                        // The placeholder is passed as the fallback for displayImage too.
                        Utilities.displayImage(mContext, buddy.getPicture().getImageInfo(), profilePicture, R.drawable.icon_profile_circle);
                    } else {
                        profilePicture.setImageResource(R.drawable.icon_profile_circle);
                    }
                    txtLastMessage.setVisibility(View.GONE);
                    txtTime.setVisibility(View.GONE);
                    // Both views carry the same item and listener, so a tap on the row or on the
                    // marker reaches the listener with the item.
                    linRoot.setTag(response);
                    imgArrowRight.setTag(response);
                    linRoot.setOnClickListener(listener);
                    imgArrowRight.setOnClickListener(listener);
                    // The marker comes from the selected flag at bind time. Changing the flag only
                    // shows once this position is notified and rebound.
                    if (buddy.isSelected()) {
                        imgArrowRight.setImageDrawable(drawableChecked);
                    } else {
                        imgArrowRight.setImageDrawable(drawableUnChecked);
                    }


                    // Fixed color codes are applied to the row texts, with the name also given the
                    // H2 text style.
                    BaseApplication.themeManager.applyCustomFontColor(txtLastMessage, "#989898");
                    BaseApplication.themeManager.applyH2TextStyle(txtName);
                    BaseApplication.themeManager.applyCustomFontColor(txtName, "#323C47");
                    BaseApplication.themeManager.applyCustomFontColor(txtTime, "#989898");

                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    /**
     * Binds a section header row, whose label shows the HeadResponse name.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {
        LinearLayout linTopOneH1;
        AnyTextView lblRecent;

        HeaderHolder(View itemView) {
            super(itemView);
            linTopOneH1 = itemView.findViewById(R.id.linTopOneH1);
            lblRecent = itemView.findViewById(R.id.lblRecent);
        }

        void bind(SocketResponseObj response, int position) {
            try {
                HeadResponse headResponse = (HeadResponse) response;
                if (headResponse != null) {
                    lblRecent.setText(headResponse.getName());
                    // Left and vertically centered, combined as gravity flags.
                    lblRecent.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                    // The header text and its container both take the theme's secondary colors,
                    // which sets headers apart from the white and grey item rows.
                    BaseApplication.themeManager.applyH2TextStyle(lblRecent);
                    BaseApplication.themeManager.applyBoldStyle(lblRecent);
                    BaseApplication.themeManager.applySecondaryFontColor(lblRecent);
                    BaseApplication.themeManager.applySecondaryColor(linTopOneH1);
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    /**
     * Binds a GroupResponse, using the same layout as buddy rows but with a striped background and
     * group picture loading.
     */
    private class GroupHolder extends RecyclerView.ViewHolder {
        RelativeLayout linRoot;
        ImageView profilePicture, imgStatus, imgArrowRight;
        TextView txtName, txtTime, txtLastMessage;

        public GroupHolder(View itemView) {
            super(itemView);
            linRoot = itemView.findViewById(R.id.linRoot);
            profilePicture = itemView.findViewById(R.id.profilePicture);
            imgArrowRight = itemView.findViewById(R.id.imgArrowRight);
            imgStatus = itemView.findViewById(R.id.imgStatus);
            txtName = itemView.findViewById(R.id.txtName);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtLastMessage = itemView.findViewById(R.id.txtLastMessage);
        }

        void bind(SocketResponseObj response, int position) {
            try {
                GroupResponse group = (GroupResponse) response;
                if (group != null) {
                    // Stripes use the adapter position, headers included. For example, position 3
                    // gives 3 % 2 == 1 and the grey background, and position 4 gives white. Both
                    // branches set a color, so recycled rows never keep the wrong stripe.
                    if (position % 2 == 1) {
                        linRoot.setBackgroundColor(Color.parseColor("#eeeeee"));
                    } else {
                        linRoot.setBackgroundColor(Color.parseColor("#ffffff"));
                    }

                    imgStatus.setVisibility(View.VISIBLE);
                    txtName.setText(group.getGroupName());
                    // A null or empty picture key skips loading and shows the group placeholder.
                    // Otherwise the picture is fetched through transferUtility from the configured
                    // bucket, with rounded corners. This adapter and the position are passed so
                    // that onReceived can refresh this row when the image arrives.
                    if (group.getGroupPicture() != null && !group.getGroupPicture().isEmpty()) {
                        Utilities.displayImageChatGroup(mContext, group.getGroupPicture(), profilePicture, transferUtility, ShareChatAdapter.this, position, R.drawable.icon_placeholder_group, new RoundedCornersTransformation(20, 2), chatConfigurations.getBucketName());
                    } else {
                        profilePicture.setImageResource(R.drawable.icon_placeholder_group);
                    }
                    imgStatus.setVisibility(View.GONE);
                    txtLastMessage.setVisibility(View.GONE);
                    txtTime.setVisibility(View.GONE);
                    // Same tagging as buddy rows, so the shared listener handles both kinds and
                    // can tell them apart by the tag's class.
                    linRoot.setTag(response);
                    imgArrowRight.setTag(response);
                    linRoot.setOnClickListener(listener);
                    imgArrowRight.setOnClickListener(listener);
                    // Group rows use fixed resources for the marker rather than the drawables
                    // passed to the constructor.
                    if (group.isSelected()) {
                        imgArrowRight.setImageResource(R.drawable.selected_checkmark);
                    } else {
                        imgArrowRight.setImageResource(R.drawable.ic_unselect_circle);
                    }

                    BaseApplication.themeManager.applyCustomFontColor(txtLastMessage, "#989898");
                    BaseApplication.themeManager.applyH2TextStyle(txtName);
                    BaseApplication.themeManager.applyCustomFontColor(txtName, "#323C47");
                    BaseApplication.themeManager.applyCustomFontColor(txtTime, "#989898");
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    @Override
    public void onReceived(Object holder, int position) {
        try {
            notifyItemChanged(position);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
}
