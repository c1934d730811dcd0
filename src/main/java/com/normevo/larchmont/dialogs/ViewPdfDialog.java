/*
 * Loads the URL given to setNotificationUrl into a JavaScript-enabled WebView once the view
 * exists. A WebViewClient hides the progress bar when a page finishes loading. The URL is read
 * only in onViewCreated, so setNotificationUrl must be called before the dialog's view is created.
 * ButterKnife.bind in onCreateView fills webview and prgbar before onViewCreated uses them.
 */
package com.normevo.larchmont.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.dialogs.abstracts.BaseDialog;

/**
 * Shows a notification's document in a web view, with a progress bar until the page has loaded.
 * Written from its binding (webview, prgbar) and its caller (setNotificationUrl, then show).
 */
public class ViewPdfDialog extends BaseDialog {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.prgbar)
    ProgressBar prgbar;
    private String notificationUrl;

    public ViewPdfDialog() {
    }

    public void setNotificationUrl(String notificationUrl) {
        this.notificationUrl = notificationUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is not shown as a dialog, so the title feature is
        // requested only when a dialog exists.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_view_pdf, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webview.getSettings().setJavaScriptEnabled(true);
        // Installing a WebViewClient also keeps link navigation inside this WebView rather than
        // handing it to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This can run once for each page loaded; hiding an already hidden bar changes
                // nothing.
                prgbar.setVisibility(View.GONE);
            }
        });
        webview.loadUrl(notificationUrl);
    }
}
