/*
 * Static factory that screens call to get the object serving one area (members, tee times, events,
 * payments and so on); each call builds a new instance and nothing is cached. Most factories bind
 * the operations to the client stored in Configuration, read at the moment of the call, so they
 * must run after sign-in has set that client. A few take the client explicitly. Only client
 * operations can switch to the local core-data store, chosen by the client's data source type.
 * Club ids are looked up on a central server whose address comes from a system property.
 */
package com.normevo.larchmont.dao;

import android.content.Context;


import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.activities.ActivitiesOperationsNorthStarJson;
import com.normevo.larchmont.dao.activities.ActivitiesOperationsProtocol;
import com.normevo.larchmont.dao.buddy.BuddyNetworkOperations;
import com.normevo.larchmont.dao.buddy.BuddyNetworkOperationsNorthstarJSON;
import com.normevo.larchmont.dao.appconfigurations.AppConfigurationsNorthstarJSON;
import com.normevo.larchmont.dao.autocomplete.AutoCompleteOperations;
import com.normevo.larchmont.dao.autocomplete.AutocompleteOperationsNorthstarJSON;
import com.normevo.larchmont.dao.bugreport.BugReportOperations;
import com.normevo.larchmont.dao.bugreport.BugReportOperationsJson;
import com.normevo.larchmont.dao.calendar.CalendarOperationNorthStarJson;
import com.normevo.larchmont.dao.calendar.CalendarOperations;
import com.normevo.larchmont.dao.campaign.CampaignOperations;
import com.normevo.larchmont.dao.campaign.CampaignOperationsImplJson;
import com.normevo.larchmont.dao.client.ClientOperations;
import com.normevo.larchmont.dao.client.ClientOperationsCoreData;
import com.normevo.larchmont.dao.client.ClientOperationsNorthstarJSON;
import com.normevo.larchmont.dao.concierge.ConciergeOperations;
import com.normevo.larchmont.dao.concierge.ConciergeOperationsNorthstarJSON;
import com.normevo.larchmont.dao.conciergerequests.ConciergeRequestNorthStarJson;
import com.normevo.larchmont.dao.conciergerequests.ConciergeRequestsOperations;
import com.normevo.larchmont.dao.dining.DiningOperations;
import com.normevo.larchmont.dao.dining.DiningOperationsNorthstarJSON;
import com.normevo.larchmont.dao.events.EventOperationsNorthStarJsonExtended;
import com.normevo.larchmont.dao.events.EventsOperationsProtocolExtended;
import com.normevo.larchmont.dao.locations.LocationOperationsNorthStarJson;
import com.normevo.larchmont.dao.locations.LocationOperationsProtocol;
import com.normevo.larchmont.dao.lookup.LookUpOperationsProtocol;
import com.normevo.larchmont.dao.lookup.LookupOperationsNorthStartJSON;
import com.normevo.larchmont.dao.member.MemberOperationsCoreData;
import com.normevo.larchmont.dao.member.MemberOperationsExtended;
import com.normevo.larchmont.dao.member.MemberOperationsNorthstarJson;
import com.normevo.larchmont.dao.member.MemberOperationsProtocol;
import com.normevo.larchmont.dao.notification.NotificationOperationsNorthstarJSON;
import com.normevo.larchmont.dao.notification.NotificationOperationsProtocol;
import com.normevo.larchmont.dao.parking.ParkingOperations;
import com.normevo.larchmont.dao.parking.ParkingOperationsJson;
import com.normevo.larchmont.dao.payment.PaymentOperations;
import com.normevo.larchmont.dao.payment.PaymentOperationsNorthstarJSON;
import com.normevo.larchmont.dao.shuttledriver.ShuttleDriverNorthStarJson;
import com.normevo.larchmont.dao.shuttledriver.ShuttleDriverOperations;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItemOperationsNorthsStarJson;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItemOperationsProtocol;
import com.normevo.larchmont.dao.spa.SpaOperationsNorthStarJson;
import com.normevo.larchmont.dao.spa.SpaOperationsProtocol;
import com.normevo.larchmont.dao.sports.SportsOperations;
import com.normevo.larchmont.dao.sports.SportsReservationsNorthStarJSON;
import com.normevo.larchmont.dao.statement.StatementOperations;
import com.normevo.larchmont.dao.statement.StatementOperationsNorthstarJSON;
import com.normevo.larchmont.dao.teetime.TeeTimeOperations;
import com.normevo.larchmont.dao.teetime.TeeTimeOperationsNorthstarJson;

/**
 * Makes the operations of each area of the app for a client: the local store for the core-data selector
 * (Client.getCodeDataDataSourceSelector()), the club's server otherwise.
 */
public class Operations {
    /** System property holding the central club server's base URL. */
    public static final String CENTRAL_SERVER_PROPERTY = "club.server";
    /**
     * Used when the club.server system property is not set.
     */
    public static final String DEFAULT_CENTRAL_SERVER = "http://127.0.0.1:18080/";

    /** The central club server, where club ids are looked up. */
    public static ClientOperations getClientOperations(Context context) {
        // A new Client is made on each call, so the property is read afresh every time and a
        // change to it takes effect on the next call.
        Client central = new Client();
        central.setClientName("Central Server");
        central.setServicesRoot(System.getProperty(CENTRAL_SERVER_PROPERTY, DEFAULT_CENTRAL_SERVER));
        // Always the JSON server implementation: the central server is never served from the local
        // store, and the context is not used.
        return new ClientOperationsNorthstarJSON(central);
    }

    public static ClientOperations getClientOperations(Client client, Context context) {
        // A null client does not count as core data, so it falls through to the network
        // implementation with that null client.
        if (isCoreData(client)) {
            return new ClientOperationsCoreData(context);
        }
        return new ClientOperationsNorthstarJSON(client);
    }

    public static MemberOperationsProtocol getMemberOperations(Client client, Context context) {
        // Always the network implementation; unlike getClientOperations, this ignores both the
        // client's data source type and the context.
        return new MemberOperationsNorthstarJson(client);
    }

    public static MemberOperationsExtended getMemberOperationsExtended(Client client, Context context) {
        // Always the local core-data implementation, whatever the client; neither argument is
        // passed on.
        return new MemberOperationsCoreData();
    }

    /** teetimedao: the tee time calls of the signed-in club. */
    public static TeeTimeOperations getTeeTimeOperations() {
        // Configuration's client is read at this call, so if it has not been set yet these
        // operations get a null client. The same holds for every no-argument factory below.
        return new TeeTimeOperationsNorthstarJson(Configuration.getInstance().getClient());
    }

    /** The events of the signed-in club (Configuration's client). */
    public static EventsOperationsProtocolExtended getEventOperationsExtended() {
        return new EventOperationsNorthStarJsonExtended(Configuration.getInstance().getClient());
    }

    public static LocationOperationsProtocol getLocationOperations() {
        return new LocationOperationsNorthStarJson(Configuration.getInstance().getClient());
    }

    /** The statements of the signed-in club (Configuration's client). */
    public static StatementOperations getStatementOperations() {
        return new StatementOperationsNorthstarJSON(Configuration.getInstance().getClient());
    }

    public static PaymentOperations getPaymentOperations() {
        return new PaymentOperationsNorthstarJSON(Configuration.getInstance().getClient());
    }

    public static AppConfigurationsNorthstarJSON getAppConfigurationOperations() {
        // Returns the concrete JSON class rather than an interface, so callers depend on that
        // class directly.
        return new AppConfigurationsNorthstarJSON(Configuration.getInstance().getClient());
    }

    // member
    public static LookUpOperationsProtocol getLookUpOperations() {
        return new LookupOperationsNorthStartJSON(Configuration.getInstance().getClient());
    }

    public static BuddyNetworkOperations getBuddyNetworkOperations() {
        return new BuddyNetworkOperationsNorthstarJSON(Configuration.getInstance().getClient());
    }

    private static boolean isCoreData(Client client) {
        // A null client gives false, and only an exact match on DATA_SOURCE_CORE_DATA selects the
        // local store.
        return client != null && client.getDataSourceType() == Client.DATA_SOURCE_CORE_DATA;
    }

    // notify
    public static NotificationOperationsProtocol getNotificationOperations() {
        return new NotificationOperationsNorthstarJSON(Configuration.getInstance().getClient());
    }

    public static ParkingOperations getParkingOperations() {
        return new ParkingOperationsJson(Configuration.getInstance().getClient());
    }

    public static ParkingOperations getParkingOperations(Client client, Context context) {
        // Same implementation as the no-argument form, but bound to the given client instead of
        // Configuration's; the context is ignored.
        return new ParkingOperationsJson(client);
    }

    public static ShuttleDriverOperations getShuttleDriverOperations() {
        return new ShuttleDriverNorthStarJson(Configuration.getInstance().getClient());
    }

    public static ShuttleDriverOperations getShuttleDriverOperations(Client client) {
        // Bound to the given client instead of Configuration's.
        return new ShuttleDriverNorthStarJson(client);
    }

    public static ConciergeRequestsOperations getConciergeRequestOperations() {
        return new ConciergeRequestNorthStarJson(Configuration.getInstance().getClient());
    }

    public static BugReportOperations getBugOperations() {
        return new BugReportOperationsJson(Configuration.getInstance().getClient());
    }

    /** Autocomplete is served by the central server: the given client gets its root. */
    public static AutoCompleteOperations getAutocompleteOperations(Client client) {
        // Overwrites the services root of the caller's own Client object before building the
        // operations. After this call, that client points at the central server for every other
        // holder of it too. A null client throws NullPointerException here.
        client.setServicesRoot(System.getProperty(CENTRAL_SERVER_PROPERTY, DEFAULT_CENTRAL_SERVER));
        return new AutocompleteOperationsNorthstarJSON(client);
    }

    // home
    public static CampaignOperations getCampaignOperations() {
        return new CampaignOperationsImplJson(Configuration.getInstance().getClient());
    }

    public static SideMenuItemOperationsProtocol getSideMenuOperations() {
        return new SideMenuItemOperationsNorthsStarJson(Configuration.getInstance().getClient());
    }

    // spa, calendar, dining, member reservations (the signed-in club: Configuration's client)
    public static SpaOperationsProtocol getSpaOperations() {
        return new SpaOperationsNorthStarJson(Configuration.getInstance().getClient());
    }

    public static CalendarOperations getCalendarOperations() {
        return new CalendarOperationNorthStarJson(Configuration.getInstance().getClient());
    }

    public static DiningOperations getDiningOperations() {
        return new DiningOperationsNorthstarJSON(Configuration.getInstance().getClient());
    }

    public static ConciergeOperations getConciergeOperations() {
        return new ConciergeOperationsNorthstarJSON(Configuration.getInstance().getClient());
    }

    // activities, sports (the signed-in club: Configuration's client)
    public static ActivitiesOperationsProtocol getActivtiesOperations() {
        return new ActivitiesOperationsNorthStarJson(Configuration.getInstance().getClient());
    }

    public static SportsOperations getSportsOperations() {
        return new SportsReservationsNorthStarJSON(Configuration.getInstance().getClient());
    }
}
