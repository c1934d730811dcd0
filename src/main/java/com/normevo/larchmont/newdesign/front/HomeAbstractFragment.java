/*
 * Hosts a three-tab screen (home, feed, menu): a bottom bar of icons and labels sits above a frame
 * that holds the child fragment for the current tab. A tap on a tab runs one of the select
 * methods. That method enlarges the tapped icon by 15dp, hides its label and restores the other
 * icons to the sizes recorded in onViewCreated. It then asks the presenter to mark that tab, and
 * the presenter calls back into showMarkedOption. showMarkedOption recolours the bar and shows,
 * hides or adds child fragments. The static index and isFromFeed fields are shared by every
 * instance and decide which tab is marked.
 */
package com.normevo.larchmont.newdesign.front;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.NewDesignsConstants;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.newdesign.front.feed.FeedFragmentNewDesign;
import com.normevo.larchmont.newdesign.front.home.HomeFragmentNewDesign;
import com.normevo.larchmont.newdesign.front.menu.MenuFragmentNewDesign;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class HomeAbstractFragment extends BaseFragment implements View.OnClickListener, HomeAbstractOperations {
    /**
     * Position of the marked tab, used to index listFragmnts, listBottomView and textViews;
     * static, so every instance reads and writes the same value, set by showMarkedOption and
     * setIndex.
     */
    public static int index;
    /**
     * Set by newInstance; while true, showMarkedOption forces tab position 1 (the feed fragment).
     * It is cleared only when the feed fragment is placed into an empty child container.
     */
    public static boolean isFromFeed;
    /**
     * Icon sizes in pixels as declared in the layout, captured in onViewCreated; the select
     * methods grow the chosen icon from these values and reset the others back to them.
     */
    private int homeHeight, homeWidth, feedHeight, feedWidth, menuHeight, menuWidth;
    /**
     * Replaced on each initPresenters call; onDestroy unregisters it from the event bus.
     */
    HomeAbstractPOpsImpl presenter;

    @BindView(R.id.frameChildContent)
    FrameLayout frameChildContent;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.linBottomView)
    LinearLayout linBottomView;
    @BindView(R.id.imgHome)
    ImageView imgHome;
    @BindView(R.id.imgFeed)
    ImageView imgFeed;
    @BindView(R.id.imgMenu)
    ImageView imgMenu;
    @BindView(R.id.imgFeedIcon)
    ImageView imgFeedIcon;
    @BindView(R.id.imgNewDot)
    ImageView imgNewDot;

    @BindView(R.id.txtHomeLabel)
    AnyTextView txtHomeLabel;
    @BindView(R.id.txtFeed)
    AnyTextView txtFeed;
    @BindView(R.id.txtMenu)
    AnyTextView txtMenu;
    @BindView(R.id.lingHome)
    LinearLayout lingHome ;
    @BindView(R.id.linFeed)
    RelativeLayout linFeed;
    @BindView(R.id.linMenu)
    RelativeLayout linMenu;

    View view;
    /**
     * listBottomView, textViews and listFragmnts are parallel lists: position 0 is home, 1 is
     * feed, 2 is menu, filled in that order in onViewCreated.
     */
    private ArrayList<ImageView> listBottomView = new ArrayList<ImageView>();
    private ArrayList<AnyTextView> textViews = new ArrayList<AnyTextView>();
    private ArrayList<BaseFragment> listFragmnts = new ArrayList<BaseFragment>();
    public SettingsConfiguration settingsConfiguration;

    /**
     * Adds a dp amount, converted through Utilities.dpToPx, to a pixel size; for example
     * selectHome passes homeWidth and 15, so the selected home icon grows by the pixel value of
     * 15dp.
     */
    private int getLayoutSize(int param, int size) {
        return param + Utilities.dpToPx(size);
    }

    /**
     * Stores the flag in the static field before the fragment exists, so it affects whichever
     * instance marks tabs next; the fragment itself carries no arguments.
     */
    public static BaseFragment newInstance(boolean isFeed) {
        isFromFeed = isFeed;
        return new HomeAbstractFragment();
    }

    /**
     * Calls onResume on the child whose list position equals index, but only if that child is
     * non-null and visible; other children are skipped, and any exception is logged.
     */
    private void refreshTopBar() {

        try {
            for (int i = 0; i < listFragmnts.size(); i++) {
                BaseFragment baseFragment = listFragmnts.get(i);

                if (baseFragment == null || !baseFragment.isVisible()) {
                    continue;
                }
                if (index == i) {
                    baseFragment.onResume();
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Marks the feed tab: hides its label, shows the other two labels, enlarges the feed icon and
     * resets home and menu to their recorded sizes.
     */
    private void selectFeed() {
        try {
            txtFeed.setVisibility(View.GONE);
            txtMenu.setVisibility(View.VISIBLE);
            txtHomeLabel.setVisibility(View.VISIBLE);
            // The first value becomes the width (feedWidth plus 15dp) and the second the height
            // (feedHeight plus 15dp), since the LayoutParams constructor takes width first.
            int feedHeightnew= getLayoutSize(feedWidth, 15);
            int feedWidthNew = getLayoutSize(feedHeight, 15);
            RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(feedHeightnew,feedWidthNew);
            imgFeed.setLayoutParams(imgParam);
            LinearLayout.LayoutParams imgParamHome = new LinearLayout.LayoutParams(homeHeight, homeWidth);
            imgHome.setLayoutParams(imgParamHome);
            RelativeLayout.LayoutParams imgParamSettings = new RelativeLayout.LayoutParams(menuWidth, menuHeight);
            // A new LayoutParams object carries no rules, so horizontal centring has to be added
            // again or the icon would lose the centring its old params gave it.
            imgParamSettings.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imgMenu.setLayoutParams(imgParamSettings);
            // Tapping the tab that is already marked only resizes the icons; otherwise the
            // new-feed indicator is hidden and the presenter routes the change through
            // showMarkedOption.
            if (index != NewDesignsConstants.FEED) {
                hideNewFeedButton();
                presenter.manageBottomTab(NewDesignsConstants.FEED);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Marks the home tab in the same way as selectFeed, but leaves the new-feed indicator
     * untouched.
     */
    private void selectHome() {
        try {
            txtHomeLabel.setVisibility(View.GONE);
            txtMenu.setVisibility(View.VISIBLE);
            txtFeed.setVisibility(View.VISIBLE);
            // As in selectFeed, the first value ends up as the width (homeWidth plus 15dp) and the
            // second as the height.
            int homeHeightNew = getLayoutSize(homeWidth, 15);
            int homeWidthNew = getLayoutSize(homeHeight, 15);
            LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(homeHeightNew, homeWidthNew);
            imgHome.setLayoutParams(imgParam);

            RelativeLayout.LayoutParams imgParamSettings = new RelativeLayout.LayoutParams(menuWidth, menuHeight);
            imgParamSettings.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imgMenu.setLayoutParams(imgParamSettings);

            RelativeLayout.LayoutParams imgParamNew = new RelativeLayout.LayoutParams(feedWidth, feedHeight);
            imgParamNew.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imgFeed.setLayoutParams(imgParamNew);
            if (HomeAbstractFragment.index != NewDesignsConstants.HOME) {
                presenter.manageBottomTab(NewDesignsConstants.HOME);
            }
        } catch (Exception ex) {
            Utilities.log(ex);

        }
    }

    /**
     * Marks the menu tab: the menu icon grows by 15dp, while home and feed go back to their
     * recorded sizes.
     */
    private void selectMenu() {
        try {
            txtFeed.setVisibility(View.VISIBLE);
            txtMenu.setVisibility(View.GONE);
            txtHomeLabel.setVisibility(View.VISIBLE);
            int menuWidthNew = getLayoutSize(menuWidth, 15);
            int menuHeightNew = getLayoutSize(menuHeight, 15);
            RelativeLayout.LayoutParams imgParamNew = new RelativeLayout.LayoutParams(menuWidthNew, menuHeightNew);
            imgParamNew.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imgMenu.setLayoutParams(imgParamNew);
            LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(homeHeight, homeHeight);
            imgHome.setLayoutParams(imgParam);

            RelativeLayout.LayoutParams imgParamSettings = new RelativeLayout.LayoutParams(feedWidth, feedHeight);
            imgParamSettings.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imgFeed.setLayoutParams(imgParamSettings);
            if (HomeAbstractFragment.index != NewDesignsConstants.MENU) {
                presenter.manageBottomTab(NewDesignsConstants.MENU);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Gives the outer container a fixed background colour and the bottom bar the theme's primary
     * colour.
     */
    @Override
    protected void applyFragmentTheme() {
        try {
            themeManager.applyBackgroundCustomColor(container, "#EDF0F1");
            themeManager.applyPrimaryColor(linBottomView);
        } catch (Exception ex) {
            Utilities.log(ex);

        }
    }

    /**
     * Passes the bottom bar to collapse only if the view is bound; otherwise it does nothing.
     */
    @Override
    public void disableBottomView() {
        try {
            if (linBottomView != null) {
                collapse(linBottomView);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void getArgumentsData() {

    }

    /**
     * Returns the static index, so all instances report the same tab.
     */
    public int getIndex() {
        return index;
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void hideMenuDot() {
        try {
            imgNewDot.setVisibility(View.GONE);
        } catch (Exception ex) {
            Utilities.log(ex);

        }
    }

    @Override
    public void hideNewFeedButton() {
        try {
            imgFeedIcon.setVisibility(View.GONE);
        } catch (Exception ex) {

        }
    }

    /**
     * Triggers the home container's click listener, so selectHome runs exactly as if the user had
     * tapped it; the presenter calls this for LOAD events.
     */
    @Override
    public void homeMenu() {
        try {
            lingHome.performClick();
        } catch (Exception ex) {

        }
    }

    /**
     * Unregisters any previous presenter first, so only the new one keeps receiving bus events.
     * The new presenter then registers and marks the default tab through showMarkedOption. The
     * menu dot is shown only when prefHelper exists and its stored flag is true.
     */
    @Override
    public void initPresenters() {
        try {
            if (presenter != null) {
                presenter.unRegisterBus();
            }
            presenter = new HomeAbstractPOpsImpl(getMainActivity(), this);
            presenter.registerEventBus();
            presenter.manageBottomTab(NewDesignsConstants.DEFAULT);

            if(prefHelper!=null && prefHelper.getMenuDot()) {
                // These strings must match the comparison in handleMenuDot; any value other than
                // SHOW_DOTS hides the dot.
                presenter.handleMenuDot("SHOW_DOTS");
            }else{
                presenter.handleMenuDot("HIDE_DOTS");
            }
        } catch (Exception ex) {
            Utilities.log(ex);

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * onViewCreated reads this configuration to decide whether the feed tab is shown; if reading
     * fails, the error is logged and the field stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            settingsConfiguration = prefHelper.getSettingsConfiguration();
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view;
        // ButterKnife.bind then fills the @BindView fields from it.
        view = inflater.inflate(R.layout.fragment_home_abstract, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unregistering here stops the event bus from delivering further events to the presenter,
     * which holds a reference to this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unRegisterBus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();


        refreshTopBar();
    }

    /**
     * Builds the tab lists and sets the first tab. The order matters: the lists are cleared before
     * refilling, so a recreated view does not add duplicates. The icon sizes are read before any
     * select method replaces the layout params. initPresenters runs last.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Fresh child instances are made every time the view is created; showMarkedOption
            // looks them up by class simple name.
            BaseFragment f1 = HomeFragmentNewDesign.newInstance();
            BaseFragment f2 = FeedFragmentNewDesign.newInstance();
            BaseFragment f3 = MenuFragmentNewDesign.newInstance();
            listFragmnts.clear();
            listBottomView.clear();
            textViews.clear();
            listFragmnts.add(f1);
            listFragmnts.add(f2);
            listFragmnts.add(f3);

            listBottomView.add(imgHome);
            listBottomView.add(imgFeed);
            listBottomView.add(imgMenu);

            textViews.add(txtHomeLabel);
            textViews.add(txtFeed);
            textViews.add(txtMenu);

            // These values come from the layout XML params and must be read before selectFeed or
            // selectHome, which overwrite those params.
            homeHeight = imgHome.getLayoutParams().height;
            homeWidth = imgHome.getLayoutParams().width;

            feedHeight = imgFeed.getLayoutParams().height;
            feedWidth = imgFeed.getLayoutParams().width;

            menuHeight = imgMenu.getLayoutParams().height;
            menuWidth = imgMenu.getLayoutParams().width;

            if (isFromFeed) {
                selectFeed();
            } else {
                selectHome();
            }
            // Hiding the feed container removes the tab from view, but its icon, label and
            // fragment stay in the lists at position 1.
            if (!settingsConfiguration.isShowMobileFeed()){
                linFeed.setVisibility(View.GONE);
            }
            initPresenters();
        } catch (Exception ex) {
            Utilities.log(ex);

        }
    }

    /**
     * Every top bar given to this fragment has its right-side icons hidden.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        if (customTopBar != null) {
            customTopBar.hideRightIcons();
        }
    }

    /**
     * Each tab's icon and its surrounding container call the same select method, so a tap on
     * either one marks the tab.
     */
    @Override
    protected void setEventListeners() {

        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectHome();
            }
        });

        lingHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectHome();
            }
        });

        imgFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFeed();
            }
        });
        linFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFeed();
            }
        });
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMenu();
            }
        });

        linMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMenu();
            }
        });
    }

    /**
     * Writes the static field, so the change is seen by every instance.
     */
    public void setIndex(int index) {
        HomeAbstractFragment.index = index;
    }

    @Override
    public void showFeedView(BaseFragment fragment) {

    }

    @Override
    public void showGlances(BaseFragment fragment) {

    }

    @Override
    public void showHome(BaseFragment fragment) {

    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    /**
     * Marks tab i and shows its child fragment. When isFromFeed is set, both i and index are
     * forced to 1. Example with i = 2 and isFromFeed false: index becomes 2, home and feed are
     * coloured with the disabled font colour and menu with the primary colour. Existing home and
     * feed children are hidden, none matches the menu class name, so MenuFragmentNewDesign is
     * placed into the frame.
     */
    @Override
    public void showMarkedOption(int i) {
        try {
            hideKeyboard();
            if (isFromFeed) {
                index = 1;
                i = 1;
            } else {
                index = i;
            }

            if (listBottomView != null) {
                for (int len = 0; len < listBottomView.size(); len++) {
                    String color = "";
                    if (len != i) {
                        color = theme.getFontDisabledColor();
                    } else {
                        color = theme.getFontPrimaryColor();
                        // The bar's primary colour is reapplied only in the loop step that matches
                        // the selected tab.
                        themeManager.applyPrimaryColor(linBottomView);
                    }
                    themeManager.applyIconsColorFilter(listBottomView.get(len), color);
                    themeManager.applyCustomFontColor(textViews.get(len), color);
                }
            }

            boolean isExists = false;
            // Each existing child gets its own transaction; commitAllowingStateLoss lets the
            // commit go through even after the host state has been saved.
            if (!Utilities.isObjectNullOrEmpty(getChildFragmentManager().getFragments())) {
                for (Fragment fragment : getChildFragmentManager().getFragments()) {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    // Reuse depends on child tags equalling the target class's simple name,
                    // compared ignoring case; if no tag matches, a new instance is placed below.
                    if (fragment.getTag() != null && fragment.getTag().equalsIgnoreCase(listFragmnts.get(index).getClass().getSimpleName())) {
                        BaseFragment baseFragment1 = (BaseFragment) fragment;
                        // Passes the child's own top bar back through setCustomTopBar, so that
                        // child's top-bar setup runs again when it is shown.
                        baseFragment1.setCustomTopBar(baseFragment1.getCustomTopBar());

                        transaction.show(fragment);
                        isExists = true;
                    } else {
                        transaction.hide(fragment);
                    }

                    transaction.commitAllowingStateLoss();
                }

                if (isExists) {
                    return;
                } else {
                    replaceFragmentWithTag(listFragmnts.get(index), frameChildContent.getId(), true);

                }
            } else {
                // This is the first placement into an empty container: the feed fragment is used
                // and isFromFeed is cleared, so later calls honour the requested tab.
                if (isFromFeed) {
                    replaceFragmentWithTag(listFragmnts.get(1), frameChildContent.getId(), true);
                    isFromFeed = false;
                    return;
                }
                replaceFragmentWithTag(listFragmnts.get(index), frameChildContent.getId(), true);
            }

        } catch (Exception ex) {
            Utilities.log(ex);

        }
    }

    @Override
    public void showMenu(BaseFragment fragment) {

    }

    /**
     * Shows the small dot shown on the menu tab; the presenter calls this from handleMenuDot.
     */
    @Override
    public void showMenuDot() {
        try {
            imgNewDot.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            Utilities.log(ex);

        }
    }

    /**
     * Errors from the presenter are shown in an info dialog.
     */
    @Override
    public void showMessage(String errorMessage) {
        showInfoDialog(errorMessage);
    }

    /**
     * Shows the new-feed indicator; the presenter calls this when a received socket action
     * matches.
     */
    @Override
    public void showNewFeedButton() {
        try {
            imgFeedIcon.setVisibility(View.VISIBLE);
        } catch (Exception ex) {

        }
    }

}
