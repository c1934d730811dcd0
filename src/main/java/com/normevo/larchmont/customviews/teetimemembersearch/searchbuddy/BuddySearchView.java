/*
 * Custom LinearLayout that lists MemberBuddy rows and lets the user pick one for a tee-time player
 * slot, in one of three modes chosen by type: 0 loads buddies, 1 runs a paged member search, and 3
 * runs a guest search with an add-guest button. Construction inflates the layout, binds and tints
 * the views, builds the adapter and then starts the presenter. The presenter's results come back
 * through the show* methods, which replace the rows in place. Row clicks write the chosen or
 * removed member into the MemberSearchHolder from mSearchVOps and report through callBack with
 * codes 4 (selected), 6 (invitation list changed) and 7 (selected member set as deleting). Typed
 * text is debounced by 500 ms on uiHandler, and reaching the bottom of an unfiltered member list
 * fetches the next page.
 */
package com.normevo.larchmont.customviews.teetimemembersearch.searchbuddy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.UserBinderTeeTime;
import com.normevo.larchmont.adapters.newteesheet.TeeSheetNewTheme;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.customviews.teetimemembersearch.MSearchVOps;
import com.normevo.larchmont.customviews.teetimemembersearch.MemberSearchTeeTimeView;
import com.normevo.larchmont.dao.teetime.MemberSearchHolder;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.fragments.teetime.multireservationteetime.TeeTimeVOps;
import com.normevo.larchmont.fragments.user.buddiesroaster.BuddiesRosterPOps;
import com.normevo.larchmont.fragments.user.buddiesroaster.BuddiesRosterPOpsImpl;
import com.normevo.larchmont.fragments.user.buddiesroaster.BuddiesRosterVOps;
import com.normevo.larchmont.model.chat.BuddyTags;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Iterator;

public class BuddySearchView extends LinearLayout implements BuddySearchVOps, View.OnClickListener, BuddiesRosterVOps, OnReceivedCallBack {
    /**
     * Context for methods
     */
    private Context appContext;
    /**
     * Last search text. searchMemberWithoutDelay stores it, and showMembersSearched and onReceived
     * read it to tell a filtered result from the full listing.
     */
    private String text;
    private TeeTimeVOps reservationVOps;
    /**
     * Search request whose page counters and show-members/show-guests flags are set here before
     * each presenter call; the member and guest modes read it without a null check.
     */
    private ReservationTeeTimeMemberSearchMultiReservation reservation;
    /**
     * Presenter that loads buddies, runs member and guest searches and deletes guests; it is
     * created in initPresenters once the adapter exists.
     */
    private BuddySearchPOpsImpl presenter;
    /**
     * Roster presenter, used only by the row button in member and guest modes.
     */
    private BuddiesRosterPOps presenterBuddy;
    private MemberSearchHolder memberSearchHolder;
    /**
     * Receives codes 4, 6 and 7 from onClick; every call is guarded because it may be null.
     */
    private OnReceivedCallBack callBack;
    private MSearchVOps mSearchVOps;
    /**
     * Id of the member using the view; getMembersWithHeaders compares guests' host ids with it and
     * removeSelf drops rows carrying it.
     */
    private int memberId;
    /**
     * Mode: BUDDY (0), MEMBER (1) or 3 for guests; the XML constructors leave it at 0.
     */
    private int type;
    /**
     * Page number held just before the scroll listener asks for the next member page.
     */
    private int lastPageNumber;
    private TeeSheetNewTheme theme;
    private TeeTimeProperties teeTimeProperties;
    /**
     * Tinted icons built in applyTheme and handed to the adapter in initViews.
     */
    private Drawable drawableChecked;
    private Drawable drawableUnChecked;
    /**
     * List obtained from mSearchVOps.getSearchedMembers(); showMembersSearched() rewrites it in
     * place with clear/addAll rather than replacing the reference.
     */
    private ArrayList<MemberBuddy> membersParent;

    /**
     * Allowed member ids per player slot, read by validateMember only when groupBlockSlot is true.
     */
    private ArrayList<ArrayList<Integer>> groupIds;
    private boolean groupBlockSlot;

    public MemberSearchHolder getMemberSearchHolder() {
        return memberSearchHolder;
    }

    public void setMemberSearchHolder(MemberSearchHolder memberSearchHolder) {
        this.memberSearchHolder = memberSearchHolder;
    }

    public MSearchVOps getmSearchVOps() {
        return mSearchVOps;
    }

    public void setmSearchVOps(MSearchVOps mSearchVOps) {
        this.mSearchVOps = mSearchVOps;
    }

    /**
     * Shown when no members are found
     */
    private TextView emptyTextView;


    /**
     * Users list
     */
    RecyclerView listUsers;
    /**
     * Users adapter
     */
    private UserBinderTeeTime usersAdapter;
    /**
     * Members
     */
    ArrayList<MemberBuddy> members = new ArrayList();
    /**
     * Handler
     */
    Handler uiHandler = new Handler();

    LinearLayout linRoot;
    private TextView btnAddbuddy;

    /**
     * Values passed to setShowInviteButton: 1 shows the invite button, 0 hides it once the row is
     * picked for a slot, and 3 marks the member as already invited.
     */
    private int SHOW_INVITE_BUTTON = 1;
    private int HIDE_INVITE_BUTTON = 0;
    private int DISABLE_INVITE_BUTTON = 3;

    /**
     * Mode constants compared with type; the guest mode appears as the bare literal 3 throughout.
     */
    private final int MEMBER = 1;
    private final int BUDDY = 0;


    public ArrayList<MemberBuddy> getMembers() {
        return members;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public TeeTimeVOps getReservationVOps() {
        return reservationVOps;
    }

    public void setReservationVOps(TeeTimeVOps reservationVOps) {
        this.reservationVOps = reservationVOps;
    }

    /**
     * Inflation constructor. It runs initMemberSearch with every mode field still at its default,
     * so type is 0 and the buddy list is requested.
     */
    public BuddySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAppContext(context);
        initMemberSearch(context);
        if (attrs != null) {
            initAttrs(context, attrs);
        }
    }

    public BuddySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAppContext(context);
        initMemberSearch(context);
        if (attrs != null) {
            initAttrs(context, attrs);
        }
    }

    /**
     * Every field is set before initMemberSearch because bindViews, initViews and initPresenters
     * read theme, type, reservation and mSearchVOps. The holder and the searched-member list are
     * taken from mSearchVOps, so it must not be null.
     */
    public BuddySearchView(Context context, TeeTimeVOps reservationVOps, MSearchVOps mSearchVOps, int memberId, int type, TeeSheetNewTheme theme, TeeTimeProperties teeTimeProperties, OnReceivedCallBack callBack, ReservationTeeTimeMemberSearchMultiReservation reservation, boolean groupBlockSlot, ArrayList<ArrayList<Integer>> groupIds) {
        super(context);
        setAppContext(context);
        setReservationVOps(reservationVOps);
        this.memberId = memberId;
        this.type = type;
        this.theme = theme;
        this.teeTimeProperties = teeTimeProperties;
        this.callBack = callBack;
        this.reservation = reservation;
        this.mSearchVOps = mSearchVOps;
        this.setMemberSearchHolder(mSearchVOps.getMemberSearchHolder());
        this.membersParent = mSearchVOps.getSearchedMembers();
        this.groupBlockSlot = groupBlockSlot;
        this.groupIds = groupIds;
        initMemberSearch(context);
    }

    /**
     * Builds the enabled icon tinted with the theme's top bar colour and the disabled icon tinted
     * grey. It must run before initViews, which passes both drawables to the adapter.
     */
    private void applyTheme() {
        Drawable btnRight = drawableChecked = Utilities.getDrawableForViews(appContext, R.drawable.ic_addbuddy);
        BaseApplication.themeManager.getColoredDrawable(btnRight, theme.getTeeSheetTopBarColor());

        Drawable btnWrong = drawableUnChecked = Utilities.getDrawableForViews(appContext, R.drawable.ic_addbuddy_disable);
        BaseApplication.themeManager.getColoredDrawable(btnWrong, "#C0C0C0");

    }

    /**
     * Finds the inflated views, then tints the icons and wires the add-guest button. It is called
     * right after inflation so that the ids resolve.
     */
    private void bindViews() {
        linRoot = (LinearLayout) findViewById(R.id.id_linRoot);
        btnAddbuddy = (TextView) findViewById(R.id.btnAddbuddy);
        listUsers = (RecyclerView) findViewById(R.id.listUsers);
        emptyTextView = (TextView) findViewById(R.id.txtNoData);
        applyTheme();
        setEventListeners();
    }

    /**
     * Dispatches on the clicked view's id. Row views and buttons carry their MemberBuddy as the
     * tag. A failure at any level is logged and the click is dropped.
     */
    @Override
    public void onClick(View v) {
        try {
            int iId = v.getId();
            switch (iId) {
                // Taps on a row body arrive under any of these three ids; validateMember is always
                // asked about slot 0 here.
                case R.id.id_linRoot:
                case R.id.id_linRowMember:
                case R.id.linRoot:
                    try {
                        MemberBuddy memberBuddy = (MemberBuddy) v.getTag();
                        if (validateMember(memberBuddy, 0)) {
                            // A deletable, unselected row is assigned to the holder's current
                            // player slot. It becomes the searched member and is marked selected
                            // with its invite button hidden, and unMarkOthers releases whoever
                            // held that slot before.
                            if (memberBuddy.isDeleteAble() && !memberBuddy.isSelected()) {
                                mSearchVOps.getMemberSearchHolder().setSearchedMember(memberBuddy);
                                int index = members.indexOf(memberBuddy);
                                memberBuddy.setSelected(true);
                                memberBuddy.setShowInviteButton(HIDE_INVITE_BUTTON);
                                unMarkOthers(members, mSearchVOps.getMemberSearchHolder().getPlayerIndex(), memberBuddy, mSearchVOps.getMemberSearchHolder().getPlayerTeeTimes());
                                usersAdapter.notifyItemChanged(index);
                                // A member with a pending invitation is now playing, so the
                                // invitation is dropped and the new list is reported with code 6
                                // before the selection goes out with code 4. remove gets a boxed
                                // Integer, so it removes by value, not by position.
                                if (mSearchVOps.getInvitations().contains(memberBuddy.getMemberId())) {
                                    mSearchVOps.getInvitations().remove(memberBuddy.getMemberId());
                                    if (callBack != null) {
                                        callBack.onReceived(mSearchVOps.getInvitations(), 6);
                                    }
                                }
                                if (callBack != null) {
                                    callBack.onReceived(mSearchVOps.getMemberSearchHolder(), 4);
                                }
                            } else if (memberBuddy.isSelected() && memberBuddy.getMemberId() != null) {
                                // An already selected row is taken out again. If it fills the
                                // holder's selected slot, that slot's index is used to reset the
                                // row, it is set as the deleting member and code 7 is sent.
                                if (memberBuddy.getMemberId() == mSearchVOps.getMemberSearchHolder().getSelectedPlayerTeeTime().getReferenceId()) {
                                    mSearchVOps.getMemberSearchHolder().setDeletingMember(memberBuddy);
                                    int player_index = mSearchVOps.getMemberSearchHolder().getPlayerTeeTimes().indexOf(mSearchVOps.getMemberSearchHolder().getSelectedPlayerTeeTime());
                                    unMarkSingleMember(members, player_index, memberBuddy, mSearchVOps.getMemberSearchHolder().getPlayerTeeTimes());
                                    if (callBack != null) {
                                        callBack.onReceived(mSearchVOps.getMemberSearchHolder(), 7);
                                    }
                                } else {
                                    // Otherwise the first slot whose reference id equals the
                                    // member's id is used the same way, and the loop stops there;
                                    // with no match nothing changes.
                                    int player_index = -1;
                                    for (int i = 0; i < mSearchVOps.getMemberSearchHolder().getPlayerTeeTimes().size(); i++) {
                                        if (mSearchVOps.getMemberSearchHolder().getPlayerTeeTimes().get(i).getReferenceId() == memberBuddy.getMemberId()) {
                                            player_index = i;
                                            unMarkSingleMember(members, player_index, memberBuddy, mSearchVOps.getMemberSearchHolder().getPlayerTeeTimes());
                                            mSearchVOps.getMemberSearchHolder().setDeletingMember(memberBuddy);

                                            if (callBack != null) {
                                                callBack.onReceived(mSearchVOps.getMemberSearchHolder(), 7);
                                            }

                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Utilities.log(e);
                    }
                    break;
                case R.id.txtButton:
                    try {
                        Member memberForDeletion = (MemberBuddy) v.getTag();
                        if (memberForDeletion.isDeleteAble()) {
                            // The row's button means different things per list. For buddies it
                            // toggles an invitation. For members and guests (type 3) it asks the
                            // buddy presenter to manage the row with code 21.
                            switch (type) {
                                case BUDDY:
                                    // Toggles the member in the shared invitation list. An invited
                                    // member goes back to the shown button (1) and a new one gets
                                    // the invited state (3). The whole list is then sent with code
                                    // 6 and only this row is redrawn. Example: with invitations
                                    // [12], tapping member 12 leaves [] and shows its button
                                    // again.
                                    if (mSearchVOps.getInvitations() != null && memberForDeletion.getMemberId() != null) {
                                        if (mSearchVOps.getInvitations().contains(memberForDeletion.getMemberId())) {
                                            mSearchVOps.getInvitations().remove(memberForDeletion.getMemberId());
                                            memberForDeletion.setShowInviteButton(SHOW_INVITE_BUTTON);
                                        } else {
                                            mSearchVOps.getInvitations().add(memberForDeletion.getMemberId());
                                            memberForDeletion.setShowInviteButton(DISABLE_INVITE_BUTTON);
                                        }
                                        if (callBack != null) {
                                            callBack.onReceived(mSearchVOps.getInvitations(), 6);
                                        }
                                        int index = members.indexOf(memberForDeletion);
                                        usersAdapter.notifyItemChanged(index);
                                    }
                                    break;
                                case MEMBER:
                                case 3:
                                    MemberBuddy myGuest = (MemberBuddy) v.getTag();
                                    presenterBuddy.manageBuddy(myGuest, 21, 0);
                                    break;

                            }
                        }
                    } catch (Exception e) {
                        Utilities.log(e);
                    }
                    break;
                // Guest rows have their own delete icon, which asks for confirmation first.
                case R.id.imgDeleteGuest:
                    handleDeleteGuest(v);
                    break;
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showMembers(ArrayList<Member> members) {

    }

    private void initAttrs(Context context, AttributeSet attrs) {
    }

    /**
     * Initialize member search functionality
     *
     * @param context Context for views
     */
    private void initMemberSearch(Context context) {
        // Inflates R.layout.buddysearch into this view, then binds the views, builds the list and
        // starts loading. The adapter is built before initPresenters because the presenter's
        // results reach methods that call usersAdapter.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.buddysearch, this, true);
        bindViews();
        initViews();
        initPresenters();
    }

    private void initViews() {
        try {
            // This layout manager logs layout-time index errors instead of letting them crash the
            // app.
            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false);
            listUsers.setLayoutManager(layoutManager);
            listUsers.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            // The adapter receives the members list object itself; the show* methods change that
            // list only in place with clear/addAll and never reassign it.
            usersAdapter = new UserBinderTeeTime(appContext, members, BuddySearchView.this, theme, type, drawableChecked, drawableUnChecked, teeTimeProperties, this);
            listUsers.setAdapter(usersAdapter);
            // Only the guest mode shows the add-guest button.
            if (type == 3) {
                btnAddbuddy.setVisibility(VISIBLE);
            } else {
                btnAddbuddy.setVisibility(GONE);
            }

            listUsers.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // canScrollVertically(1) is false once the list cannot move further down, so
                    // the bottom has been reached. A page is requested only when scrolling has
                    // settled to idle there.
                    boolean isLastItem = !recyclerView.canScrollVertically(1);
                    if (isLastItem) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                            switch (type) {
                                case BUDDY:
                                    break;
                                case MEMBER:
                                    // Only page further when no search text is entered
                                    if (((MemberSearchTeeTimeView) mSearchVOps).getSearchText() != null && !((MemberSearchTeeTimeView) mSearchVOps).getSearchText().isEmpty()) {
                                        // With a filter the page is held at 0. Without one, both
                                        // page counters advance by one and the next page is
                                        // requested at once, skipping the debounce. Example: page
                                        // 2 becomes 3, and lastPageNumber keeps 2.
                                        reservation.setPageNumber(0);
                                    } else {
                                        lastPageNumber = reservation.getPageNumber();
                                        reservation.setPageNumberMember(reservation.getPageNumberMember() + 1);
                                        reservation.setPageNumber(reservation.getPageNumber() + 1);
                                        searchMemberWithoutDelay(text);
                                    }
                                    break;

                            }


                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void initPresenters() {
        // Starts the first load for the mode: buddies for 0, members only for 1 and guests only
        // for 3, with empty text for both searches. Any other type starts nothing.
        presenter = new BuddySearchPOpsImpl(appContext, this, teeTimeProperties, callBack);
        switch (type) {
            case BUDDY:
                presenter.getBuddies(21, memberId, 0);
                break;
            case MEMBER:
                reservation.setShowGuests(false);
                reservation.setShowMembers(true);
                presenter.manageMemberSearch(reservation, "");
                break;
            case 3:
                reservation.setShowGuests(true);
                reservation.setShowMembers(false);
                presenter.manageMemberSearch(reservation, "");
                break;
        }
        presenterBuddy = new BuddiesRosterPOpsImpl(appContext, this);

    }

    /**
     * Search buddy against text supplied
     *
     * @param text text for the search
     */
    public void searchBuddy(String text) {
        try {
            // Filters buddies through the presenter's local search; unlike the member search, this
            // call is not debounced.
            presenter.getLocalBuddySearch(text);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public void searchMember(String text) {
        try {
            this.text = text;
            // removeCallbacksAndMessages(null) cancels every pending search on uiHandler before a
            // new one is posted, so only the last text typed within 500 ms is sent. Example:
            // typing "a" and then "ab" 200 ms later runs only the search for "ab". The text field
            // is updated at once, before the delay.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchMemberWithoutDelay(text);
                }
            }, 500);

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void searchMemberWithoutDelay(String text) {
        try {
            this.text = text;
            // Sets the show flags for the mode before each request. In member mode a non-empty
            // search text restarts paging from page 0; the buddy mode sets no flags.
            switch (type) {
                case BUDDY:
                    break;
                case MEMBER:
                    reservation.setShowMembers(true);
                    reservation.setShowGuests(false);
                    if (((MemberSearchTeeTimeView) mSearchVOps).getSearchText() != null && !((MemberSearchTeeTimeView) mSearchVOps).getSearchText().isEmpty()) {
                        lastPageNumber = 0;
                        reservation.setPageNumber(0);
                    }
                    break;
                case 3:
                    reservation.setShowMembers(false);
                    reservation.setShowGuests(true);
                    break;
            }
            // A null text is sent to the presenter as an empty string.
            if (text == null)
                text = "";
            presenter.manageMemberSearch(reservation, text);

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Rebuilds the list shared with mSearchVOps from the current rows. Invited buddies get state
     * 3, and the rows are regrouped with guest headers. Selections are then marked and the empty
     * view toggled.
     */
    public void showMembersSearched() {
        try {
            if (this.membersParent != null && members != null) {
                if (mSearchVOps.getInvitations() != null && !mSearchVOps.getInvitations().isEmpty()) {
                    switch (type) {
                        case BUDDY:
                            // Any row whose id appears in the invitation list gets state 3; this
                            // happens only in buddy mode.
                            for (MemberBuddy member : members) {
                                if (member.getMemberId() != null) {
                                    for (Integer invitation : mSearchVOps.getInvitations()) {
                                        if (invitation != null && member.getMemberId() != null) {
                                            if (invitation.equals(member.getMemberId())) {
                                                member.setShowInviteButton(DISABLE_INVITE_BUTTON);

                                            }
                                        }
                                    }
                                }
                            }
                            break;
                    }
                }

                // The shared list is cleared and refilled rather than replaced, so the object
                // taken from mSearchVOps keeps holding the rows.
                this.membersParent.clear();
                this.membersParent.addAll(getMembersWithHeaders(members));
            }

            mSearchVOps.markSelected(this.membersParent, mSearchVOps.getPlayerTeeTimes());
            usersAdapter.notifyChange();
            if (members.size() == 0) {
                emptyTextView.setVisibility(VISIBLE);
                listUsers.setVisibility(GONE);
            } else {
                emptyTextView.setVisibility(GONE);
                listUsers.setVisibility(VISIBLE);
            }
            // In guest mode an empty result opens the add-guest form directly, passing false to
            // showBackToListing where the add-guest button passes true.
            if (type == 3) {
                if (members.size() == 0) {
                    mSearchVOps.showBackToListing(false);
                    mSearchVOps.setExternalGuests(members);
                    mSearchVOps.addGuestMember();
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Replaces the rows with a member or guest search result, regrouped by getMembersWithHeaders.
     */
    @Override
    public void showMembersSearched(ArrayList<MemberBuddy> members) {
        try {
            // A null result, or an empty one while no search text is entered, leaves the current
            // rows untouched; only the adapter is refreshed.
            if (this.members != null && members != null && (!members.isEmpty() || (text != null && !text.isEmpty()))) {
                // Invited ids get state 3 on the incoming rows before those rows are copied in.
                if (mSearchVOps.getInvitations() != null && !mSearchVOps.getInvitations().isEmpty()) {
                    for (MemberBuddy member : members) {
                        if (member.getMemberId() != null) {
                            for (Integer invitation : mSearchVOps.getInvitations()) {
                                if (invitation != null && member.getMemberId() != null) {
                                    if (invitation.equals(member.getMemberId())) {
                                        member.setShowInviteButton(DISABLE_INVITE_BUTTON);
                                    }
                                }
                            }
                        }
                    }
                }
                this.members.clear();
                this.members.addAll(getMembersWithHeaders(members));
                mSearchVOps.markSelected(this.members, mSearchVOps.getPlayerTeeTimes());
            }
            usersAdapter.notifyChange();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Only a non-empty guest result is passed on to mSearchVOps; a null or empty one leaves it as
     * it was.
     */
    @Override
    public void showGuestSearched(ArrayList<MemberBuddy> listMemberGuests) {
        try {
            if (listMemberGuests != null && !listMemberGuests.isEmpty()) {
                mSearchVOps.setGuestSearched(listMemberGuests);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Replaces the rows with buddies, without headers. markSelected and markInvited run on the
     * copied rows. Invited ids are then set to state 3 on the incoming objects, which are the same
     * objects now held in members.
     */
    @Override
    public void showBuddiesSearched(ArrayList<MemberBuddy> members) {
        try {
            if (this.members != null && members != null) {
                this.members.clear();
                this.members.addAll(members);
                mSearchVOps.markSelected(this.members, mSearchVOps.getPlayerTeeTimes());
                mSearchVOps.markInvited(this.members, mSearchVOps.getInvitations(), mSearchVOps.getPlayerTeeTimes());
                if (mSearchVOps.getInvitations() != null && !mSearchVOps.getInvitations().isEmpty()) {
                    for (MemberBuddy member : members) {
                        if (member.getMemberId() != null) {
                            for (Integer invitation : mSearchVOps.getInvitations()) {
                                if (invitation != null && member.getMemberId() != null) {
                                    if (invitation.equals(member.getMemberId())) {
                                        member.setShowInviteButton(DISABLE_INVITE_BUTTON);

                                    }
                                }
                            }
                        }
                    }
                }
                usersAdapter.notifyChange();

            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Repeats the initial buddy request with the same arguments.
     */
    public void reloadBuddies() {
        try {
            presenter.getBuddies(21, memberId, 0);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Drops the row at index from the adapter and animates its removal; index must be a position
     * in the adapter's list.
     */
    @Override
    public void refreshList(int index) {

        try {
            usersAdapter.removeItem(index);
            usersAdapter.notifyItemRemoved(index);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Empties the rows and redraws them; the shared membersParent list is not touched.
     */
    @Override
    public void clearMemberSearched() {
        try {
            members.clear();
            usersAdapter.notifyChange();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void clearMembers() {
        clearMemberSearched();
    }

    @Override
    public void refreshList() {
        try {
            usersAdapter.notifyChange();
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    public void showLoaders() {
        // Loaders are shown and hidden by the reservation view given to the constructor, and
        // messages by mSearchVOps.
        getReservationVOps().showLoaders();
    }

    @Override
    public void hideLoaders() {
        getReservationVOps().hideLoaders();
    }

    @Override
    public void showMessage(String message) {
        getmSearchVOps().showMessage(message);
    }

    @Override
    public void showMemberTypes(String[] memberTypes) {

    }

    @Override
    public void showBuddies(ArrayList<Member> members) {

    }

    /**
     * Redraws the row holding this member. The row is located with indexOf, so the match follows
     * MemberBuddy's equals.
     */
    @Override
    public void updateBuddy(MemberBuddy member) {
        try {
            int index = members.indexOf(member);
            usersAdapter.notifyItemChanged(index);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showTags(ArrayList<BuddyTags> tags) {

    }

    @Override
    public void hideTags() {

    }

    /**
     * Removes, in place, every entry whose id equals memberId. Removing through the iterator lets
     * entries go while the loop runs, without a ConcurrentModificationException.
     */
    protected void removeSelf(ArrayList<Member> members) {
        if (members != null && !members.isEmpty()) {
            Iterator<Member> iterator = members.iterator();
            while (iterator.hasNext()) {
                Member item = iterator.next();
                if (item.getMemberId().equals(memberId)) {
                    iterator.remove();
                }
            }
        }
    }

    private void setEventListeners() {
        try {
            // The add-guest button opens the guest form with the current rows as external guests,
            // and lets the user go back to the listing.
            btnAddbuddy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchVOps.showBackToListing(true);
                    mSearchVOps.setExternalGuests(members);
                    mSearchVOps.addGuestMember();
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Releases the previous occupant of slot playerIndex. It finds the first row whose id is that
     * slot's reference id and is not memberBuddy, and resets that row to unselected, deletable,
     * with the invite button shown. Example: slot 2 holds id 40 and member 55 is picked for it;
     * row 40 is reset and row 55 is left alone. Errors such as a bad slot index are logged.
     */
    private void unMarkOthers(ArrayList<MemberBuddy> members, int playerIndex, MemberBuddy memberBuddy, ArrayList<PlayerTeeTime> teeTimes) {

        if (members != null) {
            if (memberBuddy != null) {
                try {
                    if (teeTimes != null) {
                        int referenceId = teeTimes.get(playerIndex).getReferenceId();
                        for (Member member : members) {
                            if (!member.getMemberId().equals(memberBuddy.getMemberId()) && member.getMemberId().equals(referenceId)) {
                                int index = members.indexOf(member);
                                member.setSelected(false);
                                member.setDeleteAble(true);
                                member.setShowInviteButton(SHOW_INVITE_BUTTON);
                                usersAdapter.notifyItemChanged(index);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }

            }
        }
    }

    /**
     * Resets memberBuddy's row only if it occupies slot playerIndex, meaning the row's id equals
     * both memberBuddy's id and that slot's reference id. At most one row changes.
     */
    private void unMarkSingleMember(ArrayList<MemberBuddy> members, int playerIndex, MemberBuddy memberBuddy, ArrayList<PlayerTeeTime> teeTimes) {

        if (members != null) {
            if (memberBuddy != null) {

                try {
                    if (teeTimes != null) {
                        int referenceId = teeTimes.get(playerIndex).getReferenceId();
                        for (Member member : members) {
                            if (member.getMemberId().equals(memberBuddy.getMemberId()) && member.getMemberId().equals(referenceId)) {
                                int index = members.indexOf(member);
                                member.setSelected(false);
                                member.setDeleteAble(true);
                                member.setShowInviteButton(SHOW_INVITE_BUTTON);
                                usersAdapter.notifyItemChanged(index);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }

            }
        }
    }

    /**
     * Reruns the debounced search with the last text in member and guest modes; buddy mode ignores
     * the call.
     */
    @Override
    public void search() {
        switch (type) {
            case MEMBER:
            case 3:
                searchMember(text);
                break;
        }

    }

    /**
     * Only Boolean payloads are handled. With no search text, the search bar is shown for
     * initiator only when the value is true and initiator equals this view's type; otherwise it is
     * hidden. With text entered, the bar stays shown. memberLoaded is called in every Boolean
     * case.
     */
    @Override
    public void onReceived(Object object, int initiator) {
        if (object instanceof Boolean) {
            if (text == null || text.equalsIgnoreCase("")) {

                if (((Boolean) object) && type == initiator) {
                    Utilities.log(BuddySearchView.class.getSimpleName(), "Show ");
                    mSearchVOps.showSearchBar(initiator);
                } else {
                    Utilities.log(BuddySearchView.class.getSimpleName(), "Hide");
                    mSearchVOps.hideSearchBar();
                }
            } else {
                mSearchVOps.showSearchBar();
            }
            mSearchVOps.memberLoaded();
        }
    }

    /**
     * With group blocking on and groups given, the member must be listed in
     * groupIds.get(playerIndex); otherwise a message names them and false is returned. If blocking
     * is off, no groups are given or the lookup throws, the member is allowed.
     */
    private boolean validateMember(MemberBuddy member, int playerIndex) {
        try {
            if (groupBlockSlot) {
                if (groupIds != null && !groupIds.isEmpty()) {
                    if (groupIds.size() >= playerIndex) {
                        ArrayList<Integer> players = groupIds.get(playerIndex);
                        if (!players.contains(member.getMemberId())) {
                            String name = member.getName();
                            mSearchVOps.showMessage("Member " + name + " is not allowed in this group");
                            return false;
                        }
                    }

                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
        return true;
    }

    @Override
    public void getArgumentsData() {

    }

    /**
     * Splits the rows by host: a row whose hostId equals memberId is one of the user's own guests.
     * Header rows (memberType 1, named "My Guests" and "Other Guests") are inserted only when both
     * groups are non-empty. A single group is returned bare, and empty input gives an empty list.
     * Example: memberId 5 and hosts [5,7,5] give [My Guests, row0, row2, Other Guests, row1]. On
     * an exception the input list is returned unchanged.
     */
    private ArrayList<MemberBuddy> getMembersWithHeaders(ArrayList<MemberBuddy> members) {
        try {

            ArrayList<MemberBuddy> newMembers = new ArrayList<>();
            ArrayList<MemberBuddy> myGuests = new ArrayList<>();
            ArrayList<MemberBuddy> otherGuests = new ArrayList<>();
            for (MemberBuddy member : members) {
                if (member.getHostId() == memberId) {
                    myGuests.add(member);
                } else {
                    otherGuests.add(member);
                }
            }
            if (!myGuests.isEmpty() && !otherGuests.isEmpty()) {
                MemberBuddy memberBuddy1 = new MemberBuddy();
                memberBuddy1.setMemberType(1);
                memberBuddy1.setName("My Guests");
                newMembers.add(memberBuddy1);
                newMembers.addAll(myGuests);
                MemberBuddy memberBuddy2 = new MemberBuddy();
                memberBuddy2.setMemberType(1);
                memberBuddy2.setName("Other Guests");
                newMembers.add(memberBuddy2);
            } else {
                if (!myGuests.isEmpty()) {
                    newMembers.addAll(myGuests);
                    return newMembers;
                } else if (otherGuests.isEmpty()) {
                    return newMembers;
                }
            }
            // Reached with both groups, after the second header, or with only other guests.
            newMembers.addAll(otherGuests);

            return newMembers;
        } catch (Exception e) {
            Utilities.log(e);
        }
        return members;
    }

    /**
     * Custom linear layout manager
     */
    public class CustomLinearLayoutManager extends LinearLayoutManager {
        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * RecyclerView throws IndexOutOfBoundsException when the adapter's contents and its change
         * notices disagree; here the exception is logged instead of crashing the app.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Utilities.log(BuddySearchView.class.getSimpleName(), "Inconsistency detected");
            }
        }
    }

    /**
     * Builds a confirmation text with the guest's name, or "this member" when there is none. The
     * guest is deleted through the presenter only when the dialog returns true.
     */
    private void handleDeleteGuest(View v) {
        try {
            MemberBuddy memberBuddy = (MemberBuddy) v.getTag();
            String msg = "Are you sure you want to delete ";
            if (memberBuddy.getName() != null) {
                msg += memberBuddy.getName();
            } else {
                msg += "this member";
            }
            msg += " from your guest list?";
            BaseApplication.dockActivity.showDialog(msg, "Yes", "No", new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object data) {
                    // The dialog result arrives as an Object and is unboxed to boolean.
                    if (memberBuddy != null) {
                        if ((boolean) data) {
                            presenter.deleteGuest(memberBuddy);
                        }
                    }

                }
            });


        } catch (Exception e) {
            Utilities.log(e);
        }
    }
}
