/*
 * Builds the profile screen for either one chat contact or one chat group, chosen by the
 * "key_is_group" argument, and serves as the view half of a presenter (ChatProfilePOps) that
 * fills, shows or hides its sections through the ChatProfileVOps callbacks. onViewCreated parses
 * the arguments into buddyResponse or groupResponse, builds the presenter and asks it to handle
 * that profile, then sets up the tag and shared-group grids. In group mode, groupParticipents is
 * the shared state: the members adapter, checkIfIsAdmin and the remove, leave and make-admin
 * actions all read it. Destructive actions such as block, remove, leave and delete ask for
 * confirmation first, then call the presenter and usually pop the back stack once or twice. A new
 * group picture is picked through pickMedia, uploaded, and saved only when the top bar's check
 * icon is pressed.
 */
package com.normevo.larchmont.fragments.buddy.profile;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.BuddiesListAdapter;
import com.normevo.larchmont.adapters.GroupsInfoAdapter;
import com.normevo.larchmont.adapters.TagsAdapter;
import com.normevo.larchmont.callbacks.OnClickListenerWithData;
import com.normevo.larchmont.callbacks.OnImageReceivedCallBack;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.callbacks.OnPermissionsCallBack;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberDetails;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dialogs.GenericConfirmationDialogWithText;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.buddy.buddygroup.creategroup.CreateBuddyGroupFragment;
import com.normevo.larchmont.fragments.buddy.buddygroup.makeAdmin.MakeAdminFragment;
import com.normevo.larchmont.fragments.buddy.chat.ChatFragment;
import com.normevo.larchmont.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.larchmont.model.ImageInfo;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.BuddyTags;
import com.normevo.larchmont.model.chat.Constants;
import com.normevo.larchmont.model.chat.GroupHolder;
import com.normevo.larchmont.model.chat.GroupRecipient;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.MessageResponse;
import com.normevo.larchmont.model.chat.RecentMessage;
import com.normevo.larchmont.utils.FileUploadAwsS3;
import com.normevo.larchmont.utils.Utilities;

import com.kbeanie.imagechooser.api.ImageChooserManager;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

/**
 * Implements OnClickListener so it can be handed to the adapters as their item click handler,
 * ChatProfileVOps so the presenter can drive the UI, and OnPermissionsCallBack so a granted camera
 * permission can open the picker.
 */
public class ChatProfileFragment extends BaseFragment implements OnClickListener, ChatProfileVOps, OnPermissionsCallBack {
    /**
     * The views below are injected by ButterKnife.bind in onCreateView and stay null until then,
     * so any method touching them must run after the view is inflated.
     */
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.lblAdminGroup)
    TextView lblAdminGroup;
    @BindView(R.id.txtLblGroups)
    AnyTextView txtLblGroups;
    @BindView(R.id.txtLblContactInformation)
    AnyTextView txtLblContactInformation;
    @BindView(R.id.txtLblSharedGroups)
    AnyTextView txtLblSharedGroups;
    @BindView(R.id.txtLblTags)
    AnyTextView txtLblTags;
    @BindView(R.id.btnChange)
    AnyButtonView btnChange;
    @BindView(R.id.linSharedGroups)
    LinearLayout linSharedGroups;
    @BindView(R.id.relRoot)
    RelativeLayout relRoot;
    @BindView(R.id.linTags)
    LinearLayout linTags;
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.linBottom)
    LinearLayout linBottom;
    @BindView(R.id.btnThree)
    AnyButtonView btnThree;
    @BindView(R.id.profilePicture)
    ImageView profilePicture;
    @BindView(R.id.txtName)
    AnyTextView txtName;
    @BindView(R.id.txtEmail)
    AnyTextView txtEmail;
    @BindView(R.id.txtPhoneNo)
    AnyTextView txtPhoneNo;
    @BindView(R.id.linGroupsInfo)
    LinearLayout linGroupsInfo;
    @BindView(R.id.linContactInformation)
    LinearLayout linContactInformation;
    @BindView(R.id.btnOne)
    AnyButtonView btnOne;
    @BindView(R.id.btnTwo)
    AnyButtonView btnTwo;
    @BindView(R.id.recyclerGridTags)
    RecyclerView recyclerGridTags;
    @BindView(R.id.recyclerSharedGroups)
    RecyclerView recyclerSharedGroups;

    @BindView(R.id.recyclerGroupMembers)
    RecyclerView recyclerGroupMembers;

    /**
     * Created in setGroupEvents over groupParticipents. updateMembers, removedAdmin,
     * showGroupParticipants and showDeleteGroup use it, so those calls fail, and are only logged,
     * if setGroupEvents has not run first.
     */
    private BuddiesListAdapter buddiesAdapter;

    /**
     * Built in initViews over groupResponses and fed by showFriendGroups. It fills the
     * shared-groups grid.
     */
    private GroupsInfoAdapter groupsInfoAdapter;

    /**
     * Built in initViews over buddyTags. showTagsInfo fills it and updateChange redraws it.
     */
    private TagsAdapter buddiesTagAdapter;

    /**
     * Read from the arguments in getArgumentsData. It decides which model the JSON is parsed into,
     * which form of handleProfile is called, and what the top bar title says.
     */
    private boolean isGroup;

    /**
     * Two columns for the tag grid. gridLayoutManagerGroups below lays the shared-groups grid out
     * in four columns.
     */
    private GridLayoutManager gridLayoutManager;

    private GridLayoutManager gridLayoutManagerGroups;

    /**
     * Set only in contact mode, from the "key_buddy" JSON. Block, unblock, remove, the tag click
     * and the profile picture click all read it.
     */
    private BuddyResponse buddyResponse;

    /**
     * Set in group mode from the arguments, and replaced again by showGroupsInfo. Leave, delete,
     * rename, picture upload and the admin actions all read it.
     */
    private GroupResponse groupResponse;

    private String groupPicture;

    /**
     * These lists are handed to the adapters in initViews. The getters return the live list
     * objects, not copies.
     */
    private ArrayList<BuddyTags> buddyTags = new ArrayList<>();
    private ArrayList<GroupResponse> groupResponses = new ArrayList<>();
    /**
     * Current members of the group. showGroupParticipants clears and refills this same object
     * rather than assigning a new list, so BuddiesListAdapter keeps working on the reference it
     * was given in setGroupEvents.
     */
    private ArrayList<GroupRecipient> groupParticipents = new ArrayList<>();

    private ChatProfilePOps presenter;

    /**
     * Assigned in onCreate by casting the target fragment, so the target has to be a ChatFragment
     * or absent. showGroupsInfo reports each group it shows back to it.
     */
    private ChatFragment callBackFragment;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor. Input
     * therefore travels in the arguments bundle built by newInstance.
     */
    public ChatProfileFragment() {

    }

    /**
     * Assigned in onCreate through loadImagePicker and launched by showCameraDialog. Its result is
     * passed on to imagePicker.
     */
    ActivityResultLauncher pickMedia;
    private ImageChooserManager imageChooserManager;
    private String mediaPath;
    private int chooserType;
    private String finalPath;
    private String thumbPath;
    private String thumbPathSmall;

    /**
     * Root of the inflated layout, stored by onCreateView.
     */
    View view;

    /**
     * Serializes the model to JSON under "key_buddy" next to the group flag. The object must be a
     * GroupResponse when isGroup is true and a BuddyResponse otherwise, because getArgumentsData
     * parses the JSON back into that class. A mismatched object gives Gson nothing to map for any
     * field with no match in the target class.
     */
    public static BaseFragment newInstance(Object buddy, boolean isGroup) {
        ChatProfileFragment chatProfileFragment = new ChatProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_buddy", GsonInstrumentation.toJson(new Gson(), buddy));
        bundle.putBoolean("key_is_group", isGroup);
        chatProfileFragment.setArguments(bundle);
        return chatProfileFragment;
    }

    /**
     * Fills isGroup and one of the two models from the bundle. If "key_buddy" is absent, both
     * models stay null. A missing bundle or malformed JSON throws, and the exception is only
     * logged, leaving the defaults in place. This must run before initPresenters, which reads what
     * is set here.
     */
    @Override
    public void getArgumentsData() {
        try {
            String json = getArguments().getString("key_buddy");

            isGroup = getArguments().getBoolean("key_is_group");

            if (json != null) {
                if (isGroup) {
                    setGroupResponse(gson.fromJson(json, GroupResponse.class));
                } else {
                    setBuddyResponse(gson.fromJson(json, BuddyResponse.class));
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Creates the presenter with the activity, this fragment as its view, the current member id
     * and the chat configurations. It then hands over the model matching isGroup, so the presenter
     * decides which ChatProfileVOps callbacks follow.
     */
    @Override
    public void initPresenters() {
        try {
            presenter = new ChatProfilePOpsImpl(getMainActivity(), this, getMemberId(), getMainActivity().getChatConfigurations());
            if (isGroup) {
                presenter.handleProfile(getGroupResponse(), true);
            } else {
                presenter.handleProfile(getBuddyResponse(), false);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Gives each grid its layout manager and adapter. Both adapters receive this fragment as their
     * click listener, so their item taps arrive in onClick. Any failure, for example a null
     * configuration, is logged and leaves the grids without adapters.
     */
    private void initViews() {
        try {
            gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            gridLayoutManagerGroups = new GridLayoutManager(getActivity(), 4);
            recyclerGridTags.setLayoutManager(gridLayoutManager);
            recyclerSharedGroups.setLayoutManager(gridLayoutManagerGroups);

            buddiesTagAdapter = new TagsAdapter(getActivity(), getBuddyTags(), this);
            // The shared-groups adapter also gets the settings key, the transfer utility and the
            // chat bucket name taken from the activity's configuration.
            groupsInfoAdapter = new GroupsInfoAdapter(getActivity(), getGroupResponses(), this, prefHelper.getSettingsConfiguration().getNskey(), transferUtility, getMainActivity().getChatConfigurations().getBucketName());
            recyclerGridTags.setAdapter(buddiesTagAdapter);
            recyclerSharedGroups.setAdapter(groupsInfoAdapter);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Sets up the two buttons for a contact: btnOne removes and btnTwo toggles block. Example: if
     * isYouBlockedBuddy is true, btnOne is made invisible and btnTwo reads "Unblock"; otherwise
     * btnTwo shows the block label and btnOne stays as it was.
     */
    @Override
    public void setBuddyEvents() {
        try {
            if (getBuddyResponse().isYouBlockedBuddy()) {
                btnOne.setVisibility(View.INVISIBLE);
                btnTwo.setText("Unblock");
            } else {
                btnTwo.setText(getString(R.string.dialog_block));
            }
            btnOne.setText(getString(R.string.dialog_remove));
            // The remove button confirms by name, then unfriends through a RecentMessage wrapper
            // that carries the contact and a MessageResponse built with false. The group paths
            // build the same wrapper with true.
            btnOne.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        final String userName = getBuddyResponse().getName();
                        showInfoDialog("", "Are you Sure?\nYou want to remove " + userName, "YES", "NO", new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {
                                try {
                                    RecentMessage recentMessage = new RecentMessage();
                                    recentMessage.setMessage(new MessageResponse(false));
                                    recentMessage.setBuddy(getBuddyResponse());
                                    getPresenter().unFriend(recentMessage);
                                    // With the buddy list setting on, one back press is issued.
                                    // Otherwise two are issued, leaving both this profile and the
                                    // screen beneath it.
                                    if (prefHelper.getSettingsConfiguration().isShowBuddyList()) {
                                        onBackPressed();
                                    } else {
                                        onBackPressed();
                                        onBackPressed();
                                    }
                                } catch (Exception ex) {
                                    Utilities.log(ex);
                                }
                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {

                            }
                        });
                    } catch (Exception ex) {
                        Utilities.log(ex);
                    }
                }
            });
            btnTwo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The wrapper is built at click time and captured by both confirm callbacks
                    // below, so each uses the contact object as it was when the button was tapped.
                    final RecentMessage recentMessage = new RecentMessage();
                    recentMessage.setMessage(new MessageResponse(false));
                    recentMessage.setBuddy(getBuddyResponse());
                    // The branch follows the in-memory flag, which the callbacks below flip. The
                    // next tap therefore takes the opposite path without reloading the contact.
                    boolean isBlocked = getBuddyResponse().isYouBlockedBuddy();
                    try {
                        if (isBlocked) {
                            final String userName = getBuddyResponse().getName();
                            showInfoDialog("", "Are you Sure?\nYou want to unblock " + userName, "YES", "NO", new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object data) {
                                    try {
                                        // The flag, the remove button and the label are updated as
                                        // soon as the presenter call returns, not on a later
                                        // result from the presenter.
                                        getPresenter().unBlock(recentMessage);
                                        btnOne.setVisibility(View.VISIBLE);
                                        getBuddyResponse().setYouBlockedBuddy(false); // updating the blocked status of user
                                        btnTwo.setText("Block");
                                    } catch (Exception ex) {
                                        Utilities.log(ex);
                                    }
                                }
                            }, new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object data) {

                                }
                            });
                        } else {
                            final String userName = getBuddyResponse().getName();
                            showInfoDialog("", "Are you Sure?\nYou want to block " + userName, "YES", "NO", new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object data) {
                                    try {
                                        // Mirror of the unblock path: the contact is marked
                                        // blocked, btnTwo switches to "Unblock", and the remove
                                        // button is hidden while the block lasts.
                                        getPresenter().block(recentMessage);
                                        getBuddyResponse().setYouBlockedBuddy(true);
                                        btnTwo.setText("Unblock");
                                        btnOne.setVisibility(View.INVISIBLE);
                                    } catch (Exception ex) {
                                        Utilities.log(ex);
                                    }
                                }
                            }, new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object data) {

                                }
                            });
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

    @Override
    public void showGroupsInfo(GroupResponse groupResponse) {
        try {
            linGroupsInfo.setVisibility(View.VISIBLE);
            try {
                setGroupResponse(groupResponse);
                txtLblGroups.setText(getString(R.string.dw_groups));
                txtName.setText(groupResponse.getGroupName());
                txtEmail.setText(getString(R.string.lbl_created_by1) + " " + Utilities.getFormattedDate(groupResponse.getCreatedDate(), "dd MMM yyyy"));
                if (groupResponse.getGroupPicture() != null) {
                    // Loads the picture stored under CHAT_FILE_ROOT_GROUP plus the stored name.
                    // The group icon is the fallback, and corners are rounded with radius 20 and
                    // margin 2. The result callback is left empty.
                    Utilities.displayImageChatGroup(getMainActivity(), Constants.CHAT_FILE_ROOT_GROUP + groupResponse.getGroupPicture(), profilePicture, transferUtility, new OnReceivedCallBack<String>() {
                        @Override
                        public void onReceived(String object, int identifire) {

                        }
                    }, 0, R.drawable.group_ic, new RoundedCornersTransformation(20, 2), getMainActivity().getChatConfigurations().getBucketName());

                    profilePicture.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The preview opens only when the group, its picture name and the
                                // local file from Utilities.getGroupFile all exist. Otherwise the
                                // tap does nothing.
                                if (getGroupResponse() != null && getGroupResponse().getGroupPicture() != null && Utilities.getGroupFile(getGroupResponse().getGroupPicture()) != null) {
                                    ImageInfo imageInfo = new ImageInfo();
                                    imageInfo.setImageUrl(Utilities.getGroupFile(getGroupResponse().getGroupPicture()).getAbsolutePath());
                                    imageInfo.setImageDescription(getGroupResponse().getGroupName());
                                    imageInfo.setTitle("Group Picture Preview");
                                    getMainActivity().showImageViewVideo(imageInfo);
                                }
                            } catch (Exception ex) {
                                Utilities.log(ex);
                            }
                        }
                    });
                } else {
                    // With no picture, the default group icon is shown and this method attaches no
                    // preview listener.
                    profilePicture.setImageResource(R.drawable.group_ic);
                }
                // Passes the stored group to the ChatFragment that opened this screen. This runs
                // whether or not the group has a picture.
                callBackFragment.onGroupResponseReceived(getGroupResponse());
            } catch (Exception e) {
                Utilities.log(e);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void setGroupEvents() {
        try {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerGroupMembers.setLayoutManager(mLayoutManager);
            buddiesAdapter = new BuddiesListAdapter(getActivity(), groupParticipents, this, getGroupResponse().getCreatedBy(), getMemberId(), false);
            recyclerGroupMembers.setAdapter(buddiesAdapter);
            // Tells the RecyclerView that its own size does not depend on the adapter's contents,
            // so item insertions and removals do not trigger a full relayout of the list itself.
            recyclerGroupMembers.setHasFixedSize(true);
            btnTwo.setVisibility(View.GONE);
            txtLblContactInformation.setText(getString(R.string.lbl_group_members));
            btnOne.setText(getString(R.string.btnLeaveGroup));
            btnTwo.setText(getString(R.string.dialog_block));
            btnOne.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        final String GroupName = getGroupResponse().getGroupName();
                        showInfoDialog("", "Are you Sure?\nYou want to leave " + GroupName, "YES", "NO", new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {
                                try {
                                    RecentMessage recentMessage = new RecentMessage();
                                    // Leaving a group sends the wrapper with the group and a
                                    // MessageResponse built with true, then issues two back
                                    // presses, with no check of the buddy list setting.
                                    recentMessage.setMessage(new MessageResponse(true));
                                    recentMessage.setGroup(getGroupResponse());
                                    getPresenter().leaveGroup(recentMessage);
                                    onBackPressed();
                                    onBackPressed();
                                } catch (Exception ex) {
                                    Utilities.log(ex);
                                }
                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {

                            }
                        });
                    } catch (Exception ex) {
                        Utilities.log(ex);
                    }
                }
            });

            btnTwo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });


        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showEditPicture() {
        try {
            getCustomTopBar().setRightMenuClickListener(R.drawable.check, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        getPresenter().changeGroupName(getGroupResponse(), getGroupResponse().getGroupName(), getGroupResponse().getGroupPicture());
                        showDeleteGroup();
                    } catch (Exception ex) {
                        Utilities.log(ex);
                    }
                }
            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }

    }

    /**
     * Asks pickMedia for images only. pickMedia is assigned in onCreate, so calling this earlier
     * throws, and the exception is only logged.
     */
    private void showCameraDialog() {
        try {
            final PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build();
            pickMedia.launch(request);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callBackFragment = (ChatFragment) getTargetFragment();
        pickMedia = loadImagePicker(3, pickMedia, new OnImageReceivedCallBack<String>() {
            @Override
            public void onReceived(Bitmap object, String thumbnail, File fileSmall, int identifier) {
                if (fileSmall != null) {
                    imagePicker(fileSmall);
                }
            }
        });

    }

    /**
     * Turns the picked file into the group's new picture. Utilities.getFile builds the final file
     * from the picked path, its extension and the member id, for example "photo.jpg" gives the
     * extension "jpg". That file is uploaded under CHAT_FILE_ROOT_GROUP plus its name, with the
     * loader showing until the callback. A null result shows the generic error and leaves the
     * group unchanged. Otherwise the name is stored on the group, the save check icon appears, and
     * the picture is redrawn.
     */
    private void imagePicker(File selectedFile) {
        String extension = FilenameUtils.getExtension(selectedFile.getName());
        final File finalFile = Utilities.getFile((selectedFile.getAbsolutePath()), extension, getMemberId());
        try {
            if (finalFile != null) {
                showLoader();
                (new FileUploadAwsS3(Constants.CHAT_FILE_ROOT_GROUP + finalFile.getName(), transferUtility, finalFile, 0, getMainActivity(), new OnReceivedCallBack() {
                    @Override
                    public void onReceived(Object object, int identifire) {
                        hideLoader();
                        if (object == null) {
                            showInfoDialog(getString(R.string.unexpected_error));
                            return;
                        }
                        getGroupResponse().setGroupPicture(finalFile.getName());
                        showEditPicture();
                        if (finalFile.getAbsoluteFile() != null) {
                            // The picture is shown from the cache path built as cache dir, "/",
                            // CHAT_FILE_ROOT_PATH, CHAT_FILE_ROOT_GROUP, then the file name, not
                            // from finalFile itself.
                            String path = getMainActivity().getCacheDir().getAbsolutePath() + "/" + Constants.CHAT_FILE_ROOT_PATH + Constants.CHAT_FILE_ROOT_GROUP + finalFile.getName();
                            File file = new File(path);
                            Utilities.displayImage(getActivity(), file, profilePicture);
                        } else {
                            Utilities.picasso(getMainActivity()).load(R.drawable.group_ic).into(profilePicture);
                        }
                    }
                }, getMainActivity().getChatConfigurations().getBucketName())).execute();
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chat_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Shared click handler passed to the adapters. Each case reads its data from the clicked
     * view's tag, so the adapters must tag txtInfo with a BuddyTags, and linParent and btnAdmin
     * with a GroupRecipient.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Passes the tapped tag and the contact's id to the presenter. buddyResponse must be
            // set, so this case works only on a contact profile.
            case R.id.txtInfo:
                try {
                    BuddyTags buddyTag = (BuddyTags) view.getTag();
                    getPresenter().updateTag(buddyTag, getBuddyResponse().getBuddyId());
                } catch (Exception ex) {
                    Utilities.log(ex);
                }
                break;

            case R.id.linParent:
                try {
                    // When a profile web view URL is configured, is non-empty, and the configured
                    // version equals 2, the web view opens instead of the native profile and the
                    // tapped member is not read.
                    if (prefHelper.getSettingsConfiguration().getMyProfileWebViewUrl() != null && !prefHelper.getSettingsConfiguration().getMyProfileWebViewUrl().isEmpty() && prefHelper.getSettingsConfiguration().getClubNowVersion() == 2) {
                        Utilities.openProfileWebView();
                    } else {
                        final GroupRecipient grpRecipient = (GroupRecipient) view.getTag();
                        // Loads the tapped member's profile properties first, then opens
                        // ProfileAbstractFragment read-only ("key_edit" false). The member and the
                        // properties each go in as JSON, with the "KEY_FROM_ROASTER" flag set.
                        getPresenter().getMemberRoasterProperties(grpRecipient.getRecipientId(), new OnReceivedCallBack<MemberProfileProperties>() {
                            @Override
                            public void onReceived(MemberProfileProperties object, int identifire) {
                                Bundle bundle = new Bundle();
                                bundle.putString("KEY_MEMBER", gson.toJson(grpRecipient.getMember()));
                                bundle.putBoolean("KEY_FROM_ROASTER", true);
                                bundle.putBoolean("key_edit", false);
                                bundle.putString("key_member_properties", gson.toJson(object));
                                ProfileAbstractFragment profileAbstractFragment = new ProfileAbstractFragment();
                                profileAbstractFragment.setArguments(bundle);
                                replaceFragment(profileAbstractFragment);
                            }
                        });
                    }
                } catch (Exception ex) {
                    Utilities.log(ex);
                }
                break;

            case R.id.btnAdmin:

                // The tag is read outside the try below, so a view without a GroupRecipient tag
                // makes this case throw out of onClick.
                final GroupRecipient groupRecipient = (GroupRecipient) view.getTag();

                boolean isAdmin = groupRecipient.isAdmin();
                try {
                    if (isAdmin) {
                        // For an admin target, the dialog offers two outcomes. "As an Admin"
                        // removes only the admin role through removeAdmin, and "From group"
                        // removes the member entirely.
                        showInfoDialog("", "Alert!\nHow you would like to remove" + groupRecipient.getRecipientName() + " from this group?", "As an Admin", "From group", new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {
                                try {
                                    getPresenter().removeAdmin(getGroupResponse(), groupRecipient.getRecipientId());
                                } catch (Exception ex) {
                                    Utilities.log(ex);
                                }
                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {
                                try {
                                    // Finds the current user's own participant entry, which must
                                    // be an admin, and passes both recipient ids. Example: with
                                    // the current user as admin entry 11 and the target as entry
                                    // 12, the call is removeGroupMember(groupId, 12, 11). Without
                                    // such an entry, no call is made.
                                    for (int i = 0; i < groupParticipents.size(); i++) {
                                        if (getMemberId() == groupParticipents.get(i).getRecipientId() && groupParticipents.get(i).isAdmin()) {
                                            getPresenter().removeGroupMember(getGroupResponse().getGroupId(), groupRecipient.getGroupRecipientId(), groupParticipents.get(i).getGroupRecipientId());
                                            break;
                                        }
                                    }
                                    // After a removal from the group, the screen is left the same
                                    // way as after removing a contact: one back press with the
                                    // buddy list setting on, two without it.
                                    if (prefHelper.getSettingsConfiguration().isShowBuddyList()) {
                                        onBackPressed();
                                    } else {
                                        onBackPressed();
                                        onBackPressed();
                                    }
                                } catch (Exception ex) {
                                    Utilities.log(ex);
                                }
                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {

                            }
                        });
                    } else {
                        // The non-admin path needs a group, reads the same own-admin entry as
                        // above, and issues no back press, so the screen stays open after the
                        // removal.
                        if (groupResponse != null) {
                            final String groupRecipientName = groupRecipient.getRecipientName();
                            showInfoDialog("", "Are you Sure?\nYou want to remove " + groupRecipientName, "YES", "NO", new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object data) {
                                    try {
                                        for (int i = 0; i < groupParticipents.size(); i++) {
                                            if (getMemberId() == groupParticipents.get(i).getRecipientId() && groupParticipents.get(i).isAdmin()) {
                                                getPresenter().removeGroupMember(getGroupResponse().getGroupId(), groupRecipient.getGroupRecipientId(), groupParticipents.get(i).getGroupRecipientId());
                                                break;
                                            }
                                        }
                                    } catch (Exception ex) {
                                        Utilities.log(ex);
                                    }
                                }
                            }, new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object data) {

                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    Utilities.log(ex);
                }

                break;


            case R.id.btnThree1:
                // Both ids are read before the try, so groupResponse must be set whenever a view
                // with this id is clicked.
                int createdBy = groupResponse.getCreatedBy();
                int memberId = getMemberId();
                try {
                    // The group creator leaves at once, with no confirmation, followed by two back
                    // presses. Any other user gets the contact-removal dialog, which reads
                    // buddyResponse.
                    if (createdBy == memberId) {
                        RecentMessage recentMessage = new RecentMessage();
                        recentMessage.setMessage(new MessageResponse(true));
                        recentMessage.setGroup(getGroupResponse());
                        getPresenter().leaveGroup(recentMessage);
                        onBackPressed();
                        onBackPressed();
                    } else {

                        showInfoDialog("", "Are you Sure?\nYou want to remove " + getBuddyResponse().getName(), "YES", "NO", new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {
                                try {

                                    RecentMessage recentMessage = new RecentMessage();
                                    recentMessage.setMessage(new MessageResponse(false));
                                    recentMessage.setBuddy(getBuddyResponse());
                                    getPresenter().unFriend(recentMessage);
                                    if (prefHelper.getSettingsConfiguration().isShowBuddyList()) {
                                        onBackPressed();
                                    } else {
                                        onBackPressed();
                                        onBackPressed();
                                    }

                                } catch (Exception ex) {
                                    Utilities.log(ex);
                                }

                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {

                            }
                        });

                    }
                } catch (Exception ex) {
                    Utilities.log(ex);
                }

                break;
        }
    }


    public ArrayList<BuddyTags> getBuddyTags() {
        return buddyTags;
    }

    public ArrayList<GroupResponse> getGroupResponses() {
        return groupResponses;
    }

    public void setGroupResponses(ArrayList<GroupResponse> groupResponses) {
        this.groupResponses = groupResponses;
    }

    public void setBuddyTags(ArrayList<BuddyTags> buddyTags) {
        this.buddyTags = buddyTags;
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcons();
        try {
            customTopBar.setTitle(isGroup ? getGroupResponse().getGroupName() + " Info" : "Buddy Profile");
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    protected void setEventListeners() {

    }

    @Override
    public void showAdminControl() {
        try {
             btnOne.setText("Add participants");
            btnOne.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The GroupHolder pairs the group with the live participant list at tap
                        // time, so members added since the screen opened are included.
                        replaceFragment(CreateBuddyGroupFragment.newInstance(new GroupHolder(getGroupResponse(), groupParticipents)));
                    } catch (Exception ex) {
                        Utilities.log(ex);
                    }
                }
            });
            if (checkIfIsAdmin()) {

                if (getMainActivity().getChatConfigurations().isAllowCreateGroupAdmins()) {

                    themeManager.setButtonBackground(btnTwo, "#989898", "#0D1F34", BaseApplication.theme.getPalette().getDividerColor().getColorCode());

                    btnTwo.setVisibility(View.VISIBLE);

                    btnTwo.setText(getString(R.string.lblMkAdmin));
                    // mutate() gives btnTwo its own copy of the background drawable state, so
                    // recolouring it does not change other views that share the same drawable
                    // resource.
                    themeManager.setShapeBackgroundColor(btnTwo.getBackground().mutate().getCurrent(), "#00000000");
                    themeManager.setShapeBackgroundColorEditText(btnTwo.getBackground().mutate().getCurrent(), BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

                    themeManager.applyCustomFontColor(btnTwo, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                    btnTwo.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The false flag opens MakeAdminFragment for promoting members.
                                // configureLeaveGroupBtn opens the same fragment with true,
                                // restricted to co-admins.
                                replaceFragment(MakeAdminFragment.newInstance(new GroupHolder(getGroupResponse(), groupParticipents), false));
                            } catch (Exception ex) {
                                Utilities.log(ex);
                            }
                        }
                    });

                } else {
                    btnTwo.setVisibility(View.GONE);
                }

                configureLeaveGroupBtn();

            } else {

                if (checkIfIsAdmin()) {
                    btnTwo.setVisibility(View.VISIBLE);
                    btnTwo.setText(getString(R.string.btnLeaveGroup));
                    btnTwo.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                final String GroupName = getGroupResponse().getGroupName();
                                showInfoDialog("", "Are you Sure?\nYou want to leave " + GroupName, "YES", "NO", new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object data) {
                                        try {
                                            RecentMessage recentMessage = new RecentMessage();
                                            recentMessage.setMessage(new MessageResponse(true));
                                            recentMessage.setGroup(getGroupResponse());
                                            getPresenter().leaveGroup(recentMessage);
                                            onBackPressed();
                                            onBackPressed();
                                        } catch (Exception ex) {
                                            Utilities.log(ex);
                                        }
                                    }
                                }, new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object data) {

                                    }
                                });
                            } catch (Exception ex) {
                                Utilities.log(ex);
                            }
                        }
                    });
                } else {
                    btnTwo.setVisibility(View.GONE);
                }

            }

            // The edit drawable goes in the right-hand slot (left, top, right, bottom order) to
            // mark the name as tappable.
            setViewDrawablesLTRB(txtName, null, null, getDrawable(R.drawable.edit), null);
            txtName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (getGroupResponse() != null) {
                            GenericConfirmationDialogWithText editTextDialog = new GenericConfirmationDialogWithText();
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "Edit Group");
                            bundle.putString("info", "");
                            bundle.putString("cancel_info", "Cancel");
                            bundle.putString("okay_info", "Save");
                            bundle.putString("hint", "New Name");
                            editTextDialog.setArguments(bundle);
                            editTextDialog.setCallBack(new OnClickListenerWithData() {
                                @Override
                                public void onCancelledPressed() {

                                }

                                @Override
                                public void onCrossClicked() {

                                }

                                @Override
                                public void onOkayPressed(Object data) {
                                    // Only a String result renames the group, keeping its current
                                    // picture name. Cancel and the cross close the dialog with no
                                    // effect.
                                    if (data != null && data instanceof String) {
                                        String groupName = (String) data;
                                        getPresenter().changeGroupName(getGroupResponse(), groupName, getGroupResponse().getGroupPicture());
                                        hideKeyboard();

                                    }
                                }
                            });
                            editTextDialog.show(getActivity().getSupportFragmentManager(), GenericConfirmationDialogWithText.class.getSimpleName());
                        }
                    } catch (Exception ex) {
                        Utilities.log(ex);
                    }
                }
            });
            btnChange.setVisibility(View.VISIBLE);
            btnChange.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCameraDialog();
                }
            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }

    }

    @Override
    public void hideAdminGroupCheck() {
        lblAdminGroup.setVisibility(View.GONE);
    }

    @Override
    public void showAdminGroupCheck() {
        lblAdminGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateMembers(int pos) {
        try {
            groupParticipents.remove(pos);
            buddiesAdapter.notifyItemRemoved(pos);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void updateChange() {
        try {
            buddiesTagAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Utilities.log(ex);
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
    public void showTagsInfo(ArrayList<BuddyTags> buddyResponse) {
        if (buddyResponse != null) {
            try {
                buddiesTagAdapter.addAll(buddyResponse);
                buddiesTagAdapter.notifyDataSetChanged();

            } catch (Exception ex) {
                Utilities.log(ex);
            }

        }
    }

    @Override
    public void removedAdmin(Integer user) {
        try {
            for (int i = 0; i < groupParticipents.size(); i++) {
                GroupRecipient groupRecipient = groupParticipents.get(i);
                if (groupRecipient.getRecipientId() == user.intValue()) {
                    groupRecipient.setAdmin(false);
                    break;
                }
            }
            buddiesAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showFriendGroups(ArrayList<GroupResponse> mGroupsInfo) {
        if (mGroupsInfo != null) {
            try {
                groupsInfoAdapter.addAll(mGroupsInfo);
                groupsInfoAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                Utilities.log(ex);
            }
        }
    }

    @Override
    public void showGroupParticipants(ArrayList<GroupRecipient> groupRecipients) {
        if (groupRecipients != null) {
            try {
                if (groupParticipents != null) {
                    groupParticipents.clear();
                }
                groupParticipents.addAll(groupRecipients);
                buddiesAdapter.setAdmin(checkIfIsAdmin());
                buddiesAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                Utilities.log(ex);
            }
        }
    }

    @Override
    public void hideTags() {
        try {
            linTags.setVisibility(View.GONE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void hideGroupsInfo() {
        try {
            linSharedGroups.setVisibility(View.GONE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void hideGroupMembers() {
        try {
            // Hides the group header section that showGroupsInfo made visible.
            linGroupsInfo.setVisibility(View.GONE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void hideContactInfo() {
        try {
            // The null check keeps this call harmless before the views are bound.
            if(linContactInformation != null) {
                linContactInformation.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showGroupCreatedBy(String dateTime) {
        try {
            txtPhoneNo.setText(dateTime);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Shows each field only when the member's profile properties allow it. The phone number is
     * shown only when getCellPhone has text, and that same number is shown and dialed.
     */
    @Override
    public void showFriendInfo(MemberDetails buddyResponse, MemberProfileProperties memberProfileProperties) {

        try {
            // When a flag is off, the name keeps whatever text it had, while email is hidden
            // outright. A false cell-phone flag leaves the phone line's visibility as it was.
            if (memberProfileProperties.isShowName()) {
                txtName.setText(buddyResponse.getFullName());
            }

            if (memberProfileProperties.isShowEmail()) {
                txtEmail.setTag(buddyResponse);
                txtEmail.setText(buddyResponse.getEmail());
                txtEmail.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // MemberDetails is read back from the tag and held as a Member, so the
                            // click uses the details passed into this method.
                            Member memberDetails = (MemberDetails) view.getTag();
                            if (memberDetails != null) {
                                openEmailApp(memberDetails.getEmail());
                            }
                        } catch (Exception ex) {
                            Utilities.log(ex);
                        }
                    }
                });
            } else {
                txtEmail.setVisibility(View.GONE);
            }
            if (memberProfileProperties.isShowCellPhone()) {
                if (buddyResponse.getCellPhone() != null && !buddyResponse.getCellPhone().isEmpty()) {
                    txtPhoneNo.setVisibility(View.VISIBLE);
                    txtPhoneNo.setTag(buddyResponse);
                    txtPhoneNo.setText(buddyResponse.getCellPhone());
                    txtPhoneNo.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Member profile = (Member) view.getTag();
                            try {
                                if (profile.getCellPhone() != null) {
                                    String phoneNum = profile.getCellPhone();
                                    // Hyphens are stripped and the ends trimmed before dialing,
                                    // for example "555-123-4567" dials "5551234567".
                                    phoneNum = phoneNum.replaceAll("-", "");
                                    phoneNum = phoneNum.trim();
                                    dialPhone(phoneNum);
                                }
                            } catch (Exception ex) {
                                Utilities.log(ex);
                            }
                        }
                    });
                } else {
                    txtPhoneNo.setVisibility(View.GONE);
                }
            }
            if (memberProfileProperties.isShowPicture()) {
                // The picture and its preview use the contact parsed from the arguments (the
                // buddyResponse field), not the MemberDetails argument, and the tap handler reads
                // that object back from the tag.
                Utilities.displayImage(getMainActivity(), this.buddyResponse.getPicture().getImageInfo(), profilePicture, R.drawable.buddy_avtar);
                profilePicture.setTag(this.buddyResponse);
                profilePicture.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            BuddyResponse currentTag = (BuddyResponse) view.getTag();
                            if (currentTag.getPicture() != null && currentTag.getPicture().getImageInfo() != null) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setImageUrl(currentTag.getPicture().getImageInfo());
                                imageInfo.setTitle(currentTag.getName());
                                imageInfo.setImageDescription("");
                                getMainActivity().showImageView(imageInfo, false);
                            }
                        } catch (Exception ex) {
                            Utilities.log(ex);
                        }
                    }
                });
            } else {
                try {
                    // When the picture is hidden, the default avatar is drawn under a grey
                    // multiply filter.
                    profilePicture.setColorFilter(ContextCompat.getColor(getActivity(), R.color.tile_grey_color), PorterDuff.Mode.MULTIPLY);
                    Utilities.picasso(getActivity()).load(R.drawable.buddy_avtar).into(profilePicture);
                } catch (Exception ex) {
                    Utilities.log(ex);
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void hideBottomView() {
        try {
            linBottom.setVisibility(View.GONE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Counts admins in groupParticipents and shows btnThree only when there is more than one.
     * Example: three admins including the current user gives count 3 and the button appears; a
     * lone admin gives 1, and btnThree is left untouched.
     */
    private void configureLeaveGroupBtn() {
        int count = 0;
        for (GroupRecipient recipient : groupParticipents) {
            if (recipient.isAdmin()) {
                count++;
            }
        }
        if (count > 1) {

            themeManager.setButtonBackground(btnThree, "#989898", "#0D1F34", BaseApplication.theme.getPalette().getDividerColor().getColorCode());

            btnThree.setVisibility(View.VISIBLE);
            btnThree.setText("Leave");
            themeManager.setShapeBackgroundColor(btnThree.getBackground().mutate().getCurrent(), "#00000000");
            themeManager.setShapeBackgroundColorEditText(btnThree.getBackground().mutate().getCurrent(), BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

            themeManager.applyCustomFontColor(btnThree, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            btnThree.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String GroupName = getGroupResponse().getGroupName();
                    showInfoDialog("Alert!", "Are you Sure?\nYou want to leave " + GroupName, "YES", "NO", new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object data) {
                            // Confirming does not leave the group. A second dialog asks for a
                            // co-admin to be made creator, and confirming that opens
                            // MakeAdminFragment with every admin except the current member.
                            showInfoDialog("Alert!", "You need to assign one of the co-admins as the Group Creator before leaving the group.", "YES", "NO", new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object data) {

                                    try {
                                        ArrayList<GroupRecipient> coAdmin = new ArrayList<>();
                                        for (GroupRecipient recipient : groupParticipents) {
                                            if (recipient.isAdmin()) {
                                                if (recipient.getRecipientId() != getMemberId()) {
                                                    coAdmin.add(recipient);
                                                }
                                            }
                                        }

                                        replaceFragment(MakeAdminFragment.newInstance(new GroupHolder(getGroupResponse(), coAdmin), true));

                                    } catch (Exception ex) {
                                        Utilities.log(ex);
                                    }
                                }
                            }, new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object data) {

                                }
                            });
                        }
                    }, new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object data) {

                        }
                    });
                }
            });
        }
    }

    @Override
    public void showDeleteGroup() {
        try {
            adminEnabled = true;
            buddiesAdapter.addAdmin();
            getCustomTopBar().setRightMenuClickListener(R.drawable.delete, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        final String GroupName = getGroupResponse().getGroupName();
                        showInfoDialog("", "Are you Sure?\nYou want to delete " + GroupName, "YES", "NO", new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {
                                try {
                                    RecentMessage recentMessage = new RecentMessage();
                                    recentMessage.setMessage(new MessageResponse(true));
                                    recentMessage.setGroup(getGroupResponse());

                                    // Deletes through the presenter, then issues two back presses
                                    // without waiting for its result.
                                    getPresenter().deleteGroup(recentMessage);

                                    onBackPressed();
                                    onBackPressed();
                                } catch (Exception ex) {
                                    Utilities.log(ex);
                                }
                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object data) {

                            }
                        });
                    } catch (Exception ex) {
                        Utilities.log(ex);
                    }
                }
            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Marks that the delete icon is in the top bar. showDeleteGroup and hideDeleteGroup keep it in
     * step with the top bar.
     */
    private boolean adminEnabled;

    public boolean isAdminEnabled() {
        return adminEnabled;
    }

    public void setAdminEnabled(boolean adminEnabled) {
        this.adminEnabled = adminEnabled;
    }

    @Override
    public void hideDeleteGroup() {
        try {
            adminEnabled = false;
            getCustomTopBar().hideRightIcon();
            getCustomTopBar().hideRightIcons();
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Scans groupParticipents for an entry with the current member's id that is marked admin. An
     * empty list, or a matching entry without the admin flag, gives false.
     */
    public boolean checkIfIsAdmin() {

        boolean isAdmin = false;
        for (int i = 0; i < groupParticipents.size(); i++) {
            if (getMemberId() == groupParticipents.get(i).getRecipientId() && groupParticipents.get(i).isAdmin()) {
                isAdmin = true;
                break;
            }
        }
        return isAdmin;
    }

    @Override
    public void showAdminStatus(boolean isAdmin) {
        if (isAdmin == true) {
            hideAdminGroupCheck();
        }
    }

    public BuddyResponse getBuddyResponse() {
        return buddyResponse;
    }

    public void setBuddyResponse(BuddyResponse buddyResponse) {
        this.buddyResponse = buddyResponse;
    }

    public GroupResponse getGroupResponse() {
        return groupResponse;
    }

    public void setGroupResponse(GroupResponse groupResponse) {
        this.groupResponse = groupResponse;
    }

    public String getGroupPicture() {
        return groupPicture;
    }

    public void setGroupPicture(String groupPicture) {
        this.groupPicture = groupPicture;
    }

    public ChatProfilePOps getPresenter() {
        return presenter;
    }

    public void setPresenter(ChatProfilePOps presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void applyFragmentTheme() {
        try {
            // Section backgrounds take the theme's tile colour, and headers get the H2 style.
            // btnOne uses the accent colour, while btnTwo gets a transparent fill with a fixed
            // colour code for its border and text. showAdminControl later restyles btnTwo with the
            // primary font colour.
            themeManager.applyBackgroundCustomColor(relRoot, theme.getPalette().getTileColor().getColorCode());
            themeManager.applyBackgroundCustomColor(linRoot, theme.getPalette().getTileColor().getColorCode());
            themeManager.applyBackgroundCustomColor(linContactInformation, theme.getPalette().getTileColor().getColorCode());
            themeManager.applyBackgroundCustomColor(linTags, theme.getPalette().getTileColor().getColorCode());
            themeManager.applyH2TextStyle(txtLblGroups);
            themeManager.applyH2TextStyle(txtLblContactInformation);
            themeManager.applyH2TextStyle(txtLblSharedGroups);
            themeManager.applyH2TextStyle(txtLblTags);
            themeManager.applyH2TextStyle(txtName);
            themeManager.applyCustomFontColor(txtLblContactInformation, theme.getTypography().getFontColor().getFontTileColor());
            themeManager.applyCustomFontColor(txtLblGroups, theme.getTypography().getFontColor()

                    .getFontTileColor());
            themeManager.applyCustomFontColor(txtName, theme.getTypography().getFontColor().getFontTileColor());
            themeManager.applyCustomFontColor(txtEmail, theme.getTypography().getFontColor().getFontTileColor());
            themeManager.applyCustomFontColor(txtPhoneNo, theme.getTypography().getFontColor().getFontTileColor());
            themeManager.applyCustomFontColor(txtLblSharedGroups, "#323C47");
            themeManager.applyCustomFontColor(txtLblTags, "#323C47");

            themeManager.setButtonBackground(btnOne, theme.getPalette().getAccentColor().getColorCode(), theme.getPalette().getAccentColor().getColorCode(), BaseApplication.theme.getPalette().getDividerColor().getColorCode());
            setBackgroundDrawable(btnTwo, Utilities.getDrawableForViews(getMainActivity(), R.drawable.white_drawable), BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            themeManager.setShapeBackgroundColor(btnTwo.getBackground(), "#00000000");
            themeManager.setShapeBackgroundColorEditText(btnTwo.getBackground(), "#FF4867");
            themeManager.applyCustomFontColor(btnTwo, "#FF4867");
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArgumentsData();
        initPresenters();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdminEnabled()) {
            showDeleteGroup();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.unRegisterBus();
        }
    }

    @Override
    public void onPermissionsGranted(boolean allPermissionsGranted, String permissionType) {
        if (allPermissionsGranted) {
            switch (permissionType) {
                case Manifest.permission.CAMERA:
                    showCameraDialog();
                    break;
            }
        }
    }


}
