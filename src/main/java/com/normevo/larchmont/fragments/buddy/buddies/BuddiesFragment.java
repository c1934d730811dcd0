/*
 * Runs the buddy-list screen, with three tabs (buddies, invitations, blocked) that share one
 * RecyclerView by swapping between a buddies adapter and an invitations adapter. BuddiesPOpsImpl
 * does the fetching and actions, and calls back into this fragment through BuddiesVOps methods
 * such as showBuddies, showInvitations, showBlocked and showMarked. onCreate reads the settings,
 * onCreateView inflates and binds the views, and onViewCreated runs initViews before
 * initPresenters so the adapters exist before the presenter is asked for buddies. A long press on
 * a row stores the buddy in recentMessage. The slide-up option panel's buttons then act on that
 * stored value. When settings enable the buddy-list mode, tapping a row opens a profile instead of
 * a chat, and the tab row is hidden.
 */
package com.normevo.larchmont.fragments.buddy.buddies;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.normevo.larchmont.adapters.BuddiesAdapter;
import com.normevo.larchmont.adapters.BuddiesInvitationsAdapter;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.ChatConstants;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.buddy.abstractchat.ChatAbstractFragment;
import com.normevo.larchmont.fragments.buddy.chat.ChatFragment;
import com.normevo.larchmont.fragments.buddy.profile.ChatProfileFragment;
import com.normevo.larchmont.fragments.user.buddiesroaster.BuddiesRosterFragment;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.InvitationResponse;
import com.normevo.larchmont.model.chat.MessageResponse;
import com.normevo.larchmont.model.chat.RecentMessage;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class BuddiesFragment extends BaseFragment implements View.OnClickListener, BuddiesVOps, View.OnLongClickListener {


    /**
     * Fixed title that setCustomTopBar writes to the top bar on every resume.
     */
    private final String TOPBAR_TITLE="Buddy List";
    /**
     * Search hint set by showBuddies, so the hint always names the tab currently in the list.
     */
    private final String LABEL_SEARCH_BUDDY="Search Buddy";
    /**
     * Search hint set by showBlocked when the blocked list replaces the current one.
     */
    private final String LABEL_SEARCH_BLOCKED="Search Blocked Friend";
    /**
     * Search hint set by showInvitations when the invitations adapter is swapped in.
     */
    private final String LABEL_SEARCH_INVITATION="Search Invitations";

    @BindView(R.id.txtBuddy)
    AnyButtonView txtBuddy;
    @BindView(R.id.txtBlocked)
    AnyButtonView txtBlocked;
    @BindView(R.id.imgSearch)
    ImageView imgSearch;
    @BindView(R.id.txtInvitations)
    AnyButtonView txtInvitations;
    @BindView(R.id.listRecentChat)
    RecyclerView listRecentChat;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;

    View view;

    @BindView(R.id.relInvitations)
    RelativeLayout relInvitations;
    /**
     * Created in initPresenters and taken off its bus in onDestroyView; every tab, search and
     * option action goes through it.
     */
    BuddiesPOpsImpl presenter;
    /**
     * Starts empty and is the list handed to buddiesAdapter in initViews; showBuddies and
     * showBlocked reassign it only when they receive a non-empty result.
     */
    private ArrayList<BuddyResponse> buddies;
    private ArrayList<InvitationResponse> invitationResponses;

    /**
     * Set to BUDDY by the constructor as the starting tab.
     */
    private ChatConstants.BUDDY_OPTION selectedOption;
    @BindView(R.id.txtTopInviationsCount)
    AnyTextView txtTopInviationsCount;

    @BindView(R.id.viewGeneric)
    LinearLayout viewGeneric;

    @BindView(R.id.edtSearch)
    AnyEditTextView edtSearch;

    @BindView(R.id.txtSectionHeading)
    AnyTextView txtSectionHeading;

    // friend options container
    @BindView(R.id.linContainerSection)
    LinearLayout linContainerSection;
    @BindView(R.id.linContainerDeleteChat)
    LinearLayout linContainerDeleteChat;
    @BindView(R.id.linContainerBlock)
    LinearLayout linContainerBlock;
    @BindView(R.id.linContainerMute)
    LinearLayout linContainerMute;
    @BindView(R.id.linContainerUnFriend)
    LinearLayout linContainerUnFriend;
    @BindView(R.id.linContainerContactInfo)
    LinearLayout linContainerContactInfo;

    @BindView(R.id.linContainerDeleteGroup)
    LinearLayout linContainerDeleteGroup;
    @BindView(R.id.linBuddiesOptions)
    LinearLayout linBuddiesOptions;
    @BindView(R.id.txtMute)
    AnyTextView txtMute;

    @BindView(R.id.txtCancel)
    AnyTextView txtCancel;
    @BindView(R.id.txtBlock)
    AnyTextView txtBlock;
    @BindView(R.id.txtUnfriend)
    AnyTextView txtUnfriend;
    @BindView(R.id.txtContactInfo)
    AnyTextView txtContactInfo;
    @BindView(R.id.txtDeleteChat)
    AnyTextView txtDeleteChat;
    // Group options
    @BindView(R.id.txtDeleteGroup)
    AnyTextView txtDeleteGroup;

    @BindView(R.id.relRoot)
    RelativeLayout relRoot;

    // Private Fields
    private RecentMessage recentMessage;
    private BuddiesAdapter buddiesAdapter;
    private BuddiesInvitationsAdapter invitationsAdapter;

    // Dividers
    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.divider3)
    View divider3;
    @BindView(R.id.divider4)
    View divider4;
    @BindView(R.id.divider5)
    View divider5;
    @BindView(R.id.divider6)
    View divider6;
    @BindView(R.id.divider7)
    View divider7;
    @BindView(R.id.linSearch)
    LinearLayout linSearch;
    /**
     * Last buddy taken from a long-pressed row's tag, kept even when the buddy-list setting skips
     * building recentMessage.
     */
    private BuddyResponse buddy;

    /**
     * Read once in onCreate; isShowBuddyList() decides whether a row tap opens a profile or a chat
     * and whether the tab row is collapsed.
     */
    SettingsConfiguration settingsConfiguration;
    /**
     * Starts with empty lists so the adapters built in initViews get non-null lists, and with the
     * buddies tab as the selected option.
     */
    public BuddiesFragment() {
        buddies = new ArrayList<>();
        invitationResponses=new ArrayList<>();
        selectedOption= ChatConstants.BUDDY_OPTION.BUDDY;
    }

    public static BaseFragment newInstance() {
        return new BuddiesFragment();
    }

    /**
     * All theming sits in one try block, so the first failing theme lookup is logged and every
     * later styling step is skipped.
     */
    @Override
   protected void applyFragmentTheme() {
        try {
            relRoot.setBackgroundColor(Color.WHITE);
            Drawable drawable = getDrawable(R.drawable.search);
            themeManager.applyPrimaryColor(linSearch);
            // Tints the search icon with the theme's font background color so it matches the
            // search bar's primary background.
            themeManager.applyIconsColorFilter(imgSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            themeManager.applyPrimaryFontColor(txtSectionHeading);

            // The blocked and invitations tabs get accent, primary and divider colors here;
            // showMarked later restyles all three tabs once a tab is chosen.
            BaseApplication.themeManager.setButtonBackground(txtBlocked, BaseApplication.theme.getPalette().getAccentColor(),
                    BaseApplication.theme.getPalette().getPrimaryColor(), BaseApplication.theme.getPalette().getDividerColor());
            BaseApplication.themeManager.setButtonBackground(txtInvitations, BaseApplication.theme.getPalette().getAccentColor(),
                    BaseApplication.theme.getPalette().getPrimaryColor(), BaseApplication.theme.getPalette().getDividerColor());

            // Option panel labels are forced to black, whatever the theme's font colors are.
            themeManager.applyCustomFontColor(txtCancel, "#000000");
            themeManager.applyCustomFontColor(txtBlock, "#000000");
            themeManager.applyPrimaryColor(linContainerSection);
            themeManager.applyCustomFontColor(txtContactInfo, "#000000");
            themeManager.applyCustomFontColor(txtDeleteChat, "#000000");
            themeManager.applyCustomFontColor(txtDeleteGroup, "#000000");
            themeManager.applyCustomFontColor(txtMute, "#000000");
            themeManager.applyCustomFontColor(txtUnfriend, "#000000");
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

    public ArrayList<BuddyResponse> getBuddies() {
        return buddies;
    }

    public ArrayList<InvitationResponse> getInvitationResponses() {
        return invitationResponses;
    }

    /**
     * The slide-out animation runs only when the panel is VISIBLE, so calling this with the panel
     * already hidden does nothing.
     */
    @Override
    public void hideAllPickers() {
        try {
            if (viewGeneric.getVisibility() == View.VISIBLE)
            hidePicker(viewGeneric, ((DockActivity) getMainActivity()).animSlideOutBottom);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * The nested if collapses the whole tab row only in buddy-list mode and only when it is
     * showing; the blocked tab itself is hidden in every case.
     */
    @Override
    public void hideBlocked() {
        try {
            if (settingsConfiguration != null && settingsConfiguration.isShowBuddyList()&&linBuddiesOptions!=null)
                if(linBuddiesOptions.getVisibility()==View.VISIBLE)
                linBuddiesOptions.setVisibility(View.GONE);
            txtBlocked.setVisibility(View.GONE);

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideFriendPicker() {
        hideAllPickers();
    }

    @Override
    public void hideGroupPicker() {
        hideAllPickers();
    }

    /**
     * In buddy-list mode the tab row is collapsed only when it is visible and txtBlock is GONE;
     * relInvitations is hidden in every case.
     */
    @Override
    public void hideInvitations() {
        try {
            if (settingsConfiguration != null && settingsConfiguration.isShowBuddyList()&&linBuddiesOptions!=null)
                if(linBuddiesOptions.getVisibility()==View.VISIBLE&&txtBlock.getVisibility()==View.GONE)
                    linBuddiesOptions.setVisibility(View.GONE);
            relInvitations.setVisibility(View.GONE);


        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void hideSearchBar() {

    }

    /**
     * configureInvitations runs before getBuddies, so the buddies request is the first tab load
     * after the view is created. Any exception here is logged.
     */
    @Override
    public void initPresenters() {
        try {
            presenter = new BuddiesPOpsImpl(getMainActivity(), this, getMainActivity().getChatConfigurations(),getMemberId());

            presenter.configureInvitations();

            presenter.getBuddies();

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Both adapters share listRecentChat, and the buddies adapter is attached first.
     * BuddiesAdapter receives this fragment twice; the fragment implements both
     * View.OnClickListener and View.OnLongClickListener for the rows.
     */
    @Override
    public void initViews() {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            listRecentChat.setLayoutManager(linearLayoutManager);
            listRecentChat.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            buddiesAdapter = new BuddiesAdapter(getActivity(), getBuddies(), this, this, getMainActivity().getChatConfigurations());
            invitationsAdapter=new BuddiesInvitationsAdapter(getActivity(), getInvitationResponses(), this);
            listRecentChat.setAdapter(buddiesAdapter);
            // Seeds the invitation badge from the parent's count; if the parent is not a
            // ChatAbstractFragment the cast throws, and the catch skips the buddy-list check
            // below.
            showInvitationsCount(((ChatAbstractFragment) getParentFragment()).getBuddiesInvitationsCount());
            // In buddy-list mode the tab row starts collapsed; showBlockedPanel can make it
            // visible again.
            if(settingsConfiguration!=null&&settingsConfiguration.isShowBuddyList())
                linBuddiesOptions.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Dispatches on view id. Buddy rows carry a BuddyResponse in their tag, and the accept and
     * reject buttons carry an InvitationResponse. Ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {

       try {
           switch (v.getId()){
               case R.id.linRoot:
                   BuddyResponse buddy = (BuddyResponse)v.getTag();
                   // A row without a tagged buddy does nothing.
                   if(buddy==null){
                       return;
                   }
                   BaseFragment baseFragment=null;
                   // Buddy-list mode opens the profile screen; otherwise the tap goes straight to
                   // the chat with that buddy.
                   if(settingsConfiguration.isShowBuddyList())
                       baseFragment= ChatProfileFragment.newInstance(buddy,false);
                   else
                       baseFragment= ChatFragment.newInstance(buddy,false);
                   replaceFragment(baseFragment);
                   break;
               case R.id.btnAccept:
                   // Both invitation actions pass the INVITATIONS option so the presenter knows
                   // which tab the action came from.
                   presenter.accept((InvitationResponse)v.getTag(), ChatConstants.BUDDY_OPTION.INVITATIONS);
                   break;
               case R.id.btnReject:
                   presenter.reject((InvitationResponse)v.getTag(), ChatConstants.BUDDY_OPTION.INVITATIONS);
                   break;
           }

       }catch (Exception e){
           Utilities.log(e);
       }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before onCreateView and onViewCreated, so initViews and onClick can read it.
        settingsConfiguration=prefHelper.getSettingsConfiguration();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        view = inflater.inflate(R.layout.fragment_buddies, parent, false);
        // Fills every @BindView field; no bound view may be used before this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops presenter events from reaching this fragment once its views are gone.
        presenter.unRegisterBus();
    }

    /**
     * Always returns true, which consumes the long press so Android does not also deliver a click
     * on the same row.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()){
            case R.id.linRoot:
                try {
                     buddy = (BuddyResponse)v.getTag();
                    if (buddy == null) {
                        return true;
                    }
                    // Reads the settings again from prefHelper rather than the field. The option
                    // panel is offered only when buddy-list mode is off.
                    if(!prefHelper.getSettingsConfiguration().isShowBuddyList()) {
                        // The panel handlers take a RecentMessage, so the buddy is wrapped in a
                        // new one with a MessageResponse(false) before the presenter decides which
                        // picker to show.
                        recentMessage = new RecentMessage();
                        recentMessage.setMessage(new MessageResponse(false));
                        recentMessage.setBuddy(buddy);
                        presenter.managePicker(buddy);
                    }

                } catch (Exception e) {
                    Utilities.log(e);
                }
                break;
        }
        return true;
    }

    /**
     * Reapplies the title and right menu each time the fragment comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        setCustomTopBar(getCustomTopBar());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initPresenters();
    }

    /**
     * Only configures the bar when one is present. Its right icon opens BuddiesRosterFragment with
     * both arguments 0.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        if (customTopBar != null) {
            customTopBar.setTitle(TOPBAR_TITLE);
            customTopBar.setRightMenuClickListener(R.drawable.groupchat, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        replaceFragment(BuddiesRosterFragment.newInstance(0,0));
                    } catch (Exception e) {
                        Utilities.log(e);
                    }
                }
            });

        }
    }

    /**
     * Wires the tab buttons, the search box and each option-panel button to presenter calls. Every
     * destructive option asks for confirmation first, and the NO callbacks do nothing.
     */
    @Override
    protected void setEventListeners() {
        // Each tab click only asks the presenter for data; the list swap happens later, in the
        // matching show method.
        txtBuddy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getBuddies();
            }
        });
        txtInvitations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getInvitations();
            }
        });
        txtBlocked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getBlocked();
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit, clearing included, sends the full current text to the presenter, so an
            // emptied box searches with "".
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    presenter.search(s.toString());
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
        });

        txtContactInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Does nothing when no row has been long-pressed yet; otherwise it opens the
                    // profile for the stored buddy and then closes the panel.
                    if (recentMessage != null) {
                        replaceFragment(ChatProfileFragment.newInstance(recentMessage.getBuddy(),false));
                        hideAllPickers();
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

                    // The presenter decides between mute and unmute from the stored message; the
                    // panel closes straight after the request is made.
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


                    // The name is read before the dialog is shown, so a null recentMessage throws
                    // here and is only logged.
                    String name = recentMessage.getBuddy().getName();
                    showInfoDialog("", "Are you Sure?\nYou want to remove " + name, "YES", "NO",
                            new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object object) {
                                    if (recentMessage != null) {
                                        // After unfriending, getBuddies is requested again so the
                                        // list reloads without the removed buddy.
                                        presenter.unFriend(recentMessage);
                                        presenter.getBuddies();
                                        hideAllPickers();
                                    }
                                }
                            }, new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object object) {

                                }
                            });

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
                        String name;
                        // The same button blocks or unblocks depending on the buddy's current
                        // flag, matching the label showFriendPicker gave it.
                        if (recentMessage.getBuddy().isYouBlockedBuddy()) {
                            name = recentMessage.getBuddy().getName();

                            showInfoDialog("", "Are you Sure?\nYou want to unblock " + name, "YES", "NO",
                                    new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                            presenter.unBlock(recentMessage);
                                            hideAllPickers();

                                        }
                                    }, new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {

                                        }
                                    });
                        } else {
                            name = recentMessage.getBuddy().getName();

                            showInfoDialog("", "Are you Sure?\nYou want to block " + name, "YES", "NO",
                                    new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {
                                            presenter.block(recentMessage);
                                            hideAllPickers();
                                        }
                                    }, new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object object) {

                                        }
                                    });
                        }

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


                    // Deleting a chat also needs confirmation; on YES the presenter gets the
                    // stored message and the panel closes.
                    String name = recentMessage.getBuddy().getName();
                    showInfoDialog("", "Are you Sure?\nYou want to Delete all chats with " + name,
                            "YES", "NO", new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object object) {
                                    presenter.deleteChat(recentMessage);
                                    hideAllPickers();

                                }
                            }, new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object object) {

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
                    // hideFriendPicker already delegates to hideAllPickers, so both calls end in
                    // the same method.
                    hideFriendPicker();
                    hideAllPickers();
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
        });

    }

    /**
     * Replaces only the field; the list passed to invitationsAdapter in initViews is not swapped
     * by this.
     */
    public void setInvitationResponses(ArrayList<InvitationResponse> invitationResponses) {
        this.invitationResponses = invitationResponses;
    }

    /**
     * Replaces only the buddies field; buddiesAdapter still holds the list it was built with.
     */
    public void setRecentMessages(ArrayList<BuddyResponse> buddies) {
        this.buddies = buddies;
    }

    /**
     * Setting the adapter to null and back detaches and re-attaches buddiesAdapter, so the list is
     * rebuilt from the adapter even if it was already attached.
     */
    @Override
    public void showBlocked(ArrayList<BuddyResponse> buddies) {
     try{
         edtSearch.setHint(LABEL_SEARCH_BLOCKED);
         listRecentChat.setAdapter(null);
         listRecentChat.setAdapter(buddiesAdapter);
         // Non-empty results make sure the blocked tab is visible and fill the adapter. Null or
         // empty results clear the list and hide the tab, e.g. unblocking the last blocked buddy
         // leads to an empty list, and txtBlocked disappears.
         if (buddies !=null&&!buddies .isEmpty()) {
             if(txtBlocked.getVisibility()==View.GONE)
                 txtBlocked.setVisibility(View.VISIBLE);
             this.buddies =buddies;
             buddiesAdapter.addAll(buddies );
         } else {
             buddiesAdapter.clear();
             hideBlocked();
         }
     }catch (Exception e){
         Utilities.log(e);
     }
    }

    /**
     * Reveals the tab row if it was collapsed, and shows the blocked tab in every case.
     */
    @Override
    public void showBlockedPanel() {
     try{
         if (linBuddiesOptions!=null&&linBuddiesOptions.getVisibility()==View.GONE)
                 linBuddiesOptions.setVisibility(View.VISIBLE);
             txtBlocked.setVisibility(View.VISIBLE);

     }catch (Exception e){
         Utilities.log(e);
     }
    }

    /**
     * Same detach and re-attach as showBlocked. Only a non-empty result is stored in the field and
     * passed to presenter.saveBuddies; an empty or null one just clears the list and saves
     * nothing.
     */
    @Override
    public void showBuddies(ArrayList<BuddyResponse> buddies) {
    try{
        edtSearch.setHint(LABEL_SEARCH_BUDDY);
        listRecentChat.setAdapter(null);
        listRecentChat.setAdapter(buddiesAdapter);
        if (buddies!=null&&!buddies.isEmpty()) {
            this.buddies =buddies;
            buddiesAdapter.addAll(buddies);
            presenter.saveBuddies(buddies);

        } else {
            buddiesAdapter.clear();
        }
    }catch (Exception e){
        Utilities.log(e);
    }
    }

    /**
     * Fills and opens the panel only when it is GONE, so a second long press while it is open
     * changes nothing. The labels come from recentMessage's buddy, not from the argument.
     */
    @Override
    public void showFriendPicker(BuddyResponse buddyResponse) {
        try {
            if (viewGeneric.getVisibility() == View.GONE) {
                // Options used for friend chat
                linContainerDeleteChat.setVisibility(View.VISIBLE);
                linContainerBlock.setVisibility(View.VISIBLE);
                linContainerMute.setVisibility(View.VISIBLE);
                linContainerContactInfo.setVisibility(View.VISIBLE);
                linContainerUnFriend.setVisibility(View.VISIBLE);
                linContainerDeleteGroup.setVisibility(View.GONE);
                txtSectionHeading.setText(recentMessage.getBuddy().getName());
                // isNotify true means notifications are on, so the label offers "Mute"; false
                // offers "UnMute".
                if (recentMessage.getBuddy().isNotify()) {
                    txtMute.setText("Mute");
                } else {
                    txtMute.setText("UnMute");
                }

                if (recentMessage.getBuddy().isYouBlockedBuddy()) {
                    txtBlock.setText("Unblock");
                } else {
                    txtBlock.setText("Block");

                }

                // For a buddy you blocked, the mute, unfriend and delete-chat labels are hidden,
                // though their containers were just made visible. Only Unblock, Contact Info and
                // Cancel remain.
                if (recentMessage.getBuddy().isYouBlockedBuddy()) {
                    txtMute.setVisibility(View.GONE);
                    txtUnfriend.setVisibility(View.GONE);
                    txtDeleteChat.setVisibility(View.GONE);
                } else {
                    txtMute.setVisibility(View.VISIBLE);
                    txtUnfriend.setVisibility(View.VISIBLE);
                    txtDeleteChat.setVisibility(View.VISIBLE);
                }
                showPicker(viewGeneric, ((DockActivity) getMainActivity()).animSlideInBottom);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showGroupPicker(GroupResponse groupResponse) {

    }

    @Override
    public void showGroups(ArrayList<GroupResponse> groupResponses) {

    }

    /**
     * Swaps in the invitations adapter and sets the badge to the list size, e.g. 3 invitations
     * show "3". Null or empty input clears the list and hides the badge.
     */
    @Override
    public void showInvitations(ArrayList<InvitationResponse> invitationResponses) {
        try {
            edtSearch.setHint(LABEL_SEARCH_INVITATION);
            listRecentChat.setAdapter(null);
            listRecentChat.setAdapter(invitationsAdapter);
            if (invitationResponses != null && !invitationResponses.isEmpty()) {
                invitationsAdapter.addAll(invitationResponses);
                showInvitationsCount(invitationResponses.size());
            } else {
                invitationsAdapter.clear();
                showInvitationsCount(0);

            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Any count of zero or below hides the badge; positive counts are shown as plain digits.
     */
    @Override
    public void showInvitationsCount(int count) {
    try{
        if(count>0){
            txtTopInviationsCount.setVisibility(View.VISIBLE);
            txtTopInviationsCount.setText(Integer.toString(count));
        }else {
            txtTopInviationsCount.setVisibility(View.GONE);
        }
    }catch (Exception e){
        Utilities.log(e);
    }

    }

    /**
     * Re-reads the count kept by the parent ChatAbstractFragment. A parent of another type throws,
     * and the exception is logged.
     */
    @Override
    public void showInvitationsCountForBuddies() {
        try {
            showInvitationsCount(((ChatAbstractFragment) getParentFragment()).getBuddiesInvitationsCount());
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    /**
     * The chosen tab gets the default button background and the primary font color. The other two
     * get accent, background and divider colors with the background font color, so exactly one tab
     * looks selected.
     */
    @Override
    public void showMarked(ChatConstants.BUDDY_OPTION buddy_option) {
        switch (buddy_option) {
            case BUDDY:
                BaseApplication.themeManager.setButtonBackground(txtBuddy);
                BaseApplication.themeManager.setButtonBackground(txtBlocked, BaseApplication.theme.getPalette().getAccentColor(),
                        BaseApplication.theme.getPalette().getBackgroundColor(), BaseApplication.theme.getPalette().getDividerColor());
                BaseApplication.themeManager.setButtonBackground(txtInvitations, BaseApplication.theme.getPalette().getAccentColor(),
                        BaseApplication.theme.getPalette().getBackgroundColor(), BaseApplication.theme.getPalette().getDividerColor());
                txtInvitations.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
                txtBlocked.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
                txtBuddy.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));

                break;
            case INVITATIONS:
                BaseApplication.themeManager.setButtonBackground(txtInvitations);
                BaseApplication.themeManager.setButtonBackground(txtBlocked, BaseApplication.theme.getPalette().getAccentColor(),
                        BaseApplication.theme.getPalette().getBackgroundColor(), BaseApplication.theme.getPalette().getDividerColor());
                BaseApplication.themeManager.setButtonBackground(txtBuddy, BaseApplication.theme.getPalette().getAccentColor(),
                        BaseApplication.theme.getPalette().getBackgroundColor(), BaseApplication.theme.getPalette().getDividerColor());

                txtBuddy.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
                txtBlocked.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
                txtInvitations.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
                break;
            case BLOCKED:
                BaseApplication.themeManager.setButtonBackground(txtBlocked);
                BaseApplication.themeManager.setButtonBackground(txtBuddy, BaseApplication.theme.getPalette().getAccentColor(),
                        BaseApplication.theme.getPalette().getBackgroundColor(), BaseApplication.theme.getPalette().getDividerColor());
                BaseApplication.themeManager.setButtonBackground(txtInvitations, BaseApplication.theme.getPalette().getAccentColor(),
                        BaseApplication.theme.getPalette().getBackgroundColor(), BaseApplication.theme.getPalette().getDividerColor());

                txtBuddy.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
                txtInvitations.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
                txtBlocked.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    @Override
    public void showSearchBar() {

    }

    @Override
    public void showUnMarked(ChatConstants.BUDDY_OPTION buddy_option) {
        switch (buddy_option) {
            case BUDDY:

                break;
            case INVITATIONS:

                break;
            case BLOCKED:

                break;
        }
    }



}
