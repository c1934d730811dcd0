/*
 * View contract the menu presenter drives: member picture, menu dot, list or empty view, rendering
 * sectioned items and refreshing one section.
 */
package com.normevo.larchmont.newdesign.front.menu;

import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.newdesign.menu.Category;

import java.util.ArrayList;
import java.util.List;

public interface NewMenuVOps extends BaseViewOperations {
    void showMemberImageView(String url);

    void showMenuDot();

    void hideMenuDot();

    void showListView();

    void showEmptyView();

    void hideEmptyView();

    void hideListView();

    /**
     * arraySectionItem.get(i) holds the items of sectionNameList.get(i).
     */
    void showMenuItems(List<ArrayList<SideMenuItem>> arraySectionItem, ArrayList<Category> sectionNameList);

    void notifyAt(int sectionPosition);
}
