/*
 * Reuses the new-design main screen and changes only two hooks: the layout the parent inflates and
 * the fragment it shows first. Everything else, including navigation, comes from the parent class.
 */
package com.normevo.larchmont.activities;

import android.widget.RelativeLayout;

import com.normevo.larchmont.R;
import com.normevo.larchmont.fragments.HomeFragment;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;

/**
 * The main screen as the old sign-in screen (LoginActivity) opens it: the same screen on the
 * older layout, whose root is main_content.
 */
public class MainActivity extends com.normevo.larchmont.newdesign.activities.MainActivity {
    RelativeLayout relativeMain;

    @Override
    protected int getMainLayout() {
        return R.layout.activity_main;
    }

    /** The old layout's first screen is the old home (its tiles and banners), as the bug report's return opens it. */
    @Override
    protected BaseFragment homeScreen() {
        return HomeFragment.newInstance();
    }
}
