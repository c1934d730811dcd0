/*
 * Screen that lists a group's participants so the user can pick a new admin or a new group
 * creator, the mode set by the makingGroupCreator flag. The group travels as JSON in the arguments
 * and is read back in onCreate, where existing admins are dropped in admin mode. onViewCreated
 * builds the list adapter and then the presenter. A row click shows a confirmation dialog, and Yes
 * sends the request through the presenter. The presenter answers through adminAdded, which removes
 * the member from the list, or groupCreatorUpdate, which leaves the group and pops screens.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup.makeAdmin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.BuddiesListAdapter;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.chat.GroupHolder;
import com.normevo.larchmont.model.chat.GroupRecipient;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Instrumented
public class MakeAdminFragment extends BaseFragment implements MakeAdminVOps, View.OnClickListener {

    /**
     * Assigned by ButterKnife in onCreateView, so it is null until the view is inflated.
     */
    @BindView(R.id.recycler_group_members)
    RecyclerView recyclerGroupMembers;

    /**
     * Chooses between creator mode and admin mode for filtering, the dialog text, the request sent
     * and the top bar title.
     */
    private boolean makingGroupCreator;
    private MakeAdminPOperationsImpl presenter;
    private BuddiesListAdapter buddiesAdapter;
    /**
     * Set from the arguments in onCreate; remains null if no group was passed or its JSON failed
     * to parse.
     */
    private GroupHolder buddyGroup;
    View view;

    private void initViews() {
        // With a null group the calls below throw, the exception is only logged, and the list is
        // left without an adapter.
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerGroupMembers.setLayoutManager(layoutManager);
            // The adapter gets the group's creator id, the signed-in member id and the mode flag
            // along with the participants.
            buddiesAdapter = new BuddiesListAdapter(getActivity(), buddyGroup.getParticipants(), this, buddyGroup.getGroupResponse().getCreatedBy(), getMemberId(), isMakingGroupCreator());
            buddiesAdapter.setMakeAdmin(true);
            recyclerGroupMembers.setAdapter(buddiesAdapter);
            recyclerGroupMembers.setHasFixedSize(true);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public static BaseFragment newInstance(GroupHolder buddyGroup, boolean makingGroupCreator) {
        MakeAdminFragment fragment = new MakeAdminFragment();
        Bundle args = new Bundle();
        if (buddyGroup != null) {
            // The group is serialized through the New Relic Gson wrapper; for a null group no
            // KEY_GROUP entry is written.
            String gsonString = GsonInstrumentation.toJson(new Gson(), buddyGroup);
            args.putString("KEY_GROUP", gsonString);
        }
        args.putBoolean("KEY_MAKING_GROUP_CREATOR", makingGroupCreator);
        fragment.setArguments(args);
        // The flag is also kept in the arguments Bundle so a fragment recreated by the system
        // restores it in getArgumentsData.
        fragment.setMakingGroupCreator(makingGroupCreator);
        return fragment;
    }

    @Override
    public void adminAdded(Integer memberId) {
        // Removes only the first participant whose recipient id matches, then refreshes the list
        // and confirms with a dialog.
        try {
            Iterator<GroupRecipient> iterator = buddyGroup.getParticipants().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getRecipientId() == memberId) {
                    iterator.remove();
                    break;
                }
            }
            buddiesAdapter.notifyDataSetChanged();
            showInfoDialog("Admin made successfully!");
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    protected void applyFragmentTheme() {

    }

    @Override
    public void getArgumentsData() {
        try {
            if (getArguments() != null) {
                String gsonGroupString = getArguments().getString("KEY_GROUP");
                // The current field value is the default, so a missing key keeps whatever flag was
                // already set.
                setMakingGroupCreator(getArguments().getBoolean("KEY_MAKING_GROUP_CREATOR", makingGroupCreator));
                // When the key is missing, fromJson gets null and returns null, so buddyGroup
                // stays null and the admin filter below is skipped.
                setBuddyGroup(gson.fromJson(gsonGroupString, GroupHolder.class));
                // Existing admins are not offered when making a new admin
                if (!makingGroupCreator && buddyGroup != null) {
                    // Admins are collected first and removed afterwards, because removing inside
                    // the for-each loop would throw a ConcurrentModificationException.
                    List<GroupRecipient> admins = new ArrayList<>();
                    for (GroupRecipient participant : buddyGroup.getParticipants()) {
                        if (participant.isAdmin())
                            admins.add(participant);
                    }
                    buddyGroup.getParticipants().removeAll(admins);
                }
            }
        } catch (JsonSyntaxException e) {
            Utilities.log(e);
        }
    }

    public GroupHolder getBuddyGroup() {
        return buddyGroup;
    }

    @Override
    public void groupCreatorUpdate() {
        // Leaving the group waits until the user dismisses this dialog, not when the update
        // arrives.
        showInfoDialog("Group creator updated successfully!", new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object dailogItem) {
                // The presenter sends a leave request for the current group, and then three back
                // presses pop this screen, the group's info and the chat of the group left.
                presenter.leaveGroup(buddyGroup.getGroupResponse().getGroupId());
                onBackPressed();
                onBackPressed();
                onBackPressed();
            }
        });
    }

    @Override
    public void hideLoaders() {

    }

    @Override
    public void initPresenters() {
        try {
            // Built after initViews, so the adapter already exists when presenter replies start
            // arriving.
            presenter = new MakeAdminPOperationsImpl(getActivity(), this);
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    public boolean isMakingGroupCreator() {
        return makingGroupCreator;
    }


    @Override
    public void onClick(View view) {
        // The clicked row's tag must hold a GroupRecipient; a failed cast or a null tag is caught
        // and only logged.
        try {
            String message = null;
            OnItemClickCallback onOkCallback = null, onYesCallback = null, onNoCallback = null;
            if (makingGroupCreator) {
                GroupRecipient memberToBeGroupCreator = (GroupRecipient) view.getTag();
                message = "Are you sure you want to make " + memberToBeGroupCreator.getRecipientName() + " as Creator for this group?";
                onYesCallback = new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object dailogItem) {
                        // The group is checked again because it may be null when the arguments had
                        // none.
                        if (getBuddyGroup() != null) {
                            presenter.updateGroupCreator(getBuddyGroup().getGroupResponse(), memberToBeGroupCreator.getRecipientId());
                        }
                    }
                };

                // No and OK close the dialog without any further action.
                onNoCallback = new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object dailogItem) {

                    }
                };

                onOkCallback = new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object dailogItem) {

                    }
                };
            } else {
                GroupRecipient memberToMakeAdmin = (GroupRecipient) view.getTag();
                message = "Are you sure you want to make " + memberToMakeAdmin.getRecipientName() + " as Admin for this group? ";
                onYesCallback = new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object dailogItem) {
                        if (getBuddyGroup() != null) {
                            presenter.addAdmin(getBuddyGroup().getGroupResponse(), memberToMakeAdmin.getRecipientId());
                        }
                    }
                };

                onNoCallback = new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object dailogItem) {

                    }
                };

                onOkCallback = new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object dailogItem) {

                    }
                };

            }

            // One dialog serves both modes; only the message and the Yes action differ.
            showInfoDialog("Alert!", message, "Yes", "No", onYesCallback, onNoCallback, onOkCallback);

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsing here, before onCreateView and onViewCreated, means initViews already sees the
        // admin-filtered participant list.
        getArgumentsData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_group_members, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops the presenter from receiving socket events and calling back into a
        // view that is gone.
        if (presenter != null) {
            presenter.unRegisterBus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The top bar is reset on every resume, so this screen's title and hidden icons are
        // restored after returning from another screen.
        setCustomTopBar(getCustomTopBar());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initPresenters();
    }

    public void setBuddyGroup(GroupHolder buddyGroup) {
        this.buddyGroup = buddyGroup;
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcons();
        customTopBar.setTitle(isMakingGroupCreator() ? "Make Group Creator" : "Make Group Admin");
    }

    @Override
    protected void setEventListeners() {

    }

    public void setMakingGroupCreator(boolean makingGroupCreator) {
        this.makingGroupCreator = makingGroupCreator;
    }

    @Override
    public void showLoaders() {

    }

    @Override
    public void showMessage(String message) {

    }
}
