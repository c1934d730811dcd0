/*
 * Shows a member's checks as cards in a RecyclerView, one row per MemberCheck, with check number,
 * location, date, total, paid amount and balance. Each holder styles its views once when it is
 * created. bind then fills the text, sets button visibility, and calls manageButtons and
 * manageDetails for the styling that depends on the check. Both buttons carry the bound
 * MemberCheck as their tag and share the listener passed in, so the caller reads the tag to learn
 * which check was tapped. The details panel follows the check's isDetails flag, so a row expands
 * or collapses only when that flag changes and the row is bound again.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.model.newdesign.openchecks.MemberCheck;
import com.normevo.larchmont.newdesign.front.check.CheckDetailsView;
import com.normevo.larchmont.theme.ThemeManager;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class ChecksAdapter extends RecyclerView.Adapter<ChecksAdapter.memberChecksHolder> {
    /**
     * Backing list read by position; it must not be null, because getItemCount and
     * onBindViewHolder use it without a check.
     */
    ArrayList<MemberCheck> memberChecks;
    private final Context context;
    private final View.OnClickListener onClickListener;
    /**
     * Taken from the hosting DockActivity and handed to each CheckDetailsView built in
     * manageDetails.
     */
    SettingsConfiguration settingsConfiguration;

    /**
     * Copied from BaseApplication at construction and used by every holder for fonts, colours and
     * text styles.
     */
    ThemeManager themeManager;

    @Override
    public void onBindViewHolder(ChecksAdapter.memberChecksHolder holder, int position) {

        // A null entry is skipped, so the recycled row keeps whatever it last showed; an exception
        // from bind is logged rather than thrown.
        MemberCheck memberCheck = memberChecks.get(position);

        if (null != memberCheck) {
            try {
                holder.bind(memberCheck);
            } catch (Exception e) {
                Utilities.log(e);
            }
        }

    }

    @Override
    public ChecksAdapter.memberChecksHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_member_check, parent, false);
        return new memberChecksHolder(view);
    }

    public ChecksAdapter(ArrayList<MemberCheck> memberChecks, Context context, View.OnClickListener onClickListener) {
        this.memberChecks = memberChecks;
        this.context = context;
        this.onClickListener = onClickListener;
        // Must be set before any holder is created, because the inner holder class reads this
        // field in its constructor.
        themeManager = BaseApplication.themeManager;
        // Requires the context to be a DockActivity; any other Context throws ClassCastException
        // here.
        settingsConfiguration = ((DockActivity) context).settingsConfiguration;
    }

    public class memberChecksHolder extends RecyclerView.ViewHolder {
        CardView cardViewParent, cardViewDetails;

        TextView txtCheckNo, lblTotal, txtTotalValue, txtDetails,
                lblPaid, txtPaid, txtDate, lblBalance, txtBalance;
        Button btnDetails, btnPayNow;

        LinearLayout linContent1, linContent2, linContent3, linDetails;

        /**
         * Looks up every view once and applies only the styling that does not depend on the check;
         * anything that varies per check is redone in manageButtons and manageDetails, because
         * holders are reused across rows.
         */
        public memberChecksHolder(View view) {
            super(view);

            try {
                cardViewParent = view.findViewById(R.id.rowFrame);
                cardViewDetails = view.findViewById(R.id.cardDetailsWrapper);

                linContent1 = view.findViewById(R.id.content1);
                linContent2 = view.findViewById(R.id.content2);
                linContent3 = view.findViewById(R.id.content3);
                linDetails = view.findViewById(R.id.intern1);

                txtCheckNo = view.findViewById(R.id.val1);
                lblTotal = view.findViewById(R.id.lbl1);
                txtTotalValue = view.findViewById(R.id.val2);
                txtDetails = view.findViewById(R.id.val3);
                lblPaid = view.findViewById(R.id.lbl4);
                txtPaid = view.findViewById(R.id.val4);
                txtDate = view.findViewById(R.id.val5);
                lblBalance = view.findViewById(R.id.lbl6);
                txtBalance = view.findViewById(R.id.val6);
                btnDetails = view.findViewById(R.id.btnDetails);
                btnPayNow = view.findViewById(R.id.btnPayNow);

                themeManager.applyH2TextStyle(txtCheckNo);
                themeManager.applyBoldStyle(txtCheckNo);
                themeManager.applyBackgroundFontColor(txtCheckNo);
                btnDetails.setBackground(Utilities.getDrawableForViews(context, R.drawable.button_formsubmit_bg));
                themeManager.applyB1TextStyle(btnDetails);
                themeManager.applyBackgroundFontColor(btnDetails);
                btnPayNow.setBackground(Utilities.getDrawableForViews(context, R.drawable.button_primary_btn_bg));
                themeManager.applyB1TextStyle(btnPayNow);
                themeManager.applyCustomFontColor(btnPayNow, "#ffffff");

                themeManager.applyCustomFontColor(txtBalance, "#000000");
                themeManager.applyCustomFontColor(txtCheckNo, "#000000");
                themeManager.applyCustomFontColor(txtDate, "#000000");
                themeManager.applyCustomFontColor(txtDetails, "#000000");
                themeManager.applyCustomFontColor(txtPaid, "#000000");
                themeManager.applyCustomFontColor(txtTotalValue, "#000000");
                themeManager.applyCustomFontColor(btnDetails, "#000000");
                themeManager.applyCustomFontColor(lblBalance, "#000000");
                themeManager.applyCustomFontColor(lblPaid, "#000000");
                themeManager.applyCustomFontColor(lblTotal, "#000000");
            } catch (Exception ex) {
                Utilities.log(ex);
            }

        }

        /**
         * Picks the unpaid or paid look by comparing total and paid amount as doubles. For total
         * 40.0 and paid 15.5 the button reads Pay Now, is tagged with the check and gets the
         * listener; for total 40.0 and paid 40.0 it reads Paid and has no listener.
         */
        private void manageButtons(MemberCheck memberCheck) {
            try {
                if (memberCheck.getGrandTotal() != memberCheck.getPaidAmount()) {
                    btnPayNow.setBackground(Utilities.getDrawableForViews(context, R.drawable.button_primary_btn_bg));
                    themeManager.applyB1TextStyle(btnPayNow);
                    themeManager.applyCustomFontColor(btnPayNow, "#ffffff");
                    btnPayNow.setText("Pay Now");
                    btnPayNow.setTag(memberCheck);
                    btnPayNow.setOnClickListener(onClickListener);
                } else {
                    btnPayNow.setBackground(Utilities.getDrawableForViews(context, R.drawable.button_formsubmit_bg));
                    themeManager.applyB1TextStyle(btnPayNow);
                    themeManager.applyBackgroundFontColor(btnPayNow);
                    btnPayNow.setText("Paid");

                    // Clearing the listener matters because a recycled button may still hold the
                    // one set while it showed an unpaid check.
                    btnPayNow.setOnClickListener(null);
                }
            } catch (Exception e) {
                Utilities.log(e);
            }

        }

        /**
         * Always tags and wires the Details button, then either rebuilds and shows the details
         * panel or hides it, according to isDetails.
         */
        private void manageDetails(MemberCheck memberCheck) {
            try {
                btnDetails.setTag(memberCheck);
                btnDetails.setOnClickListener(onClickListener);
                if (memberCheck.isDetails()) {
                    // Clearing first keeps a recycled row from stacking an earlier check's panel
                    // under the new one; a fresh CheckDetailsView is built on every bind of an
                    // expanded row.
                    linDetails.removeAllViews();
                    linDetails.addView(new CheckDetailsView(context, linDetails, memberCheck, BaseApplication.themeManager, settingsConfiguration));

                    btnDetails.setBackground(Utilities.getDrawableForViews(context, R.drawable.button_primary_selected_bg));
                    themeManager.applyB1TextStyle(btnDetails);
                    themeManager.applyCustomFontColor(btnDetails, "#ffffff");
                    cardViewDetails.setVisibility(View.VISIBLE);
                } else {
                    btnDetails.setBackground(Utilities.getDrawableForViews(context, R.drawable.button_formsubmit_bg));
                    themeManager.applyB1TextStyle(btnDetails);
                    themeManager.applyCustomFontColor(btnDetails, "#000000");
                    // GONE rather than INVISIBLE, so a collapsed card takes no space in the row.
                    cardViewDetails.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }

        /**
         * Fills the row text, then sets button visibility before manageButtons and manageDetails
         * run; those two still run for a zero-total check even though its buttons are hidden.
         */
        public void bind(MemberCheck memberCheck) {
            try {
                String checkID = "#" + memberCheck.getCheckDisplayNumber();
                txtCheckNo.setText(new StringBuffer(checkID).toString());
                txtDetails.setText(memberCheck.getLocationName());
                // The check date is read with the pattern MM/dd/yyyy and shown with MMM dd yyyy,
                // so it is expected to arrive in the first pattern.
                txtDate.setText(Utilities.getFormattedDate(memberCheck.getCheckDate(), "MM/dd/yyyy", "MMM dd yyyy"));
                txtTotalValue.setText(Utilities.getCurrencyWithAmount(Double.toString(memberCheck.getGrandTotal())));
                txtPaid.setText(Utilities.getCurrencyWithAmount(Double.toString(memberCheck.getPaidAmount())));
                // Balance is total minus paid, for example 40.0 - 15.5 = 24.5, which
                // Double.toString turns into "24.5" before currency formatting.
                txtBalance.setText(Utilities.getCurrencyWithAmount(Double.toString(memberCheck.getGrandTotal() - memberCheck.getPaidAmount())));
                // Buttons are hidden for a zero-total check and shown again otherwise, because a
                // recycled row may have shown a zero-total check before.
                if (memberCheck.getGrandTotal() == 0) {
                    btnDetails.setVisibility(View.GONE);
                    btnPayNow.setVisibility(View.GONE);
                } else {
                    btnDetails.setVisibility(View.VISIBLE);
                    btnPayNow.setVisibility(View.VISIBLE);
                }
                manageButtons(memberCheck);
                manageDetails(memberCheck);
            } catch (Exception ex) {
                Utilities.log(ex);
            }
        }
    }

    /**
     * Returns null when the list is null; an out-of-range position still throws
     * IndexOutOfBoundsException.
     */
    public MemberCheck getItem(int position) {
        return memberChecks == null ? null : memberChecks.get(position);
    }

    @Override
    public int getItemCount() {
        return memberChecks.size();
    }

}
