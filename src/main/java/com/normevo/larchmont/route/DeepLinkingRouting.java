/*
 * Implements RoutesProtocol by forwarding each deep-link target to the matching DockActivity
 * handler, wrapping reservation ids in a ConciergeReservation where the handler expects one. Every
 * method catches and logs any exception, so a failed navigation leaves the user where they are
 * instead of crashing the app.
 */
package com.normevo.larchmont.route;

import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.utils.Utilities;

public class DeepLinkingRouting implements RoutesProtocol {
    @Override
    public void navigateToEvents(DockActivity dockActivity,int memberId,int eventId,boolean isRsvpAPICall) {
        try {
            // RSVP links carry the member id on the reservation; other event links navigate by
            // event id alone.
            if (isRsvpAPICall) {
                ConciergeReservation conciergeReservation = new ConciergeReservation(eventId);
                conciergeReservation.setMemberId(memberId);
                dockActivity.handleEventNavigation(conciergeReservation);
            }else{
                dockActivity.handleEventNavigationByEventId(eventId,0);
            }
        }catch (Exception exc){
            // This also covers a null dockActivity, which throws as soon as its handler is called.
            Utilities.log(exc);
        }
    }

    @Override
    public void navigateToDining(DockActivity dockActivity,int reservationId) {
        try {
            // The reservation id becomes the ConciergeReservation constructor argument, and
            // nothing else is set on it.
            dockActivity.handleDiningNavigation(new ConciergeReservation(reservationId));
        }catch (Exception exc){
            Utilities.log(exc);
        }
    }

    @Override
    public void navigateToActivities(DockActivity dockActivity,int reservationId) {
        try {
            dockActivity.handleActivitiesNavigationExtended(new ConciergeReservation(reservationId));
        }catch (Exception exc){
            Utilities.log(exc);
        }
    }

    @Override
    public void navigateToTeeTimes(DockActivity dockActivity,int reservationId) {
        try {
            dockActivity.handleTeeTimeNavigation(new ConciergeReservation(reservationId),false);
        }catch (Exception exc){
            Utilities.log(exc);
        }
    }

    @Override
    public void navigateToWebView(DockActivity dockActivity,SideMenuItem sideMenuItem) {
        try {
            dockActivity.handleWebView(sideMenuItem);
        }catch (Exception exc){
            Utilities.log(exc);
        }
    }
}
