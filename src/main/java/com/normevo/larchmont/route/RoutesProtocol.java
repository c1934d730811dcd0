/*
 * Navigation contract for deep-link routes: each method takes the DockActivity that performs the
 * navigation, plus the id or side menu item that identifies the target.
 */
package com.normevo.larchmont.route;

import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;

public interface RoutesProtocol {

    void navigateToEvents(DockActivity dockActivity,int memberId,int eventId,boolean isRsvpAPICall);
    void navigateToDining(DockActivity dockActivity,int reservationId);
    void navigateToActivities(DockActivity dockActivity,int activityId);
    void navigateToTeeTimes(DockActivity dockActivity,int activityId);
    void navigateToWebView(DockActivity dockActivity,SideMenuItem sideMenuItem);
}
