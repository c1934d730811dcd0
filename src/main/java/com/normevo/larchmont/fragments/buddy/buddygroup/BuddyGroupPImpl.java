/*
 * Presenter for a buddy group screen. It loads buddies and groups through a BuddyManager built
 * from the given context and hands the results to a BuddyGroupVOperations view.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.buddy.Buddy;
import com.normevo.larchmont.dao.buddy.BuddyGroup;
import com.normevo.larchmont.dao.buddy.BuddyManager;
import com.normevo.larchmont.dao.buddy.Participant;

import java.util.ArrayList;

public class BuddyGroupPImpl implements BuddyGroupPOperations {


    private final Context context;
    private final BuddyGroupVOperations viewOperations;
    /**
     * Package-private and created once in the constructor; the group request goes through this
     * manager.
     */
    BuddyManager buddyGroupManager;

    public BuddyGroupPImpl(Context context, BuddyGroupVOperations viewOperations) {
        this.context = context;
        this.viewOperations = viewOperations;
        buddyGroupManager = new BuddyManager(context);
    }

    @Override
    public void addBuddies(int gourpID, ArrayList<Buddy> buddies) {

    }

    @Override
    public void addBuddiesInGroups(ArrayList<BuddyGroup> groups, ArrayList<Buddy> buddies) {

    }

    @Override
    public void createGroup(int userId, BuddyGroup buddyGroup) {

    }

    @Override
    public void getBuddies(int userID) {

    }

    @Override
    public void getGroupDetails(int groupId, int userId) {

    }

    @Override
    public void getGroups(int userId, int start) {
        // The loader is shown before the request and hidden as the first step of the callback, so
        // it disappears whether or not the response is valid.
        viewOperations.showLoaders();
        buddyGroupManager.getBuddyAndGroups(userId,new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                viewOperations.hideLoaders();
                // An invalid response shows nothing beyond hiding the loader. A valid one is cast
                // unchecked to ArrayList<Object>, so a payload that is not an ArrayList would
                // throw ClassCastException here.
                if (response.isValid()) {
                    ArrayList<Object> objects = (ArrayList<Object>) response.getResponse();
                    viewOperations.showGroups(objects);

                }

            }
        });

    }

    private Participant getParticipant(int i, int userId, BuddyGroup buddyGroup) {
        Participant participant = new Participant();
        participant.setName("Participant " + i);
        participant.setId(i);
        participant.setAdmin(i % 2 == 0);
        participant.setBuddy(i % 2 == 0);
        participant.setImage(null);
        return participant;
    }

    @Override
    public void updateGroup(BuddyGroup buddyGroup) {

    }
}
