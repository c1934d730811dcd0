/*
 * Drives a screen that either creates a new chat group or adds participants to an existing one,
 * depending on whether a serialized GroupHolder arrived in the arguments. onCreate decodes that
 * group, reads the chat configurations and obtains the photo-picker launcher. onViewCreated builds
 * the member list and then the presenter, which loads buddies and roster members and reports back
 * through the view-operation callbacks implemented here. Taps on rows and on chips in the
 * horizontal panel ask the presenter to toggle a member, and the top-bar done button either adds
 * participants or creates the group from the typed name, the uploaded picture's file name and the
 * admin flag. Typed search text is debounced on a Handler, which is cleared together with the
 * presenter's bus registration when the view is destroyed.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup.creategroup;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.AddGroupsAdapter;
import com.normevo.larchmont.callbacks.OnImageReceivedCallBack;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.callbacks.OnPermissionsCallBack;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.buddy.Buddy;
import com.normevo.larchmont.dao.buddy.BuddyGroup;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.chat.Constants;
import com.normevo.larchmont.model.chat.GroupHolder;
import com.normevo.larchmont.model.chat.GroupSearching;
import com.normevo.larchmont.model.member.ChatConfigurations;
import com.normevo.larchmont.utils.CircleTransform;
import com.normevo.larchmont.utils.FileUploadAwsS3;
import com.normevo.larchmont.utils.Utilities;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

/**
 * Acts as its own click listener for list rows, panel chips, the group picture and the admin
 * checkbox, and as the permission callback that reopens the picker once camera access is granted.
 */
@Instrumented
public class CreateBuddyGroupFragment extends BaseFragment implements CreateBuddyGroupVOperations, View.OnClickListener, OnPermissionsCallBack {
    /**
     * Debounce delay in milliseconds that startWaitTime waits after the last keystroke before
     * searching.
     */
    private static final long WAIT_TIME_MEMBER_RULE = 500;
    /**
     * Only allowOnlyNotSelected sets this, always to true, and nothing in this class resets it to
     * false.
     */
    private boolean allowNotSelectedOnly;

    @BindView(R.id.linBackground)
    LinearLayout linBackground;

    @BindView(R.id.edtSearch)
    AnyEditTextView edtSearch;

    @BindView(R.id.linHorizontal)
    LinearLayout linHorizontal;

    @BindView(R.id.scrollHorizontal)
    HorizontalScrollView scrollHorizontal;

    @BindView(R.id.recyclerMembers)
    RecyclerView recyclerMembers;

    @BindView(R.id.linMembers)
    LinearLayout linMembers;

    @BindView(R.id.linGroupName1)
    LinearLayout linGroupName1;

    @BindView(R.id.txtDescription)
    AnyTextView txtDescription;

    @BindView(R.id.imgGroup)
    ImageView imgGroup;

    @BindView(R.id.linGroupName)
    LinearLayout linGroupName;

    @BindView(R.id.edtGroupName)
    AnyEditTextView edtGroupName;

    @BindView(R.id.btnCreateGroup)
    AnyButtonView btnCreateGroup;

    @BindView(R.id.linSecondHeader)
    LinearLayout linSecondHeader;

    @BindView(R.id.checkBoxAdminGroup)
    CheckBox checkBoxAdminGroup;

    /**
     * Group being edited. It is decoded from the KEY_GROUP argument and stays null in create mode.
     * Null versus non-null picks the title, the done-button branch and whether the admin checkbox
     * is locked.
     */
    private GroupHolder buddyGroup;
    ActivityResultLauncher pickMedia;
    private String mediaPath;
    private String thumbPath;
    private String finalPath;
    private int chooserType;
    private AddGroupsAdapter addGroupsAdapter;

    /**
     * Created in initPresenters. If that method throws, this stays null and every later call on it
     * throws inside a try block and is only logged.
     */
    CreateBuddyPOperationsImpl presenter;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    /**
     * This same list instance is handed to AddGroupsAdapter in initViews.
     */
    private ArrayList<GroupSearching> groupSearchings = new ArrayList<>();

    /**
     * Passed to every getRoasterMembers call. Only setSearchString writes it; the debounced search
     * in startWaitTime does not update it.
     */
    private String searchString = "";
    /**
     * Holds the uploaded file name only after a successful upload. It is null until then and is
     * passed as-is to createBuddyGroup.
     */
    private String groupPicture;
    /**
     * Created in onCreate, so it exists before any text watcher or destroy callback can use it.
     */
    private Handler handlerCountDown;
    private Runnable runnable;
    private boolean dialogAlreadyShowing = false;
    /**
     * Mirrors the admin checkbox. It is read in initViews and again on each checkbox click, and
     * sent with createBuddyGroup.
     */
    private boolean adminGroup;
    private com.kbeanie.imagechooser.api.ImageChooserManager imageChooserManager;
    private String thumbPathSmall;
    private MemberProfileProperties memberProfileProperties;
    ChatConfigurations chatConfigurations;


    /**
     * Called from onDestroyView. Removing pending callbacks stops a debounced search from running
     * after the view is gone. It must run before or regardless of presenter being null: a null
     * presenter throws here, and that is logged.
     */
    private void clearHandler() {
        try {
            if (handlerCountDown != null) {
                handlerCountDown.removeCallbacksAndMessages(null);
            }
            presenter.unRegisterBus();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Takes the file returned by the picker, gets a copy through Utilities.getFile keyed by
     * extension and member id, and uploads it in an AsyncTask. If getFile returns null nothing is
     * uploaded and no feedback is shown.
     */
    private void imagePicker(final File imageFile) {
        // For a picked file named "photo.jpg" this yields "jpg".
        final String extension = FilenameUtils.getExtension(imageFile.getName());
        final File finalFile = Utilities.getFile(imageFile.getAbsolutePath(), extension, getMemberId());
        if (finalFile != null) {
            try {
                // The upload key is CHAT_FILE_ROOT_GROUP followed by the copied file's name, and
                // the bucket comes from the chat configurations. An exception while starting the
                // task is only logged.
                AsyncTaskInstrumentation.execute(new FileUploadAwsS3(Constants.CHAT_FILE_ROOT_GROUP + finalFile.getName(), transferUtility, finalFile, 0, getMainActivity(), new OnReceivedCallBack() {
                    @Override
                    public void onReceived(Object response, int type) {
                        hideLoader();
                        // A null response counts as a failed upload: the picture name is not
                        // stored and the user sees the generic error.
                        if (response == null) {
                            showInfoDialog(getString(R.string.unexpected_error));
                            return;
                        }
                        String picturePath = "";
                        // Only the file name is stored as the group picture; createBuddyGroup
                        // later receives this name, not a full path or key. If the upload fails,
                        // groupPicture stays null.
                        setGroupPicture(finalFile.getName());
                        if (finalFile.getAbsoluteFile() != null) {
                            String filePath = getMainActivity().getCacheDir().getAbsolutePath();
                            String chatRootPath = Constants.CHAT_FILE_ROOT_PATH;
                            String fileName = Constants.CHAT_FILE_ROOT_GROUP + finalFile.getName();
                            // No separator is inserted between CHAT_FILE_ROOT_PATH and
                            // CHAT_FILE_ROOT_GROUP, so any slashes must come from the constants
                            // themselves. For a file g.jpg the result is cacheDir + "/" +
                            // CHAT_FILE_ROOT_PATH + CHAT_FILE_ROOT_GROUP + "g.jpg".
                            picturePath = filePath + "/" + chatRootPath + fileName;
                            File imageFile = new File(picturePath);
                            Utilities.displayImage(getActivity(), imageFile, imgGroup);
                        } else {
                            Utilities.picasso(getMainActivity()).load(R.drawable.buddy_placeholder).into(imgGroup);
                        }
                    }
                }, getMainActivity().getChatConfigurations().getBucketName()));
            } catch (Exception e) {
                Utilities.log(e);
            }

        }
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyIconsColorFilterCustomColor(imgGroup, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        Drawable backIcon = getDrawable(R.drawable.ic_back_arrow);
        themeManager.getColoredDrawable(backIcon, theme.getAccentColor());
        Drawable searchIcon = getDrawable(R.drawable.ic_search_account);
        themeManager.getColoredDrawable(searchIcon, theme.getFontDisabledColor());
        Drawable rightImage = getDrawable(R.drawable.ic_search_account);
        themeManager.getColoredDrawable(rightImage, theme.getFontDisabledColor());
    }

    /**
     * Must run before initPresenters so the adapter exists when the presenter delivers results.
     */
    private void initViews() {

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerMembers.setLayoutManager(layoutManager);
        recyclerMembers.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL));
        // The fragment is given to the adapter as its click listener. onClick treats the
        // imgCheckBox and linContent ids as member toggles and reads a MemberBuddy from the view
        // tag.
        addGroupsAdapter = new AddGroupsAdapter(getActivity(), getGroupSearchings(), this);
        recyclerMembers.setAdapter(addGroupsAdapter);
        // The admin checkbox appears only when the configuration allows admin groups. It always
        // starts checked, so adminGroup begins true whenever the option is on and stays false
        // otherwise.
        if (Utilities.isCreateAdminGroup(chatConfigurations)) {
            checkBoxAdminGroup.setVisibility(View.VISIBLE);
            checkBoxAdminGroup.setChecked(true);
            // In edit mode the admin state cannot be changed. The box stays visible only if the
            // edited group is already an admin group.
            if (getBuddyGroup() != null) {
                checkBoxAdminGroup.setClickable(false);
                if (!getBuddyGroup().getGroupResponse().isAdminGroup()) {
                    checkBoxAdminGroup.setVisibility(View.GONE);
                }
            } else {
                checkBoxAdminGroup.setClickable(true);
                checkBoxAdminGroup.setOnClickListener(this);
            }
            adminGroup = checkBoxAdminGroup.isChecked();
        } else {
            checkBoxAdminGroup.setVisibility(View.GONE);
        }
    }

    /**
     * A null group leaves the bundle without KEY_GROUP, so getArgumentsData finds nothing and the
     * fragment runs in create mode.
     */
    public static BaseFragment newInstance(GroupHolder buddyGroup) {
        CreateBuddyGroupFragment fragment = new CreateBuddyGroupFragment();
        Bundle args = new Bundle();
        if (buddyGroup != null) {
            args.putString("KEY_GROUP", GsonInstrumentation.toJson(new Gson(), buddyGroup));
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_close:
                try {
                    presenter.handleSelectedMembers((MemberBuddy) v.getTag(), linMembers);
                    presenter.manageMember((MemberBuddy) v.getTag());

                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
            case R.id.imgCheckBox:
                try {
                    presenter.handleSelectedMembers((MemberBuddy) v.getTag(), linMembers);
                    presenter.manageMember((MemberBuddy) v.getTag());
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;

            case R.id.imgGroup:
                showCameraDialog();
                break;

            // This listener is attached only in create mode, so in edit mode adminGroup keeps the
            // value read in initViews.
            case R.id.checkBoxAdminGroup:
                adminGroup = checkBoxAdminGroup.isChecked();
                break;

            case R.id.linContent:
                try {
                    presenter.handleSelectedMembers((MemberBuddy) v.getTag(), linMembers);
                    presenter.manageMember((MemberBuddy) v.getTag());

                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
        }
    }

    /**
     * Opens the system photo picker limited to images. The result arrives in the callback
     * registered in onCreate; an exception while launching is only logged.
     */
    private void showCameraDialog() {
        try {
            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    @Override
    public void getArgumentsData() {
        try {
            if (getArguments().containsKey("KEY_GROUP")) {
                String json = getArguments().getString("KEY_GROUP");
                GroupHolder buddyGroup = gson.fromJson(json, GroupHolder.class);
                setBuddyGroup(buddyGroup);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public GroupHolder getBuddyGroup() {
        return buddyGroup;
    }

    @Override
    public void initPresenters() {
        try {
            presenter = new CreateBuddyPOperationsImpl(getActivity(), this);
            if (getBuddyGroup() != null) {
                presenter.handleEditGroup(getBuddyGroup());
            }
            presenter.getBuddies();
            presenter.getRoasterMembers(searchString);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void propertiesLoaded(MemberProfileProperties memberProfileProperties) {
        if (memberProfileProperties != null) {
            try {
                this.memberProfileProperties = memberProfileProperties;
                presenter.getRoasterMembers(searchString);
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    @Override
    public void refreshUi() {
        try {
            if (addGroupsAdapter != null) {
                addGroupsAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showMemberBuddies(ArrayList<GroupSearching> groupBuddies) {
        try {
            if (groupBuddies != null && !groupBuddies.isEmpty()) {
                addGroupsAdapter.addAll(groupBuddies);
            } else {
                addGroupsAdapter.clear();
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void allowOnlyNotSelected() {
        try {
            setAllowNotSelectedOnly(true);

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void addGroupMember(MemberBuddy memberBuddy) {

        try {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View addView = layoutInflater.inflate(R.layout.rowselecteduser, null);
            ImageView imageView = (ImageView) addView.findViewById(R.id.imgPicture);
            ImageView imageView1 = (ImageView) addView.findViewById(R.id.img_close);
            AnyTextView txtName = addView.findViewById(R.id.txtName);
            themeManager.applyIconsColorFilter(imageView1, theme.getAccentColor());
            if (memberBuddy.getPicture() != null && memberBuddy.getPicture().getImageInfo() != null) {
                Utilities.displayImage(getActivity(), memberBuddy.getPicture().getImageInfo(), imageView, R.drawable.ic_member_picture);
            } else {
                Utilities.picasso(getMainActivity()).load(R.drawable.ic_member_picture).placeholder(R.drawable.ic_member_picture).into(imageView);
            }
            String name = memberBuddy.getName();

            // With a null name the method returns before the chip is added, so that member gets no
            // chip and the count is not updated.
            if (name == null) {
                return;
            }

            // Only the first part of the member's name is shown in the panel
            if (name.contains(",")) {
                // The comma is checked first. "Last, First" gives "Last", and "First Last" gives
                // "First". A name made only of commas splits to an empty array; list[0] then
                // throws, the chip is not added, and the exception is logged.
                String[] list = name.split(",");
                if (list != null) {
                    name = list[0];
                }
            } else if (name.contains(" ")) {
                String[] list = name.split(" ");
                if (list != null) {
                    name = list[0];
                }
            }

            txtName.setText(name);
            imageView.setTag(memberBuddy);
            imageView1.setTag(memberBuddy);
            addView.setTag(memberBuddy);
            // Chips are appended in call order. removeMemberFromPanel removes by index, so
            // positions given to it must follow this order.
            linMembers.addView(addView);
            imageView1.setOnClickListener(this);
            showParticipants(linMembers.getChildCount());

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void showMessage(String msg) {

        showInfoDialog(msg, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object selectedItem) {
                onBackPressed();
            }
        });
        try {
            getCustomTopBar().showRightButton();
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    public void showSuccessMessage(String message) {

        showInfoDialog(message, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object selectedItem) {
                onBackPressed();
            }
        });
    }

    @Override
    public void showMemberSelected(Buddy buddy) {

    }

    @Override
    public void disableGroupClick() {
        try {
            imgGroup.setOnClickListener(null);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showCameraForGallery() {

    }

    @Override
    public void showCameraForImage() {

    }

    @Override
    public void showSelectedPanel() {
        try {
            if (scrollHorizontal != null) {
                if (scrollHorizontal.getVisibility() == View.GONE) {
                    scrollHorizontal.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideSelectedPanel() {
        try {
            if (scrollHorizontal != null) {
                if (scrollHorizontal.getVisibility() == View.VISIBLE) {
                    scrollHorizontal.setVisibility(View.GONE);
                    txtDescription.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void removeMemberFromPanel(int pos) {
        try {
            if (linMembers != null && linMembers.getChildCount() > pos) {
                linMembers.removeViewAt(pos);
                linMembers.invalidate();
                showParticipants(linMembers.getChildCount());
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    public void hideKeyBoard() {
        try {
            hideKeyboard();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showGroup(BuddyGroup buddyGroup) {
    }

    @Override
    public void disableEditGroupName() {
        try {
            edtGroupName.setEnabled(false);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_create_group, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
    View view;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initPresenters();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearHandler();
    }

    @Override
    public void hideLoader() {
        super.hideLoader();
    }

    @Override
    public void showLoader() {
        super.showLoader();
    }

    @Override
    public void showGroupCheckStatus(boolean checkStatus) {
        checkBoxAdminGroup.setChecked(checkStatus);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlerCountDown = new Handler();
        getArgumentsData();
        chatConfigurations = getMainActivity().getChatConfigurations();
        pickMedia=loadImagePicker(3, pickMedia, new OnImageReceivedCallBack() {
            @Override
            public void onReceived(Bitmap responseBitmap, String responseString, File responseFile, int type) {
                if(responseFile!=null){
                    imagePicker(responseFile);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        setCustomTopBar(getCustomTopBar());
    }

    public boolean isAllowNotSelectedOnly() {
        return allowNotSelectedOnly;
    }

    public void setAllowNotSelectedOnly(boolean allowNotSelectedOnly) {
        this.allowNotSelectedOnly = allowNotSelectedOnly;
    }


    public void setBuddyGroup(GroupHolder buddyGroup) {
        this.buddyGroup = buddyGroup;
    }

    @Override
    public void showGroupName(String groupName) {
        try {
            edtGroupName.setText(groupName);
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    public void showGroupPicture(String groupPicture) {
        try {
            Utilities.displayImageChatGroup(getMainActivity(), groupPicture, imgGroup, transferUtility, new OnReceivedCallBack() {
                @Override
                public void onReceived(Object response, int type) {
                }
            }, 0, R.drawable.buddy_placeholder, new CircleTransform(), getMainActivity().getChatConfigurations().getBucketName());

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    protected void setEventListeners() {
        imgGroup.setOnClickListener(this);
        recyclerMembers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false at the bottom. Every scroll state change seen
                // there requests roster members again with the stored searchString.
                if (!recyclerView.canScrollVertically(1)) {
                    Utilities.log(CreateBuddyGroupFragment.class.getSimpleName(), "bottom reached");
                    presenter.getRoasterMembers(searchString);
                }
            }

        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                try {
                    startWaitTime(s.toString());
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }

        });


        edtSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This immediate search does not cancel a debounced one still pending on the
                // Handler. Returning false lets the default editor action proceed.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    try {
                        presenter.searchWithText(edtSearch.getText().toString());
                    } catch (Exception e) {
                        Utilities.log(e);
                    }
                }
                return false;
            }
        });

    }

    @Override
    public void onPermissionsGranted(boolean permissionStatus, String permissionName) {
        if (permissionStatus) {
            switch (permissionName) {
                case Manifest.permission.CAMERA:
                    showCameraDialog();
                    break;
            }
        }
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcons();
        customTopBar.setTitle(getBuddyGroup() != null ? "Edit Group" : "New Group");
        customTopBar.setRightMenuClickListener(R.drawable.ic_done_chat, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getBuddyGroup() != null) {
                    presenter.addParticipants(getBuddyGroup().getGroupResponse());
                } else if (scrollHorizontal != null && scrollHorizontal.getVisibility() == View.VISIBLE) {
                    if (!getText(edtGroupName).equalsIgnoreCase("") && getMainActivity().getChatConfigurations() != null) {
                        // groupPicture may still be null if no upload has finished. The right
                        // icons are hidden after the request, and showMessage brings the button
                        // back.
                        presenter.createBuddyGroup(getText(edtGroupName), getGroupPicture(), adminGroup);
                        customTopBar.hideRightIcons();
                    } else {
                        edtGroupName.setError("Please enter valid name");
                    }
                } else {
                    showInfoDialog("Please add participants");
                }
            }
        });
    }
    /**
     * For example, 1 gives "1 Participant", 3 gives "3 Participants", and 0 hides the text.
     */
    private void showParticipants(int count) {
        try {
            if (count > 0) {
                txtDescription.setVisibility(View.VISIBLE);
                String name = count + " ";
                if (1 < count) {
                    name += "Participants";
                } else {
                    name += "Participant";
                }
                txtDescription.setText(name);
            } else {
                txtDescription.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public ArrayList<GroupSearching> getGroupSearchings() {
        return groupSearchings;
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getGroupPicture() {
        return groupPicture;
    }

    public void setGroupPicture(String groupPic) {
        this.groupPicture = groupPic;
    }

    public void setGroupSearchings(ArrayList<GroupSearching> groupSearchings) {
        this.groupSearchings = groupSearchings;
    }

    // Runs the search only after typing has paused for WAIT_TIME_MEMBER_RULE ms
    public void startWaitTime(final String text) {
        try {
            runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        presenter.searchWithText(text);
                    } catch (Exception e) {
                        Utilities.log(e);
                    }
                }
            };
            handlerCountDown.removeCallbacksAndMessages(null);
            handlerCountDown.postDelayed(runnable, WAIT_TIME_MEMBER_RULE);
        } catch (Exception e) {
            try {
                Utilities.log(e);
            } catch (Exception e1) {
                Utilities.log(e1);
            }
        }

    }

    public boolean isDialogAlreadyShowing() {
        return dialogAlreadyShowing;
    }

    public void setDialogAlreadyShowing(boolean dialogAlreadyShowing) {
        this.dialogAlreadyShowing = dialogAlreadyShowing;
    }

}
