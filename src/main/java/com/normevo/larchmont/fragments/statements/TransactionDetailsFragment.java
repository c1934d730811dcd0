/*
 * Renders the details of one statement transaction as a vertical stack of rows built at runtime.
 * The fragment is created empty, then onCreate may replace the date format from settings,
 * onCreateView inflates the layout and binds the root container, and onViewCreated parses two JSON
 * strings from its arguments into the detail model and the statement properties before drawing.
 * Drawing appends a summary row, then each section's optional heading and rows, choosing a row
 * layout from each row's cell type. Every row method inflates a layout, appends it to the bound
 * container, then fills and themes its text views.
 */
package com.normevo.larchmont.fragments.statements;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionSection;
import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionSectionRow;
import com.normevo.larchmont.model.payment.StatementProperties;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

@Instrumented
public class TransactionDetailsFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Container that every row is appended to; the binding assigns it during onCreateView, so it
     * is null before then.
     */
    @BindView(R.id.ll_transaction_details_root)
    LinearLayout linTransactionDetailsRoot;
    /**
     * Root view inflated in onCreateView, kept after it is returned.
     */
    View view;
    /**
     * Parsed from the KEY_STATEMENT_DETAIL argument in onViewCreated; it supplies both the rows
     * drawn and the top bar title.
     */
    private StatementTransactionDetailView statementTransactionDetailView;
    /**
     * Parsed from the KEY_STATEMENT_PROPERTIES argument; the drawing code reads it only when
     * deciding how to show a cell of type 3.
     */
    private StatementProperties statementProperties;
    /**
     * Starts as month/day and may be replaced in onCreate by the trimmed back-office date from the
     * settings configuration.
     */
    private String dateFormat = "MM/dd";

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public LinearLayout getLinTransactionDetailsRoot() {
        return linTransactionDetailsRoot;
    }

    public void setLinTransactionDetailsRoot(LinearLayout linTransactionDetailsRoot) {
        this.linTransactionDetailsRoot = linTransactionDetailsRoot;
    }

    public StatementTransactionDetailView getStatementTransactionDetailView() {
        return statementTransactionDetailView;
    }

    public void setStatementTransactionDetailView(StatementTransactionDetailView statementTransactionDetailView) {
        this.statementTransactionDetailView = statementTransactionDetailView;
    }

    public StatementProperties getStatementProperties() {
        return statementProperties;
    }

    public void setStatementProperties(StatementProperties statementProperties) {
        this.statementProperties = statementProperties;
    }

    public TransactionDetailsFragment(){

    }

    /**
     * Returns the fragment with no arguments, so the caller must attach a bundle holding
     * KEY_STATEMENT_DETAIL and KEY_STATEMENT_PROPERTIES before the view is created, because
     * onViewCreated reads both.
     */
    public static BaseFragment newInstance() {
        BaseFragment fragment = new TransactionDetailsFragment();
        return fragment;
    }

    @Override
    protected void setEventListeners() {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {


        }

    }


    /**
     * The base class stores the bar first; only afterwards is it adjusted for this screen.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar)
    {
        super.setCustomTopBar(customTopBar);
        // Both must be present: if the bar arrives before onViewCreated has parsed the detail, it
        // keeps its current title and right icon.
        if(customTopBar!=null && statementTransactionDetailView!=null )
        {
            customTopBar.hideRightIcon();
            customTopBar.setTitle(statementTransactionDetailView.getTitle());
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the configuration and its back-office format must be non-null before the trimmed
        // date is read; otherwise the month/day default stays.
        if(prefHelper.getSettingsConfiguration()!=null && prefHelper.getSettingsConfiguration().getBackOfficeDateFormat() != null){
            setDateFormat(prefHelper.getSettingsConfiguration().getBackOfficeTrimmedDate());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_transaction_details, container, false);
        // Binding here fills linTransactionDetailsRoot, which every row method in onViewCreated
        // appends to.
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    protected void applyFragmentTheme() {
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bundle must exist and hold both JSON strings; the detail string must parse to a
        // non-null object because handleUi dereferences it.
        Bundle bundle = getArguments();
        String json = bundle.getString("KEY_STATEMENT_DETAIL");
        String propertiesJson = bundle.getString("KEY_STATEMENT_PROPERTIES");
        // Both models are set before handleUi, since drawing a type 3 row reads the statement
        // properties.
        setStatementTransactionDetailView(gson.fromJson(json,StatementTransactionDetailView.class)  );
        setStatementProperties(gson.fromJson(propertiesJson,StatementProperties.class)  );
        handleUi(getStatementTransactionDetailView());
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Draws the summary first and the sections after it, so the summary is always the top row of
     * the container.
     */
    private void handleUi(StatementTransactionDetailView statementTransactionDetailView) {

        addCellType1(statementTransactionDetailView.getSummary());
        addSection(statementTransactionDetailView.getStatementTransactionSections());
    }


    /**
     * Draws one row in the type 1 layout: description on the left and formatted amount on the
     * right, with a primary-colour accent border. A null row adds nothing. It is used both for the
     * summary and for section rows whose cell type is 1.
     */
    private void addCellType1(StatementTransactionSectionRow StatementTransactionSectionRow) {
        if (StatementTransactionSectionRow != null) {
            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View cell = vi.inflate(R.layout.cell_transaction_details_type1, null);
            linTransactionDetailsRoot.addView(cell);
            // The cell was inflated without a parent, so its root is fetched back as the
            // container's last child, which is the view just added.
            LinearLayout linRoot = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
            LinearLayout linAccentBorder = (LinearLayout) linRoot.findViewById(R.id.linear_layout_transactiondetails_cell_accentborder);
            // Relies on the layout's structure: its first child is a horizontal group whose
            // children are the title at index 0 and the price at index 1.
            LinearLayout linTitleCredits = (LinearLayout) linRoot.getChildAt(0);
            TextView txtTitle = (TextView) linTitleCredits.getChildAt(0);
            TextView txtPrice = (TextView) linTitleCredits.getChildAt(1);
            txtTitle.setText(StatementTransactionSectionRow.getDescription());
            // The amount becomes text before currency formatting, for example 12.5 becomes "12.5",
            // which Utilities.getCurrencyWithAmount then decorates.
            txtPrice.setText(Utilities.getCurrencyWithAmount(Double.toString(StatementTransactionSectionRow.getAmount())));
            themeManager.applyPrimaryFontColor(txtTitle);
            themeManager.applyPrimaryFontColor(txtPrice);
            themeManager.applyPrimaryColor(linAccentBorder);
            Utilities.applyMarquee(txtTitle);
        }
    }


    /**
     * Adds one summary-layout row per list entry, showing the subtitle as the date and the
     * description beside it in secondary colours. A null or empty list adds nothing, and entries
     * are drawn in list order.
     */
    private void addCellType1(ArrayList<StatementTransactionSectionRow> statementTransactionSectionRows) {
        if (statementTransactionSectionRows != null && statementTransactionSectionRows.size() > 0) {
            for (StatementTransactionSectionRow statementTransactionSectionRow : statementTransactionSectionRows) {
                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View cell = vi.inflate(R.layout.cell_transaction_details_summary, null);
                linTransactionDetailsRoot.addView(cell);
                LinearLayout linRoot = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
                TextView txtDate = (TextView) linRoot.getChildAt(0);
                TextView txtDescription = (TextView) linRoot.getChildAt(1);

                txtDate.setText(statementTransactionSectionRow.getSubTitle());
                txtDescription.setText(statementTransactionSectionRow.getDescription());

                themeManager.applyH2TextStyle(txtDate);
                themeManager.applyH2TextStyle(txtDescription);

                themeManager.applySecondaryFontColor(txtDescription);
                themeManager.applySecondaryFontColor(txtDate);
                themeManager.applySecondaryColor(linRoot);

                Utilities.applyMarquee(txtDescription);

            }
        }
    }


    /**
     * Draws one row in the type 2 layout, with the same description, amount and accent border as
     * type 1 but without the marquee on the title. A null row adds nothing.
     */
    private void addCellType2(StatementTransactionSectionRow statementTransactionSectionRow) {
        if (statementTransactionSectionRow != null) {
            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View cell = vi.inflate(R.layout.cell_transaction_details_type2, null);
            linTransactionDetailsRoot.addView(cell);
            LinearLayout linRoot = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
            LinearLayout linAccentBorder = (LinearLayout) linRoot.findViewById(R.id.linear_layout_transactiondetails_cell_accentborder);
            LinearLayout linTitleCredits = (LinearLayout) linRoot.getChildAt(0);
            TextView txtTitle = (TextView) linTitleCredits.getChildAt(0);
            TextView txtPrice = (TextView) linTitleCredits.getChildAt(1);
            txtTitle.setText(statementTransactionSectionRow.getDescription());
            txtPrice.setText(Utilities.getCurrencyWithAmount(Double.toString(statementTransactionSectionRow.getAmount())));
            themeManager.applyPrimaryFontColor(txtTitle);
            themeManager.applyPrimaryFontColor(txtPrice);
            themeManager.applyPrimaryColor(linAccentBorder);
        }
    }


    /**
     * Draws one row in the type 3 layout: description in the title view, subtitle in the
     * description view, the formatted amount, and a themed divider. A null row adds nothing.
     */
    private void addCellType3(StatementTransactionSectionRow statementTransactionSectionRow) {
        if (statementTransactionSectionRow != null) {
            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View cell = vi.inflate(R.layout.cell_transaction_details_type3, null);
            linTransactionDetailsRoot.addView(cell);
            // This layout's root is a RelativeLayout, so its views are found by id rather than by
            // child index.
            RelativeLayout linRoot = (RelativeLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
            TextView txtDetails = (TextView) linRoot.findViewById(R.id.txt_transaction_details_cell_type3_title);
            TextView txtDescription = (TextView) linRoot.findViewById(R.id.txt_transaction_details_cell_type3_description);
            TextView txtPrice = (TextView) linRoot.findViewById(R.id.txt_transaction_details_cell_type3_amount);
            View v = linRoot.findViewById(R.id.v_statements_type3);

            txtDescription.setText(statementTransactionSectionRow.getSubTitle());
            txtDetails.setText(statementTransactionSectionRow.getDescription());
            txtPrice.setText(Utilities.getCurrencyWithAmount(Double.toString(statementTransactionSectionRow.getAmount())));
            themeManager.applyB1TextStyle(txtDetails);
            themeManager.applyB1TextStyle(txtDescription);
            themeManager.applyB1TextStyle(txtPrice);
            themeManager.applyDividerColor(v);
        }
    }


    /**
     * Shows only the row's description in the first child of the type 4 layout. It is reached only
     * from the section switch, which has already called getCellType on the row, so the row is
     * non-null here.
     */
    private void addCellType4(StatementTransactionSectionRow statementTransactionSectionRow) {
        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View cell = vi.inflate(R.layout.cell_transaction_details_type4, null);
        linTransactionDetailsRoot.addView(cell);
        LinearLayout linRoot = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
        TextView txtTotalDescription = (TextView) linRoot.getChildAt(0);
        txtTotalDescription.setText(statementTransactionSectionRow.getDescription());

        themeManager.applyB1TextStyle(txtTotalDescription);
    }


    /**
     * Draws description and formatted amount side by side in the type 5 layout. The section switch
     * uses it for cell type 5 and for type 3 rows of a single item.
     */
    private void addCellType5(StatementTransactionSectionRow statementTransactionSectionRow) {
        if (statementTransactionSectionRow != null) {
            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View cell = vi.inflate(R.layout.cell_statements_details_type5, null);
            linTransactionDetailsRoot.addView(cell);
            LinearLayout linRoot = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
            LinearLayout linRow = ((LinearLayout) linRoot.getChildAt(0));
            TextView txtTransaction = (TextView) linRow.getChildAt(0);
            TextView txtAmount = (TextView) linRow.getChildAt(1);
            txtTransaction.setText(statementTransactionSectionRow.getDescription());
            txtAmount.setText(Utilities.getCurrencyWithAmount(Double.toString(statementTransactionSectionRow.getAmount())));
            themeManager.applyB1TextStyle(txtTransaction);
            themeManager.applyB1TextStyle(txtAmount);
        }
    }


    /**
     * Reuses the type 5 layout but fills it with the subtitle in the first column and the
     * description in the second, with no amount. A null row adds nothing.
     */
    private void addCellType6(StatementTransactionSectionRow statementTransactionSectionRow) {
        if (statementTransactionSectionRow != null) {
            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View cell = vi.inflate(R.layout.cell_statements_details_type5, null);
            linTransactionDetailsRoot.addView(cell);
            LinearLayout linRoot = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
            LinearLayout linRow = ((LinearLayout) linRoot.getChildAt(0));
            TextView txtTitle = (TextView) linRow.getChildAt(0);
            TextView txtTransaction = (TextView) linRow.getChildAt(1);
            txtTitle.setText(statementTransactionSectionRow.getSubTitle());
            txtTransaction.setText(statementTransactionSectionRow.getDescription());
            themeManager.applyB1TextStyle(txtTitle);
            themeManager.applyB1TextStyle(txtTransaction);
        }
    }

    /**
     * Uses its own three-column layout, which shares the type 3 ids for the title and description
     * views. Unlike type 3, the subtitle goes into the title view and the description into the
     * description view, followed by the formatted amount and a themed divider.
     */
    private void addCellTypeThreeColumns(StatementTransactionSectionRow statementTransactionSectionRow) {
        if (statementTransactionSectionRow != null) {
            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View cell = vi.inflate(R.layout.cell_transaction_details_type_threecolumns, null);
            linTransactionDetailsRoot.addView(cell);
            LinearLayout linRoot = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
            TextView txtDetails = (TextView) linRoot.findViewById(R.id.txt_transaction_details_cell_type3_title);
            TextView txtDescription = (TextView) linRoot.findViewById(R.id.txt_transaction_details_cell_type3_description);
            TextView txtPrice = (TextView) linRoot.findViewById(R.id.txt_transaction_details_cell_type_threecolumns_amount);
            View v = linRoot.findViewById(R.id.v_statements_type3);

            txtDetails.setText(statementTransactionSectionRow.getSubTitle());
            txtDescription.setText(statementTransactionSectionRow.getDescription());
            txtPrice.setText(Utilities.getCurrencyWithAmount(Double.toString(statementTransactionSectionRow.getAmount())));


            themeManager.applyB1TextStyle(txtDetails);
            themeManager.applyB1TextStyle(txtDescription);
            themeManager.applyB1TextStyle(txtPrice);
            themeManager.applyDividerColor(v);
        }
    }


    /**
     * Appends each section in list order: an optional heading, then its rows, each drawn by the
     * method matching its cell type. A null or empty list adds nothing.
     */
    private void addSection(ArrayList<StatementTransactionSection> statementTransactionSections) {
        if (statementTransactionSections != null && statementTransactionSections.size() > 0) {
            for (StatementTransactionSection statementTransactionSection : statementTransactionSections) {
                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View cell = vi.inflate(R.layout.cell_transaction_details_sectionheading, null);
                // The heading cell is always inflated but is added only when the section has a
                // heading, so a section without one starts directly with its rows.
                if (statementTransactionSection.getSectionHeading() != null) {
                    linTransactionDetailsRoot.addView(cell);
                    LinearLayout linRoot = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
                    TextView txtTitle = (TextView) linRoot.getChildAt(0);
                    txtTitle.setText(statementTransactionSection.getSectionHeading());
                    themeManager.applyH2ViewStyle(linRoot);
                    themeManager.applyH2TextStyle(txtTitle);
                    Utilities.applyMarquee(txtTitle);

                }
                if (statementTransactionSection.getStatementTransactionSectionRows() != null && statementTransactionSection.getStatementTransactionSectionRows().size() > 0) {
                    for (StatementTransactionSectionRow statementTransactionSectionRow : statementTransactionSection.getStatementTransactionSectionRows() ) {
                        Utilities.log("Cell Type: ","" + statementTransactionSectionRow.getCellType());
                        // Cell types 1 to 7 each pick a row method; any other value falls to the
                        // default and adds no view for that row.
                        switch (statementTransactionSectionRow.getCellType()) {
                            case 1:
                                addCellType1(statementTransactionSectionRow);
                                break;
                            case 2:
                                addCellType2(statementTransactionSectionRow);
                                break;
                            // For example, with properties present, showQuantityForOneItem false
                            // and quantity 1, the row is drawn by addCellType5 without its
                            // subtitle. A quantity of 2, a null quantity or null properties all
                            // lead to addCellType3.
                            case 3:
                                // here we are checking for single object quantity
                                if (getStatementProperties() != null && !getStatementProperties().getStatementTransactionProperties().isShowQuantityForOneItem()
                                        && statementTransactionSectionRow.getQuantity() != null && statementTransactionSectionRow.getQuantity() < 2)
                                {
                                    addCellType5(statementTransactionSectionRow);
                                } else
                                {
                                    addCellType3(statementTransactionSectionRow);
                                }
                                break;
                            case 4:
                                addCellType4(statementTransactionSectionRow);
                                break;
                            case 5:
                                addCellType5(statementTransactionSectionRow);
                                break;
                            case 6:
                                addCellType6(statementTransactionSectionRow);
                                break;
                            case 7:
                                addCellTypeThreeColumns(statementTransactionSectionRow);
                                break;
                            // Rows with unknown cell types are skipped without a view.
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

}
