/*
 * Builds the itemized breakdown of one member check as rows added to a container supplied by the
 * caller. It first walks the check's line items and their modifiers, then its check-info entries,
 * and finally appends a bold total. Every row is inflated from the same check_item_row layout.
 * Item rows show name, quantity and price, while info and total rows hide the quantity and show
 * only a currency amount. The settings object decides whether tax entries are kept and whether
 * dashed separators appear, and it is changed in place when the new layout is off.
 */
package com.normevo.larchmont.newdesign.front.check;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.user.committeemvp.CommitteeViewOperationsImpl;
import com.normevo.larchmont.model.accounting.CheckInfo;
import com.normevo.larchmont.model.accounting.Modifier;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.model.newdesign.openchecks.MemberCheck;
import com.normevo.larchmont.model.newdesign.openchecks.MemberCheckItem;
import com.normevo.larchmont.theme.ThemeManager;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class CheckDetailsView extends LinearLayout {
    private BasePreferenceHelper preferenceHelper;
    private ThemeManager themeManager;
    /**
     * Container that receives every row. Rows are added here, not to this LinearLayout itself.
     */
    private ViewGroup view;
    CommitteeViewOperationsImpl committeeViewOperations;
    LinearLayout linRootTopBar;
    private MemberCheck memberCheck;
    private View mainView;
    BaseFragment fragment;
    Context context;
    int memberId;
    SettingsConfiguration settingsConfiguration;


    public CheckDetailsView(Context context) {

        super(context);
        this.context=context;
        initSettings();
    }

    public CheckDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initSettings();

    }
    public CheckDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        initSettings();

    }
    public CheckDetailsView(Context context, AttributeSet attrs, int defStyle,int defStyleRessource) {
        super(context, attrs, defStyle,defStyleRessource);
        this.context=context;
        initSettings();

    }

    /**
     * The only constructor that supplies the check, container, theme and settings that rendering
     * reads. It stores them before initSettings runs, so all rows are built within this call.
     */
    public CheckDetailsView(Context context,ViewGroup view,MemberCheck memberCheck,ThemeManager themeManager,SettingsConfiguration settingsConfiguration) {
        super(context);
        this.context=context;
        this.themeManager=themeManager;
        this.memberCheck=memberCheck;
        this.view=view;
        preferenceHelper=new BasePreferenceHelper(this.context);
        this.settingsConfiguration=settingsConfiguration;
        initSettings();
    }


    private void initSettings(){
        loadInfo();
    }

    private void loadCheckItems(ArrayList<MemberCheckItem> memberCheckItems) {
        try {

            // Item names fall back to "Unknown Item" when null. Modifiers follow their item, with
            // names prefixed by spaces so they read as indented. Any exception here is logged and
            // stops the remaining rows, including the total.
            for (MemberCheckItem memberCheckItem : memberCheckItems) {
                String checkItemName = "Unknown Item";
                if (memberCheckItem.getName()!=null) {
                    checkItemName = memberCheckItem.getName();
                }
                addDetailView(checkItemName, memberCheckItem.getQuantity(), memberCheckItem.getPrice());
                if (memberCheckItem.getModifiers()!=null&&memberCheckItem.getModifiers().size()>0){
                    for (Modifier modifier : memberCheckItem.getModifiers()) {
                        String modifierName = "     Unknown Item";
                        if (modifier.getModifierName()!=null){
                            modifierName = "      " +modifier.getModifierName();
                        }
                        addDetailView(modifierName, modifier.getQuantity(), modifier.getPrice());
                    }
                }
            }
            // propertyIndex counts every remaining check-info entry, while visiblePrpertyIndex
            // counts only those with a positive value. For values 10, 0 and 2, the shown rows get
            // (1,1) and (3,2), and the total gets (3,2).
            int visiblePrpertyIndex = 0;
            int propertyIndex = 0;
            // With the new layout off, showOnlyTax is forced to false on the shared settings
            // object, which makes the next step strip the tax entries.
            if (!settingsConfiguration.isShowNewCheckLayout()){
                settingsConfiguration.setShowOnlyTax(false);
            }
            if (!settingsConfiguration.isShowOnlyTax() && memberCheck.getCheckInfo() != null) {
                // Removes entries in place from the check's own list, so tax rows are gone for
                // anyone else holding this MemberCheck. A null list is skipped here.
                memberCheck.getCheckInfo().removeIf(checkInfo -> {
                    if (checkInfo.getCheckInfoName() != null) {
                        return checkInfo.getCheckInfoName().contains("Tax");
                    } else return false;
                });
            }
            if (memberCheck.getCheckInfo() != null && memberCheck.getCheckInfo().size() > 0) {
                for (CheckInfo checkInfo : memberCheck.getCheckInfo()) {
                    propertyIndex++;
                    // Values are parsed with Double.valueOf, so zero, negative and null values
                    // produce no row. A non-numeric value throws and ends the method through the
                    // catch below.
                    if (checkInfo.getCheckInfoValue() != null && Double.valueOf(checkInfo.getCheckInfoValue()) > 0) {
                        visiblePrpertyIndex++;
                        addOtherDetailsView(checkInfo.getCheckInfoName() != null ? checkInfo.getCheckInfoName() : "Unknown Item", checkInfo.getCheckInfoValue(), false, propertyIndex, visiblePrpertyIndex);
                    }
                }
            }
            // The total shows the check's grand total rather than a sum of the rows above. It gets
            // the final counters, so the separator rule sees the same indexes as the last entry.
            addOtherDetailsView("Total", Double.toString(memberCheck.getGrandTotal()), true, propertyIndex, visiblePrpertyIndex);
        } catch (Exception exp) {
            Utilities.log(exp);
        }
    }

    /**
     * A null quantity or price throws on conversion; that row is logged and left out. The quantity
     * is shown as Double.toString output, so 2 appears as "2.0".
     */
    private void addDetailView(String item, Double quantity, Double price) {
        try {

            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final View rowView = inflater.inflate(R.layout.check_item_row, null);

            TextView txtItem = rowView.findViewById(R.id.txtItem);
            TextView txtQuantity = rowView.findViewById(R.id.txtQuantity);
            TextView txtTotal = rowView.findViewById(R.id.txtTotal);

            txtItem.setText(item);
            String returnValue = Double.toString(quantity);
            txtQuantity.setText(returnValue);
            txtTotal.setText(Utilities.getCurrencyWithAmount(Double.toString(price)));

            themeManager.applyCustomFontColor(txtItem, "#000000");
            themeManager.applyCustomFontColor(txtQuantity, "#000000");
            themeManager.applyCustomFontColor(txtTotal, "#000000");



            view.addView(rowView);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * quantity carries the amount string. With the new layout on, dashes appear on the first entry
     * or on the first shown entry. For values 0 then 5, the second row has propertyIndex 2 and
     * visiblePrpertyIndex 1, so it still gets dashes.
     */
    private void addOtherDetailsView(String item, String quantity, boolean bold, int propertyIndex, int visiblePrpertyIndex) {
        try {

            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View rowView = inflater.inflate(R.layout.check_item_row, null);

            TextView txtItem = rowView.findViewById(R.id.txtItem);
            TextView txtQuantity = rowView.findViewById(R.id.txtQuantity);
            TextView txtTotal = rowView.findViewById(R.id.txtTotal);
            View linBold= rowView.findViewById(R.id.linBold);
            View linDashes= rowView.findViewById(R.id.linDashes);

            if ((settingsConfiguration.isShowNewCheckLayout() && propertyIndex == 1) || (settingsConfiguration.isShowNewCheckLayout() && visiblePrpertyIndex == 1)) {
                linDashes.setVisibility(VISIBLE);
            }

            txtItem.setText(item);
            linBold.setVisibility(GONE);
            txtQuantity.setVisibility(GONE);
            txtTotal.setText(Utilities.getCurrencyWithAmount(quantity));


            // Under the new layout the total row always gets dashes, and both of its text views
            // get heading size and bold.
            if (bold) {
                if (settingsConfiguration.isShowNewCheckLayout()) {
                    linDashes.setVisibility(View.VISIBLE);
                }
                themeManager.applyH2TextStyle(txtTotal);
                themeManager.applyBoldStyle(txtTotal);
                themeManager.applyCustomFontColor(txtTotal, "#000000");
                themeManager.applyH2TextStyle(txtItem);
                themeManager.applyBoldStyle(txtItem);
                themeManager.applyCustomFontColor(txtItem, "#000000");
            }
            themeManager.applyCustomFontColor(txtItem, "#000000");
            themeManager.applyCustomFontColor(txtQuantity, "#000000");
            themeManager.applyCustomFontColor(txtTotal, "#000000");


            view.addView(rowView);

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public ThemeManager getThemeManager() {
        return themeManager;
    }

    public void setThemeManager(ThemeManager themeManager) {
        this.themeManager = themeManager;
    }

    /**
     * Requires memberCheck to be set, as only the five-argument constructor does.
     */
    private void loadInfo(){
        loadCheckItems(memberCheck.getCheckItems());
    }


}
