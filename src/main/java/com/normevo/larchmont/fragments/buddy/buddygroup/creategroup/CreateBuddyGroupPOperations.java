/*
 * Declares the presenter calls the create-group screen makes: creating a group or adding
 * participants to one, loading buddies and roster members, searching, toggling selected members,
 * editing an existing group and turning a picked file into a File. CreateBuddyPOperationsImpl
 * implements it and reports back through CreateBuddyGroupVOperations.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup.creategroup;

import android.widget.LinearLayout;

import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;
import com.normevo.larchmont.model.chat.GroupHolder;
import com.normevo.larchmont.model.chat.GroupResponse;

import java.io.File;

public interface CreateBuddyGroupPOperations extends BasePresenterOperations {

    void createBuddyGroup(String groupName, String desc, boolean isAdminGroup);

    /**
     * Same request as the three-argument form but without the admin-group flag.
     */
    void createBuddyGroup(String groupName, String desc);

    void getBuddies();

    void getMemberRosterProperties(int id);

    void getRoasterMembers(String text);

    void handleSelectedMembers(MemberBuddy member, LinearLayout linearLayout);

    void manageMember(MemberBuddy model);

    void searchWithText(String s);

    void handleEditGroup(GroupHolder groupResponse);

    void getCameraForGallery();

    void getCamerForImage();

    void addParticipants(GroupResponse groupResponse);

    /**
     * width is passed on as the compression value when the file is prepared.
     */
    File getFile(Object data, int width);
}
