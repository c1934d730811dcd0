/*
 * Shows the signed-in member's buddies and buddy groups in a vertical list and routes taps from
 * the list, the header and a slide-out group panel to other screens. onCreateView binds the views,
 * then onViewCreated creates the presenter and the list, and the list setup asks the presenter for
 * groups. Results arrive in showGroups and are added through the adapter. One onClick handles
 * every tap by view id, and selectedGroup, set when a row's info icon is tapped, carries the
 * chosen group into the panel's actions.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.adapters.BuddyGroupsAdapter;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.buddy.BuddyGroup;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.apiai.ApiAiChatFragment;
import com.normevo.larchmont.fragments.buddy.buddygroup.creategroup.CreateBuddyGroupFragment;
import com.normevo.larchmont.fragments.user.buddiesroaster.BuddiesRosterFragment;

import java.util.ArrayList;

@Instrumented
public class BuddyGroupsFragment extends BaseFragment implements BuddyGroupVOperations, View.OnClickListener {

    /**
     * Values sent as KEY_TYPE to the chat screen: 1 when the tapped row holds a BuddyGroup, 2 for
     * any other row object.
     */
    public static final int BUDDY = 2;
    public static final int BUDDY_GROUP = 1;
    @BindView(R.id.root_view)
    RelativeLayout rootView;

    @BindView(R.id.add_buddies)
    ImageView addBuddies;

    @BindView(R.id.txt_add_guests)
    AnyTextView txtAddGuests;

    @BindView(R.id.lin_header)
    LinearLayout linHeader;
    @BindView(R.id.recyclerview_buddies)
    RecyclerView recyclerViewBuddies;

    @BindView(R.id.txtMute)
    AnyTextView txtMute;
    @BindView(R.id.txt_contact_info)
    AnyTextView txtContactInfo;
    @BindView(R.id.txt_delete_chat)
    AnyTextView txtDeleteChat;
    @BindView(R.id.txtCancel)
    AnyTextView txtCancel;
    @BindView(R.id.lin_group_info)
    LinearLayout linGroupInfo;
    /**
     * Typed as Object because rows may hold BuddyGroup or other objects; the adapter is built over
     * this list in initViews.
     */
    private ArrayList<Object> buddyGroups = new ArrayList<Object>();
    BuddyGroupPImpl presenter;
    View view;
    private BuddyGroupsAdapter adapter;


    public static BaseFragment newInstance() {


        return new BuddyGroupsFragment();
    }

    /**
     * Header and group panel take the theme's secondary color, and the delete action is the only
     * view given the accent color.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applySecondaryColor(linHeader);
        themeManager.applyBoldStyle(txtAddGuests);
        themeManager.applyIconsColorFilter(addBuddies, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        themeManager.applyPrimaryFontColor(txtAddGuests);
        themeManager.applySecondaryColor(linGroupInfo);
        themeManager.applySecondaryFontColor(txtContactInfo);
        themeManager.applyCustomFontColor(txtDeleteChat, theme.getPalette().getAccentColor().getColorCode());
        themeManager.applySecondaryFontColor(txtCancel);
        themeManager.applySecondaryFontColor(txtMute);


    }

    @Override
    public void getArgumentsData() {

    }

    public ArrayList<Object> getBuddyGroups() {
        return buddyGroups;
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void initPresenters() {
        // Passes this fragment so the presenter can call back into it; this must run before
        // initViews, which calls presenter.getGroups.
        presenter = new BuddyGroupPImpl(getActivity(), this);
    }

    @Override
    public void initViews() {


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewBuddies.setLayoutManager(mLayoutManager);
        // The fragment goes to the adapter as its callback target, which is how row views reach
        // onClick, since setEventListeners registers only the header and panel views.
        adapter = new BuddyGroupsAdapter(getActivity(), getBuddyGroups(), this);
        recyclerViewBuddies.setAdapter(adapter);
        recyclerViewBuddies.setHasFixedSize(true);


        // The signed-in member's buddies and groups; results come back through showGroups.
        presenter.getGroups(getMemberId(), 1);


    }

    @Override
    public void loadBuddies(ArrayList<BuddyGroup> buddies) {

    }

    @Override
    public void loadGroups(ArrayList<BuddyGroup> groups) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Set only by the iv_info tap, so it stays null until an info icon has been tapped; the
     * contact-info case checks it for null before use.
     */
    private BuddyGroup selectedGroup;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txt_contact_info: {
                if (selectedGroup != null) {
                    Bundle bundle = new Bundle();
                    BaseFragment buddyGroupInfoFragment = BuddyGroupInfoFragment.newInstance();
                    // The group goes to the info screen as a JSON string under KEY_GROUP.
                    bundle.putString("KEY_GROUP", gson.toJson(selectedGroup));
                    buddyGroupInfoFragment.setArguments(bundle);
                    replaceFragment(buddyGroupInfoFragment);

                }
            }
            // falls through: the info panel is collapsed as well
            case R.id.txtCancel:
                collapse(linGroupInfo);
                break;
            case R.id.txtMute:
                // Toggles between 1 and 2: status 1 becomes 2, 2 becomes 1, and any other value
                // becomes 1. notifyDataSetChanged then redraws the rows with the new status.
                selectedGroup.setMuteStatus(selectedGroup.getMuteStatus() == 1 ? 2 : 1);
                collapse(linGroupInfo);
                adapter.notifyDataSetChanged();
                break;
            case R.id.txt_delete_chat: {
                // The confirm callback only closes the panel and shows a confirmation message; the
                // cancel callback does nothing, so the panel stays open.
                showInfoDialog("", "Do you want to delete the chat?", "Okay", "Cancel", new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        collapse(linGroupInfo);
                        showInfoDialog("Group Chat Deleted");

                    }
                }, new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {

                    }
                });

            }

            break;


            case R.id.lin_header:
                // Opens the roster with both arguments set to 0.
                replaceFragment(BuddiesRosterFragment.newInstance(0, 0));
                break;

            case R.id.iv_info: {
                BuddyGroup buddyGroup = (BuddyGroup) v.getTag();
                selectedGroup = buddyGroup;
                // The label names the action a tap would take: status 1 shows "Un Mute", and any
                // other status shows "Mute".
                txtMute.setText(buddyGroup.getMuteStatus() == 1 ? "Un Mute" : "Mute");
                expand(linGroupInfo);


            }

            break;

            // a row (BuddyGroupsAdapter sets the click on its lin_parent)
            case R.id.lin_parent: {

                Bundle bundle = new Bundle();
                // Example: a BuddyGroup tag gives KEY_TYPE 1 and any other tag gives 2. Either way
                // the tag itself is sent as JSON under KEY_GROUP.
                if (v.getTag() instanceof BuddyGroup) {
                    bundle.putInt("KEY_TYPE", BUDDY_GROUP);
                } else {
                    bundle.putInt("KEY_TYPE", BUDDY);
                }
                BaseFragment apiAiChatFragment = ApiAiChatFragment.newInstance();
                bundle.putString("KEY_GROUP", gson.toJson(v.getTag()));
                apiAiChatFragment.setArguments(bundle);
                replaceFragment(apiAiChatFragment);
                break;
            }


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_buddy_group, container, false);

        // Binding must follow inflation, because the fields are looked up in this inflated view;
        // initViews and applyFragmentTheme rely on them being set.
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
        // Presenter first, because initViews calls presenter.getGroups.
        initPresenters();
        initViews();
    }

    /**
     * Replaces the field's reference only; the adapter is not told of the new list.
     */
    public void setBuddyGroups(ArrayList<Object> buddyGroups) {
        this.buddyGroups = buddyGroups;
    }


    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // Clears the other right icons before setting the create-group icon, whose tap opens the
        // create screen with a null argument.
        customTopBar.hideRightIcons();
        customTopBar.setTitle("Group Info");
        customTopBar.setRightMenuClickListener(R.drawable.ic_create_group, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(CreateBuddyGroupFragment.newInstance(null));
            }
        });
    }

    @Override
    protected void setEventListeners() {
        // Only the header and the panel actions are registered here; row views are wired through
        // the adapter.
        linHeader.setOnClickListener(this);
        txtMute.setOnClickListener(this);
        txtContactInfo.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        txtDeleteChat.setOnClickListener(this);
    }

    @Override
    public void showBuddies(ArrayList<BuddyGroup> buddies) {

    }

    @Override
    public void showGroupDetails(BuddyGroup buddyGroup) {

    }

    @Override
    public void showGroups(ArrayList<Object> buddyGroups) {
        // A null or empty result leaves the current rows as they are.
        if (buddyGroups != null && !buddyGroups.isEmpty()) {
            // The kept list, which a new adapter shows again on coming back, is refilled rather
            // than added to.
            getBuddyGroups().clear();
            adapter.addAll(buddyGroups);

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


}
