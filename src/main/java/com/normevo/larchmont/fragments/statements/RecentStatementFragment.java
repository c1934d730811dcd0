/*
 * Shows a member's recent statement activity as one flat list of typed rows, and lets rows open
 * transaction details or credit books. Once the view exists, it fetches display properties, then
 * the recent statement and, when the properties enable the minimum panel, the member's minimums,
 * all through callbacks. showStatements copies the statement's transactions and adds header,
 * total, minimum and credit-book rows around them, marking each row's role with an integer row
 * type, before handing the list to a RecyclerView. The properties and statement are kept in
 * fields, so a recreated view reuses a held statement, while a local refresh broadcast fetches it
 * again.
 */
package com.normevo.larchmont.fragments.statements;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.abstracts.ArrayListAdapter;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.appconfigurations.AppConfigurationManager;
import com.normevo.larchmont.dao.statement.MemberCreditBook;
import com.normevo.larchmont.dao.statement.MemberCreditBookSearchCriteria;
import com.normevo.larchmont.dao.statement.Statement;
import com.normevo.larchmont.dao.statement.StatementManager;
import com.normevo.larchmont.dao.statement.StatementTransaction;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.statements.creditbook.MemberCreditBookFragment;
import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.larchmont.model.MinimumService;
import com.normevo.larchmont.model.payment.MinimumProperties;
import com.normevo.larchmont.model.payment.StatementProperties;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.utils.VerticalSpaceItemDecoration;
import com.normevo.larchmont.viewbinders.recyclerviews.StatementsRecyclerBinder;

import java.util.ArrayList;

public class RecentStatementFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Context value passed with the properties request in loadStatementProperties; the properties
     * returned for it decide which rows and panels are shown.
     */
    private static final Integer RECENT_ACTIVITY_CONTEXT = 2;
    /**
     * Bundle key under which the loaded credit books are passed, as JSON, to
     * MemberCreditBookFragment.
     */
    public static final String KEY_CREDITBOOKS = "KEY_CREDITBOOKS";
    @BindView(R.id.listData)
    RecyclerView listData;
    /**
     * Created in onCreate, before any view exists, because the statement, minimum, detail and
     * credit-book fetches all go through it.
     */
    StatementManager statementManager;
    @BindView(R.id.view_scroll_recent)
    ImageView viewScroll;

    View view;
    private AppConfigurationManager appConfigurationManager;
    private StatementProperties statementProperties;
    private Statement statement;
    private ArrayList<StatementTransaction> statementTransactions;
    private ArrayListAdapter<StatementTransaction> adapter;
    private ArrayList<MemberCreditBook> memberCreditBooks;
    private StatementsRecyclerBinder adapterStatements;

    public RecentStatementFragment() {

    }

    public static BaseFragment newInstance() {
        return new RecentStatementFragment();
    }

    /**
     * Registered for the local refresh action while the view exists. Each broadcast fetches the
     * statement again (and the minimums when enabled) and rebuilds the list.
     */
    private BroadcastReceiver refreshBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getRecentStatement();
        }
    };

    @Override
    protected void applyFragmentTheme() {
        ArrayList<ViewGroup> parents = new ArrayList<>();
        themeManager.applyGroupH2View(parents);

        ArrayList<Object> viewsData = new ArrayList<>();
        themeManager.applyGroupH2TextStyle(viewsData);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void setEventListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linStatementRow:
                StatementTransaction obj = (StatementTransaction) v.getTag();
                // Tagged rows open transaction details for item rows (type 4); untagged ones load credit books
                if (obj != null) {
                    // Tagged rows of any other type are ignored, but they still break out of the
                    // switch.
                    if (obj.getRowDisplayType() == 4) {
                        loadStatementDetails(obj);
                    }
                    break;
                }
            // Reached for the credit-book row and also by fall-through from a statement row with
            // no tag, since the break above runs only for tagged rows. The credit-issued-from date
            // is sent when it is set; otherwise an empty string is sent.
            case R.id.linCreditBook:
                getCreditBooks((getStatementProperties().getCreditIssuedFrom() != null && !getStatementProperties().getCreditIssuedFrom().isEmpty()) ? getStatementProperties().getCreditIssuedFrom() : "");
                break;

        }
    }


    /**
     * Requests the member's credit books issued from the given date, including dependents' books
     * when the properties say so. With a valid, non-empty result it replaces this screen with
     * MemberCreditBookFragment, carrying the list as JSON. An empty or null list shows an info
     * dialog, and an invalid response only hides the loader.
     */
    private void getCreditBooks(String issuedDate) {
        showLoader();
        MemberCreditBookSearchCriteria memberCreditBookSearchCriteria = new MemberCreditBookSearchCriteria();
        memberCreditBookSearchCriteria.setMemberId(getMember().getMemberId());
        memberCreditBookSearchCriteria.setIncludeDependentsBooks(getStatementProperties().isShowCreditBookDependentsRecent());
        memberCreditBookSearchCriteria.setIssueDate(issuedDate);
        memberCreditBookSearchCriteria.setDetails("");
        statementManager.loadCreditBooks(memberCreditBookSearchCriteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    setMemberCreditBooks((ArrayList<MemberCreditBook>) response.getResponse());
                    if (getMemberCreditBooks() != null && getMemberCreditBooks().size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString(KEY_CREDITBOOKS, gson.toJson(getMemberCreditBooks()));
                        MemberCreditBookFragment fragment = new MemberCreditBookFragment();
                        fragment.setArguments(bundle);
                        replaceFragment(fragment);
                    } else {
                        showInfoDialog("Credit Book is not available.");
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statementManager = new StatementManager(getActivity());
        // Both managers need the activity, which exists by onCreate. Built here, they live for the
        // whole fragment instance rather than for one view.
        appConfigurationManager = new AppConfigurationManager(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recent, container, false);
        // Fills listData and viewScroll from the inflated layout through the matching ViewBinding
        // class.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so each view lifetime holds one
        // registration and no refresh arrives after the view is gone.
        unRegisterBroadCastReceiver();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initViews();
        // Starts the fetch chain with the properties, which then lead to the statement, because
        // showStatements needs both and returns early without either.
        loadStatementProperties();
        setEventListeners();
        registerBroadCastReceiver();
    }

    private void initViews() {

    }

    private void registerBroadCastReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver((refreshBroadCastReceiver),
                new IntentFilter("com.nsplus.refresh"));
    }

    private void unRegisterBroadCastReceiver() {
        if (refreshBroadCastReceiver != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshBroadCastReceiver);
    }


    /**
     * On a valid properties response it stores them, then either redraws a statement already held
     * (for example after the view was recreated) or fetches one. An invalid response leaves the
     * screen empty apart from hiding the loader.
     */
    private void loadStatementProperties() {
        showLoader();
        appConfigurationManager.getStatementProperties(RECENT_ACTIVITY_CONTEXT, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    statementProperties = (StatementProperties) response.getResponse();
                    if (getStatement() != null)
                        showStatements(getStatement());
                    else
                        getRecentStatement();
                }
            }
        });
    }


    /**
     * Fetches the recent statement for the configured member and stores it before anything is
     * shown. When the minimum panel is enabled, a second request fetches the minimums and attaches
     * them to the statement, and only then is it shown, so the list is built once with minimum
     * rows included. If that second response is invalid, nothing is shown. showLoader runs once
     * here, while hideLoader runs once per response.
     */
    private void getRecentStatement() {
        showLoader();
        statementManager.loadRecentActivity(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    setStatement((Statement) response.getResponse());
                    if (getStatementProperties().getMinimumProperties().isShowMemberMinimumPanel()) {
                        statementManager.loadRecentMinimums(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
                            @Override
                            public void receivedData(Response minimumRes) {
                                hideLoader();

                                if (minimumRes.isValid() && getStatement() != null) {
                                    ArrayList<MinimumService> minimumServices = (ArrayList<MinimumService>) minimumRes.getResponse();
                                    getStatement().setMinimums(minimumServices);
                                    showStatements(getStatement());
                                }
                            }
                        });
                    } else {
                        if (getStatement() != null)
                            showStatements(getStatement());
                    }
                }
            }
        });
    }

    /**
     * Attaches the current properties to the tapped row before requesting its detail view. It then
     * opens TransactionDetailsFragment with the detail view and the properties as JSON strings
     * under the two bundle keys. A null or invalid response only hides the loader.
     */
    private void loadStatementDetails(StatementTransaction obj) {
        showLoader();
        obj.setStatementProperties(getStatementProperties());
        statementManager.loadStatementTransactionDetailView(obj, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                    if (response!=null && response.isValid()) {
                        StatementTransactionDetailView view = (StatementTransactionDetailView) response.getResponse();
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_STATEMENT_DETAIL", gson.toJson(view));
                        bundle.putString("KEY_STATEMENT_PROPERTIES", gson.toJson(getStatementProperties()));
                        TransactionDetailsFragment fragment = new TransactionDetailsFragment();
                        fragment.setArguments(bundle);
                        replaceFragment(fragment);
                    }
            }
        });
    }

    /**
     * Builds the row list in a fixed order: the statement's transactions wrapped in their header
     * and total rows, then minimum rows, then a credit-book header when enabled. Any exception is
     * logged and leaves the displayed list as it was.
     */
    private void showStatements(Statement statement) {
        try {
            if (getStatementProperties() == null || statement == null)
                return;

            String amountDue = Utilities.getCurrencyWithAmount(Double.toString(statement.getBalanceForward()));
            // Copying into a new list keeps the inserted rows out of the statement's own list, so
            // showing the same held statement again does not stack duplicate header rows.
            statementTransactions = statement.getStatementTransactions() != null ? new ArrayList<>(statement.getStatementTransactions()) : null;
            if (statementTransactions != null && statementTransactions.size() > 0)
                loadAdditionalTransactions(statementTransactions);
            if (statement.getMinimums() != null && statement.getMinimums().size() > 0)
                handleMinimum(statement.getMinimums());

            if (getStatementProperties().isShowCreditBook())
                addMinimumSectionHeader("Credit Book Details", "");

            // The size is checked after rows were appended, so a statement with an empty
            // transaction list still gets a list when minimum or credit-book rows were added.
            if (statementTransactions != null && statementTransactions.size() > 0)
                initRecyclerView(statementTransactions);

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Each add at index 0 goes above the previous one. For three transactions the list ends as 7
     * rows: type 10 balance forward, type 9 title, type 8 column header, the three transactions,
     * then the type 11 amount due appended last. Amounts come from the statement field, not from
     * the list argument.
     */
    private void loadAdditionalTransactions(ArrayList<StatementTransaction> statementTransactions) {
        try {

            StatementTransaction column = new StatementTransaction();
            column.setRowDisplayType(8);
            column.setTransDesc1("Date");
            column.setTransDesc2("Description");
            column.setTransDesc3("Total Charges");
            statementTransactions.add(0, column);


            column = new StatementTransaction();
            column.setRowDisplayType(9);
            column.setTransDesc1("RECENT CHARGES");
            statementTransactions.add(0, column);


            StatementTransaction commitFromLastTrans = new StatementTransaction();
            commitFromLastTrans.setTotalAmount(statement.getBalanceForward());
            commitFromLastTrans.setRowDisplayType(10);
            statementTransactions.add(0, commitFromLastTrans);


            StatementTransaction amountDue = new StatementTransaction();
            amountDue.setTotalAmount(statement.getAmountDue());
            amountDue.setRowDisplayType(11);
            statementTransactions.add(amountDue);


        } catch (Exception v) {
            Utilities.log(v);
        }

    }

    private void initRecyclerView(ArrayList<StatementTransaction> statementTransactions) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        // Vertical layout with a spacing decoration built from the value 1. The fragment itself is
        // handed to the binder together with the preference helper and the rows.
        listData.setLayoutManager(manager);
        listData.addItemDecoration(new VerticalSpaceItemDecoration(1));
        adapterStatements = new StatementsRecyclerBinder(getActivity(), this, true, prefHelper, statementTransactions);
        listData.setAdapter(adapterStatements);
    }


    /**
     * Appends one "Member Minimum" title row, then for each service a group of rows chosen by the
     * minimum property flags: the name as a type 13 header, and the type, periods and amounts as
     * type 12 rows. Dates are reformatted from MM/dd/yyyy to the back-office format, and amounts
     * pass through the currency formatter as decimal strings.
     */
    private void handleMinimum(ArrayList<MinimumService> minimumServices) {


        if (minimumServices != null && minimumServices.size() > 0) {
            MinimumProperties minimumProperties = getStatementProperties().getMinimumProperties();
            if (minimumProperties.isShowMemberMinimumPanel()) {
                addMinimumUILabel("Member Minimum");

                for (MinimumService service : minimumServices) {
                    if (minimumProperties.isShowMinimumName())
                        addMinimumSectionHeader("Name", service.getName());
                    if (minimumProperties.isShowMinimumType())
                        addMinimumSection("Type", service.getType());
                    if (minimumProperties.isShowMinimumStartPeriod())
                        addMinimumSection("Start Period", Utilities.getFormattedDate(service.getStartDate(), "MM/dd/yyyy", prefHelper.getSettingsConfiguration().getBackOfficeDateFormat()));
                    if (minimumProperties.isShowMinimumEndPeriod())
                        addMinimumSection("End Period", Utilities.getFormattedDate(service.getEndDate(), "MM/dd/yyyy", prefHelper.getSettingsConfiguration().getBackOfficeDateFormat()));
                    if (minimumProperties.isShowSpentMinimumAmount())
                        addMinimumSection("Spent Amount", Utilities.getCurrencyWithAmount(Double.toString(service.getUsed())));
                    if (minimumProperties.isShowUnspentMinimumAmount())
                        addMinimumSection("Unspent Amount", Utilities.getCurrencyWithAmount(Double.toString(service.getRemaining())));
                    if (minimumProperties.isShowTotalMinimumAmount())
                        addMinimumSection("Total Amount", Utilities.getCurrencyWithAmount(Double.toString(service.getObligation())));
                }
            }
        }
    }

    /**
     * Only a null value skips the row; an empty string still adds one, which is how the
     * credit-book header in showStatements gets a title with no value.
     */
    private void addMinimumSectionHeader(String s, String name) {
        if (name == null)
            return;
        try {
            StatementTransaction creditTransaction = new StatementTransaction();
            creditTransaction.setRowDisplayType(13);
            creditTransaction.setTransDesc1(s);
            creditTransaction.setTransDesc2(name);

            statementTransactions.add(creditTransaction);

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Same as the header method but with row type 12, used for the label and value lines under
     * each minimum name.
     */
    private void addMinimumSection(String s, String name) {
        if (name == null)
            return;
        try {
            StatementTransaction creditTransaction = new StatementTransaction();
            creditTransaction.setRowDisplayType(12);
            creditTransaction.setTransDesc1(s);
            creditTransaction.setTransDesc2(name);

            statementTransactions.add(creditTransaction);

        } catch (Exception e) {
            Utilities.log(e);
        }


    }

    /**
     * Uses row type 9, the same type as the RECENT CHARGES title row.
     */
    private void addMinimumUILabel(String s) {
        if (s == null)
            return;
        try {
            StatementTransaction creditTransaction = new StatementTransaction();
            creditTransaction.setRowDisplayType(9);
            creditTransaction.setTransDesc1(s);

            statementTransactions.add(creditTransaction);
        } catch (Exception e) {
            try {
                Utilities.log(e);
            } catch (Exception m) {
                Utilities.log(m);
            }
        }
    }

    /**
     * Starts a properties fetch when none is held, but still returns the current field, which is
     * null unless that fetch has already delivered a result.
     */
    private StatementProperties getStatementProperties() {
        if (statementProperties == null)
            loadStatementProperties();
        return statementProperties;
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);

        // This screen hides the right-hand icon of the shared top bar.
        customTopBar.hideRightIcon();
    }


    public Statement getStatement() {
        return statement;
    }

    public void setStatement(Statement statement) {
        this.statement = statement;
    }

    public ArrayList<MemberCreditBook> getMemberCreditBooks() {
        return memberCreditBooks;
    }

    public void setMemberCreditBooks(ArrayList<MemberCreditBook> memberCreditBooks) {
        this.memberCreditBooks = memberCreditBooks;
    }
}
