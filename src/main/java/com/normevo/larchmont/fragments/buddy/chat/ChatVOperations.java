/*
 * View contract the chat presenter drives, on top of the base view operations. It covers typing
 * and online indicators, the attachment picker and message pop-ups, date headers, send-box
 * enabling and empty-chat states. It also covers message list updates by whole list, single
 * message or position, and navigation to events and reservation details. The media steps are
 * pickers, compressed video results, a caption dialog, video playback and document display.
 */
package com.normevo.larchmont.fragments.buddy.chat;

import android.view.View;

import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.ImageInfo;
import com.normevo.larchmont.model.chat.MessageResponse;
import com.normevo.larchmont.model.concierge.ConciergeReservation;

import java.io.File;
import java.util.ArrayList;

import com.kbeanie.multipicker.api.entity.ChosenVideo;

public interface ChatVOperations extends BaseViewOperations {

    public void hideTyping();

    public void showTyping(String status);

    public void hidePicker();

    public void showPicker();

    public void showDate(String header);

    public void hideDate();

    public void clearHeaders(ArrayList<MessageResponse> messages);

    public void disableSendMessage();

    public void showHeader(MessageResponse messageResponse);

    public void markChatStatus(boolean isDeleted);

    public void disableSendMessageButton();

    public void enableSendMessageButton();

    public void showEmptyChat(String message);

    public void enableGroupChat();

    public void disableGroupChat();

    public void clearChatBox();

    public void dismissPopUp();

    public void showPicture(ImageInfo imagePath);

    public void showChat(ArrayList<MessageResponse> messageResponse);

    public void showOnline();

    public void showOffline();

    public void updateStatus(MessageResponse messageResponse);

    /**
     * Identifies the row by a list position alongside the message rather than by the message
     * alone.
     */
    public void updateTempMessage(int position, MessageResponse messageResponse);

    public void navigateToEvents(int type);

    public void navigateToActivitiesDetails(ConciergeReservation conciergeReservation);

    public void navigateToTeeTimeDetails(ConciergeReservation conciergeReservation);

    public void navigateToDiningDetails(ConciergeReservation conciergeReservation);

    public void showDocumentPicker();

    public void showCameraDialog();

    public void showGallery();

    /**
     * Two overloads: this one also gets a ChosenVideo from the picker library, passed under the
     * name progressDialog, while the other gets only the compressed file.
     */
    public void onVideoCompressed(File file, ChosenVideo progressDialog);

    public void onVideoCompressed(File file);

    public void showVideoFromCamera();

    public void showVideoGallery();

    /**
     * Receives the file together with an int media type and its path as a String.
     */
    public void showCaptionDialog(File file, int mediaType, String mediaPath);

    public void deleteMessage(MessageResponse messageResponse);

    public void notifyChatUpdate(int size);

    public void showDocument(String filePath);

    public void showSingleMessage(MessageResponse messageResponse);

    public void notifyAdapterChange(MessageResponse messageResponse, int existingMessagePosition);

    public void notifyAdapter(boolean collectionChange);

    public void hideEmptyChat();

    public void showEmptyChat();

    public void notifyAtLast();

    public void showMessagePopUp(View view, int id);

    public void scrollTo(int position);

    public void playVideo(String file);
}
