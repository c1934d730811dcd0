/*
 * Declares a contract, extending BasePresenterChatOperations, of operations taking a query string,
 * an arbitrary object, or an InvitationResponse paired with a ChatConstants.BUDDY_OPTION; every
 * method returns void, so any result comes through side effects.
 */
package com.normevo.larchmont.fragments.buddy.buddies;

import com.normevo.larchmont.dao.ChatConstants;
import com.normevo.larchmont.fragments.abstracts.BasePresenterChatOperations;
import com.normevo.larchmont.model.chat.InvitationResponse;

public interface BuddiesPOps extends BasePresenterChatOperations {

    void search(String query);

    void getBuddies();

    void getBlocked();

    void getInvitations();

    void managePicker(Object object);

    void accept(InvitationResponse response, ChatConstants.BUDDY_OPTION buddyOption);

    void reject(InvitationResponse response, ChatConstants.BUDDY_OPTION buddyOption);

    void configureInvitations();

    void getInvitationsWithoutSelection();

    void registerEventBus();

}
