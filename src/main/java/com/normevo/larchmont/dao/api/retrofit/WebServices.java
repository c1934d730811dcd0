/*
 * Describes each HTTP call the app makes to the club's servers as a Retrofit interface, so a
 * Retrofit instance generates the implementation and each method only describes one request. Each
 * method maps a Java call to a verb, a relative path and its inputs: @Path values fill the braces
 * in the path, @Body objects are serialized by the converter configured on that Retrofit instance,
 * and @Query and @Header add a query parameter or a header. Calling a method sends nothing; the
 * returned Call runs only when executed or enqueued, and a Call can run once, so a retry needs
 * clone() or a new call. Several methods share a name and differ only in argument type; Java picks
 * the overload at compile time, and that choice also picks the path.
 */
package com.normevo.larchmont.dao.api.retrofit;

import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.activities.ActivitiesCriteria;
import com.normevo.larchmont.dao.activities.ActivitiesReservationRequest;
import com.normevo.larchmont.dao.activities.Activity;
import com.normevo.larchmont.dao.activities.ActivityResourceSearchCriteria;
import com.normevo.larchmont.dao.activities.ActivitySheetViewSearchCriteria;
import com.normevo.larchmont.dao.activities.ActivityViewSearchCriteria;
import com.normevo.larchmont.dao.activities.ReservationActivitiesMemberSearchRequest;
import com.normevo.larchmont.dao.activities.ScheduledTrainerCriteria;
import com.normevo.larchmont.dao.activities.SportsReservationRequest;
import com.normevo.larchmont.dao.activities.SportsReservationRequestTrainer;
import com.normevo.larchmont.dao.activities.TrainerViewSearchCriteria;
import com.normevo.larchmont.dao.activities.extend.ActivityReservationViewSearchCriteria;
import com.normevo.larchmont.dao.autocomplete.AutocompleteRequest;
import com.normevo.larchmont.dao.buddy.BuddyGroup;
import com.normevo.larchmont.dao.buddy.Socializable;
import com.normevo.larchmont.dao.calendar.PublishableSearchCriteriaRequest;
import com.normevo.larchmont.dao.campaign.CampaignCategory;
import com.normevo.larchmont.dao.conciergerequests.ConciergeRequest;
import com.normevo.larchmont.dao.conciergerequests.RequestTypeCriteria;
import com.normevo.larchmont.dao.dining.model.DiningReservation;
import com.normevo.larchmont.dao.dining.model.DiningReservationMemberSearch;
import com.normevo.larchmont.dao.dining.model.DiningReservationRequest;
import com.normevo.larchmont.dao.dining.model.UnreservedDiningSlotSearchCriteria;
import com.normevo.larchmont.dao.events.MemberEventReservation;
import com.normevo.larchmont.dao.events.UpcomingEventCriteria;
import com.normevo.larchmont.dao.member.model.MemberRequest;
import com.normevo.larchmont.dao.member.model.MemberRosterQuery;
import com.normevo.larchmont.dao.member.model.MemberTrackerCriteria;
import com.normevo.larchmont.dao.notification.NotificationWrapper;
import com.normevo.larchmont.dao.parking.ParkingRequest;
import com.normevo.larchmont.dao.shuttledriver.ShuttleLocationRequest;
import com.normevo.larchmont.dao.shuttledriver.ShuttleRequest;
import com.normevo.larchmont.dao.spa.ProviderServiceSearchCriteria;
import com.normevo.larchmont.dao.spa.SlotSearchCriteria;
import com.normevo.larchmont.dao.spa.SpaReservationModelRequest;
import com.normevo.larchmont.dao.statement.MemberCreditBookSearchCriteria;
import com.normevo.larchmont.dao.statement.PrintService;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation;
import com.normevo.larchmont.dao.teetime.CourseResourceSearchCriteria;
import com.normevo.larchmont.dao.teetime.CourseResourceSearchCriteriaSlotTime;
import com.normevo.larchmont.dao.teetime.CourseViewSearchCriteria;
import com.normevo.larchmont.dao.teetime.LotteryCriteria;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTime;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.dao.teetime.TeeSlotPropertyCriteria;
import com.normevo.larchmont.dao.teetime.TeeTimeDataCriteria;
import com.normevo.larchmont.dao.teetime.TeeTimeMultiReservationRequest;
import com.normevo.larchmont.dao.teetime.TeeTimeReservationCriteria;
import com.normevo.larchmont.dao.teetime.TeeTimeReservationRequest;
import com.normevo.larchmont.model.Employer;
import com.normevo.larchmont.model.Occupation;
import com.normevo.larchmont.model.chat.BuddiesRequestForReservation;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.model.event.EventMemberSearchExtended;
import com.normevo.larchmont.model.event.EventReservationsListParams;
import com.normevo.larchmont.model.member.MemberAddress;
import com.normevo.larchmont.model.member.MemberSettingRequest;
import com.normevo.larchmont.model.member.memberinterests.InterestGroup;
import com.normevo.larchmont.model.payment.MemberACHAccount;
import com.normevo.larchmont.model.payment.MemberCreditCardAccount;
import com.normevo.larchmont.model.payment.PaymentGroup;
import com.normevo.larchmont.model.registration.GuestRegistration;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.Url;

/**
 * The club's server API (Retrofit 2.0-beta). Central calls are relative to the central server's
 * root, club calls to the club's services root; every reply is the envelope Response.
 */
public interface WebServices {

    /**
     * This call and dynamicCall are the only ones here that take an Authorization header per call.
     * The clubId string fills the single {clubId} segment, so "abc" requests central/clients/abc.
     */
    @GET("central/clients/{clubId}")
    Call<Response> dynamicCallGet(@Header("Authorization") String authorization, @Path("clubId") String clubId);

    /**
     * No header is passed here, unlike dynamicCallGet in the same central area. The id is placed
     * into the path as text and encoded as one segment.
     */
    @GET("central/get-client/{clientId}")
    Call<Response> getClient(@Path("clientId") String clientId);

    @GET("ping/simple")
    Call<Response> ping();

    /**
     * The trailing 2 is fixed in the path string, not a parameter, so no argument can ask for any
     * other value here.
     */
    @GET("theme/get-mobile-app-theme/2")
    Call<Response> getAppTheme();

    @GET("theme/get-client-font-family/{familyId}")
    Call<Response> getClientFontFamily(@Path("familyId") String familyId);

    /**
     * addNewEmployer and addNewOccupation post the Employer or Occupation object itself as the
     * body, so whichever fields the converter writes from it are what the server receives.
     */
    @POST("member/add-new-employer")
    Call<Response> addNewEmployer(@Body Employer employer);

    @POST("member/add-new-occupation")
    Call<Response> addNewOccupation(@Body Occupation occupation);

    /**
     * Both ids are Strings placed in the order memberid then locationid; because both share a
     * type, swapping the arguments still compiles and sends the wrong ids.
     */
    @GET("member/check-in-by-member-location/{memberid}/{locationid}")
    Call<Response> checkInByMemberLocation(@Path("memberid") String memberid, @Path("locationid") String locationid);

    @POST("member/delete-address")
    Call<Response> deleteAddress(@Body MemberAddress memberAddress);

    /**
     * An int path value is written as its decimal text, so 42 requests member/delete-dependant/42.
     * The request is a GET with no body, so the path alone names the dependant.
     */
    @GET("member/delete-dependant/{memberId}")
    Call<Response> deleteDependant(@Path("memberId") int memberId);

    /**
     * Both values are written into path segments and encoded as path values, so characters such as
     * a slash in the user name do not add extra segments.
     */
    @GET("member/forgot-password/{type}/{userName}")
    Call<Response> forgotPassword(@Path("type") String type, @Path("userName") String userName);

    @POST("member/get-activities-member-search")
    Call<Response> getActivitiesMemberSearch(@Body ReservationActivitiesMemberSearchRequest activitiesRequest);

    @GET("member/get-address-detail-properties/{memberId}/{addressId}")
    Call<Response> getAddressDetailProperties(@Path("memberId") String memberId, @Path("addressId") String addressId);

    @GET("member/get-address-types")
    Call<Response> getAddressTypes();

    @GET("app-views/get-app-info")
    Call<Response> getAppInfo();

    @GET("member/get-billing-address/{billingAddressID}")
    Call<Response> getBillingAddress(@Path("billingAddressID") String billingAddressID);

    /**
     * The BuddiesRequestForReservation object is the whole request body; there are no path or
     * query inputs.
     */
    @POST("member/get-buddies-for-reservation")
    Call<Response> getBuddiesForReservation(@Body BuddiesRequestForReservation buddiesRequestForReservation);

    @GET("member/get-buddy-properties")
    Call<Response> getBuddyProperties();

    @GET("member/get-buddy-tags")
    Call<Response> getBuddyTags();

    /**
     * getChatMemberRoster and getMemberRoster take the same MemberRosterQuery body and differ only
     * in path, so the same query object can be sent to either.
     */
    @POST("member/get-chat-member-roster")
    Call<Response> getChatMemberRoster(@Body MemberRosterQuery mrq);

    @POST("member/get-event-reservation-members")
    Call<Response> getEventReservationMembers(@Body EventMemberSearchExtended eventMemberSearchExtended);

    @GET("member/get-friend-info/{id}")
    Call<Response> getFriendInfo(@Path("id") int id);

    /**
     * getMember has two overloads: passing a Member posts it as the body to member/get-member,
     * while passing a String builds member/get-member/<value> as a GET.
     */
    @POST("member/get-member")
    Call<Response> getMember(@Body Member member);

    @GET("member/get-member/{member}")
    Call<Response> getMember(@Path("member") String member);

    /**
     * Order is memberId then addressType, both Strings, so the compiler cannot catch swapped
     * arguments.
     */
    @GET("member/get-member-addresses/{memberId}/{addressType}")
    Call<Response> getMemberAddresses(@Path("memberId") String memberId, @Path("addressType") String addressType);

    @GET("member/get-member-affiliations/{memberId}")
    Call<Response> getMemberAffiliations(@Path("memberId") int memberId);

    @GET("member/get-member-beacons/{memberId}")
    Call<Response> getMemberBeacons(@Path("memberId") String memberId);

    /**
     * Unlike getMemberBeacons, no member id goes in the path; only the beacon index is sent.
     */
    @GET("member/get-member-beacons-new/{beaconIndex}")
    Call<Response> getMemberBeaconsNew(@Path("beaconIndex") String beaconIndex);

    @GET("member/get-member-card/{memberId}")
    Call<Response> getMemberCard(@Path("memberId") String memberId);

    @GET("member/get-member-committees/{memberId}")
    Call<Response> getMemberCommittees(@Path("memberId") int memberId);

    @GET("member/get-member-custom-preferences/{memberId}")
    Call<Response> getMemberCustomPreferences(@Path("memberId") String memberId);

    @GET("member/get-member-interests/{memberId}")
    Call<Response> getMemberInterests(@Path("memberId") int memberId);

    @POST("member/get-member-location")
    Call<Response> getMemberLocation(@Body MemberTrackerCriteria memberTrackerCriteria);

    @GET("member/get-member-location-properties")
    Call<Response> getMemberLocationProperties();

    @GET("member/get-member-preferences/{memberId}")
    Call<Response> getMemberPreferences(@Path("memberId") String memberId);

    /**
     * Two overloads share this name: the one without arguments calls the bare path, the other
     * appends memberId and then settingsId as two segments.
     */
    @GET("member/get-member-profile-properties")
    Call<Response> getMemberProfileProperties();

    @GET("member/get-member-profile-properties/{memberId}/{settingsId}")
    Call<Response> getMemberProfileProperties(@Path("memberId") String memberId, @Path("settingsId") String settingsId);

    @GET("member/get-member-properties/{memberId}")
    Call<Response> getMemberProperties(@Path("memberId") String memberId);

    /**
     * The self variant carries no member id at all, unlike getMemberProperties(memberId) just
     * above.
     */
    @GET("member/get-member-properties-self")
    Call<Response> getMemberPropertiesSelf();

    @GET("member/get-member-roaster-properties")
    Call<Response> getMemberRoasterProperties();

    @POST("member/get-member-roster")
    Call<Response> getMemberRoster(@Body MemberRosterQuery mrq);

    @GET("member/get-member-settings/{identifier}")
    Call<Response> getMemberSettings(@Path("identifier") String identifier);

    @GET("member/get-member-types")
    Call<Response> getMemberTypes();

    @POST("member/get-members-for-dining-reservation")
    Call<Response> getMembersForDiningReservation(@Body DiningReservationMemberSearch diningReservationMemberSearch);

    /**
     * Two overloads post to the same path with different body types, so the server receives
     * differently shaped bodies on one endpoint depending on which request object the caller
     * holds.
     */
    @POST("member/get-members-for-tee-time-reservation")
    Call<Response> getMembersForTeeTimeReservation(@Body ReservationTeeTimeMemberSearch buddies);

    @POST("member/get-members-for-tee-time-reservation")
    Call<Response> getMembersForTeeTimeReservation(@Body ReservationTeeTimeMemberSearchMultiReservation buddies);

    /**
     * The -buddies path takes the multi-reservation body and the -buddy path below takes the
     * single-reservation body; the body type decides which one a call can use.
     */
    @POST("member/get-members-for-tee-time-reservation-buddies")
    Call<Response> getMembersForTeeTimeReservationBuddies(@Body ReservationTeeTimeMemberSearchMultiReservation buddies);

    @POST("member/get-members-for-tee-time-reservation-buddy")
    Call<Response> getMembersForTeeTimeReservationBuddy(@Body ReservationTeeTimeMemberSearch buddies);

    @GET("member/get-privilages/{professionalId}")
    Call<Response> getPrivilages(@Path("professionalId") String professionalId);

    @GET("member/get-registration-properties")
    Call<Response> getRegistrationProperties();

    @GET("member/get-venues")
    Call<Response> getVenues();

    @GET("member/get-web-socket-url")
    Call<Response> getWebSocketUrl();

    /**
     * criteria and matcher are both Strings placed in that order as separate segments.
     */
    @GET("member/load-dependants/{criteria}/{matcher}")
    Call<Response> loadDependants(@Path("criteria") String criteria, @Path("matcher") String matcher);

    /**
     * logout takes the member id, while logoutWithDeviceToken fills its single segment from the
     * deviceId argument.
     */
    @GET("member/logout/{memberId}")
    Call<Response> logout(@Path("memberId") String memberId);

    @GET("member/logout-with-device-token/{deviceId}")
    Call<Response> logoutWithDeviceToken(@Path("deviceId") String deviceId);

    /**
     * registerMember posts a GuestRegistration rather than a Member, so registration does not go
     * through the Member class.
     */
    @POST("member/register-member")
    Call<Response> registerMember(@Body GuestRegistration guestRegistration);

    @POST("member/save-address")
    Call<Response> saveAddress(@Body MemberAddress memberAddress);

    @POST("member/save-member")
    Call<Response> saveMember(@Body MemberRequest memberRequest);

    /**
     * Member exposes deviceToken only through a setter, so the token is set on the Member before
     * that Member is posted here as the body.
     */
    @POST("member/update-device-token")
    Call<Response> updateDeviceToken(@Body Member member);

    /**
     * Posts a whole Member; setDeviceUniqueId fills the field this call is meant to carry, so it
     * must be set before the call.
     */
    @POST("member/update-device-unique-id")
    Call<Response> updateDeviceUniqueId(@Body Member member);

    @POST("member/update-interests")
    Call<Response> updateInterests(@Body InterestGroup interestGroup);

    /**
     * updateMember, validateMember and validateMemberLegacy all post a Member body; the last two
     * differ only in path, so which check the server runs depends only on the method called.
     */
    @POST("member/update-member")
    Call<Response> updateMember(@Body Member member);

    @GET("member/update-member-location/{memberId}/{beaconId}")
    Call<Response> updateMemberLocation(@Path("memberId") String memberId, @Path("beaconId") String beaconId);

    /**
     * Uses the same MemberRequest body type as saveMember, with a different path.
     */
    @POST("member/update-member-picture-image")
    Call<Response> updateMemberPictureImage(@Body MemberRequest memberRequest);

    @POST("member/update-member-settings")
    Call<Response> updateMemberSettings(@Body MemberSettingRequest memberSettingRequest);

    @POST("member/validate-member")
    Call<Response> validateMember(@Body Member member);

    @POST("member/validate-member-legacy")
    Call<Response> validateMemberLegacy(@Body Member member);

    // tee times (dao.teetime.TeeTimeOperationsNorthstarJson)

    @GET("teetime/get-tee-time-courses")
    Call<Response> getTeeTimeCourses();

    @GET("teetime/get-tee-time-properties")
    Call<Response> getTeeTimeProperties();

    @GET("teetime/get-course-by-course-id/{courseId}")
    Call<Response> getCourseByCourseId(@Path("courseId") int courseId);

    @POST("teetime/get-course-resources")
    Call<Response> getCourseResources(@Body CourseResourceSearchCriteria criteria);

    @GET("teetime/get-tee-time-resources")
    Call<Response> getTeeTimeResources();

    /**
     * Three segments in order, two ints then a String; courseResourceId 12 and options 3 give
     * teetime/get-member-interest-cart/12/3/<date>. The date text is passed as is, so its format
     * must be whatever the server expects.
     */
    @GET("teetime/get-member-interest-cart/{courseResourceId}/{options}/{date}")
    Call<Response> getMemberInterestCart(@Path("courseResourceId") int courseResourceId, @Path("options") int options, @Path("date") String date);

    @POST("teetime/get-caddie-allowed")
    Call<Response> getCaddieAllowed(@Body CourseResourceSearchCriteriaSlotTime criteria);

    /**
     * Many tee time calls post the same TeeTimeReservationRequest type: this rule lookup, lock,
     * lock check, continue, single unlock, reserve and cancel; only the path tells them apart.
     */
    @POST("teetime/get-max-players-member-rule")
    Call<Response> getMaxPlayersMemberRule(@Body TeeTimeReservationRequest request);

    @POST("teetime/get-course-view")
    Call<Response> getCourseView(@Body CourseViewSearchCriteria criteria);

    @GET("teetime/get-tee-slot/{courseResourceId}/{teeSheetTimingId}")
    Call<Response> getTeeSlot(@Path("courseResourceId") String courseResourceId, @Path("teeSheetTimingId") String teeSheetTimingId);

    @POST("teetime/get-tee-slot-criteria")
    Call<Response> getTeeSlotCriteria(@Body TeeSlotPropertyCriteria criteria);

    @GET("teetime/get-available-players-count-on-slot/{teeTimeId}")
    Call<Response> getAvailablePlayersCountOnSlot(@Path("teeTimeId") String teeTimeId);

    @POST("teetime/load-tee-time-data")
    Call<Response> loadTeeTimeData(@Body TeeTimeDataCriteria criteria);

    /**
     * clientId is a String here, while getLotteryRequests below takes it as an int.
     */
    @GET("teetime/get-last-three-reservations/{clientId}")
    Call<Response> getLastThreeReservations(@Path("clientId") String clientId);

    /**
     * clientId comes first, then reservationId.
     */
    @GET("teetime/get-reservation-by-id/{clientId}/{reservationId}")
    Call<Response> getReservationById(@Path("clientId") String clientId, @Path("reservationId") String reservationId);

    @GET("teetime/load-reservation-by-id-with-request/{clientId}/{recordId}")
    Call<Response> loadReservationByIdWithRequest(@Path("clientId") String clientId, @Path("recordId") String recordId);

    @POST("teetime/get-reservation-tee-time")
    Call<Response> getReservationTeeTime(@Body TeeTimeReservationCriteria criteria);

    @POST("teetime/request-for-updates")
    Call<Response> requestForUpdates(@Body SheetRequestHeader sheetRequestHeader);

    /**
     * lockForReservation has two overloads: a TeeTimeReservationRequest posts to
     * teetime/lock-for-reservation, and a SportsReservationRequest posts to
     * sports/lock-for-reservation.
     */
    @POST("teetime/lock-for-reservation")
    Call<Response> lockForReservation(@Body TeeTimeReservationRequest request);

    @POST("teetime/check-reservation-lock-availability-new")
    Call<Response> checkReservationLockAvailabilityNew(@Body TeeTimeReservationRequest request);

    @POST("teetime/get-continue-reservation")
    Call<Response> getContinueReservation(@Body TeeTimeReservationRequest request);

    /**
     * Four methods share the name unlockForReservation: TeeTimeMultiReservationRequest and
     * TeeTimeReservationRequest both post to teetime/unlock-for-reservation, while
     * ActivitiesReservationRequest and SportsReservationRequest go to the activities and sports
     * paths. The declared type of the argument picks the overload, so a bare null literal would
     * not compile as ambiguous.
     */
    @POST("teetime/unlock-for-reservation")
    Call<Response> unlockForReservation(@Body TeeTimeMultiReservationRequest request);

    @POST("teetime/unlock-for-reservation")
    Call<Response> unlockForReservation(@Body TeeTimeReservationRequest request);

    /**
     * A separate path from teetime/unlock-for-reservation, taking the multi-reservation body.
     */
    @POST("teetime/unlock-for-reservation-for-tee-time")
    Call<Response> unlockForReservationForTeeTime(@Body TeeTimeMultiReservationRequest request);

    /**
     * Both ids are ints, in the order billingItemId then clientId.
     */
    @GET("teetime/remove-client-id/{billingItemId}/{clientId}")
    Call<Response> removeClientId(@Path("billingItemId") int billingItemId, @Path("clientId") int clientId);

    /**
     * reserve takes a single reservation request; reserveNewTeeTime below takes the
     * multi-reservation request and posts to its own path.
     */
    @POST("teetime/reserve")
    Call<Response> reserve(@Body TeeTimeReservationRequest request);

    @POST("teetime/reserve-new-tee-time")
    Call<Response> reserveNewTeeTime(@Body TeeTimeMultiReservationRequest request);

    @POST("teetime/cancel-tee-time-reservation")
    Call<Response> cancelTeeTimeReservation(@Body TeeTimeReservationRequest request);

    /**
     * Three String segments in the order courseResourceId, teeSheetTimingId, date.
     */
    @GET("teetime/get-lottery-alternate-timings/{courseResourceId}/{teeSheetTimingId}/{date}")
    Call<Response> getLotteryAlternateTimings(@Path("courseResourceId") String courseResourceId, @Path("teeSheetTimingId") String teeSheetTimingId, @Path("date") String date);

    @POST("teetime/get-earliest-and-latest-timings")
    Call<Response> getEarliestAndLatestTimings(@Body LotteryCriteria criteria);

    /**
     * The list itself is the body, so it is serialized as a sequence of
     * LotteryReservationTeeTimeExtended entries; requestLottery below posts a single
     * LotteryReservationTeeTime instead.
     */
    @POST("teetime/request-lotteries")
    Call<Response> requestLotteries(@Body ArrayList<LotteryReservationTeeTimeExtended> lotteryRequests);

    @POST("teetime/request-lottery")
    Call<Response> requestLottery(@Body LotteryReservationTeeTime reservation);

    @GET("teetime/get-lottery-requests/{clientId}")
    Call<Response> getLotteryRequests(@Path("clientId") int clientId);

    /**
     * requestId comes before clientId here, the reverse of getReservationById's clientId then
     * reservationId order.
     */
    @GET("teetime/get-lottery-request-by-id/{requestId}/{clientId}")
    Call<Response> getLotteryRequestById(@Path("requestId") int requestId, @Path("clientId") int clientId);

    @GET("teetime/cancel-lottery-requests/{lotteryGuid}")
    Call<Response> cancelLotteryRequests(@Path("lotteryGuid") String lotteryGuid);

    /**
     * Same lotteryGuid input as cancelLotteryRequests; only the path differs.
     */
    @GET("teetime/cancel-lottery-requests-for-myself/{lotteryGuid}")
    Call<Response> cancelLotteryRequestsForMyself(@Path("lotteryGuid") String lotteryGuid);

    @GET("teetime/delete-guest-from-teetime/{memberBuddyId}")
    Call<Response> deleteGuestFromTeetime(@Path("memberBuddyId") int memberBuddyId);

    /**
     * Posts a MemberBuddy as the body, while deleteGuestFromTeetime above takes only the buddy id
     * in the path.
     */
    @POST("teetime/update-external-guest")
    Call<Response> updateExternalGuest(@Body MemberBuddy externalGuest);

    @GET("teetime/get-advance-booking-timer/{courseResourceTypeCode}")
    Call<Response> getAdvanceBookingTimer(@Path("courseResourceTypeCode") String courseResourceTypeCode);


    // spa
    @POST("spa/cancel-spa-reservation")
    Call<Response> cancelSpaReservation(@Body SpaReservationModelRequest request);

    /**
     * cancelSpaReservation and saveSpaReservation post the same SpaReservationModelRequest type;
     * only the path differs.
     */
    @POST("spa/save-spa-reservation")
    Call<Response> saveSpaReservation(@Body SpaReservationModelRequest request);

    /**
     * getProviders has two overloads on one path: a String memberId sends a GET with the id in the
     * path, a ProviderServiceSearchCriteria sends a POST with the criteria as body.
     */
    @GET("spa/get-providers/{memberId}")
    Call<Response> getProviders(@Path("memberId") String memberId);

    @POST("spa/get-providers")
    Call<Response> getProviders(@Body ProviderServiceSearchCriteria criteria);

    /**
     * getServices follows the same split: GET with memberId or POST with the criteria.
     */
    @GET("spa/get-services/{memberId}")
    Call<Response> getServices(@Path("memberId") String memberId);

    @POST("spa/get-services")
    Call<Response> getServices(@Body ProviderServiceSearchCriteria criteria);

    @GET("spa/get-all-spa-sites")
    Call<Response> getAllSpaSites();

    @GET("spa/get-spa-property")
    Call<Response> getSpaProperty();

    @GET("spa/get-spa-sites")
    Call<Response> getSpaSites();

    @GET("spa/get-spa-sites-by-module-id/{moduleId}")
    Call<Response> getSpaSitesByModuleId(@Path("moduleId") String moduleId);

    @GET("spa/get-spa-types-by-member-id/{memberId}")
    Call<Response> getSpaTyperByMemberId(@Path("memberId") String memberId);

    /**
     * siteId comes first, then memberId, both Strings.
     */
    @GET("spa/get-spa-types-by-site-id/{siteId}/{memberId}")
    Call<Response> getSpaTypesBySiteId(@Path("siteId") String siteId, @Path("memberId") String memberId);

    @POST("spa/get-time-slots")
    Call<Response> getTimeSlots(@Body SlotSearchCriteria criteria);

    @GET("spa/get-spa-reservation-by-id/{reservationId}")
    Call<Response> getSpaReservationById(@Path("reservationId") String reservationId);

    // calendar
    @POST("calendar/load-calendar-events-dates")
    Call<Response> loadCalendarEventsDates(@Body PublishableSearchCriteriaRequest request);

    /**
     * moduleId is an int here, written as its decimal text.
     */
    @GET("calendar/get-calendar-events-type/{moduleId}")
    Call<Response> getCalendarEventsType(@Path("moduleId") int moduleId);

    /**
     * loadCalendarEventsWith and loadCalendarEventsDates post the same request type to different
     * paths.
     */
    @POST("calendar/load-calendar-events-with")
    Call<Response> loadCalendarEventsWith(@Body PublishableSearchCriteriaRequest request);

    @GET("calendar/get-calendar-properties")
    Call<Response> getCalendarProperties();

    // dining
    @GET("dining/get-dining-locations")
    Call<Response> loadDiningLocations();

    @POST("dining/load-unreserved-slots")
    Call<Response> loadUnReservedSlots(@Body UnreservedDiningSlotSearchCriteria criteria);

    /**
     * siteId is a String here, while getBlockedDates below takes siteId and locationId as ints.
     */
    @GET("dining/get-dining-locations-by-site-id/{siteId}")
    Call<Response> getDiningLocationsBySiteId(@Path("siteId") String siteId);

    @GET("dining/get-dining-properties")
    Call<Response> getDiningProperties();

    @GET("dining/get-blocked-dates/{siteId}/{locationId}")
    Call<Response> getBlockedDates(@Path("siteId") int siteId, @Path("locationId") int locationId);

    /**
     * memberId then reservationId, both Strings.
     */
    @GET("dining/get-dining-reservation/{memberId}/{reservationId}")
    Call<Response> getDiningReservation(@Path("memberId") String memberId, @Path("reservationId") String reservationId);

    @POST("dining/cancel-dining-reservations")
    Call<Response> cancelDiningReservations(@Body DiningReservationRequest request);

    /**
     * reserveDining posts a DiningReservation, whereas cancelDiningReservations above posts a
     * DiningReservationRequest.
     */
    @POST("dining/reserve-dining")
    Call<Response> reserveDining(@Body DiningReservation diningReservation);

    @GET("dining/get-sites-by-module-id/{moduleId}")
    Call<Response> getSitesByModuleId(@Path("moduleId") int moduleId);

    // my reservations (concierge)
    @POST("concierge/cancel-concierge-reservation")
    Call<Response> cancelConciergeReservation(@Body ConciergeReservation conciergeReservation);

    @GET("concierge/get-club-activity-reservations/{memberId}")
    Call<Response> getClubActivityReservations(@Path("memberId") String memberId);

    /**
     * getConciergeReservationsNew takes memberId as an int, while getConciergeReservations below
     * takes it as a String.
     */
    @GET("concierge/get-concierge-reservations-new/{memberId}")
    Call<Response> getConciergeReservationsNew(@Path("memberId") int memberId);

    @GET("concierge/get-concierge-reservations/{memberId}")
    Call<Response> getConciergeReservations(@Path("memberId") String memberId);

    @GET("concierge/get-todays-concierge-reservations/{memberId}")
    Call<Response> getTodaysConciergeReservations(@Path("memberId") String memberId);
    // events
    @GET("event/get-upcoming-events-properties")
    Call<Response> getUpComingEventsProperties();

    @GET("event/get-event-types/{memberId}")
    Call<Response> getEventTypes(@Path("memberId") String memberId);

    @GET("event/get-event-locations")
    Call<Response> getEventLocations();

    /**
     * The method name differs from its path event/get-event-properties, so searching by path
     * string finds it rather than by method name.
     */
    @GET("event/get-event-properties/{siteId}")
    Call<Response> loadEventProperties(@Path("siteId") int siteId);

    @GET("event/get-upcoming-events-with-member-reservations-extended/{memberId}")
    Call<Response> getUpComingEventsWithMemberReservationsExtended(@Path("memberId") String memberId);

    /**
     * The filter variant adds eventTypeId as a second segment after memberId.
     */
    @GET("event/get-upcoming-events-with-member-reservations-extended-filter/{memberId}/{eventTypeId}")
    Call<Response> getUpComingEventsWithMemberReservationsExtendedFilter(@Path("memberId") String memberId, @Path("eventTypeId") String eventTypeId);

    @POST("event/get-filtered-events-extended")
    Call<Response> getFilteredEventsExtended(@Body UpcomingEventCriteria eventCriteria);

    /**
     * siteId then eventId, both ints.
     */
    @GET("event/get-event-detail-extended/{siteId}/{eventId}")
    Call<Response> loadEventDetailExtended(@Path("siteId") int siteId, @Path("eventId") int eventId);

    @GET("event/get-event-by-reservation-id/{memberId}/{reservationId}")
    Call<Response> getEventByReservationId(@Path("memberId") int memberId, @Path("reservationId") int reservationId);

    /**
     * eventId comes before memberId here, unlike most paths in this interface that put the member
     * first.
     */
    @GET("event/get-quick-select-of-event-extended/{eventId}/{memberId}")
    Call<Response> getQuickSelectOfEventExtended(@Path("eventId") String eventId, @Path("memberId") String memberId);

    /**
     * getValidatedAttendeeAddOn, getAddOnCharges and createMemberEventReservation all post a
     * MemberEventReservation; the path alone decides what the server does with it.
     */
    @POST("event/get-validated-attendee-add-on")
    Call<Response> getValidatedAttendeeAddOn(@Body MemberEventReservation eventReservation);

    @POST("event/get-add-on-charges")
    Call<Response> getAddOnCharges(@Body MemberEventReservation memberEventReservation);

    @POST("event/create-member-event-reservation")
    Call<Response> createMemberEventReservation(@Body MemberEventReservation reservation);

    @POST("event/get-reservations-list")
    Call<Response> getReservationsList(@Body EventReservationsListParams params);

    /**
     * A GET with no body; both ints go into the path in the order memberId then reservationId.
     */
    @GET("event/cancel-reservation-extended/{memberId}/{reservationId}")
    Call<Response> cancelReservationExtended(@Path("memberId") int memberId, @Path("reservationId") int reservationId);


    // notify
    @GET("notification/delete-all-notifications/{memberId}")
    Call<Response> deleteAllNotifications(@Path("memberId") String memberId);

    /**
     * notificationId then type, both Strings.
     */
    @GET("notification/delete-notification/{notificationId}/{type}")
    Call<Response> deleteNotification(@Path("notificationId") String notificationId, @Path("type") String type);

    /**
     * deleteNotifications and readSpecificNotifications act on many notifications through a
     * NotificationWrapper body, while the single-item variants send one id in the path.
     */
    @POST("notification/delete-notifications")
    Call<Response> deleteNotifications(@Body NotificationWrapper notificationWrapper);

    @GET("notification/get-notification-detail/{notificationId}")
    Call<Response> getNotificationDetail(@Path("notificationId") String notificationId);

    @GET("notification/get-notification-setting-categories/{memberId}")
    Call<Response> getNotificationSettingCategories(@Path("memberId") String memberId);

    @GET("notification/get-unread-notifications/{memberId}")
    Call<Response> getUnReadNotifications(@Path("memberId") String memberId);

    @GET("notification/get-notifications/{memberId}")
    Call<Response> getNotifications(@Path("memberId") String memberId);

    @GET("notification/read-all-notifications/{memberId}")
    Call<Response> readAllNotifications(@Path("memberId") String memberId);

    @GET("notification/read-single-notification/{notificationId}")
    Call<Response> readSingleNotification(@Path("notificationId") String notificationId);

    @POST("notification/read-specific-notifications")
    Call<Response> readSpecificNotifications(@Body NotificationWrapper notificationWrapper);

    /**
     * The map is the body, so its keys become the field names the server reads and their spelling
     * is the contract.
     */
    @POST("notification/save-notification-settings")
    Call<Response> saveNotificationSettings(@Body HashMap<String, Object> notificationRequest);

    @GET("parking/get-parkings-for-fencing/{fencedId}")
    Call<Response> getParkingsForFencing(@Path("fencedId") String fencedId);

    @GET("parking/get-parkings-for-parking-site/{parkingSiteId}")
    Call<Response> getParkingsForParkingSite(@Path("parkingSiteId") String parkingSiteId);

    @POST("parking/member-entered-in-parking-region")
    Call<Response> memberEnteredInParkingRegion(@Body ParkingRequest parkingRequest);

    /**
     * acquireShuttle and leaveShuttle post the same ShuttleRequest type to different paths.
     */
    @POST("shuttle/acquire-shuttle")
    Call<Response> acquireShuttle(@Body ShuttleRequest shuttleRequest);

    @GET("shuttle/get-shuttle-locations/{shuttleId}")
    Call<Response> getShuttleLocations(@Path("shuttleId") int shuttleId);

    /**
     * status is an int written as its decimal text.
     */
    @GET("shuttle/get-shuttles/{status}")
    Call<Response> getShuttles(@Path("status") int status);

    @POST("shuttle/leave-shuttle")
    Call<Response> leaveShuttle(@Body ShuttleRequest shuttleRequest);

    @POST("shuttle/update-shuttle-location")
    Call<Response> updateShuttleLocation(@Body ShuttleLocationRequest shuttleLocationRequest);

    /**
     * ConciergeRequest is the body both for creating a request and for getRequests below, so the
     * same type serves as the new item and as the search input.
     */
    @POST("concierge-request/create-concierge-request")
    Call<Response> createConciergeRequest(@Body ConciergeRequest conciergeRequest);

    @GET("concierge-request/get-request-areas")
    Call<Response> getRequestAreas();

    @POST("concierge-request/get-request-types")
    Call<Response> getRequestTypes(@Body RequestTypeCriteria requestTypeCriteria);

    @POST("concierge-request/get-requests")
    Call<Response> getRequests(@Body ConciergeRequest conciergeRequest);

    @POST("autocomplete/get-auto-complete-response")
    Call<Response> getAutoCompleteResponse(@Body AutocompleteRequest autocompleteRequest);

    @POST
    Call<Response> dynamicCall(@Url String url, @Header("Authorization") String authorization, @Body Object body);


    // statements
    @GET("statement/get-recent-activity/{memberId}")
    Call<Response> getRecentActivity(@Path("memberId") String memberId);

    @GET("statement/get-recent-minimums/{memberId}")
    Call<Response> getRecentMinimums(@Path("memberId") String memberId);

    @GET("statement/get-statement-dates/{memberId}")
    Call<Response> getStatementDates(@Path("memberId") String memberId);

    /**
     * statementDate is appended as ?statementDate=<value>; a null value leaves the parameter out
     * and the path keeps only memberId.
     */
    @GET("statement/get-statement/{memberId}")
    Call<Response> getStatement(@Path("memberId") String memberId, @Query("statementDate") String statementDate);

    /**
     * Posts a PrintService; the reply still comes back in the Response envelope.
     */
    @POST("statement/get-statement-in-bytes")
    Call<Response> getStatementsInBytes(@Body PrintService printService);

    @POST("statement/get-credit-books")
    Call<Response> getCreditBooks(@Body MemberCreditBookSearchCriteria criteria);

    /**
     * Each statement detail call below takes one String id in the last segment; the path decides
     * which kind of record the id refers to, so the same id sent to another method asks for a
     * different record.
     */
    @GET("statement/get-adjustment/{id}")
    Call<Response> getAdjustment(@Path("id") String id);

    @GET("statement/get-automated-charge/{id}")
    Call<Response> getAutomatedCharge(@Path("id") String id);

    /**
     * The deposit and folio-payment variants take the same kind of input and differ only in path.
     */
    @GET("statement/get-banquet-by-deposit/{id}")
    Call<Response> getBenquetByDeposit(@Path("id") String id);

    @GET("statement/get-banquet-by-folio-payment-id/{id}")
    Call<Response> getBenquetByFolioPaymentId(@Path("id") String id);

    @GET("statement/get-charge/{id}")
    Call<Response> getCharge(@Path("id") String id);

    @GET("statement/get-check-detail/{id}")
    Call<Response> getCheckDetail(@Path("id") String id);

    @GET("statement/get-finance-charge/{id}")
    Call<Response> getFinanceCharge(@Path("id") String id);

    @GET("statement/get-marina-reservation-by-deposit/{id}")
    Call<Response> getMarinaReservationByDeposit(@Path("id") String id);

    @GET("statement/get-folio-by-payment-id/{id}")
    Call<Response> getFolioByPaymentId(@Path("id") String id);

    @GET("statement/get-poa-assignment-by-deposit/{id}")
    Call<Response> getPoAAssignmentByDeposit(@Path("id") String id);

    @GET("statement/get-assignment-by-folio-payment-id/{id}")
    Call<Response> getAssignmentByFolioPaymentId(@Path("id") String id);

    /**
     * The method name is plural but the path is statement/get-payment.
     */
    @GET("statement/get-payment/{id}")
    Call<Response> getPayments(@Path("id") String id);

    @GET("statement/get-rooms-reservation-by-deposit/{id}")
    Call<Response> getRoomsReservationByDeposit(@Path("id") String id);

    @GET("statement/get-rooms-reservation-by-folio-payment-id/{id}")
    Call<Response> getRoomsReservationByFolioPaymentId(@Path("id") String id);

    @GET("statement/get-section-charge/{id}")
    Call<Response> getSectionCharge(@Path("id") String id);

    /**
     * This statement call lives under the app-configuration area and is keyed by contextId rather
     * than memberId.
     */
    @GET("app-configuration/get-statement-properties/{contextId}")
    Call<Response> getStatemenetProperties(@Path("contextId") String contextId);

    @GET("payment/get-payment-instruments/{memberId}")
    Call<Response> getPaymentInstruments(@Path("memberId") String memberId);

    @GET("payment/get-payment-properties")
    Call<Response> getPaymentProperties();

    /**
     * getSurcharges and processPayments post the same PaymentGroup type to different paths.
     */
    @POST("payment/get-surcharges")
    Call<Response> getSurcharges(@Body PaymentGroup paymentGroup);

    @POST("payment/process-payments")
    Call<Response> processPayments(@Body PaymentGroup paymentGroup);

    /**
     * Both credit card calls post a MemberCreditCardAccount and differ only in path.
     */
    @POST("payment/create-credit-card-account")
    Call<Response> createCreditCardAccount(@Body MemberCreditCardAccount account);

    @POST("payment/create-credit-card-eft-account")
    Call<Response> createCreditCardEftAccount(@Body MemberCreditCardAccount account);

    @POST("payment/create-ach-eft-account")
    Call<Response> createAchEftAccount(@Body MemberACHAccount account);

    @GET("payment/get-credit-card-types/{propertyId}")
    Call<Response> getCreditCardTypes(@Path("propertyId") String propertyId);

    @GET("payment/get-bank-account-types")
    Call<Response> getBankAccountTypes();

    @GET("payment/get-due-payments/{accountId}")
    Call<Response> getDuePayments(@Path("accountId") String accountId);
    // home
    @GET("app-configuration/get-guest-menu-items")
    Call<Response> getGuestMenuItems();
    /**
     * getMenuItems has two overloads: one calls the bare path, the other appends memberId.
     */
    @GET("app-configuration/get-menu-items")
    Call<Response> getMenuItems();
    @GET("app-configuration/get-menu-items/{memberId}")
    Call<Response> getMenuItems(@Path("memberId") String memberId);
    @GET("app-configuration/get-bottom-menu/{memberId}")
    Call<Response> getBottomMenu(@Path("memberId") String memberId);
    @GET("app-configuration/get-side-menu-item/{featureId}")
    Call<Response> getSideMenuItem(@Path("featureId") String featureId);
    /**
     * getHomeInfo and getHomeData take the same memberId and differ only in path.
     */
    @GET("app-views/get-home-info/{memberId}")
    Call<Response> getHomeInfo(@Path("memberId") String memberId);
    @GET("app-views/get-home-data/{memberId}")
    Call<Response> getHomeData(@Path("memberId") String memberId);
    @GET("app-views/get-nsconnect-event-description/{eventId}")
    Call<Response> getNSConnectEventDescription(@Path("eventId") String eventId);
    /**
     * memberId is an int here, while most member paths in this interface take it as a String.
     */
    @GET("campaign/get-campaign-categories/{memberId}")
    Call<Response> getCampaignsCategories(@Path("memberId") int memberId);
    @POST("campaign/update-campaign-category")
    Call<Response> updateCampaignCategory(@Body CampaignCategory campaignCategory);
    // member
    @GET("lookup/get-countries")
    Call<Response> getCountries();
    /**
     * getEmployers is the only lookup here that takes a path value.
     */
    @GET("lookup/get-employers/{id}")
    Call<Response> getEmployers(@Path("id") String id);
    @GET("lookup/get-genders")
    Call<Response> getGenders();
    @GET("lookup/get-merital-status")
    Call<Response> getMeritalStatus();
    @GET("lookup/get-occupations")
    Call<Response> getOccupations();
    @GET("lookup/get-prefixes")
    Call<Response> getPrefixes();
    @GET("lookup/get-suffixes")
    Call<Response> getSuffixes();

    // chat
    @GET("buddy/get-buddies-groups/{memberId}")
    Call<Response> getBuddiesGroups(@Path("memberId") int memberId);

    @POST("buddy/create-buddy-group")
    Call<Response> createBuddyGroup(@Body BuddyGroup buddyGroup);

    /**
     * getSocialEvents, markUnshared and invite all post a Socializable body.
     */
    @POST("buddy/get-social-events")
    Call<Response> getSocialEvents(@Body Socializable socializable);

    @POST("buddy/mark-unshared")
    Call<Response> markUnshared(@Body Socializable socializable);

    @POST("buddy/invite")
    Call<Response> invite(@Body Socializable socializable);

    // activities (dao.activities.ActivitiesOperationsNorthStarJson, dao.sports.SportsReservationsNorthStarJSON)
    @POST("activities/cancel-activity-reservation")
    Call<Response> cancelActivityReservation(@Body ActivitiesReservationRequest request);

    /**
     * reservationId is an int written as its decimal text.
     */
    @GET("activities/check-cancellation-rule/{reservationId}")
    Call<Response> checkCancellationRule(@Path("reservationId") int reservationId);

    /**
     * Several activity calls share ActivitiesReservationRequest as body: duration, trainer areas,
     * slot durations, trainer durations, reserve, cancel and unlock.
     */
    @POST("activities/get-activity-duration")
    Call<Response> getActivityDuration(@Body ActivitiesReservationRequest request);

    @POST("activities/get-activities")
    Call<Response> getActivities(@Body ActivitiesCriteria criteria);

    /**
     * Member.getMemberTypeId returns an Integer that may be null, while this path takes a String;
     * Retrofit rejects a null path value, so the caller turns it into non-null text first.
     */
    @GET("activities/get-properties/{siteId}/{memberTypeId}")
    Call<Response> getProperties(@Path("siteId") String siteId, @Path("memberTypeId") String memberTypeId);

    @POST("activities/get-activity-areas-for-trainer")
    Call<Response> getActivityAreasForTrainer(@Body ActivitiesReservationRequest request);

    @GET("activities/get-activity-by-activity-id/{activityId}")
    Call<Response> getActivityByActivityId(@Path("activityId") String activityId);

    @GET("activities/get-activity-area-by-area-id/{areaId}")
    Call<Response> getActivityAreaByAreaId(@Path("areaId") String areaId);

    @POST("activities/get-activities-resources")
    Call<Response> getActivitiesResources(@Body ActivityResourceSearchCriteria criteria);

    @POST("activities/get-activity-sheet-view")
    Call<Response> getActivitySheetView(@Body ActivitySheetViewSearchCriteria criteria);

    @POST("activities/get-activity-view")
    Call<Response> getActivityView(@Body ActivityViewSearchCriteria criteria);

    @GET("activities/get-activity-waivers/{activityId}")
    Call<Response> getActivityWaivers(@Path("activityId") String activityId);

    /**
     * Posts an Activity as the body rather than a criteria object.
     */
    @POST("activities/get-activity-properties")
    Call<Response> getActivityProperties(@Body Activity activity);

    /**
     * siteId then reservationId, both Strings.
     */
    @GET("activities/get-activity-reservation-by-id/{siteId}/{reservationId}")
    Call<Response> getActivityReservationById(@Path("siteId") String siteId, @Path("reservationId") String reservationId);

    @POST("activities/get-scheduled-trainers")
    Call<Response> getScheduledTrainers(@Body ScheduledTrainerCriteria criteria);

    @POST("activities/get-slot-durations")
    Call<Response> getSlotDurations(@Body ActivitiesReservationRequest request);

    @POST("activities/get-trainer-duration-list")
    Call<Response> getTrainerDurationList(@Body ActivitiesReservationRequest request);

    @POST("activities/get-trainer-view")
    Call<Response> getTrainerView(@Body TrainerViewSearchCriteria criteria);

    /**
     * loadTrainers posts a SportsReservationRequestTrainer, a different type from the
     * SportsReservationRequest used by the sports calls below.
     */
    @POST("activities/load-trainers")
    Call<Response> loadTrainers(@Body SportsReservationRequestTrainer request);

    @POST("activities/reserve-activity")
    Call<Response> reserveActivity(@Body ActivitiesReservationRequest request);

    @POST("activities/get-activity-reservation-view")
    Call<Response> getActivityReservationView(@Body ActivityReservationViewSearchCriteria criteria);

    @POST("activities/unlock-for-reservation")
    Call<Response> unlockForReservation(@Body ActivitiesReservationRequest request);

    @POST("sports/unlock-for-reservation")
    Call<Response> unlockForReservation(@Body SportsReservationRequest request);

    /**
     * The sports lock check has no -new suffix, while checkReservationLockAvailabilityNew above
     * posts a TeeTimeReservationRequest to a teetime path.
     */
    @POST("sports/check-reservation-lock-availability")
    Call<Response> checkReservationLockAvailability(@Body SportsReservationRequest request);

    /**
     * continueReservation is the sports counterpart of getContinueReservation above; the two
     * differ in name, path and body type.
     */
    @POST("sports/continue-reservation")
    Call<Response> continueReservation(@Body SportsReservationRequest request);

    /**
     * The SportsReservationRequest overload of lockForReservation; a TeeTimeReservationRequest
     * argument selects the teetime path instead.
     */
    @POST("sports/lock-for-reservation")
    Call<Response> lockForReservation(@Body SportsReservationRequest request);
}
