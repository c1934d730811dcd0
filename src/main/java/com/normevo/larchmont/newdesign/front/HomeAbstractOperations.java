/*
 * Declares the view callbacks the presenter uses to drive the tabbed screen, covering tab marking,
 * menu-dot and new-feed indicators, and the bottom bar; HomeAbstractFragment implements them.
 */
package com.normevo.larchmont.newdesign.front;

import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;

public interface HomeAbstractOperations extends BaseViewOperations {
    void disableBottomView();

    void hideMenuDot();

    void hideNewFeedButton();

    void homeMenu();

    void showFeedView(BaseFragment fragment);

    void showGlances(BaseFragment fragment);

    void showHome(BaseFragment fragment);

    void  showMarkedOption(int i);

    void showMenu(BaseFragment fragment);

    void showMenuDot();

    void showNewFeedButton();
}
