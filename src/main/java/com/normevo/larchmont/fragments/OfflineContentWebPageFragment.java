/*
 * Shows an announcement's HTML description in a WebView and opens linked or attached documents in
 * a PDF view on the same screen. newInstance stores the details as JSON in the arguments.
 * onViewCreated decodes them, loadData writes the HTML to a temp file and loads it, and initViews
 * builds a horizontal attachment list when the additional info is a list. Taps on links in the
 * page go through shouldOverrideUrlLoading, which sends documents to openUrl for download, sends
 * mail and phone links to system intents, and loads the rest in place. Attachment clicks reach
 * onClick and handleAttachment, and both paths end in openPdfOffline, which swaps the WebView for
 * the PDF view.
 */
package com.normevo.larchmont.fragments;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.gson.Gson;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.AttachmentsAdapter;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.notification.NotificationManagerNS;
import com.normevo.larchmont.email.AttachmentCampaign;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.notifications.GeneralDetails;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.recyclerviews.CustomLayoutManager;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

@Instrumented
public class OfflineContentWebPageFragment extends BaseFragment implements View.OnClickListener, OnPageErrorListener {

    @BindView(R.id.list_horizontal)
    RecyclerView listHorizontalLocations;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.lin_horizontal)
    LinearLayout linHorizontalLocations;
    @BindView(R.id.txt_attachments)
    TextView txtAttachments;

    /**
     * Name and extension of the temp file that the description HTML is written to before it is
     * loaded.
     */
    private final String FILE_NAME = "test";
    private final String FILE_EXTENSIONS = ".html";
    private final String FALL_BACK_URL = "browser_fallback_url";
    private final String INTENT = "intent://";
    /**
     * These markers are matched with contains anywhere in a URL, not only as a prefix, so any URL
     * with pdf in its host or path counts as a PDF link.
     */
    private final String TYPE_PDF = "pdf";
    private final String TYPE_EMAIL = "mailto:";
    private final String TYPE_NUMBER = "tel:";
    private final String TYPE_DOCUMENT = "document";

    NotificationManagerNS notificationManagerNS;
    private CustomLayoutManager recyclerLayoutManager;
    private GeneralDetails details;
    private AttachmentsAdapter horizontalAdapters;
    /**
     * Root view kept from onCreateView; resolveLink takes its context from it.
     */
    View view;

    /**
     * Create the new instance of the fragments
     */
    public static OfflineContentWebPageFragment newInstance(GeneralDetails generalDetails) {
        // If serialization fails, the fragment is returned without arguments, so onViewCreated
        // skips loadData and only initViews runs.
        OfflineContentWebPageFragment offlineContentWebPageFragment;
        try {
            Bundle bundle = new Bundle();
            // The key announc_desc must match the one onViewCreated checks and reads.
            bundle.putString("announc_desc", GsonInstrumentation.toJson(new Gson(), generalDetails));
            offlineContentWebPageFragment = new OfflineContentWebPageFragment();
            offlineContentWebPageFragment.setArguments(bundle);
        } catch (Exception exception) {
            Utilities.log(exception);
            offlineContentWebPageFragment = new OfflineContentWebPageFragment();
        }
        return offlineContentWebPageFragment;
    }


    @Override
    protected void applyFragmentTheme() {
        //NA
    }

    public GeneralDetails getDetails() {
        return details;
    }

    /**
     * onViewCreated sets this from the arguments; initViews and setCustomTopBar read the value
     * through getDetails.
     */
    public void setDetails(GeneralDetails details) {
        this.details = details;
    }

    @Override
    protected void setEventListeners() {

    }

    /***
     * UI initiation
     */
    private void initViews() {
        try {
            // Only an ArrayList in the additional info shows attachments; a null value or any
            // other type hides the attachment row and its label.
            if (getDetails() != null && getDetails().getAdditionalInfo() != null
                    && getDetails().getAdditionalInfo() instanceof ArrayList) {
                pdfView.setVisibility(View.GONE);
                txtAttachments.setVisibility(View.VISIBLE);
                linHorizontalLocations.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                listHorizontalLocations.setLayoutManager(layoutManager);
                ArrayList<AttachmentCampaign> attachments = (ArrayList<AttachmentCampaign>) NorthstarJSON.getJsonEncodedObjectGson(getDetails().getAdditionalInfo(), AttachmentCampaign.class);
                // The fragment is passed as the third argument; onClick expects views with id
                // txtInfo that are tagged with their AttachmentCampaign.
                horizontalAdapters = new AttachmentsAdapter(attachments, getMainActivity(), this);
                listHorizontalLocations.setAdapter(horizontalAdapters);
                horizontalAdapters.notifyItemRangeInserted(0, attachments.size());
            } else {
                linHorizontalLocations.setVisibility(View.GONE);
                txtAttachments.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /***
     * Load the data
     */
    private void loadData(GeneralDetails details) {
        if (details != null) {
            try {
                // File access is enabled because the page is loaded from a file URL pointing at
                // the temp file, and LOAD_NO_CACHE makes each open read the content again.
                webview.getSettings().setJavaScriptEnabled(true);
                webview.getSettings().setDomStorageEnabled(true);
                webview.getSettings().setLoadsImagesAutomatically(true);
                webview.getSettings().setBuiltInZoomControls(true);
                webview.getSettings().setAllowContentAccess(true);
                webview.getSettings().setAllowFileAccess(true);
                webview.getSettings().setLoadWithOverviewMode(true);
                webview.getSettings().setUseWideViewPort(true);
                webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                if (getCustomTopBar() != null) {
                    getCustomTopBar().setTitle(details.getTitle());
                }
                if (details.getDescription() != null) {
                    String data = details.getDescription();
                    String htData = Utilities.getValidHtml(data);
                    /*Write the html to a temp file and load it in the web view.*/
                    File file = Utilities.createTempFile(getMainActivity(), FILE_NAME, htData, FILE_EXTENSIONS);
                    // A null file means the temp write failed; the user sees a dialog and the
                    // WebView stays empty.
                    if (file != null) {
                        webview.loadUrl("file://" + file.getAbsolutePath());
                    } else {
                        showInfoDialog("Content not found");
                    }
                }

                webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        try {
                            // URLs containing logmein skip every branch and reach the return true
                            // below, so they are consumed without being loaded or handed off.
                            if (!url.contains("logmein")) {
                                // getUrlResolveMethod accepts pdf, ppt, doc, docx, mailto: and
                                // tel: URLs; one that passes only on ppt or doc and matches none
                                // of the branches below falls through to the plain load.
                                if(getUrlResolveMethod(url)) {
                                    if (url.contains(TYPE_PDF) || url.contains(TYPE_DOCUMENT)) {
                                        // A relative link in the locally loaded page comes back as
                                        // a file URL; extractRelativeUrl maps the part after
                                        // cache/ to an https URL, and a null result means the URL
                                        // is used unchanged.
                                        if (isFileUrl(url) && extractRelativeUrl(url) != null) {
                                            openUrl(webview, extractRelativeUrl(url));
                                            return true;
                                        } else {
                                            openUrl(webview, url);
                                            return true;
                                        }
                                    } else if (url.contains(TYPE_EMAIL)) {
                                        // ACTION_SENDTO with a mailto: URI opens an email composer
                                        // addressed from the link.
                                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                                        startActivity(intent);
                                        return true;
                                    } else if (url.contains(TYPE_NUMBER)) {
                                        // ACTION_DIAL opens the dialer with the number filled in;
                                        // no call is placed.
                                        Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                                        startActivity(intent2);
                                        return true;
                                    }
                                }
                                /* Load everything else as normal. This link is a regular link. */
                                view.loadUrl(url);
                            }
                            // Returning true tells the WebView this code handled the URL, even
                            // after the explicit loadUrl; false is returned only when an exception
                            // was caught.
                            return true;

                        } catch (Exception ex) {
                            Utilities.log(ex);
                        }
                        return false;

                    }

                    @Override
                    public void onPageFinished(final WebView webview, final String url) {

                    }
                });

                webview.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

                        try {
                            // For a tapped link the hit test extra holds its URL; returning false
                            // creates no new window, so the link is only fetched through openUrl.
                            String data = view.getHitTestResult().getExtra();
                            if (data != null) {
                                openUrl(webview, data);
                            }
                        } catch (Exception ex) {
                            Utilities.log(ex);
                        }
                        return false;
                    }

                    @Override
                    public void onPermissionRequest(final PermissionRequest request) {
                        // Every permission the page requests, such as camera or microphone, is
                        // denied, and the denial runs on the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void run() {
                                try {
                                    request.deny();
                                } catch (Exception e) {
                                    Utilities.log(e);
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                    }
                });
            } catch (Exception exception) {
                Utilities.log(exception);
            }
        }
    }

    /**
     * Tells whether the url points to a document, an e-mail address or a phone number
     *
     * @param url redirection url
     */
    private boolean getUrlResolveMethod(String url) {
        if(url!=null)
        {
            // Because matching uses contains, docx is already covered by doc, and a URL containing
            // document also matches doc.
            return url.contains(TYPE_PDF)||url.contains("ppt")||url.contains("doc")||url.contains("docx")||url.contains(TYPE_EMAIL)||url.contains(TYPE_NUMBER);
        }
        return false;
    }

    /**
     * Redirect to the identified intent resolved url
     *
     * @param browserIntent the url to be opened
     */
    private void resolveLink(String browserIntent) {
        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(browserIntent));
            view.getContext().startActivity(myIntent);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * check for scheme
     *
     * @param url url to be redirected
     */
    private static boolean isFileUrl(String url) {
        return (url != null) && url.startsWith("file://");
    }

    /**
     * Strips the file scheme and everything up to the cache folder, returning the rest as an https url
     */
    private static String extractRelativeUrl(String url) {
        url = url.substring(7);
        final String base = "cache/";
        int index = url.indexOf(base);
        if (index == -1) {
            return null;
        }
        return "https://" + url.substring(index + base.length());
    }

    /**
     * Handle the click events
     *
     * @param view the current view

     */
    @Override
    public void onClick(View view) {

        // Only clicks on txtInfo views are handled; a tag of any type other than
        // AttachmentCampaign makes the cast throw.
        switch (view.getId()) {
            case R.id.txtInfo:
                handleAttachment((AttachmentCampaign) view.getTag());
                break;
        }
    }

    /**
     * @param campaign the attachment model
     */
    private void handleAttachment(AttachmentCampaign campaign) {
        try{
            if (campaign != null) {
                // getName drops any directory part, so ../x/report.pdf becomes report.pdf; empty
                // names and the names . and .. are then rejected before anything is written.
                String fileName = campaign.getFileName() != null ? FilenameUtils.getName(campaign.getFileName()) : null;
                if (fileName != null && !fileName.isEmpty() && !fileName.equals(".") && !fileName.equals("..")
                        && campaign.getContent() != null) {
                    File file = Utilities.createFileOnSdCard(getMainActivity(), fileName, campaign.getContent());
                    if (file != null) {
                        // getExtension returns an empty string for a name with no dot, and that
                        // case goes to Utilities.openFile; pdf is matched case-insensitively, so
                        // Report.PDF opens in the PDF view.
                        String extension = FilenameUtils.getExtension(fileName);
                        if (extension != null) {
                            if (extension.equalsIgnoreCase(TYPE_PDF)) {
                                openPdfOffline(file);
                            } else {
                                Utilities.openFile(getMainActivity(), file);
                            }
                        }
                    }
                }
            }
        }catch(Exception e){
            Utilities.log(e);
        }
    }

    /**
     * @param savedInstanceState current bundle
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The class's simple name identifies this screen to the inherited handleBottomMenu.
        handleBottomMenu(OfflineContentWebPageFragment.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationManagerNS = new NotificationManagerNS(getActivity());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain all five bound ids or binding throws, and the bound fields stay
        // null until bind runs.
        view = inflater.inflate(R.layout.fragment_user_agreement, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Details are decoded and stored before initViews runs, because initViews reads them
        // through getDetails.
        if(getArguments()!=null){
            if(getArguments().containsKey("announc_desc")){
                webview.setVisibility(View.VISIBLE);
                pdfView.setVisibility(View.GONE);
                String detailString = getArguments().getString("announc_desc");
                setDetails(gson.fromJson(detailString, GeneralDetails.class));
                loadData(getDetails());
            }
        }
        initViews();
    }

    /**
     * @param pdfFile resolved pdf
     */
    private void openPdfOffline(File pdfFile) {
        try {
            // The WebView is hidden and the PDF view is shown; pages are spaced by 5, and page
            // errors go to onPageError.
            webview.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);
            pdfView.fromFile(pdfFile)
                    .enableAnnotationRendering(true)
                    .scrollHandle(new DefaultScrollHandle(getMainActivity()))
                    .spacing(5)
                    .onPageError(this)
                    .load();

        } catch (Exception exception) {
            Utilities.log(exception);
        }

    }

    /**
     * @param pdfUrl resolved pdf
     */
    private void openUrl(WebView view, String pdfUrl) {

        // Downloads the URL with FileLoader into the clubNow directory and, once the file arrives,
        // shows it in the PDF view whatever its type; the view argument is only checked for null.
        if (view != null) {
            try{
                FileLoader.with(getActivity())
                        .load("" + pdfUrl,false)
                        .fromDirectory("clubNow", 2)
                        .asFile(new FileRequestListener<File>() {
                            @Override
                            public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                                File loadedFile = response.getBody();
                                if(loadedFile!=null) {
                                    openPdfOffline(loadedFile);
                                }
                            }

                            @Override
                            public void onError(FileLoadRequest request, Throwable t) {

                            }
                        });
            } catch(Exception e){
                Utilities.log(e);
            }
        }
    }

    /**
     * Provides the current custom top bar for setting title and back button
     *
     * @param customTopBar the current top bar
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // The title comes from the details only when a description is present; otherwise Details
        // is shown.
        if (customTopBar != null) {
            customTopBar.hideRightIcons();
            if (getDetails() != null && getDetails().getDescription() != null) {
                customTopBar.setTitle(getDetails().getTitle());
            } else {
                getCustomTopBar().setTitle("Details");
            }
            // A hidden bar is made visible, and a visible bar shorter than 10 pixels is treated as
            // collapsed and expanded.
            if (customTopBar.getVisibility() == View.GONE) {
                customTopBar.setVisibility(View.VISIBLE);

            } else if (customTopBar.getHeight() < 10) {
                BaseFragment.expand(customTopBar);
            }
        }
    }

    @Override
    public void onPageError(int page, Throwable t) {
        // Only the message of the throwable is logged, tagged with the class's simple name.
        Utilities.log(OfflineContentWebPageFragment.class.getSimpleName(), t.getMessage());
    }

}
