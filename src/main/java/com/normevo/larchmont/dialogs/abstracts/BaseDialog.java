/*
 * Every dialog's onCreate copies the app-wide theme and ThemeManager from static fields on
 * BaseApplication, so subclasses must call super.onCreate before using them. Subclasses null-check
 * themeManager before applying styles.
 */
package com.normevo.larchmont.dialogs.abstracts;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.theme.Theme;
import com.normevo.larchmont.theme.ThemeManager;

/**
 * Base of the app's dialogs: the club's theme.
 */
public abstract class BaseDialog extends DialogFragment {
    protected Theme theme;
    protected ThemeManager themeManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = BaseApplication.theme;
        themeManager = BaseApplication.themeManager;
    }

    // a field's text as the lottery times dialog reads it
    public String getText(TextView textView) {
        return textView.getText().toString().trim();
    }
}
