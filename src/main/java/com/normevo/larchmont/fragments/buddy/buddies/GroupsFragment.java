/*
 * Shows the member's chat groups and group invitations in one RecyclerView by swapping between two
 * adapters, and hands every user action to a BuddiesPOpsImpl presenter that is given this fragment
 * as its BuddiesVOps view. onCreate reads the settings and chat configurations, onCreateView
 * inflates and binds the views, and onViewCreated builds the adapters and then creates the
 * presenter, which requests invitations and then groups. The view callbacks (showGroups,
 * showInvitations, showMarked, showGroupPicker) redraw the list, the tab buttons and a bottom
 * action picker. A long press on a group row stores that group in recentMessage, and the picker's
 * buttons later act on that shared field. Tapping a row opens the group chat, and onDestroyView
 * unregisters the presenter from its bus.
 */
package com.normevo.larchmont.fragments.buddy.buddies;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.adapters.BuddiesInvitationsAdapter;
import com.normevo.larchmont.adapters.GroupsChatAdapter;
import com.normevo.larchmont.callbacks.OnClickListenerWithData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.ChatConstants;
import com.normevo.larchmont.dialogs.GenericConfirmationDialogWithText;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.buddy.abstractchat.ChatAbstractFragment;
import com.normevo.larchmont.fragments.buddy.buddygroup.creategroup.CreateBuddyGroupFragment;
import com.normevo.larchmont.fragments.buddy.chat.ChatFragment;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.InvitationResponse;
import com.normevo.larchmont.model.chat.MessageResponse;
import com.normevo.larchmont.model.chat.RecentMessage;
import com.normevo.larchmont.model.member.ChatConfigurations;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

/**
 * Acts as the click and long-click listener for list rows and as the presenter's view; the
 * buddy-only BuddiesVOps callbacks are no-ops or log-only here.
 */
public class GroupsFragment extends BaseFragment implements View.OnClickListener, BuddiesVOps, View.OnLongClickListener {


    /**
     * Created in initPresenters, after initViews, so it is null before onViewCreated; if its
     * constructor throws, the exception is logged and it stays null.
     */
    BuddiesPOpsImpl presenter;

    View view;

    /**
     * Both configuration objects are read in onCreate and must be set before initViews, which
     * takes the nskey and bucket name from them for the groups adapter; setCustomTopBar also uses
     * chatConfigurations to decide whether the create-group icon appears.
     */
    ChatConfigurations chatConfigurations;
    SettingsConfiguration settingsConfiguration;

    @BindView(R.id.lin_root)
    LinearLayout linRoot;

    @BindView(R.id.rel_root)
    RelativeLayout relRoot;

    // Picker
    @BindView(R.id.view_generic)
    LinearLayout viewGeneric;

    // Picker Items
    @BindView(R.id.txt_section_heading)
    AnyTextView txtSectionHeading;

    @BindView(R.id.txt_cancel)
    AnyTextView txtCancel;

    @BindView(R.id.txt_delete_group)
    AnyTextView txtDeleteGroup;

    @BindView(R.id.txt_mute)
    AnyTextView txtMute;

    @BindView(R.id.txt_delete_chat)
    AnyTextView txtDeleteChat;

    @BindView(R.id.txt_block)
    AnyTextView txtBlock; // Shows "Leave" for groups the member did not create

    @BindView(R.id.txt_unfriend)
    AnyTextView txtUnfriend;

    @BindView(R.id.txt_contact_info)
    AnyTextView txtContactInfo; // Shows "Edit name" for the group's creator

    /**
     * These lin_container_* rows are shown or hidden for each group in showGroupPicker, which
     * changes the picker's options depending on whether the member created the group.
     */
    @BindView(R.id.lin_container_contact_info)
    LinearLayout linContainerContactInfo;

    @BindView(R.id.lin_container_block)
    LinearLayout linContainerBlock;

    @BindView(R.id.lin_container_unfriend)
    LinearLayout linContainerUnFriend;

    @BindView(R.id.div_1)
    View divider1;

    @BindView(R.id.div_2)
    View divider2;

    @BindView(R.id.div_5)
    View divider5;

    @BindView(R.id.div_6)
    View divider6;

    @BindView(R.id.div_7)
    View divider7;

    @BindView(R.id.txt_delete_chat_container)
    LinearLayout linContainerDeleteChat;

    @BindView(R.id.lin_container_delete_group)
    LinearLayout linContainerDeleteGroup;

    @BindView(R.id.lin_container_section)
    LinearLayout linContainerSection;

    @BindView(R.id.div_4)
    View divider4;

    @BindView(R.id.div_3)
    View divider3;

    /**
     * Badge for the pending invitation count; showInvitationsCount shows it only for a count above
     * zero.
     */
    @BindView(R.id.txt_invitations_count)
    AnyTextView txtTopInviationsCount;

    @BindView(R.id.lin_container_mute)
    LinearLayout linContainerMute;

    @BindView(R.id.lin_buddies_options)
    LinearLayout linBuddiesOptions;

    /**
     * Bound to txt_buddies but relabelled "Groups" in setEventListeners; showMarked and
     * applyFragmentTheme recolour it together with txtBlocked and txtInvitations.
     */
    @BindView(R.id.txt_buddies)
    AnyButtonView txtGroup;

    @BindView(R.id.txt_blocked)
    AnyButtonView txtBlocked;

    @BindView(R.id.txt_invitations)
    AnyButtonView txtInvitations;

    @BindView(R.id.edt_search_view)
    AnyEditTextView edtSearch;

    @BindView(R.id.img_search_icon)
    ImageView imgSearch;

    @BindView(R.id.lin_search)
    LinearLayout linSearch;

    @BindView(R.id.list_recent_chat)
    RecyclerView listRecentChat;

    /**
     * Target of every picker action. It is built on a long press and is not cleared when the
     * picker hides, so it keeps the last long-pressed group until the next long press.
     */
    private RecentMessage recentMessage;
    /**
     * The group from the most recent long press, wrapped into recentMessage.
     */
    private GroupResponse group;
    private final String TOPBAR_TITLE = "Groups";
    private final String LABEL_SEARCH_GROUP = "Search Group";
    private final String LABEL_SEARCH_INVITATION = "Search Invitations";

    /**
     * Labels written into txtContactInfo and txtBlock by showGroupPicker, which reuses those
     * buddy-oriented picker rows for group actions.
     */
    private final String LABEL_GROUP_EDIT_NAME = "Edit name";
    private final String LABEL_GROUP_LEAVE = "Leave";


    // Data
    private GroupsChatAdapter buddiesAdapter;
    private BuddiesInvitationsAdapter invitationsAdapter;
    /**
     * Initialised in the constructor, so getGroups() returns a non-null list when initViews builds
     * the adapter; showGroups later points this field at the list the presenter reports.
     */
    private ArrayList<GroupResponse> groups;
    private ArrayList<InvitationResponse> invitationResponses;
    /**
     * Starts at GROUPS, the list this screen shows first.
     */
    private ChatConstants.BUDDY_OPTION selectedOption;
    /**
     * The group whose row was last tapped in onClick, opened in ChatFragment.
     */
    private GroupResponse groupResponse;

    /**
     * Lists and the default option are set here, not in a lifecycle method, so they exist before
     * onViewCreated reads them; the no-argument constructor is also what Android uses to recreate
     * a fragment.
     */
    public GroupsFragment() {
        groups = new ArrayList<>();
        invitationResponses = new ArrayList<>();
        selectedOption = ChatConstants.BUDDY_OPTION.GROUPS;
    }


    /**
     * No arguments bundle is attached, which matches the empty getArgumentsData.
     */
    public static BaseFragment newInstance() {
        BaseFragment baseFragment = new GroupsFragment();
        return baseFragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // Only a row root is handled, yet true is returned for every view, so the long press is
        // always consumed and no click follows it.
        switch (v.getId()) {
            case (R.id.linRoot):
                try {
                    // A tag that is not a GroupResponse throws ClassCastException, which the catch
                    // below logs, and no picker opens.
                    group = (GroupResponse) v.getTag();
                    if (group != null) {
                        // The picker's delete-group and Leave handlers proceed only when
                        // recentMessage.getMessage().isGroupMsg() is true, and this is the message
                        // they test.
                        recentMessage = new RecentMessage();
                        recentMessage.setMessage(new MessageResponse(true));
                        recentMessage.setGroup(group);
                        // The presenter decides what to show and calls back into showGroupPicker
                        // or hideGroupPicker.
                        presenter.managePicker(this.group);
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefHelper comes from BaseFragment, and this must run before initViews reads getNskey.
        settingsConfiguration = prefHelper.getSettingsConfiguration();
        chatConfigurations = getMainActivity().getChatConfigurations();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_buddies, container, false);
        // Fills every @BindView field from the inflated layout; before this call they are all
        // null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adapters must exist before the presenter is created, since the presenter starts loading
        // right away and its callbacks call addAll on these adapters.
        initViews();
        initPresenters();

    }

    @Override
    public void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listRecentChat.setLayoutManager(layoutManager);
        // Vertical list with a divider between rows.
        listRecentChat.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The fragment is passed twice; its onClick and onLongClick expect a row view to carry a
        // GroupResponse as its tag.
        buddiesAdapter = new GroupsChatAdapter(getActivity(), getGroups(), this, this, settingsConfiguration.getNskey(), transferUtility, chatConfigurations.getBucketName());
        invitationsAdapter = new BuddiesInvitationsAdapter(getActivity(), getInvitationResponses(), this);
        // The groups adapter is attached first; showInvitations swaps in invitationsAdapter and
        // showGroups swaps it back.
        listRecentChat.setAdapter(buddiesAdapter);

        // Show the group invitations count kept by the parent fragment
        ChatAbstractFragment chatAbstractFragment = (ChatAbstractFragment) getParentFragment();
        // getParentFragment() is cast without a check, so this fragment must be nested inside a
        // ChatAbstractFragment. The badge starts from the parent's group invitation count until
        // showInvitations reports a new one.
        int invitations = chatAbstractFragment.getGroupsInvitationsCount();
        showInvitationsCount(invitations);

    }


    @Override
    public void initPresenters() {
        try {
            // The presenter gets the chat configurations and the member id, which it needs to load
            // and change this member's groups.
            presenter = new BuddiesPOpsImpl(getMainActivity(), this, getMainActivity().getChatConfigurations(), getMemberId());
            // Invitations are configured before groups are requested; any exception from either
            // call is logged, not rethrown.
            presenter.configureInvitations();
            presenter.getGroups();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    protected void setEventListeners() {

        // No blocked list exists for groups, so that tab is hidden and only Groups and Invitations
        // remain.
        txtBlocked.setVisibility(View.GONE);
        txtGroup.setText("Groups");
        txtGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the Groups tab reloads the groups from the presenter instead of
                // reusing the list already shown.
                presenter.getGroups();
                hideKeyboard();
            }
        });

        txtInvitations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getGroupInvitations();
                hideKeyboard();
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
            public void afterTextChanged(Editable s) {
                try {
                    // Each edit sends the whole current text, not the change, so clearing the
                    // field sends an empty string.
                    presenter.search(s.toString());
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
        });

        txtDeleteGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Nothing happens until a group has been long-pressed.
                    if (recentMessage != null && recentMessage.getGroup() != null) {
                        String nameGroup = recentMessage.getGroup().getGroupName();
                        // Title empty, message, YES and NO labels, then the callbacks for YES and
                        // for NO.
                        showInfoDialog("", "Are you Sure?\nYou want to delete " + nameGroup, "YES", "NO", new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {
                                // The group is deleted only on YES and only when the stored
                                // message is a group message, the message built in onLongClick.
                                if (recentMessage.getMessage() != null && recentMessage.getMessage().isGroupMsg()) {
                                    presenter.deleteGroup(recentMessage);
                                }
                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {
                                //do nothing
                            }
                        });
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }

            }
        });

        txtContactInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (recentMessage != null) {
                        hideAllPickers();
                        GenericConfirmationDialogWithText genericDialog = new GenericConfirmationDialogWithText();
                        Bundle bundle = new Bundle();
                        // Keys read by GenericConfirmationDialogWithText for its title, info text,
                        // button labels and input hint.
                        bundle.putString("title", "Edit Group");
                        bundle.putString("info", "");
                        bundle.putString("cancel_info", "Cancel");
                        bundle.putString("okay_info", "Edit");
                        bundle.putString("hint", "New Name");
                        genericDialog.setArguments(bundle);
                        genericDialog.setCallBack(new OnClickListenerWithData() {
                            @Override
                            public void onCancelledPressed() {
                                //do nothing
                            }

                            @Override
                            public void onCrossClicked() {
                            }

                            @Override
                            public void onOkayPressed(Object object) {
                                // The dialog hands back the typed name as a String; anything else
                                // is ignored and the dialog result does nothing.
                                if (object != null && object instanceof String) {
                                    Utilities.hideKeyboard(getMainActivity());

                                    // The group's current picture is passed back unchanged, so
                                    // only the name is edited.
                                    presenter.changeGroupName(recentMessage.getGroup(), (String) object, recentMessage.getGroup().getGroupPicture());


                                }
                            }
                        });
                        // Shown with the class's simple name as the fragment tag.
                        genericDialog.show(getActivity().getSupportFragmentManager(), GenericConfirmationDialogWithText.class.getSimpleName());


                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }

            }
        });

        txtMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // showGroupPicker labels this button Mute or UnMute from the group's isNotify
                    // flag; the presenter does the toggle and the picker then closes.
                    presenter.mute(recentMessage);

                    hideAllPickers();
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
        });

        txtUnfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (recentMessage != null) {

                        // Kept for the shared picker layout; showGroupPicker hides this row for
                        // groups.
                        presenter.unFriend(recentMessage);
                        hideAllPickers();
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
        });
        txtBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (recentMessage != null) {
                        // Labelled Leave for groups: when the stored message is a group message it
                        // goes through deleteChat; otherwise the buddy's block state chooses
                        // between unBlock and block.
                        if (recentMessage.getMessage() != null && recentMessage.getMessage().isGroupMsg()) {
                            presenter.deleteChat(recentMessage);
                        } else if (recentMessage.getBuddy().isYouBlockedBuddy()) {
                            presenter.unBlock(recentMessage);
                        } else {
                            presenter.block(recentMessage);
                        }
                        hideAllPickers();
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
        });

        txtDeleteChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With no long-pressed group, recentMessage is null; the NullPointerException
                    // is caught and logged, and no dialog opens.
                    String buddyName = recentMessage.getGroup().getGroupName();
                    showInfoDialog("", "Are you Sure?\nYou want to Delete all chats with " + buddyName, "YES", "NO", new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            // The picker closes only on YES; NO leaves it open.
                            presenter.deleteChat(recentMessage);
                            hideAllPickers();
                        }
                    }, new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            // do nothing
                        }
                    });

                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    hideAllPickers();
                } catch (Exception e) {
                    Utilities.log(e);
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
            public void afterTextChanged(Editable s) {
                // Runs on the same afterTextChanged event as the watcher added earlier, and has no
                // try/catch of its own.
                presenter.search(s.toString());

            }
        });
    }

    @Override
    public void hideAllPickers() {
        try {
            // Hides only a visible picker, so the slide-out animation does not replay on a picker
            // that is already hidden.
            if (viewGeneric.getVisibility() == View.VISIBLE) {
                // The slide animations live on DockActivity, so the hosting activity must be one.
                hidePicker(viewGeneric, ((DockActivity) getMainActivity()).animSlideOutBottom);
            }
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

    /**
     * The friend picker does not apply to groups and is left empty.
     */
    @Override
    public void showFriendPicker(BuddyResponse buddyResponse) {
    }

    @Override
    public void showGroups(ArrayList<GroupResponse> groups) {
        try {
            edtSearch.setHint(LABEL_SEARCH_GROUP);
            try {
                edtSearch.setHint(LABEL_SEARCH_GROUP);
                // Detaching and reattaching the adapter makes the RecyclerView drop its current
                // rows, so a switch back from invitations redraws with the groups adapter.
                listRecentChat.setAdapter(null);
                listRecentChat.setAdapter(buddiesAdapter);

                // A null result clears the adapter; a non-null list becomes the field, fills the
                // adapter and is handed to the presenter to save.
                if (groups != null) {
                    this.groups = groups;
                    buddiesAdapter.addAll(groups);
                    presenter.saveGroups(groups);
                } else {
                    buddiesAdapter.clear();
                }
            } catch (Exception e) {
                Utilities.log(e);
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showInvitations(ArrayList<InvitationResponse> invitations) {
        try {
            edtSearch.setHint(LABEL_SEARCH_INVITATION);
            listRecentChat.setAdapter(null);
            listRecentChat.setAdapter(invitationsAdapter);

            // Null and empty are treated the same: the adapter is cleared and the badge hidden.
            // Example: three invitations fill the adapter and the badge shows "3".
            if (invitations != null && !invitations.isEmpty()) {
                invitationsAdapter.addAll(invitations);
                showInvitationsCount(invitations.size());
            } else {
                invitationsAdapter.clear();
                showInvitationsCount(0);

            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showInvitationsCountForBuddies() {
    }

    @Override
    public void showInvitationsCount(int count) {
        try {
            // Zero and negative counts both hide the badge.
            if (count > 0) {
                txtTopInviationsCount.setVisibility(View.VISIBLE);
                txtTopInviationsCount.setText(Integer.toString(count));
            } else {
                txtTopInviationsCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    @Override
    public void showBlocked(ArrayList<BuddyResponse> buddies) {
        // Buddy-only callbacks: each one only logs the message of a new RuntimeException created
        // without one.
        Utilities.logSystem(new RuntimeException().getMessage());
    }

    @Override
    public void hideBlocked() {
        Utilities.logSystem(new RuntimeException().getMessage());
    }

    @Override
    public void showBuddies(ArrayList<BuddyResponse> buddies) {
        Utilities.logSystem(new RuntimeException().getMessage());
    }

    @Override
    public void showBlockedPanel() {
        Utilities.logSystem(new RuntimeException().getMessage());

    }

    @Override
    public void hideInvitations() {
        try {
            // Hides the whole tab row (Groups, Blocked, Invitations), not just the invitation
            // list.
            linBuddiesOptions.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }


    @Override
    public void showMarked(ChatConstants.BUDDY_OPTION option) {
        // The selected tab gets the theme's default button background and primary font colour, and
        // the others get accent, background and divider colours with the background font colour.
        // GROUPS shares its branch with BUDDY and INVITATIONS with GROUP_INVITATIONS; for example
        // GROUP_INVITATIONS highlights txtInvitations. Color.parseColor throws on a colour code it
        // cannot parse, and this method does not catch that.
        switch (option) {
            case GROUPS:
            case BUDDY:
                BaseApplication.themeManager.setButtonBackground(txtGroup);
                BaseApplication.themeManager.setButtonBackground(txtBlocked,BaseApplication.theme.getPalette().getAccentColor(),BaseApplication.theme.getPalette().getBackgroundColor(),BaseApplication.theme.getPalette().getDividerColor());
                BaseApplication.themeManager.setButtonBackground(txtInvitations,BaseApplication.theme.getPalette().getAccentColor(),BaseApplication.theme.getPalette().getBackgroundColor(),BaseApplication.theme.getPalette().getDividerColor());
                txtInvitations.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
                txtBlocked.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
                txtGroup.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
                break;

            case INVITATIONS:
            case GROUP_INVITATIONS:
                BaseApplication.themeManager.setButtonBackground(txtInvitations);
                BaseApplication.themeManager.setButtonBackground(txtBlocked, BaseApplication.theme.getPalette().getAccentColor(),BaseApplication.theme.getPalette().getBackgroundColor(),BaseApplication.theme.getPalette().getDividerColor());
                BaseApplication.themeManager.setButtonBackground(txtGroup, BaseApplication.theme.getPalette().getAccentColor(),BaseApplication.theme.getPalette().getBackgroundColor(),BaseApplication.theme.getPalette().getDividerColor());
                txtGroup.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
                txtBlocked.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
                txtInvitations.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
                break;

            case BLOCKED:
                BaseApplication.themeManager.setButtonBackground(txtBlocked);
                BaseApplication.themeManager.setButtonBackground(txtGroup, BaseApplication.theme.getPalette().getAccentColor(),BaseApplication.theme.getPalette().getBackgroundColor(),BaseApplication.theme.getPalette().getDividerColor());
                BaseApplication.themeManager.setButtonBackground(txtInvitations, BaseApplication.theme.getPalette().getAccentColor(),BaseApplication.theme.getPalette().getBackgroundColor(),BaseApplication.theme.getPalette().getDividerColor());
                txtGroup.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
                txtInvitations.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
                txtBlocked.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
                break;

        }
    }

    @Override
    public void showUnMarked(ChatConstants.BUDDY_OPTION option) {
        // Every case is empty, so unmarking changes nothing; showMarked recolours all three tabs
        // on its own.
        switch (option) {
            case GROUPS:
                break;

            case BUDDY:
                break;

            case INVITATIONS:
                break;

            case GROUP_INVITATIONS:
                break;

            case BLOCKED:
                break;
        }
    }

    @Override
    public void showGroupPicker(GroupResponse groupResponse) {
        try {
            // The picker is built only when it is GONE, so a second call while it is open, or
            // while it is INVISIBLE, leaves it unchanged.
            if (viewGeneric.getVisibility() == View.GONE) {

                // Delete chat and Mute appear for every group; Block, Contact info and Unfriend
                // start hidden and are then chosen by role below.
                linContainerDeleteChat.setVisibility(View.VISIBLE);
                linContainerBlock.setVisibility(View.GONE);
                linContainerMute.setVisibility(View.VISIBLE);
                linContainerContactInfo.setVisibility(View.GONE);
                linContainerUnFriend.setVisibility(View.GONE);

                // The group's creator gets Edit name and Delete group; any other member gets the
                // Block row relabelled Leave instead.
                if (groupResponse != null && groupResponse.getCreatedBy() == getMemberId()) {
                    txtContactInfo.setText(LABEL_GROUP_EDIT_NAME);
                    linContainerContactInfo.setVisibility(View.VISIBLE);
                    linContainerDeleteGroup.setVisibility(View.VISIBLE);
                } else {
                    linContainerDeleteGroup.setVisibility(View.GONE);
                    linContainerContactInfo.setVisibility(View.GONE);
                    txtBlock.setText(LABEL_GROUP_LEAVE);
                    linContainerBlock.setVisibility(View.VISIBLE);

                }

                // groupResponse is used here outside the null check above, so a null group throws,
                // the exception is logged, and the picker is not shown.
                txtSectionHeading.setText(groupResponse.getGroupName());
                // A group with notifications on offers Mute, and one with notifications off offers
                // UnMute.
                if (groupResponse.isNotify()) {
                    txtMute.setText("Mute");
                } else {
                    txtMute.setText("UnMute");

                }

                showPicker(viewGeneric, ((DockActivity) getMainActivity()).animSlideInBottom);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideGroupPicker() {
        hideAllPickers();
    }

    @Override
    public void hideFriendPicker() {
        hideAllPickers();
    }

    @Override
    public void showSearchBar() {
    }

    @Override
    public void hideSearchBar() {
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle(TOPBAR_TITLE);
        if (Utilities.isCreateAdminGroup(chatConfigurations) || Utilities.isCreateBuddyGroup(chatConfigurations)) {
            customTopBar.setRightMenuClickListener(R.drawable.ic_groups, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Opens group creation with no existing group, as a new group.
                        replaceFragment(CreateBuddyGroupFragment.newInstance(null));
                    } catch (Exception e) {
                        Utilities.log(e);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume, so the title and create-group icon come back after returning
        // from a chat or from group creation.
        setCustomTopBar(getCustomTopBar());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the presenter from its bus as the view is torn down, after which the bound
        // views no longer belong to a live layout.
        presenter.unRegisterBus();
    }


    @Override
    protected void applyFragmentTheme() {

        try {
            // The picker's option texts are fixed black on a white root, independent of the theme,
            // while the search bar and section heading take the primary colour.
            relRoot.setBackgroundColor(Color.WHITE);
            themeManager.applyCustomFontColor(txtCancel, "#000000");
            themeManager.applyCustomFontColor(txtBlock, "#000000");
            themeManager.applyCustomFontColor(txtContactInfo, "#000000");
            themeManager.applyCustomFontColor(txtDeleteChat, "#000000");
            themeManager.applyCustomFontColor(txtDeleteGroup, "#000000");
            themeManager.applyCustomFontColor(txtMute, "#000000");
            themeManager.applyCustomFontColor(txtSectionHeading, "#000000");

            themeManager.applyPrimaryColor(linSearch);
            themeManager.applyIconsColorFilter(imgSearch,theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            themeManager.applyPrimaryFontColor(txtSectionHeading);
            themeManager.applyPrimaryColor(linContainerSection);

 // All three tab buttons start with accent, primary and divider colours; showMarked later
 // recolours the selected one.
 themeManager.setButtonBackground(txtBlocked,theme.getPalette().getAccentColor(),theme.getPalette().getPrimaryColor(),theme.getPalette().getDividerColor());
             themeManager.setButtonBackground(txtGroup,theme.getPalette().getAccentColor(),theme.getPalette().getPrimaryColor(),theme.getPalette().getDividerColor());
           themeManager.setButtonBackground(txtInvitations,theme.getPalette().getAccentColor(),theme.getPalette().getPrimaryColor(),theme.getPalette().getDividerColor());
            themeManager.applyAccentFontColor(txtTopInviationsCount);
            themeManager.applyPrimaryFontColor(edtSearch);

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void deleteGroup(int position) {

    }

    @Override
    public void getArgumentsData() {

    }

    /**
     * Invitation rows carry the InvitationResponse in the view tag of their accept and reject
     * buttons, both as GROUP_INVITATIONS.
     */
    @Override
    public void onClick(View v) {

        // Each case catches its own exception, so a bad tag on one button is only logged.
        switch (v.getId()) {
            case (R.id.btnReject):
                try {
                    InvitationResponse invitationResponse = (InvitationResponse) v.getTag();
                    presenter.reject(invitationResponse, ChatConstants.BUDDY_OPTION.GROUP_INVITATIONS);
                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;

            case (R.id.btnAccept):
                try {
                    InvitationResponse invitationResponse = (InvitationResponse) v.getTag();
                    presenter.accept(invitationResponse, ChatConstants.BUDDY_OPTION.GROUP_INVITATIONS);
                } catch (Exception e) {
                    Utilities.log(e);
                }

                break;


            case (R.id.linRoot): {
                try {
                    // Kept in a field, then passed to ChatFragment with true.
                    groupResponse = (GroupResponse) v.getTag();
                    if (groupResponse != null) {
                        try {
                            // newInstance returns a fragment that is cast to ChatFragment before
                            // it replaces this screen.
                            ChatFragment chatFragment = (ChatFragment) ChatFragment.newInstance(groupResponse, true);
                            replaceFragment(chatFragment);
                        } catch (Exception e) {
                            Utilities.log(e);
                        }
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
            break;
        }
    }

    public ArrayList<InvitationResponse> getInvitationResponses() {
        return invitationResponses;
    }

    public void setInvitationResponses(ArrayList<InvitationResponse> invitationResponses) {
        this.invitationResponses = invitationResponses;
    }

    /**
     * Returns the current list reference, which is the one passed to the adapter at initViews
     * until showGroups or setRecentMessages replaces it.
     */
    public ArrayList<GroupResponse> getGroups() {
        return groups;
    }

    /**
     * Despite its name it replaces the groups list; it only changes the field and does not touch
     * buddiesAdapter.
     */
    public void setRecentMessages(ArrayList<GroupResponse> groups) {
        this.groups = groups;
    }
}
