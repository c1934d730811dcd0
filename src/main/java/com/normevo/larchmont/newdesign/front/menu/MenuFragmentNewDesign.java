/*
 * Shows a member's menu as a sectioned RecyclerView with sticky headers, along with a search box,
 * pull-to-refresh and a switch between list and grid layouts. The fragment is the view half of a
 * presenter pair. onViewCreated builds the views, then creates NewMenuPOpsImpl, which loads the
 * menus and calls back into showMenuItems, showEmptyView, showMenuDot and the other view methods.
 * menuItems is shared state: the presenter supplies it, MenuAdapter renders it, and section taps
 * hand it back to the presenter. The layout style is stored in prefHelper and read both when the
 * layout manager is built and when the adapter is configured, so a toggle must update both.
 */
package com.normevo.larchmont.newdesign.front.menu;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.MenuAdapter;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.NewDesignsConstants;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.settings.SettingsFragment;
import com.normevo.larchmont.model.ImageInfo;
import com.normevo.larchmont.model.newdesign.menu.Category;
import com.normevo.larchmont.newdesign.front.HomeAbstractFragment;
import com.normevo.larchmont.utils.RoundedTransform;
import com.normevo.larchmont.utils.Utilities;
import com.squareup.picasso.MemoryPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements NewMenuVOps so the presenter can drive it. It is also handed to MenuAdapter as its
 * click listener and attached as a touch listener that drops focus from the search field.
 */
public class MenuFragmentNewDesign extends BaseFragment implements NewMenuVOps, View.OnClickListener, View.OnTouchListener {

    private static final int SECTIONS = 10;
    private static final int SECTION_ITEMS = 5;
    /**
     * Column count for grid style; list style builds the layout manager with one column instead.
     */
    private static final int SPAN_SIZE = 4;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.imgProfile)
    ImageView imgProfile;
    @BindView(R.id.edtSearchMenu)
    AnyEditTextView edtSearchMenu;
    @BindView(R.id.linSearchBar)
    LinearLayout linSearchBar;
    /**
     * Rebuilt by loadLayout at startup and on every style toggle.
     */
    private StickyHeaderGridLayoutManager mLayoutManager;

    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.txtEmptyView)
    TextView txtEmptyView;
    @BindView(R.id.linRoot)
    RelativeLayout linRoot;
    @BindView(R.id.btnMenuStyle)
    AnyButtonView btnMenuStyle;

    /**
     * Set in initPresenters; the refresh handler checks it for null before use.
     */
    NewMenuPOpsImpl presenter;

    /**
     * The two drawables are swapped onto the right side of the search field by manageCrossButton.
     */
    private Drawable drawableCross;
    private Drawable drawableSearch;
    View view;
    private RoundedTransform roundedTransform;

    /**
     * Null until showMenuItems first receives non-empty data, and replaced by a new instance each
     * time it does.
     */
    MenuAdapter menuAdapter;
    /**
     * One inner list per section; showMenuItems replaces this reference with the presenter's list
     * instead of copying it.
     */
    private List<ArrayList<SideMenuItem>> menuItems = new ArrayList<>();
    private ArrayList<Category> categories = new ArrayList<>();

    /**
     * Runs before the presenter exists. Any exception is logged, and the remaining setup in this
     * block is skipped.
     */
    private void initViews() {
        try {
            roundedTransform = new RoundedTransform(50, 3, "#00000000");
            loadLayout();
            drawableSearch = getDrawable(R.drawable.svg_search);
            drawableCross = getDrawable(R.drawable.svg_clear_search);
            themeManager.getColoredDrawable(drawableSearch, theme.getFontDisabledColor());
            themeManager.getColoredDrawable(drawableCross, theme.getFontDisabledColor());

            linSearchBar.setBackgroundColor(Color.parseColor(theme.getBackgroundColor()));
            if (prefHelper != null) {
                // True means list style. The button shows the icon of the style currently in use.
                if (prefHelper.getListMenuStyle()) {
                    btnMenuStyle.setBackground(Utilities.getDrawableForViews(btnMenuStyle.getContext(), R.drawable.svg_menu_list_style));
                } else {
                    btnMenuStyle.setBackground(Utilities.getDrawableForViews(btnMenuStyle.getContext(), R.drawable.svg_menu_grid_style));
                }
            }
            // Every edit reruns the presenter search with the field's full text. Clearing the
            // field also hides the keyboard and drops focus.
            edtSearchMenu.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Swaps the icon first, so length 1 shows the clear cross and length 0
                        // shows the search glyph again.
                        manageCrossButton(s.length());
                        presenter.search(s.toString());
                        boolean isEmptySearch = s.length() == 0;
                        if (isEmptySearch) {
                            resetFocus();
                        }
                    } catch (Exception e) {
                        Utilities.log(e);
                    }
                }
            });

            themeManager.getColoredDrawable(Utilities.getDrawableForViews(getMainActivity(), R.drawable.svg_menu_list_style), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            themeManager.getColoredDrawable(Utilities.getDrawableForViews(getMainActivity(), R.drawable.svg_menu_grid_style), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            themeManager.getColoredDrawable(Utilities.getDrawableForViews(getMainActivity(), R.drawable.ic_navbar_search), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            themeManager.getColoredDrawable(Utilities.getDrawableForViews(getMainActivity(), R.drawable.svg_refresh), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            themeManager.applyCustomFontColor(edtSearchMenu,"#000000");
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Chooses 1 column for list style or SPAN_SIZE (4) for grid, then attaches the new manager and
     * the current adapter. At first call the adapter is still null.
     */
    private void loadLayout() {
        try {
            mLayoutManager = prefHelper.getListMenuStyle() ? new StickyHeaderGridLayoutManager(1)
                    : new StickyHeaderGridLayoutManager(SPAN_SIZE);
        } catch (Exception e) {
            Utilities.log(e);
        }
        // The headers overlap the rows below them by exactly the sticky header height.
        mLayoutManager.setHeaderBottomOverlapMargin(getResources().getDimensionPixelSize(R.dimen.sticky_header_height));

        // The remove animation finishes at once and returns false to report no pending animation,
        // so removed rows vanish without a fade.
        recycler.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean animateRemove(RecyclerView.ViewHolder holder) {
                dispatchRemoveFinished(holder);
                return false;
            }
        });
        recycler.setLayoutManager(mLayoutManager);
        recycler.setAdapter(menuAdapter);
    }

    /**
     * Uses the member's picture when pictures are enabled and one exists, or a drawable URI when
     * pictures are disabled. When pictures are enabled but the member has none, the URL stays
     * unset. Then opens the image view with the member id.
     */
    private void loadProfilePicture() {
        ImageInfo imageInfo = new ImageInfo();
        if (getMainActivity().profileProperties != null && getMainActivity().profileProperties.isShowPicture()) {
            if (getMember().getPictureImage() != null) {
                imageInfo.setImageUrl(getMember().getPictureImage().getImageInfo());
            }
        } else {
            imageInfo.setImageUrl("drawable://" + R.drawable.svg_profile);
        }
        imageInfo.setTitle(getMember().getOnlineName());
        imageInfo.setImageDescription("");
        getMainActivity().showImageViewEdit(imageInfo, getMemberId());
    }

    /**
     * The right compound drawable is the cross while there is text and the search icon otherwise.
     * The field's touch handler measures this drawable's width to detect a clear tap.
     */
    private void manageCrossButton(int length) {

        Drawable drawable = null;
        if (length > 0) {
            drawable = drawableCross;
        } else {
            drawable = drawableSearch;
        }
        edtSearchMenu.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public static BaseFragment newInstance() {
        return new MenuFragmentNewDesign();
    }

    private void resetFocus() {
        try {
            hideKeyboard();
            edtSearchMenu.clearFocus();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Acts only when text is present. setText("") fires afterTextChanged synchronously, which runs
     * search("") and resetFocus before the full menu reload is requested.
     */
    private void resetSearch() {
        boolean isSearch = getText(edtSearchMenu).length() > 0;
        if (isSearch) {
            edtSearchMenu.setText("");
            presenter.manageMenus(getMemberId());
            hideKeyboard();
        }
    }

    @Override
    protected void applyFragmentTheme() {
        edtSearchMenu.setHintTextColor(getResources().getColor(R.color.color_4));
    }

    @Override
    public void getArgumentsData() {

    }

    /**
     * Shows the list before hiding the empty text, keeping the two views mutually exclusive;
     * showEmptyView mirrors this.
     */
    @Override
    public void hideEmptyView() {
        try {
            showListView();
            if (txtEmptyView.getVisibility() == View.VISIBLE) {
                txtEmptyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideListView() {
        try {
            if (recycler.getVisibility() == View.VISIBLE) {
                recycler.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    /**
     * Walks every section and clears the dot flag on items whose app menu item id is 123. The
     * adapter is redrawn only if at least one item matched.
     */
    @Override
    public void hideMenuDot() {
        try {
            if (!Utilities.isObjectNullOrEmpty(menuItems)) {
                boolean isRefreshMenu = false;
                for (int k = 0; k < menuItems.size(); k++) {
                    ArrayList<SideMenuItem> menuItemsList = menuItems.get(k);
                    if (!Utilities.isObjectNullOrEmpty(menuItemsList)) {
                        // only the first matching item of each section is updated
                        for (SideMenuItem item : menuItemsList) {
                            if (item.getAppMenuItemId() == 123) {
                                isRefreshMenu = true;
                                item.setShowDot(false);
                                break;
                            }
                        }
                    }
                }

                if (isRefreshMenu) {
                    menuAdapter.notifyAllSectionsDataSetChanged();
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Requests the current member's menus; the results arrive through showMenuItems or
     * showEmptyView.
     */
    @Override
    public void initPresenters() {
        try {
            presenter = new NewMenuPOpsImpl(getMainActivity(), this);
            presenter.manageMenus(getMemberId());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Redraws only the section at the given index rather than the whole list.
     */
    @Override
    public void notifyAt(int pos) {
        try {
            menuAdapter.notifySectionDataSetChanged(pos);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * The view tag decides the action. A SideMenuItem tag is passed to the main activity to open
     * that item. An Integer tag is treated as a section index and sent with menuItems to
     * manageSections. The two checks are independent.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getTag() instanceof SideMenuItem) {
                SideMenuItem sideMenuItem = (SideMenuItem) v.getTag();
                if (sideMenuItem != null) {
                    getMainActivity().handleEventListener(sideMenuItem);
                }
            }
            if (v.getTag() instanceof Integer) {
                presenter.manageSections((Integer) v.getTag(), menuItems);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.framgent_menu_new_design, container, false);
        ButterKnife.bind(this, view);
        // Touches on the root and on the list drop the search field's focus and hide the keyboard.
        view.setOnTouchListener(this);
        recycler.setOnTouchListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the presenter from its bus when the fragment is destroyed.
        presenter.unRegisterBus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        resetFocus();
        // Returns false so the touch still reaches scrolling and row clicks.
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come first, because the presenter's callbacks use the recycler and
        // prefHelper.
        initViews();
        initPresenters();
    }

    /**
     * Configures the top bar only when the home index is MENU and exactly one fragment is in the
     * manager. It then shows settings on the left, the client name as the title, and a Logout
     * action on the right.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try {
            if(HomeAbstractFragment.index == NewDesignsConstants.MENU){
                if(getMainActivity().getSupportFragmentManager().getFragments().size() == 1) {
                    customTopBar.hideRightIcons();
                    customTopBar.leftMenuClickListener(R.drawable.svg_settings, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            replaceFragment(SettingsFragment.newInstance());
                        }
                    });
                    customTopBar.setTitle(Configuration.getInstance().getClient().getClientName());
                    customTopBar.showRightTextClickListener("Logout", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getMainActivity().logOutMemberFromServer();
                        }
                    });
                    expand(customTopBar);
                }
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    protected void setEventListeners() {
        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadProfilePicture();
            }
        });

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // Stops the spinner immediately. Clearing the text runs search("") through the
                    // watcher before the full reload.
                    swipeToRefresh.setRefreshing(false);
                    if (null != presenter) {
                        edtSearchMenu.setText("");
                        presenter.manageMenus(getMemberId());
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
        });

        btnMenuStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Flips the stored style; the icon shows the style now shown.
                    if(prefHelper.getListMenuStyle()) {
                        btnMenuStyle.setBackground(Utilities.getDrawableForViews(btnMenuStyle.getContext(), R.drawable.svg_menu_grid_style));
                        prefHelper.putListMenuStyle(false);
                    }else{
                        btnMenuStyle.setBackground(Utilities.getDrawableForViews(btnMenuStyle.getContext(), R.drawable.svg_menu_list_style));
                        prefHelper.putListMenuStyle(true);

                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
                themeManager.getColoredDrawable(Utilities.getDrawableForViews(getMainActivity(), R.drawable.svg_menu_list_style), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.getColoredDrawable(Utilities.getDrawableForViews(getMainActivity(), R.drawable.svg_menu_grid_style), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                // The adapter takes the new style before loadLayout builds the matching manager.
                // Both null checks cover a toggle made before any menu has loaded.
                if (menuAdapter != null) {
                    menuAdapter.setListMenu(prefHelper.getListMenuStyle());
                }
                loadLayout();
                if (menuAdapter != null) {
                    menuAdapter.notifyAllSectionsDataSetChanged();
                }
            }
        });

        edtSearchMenu.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtSearchMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // In getCompoundDrawables the order is left, top, right, bottom, so index 2 is the
                // right drawable.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Counts as a clear tap when x lies within the icon's width of the field's
                    // right edge. For example, with right 1000 and a 48-wide icon, x >= 952.
                    // Returning true consumes the event.
                    if (event.getRawX() >= (edtSearchMenu.getRight() - edtSearchMenu.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        resetSearch();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Shows a ConfirmationDialog, tagged with the dialog's simple class name.
     */
    public void showDialog() {
        try {
            ConfirmationDialog fragment = new ConfirmationDialog();
            fragment.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showEmptyView() {
        try {
            hideListView();
            if (txtEmptyView.getVisibility() == View.GONE) {
                txtEmptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showListView() {
        try {
            if (recycler.getVisibility() == View.GONE) {
                recycler.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    /**
     * With pictures enabled and a URL, loads the URL from getEncryptedImageUrl with
     * MemoryPolicy.NO_CACHE, so a bitmap cached earlier is not reused. With pictures disabled,
     * shows the profile drawable. A null URL leaves the view unchanged.
     */
    @Override
    public void showMemberImageView(String imageUrl) {
        try {
            if (getMainActivity().profileProperties != null && getMainActivity().profileProperties.isShowPicture()) {
                if (Utilities.picasso(getMainActivity()) != null && imageUrl != null) {
                    String url = Utilities.getEncryptedImageUrl(imageUrl);
                    Utilities.picasso(getMainActivity()).load(url).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.svg_profile).into(imgProfile);
                }
            } else {
                if (Utilities.picasso(getMainActivity()) != null) {
                    Utilities.picasso(getMainActivity()).load(R.drawable.svg_profile).placeholder(R.drawable.svg_profile).into(imgProfile);
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Mirrors hideMenuDot but sets the dot flag on items with id 123.
     */
    @Override
    public void showMenuDot() {
        try {
            if (!Utilities.isObjectNullOrEmpty(menuItems)) {
                boolean isRefreshMenu = false;
                for (int k = 0; k < menuItems.size(); k++) {
                    ArrayList<SideMenuItem> menuItemsList = menuItems.get(k);
                    if (!Utilities.isObjectNullOrEmpty(menuItemsList)) {
                        // only the first matching item of each section is updated
                        for (SideMenuItem item : menuItemsList) {
                            if (item.getAppMenuItemId() == 123) {
                                isRefreshMenu = true;
                                item.setShowDot(true);
                                break;
                            }
                        }
                    }
                }

                if (isRefreshMenu) {
                    menuAdapter.notifyAllSectionsDataSetChanged();
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Non-empty data replaces both lists and builds a fresh adapter in the stored style. Empty
     * data shows the empty view and keeps the old lists. In both cases the stored menu-dot
     * preference picks "SHOW_DOTS" or "HIDE_DOTS" for the presenter.
     */
    @Override
    public void showMenuItems(List<ArrayList<SideMenuItem>> menuItems, ArrayList<Category> categories1) {
        try {
            if (!Utilities.isObjectNullOrEmpty(menuItems)) {
                hideEmptyView();
                this.menuItems = menuItems;
                categories = categories1;
                menuAdapter = new MenuAdapter(menuItems, getMainActivity(), categories, this);
                menuAdapter.setListMenu(prefHelper.getListMenuStyle());
                recycler.setAdapter(menuAdapter);
            } else {
                showEmptyView();
            }
            if (prefHelper != null && prefHelper.getMenuDot()) {
                presenter.handleMenuDot("SHOW_DOTS");
            } else {
                presenter.handleMenuDot("HIDE_DOTS");
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }
}
