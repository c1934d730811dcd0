/*
 * Shows either a web item or a document file, choosing the path from the fragment arguments parsed
 * in onCreate. With no document path, onViewCreated sets up the WebView and calls openUrl. If the
 * item's web page has parameters, openUrl downloads the URL with FileLoader and retries once
 * without the query string; otherwise it loads the URL through an embedded viewer. Document paths
 * containing "http" are downloaded by downloadPdf, and other paths are opened from disk. Downloads
 * end in handleFile, which passes listed non-PDF types to Utilities.openFile and renders the rest
 * in PDFView, whose link taps lead to email, another fragment or an activity page.
 */
package com.normevo.larchmont.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Constants;
import com.normevo.larchmont.dao.sidemenuitem.PageParameterKeyValue;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.utils.Utilities;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

@Instrumented
public class PdfPageFragment extends BaseFragment implements View.OnClickListener, OnPageErrorListener {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    /**
     * Parsed from the "webview" argument. PDF link taps overwrite its web page URL and then
     * serialize it into the next fragment's arguments.
     */
    private SideMenuItem item;

    /**
     * Set to true by the WebView client's first finished page and exposed through isPdfLoaded.
     */
    private boolean pdfLoaded = false;
    private String path;
    /**
     * Together with path, this picks the file branch in onViewCreated; it stays false unless the
     * arguments carry "document_key".
     */
    private boolean document;
    private String title;
    /**
     * Cache directory name handed to FileLoader by both download paths.
     */
    private final String CACHE_DIRECTORY_NAME = "clubNow";

    /**
     * These three are matched against link URIs with contains, so a URI holding "pdf" anywhere,
     * even in a host or query, counts as a document; INTENT_DOCUMENT is also compared to the file
     * extension in handleFile.
     */
    private final String INTENT_CONTENT = "forms";
    private final String INTENT_MAIL = "mailto";
    private final String INTENT_DOCUMENT = "pdf";
    /**
     * Read from the "load_network" argument and passed as the second load argument to FileLoader
     * in openUrl; downloadPdf always passes false there.
     */
    private Boolean loadNetwork = false;
    /**
     * Starts true; openUrl's error handler sets it to false for the retry without query
     * parameters, and it stays false afterwards.
     */
    private boolean loadWithParams = true;

    View view;

    public PdfPageFragment() {

    }

    @Override
    protected void applyFragmentTheme() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is checked on its own, so a bundle may carry any mix of item, document flag,
        // title and network flag.
        if (getArguments() != null && getArguments().containsKey("webview")) {
            String str = getArguments().getString("webview");
            SideMenuItem data = gson.fromJson(str, SideMenuItem.class);
            setItem(data);
        }
        if (getArguments() != null && getArguments().containsKey("document_key")) {
            setDocument(getArguments().getBoolean("document_key"));
            // The path is read only when "document_key" is present; a missing path stays null,
            // which sends onViewCreated to the web branch even for documents.
            setPath(getArguments().getString("receiver_file_path"));
        }
        if (getArguments() != null && getArguments().containsKey("KEY_TYPE")) {
            title = getArguments().getString("KEY_TYPE");
        }

        if (getArguments() != null && getArguments().containsKey("load_network")) {
            loadNetwork = getArguments().getBoolean("load_network");
        }

        if (getArguments() != null && getArguments().containsKey("load_network")) {
            loadNetwork = getArguments().getBoolean("load_network");
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout holds both views; openPdfOffline hides the WebView and shows the PDFView.
        view = inflater.inflate(R.layout.discover_page_fragment, container, false);
        // Fills webview and pdfView through PdfPageFragment_ViewBinding, which onViewCreated
        // depends on.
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
        // A null item or web page throws inside this try and is only logged, so nothing is loaded.
        if (!document || getPath() == null) {
            try {
                webview.getSettings().setJavaScriptEnabled(true);
                webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        try {
                            Utilities.log((PdfPageFragment.class.getSimpleName()), "Override Url");
                        } catch (Exception ex) {
                            Utilities.log(ex);
                        }

                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        showLoader();
                        super.onPageStarted(view, url, favicon);
                        Utilities.log((PdfPageFragment.class.getSimpleName()), "onPageStarted");
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        hideLoader();
                        Utilities.log((PdfPageFragment.class.getSimpleName()), "onPageFinished");
                        if (!isPdfLoaded()) {
                            setPdfLoaded(true);
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        Utilities.log((PdfPageFragment.class.getSimpleName()), "onReceivedError");
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // The default handler cancels the load on an SSL error; the event is also
                        // logged here.
                        super.onReceivedSslError(view, handler, error);
                        Utilities.log((PdfPageFragment.class.getSimpleName()), "onReceivedSslError");
                    }
                });
                // The first call passes true, so the parameter list is appended if one exists.
                openUrl(webview, getItem().getWebPage().getUrl(), loadWithParams);
            } catch (Exception e) {
                Utilities.log(e);
            }


        } else {
            // Any path containing "http" is treated as remote; every other path is opened as a
            // local file.
            if (getPath().contains("http")) {
                downloadPdf(getPath());
            } else
                openPdfOffline(new File(getPath()));
        }

    }

    /**
     * Shows the loader and fetches the file into the cache directory. On failure, a dialog leads
     * back; on success, handleFile decides how to show it. A null path does nothing.
     */
    private void downloadPdf(String path) {
        if (path != null) {
            try {
                showLoader();
                FileLoader.with(getActivity())
                        .load(path, false)
                        .fromDirectory(CACHE_DIRECTORY_NAME, 3)
                        .asFile(new FileRequestListener<File>() {
                            @Override
                            public void onError(FileLoadRequest request, Throwable t) {
                                hideLoader();
                                showInfoDialog("something went wrong", new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object data) {
                                        onBackPressed();

                                    }
                                });
                            }

                            @Override
                            public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                                hideLoader();
                                File loadedFile = response.getBody();
                                // A null body only hides the loader, leaving nothing on screen.
                                if (loadedFile != null) {
                                    handleFile(loadedFile);
                                }
                            }
                        });
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    /**
     * Joins the pairs as key=value with "&", URL-encoding values as UTF-8 except for a key equal
     * to "token" (ignoring case), which goes in raw. For example, (a,"x y") and (token,"t+1") give
     * "a=x+y&token=t+1". A pair whose encoding fails is skipped. An empty or null list makes the
     * trim below throw, and null is returned.
     */
    private String getPostData(ArrayList<PageParameterKeyValue> postList) {
        try {
            StringBuilder sb = new StringBuilder();
            for (PageParameterKeyValue param : postList) {
                try {
                    if (param.getKey().equalsIgnoreCase("token")) {
                        sb.append(param.getKey() + "=" + param.getValue());
                    } else {
                        sb.append(param.getKey() + "=" + URLEncoder.encode(param.getValue(), "UTF-8"));
                    }
                    sb.append("&");
                } catch (UnsupportedEncodingException e) {
                    Utilities.log(e);
                }

            }

            String result = sb.toString();
            // Drops the trailing "&" left by the loop.
            result = result.substring(0, result.length() - 1);

            return result;
        } catch (Exception e) {
            Utilities.log(e);
        }
        return null;
    }

    /**
     * Takes the extension after the last dot. A type found by otherFile that is not "pdf" is
     * handed off and the back stack is popped; everything else, including files with no extension,
     * goes to PDFView. For example, "a.PDF" matches "pdf" ignoring case and is rendered.
     */
    private void handleFile(File loadedFile) {
        try {
            if (loadedFile.getName() != null) {
                String fileNameParts = FilenameUtils.getExtension(loadedFile.getName());
                if (fileNameParts != null) {
                    if (otherFile(fileNameParts) && !fileNameParts.equalsIgnoreCase(INTENT_DOCUMENT)) {
                        Utilities.openFile(getMainActivity(), loadedFile);

                        getMainActivity().popBackStackTillEntry(getMainActivity().getSupportFragmentManager().getBackStackEntryCount() - 1);

                    } else {
                        openPdfOffline(loadedFile);
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try {
            // A title from "KEY_TYPE" takes precedence over the item's menu name; right icons are
            // hidden either way.
            if (title != null) {
                customTopBar.setTitle(title);
                customTopBar.hideRightIcons();
            } else {
                if (getItem() != null) {
                    customTopBar.setTitle(getItem().getAppMenuItemName());
                }
            }
            customTopBar.hideRightIcons();
        } catch (Exception e) {
            Utilities.log(e);

        }
    }

    @Override
    protected void setEventListeners() {

    }

    public SideMenuItem getItem() {
        return item;
    }

    public void setItem(SideMenuItem item) {
        this.item = item;
    }

    /**
     * Carries no arguments; callers such as the link handler attach a bundle afterwards.
     */
    public static BaseFragment newInstance() {
        BaseFragment fragment = new PdfPageFragment();


        return fragment;
    }

    // Shows the document through the Google Docs viewer
    private void openPdf(WebView webView, String filePath) {
        if (webView != null) {
            try {
                // The path is appended to the query string as is, without encoding.
                webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + filePath);
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isDocument() {
        return document;
    }

    public void setDocument(boolean document) {
        this.document = document;
    }

    /**
     * Does nothing for a null or missing file; otherwise it swaps the visible view and renders
     * every page with annotations, a scroll handle and 5 spacing.
     */
    private void openPdfOffline(File file) {

        try {
            if (file != null) {
                if (file.exists()) {
                    webview.setVisibility(View.GONE);
                    pdfView.setVisibility(View.VISIBLE);

                    pdfView.fromFile(file)
                            .enableAnnotationRendering(true)
                            .scrollHandle(new DefaultScrollHandle(getMainActivity()))
                            .spacing(5)
                            .onPageError(this)
                            .linkHandler(new LinkHandler() {
                                @Override
                                public void handleLinkEvent(LinkTapEvent event) {
                                    try {
                                        // Without a usable item, a link with no URI is ignored. A
                                        // mailto link goes to sendEmail, a URI containing "pdf"
                                        // goes to Utilities.openWebPage, and anything else goes to
                                        // the activity's handleWebViewWithURL, the last two titled
                                        // "Announcement".
                                        if (getItem() == null || getItem().getWebPage() == null || event.getLink() == null || event.getLink().getUri() == null) {
                                            if (event.getLink() == null || event.getLink().getUri() == null) {
                                                return;
                                            }
                                            if (!event.getLink().getUri().contains(INTENT_MAIL)) {
                                                if (event.getLink().getUri().contains(INTENT_DOCUMENT)) {
                                                    Utilities.openWebPage((DockActivity) getContext(), event.getLink().getUri(), "Announcement");
                                                } else {
                                                    getMainActivity().handleWebViewWithURL(event.getLink().getUri(), "Announcement");
                                                }
                                                return;
                                            } else {
                                                sendEmail(event.getLink().getUri());
                                                return;
                                            }
                                        }

                                        // The shared item is changed in place before it is
                                        // serialized for the next fragment.
                                        getItem().getWebPage().setUrl(event.getLink().getUri());
                                        // Clearing the parameters makes a PdfPageFragment opened
                                        // next take openPdf instead of the download path.
                                        if (event.getLink().getUri().contains(INTENT_CONTENT)) {
                                            getItem().getWebPage().setPageHeaderKeyValue(null);
                                            getItem().getWebPage().setPageParameterKeyValue(null);
                                        }
                                        if (!event.getLink().getUri().contains(INTENT_MAIL)) {
                                            if (event.getLink().getUri().contains(INTENT_DOCUMENT)) {
                                                final Bundle bundle = new Bundle();
                                                // The mutated item is serialized under
                                                // HomeFragment.KEY_WEB_VIEW for the new fragment to
                                                // parse.
                                                bundle.putString(HomeFragment.KEY_WEB_VIEW, gson.toJson(getItem()));
                                                BaseFragment fragment = PdfPageFragment.newInstance();
                                                fragment.setArguments(bundle);
                                                replaceFragment(fragment);
                                            } else {
                                                final Bundle bundle = new Bundle();
                                                bundle.putString(HomeFragment.KEY_WEB_VIEW, gson.toJson(getItem()));
                                                BaseFragment fragment = WebPageFragment.newInstance();
                                                fragment.setArguments(bundle);
                                                replaceFragment(fragment);
                                            }
                                        } else {
                                            sendEmail(event.getLink().getUri());
                                        }
                                    } catch (Exception ex) {
                                        Utilities.log(ex);
                                    }


                                }
                            })
                            .load();
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }

    }

    /**
     * Builds the request URL and chooses between the download path and the embedded viewer; a null
     * item throws and is only logged.
     */
    private void openUrl(WebView webView, String filePath, boolean loadWithParams) {
        if (webView != null) {
            try {

                StringBuilder uri = new StringBuilder();
                uri.append(filePath);
                // Only a web page with a parameter list takes the download path; without one, the
                // plain URL goes to openPdf.
                if (getItem().getWebPage() != null && getItem().getWebPage().getPageParameterKeyValue() != null) {

                    if (loadWithParams) {
                        String params = getPostData(getItem().getWebPage().getPageParameterKeyValue());
                        // The separator depends on the URL: "h/f.pdf" with "a=1" becomes
                        // "h/f.pdf?a=1", while "h/f?x=2" becomes "h/f?x=2&a=1". If params is null,
                        // the URL ends in a bare separator.
                        if (filePath.contains("?")) {
                            uri.append("&");
                        } else {
                            uri.append("?");
                        }
                        if (params != null) {
                            uri.append(params);
                        }
                    }


                    showLoader();
                    FileLoader.with(getActivity())
                            .load(uri.toString(), loadNetwork)
                            .fromDirectory(CACHE_DIRECTORY_NAME, 3)
                            .asFile(new FileRequestListener<File>() {
                                @Override
                                public void onError(FileLoadRequest request, Throwable t) {
                                    hideLoader();
                                    // This reads the method parameter, not the field. The retry
                                    // passes false, so a second failure shows the dialog instead
                                    // of looping.
                                    if (loadWithParams) {
                                        // retry once without the query parameters
                                        PdfPageFragment.this.loadWithParams = false;
                                        openUrl(webview, filePath, PdfPageFragment.this.loadWithParams);
                                    } else {
                                        showInfoDialog("something went wrong", new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object data) {
                                                onBackPressed();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                                    hideLoader();
                                    File loadedFile = response.getBody();
                                    if (loadedFile != null) {
                                        handleFile(loadedFile);
                                    }
                                }
                            });
                } else {
                    openPdf(webView, filePath);
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    /**
     * Returns true when any MIME_TYPES entry contains the extension as a substring, so a short
     * extension matches any longer entry that includes it. An empty extension gives false, and an
     * exception gives true.
     */
    private boolean otherFile(String extension) {
        try {
            if (!extension.isEmpty()) {
                for (String s : Constants.MIME_TYPES) {
                    if (s.contains(extension)) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
            return true;
        }
        return false;
    }

    /**
     * Parses the URI as given and offers a chooser for ACTION_SENDTO; with no matching app, an
     * info dialog is shown.
     */
    private void sendEmail(String email) {
        try {
            Uri uri = Uri.parse(email);
            final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(uri);
            startActivity(Intent.createChooser(emailIntent, "Send email using..."));
        } catch (ActivityNotFoundException ex) {
            showInfoDialog("Email clients not found");
        }
    }

    public boolean isPdfLoaded() {
        return pdfLoaded;
    }

    public void setPdfLoaded(boolean pdfLoaded) {
        this.pdfLoaded = pdfLoaded;
    }


    /**
     * Page render errors are only logged; the other pages still show.
     */
    @Override
    public void onPageError(int page, Throwable t) {
        Utilities.log(PdfPageFragment.class.getSimpleName(), t.getMessage());
    }


}
