/*
 * View operations that the check presenter drives: showing or clearing the loaded checks, toggling
 * the empty view, per-item change notices and the quick-payment dialog.
 */
package com.normevo.larchmont.newdesign.front.check;

import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.newdesign.openchecks.MemberCheck;

import java.util.ArrayList;

public interface CheckVOps extends BaseViewOperations {
    
    void showMemberChecks(ArrayList<MemberCheck> memberChecks);
    void showQuickPaymentDialog(MemberCheck memberCheck);
    void notifyDateStateChanged();
    void notifyChangeAt(int pos);
    void notifyChangeAt(MemberCheck memberCheck);
    void showEmptyView();
    void clearChecks();
    void hideEmptyView();
}
