/*
 * View contract the base activities presenter reports to: resource types, waivers and hiding
 * resources. The showLoaders and hideLoaders calls the presenter makes come from
 * BaseViewOperations.
 */
package com.normevo.larchmont.fragments.activities.activitiesdecoupled;

import com.normevo.larchmont.dao.activities.ActivityResourceType;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.event.Waiver;

import java.util.ArrayList;

public interface BaseActivitiesViewOperations extends BaseViewOperations {

   void loadActivityResourceType(ArrayList<ActivityResourceType> resourceIds);

    void showWaivers(ArrayList<Waiver> waiversFound);

    void hideResources();
}
