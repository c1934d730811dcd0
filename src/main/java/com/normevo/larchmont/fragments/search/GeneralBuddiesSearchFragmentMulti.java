/*
 * Finds players for a multi-player tee time reservation across member, buddy and guest tabs,
 * leaving the fetching to a presenter and drawing what it returns. onCreate must read the
 * arguments before initPresenters, because the presenter is built with the invitation ids and tee
 * time properties taken from them. A tab tap records memberSearchType and lets the presenter mark
 * the tab; for the member and buddy tabs it also clears the list and reruns onRequestSearchQuery.
 * The presenter then calls back the view operations below to fill the list, toggle tabs and show
 * loaders or messages.
 */
package com.normevo.larchmont.fragments.search;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.fragments.MemberSearchFragment;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

/**
 * The player search of the full-screen tee time booking (RTeeTimeFragment): club members by name,
 * paged through BuddiesSearchPOpsImpl with the booking's search criteria ("teetime_reservation"),
 * the member's buddies for the reservation, or a guest from the guest fields. The chosen players
 * go back to the booking from the top bar's tick (MemberSearchFragment). A TBD booking
 * ("KEY_FROM" true) offers no buddies. Written from its callers and its presenter's view operations.
 */
public class GeneralBuddiesSearchFragmentMulti extends MemberSearchFragment implements BuddiesSearchVperations {

    private BuddiesSearchPOps presenter;
    private ReservationTeeTimeMemberSearchMultiReservation reservation;
    private TeeTimeProperties teeTimeProperties;
    private ArrayList<Integer> invitationIds = new ArrayList<>();
    private MemberSearchType memberSearchType = MemberSearchType.MEMBER;
    private boolean tbdReservation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // searchType is set before the presenter exists because it is passed with every manageTabs
        // and member search call.
        searchType = SearchType.TEETIME;
        getArgumentsData();
        initPresenters();
    }

    @Override
    public void getArgumentsData() {
        // Any failure while reading the arguments is only logged. Fields read before the failure
        // keep their values and the rest keep their defaults.
        try {
            if (getArguments() != null) {
                reservation = (ReservationTeeTimeMemberSearchMultiReservation) getArguments().getSerializable("teetime_reservation");
                teeTimeProperties = gson.fromJson(getArguments().getString("key_tee_time_properties"), TeeTimeProperties.class);
                tbdReservation = getArguments().getBoolean("KEY_FROM");
                ArrayList<Integer> ids = gson.fromJson(getArguments().getString("invitation_ids"), new TypeToken<ArrayList<Integer>>() {
                }.getType());
                // Missing invitation ids keep the empty list rather than null.
                if (ids != null) {
                    invitationIds = ids;
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void initPresenters() {
        presenter = new BuddiesSearchPOpsImpl(getActivity(), this, memberManager, invitationIds, teeTimeProperties);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linSegments.setVisibility(View.VISIBLE);
        linAdditionalGuests.setVisibility(View.GONE);
        // A TBD booking hides the buddy tab before any tab is opened.
        if (tbdReservation) {
            hideBuddyTab();
        }
        relMembers.setOnClickListener(v -> openTab(MemberSearchType.MEMBER));
        relBuddies.setOnClickListener(v -> openTab(MemberSearchType.BUDDY));
        relGuests.setOnClickListener(v -> openTab(MemberSearchType.GUEST));
        // The screen opens on the member tab, which matches memberSearchType's initial value.
        presenter.manageTabs(MemberSearchType.MEMBER, searchType);
    }

    private void openTab(MemberSearchType type) {
        memberSearchType = type;
        presenter.manageTabs(type, searchType);
        // The guest tab leaves the list as it is and makes no query; it shows the guest fields
        // instead.
        if (type != MemberSearchType.GUEST) {
            members.clear();
            recyclerAdapter2.clearList();
            onRequestSearchQuery();
        }
    }

    @Override
    protected void onRequestSearchQuery() {
        // Without the reservation argument no search of either kind is made.
        if (reservation == null) {
            return;
        }
        if (memberSearchType == MemberSearchType.BUDDY) {
            // An empty search text fetches the buddies through the presenter; typed text is
            // filtered through getLocalBuddySearch instead.
            if (getSearchText().isEmpty()) {
                presenter.getBuddies(21, getMemberId(), 0);
            } else {
                presenter.getLocalBuddySearch(getSearchText());
            }
        } else if (memberSearchType == MemberSearchType.MEMBER) {
            // Member searches pass the page number, so paging goes through this same path.
            presenter.manageMemberSearch(searchType, reservation, getSearchText(), getPageNumber());
        }
    }

    @Override
    public void showMembers(ArrayList<Member> members) {
        // Members pass through removeSelf before they are shown; buddies in showBuddies do not.
        removeSelf(members);
        recyclerAdapter2.setMembers(members);
        recyclerAdapter2.notifyDataSetChanged();
    }

    @Override
    public void showBuddies(ArrayList<Member> members) {
        recyclerAdapter2.setMembers(members);
        recyclerAdapter2.notifyDataSetChanged();
    }

    @Override
    public void showMemberTypes(String[] types) {
        // A null array hides the label. Otherwise the types are joined with commas, so {A, B}
        // reads "A, B".
        txtMemberType.setVisibility(types == null ? View.GONE : View.VISIBLE);
        if (types != null) {
            txtMemberType.setText(String.join(", ", types));
        }
    }

    @Override
    public void clearMembers() {
        recyclerAdapter2.clearList();
    }

    @Override
    public void hideMemberTab() {
        relMembers.setVisibility(View.GONE);
    }

    @Override
    public void hideBuddyTab() {
        relBuddies.setVisibility(View.GONE);
    }

    @Override
    public void hideExternalGuestTab() {
        relGuests.setVisibility(View.GONE);
    }

    @Override
    public void showBuddyTab() {
        markTab(viewBuddies);
        // The guest fields show only on the guest tab; the buddy and member tabs hide them.
        linGuests.setVisibility(View.GONE);
    }

    @Override
    public void showExternalGuestTab() {
        markTab(viewGuests);
        linGuests.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMembersTab() {
        markTab(viewMembersTab);
        linGuests.setVisibility(View.GONE);
    }

    @Override
    public void showExternalTabForTeeTime() {
        showExternalGuestTab();
    }

    /** The underline of the open tab. */
    private void markTab(View underline) {
        // Exactly one underline is visible, the one passed in.
        viewMembersTab.setVisibility(underline == viewMembersTab ? View.VISIBLE : View.GONE);
        viewBuddies.setVisibility(underline == viewBuddies ? View.VISIBLE : View.GONE);
        viewGuests.setVisibility(underline == viewGuests ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshList() {
        recyclerAdapter2.notifyDataSetChanged();
    }

    @Override
    public void updateInvitationList(ArrayList<Integer> incomeId) {
        // The fragment's list is replaced by the one the presenter passes.
        invitationIds = incomeId;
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
    public void showMessage(String message) {
        showInfoDialog(message);
    }
}
