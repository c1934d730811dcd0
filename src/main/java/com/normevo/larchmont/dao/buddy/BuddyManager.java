/*
 * Entry point for buddy features: fetching buddies and groups, creating groups, listing shareable
 * events, inviting and unsharing. Each method forwards straight to the buddy network operations
 * obtained at construction, and results come back through OnFetchData.
 */
package com.normevo.larchmont.dao.buddy;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Operations;

public class BuddyManager {

    private final Context context;
    private final BuddyNetworkOperations buddyOperations;

    public BuddyManager(Context context) {
        this.context = context;
        buddyOperations = Operations.getBuddyNetworkOperations();
    }

    public void createBuddyGroup(BuddyGroup buddyGroups, OnFetchData onFetchData) {
        buddyOperations.createBuddyGroup(buddyGroups, onFetchData);
    }


    public void getBuddyAndGroups(int clientId, OnFetchData onFetchData) {
        buddyOperations.getBuddyAndGroups(clientId, onFetchData);
    }

    /**
     * Maps to getShareAbleEvents; the method name here differs from the one on the operations
     * interface.
     */
    public void getEventShareable(Socializable socializable, OnFetchData onFetchData) {
        buddyOperations.getShareAbleEvents(socializable, onFetchData);
    }

    public void invite(Socializable socializable, OnFetchData onFetchData) {
        buddyOperations.invite(socializable, onFetchData);
    }

    /**
     * Maps to makeUnShareable, whose callback receives a Boolean.
     */
    public void markUnShared(Socializable markUnshare, OnFetchData onFetchData) {
        buddyOperations.makeUnShareable(markUnshare, onFetchData);
    }
}
