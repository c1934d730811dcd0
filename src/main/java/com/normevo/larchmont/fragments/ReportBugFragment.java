/*
 * Sends a bug report built from a subject and description form. Submitting validates that both
 * fields are filled, then fileABugReport adds the client admin email and a trace of client and
 * member ids, and sends the report through BugReportManager. When a response arrives, a dialog
 * confirms it, then the stack is cleared and HomeFragment is shown. A click on a view with the
 * btn_logout id opens a ConfirmationDialog.
 */
package com.normevo.larchmont.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.bugreport.BugReport;
import com.normevo.larchmont.dao.bugreport.BugReportManager;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.utils.Utilities;

public class ReportBugFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.edt_bug_subject)
    AnyEditTextView edtBugSubject;
    @BindView(R.id.edt_bug_description)
    AnyEditTextView edtBugDescription;
    @BindView(R.id.btn_submit)
    AnyButtonView btnSubmit;
    View view;

    /**
     * The empty annotation is matched by ReportBugFragment_ViewBinding, which calls this method
     * from the submit button through a debouncing listener.
     */
    @OnClick()
    public void onClick() {
        if (validateFields()) {
            fileABugReport();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_logout) {
            showDialog();
        }
    }

    /**
     * Created in onCreate, so fileABugReport must not run before onCreate.
     */
    BugReportManager bugReportManager;

    /**
     * Builds an HTML fragment with "<br/>" before each line. Configuration must hold a client and
     * member, or the calls throw. The version and build lines are fixed text.
     */
    private String getTrace() {
        String str = "";
        str += "<br/> Club Id : " + Configuration.getInstance().getClient().getClientId();
        str += "<br/> Club Name : " + Configuration.getInstance().getClient().getClientName();
        str += "<br/> Member Id : " + Configuration.getInstance().getMember().getMemberId();
        str += "<br/> Member Number : " + Configuration.getInstance().getMember().getMemberNumber();
        str += "<br/> Version Number : 1.0.38";
        str += "<br/> Build Number : 39";
        return str;
    }


    public ReportBugFragment() {

    }

    public static BaseFragment newInstance() {
        BaseFragment fragment = new ReportBugFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void setEventListeners() {
    }

    /**
     * Checks the subject before the description, focuses the first empty field and returns false
     * there.
     */
    private boolean validateFields() {
        String fName = getText(edtBugSubject);

        if (fName.isEmpty()) {
            edtBugSubject.requestFocus();
            return false;
        }


        String lName = getText(edtBugDescription);
        if (lName.isEmpty()) {
            edtBugDescription.requestFocus();
            return false;
        }
        return true;

    }

    @Override
    protected void applyFragmentTheme() {


        // Only the description field's background is tinted, with the theme's secondary font
        // color.
        themeManager.setShapeBackgroundColorEditText(edtBugDescription.getBackground(),
                theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bugReportManager = new BugReportManager(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_report_bug, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard that the form's edit texts may have left open.
        Utilities.hideKeyboard(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



    /**
     * The callback does not inspect the response; any call to receivedData shows the same success
     * message and then navigates home.
     */
    public void fileABugReport() {
        BugReport bugReport = new BugReport();
        bugReport.setSubject(getText(edtBugSubject));
        bugReport.setDescription(getText(edtBugDescription));
        bugReport.setEmail(Configuration.getInstance().getClient().getClientAdminEmail());
        bugReport.setTrace(getTrace());
        showLoader();
        bugReportManager.fileBugReport(bugReport, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                showInfoDialog("Your request has been submitted.", new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object data) {
                        // The stack is cleared before HomeFragment replaces this one, so this form
                        // is not reachable by going back.
                        clearStack();
                        BaseFragment fragment = HomeFragment.newInstance();
                        replaceFragment(fragment);
                    }
                });
            }
        });
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.hideNotificationIcon();
        customTopBar.setTitle("Report a Problem");
    }

    /**
     * Shows the dialog on the activity's fragment manager, so getActivity must not be null.
     */
    public void showDialog() {
        ConfirmationDialog confirmationDialog = new ConfirmationDialog();
        confirmationDialog.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }

}
