/*
 * Hosts an accounts screen with three tabs (recent activity, monthly statements, pay) and swaps a
 * new child fragment into frame_child_content whenever the chosen tab changes. onCreate reads the
 * stored settings to pick the date format and to decide whether the statements tab is offered.
 * onViewCreated then takes the starting tab from the "tab_index" argument, forces the recent tab
 * when statements are hidden, and loads payment properties, which may hide the pay tab. Tab state
 * lives in both the instance field selectedIndex and the static selectedFragmentIndex, and
 * handleTabs keeps the two equal. Pull-to-refresh and item clicks are passed on as local
 * broadcasts rather than handled here.
 */
package com.normevo.larchmont.fragments.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.appconfigurations.AppConfigurationManager;
import com.normevo.larchmont.dao.payment.PaymentManager;
import com.normevo.larchmont.dao.statement.StatementManager;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.statements.MonthStatementFragment;
import com.normevo.larchmont.fragments.statements.PayStatementFragment;
import com.normevo.larchmont.fragments.statements.RecentStatementFragment;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.model.payment.PaymentProperties;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for all three tab labels, so onClick tells them apart by view id;
 * as OnItemClickCallback it turns a clicked item into a card broadcast.
 */
public class MyAccountsFragment extends BaseFragment implements View.OnClickListener, OnItemClickCallback {
    StatementManager statementManager;
    AppConfigurationManager appConfigurationManager;
    @BindView(R.id.swipe_to_refresh)
    public SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.txt_recent_tab)
    AnyTextView txtRecentTab;
    @BindView(R.id.txt_statements_tab)
    AnyTextView txtStatementsTab;
    /**
     * Static, shared by every instance; handleTabs sets it to the tab shown, so onClick compares
     * the taps against this screen's tab.
     */
    static int selectedFragmentIndex = 1;
    View view;
    @BindView(R.id.frame_child_content)
    FrameLayout frameChildContent;
    @BindView(R.id.txt_pay_tab)
    AnyTextView txtPayTab;
    @BindView(R.id.viewScroll)
    ImageView viewScroll;
    @BindView(R.id.viewTab)
    View viewTab;
    @BindView(R.id.lin_h1_bg)
    LinearLayout linH1Bg;
    @BindView(R.id.viewRecentTab)
    View viewRecentTab;
    @BindView(R.id.viewTxtStatementsTab)
    View viewTxtStatementsTab;
    @BindView(R.id.viewPaymentTab)
    View viewPaymentTab;
    @BindView(R.id.rel_statements)
    RelativeLayout relStatements;
    @BindView(R.id.rel_payment)
    RelativeLayout relPayment;
    /**
     * Defaults to "MM/dd"; onCreate replaces it with the settings' trimmed back-office date when a
     * back-office format is present.
     */
    private String dateFormat = "MM/dd";
    private PaymentManager paymentManager;
    /**
     * Tab shown by this instance: 0 recent, 1 statements, 2 pay, matching the cases in handleTabs.
     */
    private int selectedIndex;
    /**
     * Last item passed to onItemClicked.
     */
    public Object object;


    public static BaseFragment newInstance() {
        return new MyAccountsFragment();
    }

    /**
     * Stores the index under "tab_index"; onViewCreated reads it back and applies it unless the
     * statements tab is hidden.
     */
    public static BaseFragment newInstance(int selectedIndex) {
        Bundle b = new Bundle();
        b.putInt("tab_index", selectedIndex);
        // Also writes the shared static; handleTabs sets it again to the tab the screen shows.
        selectedFragmentIndex = selectedIndex;
        Fragment frag = new MyAccountsFragment();
        frag.setArguments(b);
        return (BaseFragment) frag;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts on the statements tab; handleDefaultSelection below may move this to 0, and
        // onViewCreated may still replace it from the arguments.
        selectedIndex = 1;
        statementManager = new StatementManager(getActivity());
        paymentManager = new PaymentManager(getActivity());
        appConfigurationManager = new AppConfigurationManager(getActivity());
        // With no stored settings, the date format stays "MM/dd" and the statements tab stays
        // shown.
        if (prefHelper.getSettingsConfiguration() != null) {
            // The null test is on the back-office format, while the value stored is its trimmed
            // form.
            if (prefHelper.getSettingsConfiguration().getBackOfficeDateFormat() != null) {
                setDateFormat(prefHelper.getSettingsConfiguration().getBackOfficeTrimmedDate());
            }
            handleDefaultSelection(prefHelper.getSettingsConfiguration());

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_myaccounts, container, false);
        // Fills every @BindView field from the new view, so the fields can be used from
        // onViewCreated onward.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the statements row before a tab is chosen, so a hidden tab is never shown even
        // briefly.
        showHideStatementTab(isShowStatementsTab());
        // An explicit argument overrides the default chosen in onCreate.
        if (getArguments() != null && getArguments().containsKey("tab_index")) {
            selectedIndex = getArguments().getInt("tab_index");
        }

        // Hidden statements win over the argument: newInstance(1) with statements disabled in
        // settings still ends in handleTabs(0).
        if (!isShowStatementsTab()) {
            selectedIndex = 0;
        }
        handleTabs(selectedIndex);

        setEventListeners();
        // Starts the loader; the pay tab can only disappear later, when the response arrives.
        getPaymentProperties();

        initViews();
    }

    private void initViews() {

    }



    public void setShowStatementsTab(boolean showStatementsTab) {
        this.showStatementsTab = showStatementsTab;
    }

    /**
     * Starts true; in this class only handleDefaultSelection sets it false.
     */
    boolean showStatementsTab=true;

    public boolean isShowStatementsTab() {
        return showStatementsTab;
    }

    /**
     * Only hides the row; passing true leaves whatever visibility the layout gives it. An
     * exception here is logged and the screen carries on.
     */
    private void showHideStatementTab(boolean b) {
        if(!b){
            try{
                relStatements.setVisibility(View.GONE);
            }catch (Exception e){
                Utilities.log(e);
            }
        }
    }

    /**
     * Titles the bar "Statements" unless the main activity supplies its own title, then passes the
     * bar on to the monthly statement child when one is attached. Any exception is logged, so a
     * failure leaves the bar partly set up.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try {
            expand(getCustomTopBar());
            customTopBar.hideRightIcon();
            String title = "Statements";
            if (getMainActivity().getTitleText() != null) {
                title = getMainActivity().getTitleText();
            }
            customTopBar.setTitle(title);
            // Only a MonthStatementFragment child is found, so a recent or pay child does not
            // receive the bar from here.
            BaseFragment currentFragment = getStatementFragments();
            if (currentFragment != null) {
                currentFragment.setCustomTopBar(getCustomTopBar());
            }


        } catch (Exception ex) {
            Utilities.log(ex);
        }


    }



    /**
     * Shows the indicator under the chosen tab, hides the other two and replaces the child with a
     * new instance. An index outside 0 to 2 changes no view and no child, yet it is still stored
     * in both fields.
     */
    public void handleTabs(int index) {
        BaseFragment fragment = null;
        switch (index) {

            case 0:
                viewRecentTab.setVisibility(View.VISIBLE);
                viewTxtStatementsTab.setVisibility(View.GONE);
                viewPaymentTab.setVisibility(View.GONE);
                fragment = RecentStatementFragment.newInstance();
                replaceFragment(fragment, frameChildContent.getId(), false);
                break;
            case 1:
                viewRecentTab.setVisibility(View.GONE);
                viewPaymentTab.setVisibility(View.GONE);
                viewTxtStatementsTab.setVisibility(View.VISIBLE);
                fragment = MonthStatementFragment.newInstance();
                replaceFragment(fragment, frameChildContent.getId(), false);
                break;
            case 2:
                viewRecentTab.setVisibility(View.GONE);
                viewPaymentTab.setVisibility(View.VISIBLE);
                viewTxtStatementsTab.setVisibility(View.GONE);
                fragment = PayStatementFragment.newInstance();
                replaceFragment(fragment, frameChildContent.getId(), false);
                break;
        }
        // Both fields are written so that getSelectedIndex and the comparison in onClick agree on
        // the current tab.
        selectedIndex = index;
        selectedFragmentIndex = index;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // A tap reloads only when it names a different tab from the static index, so tapping the
        // tab already shown keeps its child as it is.
        switch (v.getId()) {
            case R.id.txt_statements_tab:
                if (selectedFragmentIndex != 1) {
                    selectedFragmentIndex = 1;
                    handleTabs(selectedFragmentIndex);
                }
                break;
            case R.id.txt_recent_tab:
                if (selectedFragmentIndex != 0) {
                    selectedFragmentIndex = 0;
                    handleTabs(selectedFragmentIndex);
                }
                break;
            case R.id.txt_pay_tab:
                if (selectedFragmentIndex != 2) {
                    selectedFragmentIndex = 2;
                    handleTabs(selectedFragmentIndex);

                }
                break;
            case R.id.txtShowInfo:
                showDialog();
        }
    }


    private void getRecentActivity() {
        statementManager.loadRecentActivity(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
            }
        });




    }

    @Override
    protected void setEventListeners() {
        txtPayTab.setOnClickListener(this);
        txtRecentTab.setOnClickListener(this);
        txtStatementsTab.setOnClickListener(this);
        // Stops the spinner at once and sends "com.nsplus.refresh"; any reload is left to whoever
        // listens for that action.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeToRefresh.setRefreshing(false);
                sendRefreshBroadCast();
            }
        });
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    @Override
    protected void applyFragmentTheme() {
        // Colours the header band and all three indicators, then gives the three labels the group
        // H2 style followed by the secondary font colour, in that order.
        themeManager.applySecondaryColor(linH1Bg);
        themeManager.applyAccentColor(viewRecentTab);
        themeManager.applyAccentColor(viewPaymentTab);
        themeManager.applyAccentColor(viewTxtStatementsTab);
        ArrayList<Object> listContent = new ArrayList<>();
        listContent.add(txtRecentTab);
        listContent.add(txtPayTab);
        listContent.add(txtStatementsTab);
        themeManager.applyGroupH2TextStyle(listContent);
        themeManager.applySecondaryFontColor(txtRecentTab);
        themeManager.applySecondaryFontColor(txtPayTab);
        themeManager.applySecondaryFontColor(txtStatementsTab);
    }

    public void setPaymentProperties(PaymentProperties paymentProperties) {
        this.paymentProperties = paymentProperties;
    }

    public PaymentManager getPaymentManager() {
        return paymentManager;
    }

    /**
     * Stays null until a valid payment-properties response arrives.
     */
    public PaymentProperties paymentProperties;

    private void getPaymentProperties() {
        showLoader();
        paymentManager.loadPaymentProperties(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Runs before the validity check, so the loader also hides on an invalid response.
                hideLoader();
                if (response.isValid()) {
                    PaymentProperties properties = (PaymentProperties) response.getResponse();
                    showHidePaymentTab(properties);
                }
            }
        });
    }

    private void showHidePaymentTab(PaymentProperties paymentProperties) {
        setPaymentProperties(paymentProperties);
        // Option 0 hides the pay row, its label and the viewTab view; any other value leaves them
        // as the layout sets them.
        if (paymentProperties.getPaymentOption() == 0) {
            relPayment.setVisibility(View.GONE);
            txtPayTab.setVisibility(View.GONE);
            viewTab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClicked(Object object) {
        try {
            // The item is kept in the object field; the intent sent below carries only its action.
            this.object=object;
            sendCardBroadCast(object);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    public void sendRefreshBroadCast() {
        // Local broadcast, so only receivers in this app process registered for this action get
        // it.
        Intent intent = new Intent("com.nsplus.refresh");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    public void sendCardBroadCast(Object object) {
        Intent intent = new Intent("com.nsplus.cards");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    public void showDialog() {
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.show(getActivity().getSupportFragmentManager(),
                ConfirmationDialog.class.getSimpleName());
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Scans the child fragment manager and returns the first MonthStatementFragment found. It
     * returns null when there are no children or none of that class, for example while the recent
     * or pay tab is showing, since handleTabs replaces the child.
     */
    public BaseFragment getStatementFragments() {
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof MonthStatementFragment) {
                    return (BaseFragment) fragment;
                }
            }
        }
        return null;

    }

    public void disableSwipeToRefresh() {
        // setEnabled(false) stops the pull gesture from starting; the refresh listener stays
        // attached for when it is enabled again.
        swipeToRefresh.setEnabled(false);
    }

    public void enableSwipeToRefresh() {
        swipeToRefresh.setEnabled(true);
    }

    /**
     * Falls back to the recent tab and hides the statements tab when the settings disable statements.
     * @param settingsConfiguration settings received from the back office
     */
    private void handleDefaultSelection(SettingsConfiguration settingsConfiguration) {
        // An exception from the settings getter is logged, and the defaults already set in
        // onCreate then stand.
        try {
            if (!settingsConfiguration.isShowStatementsTab()) {
               selectedIndex=0;
                setShowStatementsTab(false);
            }

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

}
