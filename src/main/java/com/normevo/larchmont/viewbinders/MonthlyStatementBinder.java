/*
 * Renders one monthly-statement row per StatementTransaction, choosing the look from the
 * transaction's row display type. Each row inflates a single layout holding several alternative
 * sections: three-column transaction, grey heading, two-column subtotal, message header and H1
 * grand total. bindView shows the one section that type needs and hides the others, then fills its
 * text and applies theme styles. Amounts go through getAmount, which adds the client's currency
 * unit and puts negatives in parentheses. Dates go through getDateFormat, which reads the
 * back-office format from preferences. Binding a message row on a non-recent statement sets the
 * messagesAdded flag, which callers can read afterwards.
 */
package com.normevo.larchmont.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.MainActivity;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.statement.StatementTransaction;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.UIHelper;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.abstracts.ViewBinder;

public class MonthlyStatementBinder extends ViewBinder<StatementTransaction> {
    /**
     * The row display type codes compared against model.getRowDisplayType() in bindView; any other
     * value falls to the default branch and is only logged.
     */
    public static final int ROW_DISPLAY_TYPE_BALANCE_FORWARDED = 1;
    public static final int ROW_DISPLAY_TYPE_MAIN_HEADING = 2;
    public static final int ROW_DISPLAY_TYPE_SUB_HEADING = 3;
    public static final int ROW_DISPLAY_TYPE_TRANSACTION = 4;
    public static final int ROW_DISPLAY_TYPE_TOTAL = 5;
    public static final int ROW_DISPLAY_TYPE_MESSAGE = 6;
    public static final int ROW_DISPLAY_TYPE_MESSAGE_TOTAL = 7;
    public static final int ROW_DISPLAY_TYPE_STATEMENT_DATE = 8;

    private Context context;
    private View.OnClickListener listener;
    /**
     * When true, message rows are bound with their header hidden and messagesAdded is left
     * unchanged.
     */
    private boolean isRecentStatement =false;
    /**
     * Set to true the first time a message row is bound while isRecentStatement is false; nothing
     * in this class sets it back to false.
     */
    private boolean messagesAdded=false;
    Drawable icon;
    private final BasePreferenceHelper prefHelper;


    MainActivity mainActivity;

    public MonthlyStatementBinder(Context context, View.OnClickListener listener,boolean isRecentStatement, BasePreferenceHelper prefHelper) {
        super(R.layout.row_monthly_statement);
        this.context = context;
        this.listener = listener;
        // The context must be a MainActivity, otherwise this cast throws ClassCastException during
        // construction.
        mainActivity = (MainActivity) context;
        this.isRecentStatement=isRecentStatement;
        this.prefHelper=prefHelper;
    }


    @Override
    public void bindView(final StatementTransaction model, int position, int itemCount, View view, Activity activity) {
        ViewHolder v = (ViewHolder) view.getTag();
        // Almost every branch sets the visibility of each section it uses, so the row's earlier
        // state does not leak into it; the default branch changes nothing.
        switch (model.getRowDisplayType()) {
            // Balance-forwarded rows use getAmount() rather than getTotalAmount(), blank the date
            // column and hide the detail arrow.
            case ROW_DISPLAY_TYPE_BALANCE_FORWARDED:
                v.linThreeSections.setVisibility(View.VISIBLE);
                v.linSectionGrey.setVisibility(View.GONE);
                v.linTwoSections.setVisibility(View.GONE);
                v.linSectionWhite.setVisibility(View.GONE);
                v.linSectionMessage.setVisibility(View.GONE);
                v.linHeadingThreeH1.setVisibility(View.GONE);

                v.txtStatementDate.setText("");
                v.txtDescription.setText(model.getTransDesc1());
                v.txtAmount.setText(getAmount(model.getAmount()));
                v.imgArrow.setVisibility(View.GONE);

                BaseApplication.themeManager.applyB1TextStyle(v.txtAmount);
                BaseApplication.themeManager.applyB1TextStyle(v.txtDescription);
                BaseApplication.themeManager.applyB1TextStyle(v.txtStatementDate);
                BaseApplication.themeManager.applyBackgroundColor(v.linThreeSections);
                break;
            // The main heading shows transDesc1 in the grey section, while the sub-heading below
            // shows transDesc2 in the same section.
            case ROW_DISPLAY_TYPE_MAIN_HEADING:
                v.linThreeSections.setVisibility(View.GONE);
                v.linSectionGrey.setVisibility(View.VISIBLE);
                BaseApplication.themeManager.applyH2ViewStyle(v.linSectionGrey);

                v.linTwoSections.setVisibility(View.GONE);
                v.linHeadingThreeH1.setVisibility(View.GONE);
                v.linSectionWhite.setVisibility(View.GONE);
                v.linSectionMessage.setVisibility(View.GONE);

                v.txtMemberName.setText(model.getTransDesc1());
                BaseApplication.themeManager.applyH2TextStyle(v.txtMemberName);
                break;
            case ROW_DISPLAY_TYPE_SUB_HEADING:
                v.linThreeSections.setVisibility(View.GONE);
                v.linSectionGrey.setVisibility(View.VISIBLE);

                v.linTwoSections.setVisibility(View.GONE);
                v.linHeadingThreeH1.setVisibility(View.GONE);
                v.linSectionWhite.setVisibility(View.GONE);
                v.linSectionMessage.setVisibility(View.GONE);

                v.txtMemberName.setText(model.getTransDesc2());
                BaseApplication.themeManager.applyH2TextStyle(v.txtMemberName);
                BaseApplication.themeManager.applyH2ViewStyle(v.linSectionGrey);

                break;
            // The transaction date arrives as MM/dd/yyyy and is reformatted with getDateFormat, so
            // with the fallback format it shows only month and day.
            case ROW_DISPLAY_TYPE_TRANSACTION:
                v.linThreeSections.setVisibility(View.VISIBLE);
                v.linSectionGrey.setVisibility(View.GONE);
                v.linTwoSections.setVisibility(View.GONE);
                v.linSectionWhite.setVisibility(View.GONE);
                v.linHeadingThreeH1.setVisibility(View.GONE);
                v.linSectionMessage.setVisibility(View.GONE);

                v.txtDescription.setText(model.getTransDesc1());
                v.txtStatementDate.setText(UIHelper.getFormattedDate(model.getTransactionDate(), "MM/dd/yyyy", getDateFormat()));
                v.txtAmount.setText(getAmount(model.getTotalAmount()));

                BaseApplication.themeManager.applyB1TextStyle(v.txtStatementDate);
                BaseApplication.themeManager.applyB1TextStyle(v.txtAmount);
                BaseApplication.themeManager.applyB1TextStyle(v.txtDescription);
                BaseApplication.themeManager.applyBackgroundColor(v.linThreeSections);

                // Transaction type 14 rows show no detail arrow
                if (model.getTransactionType() != 14) {
                    v.imgArrow.setVisibility(View.VISIBLE);
                } else {
                    v.imgArrow.setVisibility(View.INVISIBLE);
                }
                // The arrow is tinted with the theme's font background colour; this runs even when
                // the arrow was just made invisible.
                BaseApplication.themeManager.applyIconsColorFilter(v.imgArrow,BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

                break;
            case ROW_DISPLAY_TYPE_TOTAL:
                // A TOTAL row whose transDesc1 reads "Grand Total" in any letter case gets the H1
                // grand-total layout; every other TOTAL row gets the two-column subtotal layout.
                if(model.getTransDesc1().equalsIgnoreCase("Grand Total"))
                {
                    addGrandTotalType(v, model);
                }
                else {
                    v.linThreeSections.setVisibility(View.GONE);
                    v.linSectionGrey.setVisibility(View.GONE);
                    v.linTwoSections.setVisibility(View.VISIBLE);
                    v.linSectionWhite.setVisibility(View.GONE);
                    v.linSectionMessage.setVisibility(View.GONE);
                    // INVISIBLE keeps the arrow's space so the amount column lines up with
                    // transaction rows, while imgArrowTemp is removed with GONE.
                    v.imgArrow.setVisibility(View.INVISIBLE);
                    v.imgArrowTemp.setVisibility(View.GONE);
                    v.linHeadingThreeH1.setVisibility(View.GONE);

                    v.lblBalanceDue1.setText(model.getTransDesc1());
                    v.txtDueBalance.setText(getAmount(model.getTotalAmount()));

                    BaseApplication.themeManager.applyB1TextStyle(v.lblBalanceDue1);
                    BaseApplication.themeManager.applyB1TextStyle(v.txtDueBalance);
                    // Subtotals use the palette background colour, unlike the grand total, which
                    // uses the primary colour.
                    BaseApplication.themeManager.applyBackgroundCustomColor(v.linTwoSections, BaseApplication.theme.getPalette().getBackgroundColor().getColorCode());
                }
                break;
            // MESSAGE_TOTAL rows always use the grand-total layout, whatever their description
            // says.
            case ROW_DISPLAY_TYPE_MESSAGE_TOTAL:
                addGrandTotalType(v,model);
                break;
            case ROW_DISPLAY_TYPE_MESSAGE:
                // On an older statement the message row becomes an "Important messages" header,
                // with the transaction stored in the header view's tag.
                if (!isRecentStatement) {

                    setMessagesAdded(true);

                    Drawable messageIcon = Utilities.getDrawableForViews(context, R.drawable.ic_message);
                    BaseApplication.themeManager.getColoredDrawable(messageIcon, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

                    v.linThreeSections.setVisibility(View.GONE);
                    v.linSectionGrey.setVisibility(View.GONE);

                    v.linTwoSections.setVisibility(View.GONE);
                    v.linHeadingThreeH1.setVisibility(View.GONE);
                    v.linSectionWhite.setVisibility(View.GONE);
                    v.linSectionMessage.setVisibility(View.VISIBLE);

                    BaseApplication.themeManager.applyH2ViewStyle(v.linSectionMessage);
                    v.txtSectionMessage.setTag(model);
                    v.txtSectionMessage.setText("Important messages");
                    BaseApplication.themeManager.applyH2TextStyle(v.txtSectionMessage);

                } else {
                    v.linThreeSections.setVisibility(View.GONE);
                    v.linSectionGrey.setVisibility(View.GONE);

                    v.linTwoSections.setVisibility(View.GONE);
                    v.linSectionWhite.setVisibility(View.GONE);
                    v.linHeadingThreeH1.setVisibility(View.GONE);
                    v.linSectionMessage.setVisibility(View.VISIBLE);

                    BaseApplication.themeManager.applyH2ViewStyle(v.linSectionMessage);
                    v.txtSectionMessage.setTag(model);
                    v.linSectionMessage.setVisibility(View.GONE);
                }
                break;
            // Statement-date rows hide every section, so they take up a row but display nothing.
            case ROW_DISPLAY_TYPE_STATEMENT_DATE:
                v.linThreeSections.setVisibility(View.GONE);
                v.linSectionGrey.setVisibility(View.GONE);
                v.linTwoSections.setVisibility(View.GONE);
                v.linSectionWhite.setVisibility(View.GONE);
                v.linHeadingThreeH1.setVisibility(View.GONE);
                v.linSectionMessage.setVisibility(View.GONE);
                break;
            // Unknown types only log the number, and the row keeps whatever visibility and text it
            // already had.
            default:
                Utilities.log(MonthlyStatementBinder.class.getSimpleName(), "" + model.getRowDisplayType());
                break;
        }
    }
    /**
     * Shows only the H1 section: the label in lblBalanceDueTwo and the amount in
     * txtDueBalanceTotal, on the palette's primary colour. Any exception is logged and swallowed,
     * which can leave the row only partly set.
     */
    private void addGrandTotalType(ViewHolder v,StatementTransaction model)
    {
        try {
            v.linThreeSections.setVisibility(View.GONE);
            v.linSectionGrey.setVisibility(View.GONE);
            v.linTwoSections.setVisibility(View.GONE);
            v.linSectionWhite.setVisibility(View.GONE);
            v.linSectionMessage.setVisibility(View.GONE);
            v.imgArrow.setVisibility(View.INVISIBLE);
            v.linHeadingThreeH1.setVisibility(View.VISIBLE);
            v.lblBalanceDueTwo.setText(model.getTransDesc1());
            v.txtDueBalanceTotal.setText(getAmount(model.getTotalAmount()));

            BaseApplication.themeManager.applyH2TextStyle(v.lblBalanceDueTwo);
            BaseApplication.themeManager.applyH2TextStyle(v.txtDueBalanceTotal);
            BaseApplication.themeManager.applyBackgroundCustomColor(v.linHeadingThreeH1, BaseApplication.theme.getPalette().getPrimaryColor().getColorCode());
        }
        catch (Exception ex){
            Utilities.log(ex);
        }
    }
    /**
     * Formats an amount as the client's unit followed by the number with grouping and two
     * decimals; a negative amount is shown positive inside parentheses. For example, -1234.5
     * becomes unit + "(1,234.50)" and 1234.5 becomes unit + "1,234.50". Zero has signum 0, so it
     * takes the positive branch. If formatting throws, the amount is logged and the plain double
     * text is used instead, so -1234.5 becomes unit + "(1234.5)".
     */
    private String getAmount(double amount) {
        try {
            if (Math.signum(amount) == -1) {
                amount = amount * -1;
                return Configuration.getInstance().getClient().getUnit() + "(" + String.format("%,.2f", amount) + ")";
            } else {

                return Configuration.getInstance().getClient().getUnit() + String.format("%,.2f", amount);
            }

        } catch (Exception e) {
            Utilities.log(e);
            if (Math.signum(amount) == -1) {
                amount = amount * -1;
                return Configuration.getInstance().getClient().getUnit() + "(" + amount + ")";
            } else {

                return Configuration.getInstance().getClient().getUnit() + amount;
            }
        }
    }

    /**
     * Returns the back-office trimmed date pattern when preferences provide a non-empty one,
     * otherwise "MM/dd". The null check covers getBackOfficeDateFormat, but the value returned is
     * getBackOfficeTrimmedDate; if that is null, the resulting exception is caught and "MM/dd" is
     * returned too.
     */
    private String getDateFormat() {
        try {
            if (prefHelper != null
                    && prefHelper.getSettingsConfiguration() != null
                    && prefHelper.getSettingsConfiguration().getBackOfficeDateFormat() != null
                    && !prefHelper.getSettingsConfiguration().getBackOfficeTrimmedDate().isEmpty()) {
                return prefHelper.getSettingsConfiguration().getBackOfficeTrimmedDate();
            } else {
                return "MM/dd";
            }
        } catch (Exception e) {
            Utilities.log(e);
            return "MM/dd";
        }
    }


    @Override
    public BaseViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }


    /**
     * Reports whether bindView has bound a message row for an older statement since construction
     * or since the last call to setMessagesAdded.
     */
    public boolean isMessagesAdded() {
        return messagesAdded;
    }

    public void setMessagesAdded(boolean messagesAdded) {
        this.messagesAdded = messagesAdded;
    }

    /**
     * Caches every child view of row_monthly_statement once, so bindView can switch sections by
     * visibility alone. Each id looked up must exist in the layout, or the matching field is null
     * and the first bind that touches it fails.
     */
    protected static class ViewHolder extends BaseViewHolder {
        AnyTextView txtMemberName;
        AnyTextView txtMessage;
        AnyTextView txtSectionMessage;
        AnyTextView txtStatementDate;
        AnyTextView txtDescription;
        AnyTextView txtAmount;
        AnyTextView lblDescriptionDummy;
        AnyTextView lblBalanceDue1;
        AnyTextView txtDueBalance;
        AnyTextView lblBalanceDueTwo;
        AnyTextView txtDueBalanceTotal;
        LinearLayout linSectionWhite;
        LinearLayout linSectionGrey;
        LinearLayout linSectionMessage;
        LinearLayout linTwoSections;
        LinearLayout linThreeSections;
        LinearLayout linHeadingThreeH1;
        ImageView imgArrow;
        ImageView imgArrowTemp;

        ViewHolder(View v) {
            imgArrow = (ImageView) v.findViewById(R.id.imgArrow);
            imgArrowTemp = (ImageView) v.findViewById(R.id.imgArrowTemp);
            txtMemberName = (AnyTextView) v.findViewById(R.id.txtMemberName);
            txtStatementDate = (AnyTextView) v.findViewById(R.id.txtStatementDate);
            txtDescription = (AnyTextView) v.findViewById(R.id.txtDescription);
            txtAmount = (AnyTextView) v.findViewById(R.id.txtAmount);
            lblBalanceDue1=(AnyTextView)v.findViewById(R.id.lblBalanceDue1);
            lblDescriptionDummy=(AnyTextView)v.findViewById(R.id.lblDescriptionDummy);
            txtDueBalance=(AnyTextView)v.findViewById(R.id.txtDueBalance);
            txtMessage=(AnyTextView)v.findViewById(R.id.txtMessage);
            txtSectionMessage=(AnyTextView)v.findViewById(R.id.txtSectionMessage);
            txtDueBalanceTotal=(AnyTextView)v.findViewById(R.id.txtDueBalanceTotal);
            lblBalanceDueTwo=(AnyTextView)v.findViewById(R.id.lblBalanceDueTwo);
            linTwoSections = (LinearLayout) v.findViewById(R.id.linTwoSections);
            linThreeSections = (LinearLayout) v.findViewById(R.id.linThreeSections);
            linSectionWhite = (LinearLayout) v.findViewById(R.id.linSectionWhite);
            linSectionGrey = (LinearLayout) v.findViewById(R.id.linSectionGrey);
            linSectionMessage= (LinearLayout) v.findViewById(R.id.linSectionMessage);
            linHeadingThreeH1= (LinearLayout) v.findViewById(R.id.linHeadingThreeH1);

        }
    }

}
