/*
 * Contract for the picker view: inflate views, bind values, optionally at a start position, and
 * show or hide it.
 */
package com.normevo.larchmont.customviews.nextgenpicker;

import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;

public interface NextGenViewOperations extends BaseViewOperations {

    void initViews();
    void showValues(String[] values);
    void showValues(String[] values, int startIndex);
    void hidePicker();
    void showPicker();
}
