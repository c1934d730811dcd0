package com.normevo.larchmont.fragments.abstracts;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens inside MainActivity.
 */
public abstract class BaseFragment extends Fragment {
}
