/*
 * Callbacks the campaign presenter uses to drive its screen. They store or reset the fetched
 * categories, show them grouped by name with or without a notice, and react to a saved category.
 */
package com.normevo.larchmont.fragments.compaign;

import com.normevo.larchmont.dao.campaign.CampaignCategory;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public interface CampaignViewOperations extends BaseViewOperations {
    void loadCampaigns(ArrayList<CampaignCategory> categories);

    void resetCampaigns();

    void showCampaigns(LinkedHashMap<String, ArrayList<CampaignCategory>> arrayList);

    void showCampaignsWithMessage(LinkedHashMap<String, ArrayList<CampaignCategory>> arrayList, String message);

    /**
     * CampaignPresenterImp calls this only for saved categories whose id is 0.
     */
    void updatedCampaign(CampaignCategory category);
}
