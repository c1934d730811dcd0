/*
 * Reports every edit of a text field to an OnItemClickCallback: only the after-change hook does
 * work, handing the field's final Editable to onItemClicked.
 */
package com.normevo.larchmont.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.normevo.larchmont.callbacks.OnItemClickCallback;

public class AddTextChangeListener implements TextWatcher {


    private final OnItemClickCallback callBack;

    public AddTextChangeListener(OnItemClickCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Fires once per change, after the text is updated, so the callback sees the final content;
     * with a null callback nothing happens.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (getCallBack() != null) {
            getCallBack().onItemClicked(editable);
        }
    }

    public OnItemClickCallback getCallBack() {
        return callBack;
    }
}
