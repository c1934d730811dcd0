/*
 * Shows a configured web page in a WebView and connects it to the device: mail, dial and intent
 * links, file choosing, camera and location permissions, downloads and fullscreen video.
 * onViewCreated reads a SideMenuItem from the fragment arguments as JSON. loadData then applies
 * the WebView settings, installs the page client, chrome client and download listener, and calls
 * loadViews for the first load. That load is either a GET with a query string or a POST with a
 * form-encoded body, and it carries headers merged from the settings configuration and the page.
 * The page client can replay the first matching POST through OkHttp, sends document URLs to
 * PdfPageFragment, and refreshes the back and forward bar after each page. Downloads go through
 * DownloadManager, and the onComplete receiver, registered in onCreate and unregistered in
 * onDestroy, opens the finished file.
 */
package com.normevo.larchmont.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.MimeTypeMap;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.callbacks.OnPermissionsCallBack;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.sidemenuitem.PageHeaderKeyValue;
import com.normevo.larchmont.dao.sidemenuitem.PageParameterKeyValue;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.dao.sidemenuitem.WebPage;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.utils.PermissionUtil;
import com.normevo.larchmont.utils.Utilities;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.JavaNetCookieJar;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Fragment is used for showing external Web page.
 * It load by WebView.
 */

public class WebPageFragment extends BaseFragment implements View.OnClickListener, OnPermissionsCallBack {

    /**
     * Bound by ButterKnife in onCreateView, so it is null before the view exists;
     * onProgressChanged checks for null for that reason.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Written only by validateUrlRequest, which copies in the current side menu item's page. All
     * other code reads the page through getSideMenuItem.
     */
    private WebPage webPage;

    @BindView(R.id.rel_wp_navigation)
    RelativeLayout relWpNavigation;

    @BindView(R.id.fragment_web_page_view)
    WebView webView;

    @BindView(R.id.navigate_back)
    ImageView navigateBack;

    @BindView(R.id.navigate_forward)
    ImageView navigateForward;
    @BindView(R.id.view_divider)
    View viewDivider;

    private final String FALL_BACK_URL = "browser_fallback_url";
    /**
     * onPageFinished searches the finished URL for this path fragment to decide whether to reload
     * the page once in GET mode.
     */
    private final String FALL_BACK_LOGIN = "web/pages/login";
    private final String INTENT = "intent://";
    /**
     * This and the next three markers are matched with String.contains anywhere in the URL, not as
     * schemes or extensions. For example, any URL with "pdf" in its path matches TYPE_PDF.
     */
    private final String TYPE_PDF = "pdf";
    private final String TYPE_EMAIL = "mailto:";
    private final String TYPE_NUMBER = "tel:";
    private final String TYPE_DOCUMENT = "document";
    /**
     * When true, loadViews POSTs the parameters. It is cleared when the page's method type equals
     * METHOD_TYPE_GET, or after the one login retry in onPageFinished; after that, loads use a
     * query string.
     */
    private boolean loadPost = true;
    private final int CUSTOM_WIDTH = -1;
    private final int CUSTOM_HEIGHT = -1;

    /**
     * onReceivedError compares these with the lowercased failing URL, so image URLs that contain
     * "document" are not sent to the PDF screen.
     */
    private final String typeErrorJpg = "jpg";
    private final String typeErrorPng = "png";
    /**
     * Added to every request that shouldInterceptRequest replays, with the app package name as its
     * value.
     */
    private final String HEADER_X_REQUEST_WITH = "x-requested-with";

    private SideMenuItem sideMenuItem;
    /**
     * One-shot gate. Only the first request that passes validateUrlRequest is replayed through
     * OkHttp. It is cleared before the network call, so even a failed replay leaves later requests
     * to the WebView's own loader.
     */
    private boolean allowAgain = true;
    /**
     * Compared with equals against the page's Integer method type; the shown code treats a match
     * as a GET page.
     */
    private final Integer METHOD_TYPE_GET = 2;
    private Uri mCapturedImageURI = null;
    /**
     * Exact strings that shouldOverrideUrlLoading swallows without loading; filled once in
     * onCreate.
     */
    private ArrayList<String> restrictUrls = new ArrayList<String>();
    /**
     * Origin of the pending geolocation prompt. It is held together with geoCallback while the
     * location permission request is in flight.
     */
    private String geoOrigin;
    /**
     * Pending WebView geolocation answer. Set only when the permission is missing, then answered
     * and cleared in onPermissionsGranted.
     */
    private GeolocationPermissions.Callback geoCallback;

    /**
     * Colors the navigation bar, the back and forward icons (primary font color), the divider and
     * the progress bar from the current theme.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applySecondaryColor(relWpNavigation);
        themeManager.applyIconsColorFilter(navigateBack, theme.getTypography().getFontColor()
                .getFontPrimaryColor().getColorCode());
        themeManager.applyIconsColorFilter(navigateForward, theme.getTypography().getFontColor()
                .getFontPrimaryColor().getColorCode());
        themeManager.applyDividerColor(viewDivider);
        themeManager.setProgressbarColor(getActivity(), progressBar, theme.getPalette().getDividerColor().getColorCode());
    }

    /**
     * Returns false once onDestroy has nulled webView, so navigation helpers stay usable after
     * teardown.
     */
    private boolean canGoBackWard() {
        if (webView != null)
            return webView.canGoBack();
        return false;
    }

    private boolean canGoForward() {
        if (webView != null)
            return webView.canGoForward();
        return false;
    }

    /**
     * Finishes a stored geolocation prompt with the permission result. The false third argument
     * tells WebView not to remember the choice. The callback is cleared so it is invoked at most
     * once; permissionType is not checked.
     */
    @Override
    public void onPermissionsGranted(boolean permissionResult, String permissionType) {
        if (geoCallback != null) {
            geoCallback.invoke(geoOrigin, permissionResult, false);
            geoCallback = null;
        }
    }

    public SideMenuItem getSideMenuItem() {
        return sideMenuItem;
    }

    /**
     * Makes the top bar show this page. A GONE bar is made visible, and a visible bar shorter than
     * 10 pixels is expanded. The right icon is hidden, and the title is the menu item name, or
     * empty when there is none. Any failure is only logged.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try {
            customTopBar.hideRightIcon();
            if (customTopBar.getVisibility() == View.GONE) {
                customTopBar.setVisibility(View.VISIBLE);
            } else {
                if (customTopBar.getHeight() < 10) {
                    expand(customTopBar);
                }
            }
            customTopBar.setTitle(getSideMenuItem() != null && getSideMenuItem().getAppMenuItemName() != null ? getSideMenuItem().getAppMenuItemName() : "");

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    protected void setEventListeners() {
        navigateForward.setOnClickListener(this);
        navigateBack.setOnClickListener(this);
    }

    private ValueCallback<Uri> mUploadMessage;
    /**
     * Both request codes are 1. Only INPUT_FILE_REQUEST_CODE is compared in onActivityResult.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    private final static int INPUT_FILE_REQUEST_CODE = 1;
    /**
     * Pending file chooser callback from the WebView. It must get exactly one value, possibly
     * null, which is why a new chooser first answers the old one and onActivityResult clears it.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * The "file:" path of the temporary image handed to the camera. onActivityResult returns it to
     * the page when the camera result carries no data.
     */
    private String mCameraPhotoPath;
    /**
     * Download service and id of the latest queued download. The onComplete receiver queries this
     * id and resets it to -1 when done, so only the most recent download is tracked.
     */
    private DownloadManager dm;
    private long downloadingId;
    /**
     * Last form-encoded parameter string built by loadViews. onPageFinished also uses a non-null
     * value to tell that a parameterized load took place.
     */
    private String data;
    /**
     * Turns a header list into a map; when keys repeat, the later entry wins. It returns an empty
     * map, never null, for null or empty input, so loadUrl always gets a non-null header map.
     */
    private Map<String, String> getPageHeaders(ArrayList<PageHeaderKeyValue> headers) {
        if (headers != null && !headers.isEmpty()) {
            Map<String, String> headersMap = new HashMap<>();
            for (PageHeaderKeyValue pageHeaderKeyValue : headers) {
                headersMap.put(pageHeaderKeyValue.getKey(), pageHeaderKeyValue.getValue());
            }
            if (!headersMap.isEmpty()) {
                return headersMap;
            }
        }
        return new HashMap<>();
    }

    /**
     * Merges the global headers from settingsConfiguration with the page headers, and page entries
     * replace global ones with the same key. Returns null when there is no configuration or global
     * list, when the merged map is empty, or on any exception. Example: global {A:1} and page
     * {A:2, B:""} give {A:2}.
     */
    private Map<String, String> getPageHeaders(WebPage webPage) {
        try {
            if (settingsConfiguration == null || settingsConfiguration.getClubNowHeaders() == null) {
                return null;
            }
            ArrayList<PageHeaderKeyValue> headers = settingsConfiguration.getClubNowHeaders();
            Map<String, String> headersMap = new HashMap<>();
            if (headers != null && !headers.isEmpty()) {
                for (PageHeaderKeyValue pageHeaderKeyValue : headers) {
                    headersMap.put(pageHeaderKeyValue.getKey(), pageHeaderKeyValue.getValue());
                }
            }

            if (webPage.getPageHeaderKeyValue() != null && !webPage.getPageHeaderKeyValue().isEmpty()) {
                for (PageHeaderKeyValue pageHeaderKeyValue : webPage.getPageHeaderKeyValue()) {
                   // Only page headers are filtered for empty key or value; global headers are
                   // copied as they are.
                   if(!pageHeaderKeyValue.getKey().isEmpty()&&!pageHeaderKeyValue.getValue().isEmpty())
                        headersMap.put(pageHeaderKeyValue.getKey(), pageHeaderKeyValue.getValue());
                }
            }

            if (!headersMap.isEmpty()) {
                return headersMap;
            }
        } catch (Exception e) {
            if (e.getMessage() != null)
                Log.e(WebPageFragment.class.getSimpleName(), e.getMessage());
        }
        return null;
    }

    /**
     * Chrome client for new window requests, geolocation and camera or microphone prompts,
     * fullscreen video, load progress and the file chooser. Its fields save the window state
     * before a fullscreen view is shown so onHideCustomView can restore it.
     */
    private class CustomChromeClient extends WebChromeClient {
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        CustomChromeClient() {
        }

        /**
         * Supplies a bundled bitmap as the video poster only while a fullscreen custom view is
         * attached; otherwise it returns null.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactoryInstrumentation.decodeResource(getContext().getResources(), 2130837573);
        }

        /**
         * Reads the link under the touch from the hit test result instead of using resultMsg.
         * Links accepted by Utilities.getUrlResolvedFlippingBook turn off multiple windows and
         * reload the current page; other links open externally through resolveLink. Returning
         * false means the WebView never creates a child window.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            try {
                String data = view.getHitTestResult().getExtra();
                if (data != null && Utilities.getUrlResolvedFlippingBook(data)) {
                    view.getSettings().setSupportMultipleWindows(false);
                    view.reload();
                } else {
                    resolveLink(data);
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
            return false;
        }

        /**
         * When location permission is already granted, it allows the origin without remembering
         * the choice. Otherwise it stores the origin and callback and asks the activity; the
         * answer comes back through onPermissionsGranted. A second prompt before that answer
         * replaces the stored pair.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            try {
                if (!PermissionUtil.hasPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    geoOrigin = origin;
                    geoCallback = callback;
                    getMainActivity().requestPermission(25, DockActivity.PERMISSIONS_LOCATIONS, WebPageFragment.this);
                } else {
                    callback.invoke(origin, true, false);
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }

        /**
         * Detaches the fullscreen view from the decor view and restores the saved system UI
         * visibility and orientation. Only then does it tell the WebView the view is hidden, and
         * it drops the callback. Any failure, such as a missing callback, is logged.
         */
        @Override
        public void onHideCustomView() {
            try {
                ((FrameLayout) WebPageFragment.this.getActivity().getWindow().getDecorView()).removeView(this.mCustomView);
                this.mCustomView = null;
                WebPageFragment.this.getActivity().getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
                WebPageFragment.this.getActivity().setRequestedOrientation(this.mOriginalOrientation);
                this.mCustomViewCallback.onCustomViewHidden();
                this.mCustomViewCallback = null;
            } catch (Exception e) {
                Utilities.log(e);
            }
        }

        /**
         * Shows the bar when progress first arrives and updates it on each change. At 100, it
         * hides both the bar and the shared loader.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (WebPageFragment.this.progressBar != null) {
                if (WebPageFragment.this.progressBar.getVisibility() == View.GONE) {
                    WebPageFragment.this.progressBar.setVisibility(View.VISIBLE);
                }
                WebPageFragment.this.progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    hideLoader();
                    WebPageFragment.this.progressBar.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Acts as a toggle: if a custom view is already shown, it hides that one and ignores the
         * new view. Otherwise it saves the current UI flags and requested orientation, then
         * attaches the view to the decor view at MATCH_PARENT size. It then applies a fixed set of
         * system UI visibility flags.
         */
        public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
            try {
                if (this.mCustomView != null) {
                    onHideCustomView();
                    return;
                }
                this.mCustomView = paramView;
                this.mOriginalSystemUiVisibility = WebPageFragment.this.getActivity().getWindow().getDecorView().getSystemUiVisibility();
                this.mOriginalOrientation = WebPageFragment.this.getActivity().getRequestedOrientation();
                this.mCustomViewCallback = paramCustomViewCallback;
                ((FrameLayout) WebPageFragment.this.getActivity().getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(-1, -1));
                WebPageFragment.this.getActivity().getWindow().getDecorView().setSystemUiVisibility(3846);
            } catch (Exception e) {
                Utilities.log(e);
            }
        }

        /**
         * Asks the user on the UI thread. OK grants every resource the page asked for; Cancel or
         * dismissing the dialog denies. If the dialog cannot be built, the request is denied, so
         * it never stays pending.
         */
        @TargetApi(21)
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            WebPageFragment.this.getActivity().runOnUiThread(new Runnable() {
                @TargetApi(21)
                @Override
                public void run() {
                    try {
                        new AlertDialog.Builder(WebPageFragment.this.getActivity())
                                .setMessage(request.getOrigin() + " wants to use your camera or microphone.")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        request.grant(request.getResources());
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        request.deny();
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        request.deny();
                                    }
                                })
                                .show();
                    } catch (Exception e) {
                        Utilities.log(e);
                        request.deny();
                    }
                }
            });
        }


        /**
         * Works only when the CAMERA permission is held; otherwise it sends the user to settings
         * and returns false, so the WebView treats the chooser as unhandled. With permission, it
         * offers a content picker for images and PDFs plus a camera capture when a temporary file
         * could be made. It returns true, which promises an answer in onActivityResult.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            try {
                if (PermissionUtil.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
                    String[] acceptTypes;

                    // A still-pending earlier callback gets null before it is replaced, so each
                    // WebView callback is answered once.
                    if (mFilePathCallback != null) {
                        mFilePathCallback.onReceiveValue(null);
                    }
                    acceptTypes = new String[]{"image/*", "application/pdf"};

                    mFilePathCallback = filePathCallback;

                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File photoFile = null;

                    if (takePictureIntent.resolveActivity(WebPageFragment.this.getMainActivity().getPackageManager()) != null) {
                        // Create the File where the photo should go
                        try {
                            photoFile = createImageFile();
                            takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                        } catch (IOException ex) {
                            // Error occurred while creating the File
                            Utilities.log(ex);
                        }
                        if (photoFile != null) {
                            try {
                                // The "file:" form is what the page receives later. The camera
                                // itself writes through the FileProvider content URI set below.
                                mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                                Uri capturedImageUri = null;

                                capturedImageUri = FileProvider.getUriForFile(WebPageFragment.this.getMainActivity(), "com.normevo.larchmont.fileprovider", photoFile);

                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);
                            } catch (Exception e) {
                                Utilities.log(e);
                                // If the content URI cannot be made, the camera option is dropped
                                // and only the content picker remains.
                                takePictureIntent = null;
                            }
                        } else {
                            takePictureIntent = null;
                        }

                    }

                    Intent contentSelectionIntent;
                    contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    contentSelectionIntent.setType("image/*");
                    contentSelectionIntent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);

                    Intent[] intentArray;
                    if (takePictureIntent != null) {
                        intentArray = new Intent[]{takePictureIntent};
                    } else {
                        intentArray = new Intent[0];
                    }

                    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                    // Started from the fragment so the result comes back to this fragment's
                    // onActivityResult under INPUT_FILE_REQUEST_CODE.
                    WebPageFragment.this.startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);

                    return true;
                } else {
                    getPermissionSettings("Camera");
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
            return false;
        }
    }

    public WebPageFragment() {

    }

    /**
     * Replaces the current page with about:blank. It runs before mail or dial links are handed to
     * other apps and before the login retry reloads.
     */
    private void clearWebView() {
        try {
            webView.destroyDrawingCache();
            webView.loadUrl("about:blank");
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Creates a unique JPEG in the app cache directory. The name is "JPEG_", then a
     * yyyyMMdd_HHmmss timestamp, then "_" and the random suffix from createTempFile. It returns
     * null if creation fails, and the caller then drops the camera option.
     */
    private File createImageFile() throws IOException {
        File photoFile = null;
        try {
            String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            photoFile = File.createTempFile(imageFileName, ".jpg", getMainActivity().getCacheDir().getAbsoluteFile());
        } catch (IOException ex) {
            // Error occurred while creating the File
            Utilities.log(ex);
        }
        return photoFile;
    }

    /**
     * Builds a form-urlencoded body. Keys are used as given, values are URL-encoded in UTF-8, and
     * the pairs are joined with "&". Example: (a,"x y"),(b,"1") becomes "a=x+y&b=1&", and the
     * substring drops the last "&". loadViews calls it only with a non-empty list.
     */
    private String getPostData(ArrayList<PageParameterKeyValue> keyValues) {
        StringBuilder contents = new StringBuilder();
        for (PageParameterKeyValue pageParameterKeyValue : keyValues) {
            try {
                contents.append(pageParameterKeyValue.getKey() + "=" + URLEncoder.encode(pageParameterKeyValue.getValue(), "UTF-8") + "&");
            } catch (UnsupportedEncodingException e) {
                Utilities.log(e);
            }
        }
        String result = contents.toString();

        return result.substring(0, result.length() - 1);
    }

    /**
     * True when the URL contains "pdf", "mailto:", "tel:" or "document". Only the mail and tel
     * cases get special handling in shouldOverrideUrlLoading; the others fall through to a normal
     * load.
     */
    private boolean getUrlResolveMethod(String url) {
        if (url != null && (url.contains(TYPE_PDF) || url.contains(TYPE_EMAIL) || url.contains(TYPE_NUMBER) || url.contains(TYPE_DOCUMENT)))
            return true;
        else
            return false;
    }

    private void handleBackNavigation() {
        if (webView != null)
            if (webView.canGoBack())
                webView.goBack();
    }

    private void handleForwardNavigation() {
        if (webView != null)
            if (webView.canGoForward())
                webView.goForward();
    }

    /**
     * Adds one exact data URL that navigation swallows. It is called once from onCreate.
     */
    private void initRestrictUrlList() {
        restrictUrls.add("data:text/html,<script>onresize=function(){parent.postMessage(0,'*')}</script>");
    }

    /**
     * Exact, case-sensitive match through ArrayList.contains.
     */
    private boolean isUrlInRestrictList(ArrayList<String> restrictUrls, String url) {
        return restrictUrls.contains(url);
    }

    /**
     * Runs from onViewCreated, after views are bound and the side menu item is set. It enables
     * JavaScript, DOM storage, file and content access, mixed content compatibility and
     * geolocation. It clears all cookies so each visit starts a new session. It then chooses
     * window mode, GET or POST, and cache mode, installs the page client, and calls loadViews.
     */
    private void loadData() {
        try {
            if (getSideMenuItem() != null && getSideMenuItem().getWebPage() != null) {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setAllowContentAccess(true);
                webView.getSettings().setAllowFileAccess(true);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                webView.getSettings().setGeolocationEnabled(true);
                // The null callback means cookie removal is not awaited before the first load.
                CookieManager.getInstance().removeAllCookies(null);
                // In new-window mode, onCreateWindow handles target links and the bar was hidden
                // in onViewCreated; otherwise the bar state is refreshed right away.
                if (getSideMenuItem().getWebPage().isOpenLinksInNewWindow()) {
                    webView.getSettings().setSupportMultipleWindows(true);
                } else {
                    manageNavigation();
                }

                if (getSideMenuItem().getWebPage().getMethodType() != null && getSideMenuItem().getWebPage().getMethodType().equals(METHOD_TYPE_GET))
                    loadPost = false;

                // The cache is used first only when the page allows caching and an earlier session
                // load was recorded. The first visit loads without cache and records the flag, so
                // later visits may be served from cache.
                if (getSideMenuItem().getWebPage().isEnableCaching() && prefHelper.getWebViewSessionLoaded())
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                else {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    prefHelper.putWebViewSessionLoaded();
                }

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onLoadResource(WebView view, String url) {
                    }

                    // Login retry: when the finished URL contains the login path, parameters were
                    // built and POST mode is still on, the page is blanked, switched to GET and
                    // loaded again. loadPost becomes false, so this happens at most once.
                    // Navigation buttons are refreshed after every page.
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (url.contains(FALL_BACK_LOGIN) && data != null && loadPost) {
                            clearWebView();
                            loadPost = false;
                            loadViews();
                        }
                        manageNavigation();
                        hideLoader();
                    }
                    // Runs for any failing resource, not just the main frame. A lowercased URL
                    // that contains "document", is not jpg or png, and fails the Utilities check
                    // opens in PdfPageFragment with its original casing. Failing mail or tel URLs
                    // blank the page and go to the mail app or dialer.
                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request,
                            WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        hideLoader();
                        if (view != null && request != null && request.getUrl() != null) {
                            String newUrl = request.getUrl().toString().toLowerCase();
                            if (newUrl.contains(TYPE_DOCUMENT) && !newUrl.contains(typeErrorJpg) && !newUrl.contains(typeErrorPng) && !Utilities.getUrlResolvedFlippingBook(newUrl)) {
                                loadPdfPage(getSideMenuItem().getWebPage(), request.getUrl().toString());
                                return;
                            }
                            if (newUrl.contains(TYPE_EMAIL)) {
                                clearWebView();
                                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(newUrl));
                                startActivity(intent);
                                return;
                            } else if (newUrl.contains(TYPE_NUMBER)) {
                                clearWebView();
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(newUrl));
                                startActivity(intent);
                                return;
                            }
                        }
                    }
                    // Keeps the base WebViewClient handling of the SSL error and only hides the
                    // loader.
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        super.onReceivedSslError(view, handler, error);
                        hideLoader();
                    }

                    // Called on a WebView background thread. Only the first POST whose path
                    // matches the configured page path is replayed. A new OkHttp client with basic
                    // logging and the activity's cookie manager sends the page parameters with
                    // merged headers, the WebView's own headers and x-requested-with. Any failure
                    // returns null, and the WebView then loads the request itself.
                    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                        try {
                            if (!allowAgain || !validateUrlRequest(request))
                                return super.shouldInterceptRequest(view, request);
                        } catch (Exception e) {
                            return super.shouldInterceptRequest(view, request);
                        }
                            try {
                                // Cleared before the network call, so a slow or failing replay is
                                // never attempted twice.
                                allowAgain = false;
                                Log.e(WebPageFragment.class.getSimpleName(), request.getUrl().toString());
                                OkHttpClient.Builder b = new OkHttpClient().newBuilder();
                                b.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));
                                b.cookieJar(new JavaNetCookieJar(getMainActivity().coreCookieManager));
                                OkHttpClient client = b.build();
                                FormBody fromFormBody = null;
                                // With an empty parameter list, fromFormBody stays null and OkHttp
                                // sends a GET to the same URL.
                                if (!getSideMenuItem().getWebPage().getPageParameterKeyValue().isEmpty()) {
                                    FormBody.Builder formBody = new FormBody.Builder();
                                    for (PageParameterKeyValue pageParameterKeyValue : getSideMenuItem().getWebPage().getPageParameterKeyValue()) {
                                        formBody.add(pageParameterKeyValue.getKey(), pageParameterKeyValue.getValue());
                                    }
                                    fromFormBody = formBody.build();
                                }
                                Request.Builder okHttpRequest = new Request.Builder();
                                okHttpRequest.url(request.getUrl().toString());
                                if (fromFormBody != null) {
                                    okHttpRequest.post(fromFormBody);
                                }
                                // addHeader appends rather than replaces, so a name that appears
                                // both in the configuration and in the WebView request is sent
                                // twice.
                                Map<String, String> headers = getPageHeaders(getSideMenuItem().getWebPage());
                                if(headers!=null&&!headers.isEmpty()){
                                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                                        okHttpRequest.addHeader(entry.getKey(), entry.getValue());
                                    }
                                }
                                if (request.getRequestHeaders() != null)
                                    for (Map.Entry<String, String> entry : request.getRequestHeaders().entrySet()) {
                                        okHttpRequest.addHeader(entry.getKey(), entry.getValue());
                                    }
                                okHttpRequest.addHeader(HEADER_X_REQUEST_WITH, getMainActivity().getPackageName());
                                // Executes synchronously, blocking this background thread until
                                // the response arrives. The call goes through the instrumentation
                                // wrapper because client is an OkHttpClient.
                                Response response = (client instanceof OkHttpClient ? OkHttp3Instrumentation.newCall(client, OkHttp3Instrumentation.build(okHttpRequest)) : client.newCall(OkHttp3Instrumentation.build(okHttpRequest))).execute();
                                // The MIME type is left null. The encoding comes from the
                                // content-encoding header, or "utf-8" when that header is absent,
                                // and the body is streamed to the WebView without buffering.
                                return new WebResourceResponse(null, response.header("content-encoding", "utf-8"), response.body().byteStream());
                            } catch (Exception e) {
                                return null;
                            }
                    }

                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (url != null) {
                            try {
                                if (isUrlInRestrictList(restrictUrls, url))
                                    return true;
                                if (getSideMenuItem().getWebPage().getPageHeaderKeyValue() != null && !getSideMenuItem().getWebPage().getPageHeaderKeyValue().isEmpty()) {
                                    // When the page defines headers, every link is reloaded with
                                    // the page headers only (not the global ones), and mail or tel
                                    // links are not diverted.
                                    view.loadUrl(url, getPageHeaders(getSideMenuItem().getWebPage().getPageHeaderKeyValue()));
                                } else {
                                    // A pdf or document match without mail or tel falls out of
                                    // this branch and reaches view.loadUrl below.
                                    if (getUrlResolveMethod(url)) {
                                        if (url.contains(TYPE_EMAIL)) {
                                            Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(url));
                                            startActivity(intent);
                                            return true;
                                        } else if (url.contains(TYPE_NUMBER)) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                                            startActivity(intent);
                                            return true;
                                        }
                                    } else if (getSideMenuItem().getWebPage().isOpenLinksInNewWindow()) {
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(url));
                                        startActivity(i);
                                        return true;
                                    } else if (url.startsWith(INTENT)) {
                                        Intent intent;
                                        // A malformed intent URI throws here; the catch below logs
                                        // it and nothing is loaded.
                                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                        if (intent == null)
                                            return true;
                                        url = intent.getStringExtra(FALL_BACK_URL);
                                        if (url == null || url.isEmpty()) {
                                            return true;
                                        }
                                    }
                                    view.loadUrl(url);
                                }
                            } catch (Exception e) {
                                Utilities.log(e);
                            }
                        }
                        return true;
                    }
                });

                // The back key only queries the history. The listener always returns false, so the
                // key continues to the default handling.
                webView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            WebView webView = (WebView) v;
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_BACK:
                                    webView.canGoBack();
                                    break;
                            }
                        }
                        return false;
                    }
                });
                Log.i("WebPage:", "OnViewCreated");
                loadViews();

            } else
                showInfoDialog("Data not found");
        } catch (Exception e) {
            Utilities.log(e);
        }
        // Installed after the try block, so the chrome client and download listener are set even
        // when the page data is missing.
        webView.setWebChromeClient(new CustomChromeClient());
        webView.setDownloadListener(new DownloadListener() {
            // Downloads with a null MIME type, or URLs accepted by the Utilities check, are
            // ignored. A known extension is queued in DownloadManager with the WebView cookies and
            // user agent and named "file_" plus Date.toString() and the extension. An unknown type
            // is handed to ACTION_VIEW. The loader stays visible until onComplete or a failure
            // hides it.
            public void onDownloadStart(final String url, String useragent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    if (mimetype != null) {
                        if (!Utilities.getUrlResolvedFlippingBook(url)) {
                            try {
                                showLoader();
                                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype);
                                if (extension != null) {
                                    String filename = "file_" + new Date().toString() + "." + extension;
                                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                                    String cookies = CookieManager.getInstance().getCookie(url);
                                    request.addRequestHeader("cookie", cookies);
                                    request.addRequestHeader("User-Agent", useragent);
                                    request.allowScanningByMediaScanner();
                                    request.setTitle("Downloading " + filename);
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                    // The absolute cache path is used as a subdirectory name
                                    // inside the app's external files directory.
                                    request.setDestinationInExternalFilesDir(getContext(), getMainActivity().getCacheDir().getAbsolutePath(), filename);
                                    dm = (DownloadManager) getMainActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                                    // A new download overwrites the stored id, so onComplete
                                    // follows only the latest one.
                                    downloadingId = dm.enqueue(request);
                                    Toast.makeText(getMainActivity(), "Downloading File", Toast.LENGTH_LONG).show();
                                } else {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(url));
                                    startActivity(i);
                                }
                            } catch (Exception e) {
                                hideLoader();
                                Utilities.log(e);
                            }
                        }
                    }
                } catch (Exception e) {
                    hideLoader();
                    Utilities.log(e);
                }
            }
        });


    }

    /**
     * Opens PdfPageFragment in place of this fragment. It builds a fresh SideMenuItem holding only
     * the URL and a copy of the page parameters, stored as JSON under the same key HomeFragment
     * uses. The page's caching flag is passed as "load_network". The copy keeps later changes to
     * this page's list out of the PDF screen.
     */
    private void loadPdfPage(WebPage webPage, String url) {
        try {
            SideMenuItem item = new SideMenuItem();
            WebPage webPageLoc = new WebPage();
            Bundle args = new Bundle();
            item.setAppMenuItemName(item.getAppMenuItemName());
            webPageLoc.setUrl(url);
            if (webPage.getPageParameterKeyValue() != null) {
                ArrayList<PageParameterKeyValue> keyValues = new ArrayList<>();
                keyValues.addAll(webPage.getPageParameterKeyValue());
                webPageLoc.setPageParameterKeyValue(keyValues);
            }

            item.setWebPage(webPageLoc);
            args.putString(HomeFragment.KEY_WEB_VIEW, !(gson instanceof Gson) ? gson.toJson(item) : GsonInstrumentation.toJson(gson, item));
            args.putBoolean("load_network", webPage.isEnableCaching());
            BaseFragment fragment = PdfPageFragment.newInstance();
            fragment.setArguments(args);
            replaceFragment(fragment);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * With page parameters, runtime parameters are added to the page's own list before the body is
     * built. POST mode sends the body bytes to the page URL; postUrl takes no headers, so none are
     * sent. GET mode loads URL + "?" + data with merged headers. Example: parameters a=1,b=2 in
     * GET mode give "<url>?a=1&b=2". Without parameters it is a plain load with merged headers, or
     * null when none.
     */
    private void loadViews() {
        try {
            if (getSideMenuItem() != null && getSideMenuItem().getWebPage() != null) {
                if (getSideMenuItem().getWebPage().getPageParameterKeyValue() != null && !getSideMenuItem().getWebPage().getPageParameterKeyValue().isEmpty()) {
                    if (getRunTimeParameters() != null && !getRunTimeParameters().isEmpty()) {
                        for (Map.Entry<String, String> runTimeEntry : getRunTimeParameters().entrySet()) {
                            PageParameterKeyValue pageParameterKeyValue = new PageParameterKeyValue(runTimeEntry.getKey(), runTimeEntry.getValue());
                            // Added to the stored list itself, so the OkHttp replay and later
                            // loads also see the runtime parameters.
                            getSideMenuItem().getWebPage().getPageParameterKeyValue().add(pageParameterKeyValue);
                        }
                    }
                    data = getPostData(getSideMenuItem().getWebPage().getPageParameterKeyValue());
                    try {
                        if (loadPost) {
                            webView.postUrl(getSideMenuItem().getWebPage().getUrl(), data.getBytes("UTF-8"));
                        } else {
                            if (getSideMenuItem().getWebPage().getUrl() != null && data != null)
                                webView.loadUrl(getSideMenuItem().getWebPage().getUrl() + "?" + data, getPageHeaders(getSideMenuItem().getWebPage()));
                        }
                    } catch (UnsupportedEncodingException e) {
                        if (e.getMessage() != null)
                            Log.e(WebPageFragment.class.getSimpleName(), e.getMessage());
                    }
                } else {
                    webView.loadUrl(getSideMenuItem().getWebPage().getUrl(), getPageHeaders(getSideMenuItem().getWebPage()));
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Handles only file chooser results. On RESULT_OK, a missing data string falls back to the
     * camera photo path, and otherwise the picked URI is used. Any other result sends null, which
     * the WebView treats as cancelled. The callback is always cleared so the next chooser starts
     * fresh; other codes go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            if (requestCode == INPUT_FILE_REQUEST_CODE && mFilePathCallback != null) {
                Uri[] results = null;

                // Check that the response is a good one
                if (resultCode == Activity.RESULT_OK) {
                    if (intent == null || intent.getDataString() == null) {
                        // If there is not data, then we may have taken a photo
                        if (mCameraPhotoPath != null) {
                            results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                        }
                    } else {
                        String dataString = intent.getDataString();
                            if (dataString != null) {
                                results = new Uri[]{Uri.parse(dataString)};
                            }
                    }

                }

                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigate_back:
                handleBackNavigation();
                break;

            case R.id.navigate_forward:
                handleForwardNavigation();
                break;
        }
    }

    /**
     * Shows the loader before any view exists and loads the settings configuration that
     * getPageHeaders depends on. It registers the download-complete receiver on the activity,
     * passing RECEIVER_EXPORTED when both the device and the target SDK are 34 or higher, where a
     * flag is required. onDestroy must unregister it.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoader();
        try {
            settingsConfiguration = prefHelper.getSettingsConfiguration();
            if (Build.VERSION.SDK_INT >= 34 && getMainActivity().getApplicationInfo().targetSdkVersion >= 34) {
                getMainActivity().registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
            } else {
                getMainActivity().registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
            initRestrictUrlList();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Allows full sensor rotation while this screen is shown; onDestroyView returns to portrait.
     * The inflated root is kept in the view field, which resolveLink uses for its context.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        } catch (Exception e) {
            Utilities.log(e);
        }
        view = inflater.inflate(R.layout.fragment_web_page_native, container, false);
         ButterKnife.bind(WebPageFragment.this, view);
        return view;
    }

    /**
     * Unregisters the receiver from onCreate, and any failure there is only logged. Nulling
     * webView makes the navigation helpers return false afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Utilities.log(WebPageFragment.class.getSimpleName(), "On Destroy");
        try {
            getMainActivity().unregisterReceiver(onComplete);
        } catch (Exception e) {
            Utilities.log(e);
        }
        try {
            if (webView != null) {
                webView = null;
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Runs for every download-complete broadcast, not just this fragment's. It hides the loader
     * and does nothing while the id is -1. A PDF opens in PdfPageFragment by local path, after
     * first going back if the WebView shows no content. Other files go to ACTION_VIEW with their
     * local URI, and the id is then reset to -1.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            try {
                hideLoader();
                if (downloadingId == -1) return;
                Cursor c = dm.query(new DownloadManager.Query().setFilterById(downloadingId));
                if (c != null) {
                    c.moveToFirst();
                    try {
                        String fileUri = (c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                        // Turns the local file URI into an absolute filesystem path for
                        // Utilities.isPdf and for PdfPageFragment.
                        String baseUrl = new File(Uri.parse(fileUri).getPath()).getAbsolutePath();
                        if (Utilities.isPdf(baseUrl)) {
                            if(webView!=null && webView.getContentHeight()==0)
                                onBackPressed();
                            Bundle args = new Bundle();
                            args.putString("receiver_file_path", baseUrl);
                            args.putBoolean("document_key", true);
                            BaseFragment fragment = new PdfPageFragment();
                            fragment.setArguments(args);
                            replaceFragment(fragment);

                        } else {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(fileUri));
                            startActivity(i);
                        }
                    } catch (Exception e) {
                        Utilities.log(e);
                    }
                }
                downloadingId = -1;
            } catch (Exception e) {
                Utilities.log(e);
            }

        }
    };

    /**
     * Undoes the full-sensor orientation set in onCreateView and returns the activity to user
     * portrait.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Calls the page's global unloadWebPage function and ignores the result; a page without it
     * only raises a script error inside the WebView.
     */
    @Override
    public void onPause() {
        super.onPause();
        Utilities.log(WebPageFragment.class.getSimpleName(), "On Pause");
        unloadPage(webView);
    }

    private void unloadPage(final WebView webView) {
        try {
            webView.evaluateJavascript("unloadWebPage()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("WebPage:", "OnResume");
        canGoBackWard();
    }

    /**
     * Covers four cases. With both directions available, both buttons are enabled in the secondary
     * color. With neither, the bar is hidden. With only one, that button stays enabled and the
     * other is disabled in the disabled color. Only the neither case checks the bar for null.
     */
    private void manageNavigation() {
        if (canGoForward() && canGoBackWard()) {
            relWpNavigation.setVisibility(View.VISIBLE);
            navigateBack.setVisibility(View.VISIBLE);
            navigateForward.setVisibility(View.VISIBLE);
            navigateBack.setEnabled(true);
            navigateForward.setEnabled(true);
            themeManager.applyIconsColorFilter(navigateForward, theme.getTypography().getFontColor()
                    .getFontSecondaryColor().getColorCode());
            themeManager.applyIconsColorFilter(navigateBack, theme.getTypography().getFontColor()
                    .getFontSecondaryColor().getColorCode());
        } else {
            if (!canGoBackWard()) {
                if (!canGoForward()) {
                    if(relWpNavigation!=null)
                    relWpNavigation.setVisibility(View.GONE);
                    return;
                } else {
                    relWpNavigation.setVisibility(View.VISIBLE);
                    navigateBack.setEnabled(false);
                    navigateForward.setEnabled(true);
                    themeManager.applyIconsColorFilter(navigateBack, theme.getTypography().getFontColor()
                            .getFontDisableColor().getColorCode());
                    themeManager.applyIconsColorFilter(navigateForward, theme.getTypography().getFontColor()
                            .getFontSecondaryColor().getColorCode());
                }
            } else {
                    relWpNavigation.setVisibility(View.VISIBLE);
                    navigateBack.setVisibility(View.VISIBLE);
                    navigateBack.setEnabled(true);
                    navigateForward.setEnabled(false);
                    themeManager.applyIconsColorFilter(navigateForward, theme.getTypography().getFontColor()
                            .getFontDisableColor().getColorCode());

                    themeManager.applyIconsColorFilter(navigateBack, theme.getTypography().getFontColor()
                            .getFontSecondaryColor().getColorCode());
            }
        }

    }

    private void logOutUser() {
        try {
            if (webView != null && getSideMenuItem() != null && getSideMenuItem().getWebPage() != null && getSideMenuItem().getWebPage().getUrl() != null) {
                try {
                    URL urlls = new URL(getSideMenuItem().getWebPage().getUrl());
                    String baseUrl = urlls.getProtocol() + "://" + urlls.getHost() + "/c/portal/logout";
                    webView.loadUrl(baseUrl);
                } catch (MalformedURLException e) {
                    Utilities.log(e);
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Utilities.log(WebPageFragment.class.getSimpleName(), "On Stop");
    }

    public static BaseFragment newInstance() {
        return new WebPageFragment();
    }

    /**
     * True only for POST requests whose path equals the configured page path, ignoring case; host
     * and query are not compared. For example, a page configured with path "/login?x=1" matches a
     * POST to any host at "/login". It also stores the page in webPage, and any exception gives
     * false.
     */
    private boolean validateUrlRequest(WebResourceRequest request) {
        try {
            if (request.getMethod().equalsIgnoreCase("POST") && request.getUrl() != null) {
                Uri url = request.getUrl();
                webPage = getSideMenuItem().getWebPage();
                return webPage.getUrl() != null && new URL(webPage.getUrl()).getPath().equalsIgnoreCase(url.getPath());
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
        return false;
    }

    /**
     * Opens the link in an external app using the root view's context. A null link fails in
     * Uri.parse, and the error is only logged.
     */
    private void resolveLink(String link) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            view.getContext().startActivity(i);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Root view inflated in onCreateView; it is separate from the view parameter of onViewCreated.
     */
    View view;

    public void setSideMenuItem(SideMenuItem sideMenuItem) {
        this.sideMenuItem = sideMenuItem;
    }

    /**
     * Shows a ConfirmationDialog tagged with its class name on the activity's support fragment
     * manager.
     */
    public void showDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.show(fm, ConfirmationDialog.class.getSimpleName());
    }

    /**
     * Loaded in onCreate. While it is null, getPageHeaders(WebPage) returns null and only
     * list-based page headers are sent.
     */
    SettingsConfiguration settingsConfiguration;

    /**
     * Reads the SideMenuItem JSON stored under HomeFragment.KEY_WEB_VIEW, using the
     * instrumentation wrapper when gson is a Gson. The navigation bar is visible unless the page
     * opens links in new windows. loadData then starts the first load.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SideMenuItem in = !(gson instanceof Gson) ? gson.fromJson(getArguments().getString(HomeFragment.KEY_WEB_VIEW), SideMenuItem.class) : GsonInstrumentation.fromJson(gson, getArguments().getString(HomeFragment.KEY_WEB_VIEW), SideMenuItem.class);
        setSideMenu(in);
        if (getSideMenuItem() != null && getSideMenuItem().getWebPage() != null)
            relWpNavigation.setVisibility(!getSideMenuItem().getWebPage().isOpenLinksInNewWindow() ? View.VISIBLE : View.GONE);
        loadData();
    }

    private void setSideMenu(SideMenuItem sideMenu) {
        this.sideMenuItem = sideMenu;
    }
}
