/*
 * Shows the list of recent one-to-one and group conversations and a bottom sheet of actions for
 * one of them, as the view half of a presenter pair. Once the view exists, the list and its
 * adapter are built before the presenter is created and asked for recent chats, which the
 * presenter can hand back through showRecentChats. A tap on a row opens that chat. A long-press
 * goes through the presenter to showFriendPicker or showGroupPicker, which fill the one shared
 * sheet and store the pressed conversation in the recentMessage field. Each sheet row's handler
 * reads that field, usually confirms with a dialog, and calls the presenter, while the search box
 * sends every edit to the presenter.
 */
package com.normevo.larchmont.fragments.buddy.recentchats;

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

import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.adapters.RecentChatAdapter;
import com.normevo.larchmont.callbacks.OnClickListenerWithData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dialogs.GenericConfirmationDialogWithText;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.buddy.abstractchat.ChatAbstractFragment;
import com.normevo.larchmont.fragments.buddy.chat.ChatFragment;
import com.normevo.larchmont.fragments.buddy.profile.ChatProfileFragment;
import com.normevo.larchmont.fragments.user.buddiesroaster.BuddiesRosterFragment;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.RecentMessage;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class RecentChatsFragment extends BaseFragment implements View.OnClickListener,RecentChatVOps,View.OnLongClickListener {

    /**
     * Fixed texts for the top bar and the sheet rows. The pickers swap these into the same rows,
     * so one row can read Block, Unblock or Leave depending on the conversation and its state.
     */
    private final String TOPBAR_TITLE="Chat";
    private final String LABEL_MUTE="Mute";
    private final String LABEL_UNBLOCK="Unblock";
    private final String LABEL_BLOCK="Block";
    private final String LABEL_UN_MUTE="UnMute";
    private final String LABEL_GROUP_EDIT_NAME="Edit name";
    private final String LABEL_GROUP_LEAVE="Leave";
    /**
     * These bindings make up the action sheet: a heading, then rows that each have a container, a
     * label and a divider. The pickers show or hide whole containers, not the labels, to choose
     * which actions appear.
     */
    @BindView(R.id.txt_section_heading)
    AnyTextView txtSectionHeading;
    @BindView(R.id.lin_container_section)
    LinearLayout linContainerSection;
    @BindView(R.id.txt_contactInfo)
    AnyTextView txtContactInfo;
    @BindView(R.id.divider5)
    View divider5;
    @BindView(R.id.lin_container_contactInfo)
    LinearLayout linContainerContactInfo;
    @BindView(R.id.txt_mute)
    AnyTextView txtMute;
    @BindView(R.id.divider6)
    View divider6;
    @BindView(R.id.lin_container_mute)
    LinearLayout linContainerMute;
    @BindView(R.id.txt_unfriend)
    AnyTextView txtUnfriend;
    @BindView(R.id.divider4)
    View divider4;
    @BindView(R.id.lin_container_unFriend)
    LinearLayout linContainerUnFriend;
    @BindView(R.id.txt_block)
    AnyTextView txtBlock;
    @BindView(R.id.divider3)
    View divider3;
    @BindView(R.id.lin_containerBlock)
    LinearLayout linContainerBlock;
    @BindView(R.id.txt_deleteChat)
    AnyTextView txtDeleteChat;
    @BindView(R.id.lin_container_deleteChat)
    LinearLayout linContainerDeleteChat;
    @BindView(R.id.txt_delete_group)
    AnyTextView txtDeleteGroup;
    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.lin_container_delete_group)
    LinearLayout linContainerDeleteGroup;
    @BindView(R.id.txt_cancel)
    AnyTextView txtCancel;
    @BindView(R.id.divider2)
    View divider2;

    /**
     * The sheet that both pickers share. Its visibility is the only record of whether a picker is
     * open, so the show methods check for GONE and the hide methods check for VISIBLE.
     */
    @BindView(R.id.view_generic)
    LinearLayout viewGeneric;
    @BindView(R.id.lin_root)
    LinearLayout linRoot;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.edt_search)
    AnyEditTextView edtSearch;
    @BindView(R.id.lin_search)
    LinearLayout linSearch;

    /**
     * The conversation the sheet's actions work on. It is set when a picker opens and also when a
     * row is tapped, so the last of these wins. Handlers that read it may find it null if no
     * picker has opened yet.
     */
    private RecentMessage recentMessage;

    @BindView(R.id.list_recentChat)
    RecyclerView listRecentChat;
    @BindView(R.id.rel_root)
    RelativeLayout relRoot;
    /**
     * Created in initPresenters and used by the click handlers, the search watcher and
     * onDestroyView.
     */
    RecentChatsPOpsImpl presenter;
    View view;
    /**
     * Starts as an empty list so the adapter built in initViews has a non-null list before any
     * data arrives. showRecentChats later replaces the reference.
     */
    private ArrayList<RecentMessage> recentMessages =new ArrayList<>();

    /**
     * Every theming step runs inside one try, so if any step throws, the steps after it are
     * skipped and the exception is only logged.
     */
    @Override
    protected void applyFragmentTheme() {
        getDrawable(R.drawable.search_gray_ic);
        try{
            themeManager.applyPrimaryColor(linSearch);
            themeManager.applyIconsColorFilter(imgSearch,theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            themeManager.applyPrimaryFontColor(txtSectionHeading);
            themeManager.applyBackgroundCustomColor(relRoot,"#ffffff");
            themeManager.getColoredDrawable(getDrawable(R.drawable.left_arrow),"#237F40");
            themeManager.applyCustomFontColor(txtCancel,"#000000");
            themeManager.applyPrimaryColor(linContainerSection);
            themeManager.applyCustomFontColor(txtBlock,"#000000");
            themeManager.applyCustomFontColor(txtContactInfo,"#000000");
            themeManager.applyCustomFontColor(txtDeleteChat,"#000000");
            themeManager.applyCustomFontColor(txtDeleteGroup,"#000000");
            themeManager.applyCustomFontColor(txtMute,"#000000");
            themeManager.applyCustomFontColor(txtUnfriend,"#000000");
            themeManager.applyPrimaryFontColor(edtSearch);
        }catch (Exception e){
            Utilities.log(e);
        }

    }

    public RecentChatsFragment() {

    }


    /**
     * Takes no arguments, which matches the empty getArgumentsData.
     */
    public static BaseFragment newInstance() {
        RecentChatsFragment myFragment = new RecentChatsFragment();
        return myFragment;
    }

    @Override
    public void getArgumentsData() {

    }

    public ArrayList<RecentMessage> getRecentMessages() {
        return recentMessages;
    }

    /**
     * Both pickers use viewGeneric, so hiding the friend picker closes whichever sheet is open. It
     * also clears the presenter's flag so the presenter knows no picker is showing.
     */
    @Override
    public void hideAllPickers() {
        try{
            hideFriendPicker();
            presenter.setShowingPicker(false);
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    public void hideFriendPicker() {
        try{
            if(viewGeneric.getVisibility()==View.VISIBLE){
                hidePicker(viewGeneric,((DockActivity)getMainActivity()).animSlideOutBottom);
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Same as hideFriendPicker, because the group and friend pickers are the same view with
     * different rows shown.
     */
    @Override
    public void hideGroupPicker() {
        try{
            if(viewGeneric.getVisibility()==View.VISIBLE){
                hidePicker(viewGeneric,((DockActivity)getMainActivity()).animSlideOutBottom);
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }


    @Override
    public void hideRecentChats() {

    }

    @Override
    public void hideSearchBar() {

    }

    /**
     * The presenter is built here, not in the constructor, because it needs the host activity. It
     * asks for recent chats right away, and those can come back through showRecentChats, which
     * uses the adapter that initViews has already set up.
     */
    @Override
    public void initPresenters() {
        try{
            presenter =new RecentChatsPOpsImpl(getMainActivity(),this);
            presenter.getRecentChats();
        }catch (Exception e){
            Utilities.log(e);
        }

    }

    private RecentChatAdapter recentChatAdapter;
    @Override
    public void initViews() {

        LinearLayoutManager linearLayoutManager=new
                LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listRecentChat.setLayoutManager(linearLayoutManager);
        listRecentChat.addItemDecoration(
                new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Gets the fragment's current list, this fragment in the two listener positions, and the
        // chat and key settings. At this point the list is still the empty starting list.
        recentChatAdapter=new RecentChatAdapter(getActivity(),getRecentMessages(),this,this,getMainActivity().getChatConfigurations(),prefHelper.getSettingsConfiguration().getNskey(),transferUtility);
        listRecentChat.setAdapter(recentChatAdapter);
    }

    /**
     * Tells the shared bottom menu which screen is now showing, using this class's simple name as
     * the key.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(RecentChatsFragment.class.getSimpleName());
    }

    /**
     * Handles taps on list rows, whose view tag holds the RecentMessage. Any other view id is
     * ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.linRoot:
                try{
                    // Saving the tapped row into the field means any sheet action taken afterwards
                    // works on this conversation.
                    recentMessage= (RecentMessage) view.getTag();

                    if(recentMessage!=null && recentMessage.getMessage()!=null){
                        hideAllPickers();
                        // The chat type is taken from the message's group flag. A group chat opens
                        // with the group and true, a one-to-one chat with the buddy and false, and
                        // nothing opens if the matching object is null.
                        if(!recentMessage.getMessage().isGroupMsg()){
                            try{
                                BuddyResponse buddyResponse= recentMessage.getBuddy();
                                if(buddyResponse!=null){
                                    replaceFragment(ChatFragment.newInstance(buddyResponse,false));
                                }
                            }catch (Exception e){
                                Utilities.log(e);
                            }
                        }else{
                            try{
                                GroupResponse groupResponse= recentMessage.getGroup();
                                if(groupResponse!=null){
                                    replaceFragment(ChatFragment.newInstance(groupResponse,true));
                                }
                            }catch (Exception e){
                                Utilities.log(e);
                            }
                        }
                        // Passing 0 hides the recent-chats unread badge on the parent fragment
                        // once a chat is opened.
                        showRecentCountImage(0);
                    }
                }catch (Exception e){
                    Utilities.log(e);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_recent_chats, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The presenter is created once per view in onViewCreated, so its bus is unregistered when
     * that view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unRegisterBus();
    }

    /**
     * Always returns true, which consumes the long-press for every view id, including ids that do
     * nothing here.
     */
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()){
            case R.id.linRoot:
                try{
                    // A long-press hands the pressed conversation to the presenter, which decides
                    // which picker to show. The picker stores it in the field all picker actions
                    // read only when the sheet actually opens.
                    RecentMessage pressedMessage= (RecentMessage) view.getTag();
                    if(pressedMessage!=null){
                        presenter.managePicker(pressedMessage);
                    }
                }catch (Exception e){
                    Utilities.log(e);
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * The top bar is set up again on each resume, so the title and right-hand action come back
     * after another screen has changed the shared bar.
     */
    @Override
    public void onResume() {
        super.onResume();
        try{
            setCustomTopBar(getCustomTopBar());
        }catch (Exception e){
            Utilities.log(e);
        }

    }

    /**
     * initViews must run first, because initPresenters starts loading chats and the results are
     * pushed into the adapter that initViews creates.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initPresenters();
    }

    /**
     * Sets the title and a right-hand chat icon. The icon's handler ends by closing any open
     * picker, whichever way it navigated.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        if(customTopBar!=null){
            customTopBar.setTitle(TOPBAR_TITLE);
            customTopBar.setRightMenuClickListener(R.drawable.chat_white_ic, view -> {


                    try{
                        // Switch to the buddies tab if any one-to-one chat exists, otherwise open the roster
                        if(recentMessages!=null && !recentMessages.isEmpty()){
                            // Only the first one-to-one message is needed. For example, a list of
                            // [group, buddy, group] sets the flag at the second entry and stops
                            // there. A message with a null getMessage throws here, and the
                            // exception is logged without navigating.
                            boolean buddyFound=false;
                            for(RecentMessage recentMessage:recentMessages){
                                if(!recentMessage.getMessage().isGroupMsg()){
                                    buddyFound=true;
                                    break;
                                }
                            }
                            if(buddyFound){
                                ((ChatAbstractFragment)getParentFragment()).imgBuddies.performClick();
                            }else{
                                // Both fallbacks open the roster with (0, 0): a list that holds
                                // only group chats, and an empty or null list.
                                replaceFragment(BuddiesRosterFragment.newInstance(0,0));
                            }
                        }else{
                            replaceFragment(BuddiesRosterFragment.newInstance(0,0));
                        }
                        hideAllPickers();
                    }
                    catch (Exception e){
                        Utilities.log(e);
                    }
            });

        }
    }

    /**
     * Connects the sheet rows, the cancel row and the search box. Every action row works on the
     * recentMessage field and not on any value of its own.
     */
    @Override
    protected void setEventListeners() {
        // This row has two roles. For a group, showGroupPicker shows it only to the creator and
        // labels it Edit name. For a buddy, it opens the buddy's profile.
        txtContactInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if(recentMessage!=null){
                        hideAllPickers();
                        if(recentMessage.getGroup()!=null){
                            GenericConfirmationDialogWithText dialog=new GenericConfirmationDialogWithText();
                            Bundle args=new Bundle();
                            args.putString("title","Edit Group");
                            args.putString("info","");
                            args.putString("cancel_info", "Cancel");
                            args.putString("okay_info", "Edit");
                            args.putString("hint", "New Name");
                            dialog.setArguments(args);
                            dialog.setCallBack(new OnClickListenerWithData() {
                                @Override
                                public void onOkayPressed(Object messasge) {
                                    if(messasge!=null && messasge instanceof String){
                                        presenter.changeGroupName(recentMessage.getGroup(), (String) messasge,recentMessage.getGroup().getGroupPicture());
                                        hideKeyboard();
                                    }
                                }

                                @Override
                                public void onCancelledPressed() {

                                }

                                @Override
                                public void onCrossClicked() {

                                }
                            });
                            dialog.show(getActivity().getSupportFragmentManager(), GenericConfirmationDialogWithText.class.getSimpleName());
                        }else{
                            try{
                                if(recentMessage.getBuddy()!=null) {
                                    replaceFragment(ChatProfileFragment.newInstance(recentMessage.getBuddy(), false));
                                    hideAllPickers();
                                }
                            }catch (Exception e){
                                Utilities.log(e);
                            }
                        }
                    }
                }catch (Exception e){
                    Utilities.log(e);
                }
            }
        });

        // Sends the stored conversation to the presenter without checking which label is showing.
        // The Mute or UnMute label was chosen from isNotify when the picker opened.
        txtMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               try{
                   presenter.mute(recentMessage);
               } catch (Exception e){
                   Utilities.log(e);
               }
            }
        });

        // Only the friend picker shows this row, so it assumes a buddy is present. A null buddy
        // throws, and the exception is logged.
        txtUnfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if(recentMessage!=null){
                        String name=recentMessage.getBuddy().getName();
                        // The dialog takes two callbacks: YES removes the buddy through the
                        // presenter and NO does nothing.
                        showInfoDialog("", "Are you Sure?"+"\n"+"You want to remove "+name, "YES", "NO", new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {
                                presenter.unFriend(recentMessage);
                            }
                        }, new OnItemClickCallback() {
                            @Override
                            public void onItemClicked(Object object) {

                            }
                        });
                    }
                }catch (Exception e){
                    Utilities.log(e);
                }

            }
        });

        txtBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if(recentMessage!=null){
                        // For a group message this row acts as Leave: it confirms with the
                        // group's name and calls deleteChat.
                        if(recentMessage.getMessage()!=null && recentMessage.getMessage().isGroupMsg()){
                            try{
                                String name=recentMessage.getGroup().getGroupName();
                                showInfoDialog("", "Are you Sure?"+"\n"+"You want to Delete all chats with "+name, "YES", "NO",new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        presenter.deleteChat(recentMessage);
                                    }
                                }, new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {

                                    }
                                });
                            }catch (Exception e){
                                Utilities.log(e);
                            }
                        }else if(recentMessage!=null){
                            // Matches the label that showFriendPicker set. A buddy you blocked
                            // gets an unblock confirmation, and any other buddy gets a block
                            // confirmation.
                            if(recentMessage.getBuddy().isYouBlockedBuddy()){
                                String name=recentMessage.getBuddy().getName();
                                showInfoDialog("", "Are you Sure?"+"\n"+"You want to unblock "+name, "YES", "NO", new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        presenter.unBlock(recentMessage);
                                    }
                                }, new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {

                                    }
                                });
                            }
                            else{
                                String name=recentMessage.getBuddy().getName();
                                showInfoDialog("", "Are you Sure?"+"\n"+"You want to block "+name, "YES", "NO", new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        presenter.block(recentMessage);
                                    }
                                }, new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {

                                    }
                                });
                            }
                        }
                    }
                }catch (Exception e){
                    Utilities.log(e);
                }

            }
        });

        // Reads the field without a null check. If no conversation is stored, the exception is
        // caught and only logged, so no dialog appears.
        txtDeleteChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    StringBuilder message=new StringBuilder();
                    message.append("Are you Sure?").append("\n");
                    message.append("You want to Delete all chats with ");
                    // The buddy's name is used when there is a buddy, and otherwise the group's
                    // name. For a group chat called Team, the message ends with "Delete all chats
                    // with Team".
                    message.append(recentMessage.getBuddy()!=null?recentMessage.getBuddy().getName():recentMessage.getGroup().getGroupName());
                    showInfoDialog("", message.toString(), "YES", "NO", new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            presenter.deleteChat(recentMessage);
                        }
                    }, new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {

                        }
                    });
                }catch (Exception e){
                    Utilities.log(e);
                }

            }
        });

        // Shown only to the group's creator (see showGroupPicker): confirmed, the group is deleted.
        txtDeleteGroup.setOnClickListener(view -> showInfoDialog("", "Are you Sure?\nYou want to delete " + recentMessage.getGroup().getGroupName(),
                "YES", "NO", object -> presenter.deleteGroup(recentMessage), object -> { }));

        // Closes the sheet without touching the stored conversation.
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    hideAllPickers();
                }catch (Exception e){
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

            // Each edit sends the whole current text, so clearing the box sends an empty string to
            // the presenter's search.
            @Override
            public void afterTextChanged(Editable editable) {
                presenter.search(editable.toString());
            }
        });


    }

    public void setRecentMessages(ArrayList<RecentMessage> recentMessages) {
        this.recentMessages = recentMessages;
    }

    /**
     * Opens only when the sheet is GONE, so a second long-press while it is open neither reopens
     * it nor changes the stored conversation.
     */
    @Override
    public void showFriendPicker(RecentMessage recentMessage) {
        try{
            if(viewGeneric.getVisibility()==View.GONE){
                this.recentMessage=recentMessage;
                hideKeyboard();
                // Each row that a friend needs is turned on again first, because a group picker or
                // a blocked buddy may have hidden some of them. The group-delete row is always
                // hidden here.
                linContainerDeleteChat.setVisibility(View.VISIBLE);
                linContainerBlock.setVisibility(View.VISIBLE);
                linContainerMute.setVisibility(View.VISIBLE);
                linContainerContactInfo.setVisibility(View.VISIBLE);
                linContainerUnFriend.setVisibility(View.VISIBLE);
                linContainerDeleteGroup.setVisibility(View.GONE);

                txtSectionHeading.setText(recentMessage.getBuddy().getName());
                // isNotify true shows Mute and false shows UnMute. isYouBlockedBuddy true shows
                // Unblock, and otherwise Block.
                txtMute.setText(recentMessage.getBuddy().isNotify()?LABEL_MUTE:LABEL_UN_MUTE);
                txtBlock.setText(recentMessage.getBuddy().isYouBlockedBuddy()?LABEL_UNBLOCK:LABEL_BLOCK);
                // A blocked buddy's rows are hidden by their containers, which each picker shows
                // again as it opens.
                if(recentMessage.getBuddy().isYouBlockedBuddy()){
                    linContainerMute.setVisibility(View.GONE);
                    linContainerUnFriend.setVisibility(View.GONE);
                    linContainerDeleteChat.setVisibility(View.GONE);
                }


                showPicker(viewGeneric,((DockActivity)getMainActivity()).animSlideInBottom);

            }

        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Opens only when the group's recipient status is 1 and its status is not 2, and only if the
     * sheet is closed. In any other case the long-press changes nothing.
     */
    @Override
    public void showGroupPicker(RecentMessage recentMessage) {
        try{
            if(recentMessage.getGroup()!=null) {
                if(recentMessage.getGroup()!=null && recentMessage.getGroup().getRecipientStatus()==1 && recentMessage.getGroup().getStatus()!=2) {
                    if(viewGeneric.getVisibility()==View.GONE){
                        this.recentMessage=recentMessage;
                        hideKeyboard();
                        // Starts from the rows that every member gets, delete chat and mute, then
                        // adds rows based on whether the current member created the group.
                        linContainerDeleteChat.setVisibility(View.VISIBLE);
                        linContainerBlock.setVisibility(View.GONE);
                        linContainerMute.setVisibility(View.VISIBLE);
                        linContainerContactInfo.setVisibility(View.GONE);
                        linContainerUnFriend.setVisibility(View.GONE);


                        // For example, if getCreatedBy equals getMemberId, the contact row is
                        // relabelled Edit name and Delete group is shown. Any other member gets
                        // the block row relabelled Leave.
                        if(recentMessage.getGroup()!=null && recentMessage.getGroup().getCreatedBy()==getMemberId()){
                            txtContactInfo.setText(LABEL_GROUP_EDIT_NAME);
                            linContainerContactInfo.setVisibility(View.VISIBLE);
                            linContainerDeleteGroup.setVisibility(View.VISIBLE);
                        }
                        else{
                            linContainerDeleteGroup.setVisibility(View.GONE);
                            linContainerContactInfo.setVisibility(View.GONE);
                            txtBlock.setText(LABEL_GROUP_LEAVE);
                            linContainerBlock.setVisibility(View.VISIBLE);
                        }

                        txtSectionHeading.setText(recentMessage.getGroup().getGroupName());
                        txtMute.setText(recentMessage.getGroup().isNotify()?LABEL_MUTE:LABEL_UN_MUTE);
                        showPicker(viewGeneric,((DockActivity)getMainActivity()).animSlideInBottom);

                    }

                }

            }
        }catch (Exception e){
            Utilities.log(e);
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

    /**
     * A non-empty list becomes the fragment's list, is added to the adapter and is saved through
     * the presenter. A null or empty result only clears the adapter, and the field keeps its
     * earlier list.
     */
    @Override
    public void showRecentChats(ArrayList<RecentMessage> recentMessages) {
        try{
            if(recentMessages!=null && !recentMessages.isEmpty()){
                setRecentMessages(recentMessages);
                recentChatAdapter.addAll(getRecentMessages());
                presenter.saveRecentChats(recentMessages);
            }else{
                recentChatAdapter.clear();
            }

        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Any count above zero shows the number on the parent's badge, so 3 shows "3". Zero or a
     * negative count hides the badge. The parent fragment is cast, so any other parent throws, and
     * the exception is logged.
     */
    @Override
    public void showRecentCountImage(int unReadCount) {
        try{
            if (unReadCount>0){
                ((ChatAbstractFragment)getParentFragment()).txtUnReadCountRecent.setVisibility(View.VISIBLE);
                ((ChatAbstractFragment)getParentFragment()).txtUnReadCountRecent.setText(Integer.toString(unReadCount));
            }else{
                ((ChatAbstractFragment)getParentFragment()).txtUnReadCountRecent.setVisibility(View.GONE);
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    public void showSearchBar() {

    }

    /**
     * Sends the socket's typing event to the adapter, which shows it on the matching row.
     */
    @Override
    public void showTyping(SocketResponse socketResponse) {
        try{
            recentChatAdapter.showTyping(socketResponse);
        }catch (Exception e){
            Utilities.log(e);
        }
    }
}
