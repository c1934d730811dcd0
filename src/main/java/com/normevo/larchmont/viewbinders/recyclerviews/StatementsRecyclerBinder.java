/*
 * Shows a statement list as rows in one shared layout, filling up to three text fields per row
 * according to that row's display type. The adapter keeps the list it was given and reads it on
 * every bind, so changes to that list appear only after the owner notifies the adapter.
 * onBindViewHolder first clears every field, the tag and the click listener, then sets only what
 * the row's type needs. Transaction dates pass through getDate, which reformats them when the
 * preferences supply a back-office format. RowHolder holds the three text views, found once for
 * each inflated row.
 */
package com.normevo.larchmont.viewbinders.recyclerviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.dao.statement.StatementTransaction;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

/**
 * The recent activity's rows, one per StatementTransaction by its row display type: a charge (4),
 * a statement's messages (6), the column heads (8), a label (9), the balance forward (10), the
 * amount due (11), a minimum's line (12) and a section head (13). Charge and messages rows carry
 * their row as tag; they and section heads go to the listener (RecentStatementFragment.onClick).
 */
public class StatementsRecyclerBinder extends RecyclerView.Adapter<StatementsRecyclerBinder.RowHolder> {
    private final Context context;
    private final View.OnClickListener listener;
    private final boolean isRecentStatement;
    private final BasePreferenceHelper prefHelper;
    /**
     * Kept by reference, not copied; a null list is treated as zero items.
     */
    private final ArrayList<StatementTransaction> statementTransactions;

    public StatementsRecyclerBinder(Context context, View.OnClickListener listener, boolean isRecentStatement,
                                    BasePreferenceHelper prefHelper, ArrayList<StatementTransaction> statementTransactions) {
        this.context = context;
        this.listener = listener;
        this.isRecentStatement = isRecentStatement;
        this.prefHelper = prefHelper;
        this.statementTransactions = statementTransactions;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing on
        // size().
        return statementTransactions == null ? 0 : statementTransactions.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every display type uses the same layout and viewType is ignored, so any recycled holder
        // can be reused for any row; that is why binding resets everything first.
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.row_recent_statement, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        StatementTransaction model = statementTransactions.get(position);
        // A recycled holder still has the previous row's tag, listener and text; clearing them
        // stops, for example, a column-head row (8) reused from a charge row (4) from keeping the
        // charge's tag and click handler.
        holder.itemView.setTag(null);
        holder.itemView.setOnClickListener(null);
        holder.txtDate.setText("");
        holder.txtDescription.setText("");
        holder.txtAmount.setText("");
        switch (model.getRowDisplayType()) {
            case 4:
                holder.txtDate.setText(getDate(model.getTransactionDate()));
                holder.txtDescription.setText(model.getTransDesc1());
                // The double is turned into text before formatting, e.g. 12.5 becomes "12.5" and
                // then goes to Utilities to get its currency form.
                holder.txtAmount.setText(Utilities.getCurrencyWithAmount(Double.toString(model.getTotalAmount())));
                holder.itemView.setTag(model);
                holder.itemView.setOnClickListener(listener);
                break;
            case 6:
                holder.txtDescription.setText("Important messages");
                holder.itemView.setTag(model);
                holder.itemView.setOnClickListener(listener);
                break;
            case 8:
                holder.txtDate.setText(model.getTransDesc1());
                holder.txtDescription.setText(model.getTransDesc2());
                holder.txtAmount.setText(model.getTransDesc3());
                break;
            case 9:
                holder.txtDescription.setText(model.getTransDesc1());
                break;
            case 10:
                holder.txtDescription.setText("Balance Forward");
                holder.txtAmount.setText(Utilities.getCurrencyWithAmount(Double.toString(model.getTotalAmount())));
                break;
            case 11:
                holder.txtDescription.setText("Amount Due");
                holder.txtAmount.setText(Utilities.getCurrencyWithAmount(Double.toString(model.getTotalAmount())));
                break;
            case 12:
                holder.txtDescription.setText(model.getTransDesc1());
                holder.txtAmount.setText(model.getTransDesc2());
                break;
            case 13:
                holder.txtDescription.setText(model.getTransDesc1());
                holder.txtAmount.setText(model.getTransDesc2());
                // Section heads get the listener but no tag, so the listener sees a null tag for
                // these rows.
                holder.itemView.setOnClickListener(listener);
                break;
            default:
                // An unknown type leaves the row blank, because of the clearing above, and only
                // logs the type number.
                Utilities.log(StatementsRecyclerBinder.class.getSimpleName(), "" + model.getRowDisplayType());
        }
    }

    /** The transaction's date (MM/dd/yyyy) in the back office's format when the settings name one. */
    private String getDate(String date) {
        // Each check guards the call after it; if any value is missing, the raw date string is
        // shown unchanged.
        if (date == null || prefHelper == null || prefHelper.getSettingsConfiguration() == null
                || prefHelper.getSettingsConfiguration().getBackOfficeDateFormat() == null) {
            return date;
        }
        // The input pattern is always MM/dd/yyyy; only the output pattern comes from the settings.
        return Utilities.getFormattedDate(date, "MM/dd/yyyy", prefHelper.getSettingsConfiguration().getBackOfficeDateFormat());
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        final AnyTextView txtDate;
        final AnyTextView txtDescription;
        final AnyTextView txtAmount;

        RowHolder(View itemView) {
            super(itemView);
            // The views are looked up once here, so later binds reuse them without searching the
            // view tree again.
            txtDate = itemView.findViewById(R.id.txtStatementDate);
            txtDescription = itemView.findViewById(R.id.txtDescription);
            txtAmount = itemView.findViewById(R.id.txtAmount);
        }
    }
}
