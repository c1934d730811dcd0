/*
 * Shows one month statement at a time for the signed-in member. It first loads the statement
 * properties, then the list of statement dates, then the newest statement's rows.
 * selectedDateIndex moves along statementDates as the previous (older) and next (newer) labels are
 * tapped. Each statement is rendered as a balance-forward row, its own lines, an amount-due row
 * and an optional messages row. onClick receives taps on those rows and opens either a line's
 * details or the messages, using statementProperties and messages kept from the earlier loads.
 */
package com.normevo.larchmont.fragments.statements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.appconfigurations.AppConfigurationManager;
import com.normevo.larchmont.dao.statement.Statement;
import com.normevo.larchmont.dao.statement.StatementManager;
import com.normevo.larchmont.dao.statement.StatementTransaction;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.larchmont.model.payment.StatementProperties;
import com.normevo.larchmont.viewbinders.recyclerviews.StatementsRecyclerBinder;

import java.util.ArrayList;

/**
 * The statements tab of MyAccountsFragment: the member's month statements, one at a time (newest
 * first), with the previous and next statement dates to step between them; a charge opens its
 * details (TransactionDetailsFragment), the statement's messages row its messages (MessagesDetailsFragment).
 */
public class MonthStatementFragment extends BaseFragment implements View.OnClickListener {
    /** Context value for the configuration service: the statement properties of month statements. */
    private static final Integer MONTH_STATEMENT_CONTEXT = 1;
    AnyTextView txtPreviousDate;
    AnyTextView txtCurrentDate;
    AnyTextView txtNextDate;
    RecyclerView listData;
    ImageView viewScroll;
    RelativeLayout relParent;
    LinearLayout linPicker;
    AnyTextView txtPickerDate;

    private StatementManager statementManager;
    private AppConfigurationManager appConfigurationManager;
    private StatementProperties statementProperties;
    /**
     * Starts empty, so the navigation checks in onClick see no neighbours until the dates arrive.
     */
    private ArrayList<Statement> statementDates = new ArrayList<>();
    /**
     * Index of the shown statement in statementDates.
     */
    private int selectedDateIndex;
    /**
     * Messages of the shown statement; replaced on every showRows and handed to the messages
     * screen.
     */
    private ArrayList<String> messages;

    public static BaseFragment newInstance() {
        return new MonthStatementFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statementManager = new StatementManager(getActivity());
        appConfigurationManager = new AppConfigurationManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month_statement, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listData.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Listeners for the date labels are set here, before any statement is loaded.
        setEventListeners();
        showLoader();
        // The properties load first and the dates load only inside this reply, so
        // statementProperties is set, or left null after a failed reply, before any line's details
        // can be requested.
        appConfigurationManager.getStatementProperties(MONTH_STATEMENT_CONTEXT, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    statementProperties = (StatementProperties) response.getResponse();
                }
                // Runs whatever the properties reply was.
                loadStatementDates();
            }
        });
    }

    private void loadStatementDates() {
        showLoader();
        statementManager.loadStatements(getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // An invalid or empty reply shows nothing and gives no message, so the screen
                // stays blank.
                if (response.isValid() && response.getResponse() != null) {
                    statementDates = (ArrayList<Statement>) response.getResponse();
                    if (statementDates.isEmpty()) {
                        showInfoDialog("No statements available.");
                    } else {
                        // Starts at the newest statement.
                        showStatement(0);
                    }
                }
            }
        });
    }

    /** Shows the dates around the statement at index (0 is the newest) and loads it. */
    private void showStatement(int index) {
        selectedDateIndex = index;
        String date = statementDates.get(index).getStatementDate();
        txtCurrentDate.setText(date);
        txtPickerDate.setText(date);
        // Previous is the older neighbour (index + 1) and next is the newer one (index - 1); at
        // the ends the labels are blank. Example: with three dates and index 1, previous shows
        // dates[2] and next shows dates[0].
        txtPreviousDate.setText(index + 1 < statementDates.size() ? statementDates.get(index + 1).getStatementDate() : "");
        txtNextDate.setText(index > 0 ? statementDates.get(index - 1).getStatementDate() : "");
        showLoader();
        // The statement itself is fetched by its date string.
        statementManager.loadStatement(getMember().getMemberId(), date, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid() && response.getResponse() != null) {
                    showRows((Statement) response.getResponse());
                }
            }
        });
    }

    /** The balance brought forward, the statement's lines, then its amount due and, when the club wrote any, its messages. */
    private void showRows(Statement statement) {
        ArrayList<StatementTransaction> rows = new ArrayList<>();
        StatementTransaction forward = new StatementTransaction();
        // Rows that the statement does not send are built here and are told apart from its own
        // lines only by display type: 10 for balance forward, 11 for amount due and 6 for
        // messages.
        forward.setRowDisplayType(10);
        forward.setTotalAmount(statement.getBalanceForward());
        rows.add(forward);
        if (statement.getStatementTransactions() != null) {
            rows.addAll(statement.getStatementTransactions());
        }
        StatementTransaction amountDue = new StatementTransaction();
        amountDue.setRowDisplayType(11);
        amountDue.setTotalAmount(statement.getAmountDue());
        rows.add(amountDue);
        messages = statement.getMessages();
        if (messages != null && !messages.isEmpty()) {
            StatementTransaction messagesRow = new StatementTransaction();
            messagesRow.setRowDisplayType(6);
            // This row carries no amount; onClick recognises a tap on it by display type 6.
            rows.add(messagesRow);
        }
        // The fragment is passed to the binder as its click listener; onClick expects the tapped
        // row as the view's tag.
        listData.setAdapter(new StatementsRecyclerBinder(getActivity(), this, false, prefHelper, rows));
    }

    @Override
    public void onClick(View v) {
        if (v == txtPreviousDate) {
            // The bounds checks make taps on a blank end label do nothing.
            if (selectedDateIndex + 1 < statementDates.size()) {
                showStatement(selectedDateIndex + 1);
            }
        } else if (v == txtNextDate) {
            if (selectedDateIndex > 0) {
                showStatement(selectedDateIndex - 1);
            }
        } else if (v.getTag() instanceof StatementTransaction
                && ((StatementTransaction) v.getTag()).getRowDisplayType() == 4) {
            // Only rows of display type 4 open transaction details; taps on other rows of that
            // kind are ignored.
            loadStatementDetails((StatementTransaction) v.getTag());
        } else if (v.getTag() instanceof StatementTransaction
                && ((StatementTransaction) v.getTag()).getRowDisplayType() == 6) {
            Bundle bundle = new Bundle();
            // The messages go both as JSON under KEY_MESSAGES and as the newInstance argument.
            bundle.putString("KEY_MESSAGES", gson.toJson(messages));
            BaseFragment fragment = MessagesDetailsFragment.newInstance(messages);
            fragment.setArguments(bundle);
            replaceFragment(fragment);
        }
    }

    private void loadStatementDetails(StatementTransaction transaction) {
        showLoader();
        // The properties loaded at start ride along on the transaction for the details request,
        // and again as JSON for the details screen.
        transaction.setStatementProperties(statementProperties);
        statementManager.loadStatementTransactionDetailView(transaction, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // A failed reply leaves the user on the statement with no message.
                if (response != null && response.isValid()) {
                    StatementTransactionDetailView view = (StatementTransactionDetailView) response.getResponse();
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_STATEMENT_DETAIL", gson.toJson(view));
                    bundle.putString("KEY_STATEMENT_PROPERTIES", gson.toJson(statementProperties));
                    TransactionDetailsFragment fragment = new TransactionDetailsFragment();
                    fragment.setArguments(bundle);
                    replaceFragment(fragment);
                }
            }
        });
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // This tab shows no right icon in the top bar.
        customTopBar.hideRightIcon();
    }

    @Override
    protected void applyFragmentTheme() {
    }

    @Override
    protected void setEventListeners() {
        txtPreviousDate.setOnClickListener(this);
        txtNextDate.setOnClickListener(this);
    }
}
