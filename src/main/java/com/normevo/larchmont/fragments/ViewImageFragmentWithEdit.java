/*
 * Shows a member's picture at full size and lets the member replace it when the profile settings
 * allow. onCreate reads ImageInfo and the member id from the arguments and registers an image
 * picker. onViewCreated displays the image and starts getMemberProperties; if editing is allowed,
 * that fetches member details through getMemberInfo, which reruns setCustomTopBar to install a
 * right-menu button that opens the picker. A picked image is uploaded by updateUserImage, which
 * updates the shown image and the cached member. profileProperties, memberDetails and imageUpdated
 * are shared between these asynchronous callbacks, and onDestroy posts a refresh once an upload
 * has succeeded.
 */
package com.normevo.larchmont.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnImageReceivedCallBack;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberDetails;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Constants;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.member.model.MemberRequest;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.ImageInfo;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants.MESSAGE_TYPES;
import com.squareup.picasso.MemoryPolicy;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class ViewImageFragmentWithEdit extends BaseFragment implements View.OnClickListener {

    /**
     * Set only in getMemberInfo; the picker callback writes the new base64 picture into it before
     * uploading.
     */
    MemberDetails memberDetails;
    @BindView(R.id.img_full)
    ImageView imageFull;
    @BindView(R.id.txt_image_description)
    AnyTextView txtImageDescription;

    @BindView(R.id.linViewImageRoot)
    RelativeLayout linViewImageRoot;

    private String mediaPath, thumbPath, thumbPathSmall;
    @BindView(R.id.btn_reset)
    AnyButtonView btnReset;
    ImageInfo imageInfo;
    /**
     * Comes from "key_member"; it stays 0 when that key is absent and is still sent to
     * getMemberSettings.
     */
    private int memberId;
    private int chooserType;
    private String finalPath;
    MemberManager memberManager;


    /**
     * Set true only after a successful upload that returned a picture; read in onDestroy.
     */
    private boolean imageUpdated=false;


    View view;
    private boolean generalPlaceHolder = false;
    private boolean incomingFile;
    /**
     * Null until the settings response arrives; it gates the top bar button and the picture
     * reload.
     */
    MemberProfileProperties profileProperties;

    /**
     * Stored from loadImagePicker in onCreate and launched by pickImage.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia;
    /**
     * refer getMemberProperties() to manage access to update image (In member profile settings)
     * refer getMemberInfo to receive data and assign connection to authorize access to update image (In member profile settings)
     * refer onViewCreated: getMemberProperties()
     * */


    private void applyImageSettings() {

    }

    /**
     * The loader is hidden on every response, valid or not. Member details, and with them the edit
     * button, are fetched only when the settings say the profile image may be edited.
     */
    private void getMemberProperties(int memberId) {
        showLoader();
        memberManager.getMemberSettings(memberId, 1, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    if (response.getResponse() != null) {
                        profileProperties = (MemberProfileProperties) response.getResponse();
                        if (profileProperties != null && profileProperties.isEditProfileImage()) {
                            getMemberInfo(memberId);
                        }
                    }
                }
            }
        });
    }


    /**
     * Two paths: a local file through Picasso without resizing, or Utilities.displayImage at 600.
     * incomingFile is set only through setIncomingFile, because onCreate does not read it from the
     * arguments.
     */
    private void loadViews(ImageInfo imageInfo) {


        // With no picasso instance, no image is requested and only the description is set.
        if (picasso != null) {
            if (isIncomingFile()) {


                // NO_CACHE skips the memory cache lookup, so a file replaced at the same path is
                // decoded again.
                picasso.load(new File(imageInfo.getImageUrl())).memoryPolicy(MemoryPolicy.NO_CACHE)
                        .placeholder(generalPlaceHolder ? R.drawable.ic_new_ui_member_placeholder : R.drawable.img_place_holder)
                        .into(imageFull, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                hideLoader();
                            }

                            @Override
                            public void onError() {
                                hideLoader();
                            }
                        });
            } else {

                Utilities.displayImage(getMainActivity(), imageInfo.getImageUrl(), imageFull, generalPlaceHolder ? R.drawable.ic_new_ui_member_placeholder : R.drawable.img_place_holder,
                        600, true, false);
            }


        }
        txtImageDescription.setText(imageInfo.getImageDescription());
        applyImageSettings();

    }

    public static BaseFragment newInstance() {
         return new ViewImageFragmentWithEdit();
    }


    @Override

    protected void applyFragmentTheme() {
        themeManager.applyBackgroundCustomColor(linViewImageRoot, "#000000");
        themeManager.applyH2TextStyle(txtImageDescription);
        themeManager.applyCustomFontColor(txtImageDescription, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(ViewImageFragmentWithEdit.class.getSimpleName());

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {

            case R.id.btn_reset:


                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Everything in onCreate shares one try block, so a failure at any step is logged and
            // the fields assigned after it keep their defaults.
            memberManager = new MemberManager(getMainActivity());
            String myDoc = getArguments().getString("img_info");
            if (getArguments().containsKey("place_holder_general")) {
                generalPlaceHolder = true;
            }
            if (getArguments().containsKey("key_member")) {
                memberId = getArguments().getInt("key_member");
            }


            setImageInfo(gson.fromJson(myDoc, ImageInfo.class));
            // The current pickMedia is passed in and the returned launcher replaces it.
            pickMedia = loadImagePicker(2, pickMedia, new OnImageReceivedCallBack() {
                @Override
                public void onReceived(Bitmap bitmap, String compressedImageBase64Data, File originalImageFile, int chooserType) {
                    // An empty base64 result is ignored; otherwise the picture goes into
                    // memberDetails and is uploaded.
                    if (!compressedImageBase64Data.isEmpty()) {

                        memberDetails.setPictureImageBase64DataURI(compressedImageBase64Data);
                        updateUserImage(memberDetails);

                    }
                }

            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_view_image, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A REFRESH event is posted on the default EventBus only after this screen has replaced
        // the picture.
        if (imageUpdated) {
            refreshMemberProfile();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadViews(getImageInfo());
        // The image is shown first; the settings request then decides whether editing becomes
        // available.
        getMemberProperties(memberId);

    }


    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        if (customTopBar != null && getImageInfo() != null) {
            customTopBar.hideRightIcon();
            customTopBar.setTitle(getImageInfo().getTitle());
            if (customTopBar.getVisibility() == View.GONE) {
                customTopBar.setVisibility(View.VISIBLE);
            } else if (customTopBar.getHeight() < 10) {
                expand(customTopBar);
            }

            // Settings may arrive after the first call; getMemberInfo calls this method again once
            // details arrive, so the button is added at that point.
            if (profileProperties != null && profileProperties.isEditProfileImage()) {
                customTopBar.setRightMenuClickListener(R.drawable.ic_right_link, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rechecked at click time, and the picker also requires isShowPicture.
                        if (profileProperties.isEditProfileImage() && profileProperties.isShowPicture()) {
                            pickImage();
                        }
                    }
                });
            }

        }
    }

    @Override
    protected void setEventListeners() {
        btnReset.setOnClickListener(this);
    }

    private void pickImage() {
        try {
            // Limits the system picker to images.
            pickMedia.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setIncomingFile(boolean incomingFile) {
        this.incomingFile = incomingFile;
    }

    public boolean isIncomingFile() {
        return incomingFile;
    }


    private void refreshMemberProfile() {
        try {
            EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.REFRESH, "REFRESH"));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The loader is hidden as soon as any response arrives. On a valid response with pictures
     * shown, the image is reloaded from getMember(), copied into Configuration's member, and a
     * REFRESH_SCREEN event naming this class is posted. Errors in that step are logged and the
     * info dialog still appears.
     */
    private void updateUserImage(Member memberInfo) {
        try {
            showLoader();
            MemberManager manager = new MemberManager(getMainActivity());
            manager.updateMemberImage(new MemberRequest(memberInfo), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        try {
                            if (profileProperties != null && profileProperties.isShowPicture()) {

                                if (profileProperties.isShowPicture() && picasso != null) {
                                    if (getMember().getPictureImage() != null) {
                                        imageUpdated = true;
                                        // NO_CACHE avoids showing the old picture from Picasso's
                                        // memory cache.
                                        picasso.load(getMember().getPictureImage().getImageInfo()).memoryPolicy(MemoryPolicy.NO_CACHE)
                                                .placeholder(R.drawable.img_place_holder).into(imageFull);
                                        Configuration.getInstance().getMember().setPictureImage(getMember().getPictureImage());
                                        EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.REFRESH_SCREEN, ViewImageFragmentWithEdit.class.getSimpleName()));
                                    }

                                } else if (picasso != null) {
                                    picasso.load(R.drawable.img_place_holder).into(imageFull);
                                }

                            }
                        } catch (Exception ex) {
                            Utilities.log(ViewImageFragmentWithEdit.class.getSimpleName(), ex.getMessage());
                        }
                        // Shown for every valid response, even when the reload above threw.
                        showInfoDialog(response.getResponseMessage());
                    }
                }
            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    public void getMemberInfo(int memberID) {
        try {
            memberManager.getMember(memberID, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    try {
                        // The response is used only while the side menu records this class as the
                        // top fragment, so a reply that arrives after the user navigated away does
                        // not touch the top bar.
                        if (SideMenuFragment.currentTopFragment != null && SideMenuFragment.currentTopFragment.equalsIgnoreCase(ViewImageFragmentWithEdit.class.getSimpleName())) {
                            if (response.isValid()) {
                                // Decrypted with Constants.NSKEY and the activity's useNewService
                                // flag before use.
                                memberDetails = Utilities.decryptMember((MemberDetails) response.getResponse(), Constants.NSKEY, getMainActivity().useNewService);
                                if (memberDetails != null) {
                                    // Reruns the top bar setup with the current bar so the edit
                                    // button can now be added.
                                    setCustomTopBar(getCustomTopBar());
                                }
                            }
                        }
                    } catch (Exception ex) {
                        Utilities.log(ex);
                    }

                }
            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }
}
