/*
 * Callbacks the invitations presenter makes on its screen beyond the base view operations: drop
 * one invitation row, show a loaded list, and a not-found hook that BuddyInvitationsFragment
 * leaves empty.
 */
package com.normevo.larchmont.fragments.buddy.buddyinvitations;

import com.normevo.larchmont.dao.buddy.Buddy;
import com.normevo.larchmont.dao.buddy.Invitation;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;

import java.util.List;

public interface BuddyInvitationsVOperations extends BaseViewOperations
{
    public void removeInvitation(Buddy buddy);

    public void showAllInvitations(List<Invitation> invitations);

    public void feedNotFound();
}
