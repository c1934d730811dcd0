/*
 * Shows a preview of a file picked for a chat message, lets the user type a caption, and reports
 * the user's choice to the fragment that opened it. onCreate reads the file path, title text,
 * video path and chooser type from the arguments and takes the target fragment as the
 * OnReceivedCallBack. onViewCreated then fills in the preview and the caption length limit.
 * setEventListeners wires the buttons and previews so that each action becomes one onReceived call
 * with a numeric code, and the typed caption goes in the first argument.
 */
package com.normevo.larchmont.dialogs;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.utils.Utilities;
import com.squareup.picasso.Picasso;

public class ChatFileDialog extends BaseFragment {

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }



    @BindView(R.id.imgPreview)
    ImageView imgPreview;

    @BindView(R.id.edtCaption)
    AnyEditTextView edtCaption;

    @BindView(R.id.btnUpload)
    AnyButtonView btnUpload;

    @BindView(R.id.btnCancel)
    AnyButtonView btnCancel;

    @BindView(R.id.txtReceiverName)
    AnyTextView txtReceiverName;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.imgVideoPreview)
    ImageView imgVideoPreview;

    @BindView(R.id.txtDocument)
    AnyTextView txtDocument;

    /**
     * Path passed to ThumbnailUtils when the chooser type is 3. It is separate from filePath,
     * which Picasso loads for the main preview.
     */
    private String videoFile;


    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    View view;
    Unbinder unbinder;
    private String filePath;
    private String caption;
    /**
     * Taken from the target fragment in onCreate. It stays null if no target was set, and then the
     * cancel, preview and document taps send nothing.
     */
    private OnReceivedCallBack callback;
    /**
     * Chooses both the preview layout and the result code sent on upload; the shown code acts only
     * on the values 2, 3 and 4.
     */
    private int chooserType;

    public String getCaption() {
        return caption;
    }

    public int getChooserType() {
        return chooserType;
    }

    public void setChooserType(int chooserType) {
        this.chooserType = chooserType;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the target fragment does not implement
        // OnReceivedCallBack. A null target just leaves callback null.
        callback = (OnReceivedCallBack) getTargetFragment();
        if (getArguments() != null) {
            setFilePath(getArguments().getString("receiver_file_path"));
            setCaption(getArguments().getString("receiver_name"));
            setVideoFile(getArguments().getString("receiver_file_video"));
            // Missing keys leave the strings null and the chooser type 0. Type 0 shows the plain
            // image layout and sends no upload code.
            setChooserType(getArguments().getInt("key_video"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_chat_file, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void applyFragmentTheme() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBarHandler) {
        super.setCustomTopBar(topBarHandler);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            if (filePath != null) {
                String uri = "file://" + filePath;
                Picasso.with(getActivity()).load(uri).placeholder(R.drawable.chat_file_placeholder).into(imgPreview);

            }
            // chooser type 3 is a video, 4 a document
            if (chooserType == 3) {
                imgVideoPreview.setVisibility(View.VISIBLE);
                // The thumbnail is built synchronously from videoFile rather than filePath, and it
                // replaces whatever imgPreview showed.
                Bitmap bitmapThumb = ThumbnailUtils.createVideoThumbnail(videoFile, MediaStore.Images.Thumbnails.MINI_KIND);
                imgPreview.setImageBitmap(bitmapThumb);
            } else if (chooserType == 4) {
                // Documents get no image at all; only the tappable document label stays visible.
                imgPreview.setVisibility(View.GONE);
                imgVideoPreview.setVisibility(View.GONE);
                txtDocument.setVisibility(View.VISIBLE);
            }

            // Without chat configurations the caption has no length limit. Otherwise it is capped
            // at the configured message length.
            if (getMainActivity().getChatConfigurations() != null) {
                edtCaption.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMainActivity().getChatConfigurations().getMessageLength())});
            }

        } catch (Exception ex) {
            // Any failure while setting up the previews is logged and the dialog still shows,
            // possibly with only part of the preview set.
            Utilities.log(ex);
        }

    }

    @Override
    public void setEventListeners() {
        BaseApplication.themeManager.applyTopBarStyle(txtReceiverName);
        BaseApplication.themeManager.setBackgroundColor(txtReceiverName, BaseApplication.theme.getPrimaryColor());
        txtReceiverName.setText(caption);
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // Maps the chooser type to a result code: type 2 sends 1, type 3 sends 4 and
                    // type 4 sends 5. Any other type sends nothing, but the loader still shows and
                    // the screen still closes.
                    switch (chooserType) {
                        case 2:
                            callback.onReceived(edtCaption.getText().toString(), 1);
                            break;
                        case 3:
                            callback.onReceived(edtCaption.getText().toString(), 4);
                            break;
                        case 4:
                            callback.onReceived(edtCaption.getText().toString(), 5);
                            break;
                    }

                    // The screen closes only after the callback, so the caller already has the
                    // caption when it goes away.
                    showLoader();
                    onBackPressed();
                } else {
                    edtCaption.setError("Please enter caption");
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // Code 2 tells the caller that the user cancelled; no caption is sent.
                    callback.onReceived(null, 2);
                    onBackPressed();
                }
            }
        });

        imgPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping either preview sends code 3 through playVideo, whatever the chooser
                // type.
                playVideo();
            }
        });

        imgVideoPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });

        txtDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Code 6 goes to the caller with no caption, and the dialog stays open.
                    callback.onReceived(null, 6);
                }
            }
        });
    }

    /**
     * Sends code 3 with no caption. Exceptions thrown by the caller's handler are logged instead
     * of escaping the click.
     */
    private void playVideo() {
        try {
            if (callback != null) {
                callback.onReceived(null, 3);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }
}
