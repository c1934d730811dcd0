/*
 * Shows one buddy group's info screen: its participants in a list, a participant count, an HTML
 * info text and an exit action guarded by a confirmation dialog. On view creation it decodes the
 * group from JSON in its arguments, builds a BuddyGroupInfoPImpl presenter, sets up the list and
 * asks the presenter for the group info. The presenter answers through the show callbacks of
 * BuddyGroupInfoVOperations. The buddyGroup field is shared state that both the list setup and the
 * presenter call depend on, so it must be set before them.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.BuddyGroupParticipantsAdapter;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.buddy.BuddyGroup;
import com.normevo.larchmont.dao.buddy.Participant;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.buddy.buddygroup.groupinfo.BuddyGroupInfoPImpl;

import java.util.ArrayList;

import com.google.gson.Gson;

public class BuddyGroupInfoFragment extends BaseFragment implements BuddyGroupInfoVOperations, View.OnClickListener {

    private BuddyGroupInfoPImpl presenter;
    private BuddyGroupParticipantsAdapter adapter;
    /**
     * Used only by getParticipants and setParticipants. The list shown on screen comes from the
     * group's own participant list, not from this field.
     */
    private ArrayList<Participant> participants = new ArrayList<>();
    private BuddyGroup buddyGroup;
    View view;
    @BindView(R.id.txtParticipantsCount)
    AnyTextView txtParticipantsCount;
    @BindView(R.id.linParticipantsCount)
    LinearLayout linParticipantsCount;
    @BindView(R.id.recyclerViewBuddies)
    RecyclerView recyclerViewBuddies;
    @BindView(R.id.txtExit)
    AnyTextView txtExit;
    @BindView(R.id.txtCreationDate)
    AnyTextView txtCreationDate;
    @BindView(R.id.linExit)
    LinearLayout linExit;
    @BindView(R.id.rootView)
    RelativeLayout rootView;

    /**
     * Sets no arguments, so the caller must supply a KEY_GROUP argument before the view is
     * created, because getArgumentsData reads it unconditionally.
     */
    public static BaseFragment newInstance() {
        BuddyGroupInfoFragment fragment = new BuddyGroupInfoFragment();
        return fragment;
    }

    @Override
    protected void applyFragmentTheme() {
        // The count label gets the theme's primary colour and primary font colour; the exit label
        // gets the accent pair.
        themeManager.applyPrimaryColor(txtParticipantsCount);
        themeManager.applyPrimaryFontColor(txtParticipantsCount);

        themeManager.applyAccentColor(txtExit);
        themeManager.applyAccentFontColor(txtExit);
    }

    /**
     * Expects the arguments to hold a JSON BuddyGroup under KEY_GROUP. Gson returns null for a
     * null string, which would leave buddyGroup null and make initViews throw when it reads the
     * participants.
     */
    @Override
    public void getArgumentsData() {
        String group_string = getArguments().getString("KEY_GROUP");
        Gson gson = new Gson();
        BuddyGroup groupResponse = gson.fromJson(group_string, BuddyGroup.class);
        setBuddyGroup(groupResponse);
    }

    public BuddyGroup getBuddyGroup() {
        return buddyGroup;
    }

    public ArrayList<Participant> getParticipants() {
        return participants;
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void initPresenters() {
        presenter = new BuddyGroupInfoPImpl(getActivity(), this);
    }

    @Override
    public void initViews() {

        // The adapter is only created when the group has a participant list, so adapter stays
        // null for a missing list.
        if (buddyGroup.getParticipants() != null) {
            recyclerViewBuddies.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            adapter = new BuddyGroupParticipantsAdapter(getActivity(), buddyGroup.getParticipants(), this);
            recyclerViewBuddies.setAdapter(adapter);
            recyclerViewBuddies.setHasFixedSize(true);
        }
        // Runs after the list is set up, so participant results later delivered to
        // showParticipants find the adapter already in place when the group has a participant
        // list.
        presenter.getGroupInfo(getBuddyGroup());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtExit:
                // Confirming with Okay calls onBackPressed. The Cancel callback is empty, so
                // declining does nothing further here.
                showInfoDialog("", "Do you want to leave this group?", "Okay", "Cancel", new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        onBackPressed();
                    }
                }, new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {

                    }
                });
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_buddy_group_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews reads the buddyGroup set by getArgumentsData and calls the
        // presenter built by initPresenters. Swapping these calls would throw a
        // NullPointerException.
        getArgumentsData();
        initPresenters();
        initViews();

    }

    @Override
    public void removeBuddy() {

    }

    public void setBuddyGroup(BuddyGroup buddyGroup) {
        this.buddyGroup = buddyGroup;
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcons();
        customTopBar.setTitle("Group Info");
        customTopBar.hideRightIcons();

    }

    @Override
    protected void setEventListeners() {
        // txtExit is the only view wired to onClick, which is why the switch handles just that id.
        txtExit.setOnClickListener(this);
    }

    public void setParticipants(ArrayList<Participant> participants) {
        this.participants = participants;
    }

    @Override
    public void showExitLabel(boolean status) {
        // GONE rather than INVISIBLE, so the hidden label also frees its space in the layout.
        txtExit.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGroupCount(String count) {
        txtParticipantsCount.setText(count);
    }

    @Override
    public void showGroupInfo(String info) {
        // The info string is parsed as HTML in legacy mode, so markup sent by the presenter, such
        // as line breaks or bold tags, is rendered rather than shown as text.
        txtCreationDate.setText(Html.fromHtml(info, Html.FROM_HTML_MODE_LEGACY));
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
    public void showParticipants(ArrayList<MemberBuddy> memberBuddies) {
        // Empty or null results are ignored; a non-empty list still needs the adapter from
        // initViews, which is null when the group has no participant list.
        if (memberBuddies != null && !memberBuddies.isEmpty()) {
            adapter.addAll(memberBuddies);
        }

    }
}
