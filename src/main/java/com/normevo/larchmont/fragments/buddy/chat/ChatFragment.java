/*
 * Runs a chat screen for either a single buddy or a group. It shows one shared list of
 * MessageResponse objects in a RecyclerView and hands message loading, sending, typing signals and
 * attachment pickers to a ChatPOpsImpl presenter, which reports back through the ChatVOperations
 * methods here. The lifecycle order matters: onCreate loads the settings, the chat configuration
 * and the S3 transfer utility; onViewCreated then reads the arguments, binds the views, adds the
 * listeners and only after that builds the presenter. An attachment goes from a picker or an
 * activity result into showCaptionDialog, which keeps the file and opens a caption dialog. Its
 * reply arrives in onReceived, which encrypts the caption, adds a pending message, uploads the
 * file to S3 and sends the message once the upload succeeds. Text typed in the box is encrypted
 * with the settings key before it is sent.
 */
package com.normevo.larchmont.fragments.buddy.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.adapters.BuddyChatAdapter;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dialogs.ChatFileDialog;
import com.normevo.larchmont.fragments.PdfPageFragment;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.buddy.preview.VideoViewFragment;
import com.normevo.larchmont.fragments.buddy.profile.ChatProfileFragment;
import com.normevo.larchmont.model.ImageInfo;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.Constants;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.ImageResponse;
import com.normevo.larchmont.model.chat.MessageResponse;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.model.member.ChatConfigurations;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.utils.AWSUtil;
import com.normevo.larchmont.utils.CircleTransform;
import com.normevo.larchmont.utils.EncryptionDecryption;
import com.normevo.larchmont.utils.FileUploadAwsS3;
import com.normevo.larchmont.utils.ImageHelper;
import com.normevo.larchmont.utils.Mapper;
import com.normevo.larchmont.utils.PermissionUtil;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants.MESSAGE_TYPES;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.kbeanie.imagechooser.api.ChosenFile;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ChosenVideos;
import com.kbeanie.imagechooser.api.FileChooserListener;
import com.kbeanie.imagechooser.api.FileChooserManager;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.kbeanie.imagechooser.api.VideoChooserManager;

import com.kbeanie.multipicker.api.CameraVideoPicker;
import com.kbeanie.multipicker.api.VideoPicker;

import com.kbeanie.multipicker.api.callbacks.VideoPickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenVideo;

/**
 * Implements the click, long-click, chooser, video-picker and OnReceivedCallBack interfaces, so
 * this one object can be passed as the listener to the adapter, the pickers, the upload tasks and
 * the caption dialog.
 */
@Instrumented
public class ChatFragment extends BaseFragment implements View.OnClickListener,
        ChatVOperations, View.OnLongClickListener, ImageChooserListener, FileChooserListener,
        OnReceivedCallBack, VideoPickerCallback {

    /**
     * Created the first time onActivityResult sees request code 294 or 291, then kept and reused
     * for later results.
     */
    private ImageChooserManager imageChooserManager;

    /**
     * Built in initViews over the same list object that getChats returns, so every notify call
     * below assumes that indexes in chats match adapter positions.
     */
    private BuddyChatAdapter buddyChatAdapter;

    @BindView(R.id.recycler_messages)
    RecyclerView recyclerMessages;

    /**
     * Hidden by the empty-chat methods; showHeader also writes to it.
     */
    @BindView(R.id.txt_typing)
    AnyTextView txtTyping;

    /**
     * Attachment picker panel. showPicker and hidePicker check its visibility so that each slide
     * animation runs only from the opposite state.
     */
    @BindView(R.id.view_generic)
    LinearLayout viewGeneric;

    @BindView(R.id.pic_image)
    ImageView picImage;

    /**
     * Overlay shown by disableSendMessage and hidden by enableSendMessageButton; both methods
     * check it for null before use.
     */
    @BindView(R.id.disabled_view)
    View disabledView;

    /**
     * Shows the chat-unavailable text, the "type a message" hint or the empty-chat message,
     * depending on which method last set it.
     */
    @BindView(R.id.txt_nothing_to_type)
    AnyTextView txtNothingToType;

    @BindView(R.id.btn_send_chat)
    ImageView btnSendChat;

    /**
     * Message input. Its length is capped in initViews, and its TextWatcher sends the typing
     * signals.
     */
    @BindView(R.id.edt_chat_box)
    AnyEditTextView edtChatBox;

    @BindView(R.id.layout_chatbox)
    LinearLayout layoutChatbox;
    @BindView(R.id.lin_container_delete_chat)
    LinearLayout linContainerDeleteChat;
    @BindView(R.id.txt_delete_chat)
    AnyTextView txtDeleteChat;

    /*
     *picker views
     * */
    View view;

    /**
     * Set in onCreate. showGallery launches it for images and showVideoGallery for videos, and
     * both end in the single callback given there, which branches on the file type.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia;

    @BindView(R.id.txt_section_heading)
    AnyTextView txtSectionHeading;

    @BindView(R.id.txt_camera)
    AnyTextView txtCamera;

    @BindView(R.id.lin_photo_gallery)
    LinearLayout linPhotoGallery;

    @BindView(R.id.txt_photo_gallery)
    AnyTextView txtPhotoGallery;

    @BindView(R.id.lin_record_video)
    LinearLayout linRecordVideo;

    @BindView(R.id.txt_record_video)
    AnyTextView txtRecordVideo;

    @BindView(R.id.lin_inner)
    LinearLayout linInner;

    @BindView(R.id.lin_camera)
    LinearLayout linCamera;

    @BindView(R.id.lin_document)
    LinearLayout linDocument;

    @BindView(R.id.txt_document)
    AnyTextView txtDocument;

    @BindView(R.id.lin_root)
    LinearLayout linRoot;
    @BindView(R.id.lin_second_root)
    LinearLayout linSecondRoot;

    @BindView(R.id.rel_background)
    RelativeLayout relBackground;

    @BindView(R.id.lin_container_section)
    LinearLayout linContainerSection;

    @BindView(R.id.lin_import_video)
    LinearLayout linImportVideo;

    @BindView(R.id.txt_import_video)
    AnyTextView txtImportVideo;

    @BindView(R.id.txt_cancel)
    AnyTextView txtCancel;

    @BindView(R.id.divider_1)
    View divider1;

    @BindView(R.id.divider_2)
    View divider2;

    @BindView(R.id.divider_3)
    View divider3;

    @BindView(R.id.divider_4)
    View divider4;

    @BindView(R.id.divider_6)
    View divider6;

    @BindView(R.id.divider_5)
    View divider5;

    @BindView(R.id.divider_7)
    View divider7;
    /*
     * picker views end
     * */
    private BuddyResponse buddyResponse;

    /**
     * Exactly one of buddyResponse and groupResponse is filled by getArgumentsData. Throughout
     * this class a null buddyResponse means a group chat, and the recipient id becomes the group
     * id.
     */
    private GroupResponse groupResponse;

    /**
     * Rows shown by the adapter, oldest first. showChat inserts loaded pages at the front and
     * showSingleMessage appends new messages at the end.
     */
    private ArrayList<MessageResponse> chats = new ArrayList<>();

    private ChatFileDialog fileDialog;

    private HashMap<Integer, Integer> listOfUpdates = new HashMap<>();
    /**
     * Read from the key_is_group argument. It decides which class the JSON is parsed into and
     * whether the block check in onViewCreated runs.
     */
    private boolean isGroup;
    /**
     * Holds the caption from the dialog; onReceived replaces it with its encrypted form before
     * getCaption is read into the ImageResponse.
     */
    private String caption;
    private AWSUtil util;
    /**
     * Taken from the main activity in onCreate. It supplies chat availability, the maximum message
     * length, the S3 switch and the bucket name.
     */
    ChatConfigurations chatConfigurations;
    /**
     * S3 transfer helper made in onCreate and shared by the adapter, the uploads and the group
     * picture loader.
     */
    private TransferUtility transferUtility;
    /**
     * Created in initPresenters. Listeners added earlier in setEventListeners use it only when
     * they fire, so the presenter exists by then.
     */
    private ChatPOpsImpl presenter;
    private int chooserType;
    private int firstVisibleItem;
    private String thumbPath;

    /**
     * Serialises the buddy or group object to JSON under key_buddy and stores the group flag.
     * getArgumentsData uses that flag to pick the class to parse into, so the flag must match the
     * object's real type.
     */
    public static BaseFragment newInstance(Object buddy, boolean group) {
        ChatFragment chatFragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_buddy", new Gson().toJson(buddy));
        bundle.putBoolean("key_is_group", group);
        chatFragment.setArguments(bundle);
        return chatFragment;
    }

    public BuddyResponse getBuddyResponse() {
        return buddyResponse;
    }

    public void setBuddyResponse(BuddyResponse buddyResponse) {
        this.buddyResponse = buddyResponse;
    }

    /**
     * Returns the live list itself, so changes made by callers show up in this fragment's list.
     */
    public ArrayList<MessageResponse> getChats() {
        return chats;
    }

    public void setChats(ArrayList<MessageResponse> chats) {
        this.chats = chats;
    }

    /**
     * Settings read from preferences in onCreate; their key encrypts outgoing text and captions.
     */
    public SettingsConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(SettingsConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Must run after ButterKnife binding and after onCreate has set chatConfigurations and
     * configuration, because it reads both. For example, a configured message length of 500 stops
     * the box from accepting a 501st character.
     */
    private void initViews() {
        linContainerDeleteChat.setVisibility(View.GONE);
        txtSectionHeading.setText(getString(R.string.chat_attach_heading));
        txtCamera.setText(getString(R.string.chat_camera));
        txtPhotoGallery.setText(getString(R.string.chat_photo_gallery));
        txtRecordVideo.setText(getString(R.string.chat_record_video));
        txtImportVideo.setText(getString(R.string.chat_import_video));
        txtDocument.setText(getString(R.string.chat_document));
        // When chat is unavailable, input is disabled and the server's message is shown, with the
        // string resource used when that message is null or empty.
        if (!chatConfigurations.isChatAvailable()) {
            disableSendMessage();
            if (chatConfigurations.getChatNotAvailableMessage() != null
                    && !chatConfigurations.getChatNotAvailableMessage().equalsIgnoreCase("")) {
                txtNothingToType.setText(chatConfigurations.getChatNotAvailableMessage());
            } else {
                txtNothingToType.setText(getString(R.string.chat_not_available_message));
            }
        } else {
            txtNothingToType.setText(getString(R.string.chat_type_a_message));
        }
        if (chatConfigurations != null) {
            // LengthFilter also cuts pasted text down to the configured length.
            edtChatBox.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(chatConfigurations.getMessageLength())});
        }
        // Hides the attachment icon when S3 is off, because every attachment send in onReceived
        // goes through an S3 upload.
        if (!chatConfigurations.isS3Enabled()) {
            picImage.setVisibility(View.GONE);
        }
        // Kept in a field so the scroll listener can ask for the first completely visible item.
        // The layout is vertical and not reversed, so index 0 sits at the top.
        verticalHorizontalManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerMessages.setLayoutManager(verticalHorizontalManager);
        // The adapter gets this fragment three times, as click, long-click and result listener,
        // along with the transfer utility, the chat configuration and the settings key.
        buddyChatAdapter = new BuddyChatAdapter(getActivity(), getChats(), getMemberId(), this, this,
                transferUtility, chatConfigurations, getConfiguration().getNskey(), this);
        recyclerMessages.setAdapter(buddyChatAdapter);
    }

    /**
     * Tints the section background, the picker texts, the chat box and the send button. The input
     * and picker rows get fixed black text on the light grey panel whatever the theme. An
     * exception skips the remaining tints and is only logged.
     */
    @Override
    protected void applyFragmentTheme() {
        try {
            Drawable icon = getDrawable(R.drawable.ic_send);

            Drawable backIcon = getDrawable(R.drawable.ic_keyboard_arrow_left);
            themeManager.getColoredDrawable(backIcon, theme.getFontPrimaryColor());
            themeManager.applyPrimaryColor(linContainerSection);

            edtChatBox.setTextColor(Color.parseColor("#000000"));
            edtChatBox.setHintTextColor(Color.parseColor("#80000000"));

            themeManager.applyBackgroundCustomColor(linSecondRoot, "#EDF0F1");

            themeManager.applyCustomFontColor(txtCamera, "#000000");
            themeManager.applyCustomFontColor(txtTyping, "#ffffff");

            themeManager.applyCustomFontColor(txtPhotoGallery, "#000000");
            themeManager.applyCustomFontColor(txtImportVideo, "#000000");
            themeManager.applyCustomFontColor(txtRecordVideo, "#000000");
            themeManager.applyCustomFontColor(txtDocument, "#000000");
            themeManager.applyCustomFontColor(txtCancel, "#000000");
            themeManager.applyCustomFontColor(txtNothingToType, "#000000");

            themeManager.applyPrimaryFontColor(txtSectionHeading);

            Drawable drawable6 = Utilities.getDrawableForViews(getMainActivity(), R.drawable.ic_camera16);
            BaseApplication.themeManager.getColoredDrawable(drawable6, BaseApplication.theme.getFontPrimaryColor());
            drawable6.invalidateSelf();
            Drawable drawable11 = Utilities.getDrawableForViews(getMainActivity(), R.drawable.ic_baseline_folder_24);
            BaseApplication.themeManager.getColoredDrawable(drawable11, BaseApplication.theme.getFontPrimaryColor());
            themeManager.applyPrimaryColor(layoutChatbox);
            themeManager.applyIconsColorFilter(btnSendChat, theme.getFontPrimaryColor());
        } catch (Exception ex) {
            Utilities.log(ex);
        }


    }

    /**
     * The chooser may call back off the main thread, so the work is posted to the UI thread. The
     * presenter turns the chosen entry into a File, and the caption dialog opens as type 4 with
     * the file's absolute path.
     */
    @Override
    public void onFileChosen(final ChosenFile fileChoosenTask) {

        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fileChoosenTask != null) {
                        File file = presenter.getFile(fileChoosenTask);
                        showCaptionDialog(file, 4, file.getAbsolutePath());
                    }
                }
            });

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * No-op: images delivered through this chooser listener are not acted on here.
     */
    @Override
    public void onImageChosen(ChosenImage chosenImage) {

    }

    /**
     * No-op, like onImageChosen.
     */
    @Override
    public void onImagesChosen(ChosenImages chosenImages) {

    }

    @Deprecated
    public void onVideoChosen(com.kbeanie.imagechooser.api.ChosenVideo chosenVideo) {

    }

    public void onVideosChosen(ChosenVideos chosenVideos) {

    }

    /**
     * Opens the caption dialog as a video, type 3, with no preview path.
     */
    @Override
    public void onVideoCompressed(File file) {
        try {
            showCaptionDialog(file, 3, null);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Same as the single-argument version, but passes the picker's preview thumbnail as the
     * dialog's path.
     */
    @Override
    public void onVideoCompressed(File file, ChosenVideo video) {
        try {
            showCaptionDialog(file, 3, video.getPreviewThumbnail());
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Uses only the first video in the list. The cast to Object makes the call resolve to the
     * getVideoPath overload that takes Object, and the work runs on the UI thread.
     */
    @Override
    public void onVideosChosen(final List<ChosenVideo> videoList) {
        try {
            if (videoList != null && !videoList.isEmpty()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoList.get(0) != null) {
                            presenter.getVideoPath((Object) videoList.get(0));
                        }
                    }
                });
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Chooser errors are ignored.
     */
    @Override
    public void onError(String s) {

    }

    /**
     * Setting the text fires the TextWatcher, so clearing the box also sends the enableTyping and
     * holdForTyping calls.
     */
    @Override
    public void clearChatBox() {
        try {
            edtChatBox.setText("");
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Removes, in place, every entry whose message type is 444. iterator.remove is used because
     * removing through the list during iteration would throw ConcurrentModificationException. For
     * example, [text, 444, text] becomes [text, text]. The adapter is not notified here.
     */
    @Override
    public void clearHeaders(ArrayList<MessageResponse> messageList) {
        try {
            if (messageList == null || messageList.isEmpty()) {
                return;
            }
            Iterator<MessageResponse> iterator = messageList.iterator();
            while (iterator.hasNext()) {
                MessageResponse clearResponse = iterator.next();
                if (clearResponse.getMessageType() == 444) {
                    iterator.remove();
                }
            }

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Looks for the first entry with a matching message id and, when the incoming message was not
     * sent by the current member, sets that entry's status to 7 and refreshes only its row. A
     * message from the current member, or an id with no match, changes nothing.
     */
    @Override
    public void deleteMessage(MessageResponse messageResponse) {
        if (messageResponse == null) {
            return;
        }

        try {
            if (chats == null || chats.isEmpty()) {
                return;
            }

            Iterator<MessageResponse> iterator = chats.iterator();
            // Iterator exposes no index, so position counts by hand; it is increased only after a
            // non-matching element, so at a match it equals that element's index.
            int position = 0;

            while (iterator.hasNext()) {
                MessageResponse response = iterator.next();
                if (messageResponse.getMessageId() == response.getMessageId()
                        && messageResponse.getSenderId() != getMemberId()) {
                    response.setStatus(7);
                    buddyChatAdapter.notifyItemChanged(position);
                    return;
                }
                position++;
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Hides the whole chat box and disables its controls. enableGroupChat reverses this;
     * disableSendMessage instead keeps the box visible behind the overlay.
     */
    @Override
    public void disableGroupChat() {
        try {
            layoutChatbox.setVisibility(View.GONE);
            btnSendChat.setEnabled(false);
            picImage.setEnabled(false);
            edtChatBox.setEnabled(false);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Covers the input with disabledView and disables send, attach and text entry;
     * enableSendMessageButton undoes all of it.
     */
    @Override
    public void disableSendMessage() {
        try {
            if (disabledView != null) {
                disabledView.setVisibility(View.VISIBLE);
            }
            btnSendChat.setEnabled(false);
            picImage.setEnabled(false);
            edtChatBox.setEnabled(false);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Disables only the send button and leaves the attach icon and text box active.
     */
    @Override
    public void disableSendMessageButton() {
        try {
            btnSendChat.setEnabled(false);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The message-options popup currently shown. showMessagePopUp replaces it on each long press,
     * and dismissPopUp and the scroll listener close it.
     */
    private PopupWindow popUpMessageOptions;

    @Override
    public void dismissPopUp() {
        try {
            if (popUpMessageOptions != null && popUpMessageOptions.isShowing()) {
                popUpMessageOptions.dismiss();
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void enableGroupChat() {
        try {
            layoutChatbox.setVisibility(View.VISIBLE);
            btnSendChat.setEnabled(true);
            picImage.setEnabled(true);
            edtChatBox.setEnabled(true);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Hides the overlay and enables all three controls, not just the send button.
     */
    @Override
    public void enableSendMessageButton() {
        try {
            if (disabledView != null) {
                disabledView.setVisibility(View.GONE);
            }

            btnSendChat.setEnabled(true);
            picImage.setEnabled(true);
            edtChatBox.setEnabled(true);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Reverses newInstance: parses key_buddy into a GroupResponse or a BuddyResponse according to
     * the flag, then registers it as the main activity's active chat; onDestroyView later sets
     * that to null. If the arguments are missing, the exception is logged and neither response is
     * set.
     */
    @Override
    public void getArgumentsData() {
        try {
            Bundle bundle = getArguments();
            String json = bundle.getString("key_buddy");
            isGroup = bundle.getBoolean("key_is_group");

            if (json != null) {
                if (isGroup) {
                    setGroupResponse(gson.fromJson(json, GroupResponse.class));
                    getMainActivity().setActiveChat(getGroupResponse());
                } else {
                    setBuddyResponse(gson.fromJson(json, BuddyResponse.class));
                    getMainActivity().setActiveChat(getBuddyResponse());

                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    private LinearLayoutManager verticalHorizontalManager;


    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    @Override
    public void hideDate() {

    }

    /**
     * Unfreezes the list and hides the placeholder, then asks the presenter to configure the chat.
     * showChat and showSingleMessage call it on every arrival, so configureChat runs each time
     * messages come in.
     */
    @Override
    public void hideEmptyChat() {
        try {
            recyclerMessages.setVisibility(View.VISIBLE);
            recyclerMessages.setLayoutFrozen(false);
            txtNothingToType.setVisibility(View.GONE);
            presenter.configureChat();
        } catch (Exception ex) {
            Utilities.log(ex);

        }
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    /**
     * Slides the panel out only if it is visible, and hides the keyboard in either case.
     */
    @Override
    public void hidePicker() {
        try {
            if (viewGeneric.getVisibility() == View.VISIBLE) {
                hidePicker(viewGeneric,
                        ((DockActivity) getMainActivity()).animSlideOutBottom);
            }
            Utilities.hideKeyboardEditText(getMainActivity(), edtChatBox);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Collapses the top bar's subtitle that showTyping expanded; it does nothing when the bar is
     * missing or hidden.
     */
    @Override
    public void hideTyping() {
        try {
            if (getCustomTopBar() != null && getCustomTopBar().getVisibility() == View.VISIBLE) {
                BaseFragment.collapse(getCustomTopBar().getSubTitleView());
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    private String finalPath;
    /**
     * Index of the message whose options popup is open; the popup's dismiss listener uses it to
     * clear that row's selection.
     */
    private int positionSelected;

    public ChatPOpsImpl getPresenter() {
        return presenter;
    }

    public void setPresenter(ChatPOpsImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Needs getArgumentsData to have run, because the first getMessages call receives the buddy
     * or, when that is null, the group. Deleted messages are requested before the first page. A
     * SHOW_DOT event carrying "HIDE_DOTS" is then posted on the EventBus for its subscribers.
     */
    @Override
    public void initPresenters() {
        try {
            presenter = new ChatPOpsImpl(getMainActivity(), this, getMemberId(),getClientId(),getNskey(),chatConfigurations);
            presenter.getDeletedMessages();
            presenter.getMessages(getBuddyResponse() == null ? getGroupResponse() : getBuddyResponse());
            EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.SHOW_DOT, "HIDE_DOTS"));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Called with true from onResume and with false from onDestroyView.
     */
    @Override
    public void markChatStatus(boolean b) {
        try {
            getMainActivity().setChatActive(b);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void navigateToActivitiesDetails(ConciergeReservation conciergeReservation) {
        try {
            getMainActivity().handleActivitiesNavigationExtended(conciergeReservation);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void navigateToDiningDetails(ConciergeReservation conciergeReservation) {
        try {
            getMainActivity().handleDiningNavigation(conciergeReservation);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The webview check runs first; native event navigation runs only when checkForEventWebview
     * returns false.
     */
    @Override
    public void navigateToEvents(int eventId) {
        try {
            if (!getMainActivity().checkForEventWebview(eventId)) {
                getMainActivity().handleEventNavigationByEventId(eventId, getMemberId());
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void navigateToTeeTimeDetails(ConciergeReservation conciergeReservation) {
        try {
            getMainActivity().handleTeeTimeNavigation(conciergeReservation, false);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Refreshes the whole list only when isAtEnd is true; with false it does nothing.
     */
    @Override
    public void notifyAdapter(boolean isAtEnd) {
        try {
            if (isAtEnd) {
                buddyChatAdapter.notifyDataSetChanged();

            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Clears the selected flag before redrawing, so the row loses its highlight. The popup's
     * dismiss listener calls it.
     */
    @Override
    public void notifyAdapterChange(MessageResponse messageResponse, int position) {
        try {
            messageResponse.setSelected(false);
            buddyChatAdapter.notifyItemChanged(position);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Redraws the last row and then scrolls to it, so a newly appended message comes into view.
     */
    @Override
    public void notifyAtLast() {

        try {
            buddyChatAdapter.notifyItemChanged(chats.size() - 1);
            scrollTo(chats.size() - 1);


        } catch (Exception ex) {
            Utilities.log(ex);
        }

    }

    @Override
    public void notifyChatUpdate(int pos) {
        try {
            buddyChatAdapter.notifyItemChanged(pos);

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // restore the picker path when the activity is recreated
        if (savedInstanceState != null && savedInstanceState.containsKey("picker_path")) {
            // pickerPath is later given to CameraVideoPicker in the 6444 branch of
            // onActivityResult.
            pickerPath = savedInstanceState.getString("picker_path");
        }
    }

    /**
     * URI returned by dispatchTakePictureCamIntent in showCameraDialog, read when request 4222
     * returns.
     */
    private Uri mCapturedPhotoUri;

    /**
     * The video picker and the camera picker are each created on the first matching result and
     * reused after that; both report to this fragment's VideoPickerCallback methods.
     */
    private VideoPicker videoPicker;
    private VideoChooserManager videoChooserManager;
    private CameraVideoPicker cameraPicker;
    private String thumbPathSmall;

    /**
     * Key copied from the settings in onCreate; the popup's copy action decrypts with it.
     */
    public String getNskey() {
        return nskey;
    }

    public void setNskey(String nskey) {
        this.nskey = nskey;
    }

    private String nskey;

    private String pickerPath;

    /**
     * Only RESULT_OK results are handled, each sent to its branch by request code; other codes and
     * cancelled results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(getClass().getName(), requestCode + "");
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Request 6444 goes to the camera video picker, which is built with the saved
            // pickerPath.
            if (requestCode == 6444) {
                if (cameraPicker == null) {
                    cameraPicker = new CameraVideoPicker(getActivity(), pickerPath);
                    cameraPicker.setVideoPickerCallback(this);
                }
                cameraPicker.submit(data);
            } else if (requestCode == 5333) {
                if (videoPicker == null) {
                    videoPicker = new VideoPicker(getActivity());
                    videoPicker.setVideoPickerCallback(this);
                }
                videoPicker.submit(data);
            } else if (requestCode == 3111) {
                // Request 3111 is the one showVideoFromCamera starts. The returned URI is
                // processed by ImageHelper in a background task, and any file it produces goes to
                // presenter.getVideoPath.
                Uri originalUri = data.getData();
                final ImageHelper imageHelper = new ImageHelper(getMainActivity(), originalUri, 3, (bitmap, path, file, width) -> {
                    if (file != null) {
                        presenter.getVideoPath(file);
                    }
                });
                AsyncTaskInstrumentation.execute(imageHelper);
            } else if (requestCode == 4222) {
                // Request 4222 reads the URI kept by showCameraDialog rather than the result
                // intent. The processed file opens the caption dialog as an image, type 2; a null
                // URI skips it.
                if (this.mCapturedPhotoUri != null) {

                    final ImageHelper imageHelper = new ImageHelper(getMainActivity(), this.mCapturedPhotoUri, 3, (bitmap, path, file, width) -> {
                        if (file != null) {
                            showCaptionDialog(file, 2, file.getAbsolutePath());
                        }
                    });

                    AsyncTaskInstrumentation.execute(imageHelper);
                }
            } else if (requestCode == 294 || requestCode == 291) {
                // The manager is created with whichever of 294 or 291 arrives first and reused for
                // later results of either code.
                if (imageChooserManager == null) {
                    imageChooserManager = new ImageChooserManager(this, requestCode, true);
                    imageChooserManager.setImageChooserListener(this);
                    imageChooserManager.reinitialize(mediaPath);
                }
                imageChooserManager.submit(requestCode, data);
            } else if (requestCode == 500) {
                // Request 500 is handed to the file chooser made in showDocumentPicker, which
                // reports through onFileChosen.
                fileChooserManager.submit(requestCode, data);
            }
        }
    }

    private String mediaPath;

    /**
     * A tap on a message body or image first clears any selection, then opens a preview when the
     * message's status is below 7. The tag holds either the MessageResponse itself or its Integer
     * index into chats; for example, a tag of 5 previews chats.get(5). A tap on a row root only
     * clears the selection.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chat_image_left:
            case R.id.iv_chat_image_right:
            case R.id.txt_right_text:
            case R.id.txt_left_text:
                try {
                    presenter.clearSelection(chats);
                    if (v.getTag() instanceof MessageResponse) {

                        if (((MessageResponse) v.getTag()).getStatus() < 7) {
                            presenter.handlePreview(((MessageResponse) v.getTag()));
                        }
                    } else {
                        try {
                            MessageResponse message = chats.get((Integer) v.getTag());
                            if (message.getStatus() < 7) {
                                presenter.handlePreview(message);
                            }
                        } catch (Exception ex) {
                            Utilities.log(ex);
                        }
                    }
                } catch (Exception ex) {
                    Utilities.log(ex);
                }
                break;
            case R.id.rel_right_root:
            case R.id.rel_left_root:
                presenter.clearSelection(chats);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the settings and the chat configuration and copies the key. These must be set here,
     * because initViews and initPresenters read them once the view exists.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configuration = prefHelper.getSettingsConfiguration();
        chatConfigurations = getMainActivity().getChatConfigurations();
        nskey = configuration.getNskey();

        try {
            // Calls the hidden static StrictMode method disableDeathOnFileUriExposure through
            // reflection so that file URIs can be handed to other apps; if the call fails, it is
            // logged.
            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
            m.invoke(null);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
        // Installs an empty VmPolicy in place of the current one, so no VM policy checks remain
        // active.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        util = new AWSUtil();
        transferUtility = util.getTransferUtility(getMainActivity());

        // Result callback shared by showGallery and showVideoGallery: an image file opens the
        // caption dialog as type 2, and any other file goes to presenter.getVideoPath.
        pickMedia = loadImagePicker(3, pickMedia, (bitmap, path, file, width) -> {
            if (file != null) {
                if (Utilities.isImage(file.toString())) {
                    showCaptionDialog(file, 2, file.getAbsolutePath());
                } else {
                    presenter.getVideoPath(file);
                }
            }
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The @BindView fields stay null until ButterKnife.bind runs here.
        view = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Stops the typing signal for the current buddy or group, unregisters the presenter from the
     * bus, marks the chat inactive, clears the active chat and posts REFRESH_SCREEN. These steps
     * run in order inside one try, so an exception in an early step skips the ones after it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            presenter.disableTyping(getBuddyResponse() != null ? getBuddyResponse().getMemberId() : getGroupResponse().getGroupId(), false);
            presenter.unRegisterBus();
            markChatStatus(false);
            getMainActivity().setActiveChat(null);
            try {
                EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.REFRESH_SCREEN, ""));
            } catch (Exception ex) {
                Utilities.log(ex);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Anything other than a non-null GroupResponse is ignored. A new group object replaces the
     * stored one and is passed to the presenter.
     */
    public void onGroupResponseReceived(Object message) {
        if (message != null && message instanceof GroupResponse) {
            setGroupResponse((GroupResponse) message);
            presenter.handleGroupUpdate(getGroupResponse());
        }
    }

    /**
     * Views with two kinds of tag arrive here. Images and right-hand text carry the
     * MessageResponse, whose index is found by message id; for example, id 42 sitting at index 3
     * gives position 3, and an id that is not found falls back to 0. Left-hand text and row roots
     * carry an Integer index. The matching message is selected, its row redrawn and the options
     * popup shown. Returning false leaves the long press unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.iv_chat_image_left:
                case R.id.iv_chat_image_right:
                case R.id.txt_right_text:
                    MessageResponse message = (MessageResponse) v.getTag();
                    presenter.clearSelection(chats);
                    int position = 0;
                    for (int i = 0; i < chats.size(); i++) {
                        if (chats.get(i).getMessageId() == message.getMessageId()) {
                            position = i;
                            break;
                        }
                    }
                    message.setSelected(true);
                    buddyChatAdapter.notifyItemChanged(position);
                    showMessagePopUp(v, position);

                    break;
                case R.id.txt_left_text:
                case R.id.rel_left_root:
                case R.id.rel_right_root:
                    try {
                        MessageResponse message1 = chats.get((Integer) v.getTag());
                        if (message1 != null) {
                            presenter.clearSelection(chats);
                            chats.get((Integer) v.getTag()).setSelected(true);
                            buddyChatAdapter.notifyItemChanged((Integer) v.getTag());
                            showMessagePopUp(v, (Integer) v.getTag());


                        }
                    } catch (Exception ex) {
                        Utilities.log(ex);
                    }
                    break;
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
        return false;
    }

    /**
     * For actions 4, 1 and 5, result is the caption from the dialog, and each builds and sends a
     * message of type 3, 2 or 4 around the stored file. Action 9 calls showDate or hideDate, which
     * do nothing in this class. Actions 3 and 6 open the stored file in the video player or the
     * document viewer.
     */
    @Override
    public void onReceived(Object result, int action) {

        switch (action) {

            case 4:
                try {
                    caption = (String) result;
                    // The pending message gets the recipient, the current time, the member as
                    // sender and status 1. If the caption and the key are present, it is also
                    // encrypted, wrapped with the file name as ImageResponse JSON and shown at
                    // index chats.size(). Otherwise no pending row is added, and the message is
                    // sent after the upload without a body.
                    if (file != null) {
                        final MessageResponse messageResponse = new MessageResponse(getBuddyResponse() == null);
                        messageResponse.setRecipientId(getBuddyResponse() == null ?
                                getGroupResponse().getGroupId() : getBuddyResponse().getMemberId());
                        messageResponse.setMessageType(3);
                        messageResponse.setSentDate(new Date());
                        messageResponse.setSenderId(getMemberId());
                        messageResponse.setStatus(1);
                        if (caption != null && getConfiguration() != null && getConfiguration().getNskey() != null) {
                            try {
                                // caption is overwritten with its ciphertext, so getCaption on the
                                // next line returns the encrypted text.
                                caption = EncryptionDecryption.encrypt(caption, getConfiguration().getNskey());
                                ImageResponse response = new ImageResponse(file.getName(), getCaption());
                                messageResponse.setMessage(gson.toJson(response));
                                presenter.sendTempMessage(chats.size(), messageResponse);
                            } catch (Exception e) {
                                Utilities.log(e);
                            }

                        }
                        // Uploads the file to the bucket under CHAT_FILE_ROOT_DATA followed by the
                        // file name. The list size at this moment is passed in and comes back as
                        // position; for example, with 12 chats the callback redraws row 12 and
                        // then sends the message.
                        AsyncTaskInstrumentation.execute(new FileUploadAwsS3(Constants.CHAT_FILE_ROOT_DATA + file.getName(), transferUtility, file, chats.size(), getMainActivity(), new OnReceivedCallBack() {
                            @Override
                            public void onReceived(Object result, int position) {
                                // A null result means the upload failed: an error dialog is shown,
                                // nothing is sent, and any pending row stays as it is.
                                if (result == null) {
                                    showInfoDialog(getString(R.string.unexpected_error));
                                    return;
                                }
                                buddyChatAdapter.notifyItemChanged(position);
                                presenter.sendMessage(messageResponse);
                            }
                        }, chatConfigurations.getBucketName()));
                    }

                } catch (Exception ex) {
                    Utilities.log(ex);

                }
                break;
            case 1:
                try {
                    caption = (String) result;
                    if (file != null) {
                        final MessageResponse messageResponse = new MessageResponse(getBuddyResponse() == null);
                        messageResponse.setRecipientId(getBuddyResponse() == null ?
                                getGroupResponse().getGroupId() : getBuddyResponse().getMemberId());
                        // Same flow as action 4, but with message type 2, and the success callback
                        // catches its own exceptions.
                        messageResponse.setMessageType(2);
                        messageResponse.setSentDate(new Date());
                        messageResponse.setSenderId(getMemberId());
                        messageResponse.setStatus(1);
                        if (caption != null && getConfiguration() != null &&
                                getConfiguration().getNskey() != null) {
                            try {
                                caption = EncryptionDecryption.encrypt(caption, getConfiguration().getNskey());
                                ImageResponse response = new ImageResponse(file.getName(), getCaption());
                                messageResponse.setMessage(gson.toJson(response));
                                presenter.sendTempMessage(chats.size(), messageResponse);
                            } catch (Exception e) {
                                Utilities.log(e);
                            }
                        }
                        AsyncTaskInstrumentation.execute(new FileUploadAwsS3(Constants.CHAT_FILE_ROOT_DATA + file.getName(), transferUtility, file, chats.size(), getMainActivity(), new OnReceivedCallBack() {
                            @Override
                            public void onReceived(Object result, int position) {
                                if (result == null) {
                                    showInfoDialog(getString(R.string.unexpected_error));
                                    return;
                                }
                                try {
                                    buddyChatAdapter.notifyItemChanged(position);
                                    presenter.sendMessage(messageResponse);
                                } catch (Exception e) {
                                    Utilities.log(e);
                                }
                            }
                        }, chatConfigurations.getBucketName()));
                    }
                } catch (Exception ex) {
                    Utilities.log(ex);
                }
                break;
            case 5:
                try {
                    caption = (String) result;
                    if (file != null) {
                        final MessageResponse messageResponse = new MessageResponse(getBuddyResponse() == null);
                        messageResponse.setRecipientId(getBuddyResponse() == null ?
                                getGroupResponse().getGroupId() : getBuddyResponse().getMemberId());
                        // Same flow as action 4, but with message type 4.
                        messageResponse.setMessageType(4);
                        messageResponse.setSentDate(new Date());
                        messageResponse.setSenderId(getMemberId());
                        messageResponse.setStatus(1);
                        if (caption != null && getConfiguration() != null && getConfiguration().getNskey() != null) {
                            try {
                                caption = EncryptionDecryption.encrypt(caption, getConfiguration().getNskey());
                                ImageResponse response = new ImageResponse(file.getName(), getCaption());
                                messageResponse.setMessage(gson.toJson(response));
                                presenter.sendTempMessage(chats.size(), messageResponse);
                            } catch (Exception e) {
                                Utilities.log(e);
                            }

                        }
                        AsyncTaskInstrumentation.execute(new FileUploadAwsS3(Constants.CHAT_FILE_ROOT_DATA + file.getName(), transferUtility, file, chats.size(), getMainActivity(), new OnReceivedCallBack() {
                            @Override
                            public void onReceived(Object result, int position) {
                                if (result == null) {
                                    showInfoDialog(getString(R.string.unexpected_error));
                                    return;
                                }
                                buddyChatAdapter.notifyItemChanged(position);
                                presenter.sendMessage(messageResponse);
                            }
                        }, chatConfigurations.getBucketName()));

                    }
                } catch (Exception ex) {
                    Utilities.log(ex);
                }
                break;
            case 9:
                try {
                    String message = (String) result;
                    if (message != null) {
                        showDate(message);
                    } else {
                        hideDate();
                    }
                } catch (Exception ex) {
                    Utilities.log(ex);

                }
                break;
            case 3:

                try {
                    // Plays the file most recently passed to showCaptionDialog; if there is none,
                    // the exception is logged.
                    replaceFragment(VideoViewFragment.newInstance(file.getAbsolutePath()));
                } catch (Exception ex) {
                    Utilities.log(ex);

                }
                break;
            case 6:
                try {
                    // Opens the stored file in PdfPageFragment through showDocument.
                    showDocument(file.getAbsolutePath());
                } catch (Exception ex) {
                    Utilities.log(ex);

                }
                break;
        }

    }


    /**
     * Marks the chat active and reapplies the title, picture and profile click to the current top
     * bar each time the screen resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            markChatStatus(true);
            setCustomTopBar(getCustomTopBar());

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves pickerPath under picker_path; onActivityCreated reads it back after recreation.
        outState.putString("picker_path", pickerPath);
        super.onSaveInstanceState(outState);
    }

    private SettingsConfiguration configuration;

    /**
     * Arguments must be read before initViews and initPresenters use them. For a buddy chat, input
     * is disabled when either side has blocked the other; group chats skip this check.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArgumentsData();
        initViews();
        setEventListeners();
        initPresenters();
        if (!isGroup && getBuddyResponse() != null
                && (getBuddyResponse().isYouBlockedBuddy() || getBuddyResponse().isBuddyBlockedYou())) {
            disableSendMessage();
        }
    }

    @Override
    public void playVideo(String video) {
        replaceFragment(VideoViewFragment.newInstance(video));

    }

    /**
     * Scrolls only when m is below the list size; for example, with 10 chats m = 9 scrolls and m =
     * 10 is ignored.
     */
    @Override
    public void scrollTo(int m) {
        try {
            if (chats != null && chats.size() > m) {
                recyclerMessages.scrollToPosition(m);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * A buddy gets its name, its picture or a default icon, and a tap that opens its profile. A
     * group returns early unless its recipient status is 1, which leaves the title, icon and tap
     * unset; otherwise the group picture is loaded from S3 and a tap opens the group profile with
     * this fragment as target.
     */
    @Override
    public void setCustomTopBar(final CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try {
            customTopBar.hideRightIcons();
            presenter.manageBuddyStatus();

            if (getBuddyResponse() != null) {
                customTopBar.setTitle(getBuddyResponse().getName());

                if (getBuddyResponse().getPicture() != null) {
                    customTopBar.getRightIcon().setBackground(null);
                    Utilities.displayImage(getMainActivity(), getBuddyResponse().getPicture().getImageInfo(), customTopBar.getRightIcon(), R.drawable.ic_my_profile_icon, new CircleTransform());
                } else {
                    customTopBar.getRightIcon().setImageResource(R.drawable.ic_my_profile_icon);
                }

                customTopBar.setRightMenuClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        replaceFragment(ChatProfileFragment.newInstance(getBuddyResponse(), false));
                    }
                });

            } else {
                if (getGroupResponse().getRecipientStatus() != 1) {
                    return;
                }
                customTopBar.setTitle(getGroupResponse().getGroupName());

                Utilities.displayImageChatGroup(getMainActivity(), Constants.CHAT_FILE_ROOT_GROUP + getGroupResponse().getGroupPicture(), customTopBar.getRightIcon(), transferUtility, new OnReceivedCallBack() {
                    @Override
                    public void onReceived(Object result, int result2) {

                    }
                }, 0, R.drawable.ic_myprofile_icon_black, new CircleTransform(), chatConfigurations.getBucketName());

                customTopBar.setRightMenuClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Returns without opening only when the recipient status is not 1 and the
                        // group status is 2. For example, recipient status 0 with group status 1
                        // still opens the profile.
                        if (getGroupResponse().getRecipientStatus() != 1 && getGroupResponse().getStatus() == 2) {
                            return;
                        }
                        ChatProfileFragment chatFragment = (ChatProfileFragment) ChatProfileFragment.newInstance(getGroupResponse(), true);
                        chatFragment.setTargetFragment(ChatFragment.this, 0);
                        replaceFragment(chatFragment);
                    }
                });
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Last scroll state seen, so that older messages load only on the change into idle.
     */
    private int previousState;

    /**
     * Adds the scroll pagination, the send button, the typing watcher and the attachment buttons;
     * each one reaches the presenter only when it fires.
     */
    @Override
    protected void setEventListeners() {
        recyclerMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstVisibleItem = verticalHorizontalManager
                        .findFirstCompletelyVisibleItemPosition();
                try {
                    dismissPopUp();
                    // Loads the next older page when the top item is fully visible and scrolling
                    // has just come to rest. For example, a fling that settles at the top gives
                    // SETTLING then IDLE and loads once; a repeated IDLE does not reload. Every
                    // scroll state change first closes the options popup.
                    if (firstVisibleItem == 0
                            && newState == RecyclerView.SCROLL_STATE_IDLE &&
                            previousState != RecyclerView.SCROLL_STATE_IDLE) {
                        Utilities.log(ChatFragment.class.getSimpleName(), "Item no Called");
                        presenter.getMessages(getBuddyResponse() == null ? getGroupResponse() : getBuddyResponse());
                        previousState = newState;

                    } else previousState = newState;

                } catch (Exception ex) {
                    Utilities.log(ex);
                }
            }
        });
        btnSendChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text is ignored. Text is encrypted with the settings key before the
                // presenter sends it, and without settings or a key nothing is sent.
                if (!getText(edtChatBox).equalsIgnoreCase("")) {
                    final MessageResponse messageResponse = new MessageResponse(getBuddyResponse() == null);
                    messageResponse.setRecipientId(getBuddyResponse() == null ?
                            getGroupResponse().getGroupId() : getBuddyResponse().getMemberId());
                    if (getConfiguration() != null && getConfiguration().getNskey() != null) {
                        try {
                            messageResponse.setMessage(EncryptionDecryption.encrypt(getText(edtChatBox), getConfiguration().getNskey()));
                            presenter.sendMessage(messageResponse);
                        } catch (Exception ex) {
                            Utilities.log(ex);
                        }
                    }
                }
            }
        });

        // beforeTextChanged signals typing to the buddy or group on each edit, and
        // afterTextChanged calls holdForTyping with the same id.
        edtChatBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                try {
                    presenter.holdForTyping(getBuddyResponse() == null ? getGroupResponse().getGroupId() : getBuddyResponse().getMemberId(), false);
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                try {
                    presenter.enableTyping(getBuddyResponse() == null ? getGroupResponse().getGroupId() : getBuddyResponse().getMemberId(), true);

                } catch (Exception e) {
                    Utilities.log(e);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // The attach icon and Cancel both call managePicker; the other picker rows each call their
        // own presenter pick method.
        picImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.managePicker();
            }
        });
        txtCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pickImageFromCamera();

            }
        });

        txtPhotoGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pickImageFromGallery();

            }
        });
        txtRecordVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pickVideoFromCamera();
            }
        });
        txtImportVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pickVideoFromGallery();

            }
        });

        txtDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.pickFromDocument();

            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.managePicker();
            }
        });
    }

    public GroupResponse getGroupResponse() {
        return groupResponse;
    }

    public void setGroupResponse(GroupResponse groupResponse) {
        this.groupResponse = groupResponse;
    }

    /**
     * With camera permission, the capture is started and its URI kept for the 4222 branch of
     * onActivityResult; without it, the user is sent to permission settings.
     */
    @Override
    public void showCameraDialog() {
        try {
            if (PermissionUtil.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
                mCapturedPhotoUri = dispatchTakePictureCamIntent();
            } else {
                getPermissionSettings("Camera");
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Last attachment passed to showCaptionDialog; onReceived sends or opens it, and the next
     * dialog replaces it.
     */
    private File file;


    /**
     * Callers in this class use type 2 for images, 3 for videos and 4 for documents. path is the
     * preview or file path, and receiver_file_video always holds the file's absolute path. This
     * fragment is set as the dialog's target before the dialog replaces the current fragment.
     */
    @Override
    public void showCaptionDialog(File imageSource, int type, String path) {
        try {
            file = imageSource;
            fileDialog = new ChatFileDialog();
            Bundle bundle = new Bundle();
            bundle.putString("receiver_file_path", path);
            bundle.putString("receiver_name", getBuddyResponse() != null ? getBuddyResponse().getName() : getGroupResponse().getGroupName());
            bundle.putInt("key_video", type);
            bundle.putString("receiver_file_video", imageSource.getAbsolutePath());
            fileDialog.setArguments(bundle);
            fileDialog.setTargetFragment(ChatFragment.this, 0);
            replaceFragment(fileDialog);

        } catch (Exception ex) {
            Utilities.log(ex);
        }

    }

    /**
     * Each incoming message goes in at index i, so a loaded page keeps its order and sits before
     * the existing rows. For example, [C, D] plus the page [A, B] gives [A, B, C, D], with inserts
     * notified at 0 and then 1. A null or empty page shows the empty state with the availability
     * message or its fallback.
     */
    @Override
    public void showChat(ArrayList<MessageResponse> messageResponses) {
        try {
            if (messageResponses != null && !messageResponses.isEmpty() && this.chats != null) {
                hideEmptyChat();
                for (int i = 0; i < messageResponses.size(); i++) {
                    this.chats.add(i, messageResponses.get(i));
                    buddyChatAdapter.notifyItemInserted(i);
                }
            } else {
                showEmptyChat(chatConfigurations.getChatNotAvailableMessage() != null && !chatConfigurations.getChatNotAvailableMessage().equalsIgnoreCase("") ? chatConfigurations.getChatNotAvailableMessage() : getString(R.string.chat_not_available_message));
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showDate(String date) {
    }

    @Override
    public void showDocument(String filePath) {
        try {

            // document_key set to true tells PdfPageFragment that the path is a chat document.
            Bundle bundle = new Bundle();
            bundle.putString("receiver_file_path", filePath);
            bundle.putBoolean("document_key", true);
            PdfPageFragment pdfPageFragment = new PdfPageFragment();
            pdfPageFragment.setArguments(bundle);
            replaceFragment(pdfPageFragment);

        } catch (Exception ex) {

            Utilities.log(ex);
        }
    }

    private FileChooserManager fileChooserManager;

    /**
     * Builds a new file chooser on each call; its result comes back through request 500 in
     * onActivityResult.
     */
    @Override
    public void showDocumentPicker() {

        fileChooserManager = new FileChooserManager(this);
        fileChooserManager.setFileChooserListener(this);
        try {
            fileChooserManager.choose();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Asks the system media picker for images only; the result reaches the callback registered in
     * onCreate.
     */
    @Override
    public void showGallery() {

        try {
            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Freezing the layout stops the RecyclerView from laying out or scrolling while the
     * placeholder is shown; hideEmptyChat unfreezes it.
     */
    @Override
    public void showEmptyChat() {
        try {
            recyclerMessages.setVisibility(View.VISIBLE);
            recyclerMessages.setLayoutFrozen(true);
            txtNothingToType.setVisibility(View.VISIBLE);
            txtTyping.setVisibility(View.GONE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Same as showEmptyChat, but first sets the placeholder text.
     */
    @Override
    public void showEmptyChat(String message) {
        try {
            txtNothingToType.setText(message);
            recyclerMessages.setVisibility(View.VISIBLE);
            recyclerMessages.setLayoutFrozen(true);
            txtNothingToType.setVisibility(View.VISIBLE);
            txtTyping.setVisibility(View.GONE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * A null message collapses the typing label through BaseFragment.collapse.
     */
    @Override
    public void showHeader(MessageResponse messageResponse) {
        try {
            if (messageResponse != null) {
                txtTyping.setText(messageResponse.getMessage());
                txtTyping.setVisibility(View.VISIBLE);
                txtTyping.setVisibility(View.GONE);
            } else {
                BaseFragment.collapse(txtTyping);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }

    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void showMessage(String error) {
        showInfoDialog(error);
    }

    /**
     * Builds a themed options popup for the message at position. Copy is shown only for message
     * type 1 and puts the decrypted text on the clipboard. Delete marks the member's own message
     * for everyone with status 7, and any other message for this member only with status 3, then
     * redraws the row. Closing the popup clears the row's selection.
     */
    @Override
    public void showMessagePopUp(View view, int position) {
        if (chats != null) {
            positionSelected = position;
            final MessageResponse messageResponse = chats.get(position);
            if (messageResponse != null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View customView = inflater.inflate(R.layout.layout_message_options, null);
                RelativeLayout recContainerMessages = customView.findViewById(R.id.rec_container_messages);
                themeManager.applyPrimaryColor(recContainerMessages);

                ImageView imgClose = customView.findViewById(R.id.img_close);
                ImageView btnCopy = customView.findViewById(R.id.btn_copy);
                ImageView btnDelete = customView.findViewById(R.id.btn_delete);

                BaseApplication.themeManager.applyIconsColorFilter(imgClose, BaseApplication.theme.getTypography().getFontColor().
                        getFontPrimaryColor().getColorCode());
                BaseApplication.themeManager.applyIconsColorFilter(btnCopy, BaseApplication.theme.getTypography().getFontColor().
                        getFontPrimaryColor().getColorCode());
                BaseApplication.themeManager.applyIconsColorFilter(btnDelete, BaseApplication.theme.getTypography().getFontColor().
                        getFontPrimaryColor().getColorCode());

                // INVISIBLE rather than GONE keeps the copy button's space, so the other icons do
                // not move.
                if (messageResponse.getMessageType() != 1) {
                    btnCopy.setVisibility(View.INVISIBLE);
                }

                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUpMessageOptions != null && popUpMessageOptions.isShowing()) {
                            popUpMessageOptions.dismiss();
                        }
                    }
                });

                btnCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUpMessageOptions != null && popUpMessageOptions.isShowing()) {
                            popUpMessageOptions.dismiss();
                            // Decrypts the stored ciphertext with the settings key before copying,
                            // and shows a toast only when the clipboard write succeeds.
                            boolean clipSuccess = Utilities.setClipboard(getMainActivity(), EncryptionDecryption.decrypt(chats.get(position).getMessage(), getNskey()));
                            if (clipSuccess) {
                                showToast(getString(R.string.copied_clipboard));
                            }
                        }
                    }
                });
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (popUpMessageOptions != null && popUpMessageOptions.isShowing()) {
                                popUpMessageOptions.dismiss();
                                ArrayList<MessageResponse> deleteList = new ArrayList();
                                deleteList.add(chats.get(position));
                                // The delete mode depends on the sender: for the member's own
                                // message the presenter deletes for everyone, otherwise only for
                                // this member.
                                if (messageResponse.getSenderId() == getMemberId()) {
                                    presenter.deleteMessagesForEveryOne(deleteList, 7);
                                    chats.get(position).setStatus(7);
                                } else {
                                    presenter.deleteForMe(deleteList, 3);
                                    chats.get(position).setStatus(3);
                                }
                                buddyChatAdapter.notifyItemChanged(position);
                            }
                        } catch (Exception ex) {
                            Utilities.log(ex);
                        }
                    }
                });

                popUpMessageOptions = new PopupWindow(customView, RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                popUpMessageOptions.setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));

                // Neither focusable nor touchable outside, so taps outside reach the list and do
                // not close the popup. It closes through its buttons or through the scroll
                // listener.
                popUpMessageOptions.setOutsideTouchable(false);
                popUpMessageOptions.setFocusable(false);
                popUpMessageOptions.update();
                // showAtLocation uses the long-pressed view only for its window; with top-left
                // gravity and offset 0,0, the full-width popup sits at the window's top.
                popUpMessageOptions.showAtLocation(view, Gravity.TOP | Gravity.LEFT, 0, 0);
                popUpMessageOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        try {
                            if (chats != null && !chats.isEmpty() && chats.size() > positionSelected) {
                                notifyAdapterChange(chats.get(positionSelected), positionSelected);
                            }
                        } catch (Exception ex) {
                            Utilities.log(ex);
                        }
                    }
                });
            }
        }
    }

    /**
     * Swaps the background ring behind the top bar's right icon; showOnline sets the matching
     * online drawable.
     */
    @Override
    public void showOffline() {
        try {
            getCustomTopBar().getRightIcon().setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.bg_white_shape_round_offline));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showOnline() {
        try {
            getCustomTopBar().getRightIcon().setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.bg_white_shape_round_online));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Hides the keyboard first, then slides the panel in only if it is gone.
     */
    @Override
    public void showPicker() {
        try {
            Utilities.hideKeyboardEditText(getMainActivity(), edtChatBox);
            if (viewGeneric.getVisibility() == View.GONE) {
                showPicker(viewGeneric, ((DockActivity) getMainActivity()).animSlideInBottom);
            }

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showPicture(ImageInfo imageInfo) {
        getMainActivity().showImageViewVideo(imageInfo);
    }

    /**
     * Appends to the end of the list after leaving the empty state; no adapter notification
     * happens here.
     */
    @Override
    public void showSingleMessage(MessageResponse messageResponse) {
        if (messageResponse != null) {
            try {
                hideEmptyChat();
                chats.add(messageResponse);
            } catch (Exception ex) {
                Utilities.log(ex);
            }
        }
    }

    /**
     * Writes the typing text into the top bar's subtitle and expands it; hideTyping collapses it
     * again.
     */
    @Override
    public void showTyping(String message) {
        try {
            getCustomTopBar().setSubTitle(message);
            BaseFragment.expand(getCustomTopBar().getSubTitleView());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Starts the system video recorder with request code 3111, whose result is processed in
     * onActivityResult.
     */
    @Override
    public void showVideoFromCamera() {
        try {
            if (PermissionUtil.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                startActivityForResult(cameraIntent, 3111);
            } else {
                getPermissionSettings("Camera");
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Asks the system media picker for videos only; the result reaches the callback registered in
     * onCreate.
     */
    @Override
    public void showVideoGallery() {
        try {
            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE)
                    .build());
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Finds the first entry with the same message id, and when the update concerns the current
     * member's own message, sets its status to 2 and redraws that row, found with indexOf.
     */
    @Override
    public void updateStatus(MessageResponse messageResponse) {
        if (messageResponse == null) {
            return;
        }
        try {

            if (chats == null || chats.isEmpty()) {
                return;
            }

            Iterator<MessageResponse> iterator = chats.iterator();
            while (iterator.hasNext()) {
                MessageResponse response = iterator.next();
                if (messageResponse.getMessageId() == response.getMessageId()
                        && messageResponse.getSenderId() == getMemberId()) {
                    response.setStatus(2);
                    buddyChatAdapter.notifyItemChanged(chats.indexOf(response));
                    return;
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Passes the pending entry at position and the server's response to Mapper.copyMessage without
     * notifying the adapter. An empty list returns early, and an index out of range throws, which
     * is logged.
     */
    @Override
    public void updateTempMessage(int position, MessageResponse chatResponse) {
        if (chatResponse == null) {
            return;
        }

        try {
            if (chats == null || chats.isEmpty()) {
                return;
            }
            MessageResponse temp = chats.get(position);
            Mapper.copyMessage(temp,chatResponse);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }
}
