/*
 * Presenter contract the activity sheet calls to apply an area's member booking rules.
 */
package com.normevo.larchmont.fragments.activities.activitiesdecoupled;

import com.normevo.larchmont.dao.activities.ActivityAreaView;

public interface ActivitySheetPOperations {
    void checkActivityMemberRule(ActivityAreaView activitySheet);

}
