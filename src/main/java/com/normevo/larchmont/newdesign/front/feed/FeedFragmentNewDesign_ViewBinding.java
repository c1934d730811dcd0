/*
 * Binds the fields of FeedFragmentNewDesign to views looked up by id in a root view, and clears
 * them again on unbind. The constructor resolves each id in source through ButterKnife's Utils
 * helpers, which throw when a required view is missing or has the wrong type. unbind nulls every
 * bound field so the fragment keeps no references into a destroyed view hierarchy. A second unbind
 * throws instead of passing silently. Adding a view means adding both a lookup in the constructor
 * and a matching null assignment in unbind.
 */
package com.normevo.larchmont.newdesign.front.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.viewpagerindicator.CirclePageIndicator;

public class FeedFragmentNewDesign_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are bound; it stays set until unbind, and null marks the bindings as
     * already cleared.
     */
    private FeedFragmentNewDesign target;

    public FeedFragmentNewDesign_ViewBinding(FeedFragmentNewDesign target, View source) {
        this.target = target;

        // The quoted description names the field in the exception raised when the id is absent
        // from source or the view is of another class.
        target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
        target.edtSearchMenu = Utils.findRequiredViewAsType(source, R.id.edtSearchMenu, "field 'edtSearchMenu'", AnyEditTextView.class);
        target.btnAddPost = Utils.findRequiredViewAsType(source, R.id.btnAddPost, "field 'btnAddPost'", AnyButtonView.class);
        target.icMore = Utils.findRequiredViewAsType(source, R.id.icMore, "field 'icMore'", ImageView.class);
        target.linSearchBar = Utils.findRequiredViewAsType(source, R.id.linSearchBar, "field 'linSearchBar'", LinearLayout.class);
        target.recyclerFeedView = Utils.findRequiredViewAsType(source, R.id.recyclerFeedView, "field 'recyclerFeedView'", RecyclerView.class);
        target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
        target.vpPagerEvents = Utils.findRequiredViewAsType(source, R.id.vpPagerEvents, "field 'vpPagerEvents'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
        target.relBanners = Utils.findRequiredViewAsType(source, R.id.relBanners, "field 'relBanners'", RelativeLayout.class);
        target.txtEmptyView = Utils.findRequiredViewAsType(source, R.id.txtEmptyView, "field 'txtEmptyView'", TextView.class);
        target.imgClubLogo = Utils.findRequiredViewAsType(source, R.id.imgClubLogo, "field 'imgClubLogo'", ImageView.class);
        target.txtTop = Utils.findRequiredViewAsType(source, R.id.txtTop, "field 'txtTop'", AnyTextView.class);
        target.txtBottom = Utils.findRequiredViewAsType(source, R.id.txtBottom, "field 'txtBottom'", AnyTextView.class);
        target.linTitleView = Utils.findRequiredViewAsType(source, R.id.linTitleView, "field 'linTitleView'", LinearLayout.class);
        target.btnViewAll = Utils.findRequiredViewAsType(source, R.id.btnViewAll, "field 'btnViewAll'", AnyButtonView.class);
        target.linTopBar = Utils.findRequiredViewAsType(source, R.id.linTopBar, "field 'linTopBar'", LinearLayout.class);
        // viewDivider is looked up without a type argument, so it is bound as a plain View and no
        // class check is made.
        target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.lblRefresh = Utils.findRequiredViewAsType(source, R.id.lblRefresh, "field 'lblRefresh'", AnyTextView.class);
        target.cardViewParent = Utils.findRequiredViewAsType(source, R.id.cardViewParent, "field 'cardViewParent'", CardView.class);
        target.linTopOneH1 = Utils.findRequiredViewAsType(source, R.id.linTopOneH1, "field 'linTopOneH1'", LinearLayout.class);
        target.viewRefresh = Utils.findRequiredViewAsType(source, R.id.viewRefresh, "field 'viewRefresh'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared before the views are nulled, so
        // any later call reaches the exception below.
        FeedFragmentNewDesign target = this.target;
        // A repeated unbind fails with IllegalStateException rather than being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is reset here; a field bound above without a
        // matching line would stay referenced after unbind.
        target.imgProfile = null;
        target.edtSearchMenu = null;
        target.btnAddPost = null;
        target.icMore = null;
        target.linSearchBar = null;
        target.recyclerFeedView = null;
        target.swipeToRefresh = null;
        target.vpPagerEvents = null;
        target.indicator = null;
        target.relBanners = null;
        target.txtEmptyView = null;
        target.imgClubLogo = null;
        target.txtTop = null;
        target.txtBottom = null;
        target.linTitleView = null;
        target.btnViewAll = null;
        target.linTopBar = null;
        target.viewDivider = null;
        target.nestedScrollView = null;
        target.lblRefresh = null;
        target.cardViewParent = null;
        target.linTopOneH1 = null;
        target.viewRefresh = null;
    }
}
