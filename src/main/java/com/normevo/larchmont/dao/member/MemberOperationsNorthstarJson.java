/*
 * Connects member-related app operations to remote web service calls and turns each raw reply into
 * a typed model. Almost every method first builds an OnFetchData wrapper. The wrapper decodes the
 * Response payload with NorthstarJSON into one model class, stores the result back into the same
 * Response, and passes it to the caller's listener. The method then gets a WebServices instance
 * from the inherited get, builds the call, and enqueues it with an inherited callback adapter that
 * later invokes the wrapper. A few methods answer without any request, and the CRUD-style methods
 * return null or do nothing.
 */
package com.normevo.larchmont.dao.member;

import com.normevo.larchmont.MemberDevice;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.coredata.MemberDetails;
import com.normevo.larchmont.dao.Constants;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.activities.ReservationActivitiesMemberSearchRequest;
import com.normevo.larchmont.dao.api.retrofit.WebServices;
import com.normevo.larchmont.dao.dining.model.DiningReservationMemberSearch;
import com.normevo.larchmont.dao.member.model.Beacon;
import com.normevo.larchmont.dao.member.model.Committee;
import com.normevo.larchmont.dao.member.model.MemberBeacon;
import com.normevo.larchmont.dao.member.model.MemberCardInformation;
import com.normevo.larchmont.dao.member.model.MemberIntend;
import com.normevo.larchmont.dao.member.model.MemberLocation;
import com.normevo.larchmont.dao.member.model.MemberLocationProperties;
import com.normevo.larchmont.dao.member.model.MemberPreferences;
import com.normevo.larchmont.dao.member.model.MemberRequest;
import com.normevo.larchmont.dao.member.model.MemberRoasterProperties;
import com.normevo.larchmont.dao.member.model.MemberRosterQuery;
import com.normevo.larchmont.dao.member.model.MemberTrackerCriteria;
import com.normevo.larchmont.dao.member.model.SchoolAffiliation;
import com.normevo.larchmont.dao.settings.Settings;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation;
import com.normevo.larchmont.dao.tracker.model.Venue;
import com.normevo.larchmont.model.Employer;
import com.normevo.larchmont.model.GenericList;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.Occupation;
import com.normevo.larchmont.model.chat.BuddiesRequestForReservation;
import com.normevo.larchmont.model.chat.BuddyInfo;
import com.normevo.larchmont.model.chat.BuddyTags;
import com.normevo.larchmont.model.chat.ModuleBuddiesSearch;
import com.normevo.larchmont.model.chat.ModuleBuddiesSearchTeeTime;
import com.normevo.larchmont.model.event.EventMemberSearchExtended;
import com.normevo.larchmont.model.member.Address;
import com.normevo.larchmont.model.member.AddressDetailProperties;
import com.normevo.larchmont.model.member.AddressType;
import com.normevo.larchmont.model.member.ChatConfigurations;
import com.normevo.larchmont.model.member.MemberAddress;
import com.normevo.larchmont.model.member.MemberCustomPreferences;
import com.normevo.larchmont.model.member.MemberSettingRequest;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.model.member.memberinterests.Interest;
import com.normevo.larchmont.model.member.memberinterests.InterestGroup;
import com.normevo.larchmont.model.registration.GuestRegistration;
import com.normevo.larchmont.model.registration.MemberType;
import com.normevo.larchmont.model.registration.RegistrationProperties;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;

import retrofit.Call;

/**
 * Keeps no fields of its own. Each call's state lives in the listener and wrapper captured by that
 * call, so separate requests share no data inside this class.
 */
public class MemberOperationsNorthstarJson extends NetworkOperations implements MemberOperationsProtocol{

    /**
     * The client goes straight to NetworkOperations, whose get and getCallBack helpers every
     * request method below relies on.
     */
    public MemberOperationsNorthstarJson(Client client) {
        super(client);
    }

    /**
     * Posts the new employer and hands the listener the reply decoded as an Employer. As in the
     * methods below, the listener is reached only through the wrapper, which the adapter passed to
     * enqueue invokes; this method returns before any reply exists.
     */
    @Override
    public void addNewEmployer(Employer employer, OnFetchData listener){
        // The wrapper must exist before the call is built, because getCallBack takes it as its
        // argument when the request is enqueued. It captures listener, which must therefore be
        // effectively final.
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                // setResponse replaces the raw payload on the same Response object. The listener
                // then sees the decoded model, or whatever the decoder returns, instead of the raw
                // reply.
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Employer.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).addNewEmployer(employer).enqueue(getCallBack(fetcher));
    }

    /**
     * Same flow as addNewEmployer, with the reply decoded as an Occupation.
     */
    @Override
    public void addNewOccupation(Occupation occupation, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Occupation.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).addNewOccupation(occupation).enqueue(getCallBack(fetcher));
    }

    /**
     * Checks the member in at a location. Both ids are sent as decimal strings, so memberId 42 and
     * locationID 7 become "42" and "7", and the reply is decoded as a Boolean.
     */
    @Override
    public void checkInByMemberLocation(int memberId, int locationID, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Boolean.class));
                listener.receivedData(responseObject);
            }
        };
        String memberid = Integer.toString(memberId);
        String locationid = Integer.toString(locationID);
        get(listener).checkInByMemberLocation(memberid, locationid).enqueue(getCallBack(fetcher));
    }

    /**
     * Sends the whole MemberAddress as the request and decodes the reply as an Address, the same
     * model that saveAddress, loadBillingAddress and getAddressList use.
     */
    @Override
    public void deleteAddress(MemberAddress memberAddress, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Address.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).deleteAddress(memberAddress).enqueue(getCallBack(fetcher));
    }

    /**
     * Only member.getMemberId() is sent, so member must be non-null. The cast below assumes the
     * decoder returns either a Boolean or null for Boolean.class.
     */
    @Override
    public void deleteDependant(Member member, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                // The decoded value is cast to Boolean. If decoding gives null, the booleanValue
                // call below is skipped, and the listener receives a null payload.
                Boolean result = (Boolean) NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Boolean.class);
                if (result != null) {
                    result.booleanValue();
                }
                responseObject.setResponse(result);
                listener.receivedData(responseObject);
            }
        };
        get(listener).deleteDependant(member.getMemberId()).enqueue(getCallBack(fetcher));
    }

    /**
     * Makes no request. The listener is called at once, on the caller's thread, with whatever
     * noResponse() builds.
     */
    @Override
    public void deleteMember(Member member, OnFetchData listener) {
        listener.receivedData(noResponse());
    }

    /**
     * Requests a password reset for username and decodes the reply as a String. The first argument
     * sent is always the string "1", produced by Integer.toString(1).
     */
    @Override
    public void forgotPassword(String username, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), String.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).forgotPassword(Integer.toString(1), username).enqueue(getCallBack(fetcher));

    }

    /**
     * Fetches the member types. Unlike most methods here, it first checks whether get(listener)
     * yields a WebServices instance at all.
     */
    @Override
    public void getActiveMemberTypes(OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), MemberType.class));
                listener.receivedData(responseObject);
            }
        };
        // get(listener) runs twice, once for this test and once for the request. When it yields
        // null, no request is made and the listener immediately gets a fresh empty Response.
        if (get(listener) != null) {
            get(listener).getMemberTypes().enqueue(getCallBack(fetcher));
        } else {
            // This Response bypasses the wrapper, so it never passes through NorthstarJSON;
            // listeners see it undecoded.
            listener.receivedData(new Response());
        }
    }

    /**
     * Both ids are sent as decimal strings, memberId first. The reply becomes
     * AddressDetailProperties.
     */
    @Override
    public void getAddressDetailsProperties(int memberId, int addressId, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), AddressDetailProperties.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getAddressDetailProperties(Integer.toString(memberId), Integer.toString(addressId)).enqueue(getCallBack(fetcher));
    }

    /**
     * addressType is sent as a string after memberId, so (12, 3) becomes ("12", "3"). The reply is
     * decoded as Address.
     */
    @Override
    public void getAddressList(int memberId, int addressType, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Address.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMemberAddresses(Integer.toString(memberId), Integer.toString(addressType)).enqueue(getCallBack(fetcher));
}

    /**
     * Loads the address types with no arguments and decodes the reply as AddressType.
     */
    @Override
    public void getAddressTypes(OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), AddressType.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getAddressTypes().enqueue(getCallBack(fetcher));
    }

    /**
     * Guarded in the same way as getActiveMemberTypes. The app info reply is decoded as a Boolean.
     */
    @Override
    public void getAppInfo(OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Boolean.class));
                listener.receivedData(responseObject);
            }
        };
        if (get(listener) != null) {
            get(listener).getAppInfo().enqueue(getCallBack(fetcher));
        } else {
            listener.receivedData(new Response());
        }
    }

    /**
     * Calls the service's no-argument getMemberProfileProperties and decodes the reply as
     * SettingsConfiguration. This differs from getMemberProfileProperties below, which sends a
     * member id and decodes MemberProfileProperties.
     */
    @Override
    public void getAppSettingsConfiguration(int memberId, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), SettingsConfiguration.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMemberProfileProperties().enqueue(getCallBack(fetcher));
    }

    /**
     * Sends the reservation buddy request and decodes the reply as ModuleBuddiesSearch.
     */
    @Override
    public void getBuddiesForReservation(BuddiesRequestForReservation buddiesRequestForReservation, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), ModuleBuddiesSearch.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getBuddiesForReservation(buddiesRequestForReservation).enqueue(getCallBack(fetcher));
    }

    /**
     * Sends the same getBuddiesForReservation request as the method above. Only the decode target
     * differs: here it is ModuleBuddiesSearchTeeTime.
     */
    @Override
    public void getBuddiesForReservationTeeTime(BuddiesRequestForReservation buddiesRequestForReservation, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), ModuleBuddiesSearchTeeTime.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getBuddiesForReservation(buddiesRequestForReservation).enqueue(getCallBack(fetcher));
    }

    /**
     * Guarded in the same way as getActiveMemberTypes. The tags come back decoded as BuddyTags.
     */
    @Override
    public void getBuddyTags(OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), BuddyTags.class));
                listener.receivedData(responseObject);
            }
        };
        if (get(listener) != null) {
            get(listener).getBuddyTags().enqueue(getCallBack(fetcher));
        } else {
            listener.receivedData(new Response());
        }
    }

    /**
     * Decodes the service's getBuddyProperties reply as ChatConfigurations, and falls back to an
     * empty Response when get(listener) is null.
     */
    @Override
    public void getChatConfigurations(OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), ChatConfigurations.class));
                listener.receivedData(responseObject);
            }
        };
        // Uses getCallbackAdapterWithoutDialogs rather than getCallBack, as getWebSocketUrl also
        // does. The wrapper and the decoding step work the same way either way.
        if (get(listener) != null) {
            get(listener).getBuddyProperties().enqueue(getCallbackAdapterWithoutDialogs(fetcher));
        } else {
            listener.receivedData(new Response());
        }
    }

    /**
     * memberId is sent as a decimal string, and the reply is decoded as MemberCustomPreferences.
     */
    @Override
    public void getCustomMemberPrefernces(int memberId, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), MemberCustomPreferences.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMemberCustomPreferences(Integer.toString(memberId)).enqueue(getCallBack(fetcher));
    }

    /**
     * Returns null for every member value and performs no lookup, so callers must handle null.
     */
    @Override
    public Member getDefaultMember(int member) {
        return null;
    }

    /**
     * The id is passed to the service as an int rather than converted to a string like most ids
     * here. The reply is decoded as BuddyInfo.
     */
    @Override
    public void getFriendInfo(int id, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), BuddyInfo.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getFriendInfo(id).enqueue(getCallBack(fetcher));
    }

    /**
     * memberId is passed to the service as an int. The reply is decoded as SchoolAffiliation.
     */
    @Override
    public void getMemberAffiliations(int memberId, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), SchoolAffiliation.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMemberAffiliations(memberId).enqueue(getCallBack(fetcher));
    }


    /**
     * Fetches the member's card data, with memberId sent as a string, and decodes the reply as
     * MemberCardInformation.
     */
    @Override
    public void getMemberCard(int memberId, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), MemberCardInformation.class));
                listener.receivedData(responseObject);
            }
        }                ;

        get(listener).getMemberCard(Integer.toString(memberId)).enqueue(getCallBack(fetcher));
    }

    /**
     * memberId goes to the service as an int. The reply is decoded as Committee.
     */
    @Override
    public void getMemberCommittees(int memberId, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Committee.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMemberCommittees(memberId).enqueue(getCallBack(fetcher));
    }



    /**
     * memberId is passed as an int. The reply decodes as Interest, the same model updateGroup
     * returns after posting an InterestGroup.
     */
    @Override
    public void getMemberInterests(int memberId, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Interest.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMemberInterests(memberId).enqueue(getCallBack(fetcher));
    }

    /**
     * memberId is sent as a string, and the reply is decoded as MemberPreferences.
     */
    @Override
    public void getMemberPreferences(int memberId, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), MemberPreferences.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMemberPreferences(Integer.toString(memberId)).enqueue(getCallBack(fetcher));
    }

    /**
     * Fetches profile properties for the given member id, sent as a string.
     * getMemberProfilePropertiesSelf below calls a different, argument-free endpoint but decodes
     * to the same MemberProfileProperties type.
     */
    @Override
    public void getMemberProfileProperties(int memberId, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), MemberProfileProperties.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMemberProperties(Integer.toString(memberId)).enqueue(getCallBack(fetcher));
    }

    @Override
    public void getMemberProfilePropertiesSelf(OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), MemberProfileProperties.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMemberPropertiesSelf().enqueue(getCallBack(fetcher));
    }

    /**
     * Guarded in the same way as getActiveMemberTypes. The registration properties come back
     * decoded as RegistrationProperties.
     */
    @Override
    public void getRegistrationProperties(OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), RegistrationProperties.class));
                listener.receivedData(responseObject);
            }
        };
        if (get(listener) != null) {
            get(listener).getRegistrationProperties().enqueue(getCallBack(fetcher));
        } else {
            listener.receivedData(new Response());
        }
    }

    /**
     * No arguments are sent. The reply is decoded as MemberRoasterProperties.
     */
    @Override
    public void getRoasterMemberProperties(OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), MemberRoasterProperties.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMemberRoasterProperties().enqueue(getCallBack(fetcher));
    }

    /**
     * Guarded like getChatConfigurations, and also uses getCallbackAdapterWithoutDialogs. The
     * reply is decoded as a String.
     */
    @Override
    public void getWebSocketUrl(OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), String.class));
                listener.receivedData(responseObject);
            }
        };
        if (get(listener) != null) {
            get(listener).getWebSocketUrl().enqueue(getCallbackAdapterWithoutDialogs(fetcher));
        } else {
            listener.receivedData(new Response());
        }
    }

    /**
     * The billing address id is sent as a string, and the reply is decoded as Address.
     */
    @Override
    public void loadBillingAddress(int billingAddressID, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Address.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getBillingAddress(Integer.toString(billingAddressID)).enqueue(getCallBack(fetcher));
    }

    /**
     * criteria and matcher are sent in that order as decimal strings, so (2, 5) becomes ("2",
     * "5"). The reply is decoded as Member.
     */
    @Override
    public void loadDependents(int criteria, int matcher, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Member.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).loadDependants(Integer.toString(criteria), Integer.toString(matcher)).enqueue(getCallBack(fetcher));
    }

    /**
     * memberId is sent as a string, and the reply decodes to MemberBeacon.
     */
    @Override
    public void loadMemberBeacons(int memberId, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), MemberBeacon.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMemberBeacons(Integer.toString(memberId)).enqueue(getCallBack(fetcher));

    }

    /**
     * beaconIndex goes as a string to getMemberBeaconsNew. The reply decodes to Beacon, not the
     * MemberBeacon that loadMemberBeacons produces.
     */
    @Override
    public void loadMemberBeaconsNew(int beaconIndex, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Beacon.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMemberBeaconsNew(Integer.toString(beaconIndex)).enqueue(getCallBack(fetcher));
    }

    /**
     * Calls the service's no-argument getMemberLocationProperties and decodes the reply as
     * MemberLocationProperties.
     */
    @Override
    public void loadMemberLocationProperty(int locationId, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), MemberLocationProperties.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMemberLocationProperties().enqueue(getCallBack(fetcher));
    }

    /**
     * Sends the criteria object unchanged, and decodes the reply as MemberLocation.
     */
    @Override
    public void loadMemberLocations(MemberTrackerCriteria memberTrackerCriteria,OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), MemberLocation.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMemberLocation(memberTrackerCriteria).enqueue(getCallBack(fetcher));

    }

    /**
     * Unlike the other methods here, decoding goes through NorthstarJSON.getMemberPrivileges
     * rather than getJsonEncodedObjectGson with a class token. professionalId is sent as a string
     * to getPrivilages.
     */
    @Override
    public void loadMemberPrivileges(int professionalId, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getMemberPrivileges(responseObject.getResponse()));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getPrivilages(Integer.toString(professionalId)).enqueue(getCallBack(fetcher));
    }

    /**
     * Sends the roster query. The reply is decoded into a GenericList envelope, and only its
     * member roster items reach the listener.
     */
    @Override
    public void loadMemberRosterItems(MemberRosterQuery mrq, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                // The payload is decoded as a GenericList, and getMemberRosterItems on that list
                // yields the part that is handed on.
                GenericList memberRosterItem = (GenericList) NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), GenericList.class);
                // If decoding yields null, the listener gets a null payload instead of a
                // NullPointerException from calling getMemberRosterItems on null.
                responseObject.setResponse(memberRosterItem != null ? memberRosterItem.getMemberRosterItems() : null);
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMemberRoster(mrq).enqueue(getCallBack(fetcher));
    }

    /**
     * Same unwrapping and null handling as loadMemberRosterItems, but the query goes to
     * getChatMemberRoster.
     */
    @Override
    public void loadMemberRosterItemsBuddies(MemberRosterQuery mrq, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                GenericList memberRosterItem = (GenericList) NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), GenericList.class);
                responseObject.setResponse(memberRosterItem != null ? memberRosterItem.getMemberRosterItems() : null);
                listener.receivedData(responseObject);
            }
        };
        get(listener).getChatMemberRoster(mrq).enqueue(getCallBack(fetcher));
    }

    /**
     * Sends the activities member search request and decodes the reply as Member.
     */
    @Override
    public void loadMembersForActivityReservation(ReservationActivitiesMemberSearchRequest activitiesRequest, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Member.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getActivitiesMemberSearch(activitiesRequest).enqueue(getCallBack(fetcher));
    }

    /**
     * Dining member search. As with the other reservation searches, the reply is decoded as
     * Member.
     */
    @Override
    public void loadMembersForDiningReservation(DiningReservationMemberSearch diningReservationMemberSearch, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Member.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMembersForDiningReservation(diningReservationMemberSearch).enqueue(getCallBack(fetcher));
    }

    /**
     * Event reservation member search, with the reply decoded as Member.
     */
    @Override
    public void loadMembersForEvent(EventMemberSearchExtended eventMemberSearchExtended, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Member.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getEventReservationMembers(eventMemberSearchExtended).enqueue(getCallBack(fetcher));
    }

    /**
     * Java chooses between the two overloads at compile time by the argument's static type. A
     * ReservationTeeTimeMemberSearch comes here, and a
     * ReservationTeeTimeMemberSearchMultiReservation goes to the next method; both decode Member.
     */
    @Override
    public void loadMembersForTeeTimeReservation(ReservationTeeTimeMemberSearch buddies, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Member.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMembersForTeeTimeReservation(buddies).enqueue(getCallBack(fetcher));
    }

    /**
     * Passes the multi-reservation request to the service's getMembersForTeeTimeReservation, so
     * that service method must accept this type too. The reply decodes to Member.
     */
    @Override
    public void loadMembersForTeeTimeReservation(ReservationTeeTimeMemberSearchMultiReservation buddies, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Member.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMembersForTeeTimeReservation(buddies).enqueue(getCallBack(fetcher));
    }

    /**
     * Takes the same request type as the first overload but sends it to
     * getMembersForTeeTimeReservationBuddy. The reply is still decoded as Member.
     */
    @Override
    public void loadMembersForTeeTimeReservationBuddy(ReservationTeeTimeMemberSearch buddies, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Member.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMembersForTeeTimeReservationBuddy(buddies).enqueue(getCallBack(fetcher));
    }

    /**
     * Sends the multi-reservation request to getMembersForTeeTimeReservationBuddies. Unlike the
     * other tee time searches, it decodes the reply as MemberBuddy.
     */
    @Override
    public void loadMembersForTeeTimeReservationSearch(ReservationTeeTimeMemberSearchMultiReservation buddies, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), MemberBuddy.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMembersForTeeTimeReservationBuddies(buddies).enqueue(getCallBack(fetcher));
    }
    /**
     * Loads venues with no arguments, and decodes the reply as Venue.
     */
    @Override
    public void loadVenues(OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Venue.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getVenues().enqueue(getCallBack(fetcher));
    }

    /**
     * Logs out by member id, sent as a string. The reply is decoded as Boolean.
     */
    @Override
    public void logout(int memberId, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Boolean.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).logout(Integer.toString(memberId)).enqueue(getCallBack(fetcher));
    }

    /**
     * The int deviceId is sent as a string to logoutWithDeviceToken. The reply is decoded as
     * Boolean.
     */
    @Override
    public void logoutWithDeviceId(int deviceId, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Boolean.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).logoutWithDeviceToken(Integer.toString(deviceId)).enqueue(getCallBack(fetcher));
    }

    /**
     * Posts the GuestRegistration and decodes the reply as Boolean.
     */
    @Override
    public void registerMember(GuestRegistration guestRegistration, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Boolean.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).registerMember(guestRegistration).enqueue(getCallBack(fetcher));

    }

    /**
     * Posts the MemberAddress to saveAddress and decodes the reply as Address, matching
     * deleteAddress.
     */
    @Override
    public void saveAddress(MemberAddress memberAddress, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Address.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).saveAddress(memberAddress).enqueue(getCallBack(fetcher));
    }

    /**
     * Sends the MemberRequest to saveMember, and the reply becomes a Member.
     */
    @Override
    public void saveMember(MemberRequest memberRequest, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Member.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).saveMember(memberRequest).enqueue(getCallBack(fetcher));

    }

    /**
     * Sends the full Member to updateDeviceUniqueId and decodes the reply as Boolean.
     */
    @Override
    public void updateDeviceUniqueId(Member member, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Boolean.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).updateDeviceUniqueId(member).enqueue(getCallBack(fetcher));
    }

    /**
     * The InterestGroup is posted through updateInterests, and the reply is decoded as Interest.
     */
    @Override
    public void updateGroup(InterestGroup interestGroup, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Interest.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).updateInterests(interestGroup).enqueue(getCallBack(fetcher));

    }

    /**
     * Sends the Member to updateMember, and the reply is decoded as Member.
     */
    @Override
    public void updateMember(Member member, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Member.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).updateMember(member).enqueue(getCallBack(fetcher));

    }

    /**
     * Sends the Member to updateDeviceToken and decodes the reply as MemberDevice.
     */
    @Override
    public void updateMemberDeviceToken(Member member, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), MemberDevice.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).updateDeviceToken(member).enqueue(getCallBack(fetcher));
    }

    /**
     * Uses the two-argument get with 120, the only place here that passes that value; most other
     * methods use the one-argument get. The reply is decoded as Member.
     */
    @Override
    public void updateMemberImage(MemberRequest memberRequest, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Member.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener, 120).updateMemberPictureImage(memberRequest).enqueue(getCallBack(fetcher));

    }

    /**
     * Sends memberId and beaconId, in that order, as strings to updateMemberLocation. The reply
     * becomes MemberIntend.
     */
    @Override
    public void updateMemberLocation(int memberId, int locationId, int beaconId, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), MemberIntend.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).updateMemberLocation(Integer.toString(memberId), Integer.toString(beaconId)).enqueue(getCallBack(fetcher));
    }

    /**
     * The decode target is Boolean.TYPE, the primitive boolean class, instead of the Boolean.class
     * used in deleteDependant. The cast to Boolean still applies to what comes back.
     */
    @Override
    public void updateMemberSettings(MemberSettingRequest memberSettingRequest, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                Boolean result = (Boolean) NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Boolean.TYPE);
                // Unboxing here is skipped if decoding gave null. In that case
                // the listener receives a null payload for this response.
                if (result != null) {
                    result.booleanValue();
                }
                responseObject.setResponse(result);
                listener.receivedData(responseObject);
            }
        };
        get(listener).updateMemberSettings(memberSettingRequest).enqueue(getCallBack(fetcher));
    }

    /**
     * member must be non-null, because isUseNewService is read before any request is built.
     */
    @Override
    public void validateMember(Member member, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Member.class));
                listener.receivedData(responseObject);
            }
        };
        // Also uses the two-argument get, here with 10, and keeps the WebServices in a local so
        // the endpoint can be chosen below.
        WebServices webServices = get(listener, 10);
        Call call;
        // When member.isUseNewService() is true, the call goes to validateMember; otherwise it
        // goes to validateMemberLegacy. Either way, the same wrapper decodes the reply as a
        // Member.
        if (member.isUseNewService()) {
            call = webServices.validateMember(member);
        } else {
            call = webServices.validateMemberLegacy(member);
        }
        // One enqueue serves both branches. Call is used as a raw type, so its result type is not
        // checked here.
        call.enqueue(getCallBack(fetcher));
    }
    /**
     * Returns null for any input and makes no request. read and update below behave the same way.
     */
    @Override
    public Member create(Member object) {
        return null;
    }

    @Override
    public Member read(Member object) {
        return null;
    }

    @Override
    public Member update(Member object) {
        return null;
    }

    /**
     * Does nothing, like deleteExtended and save. No request is sent and there is no listener to
     * notify.
     */
    @Override
    public void delete(Member object) {

    }

    @Override
    public void deleteExtended(Member object) {

    }

    @Override
    public void save(Member object) {

    }

    /**
     * Fetches a member by numeric id, sent as a string, and decodes the reply as MemberDetails.
     */
    @Override
    public void getMember(int memberId, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), MemberDetails.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMember(Integer.toString(memberId)).enqueue(getCallBack(fetcher));
    }

    /**
     * Both ids go as strings to the two-argument getMemberProfileProperties. The reply decodes to
     * MemberProfileProperties, not to Settings as in the one-argument getMemberSettings.
     */
    @Override
    public void getMemberSettings(int memberId, int settingsId, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), MemberProfileProperties.class));
                listener.receivedData(responseObject);
            }
        };
        get(listener).getMemberProfileProperties(Integer.toString(memberId),Integer.toString(settingsId)).enqueue(getCallBack(fetcher));

    }

    /**
     * Looks up a member by string identifier. The string is stored in a new Member through
     * setEncryptedMemberId, and that Member is sent to the service's getMember overload that takes
     * a Member.
     */
    @Override
    public void getMember(String identifier, OnFetchData listener) {
        // If anything in this block throws, the exception is logged and the listener is never
        // called, so the caller gets no reply at all.
        try {
            Member member = new Member();
            member.setEncryptedMemberId(identifier);
            OnFetchData fetcher = new OnFetchData() {
                @Override
                public void receivedData(Response responseObject) {
                    responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), MemberDetails.class));
                    listener.receivedData(responseObject);
                }
            };
            // The super. calls reach the same inherited get and getCallBack as the unqualified
            // calls elsewhere, because this class overrides neither.
            super.get(listener).getMember(member).enqueue(super.getCallBack(fetcher));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * One-argument overload: the id goes as a string to the service's getMemberSettings, and the
     * reply decodes to Settings.
     */
    @Override
    public void getMemberSettings(int identifier, OnFetchData listener) {
        OnFetchData fetcher = new OnFetchData() {
            @Override
            public void receivedData(Response responseObject) {
                 responseObject.setResponse(NorthstarJSON.getJsonEncodedObjectGson(responseObject.getResponse(), Settings.class));
                listener.receivedData(responseObject);
            }
        };
        super.get(listener).getMemberSettings(Integer.toString(identifier)).enqueue(super.getCallBack(fetcher));

    }


}
