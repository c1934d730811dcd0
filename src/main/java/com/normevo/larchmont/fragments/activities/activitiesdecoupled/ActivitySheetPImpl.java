/*
 * Decides which member booking rule widgets the sheet view shows for an activity area. It reads
 * the area's advance-booking and restrict-booking-time settings and drives the matching
 * ActivitySheetVOperations calls. checkActivityMemberRule always begins with resetMemberRule. It
 * then either hides the whole rule block or shows it together with a time, a message or both. Any
 * exception raised while reading the area or updating the view is logged and swallowed, which
 * leaves the view in whatever state it reached before the failure.
 */
package com.normevo.larchmont.fragments.activities.activitiesdecoupled;

import android.content.Context;

import com.normevo.larchmont.dao.activities.ActivityAreaView;
import com.normevo.larchmont.model.TTime;
import com.normevo.larchmont.utils.Utilities;

public class ActivitySheetPImpl implements ActivitySheetPOperations {

    Context context;
    ActivitySheetVOperations vOperations;
    public ActivitySheetPImpl(Context context,ActivitySheetVOperations vOperations) {
        this.context=context;
        this.vOperations=vOperations;
    }

    @Override
    public void checkActivityMemberRule(ActivityAreaView activityAreaView) {
        try {
            vOperations.resetMemberRule();
            if (activityAreaView.isAdvanceBookingRuleApplicable()) {
                vOperations.showActivitiesMemberRule();
                // Start time and block message are both non-empty. The time is shown with
                // addBefore false only when getDifferenceInTime returns non-null, and the message
                // is shown in either case. If the time is null, showMessageSection is not called
                // on this path.
                if (activityAreaView.getAdvanceBookingStartTime() != null && !activityAreaView.getAdvanceBookingStartTime().isEmpty() &&
                        activityAreaView.getAdvanceBookingBlockMessage() != null && !activityAreaView.getAdvanceBookingBlockMessage().isEmpty()) {
                    TTime time = Utilities.getDifferenceInTime(activityAreaView.getAdvanceBookingStartTime());
                    if (time != null) {
                        vOperations.showMessageSection();
                        vOperations.showMemberRuleTime(time, false);
                    }
                    vOperations.showMemberRuleMessage(activityAreaView.getAdvanceBookingBlockMessage());
                } else if (activityAreaView.getAdvanceBookingStartTime() != null && !activityAreaView.getAdvanceBookingStartTime().isEmpty() &&
                        (activityAreaView.getAdvanceBookingBlockMessage() == null || activityAreaView.getAdvanceBookingBlockMessage().isEmpty())) {
                    // Only the start time is present, so addBefore is true. A null time difference
                    // leaves nothing visible beyond the rule block itself.
                    TTime time = Utilities.getDifferenceInTime(activityAreaView.getAdvanceBookingStartTime());
                    if (time != null) {
                        vOperations.showMessageSection();
                        vOperations.showMemberRuleTime(time, true);
                    }
                } else if (activityAreaView.getAdvanceBookingBlockMessage() != null && !activityAreaView.getAdvanceBookingBlockMessage().isEmpty()) {
                    // Only the block message is present, so it is shown without any time.
                    vOperations.showMessageSection();
                    vOperations.showMemberRuleMessage(activityAreaView.getAdvanceBookingBlockMessage());
                } else {
                    // Neither value is set, so the rule block stays visible while its message
                    // section is hidden.
                    vOperations.hideMessageSection();
                }
            } else if (activityAreaView.isRestrictBookingTimeApplicable()) {
                vOperations.showActivitiesMemberRule();
                // An empty or null sheet-rules message leaves the message section in whatever
                // state resetMemberRule put it.
                if(activityAreaView.getSheetRulesMessage() != null && !activityAreaView.getSheetRulesMessage().isEmpty()) {
                    vOperations.showMessageSection();
                    vOperations.showMemberRuleMessage(activityAreaView.getSheetRulesMessage());
                }
            } else {
                // Neither rule applies, so the whole member rule block is hidden.
                vOperations.hideMemberRule();
            }
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }



}
