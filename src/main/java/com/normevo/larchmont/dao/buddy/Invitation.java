package com.normevo.larchmont.dao.buddy;

import com.normevo.larchmont.model.chat.InvitationResponse;

/**
 * An open invitation shown on the invitations screen: the chat socket's invitation (1005).
 */
public class Invitation extends InvitationResponse {
}
