/*
 * Facade for member-related work, mostly forwarding each request and its OnFetchData callback
 * unchanged to a MemberOperationsProtocol chosen in the constructor. A smaller set of methods
 * works on Member or MemberCD records instead: some call BaseApplication.memberDao directly,
 * either on a new thread or on the caller's thread, and some fetch a separate operations object
 * from Operations using Client.getCodeDataDataSourceSelector(). The constructor picks the client,
 * from the Configuration singleton when it has one and otherwise from stored preferences, and
 * builds the protocol from it.
 */
package com.normevo.larchmont.dao.member;

import android.content.Context;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberCD;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Operations;
import com.normevo.larchmont.dao.activities.ReservationActivitiesMemberSearchRequest;
import com.normevo.larchmont.dao.dining.model.DiningReservationMemberSearch;
import com.normevo.larchmont.dao.member.model.MemberRequest;
import com.normevo.larchmont.dao.member.model.MemberRosterQuery;
import com.normevo.larchmont.dao.member.model.MemberTrackerCriteria;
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
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;

public class MemberManager {

    /**
     * Needed by the Operations lookups used for saving, deleting and reading default members
     * through the data-source selector.
     */
    private final Context context;

    /**
     * Created in the constructor from the context; it supplies the client when Configuration has
     * none.
     */
    BasePreferenceHelper basePreferenceHelper;
    /**
     * Not final and package-visible, so code in this package can replace it; every forwarding
     * method reads it at call time.
     */
    MemberOperationsProtocol memberOperationsProtocol;

    /**
     * Asynchronous server update whose result arrives through data; compare
     * updateMember(MemberCD), which goes to the DAO with no callback.
     */
    public void updateMember(Member member, OnFetchData data) {
        memberOperationsProtocol.updateMember(member, data);
    }

    /**
     * Two overloads look a member up, by user name or by numeric id; both deliver through data.
     */
    public void getMember(String userName, OnFetchData data) {
        memberOperationsProtocol.getMember(userName, data);
    }

    public void getMember(int memberId, OnFetchData data) {
        memberOperationsProtocol.getMember(memberId, data);
    }

    public void validateMember(Member member, OnFetchData data) {
        memberOperationsProtocol.validateMember(member, data);
    }

    /**
     * Takes the same argument type as the loadMembersForTeeTimeReservation overload further down
     * but forwards to a different protocol method, loadMembersForTeeTimeReservationSearch.
     */
    public void loadMembersForTeeTimeReservationSearch(ReservationTeeTimeMemberSearchMultiReservation reservation, OnFetchData data) {
        memberOperationsProtocol.loadMembersForTeeTimeReservationSearch(reservation, data);

    }

    /**
     * Called on the caller's thread through the operations object selected by
     * Client.getCodeDataDataSourceSelector(), not memberOperationsProtocol, and gives no callback.
     */
    public void saveMember(Member member) {
        Operations.getMemberOperations(Client.getCodeDataDataSourceSelector(), context).save(member);
    }

    /**
     * Fire-and-forget: the DAO update runs on a new thread and this method returns at once; an
     * exception there is not caught by this code and never reaches the caller.
     */
    public void updateMember(final MemberCD member) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseApplication.memberDao.updateMember(member);
            }
        }).start();

    }

    public MemberManager(Context context) {

        this.context = context;
        basePreferenceHelper = new BasePreferenceHelper(context);
        // Prefers the Configuration singleton's client and falls back to the one
        // BasePreferenceHelper returns when that is null.
        Client client = Configuration.getInstance().getClient() != null ? Configuration.getInstance().getClient() : basePreferenceHelper.getClient();
        // The protocol is bound to the client chosen above; a later change of client is not picked
        // up by this instance unless the field is reassigned.
        memberOperationsProtocol = Operations.getMemberOperations(client,context);

    }

    public void addNewEmployer(Employer employer, OnFetchData data) {
        memberOperationsProtocol.addNewEmployer(employer, data);
    }

    public void addNewOccupation(Occupation occupation, OnFetchData data) {
        memberOperationsProtocol.addNewOccupation(occupation, data);
    }

    public void checkInByMemberLocation(int memberId, int locationId, OnFetchData data) {
        memberOperationsProtocol.checkInByMemberLocation(memberId, locationId, data);
    }

    public void deleteAddress(MemberAddress memberAddress, OnFetchData data) {
        memberOperationsProtocol.deleteAddress(memberAddress, data);
    }

    public void deleteDependant(Member member, OnFetchData data) {
        memberOperationsProtocol.deleteDependant(member, data);
    }

    /**
     * Like saveMember(Member), this deletes through the selector-chosen operations object on the
     * caller's thread, with no callback.
     */
    public void deleteMember(Member member) {
        Operations.getMemberOperations(Client.getCodeDataDataSourceSelector(), context).delete(member);
    }

    /**
     * Same thread pattern as updateMember(MemberCD): deletion happens on a new thread and
     * exceptions there are not caught by this code.
     */
    public void deleteMemberCD(final MemberCD member) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseApplication.memberDao.deleteMember(member);

            }
        }).start();

    }

    /**
     * Deletes on the caller's thread; any exception from the DAO is logged and swallowed, so the
     * caller cannot tell whether the delete happened.
     */
    public void deleteMemberCDExtended(final MemberCD member) {

        try {
            BaseApplication.memberDao.deleteMember(member);

        } catch (Exception ex) {
            Utilities.log(ex);
        }

    }

    /**
     * Deletes on the caller's thread with no catch, so DAO exceptions reach the caller; use this
     * rather than deleteMemberCDExtended when the failure must be handled.
     */
    public void deleteMemberExtended(final MemberCD member) {
        BaseApplication.memberDao.deleteMember(member);

    }



    public void forgotPassword(String userName, OnFetchData onFetchData) {

        memberOperationsProtocol.forgotPassword(userName, onFetchData);

    }

    /**
     * Argument order here is addressType then memberId, the reverse of getAddressList below; both
     * are ints, so swapping them still compiles.
     */
    public void getAddressDetailProperties(int addressType, int memberId, OnFetchData onFetchData) {

        memberOperationsProtocol.getAddressDetailsProperties(addressType, memberId, onFetchData);

    }

    public void getAddressList(int memberId, int addressTypeId, OnFetchData onFetchData) {
        memberOperationsProtocol.getAddressList(memberId, addressTypeId, onFetchData);
    }

    public void getAddressTypes(OnFetchData data) {
        memberOperationsProtocol.getAddressTypes(data);
    }

    public void getAppInfo(OnFetchData data) {
        memberOperationsProtocol.getAppInfo(data);
    }

    public void getAppSettingsConfigurations(int appId, OnFetchData data) {
        memberOperationsProtocol.getAppSettingsConfiguration(appId, data);
    }

    /**
     * Both buddy lookups take the same request type and differ only in the protocol method called,
     * getBuddiesForReservation or its TeeTime variant.
     */
    public void getBuddiesForReservation(BuddiesRequestForReservation request, OnFetchData data) {

        memberOperationsProtocol.getBuddiesForReservation(request, data);

    }

    public void getBuddiesForReservationTeeTime(BuddiesRequestForReservation request, OnFetchData data) {

        memberOperationsProtocol.getBuddiesForReservationTeeTime(request, data);

    }

    public void getBuddyTags(OnFetchData data) {
        memberOperationsProtocol.getBuddyTags(data);
    }

    public void getChatConfigurations(OnFetchData data) {
        memberOperationsProtocol.getChatConfigurations(data);
    }

    public void getCustomMemberSettings(int memberId, OnFetchData data) {

        memberOperationsProtocol.getCustomMemberPrefernces(memberId, data);

    }



    /**
     * Unlike most methods this returns its MemberCD directly, from the extended operations object
     * chosen by the data-source selector, and the call runs on the caller's thread.
     */
    public MemberCD getDefaultMember(int memberId) {
        return Operations.getMemberOperationsExtended(Client.getCodeDataDataSourceSelector(), context).getDefaultMember(memberId);
    }


    public void getFriendInfo(int friendId, OnFetchData data) {
        memberOperationsProtocol.getFriendInfo(friendId, data);
    }


    public void getMemberCard(int memberId, OnFetchData data) {
        memberOperationsProtocol.getMemberCard(memberId, data);
    }

    public void getMemberCommittees(int memberId, OnFetchData data) {

        memberOperationsProtocol.getMemberCommittees(memberId, data);

    }

    public void getMemberEducations(int memberId, OnFetchData data) {

        memberOperationsProtocol.getMemberAffiliations(memberId, data);

    }

    public void getMemberInterests(int memberId, OnFetchData data) {

        memberOperationsProtocol.getMemberInterests(memberId, data);

    }

    public void getMemberPreferences(int memberId, OnFetchData data) {
        memberOperationsProtocol.getMemberPreferences(memberId, data);
    }

    public void getMemberProfileProperties(int memberId, OnFetchData data) {
        memberOperationsProtocol.getMemberProfileProperties(memberId, data);
    }

    public void getMemberProfilePropertiesSelf(OnFetchData data) {
        memberOperationsProtocol.getMemberProfilePropertiesSelf(data);
    }

    /**
     * Two getMemberSettings overloads exist; this one also passes subscriberId, the other only
     * memberId.
     */
    public void getMemberSettings(int memberId, int subscriberId, OnFetchData data) {
        memberOperationsProtocol.getMemberSettings(memberId, subscriberId, data);
    }


    public void getMemberTypes(OnFetchData data) {
        memberOperationsProtocol.getActiveMemberTypes(data);
    }




    public void getRegistrationProperties(OnFetchData data) {
        memberOperationsProtocol.getRegistrationProperties(data);
    }






    public void getRoasterMemberProperties(OnFetchData data) {
        memberOperationsProtocol.getRoasterMemberProperties(data);
    }




    public void getWebSocketUrl( OnFetchData data) {
        memberOperationsProtocol.getWebSocketUrl(data);

    }

    public void loadBillingAddress(int memberId, OnFetchData data) {
        memberOperationsProtocol.loadBillingAddress(memberId,data);
    }



    public void loadDependents(int memberId, int parent, OnFetchData data) {
        memberOperationsProtocol.loadDependents(memberId, parent, data);
    }

    public void loadMemberBeacons(int memberId, OnFetchData data) {
        memberOperationsProtocol.loadMemberBeacons(memberId, data);
    }

    public void loadMemberBeaconsNew(int memberId, OnFetchData data) {
        memberOperationsProtocol.loadMemberBeaconsNew(memberId, data);
    }

    public void loadMemberLocationProperty(int memberId, OnFetchData data) {
        memberOperationsProtocol.loadMemberLocationProperty(memberId, data);
    }

    public void loadMemberLocations(MemberTrackerCriteria request, OnFetchData data) {
        memberOperationsProtocol.loadMemberLocations(request, data);
    }

    public void loadMemberPrivileges(int memberId, OnFetchData data) {
        memberOperationsProtocol.loadMemberPrivileges(memberId, data);
    }

    public void loadMemberRosterItems(MemberRosterQuery memberRosterQuery, OnFetchData data) {
        memberOperationsProtocol.loadMemberRosterItems(memberRosterQuery, data);
    }

    /**
     * Same query type as loadMemberRosterItems; this one forwards to the Buddies variant of the
     * protocol call.
     */
    public void loadMemberRosterItemsBuddies(MemberRosterQuery memberRosterQuery, OnFetchData data) {
        memberOperationsProtocol.loadMemberRosterItemsBuddies(memberRosterQuery, data);
    }

    public void loadMembersForActivityReservation(ReservationActivitiesMemberSearchRequest memberSearch, OnFetchData data) {
        memberOperationsProtocol.loadMembersForActivityReservation(memberSearch, data);
    }

    public void loadMembersForDiningReservation(DiningReservationMemberSearch memberSearch, OnFetchData data) {
        memberOperationsProtocol.loadMembersForDiningReservation(memberSearch, data);
    }

    public void loadMembersForEvent(EventMemberSearchExtended memberSearch, OnFetchData data) {
        memberOperationsProtocol.loadMembersForEvent(memberSearch, data);
    }

    public void loadMembersForTeeTimeReservation(ReservationTeeTimeMemberSearch memberSearch, OnFetchData data) {
        memberOperationsProtocol.loadMembersForTeeTimeReservation(memberSearch, data);
    }

    /**
     * The overload is chosen by the argument's static type: a
     * ReservationTeeTimeMemberSearchMultiReservation lands here, a ReservationTeeTimeMemberSearch
     * on the one above.
     */
    public void loadMembersForTeeTimeReservation(ReservationTeeTimeMemberSearchMultiReservation memberSearch, OnFetchData data) {
        memberOperationsProtocol.loadMembersForTeeTimeReservation(memberSearch, data);
    }

    public void loadMembersForTeeTimeReservationBuddy(ReservationTeeTimeMemberSearch memberSearch, OnFetchData data) {
        memberOperationsProtocol.loadMembersForTeeTimeReservationBuddy(memberSearch, data);
    }

    public void loadVenues(OnFetchData data) {
        memberOperationsProtocol.loadVenues(data);
    }

    /**
     * Two logout paths: this one calls logoutWithDeviceId, logoutMember below calls logout; both
     * take only the member id.
     */
    public void logoutMemberWithDeviceId(int memberId, OnFetchData data) {
        memberOperationsProtocol.logoutWithDeviceId(memberId, data);
    }

    public void logoutMember(int memberId, OnFetchData data) {
        memberOperationsProtocol.logout(memberId, data);
    }

    public void getMemberSettings(int memberId, OnFetchData data) {
        memberOperationsProtocol.getMemberSettings(memberId, data);
    }

    public void registerGuest(OnFetchData data) {
        memberOperationsProtocol.getActiveMemberTypes(data);
    }

    public void registerMember(GuestRegistration guestRegistration, OnFetchData data) {
        memberOperationsProtocol.registerMember(guestRegistration, data);
    }

    public void saveAddress(MemberAddress address, OnFetchData data) {
        memberOperationsProtocol.saveAddress(address, data);
    }

    /**
     * Server save with a callback, distinct from saveMember(Member), which uses the
     * selector-chosen operations object and has no callback.
     */
    public void saveMember(MemberRequest request, OnFetchData data) {
        memberOperationsProtocol.saveMember(request, data);
    }

    /**
     * Unlike updateMember(MemberCD) and deleteMemberCD, this background insert catches and logs
     * its exceptions, so a failed insert ends quietly.
     */
    public void saveMemberCD(final MemberCD member) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseApplication.memberDao.addMember(member);
                } catch (Exception ex) {
                    Utilities.log(ex);
                }

            }
        }).start();

    }

    public void updateDeviceUniqueId(Member member, OnFetchData data) {
        memberOperationsProtocol.updateDeviceUniqueId(member, data);
    }

    public void updateMemberDeviceToken(Member member, OnFetchData data) {
        memberOperationsProtocol.updateMemberDeviceToken(member, data);
    }

    public void updateMemberImage(MemberRequest request, OnFetchData data) {
        memberOperationsProtocol.updateMemberImage(request, data);
    }

    public void updateMemberInterests(InterestGroup interestGroup, OnFetchData data) {
        memberOperationsProtocol.updateGroup(interestGroup, data);
    }


    /**
     * memberId, location and beaconId are forwarded in this order; all three are ints, so callers
     * must keep the order right.
     */
    public void updateMemberLocation(int memberId, int location, int beaconId, OnFetchData data) {
        memberOperationsProtocol.updateMemberLocation(memberId, location, beaconId, data);
    }

    public void updateMemberSettings(MemberSettingRequest memberSettingsRequest, OnFetchData data) {
        memberOperationsProtocol.updateMemberSettings(memberSettingsRequest, data);
    }


}
