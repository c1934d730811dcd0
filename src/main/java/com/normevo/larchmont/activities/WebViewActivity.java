/*
 * Shows a web page described by a SideMenuItem, which onCreate decodes from the JSON string extra
 * "webview" before theming the screen, wiring the close button and calling loadData. loadData
 * configures the WebView and then either POSTs form-encoded parameters to the page URL or loads it
 * plainly. It also installs clients that route later navigations, watch finished pages for two
 * fixed success texts and answer page permission requests by origin. The close, back and forward
 * controls map onto onBackPressed and the WebView history. One field holds the menu item, and the
 * public getter and setter and every callback share it, reading it at call time.
 */
package com.normevo.larchmont.activities;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.dao.sidemenuitem.PageHeaderKeyValue;
import com.normevo.larchmont.dao.sidemenuitem.PageParameterKeyValue;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.fragments.WebPageFragmentExternal;
import com.normevo.larchmont.utils.Utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Instrumented
public class WebViewActivity extends DockActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Holds the launching intent's extras, set only when the "webview" extra is present.
     */
    private Bundle bundle;
    /**
     * Matched as a substring of the loaded page's body HTML in onPageFinished; a match returns
     * RESULT_OK with this text under the "forgot_password" key.
     */
    private final String SUCCESS_MESSAGE="A password reset link has been sent to your email.";
    /**
     * Also matched against the body HTML; a match finishes the activity without setting a result.
     */
    private final String REGISTRATION_SUCCESS_MESSAGE="Email has also been sent to your email address.";
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.relBackground)
    RelativeLayout relBackground;

    @BindView(R.id.txtTitle)
    AnyTextView txtTitle;

    @BindView(R.id.imgCross)
    ImageView imgCross;

    /**
     * The parsed menu item; it stays null when the intent had no "webview" extra, and then
     * loadData does nothing.
     */
    private SideMenuItem sideMenuItemLocal;


    @Override
    public int getContentFrameId() {
        // Always 0; this activity supplies no container id.
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public SideMenuItem getSideMenuItem() {
        return sideMenuItemLocal;
    }

    private SideMenuItem getSideMenuItemLocal() {
        return sideMenuItemLocal;
    }

    private void setSideMenuItemLocal(SideMenuItem sideMenuItemLocal){
        this.sideMenuItemLocal=sideMenuItemLocal;
    }

    @Override
    public void onBackStackChanged() {
    }

    private void applyTheme() {
        BaseApplication.themeManager.applyBackgroundColor(relBackground);
        BaseApplication.themeManager.applyPrimaryColor(txtTitle);
        BaseApplication.themeManager.applyPrimaryFontColor(txtTitle);
        BaseApplication.themeManager.applyTopBarStyle(txtTitle);
        // The icon tint comes from the theme typography's font background colour code, so
        // BaseApplication.theme must be loaded before onCreate reaches this.
        BaseApplication.themeManager.applyIconsColorFilter(imgCross,BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgCross: {
                this.onBackPressed();
            }
            break;
            // Back and forward move through the WebView history only when there is an entry in
            // that direction; otherwise the tap does nothing.
            case R.id.imgBack: {
                handleBackNavigation();
            }
            break;
            case R.id.imgForward: {
                handleForwardNavigation();
            }
            break;
        }

    }

    private boolean canGoBackWard() {
        return webView.canGoBack();
    }

    private boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * If a key appears twice, the later entry's value wins, because HashMap keeps one value per
     * key.
     */
    private Map<String, String> getPageHeaders(ArrayList<PageHeaderKeyValue> list) {
        Map<String, String> retMap = new HashMap<>();
        for (PageHeaderKeyValue pageParameterKeyValue : list) {
            retMap.put(pageParameterKeyValue.getKey(), pageParameterKeyValue.getValue());
        }
        return retMap;
    }

    /**
     * Builds a form-encoded body in which values are UTF-8 URL-encoded but keys are appended as
     * they are. For example, [(a,"x y"),(b,"1")] gives "a=x+y&b=1&", and the final substring drops
     * the trailing '&' to give "a=x+y&b=1". A pair whose encoding throws is logged and left out.
     * loadData calls this only with a non-empty list.
     */
    private String getPostData(ArrayList<PageParameterKeyValue> list) {
        StringBuilder retValue = new StringBuilder();
        for (PageParameterKeyValue pageParameterKeyValue : list) {
            try {
                retValue.append(pageParameterKeyValue.getKey()).append("=").append(URLEncoder.encode(pageParameterKeyValue.getValue(), "UTF-8")).append("&");
            } catch (UnsupportedEncodingException e) {
                Utilities.log(e);
            }
        }
        String data = retValue.toString();
        return data.substring(0, data.length() - 1);
    }

    private void handleBackNavigation() {
        if (canGoBackWard()) {
            webView.goBack();
        }
    }

    private void handleForwardNavigation() {
        if (canGoForward()) {
            webView.goForward();
        }
    }

    private void loadData() {
        if (getSideMenuItem() != null) {
            //Adding Required WebView Settings
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setSupportMultipleWindows(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            webView.setWebViewClient(new WebViewClient() {


                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (getSideMenuItem().getWebPage().getPageHeaderKeyValue() != null && !getSideMenuItem().getWebPage().getPageHeaderKeyValue().isEmpty()) {
                        Map<String, String> headersMap = getPageHeaders(getSideMenuItem().getWebPage().getPageHeaderKeyValue());
                        view.loadUrl(url, headersMap);
                    } else if (url != null && getUrlResolveMethod(url)) {
                        resolveLink(url);
                    } else {
                        view.loadUrl(url);
                    }

                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Close the screen once the loaded page shows a success message


                    webView.evaluateJavascript("(function(){return window.document.body.outerHTML})();", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            if(s!=null && s.contains(SUCCESS_MESSAGE)) {
                                Intent i = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("forgot_password", SUCCESS_MESSAGE);
                                i.putExtra("forgot_password", bundle);
                                setResult(RESULT_OK, i);
                                finish();
                            }
                        }
                    });

                    webView.evaluateJavascript("(function(){return window.document.body.outerHTML})();", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            if(s!=null && s.contains(REGISTRATION_SUCCESS_MESSAGE)) {
                                finish();
                            }

                        }
                    });

                }
            });
            webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only key-down events are examined, and false is returned on every path, so
                    // the back key keeps its default handling.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        WebView webView = (WebView) v;
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                if (webView.canGoBack()) {

                                }
                                break;
                        }
                    }

                    return false;
                }
            });


            // When the page defines POST parameters, the item's extra parameters are appended to
            // that same list, which changes the page object, and the combined list is posted.
            // Otherwise a plain GET load is used and the extra parameters are not sent.
            if (getSideMenuItem().getWebPage().getPageParameterKeyValue() != null && !getSideMenuItem().getWebPage().getPageParameterKeyValue().isEmpty()) {
                if (getSideMenuItem().getParameters() != null && !getSideMenuItem().getParameters().isEmpty()) {
                    Set<Map.Entry<String, String>> entries = getSideMenuItem().getParameters().entrySet();
                    for (Map.Entry<String, String> mapEntry : entries) {
                        PageParameterKeyValue p = new PageParameterKeyValue(mapEntry.getKey(), mapEntry.getValue());
                        getSideMenuItem().getWebPage().getPageParameterKeyValue().add(p);
                    }
                }

                String postData = getPostData(getSideMenuItem().getWebPage().getPageParameterKeyValue());
                webView.postUrl(getSideMenuItem().getWebPage().getUrl(), postData.getBytes(StandardCharsets.UTF_8));
            } else {
                webView.loadUrl(getSideMenuItem().getWebPage().getUrl());
            }
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onPermissionRequest(final PermissionRequest request) {
                    // The request is answered on the UI thread: all requested resources are
                    // granted when isWebPageOrigin matches, and otherwise the request is denied.
                    WebViewActivity.this.runOnUiThread(new Runnable() {
                        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void run() {
                            if (isWebPageOrigin(request.getOrigin())) {
                                request.grant(request.getResources());
                            } else {
                                request.deny();
                            }
                        }
                    });
                }
            });


        }
    }


    public WebViewActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature and fullscreen flags are set before super.onCreate and setContentView,
        // because requestWindowFeature must run before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        String webpage;
        setContentView(R.layout.webview);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("webview")) {
            bundle = getIntent().getExtras();
            webpage = bundle.getString("webview");
            // Gson maps the JSON extra onto SideMenuItem, and the title comes from its app menu
            // item name.
            setSideMenuItemLocal(new Gson().fromJson(webpage, SideMenuItem.class));
            txtTitle.setText(getSideMenuItem().getAppMenuItemName());
        }
        // applyTheme, setEventListeners and loadData all use the views that ButterKnife.bind has
        // just filled in.
        applyTheme();
        setEventListeners();
        loadData();

    }


    /**
     * Returns a new WebPageFragmentExternal and touches no state of this activity.
     */
    public static WebPageFragmentExternal newInstance() {
        return new WebPageFragmentExternal();
    }

    private boolean getUrlResolveMethod(String url) {
        return (url != null && url.contains(".pdf")) ||
                (url != null && url.contains(".ppt")
                        || (url != null && url.contains(".doc"))
                        || (url != null && url.contains(".docx"))
                        || (url != null && url.contains("mailto:"))
                        || (url != null && url.contains("tel:")));


    }

    private boolean isWebPageOrigin(Uri origin) {
        if (origin == null || getSideMenuItem() == null || getSideMenuItem().getWebPage() == null
                || getSideMenuItem().getWebPage().getUrl() == null) {
            return false;
        }
        Uri page = Uri.parse(getSideMenuItem().getWebPage().getUrl());
        return page.getScheme() != null && page.getHost() != null
                && page.getScheme().equalsIgnoreCase(origin.getScheme())
                && page.getHost().equalsIgnoreCase(origin.getHost());
    }

    private void resolveLink(String url) {
        // Hands the URL to an app that handles ACTION_VIEW; if none exists, the exception is
        // logged and nothing else happens.
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        try {
            startActivity(webIntent);
        } catch (ActivityNotFoundException e) {
            Utilities.log(e);
        }
    }

    /**
     * Only the close button gets this activity as its listener here; the layout's imgBack and
     * imgForward reach onClick through their android:onClick.
     */
    private void setEventListeners() {
        imgCross.setOnClickListener(this);
    }

    /**
     * Replaces the item that every callback reads through getSideMenuItem, so later navigations
     * and permission checks use the new value.
     */
    public void setSideMenuItem(SideMenuItem sideMenuItem) {
        this.sideMenuItemLocal = sideMenuItem;
    }

}
