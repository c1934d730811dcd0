/*
 * Presenter contract for the invitations screen: load the invitations for a member id, and accept
 * or reject one invitation by its id, passing the sender as a Buddy.
 */
package com.normevo.larchmont.fragments.buddy.buddyinvitations;

import com.normevo.larchmont.dao.buddy.Buddy;
import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;

public interface BuddyInvitationsPOperations extends BasePresenterOperations {
    public void acceptInvitation(int _invitationId, Buddy obj);
    public void rejectInvitation(int _invitationId, Buddy obj);
    public void getAllInvitations(int _memberId);
}
