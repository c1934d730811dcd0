/*
 * Presenter that turns a BuddyGroup into text for the group info view: a participant count label,
 * the exit label, and an info line joining the creator and the creation date. It keeps no state
 * besides the view and context it was built with, and each call pushes its results straight to the
 * view. A null group makes both methods do nothing.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup.groupinfo;

import android.content.Context;

import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.buddy.BuddyGroup;
import com.normevo.larchmont.fragments.buddy.buddygroup.BuddyGroupInfoPOperations;
import com.normevo.larchmont.fragments.buddy.buddygroup.BuddyGroupInfoVOperations;

public class BuddyGroupInfoPImpl implements BuddyGroupInfoPOperations {

    private final BuddyGroupInfoVOperations viewOperations;
    Context context;

    public BuddyGroupInfoPImpl(Context context, BuddyGroupInfoVOperations viewOperations) {
        this.context = context;
        this.viewOperations = viewOperations;
    }
    @Override
    public void getGroupInfo(BuddyGroup buddyGroup) {
        if(buddyGroup!=null) {
            // A null list and an empty list both give the same " No Participant" text; otherwise
            // the size is prefixed, so three participants show "3 Participants".
            if(buddyGroup.getParticipants()==null || buddyGroup.getParticipants().isEmpty())
            viewOperations.showGroupCount(" No Participant");
            else
            viewOperations.showGroupCount(buddyGroup.getParticipants().size() + " Participants");

            // The exit label is shown for every non-null group, whoever created it.
            viewOperations.showExitLabel(true);
            String info = "Created on " + buddyGroup.getCreatedDate();
            // The creator is "You" for the signed-in member, else the participant who created the
            // group; a creator no longer among the participants is not named.
            String creator = buddyGroup.getCreatorId() == Configuration.getInstance().getMember().getMemberId() ? "You" : null;
            if (creator == null && buddyGroup.getParticipants() != null)
                for (MemberBuddy participant : buddyGroup.getParticipants())
                    if (participant.getMemberId() != null && participant.getMemberId() == buddyGroup.getCreatorId())
                        creator = participant.getFullName();
            // For the signed-in creator this gives "Group Created By You<br/>Created on " plus the
            // date; with no creator found only the "Created on" part is sent.
            viewOperations.showGroupInfo((creator != null ? "Group Created By " + creator + "<br/>" : "") + info);
        }
    }

    @Override
    public void getParticipants(int id, BuddyGroup buddyGroup) {
        // Participants are forwarded only when the list exists, so the view is not called for a
        // group without one.
        if(buddyGroup!=null && buddyGroup.getParticipants()!=null)
            viewOperations.showParticipants(buddyGroup.getParticipants());
    }
}
