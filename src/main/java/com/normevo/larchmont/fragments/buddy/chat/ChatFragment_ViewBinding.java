/*
 * Fills the chat fragment's view fields from the inflated layout and clears them on unbind. The
 * constructor looks up thirty-five views: the message list, input box, send button and typing
 * text, plus a section of option rows for camera, photo gallery, video recording, video import and
 * document. Each option row is a label, a divider and a LinearLayout. Delete-chat and cancel
 * entries and several root and container layouts follow. unbind nulls the same thirty-five fields,
 * so the fragment keeps no views once bindings are cleared.
 */
package com.normevo.larchmont.fragments.buddy.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;

public class ChatFragment_ViewBinding implements Unbinder {
    private ChatFragment target;

    /**
     * Every lookup is required: findRequiredViewAsType or findRequiredView throws if the id is
     * absent, and the typed form also throws if the view is not of the stated class, so one
     * missing id aborts binding for the whole screen.
     */
    public ChatFragment_ViewBinding(ChatFragment target, View source) {
        this.target = target;

        // This assigns the fragment's fields directly, which works because both classes share one
        // package and the fields are not private.
        target.recyclerMessages = Utils.findRequiredViewAsType(source, R.id.recycler_messages, "field 'recyclerMessages'", RecyclerView.class);
        // AnyEditTextView and AnyTextView are the app's own view classes; the layout must declare
        // these ids with those classes or a subclass for the typed lookup to pass.
        target.edtChatBox = Utils.findRequiredViewAsType(source, R.id.edt_chatBox, "field 'edtChatBox'", AnyEditTextView.class);
        target.btnSendChat = Utils.findRequiredViewAsType(source, R.id.btn_send_chat, "field 'btnSendChat'", ImageView.class);
        target.linInner = Utils.findRequiredViewAsType(source, R.id.lin_inner, "field 'linInner'", LinearLayout.class);
        target.layoutChatbox = Utils.findRequiredViewAsType(source, R.id.layout_chatbox, "field 'layoutChatbox'", LinearLayout.class);
        target.txtTyping = Utils.findRequiredViewAsType(source, R.id.txt_typing, "field 'txtTyping'", AnyTextView.class);
        target.relBackground = Utils.findRequiredViewAsType(source, R.id.rel_background, "field 'relBackground'", RelativeLayout.class);
        target.picImage = Utils.findRequiredViewAsType(source, R.id.pic_image, "field 'picImage'", ImageView.class);
        target.txtSectionHeading = Utils.findRequiredViewAsType(source, R.id.txt_section_heading, "field 'txtSectionHeading'", AnyTextView.class);
        // The dividers are fetched untyped with findRequiredView, so any view class in the layout
        // is accepted for them.
        target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
        target.linContainerSection = Utils.findRequiredViewAsType(source, R.id.lin_container_section, "field 'linContainerSection'", LinearLayout.class);
        // The five option rows follow one pattern of a text label, a divider and a LinearLayout; a
        // new option row needs all three ids in the layout and matching lines here and in unbind.
        target.txtCamera = Utils.findRequiredViewAsType(source, R.id.txt_camera, "field 'txtCamera'", AnyTextView.class);
        target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
        target.linCamera = Utils.findRequiredViewAsType(source, R.id.lin_camera, "field 'linCamera'", LinearLayout.class);
        target.txtPhotoGallery = Utils.findRequiredViewAsType(source, R.id.txt_photo_gallery, "field 'txtPhotoGallery'", AnyTextView.class);
        target.divider3 = Utils.findRequiredView(source, R.id.divider3, "field 'divider3'");
        target.linPhotoGallery = Utils.findRequiredViewAsType(source, R.id.lin_photo_gallery, "field 'linPhotoGallery'", LinearLayout.class);
        target.txtRecordVideo = Utils.findRequiredViewAsType(source, R.id.txt_record_video, "field 'txtRecordVideo'", AnyTextView.class);
        target.divider4 = Utils.findRequiredView(source, R.id.divider4, "field 'divider4'");
        target.linRecordVideo = Utils.findRequiredViewAsType(source, R.id.lin_record_video, "field 'linRecordVideo'", LinearLayout.class);
        target.txtImportVideo = Utils.findRequiredViewAsType(source, R.id.txt_import_video, "field 'txtImportVideo'", AnyTextView.class);
        target.divider5 = Utils.findRequiredView(source, R.id.divider5, "field 'divider5'");
        target.linImportVideo = Utils.findRequiredViewAsType(source, R.id.lin_import_video, "field 'linImportVideo'", LinearLayout.class);
        target.txtDocument = Utils.findRequiredViewAsType(source, R.id.txt_document, "field 'txtDocument'", AnyTextView.class);
        target.divider6 = Utils.findRequiredView(source, R.id.divider6, "field 'divider6'");
        target.linDocument = Utils.findRequiredViewAsType(source, R.id.lin_document, "field 'linDocument'", LinearLayout.class);
        target.txtDeleteChat = Utils.findRequiredViewAsType(source, R.id.txt_delete_chat, "field 'txtDeleteChat'", AnyTextView.class);
        target.linContainerDeleteChat = Utils.findRequiredViewAsType(source, R.id.lin_container_delete_chat, "field 'linContainerDeleteChat'", LinearLayout.class);
        target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", AnyTextView.class);
        target.linRoot = Utils.findRequiredViewAsType(source, R.id.lin_root, "field 'linRoot'", LinearLayout.class);
        // viewGeneric must be a LinearLayout in the layout for this lookup to pass.
        target.viewGeneric = Utils.findRequiredViewAsType(source, R.id.view_generic, "field 'viewGeneric'", LinearLayout.class);
        target.txtNothingToType = Utils.findRequiredViewAsType(source, R.id.txt_nothing_to_type, "field 'txtNothingToType'", AnyTextView.class);
        target.linSecondRoot = Utils.findRequiredViewAsType(source, R.id.lin_second_root, "field 'linSecondRoot'", LinearLayout.class);
        // disabledView, like the dividers, is bound as a plain View.
        target.disabledView = Utils.findRequiredView(source, R.id.disabled_view, "field 'disabledView'");
        target.divider7 = Utils.findRequiredView(source, R.id.divider7, "field 'divider7'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local and nulls the field before clearing views, so a second call
        // hits the check and throws instead of clearing twice.
        ChatFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the fields set in the constructor, in the same order, so the views can be
        // collected after the fragment's view is gone; adding a binding above needs a matching
        // line here.
        target.recyclerMessages = null;
        target.edtChatBox = null;
        target.btnSendChat = null;
        target.linInner = null;
        target.layoutChatbox = null;
        target.txtTyping = null;
        target.relBackground = null;
        target.picImage = null;
        target.txtSectionHeading = null;
        target.divider1 = null;
        target.linContainerSection = null;
        target.txtCamera = null;
        target.divider2 = null;
        target.linCamera = null;
        target.txtPhotoGallery = null;
        target.divider3 = null;
        target.linPhotoGallery = null;
        target.txtRecordVideo = null;
        target.divider4 = null;
        target.linRecordVideo = null;
        target.txtImportVideo = null;
        target.divider5 = null;
        target.linImportVideo = null;
        target.txtDocument = null;
        target.divider6 = null;
        target.linDocument = null;
        target.txtDeleteChat = null;
        target.linContainerDeleteChat = null;
        target.txtCancel = null;
        target.linRoot = null;
        target.viewGeneric = null;
        target.txtNothingToType = null;
        target.linSecondRoot = null;
        target.disabledView = null;
        target.divider7 = null;
    }
}
