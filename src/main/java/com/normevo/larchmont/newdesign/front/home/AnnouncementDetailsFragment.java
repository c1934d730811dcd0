/*
 * Shows the details of one announcement feed item and routes the user onward from it. newInstance
 * serializes the Feed to JSON in the arguments; onViewCreated reads it back into the feed field,
 * and handleAnnouncement fills the title, relative post time, descriptions and image, choosing the
 * extra text and button state by announcement type. Clicking the image opens a full image view.
 * Clicking the button runs navigateAnnouncement, which by the same type opens an event, a web page
 * with sign-on parameters, or an offline HTML page. Each step catches and logs its own exceptions,
 * so a failure leaves the screen partly filled.
 */
package com.normevo.larchmont.newdesign.front.home;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.sidemenuitem.PageParameterKeyValue;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.dao.sidemenuitem.WebPage;
import com.normevo.larchmont.fragments.HomeFragment;
import com.normevo.larchmont.fragments.OfflineContentWebPageFragment;
import com.normevo.larchmont.fragments.ViewImageFragment;
import com.normevo.larchmont.fragments.WebPageFragment;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.events.EventFragment;
import com.normevo.larchmont.model.ImageInfo;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.model.newdesign.feed.Feed;
import com.normevo.larchmont.model.notifications.GeneralDetails;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

@Instrumented
public class AnnouncementDetailsFragment extends BaseFragment {
    View view;

    /**
     * Button caption used for every announcement type.
     */
    private final String LBL_VIEW = "View";
    private final int MAX_SIZE = 600;
    /**
     * Null until onViewCreated has parsed the arguments; while it is null, showImage and
     * navigateAnnouncement do nothing.
     */
    Feed feed;

    @BindView(R.id.lin_top_bar)
    LinearLayout linTopBar;

    @BindView(R.id.lin_root)
    LinearLayout linRoot;
    @BindView(R.id.img_profile)
    ImageView imgProfile;

    @BindView(R.id.lin_title_view)
    LinearLayout linTitleView;

    @BindView(R.id.txt_top)
    AnyTextView txtTop;

    @BindView(R.id.txt_bottom)
    AnyTextView txtBottom;

    @BindView(R.id.txt_description1)
    AnyTextView txtDescription1;

    @BindView(R.id.txt_description2)
    AnyTextView txtDescription2;

    @BindView(R.id.txt_description3)
    TextView txtDescription3;

    @BindView(R.id.img_feed)
    ImageView imgFeed;

    @BindView(R.id.img_feed_bg)
    ImageView imgFeedBG;

    @BindView(R.id.txt_like)
    TextView txtLike;

    @BindView(R.id.txt_share)
    TextView txtShare;

    @BindView(R.id.btn_add_post)
    Button btnAddPost;

    /**
     * Fills the views from the feed. The post time is computed against the current date-time held
     * in the settings configuration rather than the device clock.
     */
    private void handleAnnouncement(Feed feed) {
        try {
            txtTop.setText(feed.getTitle());
            txtBottom.setText(Utilities.convertToPostTime(prefHelper.getSettingsConfiguration().getCurrentDateTime(), feed.getModifiedDateStr()));
            if (Utilities.notNullOrEmpty(feed.getShortDesc())) {
                txtDescription1.setText(feed.getShortDesc());
            }
            // INVISIBLE keeps its space in the layout; only type 4 below makes it visible.
            txtDescription2.setVisibility(View.INVISIBLE);
            btnAddPost.setText(LBL_VIEW);

            SettingsConfiguration settingsConfiguration = ((DockActivity) getMainActivity()).settingsConfiguration;

            // Sign-on parameters are appended to the file path before the check, so a path ending
            // in a.jpg becomes that path followed by the parameter string Utilities builds from
            // the settings.
            String url = feed.getFilePath();

            if (settingsConfiguration.getSsoParameters() != null && !settingsConfiguration.getSsoParameters().isEmpty()) {
                url += (Utilities.getSsoParamsAsString(settingsConfiguration));
            }
            // Only a URL containing http shows the image; a relative path hides both the image and
            // its background.
            if (url != null && url.contains("http")) {
                imgFeed.setVisibility(View.VISIBLE);


                Utilities.applyFeedImageProperty(getContext(), url, imgFeed, imgFeedBG);
            } else {
                imgFeed.setVisibility(View.GONE);
                imgFeedBG.setVisibility(View.GONE);
            }
            // Type 1 opens an event, 2, 3 and 5 open a web page, 4 shows HTML text
            switch (feed.getAnnouncementType()) {
                // Type 1 changes nothing here, so the button keeps the visibility the layout gave
                // it.
                case 1:
                    break;
                case 2: {
                    if (Utilities.notNullOrEmpty(feed.getShortDesc())) {
                        txtDescription1.setText(feed.getShortDesc());
                    }
                    // Types 2, 3 and 5 repeat the same steps; the button must be visible because
                    // clicking it is what opens the page.
                    btnAddPost.setVisibility(View.VISIBLE);
                    break;
                }
                case 3: {
                    if (Utilities.notNullOrEmpty(feed.getShortDesc())) {
                        txtDescription1.setText(feed.getShortDesc());
                    }
                    btnAddPost.setVisibility(View.VISIBLE);
                    break;
                }
                case 5: {
                    if (Utilities.notNullOrEmpty(feed.getShortDesc())) {
                        txtDescription1.setText(feed.getShortDesc());
                    }
                    btnAddPost.setVisibility(View.VISIBLE);
                    break;
                }
                case 4: {
                    if (Utilities.notNullOrEmpty(feed.getShortDesc())) {
                        txtDescription1.setText(feed.getShortDesc());
                    }
                    if (Utilities.notNullOrEmpty(feed.getContent())) {
                        txtDescription2.setVisibility(View.VISIBLE);
                        // The non-greedy pattern removes each img tag up to its first '>', so
                        // <p>Hi<img src='a'>there</p> becomes <p>Hithere</p> before the rest is
                        // rendered as styled text.
                        txtDescription2.setText(Html.fromHtml(feed.getContent().replaceAll("<img.+?>", "")));

                    }
                    // GONE removes the button from the layout, so its click handler cannot fire
                    // for this type.
                    btnAddPost.setVisibility(View.GONE);
                    break;
                }
                default:
                    // Unknown types hide the button but keep its space.
                    btnAddPost.setVisibility(View.INVISIBLE);
                    break;
            }

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * The Feed travels as JSON under announc_desc, the key onViewCreated reads back, so the two
     * must stay in step.
     */
    public static BaseFragment newInstance(Feed feed) {

        BaseFragment fragment = new AnnouncementDetailsFragment();
        Bundle args = new Bundle();
        args.putString("announc_desc", GsonInstrumentation.toJson(new Gson(), feed));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void applyFragmentTheme() {
        try {
            themeManager.applyBackgroundCustomColor(linRoot, "#ffffff");
            themeManager.applyH2TextStyle(txtTop);
            themeManager.applyH2TextStyle(txtDescription1);
            themeManager.applyBoldStyle(txtTop);
            themeManager.applyBoldStyle(txtDescription1);
            themeManager.applyCustomFontColor(txtTop, "#1e3049");
            themeManager.applyCustomFontColor(txtDescription1, "#1e3049");
            themeManager.applyCustomFontColor(txtDescription2, "#1e3049");
            themeManager.applyCustomFontColor(txtLike, "#1e3049");
            themeManager.applyCustomFontColor(txtShare, "#1e3049");
            themeManager.applyCustomFontColor(txtBottom, "#60000000");
            btnAddPost.setBackground(Utilities.getDrawableForViews(getContext(), R.drawable.rect_orange));
            themeManager.applyBackgroundFontColor(btnAddPost);
            themeManager.applyCustomFontColor(btnAddPost, "#1e3049");

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    protected void manageAnnouncement() {
        navigateAnnouncement();
    }
    /**
     * Routes by announcement type, and only for feed type 5; other feed types and unknown
     * announcement types do nothing. Type 1 parses the content as an event id, so non-numeric
     * content throws NumberFormatException, which is logged.
     */
    public void navigateAnnouncement(){

        Feed feed= this.feed;
        try{
            if (feed != null) {
                // Feed type 5 holds announcements
                if (feed.getFeedType() == 5) {
                    switch (feed.getAnnouncementType()) {
                        case 2:
                        case 3:
                        case 5:
                            navigateToInfo(feed);
                            break;
                        case 4:
                            navigateToText(feed);
                            break;
                        case 1:
                            navigateToEvents(Integer.parseInt(feed.getContent()));
                            break;
                        default:
                            break;

                    }
                }
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Asks the main activity to handle the event as a web view first; only when
     * checkForEventWebview returns false does it navigate by id for the current member.
     */
    public void navigateToEvents(int eventId) {
        try {
            if (!getMainActivity().checkForEventWebview(eventId)) {
                getMainActivity().handleEventNavigationByEventId(eventId, getMemberId());
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Passes the title and the stored HTML content, not a URL, to the offline page fragment.
     */
    private void navigateToText(Feed feed) {
        GeneralDetails details = new GeneralDetails(feed.getTitle(), feed.getContent());
        BaseFragment detailsFragment = OfflineContentWebPageFragment.newInstance(details);
        replaceFragment(detailsFragment);
    }

    /**
     * Wraps the announcement as a side-menu web page so that WebPageFragment can open it. The
     * content field is the URL, the title is the menu name, and any sign-on parameters from the
     * settings are attached. The item is passed as JSON under HomeFragment.KEY_WEB_VIEW.
     */
    private void navigateToInfo(Feed feed) {
        try {
            SideMenuItem item = new SideMenuItem();
            WebPage webPage = new WebPage();
            item.setAppMenuItemName(feed.getTitle());

            webPage.setUrl(feed.getContent());
            SettingsConfiguration settingsConfiguration = prefHelper.getSettingsConfiguration();
            if (settingsConfiguration != null) {
                ArrayList<PageParameterKeyValue> params = Utilities.getSSOParams(settingsConfiguration);
                if (!Utilities.isObjectNullOrEmpty(params)) {
                    webPage.setPageParameterKeyValue(params);
                }
                webPage.setPageParameterKeyValue(params);
            }
            item.setWebPage(webPage);
            Bundle params = new Bundle();
            params.putString(HomeFragment.KEY_WEB_VIEW, gson != null ? GsonInstrumentation.toJson(gson, item) : gson.toJson(item));
            BaseFragment detailsFragment = WebPageFragment.newInstance();
            detailsFragment.setArguments(params);
            replaceFragment(detailsFragment);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes EventFragment's name, not this class's, so the bottom menu is handled as it is
        // for the events screen.
        handleBottomMenu(EventFragment.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Not attached here (false), because the fragment manager adds the returned view.
        // ButterKnife.bind then fills every @BindView field.
        view = inflater.inflate(R.layout.fragmnet_announcement_details, container,
                false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            String json = getArguments().getString("announc_desc");
            if (json != null) {
                // A missing argument leaves feed null; handleAnnouncement then throws on its first
                // access, and the exception is only logged.
                feed = gson != null ? GsonInstrumentation.fromJson(gson, json, Feed.class) : gson.fromJson(json, Feed.class);
            }
            handleAnnouncement(feed);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try {
            // The detail screen shows no right-side actions and a fixed title.
            customTopBar.hideRightIcons();
            customTopBar.setTitle("Announcement");
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
    @Override
    protected void setEventListeners() {
        // Both listeners read the feed field at click time, so they act on whatever onViewCreated
        // parsed.
        imgFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImage();
            }
        });
        btnAddPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manageAnnouncement();
            }
        });

    }
    /**
     * Opens the feed image full screen. A path containing http is used as is; otherwise it is
     * prefixed with the application root, so /files/a.jpg becomes the root followed by
     * /files/a.jpg. Unlike handleAnnouncement, this adds no sign-on parameters. The two boolean
     * flags go under place_holder_general and announcement_image for ViewImageFragment to read.
     */
    public void showImage() {
        try {

            if (feed!= null) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setImageUrl(Utilities.notNullOrEmpty(feed.getFilePath())&& feed.getFilePath().contains("http")  ? feed.getFilePath() : (Utilities.getApplicationRoot() + feed.getFilePath()));
                imageInfo.setTitle(feed.getTitle());
                imageInfo.setImageDescription(feed.getTitle());
                Bundle params = new Bundle();
                params.putString("img_info", gson != null ? GsonInstrumentation.toJson(gson, imageInfo) : gson.toJson(imageInfo));
                params.putBoolean("place_holder_general", true);
                params.putBoolean("announcement_image", true);
                ViewImageFragment relativeFragment1 = new ViewImageFragment();
                relativeFragment1.setArguments(params);
                replaceFragment(relativeFragment1);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }
}
