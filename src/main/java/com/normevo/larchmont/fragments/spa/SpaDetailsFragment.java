/*
 * Hosts the spa booking screen: a header with two tab labels, each with an underline view that
 * marks the selected tab, and a frame that holds the child fragment for that tab. Once the view
 * exists it fetches all spa sites through SpaManager, and only a valid, non-empty list lets
 * loadTabs place the child for the current tab index, which starts at the provider tab. Callers
 * ask for time slots through getTimeSlots. Each call restarts a 1500 ms one-shot timer, so only
 * the last call in a burst sends a request, and the result goes back through the stored callback.
 * The reservation being edited comes from the arguments as JSON or starts empty, and the timer is
 * cancelled when the view is destroyed.
 */
package com.normevo.larchmont.fragments.spa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.spa.Provider;
import com.normevo.larchmont.dao.spa.Service;
import com.normevo.larchmont.dao.spa.Site;
import com.normevo.larchmont.dao.spa.SlotSearchCriteria;
import com.normevo.larchmont.dao.spa.SpaManager;
import com.normevo.larchmont.dao.spa.SpaProperties;
import com.normevo.larchmont.dao.spa.SpaReservation;
import com.normevo.larchmont.dao.spa.SpaType;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@Instrumented
public class SpaDetailsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Delay in milliseconds passed to Timer.schedule, so a time-slot request fires 1500 ms after
     * the last getTimeSlots call that got scheduled.
     */
    private static final long CONFIGURED_WAIT_TIME = 1500;
    /**
     * Filled by setProviders, which puts an extra entry with id 0 and the name Any at index 0,
     * ahead of the server's providers.
     */
    public ArrayList<Provider> providers;
    public ArrayList<Service> services;
    public ArrayList<Site> sites;
    public ArrayList<SpaType> spaTypes;
    /**
     * Created in onCreate with the activity; every server call in this fragment goes through it
     * and answers through an OnFetchData callback.
     */
    SpaManager spaManager;
    /**
     * Reservation decoded from the KEY_RESERVATION argument, or a new empty one when that argument
     * is absent.
     */
    SpaReservation spaReservation;
    @BindView(R.id.txtServiceTab)
    AnyTextView txtServiceTab;
    @BindView(R.id.viewServiceTab)
    View viewServiceTab;
    @BindView(R.id.txtProviderTab)
    AnyTextView txtProviderTab;
    @BindView(R.id.viewProviderTab)
    View viewProviderTab;
    /**
     * Root view kept from onCreateView; the timer task posts to it to get back onto the UI thread.
     */
    View view;
    @BindView(R.id.linH1Bg)
    LinearLayout linH1Bg;
    @BindView(R.id.frameChildContent)
    FrameLayout frameChildContent;
    /**
     * Tab indexes: 0 is the provider tab and 1 is the service tab; handleTabs stores any other
     * value but changes no views for it.
     */
    private final int TAB_SERVICE = 1;
    private final int TAB_PROVIDER = 0;
    private int selectedIndex;
    /**
     * True from the moment a time-slot request is sent until its response arrives. While it is
     * true, initWaitTask builds no task, so startWaitTimer schedules nothing.
     */
    private boolean loading = false;
    private SpaProperties spaProperties;
    /**
     * The pending one-shot task and its Timer; startWaitTimer replaces both, stopTimerTask cancels
     * both, and each is null when nothing is pending.
     */
    private TimerTask timerTaskWaitService;
    private Timer waitTask;
    /**
     * Criteria and callback from the latest getTimeSlots call. The task reads them when it fires,
     * not when it is scheduled, so a later call overrides both.
     */
    private SlotSearchCriteria searchCriteria;
    private OnItemClickCallback callBack;
    private OnItemClickCallback callBackEditReservation;

    /**
     * Shows the loader, fetches all sites and hides the loader on reply. An invalid response stops
     * there with no tabs, a valid but null or empty list shows a dialog instead of tabs, and
     * otherwise loadTabs builds the current tab.
     */
    private void getAllSpaSites() {
        this.showLoader();
        spaManager.getAllSpaSites(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    setSites((ArrayList<Site>) response.getResponse());
                    if (getSites() == null || getSites().size() <= 0) {
                        showInfoDialog("Spa sites not found");
                    } else {
                        loadTabs();
                    }
                }
            }
        });
    }

    @Deprecated
    private void getProvidersFromServer() {
        this.showLoader();
        spaManager.getAllProviders(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    setProviders((ArrayList<Provider>) response.getResponse());
                    loadTabs();
                }
            }
        });
    }

    @Deprecated
    private void getServicesFromServer() {
        this.showLoader();
        spaManager.getAllServices(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    setServices((ArrayList<Service>) response.getResponse());
                    loadTabs();
                }
            }
        });
    }

    @Deprecated
    private void getSpaSites(int moduleId) {
        this.showLoader();
        spaManager.getSpaSites(moduleId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    setSites((ArrayList<Site>) response.getResponse());
                }
                // loadTabs runs whether or not the response was valid, so after a failure the tabs
                // load with whatever sites were stored before.
                loadTabs();
            }
        });
    }

    private void getSpaSitesByModuleId(int moduleId) {
        this.showLoader();
        spaManager.getSpaSitesByModuleId(moduleId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    setSites((ArrayList<Site>) response.getResponse());
                }
                // Unlike getAllSpaSites, loadTabs runs here even when the response is invalid,
                // leaving sites as they were.
                loadTabs();
            }
        });
    }

    /**
     * Middle step of the chain getSpaPropertiesFromServer, then spa types, then sites for module
     * 29, then loadTabs. An invalid reply here ends the chain with the loader hidden and no tabs.
     */
    private void getSpaTypesByMemberId(int memberId) {
        this.showLoader();
        spaManager.getSpaTypesByMemberId(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    setSpaTypes((ArrayList<SpaType>) response.getResponse());
                    getSpaSitesByModuleId(29);
                }
            }
        });
    }

    /**
     * Builds the child for selectedIndex only when the main activity does not report loading;
     * otherwise this call places nothing in the frame.
     */
    private void loadTabs() {
        if (!getMainActivity().isLoading())
            handleTabs(selectedIndex);
    }

    public static BaseFragment newInstance() {
        return new SpaDetailsFragment();
    }

    /**
     * The header gets the secondary colour, both tab underlines get the accent colour, and both
     * tab labels get the group secondary font colour.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applySecondaryColor(linH1Bg);
        themeManager.applyAccentColor(viewProviderTab);
        themeManager.applyAccentColor(viewServiceTab);
        ArrayList<Object> viewsToApplyPrimaryFonts = new ArrayList<>();
        viewsToApplyPrimaryFonts.add(txtProviderTab);
        viewsToApplyPrimaryFonts.add(txtServiceTab);
        themeManager.applyGroupSecondaryFontColor(viewsToApplyPrimaryFonts);
    }

    public OnItemClickCallback getCallBackEditReservation() {
        return callBackEditReservation;
    }

    @SuppressWarnings("unused")
    public ArrayList<Provider> getProviders() {
        return providers;
    }

    @SuppressWarnings("unused")
    public ArrayList<Service> getServices() {
        return services;
    }

    public ArrayList<Site> getSites() {
        return sites;
    }

    @SuppressWarnings("unused")
    public SpaProperties getSpaProperties() {
        return spaProperties;
    }

    @Deprecated
    public void getSpaPropertiesFromServer() {
        this.showLoader();
        spaManager.getSpaProperties(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    setSpaProperties((SpaProperties) response.getResponse());
                    getSpaTypesByMemberId(getMemberId());
                }
            }
        });
    }

    @SuppressWarnings("unused")
    public SpaReservation getSpaReservation() {
        return spaReservation;
    }

    @SuppressWarnings("unused")
    public ArrayList<SpaType> getSpaTypes() {
        return spaTypes;
    }

    /**
     * Stores the criteria and callback, then restarts the wait timer, and the result arrives later
     * and only for a valid response. For example, calls at 0 ms and 1000 ms produce one request at
     * 2500 ms that uses the second call's criteria and callback.
     */
    public void getTimeSlots(SlotSearchCriteria searchCriteria, OnItemClickCallback onItemClickCallback) {
        this.searchCriteria = searchCriteria;
        this.callBack = onItemClickCallback;
        startWaitTimer();
    }

    /**
     * Stores the index before branching so that onClick's duplicate check sees it. Index 0 shows
     * the provider underline and a new SpaSlotSearchFragment in frameChildContent, and index 1
     * shows the service underline and a new SpaServiceTypeFragment.
     */
    public void handleTabs(int mSelectedIndex) {
        BaseFragment fragment = null;
        selectedIndex = mSelectedIndex;
        if (selectedIndex == TAB_PROVIDER) {
            viewProviderTab.setVisibility(View.VISIBLE);
            viewServiceTab.setVisibility(View.GONE);
            fragment = SpaSlotSearchFragment.newInstance();
            replaceFragment(fragment, frameChildContent.getId(), false);
        } else if (selectedIndex == TAB_SERVICE) {
            viewProviderTab.setVisibility(View.GONE);
            viewServiceTab.setVisibility(View.VISIBLE);
            fragment = SpaServiceTypeFragment.newInstance();
            replaceFragment(fragment, frameChildContent.getId(), false);
        }
    }

    /**
     * Builds the one-shot task but does not schedule it; startWaitTimer does the scheduling.
     */
    public void initWaitTask() {
        if (isLoading()) {
            return;
        }
        timerTaskWaitService = new TimerTask() {
            // run executes on the Timer's background thread.
            public void run() {
                // the request must start on the UI thread
                view.post(new Runnable() {
                    public void run() {
                        Utilities.log(SpaDetailsFragment.class.getSimpleName(), "Running ::::: ");
                        showLoader();
                        // Set before the request so that getTimeSlots calls made while it is in
                        // flight schedule nothing.
                        setLoading(true);
                        spaManager.getSpaTimeSlots(searchCriteria, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                Utilities.log(SpaDetailsFragment.class.getSimpleName(), "Calling Service");
                                // Cleared before the validity check, so a failed response also
                                // lets the next getTimeSlots call through.
                                setLoading(false);
                                hideLoader();
                                if (response.isValid()) {
                                    // An invalid response reaches no caller. The callback gets the
                                    // raw response object, which the caller has to cast.
                                    if (callBack != null) {
                                        callBack.onItemClicked(response.getResponse());
                                    }
                                }
                            }
                        });
                    }
                });
            }
        };
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(SpaDetailsFragment.class.getSimpleName());
    }

    /**
     * Switches only when the tapped tab is not already selected, so tapping the current tab again
     * does not replace the child fragment.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtProviderTab:
                if (selectedIndex != TAB_PROVIDER)
                    handleTabs(TAB_PROVIDER);
                break;
            case R.id.txtServiceTab:
                if (selectedIndex != TAB_SERVICE)
                    handleTabs(TAB_SERVICE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts on the provider tab, index 0.
        selectedIndex = 0;
        spaManager = new SpaManager(getActivity());
        // The target fragment must be null or implement OnItemClickCallback; otherwise this cast
        // throws ClassCastException.
        callBackEditReservation = (OnItemClickCallback) getTargetFragment();
        // The argument holds the reservation as JSON, which gson decodes into a SpaReservation.
        if (getArguments() != null && getArguments().containsKey("KEY_RESERVATION")) {
            String json = getArguments().getString("KEY_RESERVATION");
            setSpaReservation(gson.fromJson(json, SpaReservation.class));
        } else {
            spaReservation = new SpaReservation();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated without attaching; ButterKnife then fills the @BindView fields from this view.
        view = inflater.inflate(R.layout.fragment_spa_details, parent, false);
        ButterKnife.bind(SpaDetailsFragment.this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending time-slot task so that it does not fire after the view is destroyed.
        stopTimerTask();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Site loading starts only once the view exists, because loadTabs uses frameChildContent
        // and the tab views.
        getAllSpaSites();
        // The header block stays hidden even though applyFragmentTheme colours it.
        linH1Bg.setVisibility(View.GONE);
    }

    public void setCallBackEditReservation(OnItemClickCallback callBackEditReservation) {
        this.callBackEditReservation = callBackEditReservation;
    }

    /**
     * Hides the bar's right icon and uses the main activity's title when it has one; otherwise the
     * bar keeps its current title.
     */
    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        if (getMainActivity().getTitleText() != null) {
            topBar.setTitle(getMainActivity().getTitleText());
        }
    }

    @Override
    protected void setEventListeners() {
        txtProviderTab.setOnClickListener(SpaDetailsFragment.this);
        txtServiceTab.setOnClickListener(SpaDetailsFragment.this);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Changes the given list in place by inserting a placeholder with id 0 and first and last name
     * Any at index 0. For example, a server list of 3 becomes 4 with the placeholder first.
     */
    public void setProviders(ArrayList<Provider> mProviders) {
        Provider defaultProvider = new Provider();
        defaultProvider.setProviderId(0);
        defaultProvider.setFirstName("Any");
        defaultProvider.setLastName("Any");
        mProviders.add(0, defaultProvider);
        providers = mProviders;
    }

    public void setServices(ArrayList<Service> services) {
        this.services = services;
    }

    public void setSites(ArrayList<Site> sites) {
        this.sites = sites;
    }

    public void setSpaProperties(SpaProperties spaProperties) {
        this.spaProperties = spaProperties;
    }

    public void setSpaReservation(SpaReservation spaReservation) {
        this.spaReservation = spaReservation;
    }

    public void setSpaTypes(ArrayList<SpaType> spaTypes) {
        this.spaTypes = spaTypes;
    }

    /**
     * Cancelling the previous Timer and task before building a new one keeps at most one request
     * pending, which is what collapses a burst of getTimeSlots calls into one request.
     */
    public void startWaitTimer() {
        if (waitTask != null) {
            waitTask.cancel();
            waitTask = null;
        }
        if (timerTaskWaitService != null) {
            timerTaskWaitService.cancel();
            timerTaskWaitService = null;
        }
        initWaitTask();
        // If initWaitTask returned early because loading is set, timerTaskWaitService is null here
        // and nothing is scheduled.
        if (timerTaskWaitService != null) {
            // A new Timer is created each time, because a cancelled java.util.Timer rejects new
            // tasks.
            waitTask = new Timer();
            waitTask.schedule(timerTaskWaitService, CONFIGURED_WAIT_TIME);
        }
    }

    /**
     * The null checks mean repeated calls only log, and a later startWaitTimer still works after
     * this.
     */
    public void stopTimerTask() {
        Utilities.logSystem("Removing count down timer");
        if (timerTaskWaitService != null) {
            timerTaskWaitService.cancel();
            timerTaskWaitService = null;
        }
        if (waitTask != null) {
            waitTask.cancel();
            waitTask = null;
        }
    }
}
