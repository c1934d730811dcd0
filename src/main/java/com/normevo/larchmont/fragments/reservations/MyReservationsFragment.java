/*
 * Lists the member's concierge reservations in two tabs and sends a tap on a row either to a
 * cancel flow or to a details screen for its kind. onViewCreated gives the adapter the rows list
 * and starts loadReservations, whose callback fills reservations and calls showTab. showTab
 * rebuilds rows from reservations for the current showLotteryRequests flag and refreshes the
 * adapter, which shares the rows list. The adapter reports taps back through onClick, which either
 * cancels through confirmCancel and cancel (reloading on success) or hands the row to openDetails,
 * which fetches the full record where a kind needs it before replacing this fragment.
 */
package com.normevo.larchmont.fragments.reservations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.concierge.ConciergeManager;
import com.normevo.larchmont.dao.dining.DiningManager;
import com.normevo.larchmont.dao.dining.model.DiningReservation;
import com.normevo.larchmont.dao.spa.SpaManager;
import com.normevo.larchmont.dao.spa.SpaReservation;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.spa.SpaReservationFragment;
import com.normevo.larchmont.fragments.teetime.TeeSheetInfoFragment;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.recyclerviews.MyReservationsBinderNewDesign;

import java.util.ArrayList;

/**
 * The member's reservations of every kind (written from its binding): one tab for reservations, one
 * for lottery requests, each kind under a section row; a row opens its details, its cancel icon (or the
 * swipe menu's delete) cancels it after the member confirms.
 */
public class MyReservationsFragment extends BaseFragment implements View.OnClickListener {
    /** SpaReservationFragment's KEY_FROM for a booked reservation, shown with its edit icon. */
    private static final int KEY_FROM_EDIT = 1;

    @BindView(R.id.listMyReservations)
    RecyclerView listMyReservations;
    @BindView(R.id.txtEmptyView)
    TextView txtEmptyView;
    @BindView(R.id.txtMyReservations)
    TextView txtMyReservations;
    @BindView(R.id.txtMyLotteryRequests)
    TextView txtMyLotteryRequests;
    @BindView(R.id.linTabRoot)
    LinearLayout linTabRoot;
    @BindView(R.id.wholeView)
    LinearLayout wholeView;

    private View view;
    private ConciergeManager conciergeManager;
    /**
     * Everything the server returned for the member, for both tabs. It is replaced on each load
     * and is never shown directly.
     */
    private final ArrayList<ConciergeReservation> reservations = new ArrayList<>();
    /**
     * What the adapter shows: section header rows with the current tab's reservations under them.
     * The adapter holds this same list, so it is cleared and refilled in place and never
     * reassigned.
     */
    private final ArrayList<ConciergeReservation> rows = new ArrayList<>();
    private MyReservationsBinderNewDesign adapter;
    /**
     * False shows booked reservations and true shows lottery requests. It starts false, only the
     * tab labels change it, and it is kept across the reload that follows a cancel.
     */
    private boolean showLotteryRequests;

    public static BaseFragment newInstance() {
        return new MyReservationsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conciergeManager = new ConciergeManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_reservations, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listMyReservations.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets this fragment as its click listener, so taps on its rows and icons
        // arrive in onClick.
        adapter = new MyReservationsBinderNewDesign(getActivity(), rows, this);
        listMyReservations.setAdapter(adapter);
        // Runs only after the adapter exists, because showTab ends with
        // adapter.notifyDataSetChanged.
        loadReservations();
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle(getString(R.string.my_reservations));
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyH2TextStyle(txtMyReservations);
        themeManager.applyH2TextStyle(txtMyLotteryRequests);
    }

    @Override
    protected void setEventListeners() {
        txtMyReservations.setOnClickListener(this);
        txtMyLotteryRequests.setOnClickListener(this);
    }

    private void loadReservations() {
        showLoader();
        conciergeManager.loadMemberReservations(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The loader is hidden before the isAdded check so it never stays up after the
                // fragment has left. Once the fragment is detached, nothing else touches views or
                // dialogs.
                hideLoader();
                if (!isAdded()) {
                    return;
                }
                if (!response.isValid()) {
                    // On failure the previous reservations and rows stay as they were.
                    showInfoDialog(response.getResponseMessage());
                    return;
                }
                reservations.clear();
                // A valid response with no body empties the list, and showTab then shows the empty
                // view.
                if (response.getResponse() != null) {
                    reservations.addAll((ArrayList<ConciergeReservation>) response.getResponse());
                }
                showTab();
            }
        });
    }

    /** The rows of the chosen tab: each kind of reservation under a section row of its name. */
    private void showTab() {
        rows.clear();
        // Collects section names in order of first appearance among the current tab's
        // reservations, each name once. For example, Golf, Dining, Golf gives [Golf, Dining].
        ArrayList<String> sections = new ArrayList<>();
        for (ConciergeReservation reservation : reservations) {
            if (reservation.isLotteryRequest() == showLotteryRequests && !sections.contains(reservation.getActivityName())) {
                sections.add(reservation.getActivityName());
            }
        }
        // The second pass puts each header before all of its reservations, so one kind groups
        // together even when the server interleaves kinds. For example, [Golf a, Dining b, Golf c]
        // becomes Golf header, a, c, Dining header, b. A null or empty activity name still gets a
        // header, but the notNullOrEmpty check puts no reservation under it.
        for (String section : sections) {
            ConciergeReservation header = new ConciergeReservation();
            header.setSection(true);
            header.setSectionName(section);
            rows.add(header);
            for (ConciergeReservation reservation : reservations) {
                if (reservation.isLotteryRequest() == showLotteryRequests && Utilities.notNullOrEmpty(section) && section.equals(reservation.getActivityName())) {
                    rows.add(reservation);
                }
            }
        }
        // The empty view shows only when the tab has no rows at all, headers included.
        txtEmptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txtMyReservations || id == R.id.txtMyLotteryRequests) {
            // Switching tabs only rebuilds rows from the reservations already loaded; no request
            // is made.
            showLotteryRequests = id == R.id.txtMyLotteryRequests;
            showTab();
        } else if (v.getTag() instanceof ConciergeReservation) {
            ConciergeReservation reservation = (ConciergeReservation) v.getTag();
            // The cancel icon and the swipe menu's delete both lead to the same confirmation.
            if (id == R.id.imgCancelReservation || id == R.id.imgDeleteSwipe) {
                confirmCancel(reservation);
            } else {
                openDetails(reservation);
            }
        }
    }

    private void confirmCancel(final ConciergeReservation reservation) {
        // The dialog text is the reservation's own cancellation message. Only Yes runs cancel; No
        // passes null and does nothing.
        showInfoDialog("", reservation.getCancellationMessage(), "Yes", "No", object -> cancel(reservation), null);
    }

    private void cancel(ConciergeReservation reservation) {
        showLoader();
        conciergeManager.cancelReservation(reservation, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (!isAdded()) {
                    return;
                }
                // The server message is shown on success and on failure alike. Only success
                // reloads, and the reload keeps the current tab.
                showInfoDialog(response.getResponseMessage());
                if (response.isValid()) {
                    loadReservations();
                }
            }
        });
    }

    /**
     * A dining reservation opens in the reservation details screen, a spa reservation in the spa
     * reservation screen, a tee time in the booking screen, a lottery request in the tee sheet on its day
     * and time, an event place in its event's details and a court or class in its reservation (to view and
     * edit them); another kind shows its text.
     */
    private void openDetails(ConciergeReservation reservation) {
        // The order of these checks matters. A lottery request is tested before the event,
        // activities, spa and dining kinds, so it always opens the tee sheet whatever its activity
        // type. Only a tee time that is not a lottery request reaches the tee time navigation
        // here.
        if (reservation.getActivityType() == ConciergeReservation.ACTIVITY_TYPE_TEE_TIME && !reservation.isLotteryRequest()) {
            getMainActivity().handleTeeTimeNavigation(reservation, false);
            return;
        }
        if (reservation.isLotteryRequest()) {
            // the sheet opened on a time takes its course from DockActivity.course, which a tee time opened before may hold
            showLoader();
            // The reservation's location id is used as the course id.
            new TeeTimeManager(getActivity()).getCourseByCourseId(reservation.getLocationId(), response -> {
                hideLoader();
                if (isAdded()) {
                    if (!response.isValid() || response.getResponse() == null) {
                        showInfoDialog(response.getResponseMessage());
                        return;
                    }
                    getMainActivity().course = (Course) response.getResponse();
                    // The stored time is reformatted from HH:mm to hh:mm a, so 14:30 reaches the
                    // sheet as 02:30 PM.
                    replaceFragment(TeeSheetInfoFragment.newInstance(reservation.getDate(), Utilities.getFormattedDate(reservation.getTime(), "HH:mm", "hh:mm a")));
                }
            });
            return;
        }
        if (reservation.getActivityType() == ConciergeReservation.ACTIVITY_TYPE_EVENT) {
            getMainActivity().handleEventNavigation(reservation);
            return;
        }
        if (reservation.getActivityType() == ConciergeReservation.ACTIVITY_TYPE_ACTIVITIES) {
            getMainActivity().handleActivitiesNavigationExtended(reservation);
            return;
        }
        if (reservation.getActivityType() == ConciergeReservation.ACTIVITY_TYPE_SPA) {
            openSpaReservation(reservation);
            return;
        }
        // Any kind other than dining that gets this far shows its display message instead of
        // opening a screen.
        if (reservation.getActivityType() != ConciergeReservation.ACTIVITY_TYPE_DINING) {
            showInfoDialog(reservation.getDisplayMessage());
            return;
        }
        showLoader();
        // Dining needs the full reservation, fetched by id, because ReservationDetailsFragment
        // parses a DiningReservation from JSON under this same key, its KEY_DINING_RESERVATION.
        new DiningManager(getActivity()).getDiningReservation(getMemberId(), reservation.getReservationId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (!isAdded()) {
                    return;
                }
                if (!response.isValid()) {
                    showInfoDialog(response.getResponseMessage());
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("KEY_DINING_RESERVATION", gson.toJson((DiningReservation) response.getResponse()));
                ReservationDetailsFragment fragment = new ReservationDetailsFragment();
                fragment.setArguments(bundle);
                replaceFragment(fragment);
            }
        });
    }

    /**
     * Fetches the full spa reservation by id and opens it in SpaReservationFragment as JSON,
     * marked with KEY_FROM_EDIT. A missing body counts as a failure and shows the server message.
     */
    private void openSpaReservation(ConciergeReservation reservation) {
        showLoader();
        new SpaManager(getActivity()).loadReservationById(getMemberId(), reservation.getReservationId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (!isAdded()) {
                    return;
                }
                if (!response.isValid() || response.getResponse() == null) {
                    showInfoDialog(response.getResponseMessage());
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("SPA_RESERVATION", gson.toJson((SpaReservation) response.getResponse()));
                bundle.putInt("KEY_FROM", KEY_FROM_EDIT);
                BaseFragment fragment = SpaReservationFragment.newInstance();
                fragment.setArguments(bundle);
                replaceFragment(fragment);
            }
        });
    }
}
