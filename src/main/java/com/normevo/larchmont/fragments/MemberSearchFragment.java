/*
 * A member picker screen shared by several reservation flows. Chosen members sit in the top list,
 * seeded from the arguments and capped by an optional count. A subclass loads search results into
 * the lower list through onRequestSearchQuery. A blank search box pages on as the lower list is
 * scrolled to its end. Tapping a result, or filling in the guest fields, goes through
 * addSelectedMember, which rejects duplicates and a full list. The top bar's tick hands the chosen
 * list to the target fragment and closes the screen.
 */
package com.normevo.larchmont.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.SwitchPlus;
import com.normevo.larchmont.dao.activities.ActivityProperties;
import com.normevo.larchmont.dao.activities.PlayerActivity;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.MemberSearchBinder;

import java.util.ArrayList;

import butterknife.ButterKnife;

/**
 * The shared member search screen of the reservation modules (tee time, dining, activities,
 * events). The top list holds the members chosen so far (arguments "KEY_MEMBER", at most
 * "no_of_members"); the lower list shows the search results, which each module loads in
 * onRequestSearchQuery; a tap on a result adds it, a guest is added from the guest fields. The top
 * bar's tick hands the chosen list to the target fragment (OnReceivedCallBack) with the target
 * request code and goes back.
 */
public class MemberSearchFragment extends BaseFragment implements MemberSearchBinder.MemberSearchListener {

    /**
     * Chooses the result format in sendSelectedMembers: ACTIVITY sends PlayerActivity objects, and
     * every other value sends the Member list as it is.
     */
    public enum SearchType {
        TEETIME, DINNING, ACTIVITY, EVENT
    }

    public enum MemberSearchType {
        MEMBER, GUEST, BUDDY
    }

    public static final String KEY_MEMBER = "KEY_MEMBER";
    public static final String KEY_NO_OF_MEMBERS = "no_of_members";

    protected RecyclerView recyclerView1;
    protected RecyclerView recyclerView2;
    protected LinearLayout linNoOfMembers;
    protected AnyEditTextView edtTxtMemberSearch;
    protected ImageView imgSearch;
    protected TextView txtNoOfMembers;
    protected RelativeLayout relAddExtGuest;
    protected ImageView imgContacts;
    protected CheckBox checkBoxAdult;
    protected CheckBox checkBoxChild;
    protected Button btnAddGuest;
    protected AnyEditTextView edtTextGuestName;
    protected AnyEditTextView edtTextGuestEmail;
    protected LinearLayout linAdultChild;
    protected View linSearch;
    protected AnyTextView txtViewAddExtGuest;
    protected LinearLayout linAdditionalGuests;
    protected LinearLayout linRootElement;
    protected AnyTextView txtMembersTab;
    protected View viewMembersTab;
    protected RelativeLayout relMembers;
    protected View dividerCenter;
    protected AnyTextView txtBuddies;
    protected View viewBuddies;
    protected RelativeLayout relBuddies;
    protected LinearLayout linSegments;
    protected AnyTextView txtGuests;
    protected View viewGuests;
    protected RelativeLayout relGuests;
    protected View dividerCenterSecond;
    protected LinearLayout linGuests;
    protected AnyEditTextView edtPhoneNo;
    protected AnyButtonView btnAddGuestNew;
    protected AnyButtonView btnAddBuddy;
    protected CheckBox checkBoxSelectAll;
    protected AnyTextView txtLabel;
    protected RelativeLayout relAddBuddy;
    protected RelativeLayout relSearch;
    protected AnyTextView txtMemberType;
    protected AnyTextView txtImage;
    protected SwitchPlus imgSaveForFuture;
    protected LinearLayout pickerGeneral;
    protected LinearLayout linForFutureUsage;

    protected SearchType searchType;
    protected MemberManager memberManager;
    /** The results loaded so far; a module appends each page to it. */
    protected ArrayList<Member> members = new ArrayList<>();
    /** The chosen members (top list). */
    protected MemberSearchBinder recyclerAdapter1;
    /** The search results (lower list). */
    protected MemberSearchBinder recyclerAdapter2;
    protected ActivityProperties activityProperties;
    /** True while a guest typed into the guest fields is being added. */
    protected boolean addFromBotton;
    protected OnReceivedCallBack onSelectCallback;
    /** True while the member is picking a guest from the phone's contacts. */
    public boolean contactPick;

    private ArrayList<Member> selectedMembers = new ArrayList<>();
    /**
     * The cap on chosen members; 0, which is also the value when the argument is absent, means no
     * cap.
     */
    private int noOfMembers;
    /**
     * Zero-based page of results, reset to 0 by searchMembers and raised by one each time the
     * blank-query list is scrolled to its end.
     */
    private int pageNumber;

    /**
     * Reads the cap and the already chosen members before any view exists, so onViewCreated can
     * seed the top adapter. If the target fragment does not implement OnReceivedCallBack,
     * onSelectCallback stays null and the tick only goes back.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberManager = new MemberManager(getActivity());
        if (getTargetFragment() instanceof OnReceivedCallBack) {
            onSelectCallback = (OnReceivedCallBack) getTargetFragment();
        }
        if (getArguments() != null) {
            noOfMembers = getArguments().getInt(KEY_NO_OF_MEMBERS);
            if (getArguments().containsKey(KEY_MEMBER)) {
                // The argument holds a JSON array of Member; if it parses to null, the empty
                // default list is kept so the top adapter never gets null.
                ArrayList<Member> passed = gson.fromJson(getArguments().getString(KEY_MEMBER), new TypeToken<ArrayList<Member>>() {
                }.getType());
                if (passed != null) {
                    selectedMembers = passed;
                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Builds both adapters, shows the count of the seeded list, and then runs the first search.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerAdapter1 = new MemberSearchBinder(getActivity(), MemberSearchBinder.ListType.TOP, this);
        recyclerAdapter1.setMembers(selectedMembers);
        recyclerView1.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView1.setAdapter(recyclerAdapter1);
        // Each result row carries its Member as the view tag, so a click adds exactly that member;
        // a tag of any other type is ignored.
        recyclerAdapter2 = new MemberSearchBinder(getActivity(), MemberSearchBinder.ListType.MAIN, this, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof Member) {
                    addSelectedMember((Member) v.getTag());
                }
            }
        });
        recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView2.setAdapter(recyclerAdapter2);
        // Needs recyclerAdapter1 to be set already, because the count is read from its list.
        showNoOfMembers();
        super.onViewCreated(view, savedInstanceState);
        // Clears any old results and requests page 0 with whatever is in the search box, normally
        // empty.
        searchMembers();
    }

    /**
     * The null check skips theming when no theme manager is available.
     */
    @Override
    protected void applyFragmentTheme() {
        if (themeManager != null) {
            themeManager.applyPrimaryFontColor(txtMembersTab);
            themeManager.applyPrimaryFontColor(txtBuddies);
            themeManager.applyPrimaryFontColor(txtGuests);
            themeManager.applyPrimaryFontColor(txtNoOfMembers);
        }
    }

    @Override
    protected void setEventListeners() {
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                searchMembers();
            }
        });
        edtTxtMemberSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search and consumes the event;
                // returning false lets other actions go through their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    searchMembers();
                    return true;
                }
                return false;
            }
        });
        // Without a query the results page on: reaching the end of the list loads the next page.
        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 means a downward scroll, and canScrollVertically(1) being false means the
                // last row is visible. A query that trims to empty counts as blank, so "  " still
                // pages.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && getSearchText().isEmpty()) {
                    pageNumber++;
                    onRequestSearchQuery();
                }
            }
        });
        // The add-guest row and the new-guest button both toggle the guest fields open and shut.
        View.OnClickListener showGuestFields = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linGuests.setVisibility(linGuests.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        };
        relAddExtGuest.setOnClickListener(showGuestFields);
        btnAddGuestNew.setOnClickListener(showGuestFields);
        btnAddGuest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGuest();
            }
        });
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        if (customTopBar != null) {
            // The tick icon on the right of the top bar commits the choice.
            customTopBar.setRightMenuClickListener(R.drawable.checkbox, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendSelectedMembers();
                }
            });
        }
    }

    /**
     * Loads the results for the search box's text (or the first page of all members). Each module
     * sends its own request here.
     */
    protected void onRequestSearchQuery() {
    }

    /**
     * Starts a fresh search: page back to 0, the loaded results and the lower adapter emptied, and
     * then the subclass asked for results.
     */
    protected void searchMembers() {
        pageNumber = 0;
        if (members != null) {
            members.clear();
        }
        recyclerAdapter2.clearList();
        onRequestSearchQuery();
    }

    /**
     * The trimmed box text, or "" when the field has no text, so callers can test isEmpty safely.
     */
    protected String getSearchText() {
        return edtTxtMemberSearch.getText() == null ? "" : edtTxtMemberSearch.getText().toString().trim();
    }

    protected int getPageNumber() {
        return pageNumber;
    }

    /** Drops the signed-in member from a result list. */
    protected void removeSelf(ArrayList<Member> members) {
        // Walks backwards so that removing index i does not shift the entries still to be checked.
        // With ids [7, 12, 7] and self 7, indices 2 and then 0 go, leaving [12]; an entry with a
        // null id is kept.
        int self = getMemberId();
        for (int i = members.size() - 1; i >= 0; i--) {
            if (members.get(i).getMemberId() != null && members.get(i).getMemberId() == self) {
                members.remove(i);
            }
        }
    }

    /** Adds a member to the chosen list unless already there or the list is full. */
    protected void addSelectedMember(Member member) {
        // Guests and members with a null or non-positive id never match, so several guests can be
        // added.
        if (containsMember(member)) {
            showToast("This member is already in member list");
            return;
        }
        // With a cap of 4 and 4 already chosen, the fifth add shows the toast; a cap of 0 skips
        // this check.
        if (noOfMembers > 0 && recyclerAdapter1.getMembers().size() >= noOfMembers) {
            showToast("No more members can be added");
            return;
        }
        recyclerAdapter1.addMember(member);
    }

    /**
     * Removes the chosen member at position; the top list's delete icon has removed it from the
     * list already (isFromRecyclerView).
     */
    protected void deleteMember(int position, boolean isFromRecyclerView) {
        // When the call comes from the top list's own delete icon, the row is already gone, so
        // only the count and the results are refreshed. The range check ignores a stale position.
        if (!isFromRecyclerView && position >= 0 && position < recyclerAdapter1.getMembers().size()) {
            recyclerAdapter1.getMembers().remove(position);
            recyclerAdapter1.notifyDataSetChanged();
        }
        showNoOfMembers();
        recyclerAdapter2.notifyDataSetChanged();
    }

    /** A guest from the guest fields: no member id, the name required. */
    private void addGuest() {
        // An empty trimmed name stops the add and marks the field with an error; email and phone
        // may be blank.
        String name = edtTextGuestName.getText() == null ? "" : edtTextGuestName.getText().toString().trim();
        if (name.isEmpty()) {
            edtTextGuestName.setError("Please enter guest name");
            return;
        }
        Member guest = new Member();
        // Id 0 makes containsMember treat the guest as never a duplicate.
        guest.setMemberId(0);
        // the name as first and last name (the event screens match guests by last name)
        int space = name.lastIndexOf(' ');
        // Splits at the last space: "Ann Marie Lee" gives first "Ann Marie" and last "Lee", while
        // "Lee" gives first "Lee" and an empty last name. Trimming means a space is never at index
        // 0.
        guest.setFirstName(space > 0 ? name.substring(0, space) : name);
        guest.setLastName(space > 0 ? name.substring(space + 1) : "");
        guest.setEmail(edtTextGuestEmail.getText() == null ? "" : edtTextGuestEmail.getText().toString().trim());
        guest.setPhone(edtPhoneNo.getText() == null ? "" : edtPhoneNo.getText().toString().trim());
        // a guest ticked Child (the event search shows Adult and Child) is of type 2
        if (checkBoxChild.isChecked()) {
            guest.setType(2);
        }
        // Guests are marked deletable.
        guest.setDeleteAble(true);
        addFromBotton = true;
        // finally clears the flag even if the add throws, so it is true only while
        // addSelectedMember runs for this guest.
        try {
            addSelectedMember(guest);
        } finally {
            addFromBotton = false;
        }
        // The fields are cleared and hidden even when the add was refused as a full list.
        edtTextGuestName.setText("");
        edtTextGuestEmail.setText("");
        edtPhoneNo.setText("");
        linGuests.setVisibility(View.GONE);
        hideKeyboard();
    }

    /** Hands the chosen members to the target fragment, as activity players for activities. */
    private void sendSelectedMembers() {
        try {
            if (onSelectCallback != null) {
                // For ACTIVITY, each chosen member is converted with activityPlayer() in list
                // order; other types receive the adapter's member list directly.
                if (searchType == SearchType.ACTIVITY) {
                    ArrayList<PlayerActivity> players = new ArrayList<>();
                    for (Member member : recyclerAdapter1.getMembers()) {
                        players.add(member.activityPlayer());
                    }
                    onSelectCallback.onReceived(players, getTargetRequestCode());
                } else {
                    onSelectCallback.onReceived(recyclerAdapter1.getMembers(), getTargetRequestCode());
                }
            }
            // Runs even without a callback, so the tick always leaves the screen unless an
            // exception is thrown first, which is only logged.
            onBackPressed();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void showNoOfMembers() {
        // A capped list shows "chosen / cap", for example "2 / 4", and an uncapped one shows just
        // the chosen count, for example "2".
        if (noOfMembers > 0) {
            txtNoOfMembers.setText(recyclerAdapter1.getMembers().size() + " / " + noOfMembers);
        } else {
            txtNoOfMembers.setText(String.valueOf(recyclerAdapter1.getMembers().size()));
        }
    }

    @Override
    public void onMemberAdded() {
        showNoOfMembers();
        recyclerAdapter2.notifyDataSetChanged();
    }

    @Override
    public boolean containsMember(Member member) {
        if (member.getMemberId() == null || member.getMemberId() <= 0) {
            return false;
        }
        for (Member selected : recyclerAdapter1.getMembers()) {
            if (member.getMemberId().equals(selected.getMemberId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMemberRemoved(Member member, int position) {
        deleteMember(position, true);
    }
}
