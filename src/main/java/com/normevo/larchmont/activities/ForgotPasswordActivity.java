/*
 * An empty activity that returns 0 as its content frame ID and ignores back-stack changes.
 */
package com.normevo.larchmont.activities;

public class ForgotPasswordActivity extends DockActivity {


    @Override
    public int getContentFrameId() {
        return 0;
    }

    @Override
    public void onBackStackChanged() {

    }
}
