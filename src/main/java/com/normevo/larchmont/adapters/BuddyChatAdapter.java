/*
 * Feeds a RecyclerView of chat messages from a caller-owned list, sorting rows into sent, received
 * and header view types by comparing each message's sender with memberId. Sent and received
 * holders both run handleMessage, which either shows a deleted label or fills the row by message
 * type: decrypted text using nsKey, image, video, file, or a JSON event card. They then run
 * handleHeader, which shows an inline day divider when a message's day differs from the previous
 * row's. Media loaders get this adapter and the row position, and onReceived redraws whatever
 * position it is handed. Click and long-click listeners come from the caller and read the tags set
 * on each row.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.model.chat.MessageResponse;
import com.normevo.larchmont.model.event.EventChat;
import com.normevo.larchmont.model.member.ChatConfigurations;
import com.normevo.larchmont.utils.EncryptionDecryption;
import com.normevo.larchmont.utils.Utilities;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

@Instrumented
public class BuddyChatAdapter extends RecyclerView.Adapter implements OnReceivedCallBack {
    private final TransferUtility transferUtility;
    /**
     * Held by reference from the constructor. Every position used by the holders, handleHeader and
     * handleGroupSenderName indexes into this list, so callers must notify the adapter after
     * changing it.
     */
    private List<MessageResponse> mMessageList;
    private Context mContext;
    /**
     * Id of the current user; any message whose sender id equals it is drawn as a sent row.
     */
    private final int memberId;
    private final View.OnClickListener listener;
    /**
     * Key handed to EncryptionDecryption.decrypt for every text body and caption; set by the
     * constructor and read through getNsKey.
     */
    private String nsKey = "";
    Gson gson = new Gson();
    private final ChatConfigurations chatConfigurations;
    private static final String TAG = BuddyChatAdapter.class.getSimpleName();
    View.OnLongClickListener longClickListener;
    /**
     * Both labels are written in italic grey by handleDeleteStatus in place of the message
     * content.
     */
    private String LABEL_DELETED = "This message has been deleted";
    private String LABEL_DELETED_FOR_ME = "This message is deleted for you";
    /**
     * Told about day changes by handleHeader, always with 9 as the second argument. It gets null
     * when a divider is shown and the formatted day when the row shares the previous row's day.
     */
    private final OnReceivedCallBack dateCallBack;

    /**
     * Loaded once here rather than on every bind; handleMessage puts it at the start of the text
     * of type 4 rows.
     */
    Drawable pdfHolder;

    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
    private static final int VIEW_TYPE_HEADER = 3;

    public BuddyChatAdapter(Context context, List<MessageResponse> messageList, int memberId, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, TransferUtility transferUtility, ChatConfigurations chatConfigurations, String nsKey, OnReceivedCallBack dateCallBack) {
        mContext = context;
        mMessageList = messageList;
        this.memberId = memberId;
        this.listener = clickListener;
        this.longClickListener = longClickListener;
        this.transferUtility = transferUtility;
        this.chatConfigurations = chatConfigurations;
        this.nsKey = nsKey;
        // The drawable is fetched from the given context, so the context must be usable at
        // construction time.
        pdfHolder = Utilities.getDrawableForViews(mContext, R.drawable.chat_pdf_placeholder);
        this.dateCallBack = dateCallBack;
    }

    public String getNsKey() {
        return nsKey;
    }

    @Override
    public int getItemCount() {
        return mMessageList.size();
    }

    // Determines the appropriate ViewType according to the sender of the message.
    @Override
    public int getItemViewType(int position) {
        MessageResponse message = mMessageList.get(position);

        // The sender check runs first, so a type 444 message from sender 0 becomes a header only
        // when memberId is not 0.
        if (message.getSenderId() == memberId) {// If the current user is the sender of the message
            return VIEW_TYPE_MESSAGE_SENT;
        } else if (message.getMessageType() == 444 && message.getSenderId() == 0) {
            return VIEW_TYPE_HEADER;
        } else {// If some other user sent the message
            return VIEW_TYPE_MESSAGE_RECEIVED;
        }
    }

    // Inflates the appropriate layout according to the ViewType.

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_sent, parent, false);
            return new SenderHolder(view);
        } else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_received, parent, false);
            return new ReceiverHolder(view);
        } else if (viewType == VIEW_TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_date, parent, false);
            return new HeaderHolder(view);
        }
        // Only the three values returned by getItemViewType are handled here.
        return null;
    }

    // Passes the message object to a ViewHolder so that the contents can be bound to UI.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageResponse message = mMessageList.get(position);
        // Switches on the holder's own view type, so each cast matches the holder that
        // onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_MESSAGE_SENT:
                ((SenderHolder) holder).bind(message, position);
                break;
            case VIEW_TYPE_MESSAGE_RECEIVED:
                ((ReceiverHolder) holder).bind(message, position);
                break;
            case VIEW_TYPE_HEADER:
                ((HeaderHolder) holder).bind(message, position);
        }
    }

    @Override
    public void onReceived(Object object, int messageId) {
        try {
            // messageId is treated as an adapter position and the payload object is ignored. A
            // failure is logged instead of thrown.
            notifyItemChanged(messageId);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Views of a sent row: text, time, tick, media image with progress bar, video overlay, and the
     * inline date divider.
     */
    private class SenderHolder extends RecyclerView.ViewHolder {
        RelativeLayout relRightRoot;
        LinearLayout viewDate;

        AnyTextView txtRightText;
        AnyTextView lblRecent;
        ImageView imageTick;
        ImageView imgVideoPreview;
        AnyTextView txtTime;
        ImageView imageRight;
        ProgressBar progressReceiver;

        SenderHolder(View itemView) {
            super(itemView);
            relRightRoot = (RelativeLayout) itemView.findViewById(R.id.rel_right_root);
            viewDate = itemView.findViewById(R.id.viewDate);
            txtRightText = (AnyTextView) itemView.findViewById(R.id.txt_right_text);
            lblRecent = (AnyTextView) itemView.findViewById(R.id.lblRecent);
            imageTick = (ImageView) itemView.findViewById(R.id.image_tick);
            imgVideoPreview = (ImageView) itemView.findViewById(R.id.img_video_preview);
            txtTime = (AnyTextView) itemView.findViewById(R.id.txtTime);
            imageRight = (ImageView) itemView.findViewById(R.id.iv_chat_image_right);
            progressReceiver = (ProgressBar) itemView.findViewById(R.id.progress_receiver);
        }

        /**
         * Steps run in order: colours, content, tags and listeners, tick override, selection
         * shading, then the divider. An exception stops the remaining steps and is only logged.
         */
        void bind(MessageResponse message, int position) {
            try {
                BaseApplication.themeManager.applyCustomFontColor(txtRightText, "#000000");
                BaseApplication.themeManager.applyCustomFontColor(txtTime, "#999999");
                handleMessage(message, imageRight, txtRightText, imageTick, position, imgVideoPreview, progressReceiver);
                txtTime.setText(Utilities.getFormattedDate(message.getSentDate(), "h:mm a"));
                // The root's tag is the position while the text's tag is the message itself, so
                // the shared listeners receive different tag types depending on which view fired.
                relRightRoot.setTag(position);

                relRightRoot.setOnLongClickListener(longClickListener);
                relRightRoot.setOnClickListener(listener);

                txtRightText.setTag(message);
                txtRightText.setOnClickListener(listener);
                txtRightText.setOnLongClickListener(longClickListener);
                // Runs after handleMessage has set the tick from the status, so group messages end
                // with no tick whatever their status.
                if (message.isGroupMsg()) {
                    imageTick.setVisibility(View.GONE);
                }
                // Both branches set a colour because holders are recycled. A selected row gets a
                // half-transparent black tint, and any other row is reset to transparent.
                if (message.isSelected()) {
                    relRightRoot.setBackgroundColor(Color.parseColor("#80000000"));
                } else {
                    relRightRoot.setBackgroundColor(Color.parseColor("#00000000"));
                }
                handleHeader(position, message, lblRecent, viewDate);
            } catch (Exception e) {
                Utilities.log(e);
            }
        }

    }

    /**
     * Row 0 always shows a divider. A later row shows one only when its day differs from the
     * previous row's. For example, a message sent just after midnight following one sent just
     * before midnight gives diff 1, so addHeader runs.
     */
    private void handleHeader(int position, MessageResponse message, AnyTextView lblRecent, LinearLayout viewDate) {
        try {
            Utilities.log(TAG, "Position: " + position);
            if (position == 0) {
                addHeader(message.getSentDate(), new Date(), lblRecent, viewDate);
                if (dateCallBack != null)
                    dateCallBack.onReceived(null, 9);
            } else {
                // Both dates go through the same MM/dd/yyyy pattern before computeDaysBetweenDates
                // counts the days between them.
                Date dateFirst = Utilities.getDateFromCustomFormat(mMessageList.get(position - 1).getSentDate(), "MM/dd/yyyy");
                Date dateSecond = Utilities.getDateFromCustomFormat(mMessageList.get(position).getSentDate(), "MM/dd/yyyy");
                int diff = Utilities.computeDaysBetweenDates(dateFirst, dateSecond);
                Utilities.log(TAG, "Difference: " + diff);
                // Same day: the divider is hidden, which matters for recycled rows, and the
                // callback receives this message's day as MMM dd yyyy text.
                if (diff == 0) {
                    viewDate.setVisibility(View.GONE);
                    if (dateCallBack != null)
                        dateCallBack.onReceived(Utilities.getFormattedDate(message.getSentDate(), "MMM dd yyyy"), 9);
                } else {
                    addHeader(mMessageList.get(position).getSentDate(), new Date(), lblRecent, viewDate);
                    dateCallBack.onReceived(null, 9);
                }
            }
            // Applied after the text is set, on both branches, including rows whose divider is
            // hidden.
            BaseApplication.themeManager.applyCustomFontColor(lblRecent, "#575E62");
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Row for the header view type. Its label shows the message body exactly as stored, with no
     * decryption or date logic.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {
        LinearLayout linTopOneH1;
        AnyTextView lblRecent;

        HeaderHolder(View itemView) {
            super(itemView);
            linTopOneH1 = itemView.findViewById(R.id.linTopOneH1);
            lblRecent = itemView.findViewById(R.id.lblRecent);
        }

        void bind(MessageResponse message, int position) {
            try {
                lblRecent.setText(message.getMessage());
                BaseApplication.themeManager.applyCustomFontColor(lblRecent, "#575E62");
            } catch (Exception e) {
                Utilities.log(e);
            }
        }

    }

    private class ReceiverHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout relLeftRoot;
        LinearLayout viewDate;
        AnyTextView txtLeftText;
        ImageView imageLeftImage;
        ImageView imageTick;
        ImageView imgVideoPreview;
        AnyTextView txtTime;
        AnyTextView txtName;
        AnyTextView txtNameAbove;
        AnyTextView lblRecent;
        ProgressBar progressSender;


        ReceiverHolder(View itemView) {
            super(itemView);
            relLeftRoot = (RelativeLayout) itemView.findViewById(R.id.rel_left_root);
            viewDate = itemView.findViewById(R.id.viewDate);
            txtLeftText = (AnyTextView) itemView.findViewById(R.id.txt_left_text);
            imageLeftImage = (ImageView) itemView.findViewById(R.id.iv_chat_image_left);
            imageTick = (ImageView) itemView.findViewById(R.id.image_tick);
            imgVideoPreview = (ImageView) itemView.findViewById(R.id.img_video_preview);
            txtTime = (AnyTextView) itemView.findViewById(R.id.txtTime);
            txtName = (AnyTextView) itemView.findViewById(R.id.txtName);
            txtNameAbove = (AnyTextView) itemView.findViewById(R.id.txtNameAbove);
            lblRecent = (AnyTextView) itemView.findViewById(R.id.lblRecent);
            progressSender = (ProgressBar) itemView.findViewById(R.id.progress_sender);
        }

        /**
         * Mirrors the sender bind but adds the group sender name. Unlike the sent row, it always
         * hides the tick.
         */
        void bind(MessageResponse message, int position) {
            try {
                BaseApplication.themeManager.applyCustomFontColor(txtLeftText, "#000000");
                BaseApplication.themeManager.applyCustomFontColor(txtName, "#000000");
                BaseApplication.themeManager.applyCustomFontColor(txtTime, "#999999");
                // Passing null for the tick makes handleDeleteStatus and handleTickStatus skip it;
                // the row's own tick is hidden further down instead.
                handleMessage(message, imageLeftImage, txtLeftText, null, position, imgVideoPreview, progressSender);
                txtTime.setText(Utilities.getFormattedDate(message.getSentDate(), "h:mm a"));
                relLeftRoot.setTag(position);
                // The text's tag becomes the position here. This overrides the message tag that
                // the type 4 branch of handleMessage set just before.
                txtLeftText.setTag(position);
                txtLeftText.setOnClickListener(listener);
                txtLeftText.setOnLongClickListener(longClickListener);
                relLeftRoot.setOnLongClickListener(longClickListener);
                relLeftRoot.setOnClickListener(listener);

                imageTick.setVisibility(View.GONE);

                // txtName ends INVISIBLE, so it keeps its layout space, while the visible name
                // goes in txtNameAbove. handleGroupSenderName then decides whether that name
                // shows.
                if (message.isGroupMsg()) {
                    txtName.setVisibility(View.VISIBLE);
                    txtName.setText(message.getGroupMsgSenderName());
                    txtName.setVisibility(View.INVISIBLE);
                    txtNameAbove.setText(message.getGroupMsgSenderName());
                    handleGroupSenderName(message, position, txtNameAbove);
                } else {
                    txtName.setVisibility(View.INVISIBLE);
                    // Only this view is null-checked, so a layout without txtNameAbove still binds
                    // one-to-one rows.
                    if (txtNameAbove != null) {
                        txtNameAbove.setVisibility(View.GONE);
                    }
                }
                if (message.isSelected()) {
                    relLeftRoot.setBackgroundColor(Color.parseColor("#80000000"));
                } else {
                    relLeftRoot.setBackgroundColor(Color.parseColor("#00000000"));
                }
                handleHeader(position, message, lblRecent, viewDate);
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    /**
     * Shows the name at position 0, and elsewhere only when the sender differs from the previous
     * row's. For example, if row 3 is from sender 7 and rows 4 to 6 are from sender 12, row 4
     * shows the name and rows 5 and 6 hide it.
     */
    private void handleGroupSenderName(MessageResponse message, int position, AnyTextView textView) {
        try {
            if (position == 0) {
                textView.setVisibility(View.VISIBLE);
            } else {
                if (message.getSenderId() == mMessageList.get(position - 1).getSenderId()) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Hides any media views that were passed in and replaces the text with the given label in
     * italic grey. handleMessage undoes the italic and grey for recycled rows that are not
     * deleted.
     */
    private void handleDeleteStatus(AnyTextView textViewd, MessageResponse message, ProgressBar progressBar, ImageView imageTick, ImageView iv_chat_image_left, ImageView img_video_preview, String string) {
        try {
            if (imageTick != null) {
                imageTick.setVisibility(View.GONE);
            }
            if (iv_chat_image_left != null) {
                iv_chat_image_left.setVisibility(View.GONE);
            }
            if (img_video_preview != null) {
                img_video_preview.setVisibility(View.GONE);
            }
            progressBar.setVisibility(View.GONE);
            textViewd.setTypeface(textViewd.getTypeface(), Typeface.ITALIC);
            textViewd.setText(string);
            textViewd.setTextColor(Color.parseColor("#555555"));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Parses the body with Gson into EventChat and shows the name in bold, a blank line, then the
     * description. The event image is loaded with a placeholder when present, or hidden otherwise.
     * A null body leaves the text untouched.
     */
    private void handleEventMessage(MessageResponse message, ImageView img_video_preview, ImageView iv_chat_image_left, AnyTextView txt_left_text, ProgressBar progressBar) {
        try {
            progressBar.setVisibility(View.GONE);
            if (message.getMessage() != null) {
                txt_left_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                EventChat eventChat = gson.fromJson(message.getMessage(), EventChat.class);
                img_video_preview.setVisibility(View.GONE);
                String mTxtTitle = eventChat.getName() + "\n\n";
                String mTxtDescription = eventChat.getDescription();
                Spannable sbt = new SpannableString(mTxtTitle + mTxtDescription);
                // The bold span covers only the name. For a name "Picnic" it spans indices 0 to 6
                // exclusive of "Picnic\n\n" plus the description.
                sbt.setSpan(new StyleSpan(Typeface.BOLD), 0, eventChat.getName().length(), 0);
                txt_left_text.setText(sbt, TextView.BufferType.SPANNABLE);
                iv_chat_image_left.setVisibility(View.VISIBLE);
                if (eventChat.getImage() != null && eventChat.getImage().getImageInfo() != null) {
                    Utilities.displayImageWithExistingPlaceholder(mContext, eventChat.getImage().getImageInfo(), iv_chat_image_left, mContext.getResources().getDrawable(R.drawable.chat_event_placeholder));
                } else {
                    iv_chat_image_left.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Status is checked before type. Status 7 or above and status 3 show a deleted label and skip
     * all content. Any other status resets colour and typeface, because a recycled row may still
     * be italic grey, then fills the row by type.
     */
    private void handleMessage(MessageResponse message, ImageView img, AnyTextView txt_left_text, ImageView imageTick, int position, ImageView img_video_preview, ProgressBar progressBar) {
        try {
            if (message.getStatus() >= 7) {
                handleDeleteStatus(txt_left_text, message, progressBar, imageTick, img, img_video_preview, LABEL_DELETED);
            } else if (message.getStatus() == 3) {
                handleDeleteStatus(txt_left_text, message, progressBar, imageTick, img, img_video_preview, LABEL_DELETED_FOR_ME);
            } else {
                txt_left_text.setTextColor(Color.parseColor("#000000"));
                txt_left_text.setTypeface(Typeface.create(txt_left_text.getTypeface(), Typeface.NORMAL));
                // Every type except 1 makes the media image visible and clickable, with the
                // message as its tag. Type 4 hides it again in the switch below.
                if (message.getMessageType() != 1) {
                    img.setVisibility(View.VISIBLE);
                    img.setTag(message);
                    img.setOnClickListener(listener);
                    img.setOnLongClickListener(longClickListener);
                } else {
                    progressBar.setVisibility(View.GONE);
                }

                // Only type 4 keeps a left drawable, the file placeholder, so every other type
                // clears it to undo a recycled type 4 row.
                if (message.getMessageType() != 4) {
                    txt_left_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                switch (message.getMessageType()) {
                    case 1:
                        txt_left_text.setText(EncryptionDecryption.decrypt(message.getMessage(), getNsKey()));
                        img_video_preview.setVisibility(View.GONE);
                        img.setVisibility(View.GONE);
                        break;
                    case 2:
                        img_video_preview.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        // Image and video bodies are JSON carrying a filename and an encrypted
                        // caption. A missing key or bad JSON jumps to the catch and leaves the row
                        // partly bound.
                        JSONObject imageJson = new JSONObject(message.getMessage());
                        txt_left_text.setText(EncryptionDecryption.decrypt(imageJson.getString("caption"), getNsKey()));
                        // The loader receives this adapter and the position, so onReceived can
                        // later be told which row to redraw. The bucket name comes from
                        // chatConfigurations.
                        Utilities.displayImageChat(mContext, imageJson.getString("filename"), img, transferUtility, this, position, R.drawable.chat_image_placeholder, progressBar, chatConfigurations.getBucketName());
                        break;
                    case 3:
                        progressBar.setVisibility(View.VISIBLE);
                        JSONObject videoJson = new JSONObject(message.getMessage());
                        txt_left_text.setText(EncryptionDecryption.decrypt(videoJson.getString("caption"), getNsKey()));
                        Utilities.displayFromVideo(mContext, videoJson.getString("filename"), img, transferUtility, this, position, R.drawable.chat_video_placeholder, progressBar, chatConfigurations.getBucketName());
                        // For video, the preview overlay is shown after the loader call; for
                        // images it stays hidden.
                        img_video_preview.setVisibility(View.VISIBLE);
                        break;
                    case 4:

                        img_video_preview.setVisibility(View.GONE);
                        img.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        JSONObject pdfJson = new JSONObject(message.getMessage());
                        txt_left_text.setCompoundDrawablesWithIntrinsicBounds(pdfHolder, null, null, null);
                        // A download is requested on every bind of a type 4 row, with this adapter
                        // as the callback.
                        Utilities.downloadFile(mContext, pdfJson.getString("filename"), transferUtility, this, position, chatConfigurations.getBucketName());
                        // Text reads as the plain filename, a newline, then the decrypted caption.
                        txt_left_text.setText(pdfJson.getString("filename") + "\n" + EncryptionDecryption.decrypt(pdfJson.getString("caption"), getNsKey()));
                        txt_left_text.setOnClickListener(listener);
                        txt_left_text.setTag(message);
                        break;
                    case 6:
                    case 21:
                    case 23:
                    case 32:
                    // All five types share the JSON event card layout.
                    case 210: {
                        handleEventMessage(message, img_video_preview, img, txt_left_text, progressBar);
                    }
                    break;
                }
                // Runs only for rows that are not deleted, after the content is set.
                handleTickStatus(imageTick, message);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Status 1 and status 2 each set their own tick drawable and show it. Statuses 7 to 10 leave
     * the view as it is. Any other status makes it invisible but keeps its space.
     */
    private void handleTickStatus(ImageView imageTick, MessageResponse message) {
        if (imageTick != null) {
            try {
                switch (message.getStatus()) {
                    case 1:
                        imageTick.setImageResource(R.drawable.chat_tick_sent);
                        imageTick.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        imageTick.setImageResource(R.drawable.chat_tick_delivered);
                        imageTick.setVisibility(View.VISIBLE);
                        break;
                    case 9:
                    case 10:
                    case 8:
                    case 7:
                        break;
                    default:
                        imageTick.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    /**
     * Labels the divider relative to currentDate: a difference of 0 days gives "Today" and 1 gives
     * "Yesterday". Anything else, such as a message from two days back giving 2, shows the message
     * date as MMM dd yyyy.
     */
    private void addHeader(Date date, Date currentDate, AnyTextView lblRecent, LinearLayout viewDate) {
        try {
            // Made visible first, because handleHeader hides it on same-day rows and holders are
            // recycled.
            viewDate.setVisibility(View.VISIBLE);
            Date firstDate = Utilities.getDateFromCustomFormat(date, "MM/dd/yyyy");
            Date secondDate = Utilities.getDateFromCustomFormat(currentDate, "MM/dd/yyyy");
            int diff = Utilities.computeDaysBetweenDates(firstDate, secondDate);
            String dateHeader = null;
            if (diff == 0) {
                dateHeader = "Today";
            } else if (diff == 1) {
                dateHeader = "Yesterday";
            } else {
                String formatString = "MMM dd yyyy";
                dateHeader = Utilities.getFormattedDate(date, formatString);
            }
            lblRecent.setText(dateHeader);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

}
