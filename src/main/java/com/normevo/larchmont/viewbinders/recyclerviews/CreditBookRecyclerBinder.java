/*
 * RecyclerView adapter that shows credit books as a mix of heading rows and detail rows. Each
 * CreditBook's own type value serves as the row's view type: 1 builds a heading holder that shows
 * the book name, and 2 builds a details holder with the name and the issued, redeemed and
 * remaining amounts. onCreateViewHolder and onBindViewHolder both switch on that same value, which
 * is why the casts in onBindViewHolder match the holder that was created.
 */
package com.normevo.larchmont.viewbinders.recyclerviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.dao.statement.CreditBook;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class CreditBookRecyclerBinder extends RecyclerView.Adapter {

    private Context context;
    /**
     * These values must equal what CreditBook.getType() returns for each kind of row, since they
     * are compared against it directly.
     */
    private final int ROW_DISPLAY_TYPE_HEADINGS = 1;
    private final int ROW_DISPLAY_TYPE_DETAILS = 2;

    private ArrayList<CreditBook> creditBooks;
    private View.OnClickListener listener;


    public CreditBookRecyclerBinder(Context context, ArrayList<CreditBook> creditBooks) {
        this.context = context;
        this.creditBooks = creditBooks;

    }



    public ArrayList<CreditBook> getCreditBooks() {
        return creditBooks;
    }

    @Override
    public int getItemCount() {
        return creditBooks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is taken straight from the item, so an item of type 2 gets the details
        // layout; -1 is returned only when the list is null or empty.
        if (creditBooks != null && creditBooks.size() > 0) {
            int rowType = creditBooks.get(position).getType();
            return rowType;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A failing bind, including a cast error from an unexpected holder, is logged and the row
        // is left as it was.
        try {
            CreditBook creditBook = creditBooks.get(position);
            switch (creditBook.getType()) {

                case ROW_DISPLAY_TYPE_HEADINGS:
                    ((HeadingHolder) holder).bind(creditBook, position);
                    break;
                case ROW_DISPLAY_TYPE_DETAILS:
                    ((DetailsHolds) holder).bind(creditBook, position);
                    break;

            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {

            case ROW_DISPLAY_TYPE_HEADINGS:
                // Inflates with the adapter's context rather than the parent's; attachToRoot is
                // false because RecyclerView attaches the row itself.
                View holderHeading = LayoutInflater.from(context).inflate(R.layout.row_credit_book_heading, parent, false);
                viewHolder = new HeadingHolder(holderHeading);
                break;
            case ROW_DISPLAY_TYPE_DETAILS:
                View holderDetails = LayoutInflater.from(context).inflate(R.layout.row_credit_book_details, parent, false);
                viewHolder = new DetailsHolds(holderDetails);
                break;
        }
        // Only types 1 and 2 create a holder; for any other type this returns null.
        return viewHolder;
    }


    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller has to call a
     * notify method afterwards for the rows to change.
     */
    public void setCreditBooks(ArrayList<CreditBook> creditBooks) {
        this.creditBooks = creditBooks;
    }


    public class HeadingHolder extends RecyclerView.ViewHolder {

        AnyTextView txtHeading;
        LinearLayout linSectionHeading;

        public HeadingHolder(View itemView) {
            super(itemView);

            linSectionHeading = (LinearLayout) itemView.findViewById(R.id.linSectionHeading);
            txtHeading = (AnyTextView) itemView.findViewById(R.id.txtHeading);


            // Theming is applied once when the holder is created, not on each bind.
            BaseApplication.themeManager.applyPrimaryColor(linSectionHeading);
            BaseApplication.themeManager.applyH2TextStyle(txtHeading);
        }

        public void bind(CreditBook creditBook, int position) {
            try {


                // Reads the name from the adapter's list by position rather than from the passed
                // creditBook; both are the same item when called from onBindViewHolder.
                txtHeading.setText(getCreditBooks().get(position).getBookName());


            } catch (Exception e) {
                Utilities.log(e);
            }
        }


    }


    public class DetailsHolds extends RecyclerView.ViewHolder {
        AnyTextView lblLine1, lblLine2, lblLine3, lblLine4, lblLine2Value, lblLine3Value, lblLine4Value;

        public DetailsHolds(View itemView) {
            super(itemView);
            lblLine1 = (AnyTextView) itemView.findViewById(R.id.lblLine1);
            lblLine2 = (AnyTextView) itemView.findViewById(R.id.lblLine2);
            lblLine3 = (AnyTextView) itemView.findViewById(R.id.lblLine3);
            lblLine4 = (AnyTextView) itemView.findViewById(R.id.lblLine4);

            lblLine2Value = (AnyTextView) itemView.findViewById(R.id.lblLine2Value);
            lblLine3Value = (AnyTextView) itemView.findViewById(R.id.lblLine3Value);
            lblLine4Value = (AnyTextView) itemView.findViewById(R.id.lblLine4Value);

            BaseApplication.themeManager.applyPrimaryColor(lblLine1);
            BaseApplication.themeManager.applyH2TextStyle(lblLine1);
        }

        public void bind(CreditBook creditBook, int position) {
            try {
                lblLine1.setText(creditBook.getBookName());
                // Labels are fixed text; each amount is formatted with its currency by
                // Utilities.getCurrencyWithAmount.
                lblLine2.setText("Issued Amount");
                lblLine2Value.setText(Utilities.getCurrencyWithAmount(creditBook.getIssueAmount()));
                lblLine3.setText("Redeemed Amount");
                lblLine3Value.setText(Utilities.getCurrencyWithAmount(creditBook.getUsedAmount()));
                lblLine4.setText("Remaining Amount");
                lblLine4Value.setText(Utilities.getCurrencyWithAmount(creditBook.getRemaining()));

            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }


}
