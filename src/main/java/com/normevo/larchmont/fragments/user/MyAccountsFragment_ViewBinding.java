/*
 * Finds thirteen views in a MyAccountsFragment layout by id and assigns them to the fragment's
 * package-visible fields, then nulls the same thirteen fields on unbind. handleTabs,
 * applyFragmentTheme and the show/hide helpers read these fields, so this constructor has to run
 * on the inflated root before onViewCreated. unbind may run once; a second call sees target
 * already null and throws IllegalStateException.
 */
package com.normevo.larchmont.fragments.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;

public class MyAccountsFragment_ViewBinding implements Unbinder {
    private MyAccountsFragment target;

    /**
     * Every lookup is required: an id missing under source, or a view of the wrong class, makes
     * the library call throw, with the quoted field name in its message.
     */
    public MyAccountsFragment_ViewBinding(MyAccountsFragment target, View source) {
        this.target = target;

        target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
        target.txtRecentTab = Utils.findRequiredViewAsType(source, R.id.txt_recent_tab, "field 'txtRecentTab'", AnyTextView.class);
        target.txtStatementsTab = Utils.findRequiredViewAsType(source, R.id.txt_statements_tab, "field 'txtStatementsTab'", AnyTextView.class);
        target.txtPayTab = Utils.findRequiredViewAsType(source, R.id.txt_pay_tab, "field 'txtPayTab'", AnyTextView.class);
        target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScroll, "field 'viewScroll'", ImageView.class);
        target.frameChildContent = Utils.findRequiredViewAsType(source, R.id.frame_child_content, "field 'frameChildContent'", FrameLayout.class);
        // Plain View fields use the untyped lookup, which checks only that the id exists and
        // performs no class check.
        target.viewTab = Utils.findRequiredView(source, R.id.viewTab, "field 'viewTab'");
        target.linH1Bg = Utils.findRequiredViewAsType(source, R.id.lin_h1_bg, "field 'linH1Bg'", LinearLayout.class);
        target.viewRecentTab = Utils.findRequiredView(source, R.id.viewRecentTab, "field 'viewRecentTab'");
        target.viewTxtStatementsTab = Utils.findRequiredView(source, R.id.viewTxtStatementsTab, "field 'viewTxtStatementsTab'");
        target.viewPaymentTab = Utils.findRequiredView(source, R.id.viewPaymentTab, "field 'viewPaymentTab'");
        target.relStatements = Utils.findRequiredViewAsType(source, R.id.rel_statements, "field 'relStatements'", RelativeLayout.class);
        target.relPayment = Utils.findRequiredViewAsType(source, R.id.rel_payment, "field 'relPayment'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Nulls the member before clearing the fields, so the guard above rejects every later call
        // to unbind.
        MyAccountsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeToRefresh = null;
        target.txtRecentTab = null;
        target.txtStatementsTab = null;
        target.txtPayTab = null;
        target.viewScroll = null;
        target.frameChildContent = null;
        target.viewTab = null;
        target.linH1Bg = null;
        target.viewRecentTab = null;
        target.viewTxtStatementsTab = null;
        target.viewPaymentTab = null;
        target.relStatements = null;
        target.relPayment = null;
    }
}
