/*
 * Shows a searchable, paged roster of members in a list, with an A–Z strip the user can drag a
 * finger along to filter by letter. On view creation it fetches the roster display settings. Only
 * when they arrive does it build the adapter and request page 1, so the adapter is null until
 * then. Typing, the keyboard Done action, the search icon, the reset icon, letter touches and
 * reaching the list bottom all end in getMemberRoasters. That method shares pageNo, members and
 * the selected letter in text, and text changes go through a 2-second debounce on
 * handlerCountDown.
 */
package com.normevo.larchmont.fragments.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.abstracts.ArrayListAdapter;
import com.normevo.larchmont.callbacks.OnDetectScrollListener;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.member.model.MemberRosterQuery;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.larchmont.model.ImageInfo;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.User;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.MyProfileFamilyBinder;

import java.util.ArrayList;

public class MembersRoastersFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
    private static final String DEBUG_TAG = MembersRoastersFragment.class.getSimpleName();
    private static final String KEY_MEMBER = "member";
    public static final String KEY_EDIT = "key_edit";
    public static final String KEY_MEMBER_PROPERTIES = "key_member_properties";
    /**
     * Number of the last page requested; 0 means the next request fetches page 1, which
     * loadRoasterMembers treats as a full replacement of the list.
     */
    int pageNo = 0;
    MemberRosterQuery memberRoasterQuery = null;
    /**
     * Mirrors what has been loaded into the adapter; its size decides whether reaching the bottom
     * asks for another page.
     */
    ArrayList<Member> members = new ArrayList<>();
    View view;
    /**
     * Runs the debounced search; every new search request cancels whatever is still queued here
     * before posting its own.
     */
    private Handler handlerCountDown = new Handler();
    private Runnable runnable;
    /**
     * Letter currently picked on the alphabet strip, or empty when none is selected.
     */
    private String text = "";
    /**
     * While true, the search box's text watcher starts no timer, so text cleared by the code
     * itself does not launch a second search.
     */
    private boolean loadingFastScrolling = false;
    private MemberManager memberManager;
    private MemberProfileProperties memberRoasterProperties;
    private ArrayListAdapter<Member> adapterRosterMembers;
    private ArrayList<User> listData;
    ArrayList<String> arrayListAlphabets;
    ArrayList<TextView> textViews;
    @BindView(R.id.edtSearch)
    AnyEditTextView edtSearch;
    @BindView(R.id.listMembers)
    ScrollListenerListView listMembers;
    @BindView(R.id.viewScroll)
    ImageView viewScroll;
    @BindView(R.id.txtSearchedAlphabet)
    AnyTextView txtSearchedAlphabet;
    @BindView(R.id.linSearchedAlphabet)
    LinearLayout linSearchedAlphabet;
    @BindView(R.id.linAlphabets)
    LinearLayout linAlphabets;
    @BindView(R.id.imgResetSearch)
    ImageView imgResetSearch;
    @BindView(R.id.imgSearch)
    ImageView imgSearch;
    @BindView(R.id.linSearch)
    LinearLayout linSearch;

    /**
     * Hit-tests the raw screen position of a touch against every letter view, stopping at the
     * first one it falls in. On a hit it hides the keyboard, stores that letter's tag in text and
     * highlights it; on a miss text keeps its previous value.
     */
    private void findAlphabet(MotionEvent event, ArrayList<TextView> arrayListViews) {
        try {
            for (TextView textView : arrayListViews) {
                if (isPointInsideView(event.getRawX(), event.getRawY(), textView)) {
                    hideKeyboard();
                    text = (String) textView.getTag();
                    Log.e(DEBUG_TAG, "Touch Event Linear:" + text);
                    resetOthers(arrayListViews, textView);
                    break;
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Rebuilds the field on every call and returns the same list, 26 single upper-case letters in
     * order.
     */
    private ArrayList<String> getAlphabetList() {
        arrayListAlphabets = new ArrayList<>();
        arrayListAlphabets.add("A");
        arrayListAlphabets.add("B");
        arrayListAlphabets.add("C");
        arrayListAlphabets.add("D");
        arrayListAlphabets.add("E");
        arrayListAlphabets.add("F");
        arrayListAlphabets.add("G");
        arrayListAlphabets.add("H");
        arrayListAlphabets.add("I");
        arrayListAlphabets.add("J");
        arrayListAlphabets.add("K");
        arrayListAlphabets.add("L");
        arrayListAlphabets.add("M");
        arrayListAlphabets.add("N");
        arrayListAlphabets.add("O");
        arrayListAlphabets.add("P");
        arrayListAlphabets.add("Q");
        arrayListAlphabets.add("R");
        arrayListAlphabets.add("S");
        arrayListAlphabets.add("T");
        arrayListAlphabets.add("U");
        arrayListAlphabets.add("V");
        arrayListAlphabets.add("W");
        arrayListAlphabets.add("X");
        arrayListAlphabets.add("Y");
        arrayListAlphabets.add("Z");
        return arrayListAlphabets;
    }

    /**
     * Both initViews and the first page load run only when the response is valid and carries
     * non-null properties, because the list binder and loadRosterPicture both read
     * memberRoasterProperties.
     */
    private void getMemberRoasterProperties(int memberID) {
        showLoader();
        memberManager.getMemberSettings(memberID, 3, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    memberRoasterProperties = (MemberProfileProperties) response.getResponse();
                    if (memberRoasterProperties != null) {
                        initViews();
                        getMemberRoasters("");
                    }
                }
            }
        });
    }

    /**
     * Null and empty queries both become "" before being set on the shared query object. pageNo is
     * advanced before the request, so after resetPageIndex the next call asks for page 1. Example:
     * initial load 0→1, first bottom reach 1→2 and appended.
     */
    private void getMemberRoasters(String query) {
        showLoader();
        if (query == null || query.isEmpty()) {
            query = "";
        }
        memberRoasterQuery.setQuery(query);
        pageNo = pageNo + 1;
        memberRoasterQuery.setPageNumber(pageNo);
        memberManager.loadMemberRosterItems(memberRoasterQuery, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    ArrayList<Member> resultMembers = (ArrayList<Member>) response.getResponse();
                    loadRoasterMembers(resultMembers);
                }
            }
        });
    }


    private void initViews() {
        // Starts with an empty list; rows are added only through loadRoasterMembers. The binder
        // receives this fragment, so its row views report clicks to onClick below.
        adapterRosterMembers = new ArrayListAdapter<>(getActivity(), new ArrayList<Member>(), new MyProfileFamilyBinder(getActivity(), this, false, memberRoasterProperties));
        listMembers.setAdapter(adapterRosterMembers);
    }

    /**
     * Compares raw screen coordinates with the view's on-screen box using strict bounds, so the
     * edges do not count. Example: a view at x=100 with width 40 matches only 100 < x < 140.
     */
    private boolean isPointInsideView(float x, float y, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        return (x > viewX && x < (viewX + view.getWidth())) && (y > viewY && y < (viewY + view.getHeight()));
    }

    /**
     * Inflates one row per letter into linAlphabets and tags both the row holder and its text with
     * the letter. Both get this fragment as touch listener, and each text view goes into
     * textViews, the list findAlphabet hit-tests.
     */
    private void loadAlphabets(ArrayList<String> alphabetList) {
        try {
            if (Utilities.isValidList(alphabetList)) {
                textViews = new ArrayList<>();
                for (String s : alphabetList) {
                    View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alphabet_layout, null);
                    linAlphabets.addView(view);
                    LinearLayout linAlphabetsHolder = (LinearLayout) view.findViewById(R.id.linAlphabetsHolder);
                    TextView txt = (TextView) view.findViewById(R.id.txtAlphabet);
                    txt.setText(s);
                    txt.setTag(s);
                    linAlphabetsHolder.setTag(s);
                    textViews.add(txt);

                    // Both the letter and its holder report touches here, so a drag over either
                    // part of a row is seen by onTouch.
                    txt.setFocusableInTouchMode(true);
                    txt.setOnTouchListener(this);
                    linAlphabetsHolder.setOnTouchListener(this);
                }
                BaseFragment.expand(linAlphabets);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * On page 1 with results, old rows are dropped and the list scrolls back to the top after the
     * new rows are added. Page 1 with no results empties the list. An empty later page leaves the
     * loaded rows as they are.
     */
    private void loadRoasterMembers(ArrayList<Member> resultMembers) {
        try {
            if (resultMembers != null && resultMembers.size() > 0) {
                if (pageNo == 1) {
                    members.clear();
                    // The null check covers a response that arrives before initViews has built the
                    // adapter.
                    if (adapterRosterMembers != null) {
                        adapterRosterMembers.clearList();
                        adapterRosterMembers.notifyDataSetChanged();
                    }
                }
                members.addAll(resultMembers);
                adapterRosterMembers.addAll(resultMembers);
                if (pageNo == 1) {
                    listMembers.setSelection(0);
                    listMembers.resetScrolling();
                }
            } else {
                if (pageNo == 1) {
                    members.clear();
                    adapterRosterMembers.clearList();
                    adapterRosterMembers.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public static BaseFragment newInstance() {
        BaseFragment fragment = new MembersRoastersFragment();
        return fragment;
    }


    /**
     * Only acts when the list is non-empty. It hides the floating letter bubble, returns every
     * letter to body style and clears the selected letter, so later paging falls back to the
     * search box text.
     */
    private void resetAllAlphabets(ArrayList<TextView> arrayListViews) {
        try {
            if (Utilities.isValidList(arrayListViews)) {
                if (linSearchedAlphabet != null) {
                    if (linSearchedAlphabet.getVisibility() == View.VISIBLE) {
                        linSearchedAlphabet.setVisibility(View.GONE);
                    }
                }
                for (TextView textView : arrayListViews) {
                    themeManager.applyB1TextStyle(textView);
                }
                text = "";
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Marks a programmatic update so that clearing edtSearch below does not set off the text
     * watcher's own debounced search. Only members is cleared here; the adapter keeps its rows
     * until the page-1 response replaces them. In the search branch pageNo is not reset here, so
     * callers reset it first.
     */
    private void resetAndSearch(String textName, boolean flagClearSearch) {
        try {
            setLoadingFastScrolling(true);

            if (members != null && !members.isEmpty()) {
                members.clear();
            }
            adapterRosterMembers.notifyDataSetChanged();

            if (flagClearSearch) {
                edtSearch.setText("");
                resetPageIndex();
                getMemberRoasters("");
            } else {
                // Letter and typed searches are sent lower-cased on this path.
                getMemberRoasters(textName.toLowerCase());
            }
            setLoadingFastScrolling(false);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void resetEditText() {
        try {
            edtSearch.setText("");
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Puts the selected letter in heading and bold style and shows it in the bubble; all other
     * letters return to body style.
     */
    private void resetOthers(ArrayList<TextView> arrayListViews, TextView selectedTextView) {
        try {
            if (Utilities.isValidList(arrayListViews)) {
                for (TextView textView : arrayListViews) {
                    if (textView == selectedTextView) {
                        if (linSearchedAlphabet.getVisibility() == View.GONE) {
                            linSearchedAlphabet.setVisibility(View.VISIBLE);
                        }
                        txtSearchedAlphabet.setText(textView.getText());
                        themeManager.applyH2TextStyle(textView);
                        themeManager.applyBoldStyle(textView);
                    } else {
                        themeManager.applyB1TextStyle(textView);
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void resetPageIndex() {
        pageNo = 0;
    }

    /**
     * Enter or Done resets paging and any letter choice, then searches with the trimmed text at
     * once, without the timer. Returning false lets the editor go on with its default handling of
     * the action.
     */
    private void setEditDoneListener() {
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    hideKeyboard();
                    resetPageIndex();
                    resetAllAlphabets(textViews);
                    resetAndSearch(edtSearch.getText().toString().trim(), false);
                }
                return false;
            }
        });
    }

    private void setList(ArrayList<User> listData) {
        this.listData = listData;
    }

    @Override
    protected void applyFragmentTheme() {
        // Tints the search box background and both search icons with the theme's font background
        // colour.
        Drawable searchBackgroundDrawable = getDrawable(R.drawable.custom_tab_cornor);
        linSearch.setBackground(themeManager.getColoredDrawable(searchBackgroundDrawable, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
        themeManager.applyIconsColorFilter(imgSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyIconsColorFilter(imgResetSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }

    public ArrayList<User> getListData() {
        return listData;
    }

    public boolean isLoadingFastScrolling() {
        return loadingFastScrolling;
    }

    /**
     * Uses the member's image when the roster settings allow pictures and the member has one;
     * otherwise it shows the bundled placeholder drawable, titled with the member's full name.
     */
    public void loadRosterPicture(Member user) {
        try {
            ImageInfo info = new ImageInfo();
            info.setImageUrl((memberRoasterProperties.isShowPicture() && user.getPicture() != null && user.getPicture().getImageInfo() != null) ? user.getPicture().getImageInfo() : "drawable://R.drawable.ic_member_picture");
            info.setTitle(user.getFullName());
            info.setImageDescription("");
            getMainActivity().showImageView(info,false);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(MembersRoastersFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        // Row views carry their Member as the view tag; the first three cases read it from there.
        switch (v.getId()) {
            case R.id.txtPhone:
                Member memberPhone = (Member) v.getTag();
                // Hyphens are stripped before dialling, so "12-34" is dialled as "1234".
                dialPhone(memberPhone.getPhone().replaceAll("-", "").trim());
                break;
            case R.id.txtFamilyMemberEmail:
                Member memberEmail = (Member) v.getTag();
                openEmailApp(memberEmail.getEmail());
                break;
            case R.id.profilePicture:
                Member user = (Member) v.getTag();
                loadRosterPicture(user);
                break;
            case R.id.imgSearch:
                resetPageIndex();
                // The search icon sends the trimmed text as typed, not lower-cased, and without
                // the debounce.
                getMemberRoasters(edtSearch.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberRoasterQuery = new MemberRosterQuery();
        memberManager = new MemberManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_members_roaster, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Drops any queued debounced search so it cannot touch views after the fragment is gone.
        super.onDestroy();
        if (handlerCountDown != null) {
            handlerCountDown.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int eventAction = motionEvent.getAction();

        // Returning true for ACTION_DOWN, even though nothing is done, is what lets this view keep
        // receiving the MOVE and UP events of the same gesture.
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
            {
                        break;
            }

            // Lifting the finger settles on the letter under it. Clearing the box sets off the
            // text watcher, which may queue a clear-search; the startTimerForSearch call right
            // after cancels that and queues the letter search in its place.
            case MotionEvent.ACTION_UP:
                // finger lifted
                Log.e(DEBUG_TAG, "Touch Event UP");
                findAlphabet(motionEvent, textViews);
                resetPageIndex();
                resetEditText();
                startTimerForSearch(text, false);
                break;

            // While dragging, only the highlight and bubble follow the finger; no search starts
            // until the finger lifts.
            case MotionEvent.ACTION_MOVE:
            {
                Log.e(DEBUG_TAG, "Touch Event MOVE");
                findAlphabet(motionEvent, textViews);
                break;
            }
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before getMemberRoasterProperties, since the first page request reads this
        // ordering flag from the shared query.
        if(getArguments()!=null && getArguments().containsKey("KEY_FROM_GLANCE")) {
            memberRoasterQuery.setOrderByNewMember(getArguments().getBoolean("KEY_FROM_GLANCE"));
        }
        setEventListeners();
        // The settings request is asynchronous, so the alphabet strip is built before any roster
        // data arrives.
        getMemberRoasterProperties(getMemberId());
        loadAlphabets(getAlphabetList());
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        // Falls back to "Roster" when the main activity has no title text.
        customTopBar.setTitle(getMainActivity().getTitleText() != null ? getMainActivity().getTitleText() : "Roster");
        BaseFragment.expand(customTopBar);
    }

    @Override
    protected void setEventListeners() {
        listMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps that clickedAgain reports as repeats, then records this tap's time
                // for the next check.
                if (clickedAgain()) return;
                setmLastClickTime(SystemClock.elapsedRealtime());

                // With a profile web URL set and the configured version equal to 2, the web
                // profile is opened instead of the native profile screen.
                if (prefHelper.getSettingsConfiguration().getMyProfileWebViewUrl() != null && !prefHelper.getSettingsConfiguration().getMyProfileWebViewUrl().isEmpty() && prefHelper.getSettingsConfiguration().getClubNowVersion() == 2) {
                    Utilities.openProfileWebView();
                } else {
                    Member user = adapterRosterMembers.getItem(position);
                    final Bundle args = new Bundle();
                    // The member and the roster settings are passed as JSON strings, so the
                    // profile screen receives copies rather than shared objects.
                    args.putString("KEY_MEMBER", gson.toJson(user));
                    args.putBoolean(KEY_EDIT, false);
                    args.putBoolean("KEY_FROM_ROASTER",true);
                    args.putInt("KEY_BILL_TO_MEMBER_ID",user.getBillToMemberId());
                    args.putString(KEY_MEMBER_PROPERTIES, gson.toJson(memberRoasterProperties));
                    ProfileAbstractFragment fragment = new ProfileAbstractFragment();
                    fragment.setArguments(args);
                    replaceFragment(fragment);
                }

            }
        });

        listMembers.setOnDetectScrollListener(new OnDetectScrollListener() {
            @Override
            public void onUpScrolling() {
                viewScroll.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onDownScrolling() {
                viewScroll.setVisibility(View.VISIBLE);
            }


            @Override
            public void onBottomScrollReached() {
                // More pages are fetched only once more than 20 members are loaded; a first page
                // of 20 or fewer never pages further.
                if (members != null && members.size() > 20) {
                    // A selected letter takes priority over the search box text, and here the text
                    // is sent without trimming or lower-casing.
                    String queryText = (text != null && !text.isEmpty()) ? text : edtSearch.getText().toString();
                    getMemberRoasters(queryText);

                }

            }
        });

        imgSearch.setOnClickListener(this);
        edtSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        setEditDoneListener();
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
                    // Any edit restarts paging at page 1 and empties the tracked members before
                    // the debounced search.
                    resetPageIndex();
                    if (members != null && !members.isEmpty()) {
                        members.clear();
                    }

                    // An emptied box queues a clear-search that reloads the full roster; any other
                    // text queues a search for it. Both are skipped while resetAndSearch is
                    // updating the box itself.
                    if (s.toString() != null && s.toString().equalsIgnoreCase("") && !isLoadingFastScrolling()) {
                        startTimerForSearch(s.toString(), true);
                    } else if (s.toString().length() > 0 && !isLoadingFastScrolling()) {
                        startTimerForSearch(s.toString(), false);
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
        });

        imgResetSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Letter styling is reset only when there is typed text or a selected letter;
                    // the list reload after it always runs.
                    if (!edtSearch.getText().toString().isEmpty() || (text != null && !text.isEmpty())) {
                        resetAllAlphabets(textViews);
                    }
                    resetAndSearch(edtSearch.getText().toString().trim(), true);
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
        });

        themeManager.applyH2TextStyle(txtSearchedAlphabet);
        themeManager.applyBoldStyle(txtSearchedAlphabet);
        themeManager.applyCustomFontColor(txtSearchedAlphabet, "#ffffff");
    }

    public void setListData(ArrayList<User> listData) {
        this.listData = listData;
    }

    public void setLoadingFastScrolling(boolean loadingFastScrolling) {
        this.loadingFastScrolling = loadingFastScrolling;
    }

    /**
     * Debounces searches: each call cancels the queued one and posts a new one for 2000 ms later.
     * Typing "S" then "Sm" within two seconds sends only "sm", two seconds after the last key.
     * When it runs, it hides the letter bubble and calls resetAndSearch, with bylName choosing
     * clear versus search.
     */
    public void startTimerForSearch(final String text, final boolean bylName) {
        try {
            if (handlerCountDown != null) {
                handlerCountDown.removeCallbacksAndMessages(null);
            }
            runnable = new Runnable() {
                @Override
                public void run() {
                    linSearchedAlphabet.setVisibility(View.GONE);
                    resetAndSearch(text, bylName);
                }
            };
            handlerCountDown.postDelayed(runnable, 2000);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

}
