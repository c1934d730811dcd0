/*
 * Callbacks the sheet presenter uses to reset, show or hide the member rule block and its message
 * section, and to fill in the message text or time.
 */
package com.normevo.larchmont.fragments.activities.activitiesdecoupled;

import com.normevo.larchmont.model.TTime;

public interface ActivitySheetVOperations {
    void showActivitiesMemberRule();
    void showMessageSection();
    void hideMessageSection();

    void hideMemberRule();


    void showMemberRuleMessage(String activitySheetByPassMemberRuleMessage);

    void resetMemberRule();

    /**
     * addBefore is false when a block message accompanies the time and true when the time stands
     * alone.
     */
    void showMemberRuleTime(TTime time, boolean addBefore);

}
