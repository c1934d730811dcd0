/*
 * Declares the member operations. All but getDefaultMember take an OnFetchData listener as their
 * last argument and return void, so any result can only come back through that listener.
 * getDefaultMember is the one call that returns its value directly. The interface also inherits
 * GenericDao's record operations for Member.
 */
package com.normevo.larchmont.dao.member;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.activities.ReservationActivitiesMemberSearchRequest;
import com.normevo.larchmont.dao.dining.model.DiningReservationMemberSearch;
import com.normevo.larchmont.dao.member.model.MemberRequest;
import com.normevo.larchmont.dao.member.model.MemberRosterQuery;
import com.normevo.larchmont.dao.member.model.MemberTrackerCriteria;
import com.normevo.larchmont.dao.sqlitedb.GenericDao;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation;
import com.normevo.larchmont.model.Employer;
import com.normevo.larchmont.model.Occupation;
import com.normevo.larchmont.model.chat.BuddiesRequestForReservation;
import com.normevo.larchmont.model.event.EventMemberSearchExtended;
import com.normevo.larchmont.model.member.MemberAddress;
import com.normevo.larchmont.model.member.MemberSettingRequest;
import com.normevo.larchmont.model.member.memberinterests.InterestGroup;
import com.normevo.larchmont.model.registration.GuestRegistration;

/**
 * The member calls of the club's server, plus the generic record operations on Member.
 */
public interface MemberOperationsProtocol extends GenericDao<Member> {
    void addNewEmployer(Employer employer, OnFetchData listener);

    void addNewOccupation(Occupation occupation, OnFetchData listener);

    /**
     * Takes the member id and the location id as two bare ints, so swapping them still compiles.
     */
    void checkInByMemberLocation(int memberId, int locationID, OnFetchData listener);

    void deleteAddress(MemberAddress memberAddress, OnFetchData listener);

    void deleteDependant(Member member, OnFetchData listener);

    void deleteMember(Member member, OnFetchData listener);

    void forgotPassword(String username, OnFetchData listener);

    void getActiveMemberTypes(OnFetchData listener);

    void getAddressDetailsProperties(int memberId, int addressId, OnFetchData listener);

    void getAddressList(int memberId, int addressType, OnFetchData listener);

    void getAddressTypes(OnFetchData listener);

    void getAppInfo(OnFetchData listener);

    void getAppSettingsConfiguration(int memberId, OnFetchData listener);

    void getBuddiesForReservation(BuddiesRequestForReservation buddiesRequestForReservation, OnFetchData listener);

    void getBuddiesForReservationTeeTime(BuddiesRequestForReservation buddiesRequestForReservation, OnFetchData listener);

    void getBuddyTags(OnFetchData listener);

    void getChatConfigurations(OnFetchData listener);

    void getCustomMemberPrefernces(int memberId, OnFetchData listener);

    /**
     * Returns a Member directly and takes an int parameter named member.
     * MemberOperationsExtended.getDefaultMember takes a client id and returns a MemberCD instead.
     */
    Member getDefaultMember(int member);

    void getFriendInfo(int id, OnFetchData listener);

    void getMemberAffiliations(int memberId, OnFetchData listener);

    void getMemberCard(int memberId, OnFetchData listener);

    void getMemberCommittees(int memberId, OnFetchData listener);

    void getMemberInterests(int memberId, OnFetchData listener);

    void getMemberPreferences(int memberId, OnFetchData listener);

    void getMemberProfileProperties(int memberId, OnFetchData listener);

    /**
     * Takes no member id, unlike getMemberProfileProperties, which names the member explicitly.
     */
    void getMemberProfilePropertiesSelf(OnFetchData listener);

    void getRegistrationProperties(OnFetchData listener);

    void getRoasterMemberProperties(OnFetchData listener);

    void getWebSocketUrl(OnFetchData listener);

    void loadBillingAddress(int billingAddressID, OnFetchData listener);

    void loadDependents(int criteria, int matcher, OnFetchData listener);

    void loadMemberBeacons(int memberId, OnFetchData listener);

    /**
     * Takes a beacon index, while loadMemberBeacons takes a member id; both are bare ints, so the
     * compiler cannot catch a mix-up.
     */
    void loadMemberBeaconsNew(int beaconIndex, OnFetchData listener);

    void loadMemberLocationProperty(int locationId, OnFetchData listener);

    void loadMemberLocations(MemberTrackerCriteria memberTrackerCriteria, OnFetchData listener);

    void loadMemberPrivileges(int professionalId, OnFetchData listener);

    void loadMemberRosterItems(MemberRosterQuery mrq, OnFetchData listener);

    /**
     * Takes the same MemberRosterQuery type as loadMemberRosterItems, so the method name alone
     * decides which call is made.
     */
    void loadMemberRosterItemsBuddies(MemberRosterQuery mrq, OnFetchData listener);

    void loadMembersForActivityReservation(ReservationActivitiesMemberSearchRequest activitiesRequest, OnFetchData listener);

    void loadMembersForDiningReservation(DiningReservationMemberSearch diningReservationMemberSearch, OnFetchData listener);

    void loadMembersForEvent(EventMemberSearchExtended eventMemberSearchExtended, OnFetchData listener);

    /**
     * An overload that differs from the next one only in its search type. Java picks the overload
     * by the argument's declared type, so a ReservationTeeTimeMemberSearchMultiReservation reaches
     * the second.
     */
    void loadMembersForTeeTimeReservation(ReservationTeeTimeMemberSearch buddies, OnFetchData listener);

    void loadMembersForTeeTimeReservation(ReservationTeeTimeMemberSearchMultiReservation buddies, OnFetchData listener);

    void loadMembersForTeeTimeReservationBuddy(ReservationTeeTimeMemberSearch buddies, OnFetchData listener);

    /**
     * Takes the multi-reservation search, while loadMembersForTeeTimeReservationBuddy takes the
     * single ReservationTeeTimeMemberSearch.
     */
    void loadMembersForTeeTimeReservationSearch(ReservationTeeTimeMemberSearchMultiReservation buddies, OnFetchData listener);

    void loadVenues(OnFetchData listener);

    /**
     * Takes a member id, while logoutWithDeviceId takes a device id; both are ints, so passing the
     * wrong one still compiles.
     */
    void logout(int memberId, OnFetchData listener);

    void logoutWithDeviceId(int deviceId, OnFetchData listener);

    void registerMember(GuestRegistration guestRegistration, OnFetchData listener);

    void saveAddress(MemberAddress memberAddress, OnFetchData listener);

    void saveMember(MemberRequest memberRequest, OnFetchData listener);

    void updateDeviceUniqueId(Member member, OnFetchData listener);

    void updateGroup(InterestGroup interestGroup, OnFetchData listener);

    void updateMember(Member member, OnFetchData listener);

    void updateMemberDeviceToken(Member member, OnFetchData listener);

    void updateMemberImage(MemberRequest memberRequest, OnFetchData listener);

    /**
     * Three bare int ids in a fixed order: member, location, beacon.
     */
    void updateMemberLocation(int memberId, int locationId, int beaconId, OnFetchData listener);

    void updateMemberSettings(MemberSettingRequest memberSettingRequest, OnFetchData listener);

    void validateMember(Member member, OnFetchData listener);

    /**
     * Overloaded with getMember(String): an id held as an int goes here, while the same number
     * held in a String goes to the String version.
     */
    void getMember(int memberId, OnFetchData listener);

    /**
     * The two-int form also names settingsId. A call with a single int resolves to the one-int
     * getMemberSettings, whose parameter is named identifier.
     */
    void getMemberSettings(int memberId, int settingsId, OnFetchData listener);

    void getMember(String identifier, OnFetchData listener);

    void getMemberSettings(int identifier, OnFetchData listener);
}
