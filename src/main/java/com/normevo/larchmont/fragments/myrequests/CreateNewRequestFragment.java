/*
 * Runs a screen where a member files a concierge request. The member picks a request type and an
 * optional area from two wheel pickers, types comments and can attach one image from the system
 * photo picker. onCreate prepares the manager, the empty lists and the image picker launcher.
 * onViewCreated starts the two fetches, and their callbacks replace the lists and fill the wheels.
 * Each wheel change stores the chosen name and its position, and createNewRequest uses those
 * positions to take the matching RequestType and RequestArea from the fetched lists. Attached
 * images are held as base64 strings until they become the request's image list.
 */
package com.normevo.larchmont.fragments.myrequests;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnImageReceivedCallBack;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.callbacks.OnPermissionsCallBack;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.conciergerequests.CapturedImageInfo;
import com.normevo.larchmont.dao.conciergerequests.ConciergeRequest;
import com.normevo.larchmont.dao.conciergerequests.ConciergeRequestManager;
import com.normevo.larchmont.dao.conciergerequests.Image;
import com.normevo.larchmont.dao.conciergerequests.RequestArea;
import com.normevo.larchmont.dao.conciergerequests.RequestType;
import com.normevo.larchmont.dao.conciergerequests.RequestTypeCriteria;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.utils.Utilities;

import java.io.File;
import java.util.ArrayList;

/**
 * Serves as the click listener for the area and type rows, the confirm button, the add-image icon
 * and the delete icon, all wired in setEventListeners. It also receives permission results through
 * OnPermissionsCallBack.
 */
public class CreateNewRequestFragment extends BaseFragment implements View.OnClickListener, OnPermissionsCallBack {

    @BindView(R.id.linRequestArea)
    LinearLayout linRequestArea;
    @BindView(R.id.linRequestAreaPicker)
    LinearLayout linRequestAreaPicker;
    @BindView(R.id.pickerRequestArea)
    CustomNumberPicker pickerRequestArea;
    @BindView(R.id.txtRequestAreaName)
    AnyTextView txtRequestAreaName;
    @BindView(R.id.linRequestTypePicker)
    LinearLayout linRequestTypePicker;
    @BindView(R.id.pickerRequestTypePicker)
    CustomNumberPicker pickerRequestTypePicker;
    @BindView(R.id.txtRequestTypeName)
    AnyTextView txtRequestTypeName;
    @BindView(R.id.txtLblComments)
    AnyTextView txtLblComments;
    @BindView(R.id.txtComments)
    AnyEditTextView txtComments;
    @BindView(R.id.linComments)
    LinearLayout linComments;
    @BindView(R.id.btnConfirm)
    AnyButtonView btnConfirm;

    @BindView(R.id.linRequestType)
    LinearLayout linRequestType;

    @BindView(R.id.linImages)
    LinearLayout linImages;
    @BindView(R.id.viewDivider)
    View viewDivider;
    @BindView(R.id.viewCameraDivider)
    View viewCameraDivider;
    @BindView(R.id.imgCaptureImage)
    ImageView imgCaptureImage;
    @BindView(R.id.imgCaptured)
    ImageView imgCaptured;
    @BindView(R.id.imgDelete)
    ImageView imgDelete;
    @BindView(R.id.scrollHorizontal)
    HorizontalScrollView scrollHorizontal;



    /**
     * The up and down arrows are tinted in applyFragmentTheme and placed to the right of a name
     * label to show whether its wheel panel is open or closed.
     */
    private Drawable drawableUpArrow;
    private Drawable drawableDownArrow;
    private Drawable imgCaptureDrawable;
    private Drawable imgCaptureDrawableCopy;

    /**
     * Holds the displayed name of the chosen type. It stays null until the wheel moves or is
     * tapped, and createNewRequest refuses to send while it is null.
     */
    private String requestTypeSelected;
    private String requestAreaSelected;
    View view;
    ConciergeRequestManager conciergeRequestManager;
    /**
     * The fetch callbacks replace these lists as a whole. Names are copied into the wheels in list
     * order, so wheel position i matches element i here.
     */
    ArrayList<RequestType> requestTypes;
    ArrayList<RequestArea> requestAreas;
    /**
     * Holds the base64 text of each attached image. Its order decides the ids given in getImages.
     */
    private ArrayList<String> base64Images;
    /**
     * -1 means nothing has been chosen yet. The area index is checked against -1 before it is
     * used; the type index is guarded only through requestTypeSelected being non-null.
     */
    private int selectedRequestTypeIndex = -1;
    private int selectedRequestAreaIndex = -1;
    private static String[] PERMISSIONS_CAMERA = {android.Manifest.permission.CAMERA};

    ActivityResultLauncher pickMedia;

    public static BaseFragment newInstance() {
        return new CreateNewRequestFragment();
    }

    public String getRequestAreaSelected() {
        return requestAreaSelected;
    }

    public String getRequestTypeSelected() {
        return requestTypeSelected;
    }

    public void setRequestAreaSelected(String requestAreaSelected) {
        this.requestAreaSelected = requestAreaSelected;
    }

    public void setRequestTypeSelected(String requestTypeSelected) {
        this.requestTypeSelected = requestTypeSelected;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Dispatches on the clicked view's id. Ids not listed fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linRequestArea:
                handleAreaPicker();
                break;
            case R.id.linRequestType:
                handleAreaTypePicker();
                break;
            case R.id.btnConfirm:
                // The keyboard is closed first because the comments field may still hold focus
                // when the request is sent.
                Utilities.hideKeyboard(getActivity());
                createNewRequest();
                break;
            case R.id.imgCaptureImage:
                // The picker opens only while no image is stored, which keeps the attachment count
                // at one.
                if (base64Images.size() < 1)
                    pickImage();
                break;
            case R.id.imgDelete:
                handleDelete();
                break;
        }
    }

    /**
     * Asks for confirmation before removing the attached image. Cancel does nothing. After Okay
     * the list is empty again, so the add-image icon will open the picker on its next click.
     */
    private void handleDelete() {
        showInfoDialog("Warning", "Do you want to delete this image?", "Okay", "Cancel", new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object data) {
                // Index 0 is the only entry, because onClick lets the picker open only while the
                // list is empty.
                base64Images.remove(0);
                imgDelete.setVisibility(View.GONE);
                imgCaptured.setVisibility(View.GONE);
            }
        }, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object data) {

            }
        });
    }


    /**
     * Toggles the type wheel panel. Only VISIBLE and GONE are handled, so an INVISIBLE panel is
     * left as it is.
     */
    private void handleAreaTypePicker() {
        switch (linRequestTypePicker.getVisibility()) {
            case View.VISIBLE:
                hidePicker(linRequestTypePicker);
                break;
            case View.GONE:
                showPicker(linRequestTypePicker);
                break;
        }
    }

    private void handleAreaPicker() {
        switch (linRequestAreaPicker.getVisibility()) {
            case View.VISIBLE:
                hidePicker(linRequestAreaPicker);
                break;
            case View.GONE:
                showPicker(linRequestAreaPicker);
                break;
        }
    }

    /**
     * Any layout other than the area panel is treated as the type panel when the arrow is reset.
     */
    private void hidePicker(LinearLayout linearLayout) {
        linearLayout.setVisibility(View.GONE);
        if (linearLayout == linRequestAreaPicker) {
            setViewDrawablesLTRB(txtRequestAreaName, null, null, drawableDownArrow, null);
        } else {
            setViewDrawablesLTRB(txtRequestTypeName, null, null, drawableDownArrow, null);
        }
    }

    /**
     * Opening one panel closes the other and flips both arrows, so at most one wheel shows at a
     * time. When the matching fetched list is empty, the method returns before the panel is made
     * visible.
     */
    private void showPicker(LinearLayout linearLayout) {
        if (linearLayout == linRequestAreaPicker) {
            setViewDrawablesLTRB(txtRequestAreaName, null, null, drawableUpArrow, null);
            setViewDrawablesLTRB(txtRequestTypeName, null, null, drawableDownArrow, null);
            linRequestTypePicker.setVisibility(View.GONE);
            if (requestAreas.isEmpty()) {
                return;
            }
        } else {
            setViewDrawablesLTRB(txtRequestTypeName, null, null, drawableUpArrow, null);
            setViewDrawablesLTRB(txtRequestAreaName, null, null, drawableDownArrow, null);
            linRequestAreaPicker.setVisibility(View.GONE);
            if (requestTypes.isEmpty()) {
                return;
            }
        }
        linearLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onViewCreated starts the fetches.
        conciergeRequestManager = new ConciergeRequestManager(getActivity());
        requestTypes = new ArrayList<>();
        requestAreas = new ArrayList<>();
        base64Images = new ArrayList<>();
        // The callback runs with the picked bitmap and its base64 form when the photo picker
        // returns.
        pickMedia =loadImagePicker(2,pickMedia, new OnImageReceivedCallBack() {
            @Override
            public void onReceived(Bitmap bitmap, String encoded, File file,int tag) {
                try {
                    // The image is stored only when the picker returns a non-empty base64 string.
                    // The picked image and its delete icon appear only then, so the delete handler
                    // always has an entry to remove.
                    if (!encoded.isEmpty()) {
                        base64Images.add(encoded);
                        imgCaptured.setImageBitmap(bitmap);
                        imgCaptured.setVisibility(View.VISIBLE);
                        imgDelete.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    // A failure while showing the image is logged only, and the screen keeps its
                    // previous state.
                    Utilities.log(ex);
                }
            }
        });
    }

    /**
     * Limits the system picker to images. A launch failure is logged and nothing else happens.
     */
    private void pickImage() {
        try {
            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void takePicture() {
    }

    // Adds a thumbnail row with its own delete button for a captured image.
    private void addViews(String path, String encoded) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View imagesView = inflater.inflate(R.layout.layout_item_image, null);
        ImageView imgCapture = imagesView.findViewById(R.id.imgCaptured);
        ImageView imgDelete = imagesView.findViewById(R.id.imgDelete);
        linImages.addView(imagesView);
        themeManager.applyIconsColorFilter(imgDelete, theme.getPalette().getAccentColor().getColorCode());
        // The row's index is its position after insertion. For example, with two rows already
        // present, the third row gets index 2.
        CapturedImageInfo info = new CapturedImageInfo(linImages.getChildCount() - 1, path, encoded);
        linImages.setTag(info);
        imgDelete.setTag(info);
        base64Images.add(encoded);
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog("Warning", "Do you want to delete this image?", "Okay", "Cancel", new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object data) {
                        // The stored index is used for both the view row and the base64 entry, so
                        // these two lists must stay in the same order.
                        linImages.removeViewAt(((CapturedImageInfo) imgDelete.getTag()).getIndex());
                        base64Images.remove(((CapturedImageInfo) imgDelete.getTag()).getIndex());
                        if (linImages.getChildCount() == 0) {
                            // The add-image icon comes back once the last row has been removed.
                            imgCaptureImage.setVisibility(View.VISIBLE);
                        }
                    }
                }, new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object data) {

                    }
                });

            }
        });
        // Scrolls the strip so the newly added row is brought into view.
        scrollHorizontal.smoothScrollTo(0, imagesView.getBottom());
        imagesView.invalidate();
        // The add-image icon is hidden, but its space is kept, while any row exists.
        if (linImages.getChildCount() > 0) {
            imgCaptureImage.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields here. No bound view may be touched before this
        // call.
        view = inflater.inflate(R.layout.fragment_create_new_request, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is closed when the screen pauses so it does not stay open over the next
        // screen.
        Utilities.hideKeyboard(getActivity());
    }

    /**
     * A camera grant opens the photo picker. A denial or any other permission is ignored.
     */
    @Override
    public void onPermissionsGranted(boolean isGranted, String permission) {
        if (isGranted) {
            switch (permission) {
                case android.Manifest.permission.CAMERA:
                    pickImage();
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * The fetches start only after the views are bound, because their callbacks write straight
     * into the pickers.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getRequestTypes();
        getRequestAreas();
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // The top bar shows the title with its right icon hidden.
        customTopBar.hideRightIcon();
        customTopBar.setTitle("New Request");
    }

    /**
     * Both arrows use the font background colour. The add-image drawable and the delete icon use
     * the palette's accent colour.
     */
    @Override
    protected void applyFragmentTheme() {
        drawableUpArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_arrow_up_filled),
                theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        drawableDownArrow = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_arrow_down_filled),
                theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        imgCaptureDrawable = themeManager.getColoredDrawable(getDrawable(R.drawable.ic_add_image_icon),
                theme.getPalette().getAccentColor().getColorCode());
        themeManager.applyDividerColor(viewDivider);
        themeManager.applyDividerColor(viewCameraDivider);
        themeManager.applyIconsColorFilter(imgDelete, theme.getPalette().getAccentColor().getColorCode());
    }

    private void getRequestTypes() {
        // The criteria carry the member id and a fixed numeric value passed as given.
        RequestTypeCriteria requestTypeCriteria = new RequestTypeCriteria(getMemberId(), 122);
        conciergeRequestManager.getRequestTypes(requestTypeCriteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // On an invalid response the list stays as it was, which is empty at first, and
                // the wheel stays unfilled. showPicker then keeps the panel closed.
                if (response.isValid()) {
                    requestTypes = (ArrayList<RequestType>) response.getResponse();
                    populateTypesPicker();
                }
            }
        });
    }

    private void getRequestAreas() {
        // Works the same way as getRequestTypes, but for areas and with no criteria.
        conciergeRequestManager.getRequestAreas(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    requestAreas = (ArrayList<RequestArea>) response.getResponse();
                    populateAreaPicker();
                }
            }
        });
    }

    @Override
    protected void setEventListeners() {
        // Each of these views is routed to onClick by its id.
        linRequestArea.setOnClickListener(this);
        linRequestType.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        imgCaptureImage.setOnClickListener(this);
        imgDelete.setOnClickListener(this);
    }

    /**
     * Fills the type wheel from the fetched names, or hides its panel when there are none.
     */
    private void populateTypesPicker() {
        final String[] requestTypes = getTypesInArray();
        if (requestTypes != null && requestTypes.length > 0) {
            setNumberPickerDividerColor(pickerRequestTypePicker, R.color.material_grey_300);
            // The labels are cleared first so the range can change without the old, possibly
            // shorter, label array being read against the new range.
            pickerRequestTypePicker.setDisplayedValues(null);
            pickerRequestTypePicker.setMinValue(0);
            pickerRequestTypePicker.setSaveFromParentEnabled(false);
            pickerRequestTypePicker.setSaveEnabled(true);
            // The range runs from 0 to one less than the name count. For example, five names give
            // values 0 to 4.
            pickerRequestTypePicker.setMaxValue(requestTypes.length - 1);
            pickerRequestTypePicker.setDisplayedValues(requestTypes);
            pickerRequestTypePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Wrapping is off, so the wheel stops at the first and last names.
            pickerRequestTypePicker.setWrapSelectorWheel(false);
            pickerRequestTypePicker.setOnValueChangedListener((new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // The new value is both the index into requestTypes and the label position.
                    // For example, moving to 2 selects the third name.
                    selectedRequestTypeIndex = newVal;
                    requestTypeSelected = requestTypes[newVal];
                    txtRequestTypeName.setText(getRequestTypeSelected());
                }
            }));
            // A tap without any prior wheel movement takes the first name and index 0, because the
            // wheel starts at value 0 without firing a change. Either way the label is updated and
            // the panel closes.
            pickerRequestTypePicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getRequestTypeSelected() == null) {
                        if (requestTypes.length > 0) {
                            setRequestTypeSelected(requestTypes[0]);
                            selectedRequestTypeIndex = 0;
                        }
                    }
                    txtRequestTypeName.setText(getRequestTypeSelected());
                    hidePicker(linRequestTypePicker);
                }
            });
            pickerRequestTypePicker.setSelected(true);
        } else {
            // With no names there is nothing to choose, so the panel stays hidden.
            linRequestTypePicker.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors populateTypesPicker for areas. It sets the area name and index, and the area label.
     */
    private void populateAreaPicker() {
        final String[] areas = getAreasInArray();
        if (areas != null && areas.length > 0) {
            setNumberPickerDividerColor(pickerRequestArea, R.color.material_grey_300);
            pickerRequestArea.setDisplayedValues(null);
            pickerRequestArea.setMinValue(0);
            pickerRequestArea.setSaveFromParentEnabled(false);
            pickerRequestArea.setSaveEnabled(true);
            pickerRequestArea.setMaxValue(areas.length - 1);
            pickerRequestArea.setDisplayedValues(areas);
            pickerRequestArea.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerRequestArea.setWrapSelectorWheel(false);
            pickerRequestArea.setOnValueChangedListener((new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selectedRequestAreaIndex = newVal;
                    requestAreaSelected = areas[newVal];
                    txtRequestAreaName.setText(getRequestAreaSelected());
                }
            }));
            pickerRequestArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getRequestAreaSelected() == null) {
                        if (areas != null && areas.length > 0) {
                            setRequestAreaSelected(areas[0]);
                            selectedRequestAreaIndex = 0;
                        }
                    }
                    txtRequestAreaName.setText(getRequestAreaSelected());
                    hidePicker(linRequestAreaPicker);
                }
            });
            pickerRequestArea.setSelected(true);
        } else {
            linRequestAreaPicker.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null for a null or empty list, and callers check for that before using the result.
     * Otherwise it returns the area names in list order.
     */
    private String[] getAreasInArray() {
        String[] areas = null;
        if (requestAreas != null && !requestAreas.isEmpty()) {
            int i = 0;
            areas = new String[requestAreas.size()];
            for (RequestArea requestArea : requestAreas) {
                areas[i] = requestArea.getAreaName();
                i++;
            }

        }
        return areas;
    }

    /**
     * The local array shadows the field of the same name, so the field is reached through this.
     */
    private String[] getTypesInArray() {
        String[] requestTypes = null;
        if (this.requestTypes != null && !this.requestTypes.isEmpty()) {
            int i = 0;
            requestTypes = new String[this.requestTypes.size()];
            for (RequestType requestType : this.requestTypes) {
                requestTypes[i] = requestType.getName();
                i++;
            }

        }
        return requestTypes;
    }

    /**
     * Checks the type first, then builds the request from the member id, the comment text, the
     * images and the chosen objects, and sends it with a loader showing.
     */
    private void createNewRequest() {
        // Only the type is required. The area goes with the request once one is picked.
        if (requestTypeSelected == null) {
            showInfoDialog("Please add request type");
            return;
        }
        ConciergeRequest conciergeRequest = new ConciergeRequest();
        conciergeRequest.setMemberId(getMemberId());
        conciergeRequest.setRequestedText(getText(txtComments));
        conciergeRequest.setImages(getImages());
        // Looks up the object at the wheel index in the current list, which works because the list
        // and the wheel were filled in the same order.
        conciergeRequest.setRequestType(requestTypes.get(selectedRequestTypeIndex));
        if (selectedRequestAreaIndex >= 0) {
            conciergeRequest.setRequestArea(requestAreas.get(selectedRequestAreaIndex));
        }

        showLoader();
        conciergeRequestManager.createServiceRequest(conciergeRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The loader is hidden for every response, valid or not, before anything else
                // runs.
                hideLoader();
                if (response.isValid()) {
                    // On success the server's message is shown, and dismissing the dialog leaves
                    // the screen. An invalid response gets no dialog here.
                    showInfoDialog((String) response.getResponse(), new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object data) {
                            onBackPressed();
                        }
                    });
                }
            }
        });
    }

    /**
     * Wraps each stored base64 string in an Image whose id is its list position. For example, a
     * single attachment becomes id 0.
     */
    private ArrayList<Image> getImages() {
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 0; i < base64Images.size(); i++) {
            String base64 = base64Images.get(i);
            images.add(new Image(Integer.valueOf(i), base64));
        }
        return images;
    }
}
