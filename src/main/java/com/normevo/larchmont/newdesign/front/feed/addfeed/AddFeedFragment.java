/*
 * Drives a screen for creating or editing a feed post: a title, a description, an optional picked
 * image and an optional post type. The fragment reads a serialized FeedRequest and PostType list
 * from its arguments and hands them to an AddFeedPOpsImpl. It forwards user actions (submit,
 * delete, type picks, image picks) to that presenter, and its AddFeedVOps methods such as
 * showTitle, showImage and showPicker fill the form. onViewCreated fixes the order: arguments are
 * parsed, views and the picker are built and listeners are attached, and only then is the
 * presenter created, since it takes the parsed arguments. The submit button stays disabled until
 * both text fields hold at least one character.
 */
package com.normevo.larchmont.newdesign.front.feed.addfeed;


import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnImageReceivedCallBack;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.AnyTextViewNoBg;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.larchmont.customviews.nextgenpicker.NextGenPickerDefault;
import com.normevo.larchmont.dao.Constants;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.newdesign.feed.FeedRequest;
import com.normevo.larchmont.model.newdesign.feed.PostType;
import com.normevo.larchmont.model.newdesign.home.MemberGlance;
import com.normevo.larchmont.utils.RoundedTransform;
import com.normevo.larchmont.utils.Utilities;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements CallbackNextGenPicker so the embedded picker reports its show, hide and value events
 * back here, and OnTouchListener so touches on the root layouts hide the keyboard.
 */
@Instrumented
public class AddFeedFragment extends BaseFragment implements AddFeedVOps, View.OnClickListener, View.OnTouchListener, CallbackNextGenPicker {

    View view;
    @BindView(R.id.lblPostTitle)
    AnyTextView lblPostTitle;
    @BindView(R.id.edtPostTitle)
    AnyEditTextView edtPostTitle;
    @BindView(R.id.lblDescription)
    AnyTextView lblDescription;
    @BindView(R.id.edtDescription)
    AnyEditTextView edtDescription;
    @BindView(R.id.btnAddPhoto)
    AnyButtonView btnAddPhoto;
    @BindView(R.id.linSearchBar)
    LinearLayout linSearchBar;
    @BindView(R.id.btnSubmitFeed)
    AnyButtonView btnSubmitFeed;
    @BindView(R.id.imgPick)
    ImageView imgPick;
    @BindView(R.id.imgDelete)
    ImageView imgDelete;
    @BindView(R.id.relRoot2)
    RelativeLayout relRoot2;
    @BindView(R.id.pickerGeneral)
    LinearLayout pickerGeneral;
    @BindView(R.id.relRoot1)
    RelativeLayout relRoot1;
    @BindView(R.id.lblTypes)
    AnyTextView lblTypes;
    @BindView(R.id.edtType)
    AnyTextViewNoBg edtType;
    /**
     * Created in onCreate and launched by showCameraDialog; its result arrives in the
     * OnImageReceivedCallBack set up there.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia;
    private String thumbPath,mediaPath,finalPath,thumbPathSmall;
    private RoundedTransform roundedTransform;
    /**
     * Parsed from the FEED_TYPES argument; stays null when that argument is absent and is passed
     * as is to the presenter.
     */
    private ArrayList<PostType> postTypes;
    /**
     * Holds the last type given to showSelectedType.
     */
    private PostType postType;
    /**
     * Embedded in pickerGeneral by initViews; showPicker fills it and opens it.
     */
    private NextGenPickerDefault nextGenPicker;
    private AddFeedPOpsImpl presenter;
    /**
     * Tinted in initViews and swapped on the type field when the picker opens or closes.
     */
    private Drawable downArrow,upArrow;
    /**
     * Non-null only when a FEED_REQUEST argument was supplied; it is handed to the presenter and
     * decides whether the top bar offers a delete action.
     */
    private FeedRequest feedRequest;
    private int chooserType;
    /**
     * Default constructor
     */
    public AddFeedFragment() {
    }
    /**
     * No fragment specific theme is applied
     */
    @Override
    protected void applyFragmentTheme() {

    }
    /**
     * Parses the JSON strings stored by newInstance. Each key is optional, and an absent key
     * leaves its field null. A parse failure or a missing arguments bundle is logged, not thrown,
     * and a failure on the first key keeps the second from being read.
     */
    @Override
    public void getArgumentsData() {
        try{
            if(getArguments().containsKey("FEED_REQUEST")){
                String feedRequestString = getArguments().getString("FEED_REQUEST");
                feedRequest=gson.fromJson(feedRequestString, FeedRequest.class);
            }
            if(getArguments().containsKey("FEED_TYPES")){
                String postTypesString = getArguments().getString("FEED_TYPES");
                Gson gson=new GsonBuilder().create();
                // The TypeToken carries the generic ArrayList<PostType> type, which a plain class
                // literal would lose to erasure.
                postTypes=gson.fromJson(postTypesString, new TypeToken<ArrayList<PostType>>(){}.getType());
            }
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }
    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void hidePostTypes() {
        try{
            lblTypes.setVisibility(View.GONE);
            edtType.setVisibility(View.GONE);
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }

    @Override
    public void initPresenters() {
        try{
            // Reads feedRequest and postTypes, so it has to run after getArgumentsData. A failure
            // here leaves presenter null, which onDestroyView checks for.
            presenter=new AddFeedPOpsImpl(getMainActivity(),this,prefHelper,getMainActivity().profileProperties,feedRequest,postTypes);
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }

    @Override
    public void navigateBack() {
        onBackPressed();
        // The presenter is unregistered from the bus after leaving the screen; onDestroyView also
        // unregisters it when the view is torn down.
        presenter.unRegisterBus();
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linMember:
                MemberGlance cartGlance = (MemberGlance) v.getTag();
                break;
        }
    }

    /**
     * Both picker callbacks, a click and a value change, end in onValueReceived, so either one
     * selects the type.
     */
    @Override
    public void onClickListener(int viewId, String selectedItem, int requestedData) {
        onValueReceived(viewId,selectedItem,requestedData);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher is obtained here in onCreate, ahead of any click that launches it, because
        // the AndroidX result API requires registration before the fragment is started.
        pickMedia = loadImagePicker(2, pickMedia, new OnImageReceivedCallBack() {
            @Override
            public void onReceived(Bitmap bitmap, String imagePath, File imageFile, int chooserType) {
                // An empty path means nothing was picked. It leaves both the presenter image and
                // the preview unchanged. The picture goes to the presenter encoded; the preview
                // loads the picked file.
                if(!imagePath.isEmpty()){
                    presenter.setImage(null,imagePath);
                    loadImage(Uri.fromFile(imageFile).toString());
                }
            }
        });
    }
    /**
     * Inflates the fragment layout and binds its views
     *
     * @param inflater           Inflater Reference
     * @param container          Container Reference
     * @param savedInstanceState Bundle
     * @return view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(
                R.layout.fragment_add_feed, container, false);
        ButterKnife.bind(this, view);
        // Touching the background hides the keyboard.
        view.setOnTouchListener(this);
        return view;
    }
    /**
     * Destroying view
     */
    @Override
    public void onDestroyView() {
        try{
            // presenter is null when initPresenters failed.
            if(presenter!=null){
                presenter.unRegisterBus();
            }
        }catch (Exception ex){
            Utilities.log(ex);
        }
        super.onDestroyView();
    }
    @Override
    public void onHidePicker(int pickerRequestType) {
        // Shows the down arrow on the type field while the picker is closed; onShowPicker swaps in
        // the up arrow.
        setViewDrawablesLTRB(edtType,null,null,downArrow,null);
    }
    @Override
    public void onShowPicker(int pickerRequestType) {
        setViewDrawablesLTRB(edtType,null,null,upArrow,null);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard();
        // Returning false leaves the touch unconsumed, so the touched view still handles it.
        return false;
    }
    @Override
    public void onValueChangedListener(int viewId, String newValue, int requestType) {
        onValueReceived(viewId,newValue,requestType);
    }

    /**
     * Fragment view created
     *
     * @param view               View
     * @param savedInstanceState Bundle
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments come first because initPresenters needs them, and initViews builds the picker
        // the presenter will fill through showPicker.
        getArgumentsData();
        initViews();
        setEventListeners();
        initPresenters();
        // Sets the button once for any text already present; the text watchers take over after
        // this.
        enableDisableSubmitButton(edtPostTitle.length(),edtDescription.length());
    }
    @Override
    public void resetFields() {
        try{
            // Clearing both fields also runs their text watchers, which reach the same disabled
            // state since each length becomes 0.
            enableDisableSubmitButton(0,0);
            edtPostTitle.setText("");
            edtDescription.setText("");
            resetImage();
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }
    /**
     * Set custom title and menus for the fragment
     *
     * @param customFragmentTitle Instance of customTopbar
     */
    @Override
    public void setCustomTopBar(CustomTopBar customFragmentTitle) {
        super.setCustomTopBar(customFragmentTitle);
        try{
            customFragmentTitle.hideRightIcons();
            customFragmentTitle.setTitle("Create a Post");
            // A delete action is offered only when the fragment was created with an existing
            // FeedRequest. Okay deletes through the presenter, and Cancel does nothing.
            if(feedRequest!=null){
                customFragmentTitle.setRightMenuClickListener(R.drawable.ic_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInfoDialog("","Are you sure you want to delete this post?","Okay",
                                "Cancel", new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object callbackObject) {
                                        presenter.deleteFeed();
                                    }
                                }, new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object callbackObject) {
                                    }
                                });
                    }
                });
            }
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }
    /**
     * Sets event listener for views
     */
    @Override
    protected void setEventListeners() {
        try{
            relRoot1.setOnTouchListener(this);
            relRoot2.setOnTouchListener(this);
            edtDescription.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try{

                        // Reads both field lengths, so a 4-character title and a 1-character
                        // description enable submit, while an empty description disables it.
                        enableDisableSubmitButton(edtPostTitle.length(),edtDescription.length());
                    }catch (Exception ex){
                        Utilities.log(ex);
                    }

                }
            });
            edtPostTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // editable is the title's own text, so its length is the title length.
                    enableDisableSubmitButton(editable.length(),edtDescription.length());
                }
            });
            btnSubmitFeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is disabled while either field is empty, so this listener only
                    // fires with both texts non-empty.
                    presenter.addFeed(getText(edtPostTitle),getText(edtDescription));
                }
            });
            btnAddPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCameraDialog();
                }
            });
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming clears the image from both the presenter and the preview through
                    // resetImage.
                    showInfoDialog("","Do you want to delete this image? ","Okay",
                            "Cancel", new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object callbackObject) {
                                    resetImage();
                                }
                            }, new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object callbackObject) {
                                }
                            });
                }
            });
            edtType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.manageTypes();
                }
            });
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }
    /**
     * Builds the static parts of the form: red asterisks on the required labels, the inactive look
     * of the submit button, the tinted delete and arrow icons, the rounded image transform and the
     * embedded picker.
     */
    private void initViews() {
        try{
            Spannable postTitle = new SpannableString("Title *");
            // "Title *" has 7 characters, so the span from 6 to 7 colors only the asterisk.
            postTitle.setSpan(new ForegroundColorSpan(Color.RED), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            lblPostTitle.setText(postTitle);
            Spannable postDescription = new SpannableString("Description *");
            // "Description *" has 13 characters, so the span from 12 to 13 again colors only the
            // asterisk.
            postDescription.setSpan(new ForegroundColorSpan(Color.RED), 12, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            lblDescription.setText(postDescription);
            btnSubmitFeed.setBackground(Utilities.getDrawableForViews(getMainActivity(),R.drawable.bg_button_deactive));
            themeManager.applyBackgroundFontColor(btnSubmitFeed);
            themeManager.applyIconsColorFilter(imgDelete,"#FF0000");
            roundedTransform= new RoundedTransform(50, 3, BaseApplication.theme.getPalette().getDividerColor().getColorCode());
            nextGenPicker=new NextGenPickerDefault(getMainActivity(),this,pickerGeneral);
            if (pickerGeneral != null) {
                // Clears any earlier children so the picker is the container's only child.
                pickerGeneral.removeAllViews();
            }
            pickerGeneral.addView(nextGenPicker);
            downArrow=getDrawable(R.drawable.arrow_down);
            themeManager.getColoredDrawable(downArrow,theme.getFontBackgroundColor());
            upArrow=getDrawable(R.drawable.arrow_up);
            themeManager.getColoredDrawable(upArrow,theme.getFontBackgroundColor());
            themeManager.applyCustomFontColor(btnAddPhoto,"#ffffff");
            btnAddPhoto.setBackground(Utilities.getDrawableForViews(getMainActivity(),R.drawable.bg_button_primary_actionable));
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }
    /**
     * Null selections are ignored. Otherwise the view id and item go to the presenter, and a
     * presenter failure is logged.
     */
    private void onValueReceived(int viewId, String item, int dataRequestId) {
        if(item!=null){
            try{
                presenter.manageTypePicker(viewId,item);
            }catch (Exception ex){
                Utilities.log(ex);
            }
        }
    }
    /**
     * Enables submit only when both counts are positive: (5, 12) gives the active background and
     * primary font color, while (5, 0) or (0, 0) disables it with the inactive background.
     */
    private void enableDisableSubmitButton(int fromAdapter,int toAdapter) {
        if(fromAdapter>0&&toAdapter>0){
            btnSubmitFeed.setEnabled(true);
            btnSubmitFeed.setBackground(Utilities.getDrawableForViews(getMainActivity(),R.drawable.bg_button_bg_color));
            themeManager.applyPrimaryFontColor(btnSubmitFeed);
        }
        else{
            btnSubmitFeed.setEnabled(false);
            btnSubmitFeed.setBackground(Utilities.getDrawableForViews(getMainActivity(),R.drawable.bg_button_deactive));
            themeManager.applyBackgroundFontColor(btnSubmitFeed);
        }
    }
    /**
     * Stores each non-null argument as a JSON string; a null value leaves its key out, which
     * getArgumentsData reads as not set. feedRequest is typed Object here but is parsed back as
     * FeedRequest, so its JSON has to match that class.
     */
    public static BaseFragment newInstance(Object feedRequest, ArrayList<PostType> postTypes) {
        AddFeedFragment fragment = new AddFeedFragment();
        Bundle args = new Bundle();
        if(feedRequest!=null){
            args.putString("FEED_REQUEST", new Gson().toJson(feedRequest));
        }
        if (postTypes!=null){
            args.putString("FEED_TYPES", new Gson().toJson(postTypes));
        }
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Passing null for both file and path clears the presenter's image. The preview falls back to
     * the placeholder, and the delete icon is hidden.
     */
    private void resetImage(){
        try{
            presenter.setImage(null,null);
            Utilities.picasso(getMainActivity())
                    .load(R.drawable.ic_populate_placeholder)
                    .transform(roundedTransform)
                    .placeholder(R.drawable.ic_populate_placeholder)
                    .into(imgPick);
            imgDelete.setVisibility(View.GONE);
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }
    /**
     * Loads a local file URI into the preview and shows the delete icon so the picked image can be
     * removed.
     */
    private void loadImage(String imagePath){
        try{
            Utilities.picasso(getMainActivity())
                    .load(imagePath)
                    .placeholder(R.drawable.ic_populate_placeholder)
                    .transform(roundedTransform)
                    .into(imgPick);
            imgDelete.setVisibility(View.VISIBLE);
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }
    private void showCameraDialog(){
        try{
            // Limits the system photo picker to images only.
            pickMedia.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
    /**
     * Shows a ConfirmationDialog on the activity's fragment manager, tagged with the dialog's
     * simple class name.
     */
    public void showDialog() {
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }
    @Override
    public void showDescription(String description) {
        try{
            edtDescription.setText(description);
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }
    @Override
    public void showImage(String image) {
        // A null or empty image keeps the current preview. Otherwise the value is passed through
        // Utilities.getEncryptedImageUrl before loading, unlike loadImage, which takes a local
        // file URI.
        if(image!=null&&!image.isEmpty()){
            String imagePath = Utilities.getEncryptedImageUrl(image);
            Utilities.picasso(getMainActivity())
                    .load(imagePath)
                    .transform(roundedTransform)
                    .placeholder(R.drawable.ic_populate_placeholder)
                    .into(imgPick);
            imgDelete.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void showLoaders() {
        showLoader();
    }
    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }
    @Override
    public void showPicker(String[] valuesArray, int pickerId) {
        try{
            // Values are set before the picker opens, and the keyboard is hidden once it is shown.
            nextGenPicker.setValuesWithIndex(valuesArray,pickerId);
            nextGenPicker.showPicker();
            hideKeyboard();
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }
    @Override
    public void showPostTypes() {
        try{
            lblTypes.setVisibility(View.VISIBLE);
            edtType.setVisibility(View.VISIBLE);
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }

    @Override
    public void showSelectedType(PostType postType) {
        try {
            this.postType = postType;
            // A type id of 0 shows an empty field; any other id shows the type's name.
            String postTypeName = postType.getPostTypeId()!=0?postType.getPostTypeName():"";
            edtType.setText(postTypeName);
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }
    @Override
    public void showSubmitButtonText(String message) {
        try{
            btnSubmitFeed.setText(message);
        }catch (Exception ex){
            // On failure the intended button text is logged under Constants.KEY_PACKAGE in place
            // of the exception.
            Utilities.log(Constants.KEY_PACKAGE,message);
        }
    }
    @Override
    public void showTitle(String title) {
        try{
            edtPostTitle.setText(title);
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }
}
