/*
 * Holds one open check as the server sends it, plus state the app keeps on it: the amount paid so
 * far and whether its details are expanded in the list. The items, the check's information lines
 * and the tip presets feed the check's detail and payment dialog.
 */
package com.normevo.larchmont.model.newdesign.openchecks;

import com.normevo.larchmont.model.accounting.CheckInfo;

import java.util.ArrayList;

/**
 * An open check of the member at the club's point of sale. checkDate is MM/dd/yyyy; the tip
 * percentages are the dialog's three preset tips; details is the list's expanded state.
 */
public class MemberCheck {
    private int checkId;
    /**
     * A number to show, separate from checkId, which identifies the check to the server.
     */
    private String checkDisplayNumber;
    private String locationName;
    /**
     * Kept as text in MM/dd/yyyy; it is not parsed here.
     */
    private String checkDate;
    /**
     * The check's full amount; paidAmount is tracked beside it.
     */
    private double grandTotal;
    /**
     * Unlike the other server figures, this one can be changed in place through its setter.
     */
    private double paidAmount;
    /**
     * The three preset tips are whole percentages, e.g. 18 shown as one choice.
     */
    private int tipPercentage1;
    private int tipPercentage2;
    private int tipPercentage3;
    /**
     * Tells whether the tip choices appear when paying this check.
     */
    private boolean showTipUI;
    /**
     * UI state only: true while the check is expanded in the list.
     */
    private boolean details;
    private ArrayList<MemberCheckItem> checkItems;
    /**
     * Information lines of the check, in the accounting model's CheckInfo type.
     */
    private ArrayList<CheckInfo> checkInfo;

    public int getCheckId() {
        return checkId;
    }

    public String getCheckDisplayNumber() {
        return checkDisplayNumber;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public double getGrandTotal() {
        return grandTotal;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public int getTipPercentage1() {
        return tipPercentage1;
    }

    public int getTipPercentage2() {
        return tipPercentage2;
    }

    public int getTipPercentage3() {
        return tipPercentage3;
    }

    public boolean isShowTipUI() {
        return showTipUI;
    }

    public boolean isDetails() {
        return details;
    }

    public void setDetails(boolean details) {
        this.details = details;
    }

    public ArrayList<MemberCheckItem> getCheckItems() {
        return checkItems;
    }

    public ArrayList<CheckInfo> getCheckInfo() {
        return checkInfo;
    }
}
