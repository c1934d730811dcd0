// Stand-in for the club's server (test code, not part of the app): the one table of paths.
// Each line maps a path (segments; "{name}" is a parameter) to its handler. Central paths are
// served at the server's root (the app's `club.server` base URL); club paths are served under the
// club's services root, "/{applicationName}/{urlExt}/" (coredata.Client.servicesRoot), and are the
// paths of dao.api.retrofit.WebServices. stubs/server/README-paths.md lists them with the
// WebServices method each one belongs to. An endpoint is added by adding its line here.
package standin.clubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Router {
    interface Handler {
        Envelope handle(Exchange ex);
    }

    private static final class Route {
        final String[] segments;
        final Handler handler;

        Route(String pattern, Handler handler) {
            this.segments = pattern.split("/", -1);
            this.handler = handler;
        }
    }

    private final List<Route> central = new ArrayList<>();
    private final List<Route> club = new ArrayList<>();

    Router(ClubState state, ChatSocketServer chatSocket) {
        CentralApi c = new CentralApi(state);
        // ---- central server (base URL: the system property club.server) ----
        central.add(new Route("central/clients/{clubId}", c::lookupClub));       // dynamicCallGet (Basic auth)
        central.add(new Route("central/get-client/{clientId}", c::getClient));   // getClient

        ConnectSignInApi a = new ConnectSignInApi();
        // ---- club API (base URL: the club's servicesRoot) ----
        // connect to a club
        club.add(new Route("ping/simple", a::ping));
        club.add(new Route("app-views/get-app-info", a::appInfo));
        club.add(new Route("theme/get-mobile-app-theme/{themeId}", a::theme));
        club.add(new Route("theme/get-client-font-family/{familyId}", a::fontFamily));
        club.add(new Route("member/get-member-profile-properties", a::appSettingsConfiguration));
        // sign in, device, sign out
        club.add(new Route("member/validate-member", a::validateMember));
        club.add(new Route("member/validate-member-legacy", a::validateMember));
        club.add(new Route("member/get-member-properties/{memberId}", a::memberProfileProperties));
        club.add(new Route("member/get-member-properties-self", a::memberProfilePropertiesSelf));
        club.add(new Route("member/update-device-unique-id", a::updateDeviceUniqueId));
        club.add(new Route("member/forgot-password/{type}/{userName}", a::forgotPassword));
        club.add(new Route("member/logout/{memberId}", a::logout));
        club.add(new Route("member/logout-with-device-token/{deviceId}", a::logoutWithDeviceToken));
        // menus (guest links on the sign-in screen, side menu and bottom bar)
        club.add(new Route("app-configuration/get-guest-menu-items", a::guestMenuItems));
        club.add(new Route("app-configuration/get-menu-items", a::menuItems));
        club.add(new Route("app-configuration/get-menu-items/{memberId}", a::menuItems));
        club.add(new Route("app-configuration/get-bottom-menu/{memberId}", a::bottomMenu));
        // registration
        club.add(new Route("member/get-registration-properties", a::registrationProperties));
        club.add(new Route("member/get-member-types", a::memberTypes));
        club.add(new Route("lookup/get-countries", a::countries));
        club.add(new Route("lookup/get-states/{countryId}", a::states));
        club.add(new Route("lookup/get-genders", a::genders));
        club.add(new Route("member/register-member", a::registerMember));
        // tee times (dao.teetime.TeeTimeOperationsNorthstarJson), handlers in TeeTimeApi
        TeeTimeApi tt = new TeeTimeApi();
        club.add(new Route("teetime/get-tee-time-courses", tt::courses));
        club.add(new Route("teetime/get-tee-time-properties", tt::properties));
        club.add(new Route("teetime/get-course-by-course-id/{courseId}", tt::courseById));
        club.add(new Route("teetime/get-course-resources", tt::courseResources));
        club.add(new Route("teetime/get-tee-time-resources", tt::teeTimeResources));
        club.add(new Route("teetime/get-member-interest-cart/{courseResourceId}/{options}/{date}", tt::memberInterestCart));
        club.add(new Route("teetime/get-caddie-allowed", tt::caddieAllowed));
        club.add(new Route("teetime/get-max-players-member-rule", tt::maxPlayers));
        club.add(new Route("teetime/get-course-view", tt::courseView));
        club.add(new Route("teetime/get-tee-slot/{courseResourceId}/{teeSheetTimingId}", tt::teeSlotOf));
        club.add(new Route("teetime/get-tee-slot-criteria", tt::teeSlotCriteria));
        club.add(new Route("teetime/get-available-players-count-on-slot/{teeTimeId}", tt::availablePlayers));
        club.add(new Route("teetime/load-tee-time-data", tt::teeTimeData));
        club.add(new Route("teetime/get-last-three-reservations/{clientId}", tt::lastThreeReservations));
        club.add(new Route("teetime/get-reservation-by-id/{clientId}/{reservationId}", tt::reservationById));
        club.add(new Route("teetime/load-reservation-by-id-with-request/{clientId}/{recordId}", tt::reservationWithRequest));
        club.add(new Route("teetime/get-reservation-tee-time", tt::reservationWithRequest));
        club.add(new Route("teetime/request-for-updates", tt::requestForUpdates));
        club.add(new Route("teetime/lock-for-reservation", tt::lock));
        club.add(new Route("teetime/check-reservation-lock-availability-new", tt::nextAvailable));
        club.add(new Route("teetime/get-continue-reservation", tt::continueReservation));
        club.add(new Route("teetime/unlock-for-reservation", tt::unlock));
        club.add(new Route("teetime/unlock-for-reservation-for-tee-time", tt::unlock));
        club.add(new Route("teetime/remove-client-id/{billingItemId}/{clientId}", tt::removeClientId));
        club.add(new Route("teetime/reserve", tt::reserve));
        club.add(new Route("teetime/reserve-new-tee-time", tt::reserveNew));
        club.add(new Route("teetime/cancel-tee-time-reservation", tt::cancel));
        club.add(new Route("teetime/get-lottery-alternate-timings/{courseResourceId}/{teeSheetTimingId}/{date}", tt::alternateTimings));
        club.add(new Route("teetime/get-earliest-and-latest-timings", tt::earliestAndLatest));
        club.add(new Route("teetime/request-lotteries", tt::requestLotteries));
        club.add(new Route("teetime/request-lottery", tt::requestLottery));
        club.add(new Route("teetime/get-lottery-requests/{clientId}", tt::lotteryRequests));
        club.add(new Route("teetime/get-lottery-request-by-id/{requestId}/{clientId}", tt::lotteryRequestById));
        club.add(new Route("teetime/cancel-lottery-requests/{lotteryGuid}", tt::cancelLotteryRequests));
        club.add(new Route("teetime/cancel-lottery-requests-for-myself/{lotteryGuid}", tt::cancelLotteryRequestsForMyself));
        club.add(new Route("teetime/delete-guest-from-teetime/{memberBuddyId}", tt::deleteGuest));
        club.add(new Route("teetime/update-external-guest", tt::updateGuest));
        club.add(new Route("member/get-buddies-for-reservation", tt::buddiesForReservation));
        club.add(new Route("member/get-members-for-tee-time-reservation-buddies", tt::membersForTeeTime));
        club.add(new Route("member/get-members-for-tee-time-reservation", tt::membersForTeeTime));
        club.add(new Route("teetime/get-advance-booking-timer/{courseResourceTypeCode}", tt::advanceBookingTimer));
        // spa, dining, calendar and the member's reservations (ReservationsApi)
        ReservationsApi r = new ReservationsApi();
        club.add(new Route("spa/get-spa-property", r::spaProperties));
        club.add(new Route("spa/get-all-spa-sites", r::spaSites));
        club.add(new Route("spa/get-spa-sites", r::spaSites));
        club.add(new Route("spa/get-spa-sites-by-module-id/{moduleId}", r::spaSitesByModuleId));
        club.add(new Route("spa/get-spa-types-by-member-id/{memberId}", r::spaTypesByMember));
        club.add(new Route("spa/get-spa-types-by-site-id/{siteId}/{memberId}", r::spaTypesBySiteId));
        club.add(new Route("spa/get-providers/{memberId}", r::providers));
        club.add(new Route("spa/get-providers", r::providersByCriteria));
        club.add(new Route("spa/get-services/{memberId}", r::services));
        club.add(new Route("spa/get-services", r::servicesByCriteria));
        club.add(new Route("spa/get-time-slots", r::timeSlots));
        club.add(new Route("spa/save-spa-reservation", r::saveSpaReservation));
        club.add(new Route("spa/cancel-spa-reservation", r::cancelSpaReservation));
        club.add(new Route("spa/get-spa-reservation-by-id/{reservationId}", r::spaReservationById));
        club.add(new Route("dining/get-dining-locations", r::diningLocations));
        club.add(new Route("dining/get-dining-locations-by-site-id/{siteId}", r::diningLocationsBySiteId));
        club.add(new Route("dining/get-dining-properties", r::diningProperties));
        club.add(new Route("dining/get-sites-by-module-id/{moduleId}", r::diningSites));
        club.add(new Route("dining/get-blocked-dates/{siteId}/{locationId}", r::blockedDates));
        club.add(new Route("dining/load-unreserved-slots", r::unreservedSlots));
        club.add(new Route("dining/reserve-dining", r::reserveDining));
        club.add(new Route("dining/get-dining-reservation/{memberId}/{reservationId}", r::diningReservation));
        club.add(new Route("dining/cancel-dining-reservations", r::cancelDining));
        club.add(new Route("member/get-members-for-dining-reservation", r::diningMemberSearch));
        club.add(new Route("concierge/get-concierge-reservations/{memberId}", r::memberReservations));
        club.add(new Route("concierge/get-club-activity-reservations/{memberId}", r::memberReservations));
        club.add(new Route("concierge/get-todays-concierge-reservations/{memberId}", r::todaysReservations));
        club.add(new Route("concierge/get-concierge-reservations-new/{memberId}", r::memberReservationsNew));
        club.add(new Route("concierge/cancel-concierge-reservation", r::cancelConciergeReservation));
        club.add(new Route("calendar/get-calendar-properties", r::calendarProperties));
        club.add(new Route("calendar/get-calendar-events-type/{moduleId}", r::calendarTypes));
        club.add(new Route("calendar/load-calendar-events-dates", r::calendarEventDates));
        club.add(new Route("calendar/load-calendar-events-with", r::calendarEvents));
        club.add(new Route("member/get-member-location", r::memberLocations));
        club.add(new Route("member/get-venues", r::venues));
        // events (EventsApi)
        EventsApi ev = new EventsApi();
        club.add(new Route("event/get-upcoming-events-properties", ev::properties));
        club.add(new Route("event/get-event-types/{memberId}", ev::eventTypes));
        club.add(new Route("event/get-event-locations", ev::locations));
        club.add(new Route("event/get-event-properties/{siteId}", ev::siteProperties));
        club.add(new Route("event/get-upcoming-events-with-member-reservations-extended/{memberId}", ev::upcoming));
        club.add(new Route("event/get-upcoming-events-with-member-reservations-extended-filter/{memberId}/{dataFrom}", ev::upcomingPage));
        club.add(new Route("event/get-filtered-events-extended", ev::filtered));
        club.add(new Route("event/get-event-detail-extended/{siteId}/{eventId}", ev::detail));
        club.add(new Route("event/get-event-by-reservation-id/{memberId}/{reservationId}", ev::eventByReservation));
        club.add(new Route("event/get-quick-select-of-event-extended/{eventId}/{memberId}", ev::quickSelect));
        club.add(new Route("event/get-validated-attendee-add-on", ev::validateAttendee));
        club.add(new Route("member/get-event-reservation-members", ev::members));
        club.add(new Route("event/get-add-on-charges", ev::addOnCharges));
        club.add(new Route("event/create-member-event-reservation", ev::save));
        club.add(new Route("event/get-reservations-list", ev::reservationsList));
        club.add(new Route("event/cancel-reservation-extended/{memberId}/{reservationId}", ev::cancel));

        // notifications, notification settings, parking, driver shuttle, concierge requests
        NotificationsApi n = new NotificationsApi(state);
        central.add(new Route("autocomplete/get-auto-complete-response", n::autocomplete));
        club.add(new Route("notification/get-notifications/{memberId}", n::notifications));
        club.add(new Route("notification/get-unread-notifications/{memberId}", n::unreadNotifications));
        club.add(new Route("notification/get-notification-detail/{notificationId}", n::notificationDetail));
        club.add(new Route("notification/read-single-notification/{notificationId}", n::readSingle));
        club.add(new Route("notification/read-all-notifications/{memberId}", n::readAll));
        club.add(new Route("notification/read-specific-notifications", n::readSpecific));
        club.add(new Route("notification/delete-notification/{notificationId}/{type}", n::deleteOne));
        club.add(new Route("notification/delete-notifications", n::deleteSpecific));
        club.add(new Route("notification/delete-all-notifications/{memberId}", n::deleteAll));
        club.add(new Route("notification/get-notification-setting-categories/{memberId}", n::settingCategories));
        club.add(new Route("notification/save-notification-settings", n::saveSetting));
        club.add(new Route("member/update-device-token", n::updateDeviceToken));
        club.add(new Route("parking/get-parkings-for-fencing/{memberId}", n::parkingsForFencing));
        club.add(new Route("parking/get-parkings-for-parking-site/{parkingSiteId}", n::lotsOfSite));
        club.add(new Route("parking/member-entered-in-parking-region", n::enteredRegion));
        club.add(new Route("shuttle/get-shuttles/{memberId}", n::shuttles));
        club.add(new Route("shuttle/acquire-shuttle", n::acquire));
        club.add(new Route("shuttle/leave-shuttle", n::leave));
        club.add(new Route("shuttle/update-shuttle-location", n::updateLocation));
        club.add(new Route("shuttle/get-shuttle-locations/{memberId}", n::shuttleLocations));
        club.add(new Route("concierge-request/get-request-areas", n::requestAreas));
        club.add(new Route("concierge-request/get-request-types", n::requestTypes));
        club.add(new Route("concierge-request/create-concierge-request", n::createRequest));
        club.add(new Route("concierge-request/get-requests", n::requests));
        club.add(new Route("member/get-member-beacons-new/{memberId}", n::memberBeacons));
        club.add(new Route("member/get-member-location-properties", n::memberLocationProperties));
        club.add(new Route("member/update-member-location/{memberId}/{beaconId}", n::updateMemberLocation));
        club.add(new Route("member/get-member-settings/{identifier}", n::memberSettings));
        club.add(new Route("member/update-member-settings", n::updateMemberSettings));

        // statements and payments (StatementsApi)
        StatementsApi st = new StatementsApi();
        club.add(new Route("app-configuration/get-statement-properties/{contextId}", st::statementProperties));
        club.add(new Route("statement/get-recent-activity/{memberId}", st::recentActivity));
        club.add(new Route("statement/get-recent-minimums/{memberId}", st::recentMinimums));
        club.add(new Route("statement/get-statement-dates/{memberId}", st::statementDates));
        club.add(new Route("statement/get-statement/{memberId}", st::statement));
        club.add(new Route("statement/get-statement-in-bytes", st::statementBytes));
        club.add(new Route("statement/get-credit-books", st::creditBooks));
        club.add(new Route("statement/get-adjustment/{id}", st::record));
        club.add(new Route("statement/get-automated-charge/{id}", st::record));
        club.add(new Route("statement/get-banquet-by-deposit/{id}", st::record));
        club.add(new Route("statement/get-banquet-by-folio-payment-id/{id}", st::record));
        club.add(new Route("statement/get-charge/{id}", st::record));
        club.add(new Route("statement/get-check-detail/{id}", st::record));
        club.add(new Route("statement/get-finance-charge/{id}", st::record));
        club.add(new Route("statement/get-marina-reservation-by-deposit/{id}", st::record));
        club.add(new Route("statement/get-folio-by-payment-id/{id}", st::record));
        club.add(new Route("statement/get-poa-assignment-by-deposit/{id}", st::record));
        club.add(new Route("statement/get-assignment-by-folio-payment-id/{id}", st::record));
        club.add(new Route("statement/get-rooms-reservation-by-deposit/{id}", st::record));
        club.add(new Route("statement/get-rooms-reservation-by-folio-payment-id/{id}", st::record));
        club.add(new Route("statement/get-section-charge/{id}", st::record));
        club.add(new Route("statement/get-payment/{id}", st::paymentRecord));
        club.add(new Route("payment/get-payment-properties", st::paymentProperties));
        club.add(new Route("payment/get-payment-instruments/{memberId}", st::instruments));
        club.add(new Route("payment/get-credit-card-types/{propertyId}", st::creditCardTypes));
        club.add(new Route("payment/get-bank-account-types", st::bankAccountTypes));
        club.add(new Route("payment/get-due-payments/{accountId}", st::duePayments));
        club.add(new Route("payment/get-surcharges", st::surcharges));
        club.add(new Route("payment/process-payments", st::processPayments));
        club.add(new Route("payment/create-credit-card-account", st::createCard));
        club.add(new Route("payment/create-credit-card-eft-account", st::createCard));
        club.add(new Route("payment/create-ach-eft-account", st::createAch));
        // home, feed, menu, glances, open checks, valet parking
        HomeApi home = new HomeApi();
        FeedApi feed = new FeedApi(chatSocket);
        PosApi pos = new PosApi();
        ValetApi valet = new ValetApi();
        club.add(new Route("app-views/get-glance-view/{memberId}", home::glanceView));
        club.add(new Route("app-views/add-member-glances", home::addMemberGlances));
        club.add(new Route("app-configuration/get-menu-items-with-categories/{memberId}", home::menuWithCategories));
        club.add(new Route("app-views/get-home-info/{memberId}", home::homeInfo));
        club.add(new Route("app-views/get-home-data/{memberId}", home::homeData));
        club.add(new Route("app-configuration/get-side-menu-item/{featureId}", home::sideMenuItem));
        club.add(new Route("app-views/get-nsconnect-event-description/{eventId}", home::eventDescription));
        club.add(new Route("app-views/get-feed-post-types", feed::postTypes));
        club.add(new Route("app-views/get-feed-view", feed::feedView));
        club.add(new Route("app-views/get-feed/{feedId}/{feedType}", feed::feed));
        club.add(new Route("app-views/add-feed", feed::addFeed));
        club.add(new Route("app-views/delete-feed/{feedId}", feed::deleteFeed));
        club.add(new Route("app-views/add-member-feed-preference", feed::feedPreference));
        club.add(new Route("pos/get-member-checks", pos::memberChecks));
        club.add(new Route("pos/do-check-payment", pos::payCheck));
        club.add(new Route("valet-parking/get-status/{memberId}", valet::status));
        club.add(new Route("valet-parking/add-request", valet::addRequest));
        club.add(new Route("valet-parking/add-member-experience", valet::addExperience));
        CampaignApi campaign = new CampaignApi();
        club.add(new Route("campaign/get-campaign-categories/{memberId}", campaign::categories));
        club.add(new Route("campaign/update-campaign-category", campaign::update));
        // profile, addresses, dependants, interests, roster, membership card and check-in
        MemberProfileApi m = new MemberProfileApi();
        club.add(new Route("member/get-member/{memberId}", m::member));
        club.add(new Route("member/get-member", m::memberByEncryptedId));
        club.add(new Route("member/save-member", m::saveMember));
        club.add(new Route("member/update-member-picture-image", m::updatePicture));
        club.add(new Route("member/get-member-profile-properties/{memberId}/{settingsId}", m::memberSettings));
        club.add(new Route("lookup/get-employers/{id}", m::employers));
        club.add(new Route("lookup/get-occupations", m::occupations));
        club.add(new Route("lookup/get-prefixes", m::prefixes));
        club.add(new Route("lookup/get-suffixes", m::suffixes));
        club.add(new Route("lookup/get-merital-status", m::maritalStatuses));
        club.add(new Route("member/add-new-employer", m::addEmployer));
        club.add(new Route("member/add-new-occupation", m::addOccupation));
        club.add(new Route("member/get-address-types", m::addressTypes));
        club.add(new Route("member/get-member-addresses/{memberId}/{addressType}", m::addresses));
        club.add(new Route("member/get-billing-address/{memberId}", m::billingAddress));
        club.add(new Route("member/get-address-detail-properties/{memberId}/{addressId}", m::addressDetailProperties));
        club.add(new Route("member/save-address", m::saveAddress));
        club.add(new Route("member/delete-address", m::deleteAddress));
        club.add(new Route("member/load-dependants/{criteria}/{matcher}", m::dependants));
        club.add(new Route("member/delete-dependant/{memberId}", m::deleteDependant));
        club.add(new Route("member/get-member-roaster-properties", m::rosterProperties));
        club.add(new Route("member/get-member-interests/{memberId}", m::interests));
        club.add(new Route("member/update-interests", m::updateInterests));
        club.add(new Route("member/get-member-roster", m::roster));
        club.add(new Route("member/get-member-card/{memberId}", m::memberCards));
        club.add(new Route("member/get-member-preferences/{memberId}", m::memberPreferences));
        club.add(new Route("member/check-in-by-member-location/{memberid}/{locationid}", m::checkIn));
        // the websocket URL (the events themselves go through ChatSocketServer)
        club.add(new Route("member/get-web-socket-url", chatSocket.chat()::webSocketUrl));
        club.add(new Route("buddy/get-buddies-groups/{memberId}", chatSocket.chat()::buddiesAndGroups));
        club.add(new Route("buddy/create-buddy-group", chatSocket.chat()::createBuddyGroup));
        club.add(new Route("buddy/invite", chatSocket.chat()::inviteToShare));
        club.add(new Route("buddy/get-social-events", chatSocket.chat()::socialEvents));
        club.add(new Route("buddy/mark-unshared", chatSocket.chat()::markUnshared));
        club.add(new Route("member/get-buddy-properties", chatSocket.chat()::chatConfigurations));
        club.add(new Route("member/get-buddy-tags", chatSocket.chat()::buddyTags));
        club.add(new Route("member/get-friend-info/{id}", chatSocket.chat()::friendInfo));
        club.add(new Route("member/get-chat-member-roster", chatSocket.chat()::chatRoster));
        // courts, classes, trainers (ActivitiesApi; the sheet's 6003 goes through ChatSocketServer)
        ActivitiesApi ac = new ActivitiesApi(chatSocket);
        club.add(new Route("activities/get-activities", ac::activities));
        club.add(new Route("activities/get-properties/{siteId}/{memberTypeId}", ac::properties));
        club.add(new Route("activities/get-activity-properties", ac::properties));
        club.add(new Route("activities/get-activity-by-activity-id/{activityId}", ac::activityById));
        club.add(new Route("activities/get-activity-area-by-area-id/{areaId}", ac::activityByAreaId));
        club.add(new Route("activities/get-activity-waivers/{activityId}", ac::waivers));
        club.add(new Route("activities/get-activity-sheet-view", ac::sheetView));
        club.add(new Route("activities/get-activity-view", ac::areaView));
        club.add(new Route("activities/get-trainer-view", ac::trainerView));
        club.add(new Route("activities/get-scheduled-trainers", ac::scheduledTrainers));
        club.add(new Route("activities/load-trainers", ac::trainers));
        club.add(new Route("activities/get-activity-areas-for-trainer", ac::areasForTrainer));
        club.add(new Route("activities/get-slot-durations", ac::slotDurations));
        club.add(new Route("activities/get-trainer-duration-list", ac::trainerDurations));
        club.add(new Route("activities/get-activity-duration", ac::durationAvailable));
        club.add(new Route("activities/get-activities-resources", ac::resources));
        club.add(new Route("activities/get-activity-reservation-view", ac::reservationView));
        club.add(new Route("activities/reserve-activity", ac::reserve));
        club.add(new Route("activities/get-activity-reservation-by-id/{siteId}/{reservationId}", ac::reservationById));
        club.add(new Route("activities/check-cancellation-rule/{reservationId}", ac::cancellationRule));
        club.add(new Route("activities/cancel-activity-reservation", ac::cancel));
        club.add(new Route("activities/unlock-for-reservation", ac::unlock));
        club.add(new Route("sports/unlock-for-reservation", ac::unlock));
        club.add(new Route("sports/lock-for-reservation", ac::unlock));
        club.add(new Route("sports/check-reservation-lock-availability", ac::unlock));
        club.add(new Route("sports/continue-reservation", ac::unlock));
        club.add(new Route("member/get-activities-member-search", ac::memberSearch));
    }

    /** The handler for a central path, or null; fills params. */
    Handler central(String path, Map<String, String> params) {
        return match(central, path, params);
    }

    /** The handler for a club path, or null; fills params. */
    Handler club(String path, Map<String, String> params) {
        return match(club, path, params);
    }

    private static Handler match(List<Route> routes, String path, Map<String, String> params) {
        String[] parts = path.split("/", -1);
        for (Route r : routes) {
            if (r.segments.length != parts.length) {
                continue;
            }
            Map<String, String> found = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String s = r.segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    found.put(s.substring(1, s.length() - 1), parts[i]);
                } else {
                    ok = s.equals(parts[i]);
                }
            }
            if (ok) {
                params.putAll(found);
                return r.handler;
            }
        }
        return null;
    }
}
