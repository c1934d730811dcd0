/*
 * A bare spinner dialog with no title bar that back presses and outside touches cannot close, so
 * the code that shows it must also dismiss it.
 */
package com.normevo.larchmont.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.normevo.larchmont.R;
import com.normevo.larchmont.dialogs.abstracts.BaseDialog;

/**
 * The spinner shown while a request runs; the member cannot dismiss it.
 */
public class LoadingDialog extends BaseDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_loading, container, false);
    }
}
