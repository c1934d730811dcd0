/*
 * Shows the member's open invitations in a vertical list and forwards each row's accept or reject
 * tap to a BuddyInvitationsPImpl presenter. onCreateView inflates and binds the layout.
 * onViewCreated then builds the list around the invitations field, and only after that creates the
 * presenter, which is asked at once for the invitations of getMemberId(). Loaded invitations reach
 * the adapter through showAllInvitations. removeInvitation drops rows by id from the invitations
 * list and then redraws. Loader and message callbacks go straight to the base fragment's loader
 * and info dialog.
 */
package com.normevo.larchmont.fragments.buddy.buddyinvitations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.BuddiesInvitationsAdapter;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.buddy.Buddy;
import com.normevo.larchmont.dao.buddy.Invitation;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.chat.InvitationResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Kept for existing callers: the member's open invitations, each accepted or declined from its row.
 */
@Deprecated
public class BuddyInvitationsFragment extends BaseFragment implements BuddyInvitationsVOperations, View.OnClickListener {
    View view;
    @BindView(R.id.recycler_buddies_inviatations)
    RecyclerView recyclerBuddiesInviatations;
    private ArrayList<Buddy> buddies;
    /**
     * Handed to the adapter in iniViews and filtered in place by removeInvitation, which then
     * tells the adapter its data changed.
     */
    private ArrayList<InvitationResponse> invitations=new ArrayList<>();
    private BuddiesInvitationsAdapter buddiesAdapter;
    SwipeRefreshLayout swipeToRefresh;
    BuddyInvitationsPImpl presenter;

    /**
     * Needs recyclerBuddiesInviatations, which is set only once ButterKnife.bind has run in
     * onCreateView. It must also run before initPresenters, because a result delivered to
     * showAllInvitations goes through buddiesAdapter.
     */
    private void iniViews()
    {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerBuddiesInviatations.setLayoutManager(linearLayoutManager);
        buddiesAdapter = new BuddiesInvitationsAdapter(getActivity(), invitations, this);
        recyclerBuddiesInviatations.setAdapter(buddiesAdapter);
        recyclerBuddiesInviatations.setHasFixedSize(true);
    }

    public static BaseFragment newInstance() {
        BuddyInvitationsFragment fragment = new BuddyInvitationsFragment();
        return fragment;
    }

    @Override
    protected void applyFragmentTheme() {

    }

    @Override
    public void feedNotFound() {

    }

    @Override
    public void getArgumentsData() {

    }

    public ArrayList<Buddy> getBuddies() {
        return buddies;
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void initPresenters() {
        presenter = new BuddyInvitationsPImpl(getActivity(),this);
        // The request starts as soon as the presenter exists, which is why onViewCreated calls
        // this only after the adapter is built.
        presenter.getAllInvitations(getMemberId());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View view) {
        // the row's buttons carry its invitation; its sender as the Buddy the presenter hands back
        // to removeInvitation, by the invitation's id (an invitation names no member id)
        InvitationResponse invitation = (InvitationResponse) view.getTag();
        Buddy sender = new Buddy(invitation.getInvitationId(), invitation.getSenderName(), invitation.getSenderPicture(), false);
        // A view with neither id still builds the sender but makes no presenter call.
        if (view.getId() == R.id.btnAccept) {
            presenter.acceptInvitation(invitation.getInvitationId(), sender);
        } else if (view.getId() == R.id.btnReject) {
            presenter.rejectInvitation(invitation.getInvitationId(), sender);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false so the fragment framework adds the returned view itself; bind then
        // fills the annotated fields through the generated binding class.
        view = inflater.inflate(R.layout.frag_invitations, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iniViews();
        initPresenters();

    }

    @Override
    public void removeInvitation(Buddy buddy) {
        // Every row whose invitation id equals the Buddy's id is removed, not just the first; a
        // Buddy built in onClick for invitation 7 carries id 7 and so clears that row.
        invitations.removeIf(invitation -> invitation.getInvitationId() == buddy.getId());
        buddiesAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setEventListeners() {

    }

    @Override
    public void showAllInvitations(List<Invitation> invitations) {
        // Copies the presenter's list into a new ArrayList of InvitationResponse before passing it
        // to the adapter's addAll.
        buddiesAdapter.addAll(new ArrayList<InvitationResponse>(invitations));
    }

    public void setBuddies(ArrayList<Buddy> buddies) {
        this.buddies = buddies;
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcons();
        customTopBar.setTitle("Buddy Invitations");
        customTopBar.hideRightIcons();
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
