/*
 * Declares the buddy network calls; every method reports through OnFetchData, and three of them
 * take a Socializable that names the reference item and member.
 */
package com.normevo.larchmont.dao.buddy;

import com.normevo.larchmont.callbacks.OnFetchData;

public interface BuddyNetworkOperations {

    void getBuddyAndGroups(int clientId, OnFetchData onFetchData);

    void createBuddyGroup(BuddyGroup buddyGroups, OnFetchData onFetchData);

    void getShareAbleEvents(Socializable socializable, OnFetchData onFetchData);

    void makeUnShareable(Socializable socializable, OnFetchData onFetchData);

    void invite(Socializable socializable, OnFetchData onFetchData);

}
