/*
 * Builds a player picker for a tee time reservation: a tab bar for buddies, members and guests,
 * one search field, and a container whose child views hold each list or the external guest form.
 * Child views are added in the order buddy search, member search, guest search, external guest
 * form, and showSelectedMenu uses each menu key, 0 to 3, as the child index, so that add order and
 * those constants must change together. Text typed in the field goes to whichever list is visible.
 * Child views call back through MSearchVOps to read and update the shared member, buddy, guest,
 * invitation and player lists held here, while loaders, messages and the keyboard are passed on to
 * the TeeTimeVOps. setTheme must run before tabs are switched, since showSelectedMenu colors tabs
 * from the theme it stores.
 */
package com.normevo.larchmont.customviews.teetimemembersearch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.newteesheet.TeeSheetNewTheme;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.customviews.teetimemembersearch.externalguestview.ExternalGuestView;
import com.normevo.larchmont.customviews.teetimemembersearch.searchbuddy.BuddySearchView;
import com.normevo.larchmont.dao.teetime.MemberSearchHolder;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.fragments.teetime.multireservationteetime.TeeTimeVOps;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MemberSearchTeeTimeView extends LinearLayout implements MSearchVOps, View.OnTouchListener{

    /**
     * Each menu key is also the index of its child in container: 0 buddy list, 1 member list, 2
     * guest search list, 3 external guest form.
     */
    private final int MENU_TYPE_BUDDY = 0;
    private final int MENU_TYPE_MEMBER = 1;
    private final int MENU_TYPE_GUEST = 3;
    private final int MENU_TYPE_GUEST_MEMBER = 2;
    /**
     * Last key passed to showSelectedMenu; showSearchBar(int) compares against it, and
     * showSelectedMenu reads it to decide which tabs to recolor.
     */
    private int selectedMenu =MENU_TYPE_BUDDY;
    LinearLayout linRoot;
    LinearLayout container;
    LinearLayout linTopMenu;
    /**
     * Keys 2 and 3 both map to txtAddGuests, so the guest search list and the external guest form
     * share one highlighted tab.
     */
    HashMap<Integer,TextView> menus=new HashMap<Integer, TextView>();
    EditText edtSearch;
    TextView txtDone,txtBuddy,txtMembers,txtAddGuests;
    /**
     * Codes compared with getMakeEmptyRowsTBDorAdditionalGuestOnline; bindViews and initViews test
     * only the values 2 and 3.
     */
    protected int makeEmptyRowsAdditionalGuest = 1;
    protected int makeEmptyRowsTBD = 2;
    protected int makeEmptyRowsEmpty = 3;
    /**
     * Shared lists that the child views read and replace through the MSearchVOps getters and
     * setters; the setters store the caller's list reference as it is.
     */
    protected ArrayList<MemberBuddy> members=new ArrayList<MemberBuddy>();
    protected ArrayList<MemberBuddy> buddies=new ArrayList<MemberBuddy>();
    protected ArrayList<MemberBuddy> guests=new ArrayList<MemberBuddy>();
    protected ArrayList<PlayerTeeTime> playerTeeTimes = new ArrayList<>();
    /**
     * Member ids that markInvited is given by callers; replaced as a whole by setInvitations.
     */
    private ArrayList<Integer> invitations = new ArrayList<>();
    private Context appContext;
    private BuddySearchView guestSearchView;
    /**
     * Created by initPresenters, which setTheme calls each time a theme is set.
     */
    private MSearchRootPImpl presenter;
    private TeeTimeVOps reservationVOps;
    public MemberSearchHolder memberSearchHolder;
    private BuddySearchView buddySearchView;
    private BuddySearchView memberSearchView;
    private ExternalGuestView externalGuestView;
    /**
     * Theme for this view's own tab and icon colors, set only by setTheme; the theme field from
     * the constructor is handed to the child views instead.
     */
    private TeeSheetNewTheme teeTimetheme;
    /**
     * Player being edited in the external guest form; showSelectedMenu clears it for any key other
     * than 3.
     */
    private MemberBuddy editableMemberBuddy;
    private Drawable drawableSearch;
    /**
     * Created on the thread that builds the view, so the re-enable runnable from waitForEnabled
     * runs on that thread's looper.
     */
    private Handler handlerCountDown=new Handler();
    /**
     * Tab debounce flag: a tab click acts only while this is true, sets it false, and
     * waitForEnabled sets it back after one second.
     */
    private boolean enableClick=true;
    /**
     * Lets exactly one empty-text search through after the text becomes empty; see
     * afterTextChanged.
     */
    private boolean allowSearch=true;
    /**
     * Makes loadDefaultTab act only on its first call.
     */
    private boolean loaded;
    OnReceivedCallBack callback;
    private int memberId;
    private TeeTimeProperties teeTimeProperties;
    private TeeSheetNewTheme theme;
    private int type;
    private ReservationTeeTimeMemberSearchMultiReservation reservation;
    private boolean hideGuestView;
    private boolean groupBlockSlot;
    private ArrayList<ArrayList<Integer>> groupIds;

    /**
     * The layout is inflated here with teeTimeProperties still unset, and bindViews reads it
     * only when it is set and hideGuestView is not.
     */
    public MemberSearchTeeTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAppContext(context);
        initMemberSearch(context);
        if(attrs!=null){
            initAttrs(context,attrs);
        }
    }
    public MemberSearchTeeTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAppContext(context);
        initMemberSearch(context);
        if(attrs!=null){
            initAttrs(context,attrs);
        }
    }
    /**
     * Fields are stored before initMemberSearch because initViews reads them to build the child
     * views; the attribute constructors skip this step, so their children get a null callback,
     * memberId 0 and null properties.
     */
    public MemberSearchTeeTimeView(Context context, OnReceivedCallBack callback, TeeTimeVOps reservationVOps, int memberId, TeeTimeProperties teeTimeProperties, TeeSheetNewTheme theme,int type, ReservationTeeTimeMemberSearchMultiReservation reservation,boolean hideGuestView,boolean groupBlockSlot,ArrayList<ArrayList<Integer>> groupIds) {
        super(context);
        setAppContext(context);
        this.callback=callback;
        this.memberId=memberId;
        this.teeTimeProperties=teeTimeProperties;
        this.theme=theme;
        this.type=type;
        this.setReservationVOps(reservationVOps);
        this.reservation=reservation;
        this.hideGuestView=hideGuestView;
        this.groupBlockSlot=groupBlockSlot;
        this.groupIds=groupIds;
        initMemberSearch(context);
    }
    /**
     * Tints the search selector with the theme's top bar color and sets it as the field's
     * right-hand icon; if teeTimetheme is still null, the exception is logged and no icon is set.
     */
    private void applyTheme() {
        try {
            drawableSearch = Utilities.getDrawableForViews(appContext, R.drawable.btn_search_selector);
            BaseApplication.themeManager.getColoredDrawable(drawableSearch,teeTimetheme.getTeeSheetTopBarColor());
            edtSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableSearch, null);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Runs before initViews, which depends on the references found here; the guest tab visibility
     * chosen here is recomputed afterwards by initViews.
     */
    private void bindViews() {
        linRoot = (LinearLayout) findViewById(R.id.linRoot);
        container=(LinearLayout)findViewById(R.id.container) ;
        linTopMenu = (LinearLayout) findViewById(R.id.linTopMenu);
        txtDone=(TextView)findViewById(R.id.txtDone);
        txtBuddy=(TextView)findViewById(R.id.txtBuddy);
        txtMembers=(TextView)findViewById(R.id.txtMembers);
        txtAddGuests=(TextView)findViewById(R.id.txtAddGuests);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        menus.put(MENU_TYPE_BUDDY, txtBuddy);
        menus.put(MENU_TYPE_MEMBER, txtMembers);
        menus.put(MENU_TYPE_GUEST_MEMBER, txtAddGuests);
        menus.put(MENU_TYPE_GUEST, txtAddGuests);
        linRoot.setOnTouchListener(this);

        setEventListeners();
        // Unless guest views are hidden: when a member or guest is mandatory, or the empty-row
        // mode is 2 or 3, the guest tab shows only if guest types exist; any other mode, say 1,
        // shows it unconditionally. Skipped entirely while properties are null.
        if(!hideGuestView && teeTimeProperties!=null){
            if(teeTimeProperties.isMemberOrGuestMandatoryForReservation() || teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline()==makeEmptyRowsTBD || teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline()==makeEmptyRowsEmpty) {
                if (teeTimeProperties.getGuestTypes() != null){

                txtAddGuests.setVisibility(VISIBLE);
                }else{
                txtAddGuests.setVisibility(GONE);
                }
            }else{
                txtAddGuests.setVisibility(VISIBLE);
            }
        }
    }
    private void initAttrs(Context context, AttributeSet attrs) {
    }
    /**
     * Inflates with attachToRoot true, so inflate returns this view itself and the touch listener
     * is set on it.
     */
    private void initMemberSearch(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_member_search, this, true).setOnTouchListener(this);
        // bindViews must run first because initViews uses container and txtAddGuests.
        bindViews();
        initViews();

    }
    private void initViews() {
        try {
            // Types 0 and 1 give the buddy and member lists; the add order fixes their container
            // indices at 0 and 1.
            buddySearchView=new BuddySearchView(appContext,getReservationVOps(),this,memberId,0,theme,teeTimeProperties,callback,reservation,groupBlockSlot,groupIds);
            container.addView(buddySearchView);
            memberSearchView=new BuddySearchView(appContext,getReservationVOps(),this,memberId,1,theme,teeTimeProperties,callback,reservation,groupBlockSlot,groupIds);
            container.addView(memberSearchView);
            if (!hideGuestView) {
                txtAddGuests.setVisibility(VISIBLE);
                if (!hideGuestView) {
                    // The unbraced else below pairs with this outer condition, not with the
                    // guest-types check: when mandatory or in mode 2 or 3, the tab shows only if
                    // guest types are non-empty, and otherwise it is always shown.
                    if (teeTimeProperties.isMemberOrGuestMandatoryForReservation() || teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == makeEmptyRowsTBD || teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == makeEmptyRowsEmpty)
                        if (Utilities.isObjectNullOrEmpty(teeTimeProperties.getGuestTypes())) {
                            txtAddGuests.setVisibility(GONE);
                        } else {
                            txtAddGuests.setVisibility(VISIBLE);
                        }
                    else {
                        txtAddGuests.setVisibility(VISIBLE);
                    }
                }
                // The guest list (type 3) and then the external form (-1) become container
                // children 2 and 3. If the property checks above throw, the catch logs the
                // exception and neither view is created, which the null checks on
                // externalGuestView elsewhere allow for.
                guestSearchView = new BuddySearchView(appContext, getReservationVOps(), this, memberId, 3, theme, teeTimeProperties, callback,reservation,groupBlockSlot,groupIds);
                container.addView(guestSearchView);
                externalGuestView = new ExternalGuestView(appContext, getReservationVOps(), this, memberId, -1, theme, teeTimeProperties, callback,reservation);
                container.addView(externalGuestView);
            }else {
                txtAddGuests.setVisibility(GONE);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
    private void setEventListeners() {
        try {

            // Clears the text as well as setting the hint, since setSearchBarHintText calls
            // clearSearchText.
            setSearchBarHintText("Tap here to search Buddy list");
            txtBuddy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Clicks within a second of the last accepted tab click are dropped;
                        // waitForEnabled restarts that timer.
                        if (enableClick) {
                            enableClick = false;
                            waitForEnabled();
                            // The tab is switched before the hint reset, so the text change from
                            // clearing the field reaches afterTextChanged with the buddy list
                            // already visible.
                            showSelectedMenu(MENU_TYPE_BUDDY);
                            setSearchBarHintText("Tap here to search Buddy list");
                            buddySearchView.reloadBuddies();
                            buddySearchView.showMembersSearched();
                            if (externalGuestView != null) {
                                externalGuestView.resetEditPlayer();
                            }
                        }
                    } catch (Exception e) {
                        Utilities.log(e);
                    }

                }
            });
            txtAddGuests.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        if(enableClick){
                            enableClick=false;
                            waitForEnabled();
                            if(externalGuestView!=null){
                                externalGuestView.resetEditPlayer();
                            }
                            // showGuestSearchMenu performs a click on this same tab; that nested
                            // click does nothing because enableClick is already false here.
                            showGuestSearchMenu();
                            guestSearchView.showMembersSearched();
                        }
                    }catch (Exception e){
                        Utilities.log(e);
                    }
                }
            });
            txtMembers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (enableClick) {
                            enableClick = false;
                            waitForEnabled();
                            showSelectedMenu(MENU_TYPE_MEMBER);
                            setSearchBarHintText("Tap here to search Members list");
                            memberSearchView.showMembersSearched();
                            memberSearchView.searchMember(null);
                            if (externalGuestView != null) {
                                externalGuestView.resetEditPlayer();
                            }
                        }
                    } catch (Exception e) {
                        Utilities.log(e);
                    }

                }
            });

            // Not debounced: hands the search field and code 5 to the callback, then resets any
            // player edit in the external form.
            txtDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onReceived(edtSearch,5);
                    if(externalGuestView!=null){
                        externalGuestView.resetEditPlayer();
                    }

                }
            });



            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // The buddy list searches on every change, empty text included; the member
                        // and guest lists go through the allowSearch gate below.
                        if(buddySearchView.getVisibility()==View.VISIBLE) {
                            buddySearchView.searchBuddy(editable.toString());
                        } else {

                            try {
                                // Runs for any non-empty text and for the first empty text after
                                // typing. Example: typing "ab" searches "a" and then "ab";
                                // deleting both characters searches "a" and then "" once, after
                                // which allowSearch is false and further empty changes, such as a
                                // hint reset, search nothing.
                                if(allowSearch || editable.toString().length()>0) {
                                    // The guest list is searched when it is visible; otherwise the
                                    // member list is searched.
                                    if (guestSearchView.getVisibility() == View.VISIBLE) {
                                        guestSearchView.searchMember(editable.toString());
                                    } else {
                                        memberSearchView.searchMember(editable.toString());
                                    }
                                    if(editable.toString().length()==0){
                                        allowSearch=false;
                                    }
                                }
                                // Recomputed on every change, so typing any character re-arms the
                                // single empty-text search.
                                allowSearch=editable.toString().length()>0;
                            } catch (Exception e) {
                                Utilities.log(e);
                            }
                        }
                    } catch (Exception e) {
                        Utilities.log(e);
                    }
                }
            });

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Moves the current search text into the external guest form and opens it as key 3 with the
     * search bar hidden; key 3 leaves editableMemberBuddy untouched.
     */
    @Override
    public void addGuestMember() {
        try{
            if(externalGuestView!=null){
                externalGuestView.setSearchedValue(getSearchText());
                externalGuestView.applyProperties();
            }
            showSelectedMenu(MENU_TYPE_GUEST);
            hideSearchBar();
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    public void clearSearchText() {
        try{
            edtSearch.setText("");
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * The member is stored before the tab switch; showing key 3 does not clear it, so it is still
     * set when setEditableValues runs.
     */
    public void editExternalMember(MemberBuddy editableMemberBuddy){
        try{
            this.editableMemberBuddy=editableMemberBuddy;
            showSelectedMenu(MENU_TYPE_GUEST);
            hideSearchBar();
            if(externalGuestView!=null){
                externalGuestView.setEditableValues();
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    @Override
    public void getArgumentsData() {
    }

    @Override
    public MemberBuddy getEditableMember() {
        return editableMemberBuddy;
    }

    public MemberBuddy getEditableMemberBuddy() {
        return editableMemberBuddy;
    }

    @Override
    public ArrayList<MemberBuddy> getExternalGuests() {
        return guests;
    }

    public ArrayList<ArrayList<Integer>> getGroupIds() {
        return groupIds;
    }

    @Override
    public ArrayList<Integer> getInvitations() {
        return invitations;
    }

    @Override
    public MemberSearchHolder getMemberSearchHolder() {
        return memberSearchHolder;
    }

    @Override
    public ArrayList<PlayerTeeTime> getPlayerTeeTimes() {
        return playerTeeTimes;
    }

    public TeeTimeVOps getReservationVOps() {
        return reservationVOps;
    }

    /**
     * Returns an empty string if the field cannot be read.
     */
    public String getSearchText() {
        try{
            return edtSearch.getText().toString();
        }catch (Exception e){
            Utilities.log(e);
        }
        return "";
    }

    @Override
    public ArrayList<MemberBuddy> getSearchedBuddies() {
        return buddies;
    }

    @Override
    public ArrayList<MemberBuddy> getSearchedMembers() {
        return members;
    }

    @Override
    public void hideLoaders() {
        getReservationVOps().hideLoaders();
    }

    @Override
    public void hideSearchBar() {
        try{
            if (edtSearch.getVisibility() == View.VISIBLE){
                edtSearch.setVisibility(View.GONE);
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    public void initPresenters() {
        presenter = new MSearchRootPImpl(appContext, getReservationVOps(), this);
    }

    public boolean isGroupBlockSlot() {
        return groupBlockSlot;
    }

    /**
     * Does not go through the tab clicks, so it is not debounced and does not reload buddies.
     */
    public void loadDefaultTab(){
        if(!loaded){
            loaded=true;
            // A reservation with id 0 opens the members tab with its hint; a null reservation or
            // any other id opens buddies.
            if(reservation != null && reservation.getReservationId()==0){
                showSelectedMenu(MENU_TYPE_MEMBER);
                setSearchBarHintText("Tap here to search Members list");
            }else {
                showSelectedMenu(MENU_TYPE_BUDDY);
            }
        }
    }

    /**
     * For each invitation id, a list entry with that member id gets button state 0 and becomes
     * non-deletable if a player already has that reference id. Otherwise it gets state 3. Entries
     * matching no invitation id get state 1.
     */
    @Override
    public void markInvited(ArrayList<MemberBuddy> listData, ArrayList<Integer> invitations, ArrayList<PlayerTeeTime> playerTeeTimes) {
        try {
            // Worked example: invitations [7, 9], one player with reference 7, list ids 7, 9 and
            // 12. On the pass for 7, member 7 gets state 0 and becomes non-deletable, 9 is skipped
            // because it is invited, and 12 gets 1. On the pass for 9, member 9 gets 3 and 12 gets
            // 1 again. An empty invitations list leaves every entry unchanged.
            for (Integer i : invitations) {
                boolean playerInserted=false;
                for (PlayerTeeTime time:playerTeeTimes
                        ) {
                    if(time.getReferenceId()==i){
                        playerInserted=true;
                        break;
                    }
                }
                // Works only on the lists passed in, not on this view's invitation and player
                // fields.
                for (Member member : listData) {
                    if (member.getMemberId().equals(i)) {
                        if(playerInserted) {
                            member.setDeleteAble(false);
                            member.setShowInviteButton(0);
                        }else {
                            member.setShowInviteButton(3);
                        }
                    } else if (!invitations.contains(member.getMemberId())) {
                        member.setShowInviteButton(1);
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void markSelected(ArrayList<MemberBuddy> searchedMembers, ArrayList<PlayerTeeTime> playerTeeTimes) {
        try {
            // With no players, returns before storing the list, so the members field keeps its
            // previous value.
            if (playerTeeTimes == null || playerTeeTimes.isEmpty()) {
                return;
            }
            // The given list becomes the members field, so a later setMemberSearchHolder marks
            // this same list again.
            setSearchedMembers(searchedMembers);
            for (Member member : searchedMembers) {
                if (member.getMemberId() == null) {
                    continue;
                }
                if (member.getMemberId() == null) {
                    continue;
                }

                // Only sets flags; members that match no player keep whatever flags they already
                // had, and refreshPlayers does the reverse for one id.
                for (PlayerTeeTime teeTime : playerTeeTimes) {
                    if (teeTime.getReferenceId() == member.getMemberId()) {
                        member.setSelected(true);
                        member.setDeleteAble(false);
                        member.setShowInviteButton(0);
                    }
                }
            }

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void memberLoaded() {
        try{
            getReservationVOps().setMembersLoaded(true);
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Any touch on the root hides the keyboard and the external form's picker; returning false
     * leaves the event unconsumed, so normal touch handling continues.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            getReservationVOps().hideKeyBoard();
            if(externalGuestView!=null){
                externalGuestView.hidePicker();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
        return false;
    }
    /**
     * Undoes markSelected for one removed player: in each list, the member whose id equals
     * referenceId is unselected, made deletable, given state 1, and has its row redrawn by index.
     * An exception from one list skips the lists after it.
     */
    @Override
    public void refreshPlayers(int referenceId) {
        try{
            if(buddySearchView.getMembers() != null && !buddySearchView.getMembers().isEmpty()) {
                for (Member member:buddySearchView.getMembers()
                     ) {
                    if(member.getMemberId().equals(referenceId)){
                        member.setSelected(false);
                        member.setDeleteAble(true);
                        member.setShowInviteButton(1);
                        buddySearchView.refreshList(buddySearchView.getMembers().indexOf(member));
                    }
                }

            }
            if(memberSearchView != null && memberSearchView.getMembers() != null && !memberSearchView.getMembers().isEmpty()) {
                for (Member member:memberSearchView.getMembers()
                ) {
                    if(member.getMemberId().equals(referenceId)){
                        member.setSelected(false);
                        member.setDeleteAble(true);
                        member.setShowInviteButton(1);
                        memberSearchView.refreshList(memberSearchView.getMembers().indexOf(member));
                    }
                }

            }
            // initViews sets externalGuestView only after guestSearchView, so a non-null form
            // implies the guest list exists.
            if(externalGuestView != null && guestSearchView.getMembers() != null && !guestSearchView.getMembers().isEmpty()) {
                for (Member member:guestSearchView.getMembers()
                ) {
                    if(member.getMemberId().equals(referenceId)){
                        member.setSelected(false);
                        member.setDeleteAble(true);
                        member.setShowInviteButton(1);
                        guestSearchView.refreshList(guestSearchView.getMembers().indexOf(member));
                    }
                }

            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public void setEditableMemberBuddy(MemberBuddy editableMemberBuddy) {
        this.editableMemberBuddy = editableMemberBuddy;
    }

    @Override
    public void setExternalGuests(ArrayList<MemberBuddy> externalGuests) {
        this.guests = externalGuests;
    }

    public void setGroupBlockSlot(boolean groupBlockSlot) {
        this.groupBlockSlot = groupBlockSlot;
    }

    public void setGroupIds(ArrayList<ArrayList<Integer>> groupIds) {
        this.groupIds = groupIds;
    }

    @Override
    public void setGuestSearched(ArrayList<MemberBuddy> guestList) {
        try{
            // Guest search results go to the TeeTimeVOps rather than into the guests field.
            reservationVOps.loadGuestSearched(guestList);
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    public void setInvitations(ArrayList<Integer> invitations) {
        this.invitations = invitations;
    }

    /**
     * Adopts the holder's player list when it has one, and reapplies the selection flags to the
     * last searched member list.
     */
    @Override
    public void setMemberSearchHolder(MemberSearchHolder memberSearchHolder) {
        try {
            this.memberSearchHolder = memberSearchHolder;
            if (getMemberSearchHolder() != null && getMemberSearchHolder().getPlayerTeeTimes()!=null) {
                this.playerTeeTimes = getMemberSearchHolder().getPlayerTeeTimes();
                markSelected(members, playerTeeTimes);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public void setReservationVOps(TeeTimeVOps reservationVOps) {
        this.reservationVOps = reservationVOps;
    }

    /**
     * Always empties the field first, which fires the text watcher.
     */
    @Override
    public void setSearchBarHintText(String hint) {
        try{
            clearSearchText();
            edtSearch.setHint(hint);
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    public void setSearchedMembers(ArrayList<MemberBuddy> memberSearchedDetails) {
        this.members = memberSearchedDetails;
    }

    /**
     * Goes through the tab clicks, so the one-second debounce applies. Case 3 opens the guest
     * search list (key 2) through the guest tab, not the external form; any other value, 2
     * included, does nothing.
     */
    public void setTab(int i) {
        try{
            switch (i){
                case MENU_TYPE_BUDDY:
                    txtBuddy.performClick();
                    break;
                case MENU_TYPE_MEMBER:
                    txtMembers.performClick();
                    break;
                case 3:
                    txtAddGuests.performClick();
                    break;
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Must come before any tab switch, since showSelectedMenu reads teeTimetheme; each call also
     * builds a new presenter.
     */
    @Override
    public void setTheme(TeeSheetNewTheme theme) {
        try {
            teeTimetheme = theme;
            initPresenters();
            applyTheme();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Needs the external guest form, which is null when hideGuestView is set.
     */
    @Override
    public void showBackToListing(boolean addMember) {
        externalGuestView.showBacktoListing(addMember);
    }

    /**
     * Called both from the guest tab listener and from outside. From outside with enableClick
     * true, performClick runs that listener, which calls this method again; the nested
     * performClick then finds enableClick false and does nothing, so the recursion ends after one
     * round.
     */
    @Override
    public void showGuestSearchMenu() {
        try{
            showSelectedMenu(MENU_TYPE_GUEST_MEMBER);
            txtAddGuests.performClick();
            // Uses setHint rather than setSearchBarHintText, so any text already typed stays.
            edtSearch.setHint("Tap here to search Guests list");
        }catch (Exception e){
            Utilities.log(e);
        }


    }

    @Override
    public void showLoaders() {
        getReservationVOps().showLoaders();
    }

    @Override
    public void showMessage(String text) {
        getReservationVOps().showMessage(text);
    }

    @Override
    public void showSearchBar() {
        try{
            if (edtSearch.getVisibility() == View.GONE){
                edtSearch.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Reveals the bar only when type is the selected tab, so a list that is not showing cannot
     * bring the bar back.
     */
    @Override
    public void showSearchBar(int type) {
        try{
            if (edtSearch.getVisibility() == View.GONE && type==selectedMenu){
                edtSearch.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Hides the keyboard, then, for each tab key, shows the selected child and hides the others.
     */
    @Override
    public void showSelectedMenu(int menuNo) {
        try{
            if(menus !=null && !menus.isEmpty()){
                try {
                    getReservationVOps().hideKeyBoard();
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
            // HashMap order decides the visit order, and selectedMenu is updated when the chosen
            // key is reached, so for keys visited before it the recolor test below still sees the
            // previous tab.
            for (Map.Entry menu : menus.entrySet()) {
                Utilities.logSystem("Key: "+menu.getKey() + " & Value: " + menu.getValue());
                TextView textView = (TextView)menu.getValue();
                if((Integer)menu.getKey()==menuNo){
                    selectedMenu=menuNo;
                    //reset editable
                    if(menuNo != MENU_TYPE_GUEST) editableMemberBuddy =null;
                    BaseApplication.themeManager.setShapeBackgroundColor(textView.getBackground(),teeTimetheme.getTeeSheetTopBarColor());
                    BaseApplication.themeManager.applyCustomFontColor(textView, "#ffffff");
                    // For key 2 or 3, the shared txtAddGuests receives the highlight.
                    container.getChildAt(selectedMenu).setVisibility(View.VISIBLE);
                } else {
                    // Skips recoloring the key 3 entry, and skips all recoloring while a guest key
                    // is selected, so the shared guest tab is not painted white by its other key's
                    // entry; the other tabs also keep their current colors during that time.
                    if((Integer)menu.getKey()!=MENU_TYPE_GUEST && (selectedMenu!=MENU_TYPE_GUEST_MEMBER && selectedMenu!=MENU_TYPE_GUEST)){
                        BaseApplication.themeManager.setShapeBackgroundColor(textView.getBackground(),"#ffffff");
                        BaseApplication.themeManager.applyCustomFontColor(textView, teeTimetheme.getTeeSheetTopBarColor());
                    }
                    container.getChildAt((Integer)menu.getKey()).setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }
    // Wait for enable click... It will be used to avoid frequent click on a tab.
    public void waitForEnabled() {
        try {
            // Dropping pending callbacks first leaves only one re-enable pending, so each accepted
            // click restarts the full 1000 ms window.
            handlerCountDown.removeCallbacksAndMessages(null);
            handlerCountDown.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableClick=true;
                }
            }, 1000);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
}
