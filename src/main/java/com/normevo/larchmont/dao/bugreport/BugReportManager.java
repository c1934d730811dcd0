/*
 * Gives callers one entry point for filing bug reports. It takes the BugReportOperations
 * implementation from Operations once, when constructed, and passes each report and callback
 * straight through to it. The outcome reaches the caller only through the OnFetchData callback.
 */
package com.normevo.larchmont.dao.bugreport;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Operations;

public class BugReportManager {
    private final Context context;
    private final BugReportOperations bugReportOperations;

    public BugReportManager(Context context) {
        this.context = context;
        bugReportOperations = Operations.getBugOperations();
    }

    public void fileBugReport(BugReport bugReport, OnFetchData onFetchData) {
        bugReportOperations.fileBugReport(bugReport, onFetchData);
    }
}
