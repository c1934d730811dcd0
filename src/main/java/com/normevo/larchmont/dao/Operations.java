package com.normevo.larchmont.dao;

import android.content.Context;


import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.buddy.BuddyNetworkOperations;
import com.normevo.larchmont.dao.buddy.BuddyNetworkOperationsNorthstarJSON;
import com.normevo.larchmont.dao.appconfigurations.AppConfigurationsNorthstarJSON;
import com.normevo.larchmont.dao.client.ClientOperations;
import com.normevo.larchmont.dao.client.ClientOperationsCoreData;
import com.normevo.larchmont.dao.client.ClientOperationsNorthstarJSON;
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
import com.normevo.larchmont.dao.payment.PaymentOperations;
import com.normevo.larchmont.dao.payment.PaymentOperationsNorthstarJSON;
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
    public static final String DEFAULT_CENTRAL_SERVER = "http://127.0.0.1:18080/";

    /** The central club server, where club ids are looked up. */
    public static ClientOperations getClientOperations(Context context) {
        Client central = new Client();
        central.setClientName("Central Server");
        central.setServicesRoot(System.getProperty(CENTRAL_SERVER_PROPERTY, DEFAULT_CENTRAL_SERVER));
        return new ClientOperationsNorthstarJSON(central);
    }

    public static ClientOperations getClientOperations(Client client, Context context) {
        if (isCoreData(client)) {
            return new ClientOperationsCoreData(context);
        }
        return new ClientOperationsNorthstarJSON(client);
    }

    public static MemberOperationsProtocol getMemberOperations(Client client, Context context) {
        return new MemberOperationsNorthstarJson(client);
    }

    public static MemberOperationsExtended getMemberOperationsExtended(Client client, Context context) {
        return new MemberOperationsCoreData();
    }

    /** teetimedao: the tee time calls of the signed-in club. */
    public static TeeTimeOperations getTeeTimeOperations() {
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
        return client != null && client.getDataSourceType() == Client.DATA_SOURCE_CORE_DATA;
    }

    // notify
    public static com.normevo.larchmont.dao.notification.NotificationOperationsProtocol getNotificationOperations() {
        return new com.normevo.larchmont.dao.notification.NotificationOperationsNorthstarJSON(Configuration.getInstance().getClient());
    }

    public static com.normevo.larchmont.dao.parking.ParkingOperations getParkingOperations() {
        return new com.normevo.larchmont.dao.parking.ParkingOperationsJson(Configuration.getInstance().getClient());
    }

    public static com.normevo.larchmont.dao.parking.ParkingOperations getParkingOperations(Client client, Context context) {
        return new com.normevo.larchmont.dao.parking.ParkingOperationsJson(client);
    }

    public static com.normevo.larchmont.dao.shuttledriver.ShuttleDriverOperations getShuttleDriverOperations() {
        return new com.normevo.larchmont.dao.shuttledriver.ShuttleDriverNorthStarJson(Configuration.getInstance().getClient());
    }

    public static com.normevo.larchmont.dao.shuttledriver.ShuttleDriverOperations getShuttleDriverOperations(Client client) {
        return new com.normevo.larchmont.dao.shuttledriver.ShuttleDriverNorthStarJson(client);
    }

    public static com.normevo.larchmont.dao.conciergerequests.ConciergeRequestsOperations getConciergeRequestOperations() {
        return new com.normevo.larchmont.dao.conciergerequests.ConciergeRequestNorthStarJson(Configuration.getInstance().getClient());
    }

    public static com.normevo.larchmont.dao.bugreport.BugReportOperations getBugOperations() {
        return new com.normevo.larchmont.dao.bugreport.BugReportOperationsJson(Configuration.getInstance().getClient());
    }

    /** Autocomplete is served by the central server: the given client gets its root. */
    public static com.normevo.larchmont.dao.autocomplete.AutoCompleteOperations getAutocompleteOperations(Client client) {
        client.setServicesRoot(System.getProperty(CENTRAL_SERVER_PROPERTY, DEFAULT_CENTRAL_SERVER));
        return new com.normevo.larchmont.dao.autocomplete.AutocompleteOperationsNorthstarJSON(client);
    }

    // home
    public static com.normevo.larchmont.dao.campaign.CampaignOperations getCampaignOperations() {
        return new com.normevo.larchmont.dao.campaign.CampaignOperationsImplJson(Configuration.getInstance().getClient());
    }

    public static com.normevo.larchmont.dao.sidemenuitem.SideMenuItemOperationsProtocol getSideMenuOperations() {
        return new com.normevo.larchmont.dao.sidemenuitem.SideMenuItemOperationsNorthsStarJson(Configuration.getInstance().getClient());
    }

    // spa, calendar, dining, member reservations (the signed-in club: Configuration's client)
    public static com.normevo.larchmont.dao.spa.SpaOperationsProtocol getSpaOperations() {
        return new com.normevo.larchmont.dao.spa.SpaOperationsNorthStarJson(Configuration.getInstance().getClient());
    }

    public static com.normevo.larchmont.dao.calendar.CalendarOperations getCalendarOperations() {
        return new com.normevo.larchmont.dao.calendar.CalendarOperationNorthStarJson(Configuration.getInstance().getClient());
    }

    public static com.normevo.larchmont.dao.dining.DiningOperations getDiningOperations() {
        return new com.normevo.larchmont.dao.dining.DiningOperationsNorthstarJSON(Configuration.getInstance().getClient());
    }

    public static com.normevo.larchmont.dao.concierge.ConciergeOperations getConciergeOperations() {
        return new com.normevo.larchmont.dao.concierge.ConciergeOperationsNorthstarJSON(Configuration.getInstance().getClient());
    }

    // activities, sports (the signed-in club: Configuration's client)
    public static com.normevo.larchmont.dao.activities.ActivitiesOperationsProtocol getActivtiesOperations() {
        return new com.normevo.larchmont.dao.activities.ActivitiesOperationsNorthStarJson(Configuration.getInstance().getClient());
    }

    public static com.normevo.larchmont.dao.sports.SportsOperations getSportsOperations() {
        return new com.normevo.larchmont.dao.sports.SportsReservationsNorthStarJSON(Configuration.getInstance().getClient());
    }
}
