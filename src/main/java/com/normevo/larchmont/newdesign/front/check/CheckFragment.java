/*
 * Shows the member's open checks in a pull-to-refresh list and lets the member expand a check or
 * pay it. The fragment is the view half of a presenter pair. After its layout is bound, it builds
 * the list adapter over its own memberChecks list, installs the refresh listener, then creates the
 * CheckPOpsImpl presenter, which immediately requests open checks. The presenter reports back
 * through the CheckVOps methods, which refill that same list and notify the adapter, toggle the
 * empty view and loaders, or mark a check paid. Row buttons carry their MemberCheck as the view
 * tag. onClick uses it to toggle details or to open the payment dialog, whose result is handed to
 * the presenter.
 */
package com.normevo.larchmont.newdesign.front.check;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.ChecksAdapter;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dialogs.CheckPaymentDialog;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.model.newdesign.openchecks.MemberCheck;
import com.normevo.larchmont.model.newdesign.openchecks.PaymentRequest;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

@Instrumented
public class CheckFragment extends BaseFragment implements View.OnClickListener, CheckVOps {
    View view;
    @BindView(R.id.recycleCheckView)
    RecyclerView recycleCheckView;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.txtEmptyView)
    TextView txtEmptyView;
    private CheckPOpsImpl presenter;
    /**
     * The adapter keeps this exact list instance, so updates clear and refill it rather than
     * assigning a new list, which the adapter would never see.
     */
    private ArrayList<MemberCheck> memberChecks = new ArrayList<>();
    private ChecksAdapter memberChecksAdapter;
    private LinearLayoutManager verticalManager;
    SettingsConfiguration settingsConfiguration;


    @Override
    public void notifyChangeAt(int position) {
        try {
            MemberCheck memberCheck = memberChecks.get(position);
            memberCheck.setPaidAmount(memberCheck.getGrandTotal());
            memberChecksAdapter.notifyItemChanged(position);
        }catch (Exception exp){
            Utilities.log(exp);
        }
    }

    @Override
    public void notifyChangeAt(MemberCheck memberCheck) {

    }

    /**
     * Must run before initPresenters, since presenter callbacks call notify methods on
     * memberChecksAdapter.
     */
    private void initViews() {
        try {
            verticalManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recycleCheckView.setLayoutManager(verticalManager);
            recycleCheckView.setNestedScrollingEnabled(false);
            memberChecksAdapter = new ChecksAdapter(memberChecks, getMainActivity(), this);
            recycleCheckView.setAdapter(memberChecksAdapter);
        } catch (Exception exp){
            Utilities.log(exp);
        }
    }

    public static BaseFragment newInstance() {
        return new CheckFragment();
    }

    /**
     * The top bar counter is set to zero whatever count is, while the launcher badge gets count.
     */
    private void setNotificationsSize(int count){
        try {
            if (getCustomTopBar() != null) {
                getCustomTopBar().setNotificationsCounter(0, this);
            }
            ShortcutBadger.applyCount(getActivity(), count);
        }catch (Exception exp){
            Utilities.log(exp);
        }
    }
    @Override
    protected void applyFragmentTheme() {

    }

    @Override
    public void clearChecks() {
        try {
            if (!Utilities.isObjectNullOrEmpty(memberChecks)) {
                memberChecks.clear();
            }
            // The adapter is notified whether or not anything was cleared.
            memberChecksAdapter.notifyDataSetChanged();
        }catch (Exception exp){
            Utilities.log(exp);
        }
    }
    @Override
    public void getArgumentsData() {


    }

    @Override
    public void hideEmptyView() {
        try {
            txtEmptyView.setVisibility(View.GONE);
        }catch (Exception exp){
            Utilities.log(exp);
        }
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void initPresenters() {
        try {
            // Loading starts as soon as the presenter is built, so results may reach
            // showMemberChecks right away.
            presenter = new CheckPOpsImpl(getMainActivity(), this, getMember());
            presenter.getOpenChecks();
        }catch (Exception exp){
            Utilities.log(exp);
        }
    }

    @Override
    public void notifyDateStateChanged() {
        memberChecksAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View view) {
        // The details toggle flips the tagged check's flag and refreshes the row found by indexOf,
        // so the tag must be an element of memberChecks.
        switch (view.getId()) {
            case R.id.btnDetails:
                try {
                    MemberCheck memberCheck=(MemberCheck) view.getTag();
                    memberCheck.setDetails(!memberCheck.isDetails());
                    memberChecksAdapter.notifyItemChanged(memberChecks.indexOf(memberCheck));
                } catch (Exception exp){
                    Utilities.log(exp);
                }
                break;
            case R.id.btnPayNow:
                showQuickPaymentDialog((MemberCheck)view.getTag());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here. The payment dialog later receives it as JSON.
        settingsConfiguration = prefHelper.getSettingsConfiguration();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_check, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the adapter must exist before the presenter is created and starts
        // fetching.
        initViews();
        setEventListeners();
        initPresenters();
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try {

            customTopBar.hideRightIcons();
            customTopBar.setTitle("Open Checks");
            expand(customTopBar);
        }catch (Exception exp){
            Utilities.log(exp);
        }

    }

    @Override
    protected void setEventListeners() {
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // Stops the spinner at once rather than when loading ends, then refetches.
                    // presenter is null only before initPresenters has run.
                    swipeToRefresh.setRefreshing(false);
                    if (presenter != null) {
                        presenter.getOpenChecks();
                    }
                }catch (Exception exp){
                    Utilities.log(exp);
                }

            }
        });
    }

    public void showDialog() {
        ConfirmationDialog cdd = new ConfirmationDialog();
        cdd.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }


    @Override
    public void showEmptyView() {
        try {
            txtEmptyView.setVisibility(View.VISIBLE);
        }catch (Exception exp){
            Utilities.log(exp);
        }
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void showMemberChecks(ArrayList<MemberCheck> memberChecks) {
        try {
            // Hides the empty view first, then replaces the list contents with the given checks in
            // place.
            hideEmptyView();
            if (!Utilities.isObjectNullOrEmpty(this.memberChecks)) {
                this.memberChecks.clear();
            }
            this.memberChecks.addAll(memberChecks);
            memberChecksAdapter.notifyDataSetChanged();
        } catch (Exception exp){
        }
    }

    @Override
    public void showMessage(String msg) {
        showInfoDialog(msg);
    }

    @Override
    public void showQuickPaymentDialog(MemberCheck memberCheck) {
        if (memberCheck!=null) {
            try {
                CheckPaymentDialog checkPaymentDialog = new CheckPaymentDialog();
                Bundle args = new Bundle();
                // The dialog reads the check and the settings as JSON strings under these two
                // keys; the settings travel under "SHOW_TIP_DIALOG".
                args.putString("CHECK_PAYMENT", gson.toJson(memberCheck));
                args.putString("SHOW_TIP_DIALOG", gson.toJson(settingsConfiguration));
                checkPaymentDialog.setArguments(args);
                checkPaymentDialog.setCallback(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        // A null request is dropped. Otherwise it goes to the presenter, which
                        // exists by then because initPresenters ran in onViewCreated.
                        PaymentRequest paymentRequest=(PaymentRequest) object;
                        if (paymentRequest!=null) {
                            presenter.addPaymentRequest(paymentRequest);
                        }
                    }
                });
                checkPaymentDialog.show(getActivity().getSupportFragmentManager(), CheckPaymentDialog.class.getSimpleName());
            }catch (Exception exp){
                Utilities.log(exp);
            }
        }
    }

}
