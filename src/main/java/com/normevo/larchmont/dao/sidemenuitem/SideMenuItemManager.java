/*
 * Forwards side menu, home page, glance, tab and category requests to the
 * SideMenuItemOperationsProtocol instance that Operations.getSideMenuOperations() returns when the
 * manager is built. Each result is delivered through the caller's OnFetchData. The methods keep no
 * state of their own and pass their arguments on unchanged.
 */
package com.normevo.larchmont.dao.sidemenuitem;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Operations;
import com.normevo.larchmont.newdesign.front.glances.MemberGlanceCriteria;

/**
 *
 * This class acts as a communication channel between the UI layers and data layer for side menu interactions.
 */

public class SideMenuItemManager {

    private final Context context;
    /**
     * Package-private rather than private, so other classes in this package can read or replace
     * the protocol instance.
     */
    SideMenuItemOperationsProtocol sideMenuItemOperationsProtocol;

    /**
     * No client is chosen here; whatever getSideMenuOperations() returns is used as is.
     */
    public SideMenuItemManager(Context context) {
        this.context = context;
        sideMenuItemOperationsProtocol = Operations.getSideMenuOperations();
    }

    public void getHomeInfo(int memberId, OnFetchData onFetchData) {
        sideMenuItemOperationsProtocol.getHomeInfo(memberId, onFetchData);
    }

    public void getHomePageData(int clientId, OnFetchData onFetchData) {
        sideMenuItemOperationsProtocol.getHomePageData(clientId, onFetchData);
    }

    public void getNSConnectEventDescription(int clientId, OnFetchData onFetchData) {
        sideMenuItemOperationsProtocol.getNSConnectEventDescription(clientId, onFetchData);
    }

    /**
     * The int is passed on as the user type without any range check.
     */
    public void getSideMenuItem(int userType, OnFetchData onFetchData) {
        sideMenuItemOperationsProtocol.getSideMenuItem(userType, onFetchData);
    }

    public void loadGuestMenuItems(OnFetchData onFetchData) {
        sideMenuItemOperationsProtocol.loadGuestMenuItems(onFetchData);
    }

    /**
     * Forwards to loadMemberGlanceView, whose name differs from this method's.
     */
    public void loadMemberGlances(int memberId, OnFetchData onFetchData) {
        sideMenuItemOperationsProtocol.loadMemberGlanceView(memberId, onFetchData);
    }

    /**
     * The two loadMenuItems overloads differ only by the member id: this one passes the id on to
     * loadSideMenuItems.
     */
    public void loadMenuItems(int memberId, OnFetchData onFetchData) {
        sideMenuItemOperationsProtocol.loadSideMenuItems(memberId, onFetchData);
    }

    /**
     * This form, with no id, calls the protocol's loadSideMenuItems form that takes only the
     * callback.
     */
    public void loadMenuItems(OnFetchData onFetchData) {
        sideMenuItemOperationsProtocol.loadSideMenuItems(onFetchData);
    }

    /**
     * Same pairing for tabs: this form has no id and calls loadMenuItemTabs with only the
     * callback.
     */
    public void loadMenuItemsTab(OnFetchData onFetchData) {
        sideMenuItemOperationsProtocol.loadMenuItemTabs(onFetchData);
    }

    public void loadMenuItemsTab(int memberId, OnFetchData onFetchData) {
        sideMenuItemOperationsProtocol.loadMenuItemTabs(memberId, onFetchData);
    }

    public void loadMenuWithCategories(int memberId, OnFetchData onFetchData) {
        sideMenuItemOperationsProtocol.loadMenuWithCategories(memberId, onFetchData);
    }

    /**
     * The criteria object is handed over unchanged to saveGlances.
     */
    public void saveGlances(MemberGlanceCriteria memberGlanceCriteria, OnFetchData onFetchData) {
        sideMenuItemOperationsProtocol.saveGlances(memberGlanceCriteria, onFetchData);
    }
}
