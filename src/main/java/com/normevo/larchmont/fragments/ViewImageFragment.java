/*
 * Shows one image at full size with its description, taking every input from fragment arguments.
 * onCreate parses the "img_info" JSON into an ImageInfo and records the placeholder, file, event
 * and announcement flags. onCreateView inflates and binds the layout, and onViewCreated then calls
 * loadViews, which picks a loader from those flags. Loading therefore needs onCreate to have run
 * first. setCustomTopBar copies the image title into the top bar and makes sure the bar is shown.
 */
package com.normevo.larchmont.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.PhotoView;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.ImageInfo;
import com.normevo.larchmont.utils.Utilities;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;

import java.io.File;

public class ViewImageFragment extends BaseFragment implements View.OnClickListener  {

    @BindView(R.id.img_full)
    PhotoView imageFull;


    @BindView(R.id.txt_image_description)
    AnyTextView txtImageDescription;

    @BindView(R.id.linViewImageRoot)
    RelativeLayout linViewImageRoot;


    @BindView(R.id.btn_reset)
    AnyButtonView btnReset;

    ImageInfo imageInfo;
    View view;
    /**
     * When true, every loader branch that chooses a placeholder uses the member placeholder
     * instead of the general one.
     */
    private boolean generalPlaceHolder = false;


    /**
     * True means getImageUrl() holds a local file path rather than a URL.
     */
    private boolean incomingFile;

    private boolean eventImage;
    private boolean announcementImage;


    private void applyImageSettings() {

    }


    /**
     * Four paths, tried in this order: a local file through Picasso; an announcement image through
     * Utilities.displayImage with the member placeholder; any other non-event image through
     * displayImage with the chosen placeholder; an event image through Picasso from its URL. For
     * example, incomingFile=false, eventImage=false and announcementImage=true lead to the
     * member-placeholder displayImage call.
     */
    private void loadViews(ImageInfo imageInfo) {

        // When picasso is null, none of the image branches run, including the Utilities ones, and
        // only the description is set.
        if (picasso != null) {

            if(isIncomingFile()){
                // NO_CACHE skips the memory cache lookup, so a file rewritten at the same path is
                // decoded again; resize caps the decoded bitmap at 600 by 600.
                picasso.load(new File(imageInfo.getImageUrl())).memoryPolicy(MemoryPolicy.NO_CACHE)
                        .resize(600, 600)
                        .placeholder(generalPlaceHolder ? R.drawable.ic_new_ui_member_placeholder : R.drawable.img_place_holder)
                        .into(imageFull, new Callback() {
                            @Override
                            public void onSuccess() {
                                // Both callbacks hide the loader, so it is dismissed whether or
                                // not the image loads.
                                hideLoader();
                            }

                            @Override
                            public void onError() {
                                hideLoader();
                            }
                        });
            }else {
                // The announcement flag is only consulted for non-event images; if both flags are
                // true, the event path wins.
                if(!isEventImage()){
                if (isAnnouncementImage()) {
                    Utilities.displayImage(getMainActivity(), imageInfo.getImageUrl(), imageFull, R.drawable.ic_new_ui_member_placeholder, null, 600);
                } else {
                    Utilities.displayImage(getMainActivity(), imageInfo.getImageUrl(), imageFull, generalPlaceHolder ? R.drawable.ic_new_ui_member_placeholder : R.drawable.img_place_holder, 600, true, false);
                }
            }else{
                    // The same Picasso request as the file branch, but loaded from the URL string.
                    picasso.load(imageInfo.getImageUrl()).memoryPolicy(MemoryPolicy.NO_CACHE)
                            .resize(600, 600)
                            .placeholder(generalPlaceHolder ? R.drawable.ic_new_ui_member_placeholder : R.drawable.img_place_holder)
                            .into(imageFull, new Callback() {
                                @Override
                                public void onSuccess() {
                                    hideLoader();
                                }

                                @Override
                                public void onError() {
                                    hideLoader();
                                }
                            });
                }
            }

        }
        // Runs whether or not an image branch ran.
        txtImageDescription.setText(imageInfo.getImageDescription());
        applyImageSettings();

    }

    /**
     * No arguments are attached here; the caller must supply a Bundle with "img_info" before
     * onCreate, which reads getArguments() directly.
     */
    public static BaseFragment newInstance() {
        BaseFragment screen = new ViewImageFragment();
        return screen;
    }


    @Override

    protected void applyFragmentTheme() {
        // The root gets a fixed background color whatever the theme; the description takes the H2
        // style and the theme's font background color code.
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
        // Passes this screen's simple class name so the base class can set up the bottom menu for
        // it.
        handleBottomMenu(ViewImageFragment.class.getSimpleName());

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
        String myDoc = getArguments().getString("img_info");
        // Only the key's presence matters; its value is not read.
        if (getArguments().containsKey("place_holder_general")) {
            generalPlaceHolder = true;
        }

        if (getArguments().containsKey("receiver_file_path")) {
            // Read as a boolean that decides between the file and URL loaders.
            setIncomingFile(getArguments().getBoolean("receiver_file_path"));
        }

        if (getArguments().containsKey("event_image")) {
            setEventImage(getArguments().getBoolean("event_image"));
        }
        if (getArguments().containsKey("announcement_image")) {
            setAnnouncementImage(getArguments().getBoolean("announcement_image"));
        }


        // Gson returns null for a null string, so without "img_info" imageInfo stays null and
        // setCustomTopBar skips its work.
        setImageInfo(gson.fromJson(myDoc, ImageInfo.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_view_image, container, false);
        // Binding must come before onViewCreated, which reads the bound views through loadViews.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound views and the parsed imageInfo both exist.
        loadViews(getImageInfo());
    }

    public void setAnnouncementImage(boolean announcementImage) {
        this.announcementImage = announcementImage;
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // Nothing changes without an ImageInfo. A GONE bar is made visible; a visible bar shorter
        // than 10 pixels, for example height 0, is treated as collapsed and expanded.
        if (customTopBar != null && getImageInfo() != null) {
            customTopBar.hideRightIcon();
            customTopBar.setTitle(getImageInfo().getTitle());
            if (customTopBar.getVisibility() == View.GONE) {
                customTopBar.setVisibility(View.VISIBLE);
            } else if (customTopBar.getHeight() < 10) {
                expand(customTopBar);
            }
        }
    }

    public void setEventImage(boolean eventImage) {
        this.eventImage = eventImage;
    }

    @Override
    protected void setEventListeners() {
        // Clicks on btnReset are routed to this fragment's onClick.
        btnReset.setOnClickListener(this);
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setIncomingFile(boolean incomingFile) {
        this.incomingFile = incomingFile;
    }

    public boolean isEventImage() {
        return this.eventImage;
    }

    public boolean isAnnouncementImage() {
        return this.announcementImage;
    }

    public boolean isIncomingFile() {
        return incomingFile;
    }
}
