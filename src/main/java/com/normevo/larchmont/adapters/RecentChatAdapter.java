/*
 * Binds recent conversations into RecyclerView rows, each showing a group or buddy avatar and
 * name, a preview of the last message, a day-relative time and an unread count. The preview comes
 * from handleLastMessage. It prefers live typing text. Otherwise it adds a sender prefix and
 * decrypts the stored message with nsKey, either whole or through an encrypted "caption" field in
 * a JSON body. showTyping takes socket responses, finds the rows for the matching group or buddy,
 * stores the typing text and rebinds only those rows. addAll and clear change the same list object
 * the caller passed to the constructor, so the caller's list changes with them.
 */
package com.normevo.larchmont.adapters;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.gson.Gson;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.model.chat.Constants;
import com.normevo.larchmont.model.chat.RecentMessage;
import com.normevo.larchmont.model.chat.ReferenceTypes;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.model.member.ChatConfigurations;
import com.normevo.larchmont.utils.EncryptionDecryption;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.RoundedTransform;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class RecentChatAdapter extends RecyclerView.Adapter<RecentChatAdapter.RecentChatHolder> implements OnReceivedCallBack {
    /**
     * Replaced by the constructor argument, so the adapter works on the caller's list rather than
     * on this empty one.
     */
    private List<RecentMessage> recentMessages = new ArrayList<>();
    private Context mContext;
    private String LABEL_YOU = "You:";
    View.OnClickListener listener;
    View.OnLongClickListener longClickListener;
    private final ChatConfigurations chatConfigurations;
    private RoundedTransform roundedTransform;
    /**
     * Holds the caption decoded for the most recent media preview. Each bind overwrites it, so it
     * says nothing about any other row.
     */
    private String caption;
    private final TransferUtility transferUtility;
    /**
     * Key for decrypting message text and captions; changing it through setNsKey only affects rows
     * bound afterwards.
     */
    private String nsKey;
    Gson gson = new Gson();

    public RecentChatAdapter(Context context, List<RecentMessage> recentMessages, View.OnClickListener listener, View.OnLongClickListener longClickListener, ChatConfigurations config, String nsKey, TransferUtility mService) {
        this.recentMessages = recentMessages;
        this.mContext = context;
        this.listener = listener;
        this.longClickListener = longClickListener;
        this.chatConfigurations = config;
        this.transferUtility = mService;
        this.nsKey = nsKey;
        roundedTransform = new RoundedTransform(50, 3, BaseApplication.theme.getPalette().getDividerColor().getColorCode());
        BaseApplication.themeManager.getColoredDrawable(Utilities.getDrawableForViews(context,R.drawable.man_placeholder), BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

    }

    @NonNull
    @Override
    public RecentChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recent_chat, null);
        return new RecentChatHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecentChatHolder holder, int position) {
        // Null entries are skipped entirely, leaving a recycled holder showing whatever it was
        // last bound to.
        final RecentMessage recentMessage = recentMessages.get(position);
        if (recentMessage != null) {
            try {
                // Odd and even positions get different background colours, giving alternating row
                // stripes.
                if (position % 2 == 1) {
                    holder.linRoot.setBackgroundColor(Color.parseColor("#eeeeee"));
                } else {
                    holder.linRoot.setBackgroundColor(Color.parseColor("#ffffff"));
                }

                // The preview is built first, so it is already set even if a later step in this
                // block throws and the catch ends binding.
                handleLastMessage(recentMessage, holder.txtLastMessage);
                // A row is drawn as a group only when the message is flagged as a group message
                // and group data is present; otherwise it falls through to the buddy branch.
                if (recentMessage.getMessage().isGroupMsg() && recentMessage.getGroup() != null) {
                    if (recentMessage.getGroup().getGroupPicture() != null) {
                        // The group picture key is joined to the group file root and loaded from
                        // the configured bucket. This adapter and the row position go along as the
                        // callback, which onReceived uses to redraw that row.
                        Utilities.displayImageChatGroup(mContext, Constants.CHAT_FILE_ROOT_GROUP + recentMessage.getGroup().getGroupPicture(), holder.profilePicture, transferUtility, this, position, R.drawable.ic_group_placeholder, new RoundedCornersTransformation(20, 2), chatConfigurations.getBucketName());
                    } else {
                        Utilities.picasso(mContext).load(R.drawable.ic_group_placeholder).placeholder(R.drawable.ic_group_placeholder).into(holder.profilePicture);
                    }
                    holder.txtName.setText(recentMessage.getGroup().getGroupName());
                    // Groups have no presence, so the status dot is hidden but still takes up its
                    // layout space.
                    holder.imgStatus.setVisibility(View.INVISIBLE);
                } else {
                    if (recentMessage.getBuddy() != null) {
                        holder.imgStatus.setVisibility(View.VISIBLE);
                        holder.txtName.setText(recentMessage.getBuddy().getName());
                        // With no picture info, profilePicture is reset to the placeholder, so a
                        // recycled view does not show another buddy's image.
                        if (recentMessage.getBuddy().getPicture() != null && recentMessage.getBuddy().getPicture().getImageInfo() != null) {
                            Utilities.displayImage(mContext, recentMessage.getBuddy().getPicture().getImageInfo(), holder.profilePicture, R.drawable.ic_user_placeholder);
                        } else {
                            Utilities.picasso(mContext).load(R.drawable.ic_user_placeholder).placeholder(R.drawable.ic_user_placeholder).into(holder.profilePicture);
                        }
                        // The online icon appears only when the buddy is online and neither side
                        // has blocked the other; every other combination shows the grey circle.
                        if (recentMessage.getBuddy().isOnline() && !recentMessage.getBuddy().isYouBlockedBuddy() && !recentMessage.getBuddy().isBuddyBlockedYou()) {
                            holder.imgStatus.setImageResource(R.drawable.ic_outline_brightness_1_24);
                        } else {
                            holder.imgStatus.setImageResource(R.drawable.grey_circle);
                        }

                    }
                }

                // The time label is only written when a sent date exists.
                if (recentMessage.getMessage().getSentDate() != null) {
                    addTime(recentMessage.getMessage().getSentDate(), new Date(), holder.txtTime);
                }

                // Zero or negative counts hide the badge; a count of 5 shows "5".
                if (recentMessage.getUnreadMsgCount() > 0) {
                    holder.txtCount.setVisibility(View.VISIBLE);
                    holder.txtCount.setText(Integer.toString(recentMessage.getUnreadMsgCount()));
                } else {
                    holder.txtCount.setVisibility(View.INVISIBLE);
                }

                BaseApplication.themeManager.applyIconsColorFilter(holder.imgArrowRight, BaseApplication.theme.getAccentColor());
                holder.imgArrowRight.setVisibility(View.VISIBLE);

                BaseApplication.themeManager.applyCustomFontColor(holder.txtLastMessage,"#989898");

                BaseApplication.themeManager.applyH2TextStyle(holder.txtName);
                BaseApplication.themeManager.applyCustomFontColor(holder.txtName,"#323C47");
                BaseApplication.themeManager.applyCustomFontColor(holder.txtTime,"#989898");
                BaseApplication.themeManager.applyAccentFontColor(holder.txtCount);

                // The row is tagged with its RecentMessage so the shared click and long-click
                // listeners can tell which conversation was tapped.
                holder.linRoot.setTag(recentMessage);
                holder.linRoot.setOnClickListener(listener);
                holder.linRoot.setOnLongClickListener(longClickListener);

            } catch (Exception e) {
                Utilities.log(e);
            }

        }
    }

    /**
     * Both dates are first reduced to their "MM/dd/yyyy" day so that the day difference ignores
     * the time of day. A difference of 0 shows the local clock time, such as "9:05 PM". A
     * difference of 1 shows "Yesterday". Any other count shows the month abbreviation, day and
     * year. A failure is logged and leaves the old text.
     */
    private void addTime(Date inputDate, Date currentDate, TextView tv) {
        try {
            Date newInputDate = Utilities.getDateFromCustomFormat(inputDate, "MM/dd/yyyy");
            Date newCurrentDate = Utilities.getDateFromCustomFormat(currentDate, "MM/dd/yyyy");
            int days = Utilities.computeDaysBetweenDates(newInputDate, newCurrentDate);
            String timeText;
            if (days == 0) {
                timeText = Utilities.getFormattedDateInLocalTime(inputDate, "h:mm a");
            } else if (days == 1) {
                timeText = "Yesterday";
            } else {
                timeText = Utilities.getFormattedDate(inputDate, "MMM dd yyyy");
            }
            tv.setText(timeText);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Expects a JSON object with an encrypted "caption" string and returns it decrypted. It
     * returns null for a null message, missing key, bad JSON or failed decryption, so the caller
     * can fall back to a type label.
     */
    private String getParsedMessage(String message, String nsKey) {
        String text = null;
        if (message != null) {
            try {
                JSONObject object = new JSONObject(message);
                String encryptedCaption = object.getString("caption");
                text = EncryptionDecryption.decrypt(encryptedCaption, nsKey);
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
        return text;
    }

    /**
     * The typing text, when non-empty, replaces the preview entirely. Otherwise the preview is a
     * sender prefix plus a body chosen by message type. The own member id gives "You:" and a group
     * sender name gives that name followed by ":". For example, someone else's image with an empty
     * caption in a group reads as the sender name, ":" and "Image". With no message at all the
     * text view is not touched.
     */
    private void handleLastMessage(RecentMessage recentMessage, TextView txtLastMessage) {
        try {
            String lastMessage = "";
            if (recentMessage.getMessage() != null) {
                if (!recentMessage.getMessage().getTyping().isEmpty()) {
                    lastMessage = recentMessage.getMessage().getTyping();
                } else {
                    StringBuilder builder = new StringBuilder();
                    if (recentMessage.getMessage().getSenderId() == Configuration.getInstance().getMember().getMemberId()) {
                        builder.append(LABEL_YOU);
                    } else {
                        if (recentMessage.getMessage().getGroupMsgSenderName() != null && !recentMessage.getMessage().getGroupMsgSenderName().isEmpty()) {
                            builder.append(recentMessage.getMessage().getGroupMsgSenderName()).append(":");
                        }

                    }
                    // message type codes
                    switch (recentMessage.getMessage().getMessageType()) {
                        case 2:
                            caption = getParsedMessage(recentMessage.getMessage().getMessage(), getNsKey());
                            if (caption != null && !caption.isEmpty())
                                builder.append(caption);
                            else
                                builder.append("Image");
                            break;
                        case 3:
                            caption = getParsedMessage(recentMessage.getMessage().getMessage(), getNsKey());
                            if (caption != null && !caption.isEmpty())
                                builder.append(caption);
                            else
                                builder.append("Video");
                            break;
                        case 1:
                            if (recentMessage.getMessage().getMessage() != null)
                                builder.append(EncryptionDecryption.decrypt(recentMessage.getMessage().getMessage(), nsKey));
                            break;
                        case 4:
                            caption = getParsedMessage(recentMessage.getMessage().getMessage(), getNsKey());
                            if (caption != null && !caption.isEmpty())
                                builder.append(caption);
                            else
                                builder.append("Document");
                            break;
                        case 210:
                            builder.append("Activities");
                            break;
                        case 23:
                            builder.append("Event");
                            break;
                        case 32:
                            builder.append("Dining");
                            break;
                        case 21:
                            builder.append("TeeTime");
                            break;


                    }
                    lastMessage = builder.toString();
                }


                txtLastMessage.setText(lastMessage);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }


    }

    /**
     * A null or empty argument empties the list instead of leaving old rows, and either way the
     * whole list is redrawn.
     */
    public void addAll(ArrayList<RecentMessage> recentMessages) {
        try {
            if (recentMessages != null && !recentMessages.isEmpty()) {
                this.recentMessages.clear();
                this.recentMessages.addAll(recentMessages);
            } else {
                this.recentMessages.clear();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    public void clear() {
        try {
            if (recentMessages != null)
                this.recentMessages.clear();
            notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(e);
        }


    }

    @Override
    public int getItemCount() {
        return recentMessages != null ? recentMessages.size() : 0;
    }

    public String getNsKey() {
        return nsKey;
    }

    public void setNsKey(String nsKey) {
        this.nsKey = nsKey;
    }

    public class RecentChatHolder extends RecyclerView.ViewHolder {
        ImageView profilePicture, imgStatus,imgArrowRight;
        TextView txtTime, txtCount, txtLastMessage, txtName;
        RelativeLayout linRoot;

        public RecentChatHolder(@NonNull View itemView) {
            super(itemView);
            linRoot = itemView.findViewById(R.id.linRoot);
            profilePicture = itemView.findViewById(R.id.profilePicture);
            imgStatus = itemView.findViewById(R.id.imgStatus);
            imgArrowRight = itemView.findViewById(R.id.imgArrowRight);
            txtName = itemView.findViewById(R.id.txtName);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtLastMessage = itemView.findViewById(R.id.txtLastMessage);
            txtCount = itemView.findViewById(R.id.txtCount);
            txtLastMessage.setTypeface(txtLastMessage.getTypeface(), Typeface.ITALIC);
        }
    }

    /**
     * Redraws the single row whose image load reported back, so the new picture is picked up on
     * rebind.
     */
    @Override
    public void onReceived(Object object, int position) {
        try {
            notifyItemChanged(position);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Parses the socket payload into a reference type and id. Type 8 means a group chat and is
     * matched against group ids; anything else is matched against buddy member ids. Each matching
     * row gets the response message as its typing text and is rebound, while non-matching rows hit
     * continue and are not notified. An unparsable payload changes nothing.
     */
    public void showTyping(SocketResponse response) {
        try {
            ReferenceTypes referenceTypes = ((ReferenceTypes) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ReferenceTypes.class));
            boolean isGroupChat = false;
            if (referenceTypes != null) {
                isGroupChat = referenceTypes.getReferenceType() == 8;

                for (int j = 0; j < recentMessages.size(); j++) {
                    RecentMessage recentMessage = recentMessages.get(j);
                    if (isGroupChat) {
                        if (recentMessage.getGroup() != null) {
                            if (recentMessage.getGroup().getGroupId() == referenceTypes.getReferenceId()) {
                                recentMessage.getMessage().setTyping(response.getMessage());
                            } else {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    } else {
                        if (recentMessage.getBuddy() != null) {
                            if (recentMessage.getBuddy().getMemberId() == referenceTypes.getReferenceId()) {
                                recentMessage.getMessage().setTyping(response.getMessage());
                            } else {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    }
                    notifyItemChanged(j);

                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

}
