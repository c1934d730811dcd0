/*
 * Adds to ActivityViewOperationsExtended the callbacks the trainer presenter uses to pass area and
 * duration lists to the view, show them as text, or clear them.
 */
package com.normevo.larchmont.fragments.activities.activitiesdecoupled;

import com.normevo.larchmont.dao.activities.ActivityArea;

import java.util.ArrayList;

public interface TrainerViewOperations extends ActivityViewOperationsExtended {
    void loadAreaDurations(ArrayList<Integer> areaDurations);
    void resetAreaDurations();
    void showAreaDurations(String[] areaDurations);
    void showTrainerAreas(String[] areaNames);
    void loadTrainerAreas(ArrayList<ActivityArea> activityAreas);
    void resetAreas();
}
