/*
 * Contract for filing a bug report, with the outcome handed to the OnFetchData callback instead of
 * being returned.
 */
package com.normevo.larchmont.dao.bugreport;

import com.normevo.larchmont.callbacks.OnFetchData;

public interface BugReportOperations {
    void fileBugReport(BugReport bugReport, OnFetchData onFetchData);
}
