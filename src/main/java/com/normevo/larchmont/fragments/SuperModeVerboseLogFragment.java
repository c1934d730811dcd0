/*
 * An abstract holder of ButterKnife-bound views for a verbose log screen: a list, an empty-state
 * image, a text view, a scroll view, and the btnVerbose button under the name btnPause. It adds no
 * behaviour of its own.
 */
package com.normevo.larchmont.fragments;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;

/** Holds what SuperModeVerboseLogFragment_ViewBinding sets; nothing in the tree opens it. */
public abstract class SuperModeVerboseLogFragment extends BaseFragment {
    @BindView(R.id.listVerbose)
    ScrollListenerListView listVerbose;
    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;
    @BindView(R.id.txtData)
    AnyTextView txtData;
    @BindView(R.id.scrollFull)
    ScrollView scrollFull;
    @BindView(R.id.btnVerbose)
    Button btnPause;
}
