/*
 * Shows the dialog_confirmation layout in a cancelable dialog with no title. It binds no views and
 * sets no listeners, so what appears comes from the layout and from BaseDialog.
 */
package com.normevo.larchmont.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.normevo.larchmont.R;
import com.normevo.larchmont.dialogs.abstracts.BaseDialog;

public class ConfirmationDialog extends BaseDialog {

    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(true);
        // requestFeature must run before the dialog's content is set, which is why it comes ahead
        // of inflating and returning the view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_confirmation, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
