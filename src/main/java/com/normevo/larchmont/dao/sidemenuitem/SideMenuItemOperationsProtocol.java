/*
 * Contract for asynchronous menu, home, event-description and glance operations. Each method
 * returns nothing and delivers its outcome later through the OnFetchData it is given, so callers
 * must handle results in that callback.
 */
package com.normevo.larchmont.dao.sidemenuitem;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.newdesign.front.glances.MemberGlanceCriteria;

public interface SideMenuItemOperationsProtocol {
    void loadMenuItemTabs(int id, OnFetchData finishedDataLoading);

    void loadSideMenuItems(int id, OnFetchData finishedDataLoading);

    /**
     * The overloads without an id sit beside the id-taking ones, so an implementation must supply
     * both forms.
     */
    void loadMenuItemTabs(OnFetchData finishedDataLoading);

    void loadSideMenuItems(OnFetchData finishedDataLoading);

    void getHomeInfo(int id, OnFetchData finishedDataLoading);

    void getHomePageData(int id, OnFetchData finishedDataLoading);

    void getNSConnectEventDescription(int eventId, OnFetchData finishedDataLoading);

    void getSideMenuItem(int featureid, final OnFetchData finishedDataLoading);

    void loadGuestMenuItems(OnFetchData finishedDataLoading);

    void loadMemberGlanceView(int memberId, final OnFetchData finishedDataLoading);

    void loadMenuWithCategories(int memberId, final OnFetchData finishedDataLoading);

    void saveGlances(MemberGlanceCriteria glanceObject, final OnFetchData finishedDataLoading);

}
