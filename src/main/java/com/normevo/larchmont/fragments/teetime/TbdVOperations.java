/*
 * Callbacks the TBD presenter uses to show or hide buttons, show messages and TBD slot names, and
 * load buddy members for invitation.
 */
package com.normevo.larchmont.fragments.teetime;

import com.normevo.larchmont.coredata.Member;

import java.util.ArrayList;

public interface TbdVOperations {
    void hideInviteBuddiesButton();

    void showInviteBuddiesButton();

    void showTbdButton();
    void hideTbdButton();

    void showHideLastReservations(boolean isToBeDecided);

    void showMessage(String message);

    void showTbdName(int pos, String tbd);

    void loadTbdMembersForInvitation(ArrayList<Member> members);
}
