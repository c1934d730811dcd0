/*
 * Shows the signed-in member's membership card screen: a profile header with picture, name, date
 * and preference text lines, a horizontal strip with one header per member, and a list of that
 * member's scan cards under it. The flow starts in onViewCreated, which reads the beacon flag and
 * fetches profile settings. When those arrive, initViews fills the header, gets member preferences
 * (cached on the main activity or fetched from the server), builds the card list adapter and
 * requests the member cards. handleMemberCardInfo then builds the headers, wires the strip and its
 * scroll listeners, posts a delayed scroll to the selected header and starts a countdown that
 * reloads the cards when it ends. headerCards, selectedPosition, proceedToUpdateIndex, handler and
 * countDownTimer are shared between these callbacks and the inner CardsAdapter.
 */
package com.normevo.larchmont.fragments.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.abstracts.ArrayListAdapter;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.customviews.SlowRecyclerView;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.member.model.MemberCard;
import com.normevo.larchmont.dao.member.model.MemberCardHeader;
import com.normevo.larchmont.dao.member.model.MemberCardInformation;
import com.normevo.larchmont.dao.member.model.MemberPreferences;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.ImageInfo;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.utils.CenterLockListener;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.MemberShipCardsBinder;
import com.normevo.larchmont.viewbinders.recyclerviews.CustomLayoutManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MemberShipCardFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Posts the delayed scroll to the selected header; it is created in onCreate, cleared and
     * nulled in onPause, and recreated on demand by handleMemberCardInfo.
     */
    private Handler handler;

    public ArrayList<MemberCard> getMemberCardsList() {
        return memberCardsList;
    }

    private ArrayList<MemberCard> memberCardsList;

    @BindView(R.id.txtLine4)
    AnyTextView txtLine4;
    @BindView(R.id.relRightSide)
    RelativeLayout relRightSide;
    @BindView(R.id.imgEdit)
    ImageView imgEdit;
    @BindView(R.id.imgCross)
    ImageView imgCross;
    @BindView(R.id.btnCheckIn)
    AnyButtonView btnCheckIn;
    @BindView(R.id.txtLblWelcome)
    AnyTextView txtLblWelcome;
    @BindView(R.id.prgImage)
    ProgressBar prgImage;
    @BindView(R.id.pictureRound)
    RoundedImageView profilePicture;
    @BindView(R.id.relPicture)
    RelativeLayout relPicture;
    @BindView(R.id.txtUserName)
    AnyTextView txtUserName;
    @BindView(R.id.txtInfo)
    AnyTextView txtCheckInInfo;
    @BindView(R.id.linCards)
    LinearLayout linCards;
    @BindView(R.id.linContent)
    LinearLayout linContent;
    @BindView(R.id.linTop)
    LinearLayout linTop;

    @BindView(R.id.txtLine3)
    AnyTextView txtLine3;
    @BindView(R.id.txtLine2)
    AnyTextView txtLine2;
    @BindView(R.id.txtLine1)
    AnyTextView txtLine1;
    @BindView(R.id.txtLine5)
    AnyTextView txtLine5;
    MemberManager memberManager;
    /**
     * One header per member card information entry, in the same order, so a header index also
     * indexes the card information list; the inner adapter reads and replaces this same field.
     */
    ArrayList<MemberCardHeader> headerCards;
    @BindView(R.id.imgShadow)
    View imgShadow;
    @BindView(R.id.listMemberCards)
    ScrollListenerListView listMemberCards;
    // /Members Cards Recycler view
    @BindView(R.id.listMemberCardsView)
    SlowRecyclerView listViewMemberCards;
    @BindView(R.id.centerIndicator)
    TextView centerIndicator;
    Timer timer = null;
    TimerTask timerTask = null;
    private MemberProfileProperties profileProperties;
    private boolean showCheckInButton = false;
    private ArrayListAdapter<MemberCard> adapterMemberCards;
    Thread timeUpdateThread;
    private CardsAdapter cardsAdapter;
    private CustomLayoutManager recyclerLayoutManager;
    private boolean proceedToUpdateIndex;
    // delay before scrolling to the selected card
    private long WAIT_TIME = 300;
    /**
     * Index of the header centered in the strip; handleCards resets it to 0, and onScrolled
     * updates it only after proceedToUpdateIndex is set.
     */
    private int selectedPosition;
    View view;
    /**
     * Counts down to the end time carried in the first scan card's code; it is cancelled and
     * nulled by stopTimerTask.
     */
    private CountDownTimer countDownTimer;

    /**
     * Checks the member in at the beacon stored in preferences; on a valid response an info dialog
     * is shown, and tapping it clears the check-in notification and leaves the screen; an invalid
     * response only hides the loader.
     */
    private void checkIn() {
        showLoader();
        memberManager.checkInByMemberLocation(getMemberId(), getPrefHelper().getBeaconId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            prefHelper.removeCheckInNotification();
                            onBackPressed();
                        }
                    });
                }
            }
        });
    }

    /**
     * Clears every pending scroll and then drops the handler; a later handleMemberCardInfo call on
     * this instance creates a new one.
     */
    private void clearHandlers() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Builds one unselected header per entry from its member id and name, then marks the first as
     * selected so the strip starts on it; an empty input gives an empty list; the result is also
     * stored in headerCards.
     */
    private ArrayList<MemberCardHeader> getHeaders(ArrayList<MemberCardInformation> memberCards) {
        headerCards = new ArrayList<>();
        for (MemberCardInformation info : memberCards) {
            headerCards.add(new MemberCardHeader(info.getMemberId(), info.getMemberName(), false));
        }
        if (headerCards.size() > 0) {
            headerCards.get(0).setSelected(true);
        }
        return headerCards;
    }

    /**
     * Requests the cards for the configured member; a valid response is cast to a list of card
     * information and handed to handleMemberCardInfo, and an invalid one is ignored.
     */
    private void getMemberCards() {
        memberManager.getMemberCard(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    ArrayList<MemberCardInformation> memberCards = (ArrayList<MemberCardInformation>) response.getResponse();
                    handleMemberCardInfo(memberCards);
                }
            }
        });
    }

    /**
     * Loads the member's profile settings; only a valid, non-null response stores them and runs
     * initViews, so the rest of the screen is filled only after this call succeeds.
     */
    private void getMemberProperties(int clientMemberId) {
        try {
            showLoader();
            memberManager.getMemberSettings(clientMemberId, 1, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if ((response.isValid()) && (response.getResponse() != null)) {
                        MemberShipCardFragment.this.profileProperties = (MemberProfileProperties) response.getResponse();
                        initViews();
                    }
                }

            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Any running countdown is stopped first, so a reload never leaves two timers writing to
     * txtLine5.
     */
    private void handleAutoRefresh(final ArrayList<MemberCardInformation> memberCards) {
        try {
            stopTimerTask();
            if ((memberCards != null) && (!memberCards.isEmpty())) {
                MemberCardInformation memberCardInformation = memberCards.get(0);
                if ((memberCardInformation != null) && (!Utilities.isObjectNullOrEmpty(memberCardInformation.getScanCards()))) {
                    MemberCard selectedCard = memberCardInformation.getScanCards().get(0);
                    // The first scan card's code is expected to hold a value, the separator, and
                    // an end time in epoch milliseconds; codes without the separator or with a
                    // part count other than two start no countdown.
                    if ((selectedCard.getCardCode() != null) && (selectedCard.getCardCode().contains(";;;"))) {
                        String[] data = selectedCard.getCardCode().split(";;;");
                        if (data.length == 2) {
                            String timeintervalendStr = data[1];
                            if ((timeintervalendStr != null) && (!timeintervalendStr.isEmpty())) {
                                long time_in_interval_long = Long.parseLong(timeintervalendStr);
                                Date time_in_interval = new Date(time_in_interval_long);
                                Date cur_time = new Date();
                                // The absolute gap is used, so an end time already in the past
                                // still runs a countdown; for example an end time 10,000 ms before
                                // now gives atime 10,000, which runs ten seconds and then reloads
                                // the cards.
                                long atime = Math.abs(time_in_interval.getTime() - cur_time.getTime());
                                // The 1 ms interval asks for as many ticks as the platform
                                // delivers; each tick splits the remaining time into hours,
                                // minutes and seconds, pads each to two digits and shows them
                                // joined by " : ".
                                countDownTimer = new CountDownTimer(atime, 1) {

                                    public void onTick(long millisUntilFinished) {
                                        int seconds = Utilities.getSecondsFromMilliSeconds(millisUntilFinished);
                                        int minutes = Utilities.getMinutesFromMilliSeconds(millisUntilFinished);
                                        int hours = Utilities.getHoursFromMilliSeconds(millisUntilFinished);
                                        String hours_final = Utilities.getFormmatedDecimals(2, hours);
                                        String minutes_final = Utilities.getFormmatedDecimals(2, minutes);
                                        String seconds_final = Utilities.getFormmatedDecimals(2, seconds);
                                        String time = hours_final + " : " + minutes_final + " : " + seconds_final;
                                        txtLine5.setText(time);
                                    }

                                    public void onFinish() {
                                        // reload the cards once the interval has elapsed
                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                            getMemberCards();
                                        }
                                    }
                                };
                                countDownTimer.start();
                            }
                        }
                    }
                }
            } else {
                // A null or empty card list clears the countdown text.
                txtLine5.setText("");
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Lays out the member header strip and its behaviour; the headerCards field must already be
     * set by getHeaders, since its size is read first.
     */
    private void handleCards(final ArrayList<MemberCardInformation> memberCards) {
        try {
            // With more than one member the strip's height is fixed at 40 dp, converted to pixels
            // by Utilities.dpToPx.
            if (headerCards.size() > 1) {
                listViewMemberCards.getLayoutParams().height = Utilities.dpToPx(40);
            }
            if (memberCards != null && !memberCards.isEmpty()) {
                recyclerLayoutManager = new CustomLayoutManager(getActivity());
                recyclerLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                listViewMemberCards.setLayoutManager(recyclerLayoutManager);


                selectedPosition = 0;
                cardsAdapter = null;
                // Shows the first member's scan cards right away, matching the first header that
                // getHeaders preselected.
                ArrayList<MemberCard> list = memberCards.get(0).getScanCards();
                handleCardsTab(list);

                if ((headerCards != null) && (!headerCards.isEmpty())) {
                    cardsAdapter = new CardsAdapter(headerCards);
                    listViewMemberCards.setAdapter(cardsAdapter);


                    centerIndicator.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // gets called after layout has been done but before display.
                                    // we can get views and their sizes here.
                                    centerIndicator.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    // Once layout is done, the indicator's horizontal middle
                                    // becomes the strip's center. For example, left 500 and right
                                    // 580 give a center of 540, and with the fixed 40 the margin
                                    // is 500. Equal side padding of 500 lets even the first and
                                    // last header scroll to the middle, where CenterLockListener
                                    // snaps them.
                                    int center = (centerIndicator.getLeft() + centerIndicator.getRight()) / 2;

                                    int pix_w60 = 40;
                                    int margin = center - pix_w60;
                                    listViewMemberCards.setPadding(margin, 0, margin, 0);
                                    listViewMemberCards.addOnScrollListener(new CenterLockListener(center, getActivity(), headerCards.size()));

                                }
                            });

                    // Starts the strip at the first header, in line with selectedPosition being
                    // reset to 0.
                    listViewMemberCards.getLayoutManager().smoothScrollToPosition(listViewMemberCards, null, 0);
                    listViewMemberCards.setOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            switch (newState) {
                                // When scrolling stops, the scan cards of the member whose header
                                // is centered replace the list, because header and card
                                // information indexes line up.
                                case RecyclerView.SCROLL_STATE_IDLE:
                                    MemberCardInformation memberCardInf = memberCards.get(selectedPosition);
                                    handleCardsTab(memberCardInf.getScanCards());
                                    break;
                            }
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            Utilities.log("scroll ", "X" + dx + " Y" + dy);
                            // The middle visible item counts as centered: first 2 and last 6 give
                            // delta 4 and center 2 + 2 = 4; first 2 and last 5 give 3 / 2 = 1, so
                            // center 3, since integer division rounds down.
                            int firstVisiblePosition = recyclerLayoutManager.findFirstVisibleItemPosition();
                            int lastVisiblePosition = recyclerLayoutManager.findLastVisibleItemPosition();
                            int delta = Math.abs(lastVisiblePosition - firstVisiblePosition);
                            int centerPosition = delta / 2;
                            centerPosition = firstVisiblePosition + centerPosition;

                            MemberCardHeader selectedItem;
                            for (int i = 0; i < cardsAdapter.getItemCount(); i++) {
                                selectedItem = cardsAdapter.getItem(i);
                                if (i == centerPosition) {
                                    selectedItem.setSelected(true);
                                    // The highlight always follows the center, but
                                    // selectedPosition changes only once the delayed runnable has
                                    // set proceedToUpdateIndex, so the early scrolls during setup
                                    // do not change the index.
                                    if (proceedToUpdateIndex) {
                                        selectedPosition = i;
                                    }
                                } else {
                                    selectedItem.setSelected(false);
                                }
                                cardsAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Replaces the list's contents with the given scan cards; it does nothing when the list
     * adapter is not built yet or the cards are null or empty, so the previous cards stay shown.
     */
    private void handleCardsTab(ArrayList<MemberCard> scanCards) {
        try {
            if (adapterMemberCards != null && scanCards != null && !scanCards.isEmpty()) {
                adapterMemberCards.clearList();
                adapterMemberCards.addAll(scanCards);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }

    }

    /**
     * Entry point for every card load, the first and each countdown reload; null or empty input
     * changes nothing on screen.
     */
    private void handleMemberCardInfo(final ArrayList<MemberCardInformation> memberCards) {
        try {
            if (memberCards != null) {
                if (!memberCards.isEmpty()) {
                    headerCards = getHeaders(memberCards);
                    handleCards(memberCards);

                    // The scroll is posted after WAIT_TIME so that the strip's padding and layout
                    // can settle first; it guards against a missing view or layout manager and
                    // then lets onScrolled start recording the centered index.
                    Runnable runnable = new Runnable() {
                        public void run() {
                            RecyclerView view = listViewMemberCards;
                            if (view == null || view.getLayoutManager() == null) {
                                return;
                            }
                            RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                            layoutManager.smoothScrollToPosition(view, null, selectedPosition);
                            proceedToUpdateIndex = true;
                        }
                    };
                    if (handler == null) {
                        handler = new Handler();
                    }
                    // Dropping earlier callbacks keeps only one pending scroll when loads come in
                    // quick succession.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(runnable, WAIT_TIME);
                    handleAutoRefresh(memberCards);
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Builds the scan card list adapter only when member preferences are present, passing their
     * code type id to the binder; without preferences the list stays unbound and handleCardsTab
     * ignores updates.
     */
    private void initList() {
        try {
            if (getMainActivity().getMemberPreferences() != null) {
                adapterMemberCards = new ArrayListAdapter<>(getActivity(), new ArrayList<>(), new MemberShipCardsBinder(getActivity(), this, getMainActivity().getMemberPreferences().getCodeTypeId()));
                listMemberCards.setAdapter(adapterMemberCards);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Fills the profile header; this runs after profile settings arrive, because the picture rule
     * reads profileProperties.
     */
    private void initViews() {
        if (isShowCheckInButton()) {
            btnCheckIn.setVisibility(View.VISIBLE);
        } else {
            btnCheckIn.setVisibility(View.GONE);
        }
        // The picture is shown only if the member has one, settings are loaded and allow it;
        // otherwise the whole picture container is hidden; tapping a shown picture opens the edit
        // screen through onClick.
        if (getMember().getPictureImage() != null && profileProperties != null && profileProperties.isShowPicture()) {
            Utilities.displayImage(getActivity(), getMember().getPictureImage().getImageInfo(), profilePicture, R.drawable.user_placeholder);
            profilePicture.setOnClickListener(this);
        } else {
            relPicture.setVisibility(View.GONE);
        }

        txtUserName.setText(getMember().getOnlineName());
        //Check In
        txtCheckInInfo.setText(Configuration.getInstance().getClient().getClientName());
        // The client name is set on the check-in info and the close icon, but both are hidden
        // here.
        txtCheckInInfo.setVisibility(View.GONE);
        imgCross.setVisibility(View.GONE);
        //date
        String currentDate = Utilities.getCurrentDateInfRequireFormat("EEE, MMM dd yyyy");
        txtLine4.setText(currentDate);
        // Preferences cached on the main activity are reused; otherwise they are fetched, cached,
        // and the dependent steps run in the callback, and an invalid response leaves the text
        // lines and cards unloaded.
        if (getMainActivity().getMemberPreferences() == null) {
            getMainActivity().getMemberPreferenceFromServer(memberManager, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        getMainActivity().setMemberPreferences((MemberPreferences) response.getResponse());
                        loadInfo(getMainActivity().getMemberPreferences());
                        getMemberCards();
                        initList();
                    }
                }
            });
        } else {
            initList();
            loadInfo(getMainActivity().getMemberPreferences());
            getMemberCards();
        }
    }

    /**
     * Shows up to three preference text lines; isAdded guards the call coming from an async
     * callback after the fragment is detached, and a null or empty line hides its view.
     */
    private void loadInfo(MemberPreferences memberPreferences) {
        if (isAdded()) {
            if (memberPreferences != null) {
                if (memberPreferences.getLineOne() != null && !memberPreferences.getLineOne().equalsIgnoreCase("")) {
                    txtLine1.setVisibility(View.VISIBLE);
                    txtLine1.setText(memberPreferences.getLineOne());
                } else {
                    txtLine1.setVisibility(View.GONE);
                }
                if (memberPreferences.getLineTwo() != null && !memberPreferences.getLineTwo().equalsIgnoreCase("")) {
                    txtLine2.setVisibility(View.VISIBLE);
                    txtLine2.setText(memberPreferences.getLineTwo());
                } else {
                    txtLine2.setVisibility(View.GONE);
                }
                if (memberPreferences.getLineThree() != null && !memberPreferences.getLineThree().equalsIgnoreCase("")) {
                    txtLine3.setVisibility(View.VISIBLE);
                    txtLine3.setText(memberPreferences.getLineThree());
                } else {
                    txtLine3.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Creates the fragment without arguments, so showCheckInButton stays false unless set with
     * setShowCheckInButton.
     */
    public static BaseFragment newInstance() {
        return new MemberShipCardFragment();
    }

    @Override
    protected void applyFragmentTheme() {
        try {
            themeManager.applyIconsColorFilter(imgCross, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            themeManager.setShapeBackgroundColor(profilePicture.getBackground());

            themeManager.applyH2TextStyle(txtUserName);
            themeManager.applyBackgroundFontColor(txtUserName);
            themeManager.applyB1FontSize(txtLine4);
            themeManager.applyB1FontSize(txtLine5);
            themeManager.applyPrimaryColor(linCards);
            themeManager.applyPrimaryColor(listViewMemberCards);
            themeManager.applyBoldStyle(txtLine5);
            themeManager.applyBackgroundFontColor(txtLine5);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    public boolean isShowCheckInButton() {
        return showCheckInButton;
    }

    // To Open Edit Screen for the selected Member
    public void loadRosterListPicture() {
        ImageInfo info = new ImageInfo();
        String imgUrl = getMember().getPictureImage() != null ? getMember().getPictureImage().getImageInfo() : "";
        info.setImageUrl(imgUrl);
        info.setTitle(getMember().getOnlineName());
        info.setImageDescription("");
        getMainActivity().showImageViewEdit(info, getMemberId());

    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        handleBottomMenu(MemberShipCardFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCheckIn:
                checkIn();
                break;
            case R.id.imgCross:
                prefHelper.removeCheckInNotification();
                onBackPressed();
                break;
            case R.id.pictureRound:
                loadRosterListPicture();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is created here because every fetch in this fragment uses it, and the
        // handler exists before any card load posts to it.
        handler = new Handler();
        memberManager = new MemberManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_member_cards, container, false);
        // Binds the annotated view fields to the inflated layout; they are only usable after this
        // call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared before the interrupt, so later checks already see no thread.
        if (timeUpdateThread != null) {
            Thread dummy = timeUpdateThread;
            timeUpdateThread = null;
            dummy.interrupt();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the countdown here prevents its ticks from writing to txtLine5 once the views
        // are gone and prevents its finish from starting another card load.
        stopTimerTask();
        if (getCustomTopBar() != null) {
            getCustomTopBar().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the pending scroll so it does not run while the fragment is paused.
        clearHandlers();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A launch argument marks an arrival from a beacon and decides whether the check-in button
        // is shown; without it the current flag stays.
        if (getArguments() != null && getArguments().containsKey("KEY_FROM_BEACON")) {
            showCheckInButton = getArguments().getBoolean("KEY_FROM_BEACON");
        }
        // Starts the load chain; every later step waits for this settings response.
        getMemberProperties(getMemberId());
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try {
            customTopBar.hideRightIcons();
            customTopBar.setTitle(getMainActivity().getTitleText() != null ? getMainActivity().getTitleText() : "Membership cards");
            if (customTopBar.getVisibility() == View.GONE) {
                customTopBar.setVisibility(View.VISIBLE);
            } else {
                if (customTopBar.getHeight() < 10) {
                    expand(customTopBar);
                }
            }
            if (customTopBar.getVisibility() == View.GONE) {
                customTopBar.setVisibility(View.VISIBLE);
            } else {
                if (customTopBar.getHeight() < 10) {
                    expand(customTopBar);
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    protected void setEventListeners() {
        imgCross.setOnClickListener(MemberShipCardFragment.this);
        btnCheckIn.setOnClickListener(MemberShipCardFragment.this);
    }

    /**
     * Stores the list as given, without copying it; getMemberCardsList returns the same reference.
     */
    public void setMemberCardsList(ArrayList<MemberCard> memberCardsList) {
        this.memberCardsList = memberCardsList;
    }

    public void setShowCheckInButton(boolean showCheckInButton) {
        this.showCheckInButton = showCheckInButton;
    }

    /**
     * Shows a confirmation dialog on the activity's fragment manager, tagged with the dialog's
     * simple class name.
     */
    public void showDialog() {
        ConfirmationDialog confirmationDialog = new ConfirmationDialog();
        confirmationDialog.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }

    /**
     * Cancels both timers and nulls them, so a later handleAutoRefresh always starts from a clean
     * state.
     */
    public void stopTimerTask() {
        //stop the timers, if they're not already null
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Adapter for the member header strip; it keeps no list of its own and reads the fragment's
     * headerCards, so replacing that field changes what the strip shows after the next notify.
     */
    public class CardsAdapter extends RecyclerView.Adapter<CardsAdapter.AddressHolder> {
        private final Animation animZoomIn;
        String[] data;

        /**
         * Besides loading the zoom animation, this assigns the given list to the fragment's field,
         * so the adapter and the fragment share one list.
         */
        public CardsAdapter(ArrayList<MemberCardHeader> headerCards) {
            animZoomIn = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);
            MemberShipCardFragment.this.headerCards = headerCards;
        }

        /**
         * Returns null only when there is no list; an index outside the list throws from
         * ArrayList.
         */
        public MemberCardHeader getItem(int index) {
            if (headerCards == null) {
                return null;
            } else {
                return headerCards.get(index);
            }
        }

        @Override
        public int getItemCount() {
            return headerCards.size();
        }

        @Override
        public void onBindViewHolder(AddressHolder holder, final int position) {
            // A selected header uses the theme's primary font color and the others use the
            // disabled color parsed from the theme's color code, so each rebind after a selection
            // change updates the highlight.
            holder.txtLbl.setText(headerCards.get(position).getName());
            if (headerCards.get(position).isSelected()) {
                themeManager.applyPrimaryFontColor(holder.txtLbl);
            } else
                holder.txtLbl.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontDisableColor().getColorCode()));

            holder.linParentContainer.setTag(headerCards.get(position));
            holder.linParentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MemberCardHeader selectedItem = (MemberCardHeader) v.getTag();
                    // A tap only scrolls the strip to that header; the highlight and
                    // selectedPosition then follow from onScrolled, and the card list changes once
                    // scrolling goes idle.
                    listViewMemberCards.getLayoutManager().smoothScrollToPosition(listViewMemberCards, null, position);
                }
            });
        }

        @Override
        public AddressHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_header_item_layout, viewGroup, false);
            return new AddressHolder(itemView);
        }

        /**
         * A null or empty list is ignored, so a loaded strip is never blanked; otherwise the
         * shared field is replaced and the strip redrawn.
         */
        public void setData(ArrayList<MemberCardHeader> headerCards) {
            if (headerCards != null && !headerCards.isEmpty()) {
                MemberShipCardFragment.this.headerCards = headerCards;
                notifyDataSetChanged();
            }
        }

        /**
         * Holds the header's label and its clickable container, looked up once per created view.
         */
        public class AddressHolder extends RecyclerView.ViewHolder {
            LinearLayout linParentContainer;
            TextView txtLbl;

            public AddressHolder(View view) {
                super(view);
                txtLbl = (TextView) view.findViewById(R.id.txtLbl);
                linParentContainer = (LinearLayout) view.findViewById(R.id.linParentContainer);
            }
        }
    }


}
