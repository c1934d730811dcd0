/*
 * Builds a bare WebView in code as the whole screen and loads the address passed under KEY_URL.
 * With no arguments, or no such string, the view stays blank. The theme and listener hooks do
 * nothing.
 */
package com.normevo.larchmont.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.normevo.larchmont.fragments.abstracts.BaseFragment;

/**
 * An outside web page as a screen of its own: the page of the "url" argument, its links opening
 * in the same view.
 */
public class WebPageFragmentExternal extends BaseFragment {
    public static final String KEY_URL = "url";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        // Setting any WebViewClient keeps followed links inside this view instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        if (getArguments() != null && getArguments().getString(KEY_URL) != null) {
            webView.loadUrl(getArguments().getString(KEY_URL));
        }
        return webView;
    }

    @Override
    protected void applyFragmentTheme() {
    }

    @Override
    protected void setEventListeners() {
    }
}
